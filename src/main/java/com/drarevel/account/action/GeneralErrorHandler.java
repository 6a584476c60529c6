package com.drarevel.account.action;

import com.drarevel.account.UserCenter;
import com.drarevel.account.exception.MyException;
import com.drarevel.account.exception.MyIOException;
import com.drarevel.account.utils.ToastAndErrorUtils;

/**
 * 处理一些比较通用的错误处理
 */
public class GeneralErrorHandler extends ThrowableHandler {

    @Override
    public boolean handle(Throwable throwable) {
        // Every throwable is reported here, including the ones this handler then passes on.
        UserCenter.getInstance().reportError(GeneralErrorHandler.class, "一般异常处理", throwable.getMessage());
        // Only MyException and MyIOException are consumed; anything else goes on down the chain.
        if (throwable instanceof MyException) {
            ToastAndErrorUtils.showShortToast(((MyException) throwable).getErrorMessage());
            return true;
        } else if (throwable instanceof MyIOException) {
            ToastAndErrorUtils.showShortToast(((MyIOException) throwable).getErrorMessage());
            return true;
        }
        return false;
    }
}
