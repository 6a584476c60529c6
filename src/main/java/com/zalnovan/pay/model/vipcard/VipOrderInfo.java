/*
 * Serializable member card order with getters for the order id, an int status and the nested card,
 * and no setters.
 */
package com.zalnovan.pay.model.vipcard;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * Order of a member card purchase or renewal. status 2 waits for payment, 6 is paid; the card
 * bought is memberCardInfo.
 */
public class VipOrderInfo implements UnProguardable, Serializable {
    private String orderId;
    private int status;
    private MemberCardInfo memberCardInfo;

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public MemberCardInfo getMemberCardInfo() {
        return memberCardInfo;
    }

    /**
     * Also Serializable, since serializing the outer order would throw NotSerializableException on
     * a non-null card field otherwise.
     */
    public static class MemberCardInfo implements UnProguardable, Serializable {
        private String cardNo;
        private String name;

        public String getCardNo() {
            return cardNo;
        }

        public String getName() {
            return name;
        }
    }
}
