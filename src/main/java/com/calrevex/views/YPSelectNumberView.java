package com.calrevex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.show.model.MYSalesPlanPrice;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPShowsPrice;

/**
 * plus minus 加减号
 */
public class YPSelectNumberView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int mBuyCount = 1;
    private int mBuyMaxNum = -1;
    private Context mContext;
    private YPShowsPrice mPrice;
    private YPShowsItem mItem;
    private TextView mTvNumber;
    private ImageView mPlus;
    private ImageView mMinus;
    private IPlusMiunsOnClickListener mIPlusMiunsOnClickListener;
    private boolean isRemove;

    public YPSelectNumberView(Context context) {
        super(context);
        // When a Robust patch is installed for this method, the call is sent to the patch and the
        // normal body is skipped. The same pattern applies to every method below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "65691e1f88024b6677ebabf1c8effd94", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "65691e1f88024b6677ebabf1c8effd94", new Class[]{Context.class}, Void.TYPE);
        } else {
            init(context);
        }
    }

    public YPSelectNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c7e391219481945d4ebc5ab81cf0e00f", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c7e391219481945d4ebc5ab81cf0e00f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public YPSelectNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a8a805b9a0dfb568a1e7a7be0de42a66", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a8a805b9a0dfb568a1e7a7be0de42a66", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init(context);
        }
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "67780213d015d3106935260d7bffda7e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "67780213d015d3106935260d7bffda7e", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.mContext = context;
            // The layout is inflated with this view as its parent, so its children become children
            // of this LinearLayout.
            View v = LayoutInflater.from(context).inflate(R.layout.yp_select_number, this);
            mPlus = (ImageView) v.findViewById(R.id.iv_plus);
            mMinus = (ImageView) v.findViewById(R.id.iv_minus);
            mTvNumber = (TextView) v.findViewById(R.id.tv_number);

            mMinus.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "068072790b402eac42ac5075e858d113", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "068072790b402eac42ac5075e858d113", new Class[]{View.class}, Void.TYPE);
                    } else if (!isRemove) {
                        minus();
                    }
                }
            });
            mPlus.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1e0f1aaf1dec8403cc5ae8045f733abe", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1e0f1aaf1dec8403cc5ae8045f733abe", new Class[]{View.class}, Void.TYPE);
                    } else {
                        plus();
                    }
                }
            });
        }
    }

    /**
     * Must be called before any click or refresh, since plus, minus and refreshBtn dereference
     * mPrice. The view takes its starting count from the price and writes the clamped count back
     * into that same object.
     */
    public void setData(YPShowsPrice myShowsPrice, YPShowsItem item, MYSalesPlanPrice salesPlanPrice) {
        if (PatchProxy.isSupport(new Object[]{myShowsPrice, item, salesPlanPrice}, this, changeQuickRedirect, false, "80f80f5eb110dfdf2e35ae33b3b7bf96", 4611686018427387904L, new Class[]{YPShowsPrice.class, YPShowsItem.class, MYSalesPlanPrice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{myShowsPrice, item, salesPlanPrice}, this, changeQuickRedirect, false, "80f80f5eb110dfdf2e35ae33b3b7bf96", new Class[]{YPShowsPrice.class, YPShowsItem.class, MYSalesPlanPrice.class}, Void.TYPE);
        } else {
            mPrice = myShowsPrice;
            mItem = item;
            mBuyCount = mPrice.buyCount;
            mBuyMaxNum = getBuyMaxNum(myShowsPrice, item, salesPlanPrice);
            String text = myShowsPrice.isNormal()
                    ? mContext.getResources().getString(R.string.show_un_seat_price_count_1, myShowsPrice.buyCount)
                    : mContext.getResources().getString(R.string.show_un_seat_price_count_2, myShowsPrice.buyCount);
            mTvNumber.setText(text);
            // This runs after the text is set so that a count above the new maximum is clamped and
            // shown again.
            refreshBtn();
        }
    }

    /**
     * Returns the highest count the plus button may reach. Null inputs give 0, which keeps plus
     * disabled. The limit is also capped by the size of sellPriceList. For example, a limit of 6
     * with 4 entries gives 4, a limit of 0 with 4 entries gives 4, and a limit of -1 gives 0.
     */
    private int getBuyMaxNum(YPShowsPrice myPrice, YPShowsItem myItem, MYSalesPlanPrice salesPlanPrice) {
        if (PatchProxy.isSupport(new Object[]{myPrice, myItem, salesPlanPrice}, this, changeQuickRedirect, false, "46940eb62f5e16b6e3a72adf063ecec1", 4611686018427387904L, new Class[]{YPShowsPrice.class, YPShowsItem.class, MYSalesPlanPrice.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{myPrice, myItem, salesPlanPrice}, this, changeQuickRedirect, false, "46940eb62f5e16b6e3a72adf063ecec1", new Class[]{YPShowsPrice.class, YPShowsItem.class, MYSalesPlanPrice.class}, Integer.TYPE);
        } else if (myPrice == null || myItem == null || salesPlanPrice == null) {
            return 0;
        } else {
            // maxBuyLimit == 0 means no limit, negative means none can be bought
            int maxNum = salesPlanPrice.maxBuyLimit > 0 ? salesPlanPrice.maxBuyLimit : salesPlanPrice.maxBuyLimit == 0 ? Integer.MAX_VALUE : 0;
            // Only a limit that maps to 0 or below ends up here as 0.
            maxNum = maxNum <= 0 ? 0 : maxNum;
            return Math.min(maxNum,salesPlanPrice.sellPriceList.size());
        }
    }

    private void plus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75ffab418a1e05f866baecfc8f06f336", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75ffab418a1e05f866baecfc8f06f336", new Class[0], Void.TYPE);
        } else {
            // The count is only clamped when a positive maximum exists. With a maximum of 0, the
            // count is left as it is and plus cannot raise it.
            if (mBuyCount > mBuyMaxNum && mBuyMaxNum > 0) {
                mBuyCount = mBuyMaxNum;
            }
            mPrice.buyCount = mBuyCount;
            // The count rises by at most one and never past mBuyMaxNum.
            if (mPrice.buyCount < mBuyMaxNum) {

                mPrice.buyCount++;
            }
            mBuyCount = mPrice.buyCount;
            // The listener is told about the click even when the count did not change.
            if (mIPlusMiunsOnClickListener != null) {
                mIPlusMiunsOnClickListener.onPlus();
            }
            refreshBtn();
        }
    }

    private void refreshBtn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a138bd688ee2a341ebc21c2d5abec7a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a138bd688ee2a341ebc21c2d5abec7a5", new Class[0], Void.TYPE);
        } else {
            // This write-back means every refresh leaves the caller's price object holding the
            // clamped count.
            if (mBuyCount > mBuyMaxNum && mBuyMaxNum > 0) {
                mBuyCount = mBuyMaxNum;
            }
            mPrice.buyCount = mBuyCount;
            int buyCount = mPrice.buyCount;
            // A count of 1 or less disables minus, so the count is never lowered below 1 from this
            // view.
            if (buyCount <= 1) {
                mMinus.setEnabled(false);
            } else {
                mMinus.setEnabled(true);
            }
            // A maximum of 0 (unknown limit or no sellable prices) always disables plus.
            if (buyCount >= mBuyMaxNum) {
                mPlus.setEnabled(false);
            } else {
                mPlus.setEnabled(true);
            }
            String text = (mPrice.isNormal())
                    ? mContext.getResources().getString(R.string.show_un_seat_price_count_1, mPrice.buyCount)
                    : mContext.getResources().getString(R.string.show_un_seat_price_count_2, mPrice.buyCount);
            mTvNumber.setText(text);
        }
    }

    private void minus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "573dd170a77fb23dcda222937abc4ed8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "573dd170a77fb23dcda222937abc4ed8", new Class[0], Void.TYPE);
        } else {
            if (mBuyCount > mBuyMaxNum && mBuyMaxNum > 0) {
                mBuyCount = mBuyMaxNum;
            }
            mPrice.buyCount = mBuyCount;
            // At a count of 1, nothing is subtracted. The listener gets isRemove set to true
            // instead, so the caller can decide to drop the price.
            if (mPrice.buyCount > 1) {
                mPrice.buyCount--;
                isRemove = false;
            } else {
                // After this, the minus click handler ignores further clicks for the life of this
                // view, because nothing else resets the flag.
                isRemove = true;
            }
            mBuyCount = mPrice.buyCount;
            if (mIPlusMiunsOnClickListener != null) {
                mIPlusMiunsOnClickListener.onMinus(isRemove, mPrice);
            }
            refreshBtn();
        }
    }

    public void setIPlusMiunsOnClickListener(IPlusMiunsOnClickListener iPlusMiunsOnClickListener) {
        mIPlusMiunsOnClickListener = iPlusMiunsOnClickListener;
    }

    public interface IPlusMiunsOnClickListener {
        void onPlus();

        void onMinus(boolean isRemove, YPShowsPrice price);
    }
}
