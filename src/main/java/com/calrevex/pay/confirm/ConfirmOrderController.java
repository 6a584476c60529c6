package com.calrevex.pay.confirm;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;
import com.zalnovan.pay.model.goods.Goods;
import com.zalnovan.pay.model.goods.Rights;
import com.calrevex.model.RightsFeed;
import com.calrevex.model.SeatInfoFeed;
import com.calrevex.model.pay.Order;
import com.calrevex.pay.ConfirmEventClick;
import com.calrevex.pay.ConfirmOrderActivity;
import com.calrevex.pay.PayOrderActivity;

import unnamed.ChoiceDialogHelper;
import unnamed.ConfirmOrderData;
import unnamed.ConfirmOrderPresenter;
import unnamed.ConfirmSelection;
import unnamed.ConfirmViewHelper;
import unnamed.DateUtils;
import unnamed.DialogUtils;
import com.calrevex.base.EventTracker;
import unnamed.HttpRequestManager;
import unnamed.OrderCallback;
import unnamed.OrderErrorHandler;
import unnamed.PhoneInputView;
import unnamed.PromptView;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Drives the order confirmation screen. It builds view data from the bound order, keeps the goods
 * and rights rows from both showing as chosen, and submits the order through the presenter.
 */
public class ConfirmOrderController implements ConfirmOrderPresenter.Callback, OrderCallback {

    private ConfirmOrderActivity activity;
    private ConfirmSelection selection;
    private ConfirmOrderData order;
    private ConfirmTicketInfoView ticketInfoView;
    private PromptView promptView;
    private ConfirmGoodsView goodsView;
    private ConfirmRightsView rightsView;
    private BottomView bottomView;
    private PhoneInputView phoneView;
    private ConfirmOrderPresenter presenter;
    private BottomView.Data bottomData;
    private ConfirmGoodsView.GoodsData goodsData;
    private ConfirmRightsView.RightsData rightsData;
    private String ticketTitle;
    private boolean hasRights;

