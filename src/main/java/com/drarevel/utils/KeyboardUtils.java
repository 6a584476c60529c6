package com.drarevel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

public class KeyboardUtils {
    public static volatile KeyboardUtils instance;
    public InputMethodManager inputMethodManager;
    public ShowListener showListener;
    public HideListener hideListener;
    public long lastHideTime = 0;

    public KeyboardUtils(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        showListener = null;
        hideListener = null;

        new KeyboardHandler(this);
    }

    public static class KeyboardHandler extends Handler {
        /**
         * Weak reference so pending messages do not keep the owner alive. Messages that arrive
         * after it is collected are dropped.
         */
        public WeakReference<KeyboardUtils> ownerRef = null;

        public KeyboardHandler(KeyboardUtils owner) {
            ownerRef = new WeakReference<KeyboardUtils>(owner);
        }

        public void handleMessage(Message msg) {
            if (ownerRef.get() == null) {
                return;
            }
            // what 0 notifies hide and 1 notifies show. Other codes are ignored.
            switch(msg.what) {
                case 0:
                    hideFromHandler(ownerRef.get());
                    break;
                case 1:
                    showFromHandler(ownerRef.get());
                    break;
            }
        }
    }

    public static void hideFromHandler(KeyboardUtils keyboardUtils) {
        keyboardUtils.notifyHide();
    }

    public static void showFromHandler(KeyboardUtils keyboardUtils) {
        keyboardUtils.notifyShow();
    }

    public void release() {
    }

    /**
     * Double-checked locking. The volatile field publishes a fully built instance to other
     * threads. Only the first caller's context is used, and its InputMethodManager stays in the
     * static instance.
     */
    public static KeyboardUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (KeyboardUtils.class) {
                if (instance == null) {
                    instance = new KeyboardUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 让View获取焦点并弹出键盘；距上次键盘隐藏不足500毫秒时不处理。
     */
    public void requestSoftInput(View view) {
        showSoftInput(view);
    }

    public final void showSoftInput(View view) {
        long now = System.currentTimeMillis();
        // Ignored within 500 ms after notifyHide. lastHideTime starts at 0, so the first call is
        // never blocked.
        if (view == null || now - lastHideTime < 500) {
            return;
        }
        view.requestFocus();
        // showSoftInput only shows, so a keyboard that is already showing stays visible.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public final void notifyShow() {
        if (showListener != null) {
            showListener.onShow();
        }
    }

    public final void notifyHide() {
        if (hideListener != null) {
            hideListener.onHide();
        }
        // Set after the listener runs. This starts the 500 ms window checked in showSoftInput.
        lastHideTime = System.currentTimeMillis();
    }

    public interface ShowListener {
        public void onShow();
    }

    public interface HideListener {
        public void onHide();
    }
}
