package com.calrevex.pay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;

/**
 * 优惠卡使用提示弹窗
 */
public class CommetTipsDialog extends Dialog {

    /**
     * title, content and cancel are string resource ids and color is a color resource id. All of
     * them are resolved through the activity's resources.
     */
    public CommetTipsDialog(Activity context, int theme, int title, int content, int cancel ,int color) {
        super(context, theme);

        initView(context, title, content, cancel , color);
    }


    private void initView(Activity context, int title, int content, int cancel , int color) {
        // Tapping outside the dialog cancels it, the same as tapping the cancel label.
        setCanceledOnTouchOutside(true);

        ViewGroup mView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_point_card_tips_layout, null);
        TextView mTipsTitle = (TextView) mView.findViewById(R.id.tips_title);
        TextView mTipsContent = (TextView) mView.findViewById(R.id.tips_content);
        TextView mTipsCancel = (TextView) mView.findViewById(R.id.tips_cancel);


        mTipsTitle.setText(title);
        mTipsContent.setText(content);
        mTipsCancel.setText(cancel);
        // color is looked up as a resource id, so a raw ARGB value here would fail the lookup.
        mTipsCancel.setTextColor(context.getResources().getColor(color));

        mTipsCancel.setOnClickListener(v ->  // Lambda 表达式
                CommetTipsDialog.this.cancel()
        );

        // The content spans the window width and is as tall as its text.
        setContentView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕尺寸

        Window mWindow = this.getWindow();
        mWindow.setWindowAnimations(R.style.dialogWindowAnim);

        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Centers the dialog on screen. The window animation is set before this.
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setAttributes(lp);

    }



}
