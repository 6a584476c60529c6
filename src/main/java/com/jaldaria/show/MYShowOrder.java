package com.jaldaria.show;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * Order model whose accessors store and return values as given, with no validation, defaulting or
 * cross-field checks. Only the constructors and the setters taking long or double go through the
 * PatchProxy hook. Getters and the String, int, boolean and List setters never do, so no patch can
 * intercept them.
 */
public class MYShowOrder implements Serializable {
    /**
     * Static, so one redirect serves every instance of this class. Each nested class declares its
     * own field, so a redirect set here does not reach DeliveryVO, OrderTicketVO or the other
     * inner types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long orderId;
    private long myOrderId;
    private String refundTips;
    private String tpOrderId;
    private int payStatus;
    private int ticketStatus;
    private int consumeStatus;
    private int refundStatus;
    private int deliverStatus;
    private int statusForList;
    /**
     * createTime and payExpireTime are numbers, while paidTime and ticketedTime are preformatted
     * strings. The two kinds cannot be compared without parsing first.
     */
    private long createTime;
    private long payExpireTime;
    private String paidTime;
    private String ticketedTime;
    private int performanceId;
    private String performanceName;
    private String orderDisplayStatus;
    private String postUrl;
    private int showId;
    private String showName;
    private String startTimeDateFormatted;
    private String startTimeWeekFormatted;
    private String startTimeTimeFormatted;
    private int showType;
    private String showNote;
    private String shopName;
    private String shopAddress;
    private int shopId;
    /**
     * DeliveryVO carries its own orderId and deliverStatus. Nothing ties them to this order's
     * fields, so the two copies can differ.
     */
    private DeliveryVO deliveryVO;
    private long dpUserId;
    private long mtUserId;
    private String userMobileNo;
    private int dpCityId;
    private int sellChannel;
    private int clientPlatform;
    private int salesPlanId;
    private String salesPlanName;
    private int tpId;
    private String tpServiceNo;
    private String tpName;
    /**
     * Amounts are binary doubles, so sums are not exact: 0.1 + 0.2 evaluates to
     * 0.30000000000000004. Round before comparing or displaying totals.
     */
    private double salesPlanSellPrice;
    private double salesPlanSupplyPrice;
    private double salesPlanTicketPrice;
    /**
     * The count and the per-plan prices are kept separately. No total such as count times sell
     * price is computed here; for example, 3 times 180.0 must be worked out by the caller.
     */
    private int salesPlanCount;
    /**
     * totalPrice, totalTicketPrice, paymentAmount and discountAmount are each set on their own.
     * Nothing here derives paymentAmount from totalPrice minus discountAmount, so that relation
     * holds only if the caller keeps it.
     */
    private double totalPrice;
    private double totalTicketPrice;
    private double paymentAmount;
    private double discountAmount;
    private int sellStatus;
    private boolean set;
    private boolean isExpressOrder;
    private boolean isDigitalOrder;
    private String ticketName;
    private int setNum;
    private int finalType;
    private String electronicCode;
    /**
     * Lists are stored and returned by reference with no copy. Changes a caller makes to the list
     * after setting or getting it show up in this object. Each list is null until its setter is
     * called, never an empty default.
     */
    private List<String> seatNameList;
    private List<OrderTicketVO> orderTicketVOS;
    /**
     * Per-discount amounts in this list are never summed into discountAmount by this class.
     */
    private List<OrderDiscountDetailVO> orderDiscountDetailVOs;
    private boolean needSeat;
    private List<SeatInfoVO> seatInfoVOs;

    public MYShowOrder() {
        // Unlike the setters, the constructor has no else branch. After a dispatched patch
        // returns, construction still completes, and every field keeps its default of 0, false or
        // null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b720204a05b23fd2476abc782ffd2273",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b720204a05b23fd2476abc782ffd2273", new Class[0], void.class);
        }
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        // Robust hotfix hook. When isSupport reports a patch for this method, accessDispatch runs
        // the patch instead and the else branch is skipped, so a patched setter may never store
        // its argument.
        if (PatchProxy.isSupport(new Object[]{new Long(orderId)}, this, changeQuickRedirect, false,
                "78e38d859b1e8b3835d28c560d463e62", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            // The key string, the Object[] of boxed arguments and the Class[] of parameter types
            // must match the ones passed to isSupport just above. Changing this method's
            // parameters means updating both calls together.
            PatchProxy.accessDispatch(new Object[]{new Long(orderId)}, this, changeQuickRedirect, false,
                    "78e38d859b1e8b3835d28c560d463e62", new Class[]{long.class}, void.class);
        } else {
            this.orderId = orderId;
        }
    }

