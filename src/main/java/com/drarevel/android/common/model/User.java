package com.drarevel.android.common.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 用户的基本信息
 */
@Keep
public class User implements Serializable {

    /**
     * NOT_ACTOR equals celebrityId's initial -1, so a user whose celebrity id was never set
     * compares equal to it.
     */
    public static final int NOT_ACTOR = -1;

    /**
     * 用户级别
     */
    public static final int PRO_NORMAL = 1;
    /**
     * PRO levels 1–2 and TYPE codes 0–3 share values, so 1 means PRO_NORMAL or TYPE_VIP depending
     * on which field holds it.
     */
    public static final int PRO_SENIOR = 2;
    /**
     * 用户类型--普通用户
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 用户类型--电影会员
     */
    public static final int TYPE_VIP = 1;
    /**
     * 用户类型--电影专家
     */
    public static final int TYPE_CMP = 2;
    /**
     * 用户类型--电影PRO演员
     */
    public static final int TYPE_PRO = 3;
    /**
     * id and uid are separate; createFlyWeightUser fills id from its uid argument and leaves uid
     * at 0.
     */
    public long id;
    public long uid;// 用户id
    public int gender;
    public String username = "";
    public String avatarurl = "";
    public String email = "";
    public String mobile = "";
    public int movieCount;
    public int wishCount;
    public long totalExp;
    public long currentExp;
    public long birthday;
    public String signature;//签名
    public int loginTimes = 0;

    public int growthlevel;//成长值等级

    public long registerTime;

    public City city;// 所在城市
    public int viewedCount;
    public int topicCount;
    public boolean needSetPassword;
    public int pointvalue;//积分
    public String age;
    public String marriage;
    public int isAppUser;
    public String interest;
    public int growthvalue;
    public String occupation;
    public long visitorCount;
    public float value;//余额
    public int userLevel;//用户等级
    public String roleInfo;//认证内容
    public int roleType;//认证情况
    public String nickName;//用户nickname
    public int ticketCount;//购票的数量

    public String vipInfo;
    public int vipType;
    public String authInfo;

    public float drarevelAge;

    //影人ID
    public int celebrityId = -1;
    public String title;
    public int avatarType;//头像类型
    public int movieCommentCount;//"影迷评论数 "
    public int juryLevel;

    /**
     * Builds a partial user with only id, avatar URL, VIP type and VIP info set. Every other field
     * keeps its default: username, email and mobile "", city null, celebrityId -1. As a result,
     * getCityName returns "" and getNickName returns "".
     */
    public static User createFlyWeightUser(long uid, String avatarurl, int vipType, String vipInfo) {
        User user = new User();
        user.setAvatarurl(avatarurl);
        user.setVipType(vipType);
        user.setId(uid);
        user.setVipInfo(vipInfo);
        return user;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public int getAvatarType() {
        return avatarType;
    }

    public void setAvatarType(int avatarType) {
        this.avatarType = avatarType;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    /**
     * @return "余额"
     */
    public float getBalance() {
        return value;
    }

    /**
     * Balance is stored in the field named value; there is no balance field.
     */
    public void setBalance(float balance) {
        this.value = balance;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getCelebrityId() {
        return celebrityId;
    }

    public void setCelebrityId(int celebrityId) {
        this.celebrityId = celebrityId;
    }

    /**
     * May return null; nothing initializes city.
     */
    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    /**
     * Returns "" rather than throwing when city is null.
     */
    public String getCityName() {
        return city != null ? city.getNm() : "";
    }

    public long getCurrentExp() {
        return currentExp;
    }

    public void setCurrentExp(long currentExp) {
        this.currentExp = currentExp;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGrowthlevel() {
        return growthlevel;
    }

    public void setGrowthlevel(int growthlevel) {
        this.growthlevel = growthlevel;
    }

    public int getGrowthvalue() {
        return growthvalue;
    }

    public void setGrowthvalue(int growthvalue) {
        this.growthvalue = growthvalue;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsAppUser() {
        return isAppUser;
    }

    public void setIsAppUser(int isAppUser) {
        this.isAppUser = isAppUser;
    }

    public int getLoginTimes() {
        return loginTimes;
    }

    public void setLoginTimes(int loginTimes) {
        this.loginTimes = loginTimes;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Float getDrarevelAge() {
        return drarevelAge;
    }

    public void setDrarevelAge(float drarevelAge) {
        this.drarevelAge = drarevelAge;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMovieCommentCount() {
        return movieCommentCount;
    }

    public void setMovieCommentCount(int movieCommentCount) {
        this.movieCommentCount = movieCommentCount;
    }

    public int getMovieCount() {
        return movieCount;
    }

    public void setMovieCount(int movieCount) {
        this.movieCount = movieCount;
    }

    public String getNickName() {
        // Falls back to username when nickName is null or empty; e.g. nickName "" and username
        // "abc" gives "abc". The result is null if both were set to null.
        return (nickName != null && nickName.length() > 0) ? nickName : username;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPointvalue() {
        return pointvalue;
    }

    public void setPointvalue(int pointvalue) {
        this.pointvalue = pointvalue;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(String roleInfo) {
        this.roleInfo = roleInfo;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public long getTotalExp() {
        return totalExp;
    }

    public void setTotalExp(long totalExp) {
        this.totalExp = totalExp;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getViewedCount() {
        return viewedCount;
    }

    public void setViewedCount(int viewedCount) {
        this.viewedCount = viewedCount;
    }

    public String getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(String vipInfo) {
        this.vipInfo = vipInfo;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public long getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(long visitorCount) {
        this.visitorCount = visitorCount;
    }

    public int getWishCount() {
        return wishCount;
    }

    public void setWishCount(int wishCount) {
        this.wishCount = wishCount;
    }

    public boolean isNeedSetPassword() {
        return needSetPassword;
    }

    public void setNeedSetPassword(boolean needSetPassword) {
        this.needSetPassword = needSetPassword;
    }
}
