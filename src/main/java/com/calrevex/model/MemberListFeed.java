package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Member page holder. memberCount is tracked by hand, and getItem bounds its index by the count,
 * not by the list.
 */
public class MemberListFeed extends Feed {
    private static final long serialVersionUID = 2347015648307251818L;
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<Member> members;
    private int memberCount;

    public MemberListFeed() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76465e439e4d88b8a1d75dae48dae5b2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            this.memberCount = 0;
            this.members = new ArrayList();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76465e439e4d88b8a1d75dae48dae5b2", new Class[0], Void.TYPE);
        }
    }

    /**
     * Assumes members is non-null; a member list set to null makes this throw.
     */
    public void addMember(Member member) {
        if (!PatchProxy.isSupport(new Object[]{member}, this, changeQuickRedirect, false, "247598e8e35657d4aa025e33d2d44903", 4611686018427387904L, new Class[]{Member.class}, Void.TYPE)) {
            this.members.add(member);
            this.memberCount++;
        } else {
            PatchProxy.accessDispatch(new Object[]{member}, this, changeQuickRedirect, false, "247598e8e35657d4aa025e33d2d44903", new Class[]{Member.class}, Void.TYPE);
        }
    }

    public List<Member> getMembersList() {
        return this.members;
    }

    public int getMemberCount() {
        return this.memberCount;
    }

    /**
     * Keeps the count in step with the list. A null list is assigned first and then throws at
     * size(), leaving members null.
     */
    public void setMemberList(List<Member> list) {
        if (!PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "ab2058b8d7144b6925c87abaa79755ee", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            this.members = list;
            this.memberCount = list.size();
        } else {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "ab2058b8d7144b6925c87abaa79755ee", new Class[]{List.class}, Void.TYPE);
        }
    }

    /**
     * Recovers from a null members list, but a null argument is not guarded.
     */
    public void addAll(List<Member> list) {
        if (!PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "0d095745dc1b46231f333a4e461e5cd4", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            if (this.members == null) {
                this.members = new ArrayList();
            }
            this.members.addAll(list);
            this.memberCount += list.size();
        } else {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "0d095745dc1b46231f333a4e461e5cd4", new Class[]{List.class}, Void.TYPE);
        }
    }

    public Member getItem(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "6fd242b75ea6e1eee55f1304ec64d8d1", 4611686018427387904L, new Class[]{Integer.TYPE}, Member.class)) {
            return (Member) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "6fd242b75ea6e1eee55f1304ec64d8d1", new Class[]{Integer.TYPE}, Member.class);
        }
        // Returns null outside 0 to memberCount - 1. get throws if the list holds fewer items than
        // the count.
        if (i < 0 || i >= this.memberCount) {
            return null;
        }
        return this.members.get(i);
    }
}
