package com.zalnovan.show;

import com.calrevex.util.StringUtils2;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.show.model.MYShowFetchTicketMethod;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class YPShowsItem implements UnProguardable, Serializable {
    public static final int TYPE_SELF = 1;
    public static final int TYPE_EXPRESS = 2;
    public static final int TYPE_ELECTRONIC = 4;
    public static final int TYPE_E_REDEEM = 5;
    public static final int TYPE_NAME_MOBILE_REDEEM = 7;

    public YPShowsItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b9c070d1d86ac21f0b9896724b2a71e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b9c070d1d86ac21f0b9896724b2a71e", new Class[0], Void.TYPE);
        } else {
            this.isSelected = false;
            this.isBuyMoreTicket = false;
            // The defaults are set only when no replacement runs. p_index starts at -1 rather than
            // 0, so index 0 stays distinct from unset.
            p_index = -1;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Java serialization of this map works as long as its keys and values stay Integer and
     * Boolean.
     */
    public HashMap<Integer, Boolean> ticketIdHasInventoryMap;

    public int sale_status;
    public String showNote;
    public boolean is_pause;
    private int p_line;
    private int p_type;
    private int p_index;
    public int showSeatType;//1选座,2,非选座
    public int stage;//演出阶段
    public int vote_type;          //投票类型
    public String vote_type_name;
    public int inhand_type;
    public String item_id;          //			套系Id
    public String name;       //			演出套系名称
    public int price_type;          		//门票类型
    public String tariff_begin;  //		结算价起
    public String tariff_end;          //		结算价止
    public long open_time;      //			开卖时间
    public long close_time;     //			结束售卖时间

    public int seat_person;
    public int tariff_type;    //				是否有结算价
    public int tariff_step;    // 			结算价加幅
    public boolean through;       //		是否为票夹模式
    public int area_width;     //			区域地图宽
    public int area_height;    //			区域地图高
    public int check_in;

    public int real_name_limit; //	0:无限制
    public boolean has_id_number;
    public String need_real_name;
    /**
     * Gson maps these two fields to the keys startTime and endTime. Renaming the Java fields keeps
     * the keys, but changing the annotations changes them.
     */
    @SerializedName("startTime")
    public long start_time;
    @SerializedName("endTime")
    public long end_time;
    public String ticket_addr;

    public int showId;
    public int performanceId;
    public String svg_data;

    public String startTimeWeekFormatted;
    public String startTimeDateFormatted;
    public String startTimeTimeFormatted;

    public int ticket_src; // 票源地

    public boolean hasInventory;// 是否有库存
    public boolean isSelected;
    public boolean isBuyMoreTicket;

    public int showType;
    public List<Integer> ticketClassIds;//档期的全部ticket_class_id


    public String venue_tp_id;//场馆id
    public int stop_type;//停止发货类型
    public String areaSvg;
    public int checkin;
    public List<YPShowsArea> areas;
    public String desc;
    public List<YPShowsPrice> prices;
    public String id;
    public List<MYShowFetchTicketMethod> deliveryList;
    /**
     * The delivery of the show's tickets: the ways offered (types) and the express fee.
     */
    public YPShowsDelivery delivery;
    public int sold_out_status;//	是否售罄
    public String areaUrl;
    public String show_no;


    public int getPLine() {
        return p_line;
    }

    public void setPLine(int showLine) {
        this.p_line = showLine;
    }

    public void setPType(int showType) {
        this.p_type = showType;
    }

    public int getPType() {
        return p_type;
    }

    public void setPIndex(int showIndex) {
        this.p_index = showIndex;
    }

    public int getPIndex() {
        return p_index;
    }


    public boolean isCoupon() {
        return price_type == 2;
    }

    public boolean isSelectSeat() {
        return showSeatType == 1;
    }


    /**
     * This reads sale_status, not the is_pause field, and nothing here keeps the two in step.
     */
    public boolean isPause() {
        return this.sale_status == 2;
    }

    /**
     * isSellOut and isNormal are exact opposites and both come only from hasInventory;
     * sold_out_status is not consulted.
     */
    public boolean isSellOut() {
        return !hasInventory;
    }

    public boolean isNormal() {
        return hasInventory;
    }

    public boolean isRealBuy() {
        return this.real_name_limit == 0;
    }


    // 是否没有价格
    public boolean isPriceEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12f56ccfd561cae796fc6a3f531c7e62", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12f56ccfd561cae796fc6a3f531c7e62", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A null price list counts the same as an empty one.
        return prices == null || prices.size() <= 0;
    }

    // 获取行数
    public int lineCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a2aa0a664fe4f259878b367b0a23a5f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a2aa0a664fe4f259878b367b0a23a5f", new Class[0], Integer.TYPE)).intValue();
        } else if (showType == 1) {
            // This is paired with lineType. showType 1 gives 3 lines with a non-blank note and 2
            // without it; showType 2 or 3 gives 1; any other value gives 0. Change both methods
            // together.
            return StringUtils2.isNotBlank(showNote) ? 3 : 2;
        } else if (showType == 2 || showType == 3) {
            return 1;
        } else {
            return 0;
        }
    }

    // 获取类型
    public int lineType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62c172912cb113c67d25c3d93b03ec8d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62c172912cb113c67d25c3d93b03ec8d", new Class[0], Integer.TYPE)).intValue();
        } else if (showType == 1) {
            // This uses the same note test as lineCount. showType 1 maps to type 1 with a note and
            // type 2 without; showType 2 or 3 maps to 3; other values map to 0.
            return StringUtils2.isNotBlank(showNote) ? 1 : 2;
        } else if (showType == 2 || showType == 3) {
            return 3;
        } else {
            return 0;
        }
    }
}
