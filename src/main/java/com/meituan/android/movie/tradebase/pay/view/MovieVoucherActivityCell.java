package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.pay.intent.PayInfoSource;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceActivityAndCoupon;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Checkable cell listing price activities. The checked state lives only in the checkmark's
 * selected flag.
 */
public class MovieVoucherActivityCell extends RelativeLayout implements DataBindable<MoviePriceActivityAndCoupon.MovieActivity>, Checkable, PayInfoSource<Boolean> {
    public ImageView checkedView;
    public LinearLayout activityContent;

    @Keep
    public MovieVoucherActivityCell(Context context) {

        super(context);

        initViews();

    }

    public final void initViews() {

        inflate(getContext(), R.layout.movie_view_voucher_activity, this);

        checkedView = (ImageView) findViewById(R.id.checked_view);

        // The checkmark is disabled and shows the checked state through its selected flag instead.
        checkedView.setEnabled(false);

        activityContent = (LinearLayout) findViewById(R.id.activity_content);

        activityContent.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        activityContent.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.movie_horizontal_dotted_line_repeat));

    }

    @Override
    public boolean isChecked() {

        return checkedView.isSelected();

    }

    @Override
    public void setChecked(boolean checked) {

        setWithActivity(checked);

    }

    private void setWithActivity(boolean withActivity) {

        checkedView.setSelected(withActivity);

        // The background is reapplied on every checked change.
        findViewById(R.id.activity_content).setBackgroundResource(R.drawable.movie_bg_coupon_activity_selector);

    }

    @Override
    public void toggle() {

        setChecked(!isChecked());
    }

    @Override
    public void setData(MoviePriceActivityAndCoupon.MovieActivity data) {

        // Hidden when data is null, not flagged as existing, or has no items. The earlier item
        // views stay in the container in that case.
        if (data == null || !data.exist || CollectionUtils.isEmpty(data.list)) {

            setVisibility(GONE);

            return;

        }

        // Cleared first so rebinding doesn't append duplicate rows.
        activityContent.removeAllViews();

        int itemMargin = ViewUtils.dpToPx(getContext(), 15f);

        for (int i = 0; i < data.list.size(); i++) {

            MoviePriceActivityAndCoupon.MovieActivityItem activityItem = data.list.get(i);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            lp.topMargin = itemMargin;

            lp.bottomMargin = itemMargin;

            activityContent.addView(createItemView(activityItem), lp);

        }

        // The initial checked state comes from the data, overriding any earlier toggle.
        setWithActivity(data.withActivity);

        setVisibility(VISIBLE);

    }

    public View createItemView(MoviePriceActivityAndCoupon.MovieActivityItem activityItem) {

        View activityItemView = inflate(getContext(), R.layout.movie_view_voucher_activity_item, null);

        TextView name = (TextView) activityItemView.findViewById(R.id.name);

        TextView info = (TextView) activityItemView.findViewById(R.id.info);

        TextView prefDesc = (TextView) activityItemView.findViewById(R.id.prefDesc);

        ViewUtils.setTextOrGone(name, activityItem.name);

        ViewUtils.setTextOrGone(info, activityItem.info);

        ViewUtils.setTextOrGone(prefDesc, activityItem.prefDesc);

        return activityItemView;

    }

    @Override
    public Observable<Boolean> loadPayInfos() {

        // Each click flips the state before mapping, so the emitted value is the new state. An
        // unchecked cell that is clicked emits true.
        return ClickObservable.clicks(this)

                .doOnNext(new Action1<Void>() {

                    @Override
                    public void call(Void aVoid) {

                        setChecked(!isChecked());

                    }

                })

                .map(new Func1<Void, Boolean>() {

                    @Override
                    public Boolean call(Void aVoid) {

                        return isChecked();

                    }

                });

    }

}
