package com.meituan.android.movie.tradebase.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.coupon.view.CouponViewHolder;
import com.meituan.android.movie.tradebase.coupon.view.MovieCouponModel;
import com.meituan.android.movie.tradebase.pay.intent.PayCouponSource;
import com.meituan.android.movie.tradebase.pay.intent.PayInfoSource;
import com.meituan.android.movie.tradebase.pay.intent.PayResultSource;
import com.meituan.android.movie.tradebase.pay.model.MovieDrarevelCoupon;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceActivityAndCoupon;
import com.meituan.android.movie.tradebase.pay.view.MovieVoucherActivityCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

/**
 * Lists the optional activity switch, an add-coupon row and the coupons of one order. Changes are
 * never applied here. They leave through three subjects: add-coupon clicks, the toggled coupon
 * list and activity checks. The list itself only changes once bindOrder receives a new order.
 */
public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements PayCouponSource<Void>, PayResultSource<List<MovieDrarevelCoupon>>,
        PayInfoSource<Boolean> {

    public List<MovieDrarevelCoupon> chosenCoupons;
    public List<MovieCouponModel> availableCoupons;
    public MoviePriceActivityAndCoupon.MovieActivity activity;
    public PublishSubject<Void> addCouponSubject = PublishSubject.create();
    public PublishSubject<List<MovieDrarevelCoupon>> couponsChangedSubject = PublishSubject.create();
    public PublishSubject<Boolean> activityCheckedSubject = PublishSubject.create();
    public Set<String> chosenCodes = new TreeSet<>();
    public Action1<String> unusefulReasonCallback;

    public CouponListAdapter(MoviePayOrder order, Action1<String> unusefulReasonCallback) {
        bindOrder(order);
        this.unusefulReasonCallback = unusefulReasonCallback;
    }

    @Override
    public Observable<Boolean> loadPayInfos() {
        return activityCheckedSubject;
    }

    /**
     * Needs order.activityAndCouponCell to be non-null. Chosen codes are rebuilt from the new
     * order, so the selection shown follows the latest order, not earlier clicks.
     */
    public void bindOrder(MoviePayOrder order) {
        activity = order.activityAndCouponCell.getActivityInfo();
        availableCoupons = order.getAvailableCouponList();
        chosenCoupons = order.getChosenCouponList();
        refreshChosenCodes();
    }

    @Override
    public Observable<Void> loadCoupons() {
        return addCouponSubject;
    }

    public final boolean hasAvailableCoupons() {
        return availableCoupons != null && availableCoupons.size() > 0;
    }

    /**
     * A null chosen list becomes empty, so the click handler can iterate it. Codes sit in a
     * TreeSet, so duplicate codes collapse to one. A null code would throw, since natural ordering
     * rejects null.
     */
    public void refreshChosenCodes() {
        if (chosenCoupons == null) {
            chosenCoupons = new ArrayList<>();
        }
        chosenCodes.clear();
        for (MovieDrarevelCoupon coupon : chosenCoupons) {
            chosenCodes.add(coupon.code);
        }
    }


    /**
     * With an activity: title, activity cell, add-coupon row, then the coupons or one empty row.
     * Without one: add-coupon row, then the coupons or one empty row. E.g. an activity and 2
     * coupons gives 2 + 3 = 5; no activity and no coupons gives 0 + 2 = 2.
     */
    @Override
    public int getItemCount() {
        return (activity != null ? 2 : 0) + (hasAvailableCoupons() ? (availableCoupons.size() + 1) : 2);
    }

    /**
     * Types: 0 title, 1 add coupon, 2 activity, 3 coupon, 4 empty. The positions must agree with
     * getItemCount and toCouponIndex.
     */
    @Override
    public int getItemViewType(int position) {
        if (activity != null) { // 有活动
            switch (position) {
                case 0:
                    return 0;
                case 1:
                    return 2;
                case 2:
                    return 1;
                default:
                    return hasAvailableCoupons() ? 3 : 4;
            }
        } else {
            switch (position) {
                case 0:
                    return 1; // 没活动
                default:
                    return hasAvailableCoupons() ? 3 : 4;
            }
        }
    }

    @Override
    public Observable<List<MovieDrarevelCoupon>> loadPayResults() {
        return couponsChangedSubject;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1: // add coupon
                AddCouponViewHolder holder = (AddCouponViewHolder) viewHolder;
                // The subject is typed Void, so null is the only value it can emit.
                holder.addCouponView.setOnClickListener(view -> addCouponSubject.onNext(null));
                break;
            case 2:
                MovieVoucherActivityCell activityCell = (MovieVoucherActivityCell) viewHolder.itemView;
                activityCell.setChecked(activity.withActivity);
                activityCell.setData(activity);
                activityCell.loadPayInfos().subscribe(
                        aBoolean -> activityCheckedSubject
                                .onNext(aBoolean), Actions.empty());
                break;
            case 3: // coupon
                CouponViewHolder couponViewHolder = (CouponViewHolder) viewHolder;
                MovieCouponModel couponModel = availableCoupons.get(toCouponIndex(position));
                // Captured at bind time; the click below toggles relative to this value.
                boolean alreadyChosen = chosenCodes.contains(couponModel.code);
                couponViewHolder.bind(couponModel, alreadyChosen);
                //点击事件监听设在ItemView上
                viewHolder.itemView.setOnClickListener(view -> {
                    // Unusable coupons only report their reason and emit nothing.
                    if (!couponModel.isShowUseful()) {
                        unusefulReasonCallback.call(couponModel.unUsefulReason);
                        return;
                    }
                    MovieDrarevelCoupon coupon = new MovieDrarevelCoupon(couponModel.code, couponModel.source);
                    // Builds a new list without this code, then adds it back only if it was not
                    // chosen, so one click toggles the coupon. chosenCoupons itself stays
                    // unchanged.
                    List<MovieDrarevelCoupon> newChosen = new ArrayList<>();
                    for (MovieDrarevelCoupon chosen : chosenCoupons) {
                        if (!TextUtils.equals(chosen.code, coupon.code)) {
                            newChosen.add(chosen);
                        }
                    }
                    if (!alreadyChosen) {
                        newChosen.add(coupon);
                    }
                    // Flips the row at once for feedback; the real selection returns through
                    // bindOrder.
                    viewHolder.itemView.setSelected(!viewHolder.itemView.isSelected());
                    couponsChangedSubject.onNext(newChosen);
                });
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (type) {
            case 0:
                // ViewHolder is abstract, hence the empty anonymous subclasses for rows with no
                // bound fields.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.movie_item_payseat_coupon_title0, viewGroup, false)) {
                };
            case 1: // add coupon
                return new AddCouponViewHolder(inflater.inflate(R.layout.movie_item_payseat_coupon_title1, viewGroup, false));
            case 2: // activity
                return new RecyclerView.ViewHolder(new MovieVoucherActivityCell(context)) {
                };
            case 3: // coupon
                return new CouponViewHolder(inflater.inflate(R.layout.movie_layout_coupon_list_item_view, viewGroup, false));
            case 4: // empty
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.movie_item_payseat_coupon_empty, viewGroup, false)) {
                };
            default:
                // Only the types 0–4 from getItemViewType are valid.
                throw new RuntimeException("不支持的类型");
        }
    }

    /**
     * Maps an adapter position to an index in availableCoupons. The first coupon sits at position
     * 3 with an activity and at 1 without. E.g. with an activity, position 4 maps to coupon 1.
     */
    public final int toCouponIndex(int index) {
        return activity != null ? (index - 3) : (index - 1);
    }

    /**
     * 添加优惠券的部分
     */
    public static class AddCouponViewHolder extends RecyclerView.ViewHolder {
        public TextView addCouponView;

        public AddCouponViewHolder(View itemView) {
            super(itemView);
            addCouponView = (TextView) itemView.findViewById(R.id.add_coupon);
        }
    }
}
