package com.drarevel.android.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarevel.android.presentation.search.R;

/**
 * Shows a clear icon on the right while focused and non-empty. Tapping it empties the text.
 */
public class ClearButtonEditText extends BaseEditText {

    public interface ClearClickListener {

        void onClear();
    }

    public interface ClearFocusListener {

        void onFocusChanged(boolean foucsed);
    }

    public Drawable clearIcon;

    public Drawable emptyDrawable;

    public ClearClickListener clickListener;

    public ClearFocusListener focusListener;

    public boolean clearVisible;

    public ClearButtonEditText(Context context) {
        super(context);
        clearIcon = getResources().getDrawable(R.drawable.ic_clear);
        initClearButton();
    }

    public ClearButtonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getResources().getDrawable(R.drawable.ic_clear);
        initClearButton();
    }

    public ClearButtonEditText(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = getResources().getDrawable(R.drawable.ic_clear);
        initClearButton();
    }

    /**
     * An unknown resource falls back to the default icon. Either way, the button is set up again.
     */
    public void setClearButton(int resource) {
        try {
            clearIcon = getResources().getDrawable(resource);
        } catch (Exception e) {
            clearIcon = getResources().getDrawable(R.drawable.ic_clear);
        } finally {
            initClearButton();
        }
    }

    public void setClearButtonOnClickListener(ClearClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnFoucusChanged(ClearFocusListener listener) {
        this.focusListener = listener;
    }

    /**
     * Index 2 is the right drawable. setCompoundDrawables uses bounds already set on the
     * drawables, which initClearButton provides.
     */
    public final void updateClearButton() {
        if (isFocused() && !TextUtils.isEmpty(getText().toString())) {
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], clearIcon,
                    getCompoundDrawables()[3]);
            clearVisible = true;
        } else {
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], emptyDrawable,
                    getCompoundDrawables()[3]);
            clearVisible = false;
        }
    }

    public final void initClearButton() {
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        // An invisible drawable with the icon's bounds keeps the text width the same whether or
        // not the icon shows.
        emptyDrawable = new Drawable() {
            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }

            @Override
            public void draw(Canvas canvas) {
            }
        };
        emptyDrawable.setBounds(clearIcon.getBounds());
        updateClearButton();

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final ClearButtonEditText editText = ClearButtonEditText.this;
                if (editText.getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Any touch right of the icon's left edge counts, including the right padding.
                if (!clearVisible)
                    return false;
                // 点击X的事件
                if (event.getX() > editText.getWidth()
                        - editText.getPaddingRight()
                        - clearIcon.getIntrinsicWidth()) {
                    // The listener runs before the text is cleared.
                    if (clickListener != null) {
                        clickListener.onClear();
                    }
                    editText.setText("");
                    updateClearButton();
                }
                // Returning false lets the EditText still handle the touch, such as placing the
                // cursor.
                return false;
            }
        });

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateClearButton();
            }
        });

        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                updateClearButton();
                if (focusListener != null) {
                    focusListener.onFocusChanged(b);
                }
            }
        });
    }
}
