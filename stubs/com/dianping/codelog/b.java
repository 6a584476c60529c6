// Stand-in for the Dianping code-log SDK (com.dianping.codelog), which no registry serves: a remote log service, so a plain stand-in: entries go to android.util.Log and nowhere else.
// b: CodeLogger's info entry as another shrunk build names it.
package com.dianping.codelog;

public final class b {
    private b() {
    }

    public static void a(Class<?> cls, String message) {
        CodeLogger.info(cls, message);
    }

    public static void a(Class<?> cls, String tag, String message) {
        CodeLogger.info(cls, tag, message);
    }
}
