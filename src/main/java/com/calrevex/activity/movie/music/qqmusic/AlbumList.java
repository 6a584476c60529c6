package com.calrevex.activity.movie.music.qqmusic;

import java.util.List;

/**
 * Every field is a String, IDs included, so callers parse any numeric id themselves.
 */
public class AlbumList {
    public List<Album> list;
    public static class Album {
        public String albumID;
        public String albumMID;
        public String albumName;
        public String singerMID;
        public String singerID;
        public String singerName;
        public String albumName_hilight;
        public String publicTime;
        public String type;
        public String albumPic;
        public String docid;
        public String singerName_hilight;
    }
}
