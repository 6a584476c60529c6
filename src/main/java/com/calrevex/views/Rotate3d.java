package com.calrevex.views;

import android.annotation.TargetApi;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 
 * Rotate3d   
 * 类描述：   3d旋转效果
 */
public class Rotate3d extends Animation {
	/** 开始角度 **/
	private float mFromDegrees;
	/** 结束角度 **/
	private float mToDegrees;
	/** 坐标中X轴的中点 **/
	private float mCenterX;
	/** 坐标中Y轴的中点 **/
	private float mCenterY;
	/** 坐标中Z轴的高度 **/
	private float mDepthZ;
	/** 是否启用反转 **/
	private boolean mReverse;
	/** android自带的3D动画处理api **/
	private Camera mCamera;

	/**
	 * fromDegrees为开始角度, toDegrees为结束角度, depthZ为Z轴的高度
	 */
	public Rotate3d(float fromDegrees, float toDegrees, float centerX,
			float centerY, float depthZ, boolean reverse) {
	      // Only stores values; mCamera does not exist until initialize runs.
	      if (PatchProxy.isSupport(new Object[]{new Float(fromDegrees), new Float(toDegrees), new Float(centerX), new Float(centerY), new Float(depthZ), new Byte(reverse ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "b9003bff2228b2d2a1d668386d1fd343", 6917529027641081856L, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
	          PatchProxy.accessDispatch(new Object[]{new Float(fromDegrees), new Float(toDegrees), new Float(centerX), new Float(centerY), new Float(depthZ), new Byte(reverse ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "b9003bff2228b2d2a1d668386d1fd343", new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE);
	          return;
	      }else {
	        mFromDegrees = fromDegrees;
	        mToDegrees = toDegrees;
	        mCenterX = centerX;
	        mCenterY = centerY;
	        mDepthZ = depthZ;
	        mReverse = reverse;
	      }
	}

	/**
	 * Creates the Camera that applyTransformation uses, so this must run before the first frame.
	 */
	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
      if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height), new Integer(parentWidth), new Integer(parentHeight)}, this, changeQuickRedirect, false, "d215c3094696bdf116416e0dbedd391b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height), new Integer(parentWidth), new Integer(parentHeight)}, this, changeQuickRedirect, false, "d215c3094696bdf116416e0dbedd391b", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
          return;
      }else {
        super.initialize(width, height, parentWidth, parentHeight);
        this.mCamera = new Camera();
        setCameraLocationZ();
      }
	}

	/**
	 * Moves the camera four times as far along Z, which flattens the perspective of the turn.
	 * Camera.setLocation exists only from Jelly Bean, so older devices keep the default distance.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setCameraLocationZ() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11936f774dacea3397a97d30171a2887", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11936f774dacea3397a97d30171a2887", new Class[0], Void.TYPE);
          return;
      }
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mCamera.setLocation(mCamera.getLocationX(), mCamera.getLocationY(),
					mCamera.getLocationZ() * 4);
		}
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
      if (PatchProxy.isSupport(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, "5c2a6a30e7f9adef8912d8955d4016d1", 4611686018427387904L, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, "5c2a6a30e7f9adef8912d8955d4016d1", new Class[]{Float.TYPE, Transformation.class}, Void.TYPE);
          return;
      }
		final float fromDegrees = mFromDegrees;
		// Linear between the two angles, e.g. 0 to 90 at interpolatedTime 0.5 gives 45.
		float degrees = fromDegrees + (mToDegrees - fromDegrees)
				* interpolatedTime;
		final float centerX = mCenterX;
		final float centerY = mCenterY;
		final Camera camera = mCamera;
		final Matrix matrix = t.getMatrix();
		// save and restore keep each frame's translate and rotate from adding onto the next
		// frame's.
		camera.save();
		// reverse moves the view away as time runs (depth 0 to mDepthZ); otherwise it starts at
		// mDepthZ and comes back to 0. With mDepthZ 300 at time 0.25: 75 reversed, 225 otherwise.
		if (mReverse) {
			camera.translate(0.0f, 0, mDepthZ * interpolatedTime);
		} else {
			camera.translate(0.0f, 0, mDepthZ * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moves the centre to the origin before the rotation and back after it, so the turn is
		// about (centerX, centerY) and not the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

  public static ChangeQuickRedirect changeQuickRedirect;
}
