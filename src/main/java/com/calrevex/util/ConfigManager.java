package com.calrevex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrevex.activity.movie.PlayDateIconHelper;
import com.calrevex.model.json.BarCode;
import com.calrevex.model.json.ConfigData;
import com.calrevex.model.json.InsOpenCountFeed;
import com.calrevex.model.json.ScoreReward;
import com.calrevex.model.json.SeatChecker;
import com.calrevex.model.json.ThemeData;

/**
 * 读取保存在本地的各项配置信息
 */
public class ConfigManager {
    public static ConfigManager instance;
    
    public SharedPreferences preferences;
	public static InsOpenCountFeed feed;

    /**
     * Created lazily from AppContextHolder.appContext, which must already be set.
     */
    public static ConfigManager getInstance() {
        if(instance == null){
            instance = new ConfigManager(AppContextHolder.appContext);
        }
        return instance;
    }

    public ConfigManager(Context context) {
    	preferences = context.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
    	// feed is static, so it is loaded once per process. Later instances reuse it until
    	// loadConfig is called again.
    	if(feed == null){
    		loadConfig();
    	}
    }
    
    /**
     * loadConfig does not fill config, so this returns whatever feed.config currently holds.
     */
    public ConfigData getConfig(){
    	return feed.config;
    }
    
    /** The seat-selection check of the config, or null when none is stored. */
    public SeatChecker getSeatChecker(){
    	return feed == null ? null : feed.seatcheck;
    }

    /** The seat-map themes of the config, or null when none are stored. */
    public java.util.List<ThemeData> getThemeList(){
    	return feed == null ? null : feed.theme;
    }

    public final void loadConfig(){
    	feed = new InsOpenCountFeed();
    	feed.seatcheck = SeatChecker.readPreferences(preferences);
    	feed.barcode = BarCode.readPreferences(preferences);

        // ShareManager caches its result, so later preference changes reach it only through
        // saveShareContext.
        feed.appShareContext = ShareManager.getInstance().getShareContext(preferences);
        feed.playDateIconList = PlayDateIconHelper.readPreferences();
        feed.theme = ThemeData.readPreference(preferences);
        feed.scoreReward = ScoreReward.readPreferences(preferences);
        feed.moviedomContent = preferences.getString("custom_service_show_moviedom_content", null);
    }

}
