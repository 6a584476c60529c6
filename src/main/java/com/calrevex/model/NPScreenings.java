package com.calrevex.model;

import java.util.List;

/**
 * One date with its cinemas, and each cinema holds its schedules in schs. Renaming a field changes
 * the key it is read from when mapped by name.
 */
public class NPScreenings {
    public List<CinemaListBean> cinema_list;
    public String date;

    public static class CinemaListBean {
        public String addr;
        public String cinema_name;
        public int cinema_no;
        public String coordinate;
        public List<SchsBean> schs;
    }

    public static class SchsBean {
        public float actualSellPrice;
        public int baseScheduleId;
        public String endTime;
        public String hallName;
        public String language;
        public String showDesc;
        public String showTime;
        public String showType;
    }
}
