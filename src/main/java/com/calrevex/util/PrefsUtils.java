package com.calrevex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.calrevex.base.AbstractBaseActivity;

public class PrefsUtils {

    /**
     * A missing key or a null context gives "", not null.
     */
    public static String getString(Context ctx, String key) {
        String value = "";
        SharedPreferences sp = getPrefs(ctx);
        if (sp != null) {
            value = sp.getString(key, "");
        }
        return value;
    }

    /**
     * Every put returns false when ctx is null.
     */
    public static boolean putString(Context ctx, String key, String value) {
        boolean isSaveSuccess = false;
        SharedPreferences sp = getPrefs(ctx);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            // commit() writes synchronously and returns whether it succeeded, so every put here
            // blocks on disk.
            isSaveSuccess = editor.commit();
        }
        return isSaveSuccess;
    }

    public static int getInt(Context ctx, String key, int defValue) {
        int value = defValue;
        SharedPreferences sp = getPrefs(ctx);
        if (sp != null) {
            value = sp.getInt(key, defValue);
        }
        return value;
    }

    /**
     * value is unboxed, so a null value throws.
     */
    public static boolean putInt(Context ctx, String key, Integer value) {
        boolean isSaveSuccess = false;
        SharedPreferences sp = getPrefs(ctx);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            isSaveSuccess = editor.commit();
        }
        return isSaveSuccess;
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        boolean value = defValue;
        SharedPreferences sp = getPrefs(ctx);
        if (sp != null) {
            value = sp.getBoolean(key, defValue);
        }
        return value;
    }

    public static boolean putBoolean(Context ctx, String key, boolean value) {
        boolean isSaveSuccess = false;
        SharedPreferences sp = getPrefs(ctx);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            isSaveSuccess = editor.commit();
        }
        return isSaveSuccess;
    }

    /**
     * Boxed overload, where a null value throws when unboxed. A primitive argument selects the
     * overload above.
     */
    public static boolean putBoolean(Context ctx, String key, Boolean value) {
        boolean isSaveSuccess = false;
        SharedPreferences sp = getPrefs(ctx);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            isSaveSuccess = editor.commit();
        }
        return isSaveSuccess;
    }

	public static String getString(Context ctx, String key, String defaultValue) {
		String value = defaultValue;
        SharedPreferences sp = getPrefs(ctx);
        if (sp != null) {
            value = sp.getString(key, defaultValue);
        }
        return value;
	}

    /** The version line of the settings screen, e.g. "V8.0.1". */
    public static String getVersionText(Context context, String version) {
        return "V" + (version == null ? "" : version);
    }

    /**
     * This is the same file ConfigManager reads, so keys are shared between them.
     */
    public static SharedPreferences getPrefs(Context context) {
    	return context != null? context.getSharedPreferences("Calrevex", Context.MODE_PRIVATE) : null;
    }
    
    /*--------------------------------------- Loading 状态控制 -------------------------------------------*/
    public enum LoadingType{
    	ACTION_BAR, PAGE_LODEING;
    }
    
    public static void showLoadingState(final AbstractBaseActivity context, LoadingType type, final String loadingText, View loadingLayout){
    	switch(type){
    	case ACTION_BAR:
    		// ACTION_BAR shows nothing once the activity is finishing.
    		if(context.isFinishing()){
    			return;
    		}
    		context.showLoading(loadingText);
			break;
    	case PAGE_LODEING:
    		break;
    	}
    }
    
    public static void showLoading(final AbstractBaseActivity context, LoadingType type, final String loadingText){
    	showLoadingState(context, type, loadingText, null);
    }
    
    /**
     * Unlike hideLoading, this does not check isFinishing.
     */
    public static void dismissLoading(final AbstractBaseActivity context, View loadingLayout){
    	context.dismissloading();
    }
    
    public static void hideLoading(final AbstractBaseActivity context){
    	// Nothing is dismissed once the activity is finishing.
    	if(context.isFinishing()){
    		return;
    	}
    	context.dismissloading();
    	View loadingLayout = null;
    	dismissLoading(context, loadingLayout);
    	
    }

    public static boolean put(Context ctx, String key, boolean value) {
        return putBoolean(ctx, key, value);
    }
}
