package com.calrevex.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.base.view.popup.LoadingDialog;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.WeakHandler;

import com.calbefen.base.swipebacklibs.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;
import com.calbefen.base.swipebacklibs.app.SwipeBackActivityHelper;

/**
 * Base screen: builds a shared shell layout, inflates the subclass layout into root_layout, and
 * passes the wrap parameter bundle on to activities it starts.
 */
public abstract class BaseActivity extends SwipeBackActivity {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * 关闭Activity，返回MainActivity
     * @param selectedMenu
     * @param isCloseMovie
     */
    public void backToMainActivity(int selectedMenu, boolean isCloseMovie){
        // CLEAR_TOP reuses a running main activity and finishes any activities above it. This one
        // is finished explicitly as well.
        Intent intent = new Intent(this, CalrevexMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_close_movie", isCloseMovie);
        intent.putExtra("is_from_userschedule", true);
        intent.putExtra("seleted_menu", selectedMenu);
        startActivity(intent);
        finish();
    };
    /** As the two-argument form; fromUserSchedule fills the "is_from_userschedule" extra. */
    public void backToMainActivity(int selectedMenu, boolean isCloseMovie, boolean fromUserSchedule) {
        Intent intent = new Intent(this, CalrevexMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_close_movie", isCloseMovie);
        intent.putExtra("is_from_userschedule", fromUserSchedule);
        intent.putExtra("seleted_menu", selectedMenu);
        startActivity(intent);
        finish();
    }

    protected static final int DIALOG_NETWORK_ERROR = 0x10001;
    protected static final int DIALOG_CHANGE_CITY = 0x10002;
    protected static final int DIALOG_FORCE_LOGIN = 0x10003;
    public BaseActivity mthis;
    public String TAG = BaseActivity.class.getSimpleName(); //初始化Tag
    protected boolean clickEventBlocked = false;

    private LoadingDialog loadingDialog;
    public FrameLayout rootLayout;
    private static final String KEY_WRAP_PARAMETER = "key_for_wrap_parameter";
    /**
     * wrap frent info  exchanges parameter with wap
     */
    private Bundle mWrapParameter = new Bundle();


    /**
     * 使用自定义布局
     *
     * @return
     */
    protected abstract int getContentView();

    /**
     * Intent活动跳转需要携带数据的初始化
     */
    public void parseUri() {

    }

    /**
     * findView
     */
    /** Whether the whole screen can be pulled down to refresh; screens that can return true. */
    protected boolean enableActionPull2Refresh() {
        return false;
    }

    /** The views a pull starts on; null means the whole screen. */
    protected int[] theseChildrenArePullable() {
        return null;
    }

    /** A pull-to-refresh of the screen started; screens with enableActionPull2Refresh reload here. */
    protected void onPull2RefreshStarted(View refreshView) {
    }

    /** Shows the text (e.g. "正在加载..") as the action bar's title while a pull-to-refresh runs. */
    protected void setActionBarLoadingTitle(String title) {
        setCustomTitle(title);
    }

    /** Whether the screen reacts to shaking the device. */
    protected boolean enableShakeListener() {
        return false;
    }

    protected void findViewBefor() {

    }

    /**
     * Contentview画之前
     */
    protected void initBeforeViewCreate() {
    }

    public View getCalrevexContentView() {
        // The shell depends on enableActionBarOverlay(), so that must return a fixed value before
        // onCreate runs.
        return LayoutInflater.from(this).inflate(enableActionBarOverlay() ? R.layout.activity_base : R.layout.activity_base_antioverlay, null);
    }

    private WeakHandler dialogHandler = new WeakHandler();

    public BaseActivity() {
    }


    @Override
    public void dismissloading() {
        if (loadingDialog != null) {
            loadingDialog.stopAnimation();
            loadingDialog.dismiss();
            if (enableClickBlockWhileLoading()) {
                clickEventBlocked = false;
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void doInOnCreate() {
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    }

    @Override
    protected boolean enableSwipe() {
        return !disableSwipeGesture;
    }


    /**
     * Overwritten in onCreate from the intent, so swipe is enabled unless the DISABLESWIPEACTION
     * extra is true.
     */
    private boolean disableSwipeGesture = true;
    public static final String DISABLESWIPEACTION = "DISABLESWIPEACTION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mthis = this;
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(KEY_WRAP_PARAMETER);
        if (bundle != null) {
            DensityUtil.log(DensityUtil.LogLevel.ERROR, "WAP_PARAMETER", bundle.toString());
            // Parameters from the launching screen are merged in, so they travel down the whole
            // chain of started activities.
            mWrapParameter.putAll(bundle);
        }
        disableSwipeGesture = getIntent().getBooleanExtra(DISABLESWIPEACTION, false);
        // Runs before any layout exists, so no views can be looked up here.
        initBeforeViewCreate();
        setContentView(getCalrevexContentView());
        //顶栏高度 = 状态栏高度 + 标题栏高度
        if (!enableActionBarOverlay()) {
            // The layout params must be LinearLayout params because the top bar sits in a
            // LinearLayout in the non-overlay shell.
            findViewById(R.id.ptr_topbar).setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight() + getActionBarHeight()));
        }
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        // Must follow the rootLayout assignment, since the subclass layout is attached to it.
        addContentView(getContentView());
        // Subclass views exist from here on.
        findViewBefor();
        enableHomeAsUp(true);
        setTranslucentStatus(true);
        if (disableActionBarDivider()) {
            findViewById(R.id.ptr_divider).setVisibility(View.GONE);
        }
    }

    protected boolean disableActionBarDivider() {
        return false;
    }

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the gesture follows enableSwipe() and the library's
        // support flag.
        initSwipe();
        dismissloading();
    }

    private void initSwipe() {
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onEdgeTouch(int edgeFlag) {
            }

            @Override
            public void onScrollOverThreshold() {
            }

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }
        });
        if (enableSwipe() && SwipeBackActivityHelper.supportSwipe) {
            mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
            mSwipeBackLayout.setEnableGesture(true);
        } else {
            mSwipeBackLayout.setEnableGesture(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending auto-hide callbacks are dropped first, so none of them touches the dialog after
        // teardown.
        if (dialogHandler != null) dialogHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 是否忽略点击事件
     */
    public boolean enableClickBlockWhileLoading() {
        return false;
    }

    @Override
    public void showLoading(String message) {
        // Created lazily and reused for every later call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // An already visible dialog only gets its text changed, and no new auto-hide timer is
        // started.
        if (loadingDialog.isShowing()) {
            loadingDialog.setMessage(message);
        } else {
            if (enableClickBlockWhileLoading()) {
                clickEventBlocked = true;
            }
            loadingDialog.show();
            // A null or empty message keeps the dialog's default text.
            if (StringUtils2.isNotEmpty(message)) {
                loadingDialog.setMessage(message);
            }
            autoHide();
        }
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    private void autoHide() {
        dialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissloading();
            }
        }, 60000); //1min
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back only closes the loading dialog. The key still goes to the superclass.
            dismissloading();
        }
        return super.onKeyDown(keyCode, event);
    }


    private void addContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, rootLayout);
    }


    protected boolean enableActionBarOverlay() {
        return false;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Every launch through this overload carries the current wrap bundle.
        intent.putExtra(KEY_WRAP_PARAMETER, mWrapParameter);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * wrap parameter exchanges with wrap
     *
     * @param key   sign
     * @param value
     */
    public void putWapParameter(String key, String value) {
        mWrapParameter.putString(key, value);
    }

    public String getWapParameter(String key) {
        // Returns null when the key was never put.
        return mWrapParameter.getString(key);
    }
}
