package com.calrevex.main.fragment.drama;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.drama.pv.PlayData;
import com.calrevex.activity.drama.pv.PlayViewGroup;
import com.calrevex.adapter.drama.DramaPlayUtil;
import com.calrevex.adapter.drama.MYTicketChannelView;
import com.calrevex.adapter.drama.MYTicketCountView;
import com.calrevex.adapter.drama.MYTicketPriceView;
import com.calrevex.base.BaseFragment;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.util.ToastUtil;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.IconSeatModel;
import com.calrevex.model.drama.MRegisterStockOutRequest;
import com.calrevex.pay.drama_order.YPShowConfirmOrderActivity;
import com.calrevex.pay.model.YPBuyItemInfo;
import com.calrevex.pay.model.YPShowUser;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.util.CityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.popup.StockOutDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.model.MYSalesPlanPrice;
import com.jaldaria.show.model.MYUnSeatSalesPlanChannel;
import com.jaldaria.show.network.MYRealNameLimitResponse;
import com.jaldaria.show.network.MYShowFetchTicketMethodResponse;
import com.jaldaria.show.network.MYUnSeatPriceListResponse;
import com.jaldaria.show.network.MYUnSeatSalesPlanChannelResponse;
import com.jaldaria.show.network.MYUnSeatSalesPlanPriceListResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;
import com.zalnovan.net.YPResponse;
import com.zalnovan.show.YPShowItem;
import com.zalnovan.show.YPShowVenues;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPShowsPrice;
import com.zalnovan.show.network.YPShowUnSeatListResponse;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MYUnSeatCommonFragment extends BaseFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = MYUnSeatCommonFragment.class.getSimpleName();
    protected Drama mDrama;
    protected List<YPShowsItem> mList;
    protected View mRootView;
    CommonLoadView mLoadView;
    protected LinearLayout mTotalPriceLy;
    protected ImageView mIvClose;
    private ScrollView mScrollView;
    private PlayViewGroup mPlayView;
    private MYTicketPriceView mPriceView;
    MYTicketChannelView mChannelView;
    MYTicketCountView mCountView;
    protected YPShowsItem mLastSelectedItem;
    YPShowsPrice mLastSelectedPrice;
    MYSalesPlanPrice mSelectedSalePrice;
    private View mDiscountView;
    private LinearLayout mTotalPriceView;
    private TextView mSelectedNum;
    private TextView mResult;
    private TextView mTVSumbit;
    /**
     * This holds at most one price and is replaced whenever the count view is rebuilt.
     */
    private LinkedList<YPShowsPrice> mSelectedPriceList = new LinkedList<>();
    private YPBuyItemInfo mBuyItemInfo;
    /**
     * This is the count last computed by calculateTotalPrice, or 0 when that count or its total is
     * not positive. onClick and preData use it as the order quantity.
     */
    private int mBuyCount;
    protected List<MYUnSeatSalesPlanChannel> salesPlanChannel;
    private YPUnSeatFragment.ICloseUnSeatFragment mListener;
    boolean mSellOut;
    protected boolean mTransition = false;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        // Every method starts with this check. When a patch is registered for the method, the call
        // is handed to it and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "aad57e72bbf7ac3d52aaa99d2150c033", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "aad57e72bbf7ac3d52aaa99d2150c033", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // The context is kept for string formatting in calculateTotalPrice and for starting the
        // confirmation activity in nextPage.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "418cc938754ca675e26b46a63e07d451", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "418cc938754ca675e26b46a63e07d451", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The root view is inflated once and reused. The three init calls below still run on every
        // onCreateView and rebind the views and listeners.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.yp_un_seat_list_fragment, container, false);
        }
        initView();
        initListener();
        initDatas();
        return mRootView;
    }

    /**
     * This runs last in onCreateView, after the views and listeners are bound, and does nothing
     * here.
     */
    public void initDatas() {

    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "586094f990ab3446254b4f625fa330af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "586094f990ab3446254b4f625fa330af", new Class[0], Void.TYPE);
            return;
        }
        mLoadView = (CommonLoadView) mRootView.findViewById(R.id.common_loading);
        // The loading view sits over the content with a transparent background.
        mLoadView.setBackgroundColor(Color.TRANSPARENT);
        mScrollView = (ScrollView) mRootView.findViewById(R.id.sv_list);
        mIvClose = (ImageView) mRootView.findViewById(R.id.iv_un_seat_close);
        mPlayView = (PlayViewGroup) mRootView.findViewById(R.id.my_playview_group);
        mPriceView = (MYTicketPriceView) mRootView.findViewById(R.id.my_priceview);
        mChannelView = (MYTicketChannelView) mRootView.findViewById(R.id.my_channelview);
        mCountView = (MYTicketCountView) mRootView.findViewById(R.id.my_countview);
        mTotalPriceView = (LinearLayout) mRootView.findViewById(R.id.ly_total_price_view);
        // The total price bar is shown from the start, before any selection exists.
        mTotalPriceView.setVisibility(View.VISIBLE);
        mSelectedNum = (TextView) mRootView.findViewById(R.id.total_num);
        mResult = (TextView) mRootView.findViewById(R.id.total_price);
        mTVSumbit = (TextView) mRootView.findViewById(R.id.to_buy);
        mDiscountView = mRootView.findViewById(R.id.dis_info);
        mTotalPriceLy = (LinearLayout) mRootView.findViewById(R.id.total_price_ly);

    }

    public void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ae4be53ae736e9baef80a90922bab5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ae4be53ae736e9baef80a90922bab5e", new Class[0], Void.TYPE);
            return;
        }
        // A retry from the loading view goes through reloadData, which decides how far back to
        // restart.
        mLoadView.setCommonLoadListener(this::reloadData);

        // The root consumes every touch its children leave unhandled, so taps never pass through
        // to views behind the fragment.
        mRootView.setOnTouchListener((view, event) -> consumeTouch(view, event));
        mTotalPriceLy.setOnClickListener(this);
    }

    final void reloadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7233e719c0837b2b08f7d45a635a566f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7233e719c0837b2b08f7d45a635a566f", new Class[0], Void.TYPE);
            return;
        }

        // If either the play or the price is unset, everything is reloaded from the performance
        // prices. Otherwise only the sales plans for the current play and price pair are fetched
        // again.
        if (null == mLastSelectedPrice || null == mLastSelectedItem) {
            loadData(mDrama.dramaid);
        } else {
            loadSalesPlan(mLastSelectedItem.id, mLastSelectedPrice.id);
        }
    }

    static boolean consumeTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, null, changeQuickRedirect, true, "398b9aef3a5f0e8bd5353737d8108fae", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, null, changeQuickRedirect, true, "398b9aef3a5f0e8bd5353737d8108fae", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        return true;
    }


    public void setData(List<YPShowsItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "8aaee21a49da869d1da2c5a9b6d11505", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "8aaee21a49da869d1da2c5a9b6d11505", new Class[]{List.class}, Void.TYPE);
            return;
        }
        initPlayView(list);
    }

    public void loadData(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "21e5c356a6dfa37d42625185bd104de6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "21e5c356a6dfa37d42625185bd104de6", new Class[]{String.class}, Void.TYPE);
            return;
        }
        loadUnSeatPrices(id);
    }

    private void initPlayView(List<YPShowsItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "c032437d8a8e0c8d20f00fc43ce0d7b7", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "c032437d8a8e0c8d20f00fc43ce0d7b7", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null or empty list hides the play row and clears every selection below it.
        if (list != null && list.size() > 0) {
            PlayData playData = DramaPlayUtil.buildPlayData(list);
            // The index from findSelectedPlayIndex must lie within the list. The play is flagged
            // and remembered before setData so the view draws it as selected.
            int playSelectedIndex = DramaPlayUtil.findSelectedPlayIndex(list);
            YPShowsItem item = list.get(playSelectedIndex);
            item.isSelected = true;
            mLastSelectedItem = list.get(playSelectedIndex);
            mPlayView.setData(list, playData);
            mPlayView.setITicketPlayClickListener(this::onPlaySelectedItem);
            mPlayView.setVisibility(View.VISIBLE);
            initPriceView(mLastSelectedItem);
        } else {
            mPlayView.setVisibility(View.GONE);
            playInvalid();
        }
    }

    final void onPlaySelectedItem(YPShowsItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "48baa82ae5460114381286bcf9c75578", 4611686018427387904L, new Class[]{YPShowsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "48baa82ae5460114381286bcf9c75578", new Class[]{YPShowsItem.class}, Void.TYPE);
            return;
        }
        if (item == null) {
            mPriceView.setVisibility(View.GONE);
            priceInvalid();

        } else {
            refreshPriceView(item);
            // The scroll runs 800 ms later on the thread that delivered the click, after the price
            // row has been refreshed.
            new Handler().postDelayed(this::scrollToBottom, 800);
        }

    }


    final void scrollToBottom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa1fd284f1fc28afb06f0209cb8a111f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa1fd284f1fc28afb06f0209cb8a111f", new Class[0], Void.TYPE);
            return;
        }
        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private void initPriceView(YPShowsItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "6c4cba40e2179bfb17252fe01067423b", 4611686018427387904L, new Class[]{YPShowsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "6c4cba40e2179bfb17252fe01067423b", new Class[]{YPShowsItem.class}, Void.TYPE);
            return;
        }
        refreshPriceView(item);

    }

    private void refreshPriceView(YPShowsItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "99ab479e74c52e9887c8cdde39a8dbe6", 4611686018427387904L, new Class[]{YPShowsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "99ab479e74c52e9887c8cdde39a8dbe6", new Class[]{YPShowsItem.class}, Void.TYPE);
            return;
        }
        // A play without prices hides the price row and clears the price, channel and count state
        // while keeping the play.
        if (item.prices != null && item.prices.size() > 0) {
            mPriceView.setVisibility(View.VISIBLE);
            DramaPlayUtil.markSelectedItem(item);
            mLastSelectedItem = item;
            int priceSelectedIndex = DramaPlayUtil.findSelectedPriceIndex(item.prices);
            // The chosen price is flagged and remembered, then channel plans are loaded for it
            // right away. As a result, every play switch refetches the channels.
            item.prices.get(priceSelectedIndex).isSelected = true;
            mLastSelectedPrice = item.prices.get(priceSelectedIndex);
            mPriceView.setPriceData(item.prices, mDrama.seatUrl, mDrama.isStockOut());

            mPriceView.setIPriceClickListener(new MYTicketPriceView.PriceClickListener() {
                @Override
                public void onPriceClick(YPShowsPrice priceItem) {
                    if (PatchProxy.isSupport(new Object[]{priceItem}, this, changeQuickRedirect, false, "e422df55a5eb2a913b9530888b8467d7", 4611686018427387904L, new Class[]{YPShowsPrice.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{priceItem}, this, changeQuickRedirect, false, "e422df55a5eb2a913b9530888b8467d7", new Class[]{YPShowsPrice.class}, Void.TYPE);
                        return;
                    }

                    if (priceItem == null) {
                        channelInvalid();
                    } else {
                        mLastSelectedPrice = priceItem;
                        initChannelPlan(priceItem);
                    }

                }

                @Override
                public void onSeatIconClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b721d1afa63cd90dc8369828048dea59", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b721d1afa63cd90dc8369828048dea59", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    if (!StringUtils2.isEmpty(mDrama.seatUrl)) {
                        List<String> mSeatPictureUrls = new ArrayList<>();
                        mSeatPictureUrls.add(mDrama.seatUrl);
                        // The seat map is posted on the default EventBus together with the tapped
                        // view and mTransition. Nothing is posted when seatUrl is empty.
                        EventBus.getDefault().post(new EventDeliverModel(30, new IconSeatModel(view, mSeatPictureUrls, mTransition)));
                    }
                }
            });
            initChannelPlan(mLastSelectedPrice);
        } else {
            mPriceView.setVisibility(View.GONE);
            priceInvalid();
        }
    }

    private void initChannelPlan(YPShowsPrice priceItem) {
        if (PatchProxy.isSupport(new Object[]{priceItem}, this, changeQuickRedirect, false, "62cdc5abf925d3354da232a1776ed120", 4611686018427387904L, new Class[]{YPShowsPrice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{priceItem}, this, changeQuickRedirect, false, "62cdc5abf925d3354da232a1776ed120", new Class[]{YPShowsPrice.class}, Void.TYPE);
            return;
        }
        if (priceItem == null) {
            mChannelView.setVisibility(View.GONE);
            channelInvalid();
        } else {
            // The plan request uses mLastSelectedItem, so a play must already be selected when
            // this runs.
            loadSalesPlan(mLastSelectedItem.id, priceItem.id);
        }
    }

    /**
     * When there is no price, or the channel list is sold out, the count row is hidden and the
     * submit bar is reset. If the drama is in stock-out mode, the button is then turned back on as
     * "缺货登记", so onClick opens the stock-out dialog instead of buying.
     */
    final void initCountView(YPShowsPrice priceItem, boolean saleOut) {
        if (PatchProxy.isSupport(new Object[]{priceItem, new Byte(saleOut ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "716d71f59567e64354dfeb790f4e9aae", 4611686018427387904L, new Class[]{YPShowsPrice.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{priceItem, new Byte(saleOut ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "716d71f59567e64354dfeb790f4e9aae", new Class[]{YPShowsPrice.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (priceItem == null || saleOut) {
            mSelectedSalePrice = null;
            mCountView.setVisibility(View.GONE);
            clearSubmitView();

            if ((priceItem != null && !priceItem.hasTickets() && mDrama.isStockOut()) || (mDrama.isStockOut() && saleOut)) {
                mTVSumbit.setText("缺货登记");
                mTotalPriceLy.setEnabled(true);
            }
        } else {
            // The count view always gets a one-element list holding just the chosen price.
            // calculateTotalPrice and nextPage read element 0 of this list.
            mSelectedPriceList.clear();
            mSelectedPriceList.add(priceItem);
            mCountView.setItems(mSelectedPriceList, mLastSelectedItem, true);
            mCountView.setSaleChannelPrice(mSelectedSalePrice);

            mCountView.setIOnPlusMinusListener(new MYTicketCountView.PlusMinusListener() {
                @Override
                public void onPlus() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9de6e349b21d0cb39f4c1961384b32ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9de6e349b21d0cb39f4c1961384b32ac", new Class[0], Void.TYPE);
                        return;
                    }
                    Map<String, String> props = new HashMap<>();
                    props.put("city_id", CityUtil.getCityId());
                    // The statistics event is reported against a new YPUnSeatFragment instance,
                    // not this fragment.
                    StatisticManager.onEvent(new YPUnSeatFragment(), StatisticConstants.EVENT_TICKET_COUNT, StatisticConstants.PAGE_UN_SEAT, props);
                    doUmengCustomEvent("PlayItemList_TicketNumbar_Plus", "PlayItemList_TicketNumbar_Plus");
                    calculateTotalPrice();
                }


                @Override
                public void onMinus(boolean limit, YPShowsPrice price, View view) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(limit ? (byte) 1 : (byte) 0), price, view}, this, changeQuickRedirect, false, "93eb2faf131e7b2dc0cbc090bbbd575c", 4611686018427387904L, new Class[]{Boolean.TYPE, YPShowsPrice.class, View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(limit ? (byte) 1 : (byte) 0), price, view}, this, changeQuickRedirect, false, "93eb2faf131e7b2dc0cbc090bbbd575c", new Class[]{Boolean.TYPE, YPShowsPrice.class, View.class}, Void.TYPE);
                        return;
                    }
                    Map<String, String> props = new HashMap<>();
                    props.put("city_id", CityUtil.getCityId());
                    StatisticManager.onEvent(new YPUnSeatFragment(), StatisticConstants.EVENT_TICKET_COUNT, StatisticConstants.PAGE_UN_SEAT, props);
                    doUmengCustomEvent("PlayItemList_TicketNumbar_Minus", "PlayItemList_TicketNumbar_Minus");
                    calculateTotalPrice();
                }

            });

            mCountView.setVisibility(View.VISIBLE);
            calculateTotalPrice();
        }
    }


    /**
     * The three invalidate methods clear state in cascading depth. This one clears the play and
     * everything below it, priceInvalid keeps the play, and channelInvalid keeps the play and
     * price and clears only the channel and count.
     */
    private void playInvalid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53640d7ad21e7909b915fa0c75c4203b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53640d7ad21e7909b915fa0c75c4203b", new Class[0], Void.TYPE);
            return;
        }
        mPriceView.setVisibility(View.GONE);
        mChannelView.setVisibility(View.GONE);
        mCountView.setVisibility(View.GONE);
        mLastSelectedItem = null;
        mLastSelectedPrice = null;
        mSelectedPriceList.clear();
        mSelectedSalePrice = null;
        clearSubmitView();
    }

    private void priceInvalid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8881dc555b87cff6fe78ce0721e8b172", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8881dc555b87cff6fe78ce0721e8b172", new Class[0], Void.TYPE);
            return;
        }
        mChannelView.setVisibility(View.GONE);
        mCountView.setVisibility(View.GONE);
        mLastSelectedPrice = null;
        mSelectedPriceList.clear();
        mSelectedSalePrice = null;
        clearSubmitView();
    }

    private void channelInvalid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e814d8f606b65bf9c1365df218a30595", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e814d8f606b65bf9c1365df218a30595", new Class[0], Void.TYPE);
            return;
        }
        mCountView.setVisibility(View.GONE);
        mSelectedSalePrice = null;
        clearSubmitView();
    }

    /**
     * This is the idle state of the submit bar: zero tickets, zero total, the button reading "确定",
     * and disabled.
     */
    private void clearSubmitView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7a25dea1642963c7ca7b95e99b5c538", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7a25dea1642963c7ca7b95e99b5c538", new Class[0], Void.TYPE);
            return;
        }
        mSelectedNum.setText("0张");
        mDiscountView.setVisibility(View.GONE);
        mResult.setText("0");
        mTVSumbit.setText("确定");
        mTotalPriceLy.setEnabled(false);
    }

    final void calculateTotalPrice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2df1083554a52c6e3b2d312d213ae00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2df1083554a52c6e3b2d312d213ae00", new Class[0], Void.TYPE);
            return;
        }
        // In stock-out mode, a price with no tickets shows zero and the "缺货登记" button, enabled so
        // onClick can open the registration dialog.
        if (mDrama.isStockOut() && !mLastSelectedPrice.hasTickets()) {
            mSelectedNum.setText("0张");
            mDiscountView.setVisibility(View.GONE);
            mResult.setText("0");
            mTVSumbit.setText("缺货登记");
            mTotalPriceLy.setEnabled(true);
        } else {
            mTVSumbit.setText("确定");
            if (mSelectedPriceList == null || mSelectedPriceList.size() <= 0 || mSelectedSalePrice == null) {
                if (mSelectedSalePrice == null) {
                    mSelectedNum.setText("0张");
                    mDiscountView.setVisibility(View.GONE);
                    mResult.setText("0");
                    mTotalPriceLy.setEnabled(false);
                }
            } else {
                int countAll = 0;
                for (YPShowsPrice price : mSelectedPriceList) {
                    countAll = countAll + price.buyCount;
                }

                // The summed count is capped by the channel's remaining stock before pricing. For
                // example, buyCount 5 with currentAmount 3 and sellPrice 180.00 gives countAll 3
                // and a total of 540.00.
                countAll = Math.min(countAll, mSelectedSalePrice.currentAmount);
                BigDecimal buyTotalPrice = mSelectedSalePrice.sellPrice.multiply(new BigDecimal(countAll));
                // Labels and mBuyCount take the count only for a positive count and a positive
                // total. For any other result they are reset to zero, but the button below is
                // still enabled, and onClick re-checks the count.
                if (countAll > 0 && (buyTotalPrice.compareTo(new BigDecimal(0)) > 0)) {
                    mBuyCount = countAll;
                    if (mSelectedPriceList.get(0).isNormal()) {
                        // The label format depends on whether the selected price is a normal one.
                        // The count is passed as the format argument.
                        mSelectedNum.setText(mContext.getString(R.string.show_un_seat_price_count_1, countAll));
                    } else {
                        mSelectedNum.setText(mContext.getString(R.string.show_un_seat_price_count_2, countAll));
                    }
                    mDiscountView.setVisibility(View.GONE);
                    mResult.setText("" + buyTotalPrice);
                } else {
                    mBuyCount = 0;
                    mSelectedNum.setText("0张");
                    mDiscountView.setVisibility(View.GONE);
                    mResult.setText("0");
                }
                mTotalPriceLy.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "04d033bf3c996bc0d23eea56a690f5c2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "04d033bf3c996bc0d23eea56a690f5c2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.total_price_ly:
                // The stock-out dialog takes precedence over buying whenever the drama is in
                // stock-out mode and either the price has no tickets or mSellOut is set.
                if ((mDrama.isStockOut() && !mLastSelectedPrice.hasTickets()) || (mDrama.isStockOut() && mSellOut)) {
                    showStockOutDialog();
                } else {
                    Map<String, String> props = new HashMap<>();
                    props.put("drama_id", "" + mDrama.dramaid);
                    props.put("play_id", "" + mLastSelectedItem.id);
                    props.put("price_id", "" + mLastSelectedPrice.id);
                    props.put("channel_id", mSelectedSalePrice == null ? "" : ("" + mSelectedSalePrice.salesPlanId));
                    props.put("number", "" + mBuyCount);
                    props.put("city_id", CityUtil.getCityId());
                    StatisticManager.onEvent(new YPUnSeatFragment(), StatisticConstants.EVENT_NEXT_STEP, StatisticConstants.PAGE_UN_SEAT, props);
                    doUmengCustomEvent("PlayItemList_NextStepButtonClick", "PlayItemList_NextStepButtonClick");
                    // Checks run in selection order: play, price, channel, then count. The first
                    // missing one decides the toast.
                    if (mLastSelectedItem == null) {//check play data
                        Toast.makeText(getContext(), "请先选择购票场次", Toast.LENGTH_SHORT).show();
                    } else if (mLastSelectedPrice == null) {
                        Toast.makeText(getContext(), "请先选择购票价格", Toast.LENGTH_SHORT).show();
                    } else if (mSelectedSalePrice == null) {
                        Toast.makeText(getContext(), "请先选择购票渠道", Toast.LENGTH_SHORT).show();
                    } else if (mSelectedPriceList != null && mSelectedPriceList.size() > 0) {
                        // A positive maxBuyLimit is used as is, zero means no limit
                        // (Integer.MAX_VALUE), and a negative value becomes 0, which rejects every
                        // count. For example, limit 0 with currentAmount 6 gives a cap of 6, limit
                        // 4 with currentAmount 6 gives 4, and limit -1 gives 0, so the toast
                        // reports a maximum of 0.
                        int maxBuyLimit = mSelectedSalePrice.maxBuyLimit > 0 ? mSelectedSalePrice.maxBuyLimit : (mSelectedSalePrice.maxBuyLimit == 0 ? Integer.MAX_VALUE : 0);
                        int maxBuyCount = Math.min(maxBuyLimit, mSelectedSalePrice.currentAmount);
                        if (mBuyCount > 0 && mBuyCount <= maxBuyCount) {
                            confirmBuyTicket();
                        } else {
                            Toast.makeText(getContext(), getString(R.string.un_seat_buy_max_num, maxBuyCount), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "请先选择购票数量", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    private void showStockOutDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af5db37fdf9bf2b3cdfb88d108d18e8a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af5db37fdf9bf2b3cdfb88d108d18e8a", new Class[0], Void.TYPE);
            return;
        }
        StockOutDialog mStockOutDialog = new StockOutDialog(getContext());
        mStockOutDialog.setOnStockOutListener(mOnStockOutListener);
        mStockOutDialog.show();
    }

    private StockOutDialog.OnStockOutListener mOnStockOutListener = this::submitStockOut;

final void submitStockOut(String mobile) {
    if (PatchProxy.isSupport(new Object[]{mobile}, this, changeQuickRedirect, false, "e7d749c8668ab2038aa640aae6ab891b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{mobile}, this, changeQuickRedirect, false, "e7d749c8668ab2038aa640aae6ab891b", new Class[]{String.class}, Void.TYPE);
        return;
    }
    submit(mobile);
}

private void submit(String mobile) {
    if (PatchProxy.isSupport(new Object[]{mobile}, this, changeQuickRedirect, false, "7c6997fa46ab27e16fd664a268da13f9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{mobile}, this, changeQuickRedirect, false, "7c6997fa46ab27e16fd664a268da13f9", new Class[]{String.class}, Void.TYPE);
        return;
    }

    // The registration names the performance, the selected play's showId and the selected price's
    // ticketClassId, together with the mobile number typed into the dialog.
    MRegisterStockOutRequest request = new MRegisterStockOutRequest();
    request.setSellChannel("8");
    request.setPerformanceId(mDrama.performanceId + "");
    request.setShowId(mLastSelectedItem.showId + "");
    request.setTicketClassId(mLastSelectedPrice.ticketClassId + "");
    request.setUserMobileNo(mobile);

    YPRequest<YPResponse> ypRequest = new YPRequest<>(YPResponse.class, MYParamFactory.registerStockOut(request), new n.a<YPResponse>() {
        @Override
        public void onStart() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c81441c1db30e4bece63c96ee2a93973", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c81441c1db30e4bece63c96ee2a93973", new Class[0], Void.TYPE);
                return;
            }

        }

        @Override
        public void onResponse(YPResponse response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "27f93645bc4a23b6470a09c3773189a4", 4611686018427387904L, new Class[]{YPResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "27f93645bc4a23b6470a09c3773189a4", new Class[]{YPResponse.class}, Void.TYPE);
                return;
            }

            // The outcome is only reported by toast, with successV2 deciding between success and
            // failure.
            ToastUtil.show(response.successV2() ? "提交成功" : "提交失败");
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "4124e14ab09b171f191e9dc455cd7b53", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "4124e14ab09b171f191e9dc455cd7b53", new Class[]{VolleyError.class}, Void.TYPE);
                return;
            }

            ToastUtil.show("提交失败");
        }
    });
    RequestManager.getInstance().execute(null, ypRequest, true);
}

