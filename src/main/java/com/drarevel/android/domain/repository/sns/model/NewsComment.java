package com.drarevel.android.domain.repository.sns.model;

import androidx.annotation.Keep;

import com.drarevel.android.common.model.City;
import com.drarevel.android.common.model.User;

/**
 * Field names stay stable under shrinking because of Keep.
 */
@Keep
public class NewsComment {
    public long id;
    public int type;
    public String text;
    public User author;
    public City city;
    public long created;
    public long newsId;
    public long upCount;
    /**
     * A nested comment of this same type; walking the chain stops at null.
     */
    public NewsComment refComment;
    public String title;
}
