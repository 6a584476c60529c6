package com.calrevex.usercard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.model.UserSchedule;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ShareUrls;
import com.calrevex.util.StringUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;

public class TicketGoodsConfirmWindow extends PopupWindow{
	public TicketGoodsConfirmWindow(final Activity activity,UserSchedule schedule){
		// Everything shown comes from schedule.getItemData(), so schedule must not be null.
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.usercard_success_goods_confirm_layout, null);
		ImageView goods_logo = (ImageView) contentView.findViewById(R.id.ticket_goods_logo);
		TextView goods_name = (TextView) contentView.findViewById(R.id.ticket_goods_name);
		TextView goods_psd = (TextView) contentView.findViewById(R.id.ticket_goods_password);
		TextView goods_desp = (TextView) contentView.findViewById(R.id.ticket_goods_description);
		TextView goods_price = (TextView) contentView.findViewById(R.id.ticket_goods_price);
		View goods_address_layout = contentView.findViewById(R.id.ticket_goods_address);
		
		goods_name.setText(schedule.getItemData().strGoodsNames);
		goods_psd.setText("兑换密码:" + StringUtils2.mask(schedule.getItemData().strGoodsCardno, 4, 10));
		// With an empty description the layout's own text is kept.
		if(StringUtils2.isNotEmpty(schedule.getItemData().strGoodsDescription) ){
			goods_desp.setText(Html.fromHtml(schedule.getItemData().strGoodsDescription));
		}
		// Quantity is turned into a string only to fit formatPrice's arguments.
		goods_price.setText(Html.fromHtml(StringUtils.formatPrice(schedule.getItemData().strGoodsunitprice, schedule.getItemData().strGoodsQuantity+"")));
		ImageLoader2.with(activity).load(goods_logo, UrlUtils.getImageUrl(schedule.getItemData().strGoodslogo),R.drawable.icon_popcorn_default,R.drawable.icon_popcorn_default);
		goods_address_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup is dismissed before the order page opens, so it is gone when the user
				// returns.
				dismiss();
				Intent intent = new Intent(activity, AdActivity.class);
				intent.putExtra("link", ShareUrls.getOrderLink());
				intent.putExtra("title", "订单");
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.main_to_schedule_in, R.anim.default_anim);
			}
		});
		
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take the back key and touches.
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		// Translucent black; PopupWindow needs a background drawable for outside touches and the
		// back key to dismiss it.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
	}
	
}
