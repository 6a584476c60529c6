package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.calrevex.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 包场约影时间列表
 */

public class WholeTheaterPlaydateListFeed extends Feed {
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String startTime;
        private String endTime;
        private List<String> noChooseDate;

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setNoChooseDate(List<String> noChooseDate) {
            this.noChooseDate = noChooseDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<String> getNoChooseDate() {
            return noChooseDate;
        }

    }

    /**
     * Lists startTime and each later day before endTime, skipping noChooseDate days. Returns an
     * empty list when data is absent, end precedes start, or a date fails to parse.
     */
    public List<Date> getDateList() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        List<Date> dateList = new ArrayList<>();
        // Every parse happens before the first add, so a malformed or null date string reaches the
        // catch with the list still empty.
        try {
            if (data != null) {

                //不能选的时间
                List<Date> noChooseDate = new ArrayList<>();
                if (data.noChooseDate != null) {
                    for (String date : data.noChooseDate) {
                        noChooseDate.add(df.parse(date));
                    }
                }

                //开始时间，结束时间
                Date startTime = df.parse(data.startTime);
                Date endTime = df.parse(data.endTime);

                // Equal start and end pass this check and give a one-day list, unless that day is
                // blocked.
                if (endTime.before(startTime)) {
                    //开始时间比结束时间靠后的话直接返回空list
                    return dateList;
                }

                //开始时间不在不能选的时间里则添加
                if (!DensityUtil.containsDate(noChooseDate, startTime)) {
                    dateList.add(startTime);
                }

                //一天的毫秒数
                Long millis = 1000 * 60 * 60 * 24L;

                // Steps 86,400,000 ms at a time from the day after start. The strict < leaves
                // endTime out, so start D and end D+3 yield D, D+1, D+2.
                for (Long time = startTime.getTime() + millis; time < endTime.getTime(); time += millis) {
                    Date datetime = new Date(time);
                    if (!DensityUtil.containsDate(noChooseDate, datetime)) {
                        dateList.add(datetime);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateList;
    }
}
