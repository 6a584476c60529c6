package com.calbefen.chooseseat.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.calbefen.R;
import com.calbefen.model.show.YPShowSeat;
import com.calbefen.model.show.YPShowSeatsWrapper;
import com.calbefen.util.MessageUtils;
import com.calbefen.view.seat.YPSeatThumbView;

import java.util.HashMap;
import java.util.List;

/**
 * Description：	选座的绘制类View，用Canvas一次性绘制文字、点等
 */
public class YPSeatView extends View {
    public static final String TAG = YPSeatView.class.getSimpleName();

    /**
     * Values of YPShowSeat.st as read by onDraw and setSeat.
     */
    public static final int DATA_WALL = 0; // 楼梯的数据
    public static final int DATA_SEAT_NORMAL = 1; // 未售座位的数据
    public static final int DATA_SEAT_LOCKED = 2; // 已锁座位的数据
    public static final int DATA_SEAT_SELLED = 3; // 已售出座位的数据
    public static final int DATA_SEAT_DAMAGE = 4; // 坏座的数据
    public static final int DATA_SEAT_CHECKED = 5; // 已选座位的数据

    /**
     * Tolerance used by ceil and floor to absorb floating-point error.
     */
    public static final double RC_EPS = 1e-6;

    public Context mContext = null;
    public List<YPShowSeat> mSeatInfo = null; // 座位信息
    public int mXNums = 0; // X轴上座位最多的列数
    public int mYNums = 0; // Y轴上座位最多的行数
    public int mSeatLeftOffset = 0; // 座位区域记录的坐标换算值X基值
    public int mSeatRightOffset = 0; // 座位区域记录的坐标换算值Y右边距基值
    public int mSeatTopOffset = 0; // 座位区域记录的坐标换算值Y基点; 座位区域记录的坐标换算值Y上边距基值
    public int mTextSize = 0;
    public int mSeatHeight = 0; // 每个点的高度
    public int mSeatWidth = 0; // 每个点的宽度
    public float mPointX = 0.0f; // x轴偏移
    public float mPointY = 0.0f; // y轴偏移
    public int mOffsetWidth = 0; // 画布偏移X坐标
    public int mOffsetHeight = 0; // 画布偏移的Y坐标
    public int mCanvasWidth = 0; // 画布宽度
    public int mCanvasHeight = 0; // 画布高度
    public int mXIndex; // 双指缩放的中心点X坐标
    public int mYIndex; // 双指缩放的中心点Y坐标

    public double mTwoFingerDistance = -1;
    public double mZoom = 1; // 双指放大的缩放比
    public boolean mTwoFingerMode = false; // 双指模式
    public boolean mOneFingerMode = true; // 单指模式, 单指和双指是互斥的

    public int mMinSeatHeight = 0; // 最小缩放大小
    public int mMaxSeatHeight = 0; // 最大缩放大小
    public int mMinSeatWidth = 0; // 最小缩放大小
    public int mMaxSeatWidth = 0; // 最大缩放大小

    public Bitmap mSeatNormalBitmap = null; // 可选座位的背景
    public Bitmap mSeatLockedBitmap = null; // 已售,不可用的背景
    public Bitmap mSeatSelectedBitmap = null; // 已选的背景
    public OnSeatClickLinstener mOnSeatClickLinstener = null;

