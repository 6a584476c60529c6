package com.calrevex.views;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaMapActivity;
import com.calrevex.activity.qrcode.CaptureActivity;
import com.calrevex.activity.usercenter.UserPartnerActivity;
import com.calrevex.activity.wala.WalaListActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.Feed;
import com.calrevex.model.OrderSeatsFeed;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleFeed;
import com.calrevex.model.UserScheduleItem;
import com.calrevex.service.LocalPushMessageService;
import com.calrevex.service.UserPartnerHelperService;
import com.calrevex.util.BitmapUtils;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.MapUtils;
import com.calrevex.util.MovieAppUtil;
import com.calrevex.util.SharedUtil;
import com.calrevex.util.StrUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.util.SysUtil;
import com.calrevex.util.Utils;
import com.calrevex.util.WalaContentTool;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import unnamed.CacheManager;
import unnamed.CardHandler;
import unnamed.LoginHelper;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper.ResponseListener;
import unnamed.SendMarkTask;
import unnamed.ShareModule;

public class UserCardChildsView {
	public UserSchedule curSchedule;
	private UserCardView.UserCardData curCardData;
	private LayoutInflater mInflater;
	public UserPartnerActivity parentActivity;
	private UserCardView root;
	// 信物 --------------------------------------
	private TextView ticketDescriptionTV,ticketOKTV;
	private TextView movieNameTV, cinemaTV, playTimeTV, seatTV;
	private ImageView ticketLogo;
	private ImageView cinemaMap,gcEditionImg;
	private TextView cinemaNameTV, cinemaAdressTV;
	private ImageView guideBtn,ticketHeader;
	private View noPasswordView,passwordTextView,passwordMobile,passwordRefresh;
	private TextView cinemaMapTipTV;
	private TextView mobileNumTV, passWordTV;
	private ImageView scanGetTicket;
	// 场次 --------------------------------------
	private TextView playtimeTitleTV;
	private TextView playtimeTimeTV, playtimeCinemaHall;
	public ImageView playtimeSeatMap;
	private TextView playtimeSeatTV;
	private ImageView clockBtn;
	

	// 票根 --------------------------------------
	public RatingBar scoreBar;
	public ScoreView scoreText;
	private ImageView cameraImg;
	private ImageView faceOrKey;

	private View expressionLayout;
	private ExpressionView expressionView;
	private ImageView zanBtn, caiBtn;
	private RoundAngleImageView user_pic;
	private AutoScrollListview trafficListView;

	public TextView scoreLabelTV,btnWalaSeeMore;
	private WindowManager wManager;
	public Bitmap seatBitmap;
	private MyBtnOnClickListener btnOnclickListener;
	private static final int IMAGE_FROM_CAMERA = 1;
	private static final int IMAGE_FROM_PHOTOS = 2;
	private final int REFLUSE_SEAT_VIEW = 1;
	private WindowManager.LayoutParams wmParams;
	/**
	 * Both prefixes are joined with the tradeNo, so the state is stored separately for each order.
	 */
	private String SHARED_USER_ZANED = "SHARED_USER_ZANED_";
	private String SHARED_USER_CAIED = "SHARED_USER_CAIED_";
	private boolean isMapOpen = false;
	private boolean isZanEd = false;
	private boolean isCaiEd = false;
	private EditText writeScoreEdit;
	public Context mContext;
	private EditText writeWalaEdit;
	private boolean isLoadPassword = false;
	/**
	 * Set just before sendAppMark, so it records which of the two buttons caused the most recent
	 * mark.
	 */
	public boolean isUp = true;// 赞一个VS踩 true:赞 false:踩
	private Handler mHandler = new CardHandler(this);

	private Bitmap shareLogoBitmap;

	/**
	 * 0 非当天 1 还早 2 去喝咖啡 3 即将开场 4 赶快 5 已经开场 6 已经散场
	 */
	private int playtimeTitleStatus = -1;

	/**
	 * Stays true while a password request is in flight, so updatePassword will not start a second
	 * one.
	 */
	private boolean isGetPasswording = false;

