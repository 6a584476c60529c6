package com.meituan.android.movie.tradebase.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public class DialogDelegate<T extends Delegate> implements Delegate {
    public Dialog dialog;

    public DialogDelegate(Dialog dialog) {
        this.dialog = dialog;
    }

    public View findView(@IdRes int resId) {
        return this.dialog.findViewById(resId);
    }

    public final Context getContext() {
        return this.dialog.getContext();
    }

    @Override
    public Class getHostClass() {
        return this.dialog!=null?this.dialog.getClass():Object.class;
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    public void onCreated(Bundle savedInstanceState) {
    }

    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        this.dialog.setOnDismissListener(listener);
    }

    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        this.dialog.setOnShowListener(listener);
    }

    public void cancel() {
        this.dialog.cancel();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
