package com.drarevel.android.domain.repository.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

@Keep
public class BoxInfo {
    /**
     * The 0 initialisers here match the defaults the overseas fields get without one.
     */
    public long firstWeekBox = 0;
    public long firstWeekOverSeaBox;
    public int lastDayRank = 0;
    public long sumBox = 0;
    public long sumOverSeaBox;
}
