package com.calrevex.model;

import androidx.annotation.Keep;

import com.calbefen.util.StringUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class MYFavor implements Serializable {

    public int performanceId;
    public String name;
    public String shopName;
    public String performanceTag;
    public String showTimeRange;
    public String priceRange;
    /**
     * Only "1" counts as price pending in isPriceUnSet; null, empty or any other value counts as a
     * real range.
     */
    public String priceRangeType; //价格区间类型（0表示真实的价格区间;1表示待定价）
    public double lat;
    public double lng;
    public String address;
    public String tipForList;
    public String posterUrl;
    public String seatUrl;
    public int seatType;
    public String postUrlForShare;
    public boolean self;

    public int inventoryCount;
    public String thirdPartyDesc; //第三方链接描述
    public String ticketNotes; //温馨提示
    public String detail;
    public String summary;
    public int shopId;
    public int cityId;
    public String shopUUId;
    public String shareLink;
    public int ticketStatus;
    public String allNearLink;
    public int questionBankId;
    /**
     * 0 means no question must be answered, 1 means one is required.
     */
    public int needAnswer; //0 不需要回答问题，1 需要回答问题
    public String questionHint;
    public int categoryId;

    public SaleRemindVO saleRemindVO;

    @Keep
    public class SaleRemindVO implements Serializable {
        public Long onSaleTime;
        public Integer onSaleStatus;
        public Long countdownTime;
        public Integer needRemind;
        public Boolean register;
    }
    public PerformanceLabelVO performanceLabelVO;
    public class PerformanceLabelVO implements Serializable {
        public int contentLabel;
        public int priceLabel;
        public int saleLabel;
    }
    public Integer stockOutRegister; //缺货登记状态
    public boolean limit; //是否限购

    public String cityName; //城市名
    public List<PoiInfoVO> poiInfos;

    @Keep
    public class PoiInfoVO implements Serializable {

    }

    public boolean isPriceUnSet(){
        return StringUtils.isNotEmpty(priceRangeType) && "1".equals(priceRangeType);
    }

}
