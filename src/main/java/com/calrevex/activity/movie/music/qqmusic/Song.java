package com.calrevex.activity.movie.music.qqmusic;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Song {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String album_name;
    public String song_name;
    public String album_id;
    public String singer_name;
    public String song_play_url_ws;
    public String singer_id;
    public String album_pic;
    public String song_play_url_cc;
    public String url;
    public String playable;
    public String singer_pic;
    public String song_mid;
    public String song_id;

    public String singername;
    public String songname;
    public String songid;

    public Song() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7221b6a9e8e8be678becb6c377f4f34", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7221b6a9e8e8be678becb6c377f4f34", new Class[0], Void.TYPE);
        }
    }

    /**
     * Copies the underscore-named fields into songid, songname and singername. It overwrites them
     * even with null, and calling it again gives the same result.
     */
    public void merge() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "efe338674daf34841fd1e3eff3183275", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "efe338674daf34841fd1e3eff3183275", new Class[0], Void.TYPE);
            return;
        }
        songid = song_id;
        songname = song_name;
        singername = singer_name;
        // Prefers the cc play URL. It falls back to ws when cc is null or empty, even if ws is
        // empty as well.
        url = !TextUtils.isEmpty(song_play_url_cc) ? song_play_url_cc : song_play_url_ws;
    }
}
