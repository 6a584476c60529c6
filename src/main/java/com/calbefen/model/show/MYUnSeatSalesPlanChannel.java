package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MYUnSeatSalesPlanChannel implements Serializable {

    public String tpServiceNo;      //三方服务商编号
    public boolean selfSupply; //是否自供
    public int tpId; //地跑三方id
    public String tpName;      //地跑渠道名
    public String salesTip;    //库存提示
}
