package com.drarevel.android.domain.actor.repository.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 对应 domin 层的数据实体
 */

@Keep
public class ActorInfo {
    /**
     * Strings default to "" so a field the source leaves out reads as empty rather than null.
     * photos has no default and may be null.
     */
    public long sumBox;     //累计总票房
    public String cnm = ""; //中文名
    public String enm = ""; //英文名
    public String sexy = ""; //性别
    public String birthday = "";  //出生年月
    public String constellation = ""; //星座
    public String bloodType = ""; //血型
    public String birthplace = ""; //出生地
    public int height; //身高
    public String desc = ""; //描述
    public String avatar = ""; //头像
    public String photoList = ""; //图集
    public String representative = ""; //代表作
    public String titles = "";//荣誉称号
    public String bgImg = ""; //故居头像
    public String deathDate = "";  //逝世日期
    //墓碑语
    public String sendWord = "";
    public String receiveWord = "";
    public String presentImg = "";
    public String nationality = "";    // 国籍
    public String nation = "";         // 民族
    public String zodiac = "";         // 生肖
    public String graduateSchool = "";      // 毕业院校
    public String company = "";             // 所属公司
    public String dieLoc = "";
    public String fansName = "";            // 粉丝名称
    public String signImg = "";             // 墓碑地址
    public String govSite = "";        // 官网地址

    public long id;                         //ID
    public int  followCount;                // 关注数
    public int  photoNum;                   // 图片数
    public long attachUserId;               // 对应atclub的userId
    public int followState;                 // 是否赠送过票房 0为未给过票房，1为已赠送
    public int followRank;                  // 关注排名
    public int userDailyPresent;            // 本周剩余票房
    public long present;                    // 本周累计票房
    public long lastModified;
    public String aliasName = "";
    public String boardUrl = "";
    public String celebrityAlias = "";
    public List<String> photos;

}
