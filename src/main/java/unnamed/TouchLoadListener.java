/*
 * Hides the full-screen picture's loading bar when TouchView reports that the picture has loaded.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.calrevex.more.FullContentActivity;
import com.calrevex.views.TouchView;

import java.lang.ref.WeakReference;

/** Told that the full screen picture finished loading: the loading indicator goes. */
public class TouchLoadListener implements TouchView.ILoadCompleteListener {
    /**
     * Held weakly so a load that finishes after the screen closes does not keep it in memory; a
     * collected activity is ignored.
     */
    private final WeakReference<FullContentActivity> ref;

    public TouchLoadListener(FullContentActivity activity) {
        ref = new WeakReference<FullContentActivity>(activity);
    }

    @Override
    public void onLoad(ImageView imageView) {
        FullContentActivity activity = ref.get();
        if (activity != null) {
            FullContentActivity.getLoadingBar(activity).setVisibility(View.GONE);
        }
    }
}
