package com.calrevex.activity.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.AppInfo;
import com.calrevex.model.AppInfoFeed;
import com.calrevex.model.Feed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ApiRequest;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐应用
 */
public class MoreAppActivity extends BaseActivity implements CommonLoadView.CommonLoadListener {

    /**
     * When a patch is registered for a method, PatchProxy.isSupport returns true and
     * accessDispatch runs the patch in place of the body below, which is then skipped; the same
     * guard opens most methods in this file.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String TAG;
    private CommonLoadView loadView;
    private ListView listView;
    private List<AppInfo> mList;
    private LayoutInflater inflater;

    public MoreAppActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a57876dd572983d3bed71a93d76c4b2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a57876dd572983d3bed71a93d76c4b2", new Class[0], Void.TYPE);
            return;
        }
        TAG = MoreAppActivity.class.getSimpleName();
    }

    @Override
    public int getContentView() {
        return R.layout.more_app_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2109911ac00c63825b49870c4f3b449c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2109911ac00c63825b49870c4f3b449c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Views are bound before data is requested, because the response writes into loadView and
        // listView.
        setCustomTitle("精彩推荐");
        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "558fc7a57d5f3a83d4c02f8a85c5af3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "558fc7a57d5f3a83d4c02f8a85c5af3a", new Class[0], Void.TYPE);
            return;
        }
        loadView = (CommonLoadView) findViewById(R.id.tipRL);
        loadView.setCommonLoadListener(this);
        listView = (ListView) findViewById(R.id.lvAppList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                if (PatchProxy.isSupport(new Object[]{arg0, arg1, new Integer(position), new Long(arg3)}, this, changeQuickRedirect, false, "7108e432e1ff68ba6f1286c2280a675b", 4611686018427387904L, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{arg0, arg1, new Integer(position), new Long(arg3)}, this, changeQuickRedirect, false, "7108e432e1ff68ba6f1286c2280a675b", new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE);
                    return;
                }
                // mList is only set once a non-empty list arrives, and the list has no rows before
                // that, so position always indexes a loaded entry.
                String strUri = mList.get(position).getAppURL();
                doUmengCustomEvent("MOVIE_MORE", mList.get(position).getAppName());
                // A URL that cannot be parsed or opened, for example when no installed app handles
                // it, is only logged; the user sees no message.
                try {
                    Uri uri = Uri.parse(strUri);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    DensityUtil.log(TAG, e.getMessage());
                }

            }
        });
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99b570677f8ea2450734465aa272148f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99b570677f8ea2450734465aa272148f", new Class[0], Void.TYPE);
            return;
        }
        getAppRecommend();
    }

    /**
     * Retry from the load view sends the same request again.
     */
    @Override
    public void commonLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57e274745c75ad6fd2f8111e235ad00d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57e274745c75ad6fd2f8111e235ad00d", new Class[0], Void.TYPE);
            return;
        }
        initData();
    }

    /**
     * Handles both callbacks: the error callback passes null, which lands in the failure branch.
     */
    private void onRequest(Feed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "fde98f50b6f0a001cc31dfeeaa26e479", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "fde98f50b6f0a001cc31dfeeaa26e479", new Class[]{Feed.class}, Void.TYPE);
            return;
        }
        // loadSuccess runs first and is then replaced by loadFail or noData when the feed is
        // missing, failed or empty.
        loadView.loadSuccess();
        AppInfoFeed appInfoFeed = (AppInfoFeed) feed;
        if (appInfoFeed == null || !appInfoFeed.success() || appInfoFeed.getAppInfoList() == null) {
            loadView.loadFail();
            return;
        }
        // An empty list shows the no-data text and leaves mList and the adapter as they were.
        if (appInfoFeed.getAppInfoCount() == 0) {
            loadView.setNoDataStr("暂时没有精彩应用,尽情期待");
            loadView.noData();
        } else {
            // A new adapter is built over the new list on each success instead of refreshing the
            // old one.
            mList = appInfoFeed.getAppInfoList();
            AppAdapter adapter = new AppAdapter();
            listView.setAdapter(adapter);
        }
    }

    private void getAppRecommend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f79a1a9bc802ea09ed933daf1625831b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f79a1a9bc802ea09ed933daf1625831b", new Class[0], Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "com.calrevex.mobile.app.otherAppList");
        ApiRequest request = new ApiRequest(34, params,
                new Response.a<Feed>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8043cf21af1b09c779f015345f8dab32", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8043cf21af1b09c779f015345f8dab32", new Class[0], Void.TYPE);
                        }
                    }

                    @Override
                    public void onResponse(Feed feed) {
                        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "ff5ef076f2995e67ba79d7db0d189715", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "ff5ef076f2995e67ba79d7db0d189715", new Class[]{Feed.class}, Void.TYPE);
                            return;
                        }
                        onRequest(feed);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "c8c797e6852cb4953ece4f2fe75b5628", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "c8c797e6852cb4953ece4f2fe75b5628", new Class[]{VolleyError.class}, Void.TYPE);
                            return;
                        }
                        onRequest(null);
                    }

                });
        ImageLoader2 imageLoader = ImageLoader2.getInstance(getApplicationContext());
        imageLoader.addRequest("", request, true);
    }

    /**
     * Reads the activity's mList directly; getCount returns 0 while mList is null, so no rows are
     * asked for before data arrives.
     */
    public class AppAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AppAdapter() {
            if (PatchProxy.isSupport(new Object[]{MoreAppActivity.this}, this, changeQuickRedirect, false, "e18408fb287e36db8c9fe923f2ee26df", 6917529027641081856L, new Class[]{MoreAppActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MoreAppActivity.this}, this, changeQuickRedirect, false, "e18408fb287e36db8c9fe923f2ee26df", new Class[]{MoreAppActivity.class}, Void.TYPE);
            }
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f5bcbd990694080242c4e8c25402b38", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f5bcbd990694080242c4e8c25402b38", new Class[0], Integer.TYPE)).intValue();
            }
            int count = 0;
            if (mList != null) {
                count = mList.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "6d267ec556a7b2e4a8cdeed35fb213d4", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "6d267ec556a7b2e4a8cdeed35fb213d4", new Class[]{Integer.TYPE}, Object.class);
            }
            // Called only for positions below getCount, which is 0 while mList is null.
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "9b22ed741b86384bbdd41ab782216163", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "9b22ed741b86384bbdd41ab782216163", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // The inflater is fetched on first use and shared through the activity field.
            if (inflater == null) {
                inflater = getLayoutInflater();
            }
            ViewHolder hr;
            // New rows inflate the item layout and cache its child views in a ViewHolder tag;
            // recycled rows reuse that holder instead of calling findViewById again.
            if (convertView == null) {
                hr = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.more_app_item, null);
                hr.icon = (ImageView) convertView
                        .findViewById(R.id.imgAppIcon);
                hr.appName = (TextView) convertView
                        .findViewById(R.id.tvAppName);
                hr.appDesc = (TextView) convertView
                        .findViewById(R.id.tvAppInfo);
                convertView.setTag(hr);
            } else {
                hr = (ViewHolder) convertView.getTag();
            }
            hr.appName.setText(mList.get(position).getAppName());
            hr.appDesc.setText(mList.get(position).getAppdesc());
            // The placeholder is set first so a recycled row does not keep the previous app's icon
            // while the new one loads.
            hr.icon.setImageResource(R.drawable.default_img);
            ImageLoader2 imageLoader = ImageLoader2.getInstance(getApplicationContext());
            imageLoader.displayImage(hr.icon,
                    mList.get(position).getAppIcon());
            return convertView;
        }


    }

    public class ViewHolder {
        public ImageView icon;
        public TextView appName;
        public TextView appDesc;

        /**
         * The private constructor still lets the enclosing activity and its adapter create
         * holders, but no other class.
         */
        private ViewHolder() {
        }
    }
}
