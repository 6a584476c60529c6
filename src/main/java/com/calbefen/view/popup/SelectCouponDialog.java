package com.calbefen.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.calbefen.R;
import com.calbefen.adapter.MYCouponAdapter;
import com.calbefen.model.pay.MYCoupon;
import com.calbefen.model.pay.MYCouponCodeRequest;
import com.calbefen.model.pay.MYCouponListWrapper;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.net.model.Result;
import com.calbefen.util.DateUtils;
import com.calbefen.util.KeyboardUtil;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.UserManager;
import com.calbefen.view.CommonLoadView;
import com.calbefen.view.dialog.LoadingDialog;
import com.meituan.android.time.SntpClock;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Bottom sheet listing the user's coupons for one performance, category and tp id and amount. It
 * also accepts a typed coupon code. Pages are appended to mMyCoupons, and the preselected coupon
 * is kept in the list so it stays visible.
 */
public class SelectCouponDialog extends Dialog implements View.OnClickListener {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, which fits in an int.
     */
    public static final int ONE_DAY_MILLI_SECOND = 24 * 60 * 60 * 1000;
    public List<MYCoupon> mMyCoupons = new ArrayList<>();
    public BigDecimal mAmount = new BigDecimal("0");
    public boolean loadMore = true;
    public boolean mLastItemVisible = false;
    public int mPerformanceId;
    public int mCategoryId;
    public int mTpId;
    public int mPageSize = 300;
    public int mPageNO = 1;
    public long serverTime = 0;
    public View mRootView;
    public ImageView mClose;
    public ListView mListView;
    public MYCouponAdapter mAdapter;
    public MYCoupon mMYCouponSelected;
    public ItemCouponSelectResultListener mICouponSelectResultListener;
    public Handler mHandler;
    public Runnable dismissRunnable;
    public Context mContext;
    public View mCouponCodeInputView;
    public CommonLoadView mLoadView;
    public EditText etCouponCode;
    public Button btCouponCodeCheck;
    public CompositeSubscription mSubscription = new CompositeSubscription();
    public LoadingDialog loadingDialog;

    public SelectCouponDialog(Context context) {
        this(context, R.style.Theme_Dialog_SaleRemind);
    }

