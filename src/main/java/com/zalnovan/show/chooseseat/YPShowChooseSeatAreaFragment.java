package com.zalnovan.show.chooseseat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.base.BaseFragment;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.model.drama.Drama;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.FileUtil;
import com.drarevel.android.common.view.recyclerview.adapter.BaseViewHolder;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowsArea;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPShowsPrice;
import com.zalnovan.show.chooseseat.lock.YPSeatView;
import com.zalnovan.show.network.YPShowsAreasResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that shows the show's area map as an SVG inside a WebView, with a horizontal list of
 * price levels below it. A tap on an area in the map looks up the matching YPShowsArea and passes
 * it to YPShowChooseSeatActivity. The data fields are assigned directly rather than through an
 * arguments Bundle, so only instances built by newInstance carry them.
 */
public class YPShowChooseSeatAreaFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView mRecyclerView;
    private YPAdvancedWebView webviewSection;

    public static final String TAG_LOCK_SEAT_FRAGMENT = "lock_seat_fragment";
    /**
     * This is the interval passed to DensityUtil.isFastClick, so a second tap that falls inside it
     * does not open the seat view twice.
     */
    private static final int FASK_CLICK_TIME = 1000; //快速点击间隔
    private static final int REQUEST_CODE_AREA = 101;

    private Drama mDrama;                           //演出信息
    private YPShowsItem mShowsItem;                 //场次信息
    private YPShowsAreasResponse mResponse;         //区域座位请求响应实体

    private String mUrl;
    private List<YPShowsPrice> mPriceList;          // recyView数据
    private AreaPriceAdapter mPriceAdapter;         // 区域价格适配器


    public YPShowChooseSeatAreaFragment() {
        // When a patch is registered in changeQuickRedirect, PatchProxy runs it instead and the
        // body below is skipped. The same guard opens every method in this file.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8f5a94e4fbbbb6015b71f4bb8ffec28", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8f5a94e4fbbbb6015b71f4bb8ffec28", new Class[0], Void.TYPE);
            return;
        }
        // The listener is created in the constructor so it already exists when onViewCreated hands
        // it to the JavaScript bridge. Bridge calls arrive on a WebView background thread, so the
        // work is moved to the UI thread before anything touches views or the activity.
        mOnSVGClickListener = new OnSVGClickListener() {
            @Override
            public void onSVGClick(final String rectId) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d880c8508c6e1608863ac28b6c646705", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d880c8508c6e1608863ac28b6c646705", new Class[0], Void.TYPE);
                            return;
                        }
                        // 忽略快速重复点击
                        if (!DensityUtil.isFastClick(FASK_CLICK_TIME)) {
                            toLockSeatActivity(rectId);
                        }
                    }
                });
            }
        };
    }

    /**
     * All three arguments must be non-null. loadAreaUrl reads mShowsItem.areaSvg and
     * displayPriceList reads mResponse.prices without checks.
     */
    public static YPShowChooseSeatAreaFragment newInstance(@NonNull Drama drama, @NonNull YPShowsItem showsItem, @NonNull YPShowsAreasResponse response) {
        if (PatchProxy.isSupport(new Object[]{drama, showsItem, response}, null, changeQuickRedirect, true, "2b1667af0f56b63984754c9bcdf606ed", 4611686018427387904L, new Class[]{Drama.class, YPShowsItem.class, YPShowsAreasResponse.class}, YPShowChooseSeatAreaFragment.class)) {
            return (YPShowChooseSeatAreaFragment) PatchProxy.accessDispatch(new Object[]{drama, showsItem, response}, null, changeQuickRedirect, true, "2b1667af0f56b63984754c9bcdf606ed", new Class[]{Drama.class, YPShowsItem.class, YPShowsAreasResponse.class}, YPShowChooseSeatAreaFragment.class);
        }
        YPShowChooseSeatAreaFragment fragment = new YPShowChooseSeatAreaFragment();
        fragment.mDrama = drama;
        fragment.mShowsItem = showsItem;
        fragment.mResponse = response;
        return fragment;
    }

    /**
     * Replaces all three inputs and redraws both the map and the prices. It must run after
     * onViewCreated, because reloadData uses webviewSection and mPriceList, and both are null
     * before that.
     */
    public void updateData(@NonNull Drama drama, @NonNull YPShowsItem showsItem, @NonNull YPShowsAreasResponse response) {
        if (PatchProxy.isSupport(new Object[]{drama, showsItem, response}, this, changeQuickRedirect, false, "647a6ef395b92d8ca922872fbabb18d3", 4611686018427387904L, new Class[]{Drama.class, YPShowsItem.class, YPShowsAreasResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drama, showsItem, response}, this, changeQuickRedirect, false, "647a6ef395b92d8ca922872fbabb18d3", new Class[]{Drama.class, YPShowsItem.class, YPShowsAreasResponse.class}, Void.TYPE);
            return;
        }
        mDrama = drama;
        mShowsItem = showsItem;
        mResponse = response;
        reloadData();
    }

    /**
     * Both steps read the current mShowsItem and mResponse, so those must be assigned before this
     * is called.
     */
    private void reloadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d631deed688fdace7bb0cceea2dfc960", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d631deed688fdace7bb0cceea2dfc960", new Class[0], Void.TYPE);
        } else {
            loadAreaUrl();
            displayPriceList();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f951fe8ac6de7cf07010bec828932a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f951fe8ac6de7cf07010bec828932a1", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();

        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), StatisticConstants.CID_SEAT_AREA);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85ca08316f388fa02eb46e8f9b036b0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85ca08316f388fa02eb46e8f9b036b0d", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        StatisticManager.trackPageView(this, StatisticConstants.CID_SEAT_AREA);
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32b0871ac8f87ddf636f73e2574c4305", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32b0871ac8f87ddf636f73e2574c4305", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        // The clients are detached first so that loading the blank page below cannot reach
        // onReceivedError, which uses the fragment's context. The field is then set to null so the
        // WebView is not kept alive after onDestroy.
        if (webviewSection != null) {
            webviewSection.setWebViewClient(null);
            webviewSection.setWebChromeClient(null);
            webviewSection.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webviewSection.clearHistory();
            webviewSection.onDestroy();
            webviewSection = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8e50aa65d0f6f0d58b543235abe47d10", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8e50aa65d0f6f0d58b543235abe47d10", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.yp_fragment_select_area, container, false);
        webviewSection = (YPAdvancedWebView) view.findViewById(R.id.webview_section);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.select_price_recyclerview);
        return view;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "a63e3bec2bc8dfeac531f9537574c523", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "a63e3bec2bc8dfeac531f9537574c523", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // DividerItemDecoration.HORIZONTAL and LinearLayoutManager.HORIZONTAL are both 0, so
        // passing the layout manager constant gives vertical dividers between items.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
        dividerDecoration.setDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.divider_recycler_space));
        mRecyclerView.addItemDecoration(dividerDecoration);

        // The adapter holds this same list object. displayPriceList refills it in place, so
        // reassigning the field would leave the adapter showing the old list.
        mPriceList = new ArrayList<>();
        mPriceAdapter = new AreaPriceAdapter(getContext(), mPriceList);
        mRecyclerView.setAdapter(mPriceAdapter);

        // 移除系统默认注入的 JavaScript 接口
        webviewSection.removeJavascriptInterface("accessibility");
        webviewSection.removeJavascriptInterface("accessibilityTraversal");
        webviewSection.removeJavascriptInterface("searchBoxJavaBridge_");

        WebSettings websettings = webviewSection.getSettings();
        // JavaScript is required because the SVG page reports area taps through the gewarasvg
        // bridge.
        websettings.setJavaScriptEnabled(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(false);
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        websettings.setBuiltInZoomControls(true);                                       //启用内置缩放
        websettings.setDisplayZoomControls(false);                                      //不显示缩放控件
        websettings.setUseWideViewPort(true);                                           //支持 viewport
        websettings.setLoadWithOverviewMode(true);                                      //以概览模式加载页面
        websettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        websettings.setSupportZoom(true);                                               //设置是否支持缩放

        // Returning true swallows every navigation the page starts, so the WebView never leaves
        // the map.
        WebViewClient viewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.isSupport(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, "d6e64356dad70baabd72432f84a1712c", 4611686018427387904L, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, "d6e64356dad70baabd72432f84a1712c", new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
                    return;
                }
                // On a load error the view is replaced by an empty page, so no browser error page
                // is shown, and the user is asked to check the network.
                view.loadData("<html><body></body></html>", "text/html", "UTF-8");
                Toast.makeText(getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        };
        webviewSection.setWebViewClient(viewClient);
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (PatchProxy.isSupport(new Object[]{view, newProgress}, this, changeQuickRedirect, false, "0c299180250ef82281c840bf917b3660", 4611686018427387904L, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, newProgress}, this, changeQuickRedirect, false, "0c299180250ef82281c840bf917b3660", new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        webviewSection.setWebChromeClient(mWebChromeClient);
        // Page script reaches onCallBack through this name. It must match the name used in
        // calrevex_svg.html, or taps on areas are lost.
        webviewSection.addJavascriptInterface(new JSSVGAreaInterface(mOnSVGClickListener), "gewarasvg");

        // Handler() binds to the looper of the calling thread, which is the main thread here. The
        // first load runs 300 ms after view setup, once the WebView and adapter below are ready.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0d7cfcb7e48d833ad4ed68765f400fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0d7cfcb7e48d833ad4ed68765f400fd", new Class[0], Void.TYPE);
                    return;
                }
                if (webviewSection == null) {
                    return;
                }
                reloadData();
            }
        }, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "3fe038e66be7a06fe494b84ad6bbf5b6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "3fe038e66be7a06fe494b84ad6bbf5b6", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the area request clears mUrl, whatever the result code is.
        if (requestCode == REQUEST_CODE_AREA) {

            mUrl = null;
        }
    }

    private void loadAreaUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5287fff7ac3cc583dc044f59feccbde9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5287fff7ac3cc583dc044f59feccbde9", new Class[0], Void.TYPE);
            return;
        }
        // String.replace swaps every "{SVG}" in the template for the area SVG. It throws if
        // areaSvg is null.
        String svgHtml = FileUtil.readAssetFile(getContext(), "calrevex_svg.html");
        String data = svgHtml.replace("{SVG}", mShowsItem.areaSvg);
        // The page is built from a string, and about:blank serves as both its base URL and its
        // history URL.
        webviewSection.loadDataWithBaseURL("about:blank", data, "text/html", "UTF-8", "about:blank");
    }

    /**
     * webviewSection点击回调
     */
    private OnSVGClickListener mOnSVGClickListener;

    private void toLockSeatActivity(String rectId) {
        if (PatchProxy.isSupport(new Object[]{rectId}, this, changeQuickRedirect, false, "083490f4cc0e7fbb06b1007010a206ee", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rectId}, this, changeQuickRedirect, false, "083490f4cc0e7fbb06b1007010a206ee", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // With no areas loaded, taps on the map are ignored.
        if (mResponse == null || mResponse.areas == null || mResponse.areas.size() == 0) {
            return;
        }
        YPShowsArea area = null;
        for (YPShowsArea area1 : mResponse.areas) {
            // An empty id never matches. Ids are compared ignoring case, and the first match wins,
            // so duplicate rectIds resolve to the earliest area in the list.
            if (!rectId.equals("") && rectId.equalsIgnoreCase(area1.rectId)) {
                area = area1;
                break;
            }
        }
        if (area == null) {
            return;
        }
        // dramaid comes from item_id and playid from the session id.
        Map<String, String> map = new HashMap<>();
        map.put("dramaid", mShowsItem.item_id);
        map.put("playid", mShowsItem.id);
        map.put("areaid", area.id);
        StatisticManager.trackClick(new YPShowChooseSeatAreaFragment(), StatisticConstants.CATEGORY_SHOW, StatisticConstants.BID_AREA_BLOCK_CLICK, map);
        // The seat view is opened only when the host is YPShowChooseSeatActivity. Under any other
        // host the click is tracked but nothing else happens.
        if (getActivity() instanceof YPShowChooseSeatActivity) {
            ((YPShowChooseSeatActivity) getActivity()).areaToSeatFragment(mShowsItem, mResponse, area);
        }
        doUmengCustomEvent("PlayItemAreaBlock_Click", mShowsItem.name);
    }

    private void displayPriceList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7e2c9fdb89483cced3638d04da7dc76", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7e2c9fdb89483cced3638d04da7dc76", new Class[0], Void.TYPE);
            return;
        }
        // A null price list leaves the rows already shown in place. An empty list clears them.
        if (mResponse.prices == null) {
            return;
        }
        // The list is refilled in place because the adapter keeps a reference to mPriceList.
        mPriceList.clear();
        mPriceList.addAll(mResponse.prices);
        mPriceAdapter.notifyDataSetChanged();
    }

    //=============================================adapter----------------------------------------
    public class AreaPriceAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        private List<YPShowsPrice> dataList;
        private int selectPosition;

        public AreaPriceAdapter(Context context, List<YPShowsPrice> dataList) {
            if (PatchProxy.isSupport(new Object[]{YPShowChooseSeatAreaFragment.this, context, dataList}, this, changeQuickRedirect, false, "fdacc4f61f8b508447ac228f8022487b", 6917529027641081856L, new Class[]{YPShowChooseSeatAreaFragment.class, Context.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{YPShowChooseSeatAreaFragment.this, context, dataList}, this, changeQuickRedirect, false, "fdacc4f61f8b508447ac228f8022487b", new Class[]{YPShowChooseSeatAreaFragment.class, Context.class, List.class}, Void.TYPE);
                return;
            }
            // -1 means no price row is highlighted.
            selectPosition = -1;
            this.dataList = dataList;
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "846f52d1a3604060cef3440960991c6f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "846f52d1a3604060cef3440960991c6f", new Class[0], Integer.TYPE);
            }
            return dataList.size();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "45ff754a456904025e6d2f30b393e5b0", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class)) {
                return (BaseViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "45ff754a456904025e6d2f30b393e5b0", new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
            }
            return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_area_price, null));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, false, "373454265d399d750492959df63bb755", 4611686018427387904L, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, false, "373454265d399d750492959df63bb755", new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            final RelativeLayout itemRoot = (RelativeLayout) holder.getView(R.id.item_root);
            if (selectPosition == position) {
                holder.itemView.setBackgroundResource(R.drawable.bg_seat_choose_price_select);
                holder.setVisibility(R.id.item_iv_select, View.VISIBLE);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_seat_choose_price);
                holder.setVisibility(R.id.item_iv_select, View.GONE);
            }

            YPShowsPrice priceItem = dataList.get(position);
            // Price text and swatch are set only for rows that have a color.
            if (priceItem.color != null) {
                if (priceItem.isNormal()) {
                    holder.setText(R.id.item_tv_price, priceItem.ticketPrice.toString());
                } else {
                    // For a bundled price the row shows the total, then the unit price and count.
                    // Example: ticketPrice 380 and setNum 2 give "760(380*2)".
                    holder.setText(R.id.item_tv_price, new BigDecimal(priceItem.setNum).multiply(priceItem.ticketPrice).toString() + "(" + priceItem.ticketPrice.toString() + "*" + priceItem.setNum + ")");
                }

                // Color.parseColor accepts #RRGGBB, #AARRGGBB or a color name, and throws
                // IllegalArgumentException for anything else.
                int color = Color.parseColor(priceItem.color);
                Drawable priceColor = getResources().getDrawable(R.drawable.yp_icon_show_seat_unselected_bg);
                // The swatch is a recolored copy of the unselected-seat icon. The cast requires
                // that drawable to be a BitmapDrawable.
                holder.setImageDrawable(R.id.item_price_color, new BitmapDrawable(YPSeatView.drawableToBitmap((BitmapDrawable) priceColor, color)));
            }
        }
    }

    /**
     * A fragment with no activity counts as finishing.
     */
    private boolean isFinishing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f8864d89374730cbbe74889d6450ef0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f8864d89374730cbbe74889d6450ef0", new Class[0], Boolean.TYPE);
        }
        Activity mActivity = getActivity();
        if (mActivity == null) {
            return true;
        } else {
            return mActivity.isFinishing();
        }
    }

    public class JSSVGAreaInterface {
        public OnSVGClickListener mListener;

        public JSSVGAreaInterface(OnSVGClickListener _listener) {
            if (PatchProxy.isSupport(new Object[]{YPShowChooseSeatAreaFragment.this, _listener}, this, changeQuickRedirect, false, "217d1148b47d8a20b052f0050b95e7fa", 6917529027641081856L, new Class[]{YPShowChooseSeatAreaFragment.class, OnSVGClickListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{YPShowChooseSeatAreaFragment.this, _listener}, this, changeQuickRedirect, false, "217d1148b47d8a20b052f0050b95e7fa", new Class[]{YPShowChooseSeatAreaFragment.class, OnSVGClickListener.class}, Void.TYPE);
                return;
            }
            mListener = _listener;
        }

        @JavascriptInterface
        public void onCallBack(String id) {
            if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "af35d82700fb8a0df37daad3fd4bef6c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "af35d82700fb8a0df37daad3fd4bef6c", new Class[]{String.class}, Void.TYPE);
                return;
            }
            Log.d(TAG, "id = " + id);
            if (mListener != null) {
                mListener.onSVGClick(id);
            }
        }
    }

    /**
     * SVG 对AREA的回调方法
     */
    public interface OnSVGClickListener {
        /**
         * rectId is the id the SVG page reports for the tapped area. It is matched against
         * YPShowsArea.rectId ignoring case.
         */
        void onSVGClick(String rectId);
    }
}
