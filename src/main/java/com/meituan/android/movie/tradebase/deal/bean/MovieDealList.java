package com.meituan.android.movie.tradebase.deal.bean;

import androidx.annotation.Keep;
import androidx.collection.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.model.MovieDealPriceCellItemModel;
import com.drarevel.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class MovieDealList implements Serializable {

    public static final int DEFAULT_SHOW_PAY_DEAL_COUNT = 5;

    /**
     * Values that MovieChosenDealItemParam.setType writes for the matching CATEGORY_* value.
     */
    public static final int TYPE_PAY_DERI = 3;
    public static final int TYPE_PAY_SNACK = 0;
    public static final int CATEGORY_DERI = 15;
    public static final int CATEGORY_SNACK = 11;

    /**
     * Either JSON key "DealList" or "snackList" fills snackList. The methods below read only
     * snackList, never dealList or deriList.
     */
    @SerializedName(value = "DealList", alternate = "snackList")
    public List<MovieDeal> snackList;
    //周边商品
    public List<MovieDeal> deriList;
    public String headTitle;
    public List<MovieDeal> dealList;
    public List<MovieDealPriceCellItemModel> priceCells;
    //影院信息
    public MovieCinemaInfoInDealCenter cinemaInfo;
    //推荐卖品
    public MovieDealRecommend recommend;
    //trackId
    public String stid;

    /**
     * Capped at DEFAULT_SHOW_PAY_DEAL_COUNT: 3 deals give 3, 8 give 5, and null or empty gives 0.
     */
    public int getDefaultDealShowCount() {
        if (CollectionUtils.isEmpty(snackList) || snackList.size() == 0) {
            return 0;
        }
        if (snackList.size() > DEFAULT_SHOW_PAY_DEAL_COUNT) {
            return DEFAULT_SHOW_PAY_DEAL_COUNT;
        }
        return snackList.size();
    }

    //获取all deals ids
    public String getMgeDealIds() {
        // JSON array of dealIds in snackList order, e.g. two deals give "[101,205]". No deals give
        // "[]".
        List<MovieDeal> allDeals = getAllDealsList();
        if (allDeals != null && allDeals.size() > 0) {
            long[] stids = new long[allDeals.size()];
            for (int i = 0; i < allDeals.size(); i++) {
                stids[i] = allDeals.get(i).dealId;
            }
            return new Gson().toJson(stids);
        }
        return new Gson().toJson(new long[]{});
    }

    //按顺序取index，从1开始
    public String getMgeDealIndexs() {
        // Positions start at 1 and line up with getMgeDealIds, e.g. three deals give "[1,2,3]".
        List<MovieDeal> allDeals = getAllDealsList();
        if (allDeals != null && allDeals.size() > 0) {
            int[] indexs = new int[allDeals.size()];
            for (int i = 0; i < indexs.length; i++) {
                indexs[i] = i + 1;
            }
            return new Gson().toJson(indexs);
        }
        return new Gson().toJson(new int[]{});
    }

    //默认要显示的deal
    public List<MovieDeal> getDefaultShowDealItemList() {
        List<MovieDeal> dataList = new ArrayList<>();
        // Requires snackList to be non-null. Returns a new list holding at most the first five
        // deals.
        if (snackList.size() > 0 && snackList.size() <= DEFAULT_SHOW_PAY_DEAL_COUNT) {
            dataList.addAll(snackList);
        } else if (snackList.size() > DEFAULT_SHOW_PAY_DEAL_COUNT) {
            List<MovieDeal> deals = snackList.subList(0, DEFAULT_SHOW_PAY_DEAL_COUNT);
            dataList.addAll(deals);
        }
        return dataList;
    }

    /**
     * Keeps snackList order and only deals whose chosen quantity is above 0. Deals without an
     * entry in params are skipped.
     */
    public List<MovieDeal> getAllDealsSelectedList(LongSparseArray<MovieChosenDealItemParam> params) {
        List<MovieDeal> dealItems = new ArrayList<>();
        if (params == null || snackList == null) {
            return new ArrayList<>();
        }
        for (MovieDeal dealsItem : snackList) {
            MovieChosenDealItemParam item = params.get(dealsItem.dealId);
            if (item == null) {
                continue;
            }
            if (item.quantity > 0) {
                dealItems.add(dealsItem);
            }
        }
        return dealItems;
    }

    public List<MovieDeal> getMovieDeal() {
        return snackList;
    }

    /**
     * First price cell, or null when there is none.
     */
    public MovieDealPriceCellItemModel getMovieDealPriceCellItemModel() {
        if (priceCells != null && priceCells.size() > 0) {
            return priceCells.get(0);
        } else {
            return null;
        }
    }

    public List<MovieDeal> getAllDealsList() {
        // Never null. When snackList is set, the same instance is returned, so changes to it
        // change snackList.
        return snackList == null ? new ArrayList<>() : snackList;
    }

    /**
     * Copies this list's stid onto every given deal. Null or empty input does nothing.
     */
    public void syncStid(List<MovieDeal> deals) {
        if (!CollectionUtils.isEmpty(deals)) {
            for (MovieDeal deal : deals) {
                deal.stid = stid;
            }
        }
    }
}
