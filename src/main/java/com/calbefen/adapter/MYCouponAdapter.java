package com.calbefen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.model.pay.MYCoupon;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券适配器
 *
 */
public class MYCouponAdapter extends BaseAdapter {

    public Context mContext;
    public IItemCouponClickListener mListener;
    public List<MYCoupon> mCoupons = new ArrayList<>();
    public MYCoupon mSelectedCoupon;
    public View mLastSelectedCouponView;
    public int color_ccc;
    public int color_520;
    public int color_333;
    public int color_999;

    public MYCouponAdapter(Context context) {
        this.mContext = context;
        color_ccc = Color.parseColor("");
        color_520 = Color.parseColor("");
        color_333 = Color.parseColor("");
        color_999 = Color.parseColor("");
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

    public void setData(List<MYCoupon> coupons) {
        mCoupons.clear();
        mCoupons.addAll(coupons);
        notifyDataSetChanged();
    }

    public void setSelectedData(MYCoupon coupon) {
        this.mSelectedCoupon = coupon;
    }


    public void setIItemCouponClickListener(IItemCouponClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CouponViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new CouponViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.my_coupon_item, null);
            holder.iconSelect = (ImageView) view.findViewById(R.id.select_item);
            holder.denomination = (TextView) view.findViewById(R.id.denomination_tv);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.desc = (TextView) view.findViewById(R.id.desc);
            holder.ruleTv = (TextView) view.findViewById(R.id.rule_tv);

            holder.expendTv = (TextView) view.findViewById(R.id.tv_expend);
            holder.couponDescLayout = view.findViewById(R.id.coupon_desc_layout);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CouponViewHolder) view.getTag();
        }
        final MYCoupon coupon = mCoupons.get(position);
        if (coupon != null && mSelectedCoupon != null && mSelectedCoupon.couponId.equals(coupon.couponId)) {
            holder.iconSelect.setVisibility(View.VISIBLE);
            holder.iconSelect.setSelected(true);
            mLastSelectedCouponView = holder.iconSelect;
        } else {
            holder.iconSelect.setVisibility(View.INVISIBLE);
            holder.iconSelect.setSelected(false);
        }
        if (coupon != null) {

            Spannable sb = new SpannableString("" + coupon.denomination.toString());
            sb.setSpan(new AbsoluteSizeSpan(MessageUtils.spToPxInt(mContext, 15)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.denomination.setText(sb);
            //d 抵用劵标题
            holder.title.setText(coupon.title);
            //抵用劵有效期描述
            holder.time.setText(TextUtils.isEmpty(coupon.dateDisplayStr) ? ((coupon.beginDateStr) + "" + coupon.endDateStr) : coupon.dateDisplayStr);
            if (!TextUtils.isEmpty(coupon.ruleStr)) {
                //兑换规则
                holder.ruleTv.setText(coupon.ruleStr);
                holder.ruleTv.setVisibility(View.VISIBLE);
            } else {
                holder.ruleTv.setVisibility(View.GONE);
            }
            //抵用劵描述
            holder.desc.setText(coupon.couponDesc);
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
            CouponViewHolder expendHolder = holder;
            holder.desc.post(new Runnable() {
                @Override
                public void run() {
                    if (expendHolder.desc.getLineCount() > 1) {
                        expendHolder.expendTv.setVisibility(View.VISIBLE);//d 首先设置可见状态
                        expendHolder.couponDescLayout.setClickable(true);
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_pulldown);
                        drawable.setBounds(0, 0, ScreenUtils.dpToPx(mContext, 11), ScreenUtils.dpToPx(mContext, 6));
                        expendHolder.expendTv.setCompoundDrawables(null, null, drawable, null);
                        expendHolder.desc.setMaxLines(1);//J 设置最大行数
                        expendHolder.couponDescLayout.setOnClickListener(new View.OnClickListener() {//点击事件

                            public boolean isExpend = false;//d 是否已展开

                            @Override
                            public void onClick(View v) {
                                if (!isExpend) {//d 展开描述
                                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_pullup);
                                    drawable.setBounds(0, 0, ScreenUtils.dpToPx(mContext, 11), ScreenUtils.dpToPx(mContext, 6));
                                    expendHolder.expendTv.setCompoundDrawables(null, null, drawable, null);
                                    expendHolder.desc.setMaxLines(10);
                                } else {
                                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_pulldown);
                                    drawable.setBounds(0, 0, ScreenUtils.dpToPx(mContext, 11), ScreenUtils.dpToPx(mContext, 6));
                                    expendHolder.expendTv.setCompoundDrawables(null, null, drawable, null);
                                    expendHolder.desc.setMaxLines(1);//J 设置最大行数
                                }
                                isExpend = !isExpend;
                            }
                        });

                    } else {
                        expendHolder.expendTv.setVisibility(View.INVISIBLE);
                        expendHolder.couponDescLayout.setClickable(false);
                    }
                }
            });

        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (coupon != null && coupon.available) {
                    if (((CouponViewHolder) v.getTag()).iconSelect.isSelected()) {//d 当前是已被选中状态  点击之后 需要取消选中状态
                        //已选中状态
                        ((CouponViewHolder) v.getTag()).iconSelect.setSelected(false);//d 设置选中状态
                        ((CouponViewHolder) v.getTag()).iconSelect.setVisibility(View.INVISIBLE);//d 设置可见状态
                        if (mListener != null) {
                            mListener.onSelected(null);
                        }
                        mSelectedCoupon = null;
                    } else {
                        //d 设置当前可见状态
                        if (mLastSelectedCouponView != null && mLastSelectedCouponView != v) { //d 之前的已被选项 被点击过
                            if (mLastSelectedCouponView.isSelected()) {
                                mLastSelectedCouponView.setSelected(false);
                                mLastSelectedCouponView.setVisibility(View.INVISIBLE);
                            }
                        }
                        ((CouponViewHolder) v.getTag()).iconSelect.setSelected(true);
                        ((CouponViewHolder) v.getTag()).iconSelect.setVisibility(View.VISIBLE);
                        if (mListener != null) {
                            mListener.onSelected(coupon);
                        }
                        mSelectedCoupon = coupon;
                    }
                    mLastSelectedCouponView = ((CouponViewHolder) v.getTag()).iconSelect;//d 重置已经被点击的按钮
                }
            }

        });

        return view;
    }

    public interface IItemCouponClickListener {
        public void onSelected(MYCoupon coupon);
    }

    public static class CouponViewHolder {
        public ImageView iconSelect;//J 选择按钮
        public TextView denomination;
        public TextView title;
        public TextView time;
        public TextView desc;
        public TextView ruleTv;
        public TextView expendTv;//d 展开按钮
        public View couponDescLayout;//d 描述的布局
    }

}
