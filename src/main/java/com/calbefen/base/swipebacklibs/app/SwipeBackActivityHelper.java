package com.calbefen.base.swipebacklibs.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.calbefen.R;
import com.calbefen.base.swipebacklibs.SwipeBackLayout;

import java.lang.reflect.Method;

/**
 * Wraps an activity's content in a SwipeBackLayout and switches window translucency through hidden
 * Activity methods. onActivityCreate must run before onPostCreate.
 */
public class SwipeBackActivityHelper {
    public static final String TAG = "SwipeBackActivityHelper";
    public boolean enableSwipe = true;
    public Activity mActivity;

    public static boolean isSupportSwipe() {
        return supportSwipe;
    }

    /**
     * This is static, so one reflection failure in any helper turns off the from-translucent step
     * for every later helper.
     */
    public static boolean supportSwipe = true;
    public SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 通过反射调用Activity的convertFromTranslucent，使Activity恢复不透明；
     * 反射失败时不再支持滑动返回
     */
    public void convertActivityFromTranslucent() {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(mActivity);
        } catch (Exception e) {
            supportSwipe = false;
            Log.i(TAG, e.toString(), e);
        }
    }

    /**
     * 将Activity变透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public void convertActivityToTranslucent() {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // This keeps the last nested class whose name matches. If none matches, the method
            // lookup below fails and the error is only logged.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = null;
            // From API 20 the hidden method also takes ActivityOptions; both arguments are passed
            // as null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                method = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListenerClazz, ActivityOptions.class);
                method.setAccessible(true);
                method.invoke(mActivity, null, null);
            } else {
                method = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListenerClazz);
                method.setAccessible(true);
                // Wrapping null in an Object[] passes one null argument; a bare null would be
                // taken as the whole argument array.
                method.invoke(mActivity, new Object[]{
                        null
                });
            }
        } catch (Exception e) {
            // Unlike convertActivityFromTranslucent, a failure here leaves supportSwipe unchanged.
            Log.i(TAG, e.toString(), e);
        }
    }

    public View findViewById(int id) {
        if (mSwipeBackLayout != null) {
            return mSwipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    /**
     * 这个必须在Activity的onCreate方法中调用
     */
    public void onActivityCreate() {
        // A transparent window background and no decor background let the activity underneath show
        // through during a drag.
        mActivity.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mActivity.getWindow().getDecorView().setBackgroundDrawable(null);
        // This is inflated without a parent; attachToActivity in onPostCreate puts it in place.
        mSwipeBackLayout = (SwipeBackLayout) LayoutInflater.from(mActivity)
                .inflate(R.layout.swipeback_layout_, null);
        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // The window turns translucent only when an edge drag starts and stays opaque
                // otherwise.
                if (enableSwipe)
                    convertActivityToTranslucent();
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    /**
     * 这个必须在Activity的onPostCreate中调用
     */
    public void onPostCreate(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
        // Runs after onCreate, so the content view set there already exists when the layout
        // attaches.
        mSwipeBackLayout.attachToActivity(mActivity);
        // The window is made opaque again after setup. This is skipped when swipe is disabled or
        // reflection failed before.
        if (supportSwipe && enableSwipe) {
            convertActivityFromTranslucent();
        }
    }
}
