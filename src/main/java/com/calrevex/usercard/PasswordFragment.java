package com.calrevex.usercard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.DataCache;
import unnamed.DeviceUtils;
import unnamed.ImageLoader;
import com.google.zxing.common.BitMatrix;
import unnamed.ScreenUtils;
import unnamed.StringChecker;
import unnamed.UiUtils;

/**
 * 取票码密码
 */
@SuppressWarnings("deprecation")
public class PasswordFragment extends BigCardBaseFragment {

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
	public static PasswordFragment newInstance(UserSchedule userSchedule) {
		// The schedule travels in the arguments bundle under "userschedule", so it survives
		// re-creation of the fragment; onCreate reads it back under the same key.
		PasswordFragment f = new PasswordFragment();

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
		// The flag is cleared first so a rebuilt view loads once more; loadPassword returns early
		// while it is set.
		View rootView = inflater.inflate(R.layout.view_usercard_password, null);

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

		passLabelTxt = (TextView) rootView.findViewById(R.id.usercard_password_passwordlabel);

		scanGetTicket = (ImageView) rootView.findViewById(R.id.usercard_password_scan);

		twoDCodeImg = (ImageView) rootView.findViewById(R.id.two_dimen_code_img);

		defaultView = rootView.findViewById(R.id.usercard_password_default);
		mPassDefault = (ImageView) rootView.findViewById(R.id.usercard_password_default_img);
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
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainBackgroundView.getLayoutParams();
		// The card body is 5/7 of the screen height, e.g. 1920 px gives 9600 / 7 = 1371 after
		// truncation.
		l.height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 5 / 7f);
		mainBackgroundView.setLayoutParams(l);

		// Passing true lets loadPassword ask the server when the schedule carries no passwords.
		loadPassword(curSchedule.pwdList, curSchedule.qrcode, true);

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

	/**
	 * Draws the given content as a square black-on-white QR bitmap 200 dp wide. It returns null
	 * when encoding fails, because the bitmap is created only after encode returns.
	 */
	private Bitmap createTwoDimenCodeImg(String cardNo) {

		int size = UiUtils.dpToPx(getActivity(), 200.0F);// 设置生成二维码的边框尺寸

		BitMatrix qrMatrix = null;
		Bitmap bitmap = null;
		try {
			Hashtable<EncodeHintType, Object> hints = null;
			// 将二维码的参数包装入hints对象中以对二维码进行调式
			hints = new Hashtable<EncodeHintType, Object>();
			// Quiet zone of 2 modules around the code.
			hints.put(EncodeHintType.MARGIN, 2);
			// 用matrix对象存放生成的二维码信息
			qrMatrix = new MultiFormatWriter().encode(cardNo, BarcodeFormat.QR_CODE, size, size, hints);
			// 将二维码信息用矩阵0和1变成的是个像素的二维矩阵
			bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
			// Each set module becomes opaque black and every other pixel opaque white. RGB_565 has
			// no alpha channel, which an opaque image does not need.
			for (int x = 0; x < size; x++) {
				for (int y = 0; y < size; y++) {
					// 用bitmap来生成二维码
					bitmap.setPixel(x, y, qrMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
				}
			}
		} catch (WriterException e) {
			// On failure the method returns null, which clears twoDCodeImg where the result is
			// set.
			e.printStackTrace();
		}
		return bitmap;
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

	private void loadPassword(List<UserSchedule.TakeinfoPassword> pwdList, String qrcode, boolean isOpt) {
		// Once passwords are shown, nothing here redraws them until a new view resets the flag.
		if (isDataLoadSuccess)
			return;
		// Any other non-empty size changes no text but still marks the data as loaded.
		if (pwdList != null && pwdList.size() > 0) {
			defaultView.setVisibility(View.GONE);
			noPasswordView.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.VISIBLE);

			if (pwdList.size() == 1) {
				mobietxt.setText(pwdList.get(0).title);
				mobileNumTV.setText(StringChecker.mask(pwdList.get(0).value, 4, 4));

				// With one entry the password row is hidden and only the first entry plus the QR
				// code are shown; the two-entry branch makes the row visible again.
				passLabelTxt.setVisibility(View.GONE);
				passWordTV.setVisibility(View.GONE);
				// For an empty qrcode no code is drawn, and twoDCodeImg keeps what it showed.
				if (StringChecker.isNotEmpty(qrcode)) {
					twoDCodeImg.setImageBitmap(createTwoDimenCodeImg(qrcode));
				}
			} else if (pwdList.size() == 2) {
				passLabelTxt.setVisibility(View.VISIBLE);
				passWordTV.setVisibility(View.VISIBLE);
				mobietxt.setText(pwdList.get(0).title);
				mobileNumTV.setText(StringChecker.mask(pwdList.get(0).value, 4, 4));
				passLabelTxt.setText(pwdList.get(1).title);
				passWordTV.setText(StringChecker.mask(pwdList.get(1).value, 4, 4));
				if (StringChecker.isNotEmpty(qrcode)) {
					twoDCodeImg.setImageBitmap(createTwoDimenCodeImg(qrcode));
				}
			}
			isDataLoadSuccess = true;
		} else if (isOpt) {
			// The server is asked only on request. The reply calls back with false, so an empty
			// reply cannot lead to another request.
			updatePassword();
		}
	}

	private void updatePassword() {
		// At most one request runs at a time, and none once passwords are shown. The in-flight
		// flag is cleared on both error and success.
		if (isDataLoadSuccess || isGetPasswording)
			return;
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

					// The reply can arrive after the fragment has left its activity; nothing is
					// touched then.
					Activity activity = null;

					try {
						activity = getActivity();
					} catch (Exception e) {
						return;
					}

					if (activity == null || (activity instanceof BaseActivity && ((BaseActivity) activity).isFinished())) {
						return;
					}

					loadPassword(response.pwdList, response.qrcode, false);

					// 更新UserCard Cache
					DataCache cache = DataCache.get(activity);
					// The new passwords and qrcode are copied into the schedule with the same
					// tradeNo in the cached "user_card" feed. The feed is handed to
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
									userSchedule.qrcode = response.qrcode;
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
		ImageLoader.getInstance(getActivity()).add("", takeInfoRequest, true);
	}

	@Override
	protected void updateView() {
		// This runs only while the fragment is resumed.
		if (!isResumed()) {
			return;
		}
		loadPassword(curSchedule.pwdList, curSchedule.qrcode, true);
	}

	@Override
	protected void reLoadData() {
		if (!isResumed()) {
			return;
		}
		loadPassword(curSchedule.pwdList, curSchedule.qrcode, true);
	}

	@Override
	public void onDestroy() {
		// Requests queued under TAG are dropped before the fragment goes away.
		ImageLoader.getInstance(getActivity()).cancel(TAG);
		super.onDestroy();
		// Pending handler callbacks, such as the 5 ms retry from showAnimFrontlayer, are removed
		// so they do not run after destroy.
		if (mHandler != null)
			mHandler.removeCallbacksAndMessages(null);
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

	private TextView passLabelTxt;

	private ImageView scanGetTicket;// 扫描取票
	private ImageView twoDCodeImg;
	private View defaultView;// 默认的取票码布局
	private ImageView mPassDefault;// 默认取票码布局的背景

	@Override
	protected boolean canShareInFriendline() {
		return false;
	}
}
