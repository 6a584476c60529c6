package com.calrevex.activity.usercenter;

import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.chatlib.utils.SmileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChatAdapter;
import unnamed.LoginInteractor;
import unnamed.UiUtil;
import unnamed.UiUtil.LogLevel;

public class ServiceOnlineActivity extends BaseActivity implements View.OnClickListener, EMEventListener{
	private PowerManager.WakeLock mWakeLock;
	private ListView mListView;
	private View mMoreBtn;
	private EditText mSendText;
	private ClipboardManager mClipboard;
	private ChatAdapter mAdapter;
	private EMConversation conversation;
	private ViewGroup mFaceLayout;
	private static final String TAG = "ServiceOnlineActivity";
	private static final int IMAGE_FROM_CAMERA = 1;
	private static final int IMAGE_FROM_PHOTOS = 2;
	private View mSendBtn;

	private final int pagesize = 20;
	private final String mToUserName = "gewaraservice";
	private List<String> reslist;
	private View mFaceBtn;
	private File cameraFile;

	private boolean mIsLogined;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_online_service;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		UiUtil.log(LogLevel.ERROR, TAG, "onCreate");
		super.onCreate(savedInstanceState);
		// cameraFile is the only link between the camera launch and onActivityResult. It is
		// restored here so a photo taken after the activity was recreated can still be found.
		if(savedInstanceState != null){
			//恢复拍照路径
			String saved_path = savedInstanceState.getString("image_saved_path");
			if(saved_path != null){
				cameraFile = new File(saved_path);
			}
		}
		setCustomTitle(getString(R.string.service_online_title));
		initView();
		
