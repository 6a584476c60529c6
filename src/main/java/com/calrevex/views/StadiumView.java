package com.calrevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.model.drama.DramaTheatreArea;

import java.util.List;
import java.util.Vector;

import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Draggable, pinch-zoomable venue image with one polygon per area. A tap inside a polygon reports
 * that area's index in the area list.
 */
public class StadiumView extends ImageView {
    private List<DramaTheatreArea> mAreaList;

    //记录触屏的模式，为NONE时表示无动作；为DRAG时表示为拖动模式；为ZOOM时是缩放模式
    enum TouchMode {
        NONE, DRAG, ZOOM, BIGGER, SMALLER
    }

    private MotionEvent mCurrentDownEvent;
    /**
     * Kept squared so the slop test compares squared distances without a square root.
     */
    private int mTouchSlopSquare;

    /**点击位置与父控件顶部和左部相距的距离距离*/
    private int start_x, start_y;

    /**抬起位置与父控件顶部和左部相距的距离距离*/
    private int stop_x, stop_y;

    /**触屏的模式*/
    private TouchMode mode = TouchMode.NONE;

    private boolean clickEnable = true;

    /**变化的大小系数*/
    private float scale = 0.04f;
    /**可拖动区域的宽高*/
    private int screenW = 0;
    private int screenH = 0;

    /**两点触屏时的举例大小*/
    private float beforeLenght, afterLenght;
    private Paint mSelectedPaint = new Paint();
    private Paint mDescPaint = new Paint();
    private Bitmap mBgBitmap;
    private IOnAreaClickListener mAreaListener;
    private Vector<AreaPath> mListPathSet = null;
    private Vector<Paint> mListPaint = null;
    private float picScale = 1;

    private Context mContext;
    private Bitmap mPreviewBitmap = null;

    private int paintColor = getResources().getColor(R.color.area_color);

    private int selectedColor = getResources().getColor(R.color.pink_color);
    private float clickedX = 0f;
    private float clickedY = 0f;
    private int mClickedIndex = -1;
    private TranslateAnimation trans;

    public StadiumView(Context context) {
        super(context);
        init(context);
    }

    public StadiumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StadiumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Fill paints given this alpha draw fully transparent areas.
     */
    private static final int ALPHA = 0x00;

    private void init(Context context) {
        mContext = context;
        int s = ViewConfiguration.get(context).getScaledTouchSlop();
        mTouchSlopSquare = s * s;
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setColor(0xFFF09F04);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setAlpha(ALPHA);
        mSelectedPaint.setDither(true);

        int descTextSize = ScreenUtils.isLargeScreen(getContext()) ? 20 : 16;
        mDescPaint.setColor(getResources().getColor(R.color.black));
        mDescPaint.setTextAlign(Paint.Align.LEFT);
        mDescPaint.setTextSize(descTextSize);
        mDescPaint.setAntiAlias(true);
    }

