package com.calbefen.chooseseat;

import com.calbefen.model.show.MYUnSeatPriceListResponse;
import com.calbefen.model.show.YPShowsAreasResponse;

import rx.functions.Func2;

public final class AreaPriceCombiner implements Func2 {

    public static final AreaPriceCombiner INSTANCE = new AreaPriceCombiner();

    private AreaPriceCombiner() {

    }

    @Override
    public final Object call(Object areas, Object prices) {
        YPShowsAreasResponse response = (YPShowsAreasResponse) areas;
        YPShowChooseSeatActivity.attachPrices(response, (MYUnSeatPriceListResponse) prices);
        return response;
    }
}
