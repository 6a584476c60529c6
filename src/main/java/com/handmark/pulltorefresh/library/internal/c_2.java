package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

/**
 * Direction indicator. It slides in and out, and its arrow turns between pointing down and
 * pointing up.
 */
public class c_2 extends FrameLayout implements Animation.AnimationListener {

	public Animation a_5;
	public Animation b;
	public ImageView c;

	public final Animation d, e;

	public c_2(Context context, PullToRefreshBase.Mode mode) {
		super(context);

		c = new ImageView(context);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		// The same padding on all four sides around the centered arrow.
		layoutParams.bottomMargin = layoutParams.leftMargin = layoutParams.rightMargin = layoutParams.topMargin = getResources()
				.getDimensionPixelSize(R.dimen.indicator_internal_padding);

		addView(c, layoutParams);

		// Load up animation resources
		int inAnimResId, outAnimId;
		switch (mode) {
		case PULL_UP_TO_REFRESH:
			inAnimResId = R.anim.slide_in_from_bottom;
			outAnimId = R.anim.slide_out_to_bottom;
			setBackgroundResource(R.drawable.indicator_bg_bottom);
			c.setImageResource(R.drawable.pull_refresh_arrow_up);
			break;

		case PULL_DOWN_TO_REFRESH:
		default:
			inAnimResId = R.anim.slide_in_from_top;
			outAnimId = R.anim.slide_out_to_top;
			setBackgroundResource(R.drawable.indicator_bg_top);
			c.setImageResource(R.drawable.pull_refresh_arrow_down);
			break;
		}

		a_5 = AnimationUtils.loadAnimation(context, inAnimResId);
		// The listener is set only on the slide animations, so onAnimationEnd never sees the
		// rotations.
		a_5.setAnimationListener(this);

		b = AnimationUtils.loadAnimation(context, outAnimId);
		b.setAnimationListener(this);

		// Create and configure rotation animations
		final Interpolator interpolator = new LinearInterpolator();

		// Turns the arrow to -180 degrees over 150 ms. Fill-after keeps it there once the
		// animation ends.
		d = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		d.setInterpolator(interpolator);
		d.setDuration(150);
		d.setFillAfter(true);

		e = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		e.setInterpolator(interpolator);
		e.setDuration(150);
		e.setFillAfter(true);
	}

	// 开始进入动画
	public void e() {
		// Clearing the arrow's animation drops any kept rotation, so the arrow enters unrotated.
		c.clearAnimation();
		startAnimation(a_5);
	}

	// 开始退出动画
	public void a() {
		startAnimation(b);
	}

	// 是否正在显示
	public final boolean b() {
		Animation currentAnimation = getAnimation();
		if (currentAnimation != null) {
			// While an animation runs, this is true only for the slide-in. A view still sliding
			// out counts as hidden even though it is visible.
			return a_5 == currentAnimation;
		}
		return getVisibility() == VISIBLE;
	}

	/**
	 * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(Animation)
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == b) {
			c.clearAnimation();
			setVisibility(View.GONE);
		} else if (animation == a_5) {
			setVisibility(View.VISIBLE);
		}
		// After this, getAnimation() returns null, so b() falls back to the visibility check.
		clearAnimation();
	}

	/**
	 * @see Animation.AnimationListener#onAnimationRepeat(Animation)
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * @see Animation.AnimationListener#onAnimationStart(Animation)
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		// Both slides make the view visible at start, so the slide-out is drawn before
		// onAnimationEnd hides it.
		setVisibility(View.VISIBLE);
	}

	// 箭头转回向下
	public void c() {
		c.startAnimation(e);
	}

	// 箭头转为向上
	public void d() {
		c.startAnimation(d);
	}
}
