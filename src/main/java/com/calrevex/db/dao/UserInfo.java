package com.calrevex.db.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Plain holder for a user's profile fields. Every field is a String, including ones that look
 * numeric or yes/no such as pointvalue, banlance, wabi, bindmobile and bindstate. Callers parse
 * these values themselves and must handle null and any text they hold.
 */
public class UserInfo {
    /**
     * Passed to every PatchProxy check in this class. It is public, static and non-final, so any
     * code may assign it, and one value is shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用户id
     */
    private String userid;

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 用户头像
     */
    private String headpic;

    /**
     * 城市名
     */
    private String cityname;

    /**
     * 积分
     */
    private String pointvalue;

    /**
     * 余额
     */
    private String banlance;

    /**
     * 蛙币
     */
    private String wabi;

    /**
     * 性别
     */
    private String sex;

    /**
     * 银行充值 通知
     */
    private String bankcharge;

    /**
     * 是否绑定过手机
     */
    private  String bindmobile;

    /**
     * 格瓦拉用户Id，生成加密串的Id
     */
    private String memberencode;
    /**
     * 格瓦拉用户的 简介
     */
    private String persondes;
    /**
     * 格瓦拉用户 是否绑定过 86920 会员
     */
    private String bindstate;

    /**
     * 用户实名认证使用
     */
    private String usermark;

    /**
     * 是否拥有回复/点赞/转发 特权
     */
    private String replyAuthority;

    /**
     * birthday, address, fancy and token have no format rules here. They are stored exactly as
     * passed, null included.
     */
    private String birthday;

    private String address;

    private String fancy;

    private String token;

    /**
     * 用户ID for 86920
     */
    private String uidForYp;

    /**
     * When PatchProxy.isSupport returns true the call goes to PatchProxy.accessDispatch. Either
     * way this constructor assigns nothing, so every field starts as null.
     */
    public UserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "135d797efe2bece1d1f52da8671b29c9",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "135d797efe2bece1d1f52da8671b29c9", new Class[0], void.class);
        }
    }

    /**
     * If PatchProxy.isSupport returns true, the call is routed to PatchProxy.accessDispatch and
     * this constructor does not assign userid itself.
     */
    public UserInfo(String userid) {
        if (PatchProxy.isSupport(new Object[]{userid}, this, changeQuickRedirect, false,
                "d259160f957eed05d1a1a7dafd4fd4c6", 6917529027641081856L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{userid}, this, changeQuickRedirect, false,
                    "d259160f957eed05d1a1a7dafd4fd4c6", new Class[]{String.class}, void.class);
        } else {
            this.userid = userid;
        }
    }

    /**
     * All 22 parameters are Strings, so passing two of them in swapped order still compiles. Keep
     * call sites in the order of this signature. The value array and the Class array handed to
     * PatchProxy below must list the same 22 entries in the same order.
     */
    public UserInfo(String userid, String nickname, String mobile, String email, String headpic, String cityname,
                    String pointvalue, String banlance, String wabi, String sex, String bankcharge,String bindmobile,
                    String memberencode,String persondes,String bindstate,String usermark,String replyAuthority,
                    String birthday,String address,String fancy,String token,String uidForYp) {
        if (PatchProxy.isSupport(new Object[]{userid, nickname, mobile, email, headpic, cityname, pointvalue, banlance,
                wabi, sex, bankcharge, bindmobile, memberencode, persondes, bindstate, usermark, replyAuthority,
                birthday, address, fancy, token, uidForYp}, this, changeQuickRedirect, false,
                "53d701b79d741d77de18e8958e108055", 6917529027641081856L,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{userid, nickname, mobile, email, headpic, cityname, pointvalue,
                    banlance, wabi, sex, bankcharge, bindmobile, memberencode, persondes, bindstate, usermark,
                    replyAuthority, birthday, address, fancy, token, uidForYp}, this, changeQuickRedirect, false,
                    "53d701b79d741d77de18e8958e108055",
                    new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                    String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                    String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                    String.class, String.class}, void.class);
        } else {
            // Reached only when PatchProxy.isSupport returns false. Each parameter is stored as
            // is, and null is accepted for every field.
            this.userid = userid;
            this.nickname = nickname;
            this.mobile = mobile;
            this.email = email;
            this.headpic = headpic;
            this.cityname = cityname;
            this.pointvalue = pointvalue;
            this.banlance = banlance;
            this.wabi = wabi;
            this.sex = sex;
            this.bankcharge = bankcharge;
            this.bindmobile = bindmobile;
            this.memberencode = memberencode;
            this.persondes = persondes;
            this.bindstate = bindstate;
            this.usermark=usermark;
            this.replyAuthority=replyAuthority;
            this.birthday=birthday;
            this.address=address;
            this.fancy=fancy;
            this.token=token;
            this.uidForYp=uidForYp;
        }
    }

    /**
     * The getters and setters below do no checks or conversion. A null or empty value is stored
     * and returned unchanged.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getPointvalue() {
        return pointvalue;
    }

    public void setPointvalue(String pointvalue) {
        this.pointvalue = pointvalue;
    }

    public String getBanlance() {
        return banlance;
    }

    public void setBanlance(String banlance) {
        this.banlance = banlance;
    }

    public String getWabi() {
        return wabi;
    }

    public void setWabi(String wabi) {
        this.wabi = wabi;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBankcharge() {
        return bankcharge;
    }

    public void setBankcharge(String bankcharge) {
        this.bankcharge = bankcharge;
    }

    public String getBindmobile() {
        return bindmobile;
    }

    public void setBindmobile(String bindmobile) {
        this.bindmobile = bindmobile;
    }

    public String getMemberencode() {
        return memberencode;
    }

    public void setMemberencode(String memberencode) {
        this.memberencode = memberencode;
    }

    public String getPersondes() {
        return persondes;
    }

    public void setPersondes(String persondes) {
        this.persondes = persondes;
    }

    public String getBindstate() {
        return bindstate;
    }

    public void setBindstate(String bindstate) {
        this.bindstate = bindstate;
    }

    public String getUsermark() {
        return usermark;
    }

    public void setUsermark(String usermark) {
        this.usermark = usermark;
    }

    public String getReplyAuthority() {
        return replyAuthority;
    }

    public void setReplyAuthority(String replyAuthority) {
        this.replyAuthority = replyAuthority;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFancy() {
        return fancy;
    }

    public void setFancy(String fancy) {
        this.fancy = fancy;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUidForYp() {
        return uidForYp;
    }

    public void setUidForYp(String uidForYp) {
        this.uidForYp = uidForYp;
    }
}
