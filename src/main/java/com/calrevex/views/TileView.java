package com.calrevex.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.Coordinate;
import com.calrevex.activity.movie.CoordinateSeatPicker;
import com.calrevex.activity.movie.CoordinateThemePick;
import com.calrevex.activity.movie.SeatThemeMap;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.model.SeatInfoFeed;
import com.calrevex.model.json.ThemeData;
import com.zalnovan.cinema.model.YPCinemaStarSeat;
import com.zalnovan.cinema.model.YPStarSeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import unnamed.DrawableUtils;
import unnamed.ImageLoadError;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

/**
 * View that lays out images to tile an entire view space
 */
public class TileView extends View{
	protected Paint paint;
	protected int mCols;
	protected int mRows;
	protected int mTilePadding;
	protected int[][] mColumns;
	protected String[][] mStrColumns;
	protected String[][] mSeatNo;
	protected int[][] mLoverSeats;
	protected Bitmap[] mBitmaps;
	protected String[] mRowids;
	protected boolean drawMiddleSeparateLine;
	private Paint linePaint;
	private PathEffect effects;
	private OnDrawCompleteListener mDrawListener;
	protected int tileSize; // 单元格的边长
	protected float xOffset;
	protected float yOffset;
	public static final int SEAT_AVAIL = 1;// 可选座位
	public static final int SEAT_SELECT = 2;// 选中座位
	public static final int SEAT_UNAVAIL = 3;// 不可选座位
	public static final int SEAT_LOVER = 4;// 情侣座左
	public static final int SEAT_LOVER_RIGHT = SEAT_LOVER+1;// 情侣座右
	/**
	 * Type codes run 1 to 9 and index mBitmaps directly; a grid value of 0 marks an empty cell
	 * that onDraw skips.
	 */
	public static final int LOVER_SEAT_SELECT = SEAT_LOVER_RIGHT+1;
	public static final int LOVER_SEAT_SELECT_RIGHT = LOVER_SEAT_SELECT+1;
	public static final int LOVER_SEAT_LK = LOVER_SEAT_SELECT_RIGHT+1;
	public static final int LOVER_SEAT_LK_RIGHT = LOVER_SEAT_LK+1;
	protected String themeId;
	/** 保存每个seat元素的坐标 */
	protected ArrayList<Coordinate> coordinates = new ArrayList<Coordinate>();
	public StyleSeats styleSeats = new StyleSeats();
	public Map<String, StyleSeats> mByThemeId = new HashMap<String, TileView.StyleSeats>();
	private SeatThemeMap mThemeMap = new SeatThemeMap();
	/**
	 * Maps the coordinate of a left lover seat to the url index picked for it, so the right half
	 * can reuse the same index. It is shared by every theme's StyleSeats.
	 */
	Map<Coordinate, Integer> cache = new HashMap<Coordinate, Integer>();
	protected String soldPic;
	protected CoordinateThemePick seatMap;

	public int getTileSize() {
		return tileSize;
	}

	public String[][] getmSeatNo() {
		return mSeatNo;
	}

	/**
	 * Returns null for a row outside 0 to mRows-1.
	 */
	public int[] getSeatColumns(int seatRowRange){
		if(seatRowRange>=0 && seatRowRange<mRows){
			return mColumns[seatRowRange];
		}
		return null;
	}

	public String[] getmRowids() {
		return mRowids;
	}

    public TileView(Context context) {
        this(context,null);
    }
    
