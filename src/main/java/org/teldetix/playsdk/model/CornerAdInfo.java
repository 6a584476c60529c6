/*
 * A plain holder whose fields are named as in the ad API's answer. CornerAdInfoController keeps
 * one per ad place, keyed by slot id, and hands them out by index. It has no behaviour of its own.
 */
package org.teldetix.playsdk.model;

/**
 * An ad shown in a corner of the player (app promotion or link), as the ad API returns it.
 */
public class CornerAdInfo {
    public int slotType;
    public int id;
    public int partner_id;
    public int type;
    public int open_type;
    public String app_dp;
    public String app_details;
    public String pack_name;
    public String pack_version;
    public String ad_link;
    public String ad_name;
    public String ad_desc;
    public String list_logo;
    public String banner_pic;
    public String popup_pic;
    public String t_icon;
    public String b_icon;
    public String t_icon_only;
    public int is_qiyi;
    public String scolumn_id;
    public String album_id;
    public String page_id;
}
