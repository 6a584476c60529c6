package com.meituan.android.movie.tradebase.log;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import rx.exceptions.Exceptions;
import rx.exceptions.OnErrorThrowable;
import rx.plugins.RxJavaErrorHandler;

@Keep
public class MovieRxErrorHandlerPlugin extends RxJavaErrorHandler {
    public Gson mGson = new Gson();

    /**
     * Only emissions whose class name contains "movie" (case-sensitive) are rendered as Gson JSON.
     * Anything else, or a failed serialization, falls back to RxJava's default rendering.
     */
    @Override
    public String render(Object obj) throws InterruptedException {
        if (obj.getClass().getName().contains("movie")) {
            try {
                return this.mGson.toJson(obj);
            } catch (Throwable th) {
                // The failing value is attached as a cause, so the logged error shows what could
                // not be serialized.
                Exceptions.addCause(th, new OnErrorThrowable.OnNextValue(obj));
                MovieLogger.error(MovieRxErrorHandlerPlugin.class, "render rx emission", th);
            }
        }
        return super.render(obj);
    }
}
