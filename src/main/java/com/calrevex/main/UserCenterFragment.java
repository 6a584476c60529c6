package com.calrevex.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.more.MoreOrderActivity;
import com.calrevex.more.SyncSettingActivity;
import com.calrevex.usercenter.BindingMobileActivity;
import com.calrevex.usercenter.GetRedPackageActivity;
import com.calrevex.usercenter.InviteFriendsAct;
import com.calrevex.usercenter.SysMsgListActivity;
import com.calrevex.usercenter.UserDateLineActivity;
import com.calrevex.usercenter.UsercenterMyaccount;
import com.calrevex.util.BitmapUtils;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.CommHttpClientUtil.OnResponseReceivedListener;
import com.calrevex.util.Constant;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.SharedPrefrence;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.wala.LoginActivity;
import com.calrevex.model.Feed;
import com.calrevex.xml.model.IsInviteActAble;
import com.calrevex.model.Member;
import com.calrevex.xml.model.StatisticFeed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import unnamed.ImageLoader;
import unnamed.UserCenterNavClickListener;
import unnamed.CinemaCollectManager;
import unnamed.MovieCollectManager;
import unnamed.LoadEventListener;
import unnamed.MemberLoader;
import unnamed.LoginChecker;
import unnamed.ApiUrls;
import unnamed.FeedParser;
import unnamed.XmlParser;

