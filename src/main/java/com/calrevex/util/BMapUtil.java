package com.calrevex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.calrevex.R;
import com.calrevex.model.Cinema;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one MapView. The BMapManager is static, so all instances share it. Call setMapView before
 * any method that runs checkArg.
 */
public class BMapUtil {
	public static BMapManager mBMapMan;
	private static final String TAG = BMapUtil.class.getSimpleName();
	public double cenLatitude, cenLongitude;
	public GeoPoint gPoint; //当前对应的GPoint
	private OnTapListener onTapListener;
	public boolean setUpMylocation;
	public MapView mMapView;
	/** The controller of mMapView, set with {@link #setMapView}. */
	public MapController mMapController;
	/** The city whose cinemas the map shows. */
	public String citycode;
	public int xDiff=0, yDiff=0;
	private MyLocationOverlay myLocationOverlay;
	private MyOverlayT itemOverlay;
	private Context context;
	public View popupView;
	private Drawable markBig; //选中
	private Drawable markCanBuy; //可购买
	private Drawable markNoBuy; //不可购买
	private int mIndex = -1;
	private boolean clickAble;
	
	public BMapUtil(Context context) {
		this.context = context;
		clickAble = true;
		// Negative offset of 50dp so that setPopupLayout places the popup above the tapped point
		// instead of over it.
		yDiff =- Utils.dip2px(context, 50);
		markBig= context.getResources().getDrawable(R.drawable.mappin_big);
		markCanBuy= context.getResources().getDrawable(R.drawable.icon_locate);
		markNoBuy= context.getResources().getDrawable(R.drawable.icon_locate_black);
		
		// The manager is created only once per process, but start runs for every new instance.
		// onDestroy stops it again.
		if(mBMapMan == null){
			initManager(context);
		}
		if(mBMapMan != null){
			mBMapMan.start();
		}
	}
	
