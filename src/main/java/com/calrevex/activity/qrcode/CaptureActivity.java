package com.calrevex.activity.qrcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.calrevex.R;
import com.calrevex.base.NoTitleActivity;
import com.calrevex.util.user.UserManager;
import com.calrevex.util.StringUtils;
import com.calrevex.util.InactivityTimer;
import com.calrevex.util.ToastLocationUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.RGBLuminanceSource;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.android.movie.tradebase.util.PermissionHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The scanner returns different results depending on the "key_type" extra. Type 0 returns the raw
 * text under "debug_result". Type 1 returns an extracted fcode under "result". Type 2 returns the
 * raw text under "h5_pointcard_result". Any other type expects three comma-separated fields.
 */
public class CaptureActivity extends NoTitleActivity implements SurfaceHolder.Callback, View.OnClickListener {

	private static final String TAG = CaptureActivity.class.getSimpleName();

	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats = null;
	private String characterSet = null;
	private InactivityTimer inactivityTimer;
	private SurfaceView previewView;
	private String resultText;
	private AlertDialog.Builder alertBuilder;
	private int scanType;
	private boolean isDecodingPhoto;
	private boolean hasGalleryOption;
	private View cameraBlindView;
	private ImageView cameraBlindTop;
	private ImageView cameraBlindBottom;
	private boolean hasShownAnimation;
	private ImageView scanLine;
	private TextView titleView;
	private String title;

