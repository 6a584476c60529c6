package org.teldetix.playsdk.calrevex;

import android.content.Context;

import com.qiyi.ads.AdsClient;

import org.teldetix.playsdk.utils.ConstansManager;
import org.teldetix.playsdk.utils.P2PTools;
import org.teldetix.playsdk.utils.ResourcesTool;

public class PlayerClient
{
	/**
	 * ConstansManager is set last; BaseFragmentActivity checks its fields to decide whether to run
	 * init again.
	 */
	public static void init(Context context) {
		ResourcesTool.init(context);
		AdsClient.initialise(context);
		ConstansManager.init(context);
	}
	
	public static void onDestory() {
		P2PTools.stopP2P();
	}
}
