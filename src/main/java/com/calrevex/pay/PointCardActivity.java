/*
 * Lets the user pick a point card (点卡) to pay an order with, in a window pinned to the bottom of
 * the screen, and returns the choice to the caller. It is started for a result from the movie
 * flow, which passes an order id, or from the show flow, which passes a phone number. A card
 * password is either typed in or read from a scanned QR code. It is looked up on the matching
 * backend, cached in mCards by password, and shown with the amount it can cover. Tapping the card
 * row toggles the selection, and the next-step button returns the card and the selection flag with
 * SCAN_RESULTCODE.
 */
package com.calrevex.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.qrcode.CaptureActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.pay.dialog.CommetTipsDialog;
import com.calrevex.pay.drama_order.YPShowPointCardResponse;
import com.calrevex.views.EditDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.pay.model.coupon.PayPointCard;
import com.zalnovan.pay.network.PayPointCardResponse;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiConfig;
import unnamed.AnalyticsTracker;
import unnamed.ImageLoadError;
import unnamed.PriceCalculator;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseCallbacks;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;

@NBSInstrumented
public class PointCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by the LAUNCH_ methods and read back in onCreate.
     */
    private static final String KEY_ORDERID = ":orderId";
    private static final String KEY_PHONE = ":phone";
    private static final String KEY_CARD = ":card";
    private static final String KEY_PRICE = ":price";
    /**
     * Values of the KEY_FROM extra; checkPointCard uses them to choose which backend to query.
     */
    private static final int FROM_MOVIE = 10001;
    private static final int FROM_SHOW = 10002;

    /**
     * Extras of the result intent built in confirmPointCard.
     */
    public static final String CARD_OBJ = "card_obj";
    public static final String CARD_SELECT = "card_select";

    /**
     * The result code that confirming always sets, whatever the selection, so callers match on it
     * rather than on RESULT_OK.
     */
    public static final int SCAN_RESULTCODE = 10003;

    private static final String KEY_FROM = ":from";
    private String orderId;
    private String phone;
    /**
     * Order total, compared with the card's leftAmount in showPointCard.
     */
    private int mPrice;
    /**
     * The card currently shown, which confirmPointCard returns when it is selected.
     */
    private PayPointCard mCard;
    /**
     * Cards already looked up, keyed by password, so re-entering a known password of a card that
     * is still available skips the network.
     */
    private Map<String, PayPointCard> mCards = new HashMap<>();
    public static final int REQUEST_CODE_CONFIRM = 1;
    /**
     * Request code of the QR scan started in handleScan and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_SCAN = 2;
    private int mFrom = FROM_MOVIE; //订单来源,默认是电影

    /**
     * Only when this is true does confirmPointCard put the card into the result.
     */
    private boolean mIsSelect = false;
    private Button mNextStepBtn;
    private TextView mPointCardText;
    private TextView mPointCardValue;
    private TextView mPointCardDes;
    private View mPonitCardValueView;
    private View mPointCardExampleView;
    private ImageView mPointCardselect;

    /**
     * 电影库调用
     *
     * @param activity
     * @param orderId
     * @param totalPrice
     * @param card
     * @param requestCode
     */
    public static void LAUNCH_MOVIE(final Activity activity, String orderId, int totalPrice, PayPointCard card, final int requestCode) {
        // The card extra goes in as a Serializable, which is why onCreate reads it with
        // getSerializableExtra.
        Intent intent = new Intent(activity, PointCardActivity.class);
        intent.putExtra(KEY_ORDERID, orderId);
        intent.putExtra(KEY_FROM, FROM_MOVIE);
        intent.putExtra(KEY_CARD, card);
        intent.putExtra(KEY_PRICE, totalPrice);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.main_to_schedule_in, 0);
    }

    /**
     * 演出库调用
     *
     * @param activity
     * @param phone
     * @param totalPrice
     * @param card
     * @param requestCode
     */
    public static void LAUNCH_SHOW(Activity activity, String phone, int totalPrice, PayPointCard card, final int requestCode) {
        // Only the show flow logs an event on launch. It passes a phone number instead of an order
        // id, because the show backend query needs one.
        AnalyticsTracker.onEvent(activity, "Label_Point_Card_Pay_Drama", "Label_Point_Card_Pay_Drama");
        Intent intent = new Intent(activity, PointCardActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        intent.putExtra(KEY_FROM, FROM_SHOW);
        intent.putExtra(KEY_CARD, card);
        intent.putExtra(KEY_PRICE, totalPrice);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.main_to_schedule_in, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        this.orderId = this.getIntent().getStringExtra(KEY_ORDERID);
        // Missing extras fall back to the movie flow and a price of 0.
        this.mFrom = this.getIntent().getIntExtra(KEY_FROM, FROM_MOVIE);
        this.phone = this.getIntent().getStringExtra(KEY_PHONE);
        this.mPrice = getIntent().getIntExtra(KEY_PRICE, 0);

        mPonitCardValueView = findViewById(R.id.point_card_value_view);
        mPonitCardValueView.setOnClickListener(this);
        mPointCardExampleView = findViewById(R.id.point_card_example_view);
        mPointCardselect = (ImageView) findViewById(R.id.point_card_selector);
        mPointCardValue = (TextView) findViewById(R.id.point_card_value);
        mPointCardDes = (TextView) findViewById(R.id.point_card_des);
        mPointCardText = (TextView) findViewById(R.id.point_card_text);

        mNextStepBtn = (Button) this.findViewById(R.id.btn_next_step);


        // On the 0–255 alpha scale, 50 makes the card area's background mostly see-through.
        findViewById(R.id.point_card_view).getBackground().setAlpha(50);
        //底部确定区域
		mNextStepBtn.setClickable(false);
		mNextStepBtn.setOnClickListener(this::handleNextStep);
        //关闭按钮
        findViewById(R.id.point_card_close).setOnClickListener(this::handleClose);
        //扫码按钮
        findViewById(R.id.btn_scan).setOnClickListener(this::handleScan);
        //点击密码
		findViewById(R.id.text_input_card_num).setOnClickListener(this::handleInputCardNum);

        // A card passed in by the caller is shown at once, cached under its password and
        // preselected, so confirming straight away returns it.
        PayPointCard card = (PayPointCard) getIntent().getSerializableExtra(KEY_CARD);
        if (card != null) {
            this.mCard = card;
            mCards.put(card.cardPass, card);
            showPointCard(card);
            setSelectors();
        }
    }

	private void handleNextStep(View v){
		confirmPointCard();
	}

	private void handleClose(View v){
		finish();
	}

	private void handleScan(View v){
		// The scanned text comes back in onActivityResult under REQUEST_CODE_SCAN.
		Intent intent = new Intent(PointCardActivity.this, CaptureActivity.class);
		intent.putExtra("key_type", 1);
		intent.putExtra("key_have_select_from_gallery", true);
		intent.putExtra("scan_tips", "可使用微信/示例票务/示例影票扫描二维码");
		startActivityForResult(intent, REQUEST_CODE_SCAN);

	}

	private void handleInputCardNum(View v){
		EditDialog editDialog = new EditDialog((PointCardActivity) v.getContext(), R.style.DetailDiaLog, "请输入点卡密码", "请输入点卡密码");
		// The dialog's confirm button hands the typed password to handleCardPassInput.
		editDialog.setConfirmClickListener(this::handleCardPassInput);
		editDialog.show();
	}

	private void handleCardPassInput(String content){
		// Empty input is ignored. A cached card that is still available is shown without a
		// request. Any other password, including one cached for a card that is no longer
		// available, goes to the backend.
		if (!TextUtils.isEmpty(content)) {
			PayPointCard card = mCards.get(content);
			if (card != null && card.isAvailable()) {
				showPointCard(card);
			} else {
				checkPointCard(content);
			}
		}
	}


    private void confirmPointCard() {
        // The card is added only when it is both selected and present. CARD_SELECT is always
        // added, so the caller sees false when nothing was chosen.
        Intent result = new Intent();
        if (mIsSelect && mCard != null)
            result.putExtra(CARD_OBJ, mCard);
        result.putExtra(CARD_SELECT, mIsSelect);
        setResult(SCAN_RESULTCODE, result);
        finish();
    }

    @Override
    protected boolean disableActionBarDivider() {
        return true;
    }

    @Override
    protected boolean enableActionBarOverlay() {
        return true;
    }

    private void checkPointCard(String cardNo) {
        // An empty password is rejected with a toast. Otherwise the launch source picks the
        // backend: the show flow uses the phone-based query and every other source uses the movie
        // query.
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.showToast(this, "请输入正确的点卡密码");
            return;
        }
        if (mFrom == FROM_SHOW) {
            showPointCard(cardNo);
        } else {
            moviePointCard(cardNo);
        }
    }

	private void moviePointCard(final String cardPass){
		YPParam param = new YPParam();
		// The password goes into the URL path, and the order id is sent as a parameter.
		param.setUrl(ApiConfig.MOVIE_BASE_URL + String.format("/v1/pointcards/info/%s", cardPass));
		param.addParams("orderId", orderId);
		param.setSignType(1);
		YPRequest request = new YPRequest<PayPointCardResponse>(PayPointCardResponse.class, param, new ResponseCallbacks.ResponseListener<PayPointCardResponse>() {
			@Override
			public void onResponse(PayPointCardResponse response) {
				dismissloading();
				// Only an available card is kept. The typed password is stored on it so the cache
				// key and the card handed back to the caller agree.
				if(response != null && response.success() && response.data != null && response.data.isAvailable()){
					PayPointCard card = response.data;
					card.cardPass = cardPass;
					mCard = card;
					mCards.put(cardPass, card);
					showPointCard(card);
				}else if(response != null && !response.isSuccess()  && !TextUtils.isEmpty(response.msg)){
					ToastUtils.showToast(PointCardActivity.this,response.msg);
				}else{
					ToastUtils.showToast(PointCardActivity.this,"获取点卡信息失败");
				}
			}

			@Override
			public void onErrorResponse(ImageLoadError error) {
				// A network error only hides the loading indicator and shows no toast.
				dismissloading();
			}

			@Override
			public void onStart() {
				// The loading indicator shown here is hidden again in both onResponse and
				// onErrorResponse.
				showLoading();
			}
		});
		RequestManager.getInstance().addRequest(request);
	}
    /**
     * 演出库调用
     *
     * @param cardPass
     */
    private void showPointCard(final String cardPass) {
        // The show backend looks the card up by the user's mobile number and the password, and the
        // response fields are copied into a new PayPointCard.
        YPParam param = YPParam.show();
        param.setUrl(ApiConfig.SHOW_BASE_URL + "/users/@point_card");
        param.addParams("mobile", phone);
        param.addParams("card_pass", cardPass);
        YPRequest<YPShowPointCardResponse> request = new YPRequest<>(YPShowPointCardResponse.class, param, new ResponseCallbacks.ResponseListener<YPShowPointCardResponse>() {
            @Override
            public void onResponse(YPShowPointCardResponse response) {
                dismissloading();
                // A response without cardPass counts as not found: the server message is shown if
                // there is one, and otherwise nothing happens. Unlike the movie query,
                // availability is not checked here.
                if (response != null && !TextUtils.isEmpty(response.cardPass)) {
                    PayPointCard card = new PayPointCard();
                    card.cardNo = response.cardNo;
                    card.amount = response.amount;
                    card.leftAmount = response.leftAmount;
                    card.status = response.status;
                    card.stTm = response.stTm;
                    card.endTm = response.endTm;
                    card.cardPass = response.cardPass;
                    mCard = card;
                    // Cached under the password the user entered, which is the key
                    // handleCardPassInput looks up.
                    mCards.put(cardPass, card);
                    showPointCard(card);
                } else if (response != null && !TextUtils.isEmpty(response.msg)) {
                    ToastUtils.showToast(PointCardActivity.this, response.msg);
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                dismissloading();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
        RequestManager.getInstance().addRequest(request);

    }

    /**
     * Swaps the example view for the value view and fills the amount texts. It leaves mIsSelect as
     * it was, so a newly found card is unselected until the row is tapped, unless a card was
     * already selected.
     */
    private void showPointCard(PayPointCard card) {
        this.mCard = card;
        mPointCardExampleView.setVisibility(View.GONE);
        mPonitCardValueView.setVisibility(View.VISIBLE);
        // When the order total exceeds the card's leftAmount, the card's whole remaining value is
        // shown; otherwise the total, formatted by PriceCalculator, is shown. For example, mPrice
        // 5000 and leftAmount 3000 shows leftValue(), while mPrice 2000 shows the formatted 2000.
        // The description line always shows leftValue().
        if ((mPrice - card.leftAmount) > 0) {
            mPointCardValue.setText(String.valueOf(card.leftValue()));
            mPointCardText.setText(getString(R.string.point_card_rmb, card.leftValue()));
            mPointCardDes.setText("可用点卡数" + card.leftValue() + "点, 1点=1元,本次可用" + card.leftValue());
        } else {
            mPointCardValue.setText("" + PriceCalculator.formatPrice(mPrice));
            mPointCardText.setText(getString(R.string.point_card_rmb, PriceCalculator.formatPrice(mPrice) + ""));
            mPointCardDes.setText("可用点卡数" + card.leftValue() + "点, 1点=1元,本次可用" + card.leftValue());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan is handled. The scanned text is parsed as a URI, and its fcode
        // query parameter is checked as a card password; an empty or absent one is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    String result = data.getStringExtra("result");
                    Uri uri = Uri.parse(result);
                    String string = uri.getQueryParameter("fcode");
                    if (!TextUtils.isEmpty(string)) {
						checkPointCard(string);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach applies the bottom-anchored window layout again.
        resSizeActivity();
    }

    private void resSizeActivity() {
        // Copies the current window attributes, then sets the window to sit at the bottom, span
        // the full screen width and dim what is behind it by 0.7. A touch outside the window
        // closes the activity.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        setFinishOnTouchOutside(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.copyFrom(getWindow().getAttributes());
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtils.getScreenWidth(this);
        params.dimAmount = 0.7f;
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    @Override
    protected boolean enableSwipe() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.point_card_layout;
    }

    @Override
    public void finish() {
        // The close button, back and confirm all end here, so the slide-out animation always
        // plays.
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom_fast);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only the card row uses this listener, and each tap flips the row between selected and
        // unselected according to its selected state.
        if (view.getId() == R.id.point_card_value_view) {
            if (!mPonitCardValueView.isSelected()) {
                setSelectors();
            } else {
                setUnSelectors();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void setSelectors() {
        mIsSelect = true;
        mPonitCardValueView.setSelected(true);
        mPonitCardValueView.setBackgroundResource(R.drawable.bg_select);
        mPointCardselect.setImageResource(R.drawable.icon_discount_checkbox);
        setBtnConfrimBg();
    }

    private void setUnSelectors() {
        mIsSelect = false;
        mPonitCardValueView.setSelected(false);
        mPonitCardValueView.setBackgroundResource(R.drawable.bg_unselect);
        mPointCardselect.setImageResource(R.color.transparent);
        setBtnConfrimBg();
    }

    public void setBtnConfrimBg() {
        // Both selection states give the button the same white text and red background, so after
        // the first toggle it looks active either way.
        mNextStepBtn.setTextColor(Color.WHITE);
        mNextStepBtn.setBackgroundResource(R.drawable.btn_order_red_selector);
    }

    public void onPointCardTipsClick(View v) {
        new CommetTipsDialog(PointCardActivity.this, R.style.DetailDiaLog, R.string.point_card_title,
                R.string.point_card_tips, R.string.remind_ok, R.color.theme).show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish for the same exit animation. No result is set, so the caller
        // gets RESULT_CANCELED.
        finish();
    }

}
