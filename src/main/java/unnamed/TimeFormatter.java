/*
 * Formats a number of seconds as a zero-padded minutes-and-seconds countdown label.
 */
package unnamed;

import java.util.Locale;

/** A countdown of seconds as "mm:ss". */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String formatCountDown(int seconds) {
        // Negative input is clamped, so -5 shows "00:00". Minutes never roll into hours, so 3725
        // gives "62:05".
        int s = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }
}
