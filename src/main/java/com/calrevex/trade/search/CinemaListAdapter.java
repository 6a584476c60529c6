/*
 * Shows cinema search results as list rows built in code rather than from a layout file. The
 * adapter keeps its own copy of the results and the search keyword. getView reuses rows through a
 * Holder stored in each row's tag, and Holder.bind fills a row from one CinemaInfoSearch, calling
 * highlight for the name. The Holder is also the row's click listener and remembers the cinema
 * last bound, so a tap opens that cinema's page through RouteIntents.
 */
package com.calrevex.trade.search;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrevex.trade.R;
import com.meituan.android.movie.tradebase.route.RouteIntents;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the cinema search (CinemaSearchView): the cinema's name with the searched keyword
 * highlighted, its address, price and distance, and its offers under a MovieFeatureView. A tap
 * opens the cinema's page.
 */
public class CinemaListAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Owned copy of the results; it changes only through updateList.
     */
    private final List<CinemaInfoSearch> cinemas = new ArrayList<>();
    /**
     * Null or empty means names are shown without highlighting.
     */
    private String keyword;

    public CinemaListAdapter(Context context, List<CinemaInfoSearch> cinemas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (cinemas != null) {
            // Copied, so later changes to the caller's list do not reach the adapter unannounced.
            this.cinemas.addAll(cinemas);
        }
    }

    /** Shows the given list (copied, since the caller keeps filling its own). */
    public void updateList(List<CinemaInfoSearch> list) {
        // Cleared first, so the new list replaces the old one rather than being appended to it.
        cinemas.clear();
        if (list != null) {
            cinemas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The search text, highlighted in the names. */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Redraws so visible rows pick up the new highlight.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cinemas.size();
    }

    @Override
    public CinemaInfoSearch getItem(int position) {
        return cinemas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The cinema id serves as the row id.
        return getItem(position).cinemaId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // No row to reuse, so one is built and its holder kept in the tag; later reuse then
            // skips both building and lookup.
            holder = new Holder();
            convertView = holder.create();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every field is set on each bind, since a reused row still shows the previous cinema.
        holder.bind(getItem(position));
        return convertView;
    }

    private int dp(int value) {
        // Converts dp to pixels for the current screen, truncating, e.g. dp(15) at a density of
        // 2.0 gives 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private CharSequence highlight(String name) {
        // With no keyword or no name the text is returned unstyled.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(name)) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        int color = ContextCompat.getColor(context, R.color.movie_color_ff9900);
        // Both sides are lower-cased so the match ignores case; the keyword is also trimmed, so "
        // wan" matches like "wan".
        String lowerName = name.toLowerCase();
        String lowerKey = keyword.trim().toLowerCase();
        // A keyword made only of spaces highlights nothing.
        if (lowerKey.length() == 0) {
            return text;
        }
        int from = lowerName.indexOf(lowerKey);
        while (from >= 0) {
            text.setSpan(new ForegroundColorSpan(color), from, from + lowerKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the match, so matches never overlap: "Wanda Wanda" with
            // "wan" marks 0-3 and 6-9, and "aaa" with "aa" marks only 0-2.
            from = lowerName.indexOf(lowerKey, from + lowerKey.length());
        }
        return text;
    }

    /**
     * Holds one row's views and the cinema last bound to it; it is also the row's click listener.
     */
    private class Holder implements View.OnClickListener {
        TextView nameView;
        TextView addressView;
        TextView priceView;
        TextView distanceView;
        TextView tagsView;
        MovieFeatureView featureView;
        /**
         * Null until the first bind; read by onClick.
         */
        CinemaInfoSearch cinema;

        View create() {
            // Rows run top to bottom as name and price, address and distance, tags, then offers;
            // paddings and margins go through dp.
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(15), dp(12), dp(15), dp(12));
            int grey = ContextCompat.getColor(context, R.color.movie_color_999999);

            LinearLayout top = new LinearLayout(context);
            top.setOrientation(LinearLayout.HORIZONTAL);
            nameView = new TextView(context);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.movie_color_333333));
            nameView.setSingleLine(true);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            // Zero width with weight 1 lets the name take whatever space the price leaves,
            // ellipsized at the end when too long.
            top.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            priceView = new TextView(context);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            priceView.setTextColor(ContextCompat.getColor(context, R.color.movie_color_ff9900));
            top.addView(priceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(top);

            LinearLayout middle = new LinearLayout(context);
            middle.setOrientation(LinearLayout.HORIZONTAL);
            addressView = new TextView(context);
            addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            addressView.setTextColor(grey);
            addressView.setSingleLine(true);
            addressView.setEllipsize(TextUtils.TruncateAt.END);
            middle.addView(addressView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            distanceView = new TextView(context);
            distanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            distanceView.setTextColor(grey);
            middle.addView(distanceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(6);
            // The address line gets a 6dp gap above it.
            row.addView(middle, lp);

            tagsView = new TextView(context);
            tagsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tagsView.setTextColor(ContextCompat.getColor(context, R.color.movie_color_579DAF));
            row.addView(tagsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            featureView = new MovieFeatureView(context);
            row.addView(featureView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // One listener per row; because it reads the cinema field, it always follows the
            // cinema bound now.
            row.setOnClickListener(this);
            return row;
        }

        void bind(CinemaInfoSearch c) {
            cinema = c;
            // A null name shows as empty; the name is trimmed before matching, so surrounding
            // spaces are never highlighted.
            nameView.setText(highlight(c.name == null ? "" : c.name.trim()));
            addressView.setText(c.addr);
            String distance = c.getDistance();
            distanceView.setText(distance);
            // Hidden when empty, so the address gets the whole line.
            distanceView.setVisibility(TextUtils.isEmpty(distance) ? View.GONE : View.VISIBLE);
            String price = c.getShowPrice();
            // Three cases: no price shows the no-price text; a reference price shows the reference
            // label then " ¥35" for price "35"; otherwise just "¥35".
            if (TextUtils.isEmpty(price)) {
                priceView.setText(R.string.movie_reference_label_no_price);
            } else if (c.isNeedShowReferencePrice()) {
                priceView.setText(context.getString(R.string.movie_reference_label) + " ¥" + price);
            } else {
                priceView.setText("¥" + price);
            }
            bindTags(c);
            bindOffers(c);
        }

        /** Sell, deal, hall type, refund, endorse, snack and VIP tags on one line. */
        private void bindTags(CinemaInfoSearch c) {
            List<String> tags = new ArrayList<>();
            if (c.hasSell()) {
                tags.add("座");
            }
            if (c.hasDeal()) {
                tags.add("团");
            }
            if (!TextUtils.isEmpty(c.getShowHallType())) {
                tags.add(c.getShowHallType());
            }
            if (c.canRefund()) {
                tags.add("退");
            }
            if (c.canEndorse()) {
                tags.add("改签");
            }
            if (c.hasSnack()) {
                tags.add(context.getString(R.string.movie_snack_icon));
            }
            if (!TextUtils.isEmpty(c.getVipTag())) {
                tags.add(c.getVipTag());
            }
            // Tags are joined with two spaces in the fixed order above; the line is hidden when
            // none apply.
            tagsView.setText(TextUtils.join("  ", tags));
            tagsView.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
        }

        /** Platform, merchant, coupon, card and star offers, one line each. */
        private void bindOffers(CinemaInfoSearch c) {
            // Cleared first because the view is reused and would otherwise keep the previous
            // cinema's offers.
            featureView.removeAllTags();
            addOffer(c.hasPlatformActivity(), c.getPlatFormActivityTag(), R.drawable.movie_ic_discount);
            addOffer(c.hasMerchantActivity(), c.getMerchantActivityTag(), R.drawable.movie_ic_promotion);
            addOffer(c.hasCouponPromotion(), c.getCouponPromotionTag(), R.drawable.movie_ic_coupon);
            addOffer(c.hasCardPromotion(), c.getCardPromotionTag(), R.drawable.movie_ic_card_prom);
            addOffer(c.hasStarActivity(), c.getStarActivityTag(), R.drawable.movie_ic_star);
        }

        private void addOffer(boolean has, String text, int icon) {
            // An offer needs both its flag and a non-empty text, else no line is added.
            if (!has || TextUtils.isEmpty(text)) {
                return;
            }
            // Inflated with featureView as parent but not attached, so it gets that parent's
            // layout params before addTag adds it.
            TextView tv = (TextView) inflater.inflate(R.layout.movie_preferential_tag_of_cinema_list, featureView, false);
            tv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            tv.setText(text);
            featureView.addTag(tv);
        }

        @Override
        public void onClick(View v) {
            // Guards a tap that comes before the first bind.
            if (cinema == null) {
                return;
            }
            Intent intent = RouteIntents.poiCinemaIntent(cinema.cinemaId);
            if (!(context instanceof android.app.Activity)) {
                // Starting an activity from a context that is not an Activity needs the new-task
                // flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
