package com.drarevel.android.data.mediumstudio.shortcomment;

import androidx.annotation.Keep;

import com.drarevel.android.domain.base.page.PageBase;

import java.util.List;

/**
 * Page returned by getCommentsReplies. getData exposes the 'data' list.
 */
@Keep
public class GetCommentsReplies extends PageBase<Reply> {
    public List<Reply> data;
    @Override
    public List<Reply> getData() {
        return data;
    }
}
