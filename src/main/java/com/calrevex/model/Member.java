package com.calrevex.model;

import com.calrevex.util.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * User model built from feed data. The constructors fill every String field with "" and both lists
 * with empty ArrayLists, so readers can skip null checks on the normal path. cityname is the
 * exception: it starts as "上海", not "".
 */
public class Member extends Feed {
    public static final int RECOMMENDED_N_USERS = 2;
    public static final int RECOMMENDED_V_USERS = 1;
    private static final long serialVersionUID = -4732165706452029238L;
    public String nickName;
    public String memberId;
    public int relationship;
    public String pointValue;
    public String mobile;
    public String email;
    public String sex;
    public String uidForYp;
    public String position;//用户所在位置
    public String birthday;
    public String headpic;
    public String banlance;
    public String isTreasure;
    public String personDes;//个人中心一句话
    public String cityname;
    public String treasurecount;
    public String fanscount;//粉丝数
    public String accountintegrity;//用户资料完整度
    public String wabi;//娃币
    public String bankcharge;//充值入账
    public String fancy;//关注
    public String collMovieCount; //心愿电影数
    public String collCinemaCount;//常去影院数
    public String movieMarkCount;//影评数
    public String memberencode;//加密用户id
    public String token;
    public String isBlack;//判断是否是黑名单用户　1 是黑名单用户
    public String source;
    public String codeName;
    public String traceNum;//mark数目
    public String total;
    public String isNewUser;//判断是否是新用户
    public String introduction;
    public String betotal;
    public List<UserMark> userMark;
    public List<RelateAccount> relatedaccount;
    public String totalScore;
    public boolean bindState;//判断是否绑定
    public String replyAuthority;//回复权限
    public String memberlabel;//用户标签列表
    public String modify_nickname;
    public static ChangeQuickRedirect changeQuickRedirect;
    private int tag = 0;//优质用户标签

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public Member() {
        // When PatchProxy reports support, the call goes to PatchProxy.accessDispatch and none of
        // the defaults below are set. Fields then keep Java defaults (null, 0, false) unless the
        // dispatched code sets them.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "210345bd92316fd2b45f2b96ce727023", 6917529027641081856L, new Class[0], Void.TYPE)) {
            this.memberId = "";
            this.nickName = "";
            this.pointValue = "";
            this.mobile = "";
            this.email = "";
            this.sex = "";
            this.position = "";
            this.headpic = "";
            this.banlance = "";
            this.isTreasure = "";
            this.personDes = "";
            // This is the only non-empty default, so a Member that never received a city still
            // reports "上海".
            this.cityname = "上海";
            this.treasurecount = "";
            this.fanscount = "";
            this.accountintegrity = "";
            this.wabi = "";
            this.bankcharge = "";
            this.collMovieCount = "";
            this.collCinemaCount = "";
            this.movieMarkCount = "";
            this.memberencode = "";
            this.token = "";
            this.source = "";
            this.codeName = "";
            this.traceNum = "";
            this.total = "";
            this.betotal = "";
            this.isNewUser = "";
            // These start empty rather than null, so getFormatUserMark and getFormatRelateAccount
            // serialize them to "[]" instead of returning "".
            this.userMark = new ArrayList();
            this.relatedaccount = new ArrayList();
            this.introduction = "";
            this.totalScore = "";
            this.bindState = false;
            this.replyAuthority = "";
            this.memberlabel = "";
            this.modify_nickname = "";
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "210345bd92316fd2b45f2b96ce727023", new Class[0], Void.TYPE);
        }
    }

    public Member(String memberId) {
        if (!PatchProxy.isSupport(new Object[]{memberId}, this, changeQuickRedirect, false, "5f8508e198bbf04528f99a8b9bcbd468", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)) {
            this.memberId = "";
            this.nickName = "";
            this.pointValue = "";
            this.mobile = "";
            this.email = "";
            this.sex = "";
            this.position = "";
            this.headpic = "";
            this.banlance = "";
            this.isTreasure = "";
            this.personDes = "";
            this.cityname = "上海";
            this.treasurecount = "";
            this.fanscount = "";
            this.accountintegrity = "";
            this.wabi = "";
            this.bankcharge = "";
            this.collMovieCount = "";
            this.collCinemaCount = "";
            this.movieMarkCount = "";
            this.memberencode = "";
            this.token = "";
            this.source = "";
            this.codeName = "";
            this.traceNum = "";
            this.total = "";
            this.betotal = "";
            this.isNewUser = "";
            this.userMark = new ArrayList();
            this.relatedaccount = new ArrayList();
            this.introduction = "";
            this.totalScore = "";
            this.bindState = false;
            this.replyAuthority = "";
            this.memberlabel = "";
            this.modify_nickname = "";
            // This runs after the "" defaults, so it overwrites them. A null argument leaves
            // memberId null, not "".
            this.memberId = memberId;
        } else {
            PatchProxy.accessDispatch(new Object[]{memberId}, this, changeQuickRedirect, false, "5f8508e198bbf04528f99a8b9bcbd468", new Class[]{String.class}, Void.TYPE);
        }
    }

    /**
     * Same defaults as the other constructors, then memberId and relationship are taken from the
     * arguments.
     */
    public Member(String memberId, int relationship) {
        if (!PatchProxy.isSupport(new Object[]{memberId, Integer.valueOf(relationship)}, this, changeQuickRedirect, false, "944775cfac133115ad2b1edad9cb7603", 6917529027641081856L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            this.memberId = "";
            this.nickName = "";
            this.pointValue = "";
            this.mobile = "";
            this.email = "";
            this.sex = "";
            this.position = "";
            this.headpic = "";
            this.banlance = "";
            this.isTreasure = "";
            this.personDes = "";
            this.cityname = "上海";
            this.treasurecount = "";
            this.fanscount = "";
            this.accountintegrity = "";
            this.wabi = "";
            this.bankcharge = "";
            this.collMovieCount = "";
            this.collCinemaCount = "";
            this.movieMarkCount = "";
            this.memberencode = "";
            this.token = "";
            this.source = "";
            this.codeName = "";
            this.traceNum = "";
            this.total = "";
            this.betotal = "";
            this.isNewUser = "";
            this.userMark = new ArrayList();
            this.relatedaccount = new ArrayList();
            this.introduction = "";
            this.totalScore = "";
            this.bindState = false;
            this.replyAuthority = "";
            this.memberlabel = "";
            this.modify_nickname = "";
            this.memberId = memberId;
            this.relationship = relationship;
        } else {
            PatchProxy.accessDispatch(new Object[]{memberId, Integer.valueOf(relationship)}, this, changeQuickRedirect, false, "944775cfac133115ad2b1edad9cb7603", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Only 0 and 2 count as not favored; every other value is true, including negatives. For
     * example, 1 and 3 both return true.
     */
    public boolean isFavored() {
        return (this.relationship == 0 || this.relationship == 2) ? false : true;
    }

    public boolean isBlack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "816f4043e533ad69fb799777533a81b0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "816f4043e533ad69fb799777533a81b0", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only the exact string "1" marks a blacklisted user. null, "", "0" and " 1" all return
        // false.
        return "1".equals(this.isBlack);
    }

    /**
     * Three outcomes that callers must tell apart: JSON text when userMark is non-null, null when
     * Gson throws, and "" when userMark is null.
     */
    public String getFormatUserMark() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "988e50bed81ed9ccfdccb586f2be36b6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "988e50bed81ed9ccfdccb586f2be36b6", new Class[0], String.class);
        }
        if (this.userMark != null) {
            try {
                return new GsonBuilder().create().toJson(this.userMark);
            } catch (Exception e) {
                return null;
            }
        }
        return "";
    }

    /**
     * Replaces userMark only when the text parses to a non-empty list. Empty input (as judged by
     * StringUtils2.isEmpty), "[]", a JSON null and malformed text all leave the current list
     * unchanged, and parse errors are swallowed. This method can therefore never clear the list.
     */
    public void setFormatUserMark(String userMarkJson) {
        if (PatchProxy.isSupport(new Object[]{userMarkJson}, this, changeQuickRedirect, false, "a77f07309bc10e74eb9c94d3e5bf75cb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userMarkJson}, this, changeQuickRedirect, false, "a77f07309bc10e74eb9c94d3e5bf75cb", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!StringUtils2.isEmpty(userMarkJson)) {
            try {
                // The anonymous TypeToken subclass carries the full generic type, so Gson builds
                // UserMark elements rather than generic maps.
                List<UserMark> arrayList = (List) new Gson().fromJson(userMarkJson, new TypeToken<List<UserMark>>() {
                }.getType());
                if (arrayList != null && arrayList.size() > 0) {
                    this.userMark = arrayList;
                    return;
                }
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Same contract as getFormatUserMark: JSON text, null when Gson throws, or "" when
     * relatedaccount is null.
     */
    public String getFormatRelateAccount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32ecf5c6c4e61addc2bf4ea197cfbac2", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32ecf5c6c4e61addc2bf4ea197cfbac2", new Class[0], String.class);
        }
        if (this.relatedaccount != null) {
            try {
                return new GsonBuilder().create().toJson(this.relatedaccount);
            } catch (Exception e) {
                return null;
            }
        }
        return "";
    }

    public String address;
    public String ucenterPic;

    /**
     * Shows a user's head picture in the circle view (the default head until it loads, or when
     * there is no picture).
     */
    public static void setUserHeader(android.content.Context context, com.calrevex.views.CircleImageView view, String headUrl) {
        if (view == null) {
            return;
        }
        if (StringUtils2.isBlank(headUrl)) {
            view.setImageResource(com.calrevex.R.drawable.default_head);
            return;
        }
        com.calrevex.net.ImageLoader2.getInstance(context).displayImage(view, headUrl,
                com.calrevex.R.drawable.default_head, com.calrevex.R.drawable.default_head);
    }

    /** The member as one JSON text, which {@link #parse(String)} reads back (the saved profile). */
    @Override
    public String toString() {
        try {
            return new Gson().toJson(this);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Fills this member from text {@link #toString()} wrote. Blank or malformed text leaves the
     * member as it is.
     */
    public void parse(String text) {
        if (StringUtils2.isBlank(text)) {
            return;
        }
        Member saved;
        try {
            saved = new Gson().fromJson(text, Member.class);
        } catch (Exception e) {
            return;
        }
        if (saved == null) {
            return;
        }
        for (java.lang.reflect.Field f : Member.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                f.setAccessible(true);
                Object v = f.get(saved);
                if (v != null || !f.getType().isPrimitive()) {
                    f.set(this, v);
                }
            } catch (IllegalAccessException e) {
                // every field is accessible after setAccessible
            }
        }
    }
}
