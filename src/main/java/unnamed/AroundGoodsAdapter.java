/*
 * Shows goods in a RecyclerView. Each cell is a vertical LinearLayout built in code, holding a
 * picture, a name of up to two lines and an orange price. When haveMusic is on, two empty 60dp
 * rows follow the goods, giving the last goods room above the music bar. A tap opens the goods'
 * purl through UrlOpener when it is not empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.zalnovan.pay.model.goods.Goods;

import java.util.List;

/**
 * The movie's merchandise in the two-column grid of the detail page's "around" tab (AroundView):
 * picture, name and price; a tap opens the product page (purl). setHaveMusic(true) adds room at the end for
 * the music bar that then covers the bottom of the page.
 */
public class AroundGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GOODS = 0;
    private static final int TYPE_SPACE = 1;

    private final Context context;
    private final List<Goods> goodsList;
    private boolean haveMusic;

    public AroundGoodsAdapter(Context context, List<Goods> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    /** Whether the music bar is showing (an empty row is kept free under the grid). */
    public void setHaveMusic(boolean haveMusic) {
        // Only a real change triggers notifyDataSetChanged, so repeated calls with the same value
        // cause no rebind.
        if (this.haveMusic != haveMusic) {
            this.haveMusic = haveMusic;
            notifyDataSetChanged();
        }
    }

    private int goodsCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public int getItemCount() {
        // Example: 5 goods with haveMusic give 7 items, where positions 0 to 4 are goods and 5 and
        // 6 are spacers.
        return goodsCount() + (haveMusic ? 2 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the goods count is a spacer row.
        return position < goodsCount() ? TYPE_GOODS : TYPE_SPACE;
    }

    private int dp(int value) {
        // Converts dp to px with the display density, and the cast truncates: 6dp at density 2.75
        // is 16.5 and becomes 16px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SPACE) {
            View space = new View(context);
            space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60)));
            return new RecyclerView.ViewHolder(space) {
            };
        }
        return new GoodsHolder(new LinearLayout(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spacer holders carry nothing to bind.
        if (!(holder instanceof GoodsHolder)) {
            return;
        }
        final Goods goods = goodsList.get(position);
        GoodsHolder row = (GoodsHolder) holder;
        // goodsName is preferred, and name is used when goodsName is null or empty.
        row.name.setText(!TextUtils.isEmpty(goods.goodsName) ? goods.goodsName : goods.name);
        String price = GoodsPriceUtils.calculatePrice(goods, 1);
        // A computed price of "0" shows no price at all, not ¥0.
        row.price.setText("0".equals(price) ? "" : "¥" + price);
        // The placeholder is set first, so a recycled cell never keeps the previous goods'
        // picture, whether or not a logo then loads.
        row.pic.setImageResource(R.drawable.default_img);
        if (!TextUtils.isEmpty(goods.logo)) {
            ImageLoader.getInstance(context).displayImage(row.pic, goods.logo, R.drawable.default_img, R.drawable.default_img);
        }
        // goods is final, so the listener captures this position's item; each bind replaces the
        // previous listener.
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty purl makes the tap do nothing.
                if (!TextUtils.isEmpty(goods.purl)) {
                    UrlOpener.open(context, goods.purl);
                }
            }
        });
    }

    private class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView price;

        /**
         * Views are created in code rather than inflated; the picture is fixed at 150dp high and
         * cropped to fill its width.
         */
        GoodsHolder(LinearLayout cell) {
            super(cell);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setPadding(dp(6), dp(6), dp(6), dp(6));
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            pic = new ImageView(context);
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(pic, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(150)));
            name = new TextView(context);
            name.setMaxLines(2);
            cell.addView(name);
            price = new TextView(context);
            price.setTextColor(Color.rgb(0xff, 0x55, 0x00));
            cell.addView(price);
        }
    }
}
