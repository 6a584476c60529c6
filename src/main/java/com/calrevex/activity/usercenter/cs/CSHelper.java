package com.calrevex.activity.usercenter.cs;

import com.easemob.chat.EMMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class CSHelper {
	public static ChangeQuickRedirect changeQuickRedirect;

	public CSHelper(){
		// hot-patch dispatch
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9fbee456530b30bcd392b06b4db4bdb",
				6917529027641081856L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"a9fbee456530b30bcd392b06b4db4bdb", new Class[0], void.class);
		}
	}
	
	/**
	 * A message counts as a robot menu when its "msgtype" JSON attribute has a "choice" key; only
	 * the key's presence matters, its value is never read.
	 */
	public static boolean isRobotMenuMessage(EMMessage message) {
		// hot-patch dispatch
		if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true,
				"21673cda1f6c7bc0d793937658e38306", 4611686018427387904L, new Class[]{EMMessage.class}, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true,
					"21673cda1f6c7bc0d793937658e38306", new Class[]{EMMessage.class}, boolean.class);
		}
		boolean ret = false;
		
		// A null message, a missing attribute or a failed read throws, is swallowed here, and
		// leaves the result false.
		try {
			JSONObject msgTypeJson = message.getJSONObjectAttribute("msgtype");
			if (msgTypeJson.has("choice")) {
				ret = true;
			}
		} catch (Exception e) {}
		return ret;
	}
	
	
}
