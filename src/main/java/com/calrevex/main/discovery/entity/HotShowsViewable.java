package com.calrevex.main.discovery.entity;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.calrevex.R;
import com.calrevex.model.drama.YPTypeShow;
import com.calrevex.util.ToastLocationUtils;
import com.calbefen.model.show.Drama;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Discovery section for one show category. The category's priority also serves as its adapter view
 * type.
 */
public class HotShowsViewable extends DiscoveryItem {

    @TypePriority
    public final int priority;
    @StringRes
    public int titleRes;
    public String showIds;
    public String showName;
    public List<Drama> dramas;

    public HotShowsViewable(@TypePriority int priority, @StringRes int titleRes) {
        this.priority = priority;
        this.titleRes = titleRes;
    }

    /**
     * Maps a category by its exact showName to a priority and title. Any other name returns null,
     * so callers must drop null results. show itself must not be null.
     */
    @Nullable
    public static HotShowsViewable fromShow(YPTypeShow show) {
        final HotShowsViewable data;

        if ("演唱会".equals(show.showName)) {
            data = new HotShowsViewable(4, R.string.discovery_hot_concert_title);
        } else if ("展览活动".equals(show.showName)) {
            data = new HotShowsViewable(6, R.string.discovery_hot_exhibition_title);
        } else if ("话剧音乐剧".equals(show.showName)) {
            data = new HotShowsViewable(5, R.string.discovery_hot_drama_title);
        } else if ("儿童亲子".equals(show.showName)) {
            data = new HotShowsViewable(14, R.string.discovery_hot_kid_title);
        } else if ("音乐会".equals(show.showName)) {
            data = new HotShowsViewable(15, R.string.discovery_hot_music_title);
        } else if ("舞蹈芭蕾".equals(show.showName)) {
            data = new HotShowsViewable(16, R.string.discovery_hot_dance_title);
        } else if ("戏曲艺术".equals(show.showName)) {
            data = new HotShowsViewable(17, R.string.discovery_hot_opera_title);
        } else {
            return null;
        }

        data.showIds = show.showIds;
        data.showName = show.showName;

        // keep at most 10 shows
        data.dramas = new ArrayList<>(10);
        // Copies at most the first 10 shows, in order. For example, 25 shows give 10 and 3 give 3.
        // A null or empty list gives an empty, non-null list.
        final int maxSize = ToastLocationUtils.isCollectionEmpty(show.shows) ? 0
                : show.shows.size() > 10 ? 10 : show.shows.size();
        for (int i = 0; i < maxSize; i++) {
            data.dramas.add(show.shows.get(i));
        }

        return data;

    }

    /**
     * The category priorities (4, 5, 6 and 14 to 17) stay apart from the other items' view types:
     * 0, 1, 2, 10, 18 and 19.
     */
    @Override
    public int getViewType() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || HotShowsViewable.class != o.getClass()) return false;
        HotShowsViewable that = (HotShowsViewable) o;
        // Equality rests on showIds and showName only. Both must be non-null on this object, or
        // this throws.
        return showIds.equals(that.showIds) && showName.equals(that.showName);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TypePriority {
    }
}
