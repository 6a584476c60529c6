package com.meituan.android.movie.tradebase.fansmeeting;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.util.guava.Optional;

import java.io.Serializable;
import java.util.List;

@Keep
public class MovieFansMeeting implements Serializable {

    public String title;
    /**
     * May be null; FansMeetingAdapter.getItemCount counts a null list as zero items.
     */
    public List<Show> fansMeetings;

    public List<Show> getFansMeetings() {
        return fansMeetings;
    }

    public String getTitle() {
        return title;
    }

    /**
     * One show row. ticketStatus feeds the buy button state, and seqNo opens seat selection.
     */
    @Keep
    public static class Show implements Serializable {

        public String imageUrl;
        public String name;
        public String desc;
        public String guest;
        public String time;
        public String seqNo;
        public String sellPrice;
        public String vipPriceName;
        public String vipPrice;
        public String extraDesc;

        public int ticketStatus;
        public String forbiddenTip;
        public int enterShowSeat;

        public String getDesc() {
            return desc;
        }

        public int getEnterShowSeat() {
            return enterShowSeat;
        }

        public String getExtraDesc() {
            return extraDesc;
        }

        public String getForbiddenTip() {
            return forbiddenTip;
        }

        public String getGuest() {
            return guest;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public String getSeqNo() {
            return seqNo;
        }

        public int getTicketStatus() {
            return ticketStatus;
        }

        public String getTime() {
            return time;
        }

        /**
         * The VIP price is optional. The adapter shows a VIP line only when both name and price
         * are present.
         */
        public Optional<String> getVipPrice() {
            return Optional.fromNullable(vipPrice);
        }

        public Optional<String> getVipPriceName() {
            return Optional.fromNullable(vipPriceName);
        }
    }
}
