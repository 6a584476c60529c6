/*
 * The big-picture activity row under a second name; all finding, building and binding of views
 * happens in BigActItemViewHolder.
 */
package unnamed;

import android.view.View;

/** Row of an activity with a big picture on the activities home page (item_movie_recommend_acticity). */
public class BigActivityViewHolder extends BigActItemViewHolder {
    public BigActivityViewHolder(View itemView) {
        super(itemView);
    }
}
