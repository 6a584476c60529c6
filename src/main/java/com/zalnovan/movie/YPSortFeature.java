package com.zalnovan.movie;

import com.calrevex.R;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the feature codes in a cinema's labels to badge drawables.
 */
public class YPSortFeature implements UnProguardable{

	public static final int CARD = 2;

    public static final int NEARBY = 5;

    public static final int COUPLE = 6;

    public static final int CHILD = 7;// 儿童厅

    public static final int GLASS = 8;

    public static final int OTHER = 9;

    public static final int REFUND = 1002;// 是否支持退款

    public static final int IMAX = 1003;// 是否IMAX厅

    public static final int MACHINE = 1004;// 是否支持自助取票

    public static final int SNACK = 1005;// 是否支持小吃

    public static final int PARK = 1;// 是否有停车场

    public static final int WIFI = 3;// 是否有WIFI

    public static final int REST = 4;// 是否支持休息区

    public static final int FRESH_AIR = 11;// 是否有新风系统

    /**
     * Each result entry is a map with the single key "resId". When isConventionTicket is set, the
     * convention ticket badge comes first, even if labels is null.
     */
    public static List<Map<String,Integer>> getCinemaSpecialRes(int[] labels,boolean isConventionTicket){
        List<Map<String,Integer>> tresList = new ArrayList<Map<String ,Integer>>();
        if(isConventionTicket){
            Map<String,Integer> tres = new HashMap<String,Integer>();
            tres.put("resId",R.drawable.yp_cinema_special_ticket);
            tresList.add(tres);
        }

        // With no labels, the result holds only the convention badge, or nothing.
        if (labels == null || labels.length < 1) {
            return tresList;
        }

        // This call order, not the order of labels, sets the badge order. For example, labels {1,
        // 1002} yield refund, then park. Codes missing from this sequence get no badge.
        tresList = getTipResList(tresList, labels, REFUND, R.drawable.yp_cinema_special_refund);
        tresList = getTipResList(tresList, labels, CHILD, R.drawable.yp_cinema_special_children);
        tresList = getTipResList(tresList, labels, IMAX, R.drawable.yp_cinema_special_imax);
        tresList = getTipResList(tresList, labels, GLASS, R.drawable.yp_cinema_special_3d);
        tresList = getTipResList(tresList, labels, SNACK, R.drawable.yp_cinema_special_sells);
        tresList = getTipResList(tresList, labels, MACHINE, R.drawable.yp_cinema_special_machine);
        tresList = getTipResList(tresList, labels, FRESH_AIR, R.drawable.yp_cinema_special_fresh);
        tresList = getTipResList(tresList, labels, PARK, R.drawable.yp_cinema_special_park);
        tresList = getTipResList(tresList, labels, WIFI, R.drawable.yp_cinema_special_wifi);
        tresList = getTipResList(tresList, labels, REST, R.drawable.yp_cinema_special_rest);
        tresList = getTipResList(tresList, labels, CARD, R.drawable.yp_cinema_special_card);
        tresList = getTipResList(tresList, labels, COUPLE, R.drawable.yp_cinema_special_couple);
        tresList = getTipResList(tresList, labels, NEARBY, R.drawable.yp_cinema_special_nearby);
        tresList = getTipResList(tresList, labels, OTHER, R.drawable.yp_cinema_special_other);

        return tresList;
    }

    /**
     * Adds one entry when tag appears anywhere in labels. The break keeps a repeated code to a
     * single badge. It appends to the given list and returns that same list.
     */
    private static List<Map<String, Integer>> getTipResList(List<Map<String, Integer>> tresList, int[] labels, int tag, int resId) {
        for (int i : labels) {
            if (i == tag) {
                Map<String, Integer> temp = new HashMap<String, Integer>();
                temp.put("resId", resId);
                tresList.add(temp);
                break;
            }
        }

        return tresList;

    }
}
