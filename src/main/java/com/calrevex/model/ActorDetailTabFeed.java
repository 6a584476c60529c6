package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ActorDetailTabFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = -4747220163113594826L;
	
	public ArrayList<ActorDetailTab> actorDetailTabList;
	
	/**
	 * The list is created only here; the dispatch path leaves it null.
	 */
	public ActorDetailTabFeed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e1dd476fa8d6dd4f1f63b12bd83e3af", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e1dd476fa8d6dd4f1f63b12bd83e3af", new Class[0], Void.TYPE);
		} else {
			actorDetailTabList = new ArrayList<ActorDetailTab>();
		}
	}
	
	/**
	 * Returns the live list, so changes by the caller alter the feed.
	 */
	public ArrayList<ActorDetailTab> getActorDetailTabList() {
		return actorDetailTabList;
	}
	
	public void addItem(ActorDetailTab actorDetailTabItem) {
		if (PatchProxy.isSupport(new Object[]{actorDetailTabItem}, this, changeQuickRedirect, false, "4dddd0786d403bcca6c82e237293699f", 4611686018427387904L, new Class[]{ActorDetailTab.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{actorDetailTabItem}, this, changeQuickRedirect, false, "4dddd0786d403bcca6c82e237293699f", new Class[]{ActorDetailTab.class}, Void.TYPE);
		} else {
			actorDetailTabList.add(actorDetailTabItem);
		}
	}
	
	/**
	 * No bounds check is made. A position outside 0 to count minus one throws
	 * IndexOutOfBoundsException, and a null list throws NullPointerException.
	 */
	public ActorDetailTab getActoDetailTab(int position) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "1aa30ecdb43193f143d115d60ed8175c", 4611686018427387904L, new Class[]{Integer.TYPE}, ActorDetailTab.class)) {
			return (ActorDetailTab) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "1aa30ecdb43193f143d115d60ed8175c", new Class[]{Integer.TYPE}, ActorDetailTab.class);
		}
		return actorDetailTabList.get(position);
	}
	
	public int getActorDetailTabCount() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7ab2697278010423c7937c159e56af1", 4611686018427387904L, new Class[0], Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7ab2697278010423c7937c159e56af1", new Class[0], Integer.TYPE)).intValue();
		}
		// Returns 0 when the public list has been set to null.
		return actorDetailTabList != null ? actorDetailTabList.size() : 0;
	}
}
