package com.meituan.android.movie.tradebase.seatorder;

import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeRefund;
import com.meituan.android.movie.tradebase.seatorder.model.RefundStatus;
import com.meituan.android.movie.tradebase.util.MovieDateUtils;

public final class SeatOrderUtils {

    public static String getShowDescription(MovieSeatOrder seatOrder) {
        if (seatOrder == null || seatOrder.getShow() == null) {
            // Empty when there is no order or no show; show fields are used unchecked.
            return "";
        }

        final String showDate = MovieDateUtils.formatWeekdayDateTime(seatOrder.getShow().getStartTime()) + "-" +
                MovieDateUtils.formatTime(seatOrder.getShow().getEndTime());
        final String dimDescription = seatOrder.getShow().getLanguage() + seatOrder.getShow().getDim();
        // Result reads start-end with language and dim in full-width parentheses.
        return showDate + "（" + dimDescription + "）";
    }

    public static SeatOrderStatus getOrderStatus(MovieSeatOrder seatOrder) {
        SeatOrderStatus status = SeatOrderStatus.UNKNOWN;
        if (seatOrder == null || seatOrder.getOrder() == null) {
            return status;
        }

        //退款状态优先级更高
        if (seatOrder.getOrder().getRefundStatus() > 0) {
            // Without a refund node, any positive refund status is plain REFUND.
            NodeRefund refund = seatOrder.getRefund();
            if (refund == null) {
                status = SeatOrderStatus.REFUND;
            } else {
                String label = RefundStatus.getLabelByCode(refund.getRefundProgress());
                // An unmatched progress label yields EXPIRED through fromLabel.
                status = SeatOrderStatus.fromLabel(label);
            }
        } else {
            // Status codes not listed here leave the result UNKNOWN.
            switch (seatOrder.getOrder().getUniqueStatus()) {
                case 10:
                    status = SeatOrderStatus.USED;
                    break;
                case 2:
                    status = SeatOrderStatus.UNPAY_TIMEOUT;
                    break;
                case 9:
                    status = SeatOrderStatus.UNUSED;
                    break;
                case 8:
                    status = SeatOrderStatus.REFUNDED;
                    break;
                case 7:
                    status = SeatOrderStatus.SEAT_FAIL;
                    break;
                case 6:
                    status = SeatOrderStatus.SEATING;
                    break;
                case 3:
                    status = SeatOrderStatus.EXPIRED;
                    break;
            }
        }
        return status;
    }
}
