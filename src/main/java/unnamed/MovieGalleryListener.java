package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

/**
 * Follows the selection of a movie gallery: onItemSelected at once, onCenterItem when the
 * selection has stayed on an item for a moment (the gallery stopped there).
 */
public abstract class MovieGalleryListener implements AdapterView.OnItemSelectedListener {
    private static final long SETTLE_MS = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    @Override
    public void onItemSelected(AdapterView<?> parent, final View view, final int position, long id) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                onCenterItem(view, position);
            }
        };
        handler.postDelayed(pending, SETTLE_MS);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    /** The gallery settled on the item at position. */
    protected abstract void onCenterItem(View view, int position);
}
