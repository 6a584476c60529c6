package com.calrevex.main.fragment.drama;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.drama.SelectTicketsActivity;
import com.calrevex.activity.drama.ShowSelectSeatActivity;
import com.calrevex.activity.usercenter.UserAccount2Activity;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayDetail;
import com.calrevex.model.drama.DramaPlayDiscount;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayPrice;
import com.calrevex.model.drama.DramaTheatreArea;
import com.calrevex.model.drama.Price;
import com.calrevex.model.drama.SeatInfo;
import com.calrevex.model.drama.SeatPrice;
import com.calrevex.pay.drama_order.ShowConfirmOrderActivity;
import com.calrevex.service.CountDownService;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.HVScrollView;
import com.calrevex.views.MyHorizontalScrollViewShow;
import com.calrevex.views.MyScrollViewShow;
import com.calrevex.views.RectSeatTypeView;
import com.calrevex.views.RowViewShow;
import com.calrevex.views.SeatScaleViewShow;
import com.calrevex.views.SeatViewShow;
import com.calrevex.views.TileView;
import com.calrevex.views.flowlayout.FlowLayout;
import com.calrevex.views.flowlayout.TagAdapter;
import com.calrevex.views.flowlayout.TagFlowLayout;
import com.calrevex.views.popup.BaseDialog;
import com.calrevex.views.popup.PopupUtils;
import com.calrevex.views.popup.TimerOverDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.AppConstants;
import unnamed.AreaLoader;
import unnamed.BaseFragment;
import unnamed.ImageLoader;
import unnamed.LoginUtils;
import unnamed.ScreenUtils;
import unnamed.SeatInfoAdapter;
import unnamed.StringUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

/**
 * 选座页面
 * <p>
 * 展示座位图和已选好的座位信息。处理添加和删除座位
 */
