package com.calrevex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.util.Constant;
import com.calrevex.util.StringUtils;
import com.calrevex.model.SeatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.calrevex.views.RowView;
import com.calrevex.views.DashLineView;

public class SeatView extends TileView
					implements GestureDetector.OnGestureListener, View.OnTouchListener{
	
	/**
	 * These are also mColumns cell values, where 0 marks an aisle. loadSeatData and onSingleTapUp
	 * also compare cells against the literals 1, 2 and 3.
	 */
	public static final int SEAT_AVAIL = 1;//可以选择的座位
	public static final int SEAT_SELECT = 2;//选中的座位
	public static final int SEAT_UNAVAIL = 3;//不可以选择的座位
	public static final int SEAT_LOVER =4;//情侣座左
	public static final int SEAT_LOVER_RIGHT= 5;//情侣座右
	public static final int LOVER_SEAT_SELECT = 6; //情侣预订座左
	public static final int LOVER_SEAT_SELECT_RIGHT = 7; //情侣预订座右
	public static final int LOVER_SEAT_LK = 8; //情侣不可选座左
	public static final int LOVER_SEAT_LK_RIGHT = 9;//情侣不可选座右
	
	private RowView rowView;
	private DashLineView dash;//横向用户拖动的view
	private boolean isLoadData = false;//是否加载数据
	
	public ArrayList<Coordinate> coordinates = new ArrayList<Coordinate>();
	private float oldDist = 0;
	private float newDist = 0;
	private int size;
	private float lastSize = 0;
	private SelectSeatActivity activity;//选座页
	
	private boolean selectable = true;
	private String selectedArgs;//缓存的已选座位，加载后直接显示为选中
	private EditText seatNumView;//选中座位后现实所有选择座位信息文本按钮
	private IBtnStateListener mListener;//设置选中座位按钮状态--监听事件
	
	private HashMap<String,Integer> rowIdIndexMap;
	private HashMap<Integer,List<String>> loverSeatMap;//情侣座位信息
	private GestureDetector mGestureDetector;

	public SeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(true);
		this.setOnTouchListener(this);
	}
	
	public SeatView(Context context,RowView rowView,DashLineView dash) {
		super(context);
		setFocusable(true);
		mGestureDetector = new GestureDetector(this);
		this.setOnTouchListener(this);
		this.setLongClickable(false);
		this.rowView = rowView;
		// The context must be a SelectSeatActivity. The view reads and writes its size, state,
		// scroll views and price fields.
		this.activity = (SelectSeatActivity) context;
		this.size = activity.size;
		this.dash = dash;
	}
	
	/**
	 * 设置当前场次是否可选
	 */
	public void setSelectable(boolean selectable){
		this.selectable = selectable;
	}
	
	public void setSelectedCache(String selectedArgs){
		this.selectedArgs = selectedArgs;
	}
	
	public void init() {
		Resources r = this.getResources();
		// The type constants loaded as keys below run up to 9.
		setBitmapsSize(10);
		loadBitmaps(r, R.drawable.seat_avail, SEAT_AVAIL);
		loadBitmaps(r, R.drawable.seat_select, SEAT_SELECT);
		loadBitmaps(r, R.drawable.seat_unavail, SEAT_UNAVAIL);
		loadBitmaps(r,R.drawable.seat_lover_sell_left,SEAT_LOVER);
		loadBitmaps(r,R.drawable.seat_lover_sell_right,SEAT_LOVER_RIGHT);
		loadBitmaps(r,R.drawable.seat_lover_booked_left,LOVER_SEAT_SELECT);
		loadBitmaps(r,R.drawable.seat_lover_booked_right,LOVER_SEAT_SELECT_RIGHT);
		loadBitmaps(r, R.drawable.seat_lover_sold_left, LOVER_SEAT_LK);
		loadBitmaps(r, R.drawable.seat_lover_sold_right, LOVER_SEAT_LK_RIGHT);
		
	}

	public void setRowsAndColumns(int rows, int cols) {
		mRows = rows;
		mCols = cols;
		mColumns = new int[mRows][mCols];
		mStrColumns = new String[mRows][mCols];
		mSeatNo = new String[mRows][mCols];
	}

	public void setRowids(List<SeatInfo> rowData) {
		mRowids = new String[rowData.size()];
		rowIdIndexMap = new HashMap<String,Integer>();
		for (int i = 0; i < rowData.size(); i++) {
			mRowids[i] = rowData.get(i).rowId;
			// A repeated row id keeps the index of its last occurrence.
			rowIdIndexMap.put(rowData.get(i).rowId,i);
		}
	}
	
	public void setColumnData(List<SeatInfo> columnData){
		if(columnData==null || columnData.size() == 0){
			return;
		}
		// Sized from mRows and mCols, so setRowsAndColumns must run first. Values: 1 and 2 are
		// sellable left and right halves, -1 and -2 are unavailable left and right halves, 0 is
		// not a lover seat.
		mLoverSeats = new int[mRows][mCols];
		if (StringUtils.isNotBlank(columnData.get(0).columnsData)) {//场次座位数据
			for (int row = 0; row < columnData.size(); row++) {
				String columns[] = columnData.get(row).columnsData.split(",");
				for (int column = 0; column < columns.length; column ++) {
					if("ZL".equalsIgnoreCase(columns[column])){
						mStrColumns[row][column] = columns[column];
						mSeatNo[row][column] = columns[column];
					}else{
						// Each token is seatNo@status@kind, where kind 0 is normal, 1 is a lover
						// left half and 2 is a lover right half.
						String subArr[] = columns[column].split("@");
						if(subArr.length != 3){
			                mSeatNo[row][column] = columns[column];
			                continue;
			            }
						if("0".equalsIgnoreCase(subArr[2])){
							mStrColumns[row][column] = subArr[1];
						}else if("1".equalsIgnoreCase(subArr[2])){
							mStrColumns[row][column] = "lover";
							if("LK".equalsIgnoreCase(subArr[1])){//LOVER_SEAT_LK:不可选座
								mLoverSeats[row][column] = -1;
							}else{//SEAT_LOVER :可销售座位
								mLoverSeats[row][column] = 1;
							}
						}else if("2".equalsIgnoreCase(subArr[2])){//右
							mStrColumns[row][column] = "lover";
							if("LK".equalsIgnoreCase(subArr[1])){//LOVER_SEAT_LK_RIGHT:不可选座
								mLoverSeats[row][column] = -2;
							}else{
								mLoverSeats[row][column] = 2; //SEAT_LOVER_RIGHT
							}
						}
						mSeatNo[row][column] = subArr[0];
					}
				}
			}
		}else{
			if(activity.feed.loveSeat != null && StringUtils.isNotBlank(activity.feed.loveSeat.seat)){
				String loveArr[] = activity.feed.loveSeat.seat.split(",");
				loverSeatMap = new HashMap<Integer,List<String>>();
				List<String> loverTmpList = new ArrayList<String>();
				String rowNo = null;
				// Entries come as rowId:seatNo and are grouped by runs of the same row id, so one
				// row's entries must sit next to each other. Each run is stored under the row's
				// index from rowIdIndexMap, so setRowids must run first. Example:
				// "1:3,1:4,2:5,2:6" gives index(1) → [3,4] and index(2) → [5,6].
				for(int k=0;k<loveArr.length;k++){
					String seatArr[] = loveArr[k].split(":");
					String tmpRowNo = seatArr[0];
					if(rowNo == null)
						rowNo = tmpRowNo;
					if(k == loveArr.length-1 || !tmpRowNo.equals(rowNo)){
						List<String> existLoverSeatList = new ArrayList<String>();
						if(k == loveArr.length-1)
							loverTmpList.add(seatArr[1]);
						existLoverSeatList.addAll(loverTmpList);
						Integer val = rowIdIndexMap.get(rowNo);
						loverSeatMap.put(val, existLoverSeatList);
						loverTmpList = new ArrayList<String>();
						loverTmpList.add(seatArr[1]);
						rowNo = tmpRowNo;
						continue;
					}
					loverTmpList.add(seatArr[1]);
				}
			}
			
			for (int row = 0; row < columnData.size(); row++) {
				String columns[] = columnData.get(row).columns.split(",");
				for (int column = 0; column < columns.length; column ++) {
					
					if(loverSeatMap != null && loverSeatMap.containsKey(row)){
						List<String> curRowItemList = loverSeatMap.get(row);
						boolean isExist = false;
						for(String item : curRowItemList){
							if(columns[column].equals(item)){
								isExist = true;
								break;
							}
						}
						if(isExist){
							// Lover cells in a row alternate left (1) and right (2) halves.
							mLoverSeats[row][column] = hasLoverSeatNumsBeforeTapIndex(row,column)%2+1;
							if("LK".equals(columns[column]))
								mLoverSeats[row][column] = -mLoverSeats[row][column];
							mStrColumns[row][column] = "lover";
						}else{
							mStrColumns[row][column] = columns[column];
						}
					}else{
						mStrColumns[row][column] = columns[column];
					}
					mSeatNo[row][column] = columns[column];
				}
			}
		}
	}
	
	public void setSeatNumView(EditText seatNumView) {
		this.seatNumView = seatNumView;
	}

	/**
	 * 将座位状态文本转换为绘制用的座位类型
	 */
	public void loadSeatData() {
		// Status text becomes a type: "ZL" is an aisle (0, no seat), "LK" is unavailable (3),
		// "lover" is decided by the sign and side in mLoverSeats, and anything else is available
		// (1).
		for (int row = 0; row < mStrColumns.length; row++) {
			for (int column = 0; column < mStrColumns[row].length; column++) {
				if (mStrColumns[row][column] == null || "ZL".equals(mStrColumns[row][column])) {
					mColumns[row][column] = 0;//走廊，无座位按钮
				}else if("LK".equals(mStrColumns[row][column])){
					mColumns[row][column] = 3;//不可能选椅子
				}else if("lover".equals(mStrColumns[row][column])){//情侣座
					switch (mLoverSeats[row][column]) {
						case -1:
							mColumns[row][column] = LOVER_SEAT_LK;
							break;
						case 1:
							mColumns[row][column] = SEAT_LOVER;
							break;
						case 2:
							mColumns[row][column] = SEAT_LOVER_RIGHT;
							break;
						case -2:
							mColumns[row][column] = LOVER_SEAT_LK_RIGHT;
							break;
					}
				}else {
					mColumns[row][column] = 1;
				}
			}
		}
		
		// Sizes are set before init() loads the images.
		calSize(width,height);
		init();
		isLoadData = true;
		initCacheSeat();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Built on the first draw. isLoadData stops later draws from rebuilding mColumns, which
		// would clear the selected states.
		if(!isLoadData)
			loadSeatData();
		super.onDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
	@Override
	public boolean onDown(MotionEvent e) {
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
	/**
	 * 选择了某个座位后的相关动作
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		final float pointX = e.getX();
		final float pointY = e.getY();
		// At thumbnail size a tap only zooms to 40 px tiles and scrolls toward the tap, and no
		// seat is picked until the next tap. The scroll target is the tap point in the thumbnail's
		// own pixels.
		if(size == Constant.SEAT_THUMB_NUM || activity.size == Constant.SEAT_THUMB_NUM){
			this.size = 40;
			activity.size = 40;
			// The grid, the row view and the dashed line are all sized from size and must change
			// together to stay aligned row for row.
			this.setLayoutParams(new RelativeLayout.LayoutParams(mCols * size,mRows * size));
			calSize(mCols * size,mRows * size);
			init();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					mRows * size);
			rowView.rowHeight = size;
			rowView.setLayoutParams(params);
			this.invalidate();
			rowView.invalidate();
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(10,mRows * size);
			params1.leftMargin = mCols * size/2;
			dash.setLayoutParams(params1);
			dash.setY(mRows * size);
			dash.invalidate();
			activity.state = "缩小";
			// Posted rather than run at once, so the scroll happens after this touch handling
			// returns.
			activity.seatScroll.post(new Runnable() {  
				@Override  
				public void run() {
					activity.seatScroll.scrollTo((int)pointX,(int)pointY);
				}  
			 });
			 activity.hScroll.post(new Runnable() {  
					  
				@Override  
				public void run() {
					activity.hScroll.scrollTo((int)pointX,(int)pointY);
				}  
			 });
			return false;
		}
		if(coordinates.size()>5 || !selectable)//当选取座位超过5个或不可选时不再响应事件
			return false;
		// The cast applies to the difference, then integer division picks the tile. Example:
		// xOffset 10, xTileSize 40 and x 95 give 85 / 40 = column 2.
		int col = (int) (pointX - xOffset) / xTileSize;
		int row = (int) (pointY - yOffset) / yTileSize;

		if (col >= mCols || row >= mRows)
			return false;
		// Five seats at most: a single seat tapped while five are held shows the limit dialog
		// instead.
		if (mColumns[row][col] == 1) {//需要选座
				//检测之前选择的座位是否加上已经选择的座位合起来>=5
				if(coordinates.size()==5)
				{
					buildAlertDialog();
					return false;
				}
				mColumns[row][col] = 2;//2选过座 
				this.invalidate();
				coordinates.add(new Coordinate(col, row));//坐标
				String text = "";
				StringBuffer seatNum = new StringBuffer();
				for (int i = 0; i < coordinates.size(); i++) {
					Coordinate coord = coordinates.get(i);
					if(i != 0)
						seatNum.append("、");
					seatNum.append(mRowids[coord.y]).append("排").append(mSeatNo[coord.y][coord.x]).append("座");
				}
				text = seatNum.toString();
				if(seatNumView != null)
					seatNumView.setText(text);
				else if(mListener != null)
					mListener.selected(text);
				setPriceText();
		} else if (mColumns[row][col] == 2) {
			mColumns[row][col] = 1;
			this.invalidate();
			for (int i = 0; i < coordinates.size(); i++) {
				Coordinate coord = coordinates.get(i);
				if (coord.x == col && coord.y == row) {
					coordinates.remove(coord);
				}
			}
			String text = "";
			StringBuffer seatNum = new StringBuffer();
			for (int i = 0; i < coordinates.size(); i++) {
				Coordinate coord = coordinates.get(i);
				if(i != 0)
					seatNum.append("、");
				seatNum.append(mRowids[coord.y]).append("排").append(mSeatNo[coord.y][coord.x]).append("座");
			}
			text = seatNum.toString();
			if(seatNumView != null)
				seatNumView.setText(text);
			else if(mListener != null)
				mListener.selected(text);
			setPriceText();
		} else if (mColumns[row][col] == SEAT_LOVER || mColumns[row][col] == SEAT_LOVER_RIGHT) {//情侣座预订
				// A pair adds two entries, so it is refused once four seats are held. With three
				// held, the pair brings the total to five.
				if(coordinates.size()>=4)
				{
					buildAlertDialog();
					return false;
				}
				int theOtherLoverSeat = getTheOtherLoverSeat(row,col);
				if(theOtherLoverSeat == -1){
					return false;
				}
				// The tapped half decides which cell gets the left image and which gets the right.
				if(mLoverSeats[row][col] == 1){
					mColumns[row][col] = LOVER_SEAT_SELECT;
					mColumns[row][theOtherLoverSeat] = LOVER_SEAT_SELECT_RIGHT;
				}else if(mLoverSeats[row][col] == 2){
					mColumns[row][col] = LOVER_SEAT_SELECT_RIGHT;
					mColumns[row][theOtherLoverSeat] = LOVER_SEAT_SELECT;
				}else{
					return false;
				}
				this.invalidate();
				coordinates.add(new Coordinate(col, row));
				coordinates.add(new Coordinate(theOtherLoverSeat, row));
				String text = "";
				StringBuffer seatNum = new StringBuffer();
				for (int i = 0; i < coordinates.size(); i++) {
					Coordinate coord = coordinates.get(i);
					if(i != 0)
						seatNum.append("、");
					seatNum.append(mRowids[coord.y]).append("排").append(mSeatNo[coord.y][coord.x]).append("座");
				}
				text = seatNum.toString();
				if(seatNumView != null)
					seatNumView.setText(text);
				else if(mListener != null)
					mListener.selected(text);
				setPriceText();
			}else if(mColumns[row][col] == LOVER_SEAT_SELECT ||mColumns[row][col] == LOVER_SEAT_SELECT_RIGHT){//取消情侣座的预订
				// Both halves leave coordinates: the tapped one here, and its partner after the
				// states are restored.
				for (int i = 0; i < coordinates.size(); i++) {
					Coordinate coord = coordinates.get(i);
					if (coord.x == col && coord.y == row) {
						coordinates.remove(coord);
					}
				}
				int theOtherLoverSeat = getTheOtherLoverSeat(row,col);
				if(theOtherLoverSeat == -1){
					return false;
				}
				if(mLoverSeats[row][col] == 1){
					mColumns[row][col] = SEAT_LOVER;
					mColumns[row][theOtherLoverSeat] = SEAT_LOVER_RIGHT;
				}else if(mLoverSeats[row][col] == 2){
					mColumns[row][col] = SEAT_LOVER_RIGHT;
					mColumns[row][theOtherLoverSeat] = SEAT_LOVER;
				}else{
					return false;
				}
				this.invalidate();
				for (int i = 0; i < coordinates.size(); i++) {
					Coordinate coord = coordinates.get(i);
					if (coord.x == theOtherLoverSeat && coord.y == row) {
						coordinates.remove(coord);
					}
				}
				String text = "";
				StringBuffer seatNum = new StringBuffer();
				for (int i = 0; i < coordinates.size(); i++) {
					Coordinate coord = coordinates.get(i);
					if(i != 0)
						seatNum.append("、");
					seatNum.append(mRowids[coord.y]).append("排").append(mSeatNo[coord.y][coord.x]).append("座");
				}
				text = seatNum.toString();
				if(seatNumView != null)
					seatNumView.setText(text);
				else if(mListener != null)
					mListener.selected(text);
				setPriceText();
		}
		// The button state follows whether any seat is held.
		if(mListener != null){
			if(coordinates.size() == 0)
				mListener.setOff();
			else
				mListener.setOn();
		}
		return false;
	}
	
	public void setIBtnStateListener(IBtnStateListener listener){
		this.mListener = listener;
	}
	
	/**
	 * 设置回调接口
	 *
	 */
	public interface IBtnStateListener{
		public void setOff();
		public void setOn();
		public void selected(String text);
	}
	
	/**
	 * 恢复缓存的已选座位
	 */
	public void initCacheSeat(){
		// Runs only when a listener is set, so setIBtnStateListener must come before loadSeatData.
		// The cache holds "col-row" pairs joined by "@@", column first.
		if (mListener != null) {
		List<Coordinate> maxSeatInfo = new ArrayList<Coordinate>();
		if(StringUtils.isNotBlank(selectedArgs))
		{
			String seatArr[] = selectedArgs.split("@@");
			for(int i=0;i<seatArr.length;i++)
			{
				String temp[] = seatArr[i].split("-");
				int col = Integer.parseInt(temp[0]);
				int row = Integer.parseInt(temp[1]);
				if(col>=mColumns[0].length || row>=mColumns.length || mColumns[row][col] == 3 ) continue;//该座位是不可选的
				if(col<mColumns[0].length && row<mColumns.length)
					mColumns[row][col] = 2;
				Coordinate coord = new Coordinate(col,row);
				maxSeatInfo.add(coord);
				coordinates.add(coord);
			}
		}
		String text = "";
		StringBuffer seatNum = new StringBuffer();
		for (int i = 0; i < maxSeatInfo.size(); i++) {
			Coordinate coord = maxSeatInfo.get(i);
			if(i != 0)
				seatNum.append("、");
			// A blank row id returns before the text and price are updated.
			if(StringUtils.isBlank(mRowids[coord.y])){
				return;
			}
			seatNum.append(mRowids[coord.y]).append("排").append(mSeatNo[coord.y][coord.x]).append("座");
		}
		text = seatNum.toString();
		if(StringUtils.isNotBlank(text))
			mListener.selected(text);
		setPriceText();
		}
	}
	
	/**
	 * 订单价格处理
	 */
	private void setPriceText(){
		if(coordinates.size() == 0){
			activity.gewaPriceText.setText("0");
		}else{
			try {
				if(activity.hasGoods){
					int seatGewaPrice = coordinates.size() * activity.feed.gewaPrice;
					int goodsGewaPrice = activity.goodsPrice;
					// With goods, total = rate[count] * goodsPrice + count * gewaPrice. Example: 2
					// seats, gewaPrice 35, goodsPrice 20, rate "2" → "1" gives 20 + 70 = 90. A
					// missing rate or any other exception leaves the text unchanged.
					activity.gewaPriceText.setText(Integer.parseInt(activity.rate.get(""+coordinates.size())) * goodsGewaPrice + seatGewaPrice + "");
				}else{
					activity.gewaPriceText.setText(coordinates.size() * activity.feed.gewaPrice + "");
				}
			}catch (Exception e) {
			}
		}
	}
	
	private void buildAlertDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setTitle(R.string.seat_title);
		builder.setMessage(R.string.seat_message)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
	           @Override
	           public void onClick(DialogInterface dialog, int which) {
	               dialog.cancel();
	           }
	       });
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	public static class Coordinate {
		public int x;
		public int y;

		public Coordinate(int x, int y) {
			this.x = x;
			this.y = y;
		}
		
		/**
		 * This overloads rather than overrides equals(Object), so list removal and lookups compare
		 * Coordinates by identity.
		 */
		public boolean equals(Coordinate coord){
			return this.x == coord.x && this.y == coord.y;
		}
	}
	
	// 触屏监听手势

	public float spacing(MotionEvent event) {
		// Distance between the first two pointers, so it needs at least two. Example: (0,0) and
		// (30,40) give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	public void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * 函数功能：相关手势识别与计算
	 * @param event
	 */
	public void multiTouch(MotionEvent event) {// 双指放大与缩小

		// 两个手指放下
		if (event.getPointerCount() == 2) {//多点触控
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// 多点按下，每个手指按下时该方法执行
			case MotionEvent.ACTION_POINTER_DOWN:
				float x1 = event.getX(0);
				float y1 = event.getY(0);
				float x2 = event.getX(1);
				float y2 = event.getY(1);
				oldDist = spacing(event);
				break;

			case MotionEvent.ACTION_MOVE://手指移动
				x1 = event.getX(0);
				y1 = event.getY(0);
				x2 = event.getX(1);
				y2 = event.getY(1);
				newDist = spacing(event);//手指已经接触到触摸屏，但未松开
				// Moves that change the finger gap by 10 px or less are ignored.
				if (Math.abs(newDist-oldDist)>10) {//防止灵敏度过高
					float distance = newDist/oldDist;
					if(distance < 1){
						// oldDist stays at the pinch start, so every move event applies the ratio
						// again and size keeps changing while the fingers stay apart. size is an
						// int, so the compound assignment truncates: from 40, ratio 1.5 gives 47
						// and ratio 0.5 gives 37.
						size -= 5*distance;
					}else if(distance == 1){
						size += 0;
					}else{
						size += 5*distance;
					}	
					// Keeps size within [SEAT_THUMB_NUM, ZOOM_MAX_NUM].
					if(size >= Constant.ZOOM_MAX_NUM)
						size = Constant.ZOOM_MAX_NUM;
					else if(size <= Constant.SEAT_THUMB_NUM)
						size = Constant.SEAT_THUMB_NUM;
					// Relayout happens only when one event moves size by more than 3, because
					// lastSize is updated on every event below.
					if(Math.abs(lastSize-size) > 3){//防止灵敏度过高
						this.setLayoutParams(new RelativeLayout.LayoutParams(mCols * size,mRows * size));
						calSize(mCols * size,mRows * size);
						init();
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								mRows * size);
						rowView.rowHeight = size;
						rowView.setLayoutParams(params);
						this.invalidate();
						rowView.invalidate();
						// The dashed line is 10 px wide, sits at half the grid width and starts at
						// the grid's bottom edge (y = rows * size).
						RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(10,mRows * size);
						params1.leftMargin = mCols * size/2;
						dash.setLayoutParams(params1);
						dash.setY(mRows * size);
						dash.invalidate();
						
						activity.size = size;
						if(activity.state.equals("放大") && size >= Constant.ZOOM_MAX_NUM)
							activity.state = "缩小";
						else if(activity.state.equals("缩小") && size >= Constant.SEAT_THUMB_NUM)
							activity.state = "放大";
					}
				}
				break;
			}
		}
		lastSize = size;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		multiTouch(event);
		// Returns false so the event still reaches onTouchEvent and the gesture detector.
		return false;
	}
	
	/**
	 * 情侣座位：如果没有另外一半则返回-1：需要在一排
	 * @param row
	 * @param col
	 * @return
	 */
	private int getTheOtherLoverSeat(int row,int col){
		// From a left half, scan right for the first right half. Meeting another left half first
		// means there is no partner, and -1 is returned. abs() treats sold halves like sellable
		// ones. Example: row [1,2,1,2] with col 2 gives 3.
		int theOtherLoverSeatCol = -1;
		if(Math.abs(mLoverSeats[row][col]) == 1){//情侣座左边
			for(int i=col+1;i<mLoverSeats[row].length;i++){
				if(Math.abs(mLoverSeats[row][i]) == 2){
					theOtherLoverSeatCol = i;
					break;
				}else if(Math.abs(mLoverSeats[row][i]) == 1){
					theOtherLoverSeatCol = -1;
					break;
				}
			}
		}else if(Math.abs(mLoverSeats[row][col]) == 2){//情侣座右边
			for(int i=col-1;i>=0;i--){
				if(Math.abs(mLoverSeats[row][i]) == 1){
					theOtherLoverSeatCol = i;
					break;
				}else if(Math.abs(mLoverSeats[row][i]) == 2){
					theOtherLoverSeatCol = -1;
					break;
				}
			}
		}
		return theOtherLoverSeatCol;
	}
	
	/**
	 * 获取某一个点前面有几个情侣座
	 * @param row
	 * @param col
	 * @return
	 */
	private int hasLoverSeatNumsBeforeTapIndex(int row,int col){
		int nums = 0;
		for(int i=0;i<col;i++){
			if(mStrColumns[row][i].equals("lover"))
				nums++;
		}
		return nums;
	}
}
