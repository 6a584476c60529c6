package com.drarevel.android.domain.repository.sns.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Field names are kept intact under shrinking by Keep.
 */
@Keep
public class Entity {
    public long id;
    public int type;
    public String title;
    public List<SNSMovie> movies;
    public List<SNSCelebrity> celebrities;
    public List<Object> articles;
    public long authorId;
    public int upCount;
    public int commentCount;
    public boolean supportLike;
    public boolean supportComment;
    public boolean collect;
    public SNSShareInfo shareInfo;
    public boolean isApprove;

    /**
     * Any code other than 1 or 2 reads as NEWS, so no null comes back.
     */
    public SNSContentType getType() {
        return SNSContentType.fromCode(type);
    }
}
