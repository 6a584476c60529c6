package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.deal.model.MovieDealTerm;

import java.util.List;

/**
 * Lists a deal's service terms, one item per term, with dividers between the items.
 */
public class DealTermsView extends LinearLayout implements
    DataBindable<List<MovieDealTerm>> {

  public LinearLayout termsLayout;

  public DealTermsView(Context context) {
    super(context);
    initView();
  }

  public final void initView() {
    setBackgroundResource(R.color.movie_bg);
    inflate(getContext(), R.layout.movie_block_deal_order_detail_terms, this);
    // SHOW_DIVIDER_MIDDLE draws a divider between children, never above the first or below the
    // last.
    setShowDividers(SHOW_DIVIDER_MIDDLE);
    setDividerDrawable(getResources().getDrawable(R.drawable.movie_divider_horizontal));
    termsLayout = (LinearLayout) findViewById(R.id.terms_layout);
    setOrientation(VERTICAL);

  }

  @Override
  public void setData(List<MovieDealTerm> terms) {
    // A null or empty list hides the whole block.
    if (terms != null && terms.size() > 0) {
      setVisibility(VISIBLE);
      // Clearing first means binding again replaces the items instead of adding more.
      termsLayout.removeAllViews();
      for (MovieDealTerm term : terms) {
        DealTermItemView.Builder termItemBuilder = DealTermItemView.Builder.create(getContext());
        termItemBuilder.setTitle(term.title);
        termItemBuilder.setContent(term.content);
        DealTermItemView termItemView = termItemBuilder.build();
        termsLayout.addView(termItemView);
      }
    } else {
      setVisibility(GONE);
    }
  }
}
