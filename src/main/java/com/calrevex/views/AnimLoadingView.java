package com.calrevex.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevex.R;

/**
 * Loading indicator that runs the AnimationDrawable set on anim_loading. That image's drawable
 * must be an AnimationDrawable.
 */
public class AnimLoadingView extends LinearLayout {
	private ImageView mImg;
	private AnimationDrawable mAnimDrawable;
	
	public AnimLoadingView(Context context) {
		super(context);
		View layout = LayoutInflater.from(context).inflate(R.layout.view_animloading, this);
		mImg = (ImageView)layout.findViewById(R.id.anim_loading);
		startLoadingAnim();
	}
	
	public AnimLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View layout = LayoutInflater.from(context).inflate(R.layout.view_animloading, this);
		mImg = (ImageView)layout.findViewById(R.id.anim_loading);
		startLoadingAnim();
	}
	
	private void startLoadingAnim(){
		mAnimDrawable = (AnimationDrawable) mImg.getDrawable();
		mAnimDrawable.start();
	}
	
	/**
	 * The drawable is fetched here if it has not been set yet.
	 */
	private void stopLoadingAnim(){
		if(mAnimDrawable == null){
			mAnimDrawable =(AnimationDrawable) mImg.getDrawable();
		}
		mAnimDrawable.stop();
	}
	
	@Override
	public void setVisibility(int visibility) {
		// The animation runs only while VISIBLE. Hiding or removing the view stops it.
		if(visibility==View.VISIBLE){
			startLoadingAnim();
		}else{
			stopLoadingAnim();
		}
		super.setVisibility(visibility);
	}
}
