/*
 * Extends Picture with the on-screen bounds of its thumbnail and stays Serializable, so it can
 * travel in an Intent to the preview screen.
 */
package com.calbefen.view.preview;

import com.calbefen.model.movie.Picture;

import java.io.Serializable;

/**
 * A picture together with where its thumbnail sits on screen, so the preview can open from it.
 * Each view field defaults to 0 until a caller fills it in.
 */
public class ViewPicture extends Picture implements Serializable {
    public int viewHeight = 0;
    public int viewLeft = 0;
    public int viewTop = 0;
    public int viewWidth = 0;
}
