package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.common.view.EllipsisTextView;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieFake;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieTips;
import com.drarevel.android.image.service.ImageCallback;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.utils.MovieScoreUtils;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.utils.BitmapTransformer;
import com.drarevel.utils.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Header block of the movie detail page. bindInfo and bindImage read movieFake without a null
 * check, so they need a MovieFake to be bound first.
 */
public class MovieDetailHeaderBlock extends LinearLayout implements View.OnClickListener {

    public View movieInfoLayout;
    public ImageView videoIcon;
    public ImageView playIcon;

    public TextView nameText;
    public View moreView;
    public View awardLink;
    public TextView englishNameText;
    public View typeLayout;
    public TextView typeText;
    public ImageView typeIcon;
    public TextView areaText;
    public LinearLayout firstTimeLayout;
    public TextView showtimesText;
    public ImageView showtimesArrow;
    public TextView updateTimeText;

    public LinearLayout statusContainer;
    public MovieStatusCountView statusView;

    public MovieDetailEggsView eggsView;
    public EllipsisTextView plotText;
    public MovieFake movieFake;
    public ImageLoader imageLoader;
    public MediumRouter router;
    public ViewGroup scoreContainer;
    public WishScoreBlock wishScoreView;
    public MovieReputationView scoreView;
    public ViewGroup wishScoreContainer;
    public View nameInfoView;

    public MovieDetailHeaderBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The layout must be inflated into this view before the findViewById lookups, or every field
     * would be null.
     */
    public final void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.inflate(getContext(), R.layout.block_movie_detail_header, this);
        movieInfoLayout = findViewById(R.id.fl_movie_info);
        videoIcon = (ImageView) findViewById(R.id.iv_video);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        nameText = (TextView) findViewById(R.id.cnm);
        moreView = findViewById(R.id.cnm_more);
        awardLink=findViewById(R.id.award_link);
        englishNameText = (TextView) findViewById(R.id.enm);
        typeLayout = findViewById(R.id.ll_type);
        typeText = (TextView) findViewById(R.id.tv_type);
        typeIcon = (ImageView) findViewById(R.id.type_icon);
        areaText = (TextView) findViewById(R.id.tv_area_len);
        firstTimeLayout = (LinearLayout) findViewById(R.id.tv_more_frstime);
        showtimesText = (TextView) findViewById(R.id.tv_showtimes_loc);
        showtimesArrow = (ImageView) findViewById(R.id.tv_showtimes_arrow);
        updateTimeText = (TextView) findViewById(R.id.tv_update_time);

