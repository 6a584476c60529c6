package com.calrevex.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.SuperLinkBaseActivity;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.Utils;
import com.calrevex.view.CommonWebHtmlView;
import com.calrevex.views.TouchView;
import com.calrevex.model.HotAct;
import com.calrevex.model.HotActFeed;
import com.calrevex.activity.hotact.HotActDetailActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import unnamed.ActivityHandler;
import unnamed.ApiUrls;
import unnamed.FeedParser;
import unnamed.ImageLoader;
import unnamed.TouchLoadListener;

/**
 * 全文介绍
 */
public class FullContentActivity extends SuperLinkBaseActivity implements CommonWebHtmlView.OnLoadBigImgListener, CommonWebHtmlView.OnLoadCompleteListener{

	public static final String TAG = FullContentActivity.class.getSimpleName();
	
	public static final int LOGIN_REQUEST_CODE = 10;
	
	private Animation topIn, topOut;
	
	private ScrollView scrollView;
	
	private Button backBtn;
	
	private TextView topTitle;
	/*
	 * 全文介绍正文
	 */
	private WebView webView;
	
	private CommonWebHtmlView webViewCommon;
	
	private Button nextBtn; 

	private View imgViewLayout;

	private ProgressBar loadingBar;

	private View top;
	
	private TouchView touchView;

	private ImageLoader imageLoader;

	public static String CONTENT_OB = "CONTENT_OB";
	
	//活动内容
	private HotAct mHotAct;
	
	private int CONTENT_TYPE = 0;
	
	private static final int CONTENT_TYPE_HOTACT = 1;
	
	private View loadingView;
	
	private ProgressDialog mProgressDialog;
	
	private TouchView.ILoadCompleteListener iLoadListener = new TouchLoadListener(this);
		
	/**
	 * Static accessors that expose private views and the bar toggles to code outside this class.
	 */
	public static View getImgViewLayout(FullContentActivity context) {
		return context.imgViewLayout;
	}

	public static ProgressBar getLoadingBar(FullContentActivity context) {
		return context.loadingBar;
	}

	public static TouchView getTouchView(FullContentActivity context) {
		return context.touchView;
	}

	public static void showTopBar(FullContentActivity context) {
		context.showBar();
	}

	public static void hideTopBar(FullContentActivity context) {
		context.hideBar();
	}

