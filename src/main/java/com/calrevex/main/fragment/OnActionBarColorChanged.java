package com.calrevex.main.fragment;

/**
 * Callback for handing a new action bar color together with its title.
 */
public interface OnActionBarColorChanged {
    public void onChange(int newColor, String title);
}
