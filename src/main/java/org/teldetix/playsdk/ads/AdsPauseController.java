package org.teldetix.playsdk.ads;

import com.qiyi.ads.AdsClient;
import com.qiyi.ads.CupidAd;
import com.qiyi.ads.CupidAdSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.teldetix.playsdk.utils.ConstansManager;
import org.json.JSONException;

/**
 * Singleton for pause ads: picks a slot and its first ad from the AdsClient schedule and reports
 * start and click for that ad.
 */
public class AdsPauseController {
	private static AdsPauseController instance = null;
	private AdsClient adsClient;
	private List<CupidAdSlot> slotSchedules;
	private List<CupidAd> adSchedules;
	private CupidAdSlot currentSlot;
	private CupidAd currentAd;
	private int slotId;
	private int adId;
	
	private void loadCurrentAd()
	{
		// Only the first ad of the slot is used; an empty or null list keeps the previous
		// currentAd and adId.
		adSchedules = getAdSchedules(slotId);
		if(adSchedules != null && adSchedules.size() > 0)
		{
			currentAd = adSchedules.get(0);
			adId = currentAd.getAdId();
		}
	}
	
	public static synchronized AdsPauseController getInstance() {
		if(instance==null) {
			instance = new AdsPauseController();
		}
		return instance;
	}
	
	/**
	 * Unlike AdsClientController.clear, the singleton and its client are kept, so init need not
	 * run again.
	 */
	public void destroy(){
		if(slotSchedules!=null)
			slotSchedules.clear();
		if(adSchedules != null)
			adSchedules.clear();
		currentSlot = null;
		currentAd = null;
	}
	
	public List<CupidAd> getAdSchedules(int slotId){
		// Without a client an empty list is returned; otherwise the client's result is passed on
		// as is.
		List<CupidAd> cupidAds = new ArrayList<CupidAd>();
		if(adsClient!=null)
			cupidAds = adsClient.getAdSchedules(slotId);
		return cupidAds;
	}
		
	public void getAdsSchedulesByIndex(int index){
		if(this.slotSchedules.size() - 1>=index){
			currentSlot = this.slotSchedules.get(index);
			slotId = currentSlot.getSlotId();
		}
	}
	
	public String getCreativeUrl(String key) {
		// Values are read only for a slot of type 6 whose current ad has a creative type ending in
		// "pause"; anything else gives null.
		if(currentSlot != null && currentSlot.getSlotType() == 6 && currentAd != null && currentAd.getCreativeType().endsWith("pause")){
			Map<String, Object> creativeObject = currentAd.getCreativeObject();
			if(creativeObject != null)
				return (String) creativeObject.get(key);
		}
		return null;
	}
	public int getCupidAdByZoonId(String adZoneId) {
		int adId = -1;
		if(adsClient!=null)
			adId = adsClient.getAdIdByAdZoneId(adZoneId);
		return adId;
	}
	
	public CupidAd getCurrentCupidAd() {
		return currentAd;
	}
	
	public String getSDKVersion() {
		return adsClient.getSDKVersion();
	}
	
	public List<CupidAdSlot> getSlotSchedules() {
		List<CupidAdSlot> slots = new ArrayList<CupidAdSlot>();
		if(adsClient!=null)
			slots = adsClient.getSlotSchedules();
		return slots;
	}
	
	public void init(String appId , String appKey ,String tvId) {
		adsClient = new AdsClient(appId, appKey, tvId, "1.0.0",ConstansManager.mProfile.openUDID);
	}
	
	public void initAdSlotByZoneId(String adZoneId)
	{
		if(slotSchedules != null && slotSchedules.size() > 0)//如果有
		{
			// The loop does not stop at a match, so the last type-6 slot whose zone id ends with
			// adZoneId wins.
			for(CupidAdSlot slot:slotSchedules)
			{
				if(slot.getSlotType() == 6 && slot.getAdZoneId().endsWith(adZoneId))
				{
					currentSlot = slot;
					slotId = currentSlot.getSlotId();
				}
			}
		}
	}
	
	public void initAdsImageControllerData(){
		this.slotSchedules = getSlotSchedules();
		if(slotSchedules!=null && slotSchedules.size()>0)
			//如果有
			getAdsSchedulesByIndex(0);
		
		if(currentSlot != null){
			loadCurrentAd();
		}
	}
	
	public void initCupidAdByZoneId(int slotId)
	{
		if(currentSlot != null)
			loadCurrentAd();
	}
	
	/**
	 * The click is reported for the adId of the last ad loaded.
	 */
	public void onAdClicked(){
		if (adsClient != null)
			adsClient.onAdClicked(adId);
	}
	public void onAdStart()
	{
		onAdStarted(adId);
	}
	
	public void onAdStarted(int adId)
	{
		if (adsClient != null)
			adsClient.onAdStarted(adId);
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
			try {
				adsClient.sendAdPingBacks();
			} catch (Exception e) {
			}
	}
}
