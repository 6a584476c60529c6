package com.calrevex.main.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbefen.model.show.MYShowOrder;
import com.calrevex.R;
import com.calrevex.util.StringUtils;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.util.ToastLocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单列表适配器
 */
public class OrderListAdapter extends BaseAdapter {
    public static final String TAG = OrderListAdapter.class.getSimpleName();
    public Context context;
    public List<MYShowOrder> orders = new ArrayList<MYShowOrder>();
    /**
     * Keyed by the action button view. A recycled row finds its previous countdown here and
     * cancels it before starting a new one.
     */
    public Map<TextView, OrderCountDownTimer> countDownTimers = new HashMap<>();

    public Subscription timerSubscription;
    /**
     * Seconds since the list was last replaced. Each new countdown subtracts the part of it since
     * its order was loaded from the order's timeLeft, so rows bound later stay in step.
     */
    public long elapsedSeconds = 0l;

    private final Map<MYShowOrder, Long> appendedAt = new IdentityHashMap<>();

    private long secondsSinceLoaded(MYShowOrder order) {
        Long since = appendedAt.get(order);
        return since == null ? elapsedSeconds : elapsedSeconds - since;
    }

    public OrderActionListener listener;

    public OrderListAdapter(Context context) {
        super();
        this.context = context;
    }

    public interface OrderActionListener {
        void onPayClick(MYShowOrder order, long countdown);// 立即支付，参数：订单，支付倒计时

        void onCancelClick(String orderId);// 取消订单
    }

    public final void restartTimer() {
        // Stop the old ticker before zeroing, so a stale tick cannot increment the fresh count.
        stopTimer();
        elapsedSeconds = 0l;
        startTimer();
    }

