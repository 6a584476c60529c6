package com.calrevex.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

	public static int screenWidth;
	public static int screenHeight;

	public static boolean largeScreen = true;
	public static boolean isXLarge;
	public static boolean isXXLarge;
	
	/**
	 * Returns 0 if context is null and nothing is cached yet.
	 */
	public static int getScreenWidth(Context context){
		initScreenMetrics(context);
		return screenWidth;
	}

	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		// Returns 0 below KitKat or when the system dimen is missing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
			return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
		} else {
			return 0;
		}
	}
	
	/**
	 * Loads the screen size and size flags from preferences; if they are not
	 * cached yet, measures the display and stores the results.
	 * 
	 * @param context
	 */
	public static void initScreenMetrics(Context context){
		if(context == null){
			return;
		}
		// Checks memory first, then the "Calrevex" preferences, then takes a fresh measurement. Once
		// stored, the size is not measured again, so it keeps the orientation of the first
		// measurement.
		if(screenWidth <= 0 || screenHeight <= 0){
			screenWidth = PrefsUtils.getInt(context, "screenWidth", 0);
			if(screenWidth > 0){
				screenHeight = PrefsUtils.getInt(context, "screenHeight", 0);
				largeScreen = PrefsUtils.getBoolean(context, "largeScreen", false);
				isXLarge = PrefsUtils.getBoolean(context, "isXLarge", false);				
				isXXLarge = PrefsUtils.getBoolean(context, "isXXLarge", false);
			}
			if(screenWidth > 0 && screenHeight > 0){
				return;

			}
			
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			// DENSITY_HIGH is 240 dpi, and below that largeScreen is false.
			if(dm.densityDpi < DisplayMetrics.DENSITY_HIGH){
				largeScreen = false;
			}else{
				largeScreen = true;
			}
			// For example, 720x1280 sets only isXLarge, while 1080x1920 sets both. Both flags are
			// only ever set to true here.
			if(screenWidth> 700 && screenHeight > 900){
				isXLarge = true;
			}
			if(screenWidth> 1000){
				isXXLarge = true;
			}
			PrefsUtils.putInt(context, "screenWidth", screenWidth);
			PrefsUtils.putInt(context, "screenHeight", screenHeight);
			PrefsUtils.putBoolean(context, "largeScreen", largeScreen);
			PrefsUtils.putBoolean(context, "isXLarge", isXLarge);
			PrefsUtils.putBoolean(context, "isXXLarge", isXXLarge);
		}
	}
	
	public static boolean isScreenOn(Context context){
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}
	
	/** Whether the screen is on and interactive (the API 20 form of {@link #isScreenOn}). */
	public static boolean isScreenOn2(Context context){
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn();
	}
	
	public static boolean isMeizuDevice(){
		// Exact, case-sensitive match on the brand string.
		return "Meizu".equals(Build.BRAND);
	}
	
}
