package com.drarevel.android.domain.actor.repository.model;

import androidx.annotation.Keep;

@Keep
public class RelatedActor {

    public long id;
    public String avatar;
    public String name;
    public String relation;

}
