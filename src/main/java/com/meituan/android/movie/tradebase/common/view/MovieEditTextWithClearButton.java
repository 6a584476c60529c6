package com.meituan.android.movie.tradebase.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meituan.android.movie.tradebase.R;

/**
 * EditText that shows a clear icon in the right compound drawable slot while it is focused and
 * holds text; tapping that area empties the field.
 */
public class MovieEditTextWithClearButton extends EditText {

    public Drawable clearIcon;
    public Drawable blankIcon;
    public boolean clearVisible;

    public MovieEditTextWithClearButton(Context context) {
        super(context);
        // The icon must be loaded before initDrawables, which reads its intrinsic size to set the
        // bounds.
        clearIcon = getResources().getDrawable(R.drawable.movie_ic_clear_input);
        initDrawables();
    }

    public MovieEditTextWithClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getResources().getDrawable(R.drawable.movie_ic_clear_input);
        initDrawables();
    }

    public MovieEditTextWithClearButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        clearIcon = this.getResources().getDrawable(R.drawable.movie_ic_clear_input);
        initDrawables();
    }

    /**
     * 初始化
     */
    public final void initDrawables() {

        //设置图标边界
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon
                .getIntrinsicHeight());
        // Invisible placeholder that fills the right slot while the clear icon is hidden.
        blankIcon = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter cf) {
            }

            @Override
            public int getOpacity() {
                return 0;
            }
        };
        // Same bounds as the clear icon, so the right slot keeps its width and the text does not
        // shift when the icon toggles.
        blankIcon.setBounds(clearIcon.getBounds());

        //设置图标
        updateClearButton();

        //触摸与输入监听
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onClearTouch(event);
            }
        });

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshClearButton(MovieEditTextWithClearButton.this);
            }
        });
    }

    public static void refreshClearButton(MovieEditTextWithClearButton editText) {
        editText.updateClearButton();
    }

    @Override
    public void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // Runs after super, so isFocused() already reports the new focus; losing focus hides the
        // icon.
        updateClearButton();
    }

    public void setClearButton(int resId) {
        //覆盖特殊图标
        try {
            // If the lookup fails, the default icon is used instead; initDrawables runs in finally
            // even if that fallback throws.
            clearIcon = getResources().getDrawable(resId);
        } catch (Exception e) {
            clearIcon = getResources().getDrawable(R.drawable.movie_ic_clear_input);
        } finally {
            initDrawables();
        }
    }

    /**
     * Clears only on ACTION_UP while the icon is shown, and only when x lies within the icon width
     * left of the right padding. E.g. width 300, padding 12, icon 24: x above 264 clears.
     */
    public boolean onClearTouch(MotionEvent event) {
        // 是否无资源,无则不需要处理
        if (getCompoundDrawables()[2] == null) {
            return false;
        }

        // 只处理抬起事件
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        // 是否显示
        if (!clearVisible) {
            return false;
        }

        // 判断触摸点是否在清除图标范围内
        if (event.getX() > getWidth() - getPaddingRight()
                - clearIcon.getIntrinsicWidth()) {
            // 清空文本
            setText("");
            // 刷新图标
            updateClearButton();
        }

        // Always false, so EditText still gets the event and moves the cursor or takes focus as
        // usual, even after a clear.
        return false;
    }

    public final void updateClearButton() {
        // Visible only when focused and non-empty; clearVisible mirrors this so onClearTouch
        // ignores taps on the blank placeholder.
        boolean visible = isFocused() && !TextUtils.isEmpty(getText().toString());
        if (visible) {
            // Left, top and bottom drawables pass through unchanged; only the right slot is
            // swapped.
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], blankIcon, getCompoundDrawables()[3]);
        }
        clearVisible = visible;
    }
}
