package com.calrevex.pay.drama_order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.activity.usercenter.UserAcceptAddressActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Cities;
import com.calrevex.model.MemberAddress;
import com.calrevex.model.Provinces;
import com.calrevex.model.YPDistrict;
import com.jaldaria.show.model.MYAllRegion;
import com.calrevex.pay.model.YPBuyItemInfo;
import com.calrevex.pay.model.YPOrderBonus;
import com.calrevex.pay.model.YPPayResultInfo;
import com.calrevex.views.CityDialog;
import com.calrevex.views.ClearEditText;
import com.calrevex.views.EllipsizingTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.net.YPResponse;
import com.zalnovan.show.YPAddressInfo;
import com.zalnovan.show.YPDeliveryBean;
import com.zalnovan.show.YPIdentitiesBean;
import com.zalnovan.show.YPShowBean;
import com.zalnovan.show.YPShowItem;
import com.zalnovan.show.YPShowTicketsBean;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPUserBean;
import com.zalnovan.show.chooseseat.lock.YPShowLockSeatFragment;
import com.zalnovan.show.network.YPShowAddressResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.ResponseCallbacks;
import unnamed.ImageLoadError;
import unnamed.ConfirmDialogHelper;
import unnamed.KeyboardUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import unnamed.LoginUtils;
import unnamed.ApiConfig;
import com.zalnovan.net.RequestManager;

