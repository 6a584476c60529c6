package com.calbefen.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calbefen.R;
import com.calbefen.base.swipebacklibs.SwipeBackLayout;
import com.calbefen.base.swipebacklibs.app.SwipeBackActivity;
import com.calbefen.base.swipebacklibs.app.SwipeBackActivityHelper;
import com.calbefen.util.CallbackHandler;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.view.dialog.LoadingDialog;

public abstract class BaseActivity extends SwipeBackActivity {

    public boolean clickEventBlocked = false;
    public CallbackHandler dialogHandler = new CallbackHandler();
    public static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

    public LoadingDialog loadingDialog;
    public SwipeBackLayout mSwipeBackLayout;
    public FrameLayout rootLayout;
    public BaseActivity mthis;
    public static final String KEY_WRAP_PARAMETER = "key_for_wrap_parameter";
    public Bundle mWrapParameter = new Bundle();
    public final String TAG = BaseActivity.class.getSimpleName();
    /**
     * 统一在Base处理下禁用底层滑动（RN）
     */
    public static final String DISABLESWIPEACTION = "DISABLESWIPEACTION";

    public abstract int getContentView();

    public boolean disableSwipeGesture = true;

    public boolean enableClickBlockWhileLoading() {
        return false;
    }

    public boolean enableActionBarOverlay() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so hooks run from it already see the instance.
        mthis = this;
        super.onCreate(savedInstanceState);

        // Wrap parameters come in from the starting activity and are copied into every intent sent
        // out. Entries therefore accumulate along the activity chain.
        Bundle bundle = getIntent().getBundleExtra(KEY_WRAP_PARAMETER);
        if (bundle != null) {
            MessageUtils.logWithLevel(MessageUtils.LogLevel.ERROR,"WAP_PARAMETER",bundle.toString());
            mWrapParameter.putAll(bundle);
        }

        //禁用全屏滑动
        disableSwipeGesture = getIntent().getBooleanExtra(DISABLESWIPEACTION, false);
        initBeforeViewCreate();
        setContentView(getCalrevexContentView());
        // Without overlay, the top bar takes status bar plus action bar height, e.g. 63 + 147 =
        // 210 px, so content starts below both.
        if (!enableActionBarOverlay()) {
            View actionbarView = findViewById(R.id.ptr_topbar);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight() + getActionBarHeight());
            actionbarView.setLayoutParams(params);
        }
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        // The subclass layout is inflated into root_layout of the base layout, not used as the
        // window content.
        addContentView(getContentView());
        findViewBefor();
        enableHomeAsUp(true);
        setTranslucentStatus(true);
        if (disableActionBarDivider()) {
            findViewById(R.id.ptr_divider).setVisibility(View.GONE);
        }
    }

    private void addContentView(int contentViewRes) {
        getLayoutInflater().inflate(contentViewRes, rootLayout);
    }

    public View getCalrevexContentView() {
        if (enableActionBarOverlay()) {
            return LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        }
        return LayoutInflater.from(this).inflate(R.layout.activity_base_antioverlay, null);
    }

    public void parseUri() {
    }

    public boolean disableActionBarDivider() {
        return false;
    }


    public void findViewBefor() {
    }

    public void initBeforeViewCreate() {
    }

    @Override
    public void doInOnCreate() {
        // requestWindowFeature only takes effect before any content is set.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    }

    /**
     * 统一处理左侧滑动关闭Activity
     */
    @Override
    public boolean enableSwipe() {
        return !disableSwipeGesture;
    }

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
        if (enableSwipe() && SwipeBackActivityHelper.isSupportSwipe()) {
            // 左侧边缘
            mSwipeBackLayout.setEdgeTrackingEnabled(1);
            mSwipeBackLayout.setEnableGesture(true);
        } else {
            mSwipeBackLayout.setEnableGesture(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the loading dialog before normal back handling.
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
    public void onDestroy() {
        // Pending auto-hide callbacks are removed before the dialog goes, so none runs after
        // destroy.
        if (dialogHandler != null) dialogHandler.removeCallbacksAndMessages(null);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        super.onDestroy();
    }


    public void putWapParameter(String key, String value){
        mWrapParameter.putString(key, value);
    }

    public String getWapParameter(String key){
        return mWrapParameter.getString(key);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Swipe state is re-evaluated on every resume, so intent or subclass changes apply.
        initSwipe();
        dismissloading();
    }

    private void autoHide() {
        // Safety dismiss after 60000 ms (60 s). Each real show posts another one.
        dialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissloading();
            }
        }, 60000);
    }

    @Override
    public void dismissloading() {
        if (loadingDialog != null) {
            // The default text is restored so the next show does not reuse an old tip.
            loadingDialog.restoreText();
            loadingDialog.dismiss();
            // Clicks are unblocked only for subclasses that opted into blocking.
            if (enableClickBlockWhileLoading()) {
                clickEventBlocked = false;
            }
        }

    }

    @Override
    public void showLoading(String tipText) {
        // No dialog is shown for an activity already finishing or destroyed.
        if (isFinished()) return;
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);

        // When the dialog is already showing, only the text changes. No new timer is posted and
        // the click block is untouched.
        if (loadingDialog.isShowing()) {
            loadingDialog.setText(tipText);
            return;
        }
        if (enableClickBlockWhileLoading())
            clickEventBlocked = true;

        loadingDialog.show();
        if (StringUtils.isNotEmpty(tipText))
            loadingDialog.setText(tipText);
        autoHide();
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }



    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // startActivity also routes through here, so every launch carries the wrap bundle.
        intent.putExtra(KEY_WRAP_PARAMETER, mWrapParameter);
        super.startActivityForResult(intent, requestCode, options);
    }
}