    /**
     * Needs at least two pointers; it is only called on pointer-down or while zooming.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * setImageBitmap overwrites both values, so call this after it.
     */
    public void setActiveArea(int width, int height) {
        this.screenW = width;
        this.screenH = height;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int lvx = 0;
        int moved = 0;

        int l = getLeft();
        int t = getTop();
        int b = getBottom();
        int w = getWidth();
        int h = getHeight();
        float ey = event.getY();
        float ex = event.getX();

        // 触屏实现代码
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            clickEnable = true;
            mode = TouchMode.DRAG;
            stop_x = (int) event.getRawX();
            stop_y = (int) event.getRawY();

            // The finger's offset inside the view, so dragging keeps the same point under the
            // finger.
            start_x = stop_x - l;
            start_y = stop_y - t;
            if (event.getPointerCount() > 1) {
                clickEnable = false;
            }
            if (event.getPointerCount() == 2) {
                beforeLenght = spacing(event);
            }
            // The copy is needed because the framework reuses the delivered event. The previous
            // copy is recycled first.
            if (mCurrentDownEvent != null) {
                mCurrentDownEvent.recycle();
                mCurrentDownEvent = null;
            }
            mCurrentDownEvent = MotionEvent.obtain(event);
            // The redraw hit-tests this point and sets mClickedIndex.
            performPressed(ex, ey);
            break;
        case MotionEvent.ACTION_UP:
            int x = (int) event.getX();
            int y = (int) event.getY();
            compute(x, y);
            // A view no taller than the area snaps to vertical centre. moved is old top minus new
            // top, so the animation starts from the old place. With screenH 500, h 400 and t -30,
            // the top becomes 50 and moved is -80.
            if (h <= screenH) {

                if (t < 0) {
                    moved = t - (screenH - h) / 2;
                    t = (screenH - h) / 2;
                    setPosition(l, t, getRight(), t + h);
                } else if (b >= screenH) {
                    // Equals t - (screenH - h) / 2, apart from integer rounding.
                    moved = (t + (h - screenH)) + (screenH - h) / 2;
                    t = (screenH - h) / 2;
                    setPosition(l, t, getRight(), t + h);
                } else {
                    if (t != (screenH - h) / 2) {
                        moved = t - (screenH - h) / 2;
                        t = (screenH - h) / 2;
                        setPosition(l, t, getRight(), t + h);
                    } else {
                        moved = 0;
                    }
                }

                // Centred bounds for the horizontal pass below.
                b = (screenH + h) / 2;
                t = (screenH - h) / 2;
            } else {
                // A taller view is only pulled back to close a gap at the top (t > 0) or the
                // bottom (overY < 0). Otherwise b keeps its value from before the gesture.
                int overY = t + (h - screenH);
                if (t > 0) {
                    moved = t;
                    t = 0;
                    b = h + t;
                    setPosition(l, t, getRight(), b);
                } else if (overY < 0) {
                    moved = overY;
                    t = screenH - h;
                    b = screenH;
                    setPosition(l, t, getRight(), b);
                }
            }
            if (w <= screenW) {
                if (l < 0) {
                    lvx = l - (screenW - w) / 2;
                    l = (screenW - w) / 2;
                    setPosition(l, t, l + w, b);
                } else if (getRight() > screenW) {
                    // Equals l - (screenW - w) / 2, apart from rounding.
                    lvx = w - screenW + l + (screenW - w) / 2;
                    l = (screenW - w) / 2;
                    setPosition(l, t, l + w, b);
                } else {
                    if (l != (screenW - w) / 2) {
                        lvx = l - (screenW - w) / 2;
                        l = (screenW - w) / 2;
                        setPosition(l, t, l + w, b);
                    } else {
                        lvx = 0;
                    }
                }
            } else {
                // Right edge minus screenW; a negative value leaves a gap on the right.
                int excessWidth = w - screenW + l;
                if (l > 0) {
                    lvx = l;
                    l = 0;
                    setPosition(l, t, l + w, b);
                } else if (excessWidth < 0) {
                    l = screenW - w;
                    lvx = excessWidth;
                    setPosition(l, t, screenW, b);
                }
            }

            if (lvx != 0 || moved != 0) {
                // The layout has already moved, so this slides from the old offset to the new
                // place over 500 ms.
                trans = new TranslateAnimation(lvx, 0, moved, 0);
                trans.setDuration(500);
                startAnimation(trans);
            }

            mode = TouchMode.NONE;
            break; 
        case MotionEvent.ACTION_POINTER_DOWN:
            // Zoom starts only when the fingers are more than 10px apart.
            if (spacing(event) > 10f) {
                mode = TouchMode.ZOOM;
                beforeLenght = spacing(event);
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // Ends dragging too; the remaining finger does not drag until the next down.
            mode = TouchMode.NONE;
            break;
        case MotionEvent.ACTION_MOVE:
            if (clickEnable) {
                int x1 = (int) (event.getRawX() - mCurrentDownEvent.getRawX());
                int y1 = (int) (event.getRawY() - mCurrentDownEvent.getRawY());
                if (x1 * x1 + y1 * y1 > mTouchSlopSquare) {
                    clickEnable = false;
                }
            }

            if (mode == TouchMode.DRAG) {
                // Uses the raw position from the previous event, then stores the current one, so
                // the view trails the finger by one event.
                setPosition(stop_x - start_x, stop_y - start_y, stop_x + w - start_x, stop_y
                        - start_y + h);
                stop_x = (int) event.getRawX();
                stop_y = (int) event.getRawY();
            } else if (mode == TouchMode.ZOOM) {
                if (spacing(event) > 10f) {
                    afterLenght = spacing(event);
                    float gapLenght = afterLenght - beforeLenght;
                    if (gapLenght == 0) {
                    } else if (Math.abs(gapLenght) > 5f && w > 70) {
                        if (gapLenght > 0) {
                            this.setScale(scale, TouchMode.BIGGER);
                        } else {
                            this.setScale(scale, TouchMode.SMALLER);
                        }
                        beforeLenght = afterLenght;
                    }
                }
            }
            break;
        }
        return true;
    }

