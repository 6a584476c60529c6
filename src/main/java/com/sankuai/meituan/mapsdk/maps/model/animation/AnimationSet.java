/*
 * Gathers animations in the order they are added; null is dropped silently, and getAnimationList()
 * returns the live internal list, so changes made through it alter the set.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import java.util.ArrayList;
import java.util.List;

/** Animations played together on one marker. */
public class AnimationSet extends Animation {

    private final List<Animation> animationList = new ArrayList<>();

    public AnimationSet() {
        super(AnimationType.SET);
    }

    public void addAnimation(Animation animation) {
        if (animation != null) {
            animationList.add(animation);
        }
    }

    public List<Animation> getAnimationList() {
        return animationList;
    }
}