private void confirmBuyTicket() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f428b6a508810ff5bf9bcdd56d189766", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f428b6a508810ff5bf9bcdd56d189766", new Class[0], Void.TYPE);
        return;
    }
    preData();
}

/**
 * Builds the order payload from the current play, price, channel and count, then starts the chain
 * fetch methods, then real-name limit, then nextPage. mBuyItemInfo must exist before that chain
 * starts, because each callback writes into it.
 */
public void preData() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9a736e3d9950a5946f48bcd83826198", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9a736e3d9950a5946f48bcd83826198", new Class[0], Void.TYPE);
        return;
    }
    mBuyItemInfo = new YPBuyItemInfo();
    mBuyItemInfo.salesPlanPrice = mSelectedSalePrice;

    mBuyItemInfo.selectedPrice = mLastSelectedPrice;
    mBuyItemInfo.item = new YPShowItem();
    mBuyItemInfo.item.setId(String.valueOf(mLastSelectedItem.performanceId));
    mBuyItemInfo.item.setCn_name(mDrama.dramaname);
    mBuyItemInfo.item.categoryId = mDrama.categoryId;
    YPShowVenues venues = new YPShowVenues();
    venues.setName(mDrama.theatrenames);
    mBuyItemInfo.item.setVenue(venues);
    mBuyItemInfo.number = mBuyCount;
    // The total is recomputed from the channel price, not read from the label. For example,
    // sellPrice 180.00 and mBuyCount 2 give 360.00.
    mBuyItemInfo.totalPrice = mSelectedSalePrice.sellPrice.multiply(new BigDecimal(mBuyCount));
    mBuyItemInfo.show = mLastSelectedItem;
    mBuyItemInfo.user = new YPShowUser();
    mBuyItemInfo.user.mobile = UserManager.getMobile();
    mBuyItemInfo.user.bonus = new ArrayList<>();

    getFetchTicketMethods(String.valueOf(mSelectedSalePrice.salesPlanId));

}


