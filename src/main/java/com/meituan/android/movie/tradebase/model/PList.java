package com.meituan.android.movie.tradebase.model;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 可售排期日期与价格列表
 */
@Keep
public class PList implements Serializable {

    /**
     * ticketStatus codes. Only PAUSED and STOPPED block purchase, and only UNSUPPORTED makes
     * purchase unsupported. FULL and PREFERENTIAL pass both checks.
     */
    public static final int TICKET_STATUS_NORMAL = 0;
    public static final int TICKET_STATUS_FULL = 1;
    public static final int TICKET_STATUS_STOPPED = 2;
    public static final int TICKET_STATUS_PAUSED = 3;// 定时发售
    public static final int TICKET_STATUS_UNSUPPORTED = 4;
    public static final int TICKET_STATUS_PREFERENTIAL = 5;

    /**
     * Only 1 allows direct entry. Any other value, not just 0, disallows it.
     */
    public static final int TYPE_ALLOW_ENTER_SHOW_SEAT = 1;
    public static final int TYPE_DISALLOW_ENTER_SHOW_SEAT = 0;

    @Nullable
    public String zeroFlag;  // 0折
    @Nullable
    public String preShowTag; //原点映,
    @Nullable
    public String showTag; // 即将上映等等
    @Nullable
    public String extraDesc; // 版本 + 特殊场次
    @Nullable
    public String extraDescNew; // 多三个
    @SerializedName(value = "tm")
    public String time;
    public String seqNo;
    public String sellPr;
    public String sellPrSuffix;
    @SerializedName(value = "th")
    public String hallName; // 影厅名

    public String vipPrice; //超值购价格
    public String vipPriceName; // 超值购
    public String vipPriceNameNew; // 三个其中
    public boolean showTypeHighLight; // 版本高亮
    public boolean hallTypeHighLight; // 影厅高亮

    @SerializedName(value = "dt")
    public String date;
    @SerializedName(value = "lang")
    public String language;
    @SerializedName(value = "tp")
    public String type;
    public int enterShowSeat; //是否允许直接进入
    public String preTag;//“预告片”标签，无则不显示
    public int reservedMin;//预留时间，小于0则不显示

    public int ticketStatus;
    @Nullable
    public String forbiddenTip;

    /**
     * These are source-only markers with no value list, so nothing checks which ints are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnterShowSeat {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TicketStatus {
    }

    public static boolean allowsSelection(@EnterShowSeat int enterShowSeat) {
        return enterShowSeat == TYPE_ALLOW_ENTER_SHOW_SEAT;
    }

    public static boolean isPurchaseAvailable(@TicketStatus int ticketStatus) {
        return ticketStatus != TICKET_STATUS_PAUSED && ticketStatus != TICKET_STATUS_STOPPED;
    }

    public static boolean isPurchaseSupported(@TicketStatus int ticketStatus) {
        return ticketStatus != TICKET_STATUS_UNSUPPORTED;
    }

    public boolean allowsSelection() {
        return allowsSelection(enterShowSeat);
    }

    public boolean isPurchaseAvailable() {
        return isPurchaseAvailable(ticketStatus);
    }

    public boolean isPurchaseSupported() {
        return isPurchaseSupported(ticketStatus);
    }

    /**
     * True if any one of the three tags is non-empty.
     */
    public boolean hasTag() {
        return !TextUtils.isEmpty(zeroFlag) || !TextUtils.isEmpty(preShowTag) || !TextUtils.isEmpty(showTag);
    }

    public boolean hasExtraDesc() {
        return !TextUtils.isEmpty(extraDesc);
    }

    /**
     * True only when vipPriceNameNew, extraDescNew and sellPr are all non-empty. The list only
     * serves to count them.
     */
    public boolean hasThree() {
        List<String> count = new ArrayList<>();
        if (!TextUtils.isEmpty(vipPriceNameNew)) {
            count.add(vipPriceNameNew);
        }
        if (!TextUtils.isEmpty(extraDescNew)) {
            count.add(extraDescNew);

        }
        if (!TextUtils.isEmpty(sellPr)) {
            count.add(sellPr);

        }
        return count.size() > 2;
    }

    public String getSellPr() {
        return sellPr;
    }

    /**
     * True when there is a tag or all three texts are present.
     */
    public boolean isHigh() {
        return this.hasTag() || this.hasThree();
    }

    /**
     * Needs both the price and its name.
     */
    public boolean hasVipPrice() {
        return !TextUtils.isEmpty(vipPrice) && !TextUtils.isEmpty(vipPriceName);
    }

    //vip价格加上任意后缀
    public String getVipPrice() {
        // The suffix is added only when both vipPrice and sellPrSuffix are non-empty, e.g. "39"
        // and "起" give "39起". Otherwise vipPrice is returned unchanged and may be null.
        if (!TextUtils.isEmpty(vipPrice) && !TextUtils.isEmpty(sellPrSuffix)) {
            return vipPrice + sellPrSuffix;
        }
        return vipPrice;
    }
}
