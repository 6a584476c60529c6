package com.calrevex.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One schedule entry. The type picks which group of ITEM_* keys applies, and the values for those
 * keys are stored in extraDatas.
 */
public class UserScheduleItem implements Serializable
{   
    
    /**
     * Keep this fixed so that items serialized earlier can still be read after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 1L;
    
    
    public static final String ITEM_MOVIE = "movie";
    
    /**
     * This is the same string as ITEM_SEAT_PLAYTIME, so both point to one entry in extraDatas and
     * storing one overwrites the other.
     */
    public static final String ITEM_MOVIE_PLAYTIME = "playtime";
    
    public static final String ITEM_MOVIE_ENDTIME = "endtime";
    
    public static final String ITEM_MOVIE_POINTDESC = "pointDesc";
    
    public static final String ITEM_MOVIE_COLOREGGS = "coloreggs";
    
    public static final String ITEM_MOVIE_GCEDITION = "gcedition";

    public static final String ITEM_LEAVE = "leave";

    public static final String ITEM_LEAVE_POINT_X = "bpointx";

    public static final String ITEM_LEAVE_POINT_Y = "bpointy";

    public static final String ITEM_LEAVE_GOOGLE_POINT_X = "pointx";

    public static final String ITEM_LEAVE_GOOGLE_POINT_Y = "pointy";

    public static final String ITEM_LEAVE_GOOGLE_MAP = "glogo";

    public static final String ITEM_BSACTIVITY = "bsActivity";
    
    public static final String ITEM_BSACTIVITY_GOODSNAME = "goodsname";
    
    public static final String ITEM_BSACTIVITY_UNITPRICE = "unitprice";
    
    public static final String ITEM_BSACTIVITY_QUANTITY = "quantity";
    
    public static final String ITEM_BSACTIVITY_LOGO = "logo";
    
    public static final String ITEM_BSACTIVITY_CARDNO = "cardno";
    
    public static final String ITEM_BSACTIVITY_SUMMARY = "summary";

    /****散场******/
    public static final String ITEM_CUSTOMTICKET = "customPaper";

    public static final String ITEM_CUSTOMTICKET_DESCRIPTION = "description";

    public static final String ITEM_CUSTOMTICKET_PAPER = "paper";
    
    /********餐品********/
    public static final String ITEM_GOODS = "goodsOrderList";
    
    /**
     * ITEM_GOODS is the key that hasGoods checks; this key names an individual goods entry.
     */
    public static final String ITEM_GOODS_LIST = "goodsOrder";
    
    public static final String ITEM_GOODS_NAME = "goodsName";
    
    public static final String ITEM_GOODS_UNITPRICE = "goodsUnitprice";
    
    public static final String ITEM_GOODS_QUANTITY = "goodsQuantity";
    
    public static final String ITEM_GOODS_SUMMARY = "goodsSummary";

    public static final String ITEM_GOODS_PASSWORD = "goodsTakePass";
    
    public static final String ITEM_GOODS_MOBILE = "goodsOrderFullmobile";
    
    /**********总订单******/
    public static final String ITEM_TAKEINFO = "takeInfo";
    
    public static final String ITEM_TAKEINFO_MOBILENUM = "mobile";
    
    public static final String ITEM_TAKEINFO_GETTICKETNUM = "checkpass";
    
    /********座位号*********/
    public static final String ITEM_SEAT = "seatMap";
    
    public static final String ITEM_SEAT_PLAYTIME = "playtime";
    public static final String ITEM_SEAT_ROOMNAME = "roomname";
    public static final String ITEM_SEAT_SEAT = "seat";
    
    private String type;//bsActivity,movie,goods,leave,seat,customPaper
    private String title;
    private String time;//现时间
    private String description;
    private String status;
    private Map<String, Object> extraDatas;
    
    /**
     * All strings start empty, so the getters return "" rather than null until a setter stores
     * null.
     */
    public UserScheduleItem()
    {
        type = "";
        title = "";
        time = "";
        description = "";
        status = "";
        extraDatas = new HashMap<String, Object>();
    }
    
    public String getType()
    {
        return type;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public String getTime()
    {
        return time;
    }
    
    public void setTime(String time)
    {
        this.time = time;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public String getStatus()
    {
        return status;
    }
    
    public void setStatus(String status)
    {
        this.status = status;
    }
    
    /**
     * A later call with the same key replaces the earlier value.
     */
    public void addExtraData(String key, Object value){
        extraDatas.put(key, value);
    }
    
    /**
     * Returns null both for a missing key and for a key that was stored with a null value.
     */
    public Object getExtra(String dataKey){
      return extraDatas.get(dataKey);
    }

    public void removieExtra(String dataKey){
        extraDatas.remove(dataKey);
    }


    public void updateExtra(String oldKey,String newKey){
        if (extraDatas.containsKey(oldKey)){
            extraDatas.remove(oldKey);
            extraDatas.put(oldKey,newKey);
        }
    }


    /**
     * True whenever the ITEM_GOODS key is present, even if the value stored under it is null.
     */
    public boolean hasGoods(){
        boolean hasGoods = false;
        if (extraDatas != null){
            if (extraDatas.containsKey(ITEM_GOODS)){
                hasGoods = true;
            }
        }
        return hasGoods;
    }

}
