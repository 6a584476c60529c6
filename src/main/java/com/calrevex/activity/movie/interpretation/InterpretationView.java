package com.calrevex.activity.movie.interpretation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.common.SimpleTextShowActivity;
import com.calrevex.activity.movie.music.MovieMusicListenerHelper;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.MovieDetailTab;
import com.calrevex.model.MovieDetailTabFeed;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.ScoreView;

import java.util.List;

import org.json.JSONObject;

import unnamed.ImageLoader;
import com.calrevex.base.ImageUrls;
import unnamed.AppPreferences;
import unnamed.KeyValueFormatter;
import unnamed.ScreenUtils;
import unnamed.DensityUtils;
import unnamed.StringUtils;

/**
 * Shows a movie's detail tabs. setData rebuilds every section from the feed, and the music
 * callbacks resize the bottom spacer so the player bar does not cover content.
 */
public class InterpretationView extends RelativeLayout implements IInterpretationView, MovieMusicListenerHelper.MusicListener {

    private LinearLayout llRootLayout;
    private LinearLayout llBoxOffice;
    private RelativeLayout rlPlaytime;
    private TextView tvPlaytime;
    private LinearLayout llPlatform;
    private LinearLayout llOtherInfo;
    private View otherInfoLine;
    private LinearLayout llInterpretation;
    private ImageView imageDynamic;
    private ImageView iconDynamic;
    private LinearLayout llDynamicValue;
    private TextView tvDynamic;
    private ImageView morePlayTimeIcon;
    private ScrollView scrollView;
    private View bottomMargin;

    private CommonLoadView commonLoadView;
    private Context context;
    private final String DYNAMIC_URL = "dynamic";

    public InterpretationView(Context context) {
        this(context, null);
    }

