/*
 * Serializable holder of public string fields that describe what is being shared. Every field
 * stays null until a screen sets it, and Serializable lets the whole object travel in an Intent or
 * Bundle.
 */
package com.share.library;

import java.io.Serializable;

/**
 * The subject of a share (a movie, cinema, actor, drama, activity ...), handed between screens so
 * the share texts and images can be built from it.
 */
public class ShareArgs implements Serializable {
    public String id;
    public String movieId;
    public String name;
    public String title;
    public String logo;
    public String hLogo;
    public String imageUrl;
    public String picture;
    public String pictureUrl;
    public String posterUrl;
    public String mark;
    public String score;
    public String rank;

    public ShareArgs() {
    }
}
