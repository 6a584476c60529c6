package com.meituan.android.movie.tradebase.cinemalist.bymovie.movieinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.BlurHelper;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Header block for one movie above the cinema list. Subclasses supply only the feature area, and
 * create() picks the subclass from the movie's release state.
 */
public abstract class MovieInfoView extends FrameLayout implements MovieWishPresenter.WishStateListener {

    public long movieId;
    public ILoginSession loginSession;
    public ImageView posterView;
    public LinearLayout rightInfoLayout;
    public RelativeLayout trailerLayout;
    public TextView nameView;
    public TextView categoryView;
    public TextView dateAreaView;
    public TextView commingTimeView;
    public ImageView imax3dIcon;
    public ImageView arrowView;
    public LinearLayout releasedUgcLayout;
    public LinearLayout releasedWishLayout;
    public TextView releasedWishText;
    public CheckedTextView releasedWishCheck;
    public LinearLayout scoreLayout;
    public CheckedTextView scoreCheckBox;
    public Action0 loginAction;
    public TextView scoreTextView;
    public ImageView movieTrailerIcon;
    public MovieWishPresenter wishPresenter;
    public TextView englishNameView;
    public View ratingLayout;
    public TextView shareTipView;
    public CompositeSubscription wishSubscriptions = new CompositeSubscription();
    public CompositeSubscription imageSubscriptions = new CompositeSubscription();

    public MovieInfoView(Context context) {
        super(context);
        init();
    }

