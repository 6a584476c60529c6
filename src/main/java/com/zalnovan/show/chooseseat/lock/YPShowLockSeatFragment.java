package com.zalnovan.show.chooseseat.lock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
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
import android.widget.Toast;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.base.BaseFragment;
import com.calrevex.util.ToastUtil;
import com.calrevex.base.view.popup.BaseButtonDialog;
import com.calrevex.base.view.popup.LoadingDialog;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.YPSeatBuyTicketResponse;
import com.calrevex.pay.drama_order.YPShowConfirmOrderActivity;
import com.calrevex.pay.model.YPBuyItemInfo;
import com.calrevex.pay.model.YPOrderBonus;
import com.calrevex.pay.model.YPShowUser;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.DialogHelper;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.popup.PopupUtils;
import com.jaldaria.MYParamFactory;
import com.jaldaria.model.AppConstantHelper;
import com.jaldaria.model.ConstantFeed;
import com.jaldaria.show.model.MYCoupon;
import com.jaldaria.show.model.MYSalesPlanPrice;
import com.jaldaria.show.network.MYCouponResponse;
import com.jaldaria.show.network.MYRealNameLimitResponse;
import com.jaldaria.show.network.MYShowFetchTicketMethodResponse;
import com.jaldaria.show.network.MYShowSeatsLockResponse;
import com.jaldaria.show.network.MYShowSeatsReleaseResponse;
import com.zalnovan.ApiConfig;
import com.zalnovan.mine.order.YPMyOrderActivity;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.net.YPResponse;
import com.zalnovan.show.YPShowItem;
import com.zalnovan.show.YPShowSeat;
import com.zalnovan.show.YPShowVenues;
import com.zalnovan.show.YPShowsArea;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPShowsPrice;
import com.zalnovan.show.network.YPShowSeatsLockRecordResponse;
import com.zalnovan.show.network.YPShowSeatsResponse;
import com.zalnovan.show.network.YPShowTicketsResponse;
import com.zalnovan.show.network.YPShowUnSeatListResponse;
import com.zalnovan.show.network.YPShowsAreasResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 选座位fragmengt。
 */
public class YPShowLockSeatFragment extends BaseFragment implements View.OnClickListener, YPSeatView.OnSeatClickLinstener {
    public static final int REQUEST_CODE = 987;
    private static final String ARGS_DRAMA = "drama";
    private static final String ARGS_SHOWS_ITEM = "shows_item";
    private static final String ARGS_AREA = "area";
    private static final String ARGS_AREA_RESPONSE = "area_response";

    private TextView mAreaName;
    private YPShowsArea mArea;
    private Drama mDrama;
    YPShowsItem mShowsItem;
    private YPShowsAreasResponse mAreasResponse;
    private View mView;
    private GridView mGridSeatInfo;
    private ImageView mArrowIcon;
    private TextView mNext;
    private YPAutoLinearLayout prices_list;
    private YPSeatView mSSView;
    private YPSeatThumbView mSSThumView;
    CommonLoadView mCommonLoadView;

    private BigDecimal totalPrice;
    private View mViewTotalPrice;
    private TextView mNum;
    private TextView mTotalPrice;
    private View mRlTotalPrice;
    private LoadingDialog mDialog;
    private Animation mAniArrowUp;
    private Animation mAniArrowDown;
    private Animation mAniDateOpen;
    private Animation mAniDateClose;
    private Animation mAniToatalpriceOpen;
    private Animation mAniToatalpriceClose;
    private YPShowLockSeatAdapter mAdapter;
    List<YPShowSeat> mAllSeats = new ArrayList<YPShowSeat>();// 所有座位信息
    private List<String> mLockedSeatIds = new ArrayList<String>();// 用户已锁定的座位id
    private int mMaxCol = 0;
    int mMaxRow = 0;
    HashMap<Integer, String> mRowMaps = new HashMap<Integer, String>();
    private YPShowUnSeatListResponse mYPShowUnSeatListResponse;
    private MYShowSeatsLockResponse mShowSeatsLockResponse;
    private YPBuyItemInfo mBuyItemInfo;
    private static final String SHOW_DIALGOG_CODE_300 = "300";
    private static final String SHOW_DIALGOG_CODE_301 = "301";
    private static final String SHOW_DIALGOG_CODE_302 = "302";
    private List<YPShowSeat> mSelectedSeats = new ArrayList<YPShowSeat>();// 选中的座位列表
    List<YPShowSeatsResponse.OptimalPriceResult> mOptimalPriceResultList;

    public YPShowLockSeatFragment() {
    }

