/*
 * Row holder that adds nothing to BigActItemViewHolder; its views and binding come from the base
 * class.
 */
package unnamed;

import android.view.View;

/** Row of an activity with a big picture on the activities home page (item_movie_recommend_acticity). */
public class RecommendActivityViewHolder extends BigActItemViewHolder {
    public RecommendActivityViewHolder(View itemView) {
        super(itemView);
    }
}
