// Stand-in for the Dianping code-log SDK (com.dianping.codelog), which no registry serves: a remote log service, so a plain stand-in: entries go to android.util.Log and nowhere else.
// CodeLogger: logs an entry tagged with the class that wrote it.
package com.dianping.codelog;

import android.util.Log;

public final class CodeLogger {
    private CodeLogger() {
    }

    private static String tag(Class<?> cls) {
        return cls == null ? "CodeLogger" : cls.getSimpleName();
    }

    public static void info(Class<?> cls, String tag, String message) {
        Log.i(tag(cls), tag + ": " + message);
    }

    public static void error(Class<?> cls, String tag, String message) {
        Log.e(tag(cls), tag + ": " + message);
    }

    public static void log(Class<?> cls, String tag, String message) {
        Log.d(tag(cls), tag + ": " + message);
    }

    public static void info(Class<?> cls, String message) {
        Log.i(tag(cls), message);
    }

    public static void error(Class<?> cls, String message) {
        Log.e(tag(cls), message);
    }
}
