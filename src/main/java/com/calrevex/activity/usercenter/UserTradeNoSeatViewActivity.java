package com.calrevex.activity.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.base.NoTitleActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.OrderSeatsFeed;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;
import com.calrevex.views.CommonLoadView;

import java.util.HashMap;

import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import unnamed.ResponseHelper;
import com.zalnovan.net.RequestManager;
import unnamed.SeatViewHandler;

public class UserTradeNoSeatViewActivity extends NoTitleActivity implements CommonLoadView.CommonLoadListener{
	private final int msgWhat = 1;
	private CommonLoadView loadView;
	private ImageView seatImage;
	private String tradeNo;

	/**
	 * Static accessors expose the views to code outside this class, such as the handler created
	 * with this activity.
	 */
	public static ImageView getSeatImage(UserTradeNoSeatViewActivity activity) {
		return activity.seatImage;
	}

	public static CommonLoadView getLoadView(UserTradeNoSeatViewActivity activity) {
		return activity.loadView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_tradno_seat_layout);
		tradeNo = getIntent().getStringExtra("trade_no");
		// Without a trade_no extra the screen closes at once, so the views are never looked up and
		// no request is sent.
		if(tradeNo == null){
			finish();
		}else{
			loadView = (CommonLoadView) findViewById(R.id.tipRL);
			loadView.setCommonLoadListener(this);
			seatImage = (ImageView) findViewById(R.id.user_tradeno_seat_view);
			loadView.setNoDataStr("没有找到相关座位路线图");
			loadSeats(tradeNo);
		}
	}
	
	private void loadSeats(String tradeNo) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tradeNo", tradeNo);
		params.put("method", "com.calrevex.mobile.order.findSeat");
    	ApiRequest request = new ApiRequest(59, params, new ResponseHelper.ResponseListener() {
			@Override
			public void onErrorResponse(ApiError error) {
				Utils.showToast(UserTradeNoSeatViewActivity.this, error.getMessage());
				loadView.loadFail();
			}
			@Override
			public void onResponse(Object response) {
				Feed feed = (Feed) response;
				handleFeed(feed);
			}
			public void handleFeed(final Feed feed) {
				// A null feed or a non-blank code counts as failure, and the server's error text
				// is shown only when a feed exists.
				if(feed == null || !StringUtils.isBlank(feed.code)) {
					if(feed != null) {
						Utils.showToast(UserTradeNoSeatViewActivity.this, feed.error);
					}
					loadView.loadFail();
					return;
				}
				OrderSeatsFeed ordersf = (OrderSeatsFeed) feed;
				Message msg = handler.obtainMessage(msgWhat);
        		msg.obj = ordersf;
        		handler.sendMessage(msg);
			}
			@Override
			public void onStart() {
				loadView.startLoad();
			}
		});
    	RequestManager.getInstance(getApplicationContext()).addRequest("MOVIE_DETAIL", request , true);
	}

	// Receives the loaded OrderSeatsFeed sent with what == msgWhat
	private Handler handler = new SeatViewHandler(this);
    
    @Override
    public void commonLoad() {
    	// Retry from the load view repeats the request with the same trade number.
    	loadSeats(tradeNo);
    }
}
