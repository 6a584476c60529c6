package com.drarevel.android.pay.cashier.codelog;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.drarevel.android.pay.cashier.bridge.PayBridge;
import com.drarevel.android.pay.cashier.exception.CashierException;

/**
 * 异常日志上报
 */
@Keep
public final class CashierCodeLog {

    /**
     * Without a context, no "Context:" prefix is added.
     */
    public static void e(Class clazz, LogContext logContext, Throwable throwable) {
        e(clazz, logContext, throwable, null);
    }

    public static void e(Class clazz, LogContext logContext, Throwable throwable, Context context) {
        // CashierException and its subclasses are never reported through this overload.
        if (isIgnore(throwable)) {
            return;
        }

        String logMsg = createMessage(throwable);
        String hostMsg = null;
        if (context != null) {
            hostMsg = "Context:" + context.getClass().getName() + ", " + logMsg;
        } else {
            hostMsg = logMsg;
        }
        logE(clazz, logContext.describe(), hostMsg);
    }

    /**
     * A throwable's own toLogMessage() wins over the stack summary.
     */
    public static String createMessage(Throwable throwable) {
        if (throwable instanceof LogMessageSource) {
            return ((LogMessageSource) throwable).toLogMessage();
        }

        return getStackTraceAbstract(throwable);
    }



    /**
     * "Message:" is prefixed here, so it survives even though the next overload adds it only when
     * a context is given.
     */
    public static void e(Class clazz, LogContext logContext, String message) {
        e(clazz, logContext, "Message:" + message, null);
    }

    /**
     * With a null context the text is logged exactly as passed.
     */
    public static void e(Class clazz, LogContext logContext, String message, Context context) {
        String hostMsg = null;
        if (context != null) {
            hostMsg = "Context:" + context.getClass().getName() + ", " + "Message:" + message;
        } else {
            hostMsg = message;
        }
        logE(clazz, logContext.describe(), hostMsg);
    }

    /**
     * 寻找合适的message，不要直接把对象toString
     */
    public static void e(Class clazz, LogContext logContext,
                         @Nullable String message, @Nullable Throwable exception, @Nullable Context context) {
        // Output looks like "Context:X; Exception: Y; Message: Z; ", skipping null parts. Nothing
        // is logged when all three are null. This overload does not consult isIgnore.
        StringBuilder sb = new StringBuilder();
        if (context != null) {
            sb.append("Context:").append(context.getClass().getName()).append("; ");
        }
        if (exception != null) {
            sb.append("Exception: ").append(createMessage(exception)).append("; ");
        }
        if (message != null) {
            sb.append("Message: ").append(message).append("; ");
        }

        if (sb.length() > 0) {
            logE(clazz, logContext.describe(), sb.toString());
        }
    }

    /**
     * 发送日志
     * 把对象加上类名前缀
     */
    public static void logE(Class clazz, String title, String message) {
        // For example, "boom" becomes "Class:<class name>,boom".
        String classMessage = "Class:" + clazz.getName() + "," + message;
        // Throws a RuntimeException if PayBridge has not been initialised.
        PayBridge.getInstance().navigate(CashierCodeLog.class, title, classMessage);
    }


    /**
     * 输出堆栈概要
     */
    public static String getStackTraceAbstract(Throwable throwable) {
        if (throwable == null) { return ""; }
        try {
            StringBuilder builder = new StringBuilder(100);
            StackTraceElement element;
            builder.append(throwable.getClass().toString());
            builder.append('\n');
            builder.append(throwable.getMessage());
            // Keeps three frames of the top throwable and two of each cause. Class, file and line
            // are joined without separators.
            int number = Math.min(3, throwable.getStackTrace().length);
            for (int i = 0; i < number; ++i) {
                element = throwable.getStackTrace()[i];
                builder.append("\n at: ");
                builder.append(element.getClassName());
                builder.append(element.getFileName());
                builder.append(element.getLineNumber());
            }
            Throwable cause = throwable.getCause();
            while (cause != null) {
                builder.append("\n cause by: ");
                builder.append(cause.getClass().toString());
                builder.append('\n');
                builder.append(cause.getMessage());
                number = Math.min(2, cause.getStackTrace().length);
                for (int i = 0; i < number; ++i) {
                    element = cause.getStackTrace()[i];
                    builder.append("\n at: ");
                    builder.append(element.getClassName());
                    builder.append(element.getFileName());
                    builder.append(element.getLineNumber());
                }
                cause =  cause.getCause();
            }
            return builder.toString();
        } catch (Exception e) {
            // Falls back to the bare message, which may be null.
            return throwable.getMessage();
        }
    }

    /**
     * 哪些异常是不需要上报的
     */
    public static boolean isIgnore(Throwable throwable) {
        // Subclasses of CashierException are ignored too.
        if (throwable instanceof CashierException) {
            return true;
        }
        return false;
    }

}
