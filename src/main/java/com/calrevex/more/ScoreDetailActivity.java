package com.calrevex.more;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.view.ScoreDetailBarView;
import com.calrevex.view.ScoreView;
import com.calrevex.wala.LoginActivity;
import com.calrevex.wala.SendWalaActivity;
import com.calrevex.model.Feed;
import com.calrevex.xml.model.Mark;
import com.calrevex.xml.model.MarkFeed;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadEventListener;
import unnamed.Loader;
import unnamed.ScoreDetailHandler;
import unnamed.ScoreRefluseHandler;

public class ScoreDetailActivity extends BaseActivity implements View.OnClickListener {

	
	private final int REFLUSE_SCORE = 1;
	
	private static final int LOGIN_SENDWALA_REQUEST_CODE = 3;
	
	public static final String SCORE = "score";
	public static final String TITLE_NAME = "title_name";
	public static final String TAG = "tag";
	public static final String RELATED_ID = "relatedid";
	
	private RatingBar ratingBar = null;
	private ScoreDetailBarView scoreDetailBar = null;
	private ScoreView scoreView = null;
	private Button sendWala = null;
	private TextView titleTV;
	private ProgressDialog mProgressDialog;
	private Handler handler = new ScoreDetailHandler(this);
	private ScoreDetailBarView.RefluseHandler refluseHandler = new ScoreRefluseHandler(this);
	private String score;
	private String tag;
	private String titleName;
	private String relatedid;
	private View laodConver;
	
	public static ScoreDetailBarView getScoreDetailBar(
			ScoreDetailActivity activity) {
		return activity.scoreDetailBar;
	}

	public static Handler getHandler(
			ScoreDetailActivity activity) {
		return activity.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.score_detail_layout);

		final Intent intent = getIntent();
		score = intent.getStringExtra(SCORE);
		titleName = intent.getStringExtra(TITLE_NAME);
		tag = intent.getStringExtra(TAG);
		relatedid = intent.getStringExtra(RELATED_ID);
		ratingBar = (RatingBar) findViewById(R.id.score_detail_rating_bar);
		scoreView = (ScoreView) findViewById(R.id.score_detail_grade);
		scoreDetailBar = (ScoreDetailBarView) findViewById(R.id.score_detail_bar);
		sendWala = (Button) findViewById(R.id.score_detail_send_wala);
		titleTV = (TextView) findViewById(R.id.movie_top_title);
		laodConver = findViewById(R.id.layout_loading_cover);
		titleTV.setText(titleName);
		scoreView.setText(score);
		// The score extra is read as a number out of 10 and halved for the star bar, so "8.6"
		// shows 4.3 stars. A missing or non-numeric extra makes Float.valueOf throw here.
		ratingBar.setRating(Float.valueOf(score) / 2);
		sendWala.setOnClickListener(this);
		
