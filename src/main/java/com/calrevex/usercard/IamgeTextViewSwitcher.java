package com.calrevex.usercard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义View，显示图片或圆角背景上的文字
 */
public class IamgeTextViewSwitcher extends View {
    /**
     * Static hook checked at the top of every method; when it claims a call, the dispatched call
     * replaces the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap bitmap;

    private String content = "";

    private int textHeight = 0;
    private int imageWidth = 0;
    private int imageHeight = 0;

    private int text_padding_left = 0;
    private int text_padding_top = 0;

    private int textColor = 0;
    private int backgroundColor = 0;

    public IamgeTextViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "17fdd60f28f70ab4934c8c8751fb913e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "17fdd60f28f70ab4934c8c8751fb913e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        TypedArray att = context.obtainStyledAttributes(attrs, R.styleable.IamgeTextViewSwitcher);
        // Styleable indices 0, 1 and 2 are text size (default 20 px), text color (default white)
        // and background color (default theme). They must follow the attribute order of
        // R.styleable.IamgeTextViewSwitcher.
        float textSize = att.getDimension(0, 20);
        textColor = att.getColor(1,getResources().getColor(R.color.white));
        backgroundColor = att.getColor(2,getResources().getColor(R.color.theme));
        paint.setTextSize(textSize);
        // Every attribute is read before recycle; the TypedArray must not be used after this.
        att.recycle();
        // Metrics are read after setTextSize, so they match the styled size.
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative and bottom positive, so this is the full line height. For example, top
        // -18 and bottom 5 give 23.
        textHeight = (int) Math.abs(fm.top - fm.bottom);
        // The image height is fixed at 30dp. Its width follows the bitmap's aspect ratio in
        // setUrl.
        imageHeight = DensityUtil.dip2px(context,30);
        text_padding_left = DensityUtil.dip2px(context,30);
        text_padding_top = DensityUtil.dip2px(context,5);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "53d05a110354688c1d2edccf5b60181a", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "53d05a110354688c1d2edccf5b60181a", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // A loaded bitmap always wins over text. Nothing in this class sets bitmap back to null,
        // so a later setText does not bring the pill back.
        if (bitmap != null) {
            Rect trect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect arect = new Rect(0, 0, imageWidth, imageHeight);
            // The whole source bitmap is scaled into imageWidth by imageHeight.
            canvas.drawBitmap(bitmap, trect, arect, paint);
        } else {
            paint.setColor(backgroundColor);
            RectF rectf = new RectF(0, 0, getWidth(), getHeight());
            // A corner radius of half the height gives fully round ends.
            canvas.drawRoundRect(rectf, getHeight() / 2, getHeight() / 2, paint);
            paint.setColor(textColor);
            // With center alignment, x is the middle of the text. The baseline sits
            // text_padding_top below the vertical center.
            canvas.drawText(content, getWidth() / 2, text_padding_top + getHeight() / 2, paint);
        }
    }

    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "39d882ac3d7b979bbfb14349f297d245", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "39d882ac3d7b979bbfb14349f297d245", new Class[]{String.class}, Void.TYPE);
            return;
        }
        content = text;
        // The width depends on the text, so a new measure pass is needed, not just a redraw.
        requestLayout();
        invalidate();
    }

    public void setUrl(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "d8c426c46c8ad9ff1df6c30e6f0b8c81", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "d8c426c46c8ad9ff1df6c30e6f0b8c81", new Class[]{String.class}, Void.TYPE);
            return;
        }
        ImageLoader2.getInstance(getContext()).load(UrlUtils.formatUrl(url), new BitmapResponseListener() {

            @Override
            public void onResponse(Bitmap reponse) {
                if (PatchProxy.isSupport(new Object[]{reponse}, this, changeQuickRedirect, false, "ef42f074d6ddf4c96e40614b63a7d6b2", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{reponse}, this, changeQuickRedirect, false, "ef42f074d6ddf4c96e40614b63a7d6b2", new Class[]{Bitmap.class}, Void.TYPE);
                    return;
                }
                // A failed load leaves the current bitmap or text in place.
                if (reponse == null)
                    return;
                bitmap = reponse;
                requestLayout();
                invalidate();
                // The guard avoids division by zero; imageWidth then keeps its old value. Example:
                // imageHeight 60 px and a 200x100 bitmap give an imageWidth of 120.
                if (bitmap.getHeight() != 0)
                    imageWidth = imageHeight * bitmap.getWidth() / bitmap.getHeight();
            }

        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "c4cbe95ce2514b9441d09cbed4a20643", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "c4cbe95ce2514b9441d09cbed4a20643", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The measure specs are ignored; the size comes only from the current content.
        if (bitmap != null) {
            setMeasuredDimension(imageWidth, imageHeight);
        } else {
            int textWidth = (int) paint.measureText(content);
            // Text width plus text_padding_left on each side, and text height plus
            // text_padding_top above and below.
            setMeasuredDimension(textWidth + 2 * text_padding_left, textHeight + 2 * text_padding_top);
        }
    }
}
