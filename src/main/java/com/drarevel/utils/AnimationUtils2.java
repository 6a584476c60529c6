package com.drarevel.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class AnimationUtils2 {
    /**
     * Per-thread registry of started animators, used by cancelAnimations to find them by target.
     * Start, end and cancel must run on one thread, or the entries land in a different list.
     */
    public static final ThreadLocal<ArrayList<ObjectAnimator>> animators = new ThreadLocal<ArrayList<ObjectAnimator>>() {
        @Override
        public ArrayList<ObjectAnimator> initialValue() {
            return new ArrayList<>();
        }
    };

    public static void applyTransientState(View view, boolean state) {
        setTransientState(view, state);
    }

    public static boolean isAnimating(View view) {
        // A view counts as animating only while its tag is the String "animation". tagAnimator
        // overwrites any earlier tag and sets it to null on end.
        if (view != null && view.getTag() != null && view.getTag() instanceof String && view.getTag().equals("animation")) {
            return true;
        }
        return false;
    }

    public static ThreadLocal getAnimators() {
        return animators;
    }

    public static void scaleAndSwapImage(final ImageView imageView, final Drawable drawable, long duration, float scale) {
        if (imageView == null) {
            return;
        }
        // cancel() runs the old animator's end listeners synchronously. They clear its tag and
        // transient state before the new animation sets them again.
        if (isAnimating(imageView)) {
            cancelAnimations(imageView);
        }
        setTransientState(imageView, true);
        // Scales 1 → scale → 1 on both axes. With scale 0.8 the view is at 80% at the midpoint.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView, PropertyValuesHolder.ofFloat("scaleX", 1f, scale, 1f), PropertyValuesHolder.ofFloat("scaleY", 1f, scale, 1f));
        tagAnimator(objectAnimator, imageView);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (drawable != null) {
                    // Swap near the midpoint (fraction 0.45–0.55), where the scale is at its
                    // extreme. The equals check stops repeated sets across frames.
                    if (Math.abs(animation.getAnimatedFraction() - 0.5d) <= 0.05d && !drawable.equals(imageView.getDrawable())) {
                        imageView.setImageDrawable(drawable);
                    }
                    // Guarantees the swap when no frame fell inside the midpoint window, e.g. with
                    // very short durations. A cancel skips this frame.
                    if (animation.getAnimatedFraction() == 1.0f) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                applyTransientState(imageView, false);
            }
        });
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        animators.get().add(objectAnimator);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setTransientState(View view, boolean state) {
        // setHasTransientState exists from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setHasTransientState(state);
        }
    }

    public static void tagAnimator(final ObjectAnimator objectAnimator, final View view) {
        view.setTag("animation");
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setTag(null);
                ((ArrayList) getAnimators().get()).remove(objectAnimator);
            }
        });
    }

    public static void cancelAnimations(View view) {
        ArrayList<ObjectAnimator> objectAnimatorArrayList = animators.get();
        if (objectAnimatorArrayList != null && !objectAnimatorArrayList.isEmpty()) {
            // cancel() ends the animator and removes it from the list, so iterate over a copy
            for (ObjectAnimator objectAnimator : new ArrayList<>(objectAnimatorArrayList)) {
                if (objectAnimator.getTarget() == view) {
                    objectAnimator.cancel();
                }
            }
        }
    }
}
