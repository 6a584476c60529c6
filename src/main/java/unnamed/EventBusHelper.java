/*
 * Gives callers EventBus's process-wide default bus under three method names; all three return the
 * same instance.
 */
package unnamed;

import de.greenrobot.event.EventBus;

/** The app's event bus (EventBus's default bus): subscribers get posted events in onEvent* methods. */
public final class EventBusHelper {
    private EventBusHelper() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus get() {
        return EventBus.getDefault();
    }
}
