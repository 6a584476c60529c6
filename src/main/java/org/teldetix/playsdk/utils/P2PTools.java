package org.teldetix.playsdk.utils;

import android.content.Context;
import android.util.Log;

import com.media.ffmpeg.FFMpegPlayer;

import java.io.File;

/**
 * Static holder for the local P2P proxy state. open turns true only after the native libraries
 * load and the kernel reports P2P support, and most methods do nothing while it is false.
 */
public class P2PTools {
	public static final String ROOT_FILE_PATH = "/";
	public static final String P2P_CACHE_FILE_PATH = "QIYISDKP2P";

	public static final String P2P_FIRST_START = "P2P_FIRST_START";

	private static boolean open = false;
	private static int localPort;
	private static String cacheDir = "";
	private static String sdcardCacheDir = "";
	private static String internalCacheDir = "";
	private static String libDir;
	private static String kernelId = "QIYISDK";

	private static boolean sLoaded = false;

	/**
	 * Success is cached in sLoaded so later calls skip System.load. A failure leaves it false, so
	 * the next call tries again. libDir must already end with '/'.
	 */
	private static boolean loadNativeLibs() {
		if (!sLoaded) {
			try {
				System.load(libDir + "libffmpeg.so");
				System.load(libDir + "libkernel.so");
				sLoaded = true;
			} catch (UnsatisfiedLinkError ex) {
				Log.d("FFMpeg", "Couldn't load lib System: " + ex.getMessage());
				sLoaded = false;
			}
		}

		return sLoaded;
	}

	public static final long P2P_LOWEST_MEMORY_SIZE = 700 * 1024 * 1024; // 可用空间不能小于700M

	/**
	 * Tries the sdcard directory first, then the internal one, and each needs at least 700 MiB
	 * free. cacheDir is left pointing at the last directory tried, even when both fail.
	 */
	public static boolean checkMemory(Context context) {
		boolean success = false;
		if (ConstansManager.getAvailableExternalMemorySize() >= P2P_LOWEST_MEMORY_SIZE) {
			cacheDir = sdcardCacheDir;
			success = ensureCacheDir();
			if (success)
				return success;
		}

		if (ConstansManager.getAvailableInternalMemorySize() >= P2P_LOWEST_MEMORY_SIZE && context != null) {
			cacheDir = internalCacheDir;
			return ensureCacheDir();
		}

		return success;
	}

	/**
	 * Clears the kernel cache, then removes whichever of the sdcard or internal directories is not
	 * the current cacheDir.
	 */
	public static void clearCacheP2P() {
		if (open) {
			FFMpegPlayer.kernel_clearCache();

			String cacheTemp = P2PTools.sdcardCacheDir;

			// 获取非当前使用目录的缓存目录
			if (cacheDir.equals(P2PTools.sdcardCacheDir))
				cacheTemp = internalCacheDir;

			File _tempCacheFile = new File(cacheTemp);
			if (_tempCacheFile.exists() && _tempCacheFile.isDirectory()) {
				deleteRecursive(_tempCacheFile);
			}

		}
	}

