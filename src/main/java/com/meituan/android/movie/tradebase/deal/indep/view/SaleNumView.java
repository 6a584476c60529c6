package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.deal.view.DealItemBlock;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Deal item block showing the sales count.
 */
public class SaleNumView extends DealItemBlock {

    public TextView buyText;

    public SaleNumView(Context context) {
        super(context);
    }

    @Override
    public View getRealContent() {
        // Inflated with a null parent, so the root's XML layout params are not applied.
        View view = LinearLayout.inflate(getContext(), R.layout.movie_view_deal_item_sale_num, null);
        buyText = (TextView) view.findViewById(R.id.buy);
        return view;
    }

    public void setNumText(int count) {
        // The count is inserted as its decimal string into the format resource.
        ViewUtils.setTextOrGone(buyText, CopyWriterStore.getInstance().getFormattedString(
                R.string.movie_deal_order_sales_format, String.valueOf(count)));
    }

}
