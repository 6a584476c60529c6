package com.calrevex.base.util;

import android.util.Log;

import com.calrevex.base.UserManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends errors to com.dianping.codelog.b_2 as JSON holding the located city ID, the session ID and
 * a shortened throwable description.
 */
public class ErrorReporter {
    public static final String tag = "b";

    public static final Gson gson = new Gson();

    public static void reportError(Class paramClass, String title, Throwable error, Object info) {
        StringBuilder sb = new StringBuilder();
        if (info instanceof String) {
            sb.append(info);
        } else if (info != null) {
            sb.append(gson.toJson(info));
        }
        com.dianping.codelog.b_2.a(paramClass, title, buildErrorJson(describeThrowable(error)));
    }

    public static String buildErrorJson(String error) {
        Map<String, Object> param = new HashMap<String, Object>();
        // cityId is 0 when no location is held.
        param.put("cityId", AppEnvironment.getInstance().getLocatedCityId());
        param.put("userId", UserManager.getInstance().getSessionId());
        param.put("error", error);
        return (new Gson()).toJson(param);
    }

    /**
     * Returns "" for null. Keeps the class, the message and at most three stack frames, then two
     * frames for each cause in the chain. Frame parts are joined without separators, e.g.
     * "com.x.AA.java42". If building fails, only the message is returned, which may be null.
     */
    public static String describeThrowable(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try {
            StringBuilder builder = new StringBuilder(100);
            builder.append(throwable.getClass().toString());
            builder.append('\n');
            builder.append(throwable.getMessage());
            int max = Math.min(3, throwable.getStackTrace().length);
            for (int i = 0; i < max; i++) {
                StackTraceElement stackTraceElement = throwable.getStackTrace()[i];
                builder.append("\n at: ");
                builder.append(stackTraceElement.getClassName());
                builder.append(stackTraceElement.getFileName());
                builder.append(stackTraceElement.getLineNumber());
            }
            Throwable cause = throwable.getCause();
            while (cause != null) {
                builder.append("\n cause by: ");
                builder.append(cause.getClass().toString());
                builder.append('\n');
                builder.append(cause.getMessage());
                int max2 = Math.min(2, cause.getStackTrace().length);
                for (int i = 0; i < max2; i++) {
                    StackTraceElement stackTraceElement = cause.getStackTrace()[i];
                    builder.append("\n at: ");
                    builder.append(stackTraceElement.getClassName());
                    builder.append(stackTraceElement.getFileName());
                    builder.append(stackTraceElement.getLineNumber());
                }
                cause = cause.getCause();
            }
            return builder.toString();
        } catch (Exception e) {
            Log.i(tag, e.toString(), e);
            return throwable.getMessage();
        }
    }
}