    /**
     * Submits one of three order kinds. The whole-theater test comes before the movie test because
     * the bottom bar treats whole-theater orders as movie orders, so the movie branch would
     * otherwise take them.
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker.track(activity, "Confirm_Order_Submit", "点击确定订单");
            if(hasRights){
                ConfirmEventClick.onBindingRight(activity, ticketTitle);
            }
            // Whole-theater orders skip this phone check and send the whole-theater phone instead.
            String phoneNum = ((EditText) phoneView.getInputView()).getText().toString();
            if (!order.isWholeTheaterOrder() && !StringUtils.isMobileNumber(phoneNum)) {
                ToastUtils.showToast(activity, "请输入正确的手机号码!");
                return;
            }
            if (order.isGoodsOrder()) {
                presenter.submitGoodsOrder(order.getGoods().goodsId, order.getGoods().maxBuy, phoneNum);
            } else if (order.isWholeTheaterOrder()) {
                SeatInfoFeed seatFeed = order.getSeatInfoFeed();
                presenter.submitWholeTheaterOrder(seatFeed.cinemaid, seatFeed.movieid, seatFeed.roomid,
                        seatFeed.wholeTheaterDate, seatFeed.wholeTheaterTime, order.getWholeTheaterName(),
                        order.getWholeTheaterMessage(), order.getWholeTheaterPhone());
            } else if (order.isMovieOrder()) {
                SeatInfoFeed seatFeed = order.getSeatInfoFeed();
                String goodsId = "";
                String goodsCount = "";
                String rightsId = "";
                // If both goods and rights are selected, goods win and rightsId stays empty.
                // Rights also send the goods id of their feed.
                if (selection.hasSelectedGoods()) {
                    goodsId = selection.getSelectedGoods().goodsId;
                    goodsCount = String.valueOf(selection.getSelectedGoodsCount());
                } else if (selection.hasSelectedRights()) {
                    goodsId = selection.getSelectedRightsFeed().id;
                    rightsId = selection.getSelectedRights().goodsId;
                }
                String secId = "";
                // The section id is sent only for an upper-floor seat; other seats send an empty
                // id.
                if (seatFeed.isSecond) {
                    secId = seatFeed.secid;
                }
                String hongbaoId = "";
                if (order.getDiscount() != null) {
                    hongbaoId = order.getDiscount().discountid;
                }
                String seats = formatSeats(seatFeed);
                presenter.submitMovieOrder(seatFeed.mpId, seats, goodsId, goodsCount, phoneNum, rightsId,
                        secId, hongbaoId, activity.getThemeId());
            }
        }
    };

    // Seats as "row:col" pairs separated by commas
    private String formatSeats(SeatInfoFeed feed) {
        // rows and cols are parallel arrays, and cols must be at least as long as rows. Example:
        // rows {"5","5"} and cols {"7","8"} give "5:7,5:8"; no rows gives "".
        String[] rows = feed.rows;
        String[] cols = feed.cols;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.length; i++) {
            sb.append(rows[i]).append(":").append(cols[i]);
            if (i < rows.length - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    public ConfirmOrderController(ConfirmOrderActivity context) {
        super();
        this.activity = context;
        ticketInfoView = new ConfirmTicketInfoView(activity);
        promptView = new PromptView(activity);
        goodsView = new ConfirmGoodsView(activity, this);
        rightsView = new ConfirmRightsView(activity, this);
        bottomView = new BottomView(activity, submitListener);
        phoneView = new PhoneInputView(activity);
        presenter = new ConfirmOrderPresenter(HttpRequestManager.get(activity), this);
    }

    /**
     * Must run before any click or callback, since those read order and selection. The selection
     * is created before the bottom bar is built because the price comes from its total.
     */
    public void bindOrder(ConfirmOrderData orderData) {
        order = orderData;
        updateTitle();
        selection = new ConfirmSelection(order);
        ConfirmTicketInfoView.TicketInfo info = buildTicketInfo();
        ticketTitle = info.title;
        ticketInfoView.setData(info);
        promptView.setPrompt(getPrompting());
        ConfirmGoodsView.GoodsData goods = buildGoodsData();
        goodsView.setData(goods);
        ConfirmRightsView.RightsData rights = buildRightsData();
        hasRights = rights != null;
        rightsView.setData(rights);
        // On first bind no rights are chosen, so the prompt comes from refund text, rights or
        // goods availability.
        boolean showRightsDescription = false;
        BottomView.Data bottomD = buildBottomData(showRightsDescription);
        bottomView.setData(bottomD);
        String phone = getUserPhone();
        phoneView.setPhone(phone);
        ConfirmViewHelper.bindViews(ticketInfoView, promptView, goodsView, rightsView, phoneView);
        if(hasRights){
            ConfirmEventClick.onFirstShowRight(activity, ticketTitle);
        }
    }

    /**
     * Shows the first rights feed and its first item, but starts unchecked and disabled, so the
     * user has to pick rights. When the order has no rights, it returns the earlier rightsData,
     * which is null on first bind.
     */
    private ConfirmRightsView.RightsData buildRightsData() {
        if (hasRights()) {
            rightsData = new ConfirmRightsView.RightsData();
            int selectedRightPosition = 0;
            RightsFeed rightsFeed = order.getSeatInfoFeed().rightsFeed.get(selectedRightPosition);
            Rights itemToRight = rightsFeed.getItem(selectedRightPosition);
            int count = order.getSeatInfoFeed().rightsFeed.size();
            rightsData.itemCount = count;
            fillRightsData(rightsFeed, itemToRight);
            rightsData.checked = false;
            rightsData.enabled = false;
        }
        return rightsData;
    }

