package com.calrevex.activity.cinema;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.FilterFeed;
import com.calrevex.model.FilterMemo;
import com.calrevex.net.ActorParamBuilder;
import com.calrevex.stateasync.model.FilterModel;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.CommonLoadView;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;
import com.zalnovan.net.YPParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Filter screen for the cinema list. It lays out area, service, feature and brand labels in rows
 * of three. On confirm it broadcasts the chosen filter and remembers each group's selected index
 * in a static memo.
 */
public class CinemaFilterActivity extends BaseActivity implements CommonLoadView.CommonLoadListener {

    private TextView openTextView;
    private TextView openBrandView;
    private ArrayList<TextView> areaLabels;
    private ArrayList<TextView> characterLabels;
    private ArrayList<TextView> serviceLabels;
    private ArrayList<TextView> brandLabels;

    private TextView resetTextView, confirmTextView;
    private int screenWidth;
    private CommonLoadView commonLoadView;

    /**
     * Static, so the memo outlives this activity and is shared by every screen that opens it;
     * onCreate clears its selections when the caller changes.
     */
    public static FilterMemo mFilterMemo; //  筛选条件的缓存

    static {
        mFilterMemo = new FilterMemo();
    }

    private String from;
    public int mode;

    public CinemaFilterActivity() {
        areaLabels = new ArrayList<>();
        characterLabels = new ArrayList<>();
        serviceLabels = new ArrayList<>();
        brandLabels = new ArrayList<>();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_cinema_filter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        commonLoadView.setCommonLoadListener(this);
        commonLoadView.startLoad();
        from = getIntent().getStringExtra("from");
        //  当前页面和上次页面不一样的情况下，不使用筛选缓存
        if (!StringUtils2.isBlank(mFilterMemo.from) && !mFilterMemo.from.equals(from)) {
            mFilterMemo.clearMemoLabelSelect();
            Intent intent = new Intent();
            intent.setAction("cancel");
            sendBroadcast(intent);
        }

        // Recorded after the comparison so the next launch compares against this caller.
        mFilterMemo.from = from;
        setCustomTitle("影院");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // Without a "from" extra the time row is hidden.
        if (StringUtils2.isBlank(from)) {
            findViewById(R.id.act_cinema_time).setVisibility(View.GONE);
            findViewById(R.id.id_text_time).setVisibility(View.GONE);
        }

        openTextView = (TextView) findViewById(R.id.act_cinema_open);
        openBrandView = (TextView) findViewById(R.id.yp_tv_open_cinema_brand);
        resetTextView = (TextView) findViewById(R.id.id_cinema_reset);
        confirmTextView = (TextView) findViewById(R.id.id_cinema_confirm);

        initClickListener();
        loadData();
    }

    @Override
    public void commonLoad() {
        loadData();
    }

    private void initClickListener() {
        resetTextView.setOnClickListener(v -> resetViews());
        confirmTextView.setOnClickListener(v -> {
            // Disabled before sending so a second tap cannot broadcast twice; confirmSend finishes
            // the activity, so it is never re-enabled.
            confirmTextView.setClickable(false);
            confirmSend();
        });
    }

    private void resetViews() {
        for (TextView view : areaLabels) {
            view.setSelected(false);
            view.setTextColor(ContextCompat.getColor(this, R.color.bk_circle_label_text_color));
        }
        for (TextView view : characterLabels) {
            view.setSelected(false);
            view.setTextColor(ContextCompat.getColor(this, R.color.bk_circle_label_text_color));
        }
        for (TextView view : serviceLabels) {
            view.setSelected(false);
            view.setTextColor(ContextCompat.getColor(this, R.color.bk_circle_label_text_color));
        }
        for (TextView view : brandLabels) {
            view.setSelected(false);
            view.setTextColor(ContextCompat.getColor(this, R.color.bk_circle_label_text_color));
        }
        selectFirstLabel();
        mFilterMemo.clearMemo();
    }

    private void selectFirstLabel() {
        if (areaLabels.size() > 0) {
            areaLabels.get(0).setSelected(true);
            areaLabels.get(0).setTextColor(ContextCompat.getColor(this, R.color.theme));
        }

        if (characterLabels.size() > 0) {
            characterLabels.get(0).setSelected(true);
            characterLabels.get(0).setTextColor(ContextCompat.getColor(this, R.color.theme));
        }
        if (serviceLabels.size() > 0) {
            serviceLabels.get(0).setSelected(true);
            serviceLabels.get(0).setTextColor(ContextCompat.getColor(this, R.color.theme));
        }
        if (brandLabels.size() > 0) {
            brandLabels.get(0).setSelected(true);
            brandLabels.get(0).setTextColor(ContextCompat.getColor(this, R.color.theme));
        }
    }

