/*
 * Serializable wrapper that pairs a numeric status with its share data.
 */
package com.calrevex.base.knb;

import java.io.Serializable;

public class GuideShareResult implements Serializable {

    public int status;
    public GuideShareBean data;
}
