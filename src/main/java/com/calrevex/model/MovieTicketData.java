package com.calrevex.model;

import java.io.Serializable;

/**
 * Serializable without a fixed serialVersionUID, so any field change alters its computed version.
 */
public class MovieTicketData implements Serializable {
    public String boxofficeLink;
    public String firstWeekData;
    public String startDay;
    public String todayData;
    public String totalData;
    public String yesterdayData;
}
