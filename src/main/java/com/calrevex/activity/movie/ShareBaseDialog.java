package com.calrevex.activity.movie;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calrevex.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ShareBaseDialog extends Dialog {

	private Button btnWeixin;
	private Button btnFriend;
	private Button btnSina;
	private Button btnQQ;
	private TextView cancelTV;

	private onShareListener shareListener;

	public ShareBaseDialog(Context context, int theme, onShareListener listener) {
		super(context, theme);
		init(context, listener);
	}
	
	/**
	 * These values go straight to setVisibility, for example View.VISIBLE or View.GONE. They are
	 * applied after init, which is where the buttons are assigned.
	 */
	public ShareBaseDialog(Context context, int theme, onShareListener listener, int weixinVisible, int friendVisible, int sinaVisible, int qqVisible) {
		super(context, theme);
		init(context, listener);
		
		btnWeixin.setVisibility(weixinVisible);
		btnFriend.setVisibility(friendVisible);
		btnSina.setVisibility(sinaVisible);
		btnQQ.setVisibility(qqVisible);
	}

	private void init(Context context, onShareListener listener) {
		this.shareListener = listener;

		LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_wala_share, null);
        // Full width, WRAP_CONTENT height and BOTTOM gravity pin the dialog to the bottom edge
        // across the screen. A touch outside cancels it.
        setContentView(view);

        final Window window = getWindow();
        // 使dialog填充横屏
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        btnWeixin = (Button) view.findViewById(R.id.baseshare_weixin);
        btnFriend = (Button) view.findViewById(R.id.baseshare_friend);
        btnSina = (Button) view.findViewById(R.id.baseshare_sina);
        btnQQ = (Button) view.findViewById(R.id.baseshare_qqzone);
        cancelTV = (TextView) view.findViewById(R.id.baseshare_cancel);

        //适应横屏和竖屏，屏幕自适应
        int width = context.getResources().getDimensionPixelSize(R.dimen.dialog_share_icon_size);
        // Must run after the buttons are found.
        setShareDialogIconSize(new Button[]{btnWeixin,btnFriend,btnSina,btnQQ},width);
        
        btnWeixin.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click is wrapped in the trace enter/exit pair. The listener may be null,
                // and the dialog is dismissed either way.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(shareListener != null)
                	shareListener.onShareWeixin();
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            };
        });
        
        btnFriend.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
            	if(shareListener != null)
            		shareListener.onShareFriend();
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            };
        });
        
        btnSina.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
            	if(shareListener != null)
            		shareListener.onShareSina();
            	dismiss();
                NBSEventTraceEngine.onClickEventExit();
            };
        });
        
        btnQQ.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
            	if(shareListener != null)
            		shareListener.onShareQQ();
            	dismiss();
                NBSEventTraceEngine.onClickEventExit();
            };
        });
        
        cancelTV.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
     * 为按钮设置上面图片的大小
     * @param width 设置宽高
     */
	public static void setShareDialogIconSize(Button[] btns,int width) {
		// Every button needs a top compound drawable, index 1; a missing one throws.
		// setCompoundDrawables keeps the bounds set here and clears the left, right and bottom
		// drawables.
		for (Button btn : btns) {
			Drawable[] drawables = btn.getCompoundDrawables();
			drawables[1].setBounds(0, 0, width, width);
			btn.setCompoundDrawables(null, drawables[1], null, null);
		}
	}
	
	/**
	 * One callback per share target. Cancel has no callback.
	 */
	public interface onShareListener {
		void onShareWeixin();

		void onShareFriend();

		void onShareSina();

		void onShareQQ();
	}

}
