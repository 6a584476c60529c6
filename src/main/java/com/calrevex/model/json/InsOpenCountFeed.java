package com.calrevex.model.json;

import com.calrevex.model.Feed;
import java.io.Serializable;
import java.util.List;

public class InsOpenCountFeed extends Feed implements Serializable {

    public String theme;
    public String config;
    public String seatcheck;
    public String barcode;
    public String appShareContext;
    public String playDateIconList;
    public String scoreReward;
    public String moviedomContent;
}
