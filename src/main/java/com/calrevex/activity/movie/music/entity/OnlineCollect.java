package com.calrevex.activity.movie.music.entity;

import java.util.List;

/**
 * generatorByCollect copies listId into SongList.list_id and shares the songs list as is.
 */
public class OnlineCollect {
    public List<OnlineSong> songs;
    //收藏id
    public long listId;
    //收藏名
    public String collectName;
    //收藏logo
    public String collectLogo;
}
