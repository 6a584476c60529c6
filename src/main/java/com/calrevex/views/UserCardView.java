package com.calrevex.views;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.usercenter.UserPartnerActivity;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleItem;
import com.calrevex.util.SharedUtil;
import com.calrevex.util.SoftInputUtil;
import com.calrevex.util.StrUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.util.SysUtil;
import com.calrevex.util.Utils;
import com.calrevex.util.WalaContentTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.CardAnimation;
import unnamed.CardHandler;
import com.zalnovan.net.RequestManager;
import com.calrevex.net.ApiRequest;
import unnamed.ShareModule;
import unnamed.ThirdPartyPlatform;
import unnamed.ShareTaskInfo;
import unnamed.LoginHelper;
import unnamed.ResponseHelper;
import unnamed.ApiError;

public class UserCardView extends RelativeLayout{
	private Context mContext;
	private UserPartnerActivity parentActivity;
	private LayoutInflater mInflater;
	private UserSchedule curSchedule;
	
	private View smallCardLayout;
	public View shareLayout;
	
	//观影信息
	public UserCardChildsView childsView;
	//大卡
	public UserBigCardRoot bigCardLayout;
	
	private View palytimeInfo;
	private View walaInfo;
	private View ticketInfo;
	private View zanInfo;
	private View cinemaInfo;
	private View ticketPasswordInfo;
	
	//控制大卡
	public ImageView activateView;
	private ImageView backToHome;
	private ImageView cardTabBtn;
	private View ticketflowHeader;
	public View writeWalaLayoutFront;
	private View walaHeaderLayout;
	private View walaEditMoreLayout;
	private View headerLayout;
	private View walaFlowLayout;
	private View zanEditLayout;
	
	//选择控件
	private CheckBox cinemaBox;
	private CheckBox playtimeBox;
	private CheckBox walaBox;
	private CheckBox zanBox;
	
	private LinedEditText writeScoreEditFront;
	private LinedEditText writeWalaFront;
	//自定义票根输入栏
	public ImageView btnCustomTicket;
	private EditText writeCustomEdit;
	private EditText writeScoreEdit;
	private EditText writeWalaEdit;
	private ImageView btnsendWala;
	//保存票根和定制输入
	private ImageView editOK;
	//取消票根和定制输入
	private ImageView editCANCEL;
	//大卡Node
	private UserScheduleBigCard walaInfoBigCard;
	private UserScheduleBigCard zanInfoBigCard;
	private UserScheduleBigCard ticketInfoBigCard;
	
	//定制输入部分的Tip
	private TextView customTicketTipTV;
	private TextView smallCardPlaytimeTV;
	private TextView smallCardMovieNameTV;
	//控制大卡分享的三个按钮
	public Button shareFriend;
	public Button shareWeixin;
	public Button shareSina;
	
	//定制内容标题部分
	public TextView customTitle;
	private ImageView walaEditHand;
	private TextView zanHeaderTV;
	private ImageView zanEditHand;
	private View dividerView;
	private ImageView zanBottom;
	private View zanBottomLine;

	//reset edittext watch
	private String tmp;
	private int cursorPos;
	
	private boolean isCardBig = false;
	private boolean isBtnCustomShow = true;
	public boolean isEditing = false;//标记有Edittext处于编辑状态
	
	private boolean isAnimTab = false;
	public boolean isAnimEdit = false;
	
	/**
	 * The codes are 0 to 7 and must stay distinct, since the handler tells them apart by arg1
	 * alone.
	 */
	private final int WALA_EDITTEXT_FOCUS = 0;
	private final int WALA_EDITTEXT_FOCUS_NOT = 1;
	private final int TICKET_EDITTEXT_FOUCS = 2;
	private final int TICKET_EDITTEXT_FOUCS_NOT = 3;
	private final int SCORE_EDITTEXT_FOUCS = 4;
	private final int SCORE_EDITTEXT_FOUCS_NOT = 5;
	private final int UPDATE_CUSTOM_BUTTON = 6;
	private final int UPDATE_LISTENTER_BIGCARDROTATE = 7;
	
	private int smallCardWidth = 0;
	private int smallCardHeight = 0;
	private int bigCardWidth = 0;
	private int bigCardHeight = 0;
	
	/**
	 * Used only by the custom ticket watcher, for inserts of three or more characters.
	 */
	private final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
	private Pattern pattern = Pattern.compile(reg);
	
	/**
	 * True for exactly one watcher pass after a restore through setText.
	 */
	private boolean resetText = false;
	
	private String tag;
	private String picData;
	/**
	 * Messages to this handler carry their code in arg1, never in what. The codes are the
	 * constants listed above.
	 */
	private Handler mHandler = new CardHandler(this);
	private int zancaiHeight = 0;
	private int walaHeadHeight = 0;
	/**
	 * False between hideSoftInput and the next keyboard callback on the wala card.
	 */
	private boolean isReLayout = true;
	private boolean isSending = false;

