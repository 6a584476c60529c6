package com.meituan.android.movie.tradebase.common.view.indep;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.MovieNumberPicker;
import com.meituan.android.movie.tradebase.pay.intent.PayActivitySource;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Form row made of a title and a number picker. It exposes the picker's value changes as a view
 * intent stream.
 */
public class MovieFormNumberPickerItem extends LinearLayout implements PayActivitySource<MovieNumberPicker.ValueChange> {

    public TextView titleView;

    public MovieNumberPicker numberPicker;

    public MovieFormNumberPickerItem(Context context) {
        this(context, null);
    }

    public MovieFormNumberPickerItem setTitle(String title) {
        ViewUtils.setTextOrGone(titleView, title);
        return this;
    }

    public int getValue() {
        return numberPicker.getValue();
    }

    /**
     * The limit is handed straight to the picker. This row does not clamp the current value.
     */
    public void setMaxSelectCount(int max) {
        numberPicker.setMaxCount(max);
    }

    public void setSelectCount(int val) {
        numberPicker.setValue(val);
    }

    @Override
    public Observable<MovieNumberPicker.ValueChange> loadActivities() {
        // After 400 ms with no further change, only the last value is emitted, so quick taps make
        // one event. In RxJava 1, debounce emits on the computation scheduler, so observeOn brings
        // results back to the main thread.
        return numberPicker.observeChanges()
                .debounce(400, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public MovieFormNumberPickerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void initViews() {
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.movie_view_form_item_number_picker, this);

        titleView = (TextView) findViewById(R.id.movie_view_form_item_title);
        numberPicker = (MovieNumberPicker) findViewById(R.id.movie_view_form_item_number_picker);
    }

}
