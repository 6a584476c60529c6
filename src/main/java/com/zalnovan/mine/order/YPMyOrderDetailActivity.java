package com.zalnovan.mine.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaMapActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.MovieInfoBean;
import com.calrevex.model.OrderList;
import com.calrevex.model.SeatInfoBean;
import com.calrevex.model.YPOrderDetailResponse;
import com.calrevex.net.ActorParamBuilder;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.util.PriceFormatter;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.network.MYAnnounceResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.utils.QrCodeUtils;
import com.zalnovan.widget.YPBulletinBoardView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class YPMyOrderDetailActivity extends BaseActivity {
    public static ChangeQuickRedirect patchRedirect;
    //订单号
    private String orderNumber;

    /**
     * Static so that the static startCancelActivity can reach a Context. It is set in
     * findViewBefor and always holds the instance that ran findViewBefor most recently.
     */
    private static Context activityContext;

    //详情页面容器
    private ScrollView scrollView;

    //加载内容
    private CommonLoadView loadView;

    //公告牌
    private YPBulletinBoardView announceBoard;

    //演出信息区域
    private ImageView logoImage;
    private TextView movieTitle;
    private TextView movieType;
    private TextView movieTime;
    private TextView movieSeat;
    private TextView movieAmount;

    //影院信息区域
    private TextView cinemaName;
    private TextView cinemaAddress;

    //退款区域
    private LinearLayout refundInfoLayout;
    private LinearLayout refundButtonLayout;
    private TextView refundAmount;
    private TextView refundComplete;

    //订单信息区域
    private TextView orderStatus;
    private TextView orderIdText;
    private TextView orderTime;

    //演出码信息区域
    private LinearLayout ticketCodeLayout;
    private ViewPager codeViewPager;
    private LinearLayout codeDotsContainer;
    private TextView getCodeTip;
    private boolean ticketMachineExpanded;
    private RelativeLayout ticketMachineLayout;
    private TextView originalCodeTip;
    private boolean originalCodeExpanded;
    private LinearLayout originalCodeLayout;
    private TextView originalCode;
    private List<View> qrViews;

    //小吃信息区域
    private LinearLayout goodInfoLayout;
    private TextView goodValue;
    private TextView goodNumValue;
    private TextView goodCodeValue;

    //自定义码区域
    private LinearLayout customCodeLayout;

    public YPMyOrderDetailActivity() {
        // When a Robust patch is installed for a method, PatchProxy dispatches the call to it and
        // the body here is skipped. Every method below follows this pattern.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8e082112657c19249e94a79a0c9d159b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8e082112657c19249e94a79a0c9d159b", new Class[0], Void.TYPE);
        } else {
            // qrViews is created only on the unpatched path. A patched constructor must create it,
            // because showTicketCodes clears it without a null check.
            qrViews = new ArrayList<View>();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "603209605f666fb4262551cf4f2dae9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // When patched, this super call is skipped, so the patch must call super.onResume
            // itself as Android requires.
            super.onResume();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "603209605f666fb4262551cf4f2dae9a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "6b8abe05150815221c7233400e963d76", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "6b8abe05150815221c7233400e963d76", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // This event bus call is matched by the one in onDestroy, and onEventMainThread relies on
        // the pair.
        EventBus.getDefault().register(this);
        showActionBar();
        loadOrderDetail();
        loadAnnounce();
    }

    @Override
    public int getContentView() {
        return R.layout.yp_activity_my_order_detail;
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public void findViewBefor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "eab61044f78fbd7b9b8d91b21d306d4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "eab61044f78fbd7b9b8d91b21d306d4e", new Class[0], Void.TYPE);
            return;
        }
        super.findViewBefor();
        activityContext = this;
        setCustomTitle(getString(R.string.my_orde_detail));
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        loadView = (CommonLoadView) findViewById(R.id.common_loading);
        loadView.setCommonLoadListener(LoadRetryListener.create(this));
        announceBoard = (YPBulletinBoardView) findViewById(R.id.yp_order_detail_announce);
        logoImage = (ImageView) findViewById(R.id.image_logo);

        //演出信息区域
        movieTitle = (TextView) findViewById(R.id.movie_title);
        movieType = (TextView) findViewById(R.id.movie_type);
        movieTime = (TextView) findViewById(R.id.movie_time);
        movieSeat = (TextView) findViewById(R.id.movie_seat);
        movieAmount = (TextView) findViewById(R.id.movie_amount);

        //影院信息区域
        cinemaName = (TextView) findViewById(R.id.cinema_name);
        cinemaAddress = (TextView) findViewById(R.id.cinema_address);

        //订单信息区域
        orderStatus = (TextView) findViewById(R.id.order_status);
        orderIdText = (TextView) findViewById(R.id.order_id);
        orderTime = (TextView) findViewById(R.id.order_time);

        //布局事件
        findViewById(R.id.service_phone_ll).setOnClickListener(ServiceCallListener.create(this));
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "88581e1326a8225372eef97987b012dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // When patched, both the event bus call and super.onDestroy are skipped, and the patch
            // must perform them.
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "88581e1326a8225372eef97987b012dc", new Class[0], Void.TYPE);
        }
    }

    private void reloadOrderDetail() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "41de2a507e1df685a177ee86faa22f32", 4611686018427387904L, new Class[0], Void.TYPE)) {
            loadOrderDetail();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "41de2a507e1df685a177ee86faa22f32", new Class[0], Void.TYPE);
        }
    }

    private void dialServicePhone(View unused) {
        if (PatchProxy.isSupport(new Object[]{unused}, this, patchRedirect, false, "7d2d703896ef0950d055e4a9275d0562", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unused}, this, patchRedirect, false, "7d2d703896ef0950d055e4a9275d0562", new Class[]{View.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in and needs no permission.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:555-0100"));
        startActivity(intent);
    }

    private void showRefundInfo(OrderList order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "ac0ad45a2b64e74838fb278559b450bb", 4611686018427387904L, new Class[]{OrderList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "ac0ad45a2b64e74838fb278559b450bb", new Class[]{OrderList.class}, Void.TYPE);
        } else if (order != null) {
            if (refundInfoLayout == null) {//退款部分是缓存加载
                // A ViewStub can be inflated only once and is replaced in the hierarchy afterward.
                // So the result is kept in this field, and the null check stops a second render
                // from looking the stub up again.
                ViewStub viewStub = (ViewStub) findViewById(R.id.stub_refund_info_ll);
                refundInfoLayout = (LinearLayout) viewStub.inflate();
                refundAmount = (TextView) refundInfoLayout.findViewById(R.id.refund_amount);
                refundComplete = (TextView) refundInfoLayout.findViewById(R.id.refund_complete);
            }
            int amount = 0;
            if (order.snackInfo != null && order.snackInfo.size() > 0) {
                for (OrderList.SnackInfoBean info : order.snackInfo) {
                    if (info.codes != null && info.codes.size() > 0) {
                        for (OrderList.SnackCode code : info.codes) {
                            amount += code.realPrice;
                        }
                    }
                }
            }
            // Refund shown is what was actually paid, minus refundPrice, minus the realPrice of
            // every snack code. For example, 8000 - 0 - 1500 = 6500, which PriceFormatter then
            // formats. Both price strings must hold plain integers, because Integer.parseInt
            // throws NumberFormatException on null or non-numeric text.
            int refundPrice = (Integer.parseInt(order.realPaymentPrice) - Integer.parseInt(order.refundPrice) - amount);
            refundAmount.setText(Html.fromHtml(StringUtils2.buildRefundAmountHtml(this, "" + PriceFormatter.format(refundPrice))));
            //显示退款结果
            if (23 == order.status) {
                // Status 23 is the one labelled 退款成功 and 28 the one labelled 退款失败 in
                // updateOrderByStatus. For any other status the result text keeps what the layout
                // or a previous render set.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_check_selected);
                // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum
                // size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                refundComplete.setCompoundDrawables(null, drawable, null, null);
                refundComplete.setTextColor(getResources().getColor(R.color.theme));
                refundComplete.setText("退款成功");
            } else if (28 == order.status) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_refund_failed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                refundComplete.setCompoundDrawables(null, drawable, null, null);
                refundComplete.setText("退款失败");
            }
        }
    }

    /**
     * The refund button appears only for status 6 or 28 with movie info present. refundFlag 1
     * makes it clickable and opens the cancel flow. refundFlag 6 shows it on a grey card and not
     * clickable. Any other flag leaves an already inflated button as it was.
     */
    private void showRefundButton(final OrderList order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "24e2c9cfe5d92eb3df574bd25de10dc4", 4611686018427387904L, new Class[]{OrderList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "24e2c9cfe5d92eb3df574bd25de10dc4", new Class[]{OrderList.class}, Void.TYPE);
        } else if (order != null) {
            /*有退款按钮和退款提示**/
            if (order.movieInfo != null && (order.status == 6 || order.status == 28)) {
                //可退款
                if (1 == order.movieInfo.refundFlag) {
                    if (refundButtonLayout == null) {//退款按钮是缓存加载
                        // Same one-shot ViewStub rule as the refund area.
                        ViewStub viewStub = (ViewStub) findViewById(R.id.stub_refund_button_ll);
                        refundButtonLayout = (LinearLayout) viewStub.inflate();
                    }
                    // A non-empty refundMsg from the server takes the place of the default tip
                    // string.
                    if (!TextUtils.isEmpty(order.movieInfo.refundMsg)) {
                        ((TextView) refundButtonLayout.findViewById(R.id.order_refund_tip)).setText(order.movieInfo.refundMsg);
                    } else {
                        ((TextView) refundButtonLayout.findViewById(R.id.order_refund_tip)).setText(getString(R.string.my_order_detail_refund_enable_tip));
                    }
                    refundButtonLayout.setClickable(true);
                    refundButtonLayout.setOnClickListener(RefundClickListener.create(order));
                } else if (6 == order.movieInfo.refundFlag) {//不可以退款用灰色背景表示
                    if (refundButtonLayout == null) {//退款按钮是缓存加载
                        // Same one-shot ViewStub rule as the refund area.
                        ViewStub viewStub = (ViewStub) findViewById(R.id.stub_refund_button_ll);
                        refundButtonLayout = (LinearLayout) viewStub.inflate();
                    }
                    if (!TextUtils.isEmpty(order.movieInfo.refundMsg)) {
                        ((TextView) refundButtonLayout.findViewById(R.id.order_refund_tip)).setText(order.movieInfo.refundMsg);
                    } else {
                        ((TextView) refundButtonLayout.findViewById(R.id.order_refund_tip)).setText(getString(R.string.my_order_detail_refund_tip));
                    }
                    refundButtonLayout.setClickable(false);
                    refundButtonLayout.setBackgroundResource(R.drawable.bg_card_grey);
                }
            } else {
                // Nothing is inflated on this path, so a button that was never shown stays absent.
                if (refundButtonLayout != null) {
                    refundButtonLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private static void startCancelActivity(final OrderList order, View unused) {
        if (PatchProxy.isSupport(new Object[]{order, unused}, null, patchRedirect, true, "89f0eafd06710f32551e384e47d68313", 4611686018427387904L, new Class[]{OrderList.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, unused}, null, patchRedirect, true, "89f0eafd06710f32551e384e47d68313", new Class[]{OrderList.class, View.class}, Void.TYPE);
            return;
        }
        // This starts from activityContext, the instance that last ran findViewBefor.
        YPMyOrderCancelActivity.start(activityContext, order);
    }

    private void showCustomCode(OrderList order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "c034fa213b62e619f6c80d2aa16514f7", 4611686018427387904L, new Class[]{OrderList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "c034fa213b62e619f6c80d2aa16514f7", new Class[]{OrderList.class}, Void.TYPE);
        } else if (order != null && !TextUtils.isEmpty(order.ticketPaperContent)) {
            if (customCodeLayout == null) {//自定义码区域是缓存加载
                // Same one-shot ViewStub rule as the refund area.
                ViewStub viewStub = (ViewStub) findViewById(R.id.stub_custom_code_ll);
                customCodeLayout = (LinearLayout) viewStub.inflate();
            }
            TextView customText = (TextView) customCodeLayout.findViewById(R.id.custom_desc);
            customText.setText(order.ticketPaperContent);
        }
    }

    private void showMovieInfo(OrderList order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "856766a837f507a63fab011e4a8c2a46", 4611686018427387904L, new Class[]{OrderList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "856766a837f507a63fab011e4a8c2a46", new Class[]{OrderList.class}, Void.TYPE);
        } else if (order != null) {
            //影片海报
            if (order.movieInfo != null && !TextUtils.isEmpty(order.movieInfo.logo)) {
                // Both the placeholder and the error image are the default logo; 150 and 200 are
                // passed as the load size.
                ImageLoader2.getInstance(activityContext).loadImage(logoImage, order.movieInfo.logo, R.drawable.icon_order_log_default, R.drawable.icon_order_log_default, 150, 200);
            }
            final MovieInfoBean movieInfoBean;
            if ((movieInfoBean = order.movieInfo) != null) {
                movieTitle.setText(movieInfoBean.name);
                movieType.setText(movieInfoBean.showType + " " + movieInfoBean.language);

                if (movieInfoBean.seatInfo != null && movieInfoBean.seatInfo.size() > 0) {//座位信息
                    StringBuilder builder = new StringBuilder();
                    for (SeatInfoBean seatInfo : movieInfoBean.seatInfo) {
                        String seatLable = seatInfo.seatLable;
                        // Seat labels are split on the ASCII comma. When that yields a single
                        // piece, the label is split again on the full-width comma. Each piece is
                        // followed by a space, so "3排5座，3排6座" gives "3排5座 3排6座 ". seatLable must
                        // be non-null for split to run.
                        String[] split = seatLable.split(",");
                        if (split != null && split.length > 0) {
                            if (split.length == 1) {
                                split = seatLable.split("，");
                                for (String seat : split) {
                                    builder.append(seat).append(" ");
                                }
                            } else {
                                for (String seat : split) {
                                    builder.append(seat).append(" ");
                                }
                            }
                        }
                    }
                    // Seat text is set only when at least one seat exists; otherwise the previous
                    // text stays.
                    movieSeat.setText(builder.toString());
                }
                if (!TextUtils.isEmpty(movieInfoBean.showTime)) {//演出时间
                    movieTime.setText(movieInfoBean.showTime);
                }
                if (!TextUtils.isEmpty(order.totalPrice)) {//券的金额
                    StringBuilder builder = new StringBuilder();
                    // totalPrice must parse as an integer here as well.
                    builder.append(String.format(activityContext.getResources().getString(R.string.my_order_amount_suff_text), "" + PriceFormatter.format(Integer.parseInt(order.totalPrice))));
                    // A non-null snack list, even an empty one, selects the ticket text format; a
                    // null list selects the ticket-count format. Both receive movieInfo.num.
                    if (order.snackInfo != null) {
                        builder.append(String.format(activityContext.getResources().getString(R.string.my_order_amount_ticket_text), order.movieInfo.num + ""));
                    } else {
                        builder.append(String.format(activityContext.getResources().getString(R.string.my_order_amount_ticket_num_text), order.movieInfo.num + ""));
                    }
                    movieAmount.setText(builder.toString());
                }
            }
        }
    }

    private void showCinemaInfo(final OrderList order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "3e454bf8de1e9a5bc366c71f8b3e8678", 4611686018427387904L, new Class[]{OrderList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "3e454bf8de1e9a5bc366c71f8b3e8678", new Class[]{OrderList.class}, Void.TYPE);
        } else if (order != null) {
            String cinemaNameInfo = order.cinemaName;
            // The hall name is appended after two spaces only when present.
            if (order.movieInfo != null && !TextUtils.isEmpty(order.movieInfo.hallName)) {
                cinemaNameInfo += "  " + order.movieInfo.hallName;
            }
            cinemaName.setText(cinemaNameInfo);
            cinemaAddress.setText(order.cinemaAddr);
            //影院地址点击打开地图
            findViewById(R.id.cinema_add_rl).setOnClickListener(CinemaAddressListener.create(this, order));
        }
    }

    private void openCinemaMap(OrderList order, View view) {
        if (PatchProxy.isSupport(new Object[]{order, view}, this, patchRedirect, false, "b68beb7e3e8c6c85d97b51372f3703bf", 4611686018427387904L, new Class[]{OrderList.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, view}, this, patchRedirect, false, "b68beb7e3e8c6c85d97b51372f3703bf", new Class[]{OrderList.class, View.class}, Void.TYPE);
            return;
        }
        Cinema cinema = new Cinema();
        cinema.address = order.cinemaAddr;
        cinema.cinemaName = order.cinemaName;
        // Latitude goes to pointY and longitude to pointX. Both strings must be numeric, because
        // Double.parseDouble throws on null or malformed text and the map is then not opened.
        cinema.pointY = Double.parseDouble(order.latitude);
        cinema.pointX = Double.parseDouble(order.longitude);
        Intent intent = new Intent(this, CinemaMapActivity.class);
        intent.putExtra("cinema_model", cinema);
        startActivity(intent);
    }

    private void fillCodeText(TextView textView, String codeText) {
        if (PatchProxy.isSupport(new Object[]{textView, codeText}, this, patchRedirect, false, "3fb68f66c8a53a413a8e74a966c4ffd3", 4611686018427387904L, new Class[]{TextView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, codeText}, this, patchRedirect, false, "3fb68f66c8a53a413a8e74a966c4ffd3", new Class[]{TextView.class, String.class}, Void.TYPE);
        } else if (textView != null && !TextUtils.isEmpty(codeText)) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                // Code text is a list of "label:value" pairs separated by ASCII commas, or by
                // full-width commas when the ASCII split gives only one piece. Each pair is
                // appended as an HTML item numbered by its index. The accumulated text is set
                // again after every pair, so "A:1,B:2" ends up showing both items. A piece with no
                // colon replaces the whole text with that piece alone.
                String[] split = codeText.split(",");
                if (split.length == 1) {
                    split = codeText.split("，");
                }
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        String[] split2 = split[i].split(":");
                        if (split2.length > 1) {
                            stringBuilder.append(StringUtils2.buildCodeItemHtml(i, split2[0], split2[1]));
                            textView.setText(Html.fromHtml(stringBuilder.toString()));
                        } else if (split2.length == 1) {
                            textView.setText(split2[0]);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while splitting or building the HTML is only printed. The text
                // view keeps whatever was last set.
                e.printStackTrace();
            }
        }
    }

    private void showTicketCodes(final OrderList order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "2b4fbc5decd10ec9cbb0e0729c9e011e", 4611686018427387904L, new Class[]{OrderList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "2b4fbc5decd10ec9cbb0e0729c9e011e", new Class[]{OrderList.class}, Void.TYPE);
        } else if (order != null && order.movieInfo != null && order.movieInfo.seatInfo != null && order.movieInfo.seatInfo.size() > 0) {
            if (ticketCodeLayout == null) {//演出单区域是缓存加载
                // Same one-shot ViewStub rule as the refund area.
                ViewStub viewStub = (ViewStub) findViewById(R.id.stub_ticket_code_ll);
                ticketCodeLayout = (LinearLayout) viewStub.inflate();
            }
            codeViewPager = (ViewPager) findViewById(R.id.code_view_pager);
            codeDotsContainer = (LinearLayout) findViewById(R.id.code_dots_container);
            // Dots, pager children and the page list are cleared first because a retry or event 26
            // rebuilds this area. Without the clearing, pages and dots would be added a second
            // time.
            codeDotsContainer.removeAllViews();
            codeViewPager.removeAllViews();
            codeViewPager.clearOnPageChangeListeners();
            qrViews.clear();

            // Kept final so the page listener walks exactly this many dots, the number that was
            // added below.
            final int size = order.movieInfo.seatInfo.size();
            for (int i = 0; i < size; i++) {
                final SeatInfoBean seatInfo = order.movieInfo.seatInfo.get(i);
                //加载二维码和演出码
                View qrView = View.inflate(this, R.layout.yp_item_order_qr_code_layout, null);
                TextView verifyCode = (TextView) qrView.findViewById(R.id.code_verify);
                fillCodeText(verifyCode, seatInfo.code);
                if (!TextUtils.isEmpty(seatInfo.qrCode)) {
                    ImageView qrImage = (ImageView) qrView.findViewById(R.id.iv_qr_code);
                    qrImage.setImageBitmap(QrCodeUtils.createQrCodeBitmap(activityContext, seatInfo.qrCode));
                }

                ImageView dot = new ImageView(this);
                dot.setImageResource(R.drawable.dot_selector_dot_grey);
                if (i == 0) {
                    // Only the first dot starts enabled, matching page 0.
                    dot.setEnabled(true);
                } else {
                    dot.setEnabled(false);
                }
                // 14 x 14 with 10 on each side are raw pixel values, not dp.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(14, 14);
                lp.rightMargin = 10;
                lp.leftMargin = 10;
                codeDotsContainer.addView(dot, i, lp);
                qrViews.add(qrView);
            }
            codeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (!PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "afc8ba32739b8e9c21881857d1ba4503", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        for (int i = 0; i < size; i++) {
                            final ImageView dot = (ImageView) getCodeDotsContainer(YPMyOrderDetailActivity.this).getChildAt(i);
                            // Exactly one dot is enabled: the one at the selected page.
                            if (position == i) {
                                dot.setEnabled(true);
                            } else {
                                dot.setEnabled(false);
                            }

                            //原始码，只显示当前页对应座位的
                            if (position == i) {
                                // The original-code text follows the selected seat. Whether that
                                // section is visible at all is still decided by the first seat in
                                // showTicketCodes.
                                final SeatInfoBean seatInfo = order.movieInfo.seatInfo.get(i);
                                setCodeTextFor(YPMyOrderDetailActivity.this, getOriginalCode(YPMyOrderDetailActivity.this), seatInfo.originalCode);
                            }
                        }
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "afc8ba32739b8e9c21881857d1ba4503", new Class[]{Integer.TYPE}, Void.TYPE);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            QrCodeAdapter qrPageAdapter = new QrCodeAdapter();
            codeViewPager.setAdapter(qrPageAdapter);
            qrPageAdapter.setViews(qrViews);

            codeViewPager.measure(codeViewPager.getMeasuredWidth(), codeViewPager.getMeasuredHeight());
            // Dots are shown only when there is more than one seat.
            codeDotsContainer.setVisibility(size > 1 ? View.VISIBLE : View.GONE);

            //提取图标
            final Drawable dropDown = activityContext.getResources().getDrawable(R.drawable.icon_drop_down);
            final Drawable dropUp = activityContext.getResources().getDrawable(R.drawable.icon_drop_up);
            // setCompoundDrawables draws with the drawable's own bounds. Without setting them the
            // arrows would have zero size.
            dropDown.setBounds(0, 0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
            dropUp.setBounds(0, 0, dropUp.getMinimumWidth(), dropUp.getMinimumHeight());
            //取票机
            if (!TextUtils.isEmpty(order.machineImgUrl)) {
                ImageView machineImage = (ImageView) ticketCodeLayout.findViewById(R.id.machine_image);
                ImageLoader2.getInstance(activityContext).displayImage(machineImage, order.machineImgUrl);
            }
            getCodeTip = (TextView) ticketCodeLayout.findViewById(R.id.get_code_tip);
            ticketMachineLayout = (RelativeLayout) ticketCodeLayout.findViewById(R.id.ticket_machine_rl);
            TextView machineDesc = (TextView) ticketCodeLayout.findViewById(R.id.machine_desc);
            if (!TextUtils.isEmpty(order.machineDesc)) {
                machineDesc.setText(order.machineDesc);
            } else {//不显示取票机
                // Without a machine description, both the tip and the machine panel are hidden.
                // The click listener below is still attached to the hidden tip.
                getCodeTip.setVisibility(View.GONE);
                ticketMachineLayout.setVisibility(View.GONE);
            }
            getCodeTip.setOnClickListener(TicketMachineToggleListener.create(this, dropDown, dropUp));
            //原始码
            originalCodeTip = (TextView) ticketCodeLayout.findViewById(R.id.original_code_tip);
            originalCode = (TextView) ticketCodeLayout.findViewById(R.id.original_code);
            originalCodeLayout = (LinearLayout) ticketCodeLayout.findViewById(R.id.original_code_ll);
            originalCodeTip.setOnClickListener(OriginalCodeToggleListener.create(this, dropDown, dropUp));

            // The initial original code comes from the first seat only. It appears only when that
            // seat has showOriginCode 1 and a non-empty code; otherwise the tip and panel are
            // hidden for every page.
            SeatInfoBean seatInfo = order.movieInfo.seatInfo.get(0);
            if (seatInfo != null && seatInfo.showOriginCode == 1 && !TextUtils.isEmpty(seatInfo.originalCode)) {
                fillCodeText(originalCode, seatInfo.originalCode);
            } else {
                originalCodeTip.setVisibility(View.GONE);
                originalCodeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The ticket machine panel and the original code panel are mutually exclusive. Toggling this
     * one always collapses the other and resets its flag and arrow. The flag is flipped last, so
     * it matches the state just applied.
     */
    private void toggleTicketMachine(Drawable dropDown, Drawable dropUp, View view) {
        if (PatchProxy.isSupport(new Object[]{dropDown, dropUp, view}, this, patchRedirect, false, "d02c5d8778da3756b1517cba65fdc909", 4611686018427387904L, new Class[]{Drawable.class, Drawable.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dropDown, dropUp, view}, this, patchRedirect, false, "d02c5d8778da3756b1517cba65fdc909", new Class[]{Drawable.class, Drawable.class, View.class}, Void.TYPE);
            return;
        }
        if (ticketMachineExpanded) {
            ticketMachineLayout.setVisibility(View.GONE);
            getCodeTip.setCompoundDrawables(null, null, dropDown, null);
        } else {
            ticketMachineLayout.setVisibility(View.VISIBLE);
            getCodeTip.setCompoundDrawables(null, null, dropUp, null);
        }
        originalCodeLayout.setVisibility(View.GONE);
        originalCodeTip.setCompoundDrawables(null, null, dropDown, null);

        originalCodeExpanded = false;
        ticketMachineExpanded = !ticketMachineExpanded;
    }

    /**
     * This mirrors toggleTicketMachine: the machine panel is always collapsed and its flag reset,
     * whichever way this panel goes.
     */
    private void toggleOriginalCode(Drawable dropDown, Drawable dropUp, View view) {
        if (PatchProxy.isSupport(new Object[]{dropDown, dropUp, view}, this, patchRedirect, false, "5aadd49167dcaae4b442cccb7f46a472", 4611686018427387904L, new Class[]{Drawable.class, Drawable.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dropDown, dropUp, view}, this, patchRedirect, false, "5aadd49167dcaae4b442cccb7f46a472", new Class[]{Drawable.class, Drawable.class, View.class}, Void.TYPE);
            return;
        }
        if (originalCodeExpanded) {
            originalCodeLayout.setVisibility(View.GONE);
            originalCodeTip.setCompoundDrawables(null, null, dropDown, null);
        } else {
            originalCodeLayout.setVisibility(View.VISIBLE);
            originalCodeTip.setCompoundDrawables(null, null, dropUp, null);
        }
        ticketMachineLayout.setVisibility(View.GONE);
        getCodeTip.setCompoundDrawables(null, null, dropDown, null);

        ticketMachineExpanded = false;
        originalCodeExpanded = !originalCodeExpanded;
    }

    /**
     * Only the first snack entry's name, count and codes are shown; later entries are not read.
     */
    private void showGoodInfo(List<OrderList.SnackInfoBean> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "857c103364a105d446aecb2362e4ddc6", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "857c103364a105d446aecb2362e4ddc6", new Class[]{List.class}, Void.TYPE);
        } else if (data != null && data.size() > 0) {
            if (goodInfoLayout == null) {//取品区域是缓存加载
                // Same one-shot ViewStub rule as the refund area.
                ViewStub viewStub = (ViewStub) findViewById(R.id.stub_good_info_ll);
                goodInfoLayout = (LinearLayout) viewStub.inflate();
                goodValue = (TextView) goodInfoLayout.findViewById(R.id.good_value);
                goodNumValue = (TextView) goodInfoLayout.findViewById(R.id.good_num_value);
                goodCodeValue = (TextView) goodInfoLayout.findViewById(R.id.good_code_value);
            }
            goodValue.setText(data.get(0).name);
            goodNumValue.setText("" + data.get(0).num);
            List<OrderList.SnackCode> snackCodes = data.get(0).codes;

            if (snackCodes != null && snackCodes.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (OrderList.SnackCode code : snackCodes) {
                    //状态为4或5时隐藏整个取品区域
                    if (5 == code.status || 4 == code.status) {
                        // Any code with status 4 or 5 hides the whole snack area and returns
                        // before the code text is set. Codes already appended to the builder are
                        // discarded.
                        goodInfoLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        builder.append(code.code).append("\n");
                    }
                }
                goodCodeValue.setText(builder.toString());
            } else {
                // A null or empty code list shows "无".
                goodCodeValue.setText("无");
            }
        }
    }

    private void showPaymentInfo(OrderList order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "35d15b163acb3db05608525fac2a4c5a", 4611686018427387904L, new Class[]{OrderList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "35d15b163acb3db05608525fac2a4c5a", new Class[]{OrderList.class}, Void.TYPE);
        } else if (order != null) {
            TextView payTimeValue = (TextView) findViewById(R.id.pay_time_value);
            TextView phoneValue = (TextView) findViewById(R.id.phone_value);
            TextView payTypeValue = (TextView) findViewById(R.id.pay_type_value);
            TextView orderNumValue = (TextView) findViewById(R.id.order_num_value);
            TextView orderAmountValue = (TextView) findViewById(R.id.order_amount_value);

            final View couponView = findViewById(R.id.coupon_ll);
            final TextView couponValue = (TextView) findViewById(R.id.coupon_value);
            TextView realAmountValue = (TextView) findViewById(R.id.order_amount_act_value);
            // Empty phone, pay method and pay time leave their text views as they were.
            if (!TextUtils.isEmpty(order.mobile)) {
                phoneValue.setText(order.mobile);
            }
            if (!TextUtils.isEmpty(order.payMethod)) {
                payTypeValue.setText(order.payMethod);
            }
            if (!TextUtils.isEmpty(order.payTime)) {
                payTimeValue.setText(String.format(getString(R.string.my_order_detail_pay_time_text), order.payTime));
            }
            if (order.movieInfo != null && order.movieInfo.num > 0) {
                orderNumValue.setText(order.movieInfo.num + "");
            }
            orderAmountValue.setText(PriceFormatter.format(Integer.parseInt(order.totalPrice)) + "元");
            // Coupon is total minus paid; for example, 6000 - 4500 = 1500. The row is shown only
            // when the result is positive. Both strings must parse as integers.
            int couponAmount = Integer.parseInt(order.totalPrice) - Integer.parseInt(order.realPaymentPrice);
            if (couponAmount > 0) {//代金券
                couponView.setVisibility(View.VISIBLE);
                couponValue.setText(PriceFormatter.format(couponAmount) + "元");
            } else {//隐藏
                couponView.setVisibility(View.GONE);
            }
            realAmountValue.setText(PriceFormatter.format(Integer.parseInt(order.realPaymentPrice)) + "元");
        }
    }

    private void showOrderStatus(OrderList order, String desc) {
        if (PatchProxy.isSupport(new Object[]{order, desc}, this, patchRedirect, false, "e43271a30494a123d2f7998d931b5e96", 4611686018427387904L, new Class[]{OrderList.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, desc}, this, patchRedirect, false, "e43271a30494a123d2f7998d931b5e96", new Class[]{OrderList.class, String.class}, Void.TYPE);
        } else if (order != null) {
            orderStatus.setText(desc);
            orderIdText.setText(getString(R.string.my_order_id_text, order.orderId));
            orderTime.setText(getString(R.string.my_order_timestamp_text, order.createTime));
        }
    }

    /**
     * 非退款失败时隐藏演出码区域
     */
    private void hideTicketCodes(OrderList order) {
        if (!PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "3833af4d207d82aa47d316b470d1ad49", 4611686018427387904L, new Class[]{OrderList.class}, Void.TYPE)) {
            // Because this runs last in showFullOrder, it overrides the ticket area that
            // showTicketCodes may have just inflated. Codes stay visible only for status 28. order
            // must be non-null here because the check below does not guard it, and showFullOrder
            // checks it first.
            if (order.status != 28) {
                if (ticketCodeLayout != null) {
                    ticketCodeLayout.setVisibility(View.GONE);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "3833af4d207d82aa47d316b470d1ad49", new Class[]{OrderList.class}, Void.TYPE);
        }
    }

    /**
     * 显示退款、影片信息、影院信息、演出码、取品码、支付相关、自定义码、退款按钮
     *
     * @param order 退款中／退款失败／退款成功／
     */
    private void showFullOrder(OrderList order) {
        if (!PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "6709d056ad5aca87ea8a825bb67480e1", 4611686018427387904L, new Class[]{OrderList.class}, Void.TYPE)) {
            if (order != null) {
                showRefundInfo(order);//退款区域
                showMovieInfo(order);//影片信息
                showCinemaInfo(order);//影院信息
                showTicketCodes(order);//演出码
                showGoodInfo(order.snackInfo);//取品码
                showPaymentInfo(order);//支付相关
                showCustomCode(order);//自定义码
                showRefundButton(order);//退款按钮
                // This must stay after showTicketCodes. Before the first inflation
                // ticketCodeLayout is null, so hiding earlier would do nothing and the codes would
                // appear anyway.
                hideTicketCodes(order);//非退款失败时隐藏演出码区域
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "6709d056ad5aca87ea8a825bb67480e1", new Class[]{OrderList.class}, Void.TYPE);
        }
    }

    /**
     * 交易成功
     * 显示影片信息、影院信息、演出码、
     * 取品码、支付相关、自定义码、退款按钮
     */
    private void showPartialOrder(OrderList order) {
        // There is no null check here. The only caller, updateOrderByStatus, has already checked
        // order.
        if (!PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "bb799e2ca18d02c71533b029e4730b22", 4611686018427387904L, new Class[]{OrderList.class}, Void.TYPE)) {
            showMovieInfo(order);//影片信息
            showCinemaInfo(order);//影院信息
            showTicketCodes(order);//演出码
            showGoodInfo(order.snackInfo);//取品码
            showPaymentInfo(order);//支付相关
            showCustomCode(order);//自定义码
            showRefundButton(order);//退款按钮
        } else {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "bb799e2ca18d02c71533b029e4730b22", new Class[]{OrderList.class}, Void.TYPE);
        }
    }

    /**
     * 显示影片信息、影院信息、自定义码、取品码、支付相关、退款按钮，不显示演出码
     */
    private void showCompactOrder(OrderList order) {
        if (!PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "25dad365d4c821def3a853c6c72bc060", 4611686018427387904L, new Class[]{OrderList.class}, Void.TYPE)) {
            if (order != null) {
                showMovieInfo(order);//影片信息
                showCinemaInfo(order);//影院信息
                showCustomCode(order);//自定义码
                showGoodInfo(order.snackInfo);//取品码
                showPaymentInfo(order);//支付相关
                showRefundButton(order);//退款按钮
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "25dad365d4c821def3a853c6c72bc060", new Class[]{OrderList.class}, Void.TYPE);
        }
    }

    /**
     * 根据状态更新订单
     */
    private void updateOrderByStatus(OrderList order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "61eac8af2faa9eec0d5c515203576b1a", 4611686018427387904L, new Class[]{OrderList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "61eac8af2faa9eec0d5c515203576b1a", new Class[]{OrderList.class}, Void.TYPE);
        } else if (order != null) {
            String desc;
            // Status decides both the label and which sections render. Statuses 21, 23 and 28 get
            // the full set with the refund area. Status 6 before the show ends gets the partial
            // set with codes. Every other status, including unknown ones, gets the compact set
            // without codes, and unknown ones get an empty label.
            switch (order.status) {
                case 6:
                    if (order.showEnd) {
                        desc = "已完成";
                        showCompactOrder(order);
                    } else {
                        desc = "交易成功";
                        showPartialOrder(order);
                    }
                    break;
                case 21:
                    desc = "退款中";
                    showFullOrder(order);
                    break;
                case 11:
                    desc = "发码失败";
                    showCompactOrder(order);
                    break;
                case 2:
                    desc = "出票中";
                    showCompactOrder(order);
                    break;
                case 23:
                    desc = "退款成功";
                    showFullOrder(order);
                    break;
                case 28:
                    desc = "退款失败";
                    showFullOrder(order);
                    break;
                case 26:
                    desc = "出票失败";
                    showCompactOrder(order);
                    break;
                case 20:
                    desc = "已完成";
                    showCompactOrder(order);
                    break;
                case 29:
                    desc = "改签中";
                    showCompactOrder(order);
                    break;
                case 30:
                    desc = "已改签";
                    showCompactOrder(order);
                    break;
                case 31:
                    desc = "改签失败";
                    showCompactOrder(order);
                    break;
                default:
                    desc = "";
                    showCompactOrder(order);
                    break;
            }
            // The status text is set after the branch, so every case, including the default, gets
            // it.
            showOrderStatus(order, desc);
        }
    }

    private void loadOrderDetail() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e1e49fb0ca524a95c5374fefead02898", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // The order id is read again from the launching intent on every load. An empty id
            // sends no request and leaves the loading view as it is.
            orderNumber = getIntent().getStringExtra("orderId");
            if (!TextUtils.isEmpty(orderNumber)) {
                YPParam param = ActorParamBuilder.buildOrderDetailParam(orderNumber);
                YPRequest<YPOrderDetailResponse> request = new YPRequest<YPOrderDetailResponse>(YPOrderDetailResponse.class, param, new n.a<YPOrderDetailResponse>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onResponse(YPOrderDetailResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(YPOrderDetailResponse order) {
                        if (!PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "4248e41affc307388437fa9bebb9ceca", 4611686018427387904L, new Class[]{YPOrderDetailResponse.class}, Void.TYPE)) {
                            // Success requires a non-null response, isSuccess and non-null data;
                            // anything else shows the not-found state.
                            if (order != null && order.isSuccess() && order.data != null) {
                                loadView.setVisibility(View.GONE);
                                refreshOrderStatus(YPMyOrderDetailActivity.this, order.data);
                            } else {
                                loadView.loadFail(R.drawable.icon_no_order, "哎，没有找到订单呢");
                            }
                        } else {
                            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "4248e41affc307388437fa9bebb9ceca", new Class[]{YPOrderDetailResponse.class}, Void.TYPE);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (!PatchProxy.isSupport(new Object[]{volleyError}, this, patchRedirect, false, "f4bbe230731bdd192065703dae3074c1", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                            loadView.loadFail(R.drawable.icon_no_order, "哎，没有找到订单呢");
                        } else {
                            PatchProxy.accessDispatch(new Object[]{volleyError}, this, patchRedirect, false, "f4bbe230731bdd192065703dae3074c1", new Class[]{VolleyError.class}, Void.TYPE);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7296d7827a39d4708894b9c17cee6ece", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            // The loading view is made visible when the request starts and hidden
                            // only on a successful response.
                            loadView.setVisibility(View.VISIBLE);
                        } else {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7296d7827a39d4708894b9c17cee6ece", new Class[0], Void.TYPE);
                        }
                    }
                });
                RequestManager.getInstance().addRequest(null, request, true);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e1e49fb0ca524a95c5374fefead02898", new Class[0], Void.TYPE);
        }
    }


    /**
     * 加载订单详情页公告信息
     */
    private void loadAnnounce() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "60149f3c9c98ff667c4ec10f47474698", 4611686018427387904L, new Class[0], Void.TYPE)) {
            YPParam param = MYParamFactory.getNotice(7);
            YPRequest<MYAnnounceResponse> request = new YPRequest<MYAnnounceResponse>(MYAnnounceResponse.class, param, new n.a<MYAnnounceResponse>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onResponse(MYAnnounceResponse myAnnounceResponse) {
                    handleAnnounce(myAnnounceResponse);
                }

                public void handleAnnounce(MYAnnounceResponse response) {
                    if (!PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, "3f2907407a72cd85e165dd87b9ac41ca", 4611686018427387904L, new Class[]{MYAnnounceResponse.class}, Void.TYPE)) {
                        // The response can arrive after the activity has begun finishing, and then
                        // the board is not touched.
                        if (!isFinishing()) {
                            if (response != null && response.getMyAnnounce() != null && !TextUtils.isEmpty(response.getMyAnnounce().noticeInfo)) {
                                announceBoard.setText(response.getMyAnnounce().noticeInfo);
                                announceBoard.show();
                            } else {
                                announceBoard.hide();
                            }
                        }
                    } else {
                        PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, "3f2907407a72cd85e165dd87b9ac41ca", new Class[]{MYAnnounceResponse.class}, Void.TYPE);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (!PatchProxy.isSupport(new Object[]{volleyError}, this, patchRedirect, false, "b457ee51873ab253ab4387eb963b9cd0", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        if (!isFinishing()) {
                            // On error the board is hidden through setVisibility rather than
                            // hide().
                            announceBoard.setVisibility(View.GONE);
                        }
                    } else {
                        PatchProxy.accessDispatch(new Object[]{volleyError}, this, patchRedirect, false, "b457ee51873ab253ab4387eb963b9cd0", new Class[]{VolleyError.class}, Void.TYPE);
                    }
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "850b7cd8b4b0ec3861c433fb73f35e91", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "850b7cd8b4b0ec3861c433fb73f35e91", new Class[0], Void.TYPE);
                    }
                }
            });

            RequestManager.getInstance().enqueue(request);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "60149f3c9c98ff667c4ec10f47474698", new Class[0], Void.TYPE);
        }
    }

    /**
     * Only event type 26 is handled, by reloading the order; all other types are ignored.
     */
    public void onEventMainThread(EventDeliverModel eventDeliverModel) {
        if (!PatchProxy.isSupport(new Object[]{eventDeliverModel}, this, patchRedirect, false, "885168b91e7917fc25deea66e7c499ab", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            if (eventDeliverModel != null) {
                switch (eventDeliverModel.eventType) {
                    case 26:
                        loadOrderDetail();
                        break;
                    default:
                        break;
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{eventDeliverModel}, this, patchRedirect, false, "885168b91e7917fc25deea66e7c499ab", new Class[]{EventDeliverModel.class}, Void.TYPE);
        }
    }

    /**
     * The static methods below are bridges to private members and fields of a given instance.
     */
    public static void cancelOrder(OrderList order, View view) {
        startCancelActivity(order, view);
    }

    public static void toggleTicketMachineFrom(YPMyOrderDetailActivity activity, Drawable drawable, Drawable drawable2, View view) {
        activity.toggleTicketMachine(drawable, drawable2, view);
    }

    public static void callServicePhone(YPMyOrderDetailActivity activity, View view) {
        activity.dialServicePhone(view);
    }

    public static void openCinemaMapFrom(YPMyOrderDetailActivity activity, OrderList orderList, View view) {
        activity.openCinemaMap(orderList, view);
    }

    public static void toggleOriginalCodeFrom(YPMyOrderDetailActivity activity, Drawable drawable, Drawable drawable2, View view) {
        activity.toggleOriginalCode(drawable, drawable2, view);
    }

    public static LinearLayout getCodeDotsContainer(YPMyOrderDetailActivity activity) {
        return activity.codeDotsContainer;
    }

    public static void setCodeTextFor(YPMyOrderDetailActivity activity, TextView textView, String str) {
        activity.fillCodeText(textView, str);
    }

    public static void reloadOrderFrom(YPMyOrderDetailActivity activity) {
        activity.reloadOrderDetail();
    }

    public static void refreshOrderStatus(YPMyOrderDetailActivity activity, OrderList orderList) {
        activity.updateOrderByStatus(orderList);
    }

    public static TextView getOriginalCode(YPMyOrderDetailActivity activity) {
        return activity.originalCode;
    }

    public static CommonLoadView getLoadView(YPMyOrderDetailActivity activity) {
        return activity.loadView;
    }

    public static YPBulletinBoardView getAnnounceBoard(YPMyOrderDetailActivity activity) {
        return activity.announceBoard;
    }
}
