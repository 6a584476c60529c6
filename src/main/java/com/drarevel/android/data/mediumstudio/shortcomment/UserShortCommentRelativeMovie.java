package com.drarevel.android.data.mediumstudio.shortcomment;

import androidx.annotation.Keep;

/**
 * Fields map by name from the nested 'movie' object. Numbers stay 0 when absent.
 */
@Keep
public class UserShortCommentRelativeMovie {
    public long id;
    public String cat;
    public String img;
    public String name;
    public int dur;
    public String src;
    public float sc;
}
