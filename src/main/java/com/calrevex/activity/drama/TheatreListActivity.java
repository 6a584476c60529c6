package com.calrevex.activity.drama;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.adapter.drama.TheatreAdapter;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.Theatre;
import com.calrevex.net.drama.api.DramaApi2;
import com.calrevex.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.chooseseat.YPShowChooseSeatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the theatres for the drama id in the "dramaid" extra. Any tap opens seat selection for the
 * whole drama.
 */
public class TheatreListActivity extends BaseActivity implements DramaApi2.TheatreCallback {
    public static ChangeQuickRedirect patchRedirect;
    private static String logTag;

    private Drama drama;
    private String dramaId;
    private TheatreAdapter theatreAdapter;
    private ListView listView;
    private PinkActionBar actionBar;
    private List<Theatre> theatres;
    private String theatreTitle;
    private AdapterView.OnItemClickListener itemClickListener;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "6a4b1665f69e08333b8629ff2c807f94", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "6a4b1665f69e08333b8629ff2c807f94", new Class[0], Void.TYPE);
        } else {
            logTag = TheatreListActivity.class.getSimpleName();
        }
    }

    public TheatreListActivity() {
        // A patched constructor skips this body, leaving theatres null. loadTheatres treats null
        // like empty.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5dd65af85c3206ef9147c6302df7e2ca", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5dd65af85c3206ef9147c6302df7e2ca", new Class[0], Void.TYPE);
            return;
        }
        // Starting empty means loadTheatres always asks for theatres on first creation.
        this.theatres = new ArrayList<>();
        this.theatreTitle = "";
        this.itemClickListener = new AdapterView.OnItemClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, patchRedirect, false, "a3da805ebd8cd1c9789cba7e439dbede", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, patchRedirect, false, "a3da805ebd8cd1c9789cba7e439dbede", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return;
                }
                // The tapped position is not used. Every row launches the same seat selection for
                // dramaId.
                YPShowChooseSeatActivity.launch(TheatreListActivity.this, TheatreListActivity.getDramaId(TheatreListActivity.this));
                // The analytics event fires only when a Drama came in the "drama" extra, because
                // it reports that drama's name.
                if (TheatreListActivity.getDrama(TheatreListActivity.this) != null) {
                    HashMap<String, String> attributes = new HashMap<>();
                    attributes.put("DramaName", TheatreListActivity.getDrama(TheatreListActivity.this).dramaname);
                    TheatreListActivity.this.doUmengCustomEvent("Drama_TheatreList_TheatreClick", attributes);
                }
            }
        };
    }

    public static String getDramaId(TheatreListActivity theatreListActivity) {
        return theatreListActivity.dramaId;
    }

    public static Drama getDrama(TheatreListActivity theatreListActivity) {
        return theatreListActivity.drama;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "ec5f83c03bec053a0cba2fbc37c3a186", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "ec5f83c03bec053a0cba2fbc37c3a186", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        this.dramaId = getIntent().getStringExtra("dramaid");
        // The title is read before initViews, which puts it on the pink action bar.
        this.theatreTitle = getIntent().getStringExtra("theatre_title");
        this.drama = (Drama) getIntent().getSerializableExtra("drama");
        // initViews must run before loadTheatres, which binds the adapter to listView.
        initViews();
        loadTheatres();
    }

    private void loadTheatres() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9482f98c86d990c6a2e4d990786daf04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9482f98c86d990c6a2e4d990786daf04", new Class[0], Void.TYPE);
            return;
        }
        // A null or empty list triggers a request. This activity is the callback, so results
        // return through onTheatresLoaded.
        if (this.theatres == null || this.theatres.size() <= 0) {
            Log.v(logTag, "list is null");
            this.theatres = new ArrayList<>();
            DramaApi2.requestTheatres(this.dramaId, this);
        }
        // The adapter is bound at once, even to the empty list, so the click listener is in place
        // before data arrives.
        this.theatreAdapter = new TheatreAdapter(this, this.theatres);
        this.listView.setAdapter(this.theatreAdapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f11eaf989da7db1b593f0cfc84e8e9ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f11eaf989da7db1b593f0cfc84e8e9ac", new Class[0], Void.TYPE);
            return;
        }
        this.listView = (ListView) findViewById(R.id.lv_theatre);
        this.actionBar = (PinkActionBar) findViewById(R.id.pink_action_bar);
        this.actionBar.setTitle(this.theatreTitle);
        this.actionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onActionBarClicked() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8ae8c7f329042a71a70821ee7be6f653", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8ae8c7f329042a71a70821ee7be6f653", new Class[0], Void.TYPE);
                } else {
                    TheatreListActivity.this.finish();
                }
            }
        });
        // The base action bar is hidden; the pink bar found above stands in for it.
        hideActionBar();
        // The list's layout params and top offset are computed but not applied.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.listView.getLayoutParams();
        int listTopMargin = getResources().getDimensionPixelSize(R.dimen.actionbar_height) + ScreenUtil.getStatusBarHeight(getApplicationContext());
        ((LinearLayout.LayoutParams) this.actionBar.getLayoutParams()).topMargin = ScreenUtil.getTopInset(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_theatre_list;
    }

    /**
     * Overlay mode lets content reach the top of the screen. initViews pushes the pink bar down by
     * ScreenUtil.getTopInset.
     */
    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onTheatresLoaded(List<Theatre> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "4f2df28f73e487adc765e4a8fee2e3a7", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "4f2df28f73e487adc765e4a8fee2e3a7", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The loaded list replaces the old one outright. A new adapter is bound rather than the
        // old one being notified.
        this.theatres = list;
        this.theatreAdapter = new TheatreAdapter(this, this.theatres);
        this.listView.setAdapter(this.theatreAdapter);
    }

    @Override
    public void onLoadFinish() {
    }
}
