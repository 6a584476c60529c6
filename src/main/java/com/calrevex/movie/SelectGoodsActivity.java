/*
 * Lets the user choose one goods package and a quantity, then builds the ConfirmOrderActivity
 * intent. initData picks the mode from IS_CINEMA_GOODS. In cinema-goods mode, goods are fetched by
 * cinema id through PlayFeedFetcher; otherwise the GoodsFeed passed in the intent is shown and
 * seat-order extras are carried along. Tapping a row updates selectedIndex, selectedNum and
 * selectedMax. setUpResponseGoods turns those into a Goods copy whose maxBuy holds the chosen
 * quantity. Confirming requires a login: a dialog leads through reDo to LoginActivity, and
 * onActivityResult continues the purchase. A broadcast or SelectSeatActivity.dropGoods closes the
 * screen.
 */
package com.calrevex.movie;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.pay.ConfirmOrderActivity;
import com.calrevex.util.Constant;
import com.calrevex.util.StringUtils;
import com.calrevex.wala.LoginActivity;
import com.calrevex.model.Feed;
import com.zalnovan.pay.model.goods.Goods;
import com.calrevex.model.GoodsFeed;

import java.util.Vector;

import unnamed.FeedCallbacks;
import unnamed.ImageLoader;
import unnamed.PlayFeedFetcher;
import com.calrevex.activity.movie.SelectSeatActivity;

/**
 * 套餐选择界面
 */
public class SelectGoodsActivity extends BaseActivity {
	
	/**
	 * Request code for LoginActivity, also used as the dialog id for the login prompt in
	 * showLoginDialog.
	 */
	private static final int LOGIN_REQUEST_CODE = 1;
	private GoodsFeed goodFeed;
	
	private LayoutInflater mInflater;
	/**
	 * 座位页传递过来的参数
	 */
	private Intent seatsIntent;
	/**
	 * 没有数据页面
	 */
	private View noDataLayout;
	/**
	 * 整个列表
	 */
	private ListView listview;
	private GoodsAdapter adapter;
	
	/**
	 * selectedMax is the chosen item's maxBuy, or 0 when nothing is chosen. selectedNum is the
	 * chosen quantity from 1 to selectedMax, or 0. selectedIndex is the list position, or -1.
	 */
	private int selectedMax = 0;
	private int selectedNum = 0;
	private int selectedIndex = -1;
	/**
	 * Quantity labels for the picker, rebuilt on each new selection: a maxBuy of 3 gives 1份, 2份
	 * and 3份.
	 */
	private String lists[];

	// 套餐选项
	private String selectedId;
	private String selectedName;
	private String selectedDes;
	/**
	 * 显示选择
	 */
	private TextView selectNum;
	private TextView title;

	/**
	 * 确定按钮
	 */
	private Button confirm;

	private BroadcastReceiver receiver;
	
	private ImageLoader imageLoader;
	
	private AlertDialog dialog;
	
	private ProgressDialog mProgressDialog;
	
	private boolean isCinemaGoods = false; //是否影院卖品 
	
	private String cinemaId = "";
	private String cinemaName = "";
	
