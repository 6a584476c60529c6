/*
 * Carries a label id as text and its new unread count. LabelAdapter.updateUnreadComment matches
 * that id against each label's id turned to text.
 */
package unnamed;

import java.io.Serializable;

/** Event: the number of unread walas under a label changed. */
public class LabelCommentState implements Serializable {
    public String labelId;
    public int unreadCount;

    public LabelCommentState() {
    }

    public LabelCommentState(String labelId, int unreadCount) {
        this.labelId = labelId;
        this.unreadCount = unreadCount;
    }
}
