package com.calrevex.usercard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.qrcode.CaptureActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.TicketInfoFeed;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleFeed;
import com.calrevex.service.UserPartnerHelperService;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.DataCache;
import unnamed.DeviceUtils;
import unnamed.ImageLoader;
import unnamed.ImageUtils;
import unnamed.ScreenUtils;
import unnamed.UiUtils;

/**
 * 普通密码取票
 */
@SuppressWarnings("deprecation")
public class OldPasswordFragment extends BigCardBaseFragment {
	/**
	 * Tag attached to the take-info request so onDestroy can drop it by this name.
	 */
	private final String TAG = PasswordFragment.class.getSimpleName();

	/**
	 * create a new instance of this fragment with specified args and return it.
	 * 
	 * @param userSchedule
	 *            the data source.
	 */
	public static OldPasswordFragment newInstance(UserSchedule userSchedule) {
		// The schedule travels in the arguments bundle under "userschedule", so it survives
		// re-creation of the fragment; onCreate reads it back under the same key.
		OldPasswordFragment f = new OldPasswordFragment();

		Bundle args = new Bundle();
		args.putSerializable("userschedule", userSchedule);
		f.setArguments(args);

		return f;
	}

	/**
	 * called when the fragment created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// curSchedule stays null without arguments, and onCreateView then skips initView.
		if (args != null) {
			curSchedule = (UserSchedule) args.getSerializable("userschedule");
		}
	}

	/**
	 * create the fragment's view, and inflate the layout file.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// view hierarchy
		isDataLoadSuccess = false;
		// The flag is cleared first so a rebuilt view loads its passwords again. The layout is
		// inflated without a parent, so its root's layout_ attributes are not applied.
		View rootView = inflater.inflate(R.layout.view_usercard_password_old, null);

		findView(rootView);

		if (curSchedule != null)
			initView();

		return rootView;
	}

	private void findView(View rootView) {
		frontView = rootView.findViewById(R.id.usercard_password_front);

		mainBackgroundView = rootView.findViewById(R.id.usercard_password_mainlayout);
		noPasswordView = rootView.findViewById(R.id.usercard_password_notextlayout);
		passwordLayout = rootView.findViewById(R.id.usercard_password_textlayout);
		passwordMobile = rootView.findViewById(R.id.usercard_password_phone);
		passwordRefresh = rootView.findViewById(R.id.usercard_password_refresh);

		mobileNumTV = (TextView) rootView.findViewById(R.id.usercard_password_mobilenum);
		passWordTV = (TextView) rootView.findViewById(R.id.usercard_password_password);
		mobietxt = (TextView) rootView.findViewById(R.id.usercard_password_mobile);
		divtxt = (TextView) rootView.findViewById(R.id.usercard_password_div);
		passLabelTxt = (TextView) rootView.findViewById(R.id.usercard_password_passwordlabel);

		scanGetTicket = (ImageView) rootView.findViewById(R.id.usercard_password_scan);
		mTicketBg = (ImageView) rootView.findViewById(R.id.usercard_password_bk);
		mTicketComing = (ImageView) rootView.findViewById(R.id.usercard_password_notworry);
	}

	/**
	 * when the user schedule set, then init the view.
	 */
	private void initView() {
		// isAnimTab is set by showAnimFrontlayer when it ran before the views existed; the front
		// layer is shown here instead.
		if (isAnimTab) {
			frontView.setVisibility(View.VISIBLE);
		}

		// The background is loaded from a layout callback so that mTicketBg has its layout params
		// by then.
		mTicketBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ImageUtils.loadBackground(getActivity(), mTicketBg, R.drawable.iternary_tickectbk_old, mTicketBg.getLayoutParams());
			}
		});

		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainBackgroundView.getLayoutParams();
		// The card body is 5/7 of the screen height, e.g. 1920 px gives 9600 / 7 = 1371 after
		// truncation.
		l.height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 5 / 7f);
		mainBackgroundView.setLayoutParams(l);

		// Passing true lets loadPassword ask the server when the schedule carries no passwords.
		loadPassword(curSchedule.pwdList, true);

		scanGetTicket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DeviceUtils.hasCameraPermission(getActivity())) {
					Intent intent = new Intent(getActivity(), CaptureActivity.class);
					startActivity(intent);
				} else {
					DeviceUtils.requestCameraPermission(getActivity());
				}

				// The event is sent whether or not the camera permission was granted.
				uploadGAEvent("QRCODE");
			}
		});
		passwordRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This does nothing while a request is running or once passwords are shown, but
				// the toast appears every time.
				updatePassword();
				UiUtils.showToast(getActivity(), "正在刷新");
			}
		});

		passwordMobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(getActivity().getResources().getString(R.string.contact_us));
				// ACTION_DIAL only opens the dialer with the number filled in, so no call
				// permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});
	}

	private boolean isGetPasswording = false;

	private Handler mHandler = new Handler();

	/**
	 * 显示用户卡日程的正面
	 */
	@Override
	protected void showAnimFrontlayer(boolean isAnim, final boolean isForce) {
		final Runnable run = new Runnable() {
			@Override
			public void run() {
				showAnimFrontlayer(false, false);
			}
		};
		// A forced call hides the front layer at once and stops its animation.
		if (isForce) {
			if (isAnimTab) {
				isAnimTab = false;
				if (frontView != null) {
					frontView.setVisibility(View.GONE);
				}
			}
			mHandler.removeCallbacks(run);
			if (frontView != null) {
				frontView.clearAnimation();
			}
		} else if (isAnim) {
			// The fade-in keeps its final alpha through setFillAfter.
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation.setDuration(200);
			alphaAnimation.setFillAfter(true);
			if (frontView != null) {
				frontView.startAnimation(alphaAnimation);
			}
		} else {
			// The views are not built yet: isAnimTab makes initView show the layer, and the call
			// is retried in 5 ms.
			if (frontView == null) {
				isAnimTab = true;
				mHandler.postDelayed(run, 5L);
			} else {
				if (isAnimTab) {
					isAnimTab = false;
					if (frontView != null) {
						frontView.setVisibility(View.GONE);
					}
				}
				// The fade-out runs 200 ms after a 200 ms delay, 400 ms in all. Without fillAfter
				// the view returns to its own alpha afterwards.
				AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				alphaAnimation.setDuration(200);
				alphaAnimation.setStartOffset(200);
				if (frontView != null) {
					frontView.startAnimation(alphaAnimation);
				}
			}
		}
	}

	private void loadPassword(List<UserSchedule.TakeinfoPassword> pwdList, boolean isOpt) {
		// One entry fills only the password row, clears the mobile label and hides the divider.
		// Two entries fill mobile first, then password. Any other non-empty size changes no text
		// but still marks the data as loaded.
		if (pwdList != null && pwdList.size() > 0) {
			noPasswordView.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.VISIBLE);

			if (pwdList.size() == 1) {
				mobietxt.setText("");
				divtxt.setVisibility(View.GONE);
				passLabelTxt.setText(pwdList.get(0).title);
				passWordTV.setText(pwdList.get(0).value);
			} else if (pwdList.size() == 2) {
				mobietxt.setText(pwdList.get(0).title);
				mobileNumTV.setText(pwdList.get(0).value);
				passLabelTxt.setText(pwdList.get(1).title);
				passWordTV.setText(pwdList.get(1).value);
			}
			isDataLoadSuccess = true;
		} else if (isOpt) {
			updatePassword();
		}
	}

	private void updatePassword() {
		// At most one request runs at a time, and none once passwords are shown. The in-flight
		// flag is cleared on both error and success.
		if (!isDataLoadSuccess && !isGetPasswording) {
			isGetPasswording = true;

			final HashMap<String, String> params = new HashMap<String, String>();
			params.put("tradeNo", curSchedule.tradeNo);
			params.put("method", "com.calrevex.mobile.order.takeInfoV6");

			final ApiRequest takeInfoRequest = new ApiRequest(109, params, new ApiListeners.ResponseListener<Feed>() {

				@Override
				public void onErrorResponse(ApiError error) {
					isGetPasswording = false;
				}

				@Override
				public void onResponse(Feed feed) {
					isGetPasswording = false;

					TicketInfoFeed response = (TicketInfoFeed) feed;

					if (response != null && response.success()) {

						// The reply can arrive after the fragment has left its activity; nothing
						// is touched then.
						Activity activity = null;

						try {
							activity = getActivity();
						} catch (Exception e) {
							return;
						}
						if (activity == null || (activity instanceof BaseActivity && ((BaseActivity) activity).isFinished())) {
							return;
						}
						loadPassword(response.pwdList, false);

						// 更新UserCard Cache
						DataCache cache = DataCache.get(activity);
						// The new passwords are copied into the schedule with the same tradeNo in
						// the cached "user_card" feed. The feed is handed to
						// UserPartnerHelperService and stored back, so later card loads have them
						// without a request.
						DataCache.Entry entry = cache.get("user_card");
						if (entry != null && entry.value instanceof UserScheduleFeed) {

							UserScheduleFeed schedFeed = (UserScheduleFeed) entry.value;

							List<UserSchedule> userSchedList = schedFeed.getOrderScheduleList();

							if (userSchedList != null && userSchedList.size() > 0) {
								inner: for (UserSchedule userSchedule : userSchedList) {
									if (userSchedule.tradeNo.equals(curSchedule.tradeNo)) {
										userSchedule.pwdList = response.pwdList;
										break inner;
									}
								}
							}

							Intent i = new Intent(activity, UserPartnerHelperService.class);
							i.putExtra("USERPARTNER_FEED", schedFeed);
							activity.startService(i);

							cache.put("user_card", schedFeed);
						}
					}
				}

				@Override
				public void onStart() {

				}
			});

			takeInfoRequest.setTag(TAG);
			// 86400 * 7 = 604800, one week when counted in seconds.
			takeInfoRequest.setCacheTime(86400 * 7);
			ImageLoader.getInstance(getActivity()).add("user_card", takeInfoRequest, true);
		}
	}

	@Override
	protected void updateView() {
		// This runs only while the fragment is resumed.
		if (!isResumed()) {
			return;
		}
		loadPassword(curSchedule.pwdList, true);
	}

	@Override
	protected void reLoadData() {
		if (!isResumed()) {
			return;
		}
		loadPassword(curSchedule.pwdList, true);
	}

	@Override
	public void onDestroy() {
		// Requests queued under TAG are dropped before the fragment goes away.
		ImageLoader.getInstance(getActivity()).cancel(TAG);
		super.onDestroy();
	}

	private View frontView;

	private View mainBackgroundView;
	private View noPasswordView;
	private View passwordLayout;
	private View passwordMobile;
	private View passwordRefresh;

	private TextView mobileNumTV;
	private TextView passWordTV;
	private TextView mobietxt;

	private TextView divtxt;
	private TextView passLabelTxt;

	private ImageView scanGetTicket;
	private ImageView mTicketBg;
	private ImageView mTicketComing;

	@Override
	protected boolean canShareInFriendline() {
		return false;
	}
}
