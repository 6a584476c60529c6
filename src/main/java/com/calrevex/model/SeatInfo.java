package com.calrevex.model;

import java.io.Serializable;

/**
 * String fields start empty. rowNum is boxed and stays null until set.
 */
public class SeatInfo implements Serializable {

    public String rowId = "";
    public String columns = "";
    public String columnsData = "";
    public Integer rowNum;

    public int seatline = 0;
    public int seatrank = 0;

    public String picUrl = "";
}