    /**
     * This runs from the constructor, so initViews, and with it the subclass's initFeatureView,
     * executes before any subclass field initializer. loginSession is loaded first because the
     * click handlers read it.
     */
    public final void init() {
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        initViews();
        wishPresenter = new MovieWishPresenter(getContext());
        wishPresenter.setListener(this);
    }

    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.movie_info_header_block, this);
        posterView = (ImageView) view.findViewById(R.id.image);
        rightInfoLayout = (LinearLayout) view.findViewById(R.id.movie_information_layout_right);
        trailerLayout = (RelativeLayout) view.findViewById(R.id.trailer_layout);
        nameView = (TextView) view.findViewById(R.id.movie_name);
        categoryView = (TextView) view.findViewById(R.id.category);
        dateAreaView = (TextView) view.findViewById(R.id.date_area);
        commingTimeView = (TextView) view.findViewById(R.id.comming_time);
        imax3dIcon = (ImageView) view.findViewById(R.id.imax3d_icon);
        arrowView = view.findViewById(R.id.arrow);
        releasedUgcLayout = (LinearLayout) view.findViewById(R.id.movie_released);
        releasedWishLayout = (LinearLayout) view.findViewById(R.id.released_wish_layout);
        releasedWishText = (TextView) view.findViewById(R.id.released_wish_text);
        releasedWishCheck = (CheckedTextView) view.findViewById(R.id.released_wish);
        scoreLayout = (LinearLayout) view.findViewById(R.id.score_layout);
        scoreTextView = (TextView) view.findViewById(R.id.score_text);
        scoreCheckBox = (CheckedTextView) view.findViewById(R.id.score);
        movieTrailerIcon = (ImageView) view.findViewById(R.id.trailer_icon);
        englishNameView = (TextView) view.findViewById(R.id.english_name);
        ratingLayout = view.findViewById(R.id.ll_rating_layout);
        shareTipView = view.findViewById(R.id.tv_share_tip);
        // This translucent dark background stays until a blurred poster replaces it in
        // imageLoadCallback. The same color is later used to dim the blur.
        setBackgroundResource(R.color.movie_color_8c000000);
        initFeatureView();
    }

    /**
     * Called during super construction. Fields a subclass assigns here must have no initializer,
     * or that initializer would reset them to null once the constructor returns.
     */
    public abstract void initFeatureView();

    public abstract void bindFeature(Movie movie);

    public ImageView getMovieTrailerIcon() {
        return movieTrailerIcon;
    }

    public LinearLayout getReleasedUgcLayout() {
        return releasedUgcLayout;
    }

    public RelativeLayout getTrailerLayout() {
        return trailerLayout;
    }

    /**
     * The "3D" match is case-sensitive while "IMAX" is not. An empty version returns without
     * touching the icon, and no branch sets the icon back to VISIBLE.
     */
    private final void setIMax3DImage(Movie movie) {
        String version = movie.getVersion();
        if (TextUtils.isEmpty(version)) {
            return;
        }

        if (version.contains("3D") && version.toUpperCase().contains("IMAX")) {
            imax3dIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.movie_ic_movie_list_lable_type_imax));
        } else if (version.contains("3D")) {
            imax3dIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.movie_ic_movie_list_lable_type_3d));
        } else if (version.toUpperCase().contains("IMAX")) {
            imax3dIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.movie_ic_movie_list_lable_type_imax_2d));
        } else {
            imax3dIcon.setVisibility(GONE);
        }
    }

    public final void setScoreButton(boolean isScored, String scoreStr) {
        scoreCheckBox.setChecked(isScored);
        scoreTextView.setText(scoreStr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The presenter only clears its composite, so its toggleWish still works if this view is
        // attached again.
        if (wishPresenter != null) {
            wishPresenter.clearSubscriptions();
        }
        // unsubscribe, not clear: an unsubscribed CompositeSubscription cancels anything added
        // later, so after a reattach new image or share requests stop at once.
        wishSubscriptions.unsubscribe();
        imageSubscriptions.unsubscribe();
        super.onDetachedFromWindow();
    }

    public MovieImageLoader.ImageLoadCallback imageLoadCallback = new MovieImageLoader.ImageLoadCallback() {
        @Override
        public void onSuccess(final Bitmap source) {
            // The poster shows at once. The blurred backdrop waits for a layout pass because it
            // needs this view's real size.
            posterView.setImageBitmap(source);
            /**
             * Check whether layout has became valid
             */
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // Crops a band whose aspect ratio matches the view. E.g. a 1080x400 view
                        // gives scale 0.370, and a 440x267 source gives edge ceil(162.96)=163 and
                        // x=y=138. Since 138+163 > 267, the whole source is copied instead.
                        int width = getWidth();
                        float scale = getHeight() * 1.0f / width;
                        int sourceWidth = source.getWidth();
                        int sourceHeight = source.getHeight();
                        int edge = (int) Math.ceil(sourceWidth * scale);
                        edge = Math.min(edge, sourceWidth);
                        edge = Math.min(edge, source.getHeight());
                        int x = (sourceWidth - edge) / 2;
                        int y = x;
                        final BlurHelper blurHelper = BlurHelper.create(getContext());
                        Bitmap bitmap = null;
                        if (y + edge > sourceHeight) {
                            // A mutable copy is required: the subscriber draws on it with a
                            // Canvas, which rejects immutable bitmaps.
                            bitmap = source.copy(source.getConfig(), true);
                        } else {
                            bitmap = Bitmap.createBitmap(source, 0, y, sourceWidth, y + edge);
                            bitmap = bitmap.copy(bitmap.getConfig(), true);
                        }
                        if (bitmap != null) {

                            // Cancels a blur still running from an earlier load so its result
                            // cannot overwrite this one.
                            imageSubscriptions.clear();
                            Bitmap back = bitmap;
                            Subscription subscription =Observable.just(bitmap).map(new Func1<Bitmap, Bitmap>() {
                                @Override
                                public Bitmap call(Bitmap bitmap) {
                                    // The blur runs on the io scheduler; drawing and setBackground
                                    // happen on the main thread.
                                    return blurHelper.blur(bitmap, 30.0F);
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
                                @Override
                                public void call(Bitmap bitmap) {
                                    // The blurred result is painted over the mutable copy, then
                                    // dimmed with the view's background color.
                                    Canvas canvas = new Canvas(back);
                                    canvas.drawBitmap(bitmap, 0, 0, null);
                                    Paint paint = new Paint();
                                    paint.setColor(ContextCompat.getColor(getContext(), R.color.movie_color_8c000000));
                                    canvas.drawRect(0, 0, back.getWidth(), back.getHeight(), paint);
                                    canvas.save();
                                    canvas.restore();

                                    int width = back.getWidth();
                                    int height = back.getHeight(); // 获得图片的宽，高
                                    // Scales to a fixed 300x300 whatever the crop size, e.g. a
                                    // 440x301 crop gives factors 0.682 and 0.997. As a background
                                    // the drawable is then stretched to the view's bounds.
                                    float scaleWidht = 300f / width;
                                    float scaleHeight = 300f / height;
                                    Matrix matrix = new Matrix(); // 取得想要缩放的matrix参数
                                    matrix.postScale(scaleWidht, scaleHeight);
                                    Bitmap newbm = Bitmap.createBitmap(back, 0, 0, width, height, matrix, true);
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), newbm);
                                    // setBackground exists from API 16; older versions only have
                                    // setBackgroundDrawable.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        setBackground(drawable);
                                    } else {
                                        setBackgroundDrawable(drawable);
                                    }
                                }
                            }, Actions.empty());
                            imageSubscriptions.add(subscription);
                        }
                    } catch (Exception e) {
                    } finally {
                        // Removed in finally so the listener fires only once per loaded poster,
                        // even when the crop throws.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }

            });
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    public void setLoginAction(Action0 loginAction) {
        this.loginAction = loginAction;
    }

    public void setMovieWishInfo(final Movie movie) {
        if (movie == null) {
            return;
        }
        if (movie.isMovieWished()) {
            releasedWishCheck.setChecked(true);
            releasedWishText.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_wished));
        } else {
            releasedWishCheck.setChecked(false);
            releasedWishText.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_wish_people));
        }
        // The listener captures this movie; binding again replaces it.
        releasedWishLayout.setOnClickListener(v -> onWishClicked(releasedWishCheck, releasedWishText, movie));
    }

    private void setMovieScoreInfo(final Movie movie) {
        if (movie == null) {
            return;
        }
        final int actType;
        // actType is logged with the score click: 1 if the movie is already scored, 0 otherwise.
        if (movie.isScored()) {
            setScoreButton(true, movie.getScoreStr(getContext()));
            actType = 1;
        } else {
            setScoreButton(false, CopyWriterStore.getInstance().getStringRes(R.string.movie_score_btn));
            actType = 0;
        }
        scoreLayout.setOnClickListener(view -> {
            // A logged-out tap only triggers loginAction; nothing is logged.
            if (!loginSession.isLogin()) {
                requireLogin();
            } else {
                getContext().startActivity(RouteIntents.movieReviewIntent(movie.getId()));
                Map<String, Object> map = new HashMap<>();
                map.put("module_name", "score");
                map.put("act_type", actType);
                StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_CINEMA_CLICK_MOIVE_SCORE"), map);
            }
        });
    }

    /**
     * Order: globally released gives Released; otherwise a score above 0 gives PreShow, else Wish.
     * A null movie yields an unbound Released view, whereas bind(null) would hide the view and
     * show a toast.
     */
    public static MovieInfoView create(Context context, Movie movie) {
        if (movie == null) {
            return new ReleasedMovieInfoView(context);
        }
        MovieInfoView view = null;
        if (movie.isGlobalReleased()) {
            view = new ReleasedMovieInfoView(context);
        } else {
            if (movie.getScore() > 0) {
                view = new PreShowMovieInfoView(context);
            } else {
                view = new WishMovieInfoView(context);
            }
        }
        view.bind(movie);
        return view;
    }

    public void bind(final Movie movie) {
        if (movie != null) {
            this.setVisibility(VISIBLE);
            // Stored before the listeners are set, because openTrailer and openDetail read
            // movieId, not the movie.
            movieId = movie.getId();
            // With a video, the trailer area opens the trailer; without one, it falls back to the
            // detail page. The arrow and the right-hand info always open the detail page.
            if (movie.hasVideo()) {
                setTrailerIconVisibility(VISIBLE);
                trailerLayout.setOnClickListener(view -> openTrailer(movie));

            } else {
                setTrailerIconVisibility(GONE);
                trailerLayout.setOnClickListener(view -> openDetail());
            }
            if (!TextUtils.isEmpty(movie.getImg())) {
                MovieImageLoaderHolder.getImageLoader().loadBitmap(getContext(), movie.getImg(), "/440.267/", imageLoadCallback);
            }
            setTextSafely(nameView, movie.getName());
            setTextSafely(categoryView, getCategoryText(movie));
            setTextSafely(englishNameView, movie.getEnglishName());
            setTextSafely(dateAreaView, movie.getCountyDurText(getResources()));
            // Release text may arrive as the literal "null"; such text hides the row just like an
            // empty one.
            if (isInvalidText(movie.getReleaseText())) {
                commingTimeView.setVisibility(GONE);
            } else {
                commingTimeView.setVisibility(VISIBLE);
                setTextSafely(commingTimeView, movie.getReleaseText());
            }
            setIMax3DImage(movie);
            setMovieWishInfo(movie);
            setMovieScoreInfo(movie);
            bindFeature(movie);
            arrowView.setOnClickListener(trailerClickListener);
            rightInfoLayout.setOnClickListener(trailerClickListener);
        } else {
            this.setVisibility(GONE);
            Toast.makeText(getContext(), CopyWriterStore.getInstance().getStringRes(R.string.movie_loading_fail_try_afterwhile), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True for null, for "" and for "null" in any letter case.
     */
    public final boolean isInvalidText(String text) {
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text);
    }

    /**
     * Optimistic: the check box and text flip before the request is sent. If the request fails,
     * the presenter calls onWishChanged, which restores the previous state. Cancelling needs no
     * login; adding while logged out leaves the box unchecked and only asks for login.
     */
    public final void onWishClicked(CheckedTextView releaseWishCheck, TextView releasedWishText, final Movie movie) {
        if (releaseWishCheck.isChecked()) {
            releaseWishCheck.setChecked(false);
            releasedWishText.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_wish_people));
            Map<String, Object> map = new HashMap<>();
            map.put("act_type", "0");
            StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_CINEMA_CLICK_MOIVE_CANCALE_WISH"), map);
            wishPresenter.toggleWish(movie.getId(), 0, this::updateShareInfo);
        } else {
            if (loginSession.isLogin()) {
                releasedWishText.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_wished));
                Map<String, Object> map = new HashMap<>();
                map.put("act_type", "1");
                StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_CINEMA_CLICK_MOIVE_WISH"), map);
                releaseWishCheck.setChecked(true);
                wishPresenter.toggleWish(movie.getId(), 1, this::updateShareInfo);
            } else {
                releaseWishCheck.setChecked(false);
                Map<String, Object> map = new HashMap<>();
                map.put("act_type", "0");
                StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_CINEMA_CLICK_MOIVE_CANCALE_WISH"), map);
                requireLogin();
            }
        }
    }

    public final void openTrailer(final Movie movie) {
        if (movie == null) {
            return;
        }
        if (movie.hasVideo()) {
            Intent intent = RouteIntents.trailerIntent2(movieId, 0L);
            getContext().startActivity(intent);
            trackPreviewClick();
        }
    }

    /**
     * Logs only while the arrow is visible.
     */
    public final void trackPreviewClick() {
        if (arrowView != null && arrowView.getVisibility() == View.VISIBLE) {
            Map<String, Object> map = new HashMap<>();
            map.put("module_name", "preview");
            StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_CINEMA_CLICK_MOIVE_PREVIEW"), map);
        }
    }

    public final void openDetail() {
        getContext().startActivity(RouteIntents.movieDetailIntent2(movieId, ""));
        Map<String, Object> map = new HashMap<>();
        map.put("module_name", "detail");
        StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_MOVIE_CINEMA_CLICK_MOIVE_DETAIL"), map);
    }

    public View.OnClickListener trailerClickListener = v -> openDetail();

    /**
     * Does nothing while no login action is set.
     */
    public final void requireLogin() {
        if (loginAction != null) {
            loginAction.call();
        }
    }

    private void setTrailerIconVisibility(int visibility) {
        movieTrailerIcon.setVisibility(visibility);
    }

    /**
     * Shows the share row only after a successful add and hides it otherwise. The share-count
     * request is held in wishSubscriptions; if it fails, the generic share text is shown.
     */
    public final void updateShareInfo(boolean isAddWish) {
        if (isAddWish) {
            final ILoginSession loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
            wishSubscriptions.add(MovieShareService.createDefault().getRecordCount(loginSession.getUserId())
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(markedInfo ->
                                    shareTipView.setText(getContext().getString(
                                            R.string.movie_comment_share_count, "我", markedInfo.markedCount)),
                            throwable ->
                                    shareTipView.setText(getContext().getString(R.string.movie_share_wish_text))
                    ));
            ratingLayout.setVisibility(View.VISIBLE);
            ratingLayout.setOnClickListener(v -> {
                Map<String, Object> map = new HashMap<>();
                map.put("movie_id", movieId);
                StatisticsMapLoader.logEventData("b_xkdk4dn5", map);
                getContext().startActivity(RouteIntents.movieWishShareIntent(movieId));
            });
        } else {
            ratingLayout.setVisibility(GONE);
        }
    }

    /**
     * Never returns null; a missing category becomes "".
     */
    public final String getCategoryText(Movie movie) {
        String strCatory;
        if (!TextFormatUtils.isEmptyOrNull(movie.getCategory())) {
            strCatory = movie.getCategory();
        } else {
            strCatory = "";
        }
        return strCatory;
    }

    public final void setTextSafely(TextView textView, String text) {
        ViewUtils.setTextOrGone(textView, text);
    }

    @Override
    public void onWishChanged(long movieId, int wish) {
        updateShareInfo(false);
        boolean isWished = wish == 0;
        releasedWishCheck.setChecked(isWished);
        if (isWished) {
            releasedWishText.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_wished));
        } else {
            releasedWishText.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_wish_people));
        }
    }
}
