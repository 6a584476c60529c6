package com.calrevex.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog with a title, one text field and cancel and confirm buttons. The layout argument is
 * passed to Dialog as its theme.
 */
public class EditDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private EditText mEdOrderNum;
    private String mTtitle;
    private String mHint;
    private TextView cancel, confirm;
    private TextView tvTitle;

    public EditDialog(final Activity context, int layout) {
        // 调用父类构造函数 自定义style 注意加上这个样式
        super(context, layout);
        // This form sets no title or hint, so the text from the inflated layout stays.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(layout)}, this, changeQuickRedirect, false, "c960f3138430b6fb187daa3836500918", 6917529027641081856L,
                new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(layout)}, this, changeQuickRedirect, false, "c960f3138430b6fb187daa3836500918", new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
        } else
            // 初始化
            initView(context);
    }

    public EditDialog(final Activity context, int layout, String title, String hint) {
        // 调用父类构造函数 自定义style 注意加上这个样式
        super(context, layout);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(layout), title, hint}, this, changeQuickRedirect, false, "3a881ae3146dea72788c963621515f33", 6917529027641081856L,
                new Class[]{Activity.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(layout), title, hint}, this, changeQuickRedirect, false, "3a881ae3146dea72788c963621515f33", new Class[]{Activity.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            // Title and hint must be stored before initView, which reads them. Null or empty
            // values keep the layout's own text.
            mTtitle = title;
            mHint = hint;
            // 初始化
            initView(context);
        }
    }

    private OnConfirmClickListener confirmClickListener;


    /**
     * Null is ignored, so an existing listener cannot be cleared this way. Confirm calls the
     * listener without a check, so set one before the dialog is shown.
     */
    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        if (confirmClickListener != null)
            this.confirmClickListener = confirmClickListener;
    }

    /**
     * 自定义对话框的确定按钮点击事件
     */
    public interface OnConfirmClickListener {
        /**
         * 确定监听事件
         */
        void onClick(String num);
    }

    /**
     * 初始化布局view
     */
    private void initView(Activity context) {
        // When a patch is registered, none of the view setup below runs.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "90c2f003c8a9631e476dc0797ea3319d", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "90c2f003c8a9631e476dc0797ea3319d", new Class[]{Activity.class}, Void.TYPE);
        } else {
            mContext = context;
            // Touching outside closes the dialog the same way as the cancel button.
            setCanceledOnTouchOutside(true);

            ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_order_card_input_layout, null); // 得到加载的view

            cancel = (TextView) rootView.findViewById(R.id.btn_cancel);
            confirm = (TextView) rootView.findViewById(R.id.btn_confirm);
            mEdOrderNum = (EditText) rootView.findViewById(R.id.edit_order_card);
            tvTitle = (TextView) rootView.findViewById(R.id.tips_title);

            if (!TextUtils.isEmpty(mTtitle)) {
                tvTitle.setText(mTtitle);
            }

            if (!TextUtils.isEmpty(mHint)) {
                mEdOrderNum.setHint(mHint);
            }
            // 设置确认按钮的点击事件
            confirm.setOnClickListener(v -> {
                // The raw text is passed on as typed and may be empty.
                String num = mEdOrderNum.getText().toString();
                confirmClickListener.onClick(num);
                // cancel() rather than dismiss(), so any cancel listener also fires after a
                // confirm.
                this.cancel();
            });
            // 设置取消按钮的点击事件
            cancel.setOnClickListener(v -> {
                this.cancel();
            });

            // The content fills the window's width and wraps its height.
            this.setContentView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // 获取当前Activity所在的窗体
            Window window = getWindow();
            // 获取屏幕尺寸
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 设置窗体显示动画
            window.setWindowAnimations(R.style.dialogWindowAnim);
            WindowManager.LayoutParams wl = window.getAttributes();
            // The dialog is centred on screen, and the window's attributes are then applied again.
            window.setGravity(Gravity.CENTER);
            window.setAttributes(wl);
        }
    }
}
