package com.calrevex.pay.drama_order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.activity.usercenter.UserSelectAddressActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.fragment.drama.SelectSeatFragment;
import com.calrevex.main.fragment.drama.SelectTicketFragment;
import com.calrevex.model.Cities;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Provinces;
import com.calrevex.model.YPDistrict;
import com.jaldaria.show.model.MYAllRegion;
import com.calrevex.model.drama.Address;
import com.calrevex.model.drama.CrmDiscount;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayDiscount;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.ExpressFee;
import com.calrevex.model.drama.GoodsFeed;
import com.calrevex.model.drama.Province;
import com.calrevex.model.pay.Order;
import com.calrevex.service.CountDownService;
import com.calrevex.views.CityDialog;
import com.calrevex.views.ClearEditText;
import com.calrevex.views.EllipsizingTextView;
import com.calrevex.views.SelectNumberView;
import com.calrevex.views.popup.PopupUtils;
import com.calrevex.views.popup.TimerOverDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityCollector;
import unnamed.DateFormatUtils;
import unnamed.ErrorHandler;
import unnamed.KeyboardUtils;
import unnamed.LoginUtils;
import unnamed.OrderApi;
import unnamed.ScreenUtils;
import unnamed.ShareUrlBuilder;
import unnamed.StringUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastHelper;
import unnamed.ToastUtils;
import unnamed.TimeFormatter;

/**
 * 提交订单页(演出)
 */
@NBSInstrumented
public class ShowConfirmOrderActivity extends BaseActivity implements View.OnClickListener, OrderApi.ResultCallback, OrderApi.SubmitCallback, OrderApi.PayCallback, OrderApi.AddressCallback, OrderApi.ExpressFeeCallback, OrderApi.OrderDetailCallback, OrderApi.CrmDiscountCallback {
    private View careToastView;
    private EditText nameEdit;
    private EditText addressEdit;
    private EditText phoneEdit;
    private TextView provinceText;
    private EditText postcodeEdit;
    private View expressOption;
    private View eTicketOption;
    private View phoneTicketOption;
    private View noAddressView;
    private View addressSelectView;
    private TextView expressNameText;
    private TextView expressPhoneText;
    private TextView expressAddressText;
    private TextView selfHelpTicketText;
    private TextView expressTicketText;
    private TextView phoneTicketText;
    private ImageView eTicketIcon;
    private ImageView expressIcon;
    private ImageView phoneTicketIcon;
    private View eTicketLayout;
    private View expressLayout;
    private View ticketInfoLayout;
    private View ticketTypeLayout;
    private TextView ticketAddressText;
    private TextView dramaDateText;
    private TextView dramaAddressText;
    private TextView seatNoText;
    private TextView ticketNumberText;
    private TextView priceText;
    private PinkActionBar actionBar;
    private TextView payButton;
    private TextView numberOrSeatText;
    private TextView ticketSeatText;
    private TextView moneyCountText;
    private TextView ticketTypeText;
    private TextView idLabelText;
    private ClearEditText idNumberEdit;
    private ClearEditText secondIdNumberEdit;
    private ClearEditText numberEdit;
    private TextView idLabel1Text;
    private View idPanel1;
    private View idPanel;
    private View customTicketLayout;
    private ClearEditText customTicketEdit;
    private View goodsInfoLayout;
    private View pintuanLayout;
    private TextView goodsNameText;
    private SelectNumberView numberSelector;
    private ClearEditText pintuanEdit;
    private EllipsizingTextView remarkText;
    private ImageView remarkArrowView;
    private View expressRemarkLayout;
    private TextView expressRemarkText;
    private View preTypeRemarkLayout;
    private TextView preTypeRemarkText;
    private View idNumRemarkLayout;
    private TextView idNumRemarkText;
    private TextView idNumLabelText;
    private LinearLayout idNumPanel;

    private String takeMethodCode;
    private String greetingsText;
    private String totalPriceY;
    private String phoneNumber;
    private boolean publicTicket;
    private String publicIdNumber;
    private String idCardNumber;
    private int ticketCount;
    private Address selectedAddress;
    private String addressId;
    private String discountQuantity;
    private int totalPrice;
    private String seatLabel;
    private boolean restartCountDown = false;
    private boolean receiverRegistered = false;
    private List<TakeMethod> takeMethods = new ArrayList<TakeMethod>();
    private TakeMethod takeMethod = TakeMethod.EXPRESS;
    private ArrayList<Province> provinces = new ArrayList<Province>();
    private DramaPlayDiscount playDiscount;
    private ExpressFee expressFee;
    private boolean expressAvailable = true;
    private CrmDiscount crmDiscount;
    private boolean crmSelected = false;
    private StringBuilder idNumbers = new StringBuilder();
    private List<String> idNumberList = new ArrayList<String>();
    private List<String> idNameList = new ArrayList<String>();
    private List<String> idSeatList = new ArrayList<String>();
    private StringBuilder idNames = new StringBuilder();
    /**
     * 0 means not measured yet.
     */
    private int collapsedLineCount = 0;
    private String areaId;
    private boolean remarkExpanded = false;
    private String verifyToken;
    private String verifyCode;
    private String checkAnswer;
    private String checkAnswerId;
    private String pintuanInput;
    private String addressDetail;
    private String contactPhone;
    private String contactName;
    private String postcode;
    private String provinceName;
    private String cityName;
    private String districtName;
    private DramaPlayItem playItem;
    private GoodsFeed goods;
    /**
     * Goods quantity, starting at 1 like the selector.
     */
    private int ticketQuantity = 1;
    private int orderType = ORDER_TYPE_DRAMA;
    private String remarks;
    private String crmMessage;
    private String gypMessage;
    private Drama drama;
    private HashMap<String, SelectTicketFragment.PriceInfo> priceInfoMap;
    /**
     * Values of the "order_type" extra. Drama is the default.
     */
    public final static int ORDER_TYPE_DRAMA = 1001;
    public final static int ORDER_TYPE_GOODS = 1002;


    /**
     * The selected take method decides which inputs are validated and which letter is sent.
     */
    enum TakeMethod {
        EXPRESS, ETICKET, PHONE_ETICKET, ID_ETICKET
    }

    @Override
    protected boolean enableActionBarOverlay() {
        return true;
    }

    /**
     * 显示省市区选择对话框
     */
    public void onProvinceClickListener(View v) {
        // The dialog is built once. setupCityDialog runs only at that point, so its province names
        // are those loaded by then.
        if (cityDialog == null) {
            cityDialog = new CityDialog(ShowConfirmOrderActivity.this, R.style.DetailDiaLog, 3, provinces.isEmpty() ? 15 : 0);
            setupCityDialog();
            cityDialog.setConfirmClickListener(cityConfirmListener);
        }
        cityDialog.show();
    }

