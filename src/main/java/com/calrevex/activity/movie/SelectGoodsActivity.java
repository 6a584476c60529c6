package com.calrevex.activity.movie;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.DiscountAd;
import com.calrevex.model.Feed;
import com.zalnovan.pay.model.goods.Goods;
import com.calrevex.model.GoodsFeed;
import com.calrevex.pay.ConfirmOrderActivity;
import com.calrevex.pay.confirm.BottomView;
import com.calrevex.views.CommonLoadView;

import java.util.HashMap;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.GoodsAdapter;
import unnamed.GoodsPriceUtils;
import unnamed.HttpRequestManager;
import unnamed.LoginHelper;
import unnamed.StatisticsHelper;
import unnamed.StringUtils;

/**
 * Screen for picking one goods item and a quantity before confirming an order. In cinema mode it
 * loads the goods list for a cinema, for a goods-only purchase. Otherwise it shows a list passed
 * in together with seats.
 */
public class SelectGoodsActivity extends BaseActivity
        implements View.OnClickListener, GoodsAdapter.OnGoodsNumChangedListener, LoginHelper.LoginListener,
        CommonLoadView.CommonLoadListener {

    private CommonLoadView commonLoadView;
    private ListView listview;
    private DiscountAd discount;
    private GoodsFeed goodFeed;
    private HashMap<String, String> postdata = new HashMap<>();
    private Intent mSeatsIntent;
    private boolean mIsCinemaGoods;
    private String mCinemaId;
    private String mCinemaName;

    public static final String IS_CINEMA_GOODS = "CINEMA_GOODS";
    public static final String GOODS_FEED = "GOODS_FEED";
    public static final String SELECT_GOODS_CLOSE = "SELECT_GOODS_CLOSE";

    private BottomView.Data mBottomData;
    private Goods mSelectedGoods;
    private int mSelectedNum;
    private BottomView mBottomView;

    @Override
    protected int getContentView() {
        return R.layout.select_goods_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle(getString(R.string.goods_title));
        initView();
        initData();

        // Closes this screen when either action is broadcast, so a reselect or a close elsewhere
        // removes it from the back stack. It is registered once here and unregistered in
        // onDestroy.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (StringUtils.isNotEmpty(action) && ("ACTION_RESELECT".equals(action)
                            || SELECT_GOODS_CLOSE.equalsIgnoreCase(action))) {
                        finish();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_RESELECT");
        intentFilter.addAction(SELECT_GOODS_CLOSE);
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back after the seat screen sets this flag closes the
        // screen instead of showing stale goods.
        if (SelectSeatActivity.dropGoods) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering if onCreate never reached the registration.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    private BroadcastReceiver mReceiver;

    private void initView() {
        commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        commonLoadView.setCommonLoadListener(this);
        commonLoadView.setNoDataStr("暂无可购买的套餐");
        listview = (ListView) findViewById(R.id.select_goods_list);
        mBottomView = new BottomView(findViewById(R.id.bottom_view), this);
    }

    private void initData() {
        mBottomData = new BottomView.Data();
        mBottomData.prompt = getString(R.string.order_confirm_goods_prompt);
        mBottomData.buttonText = getString(R.string.order_confirm_submit_text);
        mBottomData.submitHint = getString(R.string.order_confirm_submit_goods);
        mBottomView.setData(mBottomData);

        // The launching intent is kept so fillIntent can pass its seatFeed extra on later.
        mSeatsIntent = getIntent();
        mIsCinemaGoods = mSeatsIntent.getBooleanExtra(IS_CINEMA_GOODS, false);
        mCinemaId = mSeatsIntent.getStringExtra("cinemaid");
        mCinemaName = mSeatsIntent.getStringExtra("cinemaname");
        discount = (DiscountAd) mSeatsIntent.getSerializableExtra("DISCOUNT");

        // Cinema mode needs a cinema id to query and closes at once without one. The other mode
        // needs a non-empty goods list in the intent.
        if (mIsCinemaGoods) {
            if (StringUtils.isEmpty(mCinemaId)) {
                showToast("参数错误");
                finish();
            } else {
                loadGoods();
            }
        } else {
            goodFeed = (GoodsFeed) mSeatsIntent.getSerializableExtra(GOODS_FEED);
            if (goodFeed == null || goodFeed.goods == null || goodFeed.goods.size() == 0) {
                showToast("没有可选套餐");
                finish();
            } else {
                setData();
            }
        }
    }

    /**
     * Clears the loading or error state before the list is shown.
     */
    private void setData() {
        commonLoadView.loadSuccess();
        listview.setAdapter(new GoodsAdapter(this, goodFeed.goods, this));
    }

    @Override
    public void onClick(View v) {
        // Nothing is submitted until onGoodsNumChanged has recorded a goods item with a positive
        // count.
        if (!isSelectGoods()) {
            showToast("请选择卖品");
            return;
        }
        if (LoginHelper.isLogin(this)) {
            StatisticsHelper.onEvent(SelectGoodsActivity.this, "event_id_click_submit_cinema_rights", mSelectedGoods.goodsName + "&" + mSelectedNum);
            startActivity(fillIntent(mSelectedGoods));
        } else {
            // After a successful login, userLogin goes straight on to the order screen with the
            // current selection.
            showLoginDialog();
        }
    }

    @Override
    public void commonLoad() {
        loadGoods();
    }

    /**
     * Login callback. It uses the selection kept from before the login dialog.
     */
    @Override
    public void userLogin() {
        startActivity(fillIntent(mSelectedGoods));
    }

    @Override
    public void fail() {
    }

    private void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle("提示");
        builder.setMessage("登录后,可以快速购买套餐!")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        LoginHelper.login(SelectGoodsActivity.this, SelectGoodsActivity.this);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds the order confirmation intent. The chosen count is written into the goods object's
     * maxBuy as text, so a count of 3 becomes "3". In cinema mode the cinema name is copied onto
     * the goods. Otherwise the seat data from the launching intent is passed on.
     */
    private Intent fillIntent(Goods g) {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        if (mIsCinemaGoods) {
            if (g != null) {
                g.cinemaname = mCinemaName;
            }
            doUmengCustomEvent("OnlyGoods", "");
        } else {
            intent.putExtra("seatFeed", mSeatsIntent.getSerializableExtra("seatFeed"));
            doUmengCustomEvent("GoodsWithTicket", "");
        }
        g.maxBuy = String.valueOf(mSelectedNum);
        intent.putExtra("goods", g);
        if (discount != null)
            intent.putExtra("DISCOUNT", discount);
        return intent;
    }

    /**
     * Shared by the success and error paths. A null feed or non-empty error text shows the failure
     * view, which can retry through commonLoad. A count of 0 shows the no-data message.
     */
    private void onLoadGoods(Feed feed) {
        goodFeed = (GoodsFeed) feed;
        if (goodFeed == null || StringUtils.isNotEmpty(goodFeed.error)) {
            commonLoadView.loadFail();
        } else {
            if (goodFeed.count == 0) {
                commonLoadView.noData();
            } else {
                setData();
            }
        }
    }

    private void loadGoods() {
        // The map is reused, so it is cleared before every request, including retries.
        postdata.clear();
        postdata.put("cinemaid", mCinemaId);
        postdata.put("method", "com.calrevex.mobile.goods.getMealListByCinemaid");
        ApiRequest request = new ApiRequest(51, postdata,
                new ApiListeners.ResponseListener<Feed>() {
                    @Override
                    public void onResponse(Feed response) {
                        onLoadGoods(response);
                    }

                    @Override
                    public void onErrorResponse(ApiError error) {
                        onLoadGoods(null);
                    }

                    @Override
                    public void onStart() {
                    }
                });
        HttpRequestManager.getInstance(this).send("", request, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_return:
                this.backToMainActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return true;
    }

    /**
     * Only one goods item is tracked. Each change replaces the previous item and count, and the
     * bottom price is recalculated from the new pair.
     */
    @Override
    public void onGoodsNumChanged(Goods goods, int num) {
        mSelectedGoods = goods;
        mSelectedNum = num;
        mBottomData.price = getString(R.string.placeholder_d_rmb, GoodsPriceUtils.calculatePrice(goods, num));
        mBottomView.setData(mBottomData);
    }

    private boolean isSelectGoods() {
        return mSelectedGoods != null && mSelectedNum > 0;
    }
}
