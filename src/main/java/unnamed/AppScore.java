/*
 * Serializable pair of a rating-prompt state and a score; the no-argument constructor leaves state
 * null and score 0.
 */
package unnamed;

import java.io.Serializable;

/** Event: the app's store score state (whether and how the user was asked to rate the app). */
public class AppScore implements Serializable {
    public String state;
    public int score;

    public AppScore() {
    }

    public AppScore(String state, int score) {
        this.state = state;
        this.score = score;
    }
}
