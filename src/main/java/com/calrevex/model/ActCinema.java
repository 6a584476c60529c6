package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActCinema implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = 2665486590785694818L;

	public String address;
	public String cinemaid;
	public String cinemaname;
	public String generalmark;

	public String characteristic;
	public String characteristicIcon;
	
	private List<Play> playList;
	
	/**
	 * playList is created only here, so addPlayItem depends on this constructor having taken its
	 * normal path.
	 */
	public ActCinema() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4799529fc115591965254c6cdf24c51d", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4799529fc115591965254c6cdf24c51d", new Class[0], Void.TYPE);
		} else {
			playList = new ArrayList<Play>();
		}
	}
	
	public void addPlayItem(Play item) {
		if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "8ed01f944556399e571a35f94bf691ef", 4611686018427387904L, new Class[]{Play.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "8ed01f944556399e571a35f94bf691ef", new Class[]{Play.class}, Void.TYPE);
		} else {
			playList.add(item);
		}
	}
	
	/**
	 * Returns the live list, not a copy. Changes made by the caller alter this cinema's plays.
	 */
	public List<Play> getPlayList() {
		return playList;
	}
}
