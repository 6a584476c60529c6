package com.meituan.android.movie.tradebase.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;

/**
 * 电话输入选项
 */
public class MoviePhoneInputItem extends LinearLayout {

    public TextView titleView;
    public MoviePhoneInputWithDelete phoneInput;


    public MoviePhoneInputItem(Context context) {
        this(context, null);
    }

    public MoviePhoneInputItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOnEditPhoneNumberListener(OnEditPhoneNumberListener listener) {


    }

    public void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflated into this layout before the lookups below; if an id is not in that layout,
        // findViewById returns null for it.
        inflate(getContext(), R.layout.movie_view_form_item_phone_input, this);
        titleView = (TextView) super.findViewById(R.id.movie_view_form_item_title);
        phoneInput = (MoviePhoneInputWithDelete) super.findViewById(R.id.movie_view_form_item_phone_input);
    }

    public String getPhoneNumber() {
        return phoneInput.getPhoneNumber().toString();
    }

    /**
     * Null or empty input is replaced by a single space before it is passed on; returns this so
     * calls can be chained.
     */
    public MoviePhoneInputItem setPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            number = " ";
        }
        phoneInput.setPhoneNumber(number);
        return this;
    }

    public TextView getTitleTv() {
        return titleView;
    }

    public interface OnEditPhoneNumberListener {
    }
}
