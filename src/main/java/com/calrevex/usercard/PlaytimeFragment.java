package com.calrevex.usercard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.OrderSeatsFeed;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.json.NoTicketPeopleCount;
import com.calrevex.service.LocalPushMessageService;
import com.calrevex.views.ScheduleSeatParentView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.ImageLoader;
import unnamed.PrefsStore;
import unnamed.ScreenUtils;
import unnamed.TypedApiRequest;
import unnamed.UiUtils;

public class PlaytimeFragment extends BigCardBaseFragment {

	private final String TAG = PlaytimeFragment.class.getSimpleName();

	private View frontView;

	private TextView playtimeSeatTV;
	private TextView playtimeCinemaHall;
	private TextView playtimeTitleTV;
	private TextView playtimeTimeTV;

	private ScheduleSeatParentView playtimeSeatMap;

	private ImageView clockBtn;

	private View mainBackgroundView;
	
	private View wholeTheaterLayout;
	private ImageView remindPeopleTV;
	private TextView peopleCountLabelTV;
	private TextView peopleCountTV;
	

	private final int REFLUSE_SEAT_VIEW = 1;
	private int playtimeTitleStatus = -1;

	public PlaytimeFragment() {
		super();
	}

	/**
	 * 获取一个新的对象实例
	 */
	public static PlaytimeFragment newInstance(UserSchedule usch) {
		// The "userschedule" key must match the key read in onCreate.
		PlaytimeFragment fragment = new PlaytimeFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("userschedule", usch);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// curSchedule stays null without arguments, and onCreateView then skips initView.
			curSchedule = (UserSchedule) args.getSerializable("userschedule");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		playtimeTitleStatus = -1;
		View v = inflater.inflate(R.layout.view_usercard_playtime, null);
		findView(v);
		if (curSchedule != null) {
			initView();
		}
		return v;
	}

	/**
	 * 寻找孩子
	 */
	private void findView(View v) {
		frontView = v.findViewById(R.id.usercard_playtime_front);

		mainBackgroundView = v.findViewById(R.id.usercard_playtime_mainlayout);

		playtimeTitleTV = (TextView) v
				.findViewById(R.id.usercard_playtime_title);
		playtimeTimeTV = (TextView) v.findViewById(R.id.usercard_playtime_time);
		playtimeCinemaHall = (TextView) v
				.findViewById(R.id.usercard_playtime_cinemahall);
		playtimeSeatTV = (TextView) v.findViewById(R.id.usercard_playtime_seat);

		playtimeSeatMap = (ScheduleSeatParentView) v
				.findViewById(R.id.usercard_playtime_seatmap);

		clockBtn = (ImageView) v.findViewById(R.id.usercard_playtime_clock);
		
		wholeTheaterLayout = v.findViewById(R.id.usercard_playtime_wholetheater);
		peopleCountTV = (TextView) v.findViewById(R.id.usercard_playtime_peoplecount);
		peopleCountLabelTV = (TextView) v.findViewById(R.id.usercard_playtime_peoplecount_label);
		remindPeopleTV = (ImageView) v.findViewById(R.id.usercard_playtime_remind_people);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// isAnimTab may have been set by showAnimFrontlayer before the view existed.
		if (isAnimTab) {
			frontView.setVisibility(View.VISIBLE);
		}
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainBackgroundView.getLayoutParams();
		// 5/7 of the screen height, truncated; a 1920 px screen gives 1371.
		layoutParams.height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 5f / 7f);
		mainBackgroundView.setLayoutParams(layoutParams);

		playtimeSeatTV.setText(curSchedule.getItemData().strPlaytimeSeat);
		playtimeCinemaHall.setText(curSchedule.getItemData().strPlaytimeHall);
		playtimeTimeTV.setText(curSchedule.getItemData().strPlaytimePlaytime);
		updatePlaytimeTitle();

		setSeatInfoByTradeNo(curSchedule.tradeNo, true);

