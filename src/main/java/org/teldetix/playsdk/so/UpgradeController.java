/*
 * Downloads an APK over HTTP, stores it on external storage when that is mounted and roomy enough,
 * otherwise in the app's files directory, then starts the system installer. Progress goes to the
 * given handler as message 34 with arg1 set to 1 at start, 2 when a download returns a file, and 3
 * when the task ends with a file. useExternalStorage and expectedLength are written by each
 * download and read afterwards by isDownloadComplete and installApk, so they always describe the
 * most recent attempt.
 */
package org.teldetix.playsdk.so;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpgradeController {
	Activity activity;
	Handler mHandler;
	private boolean useExternalStorage = false;
	private int expectedLength = -1;

	public UpgradeController(Activity activity, Handler handler) {
		this.activity = activity;
		this.mHandler = handler;
	}

	// 下载失败时重试，下载成功后通知界面
	File downloadWithRetry(Activity activity, String urlString, String name) {
		File file = null;
		int retry = 0;
		// retry is increased before each attempt, so the loop runs at most four times (retry 0 to
		// 3 at the check).
		while (retry <= 3) {
			retry++;
			File downloaded = downloadFile(urlString, name);
			if (downloaded != null) {
				if (mHandler != null) {
					mHandler.obtainMessage(34, 2, 0).sendToTarget();
				}
				file = downloaded;
				return file;
			}
			// A file on disk whose length already matches the server's length also ends the loop.
			if (isDownloadComplete(name)) {
				return file;
			}
		}
		return file;
	}

	final void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			if (!useExternalStorage) {
				// A file in the private files directory is made world-readable so the installer,
				// running as another app, can read it.
				String pkg = "chmod 755 " + file.getAbsolutePath(); //$NON-NLS-1$
				Runtime.getRuntime().exec(pkg);
			}
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"); //$NON-NLS-1$
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	final boolean isDownloadComplete(String name) {
		boolean ret = false;
		try {
			File file;
			if (useExternalStorage) {
				file = new File(Environment.getExternalStorageDirectory(), name);
			} else {
				file = new File(activity.getFilesDir(), name);
			}
			// expectedLength is -1 when the server sends no length, so the check then never
			// matches.
			ret = (file.length() == expectedLength);
		} catch (Exception ex) {
		}
		return ret;
	}

	public static long getAvailableExternalMemorySize() {
		long ret = 0l;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				// Free bytes are available blocks times block size, e.g. 1000 × 4096 = 4,096,000;
				// the result stays 0 when storage is not mounted or an error occurs.
				ret = availableBlocks * blockSize;
			} else if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
			}
		} catch (Exception ex) {
		}
		return ret;
	}

	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	public File downloadFile(String urlString, String fileName) {
		URL url = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		File file = null;
		try {
			url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET"); //$NON-NLS-1$
			conn.setDoInput(true);
			conn.connect();
			int i = conn.getResponseCode();
			if (i == HttpURLConnection.HTTP_OK) {
				// Stored for isDownloadComplete before the body is read.
				expectedLength = conn.getContentLength();
				is = conn.getInputStream();
				file = getSaveSdcardPath(is, fileName);
				if (file != null) {
					fos = new FileOutputStream(file);
				}
				// The body is copied in 1 KB chunks; a non-200 reply leaves file null.
				byte[] by = new byte[1024];
				int nLen = 0;
				while ((nLen = is.read(by)) != -1) {
					fos.write(by, 0, nLen);
				}
			}
		} catch (Exception e) {
			// Any failure during the transfer makes the method return null, even if a partial file
			// was written.
			file = null;
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
					fos = null;
				}
				if (is != null) {
					is.close();
					is = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	protected File getSaveSdcardPath(InputStream is, String name) {
		File fileName = null;
		try {
			if (is != null) {
				// available() serves as the size estimate for the free-space check.
				long fileLen = is.available();
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					fileName = new File(activity.getFilesDir(), name);
					useExternalStorage = false;
				} else if (fileLen < getAvailableExternalMemorySize()) {
					useExternalStorage = true;
					fileName = new File(Environment.getExternalStorageDirectory(), name);
					if (fileName.exists()) {
						fileName.delete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}

	public void install() {
		// External storage is checked first, then the private files directory, matching where
		// getSaveSdcardPath stores the file.
		File fileName = new File(Environment.getExternalStorageDirectory(), "iqiyi.apk"); //$NON-NLS-1$
		if (fileName.exists()) {
			installApk(fileName);
		} else {
			fileName = new File(activity.getFilesDir(), "iqiyi.apk"); //$NON-NLS-1$
			if (fileName.exists()) {
				installApk(fileName);
			}
		}
	}

	public void updataApp(final String urlString, final String name) {
		new Thread(new AppUpdateTask(this, name)).start();
	}

	/** Downloads the app (url) as iqiyi.apk in the background and asks for its installation when it is there. */
	static class AppUpdateTask implements Runnable {
		private final UpgradeController controller;
		private final String url;

		AppUpdateTask(UpgradeController controller, String url) {
			this.controller = controller;
			this.url = url;
		}

		@Override
		public void run() {
			if (controller.mHandler != null) {
				controller.mHandler.obtainMessage(34, 1, 0).sendToTarget();
			}
			File file = controller.downloadWithRetry(controller.activity, url, "iqiyi.apk");
			if (file != null && controller.mHandler != null) {
				controller.mHandler.obtainMessage(34, 3, 0).sendToTarget();
			}
		}
	}
}
