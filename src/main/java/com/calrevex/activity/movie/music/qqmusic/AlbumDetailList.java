package com.calrevex.activity.movie.music.qqmusic;

import java.util.List;

/**
 * DESC :QQ音乐播放列表
 */
public class AlbumDetailList {
    public String albumid;
    public String albumname;
    public String singername;
    /**
     * Inside this class, AlbumList means the nested class below, not the top-level AlbumList in
     * this package.
     */
    public List<AlbumList> albumlist;

    public static class AlbumList {
        public List<Song> songlist;
    }
}
