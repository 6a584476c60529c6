package com.calrevex.activity.wala;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.calrevex.R;
import com.calrevex.base.ShareBaseActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.CommendAct;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.util.BitmapUtils;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.views.ExpressionView;
import com.calrevex.views.ScoreView;

import java.io.File;
import java.util.HashMap;

import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import unnamed.LoginHelper;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;
import unnamed.ShareActionListener;
import unnamed.ShareModule;
import unnamed.ShareTaskInfo;
import unnamed.ShareTaskListener;
import com.calrevex.net.ShareUrls;
import unnamed.ThirdPartyPlatform;
import unnamed.WalaSendHandler;

@SuppressWarnings("deprecation")
public class WalaSendActivity extends ShareBaseActivity implements View.OnClickListener {
	private ImageView cameraButton;

	private EditText contentEdit;

	private ScoreView scoreView;

	private RatingBar ratingBar;

	private ImageView avatarView;

	private TextView scoreHitView;

	private ImageView sinaStateView;

	private ImageView qzoneStateView;
	private View sinaShareItem;
	private View qzoneShareItem;

	private View shareLayout;

	private TextView contentCountView;

	private String relatedId;
	private String relatedTag;
	private String relatedName;
	private String posterHexData;
	private final int requestCode = 19;
	private RelativeLayout expressionLayout = null;
	private ImageView faceOrKeyView = null;
	private ExpressionView expressionView = null;
	private Movie movie;
	private Cinema cinema;
	private CommendAct activityModel;

	private Bitmap avatarBitmap;
	private Bitmap posterBitmap;

	public WalaSendActivity() {
		super();
	}

	/**
	 * These static accessors let helper classes built with this activity reach its private views
	 * and state.
	 */
	public static ExpressionView getExpressionView(
			WalaSendActivity walaSendActivity) {
		return walaSendActivity.expressionView;
	}

	public static ExpressionView setExpressionView(
			WalaSendActivity walaSendActivity, ExpressionView expressionView) {
		walaSendActivity.expressionView = expressionView;
		return expressionView;
	}

	public static EditText getContentEdit(WalaSendActivity walaSendActivity) {
		return walaSendActivity.contentEdit;
	}

	public static View getShareLayout(WalaSendActivity walaSendActivity) {
		return walaSendActivity.shareLayout;
	}

	public static RelativeLayout getExpressionLayout(
			WalaSendActivity walaSendActivity) {
		return walaSendActivity.expressionLayout;
	}

	public static ImageView getFaceOrKeyView(WalaSendActivity walaSendActivity) {
		return walaSendActivity.faceOrKeyView;
	}

	public static ImageView getSinaStateView(WalaSendActivity walaSendActivity) {
		return walaSendActivity.sinaStateView;
	}

	public static ImageView getQzoneStateView(WalaSendActivity walaSendActivity) {
		return walaSendActivity.qzoneStateView;
	}

	public static RatingBar getRatingBar(WalaSendActivity walaSendActivity) {
		return walaSendActivity.ratingBar;
	}

	public static Movie getMovie(WalaSendActivity walaSendActivity) {
		return walaSendActivity.movie;
	}

	public static Bitmap getPosterBitmap(WalaSendActivity walaSendActivity) {
		return walaSendActivity.posterBitmap;
	}

	public static Bitmap getAvatarBitmap(WalaSendActivity walaSendActivity) {
		return walaSendActivity.avatarBitmap;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCustomTitle("写哇啦");

		relatedName = getIntent().getStringExtra("related_name");
		relatedId = getIntent().getStringExtra("related_id");
		relatedTag = getIntent().getStringExtra("related_tag");

		movie = (Movie) getIntent().getSerializableExtra("MOVIE_MODEL");
		cinema = (Cinema) getIntent().getSerializableExtra("CINEMA_MODEL");
		activityModel = (CommendAct) getIntent().getSerializableExtra("ACT_MODEL");

		// Without a related id nothing can be posted, so the screen closes before any view is set
		// up.
		if (StringUtils.isBlank(relatedId)) {
			super.finish();
		} else {
			initViews();
			bindListeners();

			// The avatar loads only for a logged-in user. A failed or cancelled login closes the
			// screen.
			if (LoginHelper.isLoggedIn(getApplicationContext())) {
				loadAvatar();
			} else {
				LoginHelper.requireLogin(this, new LoginHelper.LoginCallback2() {
					@Override
					public void userLogin() {
						loadAvatar();
					}

					@Override
					public void fail() {
						finish();
					}
				});
			}

			updateShareSwitches();
			loadMemberRating();
		}

	}

