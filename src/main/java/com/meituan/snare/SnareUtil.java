/*
 * Builds plain-text sections for crash reports. It formats detail maps, memory figures from
 * /proc/<pid>/status and the Java heap, the open file descriptors, and the stacks of other
 * threads. Every method returns text and writes a short note instead of throwing when a proc file
 * cannot be read.
 */
package com.meituan.snare;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;
import java.util.regex.Pattern;

/** Text helpers for tombstones. */
public final class SnareUtil {

    private SnareUtil() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /** One "key: value" line per MRN bundle detail; "" for none. */
    public static String formatMrnDetails(Map<String, ?> details) {
        if (details == null || details.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : details.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
        }
        return sb.toString();
    }

    /** /proc/<pid>/status, or a note when it cannot be read. */
    public static String getMemoryInfo(int pid) {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = null;
        try {
            r = new BufferedReader(new FileReader("/proc/" + pid + "/status"));
            String line;
            while ((line = r.readLine()) != null) {
                // Keeps only the Vm*, Rss* and Threads lines of the status file and drops the
                // rest.
                if (line.startsWith("Vm") || line.startsWith("Rss") || line.startsWith("Threads")) {
                    sb.append(line).append('\n');
                }
            }
        } catch (Throwable t) {
            // A read failure is recorded in the text, and the Java heap line below is still added.
            sb.append("unavailable: ").append(t);
        } finally {
            close(r);
        }
        Runtime rt = Runtime.getRuntime();
        // Values are in kB. For example, totalMemory 64 MiB and freeMemory 16 MiB give 49152 kB
        // used.
        sb.append("JavaHeap: ").append((rt.totalMemory() - rt.freeMemory()) / 1024).append(" kB used of ")
                .append(rt.maxMemory() / 1024).append(" kB\n");
        return sb.toString();
    }

    /** The open file descriptors of the process and what they point to. */
    public static String getFdInfo(int pid) {
        // listFiles returns null when the fd directory cannot be listed, and the method then
        // returns "unavailable".
        File[] fds = new File("/proc/" + pid + "/fd").listFiles();
        if (fds == null) {
            return "unavailable";
        }
        StringBuilder sb = new StringBuilder("count: ").append(fds.length).append('\n');
        for (File fd : fds) {
            String target;
            try {
                // Each fd entry is a link, and getCanonicalPath resolves it to its target; one
                // entry that fails shows "?" without stopping the listing.
                target = fd.getCanonicalPath();
            } catch (Throwable t) {
                target = "?";
            }
            sb.append(fd.getName()).append(" -> ").append(target).append('\n');
        }
        return sb.toString();
    }

    /** Stacks of every thread but the crashing one whose name matches the filter (null: all). */
    public static String getOtherThreadsInfo(Thread crashed, String filter) {
        // A filter that is not a valid regex makes Pattern.compile throw PatternSyntaxException
        // out of this method.
        Pattern p = filter != null ? Pattern.compile(filter) : null;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            // find() matches anywhere in the name, so the filter "jarvis" keeps "jarvis-shared-1".
            // The crashing thread is always skipped, because its stack is reported separately.
            if (t == crashed || (p != null && !p.matcher(t.getName()).find())) {
                continue;
            }
            // Each thread gets a header such as "name" tid=12 RUNNABLE, followed by its frames
            // indented as "at" lines.
            sb.append('"').append(t.getName()).append("\" tid=").append(t.getId()).append(' ')
                    .append(t.getState()).append('\n');
            for (StackTraceElement el : e.getValue()) {
                sb.append("    at ").append(el).append('\n');
            }
        }
        return sb.toString();
    }

    private static void close(BufferedReader r) {
        if (r != null) {
            try {
                r.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
