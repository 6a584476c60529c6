package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.DataBindable;

/**
 * One term row: the title as the label and the content rendered from HTML as the value. It is
 * created through Builder.
 */
public class DealTermItemView extends LinearLayout implements
    DataBindable<DealTermItemView.Builder> {

  public TextView valueView;
  public TextView labelView;

  public DealTermItemView(Context context) {
    super(context);
    initView();
  }

  public final void initView() {
    setOrientation(VERTICAL);
    inflate(getContext(), R.layout.movie_block_deal_order_detail_terms_item, this);
    valueView = (TextView) findViewById(R.id.value);
    labelView = (TextView) findViewById(R.id.label);
  }

  @Override
  public void setData(Builder termBuilder) {
    // Content is parsed as HTML, so markup in a term shows as formatted text.
    valueView.setText(Html.fromHtml(termBuilder.getContent()));
    labelView.setText(termBuilder.getTitle());
  }

  /**
   * Holds the title and content until build(). The view copies them when it is built, so setters
   * called afterwards do not affect views already built.
   */
  public static final class Builder {

    public String title;
    public String content;
    public Context context;

    public Builder(Context context) {
      this.context = context;
    }

    public static DealTermItemView.Builder create(Context context) {
      return new DealTermItemView.Builder(context);
    }

    public Builder setContent(String content) {
      this.content = content;
      return this;
    }

    public String getContent() {
      return content;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public String getTitle() {
      return title;
    }

    public DealTermItemView build() {
      DealTermItemView view = new DealTermItemView(this.context);
      // Binds the builder itself as the data, using whatever title and content are set at this
      // point.
      view.setData(this);
      return view;
    }
  }
}