	private static boolean deleteRecursive(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursive(child);
			}
		}
		return file.delete();
	}

	/**
	 * Makes cacheDir usable as a directory: it creates a missing one, accepts an existing one, and
	 * replaces a plain file. An empty cacheDir gives false.
	 */
	private static boolean ensureCacheDir() {
		boolean success = false;
		if (!StringUtils.isEmpty(cacheDir)) {
			File _file = new File(cacheDir);
			if (!_file.exists()) {
				success = _file.mkdirs();
			} else if (_file.isDirectory()) {
				success = true;
			} else {
				if (_file.delete()) {
					success = _file.mkdirs();
				}
			}
		}

		return success;
	}

	/**
	 * Rewrites a play URL so that it is served through the local P2P proxy.
	 * 
	 * @param _vip
	 *            true:vip; false:normal
	 */
	public static String getLocalPlayAddr(String url, long _at, long _bt, long _et, long _ht, boolean _vip, String _fid, String _ps, int _useppsp2p, int _tvId, String _vid, String _p2pargs) {
		if (open) {
			String[] _tempArray = null;

			if (!StringUtils.isEmpty(url)) {
				String path = url;
				// The path is the text between "://" and the last '.', so segment 0 is the host. A
				// url with no scheme is split whole.
				if (url.indexOf("://") >= 0)
					path = url.substring(url.indexOf("://") + 3, url.lastIndexOf("."));
				_tempArray = path.split("/");
			}

			if (!StringUtils.isEmptyArray(_tempArray) && localPort != -1) {
				url = url.replace(_tempArray[0], "127.0.0.1:" + localPort);

				// Needs at least 8 segments, because segments 3, 4, 5 and 7 form the VIP info.
				if (_vip && open && _tempArray.length > 7) {
					FFMpegPlayer.kernel_setVIPInfo("&vid=" + _tempArray[3] + "&cid=" + _tempArray[4] + "&t=" + _tempArray[5] + "&QY00001=" + _tempArray[7]);
				}

				StringBuilder params = new StringBuilder();
				if (url.contains("?")) {
					params.append("&");
				} else {
					params.append("?");
				}
				params.append("host=").append(_tempArray[0]).append("&at=").append(_at).append("&bt=").append(_bt).append("&et=").append(_et).append("&ht=").append(_ht).append("&vip=").append(_vip ? 1 : 0).append("&fid=").append(_fid).append("&ps=").append(_ps).append("&useppsp2p=").append(_useppsp2p).append("&tvid=").append(_tvId).append("&vid=").append(_vid).append("&p2plog=0").append("&p2pargs=").append(_p2pargs);

				url += params.toString();
			}
		}

		return url;
	}

	/**
	 * A null context gives false. On failure, the other cache is cleared once and the space check
	 * runs again.
	 */
	public static boolean ifMemoryEnoughForP2P(Context context) {
		if (context == null) {
			return false;
		} else {
			if (!checkMemory(context)) {
				clearCacheP2P();
				return checkMemory(context);
			} else {
				return true;
			}
		}
	}

	public static boolean ifShowCleanMemoryToast(Context context) {
		if (context != null) {
			if (open) {
				if (!ifMemoryEnoughForP2P(context)) {
					return true;
				}
			}
		}

		return false;
	}

	public static void initP2P(Context context) {
		// Runs only while closed and only when the stored int KEY_CPULOCK exceeds 1000000.
		// Otherwise no paths are set and libDir stays null.
		if (!open && SharedPreferencesFactory.get("KEY_CPULOCK", 0) > 1000000) {
			try {
				libDir = context.getFilesDir().getPath() + "/iqiyisdk/";
				sdcardCacheDir = new StringBuilder(ROOT_FILE_PATH).append("mnt/sdcard").append('/').append(P2P_CACHE_FILE_PATH).toString();
				internalCacheDir = new StringBuilder(context.getFilesDir().getAbsolutePath()).append('/').append(P2P_CACHE_FILE_PATH).toString();
				// Starts on the internal directory. checkMemory may switch cacheDir later.
				cacheDir = internalCacheDir;

				if (loadNativeLibs()) {
					StringBuilder builder = new StringBuilder();
					builder.append(kernelId).append("-1.0.0").append("-").append(ConstansManager.mProfile.imei);
					kernelId = builder.toString();
					try {
						// The last argument is 1 only on the first start ever. The flag is stored
						// after kernel_start returns.
						if (SharedPreferencesFactory.get(P2P_FIRST_START, 0) == 0) {
							FFMpegPlayer.kernel_start(cacheDir, 10, kernelId, 1);
							SharedPreferencesFactory.set(P2P_FIRST_START, 1);
						} else {
							FFMpegPlayer.kernel_start(cacheDir, 10, kernelId, 0);
						}
						FFMpegPlayer.kernel_setmode(4);

						localPort = FFMpegPlayer.kernel_getPort();

						// A missing native method leaves open false instead of crashing.
						open = FFMpegPlayer.kernel_p2pSupported();
					} catch (UnsatisfiedLinkError ex) {
						open = false;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static boolean isOpen() {
		return open;
	}

	public static void pauseOfflineTask(String tvid) {
		FFMpegPlayer.kernel_pauseOfflineTask(tvid);
	}

	public static void pauseP2P() {
		if (open) {
			FFMpegPlayer.kernel_pause();
		}
	}

	public static void preloadNextTVP2P(String next_id, int timeoutPreload, int startPreload, int preloadBefore, int stopPts, int MaxlenPreload) {
		if (open) {
			FFMpegPlayer.kernel_preload(next_id, timeoutPreload, startPreload, preloadBefore, stopPts, MaxlenPreload);
		}
	}

	public static void reLoadLibs() {
		sLoaded = false;
		loadNativeLibs();
	}

	public static int removeOfflineP2P(String tvid) {
		if (open) {
			return FFMpegPlayer.kernel_removeOffline(tvid);
		}
		return 0;
	}

	public static void resumeOfflineTask(String tvid) {
		FFMpegPlayer.kernel_resumeOfflineTask(tvid);
	}

	public static void resumeP2P() {
		if (open) {
			FFMpegPlayer.kernel_resume();
		}
	}

	private static int openMode = -1;

	/**
	 * Takes effect once, and only while open. maxOffline keeps the text before its first comma,
	 * and non-numeric text becomes 3. Any open other than 1 closes P2P, and since openMode is then
	 * set, this method cannot reopen it.
	 */
	public static void setOpen(int open, String maxOffline) {
		if (P2PTools.open && openMode == -1) {
			if (maxOffline.indexOf(",") >= 0)
				maxOffline = maxOffline.substring(0, maxOffline.indexOf(","));
			FFMpegPlayer.kernel_settaskpreloadoffset(StringUtils.toInt(maxOffline, 3));

			P2PTools.open = open == 1;

			openMode = open;
		}
	}

	public static void stopP2P() {
		if (open) {
			FFMpegPlayer.kernel_stop();
		}
	}

	public static void stopPlayP2P(String stopPlayTvid) {
		if (open && !StringUtils.isEmpty(stopPlayTvid)) {
			FFMpegPlayer.kernel_stopPlay(stopPlayTvid);
		}
	}

}
