package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * addressCount is kept separately from addressList.size(), and getItem bounds its index by the
 * count, not by the list.
 */
public class MemberAddressFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int addressCount;
    private List<MemberAddress> addressList;

    public MemberAddressFeed() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b6166491ee13e1afc938641db600e50", 6917529027641081856L, new Class[0], Void.TYPE)) {
            this.addressCount = 0;
            this.addressList = new ArrayList();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b6166491ee13e1afc938641db600e50", new Class[0], Void.TYPE);
        }
    }

    /**
     * addressCount follows the new list, so getItem covers every item of it.
     */
    public void setAddressList(List<MemberAddress> list) {
        this.addressList = list;
        this.addressCount = list == null ? 0 : list.size();
    }

    public List<MemberAddress> getAddressList() {
        return this.addressList;
    }

    /**
     * No null check on addressList, so this throws after setAddressList(null). A null element is
     * still added and counted.
     */
    public void addMemberAddress(MemberAddress memberAddress) {
        if (!PatchProxy.isSupport(new Object[]{memberAddress}, this, changeQuickRedirect, false, "a8452e3bb7d121d7bd7a07a48376527f", 4611686018427387904L, new Class[]{MemberAddress.class}, Void.TYPE)) {
            this.addressList.add(memberAddress);
            this.addressCount++;
        } else {
            PatchProxy.accessDispatch(new Object[]{memberAddress}, this, changeQuickRedirect, false, "a8452e3bb7d121d7bd7a07a48376527f", new Class[]{MemberAddress.class}, Void.TYPE);
        }
    }

    public void addAllMemberAddress(List<MemberAddress> list) {
        if (!PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "19e48190f48f6fa29dd7a9b3c1d27d2d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            // A null argument is treated as an empty list, so the count stays the same.
            if (list == null) {
                list = new ArrayList();
            }
            if (this.addressList == null) {
                this.addressList = new ArrayList();
            }
            this.addressList.addAll(list);
            this.addressCount += list.size();
        } else {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "19e48190f48f6fa29dd7a9b3c1d27d2d", new Class[]{List.class}, Void.TYPE);
        }
    }

    public MemberAddress getItem(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "fbcd3715651f5f15a1bf52bd85769e2a", 4611686018427387904L, new Class[]{Integer.TYPE}, MemberAddress.class)) {
            return (MemberAddress) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "fbcd3715651f5f15a1bf52bd85769e2a", new Class[]{Integer.TYPE}, MemberAddress.class);
        } else if (i < 0 || i >= this.addressCount) {
            return null;
        } else {
            return this.addressList.get(i);
        }
    }
}
