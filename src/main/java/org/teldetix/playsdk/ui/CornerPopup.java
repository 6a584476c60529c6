package org.teldetix.playsdk.ui;

import android.app.Dialog;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.teldetix.playsdk.image.ImageFetcher;
import org.teldetix.playsdk.image.Utils;
import org.teldetix.playsdk.player.CornerAdInfoController;
import org.teldetix.playsdk.utils.ResourcesTool;

/** Corner ad popup */
public class CornerPopup{
	/** Picture Downloader*/
	private ImageFetcher imageFetcher;
	private FragmentActivity activity;
	/** Handler */
	Handler mHandler;
	/** Whether the right button shows "open now" instead of "download now" */
	boolean isOpenNow;
	/** Current Advertisement Index */
	int adIndex;
	private TextView leftButton;
	private TextView rightButton;
	private ImageView installImage;
	Dialog dialog;

	/**
	 * The fetcher may be null; showPopup then skips the image load and leaves the install image as
	 * it is.
	 */
	public CornerPopup(FragmentActivity context,Handler handler){
		activity = context;
		mHandler = handler;
		imageFetcher = Utils.getImageFetcher(context);
	}

	/** Show Popup */
	public void showPopup(boolean open,int index){
		isOpenNow = open;
		adIndex = index;
		// Views and listeners are built only on the first call; later calls reuse this dialog and
		// only refresh the button text, image and ad index.
		if(dialog == null){
			dialog = new Dialog(activity,ResourcesTool.getResourceIdForStyle("playerDialog_SameAnimation"));
			View view = View.inflate(activity, ResourcesTool.getResourceIdForLayout("qiyisdk_player_install"), null);
			dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			leftButton = (TextView)dialog.findViewById(ResourcesTool.getResourceIdForID("btn_left"));
			rightButton = (TextView)dialog.findViewById(ResourcesTool.getResourceIdForID("btn_right"));
			installImage = (ImageView)dialog.findViewById(ResourcesTool.getResourceIdForID("install_image"));
			// Only the dialog's own buttons can close it; outside touches and the back key are
			// ignored.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			leftButton.setOnClickListener(new PopupLeftClickListener(this));
			rightButton.setOnClickListener(new PopupRightClickListener(this));
		}
		// The text follows the latest open flag, even when the dialog is reused.
		rightButton.setText(ResourcesTool.getResourceIdForString(isOpenNow?"qiyisdk_open_now":"qiyisdk_download_now"));
		//Load Picture
		if(imageFetcher != null){
			imageFetcher.loadImage(CornerAdInfoController.getInstance().getAdInfoByIndex(adIndex).popup_pic, installImage, ResourcesTool.getResourceIdForDrawable("qiyisdk_install_default"));
		}
		// Message 19 goes out before the dialog shows; togglePlay sends the same code while
		// playing.
		mHandler.obtainMessage(19).sendToTarget();
		dialog.show();
	}

	/** Left button: close the popup and play on. */
	static class PopupLeftClickListener implements OnClickListener {
		private final CornerPopup popup;

		PopupLeftClickListener(CornerPopup popup) {
			this.popup = popup;
		}

		@Override
		public void onClick(View v) {
			popup.dialog.dismiss();
			popup.mHandler.obtainMessage(20).sendToTarget();
		}
	}

	/** Right button: open the installed app (4) or download the ad's app (0, with the ad's index). */
	static class PopupRightClickListener implements OnClickListener {
		private final CornerPopup popup;

		PopupRightClickListener(CornerPopup popup) {
			this.popup = popup;
		}

		@Override
		public void onClick(View v) {
			popup.dialog.dismiss();
			popup.mHandler.obtainMessage(34, popup.isOpenNow ? 4 : 0, popup.adIndex).sendToTarget();
		}
	}
}
