package com.drarevel.android.domain.repository.sns.model;

import androidx.annotation.Keep;

import com.drarevel.android.common.model.City;
import com.drarevel.android.common.model.CommunityImage;
import com.drarevel.android.common.model.User;

import java.util.List;

@Keep
public class Post {
    public long id;
    public int type;
    /**
     * These three strings start out empty, so a freshly built Post never has them null; the other
     * strings start null.
     */
    public String title = "";
    public String text = "";
    public User author;
    public City city;
    public long created;
    public long groupId;
    public String groupTitle = "";
    public int upCount;
    public int commentCount;
    public boolean pro;
    public float sc;
    public boolean collected;
    public List<CommunityImage> previews;
    public List<SNSMovie> movies;
    public List<SNSCelebrity> celebrities;
    public CommunityImage groupImage;
    public String url;
    public boolean supportLike;
    public boolean supportComment;
    public String coverImageUrl;
    public CommunityImage coverImage;
    public long latestCommentTime;
    public boolean best;
    public boolean top;
    public boolean hot;
    public boolean filmReview;
    public boolean activity;
    public long viewCount;
}
