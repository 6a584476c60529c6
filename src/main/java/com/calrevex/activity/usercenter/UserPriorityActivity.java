package com.calrevex.activity.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.Priority;
import com.calrevex.model.PriorityFeed;
import com.calrevex.views.CommonLoadView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.calrevex.net.ApiRequest;
import unnamed.DialogUtils;
import unnamed.ErrorInfo;
import unnamed.LoginManager;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHandler;
import unnamed.StringUtils;

/**
 * Lists the logged-in member's activity codes in pages of 10 and lets the user bind a new code.
 * Loading starts only after login is confirmed.
 */
public class UserPriorityActivity extends BaseActivity implements LoginManager.LoginListener{
	public static final String RELOAD_CARDS = "RELOAD_CARDS";
	private Button bind;
	private LayoutInflater mInflater;
	private PayCardAdapter userCardListAdpater;
	private PullToRefreshListView cardListLayout;
	private TextView can_user_activies_title;
	private EditText card_password;
	private CommonLoadView commonLoadView;
	private boolean refresh;
	private String spcode;
	
	private List<Priority> payCardList = new ArrayList<Priority>();

    @Override
    protected boolean enableActionPull2Refresh() {
        return true;
    }
    @Override
    protected int getContentView() {
        return R.layout.user_priority;
    }
    @Override
    protected int[] theseChildrenArePullable() {
        return new int[] { android.R.id.list };
    }
    @Override
    protected void onPull2RefreshStarted(View refreshView) {
        // Marks this load as a reload from the start. loadObject then asks from offset 0, and
        // onLoadObject clears the list before adding the new page.
        refresh = true;
        loadObject();
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("我的活动码");
        mInflater = LayoutInflater.from(this);
        initView();
    }
    protected void initView() {
        commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                loadObject();
            }
        });

        can_user_activies_title = (TextView) findViewById(R.id.can_user_activies_title);
        can_user_activies_title.setVisibility(View.GONE);
        cardListLayout = (PullToRefreshListView) findViewById(R.id.card_list);
        cardListLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadObject();
            }
        });
        userCardListAdpater = new PayCardAdapter();
        cardListLayout.setAdapter(userCardListAdpater);

		bind = (Button) findViewById(R.id.bind);
		can_user_activies_title = (TextView) findViewById(R.id.can_user_activies_title);
		can_user_activies_title.setVisibility(View.VISIBLE);
		card_password = (EditText) findViewById(R.id.card_password);
		// A code passed in the "spcode" extra pre-fills the input, so the user only has to press
		// bind.
		spcode = getIntent().getStringExtra("spcode");
		if(StringUtils.isNotEmpty(spcode)){
			card_password.setText(spcode);
		}
		
		bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bind();
			}
		});
		
		cardListLayout.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The builder is created once and reused for every row. Only its message changes
				// per click. The positive button has an empty handler, so it just closes the
				// dialog.
				if(builer == null){
					builer = new AlertDialog.Builder(UserPriorityActivity.this,R.style.AlertDialog);
					builer.setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
				}
				
				Priority priority = payCardList.get(position);
				// Rows without a remark show no dialog. The message is the remark, then the
				// description on a new line.
				if(priority != null && StringUtils.isNotEmpty(priority.remark)){
					builer.setMessage(priority.remark + "\n" + priority.description);
					builer.show();
				}
			}
		});
		
		// When not logged in, login continues here through the listener. userLogin loads the list
		// and fail closes the screen.
		if (LoginManager.isLoggedIn(getApplicationContext())) {
            loadObject();
        }else{
        	LoginManager.login(this, this);
        }
	}
	@Override
	public void userLogin() {
		loadObject();
	}
    @Override
    public void fail() {
        finish();
    }
	 private AlertDialog.Builder builer;
	private void bind() {
		String cardPass = card_password.getText().toString();
		if (StringUtils.isEmpty(cardPass)) {
			DialogUtils.showMessage(mthis, getString(R.string.tip_activitycode_empty));
		} else {
			bindcard(cardPass);
		}
	}
	
	/**
	 * Handles both success and network error. Errors arrive here as a null feed. A null feed or a
	 * non-empty code counts as a failure. The failure view appears only when nothing is listed
	 * yet, so a failed next page keeps the rows already shown.
	 */
	private void onLoadObject(Feed feed) {
	    dismissloading();
        commonLoadView.loadSuccess();
        cardListLayout.onRefreshComplete();
		
        PriorityFeed priorityFeed = (PriorityFeed) feed;
		if (priorityFeed == null || StringUtils.isNotEmpty(priorityFeed.code)) {
			if (payCardList.size() == 0) {
				commonLoadView.loadFail();
			}
		} else {
			// refresh stays true after a failed load, so the next attempt still starts from offset
			// 0.
			if (refresh) {
				payCardList.clear();
			}
			payCardList.addAll(priorityFeed.list);
			if (payCardList. size() > 0) {
				can_user_activies_title.setVisibility(View.VISIBLE);
			} else {
				can_user_activies_title.setVisibility(View.GONE);
			}
			userCardListAdpater.notifyDataSetChanged();
            // A page with any count other than 10 is taken as the last one, and pull-up loading is
            // switched off.
            if (priorityFeed.list.size() != 10) {
                cardListLayout.disablePullLoad();
            }
            refresh = false;
		}
	}
	
	private void loadObject() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Paging is by offset. With 20 rows loaded, a non-refresh load sends from=20 and
		// maxnum=10.
		if (refresh) {
			params.put("from", "0");
		} else {
			params.put("from", payCardList.size() + "");
		}
		params.put("maxnum", 10 + "");

		params.put("method", "com.calrevex.mobile.member.getSpCodeList");
		ApiRequest request = new ApiRequest(70, params, new ResponseHandler.ResponseCallback<Feed>() {
			@Override
			public void onResponse(Feed feed) {
				onLoadObject(feed);
			}

			@Override
			public void onErrorResponse(ErrorInfo errorInfo) {
				onLoadObject(null);
			}

			@Override
			public void onStart() {

			}
		});

		RequestManager.getInstance(getApplicationContext()).send(null, request, true);
	}

	/**
	 * Turns "yyyy-MM-dd HH:mm:ss" into "yyyy/MM/dd HH:mm" by swapping dashes for slashes and
	 * cutting after the last colon. The cut happens only when there are at least two colons, so
	 * "HH:mm" is kept whole. Null or blank input gives "".
	 */
	public static String getTimerString(String timer) {
		String datestr = "";
		if (StringUtils.isNotBlank(timer)) {
			datestr = timer.replaceAll("-", "/");
			String[] strArr = datestr.split(":");
			if (strArr.length > 2) {
				datestr = datestr.substring(0, datestr.lastIndexOf(":"));
			}
		}
		return datestr;
	}

	class PayCardAdapter extends BaseAdapter {
		class ViewHolder {
			TextView cardNoTxt;
			TextView cardFromTxt;
			TextView cardToTxt;
			View billNoteCommonView;
			View billNoteSpecialView;
		}

		/**
		 * One holder is shared by the adapter and reassigned on every getView call. It is only
		 * valid for the row being bound.
		 */
		private ViewHolder holder;

		@Override
		public int getCount() {
			return payCardList != null ? payCardList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns no item. The click handler reads payCardList by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Priority priority = payCardList.get(position);
			if (view != null) {
				holder = (ViewHolder) view.getTag();
			} else {
				view = mInflater.inflate(R.layout.pay_bill_item, null);
				holder = new ViewHolder();

				holder.cardNoTxt = (TextView) view.findViewById(R.id.cardno_text);
				holder.cardFromTxt = (TextView) view.findViewById(R.id.cardfrom_text);
				holder.cardToTxt = (TextView) view.findViewById(R.id.cardto_text);

				holder.billNoteSpecialView = view.findViewById(R.id.speciall);
				holder.billNoteCommonView = view.findViewById(R.id.commonll);
				view.setTag(holder);
			}
			
			// The row layout is shared with other card lists. The selector is hidden and the image
			// and type label are set on every bind, because recycled rows keep whatever state they
			// had.
			view.findViewById(R.id.selector).setVisibility(View.INVISIBLE);
			holder.cardNoTxt.setText("票券号 : " + priority.pass);
			holder.cardFromTxt.setText("有效期 : " + getTimerString(priority.timefrom));
			holder.cardToTxt.setText(getTimerString(priority.timeto));
			holder.billNoteSpecialView.setVisibility(View.VISIBLE);
			view.findViewById(R.id.cardimg).setVisibility(View.VISIBLE);
			((ImageView)view.findViewById(R.id.cardimg)).setImageResource(R.drawable.icon_activitycode);
			((TextView)holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText("活动码");
			return view;
		}
	}

	/**
	 * Binds the entered code to the current member. On success it broadcasts RELOAD_CARDS so
	 * listeners elsewhere can reload, and then reloads this list.
	 */
	void bindcard(String cardPass) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", "1.0");
		params.put("memberEncode", LoginManager.getMemberEncode());
		params.put("cardPass", cardPass);

		params.put("method", "com.calrevex.mobile.member.bindCard");
		DialogUtils.showLoading(mthis, DialogUtils.DialogType.ACTION_BAR, "正在绑定...");
		ApiRequest request = new ApiRequest(4, params, new ResponseHandler.ResponseCallback<Feed>() {

			@Override
			public void onResponse(Feed feed) {
				DialogUtils.dismissLoading(mthis);
				// A null feed only dismisses the loading dialog and shows no message.
				if (feed != null && StringUtils.isEmpty(feed.error)) {
					DialogUtils.showMessage(mthis, "绑定成功");
					sendBroadcast(new Intent(RELOAD_CARDS));
					refresh = true;
					loadObject();
				}else if(feed != null && !StringUtils.isEmpty(feed.error)){
					DialogUtils.showMessage(mthis, feed.error);
				}
			}

			@Override
			public void onErrorResponse(ErrorInfo errorInfo) {
				DialogUtils.dismissLoading(mthis);
			}

			@Override
			public void onStart() {
			}
		});

		RequestManager.getInstance(this).send("com.calrevex.mobile.order.memberPayCardList", request, true);
	}
}
