package com.drarevel.android.domain.repository.sns.model;

import androidx.annotation.Keep;

/**
 * Keep preserves these field names when the code is shrunk.
 */
@Keep
public class Collect {
    public long id;
    public String title;
    public int likeType;
    public long objectId;
    public long collectTime;
    public long userId;
    public String img;
}
