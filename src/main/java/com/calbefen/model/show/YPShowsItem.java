package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 演出场次实体类
 */
@Keep
public class YPShowsItem implements Serializable {

    public static final int TYPE_ELECTRONIC = 4;
    public static final int TYPE_EXPRESS = 2;
    public static final int TYPE_E_REDEEM = 5;
    public static final int TYPE_NAME_MOBILE_REDEEM = 7;
    public static final int TYPE_SELF = 1;

    /**
     * 价格类型
     */
    public int price_type;

    /**
     * 实名制限制
     */
    public int real_name_limit;

    /**
     * 演出时间
     */
    @SerializedName("startTime")
    public long start_time;

    public String startTimeWeekFormatted;

    public String startTimeDateFormatted;

    public String startTimeTimeFormatted;

    /**
     * 名称
     */
    public String name;

    /**
     * 系统id
     */
    public String id;

    /**
     * 演出备注
     */
    public String showNote;

    /**
     * 演出售票状态(2. 停售)
     */
    public int sale_status;

    public int vote_type;

    /**
     * 场次id
     */
    public int showId;

    /**
     * 取票列表
     */
    public List<MYShowFetchTicketMethod> deliveryList;

    /**
     * 该场次下对应的价格
     */
    public List<YPShowsPrice> prices;

    public List<Integer> ticketClassIds;

    /**
     * 该场次是否有库存
     */
    public boolean hasInventory;

    /**
     * 该场次选座方式
     */
    public int showSeatType;

    /**
     * 演出Id
     */
    public int performanceId;

    /**
     * 展示方式
     */
    public int p_type;

    /**
     * 该场选中
     */
    public boolean isSelected = false;

    /**
     * 横线类型
     */
    public int p_line;

    /**
     * 位置索引
     */
    public int p_index = -1;

    /**
     * 描述
     */
    public String desc;

    /**
     * 是否需要上传身份证
     */
    public boolean has_id_number;

    /**
     * 该场次座位图URL
     */
    public String areaSvg;

    public String item_id;


    /**
     * 该场次取票列表
     *
     * @return 取票列表
     */
    public List<MYShowFetchTicketMethod> getDeliveryList() {
        // Returns the stored list itself, so a caller that changes it changes this item too.
        return deliveryList;
    }

    public int getPIndex() {
        return p_index;
    }

    /**
     * 获取价格列表
     *
     * @return 价格列表
     */
    public List<YPShowsPrice> getPrices() {
        return prices;
    }

    public List<Integer> getTicketClassIds() {
        return ticketClassIds;
    }

    /**
     * 是否优惠价格
     *
     * @return true price_type 为 2
     */
    public boolean isCoupon() {
        // Only price_type 2 counts as a coupon price.
        return price_type == 2;
    }

    public int getPLine() {
        return p_line;
    }

    public void setPLine(int p_line) {
        this.p_line = p_line;
    }

    /**
     * 是否有库存
     *
     * @return true 有库存
     */
    public boolean isNormal() {
        // Always the exact opposite of isSellOut, since both read hasInventory only.
        return hasInventory;
    }


    /**
     * 展示方式
     *
     * @return 展示方式
     */
    public int getPType() {
        return p_type;
    }


    /**
     * 是否暂停售票
     *
     * @return true 停售
     */
    public boolean isPause() {
        // Only sale_status 2 counts as paused; any other value, including 0, reads as on sale.
        return sale_status == 2;
    }

    /**
     * 是否无实名制限制
     *
     * @return true real_name_limit 为 0
     */
    public boolean isRealBuy() {
        // Any nonzero real_name_limit means a limit applies, whatever its value.
        return real_name_limit == 0;
    }


    /**
     * 获取当前演出场次类型
     *
     * @return 0: 其他类型 1: showType 为 1 且无备注 2: showType 为 1 且有备注 3: showType 为 2 或 3
     */
    public int lineType() {
        // showType is declared further down but starts at 0, so an item whose showType was never
        // set yields 0 here. Only showType 1 looks at showNote, so a note changes 1 into 2 and
        // nothing else.
        if (showType == 1) {
            if (StringUtils.isEmpty(showNote)) {
                return 1;
            }
            return 2;
        }
        if (showType == 2 || showType == 3) {
            return 3;
        }
        return 0;
    }


    /**
     * A value outside 1 to 3 makes lineType return 0.
     */
    public int showType;

    /**
     * 该场次是否可选座位
     *
     * @return 是否可以选择座位
     */
    public boolean isSelectSeat() {
        // showSeatType 1 is the only value that allows seat picking.
        return showSeatType == 1;
    }


    /**
     * 该场次是否已售罄
     *
     * @return true 无库存
     */
    public boolean isSellOut() {
        return !hasInventory;
    }

    /**
     * Keeps the caller's list reference as it is; later edits to that list show up here.
     */
    public void setDeliveryList(List<MYShowFetchTicketMethod> deliveryList) {
        this.deliveryList = deliveryList;
    }

    public void setPIndex(int index) {
        p_index = index;
    }

    public void setPType(int p_type) {
        this.p_type = p_type;
    }

    public void setPrices(List<YPShowsPrice> prices) {
        this.prices = prices;
    }


    public void setTicketClassIds(List<Integer> ticketClassIds) {
        this.ticketClassIds = ticketClassIds;
    }
}
