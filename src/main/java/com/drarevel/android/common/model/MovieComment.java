package com.drarevel.android.common.model;

import androidx.annotation.Keep;

import com.drarevel.android.domain.base.Preconditions;

import java.io.Serializable;
import java.util.List;

/**
 * Movie 用户评论
 */
@Keep
public class MovieComment implements Serializable {
    public String avatarUrl;
    public boolean buyTicket;
    public String content;
    public int gender;
    public long id;
    public List<String> imageUrls;
    public String ipLocName;
    public boolean likedByCurrentUser;
    public long movieId;
    public String nick;
    public int score;
    public long time;
    public long userId;
    public String vipInfo;
    public int vipType;
    public boolean major;

    public int userLevel;
    /**
     * "评论tag"
     */
    public List<MovieCommentTag> tagList;
    public int upCount;
    public int replyCount;
    /**
     * These two start true, unlike every other boolean here, so they stay true unless set false.
     */
    public boolean supportComment = true;
    public boolean supportLike = true;
    public boolean spoiler;

    /**
     * False when Preconditions.isEmpty reports tagList empty. Otherwise scans for a tag whose id
     * equals the argument, widened from int to long for the compare.
     */
    public boolean hasFixTag(int id) {
        if (Preconditions.isEmpty(tagList)) {
            return false;
        }
        // Returns at the first match, so duplicate ids change nothing.
        for (MovieCommentTag tag : tagList) {
            if (tag.id == id) {
                return true;
            }
        }
        return false;
    }
}
