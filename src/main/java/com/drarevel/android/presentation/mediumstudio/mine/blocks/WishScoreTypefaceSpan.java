package com.drarevel.android.presentation.mediumstudio.mine.blocks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
public class WishScoreTypefaceSpan extends TypefaceSpan {
  /**
   * Created lazily under double-checked locking. volatile makes the fully built instance visible
   * to other threads.
   */
  public static volatile WishScoreTypefaceSpan instance = null;
  public final Typeface typeface;

  public WishScoreTypefaceSpan(String family, Typeface type) {
    super(family);
    typeface = type;
  }

  @Override public void updateDrawState(TextPaint ds) {
    applyTypeface(ds, typeface);
  }

  @Override public void updateMeasureState(TextPaint paint) {
    applyTypeface(paint, typeface);
  }

  // Fakes the style bits the new typeface lacks
  public static void applyTypeface(Paint paint, Typeface tf) {
    Typeface old = paint.getTypeface();
    int oldStyle = (old == null ? 0 : old.getStyle() );

    // These are the style bits the old paint wanted that tf lacks. E.g. old BOLD|ITALIC (3) with a
    // bold tf (1) leaves ITALIC (2), so only skew is faked.
    int newStyle = oldStyle & ~( tf.getStyle() ) ;

    if ( ( newStyle & Typeface.BOLD ) != 0) {
      paint.setFakeBoldText(true);
    }

    if ( ( newStyle & Typeface.ITALIC ) != 0) {
      paint.setTextSkewX(-0.25f);
    }

    paint.setTypeface(tf);
  }

  /**
   * The font is read from assets once. Later calls ignore their context.
   */
  public static WishScoreTypefaceSpan getInstance(Context context) {
    if (instance == null) {
      synchronized (WishScoreTypefaceSpan.class) {
        if (instance == null) {
          Typeface typeface =
              Typeface.createFromAsset(context.getAssets(), "Wish_Score.TTF");
          instance = new WishScoreTypefaceSpan("", typeface);
        }
      }
    }
    return instance;
  }
}