	public TileView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public TileView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		mCols = 1;
		mRows = 1;
		mTilePadding = 3;
		drawMiddleSeparateLine = false;
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(getResources().getColor(R.color.red));
		linePaint.setStrokeWidth(2F);
		linePaint.setStyle(Paint.Style.STROKE);
		// Dash pattern of 3px on and 3px off, starting 1px into the pattern, so it repeats every
		// 6px.
		effects = new DashPathEffect(new float[] { 3, 3, 3, 3 }, 1);
		linePaint.setPathEffect(effects);
	}
	
	/**
	 * Refills the existing list instead of replacing it, so a view that took this list through
	 * copyData sees the change too.
	 */
	public void setCoordinates(ArrayList<Coordinate> coordinates) {
		this.coordinates.clear();
		this.coordinates.addAll(coordinates);
	}
	
	public ArrayList<Coordinate> getCoordinates() {
		return coordinates;
	}
	
	/**
	 * Only registers an empty StyleSeats per theme id. Images load later in initStyleSeats. A
	 * repeated id replaces the earlier entry.
	 */
	public void setThemeList(List<SeatInfoFeed.ThemeItem> list) {
		StyleSeats styleSeats;
		for (SeatInfoFeed.ThemeItem item : list) {
			styleSeats = new StyleSeats();
			mByThemeId.put(item.themid, styleSeats);
		}
	}
	
	
	public void setMiddleSeparatelineVisible(boolean visible){
		drawMiddleSeparateLine = visible;
	}
	
	protected void setBitmapsSize(int number){
		mBitmaps = new Bitmap[number];
	}
	
	protected void reSizeBitmap(Resources res,int resId,int tag){
		mBitmaps[tag] = reSizeBitmap(res, resId, tag, tileSize, tileSize);
	}
	
	protected Bitmap reSizeBitmap(Resources res, int resId, int tag,
			int width, int height) {
		Drawable d = DrawableUtils.getDrawable(getContext(), resId);
		Bitmap tempBm = null;
		
		tempBm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tempBm);
		// Lover halves are pushed toward each other. The right half starts at the left edge and
		// leaves 2*padding on its right. The left half starts at 2*padding and runs to the right
		// edge. With a 30px tile and padding 3, the left half spans x 6..30 and the right half
		// spans 0..24, so the pair meets across the tile border.
		if (tag == SEAT_LOVER_RIGHT||tag==LOVER_SEAT_LK_RIGHT||tag == LOVER_SEAT_SELECT_RIGHT) {
			d.setBounds(0, mTilePadding, width-(mTilePadding*2), height - mTilePadding);
		}else if(tag==SEAT_LOVER ||tag == LOVER_SEAT_LK||tag == LOVER_SEAT_SELECT){
			d.setBounds(mTilePadding*2, mTilePadding, width, height - mTilePadding);
		}else{
			// Ordinary seats are inset by the padding on every side, e.g. 3..27 in a 30px tile.
			d.setBounds(mTilePadding, mTilePadding, width - mTilePadding, height - mTilePadding);
		}
		d.draw(canvas);
		return tempBm;
	}
	
	protected Bitmap reSizeBitmap( Bitmap bitmap, int tag, int width, int height) {
		Bitmap tempBm = null;
		// With no source image, returns the stock bitmap already sized for this tag, so init must
		// have filled mBitmaps first.
		if(bitmap == null){
			tempBm = mBitmaps[tag];
		}else{
			Drawable d = new BitmapDrawable(getResources(), bitmap);
			tempBm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(tempBm);
			if (tag == SEAT_LOVER_RIGHT||tag==LOVER_SEAT_LK_RIGHT||tag == LOVER_SEAT_SELECT_RIGHT) {
				d.setBounds(0, mTilePadding, width-(mTilePadding*2), height - mTilePadding);
			}else if(tag==SEAT_LOVER ||tag == LOVER_SEAT_LK||tag == LOVER_SEAT_SELECT){
				d.setBounds(mTilePadding*2, mTilePadding, width, height - mTilePadding);
			}else{
				d.setBounds(mTilePadding, mTilePadding, width - mTilePadding, height - mTilePadding);
			}
			d.draw(canvas);
		}
		return tempBm;
	}

	/**
	 * Run after calSize. Every bitmap is tileSize square, and Bitmap.createBitmap throws for a
	 * size of 0.
	 */
	public void init() {
		Resources res = this.getResources();
		// Ten slots cover type codes 0 to 9. Slot 0 stays null.
		setBitmapsSize(10);
		reSizeBitmap(res, R.drawable.seat_avail,SEAT_AVAIL);
		reSizeBitmap(res, R.drawable.seat_select,SEAT_SELECT);
		Bitmap tempBm = null;
		// A custom sold picture is used only if it is already in the image cache; otherwise the
		// stock sold drawable is used.
		if(!TextUtils.isEmpty(soldPic)){
			tempBm = ImageLoader.getInstance(getContext()).getCachedBitmap(soldPic);
		}
		if(tempBm == null){
			reSizeBitmap(res, R.drawable.seat_unavail,SEAT_UNAVAIL);
		}else{
			// The tag only picks the bounds. SEAT_SELECT and SEAT_UNAVAIL both get the plain
			// inset.
			tempBm = reSizeBitmap(tempBm, SEAT_SELECT, tileSize, tileSize);
			mBitmaps[SEAT_UNAVAIL] = tempBm;
		}
		reSizeBitmap(res, R.drawable.seat_lover_sell_left,SEAT_LOVER);
		reSizeBitmap(res, R.drawable.seat_lover_sell_right,SEAT_LOVER_RIGHT);
		reSizeBitmap(res, R.drawable.seat_lover_booked_left,LOVER_SEAT_SELECT);
		reSizeBitmap(res, R.drawable.seat_lover_booked_right,LOVER_SEAT_SELECT_RIGHT);
		reSizeBitmap(res, R.drawable.seat_lover_sold_left,LOVER_SEAT_LK);
		reSizeBitmap(res, R.drawable.seat_lover_sold_right,LOVER_SEAT_LK_RIGHT);
		reLoadStyleSeats();
	}

	/**
	 * The tile is the largest square that fits both w/mCols and h/mRows, and the leftover space is
	 * split evenly into the offsets. For w=300, h=200, 10 columns and 5 rows: ws=30, hs=40, tile
	 * 30, xOffset 0, yOffset (200-150)/2=25.
	 */
	public void calSize(int w, int h) {
		int ws = w / mCols;
		int hs = h / mRows;
		tileSize = (ws <= hs) ? ws : hs;
		xOffset = (w - (tileSize * mCols)) / 2.0f;
		yOffset = (h - (tileSize * mRows)) / 2.0f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mColumns == null) {
			return;
		}
		try {
			// Drops random picks for seats that are no longer selected before the grid is redrawn.
			styleSeats.flushCache();
			// x walks rows and y walks columns, so y drives the horizontal position.
			for (int x = 0; x < mRows; x++) {
				for (int y = 0; y < mCols; y++) {
					if (mColumns != null
							&& mColumns[x][y] != 0) {
						Bitmap b = null;
						if (mColumns[x][y] == SEAT_UNAVAIL) {
							b = mBitmaps[SEAT_UNAVAIL];
						}else if (mColumns[x][y] == SEAT_SELECT) {
							b = getCustomSelectImg(x ,y);
						}else{
							// Arguments are passed column first, row second.
							b = getStyleSeatBitmap(y, x, mColumns[x][y]);
						}
						// Falls back to the stock bitmap for the type while no themed image is
						// ready. The grid value must therefore be a valid type code from 1 to 9.
						if(b == null || b.isRecycled()){
							b = mBitmaps[mColumns[x][y]];
						}
						canvas.drawBitmap(b, xOffset + y * (tileSize),
								yOffset + x * (tileSize), paint);
					}
				}
			}
			if (drawMiddleSeparateLine) {
				Path path = new Path();
				int height = mRows * tileSize;
				// Vertical line at the horizontal centre of the grid: xOffset plus half of
				// mCols*tileSize.
				int startx = (int) xOffset + mCols * tileSize / 2;
				path.moveTo(startx, yOffset);
				path.lineTo(startx, height + yOffset);
				canvas.drawPath(path, linePaint);
			}
			// Reports the right and bottom edges of the drawn grid.
			if (mDrawListener != null) {
				mDrawListener.onComplete((int) xOffset + mCols * tileSize,
						(int) yOffset + mRows * tileSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			ImageLoader.getInstance(getContext()).clearMemory();
			System.gc();
			e.printStackTrace();
		}
	}
	
	public void setOnDrawCompleteListener(OnDrawCompleteListener listener) {
		mDrawListener = listener;
	}

	public interface OnDrawCompleteListener {
		void onComplete(int width, int height);
	}
	/**
	 * Copies references only, so both views share the grid arrays and the coordinate list.
	 * tileSize, offsets and bitmaps are not copied, so calSize and init still have to run on this
	 * view.
	 */
	public void copyData(TileView w) {
		mCols = w.mCols;
		mRows = w.mRows;
		drawMiddleSeparateLine = w.drawMiddleSeparateLine;
		mColumns = w.mColumns;
		mStrColumns = w.mStrColumns;
		mSeatNo = w.mSeatNo;
		mLoverSeats = w.mLoverSeats;
		mRowids = w.mRowids;
		coordinates = w.coordinates;
		themeId = w.themeId;
	}
	
	public float getxOffset() {
		return xOffset;
	}
	public float getyOffset() {
		return yOffset;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public void setCoordinateSeatMap(CoordinateThemePick seatMap) {
		this.seatMap = seatMap;
	}

	/**
	 * The default theme loads only when themeId is non-empty. Each registered theme loads under
	 * its own id.
	 */
	public void initStyleSeats() {
		if(StringUtils2.isNotEmpty(themeId)){
			styleSeats.init(getContext(), themeId);
		}
		for(Map.Entry<String, StyleSeats> entry : mByThemeId.entrySet()){
			entry.getValue().init(getContext(), entry.getKey());
		}
	}

	protected void reLoadStyleSeats() {
		styleSeats.reLoadBitmap();
		for(Map.Entry<String, StyleSeats> entry : mByThemeId.entrySet()){
			entry.getValue().reLoadBitmap();
		}
	}

	/**
	 * 售出座位按座位号取对应主题，取不到时使用默认主题样式
	 */
	protected Bitmap getStyleSeatBitmap(int x, int y, int type) {
		// Only sold seats take a per-seat theme. The seat number comes from mSeatNo and falls back
		// to column+1 when it is not numeric. The chosen theme is stored back under row+1 and that
		// seat number.
		if(type == SEAT_UNAVAIL && seatMap != null){
			int seatNo = x + 1;
			try {
				seatNo = Integer.parseInt(mSeatNo[y][x]);
			} catch (NumberFormatException e) {
			}
			ThemeData theme = seatMap.getIfNotExistRandom(y + 1, seatNo);
			if(theme != null){
				seatMap.put(y + 1, seatNo, theme);
				StyleSeats seats = mByThemeId.get(theme.themeid);
				if(seats != null){
					return seats.getBitmap(x, y, type);
				}
			}
		}
		// Used when there is no seat map, no theme, or the theme was never registered through
		// setThemeList.
		return styleSeats.getBitmap(x, y, type);
	}
	
	public interface BitmapRequest{
		void loaded(int index, StyleSeatInfo info);
	}	
	
	public class StyleSeatInfo{
		public int index = -1;
		public int type;
		public String url;
		public Bitmap bitmap;// 处理后的图片
		public Bitmap oriBitmap;// 原图
		public Context context;
		public boolean isNeedLoad;
		
		public StyleSeatInfo(Context context, String url, int type) {
			super();
			this.url = url;
			this.type = type;
			this.context = context;
			ImageLoader.getInstance(context).load(url, new ImageLoadListener() {
				@Override
				public void onResponse(Bitmap response) {
					if(response != null){
						setBitmap(response);
					}
				}
			});
			// Evaluated after load() returns. It is false if the listener already delivered a
			// bitmap during the call, and true otherwise.
			isNeedLoad = oriBitmap == null;
		}
		
		public void setBitmap(Bitmap bitmap){
			this.oriBitmap = bitmap;
			// Resized to the current tileSize. loadBitmap repeats this from oriBitmap when the
			// size changes.
			this.bitmap = reSizeBitmap(oriBitmap, type, tileSize, tileSize);
			isNeedLoad = oriBitmap == null;
		}

		public void loadBitmap(){
			this.bitmap = reSizeBitmap(oriBitmap, type, tileSize, tileSize);
		}
	}

	public abstract class StyleSeatPic{
		protected List<String> urls;
		protected HashMap<String, StyleSeatInfo> urlDir = new HashMap<String, TileView.StyleSeatInfo>();
		
		/**
		 * Returns the info only once its image is present. When a download is started, it returns
		 * null and request.loaded fires on arrival, so the caller draws the stock bitmap
		 * meanwhile. onStart clears isNeedLoad so that later calls during the download start no
		 * second one.
		 */
		protected StyleSeatInfo fromMap(final String url, final int index, final BitmapRequest request){
			StyleSeatInfo info = null;
			if(StringUtils2.isNotEmpty(url)){
				info = urlDir.get(url);
				if(info.oriBitmap == null && info.isNeedLoad){
					final StyleSeatInfo finalInfo = info;
					ImageLoader.getInstance(info.context).download(url, new ImageLoadListener() {
						@Override
						public void onErrorResponse() {
							
							super.onErrorResponse();
						}

						@Override
						public void onErrorResponse(ImageLoadError error) {
							
							super.onErrorResponse(error);
						}
						
						@Override
						public void onResponse(Bitmap bitmap) {
							if(bitmap != null){
								finalInfo.setBitmap(bitmap);
								request.loaded(index, finalInfo);
							}
						}

						@Override
						public void onStart() {
							finalInfo.isNeedLoad=false;
							super.onStart();
						}
					});
					info = null;
				}
			}
			return info;
		}
		
		/**
		 * 1 为可选座椅
		 * 2为选中
		 */
		protected abstract int getType();
		
		protected abstract StyleSeatInfo getInfo(int index, Coordinate coordinate, BitmapRequest request);
		
		/**
		 * Null or empty urls leave the previous urls and map in place. Empty entries are skipped,
		 * and duplicate urls share one info.
		 */
		protected void init(Context context , String themeid, List<String> urls){
			if(urls != null && urls.size() > 0){
				this.urls = urls;
				this.urlDir = new HashMap<String, TileView.StyleSeatInfo>(this.urls.size());
				for(int i=0; i<urls.size(); i++){
					String url = urls.get(i);
					if(StringUtils2.isNotEmpty(url)){
						urlDir.put(url, new StyleSeatInfo(context, url, getType()));
					}
				}
			}
		}
		
		protected void reLoadBitmap(){
			if(urls != null){
				StyleSeatInfo info = null;
				for(String url :urls){
					info = urlDir.get(url);
					if(info != null){
						info.loadBitmap();
					}
				}
			}
		}


	}
	public class StyleSeatPicSold extends StyleSeatPic{


		/**
		 * 1 为可选座椅
		 * 2为选中
		 * 3是售出
		 */
		protected int getType() {
			return SEAT_UNAVAIL;
		}

		/**
		 * position indexes urls directly and must be within its bounds.
		 */
		protected StyleSeatInfo getInfo(int position, Coordinate coordinate, final BitmapRequest request){
			if(urls != null && urls.size() > 0){
				String key = urls.get(position);
				return fromMap(key, position, request);
			}
			return null;
		}
	}

	public class StyleSeatPicChoose extends StyleSeatPic{
		protected HashMap<Coordinate, StyleSeatInfo> cache = new HashMap<Coordinate, StyleSeatInfo>();
		/**
		 * 1 为可选座椅
		 * 2为选中
		 */
		protected int getType() {
			return SEAT_SELECT;
		}

		@Override
		protected StyleSeatInfo getInfo(int index, Coordinate coordinate, BitmapRequest request) {
			StyleSeatInfo info = cache.get(coordinate);
			if(info == null){
				if(urls != null && urls.size() > 0){
					Integer i = getIndex();
					// Clamps the random pick to the last valid index.
					if(i > urls.size()-1){
						i = urls.size()-1;
					}
					info = fromMap(urls.get(i), index, request);
					if(info != null){
						// Cached only once the image is present, so until then each call makes a
						// new random pick. After that, the seat keeps the same picture on every
						// redraw.
						cache.put(coordinate, info);
						info.index = i;
					}
				}
			}
			return info;
		}
		
		private int stepIndex;
		public int getIndex(){
			if(urls == null){
				return 0;
			}
			return ToastUtils.randomIndex(urls);
		}
		
		/**
		 * Removes entries for seats no longer in the list. A null or empty list leaves the cache
		 * untouched. Matching relies on Coordinate equality.
		 */
		public void flushCache(ArrayList<Coordinate> coordinates){
			if(coordinates != null && coordinates.size() >= 1){
				Set<Entry<Coordinate, StyleSeatInfo>> entrySet = cache.entrySet();
				Iterator<Entry<Coordinate, StyleSeatInfo>> iterator = entrySet.iterator();
				while(iterator.hasNext()){
					Entry<Coordinate, StyleSeatInfo> next  = iterator.next();
					Coordinate coordinate = next.getKey();
					if(!coordinates.contains(coordinate)){
						iterator.remove();
					}
				}
			}
		}
	}
	public class StyleLoverSeatSold extends StyleSeatPic{
		int type;
		public StyleLoverSeatSold(int type) {
			super();
			this.type = type;
		}
		@Override
		protected int getType() {
			return type;
		}

		@Override
		protected StyleSeatInfo getInfo(int index, Coordinate coordinate, BitmapRequest request) {
			if(ToastUtils.isEmpty(urls)){
				return null;
			}	
			// Sold lover halves always use the first url.
			return fromMap(urls.get(0), index, request);
		}
		
	}
	
	public class StyleLoverSeatChoose extends StyleSeatPic{
		int type;
		public StyleLoverSeatChoose(int type) {
			super();
			this.type = type;
		}
		@Override
		protected int getType() {
			return type;
		}

		@Override
		protected StyleSeatInfo getInfo(int index, Coordinate coordinate, BitmapRequest request) {
			if(ToastUtils.isEmpty(urls)){
				return null;
			}			
			StyleSeatInfo info = null;
			// The left half picks a random index once per coordinate and remembers it in the
			// view-wide cache.
			if(type == LOVER_SEAT_SELECT){
				Integer i = cache.get(coordinate);
				if(i != null){
					info = fromMap(urls.get(i), index, request);
				}else{
					i= ToastUtils.randomIndex(urls);
					info = fromMap(urls.get(i), index, request);
					cache.put(coordinate, i);
				}
			}else{
				// Decrements the passed coordinate itself so it names the left neighbour, whose
				// index the right half reuses; it defaults to 0 when none is recorded. getBitmap
				// passes a fresh Coordinate each time.
				coordinate.x--;
				Integer i = cache.get(coordinate);
				if(i != null){
					info = fromMap(urls.get(i), index, request);
				}else{
					info = fromMap(urls.get(0), index, request);
				}
			}
			
			return info;
		}
		
	}

	public class StyleSeats {
		private StyleSeatPicSold styleSeatPicSold;
		private StyleSeatPicChoose styleSeatPicChoose;
		private CoordinateSeatPicker mPicker;
		
		private StyleLoverSeatChoose loverLeftChoose;
		private StyleLoverSeatChoose loverRightChoose;
		
		private StyleLoverSeatSold loverLeftSold;
		private StyleLoverSeatSold loverRightSold;
		/**
		 * 如果返回false.表示资源不完整，使用传统移动默认图片
		 */
		private boolean init(Context context, String themeId){
			boolean canStyle = false;
			if(themeId != null){
				ThemeData theme = mThemeMap.getTheme(themeId);
				if(theme != null){
					styleSeatPicSold = new StyleSeatPicSold();
					styleSeatPicSold.init(context, themeId, theme.alreadySold);
					styleSeatPicChoose = new StyleSeatPicChoose();
					styleSeatPicChoose.init(context, themeId, theme.alreadychoose);
					initLoverChoose(context, themeId, theme);
					initLoverSold(context, themeId, theme);
					canStyle = true;
				}
			}		
			return canStyle;
		}
		
		private void initLoverChoose(Context context, String themeId, ThemeData theme) {
			// Urls must come in left, right pairs: [a,b,c,d] gives left [a,c] and right [b,d]. An
			// odd or empty list leaves both halves unset, and the stock bitmaps are drawn.
			if(!ToastUtils.isEmpty(theme.loveChoose) && (theme.loveChoose.size()%2)==0){
				List<String> left = new ArrayList<String>();
				List<String> right = new ArrayList<String>();
				
				for(int i=0; i<theme.loveChoose.size();i++){
					// The inner i++ plus the loop increment advance two entries per pair.
					left.add(theme.loveChoose.get(i++));
					right.add(theme.loveChoose.get(i));
				}
				loverLeftChoose = new StyleLoverSeatChoose(LOVER_SEAT_SELECT);
				loverLeftChoose.init(context, themeId, left);
				loverRightChoose = new StyleLoverSeatChoose(LOVER_SEAT_SELECT_RIGHT);
				loverRightChoose.init(context, themeId, right);
			}
			
		}
		

		private void initLoverSold(Context context, String themeId, ThemeData theme) {
			if(!ToastUtils.isEmpty(theme.loveSold) && (theme.loveSold.size()%2)==0){
				List<String> left = new ArrayList<String>();
				List<String> right = new ArrayList<String>();
				
				for(int i=0; i<theme.loveSold.size();i++){
					left.add(theme.loveSold.get(i++));
					right.add(theme.loveSold.get(i));
				}
				loverLeftSold = new StyleLoverSeatSold(LOVER_SEAT_LK);
				loverLeftSold.init(context, themeId, left);
				loverRightSold = new StyleLoverSeatSold(LOVER_SEAT_LK_RIGHT);
				loverRightSold.init(context, themeId, right);
			}
			
		}
		
		/**
		 * Returns -1 when there are no sold urls. The picker is built once, from the urls present
		 * at the first call.
		 */
		private int pickIndex(int x, int y){
			int i = -1;
			if(styleSeatPicSold.urls == null){
				return i;
			}
			if(mPicker == null){
				mPicker = new CoordinateSeatPicker(styleSeatPicSold.urls);
			}
			return mPicker.get(x, y);
		}

		public Bitmap getBitmap(int x, int y, int type){
			Bitmap b = null;
			StyleSeatInfo styleSeatInfo = null;
			if(type == SEAT_UNAVAIL){
				if(styleSeatPicSold != null && styleSeatPicSold.urls != null){
					int index = pickIndex(x, y);
					styleSeatInfo = styleSeatPicSold.getInfo(index, null, new BitmapRequest() {
						@Override
						public void loaded(int index, StyleSeatInfo info) {
							invalidate();
						}
					});
				}				
			}else if(type == SEAT_SELECT){
				if(styleSeatPicChoose!=null){
					// The seat's position in coordinates is passed as index. There is no break, so
					// the last match wins.
					for (int i = 0; i < coordinates.size(); i++) {
						Coordinate coordinate = coordinates.get(i);
						if(coordinate.x == x && coordinate.y == y){
							styleSeatInfo = styleSeatPicChoose.getInfo(i, coordinate, new BitmapRequest() {
								@Override
								public void loaded(int index, StyleSeatInfo info) {
									invalidate();
								}
							});
						}
					}
				}
			}else if(type == LOVER_SEAT_SELECT){
				if(loverLeftChoose!=null){
					Coordinate coordinate = new Coordinate(x, y);
					styleSeatInfo = loverLeftChoose.getInfo(-1, coordinate, new BitmapRequest() {
						@Override
						public void loaded(int index, StyleSeatInfo info) {
							invalidate();
						}
					});
				}
			}else if(type == LOVER_SEAT_SELECT_RIGHT){
				if(loverRightChoose!=null){
					Coordinate coordinate = new Coordinate(x, y);
					styleSeatInfo = loverRightChoose.getInfo(-1, coordinate, new BitmapRequest() {
						@Override
						public void loaded(int index, StyleSeatInfo info) {
							invalidate();
						}
					});
				}
			}else if(type == LOVER_SEAT_LK){
				if(loverLeftSold!=null){
					Coordinate coordinate = new Coordinate(x, y);
					styleSeatInfo = loverLeftSold.getInfo(-1, coordinate, new BitmapRequest() {
						@Override
						public void loaded(int index, StyleSeatInfo info) {
							invalidate();
						}
					});
				}
			}else if(type == LOVER_SEAT_LK_RIGHT){
				if(loverRightSold!=null){
					Coordinate coordinate = new Coordinate(x, y);
					styleSeatInfo = loverRightSold.getInfo(-1, coordinate, new BitmapRequest() {
						@Override
						public void loaded(int index, StyleSeatInfo info) {
							invalidate();
						}
					});
				}
			}
			
			// Null means no themed image is ready, and onDraw then uses the stock bitmap.
			return styleSeatInfo != null ? styleSeatInfo.bitmap: b;
		}
		
		public void reLoadBitmap(){
			if(styleSeatPicSold != null)
				styleSeatPicSold.reLoadBitmap();
			if(styleSeatPicChoose != null)
				styleSeatPicChoose.reLoadBitmap();
		}
		
		public Bitmap getBitmap(int type, BitmapRequest request) {
			Bitmap b = null;
			StyleSeatInfo styleSeatInfo = null;
			if(type == SEAT_UNAVAIL){
				if(styleSeatPicSold != null){
					styleSeatInfo = styleSeatPicSold.getInfo(0, null, request);
				}				
			}else if(type == SEAT_SELECT){
				if(styleSeatPicChoose!=null){
					styleSeatInfo = styleSeatPicChoose.getInfo(0, null, request);
				}
			}
			return styleSeatInfo != null ? styleSeatInfo.bitmap: b;
		}
		
		public void flushCache(){
			if(styleSeatPicChoose != null){
				styleSeatPicChoose.flushCache(coordinates);
			}
		}
	}

	private boolean hasLoadCustomResource = false;
	protected SelectSeatActivity selectSeatActivity;
	protected List<YPStarSeat> selectPic;
	
	
	/**
	 * 自定义选座图标
	 */
	private Bitmap getCustomSelectImg(int row, int col) {
		
		// The nth entry in coordinates uses the nth icon. An index past the list's end is caught,
		// and the stock selected bitmap is returned.
		if(selectPic == null || selectPic.isEmpty()){
			return mBitmaps[SEAT_SELECT];
		}
		int index= -1, i =0;
		for(Coordinate coordinate : coordinates){
			if(coordinate.x == col && coordinate.y == row){
				index = i;
				break;
			}
			i++;
		}
		
		if(index == -1){
			return mBitmaps[SEAT_SELECT];
		}
		String url = null;
		try {
			url = selectPic.get(index).icon;
		} catch (Exception e){
			e.printStackTrace();
		}
		
		if(TextUtils.isEmpty(url)){
			return mBitmaps[SEAT_SELECT];
		}
		Bitmap bitmap = ImageLoader.getInstance(getContext()).getCachedBitmap(url);
		if(bitmap != null){
			// The cached image is resized again on every draw.
			return reSizeBitmap(bitmap, SEAT_SELECT, tileSize, tileSize);
		} else {
			// postInvalidate may be called from any thread, so the redraw is safe to request from
			// the loader callback.
			ImageLoader.getInstance(getContext()).load(url, new ImageLoadListener() {
				@Override
				public void onResponse(Bitmap bitmap) {
					postInvalidate();
				}
			});
		}
		return mBitmaps[SEAT_SELECT];
	}
	
	/**
	 * 加载自定义售出与选中图标
	 * @param seat
	 */
	public void loadCustomResource(YPCinemaStarSeat seat){
		if(seat == null){
			return;
		}
		
		// Kept so that a later init() can pick up the sold picture from the cache.
		soldPic = seat.soldOutPic;
		selectPic = seat.selectSeatInfo;
		
		loadSoldPic(soldPic);
		LoadSelectPic(selectPic);
	}
	
	/**
	 * 下载无座售出
	 * @param url
	 */
	private void loadSoldPic(String url){
		Log.d("yp_sold", "url=" + url);
		if(TextUtils.isEmpty(url)){
			return;
		}
		
		Bitmap bitmap = ImageLoader.getInstance(getContext()).getCachedBitmap(url);
		if(bitmap != null){
			// Before layout sets tileSize, nothing is resized here. init() later takes the cached
			// picture.
			if(tileSize >= 1){
				mBitmaps[SEAT_UNAVAIL] = reSizeBitmap(bitmap, SEAT_UNAVAIL, tileSize, tileSize);
				selectSeatActivity.setTitleSeatUnavail(mBitmaps[SEAT_UNAVAIL]);
				Log.d("yp_sold", "has cached sold pic");
			}
		} else {
			Log.d("yp_sold", "has not cached, will download sold pic");
			ImageLoader.getInstance(getContext()).download(url, new ImageLoadListener() {
				@Override
				public void onResponse(Bitmap bitmap) {
					if(bitmap == null){
						Log.d("yp_sold", "can not download sold pic");
						return;
					}
					if(tileSize < 1){
						return;
					}
					mBitmaps[SEAT_UNAVAIL] = reSizeBitmap(bitmap, SEAT_UNAVAIL, tileSize, tileSize);
					selectSeatActivity.setTitleSeatUnavail(mBitmaps[SEAT_UNAVAIL]);
					postInvalidate();
					Log.d("yp_sold", "download sold pic successful");
				}
			});
		}
	}
	
	/**
	 * 下载自定义图片
	 * @param icon
	 */
	private void LoadSelectPic(final List<YPStarSeat> icon){
		if(icon == null || icon.isEmpty()){
			return;
		}
		for(YPStarSeat url : icon){
			if(url == null){
				continue;
			}
			
			if(TextUtils.isEmpty(url.icon)){
				return;
			}
			
			Bitmap bitmap = ImageLoader.getInstance(getContext()).getCachedBitmap(url.icon);
			if(bitmap != null){
				return;
			} else {
				ImageLoader.getInstance(getContext()).download(url.icon, new ImageLoadListener() {
					@Override
					public void onResponse(Bitmap bitmap) {
						// Only the first download to arrive updates the title icon; the flag is
						// never reset here.
						if(!hasLoadCustomResource){
							hasLoadCustomResource = true;
							if(tileSize >= 1){
								selectSeatActivity.setTitleSeatSelect(reSizeBitmap(bitmap, SEAT_SELECT, tileSize, tileSize));
							}
						}
					}
				});
			}
		}
	}
}
