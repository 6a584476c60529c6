package unnamed;

import java.io.Serializable;

/**
 * Event: the state of an activity shown in a list changed (joined, followed ...); the list
 * redraws the row at position when it still holds that activity.
 */
public class ActStateEvent implements Serializable {
    public String activityId;
    public String itemId;
    public int position;
    /** Whether the activity is now followed/joined. */
    public boolean state;

    public ActStateEvent() {
    }

    public ActStateEvent(String activityId, int position, boolean state) {
        this.activityId = activityId;
        this.itemId = activityId;
        this.position = position;
        this.state = state;
    }
}
