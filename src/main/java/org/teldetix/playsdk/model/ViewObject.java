/*
 * A plain holder for one recommendation answer; rec_albums carries the recommended albums as _A
 * objects.
 */
package org.teldetix.playsdk.model;

import java.util.List;

/**
 * The recommendations shown after or beside a video.
 */
public class ViewObject {
    public String before;
    public int category;
    public int code;
    public int data;
    public String recommend_attach;
    public String up_tm;
    public List<_A> rec_albums;
}
