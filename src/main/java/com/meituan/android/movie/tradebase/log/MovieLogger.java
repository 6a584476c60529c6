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

        public ErrorLogAction(String str, Class cls, int i) {
            this.tag = str;
            this.logClass = cls;
            this.mode = i;
        }

        public static ErrorLogAction create(String str, Class cls) {
            return new ErrorLogAction(str, cls, 1);
        }

        @Override
        public void call(Throwable th) {
            if (this.mode == 1) {
                MovieLogger.errorWithValue(this.logClass, this.tag, null, th);
            } else {
                MovieLogger.info(this.logClass, this.tag, null, th);
            }
        }
    }

    public static void info(Class cls, String str, Throwable th, Object obj) {
        LoggerHolder.getInstance().i(cls, str, th, obj);
    }

    public static void infoWithoutValue(Class cls, String str, Throwable th) {
        info(cls, str, th, null);
    }

    public static void error(Class cls, String str, Throwable th) {
        errorWithValue(cls, str, null, th);
    }

    public static void errorWithValue(Class cls, String str, Object obj, Throwable th) {
        LoggerHolder.getInstance().e(cls, str, th, obj);
    }
}
