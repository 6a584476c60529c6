package com.drarevel.android.data.search.vertical.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Filled by Gson from list entries of a type 4 search group.
 */
@Keep
public class NewsSearchInfo implements Serializable {

    public long id;
    public String title;
    public String author;
    public String source;
    public int type;
    public int viewCount;
    public int commentCount;
    public String newsUrl;

}
