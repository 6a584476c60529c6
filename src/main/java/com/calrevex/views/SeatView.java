package com.calrevex.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.activity.movie.Coordinate;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.model.Seat;
import com.calrevex.model.json.ThemeData;
import com.zalnovan.cinema.model.YPCinemaRowSeat;
import com.zalnovan.cinema.model.YPCinemaSeatDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.AppConstants;
import com.calrevex.util.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import android.view.View.OnTouchListener;

/**
 * Seat grid view. Each mColumns cell holds a state code: 0 no seat, 1 free, 2 selected, 3
 * unavailable, 4/5 free lover left/right half, 6/7 selected lover left/right half, 8/9 sold lover
 * left/right half.
 */
public class SeatView extends TileView implements GestureDetector.OnGestureListener, OnTouchListener {

	protected List<YPCinemaRowSeat> seatInfo;

	private boolean isLoadData = false;
	private float oldDist = 0;
	private float newDist = 0;
	private boolean selectable = true;
	public int maxSeat;

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void updateTitleSeat() {
		if (styleSeats != null) {
			Bitmap selectBitmap = null;
			if (selectPic != null && !selectPic.isEmpty() && selectPic.get(0) != null && !TextUtils.isEmpty(selectPic.get(0).icon)) {
				ImageLoader imageLoader = ImageLoader.getInstance(getContext());
				selectBitmap = imageLoader.getBitmap(selectPic.get(0).icon);
			}
			if (selectBitmap != null) {
				// Legend icons are scaled to the current tile size, so this has to run after init
				// has set tileSize.
				Bitmap rebitmap = reSizeBitmap(selectBitmap, 2, tileSize, tileSize);
				selectSeatActivity.setTitleSeatSelect(rebitmap);
			}
			Bitmap unavailBitmap = null;
			if (!TextUtils.isEmpty(soldPic)) {
				ImageLoader imageLoader1 = ImageLoader.getInstance(getContext());
				unavailBitmap = imageLoader1.getBitmap(soldPic);
			}
			if (unavailBitmap != null) {
				Bitmap rebitmap = reSizeBitmap(unavailBitmap, 2, tileSize, tileSize);
				selectSeatActivity.setTitleSeatUnavail(rebitmap);
			}
			StyleSeats styleSeats1 = null;
			StyleSeats styleSeats2 = null;
			if (seatMap != null) {
				ThemeData themeData = seatMap.getTheme(0);
				ThemeData themeData1 = seatMap.getTheme(1);
				if (themeData != null) {
					styleSeats1 = mByThemeId.get(themeData.themeid);
				}
				if (themeData1 != null) {
					styleSeats2 = mByThemeId.get(themeData1.themeid);
				}
			}
			// The themed bitmap replaces the sold icon set above. If it is not ready yet, the
			// callback applies it once it loads.
			if (styleSeats1 != null) {
				Bitmap unavtempBitmap = styleSeats1.getBitmap(3, new BitmapRequest() {

					@Override
					public void loaded(int pos, StyleSeatInfo si) {
						if (si.bitmap != null) {
							selectSeatActivity.setTitleSeatUnavail(reSizeBitmap(si.bitmap, 2, tileSize, tileSize));
						}
					}
				});
				if (unavtempBitmap != null) {
					selectSeatActivity.setTitleSeatUnavail(reSizeBitmap(unavtempBitmap, 2, tileSize, tileSize));
				}
			}
			// The second theme feeds the second legend entry, not the first.
			if (styleSeats2 != null) {
				Bitmap unavtempBitmap = styleSeats2.getBitmap(3, new BitmapRequest() {

					@Override
					public void loaded(int pos, StyleSeatInfo si) {
						if (si.bitmap != null) {
							selectSeatActivity.setTitleSeatUnavailAnother(reSizeBitmap(si.bitmap, 2, tileSize, tileSize));
						}
					}
				});
				if (unavtempBitmap != null) {
					selectSeatActivity.setTitleSeatUnavailAnother(reSizeBitmap(unavtempBitmap, 2, tileSize, tileSize));
				}
			}
		}
	}

