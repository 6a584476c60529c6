package com.meituan.msi.api.image;

/**
 * Mutable width and height pair; both start at 0.
 */
public class ImageDimension {
    public int width = 0;
    public int height = 0;

    /**
     * The description argument is ignored, and setDescription stores nothing either.
     */
    public ImageDimension(int width, int height, String description) {
        this.width = width;
        this.height = height;
    }


    public void setDescription(String description) {

    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
