package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.calrevex.base.AnimationEndListener;
import com.calrevex.model.Comment;
import com.calrevex.util.ScreenUtil;
import com.calrevex.views.autoloadview.WalaRecycleViewControl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.calbefen.view.detail.DetailBaseHeadedViewPager;

/**
 * Detail page root that slides headView in and out as the content scrolls, and passes comment
 * calls on to walaListView.
 */
public class DetailBaseRootView extends DetailBaseHeadedViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected WalaRecycleViewControl walaListView;
    /**
     * True while a head slide runs. onScrollerShow ignores new show or hide requests until the
     * animation's end callback clears it, so two slides never overlap.
     */
    private boolean isAniming = false;

    public DetailBaseRootView(final Context mContext, final AttributeSet attrs) {
        super(mContext, attrs);
        // If a hot patch is loaded for this constructor, the patched body runs and the default
        // body is skipped. Every method below follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{mContext, attrs}, this, changeQuickRedirect, false, "a31dea74957653800a52e62b28476f8b", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContext, attrs}, this, changeQuickRedirect, false, "a31dea74957653800a52e62b28476f8b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.mContext = mContext;
    }

    @Override
    public int getViewPagerHeight(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c36b7c2bbb982018f0e064d80eb2e156", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c36b7c2bbb982018f0e064d80eb2e156", new Class[0], Integer.TYPE);
        }
        // Full screen height minus the status bar, e.g. 1920 - 75 = 1845 px, so the pager fills
        // everything below the status bar.
        return ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.getStatusBarHeight(mContext);
    }

    @Override
    public void getHeadView() {

    }

    public void selectTab(final int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, "e208ce55b0f1b01d9cdec858f4b70786", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, "e208ce55b0f1b01d9cdec858f4b70786", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Calls made before mainViewPager exists are ignored.
        if (mainViewPager != null)
            mainViewPager.setCurrentItem(index);
    }

    /**
     * Base default is null, so callers must handle a missing tag or id.
     */
    public String getRelatedTag(){
        return null;
    }

    public String getRelatedId(){
        return null;
    }

    /**
     * Empty string rather than null.
     */
    public String getRelatedTitle(){
        return "";
    }

    /**
     * Shows or hides headView with a 200 ms vertical slide of one head height. A request that
     * arrives while a slide runs, or that matches the current visibility, changes nothing.
     * scrollerListener is still told on every call.
     */
    public void onScrollerShow(final boolean isShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (isShow ? 1 : 0))}, this, changeQuickRedirect, false, "2beef79cb4d6d3989f086c178864941d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (isShow ? 1 : 0))}, this, changeQuickRedirect, false, "2beef79cb4d6d3989f086c178864941d", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (!isAniming && isShow) {
            if (headView.getVisibility() != VISIBLE) {
                // Slides in from one head height above its resting place, e.g. -120 to 0 for a 120
                // px head.
                TranslateAnimation tranAnimation = new TranslateAnimation(0, 0, -getHeadHeight(), 0);
                tranAnimation.setDuration(200);
                tranAnimation.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "045b53468916a8183da8a286eb1fdad2", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "045b53468916a8183da8a286eb1fdad2", new Class[]{Animation.class}, Void.TYPE);
                            return;
                        }
                        isAniming = false;
                    }
                });
                isAniming = true;
                // Made visible before the animation starts so the slide-in is drawn.
                headView.setVisibility(VISIBLE);
                headView.startAnimation(tranAnimation);
            }
        } else {
            if (!isAniming && !isShow) {
                if (headView.getVisibility() == VISIBLE) {
                    TranslateAnimation tranAnimation = new TranslateAnimation(0, 0, 0, -getHeadHeight());
                    tranAnimation.setDuration(200);
                    tranAnimation.setAnimationListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "8dc20daeae00d884fba267e1cc2aa471", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "8dc20daeae00d884fba267e1cc2aa471", new Class[]{Animation.class}, Void.TYPE);
                                return;
                            }
                            isAniming = false;
                        }
                    });
                    isAniming = true;
                    headView.startAnimation(tranAnimation);
                    // The hidden state is set at once, not on animation end. isAniming still
                    // blocks new requests until the 200 ms slide ends.
                    headView.setVisibility(GONE);
                }
            }
        }
        // Notified whether or not an animation started.
        if (scrollerListener != null) {
            scrollerListener.onScrollerShow(isShow);
        }
    }

    @Override
    public void scrollTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2712c27e534dc765aced5950c089ec17", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2712c27e534dc765aced5950c089ec17", new Class[0], Void.TYPE);
            return;
        }
        // After scrolling to the top, the head is always asked to show again. The request is
        // dropped if a slide is still running.
        super.scrollTop();
        onScrollerShow(true);
    }

    @Override
    public void scrollTop(final boolean isTabChanged) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (isTabChanged ? 1 : 0))}, this, changeQuickRedirect, false, "32807e76e0e79c7d585a888f94275b82", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (isTabChanged ? 1 : 0))}, this, changeQuickRedirect, false, "32807e76e0e79c7d585a888f94275b82", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.scrollTop(isTabChanged);
        onScrollerShow(true);
    }

    public void setTmpComment(final Comment tmpComment) {
        if (PatchProxy.isSupport(new Object[]{tmpComment}, this, changeQuickRedirect, false, "14ad2bc808617e2671daf4cc0d00074f", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tmpComment}, this, changeQuickRedirect, false, "14ad2bc808617e2671daf4cc0d00074f", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        if (walaListView != null){
            walaListView.setTmpComment(tmpComment);
        }
    }

    public Comment getTmpComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9686a0f5111afcd2088c611eccffa06", 4611686018427387904L, new Class[0], Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9686a0f5111afcd2088c611eccffa06", new Class[0], Comment.class);
        }
        // Requires walaListView to be set before this is called. The same holds for
        // updateBindState and setBigImg.
        return walaListView.getTmpComment();
    }

    public void updateBindState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31a19893c7e58a81a7eed783489efe34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31a19893c7e58a81a7eed783489efe34", new Class[0], Void.TYPE);
            return;
        }
        walaListView.updateBindState();
    }

    public void setBigImg(final BigImagePreview bigImg) {
        if (PatchProxy.isSupport(new Object[]{bigImg}, this, changeQuickRedirect, false, "9276232e0ca5f2bb2a3323811c58a4a2", 4611686018427387904L, new Class[]{BigImagePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bigImg}, this, changeQuickRedirect, false, "9276232e0ca5f2bb2a3323811c58a4a2", new Class[]{BigImagePreview.class}, Void.TYPE);
            return;
        }
        walaListView.setBigImg(bigImg);
    }

}
