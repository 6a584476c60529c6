package com.meituan.android.movie.tradebase.statistics;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Looks up statistics bid strings. The map is loaded on the first getBid call and kept in a static
 * field from then on.
 */
public final class StatisticsMapLoader {

    public static HashMap<String, String> statisticsMap;

    public static String getBid(Context context, String bidKey) {
        if (statisticsMap == null) {
            statisticsMap = loadStatisticsMap(context);
            // Defaults are written after loading, so they replace any loaded entries with the same
            // keys.
            initDefaultMap();
        }
        if (statisticsMap == null) {
            return "";
        }
        // A CopyWriterStore text for bidKey takes precedence. The map value is only the fallback
        // and is null for unknown keys.
        return CopyWriterStore.getInstance().getTextOrDefault(bidKey, statisticsMap.get(bidKey));
    }

    @Nullable
    public static String getMapPath(@NonNull Context context) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(R.styleable.MovieStatisticMapPath);
        return typedArray.getString(R.styleable.MovieStatisticMapPath_statisticMapPath);
    }

    // Instantiates the class named by the theme attribute and takes its initMap() result
    public static HashMap<String, String> loadStatisticsMap(@NonNull Context context) {
        HashMap<String, String> map = new HashMap<>();
        String path = getMapPath(context);
        // When the theme sets no class name, the map is empty and holds only the defaults.
        if (TextUtils.isEmpty(path)) {
            return map;
        }
        Class<?> clazz = null;
        try {
            clazz = Class.forName(path);
        } catch (Exception ignored) {
            return map;
        }
        // The named class needs a no-argument constructor, which may be private, and a public
        // initMap(). The four listed reflection failures give an empty map.
        try {
            Constructor cst = clazz.getDeclaredConstructor();
            cst.setAccessible(true);
            Method method = clazz.getMethod("initMap");
            Object instance = cst.newInstance();
            Object result = method.invoke(instance);
            map = (HashMap<String, String>) result;
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException ignored) {
            map = new HashMap<>();
        }
        return map;
    }

    public static void initDefaultMap() {
        statisticsMap.put("BID_MOVIE_SHOW_CLICK_FLOW_LAYOUT_SWITCH", "b_b8pbttbj");
        statisticsMap.put("BID_MOVIE_SHOW_VIEW_SHOW_FLOW_LAYOUT", "b_yu82e2sf");
    }

    /**
     * The log methods below have empty bodies, so calling them has no effect.
     */
    public static void logPage(String pageName) {
    }

    public static void logTag(String tag1, String tag2, String tag3) {
    }

    public static void logEvent(String eventType, String eventTag, @Nullable Map<String, Object> logParams) {
    }

    public static void logEventWithId(String eventType, String eventTag, @Nullable Map<String, Object> logParams, String bid) {
    }

    public static void logEventData(String urlEvent, @Nullable Map<String, Object> logParams) {
    }

    public static void logClick(String tag) {
    }

    public static void logClickEvent(String clickTag, String page, @Nullable Map<String, Object> logParams, String bid) {
    }

    public static void logClickData(String cid, @Nullable Map<String, Object> logParams) {
    }

    public static void logViewData(String cid, @Nullable Map<String, Object> logParams) {
    }

}
