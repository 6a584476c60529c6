package com.drarevel.android.common.view.gallery;

import android.graphics.Bitmap;

/**
 * Implemented by the host activity. The bitmap passed in may be null.
 */
public interface ImageActionListener {
    public void onSave(Bitmap bitmap, int position);
    public void onShare(Bitmap bitmap, int position, String imgUrl);
}
