/*
 * Immutable record of one picture or video that the picker lists. The constructor fixes the id,
 * file path, kind, duration and bucket id, and the getters only read them back.
 */
package com.sankuai.titans.widget.media.entity;

/** One picture or video of the device's media store, as the picker lists it. */
public class MediaItem {

    /**
     * Values that the type field takes; isVideo compares against TYPE_VIDEO only.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private final int id;
    private final String path;
    /** TYPE_IMAGE or TYPE_VIDEO */
    private final int type;
    /** Milliseconds (videos). */
    private final long duration;
    private final String bucketId;

    public MediaItem(int id, String path, int type, long duration, String bucketId) {
        this.id = id;
        this.path = path;
        this.type = type;
        this.duration = duration;
        this.bucketId = bucketId;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    /**
     * Any type other than TYPE_VIDEO, including an unknown value, counts as not a video.
     */
    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public long getDuration() {
        return duration;
    }

    public String getBucketId() {
        return bucketId;
    }
}
