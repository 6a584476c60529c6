package com.calrevex.wala;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.view.MyListView;
import com.calrevex.xml.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.calrevex.xml.model.StatisticFeed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CollectRequest;
import unnamed.FeedCallbacks;
import unnamed.FeedParser;
import unnamed.ImageLoader;
import unnamed.WalaAdapter;

public class UserDetailActivity extends BaseActivity {
	
	private Button careBtn;
	private Button backBtn;
	private TextView topTitle;
	private Button nextBtn;
	
	private ImageLoader imageLoader;
	private ImageView logoImg;
	private TextView nameText;
	private TextView sexText;
	private MyListView commListView;
	private StatisticFeed sfeed;
    private ProgressDialog mProgressDialog;
    private WalaAdapter walaAdpter;
	private Member member;
	
	private String nickname;
	private String memberid;
	private String logo;
	
	private int fromIndex = 0;
	private final int maxNum = 10;
	private List<Comment> commList = new ArrayList<Comment>();
	private boolean isFirstLoad = true;
    
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_detail);
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        imageLoader = ImageLoader.getInstance(this.getApplicationContext());
        findViews();
        initViews();
        initData();
        
        enableShakeListener();
    }
    
    private void findViews(){
		careBtn = (Button) findViewById(R.id.careBtn);
		backBtn = (Button) findViewById(R.id.btn_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		nextBtn = (Button) findViewById(R.id.btn_next);
		nextBtn.setVisibility(View.GONE);
		
		logoImg = (ImageView) findViewById(R.id.user_detail_logo);
		nameText = (TextView) findViewById(R.id.user_detail_nickname);
		sexText = (TextView) findViewById(R.id.user_detail_sex);
		commListView = (MyListView) findViewById(R.id.user_detail_wala_listview);
		
		final LayoutInflater inflater = LayoutInflater.from(this);
		View noMoreView = inflater.inflate(R.layout.wala_no_result, null);
		View retryView = inflater.inflate(R.layout.wala_retry, null);
		View loadingView = inflater.inflate(R.layout.wala_loading, null);
		
		commListView.setLoadingView(loadingView);
		commListView.setRetryView(retryView);
		commListView.setNoMoreView(noMoreView);

    }
    
    private void initViews(){
    	backBtn.setVisibility(View.INVISIBLE);
    	topTitle.setText(R.string.top_title_info);
    	nextBtn.setBackgroundResource(R.drawable.care_icon);
    	
    	careBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//未登录跳登陆页
                Integer userState = ((Integer) getAppSession().get("user_state"));
                
				// Only a session state of exactly 1 counts as logged in. A null or any other value
				// opens login with request code 20, which onActivityResult checks for.
				if (userState == null || 1 != userState) {
					startActivityForResult(new Intent(
							UserDetailActivity.this, LoginActivity.class), 20);
				}
				else if (member != null) {
					//取消关注功能
					if(StringUtils.isNotBlank(member.isTreasure) && "1".equals(member.isTreasure)){
						new DeleteCollectionTask().execute(memberid);
					}
					//关注功能
					else{
						new AddCollectionTask().execute(memberid);
					}
				}
				
			}
		});
    	
    	commListView.setOnLoadHistoryListener(new MyListView.OnLoadHistoryListener() {
			public void onLoad() {
				// The next page starts at the number of rows already shown. For example, 20 rows
				// gives fromIndex 20.
				fromIndex = walaAdpter.getCount();
				// 只有整页加载完时才请求下一页
				if (fromIndex != 0 && fromIndex % maxNum == 0){
					loadUserWalaTask(memberid, fromIndex, maxNum);
				}
			}
		});
    }
    
    private void initData(){
    	Intent intent = this.getIntent();
		nickname = intent.getStringExtra("nickname");
		memberid = intent.getStringExtra("memberid");
		logo = intent.getStringExtra("logo");
    	if(nickname != null){
        	nameText.setText(nickname);
        	topTitle.setText(nickname);
    	}

    	if(logo != null) {
	    	logoImg.setTag(logo);
	    	imageLoader.display(logo, this, logoImg, 6);
    	}
    	
    	if(StringUtils.isNotBlank(memberid)){
    		// 自己的主页不显示关注按钮
    		if(memberid.equals((String) getAppSession().get("memberID"))){
    			careBtn.setVisibility(View.GONE);
    		}
	    	loadMemberInfo(memberid);
    	}
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from login, check again whether the viewed member is the one who just
        // logged in.
        if(requestCode == 20){
	        Integer userState = ((Integer) getAppSession().get("user_state"));
			if (userState != null && 1 == userState) {
	    		if(memberid.equals((String) getAppSession().get("memberID"))){
	    			careBtn.setVisibility(View.GONE);
	    		}
			}
        }
    }
    
	private void setMemberInfo(Member member) {
		// Intent extras take priority. Member info fills the name and logo only when the extra is
		// null or empty.
		if(nickname == null || "".equals(nickname)){
        	nameText.setText(member.nickName);
        	topTitle.setText(member.nickName);
		}
		if(logo == null || "".equals(logo)){
			logoImg.setTag(member.headpic);
			imageLoader.display(member.headpic, this, logoImg, 6);
		}

		// append adds to the text already in the view, so each call leaves the earlier text in
		// place.
		sexText.append(member.sex + " " + member.cityname);
		
		//设置是否已经关注
		if(StringUtils.isNotBlank(member.isTreasure)&&"1".equals(member.isTreasure)){
			careBtn.setText("取消关注");
		}else{
			careBtn.setText("关注");
		}
		    	
    	// The adapter is created only once member info has arrived, and the first page is loaded
    	// from fromIndex 0.
    	walaAdpter = new WalaAdapter(commList, this);
    	commListView.setAdapter(walaAdpter);
		// loading, only in the first page loading, System prog loading
    	commListView.onShowLoading();
    	loadUserWalaTask(memberid, fromIndex, maxNum);
	}
	
	/**
	 * These parameters shadow the fields of the same names. The fromIndex field changes only in
	 * the load-history listener.
	 */
	private void loadUserWalaTask(String memberid, int fromIndex, final int maxNum) {
		CollectRequest.requestComments(new FeedCallbacks.FeedCallback() {
			@Override
			public void error() {
		        Toast.makeText(UserDetailActivity.this, "请求失败",
		                Toast.LENGTH_SHORT).show();
		        commListView.onShowRetry();
			}
			
			@Override
			public void toast(String message) {
		        Toast.makeText(UserDetailActivity.this, message,
		                Toast.LENGTH_SHORT).show();
		        commListView.onShowRetry();
			}
			
			@Override
			public void preLoad() {
			}
			
			@Override
			public void onPostCommon() {
			}
			
			@Override
			public void onLoad(Feed feed) {
				CommentFeed commFeed = (CommentFeed) feed;
                // The feed holds model.Comment; this screen's list holds xml.model.Comment.
                List<Comment> list = null;
                if (commFeed.commentList != null) {
                    list = new java.util.ArrayList<Comment>();
                    for (com.calrevex.model.Comment c : commFeed.commentList) {
                        list.add(unnamed.CommentListAdapter.fromModel(c));
                    }
                }
                //如果出现数据解析问题，则不显示加载更多。
                if (list == null || list.size() < maxNum) {
                	commListView.removeAllFooter();
                }
				// The first reply replaces whatever the adapter held. Later pages are appended.
				if (isFirstLoad) {
					walaAdpter.clear();
					isFirstLoad = false;
				}
				if(list != null){
					walaAdpter.addAll(list);
					walaAdpter.notifyDataSetChanged();
				}
			}
		}, memberid, fromIndex, maxNum, null);
	}

    private void loadMemberInfo(String memberid) {
    	CollectRequest.requestMemberInfo(new FeedCallbacks.FeedCallback() {
			@Override
			public void error() {
				showDialog(65537);
			}
			@Override
			public void toast(String message) {
				// The dialog offers no way to stay: confirm and back both cancel it and close this
				// screen.
				new AlertDialog.Builder(UserDetailActivity.this)
        		.setTitle("提示")
        		.setMessage(message)
        		.setPositiveButton("确定",
        				new DialogInterface.OnClickListener() {
        					public void onClick(DialogInterface interf, int which) {
        						interf.cancel();
        						finish();
        					}
	        	}).setOnKeyListener(new DialogInterface.OnKeyListener() {
	    			@Override
	    			public boolean onKey(DialogInterface dialog, int keyCode,
	    					KeyEvent event) {
	    	          	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	          		dialog.cancel();
	    	          		finish();
	    	          	}
	    				// Returning true consumes every key while the dialog is open, not only
	    				// back.
	    				return true;
	    			}
	    		}).create().show();
			}
			@Override
			public void preLoad() {
				showLoadingDialog();
			}
			@Override
			public void onPostCommon() {
				closeLoadingDialog();
			}
			@Override
			public void onLoad(Feed feed) {
		        member = (Member) feed;
		        setMemberInfo(member);
			}
		}, memberid, (String) getAppSession().get("memberEncode"));
    }
    
    /**
     * Reuse the existing dialog if there is one. The task result handlers set the field to null,
     * so a new one is built after them.
     */
    private void showLoadingDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(this, getString(R.string.load_title),
			getString(R.string.load_message));
		} else {
			mProgressDialog.show();
		}
	}
    
    private void closeLoadingDialog() {
		if (null != mProgressDialog && mProgressDialog.isShowing()) {
           mProgressDialog.dismiss();
		}
	}
    
	//添加关注
	class AddCollectionTask extends AsyncTask<String,Integer,Integer> {
	    protected void onPreExecute() {
	        // This overwrites mProgressDialog, replacing any dialog reference held before.
	        mProgressDialog = ProgressDialog.show(UserDetailActivity.this,
	        		getString(R.string.add_collection_title),
	        		getString(R.string.add_collection_message));
	        super.onPreExecute();
	    }
	    @Override
	    protected Integer doInBackground(String... params) {
	        return requestAddCollection(params);
	    }
	    protected Integer requestAddCollection(String... params){
	        HashMap<String, String> paramsMap = new HashMap<String, String>();
	        paramsMap.put("memberEncode",(String)getAppSession().get("memberEncode"));
			paramsMap.put("relatedid", params[0]);
			paramsMap.put("tag", "member");
			paramsMap.put("key", "YOUR_APP_KEY");
			paramsMap.put("encryptCode", StringUtils.md5("YOUR_APP_KEY"
					+ "YOUR_PRIVATE_KEY"));
			paramsMap.put("version", "1.0");
			paramsMap.put("appVersion",(String) getAppSession().get("version"));
			paramsMap.put("method", "com.calrevex.mobile.member.addCollection");
			
			HashMap<String, String> params1 = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(paramsMap);
		    try
	        {
	            // sfeed is set inside the listener and read right after this call returns. The
	            // check below therefore sees whatever the field holds at that moment.
	            CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.ADD_COLLECTION,
	                    params1, null, new CommHttpClientUtil.OnResponseReceivedListener()
	                    {
	                        public void onResponseReceived(InputStream inputStream,
	                                int responseCode)
	                        {
	                        	if(inputStream != null){
	                                FeedParser feedParser = new FeedParser();
	                                sfeed = (StatisticFeed) feedParser
	                                        .parse(4, inputStream);
	                        	}
	                        }
	                    }, 1);
	            
	            if (sfeed == null)
                {
                    // A missing or unparsed reply is handled like a network error and yields -2.
                    throw new IOException();
                }
	            
	        }
	        catch (IOException ioEx)
	        {
	            ioEx.printStackTrace();
	            // -2 means no usable reply. 1 means a reply was parsed, and its outcome is in
	            // sfeed.
	            return -2;
	        }
	        return 1;
	    }
	    protected void showAddResult(Integer result) {
	        // Dismiss and set to null so showLoadingDialog creates a fresh dialog next time.
	        mProgressDialog.dismiss();
	        mProgressDialog = null;

	        if (result == -2)
	        {
	        	Utils.Log(TAG, "Add Collection failure");
	        }
	        else
	        {
	        	// A non-blank code is a server-side error, and its message is shown to the user.
	        	if (StringUtils.isNotBlank(sfeed.code))
	            {
	        		Utils.Log(TAG, "Add Collection failure! error:"
	                        + sfeed.code + "," + sfeed.error);
	                showToast(sfeed.error);
	            }
	        	else
	            {
	        		Utils.Log(TAG, "Add Collection success" + sfeed.getStatistic().result);
	        		// Only the result "success" switches the member and the button to the followed
	        		// state.
	        		if("success".equals(sfeed.getStatistic().result)){
	        			member.isTreasure = "1";//1代表已关注
	        			careBtn.setText("取消关注");
	        		}
	            }
	        }
	    }
	    @Override
	    protected void onPostExecute(Integer result) {
	        showAddResult(result);
	    }
	}
	
	//取消关注
	class DeleteCollectionTask extends AsyncTask<String,Integer,Integer> {
	    protected void onPreExecute() {
	        // This overwrites mProgressDialog, replacing any dialog reference held before.
	        mProgressDialog = ProgressDialog.show(UserDetailActivity.this,
	        		getString(R.string.del_collection_title),
	        		getString(R.string.del_collection_message));
	        super.onPreExecute();
	    }
	    @Override
	    protected Integer doInBackground(String... params) {
	        return requestDeleteCollection(params);
	    }
	    protected Integer requestDeleteCollection(String... params){
	        HashMap<String, String> paramsMap = new HashMap<String, String>();
	        paramsMap.put("memberEncode",(String)getAppSession().get("memberEncode"));
			paramsMap.put("relatedid", params[0]);
			paramsMap.put("tag", "member");
			paramsMap.put("key", "YOUR_APP_KEY");
			paramsMap.put("encryptCode", StringUtils.md5("YOUR_APP_KEY"
					+ "YOUR_PRIVATE_KEY"));
			paramsMap.put("version", "1.0");
			paramsMap.put("appVersion",(String) getAppSession().get("version"));
			paramsMap.put("method", "com.calrevex.mobile.member.cancelCollection");
			
			HashMap<String, String> params1 = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(paramsMap);
		    try
	        {
	            CommHttpClientUtil.getInstance().makeHTTPRequest(ApiUrls.CANCEL_COLLECTION,
	                    params1, null, new CommHttpClientUtil.OnResponseReceivedListener()
	                    {
	                        public void onResponseReceived(InputStream inputStream,
	                                int responseCode)
	                        {
	                        	if(inputStream != null){
	                                FeedParser feedParser = new FeedParser();
	                                sfeed = (StatisticFeed) feedParser
	                                        .parse(4, inputStream);
	                        	}                         	
	                        }
	                    }, 1);
	            
	            // A missing or unparsed reply is handled like a network error and yields -2.
	            if (sfeed == null)
                {
                    throw new IOException();
                }
	            
	        }
	        catch (IOException ioEx)
	        {
	            ioEx.printStackTrace();
	            return -2;
	        }
	        return 1;
	    }
	    protected void showDeleteResult(Integer result) {
	        // Dismiss and set to null so showLoadingDialog creates a fresh dialog next time.
	        mProgressDialog.dismiss();
	        mProgressDialog = null;

	        if (result == -2)
	        {
	        	Utils.Log(TAG, "del Collection failure");
	        }
	        else
	        {
	        	// A non-blank code is a server-side error, and its message is shown to the user.
	        	if (StringUtils.isNotBlank(sfeed.code))
	            {
	        		Utils.Log(TAG, "del Collection failure! error:"
	                        + sfeed.code + "," + sfeed.error);
	                showToast(sfeed.error);
	            }
	        	else
	            {
	        		Utils.Log(TAG, "del Collection success" + sfeed.getStatistic().result);
	        		// Only the result "success" switches the member and the button to the
	        		// unfollowed state.
	        		if("success".equals(sfeed.getStatistic().result)){
	        			member.isTreasure = "0";//0代表未关注
	        			careBtn.setText("关注");
	        		}
	            }
	        }
	    }
	    @Override
	    protected void onPostExecute(Integer result) {
	        showDeleteResult(result);
	    }
	}
}
