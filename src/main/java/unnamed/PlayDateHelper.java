/*
 * Keeps one day's plays and that day's date: update replaces both, reset clears both, and findPlay
 * searches the kept list by id.
 */
package unnamed;

import android.app.Activity;

import com.calrevex.model.Play;

import java.util.ArrayList;
import java.util.List;

/**
 * The plays of the day a play is being bought on (kept when the user goes on to pick seats, so
 * that screen can offer the other plays of the day).
 */
public class PlayDateHelper {
    private final Activity activity;
    private final List<Play> plays = new ArrayList<Play>();
    private String playDate;

    public PlayDateHelper(Activity activity) {
        this.activity = activity;
    }

    /** Forgets the plays kept. */
    public void reset() {
        plays.clear();
        playDate = null;
    }

    public void clear() {
        reset();
    }

    /** Keeps the plays of the day. */
    public void update(List<Play> list, String date) {
        // The plays are copied into the helper's own list, so a later change to the caller's list
        // does not reach them; a null list keeps none.
        plays.clear();
        if (list != null) {
            plays.addAll(list);
        }
        playDate = date;
    }

    public void setPlayList(List<Play> list, String date) {
        update(list, date);
    }

    /**
     * Returns the kept list itself, not a copy, so changing it changes what findPlay searches.
     */
    public List<Play> getPlayList() {
        return plays;
    }

    public String getPlayDate() {
        return playDate;
    }

    /** The kept play with the id, or null. */
    public Play findPlay(String id) {
        for (Play play : plays) {
            // Null entries and a null id never match.
            if (play != null && id != null && id.equals(play.id)) {
                return play;
            }
        }
        return null;
    }
}
