package com.drarevel.android.pay.cashier.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * for Act only
 */
public class LoadingDialog2 {

    public ProgressDialog loadingDialog;
    public Activity activity;

    public LoadingDialog2(Activity activity) {
        this.activity = activity;
    }


    public void showLoading(String msg){
        if (loadingDialog == null){
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void hideLoading(){
        if (loadingDialog != null){
            DialogUtils.dismissDialog(loadingDialog);
        }
    }
}
