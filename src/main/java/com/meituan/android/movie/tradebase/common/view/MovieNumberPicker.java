package com.meituan.android.movie.tradebase.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.util.CommonUtils;

import rx.Observable;

/**
 * 数量选择器
 */
public class MovieNumberPicker extends FrameLayout {

    public ImageView plusButton;
    public ImageView minusButton;
    public TextView valueText;

    public int maxValue;
    public int minValue;

    public int value;

    public MovieNumberPicker(Context context) {
        this(context, null);
    }

    public MovieNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs, defStyleAttr);
    }

    public final void initViews(AttributeSet attrs, int defStyle) {
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.movie_view_number_picker, this);
        plusButton = (ImageView) rootView.findViewById(R.id.movie_plus_img);
        minusButton = (ImageView) rootView.findViewById(R.id.movie_reduction_image);
        valueText = (TextView) rootView.findViewById(R.id.plus_reduction_number);

        // Defaults are value 0, range 0 to Integer.MAX_VALUE, and icon ids 0, which keeps the
        // layout's own icons.
        TypedArray styleAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.MovieNumberPicker, defStyle, 0);
        int plusSignResId = styleAttributes.getResourceId(R.styleable.MovieNumberPicker_plusSign, 0);
        int minusSignResId = styleAttributes.getResourceId(R.styleable.MovieNumberPicker_minusSign, 0);
        value = styleAttributes.getInt(R.styleable.MovieNumberPicker_movieDefaultValue, 0);
        int minValue = styleAttributes.getInt(R.styleable.MovieNumberPicker_movieMinValue, 0);
        int maxValue = styleAttributes.getInt(R.styleable.MovieNumberPicker_movieMaxValue, Integer.MAX_VALUE);
        styleAttributes.recycle();

        // Throws IllegalArgumentException for a negative min or a min above max; the starting
        // value is not clamped into the range.
        setRange(minValue, maxValue);

        // Only a set resource id replaces the icon.
        if (plusSignResId > 0) {
            plusButton.setImageResource(plusSignResId);
        }
        if (minusSignResId > 0) {
            minusButton.setImageResource(minusSignResId);
        }

        updateViews();
    }

    public final Observable<ValueChange> createMinusObservable() {
        return ClickObservable.clicks(minusButton)
                .map(v -> {
                    // Nothing checks the range here; the range holds only while updateViews
                    // disables the button at the limit.
                    value--;
                    return new ValueChange(value, false);
                });
    }

    public final Observable<ValueChange> createPlusObservable() {
        return ClickObservable.clicks(plusButton)
                .map(v -> {
                    value++;
                    return new ValueChange(value, true);
                });
    }

    public Observable<ValueChange> observeChanges() {
        // Each call builds new click streams; doOnNext runs updateViews before subscribers see the
        // ValueChange, whose value has already moved.
        return Observable.merge(createPlusObservable(), createMinusObservable())
                .doOnNext(change -> updateViews());
    }

    public int getValue() {
        return value;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Reads back the key written by onSaveInstanceState and unwraps the parent state; any
            // other Parcelable goes to super unchanged.
            value = bundle.getInt("currentValue");
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
        updateViews();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the parent state so the current value is restored with it.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("currentValue", value);
        return bundle;
    }

    public void setMaxCount(int max) {
        // Values of 0 or below are ignored, and checkRange is not called, so max is not checked
        // against min.
        if (max > 0) {
            maxValue = max;
            updateViews();
        }
    }

    public void setValue(int value) {
        // An equal value skips the redraw; no range check applies.
        if (value == this.value) {
            return;
        }
        this.value = value;
        updateViews();
    }

    public void updateViews() {
        valueText.setText(String.format(CommonUtils.getDisplayLocale(), "%d", value));

        // Plus is enabled only below max and minus only above min, so clicks stop at the limits.
        plusButton.setEnabled(value < maxValue);
        boolean minusButtonState = value > minValue;
        minusButton.setEnabled(minusButtonState);
    }

    public static void checkRange(int minValue, int maxValue) {
        if (minValue < 0 || minValue > maxValue) {
            throw new IllegalArgumentException("minValue < 0 or minValue > maxValue. minValue:" + minValue + " maxValue:" + maxValue);
        }
    }

    public final void setRange(int minValue, int maxValue) {
        checkRange(minValue, maxValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }


    /**
     * value is the value after the step; increment is true for plus and false for minus.
     */
    public static class ValueChange {
        public int value;
        public boolean increment;

        public ValueChange(int value, boolean increment) {
            this.value = value;
            this.increment = increment;
        }
    }
}
