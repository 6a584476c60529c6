package com.calbefen.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.PrefsStore;
import com.calbefen.view.MoviePosterListView;
import com.calbefen.view.detail.DetailBaseHeadedViewPager;

public class DetailGroupHelper implements View.OnClickListener {
    public static final String TAG = DetailGroupHelper.class.getSimpleName();
    //活动title
    public TextView titleTV;
    //返回
    public ImageView backBtn;
    //点赞
    public ImageView mLikeBtn;
    //分享
    public ImageView shareBtn;

    public View topTitleBackground;
    public View topLayout;
    public View divider;

    public boolean mLiked = false;
    public boolean mLikeLight = false;
    public Activity mActivity;
    public boolean mShowDivider = true;
    public boolean showAnim;
    public String mFrom;
    public PullStatusChange pullStatusChange;
    public IDetailInterceptor iGetter;

    public boolean isAniming = false;
    public int topHeight = 0;

    public DetailGroupHelper(String from, Activity activity, View contentView, IDetailInterceptor iGetter) {
        this.mActivity = activity;
        this.iGetter = iGetter;
        this.mFrom = from;

        backBtn = (ImageView) contentView.findViewById(R.id.detail_title_back);
        titleTV = (TextView) contentView.findViewById(R.id.detail_title_title);
        topTitleBackground = contentView.findViewById(R.id.detail_header_title_background);
        topLayout = contentView.findViewById(R.id.detail_header_top_layout);
        divider = contentView.findViewById(R.id.divider);

        // Clicks on topLayout are consumed with no action, so they do not reach views beneath the
        // title bar.
        backBtn.setOnClickListener(this);
        topLayout.setOnClickListener(this);
    }