	public static final String SELECT_GOODS_CLOSE = "SELECT_GOODS_CLOSE";
	public static final String CINEMA_ID = "CINEMA_ID";
	public static final String CINEMA_NAME = "CINEMA_NAME";
	public static final String IS_CINEMA_GOODS = "CINEMA_GOODS";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_goods_layout);
		
		imageLoader = ImageLoader.getInstance(getApplicationContext());
		mInflater = LayoutInflater.from(this);
		initView();
		initData();
		//can shake
		this.enableShakeListener();
		// Closes the screen when ACTION_RESELECT or SELECT_GOODS_CLOSE is broadcast; the close
		// action is compared ignoring case.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null) {
					String action = intent.getAction();
					if (StringUtils.isNotBlank(action)&& ("ACTION_RESELECT".equals(action) || SELECT_GOODS_CLOSE.equalsIgnoreCase(action))) {
						finish();
					} 
				}
			}
		};		
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_RESELECT");		
		filter.addAction(SELECT_GOODS_CLOSE);
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the screen closes whenever SelectSeatActivity.dropGoods is
		// set by the time it comes back to the front.
		if(SelectSeatActivity.dropGoods) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	private void initView() {
		confirm = (Button) findViewById(R.id.select_goods_confirm);
		title = (TextView) findViewById(R.id.movie_top_title);
		listview = (ListView) findViewById(R.id.select_goods_list);
		noDataLayout = findViewById(R.id.select_goods_blank_ll);
	}

	private void initData() {
		seatsIntent = getIntent();
		title.setText("选择套餐");
		isCinemaGoods = seatsIntent.getBooleanExtra(IS_CINEMA_GOODS, false);
		cinemaId = seatsIntent.getStringExtra(CINEMA_ID);
		cinemaName = seatsIntent.getStringExtra(CINEMA_NAME);
		
		if (isCinemaGoods) {
			loadGoods(cinemaId);
		} else {
			goodFeed = (GoodsFeed) seatsIntent.getSerializableExtra("goodsfeed");
			// With no goods in the passed feed there is nothing to choose, so the screen closes
			// before any listeners are set.
			if (goodFeed == null || goodFeed.goods == null || goodFeed.goods.size() == 0) {
				showToast("没有可选套餐");
				finish();
				return;
			}
			
			setData();
		}
		
		selectNum = (TextView) findViewById(R.id.select_goods_num);
		selectNum.setText("0份");
		selectNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// selectedMax stays 0 until a row is selected. The picker preselects selectedNum -
				// 1, so a quantity of 2 highlights the second label, and picking index which sets
				// the quantity to which + 1.
				if (selectedMax == 0) {
					showToast("您还没有选择套餐");
				}else {
					new AlertDialog.Builder(SelectGoodsActivity.this).setSingleChoiceItems(lists, selectedNum - 1, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							selectedNum = which + 1;
							selectNum.setText(selectedNum + "份");
							dialog.dismiss();							
						}
					}).setTitle("选择套餐份数").create().show();
				}
			}
		});
		
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only cinema-goods mode demands a selection. In seat mode, confirming with
				// nothing chosen passes a null Goods, and fillIntent then sends only the seat
				// extras.
				if (isCinemaGoods && selectedNum == 0) {
					showToast("请选择卖品");
				} else if (isLogin()) {
					Intent intent = fillIntent(setUpResponseGoods());
					startActivity(intent);	
				} else {
					showLoginDialog();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Continues the purchase only when LoginActivity returns result code 10; any other result
		// leaves the user on this screen.
		if (requestCode == LOGIN_REQUEST_CODE && resultCode == 10) { 
			startActivity(fillIntent(setUpResponseGoods()));
		}
	}
	
	/**
	 * Creates the progress dialog once and shows the same instance again on later loads.
	 */
	private void showLoadingDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(this, this.getString(R.string.load_title), this.getString(R.string.load_message));
		} else {
			mProgressDialog.show();
		}
	}
	
	private void closeLoadingDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	private void showLoginDialog() {
		 showDialog(LOGIN_REQUEST_CODE,"提示","登录后,可以快速购买套餐!");
	}
	
	private void loadGoods(String cinemaId) {
		if (StringUtils.isBlank(cinemaId)) {
			showToast("参数错误");
			finish();
		}
		PlayFeedFetcher.fetchGoods(new FeedCallbacks.FeedCallback() {
			
			@Override
			public void toast(String msg) {
				showToast(msg);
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
				try {
					goodFeed = (GoodsFeed) feed;
					// A count of 0 shows the empty layout. A feed that is not a GoodsFeed, or any
					// exception while binding it, also falls back to the empty layout.
					if (goodFeed.count == 0) {
						noDataLayout.setVisibility(View.VISIBLE);
					} else {
						setData();
						noDataLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					noDataLayout.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void error() {
				noDataLayout.setVisibility(View.VISIBLE);
				showDialog(65537, getResources().getString(R.string.network_error_title), getResources()
						.getString(SelectGoodsActivity.this.getNetWorkFailedStrID()));
			}
		}, cinemaId);
	}
	
	@Override
	protected void reDo(int dialogType) {
		// Ignores dialogType and starts login for a result; onActivityResult picks up the outcome
		// under LOGIN_REQUEST_CODE.
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, LOGIN_REQUEST_CODE);  //点登录的时候
	}
	
	private void setData() {
		adapter = new GoodsAdapter(goodFeed.goods);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row's selector carries its list position as a string tag set in getView,
				// and that tag is what identifies the row here.
				Goods goods = goodFeed.getItem(position);
				GoodsViewHolder gvh = (GoodsViewHolder) view.getTag();
				int pos = Integer.parseInt((String) gvh.selectorView.getTag());
				// Tapping a new row marks it, unmarks the previous row if it is on screen, and
				// resets the quantity to 1, with maxBuy as the ceiling. Tapping the selected row
				// again clears the selection and sets the count to 0.
				if (selectedIndex != pos) {	
					gvh.selectorView.setImageResource(R.drawable.btn_carduse1);
					if (selectedIndex != -1) {
						// getChildAt takes an index among the visible children, so the list
						// position is offset by the first visible position. For example, position
						// 7 with first visible position 5 is child 2. An off-screen row returns
						// null and is redrawn from selectedIndex in getView.
						View oldChild = parent.getChildAt(selectedIndex - parent.getFirstVisiblePosition());
						if (oldChild != null) {
							GoodsViewHolder gvhOld = (GoodsViewHolder) oldChild.getTag();
							gvhOld.selectorView.setImageResource(R.drawable.btn_carduse0);
						}
					}
					selectedIndex = pos;
					selectedNum = 1;
					// maxBuy must be a numeric string; its value bounds the quantity picker.
					selectedMax = Integer.valueOf(goods.maxBuy);
					lists = new String[selectedMax];
					for (int i = 1; i <= selectedMax; i++) {
						lists[i - 1] = i + "份";
					}
					selectNum.setText(selectedNum + "份");
				} else {
					selectedIndex = -1;
					selectedMax = 0;
					selectedNum = 0;
					gvh.selectorView.setImageResource(R.drawable.btn_carduse0);
					selectNum.setText(selectedNum + "份");
				}
			}
		});
	}
	
	/**
	 * 返回选择的套餐
	 */
	private Goods setUpResponseGoods() {
		// Returns null when nothing is selected. Otherwise it returns a copy of the chosen item
		// whose maxBuy is replaced with the selected quantity, and fillIntent reads that field as
		// the count.
		Goods rs = null;
		if (selectedIndex < 0) {
			
		} else {
			rs = new Goods();

			Goods goods = goodFeed.getItem(selectedIndex);
			rs.goodsId = goods.goodsId;
			rs.goodsName = goods.goodsName;
			rs.shortName = goods.shortName;
			rs.maxBuy = String.valueOf(selectedNum);
			rs.unitPrice = goods.unitPrice;
			rs.oriPrice = goods.oriPrice;
		}		
		return rs;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the dialog if it is showing and consumes the key; otherwise the
			// normal back handling runs.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	private Intent fillIntent(Goods rs) {
		Intent confirOrderIntent = new Intent(SelectGoodsActivity.this, ConfirmOrderActivity.class);
		
		// Cinema goods send only the goods and the cinema name. Seat mode forwards the seat
		// screen's show, price and seat extras, and adds the goods when one is chosen.
		if (isCinemaGoods) {
			if (rs != null) {
				confirOrderIntent.putExtra("goodsOrder", true);				
				int max_buy = Integer.valueOf(rs.maxBuy);
				confirOrderIntent.putExtra("goodsdetail", rs.shortName);
				confirOrderIntent.putExtra("optionalGoods", rs.goodsId);
				confirOrderIntent.putExtra("optionalCount", "" + rs.maxBuy);
				
				confirOrderIntent.putExtra("cinemaname", cinemaName);
				confirOrderIntent.putExtra("description", rs.goodsName + "*" + rs.maxBuy + "份");
				// Totals are the quantity times the integer prices. For example, a quantity of 2
				// with unitPrice 25 and oriPrice 30 gives goodsTotalPrice 50 and goodsOriPrice 60.
				// Both prices must parse as integers.
				confirOrderIntent.putExtra("goodsTotalPrice", String.valueOf(max_buy * Integer.valueOf(rs.unitPrice)));
				confirOrderIntent.putExtra("goodsOriPrice", String.valueOf(max_buy * Integer.valueOf(rs.oriPrice)));
			}
		} else {
			confirOrderIntent.putExtra("mpid", seatsIntent.getStringExtra("mpid"));
			confirOrderIntent.putExtra("movieName", seatsIntent.getStringExtra("movieName"));
			confirOrderIntent.putExtra("cinemaName", seatsIntent.getStringExtra("cinemaName"));
			confirOrderIntent.putExtra("language", seatsIntent.getStringExtra("language"));
			confirOrderIntent.putExtra("edition", seatsIntent.getStringExtra("edition"));
			confirOrderIntent.putExtra("roomname", seatsIntent.getStringExtra("roomname"));
			confirOrderIntent.putExtra("playTime", seatsIntent.getStringExtra("playTime"));
			confirOrderIntent.putExtra("costPrice", seatsIntent.getStringExtra("costPrice"));
			confirOrderIntent.putExtra("gewaPrice", seatsIntent.getStringExtra("gewaPrice"));
			confirOrderIntent.putExtra("serviceFee", seatsIntent.getStringExtra("serviceFee"));

			String descriptionOld = seatsIntent.getStringExtra("descriptionOld");
			String goodsTotalPriceOld = seatsIntent.getStringExtra("goodsTotalPriceOld");
			
			// The seat screen's earlier goods description and total are forwarded only when a
			// description exists.
			if (StringUtils.isNotBlank(descriptionOld)) {
				confirOrderIntent.putExtra("descriptionOld", descriptionOld);
				confirOrderIntent.putExtra("goodsTotalPriceOld", goodsTotalPriceOld);
			}

			if (rs != null) {
				int max_buy = Integer.valueOf(rs.maxBuy);
				confirOrderIntent.putExtra("goodsdetail", rs.shortName);
				
				confirOrderIntent.putExtra("optionalGoods", rs.goodsId);
				confirOrderIntent.putExtra("optionalCount", rs.maxBuy);
				confirOrderIntent.putExtra("description", rs.goodsName + "*" + rs.maxBuy + "份");
				confirOrderIntent.putExtra("goodsTotalPrice", String.valueOf(max_buy * Integer.valueOf(rs.unitPrice)));
				confirOrderIntent.putExtra("goodsOriPrice", String.valueOf(max_buy * Integer.valueOf(rs.oriPrice)));				
			}
			
			// The selected seat rows and columns pass through unchanged to ConfirmOrderActivity.
			confirOrderIntent.putExtra("rows", seatsIntent.getStringArrayExtra("rows"));
			confirOrderIntent.putExtra("cols", seatsIntent.getStringArrayExtra("cols"));
		}
		return confirOrderIntent;
	}
	
	class GoodsViewHolder {
		ImageView logoView;
		TextView nameView;
		TextView shortNameView;
		TextView oriPriceView;
		TextView gewalaPriceView;
		ImageView selectorView;

		View dividerView;
	}

	/**
	 * Binds each Goods to a recycled row through a GoodsViewHolder. getItem returns null, so
	 * lookups by position go through goodFeed.getItem instead.
	 */
	class GoodsAdapter extends BaseAdapter {

		private java.util.List<Goods> goodsList;
		/**
		 * Scratch fields overwritten on every getView call; they hold no state between rows.
		 */
		private GoodsViewHolder holder;
		private Goods goods;

		public GoodsAdapter(java.util.List<Goods> goodsList) {
			this.goodsList = goodsList;
		}

		@Override
		public int getCount() {
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.select_goods_item, null);

				holder = new GoodsViewHolder();
				holder.selectorView = (ImageView) convertView.findViewById(R.id.select_goods_selector);
				holder.logoView = (ImageView) convertView.findViewById(R.id.select_goods_logo);
				holder.nameView = (TextView) convertView.findViewById(R.id.select_goods_shortname);
				holder.shortNameView = (TextView) convertView.findViewById(R.id.select_goods_name);
				holder.oriPriceView = (TextView) convertView.findViewById(R.id.select_goods_ori_price);
				holder.gewalaPriceView = (TextView) convertView.findViewById(R.id.select_goods_gewala_price);
				holder.dividerView = convertView.findViewById(R.id.select_goods_divider);

				convertView.setTag(holder);
			} else {
				holder = (GoodsViewHolder) convertView.getTag();
			}

			goods = goodsList.get(position);

			holder.logoView.setTag(goods.logo);
			imageLoader.displayImage(goods.logo, SelectGoodsActivity.this, holder.logoView);

			holder.nameView.setText(goods.goodsName);
			holder.shortNameView.setText(goods.shortName);

			holder.oriPriceView.setText("￥" + goods.oriPrice);
			holder.oriPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
			
			holder.gewalaPriceView.setText("￥" + goods.unitPrice);
			
			
			// Stored as a string because onItemClick reads it back with Integer.parseInt.
			holder.selectorView.setTag("" + position);
			// A recycled row shows the selection of the item it now holds, not the one it held.
			holder.selectorView.setImageResource(position == selectedIndex ? R.drawable.btn_carduse1 : R.drawable.btn_carduse0);
			// The divider is reset to visible first because a recycled row may have been the last
			// one. The last row hides it only when the list has at least 3 items on large screens,
			// or at least 2 otherwise, so a single item keeps its divider.
			holder.dividerView.setVisibility(View.VISIBLE);
			if (Constant.largeScreen) {				
				if (getCount() >= 3 && position == getCount() - 1) {
					holder.dividerView.setVisibility(View.GONE);					
				}
			} else {
				if (getCount() >= 2 && position == getCount() - 1) {
					holder.dividerView.setVisibility(View.GONE);
				}
			}

			return convertView;
		}
	}
}
