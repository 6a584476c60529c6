package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ActPartnerListFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = -2633372460633003377L;
	/**
	 * The count is kept apart from the list size and bounds getItem. It changes only through
	 * addPartner, setPartnerList and addAll, so editing actPartnerList or the list from
	 * getPartnerList directly leaves it unchanged.
	 */
	private int actPartnerCount;
	public List<Member> actPartnerList;
	
	public ActPartnerListFeed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b169c27b13eae4308a55dcf3a19d5489", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b169c27b13eae4308a55dcf3a19d5489", new Class[0], Void.TYPE);
		} else {
			actPartnerCount = 0;
			actPartnerList = new ArrayList<Member>();
		}
	}
	
	public void addPartner(Member item){
		if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "3885dbe29ce3999a2116ac54afbcd86a", 4611686018427387904L, new Class[]{Member.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "3885dbe29ce3999a2116ac54afbcd86a", new Class[]{Member.class}, Void.TYPE);
		} else {
			actPartnerList.add(item);
			actPartnerCount++;
		}
	}
	
	public List<Member> getPartnerList() {
		return actPartnerList;
	}
	
	public int getPartnerCount() {
		return actPartnerCount;
	}
	
	/**
	 * Keeps the given list itself and resets the count to its size. A null list throws on size().
	 */
	public void setPartnerList(List<Member> items) {
		if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "7335a466acd69668e017a364ce99f281", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "7335a466acd69668e017a364ce99f281", new Class[]{List.class}, Void.TYPE);
		} else {
			actPartnerList = items;
			actPartnerCount = items.size();
		}
	}

	/**
	 * Adds to the existing count. For example, a count of 3 plus a list of 2 gives 5. A null
	 * partner list is created first.
	 */
	public void addAll(List<Member> items) {
		if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "b17ef4bb7a39401b413f8e657ae68e92", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "b17ef4bb7a39401b413f8e657ae68e92", new Class[]{List.class}, Void.TYPE);
		} else {
			if (actPartnerList == null) {
				actPartnerList = new ArrayList<>();
			}
			actPartnerList.addAll(items);
			actPartnerCount += items.size();
		}
	}

	public Member getItem(int index) {
		if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "65c1b12b9b3718363a15ec963b3689fe", 4611686018427387904L, new Class[]{Integer.TYPE}, Member.class)) {
			return (Member) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "65c1b12b9b3718363a15ec963b3689fe", new Class[]{Integer.TYPE}, Member.class);
		}
		// Indexes that are negative, or at or past the count, return null instead of throwing.
		if (index >= 0 && index < actPartnerCount) {
			return actPartnerList.get(index);
		} else {
			return null;
		}
	}
}
