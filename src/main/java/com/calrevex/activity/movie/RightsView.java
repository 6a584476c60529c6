package com.calrevex.activity.movie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class RightsView extends View {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private Long postFlowerTime;//flower显示时长最大值
	private Long postInterval;//flower出现动画 时间间隔差
	private HashMap<Integer,Bitmap> bitmaps;
	private long startTime;
	private Bitmap mFlowers;
	private List<MyFlower> flowers;
	private Random r;
	private Paint p;
	private Rect curRect;
	private boolean mLoad;
	private int mW;
	private int mH;

	private Integer[] offsetXL;
	private Integer[] offsetXR;
	private float density;

	private AtomicBoolean animStart;

	public RightsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "5974b2c19df43e36acc42ab1c20e9eae", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "5974b2c19df43e36acc42ab1c20e9eae", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
		} else {
			postFlowerTime = 2000L;
			postInterval = 200L;
			startTime = 0;
			mFlowers = null;
			flowers = new ArrayList<MyFlower>();
			r = new Random();
			p = new Paint();
			curRect = new Rect();
			mLoad = false;
			mW = 480;
			mH = 800;
			density = 0;
			animStart = new AtomicBoolean(false);
		}
	}

	public RightsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f9a6b66535c0f49685c35465d6e5c526", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f9a6b66535c0f49685c35465d6e5c526", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
		} else {
			postFlowerTime = 2000L;
			postInterval = 200L;
			startTime = 0;
			mFlowers = null;
			flowers = new ArrayList<MyFlower>();
			r = new Random();
			p = new Paint();
			curRect = new Rect();
			mLoad = false;
			mW = 480;
			mH = 800;
			density = 0;
			animStart = new AtomicBoolean(false);
		}
	}
	public RightsView(Context context) {
		super(context);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "59fcaa1168633a5acd4e781f3f8e4555", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "59fcaa1168633a5acd4e781f3f8e4555", new Class[]{Context.class}, Void.TYPE);
		} else {
			postFlowerTime = 2000L;
			postInterval = 200L;
			startTime = 0;
			mFlowers = null;
			flowers = new ArrayList<MyFlower>();
			r = new Random();
			p = new Paint();
			curRect = new Rect();
			mLoad = false;
			mW = 480;
			mH = 800;
			density = 0;
			animStart = new AtomicBoolean(false);
		}
	}

	/**
	 * Must run before loadFlower: MyFlower.init reads offsetXL/offsetXR, which stay null until
	 * this call, and each flower keeps the mW/mH it was built with.
	 */
	public void setWH(int w,int h,float d){
		if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Float(d)}, this, changeQuickRedirect, false, "8d037303fa2036355a931ec98fdfae4d", 4611686018427387904L, new Class[]{int.class, int.class, float.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Float(d)}, this, changeQuickRedirect, false, "8d037303fa2036355a931ec98fdfae4d", new Class[]{int.class, int.class, float.class}, Void.TYPE);
			return;
		}
		mW = w;
		mH = h;
		density = d;
		// Horizontal jitter as tenths of the width, e.g. mW=480 gives {-96, -48, 0, 48, 96}.
		offsetXL = new Integer[]{-mW*2/10, -mW*1/10,0, mW*1/10, mW*2/10};
		offsetXR = new Integer[]{-mW*2/10, -mW*1/10,0, mW*1/10, mW*2/10};
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "97fb471dc504fb0561587eedf41482ab", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "97fb471dc504fb0561587eedf41482ab", new Class[]{Canvas.class}, Void.TYPE);
			return;
		}
		super.onDraw(canvas);
		// Nothing is drawn and no redraw is requested until at least one bitmap has loaded.
		if(bitmaps == null){
			return;
		}
		// Milliseconds since startAnimation; each flower compares this with its own start offset.
		Long current = System.currentTimeMillis()-startTime;
		//invisiable不会播放动画，下面判断轮完成，关闭invisilable
		boolean setInvisiable = true;
		for (int i = 0; i < flowers.size(); i++) {
			MyFlower mf = flowers.get(i);
			mFlowers = bitmaps.get(mf.flowerIndex);
			if(mFlowers != null) {
				// The flower is drawn as a square whose side is half the bitmap height times
				// density, e.g. height 60 and density 2 give 60 px.
				int wFlower = (int) (mFlowers.getHeight() * density / 2);
				if (mf.isVisiable(current)) {
					canvas.save();
					curRect.left = mf.getCurPoint(current).x - wFlower / 2;
					curRect.top = mf.getCurPoint(current).y - wFlower / 2;
					curRect.right = mf.getCurPoint(current).x + wFlower / 2;
					curRect.bottom = mf.getCurPoint(current).y + wFlower / 2;
					canvas.drawBitmap(mFlowers, null, curRect, p);

					canvas.restore();
				}
				// Any flower still above the bottom and left of the right edge keeps the loop
				// alive. This includes flowers not yet started, whose y is still negative. Flowers
				// without a bitmap are ignored, so an empty list hides the view at once.
				if (mf.getCurPoint(current).y < mH && mf.getCurPoint(current).x < mW) {
					setInvisiable = false;
				}
			}
		}

		if(setInvisiable){
			setVisibility(GONE);//动画完成，不再显示，提高效率
		}else {
			// Requesting the next frame here is what drives the animation.
			invalidate();
		}
	}
	
	public void loadFlower(String[] urls){
		if(PatchProxy.isSupport(new Object[]{urls}, this, changeQuickRedirect, false, "5cddc7adca370eec9512118bd1512279", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{urls}, this,changeQuickRedirect, false, "5cddc7adca370eec9512118bd1512279", new Class[]{String[].class}, Void.TYPE);
			return;
		}
		// Bitmaps are keyed by URL position, so blank URLs and failed loads leave gaps in the
		// keys.
		if(urls!=null){
			for (int i = 0; i < urls.length; i++) {
				final int index = i;
				if(!StringUtils2.isBlank(urls[i])){
					ImageLoader2.getInstance(getContext()).loadImage(urls[i], 0, 0, new BitmapResponseListener(){
						@Override
						public void onResponse(Bitmap bitmap) {
							if(PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "efec091493fdbcffac4f346fe5b6ae96", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)){
								PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "efec091493fdbcffac4f346fe5b6ae96", new Class[]{Bitmap.class}, Void.TYPE);
								return;
							}
							// Results arriving after startAnimation are dropped, so the key set
							// sampled there stays valid for the whole run.
							if(animStart.get()){
								return;
							}
							if(bitmaps == null){
								bitmaps = new HashMap<Integer,Bitmap>();
							}
							bitmaps.put(index, bitmap);
							mLoad = true;
						}
						@Override
						public void onErrorResponse() {

						}
					});
				}
			}
		}

		// 2000 / 200 = 10 flowers. Each call appends another batch, even when urls is null.
		int num = (int)(postFlowerTime / postInterval);
		for (int i = 0; i < num; i++) {//初始化数量
			flowers.add(new MyFlower(i));
		}

	}
	public void startAnimation(){
		if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95b3501dadfd13830182c6d5c8859ff2", 4611686018427387904L, new Class[0], Void.TYPE)){
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95b3501dadfd13830182c6d5c8859ff2", new Class[0], Void.TYPE);
			return;
		}
		// No-op until a bitmap has loaded. mLoad implies bitmaps is non-empty, so getBitmapIndex
		// never receives an empty array.
		if(!mLoad||bitmaps == null||flowers == null ){
			return;
		}
		animStart.set(true);
		Iterator<Integer> it = bitmaps.keySet().iterator();
		int[] indexs = new int[bitmaps.size()];
		int n = 0;
		while (it.hasNext()){
			indexs[n++] = it.next();
		}
		for (int i = 0; i < flowers.size(); i++) {
			flowers.get(i).flowerIndex = getBitmapIndex(indexs);
		}

		startTime = System.currentTimeMillis();
		setVisibility(VISIBLE);
		invalidate();
	}

	/**
	 * 随机选择flower展示
	 */
	private int getBitmapIndex(int[] keys){
		if(PatchProxy.isSupport(new Object[]{keys}, this, changeQuickRedirect, false, "ea0f1180884a874fa4da07074764a6ff", 4611686018427387904L, new Class[]{int[].class}, Integer.TYPE)){
			return (Integer)PatchProxy.accessDispatch(new Object[]{keys}, this, changeQuickRedirect, false, "ea0f1180884a874fa4da07074764a6ff", new Class[]{int[].class}, Integer.TYPE);
		}

		// Throws if keys is empty.
		return keys[new Random().nextInt(keys.length)];
	}

	public class MyFlower {
		public static ChangeQuickRedirect changeQuickRedirect;
		public Point startPt;//起点
		public Point endPt;// 终点
		/**
		 * Offset from the animation start, not a clock time. It shadows the view's startTime.
		 */
		public long startTime;
		/**
		 * Time to travel from startPt to endPt.
		 */
		public long animTime;// 动画 时间
		public int flowerIndex;
		public MyFlower(int index){
			if(PatchProxy.isSupport(new Object[]{RightsView.this, new Integer(index)}, this, changeQuickRedirect, false, "6188516491c08edd5b8b6db75d9cef27", 6917529027641081856L, new Class[]{RightsView.class, int.class}, Void.TYPE)){
				PatchProxy.accessDispatch(new Object[]{RightsView.this, new Integer(index)}, this, changeQuickRedirect, false, "6188516491c08edd5b8b6db75d9cef27", new Class[]{RightsView.class, int.class}, Void.TYPE);
			}else {
				flowerIndex = -1;
				animTime = 2200;
				init(index);
			}
		}

		private void init(int index) {
			if(PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "bfacf8ed5a282c20cec46622af1a07a6", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)){
				PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "bfacf8ed5a282c20cec46622af1a07a6", new Class[]{int.class}, Void.TYPE);
				return;
			}
			// With the 200 ms interval, the 10 flowers start at 0, 200, ..., 1800 ms.
			startTime = postInterval * index ;
			// Every ninth flower (index 8, 17, ...) falls straight down the centre.
			if((index+1)%9 == 0){//中间flower
				startPt = new Point(mW/2, 0);
				endPt = new Point(mW/2, mH);
			}else if((((index+1)%9) %2) == 0){ //偶数，右边 flower
				// The offset index is drawn from 0 to length-2.
				int rightIndex = r.nextInt(offsetXR.length-1);
				// Starts right of centre and drifts left by 3/4 of the width. For mW=480, start x
				// is 264..408 and end x is -96..48.
				int tmpW = (mW * 3/ 4)+offsetXR[rightIndex];
				startPt = new Point(tmpW, 0);
				endPt = new Point(tmpW - mW * 3 / 4, mH);
			}else{
				//左边flower
				int leftIndex = r.nextInt(offsetXL.length-1);
				// Mirror of the right side. For mW=480, start x is 24..168 and end x is 384..528.
				int tmpW = (mW / 4)+offsetXL[leftIndex];
				startPt = new Point(tmpW, 0);
				endPt = new Point(tmpW + mW * 3/ 4, mH);
			}
		}

		public boolean isVisiable(long curTime) {
			if(PatchProxy.isSupport(new Object[]{new Long(curTime)}, this, changeQuickRedirect, false, "f36d9a4013899c542761452387449986", 4611686018427387904L, new Class[]{long.class}, Boolean.TYPE)){
				return (Boolean)PatchProxy.accessDispatch(new Object[]{new Long(curTime)}, this, changeQuickRedirect, false, "f36d9a4013899c542761452387449986", new Class[]{long.class}, Boolean.TYPE);
			}
			return curTime >= startTime;
		}

		/**
		 * 动画 时间与速度
		 */
		public Point getCurPoint(long curTime) {
			if(PatchProxy.isSupport(new Object[]{new Long(curTime)}, this, changeQuickRedirect, false, "6fafe8fa0de8b8360d1f0917aebada3a", 4611686018427387904L, new Class[]{long.class}, Point.class)){
				return (Point)PatchProxy.accessDispatch(new Object[]{new Long(curTime)}, this, changeQuickRedirect, false, "6fafe8fa0de8b8360d1f0917aebada3a", new Class[]{long.class}, Point.class);
			}
			// Linear interpolation over animTime, not clamped. After 2200 ms the point moves past
			// endPt, which lets onDraw see it leave the screen; before the start offset the point
			// lies above the top. Example: 1100 ms after the offset, y is mH/2.
			Point tmpPt = new Point();
			tmpPt.x = (int) (startPt.x + (endPt.x - startPt.x)
					* (curTime - startTime) / animTime);
			tmpPt.y = (int) (startPt.y + (endPt.y - startPt.y)
					* (curTime - startTime) / animTime);
			return tmpPt;
		}
	}
}
