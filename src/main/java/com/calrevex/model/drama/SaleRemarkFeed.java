package com.calrevex.model.drama;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;

import java.io.Serializable;

public class SaleRemarkFeed extends YPResponse implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static String TAG;
	private String data;

	static {
		// Runs once at class load and sets TAG to the simple class name unless a patch handles it.
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6545d864d154712e260363c4cd018c8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6545d864d154712e260363c4cd018c8b", new Class[0], Void.TYPE);
		} else {
			TAG = SaleRemarkFeed.class.getSimpleName();
		}
	}

	/**
	 * Does nothing beyond the patch hook. data stays null until setData is called.
	 */
	public SaleRemarkFeed(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c5176347bcc9fcc4f9dd1ac6c9b9d62", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c5176347bcc9fcc4f9dd1ac6c9b9d62", new Class[0], Void.TYPE);
		}
	}

	/**
	 * Returns data exactly as stored, without parsing.
	 */
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
