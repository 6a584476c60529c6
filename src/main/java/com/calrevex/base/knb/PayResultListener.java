package com.calrevex.base.knb;

import android.app.Activity;
import android.content.Intent;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titansmodel.g_2;

/**
 * Sends a pay result back to JS. Only request code 2 is handled. RESULT_OK calls success, and any
 * other result, including cancel, calls fail.
 */
public class PayResultListener implements IJSHandlerDelegate.OnActivityResultListener {

    public g_2 response;
    public IJSHandlerDelegate<g_2> delegate;

    public PayResultListener(g_2 response, IJSHandlerDelegate<g_2> delegate) {
        this.response = response;
        this.delegate = delegate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                response.errorMsg = "pay for success";
                delegate.successCallback(response);

            } else {
                response.errorMsg = "pay for failure";
                delegate.failCallback(response);
            }
        }

    }
}
