package com.calrevex.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * typeOfVIewHolder takes one of the TYPE_ values 0 to 7; the constructor sets 0, equal to
 * TYPE_CUSTOM.
 */
public class ReComment implements Serializable {
    public static final int TYPE_CUSTOM = 0;
    public static final int TYPE_CUSTOM_END = 7;
    public static final int TYPE_CUSTOM_LOADING = 6;
    public static final int TYPE_CUSTOM_LOADMORE = 5;
    public static final int TYPE_CUSTOM_TITLE = 4;
    public static final int TYPE_HOT = 1;
    public static final int TYPE_HOT_LOADMORE = 3;
    public static final int TYPE_HOT_TITLE = 2;
    private static final long serialVersionUID = 4391867146770680766L;
    public String addtime;
    public String address;
    public String body;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String comefrom;
    public String commentbody;
    public String commentid;
    public int flowernum;
    public boolean flowered;
    public String logo;
    public List<ReComment> linkRe;
    public String memberid;
    public String nickname;
    public String recommentid;
    public String targetMemberId;
    public String tomemberid;
    public int typeOfVIewHolder;

    public ReComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0d0b02ff54770994da4c1616639c2a0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0d0b02ff54770994da4c1616639c2a0", new Class[0], Void.TYPE);
            return;
        }
        this.body = "";
        this.memberid = "";
        this.nickname = "";
        this.logo = "";
        this.addtime = "";
        this.comefrom = "";
        this.commentid = "";
        this.commentbody = "";
        this.address = "";
        this.tomemberid = "";
        this.targetMemberId = "";
        this.flowernum = 0;
        this.flowered = false;
        this.linkRe = null;
        this.typeOfVIewHolder = 0;
    }

    /**
     * Builds a Member from memberid, nickname and logo only; other Member fields keep whatever
     * Member sets.
     */
    public Member createRelatedMember() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46d1ce5edd8361f5951ed7fb2cefd305", 4611686018427387904L, new Class[0], Member.class)) {
            return (Member) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46d1ce5edd8361f5951ed7fb2cefd305", new Class[0], Member.class);
        }
        Member mem = new Member();
        mem.memberId = this.memberid;
        mem.nickName = this.nickname;
        mem.headpic = this.logo;
        return mem;
    }

    /**
     * Copies most fields but takes body from getSimpleBody, so the copy's body can be null. linkRe
     * and typeOfVIewHolder keep the new object's defaults, null and 0.
     */
    public ReComment getNewReComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33e5f4dd32e7727e0f2ee3cc6e558166", 4611686018427387904L, new Class[0], ReComment.class)) {
            return (ReComment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33e5f4dd32e7727e0f2ee3cc6e558166", new Class[0], ReComment.class);
        }
        ReComment rec = new ReComment();
        rec.recommentid = this.recommentid;
        rec.body = getSimpleBody();
        rec.memberid = this.memberid;
        rec.nickname = this.nickname;
        rec.logo = this.logo;
        rec.addtime = this.addtime;
        rec.comefrom = this.comefrom;
        rec.commentid = this.commentid;
        rec.commentbody = this.commentbody;
        rec.address = this.address;
        rec.tomemberid = this.tomemberid;
        rec.targetMemberId = this.targetMemberId;
        rec.flowernum = this.flowernum;
        rec.flowered = this.flowered;
        return rec;
    }

    /**
     * Returns the text after the first ASCII colon when the body contains "回复@", and null
     * otherwise. Example: in "回复@ab:hi" the colon is at index 5, so the result is "hi". At least
     * two characters must follow the colon, so "回复@ab:x" gives null. The colon is searched from
     * the start of the body, not after the marker.
     */
    public String getSimpleBody() {
        int relateEnd;
        String body = null;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be263ff6d88fad1653f1eca775fc7dbf", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be263ff6d88fad1653f1eca775fc7dbf", new Class[0], String.class);
        }
        if (!TextUtils.isEmpty(this.body) && this.body.indexOf("回复@") != -1 && (relateEnd = this.body.indexOf(":") + 1) > 0 && relateEnd < this.body.length() - 1) {
            body = this.body.substring(relateEnd);
        }
        return body;
    }

    /**
     * Applies exactly the same rule as getSimpleBody and returns the same value.
     */
    public String getSimpleKey() {
        int relateEnd;
        String body = null;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a4b99be58da2aca2c02a32031b261b8", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a4b99be58da2aca2c02a32031b261b8", new Class[0], String.class);
        }
        if (!TextUtils.isEmpty(this.body) && this.body.indexOf("回复@") != -1 && (relateEnd = this.body.indexOf(":") + 1) > 0 && relateEnd < this.body.length() - 1) {
            body = this.body.substring(relateEnd);
        }
        return body;
    }
}
