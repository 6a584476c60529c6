/*
 * Narrows the base dialog's click event and listener to the concrete type T, so button listeners
 * receive a typed value instead of a plain object.
 */
package com.calrevex.views.popup;

import android.content.Context;

import com.calrevex.base.view.popup.BaseButtonDialog;

/**
 * Button dialog whose button listeners receive the dialog itself, typed as T.
 */
public abstract class BaseDialog<T> extends BaseButtonDialog {

    /**
     * Listener for a button of a BaseDialog; onClick gets the dialog returned by
     * onButtonClickEvent.
     */
    public interface OnButtonClickListener<T> extends BaseButtonDialog.ButtonClickListener<T> {
    }

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each subclass decides which T the button listeners receive.
     */
    @Override
    protected abstract T onButtonClickEvent();
}
