package com.calrevex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.movie.MovieDetailActivity;
import com.calrevex.util.BeepManager;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.Constant;
import com.calrevex.util.DateUtil;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.StringUtils;
import com.calrevex.view.ScoreView;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.xml.model.OrderListFeed;
import com.calrevex.xml.model.OrderModel;
import com.calrevex.xml.model.StatisticFeed;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.ViewfinderView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.ParamsBuilder;
import unnamed.FeedCallbacks;
import unnamed.CollectRequest;
import unnamed.ApiUrls;
import unnamed.FeedParser;
import com.google.zxing.client.android.camera.CameraManager;
import unnamed.ScanHandler;
import unnamed.ImageLoader;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
	private final long			timeoutMillis							= 45 * 1000;

	private View				orderrl;
	private View				tipll;
	/** 打印成功 */
	private View				successview;
	private View				noOrderview;
	/** 正在打印 */
	private View				printingView;
	/** 打印失败 */
	private View				failView;
	private TextView			titleText;
	private LinearLayout		movielist;
	private ImageLoader			imageloader;
	private LayoutInflater		inflater;
	//订单列表
	private LinearLayout		orderListLayout;
	//消费成功返回首页
	private LinearLayout		backMainLayout;
	private TextView			movieNameTimeText;
	//调用电影列表时的进度条
	private View				loadingview;
	private String				cinemaId;
	private String				randCode;
	private String				machineNo;
	private String				cinemaName;
	private String				tradeNos;
	private AlertDialog.Builder	builder;
	/**
	 * These are the trade numbers chosen for printing, in tap order. showOrders clears them each
	 * time it runs.
	 */
	private List<String>		selectedTradeNos						= new ArrayList<String>();
	private TextView			cinemaDescText;
	private TextView			failTipText;
	/** GIF view */
	private ImageView			gifview;
	private Feed				orderListFeed;
	/**
	 * This is set in onDestroy and closeAndFinish and cleared in onResume. The print-status
	 * callback checks it before touching views.
	 */
	private boolean				destroyed;
	private View				printButton;
	private CaptureActivityHandler handler;
	/**
	 * This is true between surfaceCreated and surfaceDestroyed and is also cleared when a scan
	 * result arrives.
	 */
	private boolean				hasSurface;
	private String				orderFieldNames							= "ordertype,tradeno,moviename,playtime,cinemaname,seat,language,edittion,movielogo,roomname,goodsname,shortname,quantity,goodslogo,passmsg";
	private ViewfinderView		viewfinderView;
	private Vector<BarcodeFormat> decodeFormats							= null;
	private String				characterSet							= null;
	/** 二维码的结果 */
	private String				scanResultText;
	/**
	 * 扫码提示音
	 */
	private BeepManager			beepManager;
	private long				printStartTime;
	private boolean				focusHandled;
	private View				blindview;
	private ImageView			blindtopview;
	private ImageView			blindbottomview;
	private ImageView			scanline;
	public List<OrderModel>		orderModels;

	Handler						messageHandler							= new ScanHandler(this);

	public Handler getCaptureHandler() {
		return handler;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);

		CameraManager.init(this);
		inflater = LayoutInflater.from(this);
		imageloader = ImageLoader.getInstance(this);
		hasSurface = false;
		findViewByIds();
		beepManager = new BeepManager(getApplication());
		beepManager.init();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Message 2 is posted 200 ms later, only on the first focus gain while the blind view is
		// visible. focusHandled stops later focus changes from posting it again.
		if (hasFocus && blindview.getVisibility() == View.VISIBLE && !focusHandled) {
			focusHandled = true;
			messageHandler.sendEmptyMessageDelayed(2, 200);
		}
	}

	private void findViewByIds() {
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText("扫码取票");
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		findViewById(R.id.btn_back).setVisibility(View.GONE);
		blindview = findViewById(R.id.camerablindview);
		blindtopview = (ImageView) findViewById(R.id.camerablindtop);
		blindbottomview = (ImageView) findViewById(R.id.camerablindbottom);
		scanline = (ImageView) findViewById(R.id.scanline);
		viewfinderView.setScanLine(scanline);
		viewfinderView.scalllLayout = (LinearLayout) findViewById(R.id.scalll);
		orderrl = findViewById(R.id.orderrl);
		tipll = findViewById(R.id.tipll);
		successview = findViewById(R.id.successll);
		noOrderview = findViewById(R.id.noorder);
		printingView = findViewById(R.id.printingll);
		movieNameTimeText = (TextView) findViewById(R.id.moviename_time);
		printButton = findViewById(R.id.printtxt);
		failView = findViewById(R.id.failll);
		orderListLayout = (LinearLayout) findViewById(R.id.orderlistll);
		backMainLayout = (LinearLayout) findViewById(R.id.backmain);
		printButton.setOnClickListener(this);
		backMainLayout.setOnClickListener(this);
		cinemaDescText = (TextView) findViewById(R.id.cinemadesc);
		failTipText = (TextView) findViewById(R.id.fail_tip);
		movielist = (LinearLayout) findViewById(R.id.movielist);
		loadingview = findViewById(R.id.loadingmovie);
		gifview = (ImageView) findViewById(R.id.gifview);
		// The gifview background must be an AnimationDrawable or this cast throws. start() is
		// posted so it runs once the view is attached to the window.
		final AnimationDrawable go = (AnimationDrawable) gifview.getBackground();

		gifview.post(new Runnable() {
			@Override
			public void run() {
				go.start();
			}
		});
		SpannableString sp = new SpannableString("如有疑问,请致电 4000-000-000");
		// The link starts at the first '4', which is where the number begins because the prefix
		// contains no '4'. It runs to the end of the text. The three copies of each string must
		// stay identical.
		sp.setSpan(new URLSpan("tel:4000-000-000"), "如有疑问,请致电 4000-000-000".indexOf("4"), "如有疑问,请致电 4000-000-000".length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView callPhone = (TextView) findViewById(R.id.callphone1);
		callPhone.setText(sp);
		callPhone.setMovementMethod(LinkMovementMethod.getInstance());
		callPhone = (TextView) findViewById(R.id.callphone2);
		callPhone.setText(sp);
		callPhone.setMovementMethod(LinkMovementMethod.getInstance());
		sp = new SpannableString("如有疑问,请致电我们的客服电话 : 4000-000-000");
		sp.setSpan(new URLSpan("tel:4000-000-000"), "如有疑问,请致电我们的客服电话 : 4000-000-000".indexOf("4"),
				"如有疑问,请致电我们的客服电话 : 4000-000-000".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		callPhone = (TextView) findViewById(R.id.callphone3);
		callPhone.setText(sp);
		callPhone.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onResume() {
		super.onResume();
		destroyed = false;
		// The camera restarts only while no scan result is pending. Once a result is being
		// handled, coming back to the screen keeps the order or print view. showDialog2 clears the
		// result so the next resume scans again.
		if (!StringUtils.isNotEmpty(scanResultText)) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			// An existing surface will not fire surfaceCreated again, so the camera is opened now.
			// Otherwise the activity registers and waits for the callback.
			if (hasSurface) {
				initCamera(surfaceHolder);
			} else {
				surfaceHolder.addCallback(this);
			}
			viewfinderView.show();
			decodeFormats = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The decode handler is stopped before the driver closes. initCamera builds a new handler
		// on the next open.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
		// The callback is removed only when no surface exists. If one still exists,
		// surfaceDestroyed will clear hasSurface.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		if (beepManager != null) {
			beepManager.realse();
			beepManager = null;
		}
		super.onDestroy();
	}

	private void showCameraError() {
		showDialog2("取消", "确定", getString(R.string.msg_camera_framework_bug), false);
	}

	/**
	 * 初始化camera
	 * 
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// An IOException or RuntimeException while opening the camera shows the same dialog. With
		// rescan false, either button then closes the screen.
		try {
			CameraManager.get().openDriver(surfaceHolder);
			if (handler == null) {
				handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
			}

		} catch (IOException ioe) {
			showCameraError();
		} catch (RuntimeException e) {
			showCameraError();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/** 处理扫码结果 */
	public void onScanResult(Result rawResult, Bitmap barcode) {

		// Clearing this makes a later onResume register for a surface callback instead of opening
		// the camera on the current holder.
		this.hasSurface = false;
		// Without a barcode image there is no beep, but the text result is still handled.
		if (barcode == null) {
			System.out.println("*******没有二维码图片 使用默认的");
			handleDecodeResult(rawResult, null);
		} else {
			beepManager.playBeepSoundAndVibrate(1);
			handleDecodeResult(rawResult, barcode);
		}
	}

	/**
	 * 扫码成功 解析成字符串
	 * 
	 * @param rawResult
	 * @param barcode
	 */
	private void handleDecodeResult(Result rawResult, Bitmap barcode) {

		scanResultText = null;
		viewfinderView.hide();
		scanResultText = rawResult.getText();
		if (null == scanResultText || scanResultText.trim().length() <= 0) {
			showDialog2("取消", "确定", "扫描的二维码无法识别,请确认通过过示例终端扫描", false);
			return;
		}
		// The payload must have exactly three comma-separated fields, read as cinemaId, machineNo,
		// randCode. For example "A,B,C" gives cinemaId A, machineNo B and randCode C. String.split
		// drops trailing empty fields, so "A,B," yields two fields and is rejected.
		String ss[] = scanResultText.split(",");
		if (ss.length != 3) {
			showDialog2("取消", "确定", "扫描的二维码无法识别,请确认通过过示例终端扫描", false);
			return;
		}
		cinemaId = ss[0];
		machineNo = ss[1];
		randCode = ss[2];

		// The argument order must match queryOrders: cinemaId, randCode, machineNo, memberEncode,
		// fields. randCode comes second here even though it is third in the scanned text.
		new OrderListTask().execute(new String[] { cinemaId, randCode, machineNo, (String) CalrevexApp.appSession.get("memberEncode"),
				orderFieldNames });
	}

	@Override
	public void onClick(View v) {
		Intent ii;
		switch (v.getId()) {
		case R.id.leftll:
		case R.id.rightll:
		case R.id.middlell:
			Movie movie = (Movie) v.getTag();
			if (null != movie) {
				ii = new Intent();
				ii.setClass(CaptureActivity.this, MovieDetailActivity.class);
				ii.putExtra("movie", movie);
				startActivity(ii);
			}
			break;
		case R.id.order_item:

			// Each order item's tag is its trade number. Tapping toggles both the selection and
			// the selected and unselected icons.
			String tradeNo = (String) v.getTag();
			if (selectedTradeNos.contains(tradeNo)) {
				selectedTradeNos.remove(tradeNo);
				v.setBackgroundResource(R.drawable.bg_dash_line);
				v.findViewById(R.id.selectimg).setVisibility(View.GONE);
				v.findViewById(R.id.unselectimg).setVisibility(View.VISIBLE);
			} else {
				selectedTradeNos.add(tradeNo);
				v.setBackgroundResource(R.drawable.bkprint_select);
				v.findViewById(R.id.selectimg).setVisibility(View.VISIBLE);
				v.findViewById(R.id.unselectimg).setVisibility(View.GONE);
			}
			break;
		case R.id.printtxt:
			// Printing needs at least one selected order, which printSelectedOrders also depends
			// on.
			if (selectedTradeNos.size() == 0) {
				showToast("请选择要打印的订单");
				break;
			}
			printSelectedOrders();
			break;
		case R.id.backmain:
			backToMainActivity();
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * 显示活动订单
	 */
	private void showOrders() {
		titleText.setText("消费影券");
		selectedTradeNos.clear();
		// orderModels must be non-empty here. The header title uses the first order's cinema name.
		String title = orderModels.get(0).cinemaname + "电影票";
		String now = DateUtil.formatTimestamp(new Date());
		// formatTimestamp's output is split on its space. The date part goes through
		// formatChinaStyle, and the time part follows the weekday.
		String time = DateUtil.formatChinaStyle(now.split(" ")[0]) + " " + "星期" + DateUtil.getCnSimpleWeek(new Date()) + " "
				+ now.split(" ")[1] + "\n" + title;
		movieNameTimeText.setText(time);
		for (int i = 0; i < orderModels.size(); i++) {
			OrderModel order = orderModels.get(i);
			View orderView = inflater.inflate(R.layout.capture_order_item, null);
			//有一个点击的事件
			View orderitem = orderView.findViewById(R.id.order_item);
			TextView moviename = (TextView) orderView.findViewById(R.id.moviename);
			TextView play = (TextView) orderView.findViewById(R.id.play);
			TextView cinema = (TextView) orderView.findViewById(R.id.cinemaname);
			TextView seat = (TextView) orderView.findViewById(R.id.seat);
			TextView other = (TextView) orderView.findViewById(R.id.other);
			TextView goodsname = (TextView) orderView.findViewById(R.id.goodsname);
			TextView quantity = (TextView) orderView.findViewById(R.id.quantity);
			//电影logo
			ImageView movielogo = (ImageView) orderView.findViewById(R.id.movielogo);
			ImageView goodslogoimg = (ImageView) orderView.findViewById(R.id.goodslogo);
			TextView num = (TextView) orderView.findViewById(R.id.num);

			orderitem.setOnClickListener(this);
			orderitem.setTag(order.tradeno);
			if ("ticket".equals(order.ordertype)) {
				goodslogoimg.setVisibility(View.GONE);
				movielogo.setTag(order.movielogo + ImageParamUtils.getCinemaLogoArg());
				imageloader.loadImage(order.movielogo + ImageParamUtils.getCinemaLogoArg(), this, movielogo);
				quantity.setVisibility(View.GONE);
				moviename.setText(order.moviename);
				// qua holds year, month and day parsed from playtime in "yyyy-MM-dd HH:mm:ss"
				// form. The third piece is "dd HH:mm:ss", so substring(0, 2) keeps only the day.
				// Month "07" and day "05" become "7月5日" because Integer.valueOf drops the leading
				// zero. An empty playtime leaves all three at 0.
				int[] qua = new int[3];
				if (StringUtils.isNotEmpty(order.playtime)) {
					String[] ss = order.playtime.split("-");
					qua[0] = Integer.valueOf(ss[0]);
					qua[1] = Integer.valueOf(ss[1]);
					qua[2] = Integer.valueOf(ss[2].substring(0, 2));
				}
				Date playtime = DateUtil.parseDate(order.playtime, "yyyy-MM-dd HH:mm:ss");
				String playstr = qua[1] + "月" + qua[2] + "日 " + DateUtil.getCnWeek(playtime);
				playstr += " " + DateUtil.format(playtime, "HH:mm");
				String playtrim = "场次 : " + playstr;
				play.setText(playtrim);
				cinema.setText("影院 : " + order.cinemaname + order.roomname);
				// Seats come separated by ';' and are shown separated by ','.
				String seatstr = order.seat.replaceAll(";", ",");
				seat.setText("影票 : " + seatstr);
				num.setText(order.quantity + "张联票");
				if (StringUtils.isNotEmpty(order.goodsname)) {
					goodsname.setText("套餐 : " + order.goodsname);
				} else {
					goodsname.setVisibility(View.GONE);
				}
			} else {
				movielogo.setVisibility(View.GONE);
				goodslogoimg.setTag(order.goodslogo + ImageParamUtils.getCinemaLogoArg());
				imageloader.loadImage(order.goodslogo + ImageParamUtils.getCinemaLogoArg(), this, goodslogoimg);
				cinema.setVisibility(View.GONE);
				play.setVisibility(View.GONE);
				seat.setVisibility(View.GONE);
				other.setVisibility(View.GONE);
				num.setVisibility(View.GONE);
				moviename.setText(order.goodsname);
				goodsname.setText("套餐 : " + order.shortname);
				quantity.setText("数量 : " + order.quantity + "份");
			}
			String codeStr = order.passmsg;
			//拼接8位数字码和4位数字码
			order.passmsg = StringUtils.get8bitNumberInString(codeStr) + ";" + extractFourDigitCode(codeStr);
			// A single order is preselected here. After the loop it is printed at once, without
			// showing the list.
			if (orderModels.size() == 1) {
				selectedTradeNos.add(order.tradeno);
				orderitem.setBackgroundResource(R.drawable.bkprint_select);
				orderitem.findViewById(R.id.selectimg).setVisibility(View.VISIBLE);
				orderitem.findViewById(R.id.unselectimg).setVisibility(View.GONE);
			}
			orderListLayout.addView(orderView);
		}

		if (orderModels.size() == 1) {
			orderrl.setVisibility(View.GONE);
			printSelectedOrders();
		} else {
			orderrl.setVisibility(View.VISIBLE);
		}
	}

	//从passcoce中拿出唯一的4位数的密码,有多个时返回空串
	public static String extractFourDigitCode(String text) {
		//按非数字字符分割,取出其中的数字串
		String[] ss = text.split("[\\D]+");
		String code = "";
		for (int i = 0; i < ss.length; i++) {
			if (ss[i].length() == 4) {
				// A second four-digit run makes the code ambiguous, so nothing is returned rather
				// than guessing.
				if (StringUtils.isNotBlank(code)) {
					return "";
				} else {
					code = ss[i];
				}
			}
		}
		return code;
	}

	/**
	 * 显示没有影票的信息
	 */
	private void showNoTicketView() {

		noOrderview.setVisibility(View.VISIBLE);
		titleText.setText("消费影券");
		String title = "";
		if (StringUtils.isNotBlank(cinemaName)) {
			title = cinemaName + "电影票";
		}
		String now = DateUtil.formatTimestamp(new Date());
		String time = DateUtil.formatChinaStyle(now.split(" ")[0]) + " " + "星期" + DateUtil.getCnSimpleWeek(new Date()) + " "
				+ now.split(" ")[1] + "\n" + title;
		cinemaDescText.setText(time);
		// Both "cinema" placeholders take cinemaName. When the order list was empty, cinemaName is
		// "" and both simply vanish.
		String failText = "不好意思,您目前在cinema没有任何可用的票券 ,尝试看看cinema正在热映的电影吧!".replaceAll("cinema", cinemaName);
		failTipText.setText(failText);
		loadingview.post(new Runnable() {

			@Override
			public void run() {
				// getTop() is still 0 before layout, so 500 px is used in its place.
				int top = loadingview.getTop();
				if (top == 0) {
					//布局尚未完成时使用默认值
					top = 500;
				}
				int titleheigth = findViewById(R.id.top).getHeight();
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadingview.getLayoutParams();
				// The loading view fills from its top to the bottom of the screen, minus the
				// status bar and title bar. For example screen 1280, top 500, status 50 and title
				// 90 give 640.
				params.height = Constant.screenHeight - top - Constant.statusHeight - titleheigth;
				params.width = LinearLayout.LayoutParams.FILL_PARENT;
				loadingview.setLayoutParams(params);
				loadingview.setVisibility(View.VISIBLE);
			}
		});
		new MovieListTask().execute(new String[0]);
	}

	/**
	 * 具体的电影列表
	 */
	private void showMovieList(List<Movie> movies) {
		movielist.setVisibility(View.VISIBLE);
		// Movies are shown three per row. Missing cells are set INVISIBLE so each row keeps
		// three-column spacing. For example 7 movies give rows of 3, 3 and 1.
		for (int i = 0; i < movies.size(); i = i + 3) {
			View movieView = inflater.inflate(R.layout.capture_movie_item, null);
			Movie movie = movies.get(i);
			View leftll = movieView.findViewById(R.id.leftll);
			ImageView movielogo1 = (ImageView) movieView.findViewById(R.id.movielogo1);
			TextView moviename1 = (TextView) movieView.findViewById(R.id.moviename1);
			RatingBar sratingbar1 = (RatingBar) movieView.findViewById(R.id.score_ratingbar1);
			ScoreView movieScore1 = (ScoreView) movieView.findViewById(R.id.movieScore1);
			movielogo1.setTag(movie.logo);
			imageloader.loadImage(movie.logo, this, movielogo1);
			moviename1.setText(movie.movieName);
			// generalMark is parsed as a float and halved for the bar, so "8.4" shows 4.2 stars. A
			// non-numeric mark throws NumberFormatException.
			sratingbar1.setRating(Float.parseFloat(movie.generalMark) / 2);
			movieScore1.setSize(14, 10);
			movieScore1.setText(movie.generalMark);
			leftll.setOnClickListener(this);
			leftll.setTag(movie);

			View middlell = movieView.findViewById(R.id.middlell);
			if (i + 1 < movies.size()) {
				Movie middlemovie = movies.get(i + 1);
				ImageView movielogo2 = (ImageView) movieView.findViewById(R.id.movielogo2);
				TextView moviename2 = (TextView) movieView.findViewById(R.id.moviename2);
				RatingBar sratingbar2 = (RatingBar) movieView.findViewById(R.id.score_ratingbar2);
				ScoreView movieScore2 = (ScoreView) movieView.findViewById(R.id.movieScore2);
				movielogo2.setTag(middlemovie.logo);
				imageloader.loadImage(middlemovie.logo, this, movielogo2);
				moviename2.setText(middlemovie.movieName);
				sratingbar2.setRating(Float.parseFloat(middlemovie.generalMark) / 2);
				movieScore2.setText(middlemovie.generalMark);
				movieScore2.setSize(14, 10);
				middlell.setOnClickListener(this);
				middlell.setTag(middlemovie);
			} else {
				middlell.setVisibility(View.INVISIBLE);
			}

			View rightll = movieView.findViewById(R.id.rightll);
			if (i + 2 < movies.size()) {
				Movie middlemovie = movies.get(i + 2);
				ImageView movielogo3 = (ImageView) movieView.findViewById(R.id.movielogo3);
				TextView moviename3 = (TextView) movieView.findViewById(R.id.moviename3);
				RatingBar sratingbar3 = (RatingBar) movieView.findViewById(R.id.score_ratingbar3);
				ScoreView movieScore3 = (ScoreView) movieView.findViewById(R.id.movieScore3);
				movielogo3.setTag(middlemovie.logo);
				imageloader.loadImage(middlemovie.logo, this, movielogo3);
				moviename3.setText(middlemovie.movieName);
				sratingbar3.setRating(Float.parseFloat(middlemovie.generalMark) / 2);
				movieScore3.setText(middlemovie.generalMark);
				movieScore3.setSize(14, 10);

				rightll.setOnClickListener(this);
				rightll.setTag(middlemovie);
			} else {
				rightll.setVisibility(View.INVISIBLE);
			}

			movielist.addView(movieView);
		}
	}

	/**
	 * 释放摄像头等资源并关闭activity
	 */
	private void closeAndFinish() {
		// This repeats onPause's teardown and also releases the beep manager. destroyed is set
		// first so pending print-status callbacks skip view updates. hasSurface is cleared just
		// before, so the surface callback is always removed here.
		destroyed = true;
		this.hasSurface = false;
		viewfinderView.hide();
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		if (beepManager != null) {
			beepManager.realse();
			beepManager = null;
		}
		finish();
	}

	/**
	 * 碰到失败之后,进行的操作提示
	 * 
	 * @param oky
	 * @param cancel
	 * @param msg
	 * @param rescan
	 */
	private void showDialog2(String oky, final String cancel, String msg, final boolean rescan) {
		scanResultText = null;
		// One builder is reused, and its title, message and buttons are overwritten on every call.
		if (builder == null) {
			builder = new AlertDialog.Builder(this);
		}
		if (StringUtils.isEmpty(oky)) {
			oky = "取消";
		}
		if (StringUtils.isEmpty(cancel)) {
			oky = "确定";
		}
		builder.setTitle("提示");
		builder.setMessage(msg);

		builder.setCancelable(false);
		// The negative button always closes the screen. The positive button rescans only when
		// rescan is true and closes the screen otherwise.
		builder.setNegativeButton(oky, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				closeAndFinish();
			}
		});
		builder.setPositiveButton(cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				if (rescan) {
					// onResume is called directly to restart the camera. decode_failed is then
					// sent to the decode handler so scanning resumes.
					onResume();
					Message.obtain(handler, R.id.decode_failed).sendToTarget();
				} else {
					closeAndFinish();
				}
			}
		});
		builder.show();
	}

	/**
	 * This returns 1 when an order feed was parsed, and -2 on an IOException or when no feed was
	 * produced.
	 */
	class OrderListTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return queryOrders((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleOrderResult((Integer) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWatingDialog(getString(R.string.loading));
		}

		protected Integer queryOrders(String... params) {

			Map map = ParamsBuilder.createParams();
			map.put("cinemaid", params[0]);
			map.put("randcode", params[1]);
			map.put("machineno", params[2]);
			map.put("memberEncode", params[3]);
			map.put("fields", params[4]);
			map.put("method", "com.calrevex.mobile.order.qryTicketOrderListByBarcode");
			map = CommHttpClientUtil.ParserParamsAPI2(map);
			String url = "";
			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(url, map, null, new CommHttpClientUtil.OnResponseReceivedListener() {

					@Override
					public void onResponseReceived(InputStream instm, int responseCode) {
						if (instm != null) {
							FeedParser parser = new FeedParser();
							orderListFeed = (OrderListFeed) parser.parse(57, instm);
						}
					}

				}, 1);
			} catch (IOException e) {
				return -2;
			}

			if (orderListFeed == null) {
				return -2;
			}
			return 1;
		}

		protected void handleOrderResult(Integer code) {
			dismissWaitingDialog();
			if (code == 1) {
				// A non-blank code means no order list. "4100" means the kiosk code has expired
				// and offers a rescan. "4200" means there are no tickets, and the error field
				// carries the cinema name. Any other code returns with no further view change.
				if (StringUtils.isNotBlank(orderListFeed.code)) {
					if (orderListFeed.code.equals("4100")) {
						showDialog2("放弃", "再扫一次", "取票机二维码已失效,建议重新扫描", true);
					} else if (orderListFeed.code.equals("4200")) {
						cinemaName = orderListFeed.error;
						showNoTicketView();
					}
					return;
				}
				//成功解析
				viewfinderView.hide();
				OrderListFeed order = (OrderListFeed) orderListFeed;
				// The decode handler is stopped once orders arrive, so no further scans are
				// delivered.
				if (handler != null) {
					handler.quitSynchronously();
					handler = null;
				}
				if (null != order) {
					orderModels = order.orderList;
					if (orderModels == null || orderModels.size() == 0) {
						cinemaName = "";
						showNoTicketView();
					} else {
						showOrders();
					}
				}
			} else if (code == -2) {
				//网络异常
				showDialog2("确定", "再扫一次", "您当前网络环境不好,建议返回手动取票", true);
			}
		}
	}

	//打印方法
	private void printSelectedOrders() {
		// This builds "T1,T2" from ["T1","T2"]; the substring strips the trailing comma. The
		// selection must not be empty, or substring(0, -1) throws. Both callers add or check at
		// least one trade number first. checkPrintStatus reuses the tradeNos field.
		tradeNos = "";
		for (String t : selectedTradeNos) {
			tradeNos += t + ",";
		}
		tradeNos = tradeNos.substring(0, tradeNos.length() - 1);
		CollectRequest.printOrders(new FeedCallbacks.Listener() {

			@Override
			public void toast(String msg) {
				showToast(msg);
				tipll.setVisibility(View.GONE);
				orderrl.setVisibility(View.VISIBLE);
			}

			@Override
			public void preLoad() {
				showWatingDialog("正在请求...");
			}

			@Override
			public void onPostCommon() {
				dismissWaitingDialog();
			}

			@Override
			public void onLoad(Feed feed) {
				// On a successful print request, the printing view is shown, the start time is
				// recorded and status polling begins.
				orderrl.setVisibility(View.GONE);
				tipll.setVisibility(View.VISIBLE);
				getPrintingView(CaptureActivity.this).setVisibility(View.VISIBLE);
				printStartTime = System.currentTimeMillis();
				runPrintStatusCheck(CaptureActivity.this);
			}

			@Override
			public void error() {
				showToast("您当前网络环境不好!");
				tipll.setVisibility(View.GONE);
				orderrl.setVisibility(View.VISIBLE);
			}
		}, cinemaId, randCode, machineNo, (String) CalrevexApp.appSession.get("memberEncode"), tradeNos);

	}

	/**
	 * 检查订单的打印状态
	 */
	private void checkPrintStatus() {
		CollectRequest.queryPrintStatus(new FeedCallbacks.Listener() {

			@Override
			public void preLoad() {

			}

			@Override
			public void onPostCommon() {

			}

			@Override
			public void onLoad(Feed feed) {
				StatisticFeed result = (StatisticFeed) feed;
				// Only a statistic result of "1" counts as printed. Any other result, and the
				// toast and error callbacks, post message 1 to messageHandler after one second
				// instead of showing a failure.
				if (result != null && result.getStatistic() != null && "1".equals(result.getStatistic().result)) {
					// 打印成功
					if (!isDestroyed(CaptureActivity.this)) {
						orderrl.setVisibility(View.GONE);
						getPrintingView(CaptureActivity.this).setVisibility(View.GONE);
						getSuccessView(CaptureActivity.this).setVisibility(View.VISIBLE);
						getBackMainLayout(CaptureActivity.this).setVisibility(View.VISIBLE);
					}
				} else {
					messageHandler.sendEmptyMessageDelayed(1, 1000);
				}
			}

			@Override
			public void toast(String msg) {
				messageHandler.sendEmptyMessageDelayed(1, 1000);
			}

			@Override
			public void error() {
				messageHandler.sendEmptyMessageDelayed(1, 1000);
			}
		}, (String) CalrevexApp.appSession.get("memberEncode"), tradeNos);
	}

	/**
	 * These static accessors let outside code reach private fields and the status check through an
	 * activity reference.
	 */
	public static void runPrintStatusCheck(CaptureActivity activity) {
		activity.checkPrintStatus();
	}

	public static long getPrintStartTime(CaptureActivity activity) {
		return activity.printStartTime;
	}

	public static boolean isDestroyed(CaptureActivity activity) {
		return activity.destroyed;
	}

	public static List getSelectedTradeNos(CaptureActivity activity) {
		return activity.selectedTradeNos;
	}

	public static View getFailView(CaptureActivity activity) {
		return activity.failView;
	}

	public static LinearLayout getBackMainLayout(CaptureActivity activity) {
		return activity.backMainLayout;
	}

	public static View getPrintingView(CaptureActivity activity) {
		return activity.printingView;
	}

	public static View getSuccessView(CaptureActivity activity) {
		return activity.successview;
	}

	public static View getBlindView(CaptureActivity activity) {
		return activity.blindview;
	}

	public static ImageView getBlindTopView(CaptureActivity activity) {
		return activity.blindtopview;
	}

	public static ImageView getBlindBottomView(CaptureActivity activity) {
		return activity.blindbottomview;
	}

	/**
	 * 查询到一橱窗影片
	 */

	class MovieListTask extends MyAsyncTask<String, Void, Integer> {

		private MovieFeed	movieFeed;

		protected Integer loadMovies(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "YOUR_APP_KEY");
			String encrytorstr2 = StringUtils.md5("YOUR_APP_SECRET");
			map.put("encryptCode", encrytorstr2);
			map.put("cinemaid", cinemaId);
			map.put("from", "0");
			map.put("fields", "logo,moviename,generalmark,length,movieid,director,actors");
			map.put("method", "com.calrevex.mobile.movie.getMovieByCinemaid");
			map.put("version", "1.0");
			map.put("appVersion", (String) getAppSession().get("version"));
			String url = ApiUrls.API_URL;
			map = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(map);
			try {
				CommHttpClientUtil.getInstance().makeHTTPRequest(url, map, null, new CommHttpClientUtil.OnResponseReceivedListener() {

					@Override
					public void onResponseReceived(InputStream instm, int responseCode) {
						if (instm != null) {
							FeedParser parser = new FeedParser();
							movieFeed = (MovieFeed) parser.parse(17, instm);
						}
					}
				}, 1);

				// A missing feed is turned into an IOException, so both failure paths return -2.
				if (movieFeed == null) {
					throw new IOException();
				}

			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		@Override
		protected Integer doInBackground(String... arg) {
			return loadMovies(arg);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			loadingview.setVisibility(View.GONE);
			// The list is shown only for result 1, no error text and a non-empty list. Otherwise
			// only the loading view is hidden.
			if (result != -2 && result == 1 && !StringUtils.isNotBlank(movieFeed.error) && movieFeed.getMovieList() != null
					&& movieFeed.getMovieList().size() != 0) {
				showMovieList(movieFeed.getMovieList());
			}
		}
	}

}
