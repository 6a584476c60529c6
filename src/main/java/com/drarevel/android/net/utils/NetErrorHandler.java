package com.drarevel.android.net.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.drarevel.android.net.netutils.exception.ResponseCodeException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class NetErrorHandler {

    public static boolean isTokenExpired(Throwable throwable) {
        // Only one level of b_2 wrapping is unwrapped before the check.
        if(throwable instanceof com.sankuai.meituan.retrofit2.exception.b_2) {
            throwable = throwable.getCause();
        }

        if(throwable instanceof ResponseCodeException && ((ResponseCodeException)throwable).statusCode == 401) {
            return true;
        } else {
            return false;
        }
    }

    public static void showError(Context context, Throwable throwable) {
        showError(context, throwable, (UnauthorizedCallback)null, (ErrorCallback)null);
    }

    public static void showError(Context context, Throwable throwable, UnauthorizedCallback cb, ErrorCallback cb1) {
        NetErrorHandler.showError(context, throwable, cb, cb1, (LoginResultCallback)null);
    }

    /**
     * API errors go to handleApiException, socket, host and timeout errors get a connection toast,
     * and anything else gets a generic toast. A null context or throwable does nothing.
     */
    public static void showError(Context context, Throwable t, UnauthorizedCallback cb, ErrorCallback cb1, LoginResultCallback loginCallback) {
        if(context != null && t != null) {
            if(t instanceof com.sankuai.meituan.retrofit2.exception.b_2) {
                t = t.getCause();
            }

            if(t instanceof ResponseCodeException) {
                NetErrorHandler.handleApiException(context, (ResponseCodeException)t, cb, cb1, loginCallback);
            } else if(!(t instanceof SocketException) && !(t instanceof UnknownHostException) && !(t instanceof ConnectTimeoutException) && !(t instanceof SocketTimeoutException)) {
                if(t != null) {
                    NetErrorHandler.showToast(context, "喵~好像哪里出错了唉...");
                }
            } else {
                NetErrorHandler.showToast(context, "请检查网络连接是否断开！");
            }

        }
    }

    /**
     * Precedence: a 401 with cb calls cb. A 401 without it opens the login screen. Other codes go
     * to cb1, or else a toast with the server message. loginCallback is used only for the
     * redirect.
     */
    public static void handleApiException(Context context, ResponseCodeException t, UnauthorizedCallback cb, ErrorCallback cb1, LoginResultCallback loginCallback) {
        if(context != null && t != null) {
            int code = t.statusCode;
            String content = t.message;
            if(code == 401 && cb != null) {
                cb.onUnauthorized();
            } else if(code == 401) {
                redirectToLogin(context, loginCallback);
            } else if(cb1 != null) {
                cb1.onError(t);
            } else {
                NetErrorHandler.showToast(context, content);
            }

        }
    }

    public static void redirectToLogin(Context context, LoginResultCallback callback) {
        // A null callback leaves any already pending callback in place.
        if(callback != null) {
            TokenFailTransitActivity.setPendingCallback(callback);
        }

        context.startActivity(new Intent(context, TokenFailTransitActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }


    public interface UnauthorizedCallback {
        void onUnauthorized();
    }
    public interface ErrorCallback {
        void onError(Throwable throwable);
    }
    public interface LoginResultCallback {
        void onResult(boolean success);
    }

}
