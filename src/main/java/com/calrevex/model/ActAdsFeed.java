package com.calrevex.model;

import com.calrevex.model.json.ActRecommend;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ActAdsFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
	public List<CommendAct> commendActs;

    public List<QueryCommend> queryActs;

	/**
	 * Both lists are created here so the add methods can append without null checks. If the
	 * PatchProxy dispatch path runs, they stay null.
	 */
	public ActAdsFeed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f73eaad6969cd1faac93016eedf8601e", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f73eaad6969cd1faac93016eedf8601e", new Class[0], Void.TYPE);
		} else {
			commendActs = new ArrayList<CommendAct>();
            queryActs = new ArrayList<QueryCommend>();
		}
	}

	public void addCommendAct(CommendAct item){
		if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "9616069d2204c3f11721a241fe411b80", 4611686018427387904L, new Class[]{CommendAct.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "9616069d2204c3f11721a241fe411b80", new Class[]{CommendAct.class}, Void.TYPE);
		} else {
			commendActs.add(item);
		}
	}

	public void addQueryCommend(QueryCommend queryCommend) {
		if (PatchProxy.isSupport(new Object[]{queryCommend}, this, changeQuickRedirect, false, "4da799bc706097da02234d43ec72ed29", 4611686018427387904L, new Class[]{QueryCommend.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{queryCommend}, this, changeQuickRedirect, false, "4da799bc706097da02234d43ec72ed29", new Class[]{QueryCommend.class}, Void.TYPE);
		} else {
			queryActs.add(queryCommend);
		}
	}

    /**
     * Not set by the constructor, so it stays null until setActRecommend is called.
     */
    public List<ActRecommend> actRecomend;

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setActRecommend(List<ActRecommend> actRecommend) {
        this.actRecomend = actRecommend;
    }
}
