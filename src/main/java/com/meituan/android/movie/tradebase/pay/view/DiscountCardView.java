package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.os.Build;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.pay.intent.PayRefundSource;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceDiscountCard;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Row with a switch for the discount card. User toggles are published through loadRefunds.
 */
public class DiscountCardView extends AbstractRowLayout implements PayRefundSource<Boolean> {

    public TextView tagView;
    public TextView labelView;
    public TextView descView;
    public SwitchCompat checkbox;
    /**
     * Initialized only after the superclass constructor returns, so it is still null inside
     * initLayout.
     */
    public PublishSubject<Boolean> checkedSubject = PublishSubject.create();

    public DiscountCardView(Context context, MoviePriceDiscountCard discount) {
        super(context);
        setData(discount);
    }

    public boolean isChecked() {
        return checkbox.isChecked();
    }

    /**
     * A PublishSubject does not replay. Subscribers get only toggles made after they subscribe,
     * not the current state.
     */
    @Override
    public Observable<Boolean> loadRefunds() {
        return checkedSubject;
    }

    public void setChecked(boolean flag) {
        if (checkbox != null) {
            // Detaching first keeps this programmatic change from being published, so only user
            // toggles emit. No listener exists until setChecked has run once.
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(flag);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkedSubject.onNext(isChecked);
                }
            });
        }
    }

    private void setData(MoviePriceDiscountCard discount) {
        if (discount == null) {
            setVisibility(GONE);
            return;
        }
        // The initial state comes from the model and is not published.
        setChecked(discount.isWithDiscountCard());
        ViewUtils.setTextOrGone(tagView, discount.getName());
        ViewUtils.setTextOrGone(labelView, discount.display);
        ViewUtils.setTextOrGone(descView, discount.getDesc());
    }

    @Override
    public void initLayout() {
        super.initLayout();
        inflate(getContext(), R.layout.movie_view_pay_discount_card, this);
        tagView = (TextView) super.findViewById(R.id.movie_discount_tag);
        checkbox = (SwitchCompat) super.findViewById(R.id.movie_discount_checkbox);
        // Clears the switch background before Lollipop. setBackground exists only from Jelly Bean,
        // so older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                checkbox.setBackground(null);
            } else {
                checkbox.setBackgroundDrawable(null);
            }
        }
        labelView = (TextView) super.findViewById(R.id.movie_pay_label);
        descView = (TextView) super.findViewById(R.id.movie_discount_des);
    }
}
