package com.calrevex.activity.cinema;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.model.LatLng;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.drama.Theatre;
import com.calrevex.util.BaiduMapController;
import com.calrevex.util.MapAppHelper;
import com.calrevex.util.StringUtils2;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Shows one cinema or theatre on a Baidu map, with an info card pinned to its position and a
 * button that hands the destination to an installed map app. It needs a cinema (extra
 * "cinema_model" or "movieCinema") or a theatre (extra "theatre_model" or the data URI), and
 * finishes without one.
 */
public class CinemaMapActivity extends BaseActivity {
    public static final String FROM_USERCARD = "from_usercard";
    /**
     * Every method first asks PatchProxy whether a patch replaces it. If so, the patch runs and
     * the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Cinema cinema;
    private Theatre theatre;
    private MapView mBaiduMapsView;
    private BaiduMapController bMapUtil;

    //位置信息布局
    private View cinemaLocationInfo;
    private TextView cinemaNameInfo;
    private TextView cinemaLocationDesc;
    //导航按钮
    private Button cinemaNavigation;

    /**
     * x and y feed LatLng(y, x), so y goes in as latitude and x as longitude. toMap overwrites
     * both for map type 3.
     */
    private Double x;//场馆X坐标
    private Double y;//场馆Y坐标
    /**
     * These are set only in toMap, from getX/getY, with no Baidu conversion.
     */
    private Double x1; //终点X坐标
    private Double y1; //终点Y坐标
    /**
     * This indexes routeMaps and mapInfoeName, which share one order. It starts at 0 to match the
     * item the dialog preselects.
     */
    private int selectedMapIndex;//选中地图的下标
    private List<MapAppHelper.MapApp> routeMaps;//设备安装的地图列表
    private String[] mapInfoeName;//设备上安装的地图名称列表
    private boolean isFromUserSchedule;

