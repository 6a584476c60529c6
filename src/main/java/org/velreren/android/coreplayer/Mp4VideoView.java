package org.velreren.android.coreplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

public class Mp4VideoView extends SurfaceView implements MediaContorl {
	private Uri videoUri;
	private int duration;
	int videoWidth;
	int videoHeight;
	private int viewWidth;
	private int viewHeight;
	int seekWhenPrepared;
	int currentState;
	int targetState;
	int bufferPercentage;
	boolean pausable;
	boolean seekBackwardable;
	boolean seekForwardable;
	String TAG;
	boolean fullScreen;
	int unusedIntA;
	int unusedIntB;
	boolean shouldAutoPlay;
	MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	MediaPlayer.OnCompletionListener mOnCompletionListener;
	MediaPlayer.OnErrorListener mOnErrorListener;
	MediaPlayer.OnInfoListener mOnInfoListener;
	MediaPlayer.OnPreparedListener mOnPreparedListener;
	MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
	MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
	SurfaceHolder mSurfaceHolder;
	MediaPlayer mediaPlayer;
	private Context mContext;

	public Mp4VideoView(Context context) {
		super(context);

		mSurfaceHolder = null;
		TAG = "Mp4VideoView";
		this.currentState = 0;
		this.targetState = 0;
		this.mSurfaceHolder = null;
		this.mediaPlayer = null;
		this.shouldAutoPlay = true;

		this.onVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {

			public void onVideoSizeChanged(MediaPlayer mp, int width,
					int height) {
				Mp4VideoView.this.videoWidth = mp.getVideoWidth();
				Mp4VideoView.this.videoHeight = mp.getVideoHeight();
				Mp4VideoView.this.updateVideoLayout(fullScreen);
				if (Mp4VideoView.this.videoWidth != 0
						&& Mp4VideoView.this.videoHeight != 0)
					Mp4VideoView.this.getHolder().setFixedSize(
							Mp4VideoView.this.videoWidth,
							Mp4VideoView.this.videoHeight);
				if (Mp4VideoView.this.mOnVideoSizeChangedListener != null)
					Mp4VideoView.this.mOnVideoSizeChangedListener
							.onVideoSizeChanged(mp, width, height);

			}
		};

		this.preparedListener = new MediaPlayer.OnPreparedListener() {

			public void onPrepared(MediaPlayer mp) {

				Mp4VideoView.this.duration = mp.getDuration();
				Mp4VideoView.this.videoWidth = mp.getVideoWidth();
				Mp4VideoView.this.videoHeight = mp.getVideoHeight();
				// The state becomes prepared before a seek requested earlier is applied, so
				// isInPlaybackState is also true inside the client listener.
				Mp4VideoView.this.currentState = 2;
				int value = Mp4VideoView.this.seekWhenPrepared;
				if (value != 0)
					Mp4VideoView.this.seekTo(value);
				if ((Mp4VideoView.this.videoHeight == 0)
						|| (Mp4VideoView.this.videoWidth == 0)) {
					// The size is not known yet (onVideoSizeChanged sizes the picture later), but the
					// client is still told that the video is prepared.
					if (Mp4VideoView.this.mOnPreparedListener != null)
						Mp4VideoView.this.mOnPreparedListener
								.onPrepared(Mp4VideoView.this.mediaPlayer);
					if (Mp4VideoView.this.targetState == 3)
						Mp4VideoView.this.start();
				} else {
					Mp4VideoView.this.getHolder().setFixedSize(
							Mp4VideoView.this.videoWidth,
							Mp4VideoView.this.videoHeight);
					Mp4VideoView.this.updateVideoLayout(fullScreen);

					if (Mp4VideoView.this.mOnPreparedListener != null)
						Mp4VideoView.this.mOnPreparedListener
								.onPrepared(Mp4VideoView.this.mediaPlayer);
					Mp4VideoView.this.pausable = true;
					Mp4VideoView.this.seekBackwardable = true;
					Mp4VideoView.this.seekForwardable = true;
					// Autostart happens only when start() was requested. A pause requested earlier
					// keeps the video stopped.
					if (Mp4VideoView.this.targetState != 4) {
						if (Mp4VideoView.this.targetState == 3)
							Mp4VideoView.this.start();

					}
				}
			}
		};

		this.completionListener = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {

				Mp4VideoView.this.currentState = 5;
				Mp4VideoView.this.targetState = 5;
				if (Mp4VideoView.this.mOnCompletionListener != null)
					Mp4VideoView.this.mOnCompletionListener
							.onCompletion(Mp4VideoView.this.mediaPlayer);
			}
		};

