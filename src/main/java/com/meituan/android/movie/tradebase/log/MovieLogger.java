package com.meituan.android.movie.tradebase.log;

import rx.functions.Action1;

/**
 * Static front for LoggerHolder's logger. The value argument is passed through, but error and
 * ErrorLogAction always pass null.
 */
public final class MovieLogger {

    /**
     * An onError callback for Rx subscriptions. Mode 1 logs at error level and any other mode at
     * info level; create always picks mode 1.
     */
    public static final class ErrorLogAction implements Action1<Throwable> {
        public Class logClass;
        public int mode;
        public String tag;

        public ErrorLogAction(String tag, Class logClass, int mode) {
            this.tag = tag;
            this.logClass = logClass;
            this.mode = mode;
        }

        public static ErrorLogAction create(String tag, Class logClass) {
            return new ErrorLogAction(tag, logClass, 1);
        }

        @Override
        public void call(Throwable throwable) {
            if (this.mode == 1) {
                MovieLogger.errorWithValue(this.logClass, this.tag, null, throwable);
            } else {
                MovieLogger.info(this.logClass, this.tag, null, throwable);
            }
        }
    }

    public static void info(Class clazz, String tag, Throwable throwable, Object value) {
        LoggerHolder.getInstance().i(clazz, tag, throwable, value);
    }

    public static void infoWithoutValue(Class clazz, String tag, Throwable throwable) {
        info(clazz, tag, throwable, null);
    }

    public static void error(Class clazz, String tag, Throwable throwable) {
        errorWithValue(clazz, tag, null, throwable);
    }

    public static void errorWithValue(Class clazz, String tag, Object value, Throwable throwable) {
        LoggerHolder.getInstance().e(clazz, tag, throwable, value);
    }
}
