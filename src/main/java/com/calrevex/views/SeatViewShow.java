package com.calrevex.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.fragment.app.Fragment;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.main.fragment.drama.SelectSeatFragment;
import com.calrevex.model.drama.DramaPlayDiscount;
import com.calrevex.model.drama.DramaPlayPrice;
import com.calrevex.model.drama.DramaPlaySeat;
import com.calrevex.model.drama.Price;
import com.calrevex.model.drama.SeatPrice;
import com.calrevex.views.popup.PopupUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoader;
import unnamed.StringUtils;
import unnamed.ScreenUtils;

public class SeatViewShow extends TileViewShow implements
		GestureDetector.OnGestureListener, View.OnTouchListener {
	private static final int ROW_LINE_ROUND = 10;
	private static final int BASE_TEXT_SIZE = 8;
	private static final int SIZE_STEP = 20;
	private static final int MAX_TEXT_SEIZE = 24;
	public static int SEAT_THUMB_NUM = 20;
	public static int ZOOM_MAX_NUM = 60;
	public static final int ZOOM_NUM = 5;
	public static final int SEAT_WIDTH_HEIGHT = 40;
	public static final int ROW_MARGIN = 5;
	public static final int COLUMN_MARGIN = 5;
	public static final int SEAT_INVALID = -1;
	public static final int SEAT_UNLOCK = 0;
	public static final int SEAT_SELECT = 1;
	public static final int SEAT_LOCKED = 2;
	
	public String[] mRowids;
	
	private RowViewShow mRowView;
	private GestureDetector mGestureDetector;
	private Bitmap mDefaultSeat;
	private Bitmap mSelectedSeat;
	private Bitmap mSelectedSeatJian;
	private Bitmap mSelectedSeatTao;
	private Bitmap mCannotSeat;
	private Paint mPaintLocked;
	private float mLineWidth;
	protected float xOffset;
	protected float yOffset;

	private SeatInfo2[][] mSeatInfo;
	private float oldDist = 0;
	private float newDist = 0;

	private int mBaseTextSize = 8;
	private Paint mPaintText;
	private Paint mTextPaint;
	private Paint mLinePaint;
	private String mRowNum;
	private Map<String, Paint> mPaintMap = new HashMap<String, Paint>();
	private List<Price> mListPrice;

	private int mLineHeightStart = 0;
	private int mLineHeightEnd = 0;

	private OnLocationListener mListener;

	private boolean isLoadData = false;
	private float mFontWidth;

	private boolean mHasStart = false;

	/**
	 * i and j are this seat's grid indices in mSeatInfo.
	 */
	public static class Seat {
		public String remark;
		public String row;
		public String column;
		public String seattype;
		public int i;
		public int j;

		public Seat(String rowKey, String columnKey, String seattypeKey, int i,
				int j) {
			this.row = rowKey;
			this.column = columnKey;
			this.seattype = seattypeKey;
			this.i = i;
			this.j = j;
		}

		public boolean equals(Seat pos) {
			return this.row == pos.row && this.column == pos.column
					& this.seattype.equals(pos.seattype);
		}
	}

	public interface OnLocationListener {
		public void onSelectClick(String row, String column);

		public void unSelectClick(String row, String column);
	}

	public SeatViewShow(Context context, Fragment fragment, RowViewShow imageView) {
		super(context);
		init(context, fragment, imageView);
	}

	public SeatViewShow(Context context, AttributeSet attrs, Fragment fragment,
			RowViewShow imageView) {
		super(context, attrs);
		init(context, fragment, imageView);
	}

	public SeatViewShow(Context context, AttributeSet attrs, int defStyle,
			Fragment fragment, RowViewShow imageView) {
		super(context, attrs, defStyle);
		init(context, fragment, imageView);
	}

	class SeatInfo2 {
		/** 行的编号 */
		String rowid;
		/** 座位的行编号 */
		String rownum;
		/** 座位的列编号 */
		String columnnum;
		/** 座位的类型 */
		String seattype;
		/** 当前座位的状态 */
		int curstatus;
		/** 座位的状态 */
		String seatstatus;

		/** 座位的位置 */
		RectF rect = new RectF();

		void setRect(RectF r) {
			rect.set(r);
		}

	}

	class RowLineInfo {
		int mRow;
		// 座位的行标识
		String mRowId;
	}

	private SelectSeatFragment fragment;
	private int size;

	private void init(Context context, Fragment sFragment, RowViewShow imageView) {
		mRowView = imageView;
		mGestureDetector = new GestureDetector(context, this);
		setOnTouchListener(this);
		setLongClickable(false);
		setFocusable(true);
		// The fragment must be a SelectSeatFragment, or this cast throws ClassCastException. The
		// zoom size is shared through its size field.
		this.fragment = (SelectSeatFragment) sFragment;
		size = fragment.size;
		// Large screens use 20 as the base text size instead of BASE_TEXT_SIZE.
		int baseSize = ScreenUtils.isLargeScreen(getContext()) ? 20
				: BASE_TEXT_SIZE;
		mPaintText = new Paint();
		mPaintText.setColor(Color.BLACK);
		mPaintText.setTextAlign(Paint.Align.LEFT);
		mPaintText.setTextSize(baseSize);
		mPaintText.setAntiAlias(true);
		mPaintLocked = new Paint();
		mPaintLocked.setAntiAlias(true);
		mPaintLocked.setColor(getResources().getColor(
				R.color.selected_seat_color));
		mPaintLocked.setStyle(Paint.Style.FILL);
		mPaintLocked.setDither(true);
		mTextPaint = new Paint();
		mTextPaint.setTextSize(MAX_TEXT_SEIZE);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setAntiAlias(true);
		mLinePaint = new Paint();
		mLinePaint.setColor(Color.parseColor("#999999"));
		mLinePaint.setStyle(Paint.Style.FILL);
		mLinePaint.setAntiAlias(true);
	}

	/**
	 * The bitmaps are scaled to the current tile size, so every path that changes it reloads them.
	 */
	public void loadBitmaps() {
		Resources res = getResources();
		mDefaultSeat = loadBitmap(res, R.drawable.icon_seat_artboard,
				xTileSize, yTileSize);
		mSelectedSeat = loadBitmap(res, R.drawable.icon_seat_default, xTileSize,
				yTileSize);
		mSelectedSeatJian = loadBitmap(res, R.drawable.icon_seat_jian,
				xTileSize, yTileSize);
		mSelectedSeatTao = loadBitmap(res, R.drawable.icon_seat_tao, xTileSize,
				yTileSize);
		mCannotSeat = loadBitmap(res, R.drawable.icon_seat_artboard, xTileSize,
				yTileSize);
	}

	public void setRowsAndColumns(int rows, int columns) {
		// The counts are static, so every instance shares them.
		SeatViewShow.mRowCount = rows;
		SeatViewShow.mColCount = columns;
		mSeatInfo = new SeatInfo2[mRowCount][mColCount];
	}

	public void setPriceColor(List<Price> priceList) {
		this.mListPrice = priceList;
		for (Price price : mListPrice) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(price.color);
			paint.setStyle(Paint.Style.FILL);
			paint.setDither(true);
			// Paints are keyed by seattype, and a later price with the same seattype replaces the
			// earlier paint.
			mPaintMap.put(price.seattype, paint);
		}
	}

	public void setSeats(List<DramaPlaySeat> seats) {
		// Row i of the list fills grid row i. Rows past mRowCount and columns past mColCount are
		// dropped, so setRowsAndColumns must run first. onDraw reads every cell, so each row needs
		// at least mColCount entries.
		mRowids = new String[seats.size()];
		for (int i = 0; i < seats.size(); i++) {
			if (i < mRowCount) {
				String rowsdata = seats.get(i).columns;
				if (StringUtils.isNotEmpty(rowsdata)) {
					String[] colArray = rowsdata.split(",");
					int colSize = colArray.length;
					for (int j = 0; j < colSize; j++) {
						if (j < mColCount) {
							// An entry is "status", "status@col@type" or "status@rowid:col@type".
							// For example, "LK@A:12@3" gives SEAT_LOCKED, rowid "A", columnnum
							// "12" and seattype "3".
							String[] dataArray = colArray[j].split("@");
							SeatInfo2 info2 = new SeatInfo2();
							info2.seatstatus = dataArray[0];
							if (info2.seatstatus.equals("ZL"))
								info2.curstatus = SEAT_INVALID;
							else if (info2.seatstatus.equals("LK"))
								info2.curstatus = SEAT_LOCKED;
							else
								info2.curstatus = SEAT_UNLOCK;
							info2.rowid = seats.get(i).rowid;
							info2.rownum = seats.get(i).rownum;
							// Without an '@' the cell keeps the row's rowid, and its columnnum and
							// seattype stay null. With an '@' a third field must be present.
							if (dataArray.length > 1) {
								String[] columnArray = dataArray[1].split(":");
								if (columnArray.length > 1) {
									info2.rowid = columnArray[0];
									info2.columnnum = columnArray[1];
								} else {
									info2.columnnum = dataArray[1];
								}
								info2.seattype = dataArray[2];
							}
							mSeatInfo[i][j] = info2;
						}
					}
				}
			}
		}
	}

	private void loadSeatData() {
		// Tile size must be computed before loadBitmaps, because the bitmaps are scaled to it.
		calSize(width, height);
		loadBitmaps();
		isLoadData = true;
	}

	private Paint obtainPaint(String seattype) {
		return mPaintMap.get(seattype);
	}

	private int DISCOUNT_LIJIAN = 1;
	private int DISCOUNT_TAOPIAO = 2;
	private int DISCOUNT_NULL = 3;

	/**
	 * 功能描述 :判断是立减，淘票还是不打折
	 * 
	 * @param seattype
	 *            座位类型
	 * @return 如果立即为1，淘票为2，不打折为3
	 */
	private int isRetail(String seattype) {
		// The seat price is matched to a play price by priceid, ignoring case. Only a play price
		// with a non-empty discount list counts, and the first discount in that list decides the
		// result.
		for (SeatPrice price : seatPrices) {
			if (price.seattype.equals(seattype)) {
				for (int i = 0; i < mListPlayPriceOri.size(); i++) {
					if (price.priceid
							.equalsIgnoreCase(mListPlayPriceOri.get(i).priceid)) {
						if (null != mListPlayPriceOri.get(i).dispriceList
								&& mListPlayPriceOri.get(i).dispriceList.size() > 0) {
							if (price.isRetail()) {
								for (DramaPlayDiscount d : mListPlayPriceOri
										.get(i).dispriceList) {
									return d.isBook() ? DISCOUNT_LIJIAN
											: DISCOUNT_NULL;
								}
								return DISCOUNT_LIJIAN;
							} else {
								for (DramaPlayDiscount d : mListPlayPriceOri
										.get(i).dispriceList) {
									return d.isBook() ? DISCOUNT_TAOPIAO
											: DISCOUNT_NULL;
								}
								return DISCOUNT_TAOPIAO;
							}
						}
					}
				}
			}
		}
		return DISCOUNT_NULL;
	}

	private List<SeatPrice> seatPrices = new ArrayList<SeatPrice>();

	public void setSeatPrices(List<SeatPrice> seatPrices) {
		// Prices are appended on every call, while setDramaPlayPrices replaces its list.
		this.seatPrices.addAll(seatPrices);
	}

	private List<DramaPlayPrice> mListPlayPriceOri = new ArrayList<DramaPlayPrice>();

	public void setDramaPlayPrices(List<DramaPlayPrice> dramaPlayPrices) {
		mListPlayPriceOri.clear();
		mListPlayPriceOri.addAll(dramaPlayPrices);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mSeatInfo == null)
			return;
		if (!isLoadData) {
			loadSeatData();
		}
		try {
			boolean needScale = false;
			int tmpXTileSize = xTileSize;
			int tmpYTileSize = yTileSize;
			int x = (int) xOffset + tmpXTileSize * mColCount;
			int y = (int) yOffset + tmpYTileSize * mRowCount;

			int maxBitmapWidth = getMaximumBitmapWidth(canvas);
			int maxBitmapHeight = getMaximumBitmapHeight(canvas);
			// Tiles shrink only when the grid would exceed half the canvas's maximum bitmap size
			// in either direction. They become square and sized to fit both halves. For example,
			// half-limits of 2048x2048 with 30 columns and 20 rows give min(68, 102) = 68 px per
			// tile.
			if (x > maxBitmapWidth / 2 || y > maxBitmapHeight / 2) {
				int quaterWidth = maxBitmapWidth / 2;
				int quaterHeight = maxBitmapHeight / 2;
				needScale = true;
				int widthTileSize = quaterWidth / mColCount;
				int heightTileSize = quaterHeight / mRowCount;
				tmpXTileSize = widthTileSize < heightTileSize ? widthTileSize
						: heightTileSize;
				tmpYTileSize = tmpXTileSize;
				x = (int) xOffset + tmpXTileSize * mColCount;
				y = (int) yOffset + tmpYTileSize * mRowCount;
			}
			// The overview bitmap is built only while mScaleBitmap is null. recycle() nulls it, so
			// the next draw rebuilds it at the current tile size.
			if ((null != mScaleBitmap))
				;
			else {
				int scaleTmpXTileSize = tmpXTileSize;
				mScaleBitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_4444);
				Canvas scaleCanvas = new Canvas(mScaleBitmap);
				for (int i = 0; i < SeatViewShow.mRowCount; i++) {
					for (int j = 0; j < SeatViewShow.mColCount; j++) {
						final SeatInfo2 info2 = mSeatInfo[i][j];
						if (needScale) {
							drawScaleSeat(info2, scaleCanvas, scaleTmpXTileSize, i, j);
						} else {
							drawSeat(info2, scaleCanvas, i, j);
						}
					}
				}
			}
			int maxRowLength = 1;
			String currentRowId = "";
			mLineInfos.clear();
			// Each frame redraws every seat onto the real canvas, which also refreshes each cell's
			// hit rect. A row whose cells are all SEAT_INVALID gets no row label.
			for (int i = 0; i < SeatViewShow.mRowCount; i++) {
				int invalidSeat = 0;
				for (int j = 0; j < SeatViewShow.mColCount; j++) {
					final SeatInfo2 info2 = mSeatInfo[i][j];
					if (info2.curstatus == SEAT_INVALID) {
						invalidSeat++;
					}
					mRowNum = info2.rowid;
					drawSeat(info2, canvas, i, j);
				}
				if (invalidSeat != SeatViewShow.mColCount) {
					mLineInfo = new RowLineInfo();
					mLineInfo.mRow = i;
					mLineInfo.mRowId = mRowNum;
					// Only a row id longer than any seen before replaces currentRowId, so ties
					// keep the earlier row. Its text width sets the label column width.
					if (mLineInfo.mRowId.length() > maxRowLength) {
						maxRowLength = mLineInfo.mRowId.length();
						currentRowId = mLineInfo.mRowId;
					}
					mLineInfos.add(mLineInfo);
					// The first labelled row fixes the top of the label line until mHasStart is
					// reset. Each later labelled row moves the bottom down to its own lower edge.
					// The zoom paths clear both flags so the span is recomputed at the new tile
					// size.
					if (!(mLineHeightStart != 0 || mHasStart)) {
						mLineHeightStart = (int) (yOffset + i * yTileSize);
						mHasStart = true;
					} else {
						mLineHeightEnd = (int) (yOffset + (i + 1) * yTileSize);
					}
				}
			}
			mFontWidth = mTextPaint.measureText(currentRowId);
			mLineWidth = mFontWidth;
			mRowView.setParam(mLineInfos, mLineHeightStart, mLineWidth,
					mLineHeightEnd, yOffset, yTileSize, mLinePaint,
					mTextPaint);
			// The label view is as tall as the grid at the current seat size.
			LinearLayout.LayoutParams mls = new LinearLayout.LayoutParams((int) mLineWidth,
					mRowCount * size);
			mRowView.setLayoutParams(mls);
			mRowView.invalidate();
			LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout lls = (LinearLayout) mRowView.getParent();
			lls.setLayoutParams(lps);
			lls.requestLayout();

			// The listener receives the full-size content extent, not the overview size.
			if ((null != mDrawListener))
				mDrawListener.onComplete((int) xOffset + xTileSize
						* mColCount, (int) yOffset + yTileSize * mRowCount);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			ImageLoader.getInstance(CalrevexApp.getAppContext()).getMemoryCache().clear();
			System.gc();
		}
	}

	private void drawScaleSeat(final SeatInfo2 info2, Canvas canvas,
			int tmpXTileSize, int i, int j) {
		RectF localRectF = new RectF();
		// Overview tiles are square, so both axes use the x tile size.
		localRectF.left = 0 + xOffset + tmpXTileSize * j + mLineWidth;
		localRectF.top = yOffset + tmpXTileSize * i;
		localRectF.right = xOffset + tmpXTileSize * (j + 1);
		localRectF.bottom = yOffset + tmpXTileSize * (i + 1);
		if (info2.curstatus == SEAT_SELECT) {
			canvas.drawRect(localRectF, obtainPaint(info2.seattype));
			if (isRetail(info2.seattype) == DISCOUNT_LIJIAN) {
				canvas.drawBitmap(mSelectedSeatJian, localRectF.left,
						localRectF.top, null);
			} else if (isRetail(info2.seattype) == DISCOUNT_TAOPIAO) {
				canvas.drawBitmap(mSelectedSeatTao, localRectF.left,
						localRectF.top, null);
			} else {
				canvas.drawBitmap(mSelectedSeat, localRectF.left,
						localRectF.top, null);
			}
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.parseColor("#ffffff"));
			paint.setStyle(Paint.Style.FILL);
			paint.setDither(true);
		} else if (info2.curstatus == SEAT_LOCKED) {
			canvas.drawRect(localRectF, mPaintLocked);
			canvas.drawBitmap(mCannotSeat, localRectF.left, localRectF.top, null);
		} else if (info2.curstatus == SEAT_UNLOCK) {
			canvas.drawRect(localRectF, obtainPaint(info2.seattype));
			canvas.drawBitmap(mDefaultSeat, localRectF.left, localRectF.top,
					null);
		}
	}

	private void drawSeat(final SeatInfo2 info2, Canvas canvas, int i, int j) {
		// 画正的
		RectF localRectF = new RectF();
		localRectF.left = 0 + xOffset + xTileSize * j;
		localRectF.top = yOffset + yTileSize * i;
		localRectF.right = localRectF.left + xTileSize;
		localRectF.bottom = localRectF.top + yTileSize;
		// The stored rect is what onSingleTapUp hit-tests against. drawScaleSeat does not update
		// it.
		info2.setRect(localRectF);
		if (info2.curstatus == SEAT_SELECT) {
			canvas.drawRect(localRectF, obtainPaint(info2.seattype));
			if (isRetail(info2.seattype) == DISCOUNT_LIJIAN) {
				canvas.drawBitmap(mSelectedSeatJian, localRectF.left,
						localRectF.top, null);
			} else if (isRetail(info2.seattype) == DISCOUNT_TAOPIAO) {
				canvas.drawBitmap(mSelectedSeatTao, localRectF.left,
						localRectF.top, null);
			} else {
				canvas.drawBitmap(mSelectedSeat, localRectF.left,
						localRectF.top, null);
			}
		} else if (info2.curstatus == SEAT_LOCKED) {
			canvas.drawRect(localRectF, mPaintLocked);
			canvas.drawBitmap(mCannotSeat, localRectF.left, localRectF.top, null);
		} else if (info2.curstatus == SEAT_UNLOCK) {
			canvas.drawRect(localRectF, obtainPaint(info2.seattype));
			canvas.drawBitmap(mDefaultSeat, localRectF.left, localRectF.top,
					null);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true keeps the detector tracking the gesture so onSingleTapUp can fire.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		final float x = e.getX();
		final float y = e.getY();
		// While the map is at thumbnail size, a tap only zooms to SEAT_WIDTH_HEIGHT and scrolls
		// toward the tapped point. Seats can be picked only at a larger size.
		if (size != SEAT_THUMB_NUM && fragment.size != SEAT_THUMB_NUM) {
			if (mListSeat.size() <= maxSeat) {
				for (int i = 0; i < SeatViewShow.mRowCount; i++) {
					for (int j = 0; j < SeatViewShow.mColCount; j++) {
						if (i >= mSeatInfo.length)
							continue;
						if (j >= mSeatInfo[i].length)
							continue;
						// The hit test uses the rects stored by drawSeat during the last onDraw.
						if (mSeatInfo[i][j].rect.contains(x, y)) {
							if (mSeatInfo[i][j].curstatus == SEAT_UNLOCK) {
								if (!checkValid(mSeatInfo[i][j]))
									break;
								mSeatInfo[i][j].curstatus = SEAT_SELECT;
								addSeat(mSeatInfo[i][j].rowid,
										mSeatInfo[i][j].columnnum,
										mSeatInfo[i][j].seattype, i, j);
								mSelectedListener.onSelected();
								if (mListener != null) {
									mListener
											.onSelectClick(mSeatInfo[i][j].rowid,
													mSeatInfo[i][j].columnnum);
								}
							} else if (mSeatInfo[i][j].curstatus == SEAT_SELECT) {
								mSeatInfo[i][j].curstatus = SEAT_UNLOCK;
								removeSeat(mSeatInfo[i][j].rowid,
										mSeatInfo[i][j].columnnum);
								mSelectedListener.onUnSelected(true);
								if (mListener != null) {
									mListener.unSelectClick(mSeatInfo[i][j].rowid,
											mSeatInfo[i][j].columnnum);
								}
							}
							invalidate();
							// This break leaves only the column loop, so later rows are still
							// scanned.
							break;
						}
					}
				}
			} else {
				PopupUtils.showDialog(getContext(), "每次最多可选" + maxSeat + "个座位",
						null);
			}
		} else {
			// 此时为小图的样式，将其变为大图
			size = SEAT_WIDTH_HEIGHT;
			fragment.size = SEAT_WIDTH_HEIGHT;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					mColCount * size, mRowCount
							* size);
			setLayoutParams(layoutParams);
			// This matches the pinch formula at size 40: 8 * 40 / 20 = 16.
			mTextPaint.setTextSize(2 * mBaseTextSize);
			mLineWidth = 2 * mFontWidth;
			mLineHeightStart = 0;
			mHasStart = false;
			calSize(mColCount * size,
					mRowCount * size);
			loadBitmaps();
			invalidate();
			// The scrolls are posted so they run after the new layout size has been applied.
			fragment.mScrollView.post(new Runnable() {
				@Override
				public void run() {
					fragment.mScrollView.scrollTo((int) x, (int) y);
				}
			});
			fragment.mHorizontalScrollView.post(new Runnable() {
				@Override
				public void run() {
					fragment.mHorizontalScrollView.scrollTo((int) x, (int) y);
				}
			});
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return mGestureDetector.onTouchEvent(e);
	}

	private void addSeat(String row, String column, String seattype, int i,
			int j) {
		mListSeat.add(new Seat(row, column, seattype, i, j));
	}

	private void removeSeat(String row, String column) {
		for (int i = 0; i < mListSeat.size(); i++) {
			Seat pos = mListSeat.get(i);
			if (pos.column.equals(column) && pos.row.equals(row))
				mListSeat.remove(pos);
		}
	}

	public void clearSeat() {
		mListSeat.clear();
		for (int i = 0; i < mRowCount; i++) {
			for (int j = 0; j < mColCount; j++) {
				if (mSeatInfo[i][j].curstatus == SEAT_SELECT) {
					mSeatInfo[i][j].curstatus = SEAT_UNLOCK;
				}
			}
		}
		invalidate();
	}

	private List<Seat> mListSeat = new ArrayList<Seat>();
	private RowLineInfo mLineInfo;
	private List<RowLineInfo> mLineInfos = new ArrayList<RowLineInfo>();
	private Rect bounds = new Rect();
	private ISelectedSeatListener mSelectedListener;
	private int maxSeat;

	public void setLocationListener(OnLocationListener listener) {
		this.mListener = listener;
	}

	public boolean multiTouch(MotionEvent event) {
		if (event.getPointerCount() == 2) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
				// 多点触摸
				float x1 = event.getX(0);
				float y1 = event.getY(0);
				float x2 = event.getX(1);
				float y2 = event.getY(1);
				oldDist = spacing(event);
				break;
			case MotionEvent.ACTION_MOVE:
				x1 = event.getX(0);
				y1 = event.getY(0);
				x2 = event.getX(1);
				y2 = event.getY(1);
				newDist = spacing(event);
				if (newDist != oldDist) {
					// size is an int, so the float step is truncated. Spreading the fingers by 60
					// px adds 10, while a change under 6 px adds nothing even though oldDist still
					// moves.
					size += (newDist - oldDist) / 6.0F;
					oldDist = newDist;
					// The size is clamped to SEAT_THUMB_NUM..ZOOM_MAX_NUM, which is 20..60 at the
					// initial values.
					if (size >= ZOOM_MAX_NUM) {
						size = ZOOM_MAX_NUM;
					} else if (size <= SEAT_THUMB_NUM) {
						size = SEAT_THUMB_NUM;
					}
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							mColCount * size, mRowCount
									* size);
					setLayoutParams(layoutParams);
					calSize(mColCount * size,
							mRowCount * size);
					// Label width and text size scale with size / SIZE_STEP, so at size 20 they
					// equal the base values.
					mLineWidth = (mFontWidth * size) / SIZE_STEP;
					mLineHeightStart = 0;
					mHasStart = false;
					mTextPaint.setTextSize(mBaseTextSize * size
							/ SIZE_STEP);
					loadBitmaps();
					invalidate();
					fragment.size = size;
				}
				break;
			default:
				break;
			}

			// Two-pointer events are consumed here. Because the touch listener runs before
			// onTouchEvent, the gesture detector never sees them.
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return multiTouch(event);
	}

	public float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * 功能描述 : 选择座位的个数改变，接口跳转
	 * 
	 * @param i
	 *            行索引
	 * @param j
	 *            列索引
	 */
	public void removeSeat(int i, int j) {
		mSeatInfo[i][j].curstatus = SEAT_UNLOCK;
		removeSeat(mSeatInfo[i][j].rowid, mSeatInfo[i][j].columnnum);
		// false marks a removal that did not come from a tap on the map, unlike the tap path.
		mSelectedListener.onUnSelected(false);
		invalidate();
	}

	/**
	 * 功能描述 : 获取选择的座位的集合
	 * 
	 * @return List<Seat>
	 */
	public List<Seat> getSelectedSeat() {
		return mListSeat;
	}

	public void setSelectedSeatListener(ISelectedSeatListener listener) {
		this.mSelectedListener = listener;
	}

	public interface ISelectedSeatListener {
		public void onSelected();

		public void onUnSelected(boolean isTap);
	}

	@Override
	public Bitmap getScaleBitmap() {
		return mScaleBitmap;
	}

	public void setMaxSeat(int maxSeat) {
		this.maxSeat = maxSeat;
	}

	/**
	 * Public tickets (flag "C") and other tickets cannot be mixed. Public tickets must also share
	 * one seattype and stay within that price's maxbuy, and every selection stays within maxSeat.
	 */
	private boolean checkValid(SeatInfo2 info2) {
		for (Seat seat : mListSeat) {
			if (isPublicTicket(seat.seattype)) {
				if (!isPublicTicket(info2.seattype)) {
					PopupUtils.showDialog(getContext(), "您已经选择了公益票，不能选择非公益票",
							null);
					return false;
				}
			} else {
				if (isPublicTicket(info2.seattype)) {
					PopupUtils.showDialog(getContext(), "您已经选择了非公益票，不能选择公益票",
							null);
					return false;
				}
			}
		}
		if (isPublicTicket(info2.seattype)) {
			for (Seat seat : mListSeat) {
				if (!seat.seattype.equals(info2.seattype)) {
					PopupUtils.showDialog(getContext(), "您只能选择同价格的公益票", null);
					return false;
				}
			}
		}
		if (isPublicTicket(info2.seattype)
				&& mListSeat.size() == getPublicTicketMaxBuy(info2.seattype)) {
			PopupUtils.showDialog(
					getContext(),
					"每次最多可选" + getPublicTicketMaxBuy(info2.seattype) + "张公益票",
					null);
			return false;
		}
		if (mListSeat.size() == maxSeat) {
			PopupUtils.showDialog(getContext(), "每次最多可选" + maxSeat + "个座位",
					null);
			return false;
		}
		return true;
	}

	public int getPublicTicketMaxBuy(String seattype) {
		for (Price price : mListPrice) {
			if (price.seattype.equals(seattype)) {
				// A maxbuy that is not numeric throws NumberFormatException. With no matching
				// seattype the limit is 0.
				return Integer.valueOf(price.maxbuy);
			}
		}
		return 0;
	}

	private boolean isPublicTicket(String seattype) {
		for (Price price : mListPrice) {
			if (price.seattype.equals(seattype) && price.flag.equals("C")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void recycle() {
		try {
			// Nulling the bitmap makes the next onDraw build a fresh one.
			if (mScaleBitmap != null && !mScaleBitmap.isRecycled()) {
				mScaleBitmap.recycle();
				mScaleBitmap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