	public void initViews() {
		cameraButton = (ImageView) findViewById(R.id.send_wala_camera);
		contentEdit = (EditText) findViewById(R.id.send_wala_content);
		scoreView = (ScoreView) findViewById(R.id.send_wala_grade);
		ratingBar = (RatingBar) findViewById(R.id.send_wala_pointbar);
		avatarView = (ImageView) findViewById(R.id.send_wala_avatar);

		expressionLayout = (RelativeLayout) findViewById(R.id.expression_layout);
		faceOrKeyView = (ImageView) findViewById(R.id.send_wala_face_or_key);
		scoreHitView = (TextView) findViewById(R.id.send_wala_score_hit);
		shareLayout = findViewById(R.id.send_wala_share_layout);

		sinaShareItem = findViewById(R.id.share_sina_item);
		qzoneShareItem = findViewById(R.id.share_qzone_item);

		sinaStateView = (ImageView) findViewById(R.id.item_sina_state);
		qzoneStateView = (ImageView) findViewById(R.id.item_qzone_state);

		contentCountView = (TextView) findViewById(R.id.send_wala_content_count);
	}

	private void loadAvatar() {
		String userId = LoginHelper.getUserId(getApplicationContext());
		loadImage(userId, true);

		if (movie != null) {
			// Prefers the movie's hLogo and falls back to logo when hLogo is blank.
			loadImage(StringUtils.isNotBlank(movie.hLogo) ? movie.hLogo : movie.logo, false);
		}
	}

	/**
	 * Each switch icon reflects whether that platform is currently authorized.
	 */
	private void updateShareSwitches() {

		Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		if (sina.isValid()) {
			sinaStateView.setImageResource(R.drawable.switch_on);
		} else {
			sinaStateView.setImageResource(R.drawable.switch_off);
		}

		Platform qZone = ShareSDK.getPlatform(this, TencentWeibo.NAME);
		if (qZone.isValid()) {
			qzoneStateView.setImageResource(R.drawable.switch_on);
		} else {
			qzoneStateView.setImageResource(R.drawable.switch_off);
		}

	}

	public void bindListeners() {
		contentEdit.setOnClickListener(this);

		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter is hidden when the text is empty and otherwise shows the untrimmed
				// length.
				if (s.length() == 0) {
					contentCountView.setVisibility(View.INVISIBLE);
				} else {
					contentCountView.setVisibility(View.VISIBLE);
				}

				contentCountView.setText(String.valueOf(s.length()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Seeds the score text so it reads 0.0 before any rating change reaches the listener
		// below.
		scoreView.setText("0.0");
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The bar's star value is doubled onto a 0 to 10 scale before banding. For
				// example, 3.5 stars gives 7.0, which falls in the 6 to 8 band. Each band includes
				// its lower bound and excludes its upper one, so any score of 9.0 or more (4.5
				// stars and up) gets the last text.
				float score = 2f * rating;

				String hit = "";
				float MINSCORE = 0f;
				float MEDIANSCORE_4 = 4f;
				float MEDIANSCORE_6 = 6f;
				float MEDIANSCORE_8 = 8f;
				float MAXSCORE = 9f;
				if (MINSCORE <= score && score < MEDIANSCORE_4) {
					hit = "很差，不推荐";
				} else if (MEDIANSCORE_4 <= score && score < MEDIANSCORE_6) {
					hit = "凑合，可以考虑";
				} else if (MEDIANSCORE_6 <= score && score < MEDIANSCORE_8) {
					hit = "一般，值得考虑";
				} else if (MEDIANSCORE_8 <= score && score < MAXSCORE) {
					hit = "不错，强烈推荐";
				} else {
					hit = "完美，绝对不容错过";
				}

				scoreHitView.setText(hit);
				scoreView.setText(String.valueOf(score));
			}
		});
		// The listener is attached first, so later rating changes update the score and hint texts.
		// This includes the value loaded in loadMemberRating.
		ratingBar.setRating(0f);
		
		// The rating controls are hidden for activity posts. loadMemberRating skips activities for
		// the same reason.
		if("activity".equals(relatedTag)) {
			scoreView.setVisibility(View.GONE);
			scoreHitView.setVisibility(View.GONE);
			ratingBar.setVisibility(View.GONE);
		} else {
			scoreView.setVisibility(View.VISIBLE);
			scoreHitView.setVisibility(View.VISIBLE);
			ratingBar.setVisibility(View.VISIBLE);
		}

