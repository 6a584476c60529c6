package com.calrevex.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String x;
    public String y;
    public String width;
    public String height;
    public String isInEdit;
    public String pictureUrl;
    public String thumbnailPath;
    public String pictureid;
    public boolean selected;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setPictureid(String pictureid) {
        this.pictureid = pictureid;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public boolean isSelected() {
        return selected;
    }
}
