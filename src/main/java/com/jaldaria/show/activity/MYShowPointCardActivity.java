package com.jaldaria.show.activity;

import android.app.Activity;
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.UserInfoHelper;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.util.CityUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.GwTimeUtils;
import com.calrevex.util.ScreenUtil;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.model.MYPointCard;
import com.jaldaria.show.network.MYPointCardRequest;
import com.jaldaria.show.network.MYPointCardResponse;
import com.jaldaria.show.network.MYQueryAndBindResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 猫娱卡列表页
 */
public class MYShowPointCardActivity extends BaseActivity {
    /**
     * Used only to recognise the scanner's result in onActivityResult.
     */
    private static final int SCAN_CAPTURE_REQUEST = 0x65;
    private List<MYPointCard> mPointCardList;
    private LinearLayout cardsContainer;
    private LinearLayout cardsContainerEmpty;
    private EditText etGiftCardCode;
    private Button btGiftCardCheck;
    private View btScan;
    private LayoutInflater mInflater;
    private PinkActionBar mActionBar;
    private BigDecimal totalPrice;
    private MYPointCard selectedPointCard;
    private TextView tvGiftCardIntro;
    private Handler mHandler;
    private int color_ccc;
    private int color_333;
    private int color_999;
    public static final String MYPOINTCARD_SELECTED = "MYPOINTCARD_SELECTED";
    public static final String BIND_POINTCARD_SUCCESS = "BIND_POINTCARD_SUCCESS";

