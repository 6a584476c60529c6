package com.calrevex.activity.usercenter;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.hotact.ActivityDetailActivity;
import com.calrevex.activity.movie.MovieDetailActivity;
import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.UserMsg;
import com.calrevex.views.CommonLoadView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calrevex.net.ApiRequest;
import unnamed.ErrorInfo;
import unnamed.LoginManager;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHandler;
import unnamed.StringUtils;
import unnamed.UserMsgAdapter;

/**
 * Lists the user's messages in pages of MAX_NUM. The type is picked from the action bar list; each
 * type's loaded messages are cached, and messages can be marked read.
 */
public class UserMessageActivity extends BaseActivity implements CommonLoadView.CommonLoadListener {
	private CommonLoadView commonLoadView;
	private PullToRefreshListView listView;
	private List<UserMsg> msgs = new ArrayList<UserMsg>();
	/**
	 * For each type id, the full list loaded so far for that type. Switching back to a type shows
	 * this list without a request.
	 */
	private Map<String, List<UserMsg>> cacheMsg = new HashMap<String, List<UserMsg>>();
	private boolean refresh;
	/**
	 * A page shorter than this is taken as the last one, and loading on pull-up is turned off.
	 */
	private final int MAX_NUM = 10;
	public static final String HASREAD = "1";
	public static final String UNREAD = "0";

	public static final String MOVIE_RELEASE = "movie_release";
	public static final String COMMEND_ACTIVITY = "commend_activity";
	public static final String COMMENT_FLOWER = "comment_flower";
	public static final String COMMENT_REPLY = "comment_reply";

	private UserMsgAdapter adapter;
	private String citycode;

	/**
	 * Comma-separated ids confirmed read, for example "12,15,". A clicked message whose id is
	 * found here is not sent again.
	 */
	private String hasReadIds = "";

	@Override
	protected void onPull2RefreshStarted(View v) {
		refresh = true;
		getMessageList();
	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return true;
	}

	@Override
	protected int getContentView() {
		return R.layout.user_message;
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return new int[] { android.R.id.list };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The two arrays are parallel: the label at an index in types belongs to the id at the
		// same index in typeIDs.
		types = getResources().getStringArray(R.array.user_message);
		typeIDs = getResources().getStringArray(R.array.user_message_id);
		findViews();
	}

