package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * List payload for a gift card response; cardList may be null if it is missing.
 */
@Keep
public class GiftInfoListData implements Serializable {

    public ArrayList<GiftInfo> cardList;

}
