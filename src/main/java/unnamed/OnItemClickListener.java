package unnamed;

import android.view.View;

/**
 * Told that the item at position was clicked.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
