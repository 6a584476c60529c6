package com.meituan.android.movie.tradebase.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.R;

/**
 * Phone field that starts disabled. The side button first acts as an edit button; once editing
 * starts it acts as a clear button.
 */
public class MoviePhoneInputWithDelete extends LinearLayout {

    public EditText phoneText;
    public ImageView deleteButton;

    public boolean editRequested = false;
    public boolean clearMode = false;


    public MoviePhoneInputWithDelete(Context context) {
        this(context, null);
    }

    public MoviePhoneInputWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.inflate(getContext(), R.layout.movie_view_phone_input, this);
        phoneText = (EditText) findViewById(R.id.movie_view_phone_input);
        deleteButton = (ImageView) findViewById(R.id.movie_imageview_edit);
        phoneText.setEnabled(false);
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The first tap (clearMode false) enables editing and swaps to the clear icon. Later taps
        // empty the field and hide the button.
        deleteButton.setOnClickListener(v -> {
            editRequested = true;
            phoneText.setEnabled(true);
            phoneText.setFocusable(true);
            phoneText.requestFocusFromTouch();
            phoneText.requestFocus();
            imm.showSoftInput(phoneText, InputMethodManager.SHOW_IMPLICIT);
            if (clearMode) {
                phoneText.setText("");
                deleteButton.setVisibility(INVISIBLE);

            } else {
                deleteButton.setImageResource(R.drawable.movie_ic_clear_input);
                clearMode = true;
                deleteButton.setVisibility(VISIBLE);
                // Puts the cursor after the last digit of the existing number.
                if (phoneText.length() > 0) {
                    phoneText.setSelection(phoneText.length());
                }
            }
        });

        phoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including setText from setPhoneNumber. Empty text hides
                // the button.
                deleteButton.setImageResource(R.drawable.movie_ic_clear_input);
                if (TextUtils.isEmpty(s)) {
                    deleteButton.setVisibility(INVISIBLE);
                } else {
                    deleteButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Always returns true, so default touch handling never runs. Before editRequested, touches
        // do nothing at all.
        phoneText.setOnTouchListener((v, event) -> {
            if (editRequested) {
                phoneText.setEnabled(true);
                phoneText.setFocusable(true);
                phoneText.requestFocus();
                phoneText.requestFocusFromTouch();
                if (!isKeyboardShown()) {
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            return true;
        });

        phoneText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * A gap between the decor view's height and the visible frame's bottom that is larger than the
     * navigation bar counts as a shown keyboard. The context must be an Activity, or the cast
     * throws ClassCastException.
     */
    public final boolean isKeyboardShown() {
        int diff = ((Activity) getContext()).getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int navBarId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navBarHeight = navBarId > 0 ? getResources().getDimensionPixelSize(navBarId) : 0;
        return diff - rect.bottom > navBarHeight;
    }

    public String getPhoneNumber() {
        return phoneText.getText().toString();
    }

    public MoviePhoneInputWithDelete setPhoneNumber(String number) {
        // Resets to view mode, so the next button tap takes the edit branch again.
        phoneText.setFocusable(false);
        clearPhoneFocus();
        // setText fires the watcher, which sets the clear icon. The edit icon must be set after
        // this call, or it is overwritten.
        phoneText.setText(number);
        deleteButton.setImageResource(R.drawable.movie_ic_edit_phone);
        clearMode = false;
        return this;
    }

    public void clearPhoneFocus() {
        phoneText.clearFocus();
    }

    public void setOnEditPhoneNumberListener(OnEditPhoneNumberListener listener) {

    }

    public interface OnEditPhoneNumberListener {

    }
}
