package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.Intent;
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
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.common.view.ViewHelper;
import com.drarevel.android.common.view.author.AuthorImageView;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.PageCursor;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.presentation.mediumstudio.dataimpl.ShortCommentRepositoryFactory;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.utils.DisplayUtils;
import com.drarevel.utils.SnackbarUtils;
import com.drarevel.utils.ThemeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;

public class ShareCommentFragment extends BaseGuideFragment<MovieDetailRepository.MovieRequest, Movie> {
    private long movieId;
    private long commentId;
    private long userId;
    private int fromSource;
    private ViewHelper shareViewHolder;
    private Movie movie;
    private MovieComment comment;
    private MovieShortCommentViewModel shareViewModel;
    private ILoginSession loginSession;
    private ImageLoader imageLoader;
    private ShortCommentImage imageHelper;
    private IShareBridge shareBridge;
    private View shareStateView;
    private Button shareButton;
    private View itemContainer;
    private boolean shareExpanded = false;
    private IEnvironment environment;
    private View editView;
    private TextView shareTypeView;
    private MediumRouter router;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new ShareCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstanceFromUri(Uri data) {
        Bundle bundle = new Bundle();
        long movieId = Long.parseLong(data.getQueryParameter("movie_id"));
        long commentId = Long.parseLong(data.getQueryParameter("comment_id"));
        long userId = Long.parseLong(data.getQueryParameter("user_id"));
        int from = Integer.parseInt(data.getQueryParameter("from"));
        putShareArguments(bundle, movieId, commentId, userId, from);
        return newInstance(bundle);
    }

