package com.meituan.android.movie.tradebase.coupon.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.MovieDateUtils;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.Arrays;

public class CouponViewHolder extends RecyclerView.ViewHolder {
    public ImageView checkedView;
    public TextView valueView;
    public TextView priceDescView;
    public TextView titleView;
    public TextView limitDescView;
    public TextView validDateView;

    public ImageView tagView;

    public CouponViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * A null model hides the row. Every other path ends by setting it VISIBLE, because a recycled
     * holder may still be hidden.
     */
    public void bind(MovieCouponModel data, boolean selected) {
        if (data == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        checkedView.setSelected(selected);

        if (data.isConvertAllCoupon()) {
            this.valueView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_convert_all_coupon));
            // The convert-all label replaces the amount and uses a fixed 22sp size instead of the
            // spans from bindValue.
            this.valueView.setTextSize(22f);
            ViewUtils.setTextOrGone(priceDescView, data.subType);
        } else {
            bindValue(data);
            priceDescView.setVisibility(View.GONE);
            String detailMsg = "";
            // No threshold is shown when minMoney is 0 or negative. The empty text then leaves
            // priceDescView hidden.
            if (data.minMoney > 0) {
                detailMsg = String.format("满%s元使用", TextFormatUtils.formatDecimal(data.minMoney));
            }
            ViewUtils.setTextOrGone(priceDescView, detailMsg);
        }

        this.titleView.setText(data.title);
        this.tagView.setVisibility(data.isShowTag() ? View.VISIBLE : View.GONE);
        this.limitDescView.setText(data.limitDesc);
        if (data.isShowUseful()) {
            // endTime is in seconds, so ×1000 gives milliseconds. For example, 1700000000 becomes
            // 1700000000000.
            String dealExpireTime = CopyWriterStore.getInstance().getFormattedString(R.string.movie_deal_expire_time, new Object[]{MovieDateUtils.formatDate(data.endTime * 1000L)});
            this.validDateView.setText(dealExpireTime);
        } else {
            this.validDateView.setText(data.unUsefulReason);
        }

        // Only these views get the disabled look. limitDescView and validDateView keep their
        // enabled state.
        for (View v : Arrays.<View>asList(valueView, priceDescView, titleView, tagView)) {
            v.setEnabled(data.isShowUseful());
        }

        itemView.setVisibility(View.VISIBLE);
    }

    public void initView() {
        checkedView = (ImageView) itemView.findViewById(R.id.checked_view);
        valueView = (TextView) itemView.findViewById(R.id.value);
        priceDescView = (TextView) itemView.findViewById(R.id.price_desc);
        titleView = (TextView) itemView.findViewById(R.id.title);
        limitDescView = (TextView) itemView.findViewById(R.id.limitDesc);
        validDateView = (TextView) itemView.findViewById(R.id.valid_date_desc);
        tagView = (ImageView) itemView.findViewById(R.id.tag);
    }

    /**
     * The first character is sized 20dp. The rest shrinks as the text gets longer: 3 characters
     * such as "¥10" get 35dp, 4 or more such as "¥100" get 25dp, and shorter text gets 45dp.
     */
    public final void bindValue(MovieCouponModel data) {
        String res = CopyWriterStore.getInstance()
                .getFormattedString(R.string.movie_symbol_yuan_1, new Object[]{TextFormatUtils.formatDecimal(data.value)});

        SpannableString text = new SpannableString(res);
        text.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (text.length() >= 4) {
            text.setSpan(new AbsoluteSizeSpan(25, true), 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (text.length() >= 3) {
            text.setSpan(new AbsoluteSizeSpan(35, true), 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            text.setSpan(new AbsoluteSizeSpan(45, true), 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        valueView.setText(text);
    }
}
