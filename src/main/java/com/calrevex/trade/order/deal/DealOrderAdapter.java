package com.calrevex.trade.order.deal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrevex.trade.R;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.movie.tradebase.dealorder.MovieDealOrderItem;
import com.meituan.android.movie.tradebase.orderdetail.intent.SeatOrderSource;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

public class DealOrderAdapter extends BaseAdapter implements SeatOrderSource {

  public LayoutInflater inflater;
  public Context context;
  public List<MovieDealOrderItem> items;
  public PublishSubject<MovieDealOrderItem> deleteSubject = PublishSubject.create();
  public PublishSubject<MovieDealOrderItem> refundSubject = PublishSubject.create();
  public boolean editMode;

  public DealOrderAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public Observable<MovieDealOrderItem> seatOrder() {
    // Refund clicks are exposed under the SeatOrderSource contract and delivered on the main
    // thread.
    return refundSubject.observeOn(AndroidSchedulers.mainThread());
  }

  public void setItems(List<MovieDealOrderItem> items) {
    // The list is stored as given, without a copy. removeItem later mutates it, so it must support
    // remove.
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    // When items is null, getCount is 0, so getView is never asked for a row.
    return items != null ? items.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.movie_order_list_deal_item, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Rows are recycled, and each status branch sets only some views, so everything is reset first
    // to avoid leftovers from an earlier order.
    resetViewHolder(holder);

    final MovieDealOrderItem o = (MovieDealOrderItem) getItem(position);
    holder.topLeftView.setText(o.title);
    holder.topLeftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    holder.dealNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    holder.refundView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    // info2 is shown in full-width parentheses only when it is non-empty.
    String randNumStr = TextUtils.isEmpty(o.info2) ? "" : "（" + o.info2 + "）";
    holder.dealNameView.setText(o.info1 + randNumStr);
    holder.showTimeView.setText(o.info3);
    holder.downLeftView.setText(o.price);
    holder.topRightView.setVisibility(View.GONE);

    // Statuses other than 100, 200 and 400 leave the reset state, with the action and refund views
    // hidden.
    switch (o.getOrderStatus()) {
      case 100:
        holder.topRightView.setVisibility(View.VISIBLE);
        holder.topRightView.setTextColor(ContextCompat.getColor(context, R.color.color_dd4038));
        ViewUtils.setTextOrGone(holder.topRightView, o.remind);
        // show code
        holder.actionView.setVisibility(View.VISIBLE);
        holder.actionView.setText(context.getString(R.string.movie_order_coupon_code));
        // show refund
        holder.refundView.setText(context.getString(R.string.movie_apply_refund));
        // The refund button appears only when refundStatus is 1. Otherwise it stays hidden, though
        // it is still restyled.
        if (o.refundStatus == 1) {
          holder.refundView.setBackgroundResource(R.drawable.movie_order_list_action_order_btn_stroke_gray);
          holder.refundView.setTextColor(ContextCompat.getColorStateList(context, R.color.movie_color_gray_pressed_white));
          holder.refundView.setTag(position);
          holder.refundView.setVisibility(View.VISIBLE);
        } else {
          holder.refundView.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
          holder.refundView.setBackgroundResource(R.drawable.movie_order_list_shape_hollow_rectangle_cccccc);
          holder.refundView.setVisibility(View.GONE);
        }
        break;
      case 200:
        holder.topRightView.setVisibility(View.VISIBLE);
        holder.topRightView.setTextColor(ContextCompat.getColor(context, R.color.color_dd4038));
        holder.topRightView.setText(context.getString(R.string.movie_order_pay));
        // show pay button
        holder.actionView.setVisibility(View.VISIBLE);
        holder.actionView.setText(context.getString(R.string.movie_pay));
        // hide refund button
        holder.refundView.setVisibility(View.GONE);
        holder.actionView.setTag(position);
        break;
      case 400:
        // show refunding or refunded button
        holder.refundView.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 5.0F));
        holder.refundView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.movie_arrow_right_gray_10_20, 0);
        holder.refundView.setVisibility(View.VISIBLE);
        holder.refundView.setTag(position);
        // refundStatus 3 shows the refunded text. Any other value shows refunding.
        holder.refundView.setText(o.refundStatus == 3 ? context.getString(R.string.movie_order_refunded) : context.getString(R.string.movie_order_refunding));
        break;
    }

    // Edit mode overrides whatever the status branch did with the action button. It is always
    // visible as delete and enabled only when canDelete allows it.
    if (editMode) {
      holder.actionView.setVisibility(View.VISIBLE);
      holder.actionView.setText(R.string.movie_delete);
      holder.actionView.setEnabled(canDelete(o));
    } else {
      holder.actionView.setEnabled(true);
    }
    // Every action button click, whether code, pay or delete, goes to deleteSubject. The
    // subscriber decides what to do from the edit mode.
    RxView.clicks(holder.actionView)
      .throttleFirst(400L, TimeUnit.MILLISECONDS)
      .subscribe(new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
          deleteSubject.onNext(o);
        }
      }, Actions.empty());
    // Refund clicks fire even while the button is hidden only through the reset, because the
    // subscription is made for every row.
    RxView.clicks(holder.refundView)
      .throttleFirst(400L, TimeUnit.MILLISECONDS)
      .subscribe(new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
          refundSubject.onNext(o);
        }
      }, Actions.empty());
    return convertView;
  }

  public boolean isEditMode() {
    return editMode;
  }

  public void removeItem(MovieDealOrderItem item) {
    // items.remove drops the first equal element. An item not in the list just triggers a redraw.
    if (getCount() > 0) {
      items.remove(item);
      notifyDataSetChanged();
    }
  }

  public final void resetViewHolder(ViewHolder holder) {
    holder.downLeftView.setTextColor(ContextCompat.getColor(context, R.color.movie_color_666666));
    holder.actionView.setBackgroundResource(R.drawable.movie_order_list_action_btn_stroke_red);
    holder.actionView.setTextColor(ContextCompat.getColorStateList(context, R.color.movie_color_red_pressed_white));

    holder.actionView.setVisibility(View.GONE);
    holder.refundView.setTag(null);
    holder.refundView.setOnClickListener(null);
    holder.refundView.setBackgroundResource(0);
    holder.refundView.setText("");
    holder.refundView.setVisibility(View.GONE);
    holder.refundView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
  }

  public final boolean canDelete(MovieDealOrderItem o) {
    // Orders with status 100 cannot be deleted, so their button is disabled in edit mode.
    return o.getOrderStatus() != 100;
  }

  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  public Observable<MovieDealOrderItem> observeDeleteClicks() {
    return deleteSubject.observeOn(AndroidSchedulers.mainThread());
  }

  public static class ViewHolder {
    public TextView topLeftView;
    public TextView topRightView;
    public TextView dealNameView;
    public TextView showTimeView;
    public TextView downLeftView;
    public TextView actionView;
    public TextView refundView;

    public ViewHolder(View view) {
      topLeftView = (TextView) view.findViewById(R.id.top_left);
      dealNameView = (TextView) view.findViewById(R.id.deal_name);
      refundView = (TextView) view.findViewById(R.id.down_refund);
      topRightView = (TextView) view.findViewById(R.id.top_right);
      showTimeView = (TextView) view.findViewById(R.id.movie_show_time);
      actionView = (TextView) view.findViewById(R.id.action_btn);
      downLeftView = (TextView) view.findViewById(R.id.down_left);
    }
  }
}
