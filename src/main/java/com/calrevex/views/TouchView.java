package com.calrevex.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ImageView that is dragged with one finger and pinch-zoomed by moving its own layout frame. On
 * release it snaps back to the center or to the screen edges with a slide animation.
 */
public class TouchView extends ImageView {
  public static ChangeQuickRedirect changeQuickRedirect;

	private int mode = NONE;
	public static final int NONE = 0;
	public static final int DRAG = 1;
	public static final int ZOOM = 2;
	public static final int BIGGER = 3;
	public static final int SMALLER = 4;

	private int start_x;

	private int start_y;

	private int stop_x;
	private int stop_y;

	private float scale = 0.04f;
	private ILoadCompleteListener listener;

	private int screenW = 0;
	private int screenH = 0;
	private int picWidth = 0;
	private int picHeight = 0;
	private Context context;

	private float beforeLenght;
	private float afterLenght;

	private TranslateAnimation trans;

	public TouchView(Context context) {
		this(context, null, 0);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a34a1dbc62d868d75125bceeb2a3db19", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a34a1dbc62d868d75125bceeb2a3db19", new Class[]{Context.class}, Void.TYPE);
    }
	}

	public TouchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d5cb3bf084a108afa2b3d8b6485095ff", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d5cb3bf084a108afa2b3d8b6485095ff", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    }
	}

	public TouchView(Context context, int screenW, int screenH) {
		this(context);
    if (PatchProxy.isSupport(new Object[]{context, new Integer(screenW), new Integer(screenH)}, this, changeQuickRedirect, false, "25120b72b466ad5600a1ea92772ee5b3", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, new Integer(screenW), new Integer(screenH)}, this, changeQuickRedirect, false, "25120b72b466ad5600a1ea92772ee5b3", new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
      return;
    } 
		this.setPadding(0, 0, 0, 0);
		this.screenW = screenW;    //屏幕的长和高
		this.screenH = screenH;
	}

	public TouchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "ad36bbd1fdbfc689081e21eb43ae505e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "ad36bbd1fdbfc689081e21eb43ae505e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
      return;
    } 
		// Every constructor chains here, so context is always set for the resource lookup and the
		// Activity cast.
		this.context = context;
	}

	/**
	 * This size is the minimum restored on release. Zero means the view's size at the first touch
	 * is used.
	 */
	public void setPicArgs(int imageWidth, int imageHeight) {
		picHeight = imageHeight;
		picWidth = imageWidth;
	}

	/**
	 * 计算两点之间距离
	 */
	private float spacing(MotionEvent event) {
    if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "87c24fd8ecea32b74d4d1cbc058fed7d", 4611686018427387904L, new Class[]{MotionEvent.class}, Float.TYPE)) {
      return ((Float)PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "87c24fd8ecea32b74d4d1cbc058fed7d", new Class[]{MotionEvent.class}, Float.TYPE)).floatValue();
    }
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public boolean onTouchEvent(MotionEvent event) {
    if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "01dfd6b79480db2012382de086d5de02", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "01dfd6b79480db2012382de086d5de02", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
    }
		int xValue = 0, yValue = 0;
		// An unset picture size falls back to the view's size at the first touch, and ACTION_UP
		// never leaves the view smaller than that.
		if (picHeight == 0)
			picHeight = this.getHeight();
		if (picWidth == 0)
			picWidth = this.getWidth();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			stop_x = (int) event.getRawX();

			stop_y = (int) event.getRawY();

			// Offset of the touch from the view's left and top edges, kept so the view does not
			// jump under the finger while dragging.
			start_x = stop_x - getLeft();
			start_y = stop_y - getTop();
			if (event.getPointerCount() == 2) {
				beforeLenght = spacing(event);
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// A spacing of 10 px or less does not start zooming. spacing reads pointer index 1, so
			// ZOOM is entered only with two pointers down, and ACTION_POINTER_UP leaves it.
			if (spacing(event) > 10f) {
				mode = ZOOM;
				beforeLenght = spacing(event);
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				// The layout uses the coordinates stored by the previous event. The new raw
				// position is stored afterwards for the next move.
				final int tempRight = stop_x + getWidth() - start_x;
				final int tempBottom = stop_y - start_y + getHeight();
				setPosition(stop_x - start_x, stop_y - start_y, tempRight, tempBottom);
				stop_x = (int) event.getRawX();
				stop_y = (int) event.getRawY();
			} else if (mode == ZOOM) {
				if (spacing(event) > 10f) {
					afterLenght = spacing(event);
					float gapLenght = afterLenght - beforeLenght;
					if (gapLenght == 0) {
						break;
					} else if (Math.abs(gapLenght) > 5f) {
						if (getWidth() > 70) {
							if (gapLenght > 0) {
								setScale(scale, BIGGER);
							} else
								setScale(scale, SMALLER);
							beforeLenght = afterLenght;
						}
					}
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// On release, a view that fits the screen height is centered vertically, and a taller
			// one has any gap at the top or bottom closed. yValue is the old top minus the new
			// top. With screenH 1920, height 1000 and top -200, the new top is 460 and yValue is
			// -660.
			if (getHeight() <= screenH) {
				if (getTop() < 0) {
					yValue = getTop() - (screenH - getHeight()) / 2;
					this.layout(getLeft(), (screenH - getHeight()) / 2,
							getRight(), (screenH - getHeight()) / 2
									+ getHeight());
				} else if (getBottom() >= screenH) {
					yValue = getHeight()
							- screenH
							+ getTop()
							+ (screenH - getHeight())
							/ 2;
					this.layout(getLeft(), (screenH - getHeight()) / 2,
							getRight(), (screenH - getHeight()) / 2
									+ getHeight());
				} else if (getTop() != (screenH - getHeight()) / 2) {
					yValue = getTop() - (screenH - getHeight()) / 2;
					this.layout(getLeft(), (screenH - getHeight()) / 2,
							getRight(), (screenH - getHeight()) / 2
									+ getHeight());
				}
			} else {
				int tempvalue1 = getTop();
				int tempvalue2 = getHeight() - screenH + getTop();
				if (tempvalue1 > 0) {
					this.layout(getLeft(), 0, getRight(), 0 + getHeight());
					yValue = tempvalue1;
				} else if (tempvalue2 < 0) {
					this.layout(getLeft(), screenH - getHeight(), getRight(),
							screenH);
					yValue = tempvalue2;
				}
			}
			// Runs after the vertical snap and reads the updated top and bottom, so the vertical
			// result is kept.
			if (getWidth() <= screenW) {
				if (getLeft() < 0) {
					xValue = getLeft() - (screenW - getWidth()) / 2;
					this.layout((screenW - getWidth()) / 2, getTop(),
							(screenW - getWidth()) / 2 + getWidth(),
							getBottom());
				} else if (getRight() > screenW) {
					xValue = getWidth()
							- screenW
							+ getLeft()
							+ (screenW - getWidth())
							/ 2;
					this.layout((screenW - getWidth()) / 2, getTop(),
							(screenW - getWidth()) / 2 + getWidth(),
							getBottom());
				} else if (getLeft() != (screenW - getWidth()) / 2) {
					xValue = getLeft() - (screenW - getWidth()) / 2;
					this.layout((screenW - getWidth()) / 2, getTop(),
							(screenW - getWidth()) / 2 + getWidth(),
							getBottom());
				}
			} else {
				int tempLeft = getLeft();
				int tempRight = getWidth() - screenW + getLeft();
				if (tempLeft > 0) {
					this.layout(0, getTop(), 0 + getWidth(), getBottom());
					xValue = tempLeft;
				} else if (tempRight < 0) {
					this.layout(screenW - getWidth(), getTop(), screenW,
							getBottom());
					xValue = tempRight;
				}
			}

			// Grows in BIGGER steps until the view is at least picWidth by picHeight.
			while (getHeight() < picHeight || getWidth() < picWidth) {
				if ((int) (getHeight() * scale) == 0 || (int) (getWidth() * scale) == 0) {
					this.setFrame(getLeft() - 1, getTop() - 1, getRight() + 1, getBottom() + 1);
				} else {
					this.setScale(scale, BIGGER);
				}
			}
			if (xValue != 0 || yValue != 0) {
				// Animates from the old position, offset by xValue and yValue, back to 0, so the
				// view slides into its new frame over 500 ms.
				trans = new TranslateAnimation(xValue, 0, yValue, 0);
				trans.setDuration(500);
				startAnimation(trans);
			}

			mode = NONE;

			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;

	}

	/**
	 * Each step moves every edge by 4% of the current size, truncated, so a width of 500 becomes
	 * 540. model values 3 and 4 match BIGGER and SMALLER, and any other value leaves the frame
	 * unchanged.
	 */
	private void setScale(float z, int model) {
    if (PatchProxy.isSupport(new Object[]{new Float(z), new Integer(model)}, this, changeQuickRedirect, false, "d8ff0da3f2d4d7e255036ea96cbf3b42", 4611686018427387904L, new Class[]{Float.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Float(z), new Integer(model)}, this, changeQuickRedirect, false, "d8ff0da3f2d4d7e255036ea96cbf3b42", new Class[]{Float.TYPE, Integer.TYPE}, Void.TYPE);
      return;
    } 
		if (model == 3) {
			this.setFrame(getLeft() - (int) (getWidth() * z), getTop()
					- (int) (getHeight() * z), getRight()
					+ (int) (getWidth() * z), getBottom()
					+ (int) (getHeight() * z));
		} else if (model == 4) {

			this.setFrame(getLeft() + (int) (getWidth() * z), getTop()
					+ (int) (getHeight() * z), getRight()
					- (int) (getWidth() * z), getBottom()
					- (int) (getHeight() * z));
		}
	}

	private void setPosition(int left, int top, int right, int bottom) {
    if (PatchProxy.isSupport(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "4c5e11134f1733b33c65a9599c0b425b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "4c5e11134f1733b33c65a9599c0b425b", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
      return;
    } 

		this.layout(left, top, right, bottom);

	}

	/**
	 * context must be an Activity and bitmap must be non-null. The final width is always
	 * screenWidth, and the height is picHeight scaled by screenWidth / layoutWidth.
	 */
	private void setDefaultImageDisplay(Bitmap bitmap) {
    if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "f4df96374cbb71915c295c7b81cd8ab6", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "f4df96374cbb71915c295c7b81cd8ab6", new Class[]{Bitmap.class}, Void.TYPE);
      return;
    } 
		int screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();

		int screenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();
		int layoutWidth, layoutHeight;
		picWidth = bitmap.getWidth();
		picHeight = bitmap.getHeight();
		float scaleOne = 1.0f;
		layoutWidth = picWidth > screenWidth ? screenWidth : picWidth;
		layoutHeight = picHeight > screenHeight ? screenHeight : picHeight;
		if (picWidth >= picHeight) {
			if (layoutWidth == screenWidth) {
				scaleOne = (float) screenWidth / (float) picWidth;

				layoutHeight = (int) (picHeight * scaleOne);
			}
		} else {
			if (layoutHeight == screenHeight) {
				scaleOne = (float) screenHeight / (float) picHeight;

				layoutWidth = (int) (picWidth * scaleOne);

			}
		}
		// A 540x720 picture on a 1080x1920 screen keeps layoutWidth 540, so the height becomes
		// 1080 / 540 * 720 = 1440.
		layoutHeight = (int) ((float) screenWidth / (float) layoutWidth * picHeight);
		layoutWidth = screenWidth;

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight,
				Gravity.CENTER);
		this.setLayoutParams(layoutParams);

		// The display size replaces any screen size passed to the constructor.
		screenH = screenHeight;
		screenW = screenWidth;
		if (listener != null)
			listener.onLoad(this);

	}

	@Override
	public void setImageResource(int resId) {
    if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "15989f56567a8c674fcb813d1b0d0397", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "15989f56567a8c674fcb813d1b0d0397", new Class[]{Integer.TYPE}, Void.TYPE);
      return;
    } 
		super.setImageResource(resId);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resId);
		setDefaultImageDisplay(bitmap);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
    if (PatchProxy.isSupport(new Object[]{bm}, this, changeQuickRedirect, false, "9601df7e480369a1b8511ff98ad823c6", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{bm}, this, changeQuickRedirect, false, "9601df7e480369a1b8511ff98ad823c6", new Class[]{Bitmap.class}, Void.TYPE);
      return;
    } 
		// The listener fires here, before super shows the bitmap.
		setDefaultImageDisplay(bm);
		super.setImageBitmap(bm);
	}

	public void setILoadCompleteListener(ILoadCompleteListener listener) {
		this.listener = listener;
	}

	public interface ILoadCompleteListener {
		public void onLoad(ImageView imageView);

	}

}
