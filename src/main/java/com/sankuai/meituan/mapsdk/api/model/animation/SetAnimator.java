package com.sankuai.meituan.mapsdk.api.model.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerDelegate;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.AnimationSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs child animations together on one marker through an AnimatorSet. This object never animates
 * itself, so start and cancel go to animatorSet.
 */
public class SetAnimator extends BaseAnimator {
    public AnimatorSet animatorSet;

    public SetAnimator(MarkerDelegate mapObject, Animation animation) {
        super(mapObject, animation);
        List<Animator> animators = new ArrayList<>();
        List<Animation> animationList = ((AnimationSet) animation).getAnimationList();
        for (Animation anim : animationList){
            // Children are built by the factory, so a nested set builds its own AnimatorSet
            // recursively.
            animators.add(AnimatorFactory.createAnimator(mapObject,anim));
        }

        animatorSet = new AnimatorSet();
        // The set's duration is pushed onto every child, replacing the duration each child set
        // from its own animation.
        animatorSet.setDuration(animation.getDuration());
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation1) {
                if (animation.getAnimationListener() != null){
                    animation.getAnimationListener().onAnimationCancel(animation1);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation1) {
                if (animation.getAnimationListener() != null){
                    animation.getAnimationListener().onAnimationEnd();
                }
            }

            @Override
            public void onAnimationStart(Animator animation1) {
                if (animation.getAnimationListener() != null){
                    animation.getAnimationListener().onAnimationStart();
                }
            }
        });
    }

    /**
     * Left empty because each child animator applies its own values.
     */
    @Override
    public void applyAnimatedValue(ValueAnimator animator) {

    }

    @Override
    public void cancel() {
        animatorSet.cancel();
    }

    @Override
    public void start() {
        animatorSet.start();
    }
}
