package unnamed;

import java.io.Serializable;

/** Event: the friends' comments on a movie changed (the screens showing them load them again). */
public class FriendCommentState implements Serializable {
    public String movieId;
    public int commentCount;

    public FriendCommentState() {
    }

    public FriendCommentState(String movieId, int commentCount) {
        this.movieId = movieId;
        this.commentCount = commentCount;
    }
}
