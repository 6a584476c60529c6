/*
 * Holds one voter's id, avatar, sex and nickname as plain strings with getters and setters; every
 * field stays null until set. Being Serializable, it can travel in an Intent or Bundle, so any
 * field added to it must be serializable too.
 */
package com.calrevex.views.vote;

import java.io.Serializable;

/**
 * A member who voted: id, avatar, sex and nickname, as the vote list shows them.
 */
public class UserInfo implements Serializable {

    private String memberId;
    private String headPic;
    private String sex;
    private String nickName;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