    /**
     * Builds one request parameter and one label text per selected, non-"全部" label, and saves that
     * label's index per group. If nothing qualifies, it broadcasts "cancel" instead of
     * "changeFilter".
     */
    private synchronized void confirmSend() {
        FilterModel filterModel = new FilterModel(false);
        filterModel.from = from;
        mFilterMemo.quyuNum = mFilterMemo.characterNum = mFilterMemo.serviceNum = mFilterMemo.brandNum = 0;
        for (int i = 0; i < areaLabels.size(); i++) {
            TextView view = areaLabels.get(i);
            // A selected "全部" label adds no parameter and leaves its group's index at 0.
            if (view.isSelected() && !view.getText().toString().equals("全部")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("areaId", (String) view.getTag());
                filterModel.addParam(map);
                filterModel.labels.add(view.getText().toString());
                mFilterMemo.quyuNum = i;
            }
        }
        for (int i = 0; i < characterLabels.size(); i++) {
            TextView view = characterLabels.get(i);
            if (view.isSelected() && !view.getText().toString().equals("全部")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("special", (String) view.getTag());
                filterModel.addParam(map);
                filterModel.labels.add(view.getText().toString());
                mFilterMemo.characterNum = i;
            }
        }
        for (int i = 0; i < serviceLabels.size(); i++) {
            TextView view = serviceLabels.get(i);
            if (view.isSelected() && !view.getText().toString().equals("全部")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("serv", (String) view.getTag());
                filterModel.addParam(map);
                filterModel.labels.add(view.getText().toString());
                mFilterMemo.serviceNum = i;
            }
        }
        for (int i = 0; i < brandLabels.size(); i++) {
            TextView view = brandLabels.get(i);
            if (view.isSelected() && !view.getText().toString().equals("全部")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("brand", (String) view.getTag());
                filterModel.addParam(map);
                filterModel.labels.add(view.getText().toString());
                mFilterMemo.brandNum = i;
            }
        }
        if (filterModel.labels.size() != 0) {
            Intent intent = new Intent();
            intent.setAction("changeFilter");
            intent.putExtra("model", filterModel);
            sendBroadcast(intent);
            HashMap<String, String> map = new HashMap<>();
            map.put("name", filterModel.labels.toString());
            // A null caller is reported as "cinemaNormal" in the analytics event.
            map.put("from", from == null ? "cinemaNormal" : from);
            doUmengCustomEvent("click_filter_item", map);
        } else {
            Intent intent = new Intent();
            intent.setAction("cancel");
            intent.putExtra("model", filterModel);
            sendBroadcast(intent);
        }
        // Finishes in both branches, so the screen closes after any confirm.
        finish();
    }


