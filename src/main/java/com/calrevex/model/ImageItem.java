/*
 * Pairs a Picture with the rectangle where it is drawn, which transition animations move between.
 */
package com.calrevex.model;

/**
 * A picture of the wala editor together with where it is drawn: left x, top y, width and height
 * in pixels, which the transition animations move between.
 */
public class ImageItem extends Picture {
    /**
     * A fixed id keeps serialized items readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    public int x;
    public int y;
    public int width;
    public int height;

    public ImageItem() {
    }

    /**
     * The arguments come in the order width, height, x, y, which differs from the field order.
     */
    public ImageItem(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }
}