public class UserCenterFragment extends BaseActivity implements OnClickListener {

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		if(accountReceiver!=null)unregisterReceiver(accountReceiver);
	}

	public static final String TAG = UserCenterFragment.class.getSimpleName();

	private ImageView		avatarView;
	private TextView		mobileView;
	private TextView		nicknameView;
	private TextView		movieCountView;
	private TextView		cinemaCountView;
	private View			movieHitView;
	private View			cinemaHitView;
	private View			superTicketView;
	private BroadcastReceiver accountReceiver;
	private Button	btnBack;
	private  Button btnNext;
	private	TextView topTitle;
	private RelativeLayout syncLayout;
	private RelativeLayout myAccountLayout;
	private RelativeLayout orderLayout;
	private RelativeLayout datelineLayout;
	private View inviteFriendsView;
	/** 用户信息行，未登录时点击会提示登录 */
    private View userInfoLayout;
    private String logoHex;
    public Bitmap avatarBitmap;
	private View redPackageView;
	private View            pendingClickView;
	
    public static boolean shouldReloadMember=false;
	/**
	 * Static accessors that take the activity instance and expose its session and dialog helpers.
	 */
	public static HashMap getSession(UserCenterFragment userCenterFragment) {
		return userCenterFragment.getAppSession();
	}
	public static void showFragmentDialog(UserCenterFragment userCenterFragment, int id, String title, String message) {
		userCenterFragment.showDialog(id, title, message);
	}
	private ImageLoader imageLoader;
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.calrevex_usercenter);
		
		imageLoader=new ImageLoader(app);
		initViews();
		
		bindListeners();
		loadMemberInfo();
		accountReceiver = new BroadcastReceiver() {

            @Override
			public void onReceive(Context context, Intent intent) {
				String action=intent.getAction();
				// The action string is spelled "refresh_acctount". Senders must use exactly this
				// spelling and must match the filter below.
				if (action.equalsIgnoreCase("refresh_acctount")) {
					refreshAccountState();
				}
				else if(action.equalsIgnoreCase("change_account")){
					// Logs out only if a user is logged in, so a repeated broadcast does nothing.
					if(isLogin())logout();
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_account");
		intentFilter.addAction("refresh_acctount");
		registerReceiver(accountReceiver, intentFilter);
	}
	private IsInviteActAble inviteAct=null;
	
	private void initViews() {
		inviteFriendsView=findViewById(R.id.go_invite_friends);
		btnBack = (Button) findViewById(R.id.btn_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.topdivide).setVisibility(View.VISIBLE);
		userInfoLayout= findViewById(R.id.user_info_layout);
		avatarView = (ImageView) findViewById(R.id.more_account_manager_logo);
		nicknameView = (TextView) findViewById(R.id.more_account_manager_nickname);
		mobileView = (TextView) findViewById(R.id.more_account_manager_mobile);
		orderLayout = (RelativeLayout) findViewById(R.id.usercenter_order_RL);
		syncLayout = (RelativeLayout) findViewById(R.id.usercenter_sync_RL);
		myAccountLayout = (RelativeLayout) findViewById(R.id.usercenter_myaccount_RL);
		datelineLayout = (RelativeLayout) findViewById(R.id.usercenter_dateline_RL);
		redPackageView = findViewById(R.id.btnRedPackageGet);
		superTicketView = findViewById(R.id.btnSuperTicketGet);
		logoView = (ImageView) findViewById(R.id.more_account_manager_logo);
		// Stays hidden until the coupon query reports "success" or "joined".
		superTicketView.setVisibility(View.GONE);
		//常看影院和影片的次数
		cinemaHitView = findViewById(R.id.usercenter_cinema_hit);
		movieHitView = findViewById(R.id.usercenter_movie_hit);
		movieCountView = (TextView) findViewById(R.id.usercenter_movie_count);
		cinemaCountView = (TextView) findViewById(R.id.usercenter_cinema_count);
		ticketTextView = (TextView) findViewById(R.id.ticket_txt);
		ticketDescriptionView = (TextView) findViewById(R.id.ticket_description);
		arrowView = (ImageView) findViewById(R.id.more_service_terms_arrows_360);
	}
	private TextView ticketDescriptionView;
	private TextView ticketTextView;
	private ImageView arrowView;

	private void bindListeners() {
		inviteFriendsView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(inviteAct!=null){
					Intent invite=new Intent(UserCenterFragment.this,InviteFriendsAct.class);
					invite.putExtra("title", inviteAct.getTitle());
					invite.putExtra("rule", inviteAct.getRules());
					invite.putExtra("remainnumber", inviteAct.getRemainnumber());
					startActivityForResult(invite, 3);
				}
			}
		});
		btnBack.setBackgroundResource(R.drawable.btn_code);
		topTitle.setText(R.string.main_usercenter);
		btnNext.setVisibility(View.VISIBLE);
		orderLayout.setOnClickListener(this);
		syncLayout.setOnClickListener(this);
		myAccountLayout.setOnClickListener(this);
		datelineLayout.setOnClickListener(this);
		redPackageView.setOnClickListener(this);
		superTicketView.setOnClickListener(this);
		logoView.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		mobileView.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this); 
		btnBack.setOnClickListener(clickListener);
		btnNext.setOnClickListener(clickListener);
		cinemaHitView.setOnClickListener(clickListener);
		movieHitView.setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new UserCenterNavClickListener(this);

	private Member member;

	private Member loadMemberInfo() {
		SharedPreferences prefrences = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
		// Uses an empty string when nothing has been saved yet. The key must match the one written
		// in onLoad after a server load.
		String saveString = prefrences.getString("SavedMemberInfo", "");
		member = new Member();
		member.parse(saveString);
		memberId = member.memberId;
		// The tag holds the picture URL that was last requested for this view.
		avatarView.setTag(member.headpic);
		imageLoader.loadImage(member.headpic, UserCenterFragment.this, avatarView);
		nicknameView.setText(member.nickName);
		return member;
	}
    private boolean firstLoad =true;
	private void refreshAccountState() {
		// Only these two app sources get a description text. For any other source the text is left
		// as set in the layout.
		if("AS132".equalsIgnoreCase(Constant.APP_SOURCE)){
			ticketDescriptionView.setText("(联通沃商城专享)");
		}else if("AS134".equalsIgnoreCase(Constant.APP_SOURCE)){
			ticketDescriptionView.setText("(百度手机助手专享)");
		}
		
		if (isLogin()) {
			btnNext.setText("注销");
			memberId = (String) getAppSession().get("memberID");
			memberEncode = (String) getAppSession().get("memberEncode");
			nicknameView.setClickable(false);
			if(StringUtils.isNotBlank( member.mobile)){
				mobileView.setText("手机: "+ member.mobile);
				mobileView.setClickable(false);
			}else{
				mobileView.setText("");
				mobileView.setClickable(false);
			}
			btnNext.setText(R.string.logout);
			loadMemberFromServer();
		} else {
			mobileView.setClickable(true);
			nicknameView.setClickable(true);
			btnNext.setText("登录");
			// While logged out, the counts come from the local collect managers, and the name and
			// picture are blanked.
			int movieCount = MovieCollectManager.getInstance(this).getCount();
			int cinemaCount = CinemaCollectManager.getInstance(this).getCount();
			member.collMovieCount=String.valueOf(movieCount);
			member.collCinemaCount=String.valueOf(cinemaCount);
			member.nickName="";
			member.headpic="";
			updateMemberView(member);
			if(shouldReloadMember){
				//需要重新加载member
				shouldReloadMember=false;
				LoginChecker.LoginCallback callback = new LoginChecker.LoginCallback() {
					
					@Override
					public void onResult(boolean result) {
						if(result){
							refreshAccountState();
						}else{
							Intent intent = new Intent(UserCenterFragment.this, LoginActivity.class);
							startActivity(intent);
						}
					}
				};
				new Thread(new LoginChecker(UserCenterFragment.this, callback)).start();
			}
		}
	}

	private void updateMemberView(Member member) {
		imageLoader.loadImage(member.headpic, UserCenterFragment.this, avatarView);
		nicknameView.setText(member.nickName);
		if(isLogin()){
			nicknameView.setClickable(false);
			if(StringUtils.isNotBlank( member.mobile)){
				mobileView.setText("手机: "+ member.mobile);
				mobileView.setClickable(false);
			}else{
				mobileView.setText("");
				mobileView.setClickable(false);
			}
		}else{
			mobileView.setText("离线状态，请登录");
			mobileView.setClickable(true);
			nicknameView.setClickable(true);
		}
		memberId=member.memberId;
		avatarView.setTag(member.headpic);
		movieCountView.setText(member.collMovieCount);
		cinemaCountView.setText(member.collCinemaCount);
	}

	private void uploadAvatar(){
		final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// This is only a hint. The upload still goes ahead on mobile data. With no active network,
		// networkInfo is null and no toast is shown.
		if(networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_WIFI){
			showToast(R.string.use_wifi_for_update_head);
		}
		// logoHex is set only by saveAvatarBitmap, so nothing is uploaded until a picture has been
		// taken or picked.
		if (StringUtils.isNotEmpty(logoHex)) {
			new AvatarUploadTask().execute(new String[0]);
		}
	}
	private Feed uploadFeed;
	private String memberId;
	
	class AvatarUploadTask extends MyAsyncTask<String, Void, Integer> {
		
		@Override
		protected Integer doInBackground(String... params) {
			return uploadAvatarRequest(params);
		}
		
		@Override
		protected void onPreExecute() {
			showWatingDialog("正在上传头像", "请稍候");
			super.onPreExecute();
		}
		
		protected Integer uploadAvatarRequest(String... params) {
			HashMap<String, String> paramHashMap = new HashMap<String, String>();
			paramHashMap.put("key", "YOUR_API_KEY");
			//key的密文
			paramHashMap.put("encryptCode", StringUtils.md5("YOUR_API_KEY"+ "YOUR_PRIVATE_KEY"));
			paramHashMap.put("memberEncode", (String) getAppSession().get("memberEncode"));
			paramHashMap.put("tag", "cinema");
			if (StringUtils.isNotBlank(logoHex)) {
				paramHashMap.put("filetype", "jpg");
				paramHashMap.put("logoHex", logoHex);
			}
			paramHashMap.put("method", "com.calrevex.mobile.member.updateMemberInfo");
			paramHashMap = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(paramHashMap);
			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.UPDATE_MEMBER_INFO_URL, paramHashMap, null, new OnResponseReceivedListener() {

                    @Override
					public void onResponseReceived(InputStream responseStream, int status) {
						if (responseStream != null) {
							try {
								uploadFeed = (Feed) XmlParser.parse(Feed.class, Feed.getParserPropertyMap(), "data", responseStream);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, 1);
				
				// uploadFeed is read as soon as makeHTTPRequest returns, so the check relies on
				// the listener having already stored the parsed feed. A missing feed or a server
				// error both end in the catch below and yield -2.
				if (uploadFeed.error == null) {
					Utils.Log("", "更新头像成功！");
				} else throw new IOException();
					// Reached only when the feed carries no error, because the else branch throws.
					return 1;
			} catch (Exception e) {
				e.printStackTrace();
				return -2;
			}

		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissWaitingDialog();
			// Runs for both results, so the view is reloaded from the server even when the upload
			// failed.
			loadMemberFromServer();
		}
	}
	
	private void getRedPackage() {
		doUmengCustomEvent("MOVIE_RED_PACK", "红包领取进入");
		Intent intent = new Intent(this, GetRedPackageActivity.class);
		startActivity(intent);
	}
	private void getSuperTicket() {
		// canGetCoupon becomes false once the coupon is claimed, so further taps do nothing.
		if(canGetCoupon == true){
			// A bound mobile number is required. Dialog 256 leads to BindingMobileActivity. When
			// member is null, the join request is sent directly.
			if(member != null && StringUtils.isEmpty(member.mobile)){
				showDialog(256, "提示", "亲~先要绑定手机号码才能领券哦~");
			}else{
				new CouponJoinTask().execute(new String[0]);
			}
		}
	}
	@Override
	protected void reDo(int id){
		switch(id){
		// Dialog ids: 65537 and 260 retry the member load, 256 opens mobile binding, 259 opens
		// login with request code 4, and 258 logs out.
		case 65537:
			loadMemberFromServer();
			break;
		case 256:
			Intent intent = new Intent(this, BindingMobileActivity.class);
			intent.putExtra("nickname", member.nickName);
			startActivity(intent);
			break;
		case 259:
            startActivityForResult(new Intent(this,LoginActivity.class), 4);
            break;
		case 258:
			CalrevexApp.loggedIn = false;
			logout();
			break;
		case 260:
			loadMemberFromServer();
			break;
		}
	}
	private void showSuperTicketSuccessDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(UserCenterFragment.this);
		builder.setTitle("提示");
		builder.setMessage(R.string.get_super_ticket_success).setNeutralButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int which) {}
		});
		builder.create().show();
	}
	@Override
	public void onResume() {
		super.onResume();
		refreshAccountState();
	}
	private void showAvatarPickDialog(){
        ContextThemeWrapper  themeWraper = new ContextThemeWrapper( UserCenterFragment.this, android.R.style.Theme_Light );
			String[] choices = new String[2];
			choices[0] = getString(R.string.img_from_camera); // 拍照
			choices[1] = getString( R.string.img_from_photos); // 从相册中选择
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(themeWraper, android.R.layout.simple_list_item_1, choices);
			final AlertDialog.Builder builder = new AlertDialog.Builder(themeWraper);
			builder.setTitle(getString(R.string.img_from_title));
			builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					switch (which) {
					case 0:
						if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
							captureFromCamera();
						}else{
							showToast("没有发现存储卡,打开相机失败。");
							Utils.Log(TAG, "sdcard not use!");
						}
						
						break;
					case 1:
						pickFromGallery();
						break;
					default:
						break;
					}
				}
			});
			builder.create().show();
	}
	
	private ImageView logoView;

	private void captureFromCamera() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to this fixed path, and onActivityResult case 1 reads the same
				// path back. Both strings must stay identical.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString() + "/calrevex/images/camera_temp.jpg")));
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Asks for a 1:1 crop scaled to 90x90 and returned inline, so the bitmap arrives in the
		// "data" extra read in case 2.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 90);
		intent.putExtra("outputY", 90);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	/**
	 * 从文件获取头像，进行压缩后然后设置
	 * 
	 * @param file
	 */
	public void setAvatarFromFile(String file) {
		// The bitmap is limited to 800x600 for upload. Only the on-screen copy is shrunk further,
		// to 150x150 with corner radius 6.
		Bitmap photos = BitmapUtils.scaleFile(file,800,600); // 获取缩小的图图片
		logoView.setBackgroundDrawable(null);
		logoView.setImageBitmap(ImageLoader.roundCorner(BitmapUtils.scale(photos, 150, 150),6));
		logoView.setVisibility(View.VISIBLE);
		// The scaled file image is saved and hex-encoded, not the 150x150 preview.
		saveAvatarBitmap(photos);
	}

	public void saveAvatarBitmap(Bitmap photos) {
		byte[] bytes = BitmapUtils.Bitmap2Bytes(photos); // 转化为byte数组 以便上传文件
		logoHex = BitmapUtils.byte2hex(bytes);
		BitmapUtils.bitmapToFile(photos, app.storagePath + "/calrevex/images/temp.jpg");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Utils.Log(TAG, "requestCode="+requestCode+",resultCode="+resultCode);
		// Result code 10 is accepted alongside RESULT_OK. Request codes are 1 for the camera, 2
		// for the gallery, 3 for inviting friends and 4 for login.
		if (resultCode == Activity.RESULT_OK || resultCode == 10) {
			switch (requestCode) {
			case 1:
				setAvatarFromFile(Environment.getExternalStorageDirectory().toString() + "/calrevex/images/camera_temp.jpg"); // 从相机获取图片
				uploadAvatar();
				break;
			case 2:
				// 从相册获取图片
				try {
					// Any exception here is swallowed, for example when data is null. The avatar
					// then stays unchanged and nothing is uploaded.
					avatarBitmap=(Bitmap) data.getParcelableExtra("data");
					logoView.setBackgroundDrawable(null);
					logoView.setImageBitmap(ImageLoader.roundCorner(BitmapUtils.scale(avatarBitmap, 150, 150),6));
					logoView.setVisibility(View.VISIBLE);
					saveAvatarBitmap(avatarBitmap);
					uploadAvatar();
				} catch (Exception e) {
				}
				break;
			case 3:
				// Inviting friends can change member data, so it is fetched again.
				loadMemberFromServer();//邀请了好友。重新拉一次用户信息
				break;
			case 4:
                    // Replays the click that onClick stored while the user was logged out, so the
                    // action they first tapped continues after login. It is cleared so it fires
                    // only once.
                    if(pendingClickView!=null){
                        pendingClickView.performClick();
                        pendingClickView = null;
                    }
            break;
			default:
				break;
			}
		}
	}

	private void loadMemberFromServer() {
		LoadEventListener.Callback memberLoadListener = new LoadEventListener.Callback() {

			@Override
			public void toast(String result) {
				showDialog(260, getString(R.string.network_error_title), result);
			}

			@Override
			public void preLoad() {
				// The wait dialog is shown only on the first server load of this activity. Later
				// reloads run without it.
				if (firstLoad) {
					showWatingDialog();
					firstLoad = false;
				}
			}

			@Override
			public void onPostCommon() {
				dismissWaitingDialog();
			}
			@Override
			public void onLoad(Feed feed) {
				// The feed is cast to Member. A non-null result replaces the view, the session
				// entry "member_info", the saved preferences copy and the member field.
				Member memberFromRemote = (Member) feed;
				if (memberFromRemote != null) {
					updateMemberView(memberFromRemote);
					getAppSession().put("member_info", memberFromRemote);
					SharedPreferences prefrences = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefrences.edit();
					editor.putString("SavedMemberInfo", memberFromRemote.toString());
					editor.commit();
					member = memberFromRemote;
				}
				// After every member load, coupon state is queried, but only for super-ticket app
				// sources.
				if(Constant.isSuperTicketSource()){
					new CouponQueryTask().execute(new String[0]);
				}
			}

			@Override
			public void error() {
				showDialog(65537);
			}

		};

		MemberLoader.load(memberLoadListener, (String) getAppSession().get("memberEncode"), (String) getAppSession().get("city_code"));
	}

	/**
	 * 用户注销
	 */
	private void logout() {
		// The session keys are cleared before refreshAccountState, so the refresh runs against the
		// emptied session. Auto-login is then turned off, and other components are told through
		// "logout_success".
		getAppSession().remove("memberEncode");
		getAppSession().remove("memberID");
		getAppSession().remove("user_state");
		getAppSession().remove("mobile");
		getAppSession().remove("user_password");
		getAppSession().remove("user_account");
		getAppSession().remove("nickName");
		refreshAccountState();
		SharedPreferences prefrences = getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefrences.edit();
		editor.putBoolean(SharedPrefrence.AUTO_LOGIN, false);
		editor.commit();
		sendBroadcast(new Intent("logout_success"));
	}

	private String memberEncode;

	@Override
	public void onClick(View v) {
		if(isLogin()== false){
			// Every view routed to this listener lands here while logged out. The view is kept for
			// replay once the login started by dialog 259 returns with request code 4. Views bound
			// to clickListener skip this check.
			pendingClickView = v;
			showDialog(259, "提示", "您还没有登陆，请先登陆");
		}else{
			switch (v.getId()) {
			
			case R.id.more_account_manager_logo:
			case R.id.more_account_manager_nickname:
			case R.id.more_account_manager_mobile:
				showAvatarPickDialog();
				break;
			case R.id.btnSuperTicketGet:
					getSuperTicket();
				break;
			case R.id.btnRedPackageGet:
				getRedPackage();
				break;
			case R.id.usercenter_myaccount_RL:
				Intent myaccount = new Intent(this,UsercenterMyaccount.class);
				startActivity(myaccount);
				break;
			case R.id.usercenter_dateline_RL:
				doUmengCustomEvent("MOVIE_DATELINE_USERCENTER", "usercenter");
				Intent dateLine = new Intent(this,UserDateLineActivity.class);
				startActivity(dateLine);
				break;
			case R.id.usercenter_order_RL:
				Intent order = new Intent(this,MoreOrderActivity.class);
				startActivity(order);
				break;
			case R.id.usercenter_sync_RL:
				Intent sync = new Intent(this,SyncSettingActivity.class);
				startActivity(sync);
				break;
			case R.id.sys_message_RL:
				Intent intent = new Intent(UserCenterFragment.this,SysMsgListActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the wait dialog is showing. Otherwise false is returned, and
		// the Back key never reaches super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isShowWaitingDialog()) {
				dismissWaitingDialog();
				return true;
			} else return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	boolean canGetCoupon=true;
	/**
	 * 0 means the coupon can be claimed and 1 means it was already claimed. Any other value only
	 * changes the red-package background.
	 */
	public void updateCouponState(int result) {
		redPackageView.setBackgroundResource(R.drawable.more_bottom_xml);
		if(result==0){
			superTicketView.setVisibility(View.VISIBLE);
			arrowView.setVisibility(View.VISIBLE);
			ticketTextView.setText("立即领券");
			ticketTextView.setTextColor(getResources().getColor(R.color.font_360));
			canGetCoupon = true;
		}else if(result==1){
			superTicketView.setVisibility(View.VISIBLE);
			ticketTextView.setText("已领取");
			ticketTextView.setTextColor(getResources().getColor(R.color.color_636363));
			arrowView.setVisibility(View.INVISIBLE);
			canGetCoupon = false;
		}
	}
	
	class CouponJoinTask extends AsyncTask {
		private StatisticFeed statisticFeed;

		@Override
		protected Object doInBackground(Object[] params) {
			return joinCoupon((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onJoinCouponResult((Integer) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Integer joinCoupon(String... params) {
			HashMap<String, String> paramHashMap = new HashMap<String, String>();
			paramHashMap.put("memberEncode", (String) getAppSession().get("memberEncode"));
			paramHashMap.put("appSource", Constant.APP_SOURCE);
			paramHashMap.put("osType", "ANDROID");
			paramHashMap.put("method", "com.calrevex.mobile.draw.joinDrawByAppsource");
			paramHashMap = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(paramHashMap);
			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.JOIN_DRAW_URL, paramHashMap, null, new OnResponseReceivedListener() {
					public void onResponseReceived(InputStream responseStream, int status) {
						if (responseStream != null) {
							FeedParser parser = new FeedParser();
							statisticFeed = (StatisticFeed) parser.parse(4, responseStream);
						}
					}
				}, 1);
				if (statisticFeed == null) throw new IOException();
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;

		}

		protected void onJoinCouponResult(Integer result) {
			// -2 means the request or the parse failed, and nothing is shown.
			if (result != -2) {
				if (StringUtils.isNotBlank(statisticFeed.error)) {
					showToast(statisticFeed.error);
				} else {
					String resultStr = statisticFeed.getStatistic().result;
					if ("success".equals(resultStr)) {
						Utils.Log(TAG, "领取成功");
						showSuperTicketSuccessDialog();
						// Only a "success" result changes the UI. Any other result without an
						// error is silently ignored.
						updateCouponState(1);
					}
				}
			}
		}
	}
	class CouponQueryTask extends AsyncTask {
		private StatisticFeed statisticFeed;

		@Override
		protected Object doInBackground(Object[] params) {
			return queryCouponStatus((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onCouponStatusResult((Integer) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Integer queryCouponStatus(String... params) {
			HashMap<String, String> paramHashMap = new HashMap<String, String>();
			paramHashMap.put("memberEncode", (String) getAppSession().get("memberEncode"));
			paramHashMap.put("appSource", Constant.APP_SOURCE);
			paramHashMap.put("osType", "ANDROID");
			paramHashMap.put("method", "com.calrevex.mobile.draw.isJoinDrawByAppsource");
			paramHashMap = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(paramHashMap);
			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.IS_JOIN_DRAW_URL, paramHashMap, null, new OnResponseReceivedListener() {
					public void onResponseReceived(InputStream responseStream, int status) {
						if (responseStream != null) {
							FeedParser parser = new FeedParser();
							statisticFeed = (StatisticFeed) parser.parse(4, responseStream);
						}
					}
				}, 1);
				if (statisticFeed == null) throw new IOException();
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;

		}

		protected void onCouponStatusResult(Integer result) {
			if (result != -2) {
				if (!StringUtils.isNotBlank(statisticFeed.error)) {
					String resultStr = statisticFeed.getStatistic().result;
					// "success" shows the claim entry, "joined" shows it as claimed, and any other
					// result hides it. When the feed carries an error, the view is left unchanged.
					if ("success".equals(resultStr)) {
						Utils.Log(TAG, "可以领取特权券");
						updateCouponState(0);
					}else if("joined".equals(resultStr)){
						Utils.Log(TAG, "已领取特权券");
						updateCouponState(1);
					}else{
						superTicketView.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