public void getFetchTicketMethods(String id) {
    if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "d342f1c770ed49c2442058730be00fe6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "d342f1c770ed49c2442058730be00fe6", new Class[]{String.class}, Void.TYPE);
        return;
    }

    YPRequest<MYShowFetchTicketMethodResponse> request = new YPRequest<>(MYShowFetchTicketMethodResponse.class, MYParamFactory.getFetchTicketMethods(id), new n.a<MYShowFetchTicketMethodResponse>() {
        @Override
        public void onStart() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "915e906aafdfefa222ea937f40cff103", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "915e906aafdfefa222ea937f40cff103", new Class[0], Void.TYPE);
                return;
            }

            // The loading view started here is only stopped by this request's error or by the
            // real-name response. A successful fetch-method response leaves it running into the
            // next request.
            if (null != mLoadView)
                mLoadView.startLoad();
        }

        @Override
        public void onResponse(MYShowFetchTicketMethodResponse response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "9965636f5bf536a21d25a4ee0dbc644a", 4611686018427387904L, new Class[]{MYShowFetchTicketMethodResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "9965636f5bf536a21d25a4ee0dbc644a", new Class[]{MYShowFetchTicketMethodResponse.class}, Void.TYPE);
                return;
            }

            // A usable method list replaces the play's deliveryList. Otherwise the previous list
            // is kept and the server message is toasted.
            if (response != null && response.methodList != null && response.methodList.size() > 0) {

                mLastSelectedItem.deliveryList = response.methodList;
                mBuyItemInfo.show = mLastSelectedItem;

            } else {
                Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
            }

            // The real-name check runs whether or not delivery methods came back. Only a missing
            // channel price stops the chain here.
            if (mSelectedSalePrice != null) {
                // The drama id is sent as the playId argument, and tpId comes from the selected
                // channel price.
                getRealNameLimit(String.valueOf(mDrama.dramaid), String.valueOf(mSelectedSalePrice.tpId));
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "1f06b5bef5a86d4fda38c4dd52cf164f", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "1f06b5bef5a86d4fda38c4dd52cf164f", new Class[]{VolleyError.class}, Void.TYPE);
                return;
            }

            if (null != mLoadView) {
                mLoadView.loadSuccess();
            }
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    });
    RequestManager.getInstance().execute(request);

}

