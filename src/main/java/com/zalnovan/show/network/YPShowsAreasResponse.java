package com.zalnovan.show.network;

import com.calrevex.model.CommonModel;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;
import com.zalnovan.show.YPShowsArea;
import com.zalnovan.show.YPShowsDelivery;
import com.zalnovan.show.YPShowsPrice;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * Area and sale data for one show. The JSON key data is read into areas.
 */
public class YPShowsAreasResponse extends YPResponse implements CommonModel, UnProguardable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int area_height;
    public int area_width;
    @SerializedName("data")
    public List<YPShowsArea> areas;
    public int check_in;
    public int checkin;
    public long close_time;
    public YPShowsDelivery delivery;
    public String desc;
    public String edit_step;
    public long end_time;
    public String grab_start_time;
    public boolean has_id_number;
    public String id;
    public int inhand_type;
    public boolean isBuyMoreTicket;
    public String is_answer;
    public boolean is_pause;
    public String is_tariff;
    public String is_visible;
    public String item_id;
    public String name;
    public String name_en;
    public String need_real_name;
    public long open_time;
    public int price_type;
    public List<YPShowsPrice> prices;
    public int real_name_limit;
    public int sale_status;
    public String seat_person;
    public String show_no;
    public int sold_out_status;
    public int stage;
    public long start_time;
    public String step_num;
    public int stop_type;
    public String svg_data;
    public String tariff_begin;
    public String tariff_end;
    public int tariff_step;
    public int tariff_type;
    public String ticket_addr;
    public int ticket_src;
    public String venue_chart_id;
    public String venue_chart_template;
    public String venue_tp_id;
    public int vote_type;
    public String vote_type_name;

    public YPShowsAreasResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d5fd5d41f47c89acfeb0965cb2d64cf", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d5fd5d41f47c89acfeb0965cb2d64cf", new Class[0], Void.TYPE);
            // A patched constructor returns here, so the assignment below runs only when no patch
            // applies.
            return;
        }
        this.isBuyMoreTicket = false;
    }

    /**
     * price_type 2 is the only value treated as a coupon.
     */
    public boolean isCoupon() {
        return this.price_type == 2;
    }

    /**
     * True only for a non-null, non-empty areas list.
     */
    public boolean isSelectSeat() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ba49dcb52526f4e953d13b39f52a829", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ba49dcb52526f4e953d13b39f52a829", new Class[0], Boolean.TYPE)).booleanValue() : this.areas != null && this.areas.size() > 0;
    }

    /**
     * isNormal, isPause and isSellOut read sale_status 1, 2 and 3, so any other value makes all
     * three false. The is_pause field is not consulted.
     */
    public boolean isPause() {
        return this.sale_status == 2;
    }

    public boolean isSellOut() {
        return this.sale_status == 3;
    }

    public boolean isNormal() {
        return this.sale_status == 1;
    }

    @Override
    public void afterAnalyze() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c51f1f2a99e28ec2055cad998c6afb3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c51f1f2a99e28ec2055cad998c6afb3b", new Class[0], Void.TYPE);
        } else {
            // Copies the numeric sareaId and showId of each area into its string id and show_id. A
            // null or empty areas list is skipped.
            if (this.areas != null && this.areas.size() > 0) {
                for (int i = 0; i < this.areas.size(); i++) {
                    YPShowsArea area = this.areas.get(i);
                    area.id = String.valueOf(area.sareaId);
                    area.show_id = String.valueOf(area.showId);
                }
            }
        }
    }
}
