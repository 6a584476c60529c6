package com.jaldaria.show.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.jaldaria.show.model.MYCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for coupons that allows at most one selected coupon, matched by couponId. Tapping a
 * row toggles its selection and reports the result to the listener.
 */
public class MYCouponAdapter extends BaseAdapter {
    private List<MYCoupon> mCoupons;

    private MYCoupon mSelectedCoupon;
    private Context mContext;

    private int color_ccc;
    private int color_520;
    private int color_333;
    private int color_999;

    public MYCouponAdapter(Context context) {
        mCoupons = new ArrayList<>();
        this.mContext = context;
        color_ccc = Color.parseColor("#cccccc");
        color_520 = Color.parseColor("#ff5200");
        color_333 = Color.parseColor("#333333");
        color_999 = Color.parseColor("#999999");
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen. A
     * null list throws. The current selection is kept.
     */
    public void setData(List<MYCoupon> data) {
        mCoupons.clear();
        mCoupons.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the tick appears only when rows are next bound.
     */
    public void setSelectedData(MYCoupon mCoupon) {
        this.mSelectedCoupon = mCoupon;
    }

    @Override
    public int getCount() {
        return mCoupons.size();
    }

    @Override
    public Object getItem(int position) {
        return mCoupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private IItemCouponClickListener mListener;
    private View mLastSelectedCouponView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_coupon_item, null);
            holder.iconSelect = (ImageView) convertView.findViewById(R.id.select_item);
            holder.denomination = (TextView) convertView.findViewById(R.id.denomination_tv);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.ruleTv = (TextView) convertView.findViewById(R.id.rule_tv);
            holder.expendTv = (TextView) convertView.findViewById(R.id.tv_expend);
            holder.couponDescLayout = convertView.findViewById(R.id.coupon_desc_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MYCoupon coupon = mCoupons.get(position);
        // Matches by couponId, not identity, so a selection still applies after setData supplies
        // new objects. The selected coupon's couponId must be non-null.
        if (coupon != null && mSelectedCoupon != null && mSelectedCoupon.couponId.equals(coupon.couponId)) {
            holder.iconSelect.setVisibility(View.VISIBLE);
            holder.iconSelect.setSelected(true);
            // Remembered so a later tap can clear this tick without rebinding the whole list.
            mLastSelectedCouponView = holder.iconSelect;
        } else {
            holder.iconSelect.setVisibility(View.INVISIBLE);
            holder.iconSelect.setSelected(false);
        }

        if (coupon != null) {
            // Only the leading currency sign (span 0..1) is drawn at 15dp. For example, a
            // denomination of 20 gives a 15dp sign followed by "20" at the layout's text size. A
            // null denomination throws.
            SpannableString spanString = new SpannableString("\u00a5" + coupon.denomination.toString());
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(DensityUtil.dp2px(mContext, 15.0f));
            spanString.setSpan(absoluteSizeSpan1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.denomination.setText(spanString);

            holder.title.setText(coupon.title);

            if (TextUtils.isEmpty(coupon.dateDisplayStr)) {
                // With no display string, the begin and end dates are joined by a fixed separator
                // character.
                holder.time.setText(coupon.beginDateStr + "\u81f3" + coupon.endDateStr);
            } else {
                holder.time.setText(coupon.dateDisplayStr);
            }

            if (!TextUtils.isEmpty(coupon.ruleStr)) {
                holder.ruleTv.setText(coupon.ruleStr);
                holder.ruleTv.setVisibility(View.VISIBLE);
            } else {
                holder.ruleTv.setVisibility(View.GONE);
            }

            holder.desc.setText(coupon.couponDesc);

            // Unavailable coupons are greyed out and their tick is hidden, even when they match
            // the selected coupon. The click handler also ignores them.
            if (!coupon.available) {
                holder.denomination.setTextColor(color_ccc);
                holder.ruleTv.setTextColor(color_ccc);
                holder.expendTv.setTextColor(color_ccc);
                holder.desc.setTextColor(color_ccc);
                holder.time.setTextColor(color_ccc);
                holder.title.setTextColor(color_ccc);
                holder.iconSelect.setVisibility(View.INVISIBLE);
            } else {
                holder.denomination.setTextColor(color_520);
                holder.ruleTv.setTextColor(color_520);
                holder.expendTv.setTextColor(color_999);
                holder.desc.setTextColor(color_999);
                holder.time.setTextColor(color_999);
                holder.title.setTextColor(color_333);
            }
            final ViewHolder expendHolder = holder;
            // Once laid out, offer an expand/collapse toggle if the description wraps past one line
            holder.desc.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout, because the line count is only valid once the text has
                    // been measured.
                    if (expendHolder.desc.getLineCount() > 1) {
                        expendHolder.expendTv.setVisibility(View.VISIBLE);
                        expendHolder.couponDescLayout.setClickable(true);
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_pulldown);
                        drawable.setBounds(0, 0, ScreenUtil.dp2px(mContext, 11.0f), ScreenUtil.dp2px(mContext, 6.0f));
                        expendHolder.expendTv.setCompoundDrawables(null, null, drawable, null);
                        expendHolder.desc.setMaxLines(1);
                        expendHolder.couponDescLayout.setOnClickListener(new View.OnClickListener() {

                            // Each new listener starts collapsed, matching the setMaxLines(1) just
                            // applied.
                            public boolean isExpend = false;

                            @Override
                            public void onClick(View v) {
                                if (!isExpend) {
                                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_pullup);
                                    drawable.setBounds(0, 0, ScreenUtil.dp2px(mContext, 11.0f), ScreenUtil.dp2px(mContext, 6.0f));
                                    expendHolder.expendTv.setCompoundDrawables(null, null, drawable, null);
                                    // When expanded, the description shows at most 10 lines.
                                    expendHolder.desc.setMaxLines(10);
                                } else {
                                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_pulldown);
                                    drawable.setBounds(0, 0, ScreenUtil.dp2px(mContext, 11.0f), ScreenUtil.dp2px(mContext, 6.0f));
                                    expendHolder.expendTv.setCompoundDrawables(null, null, drawable, null);
                                    expendHolder.desc.setMaxLines(1);
                                }
                                isExpend = !isExpend;
                            }
                        });
                    } else {
                        // INVISIBLE keeps the toggle's space, so rows stay aligned whether or not
                        // they can expand.
                        expendHolder.expendTv.setVisibility(View.INVISIBLE);
                        expendHolder.couponDescLayout.setClickable(false);
                    }
                }
            });
        }

        // Set again on every bind so that a recycled row acts on the coupon now shown, not the one
        // it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coupon != null && coupon.available) {
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    if (!viewHolder.iconSelect.isSelected()) {
                        // Clears the tick on the previously selected row, so only one tick is
                        // visible.
                        if (mLastSelectedCouponView != null && mLastSelectedCouponView != v) {
                            if (mLastSelectedCouponView.isSelected()) {
                                mLastSelectedCouponView.setSelected(false);
                                mLastSelectedCouponView.setVisibility(View.INVISIBLE);
                            }
                        }
                        ((ViewHolder) v.getTag()).iconSelect.setSelected(true);
                        ((ViewHolder) v.getTag()).iconSelect.setVisibility(View.VISIBLE);
                        if (mListener != null) {
                            mListener.onSelected(coupon);
                        }
                        // Stored so that rows rebound after scrolling show the same selection.
                        mSelectedCoupon = coupon;
                    } else {
                        ((ViewHolder) v.getTag()).iconSelect.setSelected(false);
                        ((ViewHolder) v.getTag()).iconSelect.setVisibility(View.INVISIBLE);
                        if (mListener != null) {
                            mListener.onSelected(null);
                        }
                        mSelectedCoupon = null;
                    }
                    // Recorded even when deselecting, so the next selection elsewhere checks this
                    // icon.
                    mLastSelectedCouponView = ((ViewHolder) v.getTag()).iconSelect;
                }
            }
        });
        return convertView;
    }

    public void setIItemCouponClickListener(IItemCouponClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Caches the child views and is stored as the row's tag. The click handler reads it back from
     * the clicked view.
     */
    public static class ViewHolder {
        private TextView denomination;
        private TextView expendTv;
        private TextView title;
        private TextView desc;
        private TextView ruleTv;
        private TextView time;
        private View couponDescLayout;
        private ImageView iconSelect;
    }

    /**
     * Receives the newly selected coupon, or null when the user deselects the current one.
     */
    public interface IItemCouponClickListener {
        void onSelected(MYCoupon coupon);
    }
}
