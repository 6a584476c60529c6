/*
 * Gathers several config parts from one server answer: themes, config data, seat check, barcode,
 * share context, play-date icons, score reward and a content string. Each field is null until
 * filled.
 */
package com.calrevex.model.json;

import com.calrevex.model.Feed;
import java.io.Serializable;
import java.util.List;

public class InsOpenCountFeed extends Feed implements Serializable {

    public List<ThemeData> theme;
    public ConfigData config;
    public SeatChecker seatcheck;
    public BarCode barcode;
    public AppShareContext appShareContext;
    public List<PlayDateIconList> playDateIconList;
    public ScoreReward scoreReward;
    public String moviedomContent;
}
