package com.drarevel.android.common.view.author;

public class AuthorInfo {
    public String nickName;
    /**
     * avatarUrl defaults to an empty string. nickName defaults to null.
     */
    public String avatarUrl = "";
    public int grade;
    public long userId;
}
