package com.calrevex.activity.movie.music.entity;

import java.util.List;

/**
 * album_id is an int; SongList.generatorByAlbum widens it into the long list_id.
 */
public class OnlineAlbum {
    public List<OnlineSong> songs;
    //专辑id
    public int album_id;
    //专辑名
    public String album_name;
    //专辑logo
    public String album_logo;
    public float grade;
    public boolean isUpdate;
}