	private void findViews() {
		this.addCustomTitle();
		commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.msg_list);
		adapter = new UserMsgAdapter(this, msgs);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (msgs.size() > position) {
					UserMsg msg = msgs.get(position);
					Intent intent = null;
					if (COMMENT_FLOWER.equals(msg.flag) || COMMENT_REPLY.equals(msg.flag)) {
						intent = new Intent(UserMessageActivity.this, WalaDetailActivity.class);
						intent.putExtra("wala_id", msg.relatedid);
						intent.putExtra("wala_parent_name", "");
					} else if (MOVIE_RELEASE.equals(msg.flag)) {
						intent = new Intent(UserMessageActivity.this, MovieDetailActivity.class);
						intent.putExtra("movieid", msg.relatedid);
						intent.putExtra("moviename", "");
					} else if (COMMEND_ACTIVITY.equals(msg.flag)) {
						intent = new Intent(UserMessageActivity.this, ActivityDetailActivity.class);
						intent.putExtra("activityid", msg.activityid);
					}
					if (intent != null) {
						startActivity(intent);
					}
					// Opening a message marks it read only if it is still unread and not already
					// confirmed.
					if (UNREAD.equals(msg.isread) && !hasReadIds.contains(msg.messageid)) {
						read(msg.messageid);
					}
				}
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMessageList();
			}
		});

		getBaseActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ArrayAdapter<CharSequence> a = ArrayAdapter.createFromResource(new ContextThemeWrapper(this, android.R.style.Theme_Holo), R.array.user_message,
				android.R.layout.simple_spinner_dropdown_item);
		getBaseActionBar().setListNavigationCallbacks(a, new ActionBar.OnNavigationListener() {
			@Override
			public boolean onNavigationItemSelected(int itemPosition, long itemId) {
				// The bounds are checked against types but typeIDs is indexed, so both arrays must
				// be the same length.
				if (types != null && itemPosition >= 0 && itemPosition < types.length) {
					String id = typeIDs[itemPosition];
					// Picking the type already shown does nothing.
					if (!id.equals(mID)) {
						mID = id;
						msgs.clear();
						// show cached messages of this type if any, otherwise load them
						List<UserMsg> tempmsgs = cacheMsg.get(mID);
						if (tempmsgs != null) {
							msgs.addAll(tempmsgs);
							if (msgs.size() == 0) {
								commonLoadView.noData();
							} else {
								if (commonLoadView.getVisibility() == View.VISIBLE) {
									commonLoadView.loadSuccess();
								}
							}
						} else {
							commonLoadView.startLoad();
							getMessageList();
						}
						adapter.notifyDataSetChanged();
					}
				}
				return true;
			}
		});
	}

	private String mID;
	private String[] types;
	private String[] typeIDs;

	private void initData() {
		mID = "all";
		getMessageList();
	}

	@Override
	public void commonLoad() {
		getMessageList();
	}

	private void onRead(String ids, Feed response) {
		CommonResult result = (CommonResult) response;
		// A failed request passes null here, so nothing is marked read.
		if (result != null && "success".equals(result.result)) {
			hasReadIds += ids;
			hasReadIds += ",";
			adapter.markRead(ids);
			adapter.notifyDataSetChanged();
		}
	}

	private void onLoad(Object obj, boolean request) {
		if (refresh) {
			dismissloading();
		}
		listView.onRefreshComplete();
		commonLoadView.loadSuccess();
		Feed feed = (Feed) obj;
		if (null != feed && !StringUtils.isNotBlank(feed.error) && feed.getObjectList() != null) {
			List mlist = feed.getObjectList();
			if (null != mlist) {
				if (refresh) {
					msgs.clear();
				}
				msgs.addAll(mlist);
				adapter.notifyDataSetChanged();
				if (msgs.size() == 0) {
					commonLoadView.noData();
				} else if (mlist.size() != MAX_NUM) {
					listView.disablePullLoad();
				}
				// The feed's own list is refilled with every message shown, then cached for the
				// current type. Later changes to msgs do not reach the cache until the next load.
				mlist.clear();
				mlist.addAll(msgs);
				cacheMsg.put(mID, mlist);
				refresh = false;
				return;
			}
		}
		// The failure view appears only for a non-refresh load that leaves the list empty.
		if (!refresh && msgs.size() == 0) {
			commonLoadView.loadFail();
		}
		refresh = false;
	}

	public void addCustomTitle() {
		LayoutInflater inflater = getLayoutInflater();
		View customTitle = inflater.inflate(R.layout.pay_order_timer, null);
		TextView text = (TextView) customTitle.findViewById(R.id.pay_order_timer);
		text.setText("标记已读");
		TextView title = (TextView) customTitle.findViewById(R.id.pay_order_title);
		title.setVisibility(View.INVISIBLE);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
		// Clears the horizontal gravity bits and sets RIGHT, so "标记已读" sits at the right end of
		// the bar.
		layoutParams.gravity = (layoutParams.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.RIGHT;
		ActionBar actionBar = getBaseActionBar();
		actionBar.setCustomView(customTitle, layoutParams);
		// The value flips the custom-view bit of the current options, and the mask limits the
		// change to that bit. So the custom view is shown only if it was hidden.
		actionBar.setDisplayOptions(actionBar.getDisplayOptions() ^ ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds "id1,id2," from the unread messages in the current list. Nothing is sent
				// when there are none.
				String ids = "";
				for (UserMsg msg : msgs) {
					if (msg != null && UNREAD.equals(msg.isread)) {
						ids += msg.messageid;
						ids += ",";
					}
				}
				if (StringUtils.isNotBlank(ids)) {
					read(ids);
				}
			}
		});
	}

	private void read(final String ids) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ids", ids);
		params.put("memberEncode", LoginManager.getMemberEncode(this));
		params.put("method", "com.calrevex.mobile.message.read");
		ApiRequest request = new ApiRequest(4, params,new ResponseHandler.ResponseCallback<Feed>() {

					private String mIds;
					@Override
					public void onStart() {
						// Both result callbacks report the ids of this request through mIds.
						mIds = ids;
					}

					@Override
					public void onResponse(Feed response) {
						onRead(mIds,response);
					}

					@Override
					public void onErrorResponse(ErrorInfo errorInfo) {
						onRead(mIds,null);
					}
				});
		RequestManager.getInstance(this).add("", request, true);
	}

	private void getMessageList() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Offset of the page. A refresh starts at 0; otherwise it starts after the loaded
		// messages, for example from=20 with 20 shown.
		if (refresh) {
			params.put("from", "0");
		} else {
			params.put("from", msgs.size() + "");
		}
		// For "all" no flag is sent, so messages of every type are requested.
		if (!"all".equals(mID)) {
			params.put("flag", mID);
		}
		params.put("maxnum", MAX_NUM + "");
		params.put("memberEncode", LoginManager.getMemberEncode(this));
		params.put("method", "com.calrevex.mobile.message.list");
		final String requestID = mID;
		ApiRequest request = new ApiRequest(UserMsg.class, UserMsg.getProperties(), "userMessage", params,new ResponseHandler.ResponseCallback<Feed>() {
							@Override
							public void onStart() {
								// Every request turns pull-up loading back on; onLoad turns it off
								// again when a short page arrives.
								listView.enablePullLoad();
							}

							@Override
							public void onResponse(Feed response) {
								if (TextUtils.equals(requestID, mID)) {
									onLoad(response, false);
								} else {
									listView.onRefreshComplete();
								}
							}

							@Override
							public void onErrorResponse(ErrorInfo errorInfo) {
								if (TextUtils.equals(requestID, mID)) {
									onLoad(null, false);
								} else {
									listView.onRefreshComplete();
								}
							}
						},true);
		RequestManager.getInstance(this).add("", request, true);
	}

}
