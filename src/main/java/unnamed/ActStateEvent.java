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
    public String state;

    public ActStateEvent() {
    }

    public ActStateEvent(String activityId, int position, String state) {
        this.activityId = activityId;
        this.position = position;
        this.state = state;
    }
}