    /**
     * Each step moves every edge by temp times the size, about 8% per step. A width of 500 with
     * temp 0.04 becomes 540. Growth stops once width exceeds 2 × picWidth. Shrinking stops below
     * pic size, so one step can end slightly under it.
     */
    private void setScale(float temp, TouchMode dep) {
        if (dep == TouchMode.BIGGER) {
            if (getWidth() <= picWidth * 2) {
                this.setFrame(this.getLeft() - (int) (this.getWidth() * temp),
                        this.getTop() - (int) (this.getHeight() * temp),
                        this.getRight() + (int) (this.getWidth() * temp),
                        this.getBottom() + (int) (this.getHeight() * temp));
            }
        } else if (dep == TouchMode.SMALLER) {
            if (getHeight() >= picHeight && getWidth() >= picWidth)
                this.setFrame(this.getLeft() + (int) (this.getWidth() * temp),
                        this.getTop() + (int) (this.getHeight() * temp),
                        this.getRight() - (int) (this.getWidth() * temp),
                        this.getBottom() - (int) (this.getHeight() * temp));
        }
    }

    private void setPosition(int left, int top, int right, int bottom) {
        this.layout(left, top, right, bottom);
    }

    /**
     * A null bitmap keeps the old drawable and sizes to screen width at 720:520. A 1080px screen
     * gives picScale 1.5 and height 780. Otherwise the image fits the screen width minus 30dp on
     * each side.
     */
    public void setImageBitmap(Bitmap bitmap) {
        mBgBitmap = bitmap;
        if (bitmap != null)
            super.setImageBitmap(bitmap);
        int width = 0;
        int height = 0;
        if (bitmap == null) {
            width = ScreenUtils.getScreenWidth(getContext());
            picScale = (width) / 720f;
            height = 520 * width / 720;
        } else {
            width = bitmap.getWidth();
            picScale = (ScreenUtils.getScreenWidth(getContext()) - ToastUtils.dpToPx(getContext(), 30) * 2)
                    / (float) bitmap.getWidth();
            width = (int) (bitmap.getWidth() * picScale);
            height = (int) (bitmap.getHeight() * picScale);
        }

        FrameLayout.LayoutParams stadiumLayoutParams = new FrameLayout.LayoutParams(width, height);
        stadiumLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.setLayoutParams(stadiumLayoutParams);
        // The drag limits become the image height and the full screen width.
        screenH = height;
        screenW = ScreenUtils.getScreenWidth(getContext());

        // Base size for the zoom limits, the preview bitmap and parse(). It is 560×476 until a
        // bitmap is set.
        picWidth = width;
        picHeight = height;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArea(canvas, false);
    }

