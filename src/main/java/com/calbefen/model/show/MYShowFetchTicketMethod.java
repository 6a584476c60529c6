package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 影院取票方式
 */
@Keep
public class MYShowFetchTicketMethod implements Serializable {

    public boolean needId;
    /**
     * fee is a BigDecimal, so compare it with compareTo; equals also checks scale.
     */
    public BigDecimal fee;
    public int fetchTicketWayId;
    public String fetchTime;
    public String fetchAddress;
    public int fetchType;
    public String sellerContractMobile;
    public String tips;
    public String fetchTypeName;
}
