package com.calrevex.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.calrevex.R;
import com.calrevex.activity.common.CitySettingActivity;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.views.PagePoint;

import unnamed.PreferenceHelper;
import unnamed.StringUtils;
import unnamed.ScreenUtils;
import unnamed.DensityUtils;

/**
 * Three-page intro, pages 0 to 2, moved by horizontal swipes. Each transition sets animating so
 * swipes are ignored until its last animation ends.
 */
public class GuideOpenActivity extends Activity {
	
	private View title1View; //第一个标题
	private View title2View; //第二个标题
	private View title3View; //第三个标题
	
	private View bk1View; //第一个背景
	private View bk2View; //第二个背景
	private View bk3View; //第三个背景
	
	private View phoneView; //手机
	private View widgetView; //第一屏的widget
	private View gexiaolaView; //格小拉
	private View friendsView; //朋友
	private View vedioballView; //短视频球
	private View picballView; //图片球
	private View walaballView; //哇啦球
	
	private View startView; //开启按钮
	
	private PagePoint pagePoint;
	
	private int currentPage = 0;
	
	/**
	 * Starts true so swipes are ignored until the widget entrance ends: the 500 ms delay from
	 * onCreate plus the 500 ms scale.
	 */
	private boolean animating = true;
	
	private String fromWhere;
	
	/**
	 * False when opened with a non-blank fromWhere and toMain unset. The start button is then
	 * never shown and has no click listener.
	 */
	private boolean showStartButton = true;
	
	private boolean toMain = false;
	
	Handler handler = new Handler() {
		 public void handleMessage(Message _msg) {
			// Only arg1 0 is handled. It plays the first-page widget entrance.
			switch (_msg.arg1) {
			case 0:
				widgetView.setVisibility(View.VISIBLE);
				// false keeps a separate interpolator for each child. The 300 ms fade finishes
				// inside the 500 ms scale, so the scale's end marks the end of the whole entrance.
				AnimationSet scaleAnim = new AnimationSet(false);
				// Shrinks from twice its size to 0.9 around its own centre.
				Animation scaleAnimation = new ScaleAnimation(2.0f, 0.9f, 2.0f, 0.9f, 
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				scaleAnimation.setDuration(500);
				scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						animating = false;
					}
				});
				Animation alphaAnim = new AlphaAnimation(0, 1);
				alphaAnim.setDuration(300);
				scaleAnim.addAnimation(alphaAnim);
				scaleAnim.addAnimation(scaleAnimation);
				widgetView.startAnimation(scaleAnim);
				break;
			}
			super.handleMessage(_msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_new_guide);
		toMain = getIntent().getBooleanExtra("TO_MAIN", false);
		
