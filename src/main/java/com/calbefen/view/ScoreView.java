package com.calbefen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calbefen.R;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.StringUtils;

/** 相关评价得分 */
public class ScoreView extends View {
    /**
     * Whole part and decimal part are drawn with separate paints; empty strings mean no score.
     */
    public String bigText = "";
    public String smallText="";
    public int bigSize = 0;
    public int smallSize = 0;
    public float bigBaseY = 0;
    public float smallBaseY = 0;
    public int bigWidth = 0;
    public int smallWidth = 0;
    public boolean isShowEmpty = false;
    public int baseline;

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScoreView);
        bigSize = typedArray.getDimensionPixelSize(R.styleable.ScoreView_integerSize, MessageUtils.spToPxInt(context, 20));
        smallSize = typedArray.getDimensionPixelSize(R.styleable.ScoreView_decimalSize, MessageUtils.spToPxInt(context, 14));
        // Colors are fixed when the Paints are built; later changes go through setTextColor.
        bigColor = typedArray.getColor(R.styleable.ScoreView_bigColor,getResources().getColor(R.color.wala_relate_score));
        smallColor = typedArray.getColor(R.styleable.ScoreView_smallColor,getResources().getColor(R.color.wala_relate_score));
        isBellow = typedArray.getBoolean(R.styleable.ScoreView_isBellow, false);

        bigPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bigPaint.setTypeface(ScoreViewHelper.getTypeFace(context));
        bigPaint.setColor(bigColor);
        smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallPaint.setTypeface(ScoreViewHelper.getTypeFace(context));
        smallPaint.setColor(smallColor);
        typedArray.recycle();
        bigPaint.setTextSize(bigSize);
        smallPaint.setTextSize(smallSize);
        // Baseline 2px below the text size, e.g. size 60 gives 62.
        bigBaseY = bigSize + 2;
        Paint.FontMetrics sp = smallPaint.getFontMetrics();
        Paint.FontMetrics bp = bigPaint.getFontMetrics();
        if (isBellow) {
            // Below mode adds bigBaseY - smallSize again; setSize uses the same formula.
            smallBaseY = bigBaseY + bp.ascent - sp.ascent - 4 + bigBaseY - smallSize;
        } else {
            // Ascents are negative, so this lifts the small baseline to align both tops. For
            // example, ascents -56 and -39 give 62 - 56 + 39 + 4 = 49.
            smallBaseY = bigBaseY + bp.ascent - sp.ascent + 4;
        }

        // Used only for the empty-state dashes. top is negative, so this centres the glyphs in the
        // text height.
        baseline = (int) ((bigSize - bp.bottom - bp.top) / 2);
        isShowEmpty = false;
        measureWidth();
    }


    public int bigColor;
    public int smallColor;
    public Paint bigPaint;
    public Paint smallPaint;
    public boolean isBellow;

    public void setShowEmpty(boolean showEmpty) {
        isShowEmpty = showEmpty;
    }

    private void measureWidth() {
        String bigStr = bigText;
        String smallStr = smallText;
        // Placeholders keep the width stable while no score is set.
        if (StringUtils.isEmpty(bigText)) {
            bigStr = "10";
        }
        if (StringUtils.isEmpty(smallText)) {
            smallStr = ".0";
        }
        bigWidth = (int) bigPaint.measureText(bigStr);
        smallWidth = (int) smallPaint.measureText(smallStr);
    }

    public void setTextColor() {
        bigPaint.setColor(getResources().getColor(R.color.white));
        smallPaint.setColor(getResources().getColor(R.color.white));
        invalidate();
    }
    /**
     * Takes a color resource id, not a color value.
     */
    public void setTextColor(int color){
        bigPaint.setColor(getResources().getColor(color));
        smallPaint.setColor(getResources().getColor(color));
        invalidate();
    }

    public void setText(String focusNum, int bigSizeSP, int smallSizeSP) {
        setSize(bigSizeSP, smallSizeSP);
        setText(focusNum);
    }

    public void setText(String str) {
        setText(str, false);
    }

    /**
     * For example, "8.5" splits into "8" and ".5", "9" becomes "9" and ".0", and empty clears
     * both. Without needReLayout the measured width is not updated.
     */
    public void setText(String str, boolean needReLayout) {
        if (StringUtils.isEmpty(str)) {
            bigText = "";
            smallText = "";
        } else if ((str).contains(".")) {
            int index = str.indexOf(".");
            bigText = str.substring(0, index);
            smallText = str.substring(index);
        } else {
            bigText = str;
            smallText = ".0";
        }
        measureWidth();

        if (needReLayout) {
            requestLayout();
        } else {
            invalidate();
        }
    }

    /**
     * Empty input is ignored and keeps the previous text. Otherwise the whole string goes to the
     * small paint at x = width of "10".
     */
    public void setFocusNumText(String focusNum) {
        if(TextUtils.isEmpty(focusNum)){
            return;
        }
        bigText = "";
        smallText=focusNum;
        measureWidth();

        invalidate();
    }

    public void setText(String bigText, String smallText, int bigSizeSP, int smallSizeSP) {
        // If either part is empty, both are cleared.
        if (StringUtils.isEmpty(bigText) || TextUtils.isEmpty(smallText)) {
            this.bigText = "";
            this.smallText="";
        } else {
            this.bigText = bigText;
            this.smallText = smallText;
        }
        setSize(bigSizeSP, smallSizeSP);
        measureWidth();
        invalidate();
    }

    public void setText(String bigText, String smallText) {
        if (StringUtils.isEmpty(bigText) || TextUtils.isEmpty(smallText)) {
            this.bigText = "";
            this.smallText = "";
        } else {
            this.bigText = bigText;
            this.smallText = smallText;
        }
        measureWidth();
        invalidate();
    }

    public void setSize(int bigSizeSP, int smallSizeSP) {
        bigSize = MessageUtils.spToPxInt(getContext(), bigSizeSP);
        smallSize = MessageUtils.spToPxInt(getContext(), smallSizeSP);
        bigPaint.setTextSize(bigSize);
        smallPaint.setTextSize(smallSize);
        bigBaseY = bigSize + 2;

        Paint.FontMetrics sp = smallPaint.getFontMetrics();
        Paint.FontMetrics bp = bigPaint.getFontMetrics();
        if (isBellow) {
            smallBaseY = bigBaseY + bp.ascent - sp.ascent - 4 + bigBaseY - smallSize;
        } else {
            smallBaseY = bigBaseY + bp.ascent - sp.ascent + 4;
        }
        // Differs from the constructor by the extra 10px of measured height.
        baseline = (int) ((bigSize + 10 - bp.bottom - bp.top) / 2);
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints; the height leaves 10px below the text size.
        setMeasuredDimension(bigWidth + smallWidth, bigSize + 10);
    }


    /**
     * Does not recompute smallBaseY; takes effect at the next setSize call.
     */
    public void setBellow(boolean bellow) {
        isBellow = bellow;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(TextUtils.isEmpty(bigText)&&TextUtils.isEmpty(smallText)){
            if(isShowEmpty) {
                // The placeholder color applies only while the dashes are drawn; the previous
                // color is restored afterwards.
                int oldColor = bigPaint.getColor();
                bigPaint.setColor(getResources().getColor(R.color.common_t3));
                canvas.drawText("-", bigWidth, baseline, bigPaint);
                canvas.drawText("-", bigWidth / 2, baseline, bigPaint);
                bigPaint.setColor(oldColor);
            }
        }else {
            canvas.drawText(bigText, 0, bigBaseY, bigPaint);
            canvas.drawText(smallText, bigWidth, smallBaseY, smallPaint);
        }
    }
}