	//电影活动
	HotActFeed hotActFeed;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_content_activity);
		imageLoader = ImageLoader.getInstance(getApplicationContext());
		
		// Only a launch from HotActDetailActivity sets mHotAct and the content type. Any other
		// caller leaves mHotAct null and CONTENT_TYPE at 0.
		String fromWhere = getIntent().getStringExtra("fromWhere");
		if(HotActDetailActivity.class.getSimpleName().equals(fromWhere)) {
			mHotAct = (HotAct) getIntent().getSerializableExtra(CONTENT_OB);
			CONTENT_TYPE = CONTENT_TYPE_HOTACT;
		} 
		
		findViews();
		initViews();
		initData();
		enableShakeListener();
	}
	
	private void initData() {
		if(CONTENT_TYPE == CONTENT_TYPE_HOTACT){
			topTitle.setText("活动介绍");
		} 
		
		// The cover stays up until the web view reports onLoadComplete, on both the cached path
		// and the fetched path.
		showWaiting();
		//检查数据
		String key = "fullcontenthtml" + (mHotAct == null? "" : mHotAct.hotActId);
		HotActFeed shows = (HotActFeed) getAppSession().get(key); 
		if(shows == null){
			// The empty String[] becomes the varargs array itself, which is why doInBackground can
			// cast params to String[].
			new HotActDetailTask().execute(new String[0]);
		} else {
			initHotActDetail(shows);
		}
		
		topIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		topOut = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
	}

	private void findViews() {
		backBtn = (Button) findViewById(R.id.btn_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		nextBtn = (Button)findViewById(R.id.btn_next);
		webViewCommon = (CommonWebHtmlView) findViewById(R.id.webview);
		imgViewLayout = findViewById(R.id.hot_act_img_layout);
		loadingBar = (ProgressBar) findViewById(R.id.small_loading);
		touchView = (TouchView) findViewById(R.id.small_img);
		loadingView = findViewById(R.id.hot_act_layout_loading_cover);
		top = findViewById(R.id.top);
		scrollView = (ScrollView) findViewById(R.id.hot_act_detail_layout);
	}

	private void initViews() {
		backBtn.setVisibility(View.INVISIBLE);
		nextBtn.setVisibility(View.INVISIBLE);
		webViewCommon.setOnLoadCompleteListener(this);
		webViewCommon.setOnLoadBigImgListener(this);

		webView = webViewCommon.getWebView();
		
		this.webViewCommon.setIOverideUrl(new CommonWebHtmlView.IOverideUrl() {
			
			@Override
			public void reload(WebView mWebView, String url) {
				Utils.Log(TAG, "超链接：" + url);
				doActionSuperLink(mWebView, url);
			}
		});
		
		imgViewLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getImgViewLayout(FullContentActivity.this).setVisibility(View.GONE);
			}
		});
		
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.smoothScrollTo(0, 0);
			}
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back closes the enlarged-image overlay first and only leaves the screen when the overlay
		// is not showing.
		if (keyCode == KeyEvent.KEYCODE_BACK && imgViewLayout.getVisibility() == View.VISIBLE) {
			imgViewLayout.setVisibility(View.GONE);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void initHotActDetail(HotActFeed hotActFeed) {
		//活动内容
        mHotAct = hotActFeed.getHotAct();
		
		webViewCommon.setCommonWebHtmlView(mHotAct.hotActContent, mHotAct.hotActTitle, "", "", "");
        
		webViewCommon.setIBarStateListener(new CommonWebHtmlView.IBarStateListener() {
			
			@Override
			public void show() {
				// what is 1 when the top bar is not visible and 2 when it is. The handler acts on
				// that code.
				Message msg = new Message();
				if(top.getVisibility() != View.VISIBLE){
					msg.what = 1;
				} else {
					msg.what = 2;
				}
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 显示状态栏
	 */
	private void showBar() {
		// The bar slides down from its own height above to 0 over 700 ms. It turns visible at the
		// start of the animation so the slide can be seen.
		top.setAnimation(topIn);
		TranslateAnimation anim = new TranslateAnimation(0, 0,  -top.getHeight(), 0);
		anim.setDuration(700);
		top.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				top.setVisibility(View.VISIBLE);
				top.invalidate();
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {}
		});
	}
	
	private void hideBar() {
		// The bar is set GONE only at the end of the animation, so the slide-out stays visible.
		top.startAnimation(topOut);
		topOut.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				top.setVisibility(View.GONE);
			}
		});
	}
	
	private Handler handler = new ActivityHandler(this);
	
	@Override
	public void doOtherLink(WebView mWebView, String url) {
		// The header is hidden before any other link loads in the same WebView.
		webViewCommon.hideHeader();
		mWebView.loadUrl(url);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the request code and the result code must equal 10 before the login task runs again
		// with MPID.
		if (requestCode == LOGIN_REQUEST_CODE && resultCode == LOGIN_REQUEST_CODE) {
			new LoginTask().execute(MPID);
		}
	}
    
    /**
     * 活动
     */
    class HotActDetailTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return fetchDetail((String[])params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// fetchDetail returns only 1 or -2.
			handleResult((Integer) result);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		protected Integer fetchDetail(final String... s) {
			String url = ApiUrls.ACT_DETAIL;
			HashMap params = null;
			
			HashMap<String,String> paramsMap = new HashMap<String, String>();
	        // These are the request parameters: activity id, simple-HTML flag "Y", and width 320.
	        paramsMap.put("activityid", mHotAct == null? "" : mHotAct.hotActId);
	        paramsMap.put("isSimpleHtml", "Y");
	        paramsMap.put("width", "320");
	        paramsMap.put("method", "com.calrevex.mobile.activity.getMovieActivityDetail");
	        params = (HashMap) CommHttpClientUtil.ParserParamsAPI2(paramsMap);
	        
			try {
				// The listener fills hotActFeed. If hotActFeed is still null when this call
				// returns, the run is treated as an I/O failure.
				CommHttpClientUtil.getInstance().makeHTTPRequest(url,params,null, mMovieDetailListener,1);
				if(hotActFeed == null) {
					throw new IOException();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}
		
		protected void handleResult(Integer result) {
			super.onPostExecute(result);
			if(result == -2){
				// Dialog id 65537 is the one reDo answers by running the fetch again. The two
				// values must stay equal.
				showDialog(65537);
			} else if(result == 1) {
				// The result is cached under the same key that initData checks, so reopening this
				// screen skips the request.
				getAppSession().put("fullcontenthtml" + (mHotAct == null? "" : mHotAct.hotActId), hotActFeed);
				//初始化界面
				initHotActDetail(hotActFeed);
			}
		}
    	
		private CommHttpClientUtil.OnResponseReceivedListener mMovieDetailListener=new CommHttpClientUtil.OnResponseReceivedListener(){

			@Override
			public void onResponseReceived(InputStream resposeStream,
					int statusCode) {
				// A null stream leaves hotActFeed untouched, so fetchDetail reports failure.
				if(null != resposeStream){
					FeedParser parser = new FeedParser();
			        hotActFeed = (HotActFeed)parser.parse(48, resposeStream);
				}
			}
			
		};
    }
    
    @Override
	protected void reDo(int type) {
		switch (type) {
		case 65537:
			new HotActDetailTask().execute(new String[0]);
			break;
		default:
			break;
		}
	}
    
    @Override
	public void onLoadComplete() {
		hideWaiting();
	}
    
    private void showWaiting() {
		if(loadingView.getVisibility() != View.VISIBLE){
			loadingView.setVisibility(View.VISIBLE);
		}
    }

    private void hideWaiting() {
    	loadingView.setVisibility(View.GONE);
    }

	@Override
	public void onShow(String url) {
		
		// The overlay fades in with the spinner showing and the image view hidden. The url tag and
		// load listener are set before displayImage starts.
		imgViewLayout.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(FullContentActivity.this, R.anim.fade_in);
		imgViewLayout.startAnimation(anim);
		
		FullContentActivity.getLoadingBar(FullContentActivity.this).setVisibility(View.VISIBLE);
		FullContentActivity.getTouchView(FullContentActivity.this).setVisibility(View.GONE);
		FullContentActivity.getTouchView(FullContentActivity.this).setTag(url);
		
		FullContentActivity.getTouchView(FullContentActivity.this).setILoadCompleteListener(iLoadListener);
		imageLoader.displayImage(url, null, touchView, false);
	
	}
}
