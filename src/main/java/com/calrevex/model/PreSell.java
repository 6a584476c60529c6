package com.calrevex.model;

import java.io.Serializable;

/**
 * Every field, including fromtime and totime, is kept as a raw string.
 */
public class PreSell implements Serializable {
    public String fromtime;
    public String hasPresellElecard;
    public String presellLogo;
    public String presellURL;
    public String preselldes;
    public String pretype;
    public String totime;
}
