/*
 * A LinearLayout that wraps an EditText with a clear button and a bottom line, and drives the soft
 * keyboard for it. The constructor runs initView, which inflates the row, hides the clear button
 * and wires the listeners. Typing shows or hides the clear button, touching focuses the field, and
 * focus changes show or hide the keyboard and recolor the line. Parent forms read the value
 * through getTextContent and set the EditText up through the setEditTextView* methods after
 * construction.
 */
package com.drarevel.account.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarevel.account.R;

public class MoviePhoneInputWithDeleteForAccount extends LinearLayout {
    public EditText editText;
    public ImageView clearButton;
    public InputMethodManager inputMethodManager;
    public View bottomLine;

    public MoviePhoneInputWithDeleteForAccount(Context context) {
        this(context, null);
    }

    public void hideKeyboard() {
        // The null check covers calls before initView has fetched the InputMethodManager.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    public void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.inflate(getContext(), R.layout.movie_view_phone_input_account, this);
        editText = (EditText) findViewById(R.id.movie_view_phone_input);
        bottomLine= findViewById(R.id.movie_line_bottom_view);
        clearButton = (ImageView) findViewById(R.id.movie_imageview_edit);
        // Hidden at the start because the field starts empty; onTextChanged keeps it in step from
        // then on.
        clearButton.setVisibility(INVISIBLE);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        clearButton.setOnClickListener(v -> {
            // Setting empty text also fires onTextChanged, which hides the button as well.
            editText.setText("");
            clearButton.setVisibility(View.INVISIBLE);

        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setImageResource(R.drawable.movie_ic_clear_input);

                // Visibility follows the current text: empty text hides the button and any
                // character shows it.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {

                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Returning false lets the EditText still handle the touch itself, for example cursor
        // placement.
        editText.setOnTouchListener((v, event) -> {
            editText.setEnabled(true);
            editText.setFocusable(true);
            editText.requestFocus();
            editText.requestFocusFromTouch();

            return false;
        });

        // Gaining focus forces the keyboard up and switches to the focused line color. Losing
        // focus hides the keyboard and restores the other color.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                        bottomLine.setBackgroundResource(R.color.movie_color_f34d41);

                    } else {
                        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                        bottomLine.setBackgroundResource(R.color.movie_color_E2E2E2);
                    }
                }
        );
    }

    /**
     * Does the same focusing as the touch listener, for callers in code, and sets the focused line
     * color directly.
     */
    public void requestInputFocus() {
        editText.setEnabled(true);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
        bottomLine.setBackgroundResource(R.color.movie_color_f34d41);

    }

    public TextView getEditPhoneInput() {
        return editText;
    }

    /**
     * Trimmed, so "  138 " returns "138" and input of only whitespace returns an empty string.
     */
    public String getTextContent() {
        return editText.getText().toString().trim();
    }

    public void setEditTextViewHint(String hint) {
        editText.setHint(hint);
    }

    public void setEditTextViewInputtype(int inputType) {
        editText.setInputType(inputType);
    }

    public void setEditTextViewMaxLength(int maxLength){
        // Replaces the whole filter array, dropping any filters set before.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnEditPhoneNumberListener(final OnEditPhoneNumberListener onEditPhoneNumberListener) {
    }
    public void hideClearButton(){
        // GONE takes the button out of the layout; the next text change makes it VISIBLE again.
        clearButton.setVisibility(GONE);
    }
    public void setLineColor(boolean isSelect){
        // Uses a different color resource from the focus listener, and the next focus change
        // overwrites whatever is set here.
        if (isSelect){
            bottomLine.setBackgroundResource(R.color.movie_color_FF5200);
        }else {
            bottomLine.setBackgroundResource(R.color.movie_color_E2E2E2);
        }
    }

    /**
     * Both constructors end here, so initView always runs.
     */
    public MoviePhoneInputWithDeleteForAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public interface OnEditPhoneNumberListener {
    }
}
