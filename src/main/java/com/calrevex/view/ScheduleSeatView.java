package com.calrevex.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.calrevex.R;
import com.calrevex.util.Constant;
import com.calrevex.util.StringUtils;
import com.calrevex.model.SeatInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Seat grid drawn as tiles; the int constants are tile types and also indexes into mBitmaps.
 */
public class ScheduleSeatView extends TileView {

	public static final int SEAT_NULL = 0;
	public static final int SEAT = 1;
	public static final int SEAT_MY = 2;
	public static final int DOOR_IN = 3;	//入口
	public static final int DOOR_OUT = 4;	//出口
	public static final int DOOR_INOUT = 5;	//出口跟入口是同一个扇门
	public static final int FOOT_PATH = 6;	//走道
	public static final int FOOT = 7; // 脚步
	private HashMap<String, Integer> rowIdIndexMap;
	
	private boolean isLoadData = false;
	private int footDirection = 0; // 脚步方向
	private int seatSize =  Constant.SEAT_THUMB_NUM; // seatSize
	private Vector<FootPath> footPaths = new Vector<ScheduleSeatView.FootPath>(); 
	
	/**
	 * Only this constructor sizes the grid arrays, so setSeatsData and loadSeatData rely on it
	 * being used.
	 */
	public ScheduleSeatView(Context context,int rows,int cols,int seatSize) {
		super(context);
		setFocusable(true);
		this.seatSize = seatSize;
		this.mRows = rows;
		this.mCols = cols;
		mColumns = new int[this.mRows][this.mCols];
		mStrColumns = new String[this.mRows][this.mCols];
		mSeatNo = new String[this.mRows][this.mCols];
	}

	
	public ScheduleSeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
	}

	
	public void init(){
		Resources res = getResources();
		// Ten slots leave room for every type index up to FOOT.
		setBitmapsSize(10);
		loadBitmaps(res, R.drawable.seat_avail , SEAT);
		loadBitmaps(res, R.drawable.seat_select , SEAT_MY);
		loadBitmaps(res, R.drawable.path_entrance , DOOR_IN);
		loadBitmaps(res, R.drawable.path_exit , DOOR_OUT);
		loadBitmaps(res, R.drawable.path_seat_dot , FOOT_PATH);
		loadBitmaps(res, R.drawable.guide_foot , FOOT);
	}

	@Override
	protected void loadBitmaps(Resources res, int drawable, int type) {
		Drawable d =res.getDrawable(drawable);
		Bitmap bmp ;
		if (type == FOOT) {
			// The foot bitmap is 1.4 tiles wide, e.g. 42 px for a 30 px tile, so it can overlap
			// neighbors; other tiles get a 3 px inset on each side.
			d.setBounds(1, 1, (int)(xTileSize*1.4)-1, (int)(yTileSize*1.4)-1);
			bmp = Bitmap.createBitmap((int)(xTileSize*1.4), (int)(yTileSize*1.4), Bitmap.Config.ARGB_8888);
		}else{
			d.setBounds(3, 3, xTileSize-3, yTileSize-3);
			bmp = Bitmap.createBitmap(xTileSize, yTileSize, Bitmap.Config.ARGB_8888);
		}
		Canvas c=new Canvas(bmp);
		d.draw(c);
		mBitmaps[type]=bmp;
	}

	/**
	 * 设置座位图信息
	 * @param seatInfoList
	 * @param footDirection 脚步的方向
	 */
	public void setSeatsData(List<SeatInfo> seatInfoList,int footDirection) {
		// Null or empty lists leave the previous data and direction untouched.
		if (seatInfoList == null || seatInfoList.size() == 0)return;
		//init the data
		this.footDirection = footDirection;
		// rowIdIndexMap maps each rowId to its list position; a duplicate rowId keeps the last
		// position.
		mRowids = new String[seatInfoList.size()];
		rowIdIndexMap = new HashMap<String, Integer>();
		
		for (int k = 0; k < seatInfoList.size(); k++) {
			SeatInfo info = seatInfoList.get(k);
			mRowids[k] = info.rowId;
			rowIdIndexMap.put(info.rowId, k);
		}
		for (int i = 0; i < seatInfoList.size(); i++) {
			SeatInfo info = seatInfoList.get(i);
			// Row i and column j must fit the grid sizes from the constructor, or an
			// ArrayIndexOutOfBoundsException follows.
			String tmpColumns[] = info.columns.split(",");
			for (int j = 0; j < tmpColumns.length; j++) {
				String[] tmpStr = tmpColumns[j].split("@");
				// A token without exactly three "@" parts becomes the seat number whole and leaves
				// the type null, which loadSeatData treats as SEAT_NULL.
				if (tmpStr.length != 3) {
					mSeatNo[i][j] = tmpColumns[j];
				} else {
					mSeatNo[i][j] = tmpStr[0];
					mStrColumns[i][j] = tmpStr[2];
				}
			}
		}
	}
	
	/**
	 * 对座位图进行处理
	 */
	public void loadSeatData(){
		// Turns the type strings into tile constants; unknown or null strings become SEAT_NULL.
		for (int i = 0; i < mStrColumns.length; i++) {
			for (int j = 0; j < mStrColumns[i].length; j++) {
				if ("out".equals(mStrColumns[i][j])) {
					mColumns[i][j] = SEAT_NULL;
				} else if ("s".equals(mStrColumns[i][j])
						|| "ls".equals(mStrColumns[i][j])) {
					mColumns[i][j] = SEAT;
				} else if ("ms".equals(mStrColumns[i][j])) {
					mColumns[i][j] = SEAT_MY;
				} else if ("inDoor".equals(mStrColumns[i][j])) {
					mColumns[i][j] = DOOR_IN;
				} else if ("outDoor".equals(mStrColumns[i][j])) {
					mColumns[i][j] = DOOR_OUT;
				} else if("inOutDoor".equals(mStrColumns[i][j])){
					mColumns[i][j] = DOOR_INOUT;
				}
				else {
					mColumns[i][j] = SEAT_NULL;
				}
			}
		}
		//计算座位图的一些值
		calSize(width,height);
		//加载座位图
		init();
		isLoadData = true;
	}
	
	/**
	 * 获取步道信息
	 * @param findPath
	 */
	public void setFootPathsData(String findPath) {
		// Format is "x:y" pairs separated by commas; pairs of another shape are skipped, and a
		// non-numeric part throws NumberFormatException.
		if (StringUtils.isNotBlank(findPath)) {
			String paths[] = findPath.split(",");
			if (paths != null && paths.length > 0) {
				for (int k = 0; k < paths.length; k++) {
					String path[] = paths[k].split(":");
					if (path != null && path.length == 2) {
						FootPath fp = new FootPath();
						fp.pathX = Integer.parseInt(path[0]);
						//从下往上画,所以对走道进行处理
						fp.pathY = mRows - Integer.parseInt(path[1]) - 1;
						// Each call appends, so repeated calls add duplicate paths.
						footPaths.add(fp);
					}
				}
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Data is converted lazily on the first draw, when the view's size is known.
		if (!isLoadData) {
			loadSeatData();
		}
		super.onDraw(canvas);
		
		//画步道
		int footLenght = footPaths.size(); 
		for (int i = 0; i < footLenght; i++) {
			FootPath fp = footPaths.get(i);
			int x = xOffset + xTileSize * fp.pathX;
			int y = yOffset + yTileSize * fp.pathY;
			// The first path point gets the foot icon turned footDirection degrees about its
			// center; the rest get dots.
			if (i == 0) {
				//画脚步
				Bitmap bitmap = mBitmaps[FOOT];
				Matrix m = new Matrix();
				m.setTranslate(x, y);
				m.preRotate(footDirection, bitmap.getWidth()/2f, bitmap.getHeight()/2f);
				canvas.drawBitmap(bitmap, m, paint);
			} else {
				canvas.drawBitmap(mBitmaps[FOOT_PATH], x, y, paint);
			}
		}
	}
	
	
	
	/**
	 * Needs at least two pointers in the event.
	 */
	public float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/** Calculate the mid point of the first two fingers */
	public void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * 步道
	 */
	class FootPath{
		public int pathX;
		public int pathY;
	}
	
}