    public static Bundle putShareArguments(Bundle bundle, long movieId, long commentId, long userId, int from) {
        if (bundle != null) {
            bundle.putLong("movie_id", movieId);
            bundle.putLong("comment_id", commentId);
            bundle.putLong("user_id", userId);
            bundle.putInt("from", from);
        }
        return bundle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movieId = getArguments().getLong("movie_id");
        commentId = getArguments().getLong("comment_id");
        userId = getArguments().getLong("user_id");
        fromSource = getArguments().getInt("from", 0);
        imageLoader = ProviderLoader.load(getContext(), ImageLoader.class);
        shareBridge = ProviderLoader.load(getContext(), IShareBridge.class);
        imageHelper = new ShortCommentImage();
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        router = ProviderLoader.load(getContext(), MediumRouter.class);
        environment = ProviderLoader.load(getContext(), IEnvironment.class);
        setForceRefresh(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup contentLayout = (ViewGroup) view.findViewById(R.id.content_layout);
        inflateShareCommentLayout(inflater, contentLayout);
        return view;
    }

    public void inflateShareCommentLayout(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.share_movie_comment, parent, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareTypeView = (TextView) view.findViewById(R.id.share_type);
        editView = view.findViewById(R.id.tv_edit);

        editView.setBackgroundResource((environment.getChannelId() == 6) ? R.drawable.icon_share_card_edit_dianping : R.drawable.icon_share_card_edit);

        imageHelper.observeDrawable(120, 0x33000000, 0x3B3A4F).compose(bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<Drawable>() {
            @Override
            public void call(Drawable drawable) {
                if (drawable != null && shareViewHolder != null) {
                    shareViewHolder.getChildView(R.id.scroll_layout).setBackground(drawable);
                }
            }
        }));
        imageHelper.observeScaledBitmap(DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(35f) * 2).compose(bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                if (bitmap != null && shareViewHolder != null) {
                    shareViewHolder.setImageBitmap(R.id.img, bitmap);
                }
            }
        }));
        shareViewModel.observeResults().compose(bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<Movie>() {
            @Override
            public void call(final Movie movie) {
                bindMovieInfo(movie);
                bindShareItemClicks();
                if (editView != null) {
                    editView.setVisibility(loginSession.getUserId() == userId ? View.VISIBLE : View.GONE);
                    editView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MediumRouter.EditShortCommentParams params = new MediumRouter.EditShortCommentParams();
                            params.movieId = movie.getId();
                            params.score = fromSource;
                            startActivityForResult(router.editMovieShortComment(params), 1);
                        }
                    });
                }
            }
        }));
        if (commentId != 0) {
            shareViewModel.getMovieComments(userId, commentId).compose(bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<MovieComment>() {
                @Override
                public void call(MovieComment movieComment) {
                    bindComment(movieComment);
                }
            }));
        } else {
            MovieComment movieComment = new MovieComment();
            movieComment.avatarUrl = loginSession.getAvatarUrl();
            movieComment.userId = loginSession.getUserId();
            movieComment.nick = loginSession.getNickName();
            movieComment.movieId = movieId;
            movieComment.content = "";
            bindComment(movieComment);
        }

        imageHelper.loadCount(ShortCommentRepositoryFactory.getShortCommentRepository(getContext()), userId).compose(bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                showShareCount(integer);
            }
        }));

        shareViewModel.fetchCommentTitle(movieId).compose(bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<String>() {
            @Override
            public void call(String url) {
                loadQrCode(url);
            }
        }));

        shareStateView = view.findViewById(R.id.rl_share_state);
        shareButton = (Button) view.findViewById(R.id.tv_share);
        itemContainer = view.findViewById(R.id.item_container);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int height = itemContainer.getMeasuredHeight() + shareButton.getMeasuredHeight();
                if (shareExpanded) {
                    itemContainer.animate().translationYBy(-(float) height).setDuration(300).start();
                    updateShareButton(R.color._95_ffffff, R.string.share_drop, R.color.hex_666666);
                } else {
                    itemContainer.animate().translationYBy((float) height).setDuration(300).start();
                    updateShareButton(R.color.hex_3d3d3d_95, R.string.share_immediately, R.color.hex_ffffff, DisplayUtils.dpToPx(5f), R.drawable.icon_share_state_share_immediately);
                }
                shareExpanded = !shareExpanded;
            }
        });

        Set<Integer> enabledShareSet = shareBridge.getHostAppImageChannelSet();
        view.findViewById(R.id.share_item_wx).setVisibility(enabledShareSet.contains(5) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.share_item_wxq).setVisibility(enabledShareSet.contains(4) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.share_item_qq).setVisibility(enabledShareSet.contains(1) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.share_item_sina).setVisibility(enabledShareSet.contains(3) ? View.VISIBLE : View.GONE);
    }

    private void showShareCount(int count) {
        if (shareViewHolder != null && count > 0) {
            String share = (environment.getChannelId() == 6) ? "" : (ThemeUtils.getThemeString(getContext(), R.attr.drarevel_base_component_share_app, ""));
            shareViewHolder.setText(R.id.user_desc, getString(R.string.movie_drarevel_comment_share_count, share, count));
        }
    }

    private int getScoreIconRes(int score) {
        int iconRes = 0;
        switch (score) {
            case 1:
                iconRes = R.drawable.movie_ic_share_score1;
                break;
            case 2:
                iconRes = R.drawable.movie_ic_share_score2;
                break;
            case 3:
                iconRes = R.drawable.movie_ic_share_score3;
                break;
            case 4:
                iconRes = R.drawable.movie_ic_share_score4;
                break;
            case 5:
                iconRes = R.drawable.movie_ic_share_score5;
                break;
            case 6:
                iconRes = R.drawable.movie_ic_share_score6;
                break;
            case 7:
                iconRes = R.drawable.movie_ic_share_score7;
                break;
            case 8:
                iconRes = R.drawable.movie_ic_share_score8;
                break;
            case 9:
                iconRes = R.drawable.movie_ic_share_score9;
                break;
            case 10:
                iconRes = R.drawable.movie_ic_share_score10;
                break;
            default:
                break;
        }
        return iconRes;
    }

    private void loadQrCode(String url) {
        imageLoader.loadWithPlaceHoderAndError((ImageView) shareViewHolder.getChildView(R.id.qrcode),
                url,
                R.drawable.movie_ic_share_qrcode,
                R.drawable.movie_ic_share_qrcode
        );
    }

    @Override
    public ViewFactory createViewFactory() {
        return new ViewFactory() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
                View view = inflater.inflate(R.layout.share_fragment_frame, viewGroup, false);
                shareViewHolder = new ViewHelper(view);
                shareViewHolder.setOnClickListener(R.id.action_bar_close_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
                return view;
            }
        };
    }

    @Override
    public ViewModel createViewModel() {
        shareViewModel = new MovieShortCommentViewModel(ShortCommentRepositoryFactory.getShortCommentRepository(getContext()), MovieDetailRepositoryFactory.getMovieDetailRepository(getContext()));
        return shareViewModel;
    }

    @Override
    public RequestParams<MovieDetailRepository.MovieRequest> createRequest() {
        MovieDetailRepository.MovieRequest request = new MovieDetailRepository.MovieRequest();
        request.query = loginSession.getToken();
        request.movieId = movieId;
        return new RequestParams<>(CachePolicy2.ForceNetWork, request, new PageCursor());
    }

    private void bindShareItemClicks() {
        if (shareViewHolder == null) {
            return;
        }
        shareViewHolder.setOnClickListener(R.id.share_item_wx, shareClickListener);
        shareViewHolder.setOnClickListener(R.id.share_item_wxq, shareClickListener);
        shareViewHolder.setOnClickListener(R.id.share_item_qq, shareClickListener);
        shareViewHolder.setOnClickListener(R.id.share_item_sina, shareClickListener);
    }

    private void updateShareButton(@ColorRes int backgroundColorRes, @StringRes int textRes, @ColorRes int textColorRes) {
        updateShareButton(backgroundColorRes, textRes, textColorRes, 0, 0);
    }

    private void updateShareButton(@ColorRes int backgroundColorRes, @StringRes int textRes, @ColorRes int textColorRes, int drawablePadding, @DrawableRes int drawableRes) {
        shareStateView.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
        shareButton.setText(getString(textRes));
        shareButton.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        shareButton.setCompoundDrawablePadding(drawablePadding);
        shareButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    private void bindMovieInfo(Movie movie) {
        if (movie == null || shareViewHolder == null) {
            return;
        }
        this.movie = movie;

        if (TextUtils.isEmpty(movie.getImg())) {
            shareViewHolder.setVisible(R.id.img, View.GONE);
            imageLoader.loadTarget(
                    ImageUrlUtils.resizeWithSizes("https://p1.images.example/w.h/movie/75bd869f7224871c5ebf781720cf456e117189.jpg", new int[]{310}), imageHelper.createImageListener());
        } else {
            shareViewHolder.setVisible(R.id.img, View.VISIBLE);
            imageLoader.loadTarget(
                    ImageUrlUtils.resizeWithSizes(movie.getImg(), new int[]{310}), imageHelper.createImageListener());
        }

        String movieName = TextUtils.isEmpty(movie.getNm()) ? movie.getEnm() : movie.getNm();
        shareViewHolder.setText(R.id.movie_name, String.format("", movieName));
    }

    public void bindComment(MovieComment comment) {
        if (comment == null || shareViewHolder == null) {
            return;
        }
        this.comment = comment;
        ((AuthorImageView) shareViewHolder.getChildView(R.id.user_avatar)).setImageUrl(comment.avatarUrl);
        shareViewHolder.setText(R.id.user_title, comment.nick);

        if (comment.score > 0) {
            // 评分
            shareViewHolder.setVisible(R.id.star_green, View.GONE);
            shareViewHolder.setVisible(R.id.star_yellow, View.GONE);
            shareViewHolder.setVisible(R.id.star_red, View.GONE);

            int currentStar;
            if (comment.score <= 2) {
                currentStar = R.id.star_green;
            } else if (comment.score <= 8) {
                currentStar = R.id.star_yellow;
            } else {
                currentStar = R.id.star_red;
            }
            RatingBar current = (RatingBar) shareViewHolder.getChildView(currentStar);
            current.setRating(comment.score / 2f);
            shareViewHolder.setVisible(currentStar, View.VISIBLE);
            shareViewHolder.setBackgroundResource(R.id.score, getScoreIconRes(comment.score));
            shareViewHolder.setVisible(R.id.layout_score, View.VISIBLE);
        } else {
            // 未评分
            shareViewHolder.setVisible(R.id.layout_score, View.GONE);
        }

        // 短评
        if (!TextUtils.isEmpty(comment.content)) {
            shareViewHolder.setText(R.id.content, comment.content);
            shareViewHolder.setVisible(R.id.content, View.VISIBLE);
        } else {
            shareViewHolder.setVisible(R.id.content, View.GONE);
        }
        shareViewHolder.setVisible(R.id.ll_divider, comment.score > 0 ? View.VISIBLE : View.GONE);

        String share = (environment.getChannelId() == 6) ? "" : (ThemeUtils.getThemeString(getContext(), R.attr.drarevel_base_component_share_app, ""));
        shareViewHolder.setText(R.id.qrcode_text, share + "");

        if (TextUtils.isEmpty(comment.content) && comment.score == 0) {
            shareTypeView.setText("");
            shareTypeView.setTextColor(ContextCompat.getColor(getContext(), R.color.hex_ff9e00));
        } else {
            shareTypeView.setText("");
            shareTypeView.setTextColor(ContextCompat.getColor(getContext(), R.color.hex_c5c5c5));
        }
    }

    private String saveShareImage() {
        String imagePath = null;
        if (shareViewHolder != null) {
            View scrollLayout = shareViewHolder.getChildView(R.id.scroll_layout);
            Bitmap bitmap = imageHelper.captureView(scrollLayout);
            imagePath = imageHelper.saveBitmapToCache(getContext(), bitmap);
        }
        return imagePath;
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (movie == null || comment == null) {
                return;
            }
            int sharePos = v.getId();
            String imagePath = saveShareImage();
            if (TextUtils.isEmpty(imagePath) || shareBridge == null) {
                SnackbarUtils.showMessage(getContext(), "\u56fe\u7247\u5c1a\u672a\u52a0\u8f7d\u5b8c\u6210");
                return;
            }

            ShareParams params = new ShareParams();
            params.channel = 1;
            params.content = imagePath;
            params.imageUrl = comment.score == 0 ? String.format("", movie.getNm()) : String.format("\u6211\u7ed9\u300a%s\u300b\u6253%d\u5206", movie.getNm(), comment.score);
            params.imageUrl += "@" + ThemeUtils.getThemeString(getContext(), R.attr.drarevel_base_component_share_weibo, "");
            if (comment.id > 0) {
                params.imageUrl += " " + String.format("http://m.movies.example/movie/%s/replies/%s?_v_=yes&share=Android", movie.getId(), comment.id);
            } else {
                params.imageUrl += " " + String.format("http://movies.example/s/movie/%d?share=Android", movie.getId());
            }
            params.url = "";
            Map<String, Object> map = new HashMap<>();
            map.put("commentId", comment.id);
            params.extras = map;

            if (sharePos == R.id.share_item_wx) {
                shareBridge.share(getActivity(), 5, params);
            } else if (sharePos == R.id.share_item_wxq) {
                shareBridge.share(getActivity(), 4, params);
            } else if (sharePos == R.id.share_item_qq) {
                shareBridge.share(getActivity(), 1, params);
            } else if (sharePos == R.id.share_item_sina) {
                shareBridge.share(getActivity(), 3, params);
            }
        }
    };
}
