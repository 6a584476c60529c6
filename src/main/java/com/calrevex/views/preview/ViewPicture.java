package com.calrevex.views.preview;

import com.calrevex.model.Picture;

import java.io.Serializable;

/**
 * Each view field defaults to 0 until a caller fills it in.
 */
public class ViewPicture extends Picture implements Serializable {
    public int viewHeight = 0;
    public int viewLeft = 0;
    public int viewTop = 0;
    public int viewWidth = 0;
}
