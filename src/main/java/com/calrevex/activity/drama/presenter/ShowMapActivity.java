package com.calrevex.activity.drama.presenter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.drama.Theatre;
import com.calrevex.util.BaiduMapController;
import com.calrevex.util.MapAppHelper;
import com.calrevex.util.MapAppHelper.MapApp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * @ClassName ShowMapActivity
 * @Description 显示地图Activity
 */
public class ShowMapActivity extends BaseActivity {
    public static ChangeQuickRedirect quickRedirect;
    private BaiduMapController mapHelper;
    private Theatre theatre;
    /**
     * Refilled on every onResume, so apps installed or removed while the screen was paused are
     * picked up.
     */
    private List<MapApp> mapApps;

    public ShowMapActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7c45ca7f624b4c4485dba1a4b716361a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7c45ca7f624b4c4485dba1a4b716361a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean enableActionBarOverlay() {
        return false;
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_show_map;
    }

    /**
     * The map SDK must be initialized before any MapView is used, so it runs in this pre-view hook
     * with the application context. mapHelper is created here and used without null checks in
     * initMapView and initTheatreInfo.
     */
    @Override
    public void initBeforeViewCreate() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "45e83cbda43ec1f110284b607f9133d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "45e83cbda43ec1f110284b607f9133d7", new Class[0], Void.TYPE);
            return;
        }
        SDKInitializer.initialize(getApplicationContext());
        this.mapHelper = new BaiduMapController(getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "316323e8f88f9ff5b5782f0c63ca57c1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "316323e8f88f9ff5b5782f0c63ca57c1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setCustomTitle(getString(R.string.map_title));
        // initMapView must come before initTheatreInfo, because showLocation works on the MapView
        // handed over there.
        initMapView();
        initTheatreInfo();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a85f442f4d8067d8213e99790b5cd4ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a85f442f4d8067d8213e99790b5cd4ff", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Rescan the installed map apps, then invalidate the menu so onPrepareOptionsMenu rebuilds
        // the items from the fresh list.
        this.mapApps = MapAppHelper.getInstalledMapApps(this);
        invalidateMenu();
        if (this.mapHelper != null) {
            this.mapHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "db59b716dd78f8e58145e99c3db706f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "db59b716dd78f8e58145e99c3db706f4", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (this.mapHelper != null) {
            this.mapHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "bcb1d2bd008986180b23e4b68c9c083e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "bcb1d2bd008986180b23e4b68c9c083e", new Class[0], Void.TYPE);
            return;
        }
        // The map is torn down before the activity's own teardown, the reverse of setup order.
        if (this.mapHelper != null) {
            this.mapHelper.onDestroy();
        }
        super.onDestroy();
    }

    private void initMapView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "dc23e652467fb03339a4d54bcc70d4ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "dc23e652467fb03339a4d54bcc70d4ee", new Class[0], Void.TYPE);
        } else {
            this.mapHelper.setMapView((MapView) findViewById(R.id.bmapsView));
        }
    }

    private void initTheatreInfo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "578dafce8398a3137236ac57391b6149", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "578dafce8398a3137236ac57391b6149", new Class[0], Void.TYPE);
            return;
        }
        // The theatre arrives as a Serializable extra under "theatre". If it is missing, or either
        // default coordinate is exactly 0.0, the screen toasts and finishes. Both coordinates must
        // be non-null because they are unboxed.
        this.theatre = (Theatre) getIntent().getSerializableExtra("theatre");
        if (this.theatre == null) {
            showToast("缺少参数");
            finish();
        } else if (this.theatre.getDefaultY().doubleValue() == 0.0d || this.theatre.getDefaultX().doubleValue() == 0.0d) {
            showToast("地理位置坐标缺失");
            finish();
        } else {
            ((TextView) findViewById(R.id.cinema_name)).setText(this.theatre.theatrename);
            ((TextView) findViewById(R.id.cinema_address)).setText(this.theatre.address);
            this.mapHelper.setBackButton(findViewById(R.id.btnToBack));
            // DefaultY is the latitude and DefaultX the longitude, the same pairing openNavigation
            // uses for type 3.
            this.mapHelper.showLocation(this.theatre.getDefaultY(), this.theatre.getDefaultX(), true);
            this.mapHelper.setMyLocationEnabled(false);
        }
    }

    /**
     * Opens the first installed app whose type matches. If no app matches, nothing happens. Type
     * codes must agree with onPrepareOptionsMenu and onOptionsItemSelected: 0 map_abc, 1
     * map_google, 3 map_baidu, 4 map_bar, 5 map_sogou. No code 2 is used.
     */
    private void openNavigation(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, quickRedirect, false, "b2d3002722e0a4cfef9ac8542a6b1bc4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, quickRedirect, false, "b2d3002722e0a4cfef9ac8542a6b1bc4", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        for (MapApp app : this.mapApps) {
            if (app.type == type) {
                // getGGLocation must hold at least two entries, index 0 as latitude and index 1 as
                // longitude. It is read even for type 3, where both values are then replaced.
                String lat = String.valueOf(this.theatre.getGGLocation().get(0));
                String lng = String.valueOf(this.theatre.getGGLocation().get(1));
                // Baidu map uses the theatre's default coordinates
                if (type == 3) {
                    lat = String.valueOf(this.theatre.getDefaultY());
                    lng = String.valueOf(this.theatre.getDefaultX());
                }
                // The coordinates are passed as strings made with String.valueOf, so they keep
                // full double precision.
                MapAppHelper.openMapApp(app, this, lat, lng, this.theatre.theatrename, "场馆位置");
                return;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, quickRedirect, false, "c72acb0c1519ee01f14633dd52c3399a", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, quickRedirect, false, "c72acb0c1519ee01f14633dd52c3399a", new Class[]{Menu.class}, Boolean.TYPE)).booleanValue();
        }
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_cinema_map, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, quickRedirect, false, "64cf8be4862d0714a2457a6622deecc2", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, quickRedirect, false, "64cf8be4862d0714a2457a6622deecc2", new Class[]{Menu.class}, Boolean.TYPE)).booleanValue();
        }
        // Each installed app with a known type shows its menu item, titled with the app's own
        // name. Unknown types are skipped. With a null or empty list, no item is touched.
        if (!(this.mapApps == null || this.mapApps.size() == 0)) {
            for (MapApp app : this.mapApps) {
                if (app.type == 0) {
                    menu.findItem(R.id.map_abc).setVisible(true);
                    menu.findItem(R.id.map_abc).setTitle(app.name);
                } else if (app.type == 1) {
                    menu.findItem(R.id.map_google).setVisible(true);
                    menu.findItem(R.id.map_google).setTitle(app.name);
                } else if (app.type == 3) {
                    menu.findItem(R.id.map_baidu).setVisible(true);
                    menu.findItem(R.id.map_baidu).setTitle(app.name);
                } else if (app.type == 4) {
                    menu.findItem(R.id.map_bar).setVisible(true);
                    menu.findItem(R.id.map_bar).setTitle(app.name);
                } else if (app.type == 5) {
                    menu.findItem(R.id.map_sogou).setVisible(true);
                    menu.findItem(R.id.map_sogou).setTitle(app.name);
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, "0a4677bb6d3e2f764346fbc76ee61738", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, "0a4677bb6d3e2f764346fbc76ee61738", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        switch (item.getItemId()) {
            case R.id.map_abc:
                openNavigation(0);
                break;
            case R.id.map_google:
                openNavigation(1);
                break;
            case R.id.map_baidu:
                openNavigation(3);
                break;
            case R.id.map_bar:
                openNavigation(4);
                break;
            case R.id.map_sogou:
                openNavigation(5);
                break;
            // The navigation item launches nothing itself. With no map apps it only shows a toast.
            // Every case still goes on to super.
            case R.id.menu_map_navigation:
                if (this.mapApps != null && this.mapApps.size() != 0) {
                    break;
                } else {
                    showToast("您还没有安装地图应用");
                    break;
                }
        }
        return super.onOptionsItemSelected(item);
    }
}
