/*
 * Forwards a usage event, its id and label, unchanged to EventTracker.onEvent with the given
 * context.
 */
package unnamed;

import android.content.Context;

import com.calrevex.base.EventTracker;

/** Records a usage event (an event id with a label) through the app's event tracker. */
public final class EventStats {
    private EventStats() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        EventTracker.onEvent(context, eventId, label);
    }
}
