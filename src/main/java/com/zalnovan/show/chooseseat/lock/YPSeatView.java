package com.zalnovan.show.chooseseat.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowSeat;

import java.util.HashMap;
import java.util.List;

/**
 *组场选座view
 */
public class YPSeatView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static double RC_EPS;
    /**
     * Kind of seating of the area shown, as the seat list reply gives it.
     */
    public int mAreaSeatType;
    /**
     * These values match the st field of YPShowSeat. Only normal and checked seats respond to
     * taps.
     */
    public static final int DATA_WALL = 0;				// 墙面
    public static final int DATA_SEAT_NORMAL = 1;		// 座位正常
    public static final int DATA_SEAT_LOCKED = 2;		// 座位已锁定
    public static final int DATA_SEAT_SELLED = 3;		// 座位已售
    public static final int DATA_SEAT_DAMAGE = 4;		// 座位已损坏
    public static final int DATA_SEAT_CHECKED = 5;		// 座位已选定

    static {
        // When a patch is installed, PatchProxy runs it in place of the local body. The same check
        // heads every method in this class.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "15417eb90e292bac4ec4690ea9fd9104", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "15417eb90e292bac4ec4690ea9fd9104", new Class[0], Void.TYPE);
        } else {
            RC_EPS = 1.0E-006;
        }
    }

    private Context mContext;
    private List<YPShowSeat> mSeatInfo;
    private int mXNums;
    private int mYNums;
    /**
     * This is set from the pinch midpoint on the first two-finger event. The pinch, the min/max
     * clamp loops and the re-centring all reuse it.
     */
    private int mXIndex;					// the x index when zoom in
    private int mYIndex;					// the y index when zoom in
    public GestureDetector mGestureDetector;
    private int mSeatLeftOffset;
    private int mSeatRightOffset;
    private int mSeatTopOffset;
    private int mTextSize;
    private int mSeatHeight;
    private int mSeatWidth;
    /**
     * mPointX is the canvas translation, and it is kept equal to -mOffsetWidth after every clamp.
     */
    private float mPointX;
    private float mPointY;
    /**
     * mOffsetWidth is the scroll offset in canvas pixels and is added to touch coordinates for hit
     * testing.
     */
    private int mOffsetWidth;
    private int mOffsetHeight;
    private int mCanvasWidth;
    private int mCanvasHeight;
    private double mTwoFingerDistance;
    private double mZoom;
    private boolean mTwoFingerMode;
    private boolean mOneFingerMode;
    private int mMinSeatHeight;
    private int mMaxSeatHeight;
    private int mMinSeatWidth;
    private int mMaxSeatWidth;
    private Bitmap mSeatNormalBitmap;
    private Bitmap mSeatLockedBitmap;
    private Bitmap mSeatSelectedBitmap;
    private OnSeatClickLinstener mOnSeatClickLinstener;
    private int mSpaceSize;
    private int mSpace;
    private int mClickWidthSize;
    private int mClickHeightSize;
    private YPSeatThumbView mSSThumView;
    private int mSSThumSizeWidth;
    private int mSSThumSizeHeight;
    private int mThumRectLine;
    private HashMap<Integer, String> mRowMaps;
    private Canvas mThumCanvas;
    private HashMap<String, Bitmap> mPriceBitmap;
    private Bitmap cacheBitmap;
    private double scleThum;
    /**
     * While true, seats are also drawn into the thumbnail and the visible-area box is shown. The
     * countdown started on finger lift clears it.
     */
    private boolean mScrolling;
    private int mOffSetY;
    /**
     * This is the milliseconds left before the thumbnail hides. It is written from the posted
     * runnable as well as from touch handling.
     */
    private volatile int mCountDown;

    public YPSeatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "13d6687cee3a6c842641e61de034500d", 6917529027641081856L,
                new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "13d6687cee3a6c842641e61de034500d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mContext = null;
        mSeatInfo = null;
        mXNums = 0;
        mYNums = 0;
        mSeatLeftOffset = 0;
        mSeatRightOffset = 0;
        mSeatTopOffset = 0;
        mTextSize = 0;
        mSeatHeight = 0;
        mSeatWidth = 0;
        mPointX = 0.0f;
        mPointY = 0.0f;
        mOffsetWidth = 0;
        mOffsetHeight = 0;
        mCanvasWidth = 0;
        mCanvasHeight = 0;
        // -1 means no pinch baseline has been recorded yet.
        mTwoFingerDistance = -1.0;
        mZoom = 1.0;
        mTwoFingerMode = false;
        mOneFingerMode = true;
        mMinSeatHeight = 0;
        mMaxSeatHeight = 0;
        mMinSeatWidth = 0;
        mMaxSeatWidth = 0;
        mSeatNormalBitmap = null;
        mSeatLockedBitmap = null;
        mSeatSelectedBitmap = null;
        mOnSeatClickLinstener = null;
        mSpaceSize = 2;
        mSpace = 0;
        mClickWidthSize = 50;
        mClickHeightSize = 50;
        mSSThumView = null;
        mSSThumSizeWidth = 120;
        mSSThumSizeHeight = 90;
        mThumRectLine = 2;
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onDown(MotionEvent motionevent) {
                return false;
            }

            public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,
                                   float velocityX, float velocityY) {
                return false;
            }

            public void onLongPress(MotionEvent motionevent) {
            }

            public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float distanceX,
                                    float distanceY) {
                if (PatchProxy.isSupport(new Object[]{motionevent, motionevent1, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, "5d0929e6832c8073e8eb3e6903904708", 4611686018427387904L, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE},
                        Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionevent, motionevent1, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, "5d0929e6832c8073e8eb3e6903904708", new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
                } else if (!mOneFingerMode) {
                    return false;
                } else {
                    mScrolling = true;
                    boolean scrollOnly = true;
                    boolean scrollY = true;
                    // Horizontal scrolling is skipped when the canvas is narrower than the view
                    // and already sits at the left edge.
                    if (mCanvasWidth < getMeasuredWidth() && 0.0f == mPointX) {
                        scrollOnly = false;
                    }
                    if (mCanvasHeight < getMeasuredHeight() && 0.0f == mPointY) {
                        scrollY = false;
                    }
                    int delta;
                    if (scrollOnly) {
                        // Scroll distances are amplified 1.5 times and rounded. For example, a
                        // distance of 10 moves the offset by 15 and mPointX by -15.
                        delta = (int) Math.round(distanceX * 1.5D);
                        mPointX -= delta;
                        mOffsetWidth += delta;
                        if (mOffsetWidth < 0) {
                            mOffsetWidth = 0;
                            mPointX = 0.0f;
                        } else if (mOffsetWidth + getMeasuredWidth() > mCanvasWidth) {
                            mOffsetWidth = mCanvasWidth - getMeasuredWidth();
                            mPointX = getMeasuredWidth() - mCanvasWidth;
                        }
                    }
                    if (scrollY) {
                        delta = (int) Math.round(distanceY * 1.5D);
                        mPointY -= delta;
                        mOffsetHeight += delta;
                        if (mOffsetHeight < 0) {
                            mOffsetHeight = 0;
                            mPointY = 0.0f;
                        } else if (mOffsetHeight + getMeasuredHeight() > mCanvasHeight) {
                            // A canvas shorter than the view cannot scroll vertically, so it stays
                            // pinned at the top.
                            if (mCanvasHeight - getMeasuredHeight() < 0) {
                                mOffsetHeight = 0;
                                mPointY = 0.0f;
                            } else {
                                mOffsetHeight = mCanvasHeight - getMeasuredHeight();
                                mPointY = getMeasuredHeight() - mCanvasHeight;
                            }
                        }
                    }
                    invalidate();
                    return false;
                }
            }

            public void onShowPress(MotionEvent motionevent) {
            }

            public boolean onSingleTapConfirmed(MotionEvent motionevent) {
                return false;
            }

            public boolean onSingleTapUp(MotionEvent motionevent) {
                if (PatchProxy.isSupport(new Object[]{motionevent}, this, changeQuickRedirect, false, "6501fbfdde6371b31296bbfc38dffae2", 4611686018427387904L, new Class[]{MotionEvent.class},
                        Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionevent}, this, changeQuickRedirect, false, "6501fbfdde6371b31296bbfc38dffae2", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
                } else if (mOneFingerMode && motionevent != null) {
                    // The action check keeps to the up event of the tap. Taps outside the grid are
                    // dropped by the range check below before setSeat runs.
                    if (MotionEvent.ACTION_UP == motionevent.getAction()) {
                        int xIndex = getXIndexForPoint((int) motionevent.getX());
                        int yIndex = getYIndexForPoint((int) motionevent.getY());
                        if (yIndex >= 0 && yIndex <= mYNums - 1 && xIndex >= 0 && xIndex <= mXNums - 1) {
                            return setSeat(xIndex, yIndex);
                        }
                    }
                    return false;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "30ccd92116d748e632bd63e6f715b20b", 4611686018427387904L, new Class[]{MotionEvent.class},
                        Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "30ccd92116d748e632bd63e6f715b20b", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
                } else {
                    return super.onDoubleTap(e);
                }
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "8288b96c8729d937b91b500091232514", 4611686018427387904L, new Class[]{MotionEvent.class},
                        Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "8288b96c8729d937b91b500091232514", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
                } else {
                    return super.onDoubleTapEvent(e);
                }
            }
        });
        mPriceBitmap = new HashMap<String, Bitmap>();
        mThumCanvas = null;
        cacheBitmap = null;
        scleThum = 1.0d;
        mScrolling = false;
        // mOffSetY is the vertical padding in pixels above and below the seat rows.
        mOffSetY = 30;
        mCountDown = 1500;
        mContext = context;
    }

    public YPSeatView(Context context, AttributeSet attrs) {
        // The full constructor runs first, so the patch check here sees a fully initialised view.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "316e436575120289cb30325f22c88d7e", 6917529027641081856L,
                new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "316e436575120289cb30325f22c88d7e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public void initSeatView(int xNums, int yNums, List<YPShowSeat> seatSSInfo, YPSeatThumbView seatSSThumView, HashMap<Integer, String> rowMaps) {
        if (PatchProxy.isSupport(new Object[]{xNums, yNums, seatSSInfo, seatSSThumView, rowMaps}, this, changeQuickRedirect, false, "060efe219dcc6b0306b374e5d89ed910", 4611686018427387904L,
                new Class[]{Integer.TYPE, Integer.TYPE, List.class, YPSeatThumbView.class, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{xNums, yNums, seatSSInfo, seatSSThumView, rowMaps}, this, changeQuickRedirect, false, "060efe219dcc6b0306b374e5d89ed910", new Class[]{Integer.TYPE, Integer.TYPE, List.class, YPSeatThumbView.class, HashMap.class}, Void.TYPE);
            return;
        }
        // This must run before the seats are drawn. The thumbnail view is required, because onDraw
        // sets its layout params and bitmap. rowMaps must be non-null for any grid with rows.
        mSSThumView = seatSSThumView;
        mXNums = xNums;
        mYNums = yNums;
        mSeatInfo = seatSSInfo;
        mRowMaps = rowMaps;
        BitmapDrawable seatSSSelUnSelBitmap = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.yp_icon_show_seat_unselected_bg);
        if (mSeatInfo != null) {
            int len = mSeatInfo.size();
            mPriceBitmap.clear();
            for (int i = 0; i < len; ++i) {
                YPShowSeat seat = mSeatInfo.get(i);
                if (null != seat.c) {
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse.
                    int color = Color.parseColor(seat.c);
                    // The cache is keyed by the colour string, so each distinct string gets
                    // exactly one tinted bitmap, built from the unselected seat drawable.
                    if (!mPriceBitmap.containsKey(seat.c)) {
                        mPriceBitmap.put(seat.c, drawableToBitmap(seatSSSelUnSelBitmap, color));
                    }
                }
            }
        }
        mSeatNormalBitmap = seatSSSelUnSelBitmap.getBitmap();
        mSeatLockedBitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.yp_icon_show_seat_selled_bg)).getBitmap();
        mSeatSelectedBitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.yp_icon_show_seat_selected_bg)).getBitmap();
        mSSThumSizeWidth = mContext.getResources().getDimensionPixelSize(R.dimen.yp_ss_seat_thum_size_w);
        mSSThumSizeHeight = mContext.getResources().getDimensionPixelSize(R.dimen.yp_ss_seat_thum_size_h);
        mClickWidthSize = mContext.getResources().getDimensionPixelSize(R.dimen.yp_show_ss_seat_min_width);
        mClickHeightSize = mContext.getResources().getDimensionPixelSize(R.dimen.yp_show_ss_seat_min_height);
        mSpaceSize = mContext.getResources().getDimensionPixelSize(R.dimen.yp_show_ss_between_offset);
        mThumRectLine = mContext.getResources().getDimensionPixelSize(R.dimen.yp_ss_seat_rect_line);
        mMaxSeatHeight = mContext.getResources().getDimensionPixelSize(R.dimen.yp_show_ss_seat_max_height);
        mMaxSeatWidth = mContext.getResources().getDimensionPixelSize(R.dimen.yp_show_ss_seat_max_width);
        // Zero width and height make the next onDraw recompute seat size, centring and the
        // thumbnail bitmap.
        mSeatWidth = 0;
        mSeatHeight = 0;
        mPointX = 0.0f;
        mPointY = 0.0f;
        mOffsetWidth = 0;
        mOffsetHeight = 0;
        mTwoFingerDistance = -1.0;
        mZoom = 1.0;
        mTwoFingerMode = false;
        mOneFingerMode = true;
        invalidate();
    }

    public static Bitmap drawableToBitmap(BitmapDrawable seatSSSelUnSelBitmap, int color) {
        if (PatchProxy.isSupport(new Object[]{seatSSSelUnSelBitmap, new Integer(color)}, null, changeQuickRedirect, true, "54809b6b65c3eb2b400ab24054a548d8", 4611686018427387904L, new Class[]{BitmapDrawable.class, Integer.TYPE},
                Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{seatSSSelUnSelBitmap, new Integer(color)}, null, changeQuickRedirect, true, "54809b6b65c3eb2b400ab24054a548d8", new Class[]{BitmapDrawable.class, Integer.TYPE}, Bitmap.class);
        } else {
            Bitmap oldBitmap = seatSSSelUnSelBitmap.getBitmap();
            int width = oldBitmap.getWidth();
            int height = oldBitmap.getHeight();
            // Pixels are written row by row, matching the stride that createBitmap expects for the
            // given width.
            int[] pixels = new int[width * height];
            int k = 0;
            for (int i = 0; i < height; ++i) {
                for (int j = 0; j < width; ++j) {
                    int pixel = oldBitmap.getPixel(j, i);
                    // Fully zero pixels stay transparent. Any other pixel keeps its own alpha and
                    // takes the RGB of color; for example, 0x80FFFFFF with 0xFF3366CC becomes
                    // 0x803366CC.
                    if (0 != pixel) {
                        pixel = (pixel & 0xff000000) | (color & 0xffffff);	// 颜色更新
                    }
                    pixels[k] = pixel;
                    ++k;
                }
            }
            Bitmap newBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            return newBitmap;
        }
    }

    private static int getFontHeight(Paint.FontMetrics fontmetrics) {
        if (PatchProxy.isSupport(new Object[]{fontmetrics}, null, changeQuickRedirect, true, "2d35161b4d18d7581bd9daabdc3db13b", 4611686018427387904L, new Class[]{Paint.FontMetrics.class},
                Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{fontmetrics}, null, changeQuickRedirect, true, "2d35161b4d18d7581bd9daabdc3db13b", new Class[]{Paint.FontMetrics.class}, Integer.TYPE)).intValue();
        } else {
            // This is the line height from top to descent, rounded up, plus 2 px. For example, top
            // -20.3 and descent 5.1 give 26 + 2 = 28.
            return 2 + (int) Math.ceil(fontmetrics.descent - fontmetrics.top);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "abc6f534e6f9d1a80982e1a01ee5ce04", 4611686018427387904L, new Class[]{Canvas.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "abc6f534e6f9d1a80982e1a01ee5ce04", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            super.onDraw(canvas);
            if (mXNums != 0 && mYNums != 0) {
                // If the content has been scrolled entirely past the top or left edge, for example
                // after a resize, the scroll offset is reset to the origin.
                if (mPointX + (float) mCanvasWidth < 0.0f || mPointY + (float) mCanvasHeight < 0.0f) {
                    mPointX = 0.0f;
                    mPointY = 0.0f;
                    mOffsetWidth = 0;
                    mOffsetHeight = 0;
                }
                int j;
                int l;
                // This is the first-draw sizing. Seats start at the minimum clickable size, and
                // that size also becomes the lower bound for pinch zoom.
                if (mSeatWidth == 0 && mSeatHeight == 0) {
                    // 根据y计算长度宽度
                    mSeatHeight = Math.round(getMeasuredHeight() / mYNums);
                    if (mSeatHeight > mMaxSeatHeight) {
                        mSeatHeight = mMaxSeatHeight;
                    } else if (mSeatHeight < mClickHeightSize) {
                        mSeatHeight = mClickHeightSize;
                    }
                    mSeatHeight = mClickHeightSize;
                    mSeatWidth = mClickWidthSize;
                    mSpace = getScleSpace();
                    mSeatLeftOffset = (int) Math.round((double) mSeatWidth / (double) 2.0f);
                    mSeatRightOffset = mSeatLeftOffset;
                    mMinSeatHeight = mClickHeightSize;
                    mMinSeatWidth = mClickWidthSize;
                    // Content wider than the view is centred horizontally. For example, 20 seats
                    // of 50 in a 720 px view give a 1000 px canvas and a scroll offset of 140.
                    if (mSeatWidth * mXNums >= getMeasuredWidth()) {
                        mPointX = -(mSeatWidth * mXNums - getMeasuredWidth()) / 2.0f;
                        mOffsetWidth = Math.round((mSeatWidth * mXNums - getMeasuredWidth()) / 2.0f);
                    } else {
                        mPointX = 0.0f;
                        mOffsetWidth = 0;
                    }
                    mPointY = 0.0f;
                    // 更新X Y轴的偏移量
                    mSeatTopOffset = mOffSetY;
                    // The thumbnail width keeps the grid's aspect ratio and is capped at half the
                    // screen width, after which the height is recomputed with one extra row. For
                    // example, 40 by 10 seats with height 90 give width 360; on a 600 px screen
                    // this is capped to 300, giving height 11 * 300 / 40 = 82.
                    mSSThumSizeWidth = (int) (mXNums * mSSThumSizeHeight * (1.0d) / mYNums);
                    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                    if (mSSThumSizeWidth > dm.widthPixels / 2) {
                        mSSThumSizeWidth = dm.widthPixels / 2;
                        mSSThumSizeHeight = (int) ((mYNums + 1) * mSSThumSizeWidth * (1.0d) / mXNums);
                    }
                    // The thumbnail view's layout params must be RelativeLayout.LayoutParams, or
                    // this cast throws ClassCastException.
                    RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) mSSThumView.getLayoutParams();
                    rp.width = mSSThumSizeWidth;
                    rp.height = mSSThumSizeHeight;
                    mSSThumView.setLayoutParams(rp);
                    cacheBitmap = Bitmap.createBitmap(mSSThumSizeWidth, mSSThumSizeHeight, Bitmap.Config.ARGB_8888);
                    mThumCanvas = new Canvas();
                    mThumCanvas.setBitmap(cacheBitmap);
                }
                mThumCanvas.save();
                Paint thumPaint = new Paint();
                // CLEAR mode wipes the thumbnail bitmap to transparent on every frame before it is
                // repainted.
                thumPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                mThumCanvas.drawPaint(thumPaint);
                double thumXScle = (mSSThumSizeWidth - 10.0) / (mSeatWidth * mXNums + mSeatLeftOffset + mSeatRightOffset);
                double thumYScle = (mSSThumSizeHeight - 10.0) / (mSeatHeight * mYNums);
                // The smaller of the two scales is used so the whole grid fits the thumbnail
                // without distortion.
                if (thumXScle > thumYScle) {
                    scleThum = thumYScle;
                } else {
                    scleThum = thumXScle;
                }
                // All drawing below is in canvas coordinates. Labels and the strip use the
                // absolute value of mPointX to stay at the view's left edge.
                canvas.translate(mPointX, mPointY);
                // Both branches give mXNums / 2 under integer division. 10 columns put the dashed
                // line between columns 4 and 5, and 11 columns put it at the left edge of column
                // 5.
                if ((mXNums & 1) != 0) {
                    j = mXNums / 2;
                } else {
                    j = (mXNums + 1) / 2;
                }
                int k = mSeatLeftOffset + j * mSeatWidth;
                Paint paint = new Paint();
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setAntiAlias(true);
                paint.setDither(true);
                // These sizes drive the scroll clamps. The height includes mOffSetY padding above
                // and below the seats.
                mCanvasWidth = mSeatLeftOffset + mSeatWidth * mXNums + mSeatRightOffset;
                mCanvasHeight = mSeatHeight * mYNums + mOffSetY * 2;
                if (mScrolling) {
                    // This fills the thumbnail with a translucent dark backdrop. It is painted
                    // only while mScrolling is on.
                    paint.setColor(0x92000000);
                    mThumCanvas.drawRect(-5f, -5f, cacheBitmap.getWidth() + 5, cacheBitmap.getHeight() + 5, paint);
                    paint.setColor(0xff707070);
                }
                if (mSeatInfo != null && mSeatInfo.size() > 0) {
                    for (l = 0; l < mSeatInfo.size(); l++) {
                        YPShowSeat seat = mSeatInfo.get(l);
                        // pr is the 1-based row and pc is the 1-based column; getSeat matches pr
                        // against y + 1 and pc against x + 1. Here x holds the row and y the
                        // column, so each darwRect(y, x, ...) below passes the column first, which
                        // is what darwRect expects.
                        int x = seat.pr - 1;
                        int y = seat.pc - 1;
                        switch (seat.st) {
                            case DATA_WALL:						// 墙面
                                // A null bitmap makes darwRect fill the cell with the paint
                                // colour. Colour 0 is fully transparent, so a wall leaves its cell
                                // empty. The paint is reset to opaque black afterwards.
                                paint.setColor(0);
                                darwRect(y, x, null, canvas, mThumCanvas, paint);
                                paint.setColor(0xff000000);
                                break;
                            case DATA_SEAT_NORMAL:					// 座位正常
                                // Normal seats use the bitmap tinted with their price colour
                                // string. If seat.c was null or had no cached bitmap, the untinted
                                // seat is drawn instead.
                                Bitmap bitmap = mPriceBitmap.get(seat.c);
                                if (null != bitmap) {
                                    darwRect(y, x, bitmap, canvas, mThumCanvas, paint);
                                } else {
                                    darwRect(y, x, mSeatNormalBitmap, canvas, mThumCanvas, paint);
                                }
                                break;
                            case DATA_SEAT_LOCKED:					// 座位已锁定
                                darwRect(y, x, mSeatLockedBitmap, canvas, mThumCanvas, paint);
                                break;
                            // Sold seats share the locked bitmap. A status of DATA_SEAT_DAMAGE
                            // falls to default and nothing is drawn for that cell.
                            case DATA_SEAT_SELLED:					// 座位已售
                                darwRect(y, x, mSeatLockedBitmap, canvas, mThumCanvas, paint);
                                break;
                            case DATA_SEAT_CHECKED:					// 座位已选定
                                Bitmap bitmap2 = mPriceBitmap.get(seat.c);
                                if (null != bitmap2) {
                                    darwRect(y, x, bitmap2, canvas, mThumCanvas, paint);
                                } else {
                                    darwRect(y, x, mSeatNormalBitmap, canvas, mThumCanvas, paint);
                                }
                                // The selection overlay must be drawn after the price-coloured
                                // base so that it sits on top. Drawing it first would leave it
                                // hidden under the base bitmap.
                                darwRect(y, x, mSeatSelectedBitmap, canvas, mThumCanvas, paint);
                                break;
                            default:
                                break;
                        }
                    }
                }
                paint.setColor(-1034594987);
                // The rounded strip behind the row labels is one seat wide and is offset by the
                // scroll position, so it stays fixed on screen.
                canvas.drawRoundRect(new RectF((int) Math.abs(mPointX), 0, (int) Math.abs(mPointX) +
                        mSeatWidth, mSeatTopOffset * 2 + mYNums * mSeatHeight), mSeatWidth / 4, mSeatWidth / 4, paint);
                paint.setTextSize((float) mSeatHeight * 0.4f);
                String name;
                for (int row = 0; row < mYNums; row++) {
                    // Keys in mRowMaps are zero-based row indices. Rows without a key, or with an
                    // empty name, get no label.
                    if (mRowMaps.containsKey(row)) {
                        paint.setColor(Color.WHITE);
                        name = mRowMaps.get(row);
                        if (!TextUtils.isEmpty(name)) {
                            canvas.drawText(name, (int) Math.abs(mPointX) + mSeatWidth / 2 / 2, mSeatTopOffset + mSeatHeight * row + mSeatHeight / 2 + mTextSize / 2 + mSpace * 2, paint);
                        }
                    }
                }
                paint.setColor(0xff707070);
                paint.setStyle(Paint.Style.STROKE);
                PathEffect effects = new DashPathEffect(new float[]{5.0f, 5.0f, 5.0f, 5.0f}, 1.0f);
                paint.setPathEffect(effects);
                Path path = new Path();
                path.moveTo(k, 0);
                path.lineTo(k, (mSeatInfo != null ? mSeatInfo.size() : 0) * mSeatHeight);
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
                if (mScrolling) {
                    paint.setColor(0xfff4b800);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(mThumRectLine);
                    // The yellow box marks the part of the canvas currently on screen, at
                    // thumbnail scale.
                    mThumCanvas.drawRect(makeSeeRect((int) Math.abs(mPointX), (int) Math.abs(mPointY)), paint);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.save();
                    canvas.restore();
                    mThumCanvas.restore();
                }
                // The thumbnail view is handed the same cached bitmap on every frame.
                if (mSSThumView != null) {
                    mSSThumView.setBitmap(cacheBitmap);
                    mSSThumView.invalidate();
                }
            }
        }
    }

    private void darwRect(int x, int y, Bitmap bitmap, Canvas canvas, Canvas thumCanvas, Paint paint) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y), bitmap, canvas, thumCanvas, paint}, this, changeQuickRedirect, false, "9a0207e08f4648ee36af313252fe4a79", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Bitmap.class, Canvas.class, Canvas.class, Paint.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y), bitmap, canvas, thumCanvas, paint}, this, changeQuickRedirect, false, "9a0207e08f4648ee36af313252fe4a79", new Class[]{Integer.TYPE, Integer.TYPE, Bitmap.class, Canvas.class, Canvas.class, Paint.class}, Void.TYPE);
        } else if (null == bitmap) {
            canvas.drawRect(makeRect(x, y), paint);
            if (mScrolling) {
                thumCanvas.drawRect(makeThumRect(x, y), paint);
            }
        } else {
            canvas.drawBitmap(bitmap, null, makeRect(x, y), paint);
            if (mScrolling) {
                thumCanvas.drawBitmap(bitmap, null, makeThumRect(x, y), paint);
            }
        }
    }

    private void darwLoveRect(int x, int y, Bitmap bitmap, Canvas canvas, Canvas thumCanvas, Paint paint) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y), bitmap, canvas, thumCanvas, paint}, this, changeQuickRedirect, false, "68533913538bc89742fc6976a3badf4b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Bitmap.class, Canvas.class, Canvas.class, Paint.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y), bitmap, canvas, thumCanvas, paint}, this, changeQuickRedirect, false, "68533913538bc89742fc6976a3badf4b", new Class[]{Integer.TYPE, Integer.TYPE, Bitmap.class, Canvas.class, Canvas.class, Paint.class}, Void.TYPE);
        } else {
            canvas.drawBitmap(bitmap, null, makeLoveRect(x, y), paint);
            if (mScrolling) {
                thumCanvas.drawBitmap(bitmap, null, makeLoveThumRect(x, y), paint);
            }
        }
    }

    private Rect makeLoveRect(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "e4272085dd0d323ddf018c1ba22abbc5", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE},
                Rect.class)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "e4272085dd0d323ddf018c1ba22abbc5", new Class[]{Integer.TYPE, Integer.TYPE}, Rect.class);
        } else {
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            try {
                left = mSeatLeftOffset + mSeatWidth * x + mSpace;
                top = mSeatTopOffset + mSeatHeight * y + mSpace;
                // This rect spans two columns, x and x + 1, for a double-width seat image.
                right = mSeatLeftOffset + mSeatWidth * (x + 2) - mSpace;
                bottom = mSeatTopOffset + mSeatHeight * (y + 1) - mSpace;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Rect(left, top, right, bottom);
        }
    }

    private Rect makeLoveThumRect(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "dcfb82154fdd6b2b6f12182294a44235", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE},
                Rect.class)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "dcfb82154fdd6b2b6f12182294a44235", new Class[]{Integer.TYPE, Integer.TYPE}, Rect.class);
        } else {
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            try {
                left = (int) (scleThum * (mSeatLeftOffset + (x * mSeatWidth) + mSpace)) + 5;
                top = (int) (scleThum * (mSeatTopOffset + (y * mSeatHeight) + mSpace)) + 5;
                right = (int) (scleThum * (mSeatLeftOffset + (x + 2) * mSeatWidth - mSpace)) + 5;
                bottom = (int) (scleThum * (mSeatTopOffset + (y + 1) * mSeatHeight - mSpace)) + 5;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Rect(left, top, right, bottom);
        }
    }

    private Rect makeRect(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "4f2106376d98beb61ad8b26f3fa94502", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE},
                Rect.class)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "4f2106376d98beb61ad8b26f3fa94502", new Class[]{Integer.TYPE, Integer.TYPE}, Rect.class);
        } else {
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            try {
                // The cell is inset by mSpace on every side. For example, with left offset 25,
                // width 50, x = 2 and space 2, the left edge is 127 and the right edge is 173.
                left = mSeatLeftOffset + (x * mSeatWidth) + mSpace;
                top = mSeatTopOffset + (y * mSeatHeight) + mSpace;
                right = mSeatLeftOffset + (x + 1) * mSeatWidth - mSpace;
                bottom = mSeatTopOffset + (y + 1) * mSeatHeight - mSpace;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Rect(left, top, right, bottom);
        }
    }

    private Rect makeThumRect(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "231a044a7a1d30053fd7788b5814d6ab", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE},
                Rect.class)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "231a044a7a1d30053fd7788b5814d6ab", new Class[]{Integer.TYPE, Integer.TYPE}, Rect.class);
        } else {
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            try {
                // This is the same cell scaled by scleThum and shifted by a 5 px margin. That
                // margin matches the 10.0 subtracted from the thumbnail size in the scale
                // computation.
                left = (int) (scleThum * (mSeatLeftOffset + (x * mSeatWidth) + mSpace)) + 5;
                top = (int) (scleThum * (mSeatTopOffset + (y * mSeatHeight) + mSpace)) + 5;
                right = (int) (scleThum * (mSeatLeftOffset + (x + 1) * mSeatWidth - mSpace)) + 5;
                bottom = (int) (scleThum * (mSeatTopOffset + (y + 1) * mSeatHeight - mSpace)) + 5;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Rect(left, top, right, bottom);
        }
    }

    private Rect makeSeeRect(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "2cb44387bd89a56621857a32c12f6487", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE},
                Rect.class)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "2cb44387bd89a56621857a32c12f6487", new Class[]{Integer.TYPE, Integer.TYPE}, Rect.class);
        } else {
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            try {
                // The visible-area box is cut to the canvas size when the canvas is smaller than
                // the view, then scaled into the thumbnail.
                int measuredWidth = getMeasuredWidth() < mCanvasWidth ? getMeasuredWidth() : mCanvasWidth;
                int measuredHeight = getMeasuredHeight() < mCanvasHeight ? getMeasuredHeight() : mCanvasHeight;
                left = (int) (5 + scleThum * x);
                top = (int) (5 + scleThum * y);
                right = (int) (5 + scleThum * x + measuredWidth * scleThum);
                bottom = (int) (scleThum * y + measuredHeight * scleThum);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Rect(left, top, right, bottom);
        }
    }

    private Rect invalidateRect(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "06ace8b9c1ab9dcf8abb88902d6a70d8", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE},
                Rect.class)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "06ace8b9c1ab9dcf8abb88902d6a70d8", new Class[]{Integer.TYPE, Integer.TYPE}, Rect.class);
        } else {
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            try {
                // This is the cell in view coordinates: the scroll offset is subtracted and the
                // rect is widened by mSpace on each side instead of inset.
                left = (mSeatLeftOffset + (mSeatWidth * x)) - mOffsetWidth - mSpace;
                top = (mSeatTopOffset + (mSeatHeight * y)) - mOffsetHeight - mSpace;
                right = (mSeatLeftOffset + (x + 1) * mSeatWidth) - mOffsetWidth + mSpace;
                bottom = (mSeatTopOffset + (y + 1) * mSeatHeight) - mOffsetHeight + mSpace;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Rect(left, top, right, bottom);
        }
    }

    private int getXIndexForPoint(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2c9d83ebc35c5ad678594e7628912461", 4611686018427387904L, new Class[]{Integer.TYPE},
                Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2c9d83ebc35c5ad678594e7628912461", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        } else {
            int j = -1;
            try {
                // Java integer division truncates toward zero, so offsets between -mSeatWidth and
                // 0 give column 0, not -1. For example, (100 + 230 - 25) / 50 = 6. A zero seat
                // width throws ArithmeticException, which is caught, and -1 is returned; callers
                // reject that value.
                j = (mOffsetWidth + i - mSeatLeftOffset) / mSeatWidth;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return j;
        }
    }

    private int getYIndexForPoint(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2e6150fda8edc5627fae8982fa306736", 4611686018427387904L, new Class[]{Integer.TYPE},
                Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2e6150fda8edc5627fae8982fa306736", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        } else {
            int j = -1;
            try {
                // This is the vertical counterpart, using the top padding and the scroll offset. A
                // zero seat height likewise yields -1.
                j = (mOffsetHeight + i - mSeatTopOffset) / mSeatHeight;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return j;
        }
    }

    public boolean onTouchEvent(MotionEvent motionevent) {
        if (PatchProxy.isSupport(new Object[]{motionevent}, this, changeQuickRedirect, false, "37c8b05abac8bfd70b1f535f3b41e59d", 4611686018427387904L, new Class[]{MotionEvent.class},
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionevent}, this, changeQuickRedirect, false, "37c8b05abac8bfd70b1f535f3b41e59d", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else {
            int k;
            if (1 == motionevent.getPointerCount()) {
                // The first single-pointer event after a pinch clears the zoom state and leaves
                // mOneFingerMode off. That event therefore neither scrolls nor taps; the next one
                // turns one-finger mode back on.
                if (mTwoFingerMode) {
                    mTwoFingerMode = false;
                    mOneFingerMode = false;
                    mTwoFingerDistance = -1D;
                    mZoom = 1D;
                } else {
                    mOneFingerMode = true;
                }
                // 检查座位宽度和高度，判断宽度和高度是否满足。
                while (mSeatWidth < mMinSeatWidth || mSeatHeight < mMinSeatHeight) {
                    // Each pass grows width and height by one pixel until both reach their
                    // minimum. On every step it recomputes the offsets, spacing and canvas size
                    // and re-centres on the last pinch anchor.
                    if (mSeatWidth < mMinSeatWidth) {
                        mSeatWidth += 1;
                    }
                    if (mSeatHeight < mMinSeatHeight) {
                        mSeatHeight += 1;
                    }
                    mSeatLeftOffset = (int) Math.round((double) mSeatWidth / (double) 2.0f);
                    mSeatRightOffset = mSeatLeftOffset;
                    mSpace = getScleSpace();
                    mCanvasWidth = mSeatLeftOffset + mSeatWidth * mXNums + mSeatRightOffset;
                    mCanvasHeight = mSeatHeight * mYNums + mSeatTopOffset;
                    int m = mSeatLeftOffset + mXIndex * mSeatWidth
                            - getMeasuredWidth() / 2 + mSeatWidth / 2;
                    k = mSeatTopOffset + mYIndex * mSeatHeight - getMeasuredHeight() / 2 + mSeatHeight;

                    mPointX = -m;
                    mOffsetWidth = m;
                    mPointY = -k;
                    mOffsetHeight = k;

                    if (mOffsetWidth < 0) {
                        mOffsetWidth = 0;
                        mPointX = 0.0f;
                    } else if (mOffsetWidth + getMeasuredWidth() > mCanvasWidth) {
                        if (mCanvasWidth < getMeasuredWidth()) {
                            mOffsetWidth = 0;
                            mPointX = 0.0f;
                        } else {
                            mOffsetWidth = mCanvasWidth - getMeasuredWidth();
                            mPointX = getMeasuredWidth() - mCanvasWidth;
                        }
                    }

                    if (mOffsetHeight < 0) {
                        mOffsetHeight = 0;
                        mPointY = 0.0f;
                    } else if (mOffsetHeight + getMeasuredHeight() > mCanvasHeight) {
                        if (mCanvasHeight < getMeasuredHeight()) {
                            mOffsetHeight = 0;
                            mPointY = 0.0f;
                        } else {
                            mOffsetHeight = mCanvasHeight - getMeasuredHeight();
                            mPointY = getMeasuredHeight() - mCanvasHeight;
                        }
                    }

                    invalidate();
                }
                // This is the mirror of the loop above: it shrinks one pixel per pass until
                // neither size is above its maximum.
                while (mSeatWidth > mMaxSeatWidth || mSeatHeight > mMaxSeatHeight) {
                    if (mSeatWidth > mMaxSeatWidth) {
                        mSeatWidth -= 1;
                    }
                    if (mSeatHeight > mMaxSeatHeight) {
                        mSeatHeight -= 1;
                    }
                    mSeatLeftOffset = (int) Math.round((double) mSeatWidth / (double) 2.0f);
                    mSeatRightOffset = mSeatLeftOffset;
                    mSpace = getScleSpace();
                    mCanvasWidth = mSeatLeftOffset + mSeatWidth * mXNums + mSeatRightOffset;
                    mCanvasHeight = mSeatHeight * mYNums + mSeatTopOffset;
                    int m = mSeatLeftOffset + mXIndex * mSeatWidth
                            - getMeasuredWidth() / 2 + mSeatWidth / 2;
                    k = mSeatTopOffset + mYIndex * mSeatHeight - getMeasuredHeight() / 2 + mSeatHeight;

                    mPointX = -m;
                    mOffsetWidth = m;
                    mPointY = -k;
                    mOffsetHeight = k;

                    if (mOffsetWidth < 0) {
                        mOffsetWidth = 0;
                        mPointX = 0.0f;
                    } else if (mOffsetWidth + getMeasuredWidth() > mCanvasWidth) {
                        if (mCanvasWidth < getMeasuredWidth()) {
                            mOffsetWidth = 0;
                            mPointX = 0.0f;
                        } else {
                            mOffsetWidth = mCanvasWidth - getMeasuredWidth();
                            mPointX = getMeasuredWidth() - mCanvasWidth;
                        }
                    }

                    if (mOffsetHeight < 0) {
                        mOffsetHeight = 0;
                        mPointY = 0.0f;
                    } else if (mOffsetHeight + getMeasuredHeight() > mCanvasHeight) {
                        if (mCanvasHeight < getMeasuredHeight()) {
                            mOffsetHeight = 0;
                            mPointY = 0.0f;
                        } else {
                            mOffsetHeight = mCanvasHeight - getMeasuredHeight();
                            mPointY = getMeasuredHeight() - mCanvasHeight;
                        }
                    }

                    invalidate();
                }
                // Each lift restarts the 1.5 s countdown that hides the thumbnail. Scrolling again
                // before it expires keeps the thumbnail visible.
                if (MotionEvent.ACTION_UP == motionevent.getAction()) {
                    mCountDown = 1500;
                    makeRunnable();
                }
                mGestureDetector.onTouchEvent(motionevent); // 用以实现单击功能
                return true;
            }
            if (!mTwoFingerMode) {
                // The pinch anchor is the seat under the midpoint of the two fingers. It is taken
                // only on the first two-pointer event, so the whole pinch stays centred on that
                // seat.
                int i = (int) ((motionevent.getX(0) + motionevent.getX(1)) / 2.0f);
                int j = (int) ((motionevent.getY(0) + motionevent.getY(1)) / 2.0f);
                mXIndex = getXIndexForPoint(i);
                mYIndex = getYIndexForPoint(j);
            }
            mTwoFingerMode = true;
            calcParams(motionevent, mXIndex, mYIndex);
            return true;
        }
    }

    private void makeRunnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff59efed1554c1446efba50796eb25f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff59efed1554c1446efba50796eb25f1", new Class[0], Void.TYPE);
        } else {
            postDelayed(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02010fd76ee2a38a8be68347b568695b", 4611686018427387904L, new Class[0],
                            Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02010fd76ee2a38a8be68347b568695b", new Class[0], Void.TYPE);
                        return;
                    }
                    // The counter is shared with every pending tick and is decremented by 500 per
                    // tick. From 1500, the third tick, about 1.5 s later, reaches 0, clears
                    // mScrolling and redraws without the thumbnail.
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
    }

    private int getScleSpace() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2032dc79c28c63e163296b36bc4c24f5", 4611686018427387904L, new Class[0],
                Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2032dc79c28c63e163296b36bc4c24f5", new Class[0], Integer.TYPE)).intValue();
        } else {
            // The gap between seats scales with seat width relative to the base width. For
            // example, base 50, gap 2 and width 75 give round(1.5 * 2) = 3.
            return (int) Math.round((mSeatWidth / (double) mClickWidthSize) * mSpaceSize);
        }
    }

    private void calcParams(MotionEvent motionevent, int i, int j) {
        if (PatchProxy.isSupport(new Object[]{motionevent, new Integer(i), new Integer(j)}, this, changeQuickRedirect, false, "e73f925da153fb07adfd01aa216291f0", 4611686018427387904L, new Class[]{MotionEvent.class, Integer.TYPE, Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{motionevent, new Integer(i), new Integer(j)}, this, changeQuickRedirect, false, "e73f925da153fb07adfd01aa216291f0", new Class[]{MotionEvent.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            int k = 0;
            int l = 0;
            double d = getDistance(motionevent);
            // A negative distance means there is no baseline yet. The first two-finger event only
            // records the finger distance and does not change the seat size.
            if (mTwoFingerDistance < 0.0D) {
                mTwoFingerDistance = d;
            } else {
                try {
                    // The zoom is relative to the previous event, not to the start of the pinch.
                    // For example, a distance of 200 followed by 220 gives mZoom 1.1, and a seat
                    // 50 wide becomes round(55.0) = 55.
                    mZoom = d / mTwoFingerDistance;
                    mTwoFingerDistance = d;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                k = (int) Math.round(mZoom * mSeatWidth);
                l = (int) Math.round(mZoom * mSeatHeight);

                // Sizes that round to zero or below are never applied, so a seat keeps at least 1
                // px. The min/max clamp is applied later by the single-pointer path in
                // onTouchEvent.
                if (mTwoFingerMode && k > 0 && l > 0) {
                    mSeatWidth = k;
                    mSeatHeight = l;
                    mSeatLeftOffset = (int) Math.round((double) mSeatWidth / (double) 2.0f);
                    mSeatRightOffset = mSeatLeftOffset;
                    mSpace = getScleSpace();
                    mCanvasWidth = mSeatLeftOffset + mSeatWidth * mXNums + mSeatRightOffset;
                    mCanvasHeight = mSeatHeight * mYNums + mSeatTopOffset;
                    // This is the scroll offset that puts the anchor seat's centre at the view's
                    // horizontal centre. For example, with left offset 25, width 50, column 10 and
                    // a 400 px view: 25 + 500 - 200 + 25 = 350. The vertical formula adds a full
                    // seat height, which puts the seat's bottom edge at the view's centre.
                    int offsetX = mSeatLeftOffset + mSeatWidth * i
                            - getMeasuredWidth() / 2 + mSeatWidth / 2;
                    int offsetY = mSeatTopOffset + mSeatHeight * j
                            - getMeasuredHeight() / 2 + mSeatHeight;

                    mPointX = -offsetX;
                    mOffsetWidth = offsetX;
                    mPointY = -offsetY;
                    mOffsetHeight = offsetY;

                    // The clamp keeps the scroll offset within 0 to canvas width minus view width.
                    // A canvas narrower than the view is pinned at 0. mPointX always ends as the
                    // negative of mOffsetWidth.
                    if (mOffsetWidth < 0) {
                        mOffsetWidth = 0;
                        mPointX = 0.0F;
                    } else if (mOffsetWidth + getMeasuredWidth() > mCanvasWidth) {
                        if (mCanvasWidth < getMeasuredWidth()) {
                            mOffsetWidth = 0;
                            mPointX = 0.0F;
                        } else {
                            mOffsetWidth = mCanvasWidth - getMeasuredWidth();
                            mPointX = getMeasuredWidth() - mCanvasWidth;
                        }
                    }

                    if (mOffsetHeight < 0) {
                        mOffsetHeight = 0;
                        mPointY = 0.0F;
                    } else if (mOffsetHeight + getMeasuredHeight() > mCanvasHeight) {
                        if (mCanvasHeight < getMeasuredHeight()) {
                            mOffsetHeight = 0;
                            mPointY = 0.0F;
                        } else {
                            mOffsetHeight = mCanvasHeight - getMeasuredHeight();
                            mPointY = getMeasuredHeight() - mCanvasHeight;
                        }
                    }
                }
                invalidate();
            }
        }
    }

    private float getDistance(MotionEvent motionevent) {
        if (PatchProxy.isSupport(new Object[]{motionevent}, this, changeQuickRedirect, false, "a398a3546aea8edcbf3b274a7de84e82", 4611686018427387904L, new Class[]{MotionEvent.class},
                Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{motionevent}, this, changeQuickRedirect, false, "a398a3546aea8edcbf3b274a7de84e82", new Class[]{MotionEvent.class}, Float.TYPE)).floatValue();
        } else {
            float dx = motionevent.getX(0) - motionevent.getX(1);
            float dy = motionevent.getY(0) - motionevent.getY(1);
            // This is the Euclidean distance between the first two pointers; the caller needs at
            // least two pointers.
            return (float) Math.sqrt(dx * dx + dy * dy);
        }
    }

    public static int floor(double d) {
        if (PatchProxy.isSupport(new Object[]{new Double(d)}, null, changeQuickRedirect, true, "d8f75d798a3ab657efbf453478cfa0ee", 4611686018427387904L, new Class[]{Double.TYPE},
                Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Double(d)}, null, changeQuickRedirect, true, "d8f75d798a3ab657efbf453478cfa0ee", new Class[]{Double.TYPE}, Integer.TYPE)).intValue();
        } else {
            // Values within RC_EPS of an integer snap to it before flooring. For example,
            // floor(2.9999996) is 3, while floor(2.5) is 2.
            return (int) Math.floor(Math.abs(d - (double) Math.round(d)) >= RC_EPS ? d : Math.round(d));
        }
    }

    public static int ceil(double d) {
        if (PatchProxy.isSupport(new Object[]{new Double(d)}, null, changeQuickRedirect, true, "48cc75006500fab96a1d75f243fcf980", 4611686018427387904L, new Class[]{Double.TYPE},
                Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Double(d)}, null, changeQuickRedirect, true, "48cc75006500fab96a1d75f243fcf980", new Class[]{Double.TYPE}, Integer.TYPE)).intValue();
        } else {
            // This uses the same snapping before ceiling. For example, ceil(2.0000004) is 2
            // instead of 3.
            return (int) Math.ceil(Math.abs(d - (double) Math.round(d)) >= RC_EPS ? d : Math.round(d));
        }
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one, and null disables
     * callbacks.
     */
    public void setOnSeatClickLinstener(OnSeatClickLinstener seatClickLinstener) {
        mOnSeatClickLinstener = seatClickLinstener;
    }

    public static interface OnSeatClickLinstener {

        public boolean onSeatSelected(YPShowSeat seatInfo);

    }


    private YPShowSeat getSeat(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "38a1f29bbd9060ce99299a2778757677", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE},
                YPShowSeat.class)) {
            return (YPShowSeat) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "38a1f29bbd9060ce99299a2778757677", new Class[]{Integer.TYPE, Integer.TYPE}, YPShowSeat.class);
        } else {
            // Seats are assumed to be stored row by row, mXNums per row, so the cell at column x,
            // row y is first looked up at index y * mXNums + x. For example, with 10 columns, x =
            // 3 and y = 2 give index 23. A hit counts only when that entry's pr equals y + 1 and
            // its pc equals x + 1.
            int j = mXNums * y + x;
            YPShowSeat seatInfoTemp = null;
            // The index falls past the end of the list, so some cells are absent from it. The scan
            // walks back from the last entry at most mXNums * mYNums - size steps, and the result
            // stays null if no entry matches.
            if (j >= mSeatInfo.size()) {
                //     不在mSeatInfo中、需要处理
                int iTemp = mXNums * mYNums - mSeatInfo.size();
                int l = mSeatInfo.size();
                for (int i = 1; i <= iTemp; ++i) {
                    if (l - i < 0) {
                        break;
                    }
                    YPShowSeat seatInfo = mSeatInfo.get(l - i);
                    if (seatInfo.pr == y + 1 && seatInfo.pc == x + 1) {
                        seatInfoTemp = seatInfo;
                        break;
                    }
                }
            } else {
                YPShowSeat seatInfo = mSeatInfo.get(j);
                if (seatInfo.pr != y + 1 || seatInfo.pc != x + 1) {
                    // A larger row or a larger column at that index means earlier cells are absent
                    // and the target sits further back. The same bounded backward scan is used,
                    // starting from j - 1. A smaller row and column leaves the result null.
                    if (seatInfo.pr > y + 1 || seatInfo.pc > x + 1) {
                        //    不在mSeatInfo中、需要处理
                        int iTemp = mXNums * mYNums - mSeatInfo.size();
                        int l = j;
                        for (int i = 1; i <= iTemp; ++i) {
                            if (l - i < 0) {
                                break;
                            }
                            seatInfo = mSeatInfo.get(l - i);
                            if (seatInfo.pr == y + 1 && seatInfo.pc == x + 1) {
                                seatInfoTemp = seatInfo;
                                break;
                            }
                        }
                    }
                } else {
                    seatInfoTemp = seatInfo;
                }
            }
            return seatInfoTemp;
        }
    }

    /**
     * 设置座位
     *
     * @param x
     * @param y
     */
    public boolean setSeat(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "382f989c76104950bd8d09353b712475", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE},
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, "382f989c76104950bd8d09353b712475", new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            YPShowSeat showSeat = getSeat(x, y);
            if (showSeat == null) {
                return false;
            }
            // Only checked and normal seats reach the listener and turn on mScrolling. The
            // listener's boolean result is ignored. Locked, sold, damaged and wall cells fall
            // through and only repaint.
            if (DATA_SEAT_CHECKED == showSeat.st) {
                if (null != mOnSeatClickLinstener) {
                    mOnSeatClickLinstener.onSeatSelected(showSeat);
                }
                mScrolling = true;
            } else if (DATA_SEAT_NORMAL == showSeat.st) {
                if (null != mOnSeatClickLinstener) {
                    mOnSeatClickLinstener.onSeatSelected(showSeat);
                }
                mScrolling = true;
            }
            // With mScrolling on, the whole view is redrawn so the thumbnail is painted too.
            // Otherwise only the tapped cell, converted to view coordinates, is invalidated.
            if (mScrolling) {
                invalidate();
            } else {
                invalidate(invalidateRect(x, y));
            }
            // Any tap on a found seat zooms to the maximum seat size when the current height is
            // below it. The view is then re-centred on the tapped cell and clamped, the same way
            // the pinch code does.
            if (mSeatHeight < mMaxSeatHeight) {
                mSeatHeight = mMaxSeatHeight;
                mSeatWidth = mMaxSeatWidth;

                mSeatLeftOffset = (int) Math.round((double) mSeatWidth / (double) 2.0f);
                mSeatRightOffset = mSeatLeftOffset;
                mCanvasWidth = mSeatLeftOffset + mSeatWidth * mXNums + mSeatRightOffset;
                mCanvasHeight = mSeatHeight * mYNums + mSeatTopOffset;
                int offsetX = mSeatLeftOffset + mSeatWidth * x
                        - getMeasuredWidth() / 2 + mSeatWidth / 2;
                int offsetY = mSeatTopOffset + mSeatHeight * y
                        - getMeasuredHeight() / 2 + mSeatHeight;

                mPointX = -offsetX;
                mOffsetWidth = offsetX;
                mPointY = -offsetY;
                mOffsetHeight = offsetY;

                if (mOffsetWidth < 0) {
                    mOffsetWidth = 0;
                    mPointX = 0.0f;
                } else if (mOffsetWidth + getMeasuredWidth() > mCanvasWidth) {
                    if (mCanvasWidth < getMeasuredWidth()) {
                        mOffsetWidth = 0;
                        mPointX = 0.0f;
                    } else {
                        mOffsetWidth = mCanvasWidth - getMeasuredWidth();
                        mPointX = getMeasuredWidth() - mCanvasWidth;
                    }
                }

                if (mOffsetHeight < 0) {
                    mOffsetHeight = 0;
                    mPointY = 0.0f;
                } else if (mOffsetHeight + getMeasuredHeight() > mCanvasHeight) {
                    if (mCanvasHeight < getMeasuredHeight()) {
                        mOffsetHeight = 0;
                        mPointY = 0.0f;
                    } else {
                        mOffsetHeight = mCanvasHeight - getMeasuredHeight();
                        mPointY = getMeasuredHeight() - mCanvasHeight;
                    }
                }

                invalidate();
            }
            // This always returns false, so onSingleTapUp also reports the tap as not consumed.
            return false;
        }

    }
}
