package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TicketInfoFeed extends Feed {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Stays null until assigned. pwdList starts empty once the constructor body runs.
	 */
	public String qrcode; //二维码
	public List<UserSchedule.TakeinfoPassword> pwdList; //密码列表
	
	public TicketInfoFeed() {
		super();
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "393961c6736bce9ddd7945b75729e9a0",
				6917529027641081856L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"393961c6736bce9ddd7945b75729e9a0", new Class[0], void.class);
		} else {
			pwdList = new ArrayList<UserSchedule.TakeinfoPassword>();
		}
	}
	
	public void addItem(UserSchedule.TakeinfoPassword pwdItem) {
		if (PatchProxy.isSupport(new Object[]{pwdItem}, this, changeQuickRedirect, false,
				"03e272fc744e667f46091b9eb17b60d0", 4611686018427387904L,
				new Class[]{UserSchedule.TakeinfoPassword.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{pwdItem}, this, changeQuickRedirect, false,
					"03e272fc744e667f46091b9eb17b60d0", new Class[]{UserSchedule.TakeinfoPassword.class}, void.class);
		} else {
			// Appends without null or duplicate checks. pwdList is public, and if it is set to
			// null this throws.
			pwdList.add(pwdItem);
		}
	}
}
