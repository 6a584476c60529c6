package com.drarevel.account.action;

import android.content.Context;
import android.text.TextUtils;

import com.drarevel.account.R;
import com.drarevel.account.exception.MyAuthException;
import com.drarevel.account.utils.ToastAndErrorUtils;

/**
 * Consumes only MyAuthException and passes every other throwable to the next handler.
 */
public class LoginErrorHandler extends ThrowableHandler {

    public Context context;

    public LoginErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean handle(Throwable throwable) {
        if (throwable instanceof MyAuthException) {
            String errMsg = ((MyAuthException) throwable).getErrorMessage();
            // An empty auth error message falls back to the generic auth login failure text.
            if (TextUtils.isEmpty(errMsg)) {
                ToastAndErrorUtils.showShortToast(context.getString(R.string.my_failed_to_login_by_auth));
            } else {
                ToastAndErrorUtils.showShortToast(errMsg);
            }
            return true;
        }
        return false;
    }
}
