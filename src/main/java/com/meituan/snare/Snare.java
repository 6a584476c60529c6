/*
 * Starts the crash monitor once per process. The first accepted config is kept in a static field
 * for getConfig, and init hands it to the notifier, crash manager, crash handler and, when
 * enabled, the memory monitor.
 */
package com.meituan.snare;

/** Crash monitor entry: installs the Java crash handler and, when asked, the memory monitor. */
public final class Snare {

    private static volatile SnareConfig config;

    private Snare() {
    }

    public static synchronized void init(SnareConfig snareConfig) {
        // A null config, or any call after the first success, returns at once, so later configs
        // never replace the first.
        if (snareConfig == null || config != null) {
            return;
        }
        config = snareConfig;
        AdvertConfigProvider.getInstance().init(snareConfig.context);
        // The callback is registered here, before the handler init calls below, so CrashNotifier
        // already has its target when they run.
        CrashNotifier.getInstance().setCallback(snareConfig.callback);
        CrashManager.getInstance().init(snareConfig);
        CrashHandler.getInstance().init(snareConfig.context, snareConfig);
        if (snareConfig.enableMemoryMonitor) {
            MemoryMonitor.getInstance().scheduleMemoryCheck(snareConfig.context, snareConfig);
        }
    }

    public static SnareConfig getConfig() {
        return config;
    }
}
