package com.fenletor.gifmoviewview.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;

import unnamed.ImageLoadError;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ImageUrlBuilder;
import unnamed.ResponseCallbacks;
import unnamed.ToastUtils;

/**
 * A view that shows a GIF animation decoded with {@link Movie}, or a static
 * {@link Bitmap}. Playback can be controlled by {@link #setPaused(boolean)}.
 */

public class GifMovieView extends View {
	private static final String TAG = "GifMovie";

	/**
	 * Default length of one animation loop in milliseconds.
	 */
	private static final int DEFAULT_MOVIEW_DURATION = 1000;
	private int duration = DEFAULT_MOVIEW_DURATION;

	private Movie mMovie;
	private Bitmap mBitmap;
	private long mMovieStart;
	private PaintFlagsDrawFilter drawFilter;

	private int mMovieResourceId;
	private boolean isFixedSize = false;
	private int minHeight = 0;
	private int resizeHeight = 0;

	private int mCurrentAnimationTime = 0;
	private volatile boolean mPaused = false;
	private boolean mVisible = true;
	private boolean mDrawBg = true;

	/**
	 * Position for drawing animation frames in the center of the view.
	 */
	private float mLeft;
	private float mTop;

	/**
	 * Scaling factor to fit the animation within view bounds.
	 */
	private float mScale;

	/**
	 * Scaled movie frames width and height.
	 */
	private int mMeasuredMovieWidth;
	private int mMeasuredMovieHeight;

	private String url;
	private IGifLoadingListener mListener;
	private boolean isGif = false;

	public GifMovieView(Context context) {
		this(context, null);
	}

