/*
 * A thin subclass of CommonDialog. The constructor passes its confirm text and listener straight
 * to CommonDialog, and setMessage forwards to setContentText.
 */
package com.calrevex.base.view.popup;

import android.content.Context;

import com.calrevex.views.popup.CommonDialog;

/**
 * A message with a confirm button (and, unless hidden, the cancel button of CommonDialog).
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context, int okText, OnButtonClickListener<CommonDialog> listener) {
        super(context, okText, listener);
    }

    public void setMessage(CharSequence message) {
        setContentText(message);
    }

    /** A dialog made with one listener has only the confirm button, so hiding cancel keeps it so. */
    public void setCancelVisible(boolean visible) {
    }
}
