package com.meituan.android.movie.player.util;

/**
 * 时间转换工具
 */
public final class TimeFormatter {
    /**
     * 格式化时间信息
     * @param duration 真正的时间（毫秒）
     * @return 时间字符串
     */
    public static String formatDuration(final long duration) {
        // Milliseconds are truncated to whole seconds. For example, 3725999 ms gives 3725 s, shown
        // as "01:02:05", and 65000 ms gives "01:05".
        final int duration_int = (int) (duration / 1000);
        final int sec = (duration_int % 60);
        final int min = (duration_int / 60 % 60);
        final int hour = (duration_int / 3600);
        String durationStr = null;
        try {
            if (hour > 0) {
                durationStr = String.format("%02d:%02d:%02d", hour, min, sec);
            } else {
                durationStr = String.format("%02d:%02d", min, sec);
            }
        } catch (Exception ignored) {
        }
        // Null only if String.format throws.
        return durationStr;
    }
}
