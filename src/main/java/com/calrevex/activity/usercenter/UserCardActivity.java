package com.calrevex.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.pay.PayCard;
import com.calrevex.model.pay.PayCardFeed;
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
 * Lists the member's bound tickets page by page and lets a ticket password be bound; nothing loads
 * until the user is logged in.
 */
public class UserCardActivity extends BaseActivity {
	// 数据
	private PayCardFeed useCard;

	// 视图
	private PullToRefreshListView cardListLayout;
	private UserCardAdapter userCardListAdpater;

	private CommonLoadView commonLoadView;
	private LayoutInflater mInflater;

	private List<PayCard> payCardList;
	/**
	 * True until a page arrives with at least one ticket or a pull-down starts; while true,
	 * loadObject asks for offset 0.
	 */
	private boolean refresh = true;
	private TextView linke_1; // 票券说明
	private Button bind;
	private EditText card_password;
	private String cardNo;

	// 下拉刷新
	@Override
	protected void onPull2RefreshStarted(View refreshView) {
		// Clearing first makes payCardList.size() zero, so the request starts at offset 0 whether
		// refresh is still true or not.
		payCardList.clear();
		userCardListAdpater.notifyDataSetChanged();
		loadObject();
		refresh = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("我的票券");
		mInflater = LayoutInflater.from(getApplicationContext());
		initView();
	}

	private void initView() {
		commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {

			@Override
			public void commonLoad() {
				loadObject();
			}
		});

