package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.model.pay.MYPointCard;
import com.calbefen.net.model.Result;

import java.io.Serializable;

@Keep
public class MYQueryAndBindResponse extends Result<MYPointCard> implements Serializable {

    /**
     * Returns the payload as is, with no caching or post-processing.
     */
    public MYPointCard getPointCard() {
        return getData();
    }
}
