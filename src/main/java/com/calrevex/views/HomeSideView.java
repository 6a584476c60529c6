package com.calrevex.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.main.fragment.OnMenuSelector;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.SharedPrefUtil;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Tools;

import unnamed.CacheManager;
import unnamed.LoginHelper;
import com.zalnovan.net.RequestManager;

/**
 * 主界面侧边栏
 * 
 */
public class HomeSideView extends LinearLayout implements View.OnClickListener {
	private View viewUsercenter, viewHome, viewMovie, viewCinema, viewActivity, viewUserSchedule, viewMe, viewStory;
	private TextView viewCity;
	private View viewUserReddot;
	private View mFlagHome, mFlagMovie, mFlagCinema, mFlagAct, mFlagUser;
	private RoundAngleImageView mAvatar;
	private TextView mName, mMail;
	
	private OnMenuSelector mSelector;
	private LayoutInflater mInflater;
	public HomeSideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.view_homesideview, this);
		initViews();
	}
	
	public void updateUser(){
		if(LoginHelper.isLoggedIn(getContext())){
			// The avatar is requested only when the head picture value contains "http"; otherwise
			// the image already shown is left as it is.
			if(LoginHelper.getHeadPic(getContext()).indexOf("http") != -1){
				RequestManager.getInstance(getContext()).loadImage(mAvatar, 
						ImageParamUtils.appendHeaderLogo(LoginHelper.getHeadPic(getContext())), 
						R.drawable.sidebar_pic, 
						R.drawable.sidebar_pic, 90, 90);
			}
			mName.setText(LoginHelper.getNickname(getContext()));
			String email = LoginHelper.getEmail(getContext());
			String phone = LoginHelper.getMobile(getContext());
			// The second line prefers the email, falls back to the mobile number, and is hidden
			// when both are blank.
			if(StringUtils.isNotBlank(email)){
				mMail.setText(email);
				mMail.setVisibility(View.VISIBLE);
			}else if(StringUtils.isNotBlank(phone)){
				mMail.setText(phone);
				mMail.setVisibility(View.VISIBLE);
			}else{
				mMail.setVisibility(View.GONE);
			}
		}else{
			// Logged out: the name shows a placeholder, the second line is hidden and the avatar
			// returns to the default drawable.
			mName.setText("未登录");
			mMail.setVisibility(View.GONE);
			mAvatar.setImageResource(R.drawable.sidebar_pic);
		}
	}
	
	private void initViews() {
		viewUsercenter = findViewById(R.id.side_menu_usercenter);
		
		viewHome = findViewById(R.id.side_menu_home);
		viewMovie = findViewById(R.id.side_menu_movie);
		viewCinema = findViewById(R.id.side_menu_cinema);
		viewActivity = findViewById(R.id.side_menu_act);
		viewMe = findViewById(R.id.side_menu_me);
		viewCity = (TextView) findViewById(R.id.side_menu_city);
		viewStory = findViewById(R.id.side_menu_story);
		viewUserSchedule = findViewById(R.id.side_menu_userschedule);
		viewUserReddot = findViewById(R.id.side_menu_userschedule_reddot);
		mAvatar = (RoundAngleImageView) findViewById(R.id.side_menu_avatar);
		mName = (TextView) findViewById(R.id.home_menu_name);
		mMail = (TextView) findViewById(R.id.home_menu_email);
		
		mFlagHome = findViewById(R.id.side_menu_home_img);
		mFlagMovie = findViewById(R.id.side_menu_movie_img);
		mFlagCinema = findViewById(R.id.side_menu_cinema_img);
		mFlagAct = findViewById(R.id.side_menu_act_img);
		mFlagUser = findViewById(R.id.side_menu_me_img);
		
		viewUsercenter.setOnClickListener(this);
		viewHome.setOnClickListener(this);
		viewMovie.setOnClickListener(this);
		viewCinema.setOnClickListener(this);
		viewActivity.setOnClickListener(this);
		viewMe.setOnClickListener(this);
		viewCity.setOnClickListener(this);
		viewStory.setOnClickListener(this);
		viewUserSchedule.setOnClickListener(this);
		
		// The city label falls back to the default name until a "city_name" preference has been
		// saved.
		String addr = SharedPrefUtil.getInstance(getContext()).getString("city_name", "上海");
		viewCity.setText(addr);
		// The red dot is optional in the layout, so the pulse is set up only when it exists.
		if(viewUserReddot != null){
			final Animation scaleToLarge = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleToLarge.setDuration(800);
			final Animation scaleToSmall = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleToSmall.setDuration(800);
			// Each animation starts the other when it ends, so the dot pulses 1x to 2x and back
			// forever, 800 ms each way, scaled about its centre.
			scaleToLarge.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationStart(Animation animation) {
					
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					viewUserReddot.startAnimation(scaleToSmall);
				}});
			scaleToSmall.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationStart(Animation animation) {
					
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					viewUserReddot.startAnimation(scaleToLarge);
				}});
			// The pulse is started once here; the two listeners keep it going from then on.
			viewUserReddot.startAnimation(scaleToLarge);
		}
		
		// This must run after all views are looked up, because updateUser uses mAvatar, mName and
		// mMail.
		updateUser();
	}

	public void updateAddr(String addr){
		viewCity.setText(addr);
	}
	
	public void showUserSchedule(boolean shown){
		viewUserSchedule.setVisibility(shown ? VISIBLE : GONE);
	}
	
	
	public void setOnMenuSelector(OnMenuSelector selector){
		mSelector = selector;
	}
	
	public void toPage(int id){
		if(mSelector != null){
			// Clicks do nothing until a selector is set, and the second argument is always -1.
			mSelector.onSelect(id, -1);
		}
	}
	
	/**
	 * 根据当前页面更新侧边栏的选中标记
	 * @param id 页面编号
	 */
	public void updateFlag(int id){
		// Page ids 8 and 9 share the cinema mark and 10 shares the user mark. Ids 6, 11 and any
		// other value leave all marks as they are.
		switch (id) {
		case 1:
			mFlagHome.setVisibility(View.VISIBLE);
			mFlagMovie.setVisibility(View.INVISIBLE);
			mFlagCinema.setVisibility(View.INVISIBLE);
			mFlagAct.setVisibility(View.INVISIBLE);
			mFlagUser.setVisibility(View.INVISIBLE);
			break;
		case 2:
			mFlagHome.setVisibility(View.INVISIBLE);
			mFlagMovie.setVisibility(View.VISIBLE);
			mFlagCinema.setVisibility(View.INVISIBLE);
			mFlagAct.setVisibility(View.INVISIBLE);
			mFlagUser.setVisibility(View.INVISIBLE);
			break;
		case 3:
		case 8:
		case 9:
			mFlagHome.setVisibility(View.INVISIBLE);
			mFlagMovie.setVisibility(View.INVISIBLE);
			mFlagCinema.setVisibility(View.VISIBLE);
			mFlagAct.setVisibility(View.INVISIBLE);
			mFlagUser.setVisibility(View.INVISIBLE);
			break;
		case 4:
			mFlagHome.setVisibility(View.INVISIBLE);
			mFlagMovie.setVisibility(View.INVISIBLE);
			mFlagCinema.setVisibility(View.INVISIBLE);
			mFlagAct.setVisibility(View.VISIBLE);
			mFlagUser.setVisibility(View.INVISIBLE);
			break;
		case 5:
		case 10:
			mFlagHome.setVisibility(View.INVISIBLE);
			mFlagMovie.setVisibility(View.INVISIBLE);
			mFlagCinema.setVisibility(View.INVISIBLE);
			mFlagAct.setVisibility(View.INVISIBLE);
			mFlagUser.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The page ids sent here must match the cases in updateFlag for the selection mark to
		// follow a click.
		switch (v.getId()) {
		case R.id.side_menu_usercenter:
			toPage(5);
			break;
		case R.id.side_menu_home:
			toPage(1);
			break;
		case R.id.side_menu_movie:
			toPage(2);
			break;
		case R.id.side_menu_cinema:
			toPage(3);
			break;
		case R.id.side_menu_act:
			toPage(4);
			break;
		case R.id.side_menu_me:
			toPage(10);
			break;
		case R.id.side_menu_userschedule:
			toPage(11);
			break;
		case R.id.side_menu_city:
			toPage(6);
			break;
		case R.id.side_menu_story:
			// In debuggable builds the story entry opens the server chooser instead of sending a page id.
			if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				showServerSelector(getContext());
			}
			break;
		default:
			break;
		}
	}
	
	public void showServerSelector(Context context){
	    final String[] items = 
	    	{"切换到《正式服》", 
	    	"切换到《137》，只针对内网环境",
	    	"切换到《测试服》",
	    	"切换到《DEV》"};
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setTitle("选择服务器，需要退出APP才能生效");
	    // -1 means no item is checked at first; the position of each item matches a case below.
	    builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	String apiPath = "";
	        	switch (which) {
				case 0:
					apiPath = "http://openapi.company.example/router/rest";
					break;
				case 1:
					apiPath = "http://w137.company.example:81/openapi2/router/rest";
					break;
				case 2:
					apiPath = "http://test.company-test.example/openapi2/router/rest";
					break;
				case 3:
					apiPath = "http://dev.company-test.example/openapi2/router/rest";
					break;
				}
	        	/**清理缓存和登陆态*/
	        	CacheManager.getInstance(getContext()).clear();
	        	Tools.writePreferences(getContext(), "memberEncode", "");
				SharedPrefUtil.getInstance(getContext()).putString("API_PATH", apiPath);
	        	dialog.dismiss();
	        }
	    });
	    final AlertDialog dialog = builder.create();
	    dialog.show();
	}
}
