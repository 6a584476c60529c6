package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;
import java.util.List;

@Keep
public class MYShowSeatsLockResponse extends Result<Boolean> implements Serializable {
    /**
     * The Boolean data is unboxed here, so null data throws NullPointerException rather than
     * reading as false.
     */
    public boolean isLockSuccess() {
        return getData();
    }

    @Keep
    public static class MYShowSeatsLockRequest implements Serializable{
        /**
         * The fields are boxed, so unset values stay null instead of defaulting to 0 or false.
         */
        public Integer sareaId;

        /**
         * 座位ID列表
         */
        public List<String> tpSeatIdList;

        /**
         * 买家ID
         */
        public Long userId;

        /**
         * 买家类型
         */
        public Integer userType;

        public List<String> getTpSeatIdList() {
            return tpSeatIdList;
        }

        public void setTpSeatIdList(List<String> tpSeatIdList) {
            this.tpSeatIdList = tpSeatIdList;
        }
    }
}
