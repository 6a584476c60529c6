/*
 * Serializable review status and score of the order's movie, read through plain getters that
 * return the public fields unchanged.
 */
package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The user's review of the order's movie: status 1 means reviewed, score is out of 5.
 */
@Keep
public class NodeComment implements Serializable {
    public int status;
    public double score;

    public int getStatus() {
        return status;
    }

    public double getScore() {
        return score;
    }
}
