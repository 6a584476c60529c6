package com.drarevel.android.data.mediumstudio.shortcomment;

import androidx.annotation.Keep;

import com.drarevel.android.domain.base.page.PageBase;

import java.util.List;

/**
 * Page returned by getUserShortComments. getData exposes the 'data' list.
 */
@Keep
public class UserShortCommentList extends PageBase<UserShortComment> {
    public List<UserShortComment> data;

    @Override
    public List<UserShortComment> getData() {
        return data;
    }
}