    /**
     * Rights are checked only when both the feed and the item are non-null, and enabled only when
     * the unit price is above zero. With a null argument the display fields keep their previous
     * values. unitPrice must be numeric, or Integer.valueOf throws NumberFormatException.
     */
    private ConfirmRightsView.RightsData fillRightsData(RightsFeed rightsFeed, Rights rights) {
        boolean checked = isRightsValid(rightsFeed, rights);
        rightsData.enabled = false;
        if (checked) {
            rightsData.rightsFeed = rightsFeed;
            rightsData.rights = rights;
            rightsData.logo = rightsFeed.logo;
            rightsData.name = rightsFeed.name;
            rightsData.goodsName = rights.goodsName;
            rightsData.unitPrice = Integer.valueOf(rights.unitPrice);
            boolean enabled = rightsData.unitPrice > 0;
            rightsData.enabled = enabled;
        }
        rightsData.checked = checked;
        return rightsData;
    }

    private String getUserPhone() {
        return order.getUserPhoneNum();
    }

    private String getPrompting() {
        if (order.isMovieOrder()) {
            return order.getSeatInfoFeed().prompting;
        }
        return null;
    }

    /**
     * Shows the first goods item. When the order has no goods, it returns the earlier goodsData,
     * which is null on first bind.
     */
    private ConfirmGoodsView.GoodsData buildGoodsData() {
        if (hasGoods()) {
            goodsData = new ConfirmGoodsView.GoodsData();
            int selectedGoodsPosition = 0;
            Goods selectedGoods = order.getGoodsFeed().goods.get(selectedGoodsPosition);
            goodsData.itemCount = order.getGoodsFeed().goods.size();
            fillGoodsData(selectedGoods, selectedGoodsPosition);
        }
        return goodsData;
    }

    /**
     * The second argument is the chosen count. At bind time it is 0, so the goods start unchecked.
     * maxBuy keeps its previous value when the item has none.
     */
    private ConfirmGoodsView.GoodsData fillGoodsData(Goods g, int selectedGoodsPosition) {
        goodsData.goods = g;
        goodsData.count = selectedGoodsPosition;
        goodsData.name = g.goodsName;
        goodsData.summary = g.summary;
        goodsData.logo = g.logo;
        goodsData.unitPrice = Integer.valueOf(g.unitPrice);
        goodsData.enabled = ConfirmSelection.isGoodsEnabled(g, selectedGoodsPosition);
        if (!TextUtils.isEmpty(g.maxBuy)) {
            goodsData.maxBuy = Integer.valueOf(g.maxBuy);
        }
        boolean countVisible = selectedGoodsPosition > 0;
        goodsData.checked = countVisible;
        return goodsData;
    }

    /**
     * One BottomData is reused, so a field not set in this call keeps its old value; refundPrompt
     * stays true once set. Prompt priority for seat orders is: chosen rights, refund text, rights
     * available, goods available, plain. An order that is neither a movie nor a goods order gets
     * the data unchanged.
     */
    private BottomView.Data buildBottomData(boolean pointRightDes) {
        if (bottomData == null) {
            bottomData = new BottomView.Data();
        }

        if (order.isMovieOrder()) {
            if (order.isWholeTheaterOrder()) {
                bottomData.prompt = activity.getString(R.string.order_confirm_text_whole_prompt);
                bottomData.submitHint = activity.getString(R.string.order_confirm_submit_text_whole_prompt);
                bottomData.price = formatPrice(selection.getTotalPrice());
                bottomData.buttonText = activity.getString(R.string.order_confirm_submit_text_whole);

            } else {
                if (pointRightDes) {
                    bottomData.prompt = activity.getString(R.string.order_confirm_text_movie_rights_prompt);
                } else if(!TextUtils.isEmpty(order.getSeatInfoFeed().refundDes)) {
                    bottomData.prompt = order.getSeatInfoFeed().refundDes;
                    bottomData.refundPrompt = true;
                }else if (hasRights()) {
                    bottomData.prompt = activity.getString(R.string.order_confirm_text_movie_rights_prompt);
                } else if (hasGoods()) {
                    bottomData.prompt = activity.getString(R.string.order_confirm_text_movie_goods_prompt);
                } else {
                    bottomData.prompt = activity.getString(R.string.order_confirm_text_movie_prompt);
                }
                bottomData.submitHint = activity.getString(R.string.order_confirm_submit_text_movie_prompt);
                bottomData.price = formatPrice(selection.getTotalPrice());
                bottomData.buttonText = activity.getString(R.string.make_sure_order);
            }

        } else if (order.isGoodsOrder()) {
            bottomData.prompt = activity.getString(R.string.order_confirm_text_order_prompt);
            bottomData.submitHint = activity.getString(R.string.order_confirm_submit_text_movie_prompt);
            bottomData.price = formatPrice(selection.getTotalPrice());
            bottomData.buttonText = activity.getString(R.string.make_sure_order);
        }
        return bottomData;
    }

