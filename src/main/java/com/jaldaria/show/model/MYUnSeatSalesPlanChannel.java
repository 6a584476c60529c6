package com.jaldaria.show.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * Channel fields shared with MYSalesPlanPrice; tpId identifies the channel.
 */
public class MYUnSeatSalesPlanChannel implements UnProguardable, Serializable {

    public int tpId;            //渠道信息
    public String tpName;
    public String tpServiceNo;
    public boolean selfSupply;
    public String salesTip;

}
