package com.calbefen.chooseseat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbefen.R;
import com.calbefen.adapter.SeatPriceAdapter;
import com.calbefen.base.BaseFragment;
import com.calbefen.model.show.Drama;
import com.calbefen.model.show.MRegisterStockOutRequest;
import com.calbefen.model.show.MStockOutWrapper;
import com.calbefen.model.show.YPShowsArea;
import com.calbefen.model.show.YPShowsAreasResponse;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.model.show.YPShowsPrice;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.AssetUtils;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.PrefsStore;
import com.calbefen.util.UserManager;
import com.calbefen.view.DramaStatisticHelper;
import com.calbefen.view.popup.StockOutDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 非选座区域图片列表
 */
public class YPShowChooseSeatAreaFragment extends BaseFragment

{

    public RecyclerView mRecyclerView;

    public SeatPriceAdapter mPriceAdapter;

    /**
     * 防止快速重复点击的间隔（毫秒）
     */
    public static final int FASK_CLICK_TIME = 1000;


    public List<YPShowsPrice> mPriceList;

    public static final String TAG_LOCK_SEAT_FRAGMENT = "lock_seat_fragment";

    public YPShowsItem mShowsItem;

    public YPShowsAreasResponse mResponse;

    public SeatDiscountInfoView mSeatDiscountInfoView;

    public String mUrl;

    public Drama mDrama;

    public YPAdvancedWebView webviewSection;

    public CompositeSubscription mSubscription = new CompositeSubscription();

    public static YPShowChooseSeatAreaFragment newInstance(@NonNull Drama drama, @NonNull YPShowsItem showsItem, @NonNull YPShowsAreasResponse response) {

        YPShowChooseSeatAreaFragment fragment = new YPShowChooseSeatAreaFragment();

        fragment.mDrama = drama;

        fragment.mShowsItem = showsItem;

        fragment.mResponse = response;

        return fragment;

    }


