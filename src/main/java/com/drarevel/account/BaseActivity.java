package com.drarevel.account;

import android.app.ProgressDialog;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 基础Activity
 */
public class BaseActivity extends AppCompatActivity {

    /*键盘管理*/
    public InputMethodManager mInputMethodManager;

    /*记录用户按下的点*/
    public PointF mTouchPointDown = new PointF();

    /*加载小圈圈*/
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(0.0F);
            }
        }

    }

    /**
     * 如果软键盘处于打开状态并点击“屏幕”其他区域则关闭它。
     *
     * @param ev 触摸事件
     * @return 是否处理成功
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is always passed to the children first, and their result is returned
        // unchanged, so hiding the keyboard never consumes a touch.
        boolean ret = super.dispatchTouchEvent(ev);

        if (mInputMethodManager == null) {
            return ret;
        }

        if (!mInputMethodManager.isActive()) {
            return ret;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mTouchPointDown.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A touch whose up or cancel point stays under 200 px from the down point on both
                // axes counts as a tap and leaves the keyboard open. For example, down (100,300)
                // and up (250,300) gives a dx of 150, so nothing happens. An up at (320,300) gives
                // a dx of 220, which hides it.
                if (Math.abs(ev.getX() - mTouchPointDown.x) < 200 && Math.abs(ev.getY() - mTouchPointDown.y) < 200) {
                    break;
                }
                hideKeyboard();
                // Resetting the point keeps a later up without a fresh down from being measured
                // against this gesture.
                mTouchPointDown.set(0, 0);
                break;
        }

        return ret;
    }

    /**
     * 软键盘关闭
     */
    public void hideKeyboard() {
        // Hiding needs a focused view that is still attached to a window, because its window token
        // is what the call acts on.
        if (isKeyboardShowing() && null != getCurrentFocus() && getCurrentFocus().getWindowToken() != null) {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 软键盘是否在显示状态
     *
     * @return 是否显示
     */
    public final boolean isKeyboardShowing() {
        int contentViewHeight = getWindow().getDecorView().getHeight(); // 包含虚拟键高度
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Any gap between the decor height and the bottom of the visible frame counts as showing.
        // For example, a height of 2000 with a bottom of 1200 leaves 800, so this returns true.
        return contentViewHeight - r.bottom != 0;
    }

    @Override
    /**
     * 当前页面暂停，隐藏软键盘
     */
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showProgress(String message) {
        try {
            // One dialog is created lazily and reused, and each call only replaces its message.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setMessage(message);
            progressDialog.show();
        }catch (Exception e){
            UserCenter.getInstance().reportError(getClass(),"showProgress",e.getMessage());
        }
    }

    public void dismissProgress() {
        try {
            // The dialog is left alone once the activity is finishing. Errors from the dialog are
            // reported rather than thrown.
            if (!isFinishing() && progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }catch (Exception e){
            UserCenter.getInstance().reportError(getClass(),"dismissProgress",e.getMessage());
        }
    }
}
