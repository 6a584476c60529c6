package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaledImageView extends ImageView {

	private float scaleWidth = 1;
	private float scaleHeight = 1;

	/**
	 * Instantiates a new scaled image view.
	 * 
	 * @param context
	 *            the context
	 */
	public ScaledImageView(Context context) {
		super(context);
	}

	/**
	 * Instantiates a new scaled image view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public ScaledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Instantiates a new scaled image view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public ScaledImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the scale width.
	 * 
	 * @param scaleWidth
	 *            the new scale width
	 */
	public void setScaleWidth(float scaleWidth) {
		this.scaleWidth = scaleWidth;
	}

	/**
	 * Sets the scale height.
	 * 
	 * @param scaleHeight
	 *            the new scale height
	 */
	public void setScaleHeight(float scaleHeight) {
		this.scaleHeight = scaleHeight;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int pW = MeasureSpec.getSize(widthMeasureSpec);
		int pH = MeasureSpec.getSize(heightMeasureSpec);

		int w = widthMeasureSpec;
		int h = heightMeasureSpec;

		// Only factors below 1 shrink the view. 1 or more leaves the parent spec untouched. A 400
		// px parent at 0.5 gives an exact 200 px.
		if (pW > 0 && scaleWidth < 1) {
			w = MeasureSpec.makeMeasureSpec((int) (pW * scaleWidth), MeasureSpec.EXACTLY);
		}

		// A size of 0, such as an UNSPECIFIED spec, is never scaled.
		if (pH > 0 && scaleHeight < 1) {
			h = MeasureSpec.makeMeasureSpec((int) (pH * scaleHeight), MeasureSpec.EXACTLY);
		}

		super.onMeasure(w, h);
	}
}
