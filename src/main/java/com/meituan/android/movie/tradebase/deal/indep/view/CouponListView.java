package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderPageInfo;
import com.meituan.android.movie.tradebase.deal.model.MovieCoupon;
import com.meituan.android.movie.tradebase.deal.view.QrCodePagerDialog;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.QrCodeBitmap;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Coupon codes, expiry time, refund button and, for a lone coupon, a QR code.
 */
public class CouponListView extends LinearLayout implements DataBindable {

    public ImageView qrCodeView;
    public ImageView qrCodeMaskView;
    public TextView expireTimeView;
    public Button refundButton;
    public View qrCodeLayout;
    public MovieDealOrderPageInfo pageInfo;

    public PublishSubject<String> refundUrlSubject = PublishSubject.create();

    public CouponListView(Context context) {
        super(context);
        initViews();
    }

    /**
     * A null or empty list leaves the QR views untouched. The first coupon's showQrcode decides
     * whether any QR is shown.
     */
    private void setQrCodeImageWhenSingleCoupon(List<MovieCoupon> coupons) {
        if (CollectionUtils.isEmpty(coupons)) {
            return;
        }

        MovieCoupon coupon = coupons.get(0);
        if (!coupon.showQrcode) {
            qrCodeLayout.setVisibility(GONE);
            qrCodeMaskView.setVisibility(GONE);
            return;
        }

        boolean multiCode;
        String code = coupon.code;
        if (coupons.size() <= 1) {
            multiCode = false;
        } else {
            multiCode = true;
        }
        // The QR is drawn only for exactly one coupon with a non-empty code.
        if (TextUtils.isEmpty(code) || multiCode) {
            qrCodeLayout.setVisibility(GONE);
            qrCodeMaskView.setVisibility(GONE);
        } else {
            Bitmap bitmap = null;
            try {
                // A 190 dp square bitmap, drawn inside a layout sized to 200 dp below.
                bitmap = QrCodeBitmap.createQrBitmap(code, CommonUtils.dpToPx(getContext(), 190), CommonUtils.dpToPx(getContext(), 190));
            } catch (Exception e) {
                // a code that cannot be encoded leaves the QR code hidden
            }
            if (bitmap == null) {
                qrCodeLayout.setVisibility(GONE);
            } else {
                qrCodeView.setImageBitmap(bitmap);
                qrCodeLayout.setVisibility(VISIBLE);
            }
            // The mask covers the QR for any coupon that is not unused.
            if (!coupon.isUnused()) {
                qrCodeMaskView.setVisibility(VISIBLE);
            }

        }

        // Reached whenever the first coupon has showQrcode, even when the layout was just hidden.
        LayoutParams layoutParams = (LayoutParams) qrCodeLayout.getLayoutParams();
        layoutParams.height = CommonUtils.dpToPx(getContext(), 200);
        layoutParams.width = CommonUtils.dpToPx(getContext(), 200);

    }

