package com.calrevex.activity.movie.music.qqmusic;

import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QQOnlineSongList implements Serializable {
    public String movie_cover;
    public String movie_name;
    /**
     * Filled by Gson from the JSON key music_list, not from the field name.
     */
    @SerializedName("music_list")
    public List<OnlineSong> songList;
}
