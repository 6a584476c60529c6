package com.calrevex.util;

import android.content.SharedPreferences;
import android.util.Log;

import com.calrevex.model.json.AppShareContext;
import com.calrevex.model.json.ShareItem;
import com.calrevex.model.json.SharePlatform;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ShareManager {
	
	public static final String TAG = "l";
	public static ShareManager instance;
	public static SharePlatform sharePlatform;
	public Gson gson;
	public AppShareContext shareContext;
	
	public static ShareManager getInstance(){
		if(instance == null){
			instance = new ShareManager();
		}
		return instance;
	}

	public ShareManager(){
		gson = DensityUtil.getGson();
	}
	
	// default share texts for each platform
	static {
		// Built-in per-platform templates, where the %-prefixed words are placeholders. blog sets
		// no title.
		sharePlatform = new SharePlatform();
		
		ShareItem weixin = new ShareItem();
		sharePlatform.weixin = weixin;
		weixin.channel = "weixin";
		weixin.title = "%songname - %songer";
		weixin.content = "来自《%moviename》- 示例应用";
		
		ShareItem pengyouquan = new ShareItem();
		sharePlatform.pengyouquan = pengyouquan;
		pengyouquan.channel = "pengyouquan";
		pengyouquan.title = "%songname - %songer";
		pengyouquan.content = "来自《%moviename》- 示例应用";
		
		ShareItem qq = new ShareItem();
		sharePlatform.qq = qq;
		qq.channel = "qq";
		qq.title = "%songname - %songer";
		qq.content = "来自《%moviename》- 示例应用";
		
		ShareItem blog = new ShareItem();
		sharePlatform.blog = blog;
		blog.channel = "blog";
		blog.content = "%songname 来自#%moviename#- @示例应用网";
	}
	
	/**
	 * Once a value has been parsed, the cached one is returned. Missing or malformed stored data
	 * gives null and is read again on the next call.
	 */
	public AppShareContext getShareContext(SharedPreferences preferences){
    	if(shareContext != null){
    		return shareContext;
    	}
        String appShareContextData = preferences.getString("custom_service_share_content_data", null);
        if(appShareContextData != null){
            try {
            	shareContext = gson.fromJson(appShareContextData, AppShareContext.class);
            } catch (JsonSyntaxException e) {
    			Log.i(TAG, e.toString(), e);
            }
        }
        return shareContext;
    }
    
    public boolean isShareContextNewer(SharedPreferences preferences, AppShareContext appShareContext){
        // The comparison is strictly greater, so an equal version is not saved. With nothing
        // stored, the version must be at least 1. A null appShareContext throws.
        return appShareContext.appShareContextVersion > getShareContextVersion(preferences);
    }
    
    public int getShareContextVersion(SharedPreferences preferences){
        return preferences.getInt("custom_service_share_content_version", 0);
    }
    
    /**
     * The memory cache is updated first. apply() stores version and data in one edit, visible at
     * once and written to disk in the background.
     */
    public boolean saveShareContext(SharedPreferences preferences, AppShareContext appShareContext){
    	boolean isNewer = isShareContextNewer(preferences, appShareContext);
        if(isNewer){
        	shareContext = appShareContext;
        	String appShareContextData = gson.toJson(appShareContext);
            preferences.edit()
                    .putInt("custom_service_share_content_version", appShareContext.appShareContextVersion)
                    .putString("custom_service_share_content_data", appShareContextData)
                    .apply();
        }
        return isNewer;
    }
}
