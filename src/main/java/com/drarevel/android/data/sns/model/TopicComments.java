package com.drarevel.android.data.sns.model;

import androidx.annotation.Keep;

import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.repository.sns.model.TopicComment;

import java.util.List;

/**
 * Page wrapper whose items are deserialized from the JSON field data.
 */
@Keep
public class TopicComments extends PageBase<TopicComment> {
    public List<TopicComment> data;

    @Override
    public List<TopicComment> getData() {
        return data;
    }
}
