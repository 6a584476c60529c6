package com.calrevex.model.json;

import com.calrevex.model.Member;
import com.calrevex.model.UserMark;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class LabelFansItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String codeName;
    public String headpic;
    public int memberId;
    public String nickName;
    public int replycount;
    public int validflowernum;

    public String personDes;
    public String relationship;
    public String source;
    public String traceNum;
    public List<UserMark> userMark;

    public LabelFansItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6375bab8a514c49509c8308cdcef1829", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6375bab8a514c49509c8308cdcef1829", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds a new Member from these fields. memberId becomes its decimal text, so 42 becomes
     * "42".
     */
    public Member toMember() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24bbd0591f284ade1bdd0e1cab510202", 4611686018427387904L, new Class[0], Member.class)) {
            return (Member) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24bbd0591f284ade1bdd0e1cab510202", new Class[0], Member.class);
        }
        Member member = new Member();
        member.memberId = memberId + "";
        member.headpic = headpic;
        member.nickName = nickName;
        member.source = source;
        member.codeName = codeName;
        member.traceNum = traceNum;
        member.personDes = personDes;
        // A null or non-numeric relationship throws NumberFormatException here, which leaves the
        // Member's relationship at its default.
        try {
            member.relationship = Integer.valueOf(relationship);
        } catch (NumberFormatException e) {
        }
        // Marks replace the Member's list only when there is at least one. The mark objects are
        // shared, not copied.
        if (userMark != null && userMark.size() > 0) {
            member.userMark.clear();
            member.userMark.addAll(userMark);
        }
        return member;
    }
}
