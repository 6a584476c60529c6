package com.calrevex.activity.movie.music.entity;

import java.util.List;

/**
 * collects holds SongList, not OnlineCollect. Nothing here ties album_count or song_count to the
 * list sizes.
 */
public class SearchSummaryResult {
    //歌曲集合
    public List<OnlineSong> songs;
    //歌单集合 SongList实体
    public List<SongList> collects;
    //专辑集合
    public List<OnlineAlbum> albums;
    public  int album_count;
    public  int song_count;
}
