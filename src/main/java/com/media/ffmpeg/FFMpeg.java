package com.media.ffmpeg;

import android.util.Log;

import org.velreren.android.coreplayer.utils.AndroidInfos;

/**
 * Loads the native FFmpeg libraries once per process. The state is static, so every instance
 * shares it.
 */
public class FFMpeg {

	private static final String TAG = "FFMpeg";

	private static FFMpeg _instance;

	private FFMpeg() {
	}

	public static FFMpeg getInstance() {
		if (_instance == null)
			_instance = new FFMpeg();
		return _instance;
	}

	private static boolean sLoaded;
	private static boolean isSupport;
	private static String mSoFilePath;

	/**
	 * 加载ffmpeg_qiyi.so, ffmpeg_jni_qiyi_NORMAL.so
	 */
	private void loadLibs() {
		// Tries the NEON build first, then VFP. sLoaded is set even after a failed load, so the
		// load is not retried until reLoadLibs.
		if (!sLoaded) {
			try{
				if (AndroidInfos.ifSupprotNeon()) {
					// With no path, each library is loaded by name from the app's own library
					// path.
					if(null == mSoFilePath || "".equals(mSoFilePath)){
						System.loadLibrary("ffmpeg_qiyi_neon");
						System.loadLibrary("ffmpeg_jni_qiyi_NORMAL_neon");
					}else {
						// The path is joined directly to the file name, so it needs a trailing
						// separator: "dir/" gives "dir/libffmpeg_qiyi_neon.so".
						System.load(mSoFilePath + "libffmpeg_qiyi_neon.so");
						System.load(mSoFilePath + "libffmpeg_jni_qiyi_NORMAL_neon.so");
					}
					Log.d (TAG, "ffmpeg_qiyi_neon");
					isSupport = true;
				}else if(AndroidInfos.ifSupprotVfp())
				{
					if(null == mSoFilePath || "".equals(mSoFilePath)){
						System.loadLibrary("ffmpeg_qiyi_vfp");
						System.loadLibrary("ffmpeg_jni_qiyi_NORMAL_vfp");
					}else {
						System.load(mSoFilePath + "libffmpeg_qiyi_vfp.so");
						System.load(mSoFilePath + "libffmpeg_jni_qiyi_NORMAL_vfp.so");
					}
					isSupport = true;
				}else
					isSupport = false;
			}
			catch (UnsatisfiedLinkError e)
			{
				Log.d(TAG, "Couldn't load lib: " + e.getMessage());
				isSupport = false;
			}
			sLoaded = true;
		}
	}
    
	public boolean isLoadLibs(){
		if(!sLoaded ){
			loadLibs();
		}
		// True only if one variant's pair of libraries loaded without error.
		return sLoaded && isSupport;
	}

	public void reLoadLibs() {
		sLoaded = false;
		loadLibs();
	}

	/**
	 * Takes effect only on the next load, so call it before the first isLoadLibs or follow it with
	 * reLoadLibs.
	 */
	public void setFilePath(String soFilePath){ mSoFilePath = soFilePath;}
}
