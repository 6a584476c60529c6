/*
 * Plain public fields set directly by the parser; the three percentages are whole numbers, zero
 * until set.
 */
package com.calrevex.xml.model;

import java.io.Serializable;

/**
 * One band of a movie's score breakdown: its name, the share of all ratings in it, and the shares
 * of buyers (perentY) and non-buyers (perentN), in percent.
 */
public class Mark implements Serializable {

    public String name;
    public int percent;
    public int perentY;
    public int perentN;
}
