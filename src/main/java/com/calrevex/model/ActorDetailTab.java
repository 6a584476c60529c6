package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

public class ActorDetailTab implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = -5697810345796568232L;
	public String id;
	public String name;
	public String order;
	public String type;
	public ArrayList<ActorTabItem> itemList;
	public ArrayList<ActorTabSns> snsList;
	
	/**
	 * Every field starts as an empty string or empty list, so readers need no null checks after
	 * construction.
	 */
	public ActorDetailTab() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49d328a5d9b703d478ecdb30ba29c9f7", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49d328a5d9b703d478ecdb30ba29c9f7", new Class[0], Void.TYPE);
		} else {
			id = "";
			name = "";
			order = "";
			type = "";
			itemList = new ArrayList<ActorTabItem>();
			snsList = new ArrayList<ActorTabSns>();
		}
	}
	
	/**
	 * key and value both default to empty strings.
	 */
	public static class ActorTabItem implements Serializable {
		private static final long serialVersionUID = 6925668761639299278L;
		public String key = "";
		public String value = "";
	}
	
	/**
	 * All four fields default to empty strings.
	 */
	public static class ActorTabSns implements Serializable {
		private static final long serialVersionUID = -826555307663590377L;
		public String account = "";
		public String hrefUrl = "";
		public String text = "";
		public String img = "";
	}
	
	public void addItem(ActorTabItem item) {
		if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "bfe7ab559822a1070fc7a756b925941f", 4611686018427387904L, new Class[]{ActorTabItem.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "bfe7ab559822a1070fc7a756b925941f", new Class[]{ActorTabItem.class}, Void.TYPE);
		} else {
			itemList.add(item);
		}
	}
	
	public void addSns(ActorTabSns item) {
		if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "345f96e28d018377b2a4f03fb5d856a9", 4611686018427387904L, new Class[]{ActorTabSns.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "345f96e28d018377b2a4f03fb5d856a9", new Class[]{ActorTabSns.class}, Void.TYPE);
		} else {
			snsList.add(item);
		}
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<ActorTabItem> getActorTabItemList() {
		return itemList;
	}
	
	public ArrayList<ActorTabSns> getActorTabSnsList() {
		return snsList;
	}
	
	/**
	 * The lists are public and can be reassigned, so the count getters return 0 for a null list
	 * instead of throwing. addItem and addSns have no such guard.
	 */
	public int getActorTabItemCount() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc62a292db17757336e201ee99ffd25c", 4611686018427387904L, new Class[0], Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc62a292db17757336e201ee99ffd25c", new Class[0], Integer.TYPE)).intValue();
		}
		return itemList != null ? itemList.size() : 0;
	}
	
	public int getActorTabSnsCount() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d54e8df9561a009a5f3bc32cf1f202e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d54e8df9561a009a5f3bc32cf1f202e", new Class[0], Integer.TYPE)).intValue();
		}
		return snsList != null ? snsList.size() : 0;
	}
}
