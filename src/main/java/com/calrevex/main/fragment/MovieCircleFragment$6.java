package com.calrevex.main.fragment;

import androidx.viewpager.widget.ViewPager;

import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Page-change listener for the owner's square/follow pager. Only page selection does work; the
 * scroll callbacks are empty.
 */
public class MovieCircleFragment$6 implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MovieCircleFragment owner;

    public MovieCircleFragment$6(MovieCircleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c5f229559fb5f855792e2942456a0f38", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "c5f229559fb5f855792e2942456a0f38", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Position 0 selects the square tab, and every other position selects the follow tab. A
        // null tab is skipped.
        if (position == 0) {
            if (this.owner.mSquareTab != null) {
                this.owner.mSquareTab.select();
            }
        } else if (this.owner.mFollowTab != null) {
            this.owner.mFollowTab.select();
        }
        // While sqLoading is true, nothing is scheduled. Otherwise the captured position is
        // handled 200 ms later, so quick page changes can queue several runnables.
        if (!this.owner.sqLoading) {
            this.owner.mHandler.postDelayed(MovieCircleFragment$6$$Lambda$1.lambdaFactory$(this, position), 200L);
        }
        this.owner.showLoginLayout();
        // The event label is "发现" for page 0 and "关注" for any other page.
        this.owner.doUmengCustomEvent("MovieTimeline_enter", position == 0 ? "发现" : "关注");
    }

    // 首次切到广场页时先读缓存再加载列表
    final void _lambda$onPageSelected$325(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "625f2d8ebe19438961af68861776607d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "625f2d8ebe19438961af68861776607d", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The "select" event is recorded on every run; "load" is recorded only on the first run
        // for page 0.
        DensityUtil.recordEvent("square", "select");
        if (position == 0 && !this.owner.sqFirstLoad) {
            // The flag is set before loading starts, so later selections of page 0 never reload
            // from here.
            this.owner.sqFirstLoad = true;
            this.owner.loadSquareFromCache();
            this.owner.loadSquare(this.owner.sqCommentFrom, this.owner.walaMaxNum, "");
            DensityUtil.recordEvent("square", "load");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
