package com.calrevex.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;

/**
 * One process-wide holder for one progress dialog and one alert dialog. Each show call replaces
 * the held reference, so the cancel methods only reach the most recently shown dialog.
 */
public class DialogHandler{
	
	private static DialogHandler instance;
	private ProgressDialog mLoadingDialog;
	private AlertDialog dialog;
	
	private DialogHandler(){
		
	}
	
	public static DialogHandler getInstance(){
		if(instance==null){
			instance=new DialogHandler();
		}
		return instance;
	}
	
	/**
	 * A new ProgressDialog is built on every call. A dialog from an earlier call that is still
	 * showing is no longer reached by cancelWatingDialog.
	 */
	public void showWatingDialog(Context mContext, String msg) {
		mLoadingDialog = new ProgressDialog(mContext);
		mLoadingDialog.setCancelable(true);
		mLoadingDialog.setMessage(msg);
		mLoadingDialog.show();
	}
	
	public void cancelWatingDialog() {
		// The reference is cleared only when the dialog was still showing; a dialog closed some
		// other way stays held.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}
	
	public boolean isWatingDialogShowing() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			return true;
		}
		return false;
	}

	public  void showDialog(final Context mContext,String title,String msg,final DialogCallBack callBack) {
		if (mContext == null) {
			return;
		}
		// Nothing is shown for a finished BaseActivity, because adding a dialog window to a
		// finished activity fails on Android.
		if (mContext instanceof BaseActivity && ((BaseActivity) mContext).isFinished()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Android dismisses the dialog itself after a button click, so only the callback
				// is needed here.
				if(callBack!=null)callBack.reDo();
			}
		});
		
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(callBack!=null)callBack.cancelDo();
			}
		});
		
		// Returning false lets the default back handling still cancel the dialog. The listener
		// sees both the down and the up event of one press, so cancelDo runs only on the up event.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
						&& !event.isCanceled()){ 
					if(callBack!=null)callBack.cancelDo();
				}
				return false;
			}
		});
		dialog = builder.create();
		dialog.show();
	}
	
	public void showSingleBtnDialog(final Context mContext,String title,String msg,final DialogCallBack callBack) {
		if (mContext == null) {
			return;
		}
		if (mContext instanceof BaseActivity && ((BaseActivity) mContext).isFinished()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(title);
		builder.setMessage(msg);
		// Back and outside touches are ignored, so the dialog closes only through confirm or
		// cancelDialog.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(callBack!=null)callBack.reDo();
			}
		});
		dialog = builder.create();
		dialog.show();
	}
	
	public void showErrorDialog(final Context mContext,final String message,final DialogCallBack callBack) {
		if (mContext == null) {
			return;
		}
		if (mContext instanceof BaseActivity && ((BaseActivity) mContext).isFinished()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(callBack!=null)callBack.reDo();
			}
		});
		dialog = builder.create();
		dialog.show();
	}
	
	public void showWaitingDialog(Context mContext) {
		if (mContext == null) {
			return;
		}
		if (mContext instanceof BaseActivity && ((BaseActivity) mContext).isFinished()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// There are no buttons and the dialog stays cancelable, so only the back key or
		// cancelDialog closes it.
		builder.setMessage("正在加载...");
		dialog = builder.create();
		dialog.show();
	}
	
	public void cancelDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			dialog = null;
		}
	}
	
	/**
	 * reDo runs on confirm. cancelDo runs on the cancel button or the back key, and only in
	 * showDialog.
	 */
	public interface DialogCallBack{
		public void reDo();
		public void cancelDo();
	}
}