	/**
	 * Errors are only printed. If the BMapManager constructor throws, mBMapMan stays null and the
	 * constructor skips start.
	 */
	public static void initManager(Context context){
		try{
			mBMapMan = new BMapManager(context);
			mBMapMan.init("YOUR_BAIDU_MAP_KEY", new MKGeneralListener() {
				@Override
				public void onGetPermissionState(int iError) {
					Utils.Log(TAG, "onGetPermissionState=" + iError);
				}

				@Override
				public void onGetNetworkState(int iError) {
					Utils.Log(TAG, "onGetNetworkState=" + iError);
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		} catch (ExceptionInInitializerError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Makes sure the shared map manager exists and runs; a screen calls it when it is created.
	 */
	public void onCreate(){
		if(mBMapMan == null){
			initManager(context);
		}
		if(mBMapMan != null){
			mBMapMan.start();
		}
	}

	public static void destroyManager(){
		if(mBMapMan != null){
			mBMapMan.destroy();
			mBMapMan = null;
		}
	}
	
	public void setMapView(MapView mMapView){
		this.mMapView = mMapView;
		this.mMapController = mMapView == null ? null : mMapView.getController();
		init();
	}
	
	/**
	 * Order matters: addMyLocation sets cenLatitude/cenLongitude first, so addDefaultLocation only
	 * acts when no current location was found.
	 */
	private void init() {
		if(mMapView != null){
			this.setZoom(14); //缩放
			mMapView.getController().setOverlookingGesturesEnabled(false);
			mMapView.setBuiltInZoomControls(false); //按钮缩放
			addMyLocation(true);
			addDefaultLocation(true);
		}
	}

	/**
	 * Overlays are cleared before the view is destroyed. The shared manager is stopped only when a
	 * MapView was set.
	 */
	public void onDestroy(){
		try {
			if(mMapView != null){
				mMapView.removeAllViews();
				if(mMapView.getOverlays()!=null){
					mMapView.getOverlays().clear();
				}
				mMapView.destroy();
				if(mBMapMan != null){
					mBMapMan.stop();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void checkArg() {
		if (mMapView == null) {
			throw new RuntimeException("MapView为NULL 必须先调用setMapView 设置MapView");
		}
	}
	
	/**
	 * 设置缩放等级
	 */
	public void setZoom(int zoom) {
		checkArg();
		mMapView.getController().setZoom(zoom);
	}
	
	/**
	 * 添加基本popup
	 * @param visible
	 */
	public void addPopupView(boolean visible) {
		// Needs setMapView first. Each call inflates and adds another popup view, and the field
		// keeps only the latest.
		popupView=LayoutInflater.from(context).inflate(R.layout.common_map_popup, null);
		mMapView.addView(popupView);
		if(visible){
			popupView.setVisibility(View.VISIBLE);
		}else{
			popupView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 返回到当前位置的点击事件
	 * @param backIv
	 */
	public void addBackLocationEvent(View backIv) {
		if(backIv != null){
			backIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backToMyLocation();
				}
			});
		}
	}
	
	/**
	 * 使地图view指向某经纬点
	 */
	public void animateTo(Double mlatitude, Double mlongitude) {
		checkArg();
		GeoPoint gPoint = new GeoPoint((int) (mlatitude * 1E6),(int) (mlongitude * 1E6));
		mMapView.getController().animateTo(gPoint);
	}
	
	/**
	 * 使地图view指向某经纬点
	 * 
	 */
	public void animateTo(GeoPoint gPoint){
		checkArg();
		mMapView.getController().animateTo(gPoint);
	}
	
	public void setCenter(GeoPoint gPoint) {
		checkArg();
		mMapView.getController().setCenter(gPoint);
	}
	/**
	 * 地图的中心点应该在屏幕的中心位置
	 * @return
	 */
	public  GeoPoint getCenterPoint(){
		// Null until setMarker selects an item. It is not updated by onTap.
		return gPoint;
	}
	/**
	 * 地图移动到Center位置
	 */
	public void animToCenter(){
		checkArg();
		if(gPoint!=null){
			mMapView.getController().animateTo(gPoint);
		}
	}
	
	/**
	 * 点击返回当前位置
	 */
	public void backToMyLocation() {
		checkArg();
		if (myLocationOverlay != null) {
			LocationData locData = myLocationOverlay.getMyLocation();
			// Degrees become integer microdegrees, truncated: 31.2349148 gives 31234914.
			mMapView.getController().animateTo(new GeoPoint((int) (locData.latitude * 1e6),(int) (locData.longitude * 1e6)));
		}
	}
	
	/**
	 * 清除屏上所有图层
	 */
	public void clear() {
		checkArg();
		if (mMapView.getOverlays() != null) {
			mMapView.getOverlays().clear();
			mMapView.refresh();
		}
	}
	
	/**
	 * 添加当前位置
	 */
	/** Same as addMyLocation(true): shows the user's position and moves the map there. */
	public void addMyLocation() {
		addMyLocation(true);
	}

	public void addMyLocation(boolean scale) {
		// A zero latitude or longitude is taken to mean no location fix, so nothing is drawn.
		if (LocationUtil.getLatitude()!=0 && LocationUtil.getLongitude()!=0) {
			cenLatitude = LocationUtil.getLatitude();
			cenLongitude = LocationUtil.getLongitude();
			addLocation(scale);
		}
	}
	
	public void addDefaultLocation(boolean scale){
		// Fallback centre, used only when no location was set and the city code is "310000".
		if((cenLatitude==0 || cenLongitude==0) && "310000".equals(LocationUtil.getCityCode(context))){
			cenLongitude = 121.47494494915009;
			cenLatitude = 31.234914894041356;
			addLocation(scale);
		}
	}
	
	/**
	 * 描画当前地点
	 */
	public void addLocation(boolean scale) {
		checkArg();
		// Zero means unset. Each call adds another location overlay, and myLocationOverlay keeps
		// only the latest.
		if (cenLatitude != 0 && cenLongitude != 0) {
			myLocationOverlay = new MyLocationOverlay(mMapView);
			LocationData locData = new LocationData();
			locData.latitude = cenLatitude;
			locData.longitude = cenLongitude;
			locData.direction = 2.0f;
			myLocationOverlay.setData(locData);
			mMapView.getOverlays().add(myLocationOverlay);
			mMapView.refresh();
			if(scale){
				// scale jumps straight to the point; it does not animate.
				mMapView.getController().setCenter(new GeoPoint((int) (locData.latitude * 1e6),(int) (locData.longitude * 1e6)));
			}
		}
	}
	
	/**
	 * 添加一个点图层
	 * @param lat
	 * @param lng
	 */
	public void addPoint(Double lat, Double lng, boolean scale) {
		checkArg();
		GeoPoint tmpPoint = new GeoPoint((int) (lat * 1e6),(int) (lng * 1e6));
		OverlayItem item = new OverlayItem(tmpPoint, "item", "item");
		// This overlay is local, so getGPoint, setMarker and the tap selection state never see
		// this point.
		MyOverlayT itemOverlay = new MyOverlayT(markCanBuy, mMapView);
		itemOverlay.addItem(item);
		mMapView.getOverlays().add(itemOverlay);
		mMapView.refresh();
		if(scale)
			mMapView.getController().animateTo(tmpPoint);
	}
	
	/**
	 * Adds one point with its own marker (for a single place, such as a cinema on its map page).
	 */
	public void addPoint(Double lat, Double lng, Drawable marker) {
		checkArg();
		GeoPoint tmpPoint = new GeoPoint((int) (lat * 1e6),(int) (lng * 1e6));
		OverlayItem item = new OverlayItem(tmpPoint, "item", "item");
		MyOverlayT pointOverlay = new MyOverlayT(marker != null ? marker : markCanBuy, mMapView);
		pointOverlay.addItem(item);
		mMapView.getOverlays().add(pointOverlay);
		mMapView.refresh();
	}

	/**
	 * 添加多个地点
	 * @param list
	 */
	public void addPoint(List<Cinema> list) {
		checkArg();
		if (list == null)
			return;
		List<OverlayItem> listItem = new ArrayList<OverlayItem>();
		for (Cinema item : list) {
			// Y is the latitude and X the longitude, both in microdegrees.
			GeoPoint geoPoint = new GeoPoint((int) (item.getDefaultY() * 1e6),(int) (item.getDefaultX() * 1e6));
			// The booking flag is stored as the title. setMarker and onTap read it back to restore
			// the small icon: "1" gets markCanBuy, anything else gets markNoBuy.
			OverlayItem overItem = new OverlayItem(geoPoint, item.booking, "");
			if("1".equals(item.booking)){
				overItem.setMarker(markCanBuy);
			}else{
				overItem.setMarker(markNoBuy);
			}
			listItem.add(overItem);
		}
		// There is no default marker, so every item carries its own. This replaces the field; an
		// earlier overlay stays on the map but can no longer be reached by index.
		itemOverlay = new MyOverlayT(null, mMapView);
		itemOverlay.addItem(listItem);
		mMapView.getOverlays().add(itemOverlay);
		mMapView.refresh();
	}
	
	public GeoPoint getGPoint(int index) {
		if (itemOverlay == null || index < 0 || index >= itemOverlay.size()) {
			return null;
		}
		OverlayItem item = itemOverlay.getItem(index);
		return item.getPoint();
	}
	
	public void setClickAble(boolean isOpen){
		clickAble = isOpen;
	}
	
	/**
	 * 设置图标大小
	 * @param index
	 * @param animate
	 */
	public boolean setMarker(int index, boolean animate) {
		if (itemOverlay == null || index < 0 || index >= itemOverlay.size()) {
			return false;
		}
		OverlayItem item = itemOverlay.getItem(index);
		if(item==null){return false;}
		if(animate){
			item.setMarker(markBig);
		}else{
			if("1".equals(item.getTitle())){
				item.setMarker(markCanBuy);
			}else{
				item.setMarker(markNoBuy);
			}
		}
		mIndex = index;
		gPoint = item.getPoint();
		itemOverlay.updateItem(item);
		mMapView.refresh();
		if(animate)
			mMapView.getController().animateTo(gPoint);
		return true;
	}
	
	/**
	 * 设置popup windows位置
	 * @param gPoint
	 */
	public void setPopupLayout(GeoPoint gPoint) {
		if (popupView != null) {
			MapView.LayoutParams laout = new MapView.LayoutParams(
            		MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
                gPoint, xDiff, yDiff, 1);
			popupView.setLayoutParams(laout);
			popupView.setVisibility(View.VISIBLE);
			//移动至中央
			mMapView.getController().animateTo(gPoint);
		}
	}

	public void setOnTapListener(OnTapListener onTapListener) {
		this.onTapListener = onTapListener;
	}
	public class MyOverlayT extends ItemizedOverlay<OverlayItem> {

		public MyOverlayT(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		@Override
		protected boolean onTap(int index) {
			if(clickAble){
				
				OverlayItem item = getItem(index);
				boolean result1 = true;
				
				if(onTapListener != null){
					result1 = onTapListener.onClickMapItem(index, item.getPoint());
				}
				//如果有popup
				if (result1 && popupView != null) {
					setPopupLayout(item.getPoint());
				}else if (result1 && popupView == null){
					// mIndex may come from setMarker or an older list, so it is bounds-checked
					// against this overlay.
					if (mIndex >= 0 && mIndex < size()) {
						OverlayItem olditem = getItem(mIndex);
						if(olditem!=null){
							if("1".equals(olditem.getTitle())){
								olditem.setMarker(markCanBuy);
							}else{
								olditem.setMarker(markNoBuy);
							}
							this.updateItem(olditem);
						}
					}
					mIndex = index;
					item.setMarker(markBig);
					this.updateItem(item);
					mMapView.refresh();
					mMapView.getController().animateTo(item.getPoint());
				}
			}
			return true;
		}
		
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// Returns false so the map-level tap is not consumed.
			super.onTap(pt, mapView);
			if(clickAble){
				if(onTapListener != null){
					onTapListener.onClickMap();
				}
			}
			return false;
		}
	}
	
	/**
	 * onClickMapItem returns true to let the default popup or highlight run. The return value of
	 * onClickMap is ignored.
	 */
	public interface OnTapListener{
		/** A point of the list was tapped (its index); the screen shows that place. */
		void onTap(int index);

		/** As onTap; true lets the default popup or highlight run. */
		default boolean onClickMapItem(int index, GeoPoint gPoint) {
			onTap(index);
			return true;
		}

		/** The map outside the points was tapped. */
		default boolean onClickMap() {
			return false;
		}
	}
}
