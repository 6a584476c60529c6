package com.calrevex.model;

/**
 * All three fields start as empty strings rather than null.
 */
public class CommentModel {
    public String score = "";
    public String title = "";
    public String content = "";
}
