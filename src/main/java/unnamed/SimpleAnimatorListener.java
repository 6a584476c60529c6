/*
 * Implements all four AnimatorListener callbacks as empty methods, so a subclass overrides only
 * what it needs, for example onAnimationEnd alone.
 */
package unnamed;

import android.animation.Animator;

/** An animator listener whose methods do nothing; override the ones needed. */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