public void getRealNameLimit(String playId, String tpId) {
    if (PatchProxy.isSupport(new Object[]{playId, tpId}, this, changeQuickRedirect, false, "d9bff8aaca48d9cef3434da447cab8bc", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{playId, tpId}, this, changeQuickRedirect, false, "d9bff8aaca48d9cef3434da447cab8bc", new Class[]{String.class, String.class}, Void.TYPE);
        return;
    }
    YPRequest<MYRealNameLimitResponse> request = new YPRequest<>(MYRealNameLimitResponse.class, MYParamFactory.getRealNameLimit(playId, tpId), new n.a<MYRealNameLimitResponse>() {
        @Override
        public void onStart() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3310f20a04523e84c0b20a23939e52d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3310f20a04523e84c0b20a23939e52d", new Class[0], Void.TYPE);
                return;
            }

        }

        @Override
        public void onResponse(MYRealNameLimitResponse response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "91a9e3ba62159c2b86cb2d0c95092f11", 4611686018427387904L, new Class[]{MYRealNameLimitResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "91a9e3ba62159c2b86cb2d0c95092f11", new Class[]{MYRealNameLimitResponse.class}, Void.TYPE);
                return;
            }

            if (null != mLoadView) {
                mLoadView.loadSuccess();
            }

            if (response != null && response.data != null) {
                // Whether real-name entry is needed and the per-ID limit are stored on the play
                // object that the confirmation page receives.
                mLastSelectedItem.has_id_number = response.data.needRealName;
                mLastSelectedItem.real_name_limit = response.data.maxBuyLimitPerId;
                mBuyItemInfo.show = mLastSelectedItem;

            } else {
                Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
            }

            // The confirmation page opens whether or not real-name data came back. Only
            // onErrorResponse ends the chain without navigating.
            nextPage(mBuyItemInfo);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "5e1e38a0d11fd2e789d0b3349710cd47", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "5e1e38a0d11fd2e789d0b3349710cd47", new Class[]{VolleyError.class}, Void.TYPE);
                return;
            }

            if (null != mLoadView) {
                mLoadView.loadSuccess();
            }
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    });
    RequestManager.getInstance().execute(request);

}

