package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class YPShowSeatsLockRecordWrapper extends Result<YPShowSeatsLockRecordWrapper.YPShowSeatsLockRecord> implements Serializable {

    public List<YPShowSeat> list;

    // 包装一下
    @Keep
    public static class YPShowSeatsLockRecord implements Serializable {

        public int sareaId;

        public long userId;

        public int userType;

        public List<String> tpSeatIdList;

        public List<String> getTpSeatIdList() {
            return tpSeatIdList;
        }

        public void setTpSeatIdList(List<String> tpSeatIdList) {
            this.tpSeatIdList = tpSeatIdList;
        }
    }

    public List<YPShowSeat> getList() {
        return list;
    }

    public YPShowSeatsLockRecord record;

    // 把锁定记录里的座位ID转换成本人已锁定的座位
    private void afterAnalyze() {

        // Each placeholder carries only id and status 5, so isMyLocked is true and isSellSeat
        // false. A null or empty id list leaves list as it was.
        if (record != null && record.getTpSeatIdList() != null && !record.getTpSeatIdList().isEmpty()) {
            list = new ArrayList<>();
            for (String id : record.getTpSeatIdList()) {
                YPShowSeat seat = new YPShowSeat();
                seat.id = id;
                seat.st = 5;
                list.add(seat);
            }
        }
    }

    /**
     * Filled on first call, then locked seats are derived. If getData is null, record stays null
     * and every later call repeats both steps. getList does not trigger this, so list is null
     * until this runs.
     */
    public YPShowSeatsLockRecord getRecord() {
        if (record == null) {
            record = getData();
            afterAnalyze();
        }
        return record;
    }

}
