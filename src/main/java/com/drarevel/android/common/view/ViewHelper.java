package com.drarevel.android.common.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarevel.android.image.service.ImageCallback;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.serviceloader.ProviderLoader;

/**
 * Chainable setters for views found by id under the wrapped root. Each call looks the view up
 * again.
 */
public class ViewHelper {

	public View view;

	public ViewHelper(View view) {
		this.view = view;
		ImageLoader imageLoader = ProviderLoader.load(view.getContext(), ImageLoader.class);
	}

	public View getView() {
		return view;
	}

	/**
	 * The result is cast without a check, so a wrong type fails at the caller. A missing id gives
	 * null, and the setters then throw NullPointerException.
	 */
	public <T extends View> T findViewById(int viewId){
		return view.findViewById(viewId);
	}

	public ViewHelper setText2(int viewId, String text) {
		View tv = findViewById(viewId);
		((TextView) tv).setText(text);
		return this;
	}
	public ViewHelper setTextColor2(int viewId, int textColor) {
		TextView view = findViewById(viewId);
		view.setTextColor(textColor);
		return this;
	}

	public ViewHelper setTextSize2(int viewId, float size){
		TextView view = findViewById(viewId);
		view.setTextSize(size);
		return this;
	}

	public ViewHelper setVisible(int viewId , int visible){
		View view = findViewById(viewId);
		// Calls setVisibility only when the value actually changes.
		if (view.getVisibility() != visible) {
			view.setVisibility(visible);
		}
		return this;
	}

	public ViewHelper setImageDrawable2(int viewId, Drawable drawable) {
		ImageView view = findViewById(viewId);
		view.setImageDrawable(drawable);
		return this;
	}

	public ViewHelper setImageBitmap2(int viewId, Bitmap bitmap) {
		ImageView view = findViewById(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}

	public ViewHelper setImageResource2(int viewId, int imageResId) {
		ImageView view = findViewById(viewId);
		view.setImageResource(imageResId);
		return this;
	}

	public ViewHelper setBackgroundColor2(int viewId, int color) {
		View view = findViewById(viewId);
		view.setBackgroundColor(color);
		return this;
	}
	public ViewHelper setBackgroundResource2(int viewId, int backgroundRes) {
		View view = findViewById(viewId);
		view.setBackgroundResource(backgroundRes);
		return this;
	}

	public ViewHelper setOnClickListener2(int viewId, View.OnClickListener listener) {
		View view = findViewById(viewId);
		view.setOnClickListener(listener);
		return this;
	}
	public ViewHelper setTag2(int viewId, Object tag) {
		View view = findViewById(viewId);
		view.setTag(tag);
		return this;
	}
	/**
	 * Same lookup as findViewById, with the same unchecked cast.
	 */
	public <T extends View> T getChildView(int viewId) {
		View view = findViewById(viewId);
		return (T) view;
	}

	/*
	 * The same setters under the names the adapters and fragments call.
	 */

	public <T extends View> T getView(int viewId) {
		return findViewById(viewId);
	}

	public View getConvertView() {
		return view;
	}

	public ViewHelper setText(int viewId, String text) {
		return setText2(viewId, text);
	}

	public ViewHelper setTextColor(int viewId, int textColor) {
		return setTextColor2(viewId, textColor);
	}

	public ViewHelper setImageDrawable(int viewId, Drawable drawable) {
		return setImageDrawable2(viewId, drawable);
	}

	public ViewHelper setImageBitmap(int viewId, Bitmap bitmap) {
		return setImageBitmap2(viewId, bitmap);
	}

	public ViewHelper setImageResource(int viewId, int imageResId) {
		return setImageResource2(viewId, imageResId);
	}

	public ViewHelper setBackgroundColor(int viewId, int color) {
		return setBackgroundColor2(viewId, color);
	}

	public ViewHelper setBackgroundResource(int viewId, int backgroundRes) {
		return setBackgroundResource2(viewId, backgroundRes);
	}

	public ViewHelper setOnClickListener(int viewId, View.OnClickListener listener) {
		return setOnClickListener2(viewId, listener);
	}

	/**
	 * Ties an image load's callback to the view (as its tag), so the load's target lives as long
	 * as the view.
	 */
	public ViewHelper setImageTarget(int viewId, ImageCallback callback) {
		return setTag2(viewId, callback);
	}

	/**
	 * Padding of the root view: left and top (right and bottom kept).
	 */
	public ViewHelper setPadding(int left, int top) {
		view.setPadding(left, top, view.getPaddingRight(), view.getPaddingBottom());
		return this;
	}
}
