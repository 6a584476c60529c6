package com.calrevex.model;

/**
 * Feed that adds a video's logo and title as public fields.
 */
public class VideoDetailFeed extends Feed{
    public String logo;
    public String videotitle;

}
