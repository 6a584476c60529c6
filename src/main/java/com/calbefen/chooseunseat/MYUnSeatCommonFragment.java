package com.calbefen.chooseunseat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calbefen.R;
import com.calbefen.activity.YPShowConfirmOrderActivity;
import com.calbefen.adapter.drama.TicketPlayUtil;
import com.calbefen.base.BaseFragment;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.pay.YPBuyItemInfo;
import com.calbefen.model.pay.YPShowUser;
import com.calbefen.model.show.Drama;
import com.calbefen.model.show.MRegisterStockOutRequest;
import com.calbefen.model.show.MStockOutWrapper;
import com.calbefen.model.show.MYRealNameLimit;
import com.calbefen.model.show.MYSalesPlanPrice;
import com.calbefen.model.show.MYUnSeatSalesPlanChannel;
import com.calbefen.model.show.YPShowItem;
import com.calbefen.model.show.YPShowLimitResponse;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.model.show.YPShowsPrice;
import com.calbefen.model.theatre.YPShowVenues;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.AlertDialogHelper;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.util.UserManager;
import com.calbefen.view.CommonLoadView;
import com.calbefen.view.DramaStatisticHelper;
import com.calbefen.view.popup.StockOutDialog;
import com.calbefen.view.pv.PlayCount;
import com.calbefen.view.pv.PlayViewGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class MYUnSeatCommonFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MYUnSeatCommonFragment.class.getSimpleName();
    //手机号长度
    public static final int INPUT_LENGTH = 11;

    //play列表选中的位置
    public int mSelectPosition;
    //对应城市play list
    public List<YPShowsItem> mList;
    public boolean mTransition = false;
    public View mRootView;
    public Context mContext;

    //剧
    public Drama mDrama;
    //页面标题
    public String mTitle;

    //上一个选择的
    public YPShowsItem mLastSelectedItem;
    public YPShowsPrice mLastSelectedPrice;
    // 价格列表
    public LinkedList<YPShowsPrice> mSelectedPriceList = new LinkedList<>();

    public CommonLoadView mLoadView;

    public StockOutDialog dialog;

    public ScrollView mScrollView;

    public TextView mTvTitle; //弹层标题文案
    public ImageView mIvClose;

    //Play区域
    public PlayViewGroup mPlayView;
    //价格区域
    public MYTicketPriceView mPriceView;
    //渠道区域
    public MYTicketChannelView mChannelView;
    //购票数量区域
    public MYTicketCountView mCountView;

    //选择渠道与购票数量列表区域
    public LinearLayout mTotalPriceView;
    //播选中份数
    public TextView mSelectedNum;
    // 计算后的最终应付款
    public TextView mResult;
    // 提交
    public TextView mTVSumbit;
    // 优惠信息
    public View mDiscountView;
    // 确定
    public LinearLayout mTotalPriceLy;
    public int mBuyCount;

    //售罄
    public View mDefaultView;
    //计划渠道区域(库存管理，库存不足时加入购票渠道)
    public View mSalePlanView;

    public Space mSpaceView;

    public EditText mETStockOut;
    public Button mStockOutSubmit;
    public String mLastStockOutMobile = "";

    public boolean toBuy;

    /*购票渠道列表*/
    public List<MYUnSeatSalesPlanChannel> salesPlanChannel;
    /*当前选中的购票渠道*/
    public MYSalesPlanPrice mSelectedSalePrice;
    //当前选中的购票渠道售罄标志
    public boolean mSellOut;

    public YPUnSeatFragment.ICloseUnSeatFragment mListener;

    /*订单限购*/
    public Map<Integer, YPShowLimitResponse.PerformanceOrderLimitVO> mOrderLimit;
    /*订单项*/
    public YPBuyItemInfo mBuyItemInfo;
    public int limitNum;
    /*是否清空购票数量*/
    public boolean isResetBuyNum;
    public CompositeSubscription mSubscription = new CompositeSubscription();

    public YPShowLimitResponse.PerformanceOrderLimitVO orderLimit = null;
    public List<YPShowsItem> mShowsItemList = new ArrayList<>();

    public static MYUnSeatCommonFragment newInstance(Drama drama, List<YPShowsItem> list, String title, int selectPosition) {
        MYUnSeatCommonFragment f = new MYUnSeatCommonFragment();
        f.setDrama(drama, list, title, selectPosition);
        return f;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    private void setDrama(final Drama drama, final List<YPShowsItem> list, final String title, final int selectPosition) {
        mDrama = drama;
        mList = list;
        mSelectPosition = selectPosition;
        mTitle = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.yp_un_seat_list_fragment, container, false);
        }
        initView();
        initListener();
        initDatas();
        return mRootView;
    }

    public void initView() {
        mLoadView = mRootView.findViewById(R.id.common_loading_view);
        mLoadView.setBackgroundColor(0);
        mScrollView = mRootView.findViewById(R.id.sv_list);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mIvClose = mRootView.findViewById(R.id.iv_un_seat_close);
        mPlayView = mRootView.findViewById(R.id.my_playview_group);
        mPriceView = mRootView.findViewById(R.id.my_priceview);
        mChannelView = mRootView.findViewById(R.id.my_channelview);
        mCountView = mRootView.findViewById(R.id.my_countview);
        mTotalPriceView = mRootView.findViewById(R.id.ly_total_price_view);
        mSelectedNum = mRootView.findViewById(R.id.total_num);
        mResult = mRootView.findViewById(R.id.total_price);
        mTVSumbit = mRootView.findViewById(R.id.to_buy);
        mDiscountView = mRootView.findViewById(R.id.dis_info);
        mTotalPriceLy = mRootView.findViewById(R.id.total_price_ly);
        mDefaultView = mRootView.findViewById(R.id.sell_out_rl);
        mSalePlanView = mRootView.findViewById(R.id.sale_plan_view);
        mSpaceView = mRootView.findViewById(R.id.space_view);
    }

    public void initDatas() {
    }

    public void initListener() {
        mLoadView.setCommonLoadListener(() -> {
            loadData(mDrama.dramaid);
        });
        mRootView.setOnTouchListener((v, event) -> true);
        mTotalPriceLy.setOnClickListener(this);
    }

    public void setTitle(String title) {

    }

    public void setData(List<YPShowsItem> datas) {
        mShowsItemList.clear();
        mShowsItemList.addAll(datas);

        toBuy = false;
        if (mDrama != null) {
            loadQueryOrderLimit(mDrama.dramaid);
        } else {
            initPlayView(datas);
        }
    }

    public void loadData(String dramaid) {
        loadPlays(dramaid, Integer.valueOf(mDrama.vote_type));
    }

    //查询交易系统的订单限购
    public void loadQueryOrderLimit(String dramaId) {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxQueryLimit(dramaId)
                .compose(RxTransformers.applySchedulers())
                .subscribe(responses -> {
                    if (responses != null && responses.getData() != null) {
                        mOrderLimit = responses.getData();
                        if (toBuy) {
                            if (mLoadView != null) {
                                mLoadView.loadSuccess();
                            }
                            toBuy();
                        } else {
                            initPlayView(mShowsItemList);
                        }
                    } else {
                        if (toBuy) {
                            if (mLoadView != null) {
                                mLoadView.loadSuccess();
                            }
                            MessageUtils.showSnackbar(mContext, responses != null ? responses.getMsg() : getString(R.string.network_error_message));
                        } else {
                            initPlayView(mShowsItemList);
                        }
                    }
                }, throwable -> {
                    if (toBuy) {
                        if (mLoadView != null) {
                            mLoadView.loadSuccess();
                        }
                        MessageUtils.showSnackbar(mContext, getString(R.string.network_error_message));
                    } else {
                        initPlayView(mShowsItemList);
                    }
                }));
    }

    private void loadPlays(String dramaId, int lotteryFlag) {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxShowList(dramaId, lotteryFlag)
                .compose(RxTransformers.applySchedulers()).subscribe(responses -> {
                    if (mLoadView != null) {
                        mLoadView.loadSuccess();
                    }
                    if (responses != null && responses.getList() != null && responses.getList().size() > 0) {
                        setData(responses.getList());
                    } else {
                        if (!TextUtils.isEmpty(responses.getMsg())) {
                            MessageUtils.showSnackbar(getActivity(), responses.getMsg());
                        }
                    }
                },
                throwable -> {
                    if (mLoadView != null) {
                        mLoadView.loadFail();
                    }
                }));
    }

    private void initPlayView(List<YPShowsItem> datas) {
        if (datas != null && !datas.isEmpty()) {
            PlayCount count = TicketPlayUtil.resetList(datas);
            int index;
            if (mSelectPosition > 0 && datas.size() > mSelectPosition) {
                index = mSelectPosition;
                datas.get(index).isSelected = true;
                mLastSelectedItem = datas.get(index);

            } else {
                index = TicketPlayUtil.getPlaySelectedIndex(datas);
                datas.get(index).isSelected = true;
                mLastSelectedItem = datas.get(index);
            }

            mPlayView.initData(datas, count);
            mPlayView.setITicketPlayClickListener(playItem -> {
                boolean needStockOutBtn = mDrama.isSelectedSeat() && mDrama.isStockOut();
                DramaStatisticHelper.onPlayViewClick(needStockOutBtn);
                if (playItem == null) {
                    mPriceView.setVisibility(View.GONE);
                    priceInvalid();
                } else {

                    initPriceView(playItem);
                    new Handler().postDelayed(() -> {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }, 800);
                }
            });
            mPlayView.setVisibility(View.VISIBLE);
            initPriceView(mLastSelectedItem);
        } else {
            mPlayView.setVisibility(View.GONE);
            playInvalid();
        }
    }

    private void initPriceView(final YPShowsItem item) {
        mLastSelectedItem = item;
        loadPrices(mLastSelectedItem.showId + "");
    }

    private void loadPrices(String showId) {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxPriceList(showId)
                .compose(RxTransformers.applySchedulers())
                .subscribe(response -> {
                    if (response != null && response.getPrices() != null && response.getPrices().size() > 0) {
                        refreshPriceView(response.getPrices());
                    } else {
                        if (getActivity() != null) {
                            if (mLoadView != null) {
                                mLoadView.loadSuccess();
                                mLoadView.setVisibility(View.GONE);
                                mDefaultView.setVisibility(View.VISIBLE);
                                mTotalPriceView.setVisibility(View.GONE);
                                mPriceView.setVisibility(View.GONE);
                                mSalePlanView.setVisibility(View.GONE);
                            }
                        }
                    }
                }, throwable -> {
                    if (getActivity() != null) {
                        if (mLoadView != null) {
                            mLoadView.loadFail();
                        }
                    }
                    MessageUtils.showSnackbar(getActivity(), getString(R.string.network_error_message));
                }));
    }

    private void refreshPriceView(final List<YPShowsPrice> datas) {
        if (datas != null && !datas.isEmpty()) {
            mPriceView.setVisibility(View.VISIBLE);
            TicketPlayUtil.resetPriceSelect(datas);
            int index = TicketPlayUtil.getPriceSelectedIndex(datas);
            datas.get(index).isSelected = true;
            mLastSelectedPrice = datas.get(index);

            if (TextUtils.isEmpty(mTitle)) {
                mPriceView.initData(datas, mDrama.seatUrl, mDrama.isStockOut());
            } else {
                mPriceView.initData(datas, null, mDrama.isStockOut());
            }
            mPriceView.setIPriceClickListener(new MYTicketPriceView.IPriceClickListener() {
                @Override
                public void onPriceClick(YPShowsPrice price) {
                    boolean needStockOut = mDrama.isSelectedSeat() && mDrama.isStockOut();
                    DramaStatisticHelper.onPriceViewClick(needStockOut);
                    if (price == null) {
                        channelInvalid();
                    } else {
                        mLastSelectedPrice = price;
                        initChannelOrShowStock(true);
                    }
                }

                @Override
                public void onSeatIconClick(View view) {
                    DramaStatisticHelper.onSeatIconClick();
                    if (StringUtils.isEmpty(mDrama.seatUrl)) {
                        return;
                    }
                    ArrayList<String> imgUrls = new ArrayList<>();
                    imgUrls.add(mDrama.seatUrl);

                    Intent intent = new Intent("action_ticket_seat_icon_click");
                    getActivity().sendBroadcast(intent);
                }
            });
            initChannelOrShowStock(false);
        } else {
            mPriceView.setVisibility(View.GONE);
            priceInvalid();
        }
    }

    private void initChannelOrShowStock(boolean toastOut) {
        if (mLastSelectedPrice == null || !mLastSelectedPrice.stockable) {
            mDefaultView.setVisibility(View.VISIBLE);
            mTotalPriceView.setVisibility(View.GONE);
            mSalePlanView.setVisibility(View.GONE);
            if (toastOut) {
                if (mDrama.isStockOut()) {
                    showStockOutDialog();
                }
            }
            return;
        } else {
            initChannelPlan(mLastSelectedPrice);
        }

    }

    private void initChannelPlan(final YPShowsPrice price) {
        if (price == null) {
            mChannelView.setVisibility(View.GONE);
            channelInvalid();
            return;
        }

        loadSalesPlan(mLastSelectedItem.id, price.id);
    }

    public void loadSalesPlan(String performanceId, String ticketClassId) {
        if (mLoadView != null) {
            mLoadView.startLoad();
        }
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxSalePlan(performanceId, ticketClassId)
                .compose(RxTransformers.applySchedulers())
                .subscribe(response -> {
                    if (mLoadView != null) {
                        mLoadView.loadSuccess();
                    }
                    if (response != null && response.getSalesPlanPrices() != null && response.getSalesPlanPrices().size() > 0) {
                        boolean isSingleSellOut = true;
                        for (MYSalesPlanPrice price : response.getSalesPlanPrices()) {
                            if (price.hasInventory()) {
                                isSingleSellOut = false;
                                mSelectedSalePrice = price;
                                break;
                            }
                        }
                        mSellOut = isSingleSellOut;

                        if (isSingleSellOut) {
                            mSelectedSalePrice = response.getSalesPlanPrices().get(0);
                        }
                        mChannelView.initData(response.getSalesPlanPrices(), mLastSelectedPrice, mSelectedSalePrice);
                        mChannelView.setIChannelClickListener((salesPlanPrice, isFlag) -> {
                            Map<String, String> map = new HashMap<>();
                            map.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
                            map.put("tpid", salesPlanPrice.salesPlanId + "");
                            //show the selected channel
                            StatisticReporter.logEventWithParams(new YPUnSeatFragment(), "", "", map);

                            mSelectedSalePrice = isFlag ? salesPlanPrice : null;
                            mCountView.setSaleChannelPrice(mSelectedSalePrice);
                            calculateTotalPrice();

                        });
                        mChannelView.setVisibility(View.VISIBLE);
                        initCountView(mLastSelectedPrice, isSingleSellOut);
                    } else {
                        mChannelView.setVisibility(View.GONE);
                        channelInvalid();
                        calculateTotalPrice();
                        mDefaultView.setVisibility(View.VISIBLE);
                        mTotalPriceView.setVisibility(View.GONE);
                        mSalePlanView.setVisibility(View.GONE);
                    }

                }, throwable -> {
                    if (mLoadView != null) {
                        mLoadView.loadFail();
                    }
                    MessageUtils.showSnackbar(getActivity(), getString(R.string.network_error_message));
                }));
    }

    private void initCountView(final YPShowsPrice price, boolean isSingleSellOut) {
        mDefaultView.setVisibility(View.GONE);
        mTotalPriceView.setVisibility(View.VISIBLE);
        mSalePlanView.setVisibility(View.VISIBLE);

        if (price == null || isSingleSellOut || !price.stockable) {
            mSelectedSalePrice = null;
            mCountView.setVisibility(View.GONE);
            clearSubmitView();

            mDefaultView.setVisibility(View.VISIBLE);
            mTotalPriceView.setVisibility(View.GONE);
            mSalePlanView.setVisibility(View.GONE);

            return;
        }

        mSelectedPriceList.clear();
        mSelectedPriceList.add(price);

        //不含座位信息
        mCountView.initData(mSelectedPriceList, mLastSelectedItem, true, mScrollView);
        //初始化购票渠道价格
        mCountView.setSaleChannelPrice(mSelectedSalePrice);
        mCountView.setIOnPlusMinusListener(new MYTicketCountView.IOnPlusMinusListener() {
            @Override
            public void onMinus(boolean isRun, YPShowsPrice price, View btnC) {
                Map<String, String> map = new HashMap<>();
                map.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
                //click the minus button when select the ticket number
                StatisticReporter.logEventWithParams(new YPUnSeatFragment(), "", "", map);
                calculateTotalPrice();

            }

            @Override
            public void onPlus() {

                Map<String, String> map = new HashMap<>();
                map.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
                //click the plus button when select the ticket number
                StatisticReporter.logEventWithParams(new YPUnSeatFragment(), "", "", map);
                calculateTotalPrice();
            }
        });
        mCountView.setVisibility(View.VISIBLE);
        getOrderLimitNum();
        mCountView.setOrderLimitNum(orderLimit, limitNum);
        if (limitNum == 0) {
            mChannelView.setVisibility(View.GONE);
            mSpaceView.setVisibility(View.GONE);
        } else {
            mChannelView.setVisibility(View.VISIBLE);
            mSpaceView.setVisibility(View.VISIBLE);
        }
        calculateTotalPrice();
    }

    private void playInvalid() {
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
        mChannelView.setVisibility(View.GONE);
        mCountView.setVisibility(View.GONE);
        mLastSelectedPrice = null;
        mSelectedPriceList.clear();
        mSelectedSalePrice = null;
        clearSubmitView();
    }

    private void channelInvalid() {
        mCountView.setVisibility(View.GONE);
        mSelectedSalePrice = null;
        clearSubmitView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSubscription.clear();
    }

    private void calculateTotalPrice() {
        mTotalPriceView.setVisibility(View.VISIBLE);
        if (mDrama.isStockOut() && (mLastSelectedPrice == null || !mLastSelectedPrice.stockable || mSellOut)) {
            //库存管理并且售罄，购票份数View隐藏<购票渠道失效>
            mTotalPriceView.setVisibility(View.GONE);
            return;
        }

        if (limitNum == 0) {
            mTotalPriceView.setVisibility(View.GONE);
            return;
        }

        mTVSumbit.setText("");
        //价格
        BigDecimal realPay = new BigDecimal(0);
        //票数量
        int count = 0;
        if (mSelectedPriceList != null && !mSelectedPriceList.isEmpty() && mSelectedSalePrice != null) {
            for (YPShowsPrice price : mSelectedPriceList) {
                count += price.buyCount;
            }

            //当前渠道库存数量
            int ticketNum = mSelectedSalePrice.currentAmount;

            //购票数量和当前渠道库存数量取小值
            count = Math.min(count, ticketNum);
            if (isResetBuyNum) {
                count = limitNum;
                isResetBuyNum = false;
            }

            //当前份数对应的价格
            if (mSelectedSalePrice.getSellPriceList() != null && count <= mSelectedSalePrice.getSellPriceList().size()) {
                realPay = mSelectedSalePrice.getSellPriceList().get(count == 0 ? 0 : count - 1);
            }

            //当前购票份数
            mBuyCount = count;

            if (mSelectedPriceList.get(0).isNormal()) {
                mSelectedNum.setText(mContext.getString(R.string.show_un_seat_price_count_3, count));
            } else {
                mSelectedNum.setText(mContext.getString(R.string.show_un_seat_price_count_3, count));
            }

            mDiscountView.setVisibility(View.GONE);
            // 计算最终支付价格
            mResult.setText("" + realPay);
            mTotalPriceLy.setEnabled(true);
            mChannelView.updateByCount(count);

        } else if (mSelectedSalePrice == null) {
            mSelectedNum.setText("");
            mDiscountView.setVisibility(View.GONE);
            mResult.setText(Integer.toString(0));
            mTotalPriceLy.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.total_price_ly) {
            if (mDrama == null) {
                return;
            }
            if (mLastSelectedPrice == null) {
                MessageUtils.showSnackbar(getActivity(), "");
                return;
            }
            if (mLastSelectedItem == null) {
                MessageUtils.showSnackbar(getActivity(), "");
                return;
            }
            if (mSelectedSalePrice == null) {
                MessageUtils.showSnackbar(getActivity(), "请先选择购票渠道");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("drama_id", mDrama.dramaid + "");
            map.put("play_id", mLastSelectedItem.id + "");
            map.put("price_id", mLastSelectedPrice.id + "");
            map.put("channel_id", mSelectedSalePrice != null ? mSelectedSalePrice.salesPlanId + "" : "");
            map.put("number", Integer.toString(mBuyCount));
            map.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
            StatisticReporter.logEventWithParams(new YPUnSeatFragment(), "", "", map);

            if (mSelectedPriceList == null || mSelectedPriceList.isEmpty()) {
                MessageUtils.showSnackbar(getActivity(), "");
                return;
            }
            toBuy = true;
            if (UserManager.getInstance().isLoggedIn()) {
                if (mLoadView != null) {
                    mLoadView.startLoad();
                }
                loadQueryOrderLimit(mDrama.dramaid);
            } else {
                UserManager.getInstance().requireLogin(getActivity(), info -> {
                    if (mLoadView != null) {
                        mLoadView.startLoad();
                    }
                    loadQueryOrderLimit(mDrama.dramaid);
                });
            }

        }
    }

    private void getOrderLimitNum() {
        int num = mSelectedSalePrice != null ? Math.min(Math.min(mSelectedSalePrice.maxBuyLimit == 0 ? Integer.MAX_VALUE : mSelectedSalePrice.maxBuyLimit, mSelectedSalePrice.currentAmount), mSelectedSalePrice.getSellPriceList().size()) : 0;
        if (mOrderLimit != null) {
            orderLimit = null;
            for (Integer tpId : mOrderLimit.keySet()) {
                if (mSelectedSalePrice != null && mSelectedSalePrice.tpId == tpId) {
                    orderLimit = mOrderLimit.get(tpId);
                    break;
                }
            }
            if (orderLimit != null && mSelectedSalePrice != null) {
                if (UserManager.getInstance().isLoggedIn()) {
                    num = Math.min(Math.min(((orderLimit.getMaxBuyLimitPerOrder() != 0) ? orderLimit.getMaxBuyLimitPerOrder() / mSelectedSalePrice.setNum : Integer.MAX_VALUE), orderLimit.getUserRemainBuyNum() / mSelectedSalePrice.setNum), num);
                } else {
                    num = Math.min(Math.min(orderLimit.getMaxBuyLimitPerOrder() == 0 ? Integer.MAX_VALUE : orderLimit.getMaxBuyLimitPerOrder() / mSelectedSalePrice.setNum, orderLimit.getMaxBuyLimitPerUser() != 0 ? orderLimit.getMaxBuyLimitPerUser() / mSelectedSalePrice.setNum : Integer.MAX_VALUE), num);
                }
            }
        }

        limitNum = num;
    }

    private void toBuy() {
        getOrderLimitNum();
        if (mBuyCount > 0 && mBuyCount <= limitNum) {
            confirmBuyTicket();
        } else if (mBuyCount > limitNum) {
            if (0 != limitNum) {
                showDialog();
            } else {
                mCountView.setOrderLimitNum(orderLimit, limitNum);
                mTotalPriceView.setVisibility(View.GONE);
            }
        }
    }

    private void confirmBuyTicket() {
        preData();
    }

    private void showDialog() {
        AlertDialogHelper.getInstance().showContextConfirmDialog(getActivity(), "", "" + limitNum + "", new AlertDialogHelper.ConfirmListener() {

            @Override
            public void reDo() {
                isResetBuyNum = true;
                mCountView.setOrderLimitNum(orderLimit, limitNum);
                calculateTotalPrice();
                mBuyCount = limitNum;
                if (limitNum == 0) {
                    mTotalPriceView.setVisibility(View.GONE);
                }
            }

            @Override
            public void cancelDo() {

            }
        });
    }

    public void preData() {
        mBuyItemInfo = new YPBuyItemInfo();
        mBuyItemInfo.salesPlanPrice = mSelectedSalePrice;
        mBuyItemInfo.selectedPrice = mLastSelectedPrice;

        mBuyItemInfo.item = new YPShowItem();
        mBuyItemInfo.item.setId(String.valueOf(mLastSelectedItem.performanceId));
        mBuyItemInfo.item.setCn_name(mDrama.dramaname);
        mBuyItemInfo.item.categoryId = mDrama.categoryId;
        YPShowVenues v = new YPShowVenues();
        v.setName(mDrama.theatrenames);
        mBuyItemInfo.item.setVenue(v);

        mBuyItemInfo.number = mBuyCount;

        if (mSelectedSalePrice.getSellPriceList() != null && mBuyCount <= mSelectedSalePrice.getSellPriceList().size()) {
            mBuyItemInfo.totalPrice = mSelectedSalePrice.getSellPriceList().get(mBuyCount == 0 ? 0 : mBuyCount - 1);
        }

        mBuyItemInfo.show = mLastSelectedItem;

        mBuyItemInfo.user = new YPShowUser();

        mBuyItemInfo.user.mobile = UserManager.getInstance().getMobile();
        mBuyItemInfo.user.setBonus(new ArrayList<>());

        //获取取票方式
        getFetchTicketMethods(String.valueOf(mSelectedSalePrice.salesPlanId));
    }

    //获取取票方式
    public void getFetchTicketMethods(String emsSalinoOrTpId) {

        mSubscription.add(DramaApiHolder.getInstance()
                .getDefaultApi()
                .rxFetchTicketMethod(emsSalinoOrTpId)
                .compose(RxTransformers.applySchedulers())
                .subscribe(response -> {
                    if (response != null && response.getMethodList() != null && response.getMethodList().size() > 0) {
                        mLastSelectedItem.setDeliveryList(response.getMethodList());
                        mBuyItemInfo.show = mLastSelectedItem;
                    } else {
                        MessageUtils.showSnackbar(getActivity(), response.getMsg());
                    }
                    if (mSelectedSalePrice != null) {
                        getRealNameLimit(String.valueOf(mDrama.dramaid), String.valueOf(mSelectedSalePrice.tpId));
                    }
                }, throwable -> {
                    if (mLoadView != null) {
                        mLoadView.loadSuccess();
                    }
                    MessageUtils.showSnackbar(getActivity(), getString(R.string.network_error_message));
                }));
    }

    //获取实名制限制列表
    public void getRealNameLimit(String dramaId, String emsSalinoOrTpId) {
        mSubscription.add(DramaApiHolder.getInstance()
                .getDefaultApi()
                .rxCreateMYRealNameLimit(UserManager.getInstance().getToken(), dramaId, emsSalinoOrTpId)
                .compose(RxTransformers.applySchedulers())
                .subscribe(response -> {
                    if (mLoadView != null) {
                        mLoadView.loadSuccess();
                    }
                    if (response != null && response.getData() != null) {
                        mLastSelectedItem.has_id_number = ((MYRealNameLimit) response.getData()).needRealName;
                        mLastSelectedItem.real_name_limit = ((MYRealNameLimit) response.getData()).maxBuyLimitPerId;
                        mBuyItemInfo.show = mLastSelectedItem;
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            MessageUtils.showSnackbar(getActivity(), response.getMsg());
                        }
                    }
                    nextPage(mBuyItemInfo);
                }, throwable -> {
                    if (mLoadView != null) {
                        mLoadView.loadSuccess();
                    }
                    MessageUtils.showSnackbar(getActivity(), throwable.getMessage());
                }));
    }

    //订单确认页 静态实例包装
    private void nextPage(YPBuyItemInfo mBuyItemInfo) {
        if (mSelectedPriceList == null || mSelectedPriceList.isEmpty()) {
            return;
        }
        YPShowConfirmOrderActivity.launch(mContext, true, mLastSelectedItem, mBuyItemInfo, mSelectedSalePrice.tpId, mDrama.categoryId, mDrama.sellstate, !mSelectedPriceList.get(0).isNormal());
    }

    private void clearSubmitView() {
        mSelectedNum.setText("");
        mDiscountView.setVisibility(View.GONE);
        mResult.setText(Integer.toString(0));
        mTVSumbit.setText("");
        mTotalPriceLy.setEnabled(false);
    }


    // 获取提交的渠道
    public void getSalesPlanChannel(String performanceId) {

        mSubscription.add(DramaApiHolder.getInstance()
                .getDefaultApi()
                .rxChannel(performanceId, "false")
                .compose(RxTransformers.applySchedulers())
                .subscribe(response -> {
                }, Actions.empty()));
    }

    private void showStockOutDialog() {
        if (dialog == null) {
            dialog = new StockOutDialog(getContext());
        }
        dialog.setMobile(mLastStockOutMobile);
        dialog.setOnStockOutListener(mOnStockOutListener);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public StockOutDialog.OnStockOutListener mOnStockOutListener = number -> {
        DramaStatisticHelper.onStockDialogSubmit(mDrama.dramaid,
                mLastSelectedItem.id + "", mDrama.isSelectedSeat() + "", number);
        submit(number);
    };

    private void showStockOutView() {
        ViewStub viewStub = (ViewStub) mRootView.findViewById(R.id.vs_stock_out);
        if (viewStub == null) {
            return;
        }
        viewStub.inflate();

        mETStockOut = (EditText) mRootView.findViewById(R.id.et_stockout_phone);
        mStockOutSubmit = (Button) mRootView.findViewById(R.id.btn_stockout_submit);
        if (StringUtils.isNotEmpty(mLastStockOutMobile)) {
            mETStockOut.setText(mLastStockOutMobile);
        }

        mETStockOut.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                if (StringUtils.isNotEmpty(phone) && phone.length() >= INPUT_LENGTH) {
                    mStockOutSubmit.setEnabled(true);
                } else {
                    mStockOutSubmit.setEnabled(false);
                }
            }
        });

        mStockOutSubmit.setOnClickListener(v -> {
            DramaStatisticHelper.onStockSubmit(mDrama.dramaid, mDrama.isSelectedSeat() + "");
            submitPhone();
        });
    }

    private boolean check(String phone) {
        return StringUtils.isNotEmpty(phone) && phone.length() == INPUT_LENGTH && phone.startsWith("1");
    }

    private void submitPhone() {
        String phone = mETStockOut.getText().toString();
        if (!check(phone)) {
            MessageUtils.showSnackbar(getActivity(), "请填写正确的手机号码");
            return;
        }
        submit(phone);
    }

    private void submit(final String phone) {
        MRegisterStockOutRequest request = new MRegisterStockOutRequest();
        request.setSellChannel("8");
        request.setPerformanceId(mDrama.performanceId + "");
        request.setShowId(mLastSelectedItem.showId + "");
        request.setTicketClassId(mLastSelectedPrice.ticketClassId + "");
        request.setUserMobileNo(phone);
        mSubscription.add(DramaApiHolder.getInstance()
                .getDefaultApi()
                .rxStockOut(UserManager.getInstance().getToken(), request)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new Action1<MStockOutWrapper>() {
                    @Override
                    public void call(MStockOutWrapper wrapper) {
                        mLastStockOutMobile = phone;
                        MessageUtils.showSnackbarOnView(mScrollView, wrapper.success() ? "" : "");
                    }
                }, throwable -> MessageUtils.showSnackbarOnView(mScrollView, "")));
    }


}
