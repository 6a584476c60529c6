package com.calrevex.activity.movie;

import android.text.TextUtils;

import com.calrevex.model.SeatInfoFeed;
import com.calrevex.model.json.ThemeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ToastUtils;

/**
 * 三层结构保存,方便取值
 * 1. 指定坐标的; 2. 保存主题的ID, 无序的  3. 保存无坐标的，随机获取
 */
public class CoordinateThemePick {
    /**
     * Created lazily by put. It stays null until the first coordinate is stored.
     */
    private Map<CoordinateKey, ThemeData> mDirect;
    private SeatThemeMap mThemeById;
    private List<ThemeData> mNoCoordinateRandom;

    public CoordinateThemePick() {
        mNoCoordinateRandom = new ArrayList<>();
        mThemeById = new SeatThemeMap();
    }

    /**
     * Equality and hash use only x and y. For example, (2, 3) hashes to 2*31+3 = 65.
     */
    static class CoordinateKey {
        int x, y;

        public CoordinateKey(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CoordinateKey that = (CoordinateKey) o;

            if (x != that.x) return false;
            if (y != that.y) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return x * 31 + y;
        }
    }

    /**
     * themeItems must not be null; the for-each loop would throw on it.
     */
    public static CoordinateThemePick getInstance(List<SeatInfoFeed.ThemeItem> themeItems) {
        CoordinateThemePick ret = new CoordinateThemePick();
        for (SeatInfoFeed.ThemeItem item : themeItems) {
            parse(item, ret);
        }
        return ret;
    }

    /**
     * themeSeats holds "x:y" pairs joined by "@". "1:2@3:4" stores (1,2) and (3,4). Pieces without
     * exactly two parts, or with non-integer parts, are skipped.
     */
    private static void parse(SeatInfoFeed.ThemeItem item, CoordinateThemePick r) {
        // Each item joins the random pool, whether or not it has coordinates, as long as its id
        // resolves to a theme.
        r.putNoCoordinateRandom(item.themid);
        if (!TextUtils.isEmpty(item.themeSeats)) {
            String[] ps = item.themeSeats.split("@");
            for (String p : ps) {
                // 1:2
                String[] ps1 = p.split(":");
                if (ps1.length == 2) {
                    try {
                        int x = Integer.valueOf(ps1[0]);
                        int y = Integer.valueOf(ps1[1]);
                        r.put(x, y, item.themid);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
    }

    private void putNoCoordinateRandom(String themeId) {
        ThemeData theme = mThemeById.getTheme(themeId);
        if (theme != null) {
            mNoCoordinateRandom.add(theme);
        }
    }

    /**
     * store by theme id
     */
    public void put(int x, int y, String themeId) {
        // A null lookup result is stored as null, which makes getIfNotExistRandom fall back to a
        // random theme.
        put(new CoordinateKey(x, y), mThemeById.getTheme(themeId));
    }

    public void put(int x, int y, ThemeData theme) {
        put(new CoordinateKey(x, y), theme);
    }

    public void put(CoordinateKey key, ThemeData value) {
        if (mDirect == null) {
            mDirect = new HashMap<>();
        }
        mDirect.put(key, value);
    }

    /**
     * An exact coordinate match wins. Otherwise a random pooled theme is returned, or null when
     * the pool is empty.
     */
    public ThemeData getIfNotExistRandom(int x, int y) {
        ThemeData ret;
        if (mDirect != null) {
            ret = mDirect.get(new CoordinateKey(x, y));
            if (ret != null) {
                return ret;
            }
        }
        return getRandom();
    }

    public ThemeData getTheme(int index) {
        ThemeData ret = null;
        if (ToastUtils.isIndexValid(mNoCoordinateRandom, index)) {
            ret = mNoCoordinateRandom.get(index);
        }
        return ret;
    }

    public ThemeData getRandom() {
        ThemeData ret = null;
        if (mNoCoordinateRandom.size() > 0) {
            int i = ToastUtils.getRandomIndex(mNoCoordinateRandom.size());
            ret = mNoCoordinateRandom.get(i);
        }
        return ret;
    }
}
