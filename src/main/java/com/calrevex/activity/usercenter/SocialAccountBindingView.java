/*
 * Implemented by the screen. The presenter drives every dialog through it and supplies its own
 * OnClickListener for the confirm dialog's positive button.
 */
package com.calrevex.activity.usercenter;

import android.content.Context;
import android.content.DialogInterface;

import com.calrevex.model.BindResponse;

/**
 * Screen side of SocialAccountBindingPresenter.
 */
public interface SocialAccountBindingView {
    Context getContext();

    void showProgress(String message, boolean cancelable);

    void dismissProgress();

    void onBindedStateChanged();

    void showBindCorfimDialog(BindResponse response, DialogInterface.OnClickListener positiveListener);

    void finish();
}
