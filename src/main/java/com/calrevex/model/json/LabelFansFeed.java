package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LabelFansFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<LabelFansItem> data;

    /**
     * Nothing follows the patch check, so data stays null until it is parsed or assigned.
     */
    public LabelFansFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4a4d7217f8a87a633f76025579b5db1", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4a4d7217f8a87a633f76025579b5db1", new Class[0], Void.TYPE);
        }
    }

    /**
     * Converts the given list, not the data field. Null input returns null. Otherwise it returns
     * one Member per item, in order; items must be non-null.
     */
    public List<Member> toMemberList(List<LabelFansItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "81961804f81f4cca4cf9fb35650138ed", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "81961804f81f4cca4cf9fb35650138ed", new Class[]{List.class}, List.class);
        }
        if (list == null) {
            return null;
        }
        List<Member> arrayList = new ArrayList();
        for (LabelFansItem toMember : list) {
            arrayList.add(toMember.toMember());
        }
        return arrayList;
    }
}
