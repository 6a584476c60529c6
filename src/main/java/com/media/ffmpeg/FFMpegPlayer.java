/*
 * Static JNI entry points of the native P2P kernel. Call kernel_start first and kernel_stop at the
 * end. Video-specific calls take the video's tvid string.
 */
package com.media.ffmpeg;

/**
 * The P2P kernel inside the native FFmpeg player libraries that {@link FFMpeg} loads. Calling any
 * of these before the libraries are loaded throws UnsatisfiedLinkError (P2PTools starts the kernel
 * only after a successful load and treats that error as "P2P off").
 */
public class FFMpegPlayer {

    /**
     * Only static methods exist, so no instance is ever needed.
     */
    private FFMpegPlayer() {
    }

    /** Starts the kernel with its cache directory, cache size, kernel id and first-start flag (1 on the first start). */
    public static native void kernel_start(String cacheDir, int cacheSize, String kernelId, int firstStart);

    /** Sets the kernel's work mode. */
    public static native void kernel_setmode(int mode);

    /** The local port the P2P proxy listens on. */
    public static native int kernel_getPort();

    /** Whether the kernel can serve P2P. */
    public static native boolean kernel_p2pSupported();

    /**
     * Empties the kernel's cache directory given to kernel_start.
     */
    public static native void kernel_clearCache();

    /**
     * Passes the member information string to the kernel as it is.
     */
    public static native void kernel_setVIPInfo(String info);

    /**
     * kernel_pause and kernel_resume are meant to be called as a pair around a pause of the
     * kernel.
     */
    public static native void kernel_pause();

    public static native void kernel_resume();

    public static native void kernel_stop();

    /** Stops serving the given video. */
    public static native void kernel_stopPlay(String tvid);

    /**
     * Pause and resume of an offline task are keyed by the same tvid as kernel_removeOffline.
     */
    public static native void kernel_pauseOfflineTask(String tvid);

    public static native void kernel_resumeOfflineTask(String tvid);

    /** Removes a downloaded video; returns the kernel's result code. */
    public static native int kernel_removeOffline(String tvid);

    /** Preloads the next video. */
    public static native void kernel_preload(String nextId, int timeoutPreload, int startPreload, int preloadBefore, int stopPts, int maxLenPreload);

    /** How many offline tasks may be preloaded ahead. */
    public static native void kernel_settaskpreloadoffset(int offset);
}
