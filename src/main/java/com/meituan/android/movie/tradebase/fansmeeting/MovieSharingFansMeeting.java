package com.meituan.android.movie.tradebase.fansmeeting;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Response body of the sharing request. sharingFansMeeting may be null, and the share activity
 * checks for that.
 */
@Keep
public class MovieSharingFansMeeting implements Serializable {

    public Entity sharingFansMeeting;

    @Keep
    public static class Entity implements Serializable {
        public String movieName;
        public String footprintDesc;
        public String guests;
        public String showDate;
        public String aggregationPageUrl;
        public String postUrl;
    }
}