		// 评分条只用于显示，屏蔽触摸
		ratingBar.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
			
		});

		loadMovieMarkDetailTask(relatedid);
		enableShakeListener();
	}

	private void putScoreDetailView(List<Mark> markList) {
		// A null list closes the screen rather than leaving the bar view empty.
		if (markList == null) {
			this.finish();
		} else {
			List<ScoreDetailBarView.IData> dataList = new ArrayList<ScoreDetailBarView.IData>();
			for (Mark mark : markList) {
				// The three ints are passed by position, so perentY must stay in the buyedPercent
				// slot and perentN in the noBuyPercent slot. Swapping them would compile and still
				// show the wrong bars.
				dataList.add(new ScoreItem(mark.name, mark.percent,
						mark.perentY, mark.perentN));
			}
			scoreDetailBar.setRefluseHandler(refluseHandler);
			scoreDetailBar.initViews(dataList);

		}
	}

	private void showLoadingDialog() {
		// Once created, the dialog is reused. onKeyDown clears it, which forces a fresh one next
		// time.
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(this, this
					.getString(R.string.load_title), this
					.getString(R.string.load_message));
		} else
			mProgressDialog.show();
	}

	/* 关闭加载对话框 */
	private void closeLoadingDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void loadMovieMarkDetailTask(String relatedid) {
		Loader.load(new LoadEventListener.MemberLoadListener() {

			@Override
			public void toast(String alert) {
				showToast(alert);
				// A toast from the loader ends the screen. The error path below keeps the screen
				// open and offers a retry instead.
				ScoreDetailActivity.this.finish();
			}

			@Override
			public void preLoad() {
			}

			@Override
			public void onPostCommon() {
			}

			@Override
			public void onLoad(Feed feed) {
				laodConver.setVisibility(View.GONE);
				// This cast assumes the loader always delivers a MarkFeed for this listener. Any
				// other Feed type throws ClassCastException.
				MarkFeed markFeed = (MarkFeed) feed;
				putScoreDetailView(markFeed.getMarkList());
			}

			@Override
			public void error() {
				// The id -3 must match the case in reDo, which retries the load with the same
				// relatedid.
				showDialog(-3);
			}
		}, relatedid);
	}
	
	@Override
	protected void reDo(int createDialogId) {
		switch (createDialogId) {
		// This is paired with showDialog(-3) in error().
		case -3:
			loadMovieMarkDetailTask(relatedid);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.score_detail_send_wala:
			
			// Logged-out users are sent to login first. onActivityResult then starts the same send
			// when login returns code 10.
			if(isLogin())
			{
				Intent walaIntent = new Intent(this, SendWalaActivity.class);
				walaIntent.putExtra("name", titleName);
				walaIntent.putExtra("relatedid", relatedid);
				walaIntent.putExtra("tag", tag);
				walaIntent.putExtra("wala_type", 1);
				// The request code 1005 is how onActivityResult tells a finished send apart from a
				// finished login.
				startActivityForResult(walaIntent, 1005);
			}
			else
			{
				// 如果未登陆
				startActivityForResult(new Intent(this,LoginActivity.class), LOGIN_SENDWALA_REQUEST_CODE);
			}
			break;
		}
	}
	
	// 显示登陆对话框 
	private void showLoginDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("登录后进行评分").setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int whichButton) {
						startActivityForResult(new Intent(ScoreDetailActivity.this,LoginActivity.class), LOGIN_SENDWALA_REQUEST_CODE);
					}

				}).setNegativeButton(R.string.cancle,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int whichButton) {

					}

				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == LOGIN_SENDWALA_REQUEST_CODE){
			if(resultCode == 10)
			{
				// 登陆成功后，发送娃啦
				Intent walaIntent = new Intent(this, SendWalaActivity.class);
				walaIntent.putExtra("name", titleName);
				walaIntent.putExtra("relatedid", relatedid);
				walaIntent.putExtra("tag", tag);
				walaIntent.putExtra("wala_type", 1);
				startActivityForResult(walaIntent, 1005);
			}
		} else 
		if(requestCode == 1005)
		{
			if(resultCode == 10)
			{
				// The caller receives the same success code 10 that the send screen returned, and
				// this screen closes.
				setResult(10, new Intent());
				finish();
			}
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			// Dropping the reference makes showLoadingDialog build a new dialog. The key is still
			// passed to super, so back also leaves the screen.
			mProgressDialog = null;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This adapts a Mark to the bar view's data interface. As a non-static inner class it keeps a
	 * reference to the activity.
	 */
	class ScoreItem implements ScoreDetailBarView.IData {

		private String hit;
		private int percent;
		private int buyedPercent;
		private int noBuyPercent;

		public ScoreItem(String hit, int percent, int buyedPercent,
				int noBuyPercent) {
			this.hit = hit;
			this.percent = percent;
			this.buyedPercent = buyedPercent;
			this.noBuyPercent = noBuyPercent;
		}

		@Override
		public int getPercent() {
			return percent;
		}

		@Override
		public String getHit() {
			return hit;
		}

		@Override
		public int getBuyedPercent() {
			return buyedPercent;
		}

		@Override
		public int getNoBuyPercent() {
			return noBuyPercent;
		}

	}
}