    //动画加载图片
    private void animPoster(final MoviePosterListView posterListView, final View posterFlowLayout) {
        // Slides the poster strip down from one full height above into place over 500 ms.
        // posterListView.move is reset only when the slide ends.
        TranslateAnimation posterLoading = new TranslateAnimation(0, 0, -posterFlowLayout.getHeight(), 0);
        posterLoading.setDuration(500);
        posterLoading.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                posterListView.move = 0;
            }
        });
        posterFlowLayout.startAnimation(posterLoading);
    }

    private void changeShowArrowGuide() {
        PrefsStore.getInstance(mActivity).putBoolean("SHOW_DETAIL_HELP_ARROW", false);
    }

    /**
     * Unlike resetTitle, this hides topLayout as well. It also calls shareBtn with no null check,
     * so setShareBtn must have been called first.
     */
    public void clearTitle() {
        titleTV.setText("");
        titleTV.setVisibility(View.INVISIBLE);
        backBtn.setImageResource(R.drawable.icon_movie_title);
        topLayout.setVisibility(View.INVISIBLE);
        topTitleBackground.setVisibility(View.INVISIBLE);
        divider.setVisibility(View.GONE);
        shareBtn.setVisibility(View.GONE);
    }

    private void clearLikeBtnBg() {
        if (mLikeBtn == null) {
            return;
        }
        mLikeLight = false;
        mLikeBtn.setImageResource(R.drawable.icon_up_dislike);
    }

    private void clearShareBtnBg() {
        setShareBtnBg(false);
    }

    public void initDetailViewListener(final DetailBaseHeadedViewPager detailRootView, final View bottomFunctionLayout) {
        detailRootView.setTitleListener((show, animation) -> {
            manageTitleAnim(show, animation);
        });
        detailRootView.setOnScrollerShowListener(show -> {
            onScrollStateChanged(bottomFunctionLayout, show);
        });
    }

    public void initDetailViewListener(final DetailBaseHeadedViewPager detailView, final View bottomFunctionLayout, final MoviePosterListView posterListView) {
        initDetailViewListener(detailView, bottomFunctionLayout);
        detailView.setOnScrollerListener(new DetailBaseHeadedViewPager.onScrollerListener() {

            @Override
            public void onScrollerBy(int idy) {
                posterListView.scrollViewBy(idy);
            }

            @Override
            public void onScrollerTo(int dy) {
                posterListView.scrollViewTo(dy);
            }

            @Override
            public void onScrollerDismiss(int duration) {
                TranslateAnimation detailAnimationDown = new TranslateAnimation(0, 0, 0, bottomFunctionLayout.getHeight());
                detailAnimationDown.setDuration(duration);
                // modifyAnimState(true) here is paired with false in onAnimationEnd, so iGetter
                // sees the whole dismiss slide as running.
                if (iGetter != null) {
                    iGetter.modifyAnimState(true);
                }
                detailAnimationDown.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (iGetter != null) {
                            iGetter.modifyAnimState(false);
                        }
                        detailView.setVisibility(View.GONE);
                        detailView.clearAnimation();
                        bottomFunctionLayout.setVisibility(View.GONE);
                    }
                });
                bottomFunctionLayout.startAnimation(detailAnimationDown);
                // The arrow guide shows only until the first dismiss. The stored false makes
                // shouldShowArrowGuide return false from then on.
                if (shouldShowArrowGuide()) {
                    changeShowArrowGuide();
                    detailView.showDownBtn(false);
                }
                if (iGetter != null) {
                    iGetter.hideFriendCommentTip();
                }
                maskVisible(posterListView, false);
            }
        });
    }

    public void initTitleSize(Context context) {
        // Status bar plus action bar height, e.g. 63 + 147 = 210 px. The layout params are changed
        // in place and apply on the next layout pass.
        topHeight = ScreenUtils.getSystemStatusBarHeight(context) + ScreenUtils.getThemeActionBarHeight(context);
        RelativeLayout.LayoutParams topBackgroundLayoutParam = (RelativeLayout.LayoutParams) topTitleBackground.getLayoutParams();
        topBackgroundLayoutParam.height = topHeight;
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        topLayoutParams.height = topHeight;
    }

    public boolean isLikeLight() {
        return mLikeLight;
    }

    public boolean isTitleShow() {
        return topLayout.getVisibility() == View.VISIBLE;
    }

    public void manageTitleAnim(boolean show, boolean anim) {
        if (anim) {
            // The visibility checks make this idempotent. Showing an already visible title, or
            // hiding a hidden one, changes nothing.
            if (show && titleTV.getVisibility() != View.VISIBLE) {
                Animation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(200);
                // The background fade starts 100 ms after the title scale-up from its centre and
                // ends 100 ms later.
                alphaAnimation.setStartOffset(100);
                topTitleBackground.setVisibility(View.VISIBLE);
                topTitleBackground.startAnimation(alphaAnimation);

                backBtn.setImageResource(R.drawable.icon_backgrey);
                setShareBtnBg(true);
                setLikeBtnBg(true);

                Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200);
                titleTV.setVisibility(View.VISIBLE);
                titleTV.startAnimation(scaleAnimation);

                // The divider toggles only when the helper was created from this activity name.
                // Otherwise its state is left as it is.
                if ("com.calrevex.main.CalrevexMainActivity".equals(mFrom)) {
                    divider.setVisibility(View.VISIBLE);
                }
            } else if (!show && titleTV.getVisibility() == View.VISIBLE) {
                Animation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(200);
                alphaAnimation.setStartOffset(100);
                topTitleBackground.setVisibility(View.INVISIBLE);
                topTitleBackground.startAnimation(alphaAnimation);

                Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200);
                titleTV.setVisibility(View.INVISIBLE);
                titleTV.startAnimation(scaleAnimation);

                backBtn.setImageResource(R.drawable.icon_movie_title);
                setShareBtnBg(false);
                setLikeBtnBg(false);
                if ("com.calrevex.main.CalrevexMainActivity".equals(mFrom)) {
                    divider.setVisibility(View.GONE);
                }
            }
        } else {
            // Same state changes as the animated branch, applied at once.
            if (show && titleTV.getVisibility() != View.VISIBLE) {
                topTitleBackground.setVisibility(View.VISIBLE);
                backBtn.setImageResource(R.drawable.icon_backgrey);
                setShareBtnBg(true);
                setLikeBtnBg(true);
                titleTV.setVisibility(View.VISIBLE);
                if ("com.calrevex.main.CalrevexMainActivity".equals(mFrom)) {
                    divider.setVisibility(View.VISIBLE);
                }
            } else if (!show && titleTV.getVisibility() == View.VISIBLE) {
                topTitleBackground.setVisibility(View.INVISIBLE);
                titleTV.setVisibility(View.INVISIBLE);
                backBtn.setImageResource(R.drawable.icon_movie_title);
                setShareBtnBg(false);
                setLikeBtnBg(false);
                if ("com.calrevex.main.CalrevexMainActivity".equals(mFrom)) {
                    divider.setVisibility(View.GONE);
                }
            }
        }
    }

    public void manageTitleLayoutTransAnim(boolean show, int height) {
        if (show) {
            TranslateAnimation topLayoutAnimUp = new TranslateAnimation(0, 0, -height, 0);
            topLayoutAnimUp.setDuration(200);
            topLayout.setVisibility(View.VISIBLE);
            topLayout.startAnimation(topLayoutAnimUp);
        } else {
            TranslateAnimation topLayoutAnimDown = new TranslateAnimation(0, 0, 0, -height);
            topLayoutAnimDown.setDuration(200);
            topLayout.setVisibility(View.GONE);
            topLayout.startAnimation(topLayoutAnimDown);
        }
    }

    public void maskVisible(ViewGroup contentView, boolean visible) {
        // contentView must contain movie_picture_mask. Any exception is logged and swallowed, and
        // pullStatusChange is then not called.
        try {
            if (visible) {
                //mask visual
                ObjectAnimator.ofFloat(contentView.findViewById(R.id.movie_picture_mask), "alpha", 0F, 1F).setDuration(300).start();
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(contentView.findViewById(R.id.movie_picture_mask), "alpha", 1F, 0F);
                animator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                animator.setDuration(300).start();
            }
            // The callback runs as soon as the fade starts, not when it ends.
            if (pullStatusChange != null) {
                pullStatusChange.callback(visible);
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the activity. The music indicator is forwarded to iGetter when
        // it is set. Exceptions are only logged.
        try {
            int id = v.getId();
            if (id != R.id.detail_header_top_layout) {
                if (id == R.id.detail_title_back) {
                    mActivity.finish();
                } else if (id == R.id.music_indicator_btn) {
                    if (iGetter != null) {
                        iGetter.onMusicIndicatorClick();
                    }
                }
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    public void onScrollStateChanged(final View bottomFunctionLayout, boolean visible) {
        // isAniming keeps a second slide from starting while one runs. The visibility checks make
        // repeated calls with the same flag do nothing.
        if (!isAniming && visible && bottomFunctionLayout.getVisibility() != View.VISIBLE) {
            TranslateAnimation bottomAnimUp = new TranslateAnimation(0, 0, bottomFunctionLayout.getHeight(), 0);
            bottomAnimUp.setDuration(200);
            bottomAnimUp.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    isAniming = false;
                }
            });
            isAniming = true;
            // Made visible before the slide so it is drawn while it moves in. The hide branch sets
            // GONE only in onAnimationEnd so it stays on screen while sliding out.
            bottomFunctionLayout.setVisibility(View.VISIBLE);
            bottomFunctionLayout.startAnimation(bottomAnimUp);
            // The title bar moves with the bottom bar by topHeight. If initTitleSize has not run,
            // topHeight is 0 and the title bar does not move.
            manageTitleLayoutTransAnim(true, topHeight);
        } else if (!isAniming && !visible && bottomFunctionLayout.getVisibility() == View.VISIBLE) {
            TranslateAnimation bottomAnimDown = new TranslateAnimation(0, 0, 0, bottomFunctionLayout.getHeight());
            bottomAnimDown.setDuration(200);
            bottomAnimDown.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    isAniming = false;
                    bottomFunctionLayout.setVisibility(View.GONE);
                }
            });
            isAniming = true;
            bottomFunctionLayout.startAnimation(bottomAnimDown);
            manageTitleLayoutTransAnim(false, topHeight);
        }
    }

    /**
     * Only stores the flag. The like icon keeps its current image until the title is next shown or
     * hidden.
     */
    public void refreshLikeStatus(boolean likeStatus) {
        mLiked = likeStatus;
    }

    /**
     * Leaves topLayout visible and the title hidden. The share and like buttons are null-checked,
     * so they may be unset.
     */
    public void resetTitle() {
        titleTV.setText("");
        titleTV.setVisibility(View.INVISIBLE);
        backBtn.setImageResource(R.drawable.icon_movie_title);
        topLayout.setVisibility(View.VISIBLE);
        topTitleBackground.setVisibility(View.INVISIBLE);
        divider.setVisibility(View.GONE);
        clearShareBtnBg();
        clearLikeBtnBg();
    }

    /**
     * The icon depends only on mLiked. Changes from refreshLikeStatus show up on the next call.
     */
    private void setLikeBtnBg(boolean show) {
        if (mLikeBtn == null) {
            return;
        }
        if (mLiked) {
            mLikeBtn.setImageResource(R.drawable.icon_up_like);
        } else {
            mLikeBtn.setImageResource(R.drawable.icon_up_dislike);
        }
        mLikeLight = false;
    }

    private void setShareBtnBg(boolean show) {
        if (shareBtn == null) {
            return;
        }
        if (show) {
            shareBtn.setImageResource(R.drawable.share_orange_bg);
        } else {
            shareBtn.setImageResource(R.drawable.cinema_detail_title_share);
        }
    }

    public void setLikeBtn(ImageView likeBtn) {
        this.mLikeBtn = likeBtn;
    }

    public void setName(String title) {
        titleTV.setText(title);
    }

    public void setPullStatusChange(PullStatusChange pullStatusChange) {
        this.pullStatusChange = pullStatusChange;
    }

    public void setShareBtn(ImageView shareBtn) {
        this.shareBtn = shareBtn;
    }

    public void setShowDivider(boolean showDivider) {
        this.mShowDivider = showDivider;
    }

    public boolean shouldShowArrowGuide() {
        // Defaults to true until changeShowArrowGuide has stored false.
        return PrefsStore.getInstance(mActivity).getBoolean("SHOW_DETAIL_HELP_ARROW", true);
    }

    //头部view visible
    public void topViewAnimShow(final DetailBaseHeadedViewPager detailRootView, final MoviePosterListView posterListView, Button cinemaFilterLayout, View bottomFunctionLayout, View posterFlowLayout) {
        try {
            // Stop any fling first so getScrollY() below reads a settled position and the list
            // does not keep moving under the new animation.
            if (!posterListView.getScroller().isFinished()) {
                posterListView.getScroller().forceFinished(true);
            }
            int toY;
            int fromY;
            final boolean isShown;
            final int moveTo;
            // Past the panel width the poster list counts as not shown: the root ends at scroll 0,
            // and the list is hidden and reset to the top when the animation ends.
            if (posterListView.getScrollY() > ScreenUtils.getPanelWidth(mActivity)) {
                toY = -ScreenUtils.getScreenHeight(mActivity);
                fromY = 0;
                moveTo = 0;
                isShown = false;
            } else {
                toY = -ScreenUtils.getScreenHeight(mActivity);
                fromY = posterListView.getScrollY();
                moveTo = posterListView.getScrollY();
                isShown = true;
            }
            // Arguments go in as (from = toY, to = fromY), so the root scrolls from scrollY
            // -screenHeight, with its content pushed one screen down, back to fromY over 500 ms.
            ScrollerAnimation scrollerAnimation = new ScrollerAnimation(detailRootView, toY, fromY, 500);
            if (iGetter != null) {
                iGetter.modifyAnimState(true);
            }
            scrollerAnimation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (iGetter != null) {
                        iGetter.modifyAnimState(false);
                    }
                    detailRootView.setAnimUpRun(false);
                    detailRootView.clearAnimation();
                    detailRootView.setVisibility(View.VISIBLE);
                    detailRootView.setMove(moveTo);
                    if (!isShown) {
                        cinemaFilterLayout.setVisibility(View.INVISIBLE);
                        posterFlowLayout.setVisibility(View.INVISIBLE);
                        posterListView.scrollTo(0, 0);
                    }
                    maskVisible(posterListView, true);
                }
            });
            detailRootView.startAnimation(scrollerAnimation);
            // This overload allows a null bottomFunctionLayout. cinemaFilterLayout is used without
            // a check whenever isShown is false.
            if (bottomFunctionLayout != null) {
                bottomFunctionLayout.setVisibility(View.VISIBLE);
                TranslateAnimation detailAnimationUp = new TranslateAnimation(0, 0, bottomFunctionLayout.getHeight(), 0);
                // The 500 ms offset matches the root scroll's duration, so the bottom bar slides
                // up only after the content has settled.
                detailAnimationUp.setStartOffset(500);
                detailAnimationUp.setDuration(150);
                bottomFunctionLayout.startAnimation(detailAnimationUp);
            }
            if (!isShown) {
                cinemaFilterLayout.setVisibility(View.INVISIBLE);
                posterFlowLayout.setVisibility(View.VISIBLE);
                posterFlowLayout.findViewById(R.id.movie_picture_mask).setVisibility(View.GONE);
                animPoster(posterListView, posterFlowLayout);
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    public interface IDetailInterceptor {
        void modifyAnimState(boolean forwardOrHide);

        boolean onMusicIndicatorClick();

        void hideFriendCommentTip();
    }

    public interface PullStatusChange {
        void callback(boolean visible);
    }


    public void setLikeBtn(ImageView likeBtn, boolean likeStatus) {
        this.mLikeBtn = likeBtn;
        this.mLiked = likeStatus;
    }

    //头部view visible
    public void topViewAnimShow(final DetailBaseHeadedViewPager detailRootView, final MoviePosterListView posterListView, View bottomFunctionLayout, View posterFlowLayout) {
        try {
            if (!posterListView.getScroller().isFinished()) {
                posterListView.getScroller().forceFinished(true);
            }
            int toY;
            int fromY;
            final boolean isShown;
            final int moveTo;
            if (posterListView.getScrollY() > ScreenUtils.getPanelWidth(mActivity)) {
                toY = -ScreenUtils.getScreenHeight(mActivity);
                fromY = 0;
                moveTo = 0;
                isShown = false;
            } else {
                toY = -ScreenUtils.getScreenHeight(mActivity);
                fromY = posterListView.getScrollY();
                moveTo = posterListView.getScrollY();
                isShown = true;
            }
            // Same arguments as the overload above: the root scrolls from -screenHeight to fromY
            // over 500 ms.
            ScrollerAnimation scrollerAnimation = new ScrollerAnimation(detailRootView, toY, fromY, 500);
            if (iGetter != null) {
                iGetter.modifyAnimState(true);
            }
            scrollerAnimation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (iGetter != null) {
                        iGetter.modifyAnimState(false);
                    }
                    detailRootView.setAnimUpRun(false);
                    detailRootView.clearAnimation();
                    detailRootView.setVisibility(View.VISIBLE);
                    detailRootView.setMove(moveTo);
                    if (!isShown) {
                        posterFlowLayout.setVisibility(View.INVISIBLE);
                        posterListView.scrollTo(0, 0);
                    }
                    maskVisible(posterListView, true);
                }
            });
            detailRootView.startAnimation(scrollerAnimation);
            // Here bottomFunctionLayout must not be null. Otherwise the exception is logged and
            // the later steps are skipped.
            bottomFunctionLayout.setVisibility(View.VISIBLE);
            TranslateAnimation detailAnimationUp = new TranslateAnimation(0, 0, bottomFunctionLayout.getHeight(), 0);
            detailAnimationUp.setStartOffset(500);
            detailAnimationUp.setDuration(150);
            bottomFunctionLayout.startAnimation(detailAnimationUp);
            if (!isShown) {
                posterFlowLayout.setVisibility(View.VISIBLE);
                posterFlowLayout.findViewById(R.id.movie_picture_mask).setVisibility(View.GONE);
                animPoster(posterListView, posterFlowLayout);
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

}
