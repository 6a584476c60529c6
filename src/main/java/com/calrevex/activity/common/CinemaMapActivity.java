package com.calrevex.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.zenvovia.DramaLocation;
import com.calrevex.base.BaseActivity;
import com.calrevex.R;
import com.calrevex.base.util.AppEnvironment;
import com.calrevex.util.StringUtils;
import com.calrevex.model.Cinema;
import com.calrevex.util.MapNavigator;
import com.calrevex.util.MapNavigator.MapApp;
import com.calbefen.model.theatre.Theatre;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

import java.util.List;

/**
 * Shows one cinema or theatre on the map as a marker; tapping the marker or the menu hands the
 * destination to an installed navigation app.
 */
public class CinemaMapActivity extends BaseActivity {
    public Button cinemaNavigation;
    public TextView cinemaNameInfo;
    public TextView cinemaLocationDesc;
    public View cinemaLocationInfo;
    public MTMap mMTMap;
    public MapView mMTMapsView;
    /**
     * x is the longitude and y the latitude of the place, so the map uses LatLng(y, x). toMap
     * overwrites both with converted values when Baidu is chosen.
     */
    public Double x;
    public Double y;
    public Double x1;
    public Double y1;
    public Cinema cinema;
    public Theatre theatre;
    public String[] mapInfoeName;
    public List<MapApp> routeMaps;
    public boolean isFromUserSchedule = false;
    public static final String   FROM_USERCARD  = "from_usercard";

    public static final String APP_ID = "106";