		faceOrKeyView.setOnClickListener(this);
		cameraButton.setOnClickListener(this);

		sinaShareItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform sina = ShareSDK.getPlatform(WalaSendActivity.this, SinaWeibo.NAME);
				if (sina.isValid()) {
					ShareTaskInfo.cancelAuthorize(WalaSendActivity.this, new ThirdPartyPlatform(
							ThirdPartyPlatform.SINA, null), platformListener);
					getSinaStateView(WalaSendActivity.this).setImageResource(R.drawable.switch_off);
				} else {
					ShareTaskInfo.authorize(WalaSendActivity.this, new ThirdPartyPlatform(ThirdPartyPlatform.SINA, null),
							platformListener);
				}
			}
		});

		qzoneShareItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform tencentWeibo = ShareSDK.getPlatform(WalaSendActivity.this, TencentWeibo.NAME);
				if (tencentWeibo.isValid()) {
					ShareTaskInfo.cancelAuthorize(WalaSendActivity.this, new ThirdPartyPlatform(
							ThirdPartyPlatform.TENCENT, null), platformListener);
					getQzoneStateView(WalaSendActivity.this).setImageResource(R.drawable.switch_off);
				} else {
					ShareTaskInfo.authorize(WalaSendActivity.this, new ThirdPartyPlatform(ThirdPartyPlatform.TENCENT,
							null), platformListener);
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_wala_send, menu);
		return true;
	}

	private void submitWala() {
		String content = contentEdit.getText().toString().trim();

		// The 140-character limit applies to the trimmed text. The counter shown while typing
		// counts the raw text, spaces included.
		if (content.length() > 140) {
			showToast(R.string.check_content_too_long);
		} else {
			// The cast truncates. 3.5 stars becomes 7, and 0 stars becomes 0, which the check
			// below rejects for non-activity tags.
			int score = (int) (2 * ratingBar.getRating());
			
			// Activity posts carry no rating, so they need text instead. Every other tag needs a
			// positive score and may be sent with empty text.
			if("activity".equals(relatedTag)) {
				if (StringUtils.isBlank(content)) {
					showToast(R.string.check_null_content);
					return;
				}
			} else {
				if (score <= 0) {
					showToast("请先评分");
					return;
				}
			}

			if(movie != null) {
				uploadGAEvent("DETAIL", "WALA", "WalaMovie", Long.valueOf(24));
			} else if (cinema != null) {
				uploadGAEvent("DETAIL", "WALA", "WalaCinema", Long.valueOf(25));
			} else if (activityModel != null) {
				uploadGAEvent("DETAIL", "WALA", "WalaAct", Long.valueOf(26));
			}
			
			// The post is sent and the shares start at once, without waiting for the server's
			// answer. The shares read the edit text and rating as they are at this moment.
			sendComment(relatedId, relatedTag, content, score);

			Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			// Posts to a platform only if it is already authorized. This never prompts for login
			// here.
			if (sina.isValid()) {
				ThirdPartyPlatform platform = new ThirdPartyPlatform(ThirdPartyPlatform.SINA, getResources().getString(
						R.string.share_weibo));
				ShareTaskInfo.shareWithTask(this, this.getShareWEIBOModule(), platform, getShareTask());
				uploadGAEvent("DETAIL", "SHARE", appendLabel("ShareSina", "@SENDWALA"), Long.parseLong(appendValue(2300L, 5L)));
				
			}

			Platform tencentWeibo = ShareSDK.getPlatform(this, TencentWeibo.NAME);
			if (tencentWeibo.isValid()) {
				ThirdPartyPlatform platform = new ThirdPartyPlatform(ThirdPartyPlatform.TENCENT, getResources()
						.getString(R.string.share_tencent));
				ShareTaskInfo.shareWithTask(this, this.getShareTENCENTModule(), platform, getShareTask());
				uploadGAEvent("DETAIL", "SHARE", appendLabel("ShareTencent", "@SENDWALA" ), Long.parseLong(appendValue(2400L, 5L)));
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_bar_sendwala_item:
			submitWala();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPull2RefreshStarted(View view) {

	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return false;
	}

	@Override
	public int getContentView() {
		return R.layout.wala_send_layout;
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return null;
	}

	private void openCamera() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// This output path must stay identical to the one read back for request code 1 in
			// onActivityResult.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString()
					+ "/calrevex/images/camera_temp.jpg")));
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, 2);
	}

	private void showImageSourceDialog() {
        ContextThemeWrapper cw = new ContextThemeWrapper(this, android.R.style.Theme_Light);
        String[] menu = new String[] { getString(R.string.img_from_camera), getString(R.string.img_from_photos) };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(cw, android.R.layout.simple_list_item_1, menu);
        AlertDialog.Builder builder = new AlertDialog.Builder(cw);

        builder.setTitle(getString(R.string.img_from_title));
        builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                case 0:
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        openCamera();
                    } else {
                        Toast.makeText(WalaSendActivity.this, "手机没有SD卡", Toast.LENGTH_LONG).show();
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

        AlertDialog aDialog = builder.create();
        aDialog.show();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String picPath = null;
			// Request code 1 is the camera capture and request code 2 is the gallery pick,
			// matching the codes passed to startActivityForResult.
			switch (requestCode) {
			case 1:
				picPath = Environment.getExternalStorageDirectory().toString()
				+ "/calrevex/images/camera_temp.jpg";
				setPhotoFromPath(picPath);
				break;
			case 2:
				picPath = null;
				Uri originalUri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// The picked content URI is resolved to a file path through the DATA column. A
				// null path is reported as an invalid image.
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column_index >= 0 && cursor.moveToFirst()) {
					picPath = cursor.getString(column_index);
				}
				if(picPath != null){
					setPhotoFromPath(picPath);
				}else{
					showToast("选择的图片无效");
				}
				break;
			case 16:
				if (resultCode == Activity.RESULT_OK) {
					SharedPreferences phoneSettings = getSharedPreferences("Calrevex", Activity.MODE_PRIVATE);
					boolean sina = phoneSettings.getBoolean("sync_sina", false);
					if (sina) {
						sinaShareItem.setSelected(true);
					}
				}
				break;
			case 19:
				if(resultCode != 10)
					finish();
				break;
			}
		}
	}
	
	public void setPhotoFromPath(String picPath){
		// A null bitmap means the file could not be decoded. The image state is then left
		// unchanged.
		Bitmap srcBitmap = BitmapUtils.scaleFile(picPath, 800, 600);
		if(srcBitmap == null){
			showToast("内部错误");
			return;
		}
		cameraButton.setSelected(true);
		
		byte[] byteData = BitmapUtils.Bitmap2Bytes(srcBitmap);
		// The hex string is what sendComment uploads. The file written below is a separate copy on
		// external storage.
		posterHexData = BitmapUtils.byte2hex(byteData);
		
		BitmapUtils.bitmapToFile(srcBitmap, "/sdcard/calrevex/images/temp.jpg");
	}   

	@Override
	public void finish() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		super.finish();
	}

	private void confirmClearImage() {
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
		normalDialog.setTitle("提示");
		normalDialog.setMessage("是否清除图片?");
		normalDialog.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cameraButton.setSelected(false);
				posterHexData = null;

				dialog.dismiss();
			}
		});

		normalDialog.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		normalDialog.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_wala_content:
			expressionLayout.setVisibility(View.GONE);
			faceOrKeyView.setImageResource(R.drawable.icon_expression_xml);
			faceOrKeyView.setTag("face");
			break;
		case R.id.send_wala_camera:
			if (cameraButton.isSelected()) {
				confirmClearImage();
			} else {
				showImageSourceDialog();
			}
			break;
		case R.id.send_wala_face_or_key:
			String tag = (String) v.getTag();
			if ("face".equals(tag)) {
				InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm1.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// SHOW_EXPRESSION is posted 100 ms later, so the handler runs after the keyboard hide
				// request has been made.
				handler.sendEmptyMessageDelayed(WalaSendHandler.SHOW_EXPRESSION, 100);

			} else if ("key".equals(tag)) {
				expressionLayout.setVisibility(View.GONE);
				faceOrKeyView.setImageResource(R.drawable.icon_expression_xml);
				faceOrKeyView.setTag("face");
				shareLayout.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open expression panel and consumes the key. Only a second press
		// reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && expressionLayout.getVisibility() == View.VISIBLE) {
			expressionLayout.setVisibility(View.GONE);
			faceOrKeyView.setImageResource(R.drawable.icon_expression_xml);
			faceOrKeyView.setTag("face");
			shareLayout.setVisibility(View.VISIBLE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void sendComment(String relatedId, String targetTag, String content, int score) {
		if (StringUtils.isBlank(relatedId)) {
			Utils.showToast(this, "哇啦发送失败");
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("relatedid", relatedId);
		params.put("tag", targetTag);
		params.put("body", content);

		params.put("apptype", "cinema");
		// A picture is attached only after setPhotoFromPath has stored its hex-encoded JPEG bytes.
		if (StringUtils.isNotBlank(posterHexData)) {
			params.put("pic", posterHexData);
			params.put("filetype", "jpg");
		}

		// Only movie and cinema tags send a mark. Other non-activity tags still need a positive
		// score to pass the check in submitWala, but the score is not sent.
		if ("movie".equals(targetTag) || "cinema".equals(targetTag)) {
			params.put("markvalue", String.valueOf(score));
		}

		params.put("method", "com.calrevex.mobile.comment.commentAdd");

		ApiRequest request = new ApiRequest(4, params, new ResponseHelper.ResponseListener() {

			@Override
			public void onErrorResponse(ApiError error) {
				showToast(error.getMessage());

				dismissloading();
			}

			@Override
			public void onStart() {
				showLoading("发送中...");
			}

			@Override
			public void onResponse(Object response) {
					handleFeed((Feed) response);
			}

			public void handleFeed(Feed feed) {
				dismissloading();
				CommonResult result = (CommonResult) feed;

				// A blank result code counts as success. Anything else, including a null result,
				// goes to the else branch.
				if (result != null && StringUtils.isBlank(result.code)) {
					Utils.showToast(WalaSendActivity.this, "哇啦发送成功");
					getExpressionLayout(WalaSendActivity.this).setVisibility(View.GONE);
					getFaceOrKeyView(WalaSendActivity.this).setImageResource(R.drawable.icon_expression_xml);
					// The icon tag is set before finishing, so the helper classes read a
					// consistent state if they run after this point.
					getFaceOrKeyView(WalaSendActivity.this).setTag("key");
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					setResult(Activity.RESULT_OK);
					finish();
				} else {
					showToast(result);
				}
			}
		});

		RequestManager.getInstance(getApplicationContext()).add("", request, true);
	}

	private void loadMemberRating() {
		if (StringUtils.isBlank(relatedId) || StringUtils.isBlank(relatedTag)) {
			return;
		}
		
		// Activities carry no member mark, so no request is made.
		if("activity".equals(relatedTag)) {
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("relatedid", relatedId);
		params.put("tag", relatedTag);
		params.put("method", "com.calrevex.mobile.comment.memberMark");

		ApiRequest request = new ApiRequest(4, params, new ResponseHelper.ResponseListener() {

			@Override
			public void onResponse(Object response) {
				handleFeed((Feed) response);
			}

			public void handleFeed(Feed feed) {
				dismissloading();

				CommonResult result = (CommonResult) feed;

				if (result != null && StringUtils.isBlank(result.code)) {
					try {
						// The server sends the member's mark on the same 0 to 10 scale, so it is
						// halved back to stars. For example, "8" becomes 4 stars. Setting the
						// rating fires the change listener, which refreshes the score texts.
						Float rating = Float.valueOf(result.result);
						getRatingBar(WalaSendActivity.this).setRating(rating / 2);
					} catch (Exception e) {
						getRatingBar(WalaSendActivity.this).setRating(0.0f);
					}
				} else {
					getRatingBar(WalaSendActivity.this).setRating(0.0f);
				}
			}

			@Override
			public void onErrorResponse(ApiError error) {

			}

			@Override
			public void onStart() {
			}

		});

		RequestManager.getInstance(getApplicationContext()).add("", request, true);
	}

	private Handler handler = new WalaSendHandler(this);

	@Override
	public ShareModule getShareQQModule() {
		return null;
	}

	@Override
	public ShareModule getShareQZONEModule() {
		ShareModule shareModule = new ShareModule();
		int score = (int) (2 * ratingBar.getRating());
		String content = contentEdit.getText().toString().trim();

		shareModule.content = content;

		if (movie != null) {
			// Only the movie text includes the score. Cinema and activity texts carry the content,
			// name and address or title.
			shareModule.shareText = "☑ 我给#" + movie.movieName + "#打" + score + "分 ✌ " + content + " @示例应用";
			shareModule.imageUrl = movie.logo;
			shareModule.url = ShareUrls.movieUrl(movie.movieid);
		} else if (cinema != null) {
			shareModule.shareText = "☃ " + content + " #" + cinema.cinemaName + "# " + cinema.address + " @示例应用";
			shareModule.imageUrl = cinema.logo;
			shareModule.url = ShareUrls.cinemaUrl(cinema.cinemaId);
		} else if (activityModel != null) {
			shareModule.shareText = "☃ " + content + " #" + activityModel.title + "# @示例应用";
			shareModule.imageUrl = activityModel.logo;
			shareModule.url = ShareUrls.activityUrl(activityModel.activityid);
		}

		return shareModule;
	}

	@Override
	public ShareModule getShareWEIBOModule() {
		ShareModule shareModule = new ShareModule();
		int score = (int) (2 * ratingBar.getRating());
		String content = contentEdit.getText().toString().trim();

		if (movie != null) {
			// Unlike the QZone module, the link is appended into the text itself, because no
			// separate url or image is set here.
			shareModule.shareText = "☑ 我给#" + movie.movieName + "#打" + score + "分 ✌ " + content + " @示例应用 "
					+ ShareUrls.movieUrl(movie.movieid);
		} else if (cinema != null) {
			shareModule.shareText = "☃ " + content + " #" + cinema.cinemaName + "# " + cinema.address + " @示例应用 "
					+ "详情：" + ShareUrls.cinemaUrl(cinema.cinemaId);
		} else if (activityModel != null) {
			shareModule.shareText = "☃ " + content + " #" + activityModel.title + "# @示例应用 "
					+ "详情：" + ShareUrls.activityUrl(activityModel.activityid);
		}

		return shareModule;
	}

	@Override
	public ShareModule getShareTENCENTModule() {
		ShareModule shareModule = new ShareModule();
		int score = (int) (2 * ratingBar.getRating());
		String content = contentEdit.getText().toString().trim();

		if (movie != null) {
			shareModule.shareText = "☑ 我给#" + movie.movieName + "#打" + score + "分 ✌ " + content + " @示例应用 "
					+ ShareUrls.movieUrl(movie.movieid);
		} else if (cinema != null) {
			shareModule.shareText = "☃ " + content + " #" + cinema.cinemaName + "# " + cinema.address + " @示例应用 "
					+ "详情：" + ShareUrls.cinemaUrl(cinema.cinemaId);
		} else if (activityModel != null) {
			shareModule.shareText = "☃ " + content + " #" + activityModel.title + "# @示例应用 "
					+ "详情：" + ShareUrls.activityUrl(activityModel.activityid);
		}

		return shareModule;
	}

	@Override
	public ShareModule getShareSMSModule() {
		return null;
	}

	@Override
	public ShareModule getShareWXModule() {
		return null;
	}

	@Override
	public ShareModule getShareFRIENDSModule() {
		return null;
	}

	@Override
	public ShareTaskInfo.ShareTaskCallback getShareTask() {
		// A share task callback is supplied only for movie posts. Cinema and activity shares run
		// without one.
		return movie != null ? this.shareTaskListener : null;
	}

	private PlatformActionListener platformListener = new ShareActionListener(this);

	private ShareTaskInfo.ShareTaskCallback shareTaskListener = new ShareTaskListener(this);
	
	/**
	 * Blank urls are skipped. The small flag picks both the url size and which bitmap field
	 * receives the result.
	 */
	private void loadImage(final String imageUrl, final boolean small){
		if(StringUtils.isBlank(imageUrl)){
			return;
		}
		
		final String url = small ? ImageParamUtils.appendMovieGridSmall(imageUrl) : ImageParamUtils.appendHeaderLogoBig(imageUrl);
		RequestManager.getInstance(getApplicationContext()).loadBitmap(url, new ResponseHelper.ResponseListener() {

			@Override
			public void onErrorResponse(ApiError error) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onResponse(Object response) {
				Bitmap bitmap = (Bitmap) response;

				if (bitmap != null) {
					if (small) {
						// Only the avatar is displayed. The poster bitmap is just kept for callers
						// of getPosterBitmap.
						avatarBitmap = bitmap;
						avatarView.setImageBitmap(getAvatarBitmap(WalaSendActivity.this));
					} else {
						posterBitmap = bitmap;
					}
				}
			}

		});
	}
}
