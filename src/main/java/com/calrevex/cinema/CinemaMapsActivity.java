package com.calrevex.cinema;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.util.BMapUtil;
import com.calrevex.util.Utils;

import java.text.DecimalFormat;

/**
 * @description: 影院地图（百度）
 */
public class CinemaMapsActivity extends BaseActivity implements View.OnClickListener  {
	public String TAG = CinemaDetailActivity.class.getSimpleName();
	private TextView titleView;
	private BMapUtil mapUtil;
	private Double pointX;
	private Double pointY;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_maps);
        
        mapUtil = new BMapUtil(this);
		mapUtil.onCreate();
		// Offsets are given in dp and converted to pixels so they scale with screen density. Both
		// are negative.
		mapUtil.xDiff = -Utils.dip2px(this, 4.0F);
		mapUtil.yDiff = -Utils.dip2px(this, 105.0F);
		
        initViews();
        showCinemaLocation();
    }

    private void initViews() {
    	findViewById(R.id.btn_back).setVisibility(View.GONE);
    	findViewById(R.id.btn_next).setVisibility(View.GONE);
    	titleView = (TextView)findViewById(R.id.top_title);
    	mapUtil.mMapView = (MapView) findViewById(R.id.cinema_mapview);
    }
    
    /** 
	 * 显示地图
	 * */
	private void showCinemaLocation() {
		Intent intent = getIntent();
		titleView.setText(intent.getStringExtra("cinemaName"));
		pointX = intent.getDoubleExtra("pointX", 121.47494494915009);
		pointY = intent.getDoubleExtra("pointY", 31.234914894041356);
		String cinemaName = intent.getStringExtra("cinemaName");
		String address = intent.getStringExtra("address");
		mapUtil.mMapView.setBuiltInZoomControls(true);
		mapUtil.setZoom(16);
		// GeoPoint takes integer microdegrees: 12.3456789 becomes 12345678, and the cast drops the
		// rest. pointY goes first and pointX second, the same order addPoint and the navigation
		// URL use.
		GeoPoint point = new GeoPoint((int)(pointY*(1E6)),(int)(pointX*(1E6)));
		mapUtil.setCenter(point);
		//我的位置
		mapUtil.addMyLocation(false);
		mapUtil.addPoint(pointY, pointX, getResources().getDrawable(R.drawable.da_marker_red));
		//影院弹出信息
		mapUtil.popupView  = getLayoutInflater().inflate(R.layout.cinema_popup, null);
		mapUtil.popupView.setVisibility(View.GONE);
		mapUtil.popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mapUtil.popupView.setVisibility(View.GONE);		
			}
		});
		
		TextView tv = (TextView)mapUtil.popupView.findViewById(R.id.map_title);
		tv.setText(cinemaName);

		tv = (TextView)mapUtil.popupView.findViewById(R.id.map_message);
		tv.setText(address);
		
		mapUtil.mMapView.addView(mapUtil.popupView);
		// Posted one second after the map is set up, so it shows on every open.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				CinemaMapsActivity.this.showToast("您还没有安装地图应用，安装后体验更佳");
			}
		}, 1000L);
	}
	
	/** 
	 * 信息弹出框回调，此处不做处理
	 * */
	protected void onPopup(int tacpos) {
	}

	/**
	 * 计算两点之间的距离
	 * @param x1,y1 A点坐标
	 * @param x2,y2 B点坐标
	 * @return    AB两点距离，单位km
	 */ 
	public String getDistance(double x1,double y1,double x2,double y2){ 
		float[] results = new float[1];
	    // Arguments go in as start latitude, start longitude, end latitude, end longitude.
	    // results[0] receives the distance in meters.
	    Location.distanceBetween(x1, y1, x2, y2, results);
	    // Meters become kilometers with one decimal: 1234 m gives "1.2". DecimalFormat rounds
	    // half-even, so 1250 m also gives "1.2".
	    String dis = new DecimalFormat("0.0")
	    	.format(results[0]/1000);
	    
		return dis;
	}

	/* 
	 * 跳转到google地图导航，起点为地图中心，终点为影院
	 */
	@Override
	public void onClick(View v) {
		// The route starts at the current map center and ends at the cinema point.
		String strUri = "http://ditu.google.cn/maps?f=d&source=s_d"
			+ "&saddr=" + mapUtil.cenLatitude + "," + mapUtil.cenLongitude
			+ "&daddr=" + pointY + "," + pointX
			+ "&hl=zh";
		Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(strUri));
		//判断手机上是否存在google可用
		if(true == isGoogleMapExist()){
			it.addFlags(0);
			it.setClassName("com.google.android.apps.maps", 
			"com.google.android.maps.MapsActivity");
		}
		startActivity(it);
	}

	/**
	 * 判断手机上是否存在google地图
	 * @return 手机上是否存在google地图
	 */
	public boolean isGoogleMapExist(){
		boolean result = false;
		try{
			String strClass = "com.google.android.maps.MapActivity";
			// Only tests whether this class can be loaded. Any failure shows a toast and returns
			// false.
			Class.forName(strClass);
			result = true;
		}
		catch(Exception e){
			showToast("对不起! google地图不可用");
			result = false;
		}
		return result;
	}
}
