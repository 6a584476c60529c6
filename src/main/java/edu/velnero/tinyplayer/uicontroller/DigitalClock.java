/*
 * Shows the time as hours and minutes on a 24-hour clock.
 */
package edu.velnero.tinyplayer.uicontroller;

import android.content.Context;
import android.widget.TextClock;

/**
 * The time of day (HH:mm) in the full-screen overlay, kept current by the platform clock.
 */
public class DigitalClock extends TextClock {
    public DigitalClock(Context context) {
        super(context);
        // The same pattern is set for both modes, so the system's 12/24-hour setting makes no
        // difference.
        setFormat12Hour("HH:mm");
        setFormat24Hour("HH:mm");
    }
}
