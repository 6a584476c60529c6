package com.zenvovia.base;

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

import androidx.fragment.app.FragmentActivity;

import com.zenvovia.R;
import com.calbefen.base.Provider;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.util.StubActionBar;
import com.calbefen.view.preview.BigImagePreview;
import com.calbefen.view.preview.BigImagePreviewWrapper;

/**
 * Tracks finished/active state and installs a big-image preview each time content changes; the
 * back key is offered to that preview first.
 */
public class AbstractBaseActivity extends FragmentActivity implements Provider<BigImagePreview> {
    public boolean activityFinish;
    public boolean activityActive = false;

    public String appendLabel(String name, String lable) {
        return name + lable;
    }

    /**
     * Plain long addition, so the sum wraps on overflow.
     */
    public String appendValue(long preValue, long vlaue) {
        return Long.toString(preValue + vlaue);
    }

    public void backToMainActivity() {
        // Opens the home tab by deep link with CLEAR_TOP, then finishes this activity.
        Uri.Builder uriBuilder = Uri.parse("calrevex://com.calrevex.movie/hometab").buildUpon();
        Uri uri = uriBuilder.build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Turns on home-as-up on the action bar; the argument is not used.
     */
    public void enableHomeAsUp(boolean enable) {
        getBaseActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseActionBar().setHomeButtonEnabled(true);
        getBaseActionBar().setDisplayShowTitleEnabled(true);
        getBaseActionBar().setDisplayUseLogoEnabled(false);
        getBaseActionBar().setDisplayShowHomeEnabled(false);
    }

    @Override
    public void finish() {
        // Sets activityFinish so isFinished turns true at once; onResume clears it again.
        super.finish();
        activityFinish = true;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public int getActionBarHeight() {
        // Stays 0 below API 14 or when the theme has no actionBarSize.
        int actionBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TypedValue tv = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    public static final boolean OPEN_SELFSIZE_HEADER_HEIGHT = true;

    // 可适当改小此像素值
    public static int MOVIE_HEADER_HEIGHT = 0;
    public static int USERWALA_HEADER_HEIGHT = 0;

    /**
     * Never returns null: without an action bar a StubActionBar takes the calls, so the action bar
     * helpers here skip null checks.
     */
    public ActionBar getBaseActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return new StubActionBar();
        }

        return actionBar;
    }

    /**
     * The result is cached in a static field shared by every activity, and recomputed only while
     * it is 0 or less. Example: width 1080 gives 720; height 1920 caps it at 960, so 720 stays.
     * Below API 19 the status bar height is subtracted. A zero width falls back to the dimen
     * resource.
     */
    public int getMovieHeaderHeight() {
        if (MOVIE_HEADER_HEIGHT > 0) return MOVIE_HEADER_HEIGHT;

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;

        if (screenWidth > 0) {
            MOVIE_HEADER_HEIGHT = (screenWidth * 2) / 3;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                MOVIE_HEADER_HEIGHT -= ScreenUtils.getStatusBarHeightByReflection(this);
            }
            int screenHeight = dm.heightPixels;
            if (screenHeight > 0 && MOVIE_HEADER_HEIGHT > (screenHeight / 2)) {
                MOVIE_HEADER_HEIGHT = (screenHeight / 2);
            }
        } else {
            MOVIE_HEADER_HEIGHT = this.getResources().getDimensionPixelOffset(R.dimen.movie_home_ad_big);
        }

        return MOVIE_HEADER_HEIGHT;
    }

    // 获得状态栏的高度
    public int getStatusBarHeight() {
        Resources resources = this.getResources();
        // Returns 0 below KitKat, where setTranslucentStatus does nothing, so padding for the
        // status bar adds nothing there. It is also 0 if the system dimen is absent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        int statusBarHeight = 0;
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public boolean openActivityDurationTrack() {
        return true;
    }

    public void hideActionBar() {
        getBaseActionBar().hide();
    }
    public void invalidateMenu() {
        invalidateOptionsMenu();
    }
    public boolean isActionbarShowing() {
        return getBaseActionBar().isShowing();
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isFinished() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // isDestroyed exists only from API 17. activityFinish covers a finish() or onDestroy
            // since the last resume.
            return (isDestroyed() || isFinishing() || activityFinish);
        }
        return (isFinishing() || activityFinish);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after every setContentView, so the preview sits over the current content.
        // mBigImagePreview is null until the first run.
        mBigImagePreview = new BigImagePreviewWrapper(this);
        mBigImagePreview.installPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityFinish = true;
        if (mBigImagePreview != null) {
            mBigImagePreview.onDestory();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the preview first; if the preview consumes it, the activity never sees the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBigImagePreview != null && mBigImagePreview.onBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        activityActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        activityFinish = false;
        activityActive = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    public void setActionBarColor(int colorResId) {
        getBaseActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(colorResId)));
    }

    /**
     * Uses the runtime subclass name, not this class's name.
     */
    public final String TAG = getClass().getSimpleName();
    public void setCustomTitle(String title) {
        setCustomTitle(title, null);
    }
    public void setCustomTitle(String title, String subtitle) {
        try {
            setTitle(title);
            // The title is set before this, so a failure on the subtitle is only logged.
            if (StringUtils.isNotEmpty(subtitle)) {
                getActionBar().setSubtitle(subtitle);
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }
    public void setFullScreenMode(boolean enable) {
        if (enable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    public void setSystemUI(boolean enable) {
        // Toggles only LOW_PROFILE and keeps the other visibility flags.
        int uiFlags = getWindow().getDecorView().getSystemUiVisibility();
        if (enable) {
            uiFlags = uiFlags | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        } else {
            uiFlags = uiFlags & ~View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentNavigation(boolean bTrans) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            // Read-modify-write of the window attributes keeps the other flags. Below API 19 this
            // is a no-op.
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if (bTrans) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean bTrans) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            // Same pattern as setTranslucentNavigation: other flags are kept, and it does nothing
            // below API 19.
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (bTrans) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }
    public BigImagePreviewWrapper mBigImagePreview;

    @Override
    public BigImagePreview provide() {
        return setupBigImagePreview();
    }
    public BigImagePreview setupBigImagePreview() {
        return mBigImagePreview.setup();
    }

    // 显示或隐藏statusbar
    public void showStatusBar(boolean isShow) {
        // Hiding sets FULLSCREEN plus LAYOUT_NO_LIMITS so content can extend under the status bar.
        // Showing clears both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!isShow) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * The resource version shows a toast, while the String version shows a snackbar.
     */
    public void showToast(int resId) {
        MessageUtils.showToast(this, getString(resId));
    }
    public void showToast(String msg) {
        MessageUtils.showSnackbar(this, msg);
    }
    /**
     * Empty hooks here; BaseActivity overrides them with a dialog.
     */
    public void showLoading() {

    }
    public void showLoading(String msg) {
    }
    public void dismissloading() {
    }

}
