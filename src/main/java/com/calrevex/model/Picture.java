package com.calrevex.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Picture implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after fields change,
     * so leave it as is.
     */
    public static final long serialVersionUID = 6850382852951088984L;
    public String pictureid;
    /**
     * Gson fills pictureUrl from "classify_url" and bigPictureUrl from "display_url", so renaming
     * the Java fields does not change the JSON keys.
     */
    @SerializedName("classify_url")
    public String pictureUrl;
    @SerializedName("display_url")
    public String bigPictureUrl;


    public String remoteUrl;

    public boolean isSelected = false;
    public String thumbnailPath;
    public String title;
    /**
     * Width and height default to 200 when never set; getWidth/setWidth and getHeight/setHeight
     * wrap these fields under shorter names.
     */
    public int pictureWidth = 200;
    public int pictureHeight = 200;

    public String getBigPictureUrl() {
        return bigPictureUrl;
    }


    public int getHeight() {
        return pictureHeight;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPictureid() {
        return this.pictureid;
    }

    public String getRemoteUrl() {
        return this.remoteUrl;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return pictureWidth;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBigPictureUrl(String bigPictureUrl) {
        this.bigPictureUrl = bigPictureUrl;
    }


    public void setHeight(int height) {
        pictureHeight = height;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPictureid(String pictureid) {
        this.pictureid = pictureid;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }


    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        pictureWidth = width;
    }

    public boolean isInEdit;

    /**
     * A copy of this picture (ids, urls, size, edit state) placed at the given rectangle.
     */
    public ImageItem createItem(int width, int height, int x, int y) {
        ImageItem item = new ImageItem(width, height, x, y);
        item.pictureid = pictureid;
        item.pictureUrl = pictureUrl;
        item.bigPictureUrl = bigPictureUrl;
        item.remoteUrl = remoteUrl;
        item.isSelected = isSelected;
        item.thumbnailPath = thumbnailPath;
        item.title = title;
        item.pictureWidth = pictureWidth;
        item.pictureHeight = pictureHeight;
        item.isInEdit = isInEdit;
        item.cinemaLogoPic = cinemaLogoPic;
        item.picpath = picpath;
        item.smallpic = smallpic;
        return item;
    }

    public String cinemaLogoPic;
    public String picpath;
    public String smallpic;

    public String getCinemaLogoPic() {
        return cinemaLogoPic;
    }

    public String getPicpath() {
        return picpath;
    }

    public String getSmallpic() {
        return smallpic;
    }
}