		payCardList = new ArrayList<PayCard>();
		cardListLayout = (PullToRefreshListView) findViewById(R.id.card_list);
		cardListLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadObject();
			}
		});
		linke_1 = (TextView) findViewById(R.id.link_1);
		linke_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mthis, AdActivity.class);
				intent.putExtra("title", "票券说明");
				intent.putExtra("link", "http://m.ticketing.example/app/touch/qa.xhtml");
				intent.putExtra("share", false);
				mthis.startActivity(intent);
			}
		});
		userCardListAdpater = new UserCardAdapter();
		cardListLayout.setAdapter(userCardListAdpater);
		bind = (Button) findViewById(R.id.bind);
		card_password = (EditText) findViewById(R.id.card_password);
		// A card number passed in by the caller is prefilled into the password box.
		cardNo = getIntent().getStringExtra("cardno");
		if (StringUtils.isNotBlank(cardNo)) {
			card_password.setText(cardNo);
		}
		bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bindcard();
			}
		});
		// If login is needed, the list loads after a successful login, and the screen closes if
		// login fails.
		if (LoginManager.isLogin(getApplicationContext())) {
			loadObject();
		} else {
			LoginManager.login(this, new LoginManager.LoginListener() {

				@Override
				public void userLogin() {
					loadObject();
				}

				@Override
				public void fail() {
					finish();
				}
			});
		}
	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return true;
	}

	@Override
	protected int getContentView() {
		return R.layout.user_card;
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return new int[] { android.R.id.list };
	}

	/**
	 * Requests up to 10 tickets starting at the current list size. After two full pages "from" is
	 * 20. Results are always appended and never replace the list.
	 */
	private void loadObject() {
		HashMap<String, String> maps = new HashMap<String, String>();
		if (refresh) {
			maps.put("from", "0");
		} else {
			maps.put("from", "" + payCardList.size());
		}
		maps.put("maxnum", "10");
		maps.put("method", "com.calrevex.mobile.member.cardList");
		ApiRequest request = new ApiRequest(25, maps, new ResponseHandler.ResponseCallback<Feed>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onResponse(Feed feed) {
				commonLoadView.loadSuccess();
				cardListLayout.onRefreshComplete();
				useCard = (PayCardFeed) feed;
				if (useCard != null && useCard.getPayCardList().size() > 0) {
					commonLoadView.loadSuccess();
					refresh = false;
					payCardList.addAll(useCard.getPayCardList());
					userCardListAdpater.notifyDataSetChanged();
				} else if (payCardList.size() <= 0) {
					commonLoadView.noData();
				}
			}

			@Override
			public void onErrorResponse(ErrorInfo error) {
				DialogUtils.dismissLoading(mthis);
				cardListLayout.onRefreshComplete();
				commonLoadView.loadFail();
			}
		});
		RequestManager.getInstance(getApplicationContext()).addRequest(null, request, true);
	}

	/**
	 * Turns "-" into "/" and drops the seconds when the text has at least two colons, e.g. "1-2-3
	 * 10:20:30" becomes "1/2/3 10:20". Null or empty input gives "", and "10:20" stays as is.
	 */
	public static String getTimerString(String timer) {
		String result = "";
		if (StringUtils.isNotEmpty(timer)) {
			result = timer.replaceAll("-", "/");
			String[] arr = result.split(":");
			if (arr.length > 2) {
				// 去掉秒
				int p = result.lastIndexOf(":");
				result = result.substring(0, p);
			}
		}
		return result;
	}

	void bindcard() {// 绑定票券
		String card_password_str = card_password.getText().toString();
		// Blank input shows a prompt and sends no request.
		if (StringUtils.isBlank(card_password_str)) {
			DialogUtils.showMessage(mthis, "请输入票券密码");
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("version", "1.0");
			params.put("memberEncode", LoginManager.getMemberEncode());
			params.put("cardPass", card_password_str);
			params.put("method", "com.calrevex.mobile.member.bindCard");
			DialogUtils.showLoading(mthis, DialogUtils.ProgressType.ACTION_BAR, "正在绑定...");
			ApiRequest request = new ApiRequest(4, params, new ResponseHandler.ResponseCallback<Feed>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onResponse(Feed feed) {
					DialogUtils.dismissLoading(mthis);
					// A feed with a blank error means success. The list is then cleared and
					// reloaded from the first page.
					if (feed != null && StringUtils.isBlank(feed.error)) {
						DialogUtils.showMessage(mthis, "绑定成功");
						payCardList.clear();
						userCardListAdpater.notifyDataSetChanged();
						loadObject();
					} else if (feed != null && !StringUtils.isBlank(feed.error)) {
						DialogUtils.showMessage(mthis, feed.error);
					}
				}

				// Network errors, like a null feed, only close the loading dialog and show no
				// message.
				@Override
				public void onErrorResponse(ErrorInfo error) {
					DialogUtils.dismissLoading(mthis);
				}
			});
			RequestManager.getInstance(this).addRequest("com.calrevex.mobile.order.memberPayCardList", request, true);
		}
	}

	// 适配器
	class UserCardAdapter extends BaseAdapter {
		private CardViewHolder holder;

		@Override
		public int getCount() {
			return (payCardList != null) ? payCardList.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		class CardViewHolder {
			TextView cardNoTxt, cardFromTxt, cardToTxt;
			View billNoteSpecialView;// A、B 类
			View billNoteCommonView;// C、D 类
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			PayCard item = payCardList.get(position);
			if (convertView != null) {
				holder = (CardViewHolder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(R.layout.pay_bill_item, null);
				holder = new CardViewHolder();
				holder.cardNoTxt = (TextView) convertView.findViewById(R.id.cardno_text);
				holder.cardFromTxt = (TextView) convertView.findViewById(R.id.cardfrom_text);
				holder.cardToTxt = (TextView) convertView.findViewById(R.id.cardto_text);
				holder.billNoteSpecialView = convertView.findViewById(R.id.speciall);
				holder.billNoteCommonView = convertView.findViewById(R.id.commonll);
				convertView.setTag(holder);
			}
			// Rows are recycled, so the selector and both note views are reset on every call
			// before the card type decides which one shows.
			convertView.findViewById(R.id.selector).setVisibility(View.INVISIBLE);
			holder.cardNoTxt.setText("票券号 : " + item.cardNo);
			holder.cardFromTxt.setText("有效期 : " + getTimerString(item.timefrom));
			holder.cardToTxt.setText(getTimerString(item.timeto));
			holder.billNoteSpecialView.setVisibility(View.GONE);
			holder.billNoteCommonView.setVisibility(View.GONE);
			// Type A picks the icon by edition: 2D blue, 3D and ALL orange, 4D, IMAX and IMAX4D
			// the imax icon. An unlisted edition leaves the row without a note, and a null edition
			// shows orange.
			if ("A".equals(item.cardType)) {
				if (item.edition != null) {
					if (item.edition.equals("2D")) {
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
						((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg))
								.setImageResource(R.drawable.coupon_blue);
					} else if (item.edition.equals("3D")) {
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
						((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg))
								.setImageResource(R.drawable.coupon_orange);
					} else if (item.edition.equals("4D")) {
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
						((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg))
								.setImageResource(R.drawable.coupon_imax);
					} else if (item.edition.equals("ALL")) {
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
						((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg))
								.setImageResource(R.drawable.coupon_orange);
					} else if (item.edition.equals("IMAX")) {
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
						((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg))
								.setImageResource(R.drawable.coupon_imax);
					} else if (item.edition.equals("IMAX4D")) {
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
						((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg))
								.setImageResource(R.drawable.coupon_imax);
					}
				} else {
					holder.billNoteSpecialView.setVisibility(View.VISIBLE);
					((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
					((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg))
							.setImageResource(R.drawable.coupon_orange);
				}
			} else if ("B".equals(item.cardType)) {
				// Type B always uses the green icon.
				holder.billNoteSpecialView.setVisibility(View.VISIBLE);
				((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
				((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg))
						.setImageResource(R.drawable.coupon_green);
			} else if ("D".equals(item.cardType) || "C".equals(item.cardType)) {
				((TextView) holder.billNoteCommonView.findViewById(R.id.amount)).setText(item.amout);
				// C and D show the amount in the common note instead; any other type shows no
				// note.
				holder.billNoteCommonView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

}
