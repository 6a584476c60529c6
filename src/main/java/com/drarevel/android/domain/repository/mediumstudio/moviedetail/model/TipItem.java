package com.drarevel.android.domain.repository.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

@Keep
public class TipItem {
    /**
     * iconType defaults to 0, which matches none of the values 1 to 4 below.
     */
    public static final int EGG_TYPE_HAPPY_FACE_ICON = 1;
    public static final int EGG_TYPE_VIDEO_ICON = 2;
    public static final int EGG_TYPE_TEXT_ICON = 3;
    public static final int EGG_TYPE_EGG_ICON = 4;
    public String content;
    public int iconType;
    public String tipImg;
    public String tipJumpURL;
    public String tipName;
}
