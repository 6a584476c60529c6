package com.meituan.android.movie.tradebase.seat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.holder.EnvironmentHolder;
import com.meituan.android.movie.tradebase.seat.ainmation.TimedAnimation;
import com.meituan.android.movie.tradebase.seat.ainmation.ViewValueAnimation;
import com.meituan.android.movie.tradebase.seat.model.MovieRegion;
import com.meituan.android.movie.tradebase.seat.model.MovieRow;
import com.meituan.android.movie.tradebase.seat.model.MovieSeat;
import com.meituan.android.movie.tradebase.util.SeatLayoutUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Abstract seat map view that draws the seats, screen, row labels, watermark and an overview menu,
 * and handles drag, pinch and tap zoom. Subclasses supply the seat bitmaps and hit-testing.
 */
public abstract class SeatMapView extends View implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    private static final double ANIMATION_DURATION_MS = 500.0;
    public final Paint seatPaint = new Paint();
    public final TextPaint textPaint = new TextPaint();
    public final Paint dashPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public final Paint metricsPaint = new Paint();
    /**
     * Sets ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG (1 | 2) on every paint used while drawing on
     * this canvas.
     */
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    public List<MovieRegion> regions;
    public Map<String, String> stringMap;
    public String screenName;
    public String sectionName = "";
    public int totalRowCount = 0;
    public int maxColumnCount = 0;
    public float initialScale;
    public float baseZoomPx;
    public float minSpanPx;
    public float maxSpanPx;
    public float minScale;
    public float maxScale;
    public float columnSpacing;
    public float rowSpacing;
    public float labelSpacing;
    public int screenLabelTextSize;
    public Map<String, Bitmap> seatBitmapsByType;
    public Bitmap selectedBitmap;
    public Bitmap watermarkBitmap;
    public Bitmap dividerBitmap;
    public Bitmap loveSelectedBitmap;
    public Bitmap loveSoldBitmap;
    public Bitmap screenBitmap;
    public Rect screenRect = new Rect();
    public int sidePadding;
    public int labelGap;
    public int watermarkMargin;
    public float headerHeight;
    public float topPadding;
    public int offsetX;
    public float rowLabelWidth;
    public int seatTextSize;
    public float rowLabelMargin;
    public Drawable menuDrawable;
    public float topMargin;
    public float menuWidth;
    public float menuPadding;
    public Rect menuRect = new Rect();
    public RectF menuHighlightRect = new RectF();
    public float screenBoxWidth;
    public float screenBoxHeight;
    public Rect screenBoxRect = new Rect();
    public float seatWidth;
    public float seatHeight;
    public float contentHeight;
    public Path path;
    public boolean showMenu = false;
    public int screenMinWidth;
    public int screenMaxWidth;
    public int screenHeight;
    public int screenPadding;
    public String selectedSectionId;
    public int baseWidth;
    public int baseHeight = 0;
    public float currentScale;
    public int scaledWidth;
    public int scaledHeight;
    public DisplayMetrics displayMetrics;
    public int viewHeight;
    public int viewWidth;
    public int canvasHeight;
    public int canvasWidth;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public float watermarkX;
    public float watermarkY;
    public Rect seatRect = new Rect();
    /**
     * These runnables use postInvalidate, so they only toggle the overview flag and request a
     * redraw.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showMenu = false;
            SeatMapView.this.postInvalidate();
        }
    };
    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showMenu = true;
            SeatMapView.this.postInvalidate();
        }
    };
    public TimedAnimation scrollAnimator = new TimedAnimation() {
        @Override
        public void onFinish() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(double time) {
            // ease-out interpolation of the zoom
            double t = 1.0 - Math.pow(1.0 - time, 2.0);
            float scale = (float) (scrollState.fromScale + t * (scrollState.toScale - scrollState.fromScale));
            SeatMapView.this.setScale(scale);
            // X keeps the content point recorded in scrollState under the tapped screen x. That
            // point is stored in unscaled units, so it is multiplied by the current frame's scale
            // and shifted by offsetX. For example, offsetX 50, offsetX in state 300, scale 2.0 and
            // startX 400 give scroll 250.
            int X = (int) (SeatMapView.this.offsetX + scrollState.offsetX * scale - scrollState.startX);
            int Y = (int) (SeatMapView.this.topPadding + scrollState.offsetY * scale - scrollState.startY);
            // When zooming in past the vertical scroll limit, the excess is added to startY.
            // Because scrollState persists across frames, later frames aim below the limit instead
            // of being clamped against it.
            if (scrollState.toScale > scrollState.fromScale && SeatMapView.this.getScrollLimitY() < Y) {
                scrollState.startY = scrollState.startY + (Y - SeatMapView.this.getScrollLimitY());
            }
            SeatMapView.this.scrollTo(X, Y);
        }
    };
    public PublishSubject<Boolean> scrollSubject = PublishSubject.create();
    public int selectedStep;
    public ViewValueAnimation zoomAnimation;
    public ScrollState scrollState = new ScrollState();
    public int pendingStep;

    public SeatMapView(Context context) {
        this(context, null);
    }

    public SeatMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        EnvironmentHolder.getEnvironment().getChannelId();
    }

    public final void init(Context context) {
        this.gestureDetector = new GestureDetector(context, this);
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.zoomAnimation = new ViewValueAnimation(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.seatPaint.setAntiAlias(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.textPaint.setAntiAlias(true);
        }
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(getResources().getColor(R.color.movie_color_7f000000));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(getResources().getColor(R.color.movie_color_dd403b));
        this.strokePaint.setStrokeWidth(2.0f);
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{5.0f, 5.0f}, 2.0f));
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setStrokeWidth(2.0f);
        this.path = new Path();
        this.seatTextSize = 18;
        // Dimensions are in dp, truncated to whole pixels. For example, at density 3 sidePadding
        // is 75px.
        this.sidePadding = (int) (25.0f * this.displayMetrics.density);
        this.labelGap = (int) (10.0f * this.displayMetrics.density);
        this.watermarkMargin = (int) (15.0f * this.displayMetrics.density);
        this.headerHeight = (int) (50.0f * this.displayMetrics.density);
        this.topPadding = (int) (78.0f * this.displayMetrics.density);
        this.rowLabelWidth = (int) (15.0f * this.displayMetrics.density);
        this.rowLabelMargin = (int) (10.0f * this.displayMetrics.density);
        this.menuWidth = (int) (130.0f * this.displayMetrics.density);
        this.contentHeight = (int) (5.0f * this.displayMetrics.density);
        this.menuPadding = (int) (4.0f * this.displayMetrics.density);
        this.screenBoxWidth = (int) (100.0f * this.displayMetrics.density);
        this.screenBoxHeight = (int) (3.0f * this.displayMetrics.density);
        this.maxSpanPx = (int) (35.0f * this.displayMetrics.density);
        this.minSpanPx = (int) (20.0f * this.displayMetrics.density);
        this.baseZoomPx = (int) (25.0f * this.displayMetrics.density);
        this.columnSpacing = (int) (5.0f * this.displayMetrics.density);
        this.labelSpacing = this.columnSpacing;
        this.rowSpacing = this.columnSpacing;
        this.topMargin = this.columnSpacing;
        // Must run before screenHeight is read from screenBitmap.
        loadBitmaps();
        this.screenMinWidth = (int) (210.0f * this.displayMetrics.density);
        this.screenMaxWidth = (int) (300.0f * this.displayMetrics.density);
        this.screenHeight = this.screenBitmap.getHeight();
        this.screenPadding = (int) (5.0f * this.displayMetrics.density);
        this.screenLabelTextSize = (int) (12.0f * this.displayMetrics.density);
        this.showMenu = false;
    }

    public final void loadBitmaps() {
        Bitmap available = BitmapFactory.decodeResource(this.getResources(), R.drawable.movie_ic_can_select_big);
        Bitmap sold = BitmapFactory.decodeResource(this.getResources(), R.drawable.movie_ic_saled_big);
        Bitmap itemPrivilege = BitmapFactory.decodeResource(this.getResources(), R.drawable.movie_ic_lovers_big);
        this.screenBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.movie_cinema_screen);
        this.dividerBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.movie_section_divider);
        this.selectedBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.movie_ic_selected_big);
        this.watermarkBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.movie_ic_water_mark);
        this.loveSelectedBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.movie_seat_love_select);
        this.loveSoldBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.movie_seat_lover_sold);
        this.menuDrawable = getResources().getDrawable(R.drawable.movie_bg_seat_menu_left);
        this.seatBitmapsByType = new HashMap<>();
        // Keys are seat type codes. Elsewhere, "L" is also drawn double width and "R" is never
        // drawn.
        this.seatBitmapsByType.put("N", available);
        this.seatBitmapsByType.put("LK", sold);
        this.seatBitmapsByType.put("L", itemPrivilege);
    }

    public void setDrareVelLogo(int resId) {
        // Non-positive ids are ignored and the current watermark is kept.
        if (resId > 0) {
            this.watermarkBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
        }
    }

    /**
     * Called once from onLayout while baseWidth or baseHeight is 0. totalRowCount, maxColumnCount
     * and baseHeight are accumulated rather than reset, so they must be zero on entry. Returns
     * {starting scale, scale at which a seat is baseZoomPx wide}, or {1, 1} when regions is null.
     */
    public final float[] computeLayout() {
        boolean oddCenter = false;
        float prevMaxScale = 1.0f;
        float baseLineScale = 1.0f;
        if (this.regions != null) {
            for (MovieRegion region : this.regions) {
                if (region != null) {
                    // Strict comparison, so on equal widths the parity of the first widest region
                    // decides oddCenter.
                    if (region.columnSize > this.maxColumnCount) {
                        this.maxColumnCount = region.columnSize;
                        oddCenter = region.columnSize % 2 != 0;
                    }
                    this.totalRowCount += region.rowSize;
                }
            }
            this.baseWidth = this.viewWidth - (this.sidePadding * 2);
            this.seatWidth = SeatLayoutUtils.pxToUnits(this.baseWidth, this.maxColumnCount, oddCenter);
            // For example, with seatWidth 50px and baseZoomPx 75px (25dp at density 3), the base
            // scale is 1.5.
            baseLineScale = this.baseZoomPx / this.seatWidth;
            this.seatHeight = SeatLayoutUtils.pxToUnit(this.seatWidth);
            float maxScaleWidth = SeatLayoutUtils.unitsToPx(this.maxSpanPx, this.maxColumnCount, oddCenter);
            float minScaleWidth = SeatLayoutUtils.unitsToPx(this.minSpanPx, this.maxColumnCount, oddCenter);
            this.maxScale = maxScaleWidth / this.baseWidth;
            this.minScale = minScaleWidth / this.baseWidth;
            this.baseHeight += (int) SeatLayoutUtils.spanPx(this.seatWidth,
                    SeatLayoutUtils.half(this.seatHeight), this.regions.size(), this.totalRowCount,
                    SeatLayoutUtils.getTextLineHeight(this.displayMetrics, this.seatTextSize, this.metricsPaint));
            // fitScale is the scale at which the whole map height fits below topPadding. minScale
            // takes the smaller of that and the width-based minimum.
            float fitScale = this.minScale = Math.min((this.viewHeight - this.topPadding) / this.baseHeight, this.minScale);
            // If even the minimum seat span does not narrow the map below baseWidth, minScale
            // becomes 1 and the animation starts from fitScale.
            if (minScaleWidth >= this.baseWidth) {
                this.minScale = 1.0f;
                prevMaxScale = fitScale;
            } else if (minScaleWidth < this.baseWidth && maxScaleWidth > this.baseWidth) {
                // the base width lies between both limits, prevMaxScale stays 1.0
            } else if (maxScaleWidth < this.baseWidth) {
                prevMaxScale = this.maxScale;
            }
            float activeScale = Math.min(prevMaxScale, this.minScale);
            // Centers the map when it is narrower than the view. For example, viewWidth 1080,
            // baseWidth 930 and activeScale 0.8 give (1080 - 744) / 2 = 168.
            if (this.baseWidth * activeScale < this.viewWidth) {
                this.offsetX = (this.viewWidth - ((int) (this.baseWidth * Math.min(prevMaxScale, this.minScale)))) / 2;
            } else {
                this.offsetX = this.sidePadding;
            }
            this.scaledHeight = (int) (this.baseHeight * baseLineScale);
            this.scaledWidth = (int) (this.baseWidth * baseLineScale);
            // From here on, columnSpacing, rowSpacing and labelSpacing describe seats in the
            // overview thumbnail, fitted into menuWidth minus padding. contentHeight becomes the
            // thumbnail height.
            this.columnSpacing = SeatLayoutUtils.pxToUnits(this.menuWidth - (this.menuPadding * 2.0f), this.maxColumnCount, oddCenter);
            this.rowSpacing = SeatLayoutUtils.pxToUnit(this.columnSpacing);
            this.labelSpacing = SeatLayoutUtils.half(this.rowSpacing);
            float rowUnitHeight = SeatLayoutUtils.seatSpanPx(this.columnSpacing, this.labelSpacing, this.totalRowCount);
            this.contentHeight = rowUnitHeight + this.topMargin + this.screenBoxHeight + this.menuPadding;
        }
        return new float[]{prevMaxScale, baseLineScale};
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        // Layout runs only once, and later layout passes keep the computed sizes. The map is
        // centered, zooms over 400 ms from the starting scale to the base scale, and the overview
        // shows for about one second.
        if (this.baseWidth == 0 || this.baseHeight == 0) {
            float[] widthWithScale = computeLayout();
            initialScale = widthWithScale[1];
            setScale(widthWithScale[1]);
            scrollTo((this.canvasWidth - this.viewWidth) / 2, 0);
            zoomAnimation.setRange(widthWithScale[0], widthWithScale[1]);
            zoomAnimation.setDuration(400);
            removeCallbacks(hideRunnable);
            post(showRunnable);
            postDelayed(hideRunnable, 1000);
            startAnimation(zoomAnimation);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The overview hides one second after the finger lifts. onDown cancels that pending hide
        // and shows it again.
        if (action == MotionEvent.ACTION_UP) {
            postDelayed(hideRunnable, 1000);
        }
        // Both detectors are called before combining the results, so the scale detector sees every
        // event even when the gesture detector consumes it.
        boolean isTouchEvent = this.gestureDetector.onTouchEvent(event);
        boolean isScaleEvent = this.scaleDetector.onTouchEvent(event);
        return isTouchEvent || isScaleEvent || super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.regions == null) {
            return;
        }
        boolean isAnim = false;
        // While the intro zoom is attached, currentScale follows the animation value on every
        // frame.
        if (getAnimation() instanceof ViewValueAnimation) {
            this.currentScale = ((ViewValueAnimation) getAnimation()).getValue();
            isAnim = true;
        }
        canvas.save();
        float scaledSeatW = this.seatWidth * this.currentScale;
        float scaledSeatH = this.seatHeight * this.currentScale;
        float scaledRowGap = SeatLayoutUtils.half(scaledSeatH);
        canvas.setDrawFilter(this.drawFilter);
        drawRegions(canvas, this.seatTextSize, 0.0f, this.topPadding, scaledSeatW, scaledSeatW, scaledSeatH, scaledRowGap, this.canvasWidth, false);
        // The screen is drawn after the seats so it covers rows scrolled under it. During the
        // intro animation it uses initialScale so it does not resize.
        float dividerTopY = drawScreen(canvas, this.canvasWidth, isAnim ? this.initialScale : this.currentScale);
        drawDivider(canvas, this.canvasWidth, dividerTopY, this.scaledHeight + this.topPadding);
        drawWaterMark(canvas, this.scaledHeight + this.topPadding + this.labelGap, this.canvasWidth);
        // Row labels read seat y positions stored by drawRegions above, so they must be drawn
        // after it.
        drawRowLabels(canvas, this.topPadding + scaledRowGap, this.topPadding + this.scaledHeight, scaledSeatW);
        if (this.showMenu) {
            drawMenu(canvas);
        }
        canvas.restore();
    }

    public final void drawWaterMark(Canvas canvas, float y, float canvasW) {
        int scrollY = getScrollY();
        int currentH = this.viewHeight + scrollY;
        if (y < currentH) {
            // while the mark fits on screen it is pinned to the bottom of the visible area
            if (!(getWaterMarkHeight() + y + this.watermarkMargin > currentH)) {
                y = (currentH - getWaterMarkHeight()) - this.watermarkMargin;
            }
            float x = SeatLayoutUtils.centerOffset(canvasW, getWaterMarkWidth());
            this.watermarkY = y;
            this.watermarkX = x;
            canvas.drawBitmap(this.watermarkBitmap, this.watermarkX, this.watermarkY, this.seatPaint);
            // The canvas height follows the watermark position. When the mark lies below the
            // visible area, nothing is drawn and canvasHeight is kept.
            this.canvasHeight = (int) (y + getWaterMarkHeight() + this.watermarkMargin);
        }
    }

    private int getWaterMarkHeight() {
        return this.watermarkBitmap == null ? 0 : this.watermarkBitmap.getHeight();
    }

    private int getWaterMarkWidth() {
        return this.watermarkBitmap == null ? 0 : this.watermarkBitmap.getWidth();
    }

    public final void drawDivider(Canvas canvas, float canvasW, float y, float bottom) {
        float x = SeatLayoutUtils.centerOffset(canvasW, this.dividerBitmap.getWidth());
        canvas.drawBitmap(this.dividerBitmap, x, y, this.seatPaint);
        this.path.reset();
        this.path.moveTo(canvasW / 2.0f, y + this.dividerBitmap.getHeight());
        this.path.lineTo(canvasW / 2.0f, bottom);
        this.dashPaint.setColor(getResources().getColor(R.color.movie_color_cccccc));
        canvas.drawPath(this.path, this.dashPaint);
    }

    public final float drawScreen(Canvas canvas, float canvasW, float scale) {
        int scaledWidth;
        int screenHeight;
        int screenTextSize;
        int scrollY = getScrollY();
        float screenY = scrollY + this.headerHeight;
        // The screen image is pinned to the top of the visible area and grows by 1 + scale -
        // initialScale. For example, initialScale 1.0 and scale 1.3 widen 630px to 819px.
        if (scale <= this.initialScale) {
            scaledWidth = this.screenMinWidth;
            screenHeight = this.screenHeight;
            screenTextSize = this.screenLabelTextSize;
        } else {
            float ratio = 1.0f + scale - this.initialScale;
            if (this.screenMinWidth * ratio <= this.screenMaxWidth) {
                scaledWidth = (int) (this.screenMinWidth * ratio);
                screenHeight = (int) (this.screenHeight * ratio);
                screenTextSize = (int) (this.screenLabelTextSize * ratio);
            } else {
                // Past screenMaxWidth the width is capped. Height and text size use the max/min
                // width ratio, which is about 1.43 at 300dp/210dp.
                float imgRatio = (this.screenMaxWidth * 1.0f) / this.screenMinWidth;
                scaledWidth = this.screenMaxWidth;
                screenHeight = (int) (this.screenHeight * imgRatio);
                screenTextSize = (int) (this.screenLabelTextSize * imgRatio);
                screenY = this.screenPadding + scrollY + screenHeight;
            }
        }
        float bitmapX = SeatLayoutUtils.centerOffset(canvasW, scaledWidth);
        this.screenRect.left = (int) bitmapX;
        this.screenRect.top = scrollY;
        this.screenRect.right = this.screenRect.left + scaledWidth;
        this.screenRect.bottom = scrollY + screenHeight;
        canvas.drawBitmap(this.screenBitmap, null, this.screenRect, this.seatPaint);
        this.textPaint.setColor(getResources().getColor(R.color.movie_color_666666));
        this.textPaint.setTextSize(screenTextSize);
        Paint.FontMetrics fontMetrics = SeatLayoutUtils.getFontMetricsAt(screenTextSize, this.metricsPaint);
        int textWidth = (int) this.textPaint.measureText(this.screenName);
        // Density is truncated before the 4px multiple, so at density 1.5 only 4px are taken off.
        int textHeight = (int) (fontMetrics.descent - fontMetrics.ascent) - (((int) this.displayMetrics.density) * 4);
        canvas.drawText(this.screenName, this.screenRect.left + SeatLayoutUtils.centerOffset((float) scaledWidth, textWidth), this.screenRect.top + SeatLayoutUtils.centerOffset((float) screenHeight, textHeight) + textHeight, this.textPaint);
        return screenY;
    }

    public final void drawRowLabels(Canvas canvas, float y, float bottom, float seatWidth) {
        // The label strip is drawn at the current horizontal scroll, so it stays at the left edge
        // while the map scrolls.
        float currentX = rowLabelMargin + getScrollX();
        float extent = rowLabelWidth + currentX;
        this.menuDrawable.setBounds((int) currentX, (int) (y - rowLabelMargin), (int) extent, (int) (bottom + rowLabelMargin));
        this.menuDrawable.draw(canvas);
        final float size = 11.0f * this.displayMetrics.density;
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(size);
        Paint.FontMetrics metrics = SeatLayoutUtils.getFontMetricsAt(size, metricsPaint);
        int textHeight = (int) (metrics.descent - metrics.ascent);
        for (MovieRegion region : this.regions) {
            List<MovieRow> rows = region.rows;
            if (rows == null || rows.isEmpty()) {
                continue;
            }
            for (MovieRow row : rows) {
                // Rows with no seats or a null first seat get no label.
                if (row.getColumns() != null && row.getColumns().size() != 0 && row.getColumns().get(0) != null) {
                    float top = row.getColumns().get(0).getY();
                    String rowNum = row.rowId;
                    int width = (int) this.textPaint.measureText(rowNum);
                    float x = currentX + SeatLayoutUtils.centerOffset(rowLabelWidth, width);
                    canvas.drawText(rowNum, x, top + SeatLayoutUtils.centerOffset(seatWidth, textHeight) + textHeight, this.textPaint);
                }
            }
        }
    }

    /**
     * When drawLabels is true (thumbnail mode), region titles are hidden and seat positions are
     * not written. Here rowHeight is used as the gap between columns, textWidth as seat height and
     * anchorY as the gap between rows.
     */
    public final void drawRegions(Canvas canvas, int textSize, float offsetX, float offsetY, float colWidth, float textWidth, float rowHeight, float anchorY, int canvasWidth, boolean drawLabels) {
        if (this.regions == null) {
            return;
        }
        boolean showLabels = this.regions.size() > 1 && !drawLabels;
        float resumeY = offsetY;
        if (showLabels) {
            this.textPaint.setTextSize(textSize);
            this.textPaint.setColor(getResources().getColor(R.color.movie_transparent));
        }
        for (int i = 0; i < this.regions.size(); i++) {
            MovieRegion region = this.regions.get(i);
            boolean isOddColumn = region.columnSize % 2 != 0;
            // Regions with an odd column count shift right by half a column plus a gap. For
            // example, colWidth 60 and a gap of 15 give 37.5.
            float centerBiasX = isOddColumn ? (colWidth + rowHeight) / 2.0f : 0.0f;
            // For example, 10 columns of 60 with 15 gaps give 600 + 135 = 735.
            float areaWidth = (region.columnSize * colWidth) + ((region.columnSize - 1) * rowHeight);
            float baseX = offsetX + SeatLayoutUtils.centerOffset(canvasWidth, areaWidth) + centerBiasX;
            if (showLabels) {
                Paint.FontMetrics fontMetrics = SeatLayoutUtils.getFontMetricsAt(textSize, metricsPaint);
                int labelWidth = (int) this.textPaint.measureText(region.regionName);
                int baseY = (int) (fontMetrics.descent - fontMetrics.ascent) - ((int) (4.0f * this.displayMetrics.density));
                canvas.drawText(region.regionName, SeatLayoutUtils.centerOffset((float) canvasWidth, labelWidth), resumeY + baseY, this.textPaint);
                float innerOffset = SeatLayoutUtils.centerOffset(areaWidth, labelWidth);
                float labelCenterX = baseX + innerOffset;
                float labelStartX = labelCenterX - centerBiasX;
                float labelCenterY = resumeY + (baseY / 2.0f);
                canvas.drawLine(baseX, labelCenterY, labelStartX - ((int) (1.0f * this.displayMetrics.density)), labelCenterY, this.textPaint);
                canvas.drawLine(labelStartX + labelWidth, labelCenterY, labelCenterX + labelWidth + innerOffset, labelCenterY, this.textPaint);
                resumeY += baseY;
            }
            List<MovieRow> rowList = region.rows;
            // Regions without rows add no height beyond their title.
            if (rowList == null || rowList.isEmpty()) {
                continue;
            }
            float rowY = resumeY;
            for (int masterRowIndex = 0; masterRowIndex < rowList.size(); masterRowIndex++) {
                MovieRow seatRow = rowList.get(masterRowIndex);
                List<MovieSeat> seats = seatRow.getColumns();
                if (seats != null && !seats.isEmpty()) {
                    for (int seatIndex = 0; seatIndex < seats.size(); seatIndex++) {
                        MovieSeat seat = seats.get(seatIndex);
                        if (seat.selected) {
                            // Set in both modes. When several seats are selected, the last one
                            // drawn decides selectedSectionId.
                            this.selectedSectionId = seat.sectionId;
                        }

                        Bitmap seatBitmap = this.getSeatBitmap(seat);
                        seat.rowId = seatRow.rowId;
                        seat.rowNum = seatRow.rowNum;
                        // Seats of type "R", and seats without a bitmap, are not drawn, but in
                        // full mode their hit area is still stored. seatType must not be null.
                        if (seatBitmap == null || seat.seatType.equals("R")) {
                            if (drawLabels) continue;
                            seat.setX(baseX + seatIndex * (colWidth + rowHeight));
                            seat.setY(rowY + anchorY);
                            seat.setWidth(colWidth + rowHeight);
                            seat.setHeight(textWidth + anchorY);
                            continue;
                        }
                        this.seatRect.left = (int) (baseX + seatIndex * (colWidth + rowHeight));
                        this.seatRect.top = (int) (rowY + anchorY);
                        this.seatRect.bottom = (int) (this.seatRect.top + textWidth);
                        if (seat.seatType.equals("L")) {
                            // An "L" seat spans two columns and the gap between them. Selected
                            // ones use the selected image, and any status other than 1 uses the
                            // sold image.
                            this.seatRect.right = (int) (this.seatRect.left + colWidth * 2.0f + rowHeight);
                            if (seat.selected) {
                                seatBitmap = this.loveSelectedBitmap;
                            } else if (seat.seatStatus != 1) {
                                seatBitmap = this.loveSoldBitmap;
                            }
                        } else {
                            this.seatRect.right = (int) (this.seatRect.left + colWidth);
                        }
                        SeatLayoutUtils.adjustRectToBitmap(this.seatRect, seatBitmap);
                        canvas.drawBitmap(seatBitmap, null, this.seatRect, this.seatPaint);
                        if (drawLabels) continue;
                        seat.setX(this.seatRect.left);
                        seat.setY(this.seatRect.top);

                        seat.setWidth(this.seatRect.right - this.seatRect.left);

                        // The stored height includes the row gap, so hit areas of consecutive rows
                        // touch.
                        seat.setHeight(textWidth + anchorY);
                    }
                }
                // Rows whose seat list is null or empty still take up one row of height.
                rowY += anchorY + textWidth;
            }
            resumeY = rowY;
        }
    }

    public final void drawMenu(Canvas canvas) {
        // ratios between the full seat map and its thumbnail in the overview menu
        float widthRatio = this.scaledWidth * 1.0f / (this.menuWidth - this.menuPadding * 2.0f);
        // The thumbnail height is computed with the same helper that set contentHeight in
        // computeLayout.
        float heightRatio = this.scaledHeight * 1.0f / SeatLayoutUtils.seatSpanPx(this.columnSpacing, this.labelSpacing, this.totalRowCount);
        float viewportLeft = SeatLayoutUtils.menuViewportLeft(getScrollX(), this.sidePadding, this.offsetX, this.menuPadding, widthRatio, this.scaledWidth > this.viewWidth);
        float viewportTop = SeatLayoutUtils.menuViewportTop(getScrollY(), heightRatio, this.topPadding, this.topMargin + this.screenBoxHeight);
        float viewportWidth = SeatLayoutUtils.menuViewportWidth(getScrollX(), this.sidePadding, this.offsetX, this.canvasWidth, this.viewWidth, this.menuPadding, widthRatio, this.scaledWidth > this.viewWidth);
        float viewportHeight = SeatLayoutUtils.menuViewportHeight(getScrollY(), heightRatio, this.viewHeight, this.topPadding, this.topMargin + this.screenBoxHeight);
        // Keeps the highlight frame inside the menu width and content height.
        float highlightWidth = viewportLeft + viewportWidth > this.menuWidth ? this.menuWidth - viewportLeft : viewportWidth;
        float highlightHeight = viewportTop + viewportHeight > this.contentHeight ? this.contentHeight - viewportTop : viewportHeight;
        this.menuRect.left = getScrollX();
        this.menuRect.top = getScrollY();
        this.menuRect.right = (int) (this.menuRect.left + this.menuWidth);
        this.menuRect.bottom = (int) (this.menuRect.top + this.contentHeight);
        canvas.drawRect(this.menuRect, this.fillPaint);
        this.screenBoxRect.left = this.menuRect.left + (int) SeatLayoutUtils.centerOffset(this.menuWidth, this.screenBoxWidth);
        this.screenBoxRect.top = this.menuRect.top;
        this.screenBoxRect.right = (int) (this.screenBoxRect.left + this.screenBoxWidth);
        this.screenBoxRect.bottom = (int) (this.screenBoxRect.top + this.screenBoxHeight);
        canvas.drawBitmap(this.screenBitmap, null, this.screenBoxRect, this.seatPaint);
        // Thumbnail mode, so the on-screen seat positions used for taps and row labels are left
        // untouched.
        drawRegions(canvas, 0, this.menuRect.left, this.screenBoxRect.bottom + this.topMargin, this.columnSpacing, this.columnSpacing, this.rowSpacing, this.labelSpacing, (int) this.menuWidth, true);
        float lineBottom = SeatLayoutUtils.seatSpanPx(this.columnSpacing, this.labelSpacing, this.totalRowCount) + this.topMargin + this.screenBoxHeight + this.menuPadding;
        this.path.reset();
        this.path.moveTo(this.menuRect.left + this.menuWidth / 2.0f, this.screenBoxRect.bottom);
        this.path.lineTo(this.menuRect.left + this.menuWidth / 2.0f, lineBottom);
        this.dashPaint.setColor(getResources().getColor(R.color.movie_color_cccccc));
        this.dashPaint.setStrokeWidth(1.0f);
        canvas.drawPath(this.path, this.dashPaint);
        // frame marking the visible part of the map
        this.menuHighlightRect.left = (int) (this.menuRect.left + viewportLeft);
        this.menuHighlightRect.top = (int) (this.menuRect.top + viewportTop);
        this.menuHighlightRect.right = (int) (this.menuHighlightRect.left + highlightWidth);
        this.menuHighlightRect.bottom = (int) (this.menuHighlightRect.top + highlightHeight);
        if (this.menuHighlightRect.bottom > this.menuRect.bottom) {
            this.menuHighlightRect.bottom = this.menuRect.bottom;
        }
        canvas.drawRoundRect(this.menuHighlightRect, 2.0f, 2.0f, this.strokePaint);
    }

    private void setScale(float scale) {
        this.currentScale = clampScale(scale);
        // currentScale is clamped to [minScale, maxScale], but the canvas size is computed from
        // the scale as passed.
        this.setScaleWidth(scale);
    }

    public final float clampScale(float scale) {
        return Math.min(Math.max(scale, this.minScale), this.maxScale);
    }

    public void zoomAt(int screenX, int screenY, float scale) {
        float active = clampScale(scale);
        // At a scale limit the clamped value equals currentScale, so a pinch past the limit
        // neither rescales nor scrolls.
        if (active == currentScale) {
            return;
        }
        // Keeps the focus point fixed on screen. The content coordinate under the finger is
        // unscaled with the old scale, then rescaled with the new one. For example, screenX 500,
        // scrollX 100, offsetX 50, scale 1 to 2 gives (550 * 2) + 50 - 500 = 650.
        int targetX = (int) (((screenX + getScrollX()) - offsetX) / currentScale * active + offsetX - screenX);
        int targetY = (int) (((screenY + getScrollY()) - topPadding) / currentScale * active + topPadding - screenY);
        // setScale must run before scrolling, because the scroll clamps read canvasWidth and
        // canvasHeight, which setScaleWidth recomputes.
        setScale(active);
        scrollTo(clampScrollX(targetX), clampScrollY(targetY));
    }

    private int getScrollLimitX() {
        if (this.scaledWidth + this.sidePadding >= this.viewWidth) {
            return this.canvasWidth - this.offsetX + this.sidePadding - this.viewWidth;
        }
        return (this.canvasWidth - this.viewWidth) / 2;
    }

    private int getScrollLimitY() {
        return this.canvasHeight - this.viewHeight;
    }

    public final int clampScrollX(int delta) {
        // If the scaled map plus sidePadding fills the view, x may range from offsetX -
        // sidePadding up to getScrollLimitX(). Otherwise both bounds are (canvasWidth - viewWidth)
        // / 2, which locks the map horizontally centered.
        return Math.max((this.scaledWidth + this.sidePadding >= this.viewWidth) ? (this.offsetX - this.sidePadding) : (this.canvasWidth - this.viewWidth) / 2, Math.min(delta, this.getScrollLimitX()));
    }

    public final int clampScrollY(int minHeight) {
        // Vertical range is 0 to canvasHeight - viewHeight. canvasHeight is also rewritten by
        // drawWaterMark, so drawing can change this limit.
        return Math.max(0, Math.min(minHeight, this.getScrollLimitY()));
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including ones issued by the framework, is forced through the same clamps.
        super.scrollTo(this.clampScrollX(x), this.clampScrollY(y));
    }

    @Override
    public boolean onDown(MotionEvent event) {
        removeCallbacks(this.hideRunnable);
        post(this.showRunnable);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        int scrollX = (int) event.getX();
        int scrollY = (int) event.getY();
        boolean isTarget = isTapOnSeat((float) scrollX, (float) scrollY);
        // A tap on a seat zooms to maxScale around the tap point. A tap at maxScale, or off a
        // seat, does nothing.
        if (this.currentScale < this.maxScale && isTarget) {
            animateZoomAt(scrollX, scrollY);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // GestureDetector distances are previous minus current position, so adding them makes the
        // content follow the finger. Sub-pixel parts are dropped.
        scrollTo(getScrollX() + (int) distanceX, getScrollY() + (int) distanceY);
        scrollSubject.onNext(true);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The scale factor is relative to the previous scale event, so it multiplies the current
        // scale.
        float scale = this.currentScale * this.scaleDetector.getScaleFactor();
        this.zoomAt((int) detector.getFocusX(), (int) detector.getFocusY(), scale);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public boolean updateScrollState(int previousX, int previousY, float preScale, float postScale) {
        this.scrollState.startX = previousX;
        this.scrollState.startY = previousY;
        // The tap point is converted to unscaled content units, so each animation frame can place
        // it under the same screen point at any scale.
        this.scrollState.offsetX = (int) ((previousX + getScrollX() - this.offsetX) / currentScale);
        this.scrollState.offsetY = (int) ((previousY + getScrollY() - topPadding) / currentScale);
        this.scrollState.fromScale = preScale;
        this.scrollState.toScale = postScale;
        return preScale != postScale;
    }

    public final void animateZoomAt(int screenX, int screenY) {
        updateScrollState(screenX, screenY, this.currentScale, this.maxScale);
        this.scrollAnimator.setDuration(ANIMATION_DURATION_MS);
        this.scrollAnimator.start();
    }

    public void setScaleWidth(float scale) {
        this.scaledHeight = (int) (this.baseHeight * scale);
        this.scaledWidth = (int) (this.baseWidth * scale);
        // The offset is added on both sides. For example, scaledWidth 900 and offsetX 90 give
        // canvasWidth 1080. canvasHeight is never less than viewHeight.
        this.canvasWidth = this.scaledWidth + this.offsetX * 2;
        this.canvasHeight = (int) (this.scaledHeight + this.topPadding + this.labelGap + this.watermarkMargin + this.getWaterMarkHeight());
        if (this.canvasHeight < this.viewHeight) {
            this.canvasHeight = this.viewHeight;
        }
        this.seatTextSize = (int) (18.0f * scale);
    }

    public void setWaterMark(Bitmap bitmap) {
        // Scales the bitmap as if it were designed for 320 dpi. For example, at 480 dpi a 100px
        // mark becomes 150px. bitmap must not be null.
        float r = Float.valueOf(getResources().getDisplayMetrics().densityDpi) / 320.0f;
        int w = (int) (bitmap.getWidth() * r);
        int h = (int) (bitmap.getHeight() * r);
        this.watermarkBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
        invalidate((int) this.watermarkX, (int) this.watermarkY, (int) (bitmap.getWidth() + this.watermarkX), (int) (bitmap.getHeight() + this.watermarkY));
    }

    public void reset() {
        this.pendingStep = 0;
        this.invalidate();
    }

    public abstract Bitmap getSeatBitmap(MovieSeat seat);

    public abstract boolean isTapOnSeat(float x, float y);

    public Observable<Boolean> observeScroll() {
        return scrollSubject;
    }

    /**
     * startX and startY are screen pixels. offsetX and offsetY are unscaled content units.
     */
    public class ScrollState {
        public int startX;
        public int startY;
        public int offsetX;
        public int offsetY;
        public float fromScale;
        public float toScale;
    }
}
