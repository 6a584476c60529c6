package com.calrevex.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.pay.Order;

import unnamed.HttpRequestManager;
import unnamed.StringUtils;

/**
 * Shown after payment. Reads the Order from the "order_model" extra. Back key and any menu item go
 * to the main activity.
 */
public class OrderSuccessActivity extends BaseActivity {

	final int visibleFlag = View.VISIBLE;
	final int goneFlag = View.GONE;

	private ImageView imgLogo;
	private TextView tvMovieName;
	private TextView tvCinemaName;
	TextView passText;
	private TextView orderIdText;
	private TextView seatText;

	private TextView tvOrderTime;
	private View tickets_rel;

	private View goods_rel;
	private ImageView goods_pic;
	private TextView goods_name, goods_content, goods_num;
	private Order order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("支付成功");
		order = (Order) getIntent().getSerializableExtra("order_model");
		// Without an order it leaves at once, since bindOrder dereferences it.
		if (order == null)
			backToMainActivity();
		else
			bindOrder();
	}

	@Override
	protected void findViewBefor() {
		imgLogo = (ImageView) findViewById(R.id.imgOrderLogo);
		tvMovieName = (TextView) findViewById(R.id.tvMovieName);
		tvCinemaName = (TextView) findViewById(R.id.tvCinemaName);
		tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
		orderIdText = (TextView) findViewById(R.id.order_id);
		seatText = (TextView) findViewById(R.id.seat);

		// 非演出订单页面
		goods_name = (TextView) findViewById(R.id.goods_name);

		goods_content = (TextView) findViewById(R.id.goods_content);
		goods_pic = (ImageView) findViewById(R.id.goods_pic);
		goods_rel = findViewById(R.id.goods_rel);
		goods_num = (TextView) findViewById(R.id.goods_num);

		// 演出订单页面
		tickets_rel = findViewById(R.id.tickets_rel);
		passText = (TextView) findViewById(R.id.pass);
		super.findViewBefor();
	}

	void bindOrder() {
		String goodsname = order.goodsname;
		String summary = order.summary;
		String goodsquantity = order.goodsquantity;
		if (goodsquantity != null) {
			goods_num.setText("数量: " + goodsquantity);
		}
		String goodslogo = order.goodslogo;
		String orderType = order.orderType;
		// The goods block shows only when goodsname is non-empty.
		if (goodsname == null || "".equals(goodsname)) {
			goods_rel.setVisibility(View.GONE);
		}else {
			goods_rel.setVisibility(View.VISIBLE);
			goods_name.setText(goodsname);
			goods_content.setText(summary);
			HttpRequestManager.getInstance(mthis).loadImage(goods_pic, goodslogo,R.drawable.default_img, R.drawable.default_img);
		}

		String seat = order.seat;
		if (seat != null) {
			seatText.setText(seat);
		}
		String tradeNo = order.tradeNo;
		if (tradeNo != null) {
			orderIdText.setText("订单号 " + tradeNo);
		}
		// The status row is hidden when passmsg is empty.
		if (StringUtils.isEmpty(order.passmsg)) {
			findViewById(R.id.order_status).setVisibility(View.GONE);
		} else {
			passText.setText(StringUtils.formatMessage(order.passmsg));
		}
		// 演出类则不影藏
		tvCinemaName.setVisibility(View.VISIBLE);
		// orderType must be non-null here. Non-ticket orders reuse the title, cinema and time
		// views for goods name, quantity and add time.
		if (orderType.equals("ticket")){
			tickets_rel.setVisibility(View.VISIBLE);
			// 演出名称
			if (order.movieName.startsWith("《")) {
				tvMovieName.setText(order.movieName);
			} else {
				tvMovieName.setText("《" + order.movieName + "》");
			}
			tvCinemaName.setText( order.cinemaName);
			tvOrderTime.setText(order.playtime);
		} else {
			tickets_rel.setVisibility(View.GONE);
			tvMovieName.setText(order.goodsname);
			tvCinemaName.setText("数量 ：" + order.goodsquantity);
			tvOrderTime.setText(order.addTime);

		} if (StringUtils.isNotEmpty(order.movielogo)) {
			imgLogo.setTag(order.movielogo);
			HttpRequestManager.getInstance(mthis).loadImage(imgLogo, order.movielogo,
					R.drawable.default_img, R.drawable.default_img);
		} else if (StringUtils.isNotEmpty(order.goodslogo)) {
			imgLogo.setTag(order.goodslogo);
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.order_succes;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Goes to the main activity, then still hands the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			backToMainActivity();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, home included, returns to the main activity.
		backToMainActivity();
		return true;
	}
	 @Override
     protected boolean enableSwipe(){
         return false;
     }
}
