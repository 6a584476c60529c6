package com.calrevex.activity.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.views.RadiusAnimView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimatorEndListener;
import unnamed.ScreenUtil;
import com.calrevex.util.DensityUtil;

/**
 * 搜索界面动画
 */
public class SearchAnimationHelper {
    private final long DURATION = 300;
    private final View searchPanel;
    private View searchBottom;
    private final RadiusAnimView searchAnimBk;
    private final View searchCloseBtn;
    private final View searchCancleBtn;
    private final View searchInput;
    private final View searchTopPanel;
    private SearchAllActivity searchAllActivity;

    public SearchAnimationHelper(SearchAllActivity searchAllActivity) {
        super();
        this.searchAllActivity = searchAllActivity;
        searchPanel = searchAllActivity.findViewById(R.id.search_panel);
        searchBottom = searchAllActivity.findViewById(R.id.search_bottom);
        searchAnimBk = (RadiusAnimView) searchAllActivity.findViewById(R.id.search_anim_bk);
        searchCloseBtn = searchAllActivity.findViewById(R.id.search_close_btn);
        searchCancleBtn = searchAllActivity.findViewById(R.id.cancel);
        //根据类型选择搜索输入框
        if (searchAllActivity.isMovieType) {
            searchInput = searchAllActivity.findViewById(R.id.search_movie_content);
        } else {
            searchInput = searchAllActivity.findViewById(R.id.search_src_text);
        }
        searchTopPanel = searchAllActivity.findViewById(R.id.search_top_panel);
        //状态栏占位,动态设置上边距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchAllActivity.findViewById(R.id.actionbar_status).getLayoutParams();
        // The status bar placeholder is pushed down by exactly the status bar height.
        layoutParams.topMargin = searchAllActivity.getStatusBarHeight();
        //设置搜索按钮
        ((ImageView) searchAllActivity.findViewById(R.id.actionbar_side_icon)).setImageResource(R.drawable.icon_searchhome);
        //开启动画
        applyInAnim();
    }

