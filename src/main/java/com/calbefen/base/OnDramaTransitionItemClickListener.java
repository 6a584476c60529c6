/*
 * Callback through which a list item hands its poster view, the poster's URL and an argument
 * bundle to the code that opens the drama detail.
 */
package com.calbefen.base;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * Opens a drama's detail from a list item; imageView and imageUrl carry the poster for the
 * shared-element transition, bundle holds "dramaid".
 */
public interface OnDramaTransitionItemClickListener {
    void onDramaClick(ImageView imageView, String imageUrl, Bundle bundle);
}
