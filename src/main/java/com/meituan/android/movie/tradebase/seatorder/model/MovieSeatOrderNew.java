package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * description:
 * 电影新格式订单
 */
@Keep
public class MovieSeatOrderNew implements Serializable {

    /**
     * pic and price default to "" so a missing value reads empty; the other strings and lists can
     * stay null.
     */
    public long orderId;
    public int payStatus;
    public String pic = "";
    public String price = "";
    public String orderStatus;
    public ActionType title;
    public List<String> infos;
    public int remainingPayTime;
    public ActionType contentButton;
    public List<ActionType> bottomButtons;

    /**
     * A button or link with text, a style code and a target url; MovieSeatOrder reuses it for its
     * buttons.
     */
    @Keep
    public static class ActionType implements Serializable {
        public int style;
        public String text;
        public String actionUrl;

        public String getActionUrl() {
            return actionUrl;
        }

        public int getStyle() {
            return style;
        }

        public String getText() {
            return text;
        }
    }

    public List<ActionType> getBottomButtons() {
        return bottomButtons;
    }

    public ActionType getContentButton() {
        return contentButton;
    }

    public List<String> getInfos() {
        return infos;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderStatusText() {
        return orderStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public int getRemainingPayTime() {
        return remainingPayTime;
    }

    public ActionType getTitle() {
        return title;
    }
}
