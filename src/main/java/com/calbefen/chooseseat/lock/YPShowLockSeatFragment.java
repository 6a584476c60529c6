package com.calbefen.chooseseat.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbefen.R;
import com.calbefen.activity.YPShowConfirmOrderActivity;
import com.calbefen.adapter.SeatPriceAdapter;
import com.calbefen.adapter.YPShowLockSeatAdapter;
import com.calbefen.base.BaseFragment;
import com.calbefen.bridge.AppContextHolder;
import com.calbefen.chooseseat.SeatDiscountInfoView;
import com.calbefen.model.pay.YPBuyItemInfo;
import com.calbefen.model.pay.YPShowUser;
import com.calbefen.model.show.Drama;
import com.calbefen.model.show.MRegisterStockOutRequest;
import com.calbefen.model.show.MYRealNameLimit;
import com.calbefen.model.show.MYSalesPlanPrice;
import com.calbefen.model.show.MYShowSeatsLockResponse;
import com.calbefen.model.show.YPShowItem;
import com.calbefen.model.show.YPShowLimitResponse;
import com.calbefen.model.show.YPShowSeat;
import com.calbefen.model.show.YPShowSeatsWrapper;
import com.calbefen.model.show.YPShowsArea;
import com.calbefen.model.show.YPShowsAreasResponse;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.model.show.YPShowsPrice;
import com.calbefen.model.theatre.YPShowVenues;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.PrefsStore;
import com.calbefen.util.StringUtils;
import com.calbefen.util.UserManager;
import com.calbefen.view.CommonLoadView;
import com.calbefen.view.DramaStatisticHelper;
import com.calbefen.view.dialog.BaseDialog;
import com.calbefen.view.dialog.LoadingDialog;
import com.calrevex.views.popup.PopupUtils;
import com.calbefen.view.popup.StockOutDialog;
import com.calbefen.view.seat.YPSeatThumbView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 选座位
 */
public class YPShowLockSeatFragment extends BaseFragment implements YPSeatView.OnSeatClickLinstener, View.OnClickListener {

    public CompositeSubscription mSubscription = new CompositeSubscription();
    public YPSeatView mSSView;
    public YPSeatThumbView mSSThumView;
    public RecyclerView mPriceRecyclerView;
    public SeatPriceAdapter mPriceAdapter;
    public List<YPShowSeat> mAllSeats = new ArrayList<>();
    public CommonLoadView mCommonLoadView;
    public YPShowsAreasResponse mAreasResponse;
    public List<YPShowsPrice> mPriceList;
    public GridView mGridSeatInfo;

    public TextView mAreaName;

    public YPShowLockSeatAdapter mAdapter;
    public TextView mTotalPrice;
    public TextView mTotalDis;
    public TextView mNum;
    public TextView mNext;
    public ImageView mArrowIcon;
    public BigDecimal disPrice;
    public BigDecimal totalPrice;
    public View mViewTotalPrice;
    public View mRlTotalPrice;
    public Animation mAniArrowUp;
    public Animation mAniArrowDown;
    public Animation mAniDateOpen;
    public Animation mAniDateClose;
    public Animation mAniToatalpriceOpen;
    public Animation mAniToatalpriceClose;
    public View mView;
    public Drama mDrama;
    public YPShowsItem mShowsItem;
    public YPShowsArea mArea;
    public LoadingDialog mDialog;

    public YPBuyItemInfo mBuyItemInfo;
    public SeatDiscountInfoView mSeatDiscountInfoView;

    public List<YPShowSeatsWrapper.OptimalPriceResult> mOptimalPriceResultList;
    public Map<String, Integer> tpslMap;
    public MYShowSeatsLockResponse mShowSeatsLockResponse;
    public boolean isHasSet;

