package com.calbefen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.base.BaseActivity;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.pay.MYPointCard;
import com.calbefen.model.pay.MYPointCardListData;
import com.calbefen.model.pay.MYPointCardRequest;
import com.calbefen.model.pay.MYPointCardWrapper;
import com.calbefen.model.show.MYQueryAndBindResponse;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.DateUtils;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.util.UserManager;
import com.calbefen.view.PinkActionBar;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MYShowPointCardActivity extends BaseActivity {
    public EditText etGiftCardCode;
    public Button btGiftCardCheck;
    public View btScan;
    public LinearLayout cardsContainer, cardsContainerEmpty;
    public TextView tvGiftCardIntro;
    public LayoutInflater mInflater;
    public List<MYPointCard> mPointCardList;
    public boolean isBindCardSuccess = false; //本次是否绑卡成功
    public CompositeSubscription mSubscription = new CompositeSubscription();
    //选中的pointCard
    public MYPointCard selectedPointCard;
    public BigDecimal totalPrice;
    public static final int SCAN_CAPTURE_REQUEST = 101;
    public static final String RESULT_DATA = "resultData";
    public static final String MYPOINTCARD_SELECTED = "MYPOINTCARD_SELECTED";
    public static final String BIND_POINTCARD_SUCCESS = "BIND_POINTCARD_SUCCESS";
    public PinkActionBar mActionBar;
    public int color_ccc, color_333, color_999;
    public Handler mHandler;
    public View mLastSelectedCardView;

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.myshow_point_card_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        mInflater = LayoutInflater.from(this);
        hideActionBar();
        mActionBar = (PinkActionBar) findViewById(R.id.pink_actionbar);
        mActionBar.setLeftKey(new PinkActionBar.IActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                finish();
            }
        });
        mActionBar.setTitle("");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mActionBar.getLayoutParams();
        int statusBarHeight = ScreenUtils.getSystemStatusBarHeight(this);
        params.topMargin = statusBarHeight;

        totalPrice = (BigDecimal) getIntent().getSerializableExtra("totalPrice");
        if (totalPrice == null) {
            totalPrice = new BigDecimal(0);
        }
        selectedPointCard = (MYPointCard) getIntent().getSerializableExtra(MYPOINTCARD_SELECTED);

        parseUri();
        init();
        getPointCardList();
    }

    @Override
    public void parseUri() {
        Uri uri = getIntent().getData();
        if (uri == null) return;

        String totalAmountThisTime = uri.getQueryParameter("availableAmountThisTime");
        if (StringUtils.isEmpty(totalAmountThisTime)) return;
        totalPrice = new BigDecimal(totalAmountThisTime);
        String cardJsonString = uri.getQueryParameter("selectedPointCard");
        if (!StringUtils.isEmpty(cardJsonString)) {
            selectedPointCard = new Gson().fromJson(cardJsonString, MYPointCard.class);
        }
    }

    private void init() {
        color_ccc = Color.parseColor("");
        color_333 = Color.parseColor("");
        color_999 = Color.parseColor("");
        etGiftCardCode = (EditText) findViewById(R.id.et_gift_card_code);
        btGiftCardCheck = (Button) findViewById(R.id.bt_gift_card_check);
        btScan = findViewById(R.id.ll_scan);
        cardsContainer = (LinearLayout) findViewById(R.id.cards_container);
        cardsContainerEmpty = (LinearLayout) findViewById(R.id.cards_container_empty);
        tvGiftCardIntro = (TextView) findViewById(R.id.tv_gift_card_intro);
        btScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MessageUtils.isRepeatedCall()) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
                StatisticReporter.logEventWithParams(MYShowPointCardActivity.this, "", "", params);
                final Uri uri = Uri.parse("calrevex://com.calrevex.movie/movie/giftcapture");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("key_type", 1);
                intent.putExtra("scan_tips", "请对准猫娱卡背面的二维码");
                intent.putExtra("key_title", "");
                startActivityForResult(intent, SCAN_CAPTURE_REQUEST);
            }
        });
        btGiftCardCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MessageUtils.isRepeatedCall()) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
                StatisticReporter.logEventWithParams(MYShowPointCardActivity.this, "", "", params);
                String cardCode = etGiftCardCode.getText().toString().trim();
                if (!TextUtils.isEmpty(cardCode)) {
                    hideKeyBoard();
                    queryAndBindPointCard(cardCode);
                } else {
                    MessageUtils.showSnackbar(MYShowPointCardActivity.this, "");
                }
            }
        });
    }

    public void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(etGiftCardCode.getApplicationWindowToken(), 0);
        }
    }

    private void getPointCardList() {
        String sessionId = UserManager.getInstance().getToken();
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxCreateMYPointCardList(sessionId)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new Action1<MYPointCardWrapper>() {
                    @Override
                    public void call(MYPointCardWrapper pointCardWrapper) {
                        if (pointCardWrapper == null || TextUtils.isEmpty(pointCardWrapper.getCode()) || !"200".equals(pointCardWrapper.getCode())) {
                            if (pointCardWrapper != null && !TextUtils.isEmpty(pointCardWrapper.getMsg())) {
                                MessageUtils.showSnackbar(MYShowPointCardActivity.this, pointCardWrapper.getMsg());
                            }
                            hidePointCardLayout();
                        } else {
                            if (pointCardWrapper.getData() != null) {
                                if (!TextUtils.isEmpty(pointCardWrapper.getData().description)) {
                                    tvGiftCardIntro.setText(pointCardWrapper.getData().description);
                                }

                                if (pointCardWrapper.getData().getPointCardVOList() != null && !pointCardWrapper.getData().getPointCardVOList().isEmpty()) {

                                    mPointCardList = pointCardWrapper.getData().getPointCardVOList();
                                    if (selectedPointCard != null && !isCardExist(selectedPointCard)) {
                                        //非勾选过来的，从交互过来的需要加一个；从勾选过来的，则直接勾选
                                        mPointCardList.add(0, selectedPointCard);
                                    }
                                    createPointCardItem(mPointCardList);
                                } else {
                                    if (selectedPointCard != null) {
                                        mPointCardList = new ArrayList<>();
                                        mPointCardList.add(selectedPointCard);
                                        createPointCardItem(mPointCardList);
                                    } else {
                                        hidePointCardLayout();
                                    }
                                }
                            } else {
                                hidePointCardLayout();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hidePointCardLayout();
                    }
                }));
    }


    /**
     * 已选择的猫娱卡是否存在列表中
     */
    private boolean isCardExist(MYPointCard myPointCard) {
        boolean isExist = false;
        int cardIndex = 0;  //猫娱券所在列表的位置
        MYPointCard selectedCard = null;
        if (mPointCardList == null || mPointCardList.isEmpty() || myPointCard == null) {
            return isExist;
        }
        int size = mPointCardList.size();
        for (int i = 0; i < size; i++) {
            if (myPointCard.cardNo == mPointCardList.get(i).cardNo) {
                isExist = true;
                selectedCard = mPointCardList.get(i);
                cardIndex = i;
                break;
            }
        }
        //更新位置
        if (selectedCard != null) {
            mPointCardList.remove(cardIndex);
            mPointCardList.add(0, selectedCard);
        }
        return isExist;

    }


    private void createPointCardItem(List<MYPointCard> pointCardList) {
        for (MYPointCard card : pointCardList) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = ScreenUtils.dpToPx(this, 10);
            cardsContainer.addView(createPointCardView(card), params);
        }

    }

    private View createPointCardView(final MYPointCard pointCard) {
        View itemView = mInflater.inflate(R.layout.myshow_point_card_item, null);
        TextView tvCardCode = (TextView) itemView.findViewById(R.id.card_code_tv);
        TextView tvPrice = (TextView) itemView.findViewById(R.id.price_desc_tv);
        TextView tvDate = (TextView) itemView.findViewById(R.id.expire_time_tv);
        TextView tvRule = (TextView) itemView.findViewById(R.id.tv_rule);
        ImageView selectItem = (ImageView) itemView.findViewById(R.id.select_item);
        tvCardCode.setText(pointCard.cardNo + "");
        tvPrice.setText(pointCard.restMoney.toString() + "元，本次可用" +
                (totalPrice.doubleValue() > pointCard.restMoney.doubleValue() ? pointCard.restMoney : totalPrice).toString() + "元，使用后剩余" +
                (totalPrice.doubleValue() >= pointCard.restMoney.doubleValue() ? "0" : pointCard.restMoney.subtract(totalPrice).toString()) + "");
        tvDate.setText(DateUtils.formatDay(new Date(pointCard.endDate)) + "");

        if (pointCard.useStatus == 0) {
            tvCardCode.setTextColor(color_333);
            tvPrice.setTextColor(color_999);
            tvDate.setTextColor(color_999);
            if (selectedPointCard != null && pointCard.cardNo == selectedPointCard.cardNo) {
                selectItem.setVisibility(View.VISIBLE);
                selectItem.setSelected(true);
                mLastSelectedCardView = selectItem;
            }


            itemView.setTag(selectItem);
            itemView.setTag(R.id.pointcard_id, pointCard);
            itemView.setOnClickListener(new View.OnClickListener() {
                MYPointCard itemCard = pointCard;

                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
                    StatisticReporter.logEventWithParams(MYShowPointCardActivity.this, "", "", params);
                    hideKeyBoard();
                    if (itemCard != null) {
                        if (!((ImageView) v.getTag()).isSelected()) {
                            //还原上一个点击位置
                            if (mLastSelectedCardView != null && mLastSelectedCardView != v && mLastSelectedCardView.isSelected()) {
                                mLastSelectedCardView.setSelected(false);
                                mLastSelectedCardView.setVisibility(View.INVISIBLE);
                            }
                            ((ImageView) v.getTag()).setSelected(true);
                            ((ImageView) v.getTag()).setVisibility(View.VISIBLE);
                            selectedPointCard = itemCard;
                        } else {
                            ((ImageView) v.getTag()).setSelected(false);
                            ((ImageView) v.getTag()).setVisibility(View.INVISIBLE);
                            selectedPointCard = null;
                        }
                        mLastSelectedCardView = ((ImageView) v.getTag());
                    }
                }
            });
        } else {
            tvPrice.setText(pointCard.restMoney.toString() + "元，本次可用0元");
            tvCardCode.setTextColor(color_ccc);
            tvPrice.setTextColor(color_ccc);
            tvDate.setTextColor(color_ccc);
            if (pointCard.useStatus == 4 && !TextUtils.isEmpty(pointCard.validateResult)) {
                tvRule.setText(pointCard.validateResult);
                tvRule.setVisibility(View.VISIBLE);
            }
        }
        return itemView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SCAN_CAPTURE_REQUEST) {
            final String cardCode = data.getStringExtra("result");
            if (!TextUtils.isEmpty(cardCode)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryAndBindPointCard(cardCode);
                    }
                }, 300);
            }
        }
    }

    private void queryAndBindPointCard(String cardCode) {
        showLoading("");
        isBindCardSuccess = false;
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxQueryBindCard(new MYPointCardRequest(BridgeFactory.getBaseBridge().getUUID(), cardCode))
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new Action1<MYQueryAndBindResponse>() {
                    @Override
                    public void call(MYQueryAndBindResponse response) {
                        dismissloading();
                        if (response == null || !response.success()) {
                            if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                                MessageUtils.showSnackbar(MYShowPointCardActivity.this, response.getMsg());
                            }
                        } else {
                            if (response.getPointCard() != null) {
                                MessageUtils.showSnackbar(MYShowPointCardActivity.this, "猫娱卡添加成功");
                                selectedPointCard = response.getPointCard();
                                isBindCardSuccess = true;
                                // 绑卡成功之后，外界此前选中的取消，新绑的自动选中
                                if (mLastSelectedCardView != null && mLastSelectedCardView.isSelected()) {
                                    mLastSelectedCardView.setSelected(false);
                                    mLastSelectedCardView.setVisibility(View.INVISIBLE);
                                }
                                //如果绑定卡已经存在视图中，直接选中即可
                                if (isCardViewExist(selectedPointCard, true)) {
                                    return;
                                }
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.bottomMargin = ScreenUtils.dpToPx(MYShowPointCardActivity.this, 10);
                                cardsContainer.addView(createPointCardView(response.getPointCard()), 0, params);
                                if (cardsContainer.getVisibility() == View.GONE) {
                                    showPointCardLayout();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        MessageUtils.showSnackbar(MYShowPointCardActivity.this, "");
                        dismissloading();
                    }
                }));
    }

    /**
     * item是否存在
     */
    private boolean isCardViewExist(MYPointCard myPointCard, boolean shouldSelected) {
        boolean isSelected = false;
        if (cardsContainer == null || cardsContainer.getChildCount() <= 0 || myPointCard == null) {
            return isSelected;
        }
        int size = cardsContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = cardsContainer.getChildAt(i);
            if (view != null && view.getTag(R.id.pointcard_id) != null
                    && ((MYPointCard) view.getTag(R.id.pointcard_id)).cardNo
                    == myPointCard.cardNo) {
                isSelected = true;
                if (shouldSelected) {
                    //选中新绑定的
                    ImageView selectView = (ImageView) view.findViewById(R.id.select_item);
                    selectView.setVisibility(View.VISIBLE);
                    selectView.setSelected(true);
                    mLastSelectedCardView = selectView;
                    break;
                }
            }
        }
        return isSelected;
    }


    private void showPointCardLayout() {
        cardsContainer.setVisibility(View.VISIBLE);
        cardsContainerEmpty.setVisibility(View.GONE);
    }

    private void hidePointCardLayout() {
        cardsContainer.setVisibility(View.GONE);
        cardsContainerEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(MYPOINTCARD_SELECTED, selectedPointCard);
        intent.putExtra(BIND_POINTCARD_SUCCESS, isBindCardSuccess);
        String gsonString = "";
        if (selectedPointCard != null) {
            gsonString = new Gson().toJson(selectedPointCard);
        }
        intent.putExtra(RESULT_DATA, gsonString);
        setResult(110, intent);
        hideKeyBoard();
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticReporter.logEvent(this, "");
    }

}
