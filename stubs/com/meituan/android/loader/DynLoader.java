// Stand-in for the Meituan dynamic native-library loader (com.meituan.android.loader), which no registry
// serves and of which the first commit holds no module: downloads and loads .so files on demand.
// This build ships no downloadable libraries: nothing is available, loading tries the system loader
// and download requests end at once.
package com.meituan.android.loader;

public final class DynLoader {

    private DynLoader() {
    }

    /** Registers a listener told when the loader for the business is ready (at once here). */
    public static void a(String business, b_2 listener) {
        if (listener != null) {
            listener.a();
        }
    }

    /** Whether the library (at least the given version) has been downloaded: never here. */
    public static boolean available(String libName, int version) {
        return false;
    }

    /** Loads the library through the system loader; false when it is not there. */
    public static boolean load(String libName) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Starts downloading the libraries of the request; there is no download source here. */
    public static void toggleDownload(a_2 callback, c_2 request, boolean wifiOnly) {
    }
}
