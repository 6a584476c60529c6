package com.meituan.android.movie.tradebase.coupon.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.ItemSelectListener;
import com.meituan.android.movie.tradebase.model.MovieDealPriceCellItemModel;
import com.meituan.android.movie.tradebase.pay.model.MovieDrarevelCoupon;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import rx.functions.Action1;

/**
 * Renders coupons and reports the wanted selection. It never changes its own selection; the
 * listener must call setData again to show the new state.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponViewHolder> {

    public List<MovieCouponModel> couponModels;
    public List<MovieDrarevelCoupon> chosenCoupons;
    public Set<String> selectedCodes = new TreeSet<>();

    public ItemSelectListener<List<MovieDrarevelCoupon>> selectionListener;

    public Action1<String> errortAction;

    public CouponAdapter(final Action1<String> errortAction) {
        this.errortAction = errortAction;
    }

    /**
     * Keeps the model's list references as given. Selection codes are rebuilt from chosenVoucher
     * each time.
     */
    public void setData(@NonNull MovieDealPriceCellItemModel cellData) {
        this.couponModels = cellData.availableList;
        chosenCoupons = cellData.chosenVoucher;
        updateSelectedCodes();
        notifyDataSetChanged();
    }

    public void updateSelectedCodes() {
        // A null chosen list becomes empty, so the click handler can always iterate it.
        if (chosenCoupons == null) {
            chosenCoupons = new ArrayList<MovieDrarevelCoupon>();
        }
        selectedCodes.clear();
        for (MovieDrarevelCoupon coupon : chosenCoupons) {
            selectedCodes.add(coupon.code);
        }
    }

    @Override
    public int getItemCount() {
        return couponModels != null ? couponModels.size() : 0;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_layout_coupon_list_item_view, parent, false);
        return new CouponViewHolder(view);
    }

    public void setSelectionListener(ItemSelectListener<List<MovieDrarevelCoupon>> selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, final int position) {
        final MovieCouponModel model = couponModels.get(position);
        // Selection is matched by coupon code and taken at bind time. The click handler uses this
        // snapshot.
        final boolean selected = selectedCodes.contains(model.code);
        holder.bind(model, selected);
        holder.itemView.setOnClickListener(view -> {
            // An unusable coupon only reports its reason through errortAction; the selection stays
            // as it is.
            if(!model.isShowUseful()) {
                errortAction.call(model.unUsefulReason);
                return;
            }
            MovieDrarevelCoupon selectedCoupon = new MovieDrarevelCoupon(model.code, model.source);

            // Toggle: the tapped code is always removed, then added back at the end only if it was
            // not selected. setSelectionListener must have been called before items can be tapped.
            List<MovieDrarevelCoupon> newCoupons = new ArrayList<>();
            for (MovieDrarevelCoupon coupon : chosenCoupons) {
                if (!TextUtils.equals(coupon.code, selectedCoupon.code)) {
                    newCoupons.add(coupon);
                }
            }
            if (!selected) {
                newCoupons.add(selectedCoupon);
            }
            selectionListener.onItemSelect(view, newCoupons);
        });
    }
}
