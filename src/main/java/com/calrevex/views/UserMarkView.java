package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.MeasureUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用户封面标签View,宽度随文字内容增减
 */
public class UserMarkView extends View{
    /**
     * Every method below first asks PatchProxy with this field; when it accepts, the redirected
     * call runs in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never null after construction. onMeasure passes it to measureText, which rejects null, so
     * setText must be given a non-null string.
     */
    private String currentText;
    /*背景颜色*/
    private int bgColor;
    /*字体颜色*/
    private int textColor;
    /*字体大小*/
    private float textSize;
    /*右侧箭头偏移量*/
    private float rightOffset;
    /*文字偏移量*/
    private float textRightOffset, textLeftOffset, textHeightOffset;
    /*默认右侧箭头偏移量*/
    private float defaultRightOffset;
    /*默认文字偏移量*/
    private float defaultTextOffset;
    /*边角圆角半径*/
    private float cornerRadius, defaultCornerRadius;

    /*分别画背景、画文字*/
    private Paint pathPaint, textPaint;
    /*路径*/
    private Path path;

    /**
     * Set in onMeasure and used by onDraw to build the path. The shape follows the content size,
     * not the size the parent finally assigns.
     */
    private float width, height;
    /*文字的总长度*/
    private float textWidth;
    /*文字的x/y坐标*/
    private float textXCoordinate, textYCoordinate;

    public UserMarkView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "91bcc5f1e34115d27adb1ff2d51353b0", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "91bcc5f1e34115d27adb1ff2d51353b0", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public UserMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "07130764a6454e8fae2f575b8c36eac0", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "07130764a6454e8fae2f575b8c36eac0", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public UserMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The one- and two-argument constructors chain here, so all setup runs once, in this body.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "80616ee2fec623c743ff5541f1bc90da", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "80616ee2fec623c743ff5541f1bc90da", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        currentText = "";
        defaultRightOffset = DensityUtil.dip2px(context, 4.0F);
        defaultTextOffset = DensityUtil.dip2px(context, 4.0F);
        defaultCornerRadius = DensityUtil.dip2px(context, 1.0F);

        // Indexes are positions in the UserMarkView styleable array. Reordering its attributes
        // changes what each read returns. Index 6 is not read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UserMarkView, defStyle, 0);
        currentText = a.getString(0);
        if (currentText == null) {
            currentText = "";
        }
        textColor = a.getColor(1, Color.WHITE);
        // The default 16 is raw pixels, not dp.
        textSize = a.getDimensionPixelSize(2, 16);

        // Offsets are truncated to whole pixels, and the dp defaults are cast to int to match.
        textLeftOffset = a.getDimensionPixelOffset(3, (int) defaultTextOffset);
        textHeightOffset = a.getDimensionPixelOffset(4, (int) defaultTextOffset);
        textRightOffset = a.getDimensionPixelOffset(5, (int) defaultTextOffset);

        rightOffset = a.getDimensionPixelOffset(7, (int) defaultRightOffset);
        cornerRadius = a.getDimensionPixelOffset(8, (int) defaultCornerRadius);

        bgColor = a.getColor(9, Color.RED);
        a.recycle();
        // Must come after the attribute reads, because the paints capture bgColor, textColor,
        // textSize and cornerRadius when they are created.
        init();
    }


    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97d9c09d1ec926c08bf6f6e5fe10a9f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97d9c09d1ec926c08bf6f6e5fe10a9f8", new Class[0], Void.TYPE);
            return;
        }
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(bgColor);
        pathPaint.setDither(true);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds every corner of the path, including the notch, by cornerRadius.
        CornerPathEffect cornerPaht = new CornerPathEffect(cornerRadius);
        pathPaint.setPathEffect(cornerPaht);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        path = new Path();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "dbddf4cf70b1fa9588dcf2f1d901ab69", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "dbddf4cf70b1fa9588dcf2f1d901ab69", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Width grows with the text. E.g. text 60px, no padding, and rightOffset, textLeftOffset
        // and textRightOffset 4 each: 60+4+4+4 = 72.
        textWidth = textPaint.measureText(currentText);
        width = getPaddingLeft() + getPaddingRight() + textWidth + rightOffset + textLeftOffset + textRightOffset;
        // Height uses textSize, not font metrics. textSize 16 plus textHeightOffset 4 gives 20
        // before padding.
        height = getPaddingTop() + getPaddingBottom() + textSize + textHeightOffset;
        setMeasuredDimension(MeasureUtil.getMeasureSize(widthMeasureSpec, (int) width), MeasureUtil.getMeasureSize(heightMeasureSpec, (int) height));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "b4bb12d8ea9403f1808aa74f0eb65440", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "b4bb12d8ea9403f1808aa74f0eb65440", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // Rebuilt on every draw so the path follows the latest measured width and height.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        // The right edge dips inward by rightOffset at mid-height, which cuts a V-shaped notch
        // into the label.
        path.lineTo(width - rightOffset, height / 2);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        // Style and color are reset on every draw. init leaves the paint as STROKE, and
        // setBackgroundColor only updates bgColor.
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(bgColor);
        canvas.drawPath(path, pathPaint);
        // 拿到画笔的一些属性(text的x,y是左下角],然后居中显示
        textXCoordinate = getPaddingLeft() + textLeftOffset;
        // Centers the glyphs vertically. E.g. height 20, ascent -15, descent 4: 10 + 5.5 = 15.5,
        // truncated to 15. Uses getHeight(), not the measured height field.
        textYCoordinate = (int) (getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f);
        canvas.drawText(currentText, textXCoordinate, textYCoordinate, textPaint);
    }

    /**
     * 设置文本
     * @param text
     */
    public void setText(String text){
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "cc07fce94545cbdbb70c51b4a1432346", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "cc07fce94545cbdbb70c51b4a1432346", new Class[]{String.class}, Void.TYPE);
        } else {
            currentText = text;
            // Width depends on the text, so a new layout pass is needed, not just a redraw.
            requestLayout();
        }
    }

    /**
     * 根据资源id设置文本
     * @param resId
     */
    public void setText(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "3e428a6423006aaf8ab408cd61c3a864", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "3e428a6423006aaf8ab408cd61c3a864", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.currentText = getResources().getString(resId);
            requestLayout();
        }
    }

    /**
     * 设置背景色
     * @param color
     */
    @Override
    public void setBackgroundColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "89cbbc4c92bde65701070400da14b1bd", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "89cbbc4c92bde65701070400da14b1bd", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Overrides View.setBackgroundColor without calling super, so only the path fill changes
        // and the view background is untouched. Size does not change, so invalidate is enough.
        bgColor = color;
        invalidate();
    }

    /**
     * 根据资源id设置背景色
     * @param color
     */
    public void setBackgroundResColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "be70fdced7bec0b561d9c4e7049b9053", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "be70fdced7bec0b561d9c4e7049b9053", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The argument is a color resource id, not a color value.
        bgColor = getResources().getColor(color);
        invalidate();
    }

}