public void getSalesPlanChannel(String playId) {
    if (PatchProxy.isSupport(new Object[]{playId}, this, changeQuickRedirect, false, "e0a7c890205481098865cf30a1678450", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{playId}, this, changeQuickRedirect, false, "e0a7c890205481098865cf30a1678450", new Class[]{String.class}, Void.TYPE);
        return;
    }
    YPRequest<MYUnSeatSalesPlanChannelResponse> request = new YPRequest<>(MYUnSeatSalesPlanChannelResponse.class, MYParamFactory.getHasStockTpList(playId), new n.a<MYUnSeatSalesPlanChannelResponse>() {
        @Override
        public void onStart() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8b7121e067a31f4a55dc996d28d461a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8b7121e067a31f4a55dc996d28d461a", new Class[0], Void.TYPE);
                return;
            }

        }

        @Override
        public void onResponse(MYUnSeatSalesPlanChannelResponse response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "55e3700885c5b93317cd2f6148f7c4db", 4611686018427387904L, new Class[]{MYUnSeatSalesPlanChannelResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "55e3700885c5b93317cd2f6148f7c4db", new Class[]{MYUnSeatSalesPlanChannelResponse.class}, Void.TYPE);
                return;
            }

            if (response != null) {
                // The list is stored whatever its size. Request errors are ignored and leave the
                // field unchanged.
                salesPlanChannel = response.data;
                if (salesPlanChannel != null && salesPlanChannel.size() > 0) {

                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    });
    RequestManager.getInstance().execute(request);

}


