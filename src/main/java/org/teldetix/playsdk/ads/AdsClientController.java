package org.teldetix.playsdk.ads;

import com.qiyi.ads.AdsClient;
import com.qiyi.ads.CupidAd;
import com.qiyi.ads.CupidAdSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.teldetix.playsdk.utils.ConstansManager;
import org.teldetix.playsdk.utils.StringUtils;
import org.json.JSONException;

/**
 * Singleton holding the pre-roll ad schedule (slots, ads per slot, total length) and reporting
 * playback progress of the current ad to AdsClient.
 */
public class AdsClientController {
	private static AdsClientController instance = null;
	private AdsClient adsClient;
	private boolean adPlaying;
	private CupidAd currentAd;
	private int currentSlotId;
	private int currentTime;
	private int preDuration;
	private List<CupidAdSlot> slotSchedules;
	private AdStatus adStatus;
	private HashMap<Integer, List<CupidAd>> adSchedulesMap;
	
	private CupidAd findAdAt(int currentTime){
		// No ad is returned in the final unit of the pre-roll: with preDuration 30, time 29
		// already gives null.
		if(adSchedulesMap==null || adSchedulesMap.size()==0||currentTime+1>=preDuration)
			return null;
		
		if(adSchedulesMap.containsKey(currentSlotId))
		{
			List<CupidAd> cupidAds = adSchedulesMap.get(currentSlotId);
			if(cupidAds ==null || cupidAds.size()==0)
				return null;
			else if(cupidAds.size() == 1)
				return cupidAds.get(0);
			else
			{
				// The first ad whose end (offset plus duration) lies after currentTime wins, so
				// the list is read in offset order. With ads at offsets 0 and 15, both 15 long,
				// time 10 gives the first and time 20 the second.
				for(CupidAd cupidAd : cupidAds)
				{
					if(currentTime < cupidAd.getoffsetInSlot() + cupidAd.getDuration())
						return cupidAd;
				}
			}
		}
		return null;
	}
	
	public static synchronized AdsClientController getInstance() {
		if(instance==null) {
			instance = new AdsClientController();
		}
		return instance;
	}
	
	public void clear(){
		if(adSchedulesMap!=null)
			adSchedulesMap.clear();
		if(slotSchedules!=null)
			slotSchedules.clear();
		currentTime=0;
		currentAd=null;
		currentSlotId=0;
		// Dropping the singleton makes the next getInstance() build a new controller without a
		// client, so init must run again.
		instance = null;
	}
	
	public int getAdsPreDuration() {
		return this.preDuration;
	}
	
	public void getAdsSchedulesByIndex(int index){
		// An index past the end leaves currentSlotId as it was.
		if(this.slotSchedules.size() - 1>=index){
			CupidAdSlot slot = this.slotSchedules.get(index);
			currentSlotId = slot.getSlotId();
		}
	}
		
	public String getAdsURL(int currentTime){
		currentAd = findAdAt(currentTime);
		if(currentAd!=null && !StringUtils.isEmpty(currentAd.getCreativeUrl()))
			return currentAd.getCreativeUrl();
		return "";
	}
	
	public int getCupidAdByZoonId(String adZoneId) {
		int adId = -1;
		if(adsClient!=null)
			adId = adsClient.getAdIdByAdZoneId(adZoneId);
		return adId;
	}
	
	public Map<String, String> getCupidExtras() {
		Map<String, String> extras = new HashMap<String, String>();
		if(adsClient != null)
			extras = adsClient.getCupidExtras();
		return extras;
	}
	public CupidAd getCurrentCupidAd() {
		return currentAd;
	}
	
	public String getFinalUrl() {
		String finalUrl ="";
		if(adsClient!=null && adPlaying) {
			finalUrl = adsClient.getFinalUrl().trim();
		}
		return finalUrl;
	}
	public String getSDKVersion() {
		return adsClient.getSDKVersion();
	}
	
	public boolean hasAds() {
		// Without a client the flag from the last call is returned unchanged.
		if(adsClient==null) {
			return adPlaying;
		}
		if(adsClient!=null)
			slotSchedules = adsClient.getSlotSchedules();
		
		adPlaying = (slotSchedules==null || slotSchedules.size()==0) ? false : true;
		
		if(adPlaying){
			for(CupidAdSlot slotSchedule:slotSchedules){
				int slotId = slotSchedule.getSlotId();
				List<CupidAd> cupidAds = new ArrayList<CupidAd>();
				
				if(adsClient!=null)
					cupidAds = adsClient.getAdSchedules(slotId);
				
				if(cupidAds!=null && cupidAds.size()!=0){
					if(adSchedulesMap==null)
						adSchedulesMap = new HashMap<Integer,List<CupidAd>>();
					adSchedulesMap.put(slotId, cupidAds);
				}
				// Every slot adds its duration, even one without ads, and only init resets
				// preDuration to zero.
				preDuration = preDuration + slotSchedule.getDuration();
			}
			// Ads count as playing only when at least one slot has a non-empty ad list.
			adPlaying = adSchedulesMap==null || adSchedulesMap.size()==0  ? false:true;
		}
		return adPlaying;
	}
	