	private void showCameraError() {
		showTwoButtonDialog("取消", "确定", getString(R.string.tip_qrcode_camer_error), false);
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gwl_capturegwl_layout);
		// This must run before any CameraManager.f() call made later in onResume and onPause.
		CameraManager.init(getApplicationContext());
		hasSurface = false;
		inactivityTimer = new InactivityTimer(getApplication());
		inactivityTimer.start();
		scanType = getIntent().getIntExtra("key_type", 0);
		hasGalleryOption = getIntent().getBooleanExtra("key_have_select_from_gallery", false);
		title = getIntent().getStringExtra("key_title");
		initView();
		// Non-zero types prompt a login when the user is signed out. Scanning continues whatever
		// the outcome.
		if(scanType != 0){
			requireLogin();
		}
	}

	private void initView(){
		titleView = (TextView) findViewById(R.id.title);
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		cameraBlindView = findViewById(R.id.camerablindview);
		cameraBlindTop = (ImageView) findViewById(R.id.camerablindtop);
		cameraBlindBottom = (ImageView) findViewById(R.id.camerablindbottom);
		scanLine = (ImageView) findViewById(R.id.scanline);
		viewfinderView.setScanLine(scanLine);
		viewfinderView.scalllLayout = (LinearLayout)findViewById(R.id.scalll);

		if(hasGalleryOption){
			findViewById(R.id.photo_text).setVisibility(View.VISIBLE);
			findViewById(R.id.photo_text).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openGallery();
				}
			});
		}else{
			findViewById(R.id.photo_text).setVisibility(View.GONE);
		}

		findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		TextView scanTips = (TextView) findViewById(R.id.scan_tips);
		String tips = getIntent().getStringExtra("scan_tips");
		if (null != tips) {
			scanTips.setText(tips);
		}

	}
	private static final int REQUEST_CODE_PERMISSION_CAMERA = 101;
	private static final int REQUEST_CODE_PICK_IMAGE = 102;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or result, including a cancelled gallery pick, closes the
		// scanner.
		if(requestCode == REQUEST_CODE_PERMISSION_CAMERA && resultCode == RESULT_OK){
			hasSurface = false;
		}else if(requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK){
			// This flag blocks a second photo decode while one is running. handleResult and the
			// decode error paths clear it.
			if(isDecodingPhoto){
				return;
			}
			isDecodingPhoto = true;
			try {
				Uri mImageCaptureUri = data.getData();
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = getContentResolver().query(mImageCaptureUri, proj, null, null, null);
				if (cursor != null && cursor.getColumnCount() > 0 && cursor.moveToFirst()) {
					final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					// Decoding runs off the main thread, and results come back through
					// resultHandler messages.
					new Thread(new Runnable() {

						@Override
						public void run() {
							decodeImageFile(path);
						}
					}).start();
				}
				if(cursor != null){
					cursor.close();
				}
			} catch (Exception e) {
				isDecodingPhoto = false;
				Log.i(TAG, e.toString(), e);
			}

		}else{
			finish();
		}
	}

	private void openGallery(){
		Intent intent = new Intent();
		// Below API 19 the picker uses GET_CONTENT. From API 19 on it uses PICK.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent.setAction(Intent.ACTION_GET_CONTENT);
		} else {
			intent.setAction(Intent.ACTION_PICK);
		}
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_CODE_PICK_IMAGE);
	}

	@Override
	public void onResume() {
		super.onResume();
		startScanning();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The handler is stopped and dropped here so that the next openCameraPreview builds a
		// fresh one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.f().a();
		// The surface callback is removed only when no surface exists yet, i.e. when startScanning
		// registered it and surfaceCreated has not fired.
		if (!hasSurface) {
			previewView.getHolder().removeCallback(this);
		}
	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.f().a();
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		hasSurface = false;
		viewfinderView.hide();
		if(inactivityTimer!=null){
			inactivityTimer.shutdown();
			inactivityTimer = null;
		}
		// Pending decode results and errors are dropped so they cannot open dialogs on a destroyed
		// activity.
		resultHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		if(animationHandler!=null){
			animationHandler.removeCallbacksAndMessages(null);
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The shutter animation plays only once, the first time the window gains focus while the
		// blind is still visible, after a 200 ms delay.
		if (hasFocus && cameraBlindView.getVisibility() == View.VISIBLE && !hasShownAnimation) {
			hasShownAnimation = true;
			animationHandler.sendEmptyMessageDelayed(2, 200);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler animationHandler = new Handler() {

		public void handleMessage(Message msg) {
			// The top and bottom covers slide out over 700 ms each. The blind view is hidden when
			// the top animation ends.
			if(msg.what == 2){
				final Animation topAnimation = AnimationUtils.loadAnimation(CaptureActivity.this,R.anim.slide_out_to_top);
				topAnimation.setDuration(700);
				topAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						cameraBlindView.setVisibility(View.GONE);
						cameraBlindTop.clearAnimation();
						cameraBlindBottom.clearAnimation();
					}
				});
				final Animation bottomAnimation = AnimationUtils.loadAnimation(CaptureActivity.this,R.anim.slide_out_to_bottom);
				bottomAnimation.setDuration(700);
				cameraBlindTop.startAnimation(topAnimation);
				cameraBlindBottom.startAnimation(bottomAnimation);
			}
		};
	};
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag keeps a repeated surfaceCreated from requesting permission twice. When the
		// surface already exists, startScanning makes the request instead.
		if (!hasSurface) {
			hasSurface = true;
			requestCameraPermission(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * 解析RGB图片
	 * @param path
	 */
	public Result decodeImageFile(String path){
		try {
			if(TextUtils.isEmpty(path)){
				isDecodingPhoto = false;
				return null;
			}
			Result result = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// This first pass reads only the image dimensions and allocates no pixels.
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			options.inJustDecodeBounds = false;
			// The sample size aims for a decoded height near 400 px. A 2000 px tall image gives 5,
			// and BitmapFactory rounds that down to 4, decoding about 500 px. Anything under 800
			// px tall decodes at full size: 799 / 400 truncates to 1, and heights under 400 give
			// 0, which is clamped to 1.
			int inSampleSize = (int) (options.outHeight / (float) 400);
			if (inSampleSize <= 0) {
				inSampleSize = 1;
			}
			options.inSampleSize = inSampleSize;
			bitmap = BitmapFactory.decodeFile(path, options);

			RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(
					source));
			Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
			hints.put(DecodeHintType.CHARACTER_SET, "UTF-8"); // 设置二维码内容的编码
			result = new MultiFormatReader().decode(binaryBitmap, hints);
			// Message 0 carries the Result to the main thread, where handleResult processes it.
			Message m = new Message();
			m.what = 0;
			m.obj = result;
			resultHandler.sendMessage(m);
			bitmap.recycle();
			return result;
		} catch (Exception e) {
			isDecodingPhoto = false;
			// Any failure, such as an unreadable file or no code found, becomes message 2. The
			// flag is cleared so another image can be picked.
			resultHandler.sendEmptyMessage(2);
			Log.i(TAG, e.toString(), e);
		}
		return null;
	}
	private Handler resultHandler;
	{

		// Codes: 0 delivers a decoded result, 1 reports unusable content, and 2 reports a decoding
		// failure.
		resultHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 0:
					handleResult((Result) msg.obj, null);
					break;
				case 1:
					showErrorDialog(CaptureActivity.this, "确定", "二维码错误。");
					break;
				case 2:
					showErrorDialog(CaptureActivity.this, "确定", "解析二维码出现问题。");
					break;
				}
			}
		};
	}
	private static void showErrorDialog(CaptureActivity ca, String btnText, String msg){
		ca.showRetryDialog(btnText, msg);
	}	private void startScanning() {
		resultText = "";
		SurfaceHolder surfaceHolder = previewView.getHolder();
		// With an existing surface, scanning goes straight to the permission check. Otherwise it
		// waits for surfaceCreated.
		if (hasSurface) {
			requestCameraPermission(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		viewfinderView.show();
		decodeFormats = null;
	}

	private static void startPreview(CaptureActivity ca, SurfaceHolder sh){
		ca.openCameraPreview(sh);
	}

	private static void reportCameraError(CaptureActivity activity){
		activity.showCameraError();
	}

	/**
	 * The camera opens only after permission is granted. Denial shows the camera error dialog, and
	 * both of its buttons close the scanner.
	 */
	private void requestCameraPermission(final SurfaceHolder holder) {
		PermissionHelper.SettingsGuideCallback callback = new PermissionHelper.SettingsGuideCallback(this) {
			@Override
			public void onResult(boolean permissionGranted) {
				if (permissionGranted) {
					startPreview(CaptureActivity.this, holder);
				} else {
					reportCameraError(CaptureActivity.this);
				}
			}
			public String buildMessage(String[] permissions) {
				return null;
			}
		};
		PermissionHelper helper = new PermissionHelper(this, 1, "android.permission.CAMERA");
		helper.request(callback);
	}

	// 打开相机预览，传入要显示取景器的 surfaceHolder
	private void openCameraPreview(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.f().openDriver(surfaceHolder);
			// The handler is created once per resume cycle, because onPause nulls it.
			if (handler == null) {
				handler = new CaptureActivityHandler(this, decodeFormats,
						characterSet);
			}
		} catch (IOException ioe) {
			Log.i(TAG, ioe.toString(), ioe);
			ToastLocationUtils.logEventWithValue("CaptureActivity", ioe.getMessage());
			showCameraError();
		} catch (RuntimeException e) {
			Log.i(TAG, e.toString(), e);
			ToastLocationUtils.logEventWithValue("CaptureActivity", e.getMessage());
			showCameraError();
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void handleResult(Result result, Bitmap barcode) {
		hasSurface = false;
		isDecodingPhoto = false;
		// Both flags are cleared before processing so a later gallery pick or rescan is not
		// blocked.
		inactivityTimer.onResult(1);
		processResult(result, barcode);
	}

	@SuppressLint("RestrictedApi")
	private void showTwoButtonDialog(String btnText,String confirmText, String msg, final boolean isRetry) {
		if (resultText != null)
			resultText = null;
		if (alertBuilder == null) {
			alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.drama_alert_dialog_theme));
		}
		// An empty cancel label falls back to 取消.
		if(StringUtils.isEmpty(btnText)){
			btnText = "取消";
		}
		if(StringUtils.isEmpty(confirmText)){
			btnText = "确定";
		}
		alertBuilder.setTitle("提示");
		alertBuilder.setMessage(msg);
		alertBuilder.setCancelable(false);
		// The negative button always closes the scanner. The positive button resumes scanning only
		// when isRetry is true.
		alertBuilder.setNegativeButton(btnText, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				finish();
			}
		});
		alertBuilder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (isRetry) {
					// 继续扫描
					onResume();
				} else {
					finish();
				}
			}
		});
		alertBuilder.show();
	}

	/**
	 * 处理扫描结果
	 *
	 * @param result
	 * @param barcode
	 *            扫码后返回的图片
	 */
	private void processResult(Result result, Bitmap barcode) {
		resultText = null;
		viewfinderView.hide();
		resultText = result.getText();
		if(scanType == 0){
			setResult(Activity.RESULT_OK, new Intent().putExtra("debug_result", resultText));
			finish();
		}else if(scanType == 1){
			// The fcode comes from the "fcode" query parameter. If that is absent, the code uses
			// everything after the first "=": for example, "x?a=123" gives "123". With no "=",
			// indexOf returns -1 and the whole text is used, so "abc" gives "abc".
			if(!TextUtils.isEmpty(resultText)){
				Uri uri = Uri.parse(resultText);
				String fcode = "";
				if(!uri.isHierarchical() || TextUtils.isEmpty(uri.getQueryParameter("fcode"))){
					fcode =resultText.substring(resultText.indexOf("=")+1,  resultText.length());
				}else{
					fcode = uri.getQueryParameter("fcode");
				}
				if(TextUtils.isEmpty(fcode)){
					resultHandler.sendEmptyMessage(1);
				}else{
					setResult(Activity.RESULT_OK, new Intent().putExtra("result", fcode));
					finish();
				}
			}else{
				resultHandler.sendEmptyMessage(1);
			}
		}else if(scanType == 2){
			setResult(Activity.RESULT_OK, new Intent().putExtra("h5_pointcard_result", resultText));
			finish();
		}else{
			// The text is accepted only if it splits into exactly three comma fields. For example,
			// "1,2,3" passes, while "1,2" or "1,2,3,4" shows the not-recognised dialog.
			if (resultText != null && resultText.trim().length() > 0) {
				String[] ns = resultText.split(",");
				if (ns.length != 3) {
					showTwoButtonDialog("取消", "确定", getString(R.string.tip_qrcode_not_recognition),false);
				} else {
					String playItemId = ns[0];
					String orderId = ns[1];
					String orderType = ns[2];
				}
			} else {
				showTwoButtonDialog("取消", "确定", getString(R.string.tip_qrcode_not_recognition),false);
			}
		}


	}

	@SuppressLint("RestrictedApi")
	private void showRetryDialog(String btnText, String msg) {
		resultText = null;
		if (alertBuilder == null) {
			alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.drama_alert_dialog_theme));
		}

		alertBuilder.setTitle("提示");
		alertBuilder.setMessage(msg);
		alertBuilder.setCancelable(false);
		// The single button dismisses the dialog and restarts the preview without closing the
		// activity.
		alertBuilder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				restartPreview();
			}
		});
		alertBuilder.show();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * The restart happens only when a decode handler exists. onResume runs startScanning again
	 * before decoding restarts.
	 */
	public void restartPreview(){
		if(handler != null) {
			onResume();
			handler.restartPreviewAndDecode();
		}
	}

	private void requireLogin() {
		// The login prompt appears only for a signed-out user, and the callback ignores the
		// returned user.
		if (!UserManager.getInstance().isLoggedIn()) {
			UserManager.getInstance().loginAndNotify(this, new UserManager.UserCallback() {
				@Override
				public void onCallback(MYUserInfo myUserInfo) {}
			});
		}
	}
}
