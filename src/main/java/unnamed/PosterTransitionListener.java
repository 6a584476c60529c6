/*
 * Receives the tapped poster view together with the extras for opening that movie's page.
 */
package unnamed;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * Opens a movie's page with a shared-element transition from its poster.
 */
public interface PosterTransitionListener {
    void onClick(ImageView poster, Bundle extras);
}