	public void init(String appId , String appKey ,String tvId) {
		// ConstansManager.mProfile must be set before this, since its openUDID is read here.
		adsClient = new AdsClient(appId, appKey, tvId, "1.0.0",ConstansManager.mProfile.openUDID);
		adPlaying = false;
		preDuration =0;
	}
	
	public boolean isPlayAD() {
		return adPlaying;
	}

	public void onAdClicked(int adId) {
		if (adsClient != null)
			adsClient.onAdClicked(adId);
	}
	
	/**
	 * Quartile events go out in order and once per ad, since each step needs the status left by
	 * the step before. One call at 80% sends first, second and third quartile together; completion
	 * follows once duration minus position is at most 1.0.
	 */
	public synchronized void onAdPlaying(int adId, float duration, float currentPosition) {
		if (adsClient != null) {
			float percent = currentPosition / duration;
			if (percent >= 0.25f && adStatus == AdStatus.STATUS_START) {
				adsClient.onAdFirstQuartile(adId);
				adStatus = AdStatus.STATUS_FIRST_QUARTILE;
			}
			if (percent >= 0.5f && adStatus == AdStatus.STATUS_FIRST_QUARTILE) {
				adsClient.onAdSecondQuartile(adId);
				adStatus = AdStatus.STATUS_SECOND_QUARTILE;
			}
			if (percent >= 0.75f && adStatus == AdStatus.STATUS_SECOND_QUARTILE) {
				adsClient.onAdThirdQuartile(adId);
				adStatus = AdStatus.STATUS_THIRD_QUARTILE;
			}
			if(duration - currentPosition <= 1.0f && adStatus == AdStatus.STATUS_THIRD_QUARTILE){
				adsClient.onAdCompleted(adId);
				adStatus = AdStatus.STATUS_COMPLETED;
			}
		}
	}
	
	public void onAdStarted(int adId) {
		if (adsClient != null) {
			adsClient.onAdStarted(adId);
			// Setting STATUS_START starts the quartile sequence over for the new ad.
			adStatus = AdStatus.STATUS_START;
		}
	}
	/**
	 * 上报广告开始，不更新广告播放状态
	 * @param adId  广告id
	 */
	public void onAdStarted(int adId,boolean isPlayAd) {
		if(adsClient!=null){
			adsClient.onAdStarted(adId);
		}
	}

	public void onRequestMobileServer() {
		if (adsClient != null)
			adsClient.onRequestMobileServer();
	}

	public void onRequestMobileServerFailed() {
		if (adsClient != null)
			adsClient.onRequestMobileServerFailed();
	}

	public void onRequestMobileServerSucceededWithAdData(String aegis, String regionCode, String deliveryInfo, String schedules) {
		// A JSONException from the ad data is ignored.
		try {
			if (adsClient != null)
				adsClient.onRequestMobileServerSucceededWithAdData(aegis, regionCode, deliveryInfo, schedules);
		} catch (JSONException e) {
		} 
	}

	public void onRequestMobileServerSucceededWithoutAdData(String aegis, String deliveryInfo, String schedules) {
		if (adsClient != null)
			adsClient.onRequestMobileServerSucceededWithoutAdData(aegis, deliveryInfo, schedules);
	}

	public void sendAdPingBacks() {
		if (adsClient != null)
			adsClient.sendAdPingBacks();
	}
	
	public void updateCurrentTime(int currentTimeMs){
		this.currentTime = currentTimeMs;
		// A start is reported only when the ad at this time differs from the current one, so
		// repeated ticks within one ad send one start.
		if(currentTime<preDuration && findAdAt(currentTime) !=null && !findAdAt(currentTime).equals(currentAd) )
		{
			currentAd = findAdAt(currentTime);
			onAdStarted(currentAd.getAdId());
		}
		
		if(currentAd!=null)
			onAdPlaying(currentAd.getAdId(), currentAd.getDuration(), currentTime - currentAd.getoffsetInSlot());
	}

	/** How far the current ad has played (its progress reports are sent once per step). */
	enum AdStatus {
		STATUS_START, STATUS_FIRST_QUARTILE, STATUS_SECOND_QUARTILE, STATUS_THIRD_QUARTILE, STATUS_COMPLETED
	}
}
