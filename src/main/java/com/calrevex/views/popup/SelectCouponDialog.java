package com.calrevex.views.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.adapter.MYCouponAdapter;
import com.jaldaria.show.model.MYCoupon;
import com.jaldaria.show.network.MYCouponResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that lists coupons for one performance and reports the tapped one to an
 * ItemCouponSelectResultListener. Call init() before show(), because onStart() builds the request
 * from the fields init() sets.
 */
public class SelectCouponDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int ONE_DAY_MILLI_SECOND = 86400000;
    private Runnable dismissRunnable;
    private Context mContext;
    private ImageView mClose;
    private MYCouponAdapter mAdapter;
    private ListView mListView;
    private View mRootView;
    private Handler mHandler;
    private List<MYCoupon> mMyCoupons;
    private CommonLoadView mLoadView;
    private int mCategoryId;
    private int mPerformanceId;
    private int mTpId;
    private BigDecimal mAmount;
    private ItemCouponSelectResultListener mICouponSelectResultListener;
    private MYCoupon mMYCouponSelected;

    //分页数据
    private boolean loadMore;
    private boolean mLastItemVisible;
    private int mPageSize;
    private int mPageNO;
    private long serverTime;

    private YPRequest<MYCouponResponse> request;

    public SelectCouponDialog(Context context) {
        this(context, R.style.Theme_Dialog_SaleRemind);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "759cefd3f068d1f80b3d46343a2fa5ef", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "759cefd3f068d1f80b3d46343a2fa5ef", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SelectCouponDialog(Context context, int theme) {
        super(context, theme);
        // When PatchProxy reports a patch for this method, the patch runs instead and the rest of
        // the body is skipped. The same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, false, "6aa344101e9b1f899fa09ea4ec042bd1", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, false, "6aa344101e9b1f899fa09ea4ec042bd1", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        //优惠卷列表
        mMyCoupons = new ArrayList<>();
        // Until init() supplies an amount, the request sends "0" as the coupon price amount.
        mAmount = new BigDecimal("0");
        loadMore = true;
        mLastItemVisible = false;
        // One page holds up to 300 coupons, and paging starts at page 1.
        mPageSize = 300;
        mPageNO = 1;
        serverTime = 0;
        this.mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mRootView = View.inflate(context, R.layout.my_coupon_list_dialog_layout, null);
        mClose = (ImageView) mRootView.findViewById(R.id.close_select_coupon);
        mListView = (ListView) mRootView.findViewById(R.id.coupon_list);
        mLoadView = (CommonLoadView) mRootView.findViewById(R.id.load_view);
        setContentView(mRootView);
        mAdapter = new MYCouponAdapter(context);
        mHandler = new Handler();
        mListView.setAdapter(mAdapter);
        initListener();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.BottomSelectPhotoDialog);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = dialogWindow.getWindowManager();
        lp.x = 0; // 新位置X坐标
        // Setting y to the full display height pushes the window to the bottom edge. It spans the
        // full width, with a fixed height from dimens.
        lp.y = m.getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = context.getResources().getDimensionPixelSize(R.dimen.coupon_select_dialog_height);
        onWindowAttributesChanged(lp);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e27b41adf9244bfd0df9123712e84bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e27b41adf9244bfd0df9123712e84bd", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Runs on every show, so reopening the dialog fetches again with the current mPageNO.
        // Trade channel is always "2".
        getCoupon(String.valueOf(mPerformanceId), String.valueOf(mCategoryId), String.valueOf(mTpId), "2", String.valueOf(mAmount), "" + mPageSize, "" + mPageNO);
    }

    public void init(int performanceId, int categoryId, int tpId, BigDecimal amount, MYCoupon mMYCoupon, ItemCouponSelectResultListener resultListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(performanceId), new Integer(categoryId), new Integer(tpId), amount, mMYCoupon, resultListener}, this, changeQuickRedirect, false, "11936c7b6dd370816e966685f06ca9a3", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, BigDecimal.class, MYCoupon.class, ItemCouponSelectResultListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(performanceId), new Integer(categoryId), new Integer(tpId), amount, mMYCoupon, resultListener}, this, changeQuickRedirect, false, "11936c7b6dd370816e966685f06ca9a3", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, BigDecimal.class, MYCoupon.class, ItemCouponSelectResultListener.class}, Void.TYPE);
            return;
        }
        this.mPerformanceId = performanceId;
        this.mCategoryId = categoryId;
        this.mTpId = tpId;
        this.mAmount = amount;
        this.mMYCouponSelected = mMYCoupon;
        this.mICouponSelectResultListener = resultListener;
    }

    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93924aab143884836a54ea351eb9294b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93924aab143884836a54ea351eb9294b", new Class[0], Void.TYPE);
            return;
        }
        // Kept as a field so one instance can be posted to mHandler after a selection.
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "701ea1d4a7521729b64c45aa056d8176", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "701ea1d4a7521729b64c45aa056d8176", new Class[0], Void.TYPE);
                } else {
                    SelectCouponDialog.this.dismiss();
                }
            }
        };
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, SelectCouponDialog.this, changeQuickRedirect, false, "60ef24aa62cf9f1b1cef9eba37bf5923", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, SelectCouponDialog.this, changeQuickRedirect, false, "60ef24aa62cf9f1b1cef9eba37bf5923", new Class[]{View.class}, Void.TYPE);
                } else {
                    dismiss();
                }
            }
        });

        mAdapter.setIItemCouponClickListener(new MYCouponAdapter.IItemCouponClickListener() {
            @Override
            public void onSelected(MYCoupon item) {
                if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "3858553f2b4f6a8ae92d15223a0e6ec9", 4611686018427387904L, new Class[]{MYCoupon.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "3858553f2b4f6a8ae92d15223a0e6ec9", new Class[]{MYCoupon.class}, Void.TYPE);
                } else {
                    // The listener hears of the choice before the dialog closes. Dismissal is
                    // posted 300 ms later rather than run at once.
                    mMYCouponSelected = item;
                    if (mICouponSelectResultListener != null) {
                        mICouponSelectResultListener.onSelectResult(item);
                    }
                    mHandler.postDelayed(dismissRunnable, 300);
                }
            }
        });

        mLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5477e15b5f2f6cc843ccc377befca5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5477e15b5f2f6cc843ccc377befca5a", new Class[0], Void.TYPE);
                } else {
                    // Retry from the load view reuses the same page number as the failed attempt.
                    getCoupon(String.valueOf(mPerformanceId), String.valueOf(mCategoryId), String.valueOf(mTpId), "2", String.valueOf(mAmount), "" + mPageSize, "" + mPageNO);
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, "3997dbad9bb779c9f6d7ba8449d34cb4", 4611686018427387904L, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, "3997dbad9bb779c9f6d7ba8449d34cb4", new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible) {
                    //列表滚动到最底部，继续加载
                    if (loadMore) {
                        // Fetches the next page only when scrolling has stopped near the end and
                        // the last full response allowed more.
                        getCoupon(String.valueOf(mPerformanceId), String.valueOf(mCategoryId), String.valueOf(mTpId), "2", String.valueOf(mAmount), "" + mPageSize, "" + mPageNO);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, "288796dff679db261d40d29034d16013", 4611686018427387904L, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, "288796dff679db261d40d29034d16013", new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    // True once the visible range reaches the second-to-last item. For example,
                    // with 10 items, first 5 and 4 visible: 5 + 4 = 9 >= 9. An empty list never
                    // counts as reaching the end.
                    mLastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1) ? true : false;
                }
            }
        });
    }

    /**
     * @param mMYCoupon
     * @brief couponTofirst  把选中的优惠卷移到列表首位
     */
    private void couponTofirst(MYCoupon mMYCoupon) {
        if (PatchProxy.isSupport(new Object[]{mMYCoupon}, this, changeQuickRedirect, false, "46826e2c201f43eb0686e3c3ad12adef", 4611686018427387904L, new Class[]{MYCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mMYCoupon}, this, changeQuickRedirect, false, "46826e2c201f43eb0686e3c3ad12adef", new Class[]{MYCoupon.class}, Void.TYPE);
            return;
        }
        // Moves the first coupon whose couponId equals the given one to index 0 and keeps the
        // others in order. With no match, or with a null coupon or empty list, the list is left as
        // is.
        MYCoupon mTemp = null;
        int mIndex = 0;
        if (mMYCoupon == null || mMyCoupons == null || mMyCoupons.size() <= 0) {
            return;
        } else {
            int size = mMyCoupons.size();
            for (int i = 0; i < size; i++) {
                if (mMyCoupons.get(i).couponId.equals(mMYCoupon.couponId)) {
                    mTemp = mMyCoupons.get(i);
                    mIndex = i;
                    break;
                }
            }
            if (mTemp != null) {
                mMyCoupons.remove(mIndex);
                mMyCoupons.add(0, mTemp);
            }
        }

    }

    /**
     * @brief initCouponData  设置MYCoupon的展示相关
     */
    private void initCouponData() {
        // Fills couponDesc, ruleStr and dateDisplayStr on each coupon in mMyCoupons from its
        // discount rules and serverTime.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5c0ed887ba2907dfda75eb3166ed13e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5c0ed887ba2907dfda75eb3166ed13e", new Class[0], Void.TYPE);
        } else {
            for (MYCoupon mCoupon : mMyCoupons
                    ) {
                String disCountRule = "";
                for (MYCoupon.DiscountRuleVO discountRuleVO : mCoupon.discountRuleVOs
                        ) {
                    // Rules of type 2 are always left out. Any other type except 4 is joined into
                    // the description when its value is not "0". A type 4 rule sets ruleStr
                    // instead, and the last such rule wins.
                    if (discountRuleVO.type != 4 && discountRuleVO.type != 2 && !discountRuleVO.value.equals("0")) {
                        disCountRule += "," + discountRuleVO.displayText;
                    } else if (discountRuleVO.type == 4 && !discountRuleVO.value.equals("0")) {
                        mCoupon.ruleStr = discountRuleVO.displayText;
                    }
                }
                if (disCountRule.length() > 0) {
                    // Drops the leading comma, so ",A,B" becomes "A,B".
                    disCountRule = disCountRule.substring(1, disCountRule.length());
                }
                // With no qualifying rule the description falls back to "通用".
                if (TextUtils.isEmpty(disCountRule)) {
                    disCountRule = "通用";
                }
                mCoupon.couponDesc = disCountRule;
                // Expiry labels need a known server time (0 means unknown) and a coupon that has
                // already begun. Only 1 day or 2–5 days get a label. Other counts leave
                // dateDisplayStr untouched.
                if (serverTime != 0 && serverTime >= mCoupon.beginDate) {
                    int days = differentDaysByMillisecond(serverTime, mCoupon.endDate);
                    if (days == 1) {
                        mCoupon.dateDisplayStr = "明日到期";
                    } else if (days >= 2 && days <= 5) {
                        mCoupon.dateDisplayStr = "还剩" + days + "天到期";
                    }
                }
            }
        }
    }

    /**
     * @brief differentDaysByMillisecond  相差的天数
     */
    public static int differentDaysByMillisecond(long date1, long date2) {
        if (PatchProxy.isSupport(new Object[]{new Long(date1), new Long(date2)}, null, changeQuickRedirect, true, "b7c20824c127592a5022ffc3db95e50d", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(date1), new Long(date2)}, null, changeQuickRedirect, true, "b7c20824c127592a5022ffc3db95e50d", new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE)).intValue();
        }
        // Whole days from date1 to date2, truncated toward zero. For example, 1.5 days (129600000
        // ms) gives 1 and −0.5 days gives 0.
        return (int) ((date2 - date1) / ONE_DAY_MILLI_SECOND);
    }

    public void getCoupon(String performanceId, String categoryId, String tpId, String tradeChannel, String couponPriceAmount, String pageSize, String pageNo) {
        if (PatchProxy.isSupport(new Object[]{performanceId, categoryId, tpId, tradeChannel, couponPriceAmount, pageSize, pageNo}, this, changeQuickRedirect, false, "541ef3e11ee92d4ac1900e7c472f0864", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{performanceId, categoryId, tpId, tradeChannel, couponPriceAmount, pageSize, pageNo}, this, changeQuickRedirect, false, "541ef3e11ee92d4ac1900e7c472f0864", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        Class clazz = MYCouponResponse.class;
        // Every argument is passed as a string, including page size and page number.
        YPParam param = MYParamFactory.getCouponList(performanceId, categoryId, tpId, tradeChannel, couponPriceAmount, pageSize, pageNo);
        // Stored in a field because onResponse reads the response headers from it.
        request = new YPRequest<MYCouponResponse>(
                clazz,
                param,
                new n.a<MYCouponResponse>() {
                    @Override
                    public void onResponse(MYCouponResponse response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "e206f4f55dc4d9d81049f2799540b8f5", 4611686018427387904L, new Class[]{MYCouponResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "e206f4f55dc4d9d81049f2799540b8f5", new Class[]{MYCouponResponse.class}, Void.TYPE);
                            return;
                        }
                        if (response != null && response.successV2()) {
                            if (response.data != null && response.data.size() > 0) {
                                // A non-empty first page replaces the whole list; later pages
                                // are added to it.
                                if ("1".equals(pageNo)) {
                                    mMyCoupons.clear();
                                }
                                mMyCoupons.addAll(response.data);
                                // Moving the selected coupon first must happen before
                                // initCouponData and setData, so that its labels are built and it
                                // shows at the top.
                                couponTofirst(mMYCouponSelected);
                                String time = null;
                                if (request.responseHeader != null) {
                                    // The ServerTime header is what the expiry labels are measured
                                    // against. If it is missing, the previous serverTime is kept.
                                    time = request.responseHeader.get("ServerTime");
                                }
                                if (!TextUtils.isEmpty(time)) {
                                    try {
                                        serverTime = Long.parseLong(time);
                                    } catch (Exception e) {
                                        // An unparsable header resets serverTime to 0, which turns
                                        // off the expiry labels.
                                        serverTime = 0;
                                    }
                                }
                                initCouponData();
                                // The selection is given to the adapter before the data, so the
                                // first bind already knows which item is selected.
                                mAdapter.setSelectedData(mMYCouponSelected);
                                mLoadView.loadSuccess();
                                mAdapter.setData(mMyCoupons);
                                // A short page ends paging. For example, 120 < 300 sets loadMore
                                // false. A full page of 300 advances mPageNO for the next
                                // scroll-triggered load.
                                if (response.data.size() < Integer.valueOf(pageSize)) {
                                    //没有更多
                                    loadMore = false;
                                } else {
                                    loadMore = true;
                                    mPageNO = mPageNO + 1;
                                }
                            } else {
                                // An empty success shows the no-data view and leaves loadMore and
                                // mPageNO unchanged.
                                mLoadView.loadSuccess();
                                mLoadView.noData("没有可用的哦");
                            }
                        } else {
                            // A failed or null response still ends the loading state. A toast
                            // appears only when the server sent a message.
                            mLoadView.loadSuccess();
                            if (response != null && !TextUtils.isEmpty(response.msg)) {
                                Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "3cc7be88bc2f34371ac54d123ad30ce5", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "3cc7be88bc2f34371ac54d123ad30ce5", new Class[]{VolleyError.class}, Void.TYPE);
                        } else {
                            // Network errors switch the load view to its failure state, whose
                            // retry calls commonLoad().
                            mLoadView.loadFail();
                            Toast.makeText(mContext, "获取抵用券列表失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2835a83cd7d5b3c2ff68ea612a0bd7d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2835a83cd7d5b3c2ff68ea612a0bd7d3", new Class[0], Void.TYPE);
                        } else {
                            mLoadView.startLoad();
                        }
                    }
                });
        RequestManager.getInstance().addRequest(request);
    }

    public void setItemCouponSelectResultListener(ItemCouponSelectResultListener iCouponSelectResultListener) {
        this.mICouponSelectResultListener = iCouponSelectResultListener;
    }

    /**
     * Receives the coupon the user tapped, before the dialog dismisses itself.
     */
    public interface ItemCouponSelectResultListener {
        void onSelectResult(MYCoupon item);
    }
}
