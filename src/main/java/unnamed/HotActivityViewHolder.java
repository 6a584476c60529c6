package unnamed;

import android.content.Context;
import android.view.View;

/** Row of a hot activity on the activities home page (item_movie_hotacticity). */
public class HotActivityViewHolder extends ActItemViewHolder {
    public HotActivityViewHolder(View itemView, Context context) {
        super(itemView, context);
    }
}
