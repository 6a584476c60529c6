package com.drarevel.android.domain.repository.mediumstudio.moviedetail.model;

import androidx.annotation.Keep;

@Keep
public class MovieDetailBox {
    public boolean globalRelease;
    /**
     * mbox has no initialiser, so it is null when unset.
     */
    public BoxInfo mbox;
    public String url;
}
