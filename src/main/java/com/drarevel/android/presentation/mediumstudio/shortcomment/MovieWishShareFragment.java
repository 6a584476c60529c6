package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.view.ViewHelper;
import com.drarevel.android.common.view.author.AuthorImageView;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.PageCursor;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieDetailUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.presentation.mediumstudio.dataimpl.ShortCommentRepositoryFactory;
import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.DisplayUtils;
import com.drarevel.utils.SnackbarUtils;
import com.drarevel.utils.ThemeUtils;

import java.util.Set;

import rx.functions.Action1;

public class MovieWishShareFragment extends BaseGuideFragment<MovieDetailRepository.MovieRequest, Movie> {

    public long movieId;
    public ImageLoader imageLoader;
    public ILoginSession loginSession;
    public IShareBridge shareBridge;
    public IEnvironment environment;
    public Movie movie;
    public ShortCommentImage bitmapHelper;
    public int shareType;
    public ViewHelper views;
    public View itemContainer;
    public Button shareButton;
    public View shareStateView;
    public boolean expanded = false;

    @Override
    public ViewFactory createViewFactory() {
        return new ViewFactory() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup parent) {
                View root = inflater.inflate(R.layout.share_fragment_frame, parent, false);
                views = new ViewHelper(root);
                views.setOnClickListener2(R.id.action_bar_close_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
                return root;
            }
        };
    }

    @Override
    public ViewModel createViewModel() {
        return new IdentityViewModel<>(new MovieDetailUseCase(AppSchedulerProvider.INSTANCE, MovieDetailRepositoryFactory.getMovieDetailRepository(getContext())));
    }

    @Override
    public RequestParams<MovieDetailRepository.MovieRequest> createRequest() {
        MovieDetailRepository.MovieRequest request = new MovieDetailRepository.MovieRequest();
        request.movieId = movieId;
        request.query = loginSession.getToken();
        return new RequestParams<>(CachePolicy2.ForceNetWork, request, new PageCursor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movieId = getArguments().getLong("");
        shareType = getArguments().getInt("shareType");
        imageLoader = ProviderLoader.load(getContext(), ImageLoader.class);
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        shareBridge = ProviderLoader.load(getContext(), IShareBridge.class);
        environment = ProviderLoader.load(getContext(), IEnvironment.class);
        bitmapHelper = new ShortCommentImage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup contentLayout = view.findViewById(R.id.content_layout);
        inflateShareLayout(inflater, contentLayout);
        return view;
    }

    public void inflateShareLayout(LayoutInflater inflater, ViewGroup contentLayout) {
        inflater.inflate(R.layout.share_movie_wish, contentLayout, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bitmapHelper.loadComment(ShortCommentRepositoryFactory.getShortCommentRepository(getContext()), movieId)
                .compose(bindToLifecycle())
                .subscribe(RxObservers.toObserver(new Action1<String>() {
            @Override
            public void call(String url) {
                showQrCode(url);
            }
        }));

        bitmapHelper.loadCount(ShortCommentRepositoryFactory.getShortCommentRepository(getContext()), loginSession.getUserId())
                .compose(bindToLifecycle())
                .subscribe(RxObservers.toObserver(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                showShareCount(integer.intValue());
            }
        }));

        bitmapHelper.observeDrawable(120, 855638016, 3881551)
                .compose(bindToLifecycle())
                .subscribe(RxObservers.toObserver(new Action1<Drawable>() {
            @Override
            public void call(Drawable drawable) {
                if (drawable != null && views != null) {
                    views.getChildView(R.id.scroll_layout).setBackground(drawable);
                }
            }
        }));

        bitmapHelper.observeScaledBitmap(DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(35.0F) * 2)
                .compose(bindToLifecycle())
                .subscribe(RxObservers.toObserver(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                if (bitmap != null && views != null) {
                    views.setImageBitmap2(R.id.img, bitmap);
                }
            }
        }));

        viewModel.observeResults()
                .compose(bindToLifecycle())
                .subscribe(RxObservers.toObserver(new Action1<Movie>() {
            @Override
            public void call(Movie movie) {
                bindMovie(movie);
                bindShareItems();
            }
        }));

        itemContainer = view.findViewById(R.id.item_container);
        shareButton = view.findViewById(R.id.tv_share);
        shareStateView = view.findViewById(R.id.rl_share_state);
        ImageView iWishImageView = view.findViewById(R.id.icon_i_wish);

        if (shareType == 1) {
            iWishImageView.setImageResource(R.drawable.icon_watch_share_watch);
        } else {
            iWishImageView.setImageResource(R.drawable.icon_wish_share_wish);
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int translationY = itemContainer.getMeasuredHeight() + shareButton.getMeasuredHeight();
                if (expanded) {
                    itemContainer.animate().translationYBy(-translationY).setDuration(300).start();
                    setShareState(R.color._95_ffffff, R.string.share_drop, R.color.hex_666666);
                } else {
                    itemContainer.animate().translationYBy(translationY).setDuration(300).start();
                    applyShareState(R.color.hex_3d3d3d_95, R.string.share_immediately, R.color.hex_ffffff, DisplayUtils.dpToPx(5.0F), R.drawable.icon_share_state_share_immediately);
                }
                expanded = !expanded;
            }
        });

        Set<Integer> shareChannels = shareBridge.getHostAppImageChannelSet();

        // Channel ids: 5 WeChat, 4 WeChat moments, 1 QQ, 3 Weibo
        view.findViewById(R.id.share_item_wx)
                .setVisibility(shareChannels.contains(5) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.share_item_wxq)
                .setVisibility(shareChannels.contains(4) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.share_item_qq)
                .setVisibility(shareChannels.contains(1) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.share_item_sina)
                .setVisibility(shareChannels.contains(3) ? View.VISIBLE : View.GONE);
    }

    public final void showShareCount(int count) {
        if (views == null) {
            return;
        }

        if (count > 0) {
            String appName = environment.getChannelId() != 6 ?
                    ThemeUtils.getThemeString(getContext(), R.attr.drarevel_base_component_share_app, "") :
                    "";
            views.setText2(R.id.user_desc, getString(R.string.movie_drarevel_comment_share_count, appName, count));
        }

    }

    public void bindMovie(Movie data) {
        if (data == null || views == null) {
            return;
        }
        movie = data;
        if (TextUtils.isEmpty(movie.getImg())) {
            views.setVisible(R.id.img, View.GONE);
            imageLoader.loadTarget(ImageUrlUtils.resizeWithSizes("https://img.example/w.h/movie/75bd869f7224871c5ebf781720cf456e117189.jpg", new int[]{310}), bitmapHelper.createImageListener());
        } else {
            views.setVisible(R.id.img, View.VISIBLE);
            imageLoader.loadTarget(ImageUrlUtils.resizeWithSizes(movie.getImg(), new int[]{310}), bitmapHelper.createImageListener());
        }
        String movieName = TextUtils.isEmpty(data.getNm()) ? data.getEnm() : data.getNm();
        views.setText2(R.id.movie_name, String.format("", movieName));

        AuthorImageView avatar = (AuthorImageView) views.getChildView(R.id.user_avatar);
        avatar.setImageUrl(loginSession.getAvatarUrl());

        String nick = loginSession.getNickName();
        if (TextUtils.isEmpty(nick)) {
            nick = loginSession.getUserName();
        }
        views.setText2(R.id.user_title, nick);

        if (!TextUtils.isEmpty(movie.getPubDesc())) {
            views.setText2(R.id.wish, movie.getPubDesc());
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////share page/////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////


    public final String captureScreenshot() {
        String filePath = null;
        if (views != null) {
            View snapshot = views.getChildView(R.id.scroll_layout);
            Bitmap vbitmap = bitmapHelper.captureView(snapshot);
            filePath = bitmapHelper.saveBitmapToCache(MovieWishShareFragment.this.getContext(), vbitmap);
        }
        return filePath;
    }

    public final void setShareState(@ColorRes int backGroundColor, @StringRes int text, @ColorRes int textColor) {
        applyShareState(backGroundColor, text, textColor, 0, 0);
    }

    public final void applyShareState(@ColorRes int backGroundColor, @StringRes int text, @ColorRes int textColor, int paddingLeft, @DrawableRes int drawable) {
        shareStateView.setBackgroundColor(ContextCompat.getColor(MovieWishShareFragment.this.getContext(), backGroundColor));
        shareButton.setText(getString(text));
        shareButton.setTextColor(ContextCompat.getColor(MovieWishShareFragment.this.getContext(), textColor));
        shareButton.setCompoundDrawablePadding(paddingLeft);
        shareButton.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    public final void bindShareItems() {
        if (views == null) {
            return;
        }
        views.setOnClickListener2(R.id.share_item_wx, shareClickListener);
        views.setOnClickListener2(R.id.share_item_wxq, shareClickListener);
        views.setOnClickListener2(R.id.share_item_qq, shareClickListener);
        views.setOnClickListener2(R.id.share_item_sina, shareClickListener);
    }

    public View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (movie == null) {
                return;
            }

            int id = v.getId();
            String screenshotPath = captureScreenshot();
            if (!TextUtils.isEmpty(screenshotPath) && shareBridge != null) {
                ShareParams params = new ShareParams();
                params.channel = 1;
                params.content = screenshotPath;
                StringBuilder text = new StringBuilder();
                text.append("").append(shareType == 1 ? "" : "").append("");
                text.append(movie.getNm());
                text.append("");
                if (movie.getScore() > 0 || !TextUtils.isEmpty(movie.getPubDesc())) {
                    text.append("");
                }

                if (movie.getScore() > 0) {
                    text.append("").append(movie.getScore());
                }

                if (!TextUtils.isEmpty(movie.getPubDesc())) {
                    if (movie.getScore() > 0) {
                        text.append("");
                    }
                    text.append(movie.getPubDesc());
                }

                text.append("@").append(ThemeUtils.getThemeString(getContext(),
                        R.attr.drarevel_base_component_share_weibo, ""));
                text.append(" ").append(String.format("https://share.example/s/movie/%d?share=Android", movie.getId()));
                params.imageUrl = text.toString();
                params.url = "";
                if (id == R.id.share_item_wx) {
                    shareBridge.share(MovieWishShareFragment.this.getActivity(), 5, params);
                } else if (id == R.id.share_item_wxq) {
                    shareBridge.share(MovieWishShareFragment.this.getActivity(), 4, params);
                } else if (id == R.id.share_item_qq) {
                    shareBridge.share(MovieWishShareFragment.this.getActivity(), 1, params);
                } else if (id == R.id.share_item_sina) {
                    shareBridge.share(MovieWishShareFragment.this.getActivity(), 3, params);
                }
            } else {
                SnackbarUtils.showMessage(MovieWishShareFragment.this.getContext(), "图片尚未加载完成");
            }
        }
    };

    public final void showQrCode(String url) {
        imageLoader.loadWithPlaceHoderAndError((ImageView) views.getChildView(R.id.qrcode), url, R.drawable.movie_ic_share_qrcode, R.drawable.movie_ic_share_qrcode);

        String appName = environment.getChannelId() != 6 ?
                ThemeUtils.getThemeString(getContext(), R.attr.drarevel_base_component_share_app, "") : "";
        views.setText2(R.id.qrcode_text, appName + (shareType == 1 ? "" : "") + "");
    }


    public static Fragment fromUri(Uri uri) {
        Bundle arg = new Bundle();
        MovieWishShareFragment.putMovieId(arg, Long.parseLong(uri.getQueryParameter("id")));
        return MovieWishShareFragment.newInstance(arg);
    }

    public static Fragment newInstance(Bundle args) {
        MovieWishShareFragment instance = new MovieWishShareFragment();
        instance.setArguments(args);
        return instance;
    }

    public static Bundle putMovieId(Bundle bundle, long commentId) {
        if (bundle != null) {
            bundle.putLong("", commentId);
        }
        return bundle;
    }
}