		fromWhere = getIntent().getStringExtra("fromWhere");
		initViews();
		Message _msg = new Message();
		_msg.arg1 = 0;
		handler.sendMessageDelayed(_msg, 500);
	}
	
	private void initViews() {
		title1View = findViewById(R.id.guide_appopen_title1);
		title2View = findViewById(R.id.guide_appopen_title2);
		title3View = findViewById(R.id.guide_appopen_title3);
		
		bk1View = findViewById(R.id.guide_appopen_bk1);
		bk2View = findViewById(R.id.guide_appopen_bk2);
		bk3View = findViewById(R.id.guide_appopen_bk3);
		
		phoneView = findViewById(R.id.guide_appopen_phone);
		widgetView = findViewById(R.id.guide_appopen_widget);
		gexiaolaView = findViewById(R.id.guide_appopen_gexiaola);
		friendsView = findViewById(R.id.guide_appopen_friends);
		vedioballView = findViewById(R.id.guide_appopen_vedioball);
		picballView = findViewById(R.id.guide_appopen_picball);
		walaballView = findViewById(R.id.guide_appopen_walaball);
		
		startView = findViewById(R.id.guide_appopen_start);
		
		pagePoint = (PagePoint) findViewById(R.id.guide_appopen_indicator);
		pagePoint.setIcon(R.drawable.iternary_greydot, R.drawable.iternary_reddot);
		// Three dots, one per page. updateMark takes the page index 0 to 2.
		pagePoint.addView(3, this);
		
		// Same condition that sets showStartButton. The listener exists only when the button can
		// appear.
		if (StringUtils.isBlank(fromWhere) || toMain) {
			startView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Stores the current version name before leaving the guide.
					PreferenceHelper.getInstance(GuideOpenActivity.this)
					.save("APP_VERSION_NAME", PreferenceHelper.versionName);
					if (toMain) {
						Intent intent = new Intent(GuideOpenActivity.this, CalrevexMainActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(GuideOpenActivity.this, CitySettingActivity.class);
						intent.putExtra("fromWhere", fromWhere);
						startActivity(intent);
					}
					
					// Finishing removes the guide, so Back from the next screen does not return
					// here.
					finish();
				}
			});
		} else {
			showStartButton = false;
		}
		
	}
	
	private float touchStartX = 0.0f;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = event.getX();
			break;
		// Only the down and up points count, so any path in between is ignored.
		case MotionEvent.ACTION_UP:
			if (!animating) {
				// The threshold is 50 raw pixels and is not density scaled. A negative delta means
				// a swipe to the left, which moves forward. Down at 300 and up at 200 gives -100,
				// so nextPage runs. A delta from -50 to 50 does nothing.
				if ((event.getX() - touchStartX) < -50) {
					nextPage();
				} else if ((event.getX() - touchStartX) > 50) {
					previousPage();
				}
			}
			break;

		default:
			break;
		}
		// The activity only receives touches that no child view consumed.
		return super.onTouchEvent(event);
	}
	
	private void nextPage() {
		// Clamped at the last page, so extra left swipes do nothing.
		if (currentPage < 2) {
			currentPage++;
			// The indicator moves at once, before the transition animation runs.
			pagePoint.updateMark(currentPage);
			if (currentPage == 1) {
				animateToPage1();
			} else if(currentPage == 2) {
				animateToPage2();
			}
		}
	}
	
	private void previousPage() {
		// Clamped at the first page.
		if (currentPage > 0) {
			currentPage--;
			pagePoint.updateMark(currentPage);
			if (currentPage == 1) {
				animateBackToPage1();
			} else if(currentPage == 0) {
				animateBackToPage0();
			}
		}
	}
	
	/**
	 * Timeline: the phone drops during 0 to 400 ms. Titles and backgrounds slide during 400 to 800
	 * ms. Gexiaola rises during 800 to 1200 ms, and its end re-enables swipes.
	 */
	private void animateToPage1() {
		animating = true;//阻止用户滑动
		//先把第一个bk背景隐藏，手机隐藏，第二个bk背景，格小拉显示
		bk1View.setVisibility(View.GONE);
		phoneView.setVisibility(View.GONE);
		title1View.setVisibility(View.GONE); //第一个标题先隐藏，后续添加动画
		title2View.setVisibility(View.VISIBLE); //第二个标题先显示
		
		//第一个文字先向左划出
		Animation title1Anim = new TranslateAnimation(0, -ScreenUtils.getScreenWidth(getApplicationContext()), 0, 0);
		title1Anim.setDuration(400);
		title1Anim.setStartOffset(400);
		title1View.startAnimation(title1Anim);
		//第二个文字从右滑入
		Animation title2Anim = new TranslateAnimation(ScreenUtils.getScreenWidth(getApplicationContext()), 0, 0, 0);
		title2Anim.setDuration(400);
		title2Anim.setStartOffset(400);
		title2View.startAnimation(title2Anim);
		
		//手机从当前位置滑出
		Animation phoneAnim = new TranslateAnimation(0, 0, 0, 1000);
		phoneAnim.setDuration(400);
		phoneAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Page 1 views appear only after the phone has left the screen.
				bk2View.setVisibility(View.VISIBLE);
				gexiaolaView.setVisibility(View.VISIBLE);
			}
		});
		phoneView.startAnimation(phoneAnim);
		
		//第一个背景偏移到左边
		Animation bk1Anim = new TranslateAnimation(0, -DensityUtils.dip2px(getApplicationContext(), 300), 0, 0);
		bk1Anim.setDuration(400);
		bk1Anim.setStartOffset(400);
		bk1View.startAnimation(bk1Anim);
		
		//第二个背景从右边移到当前位置
		Animation bk2Anim = new TranslateAnimation(DensityUtils.dip2px(getApplicationContext(), 300), 0, 0, 0);
		bk2Anim.setDuration(400);
		bk2Anim.setStartOffset(400);
		bk2View.startAnimation(bk2Anim);
		
		//格小拉从底部移到当前位置
		Animation gexiaolaAnim = new TranslateAnimation(0, 0, 1000, 0);
		gexiaolaAnim.setDuration(400);
		gexiaolaAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
			}
		});
		gexiaolaAnim.setStartOffset(800);
		gexiaolaView.startAnimation(gexiaolaAnim);
	}
	
	/**
	 * Timeline: gexiaola drops during 0 to 400 ms. Titles and backgrounds slide during 400 to 800
	 * ms. Friends rises during 800 to 1200 ms. The balls and start button grow during 1200 to 1600
	 * ms, and the balls' end re-enables swipes.
	 */
	private void animateToPage2() {
		animating = true;//阻止用户滑动
		//先把第二个bk背景隐藏，格小拉隐藏，第三个bk背景，朋友和球显示
		bk2View.setVisibility(View.GONE);
		gexiaolaView.setVisibility(View.GONE);
		title2View.setVisibility(View.GONE); //第二个标题先隐藏，后续添加动画
		title3View.setVisibility(View.VISIBLE); //第三个标题先显示
		
		//第二个文字先向左划出
		Animation title2Anim = new TranslateAnimation(0, -ScreenUtils.getScreenWidth(getApplicationContext()), 0, 0);
		title2Anim.setDuration(400);
		title2Anim.setStartOffset(400);
		title2View.startAnimation(title2Anim);
		//第三个文字从右滑入
		Animation title3Anim = new TranslateAnimation(ScreenUtils.getScreenWidth(getApplicationContext()), 0, 0, 0);
		title3Anim.setDuration(400);
		title3Anim.setStartOffset(400);
		title3View.startAnimation(title3Anim);
		
		//格小拉从当前位置滑出
		Animation gexiaolaAnim = new TranslateAnimation(0, 0, 0, 1000);
		gexiaolaAnim.setDuration(400);
		gexiaolaAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				bk3View.setVisibility(View.VISIBLE);
				friendsView.setVisibility(View.VISIBLE);
				vedioballView.setVisibility(View.VISIBLE);
				picballView.setVisibility(View.VISIBLE);
				walaballView.setVisibility(View.VISIBLE);
				// Only when the button has a click listener.
				if (showStartButton) {
					startView.setVisibility(View.VISIBLE);
				}
			}
		});
		
		gexiaolaView.startAnimation(gexiaolaAnim);
		
		//第二个背景偏移到左边
		Animation bk2Anim = new TranslateAnimation(0, -DensityUtils.dip2px(getApplicationContext(), 300), 0, 0);
		bk2Anim.setDuration(400);
		bk2Anim.setStartOffset(400);
		bk2View.startAnimation(bk2Anim);
		
		//第三个背景从右边移到当前位置
		Animation bk3Anim = new TranslateAnimation(DensityUtils.dip2px(getApplicationContext(), 300), 0, 0, 0);
		bk3Anim.setDuration(400);
		bk3Anim.setStartOffset(400);
		bk3View.startAnimation(bk3Anim);
		
		//朋友从底部移到当前位置
		Animation friendsAnim = new TranslateAnimation(0, 0, 1000, 0);
		friendsAnim.setDuration(400);
		friendsAnim.setStartOffset(800);
		
		//球球动画
		Animation ballsAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ballsAnim.setDuration(400);
		ballsAnim.setStartOffset(1200);
		ballsAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
			}
		});
		vedioballView.startAnimation(ballsAnim);
		picballView.startAnimation(ballsAnim);
		walaballView.startAnimation(ballsAnim);
		
		if (showStartButton) {
			//开启按钮
			Animation startAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			startAnim.setDuration(400);
			startAnim.setStartOffset(1200);
			startView.startAnimation(startAnim);
		}
		
		friendsView.startAnimation(friendsAnim);
	}
	
	/**
	 * Reverse of animateToPage2. Balls and button shrink during 0 to 400 ms, then friends drops
	 * during 400 to 800 ms. Titles and backgrounds slide during 800 to 1200 ms. Gexiaola rises
	 * during 1200 to 1600 ms and re-enables swipes.
	 */
	private void animateBackToPage1() {
		animating = true;//阻止用户滑动
		//先把第三个bk背景隐藏,朋友和球隐藏，第二个bk背景，格小拉显示
		bk3View.setVisibility(View.GONE);
		friendsView.setVisibility(View.GONE);
		vedioballView.setVisibility(View.GONE);
		picballView.setVisibility(View.GONE);
		walaballView.setVisibility(View.GONE);
		// INVISIBLE keeps the button's layout space. animateToPage2 makes it visible again when
		// allowed.
		startView.setVisibility(View.INVISIBLE);
		
		title3View.setVisibility(View.GONE); //第三个标题先隐藏，后续添加动画
		title2View.setVisibility(View.VISIBLE); //第二个标题先显示
		
		//第三个文字先向右划出
		Animation title3Anim = new TranslateAnimation(0, ScreenUtils.getScreenWidth(getApplicationContext()), 0, 0);
		title3Anim.setDuration(400);
		title3Anim.setStartOffset(800);
		title3View.startAnimation(title3Anim);
		//第二个文字从左滑入
		Animation title2Anim = new TranslateAnimation(-ScreenUtils.getScreenWidth(getApplicationContext()), 0, 0, 0);
		title2Anim.setDuration(400);
		title2Anim.setStartOffset(800);
		title2View.startAnimation(title2Anim);
		
		//球球动画
		Animation ballsAnim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ballsAnim.setDuration(400);
		vedioballView.startAnimation(ballsAnim);
		picballView.startAnimation(ballsAnim);
		walaballView.startAnimation(ballsAnim);
		
		if (showStartButton) {
			//开启按钮
			Animation startAnim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			startAnim.setDuration(400);
			startView.startAnimation(startAnim);
		}
		//朋友从当前位置滑出
		Animation friendsAnim = new TranslateAnimation(0, 0, 0, 1000);
		friendsAnim.setDuration(400);
		friendsAnim.setStartOffset(400);
		friendsAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				// Page 1 views come back only after friends has left the screen.
				bk2View.setVisibility(View.VISIBLE);
				gexiaolaView.setVisibility(View.VISIBLE);
			}
		});
		friendsView.startAnimation(friendsAnim);
		
		//第三个背景偏移到右边
		Animation bk3Anim = new TranslateAnimation(0, DensityUtils.dip2px(getApplicationContext(), 300), 0, 0);
		bk3Anim.setDuration(400);
		bk3Anim.setStartOffset(800);
		bk3View.startAnimation(bk3Anim);
		
		//第二个背景从左边移到当前位置
		Animation bk2Anim = new TranslateAnimation(-DensityUtils.dip2px(getApplicationContext(), 300), 0, 0, 0);
		bk2Anim.setDuration(400);
		bk2Anim.setStartOffset(800);
		bk2View.startAnimation(bk2Anim);
		
		//格小拉从底部移到当前位置
		Animation gexiaolaAnim = new TranslateAnimation(0, 0, 1000, 0);
		gexiaolaAnim.setDuration(400);
		gexiaolaAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
			}
		});
		gexiaolaAnim .setStartOffset(1200);
		gexiaolaView.startAnimation(gexiaolaAnim);
	}
	
	/**
	 * Reverse of animateToPage1. Gexiaola drops during 0 to 400 ms. Titles and backgrounds slide
	 * during 400 to 800 ms. The phone rises during 800 to 1200 ms and re-enables swipes.
	 */
	private void animateBackToPage0() {
		animating = true;//阻止用户滑动
		//先把第二个bk背景隐藏,格小拉隐藏，第一个bk背景，手机显示
		bk2View.setVisibility(View.GONE);
		gexiaolaView.setVisibility(View.GONE);
		
		title2View.setVisibility(View.GONE); //第二个标题先隐藏，后续添加动画
		title1View.setVisibility(View.VISIBLE); //第一个标题先显示
		
		//第二个文字先向右划出
		Animation title2Anim = new TranslateAnimation(0, ScreenUtils.getScreenWidth(getApplicationContext()), 0, 0);
		title2Anim.setDuration(400);
		title2Anim.setStartOffset(400);
		title2View.startAnimation(title2Anim);
		//第一个文字从左滑入
		Animation title1Anim = new TranslateAnimation(-ScreenUtils.getScreenWidth(getApplicationContext()), 0, 0, 0);
		title1Anim.setDuration(400);
		title1Anim.setStartOffset(400);
		title1View.startAnimation(title1Anim);
		
		//格小拉从当前位置滑出
		Animation gexiaolaAnim = new TranslateAnimation(0, 0, 0, 1000);
		gexiaolaAnim.setDuration(400);
		gexiaolaAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				// Page 0 views come back only after gexiaola has left the screen.
				bk1View.setVisibility(View.VISIBLE);
				phoneView.setVisibility(View.VISIBLE);
			}
		});
		
		gexiaolaView.startAnimation(gexiaolaAnim);
		
		//第二个背景偏移到右边
		Animation bk2Anim = new TranslateAnimation(0, DensityUtils.dip2px(getApplicationContext(), 300), 0, 0);
		bk2Anim.setDuration(400);
		bk2Anim.setStartOffset(400);
		bk2View.startAnimation(bk2Anim);
		
		//第一个背景从左边移到当前位置
		Animation bk1Anim = new TranslateAnimation(-DensityUtils.dip2px(getApplicationContext(), 300), 0, 0, 0);
		bk1Anim.setDuration(400);
		bk1Anim.setStartOffset(400);
		bk1View.startAnimation(bk1Anim);
		
		//手机从底部移到当前位置
		Animation phoneAnim = new TranslateAnimation(0, 0, 1000, 0);
		phoneAnim.setDuration(400);
		phoneAnim.setStartOffset(800);
		phoneAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
			}
		});
		phoneView.startAnimation(phoneAnim);
	}
}
