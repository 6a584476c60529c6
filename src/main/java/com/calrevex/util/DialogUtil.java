package com.calrevex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
	
	/**
	 * The context must be able to show a window, in practice an Activity that is not finishing.
	 */
	public static void dialog(String title, String msg,Context context){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(msg);
		dialog.setTitle(title);
		dialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	});
	dialog.create().show();
}

	/** Where the loading indicator shows; see {@link ToastUtil.LoadingStyle}. */
	public enum LoadingStyle {
		ACTION_BAR, DIALOG
	}

	public static void showToast(Context context, String msg) {
		ToastUtil.showToast(context, msg);
	}

	public static void showLoading(Context context, LoadingStyle style, String msg) {
		ToastUtil.showLoading(context, style == LoadingStyle.DIALOG
				? ToastUtil.LoadingStyle.DIALOG : ToastUtil.LoadingStyle.ACTION_BAR, msg);
	}

	public static void dismissLoading(Context context) {
		ToastUtil.dismissLoading(context);
	}
}
