package com.meituan.android.movie.tradebase.log;

import androidx.annotation.Keep;

import com.dianping.codelog.CodeLogger;
import com.google.gson.Gson;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.ApiException;
import com.meituan.android.movie.tradebase.ErrorUtils;
import com.meituan.android.movie.tradebase.bridge.IMovieCodeLogger;
import com.meituan.android.movie.tradebase.bridge.IMovieCommon;
import com.meituan.android.movie.tradebase.bridge.holder.ApplicationContextHolder;

/**
 * Both methods look through the cause chain for an ApiException first. They differ only in the
 * CodeLogger level they log at.
 */
@Keep
public class MovieCodeLoggerDefault implements IMovieCodeLogger {
    @Override
    public void e(Class clazz, String tag, Throwable throwable, Object info) {
        // When an ApiException is anywhere in the chain, the tag gets an "s_" prefix and only that
        // exception's detail is logged, not the outer wrapper.
        ApiException apiException = ErrorUtils.findCause(throwable, ApiException.class);
        if (apiException != null) {
            CodeLogger.error(clazz, "s_" + tag, createMessage(ErrorUtils.getErrorDetail(apiException)));
            return;
        }
        CodeLogger.error(clazz, tag, createMessage(ErrorUtils.getErrorDetail(throwable)));
    }

    @Override
    public void i(Class clazz, String tag, Throwable throwable, Object info) {
        ApiException apiException = ErrorUtils.findCause(throwable, ApiException.class);
        if (apiException != null) {
            CodeLogger.info(clazz, "s_" + tag, createMessage(ErrorUtils.getErrorDetail(apiException)));
            return;
        }
        CodeLogger.info(clazz, tag, createMessage(ErrorUtils.getErrorDetail(throwable)));
    }

    /**
     * Builds the JSON payload from the user id, the city name and the detail text; the other
     * LogBundle fields stay unset. Both providers are looked up again on every call.
     */
    public static String createMessage(String detail) {
        LogBundle logBundle = new LogBundle();
        ILoginSession iLoginSession = ProviderLoader.load(ApplicationContextHolder.getAppContext(), ILoginSession.class);
        logBundle.c = ProviderLoader.load(ApplicationContextHolder.getAppContext(), IMovieCommon.class).cityName();
        logBundle.a = iLoginSession.getUserId();
        logBundle.f = detail;
        return new Gson().toJson(logBundle);
    }
}
