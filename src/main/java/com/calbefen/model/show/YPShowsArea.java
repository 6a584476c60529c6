package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Plain holder; type uses the same 1/2 coding as YPShowItem.modular_type.
 */
@Keep
public class YPShowsArea implements Serializable {
    public String id;
    public String name;
    public String rectId;
    public String desc;
    // 剩余票数
    public int remainStock;
    //区域id
    public int sareaId;
    //演出类型，1-电影 2-演出
    public int type;
    //演出id
    public int showId;
    public int created;
    public int tpId;
    public String tpAreaId;

}
