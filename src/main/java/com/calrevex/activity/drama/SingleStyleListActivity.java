package com.calrevex.activity.drama;

import android.content.Intent;

import com.calrevex.R;
import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.model.drama.Style;
import com.calrevex.net.drama.api.StyleApi;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;

/**
 * Pages through the styles for dramaId 20 at a time, with pull-down refresh and load-more.
 */
public class SingleStyleListActivity extends BaseStyleListActivity {
    private static String logTag;
    public static ChangeQuickRedirect patchRedirect3;
    private boolean hasMoreData;
    private boolean isFirstLoad;
    private boolean isRefreshing;
    private StyleApi.StyleCallback styleCallback;

    static {
        // When patched, this block does not assign logTag.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect3, true, "9f6fe0fce6ecdc13f7f521e6702d69d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect3, true, "9f6fe0fce6ecdc13f7f521e6702d69d6", new Class[0], Void.TYPE);
        } else {
            logTag = SingleStyleListActivity.class.getSimpleName();
        }
    }

    public SingleStyleListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "9bc929d94ca490b7fd0b6579bb9579aa", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "9bc929d94ca490b7fd0b6579bb9579aa", new Class[0], Void.TYPE);
            // A patched constructor replaces this whole body, including creating styleCallback.
            return;
        }
        this.isRefreshing = false;
        this.isFirstLoad = true;
        this.hasMoreData = false;
        this.styleCallback = new StyleApi.StyleCallback() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onLoadStart() {
            }

            // replace marks a replacing load. When true, the current styles are cleared before the page
            // is added. When false, the page is appended.
            @Override
            public void onStylesLoaded(List<Style> list, boolean replace) {
                if (PatchProxy.isSupport(new Object[]{list, new Byte(replace ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "59bfaf1749db1755c0bf948b5ff7e164", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{list, new Byte(replace ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "59bfaf1749db1755c0bf948b5ff7e164", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // The spinner and pull-to-refresh state end before the empty check, so they stop
                // for empty results too.
                SingleStyleListActivity.this.loadView.loadSuccess();
                SingleStyleListActivity.this.refreshListView.onRefreshComplete();
                // A null or empty page turns load-more off. The empty-state text appears only on a
                // replacing load. An empty load-more page keeps the shown items.
                if (list == null || list.size() <= 0) {
                    SingleStyleListActivity.this.refreshListView.enablePullDownMode();
                    if (replace) {
                        SingleStyleListActivity.this.loadView.noData("暂无相关格调", false);
                        return;
                    }
                    return;
                }
                if (replace) {
                    SingleStyleListActivity.this.styles.clear();
                }
                SingleStyleListActivity.this.styles.addAll(list);
                SingleStyleListActivity.this.adapter.notifyDataSetChanged();
                // Load-more is re-enabled after every non-empty page, even a short one. Paging
                // ends only when an empty page returns. For example, with 45 styles the offsets 0,
                // 20 and 40 return 20, 20 and 5, then offset 45 returns nothing.
                SingleStyleListActivity.this.refreshListView.enableBothMode();
            }

            @Override
            public void onLoadFailed(String message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "369c3865f360199b1b990ff7e3e9ef5c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "369c3865f360199b1b990ff7e3e9ef5c", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // On failure the loaded styles stay in the list. Only the load view and the
                // refresh state change.
                SingleStyleListActivity.this.loadView.loadFail();
                SingleStyleListActivity.this.refreshListView.onRefreshComplete();
            }
        };
    }

    @Override
    public void requestFirstPage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "ee4b77c52c598245172e00e4000e186d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "ee4b77c52c598245172e00e4000e186d", new Class[0], Void.TYPE);
        } else {
            // First page: offset 0, 20 items, replacing the list.
            StyleApi.requestStyles(this.dramaId, 0, 20, this.styleCallback, true);
        }
    }

    @Override
    public void retryLoad() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "f668b528a74049057946feb84fa58166", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "f668b528a74049057946feb84fa58166", new Class[0], Void.TYPE);
        } else {
            // Retry repeats the first-page request, so it starts again from offset 0.
            StyleApi.requestStyles(this.dramaId, 0, 20, this.styleCallback, true);
        }
    }

    @Override
    public void openWalaDetail(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect3, false, "65abbf7d50d0f1b3b1cb8a37aedcb6d8", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect3, false, "65abbf7d50d0f1b3b1cb8a37aedcb6d8", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Style style = null;
        // A position at or past the end of the list leaves style null, and nothing opens.
        if (this.styles.size() != 0 && position < this.styles.size()) {
            style = this.styles.get(position);
        }
        // Only styles with a non-blank comment id open the detail screen.
        if (style != null && StringUtils.isNotBlank(style.getCommentid())) {
            Intent intent = new Intent(this, WalaDetailActivity.class);
            intent.putExtra("wala_id", style.getCommentid());
            intent.putExtra("style_id", style.getStyleid());
            intent.putExtra("wala_from", "from_gediao");
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "3b3cacf036156e77877abbe5c7e42c9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "3b3cacf036156e77877abbe5c7e42c9c", new Class[0], Void.TYPE);
        } else {
            StyleApi.requestStyles(this.dramaId, 0, 20, this.styleCallback, true);
        }
    }

    @Override
    public void loadMore() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "4b0262e205e699732bf54d173d812075", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "4b0262e205e699732bf54d173d812075", new Class[0], Void.TYPE);
        } else {
            // The offset is the number of styles already shown. With 40 loaded, this asks for the
            // 20 after them, and the reply is appended (z false).
            StyleApi.requestStyles(this.dramaId, this.styles.size(), 20, this.styleCallback, false);
        }
    }

    @Override
    public void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "2de4b1e10744d471a1a53c8d87bdba97", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "2de4b1e10744d471a1a53c8d87bdba97", new Class[0], Void.TYPE);
            return;
        }
        super.setupViews();
        this.actionBar.setTitle(getString(R.string.txt_show_style_title));
    }

    @Override
    public void initListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "e8e61e0133a8bdaac6691b44fe837fd3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "e8e61e0133a8bdaac6691b44fe837fd3", new Class[0], Void.TYPE);
        } else {
            super.initListeners();
        }
    }

    @Override
    public void onWalaStateChanged(WalaState walaState) {
        if (PatchProxy.isSupport(new Object[]{walaState}, this, patchRedirect3, false, "809415a7310997a7a7e6de3fb4ae97be", 4611686018427387904L, new Class[]{WalaState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walaState}, this, patchRedirect3, false, "809415a7310997a7a7e6de3fb4ae97be", new Class[]{WalaState.class}, Void.TYPE);
            return;
        }
        // Only the first style with a matching comment id is updated. The loop stops there.
        Iterator<Style> it = this.styles.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            Style next = it.next();
            if (next.getCommentid().equals(walaState.commentId)) {
                // Flower state is stored as the strings "1"/"0", and the count as its decimal
                // string.
                next.setAlreadyFlower(walaState.flowered ? "1" : "0");
                next.setValidflowernum(walaState.flowerCount + "");
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
