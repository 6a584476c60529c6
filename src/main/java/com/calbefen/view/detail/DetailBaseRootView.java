package com.calbefen.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.viewpager.widget.ViewPager;

import com.calbefen.base.SimpleAnimationListener;
import com.calbefen.util.ScreenUtils;
import com.calbefen.view.autoloadview.WalaRecycleViewControl;
import com.calbefen.view.preview.BigImagePreview;

public class DetailBaseRootView extends DetailBaseHeadedViewPager {

    /**
     * Set while a header slide runs, so a second slide cannot start until it ends.
     */
    public boolean isAniming = false;
    public WalaRecycleViewControl walaListView;

    public DetailBaseRootView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
    }

    @Override
    public void getHeadView() {

    }

    public String getRelatedTitle() {
        return "";
    }

    public String getRelatedTag() {
        return null;
    }

    public String getRelatedId() {
        return null;
    }

    @Override
    public int getViewPagerHeight() {
        // Screen height minus the status bar, e.g. 1920 - 72 = 1848 px.
        return ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getSystemStatusBarHeight(mContext);
    }

    /**
     * Hides the header only when it is visible, or shows it only when it is not, and never while a
     * slide is running. A request that arrives mid-slide is dropped, but the listener is still
     * told.
     */
    public void onScrollerShow(boolean isShow) {//底部展示有变化显示或隐藏
        if ((isAniming || !isShow) && !isAniming && !isShow && headView.getVisibility() == View.VISIBLE) {
            Animation outAnimation = new TranslateAnimation(0, 0, 0, -getHeadHeight());
            outAnimation.setDuration(200);
            outAnimation.setAnimationListener(new SimpleAnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAniming = false;
                }

            });
            isAniming = true;

            // The slide-out is attached before the view is hidden.
            headView.startAnimation(outAnimation);
            headView.setVisibility(View.GONE);
        } else if ((isAniming || isShow) && !isAniming && isShow && headView.getVisibility() != View.VISIBLE) {
            Animation inAnimation = new TranslateAnimation(0, 0, -getHeadHeight(), 0);
            inAnimation.setDuration(200);
            inAnimation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    isAniming = false;
                }
            });
            isAniming = true;

            // The header is made visible first so the slide-in is drawn.
            headView.setVisibility(View.VISIBLE);
            headView.startAnimation(inAnimation);
        }
        if (scrollerListener != null) {
            scrollerListener.onScrollerShow(isShow);
        }
    }

    @Override
    public void scrollTop() {
        super.scrollTop();
        // Reaching the top always asks for the header back.
        onScrollerShow(true);
    }

    public void setBigImg(BigImagePreview bigImg) {
        // walaListView must be assigned before this is called.
        this.walaListView.setBigImg(bigImg);
    }

    public void updateBindState() {
        this.walaListView.updateBindState();
    }

    @Override
    public void scrollTop(boolean clickedTabTitle) {
        super.scrollTop(clickedTabTitle);
        onScrollerShow(true);
    }

    public void selectTab(int index) {
        ViewPager mainViewPager = this.mainViewPager;
        // Does nothing until the pager exists.
        if(mainViewPager != null)
            mainViewPager.setCurrentItem(index);
    }
}
