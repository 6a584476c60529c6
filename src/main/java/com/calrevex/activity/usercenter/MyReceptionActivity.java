package com.calrevex.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.adapter.MyReceptionAdapter;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.MyReception;
import com.calrevex.model.MyReceptionFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calbefen.view.autoloadview.AutoPagedRecyclerView;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the user's 我的预约 entries one page at a time. AutoPagedRecyclerView calls loadData for each
 * page, and every response path, success or failure, ends in exactly one fillData call.
 */
public class MyReceptionActivity extends BaseActivity
        implements AutoPagedRecyclerView.IAutoDataLoader {
    /**
     * Every method here first asks PatchProxy whether a patch covers it. When one does, the patch
     * runs through accessDispatch and the method returns without its own body. The constructor has
     * no body, so it has no return.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private MyReceptionAdapter myReceptionAdapter;
    private AutoPagedRecyclerView mRecyclerView;

    public MyReceptionActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "602af00958be73f6cf27af6a5e132601", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "602af00958be73f6cf27af6a5e132601", new Class[0], Void.TYPE);
        }
    }

    /**
     * 生命周期: onCreate()
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2fc473a468228c2285baeb3cd8ef83e4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2fc473a468228c2285baeb3cd8ef83e4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Order matters. initData builds the adapter that findView hands to the recycler view, and
        // initListener then attaches the click listener to that same adapter. Moving initData
        // later would hand a null adapter to setAdapterAndLoader.
        super.onCreate(savedInstanceState);
        initData();
        findView();
        initListener();
    }

    /*************************** AutoPagedRecyclerView 分页加载相关方法  ***********************/

    @Override
    public int getContentView() {
        return R.layout.auto_paged_root;
    }

    @Override
    public void loadData(int offset, AutoPagedRecyclerView autoPagedRecyclerView) {
        if (PatchProxy.isSupport(new Object[]{offset, autoPagedRecyclerView}, this, changeQuickRedirect, false, "26f5e963f25c5ceb0da12b89c0be1812", 4611686018427387904L, new Class[]{int.class, AutoPagedRecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{offset, autoPagedRecyclerView}, this, changeQuickRedirect, false, "26f5e963f25c5ceb0da12b89c0be1812", new Class[]{int.class, AutoPagedRecyclerView.class}, Void.TYPE);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("method", "com.calrevex.mobile.movie.subscribeList");
        // 分页参数
        params.put("from", "" + offset);
        // from and maxnum page the list: from is the row offset the recycler view passes in, and
        // maxnum is the page size. If MAX were 20, the third page would send from=40 and
        // maxnum=20.
        params.put("maxnum", "" + AutoPagedRecyclerView.MAX);


        ApiRequest request = new ApiRequest(95, params, new n.a<Feed>() {
            @Override
            public void onResponse(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "c7a994febbc600d46679c8b04c61ba2e", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "c7a994febbc600d46679c8b04c61ba2e", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                // Only a null feed and a network error pass true to fillData. Every response the
                // server answers, whether success() holds or not, passes false.
                if (feed == null) {
                    mRecyclerView.fillData(null, true);
                    return;
                }
                // The cast assumes request type 95 is parsed into a MyReceptionFeed; any other
                // Feed subclass reaching this point throws ClassCastException.
                MyReceptionFeed myReceptionFeed = (MyReceptionFeed) feed;

                // 后台报告数据有错等情况
                if (!myReceptionFeed.success()) {
                    mRecyclerView.fillData(null, false);

                } else if (myReceptionFeed.getMyReceptionList() != null && myReceptionFeed.getMyReceptionList().size() >= 0) {
                    // 正常返回
                    mRecyclerView.fillData(myReceptionFeed.getMyReceptionList(), false);

                } else {
                    // 空
                    mRecyclerView.fillData(null, false);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (PatchProxy.isSupport(new Object[]{volleyError}, this, changeQuickRedirect, false, "028c45ba7fb06d90348fb06b71dc4b96", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{volleyError}, this, changeQuickRedirect, false, "028c45ba7fb06d90348fb06b71dc4b96", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                mRecyclerView.fillData(null, true);
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29539a45c2fba9e4ab1b9aed45cbb856", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29539a45c2fba9e4ab1b9aed45cbb856", new Class[0], Void.TYPE);
                }
            }
        });
        String cacheKey = "";
        ImageLoader2.get(this).addRequest(cacheKey, request, true);
    }

    /*************************** AutoPagedRecyclerView 分页加载相关方法  ***********************/

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54c1fcbd2596d154b144aa16127bc8da", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54c1fcbd2596d154b144aa16127bc8da", new Class[0], Void.TYPE);
            return;
        }
        mContext = this;
        myReceptionAdapter = new MyReceptionAdapter(mContext, null);
    }

    /**
     * view 相关初始化
     */
    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "325b252e2d0f8bcaa58f3f15815ec5ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "325b252e2d0f8bcaa58f3f15815ec5ac", new Class[0], Void.TYPE);
            return;
        }
        mRecyclerView = (AutoPagedRecyclerView) findViewById(R.id.auto_paged_recycler_view);
        mRecyclerView.setAdapterAndLoader(myReceptionAdapter, this);
        setCustomTitle("我的预约");

    }


    /**
     * 监听器相关操作进行初始化
     */
    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed4af11712552af6109113b3ef4f878f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed4af11712552af6109113b3ef4f878f", new Class[0], Void.TYPE);
            return;
        }
        myReceptionAdapter.setItemClickListener(new MyReceptionAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, "8e6c3ea44eb075ea308ec76287e09e18", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, "8e6c3ea44eb075ea308ec76287e09e18", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                MyReception item = myReceptionAdapter.getItem(position);
                try {
                    // Long.parseLong throws NumberFormatException on a null, empty or non-numeric
                    // cinemaid, so such an item ignores the click instead of crashing.
                    startActivity(RouteIntents.poiCinemaIntent(Long.parseLong(item.cinemaid)));
                } catch (NumberFormatException ignored) {

                }
            }
        });
    }


}
