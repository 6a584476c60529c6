package com.calrevex.activity.common;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.base.NoTitleActivity;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.views.PagePoint;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrefHelper;
import unnamed.StringUtils;
import unnamed.ViewPagerAdapter;

/**
 * Four-page guide. Each page plays its entry animation once, and the background fades between
 * per-page colours.
 */
public class GuideHelperActivity extends NoTitleActivity {
	private String fromWhere;
	public static final String TO_MAIN = "TO_MAIN";
	private boolean toMainActivity = false;

	private ImageView mRoot;
	private View boy;
	private int mCurrentIndex = 0;
	private boolean startAnim = false;
	private Handler animHandler = new Handler();
	private boolean isPage1In, isPage2In, isPage3In, isPage4In;
	private PagePoint indicator;
	private ViewPager vPager;
	private List<View> vpViews;
	private View point, location, step1, step2, step3, wali, toMain, newIcon;
	private View layout1, layout2, layout3;
	private Animation page1In1, page1In2, page1In3, page4In, boyIn, layout1In,
			layout2In, layout3In, page2Point, page2Indicator, page3In;
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		fromWhere = getIntent().getStringExtra("fromWhere");
		// Decides where the exit button leads: the main screen if true, otherwise city setting.
		toMainActivity = getIntent().getBooleanExtra(TO_MAIN, false);
		isPage1In = isPage2In = isPage3In = isPage4In = false;
		inflater = getLayoutInflater();
		initViews();
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initViews() {
		mRoot = (ImageView) findViewById(R.id.guide_category_bk);
		vPager = (ViewPager) findViewById(R.id.guide_category_vp);
		indicator = (PagePoint) findViewById(R.id.guide_category_indicator);
		vpViews = new ArrayList<View>();
		// The exit button only works when the guide was opened with fromWhere or TO_MAIN.
		// Otherwise it is hidden.
		if (StringUtils.isNotEmpty(fromWhere) || toMainActivity) {
			toMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the current version name before leaving the guide.
					PrefHelper.getInstance(GuideHelperActivity.this).putString("APP_VERSION_NAME",
							PrefHelper.versionName);
					if (toMainActivity) {
						Intent intent = new Intent(GuideHelperActivity.this,
								CalrevexMainActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(GuideHelperActivity.this,
								CitySettingActivity.class);
						intent.putExtra("fromWhere", fromWhere);
						startActivity(intent);
					}
					// Finished so that Back does not return to the guide.
					finish();

				}
			});
		} else {
			toMain.setVisibility(View.INVISIBLE);
		}
		// Four marks, matching the four cases in getPageColor and startAnim.
		indicator.addView(4, this);
		GuidePagerAdapter adapter = new GuidePagerAdapter();
		vPager.setAdapter(adapter);
		vPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// A page's animation starts only once the pager settles. A new drag cancels a
				// pending start.
				if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
					if (startAnim) {
						startAnim();
					}
				} else if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
					startAnim = false;
				}
			}

			@Override
			public void onPageSelected(final int arg0) {
				// Waits 300 ms, then fades over 500 ms from the last applied colour. lastIndex is
				// updated inside the runnable, so quick page changes each fade from the colour
				// actually shown.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						TransitionDrawable mDrawable = new TransitionDrawable(
								new Drawable[] {
										new ColorDrawable(getPageColor(lastIndex)),
										new ColorDrawable(getPageColor(arg0)) });
						mRoot.setImageDrawable(mDrawable);
						mDrawable.startTransition(500);
						lastIndex = arg0;
					}
				}, 300);
				indicator.updateMark(arg0);
				// Reselecting the same page does not trigger its animation again.
				if (mCurrentIndex != arg0) {
					startAnim = true;
				}
				mCurrentIndex = arg0;
			}
		});
		initAnims();
		// Page 0 gets no selection callback, so its animation is started here after 200 ms.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				startAnim();
			}
		}, 200);
	}

	/**
	 * Page 0 and any index outside 1 to 3 get the first colour.
	 */
	private int getPageColor(int arg0) {
		int color = 0xfff16c20;
		switch (arg0) {
		case 1:
			color = 0xfff18720;
			break;
		case 2:
			color = 0xfff19b20;
			break;
		case 3:
			color = 0xfff1af20;
			break;
		}
		return color;
	}

	/**
	 * 初始化动画对象
	 */
	private void initAnims() {
		// Three separate instances of the same resource, because each one carries its own listener
		// in the chain.
		page1In1 = AnimationUtils.loadAnimation(this, R.anim.guide_1_in);
		page1In2 = AnimationUtils.loadAnimation(this, R.anim.guide_1_in);
		page1In3 = AnimationUtils.loadAnimation(this, R.anim.guide_1_in);

		page2Point = AnimationUtils.loadAnimation(this, R.anim.guide_2_point_in);
		page2Indicator = AnimationUtils.loadAnimation(this,
				R.anim.guide_2_indicator);
		page3In = AnimationUtils.loadAnimation(this, R.anim.guide_3_in);
		page4In = AnimationUtils.loadAnimation(this, R.anim.guide_4_in);
		boyIn = AnimationUtils.loadAnimation(this, R.anim.guide_2_point_in);

		layout1In = AnimationUtils.loadAnimation(this, R.anim.guide_4_layout_in);
		layout2In = AnimationUtils.loadAnimation(this, R.anim.guide_4_layout_in);
		layout3In = AnimationUtils.loadAnimation(this, R.anim.guide_4_layout_in);
	}

	/**
	 * 第一步动画
	 */
	private void page1In() {
		// Chained: each step becomes visible when its animation starts, and the next step starts
		// when the previous one ends.
		page1In1.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				step1.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				step2.startAnimation(page1In2);
			}
		});
		page1In2.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				step2.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				step3.startAnimation(page1In3);
			}
		});
		page1In3.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				step3.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		step1.startAnimation(page1In1);
	}

	private void page2In() {
		page2Point.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				point.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		page2Indicator.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				location.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		// Both start together, unlike the chained steps on page 1.
		point.startAnimation(page2Point);
		location.startAnimation(page2Indicator);
	}

	private void page3In() {
		page3In.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Unlike the other views, wali becomes visible only after its animation ends.
				wali.setVisibility(View.VISIBLE);
			}
		});
		wali.startAnimation(page3In);
	}

	/**
	 * step 4 enter anim
	 */
	private void page4In() {
		// Staggered at 0, 300, 600 and 900 ms. The boy's animation ending then starts newIcon.
		animHandler.post(new Runnable() {

			@Override
			public void run() {
				layout1.startAnimation(layout1In);
			}
		});
		animHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				layout2.startAnimation(layout2In);
			}
		}, 300);
		animHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				layout3.startAnimation(layout3In);
			}
		}, 600);
		animHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				boy.startAnimation(boyIn);
			}
		}, 900);

		// Listeners are attached before the posted runnables run, so each view turns visible when
		// its animation starts.
		layout1In.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				layout1.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		layout2In.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				layout2.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		layout3In.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				layout3.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		boyIn.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				boy.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				newIcon.startAnimation(page4In);
			}
		});

		page4In.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				newIcon.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	/**
	 * Page whose colour the background currently shows.
	 */
	private int lastIndex = 0;

	/**
	 * 开始动画
	 */
	private void startAnim() {
		// The isPageNIn flags limit each page's animation to once per activity instance.
		switch (mCurrentIndex) {
		case 0:
			if (!isPage1In) {
				page1In();
				isPage1In = true;
			}
			break;
		case 1:
			if (!isPage2In) {
				page2In();
				isPage2In = true;
			}
			break;
		case 2:
			if (!isPage3In) {
				page3In();
				isPage3In = true;
			}
			break;
		case 3:
			if (!isPage4In) {
				page4In();
				isPage4In = true;
			}
			break;
		}
	}

	class GuidePagerAdapter extends ViewPagerAdapter {

		@Override
		public int getCount() {
			// A null view list means zero pages.
			return vpViews == null ? 0 : vpViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (View) arg1;
		}

		@Override
		public void destroyItem(android.view.ViewGroup container, int position,
				Object object) {
			((ViewPager) container).removeView(vpViews.get(position));
		};

		@Override
		public Object instantiateItem(android.view.ViewGroup container,
				int position) {
			((ViewPager) container).addView(vpViews.get(position));
			return vpViews.get(position);
		}
	}
}
