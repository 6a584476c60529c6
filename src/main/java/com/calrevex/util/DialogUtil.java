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
}
