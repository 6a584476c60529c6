package com.calbefen.model.show;

import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * 演出价格实体类
 */
@Keep
public class YPShowsPrice implements Serializable, Cloneable {
    public static final String TAG = YPShowsPrice.class.getSimpleName();
    /**
     * 演出Id
     */
    public int performanceId;
    public String showId;
    /**
     * 套票Id
     */
    public int ticketClassId;


    /**
     * 是否有库存
     */
    public boolean stockable;
    public boolean set;
    /**
     * 套票张数
     */
    @SerializedName("setNumber")
    public int setNum;

    /**
     * 指定座位位置
     */
    public List<String> rectIds;

    public String rgb;
    public String color;

    public int price;

    /**
     * 商品id
     */
    public String id;

    /**
     * 类型
     */
    public int type;
    /**
     * 价格状态
     */
    public int price_status;

    /**
     * 创建时间
     */
    public int created;
    /**
     * 商品名称
     */
    public String name;
    /**
     * 商品描述
     */
    public String description;



    /**
     * 限制类型
     */
    public int limit_type;

    /**
     * 提示
     */
    public String tip;
    public long ticket_price;

    /**
     * 是否选中
     */
    public boolean isSelected = false;

    /**
     * 实际购票数量
     */
    public int buyCount = 1;


    /**
     * 可购买张数
     */
    public int number;



    /**
     * 实际支付金额
     */
    public BigDecimal sellPrice;

    /**
     * -1 is the value resetData puts back on the unit entries.
     */
    public int buy_max_unit = -1;

    /**
     * 剩余票数
     */
    public int surplus_count = -1;

    /**
     * 商品总金额
     */
    public BigDecimal totalPrice;
    public BigDecimal ticketPrice;

    /**
     * 套票里对应的数据结构
     */
    public List<YPShowsPrice> unitList;

    /**
     * 优惠信息
     */
    public List<setDiscountInfo> setDiscountInfoList;


    /**
     * 是否普通票
     *
     * @return 普通票
     */
    public boolean isNormalTicket() {
        // limit_type 0 is normal and 2 is a forced seat; any other value is neither.
        return limit_type == 0;
    }


    /**
     * 优惠信息列表
     *
     * @return 优惠信息列表
     */
    public List<setDiscountInfo> getSetDiscountInfoList() {
        return setDiscountInfoList;
    }

    /**
     * 套票里的单位列表
     *
     * @return 结构体
     */
    public List<YPShowsPrice> getUnitList() {
        return unitList;
    }

    /**
     * 是否指定座位
     *
     * @return 是否指定座位
     */
    public boolean isForceTicket() {
        return limit_type == 2;
    }

    /**
     * True only when setNum, read from "setNumber", is exactly 1. So 0 counts as not normal, and 2
     * counts as a set.
     */
    public boolean isNormal() {
        return setNum == 1;
    }

    /**
     * 价格是否显示
     *
     * @return true: 显示
     */
    public boolean isShow() {
        return price_status == 1;
    }

    /**
     * 是否售罄
     *
     * @return true: 售罄不可购买
     */
    @Deprecated
    public boolean isSellOut() {
        // The plain negation of stockable.
        return !stockable;
    }

    public void setSetDiscountInfoList(List<setDiscountInfo> setDiscountInfoList) {
        this.setDiscountInfoList = setDiscountInfoList;
    }


    public void setUnitList(List<YPShowsPrice> unitList) {
        this.unitList = unitList;
    }

    /**
     * 重置数据
     */
    public void resetData() {
        // Puts surplus_count back to its initial -1, and buy_max_unit back to -1 in each unit.
        // This object's own buy_max_unit, buyCount and isSelected are left as they are.
        surplus_count = -1;
        // A null or empty unitList means there are no units to reset.
        if (unitList != null && !unitList.isEmpty()) {
            Iterator<YPShowsPrice> iterator = unitList.iterator();
            while (iterator.hasNext()) {
                iterator.next().buy_max_unit = -1;
            }
        }

    }

    @Override
    public YPShowsPrice clone() {
        YPShowsPrice o = null;
        try {
            o = (YPShowsPrice) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.i(TAG, e.toString(), e);
        }
        return o;
    }


    /**
     * 优惠信息
     */
    @Keep
    public class setDiscountInfo implements Serializable {
        /**
         * 优惠金额
         */
        public BigDecimal discount;

        /**
         * 价格
         */
        public BigDecimal sellPrice;

        /**
         * 套票张数
         */
        public BigDecimal setNum;
    }
}
