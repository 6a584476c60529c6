/*
 * Walks the storage root's channel folders and reports each folder's total size as one metric.
 * Sizes come from a recursive walk over files. Every exit is silent: when reporting is off, no
 * context or reporter is installed, or the root cannot be listed.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The storage detail report (named as DetailReportStrategy calls it): how many bytes each CIP
 * storage channel folder takes, reported per channel through the installed reporter.
 */
public class ApiResponse2 {

    /**
     * channel: only this channel, or every channel when null; force: report even when detail
     * reporting is off.
     */
    public static void reportDetail(StrategyConfig config, String channel, boolean force) {
        // force skips the switch entirely. Without it, a null config counts as reporting off.
        if (!force && (config == null || !config.isDetailReportEnabled())) {
            return;
        }
        // The global context is preferred. The environment's context, set by CIPSEnvironment.init,
        // serves when it is missing.
        Context context = CIPSGlobal.appContext != null ? CIPSGlobal.appContext : CIPSEnvironment.appContext;
        EventReporter reporter = CIPSGlobal.reporter;
        if (context == null || reporter == null) {
            return;
        }
        // Channels are the direct subfolders of files/cips. Plain files at that level are skipped
        // below.
        File root = new File(context.getFilesDir(), "cips");
        File[] channels = root.listFiles();
        if (channels == null) {
            return;
        }
        for (File dir : channels) {
            // A channel name that matches no folder reports nothing.
            if (!dir.isDirectory() || (channel != null && !channel.equals(dir.getName()))) {
                continue;
            }
            Map<String, Object> tags = new HashMap<>();
            tags.put("channel", dir.getName());
            // A failing reporter costs only that channel's report, and the loop goes on to the
            // next folder.
            try {
                reporter.reportLong("cips.detail", "size", sizeOf(dir), tags);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * A file adds its length, and a folder adds the sum of its children. A folder with a 10-byte
     * file and a subfolder holding a 5-byte file gives 15. An unreadable folder counts as 0.
     */
    public static long sizeOf(File f) {
        if (f.isFile()) {
            return f.length();
        }
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += sizeOf(c);
            }
        }
        return total;
    }
}