	/**
	 * findView has to run first, because initView and InitExpressView attach listeners to the
	 * found views and bind the expression panel to writeWalaEdit.
	 */
	public UserCardChildsView(Context context, UserPartnerActivity activity, UserCardView parent) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		parentActivity = activity;
		root = parent;
		findView();
		initView();
	}

	private void findView() {
		ticketDescriptionTV = (TextView) root.findViewById(R.id.usercard_success_description);
		movieNameTV = (TextView) root.findViewById(R.id.usercard_ticket_moviename);
		cinemaTV = (TextView) root.findViewById(R.id.usercard_ticket_cinema);
		playTimeTV = (TextView) root.findViewById(R.id.usercard_ticket_time);
		seatTV = (TextView) root.findViewById(R.id.usercard_ticket_seat);
		ticketLogo = (ImageView) root.findViewById(R.id.usercard_success_picture);

		cinemaMap = (ImageView) root.findViewById(R.id.usercard_cinema_map);
		cinemaNameTV = (TextView) root.findViewById(R.id.usercard_cinema_name);
		cinemaAdressTV = (TextView) root.findViewById(R.id.usercard_cinema_adress);
		ticketHeader = (ImageView) root.findViewById(R.id.usercard_success_header);

		mobileNumTV = (TextView) root.findViewById(R.id.usercard_password_mobilenum);
		passWordTV = (TextView) root.findViewById(R.id.usercard_password_password);
		scanGetTicket = (ImageView) root.findViewById(R.id.usercard_password_scan);

		writeWalaEdit = (EditText) root.findViewById(R.id.usercard_wala_edittext);
		guideBtn = (ImageView) root.findViewById(R.id.usercard_cinema_guide);

		playtimeTitleTV = (TextView) root.findViewById(R.id.usercard_playtime_title);
		playtimeTimeTV = (TextView) root.findViewById(R.id.usercard_playtime_time);
		playtimeCinemaHall = (TextView) root.findViewById(R.id.usercard_playtime_cinemahall);
		playtimeSeatTV = (TextView) root.findViewById(R.id.usercard_playtime_seat);
		playtimeSeatMap = (ImageView) root.findViewById(R.id.usercard_playtime_seatmap);

		clockBtn = (ImageView) root.findViewById(R.id.usercard_playtime_clock);

		scoreBar = (RatingBar) root.findViewById(R.id.usercard_wala_scoreratingbar);
		scoreText = (ScoreView) root.findViewById(R.id.usercard_wala_scoretext);
		cameraImg = (ImageView) root.findViewById(R.id.usercard_wala_camera);
		faceOrKey = (ImageView) root.findViewById(R.id.usercard_wala_face_or_key);

		writeScoreEdit = (EditText) root.findViewById(R.id.usercard_zan_writescore);
		trafficListView = (AutoScrollListview) root.findViewById(R.id.usercard_cinema_transtool);

		zanBtn = (ImageView) root.findViewById(R.id.usercard_zan_zan);
		caiBtn = (ImageView) root.findViewById(R.id.usercard_zan_cai);
		user_pic = (RoundAngleImageView) root.findViewById(R.id.usercard_wala_user_picture);
		scoreLabelTV=(TextView)root.findViewById(R.id.usercard_wala_scorelabel);
		btnWalaSeeMore=(TextView)root.findViewById(R.id.usercard_wala_seemore);
		ticketOKTV=(TextView)root.findViewById(R.id.usercard_success_ok);
		gcEditionImg=(ImageView)root.findViewById(R.id.usercard_success_gcedition);
		
		noPasswordView=root.findViewById(R.id.usercard_password_notextlayout);
		passwordTextView=root.findViewById(R.id.usercard_password_textlayout);
		passwordMobile=root.findViewById(R.id.usercard_password_phone);
		passwordRefresh=root.findViewById(R.id.usercard_password_refresh);
		cinemaMapTipTV=(TextView)root.findViewById(R.id.usercard_cinema_map_loadtip);
	}

	private void initView() {
		btnOnclickListener = new MyBtnOnClickListener();
		InitExpressView();
		scanGetTicket.setOnClickListener(btnOnclickListener);
		guideBtn.setOnClickListener(btnOnclickListener);
		clockBtn.setOnClickListener(btnOnclickListener);
		cameraImg.setOnClickListener(btnOnclickListener);
		faceOrKey.setOnClickListener(btnOnclickListener);
		cinemaMap.setOnClickListener(btnOnclickListener);
		zanBtn.setOnClickListener(btnOnclickListener);
		caiBtn.setOnClickListener(btnOnclickListener);
		btnWalaSeeMore.setOnClickListener(btnOnclickListener);
		passwordMobile.setOnClickListener(btnOnclickListener);
		passwordRefresh.setOnClickListener(btnOnclickListener);
		// Matches the bar's zero rating until the user moves it.
		scoreText.setText("0.0",22,14);
		scoreBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The bar uses half the scale of the displayed score, so 3.5 stars shows as 7.0.
				// The label takes the truncated integer, so 7.5 picks the hint for 7.
				float realRating=rating*2;
				scoreText.setText(realRating+"");
				scoreLabelTV.setText(StrUtils.getRatingHit((int)realRating));
			}
		});
	}

	/*
	 * 判断是否为输入法键盘
	 */
	public boolean faceOrKeyIsKey() {
		// The tag is set by ShowExpressView. "key" means the panel is open and the button now
		// offers the keyboard. Before the first call the tag is null, so this returns false.
		return "key".equals((String) faceOrKey.getTag());
	}
	
	/*
	 * 点评之前的赞和踩
	 */
	private void setZanCaiState(){
		// Only turns the flags and icons on. Both keys are scoped to the current tradeNo.
		if(SharedUtil.getPreferBool(SHARED_USER_CAIED + curSchedule.tradeNo, false)){
			caiBtn.setImageResource(R.drawable.btn_cai_selector_pre);
			isCaiEd=true;	
		}
		if(SharedUtil.getPreferBool(SHARED_USER_ZANED + curSchedule.tradeNo, false)){
			zanBtn.setImageResource(R.drawable.btn_zan_selector_pre);
			isZanEd=true;
		}
	}

	private void InitExpressView() {
		expressionLayout = mInflater.inflate(R.layout.user_card_wala_express, null);
		expressionView = (ExpressionView) expressionLayout.findViewById(R.id.expression_view);
		HashMap<String, String> expressionMap = WalaContentTool.getExpressionMap();
		expressionView.initExpression(expressionMap);
		expressionView.bindEditText(writeWalaEdit);
		CircleFlowIndicator indicator = (CircleFlowIndicator) expressionLayout.findViewById(R.id.flow_indicator);
		indicator.setViewFlow(expressionView, 3);
		expressionView.setViewSwitchListener(indicator);
		wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * The expression panel is a separate window placed right below the root view and filling the
	 * rest of the screen. For example, with a 1920 px screen, a root bottom of 1200 and a 75 px
	 * status bar, the height is 645. FLAG_NOT_FOCUSABLE keeps input focus in the edit text, and
	 * NOT_TOUCH_MODAL lets touches outside the panel reach the windows behind it.
	 */
	public void ShowExpressView(boolean isShow) {
		int statusHeight = SysUtil.getStatusHeight(mContext);
		wmParams = new WindowManager.LayoutParams();
		// 设置window type
		wmParams.type = LayoutParams.TYPE_PHONE;
		// 设置图片格式，效果为背景透明
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;
		wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wmParams.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
		// 设置悬浮窗口位置
		wmParams.x = 0;
		wmParams.y = root.getBottom();
		// 设置悬浮窗口长宽数据
		wmParams.width = SysUtil.getScreenWidth(mContext);
		wmParams.height = SysUtil.getScreenHeight(mContext) - root.getBottom() - statusHeight;

		if (isShow) {
			// WindowManager rejects adding a view that is already attached, so the parent check
			// makes repeated show calls harmless.
			if (expressionLayout.getParent() == null) {
				wManager.addView(expressionLayout, wmParams);
			}
			faceOrKey.setImageResource(R.drawable.icon_keyborad);
			faceOrKey.setTag("key");
		} else {
			if (expressionLayout != null && expressionLayout.getParent() != null) {
				wManager.removeView(expressionLayout);
			}
			faceOrKey.setImageResource(R.drawable.icon_expression_xml);
			faceOrKey.setTag("face");
		}
	}

	public void SetUserSchedule(UserSchedule schedule,UserCardView.UserCardData cardData) {
		curSchedule = schedule;
		curCardData=cardData;

		// The edition code maps to an index into IMG_MOVIE_EDITION_LOW. cardData must not be null
		// here.
		int editionImg=MovieAppUtil.IMG_MOVIE_EDITION_LOW[MovieAppUtil.GetMoiveEdition(cardData.strGcedition)];
		gcEditionImg.setImageResource(editionImg);
		ticketOKTV.setText(cardData.strPointDesc);
		ticketDescriptionTV.setText(cardData.strTicketDesctription);

		// 可用高度小于屏幕高度时上移头图
		if(parentActivity.topOffset<SysUtil.getScreenHeight(mContext)){
			 RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ticketHeader
	                 .getLayoutParams();
			 layoutParams.topMargin -= SysUtil.getScreenHeight(mContext)-parentActivity.topOffset;
			 ticketHeader.setLayoutParams(layoutParams);
		}
		Log.i("height", "height2:"+SysUtil.getScreenHeight(mContext)+"height"+parentActivity.topOffset);
		if(StringUtils.isNotBlank(cardData.strColoreggs)){
			ticketHeader.setImageResource(R.drawable.iternary_caidan);
		}else{
			ticketHeader.setImageResource(R.drawable.iternary_success);
		}
		String userLogo = LoginHelper.getUserLogo(mContext);
		String logoUrl = ImageParamUtils.appendHeaderLogo(userLogo);
		RequestManager.getInstance(mContext).displayImage(user_pic, logoUrl,R.drawable.sidebar_pic,R.drawable.sidebar_pic,90, 90);
		LoadLogoBitmap(cardData.strTicketLogo);

		setSeatInfoByTradeNo(curSchedule.tradeNo);
		
		movieNameTV.setText(cardData.strMovieName);
		cinemaTV.setText(cardData.strCinemaHall);
		playTimeTV.setText(cardData.strPlayTime);
		seatTV.setText(cardData.strSeat);
		
		RequestManager.getInstance(mContext).loadBitmap(ImageParamUtils.getFullPicArg(cardData.strCinemaMap), new ResponseListener<Bitmap>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onErrorResponse(ApiError error) {
			}

			@Override
			public void onResponse(Bitmap bit) {
				if(bit!=null){
					cinemaMap.setImageBitmap(bit);
					// The loading tip stays visible if the map fails to load or arrives as null.
					cinemaMapTipTV.setVisibility(View.GONE);
				}
			}
		});
		cinemaNameTV.setText(cardData.strCinemaName);
		cinemaAdressTV.setText(cardData.strCinemaAdress);

		loadPassword(cardData.strMobieNum, cardData.strCheckPassword);
		
		playtimeSeatTV.setText(cardData.strPlaytimeSeat);
		playtimeCinemaHall.setText(cardData.strPlaytimeHall);
		playtimeTimeTV.setText(cardData.strPlaytimePlaytime);

		// Scrolling starts only when Init accepts the traffic data.
		if (trafficListView.Init(mContext, curSchedule.cinemaTraffic)) {
			trafficListView.StartSroll();
		}

		// Needs curCardData, which is assigned above. Before that, the call returns early.
		updatePlaytimeTitle();
		
		//赞踩状态恢复
		setZanCaiState();

		
		// 判断闹钟状态
		boolean bIsClocked = SharedUtil.getPreferBool("clock_" + curSchedule.tradeNo, false);
		if (bIsClocked) {
			clockBtn.setImageResource(R.drawable.btn_clocked_selector);
		} else {
			clockBtn.setImageResource(R.drawable.btn_clock_seletor);
		}
	}

	private void LoadLogoBitmap(String str) {
		String url = ImageParamUtils.appendMovieGridSmall(str);
		RequestManager.getInstance(mContext).loadBitmap(url, new ResponseListener<Bitmap>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onErrorResponse(ApiError error) {
			}

			@Override
			public void onResponse(Bitmap bit) {
				if (bit != null) {
					ticketLogo.setImageBitmap(bit);
					// Kept for createShareBitmap. It stays null until a logo has loaded.
					shareLogoBitmap = bit;
				}
			}
		});
	}

	private void clearPictureDialog() {
		// The negative button carries the confirm label and clears the picture selection. The
		// positive button carries the cancel label and only closes the dialog.
		new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否清除图片?").setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				cameraImg.setSelected(false);
				dialog.dismiss();
			}
		}).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}

	private void showSelectDialog() {
		ContextThemeWrapper ctw = new ContextThemeWrapper(mContext, android.R.style.Theme_Light);
		String[] from_images = { root.getResources().getString(R.string.img_from_camera), root.getResources().getString(R.string.img_from_photos) };
		ArrayAdapter<String> ad = new ArrayAdapter<String>(ctw, android.R.layout.simple_list_item_1, from_images);
		Builder builder = new Builder(ctw);
		builder.setTitle(root.getResources().getString(R.string.img_from_title));
		// -1 means no item is preselected. Indices 0 and 1 follow the order of from_images.
		builder.setSingleChoiceItems(ad, -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switch (which) {
				case 0:
					// The camera writes into external storage, so it is offered only when storage
					// is mounted.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						getFromCamera();
					} else {
						Toast.makeText(mContext, "手机没有SD卡", Toast.LENGTH_LONG).show();
					}
					break;
				case 1:
					getFromPhotos();
					break;
				}
			}
		});
		builder.create().show();
	}

	private void getFromCamera() {
		try {
			root.hideSoftInput();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera saves the picture to a fixed file. The result comes back to
			// parentActivity under IMAGE_FROM_CAMERA.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString() + "/calrevex/images/camera_temp.jpg")));
			parentActivity.startActivityForResult(intent, IMAGE_FROM_CAMERA);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getFromPhotos() {
		root.hideSoftInput();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		parentActivity.startActivityForResult(intent, IMAGE_FROM_PHOTOS);
	}

	/**
	 * Returns null after the error toast when the file cannot be scaled. Otherwise it marks the
	 * camera button selected, writes a copy to a fixed path, and returns the encoded bytes as a
	 * hex string.
	 */
	public String setPicBitmap(String picPath) {
		String picCodeStr = null;
		Bitmap loadBitmap = BitmapUtils.scaleFile(picPath, 800, 600);
		if ((loadBitmap == null)) {
			Utils.showToast(mContext, "内部错误");
		} else {
			cameraImg.setSelected(true);
			byte[] bitmapForByte = BitmapUtils.Bitmap2Bytes(loadBitmap);
			BitmapUtils.bitmapToFile(loadBitmap, "/sdcard/calrevex/images/temp.jpg");
			picCodeStr = BitmapUtils.byte2hex(bitmapForByte);
		}
		return picCodeStr;
	}

	public class MyBtnOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Zan and cai exclude each other. Choosing one clears the stored flag and icon of the
			// other. The mark is sent only on a change into zan, but the store page is opened on
			// every tap.
			case R.id.usercard_zan_zan: {
				if (isCaiEd) {
					SharedUtil.setPreferBool(SHARED_USER_CAIED + curSchedule.tradeNo, false);
					caiBtn.setImageResource(R.drawable.btn_cai_selector);
					isCaiEd = false;
				}
				if(!isZanEd){
					isUp = true;
					sendAppMark();
				}
				SharedUtil.setPreferBool(SHARED_USER_ZANED + curSchedule.tradeNo, true);
				zanBtn.setImageResource(R.drawable.btn_zan_selector_pre);
				isZanEd = true;
				try {
					Uri uri = Uri.parse("market://details?id=com.calrevex");
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					parentActivity.startActivity(goToMarket);
				} catch (Exception e) {

				}
				break;
			}
			// Mirrors the zan branch, except that instead of opening the store it moves focus to
			// the text field.
			case R.id.usercard_zan_cai: {
				if (isZanEd) {
					SharedUtil.setPreferBool(SHARED_USER_ZANED + curSchedule.tradeNo, false);
					zanBtn.setImageResource(R.drawable.btn_zan_selector);
					isZanEd = false;
				}
				if(!isCaiEd){
					isUp = false;
					sendAppMark();
				}
				SharedUtil.setPreferBool(SHARED_USER_CAIED + curSchedule.tradeNo, true);
				caiBtn.setImageResource(R.drawable.btn_cai_selector_pre);
				isCaiEd = true;
				writeScoreEdit.requestFocus();
				break;
			}
			case R.id.user_schedule_maplist_bk: {
				openMapList(false);
				break;
			}
			// 信物
			case R.id.usercard_password_scan:{
				// Scanning requires a login. Otherwise the login screen opens instead.
				if (LoginHelper.isLogin((Context) mContext)) {
					Intent intent =	new Intent(mContext, CaptureActivity.class);
					mContext.startActivity(intent);
				} else {
					LoginHelper.startLogin(parentActivity);
				}
				break;
			}
			case R.id.usercard_password_refresh:{
				updatePassword();
				Utils.showToast(mContext, "正在刷新");
				break;
			}
			case R.id.usercard_password_phone:{
				 Uri uri = Uri.parse("tel:"+"400-000-0000");  
				 Intent it = new Intent(Intent.ACTION_DIAL, uri);  
		         parentActivity.startActivity(it); 
				break;
			}
			case R.id.usercard_cinema_map:{
				toMap(curCardData.strCinemaName,curCardData.strCinemaAdress,curCardData.strCinemaPointX,curCardData.strCinemaPointY);
				break;
			}
			case R.id.usercard_cinema_guide: {
				 openMapList(true);
				break;
			}
			// 点评模块
			case R.id.usercard_wala_seemore:{//查看热哇
				Intent walaIntent =	new Intent(mContext, WalaListActivity.class);
				walaIntent.putExtra("list_title","热门哇啦");
				walaIntent.putExtra("parent_id", curSchedule.movieId);
				walaIntent.putExtra("parent_tag", "movie");
				walaIntent.putExtra("parent_name", curSchedule.movieName);
				ShareModule sm = new ShareModule();
				sm.id = curSchedule.movieId;
				sm.logo = curSchedule.movieLogo;
				sm.name = curSchedule.movieName;
				walaIntent.putExtra("share_module", sm);
				walaIntent.putExtra("type", "hot");
				parentActivity.startActivity(walaIntent);
				parentActivity.overridePendingTransition(R.anim.main_to_schedule_in, R.anim.default_anim);
				break;
			}
			case R.id.usercard_wala_face_or_key: {
				String tag = (String) v.getTag();
				if ("face".equals(tag)) {
					ShowExpressView(true);
				} else if ("key".equals(tag)) {
					ShowExpressView(false);
				}
				break;
			}
			case R.id.usercard_wala_camera: {
				if (cameraImg.isSelected()) {
					clearPictureDialog();
				} else {
					showSelectDialog();
				}
				break;
			}
			case R.id.usercard_playtime_clock: {//闹钟
				// The time check applies only when turning the reminder on. Turning it off is
				// always allowed. With 5 minutes left, tfTime is 300000, which is below 600000, so
				// the tap only shows a toast and the stored flag is not changed.
				boolean bIsClocked = SharedUtil.getPreferBool("clock_" + curSchedule.tradeNo, false);
				if (!bIsClocked) {
					long sysTime = System.currentTimeMillis();
					long tfTime = curCardData.playTimeDate.getTime() - sysTime;
					if (tfTime > 0 && tfTime < 10 * 60 * 1000) {
						Utils.showToast(mContext, "电影将在10分钟内开始，赶紧哦");
						return;
					} else if (tfTime <= 0) {
						Utils.showToast(mContext, "电影已经开始啦，赶紧哦");
						return;
					}
				}

				if (!bIsClocked) {
					createPlayAlarm(curCardData.playTimeDate);
					clockBtn.setImageResource(R.drawable.btn_clocked_selector);
					Utils.showToast(mContext, "将会在开场前10分钟提醒你哟！");
				} else {
					cancelPlayAlarm();
					clockBtn.setImageResource(R.drawable.btn_clock_seletor);
					Utils.showToast(mContext, "开场提醒已取消");
				}
				// The flag is flipped after the alarm is created or cancelled. SetUserSchedule
				// reads the same "clock_" key to choose the icon.
				SharedUtil.setPreferBool("clock_" + curSchedule.tradeNo, !bIsClocked);
				break;
			}
			}
		}
	}

	// 地图列表开关
	private void openMapList(boolean bOpen) {
		isMapOpen = bOpen;
		View mapMainLayout = root.findViewById(R.id.user_schedule_maplist_bk);
		if (!bOpen) {
			Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.user_change_sex_animation_out);
			mapMainLayout.startAnimation(anim);
			mapMainLayout.setVisibility(View.GONE);
		} else {
			List<MapUtils.RouteMapInfo> routeMaps = MapUtils.getSupportedRouteMaps(mContext);
			if(routeMaps != null && routeMaps.size() >= 1) {

			LinearLayout mapListLayout = (LinearLayout) root.findViewById(R.id.user_schedule_maplist);
			mapListLayout.removeAllViews();

			TextView tvw = createTextView("默认地图");
			mapListLayout.addView(tvw, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			tvw.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					openMapList(false);
					toMap(curCardData.strCinemaName,curCardData.strCinemaAdress,curCardData.strCinemaPointX,curCardData.strCinemaPointY);
				}
			});
			
			View lineView = new View(mContext);
			lineView.setBackgroundColor(root.getResources().getColor(R.color.user_center_lessgray));
			mapListLayout.addView(lineView, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 2));

			for (final MapUtils.RouteMapInfo route : routeMaps) {
				tvw = createTextView(route.name);
				mapListLayout.addView(tvw, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				tvw.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						openMapList(false);
						// The route opens in direction mode. The Y coordinate is passed before X
						// here, unlike in toMap.
						route.isToDirection = true;
						MapUtils.launchMap(route, parentActivity, curCardData.strCinemaPointY,
								curCardData.strCinemaPointX, curCardData.strCinemaAdress, "影院位置");
					}
				});

				lineView = new View(mContext);
				lineView.setBackgroundColor(root.getResources().getColor(R.color.user_center_lessgray));
				mapListLayout.addView(lineView, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 2));
			}

			tvw = createTextView("取消");
			tvw.setTextColor(root.getResources().getColor(R.color.user_card_maplist_canceltext));
			mapListLayout.addView(tvw, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			tvw.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					openMapList(false);
				}
			});
			mapMainLayout.setVisibility(View.VISIBLE);
			// The dimmed background uses the shared listener, and its id closes the list in
			// MyBtnOnClickListener.
			mapMainLayout.setOnClickListener(btnOnclickListener);

			Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.user_change_sex_animation);
			mapMainLayout.startAnimation(anim);
			}else {
				toMap(curCardData.strCinemaName,curCardData.strCinemaAdress,curCardData.strCinemaPointX, curCardData.strCinemaPointY);
			}
		}
	}

	private TextView createTextView(String text) {
		TextView tvw = new TextView(mContext);
		tvw.setText(text);
		tvw.setTextColor(root.getResources().getColor(R.color.user_card_maplist_maptext));
		tvw.setBackgroundColor(root.getResources().getColor(R.color.white));
		tvw.setTextSize(20);
		tvw.setGravity(Gravity.CENTER);
		tvw.setPadding(0, 50, 0, 50);
		return tvw;
	}
	
	/**
	 * A blank coordinate leaves the matching field null and leads to the "no location" toast. A
	 * non-blank value that is not a number makes Double.valueOf throw NumberFormatException.
	 */
	private void toMap(String cinemaName,String strCinemaAdress,String strCinemaPointX,String strCinemaPointY){
		Cinema cinema = new Cinema();
		cinema.cinemaName = cinemaName;
		cinema.address = strCinemaAdress;
		if (StringUtils.isNotBlank(strCinemaPointX)) {
			cinema.bpointX = Double.valueOf(strCinemaPointX);
		}
		if (StringUtils.isNotBlank(strCinemaPointY)) {
			cinema.bpointY = Double.valueOf(strCinemaPointY);
		}
		if (cinema == null || cinema.bpointX == null || cinema.bpointY == null) {
			Utils.showToast(mContext, "影院地理位置不存在");
		} else {
			Intent intent = new Intent(mContext, CinemaMapActivity.class);
			intent.putExtra("cinema_model", cinema);
			mContext.startActivity(intent);
			parentActivity.overridePendingTransition(R.anim.main_to_schedule_in, R.anim.default_anim);
		}
	}

	public void updatePlaytimeTitle() {
		if (curCardData == null) {
			return;
		}

		Date sysDate = new Date(System.currentTimeMillis());
		// Minutes until the start, truncated toward zero by integer division. With 125 minutes
		// left the title is the "still early" one, exactly 120 gives status 2, and 30 seconds left
		// gives 0, which already counts as started.
		long plustTime = (curCardData.playTimeDate.getTime() - sysDate.getTime()) / 1000 / 60;
		// A show on another calendar day always gets the weekday and date, even if it is only
		// minutes away across midnight.
		if (!isToday(curCardData.playTimeDate)) {
			// Each branch writes the text only when the status changes, so this can be called
			// repeatedly without resetting the view every time.
			if (playtimeTitleStatus != 0) {
				playtimeTitleStatus = 0;
				playtimeTitleTV.setText(getFromatTime(curCardData.playTimeDate));
			}
		} else {
			if (plustTime > 120) {
				if (playtimeTitleStatus != 1) {
					playtimeTitleStatus = 1;
					playtimeTitleTV.setText("还早，再逛会");
				}
			} else if (plustTime > 30) {
				if (playtimeTitleStatus != 2) {
					playtimeTitleStatus = 2;
					playtimeTitleTV.setText("去喝杯咖啡吧");
				}
			} else if (plustTime > 10) {
				if (playtimeTitleStatus != 3) {
					playtimeTitleStatus = 3;
					playtimeTitleTV.setText("即将开场咯");
				}
			} else if (plustTime > 0) {
				if (playtimeTitleStatus != 4) {
					playtimeTitleStatus = 4;
					playtimeTitleTV.setText("赶快哦，要开场了");
				}
			} else if (sysDate.getTime() < curCardData.endDate.getTime()) {
				if (playtimeTitleStatus != 5) {
					playtimeTitleStatus = 5;
					playtimeTitleTV.setText("已经开场咯");
				}
			} else if (sysDate.getTime() > curCardData.endDate.getTime()) {
				if (playtimeTitleStatus != 6) {
					playtimeTitleStatus = 6;
					playtimeTitleTV.setText("散场了，别忘了哇啦一下哦 ");
				}
			}
		}
	}

	/*
	 * 更新密码
	 */
	public void updatePassword() {
		// Does nothing once a password is shown or while a request is still running.
		// isGetPasswording is cleared on both the error and the response path, so a failed request
		// does not block later refreshes.
		if (isLoadPassword) {
			return;
		}
		if(isGetPasswording){
			return;
		}
		isGetPasswording = true;
		final HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("hiddenFeature", "1");
		hashMap.put("method", "com.calrevex.mobile.order.orderScheduleV53");
		ApiRequest request = new ApiRequest(58, hashMap, new ResponseListener<Feed>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onErrorResponse(ApiError error) {
				isGetPasswording = false;
			}

			@Override
			public void onResponse(Feed feed) {
				isGetPasswording = false;
				UserScheduleFeed userScheduleFeed = (UserScheduleFeed) feed;
				// A non-blank code in the feed counts as a failure, and nothing is cached or
				// forwarded.
				if (userScheduleFeed == null || StringUtils.isNotBlank(userScheduleFeed.code)){
					return;
				}
				Intent intent = new Intent(mContext, UserPartnerHelperService.class);
				intent.putExtra("USERPARTNER_FEED", feed);
				mContext.startService(intent);
				CacheManager.getInstance(parentActivity).put("user_card", userScheduleFeed);
				// 信物界面有数据啦
				List<UserSchedule> scheduleArr = userScheduleFeed.getOrderScheduleList();
				if (scheduleArr != null && scheduleArr.size() > 0) {
					for (int i = 0; i < scheduleArr.size(); i++) {
						// Only the schedule with the same tradeNo is used. Within it, only the
						// first "takeInfo" item supplies the mobile number and the check password.
						if (scheduleArr.get(i).tradeNo.equals(curSchedule.tradeNo)) {
							List<UserScheduleItem> itemList = scheduleArr.get(i).getUserSechduleItems();
							for (int j = 0; j < itemList.size(); j++) {
								if ("takeInfo".equals(itemList.get(j).getType())) {
									String mobile = (String) itemList.get(j).getExtra("mobile");
									String checkpass = (String) itemList.get(j).getExtra("checkpass");
									loadPassword(mobile, checkpass);
									break;
								}
							}
							break;
						}
					}
				}
			}
		});
		//一周的缓存
		request.setCacheTime(60 * 60 * 24 * 7);
		RequestManager.getInstance(mContext).addRequest("user_card", request ,true);
	}

	/**
	 * A blank password changes nothing and leaves isLoadPassword false, so a later refresh can try
	 * again. Once a password is shown, updatePassword stops sending requests.
	 */
	private void loadPassword(String mobileNum, String password) {
		if(StringUtils.isBlank(password)){
			return;
		}
		noPasswordView.setVisibility(View.GONE);
		passwordTextView.setVisibility(View.VISIBLE);
		if(StringUtils.isNotBlank(mobileNum)){
			mobileNumTV.setText(mobileNum);
		}else{//不显示手机号 隐藏对应提示语
			TextView mobileDesTV=(TextView)root.findViewById(R.id.usercard_password_mobile);
			TextView mobileDivTV=(TextView)root.findViewById(R.id.usercard_password_div);
			mobileDesTV.setText("");
			mobileDivTV.setVisibility(View.GONE);
		}
		passWordTV.setText(password);
		isLoadPassword = true;
	}

	/**
	 * Compares calendar days in the default time zone. For example, 23:59 and 00:01 on the next
	 * day are on different days.
	 */
	private boolean isToday(Date checkDate) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String todayStr = df.format(System.currentTimeMillis());
		String checkStr = df.format(checkDate);
		return todayStr.equals(checkStr);
	}

	/**
	 * Calendar counts DAY_OF_WEEK from 1 for Sunday to 7 for Saturday. The result is the weekday,
	 * two spaces, then the date in the form MM月dd日.
	 */
	private String getFromatTime(Date date) {
		String dayOfWeek = "";
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
			dayOfWeek = "周日";
		} else if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
			dayOfWeek = "周一";
		} else if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
			dayOfWeek = "周二";
		} else if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
			dayOfWeek = "周三";
		} else if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
			dayOfWeek = "周四";
		} else if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
			dayOfWeek = "周五";
		} else if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
			dayOfWeek = "周六";
		}
		return dayOfWeek + "  " + new SimpleDateFormat("MM月dd日").format(date);
	}

	/**
	 * Any cached seat result returned by addRequest and the network response are both sent to the
	 * handler as the same message, so the handler sees only one kind of message for both paths.
	 */
	private void setSeatInfoByTradeNo(String tradeNo) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tradeNo", tradeNo);
		params.put("method", "com.calrevex.mobile.order.findSeat");
		ApiRequest request = new ApiRequest(59, params, new ResponseListener<Feed>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onErrorResponse(ApiError error) {
			}

			@Override
			public void onResponse(Feed feed) {
				if (feed == null || StringUtils.isNotBlank(feed.code)){
					return;
				}
				OrderSeatsFeed seatFeed = (OrderSeatsFeed) feed;

				Message msg = new Message();
				msg.arg1 = REFLUSE_SEAT_VIEW;
				msg.obj = seatFeed;
				mHandler.sendMessage(msg);
			}
		});
		request.setCacheTime(60 * 60 * 24 * 7);// 缓存一周
		Object feed = RequestManager.getInstance(mContext).addRequest("seatinfo_" + curSchedule.tradeNo, request, false);
		if (feed != null) {
			OrderSeatsFeed seatFeed = (OrderSeatsFeed) feed;
			Message msg = new Message();
			msg.arg1 = REFLUSE_SEAT_VIEW;
			msg.obj = seatFeed;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Builds the share image off screen. Per-card buttons are hidden before the live card is drawn
	 * so they do not appear in the image, and guideBtn and clockBtn are shown again afterwards.
	 * Any exception returns null.
	 */
	public Bitmap createShareBitmap() {
		Bitmap bit = null;
		try {
			View shareView = mInflater.inflate(R.layout.user_schedule_share, null);
			ImageView shareBK = (ImageView) shareView.findViewById(R.id.user_schedule_share_background);
			ImageView shareLogo = (ImageView) shareView.findViewById(R.id.user_schedule_share_logo);
			ImageView shareBigCard = (ImageView) shareView.findViewById(R.id.user_schedule_share_bigcard);
			TextView shareMovieName = (TextView) shareView.findViewById(R.id.user_schedule_share_moviename);
			
			if (parentActivity.cardBitmap != null) {
				shareBK.setImageBitmap(parentActivity.cardBitmap);
			}
			if (shareLogoBitmap != null) {
				shareLogo.setImageBitmap(shareLogoBitmap);
			}
			shareMovieName.setText(curSchedule.movieName);

			switch (root.getCurCardIndex()) {
			case 0:
				// On the first card, only the logo and movie name in the fresh share view are
				// hidden. No live view needs to be restored afterwards.
				shareLogo.setVisibility(View.INVISIBLE);
				shareMovieName.setVisibility(View.INVISIBLE);
				break;
			case 1:
				guideBtn.setVisibility(View.INVISIBLE);
				break;
			case 2:
				// 分享不需要画图标
				break;
			case 3:
				clockBtn.setVisibility(View.INVISIBLE);
				break;
			case 4:
				break;
			default:
				break;
			}

			View v = root.bigCardLayout.getChildAt(root.getCurCardIndex());
			// The card snapshot is five sevenths of the screen height. For example, 1920 * 5 / 7
			// is 1371.4, which becomes 1371 px.
			int realHeight = (int) (SysUtil.getScreenHeight(mContext) * 5f / 7);
			Bitmap bigCardBit = Bitmap.createBitmap(SysUtil.getScreenWidth(mContext), realHeight, Config.ARGB_8888);
			Canvas bigCardCanvas = new Canvas(bigCardBit);
			v.draw(bigCardCanvas);
			shareBigCard.setImageBitmap(bigCardBit);

			guideBtn.setVisibility(View.VISIBLE);
			clockBtn.setVisibility(View.VISIBLE);

			int width = SysUtil.getScreenWidth(mContext);
			int height = SysUtil.getScreenHeight(mContext);
			int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			// The inflated share view is never attached to a window, so it has to be measured and
			// laid out at the exact screen size before draw() can render anything.
			shareView.measure(widthMeasureSpec, heightMeasureSpec);
			shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
			
			bit=Bitmap.createBitmap(width, height, Config.ARGB_8888);
            final Canvas canvas = new Canvas(bit);
            shareView.draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
			bit = null;
		}
		return bit;
	}

	/**
	 * Same snapshot as in createShareBitmap, but 20dp is cropped from each side. With a 1080 px
	 * width and 60 px per side, the result is 960 px wide.
	 */
	public Bitmap createBigCardBitmap() {
		View v = root.bigCardLayout.getChildAt(root.getCurCardIndex());
		int realHeight = (int) (SysUtil.getScreenHeight(mContext) * 5f / 7);
		int width = SysUtil.getScreenWidth(mContext);
		Bitmap bigCardBit = Bitmap.createBitmap(width, realHeight, Config.ARGB_8888);
		Canvas bigCardCanvas = new Canvas(bigCardBit);
		v.draw(bigCardCanvas);

		// 横向去掉边框
		int leftMargin = Utils.dip2px(mContext, 20f);
		Bitmap newBit = Bitmap.createBitmap(bigCardBit, leftMargin, 0, width - 2 * leftMargin, realHeight);
		return newBit;
	}

	/**
	 * 开场提醒
	 * 
	 * @param date
	 *            影片开始时间
	 */
	private void createPlayAlarm(Date date) {
		// 给予唯一标识
		if (SharedUtil.getPreferInt("ID" + curSchedule.tradeNo, 0) == 0) {
			Random ra = new Random();
			SharedUtil.setPreferInt("ID" + curSchedule.tradeNo, ra.nextInt(1000000));
		}

		int nId = SharedUtil.getPreferInt("ID" + curSchedule.tradeNo, 0);
		Intent alarmIntent = new Intent(parentActivity, LocalPushMessageService.class);
		// 闹钟名，开启时间,
		alarmIntent.putExtra("alarmtime_movie_startplay", date.getTime() - 10 * 60 * 1000);// 影片播放时间减去10分钟
		alarmIntent.putExtra("alarmtime_movie_id", nId);
		alarmIntent.putExtra("ACTION_TRADENO", curSchedule.tradeNo);
		alarmIntent.putExtra("alarmtime_movie_play_content", curCardData.strPushFriendContent);
		Log.i("TAG", "1:" + curCardData.strPushFriendContent);
		parentActivity.startService(alarmIntent);
	}

	// 停止交通信息滚动
	public void endTrafficScroll() {
		trafficListView.endScroll();
	}

	/**
	 * 取消开场提醒
	 */
	private void cancelPlayAlarm() {
		// If no alarm was ever created for this tradeNo, the id sent here is 0.
		Intent intent = new Intent(parentActivity, LocalPushMessageService.class);
		int nId = SharedUtil.getPreferInt("ID" + curSchedule.tradeNo, 0);
		intent.putExtra("alarmtime_movie_cancel_start", true);
		intent.putExtra("alarmtime_movie_id", nId);
		parentActivity.startService(intent);
	}

	@SuppressWarnings("unused")
	private void showClockDialog(final boolean bOpen) {
		String describe, confirm;
		if (bOpen) {
			describe = "确认开场前15分钟提醒？";
			confirm = "开启提醒";
		} else {
			describe = "取消开场前15分钟提醒？";
			confirm = "取消提醒";
		}

		UserScheduleTipDialog dlg = new UserScheduleTipDialog(mContext, describe, confirm) {
			@Override
			public void OnOkListener() {
				SharedUtil.setPreferBool("clock_" + curSchedule.tradeNo, bOpen);
				if (bOpen) {
					createPlayAlarm(curCardData.playTimeDate);
					clockBtn.setImageResource(R.drawable.btn_clocked_selector);
				} else {
					cancelPlayAlarm();
					clockBtn.setImageResource(R.drawable.btn_clock_seletor);
				}

				super.OnOkListener();
			}
		};
		dlg.show();
		Window w = dlg.getWindow();
		w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		w.setWindowAnimations(R.style.tipDialogAnim);
	}
	private Runnable sendMarkTask=new SendMarkTask(this);
	
	/**
	 * Each call cancels any pending task and restarts a 2000 ms delay, so repeated taps within two
	 * seconds run the task only once.
	 */
	private void sendAppMark(){
		if(sendMarkTask!=null){
			mHandler.removeCallbacks(sendMarkTask);
			mHandler.postDelayed(sendMarkTask, 2000);
		}
	}

	/**
	 * Returns true only when this call closed the map list, so the caller handles the back key
	 * only in that case.
	 */
	public boolean onKeyBackListener() {
		boolean result = false;
		if(isMapOpen){
			openMapList(false);
			result=true;
		}
		return result;
	}

}
