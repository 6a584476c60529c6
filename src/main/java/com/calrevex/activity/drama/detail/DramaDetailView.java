/*
 * Contract the detail page fulfils for its lists: the drama and the target of its walas, header
 * height and scrolling, header and button visibility, the user's wala draft, and refresh calls for
 * friends' wala counts and bound accounts.
 */
package com.calrevex.activity.drama.detail;

import com.calrevex.model.Comment;
import com.calrevex.model.drama.Drama;

/**
 * The drama detail page as its parts (the lists of ContentBeforeListView, WalaListView ...) see
 * it: the drama shown, what its walas relate to, the header and the user's wala draft.
 */
public interface DramaDetailView {
    Drama getDrama();

    String getRelatedId();

    String getRelatedTag();

    String getRelatedTitle();

    int getHeadHeight();

    void scrollByTop();

    void showDownBtn(boolean show);

    void setHeadLogoVisibility(boolean show);

    void onScrollerShow(boolean show);

    Comment getTmpComment();

    void refreshFriendsCommentNum();

    void updateBindState();
}