    private AnimatorSet createAnim(final boolean isIn) {
        // On entry the views are made visible first so their fades and slides can be seen. Exit
        // leaves visibility to the caller, e.g. hide().
        if (isIn) {
            searchAnimBk.setVisibility(View.VISIBLE);
            searchCloseBtn.setVisibility(View.VISIBLE);
            searchCancleBtn.setVisibility(View.VISIBLE);
            searchBottom.setVisibility(View.VISIBLE);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> allAnimators = new ArrayList<Animator>();
        final int screenWidth = ScreenUtil.getScreenWidth(searchAllActivity);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(searchCloseBtn, "alpha", isIn ? 0 : 1, isIn ? 1 : 0);
        alphaAnimator.setDuration(DURATION);
        allAnimators.add(alphaAnimator);
        ObjectAnimator alphaCancel = ObjectAnimator.ofFloat(searchCancleBtn, "alpha", isIn ? 0 : 1, isIn ? 1 : 0);
        alphaCancel.setDuration(DURATION);
        allAnimators.add(alphaCancel);
        // The bottom panel slides in from one full height below its place and slides back out the
        // same distance.
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(searchBottom, "translationY", isIn ? searchBottom.getHeight() : 0, isIn ? 0 : searchBottom.getHeight());
        bottomAnim.setDuration(DURATION);
        allAnimators.add(bottomAnim);
        ObjectAnimator topViewAnim = ObjectAnimator.ofFloat(searchAllActivity.searchMovieTopView, "translationY", isIn ? searchAllActivity.searchMovieTopView.getHeight() + searchBottom.getHeight() : 0, isIn ? 0 : searchAllActivity.searchMovieTopView.getHeight() + searchBottom.getHeight());
        bottomAnim.setDuration(DURATION);
        allAnimators.add(topViewAnim);

        final int statusHeight = searchAllActivity.getStatusBarHeight();
        int rectHeight = searchTopPanel.getHeight();
        // Before layout the panel height is 0, so the search_top dimension plus the status bar
        // height is used instead.
        if (rectHeight == 0) {
            rectHeight = searchAllActivity.getResources().getDimensionPixelSize(R.dimen.search_top) + statusHeight;
        }
        searchAnimBk.getLayoutParams().height = rectHeight;
        final int startLeft = DensityUtil.dp2px(searchAllActivity, 10);
        final int endLeft = DensityUtil.dp2px(searchAllActivity, 80);
        int rectRight = searchAnimBk.getWidth();
        if (rectRight == 0) {
            rectRight = ScreenUtil.getScreenWidth(searchAllActivity);
        }
        // The right edge reaches 5 px past the width, e.g. 1080 → 1085.
        rectRight = rectRight + 5;
        if (searchAllActivity.getActionBarHeight() == 0) {
            DensityUtil.dp2px(searchAllActivity, 20);
        } else {
            searchAllActivity.getActionBarHeight();
        }
        // This inset is applied above and below the small shape, which shrinks its height by twice
        // the inset. For example, rectHeight 150 with a 15 px inset gives 120.
        final int marginTopBottom = DensityUtil.dp2px(searchAllActivity, 5);
        if (isIn) {
            if (statusHeight != 0) {
                // With a status bar, entry runs in two steps that add up to DURATION. First, 60
                // ms: radius 50→40, moving up to the status bar line. Then, after a 60 ms delay,
                // 240 ms: out to the full right edge with radius 0.
                ObjectAnimator alphaLoc1 = ObjectAnimator.ofObject(this, "bgLoc", new PointEvaluator(), new RadiusAnimView.SimplePoint(50, 0, startLeft, statusHeight + marginTopBottom, rectHeight - marginTopBottom * 2), new RadiusAnimView.SimplePoint(40, 0, endLeft, statusHeight, rectHeight));
                alphaLoc1.setDuration(60);
                allAnimators.add(alphaLoc1);
                ObjectAnimator alphaLoc2 = ObjectAnimator.ofObject(this, "bgLoc", new PointEvaluator(), new RadiusAnimView.SimplePoint(40, 0, endLeft, statusHeight, rectHeight), new RadiusAnimView.SimplePoint(0, 0, rectRight, 0, rectHeight));
                alphaLoc2.setStartDelay(60);
                alphaLoc2.setDuration(240);
                allAnimators.add(alphaLoc2);
            } else {
                ObjectAnimator alphaLoc1 = ObjectAnimator.ofObject(this, "bgLoc", new PointEvaluator(), new RadiusAnimView.SimplePoint(50, 0, startLeft, marginTopBottom, rectHeight - marginTopBottom * 2), new RadiusAnimView.SimplePoint(0, 0, rectRight, 0, rectHeight));
                alphaLoc1.setDuration(DURATION);
                allAnimators.add(alphaLoc1);
            }
        } else {
            if (statusHeight != 0) {
                // Exit mirrors entry: 240 ms back to the status bar shape, then 60 ms (delayed 240
                // ms) to the small rounded shape, 300 ms in total.
                ObjectAnimator alphaLoc1 = ObjectAnimator.ofObject(this, "bgLoc", new PointEvaluator(), new RadiusAnimView.SimplePoint(0, 0, rectRight, 0, rectHeight), new RadiusAnimView.SimplePoint(40, 0, endLeft, statusHeight, rectHeight));
                alphaLoc1.setDuration(240);
                allAnimators.add(alphaLoc1);
                ObjectAnimator alphaLoc2 = ObjectAnimator.ofObject(this, "bgLoc", new PointEvaluator(), new RadiusAnimView.SimplePoint(40, 0, endLeft, statusHeight, rectHeight), new RadiusAnimView.SimplePoint(50, 0, startLeft, statusHeight+marginTopBottom, rectHeight - marginTopBottom * 2));
                alphaLoc2.setStartDelay(240);
                alphaLoc2.setDuration(60);
                allAnimators.add(alphaLoc2);
            } else {
                ObjectAnimator alphaLoc1 = ObjectAnimator.ofObject(this, "bgLoc", new PointEvaluator(), new RadiusAnimView.SimplePoint(0, 0, rectRight, 0, rectHeight), new RadiusAnimView.SimplePoint(50, 0, startLeft, marginTopBottom, rectHeight - marginTopBottom * 2));
                alphaLoc1.setDuration(DURATION);
                allAnimators.add(alphaLoc1);
            }
        }

        // Everything starts at once; the two-step shapes stay in sequence only through their start
        // delays.
        animatorSet.playTogether(allAnimators);
        return animatorSet;
    }

    /**
     * 隐藏搜索面板
     */
    public void hide() {
        searchPanel.setVisibility(View.GONE);
        searchPanel.invalidate();
    }

    /**
     * The caller's listener receives the end of the exit animation.
     */
    public void applyOutAnim(final Animator.AnimatorListener listener) {
        AnimatorSet animatorSet = createAnim(false);
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    //region  自定义估值器
    public void setBgLoc(RadiusAnimView.SimplePoint loc) {
        searchAnimBk.setSimplePoint(loc);
    }

    /**
     * Each of the five fields is interpolated linearly. For example, radius 50→40 at fraction 0.5
     * gives 45. A new point is built for every frame.
     */
    public class PointEvaluator implements TypeEvaluator<RadiusAnimView.SimplePoint> {

        @Override
        public RadiusAnimView.SimplePoint evaluate(float fraction, RadiusAnimView.SimplePoint startValue, RadiusAnimView.SimplePoint endValue) {
            return new RadiusAnimView.SimplePoint(startValue.radius + (endValue.radius - startValue.radius) * fraction, startValue.startX + (endValue.startX - startValue.startX) * fraction, startValue.endX + (endValue.endX - startValue.endX) * fraction, startValue.startY + (endValue.startY - startValue.startY) * fraction, startValue.endY + (endValue.endY - startValue.endY) * fraction);
        }
    }

    private void applyInAnim() {
        // Posting delays building the animation until after the current message, so the views may
        // already be laid out and report real sizes. createAnim still falls back when a height or
        // width is 0.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = createAnim(true);
                animatorSet.addListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        searchInput.setVisibility(View.VISIBLE);
                        searchInput.requestFocus();
                        searchAllActivity.showKeyBoard();
                    }
                });
                animatorSet.start();
            }
        });
    }
}