	/**
	 * Reallocates every per-cell array and drops earlier contents, so it must run before
	 * setColumnData and loadSeatData.
	 */
	public void setRowsAndColumns(int rows, int cols) {
		this.mRows = rows;
		this.mCols = cols;
		mColumns = new int[mRows][mCols];
		mStrColumns = new String[mRows][mCols];
		mSeatNo = new String[mRows][mCols];
	}

	public void setRowids(List<YPCinemaRowSeat> rows) {
		mRowids = new String[rows.size()];
		rowIdIndexMap = new HashMap<String, Integer>();
		for (int i=0; i<rows.size(); i++) {
			mRowids[i] = rows.get(i).desc;
			// If two rows share the same desc, the later index wins.
			rowIdIndexMap.put(rows.get(i).desc, i);
		}
	}

	private HashMap<String, Integer> rowIdIndexMap;
	public int getRowId(String rowId) {
		// An unknown id gets null from the map, and unboxing that null throws
		// NullPointerException.
		return rowIdIndexMap.get(rowId);
	}

	public void setColumnData(List<YPCinemaRowSeat> seats) {
		// The reference is kept even for null or empty input. In that case the grids are left as
		// they were and mLoverSeats is not allocated.
		seatInfo = seats;
		if (seats == null || seats.isEmpty()) return;
		mLoverSeats = new int[mRows][mCols];

		// Rows past mRows and details past mCols are ignored. Cells that no detail reaches keep a
		// null tag.
		for (int i=0; i<seats.size() && i < mRows; i++) {
			YPCinemaRowSeat rowSeat = seats.get(i);
			if (rowSeat == null || rowSeat.details == null || rowSeat.details.isEmpty()) {
				continue;
			}
			List<YPCinemaSeatDetail> details = rowSeat.details;
			int size = details.size();
			for (int j=0; j<size && j<mCols; j++) {
				YPCinemaSeatDetail detail = details.get(j);
				if (detail == null) {
					continue;
				}
				// Any negative value marks a gap ("ZL", code 0) and any positive value marks the
				// seat as taken ("LK", code 3). Only 0 reaches the seat branch below.
				if (detail.available < 0) {
					mStrColumns[i][j] = "ZL";
					mSeatNo[i][j] = detail.n;
				} else if (detail.available > 0) {
					mStrColumns[i][j] = "LK";
					mSeatNo[i][j] = detail.n;
				} else {
					if (detail.loveInd == 0) {
						if (detail.available == 1) {
							mStrColumns[i][j] = "LK";
						} else {
							mStrColumns[i][j] = "A";
						}
					} else if (1 == detail.loveInd) {
						mStrColumns[i][j] = "lover";
						if (detail.available == 1) {
							mLoverSeats[i][j] = -1;
						} else {
							mLoverSeats[i][j] = 1;
						}
					} else if (2 == detail.loveInd) {
						mStrColumns[i][j] = "lover";
						if (detail.available == 1) {
							mLoverSeats[i][j] = -2;
						} else {
							mLoverSeats[i][j] = 2;
						}
					}
					mSeatNo[i][j] = detail.n;
				}
			}
		}
	}

