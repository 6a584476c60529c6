package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;

/**
 * One coupon row. The copy button, status text and icon all depend on status and flags.
 */
public class ClipboardCouponView extends RelativeLayout implements DataBindable<ClipboardCouponView.CouponBuilder> {

    public TextView valueView;
    public TextView labelView;
    public TextView statusView;
    public TextView copyButton;
    public ClipboardManager clipboardManager;

    public ClipboardCouponView(Context context) {
        super(context);
        initViews();
    }

    private void setIconOrTextWithStatus(CouponBuilder couponBuilder) {
        // With status 0 only the icon shows, and the text color is left unchanged.
        if (CouponBuilder.getStatus(couponBuilder) == 0) {
            statusView.setText("");
            statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.movie_ic_qr_code_list_item, 0);
        } else {
            statusView.setTextColor(ContextCompat.getColor(getContext(), couponBuilder.getStatusColor()));
            statusView.setText(couponBuilder.getStatusText());
            statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void setTextWithStatus(CouponBuilder couponBuilder) {
        // Status 0 uses a fixed color resource. Any other status reads statusColor, which must
        // then be a valid color resource id.
        if (CouponBuilder.getStatus(couponBuilder) == 0) {
            statusView.setTextColor(getResources().getColor(R.color.movie_color_6bbd00));
        } else {
            statusView.setTextColor(ContextCompat.getColor(getContext(), couponBuilder.getStatusColor()));
        }
        statusView.setText(couponBuilder.getStatusText());
        statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_item_deal_coupon, this);
        // Each row is 45 dp high and fills the parent's width.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                CommonUtils.dpToPx(getContext(), 45)));
        valueView = (TextView) findViewById(R.id.value);
        labelView = (TextView) findViewById(R.id.label);
        statusView = (TextView) findViewById(R.id.status_qrcode);
        copyButton = (TextView) findViewById(R.id.copy);
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void setData(CouponBuilder couponBuilder) {
        valueView.setText(couponBuilder.getValue());
        labelView.setText(couponBuilder.getLabel());

        // Copying is offered only for copyable coupons with status 0.
        if (CouponBuilder.isCopyable(couponBuilder)
                && CouponBuilder.getStatus(couponBuilder) == 0) {
            copyButton.setVisibility(VISIBLE);
        } else {
            copyButton.setVisibility(GONE);
        }

        // 0 or less keeps the layout's value color. Positive values are treated as color resource
        // ids.
        if (couponBuilder.getValueColor() > 0) {
            valueView.setTextColor(ContextCompat.getColor(getContext(), couponBuilder.getValueColor()));
        }

        // Copyable or highlighted coupons always show status text. Others may show the icon
        // instead.
        if (CouponBuilder.isCopyable(couponBuilder)) {
            setTextWithStatus(couponBuilder);
        } else if (CouponBuilder.isHighlighted(couponBuilder)) {
            setTextWithStatus(couponBuilder);
        } else {
            setIconOrTextWithStatus(couponBuilder);
        }

        // Copies the value bound here. A later setData replaces this listener.
        copyButton.setOnClickListener(v -> {
            ClipData clip = ClipData.newPlainText("text", couponBuilder.getValue());
            clipboardManager.setPrimaryClip(clip);
            MovieSnackbarUtils.showWithDuration(getContext(), "复制成功", 80);
        });
    }

    public static CouponBuilder builder(Context context) {
        return new CouponBuilder(context);
    }

    /**
     * Mutable builder. build() creates a new view and binds these fields to it.
     */
    public static final class CouponBuilder {

        public String value;
        public String label;
        public String statusText;
        public int status;
        public int statusColor;
        public int valueColor;
        public boolean highlighted;
        public Context context;
        public boolean copyable;

        public CouponBuilder(Context context) {
            this.context = context;
        }

        public CouponBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public CouponBuilder setStatusText(String statusText) {
            this.statusText = statusText;
            return this;
        }

        public CouponBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        public CouponBuilder setValueColor(int valueColor) {
            this.valueColor = valueColor;
            return this;
        }

        public CouponBuilder setStatus(int status) {
            this.status = status;
            return this;
        }

        public CouponBuilder setStatusColor(int statusColor) {
            this.statusColor = statusColor;
            return this;
        }

        public CouponBuilder setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
            return this;
        }

        public CouponBuilder setCopyable(boolean copyable) {
            this.copyable = copyable;
            return this;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public int getStatusColor() {
            return statusColor;
        }

        public String getStatusText() {
            return statusText;
        }

        public int getValueColor() {
            return valueColor;
        }

        /**
         * Every call returns a fresh view.
         */
        public ClipboardCouponView build() {
            ClipboardCouponView couponView = new ClipboardCouponView(context);
            couponView.setData(this);
            return couponView;
        }

        public static boolean isCopyable(CouponBuilder couponBuilder) {
            return couponBuilder.copyable;
        }

        public static int getStatus(CouponBuilder couponBuilder) {
            return couponBuilder.status;
        }

        public static boolean isHighlighted(CouponBuilder couponBuilder) {
            return couponBuilder.highlighted;
        }

        public CouponBuilder withFlag(boolean flag) {
            return this;
        }
    }

}
