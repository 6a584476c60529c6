package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calrevex.R;

/**
 * Vertical index bar. It consumes every touch and reports the slot index under the finger to the
 * listener.
 */
public class LetterSideView extends View {

    /**
     * Array order defines the reported positions. The first slot is the hot group.
     */
    public static final String[] letters = {
            "热门", "A", "B", "C", "D", "E", "F", "G",
            "H", "J", "K", "L", "M", "N", "P", "Q",
            "R", "S", "T", "W", "X", "Y", "Z"};
    public float cy; // 用来标记当前y
    public boolean actionDown = false;
    public boolean actionMove = false;
    public PointListener pointListener;

    public static String[] getLetters() {
        return letters;
    }

    public LetterSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LetterSideView);
        // The default of 16 is taken as pixels; it is not converted from sp or dp.
        letterSize = typedArray.getDimension(0, (float) 16.0);

    }

    public LetterSideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public float letterSize = 0f; // 字母大小

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionDown = true;
                cy = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                actionMove = true;
                int item_l = letters.length;
                int h = getHeight();
                // For example, h 500 gives item_h 21 (23 × 21 = 483), with 17 px of slack split
                // top and bottom. Then y 100 gives (100 − 8.5) / 21 = 4, which is "D".
                // Out-of-range y can yield an index below 0 or above 22, so the listener must
                // range-check.
                int item_h = h / item_l;
                cy = ev.getY();
                float disH = h - item_l * item_h;
                int pos = (int) ((cy - disH / 2) / item_h);
                if (pointListener!=null){
                pointListener.pointPosition(pos);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                actionDown = false;
                // A tap without movement reports its slot once. Every release then reports −1.
                if (!actionMove) {
                    int item_l1 = letters.length;
                    int h1 = getHeight();
                    int item_h1 = h1 / item_l1;
                    cy = ev.getY();
                    float disH1 = h1 - item_l1 * item_h1;
                    int pos1 = (int) ((cy - disH1 / 2) / item_h1);
                    if (pointListener!=null){
                        pointListener.pointPosition(pos1);
                    }
                } else {
                    actionMove = false;
                }
                if (pointListener!=null){
                    pointListener.pointPosition(-1);
                    }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                actionDown = false;
                actionMove = false;
                if (pointListener!=null){
                    pointListener.pointPosition(-1);
                }
                invalidate();
                break;
        }
        ///表示手势不继续向下传递
        return true;
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int item_l = letters.length;
        int h = getHeight();
        int w = getWidth();
        int item_h = h / item_l;

        float disH = h - item_l * item_h;
        // drawText takes a baseline, so each letter sits on the bottom edge of its slot.
        float startY = disH / 2 + item_h;
        float cx = w / 2f - 5;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(letterSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.GRAY);
        Paint pp = new Paint();
        // The marker follows the finger's y only while it is pressed.
        if (actionDown) {  ///如果按下到圆点
            pp.setColor(Color.GREEN);
            canvas.drawCircle(cx + 5, cy, letterSize / 2, pp);
        }
        for (int i = 0; i < letters.length; i++) {
            String letter = letters[i];
            canvas.drawText(letter, (w - (int) textPaint.measureText(letter)) / 2, i * item_h + startY, textPaint);
        }
    }

    public void setPointListener(PointListener pointListener) {
        this.pointListener = pointListener;
    }

    public interface PointListener {
        void pointPosition(int position);
    }
}
