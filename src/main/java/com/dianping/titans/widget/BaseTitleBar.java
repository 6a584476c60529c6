/*
 * Builds a white bar at least 48dp high. Its FrameLayout holds a left strip and a right strip of
 * two ComplexButtons each, plus a title view centred over them. Only the far-left button starts
 * visible. The button setters route into ComplexButton.setIconText or setIconBitmap, which decide
 * each button's visibility. The title view comes from createTitleContentView, which subclasses
 * replace, and setWebTitle forwards to it.
 */
package com.dianping.titans.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.ui.ComplexButton;
import com.dianping.titans.ui.ITitleBar;

import org.json.JSONObject;

/**
 * The web container's title bar: a title in the middle and up to four buttons, two on the left
 * (LL, LR) and two on the right (RL, RR). Subclasses supply the title view. Clicks on the title
 * are passed to the page through the title bar event listener.
 */
public class BaseTitleBar extends FrameLayout implements ITitleBar {

    /** The title part of the bar. */
    public interface ITitleContent {
        /**
         * The width in pixels that the title's content needs; the default title measures its text.
         */
        int getCalculatedWidth();

        String getTitleText();

        void setTitleText(String title);

        void setTitleContentParams(JSONObject params);
    }

    /** Receives title bar events meant for the page. */
    public interface OnTitleBarEventListener {
        void onEvent(JSONObject params);
    }

    /**
     * Named by side and position as initViews adds them: LL is outer left, LR inner left, RL inner
     * right, RR outer right.
     */
    public ComplexButton mButtonLL;
    public ComplexButton mButtonLR;
    public ComplexButton mButtonRL;
    public ComplexButton mButtonRR;
    public ITitleContent mTitleContent;
    /**
     * Stored by setOnTitleBarEventListener; nothing in this class calls it.
     */
    public OnTitleBarEventListener onTitleBarEventListener;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews runs from this constructor, so an overriding createTitleContentView executes
        // before the subclass's own field initialisers have run.
        setBackgroundColor(Color.WHITE);
        initViews();
    }

    public void initViews() {
        Context context = getContext();
        // 48dp in pixels (96 at density 2.0). It is used as the bar's minimum height and as the
        // height of both strips, all four buttons and the title.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.HORIZONTAL);
        mButtonLL = new ComplexButton(context);
        mButtonLR = new ComplexButton(context);
        left.addView(mButtonLL, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
        left.addView(mButtonLR, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
        // The strips and the title are placed in the same FrameLayout only by gravity (start, end,
        // centre), so each is laid out independently of the others.
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        mButtonRL = new ComplexButton(context);
        mButtonRR = new ComplexButton(context);
        right.addView(mButtonRL, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
        right.addView(mButtonRR, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
        // Only LL is visible before any setter runs; the other three stay hidden until they get
        // content or a listener.
        mButtonLR.setVisibility(GONE);
        mButtonRL.setVisibility(GONE);
        mButtonRR.setVisibility(GONE);

        mTitleContent = createTitleContentView();
        // A title content that is not a View is still kept for setWebTitle but is never added to
        // the layout.
        if (mTitleContent instanceof View) {
            addView((View) mTitleContent, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));
        }
    }

    /** The title view; by default a single-line text. */
    public ITitleContent createTitleContentView() {
        // DefaultTitle is an inner class, so each instance is bound to this bar.
        return new DefaultTitle(getContext());
    }

    public void setOnTitleBarEventListener(OnTitleBarEventListener listener) {
        this.onTitleBarEventListener = listener;
    }

    @Override
    public void showTitleBar(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setWebTitle(String title) {
        // Null only when a subclass's createTitleContentView returned null.
        if (mTitleContent != null) {
            mTitleContent.setTitleText(title);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    public void setLLButton(String text, String iconUrl, boolean isLight, View.OnClickListener listener) {
        mButtonLL.setIconText(text, iconUrl, isLight, listener);
    }

    /** iconId: the icon URL; colorStr: the text colour ("#rrggbb"); colorReverse: light icon. */
    public void setLRButton(String iconId, String colorStr, boolean colorReverse, View.OnClickListener listener) {
        // LR and RL take only an icon because the text is passed as null; an empty iconId with no
        // listener hides the button.
        mButtonLR.setIconText(null, iconId, colorReverse, listener);
        // Runs after setIconText so that a parseable colour overrides the light or dark colour
        // chosen there.
        applyColor(mButtonLR, colorStr);
    }

    public void setRLButton(String iconId, String colorStr, boolean colorReverse, View.OnClickListener listener) {
        mButtonRL.setIconText(null, iconId, colorReverse, listener);
        applyColor(mButtonRL, colorStr);
    }

    /**
     * A null bitmap hides the far-right button regardless of the listener.
     */
    public void setRRButton(Bitmap bitmap, View.OnClickListener listener) {
        mButtonRR.setIconBitmap(bitmap, listener);
    }

    /** Text (firstIcon) or icon URL (secondIcon) on the far-right button. */
    public void setRRButton(String firstIcon, String secondIcon, boolean isLight, View.OnClickListener listener) {
        mButtonRR.setIconText(firstIcon, secondIcon, isLight, listener);
    }

    /** Text (firstIcon) or icon resource (secondIcon) on the far-right button. */
    public void setRRButton(String firstIcon, int secondIcon, boolean isLight, View.OnClickListener listener) {
        mButtonRR.setIconText(firstIcon, secondIcon == 0 ? null
                : "android.resource://" + getContext().getPackageName() + "/" + secondIcon, isLight, listener);
    }

    private static void applyColor(ComplexButton button, String colorStr) {
        // Null or empty leaves the colour from setIconText. Color.parseColor also rejects unknown
        // strings with IllegalArgumentException, which is swallowed below.
        if (colorStr == null || colorStr.isEmpty()) {
            return;
        }
        try {
            button.textView.setTextColor(Color.parseColor(colorStr));
        } catch (IllegalArgumentException ignored) {
            // keep the default colour
        }
    }

    /** The default title: one line of text. */
    public class DefaultTitle extends TextView implements ITitleContent {

        public DefaultTitle(Context context) {
            super(context);
            // One centred line so a long title stays on a single row; setTextSize(17) is in sp.
            setSingleLine(true);
            setGravity(Gravity.CENTER);
            setTextColor(Color.BLACK);
            setTextSize(17);
        }

        @Override
        public int getCalculatedWidth() {
            // The pixel width of the whole text at the current paint size, ignoring padding and
            // the width the view is actually given.
            return (int) getPaint().measureText(getTitleText());
        }

        @Override
        public String getTitleText() {
            return getText().toString();
        }

        @Override
        public void setTitleText(String title) {
            setText(title);
        }

        @Override
        public void setTitleContentParams(JSONObject params) {
        }
    }
}
