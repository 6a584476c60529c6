package com.meituan.android.movie.tradebase.deal.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.deal.model.MovieCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that pages through coupon QR codes. It listens to its own ViewPager so the arrow buttons'
 * enabled state follows the visible page.
 */
public class QrCodePagerDialog extends AlertDialog implements ViewPager.OnPageChangeListener {
    public List<MovieCoupon> coupons;
    public int initialPosition;
    public View leftArrow;
    public View rightArrow;
    public ViewPager viewPager;

    public QrCodePagerDialog(Context context, List<MovieCoupon> list, int i) {
        super(context, R.style.movie_qr_code_dialog);
        // A null list becomes an empty list so the adapter count and the arrow bounds never read
        // null; a non-null list is kept as given.
        if (null == list) {
            this.coupons = new ArrayList();
        } else {
            this.coupons = list;
        }
        this.initialPosition = i;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.movie_deal_order_qr_code_pager);
        this.viewPager = (ViewPager) super.findViewById(R.id.viewpager);
        this.leftArrow = super.findViewById(R.id.left_arrow);
        this.rightArrow = super.findViewById(R.id.right_arrow);
        this.viewPager.setBackgroundResource(R.drawable.movie_bg_pager_qr_code);
        this.viewPager.setAdapter(new QrCodePagerAdapter());
        this.viewPager.addOnPageChangeListener(this);
        // Arrow taps are clamped to the first and last index. A tap on an end page re-selects the
        // same item instead of leaving the range.
        this.leftArrow.setOnClickListener(view ->
                this.viewPager.setCurrentItem(Math.max(this.viewPager.getCurrentItem() - 1, 0), true));
        this.rightArrow.setOnClickListener(view ->
                this.viewPager.setCurrentItem(Math.min(this.viewPager.getCurrentItem() + 1, this.coupons.size() - 1), true));
        this.viewPager.setCurrentItem(this.initialPosition);
        // Called by hand because ViewPager does not report a page that is already current (for
        // example position 0 at start), and the arrows would otherwise keep their default state.
        onPageSelected(this.initialPosition);
    }

    @Override
    public void onPageSelected(int position) {
        // With 3 coupons, page 0 disables left and page 2 disables right; with a single coupon
        // both are disabled.
        this.leftArrow.setEnabled(position != 0);
        this.rightArrow.setEnabled(position != this.coupons.size() - 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Each page gets a fresh QrCodeItemView, and that view is also the page key. This is why
     * isViewFromObject compares by identity and destroyItem removes the key itself.
     */
    public class QrCodePagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return QrCodePagerDialog.this.coupons.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            QrCodeItemView qrCodeItemView = new QrCodeItemView(QrCodePagerDialog.this.getContext());
            // Position is passed 1-based, so page 0 of 3 shows as "1/3".
            qrCodeItemView.bind(position + 1, QrCodePagerDialog.this.coupons.size(), QrCodePagerDialog.this.coupons.get(position));
            container.addView(qrCodeItemView);
            return qrCodeItemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }
}
