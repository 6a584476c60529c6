package com.calrevex.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * run sets the image on blurView, so it must run on that view's UI thread.
 */
public class BlurViewHelper implements Runnable {

	private ImageView blurView;
	private Bitmap bitmap;
	private final String BLURED = "blured";
	private BlurFilter blurFilter = new BlurFilter();

	public BlurViewHelper(ImageView blurView) {
		this.blurView = blurView;
	}

	public BlurViewHelper(ImageView blurView, Bitmap bitmap) {
		this.blurView = blurView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		try {
			if (bitmap == null) {
				// A view not showing a BitmapDrawable, such as one already holding the transition,
				// throws here, and the exception is swallowed.
				BitmapDrawable bitmapDrawable = (BitmapDrawable) blurView.getDrawable();
				bitmap = bitmapDrawable.getBitmap();
			}
			if (bitmap != null) {
				// Keeps two helpers sharing one bitmap from blurring it at the same time.
				synchronized (bitmap) {
					Bitmap bluredBitmap = blurFilter.boxBlurFilter(bitmap);
					String tag = (String) blurView.getTag(blurView.getId());
					// The first blur fades from the original over 600 ms. Once the view is tagged,
					// later blurs replace the image directly.
					if (tag == null || !BLURED.equals(tag)) {
						Drawable[] drawables = new Drawable[2];
						BitmapDrawable ordrawable = new BitmapDrawable(bitmap);
						BitmapDrawable bluredDrawable = new BitmapDrawable(bluredBitmap);
						drawables[0] = ordrawable;
						drawables[1] = bluredDrawable;
						TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
						transitionDrawable.startTransition(600);
						blurView.setImageDrawable(transitionDrawable);
						blurView.setTag(blurView.getId(), BLURED);
					} else {
						blurView.setImageBitmap(bluredBitmap);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
