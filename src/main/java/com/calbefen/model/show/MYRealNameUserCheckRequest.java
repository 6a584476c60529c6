package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Carries the real-name user list with performanceId, tpId and ticketNumber. The setter stores the
 * given list itself, not a copy.
 */
@Keep
public class MYRealNameUserCheckRequest implements Serializable {

    public int performanceId;
    public List<MYSaveRealNameUser> realNameUserVOList;
    public int ticketNumber;
    public int tpId;

    public List<MYSaveRealNameUser> getRealNameUserVOList() {
        return realNameUserVOList;
    }

    public void setRealNameUserVOList(List<MYSaveRealNameUser> realNameUserVOList) {
        this.realNameUserVOList = realNameUserVOList;
    }
}
