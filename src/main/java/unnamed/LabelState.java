/*
 * Holds the label id in state and the follow result in extra as public fields, with an empty
 * constructor alongside the full one.
 */
package unnamed;

import java.io.Serializable;

/** Event: a label was followed or unfollowed; state is the label's id, extra whether it is now followed. */
public class LabelState implements Serializable {
    public String state;
    public boolean extra;

    public LabelState() {
    }

    public LabelState(String state, boolean extra) {
        this.state = state;
        this.extra = extra;
    }
}
