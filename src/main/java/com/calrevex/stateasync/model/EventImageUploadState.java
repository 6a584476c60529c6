package com.calrevex.stateasync.model;

public class EventImageUploadState {

    public int uploadStatus;
    public String fileName;
    public String url;
    public String path;

    /**
     * Only uploadStatus is set here; fileName, url and path start null.
     */
    public EventImageUploadState(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

}
