package com.meituan.android.movie.tradebase.deal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.deal.Streamable;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.home.intent.RefreshIntent;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subjects.PublishSubject;

/**
 * 主要用于显示套餐列表
 */
public class DealListAdapter extends BaseAdapter implements RefreshIntent<MovieDeal>,
      Streamable<MovieDeal> {

    /**
     * Rows are mixed: String entries are section titles, and every other entry is rendered as a
     * MovieDeal.
     */
    public List<Object> items;
    public Context context;
    protected static final int TYPE_FIRST_TITLE = 1;
    protected static final int TYPE_TITLE = 3;
    protected static final int TYPE_DEAL = 2;
    protected static final int TYPE_EMPTY = 4;
    // 水平padding
    public int horizontalPadding;
    public View emptyView;
    /**
     * These subjects are shared by all rows, so one subscriber receives clicks from every deal
     * item the adapter binds.
     */
    public PublishSubject<MovieDeal> dealClickSubject = PublishSubject.create();
    public PublishSubject<MovieDeal> buyClickSubject = PublishSubject.create();

    public DealListAdapter(Context context, List<Object> items) {
        this.items = items;
        this.context = context;
        emptyView = new View(context);
        // 15 dp on both sides, applied only when a deal row is first created.
        horizontalPadding = CommonUtils.dpToPx(this.context, 15);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A position outside the list, or a null list, maps to the blank row. A String at position 0
     * is the first title, which shows no top separator.
     */
    @Override
    public int getItemViewType(int position) {
        if (!ListUtils.isValidIndex(items, position)) {
            return TYPE_EMPTY;
        }
        if (position == 0 && items.get(position) instanceof String) {
            return TYPE_FIRST_TITLE;
        }
        if (items.get(position) instanceof String) {
            return TYPE_TITLE;
        }
        return TYPE_DEAL;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_DEAL) {
            SaleNumDealItem saleNumDealItem = null;
            if (convertView == null) {
                saleNumDealItem = new SaleNumDealItem(context);
                saleNumDealItem.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                convertView = saleNumDealItem;
            } else {
                // Reuse relies on the list handing back only views of the same type, so a
                // convertView here is always a SaleNumDealItem.
                saleNumDealItem = (SaleNumDealItem) convertView;
            }
            //设置显示数据
            saleNumDealItem.setData((MovieDeal) items.get(position));
            //设置当点击的时候的事件

            saleNumDealItem.refreshes()
                    .doOnNext(new Action1<MovieDeal>() {
                        @Override
                        public void call(MovieDeal movieDeal) {
                            Map<String, Object> val = new HashMap<>();
                            // The logged index is one-based over all rows, titles included: a deal
                            // at position 2 logs index 3.
                            val.put("index", position + 1);
                            val.put("deal_id", movieDeal.dealId);
                            StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(context,
                                    "BID_MOVIE_CINEMA_DEAL_LIST_CLICK_DEAL_ITEM"),
                                    val);
                        }
                    })
                    .subscribe(dealClickSubject::onNext, Actions.empty());
            saleNumDealItem.getSource()
                    .doOnNext(new Action1<MovieDeal>() {
                        @Override
                        public void call(MovieDeal movieDeal) {
                            Map<String, Object> val = new HashMap<>();
                            val.put("index", position + 1);
                            val.put("deal_id", movieDeal.dealId);
                            StatisticsMapLoader.logPage(StatisticsMapLoader.getBid(context,
                                    "BID_MOVIE_CINEMA_DEAL_LIST_CLICK_DEAL_BUY"));
                        }
                    })
                    .subscribe(buyClickSubject::onNext, Actions.empty());
            return convertView;
        } else if (getItemViewType(position) == TYPE_FIRST_TITLE) {
            // Title rows are inflated fresh on every call; convertView is not reused for them.
            return createTitleView(true, (String) items.get(position));
        } else if (getItemViewType(position) == TYPE_TITLE) {
            return createTitleView(false, (String) items.get(position));
        } else {
            // 数据不可用，对用户不可见的
            return emptyView;
        }
    }

    @Override
    public Observable<MovieDeal> refreshes() {
        return dealClickSubject;
    }

    @Override
    public Observable<MovieDeal> getSource() {
        return buyClickSubject;
    }

    public View createTitleView(boolean isFirstTitle, String title) {
        // 标题
        View titleView = View.inflate(context, R.layout.movie_deal_list_title, null);
        TextView titleTv = (TextView) titleView.findViewById(R.id.deal_title);
        // 如果是第一个标题，就隐藏头部的边界线
        View separator = titleView.findViewById(R.id.separator);
        titleTv.setText(title);
        separator.setVisibility(isFirstTitle ? View.GONE : View.VISIBLE);
        return titleView;
    }
}