	public UserCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public UserCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UserCardView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mInflater.inflate(R.layout.activity_user_schedule, this);
		// The context must be a UserPartnerActivity, or this cast throws ClassCastException.
		parentActivity = (UserPartnerActivity)mContext;
		findView();
		initView();
	}
	/*查找控件*/
	private void findView(){
		bigCardLayout = (UserBigCardRoot) findViewById(R.id.user_schedule_bigcardlayout);
		backToHome = (ImageView) findViewById(R.id.user_schedule_home);
		cardTabBtn = (ImageView) findViewById(R.id.user_schedule_card);
		smallCardLayout = findViewById(R.id.user_schedule_smallcard);
		//编辑部分
		ticketflowLayout = findViewById(R.id.usercard_success_flowlayout);
		btnCustomTicket = (ImageView) findViewById(R.id.usercard_success_customticket);
		ticketflowHeader = findViewById(R.id.usercard_success_flowheader);
		writeCustomEdit = (EditText) findViewById(R.id.usercard_success_customticket_edittext);
		
		ticketInfo = findViewById(R.id.user_schedule_ticketinfo);
		cinemaInfo = findViewById(R.id.user_schedule_cinemainfo);
		ticketPasswordInfo = findViewById(R.id.user_schedule_ticketpasswordinfo);
		palytimeInfo = findViewById(R.id.user_schedule_playtimeinfo);
		walaInfo = findViewById(R.id.user_schedule_walainfo);
		zanInfo = findViewById(R.id.user_schedule_zaninfo);
		
		writeWalaEdit = (EditText) findViewById(R.id.usercard_wala_edittext);
		editOK = (ImageView) findViewById(R.id.user_schedule_editok);
		editCANCEL = (ImageView) findViewById(R.id.user_schedule_editcancel);
		
		customTitle = (TextView) findViewById(R.id.usercard_ticket_customtext);
		walaEditMoreLayout = findViewById(R.id.usercard_wala_editmorelayout);
		walaContentCountTV = (TextView) findViewById(R.id.usercard_wala_content_count);
		
		writeScoreEdit = (EditText) findViewById(R.id.usercard_zan_writescore);
		
		zanBottom = (ImageView) findViewById(R.id.usercard_zan_bottom);
		//控制大卡分享的标题图片
		headerLayout = findViewById(R.id.user_schedule_headerlayout);
		
		smallCardPlaytimeTV = (TextView) findViewById(R.id.user_card_starttime_top);
		smallCardMovieNameTV = (TextView) findViewById(R.id.user_smallcard_moviename);
		
		cinemaBox = (CheckBox) findViewById(R.id.user_schedule_cinema_check);
		playtimeBox = (CheckBox) findViewById(R.id.user_schedule_playtime_check);
		walaBox = (CheckBox) findViewById(R.id.user_schedule_wala_check);
		zanBox = (CheckBox) findViewById(R.id.user_schedule_zan_check);
		
		activateView = (ImageView) findViewById(R.id.user_schedule_activate);
		btnsendWala = (ImageView) findViewById(R.id.usercard_wala_sendbtn);
		
		ticketInfoBigCard = (UserScheduleBigCard) findViewById(R.id.user_cardbig_ticket);
		
		walaInfoBigCard = (UserScheduleBigCard) findViewById(R.id.user_cardbig_wala);
		zanInfoBigCard = (UserScheduleBigCard) findViewById(R.id.user_cardbig_zan);
		
		dividerView = findViewById(R.id.usercard_ticket_layout_divider);
		walaFlowLayout = findViewById(R.id.usercard_wala_flowlayout);
		walaHeaderLayout = findViewById(R.id.usercard_wala_headerlayout);
		
		customTicketTipTV = (TextView) findViewById(R.id.usercard_success_customticket_tip);
		
		walaEditHand = (ImageView) findViewById(R.id.usercard_wala_tippicture);
		zanEditLayout = findViewById(R.id.usercard_zan_editlayout);
		zanEditHand = (ImageView) findViewById(R.id.usercard_zan_tippicture);
		zanHeaderTV = (TextView) findViewById(R.id.usercard_zan_header);
		shareLayout = findViewById(R.id.user_schedule_sharelayout);
		shareFriend = (Button) findViewById(R.id.user_card_sharefriend);
		shareWeixin = (Button) findViewById(R.id.user_card_shareweixin);
		shareSina = (Button) findViewById(R.id.user_card_sharesina);
		
		writeWalaFront = (LinedEditText) findViewById(R.id.usercard_wala_edittext_front);
		
		writeWalaLayoutFront = findViewById(R.id.usercard_wala_editlayout_front);
		writeScoreEditFront = (LinedEditText)findViewById(R.id.usercard_zan_writescore_front);
		zanBottomLine = findViewById(R.id.usercard_zan_bottomline);
		zanCaiLayout = findViewById(R.id.usercard_zan_zancailayout);
		
	}
	
	private MyBtnOnClickListener btnOnclickListener;
	private View ticketflowLayout;
	private View zanCaiLayout;
	private TextView walaContentCountTV;

	
	private void initView(){
		btnOnclickListener = new MyBtnOnClickListener();

		// childsView must exist before bigCardLayout.initView, which takes its scoreBar.
		childsView = new UserCardChildsView(mContext,parentActivity,this); 
		
		bigCardLayout.initView(this,headerLayout,childsView.scoreBar,btnOnclickListener,parentActivity.topOffset);

		
		backToHome.setOnClickListener(btnOnclickListener);
		btnCustomTicket.setOnClickListener(btnOnclickListener);
		ticketInfo.setOnClickListener(btnOnclickListener);
		cinemaInfo.setOnClickListener(btnOnclickListener);
		ticketPasswordInfo.setOnClickListener(btnOnclickListener);
		palytimeInfo.setOnClickListener(btnOnclickListener);
		walaInfo.setOnClickListener(btnOnclickListener);
		zanInfo.setOnClickListener(btnOnclickListener);
		
		cardTabBtn.setOnClickListener(btnOnclickListener);
		editOK.setOnClickListener(btnOnclickListener);
		editCANCEL.setOnClickListener(btnOnclickListener);
		activateView.setOnClickListener(btnOnclickListener);
		customTitle.setOnClickListener(btnOnclickListener);
		btnsendWala.setOnClickListener(btnOnclickListener);
		
		cinemaBox.setOnClickListener(btnOnclickListener);
		playtimeBox.setOnClickListener(btnOnclickListener);
		walaBox.setOnClickListener(btnOnclickListener);
		zanBox.setOnClickListener(btnOnclickListener);
		
		shareFriend.setOnClickListener(btnOnclickListener);
		shareWeixin.setOnClickListener(btnOnclickListener);
		shareSina.setOnClickListener(btnOnclickListener);
		
		writeWalaFront.setOnClickListener(btnOnclickListener);
		writeScoreEditFront.setOnClickListener(btnOnclickListener);
		
		writeCustomEdit.setOnTouchListener(new MyOnTouchListener());
		writeWalaEdit.setOnTouchListener(new MyOnTouchListener());
		writeScoreEdit.setOnTouchListener(new MyOnTouchListener());
		/*Ticket Card  Edit 键盘收起处理*/
		ticketInfoBigCard.setOnkbdStateListener(new UserScheduleBigCard.onKybdsChangeListener() {
			
			@Override
			public void onKeyBoardStateChange(int state, int keyboardHeight) {
				// Only state -2 is acted on. Moving focus to the card container takes focus off
				// its EditText.
				if(state == -2){
					ticketInfoBigCard.requestFocus();
				}
			}
		});
		
		/*WALA键盘收起处理*/
		walaInfoBigCard.setOnkbdStateListener(new UserScheduleBigCard.onKybdsChangeListener() {
			
			@Override
			public void onKeyBoardStateChange(int state, int keyboardHeight) {
				// While faceOrKeyIsKey() is true this callback is ignored. If isReLayout is false,
				// one callback is swallowed and the flag is reset, so focus stays in the wala
				// field.
				if(state == -2 && !childsView.faceOrKeyIsKey()){
					if(isReLayout){
						walaInfoBigCard.requestFocus();
						Message msg = new Message();
						msg.arg1 = WALA_EDITTEXT_FOCUS_NOT;
						mHandler.sendMessage(msg);
					} else {
						isReLayout = true;
					}
				}
			}
		});
		
		/*ZAN键盘收起处理*/
		zanInfoBigCard.setOnkbdStateListener(new UserScheduleBigCard.onKybdsChangeListener() {
			
			@Override
			public void onKeyBoardStateChange(int state, int keyboardHeight) {
				if(state == -2){
					zanInfoBigCard.requestFocus();
					Message msg = new Message();
					msg.arg1 = SCORE_EDITTEXT_FOUCS_NOT;
					mHandler.sendMessage(msg);
				}
			}
		});
	
		writeWalaEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					Message msg = new Message();
					msg.arg1 = WALA_EDITTEXT_FOCUS;
					mHandler.sendMessage(msg);
				} else {
					SoftInputUtil.hideShow(writeWalaEdit);
				}
			}
		});
		
		writeWalaEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter is hidden while the field is empty and otherwise shows the character
				// count.
				if(s.length()==0){//没有字的时候隐藏计数
					walaContentCountTV.setVisibility(View.INVISIBLE);
				}
				else{
					walaContentCountTV.setVisibility(View.VISIBLE);
				}
				walaContentCountTV.setText(String.valueOf(s.length()));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		writeCustomEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					SoftInputUtil.showSoftInput(writeCustomEdit);
					Message msg = new Message();
					msg.arg1 = TICKET_EDITTEXT_FOUCS;
					mHandler.sendMessage(msg);
				} else {
					SoftInputUtil.hideShow(writeCustomEdit);
					Message msg = new Message();
					msg.arg1 = TICKET_EDITTEXT_FOUCS_NOT;
					mHandler.sendMessage(msg);
				}
			}
		});
		writeCustomEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Editable editable = writeCustomEdit.getText();
				
				int len = editable.length();
				if(!resetText) {
					// Only inserts of three or more characters are checked, such as a paste, and
					// only when the inserted range lies inside the current text. The slice starts
					// at cursorPos, the caret end saved in beforeTextChanged. If it fails
					// `pattern`, the snapshot in tmp is restored and the caret goes to the end.
					if(count >= 3 && len >= cursorPos + count) {
						CharSequence c = s.subSequence(cursorPos, cursorPos + count);
						if(!pattern.matcher(c.toString()).matches()) {
							// This must be set before setText, because setText runs this watcher
							// again at once. The nested onTextChanged then only clears the flag
							// and skips the check, so the restored text is not tested again.
							resetText = true;
							writeCustomEdit.setText(tmp);
							editable = writeCustomEdit.getText();
							Selection.setSelection(editable, writeCustomEdit.length());
							return;
						}
					}
				} else {
					resetText = false;
				}
				// Hard limit of 15 characters. If an insert brings the text to 18, it is cut to
				// the first 15 and a caret at 18 is pulled back to 15. Under the limit the tip
				// shows how many are left, so a length of 11 shows "4".
				if (len > 15) {
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString();
					//截取新字符串   
					String newStr = str.substring(0,15);
					// setText runs this watcher again with at most 15 characters, so the nested
					// call does not cut the text a second time.
					writeCustomEdit.setText(newStr);
					editable = writeCustomEdit.getText();
					//新字符串的长度   
					int newLen = editable.length();
					if(selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					Selection.setSelection(editable, selEndIndex);
					
					//toast提示
					Utils.showToast(mContext, "最多只能输入15个字");
				} else {
					int i = 15 - len;
					customTicketTipTV.setText(i + "");
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// While a restore is in progress the snapshot is left alone, so tmp keeps the last
				// accepted text instead of the text being thrown away.
				if(!resetText){
					cursorPos = writeCustomEdit.getSelectionEnd();
					// 这里用s.toString()而不直接用s是因为如果用s，
					// 那么，tmp和s内部数组的地址一样，tmp的值始终是改变后的
					tmp = s.toString();
				}
			}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		
		writeScoreEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					Message msg = new Message();
					msg.arg1 = SCORE_EDITTEXT_FOUCS;
					mHandler.sendMessage(msg);
				} else {
					SoftInputUtil.hideShow(writeScoreEdit);
				}
			}
		});
		
		bigCardLayout.SetOnRotateListener(new UserBigCardRoot.onRotateListener() {
			@Override
			public void OnRotateListener() {
				Message msg = new Message();
				msg.arg1 = UPDATE_LISTENTER_BIGCARDROTATE;
				// The rotate update reaches the handler 100 ms after the rotation callback.
				mHandler.sendMessageDelayed(msg,100);
			}
		});
		
		writeCustomEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        boolean handled = false;
		        // Both the IME send action and a hardware Enter key submit. For either, empty text
		        // only shows a toast and the event still counts as handled.
		        if (actionId == EditorInfo.IME_ACTION_SEND
		        		|| (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
		        	String customtext = writeCustomEdit.getText().toString();
		        	if(customtext != null && !customtext.isEmpty()){
		        		setCustomTicketContent(curSchedule.tradeNo,customtext);
		        		customTitle.setText(customtext);
		        		isBtnCustomShow = false;
		        		ticketInfoBigCard.requestFocus();
		        	} else {
		        		Utils.showToast(mContext, "定制内容不能为空");
		        	}
		        	handled = true;
		        }
		        return handled;
		    }
		});
		
		writeWalaEdit.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// Back closes the expression panel and leaves wala editing, but only while
				// faceOrKeyIsKey() is true. Otherwise back is left to others.
				if(keyCode == KeyEvent.KEYCODE_BACK && childsView.faceOrKeyIsKey()){
					childsView.ShowExpressView(false);
					hideSoft();
					Message msg = new Message();
					msg.arg1 = WALA_EDITTEXT_FOCUS_NOT;
					mHandler.sendMessage(msg);
					handled = true;
				}
				return handled;
			}
		});
		
	}


	
	/*编辑状态下触摸时隐藏键盘*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// In edit mode every touch on this view is consumed and only closes the keyboard.
		if(isEditing){
			hideSoft();
			return true;
		}else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Cards 0, 4 and 5 are the only ones with edit fields. Focusing their container makes the
	 * field lose focus, and its focus listener hides the keyboard. While an edit animation is
	 * running this does nothing.
	 */
	public void hideSoft() {
		if (!isAnimEdit) {
			switch (bigCardLayout.getCurIndex()) {
				case 0:
					ticketInfoBigCard.requestFocus();
					break;
				case 4:
					walaInfoBigCard.requestFocus();
					break;
				case 5:
					zanInfoBigCard.requestFocus();
					break;
				default:
					break;
			}
		}
	}
	
	public void SetUserSchedule(UserSchedule schedule){
		curSchedule = schedule;
		// A null schedule leaves the view unchanged. Saved wala and push state are applied before
		// cardData is built.
		if(curSchedule != null){
			ReadWalaFromShare();
			updatePushState(curSchedule.pushStatus, true);
			cardData = new UserCardData();
			cardData.initData();
			childsView.SetUserSchedule(curSchedule,cardData);
			smallCardMovieNameTV.setText(cardData.strMovieName);
			//根据定制票根内容是否为空确定是否显示定制票根的按钮
			if(StringUtils.isNotBlank(cardData.strCustomTitle)) {
				customTitle.setText(cardData.strCustomTitle);
				customTitle.setVisibility(View.VISIBLE);
				btnCustomTicket.setVisibility(View.INVISIBLE);
				isBtnCustomShow = false;
			} else {
				customTitle.setVisibility(View.GONE);
				btnCustomTicket.setVisibility(View.VISIBLE);
				isBtnCustomShow = true;
			}
			smallCardPlaytimeTV.setText(cardData.strPlaytimePlaytime);
			// A schedule that cannot define a custom paper hides the button even when no title is
			// set.
			if(!curSchedule.canDefinePaper()){
				btnCustomTicket.setVisibility(View.INVISIBLE);
			} 
		}
	}
	
	public void updatePushState(String pushstate,boolean isInit){
		// pushStatus is a comma list of at least six entries, each read as "name@flag". Only
		// entries 1, 3, 4 and 5 are read; entry 0 is never read and entry 2 is skipped. Flag "1"
		// activates that big card. For "a,b@1,c@0,d@0,e@1,f@0", card 1 is active, 3 inactive, 4
		// active and 5 inactive.
		String[] cards = pushstate.split(",");
		// With fewer than six entries, or an entry without '@', nothing changes for that card.
		if(cards != null && cards.length >= 6)
			for(int i = 1; i < 6; i++){
				if(i != 2){
					String[] state = cards[i].split("@");
					if(state != null && state.length >= 2){
						boolean isAcitvate = state[1].equals("1");
						bigCardLayout.activateBigCard(curSchedule.tradeNo, i,isAcitvate,false);
						
						// On the initial call the show state is always refreshed. Later calls
						// refresh it only while the small cards are shown, so the big card on
						// screen is not rearranged.
						if(isInit){
							bigCardLayout.updateShowSate();
						} else if(!isCardBig) {
							bigCardLayout.updateShowSate();
						}
						changeCheckboxState(i,isAcitvate);
					}
				}
			}
	}
	//定制票根动画
	private void ticketCardToEdit(){
		// isAnimEdit blocks entering or leaving edit mode while another edit animation is running.
		if(!isAnimEdit) {
			isAnimEdit = true;
			bigCardLayout.showCurOnly();
			btnCustomTicket.setVisibility(View.INVISIBLE);
			headCardTurnAnim(true);
			
			// This grows the edit field vertically from zero to full height. It starts only after
			// the header has slid up out of view.
			final Animation anim2 = new ScaleAnimation(1,1,0,1);
			anim2.setDuration(200);
			anim2.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					writeCustomEdit.requestFocus();
					isAnimEdit = false;
				}
			});
			// The flow moves up by the header's own height. The header is then set GONE, so the
			// layout takes over that position.
			Animation anim1 = new TranslateAnimation(0, 0, 0, -ticketflowHeader.getHeight());
			anim1.setDuration(300);
			anim1.setFillEnabled(true);  
			anim1.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					ticketflowHeader.setVisibility(View.GONE);
					writeCustomEdit.setVisibility(View.VISIBLE);
					customTicketTipTV.setVisibility(View.VISIBLE);
					dividerView.setVisibility(View.VISIBLE);
					writeCustomEdit.startAnimation(anim2);
				}
			});
			ticketflowLayout.startAnimation(anim1);
		}
	}

	//定制票根编辑结束后的还原动画
	public final void ticketCardBackfromEdit(){
		if(!isAnimEdit) {
			isAnimEdit = true;
			bigCardLayout.backToEdit();
			
			// This is the reverse of ticketCardToEdit. It starts from minus the header height,
			// measured again here.
			final Animation anim2 = new TranslateAnimation(0, 0, -ticketflowHeader.getHeight(), 0);
			anim2.setDuration(300);
			anim2.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					isAnimEdit = false;
					isEditing = false;
					
					// A rotation requested by a swipe during editing is applied only here, after
					// the collapse animation has finished, and then cleared. It therefore never
					// runs while the edit layout is still animating.
					if(bigCardLayout.isRotateToRight){
						bigCardLayout.rotateToNext();
						bigCardLayout.isRotateToRight = false;
					}
					if(bigCardLayout.isRotateToLeft){
						bigCardLayout.rotateToPrevious();
						bigCardLayout.isRotateToLeft = false;
					}
				}
			});
			Animation anim1 = new ScaleAnimation(1,1,1,0);
			anim1.setDuration(200);
			anim1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					dividerView.setVisibility(View.GONE);
					writeCustomEdit.setVisibility(View.GONE);
					bigCardLayout.showIndicator(true);
					customTicketTipTV.setVisibility(View.GONE);
					ticketflowHeader.setVisibility(View.VISIBLE);
					ticketflowLayout.startAnimation(anim2);
					// Either the custom button or the saved title is shown again, never both,
					// depending on whether custom text was sent.
					if(isBtnCustomShow){
						btnCustomTicket.setVisibility(View.VISIBLE);
					} else {
						customTitle.setVisibility(View.VISIBLE);
					}
				}
			});
			writeCustomEdit.startAnimation(anim1);
		}
	}

	private void NoEnableWala(){
		btnsendWala.setImageResource(R.drawable.btn_walasent_nor);
		btnsendWala.setClickable(false);
		childsView.scoreBar.setIsIndicator(true);
		writeWalaFront.setEnabled(false);
	}
	
	//发送成功后需要在本地存储哇啦和评分信息以便显示
	private void WriteWalaInShare(String content,int score){
		// Both values are keyed by tradeNo. The score is always written; the content only when it
		// is not blank, so a rating-only send keeps earlier text.
		if(StringUtils.isNotBlank(content)){
			SharedUtil.setPreferStr("walacontent_"+curSchedule.tradeNo, content);
		}
		SharedUtil.setPreferInt("walascore_"+curSchedule.tradeNo, score);
	}
	/*从本地缓存读取哇啦和评分*/
	private void ReadWalaFromShare() {
		int score = SharedUtil.getPreferInt("walascore_"+curSchedule.tradeNo, -1);
		String content = SharedUtil.getPreferStr("walacontent_"+curSchedule.tradeNo);
		if(score != -1){
			// This reverses the doubling in sendWala. A stored 7 shows 3.5 stars and the text
			// "7.0". A stored -1 means no score was saved for this tradeNo.
			childsView.scoreBar.setRating(((float)score) / 2);
			childsView.scoreText.setText(score+".0");
			childsView.scoreLabelTV.setText(StrUtils.getRatingHit(score));
		}
		// Saved wala text means it was already sent, so the send button, rating bar and front
		// field are locked.
		if(StringUtils.isNotBlank(content)){
			writeWalaFront.setText(WalaContentTool.getSpanContent(mContext,content));
			walaEditHand.setVisibility(View.GONE);
			NoEnableWala();
		}
	}

	/*大卡头标题的转换动画*/
	public final void headCardTurnAnim(boolean isStart){
		// Both button pairs turn about the centre of backToHome. Each outgoing button turns 0 to
		// 90 degrees in 200 ms, then its partner turns -90 to 0 in 400 ms.
		float pivotX = backToHome.getWidth() / 2f;
		float pivotY = backToHome.getHeight() / 2f;
		float pivotZ = 310.0f;
		if(isStart){
			backToHome.setVisibility(View.INVISIBLE);
			cardTabBtn.setVisibility(View.INVISIBLE);
			final Animation anim2 = new Rotate3d(-90,0,pivotX, pivotY, pivotZ, false);
			anim2.setDuration(400);
			Animation anim1 = new Rotate3d(0,90,pivotX,pivotY,pivotZ,true);
			anim1.setDuration(200);
			anim1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					editOK.setVisibility(View.VISIBLE);
					editOK.startAnimation(anim2);
				}
			});
			cardTabBtn.startAnimation(anim1);
			
			final Animation anim4 = new Rotate3d(-90,0,pivotX, pivotY, pivotZ, false);
			anim4.setDuration(400);
			Animation anim3 = new Rotate3d(0,90,pivotX,pivotY,pivotZ,true);
			anim3.setDuration(200);
			anim3.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					editCANCEL.setVisibility(View.VISIBLE);
					editCANCEL.startAnimation(anim4);
				}
			});
			backToHome.startAnimation(anim3);

		} else {
			editOK.setVisibility(View.INVISIBLE);
			editCANCEL.setVisibility(View.INVISIBLE);

			
			final Animation anim2 = new Rotate3d(-90,0,pivotX, pivotY, pivotZ, false);
			anim2.setDuration(400);
			Animation anim1 = new Rotate3d(0,90,pivotX,pivotY,pivotZ,true);
			anim1.setDuration(200);
			anim1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					cardTabBtn.setVisibility(View.VISIBLE);
					cardTabBtn.startAnimation(anim2);
				}
			});
			editOK.startAnimation(anim1);
			
			final Animation anim4 = new Rotate3d(-90,0,pivotX, pivotY, pivotZ, false);
			anim4.setDuration(400);
			Animation anim3 = new Rotate3d(0,90,pivotX,pivotY,pivotZ,true);
			anim3.setDuration(200);
			anim3.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					backToHome.setVisibility(View.VISIBLE);
					backToHome.startAnimation(anim4);
				}
			});
			editCANCEL.startAnimation(anim3);
		}
	}
	public final void ZanCardToEdit(){
		if(!isAnimEdit) {
			isAnimEdit = true;
			bigCardLayout.showCurOnly();
			zanEditHand.setVisibility(View.GONE);
			zanBottom.setVisibility(View.GONE);
			zanCaiLayout.setVisibility(View.INVISIBLE);
			// zanCaiLayout is made INVISIBLE, not GONE, before this read, so its height is still
			// laid out. The sum is kept for ZanCardBackFromEdit to slide back by the same
			// distance.
			zancaiHeight = zanCaiLayout.getHeight() + Utils.dip2px(mContext, 60);
			Animation anim = new TranslateAnimation(0, 0, 0, -zancaiHeight);
			anim.setDuration(300);
			anim.setFillAfter(true);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// The fill-after offset is cleared in the same step that hides the zan/cai
					// block and the front field above.
					zanEditLayout.clearAnimation();
					zanCaiLayout.setVisibility(View.GONE);
					writeScoreEditFront.setVisibility(View.GONE);
					bigCardLayout.zanMainLayout.setBackgroundResource(R.drawable.bk_card_pink_top);
					SoftInputUtil.showSoftInput(writeScoreEdit);
					RelativeLayout.LayoutParams param= (LayoutParams) writeScoreEdit.getLayoutParams();
					param.height=writeScoreEdit.getHeight();
					writeScoreEdit.setLayoutParams(param);
					zanBottomLine.setVisibility(View.GONE);
					// isAnimEdit stays set for 50 ms after the layout change, so hideSoft and new
					// edit animations wait that long.
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							isAnimEdit = false;
						}
					},50);
				}
			});
			zanEditLayout.startAnimation(anim);
			
			Animation anim2 = new TranslateAnimation(0, 0, 0, -Utils.dip2px(mContext, 30));
			anim2.setDuration(300);
			anim2.setFillAfter(true);
			zanHeaderTV.startAnimation(anim2);
			
			Animation anim3 = new AlphaAnimation(1f, 0f);
			anim3.setDuration(300);
			zanCaiLayout.startAnimation(anim3);
		}
	}
	public final void ZanCardBackFromEdit(){
		if(!isAnimEdit) {
			isAnimEdit = true;
			bigCardLayout.backToEdit();
			zanBottomLine.setVisibility(View.VISIBLE);
			Animation anim = new TranslateAnimation(0, 0, 0, zancaiHeight);
			anim.setDuration(150);
			anim.setAnimationListener(new Animation.AnimationListener() {
	
				@Override
				public void onAnimationStart(Animation animation) {
				}
	
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
	
				@Override
				public void onAnimationEnd(Animation animation) {
					zanEditLayout.clearAnimation();
					bigCardLayout.showIndicator(true);
					zanBottom.setVisibility(View.VISIBLE);
					zanCaiLayout.setVisibility(View.VISIBLE);
					writeScoreEditFront.setVisibility(View.VISIBLE);
					String writeText = writeScoreEdit.getText().toString();
					writeScoreEditFront.setText(writeText.trim());
					bigCardLayout.zanMainLayout.setBackgroundResource(R.drawable.bg_card_pink);
					if(StringUtils.isBlank(writeText)){
						zanEditHand.setVisibility(View.VISIBLE);
					}
					isAnimEdit = false;
					isEditing = false;
					
					if(bigCardLayout.isRotateToRight){
						bigCardLayout.rotateToNext();
						bigCardLayout.isRotateToRight = false;
					}
					if(bigCardLayout.isRotateToLeft){
						bigCardLayout.rotateToPrevious();
						bigCardLayout.isRotateToLeft = false;
					}
				}
				
			});
			zanEditLayout.startAnimation(anim);
			
			Animation anim2 = new TranslateAnimation(0, 0, -Utils.dip2px(mContext, 30), 0);
			anim2.setDuration(150);
			anim2.setFillAfter(true);
			zanHeaderTV.startAnimation(anim2);
			
			Animation anim3 = new AlphaAnimation(0.0f, 1f);
			anim3.setDuration(150);
			zanCaiLayout.startAnimation(anim3);
		}
	}
	public final void walaToEditAnim(){
		if(!isAnimEdit) {
			isAnimEdit = true;
			bigCardLayout.showCurOnly();
			// The distance is stored so walaBackFromEditAnim slides back by exactly the same
			// amount.
			walaHeadHeight = walaHeaderLayout.getHeight() + Utils.dip2px(mContext, 45);

			Animation anim2 = new TranslateAnimation(0, 0, 0, -walaHeadHeight);
			anim2.setDuration(200);
			anim2.setFillAfter(true);
			anim2.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					walaFlowLayout.clearAnimation();
					walaHeaderLayout.setVisibility(View.GONE);
					writeWalaLayoutFront.setVisibility(View.GONE);
					walaEditMoreLayout.setVisibility(View.VISIBLE);
					btnsendWala.setVisibility(View.GONE);
					childsView.btnWalaSeeMore.setVisibility(View.GONE);
					SoftInputUtil.showSoftInput(writeWalaEdit);
					RelativeLayout.LayoutParams param= (LayoutParams) writeWalaEdit.getLayoutParams();
					param.height=writeWalaEdit.getHeight();
					writeWalaEdit.setLayoutParams(param);
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							isAnimEdit = false;
						}
					},50);
				}
			});
			walaFlowLayout.startAnimation(anim2);
		}
	}
	
	public final void walaBackFromEditAnim(){
		if(!isAnimEdit) {
			isAnimEdit = true;
			bigCardLayout.backToEdit();
			btnsendWala.setVisibility(View.VISIBLE);
			childsView.btnWalaSeeMore.setVisibility(View.VISIBLE);
			walaEditMoreLayout.setVisibility(View.INVISIBLE);
			walaHeaderLayout.setVisibility(View.INVISIBLE);
	
			final Animation anim1 = new TranslateAnimation(0, 0, -walaHeadHeight, 0);
			anim1.setDuration(200);
			anim1.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					walaHeaderLayout.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					walaFlowLayout.clearAnimation();
					bigCardLayout.showIndicator(true);
					writeWalaLayoutFront.setVisibility(View.VISIBLE);
					String content = writeWalaEdit.getText().toString();
					writeWalaFront.setText(WalaContentTool.getSpanContent(mContext,content.trim()));
					if(StringUtils.isNotBlank(content)){
						walaEditHand.setVisibility(View.GONE);
					} else {
						walaEditHand.setVisibility(View.VISIBLE);
					}
					isAnimEdit = false;
					isEditing = false;
					
					if(bigCardLayout.isRotateToRight){
						bigCardLayout.rotateToNext();
						bigCardLayout.isRotateToRight = false;
					}
					if(bigCardLayout.isRotateToLeft){
						bigCardLayout.rotateToPrevious();
						bigCardLayout.isRotateToLeft = false;
					}
				}
			});
			walaFlowLayout.startAnimation(anim1);
		}
	}
	
	public void hideSoftInput(){
		SoftInputUtil.hideShow(writeWalaEdit);
		// Hiding the keyboard from here sets isReLayout false. The next keyboard callback of the
		// wala card then does not pull focus or send WALA_EDITTEXT_FOCUS_NOT.
		isReLayout = false;
	}
	
	public void showHead(boolean isShow){
		headerLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
		bigCardLayout.showIndicator(isShow);
	}
	
	public void showSmallLayout(){
		smallCardLayout.setVisibility(View.VISIBLE);
	}
	
	public void SmallToBigNoAnim(int index){
		headerLayout.setVisibility(View.INVISIBLE);
		bigCardLayout.showIndicator(false);
        // A negative index, as stored by StoreCurIndexShared while small cards are shown, keeps
        // the small layout. Any other index opens that big card without animation.
        if(index < 0){
			smallCardLayout.setVisibility(View.VISIBLE);
        } else {
			// The Boolean view tag tracks the card mode; true marks big cards and animBigToSmall
			// sets it back to false.
			setTag(true);//OpenBigCard
			parentActivity.setPagePointVisible(false);
			bigCardLayout.changeShowBigCard(index, true);
			// changeToCard runs only when the index differs from the current card.
			if(index != bigCardLayout.getCurIndex()){
				bigCardLayout.changeToCard(index);
			}
			bigCardLayout.setVisibility(View.VISIBLE);
			smallCardMovieNameTV.setVisibility(View.GONE);
			cardTabBtn.setImageResource(R.drawable.iternary_thumbnail);
			isCardBig = true;
			smallCardLayout.setVisibility(View.INVISIBLE);
			bigCardLayout.showIndicator(true);
			// The activate button is shown only while the current big card is inactive.
			if(!bigCardLayout.isActivate(bigCardLayout.getCurIndex())){
				activateView.setVisibility(View.VISIBLE);
			} else {
				activateView.setVisibility(View.GONE);
			}
        }
	}
	
	private void animSmallToBig(final int index){
		// isAnimTab blocks a second switch between small and big cards until the running animation
		// ends.
		if(!isAnimTab) {
			isAnimTab = true;
			parentActivity.setPagePointVisible(false);
			setTag(true); /*大卡小卡状态提示tag*/
			bigCardLayout.changeShowBigCard(index, true);
			if(!bigCardLayout.isActivate(index)){
				activateView.setVisibility(View.VISIBLE);
			}
			bigCardLayout.setVisibility(View.VISIBLE);
			smallCardMovieNameTV.setVisibility(View.GONE);
			cardTabBtn.setImageResource(R.drawable.iternary_thumbnail);

			isCardBig = true;
			
			// Sizes are cached on the first non-zero read and then reused by both directions. The
			// big card width is the screen width minus 40dp, and its height is 5/7 of the screen
			// height, so a 1920 px screen gives 1371.
			if(smallCardWidth == 0){
				smallCardWidth = ticketInfo.getWidth();
			}
			if(smallCardHeight == 0){
				smallCardHeight = ticketInfo.getHeight();
			}
			if(bigCardWidth == 0){
				bigCardWidth = SysUtil.getScreenWidth(mContext) - Utils.dip2px(mContext, 40);
			}
			if(bigCardHeight == 0){
				bigCardHeight = (int) (SysUtil.getScreenHeight(mContext) * 5f / 7);
			}
			// Example: a 300 px small card against a 960 px big card gives scaleX 0.3125.
			float scaleX = (float) smallCardWidth / bigCardWidth;
			float scaleY = (float) smallCardHeight / bigCardHeight;

			float toX;
			float toY;
			float pivotX = bigCardWidth / 2f;
			float pivotY = bigCardLayout.getHeight() / 2f;
			
			int interval = Utils.dip2px(mContext, 10);
			// The small cards sit in two columns of three rows. Even indexes are in the left
			// column and get a negative x offset; odd indexes are in the right column. Each row
			// down adds smallCardHeight plus a 10dp gap. For example, index 5 is in the right
			// column, third row.
			switch (index) {
				case 0:
					// A card scaled about its centre leaves a margin of (1 - scale) / 2 * width on
					// each side. With bigCardWidth 960 and scaleX 0.3125 that margin is 330, so
					// the left column moves by -330 and the right by +330, plus 20dp scaled the
					// same way.
					toX = (float) -(((1-scaleX)/2) * bigCardWidth) + Utils.dip2px(mContext, 20) * scaleX;
					toY = (float) -(((1-scaleY)/2) * bigCardLayout.getHeight());
					break;
				case 1:
					toX = (float) (((1-scaleX)/2) * bigCardWidth) + Utils.dip2px(mContext, 20) * scaleX;
					toY = (float) -(((1-scaleY)/2) * bigCardLayout.getHeight());
					break;
				case 2:
					toX = (float) -(((1-scaleX)/2) * bigCardWidth) + Utils.dip2px(mContext, 20) * scaleX;
					toY = (float) -(((1-scaleY)/2) * bigCardLayout.getHeight()) + smallCardHeight + interval;
					break;
				case 3:
					toX = (float) (((1-scaleX)/2) * bigCardWidth) + Utils.dip2px(mContext, 20) * scaleX;
					toY = (float) -(((1-scaleY)/2) * bigCardLayout.getHeight()) + smallCardHeight + interval;
					break;
				case 4:
					toX = (float) -(((1-scaleX)/2) * bigCardWidth) + Utils.dip2px(mContext, 20) * scaleX;
					toY = (float) -(((1-scaleY)/2) * bigCardLayout.getHeight()) + 2 * smallCardHeight + 2 * interval;
					break;
				case 5:
					toX = (float) (((1-scaleX)/2) * bigCardWidth) + Utils.dip2px(mContext, 20) * scaleX;
					toY = (float) -(((1-scaleY)/2) * bigCardLayout.getHeight()) + 2 * smallCardHeight + 2 * interval;
					break;
				default:
					toX = 0;
					toY = 0;
					break;
			}
			// These are the same grid offsets animBigToSmall uses, so growing and shrinking meet
			// the same small card.
			final CardAnimation bigToSmall = new CardAnimation(scaleX,scaleY,1,1,pivotX,pivotY,toX,toY,0,0);
			bigToSmall.setDuration(500);
			bigToSmall.setAnimationListener(new Animation.AnimationListener() {
	
				@Override
				public void onAnimationStart(Animation animation) {
				}
	
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
	
				@Override
				public void onAnimationEnd(Animation animation) {
					bigCardLayout.clearAnimation();
					smallCardLayout.setVisibility(View.GONE);
					bigCardLayout.showIndicator(true);
					isAnimTab = false;
				}
			});
			if(index != bigCardLayout.getCurIndex()){
				bigCardLayout.changeToCard(index);
			}
			bigCardLayout.showAnimFrontlayer(bigCardLayout.getCurIndex(), false,false);
			bigCardLayout.startAnimation(bigToSmall);
			
			Animation aniSmallCard = new AlphaAnimation(1f, 0f);
			aniSmallCard.setDuration(500);
			smallCardLayout.startAnimation(aniSmallCard);
		}
	}
	
	public void animBigToSmall(final int moveY){
		if(!isAnimTab){
			isAnimTab = true;
			parentActivity.setPagePointVisible(true);
			setTag(false); /*大卡小卡状态提示tag*/
			smallCardLayout.setVisibility(View.VISIBLE);
			smallCardMovieNameTV.setVisibility(View.VISIBLE);
			cardTabBtn.setImageResource(R.drawable.iternary_card);
			activateView.setVisibility(View.GONE);
			
			isCardBig = false;
			
			if(smallCardWidth == 0){
				smallCardWidth = ticketInfo.getWidth();
			}
			if(smallCardHeight == 0){
				smallCardHeight = ticketInfo.getHeight();
			}
			if(bigCardWidth == 0){
				bigCardWidth = SysUtil.getScreenWidth(mContext) - Utils.dip2px(mContext, 40);
			}
			if(bigCardHeight == 0){
				bigCardHeight = (int) (SysUtil.getScreenHeight(mContext) * 5f / 7);
			}
			
			float scaleX = (float) smallCardWidth / bigCardWidth;
			float scaleY = (float) smallCardHeight / bigCardHeight;
			
			float fromX;
			float fromY;
			float pivotX = bigCardWidth / 2f;
			float pivotY = bigCardLayout.getHeight() / 2f;
			int interval = Utils.dip2px(mContext, 10);
			
			switch (bigCardLayout.getCurIndex()) {
			case 0:
				fromX = (float) -(((1-scaleX)/2) * bigCardWidth) + Utils.dip2px(mContext, 20) * scaleX;
				// moveY is a vertical shift the card already has when the shrink starts. It is
				// scaled down with the card and subtracted from the target. The end listener
				// resets both translations only when moveY is non-zero.
				fromY = (float) -(((1-scaleY)/2) * bigCardLayout.getHeight()) - moveY * scaleY;
				break;
			case 1:
				fromX = (float) (((1-scaleX)/2) * bigCardWidth) + Utils.dip2px(mContext, 20) * scaleX;
				fromY = (float) -(((1-scaleY)/2) * bigCardLayout.getHeight()) - moveY * scaleY;
				break;
			case 2:
				fromX = (float) -(((1-scaleX)/2) * bigCardWidth) + Utils.dip2px(mContext, 20) * scaleX;
				fromY = (float) -(((1-scaleY)/2) * bigCardLayout.getHeight()) + smallCardHeight + interval - moveY * scaleY;
				break;
			case 3:
				fromX = (float) (((1-scaleX)/2) * bigCardWidth) + Utils.dip2px(mContext, 20) * scaleX;
				fromY = (float) -(((1-scaleY)/2) * bigCardLayout.getHeight()) + smallCardHeight + interval - moveY * scaleY;
				break;
			case 4:
				fromX = (float) -(((1-scaleX)/2) * bigCardWidth) + Utils.dip2px(mContext, 20) * scaleX;
				fromY = (float) -(((1-scaleY)/2) * bigCardLayout.getHeight()) + 2 * smallCardHeight + 2 * interval - moveY * scaleY;
				break;
			case 5:
				fromX = (float) (((1-scaleX)/2) * bigCardWidth) + Utils.dip2px(mContext, 20) * scaleX;
				fromY = (float) -(((1-scaleY)/2) * bigCardLayout.getHeight()) + 2 * smallCardHeight + 2 * interval - moveY * scaleY;
				break;
			default:
				fromX = 0;
				fromY = 0;
				break;
			}
			
			final CardAnimation bigToSmall = new CardAnimation(1,1,scaleX,scaleY,pivotX,pivotY,0,0,fromX,fromY);
			bigToSmall.setDuration(400);
			bigToSmall.setAnimationListener(new Animation.AnimationListener() {
	
				@Override
				public void onAnimationStart(Animation animation) {
				}
	
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
	
				@Override
				public void onAnimationEnd(Animation animation) {
					View childViewInAnim = bigCardLayout.getChildAt(bigCardLayout.getCurIndex());
					if(moveY != 0){
						bigCardLayout.setTranslationY(0);
						childViewInAnim.setTranslationY(0);
					}
					childViewInAnim.clearAnimation();
					
					//更新主页面的显示状态
					bigCardLayout.setVisibility(View.GONE);
					bigCardLayout.updateShowSate();
					
					// The front layer of the current card is restored 50 ms after the big layout
					// is hidden, not in the same frame.
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							bigCardLayout.showAnimFrontlayer(bigCardLayout.getCurIndex(),false,true);
						}
					},50);
					
					isAnimTab = false;
				}
			});
			//更新当前index的前景状态
			bigCardLayout.showAnimFrontlayer(bigCardLayout.getCurIndex(),true,false);
			bigCardLayout.showIndicator(false);
			// Only the current child is shrunk here, while animSmallToBig animates the whole
			// bigCardLayout. The end listener therefore clears the animation on that child.
			bigCardLayout.getChildAt(bigCardLayout.getCurIndex()).startAnimation(bigToSmall);
			
			Animation aniSmallCard = new AlphaAnimation(0f, 1f);
			aniSmallCard.setDuration(400);
			smallCardLayout.startAnimation(aniSmallCard);
		}
	}
	
	private void setCustomTicketContent(String tradeNo, String content){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		params.put("tradeNo", tradeNo);
		params.put("method", "com.calrevex.mobile.order.ticketOrderPrintMsg");
		ApiRequest apiRequest = new ApiRequest(4, params, new ResponseHelper.Listener<Feed>() {

			@Override
			public void onResponse(Feed response) {
				CommonResult result = (CommonResult)response;
				// Success means the result has a blank code. Any code counts as a failure.
				if (result != null && StringUtils.isBlank(result.code)) {
					Utils.showToast(mContext, "票券定制成功");
				} else {
					if (result != null) {
						Utils.showToast(mContext, result.error);
					}
					Message msg = new Message();
					msg.arg1 = UPDATE_CUSTOM_BUTTON;
					// On failure the handler gets UPDATE_CUSTOM_BUTTON one second after the toast.
					mHandler.sendMessageDelayed(msg, 1000);
				}
			}

			@Override
			public void onErrorResponse(ApiError errorInfo) {
				Utils.showToast(mContext, errorInfo.getMessage());
				Message msg = new Message();
				msg.arg1 = UPDATE_CUSTOM_BUTTON;
				mHandler.sendMessageDelayed(msg, 1000);
			}

			@Override
			public void onStart() {
			}
		});
		RequestManager.getInstance(mContext).addRequest("", apiRequest,true);
	}
	
	private void sendWala(final String content ,final int score) {
		if (curSchedule == null || StringUtils.isBlank(curSchedule.movieId)) {
			Utils.showToast(mContext, "哇啦发送失败");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("relatedid", curSchedule.movieId);
		params.put("tag", "movie");
		params.put("body", content);
		params.put("apptype", "cinema");
		// The picture goes along only after setPicBitmap has stored data, and is then labelled
		// jpg.
		if(StringUtils.isNotBlank(picData)){
			params.put("pic", picData);
			params.put("filetype", "jpg");
		}
		// The score goes out as markvalue only when tag is "movie" or "cinema".
		if ("movie".equals(params.get("tag")) || "cinema".equals(params.get("tag"))) {
			params.put("markvalue", String.valueOf(score));
		}
		params.put("method", "com.calrevex.mobile.comment.commentAdd");
		ApiRequest apiRequest = new ApiRequest(4, params, new ResponseHelper.Listener<Feed>() {
			@Override
			public void onResponse(Feed response) {
				CommonResult result = (CommonResult) response;
				if (result != null && StringUtils.isBlank(result.code)) {
					bigCardLayout.rotateToNext();
					// A successful send always rotates to the next card. Only a non-blank body
					// locks further sending; a blank body counts as rating only.
					if(StringUtils.isNotBlank(content)) {
						Utils.showToast(mContext, "哇啦发送成功");
						NoEnableWala();
					} else {
						Utils.showToast(mContext, "评分成功");
					}
					WriteWalaInShare(content,score);
				} else {
					if (result != null) {
						Utils.showToast(mContext, result.error);
					}
				}
			}

			@Override
			public void onErrorResponse(ApiError errorInfo) {
				Utils.showToast(mContext, errorInfo.getMessage());
			}

			@Override
			public void onStart() {
			}
		});
		RequestManager.getInstance(mContext).addRequest("", apiRequest,true);
	
	}
	
	public void changeCheckboxState(int index,boolean isActivate){
		switch (index) {
			case 1:
				cinemaBox.setChecked(isActivate);
				break;
	
			case 3:
				playtimeBox.setChecked(isActivate);
				break;
	
			case 4:
				walaBox.setChecked(isActivate);
				break;
	
			case 5:
				zanBox.setChecked(isActivate);
				break;
	
			default:
				break;
		}
	}

	public int getCurCardIndex(){
		// -1 means the small cards are shown. Otherwise this is the index of the big card on
		// screen.
		return isCardBig ? bigCardLayout.getCurIndex() : -1;
	}

	public void StoreCurIndexShared(){
		if(curSchedule != null){
			SharedUtil.setPreferStr("SHARED_CURSCHEDULE_TRANO", curSchedule.tradeNo);
			SharedUtil.setPreferInt("SHARED_CURSCHEDULE_CARDINDEX", getCurCardIndex());
		}
	}

	public void toBigCard(int index){
		// Indexes outside 0 to 5 are ignored. While a big card is shown it rotates to the index;
		// otherwise the small card grows.
		if(index >= 0 && index <= 5){
			if(isCardBig){
				bigCardLayout.rotateTo(index);
			} else {
				animSmallToBig(index);
			}
		}
	}
	
	public void setPicBitmap(String picPath) {
		picData = childsView.setPicBitmap(picPath);
	}

	public void OnPhotoResult() {
	  // Focus and keyboard return 300 ms after the photo result.
	  mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            		writeWalaEdit.requestFocus();
            		SoftInputUtil.showSoftInput(writeWalaEdit);
            }
          }, 300);
			
	}
	
	private void sendComplain(final String content){
		// Only one complaint is in flight at a time. isSending is cleared in both the response and
		// the error callback, and blank content is ignored.
		if (isSending || StringUtils.isBlank(content)) 
			return;
		isSending = true; 
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			params.put("key", "APP_KEY_PLACEHOLDER");
			params.put("encryptCode", StringUtils.md5("APP_SECRET_PLACEHOLDER"));
			params.put("version", "1.0");
			params.put("tag", "cinema");
			params.put("apptype", "cinema");
			params.put("email", LoginHelper.getEmail(mContext));
			params.put("body", content);
			params.put("phonetype", "android");
			params.put("method", "com.calrevex.mobile.app.addComplain");
			String model = Build.PRODUCT;
			String osversion = Build.VERSION.RELEASE;
			params.put("mobileType", model);
			params.put("osVersion", osversion);
		} catch (Exception e) {
			return;
		}
		ApiRequest apiRequest = new ApiRequest(4, params,
				new ResponseHelper.Listener<Feed>() {
					@Override
					public void onResponse(Feed response) {
						isSending = false;
						if(response != null && StringUtils.isBlank(response.error)){
							Utils.showToast(mContext, "意见提交成功");
						}
						if (response != null && response.error != null) {
							Utils.showToast(mContext, response.error);
						}
					}
					
					@Override
					public void onErrorResponse(ApiError errorInfo) {
						isSending = false;
					}
					
					@Override
					public void onStart() {
					}
				});
		RequestManager.getInstance(mContext).addRequest("", apiRequest,true);

	}
	
	private void shareFriend(){
		ShareModule shareparam = new ShareModule();
		shareparam.title =  "影伴 – 伴你看电影";
		shareparam.bitmap = childsView.createBigCardBitmap();
		shareparam.url = "http://m.moviemate.example/touch/appIntro.xhtml";
		ThirdPartyPlatform tpp = new ThirdPartyPlatform(ThirdPartyPlatform.WECHAT_TIMELINE, getResources().getString(R.string.share_wxtimeline));
		ShareTaskInfo.share(mContext, shareparam, tpp, null);
	}
	
	private void shareWX(){
		 ShareModule shareparam = new ShareModule();
		 shareparam.bitmap = childsView.createShareBitmap();
		 shareparam.type = 2;
		 ThirdPartyPlatform tpp = new ThirdPartyPlatform(ThirdPartyPlatform.WECHAT, getResources().getString(R.string.share_wx));
		 ShareTaskInfo.share(mContext, shareparam, tpp, null);
	}
	
	private void shareSina(){
		ShareModule shareparam = new ShareModule();
		shareparam.text = "影伴 – 伴你看电影"+"http://m.moviemate.example/touch/appIntro.xhtml";
		shareparam.imageData = ShareTaskInfo.bitmapToBytes(childsView.createBigCardBitmap());
		ThirdPartyPlatform tpp = new ThirdPartyPlatform(ThirdPartyPlatform.WEIBO, getResources().getString(R.string.share_weibo));
		ShareTaskInfo.share(mContext, shareparam, tpp, null);
	}

	public class MyBtnOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.user_schedule_home:
					parentActivity.exitWithAnimation();
					break;
				//编辑状态下提供键功能
				case R.id.user_schedule_editok:
					// OK acts on the current card only. Card 0 saves custom ticket text, card 4
					// sends wala with a score, and card 5 sends a complaint. Other cards do
					// nothing.
					if(bigCardLayout.getCurIndex() == 0){
						String customtext = writeCustomEdit.getText().toString();
						if(customtext != null && !customtext.isEmpty()){
							setCustomTicketContent(curSchedule.tradeNo,customtext);
							customTitle.setText(customtext);
							isBtnCustomShow = false;
							// Focusing the card container ends editing. The field's focus listener
							// then hides the keyboard and posts TICKET_EDITTEXT_FOUCS_NOT.
							ticketInfoBigCard.requestFocus();
						} else {
							Utils.showToast(mContext, "定制内容不能为空");
						}
					}else if(bigCardLayout.getCurIndex() == 4){
						String walacontent = writeWalaEdit.getText().toString();
						// The rating bar value is doubled to give an integer score, so 3.5 stars
						// is sent as 7. A score of 0 is rejected before sending.
						int question = (int) (childsView.scoreBar.getRating() * 2);
						if(question <=0){
							Utils.showToast(mContext, "请为电影评分");
							break;
						}
						sendWala(walacontent, question);
						walaInfoBigCard.requestFocus();
					} else if(bigCardLayout.getCurIndex() == 5){
						String customtext = writeScoreEdit.getEditableText().toString();
						if(StringUtils.isBlank(customtext)){
							Utils.showToast(mContext, "想和我说些什么呢");
							break;
						}
						
						sendComplain(customtext);
						zanInfoBigCard.requestFocus();
					}
					break;
				
				case R.id.user_schedule_editcancel:
					if(bigCardLayout.getCurIndex() == 0){
						ticketInfoBigCard.requestFocus();
					} else if (bigCardLayout.getCurIndex() == 4) {
						walaInfoBigCard.requestFocus();
					} else if(bigCardLayout.getCurIndex() == 5){
						zanInfoBigCard.requestFocus();
					}
					break;
				case R.id.user_schedule_activate:
					activateView.setVisibility(View.GONE);
					// Activating from the overlay also ticks the checkbox for that card. Index 0
					// and 2 have no checkbox, so changeCheckboxState ignores them.
					bigCardLayout.activateBigCard(curSchedule.tradeNo, bigCardLayout.getCurIndex(), true,true);
					changeCheckboxState(bigCardLayout.getCurIndex(),true);
					break;
					
				
				case R.id.user_schedule_card:
					if (isCardBig) {
						animBigToSmall(0);
					} else {
						animSmallToBig(bigCardLayout.getCurIndex());
					}
					break;
				case R.id.user_schedule_ticketinfo:
					animSmallToBig(0);
					break;
	
				case R.id.user_schedule_cinemainfo:
					animSmallToBig(1);
					break;
					
				case R.id.user_schedule_cinema_check:
					bigCardLayout.activateBigCard(curSchedule.tradeNo,1, cinemaBox.isChecked(),true);
					bigCardLayout.updateShowSate();
					break;
	
				case R.id.user_schedule_ticketpasswordinfo:
					childsView.updatePassword();
					animSmallToBig(2);
					break;
					
				case R.id.user_schedule_playtimeinfo:
					childsView.updatePlaytimeTitle();
					animSmallToBig(3);
					break;
					
				case R.id.user_schedule_playtime_check:
					bigCardLayout.activateBigCard(curSchedule.tradeNo,3,playtimeBox.isChecked(),true);
					bigCardLayout.updateShowSate();
					break;
				case R.id.user_schedule_walainfo:
					animSmallToBig(4);
					break;
					
				case R.id.user_schedule_wala_check:
					bigCardLayout.activateBigCard(curSchedule.tradeNo,4,walaBox.isChecked(),true);
					bigCardLayout.updateShowSate();
					break;
					
				case R.id.user_schedule_zaninfo:
					animSmallToBig(5);
					break;
					
				case R.id.user_schedule_zan_check:
					bigCardLayout.activateBigCard(curSchedule.tradeNo,5,zanBox.isChecked(),true);
					bigCardLayout.updateShowSate();
					break;
					
				case R.id.user_card_sharefriend:
					shareFriend();
					break;
				case R.id.user_card_shareweixin:
					shareWX();
					break;
				case R.id.user_card_sharesina:
					shareSina();
					break;
					
				case R.id.usercard_ticket_customtext:
					customTitle.setVisibility(View.GONE);
					// Tapping the saved title reopens the editor with that text and the caret at
					// its end.
					writeCustomEdit.setText(customTitle.getText());
					Selection.setSelection(writeCustomEdit.getEditableText(),writeCustomEdit.length());
					ticketCardToEdit();
					break;
				case R.id.usercard_success_customticket:
					ticketCardToEdit();
					break;
				case R.id.usercard_wala_sendbtn:
					String walacontent = writeWalaEdit.getText().toString();
					int question = (int) (childsView.scoreBar.getRating() * 2);
					if(question <=0){
						Utils.showToast(mContext, "请为电影评分");
						break;
					}
					sendWala(walacontent, question);
					break;
				case R.id.usercard_wala_edittext_front:
					// The front views only pass focus to the real edit fields. Once editing, taps
					// on them do nothing.
					if(!isEditing){
						writeWalaEdit.requestFocus();
					}
					break;
					
				case R.id.usercard_zan_writescore_front:
					if(!isEditing){
						writeScoreEdit.requestFocus();
					}
					break;
				default:
					break;
			}
		
		}
		}

	public class MyOnTouchListener implements OnTouchListener{
		float lastX;
		float lastY;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = event.getX();
					lastY = event.getY();
					break;
	
				case MotionEvent.ACTION_UP:
					float endX = event.getX();
					float endY = event.getY();
					// While editing, a release more than 100 px from the press on either axis
					// counts as a swipe. The keyboard is hidden and the direction is stored. A
					// move to the left sets isRotateToRight. Returning true keeps the EditText
					// from handling that release.
					if ((Math.abs(endX - lastX) > 100 || Math.abs(endY- lastY) > 100)
							&& isEditing) {
						hideSoft();
						if (endX - lastX < 0) {
							//卡片向右滑动，
							bigCardLayout.isRotateToRight = true;
						} else {
							//卡片向左滑动 
							bigCardLayout.isRotateToLeft = true;
						}
						return true;
					}
					break;
	
				default:
					break;
			}
			return false;
		}
	}
	
	public UserCardData cardData;
	
	/**
	 * This is a flat copy of the current schedule. Items are matched by type, and a later item of
	 * the same type overwrites an earlier one.
	 */
	public class UserCardData{
		//票根底部特殊说明
		public String strTicketDesctription = "";
		public String strColoreggs = "";
		public String strPointDesc = "";
		public String strGcedition = "";
		public String strMovieName = "";
		//放映影厅
		public String strCinemaHall = "";
		//放映时间
		public String strPlayTime = "";
		//座位
		public String strSeat = "";
		//电影海报logo
		public String strTicketLogo = "";
		//定制票根Title
		public String strCustomTitle = "";
		public String strCinemaMap = "";
		public String strCinemaName = "";
		public String strCinemaAdress = "";
		public String strCinemaPointX = "";
		public String strCinemaPointY = "";
		public String strMobieNum = "";
		public String strCheckPassword = "";
		public String strSeatMap = "";
		public String strPlaytimeHall = "";
		public String strPlaytimeSeat = "";
		public String strPlaytimePlaytime = "";
		public String strPushFriendContent = "";
		
		private static final String ITEM_LEAVE_GOOGLE_MAP = "glogo";
		private static final String ITEM_LEAVE_POINT_X = "bpointx";
		private static final String ITEM_LEAVE_POINT_Y = "bpointy";
		public static final String ITEM_LEAVE = "leave";
		
		
		private static final String ITEM_MOVIE_COLOREGGS = "coloreggs";
		private static final String ITEM_MOVIE_POINTDESC = "pointDesc";
		private static final String ITEM_MOVIE_PLAYTIME = "playtime";//播放时间
		private static final String ITEM_MOVIE_GCEDITION = "gcedition";
		private static final String ITEM_MOVIE_ENDTIME = "endtime";//影片结束时间
		public static final String ITEM_MOVIE = "movie";
		public Date playTimeDate = new Date();
		public Date endDate = new Date();
		
		private static final String ITEM_TAKEINFO_MOBILENUM = "mobile";
		private static final String ITEM_TAKEINFO_GETTICKETNUM =  "checkpass";
		public static final String ITEM_TAKEINFO = "takeInfo";
		
		private static final String ITEM_SEAT_ROOMNAME = "roomname";
		private static final String ITEM_SEAT_PLAYTIME = "playtime";
		private static final String ITEM_SEAT_SEAT = "seat";
		public static final String ITEM_SEAT = "seatMap";
		
		public static final String ITEM_CUSTOMTICKET = "customPaper";
		private static final String ITEM_CUSTOMTICKET_PAPER = "paper";
	
		private List<UserScheduleItem> scheduleItems;

		public void initData(){
			strMovieName = curSchedule.movieName;
			strCinemaHall = curSchedule.cinemaHall;
			strPlayTime = curSchedule.playTime;
			strSeat = curSchedule.seat;
			scheduleItems = curSchedule.getUserSechduleItems();
			strTicketLogo = curSchedule.movieLogo;
			strCinemaName = curSchedule.cinemaName;
			strCinemaAdress = curSchedule.address;
			if(scheduleItems != null){
				String type;
				for(int i = 0; i< scheduleItems.size(); i++){
					UserScheduleItem item = scheduleItems.get(i);
					type = item.getType();
					if(ITEM_MOVIE.equals(type)){
						strTicketDesctription = item.getDescription();
						strColoreggs = ((String)item.getExtra(ITEM_MOVIE_COLOREGGS));
						strPointDesc = ((String)item.getExtra(ITEM_MOVIE_POINTDESC));
						String playTime = ((String)item.getExtra(ITEM_MOVIE_PLAYTIME));
						String endTime = ((String)item.getExtra(ITEM_MOVIE_ENDTIME));
						strGcedition = ((String)item.getExtra(ITEM_MOVIE_GCEDITION));
						// Play and end times use "yyyy-MM-dd HH:mm:ss". If parsing fails, the
						// earlier Date values stay, starting at construction time. If playTime
						// fails, endTime is not parsed.
						SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						try {
							playTimeDate = sdf.parse(playTime);
							endDate = sdf.parse(endTime);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else if(ITEM_LEAVE.equals(type)){
						strCinemaMap = ((String)item.getExtra(ITEM_LEAVE_GOOGLE_MAP));
						strCinemaPointX = ((String)item.getExtra(ITEM_LEAVE_POINT_X));
						strCinemaPointY = ((String)item.getExtra(ITEM_LEAVE_POINT_Y));
						strPushFriendContent = item.getDescription();
					} else if(ITEM_TAKEINFO.equals(type)){
						strMobieNum = ((String)item.getExtra(ITEM_TAKEINFO_MOBILENUM));
						strCheckPassword = ((String)item.getExtra(ITEM_TAKEINFO_GETTICKETNUM));
					} else if(ITEM_CUSTOMTICKET.equals(type)) {
						strCustomTitle = ((String)item.getExtra(ITEM_CUSTOMTICKET_PAPER));
					} else if (ITEM_SEAT.equals(type)) {
						strPlaytimeHall = ((String)item.getExtra(ITEM_SEAT_ROOMNAME));
						strPlaytimePlaytime = ((String)item.getExtra(ITEM_SEAT_PLAYTIME));
						strPlaytimeSeat = ((String)item.getExtra(ITEM_SEAT_SEAT));
					}
				}
			}
		}
	}
	
	public boolean onKeyBackListener(){
		boolean isHandle = false;
		// The back key goes to childsView first. bigCardLayout is asked only when childsView did
		// not handle it.
		isHandle = childsView.onKeyBackListener();
		isHandle = isHandle || bigCardLayout.onKeyBackListener();
		return isHandle;
	}

	public void endTrafficScroll(){
		childsView.endTrafficScroll();
	}

}
