package edu.velnero.tinyplayer.uicontroller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.api.TVK_IDlnaMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

import edu.velnero.tinyplayer.uicontroller.api.IUIController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Bridges the player's callbacks and the UIManager overlay. It also keeps mPlay_State, which
 * orders ad and video start against user clicks.
 */
public class UIController implements IUIController {

	private static final int DLNASEARCH = 2;
	private static final int PRELOADING = 1;

	private UIManager mUiManager;
	private ViewGroup mGroupView;
	private TVK_IMediaPlayer mMediaPlayer;
	private TVK_IMediaPlayer.OnControllerClickListener mOnControllerClickListener;
	private Context mContext; // 用户创建本UIController时候传进来
	private Context acitvityContext;
	// 传进来的videoinfo，cgi获取到详细信息后，会存放到videoinfo内
	private VideoInfoUI mVideoInfoUI = null;

	private TVK_IDlnaMgr mDlnaManager;

	private int mPlaytime;

	private boolean isCGI = false;
	private boolean mIsOpen = false;
	private boolean mIsTryPlay = false;

	private boolean mIsListenerInit = false;

	// 缓冲提示信息
	private int mMsg;

	// 状态机，防止用户操作画面时导致播放流程问题，其他状态改变，会通知切换
	// 到另外一个状态，状态改变是在ui线程内部进行切换
	enum PLAY_STATE {
		PLAY_IDLE, // 开始什么都不做
		PLAY_CGI, // 点播cgi的时候，用户操作画面
		PREAD_PREPARING, // pread广告接受到prepared前用户操作画面
		PREAD_PREPARED, // pread广告接受到prepared后用户操作画面
		PREAD_PLAYING, // pread广告开始播放后，用户操作画面
		VIDEO_NETINFO, // 视频cgi返回后，用户操作画面
		VIDEO_PREPARING, // （视频prepared之前）cgi返回后，用户操作画面
		VIDEO_PREPARED, // （视频prepared之后）cgi返回后，用户操作画面
		VIDEO_PLAYING, // 视频开始播放到用户操作画面
		VIDEO_START, // 视频开始播放到用户操作画面,点闷头广告判断用
	}

	/**
	 * Starts at PLAY_IDLE. Player callbacks change it only inside runnables posted to the main
	 * thread, and startPlayOnClick changes it from UI clicks, so all writes happen on the UI
	 * thread.
	 */
	private PLAY_STATE mPlay_State = PLAY_STATE.PLAY_IDLE;
	private int mTryTime = 0;

	private UIControllerListener.RECOMMANDSTATE mRecommadState = UIControllerListener.RECOMMANDSTATE.NO_REQUEST;

	public UIController(Context c) {

		mContext = c;
		Utils.initParams(mContext);
	}

	@Override
	public void initController(Context acivity, TVK_UserInfo userInfo,
			TVK_PlayerVideoInfo videoInfo, String requestUrl, long startSpeed,
			long endTime) {
		SetVideoInfo(userInfo, videoInfo);
		if ((UIconfig.mCurrentConfig != null)
				&& UIconfig.mCurrentConfig.mHaveEspi) {
		}

		if (((UIconfig.mScheme == UIconfig.SCHEME.LIMIT_STYPE))
				&& (videoInfo.getPlayType() == 1))
			requireInfo(mContext, userInfo, videoInfo, requestUrl, startSpeed,
					endTime);
		// The loading indicator is shown until buffering end or a prepared callback hides it.
		buffering(21);

	}

