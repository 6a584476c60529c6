package com.calrevex.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.calrevex.R;
import com.calrevex.model.Picture;
import com.calrevex.net.manager.NetManager;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Every method first asks PatchProxy whether a Robust patch replaces it. If one does, the call
 * goes to the patch and the body here is skipped. The string key names the method for that lookup.
 */
public class PhotoListBase extends ViewGroup implements GestureDetector.OnGestureListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public Context mContext;
	private Scroller mScroller;
	/**
	 * Current scroll offset in pixels. Touch scrolling keeps it between 0 and MAXMOVE. A fling
	 * sets it to the fling's final position at once, before the animation has run.
	 */
	public int move = 0;
	/**
	 * Upper scroll limit. It keeps this placeholder only until the first layout replaces it with
	 * content height minus view height.
	 */
	public int MAXMOVE = 20000;
	private GestureDetector detector;
	/**
	 * Overscroll distances past the bottom and top ends. While either is nonzero, flings are
	 * ignored; the release animation sets both back to 0.
	 */
	public int up_excess_move = 0;
	public int down_excess_move = 0;
	
	private int mTouchSlop;
	
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	
	private int mTouchState = TOUCH_STATE_REST;
	
	private float mLastMotionY;
	protected int firstLoadToIndex = 0;
	public int Fling_move = 0;
	
	public PhotoListBase(Context context) {
		super(context);
		if (!PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
				"f9f1b240c440ab81789be7eb4c38c8ea", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
			init(context);
		} else {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
					"f9f1b240c440ab81789be7eb4c38c8ea", new Class[]{Context.class}, Void.TYPE);
		}
	}

	public PhotoListBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false,
				"28fdd6c3648894cec6a425efc06c9360", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class},
				Void.TYPE)) {
			init(context);
		} else {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false,
					"28fdd6c3648894cec6a425efc06c9360", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
		}
	}

	public PhotoListBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false,
				"96d71506a5268a2565b51e9a9d04d7ff", 6917529027641081856L,
				new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
			init(context);
		} else {
			PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect,
					false, "96d71506a5268a2565b51e9a9d04d7ff",
					new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
		}
	}

	private void init(Context context) {
		if (!PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
				"47c9776d9ab51a1af478de08b3c2aea4", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
			this.mContext = context;
			mScroller = new Scroller(context);
			detector = new GestureDetector(this);
			mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		} else {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
					"47c9776d9ab51a1af478de08b3c2aea4", new Class[]{Context.class}, Void.TYPE);
		}
	}

	public Scroller getScroller() {
		return mScroller;
	}

	public boolean offlineMode() {
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
				"defc96655dcfd0556225bcaf2d7098a4", 4611686018427387904L, new Class[0], Boolean.TYPE) ? 
						((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
				"defc96655dcfd0556225bcaf2d7098a4", new Class[0], Boolean.TYPE)).booleanValue()
				: NetManager.getInstance().isOfflineMode();
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are placed left to right at their layout-param sizes, not their measured sizes.
		// A row wraps once the running x passes width - 5. For example, at width 1080, widths 540
		// + 541 = 1081 pass 1075, so the next child starts a new row. The 5px slack absorbs
		// rounding in the widths computed by addChildView.
		if (!PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t),
				new Integer(r), new Integer(b)}, this, changeQuickRedirect, false,
				"9ce5262e9366654309b32d57bca2eeab", 4611686018427387904L,
				new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			int childCount = getChildCount();
			int displayWidth = r - l;
			int lastRow = 0;

			int Tempchild = 0;
			int Templine = 0;

			for (int i = 0; i < childCount; i++) {
				View v = getChildAt(i);
				LayoutParams lp = v.getLayoutParams();
				int childMeasureWidth = lp.width;
				int childMeasureHeight = lp.height;
				v.layout(Tempchild, Templine, Tempchild + childMeasureWidth, Templine + childMeasureHeight);
				// Records the last child whose top lies above the screen height. Index 0 is never
				// recorded, so the value stays 0 when only the first child is on screen.
				if (i > 0 && Templine < ScreenUtil.getScreenHeight(mContext)) {
					firstLoadToIndex = i;
				}
				Tempchild += childMeasureWidth;

				if (Tempchild > displayWidth - 5) {
					Tempchild = 0;
					// The next row starts below the child that caused the wrap, so every child in
					// a row is expected to share one height.
					Templine += childMeasureHeight;
				}
				lastRow = Templine;
			}

			// Content height minus view height. For example, 3000px of rows in an 1800px view
			// gives 1200. The result is zero or negative when the content fits the view.
			MAXMOVE = lastRow - b + t;
		} else {
			PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l),
					new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false,
					"9ce5262e9366654309b32d57bca2eeab",
					new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
		}
	}

	public void firstloadPicture() {
	}

	// Lays the pictures out in rows of one, two or three, scaled to fill the screen width.
	public void addChildView(ArrayList<Picture> pictures) {
		if (!PatchProxy.isSupport(new Object[]{pictures}, this, changeQuickRedirect, false,
				"b6df4fe3119525b6b89a9ac8d6a0fedd", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
			ImageView iv;
			ImageView iv1;
			for (int i = 0; i < pictures.size(); i++) {
				int MaxW = ScreenUtil.getScreenWidth(mContext);
				Picture pic = pictures.get(i);
				// A row cannot start with a blank URL. Its index still counts, so click indices
				// keep pointing into the full list.
				if (!StringUtils2.isNotBlank(pic.getPictureUrl()))
					continue;
				float aspectW = (float) pic.getWidth() / (float) pic.getHeight();
				// The last picture, or one wider than 2:1, gets a row to itself at full width. For
				// example, a 3:1 picture at width 1080 is 360px high. Because the last picture
				// always lands here, the pair branch always has a picture at i + 1.
				if (aspectW > 2 || i == pictures.size() - 1) {
					int height = (int) (MaxW / aspectW);
					iv = new ImageView(mContext);
					iv.setPadding(0, 1, 0, 1);
					addChildView(iv, MaxW, height, pic.getPictureUrl());
					addOnClikListener(iv, i, pictures);

				} else {
					Picture pic1 = pictures.get(i + 1);
					int Tempheight = pic.getHeight();
					int Tempwidth = pic.getWidth();

					int Tempheight1 = pic1.getHeight();
					int Tempwidth1 = pic1.getWidth();
					// The second picture is scaled to the first one's height, then both are shrunk
					// by Ttm so they fill MaxW together. For example, with MaxW 1080, 800x600 and
					// 400x600 give 800 + 400 = 1200 and Ttm 1.11. The widths become 720 and 361,
					// and the row is 540 high.
					int Tempwidth2 = (int) ((float) Tempheight / Tempheight1 * Tempwidth1);
					int Totalwidth = Tempwidth + Tempwidth2;
					float Ttm = (float) Totalwidth / (float) MaxW;
					int Showwidth = (int) (Tempwidth / Ttm);
					// The +1 makes up for truncation, so the row's widths still reach the wrap
					// threshold in onLayout.
					int Showwidth1 = (int) (Tempwidth2 / Ttm) + 1;
					int Showheight = (int) (Showwidth / aspectW);
					float aspectW1 = (float) MaxW / (float) Showheight;

					// A pair is kept if the row is already wider than 2:1, or if only these two
					// pictures remain. Otherwise a third picture is added, and that branch always
					// has i + 2 available.
					if (aspectW1 > 2 || i == pictures.size() - 2) {
						iv = new ImageView(mContext);
						// A 1px gap separates neighbours. The outer edges get no side padding.
						iv.setPadding(0, 1, 1, 1);
						iv.setScaleType(ImageView.ScaleType.FIT_XY);
						addChildView(iv, Showwidth, Showheight, pic.getPictureUrl());

						iv1 = new ImageView(mContext);
						iv1.setPadding(1, 1, 0, 1);
						addChildView(iv1, Showwidth1, Showheight, pic1.getPictureUrl());

						addOnClikListener(iv, i, pictures);
						addOnClikListener(iv1, i + 1, pictures);
						// Skips the partner, which was placed in this row.
						i++;

					} else {
						Picture pic2 = pictures.get(i + 2);
						int Tempheight2 = pic2.getHeight();
						int Tempwidth3 = pic2.getWidth();

						// The third picture is scaled to the pair's height. Since the pair already
						// spans MaxW, all three are shrunk by Ttm1 = (MaxW + third width) / MaxW.
						// Continuing the example, a 600x600 third picture gives 540, so Ttm1 =
						// 1.5. The widths become 480, 240 and 361, and the row is 360 high.
						int Tempwidth4 = (int) ((float) Showheight / Tempheight2 * Tempwidth3);

						int Totalwidth1 = MaxW + Tempwidth4;
						float Ttm1 = (float) Totalwidth1 / MaxW;
						int Showwidth2 = (int) (Showwidth / Ttm1);
						int Showheight1 = (int) (Showwidth2 / aspectW);

						iv = new ImageView(mContext);
						iv.setPadding(0, 1, 1, 1);
						addChildView(iv, Showwidth2, Showheight1, pic.getPictureUrl());

						iv1 = new ImageView(mContext);
						iv1.setPadding(1, 1, 1, 1);
						addChildView(iv1, (int) (Showwidth1 / Ttm1), Showheight1, pic1.getPictureUrl());

						ImageView iv2 = new ImageView(mContext);
						iv2.setPadding(1, 1, 0, 1);
						addChildView(iv2, (int) (Tempwidth4 / Ttm1) + 1, Showheight1, pic2.getPictureUrl());

						addOnClikListener(iv, i, pictures);
						addOnClikListener(iv1, i + 1, pictures);
						addOnClikListener(iv2, i + 2, pictures);
						i = i + 2;
					}
				}
			}
		} else {
			PatchProxy.accessDispatch(new Object[]{pictures}, this, changeQuickRedirect, false,
					"b6df4fe3119525b6b89a9ac8d6a0fedd", new Class[]{ArrayList.class}, Void.TYPE);
		}
	}

	private void addOnClikListener(ImageView iv, final int index,
			final ArrayList<Picture> pictures) {
		if (!PatchProxy.isSupport(new Object[]{iv, new Integer(index), pictures}, this, changeQuickRedirect, false,
				"b158f5c1da2eae488ac899eb77bcb67e", 4611686018427387904L,
				new Class[]{ImageView.class, Integer.TYPE, ArrayList.class}, Void.TYPE)) {
			// The listener reports the picture's index in the full list, not the child's position
			// among the views.
			iv.setOnClickListener(new android.view.View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
							"661e3695bf863a63aa261117e0317d52", 4611686018427387904L, new Class[]{View.class},
							Void.TYPE)) {
						if (itemClickListener != null) {
							itemClickListener.OnItemClickListener(iv, pictures, index);
						}
					} else {
						PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
								"661e3695bf863a63aa261117e0317d52", new Class[]{View.class}, Void.TYPE);
					}
				}
			});
		} else {
			PatchProxy.accessDispatch(new Object[]{iv, new Integer(index), pictures}, this, changeQuickRedirect,
					false, "b158f5c1da2eae488ac899eb77bcb67e",
					new Class[]{ImageView.class, Integer.TYPE, ArrayList.class}, Void.TYPE);
		}
	}

	/**
	 * Adds a child that shows the default image until loaded. The URL and a not-loaded flag are
	 * kept as tags, so the real image can be fetched later.
	 */
	private void addChildView(ImageView iv, int w, int h, String imageurl) {
		if (!PatchProxy.isSupport(new Object[]{iv, new Integer(w), new Integer(h), imageurl}, this, changeQuickRedirect,
				false, "95e12b5e5a559727e5a4c86201e94e73", 4611686018427387904L,
				new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
			iv.setImageResource(R.drawable.default_img);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setTag(R.id.posterview_tag_url, imageurl);
			iv.setTag(R.id.posterview_tag_isload, false);
			addView(iv, new LayoutParams(w, h));
		} else {
			PatchProxy.accessDispatch(new Object[]{iv, new Integer(w), new Integer(h), imageurl}, this,
					changeQuickRedirect, false, "95e12b5e5a559727e5a4c86201e94e73",
					new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
				changeQuickRedirect, false, "7796446aa2f6bfc7ce06e5416a92c69d", 4611686018427387904L,
				new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			int w = measureWidth(widthMeasureSpec);
			int h = measureHeight(heightMeasureSpec);
			setMeasuredDimension(w, h);
		} else {
			PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)},
					this, changeQuickRedirect, false, "7796446aa2f6bfc7ce06e5416a92c69d",
					new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
		}
	}

	/**
	 * Takes the given size for AT_MOST and EXACTLY. UNSPECIFIED gives 0.
	 */
	private int measureWidth(int measureSpec) {
		if (PatchProxy.isSupport(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false,
				"9a5352d1f3d9fe0fc615b000a4efc367", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(measureSpec)}, this,
					changeQuickRedirect, false, "9a5352d1f3d9fe0fc615b000a4efc367", new Class[]{Integer.TYPE},
					Integer.TYPE)).intValue();
		}
		int result = 0;

		int specMode = MeasureSpec.getMode(measureSpec);
		int sepcSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			result = sepcSize;
			break;
		}

		return result;
	}

	private int measureHeight(int measureSpec) {
		if (PatchProxy.isSupport(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false,
				"6e82a68378f095835fef3d4a26248cb1", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(measureSpec)}, this,
					changeQuickRedirect, false, "6e82a68378f095835fef3d4a26248cb1", new Class[]{Integer.TYPE},
					Integer.TYPE)).intValue();
		}
		int result = 0;

		int specMode = MeasureSpec.getMode(measureSpec);
		int sepcSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			result = sepcSize;
			break;
		}

		return result;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (!PatchProxy.isSupport(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this,
				changeQuickRedirect, false, "762cb5a9e8a421ec5d94ed9ab60bbf70", 4611686018427387904L,
				new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
			// A fling runs only when the list is not pulled past either end. It is clamped to the
			// range 0..MAXMOVE.
			if (up_excess_move == 0 && down_excess_move == 0) {
				mScroller.fling(0, move, 0, -(int) velocityY, 0, 0, 0, MAXMOVE);
				move = mScroller.getFinalY();
				// Starts the scroll animation; computeScroll then keeps it going through
				// postInvalidate.
				computeScroll();
				// Because the interval equals the duration, the timer does nothing until the fling
				// has run. It then calls updateView once, at the fling's end position.
				CountDownTimer cdt = new CountDownTimer(mScroller.getDuration(), mScroller.getDuration()) {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
								"fa70e2af94cc2a7fb236699e0ff0b8b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
							updateView();
						} else {
							PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
									"fa70e2af94cc2a7fb236699e0ff0b8b5", new Class[0], Void.TYPE);
						}
					}
				};
				cdt.start();
			}
			// The fling is never reported as consumed.
			return false;
		}
		return ((Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)},
				this, changeQuickRedirect, false, "762cb5a9e8a421ec5d94ed9ab60bbf70",
				new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (!PatchProxy.isSupport(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this,
				changeQuickRedirect, false, "3b0af5d5d618005ec3cdca5b822c7973", 4611686018427387904L,
				new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
			updateView();
			return false;
		} else {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)},
					this, changeQuickRedirect, false, "3b0af5d5d618005ec3cdca5b822c7973",
					new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
		}
	}

	// 滑动需要处理的逻辑，如需要异步加载的图片的处理。
	public void updateView() {

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void computeScroll() {
		if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e61a8e05014546482d40c0455e9146a",
				4611686018427387904L, new Class[0], Void.TYPE)) {
			if (mScroller.computeScrollOffset()) {
				scrollTo(0, mScroller.getCurrY());
				postInvalidate();
			}
		} else {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"4e61a8e05014546482d40c0455e9146a", new Class[0], Void.TYPE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false,
				"4fa8253da13de70b23cab28245ee8360", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
			final float y = ev.getY();

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = y;
				// A touch that lands while a fling is still running is taken from the children at
				// once, so it stops the fling instead of clicking a picture.
				mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				break;
			case MotionEvent.ACTION_UP:
				mTouchState = TOUCH_STATE_REST;
				break;
			case MotionEvent.ACTION_MOVE:
				final int yDiff = (int) Math.abs(y - mLastMotionY);
				// Only vertical movement beyond the system touch slop counts as a drag. A smaller
				// movement lets the children keep the gesture, so taps still reach the picture
				// click listeners.
				final boolean yMoved = yDiff > mTouchSlop;
				if (yMoved) {
					mTouchState = TOUCH_STATE_SCROLLING;
				}
				break;

			}

			// true means this view takes the gesture from its children.
			return mTouchState != TOUCH_STATE_REST;
		}
		return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false,
				"4fa8253da13de70b23cab28245ee8360", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false,
				"f3ae69afc6defc97e61e2ae703fa7a45", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
			final float y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!mScroller.isFinished()) {
					// Stops a running fling where it is. move is taken from the scroller, because
					// it was set to the fling's target when the fling started.
					mScroller.forceFinished(true);
					move = mScroller.getCurrY();
				}
				mLastMotionY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() == 1) {
					// A positive deltaY means the finger moves up and the content scrolls toward
					// the end.
					int deltaY = (int) (mLastMotionY - y);
					mLastMotionY = y;

					if (deltaY < 0) {// 手指下滑
						if (up_excess_move == 0) {
							if (move > 0) {
								// Clamps the step so move does not go below 0. For example, with
								// move at 30, a step of -50 becomes -30 and move ends at 0.
								deltaY = Math.max(-move, deltaY);
								move += deltaY;
								scrollBy(0, deltaY);
							} else if (move == 0) {
								// At the top, a downward pull moves the content at half the
								// finger's speed and is recorded as overscroll. For example, a -40
								// step adds 20 to down_excess_move and scrolls by -20.
								down_excess_move -= deltaY / 2;
								scrollBy(0, deltaY / 2);
							}
						} else if (up_excess_move > 0) {
							if (up_excess_move >= -deltaY) {
								up_excess_move += deltaY;
								scrollBy(0, deltaY);
							} else {
								up_excess_move = 0;
								scrollBy(0, -up_excess_move);
							}
						}
					} else if (deltaY > 0) {// 手指上滑
						if (down_excess_move == 0) {
							if (MAXMOVE - move > 0) {
								// Clamps the step so move does not go past MAXMOVE.
								deltaY = Math.min(MAXMOVE - move, deltaY);
								move += deltaY;
								scrollBy(0, deltaY);
							} else if (MAXMOVE - move == 0
									&& up_excess_move <= 100) {
							}
						} else if (down_excess_move > 0) {
							if (down_excess_move >= deltaY) {
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (up_excess_move > 0) {
					// On release, any overscroll is animated back to scroll position 0.
					animPullView(up_excess_move);
					invalidate();
				}
				if (down_excess_move > 0) {
					animPullView(-down_excess_move);
					invalidate();
				}
				mTouchState = TOUCH_STATE_REST;
				break;
			}

			// Every event is also passed to the gesture detector so flings are detected. Its
			// result decides whether this view keeps the gesture.
			return detector.onTouchEvent(event);
		}
		return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false,
				"f3ae69afc6defc97e61e2ae703fa7a45", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
	}

	private void animPullView(int value) {
		if (!PatchProxy.isSupport(new Object[]{new Integer(value)}, this, changeQuickRedirect, false,
				"cec758e268566246bcb4845cc36a4f26", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
			// Animates the property "viewLoc" from value to 0 over 300ms. The animator finds
			// setViewLoc by that name, so renaming the method stops the animation.
			ObjectAnimator animator = ObjectAnimator.ofObject(this, "viewLoc", new PointEvaluator(),
					new SimplePoint(0, value), new SimplePoint(0, 0));

			animator.setDuration(300);
			animator.addListener(new Animator.AnimatorListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// The overscroll is cleared only when the animation ends, so flings stay
					// blocked until it finishes.
					down_excess_move = 0;
					up_excess_move = 0;
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			animator.start();
		} else {
			PatchProxy.accessDispatch(new Object[]{new Integer(value)}, this, changeQuickRedirect, false,
					"cec758e268566246bcb4845cc36a4f26", new Class[]{Integer.TYPE}, Void.TYPE);
		}
	}

	/**
	 * Setter for the animator's "viewLoc" property. It uses only y and scrolls to it absolutely.
	 */
	public void setViewLoc(SimplePoint p) {
		if (!PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false,
				"541e8218de504424f70634faa300ba00", 4611686018427387904L, new Class[]{SimplePoint.class}, Void.TYPE)) {
			scrollTo(0, p.y);
		} else {
			PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false,
					"541e8218de504424f70634faa300ba00", new Class[]{SimplePoint.class}, Void.TYPE);
		}
	}

	public class SimplePoint {
		public static ChangeQuickRedirect changeQuickRedirect;
		public int x, y;

		public SimplePoint(int x, int y) {
			if (!PatchProxy.isSupport(new Object[]{PhotoListBase.this, new Integer(x), new Integer(y)}, this,
					changeQuickRedirect, false, "c648f6badda6831b26a93631e6d6812b", 6917529027641081856L,
					new Class[]{PhotoListBase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
				this.x = x;
				this.y = y;
			} else {
				PatchProxy.accessDispatch(new Object[]{PhotoListBase.this, new Integer(x), new Integer(y)}, this,
						changeQuickRedirect, false, "c648f6badda6831b26a93631e6d6812b",
						new Class[]{PhotoListBase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
			}
		}
		public SimplePoint(float x, float y) {
			if (!PatchProxy.isSupport(new Object[]{PhotoListBase.this, new Float(x), new Float(y)}, this,
					changeQuickRedirect, false, "fd20fabd3a29b08c8f935f4206152f09", 6917529027641081856L,
					new Class[]{PhotoListBase.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
				this.x = (int) x;
				this.y = (int) y;
			} else {
				PatchProxy.accessDispatch(new Object[]{PhotoListBase.this, new Float(x), new Float(y)}, this,
						changeQuickRedirect, false, "fd20fabd3a29b08c8f935f4206152f09",
						new Class[]{PhotoListBase.class, Float.TYPE, Float.TYPE}, Void.TYPE);
			}
		}

		public int getX() {
			return x;
		}
		public int getY() {
			return y;
		}
	}

	public class PointEvaluator implements TypeEvaluator<SimplePoint> {
		public static ChangeQuickRedirect changeQuickRedirect;
		public PointEvaluator() {
			if (PatchProxy.isSupport(new Object[]{PhotoListBase.this}, this, changeQuickRedirect, false,
					"a7d15361678ca980d2b27092dd7d8977", 6917529027641081856L,
					new Class[]{PhotoListBase.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{PhotoListBase.this}, this, changeQuickRedirect,
						false, "a7d15361678ca980d2b27092dd7d8977", new Class[]{PhotoListBase.class}, Void.TYPE);
			}
		}

		@Override
		public SimplePoint evaluate(float fraction,
				SimplePoint startValue, SimplePoint endValue) {
			// Interpolates each coordinate linearly. The result is truncated to int by the float
			// constructor.
			return PatchProxy.isSupport(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false,
					"284b20e49dbf9052a79cde1f1abed827", 4611686018427387904L,
					new Class[]{Float.TYPE, SimplePoint.class, SimplePoint.class}, SimplePoint.class) ? 
							(SimplePoint) PatchProxy.accessDispatch(new Object[]{new Float(
					fraction), startValue, endValue}, this, changeQuickRedirect, false,
					"284b20e49dbf9052a79cde1f1abed827", new Class[]{Float.TYPE, SimplePoint.class, SimplePoint.class},
					SimplePoint.class)
					: new SimplePoint(
							startValue.getX() + (endValue.getX() - startValue.getX())
									* fraction,
							startValue.getY() + (endValue.getY() - startValue.getY())
									* fraction);
		}
	}

	private OnChildClickListener itemClickListener;

	public void setItemClickListener(OnChildClickListener listener) {
		itemClickListener = listener;
	}

	public interface OnChildClickListener {
		void OnItemClickListener(ImageView imageview,ArrayList<Picture> pictures, int index);
	}

	public void onDestroy() {
		if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa57fe613b153e6247155434178f11c6",
				4611686018427387904L, new Class[0], Void.TYPE)) {
			// Removes all picture views. The click listener and scroll state are kept.
			this.removeAllViews();
		} else {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					"aa57fe613b153e6247155434178f11c6", new Class[0], Void.TYPE);
		}
	}
}
