/*
 * Makes sure the native player libraries exist under the app's files directory before playback,
 * and downloads them when none are there. init checks the directory, and may ask the user first,
 * then requestSoList fetches the file list from the server. SoListCallback starts a
 * DownloadSoThread, which reports back through a main-looper handler. The handler renames the
 * downloaded files into place, records the version and tells the listener. setSoUploadImpl and
 * setUploadBackground must be called before init, because init reads both fields; upStatus and
 * mSoFilePath are static and shared by every caller.
 */
package org.teldetix.playsdk.so;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Handler;

import java.io.File;
import java.util.List;

import org.teldetix.playsdk.http.HttpRequestManager;
import org.teldetix.playsdk.http.IHttpRequestCallBack;
import org.teldetix.playsdk.http.ParseJson;
import org.teldetix.playsdk.http.URLContainer;
import org.teldetix.playsdk.model.SoFile;
import org.teldetix.playsdk.utils.ResourcesTool;
import org.teldetix.playsdk.utils.SharedPreferencesFactory;
import org.teldetix.playsdk.utils.StringUtils;

/**
 * so 文件管理类.
 * 
 * 1. 提供so文件列表获取; 2. so文件版本管理; 3. so文件下载进度管理; 4. so状态; 5. so文件是否下载成功更新
 */
public class SOUpload {

	/**
	 * Set to before_loading only when the singleton is first created, so a later init call does
	 * not reset a failed or finished state.
	 */
	static SOUpload$upload_status upStatus;
	/**
	 * Ends with a slash because every file path is built by plain string concatenation onto it.
	 */
	static String mSoFilePath;
	/**
	 * Base names without the .so suffix, which allSoFilesMissing appends when it checks for the
	 * files.
	 */
	private static final String[] soFileNames;
	/**
	 * Raw list of SoFile parsed from the server reply; it stays null until the list request
	 * succeeds.
	 */
	List soFiles;
	SOUpload$SoUploadImpl uploadListener;
	ProgressDialog progressDialog;
	public static final int MSG_UPDATE_COUNT = 1;
	public static final int MSG_UPDATE_STATUS = 2;
	public static final int MSG_UPDATE_FAIL = 3;
	/**
	 * Bound to the main looper, so progress, success and failure messages from the download thread
	 * or the HTTP callback all run on the UI thread.
	 */
	Handler mHandler = new SoUploadHandler(this);
	Context mContext;
	boolean uploadBackground;//so是否后台自动下载，默认不是
	static {
		soFileNames = new String[] { "libffmpeg", "libffmpeg_jni_qiyi_NORMAL_neon",
				"libffmpeg_jni_qiyi_NORMAL_vfp", "libffmpeg_qiyi_neon", "libffmpeg_qiyi_vfp",
				"libkernel" };
	}

	private static SOUpload instance = null;

	private SOUpload() {

	}

	/**
	 * Creates the instance on the first call only, and sets the starting status at that moment.
	 */
	public static SOUpload getInstance() {
		if (instance == null) {
			instance = new SOUpload();
			upStatus = SOUpload$upload_status.before_loading;
		}
		return instance;
	}

	// 删除旧的so文件，并把带版本号前缀的新文件改名为正式文件名
	void replaceSoFiles() {
		if (soFiles != null && soFiles.size() != 0) {
			for (Object obj : soFiles) {
				SoFile soFile = (SoFile) obj;
				// The old library is deleted first so the name is free before the new file is
				// renamed onto it.
				File oldFile = new File(mSoFilePath + soFile.name);
				if (oldFile.exists()) {
					oldFile.delete();
				}
				// Downloaded files carry a version prefix: with version "3" and name "x", the file
				// "3_x" is renamed to "x".
				File newFile = new File(mSoFilePath + soFile.version + "_" + soFile.name);
				if (newFile.exists()) {
					newFile.renameTo(new File(mSoFilePath + soFile.name));
				}
			}
		}
	}

	void startDownload() {
		// Status becomes loading before the thread starts, so getUpStatus never reports an earlier
		// state while a download runs.
		upStatus = SOUpload$upload_status.loading;
		new DownloadSoThread(soFiles, mSoFilePath, mHandler).start();
	}