		this.errorListener = new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int framework_err,
					int impl_err) {

				Mp4VideoView.this.currentState = -1;
				Mp4VideoView.this.targetState = -1;
				if ((Mp4VideoView.this.mOnErrorListener == null)
						|| ((Mp4VideoView.this.mOnErrorListener != null) && (!Mp4VideoView.this.mOnErrorListener
								.onError(Mp4VideoView.this.mediaPlayer,
										framework_err, impl_err)))) {
					if (Mp4VideoView.this.videoUri != null)
						Mp4VideoView.this.getWindowToken();
				}
				// Returning true tells MediaPlayer the error is handled, so it does not also
				// invoke the completion listener.
				return true;
			}
		};

		this.bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
			public void onBufferingUpdate(MediaPlayer mp, int percent) {

				Mp4VideoView.this.bufferPercentage = percent;
				if (Mp4VideoView.this.mOnBufferingUpdateListener != null)
					Mp4VideoView.this.mOnBufferingUpdateListener
							.onBufferingUpdate(mp, percent);
			}
		};

		this.surfaceCallback = new SurfaceHolder.Callback() {
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				// Playback resumes on a surface change only if start was requested and the surface
				// already matches the video size. Any pending seek is applied first.
				boolean isValidState = Mp4VideoView.this.targetState == 3;
				boolean hasValidSize = (Mp4VideoView.this.videoWidth == width)
						&& (Mp4VideoView.this.videoHeight == height);
				if ((Mp4VideoView.this.mediaPlayer != null) && (isValidState)
						&& (hasValidSize)) {
					if (Mp4VideoView.this.seekWhenPrepared != 0)
						Mp4VideoView.this
								.seekTo(Mp4VideoView.this.seekWhenPrepared);
					Mp4VideoView.this.start();
				}
			}

			public void surfaceCreated(SurfaceHolder holder) {

				Mp4VideoView.this.mSurfaceHolder = holder;
				// Opening waits for a surface. openVideo does nothing until both a URI and a
				// holder exist.
				Mp4VideoView.this.openVideo();
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
				Mp4VideoView.this.mSurfaceHolder = null;
				// The player cannot outlive its surface. Clearing the target state stops a later
				// prepare from auto-starting.
				Mp4VideoView.this.release(true);
			}
		};

		this.seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

			public void onSeekComplete(MediaPlayer mp) {

				if (Mp4VideoView.this.mOnSeekCompleteListener != null) {
					Mp4VideoView.this.mOnSeekCompleteListener
							.onSeekComplete(Mp4VideoView.this.mediaPlayer);
				}

			}
		};

		this.infoListener = new MediaPlayer.OnInfoListener() {

			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if ((Mp4VideoView.this.mOnInfoListener != null) && !Mp4VideoView.this.mOnInfoListener
						.onInfo(Mp4VideoView.this.mediaPlayer, what, extra)) {
					return true;
				}
				return false;
			}
		};
		this.mContext = context;
		this.videoWidth = 0;
		this.videoHeight = 0;
		getHolder().addCallback(this.surfaceCallback);
		// 3 is SURFACE_TYPE_PUSH_BUFFERS, which MediaPlayer output needs on older Android
		// versions.
		getHolder().setType(3);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		this.currentState = 0;
		this.targetState = 0;
	}

	// Fits the view to the video's aspect ratio within the given bounds
	private void adjustSize(int width, int height) {
		// With a zero video dimension the layout is left untouched, which also keeps the divisions
		// below from dividing by zero.
		if ((this.videoHeight != 0) && (this.videoWidth != 0)) {
			if (this.mContext instanceof Activity) {
				// Fullscreen fills the bounds and overflows one axis. For 1280x720 video in
				// 1000x1000 bounds, width becomes 1280*1000/720 = 1777 and height stays 1000.
				if (this.fullScreen) {
					if (this.videoWidth * height <= this.videoHeight * width) {
						height = this.videoHeight * width / this.videoWidth;
					} else {
						width = this.videoWidth * height / this.videoHeight;
					}
				} else if (this.videoWidth * height > this.videoHeight
						* width) {
					height = this.videoHeight * width / this.videoWidth;
				} else {
					width = this.videoWidth * height / this.videoHeight;
				}
			}
			// The cast requires the parent to be a RelativeLayout. Layout params must already
			// exist, so the view must be attached.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) Mp4VideoView.this
					.getLayoutParams();
			layoutParams.height = height;
			layoutParams.width = width;
			Mp4VideoView.this.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Playback calls are allowed only in states 2 (prepared), 3 (started), 4 (paused) and 5
	 * (completed). States -1 (error), 0 (idle) and 1 (preparing) are excluded, as is a missing
	 * player.
	 */
	private boolean isInPlaybackState() {
		boolean isAlive;
		if ((this.mediaPlayer != null) && (this.currentState != -1)
				&& (this.currentState != 0) && (this.currentState != 1)) {
			isAlive = true;
		} else {
			isAlive = false;
		}

		return isAlive;
	}

	@Override
	public boolean canPause() {
		return this.pausable;
	}

	@Override
	public boolean canSeekBackward() {
		return this.seekBackwardable;
	}

	@Override
	public boolean canSeekForward() {
		return this.seekForwardable;
	}

	final void updateVideoLayout(boolean fullscreen) {
		fullScreen = fullscreen;
		if (!(mContext instanceof Activity))
		{
			adjustSize(viewWidth, viewHeight);
		} else
		{
			Activity activity = (Activity) mContext;
			int viewHeightTemp;
			int viewWidthTemp;
			// An unset view size (zero or negative) falls back to the whole display size.
			if (viewHeight > 0 && viewWidth > 0) {
				viewHeightTemp = viewHeight;
				viewWidthTemp = viewWidth;

			} else {
				Display display = activity.getWindowManager()
						.getDefaultDisplay();
				viewHeightTemp = display.getHeight();
				viewWidthTemp = display.getWidth();
			}

			adjustSize(viewWidthTemp, viewHeightTemp);

		}
	}

	@Override
	public int getBufferPercentage() {
		int bufferPercentage2 = 0;
		if (mediaPlayer != null) {
			bufferPercentage2 = this.bufferPercentage;
		}

		return bufferPercentage2;
	}

	@Override
	public int getCurrentPosition() {
		int currentPosition = 0;
		if (isInPlaybackState()) {
			currentPosition = mediaPlayer.getCurrentPosition();
		}
		return currentPosition;
	}

	@Override
	public int getDuration() {
		int duration = -1;
		// A positive duration is cached. Outside a playback state the result is -1 and the cache
		// is reset.
		if (isInPlaybackState()) {
			if (this.duration > 0) {
				duration = this.duration;
			} else {
				this.duration = mediaPlayer.getDuration();
				duration = this.duration;
			}
		} else
			this.duration = -1;

		return duration;
	}

	@Override
	public String getSkipLastURL() {
		return "";
	}

	@Override
	public String getVersion() {
		return "";
	}

	@Override
	public View getVideoView() {
		return this;
	}

	@Override
	public int getViewHeight() {
		if (getLayoutParams() == null) {
			return 0;
		}
		return getLayoutParams().height;
	}

	@Override
	public int getViewWidth() {
		if (getLayoutParams() == null) {
			return 0;
		}
		return getLayoutParams().width;
	}

	@Override
	public boolean isPlaying() {
		return (isInPlaybackState()) && (this.mediaPlayer.isPlaying());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandledKey;
		int isPlayPauseKey = keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ? 1 : 0;
		// Back, volume, menu and call keys are never intercepted, so the system keeps handling
		// them.
		if ((keyCode != KeyEvent.KEYCODE_BACK)
				&& (keyCode != KeyEvent.KEYCODE_VOLUME_UP)
				&& (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)
				&& (keyCode != KeyEvent.KEYCODE_MENU)
				&& (keyCode != KeyEvent.KEYCODE_CALL)
				&& (keyCode != KeyEvent.KEYCODE_ENDCALL)) {
			isHandledKey = true;
		} else {
			isHandledKey = false;
		}

		if (isInPlaybackState() && isHandledKey) {
			// Play/pause and headset-hook toggle playback and consume the event.
			if ((isPlayPauseKey != 0) || (keyCode == KeyEvent.KEYCODE_HEADSETHOOK)) {
				if (this.mediaPlayer.isPlaying()) {
					pause();
				} else {
					start();
				}
				return true;
			}
			// Stop only pauses, and the event still reaches the superclass.
			if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
				if (this.mediaPlayer.isPlaying()) {
					pause();
				}
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The video size is the preferred size, constrained by the measure specs.
		setMeasuredDimension(getDefaultSize(this.videoWidth, widthMeasureSpec),
				getDefaultSize(this.videoHeight, heightMeasureSpec));
	}

	@Override
	public void pause() {
		if ((isInPlaybackState()) && (this.mediaPlayer.isPlaying())) {
			this.mediaPlayer.pause();
			this.currentState = 4;
		}
		// The target is recorded even when the player is not ready, so the prepared callback
		// honors it.
		this.targetState = 4;
	}

	final void release(boolean clearTargetState) {
		if (this.mediaPlayer != null) {
			// reset() before release() stops any prepare or playback still in progress.
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			this.currentState = 0;
			// openVideo passes false so that a start() requested before the surface existed
			// survives reopening.
			if (clearTargetState) {
				this.targetState = 0;
			}
		}
	}

	@Override
	public void seekTo(int msec) {
		// A seek issued before preparation is stored and replayed once the player is ready. A
		// direct seek clears it.
		if (isInPlaybackState()) {
			this.mediaPlayer.seekTo(msec);
			this.seekWhenPrepared = 0;
		} else {
			this.seekWhenPrepared = msec;
		}
	}

	@Override
	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
		this.mOnBufferingUpdateListener = onBufferingUpdateListener;
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
		this.mOnCompletionListener = onCompletionListener;
	}

	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
		this.mOnErrorListener = onErrorListener;
	}

	@Override
	public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
		this.mOnInfoListener = onInfoListener;
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
		this.mOnPreparedListener = onPreparedListener;
	}

	@Override
	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
		this.mOnSeekCompleteListener = onSeekCompleteListener;
	}

	@Override
	public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
		this.mOnVideoSizeChangedListener = onVideoSizeChangedListener;
	}

	@Override
	public void setVideoPath(String videoPath) {
		this.videoUri = Uri.parse(videoPath);
		this.seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	@Override
	public void setVideoViewSize(int viewWidth, int viewHeight) {
		this.viewHeight = viewHeight;
		this.viewWidth = viewWidth;
		fullScreen = false;
	}

	@Override
	public void setVideoViewSize(int viewWidth, int viewHeight,
			boolean fullScreen) {
		this.viewHeight = viewHeight;
		this.viewWidth = viewWidth;
		this.fullScreen = fullScreen;

		adjustSize(this.viewWidth, this.viewHeight);
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			this.mediaPlayer.start();
			this.currentState = 3;
		}
		// As with pause, the intent is kept so preparation or a surface change can start playback
		// later.
		this.targetState = 3;

	}

	final void openVideo() {
		if ((this.videoUri != null) && (this.mSurfaceHolder != null)) {
			// Any earlier player is released first. The target state is preserved.
			release(false);
			try {
				this.mediaPlayer = new MediaPlayer();

				// Callbacks are attached before prepareAsync so the prepared and size events are
				// not missed.
				this.mediaPlayer
						.setOnPreparedListener(this.preparedListener);
				this.mediaPlayer
						.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
				this.duration = -1;
				this.mediaPlayer
						.setOnCompletionListener(this.completionListener);
				this.mediaPlayer.setOnErrorListener(this.errorListener);
				this.mediaPlayer
						.setOnBufferingUpdateListener(this.bufferingUpdateListener);
				this.mediaPlayer.setOnInfoListener(this.infoListener);
				this.bufferPercentage = 0;
				this.mediaPlayer.setDataSource(this.mContext, this.videoUri);
				this.mediaPlayer.setDisplay(this.mSurfaceHolder);
				// 3 is AudioManager.STREAM_MUSIC.
				this.mediaPlayer.setAudioStreamType(3);
				this.mediaPlayer.setScreenOnWhilePlaying(true);
				this.mediaPlayer.prepareAsync();
				this.mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
				// The state is 1 (preparing) until onPrepared moves it to 2.
				this.currentState = 1;
			} catch (Exception exception) {
				Log.w(TAG, "Unable to open content: " + this.videoUri, exception);
				this.currentState = -1;
				this.targetState = -1;

				// 1 is MEDIA_ERROR_UNKNOWN. This routes open failures through the same path as
				// player errors.
				this.errorListener.onError(this.mediaPlayer, 1, 0);
			}
		}
	}

	@Override
	public boolean toggleScreen() {
		fullScreen = !fullScreen;
		updateVideoLayout(fullScreen);
		return fullScreen;

	}

	@Override
	public void stopPlayback(boolean releaseSurface) {

		if (this.mediaPlayer != null) {
			this.mediaPlayer.stop();
			// Removing the callback stops later surface creation from reopening the video.
			getHolder().removeCallback(this.surfaceCallback);
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			this.currentState = 0;
			this.targetState = 0;
		}
	}

	MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
	MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
	SurfaceHolder.Callback surfaceCallback;
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
	MediaPlayer.OnInfoListener infoListener;
}
