package com.jaldaria.show.network;

import com.jaldaria.show.model.MYUnSeatSalesPlanChannel;
import com.zalnovan.show.network.YPShowResponse;

import java.util.List;

/**
 * data lists the channels; an absent key leaves it null.
 */
public class MYUnSeatSalesPlanChannelResponse extends YPShowResponse {

    public List<MYUnSeatSalesPlanChannel> data;
}
