package com.calrevex.activity.actor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.common.CommonPictureTypeActivity;
import com.calrevex.activity.common.adapter.CommonImageAdapter;
import com.calrevex.activity.usercenter.ActorMovieActivity;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.adapter.MovieAdapter;
import com.calrevex.base.EventTracker;
import com.calrevex.base.LoginHelper;
import com.calrevex.base.share.ShareDialog;
import com.calrevex.model.Actor;
import com.calrevex.model.CommonModel;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.calrevex.model.Poster;
import com.calrevex.net.ActorParamBuilder;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ShareUrls;
import com.calrevex.stateasync.StateAsyncHelper;
import com.calrevex.util.DateUtils;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.EllipsizingTextView;
import com.google.gson.annotations.SerializedName;
import com.drarevel.account.model.MYUserInfo;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;
import com.zalnovan.net.YPResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArtistHeadPresenter implements View.OnClickListener {
    public LinearLayout rootView;
    public ArtistDetailActivity activity;
    public LinearLayout jobLayout;
    public TextView sexText;
    public TextView countyText;
    public TextView birthdayText;
    public EllipsizingTextView introText;
    public ImageView introArrow;
    public TextView noInfoText;
    public TextView nameText;
    public TextView engNameText;
    public ImageView logoImage;
    public ImageView maskImage;
    public TextView focusNumText;
    public ImageView likeIcon;
    public Button likeButton;
    private  FrameLayout movieFrame;
    private RecyclerView movieRecycler;
    private TextView movieYearText;
    private LinearLayoutManager movieLayoutManager;
    private TextView movieMoreText;
    private ImageView movieArrow;
    private RelativeLayout movieColumn;
    private Bitmap shareBitmap;
    private Actor actor;
    private ImageView shareButton;
    private ImageView backButton;
    private StateAsyncHelper stateHelper;
    private PictureListFeed pictureFeed;
    private LinearLayout posterNameLayout;
    private TextView posterNumText;
    private RecyclerView posterRecycler;
    private View posterSpace;
    private int introLineCount;
    private MovieAdapter movieAdapter;
    private int yearOffset = 0;
    private boolean hasMovies = false;
    private View.OnClickListener introToggleListener;
    private boolean introExpanded;
    private CommonImageAdapter posterAdapter;
    public View.OnClickListener posterClickListener;
    private ShareDispatcher.ShareBitmapProvider shareBitmapProvider;

    public ArtistHeadPresenter(ArtistDetailActivity artistDetailActivity) {
        shareBitmapProvider = new ShareDispatcher.ShareBitmapProvider() {
            @Override
            public Bitmap getBitmap() {
                // activity is read when the share runs, not when this provider is built, so the
                // constructor order does not matter.
                return shareBitmap != null ? shareBitmap : BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_rect);
            }
        };
        introToggleListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleIntro();
            }
        };
        posterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Album clicks do nothing until a poster response has set pictureFeed.
                if (pictureFeed != null) {
                    Intent intent = new Intent(activity, CommonPictureTypeActivity.class);
                    intent.putExtra("COMMONPICTURETYPEACTIVITY_KEY_PICTURE_MODEL", pictureFeed);
                    intent.putExtra("COMMONPICTURETYPEACTIVITY_KEY_ACTOR_MODEL", actor);
                    activity.startActivity(intent);
                    EventTracker.onEvent(activity, "StarPage_AlbumClick", activity.getString(R.string.star_page_actor_album));
                }
            }
        };
        rootView = (LinearLayout) LayoutInflater.from(artistDetailActivity).inflate(R.layout.artist_detail_head, null);
        activity = artistDetailActivity;
        stateHelper = StateAsyncHelper.getInstance(artistDetailActivity);
        shareButton = (ImageView) rootView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        backButton = (ImageView) rootView.findViewById(R.id.detail_title_back);
        backButton.setOnClickListener(this);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Each call appends another movie, poster and comment section to rootView, and adds role chips
     * and value suffixes again.
     */
    public void bindActor(Actor actor) {
        this.actor = actor;
        findViews();
        bindActorInfo();
        rootView.addView(createMovieView(actor.movieInfo));
        initPosterView();
        addCommentView();
    }

    private void addCommentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.wala_comment, null);
        ((TextView) view.findViewById(R.id.write_comment)).setOnClickListener(this);
        rootView.addView(view);
    }

    private void findViews() {
        this.noInfoText = (TextView) rootView.findViewById(R.id.no_info);
        this.jobLayout = (LinearLayout) rootView.findViewById(R.id.actor_job);
        this.countyText = (TextView) rootView.findViewById(R.id.actor_county);
        this.birthdayText = (TextView) rootView.findViewById(R.id.actor_birthday);
        this.introText = (EllipsizingTextView) rootView.findViewById(R.id.etv_actor_basic_intro);
        this.introArrow = (ImageView) rootView.findViewById(R.id.iv_actor_basic_intro);
        this.nameText = (TextView) rootView.findViewById(R.id.artist_name);
        this.engNameText = (TextView) rootView.findViewById(R.id.artist_engname);
        this.logoImage = (ImageView) rootView.findViewById(R.id.artist_logo);
        this.maskImage = (ImageView) rootView.findViewById(R.id.artist_mask);
        this.sexText = (TextView) rootView.findViewById(R.id.actor_sex);
        this.focusNumText = (TextView) rootView.findViewById(R.id.focusNum);
        this.likeIcon = (ImageView) rootView.findViewById(R.id.artist_like_icon);
        this.likeButton = (Button) rootView.findViewById(R.id.like_btn_sure);
        // Like clicks go to the activity's listener, not to this presenter's onClick.
        this.likeButton.setOnClickListener(this.activity);
    }

    private void bindActorInfo() {
        updateLikeState(this.actor);
        if (this.actor.likeCount != 0) {
            this.focusNumText.setText(this.actor.likeCount + "喜欢");
        }
        if (StringUtils2.isNotEmpty(this.actor.sex)) {
            this.sexText.setText(this.actor.sex);
        }
        if (StringUtils2.isNotEmpty(this.actor.hLogo)) {
            ImageLoader2.getInstance(this.activity).displayImage(this.logoImage, this.actor.hLogo, DensityUtil.dip2px(this.activity, 110.0f), DensityUtil.dip2px(this.activity, 150.0f));
            this.maskImage.setVisibility(View.VISIBLE);
        }
        if (StringUtils2.isNotEmpty(this.actor.actorName)) {
            this.nameText.setText(this.actor.actorName);
        }
        if (StringUtils2.isNotEmpty(this.actor.englishName)) {
            this.engNameText.setText(this.actor.englishName);
        }
        if (StringUtils2.isNotEmpty(this.actor.getParsedRoleName())) {
            // Roles arrive as a single string split on '|', with one chip inflated per part.
            for (String roleName : this.actor.getParsedRoleName().split("\\|")) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.artist_role, null);
                ((TextView) linearLayout.getChildAt(0)).setText(roleName);
                this.jobLayout.addView(linearLayout);
            }
        } else {
            this.jobLayout.setVisibility(View.GONE);
        }
        if (StringUtils2.isNotEmpty(this.actor.nationality)) {
            // The value is appended to the label text from the layout, so a second bind would
            // repeat it.
            this.countyText.setText(this.countyText.getText().toString() + this.actor.nationality);
        } else {
            this.countyText.setVisibility(View.GONE);
        }
        if (StringUtils2.isNotEmpty(this.actor.birthday)) {
            this.birthdayText.setText(this.birthdayText.getText().toString() + this.actor.birthday);
        } else {
            this.birthdayText.setVisibility(View.GONE);
        }
        if (StringUtils2.isNotEmpty(this.actor.intro)) {
            this.introText.setText("简介： " + this.actor.intro);
            this.introText.setReadUp(false);
            this.introText.setMaxLines(3);
            // This count can be 0 if the view has not been laid out yet. toggleIntro reads it
            // again on the first expand in that case.
            this.introLineCount = this.introText.getLineCount();
            // Text that measures under two screen widths on a single line is treated as fitting
            // the collapsed three lines, so no arrow is shown. The measure uses the intro without
            // its prefix.
            if (this.introText.getPaint().measureText(this.actor.intro) < ((float) (ScreenUtil.getScreenWidth(this.activity) * 2))) {
                this.introArrow.setVisibility(View.INVISIBLE);
            }
            // setLines fixes the collapsed height at exactly three lines, so the height animation
            // starts from a known value.
            this.introText.setLines(3);
            this.introText.setOnClickListener(this.introToggleListener);
            this.introArrow.setOnClickListener(this.introToggleListener);
        } else {
            this.introText.setVisibility(View.GONE);
            this.introArrow.setVisibility(View.INVISIBLE);
        }
        // The no-info notice also depends on volk, a field this view never shows itself.
        if (StringUtils2.isEmpty(this.actor.getParsedRoleName()) && StringUtils2.isEmpty(this.actor.nationality) && StringUtils2.isEmpty(this.actor.volk) && StringUtils2.isEmpty(this.actor.birthday) && StringUtils2.isEmpty(this.actor.intro)) {
            this.noInfoText.setVisibility(View.VISIBLE);
            this.introArrow.setVisibility(View.INVISIBLE);
        }
    }

    private void bindMovieList(List<Movie> list) {
        // An empty or null list hides both the movie frame and its header column. hasMovies is
        // then left false.
        if (list == null || list.size() == 0) {
            this.movieFrame.setVisibility(View.GONE);
            this.movieColumn.setVisibility(View.GONE);
            return;
        }
        // The more link and its arrow appear only when there are at least 5 movies.
        if (list.size() < 5) {
            this.movieMoreText.setVisibility(View.GONE);
            this.movieArrow.setVisibility(View.GONE);
        }
        this.hasMovies = true;
        // The label starts with the first movie's play date. If that date is after today, the
        // label reads as upcoming in the dark color instead.
        this.movieYearText.setText(list.get(0).playdate);
        if (DateUtils.isAfterToday(DateUtils.parseDate(list.get(0).playdate))) {
            this.movieYearText.setTextColor(Color.parseColor("#222222"));
            this.movieYearText.setText("即将上映");
        }
        // yearOffset stays 0 until this posted runnable runs after layout. Until then the push-out
        // band in onScrolled is empty.
        this.movieYearText.post(new Runnable() {
            @Override
            public void run() {
                yearOffset = 230;
            }
        });
    }

    private View createMovieView(List<Movie> list) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.actor_item_work, null);
        this.movieArrow = (ImageView) layout.findViewById(R.id.actor_movie_arrow);
        this.movieMoreText = (TextView) layout.findViewById(R.id.actor_movie_more);
        // The more link is handled by the activity's listener as well.
        this.movieMoreText.setOnClickListener(this.activity);
        this.movieColumn = (RelativeLayout) layout.findViewById(R.id.actor_movie_column);
        this.movieFrame = (FrameLayout) layout.findViewById(R.id.fl_actor_detail_movie);
        this.movieRecycler = (RecyclerView) layout.findViewById(R.id.rv_actor_detail_movie);
        this.movieYearText = (TextView) layout.findViewById(R.id.tv_actor_detail_movie_year);
        bindMovieList(list);
        this.movieLayoutManager = new LinearLayoutManager(this.activity);
        this.movieLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.movieRecycler.setLayoutManager(this.movieLayoutManager);
        this.movieAdapter = new MovieAdapter(this.activity, list);
        this.movieRecycler.setAdapter(this.movieAdapter);
        this.movieRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollDistance = 0;
            private String currentYearText = "";

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                EventTracker.onEvent(activity, "StarPage_MovieScroll", "滑动");
            }

            // Keeps the floating year label in step with the year headers of the scrolled movie items
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no movies, hasMovies stays false and scrolling changes nothing but the
                // tracking event.
                if (hasMovies) {
                    this.scrollDistance += dx;
                    int itemWidth = movieAdapter.getItemWidth();
                    int itemSpacing = movieAdapter.getSpaceWidth();
                    // scrollDistance is the total horizontal scroll in pixels, and each item takes
                    // itemWidth + itemSpacing of it. For example, with width 300, spacing 20 and
                    // distance 650, the stride is 320, so itemIndex is 2 and offsetInItem is 10.
                    int offsetInItem = this.scrollDistance % (itemWidth + itemSpacing);
                    int itemIndex = this.scrollDistance / (itemWidth + itemSpacing);
                    movieYearText.setVisibility(View.VISIBLE);
                    // Year flags are keyed by item position, and a true flag means that item
                    // starts a new year group. The check looks at the next item (itemIndex + 1).
                    // If that item starts no new group, the floating label stays in place and the
                    // header on the first visible item is hidden.
                    if (!movieAdapter.getYearStartMap().containsKey(itemIndex + 1) || !movieAdapter.getYearStartMap().get(itemIndex + 1)) {
                        int firstPosition = movieLayoutManager.findFirstVisibleItemPosition();
                        movieLayoutManager.findViewByPosition(firstPosition).findViewById(R.id.cinema_movie_item_year).setVisibility(View.INVISIBLE);
                        movieYearText.setTranslationX(0.0f);
                    } else if (dx > 0 && offsetInItem > itemWidth - yearOffset && offsetInItem < itemWidth + itemSpacing) {
                        movieYearText.setTranslationX((float) (itemWidth - yearOffset - offsetInItem));
                    } else if (dx < 0 && offsetInItem > itemWidth - yearOffset && offsetInItem < itemWidth + itemSpacing) {
                        movieYearText.setTranslationX((float) (-(yearOffset - (itemWidth - offsetInItem))));
                        int firstPosition = movieLayoutManager.findFirstVisibleItemPosition();
                        View itemView = movieLayoutManager.findViewByPosition(firstPosition + 1);
                        itemView.findViewById(R.id.cinema_movie_item_year).setVisibility(View.VISIBLE);
                    } else {
                        movieYearText.setTranslationX(0.0f);
                    }
                    // yearIndex counts the group starts passed at positions 1..itemIndex, and it
                    // picks the matching year label. For example, with flags at 2 and 4 and
                    // itemIndex 3, yearIndex is 1. Position 0 always uses label 0.
                    int yearIndex = 0;
                    if (itemIndex != 0) {
                        int index = 1;
                        while (index <= itemIndex) {
                            yearIndex = movieAdapter.getYearStartMap().containsKey(index) && movieAdapter.getYearStartMap().get(index) ? yearIndex + 1 : yearIndex;
                            index++;
                        }
                    }
                    this.currentYearText = movieAdapter.getYearList().get(yearIndex);
                    // Text, color and header visibility change only when the group label actually
                    // differs, not on every scroll pixel.
                    if (!this.currentYearText.equals(String.valueOf(movieYearText.getText()))) {
                        movieYearText.setText(this.currentYearText);
                        if (this.currentYearText.equals("正在售票") || this.currentYearText.equals("即将上映")) {
                            movieYearText.setTextColor(Color.parseColor("#222222"));
                        } else {
                            movieYearText.setTextColor(Color.parseColor("#999999"));
                        }
                        // When scrolling left into an earlier group, the floating label is hidden.
                        // The item's own header then shows the year until a later scroll makes the
                        // label visible again.
                        if (dx < 0) {
                            movieYearText.setVisibility(View.INVISIBLE);
                        }
                        int firstPosition = movieLayoutManager.findFirstVisibleItemPosition();
                        movieLayoutManager.findViewByPosition(firstPosition).findViewById(R.id.cinema_movie_item_year).setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        return layout;
    }

    private void toggleIntro() {
        EventTracker.onEvent(this.activity, "StarPage_DetailClick", this.actor.name);
        // The arrow is made visible on every toggle, even when binding had hidden it.
        this.introArrow.setVisibility(View.VISIBLE);
        if (this.introExpanded) {
            this.introText.setText("简介： " + this.actor.intro);
            // The height shrinks first, and maxLines returns to 3 only when the 500 ms arrow
            // rotation ends. Clamping earlier would cut the text while the box is still tall.
            animateIntroHeight(this.introLineCount, 3);
            Animator animator = ObjectAnimator.ofFloat(this.introArrow, "rotationX", 180.0f, 0.0f).setDuration(500);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    introText.setMaxLines(3);
                }
            });
            animator.setDuration(500).start();
            this.introExpanded = false;
            return;
        }
        // maxLines is lifted before the height grows, so the extra lines are there to reveal. The
        // line count is read only after that.
        this.introText.setText("简介： " + this.actor.intro);
        this.introText.setMaxLines(Integer.MAX_VALUE);
        if (this.introLineCount == 0) {
            this.introLineCount = this.introText.getLineCount();
        }
        animateIntroHeight(3, this.introLineCount);
        ObjectAnimator.ofFloat(this.introArrow, "rotationX", 0.0f, 180.0f).setDuration(500).start();
        this.introExpanded = true;
    }

    /**
     * Heights are line counts times the line height. For example, 3 to 8 lines at 40 px each
     * animates from 120 to 320 px over 500 ms.
     */
    private void animateIntroHeight(int lineFrom, int lineTo) {
        int lineHeight = this.introText.getLineHeight();
        ValueAnimator animator = ValueAnimator.ofInt(lineFrom * lineHeight, lineTo * lineHeight);
        animator.addUpdateListener(this::applyIntroHeight);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * The animated value is written straight into the layout height in pixels, and it replaces any
     * wrap_content height.
     */
    private void applyIntroHeight(ValueAnimator valueAnimator) {
        int height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.introText.getLayoutParams();
        layoutParams.height = height;
        this.introText.setLayoutParams(layoutParams);
    }

    /**
     * A logged-out user is sent to login, and the like is toggled only from the login callback.
     */
    public void onLikeClick() {
        EventTracker.onEvent(this.activity, "StarPage_CollectionClick", "关注");
        if (UserManager.isLogin()) {
            toggleLike();
        } else {
            LoginHelper.getInstance().login(this.activity, this::onUserInfoLoaded);
        }
    }

    /**
     * The user info is not used. Reaching this callback means login completed.
     */
    private void onUserInfoLoaded(MYUserInfo userInfo) {
        toggleLike();
    }

    private void toggleLike() {
        // Only is_like == 1 counts as liked, so any other value flips to 1. likeCount moves by one
        // in step with it, and isCollection mirrors the flag as "0" or "1".
        if (this.actor.is_like == 1) {
            this.actor.is_like = 0;
            this.actor.likeCount--;
        } else {
            this.actor.is_like = 1;
            this.actor.likeCount++;
        }
        this.actor.isCollection = "" + this.actor.is_like;
        // The change is passed to the state helper before the view is redrawn from the same actor
        // object.
        this.stateHelper.updateActor(this.actor);
        updateLikeState(this.actor);
    }

    public void updateLikeState(Actor actor) {
        if (actor.is_like == 1) {
            this.likeIcon.setImageResource(R.drawable.actor_like);
            this.focusNumText.setText(actor.likeCount + "喜欢");
            this.likeButton.setText("      已喜欢");
            this.likeButton.setBackgroundResource(R.drawable.btn_smoke_radius);
            return;
        }
        this.likeIcon.setImageResource(R.drawable.actor_dislike);
        this.focusNumText.setText(actor.likeCount + "喜欢");
        this.likeButton.setText("      喜欢");
        this.likeButton.setBackgroundResource(R.drawable.btn_theme_radius);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.like_btn_sure:
                onLikeClick();
                return;
            case R.id.write_comment:
                EventTracker.onEvent(this.activity, "StarPage_PostWala", StringUtils2.isNotEmpty(this.actor.actorName) ? this.actor.actorName : this.actor.name);
                if (UserManager.isLogin()) {
                    openWalaSend(null);
                    return;
                } else {
                    LoginHelper.getInstance().login(this.activity, this::openWalaSend);
                    return;
                }
            case R.id.detail_title_back:
                // A null activity makes the back click do nothing.
                if (this.activity != null) {
                    this.activity.finish();
                    return;
                }
                return;
            case R.id.btn_share:
                EventTracker.onEvent(this.activity, "StarPage_ShareClick", "分享");
                // The share image loads asynchronously while the dialog opens at once. Until it
                // arrives, shareBitmap holds the previous image or null, and a failed load keeps
                // the old value.
                if (this.actor != null) {
                    ImageLoader2.getInstance(this.activity).loadBitmap(UrlUtils.getImageUrl(this.actor.hLogo), new BitmapResponseListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }

                        @Override
                        public void onResponse(Bitmap response) {
                            if (response != null) {
                                shareBitmap = response;
                            }
                        }
                    }, true);
                }
                new ShareDialog(this.activity, R.style.shareDialog, new ShareDialog.ShareListener() {
                    @Override
                    public void onShareWeixin() {
                        ShareDispatcher.share(activity, buildWechatShare(), new SharePlatform("Wechat", activity.getResources().getString(R.string.share_wx)), null);
                    }

                    @Override
                    public void onShareSina() {
                        // Only the Weibo share passes a bitmap provider. It falls back to the app
                        // icon when no share image has loaded yet.
                        ShareDispatcher.share(activity, buildWeiboShare(), new SharePlatform("SinaWeibo", activity.getResources().getString(R.string.share_weibo)), shareBitmapProvider);
                    }

                    @Override
                    public void onShareQQ() {
                        SharePlatform sharePlatform = new SharePlatform("QQ", activity.getResources().getString(R.string.share_qq));
                        ShareDispatcher.share(activity, buildQqShare(), sharePlatform, null);
                    }

                    @Override
                    public void onShareFriend() {
                        ShareDispatcher.share(activity, buildWechatMomentsShare(), new SharePlatform("WechatMoments", activity.getResources().getString(R.string.share_wxtimeline)), null);
                    }
                }).show();
                return;
            case R.id.actor_movie_more:
                Intent intent = new Intent(this.activity, ActorMovieActivity.class);
                // The cast requires movieInfo's list implementation to be Serializable, or it
                // throws at runtime.
                intent.putExtra("movielist", (Serializable) this.actor.movieInfo);
                this.activity.startActivity(intent);
                EventTracker.onEvent(this.activity, "StarPage_MovieMore", StringUtils2.isNotEmpty(this.actor.actorName) ? this.actor.actorName : this.actor.name);
                return;
            default:
                return;
        }
    }

    /**
     * The userInfo parameter is ignored, which lets this method serve as both the direct call and
     * the login callback.
     */
    private void openWalaSend(MYUserInfo userInfo) {
        WalaSend2Activity.verifyToWala(false, this.activity, null, this.activity.walaSendService, null, this.actor.calrevexActorId, this.actor);
    }

    public class PosterList extends YPResponse implements CommonModel {
        @SerializedName("LIFE")
        public ArrayList<Poster> lifes = new ArrayList<>();
        @SerializedName("OTHER")
        public ArrayList<Poster> others = new ArrayList<>();
        @SerializedName("PORTRAIT")
        public ArrayList<Poster> portraits = new ArrayList<>();
        public ArrayList<Picture> pictures = new ArrayList<>();

        @Override
        public void afterAnalyze() {
            this.pictures = new ArrayList<>();
            for (Poster poster : this.lifes) {
                Picture picture = new Picture();
                picture.setPictureUrl(poster.medium);
                picture.setBigPictureUrl(poster.large);
                this.pictures.add(picture);
            }
            for (Poster poster : this.others) {
                Picture picture = new Picture();
                picture.setPictureUrl(poster.medium);
                picture.setBigPictureUrl(poster.large);
                this.pictures.add(picture);
            }
            for (Poster poster : this.portraits) {
                Picture picture = new Picture();
                picture.setPictureUrl(poster.medium);
                picture.setBigPictureUrl(poster.large);
                this.pictures.add(picture);
            }
        }
    }

    public void loadPosters() {
        RequestManager.getInstance().addRequest(new YPCommonJsonRequest(
                PosterList.class,
                ActorParamBuilder.buildActorPosterParam(this.actor.id),
                new YPCommonJsonRequest.RequestCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed poster request hides the poster header, spacer and list.
                        hidePosterViews();
                    }

                    @Override
                    public void onResponse(Object result, YPCommonJsonResponse response) {
                        onPosterListReceived((PosterList) result, response);
                    }

                    public void onPosterListReceived(PosterList posterList, YPCommonJsonResponse response) {
                        if (posterList != null) {
                            // A poster section is inflated here only when none exists yet.
                            // hidePosterViews likewise acts on the latest section.
                            if (posterAdapter == null) {
                                initPosterView();
                            }
                            posterNumText.setText(posterList.pictures.size() + "张图片");
                            posterAdapter.setPiclist(posterList.pictures);
                            posterAdapter.notifyDataSetChanged();
                            pictureFeed = new PictureListFeed();
                            pictureFeed.setPiclist(posterList.pictures);
                        } else {
                            hidePosterViews();
                        }
                    }
                }));
    }

    private void hidePosterViews() {
        this.posterSpace.setVisibility(View.GONE);
        this.posterRecycler.setVisibility(View.GONE);
        this.posterNameLayout.setVisibility(View.GONE);
    }

    private void initPosterView() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.artist_poster, null);
        this.posterNumText = (TextView) linearLayout.findViewById(R.id.poster_pic_num);
        this.posterNumText.setOnClickListener(this.posterClickListener);
        this.posterNameLayout = (LinearLayout) linearLayout.findViewById(R.id.poster_name);
        this.posterSpace = linearLayout.findViewById(R.id.poster_space);
        this.posterRecycler = (RecyclerView) linearLayout.findViewById(R.id.artist_poster_recycler);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.posterRecycler.setLayoutManager(linearLayoutManager);
        this.posterAdapter = new CommonImageAdapter(this.activity, CommonImageAdapter.Orientation.HORIZONTAL);
        this.posterAdapter.setMargin(CommonImageAdapter.MarginType.ALL, new Rect(DensityUtil.dip2px(this.activity, 10.0f), 0, 0, 0));
        this.posterAdapter.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.posterAdapter.setSize(DensityUtil.dip2px(this.activity, 100.0f), DensityUtil.dip2px(this.activity, 75.0f));
        this.posterAdapter.setShowBigImage(new CommonImageAdapter.Control() {
            @Override
            public int getStartX() {
                return 0;
            }

            @Override
            public int getStartY() {
                // This is the window y of the first visible poster, or 0 when none is laid out.
                int startY = 0;
                View itemView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());
                if (itemView != null) {
                    int[] location = {0, 0};
                    itemView.getLocationInWindow(location);
                    startY = location[1];
                }
                return startY;
            }

            @Override
            public int getScrollOffset() {
                int offset = 0;
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View itemView = linearLayoutManager.findViewByPosition(firstPosition);
                if (itemView != null) {
                    // Each poster is taken as 110 dp wide, the 100 dp image plus its 10 dp left
                    // margin. Past the first item, the 5 dp start padding is added. For example,
                    // at 2 px per dp, position 3 with left -40 gives 660 + 40 + 10 = 710 px.
                    offset = (DensityUtil.dip2px(activity, 110.0f) * firstPosition) - itemView.getLeft();
                    if (firstPosition > 0) {
                        offset += DensityUtil.dip2px(activity, 5.0f);
                    }
                }
                return offset;
            }
        }, 3);
        this.posterAdapter.setStartPadding(DensityUtil.dip2px(this.activity, 5.0f));
        this.posterAdapter.setEndPadding(DensityUtil.dip2px(this.activity, 10.0f));
        this.posterRecycler.setAdapter(this.posterAdapter);
        this.rootView.addView(linearLayout);
    }

    /**
     * The title falls back from name to actorName to englishName. A null intro becomes an empty
     * description.
     */
    public ShareContent buildWechatShare() {
        ShareContent shareContent = new ShareContent();
        // With no actor, each builder returns an empty ShareContent.
        if (this.actor != null) {
            shareContent.title = this.actor.name;
            if (TextUtils.isEmpty(shareContent.title)) {
                shareContent.title = this.actor.actorName;
            }
            if (TextUtils.isEmpty(shareContent.title)) {
                shareContent.title = this.actor.englishName;
            }
            shareContent.description = this.actor.intro == null ? "" : this.actor.intro;
            shareContent.bitmap = this.shareBitmap;
            shareContent.url = ShareUrls.getActorShareUrl(this.actor.id, 0);
        }
        return shareContent;
    }

    public ShareContent buildWechatMomentsShare() {
        ShareContent shareContent = new ShareContent();
        if (this.actor != null) {
            shareContent.title = this.actor.name;
            if (TextUtils.isEmpty(shareContent.title)) {
                shareContent.title = this.actor.actorName;
            }
            if (TextUtils.isEmpty(shareContent.title)) {
                shareContent.title = this.actor.englishName;
            }
            // The site suffix is added only when some name was found.
            if (!TextUtils.isEmpty(shareContent.title)) {
                shareContent.title = shareContent.title + " | 示例网影人";
            }
            shareContent.bitmap = this.shareBitmap;
            shareContent.url = ShareUrls.getActorShareUrl(this.actor.id, 1);
        }
        return shareContent;
    }

    public ShareContent buildWeiboShare() {
        ShareContent shareContent = new ShareContent();
        if (this.actor != null) {
            // Weibo carries everything in the description, share link included, with the
            // birthplace part left out when that field is empty.
            shareContent.description = "★ " + this.actor.name + " ★" + (TextUtils.isEmpty(this.actor.birthPlace) ? "" : "生于 " + this.actor.birthPlace + "；") + "在 @示例网 上有" + this.actor.collectedtimes + "人喜爱Ta， " + this.actor.commentnum + "人留下了评论" + ShareUrls.getActorShareUrl(this.actor.id, 3);
            shareContent.bitmap = this.shareBitmap;
        }
        return shareContent;
    }

    public ShareContent buildQqShare() {
        ShareContent shareContent = new ShareContent();
        if (this.actor != null) {
            shareContent.title = this.actor.name;
            shareContent.description = (TextUtils.isEmpty(this.actor.birthPlace) ? "" : "生于 " + this.actor.birthPlace + "；") + "在示例网上有" + this.actor.collectedtimes + "人喜爱Ta， " + this.actor.commentnum + "人留下了评论";
            shareContent.imageUrl = this.actor.headLogo;
            shareContent.url = ShareUrls.getActorShareUrl(this.actor.id, 2);
        }
        return shareContent;
    }
}
