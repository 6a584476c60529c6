package com.calrevex.model;

/**
 * Every field starts as "" and is never null until something assigns it.
 */
public class RecommendedUser {
    public String memberId;
    public String headpic;
    public String nickname;
    public String relationship;
    public String recommendUser;
    public String updaTime;

    public RecommendedUser() {
        this.memberId = "";
        this.headpic = "";
        this.nickname = "";
        this.relationship = "";
        this.recommendUser = "";
        this.updaTime = "";
    }
}
