package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Every field, including counts and ids, arrives as a String.
 */
@Keep
public class DramaPlayDate implements Serializable {
    
    public String showdate;
    public String booking;
    public String dayTotals;
    public String dpids;
}
