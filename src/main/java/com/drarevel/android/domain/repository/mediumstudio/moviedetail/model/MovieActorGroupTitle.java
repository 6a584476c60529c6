package com.drarevel.android.domain.repository.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

@Keep
public class MovieActorGroupTitle {
    /**
     * count is stored on its own, not derived from the celebrities list.
     */
    public int count;
    public int cr;
    public String title;
}
