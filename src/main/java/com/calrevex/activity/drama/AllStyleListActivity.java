package com.calrevex.activity.drama;

import android.content.Intent;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.model.drama.Style;
import com.calrevex.net.drama.api.DramaApi;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.StringUtils;

import java.util.List;

@Deprecated
public class AllStyleListActivity extends BaseStyleListActivity {

    private static final String simpleName;

    static {
        simpleName = AllStyleListActivity.class.getSimpleName();
    }

    /**
     * The listener is assigned in the constructor so that it exists before the base onCreate calls
     * requestFirstPage.
     */
    public AllStyleListActivity() {
        // 请求风格列表
        styleListener = new DramaApi.StyleListCallback() {

            @Override
            public void onSuccess(List<Style> styles, boolean first) {
                loadView.loadSuccess();
                refreshListView.onRefreshComplete();
                // A null or empty page turns off load-more. Only an empty first page shows the
                // no-data view, so an empty later page keeps the rows already shown.
                if (styles != null && styles.size() > 0) {
                    // A first page comes from offset 0 (first load, pull-down or retry) and
                    // replaces the list instead of appending to it.
                    if (first) {
                        AllStyleListActivity.this.styles.clear();
                    }
                    AllStyleListActivity.this.styles.addAll(styles);
                    adapter.notifyDataSetChanged();
                    refreshListView.enableBothMode();
                } else {
                    refreshListView.enablePullDownMode();
                    if (first) {
                        loadView.noData("暂无相关格调", false);
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                loadView.loadFail();
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onStart() {
            }

        };
    }

    @Override
    public void requestFirstPage() {
        DramaApi.requestStyleList("", 0, 20, styleListener, true);
    }

    @Override
    public void loadMore() {
        // The offset is the number of rows already held. With 40 rows loaded, the next page of 20
        // starts at row 40.
        DramaApi.requestStyleList("", styles.size(), 20, styleListener, false);
    }

    @Override
    public void onPullDownRefresh() {
        DramaApi.requestStyleList("", 0, 20, styleListener, true);
    }

    @Override
    public void retryLoad() {
        DramaApi.requestStyleList("", 0, 20, styleListener, true);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // This screen hides the other-style section that the shared layout provides.
        otherStyleLayout.setVisibility(View.GONE);
        actionBar.setTitle(getString(R.string.txt_show_style_title));
    }


    @Override
    public void openWalaDetail(int position) {
        Style style = null;
        if (styles.size() != 0 && position < styles.size()) {
            style = styles.get(position);
        }
        // Only a style with a non-empty comment id opens the detail screen. Any other click does
        // nothing here.
        if (null != style && StringUtils.isNotEmpty(style.getCommentid())) {
            Intent intent = new Intent(this, WalaDetailActivity.class);
            intent.putExtra("wala_id", style.getCommentid());
            intent.putExtra("style_id", style.getStyleid());
            intent.putExtra("wala_from", "from_gediao");
            startActivity(intent);
        }
    }

    // 请求风格列表监听
    private DramaApi.StyleListCallback styleListener;

    @Override
    public void onWalaStateChanged(WalaState state) {
        // Updates only the first style whose comment id matches. The flower flag is stored as "1"
        // or "0" and the count as its decimal text.
        for (Style style : styles) {
            if (style.getCommentid().equals(state.walaId)) {
                style.setAlreadyFlower(state.alreadyFlower ? "1" : "0");
                style.setValidflowernum("" + state.flowerCount);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
