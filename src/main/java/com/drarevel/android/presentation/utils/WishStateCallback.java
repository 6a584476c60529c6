package com.drarevel.android.presentation.utils;

/**
 * Called only after the server accepts a wish change.
 */
public interface WishStateCallback {
    public void onWishChanged(boolean success, boolean wish);
}
