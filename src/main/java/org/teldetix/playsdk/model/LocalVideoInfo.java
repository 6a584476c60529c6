/*
 * A plain holder; nothing here checks or converts the values it is given.
 */
package org.teldetix.playsdk.model;

/**
 * A video file on the device (from the media store): title, path, type, duration (ms) and size.
 */
public class LocalVideoInfo {
    public String title;
    public String path;
    public String mimeType;
    public int duration;
    public int size;
}
