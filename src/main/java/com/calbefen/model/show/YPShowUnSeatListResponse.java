package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;
import com.calbefen.util.StringUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class YPShowUnSeatListResponse extends Result<List<YPShowsItem>> implements Serializable {
    public List<YPShowsItem> list;

    private void afterAnalyze() {

        // Runs only on a non-null list. Show types 2 and 3 keep their own name unless it is empty.
        // All others are renamed to date, week and time joined, and a null part becomes the text
        // "null".
        for (YPShowsItem ypShow : list) {
            ypShow.id = String.valueOf(ypShow.showId);
            ypShow.item_id = String.valueOf(ypShow.performanceId);
            String dateAndTime = ypShow.startTimeDateFormatted + ypShow.startTimeWeekFormatted + ypShow.startTimeTimeFormatted;
            if (ypShow.showType == 2 || ypShow.showType == 3) {
                if (StringUtils.isEmpty(ypShow.name)) {
                    ypShow.name = dateAndTime;
                }

            } else {
                ypShow.name = dateAndTime;
            }
        }
    }

    private boolean isOverNight() {
        if (list != null) {
            for (YPShowsItem ypShowsItem : list) {
                if (ypShowsItem.showType == 2 || ypShowsItem.showType == 3) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }

    }

    /**
     * An empty list is refetched too, and afterAnalyze reruns on each refetch.
     */
    public List<YPShowsItem> getList() {
        if (list == null || list.isEmpty()) {
            list = getData();
            if (list != null) {
                afterAnalyze();
            }
        }
        return list;
    }

    /**
     * Needs at least 7 shows and none of type 2 or 3. It reads the field directly, so it is false
     * before getList runs.
     */
    public boolean showCalendar() {
        return list != null && list.size() > 6 && !isOverNight();
    }

}