@NBSInstrumented
public class SelectSeatFragment extends BaseFragment
        implements
        View.OnClickListener,
        AreaLoader.SeatInfoListener,
        HVScrollView.HVScrollListener,
        TileView.OnDrawCompleteListener {
    public static final int SELECT_SEAT_REQ = 2001;
    public static final String IS_RESTART_COUNT_DOWN = "is_restart_count_down";
    public static final String RESTART_COUNT_DOWN = "restart_count_down";

    private static final int COUNT_DOWN_REQUEST_CODE = 1000;
    /**
     * 5 × 60 × 1000 = 300000 ms of hold time.
     */
    private static final long FIVE_MINUTES_TIME = 5 * 60 * 1000;
    private static final String TAG = SelectSeatFragment.class.getSimpleName();
    private DramaPlayItem mDramaPlayItem;
    private DramaTheatreArea mTheatreArea;
    private DramaPlayDetail mDramaPlayDetail;
    private List<DramaPlayPrice> mListPrice;
    private String mRemarks;

    private boolean mIsRestartCountDown = false;
    private boolean mReceiverRegistered = false;
    /**
     * 票价说明
     */
    private TagFlowLayout mSeatPriceViewGroup;
    private View mRootView;
    private LinearLayout mRowLayout;
    private RelativeLayout mSeatLayout;
    private ScrollView mSeatScrollView;
    private SeatViewShow mSeatView;
    private RowViewShow mRowView;
    /**
     * Legend entries: retail or discounted, current area only, no duplicates.
     */
    private List<DramaPlayPrice> mListPlayPrice = new ArrayList<>();
    /**
     * Entries without a discount, used for price and package lookups.
     */
    private List<DramaPlayPrice> mListPlayPriceOri = new ArrayList<>();
    private Bitmap mAreaPreviewBitmap;
    private TextView mTvSelectedSeat;
    private LinearLayout mNext;
    private boolean scaleCanVisiblw;
    public int size = SeatViewShow.SEAT_THUMB_NUM;
    private SeatScaleViewShow mSeatScaleView;
    /**
     * True until the first draw after setSeatView.
     */
    private boolean mFirstTime = true;
    private int seatPaddingL;
    private int seatPaddingT;
    public MyScrollViewShow mScrollView;
    public MyHorizontalScrollViewShow mHorizontalScrollView;
    private HVScrollView mHvScrollView;
    private Activity mActivity;
    /**
     * ListView seat info
     */
    private ListView mListSeatInfo;
    private View mView;
    private View mViewTotalPrice;

    private ImageView mArrowIcon;
    private TextView mTotalPrice;
    private TextView mPriceOri;
    private TextView mPriceDis;

    private TextView mNum;
    private View mRlTotalPrice;
    private List<SeatInfo> mLsSeatInfo;
    private int totalPrice;
    private SeatInfoAdapter mAdapter;
    private List<Price> mListSeatPrice = new ArrayList<>();

    private Animation mAniToatalpriceOpen;
    private Animation mAniToatalpriceClose;

    private String mCrmmsg;
    private String mGypMsg;
    private DramaPlayDiscount mUsedDiscount = null;
    private View view;
    boolean isPublicTicket = false;
    private TextView mAreaName;
    private Map<String, ArrayList<String>> mMapArea = new HashMap<>();
    private CommonLoadView mLoadView;
    private ImageView mIvAreaPreview;
    private Animation mAniShowArea, mAniHideArea, mAniArrowUp, mAniArrowDown;
    private Animation mAniDateOpen;
    private Animation mAniDateClose;
    List<SeatPrice> list = new ArrayList<>();
    private Drama mDrama;
    /**
     * Seat prices whose count fits no package, mapped to the allowed package sizes.
     */
    HashMap<SeatPrice, List<Integer>> disQuantity = new HashMap<>();
    private PriceSolution mDispricesSolution;
    private boolean isExist = false;

    /**
     * initPrice filters and reorders the price list passed in, in place.
     */
    public static SelectSeatFragment newInstance(DramaPlayItem dramaPlayItem,
                                                 DramaTheatreArea theatreArea, Bitmap areaPreviewBitmap,
                                                 List<DramaPlayPrice> listPrice, String remarks, String gypmsg, String crmmsg, Drama drama, boolean isShow) {
        SelectSeatFragment fragment = new SelectSeatFragment();
        fragment.initData(dramaPlayItem, theatreArea, areaPreviewBitmap,
                listPrice, remarks, gypmsg, crmmsg, drama, isShow);
        return fragment;
    }

    private boolean isShow;

    private void initData(DramaPlayItem dramaPlayItem,
                          DramaTheatreArea theatreArea, Bitmap areaPreviewBitmap,
                          List<DramaPlayPrice> listPrice, String remarks, String gypmsg, String crmmsg, Drama drama, boolean isShow) {
        this.mDramaPlayItem = dramaPlayItem;
        this.mTheatreArea = theatreArea;
        this.mAreaPreviewBitmap = areaPreviewBitmap;
        this.mListPrice = listPrice;
        this.mRemarks = remarks;
        this.mGypMsg = gypmsg;
        this.mCrmmsg = crmmsg;
        this.mDrama = drama;
        this.isShow = isShow;
        initPrice();
    }

    /**
     * Replaces the play data and resets the panel to an empty selection. It needs onCreateView to
     * have run, since initView reads mRootView.
     */
    public void updateData(DramaPlayItem dramaPlayItem,
                           DramaTheatreArea theatreArea, Bitmap areaPreviewBitmap,
                           List<DramaPlayPrice> listPrice, String remarks, String gypmsg, String crmmsg) {
        this.mDramaPlayItem = dramaPlayItem;
        this.mTheatreArea = theatreArea;
        this.mAreaPreviewBitmap = areaPreviewBitmap;
        this.mListPrice = listPrice;
        this.mRemarks = remarks;
        this.mGypMsg = gypmsg;
        this.mCrmmsg = crmmsg;
        initPrice();
        initView();
        initData(new ArrayList<SeatViewShow.Seat>(), true);
    }

    /**
     * Filters, sorts and colours mListPrice in place. That list is the caller's own, not a copy.
     * It then fills mListPlayPrice with legend entries and mListPlayPriceOri with entries that
     * have no discount.
     */
    private void initPrice() {
        if (mListPrice != null) {
            mListPlayPrice.clear();
            List<DramaPlayPrice> deleteItem = new ArrayList<>();
            // A package-only entry whose discount cannot be booked is dropped entirely.
            for (DramaPlayPrice area : mListPrice) {
                if (!area.isRetail() &&
                        area.discount != null &&
                        !area.discount.isBook()) {
                    deleteItem.add(area);
                }
            }
            if (deleteItem.size() > 0) {
                mListPrice.removeAll(deleteItem);
            }
            // If nothing is left, the legend list stays empty because it was cleared above.
            if (mListPrice.size() == 0) return;
            // The order matters: colours are handed out in sorted order, with discount entries
            // before plain ones.
            sortPrice();
            collectArea();
            checkSeatColor();
            for (DramaPlayPrice prices : mListPrice) {
                // Keeps retail or discounted entries of the current area, each only once.
                if ((prices.isRetail() || prices.discount != null) && !isExist(prices)) {
                    mListPlayPrice.add(prices);
                }
            }
            getAllPrice();
        }
    }

    public void onActionBarClicked() {

    }

    public void updateData(DramaTheatreArea theatreArea, Bitmap areaPreviewBitmap) {
        this.mTheatreArea = theatreArea;
        this.mAreaPreviewBitmap = areaPreviewBitmap;
        getSeatInfo();
        if (mAreaPreviewBitmap != null) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for onCreate and later callbacks; onAttach runs before onCreate.
        this.mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept across view recreation. initView rebinds it and empties the seat
        // containers, and getSeatInfo reloads the seats.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_select_seat_show, container, false);
        }
        initView();
        getSeatInfo();
        return mRootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered with registerFilter(), so only the two count-down actions arrive.
        if (!mReceiverRegistered) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mActivity.registerReceiver(countDownReceiver, registerFilter(), Context.RECEIVER_NOT_EXPORTED);
            } else {
                mActivity.registerReceiver(countDownReceiver, registerFilter(), mActivity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
            mReceiverRegistered = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seatPaddingL = (int) CalrevexApp.getAppContext().getResources().getDimension(R.dimen.seat_paddingLR);
        seatPaddingT = (int) CalrevexApp.getAppContext().getResources().getDimension(R.dimen.seat_paddingTB);
        // onAttach has already set mActivity. This writes the static ZOOM_MAX_NUM on SeatViewShow,
        // so the value holds for every seat view in the process.
        if (ScreenUtils.getScreenHeight(mActivity) > 900) {
            if (ScreenUtils.getScreenWidth(mActivity) > 800) {
                SeatViewShow.ZOOM_MAX_NUM = 80;
            }
            size = SeatViewShow.ZOOM_MAX_NUM;
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mSeatPriceViewGroup = (TagFlowLayout) mRootView.findViewById(R.id.seat_price_view_group);
        mSeatScrollView = (ScrollView) mRootView.findViewById(R.id.scrollview);
        view = mRootView.findViewById(R.id.view_bg);
        mAreaName = (TextView) mRootView.findViewById(R.id.seat_area);
        mRowLayout = (LinearLayout) mRootView.findViewById(R.id.row_layout);
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        initSeatPriceView();
        mSeatLayout = (RelativeLayout) mRootView.findViewById(R.id.seat_layout);
        mSeatScaleView = (SeatScaleViewShow) mRootView.findViewById(R.id.scale_seat);
        mScrollView = (MyScrollViewShow) mRootView.findViewById(R.id.seat_scroll);
        mHorizontalScrollView = (MyHorizontalScrollViewShow) mRootView.findViewById(R.id.my_horizontal_scroll);
        mHvScrollView = (HVScrollView) mRootView.findViewById(R.id.hvscroll);
        mHvScrollView.setHVScrollListener(this);
        // Scrolling is turned off on these two; they follow HVScrollView through onHVScroll.
        mScrollView.setScrollEnable(false);
        mHorizontalScrollView.setScrollEnable(false);
        // The seat cell edge in pixels, which sets the seat view and row sizes.
        size = ToastUtils.toPixelSize(mActivity.getApplicationContext(), (float) SeatViewShow.SEAT_THUMB_NUM);
        mLoadView = (CommonLoadView) mRootView.findViewById(R.id.common_loading);
        mLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {

            @Override
            public void commonLoad() {
                getSeatInfo();
            }
        });
        mTvSelectedSeat = (TextView) mRootView.findViewById(R.id.tv_select_seat);
        mRootView.findViewById(R.id.btn_next).setOnClickListener(this);
        mRootView.findViewById(R.id.total_price_ly).setOnClickListener(this);
        mIvAreaPreview = (ImageView) mRootView.findViewById(R.id.iv_area_preview);
        if (mAreaPreviewBitmap != null) {
            mIvAreaPreview.setImageBitmap(mAreaPreviewBitmap);
        }
        //seat info
        mListSeatInfo = (ListView) mRootView.findViewById(R.id.list_view_seat_info);
        mViewTotalPrice = mRootView.findViewById(R.id.ly_total_price_view);
        mRlTotalPrice = mRootView.findViewById(R.id.rl_total_price);
        mView = mRootView.findViewById(R.id.view);

        mArrowIcon = (ImageView) mRootView.findViewById(R.id.arrow_seat_info);
        mTotalPrice = (TextView) mRootView.findViewById(R.id.total_price);
        mNum = (TextView) mRootView.findViewById(R.id.total_num);
        mNext = (LinearLayout) mRootView.findViewById(R.id.total_price_ly);
        mPriceOri = (TextView) mRootView.findViewById(R.id.total_price_ori);
        mPriceDis = (TextView) mRootView.findViewById(R.id.total_price_dis);
        mRlTotalPrice.setOnClickListener(this);

        mAdapter = new SeatInfoAdapter(mActivity);
        mListSeatInfo.setAdapter(mAdapter);
        mAdapter.setOnRemoveListener(new SeatInfoAdapter.OnRemoveListener() {
            @Override
            public void OnRemove(int position) {
                // position indexes the selected seats; computeMinTotalPrice builds the adapter
                // rows in the same order.
                List<SeatViewShow.Seat> seats = mSeatView.getSelectedSeat();
                mSeatView.removeSeat(seats.get(position).i, seats.get(position).j);
                HashMap<String, String> map = new HashMap<>();
                map.put("DramaName", mDrama.dramaname);
                map.put("DeleteMethod", "点击已选座位列表取消");
                AnalyticsTracker.onEvent(mActivity, "PlayItemSeat_Delete", map);
            }
        });
        loadAnimation();
        // Old seat views are removed here; setSeatView adds new ones once the seat data loads.
        mRowLayout.removeAllViews();
        mSeatScaleView.removeAllViews();
        mSeatLayout.removeAllViews();

    }

    private void loadAnimation() {
        mAniShowArea = AnimationUtils.loadAnimation(mActivity, R.anim.area_preview_show);
        mAniHideArea = AnimationUtils.loadAnimation(mActivity, R.anim.area_preview_hide);
        mAniArrowUp = AnimationUtils.loadAnimation(mActivity, R.anim.arrow_rotate_up);
        mAniArrowDown = AnimationUtils.loadAnimation(mActivity, R.anim.arrow_rotate_down);

        mAniDateOpen = AnimationUtils.loadAnimation(mActivity, R.anim.select_seat_info_open);
        mAniDateClose = AnimationUtils.loadAnimation(mActivity, R.anim.select_seat_info_close);

        mAniToatalpriceOpen = AnimationUtils.loadAnimation(mActivity, R.anim.select_seat_info_open);
        mAniToatalpriceClose = AnimationUtils.loadAnimation(mActivity, R.anim.select_seat_info_close);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onResume.
        mActivity.unregisterReceiver(countDownReceiver);
        // Leaving the screen ends the five-minute hold.
        CountDownService.stopCountDown(mActivity);
        // TAG is also the tag passed to AreaLoader.loadSeatInfo.
        ImageLoader.getInstance(mActivity).cancelAll((Object) TAG);
        if (mSeatView != null) {
            mSeatView.recycle();
        }
    }


    /**
     * Builds the price legend from mListPlayPrice, sorting that list in place. It does nothing
     * until initView has bound the layout and the list is non-empty.
     */
    private void initSeatPriceView() {

        if (mListPlayPrice == null || mListPlayPrice.size() == 0) {
            return;
        }
        if (mSeatPriceViewGroup == null) {
            return;
        }
        Collections.sort(mListPlayPrice);
        mSeatPriceViewGroup.removeAllViews();
        list.clear();
        for (DramaPlayPrice price : mListPlayPrice) {
            // These views only format the texts. The TagAdapter below inflates its own views from
            // the SeatPrice copies in list.
            View seatTypeView = LayoutInflater.from(CalrevexApp.getAppContext()).inflate(R.layout.seat_type_item, null);
            RectSeatTypeView view = (RectSeatTypeView) seatTypeView.findViewById(R.id.seat_type_view);
            TextView tvPrice = (TextView) seatTypeView.findViewById(R.id.tv_price);
            TextView tvPriceRemark = (TextView) seatTypeView.findViewById(R.id.tv_price_remark);
            boolean mixFlag = false;
            int paintColor = parseColor(price.color);
            if (paintColor != -1) {
                view.setPaintColor(paintColor);
            }
            String areName = price.areaname;
            String remarkStr = price.remark;
            // The strike-through form is used only when the theatre price is higher than the
            // selling price.
            if (Integer.valueOf(price.theatreprice) > Integer.valueOf(price.price)) {
                mixFlag = true;
            }
            if (mDramaPlayItem.theatreSeatAreaList.size() > 1) {
            }
            if (price.discount != null) {
                tvPrice.setText(price.discount.price + "元");
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                // A 180 package of two 100 seats with theatre price 120 gives "(100*2 | ¥120)".
                sb.append(price.price + "*" + price.discount.quantity);
                if (mixFlag) {
                    sb.append(" | " + "¥" + price.theatreprice);
                } else {
                    if (StringUtils.isNotEmpty(remarkStr)) {
                        sb.append(" | " + remarkStr);
                    }
                }
                sb.append(")");
                // A length of 2 is just the brackets with nothing between them, so the remark line
                // is hidden.
                if (StringUtils.isNotEmpty(sb.toString()) && sb.length() > 2) {
                    tvPriceRemark.setVisibility(View.VISIBLE);
                    if (mixFlag) {
                        SpannableString spannableString = new SpannableString(sb);
                        StrikethroughSpan span = new StrikethroughSpan();
                        int start = sb.toString().indexOf("¥");
                        int len = sb.toString().indexOf("¥");
                        // The span covers the ¥ sign and the theatre price digits. In "(100*2 |
                        // ¥120)" it runs from 9 to 13, covering "¥120".
                        spannableString.setSpan(span, start, len + 1
                                + price.theatreprice.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tvPriceRemark.setText(spannableString);
                    } else {
                        tvPriceRemark.setText(sb.toString());
                    }
                } else {
                    tvPriceRemark.setVisibility(View.GONE);
                }
            } else {
                tvPrice.setText(price.price + "元");
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                if (mixFlag) {
                    sb.append("¥" + price.theatreprice);
                }
                if (StringUtils.isNotEmpty(remarkStr)) {
                    if (mixFlag) {
                        sb.append(" | ");
                    }
                    sb.append(remarkStr);
                }
                sb.append(")");
                if (StringUtils.isNotEmpty(sb.toString()) && sb.length() > 2) {
                    tvPriceRemark.setVisibility(View.VISIBLE);
                    if (mixFlag) {
                        SpannableString spannableString = new SpannableString(sb);
                        StrikethroughSpan span = new StrikethroughSpan();
                        int start = sb.toString().indexOf("¥");
                        int len = sb.toString().indexOf("¥");
                        spannableString.setSpan(span, start, len + 1
                                + price.theatreprice.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tvPriceRemark.setText(spannableString);
                    } else {
                        tvPriceRemark.setText(sb.toString());
                    }
                } else {
                    tvPriceRemark.setVisibility(View.GONE);
                }
            }
            SeatPrice seatPrice = new SeatPrice();
            if (paintColor != -1) {
                // The colour is kept as the decimal string of the ARGB int, which is negative with
                // full alpha. Integer.valueOf in the adapter parses it back.
                seatPrice.color = String.valueOf(paintColor);
            } else {
                seatPrice.color = null;
            }
            seatPrice.price = tvPrice.getText().toString();
            seatPrice.remark = tvPriceRemark.getText().toString();
            list.add(seatPrice);
        }
        LinearLayout.LayoutParams param = null;
        // With more than five legend items, the scroll view is fixed at 100dp tall and scrolls;
        // otherwise it wraps its content.
        if (list.size() > 5) {
            param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtils.dpToPx(CalrevexApp.getAppContext(),
                    100));
        } else {
            param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mSeatScrollView.setLayoutParams(param);
        TagAdapter sa = new TagAdapter<SeatPrice>(list) {
            @Override
            public View getView(FlowLayout parent, int position, SeatPrice o) {
                View seatTypeView = LayoutInflater.from(CalrevexApp.getAppContext()).inflate(R.layout.seat_type_item, null);
                RectSeatTypeView view = (RectSeatTypeView) seatTypeView.findViewById(R.id.seat_type_view);
                TextView tvPrice = (TextView) seatTypeView.findViewById(R.id.tv_price);
                TextView tvPriceRemark = (TextView) seatTypeView.findViewById(R.id.tv_price_remark);
                if (StringUtils.isNotEmpty(o.color)) {
                    view.setPaintColor(Integer.valueOf(o.color));
                }
                if (StringUtils.isNotEmpty(o.price)) {
                    tvPrice.setText(o.price);
                }
                if (StringUtils.isNotEmpty(o.remark)) {
                    tvPriceRemark.setVisibility(View.VISIBLE);
                    tvPriceRemark.setText(o.remark);
                } else {
                    tvPriceRemark.setVisibility(View.GONE);
                }
                return seatTypeView;
            }
        };
        // 设置适配器
        mSeatPriceViewGroup.setAdapter(sa);
    }

    @Override
    public void onLoadSeatInfoStart() {
        if (mLoadView != null) {
            mLoadView.startLoad();
        }
    }

    /**
     * Replaces the seat view with a new one for dramaPlayDetail, so earlier selections are not
     * carried over.
     */
    private void setSeatView(DramaPlayDetail dramaPlayDetail) {
        mRowView = new RowViewShow(CalrevexApp.getAppContext());
        if (mRowLayout != null) {
            mRowLayout.removeAllViews();
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(30, rows * size);
            mRowLayout.setLayoutParams(param);
            mRowLayout.addView(mRowView, param);
        }

        // linenum gives the rows and ranknum the columns. The seat view is then cols*size by
        // rows*size pixels.
        this.rows = Integer.valueOf(mDramaPlayDetail.linenum);
        this.cols = Integer.valueOf(mDramaPlayDetail.ranknum);
        // Re-arms onComplete so the first draw of the new view centres it again.
        mFirstTime = true;
        mScrollView.scrollTo(0, 0);
        mSeatScaleView.removeAllViews();
        mSeatLayout.removeAllViews();
        mSeatView = new SeatViewShow(mActivity, this, mRowView);
        mSeatView.setRowsAndColumns(rows, cols);
        mSeatView.setPriceColor(mListSeatPrice);
        mSeatView.setSeats(dramaPlayDetail.seatList);
        mSeatView.setSeatPrices(dramaPlayDetail.seatPriceList);
        mSeatView.setDramaPlayPrices(mListPlayPriceOri);

        mSeatView.setSelectedSeatListener(new SeatViewShow.ISelectedSeatListener() {

            @Override
            public void onUnSelected(boolean isDelete) {
                initCountDown(false);
                mTvSelectedSeat.setText(getSelectedSeat(mSeatView.getSelectedSeat()));
                initData(mSeatView.getSelectedSeat(), false);
                if (isDelete) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("DramaName", mDrama.dramaname);
                    map.put("DeleteMethod", "点击座位区域取消");
                    AnalyticsTracker.onEvent(mActivity, "PlayItemSeat_Delete", map);
                }
            }

            @Override
            public void onSelected() {
                initCountDown(true);
                mTvSelectedSeat.setText(getSelectedSeat(mSeatView.getSelectedSeat()));
                initData(mSeatView.getSelectedSeat(), true);
                HashMap<String, String> map = new HashMap<>();
                map.put("DramaName", mDrama.dramaname);
                AnalyticsTracker.onEvent(mActivity, "PlayItemSeat_Click", map);

            }
        });
        mSeatView.setLocationListener(new SeatViewShow.OnLocationListener() {

            @Override
            public void unSelectClick(String x, String y) {
                Log.i(TAG, "unSelectClick---------------x-----" + x + "--------------y-------" + y);
            }

            @Override
            public void onSelectClick(String x, String y) {
                Log.i(TAG, "onSelectClick---------------x-----" + x + "-----------y--------" + y);
            }
        });
        // maxbuy caps how many seats the view allows; computeMinTotalPrice may lower it later.
        mSeatView.setMaxSeat(Integer.valueOf(dramaPlayDetail.maxbuy));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                cols * size, rows * size);
        mSeatLayout.addView(mSeatView, params);
        if (mSeatView.getVisibility() != View.VISIBLE) {
            mSeatView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Gives "5排3座,5排4座" with no trailing comma, or an empty string for no seats.
     */
    private String getSelectedSeat(List<SeatViewShow.Seat> list) {
        StringBuilder seat = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            SeatViewShow.Seat s = list.get(i);
            if (i == list.size() - 1) {
                seat.append(s.row + "排" + s.column + "座");
            } else {
                seat.append(s.row + "排" + s.column + "座,");
            }
        }
        return seat.toString();
    }

    /**
     * Refreshes the selected-seat panel and the price summary for list. It returns early if
     * initView has not run yet.
     */
    private void initData(List<SeatViewShow.Seat> list, boolean isAdd) {

        if (mView == null) return;
        if (list == null) return;
        int height = 0;
        // Panel height in dp is 40 per seat plus 30, capped at 150 from four seats on; two seats
        // give 110.
        if (list.size() > 3) {
            height = 150;
        } else {
            height = list.size() * 40 + 30;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ToastUtils.dpToPx(CalrevexApp.getAppContext(),
                height));
        mView.setLayoutParams(params);
        // The panel opens only when the first seat is added and closes when the selection becomes
        // empty. Other changes just resize it.
        if (list.size() == 1 && isAdd) {
            mViewTotalPrice.setVisibility(View.VISIBLE);
            mViewTotalPrice.startAnimation(mAniToatalpriceOpen);

            mAniToatalpriceOpen.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mViewTotalPrice.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mView.startAnimation(mAniDateOpen);
                }
            });
            mAniDateOpen.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });

        } else if (list.size() == 0) {
            mViewTotalPrice.startAnimation(mAniToatalpriceClose);
            mAniToatalpriceClose.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mViewTotalPrice.setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);
                }
            });
        }
        // This must come before computeMinTotalPrice, which appends the rows the adapter shows.
        mLsSeatInfo = new ArrayList<>();

        if (mTheatreArea != null) {
            mAreaName.setText(mTheatreArea.areaname);
        }
        // computeMinTotalPrice only adds blocked groups, so the map is cleared before each run.
        disQuantity.clear();
        mDispricesSolution = computeMinTotalPrice();
        mAdapter.setData(mLsSeatInfo);
        mAdapter.notifyDataSetChanged();
        if (mDispricesSolution != null) {
            totalPrice = mDispricesSolution.totalPrice;
            mTotalPrice.setText(mDispricesSolution.totalPrice + "");
            mNum.setText(mDispricesSolution.count + "张");
            mPriceOri.setText("¥" + mDispricesSolution.oriTotalPrice);
            mPriceOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // An original total of 300 and a total of 280 show "已优惠 ¥20".
            mPriceDis.setText("已优惠 ¥" + (mDispricesSolution.oriTotalPrice - totalPrice));

            // The saving line is hidden when the discounted total equals the original.
            if ((totalPrice - mDispricesSolution.oriTotalPrice) == 0) {
                mRootView.findViewById(R.id.dis_info).setVisibility(View.GONE);
            } else {
                mRootView.findViewById(R.id.dis_info).setVisibility(View.VISIBLE);
            }
        } else {
            mTotalPrice.setText("0");
            mNum.setText("");
            mRootView.findViewById(R.id.dis_info).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadSeatInfoSuccess(DramaPlayDetail dramaPlayDetail) {
        // mListSeatPrice must be rebuilt before setSeatView hands it to the seat view. Clearing it
        // first keeps a reload from doubling the entries.
        mListSeatPrice.clear();
        // setSeatView reads the row and column counts from this field.
        this.mDramaPlayDetail = dramaPlayDetail;
        translatePrice(dramaPlayDetail.seatPriceList);
        setSeatView(dramaPlayDetail);
        if (mLoadView != null) {
            mLoadView.loadSuccess();
        }
    }

    @Override
    public void onLoadSeatInfoFailed(String error) {
        if (mLoadView != null) {
            mLoadView.loadFail();
        }
    }

    /**
     * Converts server seat prices into Price entries for the seat view. A price with no colour
     * match falls back to gray.
     */
    private void translatePrice(List<SeatPrice> seatPriceList) {
        for (SeatPrice seatPrice : seatPriceList) {
            Price price = new Price();
            price.seattype = seatPrice.seattype;
            // Integer.valueOf throws on a price string that is not a number.
            price.price = Integer.valueOf(seatPrice.price);
            price.flag = seatPrice.flag;
            price.maxbuy = seatPrice.maxbuy;
            int paintColor = findColor(seatPrice);
            if (paintColor == -1) {
                paintColor = CalrevexApp.getAppContext().getResources().getColor(R.color.gray_color);
            }
            price.color = paintColor;
            mListSeatPrice.add(price);
        }
        // The locked entry is added after sorting so it stays last, with price -1 and type
        // "locked".
        Collections.sort(mListSeatPrice);
        Price price = new Price();
        price.price = -1;
        price.color = CalrevexApp.getAppContext().getResources().getColor(R.color.seat_locked);
        price.seattype = "locked";
        int len = mListSeatPrice.size();
        mListSeatPrice.add(len, price);
    }

    /**
     * Matches on price id in mListPrice. Returns -1 when there is no matching entry or it has no
     * colour.
     */
    private int findColor(SeatPrice seatPrice) {
        for (DramaPlayPrice area : mListPrice) {
            if (area.priceid.equals(seatPrice.priceid)) {
                return StringUtils.isNotEmpty(area.color) ? parseColor(area.color) : -1;
            }
        }
        return -1;
    }

    @Override
    public void onHVScroll(float dx, float dy) {
        // The inner scroll views have scrolling turned off in initView, so they move only through
        // these deltas.
        mHorizontalScrollView.scrollBy((int) dx,
                (int) dy);
        mScrollView.scrollBy((int) dx, (int) dy);
        onTileScroll();
    }

    @Override
    public void onHVStatus(boolean canVisible) {
        this.scaleCanVisiblw = canVisible;
        // When a gesture ends, the overview stays up for 1.5 s before message 1 hides it.
        if (!scaleCanVisiblw) {
            if (mSeatScaleView.getVisibility() == View.VISIBLE) {
                mHandler.sendEmptyMessageDelayed(1, 1500);
            }
        }
    }

    /**
     * Updates the overview map, sized at a third of the scroll area each way. It is hidden when
     * the whole seat map fits the viewport.
     */
    public void onTileScroll() {
        int width = mHvScrollView.getMeasuredWidth() / 3;
        int height = mHvScrollView.getMeasuredHeight() / 3;
        this.mSeatScaleView.setSize(width, height);
        boolean isSmall = cols * size <= mHorizontalScrollView.getWidth()
                && rows * size <= mHorizontalScrollView.getHeight();
        if (isSmall) {
            mSeatScaleView.setVisibility(View.GONE);
        } else {
            Bitmap bitmap = mSeatView.getScaleBitmap();
            if (bitmap != null) {
                // The viewport rectangle in seat view coordinates: scroll offset minus padding,
                // clamped to 0 and to the seat view's width and height.
                int left = mHorizontalScrollView.getScrollX() - seatPaddingL;
                int top = mScrollView.getScrollY() - seatPaddingT;
                int right = mHorizontalScrollView.getMeasuredWidth() + left;
                if (left <= 0) left = 0;
                if (right > mSeatView.width) {
                    right = mSeatView.width;
                }
                if (top <= 0) top = 0;
                int bottom = mScrollView.getMeasuredHeight() + top;
                if (bottom > mSeatView.height) {
                    bottom = mSeatView.height;
                }
                // The bitmap is handed over once; later calls only pass the canvas size.
                if (!mSeatScaleView.hasSeatImg()) {
                    mSeatScaleView.setImageBitmap(bitmap, mSeatView.getCanvasWidth(), mSeatView.getCanvasHeight());
                } else {
                    mSeatScaleView.setImageBitmap(mSeatView.getCanvasWidth(), mSeatView.getCanvasHeight());
                }
                mSeatScaleView.setRect(left, top, right, bottom);
                // Shown only while a gesture is in progress; message 1 hides it afterwards.
                if (scaleCanVisiblw) {
                    if (mSeatScaleView.getVisibility() == View.GONE) {
                        mSeatScaleView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!scaleCanVisiblw) {
                        mSeatScaleView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    Bitmap bitmap = mSeatView.getScaleBitmap();
                    if (bitmap != null) {
                        mSeatScaleView.setImageBitmap(bitmap, mSeatView.getCanvasWidth(),
                                mSeatView.getCanvasHeight());
                    }
                    break;
                case 3:
                    int horizontalSize = msg.arg1;
                    int width = mHorizontalScrollView.getWidth();
                    int paddingLR = CalrevexApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.seat_paddingLR);
                    // For a map 1200 px wide, a 720 px viewport and padding 20: 1200 > 680, so it
                    // scrolls to (1200 - 720) / 2 + 20 = 260.
                    if (horizontalSize > width - paddingLR * 2) {
                        animSeat((horizontalSize - width) / 2 + paddingLR);
                    }
                    // 继续执行 case 4
                case 4:
                    // The flag is set only for this call so that onTileScroll shows the overview.
                    // It is then cleared, and the overview hides after 1.5 s.
                    scaleCanVisiblw = true;
                    onTileScroll();
                    scaleCanVisiblw = false;
                    mHandler.sendEmptyMessageDelayed(1, 1500);
                    break;
                default:
                    break;
            }
        }
    };
    private int cols;
    private int rows;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {

            case R.id.btn_next://座位图上的next
                if (LoginUtils.isLogin(CalrevexApp.getAppContext())) {
                    next("", "");
                } else {
                    Intent it = new Intent(mActivity, UserAccount2Activity.class);
                    startActivityForResult(it, SELECT_SEAT_REQ);
                    mActivity.overridePendingTransition(R.anim.push_top_in, 0);
                }
                break;
            case R.id.rl_total_price:
                if (mView.getVisibility() == View.VISIBLE) {
                    mArrowIcon.startAnimation(mAniArrowUp);
                    mView.startAnimation(mAniDateClose);
                    mAniDateClose.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mView.setVisibility(View.GONE);


                        }
                    });
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("SelectedSeatListClick", mDrama.dramaname + "收起");
                    AnalyticsTracker.onEvent(mActivity, "SelectedSeatList_Hide", map);
                } else {
                    mArrowIcon.startAnimation(mAniArrowDown);
                    mView.startAnimation(mAniDateOpen);
                    mAniDateOpen.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                            mView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }
                    });
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("SelectedSeatListClick", mDrama.dramaname + "展开");
                    AnalyticsTracker.onEvent(mActivity, "SelectedSeatList_Show", map);
                }
                break;
            case R.id.total_price_ly:
                if (LoginUtils.isLogin(CalrevexApp.getAppContext())) {
                    next("", "");
                } else {
                    Intent it = new Intent(mActivity, UserAccount2Activity.class);
                    startActivityForResult(it, SELECT_SEAT_REQ);
                    mActivity.overridePendingTransition(R.anim.push_top_in, 0);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Checks, in order, that a seat is selected, that no group is blocked in disQuantity and that
     * no type is unsellable. Then it builds the seat label and opens the order screen.
     */
    private void next(String slideCredential, String slideId) {
        if (mSeatView == null) return;
        if (mSeatView.getSelectedSeat().size() <= 0) {
            ToastUtils.showToast(CalrevexApp.getAppContext(), "请选择座位！");
        } else {

            final List<SeatViewShow.Seat> seats = mSeatView.getSelectedSeat();
            final StringBuffer sb = new StringBuffer();
            // Filled by the last computeMinTotalPrice run; the dialog lists the package sizes the
            // counts must fit.
            if (!disQuantity.isEmpty()) {

                PopupUtils.showSelectSeatDialog(mActivity, disQuantity, R.string.select_seat, new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(Object object) {
                    }
                }, false, false);
                return;
            }
            if (isExist) {
                ToastUtils.showToast(CalrevexApp.getAppContext(), "套票不支持零售，请重新选择座位！");
                return;
            }
            for (SeatViewShow.Seat seat : seats) {
                // Each pass overwrites the flag, so the value left is that of the last seat in the
                // list.
                if (checkPublic(seat.seattype)) {
                    isPublicTicket = true;
                } else {
                    isPublicTicket = false;
                }
                // Appends ",row:col" for each seat, giving ",5:3,5:4"; startactivity strips the
                // leading comma.
                sb.append("," + seat.row + ":" + seat.column);
            }
            if (isPublicTicket) {
                if (StringUtils.isNotEmpty(mGypMsg)) {
                    // When there is a notice text, the order screen opens only from the dialog's
                    // confirm button, and the analytics event below is not sent.
                    PopupUtils.showDialog(mActivity, "购票须知", mGypMsg, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(Object object) {
                            startactivity(sb, seats, totalPrice, isPublicTicket);
                        }
                    }, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(Object object) {
                        }
                    });
                    return;
                }
            }
            HashMap<String, String> anHashMap = new HashMap<>();
            // An openSeat value of "1" is reported as seat selection.
            anHashMap.put("NextStepButtonClick", mDrama.dramaname + "&" + (mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座")
                    + "&" + totalPrice);
            anHashMap.put("isSeat", mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座");
            anHashMap.put("slideCredential", slideCredential);
            anHashMap.put("slideId", slideId);
            AnalyticsTracker.onEvent(mActivity, "PlayItemList_NextStepButtonClick", anHashMap);
            startactivity(sb, seats, totalPrice, isPublicTicket);
        }
    }

    /**
     * Requires at least one seat in sb and a non-null mTheatreArea.
     */
    private void startactivity(StringBuffer sb, List<SeatViewShow.Seat> list, int totalPrice,
                               boolean isPublicTicket) {
        Intent it = new Intent(mActivity, ShowConfirmOrderActivity.class);
        // The check answer extras come from whichever of the two host activities this is; other
        // hosts send none.
        if (mActivity instanceof ShowSelectSeatActivity) {
            it.putExtra("check_answer", ((ShowSelectSeatActivity) mActivity).checkAnswer);
            it.putExtra("check_answer_id", ((ShowSelectSeatActivity) mActivity).checkAnswerId);
        } else if (mActivity instanceof SelectTicketsActivity) {
            it.putExtra("check_answer", ((SelectTicketsActivity) mActivity).verifyCode);
            it.putExtra("check_answer_id", ((SelectTicketsActivity) mActivity).verifyExtra);
        }
        // Drops the leading comma, so ",5:3,5:4" becomes "5:3,5:4".
        it.putExtra("seatlabel", sb.toString().substring(1));
        it.putExtra("discount_price", mUsedDiscount);
        it.putExtra("dramaplayitem", mDramaPlayItem);
        it.putExtra("areaid", mTheatreArea.areaid);
        it.putExtra("ticketnumber", list.size());
        it.putExtra("total_price", totalPrice);
        it.putExtra("PUBLICTICKET", isPublicTicket);
        if (mDrama != null) {
            it.putExtra("drama", mDrama);
        }
        it.putExtra("crmmsg", mCrmmsg);
        it.putExtra("gypmsg", mGypMsg);
        if (StringUtils.isNotEmpty(mRemarks)) {
            it.putExtra("remarks", mRemarks);
        }
        // Unless the order screen has already asked for a restart, the local timer is stopped and
        // the order screen is told to restart it.
        if (mSeatView.getSelectedSeat().size() >= 1) {
            if (!mIsRestartCountDown) {
                CountDownService.stopCountDown(mActivity);
                it.putExtra(RESTART_COUNT_DOWN, true);
            }
        }
        startActivityForResult(it, COUNT_DOWN_REQUEST_CODE);
    }

    /**
     * A flag of C, in any case, marks the seat type; unknown types count as not marked.
     */
    private boolean checkPublic(final String seattype) {
        for (Price p : mListSeatPrice) {
            if (p.seattype.equals(seattype)) {
                return p.flag.equalsIgnoreCase("C");
            }
        }
        return false;
    }

    /**
     * Returns 0 for an unknown seat type.
     */
    private int getSeatPrice(String seattype) {
        for (Price p : mListSeatPrice) {
            if (p.seattype.equals(seattype)) return Integer.valueOf(p.price);
        }
        return 0;
    }

    private int getSeatColor(String seattype) {
        for (Price p : mListSeatPrice) {
            if (p.seattype.equals(seattype)) return Integer.valueOf(p.color);
        }
        return 0;
    }

    /**
     * Prices the whole selection at single prices, plus one solution per bookable area discount.
     * It returns the lowest total and stores that solution's discount in mUsedDiscount.
     */
    private int computeTotalPrice() {
        // -2 is returned when no solution applies.
        int start = -2;
        List<PriceSolution> solutions = new ArrayList<>();
        mUsedDiscount = null;
        if (mSeatView == null) return 0;
        List<SeatViewShow.Seat> seats = mSeatView.getSelectedSeat();
        //单票
        PriceSolution single = new PriceSolution();
        List<Integer> prices = new ArrayList<>();
        int originPrice = 0;
        for (SeatViewShow.Seat seat : seats) {
            int price = getSeatPrice(seat.seattype);
            originPrice += price;
            prices.add(price);
            SeatPrice seatPrice = findSeatPriceBySeattype(seat.seattype);
            // Any package-only seat rules out the all-single solution.
            if (!seatPrice.isRetail()) {
                single.errorMessage = "套票不支持零售!";
            }
        }
        if (StringUtils.isEmpty(single.errorMessage)) {
            single.totalPrice = originPrice;
            solutions.add(single);
        }
        if (mTheatreArea != null) {
            for (DramaPlayDiscount d : mTheatreArea.dispriceList) {
                if (!d.isBook()) continue;
                PriceSolution solution = new PriceSolution();
                solution.discount = d;
                int oriPrice = Integer.valueOf(d.oriprice);
                int disCount = Integer.valueOf(d.quantity);
                DramaPlayPrice price = findPrice(d.disid);
                if (price == null) continue;
                int num = 0;
                for (SeatViewShow.Seat seat : seats) {
                    SeatPrice seatPrice = findSeatPriceBySeattype(seat.seattype);
                    if (price.priceid.equalsIgnoreCase(seatPrice.priceid)) {
                        num++;
                    } else if (!seatPrice.isRetail()) {
                        solution.errorMessage = "套票不支持零售!";
                        break;
                    }
                }
                if (StringUtils.isNotEmpty(solution.errorMessage)) continue;
                if (num >= disCount) {
                    int maxNumber = 0;
                    int buyMax = Integer.valueOf(d.maxbuy) * Integer.valueOf(d.quantity);
                    boolean switchUserCount = false;
                    String param = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "Area_Max");
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(param);
                        switchUserCount = jsonObject.getBoolean("area_max_open");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On this path a parse failure switches the cap on.
                        switchUserCount = true;
                    }
                    if (switchUserCount) {
                        maxNumber = num > buyMax ? buyMax : num;
                    } else {
                        maxNumber = num;
                    }
                    // Whole packages that fit in maxNumber; the rest of num is sold singly.
                    int disNumber = maxNumber / disCount;
                    int retailNumber = num - (disNumber * disCount);//零售数量
                    if (retailNumber > 0 && !price.isRetail()) {
                        solution.errorMessage = "套票不支持零售!";
                        continue;
                    }
                    // When the play item's separate flag is Y, leftover single tickets rule out
                    // this discount.
                    if (mDramaPlayItem.separate.equalsIgnoreCase("Y") && retailNumber > 0) continue;
                    if (disNumber > 0) {
                        int disPrice = Integer.valueOf(d.price);
                        // Each package saves its original cost minus its price. For 5 seats at 100
                        // and a 2-ticket package at 180 with oriprice 100, there are 2 packages
                        // and the total is 500 - 2 × (200 - 180) = 460.
                        int total = originPrice - disNumber * (oriPrice * disCount - disPrice);
                        solution.totalPrice = total;
                        solutions.add(solution);
                    }
                } else if (num > 0 && !price.isRetail()) {
                    solution.errorMessage = "套票不支持零售!";
                    continue;
                }
            }
        }
        if (solutions.size() > 0) {
            // The lowest total wins; on equal totals the earlier solution is kept.
            start = Integer.MAX_VALUE;
            for (PriceSolution solution : solutions) {
                if (solution.totalPrice < start) {
                    mUsedDiscount = solution.discount;
                    start = solution.totalPrice;
                }
            }
        }
        return start;
    }

    //最优化价格
    private PriceSolution computeMinTotalPrice() {
        if (mSeatView == null) return null;
        // Reset on every run. It is set only when a price has no bookable package and cannot be
        // sold singly; next() then refuses to go on.
        isExist = false;
        List<PriceSolution> solutions = new ArrayList<PriceSolution>();
        List<SeatViewShow.Seat> seats = mSeatView.getSelectedSeat();
        mUsedDiscount = null;
        HashMap<String, SeatTypeGroup> tn = new HashMap<>();
        HashMap<String, PriceSolution> stringPriceSolutionArray = new HashMap<>();
        // Seats are grouped by seat type in tn so each type is priced once with its count.
        // mLsSeatInfo rows keep the selection order, and the remove listener relies on that.
        for (SeatViewShow.Seat seat : seats) {
            SeatPrice seatPrice = findSeatPriceBySeattype(seat.seattype);
            SeatInfo info = new SeatInfo();
            if (mTheatreArea != null) {
                info.areaName = mTheatreArea.areaname;
            }
            info.seatAdd = seat.row + "排" + seat.column + "座";
            info.seatType = seat.seattype;
            info.price = String.valueOf(getSeatPrice(seat.seattype));
            info.color = String.valueOf(getSeatColor(seat.seattype));
            for (DramaPlayPrice area : mListPlayPriceOri) {
                if (!seatPrice.priceid.equalsIgnoreCase(area.priceid)) continue;
                // Fills a missing colour on the shared SeatPrice, which changes
                // mDramaPlayDetail.seatPriceList itself.
                if (StringUtils.isEmpty(seatPrice.color)) {
                    seatPrice.color = area.color;
                }
                info.remark = getDisRemark(area);
                break;
            }
            mLsSeatInfo.add(info);
            if (!tn.containsKey(seat.seattype)) {
                SeatTypeGroup s = new SeatTypeGroup();
                s.seatPrice = seatPrice;
                s.seatType = seat.seattype;
                s.typeCount = 1;
                tn.put(seat.seattype, s);
            } else {
                SeatTypeGroup group = tn.get(seat.seattype);
                group.typeCount++;
            }
        }
        // With no area discounts, each seat costs its own seat price, so the total equals the
        // original total.
        if (mTheatreArea == null || mTheatreArea.dispriceList == null || mTheatreArea.dispriceList.size() <= 0) {
            PriceSolution solution = new PriceSolution();
            List<Integer> prices = new ArrayList<>();
            int originPrice = 0;
            for (SeatViewShow.Seat seat : seats) {
                int price = getSeatPrice(seat.seattype);
                originPrice += price;
                prices.add(price);
                SeatPrice seatPrice = findSeatPriceBySeattype(seat.seattype);
            }
            solution.totalPrice = originPrice;
            solution.count = seats.size();
            solution.oriTotalPrice = originPrice;
            solutions.add(solution);
        } else {
            // 参与套票计算的张数，未匹配到套票时沿用上一次的值
            int number = 0;
            for (SeatTypeGroup g : tn.values()) {
                SeatPrice seatPrice = g.seatPrice;
                int seatNumber = g.typeCount;
                boolean canRetail = true;
                HashMap<String, StringBuilder> s = new HashMap<>();
                List<Integer> gp = new ArrayList<>();
                List<DramaPlayDiscount> sd = new ArrayList<>();
                DramaPlayPrice price = findPriceFormPriceId(seatPrice.priceid);
                boolean hasPrice = false;
                // A price without packages is charged its seat price for every seat of the type.
                if (price == null || price.dispriceList == null || price.dispriceList.size() <= 0) {
                    PriceSolution solution = new PriceSolution();

                    solution.totalPrice = Integer.valueOf(seatPrice.price) * seatNumber;
                    solution.count = seatNumber;
                    solution.oriTotalPrice = Integer.valueOf(seatPrice.price) * seatNumber;
                    solutions.add(solution);
                } else {
                    // Each area discount is paired with the same disid in the price's own list. gp
                    // takes the package size from the area entry and sd takes the matching price
                    // entry, index for index.
                    for (DramaPlayDiscount d : mTheatreArea.dispriceList) {
                        PriceSolution solution = new PriceSolution();
                        solution.discount = d;
                        int oriPrice = Integer.valueOf(d.oriprice);
                        int disCount = Integer.valueOf(d.quantity);
                        int disPrice = Integer.valueOf(d.price);
                        for (DramaPlayDiscount dd : price.dispriceList) {
                            if (!dd.isBook()) continue;
                            // This is set by any bookable package of the price, before the disid
                            // test. So a price with bookable packages never also gets the plain
                            // single-price solution below.
                            hasPrice = true;
                            if (!dd.disid.equalsIgnoreCase(d.disid)) continue;
                            // The cap in tickets is the package limit times its size; maxbuy 3
                            // with quantity 2 allows 6.
                            int buyMax = Integer.valueOf(d.maxbuy) * Integer.valueOf(d.quantity);
                            boolean switchUserCount = false;
                            // The online parameter Area_Max switches the cap on. If its JSON
                            // cannot be parsed, the cap stays off on this path.
                            String param = OnlineConfigAgent.getInstance().getConfigParams(mActivity, "Area_Max");
                            try {
                                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(param);
                                switchUserCount = jsonObject.getBoolean("area_max_open");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                switchUserCount = false;
                            }
                            if (switchUserCount) {
                                number = seatNumber > buyMax ? buyMax : seatNumber;
                                // With the cap on, the seat view limit follows it. Only the last
                                // seat in the selected list is dropped, one seat per pass.
                                mSeatView.setMaxSeat(buyMax);
                                if (mSeatView.getSelectedSeat().size() > buyMax) {
                                    SeatViewShow.Seat removeSeat = mSeatView.getSelectedSeat().get(mSeatView.getSelectedSeat().size() - 1);
                                    mSeatView.removeSeat(removeSeat.i, removeSeat.j);
                                }
                            } else {
                                number = seatNumber;
                            }
                            gp.add(disCount);
                            sd.add(dd);
                        }
                    }
                    if (hasPrice || !price.isRetail()) {
                    } else {
                        PriceSolution solution = new PriceSolution();

                        solution.totalPrice = Integer.valueOf(seatPrice.price) * seatNumber;
                        solution.count = seatNumber;
                        solution.oriTotalPrice = Integer.valueOf(seatPrice.price) * seatNumber;
                        solutions.add(solution);
                    }
                    // A price that is not retail and has no bookable package cannot be bought from
                    // this screen at all.
                    if (!hasPrice && !price.isRetail()) {
                        isExist = true;
                    }
                }
                // A group without a known price is treated as sold singly.
                List<List<Integer>> con = divide(number, gp, price != null ? price.isRetail() : true);
                for (int i = 0; i < con.size(); i++) {
                    List<Integer> logs = con.get(i);
                    boolean containsRetail = false;
                    int retail = 0;
                    int p = 0;
                    for (int j = 0; j < logs.size(); j++) {
                        int log = logs.get(j);
                        if (log < 0) {
                            retail = Math.abs(log);
                            containsRetail = true;
                            p = j;
                        }
                    }
                    if (containsRetail) {
                        // p is an int, so this removes the negative entry by index. That leaves
                        // logs aligned with sd again.
                        logs.remove(p);
                    }
                    int total = 0;
                    for (int j = 0; j < logs.size(); j++) {
                        int countNumber = logs.get(j);
                        // For 3 seats at 100 with a 2-ticket package at 180, the combination
                        // [1,-1] costs 180 + 100 = 280 against an original 300.
                        total += Integer.valueOf(sd.get(j).price) * countNumber;
                    }
                    if (containsRetail) {
                        total += Integer.valueOf(price.price) * retail;
                    }
                    PriceSolution solution = new PriceSolution();

                    solution.totalPrice = total;
                    solution.count = number;
                    solution.priceId = price.priceid;
                    solution.oriTotalPrice = Integer.valueOf(seatPrice.price) * g.typeCount;
                    // Only the cheapest combination per price id is kept.
                    if (stringPriceSolutionArray.containsKey(price.priceid)) {
                        if (stringPriceSolutionArray.get(price.priceid).totalPrice > total) {
                            stringPriceSolutionArray.put(price.priceid, solution);
                        }
                    } else {
                        stringPriceSolutionArray.put(price.priceid, solution);
                    }
                }
                // No combination for a price that cannot be sold singly means the count fits no
                // package size. Its sizes go into disQuantity so next() can show them.
                if (con.size() == 0 && price != null && !price.isRetail() && sd.size() > 0) {
                    canRetail = false;
                }

                if (!canRetail) {
                    ToastUtils.showToast(CalrevexApp.getAppContext(), "套票不支持零售!");
                    disQuantity.put(seatPrice, gp);
                } else {
                    if (disQuantity.containsKey(seatPrice)) {
                        disQuantity.remove(seatPrice);
                    }
                }
            }
            if (stringPriceSolutionArray.values() != null && stringPriceSolutionArray.values().size() > 0) {
                solutions.addAll(stringPriceSolutionArray.values());
            }
        }
        if (solutions.size() > 0) {
            PriceSolution price = new PriceSolution();
            // A single solution is returned as it is, keeping its discount and price id. Several
            // solutions are summed into a new one that carries neither.
            if (solutions.size() == 1) {
                price = solutions.get(0);
            } else {
                for (PriceSolution solution : solutions) {
                    price.totalPrice += solution.totalPrice;
                    price.count += solution.count;
                    price.oriTotalPrice += solution.oriTotalPrice;
                }
            }
            return price;
        }
        return null;
    }

    /**
     * 列出 n 张票按 list 中各套票张数拆分的所有组合，负数表示零售的张数
     */
    private static List<List<Integer>> divide(int n, List<Integer> list, boolean canRetail) {

        // For n=5 and list=[2,3] with retail allowed, the result is [0,1,-2], [1,1] and [2,-1]. A
        // negative entry only ever comes from the last size, so it always sits at the end. Every
        // size must be positive, because n is divided by each one.
        List<List<Integer>> container = new ArrayList<List<Integer>>();
        // With no package sizes there are no combinations, so the caller adds no package solution
        // for the group.
        if (list.size() == 0) return container;
        if (list.size() > 1) {
            int di = list.get(0);
            for (int i = 0, t = n / di; i <= t; i++) {
                List<List<Integer>> comein;
                // If the later sizes cannot absorb the remainder, this count for the first size is
                // dropped.
                if ((comein = divide(n - di * i, list.subList(1, list.size()), canRetail)).isEmpty())
                    continue;
                for (List<Integer> c : comein) {
                    List<Integer> aLine = new ArrayList<>();
                    aLine.add(i);
                    aLine.addAll(c);
                    container.add(aLine);
                }
            }
        } else {
            int di = list.get(0);

            // A divisible remainder goes entirely to the last size. This includes zero tickets
            // when n is 0.
            if (n % di == 0) // 可以整除
            {
                ArrayList<Integer> l = new ArrayList<>();
                l.add(n / di);
                container.add(l);

            } else if (canRetail && n < di) {
                ArrayList<Integer> l = new ArrayList<>();
                l.add(-n);
                container.add(l);
            } else if (canRetail && n > di) {
                ArrayList<Integer> l = new ArrayList<>();
                l.add(n / di);
                l.add(-n % di);
                container.add(l);
            }
        }
        return container;
    }

    /**
     * One way of paying: totalPrice after packages, oriTotalPrice at single prices, and count
     * tickets. computeTotalPrice skips any solution with an errorMessage.
     */
    class PriceSolution {
        int totalPrice;
        int count;
        int oriTotalPrice;
        String priceId;
        String errorMessage;
        DramaPlayDiscount discount;
    }

    /**
     * Builds the remark for one seat row. For 100 seats with a bookable 2-ticket package at 180
     * that are also sold singly, it gives "2张立减20元  ". Package-only sizes 2 and 3 give "2张或3张成套票".
     * After " | " comes the theatre price if it is higher, otherwise the remark.
     */
    private String getDisRemark(DramaPlayPrice price) {
        String areName = price.areaname;
        String remarkStr = price.remark;
        boolean mixFlag = false;
        if (Integer.valueOf(price.theatreprice) > Integer.valueOf(price.price)) {
            mixFlag = true;
        }
        // Without discounts the result is the theatre price, the remark, or "¥120 | remark" when
        // both apply.
        if (price.discount == null && (price.dispriceList == null || price.dispriceList.size() == 0)) {
            StringBuilder sb = new StringBuilder();
            if (StringUtils.isNotEmpty("")) {
                sb.append("");
            }
            if (mixFlag) {
                if (StringUtils.isNotEmpty("")) {
                    sb.append(" | ");
                }
                sb.append("¥" + price.theatreprice);
            }
            if (StringUtils.isNotEmpty(remarkStr)) {
                if (!StringUtils.isNotEmpty("")) {
                    if (mixFlag) {
                        sb.append(" | ");
                    }
                }
                if (!StringUtils.isNotEmpty("") || !mixFlag) {
                    sb.append(remarkStr);
                }
            }
            if (StringUtils.isNotEmpty(sb.toString())) {
                return sb.toString();
            }
        } else {
            StringBuilder sb = new StringBuilder();
            if (price != null && price.dispriceList != null && price.dispriceList.size() > 0) {
                for (int i = 0; i < price.dispriceList.size(); i++) {
                    DramaPlayDiscount discount = price.dispriceList.get(i);
                    // The saving per package is the single price times the quantity minus the
                    // package price.
                    int reduce = Integer.valueOf(price.price) * Integer.valueOf(discount.quantity) - Integer.valueOf(discount.price);
                    if (price.isRetail() && discount.isBook()) {
                        sb.append(discount.quantity + "张立减" + reduce + "元  ");
                    } else {
                        if (!price.isRetail() && discount.isBook()) {
                            sb.append(discount.quantity + "张或");
                        }
                    }
                }
                if (!price.isRetail() && StringUtils2.notEmpty(sb.toString())) {
                    // Replaces the trailing "张或" joiner with "张成套票".
                    int index = sb.lastIndexOf("张或");
                    sb.delete(index, index + 2);
                    sb.append("张成套票");
                }
            }
            if (StringUtils2.notEmpty(sb.toString())) {
                sb.append(" | ");
            }
            if (StringUtils.isNotEmpty("")) {
                sb.append("");
            } else if (mixFlag) {
                sb.append("¥" + price.theatreprice);
            } else {
                if (StringUtils.isNotEmpty(remarkStr)) {
                    sb.append(remarkStr);
                }
            }
            if (StringUtils.isNotEmpty(sb.toString())) {
                return sb.toString();
            }
        }

        return "";
    }

    /**
     * One entry per distinct seat type in the selection, with how many of its seats are selected.
     */
    class SeatTypeGroup {
        SeatPrice seatPrice;
        int typeCount;
        String seatType;
    }

    /**
     * Appends to mListPlayPriceOri without clearing it.
     */
    private void getAllPrice() {
        for (DramaPlayPrice area : mListPrice) {
            if (area.discount == null) {
                mListPlayPriceOri.add(area);
            }
        }
    }

    /**
     * Returns null when the type is absent. The pricing code dereferences the result, so every
     * selected seat type must appear in seatPriceList.
     */
    private SeatPrice findSeatPriceBySeattype(String seattype) {
        for (SeatPrice price : mDramaPlayDetail.seatPriceList) {
            if (price.seattype.equals(seattype)) return price;
        }
        return null;
    }

    /**
     * Finds the plain price entry that owns a discount id.
     */
    private DramaPlayPrice findPrice(String disid) {
        for (DramaPlayPrice area : mListPlayPriceOri) {
            if (area.dispriceList != null && area.dispriceList.size() > 0) {
                for (int i = 0; i < area.dispriceList.size(); i++) {
                    if (area.dispriceList.get(i).disid.equals(disid)) return area;
                }
            }
        }
        return null;
    }

    private DramaPlayPrice findPriceFormPriceId(String priceid) {
        for (DramaPlayPrice area : mListPlayPriceOri) {
            if (area.priceid.equalsIgnoreCase(priceid)) return area;
        }
        return null;
    }

    /**
     * True only if a legend entry with this price is both retail and bookable.
     */
    private boolean isRetail(int price) {
        for (DramaPlayPrice area : mListPlayPrice) {
            if (Integer.valueOf(area.price) == price) {
                if (area.isRetail() && area.isBook()) return true;
            }
        }
        return false;
    }

    /**
     * Nothing loads without an area; results arrive through the onLoadSeatInfo callbacks.
     */
    private void getSeatInfo() {
        if (mTheatreArea != null) {
            AreaLoader.loadSeatInfo(TAG, mDramaPlayItem.dpid, mTheatreArea.areaid, this);
        }
    }

    @Override
    public void onComplete(int width, int height) {
        // Only the first draw after setSeatView triggers centring. It waits 500 ms and carries the
        // size in arg1 and arg2.
        if (mFirstTime) {
            Message msg = mHandler.obtainMessage(3);
            msg.arg1 = width;
            msg.arg2 = height;
            mHandler.sendMessageDelayed(msg, 500);
            mFirstTime = false;
        }
    }

    private void animSeat(int scroolx) {
        // ObjectAnimator calls setSeatLoc by reflection from the property name "seatLoc", so that
        // public setter must keep its name.
        ObjectAnimator animator = ObjectAnimator.ofObject(this, "seatLoc",
                new PointEvaluator(), new SeatPoint(0, 0), new SeatPoint(
                        scroolx, 0));
        animator.setDuration(1000);
        animator.start();
        // Runs when the 1000 ms animation ends, so the overview shows the final position.
        mHandler.sendEmptyMessageDelayed(4, 1000);
    }

    class PointEvaluator implements TypeEvaluator<SeatPoint> {

        private PointEvaluator() {
        }

        @Override
        public SeatPoint evaluate(float fraction, SeatPoint startValue,
                                  SeatPoint endValue) {
            // Linear interpolation; the float constructor truncates to whole pixels.
            return new SeatPoint(startValue.getX() + (endValue.getX() - startValue.getX()) * fraction, startValue.getY() + (endValue.getY()
                    - startValue.getY()) * fraction);
        }
    }

    class SeatPoint {
        public SeatPoint(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public SeatPoint(float x, float y) {
            this.x = (int) x;
            this.y = (int) y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int x;
        public int y;
    }

    /**
     * The animation only changes x; y stays 0.
     */
    public void setSeatLoc(SeatPoint loc) {
        mHorizontalScrollView.smoothScrollTo(loc.x, loc.y);
    }

    private void showAreaPreview() {
        mIvAreaPreview.setVisibility(View.VISIBLE);
        mIvAreaPreview.startAnimation(mAniShowArea);
    }

    private void hideAreaPreview() {
        mIvAreaPreview.startAnimation(mAniHideArea);
        mAniHideArea.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvAreaPreview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Expects "#RRGGBB": the first character is dropped and full alpha is forced, so "#FF8800"
     * gives 0xFFFF8800. Anything that is not hex after the first character throws
     * NumberFormatException.
     */
    private int parseColor(String robColor) {
        int color = Integer.parseInt(robColor.substring(1), 16);
        return 0xff000000 | color;
    }

    /**
     * True for entries of another area, or ones already in mListPlayPrice by equals, so initPrice
     * skips them. Without a current area only duplicates are skipped.
     */
    private boolean isExist(DramaPlayPrice playPrice) {
        if (mTheatreArea != null) {
            if (!playPrice.areaid.equalsIgnoreCase(mTheatreArea.areaid)) {
                return true;
            }
        }
        for (DramaPlayPrice prices : mListPlayPrice) {
            if (prices.equals(playPrice)) return true;
        }
        return false;
    }

    /**
     * Rebuilds mListPrice with discounted entries first, then plain ones, each group in
     * DramaPlayPrice's own ordering.
     */
    private void sortPrice() {
        List<DramaPlayPrice> normal = new ArrayList<>();
        List<DramaPlayPrice> diPrices = new ArrayList<>();
        for (DramaPlayPrice price : mListPrice) {
            if (price.discount != null) {
                diPrices.add(price);
            } else {
                normal.add(price);
            }
        }
        Collections.sort(normal);
        Collections.sort(diPrices);
        mListPrice.clear();
        mListPrice.addAll(diPrices);
        mListPrice.addAll(normal);
    }

    /**
     * Maps each price key to the area ids that use it, with no id repeated per key. The key is the
     * plain price, or package price X quantity for a discount, such as "180X2".
     */
    private void collectArea() {
        for (DramaPlayPrice price : mListPrice) {
            String seatPrice = "0";
            if (price.discount == null) {
                seatPrice = price.price;
            } else {
                seatPrice = price.discount.price + "X" + price.discount.quantity;
            }
            ArrayList<String> areas = mMapArea.get(seatPrice);
            if (areas == null) {
                ArrayList<String> areaIds = new ArrayList<>();
                areaIds.add(price.areaid);
                mMapArea.put(seatPrice, areaIds);
            } else {
                if (!areas.contains(price.areaid)) {
                    areas.add(price.areaid);
                }
            }
        }
    }

    /**
     * Entries that share a price id share a colour, which is also copied to their discount.
     * Entries still without a colour take the next one from AppConstants.SEAT_COLORS, wrapping
     * around. The index only moves when a colour is assigned.
     */
    private void checkSeatColor() {
        int len = AppConstants.SEAT_COLORS.length;
        int i = 0;
        List<DramaPlayPrice> existPriceList = new ArrayList<>();
        for (int j = 0; j < mListPrice.size(); j++) {
            DramaPlayPrice price = mListPrice.get(j);
            if (existPriceList.size() > 0) {
                for (int k = 0; k < existPriceList.size(); k++) {
                    if (price.priceid.equalsIgnoreCase(existPriceList.get(k).priceid)) {
                        price.color = existPriceList.get(k).color;
                        if (price.discount != null) {
                            price.discount.color = existPriceList.get(k).color;
                        }
                        break;
                    }
                }
            }
            if (StringUtils.isEmpty(price.color)) {
                price.color = AppConstants.SEAT_COLORS[i % len];
                i++;
            }
            existPriceList.add(price);
        }

    }

    /**
     * The five-minute timer starts when the first seat is added. It stops once the selection is
     * empty, which also clears mIsRestartCountDown.
     */
    private void initCountDown(boolean isAdd) {
        if (isAdd && !mSeatView.getSelectedSeat().isEmpty() && mSeatView.getSelectedSeat().size() == 1) {
            CountDownService.startCountDown(mActivity, FIVE_MINUTES_TIME);
            Log.i(TAG, "start service");
        } else if (mSeatView.getSelectedSeat().isEmpty() || mSeatView.getSelectedSeat().size() == 0) {
            CountDownService.stopCountDown(mActivity);
            mIsRestartCountDown = false;
            Log.i(TAG, "stop service");
        }
    }

    /**
     * end_count_down clears the selection and shows the timeout dialog; show_count_down only logs
     * the remaining time.
     */
    private BroadcastReceiver countDownReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "show_count_down":
                    long countTime = intent.getLongExtra("get_count_time", 0);
                    Log.i(TAG, "countTime ------------" + countTime);
                    break;
                case "end_count_down":
                    Log.i(TAG, "倒计时结束-------------");
                    updateSeatInfo();
                    PopupUtils.showTimeOverDialog(mActivity, R.string.over, R.string.select_seat_time_over,
                            new TimerOverDialog.OnViewClickListener() {

                                @Override
                                public void onClick() {
                                    Log.i(TAG, "i know i know");
                                    doUmengCustomEvent("SelectSeatOverTimeKnow", getActivity().getString(R.string.select_seat_know));
                                }
                            }, false, false);
                    doUmengCustomEvent("SelectSeatOverTimeShowDialog", getActivity().getString(R.string.select_seat_show_dialog));
                    break;
                default:
                    break;
            }
        }
    };

    public static IntentFilter registerFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("end_count_down");
        filter.addAction("show_count_down");
        return filter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order screen reports whether it restarted the timer and may ask for the selection to
        // be cleared.
        if (requestCode == COUNT_DOWN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mIsRestartCountDown = data.getBooleanExtra(IS_RESTART_COUNT_DOWN, false);
                if (data.getBooleanExtra("clear_seat", false)) {
                    updateSeatInfo();
                }
                Log.i(TAG, "result -------------------" + mIsRestartCountDown);
            }
        }
    }

    private void updateSeatInfo() {
        // The empty list runs the panel close animation and zero totals before the seat view is
        // cleared.
        initData(new ArrayList<SeatViewShow.Seat>(), true);
        mSeatView.clearSeat();
    }

    /**
     * Joins "row:col" with commas, giving "5:3,5:4". It needs a selected seat: on an empty
     * selection the substring ends at -1 and throws.
     */
    private String generateSeatString() {
        StringBuffer sb = new StringBuffer();
        int size = mSeatView.getSelectedSeat().size();
        for (int i = 0; i < size; i++) {
            SeatViewShow.Seat seat = mSeatView.getSelectedSeat().get(i);
            sb.append(seat.row).append(":").append(seat.column).append(",");
        }
        return sb.toString().substring(0, sb.length() - 1);
    }
}
