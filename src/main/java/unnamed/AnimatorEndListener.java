package unnamed;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener for callers that only care about the end.
 */
public abstract class AnimatorEndListener extends AnimatorListenerAdapter {
}
