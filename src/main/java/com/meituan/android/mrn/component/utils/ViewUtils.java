package com.meituan.android.mrn.component.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.ReactRootView;
import com.facebook.react.uimanager.ThemedReactContext;

public final class ViewUtils {
	/**
	 * Per-thread reusable objects let mapping run on any thread without allocating on each call.
	 */
	public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
	public static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

	public static void getRectRelativeTo(ViewGroup ancestor, View view, Rect rect) {
		rect.set(0, 0, view.getWidth(), view.getHeight());
		mapRectToAncestor(ancestor, view, rect);
	}

	public static void mapRectToAncestor(ViewGroup ancestor, View view, Rect rect) {
		Matrix matrix = matrixCache.get();
		if (matrix == null) {
			matrix = new Matrix();
			matrixCache.set(matrix);
		} else {
			// A reused matrix still holds the last result, so it is reset to identity before
			// composing.
			matrix.reset();
		}

		computeMatrix(ancestor, view, matrix);
		RectF rectF = rectCache.get();
		if (rectF == null) {
			rectF = new RectF();
			rectCache.set(rectF);
		}

		rectF.set(rect);
		matrix.mapRect(rectF);
		// Adding 0.5 before the int cast rounds non-negative values to nearest, e.g. 10.6 becomes
		// 11.
		rect.set((int)(rectF.left + 0.5F), (int)(rectF.top + 0.5F), (int)(rectF.right + 0.5F), (int)(rectF.bottom + 0.5F));
	}

	/**
	 * Recurses up to the ancestor's child first, so outer offsets are composed before inner ones.
	 * The ancestor's own scroll is not subtracted, so results are in its content coordinates.
	 */
	public static void computeMatrix(ViewParent ancestor, View view, Matrix matrix) {
		ViewParent parent = view.getParent();
		if (parent instanceof View && parent != ancestor) {
			View parentView = (View)parent;
			computeMatrix(ancestor, parentView, matrix);
			matrix.preTranslate((float)(-parentView.getScrollX()), (float)(-parentView.getScrollY()));
		}

		matrix.preTranslate((float)view.getLeft(), (float)view.getTop());
		if (!view.getMatrix().isIdentity()) {
			matrix.preConcat(view.getMatrix());
		}

	}

	/**
	 * The search starts at the parent, not at view itself. Returns the nearest ancestor whose id
	 * finds a fragment, or null at the root.
	 */
	public static Fragment findFragment(FragmentManager fragmentManager, View view) {
		if (view != null && fragmentManager != null) {
			Fragment fragment;
			do {
				if (!(view.getParent() instanceof View)) {
					return null;
				}

				view = (View) view.getParent();
				fragment = fragmentManager.findFragmentById(view.getId());
			} while (fragment == null);

			return fragment;
		}
		return null;
	}

	public static FragmentManager findFragmentManager(View view) {
		FragmentManager fragmentManager = null;
		if (view == null) {
			return fragmentManager;
		} else {
			Context context = view.getContext();
			Activity activity;
			// A ThemedReactContext is not an Activity, so the FragmentActivity comes from its
			// current activity.
			if (context instanceof ThemedReactContext) {
				activity = ((ThemedReactContext)context).getCurrentActivity();
				if (activity instanceof FragmentActivity) {
					fragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
				}
			} else if (context instanceof FragmentActivity) {
				fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
			}

			if (fragmentManager == null) {
				return fragmentManager;
			} else {
				Fragment fragment = findFragment(fragmentManager, view);
				// Inside a fragment, its child manager is returned instead of the activity's
				// manager.
				if (fragment != null) {
					fragmentManager = fragment.getChildFragmentManager();
				}

				return fragmentManager;
			}
		}
	}

	public static ReactRootView findRootView(View view) {
		ViewParent parent;
		// Checks view itself first, and returns null once a parent is not a View.
		for (; !(view instanceof ReactRootView); view = (View) parent) {
			parent = view.getParent();
			if (!(parent instanceof View)) {
				return null;
			}
		}

		return (ReactRootView)view;
	}
}
