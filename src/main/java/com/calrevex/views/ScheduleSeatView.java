package com.calrevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;
import com.calrevex.model.SeatInfo;

import java.util.HashMap;
import java.util.List;

import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import com.calrevex.util.StringUtils2;

public class ScheduleSeatView extends View {
	private HashMap<String, Integer> rowIdIndexMap;
	private int mCols = 1, mRows = 1;
	private Point mPoints[][];
	private String mStrColumns[][];
	private String mSeatNo[][],mRowids[];
	private Paint paint;
	private int width, height;
	private int tileSize = 20;
	private boolean isLoadData=false;
	private HashMap<String, Bitmap> mBitmaps;
	public final static String SEAT="s",SEAT_LEFT="ls",SEAT_MY="ms",DOOR_IN="inDoor",DOOR_OUT="outDoor";

	public ScheduleSeatView(Context context, int rows, int cols) {
		super(context);
		paint = new Paint();
		setFocusable(true);
		mBitmaps = new HashMap<String, Bitmap>();
		initView(rows, cols);
	}

	public ScheduleSeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		mBitmaps = new HashMap<String, Bitmap>();
		setFocusable(true);
	}

	public void initView(int rows, int cols) {
		mRows = rows;
		mCols = cols;
		mStrColumns = new String[mRows][mCols];
		mSeatNo = new String[mRows][mCols];
		mPoints = new Point[mRows][mCols];
		paint = new Paint();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
	}

	private float xOffset, yOffset;

	/**
	 * The tile is the smaller of width/cols and height/rows, so the whole grid fits; the leftover
	 * space is split evenly. Example: 1000x600 with 20 cols and 10 rows gives 50 against 60, so
	 * tileSize is 50, xOffset is 0 and yOffset is 50.
	 */
	private void calSize(int width, int height) {
		int width_tileSize = width / mCols;
		int height_tileSize = height / mRows;

		tileSize = width_tileSize > height_tileSize ? height_tileSize
				: width_tileSize;
		xOffset = (width - tileSize * mCols) / 2.0f;
		yOffset = (height - tileSize * mRows) / 2.0f;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		width = getWidth();
		height = getHeight();

		try {
			// Bitmaps are built on the first draw because their size comes from the laid-out view.
			// If bitmap creation throws, isLoadData stays false and the next draw tries again.
			// Nothing here resets it, so a later size change keeps the old tiles.
			if(!isLoadData){
				loadSeatData();
			}
			for (int i = 0; i < mRows; i++) {
				for (int j = 0; j < mCols; j++) {
					// A cell whose key has no bitmap, including a null key, is left blank.
					if (mBitmaps.containsKey(mStrColumns[i][j])) {
						canvas.drawBitmap(mBitmaps.get(mStrColumns[i][j]),
								xOffset + tileSize * j, yOffset + tileSize * i,
								paint);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError om) {
			ImageLoader.getInstance(getContext()).clearMemoryCache();
			System.gc();
			om.printStackTrace();
		}
	}
	private void init() {
		loadBitmaps(R.drawable.seatgrey, SEAT);
		loadBitmaps(R.drawable.seatgrey, SEAT_LEFT);
		loadBitmaps(R.drawable.seat_select, SEAT_MY);
		loadBitmaps(R.drawable.path_entrance, DOOR_IN);
		loadBitmaps(R.drawable.path_exit, DOOR_OUT);
	}
	private void loadBitmaps(int drawable, String key) {

		Bitmap tempVerifyBit = null;
		Canvas canvas = null;
		Drawable tempVerifyDr = getResources().getDrawable(
				drawable);
		// A door tile is 1.4 tiles wide and drawn with a 1px inset. With tileSize 50 the bitmap is
		// 70x50 and the bounds are (1,1)-(69,49). It is drawn at its cell's origin, so it overlaps
		// the next cell by 0.4 of a tile.
		if (key.equalsIgnoreCase(DOOR_IN)||key.equalsIgnoreCase(DOOR_OUT)) {
			if (tempVerifyDr != null) {
				tempVerifyDr.setBounds(1, 1, (int) (tileSize * 1.4) - 1, tileSize-1);
			}
			
			tempVerifyBit = Bitmap.createBitmap((int) (tileSize * 1.4), tileSize,
					Bitmap.Config.ARGB_8888);
		} else {
			if (tempVerifyDr != null) {
				tempVerifyDr.setBounds(0, 0, tileSize, tileSize);
			}
			tempVerifyBit = Bitmap.createBitmap(tileSize, tileSize,
					Bitmap.Config.ARGB_8888);
		}

		canvas = new Canvas(tempVerifyBit);
		if (tempVerifyDr != null) {
			tempVerifyDr.draw(canvas);
		}
		mBitmaps.put(key, tempVerifyBit);
	}

	public void setSeatsData(List<SeatInfo> seatlist, List<SeatInfo> picseatlist) {
		if (seatlist == null || seatlist.size() == 0) {
			return;
		}
		// Row i of every grid is seatlist element i. initView must already have sized the grids to
		// at least seatlist.size() rows and the longest column list. An overflow throws out of
		// this method; it is not caught here.
		mRowids=new String[seatlist.size()];
		rowIdIndexMap= new HashMap<String, Integer>();
		for (int i= 0; i< seatlist.size(); i++) {
			mRowids[i]= seatlist.get(i).rowId;
			rowIdIndexMap.put(seatlist.get(i).rowId, i);
		}
		for (int i = 0; i < seatlist.size(); i++) {
			String colum[] = seatlist.get(i).columns.split(",");
			for (int j = 0; j < colum.length; j++) {
				// Each column entry is expected as "a@b@c": a and b form the seat point and c is
				// the key into mBitmaps. An entry with any other number of parts is kept only as a
				// seat number, and its key stays null, so nothing is drawn there.
				String data[] = colum[j].split("@");
				if (data.length != 3) {
					mSeatNo[i][j] = colum[j];
					continue;
				}
				mSeatNo[i][j] = data[0];
				mStrColumns[i][j] = data[2];
				// A non-numeric part leaves the point null, so no picture can be matched to this
				// cell.
				try{
				mPoints[i][j] = new Point(
						Integer.valueOf(data[0]),
						Integer.valueOf(data[1]));
				}catch(Exception e){}
			}
		}
		if(picseatlist!=null && picseatlist.size()>0){
			for (SeatInfo seatinfo : picseatlist) {
				int line=seatinfo.seatline;
				int rank=seatinfo.seatrank;
				for(int i=0;i<mPoints.length;i++){
					for(int j=0;j<mPoints[i].length;j++){
						Point p = mPoints[i][j];
						// Every cell whose point equals (seatline, seatrank) takes the picture URL
						// as its bitmap key.
						if(p!= null && p.equals(line, rank)){
							mStrColumns[i][j]=seatinfo.picUrl;
						}
					}
				}
			}
		}
		invalidate();
		
	}
	
		public void loadSeatData(){
			
			calSize(width, height);
			init();
			isLoadData=true;
			for (int i = 0; i < mStrColumns.length; i++) {
				for (int j = 0; j < mStrColumns[i].length; j++) {
					// Only keys starting with "http" are fetched. loadUserPic first stores a grey
					// placeholder under the URL, so the seat is drawn until the image arrives.
					if (StringUtils2.isNotEmpty(mStrColumns[i][j])
							&& mStrColumns[i][j].startsWith("http")) {
						loadUserPic(mStrColumns[i][j]);
					}
				}
			}
			
		}
	
	private void loadUserPic(final String url) {
		loadBitmaps(R.drawable.seatgrey,url);
		ImageLoader.getInstance(getContext()).loadImage(url, new ImageLoadListener() {

			@Override
			public void onResponse(Bitmap response) {
				if (response != null) {
					mBitmaps.put(url, toRoundedCornerBitmap(response));
					invalidate();
				}
			}
		});
	}

	/**
	 * 功能描述: 把源Bitmap转换为圆角带边框的目标Bitmap
	 * 
	 * @param bitmap 源Bitmap
	 * @return 圆角带边框的目标Bitmap
	 */
	public Bitmap toRoundedCornerBitmap(Bitmap bitmap) {
		try {
			Bitmap roundedCornerBitmap = Bitmap.createBitmap(tileSize,
					tileSize, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(roundedCornerBitmap);
			Drawable temp = getResources().getDrawable(R.drawable.seatgrey);
			if (temp != null) {
				temp.setBounds(0, 0, tileSize, tileSize);
				temp.draw(canvas);
			}
			Paint paint = new Paint();
			int borderWidth = 3;
			Rect rect = new Rect(borderWidth, borderWidth, tileSize
					- borderWidth, tileSize - borderWidth);
			RectF rectF = new RectF(rect);

			// Integer division: a tileSize of 50 gives a radius of 10, and 4 gives 0.
			float roundPx = tileSize / 5;

			paint.setAntiAlias(true);

			canvas.drawARGB(0, 0, 0, 0);

			// 把画笔颜色设为黑色并且画一个圆角矩形
			paint.setColor(Color.BLACK);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// 设置两个图片相交时的模式，SRC_IN为取SRC图片的内容，且只在SRC和DST的交集显示图片
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// With SRC_IN the photo, scaled into rect, shows only where the canvas already has
			// alpha: the rounded rectangle plus any opaque part of the seat drawable.
			canvas.drawBitmap(bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect,
					paint);

			return roundedCornerBitmap;
		} catch (Exception e) {

			// On failure the unscaled source bitmap is returned and drawn at its own size.
			return bitmap;
		}
	}
	
}