    public CinemaMapActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "074e65b8790602fb1008780793d33b6d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "074e65b8790602fb1008780793d33b6d", new Class[0], Void.TYPE);
            return;
        }
        isFromUserSchedule = false;
    }

    @Override
    public int getContentView() {
        return R.layout.cinema_map_layout;
    }

    @Override
    public void initBeforeViewCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a9e81b445ff5977c96531c63be5a23a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a9e81b445ff5977c96531c63be5a23a", new Class[0], Void.TYPE);
            return;
        }
        // The SDK must be initialised before the layout holding the MapView is inflated, or the
        // MapView cannot be created.
        SDKInitializer.initialize(getApplicationContext());
        bMapUtil = new BaiduMapController(getApplicationContext());
    }

    @Override
    public void parseUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5afe381ffeca20bb6c6ebac0a2eed5a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5afe381ffeca20bb6c6ebac0a2eed5a2", new Class[0], Void.TYPE);
            return;
        }
        // Builds a theatre from the data URI's name, address, lat and lng. initViews calls this
        // after reading "theatre_model", so a theatre from the URI replaces one from the extras.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String name = uri.getQueryParameter("name");
            String address = uri.getQueryParameter("address");
            String lat = uri.getQueryParameter("lat");
            String lng = uri.getQueryParameter("lng");
            if (StringUtils2.isNotEmpty(name) && StringUtils2.isNotEmpty(name) && StringUtils2.isNotEmpty(name) && StringUtils2.isNotEmpty(name)) {
                Theatre theatre = new Theatre();
                theatre.theatrename = name;
                theatre.address = address;
                // lat is stored in pointx and lng in pointy.
                theatre.pointx = lat;
                theatre.pointy = lng;
                this.theatre = theatre;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7eaa965707230949a8cb426aae9100ba", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7eaa965707230949a8cb426aae9100ba", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setCustomTitle(this.getString(R.string.cinema_map_title));
        //获得设备上安装的地图
        routeMaps = MapAppHelper.getInstalledMapApps(this);
        //填充地图列表
        mapInfoeName = new String[routeMaps.size()];
        // The labels are copied in routeMaps order so that dialog item i is routeMaps.get(i).
        int i = 0;
        for (MapAppHelper.MapApp item : routeMaps) {
            mapInfoeName[i] = item.label;
            i++;
        }
        // finish() reads this flag to pick the exit animation.
        isFromUserSchedule = getIntent().getBooleanExtra(FROM_USERCARD, false);
        // findViews must run before initViews, which writes into the views it finds.
        findViews();
        initViews();
        // The theatre is only known once initViews has run. A theatre switches the title even when
        // a cinema is also present.
        if (theatre != null) {
            setCustomTitle("场馆地图");
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8dc29d3a85feb63b0e63127c963ee5e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8dc29d3a85feb63b0e63127c963ee5e3", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // This makes onPrepareOptionsMenu run again, so the items for installed map apps are shown
        // again.
        invalidateMenu();
        if (bMapUtil != null) {
            bMapUtil.resume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac8c61aab35f98cdc9435d2a1ab91082", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac8c61aab35f98cdc9435d2a1ab91082", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (bMapUtil != null) {
            bMapUtil.pause();
        }
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "856574265b8def159b4e3afde2261f5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "856574265b8def159b4e3afde2261f5c", new Class[0], Void.TYPE);
            return;
        }
        // The map controller is released before super.onDestroy tears down the activity.
        mapInfoeName = null;
        if (bMapUtil != null) {
            bMapUtil.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb940d7c9a37f51fe94e500ceb2eebbf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb940d7c9a37f51fe94e500ceb2eebbf", new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        // This runs after super.finish() so it replaces the exit transition. A 0 means no enter
        // animation for the screen underneath.
        if (isFromUserSchedule) {
            overridePendingTransition(0, R.anim.main_to_schedule_out);
        }
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcb0341d3810af6c16f289e658b26302", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcb0341d3810af6c16f289e658b26302", new Class[0], Void.TYPE);
            return;
        }
        mBaiduMapsView = (MapView) findViewById(R.id.bmapsView);
        // The card is inflated with no parent because it is added to the MapView later, with
        // MapViewLayoutParams.
        cinemaLocationInfo = LayoutInflater.from(this).inflate(R.layout.cinema_location_info, null);
        cinemaNameInfo = (TextView) cinemaLocationInfo.findViewById(R.id.cinema_name_info);
        cinemaLocationDesc = (TextView) cinemaLocationInfo.findViewById(R.id.cinema_location_desc);
        cinemaNavigation = (Button) cinemaLocationInfo.findViewById(R.id.cinema_navigation);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2bc0c30f73af11b191a56afc4343551a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2bc0c30f73af11b191a56afc4343551a", new Class[0], Void.TYPE);
            return;
        }
        Intent extras = getIntent();
        // Order matters: extras first, then the URI theatre, then "movieCinema" only when
        // "cinema_model" is absent.
        cinema = (Cinema) extras.getSerializableExtra("cinema_model");
        theatre = (Theatre) extras.getSerializableExtra("theatre_model");
        parseUri();
        if (cinema == null) {
            MovieCinema movieCinema = (MovieCinema) extras.getSerializableExtra("movieCinema");
            if (movieCinema != null) {
                cinema = new Cinema();
                cinema.cinemaName = movieCinema.name;
                cinema.address = movieCinema.addr;
                // Here lng goes into bpointX and lat into bpointY.
                cinema.bpointX = movieCinema.lng;
                cinema.bpointY = movieCinema.lat;
            }
        }
        // The return is needed because finish() does not stop the rest of this method from
        // running.
        if (cinema == null && theatre == null) {
            showToast("缺少参数");
            finish();
            return;
        }
        // A zero on either axis counts as a missing coordinate. When both a cinema and a theatre
        // are set, both are checked.
        if ((cinema != null && (cinema.getDefaultY() == 0 || cinema.getDefaultX() == 0)) || (theatre != null && (theatre.getY() == 0 || theatre.getX() == 0))) {
            showToast("地理位置坐标缺失");
            finish();
            return;
        }
        // The cinema wins when both are present.
        if (cinema != null) {
            cinemaNameInfo.setText(cinema.cinemaName);
            cinemaLocationDesc.setText(cinema.address);
        } else if (theatre != null) {
            cinemaNameInfo.setText(theatre.theatrename);
            cinemaLocationDesc.setText(theatre.address);
        }
        //默认不显示缩放大小的比例尺
        mBaiduMapsView.showScaleControl(false);
        //默认不显示缩放按钮
        mBaiduMapsView.showZoomControls(false);
        //有影院时使用影院信息，否则使用场馆信息
        if (cinema != null) {
            x = cinema.getDefaultX();
            y = cinema.getDefaultY();
        } else if (theatre != null) {
            x = theatre.getDefaultX();
            y = theatre.getDefaultY();
        }
        // A zero bpointX or bpointY means there is no Baidu point, so getX/getY are converted
        // instead. Index 0 of the result is x and index 1 is y.
        if (cinema != null && (cinema.bpointX == 0 || cinema.bpointY == 0)) {
            x = MapAppHelper.toBaiduCoordinate(cinema.getX(), cinema.getY()).get(0);
            y = MapAppHelper.toBaiduCoordinate(cinema.getX(), cinema.getY()).get(1);
        }
        // For a theatre, an empty bpointx or bpointy string triggers the same conversion.
        if (theatre != null && (StringUtils2.isEmpty(theatre.bpointx) || StringUtils2.isEmpty(theatre.bpointy))) {
            x = MapAppHelper.toBaiduCoordinate(theatre.getX(), theatre.getY()).get(0);
            y = MapAppHelper.toBaiduCoordinate(theatre.getX(), theatre.getY()).get(1);
        }
        // LatLng takes latitude first, so y comes before x.
        LatLng p1 = new LatLng(y, x);
        //将自定义的view添加到map上
        mBaiduMapsView.addView(cinemaLocationInfo, createLayoutParams(p1));
        cinemaNavigation.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6ad9d3328b93285122f3f5e849b1d912", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6ad9d3328b93285122f3f5e849b1d912", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // With no map app installed, only a toast is shown.
            if (routeMaps.size() == 0 || routeMaps == null) {
                showToast("您还没有安装地图应用");
            } else {
                selectedMapIndex = 0;
                // Item 0 is preselected. Tapping an item only records the index, and the confirm
                // button acts on it.
                new AlertDialog.Builder(CinemaMapActivity.this).setTitle("请选择一种导航应用").setSingleChoiceItems(mapInfoeName, 0, (dialog, which) -> {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "7ed730a8c109125015b5321863d46304", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "7ed730a8c109125015b5321863d46304", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    selectedMapIndex = which;
                }).setPositiveButton("确认", (dialog, which) -> {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "c808ae5b2d9b86beea0eca950169c76c", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "c808ae5b2d9b86beea0eca950169c76c", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // mapType is looked up through routeMaps, in the same order as the dialog
                    // labels.
                    int mapType = routeMaps.get(selectedMapIndex).mapType;
                    tostartMap(mapType);
                }).setNegativeButton("取消", (dialog, which) -> {
                    // Beyond the patch hook, cancel does nothing except the dialog's own
                    // dismissal.
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "ccbc0dff58fef55f748c8b45623d5ca2", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "ccbc0dff58fef55f748c8b45623d5ca2", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    }
                }).create().show();
            }
        });
        // Location is turned off because the map shows a fixed venue, not the user.
        bMapUtil.setMapView(mBaiduMapsView);
        bMapUtil.setBackButton(findViewById(R.id.btnToBack));
        bMapUtil.setLocationEnabled(false);
        //设定百度地图缩放比例
        mBaiduMapsView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(p1).zoom(16).build()));
    }

    private void tostartMap(int mapType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mapType)}, this, changeQuickRedirect, false, "f89ea1397bc15d13b8648e9b13dcb969", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mapType)}, this, changeQuickRedirect, false, "f89ea1397bc15d13b8648e9b13dcb969", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        } else {
            // Only types 0, 1, 3, 4 and 5 start navigation. Any other mapType does nothing.
            switch (mapType) {
                case 0:
                    toMap(0);
                    break;
                case 1:
                    toMap(1);
                    break;
                case 3:
                    toMap(3);
                    break;
                case 4:
                    toMap(4);
                    break;
                case 5:
                    toMap(5);
                    break;
            }
        }
    }

    /**
     * 调用地图
     *
     * @param mapType 地图类型
     */
    private void toMap(int mapType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mapType)}, this, changeQuickRedirect, false, "f7f618a7b2822efc3b1b53d14c891a4a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mapType)}, this, changeQuickRedirect, false, "f7f618a7b2822efc3b1b53d14c891a4a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Uses the first installed app of this type. If none matches, nothing happens.
        for (MapAppHelper.MapApp mapApp : routeMaps) {
            if (mapApp.mapType == mapType) {
                if (cinema != null) {
                    x1 = cinema.getX();
                    y1 = cinema.getY();
                } else if (theatre != null) {
                    x1 = theatre.getX();
                    y1 = theatre.getY();
                }
                // Apps other than type 3 get the raw getX/getY coordinates.
                String toBDMapY = String.valueOf(y1);
                String toBDMapX = String.valueOf(x1);
                // Type 3, which the map_baidu menu item uses, gets the Baidu coordinates. These
                // are worked out the same way as in initViews.
                if (mapType == 3) {
                    //有影院时使用影院信息，否则使用场馆信息
                    if (cinema != null) {
                        x = cinema.getDefaultX();
                        y = cinema.getDefaultY();
                    } else if (theatre != null) {
                        x = theatre.getDefaultX();
                        y = theatre.getDefaultY();
                    }
                    if (cinema != null && (cinema.bpointX == 0 || cinema.bpointY == 0)) {
                        x = MapAppHelper.toBaiduCoordinate(cinema.getX(), cinema.getY()).get(0);
                        y = MapAppHelper.toBaiduCoordinate(cinema.getX(), cinema.getY()).get(1);
                    }
                    if (theatre != null && (StringUtils2.isEmpty(theatre.bpointx) || StringUtils2.isEmpty(theatre.bpointy))) {
                        x = MapAppHelper.toBaiduCoordinate(theatre.getX(), theatre.getY()).get(0);
                        y = MapAppHelper.toBaiduCoordinate(theatre.getX(), theatre.getY()).get(1);
                    }
                    toBDMapY = String.valueOf(y);
                    toBDMapX = String.valueOf(x);
                }
                // endName stays empty only when neither a cinema nor a theatre is set.
                String endName = "";
                if (cinema != null) {
                    endName = cinema.cinemaName;
                } else if (theatre != null) {
                    endName = theatre.theatrename;
                }
                // y is passed before x, the same order as LatLng(y, x) in initViews.
                MapAppHelper.startNavigation(mapApp, this, toBDMapY, toBDMapX, endName, "场馆位置");
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "762a3b086064c9b58467095e7350ec2d", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "762a3b086064c9b58467095e7350ec2d", new Class[]{MenuItem.class}, Boolean.TYPE);
        } else {
            // The navigation item itself only shows a toast when no map app is installed. The app
            // items call toMap with their type.
            switch (item.getItemId()) {
                case R.id.menu_map_navigation:
                    if (routeMaps == null || routeMaps.size() == 0) {
                        showToast("您还没有安装地图应用");
                    }
                    break;
                case R.id.map_baidu:
                    toMap(3);
                    break;
                case R.id.map_google:
                    toMap(1);
                    break;
                case R.id.map_abc:
                    toMap(0);
                    break;
                case R.id.map_bar:
                    toMap(4);
                    break;
                case R.id.map_sogou:
                    toMap(5);
                    break;
            }
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "e31118e40c0af55a9d55154a06eb18e1", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "e31118e40c0af55a9d55154a06eb18e1", new Class[]{Menu.class}, Boolean.TYPE);
        } else {
            // Only items for installed apps are made visible and given the app's label. Nothing is
            // hidden here.
            if (routeMaps != null && routeMaps.size() != 0) {
                for (MapAppHelper.MapApp mapApp : routeMaps) {
                    if (mapApp.mapType == 0) {
                        menu.findItem(R.id.map_abc).setVisible(true);
                        menu.findItem(R.id.map_abc).setTitle(mapApp.label);
                    } else if (mapApp.mapType == 1) {
                        menu.findItem(R.id.map_google).setVisible(true);
                        menu.findItem(R.id.map_google).setTitle(mapApp.label);
                    } else if (mapApp.mapType == 3) {
                        menu.findItem(R.id.map_baidu).setVisible(true);
                        menu.findItem(R.id.map_baidu).setTitle(mapApp.label);
                    } else if (mapApp.mapType == 4) {
                        menu.findItem(R.id.map_bar).setVisible(true);
                        menu.findItem(R.id.map_bar).setTitle(mapApp.label);
                    } else if (mapApp.mapType == 5) {
                        menu.findItem(R.id.map_sogou).setVisible(true);
                        menu.findItem(R.id.map_sogou).setTitle(mapApp.label);
                    }

                }
            }
            return super.onPrepareOptionsMenu(menu);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "a85ac368c18a8d23c48fe90be7f8a7fd", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "a85ac368c18a8d23c48fe90be7f8a7fd", new Class[]{Menu.class}, Boolean.TYPE);
        } else {
            super.onCreateOptionsMenu(menu);
            this.getMenuInflater().inflate(R.menu.menu_cinema_map, menu);
            return super.onCreateOptionsMenu(menu);
        }
    }

    /**
     * 使用布局参数构造MapViewLayoutParams实例，仅用于mapView使用
     *
     * @param position 坐标位置
     * @return MapViewLayoutParams实例
     */
    public MapViewLayoutParams createLayoutParams(final LatLng position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "f5971f1c03a838455ebd4996989fb565", 4611686018427387904L, new Class[]{LatLng.class}, MapViewLayoutParams.class)) {
            return (MapViewLayoutParams) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "f5971f1c03a838455ebd4996989fb565", new Class[]{LatLng.class}, MapViewLayoutParams.class);
        } else {
            //使用LayoutParams做mapView子view的布局参数
            MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
            //设置为ELayoutMode.mapMode表示为该地图的固定位置，而ELayoutMode.screenMode表示为屏幕的固定位置
            builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
            //要设置该View的位置
            builder.position(position);
            return builder.build();
        }
    }

}