		if(curSchedule.isWholeTheater){
			clockBtn.setVisibility(View.INVISIBLE);
			wholeTheaterLayout.setVisibility(View.VISIBLE);
			// The list link and the people count are used only when beginTimeEntity is present.
			if(curSchedule.beginTimeEntity != null){
				remindPeopleTV.setVisibility(View.VISIBLE);
				remindPeopleTV.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), AdActivity.class);
						intent.putExtra("link", curSchedule.beginTimeEntity.url);
						intent.putExtra("title", curSchedule.beginTimeEntity.title);
						intent.putExtra("finish_with_anim", true);
						getActivity().startActivity(intent);
						getActivity().overridePendingTransition(R.anim.main_to_schedule_in,
								R.anim.default_anim);
						((AbstractBaseActivity) getActivity()).doUmengCustomEvent("Partner_ViewList_Click", curSchedule.movieName);
					}
				});
				getPeopleCount();
			}else{
				remindPeopleTV.setVisibility(View.GONE);
			}
		}else{
			clockBtn.setVisibility(View.VISIBLE);
			wholeTheaterLayout.setVisibility(View.GONE);
			updateClockBtn();
		}
	}

	private void updateClockBtn() {
		if (PrefsStore.getBoolean("clock_" + curSchedule.tradeNo, false)) {
			clockBtn.setImageResource(R.drawable.btn_clocked_selector);
		} else {
			clockBtn.setImageResource(R.drawable.btn_clock_seletor);
		}
		clockBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean clockflag = PrefsStore.getBoolean("clock_" + curSchedule.tradeNo, false);
				if (!clockflag) {
					long curtime = System.currentTimeMillis();
					long intervaltime = curSchedule.getItemData().playTimeDate.getTime() - curtime;
					// The check applies only when turning the reminder on; cancelling is always
					// allowed. 10 * 60 * 1000 = 600000 ms, which is the same lead time the alarm
					// uses.
					if (intervaltime > 0 && intervaltime < 10 * 60 * 1000) {
						UiUtils.showToast(getActivity(), "电影将在10分钟内开始，赶紧哦");
						return;
					}else if(intervaltime <= 0){
						UiUtils.showToast(getActivity(), "电影已经开始啦，赶紧哦");
						return;
					}
				}

				if (!clockflag) {
					createPlayAlarm(curSchedule.getItemData().playTimeDate);
					clockBtn.setImageResource(R.drawable.btn_clocked_selector);
					UiUtils.showToast(getActivity(), "将会在开场前10分钟提醒你哟！");
				} else {
					cancelPlayAlarm();
					clockBtn.setImageResource(R.drawable.btn_clock_seletor);
					UiUtils.showToast(getActivity(), "开场提醒已取消");
				}
				// Written after the alarm is created or cancelled, so the stored flag matches the
				// state of the service.
				PrefsStore.putBoolean("clock_" + curSchedule.tradeNo, !clockflag);
				uploadGAEvent("NOTIFICATION");
			}
		});
	}

	/**
	 * 创建电影开场提醒
	 */
	private void createPlayAlarm(Date playTime) {
		// The alarm id is kept per tradeNo so cancelPlayAlarm targets the same alarm. Zero means
		// unset, so a random draw of 0 is drawn again on the next call.
		if (PrefsStore.getInt("ID" + curSchedule.tradeNo, 0) == 0) {
			PrefsStore.putInt("ID" + curSchedule.tradeNo, new Random().nextInt(1000000));
		}
		int movieId = PrefsStore.getInt("ID" + curSchedule.tradeNo, 0);
		Intent intent = new Intent(getActivity(), LocalPushMessageService.class);
		// Fires 600000 ms, that is 10 minutes, before the start time.
		intent.putExtra("alarmtime_movie_startplay", playTime.getTime() - 1000 * 60 * 10);
		intent.putExtra("alarmtime_movie_id", movieId);
		intent.putExtra("ACTION_TRADENO", curSchedule.tradeNo);
		intent.putExtra("alarmtime_movie_play_content", curSchedule.getItemData().strPushFriendContent);
		getActivity().startService(intent);
	}

	/**
	 * 取消开场提醒
	 */
	private void cancelPlayAlarm() {
		Intent intent = new Intent(getActivity(), LocalPushMessageService.class);
		int movieId = PrefsStore.getInt("ID" + curSchedule.tradeNo, 0);
		intent.putExtra("alarmtime_movie_cancel_start", true);
		intent.putExtra("alarmtime_movie_id", movieId);
		getActivity().startService(intent);
	}

	/**
	 * Dispatches on arg1, not what, so senders must set arg1 to REFLUSE_SEAT_VIEW. Feeds with zero
	 * rows or zero columns are ignored, and the seat map may be null before the view exists.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case REFLUSE_SEAT_VIEW:
				OrderSeatsFeed feed = (OrderSeatsFeed) msg.obj;
				if (feed.lineNum != 0 && feed.rankNum != 0) {
					if (playtimeSeatMap != null) {
						playtimeSeatMap.setSeatDatas(feed);
					}
				}
				break;
			}
		}
	};

	@Override
	protected void showAnimFrontlayer(boolean startModify, boolean needImmediately) {
		Runnable endRunable = new Runnable() {
			@Override
			public void run() {
				showAnimFrontlayer(false, false);
			}
		};
		// 隐藏最上层
		if (needImmediately) {
			if (isAnimTab) {
				isAnimTab = false;
				if (frontView != null) {
					frontView.setVisibility(View.GONE);
				}
			}
			mHandler.removeCallbacks(endRunable);
			if (frontView != null) {
				frontView.clearAnimation();
			}
			return;
		}
		if (startModify) {
			Animation alphaAnim = new AlphaAnimation(0f, 1f);
			alphaAnim.setDuration(200);
			alphaAnim.setFillAfter(true);
			if (frontView != null) {
				frontView.startAnimation(alphaAnim);
			}
		} else {
			// With no view yet, the flag is stored and hiding is retried every 5 ms until
			// onCreateView has run; initView then shows frontView because isAnimTab is set.
			if (frontView == null) {
				isAnimTab = true;
				mHandler.postDelayed(endRunable, 5);
			} else {
				if (isAnimTab) {
					isAnimTab = false;
					if (frontView != null) {
						frontView.setVisibility(View.GONE);
					}
				}
				Animation alphaAnim = new AlphaAnimation(1f, 0f);
				alphaAnim.setDuration(200);
				alphaAnim.setStartOffset(200);
				if (frontView != null) {
					frontView.startAnimation(alphaAnim);
				}
			}
		}
	}

	/**
	 * 根据订单号获取订单座位信息
	 * 
	 * @param tradeNo
	 */
	private void setSeatInfoByTradeNo(String tradeNo, boolean usecache) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tradeNo", tradeNo);
		params.put("method", "com.calrevex.mobile.order.findSeat");
		ApiRequest findSeatResultRequest = new ApiRequest(59, params, new ApiListeners.ResponseListener<Feed>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onResponse(Feed result) {
				if(result != null && result.success()){
					OrderSeatsFeed findSeatsFeed = (OrderSeatsFeed) result;
					// The result is posted to mHandler rather than applied here, so seat-map
					// updates go through handleMessage.
					Message msg = new Message();
					msg.obj = findSeatsFeed;
					msg.arg1 = REFLUSE_SEAT_VIEW;
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onErrorResponse(ApiError error) {
			}
		});
		findSeatResultRequest.setTag(TAG);
		// 7 * 24 * 3600 = 604800.
		findSeatResultRequest.setCacheTime(7 * 24 * 3600);
		// Returns the cached seat feed, if any, and it is shown at once. The third argument is the
		// inverse of usecache, so passing false here bypasses the cache. For whole-theater
		// bookings a shown cached result is followed by a second call with usecache false, to load
		// fresh seats.
		OrderSeatsFeed feed = (OrderSeatsFeed)ImageLoader.get(getActivity()).fetch("seatinfo_" + curSchedule.tradeNo, findSeatResultRequest, !usecache);
		if (feed != null) {
			Message msg = new Message();
			msg.obj = feed;
			msg.arg1 = REFLUSE_SEAT_VIEW;
			mHandler.sendMessage(msg);
			if(curSchedule.isWholeTheater){
				setSeatInfoByTradeNo(curSchedule.tradeNo, false);
			}
		}
	}

	/**
	 * 根据开场时间对开场标题进行更新
	 */
	public void updatePlaytimeTitle() {
		if (curSchedule.getItemData() != null) {
			Date curDate = new Date(System.currentTimeMillis());
			// Whole minutes until start, truncated toward zero. 90 s gives 1; 30 s or -59 s gives
			// 0, which already falls into the started branches below.
			long m = (curSchedule.getItemData().playTimeDate.getTime() - curDate.getTime()) / 1000 / 60;
			// Any day other than today, past or future, shows the weekday and date instead of a
			// countdown text.
			if (!isToday(curSchedule.getItemData().playTimeDate)) {
				// playtimeTitleStatus records which text is shown, so setText runs only when the
				// band changes. onCreateView resets it to -1 so a new view always gets its text.
				if (playtimeTitleStatus != 0) {
					playtimeTitleStatus = 0;
					playtimeTitleTV.setText(getFromatTime(curSchedule.getItemData().playTimeDate));
				}
			} else {
				if (m > 120) {
					// 还早
					if (playtimeTitleStatus != 1) {
						playtimeTitleStatus = 1;
						playtimeTitleTV.setText("还早，再逛会");
					}
				} else if (m > 30) {
					// 去喝杯咖啡吧
					if (playtimeTitleStatus != 2) {
						playtimeTitleStatus = 2;
						playtimeTitleTV.setText("去喝杯咖啡吧");
					}
				} else if (m > 10) {
					// 即将开场咯
					if (playtimeTitleStatus != 3) {
						playtimeTitleStatus = 3;
						playtimeTitleTV.setText("即将开场咯");
					}
				} else if (m > 0) {
					// 赶快哦，要开场了
					if (playtimeTitleStatus != 4) {
						playtimeTitleStatus = 4;
						playtimeTitleTV.setText("赶快哦，要开场了");
					}
				} else if (curDate.getTime() < curSchedule.getItemData().endDate.getTime()) {
					// 已经开场咯
					if (playtimeTitleStatus != 5) {
						playtimeTitleStatus = 5;
						playtimeTitleTV.setText("已经开场咯");
					}
				} else if (curDate.getTime() > curSchedule.getItemData().endDate.getTime()) {
					// 散场了，别忘了哇啦一下哦
					if (playtimeTitleStatus != 6) {
						playtimeTitleStatus = 6;
						playtimeTitleTV.setText("散场了，别忘了哇啦一下哦 ");
					}
				}

			}
		}
	}

	/**
	 *判断给定日期是否为今天：是-true;否-false
	 **/
	private boolean isToday(Date curDate) {
		// Compares calendar days in the default time zone by formatted string.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String datetime = sdf.format(System.currentTimeMillis());
		String toEndTime = sdf.format(curDate);
		return datetime.equals(toEndTime);
	}

	/**
	 *将给定日期格式化为“星期  月日”
	 **/
	private String getFromatTime(Date curDate) {
		String datetime = "";
		Calendar day = Calendar.getInstance();
		day.setTime(curDate);
		// Calendar numbers Sunday as 1 through Saturday as 7.
		if (day.get(Calendar.DAY_OF_WEEK) == 1) {
			datetime = "周日";
		} else if (day.get(Calendar.DAY_OF_WEEK) == 2) {
			datetime = "周一";
		} else if (day.get(Calendar.DAY_OF_WEEK) == 3) {
			datetime = "周二";
		} else if (day.get(Calendar.DAY_OF_WEEK) == 4) {
			datetime = "周三";
		} else if (day.get(Calendar.DAY_OF_WEEK) == 5) {
			datetime = "周四";
		} else if (day.get(Calendar.DAY_OF_WEEK) == 6) {
			datetime = "周五";
		} else if (day.get(Calendar.DAY_OF_WEEK) == 7) {
			datetime = "周六";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		datetime += "  " + sdf.format(curDate);
		return datetime;
	}

	@Override
	protected void onPrepareShare() {
		// The clock is hidden while sharing and made visible again in onEndShare.
		if (clockBtn != null) {
			clockBtn.setVisibility(View.INVISIBLE);
		}
		super.onPrepareShare();
	}

	@Override
	protected void onEndShare() {
		if (clockBtn != null) {
			clockBtn.setVisibility(View.VISIBLE);
		}
		super.onEndShare();
	}

	@Override
	public void onDestroy() {
		// Cancels requests tagged TAG, then drops queued messages so no seat update reaches a
		// destroyed view.
		ImageLoader.get(getActivity()).cancel((Object) TAG);
		super.onDestroy();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	private void getPeopleCount() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tradeNo", curSchedule.tradeNo);
		params.put("format", "json");
		params.put("method", "com.calrevex.mobile.movie.baochang.noTicketPeopleCount");
		TypedApiRequest<NoTicketPeopleCount> request = new TypedApiRequest<NoTicketPeopleCount>(NoTicketPeopleCount.class, params,
				new ApiListeners.ResponseListener<NoTicketPeopleCount>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(NoTicketPeopleCount result) {
						if(result != null && result.getData() != null){
							peopleCountTV.setVisibility(View.VISIBLE);
							peopleCountLabelTV.setVisibility(View.VISIBLE);
							peopleCountTV.setText("" + result.getData().getTicketPeopleCount());
						}
					}

					@Override
					public void onErrorResponse(ApiError error) {
					}
		});
		ImageLoader.get(getActivity()).fetch("", request, true);
	}

	@Override
	protected void updateView() {
		// Refreshes only while resumed, and only for whole-theater bookings.
		if(isResumed()){
			if(curSchedule.isWholeTheater){
				getPeopleCount();
				setSeatInfoByTradeNo(curSchedule.tradeNo, false);
			}
		}
	}

	@Override
	protected void reLoadData() {
		if(isResumed()){
			if(curSchedule.isWholeTheater){
				getPeopleCount();
				setSeatInfoByTradeNo(curSchedule.tradeNo, false);
			}
		}
	}

}
