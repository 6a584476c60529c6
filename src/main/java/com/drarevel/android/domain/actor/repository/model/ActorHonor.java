package com.drarevel.android.domain.actor.repository.model;

import androidx.annotation.Keep;

@Keep
public class ActorHonor {

    public long id;
    public int nomCount;                    // 提名次数
    public int awardCount;                    // 获奖次数
    public String award;
    public String awardDesc;
    public String boxDesc;
    public String boxUrl;
    public String prizeDesc;
    public String awardUrl;
    public String festivalName;
    public int sessionNum;

}