    public long getMyOrderId() {
        return myOrderId;
    }

    public void setMyOrderId(long myOrderId) {
        if (PatchProxy.isSupport(new Object[]{new Long(myOrderId)}, this, changeQuickRedirect, false,
                "bc1a07328c46ce27e26395c1b782600a", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(myOrderId)}, this, changeQuickRedirect, false,
                    "bc1a07328c46ce27e26395c1b782600a", new Class[]{long.class}, void.class);
        } else {
            this.myOrderId = myOrderId;
        }
    }

    public String getRefundTips() {
        return refundTips;
    }

    public void setRefundTips(String refundTips) {
        this.refundTips = refundTips;
    }

    public String getTpOrderId() {
        return tpOrderId;
    }

    public void setTpOrderId(String tpOrderId) {
        this.tpOrderId = tpOrderId;
    }

    public int getPayStatus() {
        return this.payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getTicketStatus() {
        return this.ticketStatus;
    }

    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public int getConsumeStatus() {
        return this.consumeStatus;
    }

    public void setConsumeStatus(int consumeStatus) {
        this.consumeStatus = consumeStatus;
    }

    public int getRefundStatus() {
        return this.refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getDeliverStatus() {
        return deliverStatus;
    }

    public void setDeliverStatus(int deliverStatus) {
        this.deliverStatus = deliverStatus;
    }

    public int getStatusForList() {
        return this.statusForList;
    }

    public void setStatusForList(int statusForList) {
        this.statusForList = statusForList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(createTime)}, this, changeQuickRedirect, false,
                "0fd79448e71871133f596d2059c2b1e7", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(createTime)}, this, changeQuickRedirect, false,
                    "0fd79448e71871133f596d2059c2b1e7", new Class[]{long.class}, void.class);
        } else {
            this.createTime = createTime;
        }
    }

    public long getPayExpireTime() {
        return this.payExpireTime;
    }

    public void setPayExpireTime(long payExpireTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(payExpireTime)}, this, changeQuickRedirect, false,
                "5e6a87e6895fc502fa66231fb3a7a949", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(payExpireTime)}, this, changeQuickRedirect, false,
                    "5e6a87e6895fc502fa66231fb3a7a949", new Class[]{long.class}, void.class);
        } else {
            this.payExpireTime = payExpireTime;
        }
    }

    public String getPaidTime() {
        return this.paidTime;
    }

    public void setPaidTime(String paidTime) {
        this.paidTime = paidTime;
    }

    public Object getTicketedTime() {
        return this.ticketedTime;
    }

    public void setTicketedTime(String ticketedTime) {
        this.ticketedTime = ticketedTime;
    }

    public int getPerformanceId() {
        return this.performanceId;
    }

    public void setPerformanceId(int performanceId) {
        this.performanceId = performanceId;
    }

    public String getPerformanceName() {
        return this.performanceName;
    }

    public void setPerformanceName(String performanceName) {
        this.performanceName = performanceName;
    }

    public String getOrderDisplayStatus() {
        return this.orderDisplayStatus;
    }

    public void setOrderDisplayStatus(String orderDisplayStatus) {
        this.orderDisplayStatus = orderDisplayStatus;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public String getShowName() {
        return this.showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getStartTimeDateFormatted() {
        return startTimeDateFormatted;
    }

    public void setStartTimeDateFormatted(String startTimeDateFormatted) {
        this.startTimeDateFormatted = startTimeDateFormatted;
    }

    public String getStartTimeWeekFormatted() {
        return startTimeWeekFormatted;
    }

    public void setStartTimeWeekFormatted(String startTimeWeekFormatted) {
        this.startTimeWeekFormatted = startTimeWeekFormatted;
    }

    public String getStartTimeTimeFormatted() {
        return startTimeTimeFormatted;
    }

    public void setStartTimeTimeFormatted(String startTimeTimeFormatted) {
        this.startTimeTimeFormatted = startTimeTimeFormatted;
    }

    public int getShowType() {
        return this.showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getShowNote() {
        return this.showNote;
    }

    public void setShowNote(String showNote) {
        this.showNote = showNote;
    }

    public String getShopName() {
        return this.shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public int getShopId() {
        return this.shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public DeliveryVO getDeliveryVO() {
        return deliveryVO;
    }

    public void setDeliveryVO(DeliveryVO deliveryVO) {
        this.deliveryVO = deliveryVO;
    }

    public long getDpUserId() {
        return dpUserId;
    }

    public void setDpUserId(long dpUserId) {
        if (PatchProxy.isSupport(new Object[]{new Long(dpUserId)}, this, changeQuickRedirect, false,
                "fb3648bd76f7a96ae12d0ed8f8531d7e", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(dpUserId)}, this, changeQuickRedirect, false,
                    "fb3648bd76f7a96ae12d0ed8f8531d7e", new Class[]{long.class}, void.class);
        } else {
            this.dpUserId = dpUserId;
        }
    }

    public long getMtUserId() {
        return mtUserId;
    }

    public void setMtUserId(long mtUserId) {
        if (PatchProxy.isSupport(new Object[]{new Long(mtUserId)}, this, changeQuickRedirect, false,
                "ab02cd7920c150620f2c7d87bb12c3b8", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(mtUserId)}, this, changeQuickRedirect, false,
                    "ab02cd7920c150620f2c7d87bb12c3b8", new Class[]{long.class}, void.class);
        } else {
            this.mtUserId = mtUserId;
        }
    }

    public String getUserMobileNo() {
        return this.userMobileNo;
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }

    public int getDpCityId() {
        return this.dpCityId;
    }

    public void setDpCityId(int dpCityId) {
        this.dpCityId = dpCityId;
    }

    public int getSellChannel() {
        return this.sellChannel;
    }

    public void setSellChannel(int sellChannel) {
        this.sellChannel = sellChannel;
    }

    public int getClientPlatform() {
        return clientPlatform;
    }

    public void setClientPlatform(int clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    public int getSalesPlanId() {
        return salesPlanId;
    }

    public void setSalesPlanId(int salesPlanId) {
        this.salesPlanId = salesPlanId;
    }

    public String getSalesPlanName() {
        return this.salesPlanName;
    }

    public void setSalesPlanName(String salesPlanName) {
        this.salesPlanName = salesPlanName;
    }

    public int getTpId() {
        return this.tpId;
    }

    public void setTpId(int tpId) {
        this.tpId = tpId;
    }

    public String getTpServiceNo() {
        return this.tpServiceNo;
    }

    public void setTpServiceNo(String tpServiceNo) {
        this.tpServiceNo = tpServiceNo;
    }

    public String getTpName() {
        return this.tpName;
    }

    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    public double getSalesPlanSellPrice() {
        return this.salesPlanSellPrice;
    }

    public void setSalesPlanSellPrice(double salesPlanSellPrice) {
        // Same hook as setOrderId, but the value is boxed as Double and its parameter type is
        // given as double.class. Changing the field's type must update both the argument array and
        // the Class[] in both calls.
        if (PatchProxy.isSupport(new Object[]{new Double(salesPlanSellPrice)}, this, changeQuickRedirect, false,
                "a0a7c643674048ad64fde5412a1d66b0", 4611686018427387904L, new Class[]{double.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(salesPlanSellPrice)}, this, changeQuickRedirect, false,
                    "a0a7c643674048ad64fde5412a1d66b0", new Class[]{double.class}, void.class);
        } else {
            this.salesPlanSellPrice = salesPlanSellPrice;
        }
    }

    public double getSalesPlanSupplyPrice() {
        return this.salesPlanSupplyPrice;
    }

    public void setSalesPlanSupplyPrice(double salesPlanSupplyPrice) {
        if (PatchProxy.isSupport(new Object[]{new Double(salesPlanSupplyPrice)}, this, changeQuickRedirect, false,
                "58c8d47864860976b64a0913b1386f73", 4611686018427387904L, new Class[]{double.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(salesPlanSupplyPrice)}, this, changeQuickRedirect, false,
                    "58c8d47864860976b64a0913b1386f73", new Class[]{double.class}, void.class);
        } else {
            this.salesPlanSupplyPrice = salesPlanSupplyPrice;
        }
    }

    public double getSalesPlanTicketPrice() {
        return this.salesPlanTicketPrice;
    }

    public void setSalesPlanTicketPrice(double salesPlanTicketPrice) {
        if (PatchProxy.isSupport(new Object[]{new Double(salesPlanTicketPrice)}, this, changeQuickRedirect, false,
                "490be7224f459c0f468d2af1256ec4f5", 4611686018427387904L, new Class[]{double.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(salesPlanTicketPrice)}, this, changeQuickRedirect, false,
                    "490be7224f459c0f468d2af1256ec4f5", new Class[]{double.class}, void.class);
        } else {
            this.salesPlanTicketPrice = salesPlanTicketPrice;
        }
    }

    public int getSalesPlanCount() {
        return this.salesPlanCount;
    }

    public void setSalesPlanCount(int salesPlanCount) {
        this.salesPlanCount = salesPlanCount;
    }

    public double getTotalPrice() {
        return this.totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        if (PatchProxy.isSupport(new Object[]{new Double(totalPrice)}, this, changeQuickRedirect, false,
                "921fffadcd7af11f09f0c2182101ca2e", 4611686018427387904L, new Class[]{double.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(totalPrice)}, this, changeQuickRedirect, false,
                    "921fffadcd7af11f09f0c2182101ca2e", new Class[]{double.class}, void.class);
        } else {
            this.totalPrice = totalPrice;
        }
    }

    public double getTotalTicketPrice() {
        return this.totalTicketPrice;
    }

    public void setTotalTicketPrice(double totalTicketPrice) {
        if (PatchProxy.isSupport(new Object[]{new Double(totalTicketPrice)}, this, changeQuickRedirect, false,
                "76291e9134a8590f00b441a30a253a95", 4611686018427387904L, new Class[]{double.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(totalTicketPrice)}, this, changeQuickRedirect, false,
                    "76291e9134a8590f00b441a30a253a95", new Class[]{double.class}, void.class);
        } else {
            this.totalTicketPrice = totalTicketPrice;
        }
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        if (PatchProxy.isSupport(new Object[]{new Double(paymentAmount)}, this, changeQuickRedirect, false,
                "db402bbe453a8f371380b1467086aa02", 4611686018427387904L, new Class[]{double.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(paymentAmount)}, this, changeQuickRedirect, false,
                    "db402bbe453a8f371380b1467086aa02", new Class[]{double.class}, void.class);
        } else {
            this.paymentAmount = paymentAmount;
        }
    }

    public double getDiscountAmount() {
        return this.discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        if (PatchProxy.isSupport(new Object[]{new Double(discountAmount)}, this, changeQuickRedirect, false,
                "2df1ac128e362751ec4ece2bf3568de6", 4611686018427387904L, new Class[]{double.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(discountAmount)}, this, changeQuickRedirect, false,
                    "2df1ac128e362751ec4ece2bf3568de6", new Class[]{double.class}, void.class);
        } else {
            this.discountAmount = discountAmount;
        }
    }

    public int getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(int sellStatus) {
        this.sellStatus = sellStatus;
    }

    public boolean isSet() {
        return this.set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }

    public boolean isExpressOrder() {
        return this.isExpressOrder;
    }

    public void setIsExpressOrder(boolean expressOrder) {
        this.isExpressOrder = expressOrder;
    }

    public boolean isDigitalOrder() {
        return this.isDigitalOrder;
    }

    public void setIsDigitalOrder(boolean digitalOrder) {
        this.isDigitalOrder = digitalOrder;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketname) {
        this.ticketName = ticketname;
    }

    public int getSetNum() {
        return this.setNum;
    }

    public void setSetNum(int setNum) {
        this.setNum = setNum;
    }

    public int getFinalType() {
        return finalType;
    }

    public void setFinalType(int finalTypevar) {
        this.finalType = finalTypevar;
    }

    public Object getElectronicCode() {
        return electronicCode;
    }

    public void setElectronicCode(String electronicCodevar) {
        this.electronicCode = electronicCodevar;
    }

    public Object getSeatNameList() {
        return this.seatNameList;
    }

    public void setSeatNameList(List<String> seatNameList) {
        this.seatNameList = seatNameList;
    }

    public List<OrderTicketVO> getOrderTicketVOS() {
        return orderTicketVOS;
    }

    public void setOrderTicketVOS(List<OrderTicketVO> orderTicketVOS) {
        this.orderTicketVOS = orderTicketVOS;
    }

    public List<OrderDiscountDetailVO> getOrderDiscountDetailVOs() {
        return orderDiscountDetailVOs;
    }

    public void setOrderDiscountDetailVOs(List<OrderDiscountDetailVO> orderDiscountDetailVOs) {
        this.orderDiscountDetailVOs = orderDiscountDetailVOs;
    }

    public boolean isNeedSeat() {
        return needSeat;
    }

    public void setNeedSeat(boolean needSeat) {
        this.needSeat = needSeat;
    }

    public static class DeliveryVO implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int deliveryId;
        private long orderId;
        private int fetchTicketWayId;
        private int fetchType;
        private String fetchName;
        private String tips;
        private int tpFetchType;
        private boolean needIdCard;
        private String recipientIdNo;
        private int deliverStatus;
        private String provinceName;
        private String cityName;
        private String districtName;
        private String detailedAddress;
        private String postCode;
        private String recipientName;
        private String recipientMobileNo;
        private String expressCompany;
        private String expressNo;
        private double expressFee;
        private String deliverTime;
        private String deliveredTime;
        private long updateTime;
        private String localeAddress;
        /**
         * Stored by reference like the order's lists. It stays null until set, and the same list
         * object is handed back to every caller.
         */
        private List<DeliveryContactPersonVO> localeContactPersonVOList;
        private String fetchTimeLimit;
        private String sellerContractMobile;
        private String fetchCode;
        private String fetchQrCode;
        private int fetchStatus;

        public DeliveryVO() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "4bb73351d1c3e2579d70d9a9754e8abf", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "4bb73351d1c3e2579d70d9a9754e8abf", new Class[0], void.class);
            }
        }

        public int getDeliveryId() {
            return this.deliveryId;
        }

        public void setDeliveryId(int deliveryId) {
            this.deliveryId = deliveryId;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            // Uses DeliveryVO's own changeQuickRedirect and key, so only a redirect set on
            // DeliveryVO affects this setter, not one set on the outer order.
            if (PatchProxy.isSupport(new Object[]{new Long(orderId)}, this, changeQuickRedirect, false,
                    "7499f56ae3e5316eb3ebdf55bc342491", 4611686018427387904L, new Class[]{long.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Long(orderId)}, this, changeQuickRedirect, false,
                        "7499f56ae3e5316eb3ebdf55bc342491", new Class[]{long.class}, void.class);
            } else {
                this.orderId = orderId;
            }
        }

        public int getFetchTicketWayId() {
            return this.fetchTicketWayId;
        }

        public void setFetchTicketWayId(int fetchTicketWayId) {
            this.fetchTicketWayId = fetchTicketWayId;
        }

        public int getFetchType() {
            return this.fetchType;
        }

        public void setFetchType(int fetchType) {
            this.fetchType = fetchType;
        }

        public String getFetchName() {
            return this.fetchName;
        }

        public void setFetchName(String fetchName) {
            this.fetchName = fetchName;
        }

        public String getTips() {
            return this.tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getTpFetchType() {
            return tpFetchType;
        }

        public void setTpFetchType(int tpFetchTypevar) {
            this.tpFetchType = tpFetchTypevar;
        }

        public boolean isNeedIdCard() {
            return needIdCard;
        }

        public void setNeedIdCard(boolean needIdCardvar) {
            this.needIdCard = needIdCardvar;
        }

        public Object getRecipientIdNo() {
            return recipientIdNo;
        }

        public void setRecipientIdNo(String recipientIdNovar) {
            this.recipientIdNo = recipientIdNovar;
        }

        public int getDeliverStatus() {
            return deliverStatus;
        }

        public void setDeliverStatus(int deliverStatusVar) {
            this.deliverStatus = deliverStatusVar;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceNamevar) {
            this.provinceName = provinceNamevar;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityNameVar) {
            this.cityName = cityNameVar;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtNameVar) {
            this.districtName = districtNameVar;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public void setDetailedAddress(String detailedAddressVar) {
            this.detailedAddress = detailedAddressVar;
        }

        public Object getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCodevar) {
            this.postCode = postCodevar;
        }

        public String getRecipientName() {
            return recipientName;
        }

        public void setRecipientName(String recipientNamevar) {
            this.recipientName = recipientNamevar;
        }

        public String getRecipientMobileNo() {
            return recipientMobileNo;
        }

        public void setRecipientMobileNo(String recipientMobileNovar) {
            this.recipientMobileNo = recipientMobileNovar;
        }

        public String getExpressCompany() {
            return expressCompany;
        }

        public void setExpressCompany(String expressCompanyvar) {
            this.expressCompany = expressCompanyvar;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNovar) {
            this.expressNo = expressNovar;
        }

        public double getExpressFee() {
            return expressFee;
        }

        /**
         * Same hook pattern as the outer double setters. When a patch is dispatched, expressFee
         * keeps its previous value, 0.0 on a new instance.
         */
        public void setExpressFee(double expressFeevar) {
            if (PatchProxy.isSupport(new Object[]{new Double(expressFeevar)}, this, changeQuickRedirect, false,
                    "8e10388d77f0ebf7dda182d636e4a99f", 4611686018427387904L, new Class[]{double.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Double(expressFeevar)}, this, changeQuickRedirect, false,
                        "8e10388d77f0ebf7dda182d636e4a99f", new Class[]{double.class}, void.class);
            } else {
                this.expressFee = expressFeevar;
            }
        }

        public Object getDeliverTime() {
            return deliverTime;
        }

        public void setDeliverTime(String deliverTimevar) {
            this.deliverTime = deliverTimevar;
        }

        public Object getDeliveredTime() {
            return deliveredTime;
        }

        public void setDeliveredTime(String deliveredTimevar) {
            this.deliveredTime = deliveredTimevar;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        /**
         * As with the other long setters, a dispatched patch skips the assignment, leaving
         * updateTime at 0 on a new instance.
         */
        public void setUpdateTime(long updateTimevar) {
            if (PatchProxy.isSupport(new Object[]{new Long(updateTimevar)}, this, changeQuickRedirect, false,
                    "915db041ab507ff08df37589807069a7", 4611686018427387904L, new Class[]{long.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Long(updateTimevar)}, this, changeQuickRedirect, false,
                        "915db041ab507ff08df37589807069a7", new Class[]{long.class}, void.class);
            } else {
                this.updateTime = updateTimevar;
            }
        }

        public String getLocaleAddress() {
            return localeAddress;
        }

        public void setLocaleAddress(String localeAddressvar) {
            this.localeAddress = localeAddressvar;
        }

        public List<DeliveryContactPersonVO> getLocaleContactPersonVOList() {
            return localeContactPersonVOList;
        }

        public void setLocaleContactPersonVOList(List<DeliveryContactPersonVO> localeContactPersonVOListvar) {
            this.localeContactPersonVOList = localeContactPersonVOListvar;
        }

        public String getFetchTimeLimit() {
            return fetchTimeLimit;
        }

        public void setFetchTimeLimit(String fetchTimeLimitVar) {
            this.fetchTimeLimit = fetchTimeLimitVar;
        }

        public String getSellerContractMobile() {
            return sellerContractMobile;
        }

        public void setSellerContractMobile(String sellerContractMobileVar) {
            this.sellerContractMobile = sellerContractMobileVar;
        }

        public String getFetchCode() {
            return fetchCode;
        }

        public void setFetchCode(String fetchCodeVar) {
            this.fetchCode = fetchCodeVar;
        }

        public String getFetchQrCode() {
            return fetchQrCode;
        }

        public void setFetchQrCode(String fetchQrCodeVar) {
            this.fetchQrCode = fetchQrCodeVar;
        }

        public int getFetchStatus() {
            return fetchStatus;
        }

        public void setFetchStatus(int fetchStatusVar) {
            this.fetchStatus = fetchStatusVar;
        }

        public static class DeliveryContactPersonVO implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String name;
            /**
             * Held by reference with no copy or check. It may be null or empty, and duplicate
             * numbers are kept as given.
             */
            private List<String> phones;

            /**
             * As in the other constructors, a dispatched patch does not stop construction; name
             * and phones start as null.
             */
            public DeliveryContactPersonVO() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "b4d61cae23cec8de7928357abbf1d2e3", 6917529027641081856L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "b4d61cae23cec8de7928357abbf1d2e3", new Class[0], void.class);
                }
            }

            public String getName() {
                return name;
            }

            public void setName(String namevar) {
                this.name = namevar;
            }

            public List<String> getPhones() {
                return phones;
            }

            public void setPhones(List<String> phonesvar) {
                this.phones = phonesvar;
            }
        }
    }

    public static class OrderTicketVO implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String areaName;
        private String seatName;
        /**
         * The price is text here, unlike the double prices on the order, so it must be parsed
         * before any arithmetic. Nothing checks its format.
         */
        private String ticketPrice;
        private String checkCode;
        private String qrCode;
        private int checkStatus;

        public OrderTicketVO() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "cee2d2d316965adfc8f085f6b457d616", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "cee2d2d316965adfc8f085f6b457d616", new Class[0], void.class);
            }
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaNamevar) {
            this.areaName = areaNamevar;
        }

        public String getSeatName() {
            return this.seatName;
        }

        public void setSeatName(String seatNamevar) {
            this.seatName = seatNamevar;
        }

        public String getTicketPrice() {
            return ticketPrice;
        }

        public void setTicketPrice(String ticketPricevar) {
            this.ticketPrice = ticketPricevar;
        }

        public String getCheckCode() {
            return checkCode;
        }

        public void setCheckCode(String checkCodevar) {
            this.checkCode = checkCodevar;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCodevar) {
            this.qrCode = qrCodevar;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatusvar) {
            this.checkStatus = checkStatusvar;
        }
    }
    public static class OrderDiscountDetailVO implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A separate copy of the order id. It is not filled from the enclosing order and can
         * disagree with it.
         */
        private long orderId;
        private int discountType;
        private String discountTypeDesc;
        /**
         * Independent of the order-level discountAmount. Adding these per-detail amounts across
         * the list is left to the caller.
         */
        private double discountAmount;
        private int status;
        private String discountId;

        public OrderDiscountDetailVO() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "84e659d429c5b4bdd0159cef19770562", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "84e659d429c5b4bdd0159cef19770562", new Class[0], void.class);
            }
        }

        public long getOrderId() {
            return this.orderId;
        }

        public void setOrderId(long orderId) {
            if (PatchProxy.isSupport(new Object[]{new Long(orderId)}, this, changeQuickRedirect, false,
                    "ed4c24c6abd0e4dd7d53cad9867fa2d3", 4611686018427387904L, new Class[]{long.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Long(orderId)}, this, changeQuickRedirect, false,
                        "ed4c24c6abd0e4dd7d53cad9867fa2d3", new Class[]{long.class}, void.class);
            } else {
                this.orderId = orderId;
            }
        }

        public int getDiscountType() {
            return discountType;
        }

        public void setDiscountType(int discountTypevar) {
            this.discountType = discountTypevar;
        }

        public String getDiscountTypeDesc() {
            return discountTypeDesc;
        }

        public void setDiscountTypeDesc(String discountTypeDescvar) {
            this.discountTypeDesc = discountTypeDescvar;
        }

        public double getDiscountAmount() {
            return this.discountAmount;
        }

        /**
         * Hooked like the other double setters, but through OrderDiscountDetailVO's own
         * changeQuickRedirect, so a redirect on the outer order has no effect here.
         */
        public void setDiscountAmount(double discountAmount) {
            if (PatchProxy.isSupport(new Object[]{new Double(discountAmount)}, this, changeQuickRedirect, false,
                    "6b1a5279a04980501cde60844d7ee9c1", 4611686018427387904L, new Class[]{double.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Double(discountAmount)}, this, changeQuickRedirect, false,
                        "6b1a5279a04980501cde60844d7ee9c1", new Class[]{double.class}, void.class);
            } else {
                this.discountAmount = discountAmount;
            }
        }

        public int getStatus() {
            return this.status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDiscountId() {
            return this.discountId;
        }

        public void setDiscountId(String discountId) {
            this.discountId = discountId;
        }
    }
    public static class SeatInfoVO implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String seatName;
        /**
         * Text price, held separately from OrderTicketVO's ticketPrice; nothing keeps the two in
         * step.
         */
        private String ticketPrice;

        public SeatInfoVO() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "d0f6084385e46b6c4ff7a8fed48adebe", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "d0f6084385e46b6c4ff7a8fed48adebe", new Class[0], void.class);
            }
        }

        public String getSeatName() {
            return seatName;
        }

        public void setSeatName(String seatNamevar) {
            this.seatName = seatNamevar;
        }

        public String getTicketPrice() {
            return ticketPrice;
        }

        public void setTicketPrice(String ticketPricevar) {
            this.ticketPrice = ticketPricevar;
        }
    }
}
