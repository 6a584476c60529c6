/*
 * Hosts a page fragment inside a React-managed FrameLayout and shows or hides it on command.
 * setPageUrl asks PageFragmentFactory for a fragment and adds it through the nearest fragment
 * manager, using this view's own id as the container; if the view is not yet under the root view,
 * mounting waits until it is attached to a window. onDisappear snapshots the fragment into a
 * placeholder image and hides it, and onAppear shows it again and drops the placeholder after a
 * short delay. requestLayout and forceLayout schedule an explicit measure and layout pass.
 */
package com.meituan.android.mrn.component.pageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.bottomSheet.BottomSheetCoreView;
import com.meituan.android.mrn.component.utils.ViewUtils;

public class PageContainerView extends FrameLayout implements BottomSheetCoreView {

    public String pageUrl;

    public Fragment fragment;

    public ImageView placeholderView;

    /**
     * Set when mountFragment could not find this view under the root view; the attach listener
     * then retries the mount once and clears it.
     */
    public boolean pendingMount = false;

    /**
     * Cached by getFragmentManager after the first non-null lookup; a null result is looked up
     * again on the next call.
     */
    public FragmentManager fragmentManager = null;

    private int getContainerId() {
        return getId();
    }

    private FragmentManager getFragmentManager() {
        if (fragmentManager == null) {
            long costStart = System.currentTimeMillis();
            fragmentManager = ViewUtils.findFragmentManager(this);
            long costTime = System.currentTimeMillis() - costStart;
            Log.d("MRNPageView", "ViewGroupUtils.getFragmentManager costTime:" + costTime + "ms");
        }
        return fragmentManager;
    }

    private String getFragmentTag() {
        // The tag depends on the view id, e.g. id 42 gives mrn_page_fragment_42, so each
        // container's fragment has its own tag.
        return String.format("mrn_page_fragment_%s", getContainerId());
    }

    public PageContainerView(@NonNull ThemedReactContext reactContext) {
        super(reactContext);
        this.init(reactContext);
    }

    /**
     * Measures at exactly the current width and height and lays out at the current bounds, so
     * children added by fragment transactions get sized and placed at the container's size.
     */
    public final Runnable remeasureRunnable = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    public final Runnable hidePlaceholderRunnable = new Runnable() {
        @Override
        public void run() {
            if (placeholderView != null) {
                placeholderView.setVisibility(GONE);
            }
        }
    };

    public final OnAttachStateChangeListener attachStateListener = new OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (pendingMount) {
                mountFragment();
                pendingMount = false;
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // 不需要处理
        }
    };

    public final void init(Context context) {
        // This listener completes a mount that mountFragment deferred; release removes it again.
        this.addOnAttachStateChangeListener(attachStateListener);
        placeholderView = new ImageView(getContext());
        // Added as the first child, so fragment views added later by transactions draw above it;
        // hideWithSnapshot is what makes it visible.
        addView(placeholderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        placeholderView.setVisibility(GONE);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (getContext() == null) {
            return;
        }
        // Removing any pending run first collapses several layout requests within one message-loop
        // pass into a single remeasure.
        removeCallbacks(remeasureRunnable);
        post(remeasureRunnable);
    }

    @Override
    public void forceLayout() {
        super.forceLayout();
        if (getContext() == null) {
            return;
        }
        removeCallbacks(remeasureRunnable);
        post(remeasureRunnable);
    }

    public final Bitmap captureSnapshot() {
        if (fragment == null) {
            // 空fragment不需要快照
            return null;
        }
        View view = fragment.getView();
        if (view == null) {
            return null;
        }
        // Width comes from the view and height from its on-screen visible part, clamped to the
        // cache height; e.g. a 1080x1920 cache with an 800px-tall visible rect yields a 1080x800
        // bitmap.
        int width = view.getWidth();
        Rect rectangle = new Rect();
        view.getGlobalVisibleRect(rectangle);
        int height = rectangle.height();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        try {
            Bitmap combineBitmap;
            Bitmap drawingCache = view.getDrawingCache();
            if (drawingCache != null) {
                combineBitmap = Bitmap.createBitmap(drawingCache, 0, 0, width,
                        Math.min(height, drawingCache.getHeight()), null, false);
            } else {
                return null;
            }
            return combineBitmap;
        } catch (Throwable e) {
            Log.e("MRNPageView", "takeScreenShot", e);
            return null;
        } finally {
            view.setDrawingCacheEnabled(false);
        }
    }

    public final void removeFragment() {
        // Nothing to do when the fragment was never added, for example while its mount is still
        // pending.
        if (fragment != null && fragment.isAdded()) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    public final void mountFragment() {
        if (fragment == null) {
            // 空fragment不需要添加
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            Log.e("MRNPageView", "mountFragment but fragment manager is null!");
            return;
        }
        if (hasReactContext()) {
            FrameLayout uiManagerRootContainer = ViewUtils.findRootView(this);
            if (uiManagerRootContainer == null) {
                pendingMount = true;
                return;
            }
            // The container id must be findable under the root view before a transaction can add
            // into it, so the mount waits for the attach listener instead.
            if (uiManagerRootContainer.findViewById(getContainerId()) == null) {
                // 容器尚未出现在根视图中，等attach到window后再挂载
                pendingMount = true;
                return;
            }
        }
        // 上述情况都不满足, 即正常情况马上挂载fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commit is asynchronous, so the fragment's view appears in this container on a later
        // pass.
        transaction.add(getContainerId(), fragment, getFragmentTag());
        transaction.commit();
    }

    public void setPageUrl(String url) {
        if (getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.equals(this.pageUrl)) {
            return;
        }

        // Order matters: removeFragment works on the current fragment field, so it must run before
        // createFragment replaces that field.
        this.pageUrl = url;
        // 销毁旧fragment
        removeFragment();

        // 创建新fragment
        createFragment(url);

        // 添加动作
        mountFragment();
    }

    public final void hideWithSnapshot() {
        if (this.fragment == null) {
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // Only a resumed fragment is snapshotted and hidden; otherwise the call does nothing.
        if (this.fragment.isResumed()) {
            try {
                // The snapshot stands in for the fragment so the area is not blank while it is
                // hidden; any failure here is swallowed so the hide still happens.
                Bitmap bitmap = captureSnapshot();
                if (bitmap != null) {
                    placeholderView.setImageBitmap(bitmap);
                    placeholderView.setVisibility(VISIBLE);
                }
            } catch (Throwable ignore) {
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(this.fragment);
            transaction.commit();
        }
    }

    public final boolean hasReactContext() {
        return getContext() instanceof ThemedReactContext;
    }

    public final void showFragment() {
        if (this.fragment == null) {
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // Only a hidden fragment is shown, so repeated appear commands do not stack transactions
        // or timers.
        if (this.fragment.isHidden()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(this.fragment);
            transaction.commit();
            // 延迟隐藏占位图
            removeCallbacks(hidePlaceholderRunnable);
            // The snapshot stays up for 200 ms after the show is committed; removing the pending
            // run first restarts that delay.
            postDelayed(hidePlaceholderRunnable, 200);
        }
    }

    public Fragment createFragment(String url) {
        this.fragment = PageFragmentFactory.createFragment(getContext(), url);
        return fragment;
    }

    public void release() {
        removeFragment();
        removeOnAttachStateChangeListener(attachStateListener);
    }

    public void onAppear() {
        showFragment();
    }

    // 配合didAppear方法，实现隐藏而非移除
    public void onDisappear() {
        hideWithSnapshot();
    }
}
