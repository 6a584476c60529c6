package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Draws on one line a name, an optional bitmap and a score split into an integer part and a
 * fractional part, each part in its own text size.
 */
public class MovieDescView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int textSize;
    private String text;
    private float textWidth;
    private int margin;
    private Bitmap bitmap;
    private String scoreInteger;
    private String scoreFraction;
    private int scoreIntegerSize ;
    private int scoreFractionSize ;
    private Context context;

    public MovieDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "673a2d44c50095ac81c8793cc3f1363e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "673a2d44c50095ac81c8793cc3f1363e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            textSize = 24;
            // Keeps onDraw being called, since all content is painted there rather than by child
            // views.
            setWillNotDraw(false);
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5b23350b65438e1ee16c7bdd2372fea3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5b23350b65438e1ee16c7bdd2372fea3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.context = context;
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MovieDescView);
            // Attribute indices follow the order in R.styleable.MovieDescView. When an attribute
            // is absent the value comes from a dimension resource instead, so the inline defaults
            // passed here are never used.
            if (typedArray.hasValue(0))
                textSize = typedArray.getDimensionPixelSize(0, 24);
            else {
                textSize = getResources().getDimensionPixelSize(R.dimen.movie_name_textsize);
            }

            if (typedArray.hasValue(1))
                margin = typedArray.getDimensionPixelSize(1, 5);
            else {
                margin = DensityUtil.dpToPx(context, 5.0F);
            }

            if (typedArray.hasValue(2))
                scoreIntegerSize = typedArray.getDimensionPixelSize(2, 24);
            else {
                scoreIntegerSize = getResources().getDimensionPixelSize(R.dimen.movie_score1_textsize);
            }

            if (typedArray.hasValue(3))
                scoreFractionSize = typedArray.getDimensionPixelSize(3, 16);
            else {
                scoreFractionSize = getResources().getDimensionPixelSize(R.dimen.movie_score2_textsize);
            }
            typedArray.recycle();
        }
    }

    /**
     * Call after layout: the available width is read from getWidth(), which is 0 until the view
     * has been laid out.
     */
    public void display(String name, Bitmap bitmap, String remark) {
        if (PatchProxy.isSupport(new Object[]{name, bitmap, remark}, this, changeQuickRedirect, false, "672043295fd0ce60521b03ceb7e04f57", 4611686018427387904L, new Class[]{String.class, Bitmap.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, bitmap, remark}, this, changeQuickRedirect, false, "672043295fd0ce60521b03ceb7e04f57", new Class[]{String.class, Bitmap.class, String.class}, Void.TYPE);
        } else {
            text = name;
            this.bitmap = bitmap;
            float widthAll = getWidth();
            if (bitmap != null) {
                widthAll -= bitmap.getWidth() + margin;
            }

            if (StringHelper.isNotEmpty(remark)) {
                // Splits at the first dot, so "8.5" gives "8" and ".5", and "9" gives "9" and
                // ".0".
                if (remark.contains(".")) {
                    int index = remark.indexOf(".");
                    scoreInteger = "" + remark.substring(0, index);
                    scoreFraction = "" + remark.substring(index);
                } else {
                    scoreInteger = "" + remark;
                    scoreFraction = ".0";
                }
                Paint paint = new Paint();

                paint.setFakeBoldText(true);
                paint.setTextSkewX(-0.25f);
                paint.setColor(getResources().getColor(R.color.font_red));

                // Uses the same bold, skewed paint and the same sizes as onDraw, so the reserved
                // width matches what is drawn.
                paint.setTextSize(scoreIntegerSize);
                float nameWidth = paint.measureText(scoreInteger);
                paint.setTextSize(scoreFractionSize);
                float remarkWidth = paint.measureText(scoreFraction);

                widthAll = (widthAll - nameWidth - remarkWidth) + 5;
            } else {
                scoreInteger = null;
                scoreFraction = null;
            }

            if (StringHelper.isNotEmpty(text) && widthAll > 0.0F) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.black));
                paint.setTextSize(textSize);

                textWidth = paint.measureText(name);
                // Average character width, so truncation assumes roughly uniform glyphs. Example:
                // 240 px for 10 characters is 24 px each, and 150 px of remaining width fits 6.
                float width = textWidth / name.length();
                // number of characters that fit into the remaining width
                int selects = (int) (widthAll / width);
                if (selects < text.length()) {
                    // Names longer than 3 characters keep selects - 3 characters plus "...". For
                    // example, 6 characters fitting gives 3 characters and the dots. Math.max
                    // keeps the end index at 0 or above when fewer than 3 fit. Shorter names are
                    // cut with no dots.
                    if (text.length() > 3) {
                        text = text.substring(0, Math.max(selects - 3, 0)) + "...";
                    } else {
                        text = text.substring(0, selects);
                    }
                    // Re-measured so onDraw places the bitmap right after the shortened text.
                    textWidth = paint.measureText(text);
                }
            }


            // postInvalidate lets display be called off the UI thread as well.
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "c7ccd3be134c05ad780793c5337b0adf", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "c7ccd3be134c05ad780793c5337b0adf", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            super.onDraw(canvas);
            float x = 0;

            if (StringHelper.isNotEmpty(text)) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.black));
                paint.setTextSize(textSize);

                // Baseline is the integer half of the measured height plus the text size, raised
                // by 9 dp.
                float y = getMeasuredHeight() / 2 + textSize - DensityUtil.dpToPx(context, 9.0F);

                canvas.drawText(text, 0, y, paint);
                x += (textWidth + margin);
            }

            if (bitmap != null) {
                Paint paint = new Paint();

                canvas.drawBitmap(bitmap, x, (getMeasuredHeight() - bitmap.getHeight()) / 2, paint);
                x += bitmap.getWidth() + margin;
            }

            if (StringHelper.isNotEmpty(scoreInteger)) {
                Paint paint = new Paint();
                paint.setFakeBoldText(true);
                paint.setTextSkewX(-0.25f);
                paint.setColor(getResources().getColor(R.color.font_red));

                float y = getMeasuredHeight() / 2 + scoreIntegerSize - DensityUtil.dpToPx(context, 11.0F);

                paint.setTextSize(scoreIntegerSize);
                canvas.drawText(scoreInteger, x, y, paint);

                // scoreFraction starts right after scoreInteger with no gap, so both read as one
                // number. Each half gets its own baseline from its own text size.
                x += paint.measureText(scoreInteger);

                y = getMeasuredHeight() / 2 + scoreFractionSize - DensityUtil.dpToPx(context, 11.0F);

                paint.setTextSize(scoreFractionSize);
                canvas.drawText(scoreFraction, x, y, paint);
            }
        }
    }
}
