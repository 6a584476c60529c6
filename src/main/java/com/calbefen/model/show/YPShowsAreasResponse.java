package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;
import java.util.List;

@Keep
public class YPShowsAreasResponse extends Result<List<YPShowsArea>> implements Serializable {
    public List<YPShowsArea> areas;
    public List<YPShowsPrice> prices;
    public String id;
    public String name;
    // 售卖状态
    public int sale_status;
    //折扣方式，1-优惠价 2-V卡抵值
    public int price_type;
    public int vote_type;
    public long start_time;


    /**
     * Falls back to getData when areas is null or empty; prices has no such fallback.
     */
    public List<YPShowsArea> getAreas() {
        if (areas == null || areas.isEmpty()) {
            areas = getData();
        }
        return areas;
    }

    public List<YPShowsPrice> getPrices() {
        return prices;
    }

    public void setPrices(List<YPShowsPrice> prices) {
        this.prices = prices;
    }

    /**
     * The three states are exclusive. A sale_status other than 1, 2 or 3, such as 0, makes all
     * three false.
     */
    public boolean isNormal() {
        return sale_status == 1;
    }

    public boolean isPause() {
        return sale_status == 2;
    }

    public boolean isSellOut() {
        return sale_status == 3;
    }


    public boolean isCoupon() {
        return price_type == 2;
    }
}
