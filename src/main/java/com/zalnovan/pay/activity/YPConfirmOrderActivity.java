package com.zalnovan.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.OrderUnpayBean;
import com.calrevex.pay.ConfirmEventClick;
import com.calrevex.pay.confirm.ConfirmGoodsView;
import com.calrevex.pay.confirm.ConfirmRightsView;
import com.calrevex.views.CommonLoadView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnovan.announce.YPAnnounceResponse;
import com.zalnovan.cinema.model.YPSeatLockedInfo;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.pay.model.PayType;
import com.zalnovan.pay.model.goods.Goods;
import com.zalnovan.pay.model.goods.Rights;
import com.zalnovan.pay.model.goods.RightsGroup;
import com.zalnovan.pay.network.PayGWRCouponResponse;
import com.zalnovan.pay.network.RightsAndGoodsResponse;
import com.zalnovan.pay.network.YPPayTypeResponse;
import com.zalnovan.pay.view.RightDesDialog;
import com.zalnovan.widget.YPBulletinBoardView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResponseCallbacks;
import unnamed.ImageLoadError;
import unnamed.ParamFactory;
import unnamed.ConfirmOrderCallback;
import unnamed.MoreOptionsLauncher;
import unnamed.DateFormatUtils;
import unnamed.ConfirmDialogHelper;
import unnamed.SharedPrefs;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;
import unnamed.LoginUtils;
import com.zalnovan.net.RequestManager;
import unnamed.CouponItem;
import unnamed.CouponParser;
import unnamed.MessageToast;

/**
 * Confirm page for a locked seat order. It counts down the seat lock, loads coupons, pay types,
 * rights, snacks and an announcement, and hands the chosen options to the pay page.
 */
@NBSInstrumented
public class YPConfirmOrderActivity extends BaseActivity implements View.OnClickListener, ConfirmOrderCallback {

    private static final int REQUEST_CODE_PAY = 1001;

    private TextView movieText;
    private TextView editionText;
    private TextView cinemaText;
    private TextView playTimeText;
    private TextView countdownText;
    private TextView seatText;
    private TextView discountText;
    private TextView refundText;
    private EditText phoneInput;

    private CommonLoadView loadingView;
    private View contentView;

    private Button submitButton;

    private ConfirmRightsView rightsView;
    private ConfirmGoodsView snackView;
    private YPBulletinBoardView announceBoard;

    private String movieName;
    private String cinemaId;
    private String roomType;
    private String movieId;
    private String scheduleId;
    private String phoneNumber;
    private String calrevexCode;

    private List<Goods> snackGoodsList;
    private List<RightsGroup> rightsGroupList;
    private Goods selectedGoods;

    private RightsGroup selectedRightsGroup;
    private Rights selectedRights;
    private ConfirmRightsView.RightsInfo rightsViewModel;

    private ConfirmGoodsView.GoodsInfo snackViewModel;
    private YPSeatLockedInfo lockedSeatInfo;
    private ArrayList<PayType> payTypes;
    private PayGWRCouponResponse couponResponse;
    private ArrayList<CouponItem> selectedCoupons;
    private int selectedSnackIndex = 0;
    private int seatCount;
    private PayCountDown countDownTimer;
    private boolean paymentTimedOut;
    private boolean calrevexReduce;

    private int rightsSelectedFlag = 0;
    private boolean unpaid = false;
    private long timeLeftMillis = 0;

    private long remainingSeconds;

    @Override
    public int getContentView() {
        return R.layout.yp_comfirm_order;
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }

