package unnamed;

import com.calrevex.base.ItemClickListener;

/**
 * Told that the item at position was clicked: the app's {@link ItemClickListener} under the name
 * some adapters use.
 */
public interface OnItemClickListener extends ItemClickListener {
}
