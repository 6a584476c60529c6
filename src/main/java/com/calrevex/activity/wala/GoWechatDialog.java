package com.calrevex.activity.wala;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分享微信朋友的提示对话框窗口类
 */
public class GoWechatDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private TextView message;
    private LayoutInflater mInflater;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     */
    public GoWechatDialog(Context context) {
        // super must come first, so the style is applied even when the patched dispatch returns
        // early. That early return leaves context and mInflater unset.
        super(context, R.style.go_share_dialog);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7ac83b1252f2ae51df0c5868f4c7abfb", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7ac83b1252f2ae51df0c5868f4c7abfb", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * message exists only after setContentView runs here, which happens from onCreate.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "656dbbbf71fbcfd582f89a02e7decd22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "656dbbbf71fbcfd582f89a02e7decd22", new Class[0], Void.TYPE);
        } else {
            // 设置对话框的布局
            setContentView(R.layout.activity_wala_share_wechat);
            message = (TextView) findViewById(R.id.go_share_wechat_message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2025d545d6b9110ba13a07612c8b8c46", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2025d545d6b9110ba13a07612c8b8c46", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // The base onCreate runs before the layout is set.
            super.onCreate(savedInstanceState);
            init();
        }
    }

    /**
     * 更新文本
     */
    public void update(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "6972d198977b2f96109f21fdb58105bf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "6972d198977b2f96109f21fdb58105bf", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // This must only be called after the dialog has been created, for example after show.
        // Before that, message is still null.
        message.setText(msg);
    }


}
