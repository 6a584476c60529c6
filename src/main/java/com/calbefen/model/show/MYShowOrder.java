package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MYShowOrder implements Serializable {

    /**
     * 是否需要座位ID
     */
    public boolean needSeat;
    /**
     * A primitive field that is never set reads as 0 or false, so a zero id cannot be told from an
     * absent one. Object and list fields stay null instead.
     */
    public long myOrderId;
    /**
     * 套票标识
     */
    public boolean set;
    public int setNum;
    public String showNote;
    public double salesPlanSupplyPrice;
    public int consumeStatus;
    /**
     * orderId is a String while myOrderId and the nested orderId fields are longs, so matching an
     * order against its discounts or delivery needs a conversion.
     */
    public String orderId;
    public String showName;
    public String userMobileNo;
    public int deliverStatus;
    public String paidTime;
    public int payStatus;
    public double totalTicketPrice;
    /**
     * The field keeps its "is" prefix, but the accessors are isDigitalOrder and setIsDigitalOrder.
     * Bean-style lookup therefore reads them as two names, "digitalOrder" and "isDigitalOrder".
     * Rename the field and both accessors together.
     */
    public boolean isDigitalOrder;
    public double totalPrice;
    public long createTime;
    public String ticketName;
    public double discountAmount;
    public String statusDesc;
    public int shopId;
    public String shopAddress;
    public double salesPlanTicketPrice;
    public int salesPlanCount;
    public String salesPlanName;
    public int orderType;
    public int sellStatus;
    public int sellChannel;
    public String tpOrderId;
    public String postUrl;
    public String startTimeDateFormatted;
    public int showId;
    public int performanceId;
    public String startTimeTimeFormatted;
    public int refundStatus;
    public String refundTips;
    public double paymentAmount;
    public int ticketStatus;
    public String shopName;
    /**
     * The list setters store the caller's list as given, with no copy and no null check. Callers
     * must handle null and empty lists, and changes made to a list returned by a getter show up in
     * this order.
     */
    public List<OrderDiscountDetailVO> orderDiscountDetailVOs;
    public String orderDisplayStatus;
    public DeliveryVO deliveryVO;
    /**
     * 一个人可能有多个座位
     */
    public List<OrderIdentificationVO> orderIdentificationVOs;
    public int tpId;
    public int finalType;
    public long payExpireTime;
    public int salesPlanId;
    public long timeLeft;
    public String statusForList;
    public String tpName;
    public int clientPlatform;
    public int showType;
    public String startTimeWeekFormatted;
    public double salesPlanSellPrice;
    public long mtUserId;
    public long dpUserId;
    public int dynamicCodeRefreshInterval;
    public String electronicCode;
    /**
     * 值班电话
     */
    public String tpServiceNo;
    /**
     * 是否是快递票
     */
    public boolean isExpressOrder;

    /**
     * seatInfoVOs, seatNameList, orderTicketVOS and orderIdentificationVOs each carry seat names
     * in a different shape. Nothing here keeps them in step, so any of them may be null or differ
     * in length from the others.
     */
    public List<SeatInfoVO> seatInfoVOs;

    public List<String> seatNameList;

    public List<OrderTicketVO> orderTicketVOS;

    public int dpCityId;

    public String ticketedTime;

    public String performanceName;

    /**
     * The accessor names are singular while the field is plural, so the bean-style property here
     * is "orderIdentificationVO", not the field's name.
     */
    public List<OrderIdentificationVO> getOrderIdentificationVO() {
        return orderIdentificationVOs;
    }

    public void setOrderIdentificationVO(List<OrderIdentificationVO> orderIdentificationVOs) {
        this.orderIdentificationVOs = orderIdentificationVOs;
    }

    public boolean isNeedSeat() {
        return needSeat;
    }

    public void setNeedSeat(boolean needSeat) {
        this.needSeat = needSeat;
    }

    public int getClientPlatform() {
        return clientPlatform;
    }

    public void setClientPlatform(int clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    public double getSalesPlanSupplyPrice() {
        return salesPlanSupplyPrice;
    }

    public void setSalesPlanSupplyPrice(double salesPlanSupplyPrice) {
        this.salesPlanSupplyPrice = salesPlanSupplyPrice;
    }

    public List<OrderDiscountDetailVO> getOrderDiscountDetailVOs() {
        return orderDiscountDetailVOs;
    }

    public void setOrderDiscountDetailVOs(List<OrderDiscountDetailVO> orderDiscountDetailVOs) {
        this.orderDiscountDetailVOs = orderDiscountDetailVOs;
    }


    public int getConsumeStatus() {
        return consumeStatus;
    }

    public void setConsumeStatus(int consumeStatus) {
        this.consumeStatus = consumeStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getMyOrderId() {
        return myOrderId;
    }

    public void setMyOrderId(long myOrderId) {
        this.myOrderId = myOrderId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getUserMobileNo() {
        return userMobileNo;
    }

    public String getPerformanceName() {
        return performanceName;
    }

    public void setPerformanceName(String performanceName) {
        this.performanceName = performanceName;
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }

    public int getDeliverStatus() {
        return deliverStatus;
    }

    public void setDeliverStatus(int deliverStatus) {
        this.deliverStatus = deliverStatus;
    }

    public String getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(String paidTime) {
        this.paidTime = paidTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public double getTotalTicketPrice() {
        return totalTicketPrice;
    }

    public void setTotalTicketPrice(double totalTicketPrice) {
        this.totalTicketPrice = totalTicketPrice;
    }

    public boolean isDigitalOrder() {
        return isDigitalOrder;
    }

    public void setIsDigitalOrder(boolean isDigitalOrder) {
        this.isDigitalOrder = isDigitalOrder;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShowNote() {
        return showNote;
    }

    public void setShowNote(String showNote) {
        this.showNote = showNote;
    }

    public double getSalesPlanTicketPrice() {
        return salesPlanTicketPrice;
    }

    public void setSalesPlanTicketPrice(double salesPlanTicketPrice) {
        this.salesPlanTicketPrice = salesPlanTicketPrice;
    }

    public int getSalesPlanCount() {
        return salesPlanCount;
    }

    public void setSalesPlanCount(int salesPlanCount) {
        this.salesPlanCount = salesPlanCount;
    }

    public String getSalesPlanName() {
        return salesPlanName;
    }

    public void setSalesPlanName(String salesPlanName) {
        this.salesPlanName = salesPlanName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(int sellStatus) {
        this.sellStatus = sellStatus;
    }

    public int getSellChannel() {
        return sellChannel;
    }

    public void setSellChannel(int sellChannel) {
        this.sellChannel = sellChannel;
    }

    public String getTpOrderId() {
        return tpOrderId;
    }

    public void setTpOrderId(String tpOrderId) {
        this.tpOrderId = tpOrderId;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getStartTimeDateFormatted() {
        return startTimeDateFormatted;
    }

    public void setStartTimeDateFormatted(String startTimeDateFormatted) {
        this.startTimeDateFormatted = startTimeDateFormatted;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public int getPerformanceId() {
        return performanceId;
    }

    public void setPerformanceId(int performanceId) {
        this.performanceId = performanceId;
    }

    public String getRefundTips() {
        return refundTips;
    }

    public void setRefundTips(String refundTips) {
        this.refundTips = refundTips;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getStartTimeTimeFormatted() {
        return startTimeTimeFormatted;
    }

    public void setStartTimeTimeFormatted(String startTimeTimeFormatted) {
        this.startTimeTimeFormatted = startTimeTimeFormatted;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }


    public int getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOrderDisplayStatus() {
        return orderDisplayStatus;
    }

    public void setOrderDisplayStatus(String orderDisplayStatus) {
        this.orderDisplayStatus = orderDisplayStatus;
    }

    public int getTpId() {
        return tpId;
    }

    public void setTpId(int tpId) {
        this.tpId = tpId;
    }

    public int getFinalType() {
        return finalType;
    }

    public void setFinalType(int finalType) {
        this.finalType = finalType;
    }

    public long getPayExpireTime() {
        return payExpireTime;
    }

    public void setPayExpireTime(long payExpireTime) {
        this.payExpireTime = payExpireTime;
    }

    public int getSalesPlanId() {
        return salesPlanId;
    }

    public void setSalesPlanId(int salesPlanId) {
        this.salesPlanId = salesPlanId;
    }

    public String getStatusForList() {
        return statusForList;
    }

    public void setStatusForList(String statusForList) {
        this.statusForList = statusForList;
    }

    public String getTpName() {
        return tpName;
    }

    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    public List<OrderTicketVO> getOrderTicketVOS() {
        return orderTicketVOS;
    }

    public void setOrderTicketVOS(List<OrderTicketVO> orderTicketVOS) {
        this.orderTicketVOS = orderTicketVOS;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getStartTimeWeekFormatted() {
        return startTimeWeekFormatted;
    }

    public void setStartTimeWeekFormatted(String startTimeWeekFormatted) {
        this.startTimeWeekFormatted = startTimeWeekFormatted;
    }

    public double getSalesPlanSellPrice() {
        return salesPlanSellPrice;
    }

    public void setSalesPlanSellPrice(double salesPlanSellPrice) {
        this.salesPlanSellPrice = salesPlanSellPrice;
    }

    public long getMtUserId() {
        return mtUserId;
    }

    public void setMtUserId(long mtUserId) {
        this.mtUserId = mtUserId;
    }

    public long getDpUserId() {
        return dpUserId;
    }

    public void setDpUserId(long dpUserId) {
        this.dpUserId = dpUserId;
    }

    public int getDpCityId() {
        return dpCityId;
    }

    public void setDpCityId(int dpCityId) {
        this.dpCityId = dpCityId;
    }

    public DeliveryVO getDeliveryVO() {
        return deliveryVO;
    }

    public void setDeliveryVO(DeliveryVO deliveryVO) {
        this.deliveryVO = deliveryVO;
    }


    public int getDynamicCodeRefreshInterval() {
        return dynamicCodeRefreshInterval;
    }

    public void setDynamicCodeRefreshInterval(int dynamicCodeRefreshInterval) {
        this.dynamicCodeRefreshInterval = dynamicCodeRefreshInterval;
    }

    /**
     * The return type is Object although the field and the setter use String, so callers must cast
     * or call toString to use the value as text.
     */
    public Object getElectronicCode() {
        return electronicCode;
    }

    public void setElectronicCode(String electronicCode) {
        this.electronicCode = electronicCode;
    }

    public boolean isExpressOrder() {
        return isExpressOrder;
    }

    public void setIsExpressOrder(boolean isExpressOrder) {
        this.isExpressOrder = isExpressOrder;
    }

    public boolean isSet() {
        return set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }

    public int getSetNum() {
        return setNum;
    }

    public void setSetNum(int setNum) {
        this.setNum = setNum;
    }

    /**
     * Returns the List<String> typed as Object, so callers must cast it back to a list before
     * iterating.
     */
    public Object getSeatNameList() {
        return seatNameList;
    }

    public void setSeatNameList(List<String> seatNameList) {
        this.seatNameList = seatNameList;
    }

    /**
     * The return type is Object although the field is a String, so callers must cast it.
     */
    public Object getTicketedTime() {
        return ticketedTime;
    }

    public void setTicketedTime(String ticketedTime) {
        this.ticketedTime = ticketedTime;
    }

    public String getTpServiceNo() {
        return tpServiceNo;
    }

    public void setTpServiceNo(String tpServiceNo) {
        this.tpServiceNo = tpServiceNo;
    }

    /**
     * timeLeft is stored on its own. Nothing here derives it from payExpireTime or createTime, or
     * counts it down, so it keeps the last value set.
     */
    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    /**
     * Unlike the other nested types, this class is not static. Each instance holds a hidden
     * reference to an enclosing MYShowOrder and can only be created through one, as order.new
     * OrderIdentificationVO(). Serializing it also writes out that whole order.
     */
    @Keep
    public class OrderIdentificationVO implements Serializable {

        public String desensitizationIDNumber;
        public String userName;
        public String areaName;
        public List<String> seatNames;
        /**
         * ticketPrice is text here, in OrderTicketVO and in SeatInfoVO, while the order totals are
         * doubles. It must be parsed before any arithmetic, and callers have to handle null and
         * text that is not a number.
         */
        public String ticketPrice;
        /**
         * ticketCount is 0 when unset. It is stored separately from seatNames, so the two need not
         * agree in size.
         */
        public int ticketCount;

        public int getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(int ticketCount) {
            this.ticketCount = ticketCount;
        }

        public String getDesensitizationIDNumber() {
            return desensitizationIDNumber;
        }

        public void setDesensitizationIDNumber(String desensitizationIDNumber) {
            this.desensitizationIDNumber = desensitizationIDNumber;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<String> getSeatNames() {
            return seatNames;
        }

        public void setSeatNames(List<String> seatNames) {
            this.seatNames = seatNames;
        }

        public String getTicketPrice() {
            return ticketPrice;
        }

        public void setTicketPrice(String ticketPrice) {
            this.ticketPrice = ticketPrice;
        }
    }

    /**
     * Static, so an instance stands alone and can be created and serialized without an enclosing
     * order.
     */
    @Keep
    public static class OrderTicketVO implements Serializable {

        public String seatName;
        public String areaName;
        public String checkCode;
        public int checkStatus;
        public String qrCode;
        public String ticketPrice;

        public String getSeatName() {
            return seatName;
        }

        public void setSeatName(String seatName) {
            this.seatName = seatName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCheckCode() {
            return checkCode;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getTicketPrice() {
            return ticketPrice;
        }

        public void setTicketPrice(String ticketPrice) {
            this.ticketPrice = ticketPrice;
        }

    }


    @Keep
    public static class OrderDiscountDetailVO implements Serializable {

        /**
         * This is the amount for one discount entry. It is stored apart from
         * MYShowOrder.discountAmount, and nothing here checks that the entries add up to it.
         */
        public double discountAmount;
        public int discountType;
        public String discountTypeDesc;
        public String discountId;
        public int status;
        public long orderId;

        public double getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        public int getDiscountType() {
            return discountType;
        }

        public void setDiscountType(int discountType) {
            this.discountType = discountType;
        }

        public String getDiscountTypeDesc() {
            return discountTypeDesc;
        }

        public void setDiscountTypeDesc(String discountTypeDesc) {
            this.discountTypeDesc = discountTypeDesc;
        }

        public String getDiscountId() {
            return discountId;
        }

        public void setDiscountId(String discountId) {
            this.discountId = discountId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }
    }


    @Keep
    public static class DeliveryVO implements Serializable {

        public long orderId;
        public int fetchStatus;
        public int fetchType;
        public int tpFetchType;
        public int deliveryId;
        public String localeAddress;
        public String fetchName;
        public String fetchCode;
        public String recipientMobileNo;
        public String expressCompany;
        public String provinceName;
        public String recipientName;
        public String fetchQrCode;
        public String districtName;
        public String detailedAddress;
        public String cityName;
        public double expressFee;
        public String sellerContractMobile;
        /**
         * This is a separate field from MYShowOrder.deliverStatus, and nothing here keeps the two
         * equal.
         */
        public int deliverStatus;
        public String fetchTimeLimit;
        public String tips;
        public String expressNo;
        public boolean needIdCard;
        /**
         * May be null or empty, and one contact may carry several phone numbers.
         */
        public List<DeliveryContactPersonVO> localeContactPersonVOList;

        /**
         * 时间格式
         */
        public long updateTime;

        public int fetchTicketWayId;

        /**
         * recipientIdNo, postCode, deliverTime and deliveredTime are Strings, but their getters
         * return Object, so callers must cast.
         */
        public String recipientIdNo;
        public String postCode;
        public String deliverTime;
        public String deliveredTime;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public int getFetchStatus() {
            return fetchStatus;
        }

        public void setFetchStatus(int fetchStatus) {
            this.fetchStatus = fetchStatus;
        }

        public int getFetchType() {
            return fetchType;
        }

        public void setFetchType(int fetchType) {
            this.fetchType = fetchType;
        }

        public int getTpFetchType() {
            return tpFetchType;
        }

        public void setTpFetchType(int tpFetchType) {
            this.tpFetchType = tpFetchType;
        }

        public int getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(int deliveryId) {
            this.deliveryId = deliveryId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getFetchTicketWayId() {
            return fetchTicketWayId;
        }

        public void setFetchTicketWayId(int fetchTicketWayId) {
            this.fetchTicketWayId = fetchTicketWayId;
        }

        public String getLocaleAddress() {
            return localeAddress;
        }

        public void setLocaleAddress(String localeAddress) {
            this.localeAddress = localeAddress;
        }

        public String getFetchName() {
            return fetchName;
        }

        public void setFetchName(String fetchName) {
            this.fetchName = fetchName;
        }

        public String getFetchCode() {
            return fetchCode;
        }

        public void setFetchCode(String fetchCode) {
            this.fetchCode = fetchCode;
        }

        public String getRecipientMobileNo() {
            return recipientMobileNo;
        }

        public void setRecipientMobileNo(String recipientMobileNo) {
            this.recipientMobileNo = recipientMobileNo;
        }

        public String getExpressCompany() {
            return expressCompany;
        }

        public void setExpressCompany(String expressCompany) {
            this.expressCompany = expressCompany;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getRecipientName() {
            return recipientName;
        }

        public void setRecipientName(String recipientName) {
            this.recipientName = recipientName;
        }

        public String getFetchQrCode() {
            return fetchQrCode;
        }

        public void setFetchQrCode(String fetchQrCode) {
            this.fetchQrCode = fetchQrCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.detailedAddress = detailedAddress;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public double getExpressFee() {
            return expressFee;
        }

        public void setExpressFee(double expressFee) {
            this.expressFee = expressFee;
        }

        public String getSellerContractMobile() {
            return sellerContractMobile;
        }

        public void setSellerContractMobile(String sellerContractMobile) {
            this.sellerContractMobile = sellerContractMobile;
        }

        public int getDeliverStatus() {
            return deliverStatus;
        }

        public void setDeliverStatus(int deliverStatus) {
            this.deliverStatus = deliverStatus;
        }

        public Object getRecipientIdNo() {
            return recipientIdNo;
        }

        public void setRecipientIdNo(String recipientIdNo) {
            this.recipientIdNo = recipientIdNo;
        }

        public String getFetchTimeLimit() {
            return fetchTimeLimit;
        }

        public void setFetchTimeLimit(String fetchTimeLimit) {
            this.fetchTimeLimit = fetchTimeLimit;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public boolean isNeedIdCard() {
            return needIdCard;
        }

        public void setNeedIdCard(boolean needIdCard) {
            this.needIdCard = needIdCard;
        }

        public List<DeliveryContactPersonVO> getLocaleContactPersonVOList() {
            return localeContactPersonVOList;
        }

        public void setLocaleContactPersonVOList(List<DeliveryContactPersonVO> localeContactPersonVOList) {
            this.localeContactPersonVOList = localeContactPersonVOList;
        }

        public Object getDeliveredTime() {
            return deliveredTime;
        }

        public void setDeliveredTime(String deliveredTime) {
            this.deliveredTime = deliveredTime;
        }

        public Object getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public Object getDeliverTime() {
            return deliverTime;
        }

        public void setDeliverTime(String deliverTime) {
            this.deliverTime = deliverTime;
        }


        /**
         * Must stay Serializable because DeliveryVO holds a list of these, and writing a delivery
         * writes each contact too.
         */
        public static class DeliveryContactPersonVO implements Serializable {

            public String name;
            public List<String> phones;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<String> getPhones() {
                return phones;
            }

            public void setPhones(List<String> phones) {
                this.phones = phones;
            }
        }
    }

    /**
     * Both fields are text. Adding two prices as strings joins them: "98.00" + "98.00" gives
     * "98.0098.00", not 196.00. Parse each price first.
     */
    @Keep
    public static class SeatInfoVO implements Serializable {

        public String seatName;//Z-01-01排
        public String ticketPrice;//98.00

        public String getSeatName() {
            return seatName;
        }

        public void setSeatName(String seatName) {
            this.seatName = seatName;
        }

        public String getTicketPrice() {
            return ticketPrice;
        }

        public void setTicketPrice(String ticketPrice) {
            this.ticketPrice = ticketPrice;
        }
    }
}