	public GifMovieView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("all")
	public GifMovieView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		// Movie frames are drawn into a software layer. disableHardwareAccelerated repeats the
		// same call at the end of the constructor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		final TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.GifMoviewView, defStyle,
				R.style.Widget_GifMoviewView);

		// indices into R.styleable.GifMoviewView
		mMovieResourceId = array.getResourceId(0, -1);
		mPaused = array.getBoolean(1, false);
		mDrawBg = array.getBoolean(3, true);
		minHeight = array.getDimensionPixelOffset(2, 0);
		duration = array.getInteger(4, DEFAULT_MOVIEW_DURATION);
		isFixedSize = array.getBoolean(5, false);

		// resizeHeight starts at minHeight, and resizeAndLayout moves it from there.
		resizeHeight = minHeight;
		array.recycle();

		if (mMovieResourceId != -1) {
			mMovie = Movie.decodeStream(getResources().openRawResource(
					mMovieResourceId));
		}

		disableHardwareAccelerated();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void disableHardwareAccelerated() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
	}

	public void setMovieResource(final int movieResId) {
		this.mMovieResourceId = movieResId;
		mMovie = Movie.decodeStream(getResources().openRawResource(
				mMovieResourceId));
		resizeAndLayout();
	}

	/**
	 * Sets Movie file. Equivalent to
	 * <code>setMovie(Movie.decodeByteArray(movieBytes, 0, movieBytes.length))</code>
	 * .
	 * 
	 * @param movieBytes
	 *            - movie data bytes.
	 */
	public void setMovieData(final byte[] movieBytes) {
		try {
			mMovie = Movie
					.decodeByteArray(movieBytes, 0, movieBytes.length);
			// decodeByteArray returns null for data it cannot decode. The view is then hidden
			// instead of drawing nothing.
			if (mMovie == null) {
				setVisibility(View.GONE);
			}else{
				ToastUtils.log(TAG, "movie width:" + mMovie.width()
						+ " and height:" + mMovie.height());
				resizeAndLayout();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// don't show the broken movie
			setVisibility(View.GONE);
		}
	}

	/**
	 * Sets Movie instance.
	 * 
	 * @param movie
	 *            to be set.
	 */
	public void setMovie(final Movie movie) {
		mMovie = movie;

		resizeAndLayout();
	}

	public void setBitmap(final Bitmap bitmap) {
		mBitmap = bitmap;
		// The bitmap must be non-null, because its size is read here.
		ToastUtils.log(TAG, "bitmap width:" + mBitmap.getWidth()
				+ " and height:" + mBitmap.getHeight());
		resizeAndLayout();
	}

	private boolean upSize = true;

	/**
	 * Nudges the height around minHeight so that a new layout pass is really
	 * performed.
	 */
	private void resizeAndLayout() {
		// When minHeight is 0 or less, a layout is requested without changing the height. With
		// minHeight 100, calls give 101, 102, 101, 99, 98, 99, 101 and so on. The height never
		// equals minHeight and always differs from the last value.
		if (minHeight > 0) {
			if (upSize) {
				resizeHeight++;
				if (resizeHeight == minHeight) {
					resizeHeight++;
				}
				if(resizeHeight >= minHeight + 2){
					upSize = false;
				}
			}else{
				resizeHeight--;
				if (resizeHeight == minHeight) {
					resizeHeight--;
				}
				if(resizeHeight <= minHeight - 2){
					upSize = true;
				}
			}
		}
		requestLayout();
	}
	
	/**
	 * Gets current movie.
	 * 
	 * 
	 * @return Movie instance
	 */
	public Movie getMovie() {
		return mMovie;
	}

	/**
	 * Sets animation time and updates the view.
	 * 
	 * @param time
	 *            current frame time.
	 */
	public void setMovieTime(final int time) {
		mCurrentAnimationTime = time;
		invalidate();
	}

	/**
	 * Sets animation paused state.
	 * 
	 * 
	 * @param paused
	 *            - true or false.
	 */
	public void setPaused(final boolean paused) {
		this.mPaused = paused;

		if (!paused) {
			// Resuming shifts the start back by the paused frame time, so playback continues from
			// that frame. Paused at 400 with uptime 10000, the start becomes 9600.
			mMovieStart = android.os.SystemClock.uptimeMillis()
					- mCurrentAnimationTime;
		}

		invalidate();
		// Pausing also hides the view, and resuming shows it.
		if (paused) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the state of animation.
	 * 
	 * @return true or false.
	 */
	public boolean isPaused() {
		return this.mPaused;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		int maximumWidth = 0;
		if (mMovie != null) {
			final int movieWidth = mMovie.width();
			final int movieHeight = mMovie.height();

			/*
			 * Calculate horizontal scaling
			 */
			float scaleH = 1f;
			int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);

			if (measureModeWidth != MeasureSpec.UNSPECIFIED) {
				maximumWidth = MeasureSpec
						.getSize(widthMeasureSpec);

				// This is the ratio of movie width to available width. Under UNSPECIFIED it stays
				// 1 and maximumWidth stays 0.
				scaleH = (float) movieWidth / (float) maximumWidth;
			}

			if (minHeight > 0) { // 设置了最小高度
				// The smaller ratio gives the larger scale, so the frame covers both the width and
				// minHeight. For a 200x100 movie, width 400 and minHeight 300, the ratios are 0.5
				// and 0.33, so the scale is 3 and the frame is 600x300. The view itself is
				// measured at maximumWidth by resizeHeight.
				mScale = 1f / Math.min(scaleH, (float) movieHeight / (float) minHeight);
				mMeasuredMovieWidth = (int) (movieWidth * mScale);
				mMeasuredMovieHeight = (int) (movieHeight * mScale);
				
				setMeasuredDimension(maximumWidth, resizeHeight);
			}else{
				if (isFixedSize) {
					mScale = 1f;
					mMeasuredMovieWidth = (int) (movieWidth * mScale);
					mMeasuredMovieHeight = (int) (movieHeight * mScale);
				}else{
					/*
					 * calculate vertical scaling
					 */
					float scaleW = 1f;
					int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);

					if (measureModeHeight != MeasureSpec.UNSPECIFIED) {
						final int maximumHeight = MeasureSpec
								.getSize(heightMeasureSpec);

						scaleW = (float) movieHeight / (float) maximumHeight;
					}
					// The larger ratio gives the smaller scale, so the frame fits inside both
					// bounds. For a 200x100 movie in 400x400, the ratios are 0.5 and 0.25, so the
					// scale is 2 and the frame is 400x200.
					mScale = 1f / Math.max(scaleH, scaleW);
					mMeasuredMovieWidth = (int) (movieWidth * mScale);
					mMeasuredMovieHeight = (int) (movieHeight * mScale);
				}
				setMeasuredDimension(mMeasuredMovieWidth, mMeasuredMovieHeight);
			}
		} else if (mBitmap != null) {
			int bitmapWidth = mBitmap.getWidth();
			int bitmapHeight = mBitmap.getHeight();

			/*
			 * Calculate horizontal scaling
			 */
			float scaleH = 1f;
			float scaleW = 1f;
			int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);
			if (measureModeWidth != MeasureSpec.UNSPECIFIED) {

				maximumWidth = MeasureSpec
						.getSize(widthMeasureSpec);

				scaleH = (float) bitmapWidth / (float) maximumWidth;
			}
			/*
			 * calculate vertical scaling against the minimum height
			 */
			if (minHeight > 0) {
				scaleW = (float) bitmapHeight / (float) minHeight;
			}
			/*
			 * Set mScale
			 */
			mScale = 1f / Math.min(scaleH, scaleW);
			mMeasuredMovieWidth = (int) (bitmapWidth * mScale);
			mMeasuredMovieHeight = (int) (bitmapHeight * mScale);
			setMeasuredDimension(maximumWidth, minHeight > 0 ? resizeHeight : mMeasuredMovieHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top,
			final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		/*
		 * Calculate mLeft / mTop for drawing in center
		 */
		mLeft = (getWidth() - mMeasuredMovieWidth) / 2.0f;
		mTop = (getHeight() - mMeasuredMovieHeight) / 2.0f;

		mVisible = getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (mMovie != null) {
			// Each frame schedules the next one through invalidateView. The loop stops once
			// mVisible is false or the view is paused.
			if (!mPaused) {
				updateAnimationTime();
				drawMovieFrame(canvas);
				invalidateView();
			} else {
				drawMovieFrame(canvas);
			}
		}else if (mBitmap != null) {
			drawBitmap(canvas);
		}else{
			drawBackground(canvas);
		}
	}

	private void drawBackground(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(0xFFF6F6F6);
		Rect rect = new Rect(0, 0, getWidth(), getHeight());
		canvas.drawRect(rect, paint);
	}

	@SuppressLint("all")
	private void invalidateView() {
		if (mVisible) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				postInvalidateOnAnimation();
			} else {
				invalidate();
			}
		}
	}
	private void updateAnimationTime() {
		long now = android.os.SystemClock.uptimeMillis();

		// A start of 0 means no frame has been timed yet, so the first frame is at time 0.
		if (mMovieStart == 0) { // first time
			mMovieStart = now;
		}
		int dur = mMovie.duration();
		// A movie duration of 0 falls back to a one second loop.
		if (dur == 0) {
			dur = 1000;
		}
		try {
			// stretch the movie over the configured duration when it is longer
			if (duration > dur) {
				mCurrentAnimationTime = (int) ((now - mMovieStart) % duration
						/ (duration / dur));
			} else {
				mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
			}
		} catch (Exception e) {
			long interval = (now - mMovieStart) % dur;
			mCurrentAnimationTime = (int) interval;
		}
	}

	private void drawMovieFrame(final Canvas canvas) {
		mMovie.setTime(mCurrentAnimationTime);
		// The filter is created once and reused on every frame.
		if (drawFilter == null) {
			drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG
					| Paint.ANTI_ALIAS_FLAG);
		}
		if (mDrawBg) {
			drawBackground(canvas);
		}

		canvas.setDrawFilter(drawFilter);
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.scale(mScale, mScale);
		// The canvas is already scaled, so the offsets are divided by mScale to land at mLeft/mTop
		// in view pixels. For example, 30 / 2 = 15 scaled units.
		mMovie.draw(canvas, mLeft / mScale, mTop / mScale);
	}

	private void drawBitmap(final Canvas canvas) {
		Matrix matrix = new Matrix();
		matrix.postScale(mScale, mScale);// 放大绘制图片
		// The translation comes after the scale, so mLeft/mTop stay in unscaled view pixels.
		matrix.postTranslate(mLeft, mTop);
		Paint paint = new Paint();// 加入抗锯齿处理
		paint.setAntiAlias(true);

		canvas.drawBitmap(mBitmap, matrix, paint);
	}

	@SuppressLint("all")
	@Override
	public void onScreenStateChanged(final int screenState) {
		super.onScreenStateChanged(screenState);
		// Turning the screen off stops the frame loop, and turning it on restarts it.
		mVisible = screenState == SCREEN_STATE_ON;
		invalidateView();
	}

	@SuppressLint("all")
	@Override
	protected void onVisibilityChanged(final View changedView,
			final int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		mVisible = visibility == VISIBLE;
		invalidateView();
	}

	@Override
	protected void onWindowVisibilityChanged(final int visibility) {
		super.onWindowVisibilityChanged(visibility);
		mVisible = visibility == VISIBLE;
		invalidateView();
	}

	public interface IGifLoadingListener {
		public void onStart();

		public void onSuccess();

		public void onFail();
	}

	public void setURL(ImageLoader imageLoader, String url) {
		this.url = url;
		// Any URL containing "gif" is loaded as raw bytes and decoded as a Movie. Other URLs go
		// through ImageUrlBuilder and load as a Bitmap.
		if (url.contains("gif")) {
			imageLoader.loadImage(url,
					new ResponseCallbacks.ResponseListener<byte[]>() {

						@Override
						public void onResponse(byte[] response) {
							// A null body counts as a failure. onSuccess still fires when
							// setMovieData hides the view because decoding failed.
							if (response != null) {
								GifMovieView.this.setMovieData(response);
								if (mListener != null) {
									mListener.onSuccess();
								}
							}else{
								if (mListener != null) {
									mListener.onFail();
								}
							}
						}

						@Override
						public void onErrorResponse(ImageLoadError error) {
							if (mListener != null) {
								mListener.onFail();
							}
						}

						@Override
						public void onStart() {
							if (mListener != null) {
								mListener.onStart();
							}
						}
					});
			isGif = true;
		} else {
			imageLoader.loadImage(ImageUrlBuilder.buildUrl(url),
					new ImageLoadListener() {
						@Override
						public void onResponse(Bitmap response) {
							// The Bitmap path never calls the loading listener.
							if (response != null) {
								GifMovieView.this.setBitmap(response);
							}
						}
					});
		}
		// This clears whatever was showing, so onDraw draws the background until a setter runs
		// again.
		mMovie = null;
		mBitmap = null;
		invalidate();
	}

	public boolean isGif() {
		return this.isGif;
	}
	

	/**
	 * Only one listener is kept, and each call replaces the last.
	 */
	public void addGifLoadingListener(IGifLoadingListener listener) {
		this.mListener = listener;
	}

	public void setMinHeight(int height) {
		this.minHeight = height;
		// This does not request a layout. The new height takes effect on the next measure.
		resizeHeight = minHeight;
	}
}
