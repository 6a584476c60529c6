package com.calrevex.views;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SpinnerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ActionBar whose every method does nothing: setters, tab calls and listener calls are ignored,
 * and getters return null, 0 or false. Callers must cope with null from getCustomView, getTitle,
 * getSubtitle, getTabAt, getSelectedTab and newTab.
 */
public class EmptyActionBar extends ActionBar {
	public static ChangeQuickRedirect changeQuickRedirect;
	@Override
	public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
	}

	@Deprecated
	@Override
	public void addTab(Tab tab) {
	}

	@Deprecated
	@Override
	public void addTab(Tab tab, boolean setSelected) {
	}

	@Deprecated
	@Override
	public void addTab(Tab tab, int position) {
	}

	@Deprecated
	@Override
	public void addTab(Tab tab, int position, boolean setSelected) {
	}
	
	public EmptyActionBar() {
		super();
		// super() has already run before the patch check, and nothing follows either way.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74ca971b76cee26b045a806e30eba7cb", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74ca971b76cee26b045a806e30eba7cb", new Class[0], Void.TYPE);
		}
	}
	
	@Override
	public View getCustomView() {
		return null;
	}

	@Override
	public int getDisplayOptions() {
		return 0;
	}

	@Override
	public int getHeight() {
		// Stays 0 even after show(), since show and hide change nothing.
		return 0;
	}

	@Deprecated
	@Override
	public int getNavigationItemCount() {
		return 0;
	}

	@Deprecated
	@Override
	public int getNavigationMode() {
		return 0;
	}

	@Deprecated
	@Override
	public int getSelectedNavigationIndex() {
		return 0;
	}

	@Deprecated
	@Override
	public Tab getSelectedTab() {
		return null;
	}

	@Override
	public CharSequence getSubtitle() {
		return null;
	}

	@Deprecated
	@Override
	public Tab getTabAt(int index) {
		return null;
	}

	@Deprecated
	@Override
	public int getTabCount() {
		return 0;
	}

	@Override
	public CharSequence getTitle() {
		return null;
	}

	@Override
	public void hide() {
	}

	@Override
	public boolean isShowing() {
		// Always false; show() does not change it.
		return false;
	}

	@Deprecated
	@Override
	public Tab newTab() {
		// Returns null, so a tab built with newTab() and passed to addTab is null, and addTab
		// ignores it.
		return null;
	}

	@Deprecated
	@Override
	public void removeAllTabs() {
	}

	@Override
	public void removeOnMenuVisibilityListener(
			OnMenuVisibilityListener listener) {
	}

	@Deprecated
	@Override
	public void removeTab(Tab tab) {
	}

	@Deprecated
	@Override
	public void removeTabAt(int position) {
	}

	@Deprecated
	@Override
	public void selectTab(Tab tab) {
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
	}

	@Override
	public void setCustomView(View view) {
	}

	@Override
	public void setCustomView(int resId) {
	}

	@Override
	public void setCustomView(View view, LayoutParams layoutParams) {
	}

	@Override
	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
	}

	@Override
	public void setDisplayOptions(int options) {
	}

	@Override
	public void setDisplayOptions(int options, int mask) {
	}

	@Override
	public void setDisplayShowCustomEnabled(boolean showCustom) {
	}

	@Override
	public void setDisplayShowHomeEnabled(boolean showHome) {
	}

	@Override
	public void setDisplayShowTitleEnabled(boolean showTitle) {
	}

	@Override
	public void setDisplayUseLogoEnabled(boolean useLogo) {
	}

	@Override
	public void setIcon(int resId) {
	}

	@Override
	public void setIcon(Drawable icon) {
	}

	@Deprecated
	@Override
	public void setListNavigationCallbacks(SpinnerAdapter adapter,
			OnNavigationListener callback) {
	}

	@Override
	public void setLogo(int resId) {
	}

	@Override
	public void setLogo(Drawable logo) {
	}

	@Deprecated
	@Override
	public void setNavigationMode(int mode) {
	}

	@Deprecated
	@Override
	public void setSelectedNavigationItem(int position) {
	}

	@Override
	public void setSubtitle(CharSequence subtitle) {
	}

	@Override
	public void setSubtitle(int resId) {
	}

	@Override
	public void setTitle(CharSequence title) {
	}

	@Override
	public void setTitle(int resId) {
	}

	

	@Override
	public void show() {
	}

}
