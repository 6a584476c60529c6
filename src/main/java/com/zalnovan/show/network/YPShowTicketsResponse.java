package com.zalnovan.show.network;

import com.calrevex.pay.model.YPBuyItemInfo;

import java.util.List;

/**
 * Holds purchasable item info in list. Nothing is post-processed here.
 */
public class YPShowTicketsResponse extends YPShowResponse {
    public List<YPBuyItemInfo> list;
}