    private void setupCityDialog() {
        if (!provinces.isEmpty()) {
            int size = provinces.size();
            String[] provinceNames = new String[size];
            for (int i = 0; i < size; i++) {
                provinceNames[i] = provinces.get(i).provincename;
            }
            if (StringUtils2.hasText(playItem.dpid)) {
                cityDialog.setCityTitle(getString(R.string.drama_support_city));
            }
            cityDialog.setProvinces(provinceNames);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The filter comes from SelectSeatFragment so this screen receives the same countdown
        // broadcasts.
        if (!receiverRegistered) {
            IntentFilter countDownFilter = SelectSeatFragment.registerFilter();
            registerReceiver(countDownReceiver, countDownFilter);
            receiverRegistered = true;
        }
    }

    /**
     * 请求地址ID
     */
    private void requestAddressId() {
        OrderApi.queryAddressId(contactName, contactPhone, addressDetail, provinceName, cityName, districtName, postcode, new OrderApi.AddressIdCallback() {
            @Override
            public void onAddressId(String address_Id) {
                addressId = address_Id;
                validateAndSubmit();
            }

            @Override
            public void onAddressIdError() {
                showToast(R.string.delete_play_error);
            }
        });
    }

    /**
     * 验证姓名是否合法
     */
    private boolean isValidName(String input) {
        // Callers pass trimmed text, so both length bounds, 2 to 12 characters, apply to the same
        // string.
        return !StringUtils2.isBlank(input) && input.trim().length() <= 12 && input.length() >= 2 && StringUtils2.isChineseName(input);
    }

    /**
     * 验证表单
     */
    private boolean validateForm() {
        boolean isValid = false;
        contactName = nameEdit.getText().toString().trim();
        contactPhone = phoneEdit.getText().toString().trim();
        addressDetail = addressEdit.getText().toString().trim();
        provinceName = provinceText.getText().toString().trim();
        postcode = postcodeEdit.getText().toString().trim();
        String[] cityNames = provinceName.split("-");
        for (int i = 0; i < cityNames.length; i++) {
            if (i == 0) {
                provinceName = cityNames[0];
            } else if (i == 1) {
                cityName = cityNames[1];
            } else if (i == 2) {
                districtName = cityNames[2];
            }
        }
        if (!isValidName(contactName)) {
            ToastHelper.show(this, R.string.please_sure_name);
        } else if (StringUtils2.isEmpty(contactPhone)) {
            ToastHelper.show(this, R.string.tip_phone_null);
        } else if (!StringUtils2.isMobile(contactPhone)) {
            ToastHelper.show(this, R.string.tip_phone_error);
        } else if (StringUtils2.isEmpty(postcode)) {
            ToastHelper.show(this, R.string.tip_postcode_null);
        } else if (!StringUtils2.isPostcode(postcode)) {
            ToastHelper.show(this, R.string.tip_postcode_error);
        } else if (StringUtils2.isEmpty(provinceName)) {
            ToastHelper.show(this, R.string.tip_city_null);
        } else if (StringUtils2.isEmpty(addressDetail)) {
            ToastHelper.show(this, R.string.tip_address_null);
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void loadProvinces() {
        OrderApi.loadProvinces(playItem.dpid, new OrderApi.ProvinceCallback() {

            @Override
            public void onGetProvincesSuccess(List<Province> provinceList) {
                // An empty result keeps any previously loaded provinces.
                if (!provinceList.isEmpty()) {
                    provinces.clear();
                    provinces.addAll(provinceList);
                }
            }

            @Override
            public void onGetProvincesFail(String error) {
            }

            @Override
            public void onGetProvincesStart() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        checkCrmThenLoad();
        ActivityCollector.add(this);
    }

    private void readIntentExtras() {
        restartCountDown = getIntent().getBooleanExtra("restart_count_down", false);
        publicTicket = getIntent().getBooleanExtra("PUBLICTICKET", false);
        orderType = getIntent().getIntExtra("order_type", ORDER_TYPE_DRAMA);
        // Goods orders read only the goods extra, and playItem stays null for them.
        if (orderType == ORDER_TYPE_GOODS) {
            goods = (GoodsFeed) getIntent().getSerializableExtra("goods");
        } else {
            checkAnswer = getIntent().getStringExtra("check_answer");
            checkAnswerId = getIntent().getStringExtra("check_answer_id");
            playItem = (DramaPlayItem) getIntent().getSerializableExtra("dramaplayitem");
            drama = (Drama) getIntent().getSerializableExtra("drama");
            remarks = getIntent().getStringExtra("remarks");
            crmMessage = getIntent().getStringExtra("crmmsg");
            gypMessage = getIntent().getStringExtra("gypmsg");
            discountQuantity = getIntent().getStringExtra("discount_quantity");
            if (playItem.isSelectSeat()) {
                playDiscount = (DramaPlayDiscount) getIntent().getSerializableExtra("discount_price");
                areaId = getIntent().getStringExtra("areaid");
                ticketCount = getIntent().getIntExtra("ticketnumber", 0);
                totalPrice = getIntent().getIntExtra("total_price", 0);
                seatLabel = getIntent().getStringExtra("seatlabel");
            } else {
                ticketCount = getIntent().getIntExtra("ticketnumber", 0);
                totalPriceY = getIntent().getStringExtra("total_price_y");
                priceInfoMap = (HashMap<String, SelectTicketFragment.PriceInfo>) getIntent().getSerializableExtra("list_price");
                // Any public-ticket price in the selection makes the whole order a public-ticket
                // order.
                for (Map.Entry<String, SelectTicketFragment.PriceInfo> entry : priceInfoMap.entrySet()) {
                    if (entry.getValue().dramaPlayPrice.isPublicTicket()) {
                        publicTicket = true;
                    }
                }
            }
        }
    }

    private void loadOrderData() {
        bindViews();
        fillOrderSummary();
        if (LoginUtils.isLogin()) {
            numberEdit.setText(LoginUtils.getMobile(getApplicationContext()));
        }
        if (containsTakeMethod(TakeMethod.EXPRESS)) {
            if (orderType == ORDER_TYPE_DRAMA && playItem != null) {
                OrderApi.loadAddresses(playItem.dpid, this);
            } else {
                OrderApi.loadAddresses("", this);
            }
        }

    }

    private String buildRemarkText(String remarks) {
        StringBuffer remarkBuffer = new StringBuffer();
        remarkBuffer.append(getString(R.string.show_confirm_order_remark)).append(remarks);
        return remarkBuffer.toString();
    }

    /**
     * A CRM lookup runs only for crmFlag "Y" with a logged-in user who has a mobile number. In
     * that case building the page waits for the lookup callback. In every other case the page is
     * built immediately.
     */
    private void checkCrmThenLoad() {
        if (playItem != null && StringUtils.isNotEmpty(playItem.crmFlag) && playItem.crmFlag.equalsIgnoreCase("Y")) {
            if (LoginUtils.isLogin()) {
                if (StringUtils.isNotEmpty(LoginUtils.getMobile(getApplicationContext()))) {
                    OrderApi.loadCrmDiscount(playItem.dpid, LoginUtils.getMobile(getApplicationContext()), (OrderApi.CrmDiscountCallback) ShowConfirmOrderActivity.this);
                } else {
                    loadOrderData();
                }
            } else {
                loadOrderData();
            }
        } else {
            loadOrderData();
        }
    }

    /**
     * The height animates in pixels from line counts. For example, 2 to 6 lines at a 40px line
     * height goes from 80 to 240px.
     */
    public void animateRemarkHeight(int start, int end) {
        int height = remarkText.getLineHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start * height, end * height);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = remarkText.getLayoutParams();
                layoutParams.height = value.intValue();
                remarkText.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    public void toggleRemark(final String remarks) {
        if (!remarkExpanded) {
            remarkText.setText(remarks);
            remarkText.setMaxLines(Integer.MAX_VALUE);
            // Measured on the first expand, after maxLines is lifted, and then reused for every
            // collapse.
            if (collapsedLineCount == 0) {
                collapsedLineCount = remarkText.getLineCount();
            }
            animateRemarkHeight(2, collapsedLineCount);
            // 旋转箭头
            ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(remarkArrowView, "rotationX", 0f, 180f);
            arrowAnim.setDuration(500).start();
            remarkExpanded = true;
        } else {
            remarkText.setText(remarks);
            animateRemarkHeight(collapsedLineCount, 2);
            ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(remarkArrowView, "rotationX", 180f, 0f);
            // maxLines goes back to 2 only after the 500 ms arrow animation ends, matching the
            // height animation, so the text is not cut before it finishes shrinking.
            arrowAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    remarkText.setMaxLines(2);
                }
            });
            arrowAnim.setDuration(500).start();
            remarkExpanded = false;
        }
    }

    private void bindViews() {
        nameEdit = (EditText) findViewById(R.id.add_name);
        phoneEdit = (EditText) findViewById(R.id.add_phoneNum);
        addressEdit = (EditText) findViewById(R.id.add_address);
        postcodeEdit = (EditText) findViewById(R.id.add_postcode);
        provinceText = (TextView) findViewById(R.id.add_province);
        surplusPayTimeText = (TextView) findViewById(R.id.tv_surplus_pay_time);
        startCountDownService();
        selfHelpTicketText = (TextView) findViewById(R.id.tv_self_help_get_ticket);
        expressTicketText = (TextView) findViewById(R.id.tv_express_get_ticket);
        phoneTicketText = (TextView) findViewById(R.id.tv_phone_get_ticket);
        dramaDateText = (TextView) findViewById(R.id.tv_drama_date);
        dramaAddressText = (TextView) findViewById(R.id.tv_drama_address);
        seatNoText = (TextView) findViewById(R.id.tv_seatno);
        ticketNumberText = (TextView) findViewById(R.id.tv_ticket_number);
        priceText = (TextView) findViewById(R.id.tv_price);
        actionBar = (PinkActionBar) findViewById(R.id.pink_actionbar);
        eTicketOption = findViewById(R.id.ll_e_ticket_iv);
        eTicketOption.setOnClickListener(this);
        expressOption = findViewById(R.id.ll_tv_express_iv);
        expressOption.setOnClickListener(this);
        phoneTicketOption = findViewById(R.id.rl_phoneticket_iv);
        phoneTicketOption.setOnClickListener(this);
        ticketAddressText = (TextView) findViewById(R.id.tv_ticket_address);
        hideActionBar();
        numberOrSeatText = (TextView) findViewById(R.id.tv_number_or_seat);
        remarkText = (EllipsizingTextView) findViewById(R.id.etv_actor_basic_intro);
        remarkArrowView = (ImageView) findViewById(R.id.iv_actor_basic_intro);
        careToastView = findViewById(R.id.rl_care_toast);
        if (StringUtils2.hasText(remarks)) {
            careToastView.setVisibility(View.VISIBLE);
            remarkText.setText(buildRemarkText(remarks));
            // Posted so that the line count is measured after layout. Only text longer than two
            // lines becomes tappable and gets the arrow.
            remarkText.post(new Runnable() {
                @Override
                public void run() {
                    // 超过两行时可点击展开
                    if (remarkText.getLineCount() > 2) {
                        careToastView.setOnClickListener(ShowConfirmOrderActivity.this);
                        remarkText.setMaxLines(2);
                        remarkArrowView.setVisibility(View.VISIBLE);
                    } else {
                        remarkArrowView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            careToastView.setVisibility(View.GONE);
        }
        ((LinearLayout.LayoutParams) actionBar.getLayoutParams()).topMargin = ScreenUtils.getStatusBarHeight(getApplicationContext());
        actionBar.setTitle(getString(R.string.submit_order));
        actionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                if (KeyboardUtils.isKeyboardShowing()) {
                    KeyboardUtils.hideKeyboard(ShowConfirmOrderActivity.this);
                }
                setClearSeatResult(false);
                finish();
            }
        });
        actionBar.setRightKeyVisible(View.GONE);
        // This replaces the generic title set above with the play or goods name.
        actionBar.setTitle(orderType == ORDER_TYPE_DRAMA ? playItem.dramaname : goods.goodsname);
        payButton = (TextView) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
        expressIcon = (ImageView) findViewById(R.id.tv_express);
        eTicketIcon = (ImageView) findViewById(R.id.tv_e_ticket);
        phoneTicketIcon = (ImageView) findViewById(R.id.tv_phoneticket);
        expressLayout = findViewById(R.id.ll_express);
        eTicketLayout = findViewById(R.id.ll_e_ticket);
        expressLayout.setOnClickListener(this);
        addressSelectView = findViewById(R.id.rl_y_express);
        addressSelectView.setOnClickListener(this);
        noAddressView = findViewById(R.id.ll_no_address);
        expressNameText = (TextView) findViewById(R.id.tv_express_name);
        expressPhoneText = (TextView) findViewById(R.id.tv_express_phone);
        expressAddressText = (TextView) findViewById(R.id.tv_express_address);
        ticketInfoLayout = findViewById(R.id.ll_ticket_info);
        ticketTypeLayout = findViewById(R.id.ll_ticket_type);
        idNumberEdit = (ClearEditText) findViewById(R.id.et_idnumber);
        secondIdNumberEdit = (ClearEditText) findViewById(R.id.et_idnumber1);
        customTicketEdit = (ClearEditText) findViewById(R.id.et_customticket);
        ticketSeatText = (TextView) findViewById(R.id.tv_ticket_seat);
        moneyCountText = (TextView) findViewById(R.id.tv_show_confirm_order_money_number_count);
        ticketTypeText = (TextView) findViewById(R.id.tv_ticket_type);
        numberEdit = (ClearEditText) findViewById(R.id.et_number);
        idLabelText = (TextView) findViewById(R.id.tv_idlabel);
        idLabel1Text = (TextView) findViewById(R.id.tv_idlabel1);
        idPanel = findViewById(R.id.ll_idpanel);
        idPanel1 = findViewById(R.id.ll_idpanel1);
        customTicketLayout = findViewById(R.id.ll_customticket);
        goodsInfoLayout = findViewById(R.id.ll_goods_info);
        pintuanLayout = findViewById(R.id.ll_pintuan);
        goodsNameText = (TextView) findViewById(R.id.tv_goods_name);
        numberSelector = (SelectNumberView) findViewById(R.id.order_select_number_view);
        pintuanEdit = (ClearEditText) findViewById(R.id.et_pintuan);
        expressRemarkLayout = findViewById(R.id.rl_express_remark);
        expressRemarkText = (TextView) findViewById(R.id.tv_express_remark);
        preTypeRemarkLayout = findViewById(R.id.rl_pretype_remark);
        preTypeRemarkText = (TextView) findViewById(R.id.tv_pretype_remark);
        idNumRemarkLayout = findViewById(R.id.rl_idnum_remark);
        idNumRemarkText = (TextView) findViewById(R.id.tv_idnum_remark);
        idNumLabelText = (TextView) findViewById(R.id.tv_idnum_label);
        idNumPanel = (LinearLayout) findViewById(R.id.ll_idnum_panel);
        if (orderType == ORDER_TYPE_DRAMA) {
            if (playItem.takemethod.contains("A")) {
                takeMethods.add(TakeMethod.ETICKET);
            }
            if (playItem.takemethod.contains("I")) {
                takeMethods.add(TakeMethod.ID_ETICKET);
            }
            if (playItem.takemethod.contains("E")) {
                takeMethods.add(TakeMethod.EXPRESS);
            }
            if (playItem.takemethod.contains("C")) {
                takeMethods.add(TakeMethod.PHONE_ETICKET);
            }
            if (playItem.isSelectSeat()) {
                ticketSeatText.setText(R.string.seat_number);
            } else {
                ticketInfoLayout.setVisibility(View.GONE);
            }
            if (playItem.isGlobalTicket()) {
                ticketTypeText.setText(playItem.name);
            } else {
                ticketTypeLayout.setVisibility(View.GONE);
            }
            if (playItem.isGreetings()) {
                customTicketLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_customticket_div).setVisibility(View.GONE);
            } else {
                customTicketLayout.setVisibility(View.GONE);
                findViewById(R.id.tv_customticket_div).setVisibility(View.GONE);
            }

            if (publicTicket) {
                idPanel.setVisibility(View.VISIBLE);
                idLabelText.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_idlabel_div).setVisibility(View.GONE);
            } else {
                idPanel.setVisibility(View.GONE);
                idLabelText.setVisibility(View.GONE);
                findViewById(R.id.tv_idlabel_div).setVisibility(View.GONE);
            }
        } else {
            if (goods.takemethod.contains("A")) {
                takeMethods.add(TakeMethod.ETICKET);
            }
            if (goods.takemethod.contains("E")) {
                takeMethods.add(TakeMethod.EXPRESS);
            }
            if (goods.takemethod.contains("C")) {
                takeMethods.add(TakeMethod.PHONE_ETICKET);
            }
            if (goods.takemethod.contains("I")) {
                takeMethods.add(TakeMethod.ID_ETICKET);
            }
            ticketInfoLayout.setVisibility(View.GONE);
            ticketTypeLayout.setVisibility(View.GONE);
            idPanel.setVisibility(View.GONE);
            idLabelText.setVisibility(View.GONE);
            customTicketLayout.setVisibility(View.GONE);
            goodsInfoLayout.setVisibility(View.VISIBLE);
            pintuanLayout.setVisibility(View.VISIBLE);
            numberSelector.setVisibility(View.VISIBLE);
            numberSelector.setQuantity(1);
            // maxbuy is parsed as an integer, so a non-numeric value throws here.
            numberSelector.setMaxLimit(Integer.valueOf(goods.maxbuy));
            numberSelector.setSelectCallback(new SelectNumberView.ISelectCallback() {
                @Override
                public void onResult(int count) {
                    ticketQuantity = count;
                    // The unit price comes from the first extra price only. For example, 3 × 50
                    // gives 150. totalPrice is kept in step so the express free-limit check sees
                    // the new total.
                    if(goods.extpriceList.size() > 0) {
                        int price = goods.extpriceList.get(0).price;
                        ticketNumberText.setText(ticketQuantity + "");
                        priceText.setText(ticketQuantity*price+"");
                        moneyCountText.setText(buildMoneyText(String.valueOf(ticketQuantity*price)));
                        totalPrice = price * ticketQuantity;
                    }
                }

                @Override
                public void onMaxQuantity() {
                    showToast(getString(R.string.last_count_ticket) + goods.maxbuy + getString(R.string.count_o));
                }
            });
        }
        adjustTakeButtonWidths();
        showTakeMethods(takeMethods);
    }

    private void adjustTakeButtonWidths() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The three take options share one row. For example, a 1080px screen with 20dp = 60px
        // gives (1080 - 60) / 3 = 340px each.
        int width = (outMetrics.widthPixels - ToastUtils.dpToPx(this, 20.0f)) / 3;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) eTicketOption.getLayoutParams();
        layoutParams.width = width;
        eTicketOption.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) expressOption.getLayoutParams();
        layoutParams.width = width;
        expressOption.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) phoneTicketOption.getLayoutParams();
        layoutParams.width = width;
        phoneTicketOption.setLayoutParams(layoutParams);
    }

    private void startCountDownService() {
        if (restartCountDown) {
            // 600000 ms is a 10-minute payment window. It is started only when the caller passed
            // restart_count_down.
            CountDownService.startCountDown(this, 600000L);
        }
    }

    /**
     * Always RESULT_OK. The extras tell the caller either to clear the chosen seats or to restart
     * its countdown.
     */
    private void setClearSeatResult(boolean clear) {
        Intent intent = new Intent();
        if (clear) {
            intent.putExtra("clear_seat", true);
        } else {
            intent.putExtra("is_restart_count_down", true);
        }
        setResult(RESULT_OK, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaving by back reports "restart countdown" rather than "clear seats".
            setClearSeatResult(false);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(countDownReceiver);
        // The countdown service is stopped here only for price-based plays. For seat-selection
        // plays it is left running.
        if (playItem != null && !playItem.isSelectSeat()) {
            CountDownService.stopCountDown(ShowConfirmOrderActivity.this);
        }
        Log.i(TAG, "unregisterReceiver");
    }

    /**
     * "show_count_down" carries the remaining time in get_count_time, which is narrowed to int for
     * formatting. "end_count_down" shows zero and opens the time-out dialog.
     */
    private BroadcastReceiver countDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "show_count_down":
                    long countTime = intent.getLongExtra("get_count_time", 0);
                    StringBuilder builder = new StringBuilder(getString(R.string.surplus_pay_time));
                    String time = TimeFormatter.formatCountDown((int) countTime);
                    surplusPayTimeText.setText(StringUtils2.highlight(builder.append(time).toString(), time, R.color.dialog_text_title));
                    Log.i(TAG, "countTime ------------"
                            + countTime);
                    break;
                case "end_count_down":
                    StringBuilder builder2 = new StringBuilder(getString(R.string.surplus_pay_time));
                    String timeStr = TimeFormatter.formatCountDown(0);
                    surplusPayTimeText.setText(StringUtils2.highlight(builder2.append(timeStr).toString(), timeStr, R.color.dialog_text_title));
                    // The first button returns to the main screen. The second finishes with
                    // clear_seat so the caller can start over.
                    PopupUtils.showTimeOverDialog(ShowConfirmOrderActivity.this, R.string.i_next_look, R.string.new_to_buy, R.string.pay_overtime, new TimerOverDialog.OnViewClickListener() {
                        @Override
                        public void onClick() {
                            doUmengCustomEvent("SubmitOrderOverTimeStroll", getString(R.string.order_stroll));
                            ShowConfirmOrderActivity.this.backToMainActivity(1);
                        }
                    }, new TimerOverDialog.OnViewClickListener() {
                        @Override
                        public void onClick() {
                            Log.i(TAG, "finish");
                            doUmengCustomEvent("SubmitOrderOverTimeBuyAgain", getString(R.string.order_buy_again));
                            setClearSeatResult(true);
                            finish();
                        }
                    }, false, false);
                    Log.i(TAG, "倒计时结束-------------");
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_show_confirm_order;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_care_toast:
                toggleRemark(buildRemarkText(remarks));
                break;
            case R.id.ll_e_ticket_iv:
                // The shared e-ticket button prefers plain e-ticket ("A") and falls back to ID
                // e-ticket ("I").
                String takeMethodText = playItem != null ? playItem.takemethod : goods.takemethod;
                if (takeMethodText.contains("A")) {
                    selectTakeMethod(TakeMethod.ETICKET);
                } else if (takeMethodText.contains("I")) {
                    selectTakeMethod(TakeMethod.ID_ETICKET);
                }
                doUmengCustomEvent("Drama_SubmitOrder_TakeMethod", getString(R.string.take_ticket_electron));
                break;
            case R.id.ll_tv_express_iv:
                selectTakeMethod(TakeMethod.EXPRESS);
                doUmengCustomEvent("Drama_SubmitOrder_TakeMethod", getString(R.string.take_ticket_express));
                break;
            case R.id.rl_phoneticket_iv:
                selectTakeMethod(TakeMethod.PHONE_ETICKET);
                doUmengCustomEvent("Drama_SubmitOrder_TakeMethod", getString(R.string.take_ticket_phone_electron));
                break;
            case R.id.rl_y_express:
                Intent intent = new Intent(ShowConfirmOrderActivity.this, UserSelectAddressActivity.class);
                intent.putExtra("dp_id", playItem != null ? playItem.dpid : "");
                startActivityForResult(intent, 1000);
                break;
            case R.id.btn_pay:
                // 演出支付提交订单,友盟统计
                doUmengCustomEvent("Drama_SubmitOrder_Send", getString(R.string.click));
                numberEdit.setFocusableInTouchMode(false);
                idNumberEdit.setFocusableInTouchMode(false);
                secondIdNumberEdit.setFocusableInTouchMode(false);
                customTicketEdit.setFocusableInTouchMode(false);
                if (orderType == ORDER_TYPE_DRAMA) {
                    // Only drama orders with a slidercheck value require slider verification. Its
                    // token and signature travel with the order. Goods orders skip it.
                    if (!StringUtils2.isEmpty(drama.slidercheck)) {
                        ToastUtils.showVerify(this, drama.slidercheck, new ToastUtils.VerifyCallback() {
                            @Override
                            public void doAfterVerify(String token, String sig) {
                                verifyToken = token;
                                verifyCode = sig;
                                validateAndSubmit();
                            }
                        });
                    } else {
                        validateAndSubmit();
                    }
                } else {
                    validateAndSubmitGoods();
                }
                break;
        }
    }

    private void fillOrderSummary() {
        if (orderType == ORDER_TYPE_DRAMA) {
            StringBuilder addressBuilder = new StringBuilder(getString(R.string.show_confirm_order_venues));
            // The field name is appended only when it is present and differs from the theatre
            // name.
            if (StringUtils.isNotEmpty(playItem.fieldname) && !playItem.theatrename.equals(playItem.fieldname)) {
                dramaAddressText.setText(addressBuilder.append(playItem.theatrename).append("-").append(playItem.fieldname).toString());
            } else {
                dramaAddressText.setText(addressBuilder.append(playItem.theatrename).toString());
            }
            StringBuffer showTimeBuffer = new StringBuffer(getString(R.string.show_confirm_order_session));
            // A global ticket without a name shows a date range. A regular play without a name
            // shows date, weekday and time.
            if (playItem.isGlobalTicket()) {
                if (StringUtils.isNotEmpty(playItem.name)) {
                    dramaDateText.setText(showTimeBuffer.append(playItem.name).toString());
                } else {
                    dramaDateText.setText(showTimeBuffer.append(DateFormatUtils.format(playItem.getPlayTime(), "yyyy年M月d日"))
                            .append("~").append(DateFormatUtils.format(playItem.getEndTime(), "M月d日")).toString());
                }
            } else {
                if (StringUtils.isNotEmpty(playItem.name)) {
                    dramaDateText.setText(showTimeBuffer.append(playItem.name).toString());
                } else {
                    dramaDateText.setText(showTimeBuffer.append(DateFormatUtils.format(playItem.getPlayTime(), "yyyy-MM-dd")).append("  ")
                            .append(DateFormatUtils.getWeekday(playItem.getPlayTime())).append("  ").append(DateFormatUtils.format(playItem.getPlayTime(), "HH:mm")).toString());
                }
            }
            if (playItem.isSelectSeat()) {
                ticketNumberText.setVisibility(View.VISIBLE);
                ticketNumberText.setText(buildSeatList());
                numberOrSeatText.setText(new StringBuffer(getString(R.string.ticket_seat_number)).append(String.valueOf(ticketCount)).append(getString(R.string.open)).toString());
                priceText.setText(totalPrice + "");
                moneyCountText.setText(buildMoneyText(String.valueOf(totalPrice)));
            } else {
                StringBuffer scount = new StringBuffer(getString(R.string.ticket_number_count));
                // The shown ticket count is multiplied by the package size. For example, 2
                // packages of "3" show 6.
                if (StringUtils.isNotEmpty(discountQuantity) && !discountQuantity.equals("0")) {
                    numberOrSeatText.setText(scount.append(ticketCount * Integer.valueOf(discountQuantity) + getString(R.string.open)).toString());
                } else {
                    numberOrSeatText.setText(scount.append(String.valueOf(ticketCount).toString()) + getString(R.string.open));
                }
                priceText.setText(totalPriceY);
                moneyCountText.setText(buildMoneyText(String.valueOf(totalPriceY)));
                // For price-based plays the total arrives as the string totalPriceY and must parse
                // as an integer.
                totalPrice = Integer.valueOf(totalPriceY);
            }
        } else {
            goodsNameText.setText(goods.shortname);
            if(goods.extpriceList.size() > 0) {
                int price = Integer.valueOf(goods.extpriceList.get(0).price);
                priceText.setText(ticketQuantity*price+"");
                moneyCountText.setText(buildMoneyText(String.valueOf(price*ticketQuantity)));
            }
            ticketNumberText.setText(ticketQuantity + "");
        }
        if (drama != null && StringUtils.isNotEmpty(drama.pretype) && drama.pretype.equalsIgnoreCase("E"))
        {
            preTypeRemarkLayout.setVisibility(View.VISIBLE);
            preTypeRemarkText.setText(getString(R.string.no_wb_pay_order_and_discount));
        }
        else
        {
            preTypeRemarkLayout.setVisibility(View.GONE);
        }
        // A null idcard or "N" hides the whole real-name section.
        if (playItem != null && playItem.idcard != null && !playItem.idcard.equalsIgnoreCase("N")) {
            idNumLabelText.setVisibility(View.GONE);
            idNumRemarkLayout.setVisibility(View.VISIBLE);
            idNumPanel.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_idnum_label_div).setVisibility(View.GONE);
            int count = 0;
            if (orderType == ORDER_TYPE_DRAMA) {
                count = ticketCount;
            } else {
                count = ticketQuantity;
            }
            StringBuffer idDescBuilder = new StringBuffer();
            String remarkDesc = "";
            // "F" asks for one holder per ticket, multiplied by the package size when
            // discountQuantity is set. For example, 2 tickets with discountQuantity "3" give 6
            // rows. "W" asks for one holder in total. Any other non-"N" value shows the notice but
            // builds no rows.
            if (playItem.idcard.equalsIgnoreCase("F")) {
                if (StringUtils.isNotEmpty(discountQuantity) && !discountQuantity.equals("0")) {
                    count = count * Integer.valueOf(discountQuantity);
                }
                // A single holder gets the short prompt. Otherwise the prompt text embeds the
                // count twice.
                if(count == 1){
                    remarkDesc = getString(R.string.inputid_prompt);
                }else {
                    remarkDesc = getString(R.string.id_number_pay_ticket)+count+getString(R.string.count_ticket_send_msg)+count+getString(R.string.difference_count_ticket);
                }
            } else if (playItem.idcard.equalsIgnoreCase("W")) {
                count = 1;
                remarkDesc = getString(R.string.inputid_prompt);
            } else {
                count = 0;
            }
            idDescBuilder.append("<Font color=#989697>本场次为实名购票，</Font>").append("<Font color=#989697>").append(remarkDesc).append("</Font>");
            idNumRemarkText.setText(Html.fromHtml(idDescBuilder.toString()));
            String[] seatNo = null;
            if (StringUtils2.hasText(seatLabel)) {
                seatNo = seatLabel.split(",");
            }
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(com.calrevex.R.layout.layout_clear_edit, null);
                    if (seatNo != null && seatNo.length > 0) {
                        // seatLabel entries look like "row:col". "3:5" becomes "3排5座". Row i takes
                        // seat i, so seatLabel must have at least count entries when it has text.
                        String seatLabel = seatNo[i].replace(":", "排").concat("座");
                        ((TextView) layout.findViewById(R.id.tv_seat_number)).setText(seatLabel);
                        idSeatList.add(seatLabel);
                        layout.findViewById(R.id.linear_number_seat).setVisibility(View.VISIBLE);
                    } else {
                        layout.findViewById(R.id.linear_number_seat).setVisibility(View.GONE);
                    }
                    // The last row hides its bottom divider.
                    if (i == count - 1) {
                        layout.findViewById(R.id.v_last).setVisibility(View.GONE);
                    }
                    // Rows are inserted by index so that child i, idSeatList[i] and later
                    // idNumberList[i] all refer to the same ticket. buildIdInfoJson pairs them by
                    // that index.
                    idNumPanel.addView(layout, i);
                }
            }
        } else {
            idNumLabelText.setVisibility(View.GONE);
            idNumRemarkLayout.setVisibility(View.GONE);
            idNumPanel.setVisibility(View.GONE);
            findViewById(R.id.tv_idnum_label_div).setVisibility(View.GONE);
        }
    }

    /**
     * For example, "3:5,3:6" becomes "3排5座, 3排6座". The final ", " is trimmed. An empty seatLabel
     * gives "".
     */
    private String buildSeatList() {
        String totalSeatStr = "";
        if (StringUtils.isNotEmpty(seatLabel)) {
            StringBuilder buffer = new StringBuilder(seatLabel.length());
            String[] seats = seatLabel.split(",");
            for (String str : seats) {
                String seatLabel = str.replace(":", "排").concat("座");
                buffer.append(seatLabel);
                buffer.append(", ");
            }
            totalSeatStr = buffer.toString();
            totalSeatStr = StringUtils2.trimSuffix(totalSeatStr, ", ");
        }
        return totalSeatStr;
    }

    private void fillExpressInfo(String name, String phone, String address, String provinceCode) {
        if (containsTakeMethod(TakeMethod.EXPRESS) && StringUtils2.hasText(address) && StringUtils2.hasText(name) && StringUtils2.hasText(phone)) {
            expressNameText.setText(name);
            expressPhoneText.setText(phone);
            expressAddressText.setText(address);
            if (orderType == ORDER_TYPE_DRAMA && playItem != null) {
                OrderApi.loadExpressFee(provinceCode, playItem.expressid, (OrderApi.ExpressFeeCallback) this);
            } else if (orderType == ORDER_TYPE_GOODS && goods != null) {
                OrderApi.loadExpressFee(provinceCode, goods.expressid, (OrderApi.ExpressFeeCallback) this);
            }
        }
    }

    private void showTakeMethods(List<TakeMethod> methods) {
        for (TakeMethod method : methods) {
            if (method == TakeMethod.ETICKET) {
                eTicketOption.setVisibility(View.VISIBLE);
                findViewById(R.id.view_e_ticket).setVisibility(View.VISIBLE);
            }
            if (method == TakeMethod.EXPRESS) {
                expressOption.setVisibility(View.VISIBLE);
                findViewById(R.id.view_express).setVisibility(View.VISIBLE);
            }
            if (method == TakeMethod.PHONE_ETICKET) {
                phoneTicketOption.setVisibility(View.VISIBLE);
                findViewById(R.id.view_phone).setVisibility(View.VISIBLE);
            }
            // ID e-ticket has no button of its own and shares the e-ticket option.
            if (method == TakeMethod.ID_ETICKET) {
                eTicketOption.setVisibility(View.VISIBLE);
                findViewById(R.id.view_e_ticket).setVisibility(View.VISIBLE);
            }
        }
        // The first method in the list becomes the default, so takemethod must contain at least
        // one of A, I, E or C. Dramas list A, I, E, C in that order and goods list A, E, C, I,
        // which decides the preselected option.
        selectTakeMethod(methods.get(0));
    }

    private void updateTicketAddress() {
        if (playItem != null && StringUtils2.hasText(playItem.takeAddress)) {
            ticketAddressText.setText(new StringBuffer(getString(R.string.get_ticket_address)).append(playItem.takeAddress).toString());
            ticketAddressText.setVisibility(View.VISIBLE);
            findViewById(R.id.take_address_divider).setVisibility(View.VISIBLE);
        } else {
            ticketAddressText.setVisibility(View.GONE);
            findViewById(R.id.take_address_divider).setVisibility(View.GONE);
        }
    }

    private void updateIdPanel() {
        if ((playItem != null ? playItem.takemethod : goods.takemethod).contains("I")) {
            idPanel1.setVisibility(View.VISIBLE);
            idLabel1Text.setVisibility(View.VISIBLE);
        } else {
            idLabel1Text.setVisibility(View.GONE);
            idPanel1.setVisibility(View.GONE);
        }
    }

    private void selectTakeMethod(TakeMethod method) {
        takeMethod = method;
        if (method == TakeMethod.ETICKET) {
            eTicketIcon.setSelected(true);
            expressIcon.setSelected(false);
            phoneTicketIcon.setSelected(false);

            selfHelpTicketText.setSelected(true);
            expressTicketText.setSelected(false);
            phoneTicketText.setSelected(false);

            eTicketLayout.setVisibility(View.VISIBLE);
            updateTicketAddress();
            //可凭身份证取票
            updateIdPanel();
            expressLayout.setVisibility(View.GONE);
            expressRemarkLayout.setVisibility(View.GONE);
            findViewById(R.id.tv_idlabel1_div).setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);

        } else if (method == TakeMethod.EXPRESS) {
            eTicketIcon.setSelected(false);
            expressIcon.setSelected(true);
            phoneTicketIcon.setSelected(false);

            selfHelpTicketText.setSelected(false);
            expressTicketText.setSelected(true);
            phoneTicketText.setSelected(false);

            eTicketLayout.setVisibility(View.GONE);
            expressLayout.setVisibility(View.VISIBLE);
            //不可凭身份证取票
            idPanel1.setVisibility(View.GONE);
            idLabel1Text.setVisibility(View.GONE);

            findViewById(R.id.tv_idlabel1_div).setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);
            updateExpressFee();
        } else if (method == TakeMethod.PHONE_ETICKET) {
            eTicketIcon.setSelected(false);
            expressIcon.setSelected(false);
            phoneTicketIcon.setSelected(true);

            selfHelpTicketText.setSelected(false);
            expressTicketText.setSelected(false);
            phoneTicketText.setSelected(true);

            //不可凭身份证取票
            idLabel1Text.setVisibility(View.GONE);
            ticketAddressText.setVisibility(View.GONE);
            findViewById(R.id.take_address_divider).setVisibility(View.GONE);

            idPanel1.setVisibility(View.GONE);
            eTicketLayout.setVisibility(View.VISIBLE);
            expressLayout.setVisibility(View.GONE);
            expressRemarkLayout.setVisibility(View.GONE);

            findViewById(R.id.tv_idlabel1_div).setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);

        } else if (method == TakeMethod.ID_ETICKET) {
            updateTicketAddress();
            eTicketIcon.setSelected(true);
            expressIcon.setSelected(false);
            phoneTicketIcon.setSelected(false);

            selfHelpTicketText.setSelected(true);
            expressTicketText.setSelected(false);
            phoneTicketText.setSelected(false);

            //可凭身份证取票
            updateIdPanel();
            findViewById(R.id.tv_idlabel1_div).setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);

            eTicketLayout.setVisibility(View.VISIBLE);
            expressLayout.setVisibility(View.GONE);
            expressRemarkLayout.setVisibility(View.GONE);
        }
        if (KeyboardUtils.isKeyboardShowing()) {
            KeyboardUtils.hideKeyboard(this);
        }
    }

    private void updateExpressFee() {
        // The fee line shows only when a positive fee is known and an address exists. With a free
        // limit, reaching it shows the zero-fee text. For example, a limit of 200 against a
        // totalPrice of 250 shows zero fee followed by the limit detail.
        if (expressFee != null && expressFee.expressfee.intValue() > 0 && expressAvailable) {
            expressRemarkLayout.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            if (expressFee.freelimit.intValue() > 0) {
                if (expressFee.freelimit.intValue() <= totalPrice) {
                    buffer.append(getString(R.string.express_money_zero));
                } else {
                    buffer.append(expressFee.expressfeeDetail);
                }
                buffer.append("，").append(expressFee.freelimitDetail);
            } else {
                buffer.append(expressFee.expressfeeDetail);
            }
            expressRemarkText.setText(buffer.toString());
        } else {
            expressRemarkLayout.setVisibility(View.GONE);
        }
    }

    private void validateAndSubmit() {
        if (playItem.isGreetings()) {
            greetingsText = customTicketEdit.getText().toString().trim();
        }
        if (takeMethod == TakeMethod.ID_ETICKET || takeMethod == TakeMethod.ETICKET || takeMethod == TakeMethod.PHONE_ETICKET) {
            phoneNumber = numberEdit.getText().toString().trim();
            if (!validatePhone(phoneNumber)) {
                return;
            }
        }
        // Under ETICKET, updateIdPanel() shows the second ID box whenever the play's takemethod
        // contains "I". That box must then hold a valid ID number before "A" is sent.
        if (takeMethod == TakeMethod.ETICKET && playItem.takemethod.contains("I")) {
            idCardNumber = secondIdNumberEdit.getText().toString().trim();
            if (StringUtils.isEmpty(idCardNumber)) {
                showToast(R.string.please_input_id_number);
                return;
            } else if (!StringUtils2.isIdCard(idCardNumber)) {
                showToast(R.string.please_input_sure_id_number);
                return;
            }
        }
        if (takeMethod == TakeMethod.ETICKET) {
            takeMethodCode = "A";
        } else if (takeMethod == TakeMethod.PHONE_ETICKET) {
            takeMethodCode = "C";
        } else if (takeMethod == TakeMethod.EXPRESS) {
            // Two-pass submit for express without a saved address. When addressId is still empty
            // and the form is valid, requestAddressId() runs asynchronously, and the return below
            // exits this pass because addressId is null. The callback stores the new id and calls
            // validateAndSubmit() again, so the order is sent on the second pass. A saved address
            // from onAddressesLoaded or the picker sets addressId beforehand, so the form is
            // skipped.
            if (TextUtils.isEmpty(addressId) && validateForm()) {
                requestAddressId();
            }
            takeMethodCode = "E";
            if (addressId == null) {
                return;
            }
        } else if (takeMethod == TakeMethod.ID_ETICKET || (playItem.takemethod.contains("I") && idPanel1.getVisibility() == View.VISIBLE)) {
            takeMethodCode = "I";
            idCardNumber = secondIdNumberEdit.getText().toString().trim();
            if (StringUtils.isEmpty(idCardNumber)) {
                showToast(R.string.please_input_id_number);
                return;
            } else if (!StringUtils2.isIdCard(idCardNumber)) {
                showToast(R.string.please_input_sure_id_number);
                return;
            }
        }
        // Real-name purchase applies to any idcard value except "N". Each child row of idNumPanel,
        // built in fillOrderSummary, holds one name and one ID number. The lists are cleared first
        // so a retry after a failed check starts empty.
        if (playItem != null && playItem.idcard != null && !playItem.idcard.equalsIgnoreCase("N")) {
            idNumbers.delete(0, idNumbers.length());
            idNames.delete(0, idNames.length());
            idNumberList.clear();
            idNameList.clear();
            if (idNumPanel.getChildCount() > 0) {
                for (int i = 0; i < idNumPanel.getChildCount(); i++) {
                    // This local shadows the field of the same name. The field is the single
                    // public-ticket ID box read further down.
                    ClearEditText idNumberEdit = (ClearEditText) idNumPanel.getChildAt(i).findViewById(R.id.et_idnum);
                    String idName = ((ClearEditText) idNumPanel.getChildAt(i).findViewById(R.id.et_id_name)).getText().toString().trim();
                    if (!isValidName(idName)) {
                        showToast(R.string.please_sure_name);
                        return;
                    }
                    if (StringUtils.isEmpty(idNumberEdit.getText().toString().trim())) {
                        showToast(R.string.please_input_id_number);
                        return;
                    } else if (!StringUtils2.isIdCard(idNumberEdit.getText().toString().trim())) {
                        showToast(R.string.please_input_sure_id_number);
                        return;
                    } else {
                        // With "F" each number keeps its trailing comma, so two rows give "A,B,".
                        // With "W" the comma is removed again at once, and only one row exists in
                        // that mode.
                        idNumbers.append(idNumberEdit.getText().toString().trim() + ",");
                        idNumberList.add(idNumberEdit.getText().toString().trim());
                        if (playItem.idcard.equalsIgnoreCase("W")) {
                            idNumbers.deleteCharAt(idNumbers.lastIndexOf(","));
                        }
                        idNames.append(idName + ",");
                        idNameList.add(idName);
                        idNames.deleteCharAt(idNames.lastIndexOf(","));
                    }
                }
            }
            // Any two equal ID numbers reject the whole order. The comparison ignores case, so a
            // trailing "X" and "x" count as the same.
            if (idNumberList.size() > 1) {
                for (int i = 0; i < idNumberList.size(); i++) {
                    for (int j = 0; j < idNumberList.size(); j++) {
                        if (i != j && idNumberList.get(i).equalsIgnoreCase(idNumberList.get(j))) {
                            showToast(R.string.id_number_repeat);
                            return;
                        }
                    }
                }
            }
            // Holder names must also be pairwise distinct, compared ignoring case.
            if (idNameList.size() > 1) {
                for (int i = 0; i < idNameList.size(); i++) {
                    for (int j = 0; j < idNameList.size(); j++) {
                        if (i != j && idNameList.get(i).equalsIgnoreCase(idNameList.get(j))) {
                            showToast(R.string.input_name_same);
                            return;
                        }
                    }
                }
            }
        }
        // The public-ticket ID is checked last, after every take-method and real-name check has
        // passed. Only a valid number lets the order go out.
        if (publicTicket) {
            publicIdNumber = idNumberEdit.getText().toString().trim();
            if (StringUtils.isEmpty(publicIdNumber)) {
                showToast(R.string.please_input_id_number);
            } else if (!StringUtils2.isIdCard(publicIdNumber)) {
                showToast(R.string.please_input_sure_id_number);
            } else {
                submitOrderRequest();
            }
        } else {
            submitOrderRequest();
        }
    }

    /**
     * The group-buy text must be 1 to 16 characters after trimming. The empty case gives its own
     * toast.
     */
    private void validateAndSubmitGoods() {
        pintuanInput = pintuanEdit.getText().toString().trim();
        if (pintuanInput.length() == 0) {
            showToast(R.string.no_drama_is_goods_msg);
        } else if (pintuanInput.length() > 16) {
            showToast(R.string.drama_is_goods_msg);
        } else {
            if (takeMethod == TakeMethod.ETICKET) {
                takeMethodCode = "A";
                phoneNumber = numberEdit.getText().toString().trim();
                if (!validatePhone(phoneNumber)) {
                    return;
                }
            } else if (takeMethod == TakeMethod.PHONE_ETICKET) {
                takeMethodCode = "C";
                phoneNumber = numberEdit.getText().toString().trim();
                if (!validatePhone(phoneNumber)) {
                    return;
                }
            } else if (takeMethod == TakeMethod.EXPRESS) {
                takeMethodCode = "E";
                // Goods orders have no manual address form, so a saved address with an id is
                // required.
                if (selectedAddress == null || StringUtils.isEmpty(selectedAddress.addressid)) {
                    showToast(R.string.please_select_get_address);
                    return;
                }
            } else if (takeMethod == TakeMethod.ID_ETICKET) {
                takeMethodCode = "I";
                phoneNumber = numberEdit.getText().toString().trim();
                if (StringUtils.isEmpty(phoneNumber)) {
                    showToast(R.string.please_input_phone_number);
                    return;

                } else if (!StringUtils2.isMobile(phoneNumber)) {
                    showToast(R.string.please_input_sure_phone_number);
                    return;
                }
                idCardNumber = secondIdNumberEdit.getText().toString().trim();
                if (StringUtils.isEmpty(idCardNumber)) {
                    showToast(R.string.please_input_id_number);
                    return;
                } else if (!StringUtils2.isIdCard(idCardNumber)) {
                    showToast(R.string.please_input_sure_id_number);
                    return;
                }
            }
            submitOrderRequest();
        }
    }

    /**
     * Phone source per method: express uses the chosen address's mobile or the typed contact
     * phone. The ID card number is sent only for ID e-ticket. An absent play discount is sent as
     * "".
     */
    private void submitDramaOrder() {
        if (playItem.isSelectSeat()) {
            String idJson = buildIdInfoJson();
            if (takeMethod == TakeMethod.ETICKET || takeMethod == TakeMethod.PHONE_ETICKET) {
                OrderApi.submitSeatOrder(idJson, playItem.dpid, areaId, phoneNumber, null, null, playDiscount != null ? playDiscount.disid : "", seatLabel, publicIdNumber, idNumbers, greetingsText, takeMethodCode, verifyToken, verifyCode, checkAnswer, checkAnswerId, crmSelected, this);
            } else if (takeMethod == TakeMethod.EXPRESS) {
                OrderApi.submitSeatOrder(idJson, playItem.dpid, areaId, selectedAddress != null ? selectedAddress.mobile : contactPhone, addressId, null, playDiscount != null ? playDiscount.disid : "", seatLabel, publicIdNumber, idNumbers, greetingsText, takeMethodCode, verifyToken, verifyCode, checkAnswer, checkAnswerId, crmSelected, this);
            } else if (takeMethod == TakeMethod.ID_ETICKET) {
                OrderApi.submitSeatOrder(idJson, playItem.dpid, areaId, phoneNumber, null, idCardNumber, playDiscount != null ? playDiscount.disid : "", seatLabel, publicIdNumber, idNumbers, greetingsText, takeMethodCode, verifyToken, verifyCode, checkAnswer, checkAnswerId, crmSelected, this);
            }
        } else {
            try {
                String priceJson = buildPriceJson();
                String idJson = buildIdInfoJson();
                if (takeMethod == TakeMethod.ETICKET || takeMethod == TakeMethod.PHONE_ETICKET) {
                    OrderApi.submitPriceOrder(idJson, phoneNumber, null, null, priceJson, publicIdNumber, idNumbers, greetingsText, takeMethodCode, verifyToken, verifyCode, checkAnswer, checkAnswerId, crmSelected, this);
                } else if (takeMethod == TakeMethod.EXPRESS) {
                    OrderApi.submitPriceOrder(idJson, selectedAddress != null ? selectedAddress.mobile : contactPhone, addressId, null, priceJson, publicIdNumber, idNumbers, greetingsText, takeMethodCode, verifyToken, verifyCode, checkAnswer, checkAnswerId, crmSelected, this);
                } else if (takeMethod == TakeMethod.ID_ETICKET) {
                    OrderApi.submitPriceOrder(idJson, phoneNumber, null, idCardNumber, priceJson, publicIdNumber, idNumbers, greetingsText, takeMethodCode, verifyToken, verifyCode, checkAnswer, checkAnswerId, crmSelected, this);
                }
            } catch (JSONException e) {
                showToast(R.string.submit_order_fail);
            }
        }
    }

    /**
     * The array starts with a marker string, "seatInfo" or "priceInfo", followed by one {idNum,
     * idName, idSeat} object per holder. idSeat is "" when no seat labels were collected.
     * idNameList and any non-empty idSeatList must be at least as long as idNumberList.
     */
    private String buildIdInfoJson() {
        JSONArray jsonArray = new JSONArray();
        try {
            if (playItem != null && playItem.isSelectSeat()) {
                jsonArray.put("seatInfo");
            } else {
                jsonArray.put("priceInfo");
            }
            for (int i = 0; i < idNumberList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("idNum", idNumberList.get(i));
                jsonObject.put("idName", idNameList.get(i));
                if (idSeatList != null && idSeatList.size() > 0) {
                    jsonObject.put("idSeat", idSeatList.get(i));
                } else {
                    jsonObject.put("idSeat", "");
                }
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            // A JSON failure returns null, and that null is passed on as the id JSON.
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Goods quantity is sent as a string. For express, addressId comes from a saved address,
     * because validateAndSubmitGoods requires one.
     */
    private void submitGoodsRequest() {
        if (takeMethod == TakeMethod.ETICKET || takeMethod == TakeMethod.PHONE_ETICKET) {
            OrderApi.submitGoods(null, goods.goodsid, phoneNumber, null, pintuanInput, ticketQuantity + "", takeMethodCode, this);
        } else if (takeMethod == TakeMethod.EXPRESS) {
            OrderApi.submitGoods(addressId, goods.goodsid, selectedAddress != null ? selectedAddress.mobile : contactPhone, null, pintuanInput, ticketQuantity + "", takeMethodCode, this);
        } else if (takeMethod == TakeMethod.ID_ETICKET) {
            OrderApi.submitGoods(null, goods.goodsid, phoneNumber, idCardNumber, pintuanInput, ticketQuantity + "", takeMethodCode, this);
        }
    }

    /**
     * With a CRM message on a "Y" play, a known member id submits directly. Otherwise the user
     * must be logged in via ensureLogin, and the order is then sent with crmSelected set. When
     * ensureLogin returns false nothing is sent here. Every other combination just submits.
     */
    private void submitOrderRequest() {
        if (StringUtils.isNotEmpty(crmMessage)) {
            if (playItem != null && StringUtils.isNotEmpty(playItem.crmFlag) && playItem.crmFlag.equalsIgnoreCase("Y")) {
                if (crmDiscount != null && (crmDiscount == null || !StringUtils.isEmpty(crmDiscount.memberid))) {
                    if (orderType == ORDER_TYPE_DRAMA) {
                        submitDramaOrder();
                    } else {
                        submitGoodsRequest();
                    }
                } else if (ErrorHandler.ensureLogin(ShowConfirmOrderActivity.this, 1)) {
                    crmSelected = true;
                    if (orderType == ORDER_TYPE_DRAMA) {
                        submitDramaOrder();
                    } else {
                        submitGoodsRequest();
                    }
                }
            } else {
                if (orderType == ORDER_TYPE_DRAMA) {
                    submitDramaOrder();
                } else {
                    submitGoodsRequest();
                }
            }
        } else if (StringUtils.isEmpty(crmMessage) && StringUtils.isEmpty(gypMessage) && StringUtils.isNotEmpty(remarks)) {
            if (orderType == ORDER_TYPE_DRAMA) {
                submitDramaOrder();
            } else {
                submitGoodsRequest();
            }
        } else {
            if (orderType == ORDER_TYPE_DRAMA) {
                submitDramaOrder();
            } else {
                submitGoodsRequest();
            }
        }
    }

    private boolean validatePhone(String phone) {
        boolean result = false;
        if (StringUtils.isEmpty(phone)) {
            showToast(R.string.please_input_phone_number);
        } else if (!StringUtils2.isMobile(phone)) {
            showToast(R.string.please_input_sure_phone_number);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * One entry per selected price. The "price" tag sends priceId and banlanceCount, and any other
     * tag sends discountId and disCount. Both carry the play price's dpid as itemid. A
     * JSONException propagates, and submitDramaOrder shows the submit-failed toast.
     */
    private String buildPriceJson() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, SelectTicketFragment.PriceInfo> entry : priceInfoMap.entrySet()) {
            SelectTicketFragment.PriceInfo priceInfo = entry.getValue();
            if (priceInfo.tag.equalsIgnoreCase("price")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tag", priceInfo.tag);
                jsonObject.put("tspid", priceInfo.priceId);
                jsonObject.put("quantity", priceInfo.banlanceCount);
                jsonObject.put("itemid", priceInfo.dramaPlayPrice.dpid);
                jsonArray.put(jsonObject);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tag", priceInfo.tag);
                jsonObject.put("tspid", priceInfo.discountId);
                jsonObject.put("quantity", priceInfo.disCount);
                jsonObject.put("itemid", priceInfo.dramaPlayPrice.dpid);
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray.toString();
    }

    @Override
    public void onCrmDiscountLoaded(CrmDiscount crmDiscount) {
        dismissloading();
        this.crmDiscount = crmDiscount;
        // Views are bound only here or in onCrmDiscountError when a CRM lookup was started.
        // loadOrderData must therefore run before priceText is touched.
        loadOrderData();
        if (crmDiscount != null && StringUtils.isNotEmpty(crmDiscount.memberid)) {
            // The CRM discount is a whole-number percent applied with integer division. For
            // example, 380 * 85 / 100 = 323. Only the displayed prices change. totalPrice keeps
            // the undiscounted value, which updateExpressFee compares against the free limit.
            priceText.setText(totalPrice * Integer.valueOf(crmDiscount.discount) / 100 + "");
            moneyCountText.setText(buildMoneyText(String.valueOf(totalPrice * Integer.valueOf(crmDiscount.discount) / 100)));
            crmSelected = true;
        }
    }

    /**
     * The spans assume the money_count prefix is exactly 2 characters and ticket_yuan is 1. The
     * prefix and suffix are drawn at 11dp, and the amount between them at 20dp in the theme color.
     */
    private SpannableString buildMoneyText(String str) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getString(R.string.money_count)).append(str).append(getString(R.string.ticket_yuan));
        SpannableString sstring = new SpannableString(buffer.toString());
        int length = buffer.toString().length();
        sstring.setSpan(new AbsoluteSizeSpan(11, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sstring.setSpan(new AbsoluteSizeSpan(11, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sstring.setSpan(new AbsoluteSizeSpan(20, true), 2, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sstring.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), 2, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sstring;
    }

    @Override
    public void onCrmDiscountError(String err) {
        dismissloading();
        loadOrderData();
        if (StringUtils.isNotEmpty(err)) {
            showToast(err);
        }
    }

    @Override
    public void onCrmDiscountStart() {
        showLoading(getString(R.string.progress_view_text));
    }

    /**
     * A non-empty code means failure. ErrorHandler gets the first chance to handle it. An error
     * text equal to order_wait_case opens the order-list dialog. An empty code means success, and
     * result.result is passed to loadOrderDetail.
     */
    @Override
    public void onSubmitResult(CommonResult result) {
        dismissloading();
        if (StringUtils.isNotEmpty(result.getCode())) {
            if (!ErrorHandler.handleError(this, result.getCode(), result.error)) {
                if (result.error.trim().equals(getString(R.string.order_wait_case))) {
                    showOrderWaitDialog();
                } else {
                    showToast(result.error);
                }
            }
        } else {
            OrderApi.loadOrderDetail(result.result, (String) null, (OrderApi.OrderDetailCallback) this);
        }
    }

    @Override
    public void onSubmitError(String err) {
        dismissloading();
        showToast(err);
    }

    @Override
    public void onSubmitStart() {
        showLoading(getString(R.string.submit_order_wait));
    }

    private void showOrderWaitDialog() {
        PopupUtils.showTimeOverDialog(this, R.string.jump_to_order_list, R.string.order_wait_case, new TimerOverDialog.OnViewClickListener() {

            @Override
            public void onClick() {
                doUmengCustomEvent("SubmitOrderToOrderCenter", getString(R.string.order_to_center));
                Intent intent = new Intent(ShowConfirmOrderActivity.this, AdActivity.class);
                intent.putExtra("come_from_order", true);
                intent.putExtra("title", "订单");
                // Opens the drama order list in AdActivity.
                StringBuffer buffer = new StringBuffer(ShareUrlBuilder.getOrderUrl()).append("?orderType=").append("drama");
                intent.putExtra("link", buffer.toString());
                ShowConfirmOrderActivity.this.startActivity(intent);
            }
        }, false, false);
    }

    /**
     * Handled exactly like onSubmitResult.
     */
    @Override
    public void onResult(CommonResult result) {
        dismissloading();
        if (StringUtils.isNotEmpty(result.getCode())) {
            if (!ErrorHandler.handleError(this, result.getCode(), result.error)) {
                if (result.error.trim().equals(getString(R.string.order_wait_case))) {
                    showOrderWaitDialog();
                } else {
                    showToast(result.error);
                }
            }
        } else {
            OrderApi.loadOrderDetail(result.result, (String) null, (OrderApi.OrderDetailCallback) this);
        }
    }

    @Override
    public void onResultError(String err) {
        dismissloading();
        showToast(err);
    }

    @Override
    public void onResultStart() {
        showLoading(getString(R.string.submit_order_wait));
    }

    @Override
    public void onPayStart() {
        showLoading(getString(R.string.submit_order_wait));
    }

    /**
     * Like onSubmitResult, but without the order-wait dialog.
     */
    @Override
    public void onPayResult(CommonResult result) {
        dismissloading();
        if (StringUtils.isNotEmpty(result.getCode())) {
            if (!ErrorHandler.handleError(this, result.getCode(), result.error)) {
                showToast(result.error);
            }
        } else {
            OrderApi.loadOrderDetail(result.result, (String) null, (OrderApi.OrderDetailCallback) this);
        }
    }

    @Override
    public void onPayError(String err) {
        dismissloading();
        showToast(err);
    }

    @Override
    public void onOrderLoaded(Order order) {
        dismissloading();
        // The new order goes on to the pay page, as ConfirmOrderController.goToPay hands one on.
        Intent intent = new Intent(this, com.calrevex.pay.PayOrderActivity.class);
        intent.putExtra("ORDER_DETAIL", order);
        startActivity(intent);
    }

    @Override
    public void onOrderError(String err) {
        dismissloading();
        showToast(err);
    }

    @Override
    public void onOrderStart() {
        showLoading(getString(R.string.get_order_detail));
    }

    @Override
    public void onAddressesLoaded(List<Address> addresses) {
        dismissloading();
        if (addresses.size() > 0) {
            Address addressToSelect = null;
            for (Address address : addresses) {
                // A "1" marks the user's default address. Without one, the first address is used.
                if (address.defaultAddress.equals("1")) {
                    addressToSelect = address;
                    break;
                }
            }
            if (addressToSelect == null) {
                addressToSelect = addresses.get(0);
            }
            selectedAddress = addressToSelect;
            // Presetting addressId lets validateAndSubmit skip the manual address form.
            addressId = addressToSelect.addressid;

            fillExpressInfo(addressToSelect.realname, addressToSelect.mobile, addressToSelect.address, addressToSelect.provincecode);

            addressSelectView.setVisibility(View.VISIBLE);
            if (noAddressView.getVisibility() == View.VISIBLE) {
                noAddressView.setVisibility(View.GONE);
            }
        } else {
            // No saved address: express fees are suppressed until a fee loads, the manual form is
            // shown, and provinces are fetched for the city dialog.
            expressAvailable = false;
            noAddressView.setVisibility(View.VISIBLE);
            loadProvinces();
            expressRemarkLayout.setVisibility(View.GONE);
            if (addressSelectView.getVisibility() == View.VISIBLE) {
                addressSelectView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAddressesEmpty() {
        noAddressView.setVisibility(View.VISIBLE);
        dismissloading();
    }

    @Override
    public void onAddressesStart() {
        showLoading(getString(R.string.progress_view_text));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the address picker started from the express address row. A returned
        // bundle replaces the shown address and addressId and reloads the fee. A null intent
        // reloads the whole address list instead.
        if (requestCode == 1000 && resultCode == RESULT_OK && containsTakeMethod(TakeMethod.EXPRESS)) {
            String provinceCode;
            String realName;
            String mobile;
            String address;
            if (data != null) {
                Bundle bundle = data.getBundleExtra("bundle_address");
                if (bundle != null) {
                    // Keys written by the address picker.
                    provinceCode = bundle.getString("provincecode");
                    realName = bundle.getString("address_name");
                    mobile = bundle.getString("address_phone");
                    address = bundle.getString("address_address");
                    addressId = bundle.getString("address_id");
                    if (selectedAddress != null) {
                        selectedAddress.mobile = mobile;
                        selectedAddress.addressid = addressId;
                    }
                    fillExpressInfo(realName, mobile, address, provinceCode);
                }
            } else {
                if (orderType == ORDER_TYPE_DRAMA && playItem != null) {
                    OrderApi.loadAddresses(playItem.dpid, this);
                } else {
                    OrderApi.loadAddresses("", this);
                }
            }
        }
        // Request 1003 coming back OK submits with crmSelected set, the same result as the
        // ensureLogin branch in submitOrderRequest.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            crmSelected = true;
            if (orderType == ORDER_TYPE_DRAMA) {
                submitDramaOrder();
            } else {
                submitGoodsRequest();
            }
        }
    }

    private boolean containsTakeMethod(TakeMethod method) {
        for (TakeMethod m : takeMethods) {
            if (m == method) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onExpressFeeLoaded(ExpressFee expressFee) {
        this.expressFee = expressFee;
        // A loaded fee re-enables the fee line. If express is not the current method, the line is
        // filled later by selectTakeMethod(EXPRESS).
        expressAvailable = true;
        if (takeMethod == TakeMethod.EXPRESS) {
            updateExpressFee();
        }
    }

    @Override
    public void onExpressFeeError(String error) {
        expressRemarkLayout.setVisibility(View.GONE);
    }

    @Override
    public void onExpressFeeEmpty() {
    }

    private CityDialog cityDialog;
    private TextView surplusPayTimeText;
    private CityDialog.OnConfirmClickListener cityConfirmListener = new CityDialog.OnConfirmClickListener() {

        /**
         * 点击选择地址确定按钮的监听方法
         */
        @Override
        public void onClick(String province, String city, String area) {
            provinceText.setText(province + "-" + city + "-" + area);
            cityDialog.cancel();
            // The placeholder is shown again unless all three parts are present.
            if (StringUtils2.hasText(province) && StringUtils2.hasText(city) && StringUtils2.hasText(area)) {
                findViewById(R.id.tv_click_add).setVisibility(View.GONE);
                provinceText.setVisibility(View.VISIBLE);
                StringBuffer provinceStringBuffer = new StringBuffer();
                provinceStringBuffer.append(province).append("-").append(city).append("-").append(area);
                provinceText.setText(provinceStringBuffer.toString());
            } else {
                findViewById(R.id.tv_click_add).setVisibility(View.VISIBLE);
                provinceText.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClickCity(MYAllRegion.SimpleRegion provinces, MYAllRegion.SimpleRegion citys, MYAllRegion.SimpleRegion ypDistrict) {
        }
    };
}
