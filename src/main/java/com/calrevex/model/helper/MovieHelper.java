package com.calrevex.model.helper;

import com.calrevex.model.Movie;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MovieHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MovieHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19717ebe4953aedc925157ab79b20d5b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19717ebe4953aedc925157ab79b20d5b", new Class[0], Void.TYPE);
        }
    }

    /**
     * Copies from dest into origin: origin is the object modified and dest is only read. Fields
     * not listed here keep origin's values.
     */
    public static void copy(Movie origin, Movie dest) {
        if (PatchProxy.isSupport(new Object[]{origin, dest}, null, changeQuickRedirect, true, "18fc3a369f073b9ba079942a9ea7fc2a", 4611686018427387904L, new Class[]{Movie.class, Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{origin, dest}, null, changeQuickRedirect, true, "18fc3a369f073b9ba079942a9ea7fc2a", new Class[]{Movie.class, Movie.class}, Void.TYPE);
            return;
        }
        origin.releasedate = dest.releasedate;
        // isNotPlay is recomputed from dest.releasedate rather than copied.
        origin.isNotPlay = isNotPlay(dest.releasedate);
        origin.playdateDes = dest.playdateDes;
        origin.releasedateDescription = dest.releasedateDescription;
        origin.releasedateDescForList = dest.releasedateDescForList;
        origin.highlight = dest.highlight;
        origin.collectedtimes = dest.collectedtimes;
        origin.presell = dest.presell;
        origin.boughtcount = dest.boughtcount;
        origin.xiangkan = dest.xiangkan;
        origin.clickedtimes = dest.clickedtimes;
        origin.generalMark = dest.generalMark;
        origin.commentCount = dest.commentCount;
        origin.cinemacount = dest.cinemacount;
        origin.iscollect = dest.iscollect;
        origin.precelldes = dest.precelldes;
        origin.presellURL = dest.presellURL;
        origin.label = dest.label;
        origin.albumId = dest.albumId;
        origin.videoNo = dest.videoNo;
        origin.lycc = dest.lycc;
        origin.hotSong = dest.hotSong;
    }

    public static boolean isFuture(Movie m) {
        if (PatchProxy.isSupport(new Object[]{m}, null, changeQuickRedirect, true, "779fad2702e2477fa92dc0e9d7f2ab94", 4611686018427387904L, new Class[]{Movie.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{m}, null, changeQuickRedirect, true, "779fad2702e2477fa92dc0e9d7f2ab94", new Class[]{Movie.class}, Boolean.TYPE);
        }
        // A flagged movie counts as future without looking at playdate.
        if (m.isFutureOrUpcoming) return true;
        try {
            // The date parses to local midnight, so a playdate of today is already before now and
            // returns false. A missing or unparseable playdate also returns false.
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(m.playdate);
            return d.after(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNotPlay(String releasedate) {
        if (PatchProxy.isSupport(new Object[]{releasedate}, null, changeQuickRedirect, true, "cc60a3dc881ab8bb4678392a9eb59826", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{releasedate}, null, changeQuickRedirect, true, "cc60a3dc881ab8bb4678392a9eb59826", new Class[]{String.class}, Boolean.TYPE);
        }
        // Defaults to not yet playing. Empty text, or text that fails the full "yyyy-MM-dd
        // HH:mm:ss" pattern (such as a date-only value), stays true. Only a parsed time at or
        // before now gives false.
        boolean isNotPlay = true;
        try {
            if (StringUtils2.isNotEmpty(releasedate) && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(releasedate).getTime() <= System.currentTimeMillis()) {
                isNotPlay = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNotPlay;
    }
}
