package com.drarevel.android.presentation.search.controler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

/**
 * Tracks whether the soft keyboard counts as shown and notifies listeners. keyboardShown changes
 * only through show(), hide() and markShown(), never through the input method calls.
 */
public class KeyboardController {

	public InputMethodManager inputMethodManager;
	public OnShowListener showListener = null;
	public OnHideListener hideListener = null;
	public boolean keyboardShown = false;



	public KeyboardController(Context context) {
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		new KeyboardHandler(this);
	}

	public interface OnHideListener {
		public void onHide();
	}

	public interface OnShowListener {
		public void onShow();
	}

	/**
	 * Holds the controller weakly so a pending message does not keep it alive. Message what 0
	 * hides, 1 shows, and other values are ignored.
	 */
	public static class KeyboardHandler extends Handler {
		public WeakReference<KeyboardController> controller = null;

		public KeyboardHandler(KeyboardController controller) {
			this.controller = new WeakReference<KeyboardController>(controller);
		}

		@Override
		public void handleMessage(Message msg) {
			KeyboardController controller = this.controller.get();
			if (controller == null) {
				return;
			}

			switch (msg.what) {
				case 0:
					hideFromHandler(controller);
					break;
				case 1:
					showFromHandler(controller);
					break;
			}
		}
	}

	public static void hideFromHandler(KeyboardController controller) {
		controller.hide();
	}

	public static void showFromHandler(KeyboardController controller) {
		controller.show();
	}

	/**
	 * The listener runs before the flag is set, so isShown() still returns the old value inside
	 * onShow().
	 */
	public final void show() {
		if (showListener != null) {
			showListener.onShow();
		}
		this.keyboardShown = true;
	}

	public void markShown() {
		this.keyboardShown = true;
	}

	public boolean isShown() {
		return this.keyboardShown;
	}

	public final void focusAndShowKeyboard(View view) {
		if (view != null) {
			view.requestFocus(); //输入框获取焦点
			// showSoftInput only shows, so an input method that is already visible stays visible.
			inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public void showKeyboard(View view) {
		focusAndShowKeyboard(view);
	}

	/**
	 * Does nothing unless keyboardShown is true, and it leaves the flag unchanged.
	 */
	public void hideKeyboard(Activity activity) {
		//键盘已显示且当前焦点有窗口令牌时才隐藏
		if (keyboardShown && activity != null && null != activity.getCurrentFocus() && null != activity.getCurrentFocus().getWindowToken()) {
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public final void hide() {
		if (hideListener != null) {
			hideListener.onHide();
		}
		this.keyboardShown = false;
	}
}
