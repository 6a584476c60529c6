package com.drarevel.android.domain.repository.sns.model;

import androidx.annotation.Keep;

import com.drarevel.android.common.model.City;
import com.drarevel.android.common.model.CommunityImage;
import com.drarevel.android.common.model.User;

import java.util.List;

@Keep
public class TopicComment {
    public long id;
    public int type;
    public String text;
    public User author;
    public City city;
    public List<CommunityImage> images;
    public long created;
    public long topicId;
    public int upCount;
    public long height;
    /**
     * A reference to another comment of this same type; the chain ends at null.
     */
    public TopicComment ref;
    public String title;
}
