package org.teldetix.playsdk.calrevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.widget.Toast;

import cn.com.iresearch.mapptracker.IRMonitor;

import org.teldetix.playsdk.listener.BaseBroadcastReceiver;
import org.teldetix.playsdk.utils.ConstansManager;
import org.teldetix.playsdk.utils.NetWorkTypeUtils;
import org.teldetix.playsdk.utils.NetWorkTypeUtils.NetworkStatus;
import org.teldetix.playsdk.utils.ResourcesTool;

/**
 * 应用Activity基类实现
 */
public class BaseFragmentActivity extends FragmentActivity {

	Activity activity;
	private BaseBroadcastReceiver networkReceiver;
	private IntentFilter networkFilter;

	private NetworkStatus networkStatus;
	private boolean skipNetworkListener;

	/**
	 * True while the keyguard restricts input; subclasses use this as the screen being off or
	 * locked.
	 */
	public boolean checkScreenOFF() {
		KeyguardManager systemService = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		return systemService.inKeyguardRestrictedInputMode();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		// Static SDK state can be lost when the process is recreated, so it is rebuilt from this
		// activity when missing.
		if (ConstansManager.mProfile == null
				|| ConstansManager.mContext == null) {
			PlayerClient.init(activity);
		}
		// Must come after the init check because it reads ConstansManager.mProfile.macAddr.
		IRMonitor.getInstance(activity).Init("YOUR_IRESEARCH_APP_KEY",
				ConstansManager.mProfile.macAddr, false);
		// Baseline for onNetWorkChange. It is never updated here, so later changes are always
		// compared with the type at creation.
		networkStatus = NetWorkTypeUtils.getNetworkStatus(this);

		// Created once; registration is tied to onResume and onPause.
		networkReceiver = new BaseBroadcastReceiver();

		networkFilter = new IntentFilter();
		networkFilter.addAction(Intent.ACTION_USER_PRESENT);
		networkFilter.addAction(Intent.ACTION_SCREEN_OFF);
		networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		networkFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		IRMonitor.getInstance(activity).onPause();
		// Must stay paired with registerReceiver in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(networkReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		IRMonitor.getInstance(activity).onResume();
		if (ConstansManager.mProfile == null
				|| ConstansManager.mContext == null) {
			PlayerClient.init(activity);
		}

 		registerReceiver(networkReceiver, networkFilter);
		
	}

	public void onNetWorkChange() {
		// When set, all network dialogs and toasts are suppressed.
		if (skipNetworkListener) {
			return;
		}
		NetworkStatus networkType = NetWorkTypeUtils
				.getNetworkStatus(this);
		// 网络未变化时不提示，播放页在非WIFI下仍然提示
		if (networkStatus != null
				&& networkStatus == networkType
				&& !(activity instanceof PlayerActivity && networkStatus != NetworkStatus.WIFI)) {
			return;
		}
		// Reached when the baseline is null, the type differs from it, or a PlayerActivity is off
		// WIFI.
		switch (networkType) {
		case MOBILE_3G:
			// 3G offers confirm and cancel; 2G below offers only confirm.
			showDialog(activity, ResourcesTool
					.getResourceIdForString("text_network_change_title"),
					activity instanceof PlayerActivity ? ResourcesTool
							.getResourceIdForString("text_auto_3G_player")
							: ResourcesTool
									.getResourceIdForString("text_auto_3G"),
					ResourcesTool.getResourceIdForString("text_confirm"),
					new NetworkSwitch3GConfirmListener(this),
					ResourcesTool.getResourceIdForString("text_cancle"),
					new NetworkSwitch3GCancelListener(this));
			break;

		case MOBILE_2G:
			showDialog(activity, ResourcesTool
					.getResourceIdForString("text_network_change_title"),
					activity instanceof PlayerActivity ? ResourcesTool
							.getResourceIdForString("text_auto_2G_player")
							: ResourcesTool
									.getResourceIdForString("text_auto_2G"),
					ResourcesTool.getResourceIdForString("text_confirm"),
					new NetworkSwitch2GListener(this));
			break;

		case OTHER:
			Toast.makeText(activity,
					ResourcesTool.getResourceIdForString("text_network_none"),
					2000).show();
			break;

		case WIFI:
			Toast.makeText(activity,
					ResourcesTool.getResourceIdForString("text_auto_wifi"),
					2000).show();
			break;

		case OFF:
			Toast.makeText(activity,
					ResourcesTool.getResourceIdForString("text_network_none"),
					2000).show();
			break;

		default:
			break;
		}
	}

	public void onHomeKeyPress() {
	}

	public void onUserPress() {
	}

	public void setSkipNetworkListener(boolean skipNetworkListener) {
		this.skipNetworkListener = skipNetworkListener;
	}

	public void showDialog(Context context, int titleRes, int messageRes,
			int positiveRes, DialogInterface.OnClickListener positiveButtonListener) {
		// Not cancelable, so the dialog closes only through its buttons.
		new AlertDialog.Builder(context).setTitle(titleRes)
				.setMessage(messageRes)
				.setPositiveButton(positiveRes, positiveButtonListener)
				.setCancelable(false).show();
	}

	public void showDialog(Context context, int titleRes, int messageRes,
			int positiveRes, DialogInterface.OnClickListener positiveButtonListener,
			int negativeRes, DialogInterface.OnClickListener negativeButtonListener) {
		new AlertDialog.Builder(context).setTitle(titleRes)
				.setMessage(messageRes)
				.setPositiveButton(positiveRes, positiveButtonListener)
				.setNegativeButton(negativeRes, negativeButtonListener)
				.setCancelable(false).show();
	}

	/** 3G: the user goes on over the mobile network. */
	static class NetworkSwitch3GConfirmListener implements DialogInterface.OnClickListener {
		private final BaseFragmentActivity activity;

		NetworkSwitch3GConfirmListener(BaseFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/** 3G: the user does not want to use the mobile network, so the screen closes. */
	static class NetworkSwitch3GCancelListener implements DialogInterface.OnClickListener {
		private final BaseFragmentActivity activity;

		NetworkSwitch3GCancelListener(BaseFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.finish();
		}
	}

	/** 2G: the notice was read. */
	static class NetworkSwitch2GListener implements DialogInterface.OnClickListener {
		private final BaseFragmentActivity activity;

		NetworkSwitch2GListener(BaseFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
