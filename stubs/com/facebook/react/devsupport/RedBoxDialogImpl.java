// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// RedBoxDialogImpl: the red box; with no JS errors to show it only tracks whether it is showing.
package com.facebook.react.devsupport;

import android.content.Context;

import com.facebook.react.devsupport.interfaces.RedBoxDialogListener;

public class RedBoxDialogImpl implements RedBoxDialog {
    private final Context context;
    private final RedBoxDialogListener listener;
    private final RedBoxHandler handler;
    private boolean showing;

    public RedBoxDialogImpl(Context context, RedBoxDialogListener listener, RedBoxHandler handler) {
        this.context = context;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void show() {
        showing = true;
    }

    @Override
    public void dismiss() {
        showing = false;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }
}