	public void loadSeatData() {
		//	init seat data map
		for (int i = 0; i < mStrColumns.length; i++) {
			for (int j = 0; j < mStrColumns[i].length; j++) {
				if (mStrColumns[i][j] == null || "ZL".equals(mStrColumns[i][j]) || "O".equalsIgnoreCase(mStrColumns[i][j])) {
					mColumns[i][j] = 0;
				} else if ("LK".equals(mStrColumns[i][j]) || "W".equals(mStrColumns[i][j]) || "S".equals(mStrColumns[i][j])) {
					mColumns[i][j] = 3;
				} else if ("lover".equals(mStrColumns[i][j])) {
					switch (mLoverSeats[i][j]) {
						case 1: // 可选的情侣座左侧
							mColumns[i][j] = 4;
							break;
						case -1: // 已售的左侧座位
							mColumns[i][j] = 8;
							break;
						case 2: // 可选的情侣座右侧
							mColumns[i][j] = 5;
							break;
						case -2: // 已售的右侧座位
							mColumns[i][j] = 9;
							break;
					}
				} else// 未选，未售
				{
					mColumns[i][j] = 1;
				}
			}
		}
		
		// Order matters here. Layout params and size come first, and init runs before the legend
		// and the mini map copy the grid.
		resetLayoutParams();
		calSize(getWidth(), getHeight());
		initStyleSeats();
		init();

		updateTitleSeat();
		scaleView.copyData(this);
		// The mini map is a third of the screen wide and keeps the grid's aspect ratio. For
		// example, a 1080 px screen with 10 rows and 20 columns gives w 360 and h 180 + 20 = 200.
		int w = ScreenUtils.getScreenWidth(getContext()) / 3;
		int h;
		if (mCols > 0) {
			h = mRows * w / mCols;
		} else {
			h = minLayoutHeight() / 3;
		}
		h += 20;
		scaleView.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
		scaleView.calSize(w, h);
		scaleView.initStyleSeats();
		scaleView.init();
		// Set before invalidate so the redraw does not load the data a second time.
		isLoadData = true;
		invalidate();

		// Restoring earlier selections writes codes 2/6/7, so it must come after the grid codes
		// are built.
		initLastSeat();
		initCacheSeat();
	}

