package com.meituan.android.movie.tradebase.deal.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.deal.indep.MovieMultiMealBlock;
import com.meituan.android.movie.tradebase.deal.indep.view.DealTermsView;
import com.meituan.android.movie.tradebase.pay.model.MovieDealPreOrder;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;

/**
 * 套餐更多详情弹层
 */
public class DealDetailDialog extends BottomSheetDialog {
    public MovieMultiMealBlock multiMealBlock;
    public DealTermsView buyNotesBlock;
    public View closeButton;

    public DealDetailDialog(@NonNull Context context) {
        super(context);
        // Content is set in the constructor so the blocks can be looked up before onCreate runs.
        setContentView(R.layout.movie_layout_deal_more_detail_dialog);
        multiMealBlock = (MovieMultiMealBlock) findViewById(R.id.muti_meal_block);
        buyNotesBlock = new DealTermsView(getContext());
        // The buy-notes block is created in code and put in place of the stub in the layout.
        ViewStubUtils.replaceViewStub(findViewById(R.id.buy_notes_block), buyNotesBlock);
    }

    /**
     * Null does nothing. An empty menu or term list leaves that block with its previous data.
     */
    public void setBriefData(MovieDealPreOrder.DealBriefBean briefBean) {
        if (briefBean == null) {
            return;
        }
        if (!CollectionUtils.isEmpty(briefBean.menus)) {
            multiMealBlock.setData(briefBean.menus);
        }
        if (!CollectionUtils.isEmpty(briefBean.terms)) {
            buyNotesBlock.setData(briefBean.terms);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() rather than dismiss(), so that a cancel listener also fires.
                cancel();
            }
        });
        // Back presses and touches outside the sheet close it as well.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

}
