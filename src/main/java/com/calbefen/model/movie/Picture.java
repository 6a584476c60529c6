package com.calbefen.model.movie;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Picture implements Serializable {
	/**
	 * Keep this fixed so previously serialized instances still deserialize.
	 */
	public static final long serialVersionUID = 6850382852951088984L;

	/**
	 * This is read from the "display_url" key.
	 */
	@SerializedName("display_url")
	public String bigPictureUrl; // 大图片URL

	public String pictureid; // 图片ID

	public String title; // 图片标题

	public String thumbnailPath; // 缩略图路径/本地图片路径

	public String remoteUrl; // 网络图片URL

	/**
	 * This is read from the "classify_url" key.
	 */
	@SerializedName("classify_url")
	public String pictureUrl; // 小图片URL

	public boolean isSelected = false; // 图片是否被选择

	/**
	 * This stays 200 unless set. Gson keeps the initializer when no "pictureWidth" key is present.
	 */
	public int pictureWidth = 200; // 图片宽度

	public int pictureHeight = 200; // 图片高度

	public String getBigPictureUrl() {
		return bigPictureUrl;
	}

	/**
	 * The accessor names differ from the field names. getHeight and setHeight work on
	 * pictureHeight, and getWidth and setWidth on pictureWidth.
	 */
	public int getHeight() {
		return pictureHeight;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getPictureid() {
		return pictureid;
	}

	public String getRemoteUrl() {
		return remoteUrl;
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
		this.pictureHeight = height;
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
		this.pictureWidth = width;
	}

}
