package com.drarevel.android.data.sns.model;

import androidx.annotation.Keep;

import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.repository.sns.model.Feed;

import java.util.List;

/**
 * Page wrapper whose items come from the JSON field feeds.
 */
@Keep
public class Feeds extends PageBase<Feed> {

    public List<Feed> feeds;

    @Override
    public List<Feed> getData() {
        return feeds;
    }
}
