package com.meituan.android.movie.tradebase;

import android.content.Context;
import android.text.TextUtils;

import com.drarevel.fluid.core.FluidException;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.MovieErrorException;

public final class ErrorUtils {

    public static String getNetworkErrorMessage(Context context, Throwable throwable) {
        return getErrorMessage(throwable, CopyWriterStore.getInstance().getStringRes(R.string.movie_prompt_error_network));
    }

    /**
     * Walks the cause chain from the outermost throwable inward. It returns the first non-empty
     * message found on ApiException, FluidException, MovieErrorException or BizException, and
     * other types are passed over. A null throwable or no match gives defaultMessage.
     */
    public static String getErrorMessage(Throwable throwable, String defaultMessage) {
        Throwable current = throwable;
        while (current != null) {
            String message = null;
            if (current instanceof ApiException) {
                message = current.getMessage();
            }

            if (current instanceof FluidException) {
                message = current.getMessage();
            }

            // MovieErrorException contributes its error description, not getMessage().
            if (current instanceof MovieErrorException) {
                message = ((MovieErrorException) current).getErrorDescription();
            }

            if (current instanceof BizException) {
                message = current.getMessage();
            }

            if (!TextUtils.isEmpty(message)) {
                return message;
            }

            current = current.getCause();
        }
        return defaultMessage;
    }

    /**
     * Returns t itself or the nearest cause that is an instance of clazz, else null. A null t
     * gives null.
     */
    public static <T extends Throwable> T findCause(Throwable t, Class<T> clazz) {
        if (clazz.isInstance(t)) {
            return (T) t;
        }
        Throwable throwable = t;
        while (throwable != null) {
            throwable = throwable.getCause();
            if (clazz.isInstance(throwable)) {
                return (T) throwable;
            }
        }
        return null;
    }

    public static String getErrorDetail(Throwable t) {
        if (null == t) {
            // Null gives an empty string, not null.
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder(100);
            sb.append(t.getClass().toString());
            sb.append('\n');
            sb.append(t.getMessage());
            StackTraceElement[] stackTrace = t.getStackTrace();
            int length = Math.min(3, stackTrace.length);
            for (int i = 0; i < length; i++) {
                StackTraceElement element = stackTrace[i];
                sb.append("\n at: ");
                sb.append(element.getClassName());
                sb.append(element.getFileName());
                sb.append(element.getLineNumber());
            }
            Throwable cause = t.getCause();
            while (null != cause) {
                sb.append("\n cause by: ");
                sb.append(cause.getClass().toString());
                sb.append('\n');
                sb.append(cause.getMessage());
                StackTraceElement[] stackTraces = cause.getStackTrace();
                int causeLength = Math.min(2, stackTraces.length);
                for (int i = 0; i < causeLength; i++) {
                    StackTraceElement element = stackTraces[i];
                    sb.append("\n at: ");
                    sb.append(element.getClassName());
                    sb.append(element.getFileName());
                    sb.append(element.getLineNumber());
                }
                cause = cause.getCause();
            }
            return sb.toString();
        } catch (Exception e) {
            return t.getMessage();
        }
    }
}
