/*
 * An ImageView subclass that adds no behaviour. Its three constructors mirror ImageView's, so it
 * can be created in code or inflated from XML with attributes and a default style.
 */
package org.teldetix.playsdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image view of the player's watermark (placed by PlayerPanel.setWaterMarkView).
 */
public class FrameImageView extends android.widget.ImageView {

    public FrameImageView(Context context) {
        super(context);
    }

    public FrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
