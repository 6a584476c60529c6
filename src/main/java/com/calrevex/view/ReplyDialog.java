package com.calrevex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calrevex.R;
import com.calrevex.util.Constant;

/**
 * Dialog placed just above or below a touched point; the background drawable is chosen to match
 * that side.
 */
public class ReplyDialog extends Dialog implements OnCancelListener,
		OnDismissListener, OnShowListener {
	private final String tag = ReplyDialog.class.getSimpleName();
	private int leftMargin = 0;
	private int rightMargin = 0;
	private Activity context;

	/**
	 * larray is read only at index 1 as the point's y, so it needs at least two elements; view
	 * becomes the content and gets its background replaced.
	 */
	public ReplyDialog(Activity context, float[] larray, View view) {
		super(context, R.style.ReplayDialog);
		setContentView(view);
		this.setCanceledOnTouchOutside(true);
		this.setOnShowListener(this);
		this.setOnCancelListener(this);
		this.setOnDismissListener(this);

		this.context = context;
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// 计算座标进行调整
		int downTopMargin = 100;
		int upBottomMargin = 50;
		// Margins grow with screen class; the XLarge branch keeps the default downTopMargin of
		// 100.
		if (Constant.isXXLarge) {
			leftMargin = 200;
			rightMargin = 30;
			upBottomMargin = 70;
			downTopMargin = 120;
		} else if (Constant.isXLarge) {
			leftMargin = 140;
			rightMargin = 30;
			upBottomMargin=60;
		} else if (Constant.largeScreen) {
			leftMargin = 100;
			rightMargin = 20;
			downTopMargin = 80;
		} else {
			leftMargin = 65;
			rightMargin = 12;
			downTopMargin = 50;
			upBottomMargin=30;
		}
		float y = larray[1];
		// Points in the top quarter open the dialog below them, others above. For example, with
		// height 1280 the cut is 320, so y 200 becomes 250 on a small screen.
		if (y < height / 4) {
			y += upBottomMargin;
			view.setBackgroundResource(R.drawable.reply_up_dialog_bg);
		} else {
			y -= downTopMargin;
			view.setBackgroundResource(R.drawable.reply_down_dialog_bg);
		}
		Window child = getWindow();
		WindowManager.LayoutParams params = child.getAttributes();
		// LEFT|TOP makes params.x and params.y offsets from the window's top-left corner.
		child.setGravity(Gravity.LEFT | Gravity.TOP);
		params.x = leftMargin;
		params.y = (int) y;
		// Stretches between the margins, e.g. a 720 px screen on the small branch gives 720 - 65 -
		// 12 = 643.
		params.width = width - leftMargin - rightMargin;
		params.alpha = 1.0f;
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.cancel();
		}
		return super.onKeyDown(keyCode, event);
	}
}
