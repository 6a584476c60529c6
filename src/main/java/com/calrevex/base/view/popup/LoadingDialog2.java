/*
 * Adds nothing: both constructors pass straight to LoadingDialog, so the two classes behave
 * identically.
 */
package com.calrevex.base.view.popup;

import android.content.Context;

/**
 * The loading box of the newer screens; it behaves as {@link LoadingDialog}.
 */
public class LoadingDialog2 extends LoadingDialog {

    public LoadingDialog2(Context context) {
        super(context);
    }

    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
    }
}
