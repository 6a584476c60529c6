package com.calrevex.base;

/**
 * Base of the app's fragments; the same as the show module's base fragment (tab reselect, scroll
 * to top, key presses offered first, a short toast).
 */
public class BaseFragment extends com.calbefen.base.BaseFragment {
}
