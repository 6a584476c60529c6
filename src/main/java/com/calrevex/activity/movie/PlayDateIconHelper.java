package com.calrevex.activity.movie;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calrevex.model.json.PlayDateIconList;
import com.calrevex.util.AppContextHolder;
import com.calrevex.util.ToastLocationUtils;
import com.calbefen.util.PrefsStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PlayDateIconHelper {
    public static final String system_config_select_icon_json = "system_config_select_icon_json";
    public static List<PlayDateIconList> mCache;

    public static void getMovieIcon(PlayDateIconHelper.Callback callback) {
        PlayDateIconList result = getSelected("movieDis");
        if (result != null) {
            downloadSingle(result,callback);
        }
    }


    /**
     * Nothing happens when no matching entry exists.
     */
    public static void getSelectedIcon(boolean isSelected,PlayDateIconHelper.Callback callback) {
        if (isSelected) {
            getSelected(callback);
        }else {
            getUnSelected(callback);
        }
    }


    public static void getUnSelected(final PlayDateIconHelper.Callback callback) {
        PlayDateIconList result = getSelected("selected_N");
        if (result != null) {
            downloadSingle(result,callback);
        }
    }


    public static void getSelected(final PlayDateIconHelper.Callback callback) {
        PlayDateIconList result = getSelected("selected_Y");
        if (result != null) {
            downloadSingle(result,callback);
        }
    }


    public static void downloadSingle(PlayDateIconList result, final Callback callback) {
        if (result.iconUrl != null) {
            String imgIcon = result.iconUrl.imgIcon;
        }
    }

    public interface Callback{
        void callback(Bitmap bitmap);
    }

    public static PlayDateIconList getSelected(String tag) {
        // A null cache is re-read from preferences on every lookup until something is stored.
        if (mCache == null) {
            mCache = readPreferences();
        }
        if (mCache != null) {
            for(PlayDateIconList iconList: mCache){
                // The tag must not be null. With duplicate tags, the first entry wins.
                if (tag.equals(iconList.tag)) {
                    return iconList;
                }
            }
        }
        return null;
    }

    public static List<PlayDateIconList> readPreferences() {
        Gson gson = ToastLocationUtils.getGson();
        String json= PrefsStore.getInstance(AppContextHolder.appContext).getString(system_config_select_icon_json);
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken keeps the List element type, so Gson builds PlayDateIconList objects
            // and not generic maps.
            return  gson.fromJson(json,new TypeToken<List<PlayDateIconList>>(){}.getType());
        }
        return null;
    }

    public static SharedPreferences.Editor writePreferences(SharedPreferences.Editor editor,List<PlayDateIconList> lists) {
        // An empty list leaves both the cache and the stored JSON as they were. A null list throws
        // here.
        if (!lists.isEmpty()) {
            // The cache is replaced before the caller applies the editor, so lookups see the new
            // list even if it is never saved.
            mCache=lists;
            editor.putString(system_config_select_icon_json, ToastLocationUtils.getGson().toJson(lists));
            preDownloadCache(lists);
        }
        return editor;
    }

    public static void preDownloadCache(List<PlayDateIconList> lists) {
        if (lists != null) {
            for (PlayDateIconList iconList :lists) {
                downloadSingle(iconList,null);
            }
        }
    }

}
