package com.calrevex.model;

import java.io.Serializable;

/**
 * Text and video fields start as empty strings, not null; video source defaults to CALREVEX.
 */
public class CommentItem implements Serializable {
	private static final long serialVersionUID = -2503303572633917730L;

	public enum ItemType {
		TEXT, IMAGE, VIDEO, GIF
	};
	public enum VedioType {
		CALREVEX, YOUKU
	}

	public ItemType type;
	public String text = "";
	public Picture picture;
	public String videotitle = "";
	public String videono = "";
	public String vedioUrl = "";
	public VedioType vedioType = VedioType.CALREVEX;
}