	private View calrevexLabelTV;
	public int mScaleX = 10;
	public int mScaleY = 10;
	public void resetLayoutParams() {
		bottomHeight = activity.getBottomLayoutHeight();
		int h;
		// A short grid is stretched to the minimum height. A taller grid also reserves the bottom
		// layout plus 25dp, and the label is pulled up by the same amount so it overlaps that
		// space.
		if (mRows * size < minLayoutHeight()) {
			h = minLayoutHeight();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) calrevexLabelTV.getLayoutParams();
			layoutParams.topMargin = 0;
		} else {
			h = mRows * size + activity.getBottomLayoutHeight() + ToastUtils.dp2px(getContext(), 25);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) calrevexLabelTV.getLayoutParams();
			layoutParams.topMargin = -activity.getBottomLayoutHeight() - ToastUtils.dp2px(getContext(), 25);
		}
		int w;
		if (mCols * size < minLayoutWidth()) {
			w = minLayoutWidth();
		} else {
			w = mCols * size;
		}
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(w, h);
		this.setLayoutParams(pa);
	}

	private int bottomHeight = 0;
	public int minLayoutWidth() {
		// Screen width minus the row label column and 22dp.
		return ScreenUtils.getScreenWidth(getContext()) - rowView.getWidth() - ToastUtils.dp2px(getContext(), 22);
	}

	public int minLayoutHeight() {
		return activity.getHVScrollViewHeight() - activity.getBottomLayoutHeight() - ToastUtils.dp2px(getContext(), 45);
	}

	public SeatView(Context context, RowView rowView, SeatScaleView scaleView, View calrevexLabelTV) {
		super(context);
		selectSeatActivity = (SelectSeatActivity) context;
		mGestureDetector = new GestureDetector(context, this);
		setFocusable(true);
		setOnTouchListener(this);

		setLongClickable(false);

		this.rowView = rowView;
		this.scaleView = scaleView;
		activity = (SelectSeatActivity) context;
		size = activity.size;
		this.calrevexLabelTV = calrevexLabelTV;
	}

	private int size;
	private RowView rowView;
	private GestureDetector mGestureDetector;
    private SelectSeatActivity activity;

	private IBtnStateListener mListener;

	@Override
	protected void onDraw(Canvas canvas) {
		// Loading waits for the first draw, because calSize reads getWidth and getHeight, which
		// are only set after layout.
		if (isLoadData == false) {
			loadSeatData();
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for two-finger events keeps them from reaching onTouchEvent.
		// Single-finger events return false and go to the gesture detector.
		return multiTouch(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		final float pointX = event.getX();
		final float pointY = event.getY();
		List<Seat> seats;
		// At the smallest zoom a tap only zooms to size 40 and selects nothing.
		if (this.size == AppConstants.SEAT_SIZE_MIN || activity.size == AppConstants.SEAT_SIZE_MIN) // 最小
		{
			size = 40;
			activity.size = size;
			resetLayoutParams();
			calSize(mCols * size, mRows * size);
			init();

			LinearLayout.LayoutParams info = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRows * size);
			rowView.rowHeight = size;
			rowView.setLayoutParams(info);
			invalidate();
			rowView.invalidate();
			if (scaleView.getVisibility() == VISIBLE) {
				scaleView.copyData(this);
				scaleView.invalidate();
			}

			// 页面大小改变后，滚动到点击位置
			activity.seatScroll.post(new Runnable() {

				@Override
				public void run() {
					activity.seatScroll.scrollTo((int) pointX, (int) pointY);
				}
			});
			activity.hScroll.post(new Runnable() {

				@Override
				public void run() {
					activity.hScroll.scrollTo((int) pointX, (int) pointY);
				}
			});
			return false;
		}
		if (coordinates.size() > maxSeat) {
			return false;
		}
		if (selectable == false) {
			if (mListener != null) {
				mListener.showLogin();
			}
			return false;
		}
		// Guards the divisions below.
		if (tileSize == 0) {
			return false;
		}
		// The int cast truncates toward zero. A tap up to one tile left of the grid (for example
		// -5 px) therefore maps to column 0, not -1.
		final int col = (int) (pointX - xOffset) / tileSize;
		final int row = (int) (pointY - yOffset) / tileSize;

		if (col >= mCols || row >= mRows || col < 0 || row < 0) {
			// Tap outside the seat grid
			return false;
		}

		if (mColumns[row][col] == 1) {// Available
			if (coordinates.size() == maxSeat) {
				buildAlertDialog();
				return false;
			}
			mColumns[row][col] = 2;
			// Update
			invalidate();
			if (scaleView.getVisibility() == View.VISIBLE) {
				scaleView.copyData(this);
				scaleView.invalidate();
			}

			coordinates.add(new Coordinate(col, row));
			// Marks the model detail as held (available = 4).
			addCoordinate(new Coordinate(col, row));

			seats = new ArrayList<Seat>();
			for (int i = 0; i < coordinates.size(); i++) {
				Coordinate c = coordinates.get(i);
				StringBuilder sb = new StringBuilder();
				sb.append(mRowids[c.y]).append("排").append(mSeatNo[c.y][c.x]).append("座");
				Seat s = new Seat();
				s.coord = c;
				s.des = sb.toString();
				seats.add(s);
			}

			if (mListener != null) {
				mListener.selected(seats);
			}
		} else if (mColumns[row][col] == 2) {// Selected
			mColumns[row][col] = 1;
			invalidate();// Update
			if (scaleView.getVisibility() == VISIBLE) {
				scaleView.copyData(this);
				scaleView.invalidate();
			}
			for (int i = 0; i < coordinates.size(); i++) {
				Coordinate c = coordinates.get(i);
				if (c.x == col && c.y == row) {
					// removeCoordinate reads the entry at i, so it must run before the entry is
					// removed from the list.
					removeCoordinate(i);
					coordinates.remove(c);
				}
			}

			seats = new ArrayList<Seat>();
			for (int i = 0; i < coordinates.size(); i++) {
				Coordinate c = coordinates.get(i);
				StringBuilder sb = new StringBuilder();
				sb.append(mRowids[c.y]).append("排").append(mSeatNo[c.y][c.x]).append("座");
				Seat s = new Seat();
				s.coord = c;
				s.des = sb.toString();
				seats.add(s);
			}

			if (mListener != null) {
				mListener.selected(seats);
				if (coordinates.size() == 0) {
					mListener.setOff();
				}
			}
		} else if (mColumns[row][col] == 4 || mColumns[row][col] == 5) {

			// A lover pair takes two seats at once, so the limit is rounded down to even. For
			// example, maxSeat 5 gives 4.
			int max = maxSeat % 2 == 0 ? maxSeat : maxSeat - 1;
			if (coordinates.size() >= max) {
				buildAlertDialog();
				return false;
			}

			// The offset of the touch inside its row. A negative value means the point lies above
			// this row, and the partner lookup then reads loveInd from the row above.
			int index = getTheOtherLoverSeat(row, col, pointY - yOffset - tileSize * row);
			if (index == -1) {
				return false;
			}
			if (mLoverSeats[row][col] == 1) {
				mColumns[row][col] = 6;
				mColumns[row][index] = 7;
			} else {
				if (mLoverSeats[row][col] != 2) {
					return false;
				}
				mColumns[row][col] = 7;
				mColumns[row][index] = 6;
			}
			invalidate();
			if (scaleView.getVisibility() == VISIBLE) {
				scaleView.copyData(this);
				scaleView.invalidate();
			}

			coordinates.add(new Coordinate(col, row));
			coordinates.add(new Coordinate(index, row));
			addCoordinate(new Coordinate(col, row));
			addCoordinate(new Coordinate(index, row));

			seats = new ArrayList<Seat>();
			for (int i = 0; i < coordinates.size(); i++) {
				Coordinate c = coordinates.get(i);
				StringBuilder sb = new StringBuilder();
				sb.append(mRowids[c.y]).append("排").append(mSeatNo[c.y][c.x]).append("座");
				Seat s = new Seat();
				s.coord = c;
				s.des = sb.toString();
				seats.add(s);
			}

			if (mListener != null) {
				mListener.selected(seats);
			}
		} else {
			if (mColumns[row][col] == 6 || mColumns[row][col] == 7) // 情侣座选中
			{
				// The tapped half is removed first and its partner after the states are reset. A
				// missing partner returns with only the tapped half removed.
				for (int i = 0; i < coordinates.size(); i++) {
					Coordinate c = coordinates.get(i);
					if (c.x == col && c.y == row) {
						removeCoordinate(i);
						coordinates.remove(c);
					}
				}

				int index = getTheOtherLoverSeat(row, col, pointY - yOffset - tileSize * row);
				if (index == -1) {
					return false;
				}
				if (mLoverSeats[row][col] == 1) {
					mColumns[row][col] = 4;
					mColumns[row][index] = 5;
				} else if (mLoverSeats[row][col] == 2) {
					mColumns[row][col] = 5;
					mColumns[row][index] = 4;
				} else {
					return false;
				}
				invalidate();
				if (scaleView.getVisibility() == VISIBLE) {
					scaleView.copyData(this);
					scaleView.invalidate();
				}

				for (int i = 0; i < coordinates.size(); i++) {
					Coordinate c = coordinates.get(i);
					if (c.x == index && c.y == row) {
						removeCoordinate(i);
						coordinates.remove(c);
					}
				}

				seats = new ArrayList<Seat>();
				for (int i = 0; i < coordinates.size(); i++) {
					Coordinate c = coordinates.get(i);
					StringBuilder sb = new StringBuilder();
					sb.append(mRowids[c.y]).append("排").append(mSeatNo[c.y][c.x]).append("座");
					Seat s = new Seat();
					s.coord = c;
					s.des = sb.toString();
					seats.add(s);
				}

				if (mListener != null) {
					mListener.selected(seats);
				}
			}

			// Runs for every code not handled above, including 0, 3, 8 and 9, so the button state
			// always follows whether anything is selected.
			if (mListener != null) {
				if (coordinates.size() == 0) {
					mListener.setOff();
				} else {
					mListener.setOn();
				}
			}
		}

		return false;
	}

	public boolean multiTouch(MotionEvent event) {
		if (event.getPointerCount() == 2) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					float x1 = event.getX(0);
					float y1 = event.getY(0);
					float x2 = event.getX(1);
					float y2 = event.getY(1);
					break;
				case MotionEvent.ACTION_MOVE:
					x1 = event.getX(0);
					y1 = event.getY(0);
					x2 = event.getX(1);
					y2 = event.getY(1);
					newDist = spacing(event);
					if (newDist == oldDist) {
						break;
					}
					// Size changes by a sixth of the change in finger spacing, and since size is
					// an int the sum is truncated. For example, spreading the fingers 60 px apart
					// adds 10.
					size += (newDist - oldDist) / 6;
					oldDist = newDist;
					if (size >= AppConstants.SEAT_SIZE_MAX) {
						size = AppConstants.SEAT_SIZE_MAX;
					} else if (size <= AppConstants.SEAT_SIZE_MIN) {
						size = AppConstants.SEAT_SIZE_MIN;
					}

					resetLayoutParams();
					calSize(mCols * size, mRows * size);
					init();

					LinearLayout.LayoutParams info = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRows * size);
					rowView.rowHeight = size;
					rowView.setLayoutParams(info);
					invalidate();
					rowView.invalidate();
					if (scaleView.getVisibility() == VISIBLE) {
						scaleView.copyData(this);
						scaleView.invalidate();
					}
					activity.size = size;
					break;
			}
		} else {
			return false;
		}

		return true;
	}

	public void setIBtnStateListener(IBtnStateListener listener) {
		mListener = listener;
	}

	private void initLastSeat() {
		// Earlier selections may survive a reload in coordinates. Null means there is nothing to
		// restore.
		if (coordinates == null || coordinates.size() == 0)
			return;
		boolean forSpecialPrice = false;
		for (Coordinate c : coordinates) {
			// If any restored seat has no row id, is now unavailable, or is already marked
			// selected, the whole set is dropped and each model detail is reset to 0.
			if (StringUtils2.isEmpty(mRowids[c.y]) || mColumns[c.y][c.x] == 3 || mColumns[c.y][c.x] == 6 || mColumns[c.y][c.x] == 7) {
				forSpecialPrice = true;
				break;
			}
		}
		if (forSpecialPrice) {
			clearCoordinates();
			coordinates.clear();
			return;
		}
		List<Seat> seats = new ArrayList<Seat>();
		for (int i = 0; i < coordinates.size(); i++) {
			Coordinate c = coordinates.get(i);
			StringBuilder sb = new StringBuilder();
			if (mColumns[c.y][c.x] == 1) {
				mColumns[c.y][c.x] = 2;
			} else if (mColumns[c.y][c.x] == 4) {
				mColumns[c.y][c.x] = 6;
			} else if (mColumns[c.y][c.x] == 5) {
				mColumns[c.y][c.x] = 7;
			}
			sb.append(mRowids[c.y]).append("排").append(mSeatNo[c.y][c.x]).append("座");
			Seat s = new Seat();
			s.coord = c;
			s.des = sb.toString();
			seats.add(s);
		}
		if (mListener != null) {
			mListener.selected(seats);
		}
	}

	public void initCacheSeat() {
	}

	public void reset() {
		// After this, initLastSeat restores nothing.
		coordinates = null;
	}

	private void buildAlertDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
		alert.setTitle(R.string.seat_title);
		alert.setMessage("每次最多可选" + maxSeat + "个座位").setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int value) {
				dialog.cancel();
			}
		});

		alert.create().show();
	}

	public float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Euclidean distance between the first two pointers. For example, (0,0) and (30,40) give
		// 50.
		return (float) Math.sqrt(x * x + y * y);
	}

	public void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Returns the column of the other half of a lover pair in the same row, or -1. Non-lover cells
	 * between the halves are skipped, so in a row [1,0,2] column 0 pairs with column 2.
	 */
	private int getTheOtherLoverSeat(int row, int col, float touchy) {
		int index = -1;
		int preRow = touchy < 0 ? row - 1 : row;
		int loverInd = -1;
		try {
			preRow = preRow < 0 ? 0 : preRow;
			loverInd = seatInfo.get(preRow).details.get(col).loveInd;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Below 1 means the cell is not a lover seat or the lookup failed.
		if (loverInd < 1) {
			return index;
		}

		if (Math.abs(mLoverSeats[row][col]) == 1) {// 左侧情侣座
			// A left half pairs with the first right half to its right. Meeting another left half
			// first means there is no partner.
			for (int i = col + 1; i < mLoverSeats[row].length; i++) {
				if (Math.abs(mLoverSeats[row][i]) == 2) {
					index = i;
					break;
				} else if (Math.abs(mLoverSeats[row][i]) == 1) {
					index = -1;
					break;
				}
			}
		} else if (Math.abs(mLoverSeats[row][col]) == 2) {// 右侧情侣座
			for (int i = col - 1; i >= 0; i--) {
				if (Math.abs(mLoverSeats[row][i]) == 1) {
					index = i;
					break;
				} else if (Math.abs(mLoverSeats[row][i]) == 2) {
					break;
				}
			}
		}

		return index;
	}

	// 统计指定在排点击位置之前的情侣座数量
	@SuppressWarnings("unused")
	private int hasLoverSeatNumsBeforeTapIndex(int row, int tapIndex) {
		int result = 0;
		for (int i = 0; i < tapIndex; i++) {
			if (mStrColumns[row][i].equals("lover")) {
				result++;
			}
		}
		return result;
	}

	public void scaleToScreen() {
		int width = AppConstants.SEAT_SIZE_MAX;
		int height = AppConstants.SEAT_SIZE_MAX;

		if (mCols != 0) {
			// The fitted size is the smaller of width per column and height per row, then clamped.
			// For example, 960 px for 20 columns gives 48 and 800 px for 10 rows gives 80, so size
			// is 48. With 0 columns or rows that side stays at SEAT_SIZE_MAX.
			width = (ScreenUtils.getScreenWidth(getContext()) - rowView.getWidth() - ToastUtils.dp2px(getContext(), 20)) / mCols;
		}
		if (mRows != 0) {
			height = getHeight() / mRows;
		}

		if (width >= height) {
			size = height;
		} else {
			size = width;
		}
		if (size >= AppConstants.SEAT_SIZE_MAX) {
			size = AppConstants.SEAT_SIZE_MAX;
		} else if (size <= AppConstants.SEAT_SIZE_MIN) {
			size = AppConstants.SEAT_SIZE_MIN;
		}

		resetLayoutParams();
		calSize(mCols * size, mRows * size);
		init();

		LinearLayout.LayoutParams info = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRows * size);
		rowView.rowHeight = size;
		rowView.setLayoutParams(info);
		invalidate();
		rowView.invalidate();
		if (scaleView.getVisibility() == VISIBLE) {
			scaleView.copyData(this);
			scaleView.invalidate();
		}

		activity.size = size;
	}

	private SeatScaleView scaleView;

	public int getSeatCol(int row, String seatNO) {
		// Only the upper row bound is checked. The seat number match ignores case.
		if (row <= mRows - 1) {
			for (int j = 0; j < mCols; j++) {
				if (mSeatNo[row][j] != null && mSeatNo[row][j].equalsIgnoreCase(seatNO)) {
					return j;
				}
			}
		}
		return -1;
	}

	public void clearSeat() {
		for (int i = 0; i < mRows; i++) {
			for (int j = 0; j < mCols; j++) {
				if (mColumns[i][j] == 2) {
					mColumns[i][j] = 1;
				} else if (mColumns[i][j] == 6) {
					mColumns[i][j] = 4;
				} else if (mColumns[i][j] == 7) {
					mColumns[i][j] = 5;
				}
			}
		}

		// Runs before clear because it walks coordinates to reset each model detail to 0.
		clearCoordinates();
		coordinates.clear();
		invalidate();// Update
		if (scaleView.getVisibility() == VISIBLE) {
			scaleView.copyData(this);
			scaleView.invalidate();
		}

		if (mListener != null) {
			mListener.selected(new ArrayList<Seat>());
		}
	}

	public void unSelectSeat(Seat seat) {
		if (seat != null) {
			Coordinate c = seat.coord;
			// Acts as a sentinel that matches no seat unless a lover partner is found below, in
			// which case the partner is removed too.
			Coordinate c1 = new Coordinate(-2, -2);
			if (mColumns[c.y][c.x] == 2) {
				mColumns[c.y][c.x] = 1;
			} else if (mColumns[c.y][c.x] == 6 || mColumns[c.y][c.x] == 7) {
				// Passing 0 keeps the partner lookup in the seat's own row.
				int index = getTheOtherLoverSeat(c.y, c.x, 0);
				if (index != -1) {
					if (mLoverSeats[c.y][c.x] == 1) {
						mColumns[c.y][c.x] = 4;
						mColumns[c.y][index] = 5;
					} else if (mLoverSeats[c.y][c.x] == 2) {
						mColumns[c.y][c.x] = 5;
						mColumns[c.y][index] = 4;
					}
					c1.y = c.y;
					c1.x = index;
				}
			}

			for (int i = 0; i < coordinates.size(); i++) {
				Coordinate coor = coordinates.get(i);
				if (coor.equals(seat.coord) || coor.equals(c1)) {
					removeCoordinate(i);
					coordinates.remove(i);
					// Steps back so the element shifted into slot i is not skipped.
					i--;
				}
			}
		}

		// A null seat still refreshes the views and republishes the current list.
		invalidate();// Update
		if (scaleView.getVisibility() == VISIBLE) {
			scaleView.copyData(this);
			scaleView.invalidate();
		}

		List<Seat> seats = new ArrayList<Seat>();
		for (int i = 0; i < coordinates.size(); i++) {
			Coordinate c = coordinates.get(i);
			StringBuilder sb = new StringBuilder();
			sb.append(mRowids[c.y]).append("排").append(mSeatNo[c.y][c.x]).append("座");
			Seat s = new Seat();
			s.coord = c;
			s.des = sb.toString();
			seats.add(s);
		}
		if (mListener != null) {
			mListener.selected(seats);
		}
	}

	public int getBottomHeight() {
		return bottomHeight;
	}

	public boolean isLoverSeat(int row, int col) {
		return mStrColumns[row][col].equals("lover");
	}

	public List<Seat> getSelectSeat() {
		// Returns null, not an empty list, when nothing is selected.
		if (coordinates == null || coordinates.isEmpty()) {
			return null;
		}
		List<Seat> seats = new ArrayList<Seat>();
		for (int i = 0; i < coordinates.size(); i++) {
			Coordinate c = coordinates.get(i);

			YPCinemaSeatDetail detail = null;
			try {
				detail = activity.cinemaSeat.allSeatInfo.get(c.y).details.get(c.x);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (detail == null) {
				continue;
			}

			String areaNo = activity.cinemaSeat.getAreaNo(detail);
			// Seats whose detail or area number cannot be found are left out of the result.
			if (TextUtils.isEmpty(areaNo))
				continue;

			String rowId = mRowids[c.y];
			String seatno = mSeatNo[c.y][c.x];
			Seat s = new Seat();
			s.coord = c;
			StringBuilder sb = new StringBuilder();
			sb.append(rowId).append("排").append(seatno).append("座");
			s.des = sb.toString();
			sb.setLength(0);
			// Format is area:row:seat. For example, area "2", row "5", seat "12" gives "2:5:12".
			sb.append(areaNo).append(":").append(rowId).append(":").append(seatno);
			s.seatInfo = sb.toString();

			seats.add(s);
		}
		return seats;
	}

	// 清除选中座位
	private void clearCoordinates() {
		for (Coordinate c : coordinates) {
			YPCinemaSeatDetail detail = null;
			try {
				detail = activity.cinemaSeat.allSeatInfo.get(c.y).details.get(c.x);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (detail == null) {
				continue;
			}
			detail.available = 0;
		}
	}

	// 占座记录座位
	private void addCoordinate(Coordinate c) {
		if (c == null) {
			return;
		}
		YPCinemaSeatDetail detail = null;
		try {
			detail = activity.cinemaSeat.allSeatInfo.get(c.y).details.get(c.x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (detail == null) {
			return;
		}
		// The value 4 marks the seat as held. Going by setColumnData, any positive value would
		// show as taken if this model were loaded again.
		detail.available = 4;

	}

	// 释放选中座位
	private void removeCoordinate(int index) {
		// Must be called while the entry is still in coordinates.
		if (coordinates.size() <= index || index < 0) {
			return;
		}
		Coordinate c = coordinates.get(index);
		if (c == null) {
			return;
		}
		YPCinemaSeatDetail detail = null;
		try {
			detail = activity.cinemaSeat.allSeatInfo.get(c.y).details.get(c.x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (detail == null) {
			return;
		}
		detail.available = 0;
	}

	public interface IBtnStateListener {

		void setOn();

		void setOff();

		void selected(List<Seat> seats);

		void showLogin();

	}
}
