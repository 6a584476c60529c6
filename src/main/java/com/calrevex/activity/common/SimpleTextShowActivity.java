package com.calrevex.activity.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shows a block of text from the TEXT_CONTENT extra. A tap on the text closes the screen.
 */
public class SimpleTextShowActivity extends BaseActivity implements View.OnClickListener {
    public static final String TEXT_ACTION_BAR_TITLE = "text_action_bar_title";
    public static final String TEXT_CONTENT = "text_content";
    public static final String TEXT_CONTENT_TITLE = "text_content_title";
    public static final String TEXT_GRAVITY = "text_gravity";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Boolean hasContentTitle;
    private TextView mContentTitleTxt;
    private long startTime;
    private String textContentTitle;
    private TextView textView;

    public SimpleTextShowActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa509af72746a2444e3c5491e1ff077e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa509af72746a2444e3c5491e1ff077e", new Class[0], Void.TYPE);
        } else {
            // The flag is boxed, so it starts as false here. The booleanValue() calls in onCreate
            // and getContentView then read a value.
            this.hasContentTitle = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9c23760272fc7e1494b7f9f019eaaa45", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9c23760272fc7e1494b7f9f019eaaa45", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra(TEXT_CONTENT);
        String actionbarTitle = getIntent().getStringExtra(TEXT_ACTION_BAR_TITLE);
        // Gravity.CENTER is used only when there is no content title.
        int gravity = getIntent().getIntExtra(TEXT_GRAVITY, Gravity.CENTER);
        // Only null closes the screen. An empty string is still shown.
        if (content == null) {
            finish();
            return;
        }
        View actionBar = findViewById(R.id.action_bar);
        ViewGroup.LayoutParams layoutParams = actionBar.getLayoutParams();
        // With enableActionBarOverlay on, the action_bar view acts as a spacer. It is as tall as
        // the status bar alone when there is no title, and the status bar plus the action bar when
        // there is one.
        if (TextUtils.isEmpty(actionbarTitle)) {
            hideActionBar();
            if (layoutParams != null) {
                layoutParams.height = getStatusBarHeight();
                actionBar.setLayoutParams(layoutParams);
            }
        } else {
            setTitle(actionbarTitle);
            findViewById(R.id.divider).setVisibility(View.VISIBLE);
            if (layoutParams != null) {
                layoutParams.height = getStatusBarHeight() + getActionBarHeight();
                actionBar.setLayoutParams(layoutParams);
            }
        }
        this.textView = (TextView) findViewById(R.id.simple_text_view);
        this.textView.setText(content);
        this.textView.setOnClickListener(this);
        this.startTime = System.currentTimeMillis();
        // With a content title, the layout chosen by getContentView is used and TEXT_GRAVITY is
        // ignored. Without one, the cast needs the text view's parent in simple_text_show_layout
        // to be a FrameLayout.
        if (this.hasContentTitle.booleanValue()) {
            this.mContentTitleTxt = (TextView) findViewById(R.id.simple_text_view_preferential);
            this.mContentTitleTxt.setVisibility(View.VISIBLE);
            this.mContentTitleTxt.setText(this.textContentTitle);
        } else {
            ((FrameLayout.LayoutParams) this.textView.getLayoutParams()).gravity = gravity;
        }
    }

    @Override
    public void initBeforeViewCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49e03dc81eaacf9338b095d56f9d24ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49e03dc81eaacf9338b095d56f9d24ae", new Class[0], Void.TYPE);
            return;
        }
        super.initBeforeViewCreate();
        // This literal matches TEXT_CONTENT_TITLE, so keep the two in step. getContentView reads
        // the flag set here, so it must be set before the layout is inflated.
        this.textContentTitle = getIntent().getStringExtra("text_content_title");
        if (!TextUtils.isEmpty(this.textContentTitle)) {
            this.hasContentTitle = true;
        }
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d155646971365c33bfa984ec3e615be5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d155646971365c33bfa984ec3e615be5", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.simple_text_view:
                long cancelTime = System.currentTimeMillis();
                // Taps within 600 ms of onCreate are ignored. For example, a tap at 450 ms does
                // nothing and one at 700 ms closes the screen.
                if (cancelTime - this.startTime > 600) {
                    finish();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public int getContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30e576cb5558ee8a92c674d74670187f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30e576cb5558ee8a92c674d74670187f", new Class[0], Integer.TYPE)).intValue();
        }
        if (this.hasContentTitle.booleanValue()) {
            return R.layout.simple_text_show_layout_preferential;
        }
        return R.layout.simple_text_show_layout;
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0db372b3eff5aaf60ed20360a07f7bc8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0db372b3eff5aaf60ed20360a07f7bc8", new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        // This runs on every close, including the early exit in onCreate. There is no enter
        // animation, and image_in plays as the exit animation.
        overridePendingTransition(0, R.anim.image_in);
    }
}
