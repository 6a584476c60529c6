package com.calbefen.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.model.show.MYSalesPlanPrice;
import com.calbefen.model.show.YPShowLimitResponse;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.model.show.YPShowsPrice;

public class YPSelectNumberView extends LinearLayout {
    public YPShowsPrice mPrice; // 价格
    public int mBuyCount = 1; // 购买数
    public int mBuyMaxNum = -1; // 购买上限
    public YPShowsItem mItem;
    public YPShowLimitResponse.PerformanceOrderLimitVO mOrderLimt;

    public void setData(YPShowsPrice price, YPShowsItem item, MYSalesPlanPrice mySalesPlanPrice,
                        YPShowLimitResponse.PerformanceOrderLimitVO orderLimt, int limitNum) {
        mPrice = price;
        mItem = item;
        mOrderLimt = orderLimt;
        mLimitNum = limitNum;
        mBuyCount = price.buyCount;
        mBuyMaxNum = limitNum;
        String buyCountInfo = mContext.getResources().getString(R.string.show_un_seat_price_count_3, price.buyCount);
        mTvNumber.setText(buyCountInfo);
        refreshBtn();
    }

    private int getBuyMaxNum(YPShowsPrice price, YPShowsItem item, MYSalesPlanPrice mySalesPlanPrice) {
        int buyMaxNum = 0;
        if (price == null || item == null || mySalesPlanPrice == null) {
            return 0;
        }
        if (mySalesPlanPrice.maxBuyLimit > 0) {
            if (mySalesPlanPrice.maxBuyLimit > 0) {
                buyMaxNum = mySalesPlanPrice.maxBuyLimit;
            }
        } else if (mySalesPlanPrice.maxBuyLimit == 0) {
            buyMaxNum = Integer.MAX_VALUE;
        }
        buyMaxNum = Math.min(buyMaxNum, mySalesPlanPrice.getSellPriceList().size());
        return buyMaxNum;
    }

    public ImageView mPlus;
    public ImageView mMinus;
    public TextView mTvNumber;
    public Context mContext;
    public IPlusMiunsOnClickListener mIPlusMiunsOnClickListener;
    public boolean isRemove;
    public int mLimitNum;

    public YPSelectNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YPSelectNumberView(Context context) {
        super(context);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public YPSelectNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View root = LayoutInflater.from(context).inflate(R.layout.yp_select_number, this);
        mPlus = (ImageView) root.findViewById(R.id.iv_plus);
        mMinus = (ImageView) root.findViewById(R.id.iv_minus);
        mTvNumber = (TextView) root.findViewById(R.id.tv_number);

        mMinus.setOnClickListener(v -> {
            if (isRemove) {
                return;
            }
            minus();
        });
        mPlus.setOnClickListener(v -> {
            plus();
        });
    }

    private void minus() {
        if (mBuyCount > mBuyMaxNum && mBuyMaxNum > 0) {
            mBuyCount = mBuyMaxNum;
        }
        mPrice.buyCount = mBuyCount;
        int n = mPrice.buyCount;
        if (n > 1) {
            mPrice.buyCount -= 1;
            isRemove = false;
        } else {
            isRemove = true;
        }
        mBuyCount = mPrice.buyCount;
        if (mIPlusMiunsOnClickListener != null) {
            mIPlusMiunsOnClickListener.onMinus(isRemove, mPrice);
        }
        refreshBtn();
    }

    private void plus() {
        if (mBuyCount > mBuyMaxNum) {
            mBuyCount = mBuyMaxNum;
        }
        mPrice.buyCount = mBuyCount;
        int n = mPrice.buyCount;
        if (n < mBuyMaxNum) {
            mPrice.buyCount += 1;
        }
        mBuyCount = mPrice.buyCount;
        if (mIPlusMiunsOnClickListener != null) {
            mIPlusMiunsOnClickListener.onPlus();
        }
        refreshBtn();
    }

    private void refreshBtn() {
        if (mBuyCount > mBuyMaxNum) {
            mBuyCount = mBuyMaxNum;
        }
        mPrice.buyCount = mBuyCount;
        int n = mPrice.buyCount;
        if (n <= 1) {
            mMinus.setEnabled(false);
        } else {
            mMinus.setEnabled(true);
        }
        if (n >= mBuyMaxNum) {
            mPlus.setEnabled(false);
        } else {
            mPlus.setEnabled(true);
        }
        String buyCountInfo = mPrice.isNormal() ? mContext.getResources().getString(R.string.show_un_seat_price_count_3,
                mPrice.buyCount) : mContext.getResources().getString(R.string.show_un_seat_price_count_3, mPrice.buyCount);
        mTvNumber.setText(buyCountInfo);
    }

    public void setIPlusMiunsOnClickListener(IPlusMiunsOnClickListener iPlusMiunsOnClickListener) {
        this.mIPlusMiunsOnClickListener = iPlusMiunsOnClickListener;
    }

    public interface IPlusMiunsOnClickListener {
        void onMinus(boolean isRemove, YPShowsPrice price);

        void onPlus();
    }

}