        statusContainer = (LinearLayout) findViewById(R.id.ll_status_contrainer);
        scoreContainer = (LinearLayout) findViewById(R.id.reputaton_score_view);
        wishScoreContainer = (ViewGroup) findViewById(R.id.wish_score_layout);
        eggsView = (MovieDetailEggsView) findViewById(R.id.eggs_view);
        plotText = (EllipsisTextView) findViewById(R.id.tv_plot);
        imageLoader = ProviderLoader.load(getContext(), ImageLoader.class);
        router = ProviderLoader.load(getContext(), MediumRouter.class);
    }

    /**
     * Results are delivered on the main scheduler because the callback touches views. A value that
     * is not a MovieFake is ignored, so the previous movie and views stay as they are.
     */
    public Subscription subscribeMovie(Observable<Movie> movieObservable) {
        return movieObservable.observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler()).subscribe(
                RxObservers.toObserver(new Action1<Movie>() {
                    @Override
                    public void call(Movie movie) {
                        if (movie != null && movie instanceof MovieFake) {
                            movieFake = (MovieFake) movie;
                            updateAll();
                        }
                    }
                })
        );
    }

    public Subscription subscribeTips(Observable<MovieTips> movieObservable) {
        return movieObservable.observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler()).subscribe(
                RxObservers.toObserver(new Action1<MovieTips>() {
                    @Override
                    public void call(MovieTips movieTips) {
                        bindEggs(movieTips);
                    }
                })
        );
    }

    /**
     * wishScoreView exists only after the first bindWish, so comments that arrive before a movie
     * is bound are dropped and not replayed.
     */
    public Subscription subscribeComments(Observable<? extends MovieComment> movieObservable) {
        return movieObservable.observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler()).subscribe(
                RxObservers.toObserver(new Action1<MovieComment>() {
                    @Override
                    public void call(MovieComment comment) {
                        if (wishScoreView != null) {
                            wishScoreView.onCommentSaved(comment);
                        }
                    }
                })
        );
    }

    public Subscription subscribeWish(Observable<Boolean> movieObservable) {
        return movieObservable.observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler()).subscribe(
                RxObservers.toObserver(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean data) {
                        if (wishScoreView != null) {
                            wishScoreView.setViewed(data);
                        }
                    }
                })
        );
    }

    /**
     * One flag drives two views: the watching state of the wish block and the binge-watching state
     * of the status view.
     */
    public Subscription subscribeExpandState(Observable<Boolean> movieObservable) {
        return movieObservable.observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler()).subscribe(
                RxObservers.toObserver(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean data) {
                        if (wishScoreView != null) {
                            wishScoreView.setWatching(data);
                        }
                        if(statusView != null){
                            statusView.setBingeWatching(data);
                        }
                    }
                })
        );
    }

    public Subscription subscribeStatusToggle(Observable<Boolean> movieObservable) {
        return movieObservable.observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler()).subscribe(
                RxObservers.toObserver(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isWished) {
                        if (wishScoreView != null) {
                            wishScoreView.setWish(isWished);
                        }
                        if(statusView != null){
                            statusView.setWishing(isWished);
                        }
                    }
                })
        );
    }

    /**
     * bindInfo runs before bindStatus, so padding set in bindInfo reaches only the status view
     * from the previous bind. That view is then removed and replaced.
     */
    public final void updateAll() {
        bindInfo();
        bindImage();
        bindStatus();
        bindScore();
        bindWish();
        bindPlot();

    }

    /**
     * A new WishScoreBlock is built on every call and receives only the movie. Viewed, wish and
     * watching states pushed into the old block are not copied across.
     */
    public final void bindWish() {
        wishScoreContainer.removeAllViews();
        wishScoreView = new WishScoreBlock(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        wishScoreView.setMovie(movieFake);
        wishScoreContainer.addView(wishScoreView, params);
    }

    /**
     * A null movie or an empty introduction hides both the plot text and its divider.
     */
    public final void bindPlot() {
        if (movieFake == null) {
            plotText.setVisibility(GONE);
            findViewById(R.id.plot_divider).setVisibility(GONE);
            return;
        }
        if (!TextUtils.isEmpty(movieFake.getIntroduction())) {
            plotText.setVisibility(VISIBLE);
            findViewById(R.id.plot_divider).setVisibility(VISIBLE);
            plotText.reset();
            plotText.setDesc(movieFake.getIntroduction());
            plotText.setOnStateChanged(new EllipsisTextView.OnExpandStateChangedListener() {
                @Override
                public void onExpandStateChanged(boolean isExpand) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("movieId", movieFake.getId());
                    map.put("status", isExpand ? "expand" : "unExpand");
                    ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_jsmueru6", map);
                }
            });
            // This transition is attached only for a click-triggered expand and detached when it
            // ends, so other layout changes in plotText are not animated.
            final LayoutTransition lt = new LayoutTransition();

            plotText.setOnClick(new EllipsisTextView.OnEllipsisClickListener() {
                @Override
                public void onClick(View v) {
                    // LayoutTransition.CHANGING and enableTransitionType need API 16 (JELLY_BEAN).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        lt.enableTransitionType(LayoutTransition.CHANGING);
                        plotText.setLayoutTransition(lt);
                        lt.addTransitionListener(new LayoutTransition.TransitionListener() {
                            @Override
                            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

                            }

                            @Override
                            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                                // endTransition fires once per animated child and type. Detach
                                // only after none is still running.
                                if (!lt.isRunning()) {
                                    plotText.setLayoutTransition(null);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            plotText.setVisibility(GONE);
            findViewById(R.id.plot_divider).setVisibility(GONE);
        }
    }

    public final void bindInfo() {
        nameText.setText(movieFake.getNm());
        englishNameText.setText(movieFake.getEnm());

        nameText.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = nameText.getLayout();
                if (layout != null) {
                    if (layout.getEllipsisCount(0) > 0) {
                        moreView.setVisibility(VISIBLE);
                    } else {
                        moreView.setVisibility(GONE);
                    }
                } else {
                    nameText.post(this);
                }
            }
        });

        // onClick opens the name popup only when this tag is a Movie.
        moreView.setTag(movieFake);
        moreView.setOnClickListener(this);

        // The tag carries the award URL. onClick opens it only when the tag is a String.
        awardLink.setVisibility(TextUtils.isEmpty(movieFake.getAwardUrl())?GONE:VISIBLE);
        awardLink.setTag(movieFake.getAwardUrl());
        awardLink.setOnClickListener(this);

        setLabelText(typeText, movieFake.getCat(), "");

        // Converts 5dp to pixels. At density 3.0 the radius is 15px.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, getResources().getDisplayMetrics());
        Drawable drawable = MovieScoreUtils.getTagsDrawable(getContext(),
                movieFake.getMovieType(), radius);
        if (drawable == null) {
            typeIcon.setVisibility(GONE);
        } else {
            typeIcon.setVisibility(VISIBLE);
            typeIcon.setImageDrawable(drawable);
        }

        // Styles 1 and 2 add episode count and episode duration. Each part is left out when its
        // value is 0 or less. For example, 0 episodes and 45 minutes per episode give src + "/" +
        // the formatted 45.
        if (movieFake.getMovieStyle() == 1) {
            String vText = movieFake.getSrc() + (movieFake.getEpisodes() <= 0 ? "" : "/" + getContext().getString(R.string.text_episodes, movieFake.getEpisodes())) +
                    (movieFake.getEpisodeDur() <= 0 ? "" : "/" + getContext().getString(R.string.episode_dur, movieFake.getEpisodeDur()));
            setLabelText(areaText, vText, "");
        } else if (movieFake.getMovieStyle() == 2) {
            String vText = movieFake.getSrc() + (movieFake.getEpisodes() <= 0 ? "" : "/" + getContext().getString(R.string.text_teleplays, movieFake.getEpisodes())) +
                    (movieFake.getEpisodeDur() <= 0 ? "" : "/" + getContext().getString(R.string.teleplay_dur, movieFake.getEpisodeDur()));
            setLabelText(areaText, vText, "");
        } else {
            // For other styles the duration is passed as the suffix, so setLabelText keeps only
            // the first two comma entries of src. For example, "A,B,C" with 120 minutes gives "A
            // B / 120" followed by the minute string.
            if (movieFake.getDur() > 0) {
                setLabelText(areaText, movieFake.getSrc(), " / " + movieFake.getDur() + getContext().getString(R.string.text_minute));
            } else {
                setLabelText(areaText, movieFake.getSrc(), "");
            }
        }

        if (!TextUtils.isEmpty(movieFake.getPubDesc())) {
            showtimesText.setText(movieFake.getPubDesc());
        } else {
            firstTimeLayout.setVisibility(GONE);
        }

        // The update text is shown only for a non-zero style with a non-empty updateStatus. The
        // padding is moved from the area line to the type row.
        if ((movieFake.getMovieStyle() != 0) && movieFake instanceof MovieFake &&
                !TextUtils.isEmpty(movieFake.updateStatus)) {
            typeLayout.setPadding(0, DisplayUtils.dpToPx(6.0F), 0, 0);
            // The status view is only created by bindStatus(), which runs after this method
            if (statusView != null) {
                statusView.setPadding(0, DisplayUtils.dpToPx(5.0F), 0, 0);
            }
            areaText.setPadding(0, 0, 0, 0);
            updateTimeText.setVisibility(VISIBLE);
            updateTimeText.setText(movieFake.updateStatus);
        } else {
            updateTimeText.setVisibility(GONE);
        }
    }

    public final void bindScore() {
        scoreContainer.removeAllViews();
        if (movieFake == null) {
            return;
        }
        scoreView = new MovieReputationView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        scoreView.setData(movieFake);
        scoreContainer.addView(scoreView, params);
    }

    public final void bindStatus() {
        statusContainer.removeAllViews();
        if (movieFake == null) {
            return;
        }

        statusView = new MovieStatusCountView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        statusView.setData(movieFake);
        statusContainer.addView(statusView, params);
    }


    public final void bindImage() {
        if (!TextUtils.isEmpty(movieFake.getImg())) {
            // The image is requested at 107x149 through the URL resizing helper.
            imageLoader.loadTarget(ImageUrlUtils.resizeWithSizes(movieFake.getImg(), new
                            int[]{107, 149}), new ImageCallback() {

                        @Override
                        public void onStart() {
                          // A grey background shows while loading. Failure sets the same grey.
                          applyBackground(movieInfoLayout, null, 0xff666666);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource) {
                            // Any exception from blurring or building the background is swallowed.
                            // The poster has already been set by then.
                            try {
                                videoIcon.setImageBitmap(resource);
                                // For this one address no blur is applied, and the grey from
                                // onStart stays.
                                if(!movieFake.getImg().equals("http://images.example/movie/__44270567__2692453.png")) {
                                    Bitmap blurBitmap = new BitmapTransformer(resource).blur(120);
                                    // 0x4C is alpha 76 of 255, which puts about a 30% black tint
                                    // over the blurred poster.
                                    applyBackground(movieInfoLayout, blurBitmap, 0x4C000000);
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e) {
                            videoIcon.setImageResource(R.drawable.bg_default_load_fail_big);
                            applyBackground(movieInfoLayout, null, 0xff666666);
                        }
                    }

            );
        } else {
            videoIcon.setImageResource(R.drawable.bg_temp_no_movie);
        }
        // The play icon and the video click handler are tied to having at least one video. A click
        // logs the movie id and opens the video list for it.
        if (movieFake.getVideoNum() > 0) {
            videoIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("movieId", movieFake.getId());
                    ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_yxvzgniz", map);
                    MediumRouter.MovieVideoParams params = new MediumRouter.MovieVideoParams();
                    params.movieId = movieFake.getId();
                    ActivityLauncher.startActivitySafely(getContext(), router.movieVideo(params));
                }
            });
            playIcon.setVisibility(VISIBLE);
        } else {
            playIcon.setVisibility(GONE);
        }
    }

    /**
     * Empty text hides the view. Commas become two spaces. With a non-empty suffix, only the first
     * two comma entries are kept: "A,B,C" + " / 90" gives "A  B / 90", while "A,B,C" + "" gives "A
     * B  C".
     */
    public final void setLabelText(TextView textView, String text, String content) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
            return;
        }
        if (text.contains(",")) {
            if (!TextUtils.isEmpty(content)) {
                String contents[] = text.split(",", -1);
                text = contents[0] + "," + contents[1];
                text = text.replace(",", "  ") + content;
                textView.setText(text);
            } else {
                textView.setText(text.replace(",", "  "));
            }

        } else {
            text = text + content;
            textView.setText(text);
        }

        textView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cnm_more) {
            if (v.getTag() instanceof Movie) {
                showNamePopup((Movie) v.getTag());
            }
        } else if (id == R.id.award_link && v.getTag() instanceof String) {
            MediumRouter.WebParams params = new MediumRouter.WebParams();
            params.url=(String)v.getTag();
            router.web(params);
            ActivityLauncher.startActivitySafely(getContext(), router.web(params));
        }
    }

    /**
     * The popup is shown only when the hosting context implements PopupLayoutListener. The name
     * view is inflated once and reused, so later calls do not refresh its text.
     */
    public final void showNamePopup(Movie movie) {
        if (movie == null || getContext() == null) {
            return;
        }
        if (getContext() instanceof PopupLayoutListener) {
            if (nameInfoView == null) {
                nameInfoView = LayoutInflater.from(getContext()).inflate(R.layout.movie_detail_name_info, this, false);
                ((TextView) nameInfoView.findViewById(R.id.movie_cnm)).setText(movie.getNm());
                TextView enmText = (TextView) nameInfoView.findViewById(R.id.movie_enm);
                if (TextUtils.isEmpty(movie.getEnm())) {
                    enmText.setVisibility(GONE);
                } else {
                    enmText.setVisibility(VISIBLE);
                    enmText.setText(movie.getEnm());
                }
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.packageName = getContext().getPackageName();
            // With RIGHT gravity, x is measured from the right edge, 10dp inward. y is in screen
            // pixels just below the more button. For example, top 300, height 60 and density 3
            // give y = 300 + 60 + 12 = 372.
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.format = PixelFormat.RGBA_8888;
            int location[] = new int[2];
            moreView.getLocationOnScreen(location);
            // The panel window is tied to the window holding moreView. That view must be attached,
            // or the token is null.
            params.token = moreView.getWindowToken();
            params.x = DisplayUtils.dpToPx(10.0F);
            params.y = location[1] + moreView.getHeight() + DisplayUtils.dpToPx(4.0F);
            ((PopupLayoutListener) getContext()).onLayoutUpdate(nameInfoView, params, true);
        }
    }

    public final void bindEggs(final MovieTips tips) {
        eggsView.setData(tips);
    }

    /**
     * A null bitmap gives a plain color. Otherwise the color is drawn over a copy and the result
     * is stretched to 300x300. The passed bitmap is recycled, so callers must not use it
     * afterwards.
     */
    public final void applyBackground( View view, Bitmap blurredBackgroundBitmap, int color){
        if(blurredBackgroundBitmap == null) {
            view.setBackgroundColor(color);
        }else{
            // Canvas needs a mutable bitmap, hence the mutable ARGB_8888 copy.
            Bitmap bmp2 = blurredBackgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);

            Canvas bitmapCanvas2 = new Canvas(bmp2);
            Paint p = new Paint();
            p.setColor(color);
            bitmapCanvas2.drawRect(0, 0, blurredBackgroundBitmap.getWidth(), blurredBackgroundBitmap.getHeight(), p);
            bitmapCanvas2.save();
            bitmapCanvas2.restore();

            int width = bmp2.getWidth();
            int height = bmp2.getHeight();
            // Each axis is scaled independently, so aspect ratio is not kept. A 107x149 bitmap
            // scales by about 2.80 and 2.01.
            float scaleWidth = 300.0f / width;
            float scaleHeight = 300.0f / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap bmp4 = Bitmap.createBitmap(bmp2, 0, 0, width, height, matrix, true);
            BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bmp4);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
            if(blurredBackgroundBitmap!=null){
                blurredBackgroundBitmap.recycle();
            }
        }
    }
}
