package com.zalnovan.pay.view;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.views.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalnovan.pay.model.PayType;

import java.util.ArrayList;
import java.util.List;

import unnamed.CouponActionListener;
import unnamed.CouponItem;
import unnamed.CouponPagerAdapter;
import unnamed.PayCouponListener;

/**
 * Coupon picker panel. The pager adapter and the confirm callback share one copied coupon list,
 * and the host hears of actions only through the listener.
 */
public class YPCouponView extends LinearLayout {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private CouponPagerAdapter adapter;
    private Button confirmButton;
    private int selectedPosition;
    private ArrayList<CouponItem> coupons;
    private Context context;
    private LayoutInflater inflater;
    private PayCouponListener listener;

    public void setIPayCouponListener(PayCouponListener listener) {
        this.listener = listener;
    }

    public YPCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            // Reports the discount event only for pages after the first, and only when the view
            // lives in an AbstractBaseActivity. The instanceof test already rules out null.
            if (position > 0 && YPCouponView.this.context != null && YPCouponView.this.context instanceof AbstractBaseActivity) {
                ((AbstractBaseActivity) YPCouponView.this.context).doUmengCustomEvent("Moview_Pay_Discount_Points", "");
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private CouponActionListener couponActionListener = new CouponActionListener() {
        @Override
        public void resetConfirmButton() {
            confirmButton.setTextColor(Color.WHITE);
            confirmButton.setBackgroundResource(R.drawable.btn_order_red_selector);
        }
        @Override
        public void onPay() {
            // This is forwarded without a null check, so a listener must be set before a pay
            // action can fire.
            listener.onPay();
        }
    };

    private void initViews() {
        inflater.inflate(R.layout.yp_order_coupon_view, this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagetab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(onPageChangeListener);
        adapter = new CouponPagerAdapter(context, couponActionListener);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setTextColorResource(R.color.gray_color);
        // 14sp is converted with the font scale, so tab text follows the user's text size setting.
        tabStrip.setTextSize(spToPx(context, 14));

        confirmButton = (Button) findViewById(R.id.confitm_order_coupon);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A listener must be set before confirm is tapped. It gets the same list instance
                // the adapter was given.
                listener.onConfirm(coupons, selectedPosition);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        findViewById(R.id.coupon_view_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null)
                    listener.onClose();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setDataWithPayTypes(int selectedIndex, List<CouponItem> allCouponItems, List<CouponItem> validIndexs
            , List<PayType> list, int payType) {
        this.selectedPosition = selectedIndex;
        this.coupons = copyCoupons(validIndexs);
        adapter.setDataWithPayTypes(selectedIndex, allCouponItems, coupons, list, payType);
        // Only index 1 gets a visible indicator; every other index hides it with a transparent
        // color.
        if (selectedIndex == 1) {
            tabStrip.setIndicatorColor(Color.parseColor("#ff5200"));
        } else {
            tabStrip.setIndicatorColor(Color.TRANSPARENT);
        }
        // Called after the adapter gets new data, so the tabs are redrawn from it.
        tabStrip.notifyDataSetChanged();
    }

    public void setData(int selectedIndex, List<CouponItem> allCouponItems, List<CouponItem> validIndexs) {
        this.selectedPosition = selectedIndex;
        this.coupons = copyCoupons(validIndexs);
        adapter.setData(selectedIndex, allCouponItems, coupons);
        tabStrip.setIndicatorColor(Color.TRANSPARENT);
        tabStrip.notifyDataSetChanged();
    }

    /**
     * A shallow copy: later changes to the caller's list do not reach the adapter, but the
     * CouponItem objects are shared. A null list throws NullPointerException.
     */
    private ArrayList<CouponItem> copyCoupons(List<CouponItem> validIndexs) {
        ArrayList<CouponItem> coupons = new ArrayList<>();
        for (CouponItem itm : validIndexs) {
            coupons.add(itm);
        }
        return coupons;
    }

    private int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel. 14sp at scaledDensity 3.0 gives 14*3+0.5=42.5, cast to 42.
        return (int) (sp * scale + 0.5f);
    }

    public void selectPage(int page) {
        if (adapter != null)
            adapter.selectPage(page);
    }
}
