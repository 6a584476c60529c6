package com.calrevex.base;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calrevex.main.BigImagePreviewWrapper;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.model.Feed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.EmptyActionBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Base activity that keeps lifecycle flags, shares header heights computed once per process, and
 * owns a big image preview that takes the back key first. Every non-trivial member opens with a
 * PatchProxy guard that may replace its body.
 */
public class AbstractBaseActivity extends FragmentActivity implements PreviewProvider<BigImagePreview> {
    public static final boolean OPEN_SELFSIZE_HEADER_HEIGHT = true;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int MOVIE_HEADER_HEIGHT;
    public static int USERWALA_HEADER_HEIGHT;
    protected String TAG;
    public boolean activityActive = false;
    public boolean activityFinish;
    private BigImagePreviewWrapper mBigImagePreview;

    static {
        // Every PatchProxy guard in this class has the same shape: when isSupport reports a
        // replacement for the member, accessDispatch runs it and the body below is skipped. Here,
        // without a replacement, both header heights start at 0, which the getters read as not yet
        // computed.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "570a9dad18baa6810c2860c3ccd251a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "570a9dad18baa6810c2860c3ccd251a6", new Class[0], Void.TYPE);
        } else {
            MOVIE_HEADER_HEIGHT = 0;
            USERWALA_HEADER_HEIGHT = 0;
        }
    }

    public AbstractBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97778587d62066600d138f1e8259b103", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97778587d62066600d138f1e8259b103", new Class[0], Void.TYPE);
            return;
        }
        this.activityActive = false;
        // TAG is the simple name of the concrete subclass, not of this class. Because finish
        // passes it to the image loader, all instances of one activity class share the same tag.
        this.TAG = getClass().getSimpleName();
    }

    public int getMovieHeaderHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5fad1fee8bcff27bd79ccaeed6adb09b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5fad1fee8bcff27bd79ccaeed6adb09b", new Class[0], Integer.TYPE)).intValue();
        }
        // The cache is static and shared by every activity in the process. Any positive value is
        // returned as is, so a height computed in one orientation is kept after rotation. A value
        // of 0 or below makes the next call compute it again.
        if (MOVIE_HEADER_HEIGHT > 0) {
            return MOVIE_HEADER_HEIGHT;
        }
        Display defaultDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        if (displayMetrics.widthPixels > 0) {
            // Two thirds of the screen width, capped at half the screen height. For 1080x1920 this
            // gives 720, under the 960 cap. In landscape 1920x1080 it gives 1280, which is cut to
            // 540.
            MOVIE_HEADER_HEIGHT = (displayMetrics.widthPixels * 2) / 3;
            // Below API 19 the value of ScreenUtil.e is subtracted before the cap is applied.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                MOVIE_HEADER_HEIGHT -= ScreenUtil.e(this);
            }
            if (displayMetrics.heightPixels > 0 && MOVIE_HEADER_HEIGHT > displayMetrics.heightPixels / 2) {
                MOVIE_HEADER_HEIGHT = displayMetrics.heightPixels / 2;
            }
        } else {
            // Used only when the display reports no width.
            MOVIE_HEADER_HEIGHT = getResources().getDimensionPixelOffset(com.calrevex.R.dimen.movie_home_ad_big);
        }
        return MOVIE_HEADER_HEIGHT;
    }

    public int getUserWalaHeaderHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3405505e83b0cb52e2aa9afe19fe123e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3405505e83b0cb52e2aa9afe19fe123e", new Class[0], Integer.TYPE)).intValue();
        }
        // Same static caching rule as getMovieHeaderHeight: a positive value is kept for the life
        // of the process.
        if (USERWALA_HEADER_HEIGHT > 0) {
            return USERWALA_HEADER_HEIGHT;
        }
        Display defaultDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        if (displayMetrics.widthPixels > 0) {
            // Thirteen fifteenths of the width, with the same API 19 subtraction and half-height
            // cap as the movie header. For 720x1280 this gives 624, under the 640 cap.
            USERWALA_HEADER_HEIGHT = (displayMetrics.widthPixels * 13) / 15;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                USERWALA_HEADER_HEIGHT -= ScreenUtil.e(this);
            }
            if (displayMetrics.heightPixels > 0 && USERWALA_HEADER_HEIGHT > displayMetrics.heightPixels / 2) {
                USERWALA_HEADER_HEIGHT = displayMetrics.heightPixels / 2;
            }
        } else {
            USERWALA_HEADER_HEIGHT = getResources().getDimensionPixelOffset(com.calrevex.R.dimen.userwala_header_height);
        }
        return USERWALA_HEADER_HEIGHT;
    }

    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        if (PatchProxy.isSupport(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "394c20f0db7028d92996ee883b8e1b0f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "394c20f0db7028d92996ee883b8e1b0f", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Reached only on API 19 and above; earlier versions leave the window unchanged.
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (on) {
                // The bit is set with OR and cleared with AND of its complement, so every other
                // window flag is left untouched. setAttributes must be called for the change to
                // reach the window.
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                attributes.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            window.setAttributes(attributes);
        }
    }

    @TargetApi(19)
    public void setTranslucentNavigation(boolean on) {
        if (PatchProxy.isSupport(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c159a4186e76b9288c1965dbe2fe27ce", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c159a4186e76b9288c1965dbe2fe27ce", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (on) {
                // Same pattern as setTranslucentStatus.
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            } else {
                attributes.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            }
            window.setAttributes(attributes);
        }
    }

    public void setFullScreenMode(boolean fullScreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a0af1ec6302b06fc33a66dd73f99c200", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a0af1ec6302b06fc33a66dd73f99c200", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showStatusBar(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fcb908ddc448ccc54292ba1c12794ffc", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fcb908ddc448ccc54292ba1c12794ffc", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hiding sets FLAG_FULLSCREEN through the attributes and adds FLAG_LAYOUT_NO_LIMITS;
            // showing clears both. Below API 19 neither happens.
            if (!show) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attributes);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                return;
            }
            WindowManager.LayoutParams attributes2 = getWindow().getAttributes();
            attributes2.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes2);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Returns true by default; subclasses override it to skip the name-based tracking in onResume
     * and onPause.
     */
    public boolean openActivityDurationTrack() {
        return true;
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebf6abe338b035df6f2386dbf980c4d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebf6abe338b035df6f2386dbf980c4d8", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // activityFinish is set by finish and onDestroy and cleared on each resume.
        this.activityFinish = false;
        this.activityActive = true;
        // Subclasses return false from openActivityDurationTrack to skip the name-based call. The
        // same check in onPause keeps the two calls paired. The call that takes the activity
        // itself runs either way.
        if (openActivityDurationTrack()) {
            EventTracker.a(getClass().getSimpleName());
        }
        EventTracker.a(this);
    }

    @Override
    protected void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0defc94e3f0ff9d018d2b0023ddb229", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0defc94e3f0ff9d018d2b0023ddb229", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // activityActive is true only between onResume and onPause.
        this.activityActive = false;
        if (openActivityDurationTrack()) {
            EventTracker.b(getClass().getSimpleName());
        }
        EventTracker.b(this);
    }

    @Override
    protected void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a11f599c7fa88c581032173d26cd632a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a11f599c7fa88c581032173d26cd632a", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07822ce4cc82dc0063f7a7393a211a6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07822ce4cc82dc0063f7a7393a211a6d", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6ec4b0fc3935f46b23f454ad9b592c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6ec4b0fc3935f46b23f454ad9b592c3", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        this.activityFinish = true;
        // Null when no content was ever set, because the wrapper is created only in
        // onContentChanged.
        if (this.mBigImagePreview != null) {
            this.mBigImagePreview.onDestory();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0574328a20a2474368782003e0314df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0574328a20a2474368782003e0314df", new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        // Set after super.finish so that isFinished reports true even before onDestroy runs.
        this.activityFinish = true;
        ImageLoader2.a(getApplicationContext()).a((Object) this.TAG);
    }

    public void showToast(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "72b550f0169b8851c337447a9a0a2bf9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "72b550f0169b8851c337447a9a0a2bf9", new Class[]{String.class}, Void.TYPE);
        } else {
            DensityUtil.a(this, msg);
        }
    }

    public void showToast(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "a16bad6bb4dcb2f1cfd913d4189f34af", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "a16bad6bb4dcb2f1cfd913d4189f34af", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            DensityUtil.b(this, resId);
        }
    }

    public void showToast(Feed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "072f66dea9b52a34c520abc08976e48d", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "072f66dea9b52a34c520abc08976e48d", new Class[]{Feed.class}, Void.TYPE);
        } else if (feed != null) {
            showToast(feed.error);
        }
    }

    public void doUmengCustomEvent(String eventId, String label) {
        if (PatchProxy.isSupport(new Object[]{eventId, label}, this, changeQuickRedirect, false, "2f04755568d941ef2b7af4c2790de4e6", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventId, label}, this, changeQuickRedirect, false, "2f04755568d941ef2b7af4c2790de4e6", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (StringUtils2.isBlank(label)) {
            EventTracker.onEvent(this, eventId, eventId);
        } else {
            EventTracker.onEvent(this, eventId, label);
        }
    }

    public void doUmengCustomEvent(String eventId, Map<String, String> attributes) {
        if (PatchProxy.isSupport(new Object[]{eventId, attributes}, this, changeQuickRedirect, false, "08860bc23657308f5264ffca1b90ae1e", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventId, attributes}, this, changeQuickRedirect, false, "08860bc23657308f5264ffca1b90ae1e", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            EventTracker.onEvent(this, eventId, attributes);
        }
    }

    public void backToMainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c02f7c6562f1b52338238f52c1c1f320", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c02f7c6562f1b52338238f52c1c1f320", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, CalrevexMainActivity.class);
        // Both overloads set this flag and the "is_close_movie" extra. finish runs after
        // startActivity, so this activity closes once the main activity has been requested.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_close_movie", true);
        startActivity(intent);
        finish();
    }

    public void backToMainActivity(int selectedMenu) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectedMenu)}, this, changeQuickRedirect, false, "e12903413d4e80f96f40b33f50f942da", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectedMenu)}, this, changeQuickRedirect, false, "e12903413d4e80f96f40b33f50f942da", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, CalrevexMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The key is spelled "seleted_menu"; the receiving side must read exactly this spelling.
        intent.putExtra("seleted_menu", selectedMenu);
        intent.putExtra("is_close_movie", true);
        startActivity(intent);
        finish();
    }

    public String appendValue(long j, long j2) {
        if (PatchProxy.isSupport(new Object[]{new Long(j), new Long(j2)}, this, changeQuickRedirect, false, "7c8d9723c5ada47cef15f2b3ef45c2e5", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(j), new Long(j2)}, this, changeQuickRedirect, false, "7c8d9723c5ada47cef15f2b3ef45c2e5", new Class[]{Long.TYPE, Long.TYPE}, String.class);
        }
        // The numbers are added before formatting, so appendValue(2, 3) gives "5", not "23".
        return (j + j2) + "";
    }

    public String appendLabel(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, false, "9de7e3a58f71d1fd058d362bd2e4854e", 4611686018427387904L, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str, str2}, this, changeQuickRedirect, false, "9de7e3a58f71d1fd058d362bd2e4854e", new Class[]{String.class, String.class}, String.class);
        }
        // Plain concatenation; a null argument becomes the text "null".
        return str + str2;
    }

    public void uploadGAEvent(String str, String str2, String str3, long j) {
        if (PatchProxy.isSupport(new Object[]{str, str2, str3, new Long(j)}, this, changeQuickRedirect, false, "c7a6c9a28133ef0f036ac38f224aceb0", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, str2, str3, new Long(j)}, this, changeQuickRedirect, false, "c7a6c9a28133ef0f036ac38f224aceb0", new Class[]{String.class, String.class, String.class, Long.TYPE}, Void.TYPE);
        } else {
            // Only str3 reaches the tracker, passed as both arguments; str, str2 and j are not
            // read.
            doUmengCustomEvent(str3, str3);
        }
    }

    public void reportScreen(String str) {
    }

    public int getStatusBarHeight() {
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00e4fb50a822e661a65cf9bff0d56a64", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00e4fb50a822e661a65cf9bff0d56a64", new Class[0], Integer.TYPE)).intValue();
        }
        Resources resources = getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Looked up by name in the platform's own resources. An identifier of 0 means not
            // found and leaves the result at 0. Below API 19 the result is always 0.
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                i = resources.getDimensionPixelSize(identifier);
            }
        }
        return i;
    }

    @TargetApi(14)
    public int getActionBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b30721049c6f4a4f82a9d4de10da385", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b30721049c6f4a4f82a9d4de10da385", new Class[0], Integer.TYPE)).intValue();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        // If the theme does not resolve the attribute, typedValue.data stays 0 and the result is
        // 0.
        return TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
    }

    public void setSystemUI(boolean lowProfile) {
        if (PatchProxy.isSupport(new Object[]{new Byte(lowProfile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "351db2f9f1badb31adc9f98380e6f61b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(lowProfile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "351db2f9f1badb31adc9f98380e6f61b", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        View decorView = getWindow().getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // Toggles only this bit of the system UI visibility; all other bits are kept.
        decorView.setSystemUiVisibility(lowProfile ? systemUiVisibility | View.SYSTEM_UI_FLAG_LOW_PROFILE : systemUiVisibility & ~View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    public void showLoading(String str) {
    }

    public void showLoading() {
    }

    public void dismissloading() {
    }

    public void invalidateMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33d81158b312f9bfedf6b32dbf503f5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33d81158b312f9bfedf6b32dbf503f5a", new Class[0], Void.TYPE);
        } else {
            invalidateOptionsMenu();
        }
    }

    public void showActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7491755789c607aebdb53cb81502df1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7491755789c607aebdb53cb81502df1e", new Class[0], Void.TYPE);
        } else {
            // getBaseActionBar never returns null, so show, hide and isShowing need no null check.
            getBaseActionBar().show();
        }
    }

    public void hideActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bdd23ac097b6d6d8419e81ec7c00b080", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bdd23ac097b6d6d8419e81ec7c00b080", new Class[0], Void.TYPE);
        } else {
            getBaseActionBar().hide();
        }
    }

    public boolean isActionbarShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "709d2cd1af3f8de6ae03a5f1b6760fa4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "709d2cd1af3f8de6ae03a5f1b6760fa4", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return getBaseActionBar().isShowing();
    }

    public ActionBar getBaseActionBar() {
        ActionBar actionBar;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7608cd9b189275330a07676d606d9152", 4611686018427387904L, new Class[0], ActionBar.class)) {
            return (ActionBar) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7608cd9b189275330a07676d606d9152", new Class[0], ActionBar.class);
        }
        actionBar = getActionBar();
        // Fall back to a no-op action bar so callers never deal with null
        return actionBar == null ? new EmptyActionBar() : actionBar;
    }

    public void enableHomeAsUp(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b5401d91070cb9ff0b719b23f3a7c9e9", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b5401d91070cb9ff0b719b23f3a7c9e9", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        getBaseActionBar().setDisplayHomeAsUpEnabled(true);
        getBaseActionBar().setHomeButtonEnabled(true);
        getBaseActionBar().setDisplayShowTitleEnabled(true);
        getBaseActionBar().setDisplayUseLogoEnabled(false);
        getBaseActionBar().setDisplayShowHomeEnabled(false);
    }

    public void setActionBarColor(int colorResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorResId)}, this, changeQuickRedirect, false, "82862c677fd433ebaa4ff30e23e34cfe", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorResId)}, this, changeQuickRedirect, false, "82862c677fd433ebaa4ff30e23e34cfe", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            getBaseActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(colorResId)));
        }
    }

    public void setCustomTitle(String title, String subtitle) {
        if (PatchProxy.isSupport(new Object[]{title, subtitle}, this, changeQuickRedirect, false, "6ea6bc9444a58dc575823c405bdccdb9", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, subtitle}, this, changeQuickRedirect, false, "6ea6bc9444a58dc575823c405bdccdb9", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Any exception thrown by setTitle or setSubtitle is printed and otherwise ignored, so the
        // title may change while the subtitle does not.
        try {
            setTitle(title);
            // The subtitle is set only when StringUtils2.k accepts subtitle. setCustomTitle(title)
            // passes null, which leaves any existing subtitle as it was.
            if (StringUtils2.k(subtitle)) {
                getActionBar().setSubtitle(subtitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCustomTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "db9721630530781920c72607952068f7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "db9721630530781920c72607952068f7", new Class[]{String.class}, Void.TYPE);
        } else {
            setCustomTitle(title, null);
        }
    }

    @TargetApi(17)
    public boolean isFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ce04e92b4658d1fac117835e9dfe3eb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ce04e92b4658d1fac117835e9dfe3eb", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // isDestroyed exists only from API 17, so older versions rely on isFinishing and on the
        // activityFinish flag set by finish and onDestroy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || this.activityFinish) {
                return true;
            }
            return false;
        } else if (isDestroyed() || isFinishing() || this.activityFinish) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onContentChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8df5bd76fc7bd79057c19ffed6e0b4b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8df5bd76fc7bd79057c19ffed6e0b4b5", new Class[0], Void.TYPE);
            return;
        }
        super.onContentChanged();
        // Runs on every content change, so each setContentView replaces the wrapper with a freshly
        // installed one. setupBigImagePreview, provide and onKeyDown all depend on this having
        // run.
        this.mBigImagePreview = new BigImagePreviewWrapper(this);
        this.mBigImagePreview.installPreview();
    }

    public BigImagePreview setupBigImagePreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed98b1af216ac047a37f20db00612215", 4611686018427387904L, new Class[0], BigImagePreview.class)) {
            return (BigImagePreview) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed98b1af216ac047a37f20db00612215", new Class[0], BigImagePreview.class);
        }
        // setup runs on every request, including each call to provide.
        return this.mBigImagePreview.setup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, "aab1681d4b2a8f7062ce2d9cda16d877", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, "aab1681d4b2a8f7062ce2d9cda16d877", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (keyCode != KeyEvent.KEYCODE_BACK || this.mBigImagePreview == null || !this.mBigImagePreview.onBackPressed()) {
            return super.onKeyDown(keyCode, keyEvent);
        } else {
            return true;
        }
    }

    @Override
    public BigImagePreview provide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81364befd6a35f94181276f331c68d5a", 4611686018427387904L, new Class[0], BigImagePreview.class)) {
            return (BigImagePreview) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81364befd6a35f94181276f331c68d5a", new Class[0], BigImagePreview.class);
        }
        return setupBigImagePreview();
    }
}