    /**
     * Requests the filter options and builds all four label groups; commonLoad calls it again as
     * the retry after a failure.
     */
    private void loadData() {
        YPParam params = ActorParamBuilder.buildParam();
        YPCommonJsonRequest<FilterFeed> request = new YPCommonJsonRequest<>(FilterFeed.class, params, new YPCommonJsonRequest.RequestCallback<FilterFeed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(FilterFeed feed, YPCommonJsonResponse response) {
                // A null response, a failed response or a missing list shows the failure view and
                // builds no labels.
                if (response == null || !response.isSuccess() || feed.list == null) {
                    commonLoadView.loadFail();
                    return;
                }
                commonLoadView.loadSuccess();
                FilterFeed.CinemaFilter list = feed.list;
                // The "all" entry is put at index 0 only for non-empty groups, so index 0 of every
                // shown group is that entry. An empty group gets no labels at all.
                if (list.area != null && !list.area.isEmpty()) {
                    list.area.add(0, feed.allArea);
                }
                if (list.special != null && !list.special.isEmpty()) {
                    list.special.add(0, feed.allSpecial);
                }
                if (list.servs != null && !list.servs.isEmpty()) {
                    list.servs.add(0, feed.allService);
                }
                if (list.brand != null && !list.brand.isEmpty()) {
                    // Brand has no "all" object from the feed; the literal "全部" is what
                    // confirmSend skips.
                    list.brand.add(0, "全部");
                }
                fillLabelLayout(R.id.act_cinema_area, list.area);
                fillLabelLayout(R.id.act_cinema_service, list.servs);
                fillLabelLayout(R.id.act_cinema_characteristic, list.special);
                fillLabelLayout(R.id.yp_ll_cinema_brand, list.brand);
                // Must run after the four groups are filled, because it picks labels by index from
                // the lists that getTextLabel populates.
                fillFirstLabelWithMemo();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                commonLoadView.loadFail();
            }
        });

        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Lays out list items as rows of three labels inside the layout with the given id. It shows
     * that group's empty hint when the list is null or empty.
     */
    private void fillLabelLayout(int layoutId, List<? extends Object> list) {
        LinearLayout linearLayout = (LinearLayout) findViewById(layoutId);
        if (list != null && !list.isEmpty()) {
            // Any non-empty group hides all four empty hints; the else branch shows a hint again
            // only for its own group.
            findViewById(R.id.yp_tv_no_area).setVisibility(View.GONE);
            findViewById(R.id.yp_tv_no_brand).setVisibility(View.GONE);
            findViewById(R.id.yp_tv_no_special).setVisibility(View.GONE);
            findViewById(R.id.yp_tv_no_service).setVisibility(View.GONE);


            int rowHeight = DensityUtil.dip2px(this, 50);
            // Label width in pixels, e.g. screenWidth 1080 gives (1080 - 40) / 3 - 20 = 326; three
            // labels plus 10 px side margins each take 1038 px.
            int width = (screenWidth - 40) / 3 - 20;
            // Full rows only: 8 items give 8 / 3 = 2 rows here (positions 0..5), and the remainder
            // row below takes positions 6 and 7.
            for (int i = 0; i < list.size() / 3; i++) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
                linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                linearLayout.addView(ll, linearLayoutParams);
                for (int j = 0; j < 3; j++) {
                    int position = i * 3 + j;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                            DensityUtil.dip2px(this, 31));
                    lp.setMargins(10, 8, 10, 12);
                    lp.gravity = Gravity.CENTER;

                    final TextView view = getTextLabel(list.get(position));
                    // Only the first label of a full row is preselected, and only when the memo is
                    // clear. A group with fewer than three items gets its highlight from
                    // fillFirstLabelWithMemo.
                    if (position == 0 && mFilterMemo.isClear()) {
                        view.setSelected(true);
                        view.setTextColor(ContextCompat.getColor(this, R.color.theme));
                    }
                    ll.addView(view, lp);
                }
            }
            // True when the item count is not a multiple of three; e.g. 7 gives 6 < 7, so one
            // extra row holds the last item.
            if (list.size() / 3 * 3 < list.size()) { //有点余
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
                linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                linearLayout.addView(ll, linearLayoutParams);

                for (int j = list.size() / 3 * 3; j < list.size(); j++) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                            DensityUtil.dip2px(this, 31));
                    lp.setMargins(5, 5, 15, 15);
                    lp.gravity = Gravity.CENTER;
                    ll.addView(getTextLabel(list.get(j)), lp);
                }
            }

            // The expand toggle appears for more than six labels, i.e. more than two 50 dp rows.
            boolean openButtonVisible = list.size() > 6;

            if (layoutId == R.id.act_cinema_area) {
                if (openButtonVisible) {
                    openTextView.setVisibility(View.VISIBLE);
                } else {
                    openTextView.setVisibility(View.GONE);
                }
                // The toggle's current text decides the direction. "展开" switches the container to
                // WRAP_CONTENT; otherwise it returns to 100 dp, the height of two rows.
                openTextView.setOnClickListener(v -> {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                    if (openTextView.getText().equals("展开")) {
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        openTextView.setText("收起");
                    } else {
                        layoutParams.height = DensityUtil.dip2px(CinemaFilterActivity.this, 100);
                        openTextView.setText("展开");
                    }
                    linearLayout.requestLayout();
                    linearLayout.invalidate();
                    linearLayout.getRootView().invalidate();
                });
            }

            if (layoutId == R.id.yp_ll_cinema_brand) {
                if (openButtonVisible) {
                    openBrandView.setVisibility(View.VISIBLE);
                } else {
                    openBrandView.setVisibility(View.GONE);
                }
                // Same expand/collapse toggle as the area group, applied to the brand container.
                openBrandView.setOnClickListener(view -> {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                    if (openBrandView.getText().equals("展开")) {
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        openBrandView.setText("收起");
                    } else {
                        layoutParams.height = DensityUtil.dip2px(CinemaFilterActivity.this, 100);
                        openBrandView.setText("展开");
                    }
                    linearLayout.requestLayout();
                    linearLayout.invalidate();
                    linearLayout.getRootView().invalidate();

                });
            }
        } else {
            switch (layoutId) {
                case R.id.act_cinema_area:
                    findViewById(R.id.yp_tv_no_area).setVisibility(View.VISIBLE);
                    openTextView.setVisibility(View.GONE);
                    break;
                case R.id.yp_ll_cinema_brand:
                    findViewById(R.id.yp_tv_no_brand).setVisibility(View.VISIBLE);
                    openBrandView.setVisibility(View.GONE);
                    break;
                case R.id.act_cinema_characteristic:
                    findViewById(R.id.yp_tv_no_special).setVisibility(View.VISIBLE);
                    break;
                case R.id.act_cinema_service:
                    findViewById(R.id.yp_tv_no_service).setVisibility(View.VISIBLE);
                    break;
            }

        }
    }


    /**
     * Inflates one label for an item. The item's type decides which group list the label joins, so
     * a label's index in its list equals its position in the feed list. Brand items are plain
     * strings and are their own tag.
     */
    private TextView getTextLabel(final Object item) {
        final TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.cinema_filter_label, null);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.cinema_filter_label_item);
        if (item instanceof FilterFeed.Area) {
            FilterFeed.Area area = (FilterFeed.Area) item;
            view.setText(area.area_name);
            view.setTag(area.area_id);
            areaLabels.add(view);
        } else if (item instanceof FilterFeed.Service) {
            FilterFeed.Service service = (FilterFeed.Service) item;
            view.setText(service.name);
            view.setTag(service.value);
            serviceLabels.add(view);
        } else if (item instanceof FilterFeed.Special) {
            FilterFeed.Special special = (FilterFeed.Special) item;
            view.setText(special.text);
            view.setTag(special.type);
            characterLabels.add(view);
        } else if (item instanceof String) {
            String name = (String) item;
            view.setText(name);
            view.setTag(name);
            brandLabels.add(view);
        }
        // Clears every label in the clicked label's group first. Because the clicked label is
        // cleared too, setTextSelected then always selects it: one label per group, and tapping
        // the selected label keeps it selected.
        view.setOnClickListener(v -> {
            if (item instanceof FilterFeed.Area) {
                for (TextView label : areaLabels) {
                    label.setSelected(false);
                    label.setTextColor(ContextCompat.getColor(CinemaFilterActivity.this, R.color.bk_circle_label_text_color));
                }
            } else if (item instanceof FilterFeed.Special) {
                for (TextView label : characterLabels) {
                    label.setSelected(false);
                    label.setTextColor(ContextCompat.getColor(CinemaFilterActivity.this, R.color.bk_circle_label_text_color));
                }
            } else if (item instanceof FilterFeed.Service) {
                for (TextView label : serviceLabels) {
                    label.setSelected(false);
                    label.setTextColor(ContextCompat.getColor(CinemaFilterActivity.this, R.color.bk_circle_label_text_color));
                }
            } else if (item instanceof String) {
                for (TextView label : brandLabels) {
                    label.setSelected(false);
                    label.setTextColor(ContextCompat.getColor(CinemaFilterActivity.this, R.color.bk_circle_label_text_color));
                }
            }
            setTextSelected((TextView) v);
        });

        return view;
    }

    /**
     * Flips selection and swaps the text colour between theme and normal label colour.
     */
    private void setTextSelected(TextView view) {
        if (view.isSelected()) {
            view.setSelected(false);
            view.setTextColor(ContextCompat.getColor(this, R.color.bk_circle_label_text_color));
        } else {
            view.setSelected(true);
            view.setTextColor(ContextCompat.getColor(this, R.color.theme));
        }
    }

    /**
     * Highlights each group's remembered index. An index beyond its group's list falls back to the
     * first label.
     */
    private void fillFirstLabelWithMemo() {
        if (mFilterMemo == null) {
            selectFirstLabel();
        } else {
            if (areaLabels.size() > 0) {
                int quyuIndex = mFilterMemo.quyuNum < areaLabels.size() ? mFilterMemo.quyuNum : 0;
                areaLabels.get(quyuIndex).setSelected(true);
                areaLabels.get(quyuIndex).setTextColor(ContextCompat.getColor(CinemaFilterActivity.this, R.color.theme));
            }

            if (characterLabels.size() > 0) {
                int characterIndex = mFilterMemo.characterNum < characterLabels.size() ? mFilterMemo.characterNum : 0;
                characterLabels.get(characterIndex).setSelected(true);
                characterLabels.get(characterIndex).setTextColor(ContextCompat.getColor(CinemaFilterActivity.this, R.color.theme));
            }
            if (serviceLabels.size() > 0) {
                int serviceIndex = mFilterMemo.serviceNum < serviceLabels.size() ? mFilterMemo.serviceNum : 0;
                serviceLabels.get(serviceIndex).setSelected(true);
                serviceLabels.get(serviceIndex).setTextColor(ContextCompat.getColor(CinemaFilterActivity.this, R.color.theme));
            }
            if (brandLabels.size() > 0) {
                int brandIndex = mFilterMemo.brandNum < brandLabels.size() ? mFilterMemo.brandNum : 0;
                brandLabels.get(brandIndex).setSelected(true);
                brandLabels.get(brandIndex).setTextColor(ContextCompat.getColor(CinemaFilterActivity.this, R.color.theme));
            }

        }
    }

}
