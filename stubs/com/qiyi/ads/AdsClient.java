// Stand-in for the iQiyi Cupid ad SDK (com.qiyi.ads), which no registry serves: ads, so a plain stand-in: the schedule never holds an ad.
// AdsClient: takes the ad server's answer for a video and gives its slots and ads (none), and takes ad events.
package com.qiyi.ads;

import android.content.Context;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsClient {
    private final String appId;
    private final String tvId;

    public AdsClient(String appId, String appKey, String tvId, String version, String udid) {
        this.appId = appId;
        this.tvId = tvId;
    }

    public static void initialise(Context context) {
    }

    public String getSDKVersion() {
        return "0.0.0";
    }

    public void onRequestMobileServer() {
    }

    public void onRequestMobileServerFailed() {
    }

    public void onRequestMobileServerSucceededWithAdData(String aegis, String regionCode, String deliveryInfo, String schedules) throws JSONException {
    }

    public void onRequestMobileServerSucceededWithoutAdData(String aegis, String deliveryInfo, String schedules) {
    }

    public List<CupidAdSlot> getSlotSchedules() {
        return new ArrayList<>();
    }

    public List<CupidAd> getAdSchedules(int slotId) {
        return new ArrayList<>();
    }

    /** The ad id of the zone; -1 as there is none. */
    public int getAdIdByAdZoneId(String adZoneId) {
        return -1;
    }

    public Map<String, String> getCupidExtras() {
        return new HashMap<>();
    }

    /** The url to play once the ads are done; "" as no ad data was taken. */
    public String getFinalUrl() {
        return "";
    }

    public void onAdStarted(int adId) {
    }

    public void onAdClicked(int adId) {
    }

    public void onAdFirstQuartile(int adId) {
    }

    public void onAdSecondQuartile(int adId) {
    }

    public void onAdThirdQuartile(int adId) {
    }

    public void onAdCompleted(int adId) {
    }

    public void sendAdPingBacks() {
    }
}
