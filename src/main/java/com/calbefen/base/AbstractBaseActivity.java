package com.calbefen.base;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;

import androidx.fragment.app.FragmentActivity;

import com.calbefen.R;
import com.calrevex.base.EventTracker;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.util.StubActionBar;
import com.calbefen.view.preview.BigImagePreview;
import com.calbefen.view.preview.BigImagePreviewWrapper;

/**
 * Activity的基类，主要是涉及ActionBar的一些操作
 */
public class AbstractBaseActivity extends FragmentActivity implements
        Provider<BigImagePreview> {

    /**
     * Holds the runtime subclass name, not this class's.
     */
    public final String TAG = this.getClass().getSimpleName();

    public BigImagePreviewWrapper mBigImagePreview;

    public boolean activityFinish;


    public static final boolean OPEN_SELFSIZE_HEADER_HEIGHT = true;

    public boolean activityActive = false;

    public void backToMainActivity() {
        Uri uri =
                Uri.parse("calrevex://com.calrevex.movie/hometab").buildUpon().build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // CLEAR_TOP removes activities above the home target if it is already in the task. This
        // activity then finishes itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void enableHomeAsUp(boolean homeAsUpEnable) {
        getBaseActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseActionBar().setHomeButtonEnabled(true);
        getBaseActionBar().setDisplayShowTitleEnabled(true);
        getBaseActionBar().setDisplayUseLogoEnabled(false);
        getBaseActionBar().setDisplayShowHomeEnabled(false);
    }

    /**
     * 统计界面时长是否open
     */
    public boolean openActivityDurationTrack() {
        return true;
    }

    //设置沉浸式状态栏
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    //设置沉浸式导航栏
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentNavigation(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    public void setFullScreenMode(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setActionBarColor(int color) {
        getBaseActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(color)));
    }

    public void setSystemUI(boolean on) {
        View decorView = getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (on) {
            visibility = visibility | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        } else {
            visibility = visibility & ~View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    public int getMovieHeaderHeight() {
        // A positive cached value from ScreenUtils is returned without measuring again.
        if (ScreenUtils.getCachedWidth() > 0) {
            return ScreenUtils.getCachedWidth();
        }
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        if (metrics.widthPixels > 0) {
            // A fresh value is two thirds of the screen width, e.g. 1080 px wide gives 720.
            ScreenUtils.setCachedWidth(metrics.widthPixels * 2 / 3);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                ScreenUtils.setCachedWidth(ScreenUtils.getCachedWidth() - ScreenUtils.getStatusBarHeightByReflection(this));
            }

            //高度不超过屏幕高度的一半
            if (metrics.heightPixels > 0) {
                // Capped at half the screen height, e.g. 1080x1280 gives 720, cut to 640.
                if (ScreenUtils.getCachedWidth() > metrics.heightPixels / 2) {
                    ScreenUtils.setCachedWidth(metrics.heightPixels / 2);
                }
            }
        } else {
            // Used only when the display reports no width.
            ScreenUtils.setCachedWidth(getResources().getDimensionPixelOffset(com.calbefen.R.dimen.movie_home_ad_big));
        }

        return ScreenUtils.getCachedWidth();
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Resources res = getResources();
            // Read from the platform dimen. It stays 0 below KitKat or when the resource is
            // absent.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    public void hideActionBar() {
        getBaseActionBar().hide();
    }

    public void showActionBar() {
        getBaseActionBar().show();
    }

    /**
     * Reports a custom statistics event; an empty label is replaced by the event id.
     */
    public void doUmengCustomEvent(String eventId, String label) {
        EventTracker.onEvent(this, eventId, StringUtils.isEmpty(label) ? eventId : label);
    }

    public void doUmengCustomEvent(String eventId, Map<String, String> attributes) {
        EventTracker.onEvent(this, eventId, attributes);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public int getActionBarHeight() {
        int actionBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TypedValue tv = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            // Converts the theme's actionBarSize from its complex unit into pixels for the current
            // density.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        } else {
            return 0;
        }
        return actionBarHeight;
    }

    public void showStatusBar(boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!show) {
                // Hiding sets FLAG_FULLSCREEN and lets the window lay out past screen decorations.
                // Showing reverses both. Nothing happens below KitKat.
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    public ActionBar getBaseActionBar() {
        ActionBar actionBar = getActionBar();
        // Without a theme action bar, a new StubActionBar is returned on each call. Callers can
        // chain calls without null checks, but nothing set on it is kept.
        if (actionBar == null) return new StubActionBar();
        else return actionBar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityFinish = true;
        if (mBigImagePreview != null) mBigImagePreview.onDestory();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isFinished() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // isDestroyed exists only from API 17, so older devices rely on isFinishing and the
            // flag.
            return isDestroyed() || isFinishing() || activityFinish;
        } else {
            return isFinishing() || activityFinish;
        }
    }

    @Override
    public void finish() {
        super.finish();
        activityFinish = true;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        activityActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared on every resume, so after a resume isFinished depends only on
        // isFinishing and isDestroyed.
        activityFinish = false;
        activityActive = true;
    }

    public void setCustomTitle(String title, String subTitle) {
        try {
            setTitle(title);
            if (StringUtils.isNotEmpty(subTitle)) {
                // This calls getActionBar directly, not getBaseActionBar. A missing action bar
                // ends in the catch below, which only logs.
                getActionBar().setSubtitle(subTitle);
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }


    public void setCustomTitle(String title) {
        setCustomTitle(title, null);
    }

    public void showToast(String msg) {
        // Shows a snackbar through MessageUtils, not a Toast.
        MessageUtils.showSnackbar(this,msg);
    }

    public void showToast(int msgId) {
        MessageUtils.showSnackbarRes(this,msgId);
    }

    public BigImagePreview setupBigImagePreview() {
        return mBigImagePreview.setup();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after each setContentView, so the preview is rebuilt over the new content.
        // mBigImagePreview stays null until content is first set.
        mBigImagePreview = new BigImagePreviewWrapper(this);
        mBigImagePreview.installPreview();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        // Back is consumed when the preview handles it, so the activity is not closed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mBigImagePreview != null && mBigImagePreview.onBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, evt);
    }

    @Override
    public BigImagePreview provide() {
        return setupBigImagePreview();
    }


    /**
     * Empty hooks here; subclasses such as BaseActivity override them.
     */
    public void showLoading() {}

    public void showLoading(String tipText) {}

    public void dismissloading() {}
}
