package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.calrevex.model.Member;

import java.util.List;

public class TaskReward extends Feed {
    public Member memberinfo;
    /**
     * These strings start as "" rather than null. memberinfo and tasks have no default and may be
     * null.
     */
    public String hasVote = "";
    public String useScoreUrl = "";
    public String pushid = "";
    public List<UpdateMemberInfo> tasks;
}
