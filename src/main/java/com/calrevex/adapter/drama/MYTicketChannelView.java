package com.calrevex.adapter.drama;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.main.fragment.drama.YPUnSeatFragment;
import com.calrevex.model.drama.SaleRemarkFeed;
import com.calrevex.util.CityUtil;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.model.MYSalesPlanPrice;
import com.zalnovan.net.RequestManager;
import com.zalnovan.show.YPShowsPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cell that lists the sales channels for a price and shows the channel tip dialog. Every method
 * first asks PatchProxy whether a redirect is installed for it; if one is, accessDispatch runs
 * instead and the body below is skipped.
 */
public class MYTicketChannelView extends FrameLayout {
    public static ChangeQuickRedirect redirectTarget;
    private static String TAG;
    private TextView tipText;
    private ImageView tipIcon;
    private ListView channelList;

    private ChannelAdapter adapter;
    private ChannelClickListener listener;
    private Context context;

    static {
        // TAG stays null when this static block is redirected.
        if (PatchProxy.isSupport(new Object[0], null, redirectTarget, true, "0689eceb551f6c8010eae2c3766db2de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirectTarget, true, "0689eceb551f6c8010eae2c3766db2de", new Class[0], Void.TYPE);
        } else {
            TAG = MYTicketChannelView.class.getSimpleName();
        }
    }

    public interface ChannelClickListener {
        void onChannelClick(MYSalesPlanPrice salesPlanPrice, boolean isClick);
    }

    public MYTicketChannelView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectTarget, false, "a2d9cd38ee98d9552912d607116f13ae", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectTarget, false, "a2d9cd38ee98d9552912d607116f13ae", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    public MYTicketChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirectTarget, false, "b84e777552819c586cf1512cf98db04d", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirectTarget, false, "b84e777552819c586cf1512cf98db04d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    /**
     * Both constructors end here, so a view built from XML or from code has the same children.
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectTarget, false, "a85e5a2750f93e5447d351ef248af2e6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectTarget, false, "a85e5a2750f93e5447d351ef248af2e6", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
            // Inflating with this view as root attaches the layout, so the findViewById calls
            // below can find its children.
            LayoutInflater.from(context).inflate(R.layout.layout_cell_channel, this);
            tipText = findViewById(R.id.sale_plan_tips);
            tipIcon = findViewById(R.id.iv_channel_tip);
            channelList = findViewById(R.id.lv_channel);
            // Tapping the icon logs a click and then loads the tip text.
            tipIcon.setOnClickListener(ChannelTipListener.create(this));
        }
    }

    private void onTipClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, "2b5450b2341b7a0d6378acbe88a4e23b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, "2b5450b2341b7a0d6378acbe88a4e23b", new Class[]{View.class}, Void.TYPE);
        } else {
            // The event is logged under the unseat page, with a fresh YPUnSeatFragment as its page
            // object and the city id as its only extra.
            final Map<String, String> mapClick = new HashMap<>();
            mapClick.put("city_id", CityUtil.getCityId());
            StatisticManager.track(new YPUnSeatFragment(), StatisticConstants.UNSEAT_PAGE, StatisticConstants.CLICK_CHANNEL_TIP, mapClick);
            getTip();
        }
    }

    /**
     * Loads the tip text and shows it in a dialog once the reply arrives; a failed request shows
     * no dialog.
     */
    private void getTip() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "f75c3191fe57d6c25ba59481afe9d9e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "f75c3191fe57d6c25ba59481afe9d9e8", new Class[0], Void.TYPE);
        } else {
            com.zalnovan.net.YPRequest<SaleRemarkFeed> yPRequest = new com.zalnovan.net.YPRequest<SaleRemarkFeed>(SaleRemarkFeed.class, MYParamFactory.getLionConfig(), new com.android.volley.n.a<SaleRemarkFeed>() {
                public static ChangeQuickRedirect redirectTarget;

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "6e09dd7f60da4a60a9f4b6382ff84325", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "6e09dd7f60da4a60a9f4b6382ff84325", new Class[0], Void.TYPE);
                    }
                }

                @Override
                public void onResponse(SaleRemarkFeed feed) {
                    handleFeed(feed);
                }

                public void handleFeed(SaleRemarkFeed feed) {
                    if (PatchProxy.isSupport(new Object[]{feed}, this, redirectTarget, false, "75661722ccf2197d258f6531a8b2fd2b", 4611686018427387904L, new Class[]{SaleRemarkFeed.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{feed}, this, redirectTarget, false, "75661722ccf2197d258f6531a8b2fd2b", new Class[]{SaleRemarkFeed.class}, Void.TYPE);
                    } else {
                        // The bundled string is the fallback unless the feed is non-null, reports
                        // successV2 and carries non-empty data.
                        String tip = getContext().getString(R.string.tip_ticket_channel);
                        if (feed != null && feed.successV2() && StringUtils2.isNotEmpty(feed.getData())) {
                            tip = feed.getData();
                        }
                        showDialog(tip);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            RequestManager.getInstance().add(null, yPRequest, true);
        }
    }

    /**
     * Static so that it can be used as a dialog button handler without holding this view.
     */
    static private void dismiss(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, redirectTarget, true, "f608b27f1cdf806b12346aab74024a08", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, null, redirectTarget, true, "f608b27f1cdf806b12346aab74024a08", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Builds and shows a one-button dialog on this view's context; the button only dismisses it.
     */
    private void showDialog(String tips) {
        if (PatchProxy.isSupport(new Object[]{tips}, this, redirectTarget, false, "78466f871a7acf0bbe34570a7d038c50", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tips}, this, redirectTarget, false, "78466f871a7acf0bbe34570a7d038c50", new Class[]{String.class}, Void.TYPE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
            builder.setTitle("提示");
            builder.setMessage(tips);
            builder.setPositiveButton(R.string.remind_ok, DismissListener.create());
            builder.create().show();
        }
    }

    public static void showMessage(MYTicketChannelView mYTicketChannelView, String message) {
        mYTicketChannelView.showDialog(message);
    }

    /**
     * data must be non-null because its size goes straight into the header text, e.g. three
     * channels give "共3家有售".
     */
    public void updatePrices(List<MYSalesPlanPrice> data, YPShowsPrice showsPrice, MYSalesPlanPrice salesPlanPrice) {
        if (PatchProxy.isSupport(new Object[]{data, showsPrice, salesPlanPrice}, this, redirectTarget, false, "ec5ec768061c7ff7b5439105316719aa", 4611686018427387904L, new Class[]{List.class, YPShowsPrice.class, MYSalesPlanPrice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, showsPrice, salesPlanPrice}, this, redirectTarget, false, "ec5ec768061c7ff7b5439105316719aa", new Class[]{List.class, YPShowsPrice.class, MYSalesPlanPrice.class}, Void.TYPE);
        } else {
            tipText.setText("共" + data.size() + "家有售");
            // The adapter and its select listener are set up on the first call only; later calls
            // just swap the rows.
            if (adapter == null) {
                adapter = new ChannelAdapter(context, data, showsPrice, salesPlanPrice);
                adapter.setSelectListener(ChannelSelectListener.create(this));
                channelList.setAdapter(adapter);
            } else {
                adapter.setItems(data, showsPrice, salesPlanPrice);
            }
        }
    }


    /**
     * Called when a row is selected; lastPosition is the adapter position of the previous choice,
     * or -1 when there was none.
     */
    private void onChannelSelected(MYSalesPlanPrice channel, boolean isPrimary, int lastPosition) {
        if (PatchProxy.isSupport(new Object[]{channel, new Byte(isPrimary ? (byte) 1 : (byte) 0), new Integer(lastPosition)}, this, redirectTarget, false, "99a7935d03bf47a58951582685b67acd", 4611686018427387904L, new Class[]{MYSalesPlanPrice.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{channel, new Byte(isPrimary ? (byte) 1 : (byte) 0), new Integer(lastPosition)}, this, redirectTarget, false, "99a7935d03bf47a58951582685b67acd", new Class[]{MYSalesPlanPrice.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (lastPosition != -1) {
            // ListView children exist only for rows on screen, so the adapter position is moved to
            // a child index. Example: lastPosition 7 with first visible 5 gives child 2.
            int lastIndex = lastPosition - channelList.getFirstVisiblePosition();
            View lastView = channelList.getChildAt(lastIndex);
            // An off-screen previous row has no child view, so its check mark is not reset here.
            if (lastView != null) {
                lastView.findViewById(R.id.select_sale_plan_tp).setBackgroundResource(R.drawable.icon_check_normal);
            }
        }
        // The listener hears every selection, even the first one; isPrimary is passed on as
        // isClick.
        if (listener != null) {
            listener.onChannelClick(channel, isPrimary);
        }
    }

    public void setIChannelClickListener(ChannelClickListener listener) {
        this.listener = listener;
    }

    public static void dismissDialogOnClick(DialogInterface dialog, int which) {
        dismiss(dialog, which);
    }

    /**
     * Static entry that forwards to the private tip handler.
     */
    public static void handleTipClick(MYTicketChannelView mYTicketChannelView, View v) {
        mYTicketChannelView.onTipClicked(v);
    }

    /**
     * Static entry that forwards to the private selection handler.
     */
    public static void selectChannel(MYTicketChannelView mYTicketChannelView, MYSalesPlanPrice salesPlanPrice, boolean isPrimary, int lastPosition) {
        mYTicketChannelView.onChannelSelected(salesPlanPrice, isPrimary, lastPosition);
    }
    /**
     * Listener classes in the same style as the other cells: static, holding the view, and
     * forwarding to its static entries.
     */
    private static class ChannelTipListener implements OnClickListener {
        private final MYTicketChannelView mthis;

        private ChannelTipListener(MYTicketChannelView mthis) {
            this.mthis = mthis;
        }

        public static ChannelTipListener create(MYTicketChannelView mthis) {
            return new ChannelTipListener(mthis);
        }

        @Override
        public void onClick(View v) {
            handleTipClick(mthis, v);
        }
    }

    private static class DismissListener implements DialogInterface.OnClickListener {
        public static DismissListener create() {
            return new DismissListener();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismissDialogOnClick(dialog, which);
        }
    }

    private static class ChannelSelectListener implements ChannelAdapter.SelectListener {
        private final MYTicketChannelView mthis;

        private ChannelSelectListener(MYTicketChannelView mthis) {
            this.mthis = mthis;
        }

        public static ChannelSelectListener create(MYTicketChannelView mthis) {
            return new ChannelSelectListener(mthis);
        }

        @Override
        public void onSelect(MYSalesPlanPrice salesPlanPrice, boolean isClick, int lastPosition) {
            selectChannel(mthis, salesPlanPrice, isClick, lastPosition);
        }
    }
}
