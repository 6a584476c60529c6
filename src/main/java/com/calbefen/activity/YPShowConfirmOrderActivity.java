package com.calbefen.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.base.BaseActivity;
import com.calbefen.bridge.AppContextHolder;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.chooseseat.lock.YPShowLockSeatFragment;
import com.calbefen.fragment.DramaQuestionFragment;
import com.calbefen.model.AddAddressRequest;
import com.calbefen.model.MYAllRegion;
import com.calbefen.model.MemberAddress;
import com.calbefen.model.YPAddressInfo;
import com.calbefen.model.pay.MYCoupon;
import com.calbefen.model.pay.MYPointCard;
import com.calbefen.model.pay.MYPointCardForOrder;
import com.calbefen.model.pay.MYPrePayInfo;
import com.calbefen.model.pay.YPBuyItemInfo;
import com.calbefen.model.pay.YPOrderBonus;
import com.calbefen.model.show.MYSaveRealNameUser;
import com.calbefen.model.show.MYShowFetchTicketMethod;
import com.calbefen.model.show.MYShowOrderWrapper;
import com.calbefen.model.show.MYShowSeatsLockResponse;
import com.calbefen.model.show.ReserveOrderRequest;
import com.calbefen.model.show.YPIdentitiesBean;
import com.calbefen.model.show.YPShowSeat;
import com.calbefen.model.show.YPShowSeatsWrapper;
import com.calbefen.model.show.YPShowsArea;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.net.FingerprintHolder;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.net.model.Result;
import com.calbefen.util.StringUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.UserManager;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.AlertDialogHelper;
import com.calbefen.util.KeyboardUtil;
import com.calbefen.util.AppInfoUtils;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.view.ClearEditText;
import com.calbefen.view.EllipsizingTextView;
import com.calbefen.view.PinkActionBar;
import com.calbefen.view.popup.CityDialog;
import com.calrevex.views.popup.PopupUtils;
import com.calbefen.view.popup.SelectCouponDialog;
import com.google.gson.Gson;
import com.drarevel.account.UserCenter;
import com.drarevel.account.ValidateSmsActivity;
import com.drarevel.account.net.MYResponseBase;
import com.drarevel.android.pay.cashier.CashierLauncher;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class YPShowConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    public static final int ANIM_TIME = 500;
    public static final String SHOW_ITEM_TYPE_UN_SEAT = "SHOW_ITEM_TYPE_UN_SEAT";
    public static final String SHOW_ITEM_INFO = "SHOW_ITEM_INFO";
    public static final String SHOW_ITEM_MODEL = "SHOW_ITEM_MODEL";
    public static final String SHOW_SELECTED_TICKET_INFO = "SHOW_SELECTED_TICKET_INFO";
    public static final String SHOW_SELECTED_AREA = "SHOW_SELECTED_AREA";
    public static final String SHOW_LOCK_SEAT = "SHOW_LOCK_SEAT";
    public static final String SHOW_SELECTED_SEATS = "SHOW_SELECTED_SEATS";
    public static final String TP_ID = "";
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String SALE_LABLE = "SALE_LABLE";
    public static final String SHOW_OPTIMAL_PRICE_RESULT = "SHOW_OPTIMAL_PRICE_RESULT";
    public static final String SHOW_BUY_TICKET_ADDRESS = "SHOW_BUY_TICKET_ADDRESS";
    public static final String LEFT_TIME_COUNT = "LEFT_TIME_COUNT";

    public final static String REQUEST_RESULT_CODE_301 = "301";
    public final static String REQUEST_RESULT_CODE_302 = "302";
    public static final String REQUEST_RESULT_CODE_303 = "303";
    public static final String SERVER_RISK_CODE = "3012";
    public static final String NEED_QUESTION_CODE = "2100";

    public static final String IS_SET = "IS_SET";

    public static final float MARGIN_DP_TO_PX = 20f;
    public static final int NAME_MAX_LENGTH = 15;
    public static final int ROTATION_X = 180;
    public static final int PAY_COUNT_SMALL_TEXT_SIZE = 11;
    public static final int PAY_COUNT_TEXT_SIZE = 20;

    public CityDialog cityDialog;
    public CityDialog mDialog;
    public int mRealBuyCount;

    /**
     * 实名制多人购票身份信息
     */
    public HashMap<String, String> idMap;
    /**
     * 所有的配送方式列表
     */
    public List<ExpressType> expressTypes;

    public enum ExpressType {
        TYPE_SELF(1),
        TYPE_EXPRESS(2),
        TYPE_ELECTRONIC(4),
        TYPE_E_REDEEM(5),
        TYPE_NAME_MOBILE_REDEEM(7);

        public int code;

        ExpressType(int code) {
            this.code = code;
        }
    }

    public PinkActionBar mTitleBar;
    public RelativeLayout mTIcketTypeManager;
    public View mRlCareToastView;
    public EllipsizingTextView mCareForToast;
    public ImageView mIvToastCount;
    public View mRemarkManager;
    public TextView mRemarkMsg;
    public TextView mCountTimeView;
    public TextView mShowDate;
    public TextView mShowVenueName;
    public TextView mTicketTypeName;
    public TextView mTvNumberOrSeat;
    public TextView mTVSeatInfo;
    public LinearLayout mNameMobileGetTicketManager;
    public LinearLayout mExpressManager;
    public LinearLayout mDigitalManager;
    public LinearLayout mSelfGetTicketManager;
    public LinearLayout mGetTicketManager;
    public View mNameMobileGetTicketLine;
    public View mExpressLine;
    public View mDigitalLine;
    public View mSelfGetTicketLine;
    public View mGetTicketLine;
    public LinearLayout mExpressPanel;
    public LinearLayout mDigitalPanel;
    public ClearEditText mDigitalPhone;
    public ClearEditText mDigitalEditName;
    public View mDigitalPhoneLine;
    public TextView mDigitalPhoneWarningMsg;
    public RelativeLayout mExpressDetail;
    public TextView mExpressUserName;
    public TextView mExpressUserPhone;
    public TextView mExpressUserAddress;
    public LinearLayout mExpressNone;
    public TextView mExpressAddName;
    public TextView mExpressAddPhone;
    public TextView mClickAddAddrsDialog;
    public TextView mExpressProvince;
    public EditText mExpressAddAddress;
    public View mExpressRemarkManager;
    public TextView mExpressRemarkMsg;
    public LinearLayout mRealNameListView;

    public TextView mTotalPrice;
    public TextView mExpressName;
    public TextView mDigitalName;
    public TextView mNameMobileGetTicketName;
    public TextView mSelfGetTicketName;
    public TextView mGetTicketName;

    public TextView mFee;
    public TextView mOrderTotalPrice;
    public TextView mCoupon;
    public TextView mPointCard;
    public View mFeeDivider;
    public View mFeeRl;
    public RelativeLayout mCouponRl;
    public RelativeLayout mPointCardRl;
    public TextView mBtnPay;
    public TextView mBuyTicketRemark;
    public ImageView mNameMobileGetTicketIcon;
    public ImageView mExpressIcon;
    public ImageView mDigitalIcon;
    public ImageView mSelfGetTicketIcon;
    public ImageView mGetTicketIcon;
    public TextView mAddRealNameUser;
    public TextView mRealNameUserNum;

    public BigDecimal mOrderPrice;
    public BigDecimal mCurrentFee = new BigDecimal(0);
    public BigDecimal mExpressPrice;
    public BigDecimal mCouponPrice = new BigDecimal(0);
    public BigDecimal mPointCardPrice = new BigDecimal(0);

    public YPBuyItemInfo mBuyItemInfo;
    public YPShowsItem mSelectedItem;
    public List<YPShowSeatsWrapper.OptimalPriceResult> mOptimalPriceResultList;
    public ArrayList<String> mTicketInfoList;
    public String mSeatTicketInfo = "";
    public String mUnSeatTicketInfo = "";
    public YPOrderBonus mSelectedCoupon;
    public MYCoupon mMYCouponSelected;
    public int canUseCardCount = 0;
    public MYPointCard mMYPointCardSelected;
    public boolean mIsUnSeat;
    public boolean isSet;
    public PaymentCountDownTimer mTimeCount;
    public YPAddressInfo mSelectedAddress;

    public AddAddressRequest mAddAddressRequest;
    public String mAddressId;
    public boolean isGetAddress = false;
    public boolean isAddAddress;
    public List<MYSaveRealNameUser> mRealNameUserList = new ArrayList<>();
    public int color_520;
    public int color_999;
    public long mCountTimeMillis;
    public ExpressType mCurrentExpressType;
    public ExpressType currentExpress;
    public MYShowFetchTicketMethod mCurrentMYShowFetchTicketMethod;
    public int mCurrentFetchTicketWayId;
    // record couponPoint when choose coupon/pointcard
    public boolean canPointCardClickable = true;
    public boolean isCouponAvailable = false;
    public CompositeSubscription mSubscription = new CompositeSubscription();
    public ReserveOrderRequest orderRequest;
    public Handler mHandler;
    public MYAllRegion.SimpleRegion mProvinces, mCities, mYPDistrict;
    public String provinceid = "";
    public String cityid = "";
    public String countyid = "";
    public int mTpId, mCategoryId;
    public MYShowSeatsLockResponse mShowSeatsLockResponse;
    public List<YPShowSeat> mSelectedSeats;
    public String mSaleLabel;

    public MYAllRegion mAllRegion;
    public String orderId;
    public MYPrePayInfo mMyPrePayInfo;

    public LinearLayout mMYRealNameUserView;

    public HashMap<Integer, String> mapDelivery;

    public CityDialog.OnConfirmClickListener dialogListener = new CityDialog.OnConfirmClickListener() {

        @Override
        public void onClick(String province, String city, String county) {
            mExpressProvince.setText(province + "-" + city + "-" + county);
            cityDialog.cancel();
            if (StringUtils.isNotEmpty(province) && StringUtils
                    .isNotEmpty(city) && StringUtils.isNotEmpty(county)) {
                mClickAddAddrsDialog.setVisibility(View.GONE);
                mExpressProvince.setVisibility(View.VISIBLE);
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(province).append("-").append(city)
                        .append("-").append(county);
                mExpressProvince.setText(stringBuffer.toString());
            } else {
                mClickAddAddrsDialog.setVisibility(View.VISIBLE);
                mExpressProvince.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClickCity(MYAllRegion.SimpleRegion province, MYAllRegion.SimpleRegion city, MYAllRegion.SimpleRegion county) {
            cityid = city.value;
            provinceid = province.value;
            countyid = county.value;
            mProvinces = province;
            mCities = city;
            mYPDistrict = county;

        }
    };
    public YPShowsArea mArea;


    public static void launch(Context activity, boolean isUnSeat, YPShowsItem showsItem,
                              YPBuyItemInfo buyItemInfo, int tpId, int categoryId, String saleLabel, boolean isSet) {
        Intent intent = new Intent(activity, YPShowConfirmOrderActivity.class);
        intent.putExtra(SHOW_ITEM_TYPE_UN_SEAT, isUnSeat);
        intent.putExtra(SHOW_ITEM_INFO, showsItem);
        intent.putExtra(SHOW_ITEM_MODEL, buyItemInfo);
        intent.putExtra(TP_ID, tpId);
        intent.putExtra(CATEGORY_ID, categoryId);
        intent.putExtra(SALE_LABLE, saleLabel);
        intent.putExtra(IS_SET, isSet);
        activity.startActivity(intent);
    }

    public static void launchForResult(YPShowLockSeatFragment fragment, boolean isUnSeat,
                                       YPShowsItem showsItem, ArrayList<String> ticketInfo, YPBuyItemInfo buyItemInfo,
                                       List<YPShowSeat> seats, YPShowsArea area, MYShowSeatsLockResponse showSeatsLockResponse,
                                       int tpId, int categoryId, String saleLabel, List<YPShowSeatsWrapper.OptimalPriceResult> optimalPriceResults) {
        Context activity = fragment.getContext();
        if (null == activity) return;
        Intent intent = new Intent(activity, YPShowConfirmOrderActivity.class);
        intent.putExtra(SHOW_ITEM_TYPE_UN_SEAT, isUnSeat);
        intent.putExtra(SHOW_ITEM_INFO, showsItem);
        intent.putExtra(SHOW_SELECTED_TICKET_INFO, ticketInfo);
        intent.putExtra(SHOW_ITEM_MODEL, buyItemInfo);
        intent.putExtra(SHOW_SELECTED_AREA, area);
        intent.putExtra(SHOW_LOCK_SEAT, showSeatsLockResponse);
        intent.putExtra(SHOW_SELECTED_SEATS, (Serializable) seats);
        intent.putExtra(TP_ID, tpId);
        intent.putExtra(CATEGORY_ID, categoryId);
        intent.putExtra(SALE_LABLE, saleLabel);
        intent.putExtra(SHOW_OPTIMAL_PRICE_RESULT, (Serializable) optimalPriceResults);
        fragment.startActivityForResult(intent, 987);
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        color_520 = Color.parseColor("");
        color_999 = Color.parseColor("");
        getAllRegion();
        mBuyItemInfo = (YPBuyItemInfo) getIntent().getSerializableExtra(SHOW_ITEM_MODEL);
        mSelectedItem = (YPShowsItem) getIntent().getSerializableExtra(SHOW_ITEM_INFO);
        mIsUnSeat = getIntent().getBooleanExtra(SHOW_ITEM_TYPE_UN_SEAT, false);
        isSet = getIntent().getBooleanExtra(IS_SET, false);
        mTicketInfoList = (ArrayList<String>) getIntent().getSerializableExtra(SHOW_SELECTED_TICKET_INFO);
        mArea = (YPShowsArea) getIntent().getSerializableExtra(SHOW_SELECTED_AREA);
        mShowSeatsLockResponse = (MYShowSeatsLockResponse) getIntent().getSerializableExtra(SHOW_LOCK_SEAT);
        mSelectedSeats = (List<YPShowSeat>) getIntent().getSerializableExtra(SHOW_SELECTED_SEATS);
        mTpId = getIntent().getIntExtra(TP_ID, 0);
        mCategoryId = getIntent().getIntExtra(CATEGORY_ID, 0);
        mSaleLabel = getIntent().getStringExtra(SALE_LABLE);
        mOptimalPriceResultList = (List<YPShowSeatsWrapper.OptimalPriceResult>) getIntent().getSerializableExtra(SHOW_OPTIMAL_PRICE_RESULT);

        isCouponAvailable = false;
        if (mSelectedItem != null && mBuyItemInfo != null)
            getCoupon("" + mSelectedItem.performanceId, Integer.toString(mCategoryId),
                    Integer.toString(mCategoryId), "1", "" + mBuyItemInfo.totalPrice, "300", "1");
        initView();
        initListener();
        setData();
    }

    @Override
    public int getContentView() {
        return R.layout.yp_activity_show_confirm_order;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(UserCenter.getInstance().getMobileResponseCode())) {
            UserCenter.getInstance().setMobileResponseCode("");
        }
        mSubscription.clear();
    }

    private void initView() {
        hideActionBar();

        mTitleBar = findViewById(R.id.pink_actionbar);
        ((LinearLayout.LayoutParams) mTitleBar.getLayoutParams()).topMargin = ScreenUtils.getSystemStatusBarHeight(getApplicationContext());
        mTitleBar.setRightKeyVisible(View.GONE);
        mCountTimeView = findViewById(R.id.pay_time);
        mShowDate = findViewById(R.id.tv_drama_date);
        mShowVenueName = findViewById(R.id.tv_drama_address);
        mTIcketTypeManager = findViewById(R.id.ll_ticket_type);
        mTicketTypeName = findViewById(R.id.tv_ticket_type);
        mTvNumberOrSeat = findViewById(R.id.tv_number_or_seat);
        mTVSeatInfo = findViewById(R.id.tv_seat_info);
        mRlCareToastView = findViewById(R.id.rl_care_toast);
        mCareForToast = findViewById(R.id.etv_actor_basic_intro);
        mIvToastCount = findViewById(R.id.iv_actor_basic_intro);
        mRemarkManager = findViewById(R.id.rl_pretype_remark);
        mRemarkMsg = findViewById(R.id.tv_pretype_remark);

        mNameMobileGetTicketManager = findViewById(R.id.ll_e_ticket_iv);
        mNameMobileGetTicketLine = findViewById(R.id.view_e_ticket);
        mNameMobileGetTicketIcon = findViewById(R.id.tv_e_ticket);
        mNameMobileGetTicketName = findViewById(R.id.tv_self_help_get_ticket);

        mExpressManager = findViewById(R.id.ll_tv_express_iv);
        mExpressLine = findViewById(R.id.view_express);
        mExpressIcon = findViewById(R.id.tv_express);
        mExpressName = findViewById(R.id.tv_express_get_ticket);


        mDigitalManager = findViewById(R.id.rl_phoneticket_iv);
        mDigitalLine = findViewById(R.id.view_phone);
        mDigitalIcon = findViewById(R.id.tv_phoneticket);
        mDigitalName = findViewById(R.id.tv_phone_get_ticket);

        mSelfGetTicketManager = findViewById(R.id.ll_self_ticket_iv);
        mSelfGetTicketLine = findViewById(R.id.view_self_ticket);
        mSelfGetTicketIcon = findViewById(R.id.tv_self_ticket);
        mSelfGetTicketName = findViewById(R.id.tv_self_get_ticket);

        mGetTicketManager = findViewById(R.id.ll_get_ticket_iv);
        mGetTicketLine = findViewById(R.id.view_get_ticket);
        mGetTicketIcon = findViewById(R.id.icon_get_ticket);
        mGetTicketName = findViewById(R.id.tv_get_ticket);

        mExpressPanel = findViewById(R.id.ll_express);
        mDigitalPanel = findViewById(R.id.ll_e_ticket);
        mDigitalPhone = findViewById(R.id.et_number);
        mDigitalEditName = findViewById(R.id.et_name);
        mDigitalPhoneLine = findViewById(R.id.take_address_divider);
        mDigitalPhoneWarningMsg = findViewById(R.id.tv_ticket_address);
        mExpressDetail = (RelativeLayout) findViewById(R.id.rl_y_express);
        mExpressUserName = (TextView) findViewById(R.id.tv_express_name);
        mExpressUserPhone = (TextView) findViewById(R.id.tv_express_phone);
        mExpressUserAddress = (TextView) findViewById(R.id.tv_express_address);

        mExpressNone = (LinearLayout) findViewById(R.id.ll_no_address);
        mExpressAddName = (EditText) findViewById(R.id.add_name);
        mExpressAddPhone = (EditText) findViewById(R.id.add_phoneNum);
        mClickAddAddrsDialog = (TextView) findViewById(R.id.tv_click_add);
        mExpressProvince = (TextView) findViewById(R.id.add_province);
        mExpressAddAddress = (EditText) findViewById(R.id.add_address);

        mExpressRemarkManager = findViewById(R.id.rl_express_remark);
        mExpressRemarkMsg = (TextView) findViewById(R.id.tv_express_remark);
        mRealNameListView = findViewById(R.id.ll_idnum_panel);
        mMYRealNameUserView = findViewById(R.id.my_real_name_view);
        mRealNameUserNum = findViewById(R.id.need_real_name_num);
        mAddRealNameUser = this.findViewById(R.id.add_real_name_user);

        mOrderTotalPrice = (TextView) findViewById(R.id.total_price);
        mCoupon = (TextView) findViewById(R.id.coupon);
        mFee = (TextView) findViewById(R.id.fee);
        mFeeRl = findViewById(R.id.fee_rl);
        mFeeDivider = findViewById(R.id.fee_divider);
        mCouponRl = (RelativeLayout) findViewById(R.id.coupon_rl);
        mPointCardRl = (RelativeLayout) findViewById(R.id.point_card_rl);
        mPointCard = (TextView) findViewById(R.id.point_card_tv);
        mBuyTicketRemark = (TextView) findViewById(R.id.buy_remark);

        mTotalPrice = (TextView) this.findViewById(R.id.tv_show_confirm_order_money_number_count);
        mBtnPay = (TextView) this.findViewById(R.id.btn_pay);

        mCoupon.setText("");
        mPointCard.setText("");
    }

    private void initListener() {
        mNameMobileGetTicketManager.setOnClickListener(this);
        mExpressManager.setOnClickListener(this);
        mDigitalManager.setOnClickListener(this);
        mSelfGetTicketManager.setOnClickListener(this);
        mGetTicketManager.setOnClickListener(this);
        mExpressDetail.setOnClickListener(this);

        mBtnPay.setOnClickListener(this);
        mCouponRl.setOnClickListener(this);
        mPointCardRl.setOnClickListener(this);
        mAddRealNameUser.setOnClickListener(this);

        mTitleBar.setLeftKey(() -> {
            if (KeyboardUtil.isKeyboardActive(YPShowConfirmOrderActivity.this)) {
                KeyboardUtil.hideKeyboard(YPShowConfirmOrderActivity.this);
            }
            YPShowConfirmOrderActivity.this.finish();
        });
    }

    /**
     * 提交订单数据
     */
    private void setData() {
        if (mBuyItemInfo == null) {
            return;
        }
        //设置标题栏 标题显示为项目名称
        if (this.mBuyItemInfo.item != null) {
            String itemTitle = "";
            if (!TextUtils.isEmpty(this.mBuyItemInfo.item.getCn_name())) {
                itemTitle = this.mBuyItemInfo.item.getCn_name();
            } else {
                itemTitle = getString(R.string.submit_order);
            }
            mTitleBar.setTitle(itemTitle);
        }

        //设置具体场次
        if (mSelectedItem != null) {
            if (!TextUtils.isEmpty(mSelectedItem.name)) {
                mShowDate.setText(getString(R.string.show_result_item_time, mSelectedItem.name));
            }

            // set care for toast
            if (StringUtils.isNotEmpty(mSelectedItem.desc)) {
                mRlCareToastView.setVisibility(View.VISIBLE);
                mCareForToast.setText(jointString(mSelectedItem.desc));
                mCareForToast.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = mCareForToast.getLineCount();
                        if (lineCount > 2) {
                            mRlCareToastView.setOnClickListener(YPShowConfirmOrderActivity.this); //expand
                            mCareForToast.setMaxLines(2); // collapse
                            mIvToastCount.setVisibility(View.VISIBLE);
                        } else {
                            mIvToastCount.setVisibility(View.GONE);
                        }

                    }
                });

            } else {
                mRlCareToastView.setVisibility(View.GONE);
            }

            List<MYShowFetchTicketMethod> mYShowFetchTicketMethods;
            if ( (mYShowFetchTicketMethods =  mSelectedItem.getDeliveryList()) != null && !mYShowFetchTicketMethods.isEmpty() ) {
                expressTypes = new ArrayList<>();
                List<Integer> list = new ArrayList<>();
                mapDelivery = new HashMap<>();
                for (int i = 0; i < mSelectedItem.getDeliveryList().size(); i++) {
                    list.add(mSelectedItem.getDeliveryList().get(i).fetchType);
                    mapDelivery.put(mSelectedItem.getDeliveryList().get(i).fetchType,
                            mSelectedItem.getDeliveryList().get(i).fetchTypeName);
                }
                for (int fetchType : list) {
                    switch (fetchType) {
                        case 1:   // 自取
                            expressTypes.add(ExpressType.TYPE_SELF);
                            break;
                        case 2:  //快递
                            expressTypes.add(ExpressType.TYPE_EXPRESS);
                            break;
                        case 4: //电子票
                            expressTypes.add(ExpressType.TYPE_ELECTRONIC);
                            break;
                        case 5://现场兑换码
                            expressTypes.add(ExpressType.TYPE_E_REDEEM);
                            break;
                        case 7://姓名兑换
                            expressTypes.add(ExpressType.TYPE_NAME_MOBILE_REDEEM);
                            break;
                        case 6:
                        case 3:
                        default:
                            break;
                    }
                }
            }
        }

        mRemarkManager.setVisibility(View.GONE);
        mRemarkMsg.setText("此为代售项目，不参与优惠活动，不支持瓦币及点卡支付");

        if (!TextUtils.isEmpty(UserManager.getInstance().getMobile())) {
            mDigitalPhone.setText(UserManager.getInstance().getMobile());
        }

        //设置地址
        if (mBuyItemInfo.item != null && mBuyItemInfo.item.getVenue() != null) {
            String address = mBuyItemInfo.item.getVenue().getName();
            if (!TextUtils.isEmpty(address)) {
                mShowVenueName.setText(getString(R.string.show_result_venue_name, address));
            }
        }
        //设置票票种
        //设置张数(座位的情况下)
        if (!mIsUnSeat) {
            mUnSeatTicketInfo = getString(R.string.show_confirm_order_ticket_num2, mBuyItemInfo.number);
            if (mTicketInfoList != null && !mTicketInfoList.isEmpty()) {
                String temp = "";
                for (int i = 0; i < mTicketInfoList.size(); i++) {
                    if (i != mTicketInfoList.size() - 1) {
                        temp = temp + mTicketInfoList.get(i) + ",";
                    } else {
                        temp = temp + mTicketInfoList.get(i);
                    }
                }
                mSeatTicketInfo = temp;
                mTVSeatInfo.setText(temp);
                mTVSeatInfo.setVisibility(View.VISIBLE);
            }
        }
        //设置座位(未选座位的情况下)
        else {
            if (isSet) { //如果是套票 显示不同数据 套票的单价 算总价情况不一样
                mUnSeatTicketInfo = "" + mBuyItemInfo.selectedPrice.ticketPrice.multiply(new BigDecimal(mBuyItemInfo.selectedPrice.setNum)) + "" +
                        "(" + mBuyItemInfo.selectedPrice.ticketPrice + "" + mBuyItemInfo.selectedPrice.setNum + ")*" + mBuyItemInfo.number + "";
            } else {
                mUnSeatTicketInfo = "" + mBuyItemInfo.selectedPrice.ticketPrice + "*" + mBuyItemInfo.number + "";
            }
        }
        mTvNumberOrSeat.setText(mUnSeatTicketInfo);

        //设置价格
        getTotalPrice(false);

        // 需要设置实名信息时
        if (mSelectedItem.has_id_number) {
            mRealNameListView.setVisibility(View.VISIBLE);
            mMYRealNameUserView.setVisibility(View.VISIBLE);
            int needRealName = 0;
            if (!mSelectedItem.isRealBuy()) {
                if (mSelectedItem.real_name_limit > 0 && mBuyItemInfo.number > 0) {
                    BigDecimal bigQuantity = new BigDecimal(mBuyItemInfo.number);

                    if (isSet) {
                        // 套票时（且需要实名）实名人数按 选择数量 * 套票张数 计算
                        int quantity = mBuyItemInfo.number * mBuyItemInfo.selectedPrice.setNum;
                        BigDecimal bigTotalQuantity = new BigDecimal(quantity);
                        needRealName = bigTotalQuantity.divide(new BigDecimal(mSelectedItem.real_name_limit), 0, BigDecimal.ROUND_UP).intValue();
                    } else {
                        needRealName = bigQuantity.divide(new BigDecimal(mSelectedItem.real_name_limit), 0, BigDecimal.ROUND_UP).intValue();
                    }
                }
            } else {
                needRealName = 1;
            }

            String s = "本演出为实名项目，需提交" + needRealName + "个购票人信息";
            //设置部分文字颜色,实名制后几个字 颜色不一样
            SpannableString ss = new SpannableString(s);
            ss.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.theme)),
                    12,
                    s.length() - 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mRealNameUserNum.setText(ss);
            mRealBuyCount = needRealName;
        }
        //设置配送方式
        //配送方式的布局参数
        setExpressViewLayoutParams();
        setExpressView();

        String buySettingRemark = "由于文体演出特殊性，一旦预订成功，不支持退换。（如果出票失败或不可抗力因素导致演出取消，系统将全额退款）";
        mBuyTicketRemark.setText(buySettingRemark);
    }

    /**
     * 设置配送方式的布局参数
     */
    private void setExpressViewLayoutParams() {
        //设置配送方式信息
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        LinearLayout.LayoutParams linearParams;
        //因为总共分为5份
        int totalWidth = (outMetrics.widthPixels - MessageUtils.percentToPx(this, MARGIN_DP_TO_PX)) / 5;
        linearParams = (LinearLayout.LayoutParams) mNameMobileGetTicketManager.getLayoutParams();
        linearParams.width = totalWidth;
        mNameMobileGetTicketManager.setLayoutParams(linearParams);

        linearParams = (LinearLayout.LayoutParams) mExpressManager.getLayoutParams();
        linearParams.width = totalWidth;
        mExpressManager.setLayoutParams(linearParams);

        linearParams = (LinearLayout.LayoutParams) mDigitalManager.getLayoutParams();
        linearParams.width = totalWidth;
        mDigitalManager.setLayoutParams(linearParams);

        linearParams = (LinearLayout.LayoutParams) mSelfGetTicketManager.getLayoutParams();
        linearParams.width = totalWidth;
        mSelfGetTicketManager.setLayoutParams(linearParams);

        linearParams = (LinearLayout.LayoutParams) mGetTicketManager.getLayoutParams();
        linearParams.width = totalWidth;
        mGetTicketManager.setLayoutParams(linearParams);
    }

    private void setExpressView() {
        if (expressTypes == null || expressTypes.isEmpty()) {
            return;
        }

        for (ExpressType expressType : expressTypes) {
            if (expressType == ExpressType.TYPE_E_REDEEM) {
                mDigitalManager.setVisibility(View.VISIBLE);
                mDigitalLine.setVisibility(View.VISIBLE);
                mDigitalName.setText(mapDelivery.get(5));
            } else if (expressType == ExpressType.TYPE_EXPRESS) {
                mExpressManager.setVisibility(View.VISIBLE);
                mExpressLine.setVisibility(View.VISIBLE);
                mExpressName.setText(mapDelivery.get(2));
                loadAddressList(mAddressId);
            } else if (expressType == ExpressType.TYPE_ELECTRONIC) {
                mNameMobileGetTicketManager.setVisibility(View.VISIBLE);
                mNameMobileGetTicketLine.setVisibility(View.VISIBLE);
                mNameMobileGetTicketName.setText(mapDelivery.get(4));
            } else if(expressType == ExpressType.TYPE_SELF){
                mSelfGetTicketManager.setVisibility(View.VISIBLE);
                mSelfGetTicketLine.setVisibility(View.VISIBLE);
                mSelfGetTicketName.setText(mapDelivery.get(1));
            } else if (expressType == ExpressType.TYPE_NAME_MOBILE_REDEEM) {
                mGetTicketManager.setVisibility(View.VISIBLE);
                mGetTicketLine.setVisibility(View.VISIBLE);
                mGetTicketName.setText(mapDelivery.get(7));
            }
        }

        // 如果只有一个排版偏右一点
        if(expressTypes.size() == 1) {
            mDigitalManager.setGravity(Gravity.CENTER_VERTICAL);
            mExpressManager.setGravity(Gravity.CENTER_VERTICAL);
            mNameMobileGetTicketManager.setGravity(Gravity.CENTER_VERTICAL);
            mSelfGetTicketManager.setGravity(Gravity.CENTER_VERTICAL);
            mGetTicketManager.setGravity(Gravity.CENTER_VERTICAL);
            mDigitalManager.setPadding(MessageUtils.percentToPx(this, 10f), 0, 0, 0);
            mExpressManager.setPadding(MessageUtils.percentToPx(this, 10f), 0, 0, 0);
            mNameMobileGetTicketManager.setPadding(MessageUtils.percentToPx(this, 10f), 0, 0, 0);
            mSelfGetTicketManager.setPadding(MessageUtils.percentToPx(this, 10f), 0, 0, 0);
            mGetTicketManager.setPadding(MessageUtils.percentToPx(this, 10f), 0, 0, 0);
        }
        // 默认选择第一个
        setCurrentExpress(expressTypes.get(0));

    }

    private String jointString(String valueString) {
        StringBuffer sb = new StringBuffer();
        sb.append(getString(R.string.show_confirm_order_remark)).append(valueString);
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_e_ticket_iv) {
            setCurrentExpress(ExpressType.TYPE_ELECTRONIC);
        } else if (id == R.id.ll_tv_express_iv) {
            setCurrentExpress(ExpressType.TYPE_EXPRESS);
        } else if (id == R.id.rl_phoneticket_iv) {
            setCurrentExpress(ExpressType.TYPE_E_REDEEM);
        } else if (id == R.id.ll_self_ticket_iv) {
            setCurrentExpress(ExpressType.TYPE_SELF);
        } else if(id == R.id.ll_get_ticket_iv) {
            setCurrentExpress((ExpressType.TYPE_NAME_MOBILE_REDEEM));
        } else if (id == R.id.rl_y_express) {//用户信息，点击选择地址
            //选择送货地址
            Map<String, String> map1 = new HashMap<>();
            map1.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
            StatisticReporter.logEventWithParams(YPShowConfirmOrderActivity.this, "", "", map1);

            if (mSelectedAddress != null) {
                mAddressId = mSelectedAddress.id;

            }
            UserAcceptAddressActivity.launch(this, true, 1001);
        } else if (id == R.id.btn_pay) {//去付款
            if (MessageUtils.isThrottled(2000)) {
                return;
            }

            if (mBuyItemInfo == null || mBuyItemInfo.item == null) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("drama_id", "" + mBuyItemInfo.item.getId());
            map.put("play_id", "" + (mBuyItemInfo.salesPlanPrice != null ? mBuyItemInfo.salesPlanPrice.showId : ""));
            map.put("price_id", "" + (mBuyItemInfo.selectedPrice != null ? mBuyItemInfo.selectedPrice.id : ""));
            map.put("channel_id", "" + (mBuyItemInfo.salesPlanPrice != null ? mBuyItemInfo.salesPlanPrice.salesPlanId : ""));
            map.put("number", "" + mBuyItemInfo.number);
            map.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
            StatisticReporter.logEventWithParams(YPShowConfirmOrderActivity.this, "", "", map);
            verifyOrder();
        } else if (id == R.id.rl_care_toast) {
            // 特别提醒
            expandView(jointString(mSelectedItem.desc));
        } else if (id == R.id.coupon_rl) {//选择优惠券
            if (MessageUtils.isRepeatedCall()) {
                return;
            } else {
                Map<String, String> map1 = new HashMap<>();
                map1.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
                StatisticReporter.logEventWithParams(YPShowConfirmOrderActivity.this, "", "", map1);

                SelectCouponDialog dialog = new SelectCouponDialog(YPShowConfirmOrderActivity.this);
                dialog.init(mSelectedItem.performanceId, mCategoryId, mTpId, mBuyItemInfo
                                .totalPrice, mMYCouponSelected, new SelectCouponDialog
                                .ItemCouponSelectResultListener() {
                                    @Override
                                    public void onSelectResult(MYCoupon coupon) {
                                        Map<String, String> map1 = new HashMap<>();
                                        map1.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
                                        StatisticReporter.logEventWithParams(YPShowConfirmOrderActivity.this, "", "", map1);
                                        mMYCouponSelected = coupon;
                                        getTotalPrice(true);
                                    }
                                }
                );
                dialog.show();
            }
        } else if (id == R.id.point_card_rl) {//选择点卡
            if (!MessageUtils.isRepeatedCall() && canPointCardClickable) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
                StatisticReporter.logEventWithParams(YPShowConfirmOrderActivity.this, "", "", map1);
                // 返回 并传递参数 选中点卡 MYPOINTCARD_SELECTED
                Intent intent = new Intent(YPShowConfirmOrderActivity.this, MYShowPointCardActivity.class);
                intent.putExtra("totalPrice", mBuyItemInfo.totalPrice.subtract(mCouponPrice));
                if (mMYPointCardSelected != null) {
                    intent.putExtra("MYPOINTCARD_SELECTED", mMYPointCardSelected);
                }
                startActivityForResult(intent, 1012);
            }

        } else if (id == R.id.add_real_name_user) {

            // 添加实名制信息
            Map<String, String> map1 = new HashMap<>();
            map1.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
            StatisticReporter.logEventWithParams(YPShowConfirmOrderActivity.this, "", "", map1);

            int quantity = 0;
            if (isSet) {  //套票  实名数量 是 选座数量*套票数目
                quantity = mBuyItemInfo.number * mBuyItemInfo.selectedPrice.setNum;
            } else {  //非套票 实名数量 就是 选座数量
                quantity = mBuyItemInfo.number;
            }
            MYRealNameUserListActivity.launch(this, mSelectedItem.performanceId, mTpId, quantity, 1008, mRealBuyCount, mRealNameUserList);

        }
    }

    private void verifyOrder() {

        if (mCurrentExpressType == ExpressType.TYPE_EXPRESS) { //快递
            if (mExpressDetail.getVisibility() == View.VISIBLE) {
                if (mSelectedAddress == null) {
                    return;
                }
            } else {
                String addName = mExpressAddName.getText().toString();
                String addPhone = mExpressAddPhone.getText().toString();
                String province = mExpressProvince.getText().toString();
                String address = mExpressAddAddress.getText().toString();
                //姓名验证
                if (!checkNickName(addName)) {
                    return;
                }
                //电话号码验证
                if (!checkPhoneNum(addPhone)) {
                    return;
                }
                //所在县验证
                if (!checkCounty(province)) {
                    return;
                }
                //详细地址
                if (!checkAddress(address)) {
                    return;
                }
                AddAddressRequest addAddressRequest = new AddAddressRequest();
                addAddressRequest.isDefault = 0;
                addAddressRequest.provinceRegionCode = provinceid;
                addAddressRequest.provinceName = mProvinces.text;
                addAddressRequest.cityRegionCode = cityid;
                addAddressRequest.cityName = mCities.text;
                addAddressRequest.districtRegionCode = countyid;
                addAddressRequest.districtName = mYPDistrict.text;
                addAddressRequest.detailedAddress = address;
                addAddressRequest.recipientName = addName;
                addAddressRequest.recipientMobileNo = addPhone;
                mAddAddressRequest = addAddressRequest;

                YPAddressInfo ypAddressInfo = new YPAddressInfo();
                ypAddressInfo.is_default = 0;
                ypAddressInfo.province_id = provinceid;
                ypAddressInfo.province_name = mProvinces.text;
                ypAddressInfo.city_id = cityid;
                ypAddressInfo.city_name = mCities.text;
                ypAddressInfo.district_id = countyid;
                ypAddressInfo.district_name = mYPDistrict.text;
                ypAddressInfo.addr = address;
                ypAddressInfo.recv_person = addName;
                ypAddressInfo.recv_mobile = addPhone;
                ypAddressInfo.full_addr = province + address;
                mSelectedAddress = ypAddressInfo;
            }
        } else { //电子票 姓名兑换 现场兑换 自取
            //电话号码验证
            if (!checkPhoneNum(mDigitalPhone.getText().toString())) {
                return;
            }
            //姓名验证
            if ( !checkNickName(mDigitalEditName.getText().toString())) {
                return;
            }
        }

        idMap = new HashMap<String, String>();

        if (mSelectedItem != null && mSelectedItem.has_id_number) {
            if (mRealNameUserList.isEmpty()) {
                MessageUtils.showSnackbar(this, "请添加购票人信息");
            } else {
                startActivity();
            }

        } else {
            startActivity();
        }
    }

    private void startActivity() {
        if (isFinished())
            return;
        showLoading("");
        //如果配送方式为快递，并且账户内没有地址信息，那么应先生成地址，然后再提交订单
        if (ExpressType.TYPE_EXPRESS == mCurrentExpressType) {
            if (isGetAddress) {
                createShowOrder();
            } else {
                saveAddress(mAddAddressRequest);//在保存成功的回调中再请求数据
            }
        } else {
            createShowOrder();
        }
    }

    /**
     * 保存地址
     *
     * @param addAddressRequest
     */
    private void saveAddress(AddAddressRequest addAddressRequest) {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxCreateAddress(prepareParams(addAddressRequest))
                .compose(RxTransformers.applySchedulers())
                .subscribe(response -> {
                    if (response != null && response.success()) {
                        double id1 = (Integer) response.getData();
                        mSelectedAddress.id = Double.toString(id1);
                        if (mSelectedAddress.id.contains(".")) {
                            int index = mSelectedAddress.id.indexOf(".");
                            mSelectedAddress.id = mSelectedAddress.id.substring(0, index);

                        }
                        mSelectedAddress.recipientAddressId = Integer.valueOf(mSelectedAddress.id);

                        isGetAddress = true;
                        setAddressView(mSelectedAddress);
                    } else {
                        MessageUtils.showSnackbar(this, response != null
                                ? response.getMsg()
                                : getString(R.string.tip_network_error));
                    }
                    createShowOrder();
                }, throwable -> {
                    createShowOrder();
                }));
    }

    private Map<String, String> prepareParams(AddAddressRequest request) {
        Map<String, String> params = new HashMap<>();
        params.put("isDefault", "" + request.isDefault);
        params.put("provinceName", request.provinceName);
        params.put("provinceRegionCode", request.provinceRegionCode);
        params.put("cityName", request.cityName);
        params.put("cityRegionCode", request.cityRegionCode);
        params.put("districtName", request.districtName);
        params.put("districtRegionCode", request.districtRegionCode);
        params.put("recipientMobileNo", request.recipientMobileNo);
        params.put("recipientName", request.recipientName);
        params.put("detailedAddress", request.detailedAddress);
        if (request.recipientAddressId != 0) {
            params.put("recipientAddressId", "" + request.recipientAddressId);
        }
        params.put("token", UserManager.getInstance().getToken());
        return params;
    }

    private void showErrorMsgDialog(Result responseWrapper) {
        if (responseWrapper.getCode().equals(REQUEST_RESULT_CODE_302)) {
            String message = StringUtils.isNotEmpty(responseWrapper.getMsg()) ? responseWrapper.getMsg() : "";
            AlertDialogHelper.getInstance().showDialogWithButton(
                    this,
                    getString(R.string.yp_show_dialog_tips),
                    message,
                    getString(R.string.show_error_dialog_btn),
                    new AlertDialogHelper.ConfirmListener() {
                        @Override
                        public void cancelDo() {

                        }

                        @Override
                        public void reDo() {

                        }
                    });

        } else if (responseWrapper.getCode().equals(REQUEST_RESULT_CODE_301)) {
            AlertDialogHelper.getInstance().showActivityDialog(this,
                    getString(R.string.yp_show_dialog_tips),
                    getString(R.string.show_error_dialog_code_301_msg),
                    R.string.show_error_dialog_confirm_btn,
                    R.string.show_error_dialog_cancel_btn,
                    new AlertDialogHelper.ConfirmListener() {
                        @Override
                        public void cancelDo() {
                            cancelOrder("" + String.valueOf((Object) responseWrapper.getData()), "2");
                        }

                        @Override
                        public void reDo() {
                            showLoading("");
                            createPrePay("" + String.valueOf((Object) responseWrapper.getData()));
                        }
                    });
        } else if (responseWrapper.getCode().equals(SERVER_RISK_CODE)) {
            AlertDialogHelper.getInstance().showActivityDialog(this,
                    "",
                    TextUtils.isEmpty(responseWrapper.getMsg()) ? "为保护您的账户安全，请立即验证您的账户" : responseWrapper.getMsg(),
                    R.string.show_answer_dialog_btn,
                    R.string.turn_cancel, new AlertDialogHelper.ConfirmListener() {

                        @Override
                        public void reDo() {
                            MYResponseBase.ResponseError responseError = new MYResponseBase.ResponseError();
                            responseError.code = 105680;
                            Intent intent = ValidateSmsActivity.createIntent(responseError, 105680);
                            startActivityForResult(intent, 1014);
                        }

                        @Override
                        public void cancelDo() {

                        }
                    });
        } else if (responseWrapper.getCode().equals(NEED_QUESTION_CODE)) {
            MessageUtils.showSnackbar(this, "");
            DramaQuestionFragment.newInstance(mBuyItemInfo.show.performanceId + "").show(YPShowConfirmOrderActivity.this.getSupportFragmentManager(), "question");
        } else {

            MessageUtils.showSnackbar(this, responseWrapper.getMsg());
        }
    }

    private void showReConfirmDialog(MYShowOrderWrapper responseWrapper) {
        if (responseWrapper.getCode().equals(REQUEST_RESULT_CODE_303)) {
            String message = StringUtils.isNotEmpty(responseWrapper.getMsg()) ?
                    getString(R.string.pay_order_status_303, mBuyItemInfo.number, responseWrapper.getMsg()) : "";
            PopupUtils.showDialog(
                    this,
                    message,
                    R.string.re_pay,
                    R.string.cancel_pay,
                    dialogInterface -> {
                        showLoading("");
                        orderId = responseWrapper.getOrderId() + "";
                        createPrePay(orderId + "");
                    },
                    dialogInterface -> {
                        finish();
                    });
        }
    }

    /**
     * 获取地址列表
     */
    private void loadAddressList(String id) {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxAddressList(UserManager.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.getList() != null) {
                        if (response.getList().size() > 0) {
                            if (TextUtils.isEmpty(id)) {
                                for (YPAddressInfo ypPersonalAddress : response.getList()) {
                                    if (ypPersonalAddress.isDefaultAddress()) {
                                        mSelectedAddress = ypPersonalAddress;
                                        break;
                                    }
                                }
                            } else {
                                mSelectedAddress = null;
                                for (YPAddressInfo ypPersonalAddress : response.getList()) {
                                    if (ypPersonalAddress.id.equals(id)) {
                                        mSelectedAddress = ypPersonalAddress;
                                        break;
                                    }
                                }
                            }
                            if (mSelectedAddress == null) {
                                mSelectedAddress = response.getList().get(0);
                            }
                            setAddressView(mSelectedAddress);
                            isGetAddress = true;
                        } else {
                            mExpressDetail.setVisibility(View.GONE);
                            mExpressNone.setVisibility(View.VISIBLE);
                            isGetAddress = false;
                        }
                    } else {
                        mExpressDetail.setVisibility(View.GONE);
                        mExpressNone.setVisibility(View.VISIBLE);
                        isGetAddress = false;
                    }
                    setExpressPrice();
                }, throwable -> {
                    mExpressDetail.setVisibility(View.GONE);
                    mExpressNone.setVisibility(View.VISIBLE);
                    isGetAddress = false;
                    setExpressPrice();
                }));

    }

    private void setAddressView(YPAddressInfo address) {
        mExpressDetail.setVisibility(View.VISIBLE);
        mExpressNone.setVisibility(View.GONE);
        mExpressUserName.setText(address.recv_person);
        mExpressUserPhone.setText(address.recv_mobile);
        mExpressUserAddress.setText(address.full_addr);
    }

    /**
     * 设置 配送方式的费用
     */
    private void setExpressPrice() {
        if (mSelectedItem != null && mSelectedItem.getDeliveryList() != null && !mSelectedItem.getDeliveryList().isEmpty()) {
            mExpressPrice = mCurrentFee;
            mExpressRemarkManager.setVisibility(View.GONE);
            mExpressRemarkMsg.setText(mExpressPrice.toString());
        } else {
            mExpressRemarkManager.setVisibility(View.GONE);
        }
    }

    /**
     * 获取优惠券
     */
    public void getCoupon(String performanceId, String categoryId, String tpId, String
            orderCount, String price, String clientChannelId, String ticketCount) {

        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxCreateCouponList(UserManager.getInstance().getToken(), performanceId, categoryId, tpId, orderCount, price, clientChannelId, ticketCount)
                .compose(RxTransformers.applySchedulers()).subscribe(responseWrapper -> {
                            if (responseWrapper != null && !TextUtils.isEmpty(responseWrapper.getCode()) && "200".equals(responseWrapper.getCode())) {
                                if (responseWrapper.getData() != null && responseWrapper.getData().size() > 0) {
                                    MYCoupon coupon = responseWrapper.getData().get(0);

                                    if (coupon.available) {
                                        // MYCoupon 转换为 YPOrderBonus
                                        YPOrderBonus previousBonus = new YPOrderBonus();
                                        previousBonus.id = coupon.couponId;
                                        previousBonus.isCouponCode = coupon.isCouponCode;
                                        previousBonus.name = coupon.title;
                                        previousBonus.couponPrice = coupon.denomination;
                                        previousBonus.status = coupon.status;
                                        previousBonus.link = coupon.useUrl;
                                        previousBonus.start_time = coupon.beginDateStr;
                                        previousBonus.end_time = coupon.endDateStr;
                                        previousBonus.couponGroupId = coupon.couponGroupId;
                                        previousBonus.setDiscountRuleVOs(coupon.getDiscountRuleVOs());

                                        mSelectedCoupon = previousBonus;
                                        mMYCouponSelected = coupon;
                                        isCouponAvailable = true;
                                    }
                                    getTotalPrice(false);

                                }
                            } else {
                                getTotalPrice(false);
                            }
                            getPointCardList();

                        }, throwable -> {
                            getTotalPrice(false);
                            getPointCardList();
                        }
                )
        );
    }

    /**
     * 获取点卡列表
     */
    private void getPointCardList() {
        canUseCardCount = 0;
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxCreateMYPointCardList(UserManager.getInstance().getToken())
                .compose(RxTransformers.applySchedulers()).subscribe(responseWrapper -> {
                            if (responseWrapper != null && !TextUtils.isEmpty(responseWrapper.getCode()) && "200".equals(responseWrapper.getCode())) {
                                if (responseWrapper.getData() != null
                                        && responseWrapper.getData().getPointCardVOList() != null
                                        && !responseWrapper.getData().getPointCardVOList().isEmpty()) {
                                    for (MYPointCard pointCard : responseWrapper.getData().getPointCardVOList()) {
                                        // 统计可用点卡
                                        if (pointCard.useStatus == 0) {
                                            canUseCardCount++;
                                        }
                                    }
                                }

                            }
                            getSubtractPointCardPrice(false);
                        }, throwable -> {
                            getSubtractPointCardPrice(false);
                        }
                ));
    }

    private SpannableString setPayMoneyCount(String money) {
        StringBuffer payEnsureButton = new StringBuffer();
        payEnsureButton.append(getString(R.string.money_count)).append(money).append(getString(R.string.ticket_yuan));
        SpannableString ss = new SpannableString(payEnsureButton.toString());


        int length = payEnsureButton.toString().length();

        ss.setSpan(
                new AbsoluteSizeSpan(PAY_COUNT_SMALL_TEXT_SIZE, true),
                0,
                2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(
                new AbsoluteSizeSpan(PAY_COUNT_SMALL_TEXT_SIZE, true),
                length - 1,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(
                new AbsoluteSizeSpan(PAY_COUNT_TEXT_SIZE, true),
                2,
                length - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.theme)),
                2,
                length - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }


    /**
     * 扣减点卡后的价格
     */
    private void getSubtractPointCardPrice(boolean isClick) {

        if (!canPointCardClickable) {
            return;
        }

        // 不包含服务费
        mOrderPrice = mBuyItemInfo.totalPrice.subtract(mCouponPrice);
        mOrderTotalPrice.setText(mBuyItemInfo.totalPrice + "");
        mFee.setText(mCurrentFee + "");
        if (!isClick) {


            if (canUseCardCount > 0) {
                mPointCard.setText(canUseCardCount + "");
                mPointCard.setTextColor(color_999);
            } else {
                mPointCard.setText("");
                mPointCard.setTextColor(color_999);
            }
        } else if (mMYPointCardSelected != null) {
            BigDecimal restMoney = mMYPointCardSelected.restMoney;
            if (restMoney.doubleValue() > 0) {
                if (mOrderPrice.doubleValue() > 0) {
                    if (mOrderPrice.subtract(restMoney).doubleValue() > 0) {
                        mPointCardPrice = restMoney;
                    } else {
                        mPointCardPrice = mOrderPrice;
                    }
                } else {
                    mPointCardPrice = new BigDecimal("0");
                }
            } else {
                mPointCardPrice = new BigDecimal("0");
            }
            mPointCard.setText("- " + mPointCardPrice + "");
            mPointCard.setTextColor(color_520);
        } else {
            mMYPointCardSelected = null;
            if (canUseCardCount > 0) {
                mPointCard.setText(canUseCardCount + "");
                mPointCard.setTextColor(color_999);
            } else {
                mPointCard.setText("");
                mPointCard.setTextColor(color_999);
            }
            mPointCardPrice = new BigDecimal("0");

        }
        mOrderPrice = mOrderPrice.subtract(mPointCardPrice);
        if (mOrderPrice.doubleValue() > 0) {
            mTotalPrice.setText(setPayMoneyCount(mOrderPrice.add(mCurrentFee).toString()));
        } else {
            mOrderPrice = new BigDecimal("0");
            mTotalPrice.setText(setPayMoneyCount(mOrderPrice.add(mCurrentFee).toString()));
        }

    }

    /**
     * 计算优惠后的总价
     *
     * @param isClick
     */
    private void getTotalPrice(boolean isClick) {
        mOrderTotalPrice.setText(mBuyItemInfo.totalPrice + "");
        mFee.setText(mCurrentFee + "");

        if (!isClick) {
            if (mSelectedCoupon != null) {
                mCouponPrice = mSelectedCoupon.couponPrice;
                mCoupon.setText("- " + mCouponPrice + "");
                mCoupon.setTextColor(color_520);
            } else {
                if (isCouponAvailable) {
                    mCoupon.setText("");
                } else {
                    mCoupon.setText("");
                }
                mCoupon.setTextColor(color_999);
            }
        } else if (mMYCouponSelected != null) {
            mCouponPrice = mMYCouponSelected.denomination;
            mCoupon.setText("- " + mCouponPrice + "");
            mCoupon.setTextColor(color_520);

            //存个替身Bonus,usePoint用
            if (mMYCouponSelected != null) {
                MYCoupon coupon = mMYCouponSelected;
                // MYCoupon 转换为 YPOrderBonus
                YPOrderBonus previousBonus = new YPOrderBonus();
                previousBonus.id = coupon.couponId;
                previousBonus.isCouponCode = coupon.isCouponCode;
                previousBonus.name = coupon.title;
                previousBonus.couponPrice = coupon.denomination;
                previousBonus.status = coupon.status;
                previousBonus.link = coupon.useUrl;
                previousBonus.start_time = coupon.beginDateStr;
                previousBonus.end_time = coupon.endDateStr;
                previousBonus.couponGroupId = coupon.couponGroupId;
                previousBonus.setDiscountRuleVOs(coupon.getDiscountRuleVOs());

                mSelectedCoupon = previousBonus;
            }
        } else {
            mSelectedCoupon = null;
            mCoupon.setText("");
            mCoupon.setTextColor(color_999);
            mCouponPrice = new BigDecimal("0");
        }
        mOrderPrice = mBuyItemInfo.totalPrice.subtract(mCouponPrice);
        if (mOrderPrice.doubleValue() > 0) {
            canPointCardClickable = true;
            if (canUseCardCount > 0) {
                mPointCard.setText(canUseCardCount + "");
                mPointCard.setTextColor(color_999);
            } else {
                mPointCard.setText("");
                mPointCard.setTextColor(color_999);
            }
            mTotalPrice.setText(setPayMoneyCount(mOrderPrice.add(mCurrentFee).toString()));
        } else {
            canPointCardClickable = false;
            mPointCard.setText("");
            mPointCard.setTextColor(color_999);
            mOrderPrice = new BigDecimal("0");
            //如果总价小于服务费的话
            if ((mOrderPrice.add(mCurrentFee).doubleValue() > 0)) {
                mTotalPrice.setText(setPayMoneyCount(mOrderPrice.add(mCurrentFee).toString()));
            } else {
                mTotalPrice.setText(setPayMoneyCount("0"));
            }

            //不可用点卡了 清空
            if (mMYPointCardSelected != null) {
                mMYPointCardSelected = null;
            }

        }


        getSubtractPointCardPrice(true);
    }

    public void onProvinceClickListener(View view) {
        if (cityDialog == null) {
            cityDialog = new CityDialog(this, R.style.DetailDiaLog, 3);
            cityDialog.setConfirmClickListener(dialogListener);

        }
        if (mAllRegion == null) {
            getAllRegion();
        } else {
            cityDialog.setData(mAllRegion);
        }
        cityDialog.show();
    }

    /**
     * 检查收件人姓名是否合法
     *
     * @param nickName
     * @return
     */
    private boolean checkNickName(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            MessageUtils.showSnackbarRes(this, R.string.please_input_id_name);
            return false;
        } else {
            if(!(StringUtils.isWordOrChinese(nickName)
                    && nickName.trim().length() <= NAME_MAX_LENGTH
                    && nickName.length() >= 2)){
                MessageUtils.showSnackbarRes(this, R.string.please_sure_name);
                return false;
            }

        }
        return true;
    }

    /**
     * 验证手机号码
     *
     * @param phone
     * @return
     */
    private boolean checkPhoneNum(String phone) {
        if (TextUtils.isEmpty(phone)) {
            MessageUtils.showSnackbarRes(this, R.string.please_input_phone_number);
            return false;
        } else {
            if (!StringUtils.isMobileNumber(phone)) {
                MessageUtils.showSnackbarRes(this, R.string.please_input_sure_phone_number);
                return false;
            }
        }
        return true;
    }

    /**
     * 地址
     *
     * @param address
     * @return
     */
    private boolean checkAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            MessageUtils.showSnackbarRes(this, R.string.un_seat_address_tips_msg);
            return false;
        }
        return true;
    }

    /**
     * 县／区
     *
     * @param county
     * @return
     */
    private boolean checkCounty(String county) {
        if (TextUtils.isEmpty(county)) {
            MessageUtils.showSnackbarRes(this, R.string.un_seat_county_tips_msg);
            return false;
        }
        return true;
    }

    /**
     * 获取地区列表
     */
    public void getAllRegion() {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxAllRegion(UserManager.getInstance().getToken())
                .compose(RxTransformers.applySchedulers())
                .subscribe(response -> {
                    if (response != null && response.getRegion() != null) {
                        if (cityDialog != null) {
                            cityDialog.setData(response.getRegion());
                        }
                        mAllRegion = response.getRegion();
                    }
                }, Actions.empty()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1001) {//设置地址
            if (resultCode == 1002) {
                MemberAddress address = (MemberAddress) intent.getSerializableExtra(SHOW_BUY_TICKET_ADDRESS);
                if (mSelectedAddress == null) {
                    mSelectedAddress = new YPAddressInfo();
                }
                mSelectedAddress.id = address.addressid;
                mSelectedAddress.recipientAddressId = Integer.valueOf(mSelectedAddress.id);
                mSelectedAddress.is_default = address.is_default;
                mSelectedAddress.visible = address.visible;
                mSelectedAddress.province_id = address.provincecode;
                mSelectedAddress.province_name = address.provincename;
                mSelectedAddress.city_id = address.cityid;
                mSelectedAddress.city_name = address.cityname;
                mSelectedAddress.district_id = address.countyId;
                mSelectedAddress.district_name = address.countyname;
                mSelectedAddress.addr = address.address;
                mSelectedAddress.full_addr = address.full_addr;
                mSelectedAddress.recv_person = address.realname;
                mSelectedAddress.recv_mobile = address.mobile;
                mSelectedAddress.post_code = address.postalcode;
                mSelectedAddress.created = address.created;
                mSelectedAddress.open_id = address.open_id;
                setAddressView(mSelectedAddress);
            } else {
                if (!TextUtils.isEmpty(mAddressId)) { //重新加载地址
                    loadAddressList(mAddressId);
                }
            }
        } else if (requestCode == 1003) {
            if (resultCode == 1004) {
                finish();
            } else if (resultCode == 1005) {
                // result get time count
                long leftCounts = intent.getLongExtra(LEFT_TIME_COUNT, 1000 * 60 * 10);
                mTimeCount = new PaymentCountDownTimer(leftCounts);
                mTimeCount.start();
            }
        } else if (requestCode == 1008) {
            if (resultCode == 1009) {
                //获取到实名制的数据
                mRealNameUserList.clear();
                mRealNameUserList.addAll((List<MYSaveRealNameUser>) intent.getSerializableExtra("MYREALNAME_SELECTED"));

                mRealNameListView.removeAllViews();
                for (int i = 0; i < mRealNameUserList.size(); i++) {
                    // 加载布局
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_real_name_user_selected, null);
                    //初始化
                    TextView userName = (TextView) view.findViewById(R.id.id_name);
                    TextView idNum = (TextView) view.findViewById(R.id.id_num);
                    String name = mRealNameUserList.get(i).userName;
                    userName.setText("*" + name.substring(1, name.length()));
                    // 证件号只显示前四位和后四位
                    String num = mRealNameUserList.get(i).idNumber;
                    String s = num.substring(0, 4);
                    String s1 = num.substring(num.length() - 4, num.length());

                    String s2 = num.substring(4, num.length() - 4);
                    String s3 = new String();
                    for (int j = 0; j < s2.length(); j++) {
                        s3 += "*";
                    }
                    idNum.setText(s + s3 + s1);
                    mRealNameListView.addView(view);

                }

            }

        }else if(requestCode == 1010){ // 支付
            if(resultCode == -1){
                YPShowPaySuccessActivity.launch(this, 1011, orderId);
                YPShowConfirmOrderActivity.this.finish();
            }
        } else if (requestCode == 1012) { //选择点卡
            if (resultCode == 110)    //勾选了点卡
            {
                mMYPointCardSelected = (MYPointCard) intent.getSerializableExtra("MYPOINTCARD_SELECTED");
                getSubtractPointCardPrice(true);
                if (mMYPointCardSelected == null && intent.getBooleanExtra("BIND_POINTCARD_SUCCESS", false)) {
                    getPointCardList();
                }
            }
        } else if (requestCode == 1014) {
            if (!TextUtils.isEmpty(UserCenter.getInstance().getMobileResponseCode())) {
                mHandler.postDelayed(this::startActivity, 300);
            }
        }
    }

    /**
     * 创建预支付
     */
    private void createPrePay(String orderId) {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxPrePay(orderId,prePay())
                .compose(RxTransformers.applySchedulers()).subscribe(responseWrapper -> {
                    dismissloading();
                    if (responseWrapper != null && responseWrapper.success()) {
                        if (responseWrapper.getPrePayInfo() != null) {

                            this.mMyPrePayInfo = responseWrapper.getPrePayInfo();
                            if (mMyPrePayInfo.needRedirect) {
                                YPShowPaySuccessActivity.launch(this, 1011, orderId);
                                finish();
                            } else {
                                CashierLauncher.launch(this, mMyPrePayInfo.tradeNo, mMyPrePayInfo.payToken, 1010);
                            }
                        }
                        return;
                    }

                    if (!TextUtils.isEmpty(responseWrapper.getMsg())) {
                        MessageUtils.showSnackbar(this, responseWrapper.getMsg());
                    }
                }, throwable -> dismissloading()));
    }

    private Map<String, String> prePay(){
        Map<String, String> s = new HashMap<>();
        s.put("version", AppInfoUtils.getVersionName(AppContextHolder.getContext()));
        s.put("fingerprint", FingerprintHolder.getFingerprintManager().getFingerprint());
        s.put("uuid", BridgeFactory.getBaseBridge().getUUID());
        return s;
    }

    /**
     * 生成订单
     */
    private void createShowOrder() {

        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxCreateShowOrder(preDatas(mIsUnSeat, mSelectedItem.has_id_number))
                .compose(RxTransformers.applySchedulers()).subscribe(responseWrapper -> {
                    if (responseWrapper != null && (
                            responseWrapper.getCode().equals(REQUEST_RESULT_CODE_301) ||
                                    responseWrapper.getCode().equals(REQUEST_RESULT_CODE_302) ||
                                    responseWrapper.getCode().equals(SERVER_RISK_CODE) ||
                                    responseWrapper.getCode().equals(NEED_QUESTION_CODE)
                    )) {
                        dismissloading();
                        showErrorMsgDialog(responseWrapper);
                    } else if (responseWrapper != null && responseWrapper.getCode().equals(REQUEST_RESULT_CODE_303)) {// 前端展示303再次确定弹框
                        dismissloading();
                        showReConfirmDialog(responseWrapper);
                    } else if (responseWrapper != null && responseWrapper.success()) {
                        orderId = responseWrapper.getOrderId() + "";
                        createPrePay(orderId);
                        return;
                    } else {
                        dismissloading();
                        if (!TextUtils.isEmpty(responseWrapper.getMsg())) {
                            MessageUtils.showSnackbar(this, responseWrapper.getMsg());
                        }

                    }
                }, throwable -> {
                    dismissloading();
                    MessageUtils.showSnackbar(this, getString(R.string.network_error_message));
                }));


    }

    /**
     * 组装下单参数
     * @param isUnSeat
     * @return
     */
    private Map<String, String> preDatas(boolean isUnSeat, boolean needRealName) {
        Map<String, String> params = new HashMap<>();
        params.put("clientPlatform", "1");
        params.put("userMobileNo", UserManager.getInstance().getMobile());
        params.put("dpCityId",BridgeFactory.getLocationBridge().getSelectedCityId() + "");
        params.put("salesPlanId", mBuyItemInfo.salesPlanPrice.salesPlanId + "");
        params.put("salesPlanSupplyPrice", mBuyItemInfo.salesPlanPrice.supplierPrice.toString());
        params.put("salesPlanSellPrice", mBuyItemInfo.salesPlanPrice.sellPrice.toString());
        params.put("salesPlanCount", mBuyItemInfo.number + "");
        params.put("totalPrice", mBuyItemInfo.totalPrice.add(mCurrentFee).toString());

        // 配送方式id
        params.put("fetchTicketWayId", mCurrentFetchTicketWayId == 0 ? "" : Integer.toString(mCurrentFetchTicketWayId));

        if(mCurrentExpressType == ExpressType.TYPE_EXPRESS) {
            params.put("recipientName", mSelectedAddress.recv_person);
            params.put("recipientMobile", mSelectedAddress.recv_mobile);
            params.put("recipientAddressId", mSelectedAddress.recipientAddressId + "");
        } else {
            params.put("recipientName", mDigitalEditName.getText().toString());
            params.put("recipientMobile", mDigitalPhone.getText().toString());
        }
        params.put("version", AppInfoUtils.getVersionName(AppContextHolder.getContext()));
        params.put("fingerprint", FingerprintHolder.getFingerprintManager().getFingerprint());
        params.put("uuid", BridgeFactory.getBaseBridge().getUUID());
        params.put("", "" + mBuyItemInfo.salesPlanPrice.tpId);

        if (mSelectedCoupon != null) {
            params.put("", BridgeFactory.getBaseBridge().getDeviceId());
            params.put("couponGroupId", mSelectedCoupon.couponGroupId + "");
            if (mSelectedCoupon.isCouponCode) {
                params.put("couponCode", StringUtils.isEmpty(mSelectedCoupon.id) ? "" : mSelectedCoupon.id);
            } else {
                params.put("couponId", StringUtils.isEmpty(mSelectedCoupon.id) ? "" : mSelectedCoupon.id);
            }
            params.put("performanceId", mBuyItemInfo.show.performanceId + "");
            params.put("categoryId", mBuyItemInfo.item.categoryId + "");
        }

        //座位情况存在
        if (!isUnSeat) {
            List<ReserveOrderRequest.MOrderSeatTicketRequest> seatTicketRequests = initSelectedSeatRequest();
            params.put("needSeat", "true");
            params.put("seatRequest", new Gson().toJson(seatTicketRequests));
            params.put("areaId", mArea.sareaId + "");
        }

        // 提交身份验证信息  in case of needRealName
        if(needRealName) {
            params.put("needRealName", "true");
            params.put("realNameUserVOList", new Gson().toJson(mRealNameUserList));
        }

        // 提交点卡信息
        if(mMYPointCardSelected != null) {
            List<MYPointCardForOrder> pointCardList = new ArrayList<>();
            pointCardList.add(new MYPointCardForOrder(mMYPointCardSelected.cardNo,
                    mPointCardPrice, mMYPointCardSelected.cardCode));
            String pointCardListStr = new Gson().toJson(pointCardList);
            if (StringUtils.isNotEmpty(pointCardListStr)) {
                params.put("pointCardRequestList", pointCardListStr);
            }
        }

        //防追刷参数
        if (!TextUtils.isEmpty(UserCenter.getInstance().getMobileResponseCode())) {
            params.put("riskResponseCode", UserCenter.getInstance().getMobileResponseCode());
        }

        return params;
    }

    /**
     * 从座位中拼选座请求头
     *
     * @return
     */
    private List<ReserveOrderRequest.MOrderSeatTicketRequest> initSeatRequest() {
        BigDecimal totalSeatPrice = new BigDecimal("0");
        HashMap<String, List<YPShowSeat>> mSeatPriceListMap = new HashMap<>();
        if (mOptimalPriceResultList != null) {
            for (YPShowSeatsWrapper.OptimalPriceResult optimalPriceResult : mOptimalPriceResultList) {
                List<YPShowSeat> seats = new ArrayList<>();
                for (YPShowSeat seat : mSelectedSeats) {
                    if (optimalPriceResult.tpSalesPlanID.equals(seat.tpSalesPlanID)) {
                        seats.add(seat);
                    }
                }
                if (!seats.isEmpty()) {
                    mSeatPriceListMap.put("" + optimalPriceResult.tpSalesPlanID, seats);
                }
            }
            List<ReserveOrderRequest.MOrderSeatTicketRequest> seatTicketRequests = new ArrayList<>();
            for (YPShowSeatsWrapper.OptimalPriceResult optimalPriceResult : mOptimalPriceResultList) {
                for (String tpSalesPlanID : mSeatPriceListMap.keySet()) {
                    if (optimalPriceResult.tpSalesPlanID.equals(tpSalesPlanID)) {
                        for (YPShowSeatsWrapper.OptimalPriceList optimalPriceList : optimalPriceResult.getOptimalPricePools()) {
                            if (mSeatPriceListMap.get(tpSalesPlanID).size() == optimalPriceList.totalSetNum) {
                                totalSeatPrice = totalSeatPrice.add(optimalPriceList.optimalTotalPrice);
                                int startNum = 0;
                                for (YPShowSeatsWrapper.OptimalPrice optimalPrice : optimalPriceList.getOptimalPrices()) {

                                    ReserveOrderRequest.MOrderSeatTicketRequest seatRequest = null;
                                    for (ReserveOrderRequest.MOrderSeatTicketRequest ticketRequest : seatTicketRequests) {
                                        if (ticketRequest.tpSalesPlanId.equals(optimalPrice.optimalTPSalesPlanID)) {
                                            seatRequest = ticketRequest;
                                            seatTicketRequests.remove(ticketRequest);
                                            break;
                                        }
                                    }
                                    if (seatRequest == null) {
                                        seatRequest = new ReserveOrderRequest.MOrderSeatTicketRequest();
                                        seatRequest.tpSalesPlanId = optimalPrice.optimalTPSalesPlanID;
                                        seatRequest.setSeats(new ArrayList<ReserveOrderRequest.MOrderSeatTicketRequest.MOrderSeatRequest>());
                                    }
                                    for (int i = 0; i < optimalPrice.setNum; i++) {
                                        if (startNum + i < mSeatPriceListMap.get(tpSalesPlanID).size()) {
                                            YPShowSeat seat = mSeatPriceListMap.get(tpSalesPlanID).get(startNum + i);
                                            ReserveOrderRequest.MOrderSeatTicketRequest.MOrderSeatRequest requestSeat = new ReserveOrderRequest.MOrderSeatTicketRequest
                                                    .MOrderSeatRequest();
                                            requestSeat.tpAreaId = mArea.tpAreaId;
                                            requestSeat.tpSeatId = seat.id;
                                            requestSeat.seatName = seat.seat_name;
                                            requestSeat.ticketPrice = seat.ticketPrice;
                                            seatRequest.getSeats().add(requestSeat);
                                        }
                                    }
                                    startNum += optimalPrice.setNum;
                                    seatTicketRequests.add(seatRequest);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            return seatTicketRequests;
        }
        return null;
    }


    /**
     * 用户选择的座位拼选座请求头
     *
     * @return
     */
    private List<ReserveOrderRequest.MOrderSeatTicketRequest> initSelectedSeatRequest() {
        HashMap<String, List<YPShowSeat>> mSeatPriceListMap = new HashMap<>();
        for (YPShowSeat seat : mSelectedSeats) {
            if (mSeatPriceListMap.containsKey(seat.tpSalesPlanID)) {
                List<YPShowSeat> seats = mSeatPriceListMap.get(seat.tpSalesPlanID);
                if (!seats.contains(seat)) {
                    seats.add(seat);
                }
            } else {
                List<YPShowSeat> seats = new ArrayList<>();
                seats.add(seat);
                mSeatPriceListMap.put(seat.tpSalesPlanID, seats);
            }
        }
        ReserveOrderRequest reserveOrderRequest = new ReserveOrderRequest();
        reserveOrderRequest.setSeatRequests(new ArrayList<ReserveOrderRequest.MOrderSeatTicketRequest>());
        for (String tpSalesPlanID : mSeatPriceListMap.keySet()) {
            for (YPShowSeatsWrapper.OptimalPriceResult optimalPriceResult : mOptimalPriceResultList) {
                if (optimalPriceResult.tpSalesPlanID.equals(tpSalesPlanID)) {
                    for (YPShowSeatsWrapper.OptimalPriceList optimalPriceList : optimalPriceResult.getOptimalPricePools()) {
                        if (mSeatPriceListMap.get(tpSalesPlanID).size() == optimalPriceList.totalSetNum) {
                            int startNum = 0;
                            for (YPShowSeatsWrapper.OptimalPrice optimalPrice : optimalPriceList.getOptimalPrices()) {
                                ReserveOrderRequest.MOrderSeatTicketRequest seatRequest = new ReserveOrderRequest.MOrderSeatTicketRequest();
                                seatRequest.tpSalesPlanId = optimalPrice.optimalTPSalesPlanID;
                                seatRequest.setSeats(new ArrayList<ReserveOrderRequest.MOrderSeatTicketRequest.MOrderSeatRequest>());
                                int pricePoolEndNum = optimalPriceList.totalSetNum;
                                if (startNum + optimalPrice.setNum < pricePoolEndNum) {
                                    pricePoolEndNum = startNum + optimalPrice.setNum;
                                }
                                List<YPShowSeat> realSeats = mSeatPriceListMap.get(tpSalesPlanID).subList(startNum, pricePoolEndNum);
                                for (YPShowSeat seat : realSeats) {
                                    ReserveOrderRequest.MOrderSeatTicketRequest.MOrderSeatRequest requestSeat = new ReserveOrderRequest.MOrderSeatTicketRequest
                                            .MOrderSeatRequest();
                                    requestSeat.tpAreaId = mArea.tpAreaId;
                                    requestSeat.tpSeatId = seat.id;
                                    requestSeat.seatName = seat.seat_name;
                                    requestSeat.ticketPrice = seat.ticketPrice;
                                    seatRequest.getSeats().add(requestSeat);
                                }
                                reserveOrderRequest.getSeatRequests().add(seatRequest);
                                startNum = pricePoolEndNum;
                            }
                        }
                    }
                }
            }

        }
        return reserveOrderRequest.getSeatRequests();
    }


    private void cancelOrder(String orderId, final String reason) {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi()
                .rxCreateOrderCancel(orderId, UserManager.getInstance().getToken(), reason)
                .compose(RxTransformers.applySchedulers()).subscribe(responseWrapper -> {
                    dismissloading();
                    if (responseWrapper != null && responseWrapper.getData() != null && !TextUtils.isEmpty(responseWrapper.getCode())
                            && "200".equals(responseWrapper.getCode())) {
                        MessageUtils.showSnackbar(YPShowConfirmOrderActivity.this, "订单取消成功");

                    } else {
                        MessageUtils.showSnackbar(YPShowConfirmOrderActivity.this, "");
                    }

                }, throwable -> {
                    dismissloading();
                    MessageUtils.showSnackbar(YPShowConfirmOrderActivity.this, "");
                }
                        ));
    }

    /**
     * 介绍部分展开动画
     */
    public boolean mIsExpand = false;
    public int mBaseLineCount = 0;

    public void expandView(String originText) {
        if (!mIsExpand) {
            mCareForToast.setText(originText);
            mCareForToast.setMaxLines(Integer.MAX_VALUE);
            if (mBaseLineCount == 0) {
                mBaseLineCount = mCareForToast.getLineCount();
            }

            expandTextViewWithAnim(2, mBaseLineCount);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mIvToastCount, "rotationX",
                    0f, ROTATION_X).setDuration(ANIM_TIME);
            animator.start();
            mIsExpand = true;
        } else {
            mCareForToast.setText(originText);
            expandTextViewWithAnim(mBaseLineCount, 2);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIvToastCount, "rotationX",
                    ROTATION_X, 0f).setDuration(ANIM_TIME);
            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mCareForToast.setMaxLines(2);
                }
            });
            animator1.setDuration(ANIM_TIME).start();
            mIsExpand = false;
        }
    }

    public void expandTextViewWithAnim(int fromline, int toline) {
        int lineHeight = mCareForToast.getLineHeight();
        ValueAnimator animator = ValueAnimator.ofInt(fromline * lineHeight, toline * lineHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int h = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = mCareForToast.getLayoutParams();
                params.height = h;
                mCareForToast.setLayoutParams(params);
            }
        });
        animator.setDuration(ANIM_TIME);
        animator.start();
    }


    @Override
    public void onResume() {
        super.onResume();
        StatisticReporter.logEvent(YPShowConfirmOrderActivity.this, "");

    }

    public void setCountTime(String m, String s) {
        if (mCountTimeView != null) {
            mCountTimeView.setText(getString(R.string.yp_order_payment_count_time, m, s));
        }
    }

    public void setCurrentExpress(ExpressType express) {
        Map<String, String> map1 = new HashMap<>();
        map1.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
        StatisticReporter.logEventWithParams(YPShowConfirmOrderActivity.this, "", "", map1);
        mCurrentExpressType = express;

        for(MYShowFetchTicketMethod mMYShowFetchTicketMethod : mSelectedItem.getDeliveryList()) {
            if(mMYShowFetchTicketMethod.fetchType == mCurrentExpressType.code) {
                mCurrentFee = mMYShowFetchTicketMethod.fee; // 记录配送费用
                mCurrentFetchTicketWayId = mMYShowFetchTicketMethod.fetchTicketWayId;//选择的配送方式Id
                mCurrentMYShowFetchTicketMethod = mMYShowFetchTicketMethod;
                break;
            }
        }

        switch (mCurrentExpressType) {
            case TYPE_E_REDEEM:
                mDigitalIcon.setSelected(true);
                mDigitalName.setSelected(true);
                mExpressIcon.setSelected(false);
                mExpressName.setSelected(false);
                mNameMobileGetTicketIcon.setSelected(false);
                mNameMobileGetTicketName.setSelected(false);
                mSelfGetTicketIcon.setSelected(false);
                mSelfGetTicketName.setSelected(false);
                mGetTicketIcon.setSelected(false);
                mGetTicketName.setSelected(false);

                mExpressPanel.setVisibility(View.GONE);
                mDigitalPanel.setVisibility(View.VISIBLE);
                mFeeRl.setVisibility(View.GONE);
                mFeeDivider.setVisibility(View.GONE);
                break;
            case TYPE_EXPRESS:
                mDigitalIcon.setSelected(false);
                mDigitalName.setSelected(false);
                mExpressIcon.setSelected(true);
                mExpressName.setSelected(true);
                mNameMobileGetTicketIcon.setSelected(false);
                mNameMobileGetTicketName.setSelected(false);
                mSelfGetTicketIcon.setSelected(false);
                mSelfGetTicketName.setSelected(false);
                mGetTicketIcon.setSelected(false);
                mGetTicketName.setSelected(false);
                mExpressPanel.setVisibility(View.VISIBLE);
                mDigitalPanel.setVisibility(View.GONE);
                mFeeRl.setVisibility(View.VISIBLE);
                mFeeDivider.setVisibility(View.VISIBLE);
                setExpressPrice();
                break;
            case TYPE_ELECTRONIC:
                mDigitalIcon.setSelected(false);
                mDigitalName.setSelected(false);
                mExpressIcon.setSelected(false);
                mExpressName.setSelected(false);
                mNameMobileGetTicketIcon.setSelected(true);
                mNameMobileGetTicketName.setSelected(true);
                mSelfGetTicketIcon.setSelected(false);
                mSelfGetTicketName.setSelected(false);
                mGetTicketIcon.setSelected(false);
                mGetTicketName.setSelected(false);
                mExpressPanel.setVisibility(View.GONE);
                mDigitalPanel.setVisibility(View.VISIBLE);
                mFeeRl.setVisibility(View.GONE);
                mFeeDivider.setVisibility(View.GONE);
                break;
            case TYPE_SELF:
                mDigitalIcon.setSelected(false);
                mDigitalName.setSelected(false);
                mExpressIcon.setSelected(false);
                mExpressName.setSelected(false);
                mNameMobileGetTicketIcon.setSelected(false);
                mNameMobileGetTicketName.setSelected(false);
                mSelfGetTicketIcon.setSelected(true);
                mSelfGetTicketName.setSelected(true);
                mGetTicketIcon.setSelected(false);
                mGetTicketName.setSelected(false);
                mExpressPanel.setVisibility(View.GONE);
                mDigitalPanel.setVisibility(View.VISIBLE);
                mFeeRl.setVisibility(View.GONE);
                mFeeDivider.setVisibility(View.GONE);
                break;
            case TYPE_NAME_MOBILE_REDEEM:
                mDigitalIcon.setSelected(false);
                mDigitalName.setSelected(false);
                mExpressIcon.setSelected(false);
                mExpressName.setSelected(false);
                mNameMobileGetTicketIcon.setSelected(false);
                mNameMobileGetTicketName.setSelected(false);
                mSelfGetTicketIcon.setSelected(false);
                mSelfGetTicketName.setSelected(false);
                mGetTicketIcon.setSelected(true);
                mGetTicketName.setSelected(true);

                mExpressPanel.setVisibility(View.GONE);
                mDigitalPanel.setVisibility(View.VISIBLE);
                mFeeRl.setVisibility(View.GONE);
                mFeeDivider.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        String tipInfo = "";
        if(StringUtils.isNotEmpty(mCurrentMYShowFetchTicketMethod.tips)) {
            tipInfo += mCurrentMYShowFetchTicketMethod.tips; // if exists append to tipInfo
        }
        if(StringUtils.isNotEmpty(mCurrentMYShowFetchTicketMethod.fetchAddress)) {
            tipInfo += "" + mCurrentMYShowFetchTicketMethod.fetchAddress;
        }
        if(StringUtils.isNotEmpty(mCurrentMYShowFetchTicketMethod.fetchTime)) {
            tipInfo += "" + mCurrentMYShowFetchTicketMethod.fetchTime; // if exists append to tipInfo
        }
        if(StringUtils.isNotEmpty(mCurrentMYShowFetchTicketMethod.sellerContractMobile)) {
            tipInfo +=  "" + mCurrentMYShowFetchTicketMethod.sellerContractMobile; // if exists append to tipInfo
        }

        if(StringUtils.isNotEmpty(tipInfo)) {
            mDigitalPhoneLine.setVisibility(View.VISIBLE);
            mDigitalPhoneWarningMsg.setVisibility(View.VISIBLE);
            mDigitalPhoneWarningMsg.setText(tipInfo);
        } else {
            mDigitalPhoneLine.setVisibility(View.GONE);
            mDigitalPhoneWarningMsg.setVisibility(View.GONE);
        }

        //设置价格 不同配送方式费用可能不同
        getTotalPrice(false);
    }

    public class PaymentCountDownTimer extends CountDownTimer {

        public PaymentCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
            setCountTime("00", "00");
            AlertDialogHelper.getInstance().showDialogWithButton(
                    YPShowConfirmOrderActivity.this,
                    "",
                    "订单支付超时已被取消，请重新购买",
                    "",
                    new AlertDialogHelper.ConfirmListener() {
                        @Override
                        public void reDo() {
                            YPShowConfirmOrderActivity.this.finish();
                        }

                        @Override
                        public void cancelDo() {

                        }
                    });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mCountTimeMillis = millisUntilFinished;
            long millis = millisUntilFinished / 1000;
            long second = millis % 60;
            String secondStr;
            if (second > 9) {
                secondStr = Long.toString(second);
            } else {
                secondStr = "0" + second;
            }
            long minute = millis / 60;
            String minuteStr;
            if (minute > 9) {
                minuteStr = Long.toString(minute);
            } else {
                minuteStr = "0" + minute;
            }
            setCountTime(minuteStr, secondStr);
        }
    }

    private List<YPIdentitiesBean> assembleIdentitie() {
        // assemble previous info
        List<YPIdentitiesBean> previousList = new ArrayList<>();
        if (idMap != null && idMap.size() > 0) {
            for (String name : idMap.keySet()) {
                String number = idMap.get(name);
                YPIdentitiesBean identities = new YPIdentitiesBean();
                identities.setId(name);
                identities.setName(number);
                previousList.add(identities);
            }
        }
        List<YPIdentitiesBean> identityList = new ArrayList<>();

        // assemble now info (每一位观演人证件信息拼接)
        if (mSelectedItem.real_name_limit > 1 && mBuyItemInfo != null) {
            if (mBuyItemInfo.number > 0) {
                identityList.addAll(previousList);

                int perIdentitieCount = mSelectedItem.real_name_limit-1;
                List<YPIdentitiesBean> subPreviousList = previousList.subList(0, mBuyItemInfo
                        .number / mSelectedItem.real_name_limit);
                for (YPIdentitiesBean identities : subPreviousList) {
                    for (int i = 0; i < perIdentitieCount; i++) {
                        identityList.add(identities);
                    }
                }
            }
        } else if (mSelectedItem.real_name_limit == 1 || mSelectedItem.real_name_limit == 0) {
            // 严格实名
            identityList.addAll(previousList);
        }

        // 不足部分使用末位身份信息
        if (mBuyItemInfo != null && !identityList.isEmpty() && (identityList.size()
                < mBuyItemInfo.number)) {

            YPIdentitiesBean identities = previousList.get(previousList.size() - 1);
            int length = mBuyItemInfo.number - identityList.size();
            for (int i = 0; i < length; i++) {
                identityList.add(identities);
            }
        }

        return identityList;
    }
}
