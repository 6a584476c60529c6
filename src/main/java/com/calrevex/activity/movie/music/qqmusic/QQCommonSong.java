package com.calrevex.activity.movie.music.qqmusic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Song entry built from one pipe-delimited string in data. Call parse() to fill id and albumName
 * from it.
 */
public class QQCommonSong {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String data;
    public String mv_vid;
    public String singerPic;
    public long id;
    public String kmid;
    public String albumPic;
    public String albumName;

    public QQCommonSong() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bbc7f51d4178da2457ece4a0c567e8c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8bbc7f51d4178da2457ece4a0c567e8c", new Class[0], Void.TYPE);
        }
    }

    public void parse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e99e5a57aef22c292b716e1ced996660", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e99e5a57aef22c292b716e1ced996660", new Class[0], Void.TYPE);
            return;
        }
        // The pipe is escaped because split takes a regex. This throws if data is null. Trailing
        // empty fields are dropped, so "7|a|b|c|d|" gives five parts.
        String[] parts = data.split("\\|");

        // Example: "123|x|y|z|w|Film OST" gives id 123 and albumName "Film OST".
        id = parseId(parts);
        albumName = parseAlbumName(parts);
    }

    private long parseId(String parts[]){
        if (PatchProxy.isSupport(new Object[]{parts}, this, changeQuickRedirect, false, "7b29c41fd8b819ef94a60ba172bff1b9", 4611686018427387904L, new Class[]{String[].class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{parts}, this, changeQuickRedirect, false, "7b29c41fd8b819ef94a60ba172bff1b9", new Class[]{String[].class}, Long.TYPE)).longValue();
        }
        // Stays 0 when the first field is empty, non-numeric or out of long range.
        long id = 0;
        if(parts.length > 0){
            try {
                id = Long.valueOf(parts[0]);
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return id;
    }

    private String parseAlbumName(String parts[]){
        String albumName = null;
        // With fewer than six fields, albumName stays null.
        if(parts.length > 5){
            albumName = parts[5];
        }
        return albumName;
    }
}
