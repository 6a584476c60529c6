package com.calbefen.view;

import androidx.fragment.app.Fragment;

import com.calbefen.bridge.BridgeFactory;
import com.calrevex.main.fragment.drama.YPUnSeatFragment;
import com.calbefen.model.show.Drama;
import com.calbefen.statistic.StatisticReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DramaStatisticHelper {


    //分类访问页面埋点
    public static void onDramaCategoryView(Fragment fragment, List<Drama> categorylist) {
        int index = 0;
        for (Drama drama : categorylist) {
            Map<String, String> argsd = new HashMap<>();
            argsd.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
            argsd.put("drama_id", drama.dramaid);
            argsd.put("index", Integer.toString(index));
            StatisticReporter.logCategoryEvent(fragment, "", "", argsd);
            index++;
        }
    }

    public static void onPlayViewClick(boolean wataOrYp) {
        Map<String, String> args = new HashMap<>();
        args.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
        if (wataOrYp) StatisticReporter.logEventWithParams(new YPUnSeatFragment(), "", "", args);
        else StatisticReporter.logEventWithParams(new YPUnSeatFragment(), "", "", args);
    }

    public static void onPriceViewClick(boolean wataOrYp) {
        Map<String, String> args = new HashMap<>();
        args.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
        if (wataOrYp) StatisticReporter.logEventWithParams(new YPUnSeatFragment(), "", "", args);
        else StatisticReporter.logEventWithParams(new YPUnSeatFragment(), "", "", args);
    }

    public static void onSeatIconClick() {
        Map<String, String> args = new HashMap<>();
        args.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
        StatisticReporter.logEventWithParams(new YPUnSeatFragment(), "", "", args);
    }

    public static void onStockSubmit(String dramaid, String selectseat) {
        Map<String, String> args = new HashMap<>();
        args.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
        args.put("dramaid", dramaid);
        args.put("selectseat", selectseat);
        StatisticReporter.logEventWithParams(new YPUnSeatFragment(), "", "", args);
    }

    public static void onStockDialogSubmit(String dramaid, String playId, String selectseat,
                                           String phone) {
        Map<String, String> args = new HashMap<>();
        args.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
        args.put("dramaid", dramaid);
        args.put("playid", playId + "");
        args.put("selectseat", selectseat);
        args.put("phone", phone + "");
        StatisticReporter.logEventWithParams(new YPUnSeatFragment(), "", "", args);
    }

    public static void onStockDialogSubmitClick(String dramaid, String playId, String selectseat,
                                                String phone) {
        Map<String, String> args = new HashMap<>();
        args.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
        args.put("dramaid", dramaid);
        args.put("playid", playId + "");
        args.put("selectseat", selectseat);
        args.put("phone", phone + "");
        StatisticReporter.logEventWithParams(new YPUnSeatFragment(), "", "", args);
    }

}
