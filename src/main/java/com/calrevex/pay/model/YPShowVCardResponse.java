package com.calrevex.pay.model;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.coupon.PayVCard;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

/**
 * Vcard Response
 */
public class YPShowVCardResponse extends YPResponse implements UnProguardable {
    /**
     * Vcard信息
     */
    public VCardInfo info;

    public List<PayVCard> list;

    /**
     * VCardInfo declares no fields, so any content under info is dropped during parsing.
     */
    public class VCardInfo {


    }

}
