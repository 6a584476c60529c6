package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.base.EventTracker;
import com.calrevex.model.MovieDetailGoodFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.pay.model.goods.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the goods feed on the movie detail page: one inflated item per product, followed by a
 * fixed-width spacer.
 */
public class MovieDetailStoreHolder extends BaseViewHolder<MovieDetailGoodFeed> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<GoodsHolder> list;

    private LinearLayout layout;
    private View divider;

    private Context mContext;

    /**
     * Static because GoodsHolder is a static nested class that reads them. Each constructor
     * overwrites them from its own context, so a MovieDetailStoreHolder must be constructed before
     * any GoodsHolder sizes a label, or the sizes are 0.
     */
    private static int labelWidth, labelHeight, leftMargin;

    public MovieDetailStoreHolder(View itemView, Context context) {
        super(itemView);
        // Robust patch hook: when a patch is installed the call goes to it and the body below is
        // skipped. The same pattern opens every method here.
        if (PatchProxy.isSupport(new Object[]{itemView, context}, this, changeQuickRedirect, false, "e4fd01a9c52d489785e9fc5386990ea8", 6917529027641081856L, new Class[]{View.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context}, this, changeQuickRedirect, false, "e4fd01a9c52d489785e9fc5386990ea8", new Class[]{View.class, Context.class}, Void.TYPE);
        } else {
            list = new ArrayList<>();
            mContext = context;
            layout = itemView.findViewById(R.id.movie_detail_item_layout);
            divider = itemView.findViewById(R.id.divider);

            labelWidth = DensityUtil.dp2px(context, 32.0f);
            labelHeight = DensityUtil.dp2px(context, 16.0f);
            leftMargin = DensityUtil.dp2px(context, 5.0f);
        }

    }

    @Override
    public void resetView(MovieDetailGoodFeed goodFeed) {
        if (PatchProxy.isSupport(new Object[]{goodFeed}, this, changeQuickRedirect, false, "9d27ad2c0d676e642605ed52c0dc83e7", 4611686018427387904L, new Class[]{MovieDetailGoodFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodFeed}, this, changeQuickRedirect, false, "9d27ad2c0d676e642605ed52c0dc83e7", new Class[]{MovieDetailGoodFeed.class}, Void.TYPE);
            return;
        }
        // goodFeed.data must be non-null. A null or empty productList leaves the row's previous
        // children and the divider exactly as they were.
        List<Goods> productList = goodFeed.data.productList;
        if (productList != null && productList.size() > 0) {
            // Cleared first so that binding again replaces the items instead of appending to them.
            layout.removeAllViews();
            for (int i = 0; i < productList.size(); i++) {
                // With a null parent the item root's XML layout params are dropped, so addView
                // below gives it the layout's default params.
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_movie_around_item, null);
                // The holder is not kept. The view's click listener keeps it reachable.
                new GoodsHolder(view, mContext, productList.get(i));
                layout.addView(view);
            }

            // Trailing spacer, movie_detail_info_margin wide and 1px high, so the last item has
            // the same end gap as the margin.
            View view = new View(mContext);
            layout.addView(view, new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.movie_detail_info_margin), 1));
            // Only shown here; nothing in this class hides it again.
            divider.setVisibility(View.VISIBLE);
        }

    }

    public static class GoodsHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        private View rootView;
        private TextView tvName, tvPrice;
        private LinearLayout llLabel;
        private ImageView ivLogo;

        private View.OnClickListener rootViewClickListener;

        public GoodsHolder(View rootView, Context context, Goods data) {
            if (PatchProxy.isSupport(new Object[]{rootView, context, data}, this, changeQuickRedirect, false, "9a88f76cd20025f78713b2efb29e77ee", 6917529027641081856L, new Class[]{View.class, Context.class, Goods.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{rootView, context, data}, this, changeQuickRedirect, false, "9a88f76cd20025f78713b2efb29e77ee", new Class[]{View.class, Context.class, Goods.class}, Void.TYPE);
            } else {
                // Created once per holder. It reads name and URL from the view's tags at click
                // time, so a later resetView only has to update the tags.
                rootViewClickListener = new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3076561f98774f1321a6a4a36942bf5c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3076561f98774f1321a6a4a36942bf5c", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        String name = (String) v.getTag(R.id.goods_name);
                        String url = (String) v.getTag(R.id.goods_purl);

                        Intent intent = new Intent(GoodsHolder.this.context, AdActivity.class);
                        intent.putExtra("title", name);
                        intent.putExtra("link", url);
                        intent.putExtra("title_change", true);
                        GoodsHolder.this.context.startActivity(intent);
                        EventTracker.trackEvent(GoodsHolder.this.context, "Movie_Detail_Store", "点击");
                    }
                };
                this.context = context;
                this.rootView = rootView;
                ivLogo = rootView.findViewById(R.id.iv_goods_logo);
                llLabel = rootView.findViewById(R.id.ll_label);
                tvName = rootView.findViewById(R.id.tv_goods_name);
                tvPrice = rootView.findViewById(R.id.tv_goods_price);

                // Runs last because it needs the views found above.
                resetView(data);
            }

        }

        public void resetView(Goods data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "76e064ecf4b8721c8fa635cbaee41b97", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "76e064ecf4b8721c8fa635cbaee41b97", new Class[]{Goods.class}, Void.TYPE);
                return;
            }
            if (TextUtils.isEmpty(data.goods_img)) {
                // Resource id 0 clears any image left from earlier data.
                ivLogo.setImageResource(0);
            } else {
                ImageLoader2.with(context).load(ivLogo, UrlUtils.completeUrl(data.goods_img));
            }

            tvName.setText(data.name);
            // The yen sign is drawn smaller than the amount, e.g. price "39.9" shows as a small ¥
            // followed by 39.9.
            tvPrice.setText(Html.fromHtml("<font><small>\u00A5</small></font><font>" + data.price + "</font>"));
            // A null or empty label list leaves llLabel untouched, so any earlier labels stay.
            if (data.labelList != null && data.labelList.size() > 0) {
                llLabel.removeAllViews();
                int size = data.labelList.size();
                for (int i = 0; i < size; i++) {
                    ImageView imageView = new ImageView(context);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(labelWidth, labelHeight);
                    ImageLoader2.with(context).load(imageView, data.labelList.get(i).logo);
                    llLabel.addView(imageView, params);
                    // The cast only works after addView, which converts the plain LayoutParams
                    // into the LinearLayout's own margin-capable params.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                    layoutParams.leftMargin = leftMargin;
                    imageView.setLayoutParams(layoutParams);
                }
            }
            // The click listener reads these tags, so they must be set on every bind.
            rootView.setTag(R.id.goods_name, data.name);
            rootView.setTag(R.id.goods_purl, data.purl);
            rootView.setOnClickListener(rootViewClickListener);
        }

    }
}