    public SelectCouponDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);

        this.mContext = mContext;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mRootView = View.inflate(mContext, R.layout.my_coupon_list_dialog_layout, null);
        mCouponCodeInputView = View.inflate(mContext, R.layout.my_coupon_code_input_layout, null);
        etCouponCode = (EditText) mCouponCodeInputView.findViewById(R.id.et_coupon_code);
        btCouponCodeCheck = (Button) mCouponCodeInputView.findViewById(R.id.bt_coupon_code_check);
        btCouponCodeCheck.setOnClickListener(this);
        mClose = (ImageView) mRootView.findViewById(R.id.close_select_coupon);
        mListView = (ListView) mRootView.findViewById(R.id.coupon_list);
        mLoadView = (CommonLoadView) mRootView.findViewById(R.id.load_view);
        setContentView(mRootView);
        mAdapter = new MYCouponAdapter(mContext);
        mHandler = new Handler();
        // The header must be added before setAdapter; older Android versions throw if a header is
        // added afterwards.
        mListView.addHeaderView(mCouponCodeInputView);
        mListView.setAdapter(mAdapter);
        initListener();
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomSelectPhotoDialog);
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        wl.x = 0;
        wl.y = display.getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = mContext.getResources().getDimensionPixelSize(R.dimen.coupon_select_dialog_height);
        // Pushes the edited copy of the attributes back to the window. Changing wl alone has no
        // effect.
        this.onWindowAttributesChanged(wl);
        // The keyboard stays hidden until the code field is focused. The window then resizes so
        // the list shrinks above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initListener() {
        dismissRunnable = new Runnable() {

            @Override
            public void run() {
                SelectCouponDialog.this.dismiss();
            }
        };

        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectCouponDialog.this.dismiss();
            }
        });

        mAdapter.setIItemCouponClickListener(new MYCouponAdapter.IItemCouponClickListener() {
            @Override
            public void onSelected(MYCoupon mMYCoupon) {
                mMYCouponSelected = mMYCoupon;
                if (mICouponSelectResultListener != null) {
                    mICouponSelectResultListener.onSelectResult(mMYCoupon);
                }
                // The listener is told at once, and the dialog closes 300 ms later. The same
                // runnable instance is posted each time.
                mHandler.postDelayed(dismissRunnable, 300);
            }
        });

        mLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                // Retries the current page; mPageNO only advances after a page that reports more
                // data.
                SelectCouponDialog.this.getCoupon(String.valueOf(mPerformanceId),
                        String.valueOf(mCategoryId),
                        String.valueOf(mTpId),
                        "2",
                        String.valueOf(mAmount),
                        Integer.toString(mPageSize), Integer.toString(mPageNO));
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 当底部控件完全显示出来时,再请求数据
                    if (mLastItemVisible && loadMore) {
                        getCoupon(String.valueOf(mPerformanceId),
                                String.valueOf(mCategoryId),
                                String.valueOf(mTpId),
                                "2",
                                String.valueOf(mAmount),
                                Integer.toString(mPageSize), Integer.toString(mPageNO));
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last visible position is within one item of the end.
                // totalItemCount includes the code-input header. Example: total 10, first 5,
                // visible 4 gives 9 >= 9, so true.
                mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }
        });
    }

    public void init(int performanceId, int categoryId, int tpId, BigDecimal amount, MYCoupon mySelectedCoupon, ItemCouponSelectResultListener itemCouponSelectResultListener) {
        mPerformanceId = performanceId;
        mCategoryId = categoryId;
        mTpId = tpId;
        mAmount = amount;
        mMYCouponSelected = mySelectedCoupon;
        mICouponSelectResultListener = itemCouponSelectResultListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        mMyCoupons.clear();
        mLoadView.startLoad();
        getCoupon(String.valueOf(mPerformanceId),
                String.valueOf(mCategoryId),
                String.valueOf(mTpId),
                "2",
                String.valueOf(mAmount),
                Integer.toString(mPageSize), Integer.toString(mPageNO));
    }

    public void getCoupon(String performanceId, String categoryId,
                          String tpId, String resourceType, String amount, String pageSize, String pageNO) {
        // Amount is sent as the BigDecimal's string form. The subscription is kept in
        // mSubscription.
        Subscription subscription = DramaApiHolder.getInstance().getDefaultApi().rxCreateCouponList(UserManager.getInstance().getToken(), performanceId, categoryId, tpId, resourceType, amount, pageSize, pageNO)
                .compose(RxTransformers.<MYCouponListWrapper>applySchedulers())
                .subscribe(new Action1<MYCouponListWrapper>() {
                    @Override
                    public void call(MYCouponListWrapper listWrapper) {
                        // Only the exact code "200" counts as success; any other code shows the
                        // server message.
                        if (listWrapper != null && !TextUtils.isEmpty(listWrapper.getCode())
                                && "200".equals(listWrapper.getCode())) {
                            if (listWrapper.getData() != null && listWrapper.getData().size() > 0) {
                                mMyCoupons.addAll(listWrapper.getData());
                                // Runs after every page. Once the selected coupon has been placed
                                // at the head, later pages find it and do not insert it again.
                                couponTofirst(mMYCouponSelected);
                                // serverTime must be set before initCouponData, because the expiry
                                // text is computed from it.
                                serverTime = SntpClock.currentTimeMillis();
                                // Every coupon is rebuilt on each page. The date strings are only
                                // filled while they are still null.
                                initCouponData();
                                mAdapter.setSelectedData(mMYCouponSelected);
                                mLoadView.loadSuccess();
                                mAdapter.setData(mMyCoupons);
                                // The page number is bumped only when more data exists; otherwise
                                // scrolling stops requesting.
                                if (listWrapper.getPaging() != null && listWrapper.getPaging().isHasMore()) {
                                    loadMore = true;
                                    mPageNO++;
                                } else {
                                    loadMore = false;
                                }
                            } else {
                                // An empty page still shows the preselected coupon. The no-data
                                // view appears only when there is none.
                                addSelectedCoupon();
                                mLoadView.loadSuccess();
                                if (mMYCouponSelected == null) {
                                    mLoadView.noData(R.drawable.icon_nowala, "没有可用的哦");
                                }
                            }
                        } else {
                            addSelectedCoupon();
                            mLoadView.loadSuccess();
                            if (listWrapper != null && !TextUtils.isEmpty(listWrapper.getMsg()))
                                MessageUtils.showSnackbar(mContext, listWrapper.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The retry-capable fail view is shown only when nothing is preselected.
                        // Otherwise the selected coupon stays listed.
                        if (mMYCouponSelected == null) {
                            mLoadView.loadFail();
                        } else {
                            addSelectedCoupon();
                            mLoadView.loadSuccess();
                        }
                        MessageUtils.showSnackbar(mContext, "获取抵用券列表失败");
                    }
                });
        mSubscription.add(subscription);
    }

    private void addSelectedCoupon() {
        if (mMYCouponSelected != null) {
            mMyCoupons.add(mMYCouponSelected);
            mAdapter.setSelectedData(mMYCouponSelected);
            mAdapter.setData(mMyCoupons);
        }
    }

    private void couponTofirst(MYCoupon mSelectedCoupon) {
        // Nothing to do without a selection or without loaded coupons.
        if (mSelectedCoupon == null || (mMyCoupons == null || mMyCoupons.isEmpty())) {
            return;
        }
        MYCoupon target = null;
        int size = mMyCoupons.size();
        for (int i = 0; i < size; i++) {
            // Matching is by couponId, so every listed coupon needs a non-null couponId.
            if (mMyCoupons.get(i).couponId.equals(mSelectedCoupon.couponId)) {
                target = mMyCoupons.get(i);
                break;
            }
        }
        if (target != null) {
            return;
        }
        mMyCoupons.add(0, mSelectedCoupon);
    }

    private void initCouponData() {
        for (MYCoupon mMYCoupon : mMyCoupons) {
            initCouponDesc(mMYCoupon);
        }
    }

    /**
     * Fills couponDesc, ruleStr, the date strings and dateDisplayStr on the coupon in place.
     */
    private void initCouponDesc(MYCoupon mMYCoupon) {
        // 优惠券描述信息
        String couponDesc = "";
        if (mMYCoupon.getDiscountRuleVOs() != null) {
            for (MYCoupon.DiscountRuleVO discountRuleVO : mMYCoupon.getDiscountRuleVOs()) {
                int type = discountRuleVO.type;
                // Rules of type 4 or 2, and any rule whose value is "0", are kept out of the
                // description. A type 4 rule with a non-zero value sets ruleStr instead.
                if ((type == 4 || type == 2) || "0".equals(discountRuleVO.value)) {
                    if (discountRuleVO.type == 4 && !"0".equals(discountRuleVO.value)) {
                        mMYCoupon.ruleStr = discountRuleVO.displayText;
                    }
                } else {
                    couponDesc = couponDesc + "," + discountRuleVO.displayText;
                }
            }
        }
        if (couponDesc.length() > 0) {
            // Drops the leading comma; for example ",A,B" becomes "A,B".
            couponDesc = couponDesc.substring(1, couponDesc.length());
        }
        // 通用优惠券的描述
        mMYCoupon.couponDesc = TextUtils.isEmpty(couponDesc) ? "通用" : couponDesc;

        if (mMYCoupon.beginDateStr == null) {
            mMYCoupon.beginDateStr = DateUtils.formatDateLocalized(new Date(mMYCoupon.beginDate), "yyyy-MM-dd");
        }
        if (mMYCoupon.endDateStr == null) {
            mMYCoupon.endDateStr = DateUtils.formatDateLocalized(new Date(mMYCoupon.endDate), "yyyy-MM-dd");
        }

        // 到期时间描述
        if (serverTime != 0 && serverTime >= mMYCoupon.beginDate) {
            // Whole days, truncated. Example: the coupon ends 36 h after serverTime, which gives 1
            // and "明日到期". The value 0, values over 5 and negative values leave dateDisplayStr
            // unchanged.
            int deadline = differentDaysByMillisecond(serverTime, mMYCoupon.endDate);
            if (deadline == 1) {
                mMYCoupon.dateDisplayStr = "明日到期";
            } else if (deadline >= 2 && deadline <= 5) {
                mMYCoupon.dateDisplayStr = "还剩" + deadline + "天到期";
            }
        }
    }

    /**
     * Truncates toward zero: 47 h gives 1, and −23 h gives 0.
     */
    public static int differentDaysByMillisecond(long beforeDate, long afterDate) {
        int days = (int) ((afterDate - beforeDate) / ONE_DAY_MILLI_SECOND);

        return days;
    }

    public void setItemCouponSelectResultListener(ItemCouponSelectResultListener itemCouponSelectResultListener) {
        mICouponSelectResultListener = itemCouponSelectResultListener;
    }

    public interface ItemCouponSelectResultListener {
        void onSelectResult(MYCoupon selectedCoupon);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_coupon_code_check) {
            if (etCouponCode != null) {
                // Surrounding spaces are trimmed. A blank code shows a message and sends no
                // request.
                String code = etCouponCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    MessageUtils.showSnackbar(mContext, "优惠码不能为空");
                    return;
                }
                KeyboardUtil.hideKeyboard(etCouponCode);
                verifyCouponCode(code);
            }
        }
    }

    public void verifyCouponCode(String couponCode) {
        mLoadView.startLoad();
        Subscription subscription = DramaApiHolder.getInstance().getDefaultApi().rxCreateVerifyCouponCode(new MYCouponCodeRequest(couponCode, String.valueOf(mAmount), String.valueOf(mPerformanceId), String.valueOf(mCategoryId), String.valueOf(mTpId)))
                .compose(RxTransformers.<Result<MYCoupon>>applySchedulers())
                .subscribe(new Action1<Result<MYCoupon>>() {
                    @Override
                    public void call(Result<MYCoupon> mMYCouponResult) {
                        if (mMYCouponResult != null && mMYCouponResult.success()) {
                            if (mMYCouponResult.getData() != null) {
                                // Only the head entry is compared. That is where earlier verified
                                // codes and the preselected coupon are placed.
                                if (!mMyCoupons.isEmpty() && mMyCoupons.get(0).couponId.equals(mMYCouponResult.getData().couponId)) {
                                    MessageUtils.showSnackbar(mContext, "优惠码重复");
                                    mLoadView.loadSuccess();
                                    return;
                                }
                                mMyCoupons.add(0, mMYCouponResult.getData());
                                // Refreshed before initCouponDesc, which reads serverTime for the
                                // expiry text.
                                serverTime = SntpClock.currentTimeMillis();
                                mMyCoupons.get(0).isCouponCode = true;
                                initCouponDesc(mMyCoupons.get(0));
                                mLoadView.loadSuccess();
                                mAdapter.setData(mMyCoupons);
                            }
                        } else {
                            if (mMYCouponResult != null && !TextUtils.isEmpty(mMYCouponResult.getMsg()))
                                MessageUtils.showSnackbar(mContext, mMYCouponResult.getMsg());
                            mLoadView.loadSuccess();
                            // The no-data view appears only when the list is still empty; existing
                            // entries stay visible.
                            if (mMyCoupons != null && mMyCoupons.isEmpty()) {
                                mLoadView.noData(R.drawable.icon_nowala, "没有可用的哦");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On network error, loading is cleared and the list is left as it was.
                        mLoadView.loadSuccess();
                        MessageUtils.showSnackbar(mContext, "优惠码验证失败");
                    }
                });
        mSubscription.add(subscription);
    }
}
