package org.teldetix.playsdk.utils;

import android.content.Context;
import android.os.Build;

import com.media.ffmpeg.MediaDecoder;

import dalvik.system.DexClassLoader;

import java.io.File;

import org.velreren.android.coreplayer.utils.AndroidInfos;

public class HardWareDecodeInfos {
	private static int hwDecodeCapability = -1;
	/**
	 * On API 16 and above, loads MediaHardwareDecoder from hardwaredecode.jar in the private dex
	 * directory and returns its capability. An older API, or any load or instantiation failure,
	 * gives 0. An unparsable SDK string counts as 10.
	 */
	private static synchronized int loadDecodeCapability(Context context) {
		
		if (StringUtils.toInt(Build.VERSION.SDK, 10) >= 16) {

			File dexpath = new File(context.getDir("dex", Context.MODE_PRIVATE),
					"hardwaredecode.jar");
			File dexOutputDir = context.getDir("outdex", Context.MODE_PRIVATE);
			final String LIB_CORE_PATH = "org.velreren.android.hardwaredecode.MediaHardwareDecoder";
			DexClassLoader classloader = new DexClassLoader(
					dexpath.getAbsolutePath(), dexOutputDir.getAbsolutePath(),
					null, context.getClassLoader());
			Class libProviderClazz = null;
			try {
				libProviderClazz = classloader.loadClass(LIB_CORE_PATH);
				DebugLog.log("HardWareDecodeInfos",libProviderClazz.toString());
				return ((MediaDecoder) libProviderClazz.newInstance()).getCapbility();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return 0;
	}
	
	/**
	 * Needs NEON or VFP. The capability is cached after the first call, including 0, so a failed
	 * load is never retried. Returns true only for a capability of at least 16.
	 */
	public static boolean isSupportHWDecodeUseNative(Context context) {
		if(AndroidInfos.ifSupprotNeon() || AndroidInfos.ifSupprotVfp()){
			if(hwDecodeCapability == -1){
				hwDecodeCapability = loadDecodeCapability(context);
			}
			if (hwDecodeCapability >= 16)
				return true;
			else
				return false;
		}
		return false;
	}

}