    public static final int REQUEST_CODE_AREA = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AREA) {
            mUrl = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.yp_fragment_select_area, container, false);

        webviewSection = (YPAdvancedWebView) view.findViewById(R.id.webview_section);

        mRecyclerView = view.findViewById(R.id.select_price_recyclerview);

        mSeatDiscountInfoView = view.findViewById(R.id.area_disinfo_view);

        return view;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != webviewSection) {
            webviewSection.setWebViewClient(null);
            webviewSection.setWebChromeClient(null);
            webviewSection.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webviewSection.clearHistory();
            webviewSection.onDestroy();
            webviewSection = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSubscription.clear();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_recycler_space));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mPriceList = new ArrayList<>();
        mPriceAdapter = new SeatPriceAdapter(getContext(), mDrama != null ? mDrama.isStockOut() : false, mPriceList);
        mPriceAdapter.setOnItemClickListener((position, seatPrice) -> {
            //票档已经售罄，或者不在抢票时间，弹出抢票窗口
            if (mDrama != null && mDrama.isStockOut() && !seatPrice.stockable) {
                mSeatDiscountInfoView.setVisibility(View.GONE);
                showStockOutDialog(seatPrice.showId, seatPrice.ticketClassId);
            } else {
                //票档还在售卖中,显示与隐藏切换
                //判断折扣信息是否在显示，在显示的情况下点击当前按钮
                if (seatPrice.stockable) {
                    if ((mSelectedPricePosition == position && mSeatDiscountInfoView.getVisibility() == View.GONE) || mSelectedPricePosition != position) {
                        mSeatDiscountInfoView.initData(seatPrice);
                    }else{
                        mSeatDiscountInfoView.setVisibility(View.GONE);
                    }
                }else{
                    mSeatDiscountInfoView.setVisibility(View.GONE);
                }
            }
            //选中相应色块
            mSelectedPricePosition = position;
            webviewSection.invalidate();
            if (seatPrice.rectIds != null && seatPrice.rectIds.size() > 0) {
                excureJsFun("setRectMask(" + new JSONArray(seatPrice.rectIds) + ")");
            } else {
                excureJsFun("clearMaskElements()");
            }
            Map<String, String> params = new HashMap<>();
            params.put("StockOut", String.valueOf(mDrama != null ? mDrama.isStockOut() : false));
            params.put("showSellOut", String.valueOf(seatPrice.stockable));
            params.put("showId", seatPrice.showId);
            StatisticReporter.logEventWithParams(new YPShowChooseSeatAreaFragment(), "", "", params);
        });
        mRecyclerView.setAdapter(mPriceAdapter);

        webviewSection.removeJavascriptInterface("accessibility");
        webviewSection.removeJavascriptInterface("accessibilityTraversal");
        webviewSection.removeJavascriptInterface("searchBoxJavaBridge_");

        WebSettings webSettings = webviewSection.getSettings();
        //启用JS，禁止JS自动弹窗
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);
        //隐藏缩放工具
        webSettings.setDisplayZoomControls(false);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportZoom(true);

        WebViewClient webViewClient = new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.loadData("<html><body></body></html>", "text/html", "UTF-8");
                MessageUtils.showSnackbar(getActivity(), "");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
            }

        };

        webviewSection.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };

        webviewSection.setWebChromeClient(webChromeClient);

        webviewSection.addJavascriptInterface(new SVGJavascriptInterface(mOnSVGClickListener), "gewarasvg");

        new Handler().postDelayed(() -> reloadData(), 300);

    }

    private void reloadData(){
        loadAreaUrl();
        displayPriceList();
    }

    public OnSVGClickListener mOnSVGClickListener = code -> getActivity().runOnUiThread(() -> {
        if (!MessageUtils.isThrottled(FASK_CLICK_TIME)) {
            toLockSeatActivity(code);
        }
    });

    public int mSelectedPricePosition = -1;

    private void showStockOutDialog(String showId, int ticketClassId) {

        String lastMobile = PrefsStore.getInstance(getActivity()).getString("SEAT_MOBILE");

        StockOutDialog dialog = new StockOutDialog(getActivity(), lastMobile);

        dialog.setOnStockOutListener(mobile -> {
            DramaStatisticHelper.onStockDialogSubmitClick(mDrama.dramaid, mShowsItem.id, mDrama.isSelectedSeat() + "", mobile);
            submit(mobile, showId, ticketClassId);
        });

        dialog.show();

    }

    private void submit(String mobile, String showId, int ticketClassId) {

        MRegisterStockOutRequest request = new MRegisterStockOutRequest();

        request.setSellChannel("8");

        request.setPerformanceId(mDrama.performanceId + "");

        request.setShowId(showId + "");

        request.setTicketClassId(Integer.toString(ticketClassId));

        request.setUserMobileNo(mobile);

        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxStockOut(UserManager.getInstance().getToken(), request).compose(RxTransformers.defaultTransformer()).subscribe(new Action1<MStockOutWrapper>() {
            @Override
            public void call(MStockOutWrapper response) {
                if (response.success()) {
                    PrefsStore.getInstance(getActivity()).putString("SEAT_MOBILE", mobile);
                    MessageUtils.showSnackbar(getActivity(), "");
                } else {
                    MessageUtils.showSnackbar(getActivity(), "");
                }
            }
        }, throwable -> MessageUtils.showSnackbar(getActivity(), "")));

    }

    /**
     * 根据点击的区域进入选座
     *
     * @param code
     */
    private void toLockSeatActivity(String code) {

        if (mResponse == null || mResponse.getAreas() == null || mResponse.getAreas().size() == 0) {
            return;
        }

        YPShowsArea area = null;
        for (YPShowsArea item : mResponse.getAreas()) {
            if (!TextUtils.isEmpty(code) && code.equalsIgnoreCase(item.rectId)) {
                area = item;
                break;
            }
        }


        if (area == null) {
            return;
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("dramaid", mShowsItem.item_id);
        data.put("playid", mShowsItem.id);
        data.put("areaid", area.sareaId + "");
        StatisticReporter.logEventWithParams(new YPShowChooseSeatAreaFragment(), "", "", data);

        if (getActivity() instanceof YPShowChooseSeatActivity) {
            ((YPShowChooseSeatActivity) getActivity()).areaToSeatFragment(mShowsItem, mResponse, area);
        }

    }

    private void excureJsFun(String sth) {

        if(null == webviewSection){
            return;
        }

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            webviewSection.evaluateJavascript("javascript:" + sth, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } else {
            webviewSection.loadUrl("javascript:" + sth);
        }

    }

    private void loadAreaUrl() {

        if (isFinishing()) {
            return;
        }

        String html = AssetUtils.readAssetAsString(getContext(), "calrevex_svg.html");

        if (null != mShowsItem && !TextUtils.isEmpty(mShowsItem.areaSvg)) {
            html = html.replace("{REPLACE ME}", mShowsItem.areaSvg);
            webviewSection.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", "about:blank");
        }

        if (null != mResponse && null != mResponse.getAreas() && mResponse.getAreas().size() > 0) {

            final JSONArray rectIds = new JSONArray();
            for (YPShowsArea cell : mResponse.getAreas()) {
                if (!TextUtils.isEmpty(cell.rectId) && cell.remainStock == 0) {
                    rectIds.put(cell.rectId);
                }
            }

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    excureJsFun("setSellOutForRect(" + rectIds.toString() + ")");
                }
            }, 1000);
        }

    }

    private boolean isFinishing() {

        Activity activity = getActivity();
        if (activity != null) {
            return activity.isFinishing();
        }

        return true;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public interface OnSVGClickListener {
        void onSVGClick(String code);
    }


    public class SVGJavascriptInterface {

        public OnSVGClickListener mListener;

        public SVGJavascriptInterface(OnSVGClickListener listener) {
            mListener = listener;
        }

        @JavascriptInterface
        public void onCallBack(String code) {
            Log.d(TAG, code + "");
            if (mListener != null) {
                mListener.onSVGClick(code);
            }
        }

    }

    private void displayPriceList() {

        if (mResponse == null || mResponse.getPrices() == null) {
            return;
        }
        mPriceList.clear();

        mPriceList.addAll(mResponse.getPrices());

        mPriceAdapter.selectPosition = -1;
        mPriceAdapter.notifyDataSetChanged();

        mSeatDiscountInfoView.initData(null);
    }

    public void updateData(@NonNull Drama drama, @NonNull YPShowsItem showsItem, @NonNull YPShowsAreasResponse response) {
        mDrama = drama;
        mShowsItem = showsItem;
        mResponse = response;
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticReporter.logEvent(this, "");
    }

}