    /**
     * A discount title takes precedence over both default titles.
     */
    private void updateTitle() {
        if (order.getDiscount() != null && !TextUtils.isEmpty(order.getDiscount().title)) {
            activity.setCustomTitle(order.getDiscount().title);
        } else {
            if (!order.isMovieOrder()) {
                activity.setCustomTitle("提交订单");
            } else  {
                activity.setCustomTitle("确认订单");
            }
        }
    }

    /**
     * Returns null for orders that are neither movie nor goods orders.
     */
    private ConfirmTicketInfoView.TicketInfo buildTicketInfo() {
        ConfirmTicketInfoView.TicketInfo data = null;
        if (order.isMovieOrder()) {
            data = new ConfirmTicketInfoView.TicketInfo();
            SeatInfoFeed mSeatinfoFeed = order.getSeatInfoFeed();
            data.title = mSeatinfoFeed.moviename;
            data.cinemaInfo = mSeatinfoFeed.cinemaname + " " + mSeatinfoFeed.roomname;
            data.version = formatVersion(mSeatinfoFeed);
            if (order.isWholeTheaterOrder()) {
                data.wholeTheater = order.isWholeTheaterOrder();
                data.wholeTheaterName = order.getWholeTheaterName();
                data.wholeTheaterPhone = order.getWholeTheaterPhone();
                data.wholeTheaterMessage = order.getWholeTheaterMessage();
                data.playTime = formatWholeTheaterDate(mSeatinfoFeed);
                data.seatInfo = mSeatinfoFeed.seatInfo;
            } else {
                data.playTime = DateUtils.formatPlayTime(mSeatinfoFeed.playtime);
                data.serviceFee = formatServiceFee(mSeatinfoFeed);
                data.goodsDescriptionOld = mSeatinfoFeed.goods_description_old;
                data.goodsDescriptionBind = mSeatinfoFeed.goods_description_bind;
                data.totalPrice = formatRmb(mSeatinfoFeed.totalPrice);
                data.seatInfo = formatSeatInfo(mSeatinfoFeed);
            }
        } else if (order.isGoodsOrder()) {
            data = new ConfirmTicketInfoView.TicketInfo();
            data.title = order.getGoods().goodsName;
            data.goodsOrder = true;
            data.seatInfo = order.getGoods().summary + " x" + order.getGoods().maxBuy + "份";
        }
        return data;
    }