    private void findViews() {
        cinemaLocationInfo = LayoutInflater.from(this).inflate(R.layout.cinema_location_info, null);
        cinemaNameInfo = cinemaLocationInfo.findViewById(R.id.cinema_name_info);
        cinemaLocationDesc = cinemaLocationInfo.findViewById(R.id.cinema_location_desc);
        cinemaNavigation = cinemaLocationInfo.findViewById(R.id.cinema_navigation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle(getString(R.string.cinema_map_title));

        routeMaps = MapNavigator.getInstalledMapApps(this);
        // mapInfoeName[i] is the name of routeMaps.get(i); the chooser dialog's selected index
        // relies on this pairing.
        mapInfoeName = new String[routeMaps.size()];
        int i = 0;
        for (MapApp app : routeMaps) {
            mapInfoeName[i++] = app.name;
        }

        isFromUserSchedule = getIntent().getBooleanExtra(FROM_USERCARD, false);
        mMTMapsView = (MapView) findViewById(R.id.mt_maps_view);
        mMTMapsView.setMapType(2);

        // The map view gets the saved state before getMap, and later lifecycle callbacks are
        // forwarded the same way.
        mMTMapsView.onCreate(savedInstanceState);
        if (mMTMapsView != null) {
            mMTMap = mMTMapsView.getMap();
            mMTMap.setMapType(1);
            mMTMap.setMyLocationEnabled(false);
            mMTMap.setMaxZoomLevel(18);
            mMTMap.setMinZoomLevel(2);
            mMTMap.getUiSettings().setZoomGesturesEnabled(true);

            // findViews must run before initViews, which fills the inflated info view and renders
            // it into the marker icon.
            findViews();
            initViews();
            // theatre is only set inside initViews, so this title check has to come after it.
            if (theatre!=null){
                setCustomTitle("场馆地图");
            }
        }
    }

    private void checkArg() {
        if (mMTMapsView == null) {
            throw new RuntimeException("MapView为NULL 必须先调用setMapView 设置MapView");
        }

    }

    @Override
    public void initBeforeViewCreate() {
        // Runs before the content view is created, so the map SDK is initialized before the
        // layout's MapView is inflated.
        MapsInitializer.initMapSDK(getApplicationContext(), 2, Integer.valueOf(APP_ID), AppEnvironment.uuid, "");

    }

    @SuppressLint("RestrictedApi")
    private void initViews() {
        Intent intent = getIntent();
        cinema = (Cinema) intent.getSerializableExtra("cinema_model");
        theatre = (Theatre) intent.getSerializableExtra("theatre_model");
        // Runs after the extras are read, so a data URI with all four parameters replaces any
        // theatre passed as an extra.
        parseUri();
        if (cinema == null) {
            MovieCinema movieCinema = (MovieCinema) intent.getSerializableExtra("movieCinema");
            // Copies longitude into bpointX and latitude into bpointY.
            if (movieCinema != null) {
                cinema = new Cinema();
                cinema.cinemaName = movieCinema.name;
                cinema.address = movieCinema.addr;
                cinema.bpointX = movieCinema.lng;
                cinema.bpointY = movieCinema.lat;
            }
        }
        if (cinema == null && theatre == null) {
            showToast("缺少参数");
            finish();
            return;
        }
        // A zero in either coordinate counts as missing, and the screen closes.
        if (cinema != null && (cinema.getDefaultY() == 0 || cinema.getDefaultX() == 0) || theatre != null && (theatre.getY() == 0 || theatre.getX() == 0)) {
            showToast("地理位置坐标缺失");
            finish();
            return;
        }

        // When both a cinema and a theatre are present, the cinema is shown.
        if (cinema != null) {
            cinemaNameInfo.setText(cinema.cinemaName);
            cinemaLocationDesc.setText(cinema.address);
        } else if (theatre != null) {
            cinemaNameInfo.setText(theatre.theatrename);
            cinemaLocationDesc.setText(theatre.address);
        }

        if (cinema != null) {
            x = cinema.getX();
            y = cinema.getY();
        } else if (theatre != null) {
            x = theatre.getX();
            y = theatre.getY();
        }
        LatLng point = new LatLng(y, x);// 标记的位置
        MarkerOptions option = new MarkerOptions().position(point).infoWindowEnable(false);
        // The marker icon is a bitmap of the info view. If that conversion returns null, a fixed
        // drawable is used.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(cinemaLocationInfo);
        if (bitmapDescriptor == null) {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.baidu_iamhere);
        }
        option.icon(bitmapDescriptor);
        mMTMap.addMarker(option);

        mMTMap.setOnMarkerClickListener(marker -> {
            if (routeMaps.isEmpty() || routeMaps == null) {
                showToast("您还没有安装地图应用");
                return false;
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.drama_alert_dialog_theme));
                builder1.setTitle("请选择一种导航应用");

                // selectedMapIndex is a field, so reopening the dialog preselects the last choice.
                // It starts at 0, the first installed app.
                builder1.setSingleChoiceItems(mapInfoeName, selectedMapIndex, (dialog, which) -> selectedMapIndex = which);
                builder1.setPositiveButton("确认", (dialog, which) -> tostartMap(routeMaps.get(selectedMapIndex).mapType));
                builder1.setNegativeButton("取消", (dialog, which) -> {});
                builder1.create().show();
                return true;
            }
        });
        findViewById(R.id.btnToBack).setOnClickListener(v -> backToMyLocation());

        LatLng location;
        // Uses the fixed default point only when a coordinate is zero and the current city id is
        // "310000".
        if ((y == 0 || x == 0) && "310000".equals(DramaLocation.getCityId())) {
            //上海市默认坐标
            location = new LatLng(31.234914894041356d, 121.47494494915009d);
        } else {
            location = point;
        }
        // Zoom and centering are two separate camera animations.
        mMTMap.animateCamera(CameraUpdateFactory.zoomTo(16));
        mMTMap.animateCamera(CameraUpdateFactory.newLatLng(location));
    }

    public int selectedMapIndex = 0;

    /**
     * Only types 0, 1, 3, 4 and 5 are forwarded; any other type does nothing.
     */
    private void tostartMap(int mapApp) {
        switch (mapApp) {
            case 3:
                toMap(3);
                break;
            case 1:
                toMap(1);
                break;
            case 5:
                toMap(5);
                break;
            case 4:
                toMap(4);
                break;
            case 0:
                toMap(0);
                break;
        }
    }

    /**
     * 进行跳转
     */
    private void toMap(int type) {
        // Only the first installed app with this type is opened. If none matches, nothing happens.
        for (MapApp kit : routeMaps) {
            if (kit.mapType == type) {
                if (cinema != null) {
                    x1 = cinema.getX();
                    y1 = cinema.getY();
                } else if (theatre != null) {
                    x1 = theatre.getX();
                    y1 = theatre.getY();
                }
                String desLat = String.valueOf(y1);
                String desLng = String.valueOf(x1);
                // Other apps get getX/getY unchanged. Baidu gets the default coordinates
                // converted, with element 0 used as longitude and element 1 as latitude.
                if (type == 3) {//百度地图需要转换坐标参数
                    //百度地图 需要bd坐标
                    if (cinema != null) {
                        x = MapNavigator.gcj02ToBd09Swapped(cinema.getDefaultX(), cinema.getDefaultY()).get(0);
                        y = MapNavigator.gcj02ToBd09Swapped(cinema.getDefaultX(), cinema.getDefaultY()).get(1);
                    }
                    if (theatre != null) {
                        x = MapNavigator.gcj02ToBd09Swapped(theatre.getDefaultX(), theatre.getDefaultY()).get(0);
                        y = MapNavigator.gcj02ToBd09Swapped(theatre.getDefaultX(), theatre.getDefaultY()).get(1);
                    }
                    desLat = String.valueOf(y);
                    desLng = String.valueOf(x);
                }
                String desName;
                if (cinema != null) {
                    desName = cinema.cinemaName;
                } else if (theatre != null) {
                    desName = theatre.theatrename;
                } else {
                    // Empty name when neither a cinema nor a theatre is set.
                    desName = "";
                }

                MapNavigator.openMapApp(kit, this, desLat, desLng, desName);
                break;
            }
        }
    }

    /**
     * 回到自己的位置
     */
    public void backToMyLocation() {
        // Throws if the map view was never found.
        checkArg();
        LatLng location = new LatLng(DramaLocation.getLatitude(), DramaLocation.getLongitude());
        mMTMap.animateCamera(CameraUpdateFactory.zoomTo(16));
        mMTMap.animateCamera(CameraUpdateFactory.newLatLng(location));
    }

    @Override
    public void parseUri() {
        Uri uri = getIntent().getData();
        if (uri == null) return;
        String name = uri.getQueryParameter("name");
        String address = uri.getQueryParameter("address");
        String lat = uri.getQueryParameter("lat");
        String lng = uri.getQueryParameter("lng");
        // A theatre is built only when name, address, lat and lng are all non-empty; the
        // coordinates stay strings, with lng in pointx and lat in pointy.
        if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(address) && StringUtils.isNotEmpty(lat) && StringUtils.isNotEmpty(lng)) {
            Theatre theatre = new Theatre();
            theatre.theatrename = name;
            theatre.address = address;
            theatre.pointx = lng;
            theatre.pointy = lat;
            this.theatre = theatre;
        }
    }


    @Override
    public int getContentView() {
        return R.layout.cinema_map_layout;
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        mMTMapsView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces onPrepareOptionsMenu to run again, so the app items follow what is installed.
        invalidateMenu();
        mMTMapsView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMTMapsView.onPause();
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed before the activity's own teardown.
        mapInfoeName = null;
        mMTMapsView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMTMapsView.onSaveInstanceState(outState);
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_cinema_map, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each installed app type makes its menu item visible and titles it with the app's name.
        if (routeMaps != null && !routeMaps.isEmpty()) {
            for (MapApp kit : routeMaps) {
                int mapType = kit.mapType;
                if (mapType == 0) {
                    menu.findItem(R.id.map_abc).setVisible(true);
                    menu.findItem(R.id.map_abc).setTitle(kit.name);
                } else if (mapType == 1) {
                    menu.findItem(R.id.map_google).setVisible(true);
                    menu.findItem(R.id.map_google).setTitle(kit.name);
                } else if (mapType == 3) {
                    menu.findItem(R.id.map_baidu).setVisible(true);
                    menu.findItem(R.id.map_baidu).setTitle(kit.name);
                } else if (mapType == 4) {
                    menu.findItem(R.id.map_bar).setVisible(true);
                    menu.findItem(R.id.map_bar).setTitle(kit.name);
                } else if (mapType == 5) {
                    menu.findItem(R.id.map_sogou).setVisible(true);
                    menu.findItem(R.id.map_sogou).setTitle(kit.name);
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_map_navigation) {
            // This item only reacts by showing a toast when no map app is installed.
            if (routeMaps == null || routeMaps.isEmpty()) {
                showToast("您还没有安装地图应用");
            }
        } else if (itemId == R.id.map_baidu) {
            toMap(3);
        } else if (itemId == R.id.map_google) {
            toMap(1);
        } else if (itemId == R.id.map_abc) {
            toMap(0);
        } else if (itemId == R.id.map_sogou) {
            toMap(5);
        } else if (itemId == R.id.map_bar) {
            toMap(4);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is overridden only when the activity was opened with the
        // from_usercard flag.
        if (isFromUserSchedule) {
            overridePendingTransition(0, R.anim.main_to_schedule_out);
        }
    }

}
