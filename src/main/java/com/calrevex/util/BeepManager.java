package com.calrevex.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.calrevex.R;

import java.util.HashMap;

public class BeepManager {
	private static final long VIBRATE_DURATION = 200L;
	private HashMap<Integer, Integer> soundPoolMap;
	private int streamVolume;
	private SoundPool soundPool;
	private Context context;
	private boolean playBeep = true;
	public static final int Finish_CODE_BEEP = 1;

	public BeepManager(Context context) {
		this.context = context;
	}

	/**
	 * The music volume is read once here. Later volume changes are not picked up.
	 */
	public void init() {
		AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		streamVolume = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
		initBeepSound();
	}

	public void initBeepSound() {
		if (soundPool == null) {
			// At most 10 sounds can play at once.
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
			soundPoolMap = new HashMap<Integer, Integer>();
			loadSfx(context, R.raw.beep, Finish_CODE_BEEP);
		}
	}

	public void loadSfx(Context context, int raw, int sound) {
		// Maps the caller's sound code to the SoundPool id. Loading is asynchronous, so playing
		// right away may be silent.
		soundPoolMap.put(sound, soundPool.load(context, raw, 1));
	}

	public void play(int sound, int loop) {
		// The code must have been loaded by loadSfx. Otherwise unboxing the null id throws.
		soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1, loop, 1.0f);
	}

	public void playVibrate() {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATE_DURATION);
	}
	
	/**
	 * Does nothing before init or after realse.
	 */
	public void playBeepSoundAndVibrate(int sound) {
		if(soundPool != null){
			play(sound, 0);
			playVibrate();
		}
	}
	
	/**
	 * Nulling the pool lets initBeepSound build a new one later.
	 */
	public void realse(){
		if(soundPool != null){
			soundPool.release();
			soundPool = null;
		}
	}
}
