package com.sankuai.meituan.mapsdk.api.model.animation;

import android.animation.Animator;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerDelegate;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;
import com.sankuai.meituan.mapsdk.maps.interfaces.IPolyline;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.EmergeAnimation;
import com.sankuai.meituan.mapsdk.maps.model.animation.FrameAnimation;

public class AnimatorFactory {
    /**
     * Builds the animator for the animation's type. mapObject must be a MarkerDelegate for ALPHA
     * through SET, an IPolyline for EMERGE and an IMarker for FRAME, or the cast throws. Any other
     * type returns null.
     */
    public static Animator createAnimator(Object mapObject, Animation animation){
        switch (animation.getType()){
            case ALPHA:
                return new AlphaAnimator((MarkerDelegate) mapObject,animation);
            case SCALE:
                return new ScaleAnimator((MarkerDelegate) mapObject,animation);
            case TRANSLATE:
                return new TranslateAnimator((MarkerDelegate) mapObject,animation);
            case ROTATE:
                return new RotateAnimator((MarkerDelegate) mapObject,animation);
            case SET:
                return new SetAnimator((MarkerDelegate) mapObject,animation);
            case EMERGE:
                return new EmergeAnimator((IPolyline) mapObject, (EmergeAnimation) animation);
            case FRAME:
                return new FrameAnimator((IMarker) mapObject, (FrameAnimation) animation);
            default:
                break;
        }
        return null;
    }
}
