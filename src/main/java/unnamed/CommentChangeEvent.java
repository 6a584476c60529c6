/*
 * Pairs a wala id with its list position; both fields are public, and the no-argument constructor
 * leaves them null and 0.
 */
package unnamed;

import java.io.Serializable;

/** Event: a wala shown in a list changed; the list redraws the row at position if it still holds it. */
public class CommentChangeEvent implements Serializable {
    public String commentId;
    public int position;

    public CommentChangeEvent() {
    }

    public CommentChangeEvent(String commentId, int position) {
        this.commentId = commentId;
        this.position = position;
    }
}
