package com.calrevex.adapter.drama;

import com.calrevex.activity.drama.pv.PlayData;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPShowsPrice;

import java.util.List;

/**
 * Helpers for the play (performance) and price pickers of a show.
 */
public class DramaPlayUtil {

    /** Lays the plays out in rows of three, two or one column, as their names need. */
    public static PlayData buildPlayData(List<YPShowsItem> shows) {
        return PlayData.build(shows);
    }

    public static int getTotalLineCount(PlayData data) {
        return data == null ? 0 : data.getLineCount();
    }

    /** Whether the play list has more rows than are shown folded. */
    public static boolean shouldShowMore(PlayData data) {
        return data != null && data.hasMoreLines();
    }

    /** The play already marked selected, else the first one; the list must not be empty. */
    public static int findSelectedPlayIndex(List<YPShowsItem> shows) {
        for (int i = 0; i < shows.size(); i++) {
            if (shows.get(i).isSelected) {
                return i;
            }
        }
        return 0;
    }

    /** Marks the play selected and clears any price selection left from before. */
    public static void markSelectedItem(YPShowsItem item) {
        item.isSelected = true;
        if (item.prices != null) {
            for (YPShowsPrice price : item.prices) {
                price.isSelected = false;
            }
        }
    }

    /** The first price that is not sold out, else the first price; the list must not be empty. */
    public static int findSelectedPriceIndex(List<YPShowsPrice> prices) {
        for (int i = 0; i < prices.size(); i++) {
            if (!prices.get(i).isSellOut()) {
                return i;
            }
        }
        return 0;
    }
}
