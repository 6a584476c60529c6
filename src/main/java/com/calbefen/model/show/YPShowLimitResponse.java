package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;
import java.util.Map;

/**
 * The data is a map keyed by Integer; looking up a missing key yields null, not an empty limits
 * object.
 */
@Keep
public class YPShowLimitResponse extends Result<Map<Integer, YPShowLimitResponse.PerformanceOrderLimitVO>> implements Serializable {
    @Keep
    public static class PerformanceOrderLimitVO implements Serializable {

        //同一个用户的最大购买次数
        public int maxBuyLimitPerUser;

        //一次下单的最大购买限制
        public int maxBuyLimitPerOrder;

        //同一个用户的的剩余购买次数
        public int userRemainBuyNum;
        //当前用户购买的数量
        public int userAlreadyBuyNum;


        public void setMaxBuyLimitPerUser(int maxBuyLimitPerUser) {
            this.maxBuyLimitPerUser = maxBuyLimitPerUser;
        }

        public void setMaxBuyLimitPerOrder(int maxBuyLimitPerOrder) {
            this.maxBuyLimitPerOrder = maxBuyLimitPerOrder;
        }

        public void setUserRemainBuyNum(int userRemainBuyNum) {
            this.userRemainBuyNum = userRemainBuyNum;
        }

        public int getMaxBuyLimitPerUser() {
            return maxBuyLimitPerUser;
        }

        public int getMaxBuyLimitPerOrder() {
            return maxBuyLimitPerOrder;
        }

        public int getUserRemainBuyNum() {
            return userRemainBuyNum;
        }

        public int getUserAlreadyBuyNum() {
            return userAlreadyBuyNum;
        }

        public void setUserAlreadyBuyNum(int userAlreadyBuyNum) {
            this.userAlreadyBuyNum = userAlreadyBuyNum;
        }

        /**
         * Smallest of the three limits, where a per-user limit of 0 means no cap. Example: per
         * user 0, per order 6, remaining 4 gives min(6, MAX_VALUE) = 6, then 4. A per-order or
         * remaining value of 0 gets no such treatment and yields 0.
         */
        public int getMinLimit() {
            int u = maxBuyLimitPerUser == 0 ? Integer.MAX_VALUE : maxBuyLimitPerUser;
            int mi = Math.min(maxBuyLimitPerOrder, u);
            mi = Math.min(mi, userRemainBuyNum);
            return mi;
        }
    }

}
