package com.drarevel.android.presentation.search.blocks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarevel.android.data.search.vertical.VerticalSearchRepository;
import com.drarevel.android.data.search.vertical.model.CinemaInfoSearch;
import com.drarevel.android.data.search.vertical.model.CollectionSyncData;
import com.drarevel.android.data.sync.SyncManager;
import com.drarevel.android.presentation.SearchRouter;
import com.drarevel.android.presentation.search.R;
import com.drarevel.android.presentation.search.SearchFragment;
import com.drarevel.android.presentation.search.adapter.DataChangeListener;
import com.drarevel.android.presentation.search.adapter.ListItemView;
import com.drarevel.android.presentation.search.cinema.MovieFeatureGroupView;
import com.drarevel.android.presentation.search.cinema.MovieFeatureView;
import com.drarevel.android.presentation.search.controler.SearchHistory;
import com.drarevel.android.presentation.utils.EnvironmentHelper;
import com.drarevel.android.presentation.utils.IntentUtils;
import com.drarevel.android.presentation.utils.SpannableUtils;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.login.ILoginSession;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Search result row for one cinema. bind() rewrites or resets every view it touches, so a recycled
 * row never keeps a previous cinema's state.
 */
public class CinemaItemView extends LinearLayout implements ListItemView<CinemaInfoSearch> {
    public TextView priceTagView, priceView;
    public TextView nameView, addressView, distanceView;
    public MovieFeatureView couponTagView;
    public MovieFeatureGroupView preTagGroup;
    public CinemaInfoSearch cinema;
    public LayoutInflater inflater;
    public TextView referencePriceView;
    /**
     * Matches unsigned decimals such as "12", "0.50" or ".5". It rejects signs, exponents and a
     * trailing dot ("12.").
     */
    public static final Pattern numberPattern = Pattern.compile("[0-9]*\\.?[0-9]+");
    public String keyword;
    public final String[] tagLabels = {"座","团"};
    public final String[] policyLabels = {"退","改签"};
    public ImageView favouriteView;
    public ILoginSession loginSession;
    public int index;

    /**
     * Null or empty counts as zero. Numeric text that parses to 0 ("0", "0.00") is zero.
     * Non-numeric text is not zero and is shown as it is.
     */
    public boolean isZeroPrice(String priceStr) {
        // && binds tighter than ||. The isNumeric check runs first so parseDouble never sees text
        // that would throw NumberFormatException.
        return TextUtils.isEmpty(priceStr) || isNumeric(priceStr) && Double.parseDouble(priceStr) == 0;
    }

    public boolean isNumeric(String str) {
        return numberPattern.matcher(str).matches();
    }

    public CinemaItemView(Context context) {
        this(context, null);
    }