    public final void startTimer() {
        timerSubscription = null;
        // Ticks every 1000 ms and is observed on the main thread, where getView reads
        // elapsedSeconds.
        timerSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    Log.i(TAG, "mTimeLosted = " + elapsedSeconds);
                    elapsedSeconds++;
                }, throwable -> throwable.printStackTrace());

    }

    public final void stopTimer() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;

        }
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public MYShowOrder getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder h;
        View view;
        // Reuse a view only if its tag is an OrderViewHolder; otherwise inflate a new row.
        if (convertView != null && convertView.getTag() != null && (convertView.getTag()) instanceof OrderViewHolder) {
            view = convertView;
            h = (OrderViewHolder)convertView.getTag();
        } else {
            h = new OrderViewHolder();
            view = View.inflate(context, R.layout.item_order_show_layout, null);
            h.title = (TextView)view.findViewById(R.id.order_title);
            h.orderId = (TextView)view.findViewById((R.id.order_id));
            h.statusView = (TextView)view.findViewById(R.id.order_stauts);
            h.timeView = (TextView)view.findViewById(R.id.order_time);
            h.cinemaView = (TextView)view.findViewById(R.id.order_cinema);
            h.amountView = (TextView)view.findViewById(R.id.order_amount);
            h.tipView = (TextView)view.findViewById(R.id.order_tip);
            h.actionButton = (Button)view.findViewById(R.id.order_action);
            h.cancelButton = (Button)view.findViewById(R.id.order_cancel);
            h.posterImage = (ImageView)view.findViewById(R.id.show_image);
            h.deliveryImage = (ImageView)view.findViewById(R.id.order_delivery_type);
            h.downLayout = (RelativeLayout)view.findViewById(R.id.order_down_rl);
            view.setTag(h);
        }

        final MYShowOrder item = getItem(position);
        final OrderViewHolder holder = h;

        holder.statusView.setText(item.getStatusDesc());
        String orderId = "";
        // Order type 1 shows orderId and type 0 shows tpOrderId. Any other type shows an empty id.
        if (item.getOrderType() == 1) {
            orderId = item.getOrderId();
        } else if (item.getOrderType() == 0) {
            orderId = item.getTpOrderId();
        }
        holder.orderId.setText(String.format(context.getResources().getString(R.string.my_order_id_text), orderId));
        holder.title.setText(item.getPerformanceName());
        holder.cinemaView
                .setText(String.format(context.getResources().getString(R.string.my_order_venue_text), item.getShopName()));
        PosterImageLoader.getInstance().loadWithKey(item.getPostUrl(), "/150.200/", holder.posterImage,
                R.drawable.icon_order_log_default, R.drawable.icon_order_log_default);

        holder.timeView
                .setText(String.format(context.getResources().getString(R.string.my_order_time_text), item.getShowName()));

        final String amount = String.format(context.getResources().getString(R.string.my_order_amount_text),
                item.getPaymentAmount());
        holder.amountView.setText("" + amount);

        // Unpaid orders (status "1") get the pay and cancel buttons plus a countdown on the pay
        // button. All other rows show status text instead.
        if (StringUtils.isNotEmpty("" + item.getPayExpireTime()) && "1".equals(item.getStatusForList())) {
            holder.tipView.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);

            holder.cancelButton.setVisibility(View.VISIBLE);

            //处理订单支付倒计时
            OrderCountDownTimer ctDownTimer = countDownTimers.get(holder.actionButton);
            if (ctDownTimer != null) {
                ctDownTimer.cancel();
            }
            ctDownTimer = new OrderCountDownTimer(item, holder.actionButton);
            ctDownTimer.start();
            countDownTimers.put(holder.actionButton, ctDownTimer);

            holder.actionButton.setOnClickListener(v -> {
                // Debounced so that rapid taps do not start a second payment or a second dialog.
                if (ToastLocationUtils.isDebounced()) return;
                if (listener != null)
                    listener.onPayClick(item, (Long)holder.actionButton.getTag());
            });
            holder.cancelButton.setOnClickListener(v -> {
                if (ToastLocationUtils.isDebounced()) return;
                if (listener != null)
                    listener.onCancelClick("" + item.getOrderId());
            });
        } else {
            holder.actionButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.tipView.setText(getStatusText(item.getStatusForList()));
            holder.tipView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Maps list status codes to text. Empty or unknown codes give "".
     */
    public final String getStatusText(String status) {
        if (TextUtils.isEmpty(status))
            return "";
        String paramString1 = "";
        switch (status) {
            case "2":
                // 2: 未出票
                paramString1 = context.getString(R.string.order_un_ticket);
                break;
            case "3":
                // 3: 出票中
                paramString1 = context.getString(R.string.order_ticketing);
                break;
            case "4":
                // 4: 已出票
                paramString1 = context.getString(R.string.order_ticketed);
                break;
            // 5: 已消费
            case "5":
                paramString1 = context.getString(R.string.order_consumed);
                break;
            // 6: 出票失败
            case "6":
                paramString1 = context.getString(R.string.order_ticket_fail);
                break;
            // 7: 退款中
            case "7":
                paramString1 = context.getString(R.string.order_refund);
                break;
            case "11":
                // 11: 交易关闭
                paramString1 = context.getString(R.string.order_deal_cancel);
                break;
            // 8: 已退款
            case "8":
                paramString1 = context.getString(R.string.order_refunded);
                break;
            // 9: 退款失败
            case "9":
                paramString1 = context.getString(R.string.order_refund_fail);
                break;
        }
        return paramString1;
    }

    public static class OrderViewHolder {
        public TextView orderId;
        public TextView title;
        public TextView statusView;
        public TextView timeView;
        public TextView cinemaView;
        public TextView amountView;
        public Button actionButton;
        public Button cancelButton;
        public TextView tipView;
        public ImageView posterImage;
        public ImageView deliveryImage;
        public RelativeLayout downLayout;

    }

    public void appendOrders(List<MYShowOrder> orders) {
        for (MYShowOrder order : orders) {
            appendedAt.put(order, elapsedSeconds);
        }
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public void setOrders(List<MYShowOrder> orders) {
        // Replacing the list restarts the ticker, so the fresh timeLeft values count from zero
        // elapsed seconds.
        if (this.orders != null && !this.orders.isEmpty())
            this.orders.clear();
        appendedAt.clear();

        if(this.orders != null) {
            this.orders.addAll(orders);
        }
        notifyDataSetChanged();// 添加通知数据集发生改变
        restartTimer();
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels every row countdown and the ticker. A failure on one timer is logged and the loop
     * continues.
     */
    public void releaseTimers() {
        for (Map.Entry<TextView, OrderCountDownTimer> entry : countDownTimers.entrySet()) {
            try {
                OrderCountDownTimer timer = entry.getValue();
                timer.cancel();
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
        }
        countDownTimers.clear();
        stopTimer();
    }

    public class OrderCountDownTimer extends CountDownTimer {
        public TextView countdownView;
        public MYShowOrder order;

        public OrderCountDownTimer(MYShowOrder order, TextView countdownView) {
            // Duration is timeLeft minus the seconds since the order was loaded, ticking each
            // second. For example, timeLeft 900 bound after 30 s runs for 870 s; a value at or
            // below zero finishes immediately.
            super((order.getTimeLeft() - secondsSinceLoaded(order)) * 1000, 1000);
            this.countdownView = countdownView;
            this.order = order;
        }

        public final synchronized void markClosed(MYShowOrder order) {
            if (order == null) return;
            order.setStatusDesc("交易关闭");
            order.setStatusForList("11");
            order.setTimeLeft(0);
        }

        @Override
        public void onFinish() {
            Log.i(TAG, "onFinish");
            // The expired order becomes closed, and rebinding switches its row to the status text.
            markClosed(order);
            notifyDataSetChanged();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (countdownView != null) {
                // Stores the remaining milliseconds for the pay click handler.
                countdownView.setTag(millisUntilFinished);
                // Rounds to whole seconds, so 59500 ms shows as 60 s.
                countdownView.setText(formatCountdown(Math.round(millisUntilFinished / 1000.0)));
            }
        }
    }

    /**
     * Both fields are zero-padded to two digits, and minutes are not wrapped into hours. For
     * example, 754 gives "12" and "34", and 3725 gives "62" and "05".
     */
    public final String formatCountdown(long seconds) {
        String s, m;
        long paramInt;
        String time_txt;
        paramInt = seconds % 60;
        if (paramInt > 9) {
            s = Long.toString(paramInt);
        } else {
            s = "0" + paramInt;
        }
        paramInt = seconds / 60;
        if (paramInt > 9) {
            m = Long.toString(paramInt);
        } else {
            m = "0" + paramInt;
        }
        time_txt = context.getString(R.string.order_show_payment_count_time_txt, m, s);

        return time_txt;
    }
}