	/**
	 * mIsListenerInit makes this register listeners only once. mMediaPlayer must already be set,
	 * which is why attachTo assigns it first.
	 */
	public void configListeners() {
		if (mIsListenerInit == false) {
			mMediaPlayer.setOnPreAdListener(new TVK_IMediaPlayer.OnPreAdListener() {

				@Override
				public void onPreAdPreparing(TVK_IMediaPlayer player) {
				}

				@Override
				public void onPreAdPrepared(TVK_IMediaPlayer player, long duration) {
					ThreadUtil.postRunnableOnMainThread(new Runnable() {
						public void run() {
							/** 自动播放或者已经点击了Start按钮,直接开始播放。 */
							if (UIconfig.mIsAutoPlay
									|| mPlay_State == PLAY_STATE.VIDEO_START) {
								InformStartPlay(true, true);
								mPlay_State = PLAY_STATE.PREAD_PLAYING;
								if (mUiManager != null) {
									mUiManager.HideLoading();
									mUiManager.hideController();
								}
							} else {
								/**
								 * 立即隐藏loading提示，视频信息已返回时显示Start按钮。
								 */
								if (mUiManager != null) {
									mUiManager.HideLoading();
									// The Start button appears here only if the video info has
									// already arrived. Otherwise onNetVideoInfo shows it when it
									// finds PREAD_PREPARED.
									if (mPlay_State == PLAY_STATE.VIDEO_NETINFO) {
										mUiManager.showController(true);
									}
								}
								mPlay_State = PLAY_STATE.PREAD_PREPARED;
							}
							buffering(22);
						}
					});
				}
			});

			mMediaPlayer
					.setOnPostrollAdListener(new TVK_IMediaPlayer.OnPostrollAdListener() {

						@Override
						public void onPostrollAdPreparing(
								TVK_IMediaPlayer player) {

						}

						@Override
						public void onPostrollAdPrepared(
								TVK_IMediaPlayer player, long duration) {
							ThreadUtil.postRunnableOnMainThread(new Runnable() {

								@Override
								public void run() {
									InformStartPlay(true, true);
								}
							});

						}

					});

			mMediaPlayer
					.setOnAdClickedListener(new TVK_IMediaPlayer.OnAdClickedListener() {

						@Override
						public void onAdWarnerTipClick(TVK_IMediaPlayer player) {

						}

						@Override
						public void onAdSkipClick(TVK_IMediaPlayer player,
								boolean skip) {

						}

						@Override
						public void onAdReturnClick(TVK_IMediaPlayer player) {

						}

						@Override
						public void onAdFullScreenClick(TVK_IMediaPlayer player) {

						}

						@Override
						public void onAdExitFullScreenClick(
								TVK_IMediaPlayer player) {

						}

						@Override
						public void onLandingViewClosed(TVK_IMediaPlayer player) {

						}

					});

			mMediaPlayer
					.setOnVideoPreparingListener(new TVK_IMediaPlayer.OnVideoPreparingListener() {

						@Override
						public void onVideoPreparing(TVK_IMediaPlayer player) {

						}

					});

			mMediaPlayer
					.setOnVideoPreparedListener(new TVK_IMediaPlayer.OnVideoPreparedListener() {

						@Override
						public void onVideoPrepared(TVK_IMediaPlayer player) {
							ThreadUtil.postRunnableOnMainThread(new Runnable() {
								public void run() {
									if (mUiManager != null) {
										if (mGroupView != null) {
											// The overlay is re-added only when not in mini-window
											// mode. dealMiniWindow keeps it detached in that mode.
											if (mUiManager != null &&
													(!mIsMin)) {
												mGroupView.removeView(mUiManager);
												mGroupView.addView(mUiManager);
											}
										}
									}
									// 自动播放或者已经开始播放的情况下，直接播放正片
									if (UIconfig.mIsAutoPlay
											|| (mPlay_State == PLAY_STATE.VIDEO_START)
											|| (mPlay_State == PLAY_STATE.PREAD_PLAYING)
											|| (mPlay_State == PLAY_STATE.VIDEO_PLAYING)) {
										InformStartPlay(true, false);
										mPlay_State = PLAY_STATE.VIDEO_PLAYING;
										if (mUiManager != null) {
											mUiManager.HideLoading();
											mUiManager.showController(false);
										}
									} else {
										// 自动播放为false，需要用户点击Start才可以播放
										mPlay_State = PLAY_STATE.VIDEO_PREPARED;
										if (mUiManager != null) {
											mUiManager.HideLoading();
											mUiManager.showController(true);
										}
									}

								}
							});

						}

					});

			mMediaPlayer.setOnCompletionListener(new TVK_IMediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(TVK_IMediaPlayer player) {

					if (mUiManager != null) {
						ThreadUtil
								.postRunnableOnMainThread(new Runnable() {

									@Override
									public void run() {
										// A non-zero mExem makes the second argument of stopPlay
										// true. mVideoInfoUI is read without a null check here.
										if (mVideoInfoUI.getmExem() != 0) {
											if (mGroupView != null) {
												if (mUiManager != null) {
													mGroupView
															.removeView(mUiManager);
													mGroupView
															.addView(mUiManager);
													mUiManager.stopPlay(
															false, true);
												}
											}
										} else {
											if (mGroupView != null) {
												if (mUiManager != null) {
													mGroupView
															.removeView(mUiManager);
													mGroupView
															.addView(mUiManager);
													mUiManager.stopPlay(
															false, false);
												}
											}
										}

									}
								});
					}
				}
			});

			mMediaPlayer
					.setOnPermissionTimeoutListener(new TVK_IMediaPlayer.OnPermissionTimeoutListener() {

						@Override
						public void onPermissionTimeout(TVK_IMediaPlayer player) {
							ThreadUtil
									.postRunnableOnMainThread(new Runnable() {

										@Override
										public void run() {
											if (mUiManager != null) {
												mUiManager.tryPlayComplete();
											}
										}
									});
						}
					});
			mMediaPlayer
					.setOnNetVideoInfoListener(new TVK_IMediaPlayer.OnNetVideoInfoListener() {

						@Override
						public void onNetVideoInfo(TVK_IMediaPlayer player,
								TVK_NetVideoInfo netVideoInfo) {
							// The video info is copied on the callback's own thread. Only the
							// state change is posted to the main thread.
							SetNetVideoInfo(netVideoInfo);
							ThreadUtil.postRunnableOnMainThread(new Runnable() {
								public void run() {
									// 这个状态说明pread广告已经prepared并且是手动播放
									if (mUiManager != null
											&& mPlay_State == PLAY_STATE.PREAD_PREPARED) {
										mUiManager.showController(true);
									} else if (mPlay_State == PLAY_STATE.PLAY_IDLE
											|| mPlay_State == PLAY_STATE.PLAY_CGI
											|| mPlay_State == PLAY_STATE.PREAD_PREPARING) {
										mPlay_State = PLAY_STATE.VIDEO_NETINFO;
									}
								}
							});

						}
					});
			mMediaPlayer
					.setOnErrorListener(new TVK_IMediaPlayer.OnErrorListener() {

						@Override
						public boolean onError(TVK_IMediaPlayer player,
								int playType, int what, int extra,
								String detailInfo, Object obj) {
							DealError(playType, what, extra, detailInfo, obj);

							// Returning true reports every error as handled after it is passed to
							// the UI.
							return true;
						}
					});

			mMediaPlayer
					.setOnInfoListener(new TVK_IMediaPlayer.OnInfoListener() {

						@Override
						public boolean onInfo(TVK_IMediaPlayer player,
								int what, Object obj) {
							// Codes 21 and 22 are forwarded as buffering start and end. Returning
							// false leaves every info code unconsumed.
							switch (what) {
							case 21:
								buffering(21);
								break;
							case 22:
								buffering(22);
								break;
							default:
								break;
							}

							return false;
						}
					});
			mIsListenerInit = true;
		}

	}

	/**
	 * With isSkipAd true, the player starts with the controller hidden and isCGI is left
	 * untouched. With it false, and in LIMIT_STYPE, no reopen yet and a non-zero mExem, only
	 * tryPlay runs. mIsTryPlay then lets reOpen start the video later.
	 */
	public void InformStartPlay(boolean isCustomStart, boolean isSkipAd) {
		if(isSkipAd){
			if (mMediaPlayer != null && mUiManager != null) {
				mUiManager.hideController();
				mMediaPlayer.start();
			}
		}else {
			if (mUiManager != null)
				mUiManager.showController(false);
			if(mMediaPlayer!=null && mUiManager!=null){
				if (UIconfig.mScheme == UIconfig.SCHEME.LIMIT_STYPE) {
					if (!mIsOpen && mVideoInfoUI != null && mVideoInfoUI.getmExem() != 0) {
						mUiManager.tryPlay();
						mIsTryPlay = true;
					} else {
						mUiManager.startPlay();
						mMediaPlayer.start();
					}
				} else {
					mUiManager.startPlay();
					mMediaPlayer.start();
				}
			}
			// Clearing isCGI makes getPlayPostion read the live player position again.
			this.isCGI = false;
		}

	}

	UIControllerListener mPlayerLis = new UIControllerListener() {

		@Override
		public VideoInfoUI getVideoInfoUI() {
			return mVideoInfoUI;
		}

		@Override
		public void startDanmuOnClick(boolean isStart) {
		}

		@Override
		public void startPlayOnClick(boolean startPlay) {

			// Start and pause toggle the player only after something is prepared or playing. A
			// click in any other state, including PREAD_PLAYING, records VIDEO_START, and the
			// prepared callbacks then start playback. Nothing happens when mMediaPlayer is null.
			if (mMediaPlayer != null) {
				if (mPlay_State == PLAY_STATE.VIDEO_PREPARED
						|| mPlay_State == PLAY_STATE.VIDEO_PLAYING
						|| mPlay_State == PLAY_STATE.PREAD_PREPARED) {
					if (startPlay) {
						if (mPlay_State == PLAY_STATE.PREAD_PREPARED) {
							mPlay_State = PLAY_STATE.PREAD_PLAYING;

						} else if (mPlay_State == PLAY_STATE.VIDEO_PREPARED) {
							mPlay_State = PLAY_STATE.VIDEO_PLAYING;
						}
						mMediaPlayer.start();
					} else {
						mMediaPlayer.pause();
					}
				} else {
					// 尚未准备好时，记录用户已点击Start，准备好后自动播放
					mPlay_State = PLAY_STATE.VIDEO_START;

				}
			}

		}

		@Override
		public void setXYaxis(int degree) {
			mMediaPlayer.setXYaxis(degree);
		}

		@Override
		public void setVideoScaleParam(int index, int startX, float scale) {
			mMediaPlayer.setVideoScaleParam(index, startX, scale);
		}

		@Override
		public void seekPlayOnClick(int time) {
			mMediaPlayer.seekTo(time);

		}

		@Override
		public void reOpen(int startTime, String newvidString,
				String newDefn, TVK_NetVideoInfo.RecommadInfo recommadInfo) {
			if ((mMediaPlayer != null) && (mUiManager != null)) {

				// After a try play of play type 2, a reopen only starts the current media and
				// opens nothing new.
				if ((mIsTryPlay)
						&& (mVideoInfoUI.getmPlayType() == 2)) {
					mUiManager.startPlay();
					mMediaPlayer.start();
					mIsTryPlay = false;
				} else {

					mIsOpen = true;
					mRecommadState = UIControllerListener.RECOMMANDSTATE.NO_REQUEST;// 重置公推状态
					// The fallback to the current definition reaches only openMediaPlayer, because
					// switchDefinition runs only when newDefn itself is non-null.
					String tmpNewDefn = newDefn;
					if (tmpNewDefn == null) {
						if (mVideoInfoUI.getmCurDefn() != null) {
							tmpNewDefn = mVideoInfoUI.getmCurDefn().getmDefn();
						}
					}
					if (newvidString != null) {
						// The new vid is written into both vid and cid.
						mVideoInfoUI.getmVideoInfo().setVid(newvidString);
						mVideoInfoUI.getmVideoInfo()
								.setCid(newvidString);
					}
					if (newDefn != null) {

						try {
							mMediaPlayer
									.switchDefinition(tmpNewDefn);
							// While isCGI is true, getPlayPostion returns the last cached position
							// instead of querying the player.
							isCGI = true;
						} catch (Exception e) {

						}

					} else {

						mMediaPlayer.stop();
						mMediaPlayer.openMediaPlayer(mContext,
								mVideoInfoUI.getmUserInfo(),
								mVideoInfoUI.getmVideoInfo(),
								tmpNewDefn, startTime, 0L);
						isCGI = true;
					}
					if (mOnControllerClickListener != null) {
						mOnControllerClickListener.onReopenClick(recommadInfo);
					}
					if (UIconfig.mScheme == UIconfig.SCHEME.LIMIT_STYPE) {
						mUiManager.reMoveLimitView();
					}
				}
			}

		}

		@Override
		public void setNeedShow(UIControllerListener.RECOMMANDSTATE state) {
			setmRecommadState(state);
		}

		@Override
		public UIControllerListener.RECOMMANDSTATE getRecommandState() {
			return getmRecommadState();
		}

		@Override
		public int getTryTime() {
			return mVideoInfoUI.getmPlayTime();
		}

		@Override
		public long getTotlePlayTime() {
			return mMediaPlayer.getDuration();

		}

		@Override
		public long getPlayPostion() {
			// The position is cast to int before caching. The cached value is returned until an
			// inform call clears isCGI.
			if (isCGI) {
				return mPlaytime;
			} else {
				mPlaytime = (int) mMediaPlayer.getCurrentPostion();
				return mPlaytime;
			}
		}

		@Override
		public void fullScreenOnClick() {
			if (mOnControllerClickListener != null)
				mOnControllerClickListener.onFullScreenClick(null);

		}

		@Override
		public void UIClickResponse(UIconfig.RESPANSESTATE respanseState) {
			if (respanseState == UIconfig.RESPANSESTATE.ATTATION_CLICK) {
				if (mOnControllerClickListener != null) {
					mOnControllerClickListener
							.onAttationClick(mVideoInfoUI != null ? mVideoInfoUI
									.getmVideoInfo() : null);
				}
			} else if (respanseState == UIconfig.RESPANSESTATE.BACK_CLICK) {
				if (mOnControllerClickListener != null) {
					mOnControllerClickListener
							.onBackClick(mVideoInfoUI != null ? mVideoInfoUI
									.getmVideoInfo() : null);
				}

			} else if (respanseState == UIconfig.RESPANSESTATE.CACHE_CLICK) {
				if (mOnControllerClickListener != null) {
					mOnControllerClickListener
							.onCacheClick(mVideoInfoUI != null ? mVideoInfoUI
									.getmVideoInfo() : null);
				}
			} else if (respanseState == UIconfig.RESPANSESTATE.BACK_CLICK_ON_FULLSCREEN) {
				if (mOnControllerClickListener != null) {
					mOnControllerClickListener
							.onBackOnFullScreenClick(mVideoInfoUI != null ? mVideoInfoUI
									.getmVideoInfo() : null);
				}
			} else if (respanseState == UIconfig.RESPANSESTATE.FEEDBACK_CLICK) {
				if (mOnControllerClickListener != null) {
					mOnControllerClickListener
							.onFeedbackClick(mVideoInfoUI != null ? mVideoInfoUI
									.getmVideoInfo() : null);
				}
			} else if (respanseState == UIconfig.RESPANSESTATE.SCREENSHOT_CLICK) {
				// Screenshot clicks are reported through onFeedbackClick, the same as feedback
				// clicks.
				if (mOnControllerClickListener != null) {
					mOnControllerClickListener
							.onFeedbackClick(mVideoInfoUI != null ? mVideoInfoUI
									.getmVideoInfo() : null);
				}
			}

		}

		@Override
		public void changeDlnaDeviceOnClick() {
		}

		@Override
		public void prepareDlnaOnClick() {
		}

		@Override
		public int getDlnaVolume() {

			return 0;
		}

		@Override
		public void setDlnaVolume(int volume) {
		}

		@Override
		public void stopDlnaByCancel() {

		}

		@Override
		public void preLoading() {

		}

		@Override
		public boolean isHaveDlnaDecive() {
			if (mDlnaManager != null) {
				return mDlnaManager.isHasDevice();
			} else
				return false;
		}

		@Override
		public String getDlnaDeviceName() {
			return null;
		}

		@Override
		public void exitFullScreen() {

			UIClickResponse(UIconfig.RESPANSESTATE.BACK_CLICK_ON_FULLSCREEN);
		}

		@Override
		public void CaptureImage(final String path, final String name) {
			// Each call replaces the previous capture listener. The callback creates missing
			// directories, deletes any file with the same name, and writes the bitmap as PNG. PNG
			// is lossless, so the quality value 90 has no effect. Write failures are only printed.
			mMediaPlayer.setOnCaptureImageListener(new TVK_IMediaPlayer.OnCaptureImageListener() {
				@Override
				public void onCaptureImageFailed(TVK_IMediaPlayer player, int retCode, int width) {
				}
				@Override
				public void onCaptureImageSucceed(TVK_IMediaPlayer player, int picFormat, int picWidth,
						int picHeight, Bitmap bitmap) {

					File file=new File(path);

					if(!file.exists())

					{

					file.mkdirs();

					}

					File file2=new File(path,name);

					if(file2.exists())

					{

					file2.delete();

					}
	                FileOutputStream out;
	                try{
	                    out = new FileOutputStream(file2);
	                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
	                    out.flush();
	                    out.close();
	                }
	                catch (FileNotFoundException e) {
	                    e.printStackTrace();
	                }
	                catch (IOException e) {
	                    e.printStackTrace();
	                }

				}
			});
			try {
				mMediaPlayer.captureImageInTime(0, 0);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void startDanmu() {
			if (mMediaPlayer != null)
				mMediaPlayer.startPlayDanmu();
		}

		@Override
		public void stopDanmu() {
			if (mMediaPlayer != null)
				mMediaPlayer.stopPlayDanmu();

		}

		@Override
		public boolean onTouch(MotionEvent ev) {
			if (mMediaPlayer != null)
				return mMediaPlayer.onTouchEvent(null, ev);
			else
				return false;
		}

		@Override
		public void hideLoading() {
			if (mUiManager != null)
				mUiManager.HideLoading();

		}

	};

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this controller. That
	 * thread must have a Looper, or construction throws.
	 */
	@SuppressLint({ "NewApi", "HandlerLeak" })
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				case PRELOADING:
					mPlayerLis.preLoading();
					break;
				case DLNASEARCH:
					dlnaSearch();
					break;
				default:
					break;
				}
			}

		}

	};

	@Override
	public void attachTo(ViewGroup groupview, TVK_IMediaPlayer mediacontoller) {

		// The player must be assigned before configListeners, which registers listeners on it.
		mMediaPlayer = mediacontoller;
		mGroupView = groupview;

		configListeners();// 配置播放器监听
		if (mGroupView != null) {
			if (mUiManager != null && (!mIsMin)) {
				// The overlay from an earlier attach is detached before it is replaced below,
				// unless in mini-window mode.
				mGroupView.removeView(mUiManager);
			}
		}

		// UIconfig.mCurrentConfig must be non-null here.
		if (UIconfig.mCurrentConfig.mHaveDlna) {
			mHandler.sendEmptyMessage(DLNASEARCH);
		}

		// A non-Activity context is replaced by the context of the group's root view, which
		// UIManager receives.
		if (mContext == null || !(mContext instanceof Activity)) {
			acitvityContext = groupview.getRootView().getContext();
		} else {
			acitvityContext = mContext;
		}
		// Every attach builds a new UIManager that shares mPlayerLis.
		mUiManager = new UIManager(acitvityContext, mPlayerLis);
		if (mGroupView != null) {
			if (mUiManager != null) {
				if (!mIsMin) {
					mGroupView.addView(mUiManager);
					mUiManager.hideController();
				}
			}
		}

		if (mGroupView != null && mUiManager != null) {
			mUiManager.setmActivityContext(acitvityContext);
		}
		buffering(21);

	}

	/**
	 * A null videoInfo leaves any earlier mVideoInfoUI in place.
	 */
	public void SetVideoInfo(TVK_UserInfo userInfo,
			TVK_PlayerVideoInfo videoInfo) {
		if (videoInfo != null) {
			mVideoInfoUI = new VideoInfoUI();
			mVideoInfoUI.setmVid(videoInfo.getVid());
			mVideoInfoUI.setmCid(videoInfo.getCid());
			mVideoInfoUI.setmPlayType(videoInfo.getPlayType());
			mVideoInfoUI.setmUserInfo(userInfo);
			mVideoInfoUI.setmVideoInfo(videoInfo);
		}

	}

	public void SetNetVideoInfo(TVK_NetVideoInfo netVideoInfo) {
		if (mVideoInfoUI != null) {
			if (netVideoInfo != null) {
				// 记录当前播放的title
				mVideoInfoUI.setmTitle(netVideoInfo.getmTitle());
				// 初始化清晰度信息
				List<DefnInfoUI> netDefnInfoUIList = new ArrayList<DefnInfoUI>();
				// The current definition is taken from the player only the first time. Later, the
				// loop replaces it with the list entry whose code matches.
				if ((mVideoInfoUI.getmCurDefn() == null)
						&& (netVideoInfo.getCurDefinition() != null)) {
					DefnInfoUI currentDefnInfo = new DefnInfoUI();
					currentDefnInfo.setmDefn(netVideoInfo.getCurDefinition()
							.getmDefn());
					if(TextUtils.isEmpty(netVideoInfo.getCurDefinition().getmDefnName())){
						// An empty name is replaced with "" on the player's own definition object,
						// so the shown name is never null.
						netVideoInfo.getCurDefinition().setmDefnName("");
					}
					
					currentDefnInfo.setmDefnShowName(netVideoInfo
							.getCurDefinition().getmDefnName());
					currentDefnInfo.setIsVip(netVideoInfo.getCurDefinition()
							.isVip());
					mVideoInfoUI.setmCurDefn(currentDefnInfo);
				}
				if (netVideoInfo.getDefinitionList() != null) {
					int size = netVideoInfo.getDefinitionList().size();
					for (int i = 0; i < size; i++) {
						DefnInfoUI defnInfo = new DefnInfoUI();
						defnInfo.setmDefn(netVideoInfo
								.getDefinitionList().get(i).getmDefn());
						defnInfo.setmDefnShowName(netVideoInfo
								.getDefinitionList().get(i).getmDefnName());
						defnInfo.setIsVip(netVideoInfo
								.getDefinitionList().get(i).isVip());
						// When a list is present, getCurDefinition must be non-null, because it is
						// dereferenced for every entry.
						if (netVideoInfo.getCurDefinition().getmDefn()
								.equals(netVideoInfo
										.getDefinitionList().get(i).getmDefn())) {
							mVideoInfoUI.setmCurDefn(defnInfo);
						}
						netDefnInfoUIList.add(defnInfo);
					}
				} else {
					// Without a list from the player, the list holds only the current definition,
					// which can be null.
					netDefnInfoUIList.add(mVideoInfoUI.getmCurDefn());
				}
				mVideoInfoUI.setmDefnList(netDefnInfoUIList);
				// 记录当前playTime
				mVideoInfoUI.setmPlayTime((int) netVideoInfo.getPrePlayTime());

				// 是否需要检查权限
				mVideoInfoUI.setmExem(netVideoInfo.getmExem());
				mVideoInfoUI.setmDuration(netVideoInfo.getDuration());
			}
		}

	}

	public void DealError(int what, int epmptyInformCMD, int extra,
			String detailInfo, Object obj) {
		/**
		 * 处理错误信息
		 */
		if ((mUiManager != null) && UIconfig.mCurrentConfig.mHaveController) {
			mUiManager.playerror(what, epmptyInformCMD, extra, detailInfo, obj);
		}
	}

	public void OnNetVideoInfo(final TVK_NetVideoInfo netVideoInfo) {

	}

	private void requireInfo(Context context, TVK_UserInfo userInfo,
			TVK_PlayerVideoInfo videoInfo, String requestUrl, long startSpeed,
			long endTime) {

	}

	@Override
	public void setOnControllerClickListener(
			TVK_IMediaPlayer.OnControllerClickListener listener) {
		mOnControllerClickListener = listener;

	}

	public UIControllerListener.RECOMMANDSTATE getmRecommadState() {
		return mRecommadState;
	}

	public void setmRecommadState(UIControllerListener.RECOMMANDSTATE state) {
		mRecommadState = state;
	}

	/**
	 * The runnable reads the field mMsg when it runs, not the argument. If two calls are posted
	 * before either runs, both runnables act on the later code.
	 */
	private void buffering(final int epmptyInformCMD) {
		this.mMsg = epmptyInformCMD;
		ThreadUtil.postRunnableOnMainThread(new Runnable() {
			public void run() {

				if (mUiManager != null) {
					if (mGroupView != null) {
						// Removing and re-adding the overlay makes it the last child, so it draws
						// above the video views in the same group.
						mGroupView.removeView(mUiManager);
						mGroupView.addView(mUiManager);
					}

					// 21 and 22 are the only codes acted on here. Any other value changes nothing
					// but the re-attach above.
					if (mMsg == 21) {// MEDIA_INFO_BUFFERING_START
						if (UIconfig.mCurrentConfig.mHaveController) {
							mUiManager.ShowLoading();
						}
					}
					if (mMsg == 22) {// MEDIA_INFO_BUFFERING_END

						if (UIconfig.mCurrentConfig.mHaveController) {
							mUiManager.HideLoading();
						}
					}
				}
			}
		});
	}

	protected Header[] getHeaders() {
		final Header[] headerArray = new Header[] {
				new BasicHeader("Host", "sdkinfo.video.qq.com"),
				new BasicHeader("User-Agent", "qqlive") };
		return headerArray;
	}

	private boolean mIsad;

	@Override
	public void informJustStart(boolean isad) {
		// mIsad is a shared field read when the runnable runs, so a later inform call can change
		// what an earlier posted runnable sees.
		mIsad = isad;
		ThreadUtil.postRunnableOnMainThread(new Runnable() {
			public void run() {

				// 如果广告出现，那么需要隐藏controller
				if (mIsad) {
					if (mUiManager != null)
						mUiManager.hideController();
				} else {
					if (mUiManager != null)
						mUiManager.showController(false);
					if (mGroupView != null) {
						if (mUiManager != null && (!mIsMin)) {
							mGroupView.removeView(mUiManager);
							mGroupView.addView(mUiManager);
						}
					}
					if (null != mUiManager)
						mUiManager.startPlay();
				}
			}
		});

		this.isCGI = false;
	}

	public void upDatePlayTime(int time) {
		if (null != mVideoInfoUI) {
			mVideoInfoUI.setmPlayTime(time);
		}
	}

	public int getCurrentPlayTime() {

		return null != mVideoInfoUI ? mVideoInfoUI.getmPlayTime() : 0;
	}

	private String mPreLoadVid = null;

	@Override
	public void informPreLoad() {
		ThreadUtil.postRunnableOnMainThread(new Runnable() {
			public void run() {
				if (mVideoInfoUI != null) {
					// The vids are compared by reference. An equal vid held in a different String
					// object counts as new and posts PRELOADING again.
					if (!(mPreLoadVid == mVideoInfoUI.getmVid())) {
						mPreLoadVid = mVideoInfoUI.getmVid();
						mHandler.sendEmptyMessage(PRELOADING);
					}
				}
			}
		});

	}

	private void InforMidAd(boolean isMid, int index) {

		if (isMid) {
			if (mUiManager != null)
				mUiManager.hideController();
		} else {
			if (mUiManager != null)
				mUiManager.showController(false);
		}
	}

	private boolean mIsRecommand = false;

	@Override
	public boolean getIsRecommand() {

		return mIsRecommand;
	}

	private boolean mIsMin = false;

	@Override
	public void dealMiniWindow(boolean isMin) {
		// mIsMin is set only when an overlay exists, and it blocks the re-adds in the callbacks.
		// mGroupView must be non-null whenever mUiManager is.
		if (isMin) {
			if (mUiManager != null) {
				mGroupView.removeView(mUiManager);
				mIsMin = true;
			}

		} else {
			if (mUiManager != null) {
				mIsMin = false;
				mGroupView.removeView(mUiManager);
				mGroupView.addView(mUiManager);
			}

		}

	}

	@Override
	public void resetUI() {

		ThreadUtil.postRunnableOnMainThread(new Runnable() {
			public void run() {
				if (mUiManager != null && mGroupView != null) {

					// The overlay's children are cleared before it is detached. Later re-adds
					// attach an empty overlay.
					mUiManager.removeAllViews();
					mGroupView.removeView(mUiManager);

				}
			}
		});
	}

	private void dlnaSearch() {
		if (UIconfig.mCurrentConfig.mHaveDlna) {

			mDlnaManager = TVK_SDKMgr.getProxyFactory().getDlnaInstance();
			if (mDlnaManager != null) {
				mDlnaManager.search(false);
			}
		}
	}

	@Override
	public void onSurfaceDestoryed() {
		if ((this.mVideoInfoUI != null) && (this.mMediaPlayer != null)) {
			int i = this.mVideoInfoUI.getmPlayTime();
			// The player position is in milliseconds and is turned into whole seconds before it is
			// subtracted. For example, a play time of 300 and a position of 120500 ms leave 300 -
			// 120 = 180.
			int l = (int) this.mMediaPlayer.getCurrentPostion() / 1000;
			mVideoInfoUI.setmPlayTime(i - l);
		}
	}

	@Override
	public void onSurfaceCreated() {
	}

	@Override
	public void InformShowRecommend() {
		ThreadUtil.postRunnableOnMainThread(new Runnable() {
			public void run() {
				if (mUiManager != null) {
					mUiManager.stopPlay(false, false);
				}
			}
		});

	}

	@Override
	public boolean ontouchevent(MotionEvent ev) {
		if (mUiManager != null)
			return mUiManager.dealOntouch(ev);
		else
			return false;
	}

	@Override
	public void informJustResume(boolean isad) {
		mIsad = isad;
		ThreadUtil.postRunnableOnMainThread(new Runnable() {
			public void run() {

				// 如果广告出现，那么需要隐藏controller
				if (mIsad) {
					if (mUiManager != null)
						mUiManager.hideController();
				} else {
					if (mUiManager != null) {
						mUiManager.showController(false);
						mUiManager.HideLoading();
					}
					if (mGroupView != null) {
						if (mUiManager != null && (!mIsMin)) {
							mGroupView.removeView(mUiManager);
							mGroupView.addView(mUiManager);
						}
					}
					if (null != mUiManager)
						mUiManager.resumePlaying();
				}
			}
		});
		// Resume clears isCGI, as start does. Pause leaves it unchanged.
		this.isCGI = false;
	}

	@Override
	public void informJustPause(boolean isad) {
		mIsad = isad;
		ThreadUtil.postRunnableOnMainThread(new Runnable() {
			public void run() {

				// 如果广告出现，那么需要隐藏controller
				if (mIsad) {
					if (mUiManager != null)
						mUiManager.hideController();
				} else {
					if (mUiManager != null)
						mUiManager.showController(false);
					if (mGroupView != null) {
						if (mUiManager != null && (!mIsMin)) {
							mGroupView.removeView(mUiManager);
							mGroupView.addView(mUiManager);
						}

					}
					if (null != mUiManager) {
						mUiManager.pausePlaying();
					}

				}
			}
		});
	}

	@Override
	public boolean isHaveRec() {
		return false;
	}

	@Override
	public void release() {
		if (mUiManager != null) {
			mUiManager.release();
		}
	}

	@Override
	public void readdUI() {
		if (mGroupView != null && mUiManager != null) {
			mGroupView.removeView(mUiManager);
			mGroupView.addView(mUiManager);
		}
	}
}
