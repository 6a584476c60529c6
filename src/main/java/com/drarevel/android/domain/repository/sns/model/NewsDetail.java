package com.drarevel.android.domain.repository.sns.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keep holds these field names fixed under shrinking.
 */
@Keep
public class NewsDetail {
    public long id;
    public String source;
    public long created;
    public String title;
    public String text;
    public int upCount;
    public int commentCount;
    public long viewCount;
    public String url;
    public List<SNSMovie> movies;
    public List<SNSCelebrity> celebrities;
}