    public static YPShowLockSeatFragment newInstance(Drama drama, YPShowsItem showsItem, YPShowsArea area, YPShowsAreasResponse areasResponse, boolean isAreaInto) {

        Bundle args = new Bundle();
        args.putSerializable(ARGS_DRAMA, drama);
        args.putSerializable(ARGS_SHOWS_ITEM, showsItem);
        args.putSerializable(ARGS_AREA, area);
        args.putSerializable(ARGS_AREA_RESPONSE, areasResponse);
        args.putBoolean(ARGS_AREA_INTO, isAreaInto);

        YPShowLockSeatFragment fragment = new YPShowLockSeatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static final String ARGS_DRAMA = "drama";
    public static final String ARGS_SHOWS_ITEM = "shows_item";
    public static final String ARGS_AREA = "area";
    public static final String ARGS_AREA_RESPONSE = "area_response";
    public static final String ARGS_AREA_INTO = "area_into";

    public static final int REQUEST_CODE = 0x03DB;

    public void updateData(Drama drama, YPShowsItem showsItem, YPShowsArea area, YPShowsAreasResponse areasResponse, boolean isAreaInto) {
        mDrama = drama;
        mShowsItem = showsItem;
        mArea = area;
        mAreasResponse = areasResponse;
        this.isAreaInto = isAreaInto;
        if (!isRemoving()) {
            initData();
        }
    }

    @Override

    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yp_fragment_show_choose_seat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("TTTTT", "onViewCreated isRemoving ==" + isRemoving());
        initViews(view);

        if (!isVisible()) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TTTTT", "onResume isRemoving ==" + isRemoving());
        if (isVisible()) {
            initData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回判断
     */
    public boolean onBackPressed() {
        Activity activity = getActivity();
        if (activity != null)
            activity.finish();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
        loadAnimation();
    }

    private void loadAnimation() {
        mAniArrowUp = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_rotate_up);
        mAniArrowDown = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_rotate_down);
        mAniDateOpen = AnimationUtils.loadAnimation(getContext(), R.anim.select_seat_info_open);
        mAniDateClose = AnimationUtils.loadAnimation(getContext(), R.anim.select_seat_info_close);
        mAniToatalpriceOpen = AnimationUtils.loadAnimation(getContext(), R.anim.select_seat_info_open);
        mAniToatalpriceClose = AnimationUtils.loadAnimation(getContext(), R.anim.select_seat_info_close);
    }


    private void initArgs() {
        mArea = (YPShowsArea) getArguments().getSerializable(ARGS_AREA);
        mDrama = (Drama) getArguments().getSerializable(ARGS_DRAMA);
        mShowsItem = (YPShowsItem) getArguments().getSerializable(ARGS_SHOWS_ITEM);
        mAreasResponse = (YPShowsAreasResponse) getArguments().getSerializable(ARGS_AREA_RESPONSE);
        isAreaInto = getArguments().getBoolean(ARGS_AREA_INTO);
    }

    private void initData() {
        Log.d("TTTTT", "initData");
        mMaxRow = 0;
        mMaxCol = 0;
        mRowMaps.clear();
        invalidateLockedSeats(null);
        requestSeats();
    }

    public List<String> mLockedSeatIds = new ArrayList<>();

