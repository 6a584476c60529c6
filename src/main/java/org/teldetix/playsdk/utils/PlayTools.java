package org.teldetix.playsdk.utils;

/**
 * Process-wide volume state. A mCurrentVolume of 0 means unknown, not muted.
 */
public class PlayTools {

	private static boolean silence = false;
	private static boolean adsSilence = false;
	private static int mCurrentVolume = 0;

	private static float batteryPercent = 0;

	/**
	 * Unmuting with no known volume falls back to half of MAX_VOLUME, so it never unmutes to 0.
	 */
	private static void applyVolume() {
		if (!silence && mCurrentVolume == 0) {
			mCurrentVolume = ConstansManager.MAX_VOLUME / 2;
		}

		ConstansManager.setVolume(silence ? 0 : mCurrentVolume);
	}

	/**
	 * Non-positive input keeps the previous level and is capped at MAX_VOLUME. Only 0 mutes, while
	 * a negative value unmutes.
	 */
	public static void changeCurrentVolume(int volume) {
		mCurrentVolume = (volume > 0) ? volume : mCurrentVolume;

		if (mCurrentVolume > ConstansManager.MAX_VOLUME)
			mCurrentVolume = ConstansManager.MAX_VOLUME;

		silence = (volume == 0);

		applyVolume();
	}

	public static boolean getAdsSlience() {
		if (!adsSilence && mCurrentVolume == 0) {
			mCurrentVolume = ConstansManager.mCurrentVolume;
		}
		return adsSilence;
	}

	public static float getBatteryPercent() {
		return batteryPercent;
	}

	public static int getCurrentVolume() {
		// 0 is unknown: start from the device's level, as getSlience does (a volume key pressed
		// before anything read it went from 0, i.e. to 1)
		if (mCurrentVolume == 0) {
			mCurrentVolume = ConstansManager.mCurrentVolume;
		}
		return mCurrentVolume;
	}

	/**
	 * Lazily takes the volume from ConstansManager and treats a value that is still 0 as silent.
	 */
	public static boolean getSlience() {
		if (!silence && mCurrentVolume == 0) {
			mCurrentVolume = ConstansManager.mCurrentVolume;
			if (mCurrentVolume == 0)
				silence = true;
		}
		return silence;
	}

	public static void setAdsSlience(boolean ads) {
		adsSilence = ads;
		setAdsVolume();
	}

	public static void setAdsVolume() {
		ConstansManager.setAdsVolume(adsSilence ? 0 : getCurrentVolume());
	}

	public static void setBatteryPercent(float bat) {
		batteryPercent = bat;
	}

	public static void setSlience(boolean slience) {
		silence = slience;
		applyVolume();
	}

}
