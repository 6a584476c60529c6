package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ActCinemaFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = 1L;

	private List<ActCinema> actCinemaList;
	
	/**
	 * The list is created only here; if the PatchProxy dispatch path runs, addItem has no list to
	 * add to.
	 */
	public ActCinemaFeed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c0a6bb8d1507c3d6399a39593bd8752", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c0a6bb8d1507c3d6399a39593bd8752", new Class[0], Void.TYPE);
		} else {
			actCinemaList = new ArrayList<ActCinema>();
		}
	}
	
	public void addItem(ActCinema item) {
		if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "a82bde8e0d356053fbba4698d263517d", 4611686018427387904L, new Class[]{ActCinema.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "a82bde8e0d356053fbba4698d263517d", new Class[]{ActCinema.class}, Void.TYPE);
		} else {
			actCinemaList.add(item);
		}
	}
	
	/**
	 * Returns the live list, so callers can change the feed's contents through it.
	 */
	public List<ActCinema> getActCinemaList() {
		return actCinemaList;
	}
}