    public static YPShowLockSeatFragment newInstance(Drama drama, YPShowsItem showsItem, YPShowsArea area, YPShowsAreasResponse areasResponse) {
        YPShowLockSeatFragment fragment = new YPShowLockSeatFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_DRAMA, drama);
        args.putSerializable(ARGS_SHOWS_ITEM, showsItem);
        args.putSerializable(ARGS_AREA, area);
        args.putSerializable(ARGS_AREA_RESPONSE, areasResponse);
        fragment.setArguments(args);
        return fragment;
    }

    public void updateData(Drama drama, YPShowsItem showsItem, YPShowsArea area, YPShowsAreasResponse areasResponse) {
        mDrama = drama;
        mShowsItem = showsItem;
        mArea = area;
        mAreasResponse = areasResponse;
        // This replaces the arguments read in onCreate and reloads at once. The views must already
        // exist.
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
        loadAnimation();
    }

    private void initArgs() {
        // These are the four Serializable arguments written by newInstance.
        mArea = (YPShowsArea) getArguments().getSerializable(ARGS_AREA);
        mDrama = (Drama) getArguments().getSerializable(ARGS_DRAMA);
        mShowsItem = (YPShowsItem) getArguments().getSerializable(ARGS_SHOWS_ITEM);
        mAreasResponse = (YPShowsAreasResponse) getArguments().getSerializable(ARGS_AREA_RESPONSE);
    }

    private void loadAnimation() {
        mAniArrowUp = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_rotate_up);
        mAniArrowDown = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_rotate_down);
        mAniDateOpen = AnimationUtils.loadAnimation(getContext(), R.anim.select_seat_info_open);
        mAniDateClose = AnimationUtils.loadAnimation(getContext(), R.anim.select_seat_info_close);
        mAniToatalpriceOpen = AnimationUtils.loadAnimation(getContext(), R.anim.select_seat_info_open);
        mAniToatalpriceClose = AnimationUtils.loadAnimation(getContext(), R.anim.select_seat_info_close);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yp_fragment_show_choose_seat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Seats are reloaded on every resume, which drops any selection that was not submitted.
        initData();
    }

    private void initViews(View view) {
        prices_list = (YPAutoLinearLayout) view.findViewById(R.id.prices_list);
        mSSView = (YPSeatView) view.findViewById(R.id.ss_ssview);
        mSSThumView = (YPSeatThumbView) view.findViewById(R.id.ss_ssthumview);
        mCommonLoadView = (CommonLoadView) view
                .findViewById(R.id.common_loading);
        mCommonLoadView.loadSuccess();
        mCommonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                requestSeats();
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
        view.findViewById(R.id.dis_info).setVisibility(View.GONE);
        mNext = (TextView) view.findViewById(R.id.total_price_ly);
        mNext.setOnClickListener(this);
        mAdapter = new YPShowLockSeatAdapter(getContext());
        mGridSeatInfo.setAdapter(mAdapter);
        mAdapter.setListener(new YPShowLockSeatAdapter.IRemoveSeatListener() {
            @Override
            public void OnRemove(int position, YPShowSeat seat) {
                // Removing from the panel resets the seat to st 1 before the panel and the total
                // are rebuilt.
                seat.st = 1;
                mSelectedSeats.remove(seat);
                invalidateLockedSeats(mSelectedSeats);
            }
        });
    }

    final void initData() {
        // The maxima must be zeroed before the next sort recomputes them. Otherwise a smaller area
        // loaded after a larger one would keep the larger grid size.
        mMaxRow = 0;
        mMaxCol = 0;
        mRowMaps.clear();
        // Passing null clears every selection, resets the total to 0 and hides the price panel
        // before the fresh seat list arrives.
        invalidateLockedSeats(null);
        requestSeats();
    }

    private void requestSeats() {
        mCommonLoadView.startLoad();
        Class<YPShowSeatsResponse> clz = YPShowSeatsResponse.class;
        YPParam params = MYParamFactory.getAreaSeats(mArea.id, mArea.tpId + "");
        final YPRequest<YPShowSeatsResponse> request = new YPRequest<YPShowSeatsResponse>(clz, params, new n.a<YPShowSeatsResponse>() {
            @Override
            public void onResponse(final YPShowSeatsResponse response) {
                // A detached fragment counts as finishing, so late callbacks leave the views
                // untouched.
                if (isFinishing()) return;
                if (response == null || !response.successV2()) {
                    mCommonLoadView.loadFail(R.drawable.icon_failed, response == null ? "加载座位数据异常" : response.msg);
                } else {
                    mSSView.mAreaSeatType = response.data.seatType;
                    // If the response has no seats, mAllSeats keeps its previous contents and the
                    // seat view is not rebuilt. The price list and lock record are still
                    // refreshed.
                    if (response.data.list != null) {

                        mAllSeats.clear();
                        mAllSeats.addAll(response.data.list);
                        // The sort must come before initSeatView, because it is what fills mMaxRow
                        // and mMaxCol.
                        Collections.sort(mAllSeats, new SeatComparator());
                        checkSellOut(mAllSeats);
                        initSeatView();
                    }
                    mOptimalPriceResultList = response.data.optimalPriceResultList;
                    displayPriceList();
                    // The lock record is fetched only after the seat list is replaced, so the
                    // recorded ids are matched against the fresh mAllSeats objects.
                    requestSeatsLockRecord();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishing()) return;
                mCommonLoadView.loadFail(R.drawable.icon_failed, "加载座位数据异常");
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().add(request);
    }

    final void requestSeatsLockRecord() {
        mCommonLoadView.loadSuccess();
        Class<YPShowSeatsLockRecordResponse> clz = YPShowSeatsLockRecordResponse.class;
        YPParam params = MYParamFactory.getUserSeatRecord();
        final YPRequest<YPShowSeatsLockRecordResponse> request = new YPRequest<YPShowSeatsLockRecordResponse>(clz, params, new n.a<YPShowSeatsLockRecordResponse>() {
            @Override
            public void onResponse(final YPShowSeatsLockRecordResponse response) {
                if (isFinishing()) {
                    return;
                }
                if (response == null || !response.successV2()) {
                    if (response == null) {
                        ToastUtil.show("加载座位数据异常");
                    } else {
                        ToastUtil.show(response.msg);
                    }
                } else if (response.data != null && response.data.tpSeatIdList != null) {
                    // Record ids become strings so they can be compared with seat.id.
                    List<String> seatIds = new ArrayList<>();
                    for (String tpSeatId : response.data.tpSeatIdList) {
                        seatIds.add(tpSeatId + "");
                    }

                    // Record ids map to mAllSeats instances. Only those whose st is already 5
                    // survive the filter in invalidateLockedSeats; ids not in the current area are
                    // dropped.
                    invalidateLockedSeats(getLockedSeats(seatIds));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishing()) {
                    return;
                }
                ToastUtil.show("网络异常");
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().add(request);
    }

    /**
     * 设置价位列表布局
     */
    final void displayPriceList() {
        prices_list.removeAllViews();
        if (mAllSeats != null) {
            // Each seat takes the color of the price with the same ticketClassId. If several
            // prices match, the last one wins.
            for (YPShowSeat seat : mAllSeats) {
                for (YPShowsPrice price : mAreasResponse.prices) {
                    if (price.ticketClassId == seat.ticketClassId) {
                        seat.c = price.color;
                    }
                }
            }
            LayoutInflater inflater = LayoutInflater.from(getContext());
            Drawable mDrawableNonSelelct = getResources().getDrawable(R.drawable.yp_icon_show_seat_unselected_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) getResources().getDimension(R.dimen.yp_show_ss_price_item_rightmargin);

            // The first legend entry is always the unavailable-seat sample, shown even when there
            // are no prices.
            TextView mTvLegend = addPriceView(null, mDrawableNonSelelct, inflater);
            prices_list.addView(mTvLegend, params);

            // There is one legend entry per price that has at least one seat in this area, in the
            // order of mAreasResponse.prices. The break stops a price from being added twice.
            for (YPShowsPrice price : mAreasResponse.prices) {
                for (YPShowSeat seat : mAllSeats) {
                    if (price.ticketClassId == seat.ticketClassId) {
                        TextView mTextView = addPriceView(price, mDrawableNonSelelct, inflater);
                        prices_list.addView(mTextView, params);
                        break;
                    }

                }
            }
        }
    }

    private TextView addPriceView(YPShowsPrice priceItem, Drawable mDrawableNonSelelct, LayoutInflater inflater) {
        TextView mTextView = (TextView) inflater.inflate(R.layout.yp_show_seat_prices_item_textview, null);
        if (priceItem == null) {
            mTextView.setText("不可选");
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.yp_icon_show_seat_selled_bg);
            // Legend icons are drawn at half the intrinsic size of the unselected-seat drawable.
            drawable.setBounds(0, 0, mDrawableNonSelelct.getIntrinsicWidth() / 2, mDrawableNonSelelct.getIntrinsicHeight() / 2);
            mTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            if (priceItem.isNormal()) {
                mTextView.setText(priceItem.ticketPrice.toString());
            } else {
                // A set price shows the total, then the unit price times the count. For example,
                // price 100 with setNum 2 shows "200(100*2)".
                mTextView.setText(new BigDecimal(priceItem.setNum).multiply(priceItem.ticketPrice).toString() + "(" + priceItem.ticketPrice.toString() + "*" + priceItem.setNum + ")");
            }
            if (priceItem.color != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse. A
                // price without a color gets no icon.
                int tag = Color.parseColor(priceItem.color);
                Drawable mDrawableNonSelelct3 = new BitmapDrawable(YPSeatView.drawableToBitmap((BitmapDrawable) mDrawableNonSelelct, tag));
                mDrawableNonSelelct3.setBounds(0, 0, mDrawableNonSelelct.getIntrinsicWidth() / 2,
                        mDrawableNonSelelct.getIntrinsicHeight() / 2);
                mTextView.setCompoundDrawables(mDrawableNonSelelct3, null, null, null);
            }
        }
        return mTextView;
    }

    final void initSeatView() {
        mSSView.initSeatView(mMaxCol, mMaxRow, mAllSeats, mSSThumView, mRowMaps);
    }

    /**
     * 实时查询座位状态的时候判断是否已经被完全售出。
     *
     * @param allSeats 所有座位
     */
    final void checkSellOut(List<YPShowSeat> allSeats) {
        // An empty list counts as sold out, so the warning is shown.
        boolean isSellOut = true;
        for (YPShowSeat seat : allSeats) {
            if (seat.isSellSeat() || seat.isMyLocked()) {
                isSellOut = false;
                break;
            }
        }
        if (isSellOut) {
            showToast(R.string.yp_show_seat_sell_out_warning);
        }
    }

    @Override
    public boolean onSeatSelected(YPShowSeat seat) {
        // Tapping toggles the seat: st 5 when added, st 1 when removed.
        if (!mSelectedSeats.contains(seat)) {
            seat.st = 5;
            mSelectedSeats.add(seat);

        } else {
            seat.st = 1;
            mSelectedSeats.remove(seat);
        }
        // The configured value only changes the toast text, and "6" is used when there is no feed
        // or value.
        ConstantFeed constantFeed = AppConstantHelper.getInstance().loadFeed();
        String drama_default_max_seat = "6";
        if (constantFeed != null && !StringUtils2.isEmpty(constantFeed.getDrama_default_max_seat())) {
            drama_default_max_seat = constantFeed.getDrama_default_max_seat();
        }
        // The size is checked after adding, so the seventh seat is added and then removed again,
        // and the view is left unchanged. The true return marks the click as handled in every
        // case.
        if (mSelectedSeats.size() > 6) {
            DensityUtil.showToast(getContext(), "最多可选" + drama_default_max_seat + "个座位");
            seat.st = 1;
            mSelectedSeats.remove(seat);
        } else {
            invalidateLockedSeats(mSelectedSeats);
        }
        return true;
    }

    /**
     * 请求锁定座位
     */
    private void requestLockSeats() {
        // This starts the purchase chain: lock seats, preData, ticket methods, real-name limit,
        // then the confirm page. The loading dialog stays up across the chain and is dismissed in
        // its last network step or on failure.
        showProgressiveDialog();
        final MYShowSeatsLockResponse.MYShowSeatsLockRequest request = new MYShowSeatsLockResponse.MYShowSeatsLockRequest();
        // Integer.valueOf throws NumberFormatException if the area id is not numeric.
        request.sareaId = Integer.valueOf(mArea.id);
        request.tpSeatIdList = new ArrayList<>();
        for (YPShowSeat seat : mSelectedSeats) {
            request.tpSeatIdList.add(seat.id);
        }
        Class<MYShowSeatsLockResponse> clz = MYShowSeatsLockResponse.class;
        YPParam params = MYParamFactory.insertSeatRecord(request);
        final YPRequest<MYShowSeatsLockResponse> req = new YPRequest<MYShowSeatsLockResponse>(clz, params, new n.a<MYShowSeatsLockResponse>() {
            @Override
            public void onResponse(MYShowSeatsLockResponse response) {
                if (isFinishing())
                    return;
                if (response == null) {
                    dismissProgressiveDialog();
                } else {
                    // The response is kept even on failure and is later passed to the confirm
                    // page.
                    mShowSeatsLockResponse = response;
                    // The lock counts only when the call succeeds and data is true. Any other
                    // response shows the server message, or "操作失败" if that is empty.
                    if (response.successV2() && response.data) {
                        preData();
                    } else {
                        dismissProgressiveDialog();
                        if (StringUtils2.isEmpty(response.msg)) {
                            response.msg = "操作失败";
                        }
                        showDialog(response.msg + "，稍后重试", null);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishing())
                    return;
                ToastUtil.show("网络异常");
                dismissProgressiveDialog();
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().add(req);
    }

    /**
     * 批量释放座位流水
     */
    private void requestReleaseSeats() {
        // A successful batch release goes straight on to requestLockSeats, keeping the dialog
        // shown.
        showProgressiveDialog();
        Class<MYShowSeatsReleaseResponse> clz = MYShowSeatsReleaseResponse.class;
        YPParam params = MYParamFactory.batchReleaseSeats();
        final YPRequest<MYShowSeatsReleaseResponse> req = new YPRequest<MYShowSeatsReleaseResponse>(clz, params, new n.a<MYShowSeatsReleaseResponse>() {
            @Override
            public void onResponse(MYShowSeatsReleaseResponse response) {
                if (isFinishing())
                    return;
                if (response == null) {
                    dismissProgressiveDialog();
                } else if (response.successV2() && response.data) {
                    requestLockSeats();
                } else {
                    if (StringUtils2.isEmpty(response.msg)) {
                        response.msg = "批量释放座位失败";
                    }
                    showDialog(response.msg + "，稍后重试", null);
                    dismissProgressiveDialog();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishing())
                    return;
                dismissProgressiveDialog();
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().add(req);
    }

    /**
     * 根据错误码显示提示
     *
     * @param response
     */
    private void showErrorMsgDialog(final YPSeatBuyTicketResponse response) {
        // Codes 300 and 302 show a one-button dialog whose callbacks do nothing. Code 301 offers
        // the order list or cancellation. Any other code only toasts msg.
        if (response.code.equals(SHOW_DIALGOG_CODE_300) || response.code.equals(SHOW_DIALGOG_CODE_302)) {

            String message = response.code.equals(SHOW_DIALGOG_CODE_300) ? getContext().getString(R.string.show_error_dialog_code_300_msg) :
                    getContext().getString(R.string.show_error_dialog_code_302_msg);
            DialogHelper.getInstance().showConfirmDialog(getActivity(), getContext().getString
                    (R.string.yp_show_dialog_tips), message, getContext().getString(R.string.show_error_dialog_btn), new DialogHelper.ConfirmCallback() {

                @Override
                public void reDo() {
                }

                @Override
                public void cancelDo() {
                }
            });
        } else if (response.code.equals(SHOW_DIALGOG_CODE_301)) {
            DialogHelper.getInstance().showConfirmDialog(getActivity(), getContext().getString
                    (R.string.yp_show_dialog_tips), getContext().getString(R.string.show_error_dialog_code_301_msg), R.string
                    .show_error_dialog_confirm_btn, R.string.show_error_dialog_cancel_btn, new DialogHelper.ConfirmCallback() {
                @Override
                public void reDo() {
                    // Opens the order list with the argument 1.
                    YPMyOrderActivity.start(getActivity(), 1);
                }

                @Override
                public void cancelDo() {
                    // For code 301 the response msg is used as the order id.
                    cancelOrder(response.msg);
                }
            });
        } else {
            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
        }

    }

    private void cancelOrder(String orderid) {
        YPParam params = YPParam.show();
        params.setUrl(ApiConfig.baseUrl + String.format("/orders/%s?_method_=delete", orderid));
        params.setHttpType(1);
        params.setSignType(-1);
        YPRequest<YPResponse> mCancelOrderRequest = new YPRequest<>(YPResponse.class, params, new n.a<YPResponse>() {
            @Override
            public void onResponse(YPResponse response) {
                Toast.makeText(getActivity(), "订单取消成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "订单取消失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().add(mCancelOrderRequest);
    }

    /**
     * 刷新已锁定座位，根据锁定座位队列更新座位视图。
     *
     * @param seats 已锁定座位
     */
    final void invalidateLockedSeats(@Nullable List<YPShowSeat> seats) {
        // The count is taken before the clear. Comparing it with the new count decides which
        // analytics event fires and which panel animation runs.
        int lockedCount = mLockedSeatIds.size();
        mLockedSeatIds.clear();
        if (seats != null) {
            for (YPShowSeat seat : seats) {
                for (YPShowSeat item : mAllSeats) {
                    // A seat is kept only when the passed seat has st 5, a seat with the same id
                    // exists in mAllSeats, and that seat's st is not 3. The st value is then
                    // copied onto the mAllSeats instance.
                    if (seat.id.equals(item.id) && item.st != 3 && seat.st == 5) {
                        mLockedSeatIds.add(seat.id);
                        item.st = seat.st;
                        break;
                    }
                }
            }
        }
        int nowLockedCount = mLockedSeatIds.size();
        if (lockedCount < nowLockedCount) {
            doUmengCustomEvent("PlayItemSeat_Click", mShowsItem.name);
        } else {
            doUmengCustomEvent("PlayItemSeat_Delete", mShowsItem.name);
        }
        // Callers pass mSelectedSeats itself. The loop above finishes reading it before it is
        // cleared here and rebuilt from the kept ids as mAllSeats instances.
        mSelectedSeats.clear();
        mSelectedSeats.addAll(getLockedSeats(mLockedSeatIds));
        // Selected seats are grouped by tpSalesPlanID. Each group adds the optimalTotalPrice of
        // the first pool whose totalSetNum equals the group's size. For example, two seats of plan
        // A with pools of sizes 1 and 2 add the size-2 pool's price. A group with no pool of
        // matching size adds nothing, and with no optimal price list the total stays 0.
        totalPrice = new BigDecimal("0");
        HashMap<String, List<YPShowSeat>> hashMap = new HashMap<>();
        if (mOptimalPriceResultList != null) {
            for (YPShowSeatsResponse.OptimalPriceResult optimalPriceResult : mOptimalPriceResultList) {
                List<YPShowSeat> showSeatList = new ArrayList<>();
                for (YPShowSeat seat : mSelectedSeats) {
                    if (optimalPriceResult.tpSalesPlanID.equals(seat.tpSalesPlanID)) {
                        showSeatList.add(seat);
                    }
                }
                if (showSeatList.size() > 0) {
                    hashMap.put(optimalPriceResult.tpSalesPlanID + "", showSeatList);
                }
            }
            for (YPShowSeatsResponse.OptimalPriceResult optimalPriceResult : mOptimalPriceResultList
                    ) {
                for (String key : hashMap.keySet()
                        ) {
                    if (optimalPriceResult.tpSalesPlanID.equals(key)) {
                        for (YPShowSeatsResponse.OptimalPriceList optimalPriceList : optimalPriceResult.optimalPricePools
                                ) {
                            if (hashMap.get(key).size() == optimalPriceList.totalSetNum) {
                                totalPrice = totalPrice.add(optimalPriceList.optimalTotalPrice);
                                break;//找到一个初始化一条记录后直接跳出循环
                            }
                        }
                    }
                }
            }
        }
        mSSView.invalidate();
        mNum.setText(nowLockedCount + "张");
        mTotalPrice.setText(totalPrice + "");
        mAdapter.setData(getLockedSeats(mLockedSeatIds));
        // This is the number of rows at three seats per row, rounded up and capped at 3. For
        // example, 4 seats give 2 rows and 16 + 56 × 2 = 128 dp; 0 seats give 16 dp; 9 or more
        // give 184 dp.
        int row = nowLockedCount % 3 == 0 ? nowLockedCount / 3 : nowLockedCount / 3 + 1;//每行三个
        row = Math.min(3, row);
        int height = 16 + 56 * row;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(CalrevexApp.getAppContext(), (float) height));
        mView.setLayoutParams(params);
        // The open animation runs only on a change from no seats to some, and the close animation
        // only on a change from some to none. Any other change sets visibility directly without
        // animating.
        if (lockedCount == 0 && nowLockedCount > 0) {
            mViewTotalPrice.setVisibility(View.VISIBLE);
            mViewTotalPrice.startAnimation(mAniToatalpriceOpen);
            mAniToatalpriceOpen.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mViewTotalPrice.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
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
        } else if (lockedCount > 0 && nowLockedCount == 0) {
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
            mViewTotalPrice.setVisibility(nowLockedCount == 0 ? View.GONE : View.VISIBLE);
            mView.setVisibility(nowLockedCount == 0 ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * 根据座位id队列返回已锁定的座位对象。
     *
     * @param lockedSeats 已锁定的座位ids
     * @return 锁定的座位
     */
    private List<YPShowSeat> getLockedSeats(@NonNull List<String> lockedSeats) {
        List<YPShowSeat> seats = new ArrayList<>();
        // Result order follows the id list. Ids without a matching seat are skipped, and each id
        // yields at most one seat.
        for (String lockedId : lockedSeats) {
            for (YPShowSeat seat : mAllSeats) {
                if (lockedId.equals(seat.id)) {
                    seats.add(seat);
                    break;
                }
            }
        }

        return seats;
    }

    final void requestDeleteTickets() {
    }

    /**
     * Show一个对话框，点击对话框消失。
     *
     * @param resId    对话框文本
     * @param listener listener
     */
    void showDialog(@StringRes int resId, BaseButtonDialog.ButtonClickListener listener) {
        showDialog(getString(resId), listener);
    }

    /**
     * Show一个对话框，点击对话框消失。
     *
     * @param message  对话框消息
     * @param listener listener
     */
    void showDialog(String message, BaseButtonDialog.ButtonClickListener listener) {
        PopupUtils.showDialog(getContext(), getString(R.string.yp_tip), message, listener, false, false);
    }

    /**
     * 显示对话框
     */
    private void showProgressiveDialog() {
        // A single dialog is created lazily and reused for every request.
        if (mDialog == null) {
            mDialog = new LoadingDialog(getContext());
        }

        mDialog.show();
    }

    /**
     * 隐藏对话框。
     */
    final void dismissProgressiveDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(getContext());
        }

        mDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK ? onBackPressed() : super.onKeyDown(keyCode, event);
    }

    /**
     * 防错拦截
     *
     * @return 是否拦截
     */
    public boolean onBackPressed() {
        Activity activity = getActivity();
        // The back key is always consumed. The analytics event is sent even when there is no
        // activity.
        if (activity != null) {
            requestDeleteTickets();
            activity.finish();
        }
        doUmengCustomEvent("SelectedSeat_Back", mShowsItem.name);
        return true;
    }

    final boolean isFinishing() {
        Activity activity = getActivity();
        // Returns true when there is no activity, so callbacks treat a detached fragment as gone.
        return activity == null ? true : activity.isFinishing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_total_price:
                // The panel toggle follows the current visibility of the seat list, and the arrow
                // rotates to match.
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
                    doUmengCustomEvent("SelectedSeatList_Hide", "SelectedSeatList_Hide");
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
                    doUmengCustomEvent("SelectedSeatList_Show", "SelectedSeatList_Show");
                }
                break;
            case R.id.total_price_ly:
                requestLockSeats();
                break;
            default:
                break;
        }
    }

    private void launchOrderActivity() {
        showProgressiveDialog();
        YPParam params = YPParam.show();
        // This sends a request to /tickets; both outcomes only dismiss the dialog.
        params.setUrl(ApiConfig.baseUrl + "/tickets");
        params.setHttpType(0);
        final YPRequest<YPShowTicketsResponse> mDeleteTicketsRequest = new YPRequest<>(YPShowTicketsResponse.class, params, new n.a<YPShowTicketsResponse>() {
            @Override
            public void onResponse(YPShowTicketsResponse response) {
                dismissProgressiveDialog();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressiveDialog();
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().add(mDeleteTicketsRequest);
    }


    public void preData() {
        // At least one selected seat is required.
        if (mSelectedSeats.size() == 0) {
            return;
        }
        mBuyItemInfo = new YPBuyItemInfo();
        MYSalesPlanPrice salesPlanPrice = new MYSalesPlanPrice();
        // Price and sales plan are taken from the first selected seat only. The total comes from
        // the optimal-price sum computed in invalidateLockedSeats.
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
        mBuyItemInfo.user.mobile = UserManager.getMobile();
        // The bonus list starts empty here. getCoupon appends to it, so preData must run before
        // getCoupon.
        mBuyItemInfo.user.bonus = new ArrayList<>();
        getFetchTicketMethods(String.valueOf(mSelectedSeats.get(0).salesPlanId));
    }

    public void getFetchTicketMethods(String salesplanId) {
        Class<MYShowFetchTicketMethodResponse> clz = MYShowFetchTicketMethodResponse.class;
        YPParam params = MYParamFactory.getFetchTicketMethods(salesplanId);
        final YPRequest<MYShowFetchTicketMethodResponse> request = new YPRequest<MYShowFetchTicketMethodResponse>(clz, params, new n.a<MYShowFetchTicketMethodResponse>() {
            @Override
            public void onResponse(final MYShowFetchTicketMethodResponse response) {
                if (isFinishing())
                    return;
                // An empty or missing method list only toasts the message. In both cases the flow
                // still goes on to the real-name check, and only a network error stops it.
                if (response != null && response.methodList != null && response.methodList.size() > 0) {
                    mShowsItem.deliveryList = response.methodList;
                    mBuyItemInfo.show = mShowsItem;
                } else if (response != null) {
                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                }
                // The drama id and tpId are sent as strings.
                getRealNameLimit(String.valueOf(mDrama.dramaid), String.valueOf(mArea.tpId));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishing())
                    return;
                dismissProgressiveDialog();
                Toast.makeText(getActivity(), "购票失败,请重新购买", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().add(request);
    }

    public void getRealNameLimit(String dramaId, String tpId) {
        Class<MYRealNameLimitResponse> clz = MYRealNameLimitResponse.class;
        YPParam params = MYParamFactory.getRealNameLimit(dramaId, tpId);
        final YPRequest<MYRealNameLimitResponse> request = new YPRequest<MYRealNameLimitResponse>(clz, params, new n.a<MYRealNameLimitResponse>() {
            @Override
            public void onResponse(final MYRealNameLimitResponse response) {
                if (isFinishing())
                    return;
                // The dialog is dismissed before the next page opens. Missing data still leads to
                // nextPage with the earlier show values.
                dismissProgressiveDialog();
                if (response != null && response.data != null) {
                    mShowsItem.has_id_number = response.data.needRealName;
                    mShowsItem.real_name_limit = response.data.maxBuyLimitPerId;
                    mBuyItemInfo.show = mShowsItem;
                } else if (response != null) {
                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                }
                nextPage(mBuyItemInfo);

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishing())
                    return;
                dismissProgressiveDialog();
                Toast.makeText(getActivity(), "购票失败,请重新购买", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().add(request);
    }


    public void getCoupon(String userId, String scheduleId, String cinemaId, String tradeSupplier, String salesplanId, String regionId, String productType) {
        Class<MYCouponResponse> clz = MYCouponResponse.class;
        YPParam params = MYParamFactory.getCouponList(userId, scheduleId, cinemaId, tradeSupplier, salesplanId, regionId, productType);
        final YPRequest<MYCouponResponse> request = new YPRequest<MYCouponResponse>(clz, params, new n.a<MYCouponResponse>() {
            @Override
            public void onResponse(final MYCouponResponse response) {
                dismissProgressiveDialog();
                // Any non-error response, successful or not, ends in nextPage.
                if (response != null && response.successV2()) {
                    if (response.data != null && response.data.size() > 0) {
                        for (MYCoupon coupon : response.data) {
                            YPOrderBonus ypOrderBonus = new YPOrderBonus();
                            ypOrderBonus.id = coupon.couponId;
                            ypOrderBonus.name = coupon.title;
                            ypOrderBonus.couponPrice = coupon.denomination;
                            ypOrderBonus.status = coupon.status;
                            ypOrderBonus.link = coupon.useUrl;
                            ypOrderBonus.start_time = coupon.beginDateStr;
                            ypOrderBonus.end_time = coupon.endDateStr;
                            ypOrderBonus.couponGroupId = coupon.couponGroupId;
                            ypOrderBonus.discountRuleVOs = coupon.discountRuleVOs;
                            mBuyItemInfo.user.bonus.add(ypOrderBonus);
                        }
                        // The raw coupons are kept alongside their YPOrderBonus copies.
                        mBuyItemInfo.user.coupons = new ArrayList<>();
                        mBuyItemInfo.user.coupons.addAll(response.data);
                    }
                    nextPage(mBuyItemInfo);
                } else {
                    if (response != null) {
                        Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                    }
                    nextPage(mBuyItemInfo);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressiveDialog();
                Toast.makeText(getActivity(), "购票失败,请重新购买", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().add(request);
    }

    /**
     * 下一步
     *
     * @param buyItemInfo
     */
    private void nextPage(YPBuyItemInfo buyItemInfo) {
        ArrayList<String> seatNames = new ArrayList<>();
        for (YPShowSeat seat : mSelectedSeats) {
            // Each label has the form "<area name>: <seat name>", in the order the seats were
            // selected.
            seatNames.add(mArea.name + ": " + seat.seat_name);
        }
        YPShowConfirmOrderActivity.startFromSeatFragment(this, false, mShowsItem, seatNames, buyItemInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sorts seats by pr, then by pc, both ascending. Comparing also raises mMaxRow and mMaxCol as
     * a side effect, so the grid size is only known after Collections.sort has run over mAllSeats.
     */
    public class SeatComparator implements Comparator<YPShowSeat> {
        @Override
        public int compare(YPShowSeat news1, YPShowSeat news2) {
            if (news1.pr < news2.pr) {
                if (mMaxRow < news2.pr) {
                    mMaxRow = news2.pr;
                }
                return -1;
            } else if (news1.pr > news2.pr) {
                if (mMaxRow < news1.pr) {
                    mMaxRow = news1.pr;
                }
                return 1;
            } else {
                // mMaxCol takes its first value from the first same-row pair compared. Only
                // same-row comparisons update it. With fewer than two seats no comparison happens
                // and both maxima stay at 0.
                if (mMaxCol == 0) {
                    mMaxCol = news1.pc;
                }
                if (news1.pc < news2.pc) {
                    if (mMaxCol < news2.pc) {
                        mMaxCol = news2.pc;
                    }
                    return -1;
                } else if (news1.pc > news2.pc) {
                    if (mMaxCol < news1.pc) {
                        mMaxCol = news1.pc;
                    }
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }
}