@NBSInstrumented
public class YPShowConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Comma-joined seat names passed to the payment screen. It stays empty for unseated orders.
     */
    private String ticketInfo = "";

    public static void start(Context context, boolean isunSeatType, YPShowsItem showsItem, YPBuyItemInfo buyItemInfo) {
        Intent intent = new Intent(context, YPShowConfirmOrderActivity.class);
        intent.putExtra("SHOW_ITEM_TYPE_UN_SEAT", isunSeatType);
        intent.putExtra("SHOW_ITEM_INFO", showsItem);
        intent.putExtra("SHOW_ITEM_MODEL", buyItemInfo);
        context.startActivity(intent);
    }

    /** The unseated path also hands on the chosen channel, the show's category and sale state, and whether the price is a special one. */
    public static void start(Context context, boolean isunSeatType, YPShowsItem showsItem, YPBuyItemInfo buyItemInfo, int tpId, int categoryId, String sellState, boolean isSpecialPrice) {
        Intent intent = new Intent(context, YPShowConfirmOrderActivity.class);
        intent.putExtra("SHOW_ITEM_TYPE_UN_SEAT", isunSeatType);
        intent.putExtra("SHOW_ITEM_INFO", showsItem);
        intent.putExtra("SHOW_ITEM_MODEL", buyItemInfo);
        intent.putExtra("SHOW_TP_ID", tpId);
        intent.putExtra("SHOW_CATEGORY_ID", categoryId);
        intent.putExtra("SHOW_SELL_STATE", sellState);
        intent.putExtra("SHOW_SPECIAL_PRICE", isSpecialPrice);
        context.startActivity(intent);
    }

    /**
     * The fragment path also carries the selected seat names and expects a result under 987. It
     * does nothing when the fragment has no context.
     */
    public static void startFromSeatFragment(YPShowLockSeatFragment fragment, boolean isunSeatType, YPShowsItem showItem, ArrayList<String> selectedTicketInfo, YPBuyItemInfo buyItemInfo) {
        Context context = fragment.getContext();
        if (context != null) {
            Intent intent = new Intent(context, YPShowConfirmOrderActivity.class);
            intent.putExtra("SHOW_ITEM_TYPE_UN_SEAT", isunSeatType);
            intent.putExtra("SHOW_ITEM_INFO", showItem);
            intent.putExtra("SHOW_SELECTED_TICKET_INFO", selectedTicketInfo);
            intent.putExtra("SHOW_ITEM_MODEL", buyItemInfo);
            fragment.startActivityForResult(intent, 987);
        }
    }

    private long expressPrice;
    private String selectedAddressId;

    private PinkActionBar actionBar;
    private LinearLayout expressLayout;
    private LinearLayout eTicketLayout;
    private ImageView eTicketIcon;
    private TextView moneyCountView;
    private TextView payButtonUnused;
    private TextView dateView;
    private TextView addressView;

    private RelativeLayout ticketTypeLayout;
    private TextView ticketTypeView;

    private TextView numberOrSeatView;
    private TextView seatInfoView;
    private View careToastView;

    private EllipsizingTextView descriptionView;
    private ImageView descriptionArrow;

    private View remarkLayout;
    private TextView remarkView;

    private LinearLayout eTicketIconLayout;
    private View eTicketView;
    private TextView selfHelpTicketText;

    private LinearLayout expressIconLayout;
    private View expressView;
    private ImageView expressIcon;
    private TextView expressTicketText;

    private LinearLayout phoneTicketIconLayout;
    private View phoneView;
    private ImageView phoneTicketIcon;
    private TextView phoneTicketText;

    private ClearEditText numberEdit;
    private View takeAddressDivider;
    private TextView ticketAddressView;

    private RelativeLayout expressAddressLayout;
    private TextView expressNameView;
    private TextView expressPhoneView;
    private TextView expressAddressView;

    private LinearLayout noAddressLayout;
    private EditText addNameEdit;
    private EditText addPhoneEdit;
    private TextView clickAddView;

    private TextView addProvinceView;
    private EditText addAddressEdit;

    private CityDialog cityDialog;

    public void onProvinceClickListener(View view) {
        if (cityDialog == null) {
            // Created on first use and reused, with its confirm listener attached once.
            cityDialog = new CityDialog(this, R.style.DetailDiaLog, 3, 15);
            cityDialog.setConfirmClickListener(cityConfirmListener);
        }
        cityDialog.show();
    }

    private CityDialog.OnConfirmClickListener cityConfirmListener = new CityDialog.OnConfirmClickListener() {
        @Override
        public void onClick(String provinceStr, String cityStr, String districtStr) {
            // The label is set before validation. If any part is blank, the add link comes back
            // and the label is hidden.
            addProvinceView.setText(provinceStr + "-" + cityStr + "-" + districtStr);
            cityDialog.cancel();
            if (StringUtils2.isNotBlank(provinceStr) && StringUtils2.isNotBlank(cityStr) && StringUtils2.isNotBlank(districtStr)) {
                clickAddView.setVisibility(View.GONE);
                addProvinceView.setVisibility(View.VISIBLE);
                StringBuffer buffer = new StringBuffer();
                buffer.append(provinceStr).append("-").append(cityStr).append("-").append(districtStr);
                addProvinceView.setText(buffer.toString());
            } else {
                clickAddView.setVisibility(View.VISIBLE);
                addProvinceView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClickCity(MYAllRegion.SimpleRegion province, MYAllRegion.SimpleRegion city, MYAllRegion.SimpleRegion district) {
            // These ids feed the manually entered address in submitOrder.
            cityId = city.value;
            provinceId = province.value;
            districtId = district.value;
        }
    };

    private LinearLayout idNumPanel;

    private YPAddressInfo addressInfo;
    private TakeType selectedTakeType;
    private List<TakeType> takeTypes;

    private boolean isUnSeat;
    private YPShowsItem showItem;
    private YPBuyItemInfo buyItemInfo;
    private ArrayList<String> selectedTickets;
    private HashMap<String, String> identityMap;
    private TextView payTimeView;
    private long leftTimeMillis;
    private OrderCountDownTimer countDownTimer;
    private int realNameCount;
    private TextView expressRemarkView;
    private View expressRemarkLayout;

    @Override
    protected boolean enableActionBarOverlay() {
        return true;
    }

    public void updateCountTime(String minStr, String secondStr) {
        if (payTimeView != null) {
            payTimeView.setText(getString(R.string.yp_order_payment_count_time, minStr, secondStr));
        }
    }

    /**
     * Ticks once a second. It keeps the remaining milliseconds in leftTimeMillis so openPayment
     * can hand them to the payment screen.
     */
    class OrderCountDownTimer extends CountDownTimer {

        public OrderCountDownTimer(long time) {
            super(time, 1000);
        }

        @Override
        public void onTick(long l) {
            leftTimeMillis = l;
            //calculate the time
            long longL = l / 1000;
            // Milliseconds become whole seconds, then zero-padded minutes and seconds. For
            // example, 125400 ms gives 125 s, shown as "02" and "05". Minutes are not capped, so
            // 6000 s shows "100".
            String secondStr = longL % 60 > 9 ? "" + longL % 60 : "0" + longL % 60;
            String minStr = longL / 60 > 9 ? "" + longL / 60 : "0" + longL / 60;
            updateCountTime(minStr, secondStr);
        }

        @Override
        public void onFinish() {
            // Only the confirm button finishes the screen. Dismissing the dialog leaves it open at
            // 00:00.
            updateCountTime("00", "00");
            ConfirmDialogHelper.getInstance().showConfirmDialog(YPShowConfirmOrderActivity.this, "提示", "订单支付超时已被取消，请重新购买", "重新购买", new ConfirmDialogHelper.DialogCallback() {
                @Override
                public void reDo() {
                    doUmengCustomEvent("Drama_SubmitOrder_Overtimenotice_Buy", "Drama_SubmitOrder_Overtimenotice_Buy");
                    YPShowConfirmOrderActivity.this.finish();
                }

                @Override
                public void cancelDo() {

                }
            });
        }
    }

    /**
     * These codes match the integers in delivery.types and are sent back as the selected delivery
     * in buildTicketsBean.
     */
    enum TakeType {
        TYPE_DIGITAL(1),
        TYPE_GET_TICKET(2),
        TYPE_EXPRESS(3);

        int code;

        TakeType(int code) {
            this.code = code;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.yp_activity_show_confirm_order;
    }

    @Override
    protected boolean enableSwipe() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buyItemInfo = (YPBuyItemInfo) getIntent().getSerializableExtra("SHOW_ITEM_MODEL");
        showItem = (YPShowsItem) getIntent().getSerializableExtra("SHOW_ITEM_INFO");
        isUnSeat = getIntent().getBooleanExtra("SHOW_ITEM_TYPE_UN_SEAT", false);

        selectedTickets = (ArrayList<String>) getIntent().getSerializableExtra("SHOW_SELECTED_TICKET_INFO");
        initViews();
        bindListeners();
        fillData();
    }

    private void initViews() {
        hideActionBar();
        actionBar = (PinkActionBar) findViewById(R.id.pink_actionbar);
        ((LinearLayout.LayoutParams) actionBar.getLayoutParams()).topMargin = ScreenUtils.getStatusBarHeight(getApplicationContext());
        actionBar.setRightKeyVisible(View.GONE);
        payTimeView = (TextView) findViewById(R.id.pay_time);
        // The server gives seconds left, converted here to milliseconds, so time_left 300 becomes
        // 300000. Without purchase info it falls back to a 10-minute window.
        countDownTimer = new OrderCountDownTimer((buyItemInfo != null ? buyItemInfo.time_left * 1000L : 600 * 1000));
        countDownTimer.start();
        dateView = (TextView) findViewById(R.id.tv_drama_date);
        addressView = (TextView) findViewById(R.id.tv_drama_address);

        ticketTypeLayout = (RelativeLayout) findViewById(R.id.ll_ticket_type);
        ticketTypeView = (TextView) findViewById(R.id.tv_ticket_type);

        numberOrSeatView = (TextView) findViewById(R.id.tv_number_or_seat);

        seatInfoView = (TextView) findViewById(R.id.tv_seat_info);
        careToastView = findViewById(R.id.rl_care_toast);
        descriptionView = (EllipsizingTextView) findViewById(R.id.etv_actor_basic_intro);
        descriptionArrow = (ImageView) findViewById(R.id.iv_actor_basic_intro);
        remarkLayout = findViewById(R.id.rl_pretype_remark);
        remarkView = (TextView) findViewById(R.id.tv_pretype_remark);

        eTicketIconLayout = (LinearLayout) findViewById(R.id.ll_e_ticket_iv);
        eTicketView = findViewById(R.id.view_e_ticket);
        eTicketIcon = (ImageView) findViewById(R.id.tv_e_ticket);
        selfHelpTicketText = (TextView) findViewById(R.id.tv_self_help_get_ticket);

        expressIconLayout = (LinearLayout) findViewById(R.id.ll_tv_express_iv);
        expressView = findViewById(R.id.view_express);
        expressIcon = (ImageView) findViewById(R.id.tv_express);
        expressTicketText = (TextView) findViewById(R.id.tv_express_get_ticket);

        phoneTicketIconLayout = (LinearLayout) findViewById(R.id.rl_phoneticket_iv);
        phoneView = findViewById(R.id.view_phone);
        phoneTicketIcon = (ImageView) findViewById(R.id.tv_phoneticket);
        phoneTicketText = (TextView) findViewById(R.id.tv_phone_get_ticket);
        expressLayout = (LinearLayout) findViewById(R.id.ll_express);
        eTicketLayout = (LinearLayout) findViewById(R.id.ll_e_ticket);
        numberEdit = (ClearEditText) findViewById(R.id.et_number);
        takeAddressDivider = findViewById(R.id.take_address_divider);
        ticketAddressView = (TextView) findViewById(R.id.tv_ticket_address);
        expressAddressLayout = (RelativeLayout) findViewById(R.id.rl_y_express);

        expressNameView = (TextView) findViewById(R.id.tv_express_name);
        expressPhoneView = (TextView) findViewById(R.id.tv_express_phone);
        expressAddressView = (TextView) findViewById(R.id.tv_express_address);

        noAddressLayout = (LinearLayout) findViewById(R.id.ll_no_address);

        addNameEdit = (EditText) findViewById(R.id.add_name);
        addPhoneEdit = (EditText) findViewById(R.id.add_phoneNum);

        clickAddView = (TextView) findViewById(R.id.tv_click_add);

        addProvinceView = (TextView) findViewById(R.id.add_province);

        addAddressEdit = (EditText) findViewById(R.id.add_address);
        expressRemarkLayout = findViewById(R.id.rl_express_remark);
        expressRemarkView = (TextView) findViewById(R.id.tv_express_remark);

        idNumPanel = (LinearLayout) findViewById(R.id.ll_idnum_panel);
        moneyCountView = (TextView) findViewById(R.id.tv_show_confirm_order_money_number_count);
        payButtonUnused = (TextView) findViewById(R.id.btn_pay);
    }

    private void bindListeners() {
        eTicketIconLayout.setOnClickListener(this);
        expressIconLayout.setOnClickListener(this);
        phoneTicketIconLayout.setOnClickListener(this);
        expressAddressLayout.setOnClickListener(this);
        payButtonUnused.setOnClickListener(this);
        clickAddView.setOnClickListener(this);

        actionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                if (KeyboardUtils.isSoftInputShown()) {
                    KeyboardUtils.hideSoftInput(YPShowConfirmOrderActivity.this);
                }
                cancelOrder();
                finish();
            }
        });
    }

    private String provinceId = "";
    private String cityId = "";
    public String districtId = "";

    private void fillData() {
        if (buyItemInfo != null) {

            // 标题改为 挂靠项目cn_name
            if (buyItemInfo.item != null) {
                String item_name = TextUtils.isEmpty(buyItemInfo.item.getCn_name()) ? getString(R.string.submit_order) : buyItemInfo.item.getCn_name();
                actionBar.setTitle(item_name);
            }
            // 项目item
            if (showItem != null) {
                if (!TextUtils.isEmpty(showItem.name)) {
                    dateView.setText(getString(R.string.show_result_item_time, showItem.name));//名称
                }

                if (StringUtils2.isNotBlank(showItem.desc)) {
                    careToastView.setVisibility(View.VISIBLE);
                    descriptionView.setText(buildRemark(showItem.desc));
                    // Line count is known only after layout, so the check is posted. Tap-to-expand
                    // is wired only when the text exceeds two lines.
                    descriptionView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (descriptionView.getLineCount() > 2) {
                                careToastView.setOnClickListener(YPShowConfirmOrderActivity.this);
                                descriptionView.setMaxLines(2);
                                descriptionArrow.setVisibility(View.VISIBLE);
                            } else {
                                descriptionArrow.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    careToastView.setVisibility(View.GONE);
                }

                if (showItem.delivery != null) {
                    if (showItem.delivery.types != null && showItem.delivery.types.size() > 0) {
                        takeTypes = new ArrayList<>();
                        for (Integer typeInt : showItem.delivery.types) {
                            // Unknown codes are dropped. takeTypes keeps the server's order, and
                            // its first entry becomes the preselected type.
                            switch (typeInt) {
                                case 1:
                                    takeTypes.add(TakeType.TYPE_DIGITAL);
                                    break;
                                case 2:
                                    takeTypes.add(TakeType.TYPE_GET_TICKET);
                                    break;
                                case 3:
                                    takeTypes.add(TakeType.TYPE_EXPRESS);
                                    break;
                            }
                        }
                    }
                }
            }
            remarkLayout.setVisibility(View.GONE);
            remarkView.setText("此为代售项目，不参与优惠活动，不支持瓦币及点卡支付");

            //手机号
            if (!TextUtils.isEmpty(LoginUtils.getUserMobile(this))) numberEdit.setText(LoginUtils.getUserMobile(this));
            //场馆
            if (buyItemInfo.item != null && buyItemInfo.item.getVenue() != null) {
                String venueName = buyItemInfo.item.getVenue().getName();
                if (!TextUtils.isEmpty(venueName))
                    addressView.setText(getString(R.string.show_result_venue_name, venueName));
            }

            //座位
            String numAndSeatStr = "";
            if (!isUnSeat) {  //有座位
                numAndSeatStr = getString(R.string.show_confirm_order_ticket_num2, buyItemInfo.number);
                if (selectedTickets != null && selectedTickets.size() > 0) {
                    String ticketNames = "";
                    for (int i = 0; i < selectedTickets.size(); i++) {
                        if (i != selectedTickets.size() - 1)
                            ticketNames += selectedTickets.get(i) + ",";
                        else
                            ticketNames += selectedTickets.get(i);
                    }
                    ticketInfo = ticketNames;

                    seatInfoView.setText(ticketNames);
                    seatInfoView.setVisibility(View.VISIBLE);
                }
            } else { //没有座位
                numAndSeatStr = getString(R.string.show_confirm_order_ticket_num1, buyItemInfo.number);
            }

            numberOrSeatView.setText(numAndSeatStr);

            //总额
            moneyCountView.setText(buildMoneyText(ToastUtils.formatPrice(buyItemInfo.totalPrice.movePointRight(2).longValue())));

            //座位数量和真实姓名数量
            if (showItem.has_id_number) {
                idNumPanel.setVisibility(View.VISIBLE);
                //算出实名数量，并生成列表
                int realNameNum = 0;
                // A real-buy item, or one with no per-ID limit, always takes a single identity,
                // whatever the ticket count.
                if (showItem.isRealBuy() || showItem.real_name_limit == 0) realNameNum = 1;
                else {
                    if (showItem.real_name_limit > 0 && buyItemInfo.number > 0) {
                        // The number of real-name rows is the ticket count divided by the per-ID
                        // limit, rounded up. For example, 5 tickets with limit 2 gives 3 rows.
                        // When the count is 0 this stays 0 and no rows are built.
                        realNameNum = new BigDecimal(buyItemInfo.number).divide(
                                new BigDecimal(showItem.real_name_limit),
                                0,
                                BigDecimal.ROUND_UP).intValue();
                    }
                }
                if (realNameNum > 0) {
                    realNameCount = realNameNum;
                    idNumPanel.removeAllViews();
                    View tagView = LayoutInflater.from(this).inflate(R.layout.yp_show_item_real_name_tag, null);
                    TextView tvMsg = (TextView) tagView.findViewById(R.id.tv_msg);
                    if (showItem.real_name_limit > 0) {
                        tvMsg.setVisibility(View.VISIBLE);
                        // 提示文字
                        tvMsg.setText(realNameNum == 1
                                ? getString(R.string.show_confirm_real_name_msg_1, showItem.real_name_limit, buyItemInfo.number, realNameNum)
                                : getString(R.string.show_confirm_real_name_msg, showItem.real_name_limit, buyItemInfo.number, realNameNum));
                    } else {
                        tvMsg.setVisibility(View.GONE);
                    }
                    idNumPanel.addView(tagView);
                    // Each row takes the next seat slice, so the rows are labelled in the order
                    // the seats were selected.
                    for (int i = 0; i < realNameNum; i++) {
                        View item = LayoutInflater.from(this).inflate(R.layout.layout_clear_edit, null);
                        LinearLayout llNumberSeat = (LinearLayout) item.findViewById(R.id.linear_number_seat);
                        TextView tvNumberSeat = (TextView) item.findViewById(R.id.tv_seat_number);
                        if (!isUnSeat && selectedTickets != null && selectedTickets.size() > 0) {
                            tvNumberSeat.setText(buildSeatNames(realNameNum));
                            llNumberSeat.setVisibility(View.VISIBLE);
                        } else {
                            llNumberSeat.setVisibility(View.GONE);
                        }
                        idNumPanel.addView(item);

                    }

                }
            }
            adjustEntryWidths();
            showDeliveryTypes();
        }
    }

    /**
     * With one identity, every selected seat is joined with commas. Otherwise it returns the next
     * real_name_limit seats starting at realNameOffset and advances the offset. With seats A,B,C
     * and limit 2, the first call gives "A,B" and the second gives "C".
     */
    public String buildSeatNames(int realNameNum) {
        String seatNames = "";
        if (realNameNum == 1) {
            if ((selectedTickets != null) && (selectedTickets.size() > 0)) {
                for (int i = 0; i < selectedTickets.size(); i++) {
                    if (i != selectedTickets.size() - 1)
                        seatNames += selectedTickets.get(i) + ",";
                    else
                        seatNames += selectedTickets.get(i);
                }
            }
        } else {
            List<String> names = null;
            if (realNameOffset + showItem.real_name_limit > selectedTickets.size()) {
                names = selectedTickets.subList(realNameOffset, selectedTickets.size());
            } else {
                names = selectedTickets.subList(realNameOffset, realNameOffset + showItem.real_name_limit);
            }
            if (names != null && names.size() > 0) {
                for (int i = 0; i < names.size(); i++) {
                    if (i != names.size() - 1)
                        seatNames += names.get(i) + ",";
                    else
                        seatNames += names.get(i);
                }
            }
            realNameOffset += showItem.real_name_limit;
        }

        return seatNames;
    }

    /**
     * Cursor into selectedTickets shared by successive buildSeatNames calls. It is not reset here,
     * so the row loop must run once, in order.
     */
    int realNameOffset = 0;

    /**
     * 加载用户的所有地址
     */
    private void loadAddresses(final String addressId) {
        YPParam param = YPParam.show();
        param.setUrl(ApiConfig.SHOW_BASE_URL + "/addrs");
        param.setHttpType(0);
        YPRequest mAddressRequest = new YPRequest(YPShowAddressResponse.class, param, new ResponseCallbacks.ResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Object response) {
                handleAddressResponse((YPShowAddressResponse) response, addressId);
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                expressAddressLayout.setVisibility(View.GONE);
                noAddressLayout.setVisibility(View.VISIBLE);
                refreshExpressFee();
            }
        });
        RequestManager.getInstance().addRequest(mAddressRequest);
    }

    /**
     * With an id, the matching entry is picked; without one, the default address. Either way the
     * first entry is the fallback. A null or empty list shows the manual entry form instead. The
     * express fee refresh runs on every path.
     */
    private void handleAddressResponse(YPShowAddressResponse response, String addressId) {
        if (response == null || response.list == null) {
            expressAddressLayout.setVisibility(View.GONE);
            noAddressLayout.setVisibility(View.VISIBLE);
        } else {
            if (response.list.size() > 0) {
                if (!TextUtils.isEmpty(addressId)) {
                    // Cleared first so a previous selection is not kept when its id is no longer
                    // in the list.
                    addressInfo = null;
                    for (YPAddressInfo info : response.list) {
                        if (info.id.equals(addressId)) {
                            addressInfo = info;
                            break;
                        }
                    }
                } else {
                    for (YPAddressInfo info : response.list) {
                        if (info.isDefaultAddress()) { //如果是默认
                            addressInfo = info;
                            break;
                        }
                    }
                }
                if (addressInfo == null) addressInfo = response.list.get(0);
                showAddress(addressInfo);
            } else {
                expressAddressLayout.setVisibility(View.GONE);
                noAddressLayout.setVisibility(View.VISIBLE);
            }
        }
        refreshExpressFee();
    }

    private void showAddress(YPAddressInfo info) {
        expressAddressLayout.setVisibility(View.VISIBLE);
        noAddressLayout.setVisibility(View.GONE);
        expressNameView.setText(info.recv_person);
        expressPhoneView.setText(info.recv_mobile);
        expressAddressView.setText(info.full_addr);
    }

    /**
     * The spans assume the money_count label is exactly two characters and ticket_yuan exactly
     * one. The label and suffix get 11dp and the amount gets 20dp in the theme colour. For a
     * 9-character string, the amount span covers 2 to 8.
     */
    private SpannableString buildMoneyText(String money) {
        StringBuffer builder = new StringBuffer();
        builder.append(getString(R.string.money_count)).append(money).append(getString(R.string.ticket_yuan));
        SpannableString ss = new SpannableString(builder.toString());
        int v = builder.toString().length();
        ss.setSpan(new AbsoluteSizeSpan(11, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(11, true), v - 1, v, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(20, true), 2, v - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), 2, v - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * 调整取票方式的宽度
     */
    private void adjustEntryWidths() {
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int screeWidth = outMetrics.widthPixels;
        int widthMargin = ToastUtils.dpToPx(this, 20.0F);//20dp;
        // The three pickup tiles share the screen width less 20dp. On a 1080px screen at 3x
        // density, that is (1080 - 60) / 3 = 340px each.
        int itemWidth = (screeWidth - widthMargin) / 3;

        LinearLayout.LayoutParams eTicketParams = (LinearLayout.LayoutParams) eTicketIconLayout.getLayoutParams();
        eTicketParams.width = itemWidth;
        eTicketIconLayout.setLayoutParams(eTicketParams);

        LinearLayout.LayoutParams expressParams = (LinearLayout.LayoutParams) expressIconLayout.getLayoutParams();
        expressParams.width = itemWidth;
        expressIconLayout.setLayoutParams(expressParams);

        LinearLayout.LayoutParams phoneTicketParams = (LinearLayout.LayoutParams) phoneTicketIconLayout.getLayoutParams();
        phoneTicketParams.width = itemWidth;
        phoneTicketIconLayout.setLayoutParams(phoneTicketParams);

    }

    /**
     * 显示配送方式
     */
    private void showDeliveryTypes() {
        // Choosing express as an available type starts the address request. Its reply arrives
        // later and refreshes the express fee again.
        if (takeTypes != null && takeTypes.size() > 0) {
            for (TakeType type : takeTypes) {
                if (type == TakeType.TYPE_DIGITAL) {
                    phoneTicketIconLayout.setVisibility(View.VISIBLE);
                    phoneView.setVisibility(View.VISIBLE);
                } else if (type == TakeType.TYPE_EXPRESS) {
                    expressIconLayout.setVisibility(View.VISIBLE);
                    expressView.setVisibility(View.VISIBLE);
                    loadAddresses(selectedAddressId);
                } else if (type == TakeType.TYPE_GET_TICKET) {
                    eTicketIconLayout.setVisibility(View.VISIBLE);
                    eTicketView.setVisibility(View.VISIBLE);
                }
            }
            TakeType defaultType = takeTypes.get(0);
            selectTakeType(defaultType);
        }
    }

    /**
     * 选择一种取票方式
     */
    public void selectTakeType(TakeType type) {
        // Keeps exactly one of the three icon and text pairs selected. The express address block
        // is shown only for express.
        doUmengCustomEvent("Drama_SubmitOrder_TakeMethod", "Drama_SubmitOrder_TakeMethod");
        selectedTakeType = type;
        switch (type) {
            case TYPE_DIGITAL:
                phoneTicketIcon.setSelected(true);
                phoneTicketText.setSelected(true);
                expressIcon.setSelected(false);
                expressTicketText.setSelected(false);

                eTicketIcon.setSelected(false);
                selfHelpTicketText.setSelected(false);

                takeAddressDivider.setVisibility(View.GONE);
                ticketAddressView.setVisibility(View.GONE);
                ticketAddressView.setText(R.string.show_confirm_digital_msg);

                expressLayout.setVisibility(View.GONE);
                eTicketLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_EXPRESS:
                phoneTicketIcon.setSelected(false);
                phoneTicketText.setSelected(false);
                expressIcon.setSelected(true);
                expressTicketText.setSelected(true);

                eTicketIcon.setSelected(false);
                selfHelpTicketText.setSelected(false);

                expressLayout.setVisibility(View.VISIBLE);
                eTicketLayout.setVisibility(View.GONE);

                refreshExpressFee();
                break;
            case TYPE_GET_TICKET:
                phoneTicketIcon.setSelected(false);
                phoneTicketText.setSelected(false);
                expressIcon.setSelected(false);
                expressTicketText.setSelected(false);

                eTicketIcon.setSelected(true);
                selfHelpTicketText.setSelected(true);
                if (!TextUtils.isEmpty(showItem.ticket_addr)) {
                    takeAddressDivider.setVisibility(View.VISIBLE);
                    ticketAddressView.setVisibility(View.VISIBLE);
                    ticketAddressView.setText(getString(R.string.show_confirm_get_ticket_address, showItem.ticket_addr));//票箱地址
                } else {
                    takeAddressDivider.setVisibility(View.GONE);
                    ticketAddressView.setVisibility(View.GONE);
                }

                expressLayout.setVisibility(View.GONE);
                eTicketLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * expressPrice changes only when the fee is positive; otherwise it keeps its earlier value,
     * starting at 0. openPayment forwards it.
     */
    private void refreshExpressFee() {
        if (showItem != null && showItem.delivery != null && showItem.delivery.fee > 0) {
            expressPrice = showItem.delivery.fee;
            expressRemarkLayout.setVisibility(View.GONE);
            expressRemarkView.setText(ToastUtils.formatPrice(showItem.delivery.fee));
        } else {
            expressRemarkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_care_toast:
                toggleDescription(buildRemark(showItem.desc));
                break;
            case R.id.ll_e_ticket_iv:
                selectTakeType(TakeType.TYPE_GET_TICKET);
                break;
            case R.id.ll_tv_express_iv:
                selectTakeType(TakeType.TYPE_EXPRESS);
                break;
            case R.id.rl_phoneticket_iv:
                selectTakeType(TakeType.TYPE_DIGITAL);
                break;
            case R.id.rl_y_express:
                doUmengCustomEvent("Drama_SubmitOrder_AddressClick", "Drama_SubmitOrder_AddressClick");
                // The current id is remembered so a cancelled picker can reload the same address.
                selectedAddressId = addressInfo.id;
                UserAcceptAddressActivity.launch(this, true, 1001);
                break;
            case R.id.btn_pay:
                doUmengCustomEvent("Drama_SubmitOrder_Send", "Drama_SubmitOrder_Send");
                if (buyItemInfo != null && buyItemInfo.item != null) {
                    submitOrder();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private String buildRemark(String desc) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getString(R.string.show_confirm_order_remark)).append(desc);
        return buffer.toString();
    }

    /**
     * Heights are line counts times the line height. For 2 to 6 lines at 40px, the height animates
     * from 80 to 240 over 500 ms.
     */
    public void animateDescriptionHeight(int start, int to) {
        int lineHeight = descriptionView.getLineHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(lineHeight * start, lineHeight * to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = descriptionView.getLayoutParams();
                params.height = value;
                descriptionView.setLayoutParams(params);
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    private boolean descExpanded = false;//详情默认不展开
    private int expandedLineCount = 0;


    public void toggleDescription(String desc) {
        if (!descExpanded) {
            doUmengCustomEvent("Drama_SubmitOrder_OpenPlayItemDescription", "Drama_SubmitOrder_OpenPlayItemDescription");
            //展开
            descriptionView.setText(desc);
            descriptionView.setMaxLines(Integer.MAX_VALUE);
            // Measured once on the first expand, after the line limit is lifted. Later toggles
            // reuse this value.
            if (expandedLineCount == 0) {
                expandedLineCount = descriptionView.getLineCount();
            }
            animateDescriptionHeight(2, expandedLineCount);
            ObjectAnimator.ofFloat(descriptionArrow, "rotationX", 0, 180).setDuration(500).start();
            descExpanded = true;
        } else {
            doUmengCustomEvent("Drama_SubmitOrder_HidePlayItemDescription", "Drama_SubmitOrder_HidePlayItemDescription");
            //合并
            descriptionView.setText(desc);
            animateDescriptionHeight(expandedLineCount, 2);
            ObjectAnimator animator = ObjectAnimator.ofFloat(descriptionArrow, "rotationX", 180, 0).setDuration(500);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The two-line limit is restored only after the arrow animation ends, so the
                    // shrinking height animation is not clipped early.
                    descriptionView.setMaxLines(2);
                }
            });
            animator.setDuration(500).start();
            descExpanded = false;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        String recv_mobile = null;
        // Express with a visible address card uses the loaded address. Otherwise the manual form
        // is validated and saved without waiting for the reply. Other delivery types use the
        // mobile field instead.
        if (selectedTakeType == TakeType.TYPE_EXPRESS) { //配送方式
            if (expressAddressLayout.getVisibility() == View.VISIBLE) { //有选择地址
                if (addressInfo == null) {
                    return;
                }
                recv_mobile = addressInfo.recv_mobile;
            } else { //无地址
                String userName = addNameEdit.getText().toString();
                recv_mobile = addPhoneEdit.getText().toString();
                String province = addProvinceView.getText().toString();
                String address = addAddressEdit.getText().toString();
                // The checks short-circuit, so only the first failing field shows a toast.
                if (checkName(userName) && checkPhone(recv_mobile) && checkCounty(province) && checkAddress(address)) {
                    YPAddressInfo info2 = new YPAddressInfo();
                    info2.is_default = 0;
                    info2.province_id = provinceId;
                    info2.city_id = cityId;
                    info2.district_id = districtId;
                    info2.addr = address;
                    info2.recv_person = userName;
                    info2.recv_mobile = recv_mobile;
                    addressInfo = info2;
                    //保存收货地址
                    saveAddress(info2);
                } else {
                    return;
                }
            }
        } else {
            recv_mobile = numberEdit.getText().toString();
            if (!checkPhone(recv_mobile))
                return;
        }
        identityMap = new HashMap<>();
        if (showItem != null && showItem.has_id_number) { //有真实姓名
            if (idNumPanel.getChildCount() > 0) {
                for (int i = 0; i < idNumPanel.getChildCount(); i++) {
                    ClearEditText userNameEdit = (ClearEditText) idNumPanel.getChildAt(i).findViewById(R.id.et_id_name);
                    ClearEditText numberEdit = (ClearEditText) idNumPanel.getChildAt(i).findViewById(R.id.et_idnum);
                    if (userNameEdit != null && numberEdit != null) {
                        String name = userNameEdit.getText().toString().trim();
                        String number = numberEdit.getText().toString().trim();
                        if (checkName(name) && checkIdNumber(number)) {
                            // The map is keyed by ID number so a repeated ID is caught. The loop
                            // stops at the first repeat, which leaves the map short and blocks the
                            // payment step below.
                            if (identityMap.containsKey(number)) {
                                //弹出提示不要添加相同的id号码
                                ToastUtils.showToast(this, R.string.id_number_repeat);
                                break;
                            }
                            identityMap.put(number, name);
                        }
                    }
                }
            }
            // The panel holds one tag view plus one row per identity. So the child count minus one
            // must equal the number of valid, distinct entries before payment opens. Any invalid
            // or repeated row blocks submission.
            if (idNumPanel.getChildCount() - 1 == identityMap.size())
                openPayment(buildTicketsBean(recv_mobile));
        } else {
            openPayment(buildTicketsBean(recv_mobile));
        }
    }

    /**
     * Expands identities to one entry per ticket when one ID may cover several tickets. With
     * number 5, limit 2 and identities X,Y,Z, the list becomes X,Y,Z; 5/2 = 2, so X and Y are each
     * added limit-1 = 1 more time, giving X,Y,Z,X,Y. HashMap key order is not entry order, so
     * which identity gets the repeats is not the order the rows were typed.
     */
    private List<YPIdentitiesBean> buildIdentities() {
        List<YPIdentitiesBean> identitiesBeen = new ArrayList<>();
        if (identityMap != null && identityMap.size() > 0) {
            Set<String> set = identityMap.keySet();
            for (String key : set) {
                String value = identityMap.get(key);
                YPIdentitiesBean bean = new YPIdentitiesBean();
                bean.setId(key);
                bean.setName(value);
                identitiesBeen.add(bean);
            }
        }
        List<YPIdentitiesBean> beans = new ArrayList<>();
        //循环赋值分别异常情况
        if (showItem.real_name_limit > 1 && buyItemInfo != null) { // 一张实名可购复多张
            if (showItem.real_name_limit > 0 && buyItemInfo.number > 0) {
                //先添加个数
                beans.addAll(identitiesBeen);
                int remainNum = showItem.real_name_limit - 1;
                List<YPIdentitiesBean> existBeanList = identitiesBeen.subList(0, Math.min(identitiesBeen.size(), buyItemInfo.number / showItem.real_name_limit));
                if (existBeanList != null && existBeanList.size() > 0) {
                    for (YPIdentitiesBean bean : existBeanList) {
                        for (int i = 0; i < remainNum; i++) {
                            beans.add(bean);
                        }
                    }
                }
            }
            // Any shortfall up to the ticket count is filled with the last identity. With number
            // 4, limit 3 and identities X,Y, the list is X,Y, then 4/3 = 1 adds X twice, giving
            // X,Y,X,X.
            if (beans.size() < buyItemInfo.number) { // 不能整除，存在其余票
                int avgremain = buyItemInfo.number - beans.size();
                YPIdentitiesBean bean = identitiesBeen.get(identitiesBeen.size() - 1);
                for (int i = 0; i < avgremain; i++) {
                    beans.add(bean);
                }
            }
        } else if (showItem.real_name_limit == 1 || showItem.real_name_limit == 0) {// 1 真实姓名可购买1张，0不限制（不整除也没事）
            beans.addAll(identitiesBeen);
        }
        return beans;
    }

    private YPShowTicketsBean buildTicketsBean(String mobile) {
        YPShowTicketsBean bean = new YPShowTicketsBean();
        YPShowItem item = new YPShowItem();
        item.setId(buyItemInfo.item.getId());
        YPShowBean showBean = new YPShowBean();
        YPDeliveryBean deliveryBean = new YPDeliveryBean();
        if (selectedTakeType == TakeType.TYPE_EXPRESS) {
            deliveryBean.setAddr(addressInfo);
        }
        deliveryBean.setSelected(selectedTakeType.code);
        showBean.setDelivery(deliveryBean);
        YPUserBean userBean = new YPUserBean();
        userBean.setMobile(mobile);
        bean.setItem(item);
        bean.setShow(showBean);
        bean.setUser(userBean);
        bean.setIdentities(buildIdentities());
        return bean;
    }

    /**
     * The timer is cancelled before payment opens, and its remaining time is passed on. It
     * restarts from LEFT_TIME_COUNT if the payment screen returns 1005.
     */
    private void openPayment(YPShowTicketsBean tickets) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        YPPayResultInfo resultInfo = new YPPayResultInfo();
        resultInfo.isPayVCard = buyItemInfo.item.isPayVCard();
        resultInfo.countTime = leftTimeMillis;
        resultInfo.orderTicket = tickets;
        resultInfo.ticketTotal = buyItemInfo.totalPrice.movePointRight(2).longValue();
        resultInfo.expressPrice = expressPrice;
        resultInfo.itemId = buyItemInfo.item.getId();
        resultInfo.itemName = buyItemInfo.item.getCn_name();
        resultInfo.itemTime = showItem.name;
        resultInfo.venueName = buyItemInfo.item.getVenue().getName();
        resultInfo.ticketCount = buyItemInfo.number;
        resultInfo.ticketInfo = ticketInfo;
        resultInfo.isPaymentStatus = false;
        resultInfo.mConfirmOrderResponse = null;
        //获取buyInfo中的bonus信息
        resultInfo.bonusList = getBonusList(buyItemInfo);
        YPShowOrderPaymentActivity.start(YPShowConfirmOrderActivity.this, 1003, resultInfo);
    }

    private List<YPOrderBonus> getBonusList(YPBuyItemInfo buyItemInfo) {
        List<YPOrderBonus> bonusList = null;
        if (buyItemInfo != null && buyItemInfo.user != null && buyItemInfo.user.bonus != null && buyItemInfo.user.bonus.size() > 0) {
            bonusList = buyItemInfo.user.bonus;
        }
        return bonusList;
    }

    /**
     * Names must pass isValidName and be 2 to 15 characters. The upper bound counts the trimmed
     * text, the lower bound the raw text. Each failure shows its own toast.
     */
    private boolean checkName(String name) {
        boolean restult = false;
        if (!TextUtils.isEmpty(name)) {
            if (StringUtils2.isValidName(name) && name.trim().length() <= 15 && name.length() >= 2) {
                restult = true;
            } else {
                ToastUtils.showToast(this, R.string.please_sure_name);
            }
        } else
            ToastUtils.showToast(this, R.string.please_input_id_name);
        return restult;
    }

    private boolean checkIdNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            if (StringUtils2.isIdCardNumber(number)) {
                return true;
            } else {
                ToastUtils.showToast(this, R.string.please_input_sure_id_number);
            }
        } else
            ToastUtils.showToast(this, R.string.show_confirm_order_please_user_id_number);
        return false;
    }

    private boolean checkPhone(String phone) {
        boolean result = false;
        if (!TextUtils.isEmpty(phone)) {
            if (StringUtils2.isMobileNumber(phone)) {
                result = true;
            } else {
                ToastUtils.showToast(this, R.string.please_input_sure_phone_number);
            }
        } else
            ToastUtils.showToast(this, R.string.please_input_phone_number);
        return result;
    }

    private boolean checkCounty(String province) {
        boolean result = true;
        if (TextUtils.isEmpty(province)) {
            ToastUtils.showToast(this, R.string.un_seat_county_tips_msg);
            result = false;
        }
        return result;
    }

    private boolean checkAddress(String address) {
        boolean result = true;
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(this, R.string.un_seat_address_tips_msg);
            result = false;
        }
        return result;
    }

    /**
     * Stores the manually entered address on the server. The reply is not used by the order flow.
     */
    private void saveAddress(YPAddressInfo info) {
        YPParam param = YPParam.show();
        param.setUrl(ApiConfig.SHOW_BASE_URL + "/addrs");
        param.setShowParamsObject(info);
        param.setContentType(2);
        param.setHttpType(1);
        YPRequest<YPResponse> request = new YPRequest<YPResponse>(YPResponse.class, param, new ResponseCallbacks.ResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Object response) {
                handleResponse((YPResponse) response);
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {

            }
        });
        RequestManager.getInstance().addRequest(request);
    }

    public void handleResponse(YPResponse response) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the address picker, where 1002 means an address was chosen. 1003 is payment,
        // where 1004 closes this screen and 1005 resumes the countdown.
        if (requestCode == 1001) {
            if (resultCode == 1002) {
                MemberAddress address = (MemberAddress) data.getSerializableExtra("SHOW_BUY_TICKET_ADDRESS");
                // The chosen address is copied into the existing addressInfo in place, so an
                // address must already be loaded.
                addressInfo.id = address.addressid;
                addressInfo.is_default = address.is_default;
                addressInfo.visible = address.visible;
                addressInfo.province_id = address.provincecode;
                addressInfo.province_name = address.provincename;
                addressInfo.city_id = address.cityid;
                addressInfo.city_name = address.cityname;
                addressInfo.district_id = address.countyId;
                addressInfo.district_name = address.countyname;
                addressInfo.addr = address.address;
                addressInfo.full_addr = address.full_addr;
                addressInfo.recv_person = address.realname;
                addressInfo.recv_mobile = address.mobile;
                addressInfo.post_code = address.postalcode;
                addressInfo.created = address.created;
                addressInfo.open_id = address.open_id;
                showAddress(addressInfo);
            } else if (!TextUtils.isEmpty(selectedAddressId)) {
                loadAddresses(selectedAddressId);
            }
        } else if (requestCode == 1003) {
            if (resultCode == 1004) {
                finish();
            } else if (resultCode == 1005) {
                // Falls back to 10 minutes when the payment screen sends no remaining time.
                long timeLeft = data.getLongExtra("LEFT_TIME_COUNT", 600 * 1000);
                countDownTimer = new OrderCountDownTimer(timeLeft);
                countDownTimer.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back press and the action bar back both cancel the held tickets. Here finishing begins
        // before the cancel request is queued.
        super.onBackPressed();
        cancelOrder();
    }

    private void cancelOrder() {
        YPParam param = YPParam.show();
        // The deletion is sent as a _method_=delete query parameter.
        param.setUrl(ApiConfig.SHOW_BASE_URL + "/tickets?_method_=delete");
        param.setHttpType(1);
        param.setSignType(-1);

        YPRequest<YPResponse> request = new YPRequest<YPResponse>(YPResponse.class, param, new ResponseCallbacks.ResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Object response) {
               handleResponse((YPResponse) response);
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {

            }
        });
        RequestManager.getInstance().addRequest(request);
    }
}
