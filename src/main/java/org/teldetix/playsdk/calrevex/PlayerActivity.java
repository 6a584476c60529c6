package org.teldetix.playsdk.calrevex;

import android.app.KeyguardManager;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.media.ffmpeg.FFMpeg;

import org.teldetix.playsdk.player.PlayerController;
import org.teldetix.playsdk.utils.P2PTools;
import org.teldetix.playsdk.utils.ResourcesTool;

public class PlayerActivity extends BaseFragmentActivity {

	private PlayerController playerController;

	/**
	 * Creates and starts the controller at most once per activity instance.
	 */
	private void initController() {
		if (playerController == null) {
			playerController = new PlayerController(this);
			playerController.onCreate();
		}
	}

	
	@Override
	public boolean checkScreenOFF() {
		KeyguardManager systemService = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		return systemService.inKeyguardRestrictedInputMode();
	}

	/**
	 * Without a controller the request cannot be played, so the activity closes.
	 */
	public void doEpisode(Object object) {
		if (playerController == null) {
			finish();
		} else {
			playerController.doAlbumRequest(object);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fixed landscape; the fragments read the requested orientation to pick divider colours
		// and list modes.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestFeature must come before setContentView, or Android throws
		// AndroidRuntimeException.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// 防止休眠
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(ResourcesTool.getResourceIdForLayout("qiyisdk_player_many"));
		if (getIntent() == null) {
			finish();
        } else {
			// The FFMpeg path and P2P are prepared before any controller is created below.
			FFMpeg.getInstance().setFilePath(getFilesDir().getPath() + "/iqiyisdk/");
            P2PTools.initP2P(this);
			// With no data URI, no controller is made here; onResume creates one unless the
			// keyguard is up.
			if (getIntent().getData() != null) {
				Uri uri = getIntent().getData();
				initController();
				// content:// 为本地文件，否则按专辑请求播放
				if (uri.toString().startsWith("content://")) {
					playerController.doLocalPlayer(uri);
				} else {
					playerController.doAlumRequest(uri);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (playerController != null) {
			playerController.onDestory();
			playerController = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back tears down the controller, then passes the key to default handling.
		case KeyEvent.KEYCODE_BACK:
			if (playerController != null) {
				playerController.onDestory();
				playerController = null;
			}
			return super.onKeyDown(keyCode, event);
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (playerController != null) {
				return playerController.onKeyDown(keyCode);
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (playerController != null) {
			playerController.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nothing resumes while the keyguard is up; onUserPress also resumes the controller.
		if (!checkScreenOFF()) {
			if (playerController != null) {
				playerController.onResume();
			} else {
				initController();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (playerController != null) {
			playerController.onTouch(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onUserPress() {
		super.onUserPress();
		if (playerController != null) {
			playerController.onResume();
		}
	}

}
