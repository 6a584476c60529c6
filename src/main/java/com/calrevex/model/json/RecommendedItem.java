package com.calrevex.model.json;

import com.calrevex.model.UserMark;

import java.util.List;

/**
 * toMemberList copies calrevexMemberId, not memberId, into Member.memberId, and does not copy
 * updaTime.
 */
public class RecommendedItem {
    public String calrevexMemberId;
    public String memberId;
    public String updaTime;
    public List<UserMark> userMark;
    public String headpicUrl;
    public String nickname;
    public String relationship;
    public String source;
    public String codeName;
    public String isNewUser;
    public String traceNum;
    public String personDes;
}
