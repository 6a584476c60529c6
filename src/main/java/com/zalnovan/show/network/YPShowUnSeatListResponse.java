package com.zalnovan.show.network;

import com.calrevex.model.CommonModel;
import com.calrevex.util.StringUtils2;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowsItem;

import java.util.List;

/**
 * Session list for shows sold without seat choice. The JSON key data is read into list.
 */
public class YPShowUnSeatListResponse extends YPShowResponse implements CommonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public List<YPShowsItem> list;

    public YPShowUnSeatListResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f60d3362a61bbde9e11fb263c7720e9b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f60d3362a61bbde9e11fb263c7720e9b", new Class[0], Void.TYPE);
        }
    }

    /**
     * True when list is null or when any item has showType 2 or 3.
     */
    private boolean isOverNight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "894b2d6f99c48a1fa0123b8099b6711f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "894b2d6f99c48a1fa0123b8099b6711f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean overNight = false;
        if (this.list == null) {
            overNight = true;
        } else {
            for (YPShowsItem item : this.list) {
                if (item.showType == 2 || item.showType == 3) {
                    overNight = true;
                }
            }
        }
        return overNight;
    }

    /**
     * The calendar is shown only for more than 6 items when none has showType 2 or 3. Seven plain
     * items give true, six give false and a null list gives false.
     */
    public boolean showCalendar() {
        boolean show = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e773261121d01c8b54f6db7f5512c1f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e773261121d01c8b54f6db7f5512c1f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!(this.list == null || this.list.size() <= 6 || isOverNight())) {
            show = true;
        }
        return show;
    }

    @Override
    public void afterAnalyze() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd8a37b204dac4537bc297f3bef1ade0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd8a37b204dac4537bc297f3bef1ade0", new Class[0], Void.TYPE);
        } else if (this.list != null) {
            // Each item gets string ids copied from the numeric showId and performanceId.
            for (YPShowsItem item : this.list) {
                item.id = String.valueOf(item.showId);
                item.item_id = String.valueOf(item.performanceId);
                // The date, week and time strings are joined with no separator to form the default
                // name.
                String nameDefault = item.startTimeDateFormatted + item.startTimeWeekFormatted + item.startTimeTimeFormatted;
                // For showType 2 or 3 a non-empty server name is kept. Every other type always
                // gets the default name.
                if (item.showType == 2 || item.showType == 3) {
                    if (StringUtils2.isEmpty(item.name)) {
                        item.name = nameDefault;
                    }
                } else {
                    item.name = nameDefault;
                }
            }
        }
    }
}
