package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calrevex.R;

public class RoundAngleImageView extends ImageView {
    private Context context;
    private Drawable backgroudDrawable;
    private float xRadius = 0;
    private float yRadius = 0;
    private float spaceSize = 0;
    private boolean noDrawBackground = false;
    private Paint mBitmapPainter, mBgPainter;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute indexes: 0 background (default head_bg, and it must be a BitmapDrawable because
     * onDraw casts it), 1 inset (default 3), 2 and 3 radii (default 0), 4 hide background.
     */
    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
        backgroudDrawable = a.getDrawable(0);
        if(backgroudDrawable==null){
            backgroudDrawable = context.getResources().getDrawable(R.drawable.head_bg);
        }
        spaceSize = a.getDimension(1, 3);
        xRadius = a.getDimension(2, 0);
        yRadius = a.getDimension(3, 0);
        noDrawBackground = a.getBoolean(4, false);
        a.recycle();
        mBitmapPainter = new Paint(); // 注意抗锯齿的使用
        mBitmapPainter.setAntiAlias(true);
        mBitmapPainter.setColor(0xffff0000);
        mBgPainter = new Paint();
        mBgPainter.setAntiAlias(true);
    }

    public float getxRadius() {
        return xRadius;
    }

    public void setxRadius(float xRadius) {
        this.xRadius = xRadius;
    }

    public float getyRadius() {
        return yRadius;
    }

    public void setyRadius(float yRadius) {
        this.yRadius = yRadius;
    }

    public void disableBackGround(boolean noDrawBackground) {
        this.noDrawBackground = noDrawBackground;
    }

    public void setSpaceSize(int spaceSize) {
        this.spaceSize = spaceSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // A radius below 1px on either axis, after int truncation, becomes half the view size,
        // which draws an ellipse. It is written back, so later size changes keep that radius.
        if (w != 0 && h != 0 && ((int) xRadius == 0 || (int) yRadius == 0)) {
            xRadius = w / 2f;
            yRadius = h / 2f;
        }
        if (backgroudDrawable != null && !noDrawBackground) {
            onDrawBackgroud((BitmapDrawable) backgroudDrawable, canvas);
        }
        onDrawSrc(canvas);
    }

    private void onDrawSrc(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        BitmapDrawable bit = null;
        // For a TransitionDrawable only layer 1 is drawn. Every drawn layer must be a
        // BitmapDrawable or the cast throws.
        if ((drawable instanceof TransitionDrawable)) {
            TransitionDrawable transitionDrawable = (TransitionDrawable)drawable;
            bit = (BitmapDrawable)transitionDrawable.getDrawable(1);
        } else {
            bit = (BitmapDrawable)drawable;
        }
        BitmapShader bitmapShader = new BitmapShader(bit.getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The image is inset by spaceSize on every side, leaving a ring of background showing.
        RectF dstRectF = new RectF(spaceSize, spaceSize, getWidth() - spaceSize, getHeight() - spaceSize);
        int imgWidth = bit.getBitmap().getWidth();
        int imgHeight = bit.getBitmap().getHeight();
        Matrix matrix = new Matrix();
        matrix.set(null);
        float scale = 1.0f;  //定义缩放比例
        // This is a centre crop: the larger ratio makes the bitmap cover the view. For a 100x100
        // view and a 200x100 bitmap, scale = 1 and dx = 50, cutting 50px from each side.
        if (getHeight() * imgWidth > getWidth() * imgHeight) {
            scale = Float.valueOf(getHeight())/imgHeight;//让图片撑满容器
        } else {
            scale = Float.valueOf(getWidth())/imgWidth;//让图片撑满容器
        }
        float dx = (imgWidth*scale-getWidth())/2;//获取X轴偏移量
        float dy = (imgHeight*scale-getHeight())/2;//获取Y轴偏移量
        matrix.setScale(scale, scale);
        matrix.postTranslate(-dx,-dy);
        bitmapShader.setLocalMatrix(matrix);
        mBitmapPainter.setShader(bitmapShader);
        // The radii shrink by the inset so the inner corners stay concentric with the background's
        // corners.
        canvas.drawRoundRect(dstRectF,xRadius-spaceSize,yRadius-spaceSize,mBitmapPainter);
    }

    private void onDrawBackgroud(BitmapDrawable drawable, Canvas canvas) {
        BitmapShader bitmapShader = new BitmapShader(drawable.getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int vWidth = getWidth();
        int vHeight = getHeight();
        RectF dstRectF = new RectF(0, 0, vWidth, vHeight);
        // src equals dst, so the matrix is identity. The background bitmap is drawn at its own
        // pixel size from the top-left, with edges clamped, not scaled to the view.
        RectF srcRectF = new RectF(0, 0, vWidth, vHeight);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(srcRectF, dstRectF, Matrix.ScaleToFit.CENTER);
        bitmapShader.setLocalMatrix(matrix);
        mBgPainter.setShader(bitmapShader);
        canvas.drawRoundRect(dstRectF, xRadius, yRadius, mBgPainter);
    }

}
