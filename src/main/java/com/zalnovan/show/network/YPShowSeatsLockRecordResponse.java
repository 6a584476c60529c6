package com.zalnovan.show.network;

import com.calrevex.model.CommonModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowSeat;

import java.util.ArrayList;
import java.util.List;

/**
 * Lock record for a user in one area. afterAnalyze turns data.tpSeatIdList into YPShowSeat objects
 * in list.
 */
public class YPShowSeatsLockRecordResponse extends YPShowResponse implements CommonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;
    public List<YPShowSeat> list;

    public static class Data {
        public int sareaId;
        public List<String> tpSeatIdList;
        public long userId;
        public int userType;
    }

    public YPShowSeatsLockRecordResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53a172830b28944f72a5569e2971d5f7", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53a172830b28944f72a5569e2971d5f7", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void afterAnalyze() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0605635c0c95536a574962a899c7ba8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0605635c0c95536a574962a899c7ba8f", new Class[0], Void.TYPE);
        } else {
            // list stays null when data or its id list is null or empty.
            if (this.data != null && this.data.tpSeatIdList != null && this.data.tpSeatIdList.size() > 0) {
                this.list = new ArrayList<>();
                for (String tpSeatId : this.data.tpSeatIdList) {
                    YPShowSeat seat = new YPShowSeat();
                    seat.id = tpSeatId;
                    // Every locked seat gets st 5, and only id and st are set. The seats keep the
                    // order of tpSeatIdList.
                    seat.st = 5;
                    this.list.add(seat);
                }
            }
        }
    }
}
