/*
 * Callback that a list calls with the tapped poster view, which serves as the shared element, and
 * the show's arguments.
 */
package com.calrevex.base;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * Opens a show's detail page from its poster with a shared-element transition; the bundle
 * carries the show ("dramaid").
 */
public interface DramaTransitionItemClickListener {
    void onDramaClick(ImageView imageView, Bundle bundle);
}
