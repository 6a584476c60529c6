package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps RecommendData. nUser and vUser are copied over from data each time getNlist or getVlist
 * runs.
 */
public class RecommendedFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RecommendData data;
    public List<RecommendedItem> nUser;
    public List<RecommendedItem> vUser;
    public int count;

    public RecommendedFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "470985387a8908844336faba13f8f570", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "470985387a8908844336faba13f8f570", new Class[0], Void.TYPE);
        } else {
            this.count = 0;
        }
    }

    public List<Member> getVlist() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "589ecb8f2c467d1e9df692e8f6bf261c", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "589ecb8f2c467d1e9df692e8f6bf261c", new Class[0], List.class);
        }
        // Overwrites the vUser field, so a value set directly is replaced by data's list, or by
        // null when data is null.
        this.vUser = this.data == null ? null : this.data.vUser;
        return toMemberList(this.vUser);
    }

    public List<Member> getNlist() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f8304ced281c377782bcabb1735dc9f", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f8304ced281c377782bcabb1735dc9f", new Class[0], List.class);
        }
        this.nUser = this.data == null ? null : this.data.nUser;
        return toMemberList(this.nUser);
    }

    /**
     * Maps each RecommendedItem to a new Member. Null in gives null out, and an empty list gives
     * an empty list. Elements must not be null.
     */
    private List<Member> toMemberList(List<RecommendedItem> recommendedList) {
        if (PatchProxy.isSupport(new Object[]{recommendedList}, this, changeQuickRedirect, false, "a98811fe89882d756add69b970b4825c", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{recommendedList}, this, changeQuickRedirect, false, "a98811fe89882d756add69b970b4825c", new Class[]{List.class}, List.class);
        }
        if (recommendedList == null) {
            return null;
        }
        List<Member> memberList = new ArrayList<>();
        for (RecommendedItem item : recommendedList) {
            Member member = new Member();
            member.memberId = item.calrevexMemberId;
            member.headpic = item.headpicUrl;
            member.nickName = item.nickname;
            member.source = item.source;
            member.codeName = item.codeName;
            member.isNewUser = item.isNewUser;
            member.traceNum = item.traceNum;
            member.personDes = item.personDes;
            // A null or non-numeric relationship throws NumberFormatException, which leaves the
            // Member's relationship as constructed.
            try {
                member.relationship = Integer.valueOf(item.relationship);
            } catch (NumberFormatException e) {
            }
            // Marks replace the Member's list only when the item has at least one. Otherwise the
            // list the Member starts with is kept.
            if (item.userMark != null && item.userMark.size() > 0) {
                member.userMark.clear();
                member.userMark.addAll(item.userMark);
            }
            memberList.add(member);
        }
        return memberList;
    }

    /**
     * count is 0 from construction and nothing in this class changes it. Only an outside write to
     * the public field alters it.
     */
    public int getNewRecommendedUserCount() {
        return this.count;
    }
}
