package com.meituan.android.movie.tradebase.seatorder.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.orderdetail.model.MovieOrderRelation;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderStatus;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class MovieSeatOrder implements Serializable {

    public NodeCinema cinema;
    public NodeEmember emember;
    public NodeMovie movie;
    public NodeOrder order;
    public NodePricePackage pricePackage;
    public NodeSeats seats;
    public NodeShow show;
    public long id;
    public NodeExchange exchange;
    public NodeUser user;
    public NodeMigrate migrate;
    public NodeComment comment;
    public NodeRefund refund;
    public NodePromotion promotion;
    public MovieAwardInfo award;
    public MovieOrderRelation relation;
    public String orderStatus;
    public MovieNodeUi ui;
    public MovieSeatOrderNew.ActionType contentButton;
    public MovieSeatOrderNew.ActionType refundButton;

    public MovieSeatOrderNew.ActionType migrateButton;
    public String showSeatsInfo;


    public static final String BASE_PRICE_TYPE = "base";
    public static final String ACTIVITY_PRICE_TYPE = "activity";
    public static final String ROW = "排";
    public static final String COLUMN = "座";
    /**
     * TYPE_* codes are compared with ui.cate through getOrderStatus(); canRefund depends on
     * TYPE_UNCONSUME matching that value.
     */
    public static final int TYPE_UNCONSUME = 100;
    public static final int TYPE_UNPAY = 200;
    public static final int TYPE_UNRATE = 300;
    public static final int TYPE_REFUND = 400;

    /**
     * Also false when cinema or its migrate block is absent, not only when migration is
     * disallowed.
     */
    public boolean cinemaAllowsMigrate() {
        return hasCinemaInfo() && cinema.getMigrate() != null && cinema.getMigrate().isAllow();
    }

    public boolean cinemaAllowsRefund() {
        return hasCinemaInfo() && cinema.isAllowRefund();
    }

    /**
     * Only for orders that are not a migration target; targets go through isEndorseTicketSuccess,
     * so at most one of the two is true.
     */
    private boolean isNormalTicketSuccess() {
        return isPaid() && !isMigrateTarget() && order != null &&
                order.isTicketSuccess();
    }

    private boolean isEndorseTicketSuccess() {
        // isMigrateTarget() is true only when migrate is non-null, so the dereference here cannot
        // hit a null migrate.
        return isPaid() && isMigrateTarget() && migrate.isEndorseSuccess();
    }

    public MovieAwardInfo getAward() {
        return award;
    }

    /**
     * 0 with no price package, so callers can add the value without a null check.
     */
    public float getChosenMagicCardsTotalValue() {
        if (getPricePackage() == null) {
            return 0;
        }
        return getPricePackage().getChosenMagicCardsTotalValue();
    }

    /**
     * With no price package the order is treated as the base package.
     */
    public String getChosenPackage() {
        if (getPricePackage() == null) {
            return BASE_PRICE_TYPE;
        }
        return getPricePackage().getChosenPackage();
    }

    public NodeCinema getCinema() {
        return cinema;
    }

    public String getCinemaName() {
        return (cinema != null) ? cinema.getName() : "";
    }

    public NodeComment getComment() {
        return comment;
    }

    public MovieSeatOrderNew.ActionType getContentButton() {
        return contentButton;
    }

    /**
     * A missing price package still yields BASE_PRICE_TYPE here, which then returns null from
     * getPackagePriceInfo.
     */
    public PackagePriceInfo getCurrentPackagePriceInfo() {
        return getPackagePriceInfo(getChosenPackage());
    }

    public NodeEmember getEmember() {
        return emember;
    }

    public NodeExchange getExchange() {
        return exchange;
    }

    public long getId() {
        return id;
    }

    /**
     * get left time seconds
     *
     * @return present left time in seconds
     */
    public int getLeftTime() {
        // 0 without an order node, the same as no time left.
        return order != null ? order.getLeftPaySecond() : 0;
    }

    /**
     * -1 when cinema or machine is absent; isMachineBad compares against this result.
     */
    public int getMachineStatus() {
        if (cinema != null && cinema.getMachine() != null) {
            return cinema.getMachine().getStatus();
        } else {
            return -1;
        }
    }

    public NodeMigrate getMigrate() {
        return migrate;
    }

    public MovieSeatOrderNew.ActionType getMigrateButton() {
        return migrateButton;
    }

    public String getMigrateTargetStatusDesc() {
        return migrate != null ? migrate.getMigrateTargetStatusDesc() : "";
    }

    public String getMigrateTargetStatusSubDesc() {
        return migrate != null ? migrate.getMigrateTargetStatusSubDesc() : "";
    }

    public NodeMovie getMovie() {
        return movie;
    }

    public String getMovieName() {
        return (movie != null) ? movie.getName() : "";
    }

    public NodeOrder getOrder() {
        return order;
    }

    /**
     * Reads ui.cate, not the orderStatus text; -1 without ui never matches a TYPE_* code.
     */
    public int getOrderStatus() {
        return ui == null ? -1 : ui.cate;
    }

    public String getOrderStatusDesc() {
        return (order != null) ? order.getStatusDesc() : "";
    }

    public String getOrderStatusText() {
        return orderStatus;
    }

    /**
     * Any non-empty type other than "activity" falls back to base; a null or empty type, or a
     * missing package or packages node, returns null.
     */
    public PackagePriceInfo getPackagePriceInfo(String type) {
        NodePricePackage nodePricePackage = getPricePackage();
        if (nodePricePackage == null || nodePricePackage.getPackages() == null || TextUtils.isEmpty(type)) {
            return null;
        }
        if (type.equals(ACTIVITY_PRICE_TYPE)) {
            return nodePricePackage.getPackages().getActivity();
        } else {
            return nodePricePackage.getPackages().getBase();
        }
    }

    public NodePricePackage getPricePackage() {
        return pricePackage;
    }

    /**
     * Any missing node in the chain is caught and leaves "", as does a chosen package that is
     * neither base nor activity.
     */
    public String getPriceType() {
        String res = "";
        try {
            NodePricePackage pricePackage = getPricePackage();
            String currentPricePkg = pricePackage.getChosenPackage();
            if (BASE_PRICE_TYPE.equals(currentPricePkg)) {
                res = "" + pricePackage.getPackages().getBase().getPriceType();
            } else if (ACTIVITY_PRICE_TYPE.equals(currentPricePkg)) {
                res = "" + pricePackage.getPackages().getActivity().getPriceType();
            }
        } catch (Exception e) {
        }
        return res;
    }

    public NodePromotion getPromotion() {
        return promotion;
    }

    public NodeRefund getRefund() {
        return refund;
    }

    public MovieSeatOrderNew.ActionType getRefundButton() {
        return refundButton;
    }

    public NodeSeats getSeats() {
        return seats;
    }

    /**
     * -1 means no price info, which stays distinct from a fee of 0.
     */
    public float getServiceFee() {
        return getCurrentPackagePriceInfo() != null ? getCurrentPackagePriceInfo().getFeePerSeat() : -1;
    }

    public NodeShow getShow() {
        return show;
    }

    /**
     * Hall name, a space, then "<row>排<column>座 " per seat with a trailing space; hall "Hall 3"
     * with seats (5,7) and (5,8) gives "Hall 3 5排7座 5排8座 ". Empty when there are no seats.
     */
    public String getShowSeats() {
        if (seats == null) {
            return "";
        }
        List<NodeSeats.Seat> seatList = seats.getList();
        if (seatList == null || seatList.size() == 0) {
            return "";
        }

        StringBuilder seatStr = new StringBuilder();
        seatStr.append(seats.getHallName())
                .append(' ');
        for (int i = 0, size = seatList.size(); i < size; i++) {
            NodeSeats.Seat seat = seatList.get(i);
            seatStr.append(seat.getRowId())
                    .append(ROW)
                    .append(seat.getColumnId())
                    .append(COLUMN)
                    .append(' ');
        }
        return seatStr.toString();
    }

    public String getShowSeatsInfo() {
        return showSeatsInfo;
    }

    /**
     * Same format with "(section)" after the hall name when a section name is set; an empty list
     * still yields the hall name and a space.
     */
    public String getShowSeatsSingleLine() {
        List<NodeSeats.Seat> seatList = getSeats().getList();
        if (seatList == null) {
            return "";
        }
        StringBuilder seatStr = new StringBuilder();
        seatStr.append(getSeats().getHallName());
        if (!TextUtils.isEmpty(getSeats().getSectionName())) {
            seatStr.append('(')
                    .append(getSeats().getSectionName())
                    .append(')');
        }
        seatStr.append(' ');
        for (int i = 0, size = seatList.size(); i < size; i++) {
            NodeSeats.Seat seat = seatList.get(i);
            seatStr.append(seat.getRowId())
                    .append(ROW)
                    .append(seat.getColumnId())
                    .append(COLUMN)
                    .append(' ');
        }
        return seatStr.toString();
    }

    /**
     * 0 when there is no show.
     */
    public long getShowTime() {
        return getShow() == null ? 0 : getShow().getStartTime();
    }

    public String getTakeTips() {
        return (cinema != null && cinema.getMachine() != null) ? cinema.getMachine().getTakTips() : "";
    }

    public NodeUser getUser() {
        return user;
    }

    public boolean hasCinemaInfo() {
        return cinema != null;
    }

    public boolean hasMigrationInfo() {
        return migrate != null;
    }

    public boolean hasPromotion() {
        return promotion != null;
    }

    public boolean hasRefundInfo() {
        return refund != null;
    }

    public boolean isEndorseTicketing() {
        return isMigrateTarget() && migrate.isEndorsing();
    }

    public boolean isMachineBad() {
        return getMachineStatus() == 10;
    }

    public boolean isDrareVelMachine() {
        return cinema != null && cinema.getMachine() != null && cinema.getMachine().getType() == 1;
    }

    public boolean isMigrateSource() {
        return hasMigrationInfo() && migrate.isMigrateSource();
    }

    public boolean isMigrateTarget() {
        return hasMigrationInfo() && migrate.isMigrateTarget();
    }

    public boolean isMultiPay() {
        return order != null && order.getGroupRelationFlag() == 1;
    }

    /**
     * Defined by exclusion, so any SeatOrderStatus not in these five refund, used or expired
     * states counts as normal.
     */
    public boolean isNormal() {
        SeatOrderStatus status = SeatOrderUtils.getOrderStatus(this);
        return status != SeatOrderStatus.REFUNDED && status != SeatOrderStatus.REFUND_FAILURE && status != SeatOrderStatus.REFUNDING && status != SeatOrderStatus.USED && status != SeatOrderStatus.EXPIRED;
    }

    /**
     * True only when the order is neither the source nor the target of a migration.
     */
    public boolean isNormalOrder() {
        return !isMigrateSource() && !isMigrateTarget();
    }

    public boolean isNormalTicketing() {
        return order != null && order.getFixStatus() == 0;
    }

    public boolean isPaid() {
        return order != null && order.getPayStatus() == 1;
    }

    public boolean isRefund() {
        return order != null && order.getRefundStatus() != 0;
    }

    /**
     * The two branches split on isMigrateTarget, so at most one can be true.
     */
    public boolean isTicketSuccess() {
        return isNormalTicketSuccess() || isEndorseTicketSuccess();
    }

    /**
     * Requires payment first; statusShowTicket differs by also returning true for unpaid orders.
     */
    public boolean isTicketing() {
        return isPaid() && (isEndorseTicketing() || isNormalTicketing());
    }

    public boolean isUnconsumed() {
        return order != null && order.getUniqueStatus() == 9;
    }

    /**
     * Any order not marked paid counts, including one with no order node.
     */
    public boolean isUnknownStatus() {
        return !isPaid();
    }

    /**
     * Unlike isUnknownStatus, false when there is no order node.
     */
    public boolean isUnpaid() {
        return order != null && order.getPayStatus() == 0;
    }

    public void setAward(MovieAwardInfo award) {
        this.award = award;
    }

    public void setCinema(NodeCinema cinema) {
        this.cinema = cinema;
    }

    public void setComment(NodeComment comment) {
        this.comment = comment;
    }

    public void setContentButton(MovieSeatOrderNew.ActionType contentButton) {
        this.contentButton = contentButton;
    }

    public void setEmember(NodeEmember emember) {
        this.emember = emember;
    }

    public void setExchange(NodeExchange exchange) {
        this.exchange = exchange;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMigrate(NodeMigrate migrate) {
        this.migrate = migrate;
    }

    public void setMigrateButton(MovieSeatOrderNew.ActionType migrateButton) {
        this.migrateButton = migrateButton;
    }

    public void setMovie(NodeMovie movie) {
        this.movie = movie;
    }

    public void setOrder(NodeOrder order) {
        this.order = order;
    }

    public void setOrderStatusText(String status) {
        orderStatus = status;
    }

    public void setPricePackage(NodePricePackage pricePackage) {
        this.pricePackage = pricePackage;
    }

    public void setPromotion(NodePromotion promotion) {
        this.promotion = promotion;
    }

    public void setRefund(NodeRefund refund) {
        this.refund = refund;
    }

    public void setRefundButton(MovieSeatOrderNew.ActionType refundButton) {
        this.refundButton = refundButton;
    }

    public void setSeats(NodeSeats seats) {
        this.seats = seats;
    }

    public void setShow(NodeShow show) {
        this.show = show;
    }

    public void setShowSeatsInfo(String showSeatsInfo) {
        this.showSeatsInfo = showSeatsInfo;
    }

    public void setUser(NodeUser user) {
        this.user = user;
    }

    public boolean shouldDisplayMigrationInfo() {
        return hasMigrationInfo() && migrate.shouldDisplay();
    }

    public boolean shouldDisplayRefundInfo() {
        return hasRefundInfo() && refund.shouldDisplayRefundInfo();
    }

    /**
     * True for unpaid orders as well as for both ticketing paths.
     */
    public boolean statusShowTicket() {
        return !isPaid() || isEndorseTicketing() || isNormalTicketing();
    }

    //当前订单是否能退款
    public boolean canRefund() {
        // Needs the ui category to equal TYPE_UNCONSUME and the refund node to allow it; the
        // cinema's own allowRefund is not consulted.
        return TYPE_UNCONSUME == getOrderStatus() && getRefund() != null && getRefund().isAllowRefund();
    }

    //当前订单是否已过期
    public boolean expired() {
        // Start time plus 7,200,000 ms, compared inclusively; a show starting at 19:00 counts as
        // expired from exactly 21:00. Start time must be in epoch milliseconds.
        long twoHours = 2 * 60 * 60 * 1000;
        return System.currentTimeMillis() >= (getShow().getStartTime() + twoHours);
    }
}
