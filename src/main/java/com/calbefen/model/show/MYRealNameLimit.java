package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * needRealName and maxBuyLimitPerId default to false and 0 when absent.
 */
@Keep
public class MYRealNameLimit implements Serializable {

    public int maxBuyLimitPerId;
    public boolean needRealName;
    public int performanceId;
    public int tpId;
}