	void showProgressDialog() {
		// Only one dialog exists at a time; dismissProgress clears the field, so a later download
		// creates a fresh dialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("\u52a0\u8f7d\u4e2d,\u8bf7\u7a0d\u5019...");
			progressDialog.show();
		}
	}

	final void requestSoList() {
		HttpRequestManager httpRequestManager = new HttpRequestManager();
		httpRequestManager.request(URLContainer.getSOUpload(), 2, null, new SoListCallback(this));
	}

	/**
	 * Returns true only when none of the six libraries exists as a regular file; a single one
	 * present, for example libkernel.so, makes it false. It also creates the directory, and if a
	 * plain file sits at that path, replaces it with a directory.
	 */
	private boolean allSoFilesMissing() {
		File filePath = new File(mSoFilePath);
		if (!filePath.exists()) {
			filePath.mkdir();
		}
		if (!filePath.isDirectory()) {
			filePath.delete();
			filePath.mkdir();
		}
		boolean missing = true;
		File[] files = filePath.listFiles();
		// An empty or unreadable directory counts as missing without checking the names.
		if (files == null || files.length == 0) {
			missing = true;
		} else {
			for (String s : soFileNames) {
				s = filePath.getPath() + "/" + s + ".so";
				File f = new File(s);
				missing &= !(f.exists() && f.isFile());
			}
		}
		return missing;
	}

	public SOUpload$upload_status getUpStatus() {
		return upStatus;
	}
	
	public void init(Context context){
		mContext = context;
		mSoFilePath = context.getFilesDir().getPath() + "/iqiyisdk/";
		// In MP4-only mode no libraries are needed, so success is reported at once and nothing is
		// downloaded.
		boolean supportSo = !URLContainer.isSupportOnlyMp4();
		if (!supportSo) {
			if (uploadListener != null) {
				uploadListener.uploadSuc();
			}
		} else {
			boolean missing = allSoFilesMissing();
			if (missing) {
				//播放so文件都不存在
				if (uploadBackground) {
					//如果后台升级，则直接在后台升级
					requestSoList();
				} else {
					//从sharepreference中判断是否弹出界面，让用户选择是否点击确定。否则无so文件就无法播放视频
					String versionCode = SharedPreferencesFactory.get("VERSION_SO", ""); //$NON-NLS-1$
					// No recorded VERSION_SO means no download has ever completed, so the user is
					// asked before anything is fetched.
					if (StringUtils.isEmpty(versionCode)) {
						new AlertDialog.Builder(mContext)
								.setTitle(ResourcesTool.getResourceIdForString("text_recommend"))
								.setMessage(ResourcesTool.getResourceIdForString("qiyisdk_request_so_msg"))
								.setPositiveButton(ResourcesTool.getResourceIdForString("text_confirm"), new ConfirmUploadListener(this))
								.setNegativeButton(ResourcesTool.getResourceIdForString("text_cancle"), new CancelUploadListener(this))
								.setCancelable(false).show();
					} else {
						requestSoList();
					}
				}
			} else{
				//已有播放so文件，不弹出升级对话框
				if(uploadListener != null){
					uploadListener.uploadSuc();
				}
			}
		}
	}

	public void setSoUploadImpl(SOUpload$SoUploadImpl listener) {
		uploadListener = listener;
	}
	
	//设置后台是否自动升级
	public void setUploadBackground(boolean background){
		uploadBackground = background;
	}

	// 下载进度、完成与失败（主线程）
	static class SoUploadHandler extends Handler {
		private final SOUpload upload;

		SoUploadHandler(SOUpload upload) {
			super(Looper.getMainLooper());
			this.upload = upload;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_COUNT:
				if (upload.progressDialog != null) {
					// arg1 and arg2 are shown as progress in the form "arg1/arg2", for example
					// "2/6".
					upload.progressDialog.setMessage("\u52a0\u8f7d\u4e2d,\u8bf7\u7a0d\u5019... " + msg.arg1 + "/" + msg.arg2);
				}
				break;
			case MSG_UPDATE_STATUS:
				// The files are moved into place before success is reported, so the listener never
				// sees version-prefixed files.
				upload.replaceSoFiles();
				upStatus = SOUpload$upload_status.loading_suc;
				// the first libraries also set the known version (later ones are taken on by the player)
				if (StringUtils.isEmpty(SharedPreferencesFactory.get("VERSION_SO", "")) && upload.soFiles != null && upload.soFiles.size() != 0) {
					// Writing the version here makes later init calls skip the confirmation
					// dialog.
					SharedPreferencesFactory.set("VERSION_SO", StringUtils.toStr(((SoFile) upload.soFiles.get(0)).version, ""));
				}
				dismissProgress(upload);
				if (upload.uploadListener != null) {
					upload.uploadListener.uploadSuc();
				}
				break;
			case MSG_UPDATE_FAIL:
				upStatus = SOUpload$upload_status.loading_fail;
				dismissProgress(upload);
				if (upload.uploadListener != null) {
					upload.uploadListener.uploadFail();
				}
				break;
			default:
				break;
			}
		}

		private static void dismissProgress(SOUpload upload) {
			if (upload.progressDialog != null) {
				upload.progressDialog.dismiss();
				upload.progressDialog = null;
			}
		}
	}

	// so文件列表的返回：开始下载
	static class SoListCallback implements IHttpRequestCallBack {
		private final SOUpload upload;

		SoListCallback(SOUpload upload) {
			this.upload = upload;
		}

		@Override
		public void onSuccess(Object result) {
			// The result is expected to be the JSON string; an empty or unparseable list is
			// handled as a failure.
			upload.soFiles = ParseJson.parseSoFile((String) result);
			if (upload.soFiles == null || upload.soFiles.size() == 0) {
				onFailed(-1);
				return;
			}
			if (!upload.uploadBackground) {
				upload.showProgressDialog();
			}
			upload.startDownload();
		}

		@Override
		public void onFailed(int statusCode) {
			// Failure is posted through the handler, so status, dialog and listener are updated on
			// the main thread.
			upload.mHandler.obtainMessage(MSG_UPDATE_FAIL).sendToTarget();
		}
	}

	// 用户同意下载
	static class ConfirmUploadListener implements DialogInterface.OnClickListener {
		private final SOUpload upload;

		ConfirmUploadListener(SOUpload upload) {
			this.upload = upload;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			upload.requestSoList();
		}
	}

	// 用户拒绝下载
	static class CancelUploadListener implements DialogInterface.OnClickListener {
		private final SOUpload upload;

		CancelUploadListener(SOUpload upload) {
			this.upload = upload;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			if (upload.uploadListener != null) {
				// Declining leaves upStatus at before_loading; only the listener learns of the
				// failure.
				upload.uploadListener.uploadFail();
			}
		}
	}
}