public void loadSalesPlan(String playId, String priceId) {
    if (PatchProxy.isSupport(new Object[]{playId, priceId}, this, changeQuickRedirect, false, "d622f7bc107e9b98690ec02aa2780553", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{playId, priceId}, this, changeQuickRedirect, false, "d622f7bc107e9b98690ec02aa2780553", new Class[]{String.class, String.class}, Void.TYPE);
        return;
    }

    YPRequest<MYUnSeatSalesPlanPriceListResponse> request = new YPRequest<>(MYUnSeatSalesPlanPriceListResponse.class, MYParamFactory.getSalesPlans(playId, priceId), new MYUnSeatCommonFragment$7(this));
    RequestManager.getInstance().execute(request);

}


private void loadUnSeatPrices(String id) {
    if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "9ef6b12aaa07ee7ed9bfd23422561ba5", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "9ef6b12aaa07ee7ed9bfd23422561ba5", new Class[]{String.class}, Void.TYPE);
        return;
    }

    YPRequest<MYUnSeatPriceListResponse> request = new YPRequest<>(MYUnSeatPriceListResponse.class, MYParamFactory.getPerformanceTickets(id), new n.a<MYUnSeatPriceListResponse>() {
        @Override
        public void onStart() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d7839a8a8eff86ee949d2186804c3ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d7839a8a8eff86ee949d2186804c3ea", new Class[0], Void.TYPE);
                return;
            }

            if (mLoadView != null) {
                mLoadView.startLoad();
                mLoadView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResponse(MYUnSeatPriceListResponse response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "236fcb06ee50377a92365a4f68af837c", 4611686018427387904L, new Class[]{MYUnSeatPriceListResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "236fcb06ee50377a92365a4f68af837c", new Class[]{MYUnSeatPriceListResponse.class}, Void.TYPE);
                return;
            }
            // Only a non-empty price list moves on to loadUnSeatShows, whose callbacks end the
            // loading state.
            if (response != null && response.prices != null && response.prices.size() > 0) {
                loadUnSeatShows(id, response.prices);
            } else if (mLoadView != null) {
                mLoadView.loadFail();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "46442f4a5a5200b61ef78a496e4685ab", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "46442f4a5a5200b61ef78a496e4685ab", new Class[]{VolleyError.class}, Void.TYPE);
                return;
            }
            if (mLoadView != null) {
                mLoadView.loadFail();
            }
        }
    });
    RequestManager.getInstance().execute(request);

}

