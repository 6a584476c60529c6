package org.teldetix.playsdk.so;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.List;

import org.teldetix.playsdk.http.HttpRequestManager;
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

	static SOUpload$upload_status upStatus;
	static String mSoFilePath;
	private static final String[] soFileNames;
	List soFiles;
	SOUpload$SoUploadImpl uploadListener;
	ProgressDialog progressDialog;
	public static final int MSG_UPDATE_COUNT = 1;
	public static final int MSG_UPDATE_STATUS = 2;
	public static final int MSG_UPDATE_FAIL = 3;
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
				File oldFile = new File(mSoFilePath + soFile.name);
				if (oldFile.exists()) {
					oldFile.delete();
				}
				File newFile = new File(mSoFilePath + soFile.version + "_" + soFile.name);
				if (newFile.exists()) {
					newFile.renameTo(new File(mSoFilePath + soFile.name));
				}
			}
		}
	}

	void startDownload() {
		upStatus = SOUpload$upload_status.loading;
		new DownloadSoThread(soFiles, mSoFilePath, mHandler).start();
	}

	void showProgressDialog() {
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
					if (StringUtils.isEmpty(versionCode)) {
						new AlertDialog.Builder(mContext)
								.setTitle(ResourcesTool.getResourceIdForString("text_recommend"))
								.setMessage(ResourcesTool.getResourceIdForString("qiyisdk_request_so_msg"))
								.setPositiveButton(ResourcesTool.getResourceIdForString("text_confirm"), new ConfirmUploadListener(this))
								.setNegativeButton(ResourcesTool.getResourceIdForString("text_cancle"), new CancelUploadListener(this))
								.setCancelable(false).show();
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
}
