/*
 * Holds a raw, untyped comment list that stays null until assigned.
 */
package com.calrevex.xml.model;

import java.util.List;

import com.calrevex.model.Feed;

public class LongCommentFeed extends Feed {

    public List commentList;

    public List getCommentList() {
        return commentList;
    }
}