    public static void start(Activity context, String cinemaId, String roomType, String movieName,
                             String movieId, String scheduleId, YPSeatLockedInfo lockedSeatInfo, int requestCode) {
        Intent intent = new Intent(context, YPConfirmOrderActivity.class);
        intent.putExtra(":cinemaId", cinemaId);
        intent.putExtra(":roomType", roomType);
        intent.putExtra(":movieName", movieName);
        intent.putExtra(":movieId", movieId);
        intent.putExtra(":lockInfo", lockedSeatInfo);
        intent.putExtra(":scheduleId", scheduleId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Reopens an order that is already locked but unpaid. Leaving such an order needs no
     * confirmation, and the timer starts from the time it still has left.
     */
    public static void startUnpaid(Activity activity, OrderUnpayBean unpayBean,
                                   long timeLeft, int requestCode) {
        Intent intent = new Intent(activity, YPConfirmOrderActivity.class);
        intent.putExtra(":cinemaId", unpayBean.getiCinemaID());
        intent.putExtra(":movieName", unpayBean.getMovie_name());
        intent.putExtra(":movieId", unpayBean.getsMovieID());
        // The extra holds seconds, not milliseconds. For example, 90000 ms left is stored as 90,
        // and initViews later multiplies it by 1000 to start a 90000 ms timer.
        intent.putExtra(":timeLeft", timeLeft / 1000);
        intent.putExtra(":lockInfo", YPSeatLockedInfo.toLockedInfo(unpayBean));
        intent.putExtra(":scheduleId", unpayBean.getSchedulePricingId());
        intent.putExtra(":unpay", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        doUmengCustomEvent("To_Movie_ConfirmOrder", "");
        readIntentExtras();
        initViews();
        loadOrderCoupons();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        movieName = intent.getStringExtra(":movieName");
        cinemaId = intent.getStringExtra(":cinemaId");
        cinemaId = getIntent().getStringExtra(":cinemaId");
        roomType = getIntent().getStringExtra(":roomType");
        movieId = getIntent().getStringExtra(":movieId");
        lockedSeatInfo = getIntent().getParcelableExtra(":lockInfo");
        scheduleId = getIntent().getStringExtra(":scheduleId");
        // lockedSeatInfo must be present in the intent. Both start paths put it there, and nearly
        // every step after this uses it.
        seatCount = YPSeatLockedInfo.getSeatCountByLable(lockedSeatInfo.getSSeatLable());
        unpaid = getIntent().getBooleanExtra(":unpay", false);
        // This value is in seconds despite the field name, and is 0 for orders opened through
        // start. Only a positive value overrides the lock time from the seat info.
        timeLeftMillis = getIntent().getLongExtra(":timeLeft", 0);
        payTypes = YPPayTypeResponse.defaultTypes();
    }

    private void initViews() {
        enableHomeAsUp(true);
        setCustomTitle("支付订单");
        loadingView = (CommonLoadView) findViewById(R.id.common_loading);
        contentView = findViewById(R.id.order_content);
        movieText = (TextView) findViewById(R.id.confirm_order_movie);
        editionText = (TextView) findViewById(R.id.confirm_order_edition);
        cinemaText = (TextView) findViewById(R.id.confirm_order_cinema);
        playTimeText = (TextView) findViewById(R.id.confirm_order_playtime);
        seatText = (TextView) findViewById(R.id.confirm_order_seat);
        countdownText = (TextView) findViewById(R.id.tv_count_time);
        submitButton = (Button) findViewById(R.id.yp_confirm_order_submit);
        submitButton.setOnClickListener(this);
        refundText = (TextView) findViewById(R.id.tv_refund);
        discountText = (TextView) findViewById(R.id.tv_discount);
        // The lock time is in seconds and falls back to 600 (ten minutes) when ILockValidTime is
        // not a number. A positive unpaid time left is used before the seat info is read.
        long lockValidTime = 600L;
        try {
            if (timeLeftMillis > 0) {
                lockValidTime = timeLeftMillis;
            } else {
                lockValidTime = Long.parseLong(lockedSeatInfo.getILockValidTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        countDownTimer = new PayCountDown(lockValidTime * 1000);
        countDownTimer.start();
        movieText.setText(movieName);
        // startUnpaid passes no room type, so the edition line is hidden for unpaid orders.
        if (!TextUtils.isEmpty(roomType)) {
            editionText.setText(lockedSeatInfo.getLanguage() + " " + roomType);
            editionText.setVisibility(View.VISIBLE);
        } else {
            editionText.setVisibility(View.GONE);
        }
        seatText.setText(formatSeats(lockedSeatInfo.getSSeatLable()));
        playTimeText.setText(DateFormatUtils.formatTime(lockedSeatInfo.getSPlayTime()));
        playTimeText.setVisibility(View.VISIBLE);
        // The room name is appended directly after the cinema name, with no separator.
        cinemaText.setText(lockedSeatInfo.getICinemaName() + (!TextUtils.isEmpty(lockedSeatInfo.getSRoom()) ? lockedSeatInfo.getSRoom() : ""));
        phoneInput = (EditText) findViewById(R.id.confirm_order_phone);
        // phoneNumber is not assigned before this point, so the default phone is always looked up.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = getDefaultPhone();
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
        }
        announceBoard = (YPBulletinBoardView) findViewById(R.id.yp_order_announce);
        if (!TextUtils.isEmpty(lockedSeatInfo.getDiscountMessage())) {
            discountText.setText(lockedSeatInfo.getDiscountMessage());
            discountText.setVisibility(View.VISIBLE);
        } else {
            discountText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(lockedSeatInfo.getRefundMsg())) {
            refundText.setText(lockedSeatInfo.getRefundMsg());
            refundText.setVisibility(View.VISIBLE);
        } else {
            refundText.setVisibility(View.GONE);
        }
    }

    private void loadRightsAndGoods() {
        String mpId = lockedSeatInfo.getSMpID();
        String lockId = cinemaId;
        // This local recomputes the seat count the same way the field does and shadows it.
        int seatCount = YPSeatLockedInfo.getSeatCountByLable(lockedSeatInfo.getSSeatLable());
        String playTime = String.valueOf(DateFormatUtils.parseTime(lockedSeatInfo.getSPlayTime()));
        String movieType = lockedSeatInfo.getLanguage();
        // Without a room type, for example on the unpaid path, the show type from the seat info is
        // sent instead.
        String roomType = TextUtils.isEmpty(this.roomType) ? lockedSeatInfo.getShowType() : this.roomType;
        String currentMovieId = movieId;
        YPParam param = ParamFactory.createSeatParam(mpId, lockId, seatCount, playTime, movieType, roomType,
                lockedSeatInfo.getCostPrice(), lockedSeatInfo.getIUnitPrice(), currentMovieId);
        YPRequest request = new YPRequest<RightsAndGoodsResponse>(
                RightsAndGoodsResponse.class,
                param,
                new ResponseCallbacks.ResponseListener<RightsAndGoodsResponse>() {
                    @Override
                    public void onResponse(RightsAndGoodsResponse response) {
                        // A response that arrives after the activity is finished is dropped.
                        if (!YPConfirmOrderActivity.this.isFinished()) {
                            onRightsAndGoodsLoaded(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ImageLoadError error) {

                    }

                    @Override
                    public void onStart() {

                    }
                });
        RequestManager.getInstance().add(request);
    }

    private void loadPayTypes() {
        YPParam param = ParamFactory.createPayTypeParam(1);
        YPRequest request = new YPRequest<YPPayTypeResponse>(
                YPPayTypeResponse.class,
                param,
                new ResponseCallbacks.ResponseListener<YPPayTypeResponse>() {
                    @Override
                    public void onResponse(YPPayTypeResponse response) {
                        if (!YPConfirmOrderActivity.this.isFinishing()) {
                            // An empty or missing list keeps the default pay types set in
                            // readIntentExtras.
                            if (response != null && response.data != null && !response.data.isEmpty()) {
                                payTypes = response.data;
                            }
                            // The loading view is hidden even when no pay types came back, so the
                            // page never stays stuck on loading.
                            loadingView.setVisibility(View.GONE);
                            contentView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onErrorResponse(ImageLoadError error) {
                        if (!YPConfirmOrderActivity.this.isFinishing()) {
                            loadingView.setVisibility(View.GONE);
                            contentView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
        RequestManager.getInstance().add(request);
    }

    /**
     * Coupons load first. Pay types, rights and goods, and the announcement are requested only
     * after the coupon call answers, whether it succeeds or fails. The loading view is hidden only
     * by the pay types callback.
     */
    private void loadOrderCoupons() {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        // phoneNumber already holds the default phone here because initViews ran before this.
        // onCreate must keep the order readIntentExtras, initViews, loadOrderCoupons.
        YPParam param = ParamFactory.createCouponParam(scheduleId, seatCount, cinemaId, phoneNumber, lockedSeatInfo.getSTempOrderID());
        YPRequest request = new YPRequest<PayGWRCouponResponse>(
                PayGWRCouponResponse.class,
                param,
                new ResponseCallbacks.ResponseListener<PayGWRCouponResponse>() {
                    @Override
                    public void onResponse(PayGWRCouponResponse response) {
                        if (!YPConfirmOrderActivity.this.isFinished()) {
                            couponResponse = response;
                            selectedCoupons = CouponParser.parseCoupons(couponResponse);
                            loadPayTypes();
                            loadRightsAndGoods();
                            loadAnnouncement();
                        }
                    }

                    @Override
                    public void onErrorResponse(ImageLoadError error) {
                        if (!YPConfirmOrderActivity.this.isFinished()) {
                            loadPayTypes();
                            loadRightsAndGoods();
                            loadAnnouncement();
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
        RequestManager.getInstance().add(request);
    }

    /**
     * Rights take precedence over snacks. Snacks are shown only when the response has no rights
     * groups, and nothing changes when the response is null or unsuccessful.
     */
    private void onRightsAndGoodsLoaded(RightsAndGoodsResponse response) {
        if (response != null && response.isSuccess()) {
            if (response.rightsGroups() != null && !response.rightsGroups().isEmpty()) {
                rightsGroupList = response.rightsGroups();
                selectedRightsGroup = rightsGroupList.get(0);
                // The first group's goodsList must be non-empty, or get(0) throws.
                selectedRights = selectedRightsGroup.goodsList.get(0);
                showRightsView();
            } else {
                // rightsView is still null on the first load, so this only hides a view built by
                // an earlier response.
                if (rightsView != null && rightsView.getRightsView() != null) {
                    rightsView.getRightsView().setVisibility(View.GONE);
                }
                showSnacks(response);
            }
        }
    }

    private void showRightsView() {
        rightsView = new ConfirmRightsView(this, this);
        rightsView.showRights(buildRightsModel());
        if (rightsView != null)
            rightsView.setLocked(calrevexReduce);
    }

    /**
     * The order of these steps matters. updateRightsModel sets checked and limitPromptVisible from
     * the default selection, and the two lines after it reset both to false. The first rights item
     * is therefore shown unchecked, and rightsSelectedFlag stays 0 until the user picks one.
     */
    private ConfirmRightsView.RightsInfo buildRightsModel() {
        rightsViewModel = new ConfirmRightsView.RightsInfo();
        rightsViewModel.count = rightsGroupList.size();
        updateRightsModel(selectedRightsGroup, selectedRights);
        rightsViewModel.checked = false;
        rightsViewModel.limitPromptVisible = false;
        return rightsViewModel;
    }

    /**
     * When group or rights is null, the previous group and rights fields stay in the model. Only
     * checked turns false.
     */
    private ConfirmRightsView.RightsInfo updateRightsModel(RightsGroup rightsGroup, Rights rights) {
        boolean isValid = isValidRights(rightsGroup, rights);
        if (isValid) {
            rightsViewModel.group = rightsGroup;
            rightsViewModel.rights = rights;
            rightsViewModel.logoUrl = rightsGroup.logo;
            rightsViewModel.title = rightsGroup.name;
            rightsViewModel.des = rights.goodsName;
            rightsViewModel.price = Integer.valueOf(rights.unitPrice);
            // The limit prompt is shown only for a price above 0.
            rightsViewModel.limitPromptVisible = rightsViewModel.price > 0;
        }
        rightsViewModel.checked = isValid;
        return rightsViewModel;
    }

    private boolean isValidRights(RightsGroup group, Rights rights) {
        return group != null && rights != null;
    }

    private void showSnacks(RightsAndGoodsResponse payInfo) {
        if (payInfo.snackList() != null && !payInfo.snackList().isEmpty()) {
            snackGoodsList = payInfo.snackList();
            // An earlier user choice survives a reload, and the first snack is only the default.
            if (selectedGoods == null) {
                selectedGoods = snackGoodsList.get(0);
            }
            snackView = new ConfirmGoodsView(this, this);
            snackViewModel = new ConfirmGoodsView.GoodsInfo();
            snackViewModel.goodsCount = snackGoodsList.size();
            snackView.showGoods(buildGoodsModel());
        } else if (snackView != null && snackView.getGoodsView() != null) {
            snackView.getGoodsView().setVisibility(View.GONE);
        }
        if (snackView != null)
            snackView.setHasSelectGWRRedu2(calrevexReduce);
    }

    private ConfirmGoodsView.GoodsInfo buildGoodsModel() {
        if (selectedGoods != null) {
            snackViewModel.goods = selectedGoods;
            snackViewModel.selectedCount = selectedSnackIndex;
            snackViewModel.name = selectedGoods.goodsName;
            snackViewModel.description = selectedGoods.description;
            snackViewModel.logoUrl = selectedGoods.logo;
            // At most 4 snacks can be chosen.
            snackViewModel.maxCount = 4;
            snackViewModel.price = selectedGoods.getSellPrice();
        }
        return snackViewModel;
    }

    private void loadAnnouncement() {
        YPParam param = ParamFactory.createAnnounceParam("4", cinemaId, movieId);
        YPRequest request = new YPRequest<YPAnnounceResponse>(YPAnnounceResponse.class, param,
                new ResponseCallbacks.ResponseListener<YPAnnounceResponse>() {
                    @Override
                    public void onResponse(YPAnnounceResponse response) {
                        if (!YPConfirmOrderActivity.this.isFinishing()) {
                            if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getsContent())) {
                                announceBoard.setText(response.getData().getsContent());
                                announceBoard.show();
                            } else {
                                announceBoard.hide();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(ImageLoadError error) {
                        if (!YPConfirmOrderActivity.this.isFinishing()) {
                            // On error the board is hidden directly, the same as when the content
                            // is empty.
                            announceBoard.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
        RequestManager.getInstance().add(request);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Checks run in this order: empty phone, malformed phone, then timeout. Every early return
        // calls onClickEventExit first so each enter is matched by an exit.
        if (view.getId() == R.id.yp_confirm_order_submit) {
            doUmengCustomEvent("Movie_ConfirmOrder_Submit", "");
            if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                MessageToast.show(this, getString(R.string.yp_phone_no_null), Toast.LENGTH_SHORT);
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (!StringUtils2.isMobileNumber(phoneInput.getText().toString())) {
                ToastUtils.show(this, "请输入正确的手机号码!");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (paymentTimedOut) {
                Toast.makeText(this, R.string.yp_order_payment_timeout_toast, Toast.LENGTH_SHORT).show();
            } else {
                // remainingSeconds is the value from the last tick. Empty strings are sent when no
                // rights group or item is selected.
                YPPayOrderActivity.launch(this, cinemaId, remainingSeconds, phoneInput.getText().toString(), selectedGoods, selectedSnackIndex,
                        lockedSeatInfo, movieId, payTypes, couponResponse, selectedCoupons, calrevexReduce, scheduleId, calrevexCode, selectedRightsGroup != null ? selectedRightsGroup.quanyiId : "", selectedRights != null ? selectedRights.goodsId : "", rightsSelectedFlag, REQUEST_CODE_PAY);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void updateCountDown(String minute, String second) {
        if (countdownText != null) {
            countdownText.setText(getString(R.string.yp_order_payment_count_time, minute, second));
        }
    }

    @Override
    public void onMoreGoodsClicked(View view) {
        // Once the reduction is chosen, goods can no longer be changed.
        if (calrevexReduce) {
            YPPayOrderActivity.showRedemptionWarning(this);
        } else {
            MoreOptionsLauncher.open(this, snackGoodsList, selectedGoods, selectedSnackIndex, this);
        }
    }

    @Override
    public void onGoodsSelected(Goods goods, int pos) {
        selectedSnackIndex = pos;
        selectedGoods = goods;
        snackView.showGoods(buildGoodsModel());
    }

    @Override
    public void onMoreRightClicked(View view) {
        // Once the reduction is chosen, rights can no longer be changed.
        if (calrevexReduce) {
            YPPayOrderActivity.showRedemptionWarning(this);
        } else {
            MoreOptionsLauncher.open(this, rightsGroupList, selectedRightsGroup, selectedRights, this);
        }
    }

    @Override
    public void onRightsSelected(RightsGroup rightsGroup, Rights rights) {
        selectedRightsGroup = rightsGroup;
        selectedRights = rights;
        rightsView.showRights(updateRightsModel(selectedRightsGroup, selectedRights));
        // The flag sent to the pay page is 1 only after the user picks a rights item, and 0 again
        // when the choice is cleared.
        if (selectedRights == null) {
            rightsSelectedFlag = 0;
        } else {
            rightsSelectedFlag = 1;
        }
    }

    @Override
    public void onRightDetailsClicked(View view, Rights rights) {
        RightDesDialog.newInstance(rights.bigLogo, rights.goodsName, rights.summary).show(
                getFragmentManager(), "RightTags");
        ConfirmEventClick.onShowRightDetails(this, movieName);
    }

    /**
     * The last login phone is preferred, and the remembered mobile is used only when that is
     * empty.
     */
    private String getDefaultPhone() {
        String mobile = LoginUtils.getLastPhone(this);
        if (TextUtils.isEmpty(mobile)) {
            SharedPrefs sp = SharedPrefs.getInstance(this);
            mobile = sp.getString("REMEMBER_MOBILE");
        }
        return mobile;
    }

    class PayCountDown extends CountDownTimer {

        public PayCountDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        /**
         * Integer division drops the partial second. For example, 125400 ms gives l = 125, shown
         * as "02" minutes and "05" seconds. Minutes above 99 print with three digits.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            long l = millisUntilFinished / 1000;
            remainingSeconds = l;
            String second = l % 60 > 9 ? "" + l % 60 : "0" + l % 60;
            String minute = l / 60 > 9 ? "" + l / 60 : "0" + l / 60;
            updateCountDown(minute, second);
        }

        @Override
        public void onFinish() {
            // After this, submit only shows the timeout toast, and back closes the page without
            // the confirmation dialog.
            paymentTimedOut = true;
            updateCountDown("00", "00");
            Toast.makeText(YPConfirmOrderActivity.this, R.string.yp_order_payment_timeout_toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled so no tick or finish callback touches views after destroy.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handleBackAction();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        handleBackAction();
        // Every menu item, including home-as-up, goes through the same back handling.
        return false;
    }

    /**
     * A timed-out or unpaid order leaves at once. A freshly locked order first asks for
     * confirmation, because leaving gives up the held seats.
     */
    private void handleBackAction() {
        if (paymentTimedOut) {
            if (countDownTimer != null)
                countDownTimer.cancel();
            finish();
        } else if (unpaid) {
            if (countDownTimer != null)
                countDownTimer.cancel();
            finish();
        } else {
            ConfirmDialogHelper.getInstance().show(this, "提示", "返回后，订单不再保留",
                    R.string.yp_unlock_seat_tip_cancel, R.string.yp_unlock_seat_tip_ok,
                    new ConfirmDialogHelper.DialogCallback() {
                        @Override
                        public void reDo() {
                            if (countDownTimer != null)
                                countDownTimer.cancel();
                            doUmengCustomEvent("Movie_ConfirmOrder_Back_Ok", "");
                            finish();
                        }

                        @Override
                        public void cancelDo() {
                            doUmengCustomEvent("Movie_ConfirmOrder_Back_Cancle", "");
                        }
                    });
        }
    }

    /**
     * Result protocol from the pay page: type 1 passes success back to our caller and closes. Type
     * 3, the default when the extra is missing, brings back changed coupon and reduction choices
     * and keeps this page open. Type 4 closes without setting a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PAY) {
            if (data == null) return;
            int type = data.getIntExtra("type", 3);
            if (type == 1) {
                Intent intent = new Intent();
                intent.putExtra("type", type);
                setResult(RESULT_OK, intent);
                finish();
            } else if (type == 3) {
                selectedCoupons = (ArrayList<CouponItem>) data.getSerializableExtra(":select");
                calrevexReduce = data.getBooleanExtra(":selectgwrredu", false);
                calrevexCode = data.getStringExtra(":calrevexCode");
                // The stored coupon response is replaced only by a successful one with data, so a
                // failed reload on the pay page keeps the earlier coupons.
                PayGWRCouponResponse response = (PayGWRCouponResponse) data.getSerializableExtra(":coupon");
                if (response != null && response.isSuccess() && response.data != null) {
                    couponResponse = response;
                }
                // Both option views are re-locked to match the reduction choice returned from the
                // pay page.
                if (snackView != null)
                    snackView.setHasSelectGWRRedu2(calrevexReduce);
                if (rightsView != null)
                    rightsView.setLocked(calrevexReduce);
            } else if (type == 4) {
                finish();
            }
        }
    }

    // Seat labels are '|'-separated entries whose ':'-separated parts hold row and column at index 1 and 2.
    private String formatSeats(String seatLable) {
        if (TextUtils.isEmpty(seatLable)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            String[] seats = seatLable.split("\\|");
            for (String seat : seats) {
                String[] posInfo = seat.split(":");
                // An entry with fewer than three ':' parts throws here, and the whole label then
                // falls back to "".
                sb.append(getResources().getString(R.string.yp_seat_x_row_y_column_txt, posInfo[1], posInfo[2])).append("     ");
            }
            // Only the last character is removed, so four of the five spaces remain after the
            // final seat.
            return sb.toString().substring(0, sb.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
