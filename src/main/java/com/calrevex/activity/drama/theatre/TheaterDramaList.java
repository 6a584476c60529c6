/*
 * Drives a theatre page's drama tab in code: a ListView with a header for the theatre's details, a
 * footer for load status, and a DramaShowAdapter over the dramas list. loadTheatreDetail fills the
 * header, loadDramas starts paging from page 1, and the scroll listener asks for each next page;
 * pageNo, loading and hasMore are shared between the two paths. Both the drama tap and the buy tap
 * open the drama's detail screen.
 */
package com.calrevex.activity.drama.theatre;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.activity.drama.DramaDetailActivity;
import com.calrevex.adapter.drama.DramaShowAdapter;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaListFeed;
import com.calrevex.model.drama.TheatreDetail;
import com.calrevex.model.drama.TheatreDetailFeed;
import com.calrevex.net.drama.api.DramaApi2;

import java.util.ArrayList;
import java.util.List;

/**
 * The "演出" tab of a theatre's page: a header with the theatre's details, then the dramas on at
 * the theatre, page by page as the list is scrolled to its end; a tap opens the drama.
 */
public class TheaterDramaList implements DramaShowAdapter.DramaDetailListener, DramaShowAdapter.DramaBuyListener {
    public static final int PAGE_SIZE = 20;

    private final Context context;
    private final ListView listView;
    private final TextView header;
    private final TextView footer;
    private final List<Drama> dramas = new ArrayList<>();
    private final DramaShowAdapter adapter;
    private String theatreId;
    /**
     * The next page to request; it advances only after a non-empty page arrives.
     */
    private int pageNo = 1;
    /**
     * Set while a request is out, so the frequent scroll callbacks do not send another.
     */
    private boolean loading;
    private boolean hasMore = true;

    public TheaterDramaList(Context context) {
        this.context = context;
        listView = new ListView(context);
        listView.setDivider(null);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        header = new TextView(context);
        header.setPadding(pad, pad, pad, pad);
        // Header and footer are added as not selectable, so taps on them are ignored.
        listView.addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        listView.addFooterView(footer, null, false);
        adapter = new DramaShowAdapter(context, dramas, this, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row is at the end or one before it; totalItemCount
                // includes header and footer. For example, 22 items with rows 12 to 20 visible
                // gives 12 + 9 = 21 >= 21.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                    loadMore();
                }
            }
        });
    }

    public View getContentView() {
        return listView;
    }

    /**
     * Shows the theatre's opening times, address and notes in the header.
     */
    public void loadTheatreDetail(String theatreId) {
        DramaApi2.loadTheatreDetail("", theatreId, new DramaApi2.DramaDetailListener() {
            public void onLoadTheatreDetailStart() {
            }

            public void onLoadTheatreDetailSuccess(TheatreDetailFeed data) {
                // Only a success with detail data changes the header; failure and empty data leave
                // it as it was.
                TheatreDetail detail = data != null ? data.getTheatreDetail() : null;
                if (detail == null) {
                    return;
                }
                StringBuilder text = new StringBuilder();
                append(text, detail.theatrename);
                append(text, detail.address);
                // The opening time carries a label prefix and is dropped when empty.
                append(text, TextUtils.isEmpty(detail.opentime) ? null : "营业时间：" + detail.opentime);
                append(text, detail.remark);
                header.setText(text);
            }

            public void onLoadTheatreDetailFailed(String message) {
            }

            public void onLoadDramaDetailStart() {
            }

            public void onLoadDramaDetailSuccess(com.calrevex.model.drama.Drama drama) {
            }

            public void onLoadDramaDetailFailed() {
            }
        });
    }

    private static void append(StringBuilder text, String line) {
        // Empty lines are skipped, and the newline goes only between lines, never at the start.
        if (!TextUtils.isEmpty(line)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
    }

    /**
     * First page of the dramas on at the theatre.
     */
    public void loadDramas(String theatreId) {
        this.theatreId = theatreId;
        // Resetting the page and hasMore lets paging start again for a new theatre; the old rows
        // stay until a success with isFirst clears them.
        pageNo = 1;
        hasMore = true;
        load(true);
    }

    private void loadMore() {
        // theatreId stays null until loadDramas has run, so scrolling before that loads nothing.
        if (!loading && hasMore && theatreId != null) {
            load(false);
        }
    }

    private void load(boolean first) {
        loading = true;
        footer.setText("加载中...");
        DramaApi2.loadTheatreDramas(theatreId, pageNo, PAGE_SIZE, new DramaApi2.DramaListCallback() {
            @Override
            public void onLoadDramaStart() {
            }

            @Override
            public void onLoadDramaSuccess(DramaListFeed feed, boolean isFirst, boolean needReload) {
                loading = false;
                if (isFirst) {
                    dramas.clear();
                }
                List<Drama> page = feed != null ? feed.getDramaList() : null;
                if (page != null && !page.isEmpty()) {
                    dramas.addAll(page);
                    pageNo++;
                }
                // A full page of PAGE_SIZE means more may follow: 20 dramas keep paging on and 7
                // stop it; an empty or missing page stops it too.
                hasMore = page != null && page.size() >= PAGE_SIZE;
                // An empty list shows the empty text, more to come shows nothing, and otherwise
                // the no-more text appears.
                footer.setText(dramas.isEmpty() ? "暂无演出" : hasMore ? "" : "没有更多了");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadDramaFailed(String errorCode, boolean needReload) {
                loading = false;
                // hasMore and pageNo are left as they were, so the next scroll to the end asks for
                // the same page again.
                footer.setText(dramas.isEmpty() ? "加载失败" : "");
            }
        }, first);
    }

    @Override
    public void switchToShowDetail(ImageView imageView, String dramaid) {
        Intent intent = new Intent(context, DramaDetailActivity.class);
        intent.putExtra("dramaid", dramaid);
        context.startActivity(intent);
    }

    @Override
    public void switchToShowDetailOrBuy(boolean isBuyBtnClick, Drama drama, ImageView iv) {
        // The buy tap also opens the detail screen; isBuyBtnClick and the image view are not used.
        switchToShowDetail(iv, drama.dramaid);
    }
}
