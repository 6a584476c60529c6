package com.zenvovia.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenvovia.R;
import com.zenvovia.base.swipebacklibs.SwipeBackLayout;
import com.zenvovia.base.swipebacklibs.app.SwipeBackActivity;
import com.zenvovia.base.swipebacklibs.app.SwipeBackHelper;
import com.calrevex.base.view.popup.LoadingDialog2;
import com.calbefen.util.CallbackHandler;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.StringUtils;

/**
 * Builds the common layout with a top spacer, passes wrap parameters on to started activities, and
 * controls swipe-back and the loading dialog.
 */
public abstract class BaseActivity extends SwipeBackActivity {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public final String TAG = BaseActivity.class.getSimpleName();
    public boolean clickEventBlocked = false;
    public boolean disableSwipeGesture = true;
    public static final String DISABLESWIPEACTION = "DISABLESWIPEACTION";
    public static final String KEY_WRAP_PARAMETER = "key_for_wrap_parameter";
    public BaseActivity mthis;

    @Override
    public boolean enableSwipe() {
        return !disableSwipeGesture;
    }

    @Override
    public void doInOnCreate() {
        // Window features must be requested before content is set, which happens later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    }

    public View getCalrevexContentView() {
        View root = LayoutInflater.from(this).inflate(enableActionBarOverlay() ? R.layout.activity_base : R.layout.activity_base_antioverlay, null);
        return root;
    }
    public FrameLayout rootLayout;
    public LoadingDialog2 loadingDialog;
    public Bundle mWrapParameter = new Bundle();

    public boolean enableActionBarOverlay() {
        return false;
    }

    public String getWapParameter(String key) {
        return mWrapParameter.getString(key);
    }

    public void initBeforeViewCreate() {

    }

    public void parseUri(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is available to anything run inside it.
        mthis = this;

        super.onCreate(savedInstanceState);
        // Wrap parameters from the launching activity are merged in. startActivityForResult
        // forwards them again, so they pass along the activity chain.
        Bundle bundle = getIntent().getBundleExtra(KEY_WRAP_PARAMETER);
        if (bundle != null) {
            MessageUtils.logWithLevel(MessageUtils.LogLevel.ERROR, "WAP_PARAMETER", bundle.toString());
            mWrapParameter.putAll(bundle);
        }

        // A missing extra enables swipe, replacing the field's initial true.
        disableSwipeGesture = getIntent().getBooleanExtra(DISABLESWIPEACTION, false);

        // Runs before any view exists; findViewBefor runs after the subclass layout is inflated.
        initBeforeViewCreate();

        setContentView(getCalrevexContentView());
        if (!enableActionBarOverlay()) {
            // Without overlay, the spacer is sized to status bar plus action bar height so content
            // starts below them. -1 is MATCH_PARENT.
            findViewById(R.id.ptr_topbar).setLayoutParams(new LinearLayout.LayoutParams(-1,getStatusBarHeight() + getActionBarHeight()));
        }
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        // The subclass layout goes into root_layout, which both base layouts must contain.
        addContentView(getContentView());
        findViewBefor();
        enableHomeAsUp(true);
        setTranslucentStatus(true);

        if (disableActionBarDivider()) {
            findViewById(R.id.ptr_divider).setVisibility(View.GONE);
        }

    }

    public boolean disableActionBarDivider() {
        return false;
    }

    public void findViewBefor() {

    }

    public abstract int getContentView();

    private void addContentView(int contentView) {
        getLayoutInflater().inflate(contentView, rootLayout);
    }

    @Override
    public void onDestroy() {
        // Drops the pending auto-hide before the dialog is released.
        if (dialogHandler != null) {
            dialogHandler.removeCallbacksAndMessages(null);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissloading();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        initSwipe();
        dismissloading();
    }

    public void putWapParameter(String key, String value) {
        mWrapParameter.putString(key, value);
    }

    @Override
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        // A dialog that is already showing only gets its message updated. No new timer is posted,
        // so the timeout counts from the first show.
        if (loadingDialog.isShowing()) {
            loadingDialog.setMessage(msg);
        } else {
            if (enableClickBlockWhileLoading()) {
                clickEventBlocked = true;
            }
            loadingDialog.show();
            // A null or empty message keeps the dialog's current text.
            if (StringUtils.isNotEmpty(msg)) {
                loadingDialog.setMessage(msg);
            }
            autoHide();
        }
    }

    @Override
    public void dismissloading() {
        // Safe to call when nothing is showing; onResume and the back key both call it.
        if (loadingDialog != null) {
            loadingDialog.reset();
            loadingDialog.dismiss();
            if (enableClickBlockWhileLoading()) {
                clickEventBlocked = false;
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Every launch carries the wrap bundle; Activity.startActivity also ends up here.
        intent.putExtra(KEY_WRAP_PARAMETER, mWrapParameter);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    public CallbackHandler dialogHandler = new CallbackHandler();

    // Dismisses the loading dialog after one minute at the latest
    private void autoHide() {
        dialogHandler.postDelayed(

                new Runnable() {
                    @Override
                    public void run() {
                        dismissloading();
                    }
                },
                60000);
    }


    public SwipeBackLayout mSwipeBackLayout;
    private void initSwipe() {
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {
            }

        });
        // Re-evaluated on each resume, because initSwipe runs from onResume.
        if (enableSwipe() && SwipeBackHelper.isSupported()) {
            mSwipeBackLayout.setEdgeTrackingEnabled(1);
            mSwipeBackLayout.setEnableGesture(true);
        } else {
            mSwipeBackLayout.setEnableGesture(false);
        }
    }

    public boolean enableClickBlockWhileLoading() { return false; }

}
