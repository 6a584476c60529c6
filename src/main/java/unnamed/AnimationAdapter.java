/*
 * Implements Animation.AnimationListener with empty bodies, so a subclass overrides only the
 * callbacks it uses.
 */
package unnamed;

import android.view.animation.Animation;

/** An animation listener whose methods do nothing; override the ones needed. */
public class AnimationAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