private void loadUnSeatShows(String id, List<YPShowsPrice> listPrices) {
    if (PatchProxy.isSupport(new Object[]{id, listPrices}, this, changeQuickRedirect, false, "76099a337fa2394cc88a1264d1c0cf39", 4611686018427387904L, new Class[]{String.class, List.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{id, listPrices}, this, changeQuickRedirect, false, "76099a337fa2394cc88a1264d1c0cf39", new Class[]{String.class, List.class}, Void.TYPE);
        return;
    }

    YPRequest<YPShowUnSeatListResponse> request = new YPRequest<>(YPShowUnSeatListResponse.class, MYParamFactory.getPerformanceShows(id, 0), new n.a<YPShowUnSeatListResponse>() {
        @Override
        public void onStart() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2fcafa51b6f918487be40773bb9ea41", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2fcafa51b6f918487be40773bb9ea41", new Class[0], Void.TYPE);
                return;
            }

        }

        @Override
        public void onResponse(YPShowUnSeatListResponse response) {
            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "743c4eafbe1e9176bc1612e1bc601c4d", 4611686018427387904L, new Class[]{YPShowUnSeatListResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "743c4eafbe1e9176bc1612e1bc601c4d", new Class[]{YPShowUnSeatListResponse.class}, Void.TYPE);
                return;
            }
            if (mLoadView != null) {
                mLoadView.loadSuccess();
            }

            if (response != null) {
                if (response.list != null && response.list.size() > 0) {
                    // Prices are attached to the shows before setData, so refreshPriceView finds
                    // them on the selected play.
                    YPUnSeatUtils.makeShowItemPrices(response, listPrices);
                    setData(response.list);
                    // The channel list is requested only while salesPlanChannel is null. A
                    // response whose data is null leaves it null, so the next show load requests
                    // it again.
                    if (salesPlanChannel == null) {
                        getSalesPlanChannel(mDrama.dramaid);
                    }
                } else {
                    // An empty show list only shows the server message, if there is one. The play
                    // row is left as it was.
                    if (!TextUtils.isEmpty(response.msg)) {
                        Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "3a21c24fc2ccf89744976c282e6c2b59", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "3a21c24fc2ccf89744976c282e6c2b59", new Class[]{VolleyError.class}, Void.TYPE);
                return;
            }
            if (mLoadView != null) {
                mLoadView.loadFail();
            }
        }
    });
    RequestManager.getInstance().execute(request);

}

/**
 * Opens the confirmation page only when a price is selected. The last argument is true when that
 * price is not a normal one.
 */
private void nextPage(YPBuyItemInfo info) {
    if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "33f112835f77240660951351639452fd", 4611686018427387904L, new Class[]{YPBuyItemInfo.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "33f112835f77240660951351639452fd", new Class[]{YPBuyItemInfo.class}, Void.TYPE);
        return;
    }
    if (mSelectedPriceList != null && mSelectedPriceList.size() > 0) {
        // mSelectedSalePrice is dereferenced here, so the chain must only be reached with a
        // channel selected, which onClick guarantees before preData.
        YPShowConfirmOrderActivity.start(mContext, true, mLastSelectedItem, info, mSelectedSalePrice.tpId, mDrama.categoryId, mDrama.sellstate, !mSelectedPriceList.get(0).isNormal());
    }
}

}
