package com.meituan.android.movie.tradebase.deal.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class MovieChosenDealsParams implements Serializable, Cloneable {

    public LongSparseArray<MovieChosenDealItemParam> previousStateParams;
    public MovieChosenDealItemParam delta;

    public MovieChosenDealsParams(@NonNull LongSparseArray<MovieChosenDealItemParam> previousStateParams, MovieChosenDealItemParam delta) {
        this.previousStateParams = previousStateParams;
        this.delta = delta;
    }

    /**
     * Works on a clone, so previousStateParams keeps its entries. Delta is put under its dealId
     * and replaces any earlier choice for that deal.
     */
    public LongSparseArray<MovieChosenDealItemParam> genNextStateDealChosenParams() {
        LongSparseArray<MovieChosenDealItemParam> nextStateParams = previousStateParams.clone();
        if (delta != null) {
            nextStateParams.put(delta.dealId, delta);
        }
        return nextStateParams;
    }

    public List<MovieChosenDealItemParam> getRequestDealParams() {
        return getRequestDealParams(genNextStateDealChosenParams());
    }

    /**
     * Null input gives an empty list. Entries with quantity 0 or less are left out, so a delta
     * with quantity 0 drops that deal from the request. Order follows ascending dealId.
     */
    public static List<MovieChosenDealItemParam> getRequestDealParams(LongSparseArray<MovieChosenDealItemParam> nextStateParams) {
        if (nextStateParams == null) {
            return new ArrayList<>();
        }
        List<MovieChosenDealItemParam> requestParams = new ArrayList<>(nextStateParams.size());
        for (int i = 0; i < nextStateParams.size(); i++) {
            MovieChosenDealItemParam item = nextStateParams.valueAt(i);
            if (item != null && item.quantity > 0) {
                requestParams.add(nextStateParams.valueAt(i));
            }
        }
        return requestParams;
    }
}
