package com.drarevel.android.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

/**
 * Infers soft keyboard visibility from changes in the decor view's bottom edge. It notifies the
 * show and hide listeners through a Handler bound to the thread that built the helper.
 */
public class KeyboardVisibilityHelper {
    public InputMethodManager inputMethodManager;

    public boolean visible = false;
    public OnShowListener showListener;
    public OnHideListener hideListener;

    public int[] location = {0, 0};
    public int bottom;
    public int lastBottom = 0;
    public int maxBottom;
    public KeyboardHandler handler;

    /**
     * The first getInstance call decides the context. Contexts passed later are ignored.
     */
    public static KeyboardVisibilityHelper instance;

    // what == 0: keyboard hidden, what == 1: keyboard shown
    public static class KeyboardHandler extends Handler {

        /**
         * The weak reference keeps queued messages from holding the helper alive. A message
         * arriving after it is collected is dropped.
         */
        public WeakReference<KeyboardVisibilityHelper> ref = null;
        public KeyboardHandler(KeyboardVisibilityHelper uiRef) {
            this.ref = new WeakReference<>(uiRef);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if(null == ref.get()) return;
            switch (msg.what) {
                case 0:
                    ref.get().notifyHidden();
                    break;
                case 1:
                    ref.get().notifyShown();
                    break;
                default:
                    break;
            }
        }
    }

    public static KeyboardVisibilityHelper getInstance(Context context){
        if (instance == null){
            instance = new KeyboardVisibilityHelper(context);
        }
        return instance;
    }

    public KeyboardVisibilityHelper(final Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        showListener = null;
        hideListener = null;
        handler = new KeyboardHandler(this);
    }

    public final void forceShowSoftInput(View view){
        if (view != null){
            view.requestFocus();
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public final void notifyShown() {
        // The listener runs before visible flips, so inside onShow visible still holds the old
        // value.
        if (showListener != null) showListener.onShow();
        visible = true;
    }

    public void showKeyboard(View view) {
        forceShowSoftInput(view);
    }

    public void hideKeyboard(IBinder binder) {
        // Does nothing unless this helper already believes the keyboard is shown.
        if (visible && binder != null) {
            inputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void notifyHidden() {
        if (hideListener != null)
            hideListener.onHide();
        visible = false;
    }

    public void setShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void setHideListener(OnHideListener hideListener) {
        this.hideListener = hideListener;
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnShowListener {
        void onShow();
    }

    public void watchLayoutChanges(Window window) {
        window.getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                view.getLocationOnScreen(location);
                bottom = location[1] + view.getHeight();
                // The first layout fixes the baseline in lastBottom, and it is never updated
                // afterwards. For example, with baseline 1920, a drop to 1100 from 1920 reports
                // shown, and a rise from 1100 back to 1920 reports hidden.
                if (0 == lastBottom) {
                    lastBottom = bottom;
                } else if (bottom > maxBottom && bottom == lastBottom) {
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    handler.sendMessage(message);
                } else if (bottom < maxBottom && maxBottom == lastBottom) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                }
                // maxBottom holds the previous layout's bottom, not a maximum.
                maxBottom = bottom;
            }
        });
    }

}