    public CinemaItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchRouter searchRouter = ProviderLoader.load(getContext(), SearchRouter.class);
                // The keyword is recorded even when the cinema or router is missing and no page
                // opens.
                SearchHistory.getInstance(getContext()).addKeyword(keyword);
                if (cinema != null && searchRouter != null) {
                    // The cast requires the view to be inflated with an Activity context; any
                    // other Context throws ClassCastException.
                    IntentUtils.startActivity((Activity)CinemaItemView.this.getContext(), searchRouter.cinema(cinema.cinemaId));
                    Map<String, Object> labMap = new HashMap<>();
                    // 2 is the same type code FoldItemView maps to the cinema fold title.
                    labMap.put("type", VerticalSearchRepository.VerticalSearchExtp.getTypeName(2));
                    labMap.put("index",index);
                    SearchFragment.trackEvent(getContext(), "b_sdzxd2kz", "c_j12hn5s3", labMap);
                }
            }
        });

    }

    public void initViews() {
        inflate(getContext(), R.layout.list_cinema_item, this);
        setBackground(getResources().getDrawable(R.drawable.movie_list_item_selector));
        referencePriceView = (TextView) findViewById(R.id.reference_price);
        priceView = (TextView) findViewById(R.id.price);
        priceTagView = (TextView) findViewById(R.id.price_tag);
        nameView = (TextView) findViewById(R.id.name);
        addressView = (TextView) findViewById(R.id.address);
        distanceView = (TextView) findViewById(R.id.distance);
        couponTagView = (MovieFeatureView) findViewById(R.id.couponTag);
        preTagGroup = (MovieFeatureGroupView) findViewById(R.id.preTag);
        favouriteView = (ImageView) findViewById(R.id.favourite);
        inflater = LayoutInflater.from(getContext());
        loginSession =  ProviderLoader.load(getContext(), ILoginSession.class);
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * This row never reports data changes, so the listener is not kept.
     */
    @Override
    public void setDataChangeListener(DataChangeListener dataChangeListener) {

    }

    /**
     * Price fallback order: sell price; else reference price with its label; else the no-price
     * label and a hidden price tag.
     */
    @Override
    public void bind(CinemaInfoSearch c, int index) {
        this.index = index;
        this.cinema = c;
        // Restored on every bind because the no-price branch hides it on a reused row.
        priceTagView.setVisibility(VISIBLE);
        String sellPrice = c.sellPrice;
        String referencePrice = c.referencePrice;
        if (!isZeroPrice(sellPrice)) {
            // Cleared so a reused row does not keep the reference-price label.
            referencePriceView.setText("");
            priceView.setText(sellPrice);
        } else if (!isZeroPrice(referencePrice)) {
            referencePriceView.setText(R.string.movie_reference_label);
            priceView.setText(c.referencePrice);
        } else {
            referencePriceView.setText(R.string.movie_reference_label_no_price);
            priceView.setText("");
            // INVISIBLE rather than GONE keeps the tag's space, so the layout does not shift
            // between rows.
            priceTagView.setVisibility(INVISIBLE);
        }
        if (TextUtils.isEmpty(this.keyword)) {
            // c.name must be non-null; trim() is called on it in both branches.
            nameView.setText(c.name.trim());
        } else {
            nameView.setText(SpannableUtils.highlightMatches(getContext(), c.name.trim(), this.keyword));
        }
        addTagViews(c);
        addressView.setText(c.addr);
        if (EnvironmentHelper.getInstance(getContext()).hasLocation()) {
            distanceView.setText(c.getDistance());
            distanceView.setVisibility(VISIBLE);
        } else {
            distanceView.setVisibility(GONE);
        }
        // The favourite icon is only considered for a logged-in user. A locally synced record for
        // this cinema takes precedence over the flag in the search result.
        boolean isShowIcon = false;
        if(loginSession.isLogin()) {
            SyncManager manager = SyncManager.getInstance(getContext());
            // Sync records are keyed by the cinema id as a string.
            CollectionSyncData syncData = manager.get(CollectionSyncData.class, "" + c.cinemaId);
            if (syncData != null) {
                isShowIcon = syncData.isCollection();
            } else {
                isShowIcon = c.getShowIconFlag() > 0;
            }
        }

        if (isShowIcon) {
            favouriteView.setVisibility(VISIBLE);
            favouriteView.setImageResource(R.drawable.movie_ic_movie_list_label_favorite);
        } else {
            favouriteView.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds the tag row in a fixed order: sell/deal, hall type, refund/endorse, snack, VIP.
     * tagCount is both the next insert index and the final count. The group is hidden when it
     * stays 0.
     */
    public final void addTagViews(CinemaInfoSearch c) {
        MovieFeatureGroupView tagGroup = preTagGroup;
        tagGroup.setVisibility(VISIBLE);
        // Removed first so tags from a previous bind do not pile up.
        tagGroup.removeAllViews();
        int tagCount = 0;
        // tagFlags[i] pairs with tagLabels[i], so both arrays must keep the same order.
        boolean[] tagFlags = new boolean[]{c.hasSell(), c.hasDeal()};
        for (int i = 0; i < 2; i++) {
            if (tagFlags[i]) {
                TextView view = (TextView) inflater.inflate(R.layout.list_cinema_pretag, tagGroup, false);
                tagGroup.addView(view, tagCount++);
                view.setVisibility(VISIBLE);
                view.setTextColor(getResources().getColor(R.color.movie_color_579DAF));
                view.setBackgroundResource(R.drawable.action_txt_stroke_lightblue);
                view.setText(tagLabels[i]);
            }
        }
        String hf = c.getShowHallType();
        if (!TextUtils.isEmpty(hf)) {
            TextView view = (TextView) inflater.inflate(R.layout.list_cinema_pretag, tagGroup, false);
            tagGroup.addView(view, tagCount++);
            view.setVisibility(VISIBLE);
            view.setTextColor(getResources().getColor(R.color.movie_color_579DAF));
            view.setBackgroundResource(R.drawable.action_txt_stroke_lightblue);
            view.setText(hf);
        }
        // Slot 2 is never set and stays false, so policyLabels (two entries) is only indexed at 0
        // and 1.
        tagFlags = new boolean[3];
        tagFlags[0] = c.canRefund();
        tagFlags[1] = c.canEndorse();
        for (int i = 0; i < 3; i++) {
            if (tagFlags[i]) {
                TextView view = (TextView) inflater.inflate(R.layout.list_cinema_pretag, tagGroup, false);
                tagGroup.addView(view, tagCount++);
                view.setVisibility(VISIBLE);
                view.setTextColor(getResources().getColor(R.color.movie_color_579DAF));
                view.setBackgroundResource(R.drawable.action_txt_stroke_lightblue);
                view.setText(policyLabels[i]);
            }
        }
        if (c.hasSnack()) {
            TextView snackView = (TextView) inflater.inflate(R.layout.list_cinema_pretag, tagGroup, false);
            tagGroup.addView(snackView, tagCount++);
            snackView.setVisibility(VISIBLE);
            snackView.setTextColor(getResources().getColor(R.color.movie_color_ff9900));
            snackView.setBackgroundResource(R.drawable.action_txt_stroke_orange);
            snackView.setText(R.string.movie_snack_icon);
        }

        // Promotion tags live in their own view and do not count toward tagCount.
        couponTagView.setVisibility(VISIBLE);
        addPromotionTags(c, couponTagView);
        String vipTag = c.getVipTag();
        if (!TextUtils.isEmpty(vipTag)) {
            TextView vipView = (TextView) inflater.inflate(R.layout.list_cinema_pretag, tagGroup, false);
            tagGroup.addView(vipView, tagCount++);
            vipView.setVisibility(VISIBLE);
            vipView.setTextColor(getResources().getColor(R.color.movie_color_ff9900));
            vipView.setBackgroundResource(R.drawable.action_txt_stroke_orange);
            vipView.setText(vipTag);
        }

        // Example: no sell, deal, hall, policy, snack or VIP tag leaves tagCount 0 and removes the
        // row from the layout.
        if (tagCount == 0) {
            tagGroup.setVisibility(GONE);
        }

    }

    /**
     * Clears before adding, so repeated binds do not accumulate tags. Tags appear in the order
     * platform, merchant, coupon, card, star.
     */
    public final void addPromotionTags(CinemaInfoSearch c, MovieFeatureView preferentialTags) {
        preferentialTags.clearTags();
        if (c.hasPlatformActivity()) {
            TextView tv = (TextView) inflater.inflate(R.layout.movie_preferential_tag_of_cinema_list, preferentialTags, false);
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.movie_ic_discount, 0, 0, 0);
            tv.setText(c.getPlatFormActivityTag());
            preferentialTags.addTag(tv);
        }

        if (c.hasMerchantActivity()) {
            TextView tv = (TextView) inflater.inflate(R.layout.movie_preferential_tag_of_cinema_list, preferentialTags, false);
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.movie_ic_promotion, 0, 0, 0);
            tv.setText(c.getMerchantActivityTag());
            preferentialTags.addTag(tv);
        }

        if (c.hasCouponPromotion()) {
            TextView tv = (TextView) inflater.inflate(R.layout.movie_preferential_tag_of_cinema_list, preferentialTags, false);
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.movie_ic_coupon, 0, 0, 0);
            tv.setText(c.getCouponPromotionTag());
            preferentialTags.addTag(tv);
        }

        if (c.hasCardPromotion()) {
            TextView tv = (TextView) inflater.inflate(R.layout.movie_preferential_tag_of_cinema_list, preferentialTags, false);
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.movie_ic_card_prom, 0, 0, 0);
            tv.setText(c.getCardPromotionTag());
            preferentialTags.addTag(tv);
        }

        if (c.hasStarActivity()) {
            TextView tv = (TextView) inflater.inflate(R.layout.movie_preferential_tag_of_cinema_list, preferentialTags, false);
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.movie_ic_star, 0,0,0);
            tv.setText(c.getStarActivityTag());
            preferentialTags.addTag(tv);
        }
    }
}
