/*
 * Gives the show module's dialogs a base under their own package by extending
 * com.calrevex.views.popup.BaseDialog and passing both constructors straight through.
 */
package com.calbefen.view.dialog;

import android.content.Context;

/**
 * The show module's name for com.calrevex.views.popup.BaseDialog: a dialog with header, body and
 * button footer whose buttons report to OnButtonClickListener.
 */
public abstract class BaseDialog<T> extends com.calrevex.views.popup.BaseDialog<T> {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
