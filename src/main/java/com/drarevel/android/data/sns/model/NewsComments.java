package com.drarevel.android.data.sns.model;

import androidx.annotation.Keep;

import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.repository.sns.model.NewsComment;

import java.util.List;

/**
 * Page wrapper exposing the deserialized comments list as its page data.
 */
@Keep
public class NewsComments extends PageBase<NewsComment> {
    public List<NewsComment> comments;

    @Override
    public List<NewsComment> getData() {
        return comments;
    }
}