    private void drawPreview() {
        // A new bitmap on every call. Polygons are drawn unscaled because it matches the pic size.
        mPreviewBitmap = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_4444);
        // 利用Bitmap建立Canvas
        Canvas canvas = new Canvas(mPreviewBitmap);
        if (mBgBitmap != null) {
            RectF rect = new RectF(0f, 0f, picWidth, picHeight);
            // This alpha stays on mSelectedPaint afterwards.
            mSelectedPaint.setAlpha(128);
            canvas.drawBitmap(mBgBitmap, null, rect, mSelectedPaint);
        }
        drawArea(canvas, true);
    }

    public Bitmap getPreviewBitmap() {
        drawPreview();
        return mPreviewBitmap;
    }

    /**
     * Paths are built once per area list, one entry per area, with null for an empty gphotzone.
     * This keeps indices aligned with mAreaList and mListPaint. Paints are rebuilt on every draw.
     */
    private void drawArea(Canvas canvas, boolean drawPreview) {
        if (mListPathSet == null) {
            mListPathSet = new Vector<AreaPath>();
            mListPaint = new Vector<Paint>();
            if (mAreaList != null) {
                for (int i = 0; i < mAreaList.size(); i++) {
                    DramaTheatreArea area = mAreaList.get(i);
                    String gphotzone = area.gphotzone;
                    if (StringUtils.isNotEmpty(gphotzone)) {
                        AreaPath pathSetTemp2 = new AreaPath();
                        pathSetTemp2.areaname = area.areaname;
                        pathSetTemp2.init(gphotzone);
                        mListPathSet.add(pathSetTemp2);
                    } else {
                        mListPathSet.add(null);
                    }
                }
            }
        }

        // 初始化画笔
        if (mAreaList != null) {
            mListPaint.clear();
            if (drawPreview) {
                for (int i = 0; i < mAreaList.size(); i++) {
                    Paint paintTemp = new Paint();
                    paintTemp.setAntiAlias(true);
                    if (i == mClickedIndex) {
                        paintTemp.setColor(selectedColor);
                    } else {
                        paintTemp.setColor(getResources().getColor(R.color.area_color));
                    }
                    paintTemp.setStyle(Paint.Style.FILL);
                    paintTemp.setDither(true);
                    paintTemp.setAlpha(ALPHA);
                    mListPaint.add(paintTemp);
                }

            } else {
                for (DramaTheatreArea area : mAreaList) {
                    Paint paintTemp = new Paint();
                    paintTemp.setAntiAlias(true);
                    if (!area.isBook()) {
                        paintTemp.setColor(getResources().getColor(R.color.area_not_booking));
                    } else {
                        if (area.isSelected) {
                            paintTemp.setColor(paintColor);
                        } else {
                            paintTemp.setColor(getResources().getColor(R.color.gray_color));
                        }
                        paintTemp.setAlpha(ALPHA);
                    }
                    paintTemp.setStyle(Paint.Style.FILL);
                    paintTemp.setDither(true);
                    mListPaint.add(paintTemp);
                }
            }
        }

        // Paints above used the previous value, so the preview colours the area hit by the last
        // draw. If polygons overlap, the last match wins.
        mClickedIndex = -1;
        for (int index = 0; index < mListPathSet.size(); index++) {
            AreaPath areaPath = mListPathSet.get(index);
            if (areaPath != null) {
                Path path = new Path();
                if (!drawPreview) {
                    for (int i = 0; i < areaPath.getSize(); i++) {
                        PathPoint pathTemp = areaPath.set.get(i);
                        if (i == 0) {
                            // Scales pic coordinates by current width / picWidth for x and y
                            // alike, so polygons follow zoom.
                            path.moveTo(parse(pathTemp.x), parse(pathTemp.y));
                        } else {
                            path.lineTo(parse(pathTemp.x), parse(pathTemp.y));
                        }
                    }
                } else {
                    for (int i = 0; i < areaPath.getSize(); i++) {
                        PathPoint pathTemp = areaPath.set.get(i);
                        if (i == 0) {
                            path.moveTo(pathTemp.x, pathTemp.y);
                        } else {
                            path.lineTo(pathTemp.x, pathTemp.y);
                        }
                    }
                }
                path.close();

                // 记录区域范围，求中点
                RectF rectRegion = new RectF();
                path.computeBounds(rectRegion, true);

                Region r = new Region();
                // Region.setPath needs a clip; the bounds are truncated to ints.
                r.setPath(path, new Region((int) rectRegion.left, (int) rectRegion.top,
                        (int) rectRegion.right, (int) rectRegion.bottom));

                //检查点击的位置是否在这个范围里
                if (r.contains((int) clickedX, (int) clickedY)) {
                    mClickedIndex = index;
                }

                canvas.drawPath(path, mListPaint.get(index));

                // 绘制字符串
                drawDesc(canvas, rectRegion, areaPath.areaname);
            }
        }
    }

    private void drawDesc(Canvas canvas, RectF rectRegion, String areaName) {
        if (!StringUtils.isEmpty(areaName)) {
            Rect bounds = new Rect();
            mDescPaint.getTextBounds(areaName, 0, areaName.length(), bounds);
            final int offsetX = (int) (rectRegion.left + (rectRegion.width() - bounds.width()) / 2f);
            //字体基线是文字的底部减去边框的大小
            float offsetY = rectRegion.top + Math.abs(bounds.top);
            // 绘制字符串在控件中间
            offsetY += (rectRegion.height() - bounds.height() * 2) / 2f;

            canvas.drawText(areaName, offsetX, (int) offsetY, mDescPaint);
        }
    }

    int picWidth = 560;
    int picHeight = 476;
    public float xOffset = 0f;

    private float parse(float point) {
        return getWidth() / (float) picWidth * point;
    }

    class AreaPath {
        Vector<PathPoint> set;
        String areaname;

        /**
         * Expects "x,y x,y …". Tokens without a comma, such as those from repeated spaces, are
         * skipped. Non-numeric values throw NumberFormatException. Points use the picScale current
         * at parse time.
         */
        public void init(String polygonStr) {
            String[] pointStr = polygonStr.split(" ");
            set = new Vector<PathPoint>();
            for (int i = 0; i < pointStr.length; i++) {
                String s = pointStr[i];
                String[] pxy = s.split(",");
                PathPoint point = new PathPoint();
                if (pxy[0] == null || pxy.length <= 1 || pxy[1] == null) {
                    continue;
                }
                point.x = Float.parseFloat(pxy[0]) * picScale;
                point.y = Float.parseFloat(pxy[1]) * picScale;
                set.add(point);
            }
        }

        public int getSize() {
            return set == null ? 0 : set.size();
        }
    }

    class PathPoint {
        float x, y;
    }

    private void performPressed(float ex, float ey) {
        clickedX = ex;
        clickedY = ey;
        invalidate();
    }

    /**
     * Fires only if the finger stayed within slop and a polygon was hit. It then resets the press
     * point to (0,0).
     */
    private void compute(int x, int y) {
        if (clickEnable) {
            if (mAreaListener != null) {
                if (mClickedIndex != -1) {
                    mAreaListener.onAreaClick(mClickedIndex);
                }
            }
        }
        performPressed(0, 0);
    }

    public interface IOnAreaClickListener {
        public void onAreaClick(int index);
    }

    public void setOnAreaClickListener(IOnAreaClickListener listener) {
        this.mAreaListener = listener;
    }

    public void setAreaList(List<DramaTheatreArea> areaList) {
        mAreaList = areaList;
        mListPathSet = null;
        invalidate();
    }

    public void clearArea() {
        setPaintColor(getResources().getColor(R.color.gray_color));
        // Requires setAreaList first.
        for (DramaTheatreArea area : mAreaList) {
            area.isSelected = false;
        }
        invalidate();
    }

    public void setSelectedArea(int color, List<String> selectedAreaId) {
        // Opaque white means keep the current colour.
        if (color != 0xffffffff) {
            setPaintColor(color);
        }
        for (DramaTheatreArea area : mAreaList) {
            boolean selected = false;
            // selectedAreaId must be non-null with non-null entries.
            for (String id : selectedAreaId) {
                if (id.equals(area.areaid)) {
                    selected = true;
                }
            }
            if (selected) {
                area.isSelected = true;
            } else {
                area.isSelected = false;
            }
        }
        invalidate();
    }

    public void setPaintColor(int color) {
        this.paintColor = color;
    }

}