    private boolean isBindCardSuccess = false;
    private View mLastSelectedCardView;

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        mInflater = LayoutInflater.from(this);
        // The default action bar is hidden and the PinkActionBar from the layout is used in its
        // place.
        hideActionBar();
        mActionBar = (PinkActionBar) findViewById(R.id.pink_actionbar);
        mActionBar.setLeftKey(new PinkActionBar.ActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                finish();
            }
        });
        mActionBar.setTitle("猫娱卡");

        LinearLayout.LayoutParams barParam = (LinearLayout.LayoutParams) mActionBar.getLayoutParams();
            // Action-bar overlay is enabled, so the custom bar is pushed down by the status bar
            // height to sit below it.
            barParam.topMargin = ScreenUtil.getStatusBarHeight(this);

        // createPointCardView reads totalPrice for every card row, so the caller must put this
        // extra in the intent.
        totalPrice = (BigDecimal) getIntent().getSerializableExtra("totalPrice");
        selectedPointCard = (MYPointCard) getIntent().getSerializableExtra(MYPOINTCARD_SELECTED);
        init();
        getPointCardList();
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), StatisticConstants.POINT_CARD_PAGE);
    }

    private void init(){
        color_ccc=Color.parseColor("#cccccc");
        color_333=Color.parseColor("#333333");
        color_999=Color.parseColor("#999999");
        etGiftCardCode = (EditText) findViewById(R.id.et_gift_card_code);
        btGiftCardCheck = (Button) findViewById(R.id.bt_gift_card_check);
        btScan = findViewById(R.id.ll_scan);
        cardsContainer = (LinearLayout) findViewById(R.id.cards_container);
        cardsContainerEmpty = (LinearLayout) findViewById(R.id.cards_container_empty);
        tvGiftCardIntro = (TextView) findViewById(R.id.tv_gift_card_intro);
        btScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This skips rapid repeat taps so the scanner is not launched twice.
                if (DensityUtil.isFastClick()) {
                    return;
                }
                Map<String, String> param = new HashMap<String, String>();
                param.put("city_id", CityUtil.getCityId());
                StatisticManager.recordEvent(MYShowPointCardActivity.this, StatisticConstants.POINT_CARD_SCAN_CLICK, StatisticConstants.POINT_CARD_PAGE, param);
                Intent mIntent = new Intent(Intent.ACTION_VIEW ,Uri.parse("calrevex://com.calrevex.movie/movie/giftcapture"));
                mIntent.putExtra("key_type" , 1);
                mIntent.putExtra("scan_tips", "请对准猫娱卡背面的二维码");
                mIntent.putExtra("key_title", "猫娱卡");
                startActivityForResult(mIntent, SCAN_CAPTURE_REQUEST);
            }
        });
        btGiftCardCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DensityUtil.isFastClick()) {
                    return;
                }
                Map<String, String> param = new HashMap<String, String>();
                param.put("city_id", CityUtil.getCityId());
                StatisticManager.recordEvent(MYShowPointCardActivity.this, StatisticConstants.POINT_CARD_CHECK_CLICK, StatisticConstants.POINT_CARD_PAGE, param);
                // The code is trimmed first, so input of only spaces counts as empty and shows the
                // prompt.
                String cardCode = etGiftCardCode.getText().toString().trim();
                if (!TextUtils.isEmpty(cardCode)) {
                    hideKeyBoard();
                    queryAndBindPointCard(cardCode);
                } else {
                    Toast.makeText(MYShowPointCardActivity.this, "请输入猫娱卡密码", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.myshow_point_card_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == SCAN_CAPTURE_REQUEST) {
                // This assumes a RESULT_OK return from the scan screen always carries an intent
                // with the scanned code under "result".
                final String cardCode = data.getStringExtra("result");
                if (!TextUtils.isEmpty(cardCode)) {
                    // The bind starts 300 ms later on the main-thread handler created in onCreate,
                    // not inside this callback.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryAndBindPointCard(cardCode);
                        }
                    }, 300);
                }
            }
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(MYPOINTCARD_SELECTED, selectedPointCard);
        intent.putExtra(BIND_POINTCARD_SUCCESS, isBindCardSuccess);
        // Every exit, including the back key in the action bar, returns result code 1013 with the
        // current selection, which may be null, and the bind flag.
        setResult(1013, intent);
        hideKeyBoard();
        super.finish();
    }

    private void createPointCardItem(List<MYPointCard> pointCardList) {
        for (MYPointCard pointCard : pointCardList) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each card row has a 10 dp bottom gap, the same gap used when a bound card is
            // inserted.
            lp.bottomMargin = ScreenUtil.dip2px(this, 10.0F);
            cardsContainer.addView(createPointCardView(pointCard), lp);
        }
    }

    private View createPointCardView(final MYPointCard mPointCard) {
        View view = mInflater.inflate(R.layout.myshow_point_card_item, null);

        TextView tvCardCode = (TextView) view.findViewById(R.id.card_code_tv);
        TextView tvPriceDesc = (TextView) view.findViewById(R.id.price_desc_tv);
        TextView tvExpireTime = (TextView) view.findViewById(R.id.expire_time_tv);
        ImageView ivSelect = (ImageView) view.findViewById(R.id.select_item);

        tvCardCode.setText(mPointCard.cardNo + "");
        // Worked example: with restMoney 50 and totalPrice 80 this shows usable 50, remaining 0;
        // with restMoney 100 and totalPrice 80 it shows usable 80, remaining 20. The comparisons
        // use doubleValue, but the remaining amount is computed as an exact BigDecimal
        // subtraction.
        tvPriceDesc.setText(("可用金额" + mPointCard.restMoney.toString())
                + "元，本次可用" + ((totalPrice.doubleValue() > mPointCard.restMoney.doubleValue()) ? mPointCard.restMoney.toString() : totalPrice.toString())
                + "元，使用后剩余" + (((totalPrice.doubleValue() >= mPointCard.restMoney.doubleValue()) ? 0 : mPointCard.restMoney.subtract(totalPrice)).toString())
                + "元");
        // endDate is treated as epoch milliseconds.
        tvExpireTime.setText("有效期至" + GwTimeUtils.formatDate(new Date(mPointCard.endDate)));
        // Only cards with useStatus 0 get the active colours and a click listener. All others are
        // drawn grey and cannot be selected.
        if (mPointCard.useStatus == 0) {
            tvCardCode.setTextColor(color_333);
            tvPriceDesc.setTextColor(color_999);
            tvExpireTime.setTextColor(color_999);
            if(selectedPointCard!=null&&mPointCard.cardNo==selectedPointCard.cardNo){
                ivSelect.setVisibility(View.VISIBLE);
                ivSelect.setSelected(true);
                mLastSelectedCardView = ivSelect;
            }
            // The plain tag holds the tick ImageView and the keyed tag holds the card. The click
            // handler reads the first and isCardViewExist reads the second.
            view.setTag(ivSelect);
            view.setTag(R.id.pointcard_id, mPointCard);
            view.setOnClickListener(new View.OnClickListener() {
                private MYPointCard pointCard = mPointCard;

                @Override
                public void onClick(View v) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("city_id", CityUtil.getCityId());
                    StatisticManager.recordEvent(MYShowPointCardActivity.this, StatisticConstants.POINT_CARD_ITEM_CLICK, StatisticConstants.POINT_CARD_PAGE, param);
                    hideKeyBoard();
                    if (pointCard != null) {
                        // Tapping the selected card clears it and leaves selectedPointCard null.
                        // Tapping another card clears the previous tick and selects this one.
                        if (!((ImageView) v.getTag()).isSelected()) {
                            if(mLastSelectedCardView!=null&&mLastSelectedCardView!=v&&mLastSelectedCardView.isSelected()){
                                mLastSelectedCardView.setSelected(false);
                                mLastSelectedCardView.setVisibility(View.INVISIBLE);
                            }
                            ((ImageView) v.getTag()).setSelected(true);
                            ((ImageView) v.getTag()).setVisibility(View.VISIBLE);
                            selectedPointCard = pointCard;
                        } else {
                            ((ImageView) v.getTag()).setSelected(false);
                            ((ImageView) v.getTag()).setVisibility(View.INVISIBLE);
                            selectedPointCard = null;
                        }
                        // This keeps the latest tick touched even after a deselect, so the next
                        // selection knows which tick to clear.
                        mLastSelectedCardView = (ImageView) v.getTag();
                    }
                }
            });
        } else {
            tvCardCode.setTextColor(color_ccc);
            tvPriceDesc.setTextColor(color_ccc);
            tvExpireTime.setTextColor(color_ccc);
        }
        return view;
    }

    // 远程列表中，是否第一次存在外部选中的卡信息
    private boolean isCardExist(MYPointCard pointCard) {
        boolean isExist = false;
        if (mPointCardList != null && mPointCardList.size() > 0 && pointCard != null) {
            MYPointCard existCard = null;
            int index = 0;
            for (int i = 0, size = mPointCardList.size(); i < size; i++) {
                if (pointCard.cardNo == mPointCardList.get(i).cardNo) {
                    isExist = true;
                    existCard = mPointCardList.get(i);
                    index = i;
                    break;
                }
            }
            if (existCard != null) {
                mPointCardList.remove(index);
                mPointCardList.add(0, existCard);
            }
        }
        return isExist;
    }

    // 列表是否首次存在该卡
    private boolean isCardViewExist(MYPointCard pointCard, boolean isForceSelected) {
        // Rows are matched on cardNo through the card stored under the pointcard_id tag. With
        // isForceSelected, the matched row's tick is shown and becomes mLastSelectedCardView. It
        // returns at the first match.
        boolean result = false;
        if (cardsContainer != null && cardsContainer.getChildCount() > 0 && pointCard != null) {
            int size = cardsContainer.getChildCount();
            View childAt;
            ImageView view;
            for (int i = 0; i < size; i++) {
                childAt = cardsContainer.getChildAt(i);
                if (childAt != null && childAt.getTag(R.id.pointcard_id) != null && ((MYPointCard) childAt.getTag(R.id.pointcard_id)).cardNo == pointCard.cardNo) {
                    if (isForceSelected) {
                        view = (ImageView) childAt.findViewById(R.id.select_item);
                        view.setVisibility(View.VISIBLE);
                        view.setSelected(true);
                        mLastSelectedCardView = view;
                        result = true;
                        return result;
                    } else {
                        result = true;
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取购卡用户的已有的点卡列表
     */
    private void getPointCardList() {
        // Every failure path, including an empty body or a network error, ends on the empty view.
        // A server message is toasted when present.
        YPRequest<MYPointCardResponse> mRequest = new YPRequest<MYPointCardResponse>(MYPointCardResponse.class, MYParamFactory.getPointCardList(), new n.a<MYPointCardResponse>() {
            @Override
            public void onResponse(MYPointCardResponse response) {
                if (response != null && response.successV2()) {
                    if (response.data != null) {
                        if (!TextUtils.isEmpty(response.data.description)) {
                            tvGiftCardIntro.setText(response.data.description);
                        }
                        if (response.data.pointCardVOList != null && response.data.pointCardVOList.size() > 0) {
                            mPointCardList = response.data.pointCardVOList;
                            if (selectedPointCard != null) {
                                // 如果选中的卡不属于该用户邦定的卡，则主动加入到列表中
                                if (!isCardExist(selectedPointCard)) {
                                    // Whether it is found or inserted here, the preselected card
                                    // always ends up at the top of the list.
                                    mPointCardList.add(0, selectedPointCard);
                                }
                            }
                            createPointCardItem(mPointCardList);
                        } else {
                            // The server returned no cards, but a card was passed in, so that card
                            // alone is listed instead of the empty view.
                            if (selectedPointCard != null) {
                                mPointCardList = new ArrayList<MYPointCard>();
                                mPointCardList.add(selectedPointCard);
                                createPointCardItem(mPointCardList);
                            } else ////  如果列表数据为空的话，列表展示空
                                hidePointCardLayout();
                        }
                    } else ////  如果列表数据为空的话，列表展示空
                        hidePointCardLayout();
                } else {////  请求失败的话，列表展示空
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        DensityUtil.showToast(MYShowPointCardActivity.this, response.msg);
                    }
                    hidePointCardLayout();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hidePointCardLayout();
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().addRequest(mRequest);
    }

    private void hidePointCardLayout() {
        cardsContainer.setVisibility(View.GONE);
        cardsContainerEmpty.setVisibility(View.VISIBLE);
    }

    private void showPointCardLayout() {
        cardsContainer.setVisibility(View.VISIBLE);
        cardsContainerEmpty.setVisibility(View.GONE);
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is active, using the code field's
        // window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(etGiftCardCode.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 验证绑定点卡
     *
     * @param cardNo 卡编号
     */
    private void queryAndBindPointCard(final String cardNo) {
        showLoading("验证中...");
        // Cleared before each attempt, so the flag reported on finish reflects only the latest
        // bind.
        isBindCardSuccess = false;
        YPRequest<MYQueryAndBindResponse> request = new YPRequest<MYQueryAndBindResponse>(MYQueryAndBindResponse.class, MYParamFactory.queryAndBindPointCard(new MYPointCardRequest(UserInfoHelper.getUserId(), cardNo)), new n.a<MYQueryAndBindResponse>() {
            @Override
            public void onResponse(MYQueryAndBindResponse response) {
                dismissloading();
                if (response != null && response.successV2()) {
                    if (response.data != null) {
                        DensityUtil.showToast(MYShowPointCardActivity.this, "猫娱卡添加成功");
                        // A card bound here replaces any earlier choice, so the old tick is
                        // cleared below before the new row is marked.
                        selectedPointCard = response.data;
                        isBindCardSuccess = true;
                        if (mLastSelectedCardView != null && mLastSelectedCardView.isSelected()) {
                            mLastSelectedCardView.setSelected(false);
                            mLastSelectedCardView.setVisibility(View.INVISIBLE);
                        }
                        // 判断该卡是否已经存在列表中
                        if (!isCardViewExist(selectedPointCard, true)) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.bottomMargin = ScreenUtil.dip2px(MYShowPointCardActivity.this, 10.0F);
                            cardsContainer.addView(createPointCardView(response.data), 0, lp);
                            if (cardsContainer.getVisibility() == View.GONE) {
                                showPointCardLayout();
                            }
                        }
                    }
                } else {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        DensityUtil.showToast(MYShowPointCardActivity.this, response.msg);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DensityUtil.showToast(MYShowPointCardActivity.this, "验证失败！");
                dismissloading();
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticManager.recordPageView(this, StatisticConstants.POINT_CARD_PAGE);
    }
}