    public InterpretationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterpretationView(Context context, AttributeSet attrs, int themId) {
        super(context, attrs, themId);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated without a parent and then added with MATCH_PARENT, so the layout
        // file's root params are not used. The load view is added second, so it draws on top of
        // the content.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_movie_interpretation, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        commonLoadView = new CommonLoadView(context);
        commonLoadView.setNoDataStr(context.getResources().getString(R.string.wala_none));
        addView(commonLoadView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Top padding is the status bar height plus 78dp (18 + 60), so content starts below
        // whatever is drawn over this view.
        int top = ScreenUtils.getStatusBarHeight(context) + DensityUtils.dip2px(context, 18 + 60);
        // Adding 0.5f before the int cast rounds 48dp to the nearest pixel instead of truncating
        // it.
        int bottom = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics()) + 0.5f);
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);

        llRootLayout = (LinearLayout) view.findViewById(R.id.ll_root_layout);
        // The views are looked up on this layout rather than on `view`. That works because `view`
        // is already a child at this point.
        llBoxOffice = (LinearLayout) findViewById(R.id.ll_interpretation_box_office);

        rlPlaytime = (RelativeLayout) findViewById(R.id.rl_interpretation_playtime);
        tvPlaytime = (TextView) findViewById(R.id.tv_interpretation_playtime);
        tvPlaytime.setOnClickListener(playtimeOnClickListener);

        llInterpretation = (LinearLayout) findViewById(R.id.ll_interpretation);

        llPlatform = (LinearLayout) findViewById(R.id.sv_interpretation_platform);
        llOtherInfo = (LinearLayout) findViewById(R.id.llInterpretationOtherInfo);
        otherInfoLine = findViewById(R.id.line_onther_info);

        llDynamicValue = (LinearLayout) findViewById(R.id.ll_interpretation_dynamic_value);
        imageDynamic = (ImageView) findViewById(R.id.interpretation_dynamic_imag);
        iconDynamic = (ImageView) findViewById(R.id.interpretation_dynamic_icon);
        morePlayTimeIcon = (ImageView) findViewById(R.id.image_palytme_icon);

        tvDynamic = (TextView) findViewById(R.id.interpretation_dynamic_text);
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        bottomMargin = findViewById(R.id.bottomMargin);
    }

    public void startLoad() {
        commonLoadView.startLoad();
    }

    public void loadSuccess() {
        commonLoadView.loadSuccess();
    }

    public void noData() {
        commonLoadView.noData(R.drawable.default_noactivity);
    }

    public void loadFail() {
        commonLoadView.loadFail(R.drawable.default_nonet, "没有网了，看不了了\n  点击刷新试试看");
    }

    public void setOnCommonLoadListener(CommonLoadView.CommonLoadListener commonLoadListener) {
        commonLoadView.setCommonLoadListener(commonLoadListener);
    }

    /**
     * removeViews runs first so that calling this again replaces the sections instead of stacking
     * them. Tab types not listed here are ignored.
     */
    public void setData(MovieDetailTabFeed movieDetailTabList) {
        removeViews();
        List<MovieDetailTab> datas = movieDetailTabList.getMovieDetailTabList();
        for (int i = 0; i < datas.size(); i++) {
            MovieDetailTab MovieDetailTab = datas.get(i);
            switch (MovieDetailTab.type) {
                case "boxOfficValue":
                    boxOfficView(MovieDetailTab);
                    break;
                case "default_key_value":
                    // The tab's index in the feed becomes its insert position in llRootLayout.
                    defaultValueView(MovieDetailTab, i);
                    break;
                case "releaseDate":
                    playTimeView(MovieDetailTab);
                    break;
                case "sourceAndPrize":
                    initSourceData(MovieDetailTab);
                    break;
                case "dynamic_value":
                    dynamicView(MovieDetailTab);
                    break;
                case "otherInfo":
                    otherInfoView(MovieDetailTab);
                    break;
            }
        }
    }

    private void playTimeView(MovieDetailTab movieDetailTab) {
        String otherCountry = "";
        rlPlaytime.setVisibility(View.VISIBLE);
        morePlayTimeIcon.setVisibility(View.GONE);
        // Each item overwrites otherCountry, so only the last item's value reaches the tag. Even
        // an empty value from the last item overwrites it.
        for (int i = 0; i < movieDetailTab.getTabItemCount(); i++) {
            otherCountry = movieDetailTab.items.get(i).otherCountry;
            if (StringUtils.isNotEmpty(otherCountry)) {
                morePlayTimeIcon.setVisibility(View.VISIBLE);
            }
            String releaseDateDesc = movieDetailTab.items.get(i).releaseDateDesc;
            if (StringUtils.isNotEmpty(releaseDateDesc)) {
                tvPlaytime.setVisibility(View.VISIBLE);
                tvPlaytime.setText(releaseDateDesc);
            }
        }
        // A list shaped like ["A","B"] becomes A<br>B for the dialog's Html rendering. Without a
        // comma the string is stored unchanged.
        if (StringUtils.isNotEmpty(otherCountry) && otherCountry.indexOf(",") != -1) {
            otherCountry = otherCountry.replace("[\"", "");
            otherCountry = otherCountry.replace("\"]", "");
            otherCountry = otherCountry.replace("\",\"", "<br>");
        }
        // playtimeOnClickListener reads this tag. An empty tag means tapping opens no dialog.
        tvPlaytime.setTag(otherCountry);
    }

    private void defaultValueView(MovieDetailTab movieDetailTab, int position) {
        StringBuffer mContent = new StringBuffer();
        // Only items with both a key and a value are shown, each formatted by KeyValueFormatter,
        // and every one after index 0 is preceded by <br>.
        for (int j = 0; j < movieDetailTab.getTabItemCount(); j++) {
            if (StringUtils.isNotEmpty(movieDetailTab.getTabItem(j).key) && StringUtils.isNotEmpty(movieDetailTab.getTabItem(j).value)) {
                String msg = KeyValueFormatter.format(movieDetailTab.getTabItem(j).key, movieDetailTab.getTabItem(j).value);
                if (j == 0) {
                    mContent.append(msg);
                } else if (j > 0) {
                    mContent.append("<br>");
                    mContent.append(msg);
                }
            }
        }
        TextView tv = new TextView(context);
        tv.setLineSpacing(0.0f, 1.4f);
        // The Boolean true tag marks views that removeViews deletes. removeViews casts any
        // non-null tag to boolean, so other children of llRootLayout must carry no tag or a
        // Boolean.
        tv.setTag(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setBackgroundResource(R.drawable.bk_wala_item_xml);
        tv.setText(Html.fromHtml(mContent.toString()));
        tv.setTextColor(context.getResources().getColor(R.color.black));
        tv.setPadding(DensityUtils.dip2px(context, 15), DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 20));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, DensityUtils.dip2px(context, 15), 0, 0);
        tv.setLayoutParams(params);
        // The position is clamped to the child count so addView never gets an index past the end.
        // For example, position 5 with 3 children inserts at 3, which appends.
        int childCount = position > llRootLayout.getChildCount() ? llRootLayout.getChildCount() : position;
        llRootLayout.addView(tv, childCount);
    }

    private void boxOfficView(MovieDetailTab movieDetailTab) {
        if (movieDetailTab == null || movieDetailTab.getTabItemCount() == 0) {
            return;
        }
        llBoxOffice.setVisibility(View.VISIBLE);
        for (int i = 0; i < movieDetailTab.getTabItemCount(); i++) {
            MovieDetailTab.TabItem boxOffice = movieDetailTab.getTabItem(i);
            if (boxOffice == null)
                continue;
            String yesterdayStatus = boxOffice.yesterdayStatus;
            String iconType = boxOffice.iconType;
            String content = boxOffice.content;
            String desc = boxOffice.desc;
            // Items without an iconType or a desc are skipped entirely.
            if (TextUtils.isEmpty(iconType) || TextUtils.isEmpty(desc)) {
                continue;
            }
            View boxOfficeView = LayoutInflater.from(context).inflate(R.layout.layout_box_office, llBoxOffice, false);
            TextView contentTxt = (TextView) boxOfficeView.findViewById(R.id.tv_box_office_content);
            // "w" is shown only when yesterdayStatus is non-empty and not "100". A "w" item that
            // fails this test also fails the "m" test below and is dropped. Any other iconType is
            // dropped as well.
            if (iconType.toLowerCase().equals("w") && !TextUtils.isEmpty(yesterdayStatus) && !yesterdayStatus.equals("100")) {
                contentTxt.setTextColor(getResources().getColor(R.color.play_pricetip));
                contentTxt.setText(content);
                TextView IconTxt = (TextView) boxOfficeView.findViewById(R.id.tv_box_small_icon);
                IconTxt.setTextColor(getResources().getColor(R.color.play_pricetip));
                IconTxt.setText(yesterdayStatus(yesterdayStatus));
                IconTxt.setVisibility(View.VISIBLE);
                addBoxOfficeView(desc, boxOfficeView);
            } else if (iconType.toLowerCase().equals("m")) {
                // Only the first character, the added ￥, gets the 40px span.
                // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after it inherit the style.
                content = "￥" + content;
                ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.black));
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                // 货币符号使用 40px 黑色字体
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, 40, colorStateList, null);
                builder.setSpan(textAppearanceSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                contentTxt.setText(builder);
                addBoxOfficeView(desc, boxOfficeView);
            }
        }
    }

    private void addBoxOfficeView(String desc, View boxOfficeView) {
        TextView descTxt = (TextView) boxOfficeView.findViewById(R.id.tv_box_office_desc);
        descTxt.setText(desc);
        // A 1px divider goes in before every entry except the first, so dividers appear only
        // between entries.
        if (llBoxOffice.getChildCount() > 0) {
            View view = new View(context);
            view.setBackgroundResource(R.color.list_divider);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.setMargins(0, DensityUtils.dip2px(context, 30), 0, DensityUtils.dip2px(context, 22));
            llBoxOffice.addView(view, params1);
        }
        llBoxOffice.addView(boxOfficeView);
    }

    private void initSourceData(MovieDetailTab movieDetailTab) {
        MovieDetailTab interpretationScoreType = new MovieDetailTab();
        MovieDetailTab interpretationPrize = new MovieDetailTab();
        for (int i = 0; i < movieDetailTab.getTabItemCount(); i++) {
            // subType must be non-null, because equals is called on it.
            if (movieDetailTab.items.get(i).subType.equals("scoreType")) {
                interpretationScoreType.addItem(movieDetailTab.items.get(i));
            } else if (movieDetailTab.items.get(i).subType.equals("otherInfo")) {
                interpretationPrize.addItem(movieDetailTab.items.get(i));
            }
        }

        // The platform row appears only with at least two score sources, and prizes are shown only
        // in that case too.
        if (interpretationScoreType.getTabItemCount() >= 2) {
            llPlatform.setVisibility(View.VISIBLE);
            sourceView(interpretationScoreType);
            //奖项信息
            if (interpretationPrize != null && interpretationPrize.getTabItemCount() > 0) {
                prizeaInfoView(interpretationPrize);
            }
        }
    }

    /**
     * Each platform view is preceded by a 1px divider unless it is the first child. The logic
     * mirrors addBoxOfficeView, but the top margin here is 25dp.
     */
    private void sourceView(MovieDetailTab movieDetailTab) {
        for (int i = 0; i < movieDetailTab.getTabItemCount(); i++) {
            View top_view = LayoutInflater.from(context).inflate(R.layout.layout_movie_platform, llPlatform, false);
            ScoreView scoreView_calrevex = (ScoreView) top_view.findViewById(R.id.sv_interpretation_platform_calrevex);
            scoreView_calrevex.setText(movieDetailTab.items.get(i).score, 23, 16);
            scoreView_calrevex.setShowEmpty(true);
            ImageView iv_calrevex = (ImageView) top_view.findViewById(R.id.iv_interpretation_platform_calrevex);
            TextView iv_name = (TextView) top_view.findViewById(R.id.iv_interpretation_platform_name);
            iv_name.setText(movieDetailTab.items.get(i).source);
            ImageLoader.getInstance(context).displayImage(iv_calrevex, ImageUrls.getIconUrl(movieDetailTab.items.get(i).icon));
            if (llPlatform.getChildCount() > 0) {
                View view = new View(context);
                view.setBackgroundResource(R.color.list_divider);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                params1.setMargins(0, DensityUtils.dip2px(context, 25), 0, DensityUtils.dip2px(context, 22));
                llPlatform.addView(view, params1);
            }

            llPlatform.addView(top_view);
        }
    }

    private void prizeaInfoView(final MovieDetailTab interpretationPrize) {
        llOtherInfo.setVisibility(View.VISIBLE);
        // Clearing first keeps rows from doubling if this is reached twice for one setData.
        llOtherInfo.removeAllViews();
        otherInfoLine.setVisibility(View.VISIBLE);
        for (int i = 0; i < interpretationPrize.getTabItemCount(); i++) {
            View allPrize = LayoutInflater.from(context).inflate(R.layout.layout_movie_otherinfo, null);
            ImageView cup = (ImageView) allPrize.findViewById(R.id.iv_interpretation_cup);
            fillIcon(context, interpretationPrize.getTabItem(i).titleIcon, cup, 18);
            TextView award = (TextView) allPrize.findViewById(R.id.tv_interpretation_award);
            View line_award = allPrize.findViewById(R.id.line_interpretation_award);
            award.setText(interpretationPrize.getTabItem(i).title);
            TextView award_count = (TextView) allPrize.findViewById(R.id.tv_interpretation_award_count);
            final String content = interpretationPrize.getTabItem(i).content;
            award_count.setText(content);

            final String link = interpretationPrize.getTabItem(i).link;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 40));
            params.gravity = Gravity.CENTER_VERTICAL;
            allPrize.setLayoutParams(params);
            allPrize.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A link takes priority and opens AdActivity titled with the tab name.
                    // Otherwise non-empty content opens a plain text page. With neither, the tap
                    // does nothing.
                    if (StringUtils.isNotEmpty(link)) {
                        Intent activityIntent = new Intent(context, AdActivity.class);
                        activityIntent.putExtra("title", interpretationPrize.name);
                        activityIntent.putExtra("link", link);
                        context.startActivity(activityIntent);
                    } else if (StringUtils.isNotEmpty(content)) {
                        toSimpleTextShowActivity(content);
                    }
                }
            });
            // The last row hides its separator line.
            if (i == interpretationPrize.getTabItemCount() - 1) {
                line_award.setVisibility(View.GONE);
            }
            llOtherInfo.addView(allPrize);
        }
    }

    private void dynamicView(final MovieDetailTab movieDetailTab) {
        llDynamicValue.setVisibility(View.VISIBLE);

        // getActivityId exposes this id. It stays null after removeViews until a dynamic_value tab
        // arrives.
        activityId = movieDetailTab.id;
        // Every item writes to the same single set of views, so with several items the last one
        // wins.
        for (int j = 0; j < movieDetailTab.getTabItemCount(); j++) {
            final MovieDetailTab.TabItem item = movieDetailTab.getTabItem(j);
            // The image height keeps the source aspect ratio at a width of screen minus 20dp.
            // Multiplying before dividing keeps the integer precision. Example: 300x750 source,
            // 1080px screen at density 3 → 300 * (1080 - 60) / 750 = 408px. An imgWidth of 0
            // throws ArithmeticException.
            imageDynamic.getLayoutParams().height = item.imgheight * (ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 20)) / item.imgWidth;
            ImageLoader.getInstance(context).displayImage(imageDynamic, ImageUrls.getDynamicImageUrl(item.imgUrl));
            tvDynamic.setText(item.text);
            String cacheDynamic = AppPreferences.getInstance(context).getString(DYNAMIC_URL);
            // The pulsing dot is hidden only when the stored URL equals this item's URL. A new URL
            // brings the dot back.
            if (!StringUtils.isEmpty(cacheDynamic) && cacheDynamic.equals(item.url)) {
                iconDynamic.setVisibility(GONE);
            } else {
                // The dot scales from 0.6 to 1.0 around its centre, 800ms per pass. REVERSE with
                // an unbounded repeat count makes it pulse until it is cleared on click.
                final ScaleAnimation anim = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(800);
                anim.setRepeatMode(ScaleAnimation.REVERSE);
                anim.setRepeatCount(Integer.MAX_VALUE);
                iconDynamic.startAnimation(anim);
                iconDynamic.setVisibility(View.VISIBLE);
            }
            llDynamicValue.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils.isEmpty(item.url)) {
                        AppPreferences.getInstance(context).putBoolean("MOVIE_DETAIL_TAB_DOT_SHOW" + movieDetailTab.id, true);
                        iconDynamic.clearAnimation();
                        iconDynamic.setVisibility(GONE);
                        Intent activityIntent = new Intent(context, AdActivity.class);
                        activityIntent.putExtra("title", item.text);
                        activityIntent.putExtra("link", item.url);
                        // Storing the URL keeps the dot hidden the next time this same dynamic
                        // item is shown.
                        AppPreferences.getInstance(context).putString(DYNAMIC_URL, item.url);
                        context.startActivity(activityIntent);
                    }

                }
            });
        }
    }

    private void otherInfoView(MovieDetailTab movieDetailTab) {
        llInterpretation.setVisibility(View.VISIBLE);
        for (int i = 0; i < movieDetailTab.getTabItemCount(); i++) {
            final MovieDetailTab.TabItem movieOtherInfo = movieDetailTab.getTabItem(i);
            View interpretaiton_item = LayoutInflater.from(context).inflate(R.layout.layout_interpretation_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 50));
            params.gravity = Gravity.CENTER_VERTICAL;
            interpretaiton_item.setLayoutParams(params);

            ImageView icon = (ImageView) interpretaiton_item.findViewById(R.id.tv_otherinfo_title_icon);
            fillIcon(context, movieOtherInfo.titleIcon, icon, 18);
            View line_interpretation = interpretaiton_item.findViewById(R.id.line_interpretation);
            ImageView iv_otherinfo_contentIcon = (ImageView) interpretaiton_item.findViewById(R.id.iv_otherinfo_contentIcon);
            if (i == movieDetailTab.getTabItemCount() - 1) {
                line_interpretation.setVisibility(View.GONE);
            }
            ImageView iv_otherinfo_next = (ImageView) interpretaiton_item.findViewById(R.id.iv_otherinfo_next);
            // The arrow shows when there is a link or a content icon.
            if (StringUtils.isNotEmpty(movieOtherInfo.link)) {
                iv_otherinfo_next.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isNotEmpty(movieOtherInfo.contentIcon)) {
                iv_otherinfo_contentIcon.setVisibility(View.VISIBLE);
                iv_otherinfo_next.setVisibility(View.VISIBLE);
                fillIcon(context, movieOtherInfo.contentIcon, iv_otherinfo_contentIcon);
            }
            TextView tv_otherinfo_title = (TextView) interpretaiton_item.findViewById(R.id.tv_otherinfo_title);
            if (StringUtils.isNotEmpty(movieOtherInfo.title)) {
                tv_otherinfo_title.setVisibility(View.VISIBLE);
                tv_otherinfo_title.setText(movieOtherInfo.title);
            }
            TextView tv_otherinfo_count = (TextView) interpretaiton_item.findViewById(R.id.tv_otherinfo_count);
            if (StringUtils.isNotEmpty(movieOtherInfo.content)) {
                // Content with neither a content icon nor a link hides both icons, so only the
                // text shows.
                if (StringUtils.isEmpty(movieOtherInfo.contentIcon) && StringUtils.isEmpty(movieOtherInfo.link)) {
                    iv_otherinfo_contentIcon.setVisibility(View.GONE);
                    iv_otherinfo_next.setVisibility(View.GONE);
                }
                tv_otherinfo_count.setVisibility(View.VISIBLE);
                tv_otherinfo_count.setText(movieOtherInfo.content);
            }
            interpretaiton_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtils.isNotEmpty(movieOtherInfo.link)) {
                        Intent intent = new Intent(context, AdActivity.class);
                        intent.putExtra("title", movieOtherInfo.title);
                        intent.putExtra("link", movieOtherInfo.link);
                        context.startActivity(intent);
                    } else if (StringUtils.isNotEmpty(movieOtherInfo.content)) {
                        toSimpleTextShowActivity(movieOtherInfo.content);
                    }
                }
            });
            llInterpretation.addView(interpretaiton_item);
        }
    }

    /**
     * The default icon height is 12dp.
     */
    public void fillIcon(Context context, String titleIcon, ImageView imageView) {
        fillIcon(context, titleIcon, imageView, 12);
    }

    /**
     * titleIcon is JSON whose "weight" field is read as the width, alongside "height" and "url".
     * The icon is sized to `size` dp tall, and the width is scaled to keep the ratio. Example:
     * weight 60, height 30, size 18 at density 2 → 36px tall, 72px wide. Bad or null JSON and
     * non-numeric sizes are swallowed, and the view is left as it was.
     */
    public void fillIcon(Context context, String titleIcon, ImageView imageView, int size) {
        try {
            JSONObject jsObj = new JSONObject(titleIcon);
            String url = jsObj.optString("url");
            int width = Integer.valueOf(jsObj.optString("weight"));
            int height = Integer.valueOf(jsObj.optString("height"));
            // A zero width or height is rejected here, before it can divide by zero or produce an
            // empty view.
            if (width == 0 || height == 0) {
                return;
            }
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = DensityUtils.dip2px(context, size);
            params.width = width * params.height / height;
            ImageLoader.getInstance(context).displayImage(imageView, url, R.color.transparent, R.color.transparent);
        } catch (Exception e) {
        }
    }

    public void removeViews() {
        // The loop walks backwards so removing a child does not shift indices it has yet to visit.
        for (int i = llRootLayout.getChildCount() - 1; i >= 0; i--) {
            if (llRootLayout.getChildAt(i).getTag() != null && (boolean) llRootLayout.getChildAt(i).getTag()) {
                llRootLayout.removeView(llRootLayout.getChildAt(i));
            }
        }
        llPlatform.removeAllViews();
        llPlatform.setVisibility(GONE);
        llBoxOffice.removeAllViews();
        llBoxOffice.setVisibility(GONE);
        llOtherInfo.removeAllViews();
        llOtherInfo.setVisibility(GONE);
        otherInfoLine.setVisibility(GONE);
        llInterpretation.removeAllViews();
        llInterpretation.setVisibility(GONE);
        llDynamicValue.setVisibility(GONE);
        rlPlaytime.setVisibility(GONE);
        activityId = null;
    }


    /**
     * "1" maps to an up arrow and "-1" to a down arrow. Anything else shows no arrow.
     */
    private String yesterdayStatus(String yesterdayStatus) {
        if (yesterdayStatus.toLowerCase().equals("1"))
            return "↑";
        else if (yesterdayStatus.toLowerCase().equals("-1"))
            return "↓";
        return "";
    }

    private void toSimpleTextShowActivity(String content) {
        Intent intent = new Intent(context, SimpleTextShowActivity.class);
        intent.putExtra("text_content", content);
        context.startActivity(intent);
        // The cast fails when the context is not an Activity. The exception is swallowed, and the
        // page opens with the default transition.
        try {
            ((Activity) getContext()).overridePendingTransition(R.anim.image_out, R.anim.anim_empty);
        } catch (Exception e) {
        }
    }


    private OnClickListener playtimeOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The context must be an AbstractBaseActivity, or this cast throws on tap.
            FragmentTransaction ft = ((AbstractBaseActivity) context).getSupportFragmentManager().beginTransaction();
            Fragment prev = ((AbstractBaseActivity) context).getSupportFragmentManager().findFragmentByTag("dialog_playtime");
            if (prev != null) {
                // Any playtime dialog already showing is removed in the same transaction, so only
                // one is ever open.
                ft.remove(prev);
            }
            if (!StringUtils.isEmpty((String) v.getTag())) {
                ft.addToBackStack(null);
                DialogFragment playtimeDialog = PlaytimeFragment.newInstance();
                // The text goes into a static field that the dialog reads in onCreateDialog, so it
                // has to be set before show.
                PlaytimeFragment.setTvPlaytime((String) v.getTag());
                playtimeDialog.show(ft, "dialog_playtime");
            }
        }
    };

    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * @return 获取动态魔板的ID
     */
    public String getActivityId() {
        return activityId;
    }

    private String activityId; //获取动态魔板的ID

    @Override
    public void musicStart() {
        // The spacer grows by the music bar's height while music plays, so the bottom content
        // stays reachable above the bar.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.interpretationview_margin);
        int musicMargin = margin + context.getResources().getDimensionPixelSize(R.dimen.music_bar_height);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomMargin.getLayoutParams();
        // Params are only reassigned when the height actually changes, which avoids a relayout on
        // every callback. The spacer's parent must be a LinearLayout for this cast.
        if (params != null && params.height != musicMargin){
            params.height = musicMargin;
            bottomMargin.setLayoutParams(params);
        }
    }

    @Override
    public void musicStop() {
        int margin = context.getResources().getDimensionPixelSize(R.dimen.interpretationview_margin);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomMargin.getLayoutParams();
        // Restores the plain margin once the bar is gone.
        if (params != null && params.height != margin){
            params.height = margin;
            bottomMargin.setLayoutParams(params);
        }
    }
}
