package com.sankuai.meituan.mapsdk.api.model.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.FrameAnimation;

/**
 * Steps a marker through frameIcons, setting the icon of the current frame on each update.
 */
public class FrameAnimator extends ValueAnimator {
    // 动画各帧的图标
    public BitmapDescriptor[] frameIcons;
    // 执行图片切换的Marker对象
    public IMarker marker;
    // 动画属性对象
    public FrameAnimation frameAnimation;

    public FrameAnimator(IMarker marker,FrameAnimation animation) {
        this.marker = marker;
        this.frameAnimation = animation;
        frameIcons = animation.getFrameIcons();
        this.setDuration(frameAnimation.getDuration());
        this.setRepeatCount(frameAnimation.getRepeatCount());
        this.setInterpolator(frameAnimation.getInterpolator());
        this.setRepeatMode(frameAnimation.getRepeatMode() == Animation.RepeatMode.RESTART ? RESTART : REVERSE);

        // Integer end values make the animated value an Integer frame index, e.g. 4 icons animate
        // from 0 to 3. frameIcons must hold at least one icon for the index to stay in range.
        this.setObjectValues(0, frameIcons.length - 1);
        this.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation1) {
                if (frameAnimation.getAnimationListener() != null){
                    frameAnimation.getAnimationListener().onAnimationCancel(animation1);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation1) {
                if (frameAnimation.getAnimationListener() != null){
                    frameAnimation.getAnimationListener().onAnimationEnd();
                }
            }

            @Override
            public void onAnimationStart(Animator animation1) {
                if (frameAnimation.getAnimationListener() != null){
                    frameAnimation.getAnimationListener().onAnimationStart();
                }
            }
        });

        this.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // IntEvaluator truncates, so with a linear interpolator the last frame appears
                // only at fraction 1.
                int frameIndex = (int) animation.getAnimatedValue();
                // 切换到当前帧图标
                FrameAnimator.this.marker.setIcon(frameIcons[frameIndex]);
                if (frameAnimation.getAnimationListener() != null){
                    frameAnimation.getAnimationListener().onAnimationUpdate(animation);
                }
            }
        });
    }

    @Override
    public void cancel() {
        // Cancelling keeps the update listener, so a restart still switches icons. A non-running
        // animator is left alone.
        if (isRunning()){
            super.cancel();
        }
    }

    public BitmapDescriptor[] getFrameIcons(){
        return frameIcons;
    }

}
