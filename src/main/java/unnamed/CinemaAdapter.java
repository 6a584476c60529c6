/*
 * Cinema list adapter that adds a source field to CinemaListAdapter for statistics; rows, clicks
 * and data handling all come from the parent class.
 */
package unnamed;

import android.content.Context;

import com.calrevex.model.Cinema;

import java.util.List;

/** The cinema list of the cinema list view (see {@link CinemaListAdapter}). */
public class CinemaAdapter extends CinemaListAdapter {
    /** Where the list is shown, for statistics. */
    public String source;

    public CinemaAdapter(Context context, List<Cinema> cinemas, OnItemClickListener listener) {
        super(context, cinemas, listener);
    }
}