    /**
     * The floor prefix is added only when the order has a section id. Example: rows {"5"}, cols
     * {"7"} on the upper floor give "楼上5排7座  ". Every seat, the last one too, ends with two
     * spaces.
     */
    private String formatSeatInfo(SeatInfoFeed mSeatinfoFeed) {
        String[] row = mSeatinfoFeed.rows;
        String[] col = mSeatinfoFeed.cols;
        boolean hasSec = !TextUtils.isEmpty(mSeatinfoFeed.secid);
        String floor = null;
        if (hasSec) {
            if (mSeatinfoFeed.isSecond) {
                floor = "楼上";
            } else {
                floor = "楼下";
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.length; i++) {
            if (floor != null) {
                sb.append(floor);
            }
            sb.append(row[i]).append("排").append(col[i]).append("座").append("  ");
        }
        return sb.toString();
    }

    /**
     * Example: language "英语" and edition "IMAX" give "英语/IMAX". A language alone leaves a trailing
     * slash; an edition alone has none.
     */
    private String formatVersion(SeatInfoFeed mSeatinfoFeed) {
        String version = "";
        if (!TextUtils.isEmpty(mSeatinfoFeed.language)) {
            version = mSeatinfoFeed.language + "/";
        }
        if (!TextUtils.isEmpty(mSeatinfoFeed.edition)) {
            version = version + mSeatinfoFeed.edition;
        }
        return version;
    }

    private String formatWholeTheaterDate(SeatInfoFeed feed) {
        String date = DateUtils.formatDate(feed.wholeTheaterDate) + "  "
                + DateUtils.formatWeek(feed.wholeTheaterDate) + "  "
                + feed.wholeTheaterTime;
        return date;
    }

    // Service fee per seat multiplied by the number of seats
    private String formatServiceFee(SeatInfoFeed feed) {
        // An empty or "0" fee counts as 0. Example: 3 seats at fee "4" give "含电影服务费12元".
        String[] row = feed.rows;
        int serviceFee = 0;
        if (!TextUtils.isEmpty(feed.servicefee) && !"0".equalsIgnoreCase(feed.servicefee)) {
            serviceFee = Integer.valueOf(feed.servicefee);
        }
        return "含电影服务费" + row.length * (serviceFee) + "元";
    }

    private String formatRmb(String price) {
        return activity.getResources().getString(R.string.placeholder_rmb, price);
    }

    private String formatPrice(int price) {
        return activity.getString(R.string.placeholder_d_rmb, price);
    }

    private boolean isRightsValid(RightsFeed rightsFeed, Rights rights) {
        boolean checked = rightsFeed != null && rights != null;
        return checked;
    }

    /**
     * Choosing valid rights clears the goods count and check; otherwise goods stay as they are.
     * Returns null when the order has no goods.
     */
    private ConfirmGoodsView.GoodsData resetGoodsSelection(RightsFeed rightsFeed, Rights rights) {
        if (goodsData != null) {
            if (isRightsValid(rightsFeed, rights)) {
                goodsData.count = 0;
                goodsData.checked = false;
            }
        }
        return goodsData;
    }

    /**
     * Choosing goods with a positive count unchecks and disables the rights. A count of 0 leaves
     * them unchanged.
     */
    private ConfirmRightsView.RightsData resetRightsSelection(Goods goods, int count) {
        if (rightsData != null) {
            if (goods != null && count > 0) {
                rightsData.checked = false;
                rightsData.enabled = false;
            }
        }
        return rightsData;
    }

    private boolean hasGoods() {
        return order.getGoodsFeed() != null && !ToastUtils.isEmpty(order.getGoodsFeed().goods);
    }

    private boolean hasRights() {
        return order.getSeatInfoFeed() != null && !ToastUtils.isEmpty(order.getSeatInfoFeed().rightsFeed);
    }

    @Override
    public void onRequestStart(int requestType) {
        activity.showLoading(true);
    }

    /**
     * On success, the order is flagged as a goods order when requestType is 2. On failure, the
     * server error is shown only if the activity is still alive and OrderErrorHandler did not
     * handle the code.
     */
    @Override
    public void onOrderResult(int requestType, Order orderDetail) {
        activity.showLoading(false);
        if (orderDetail.success()) {
            orderDetail.isGoodsOrder = requestType == 2;
            handleOrder(orderDetail);
        } else if (!activity.isFinished() &&
                !OrderErrorHandler.handle(activity, orderDetail.getCode(), orderDetail.error)) {
            DialogUtils.getInstance().showDialog(activity, orderDetail.error, null);
        }
    }

    @Override
    public void onNetworkError(int requestType) {
        activity.showLoading(false);
        activity.showToast("网络错误");
    }

    /**
     * Null goods are ignored. The selection is updated first because the bottom bar reads its
     * total.
     */
    @Override
    public void onGoodsChanged(Goods g, int count) {
        if (g != null) {
            selection.selectGoods(g, count);
            goodsView.setData(fillGoodsData(g, count));
            rightsView.setData(resetRightsSelection(g, count));
            bottomView.setData(buildBottomData(false));
        }
    }

    /**
     * Unlike goods, there is no null check here. Null rights leave the row unchecked, and the
     * prompt falls back to refund or availability text.
     */
    @Override
    public void onRightsChanged(RightsFeed rightsFeed, Rights rights) {
        selection.selectRights(rightsFeed, rights);
        rightsView.setData(fillRightsData(rightsFeed, rights));
        goodsView.setData(resetGoodsSelection(rightsFeed, rights));
        bottomView.setData(buildBottomData(isRightsValid(rightsFeed, rights)));
    }

    /**
     * When tips are present, payment waits for the user to confirm; cancelling stays on this
     * screen.
     */
    private void handleOrder(final Order orderDetail) {
        if (StringUtils.isNotEmpty(orderDetail.gewaTips)) {
            DialogUtils.getInstance().showDialog(activity, orderDetail.gewaTips, "", new DialogUtils.Callback() {
                @Override
                public void reDo() {
                    goToPay(orderDetail);
                }

                @Override
                public void cancelDo() {

                }
            });
        } else {
            goToPay(orderDetail);
        }
    }

    /**
     * The seat feed is attached only when present, so goods orders omit it. The finish broadcast
     * is sent after the payment screen starts.
     */
    private void goToPay(Order orderDetail) {
        Intent intent = new Intent(activity, PayOrderActivity.class);
        if (order.getSeatInfoFeed() != null) {
            intent.putExtra("seatFeed", order.getSeatInfoFeed());
        }
        intent.putExtra("ORDER_DETAIL", orderDetail);
        activity.startActivity(intent);
        activity.sendBroadcast(new Intent("GWCONFIRM_FINISH"));
    }

    @Override
    public void onMoreRightsClick(View view) {
        ChoiceDialogHelper.show(activity, order.getSeatInfoFeed().rightsFeed,
                selection.getSelectedRights(), selection.getSelectedRightsFeed(), this);
        ConfirmEventClick.onMoreRightsClick(view.getContext(), ticketTitle);
    }

    @Override
    public void onMoreGoodsClick(View view) {
        ChoiceDialogHelper.show(activity, order.getGoodsFeed().goods, selection.getSelectedGoods(),
                selection.getSelectedGoodsCount(), this);
        ConfirmEventClick.onMoreGoodsClick(view.getContext());
    }

    @Override
    public void onRightDetailsClick(View view, Rights selectedRights) {
        RightDesDialog.newInstance(
                selectedRights.bigLogo, selectedRights.goodsName, selectedRights.summary)
                .show(activity.getFragmentManager(), "RightTags");
        ConfirmEventClick.onShowRightDetails(view.getContext(), ticketTitle);
    }

    /**
     * Values travel in the arguments bundle so the framework can restore them when it recreates
     * the fragment.
     */
    public static class RightDesDialog extends DialogFragment {
        @BindView(R.id.logo)
        public ImageView mLogo;
        @BindView(R.id.title)
        public TextView mTitle;
        @BindView(R.id.des)
        public TextView mContent;

        public static DialogFragment newInstance(String imageUrl, String title, String content) {
            RightDesDialog dialog = new RightDesDialog();
            Bundle args = new Bundle(3);
            args.putString("@args_image_url", imageUrl);
            args.putString("@args_title_data", title);
            args.putString("@args_summary_data", content);
            dialog.setArguments(args);
            return dialog;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.dialog_pay_confirm_right_dialog, container, false);
        }

        @Override
        public int getTheme() {
            return R.style.OvershootAnimationCustomDialog;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // Views must be bound before they are filled.
            ButterKnife.bind(this, view);
            Bundle args = getArguments();
            HttpRequestManager.get(getActivity()).loadImage(mLogo, args.getString("@args_image_url"), 800, 600);
            mTitle.setText(args.getString("@args_title_data"));
            mContent.setText(args.getString("@args_summary_data"));
        }
    }

}
