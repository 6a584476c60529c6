package com.calbefen.util;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SpinnerAdapter;

/**
 *  所有方法都不做任何事情的ActionBar空实现
 */

public class StubActionBar extends ActionBar {

    /**
     * Holds no state. Every setter below discards its argument, so nothing set here can be read
     * back.
     */
    public StubActionBar() {
    }

    @Override
    public void setCustomView(View view) {

    }

    @Override
    public void setCustomView(View view, LayoutParams layoutParams) {

    }

    @Override
    public void setCustomView(int i) {

    }

    @Override
    public void setIcon(int i) {

    }

    @Override
    public void setIcon(Drawable drawable) {

    }

    @Override
    public void setLogo(int i) {

    }

    @Override
    public void setLogo(Drawable drawable) {

    }

    @Override
    @Deprecated
    public void setListNavigationCallbacks(SpinnerAdapter spinnerAdapter, OnNavigationListener onNavigationListener) {

    }

    @Override
    @Deprecated
    public void setSelectedNavigationItem(int i) {

    }

    /**
     * Always index 0 and, below, 0 items, because setListNavigationCallbacks ignores its adapter.
     */
    @Override
    @Deprecated
    public int getSelectedNavigationIndex() {
        return 0;
    }

    @Override
    @Deprecated
    public int getNavigationItemCount() {
        return 0;
    }

    @Override
    public void setTitle(CharSequence charSequence) {

    }

    @Override
    public void setTitle(int i) {

    }

    @Override
    public void setSubtitle(CharSequence charSequence) {

    }

    @Override
    public void setSubtitle(int i) {

    }

    @Override
    public void setDisplayOptions(int i) {

    }

    @Override
    public void setDisplayOptions(int i, int i2) {

    }

    @Override
    public void setDisplayUseLogoEnabled(boolean b) {

    }

    @Override
    public void setDisplayShowHomeEnabled(boolean b) {

    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean b) {

    }

    @Override
    public void setDisplayShowTitleEnabled(boolean b) {

    }

    @Override
    public void setDisplayShowCustomEnabled(boolean b) {

    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {

    }

    /**
     * Getters return null, not an empty view or string, so callers of getCustomView, getTitle and
     * getSubtitle must handle null.
     */
    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public CharSequence getSubtitle() {
        return null;
    }

    @Override
    @Deprecated
    public int getNavigationMode() {
        return 0;
    }

    @Override
    @Deprecated
    public void setNavigationMode(int i) {

    }

    /**
     * Always 0, whatever setDisplayOptions was given, so display flags cannot be read back.
     */
    @Override
    public int getDisplayOptions() {
        return 0;
    }

    /**
     * Returns null, so code that builds a tab and then calls methods on it throws
     * NullPointerException. addTab, removeTab and selectTab ignore their arguments.
     */
    @Override
    @Deprecated
    public Tab newTab() {
        return null;
    }

    @Override
    @Deprecated
    public void addTab(Tab tab) {

    }

    @Override
    @Deprecated
    public void addTab(Tab tab, boolean b) {

    }

    @Override
    @Deprecated
    public void addTab(Tab tab, int i) {

    }

    @Override
    @Deprecated
    public void addTab(Tab tab, int i, boolean b) {

    }

    @Override
    @Deprecated
    public void removeTab(Tab tab) {

    }

    @Override
    @Deprecated
    public void removeTabAt(int i) {

    }

    @Override
    @Deprecated
    public void removeAllTabs() {

    }

    @Override
    @Deprecated
    public void selectTab(Tab tab) {

    }

    @Override
    @Deprecated
    public Tab getSelectedTab() {
        return null;
    }

    @Override
    @Deprecated
    public Tab getTabAt(int i) {
        return null;
    }

    @Override
    @Deprecated
    public int getTabCount() {
        return 0;
    }

    /**
     * Height 0 and isShowing false describe a bar that takes no space. This stays so after show(),
     * because show and hide do nothing.
     */
    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void addOnMenuVisibilityListener(OnMenuVisibilityListener onMenuVisibilityListener) {

    }

    @Override
    public void removeOnMenuVisibilityListener(OnMenuVisibilityListener onMenuVisibilityListener) {

    }

}