    public int mSpaceSize = 2; // 画方框间隔的空间
    public int mSpace = 0; // 画方框间隔的空间
    public int mClickWidthSize = 50; // 点击的宽度
    public int mClickHeightSize = 50; // 点击的最小高度
    public YPSeatThumbView mSSThumView = null;
    public int mSSThumSizeWidth = 120; // 小图预览大小
    public int mSSThumSizeHeight = 90; // 小图预览大小
    public int mThumRectLine = 2;// 小图中的渲染框的边的宽度
    //获取手势检测器
    public GestureDetector mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {

            // Taps are ignored while mOneFingerMode is false, which is the case right after a
            // pinch.
            if (!mOneFingerMode) {
                return false;
            }

            MotionEvent motionEvent = event;
            if (null == motionEvent) {
                return false;
            }

            int action = motionEvent.getAction();
            if (MotionEvent.ACTION_UP != action) {
                return false;
            }

            int xIndex = getXIndexForPoint((int) motionEvent.getX());

            int yIndex = getYIndexForPoint((int) motionEvent.getY());
            if (yIndex < 0 || yIndex > mYNums - 1 || xIndex < 0 || xIndex > mXNums - 1) {
                return false;
            }

            //这里固定的map上的物体，所以坐标也不会变。故可以用view必须获取数据。
            return setSeat(xIndex, yIndex);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (!mOneFingerMode) {
                return false;
            }

            // Setting mScrolling makes onDraw render the thumbnail until the countdown clears it.
            mScrolling = true;

            // A horizontal drag is ignored only when the canvas is narrower than the view and
            // already at x 0. The same rule applies vertically below.
            int temp_offsetx = 0;
            if (mCanvasWidth < getMeasuredWidth()) {
                if (MessageUtils.compareFloat(mPointX, 0f) == 0) {
                    temp_offsetx = 0;
                } else {
                    temp_offsetx = 1;
                }
            } else {
                temp_offsetx = 1;
            }

            int temp_offsety = 0;
            if (mCanvasHeight < getMeasuredHeight()) {
                if (MessageUtils.compareFloat(mPointY, 0f) == 0) {
                    temp_offsety = 0;
                } else {
                    temp_offsety = 1;
                }
            } else {
                temp_offsety = 1;
            }

            if (temp_offsetx != 0) {
                //用自己当前的坐标减去手指移动的坐标得到画布的位置
                int temp_distance_x = (int) Math.round(distanceX * 1.5);
                // Drag distance is scaled by 1.5 and rounded, so distanceX 10 moves the canvas 15
                // px. mPointX and mOffsetWidth move by the same amount in opposite directions.
                mPointX = mPointX - (temp_distance_x);
                mOffsetWidth = mOffsetWidth + temp_distance_x;
                if (mOffsetWidth < 0) {
                    mOffsetWidth = 0;
                    mPointX = 0;
                } else {
                    int t = mOffsetWidth + getMeasuredWidth();
                    if (t > mCanvasWidth) {
                        mOffsetWidth = mCanvasWidth - getMeasuredWidth();
                        mPointX = getMeasuredWidth() - mCanvasWidth;
                    }
                }
            }

            if (temp_offsety != 0) {
                int temp_distance_y = (int) Math.round(distanceY * 1.5);
                mPointY = mPointY - (temp_distance_y);
                mOffsetHeight = mOffsetHeight + temp_distance_y;
                if (mOffsetHeight < 0) {
                    mOffsetHeight = 0;
                    mPointY = 0;
                } else {
                    int temp_abs = mOffsetHeight + getMeasuredHeight();
                    if (temp_abs > mCanvasHeight) {
                        // A canvas shorter than the view stays pinned at the top.
                        if ((mCanvasHeight - getMeasuredHeight()) < 0) {
                            mOffsetHeight = 0;
                            mPointY = 0;
                        } else {
                            mOffsetHeight = mCanvasHeight - getMeasuredHeight();
                            mPointY = getMeasuredHeight() - mCanvasHeight;
                        }
                    }
                }
            }

            invalidate();

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    });
    public HashMap<String, Bitmap> mPriceBitmap = new HashMap<String, Bitmap>();
    public HashMap<Integer, String> mRowMaps; // 排号的Map
    public Canvas thumbCanvas = null;
    public Bitmap cacheBitmap = null;
    public double scleThum = 1.0;
    public boolean mScrolling = false;//是否正在滑动
    public volatile int mCountDown = 1500;//滑动结束到滑动框消失的持续时间
    public int mOffSetY = 30;
    public List<YPShowSeatsWrapper.OptimalPriceResult> mOptimalPriceResultList;
    /**
     * 构造函数
     */
    public YPSeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YPSeatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * 初始化座位信息
     */
    public void initSeatView(int XNums, int YNums, List<YPShowSeat> seatInfo,
                             YPSeatThumbView ssThumView, HashMap<Integer, String> rowMaps, List<YPShowSeatsWrapper.OptimalPriceResult> optimalPriceResultList) {

        // Also resets scroll, zoom and seat size to 0, so the next onDraw redoes the layout.
        mSSThumView = ssThumView;

        mXNums = XNums;
        mYNums = YNums;

        mSeatInfo = seatInfo;
        mRowMaps = rowMaps;
        this.mOptimalPriceResultList = optimalPriceResultList;

        BitmapDrawable drawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.yp_icon_show_seat_unselected_bg);
        if (mSeatInfo != null) {
            int size = mSeatInfo.size();
            mPriceBitmap.clear();
            for (int i = 0; i < size; i++) {
                YPShowSeat info = mSeatInfo.get(i);
                if (info.c != null) {
                    // Color.parseColor throws IllegalArgumentException for an unparseable string,
                    // so one bad color aborts initialization. Each distinct color string gets one
                    // tinted copy of the unselected background.
                    int color = Color.parseColor(info.c);
                    if (!mPriceBitmap.containsKey(info.c)) {
                        mPriceBitmap.put(info.c, drawableToBitmap(drawable, color));
                    }
                }
            }
        }


        mSeatNormalBitmap = drawable.getBitmap();

        // 已售的背景
        mSeatLockedBitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.yp_icon_show_seat_selled_bg)).getBitmap();
        // 已选的背景
        mSeatSelectedBitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.yp_icon_show_seat_selected_bg)).getBitmap();

        mSSThumSizeWidth = mContext.getResources().getDimensionPixelSize(R.dimen.yp_ss_seat_thum_size_w);
        mSSThumSizeHeight = mContext.getResources().getDimensionPixelSize(R.dimen.yp_ss_seat_thum_size_h);
        mClickWidthSize = mContext.getResources().getDimensionPixelSize(R.dimen.yp_show_ss_seat_min_width);
        mClickHeightSize = mContext.getResources().getDimensionPixelSize(R.dimen.yp_show_ss_seat_min_height);
        mSpaceSize = mContext.getResources().getDimensionPixelSize(R.dimen.yp_show_ss_between_offset);
        mThumRectLine = mContext.getResources().getDimensionPixelSize(R.dimen.yp_ss_seat_rect_line);
        mMaxSeatHeight = mContext.getResources().getDimensionPixelSize(R.dimen.yp_show_ss_seat_max_height);
        mMaxSeatWidth = mContext.getResources().getDimensionPixelSize(R.dimen.yp_show_ss_seat_max_width);

        mSeatWidth = 0;
        mSeatHeight = 0;

        mPointX = 0.0f; // x轴偏移
        mPointY = 0.0f; // y轴偏移
        mOffsetWidth = 0; // 画布偏移X坐标
        mOffsetHeight = 0; // 画布偏移的Y坐标
        mTwoFingerDistance = -1;
        mZoom = 1; // 双指放大的缩放比
        mTwoFingerMode = false; // 双指模式
        mOneFingerMode = true; // 单指模式, 单指和双指是互斥的

        invalidate();
    }

    /**
     * 绘制页面
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until initSeatView supplies the grid size. This also keeps the
        // divisions by mYNums and mXNums below away from 0.
        if (mXNums == 0 || mYNums == 0) {
            return;
        }
        // If the canvas has been scrolled entirely out of view, it snaps back to the origin.
        if ((mPointX + mCanvasWidth) < 0 || (mPointY + mCanvasHeight) < 0) {
            mPointX = 0;
            mPointY = 0;

            mOffsetWidth = 0;
            mOffsetHeight = 0;
        }

        // Both sizes are 0 only after initSeatView, so this block lays out once per data set. Seat
        // size starts at the click size, which is also the zoom minimum.
        if (mSeatWidth == 0 && mSeatHeight == 0) {
            // 座位高度
            mSeatHeight = Math.round(this.getMeasuredHeight() / mYNums);
            if (mSeatHeight > mMaxSeatHeight) {
                mSeatHeight = mMaxSeatHeight;
            } else if (mSeatHeight < mClickHeightSize) {
                mSeatHeight = mClickHeightSize;
            }
            mSeatHeight = mClickHeightSize;

            // 座位宽度
            mSeatWidth = mClickWidthSize;

            mSpace = getScleSpace();

            mSeatLeftOffset = (int) Math.round(((double) mSeatWidth) / 2);
            mSeatRightOffset = (int) Math.round(((double) mSeatWidth) / 2);

            // 设置最小缩放大小
            mMinSeatHeight = mClickHeightSize;
            mMinSeatWidth = mClickWidthSize;
            // 计算画布的初始位置; 座位区域宽于控件时, 移动画布位置让座位区域居中
            if ((mSeatWidth * mXNums) >= this.getMeasuredWidth()) {
                // Example: 30 columns of 50 px is 1500 px; on a 1080 px view this gives mPointX
                // -210 and mOffsetWidth 210, which centers the grid.
                mPointX = -(((mSeatWidth * mXNums) - this.getMeasuredWidth()) / 2f);
                mOffsetWidth = Math.round(((mSeatWidth * mXNums) - this.getMeasuredWidth()) / 2f);
            } else {
                mPointX = 0f;
                mOffsetWidth = 0;
            }

            mPointY = 0;

            // 上边距
            mSeatTopOffset = mOffSetY;

            // Thumbnail width follows the grid's aspect ratio at the resource height, so 40 x 20
            // seats at height 90 give width 180. If that exceeds half the screen width, the width
            // is capped and the height is recomputed from mYNums + 1 rows.
            mSSThumSizeWidth = (int) ((mXNums * mSSThumSizeHeight * 1.0) / mYNums);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int max = dm.widthPixels / 2;
            if (mSSThumSizeWidth > max) {
                mSSThumSizeWidth = max;

                mSSThumSizeHeight = (int) ((mSSThumSizeWidth * (mYNums + 1) * 1.0) / mXNums);
            }
            //小图都同比例缩放，座位信息无失真，但是渲染区域通过控制mYNums实现该目标，
            // 所以mSSThumSizeHeight的值在上面才是正确的
            RelativeLayout.LayoutParams layoutPs = (RelativeLayout.LayoutParams) mSSThumView.getLayoutParams();
            layoutPs.width = mSSThumSizeWidth;
            layoutPs.height = mSSThumSizeHeight;
            mSSThumView.setLayoutParams(layoutPs);

            // The thumbnail bitmap and its canvas are recreated only here, once per initSeatView.
            cacheBitmap = Bitmap.createBitmap(mSSThumSizeWidth, mSSThumSizeHeight, Bitmap.Config.ARGB_8888);
            thumbCanvas = new Canvas();
            thumbCanvas.setBitmap(cacheBitmap);
        }
        //清空小图
        thumbCanvas.save();
        // The thumbnail is cleared on every draw, so it stays empty unless mScrolling is set.
        Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        thumbCanvas.drawPaint(clearPaint);
        //绘出画布和小图的比例
        double thumScaleW = (double) (mSSThumSizeWidth - 10) /
                ((mSeatWidth * mXNums) + mSeatLeftOffset + mSeatRightOffset);
        // Scales the whole canvas into the thumbnail minus a 5 px margin per side, matching the +5
        // in makeThumRect; the smaller ratio wins. Example: a 180 x 90 thumbnail with 40 x 20
        // seats of 50 px gives 170 / 2050 ≈ 0.083 and 80 / 1000 = 0.08, so scleThum is 0.08.
        double thumScaleH = (double) (mSSThumSizeHeight - 10) /
                ((mSeatHeight * mYNums));
        if (thumScaleW > thumScaleH) {
            scleThum = thumScaleH;
        } else {
            scleThum = thumScaleW;
        }

        canvas.translate(mPointX, mPointY); // X轴移动偏移量，Y轴移动偏移量

        // 画布中心位置
        int canvasCenter = (mXNums & 1) == 0 ? mXNums + 1 : mXNums;
        // Both branches give mXNums / 2 rounded down: 10 columns give 5, and 11 give 5. The
        // divider is drawn after that many columns.
        canvasCenter /= 2;
        // 计算出中间分割线的X坐标
        int downlineStartPoint_X = mSeatLeftOffset + (mSeatWidth * canvasCenter);
        int lineStartPoint_X = mSeatLeftOffset;

        // 创建画笔
        Paint mPaint = new Paint();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        //// 计算整个座位区域坐标换算

        // 画布宽度
        mCanvasWidth = lineStartPoint_X + (mSeatWidth * mXNums) + mSeatRightOffset;
        // 画布高度
        mCanvasHeight = (mSeatHeight * mYNums) + mOffSetY * 2;

        // While scrolling, the thumbnail gets a translucent dark backdrop. The -5/+5 overshoot
        // covers its edges.
        if (mScrolling) {
            mPaint.setColor(0x92000000);
            thumbCanvas.drawRect(-5, -5, cacheBitmap.getWidth() + 5, cacheBitmap.getHeight() + 5, mPaint);
            mPaint.setColor(0xFF707070);
        }
        //// 画座位 ////
        if (mSeatInfo != null && !mSeatInfo.isEmpty()) {
            int size = mSeatInfo.size();
            for (int i = 0; i < size; i++) {
                // 数据
                YPShowSeat seat = mSeatInfo.get(i);

                // 座位的映射坐标; row由pr得出，col由pc得出
                int row = seat.pr - 1;
                // pr and pc are 1-based; cells are 0-based.
                int col = seat.pc - 1;
                // A ticketClassId of 0 is drawn locked whatever its st.
                if (seat.ticketClassId == 0) { // 废座的情况
                    darwRect(col, row, mSeatLockedBitmap,
                            canvas, thumbCanvas, mPaint);
                } else {// 可以售卖的情况
                    switch (seat.st) {
                        case DATA_WALL: // 楼梯数据
                            // Wall cells get a transparent fill, leaving a gap. The paint is set
                            // back to black afterwards.
                            mPaint.setColor(Color.TRANSPARENT);
                            darwRect(col, row, null, canvas,
                                    thumbCanvas, mPaint);
                            mPaint.setColor(Color.BLACK);
                            break;

                        case DATA_SEAT_NORMAL: // 可选座位的状态
                            // A seat whose sales plan is not in mOptimalPriceResultList is drawn
                            // locked even when available. With a null list, every such seat is
                            // drawn locked.
                            if (checkSeatNoModify(seat)) {
                                Bitmap mSeatUnselectedBitmap = mPriceBitmap.get(seat.c);
                                // A seat with no color has no tinted bitmap, so the plain
                                // background is used.
                                if (mSeatUnselectedBitmap != null) {
                                    darwRect(col, row, mSeatUnselectedBitmap, canvas, thumbCanvas, mPaint);
                                } else {
                                    darwRect(col, row, mSeatNormalBitmap, canvas, thumbCanvas, mPaint);
                                }
                            } else {
                                darwRect(col, row, mSeatLockedBitmap,
                                        canvas, thumbCanvas, mPaint);
                            }
                            break;

                        case DATA_SEAT_LOCKED: // 已售座位和已锁座位的状态
                        case DATA_SEAT_SELLED:
                            darwRect(col, row, mSeatLockedBitmap, canvas,
                                    thumbCanvas, mPaint);
                            break;

                        case DATA_SEAT_CHECKED:// 已选座位的状态
                            if (checkSeatNoModify(seat)) {
                                Bitmap mSeatUnselectedBitmap = mPriceBitmap.get(seat.c);
                                if (mSeatUnselectedBitmap != null) {
                                    darwRect(col, row, mSeatUnselectedBitmap, canvas, thumbCanvas, mPaint);
                                } else {
                                    darwRect(col, row, mSeatNormalBitmap, canvas, thumbCanvas, mPaint);
                                }
                                // The selected overlay is drawn after the tinted base so it sits
                                // on top.
                                darwRect(col, row, mSeatSelectedBitmap, canvas,
                                        thumbCanvas, mPaint);
                            } else {
                                darwRect(col, row, mSeatLockedBitmap,
                                        canvas, thumbCanvas, mPaint);
                            }
                            break;

                        // DATA_SEAT_DAMAGE and unknown states draw nothing.
                        default:

                            break;
                    }
                }
            }
        }

        // 排号背景条
        mPaint.setColor(0xC2555555);
        // abs(mPointX) undoes the horizontal translate, keeping the row-label bar at the view's
        // left edge.
        RectF rectF = new RectF((int) Math.abs(mPointX), 0, (int) Math.abs(mPointX) + mSeatWidth,
                mSeatTopOffset * 2 + (mYNums * mSeatHeight));
        canvas.drawRoundRect(rectF, mSeatWidth / 4, mSeatWidth / 4, mPaint);

        //绘制文字
        mPaint.setTextSize(mSeatHeight * 0.4F);
        for (int i = 0; i < mYNums; i++) {
            // mRowMaps is keyed by 0-based row and must be non-null once the grid has rows.
            if (mRowMaps.containsKey(i)) {
                mPaint.setColor(Color.WHITE);
                String rowStr = mRowMaps.get(i);
                if (!TextUtils.isEmpty(rowStr)) {
                    canvas.drawText(rowStr, (int) Math.abs(mPointX) + (mSeatWidth / 2 / 2),
                            mSeatTopOffset + (mSeatHeight * i) + (mSeatHeight / 2) + (mTextSize / 2) + mSpace * 2, mPaint);
                }
            }
        }

        // 画中间的分割虚线
        mPaint.setColor(0xFF707070);
        mPaint.setStyle(Paint.Style.STROKE);
        // 画虚线
        mPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        // 创建一个路径
        Path path = new Path();
        // 移动到画线的起点
        path.moveTo(downlineStartPoint_X, 0);
        // 画到终点
        path.lineTo(downlineStartPoint_X, mSeatTopOffset * 2 + (mSeatHeight * mYNums));
        // 将路径画到画布上
        canvas.drawPath(path, mPaint);

        // Clears the dash so later strokes are solid.
        mPaint.setPathEffect(null);

        if (mScrolling) {
            mPaint.setColor(0xFFF4B800);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mThumRectLine);
            // The frame marks the visible part of the canvas on the thumbnail.
            thumbCanvas.drawRect(makeSeeRect((int) Math.abs(mPointX), (int) Math.abs(mPointY)), mPaint);
            mPaint.setStyle(Paint.Style.FILL);

            canvas.save();
            canvas.restore();
            thumbCanvas.restore();
        }

        // The thumbnail view receives the same cacheBitmap on every frame.
        if (mSSThumView != null) {
            mSSThumView.setBitmap(cacheBitmap);
            mSSThumView.invalidate();
        }
    }

    /**
     * 手势划过事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 单指操作
        if (1 == event.getPointerCount()) {
            // 之前是双指的, 手指重置操作, 所有变量重置, 所有手势之间是互斥的
            if (mTwoFingerMode) {
                // Lifting to one finger after a pinch also clears mOneFingerMode, so the gesture
                // callbacks ignore this first single-pointer event. The next one sets it back.
                mTwoFingerMode = false;
                mOneFingerMode = false;
                mTwoFingerDistance = -1;
                mZoom = 1;
            } else {
                mOneFingerMode = true;
            }

            // 当X或Y其中一个小于最小尺寸的时候, 做放大操作
            while ((mSeatWidth < mMinSeatWidth) || (mSeatHeight < mMinSeatHeight)) {
                // =============最小的处理
                // 自增1px, 避免出现值无法统一的情况
                if (mSeatWidth < mMinSeatWidth) {
                    // These two loops run only when a pinch has pushed the seat size outside its
                    // min/max limits. They step 1 px at a time toward the limit and recenter on
                    // the pinch seat at each step. Before the first draw sets the minimums the
                    // sizes are 0, so neither loop runs.
                    mSeatWidth++;
                }
                if (mSeatHeight < mMinSeatHeight) {
                    mSeatHeight++;
                }

                // 改变座位数据之后对画布的位置大小重新计算
                mSeatLeftOffset = (int) Math.round(((double) mSeatWidth) / 2);
                mSeatRightOffset = (int) Math.round(((double) mSeatWidth) / 2);

                mSpace = getScleSpace();

                // 计算画布宽度
                int lineStartPoint_X = 0;
                int lineStartPoint_Y = 0;
                lineStartPoint_X = mSeatLeftOffset;
                mCanvasWidth = lineStartPoint_X + (mSeatWidth * mXNums) + mSeatRightOffset;
                // 计算画布高度
                lineStartPoint_Y = mSeatTopOffset;
                mCanvasHeight = lineStartPoint_Y + (mSeatHeight * mYNums);

                // 居中x, y轴; 计算画布偏移
                int offsetX = lineStartPoint_X + (mXIndex * mSeatWidth) - (this.getMeasuredWidth() / 2) + (mSeatWidth / 2);
                int offsetY = lineStartPoint_Y + (mYIndex * mSeatHeight) - (this.getMeasuredHeight() / 2) + (mSeatHeight);

                mPointX = -offsetX;
                mOffsetWidth = offsetX;
                mPointY = -offsetY;
                mOffsetHeight = offsetY;
                // 重新计算越界情况
                if (offsetX < 0) {
                    mOffsetWidth = 0;
                    mPointX = 0;
                } else {
                    int temp = offsetX + getMeasuredWidth();
                    if (temp > mCanvasWidth) {
                        if (mCanvasWidth < getMeasuredWidth()) {
                            mOffsetWidth = 0;
                            mPointX = 0;
                        } else {
                            mOffsetWidth = mCanvasWidth - getMeasuredWidth();
                            mPointX = getMeasuredWidth() - mCanvasWidth;
                        }
                    }
                }
                if (mOffsetHeight < 0) {
                    mOffsetHeight = 0;
                    mPointY = 0;
                } else {
                    int temp_p_y = mOffsetHeight + getMeasuredHeight();
                    if (temp_p_y > mCanvasHeight) {
                        if (mCanvasHeight < getMeasuredHeight()) {
                            mOffsetHeight = 0;
                            mPointY = 0;
                        } else {
                            mOffsetHeight = mCanvasHeight - getMeasuredHeight();
                            mPointY = getMeasuredHeight() - mCanvasHeight;
                        }
                    }
                }
                invalidate();
            }

            // 当X或Y大于最大尺寸的时候, 做缩放操作
            while ((mSeatWidth > mMaxSeatWidth) || (mSeatHeight > mMaxSeatHeight)) {
                // ===============最大限制的处理
                if (mSeatWidth > mMaxSeatWidth) {
                    mSeatWidth--;
                }
                if (mSeatHeight > mMaxSeatHeight) {
                    mSeatHeight--;
                }
                // 改变座位数据之后对画布的位置大小重新计算
                mSeatLeftOffset = (int) Math.round(((double) mSeatWidth) / 2);
                mSeatRightOffset = (int) Math.round(((double) mSeatWidth) / 2);

                mSpace = getScleSpace();

                // 计算画布宽度
                int lineStartPoint_X = 0;
                int lineStartPoint_Y = 0;
                lineStartPoint_X = mSeatLeftOffset;
                mCanvasWidth = lineStartPoint_X + (mSeatWidth * mXNums) + mSeatRightOffset;
                // 计算画布高度
                lineStartPoint_Y = mSeatTopOffset;
                mCanvasHeight = lineStartPoint_Y + (mSeatHeight * mYNums);

                // 居中x, y轴; 计算画布偏移
                int offsetX = lineStartPoint_X + (mXIndex * mSeatWidth) - (this.getMeasuredWidth() / 2) + (mSeatWidth / 2);
                int offsetY = lineStartPoint_Y + (mYIndex * mSeatHeight) - (this.getMeasuredHeight() / 2) + (mSeatHeight);

                mPointX = -offsetX;
                mOffsetWidth = offsetX;
                mPointY = -offsetY;
                mOffsetHeight = offsetY;
                // 重新计算越界情况
                if (offsetX < 0) {
                    mOffsetWidth = 0;
                    mPointX = 0;
                } else {
                    int temp = offsetX + getMeasuredWidth();
                    if (temp > mCanvasWidth) {
                        if (mCanvasWidth < getMeasuredWidth()) {
                            mOffsetWidth = 0;
                            mPointX = 0;
                        } else {
                            mOffsetWidth = mCanvasWidth - getMeasuredWidth();
                            mPointX = getMeasuredWidth() - mCanvasWidth;
                        }
                    }
                }
                if (mOffsetHeight < 0) {
                    mOffsetHeight = 0;
                    mPointY = 0;
                } else {
                    int temp_p_y = mOffsetHeight + getMeasuredHeight();
                    if (temp_p_y > mCanvasHeight) {
                        if (mCanvasHeight < getMeasuredHeight()) {
                            mOffsetHeight = 0;
                            mPointY = 0;
                        } else {
                            mOffsetHeight = mCanvasHeight - getMeasuredHeight();
                            mPointY = getMeasuredHeight() - mCanvasHeight;
                        }
                    }
                }
                invalidate();
            }

            int action = event.getAction();
            if (MotionEvent.ACTION_UP == action) {
                // Each lift restarts the thumbnail countdown. Three 500 ms ticks take it from 1500
                // to 0, after which mScrolling is cleared.
                mCountDown = 1500;
                makeRunnable();
            }
            // Only single-pointer events reach the detector. On a tap this runs after the
            // countdown is posted, so the mScrolling set by setSeat is later cleared by that
            // countdown.
            mGestureDetector.onTouchEvent(event);
        }
        // 双指操作
        else {
            // 记录双指操作时, 初始的中心X, Y坐标
            if (!mTwoFingerMode) {
                // 注意, 只记录第一次双指的触发情况
                float oneX = event.getX(0);
                float twoX = event.getX(1);
                // The pinch centre is turned into a seat index only on the first two-finger event.
                // The whole pinch then zooms about that seat even if the fingers drift.
                int middleX = (int) ((oneX + twoX) / 2f);
                mXIndex = getXIndexForPoint(middleX);

                float oneY = event.getY(0);
                float twoY = event.getY(1);
                int middleY = (int) ((oneY + twoY) / 2f);
                mYIndex = getYIndexForPoint(middleY);
            }
            mTwoFingerMode = true;

            // 开始计算双指操作时的一系列变量
            calcParams(event, mXIndex, mYIndex);
        }

        // Always consumes the event so the rest of the gesture keeps arriving.
        return true;
    }

    /**
     * 座位所属的销售计划是否在可选的价格列表中
     */
    private boolean checkSeatNoModify(YPShowSeat seat) {
        // Matches on tpSalesPlanID with TextUtils.equals, so two null IDs count as a match. A null
        // list matches nothing.
        if (mOptimalPriceResultList != null) {
            for (YPShowSeatsWrapper.OptimalPriceResult id : mOptimalPriceResultList) {
                if (TextUtils.equals(id.tpSalesPlanID, seat.tpSalesPlanID)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 处理双指缩放的逻辑
     */
    private void calcParams(MotionEvent event, int xIndex, int yIndex) {
        // Pinch zoom is incremental. Each move scales the seat size by the ratio of the current
        // finger distance to the distance from the previous event, then recenters on the seat
        // under the pinch start. Example: distance 200 then 220 gives mZoom 1.1, and a 50 px seat
        // becomes 55 px.
        double distance = getDistance(event);
        // The first two-finger event only records the distance; zoom starts with the next event.
        if (mTwoFingerDistance < 0) {
            mTwoFingerDistance = distance;
            return;
        }
        double zoom = distance / mTwoFingerDistance;
        // 数据异常时, 放弃这次操作
        try {
            mZoom = zoom;
            mTwoFingerDistance = distance;
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return;
        }

        // If the previous distance was 0, zoom is Infinity or NaN. Math.round then gives
        // Long.MAX_VALUE or 0, which cast to int become -1 or 0, so the check below drops the
        // step.
        final int temp_width = (int) Math.round(mZoom * mSeatWidth);
        final int temp_height = (int) Math.round(mZoom * mSeatHeight);
        // The only caller sets mTwoFingerMode before calling, so here only non-positive sizes stop
        // the step. A stopped step still redraws.
        if (!mTwoFingerMode || temp_width <= 0 || temp_height <= 0) {
            invalidate();
            return;
        }

        mSeatWidth = temp_width;
        mSeatHeight = temp_height;

        // 改变宽度后对画布的位置大小重新计算
        mSeatLeftOffset = (int) Math.round(((double) mSeatWidth) / 2);
        mSeatRightOffset = (int) Math.round(((double) mSeatWidth) / 2);

        mSpace = getScleSpace();

        // 计算画布宽度
        int lineStartPoint_X = 0;
        int lineStartPoint_Y = 0;
        lineStartPoint_X = mSeatLeftOffset;
        mCanvasWidth = lineStartPoint_X + (mSeatWidth * mXNums) + mSeatRightOffset;
        // 计算画布高度
        lineStartPoint_Y = mSeatTopOffset;
        mCanvasHeight = lineStartPoint_Y + (mSeatHeight * mYNums);

        // 居中x, y轴; 计算画布偏移
        int offsetX = lineStartPoint_X + (xIndex * mSeatWidth) - (this.getMeasuredWidth() / 2) + (mSeatWidth / 2);
        // These offsets put the centre of the chosen seat at the view's horizontal centre and its
        // bottom edge at the vertical centre. Example: width 60, column 10, view 1080 gives 30 +
        // 600 - 540 + 30 = 120.
        int offsetY = lineStartPoint_Y + (yIndex * mSeatHeight) - (this.getMeasuredHeight() / 2) + (mSeatHeight);

        // mPointX is kept as -mOffsetWidth, and likewise for Y. Below, an offset that would show
        // space before the grid is clamped to 0. One that would show space after it is clamped to
        // canvas minus view, or to 0 when the canvas is narrower than the view.
        mPointX = -offsetX;
        mOffsetWidth = offsetX;
        mPointY = -offsetY;
        mOffsetHeight = offsetY;
        // 重新计算越界情况
        if (offsetX < 0) {
            mOffsetWidth = 0;
            mPointX = 0;
        } else {
            int temp = offsetX + getMeasuredWidth();
            if (temp > mCanvasWidth) {
                if (mCanvasWidth < getMeasuredWidth()) {
                    mOffsetWidth = 0;
                    mPointX = 0;
                } else {
                    mOffsetWidth = mCanvasWidth - getMeasuredWidth();
                    mPointX = getMeasuredWidth() - mCanvasWidth;
                }
            }
        }
        if (mOffsetHeight < 0) {
            mOffsetHeight = 0;
            mPointY = 0;
        } else {
            int temp_p_y = mOffsetHeight + getMeasuredHeight();
            if (temp_p_y > mCanvasHeight) {
                if (mCanvasHeight < getMeasuredHeight()) {
                    mOffsetHeight = 0;
                    mPointY = 0;
                } else {
                    mOffsetHeight = mCanvasHeight - getMeasuredHeight();
                    mPointY = getMeasuredHeight() - mCanvasHeight;
                }
            }
        }
        invalidate();
    }

    /**
     * 获取两点的欧式距离
     */
    private float getDistance(MotionEvent event) {
        // Uses pointers 0 and 1 only; extra fingers are ignored.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 点击GestureDetector 来得到X坐标（参数为点击所得到的画布上对应的位置）
     * 公式：光标在画布上的X坐标 = (点击的坐标 + 画布偏移 - 座位区域左侧偏移量) / 每个座位的宽度
     */
    private int getXIndexForPoint(int physicsIndex) {
        // 座位宽度为0时除法会抛出异常
        try {
            // Integer division truncates toward zero, so a point less than one seat width before
            // the grid gives 0, not -1. A zero width throws ArithmeticException and yields -1.
            // Example: offset 210, x 300, left offset 25, width 50 gives 485 / 50 = 9.
            return (int) ((mOffsetWidth + physicsIndex - mSeatLeftOffset) / mSeatWidth);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return -1;
        }
    }

    /**
     * 点击GestureDetector 来得到Y坐标（参数为点击所得到的画布上对应的位置）
     * 公式：光标在画布上的Y坐标 = (点击的坐标 + 画布偏移 - 座位区域上侧偏移量) / 每个座位的高度
     */
    private int getYIndexForPoint(int physicsIndex) {
        // 座位高度为0时除法会抛出异常
        try {
            // Same rule as X. Points up to one seat height above the grid map to row 0.
            return (int) ((mOffsetHeight + physicsIndex - mSeatTopOffset) / mSeatHeight);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return -1;
        }
    }


    public interface OnSeatClickLinstener {
        /**
         * 座位选中 
         */
        public boolean onSeatSelected(YPShowSeat seat);
    }

    public void setOnSeatClickLinstener(final OnSeatClickLinstener listener) {
        this.mOnSeatClickLinstener = listener;
    }

    /**
     * 用户点击座位时的处理：可选座位回调选中，并在需要时放大座位
     *
     * @param col 列
     * @param row 行
     */
    public boolean setSeat(int col, int row) {
        // Only a checked seat, or a sellable normal seat, whose sales plan is in
        // mOptimalPriceResultList is reported to the listener. Any tap on a seat still zooms.
        // Always returns false.
        YPShowSeat seat = getSeat(col, row);
        if (seat == null) {
            return false;
        }

        if (DATA_SEAT_CHECKED == seat.st && checkSeatNoModify(seat)) {
            if (mOnSeatClickLinstener != null) {
                mOnSeatClickLinstener.onSeatSelected(seat);
            }
            mScrolling = true;
        } else if (DATA_SEAT_NORMAL == seat.st && seat.isSellSeat() && checkSeatNoModify(seat)) {
            if (mOnSeatClickLinstener != null) {
                mOnSeatClickLinstener.onSeatSelected(seat);
            }
            mScrolling = true;
        }

        // mScrolling redraws the whole view and the thumbnail; otherwise only the tapped cell is
        // invalidated.
        if (mScrolling) {
            invalidate();
        } else {
            invalidate(invalidateRect(col, row));
        }

        //单点时，默认放大
        if (mSeatHeight < mMaxSeatHeight) {
            mSeatHeight = mMaxSeatHeight;
            mSeatWidth = mMaxSeatWidth;

            // 改变宽度后对画布的位置大小重新计算
            mSeatLeftOffset = (int) Math.round(((double) mSeatWidth) / 2);
            mSeatRightOffset = (int) Math.round(((double) mSeatWidth) / 2);

            // 计算画布宽度
            int lineStartPoint_X = 0;
            int lineStartPoint_Y = 0;
            lineStartPoint_X = mSeatLeftOffset;
            mCanvasWidth = lineStartPoint_X + (mSeatWidth * mXNums) + mSeatRightOffset;
            // 计算画布高度
            lineStartPoint_Y = mSeatTopOffset;
            mCanvasHeight = lineStartPoint_Y + (mSeatHeight * mYNums);

            // 居中x, y轴; 计算画布偏移
            int offsetX = lineStartPoint_X + (col * mSeatWidth) - (this.getMeasuredWidth() / 2) + (mSeatWidth / 2);
            int offsetY = lineStartPoint_Y + (row * mSeatHeight) - (this.getMeasuredHeight() / 2) + (mSeatHeight);

            mPointX = -offsetX;
            mOffsetWidth = offsetX;
            mPointY = -offsetY;
            mOffsetHeight = offsetY;
            // 重新计算越界情况
            if (offsetX < 0) {
                mOffsetWidth = 0;
                mPointX = 0;
            } else {
                int temp = offsetX + getMeasuredWidth();
                if (temp > mCanvasWidth) {
                    if (mCanvasWidth < getMeasuredWidth()) {
                        mOffsetWidth = 0;
                        mPointX = 0;
                    } else {
                        mOffsetWidth = mCanvasWidth - getMeasuredWidth();
                        mPointX = getMeasuredWidth() - mCanvasWidth;
                    }
                }
            }
            if (mOffsetHeight < 0) {
                mOffsetHeight = 0;
                mPointY = 0;
            } else {
                int temp_p_y = mOffsetHeight + getMeasuredHeight();
                if (temp_p_y > mCanvasHeight) {
                    if (mCanvasHeight < getMeasuredHeight()) {
                        mOffsetHeight = 0;
                        mPointY = 0;
                    } else {
                        mOffsetHeight = mCanvasHeight - getMeasuredHeight();
                        mPointY = getMeasuredHeight() - mCanvasHeight;
                    }
                }
            }
            invalidate();
        }
        return false;
    }

    /**
     * Values within RC_EPS of an integer snap to it first, so 2.0000001 gives 2 rather than 3.
     */
    public static int ceil(double a) {
        return (int) Math.ceil(Math.abs(a - Math.round(a)) < RC_EPS
                ? Math.round(a) : a);
    }

    /**
     * Likewise, 2.9999999 gives 3 rather than 2.
     */
    public static int floor(double a) {
        return (int) Math.floor(Math.abs(a - Math.round(a)) < RC_EPS
                ? Math.round(a) : a);
    }

    /**
     * Height from top to descent, rounded up, plus 2 px.
     */
    public static int getFontHeight(Paint.FontMetrics fm) {
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * 传入列和行得到一个坐标就构造一个矩形的图
     */
    private Rect makeRect(int col, int row) {
        // Cell rect in canvas coordinates, inset by mSpace on every side. Example: left offset 25,
        // column 2, width 50, space 2 gives x from 127 to 173.
        try {
            int spw = mSeatLeftOffset + (col * mSeatWidth); // X 坐标的起始点
            int sph = mSeatTopOffset + (row * mSeatHeight);

            int epw = mSeatLeftOffset + ((col + 1) * mSeatWidth); // X 坐标的终点

            int eph = mSeatTopOffset + ((row + 1) * mSeatHeight); // Y 坐标的终点

            return new Rect(spw + mSpace, sph + mSpace, epw - mSpace, eph - mSpace);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return new Rect();
        }
    }

    /**
     * 传入需要刷新的位置单独刷新一个方块
     */
    private Rect invalidateRect(int col, int row) {
        // Same cell in view coordinates, with the scroll offset removed. It is grown by mSpace
        // instead of shrunk, so a tap on the gap still repaints the whole cell.
        try {
            int spw = mSeatLeftOffset + (col * mSeatWidth) - mOffsetWidth; // X 坐标的起始点
            int sph = mSeatTopOffset + (row * mSeatHeight) - mOffsetHeight;
            int epw = mSeatLeftOffset + ((col + 1) * mSeatWidth) - mOffsetWidth; // X 坐标的终点
            int eph = mSeatTopOffset + ((row + 1) * mSeatHeight) - mOffsetHeight;

            //这里修正有可能有的点击到间隔但是却处于seat的位置，使不出现刷新不到的位置
            return new Rect(spw - mSpace, sph - mSpace, epw + mSpace, eph + mSpace);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return new Rect();
        }
    }

    /**
     * 计算座位在小图缓存中的位置，而无关于在画布中的位置
     */
    private Rect makeThumRect(int col, int row) {
        // Cell in thumbnail pixels, scaled by scleThum and then shifted by the 5 px margin. With
        // scleThum 0.08, the cell above starts at (int)(0.08 × 127) + 5 = 15.
        try {
            int spw = (int) (scleThum * (mSeatLeftOffset + (col * mSeatWidth) + mSpace)) + 5; // X 坐标的起始点 引入偏移量
            int sph = (int) (scleThum * (mSeatTopOffset + (row * mSeatHeight) + mSpace)) + 5;

            int epw = (int) (scleThum * (mSeatLeftOffset + ((col + 1) * mSeatWidth) - mSpace)) + 5; // X 坐标的终点

            int eph = (int) (scleThum * (mSeatTopOffset + ((row + 1) * mSeatHeight) - mSpace)) + 5; // Y 坐标的终点

            return new Rect(spw, sph, epw, eph);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return new Rect();
        }
    }

    /**
     * Like makeRect, but spans two columns, col and col + 1.
     */
    private Rect makeLoveRect(int col, int row) {
        try {
            int spw = mSeatLeftOffset + (col * mSeatWidth); // X 坐标的起始点
            int sph = mSeatTopOffset + (row * mSeatHeight);

            int epw = mSeatLeftOffset + ((col + 2) * mSeatWidth); // X 坐标的终点

            int eph = mSeatTopOffset + ((row + 1) * mSeatHeight); // Y 坐标的终点

            return new Rect(spw + mSpace, sph + mSpace, epw - mSpace, eph - mSpace);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return new Rect();
        }
    }

    private Rect makeLoveThumRect(int col, int row) {
        try {
            int spw = (int) (scleThum * (mSeatLeftOffset + (col * mSeatWidth) + mSpace)) + 5; // X 坐标的起始点 引入偏移量
            int sph = (int) (scleThum * (mSeatTopOffset + (row * mSeatHeight) + mSpace)) + 5;

            int epw = (int) (scleThum * (mSeatLeftOffset + ((col + 2) * mSeatWidth) - mSpace)) + 5; // X 坐标的终点

            int eph = (int) (scleThum * (mSeatTopOffset + ((row + 1) * mSeatHeight) - mSpace)) + 5; // Y 坐标的终点

            return new Rect(spw, sph, epw, eph);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return new Rect();
        }
    }

    private void darwLoveRect(int col, int row, Bitmap bitmap,
                              Canvas mCanvas, Canvas mThumCanvas, Paint mPaint) {
        mCanvas.drawBitmap(bitmap, null, makeLoveRect(col, row), mPaint);
        if (mScrolling) {
            mThumCanvas.drawBitmap(bitmap, null, makeLoveThumRect(col, row), mPaint);
        }
    }

    /**
     * A null bitmap fills the cell with the paint's current color. The thumbnail copy is drawn
     * only while mScrolling.
     */
    private void darwRect(int col, int row, Bitmap bitmap,
                          Canvas mCanvas, Canvas mThumCanvas, Paint mPaint) {
        if (bitmap == null) {
            mCanvas.drawRect(makeRect(col, row), mPaint);
            if (mScrolling) {
                mThumCanvas.drawRect(makeThumRect(col, row), mPaint);
            }
        } else {
            mCanvas.drawBitmap(bitmap, null, makeRect(col, row), mPaint);
            if (mScrolling) {
                mThumCanvas.drawBitmap(bitmap, null, makeThumRect(col, row), mPaint);
            }
        }
    }

    /**
     * 座位的间隔大小
     */
    private int getScleSpace() {
        // The gap scales with seat width relative to the click size. A 75 px seat with click width
        // 50 and mSpaceSize 2 gets round(1.5 × 2) = 3.
        return (int) Math.round((mSeatWidth / (double) mClickWidthSize) * mSpaceSize);
    }

    /**
     * 设置一个延迟操作，来实现重绘小图
     */
    private void makeRunnable() {
        // Runs on the UI thread every 500 ms until mCountDown reaches 0. Each lift starts its own
        // chain, and every chain decrements the same counter.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mCountDown -= 500;
                if (mCountDown > 0) {
                    makeRunnable();
                } else {
                    mScrolling = false;
                    invalidate();
                }
            }
        }, 500);
    }

    /**
     * 小图中表示当前可见区域的框
     */
    private Rect makeSeeRect(int x, int y) {
        try {

            // The frame covers the smaller of view and canvas size, scaled into the thumbnail.
            int imgWidth = getMeasuredWidth() < mCanvasWidth ? getMeasuredWidth() : mCanvasWidth;
            int imgHeight = getMeasuredHeight() < mCanvasHeight ? getMeasuredHeight() : mCanvasHeight;
            int spw = (int) (scleThum * x + 5);
            int sph = (int) (scleThum * y + 5);
            int epw = (int) (scleThum * x + 5 + scleThum * imgWidth);
            int eph = (int) (scleThum * y + scleThum * imgHeight);

            return new Rect(spw, sph, epw, eph);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return new Rect();
        }
    }


    /**
     * 得到当前坐标的对应座位，当坐标对应座位不存在的情况下，循环判断
     */
    private YPShowSeat getSeat(int col, int row) {
        // mSeatInfo must be non-null and in row-major order, with absent cells left out. flag is
        // where the seat would sit if every cell of the mXNums x mYNums grid were present. Each
        // absent cell before it moves it one place earlier, so the search walks back at most
        // (cells - list size) entries. Example: 10 columns, row 2, col 3 gives flag 23; with 4
        // absent cells the seat lies at index 19 to 23.
        int flag = mXNums * row + col;
        // A flag past the end of the list can only match one of the last entries, so only the tail
        // is scanned.
        if (flag >= mSeatInfo.size()) { // 最后几个类似不完全的座位被裁切过程，要遍历所有
            int count = (mXNums * mYNums) - mSeatInfo.size();
            int size = mSeatInfo.size();
            for (int i = 1; i <= count; i++) {
                int index = size - i;
                if (index < 0) {
                    break;
                }
                YPShowSeat seat = mSeatInfo.get(index);
                if (seat.pr == (row + 1)
                        && seat.pc == (col + 1)) {
                    return seat;
                }
            }
            return null;
        } else {
            YPShowSeat seat = mSeatInfo.get(flag);
            if (seat.pr == (row + 1)
                    && seat.pc == (col + 1)) {
                return seat;
            } else if (seat.pr > (row + 1)
                    || seat.pc > (col + 1)) {
                // The entry at flag lies after the target, so the target, if present, is earlier
                // in the list.
                int count = (mXNums * mYNums) - mSeatInfo.size();
                for (int i = 1; i <= count; i++) {
                    int index = flag - i;
                    if (index < 0) {
                        break;
                    }
                    seat = mSeatInfo.get(index);
                    if (seat.pr == (row + 1)
                            && seat.pc == (col + 1)) {
                        return seat;
                    }
                }
                return null;
            } else {
                return null;
            }
        }
    }

    //将drawable转化为指定颜色的bitmap
    public static Bitmap drawableToBitmap(BitmapDrawable imgDrawable, int colorInt) {
        // Returns a new ARGB_8888 bitmap with the same shape as the drawable's bitmap, tinted.
        // Every pixel whose ARGB value is not exactly 0 keeps its own alpha and takes the RGB of
        // colorInt. The alpha of colorInt is dropped. For example, a pixel 0x80FFFFFF with color
        // 0xFFE91E63 becomes 0x80E91E63. The source bitmap is only read.
        Bitmap bitmap = imgDrawable.getBitmap();
        // 取 drawable 的长宽
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        final int color = colorInt;

        final int[] values = new int[w * h];
        int index = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int tmp = bitmap.getPixel(x, y);
                // Pixels equal to 0 stay fully transparent. A pixel with zero alpha but nonzero
                // RGB is recolored, yet it stays invisible because its alpha is kept.
                if (tmp != 0) {
                    tmp &= 0xFF000000;
                    tmp |= (color & 0x00FFFFFF);
                }
                values[index] = tmp;
                index++;
            }
        }
        bitmap = Bitmap.createBitmap(values, w, h, Bitmap.Config.ARGB_8888);
        return bitmap;
    }
}
