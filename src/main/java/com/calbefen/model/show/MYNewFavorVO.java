package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Numeric ids and status fields stay 0 when absent from the payload.
 */
@Keep
public class MYNewFavorVO implements Serializable {

    public int id;
        public long channelUserId;
    /**
     * 收藏交易ID
     */
    public long favorId;
    public int favorStatus;
    public int favorType;
    public int sellChannel;
    public long userId;
}
