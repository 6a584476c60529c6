// Stand-in for the Dianping code-log SDK (com.dianping.codelog), which no registry serves: a remote log service, so a plain stand-in: entries go to android.util.Log and nowhere else.
// b_2: CodeLogger's error entry as the shrunk build names it.
package com.dianping.codelog;

public final class b_2 {
    private b_2() {
    }

    public static void a(Class<?> cls, String message) {
        CodeLogger.error(cls, message);
    }

    public static void a(Class<?> cls, String tag, String message) {
        CodeLogger.error(cls, tag, message);
    }
}