    private void initViews(View view) {
        mPriceRecyclerView = view.findViewById(R.id.price_recyclerview);
        mPriceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(getContext(), RecyclerView.HORIZONTAL);
        mItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_recycler_space));
        mPriceRecyclerView.addItemDecoration(mItemDecoration);
        mPriceList = new ArrayList<>();
        mPriceAdapter = new SeatPriceAdapter(getContext(), mDrama.isStockOut(), mPriceList, isAreaInto);
        mPriceAdapter.setOnItemClickListener((position, item) -> {
            if (mDrama.isStockOut() && !item.stockable && !isAreaInto) {
                mSeatDiscountInfoView.setVisibility(View.GONE);
                showStockOutDialog(item.showId, item.ticketClassId);
            } else if (item.stockable && ((mSelectedPricePosition == position && mSeatDiscountInfoView.getVisibility() == View.GONE) ||
                    mSelectedPricePosition != position)) {
                mSeatDiscountInfoView.isAreaInto(isAreaInto);
                mSeatDiscountInfoView.initData(item);
            } else {
                mSeatDiscountInfoView.setVisibility(View.GONE);
            }
            mSelectedPricePosition = position;


            //埋点统计
            Map<String, String> keyValues = new HashMap<>();
            keyValues.put("StockOut", String.valueOf(mDrama.isStockOut()));
            keyValues.put("showSellOut", String.valueOf(item.stockable));
            keyValues.put("showId", item.showId);
            StatisticReporter.logEventWithParams(new YPShowLockSeatFragment(), "", "", keyValues);
        });
        mPriceRecyclerView.setAdapter(mPriceAdapter);

        mSeatDiscountInfoView = view.findViewById(R.id.seat_disInfo_view);
        mSSView = view.findViewById(R.id.ss_ssview);
        mSSThumView = view.findViewById(R.id.ss_ssthumview);
        mCommonLoadView = view.findViewById(R.id.common_loading_view);
        mCommonLoadView.loadSuccess();
        mCommonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                initData();
            }
        });
        mSSView.setOnSeatClickLinstener(this);
        mView = view.findViewById(R.id.view);
        mAreaName = (TextView) view.findViewById(R.id.seat_area);
        mAreaName.setText(mArea.name);
        mGridSeatInfo = (GridView) view.findViewById(R.id.gridview_seat_info);
        mViewTotalPrice = view.findViewById(R.id.ly_total_price_view);
        mViewTotalPrice.setVisibility(View.GONE);
        mRlTotalPrice = view.findViewById(R.id.rl_total_price);
        mRlTotalPrice.setOnClickListener(this);
        mArrowIcon = (ImageView) view.findViewById(R.id.arrow_seat_info);
        mNum = (TextView) view.findViewById(R.id.total_num);
        mTotalPrice = (TextView) view.findViewById(R.id.total_price);
        mTotalDis = (TextView) view.findViewById(R.id.total_dis);
        view.findViewById(R.id.dis_info).setVisibility(View.GONE);
        mNext = (TextView) view.findViewById(R.id.total_price_ly);
        mNext.setOnClickListener(this);
        mAdapter = new YPShowLockSeatAdapter(getContext());
        mGridSeatInfo.setAdapter(mAdapter);
        mAdapter.setListener((pos, seat) -> {
            seat.st = 1;
            mSelectedSeats.remove(seat);
            invalidateLockedSeats(mSelectedSeats);

        });

    }

    public int mSelectedPricePosition = -1;

    private void requestSeats() {
        requestOrderLimit();
        mCommonLoadView.startLoad();
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxSeatList(mArea.sareaId)
                .compose(RxTransformers.applySchedulers())
                .subscribe(showsSeatsWrapper -> {
                    if (isFinishing())
                        return;
                    mCommonLoadView.loadSuccess();
                    if (showsSeatsWrapper.getSeats() != null
                            && showsSeatsWrapper.getSeats().getList() != null) {
                        mAllSeats.clear();
                        mAllSeats.addAll(showsSeatsWrapper.getSeats().getList());
                        mOptimalPriceResultList = showsSeatsWrapper.getSeats().getOptList();
                        tpslMap = showsSeatsWrapper.getSeats().getTpsl();
                        mRowMaps.clear();
                        for (YPShowSeat seat : mAllSeats) {
                            if (!mRowMaps.containsKey(seat.pr - 1)) {
                                mRowMaps.put(seat.pr - 1, seat.dr);
                            }
                            if (mMaxRow == 0) {
                                mMaxRow = seat.pr;
                            }
                            mMaxCol = Math.max(mMaxCol, seat.pc);
                        }
                        //按行列对座位进行排序，以便接下来的处理
                        Collections.sort(mAllSeats, new SeatRowColComparator());
                        displayPriceList();
                        // 初始化SeatsView, 并且指定宽高.
                        initSeatView();
                        checkSellOut(mAllSeats);
                        //Check all my applied and applying seats
                        requestSeatsLockRecord();
                    }
                }, throwable -> {
                    if (isFinishing())
                        return;
                    mCommonLoadView.loadFail();
                    showDialog(R.string.yp_show_seat_network_wrong_back, (dialog) -> {
                        onBackPressed();
                    });
                }));
    }

    /**
     * 初始化SSView
     */
    private void initSeatView() {
        mSSView.initSeatView(mMaxCol, mMaxRow, mAllSeats, mSSThumView, mRowMaps, mOptimalPriceResultList);
    }

    private void checkSellOut(List<YPShowSeat> seats) {
        boolean allSold = true;
        for (YPShowSeat seat : seats) {
            if (seat.isSellSeat() || seat.isMyLocked()) {
                allSold = false;
                break;
            }
        }

        if (allSold) {
            showToast(mArea.name + "\u5ea7\u4f4d\u5168\u90e8\u65e0\u7968\uff0c\u53ef\u4ee5\u901b\u901b\u5176\u4ed6\u5206\u533a\u54e6\uff5e\uff5e");
        } else {
            showToast(mArea.name + "");
        }
    }

    private void displayPriceList() {
        if (mAllSeats == null) {
            return;
        }

        if (mAreasResponse.getPrices() != null) {
            List<YPShowsPrice> priceList = new ArrayList<>();
            for (YPShowsPrice price : mAreasResponse.getPrices()) {
                for (YPShowSeat seat : mAllSeats) {
                    if (price.ticketClassId == seat.ticketClassId) {
                        priceList.add(price);
                        break;
                    }
                }
            }
            mPriceList.clear();
            mPriceList.addAll(priceList);
            mPriceAdapter.selectPosition = -1;
            mPriceAdapter.notifyDataSetChanged();
            //价格改变隐藏价格详情
            mSeatDiscountInfoView.initData(null);
            for (YPShowSeat seat : mAllSeats) {
                for (YPShowsPrice price : mAreasResponse.getPrices()) {
                    if (price.ticketClassId == seat.ticketClassId) {
                        seat.c = price.rgb;
                    }
                }
            }
        }
    }

    public int mMaxCol = 0;
    public int mMaxRow = 0;
    public HashMap<Integer, String> mRowMaps = new HashMap<>();
    public List<YPShowSeat> mSelectedSeats = new ArrayList<>();

    public boolean isAreaInto = false;

    /**
     * comare by row axis and col axis
     */
    public class SeatRowColComparator implements Comparator<YPShowSeat> {

        public int compare(YPShowSeat o1, YPShowSeat o2) {
            if (o1.pr < o2.pr) {
                if (mMaxRow < o2.pr) {
                    mMaxRow = o2.pr;
                }
                return -1;
            }
            if (o1.pr > o2.pr) {
                if (mMaxRow < o1.pr) {
                    mMaxRow = o1.pr;
                }
                return 1;
            }
            //row 相等,继续比较col
            if (mMaxCol == 0) {
                mMaxCol = o1.pc;
            }
            if (o1.pc < o2.pc) {
                if (mMaxCol < o2.pc) {
                    mMaxCol = o2.pc;
                }
                return -1;
            }
            if (o1.pc > o2.pc) {
                if (mMaxCol < o1.pc) {
                    mMaxCol = o1.pc;
                }
                return 1;
            }
            return 0;
        }
    }

    private boolean checkSeatNoModify(YPShowSeat mSeat) {
        if (mOptimalPriceResultList != null) {
            for (YPShowSeatsWrapper.OptimalPriceResult result : mOptimalPriceResultList) {
                if (TextUtils.equals(result.tpSalesPlanID, mSeat.tpSalesPlanID)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onSeatSelected(YPShowSeat seat) {
        if (tpslMap == null || !tpslMap.containsKey(seat.tpSalesPlanID)) {
            invalidateLockedSeats(mSelectedSeats);
            return true;
        }
        if (mSelectedSeats.contains(seat)) {
            seat.st = 1;
            mSelectedSeats.remove(seat);
        } else {
            int maxOrderLimit = 0;
            if (mOrderLimitMap != null && mOrderLimitMap.get(mArea.tpId) != null) {
                maxOrderLimit = mOrderLimitMap.get(mArea.tpId).getMinLimit();
            }
            if (mSelectedSeats.size() < maxOrderLimit) {
                int buyCount = tpslMap.get(seat.tpSalesPlanID);
                int selectedSeatCount = 0;
                for (YPShowSeat seat1 : mSelectedSeats) {
                    //同价格档位
                    if (TextUtils.equals(seat1.tpSalesPlanID, seat.tpSalesPlanID)) {
                        selectedSeatCount++;
                    }
                }
                if (selectedSeatCount < buyCount) {
                    seat.st = 5;
                    mSelectedSeats.add(seat);
                } else {
                    showToast(buyCount + "" + seat.ticketPrice.toString() + "");
                }
            } else {
                if (maxOrderLimit == 0) {
                    showToast("\u60a8\u7684\u7d2f\u8ba1\u8d2d\u4e70\u8bb0\u5f55\u5df2\u8d85\u51fa\u9650\u8d2d\u6570\u91cf");
                } else {
                    showToast(maxOrderLimit + "");
                }
            }
        }
        invalidateLockedSeats(mSelectedSeats);
        return true;
    }

    private void requestLockSeats() {
        showProgressiveDialog();
        MYShowSeatsLockResponse.MYShowSeatsLockRequest rebuyLockSeatRequest = new MYShowSeatsLockResponse.MYShowSeatsLockRequest();
        rebuyLockSeatRequest.sareaId = mArea.sareaId;
        rebuyLockSeatRequest.setTpSeatIdList(new ArrayList<>());
        for (YPShowSeat seat : mSelectedSeats) {
            rebuyLockSeatRequest.getTpSeatIdList().add(seat.id);
        }
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                //锁座
                .rxSeatLockInsert(rebuyLockSeatRequest)
                .compose(RxTransformers.applySchedulers())
                .subscribe(response -> {
                    if (isFinishing())
                        return;
                    if (response == null) {
                        dismissProgressiveDialog();
                        return;
                    }
                    mShowSeatsLockResponse = response;
                    if (!response.success() || !response.isLockSuccess()) {
                        dismissProgressiveDialog();
                        if (StringUtils.isEmpty(response.getMsg())) {
                            response.setMsg("");
                        }
                        showDialog(response.getMsg() + "", null);
                    } else {
                        preData();
                    }
                }, throwable -> {
                    if (isFinishing())
                        return;
                    MessageUtils.showSnackbar(getActivity(), "");
                    dismissProgressiveDialog();
                }));
    }

    public Map<Integer, YPShowLimitResponse.PerformanceOrderLimitVO> mOrderLimitMap;

    private void requestOrderLimit() {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                //查询限购规则
                .rxQueryLimit(String.valueOf(mShowsItem.performanceId))
                .compose(RxTransformers.applySchedulers())
                .subscribe(response -> {
                    mOrderLimitMap = response.getData();
                }, throwable -> {

                }));
    }

    private void invalidateLockedSeats(@Nullable List<YPShowSeat> selectedSeats) {
        int previousSelect = mLockedSeatIds.size();
        mLockedSeatIds.clear();
        if (selectedSeats != null) {
            for (YPShowSeat seat : selectedSeats) {
                for (YPShowSeat ss : mAllSeats) {
                    if (seat.id.equals(ss.id) && checkSeatNoModify(ss) && ss.st != 3 && seat.st == 5) {
                        mLockedSeatIds.add(seat.id);
                        ss.st = seat.st;
                        break;
                    }
                }
            }
        }

        int currentSelect = mLockedSeatIds.size();

        //手机座位选择情况,用于查询当前选中的价格所需票数
        mSelectedSeats.clear();
        mSelectedSeats.addAll(getLockedSeats(mLockedSeatIds));

        totalPrice = new BigDecimal("0");
        disPrice = new BigDecimal("0");
        Map<String, List<YPShowSeat>> seatNumMap = new HashMap<>();
        if (mOptimalPriceResultList != null) {
            for (YPShowSeatsWrapper.OptimalPriceResult result : mOptimalPriceResultList) {
                List<YPShowSeat> seatList = new ArrayList<>();
                for (YPShowSeat seat : mSelectedSeats) {
                    if (result.tpSalesPlanID.equals(seat.tpSalesPlanID)) {
                        seatList.add(seat);
                    }
                }
                if (!seatList.isEmpty()) {
                    seatNumMap.put("" + result.tpSalesPlanID, seatList);
                }
            }

            isHasSet = false;
            for (YPShowSeatsWrapper.OptimalPriceResult result : mOptimalPriceResultList) {
                for (String key : seatNumMap.keySet()) {
                    if (result.tpSalesPlanID.equals(key)) {
                        for (YPShowSeatsWrapper.OptimalPriceList optimalPriceList : result.getOptimalPricePools()) {
                            //找到相应的总数
                            if (seatNumMap.get(key).size() == optimalPriceList.totalSetNum) {
                                //应付的钱
                                totalPrice = totalPrice.add(optimalPriceList.optimalTotalPrice);
                                disPrice = disPrice.add(seatNumMap.get(key).get(0).ticketPrice.multiply(new BigDecimal(optimalPriceList.totalSetNum)));
                                for (YPShowSeatsWrapper.OptimalPrice optimalPrice : optimalPriceList.getOptimalPrices()) {
                                    if (optimalPrice.setNum > 1) {
                                        isHasSet = true;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }

        }
        if (mSSView != null) {
            mSSView.invalidate();
        }
        if (isHasSet) {
            mNum.setText(currentSelect + "");
        } else {
            mNum.setText(currentSelect + "");
        }
        mTotalPrice.setText(totalPrice + "");
        mTotalDis.setVisibility(View.GONE);
        mAdapter.setData(getLockedSeats(mLockedSeatIds), mOptimalPriceResultList);
        //修改mView的高度
        int viewRow = currentSelect % 3 == 0 ? currentSelect / 3 : currentSelect / 3 + 1;
        int maxViewHeight = 3;
        int height = 16 + Math.min(maxViewHeight, viewRow) * 56;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                MessageUtils.spToPxInt(AppContextHolder.getContext(), height));
        mView.setLayoutParams(layoutParams);

        if (previousSelect == 0 && currentSelect > 0) {
            mViewTotalPrice.setVisibility(View.VISIBLE);
            //出现右下方的已选座位及价格信息控件时用的动画
            mViewTotalPrice.startAnimation(mAniToatalpriceOpen);
            mAniToatalpriceOpen.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    mViewTotalPrice.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    //展开的动画，但是展开时上滑效果不明显.
                    mView.startAnimation(mAniDateOpen);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mAniDateOpen.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    mView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (previousSelect > 0 && currentSelect == 0) {
            mViewTotalPrice.startAnimation(mAniToatalpriceClose);
            mAniToatalpriceClose.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mViewTotalPrice.setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            mViewTotalPrice.setVisibility(currentSelect == 0 ? View.GONE : View.VISIBLE);
            mView.setVisibility(currentSelect == 0 ? View.GONE : View.VISIBLE);
        }


    }

    private List<YPShowSeat> getLockedSeats(@NonNull List<String> ids) {
        List<YPShowSeat> selectedSeats = new ArrayList<>();
        for (String id : ids) {
            for (YPShowSeat seat : mAllSeats) {
                if (id.equals(seat.id) && ((seat.st == 1) || seat.st == 5)) {
                    selectedSeats.add(seat);
                    break;
                }
            }
        }
        return selectedSeats;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_total_price:
                if (mView.getVisibility() == View.VISIBLE) {
                    mArrowIcon.startAnimation(mAniArrowUp);
                    mView.startAnimation(mAniDateClose);
                    mAniDateClose.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    mArrowIcon.startAnimation(mAniArrowDown);
                    mView.startAnimation(mAniDateOpen);
                    mAniDateOpen.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            mView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                break;
            case R.id.total_price_ly:
                requestLockSeats();
                break;
            default:
                break;
        }
    }

    private boolean isFinishing() {
        Activity activity = getActivity();
        if (activity != null) {
            return activity.isFinishing();
        } else {
            return true;
        }
    }

    public void preData() {

        if (mSelectedSeats.isEmpty()) {
            return;
        }
        mBuyItemInfo = new YPBuyItemInfo();

        MYSalesPlanPrice salesPlanPrice = new MYSalesPlanPrice();
        salesPlanPrice.supplierPrice = mSelectedSeats.get(0).ticketPrice;
        salesPlanPrice.sellPrice = mSelectedSeats.get(0).ticketPrice;
        salesPlanPrice.salesPlanId = mSelectedSeats.get(0).salesPlanId;
        salesPlanPrice.tpId = mArea.tpId;
        mBuyItemInfo.salesPlanPrice = salesPlanPrice;
        mBuyItemInfo.item = new YPShowItem();
        mBuyItemInfo.item.setId(String.valueOf(mShowsItem.performanceId));
        mBuyItemInfo.item.setCn_name(mDrama.dramaname);
        mBuyItemInfo.item.categoryId = mDrama.categoryId;
        YPShowVenues venues = new YPShowVenues();
        venues.setName(mDrama.theatrenames);
        mBuyItemInfo.item.setVenue(venues);

        mBuyItemInfo.number = mSelectedSeats.size();
        mBuyItemInfo.totalPrice = totalPrice;
        mBuyItemInfo.show = mShowsItem;

        mBuyItemInfo.user = new YPShowUser();
        mBuyItemInfo.user.mobile = UserManager.getInstance().getMobile();
        mBuyItemInfo.user.setBonus(new ArrayList<>());
        getFetchTicketMethods(String.valueOf(mSelectedSeats.get(0).salesPlanId));

    }

    private void nextPage(YPBuyItemInfo buyItemInfo) {
        ArrayList<String> seatName = new ArrayList<>();
        for (YPShowSeat seat : mSelectedSeats) {
            seatName.add(mArea.name + ": " + seat.seat_name);
        }

        YPShowConfirmOrderActivity.launchForResult(this, false, mShowsItem, seatName, buyItemInfo, mSelectedSeats, mArea, mShowSeatsLockResponse, mArea.tpId, mDrama.categoryId, mDrama.sellstate, mOptimalPriceResultList);
    }

    /**
     * 获取票品交付方式
     */
    public void getFetchTicketMethods(String salePlanId) {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxFetchTicketMethod(salePlanId)
                .compose(RxTransformers.applySchedulers())
                .subscribe(response -> {
                    if (isFinishing())
                        return;
                    if (response != null && response.getMethodList() != null && response.getMethodList().size() > 0) {
                        mShowsItem.setDeliveryList(response.getMethodList());
                        mBuyItemInfo.show = mShowsItem;
                    } else {
                        MessageUtils.showSnackbar(getActivity(), response.getMsg());
                    }
                    getRealNameLimit(String.valueOf(mDrama.dramaid), String.valueOf(mArea.tpId));
                }, throwable -> {
                    if (isFinishing())
                        return;
                    dismissProgressiveDialog();
                    MessageUtils.showSnackbar(getActivity(), "");
                }));
    }

    /**
     * 实名购买
     */
    public void getRealNameLimit(String showDramaId, String tpId) {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxCreateMYRealNameLimit(UserManager.getInstance().getToken(), showDramaId, tpId)
                .compose(RxTransformers.applySchedulers())
                .subscribe(response -> {
                    if (isFinishing())
                        return;
                    dismissProgressiveDialog();
                    if (response != null && response.getData() != null) {
                        mShowsItem.has_id_number = ((MYRealNameLimit) response.getData()).needRealName;
                        mShowsItem.real_name_limit = ((MYRealNameLimit) response.getData()).maxBuyLimitPerId;
                        mBuyItemInfo.show = mShowsItem;
                    } else if (!TextUtils.isEmpty(response.getMsg())) {
                        MessageUtils.showSnackbar(getActivity(), response.getMsg());
                    }
                    nextPage(mBuyItemInfo);
                }, throwable -> {
                    if (isFinishing())
                        return;
                    dismissProgressiveDialog();
                    MessageUtils.showSnackbar(getActivity(), "");
                }));
    }

    private void requestSeatsLockRecord() {
        mCommonLoadView.startLoad();
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                //查询已申请座位
                .rxSeatsRecordQuery()
                .compose(RxTransformers.applySchedulers())
                .subscribe(showsSeatsLockRecordWrapper -> {
                    if (isFinishing())
                        return;
                    mCommonLoadView.loadSuccess();
                    if (showsSeatsLockRecordWrapper != null && showsSeatsLockRecordWrapper.getRecord() != null) {
                        invalidateLockedSeats(showsSeatsLockRecordWrapper.getList());
                    }
                }, throwable -> {
                    if (isFinishing())
                        return;
                    mCommonLoadView.loadFail();
                    showDialog(R.string.yp_show_seat_network_wrong_back, (dialog) -> {
                        onBackPressed();
                    });
                }));
    }

    private void showDialog(@StringRes int resId, BaseDialog.OnButtonClickListener listener) {
        showDialog(getString(resId), listener);
    }

    private void showDialog(String message, BaseDialog.OnButtonClickListener listener) {
        PopupUtils.showDialog(getContext(), getString(R.string.yp_tip), message, listener, false, false);
    }


    private void showProgressiveDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(getContext());
        }
        mDialog.show();
    }

    private void dismissProgressiveDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(getContext());
        }
        mDialog.dismiss();
    }


    private void showStockOutDialog(String mShowId, int mTicketClassId) {
        String phone = PrefsStore.getInstance(getActivity()).getString("SEAT_MOBILE");
        StockOutDialog stockOutDialog = new StockOutDialog(getActivity(), phone);
        stockOutDialog.setOnStockOutListener((telPhone) -> {
            DramaStatisticHelper.onStockDialogSubmitClick(mDrama.dramaid, mShowsItem.id, mDrama.isSelectedSeat() + "", telPhone);
            submit(telPhone, mShowId, mTicketClassId);
        });
        stockOutDialog.show();
    }

    private void submit(String telPhone, String showId, int mTicketClassId) {
        MRegisterStockOutRequest request = new MRegisterStockOutRequest();
        request.setSellChannel("8");
        request.setPerformanceId(mDrama.performanceId + "");
        request.setShowId(showId + "");
        request.setTicketClassId(Integer.toString(mTicketClassId));
        request.setUserMobileNo(telPhone);
        mSubscription.add(DramaApiHolder.getInstance()
                .getDefaultApi()
                .rxStockOut(UserManager.getInstance().getToken(), request)
                .compose(RxTransformers.applySchedulers())
                .subscribe(mStockOutWrapper -> {
                    PrefsStore.getInstance(getActivity()).putString("SEAT_MOBILE", telPhone);
                    MessageUtils.showSnackbar(getActivity(), mStockOutWrapper.success() ? "" : "");
                }, throwable -> {
                    MessageUtils.showSnackbar(getActivity(), "");
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
