package com.calrevex.activity.hotact;

import android.os.Bundle;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.ActPartnerListFeed;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.views.autoloadview.AutoPagedRecyclerView;
import com.calrevex.views.autoloadview.MemberStateAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Paged list of the members who applied to join one activity, refreshed when matching EventBus
 * events arrive.
 */
public class InterestMemberList extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mActivitId;
    public AutoPagedRecyclerView mMemberList;
    private AutoPagedRecyclerView.IAutoDataLoader iLoader;

    public InterestMemberList() {
        // Robust hot-patch dispatch: a patch, if installed, replaces the constructor body
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56ba099f8fc523190ecb21679246d422", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56ba099f8fc523190ecb21679246d422", new Class[0], Void.TYPE);
            return;
        }
        // The loader is built in the constructor so it exists before onCreate hands it to
        // setAdapterAndLoader. It reads mActivitId at call time, so loads see the id set in
        // onCreate.
        iLoader = new AutoPagedRecyclerView.IAutoDataLoader() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadData(int from, AutoPagedRecyclerView view) {
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(from), view}, this, changeQuickRedirect, false, "531fccc2c2431aa4b35cc007e73ccc79", 4611686018427387904L, new Class[]{Integer.TYPE, AutoPagedRecyclerView.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{Integer.valueOf(from), view}, this, changeQuickRedirect, false, "531fccc2c2431aa4b35cc007e73ccc79", new Class[]{Integer.TYPE, AutoPagedRecyclerView.class}, Void.TYPE);
                    return;
                }
                InterestMemberList.this.loadActPartner(InterestMemberList.this.mActivitId, from);
            }
        };
    }

    @Override
    public int getContentView() {
        return R.layout.activity_detail_interest_member_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c3266fab7b7d5a4b812b5f410ec167a2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c3266fab7b7d5a4b812b5f410ec167a2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // A missing extra leaves this null, and HashMap then stores that null as the "activityid"
        // param.
        this.mActivitId = getIntent().getStringExtra("activityid");
        setCustomTitle("参与者");
        this.mMemberList = (AutoPagedRecyclerView) findViewById(R.id.interest_list);
        this.mMemberList.setAdapterAndLoader(new MemberStateAdapter(this, null, false), this.iLoader);
        // Register only after mMemberList is assigned, because onEventMainThread uses it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e302030956b2265d3dd3f64176c3ab4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Unregister before the activity is torn down so no further events reach it.
            EventBus.getDefault().unregister(this);
            super.onDestroy();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e302030956b2265d3dd3f64176c3ab4d", new Class[0], Void.TYPE);
    }

    /**
     * EventBus calls this on the main thread, so touching the list view directly is allowed.
     */
    public void onEventMainThread(EventDeliverModel eventDeliverModel) {
        if (PatchProxy.isSupport(new Object[]{eventDeliverModel}, this, changeQuickRedirect, false, "ea63aa2509aed9539de2b4d4ffe20e3d", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventDeliverModel}, this, changeQuickRedirect, false, "ea63aa2509aed9539de2b4d4ffe20e3d", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        // Only event type 7 refreshes the list. Every other type is ignored.
        switch (eventDeliverModel.eventType) {
            case 7:
                this.mMemberList.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    private void loadActPartner(String activityId, int from) {
        if (!PatchProxy.isSupport(new Object[]{activityId, Integer.valueOf(from)}, this, changeQuickRedirect, false, "08b950424fff795e2f3a6c9a39b5d1c6", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("activityid", activityId);
            // from is the offset the list passes to loadData, and maxnum caps the page size at
            // AutoPagedRecyclerView.MAX.
            params.put("from", String.valueOf(from));
            params.put("maxnum", String.valueOf(AutoPagedRecyclerView.MAX));
            params.put("method", "com.calrevex.mobile.activity.getApplyJoinList");
            ApiRequest request = new ApiRequest(79, params, new n.a<Feed>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                    // Without an installed patch, onStart does nothing.
                    if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfcde16852bdd02cc97cc9a958af7c48", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfcde16852bdd02cc97cc9a958af7c48", new Class[0], Void.TYPE);
                }

                @Override
                public void onResponse(Feed feedBase) {
                    if (!PatchProxy.isSupport(new Object[]{feedBase}, this, changeQuickRedirect, false, "2d715a56a3d07df7bde730b8f084e474", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                        ActPartnerListFeed feed = null;
                        // A null feed or one where success() is false falls to the else branch. A
                        // successful feed is cast to ActPartnerListFeed, so any other Feed subtype
                        // throws here.
                        if (!(feedBase == null || !feedBase.success() || (feed = (ActPartnerListFeed) feedBase) == null)) {
                            InterestMemberList.this.mMemberList.fillData(feed.getPartnerList(), false);
                        } else {
                            // Bad responses and network errors (see onErrorResponse) both call
                            // fillData(null, true), so the list treats them the same way.
                            InterestMemberList.this.mMemberList.fillData(null, true);
                        }
                    } else {
                        PatchProxy.accessDispatch(new Object[]{feedBase}, this, changeQuickRedirect, false, "2d715a56a3d07df7bde730b8f084e474", new Class[]{Feed.class}, Void.TYPE);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "8c050537a093dd63ad0a2cf4dbafe04f", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        InterestMemberList.this.mMemberList.fillData(null, true);
                    } else {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "8c050537a093dd63ad0a2cf4dbafe04f", new Class[]{VolleyError.class}, Void.TYPE);
                    }
                }
            });
            ImageLoader2.getInstance(this).addRequest(null, request, true);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{activityId, Integer.valueOf(from)}, this, changeQuickRedirect, false, "08b950424fff795e2f3a6c9a39b5d1c6", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
    }
}
