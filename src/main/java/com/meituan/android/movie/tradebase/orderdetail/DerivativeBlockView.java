package com.meituan.android.movie.tradebase.orderdetail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieCartoonListBean;
import com.meituan.android.movie.tradebase.orderdetail.intent.SeatOrderIntent;
import com.meituan.android.movie.tradebase.orderdetail.view.DerivativeAdapter;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class DerivativeBlockView extends LinearLayout {

    public TextView blockTitle;
    public View titleRoot;
    public RecyclerView cartoonList;
    public DerivativeAdapter adapter;

    public DerivativeBlockView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Only the first click in each 400 ms window is kept, so a double tap gives one event.
     */
    public Observable<Void> titleClicks() {
        return ClickObservable.clicks(titleRoot).throttleFirst(400, TimeUnit.MILLISECONDS);
    }

    /**
     * A null bean or an empty cartoon list hides the block. Otherwise the adapter is kept and the
     * list is set up.
     */
    public void bindCartoons(MovieCartoonListBean cartoonListBean, DerivativeAdapter adapter) {
        if (cartoonListBean == null || CollectionUtils.isEmpty(cartoonListBean.getCartoonList())) {
            setVisibility(GONE);

        } else {
            // Stored so that cartoonClicks() can reach it. Before a successful bind the field is
            // null.
            this.adapter = adapter;
            setVisibility(VISIBLE);

            // The "more" indicator is always shown whenever the block is visible.
            titleRoot.findViewById(R.id.block_more).setVisibility(VISIBLE);
            ViewUtils.setTextOrGone(blockTitle, CopyWriterStore.getInstance().getStringRes(R.string.movie_derivative_block_title));
            cartoonList.setHasFixedSize(true);
            cartoonList.setHorizontalScrollBarEnabled(false);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
            LinearLayoutManager llyMgr = (LinearLayoutManager) manager;
            // Horizontal orientation lays the cartoons out in one sideways-scrolling row.
            llyMgr.setOrientation(RecyclerView.HORIZONTAL);
            cartoonList.setLayoutManager(manager);
            cartoonList.setAdapter(adapter);
        }
    }

    public void initViews() {
        inflate(getContext(), R.layout.movie_block_order_derivative, this);
        blockTitle = (TextView) super.findViewById(R.id.block_title);
        titleRoot = super.findViewById(R.id.movie_order_block_title_root);
        cartoonList = (RecyclerView) super.findViewById(R.id.cartoon_list);
    }

    /**
     * With no bound adapter this returns an empty stream that completes at once. Subscribe after
     * bindCartoons, because the adapter is read at call time.
     */
    public Observable<SeatOrderIntent.CartoonBundle> cartoonClicks() {
        if (adapter == null) {
            return Observable.empty();
        }

        return adapter.getItemClicks();
    }

}
