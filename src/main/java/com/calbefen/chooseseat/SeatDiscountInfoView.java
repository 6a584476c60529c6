package com.calbefen.chooseseat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbefen.R;
import com.calbefen.model.show.YPShowsPrice;

import java.math.BigDecimal;

/**
 * Shows discount rows for one price: a tag image plus one text row per discount. Call isAreaInto
 * before initData, because initData reads it.
 */
public class SeatDiscountInfoView extends FrameLayout {
    public ImageView mTag;
    public LinearLayout mLl;
    public Context mContext;
    public boolean isDisTag;
    public boolean isSetDisTag;
    public boolean isAreaInto;
    /**
     * Both start at zero. Zero means "no discount" and hides the view.
     */
    public BigDecimal mDis = new BigDecimal(0); //折扣信息
    public BigDecimal mDisSet = new BigDecimal(0);//折扣套票信息
    public YPShowsPrice mPrice;

    public SeatDiscountInfoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SeatDiscountInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.seat_price_discount_info, this);
        mTag = (ImageView) findViewById(R.id.dis_info_tag);
        mLl = (LinearLayout) findViewById(R.id.dis_info_text);

    }

    //折扣
    private void initDisView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.seat_price_discount_info_item, null);
        TextView tag = (TextView) view.findViewById(R.id.dis_info_tx);
        // mDis keeps scale 2, so 80 of 100 prints as "8.00折".
        tag.setText(mDis + "折  仅" + mPrice.sellPrice + "元， " + " 原价" + mPrice.ticketPrice + "元");
        mLl.addView(view);
    }

    //折扣套票
    private void initSetDisView() {
        // The list is already sorted in initData, so these rows run from the lowest discount up.
        for (YPShowsPrice.setDiscountInfo setDisInfo : mPrice.getSetDiscountInfoList()) {
            //只展示前3个
            if (mPrice.getSetDiscountInfoList().indexOf(setDisInfo) >= 3) {
                return;
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.seat_price_discount_info_item, null);
            TextView tag = (TextView) view.findViewById(R.id.dis_info_tx);
            tag.setText(setDisInfo.discount + "折  套票仅" + setDisInfo.sellPrice + "元， " + " 原价" + mPrice.ticketPrice + "元*" + setDisInfo.setNum + "张");
            mLl.addView(view);
        }
    }

    public void isAreaInto(boolean is) {
        isAreaInto = is;
    }

    public void initData(YPShowsPrice price) {
        if (price == null) {
            setVisibility(GONE);
            return;
        }
        // Clear old rows first, so calling initData again does not stack them.
        mLl.removeAllViews();
        price.setSetDiscountInfoList(SeatPriceUtil.getSortSetDiscountInfoList(price));
        mPrice = price;
        //计算折扣
        SeatPriceUtil.getPriceDis(mPrice);
        mDis = SeatPriceUtil.mDis;
        mDisSet = SeatPriceUtil.mDisSet;

        // Hidden when neither discount exists or when isAreaInto is set. The rows below are still
        // built.
        if ((mDis.compareTo(new BigDecimal(0)) == 0)
                && (mDisSet.compareTo(new BigDecimal(0)) == 0)
                || isAreaInto) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        if ((mDis.compareTo(new BigDecimal(0)) == 1
                && mDisSet.compareTo(new BigDecimal(0)) == 1)) {
            //套票与折扣都有
            mTag.setImageResource(R.drawable.dis_info_tag_2);
            initDisView();
            initSetDisView();

        } else if ((mDis.compareTo(new BigDecimal(0)) == 1)) {
            //只有折扣
            mTag.setImageResource(R.drawable.dis_info_tag_3);
            initDisView();
        } else if ((mDisSet.compareTo(new BigDecimal(0)) == 1)) {
            //只有套票折扣
            mTag.setImageResource(R.drawable.dis_info_tag_1);
            initSetDisView();
        }
    }
}