		// Chat setup waits for a successful login, so conversation and mAdapter stay null until
		// then. The setup runs inside runOnUiThread so views are touched only on the UI thread.
		new LoginInteractor(this) {
			@Override
			protected void onLoginSuccess(String usrename, String mToken) {
				super.onLoginSuccess(usrename, mToken);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mIsLogined = true;
						setupView();
						if(mAdapter != null){
							mAdapter.refreshMessages();
						}
					}
				});

			}
		}.doInteractor();
	}
	
	@Override
	protected boolean enableActionBarOverlay() {
		return true;
	}
	
	@Override
	public void setTranslucentStatus(boolean on) {
	}
	
	@Override
    public void finish() {
    	hideKeyboard();
        super.finish();
    }

	public void editClick(View view) {
		// Tapping the input scrolls to the newest message and closes the face panel.
		if (mListView.getCount() > 0) {
			mListView.setSelection(mListView.getCount() - 1);
		}
		if (isMoreVisibility()) {
			hiddenMoreLayout();
		}
	}
	
    @Override
	protected void onSaveInstanceState(Bundle outState) {
    	if(cameraFile != null)
        outState.putString("image_saved_path", cameraFile.getAbsolutePath());
		super.onSaveInstanceState(outState);
	}

	private void setupView() {
		mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
	    // Created on each login success. onPause releases it only if it is held.
	    mWakeLock = ((PowerManager)getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
	    hideKeyboard();

	    //设置对应会话的会话id
	    conversation = EMChatManager.getInstance().getConversation(mToUserName);
	    conversation.markAllMessagesAsRead();
        // 获取此会话的所有消息
        List<EMMessage> list = conversation.getAllMessages();
        int msgCount = list != null ? list.size() : 0;
        // Loads older history only when memory holds fewer messages than the stored total and
        // fewer than one page. For example, with 3 in memory and 50 stored, up to 20 more are
        // loaded before the first message's id. With nothing in memory, msgId stays null.
        if(msgCount < conversation.getAllMsgCount() && msgCount < pagesize){
        	String msgId = null;
        	if(list != null && list.size() >0){
		      msgId = list.get(0).getMsgId();
        	}
	      conversation.loadMoreMsgFromDB(msgId, pagesize);
        }
        
        mAdapter = new ChatAdapter(this, mToUserName);

        mListView.setAdapter(mAdapter);
	    mAdapter.refresh();
	    // Touching the list closes the keyboard and the face panel. Returning false lets the list
	    // still scroll.
	    mListView.setOnTouchListener(new View.OnTouchListener() {
		      @Override
		      public boolean onTouch(View v, MotionEvent event) {
		        hideKeyboard();
		        hiddenMoreLayout();
		        return false;
		      }
		    });
	    
	    mSendText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the send button for non-blank text and the more button for blank text, so
				// only one is visible at a time.
				if(!TextUtils.isEmpty(s.toString().trim())){
					mMoreBtn.setVisibility(View.GONE);
					mSendBtn.setVisibility(View.VISIBLE);
				} else {
					mMoreBtn.setVisibility(View.VISIBLE);
					mSendBtn.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	    
	    reslist = getExpressionRes(35);
	    List<View> views = new ArrayList<View>(2);
	    View gv1 = getGridChildView(1);
	    View gv2 = getGridChildView(2);
	    views.add(gv1);
	    views.add(gv2);
	    ViewPager vp = (ViewPager) findViewById(R.id.vPager);
	    vp.setAdapter(new ViewPagerAdapter(views));

	    // Registered only after conversation and mAdapter exist, since events refresh through the
	    // adapter. onDestroy unregisters it.
	    EMChatManager.getInstance().registerEventListener(this);
	}

	private void initView() {
		mListView = (ListView) findViewById(android.R.id.list);
		mSendBtn = findViewById(R.id.btn_send);
		mSendText = (EditText) findViewById(R.id.et_sendmessage);
		mSendText.requestFocus();
		mFaceBtn = findViewById(R.id.iv_emoticons_normal);
		mFaceLayout = (ViewGroup) findViewById(R.id.ll_face_container);
		mMoreBtn = findViewById(R.id.more_btn);
		mSendBtn.setOnClickListener(this);
		mFaceBtn.setOnClickListener(this);
		mMoreBtn.setOnClickListener(this);
		mSendText.setOnClickListener(this);
	}
	
	public List<String> getExpressionRes(int getSum){
		List<String> reslist = new ArrayList<String>();
		// Names run from ee_1 to ee_getSum inclusive. A getSum of 0 or less gives an empty list.
		for(int x=1;x<=getSum;x++){
			String filename = "ee_" + x;
			reslist.add(filename);
		} 
		return reslist;
	}
	/**
	 * 生成表情面板中的一页表情网格
	 */
	private View getGridChildView(int page) {
		LinearLayout layout = new LinearLayout(this);
		GridView gv = new GridView(this);
		gv.setNumColumns(7);
		gv.setGravity(Gravity.CENTER);
		gv.setFadingEdgeLength(0);
		layout.addView(gv, new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT));
		
		List<String> list = new ArrayList<String>();
		if(page == 1){
			// Page 1 takes ee_1 to ee_20 and page 2 takes the rest (ee_21 to ee_35, 15 names).
			// Each page then gets a delete cell, giving 21 and 16 cells over 7 columns. reslist
			// must hold at least 20 names or subList throws. Any other page number yields only the
			// delete cell.
			list.addAll(reslist.subList(0, 20));
		}else if(page == 2){
			list.addAll(reslist.subList(20, reslist.size()));
		}
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String filename = expressionAdapter.getItem(position);
				try {
					// 文字输入框可见时，才可输入表情
					if (mSendText.getVisibility() == View.VISIBLE) {
						if(filename != "delete_expression"){
							// The emoticon text comes from a public static String field of
							// SmileUtils whose name equals the cell's drawable name. If no such
							// field exists, NoSuchFieldException is caught and nothing is
							// appended.
							Class<?> c= Class.forName("com.calrevex.chatlib.utils.SmileUtils");
							Field field = c.getField(filename);
							mSendText.append(SmileUtils.getSmiledText(ServiceOnlineActivity.this, (String) field.get(null)));
						}else{
							// The delete cell removes a whole bracket token when the text between
							// the last "[" and the cursor is a SmileUtils key. Otherwise it
							// removes one character. For example, with body "ab[x" and the cursor
							// at 4, "[x" is checked; if it is not a key, only "x" goes. It does
							// nothing with the cursor at 0 or empty text.
							if (!TextUtils.isEmpty(mSendText.getText())) {
								int selectionStart = mSendText.getSelectionStart();
								if (selectionStart > 0) {
									String body = mSendText.getText().toString().substring(0, selectionStart);
									int lastIndexOf = body.lastIndexOf("[");
									if (lastIndexOf != -1) {
										CharSequence s = body.substring(lastIndexOf, selectionStart);
										if (SmileUtils.containsKey(s.toString()))
											mSendText.getEditableText().delete(lastIndexOf, selectionStart);
										else
											mSendText.getEditableText().delete(selectionStart - 1, selectionStart);
									} else {
										mSendText.getEditableText().delete(selectionStart - 1, selectionStart);
									}
								}
							}
						}
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
			}
		});
		return layout;		
	}
	
	public ListView getListView() {
		return mListView;
	}

	@Override
	protected void onResume() {
		UiUtil.log(LogLevel.ERROR, TAG, "onPause");
		super.onResume();
		// mIsLogined keeps this from refreshing before setupView has built the conversation.
		if(mAdapter != null && mIsLogined){
			mAdapter.refreshMessages();
		}
	}
	
	@Override
	protected void onPause() {
		UiUtil.log(LogLevel.ERROR, TAG, "onPause");
		super.onPause();
		if(mWakeLock != null && mWakeLock.isHeld()){
			mWakeLock.release();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EMChatManager.getInstance().unregisterEventListener(this);
		UiUtil.log(LogLevel.ERROR, TAG, "onDestory");
	}

	@Override
	public void onBackPressed(){
		// Back first closes an open face panel, and only then leaves the screen.
		if (this.isMoreVisibility()) {
			this.hiddenMoreLayout();
		} else {
			super.onBackPressed();
		}
	}
	
	//----------------------------------默认为ViewClick事件的处理方式--------------------------------
	@Override
	public void onClick(View v) {
		if (R.id.more_btn == v.getId()) {
			this.showPickDialog();
		} else if(R.id.et_sendmessage == v.getId()){
			this.editClick(v);
		} else if(R.id.btn_send == v.getId()){
			this.sendText(mSendText.getText().toString());
		} else if(R.id.iv_emoticons_normal == v.getId()){
			// The face button toggles the panel. Opening it also hides the keyboard.
			if(!this.isMoreVisibility()){
				this.showMoreLayout();
				this.hideKeyboard();
			} else {
				this.hiddenMoreLayout();
			}
		}
	}
	
	/**
	 * Puts the message back to CREATE and redraws only that row. Nothing happens when the position
	 * yields no message.
	 */
	public void resendMessage(int position) {
		EMMessage message = conversation.getMessage(position);
		if(message!=null){
          message.status = EMMessage.Status.CREATE;
          mAdapter.refreshMessage(position);
        }
	}
	
	private void showPickDialog() {
		new DialogFragment() {
			@Override
		    public int getTheme(){
		        return(R.style.CustomDialog);
		    }
			@Override
		    public void onStart() {
		        super.onStart();
		        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		        // Makes the picker full screen width and anchors it to the bottom.
		        params.width = ServiceOnlineActivity.this.getResources().getDisplayMetrics().widthPixels;
		        params.gravity = Gravity.BOTTOM;
		        getDialog().getWindow().setAttributes(params);
		    }

		    @Override
		    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		    	View view = inflater.inflate(R.layout.user_center_up_view, container, false);
		    	TextView item1 = (TextView) view.findViewById(R.id.item_1);
		    	TextView item2 = (TextView) view.findViewById(R.id.item_2);
		    	item1.setText("拍照");
		    	item1.setTextColor(getResources().getColor(R.color.user_center_photo));
		    	item2.setText("相册");
		    	item2.setTextColor(getResources().getColor(R.color.user_center_photo));
		    	
		    	view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// dismissAllowingStateLoss avoids an exception when dismissing after the
						// activity state was saved.
						dismissAllowingStateLoss();
					}
				});
		    	item1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissAllowingStateLoss();
						openCamera();
					}
				});
		    	
		    	item2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissAllowingStateLoss();
						openGallery();
					}
				});
		    	return view;
		    }
			
		}.show(getFragmentManager(), "");
	}

	private void openCamera() {
		if(isFinished())return;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Each photo gets a new name from the current milliseconds under calrevex/images, so
			// earlier shots are not overwritten.
			cameraFile = new File(Environment.getExternalStorageDirectory().toString() + "/calrevex/images",
						System.currentTimeMillis() + ".jpg");
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
			        Uri.fromFile(cameraFile)), IMAGE_FROM_CAMERA);
		}else{
			showToast("没有发现存储卡,打开相机失败。");
			UiUtil.log(TAG, "sdcard not use!");
		}
	}
	
	private void openGallery(){
		if(isFinished())return;
		Intent intent;
		// Below API 19 any openable content is accepted. From 19 on, the pick is limited to the
		// external media images store.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
		      intent = new Intent(Intent.ACTION_GET_CONTENT);
		      intent.setType("*/*");
		      intent.addCategory(Intent.CATEGORY_OPENABLE);
		    } else {
		      intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		    }
		    startActivityForResult(intent, IMAGE_FROM_PHOTOS);
	}

	private void sendText(String content) {
		// An empty string is never sent. The watcher already hides the send button for blank text.
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(content));
			message.setReceipt(mToUserName);
			// Before the chat login has set up conversation and mAdapter, the message goes to the
			// manager's conversation, which the adapter lists once it is made.
			EMChatManager.getInstance().getConversation(mToUserName).addMessage(message);
			if (mAdapter != null)
				mAdapter.refresh();
			mSendText.setText("");
			// Tells the caller that at least one message was sent from this screen.
			setResult(RESULT_OK);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		UiUtil.log(LogLevel.ERROR, TAG, "onActivityResult");
	    super.onActivityResult(requestCode, resultCode, intent);
	    // Only RESULT_OK is handled. A cancelled capture leaves cameraFile set but sends nothing.
	    if (resultCode == RESULT_OK) {
	      if (requestCode == IMAGE_FROM_CAMERA) {
	        if (cameraFile != null && cameraFile.exists())
	          sendPicture(cameraFile.getAbsolutePath());
	      } else if (requestCode == IMAGE_FROM_PHOTOS) {
	        if (intent == null)
	          return;
		  	Uri uri = intent.getData();
            if (uri != null)
                sendPicByUri(uri);
	      }
	    }
	}
	
	/**
	 * With no cursor, the Uri path is treated as a plain file path. Otherwise the "_data" column
	 * supplies the file path. Both null and the string "null" count as not found.
	 */
	private void sendPicByUri(Uri selectedImage) {
	    Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
	    String st8;
	    if (cursor == null) {
	      // 无法查询时按文件路径处理
	      File file = new File(selectedImage.getPath());
	      if (!file.exists()) {
	        st8 = "找不到图片";
	        Toast toast = Toast.makeText(this, st8, Toast.LENGTH_SHORT);
	        toast.setGravity(Gravity.CENTER, 0, 0);
	        toast.show();
	        return;
	      }
	      sendPicture(file.getAbsolutePath());
	      return;
	    }
	    int column_index = cursor.moveToFirst() ? cursor.getColumnIndex("_data") : -1;
	    String picturePath = column_index >= 0 ? cursor.getString(column_index) : null;
	    cursor.close();
	    if (picturePath == null || picturePath.equals("null")) {
	      Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
	      toast.setGravity(Gravity.CENTER, 0, 0);
	      toast.show();
	      return;
	    }
	    sendPicture(picturePath);
	}
	private void sendPicture(String filePath) {
	    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
	    message.setReceipt(mToUserName);
	    ImageMessageBody image = new ImageMessageBody(new File(filePath));
	    message.addBody(image);
	    // As in sendText: a picture taken or picked before the chat login is kept, not lost.
	    EMChatManager.getInstance().getConversation(mToUserName).addMessage(message);
	    if (mAdapter != null)
	      mAdapter.refresh();
	    setResult(RESULT_OK);
	}
	private void hideKeyboard() {
		// Skipped when the window's input mode is already the hidden state. A focused view is
		// needed for its window token.
		if (ServiceOnlineActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (ServiceOnlineActivity.this.getCurrentFocus() != null)
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ServiceOnlineActivity.this
						.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	private void hiddenMoreLayout() {
		mFaceLayout.setVisibility(View.GONE);
	}
	private boolean isMoreVisibility(){
		return mFaceLayout.getVisibility() == View.VISIBLE;
	}
	private void showMoreLayout(){
		mFaceLayout.setVisibility(View.VISIBLE);
	}
	@Override
	public void onEvent(EMNotifierEvent event) {
		// Event data is not always a message, so message may stay null.
		EMMessage message = null;
		if(event.getData() instanceof EMMessage)
			message = (EMMessage)event.getData();
		switch (event.getEvent()) {
		case EventNewMessage:
			// Only messages from the service account update the list, using refresh(). Every other
			// event uses refreshMessages().
			if(TextUtils.equals(message.getFrom(), mToUserName)){
				refreshUIWithNewMessage();
			}
			break;
		case EventDeliveryAck:
			UiUtil.log("Martin", "msg delivery");
			message.setDelivered(true);
			refreshUI();
			break;
		case EventReadAck:
			UiUtil.log("Martin", "msg read");
			message.setAcked(true);
			refreshUI();
			break;
		case EventOfflineMessage:
			UiUtil.log("Martin", "msg offline");
			refreshUI();
			break;
		default:
			refreshUI();
			break;
		}
	}
	
	private void refreshUI() {
		if(mAdapter != null){
			runOnUiThread(new Runnable() {
	
				@Override
				public void run() {
					mAdapter.refreshMessages();
				}
			});
		}
	}
	
	private void refreshUIWithNewMessage() {
		if(mAdapter != null){
			runOnUiThread(new Runnable() {
	
				@Override
				public void run() {
					mAdapter.refresh();
					
				}
			});
		}
	}
	
	private Handler micImageHandler = new Handler() {
	@Override
	public void handleMessage(Message message) {
		UiUtil.log("Martin", "voice message....");
		super.handleMessage(message);
	};
	};
	
	static class ViewPagerAdapter extends PagerAdapter{
		List<View> mViews;
		
		ViewPagerAdapter(List<View> list){
			this.mViews = list;
		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return mViews != null ? mViews.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its view itself.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			container.addView(mViews.get(position));
			return mViews.get(position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViews.get(position));
		}
		
	}
	
	static class ExpressionAdapter extends BaseAdapter{
		List<String> emjoyData;
		
		ExpressionAdapter(List<String> list){
			emjoyData = list;
		}
		@Override
		public int getCount() {
			return emjoyData != null ? emjoyData.size() : 0;
		}

		@Override
		public String getItem(int position) {
			return emjoyData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
	        Context context = parent.getContext();
	        // Recycled cells are always ImageViews created below, so the cast holds.
	        ImageView imageView = (ImageView) convertView;

	        if (imageView == null) {
				imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtil.dp2px(context, 50.0F));
				imageView.setLayoutParams(param);
	        }
	        String filename = getItem(position);
	        // Drawables are looked up by name at runtime, so each name must match a drawable
	        // resource. An unknown name gives id 0.
	        imageView.setImageResource(context.getResources().getIdentifier(filename, "drawable", context.getPackageName()));
	        return imageView;
		}
	}
}