    /**
     * When viewMore is false, at most 6 rows are added, followed by a "more" button. For example,
     * 10 coupons give 6 rows plus a button showing 4. The button rebuilds the list with every row.
     */
    public final void addCouponRows(List<MovieCoupon> coupons, boolean viewMore) {
        LinearLayout couponRowContainer = new LinearLayout(getContext());
        couponRowContainer.setOrientation(LinearLayout.VERTICAL);
        couponRowContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        couponRowContainer.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.movie_divider_horizontal));
        final int couponSize = coupons.size();
        for (int i = 0; i < couponSize; i++) {
            int atMost = 6;
            final MovieCoupon coupon = coupons.get(i);
            ClipboardCouponView.CouponBuilder builder = ClipboardCouponView.builder(getContext());
            // Labels are numbered from 1.
            builder.setLabel(CopyWriterStore.getInstance().getStringRes(R.string.movie_label_password) + (i + 1) + "：");
            builder.setValue(coupon.getPrettyFormatCode());
            builder.setStatusText(coupon.statusDesc);
            builder.setStatus(coupon.status);
            // The flag marks unused coupons only when there are several coupons.
            builder.withFlag(coupon.isUnused() && couponSize > 1);
            builder.setValueColor(coupon.getCodeTextColorResId());
            builder.setStatusColor(coupon.getStatusColor());
            builder.setHighlighted(coupons.size() == 1);
            // Codes can be copied only for coupons that show no QR.
            builder.setCopyable(!coupon.showQrcode);
            RelativeLayout couponRow = builder.build();
            couponRow.setOnClickListener(view -> {
                // Used, single or non-QR coupons emit their detailUrl on the refund stream. An
                // unused QR coupon among several opens the picker instead.
                if (!coupon.isUnused() || couponSize <= 1 || !coupon.showQrcode) {
                    refundUrlSubject.onNext(coupon.detailUrl);
                } else {
                    showCouponPicker(coupons, coupon);
                }
            });
            couponRowContainer.addView(couponRow);
            // Keep looping unless this is the 6th row (i == 5), the list is collapsed and more
            // than 6 coupons exist.
            if (viewMore || i != atMost - 1 || atMost >= couponSize) {
                continue;
            }
            TextView moreButton = createMoreButton();
            moreButton.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_more_coupons, (couponSize - atMost)));
            moreButton.setOnClickListener(view -> addCouponRows(coupons, true));
            couponRowContainer.addView(moreButton);
            break;
        }
        ViewStubUtils.replaceViewStub(findViewById(R.id.coupon_code), couponRowContainer);
    }

    /**
     * The pager shows only unused coupons and opens on the tapped one. The index is -1 when its
     * code is not among them.
     */
    public final void showCouponPicker(@NonNull List<MovieCoupon> coupons, MovieCoupon coupon) {
        List<MovieCoupon> coupons1 = unusedCoupons(coupons);
        int initialPosition = indexOfCoupon(coupons1, coupon);
        new QrCodePagerDialog(getContext(), coupons1, initialPosition).show();
    }

    /**
     * Refund-button taps emit the order's refundJumpUrl, merged with URLs from row taps. Null and
     * empty URLs are dropped. Taps while pageInfo or order is null emit nothing.
     */
    public Observable<String> refundUrlClicks() {
        return ClickObservable.clicks(refundButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(ignored -> pageInfo)
                .filter(pageInfo -> pageInfo != null)
                .map(pageInfo -> pageInfo.order)
                .filter(order -> order != null)
                .doOnNext(order -> ViewUtils.setTextOrGone(refundButton, pageInfo.order.buttonText))
                .map(order -> order.refundJumpUrl)
                .mergeWith(refundUrlSubject)
                .filter(refundUrl -> !TextUtils.isEmpty(refundUrl));
    }

    @Override
    public void setData(Object o) {
        // Any argument that is neither null nor a MovieDealOrderPageInfo throws
        // ClassCastException.
        setData((MovieDealOrderPageInfo) o);
    }

    /**
     * A null page or an empty coupon list hides the view. The expiry text comes from the first
     * coupon's endTime.
     */
    public void setData(MovieDealOrderPageInfo pageInfo) {
        this.pageInfo = pageInfo;
        if (pageInfo == null) {
            setVisibility(GONE);
            return;
        }
        List<MovieCoupon> coupons = pageInfo.coupons;
        if (coupons == null || coupons.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        MovieCoupon headCoupon = pageInfo.coupons.get(0);
        expireTimeView.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_deal_expire_time, headCoupon.endTime));
        if (pageInfo.order != null) {
            ViewUtils.setTextOrGone(refundButton, this.pageInfo.order.buttonText);
        }
        addCouponRows(coupons, false);

        setQrCodeImageWhenSingleCoupon(coupons);
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_block_deal_order_detail_coupons, this);
        setOrientation(LinearLayout.VERTICAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.movie_divider_horizontal));
        setBackgroundResource(R.color.movie_bg);
        qrCodeView = (ImageView) findViewById(R.id.qrcode);
        qrCodeMaskView = (ImageView) findViewById(R.id.qrcode_mask);
        qrCodeLayout = findViewById(R.id.qrcode_layout);
        expireTimeView = (TextView) findViewById(R.id.expire_time);
        refundButton = (Button) findViewById(R.id.request_refund);
    }

    public final TextView createMoreButton() {
        TextView moreButton = new TextView(getContext());
        moreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.movie_ic_qr_code_more, 0);
        moreButton.setCompoundDrawablePadding(ViewUtils.dpToPx(getContext(), 3f));
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setTextColor(ContextCompat.getColor(getContext(), R.color.movie_color_666666));
        moreButton.setTextSize(15f);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx(getContext(), 44));
        lp.gravity = Gravity.CENTER;
        moreButton.setLayoutParams(lp);
        return moreButton;
    }

    /**
     * Keeps the source order. An empty source gives an empty list.
     */
    public final List<MovieCoupon> unusedCoupons(@NonNull List<MovieCoupon> source) {
        List<MovieCoupon> unusedCoupons = new ArrayList<>();
        for (MovieCoupon coupon : source) {
            if (coupon.isUnused()) {
                unusedCoupons.add(coupon);
            }
        }
        return unusedCoupons;
    }

    /**
     * Matches by code with TextUtils.equals, so null codes match each other. With duplicate codes
     * the first index wins.
     */
    public final int indexOfCoupon(@NonNull List<MovieCoupon> coupons, @NonNull MovieCoupon coupon) {
        for (int i = 0; i < coupons.size(); i++) {
            if (TextUtils.equals(coupons.get(i).code, coupon.code)) {
                return i;
            }
        }
        return -1;
    }
}
