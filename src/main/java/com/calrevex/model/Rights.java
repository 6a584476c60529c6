package com.calrevex.model;

import java.io.Serializable;

/**
 * Describes a goods right with its unit price, name, large logo and summary.
 */
public class Rights implements Serializable {

    public String unitPrice;
    public String goodsName;
    public String bigLogo;
    public String summary;
}
