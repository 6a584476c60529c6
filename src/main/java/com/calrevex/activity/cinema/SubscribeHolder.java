package com.calrevex.activity.cinema;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.OpenDateFeed;
import com.calrevex.model.Subscribe;
import com.calrevex.model.SubscribeEffect;
import com.calrevex.model.SubscribeEffectFeed;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.DetailViewPager;
import com.calrevex.views.MyGridView;
import com.calrevex.views.calendar.com.prolificinteractive.materialcalendarview.CalendarDay;
import com.calrevex.views.calendar.com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiError;
import unnamed.ApiListeners.ResponseListener;
import com.calrevex.net.ApiRequest;
import com.calrevex.views.calendar.com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import unnamed.DateUtils;
import unnamed.EffectImageLoader;
import unnamed.HttpRequestManager;
import unnamed.LoginHelper;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class SubscribeHolder implements View.OnClickListener, LoginHelper.LoginListener, CommonLoadView.CommonLoadListener,
        DetailViewPager.ScrollHelper {
    private View subscribeView;

    private View layout_time, layout_subscribe;

    private ScrollView scrollview;

    private TextView text_time;

    private Button btn_open, btn_opening;

    private TextView text_close;

    private MyGridView mRecycler;

    private View openLL;

    private View timeMorning, timeAfternoon, timeNoon;

    private TextView txtMorning, txtAfternoon, txtNoon;

    private SubscribeEffectFeed subscribeFeed;

    private EffectAdapter mAdapter;

    private View typeText;

    private LayoutInflater layoutInflater;

    // 是否显示预约功能
    private boolean available;

    /**
     * Selection flags for time slots 1, 2 and 3, sent as the timeindex list.
     */
    private boolean selectMorning = false, selectNoon = false, selectAfternoon = false;

    private String movieId;

    private Context context;

    private String curDate;

    private String initDate;

    /**
     * One flag per item of subscribeFeed, in the same order.
     */
    private boolean[] featureState;

    private String cinemaId;

    private Subscribe subscribe;

    private SubscribeCallback callback;
    private Handler mHandler = new Handler();

    public SubscribeHolder(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * The view is inflated once and reused. Every call re-applies the current date and
     * subscription and marks the panel available.
     */
    public View getContantView(ViewGroup container) {
        if (subscribeView == null) {
            subscribeView = LayoutInflater.from(context).inflate(R.layout.layout_subscribe, container, false);
            layout_time = subscribeView.findViewById(R.id.text_time_ll);
            scrollview = (ScrollView) subscribeView.findViewById(R.id.scrollview);
            layout_subscribe = subscribeView.findViewById(R.id.layout_subscribe);
            text_time = (TextView) subscribeView.findViewById(R.id.text_time);
            btn_open = (Button) subscribeView.findViewById(R.id.btn_open);
            btn_opening = (Button) subscribeView.findViewById(R.id.btn_opening);
            text_close = (TextView) subscribeView.findViewById(R.id.text_close);
            openLL = subscribeView.findViewById(R.id.btn_open_ll);
            txtMorning = (TextView) subscribeView.findViewById(R.id.text_morning);
            // Index 2 is bound to the afternoon layout and index 3 to the night layout. The field
            // names follow the index, not the ids.
            txtNoon = (TextView) subscribeView.findViewById(R.id.text_afternoon);
            txtAfternoon = (TextView) subscribeView.findViewById(R.id.text_night);
            timeMorning = subscribeView.findViewById(R.id.layout_morning);
            timeNoon = subscribeView.findViewById(R.id.layout_afternoon);
            timeAfternoon = subscribeView.findViewById(R.id.layout_night);
            mRecycler = (MyGridView) subscribeView.findViewById(R.id.subscribe_recyclerview);
            typeText = subscribeView.findViewById(R.id.subscribe_type_text);
            mAdapter = new EffectAdapter();
            mRecycler.setAdapter(mAdapter);
            timeMorning.setOnClickListener(this);
            timeNoon.setOnClickListener(this);
            timeAfternoon.setOnClickListener(this);
            text_close.setOnClickListener(this);
            btn_open.setOnClickListener(this);
            layout_time.setOnClickListener(this);

            SpannableString spannableString = new SpannableString(context.getString(R.string.subscribe_close));
            UnderlineSpan underlineSpan = new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint tp) {
                    // The color is set before the underline is applied, so the whole close text is
                    // drawn in this gray.
                    tp.setColor(Color.parseColor("#6e6e6e"));
                    super.updateDrawState(tp);
                }
            };
            spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text_close.setText(spannableString);
        }

        setTextTime(curDate);
        available = true;
        setViews(subscribe);
        return subscribeView;
    }

    private void initEffectsContent(Feed feed) {
        if (feed instanceof SubscribeEffectFeed) {
            this.subscribeFeed = (SubscribeEffectFeed) feed;
        }
    }

    /**
     * initDate is the earliest day the calendar offers, and it is reused when init runs again
     * after login.
     */
    private void setCurDate(String curDate) {
        this.initDate = curDate;
        if (subscribe == null) {
            this.curDate = initDate;
            if (text_time != null) {
                setTextTime(this.initDate);
            }
        }
    }

    /**
     * Drops pending dialog dismissals so they do not run after the screen is gone.
     */
    public void onDestory() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clears the shown subscription and tells the callback it is off before loading. With no
     * initial date, today is shown first, and the server's open date may replace it later. The
     * subscription query always runs.
     */
    public void init(String cinemaId, String movieId, String initDate) {
        setViews(null);
        resetSubscribeState();

        this.cinemaId = cinemaId;
        this.movieId = movieId;
        if (StringUtils.isNotEmpty(initDate)) {
            setCurDate(initDate);
        } else {
            setCurDate(DateUtils.getToday());
            getSubscribeDate();
        }
        getSubscribe();
    }

    public void hide() {
        layout_subscribe.setVisibility(View.GONE);
    }

    private void addSubscribe(final String addtime, final String special, final String timeindex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cinemaid", cinemaId);
        params.put("movieid", movieId);
        params.put("addtime", addtime);
        params.put("special", special);
        params.put("timeindex", timeindex);
        params.put("method", "com.calrevex.mobile.movie.addSubscribe");
        ApiRequest request = new ApiRequest(4, params, new ResponseListener<Feed>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Feed t) {
                // Assumes the response is a CommonResult; any other Feed type throws here. A null
                // result gives no message, and network errors are ignored.
                CommonResult result = (CommonResult) t;
                if (result != null && result.success()) {
                    // The view is rebuilt from the values that were sent, not from the response.
                    Subscribe subscribe = new Subscribe(addtime, timeindex, special);
                    setViews(subscribe);
                    if (callback != null) {
                        callback.subscribeOn(subscribe);
                    }
                } else if (t != null) {
                    ToastUtils.showToast(context, t.error);
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
            }
        });
        HttpRequestManager.getInstance(context).addRequest("", request, true);
    }

    public void resetSubscribeState() {
        if (callback != null) {
            callback.subscribeOff();
        }
    }

    private void getSubscribeDate() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cinemaid", cinemaId);
        params.put("movieid", movieId);
        params.put("method", "com.calrevex.mobile.playItem.openDateListV53");
        ApiRequest request = new ApiRequest(13, params, new ResponseListener<Feed>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Feed t) {
                if (t != null) {
                    OpenDateFeed feed = (OpenDateFeed) t;
                    // The server date replaces initDate, and curDate too unless a subscription is
                    // shown. If curDate becomes null, the open button asks the user to pick a date.
                    setCurDate(feed.subjectDate);
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
            }
        });
        HttpRequestManager.getInstance(context).addRequest("", request, true);
    }

    private void getSubscribe() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cinemaid", cinemaId);
        params.put("movieid", movieId);
        params.put("method", "com.calrevex.mobile.movie.searchSubscribe");
        ApiRequest request = new ApiRequest(81, params, new ResponseListener<Feed>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Feed t) {
                Subscribe subscribe = (Subscribe) t;
                if (subscribe != null && subscribe.success()) {
                    // Only a subscription that was actually added is shown; otherwise the panel is
                    // reset to the open state.
                    if (subscribe.isSubscribeAdded()) {
                        setViews(subscribe);
                        if (callback != null) {
                            callback.subscribeOn(subscribe);
                        }
                    } else {
                        setViews(null);
                    }
                    // The effect list arrives as a JSON string and is parsed off the main thread.
                    if (!StringUtils.isEmpty(subscribe.movieEffect)) {
                        EffectLoadTask task = new EffectLoadTask();
                        task.execute(subscribe.movieEffect);
                    }
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
            }
        });
        HttpRequestManager.getInstance(context).addRequest("", request, true);
    }

    private void cancleSubscribe() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cinemaid", cinemaId);
        params.put("movieid", movieId);
        params.put("method", "com.calrevex.mobile.movie.cancelSubscribe");
        ApiRequest request = new ApiRequest(4, params, new ResponseListener<Feed>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Feed t) {
                CommonResult result = (CommonResult) t;
                if (result != null && result.success()) {
                    setViews(null);
                    if (callback != null) {
                        callback.subscribeOff();
                    }
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
            }
        });
        HttpRequestManager.getInstance(context).addRequest("", request, true);
    }

    /**
     * Stores the subscription even when the panel is not available, so a later getContantView can
     * apply it. Until getContantView has inflated the views and set available, nothing here
     * touches them.
     */
    private void setViews(Subscribe subscribe) {
        this.subscribe = subscribe;
        if (available) {
            openLL.setVisibility(View.VISIBLE);
            if (subscribe != null) {
                btn_opening.setVisibility(View.VISIBLE);
                btn_open.setVisibility(View.GONE);
                text_close.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(subscribe.addtime)) {
                    curDate = subscribe.addtime;
                    setTextTime(subscribe.addtime);
                }
                try {
                    resetTime(subscribe.timeindex);
                    if (subscribeFeed != null) {
                        // The array is recreated all false before special is applied. If no effect
                        // list has loaded yet, the previous array is kept.
                        this.featureState = new boolean[subscribeFeed.getSize()];
                    }
                    setupFeatureBool();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            } else {
                btn_opening.setVisibility(View.GONE);
                btn_open.setVisibility(View.VISIBLE);
                text_close.setVisibility(View.GONE);
                // -1 falls into the default branch, which clears all three time slots.
                resetTime(-1, false);
                if (subscribeFeed != null) {
                    this.featureState = new boolean[subscribeFeed.getSize()];
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Reloads with the stored initDate. Once that date is set, the open-date request is not
     * repeated.
     */
    @Override
    public void userLogin() {
        init(cinemaId, movieId, initDate);
    }

    @Override
    public void fail() {
    }

    /**
     * Each comma-separated edition in special marks the first effect whose edition matches,
     * ignoring case. Setting index to the size ends the inner loop, so a token marks at most one
     * effect, and tokens with no match are ignored. This only runs when featureState has one entry
     * per effect.
     */
    private void setupFeatureBool() {
        if (subscribe != null && StringUtils.isNotEmpty(subscribe.special) && featureState != null && subscribeFeed != null
                && featureState.length == subscribeFeed.getSize()) {
            try {
                String[] featrureArrays = subscribe.special.split(",");
                for (int position = 0; position < featrureArrays.length; position++) {
                    for (int index = 0; index < subscribeFeed.getSize(); index++) {
                        if (subscribeFeed.getItem(index).edition.equalsIgnoreCase(featrureArrays[position])) {
                            featureState[index] = true;
                            index = subscribeFeed.getSize();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the slot list from the three flags, dropping a leading comma. Noon and night only
     * gives ",2,3" and becomes "2,3"; morning and night gives "1,3"; no slot selected gives "".
     */
    private String setupTime() {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(selectMorning ? "1" : "").append(selectNoon ? ",2" : "").append(selectAfternoon ? ",3" : "");
        String time = new String(sBuffer);
        if (StringUtils.isNotEmpty(time) && time.startsWith(",")) {
            time = time.substring(1);
        }
        return time;
    }

    /**
     * Joins the selected editions in list order, for example items 0 and 2 of A, B, C give "A,C".
     * It returns "" when nothing is selected or when featureState does not match the list size.
     */
    private String setupEdition() {
        if (subscribeFeed != null && featureState != null && subscribeFeed.getSize() == featureState.length) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < featureState.length; i++) {
                if (featureState[i]) {
                    sb.append(subscribeFeed.getItem(i).edition).append(",");
                }
            }
            String edition = new String(sb);
            if (StringUtils.isNotEmpty(edition) && edition.endsWith(",")) {
                edition = edition.substring(0, edition.length() - 1);
            }
            return edition;
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // While a subscription is active, every control except the close text is blocked until the
        // user cancels.
        if (subscribe != null && subscribe.isSubscribeAdded() && id != R.id.text_close) {
            ToastUtils.showToast(context, "请先取消预约才能重新操作！");
            return;
        }
        switch (id) {
            case R.id.text_time_ll:
                resetDate();
                break;

            case R.id.layout_morning:
                resetTime(1, true);
                break;

            case R.id.layout_afternoon:
                resetTime(2, true);
                break;

            case R.id.layout_night:
                resetTime(3, true);
                break;

            case R.id.btn_open:
                if (!LoginHelper.isLogin(context)) {
                    // The context must be an Activity here. After a successful login, userLogin
                    // runs init again.
                    LoginHelper.login((Activity) context, this);
                    return;
                }
                if (StringUtils.isEmpty(curDate)) {
                    ToastUtils.showToast(context, "请选择预约日期。");
                    return;
                }
                addSubscribe(curDate, setupEdition(), setupTime());
                break;

            case R.id.text_close:
                cancleSubscribe();
                break;

            default:
                break;
        }
    }

    /**
     * The calendar opens only when no subscription is held. initDate, or now if it cannot be
     * parsed, is the first date offered. curDate is preselected only when it is later than that
     * date.
     */
    private void resetDate() {
        if (subscribe == null) {
            Date date = DateUtils.parseDate(this.initDate);
            if (date == null) {
                date = new Date();
            }
            Date mDate = date;
            if (StringUtils.isNotEmpty(curDate)) {
                Date mCurDate = DateUtils.parseDate(curDate);
                if (mCurDate != null && mCurDate.after(date)) {
                    mDate = mCurDate;
                }
            }
            final Dialog dialog = new Dialog(context, R.style.calendar_select_dialog);
            MaterialCalendarView materialCalendarView = new MaterialCalendarView(date, null, context);
            dialog.setContentView(materialCalendarView);
            materialCalendarView.setSelectedDate(mDate);
            materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                    curDate = DateUtils.format(date.getDate(), DateUtils.DATE_PATTERN);
                    setTextTime(curDate);
                    // Dismissing 200 ms later keeps the picked day visible briefly. onDestory
                    // removes this callback if the holder goes away first.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 200);
                }
            });
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    class EffectViewHolder {
        ImageButton btn;
    }

    class EffectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With no effect list the count is 0, so getView never reads a null feed.
            return subscribeFeed == null ? 0 : subscribeFeed.getSize();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            EffectViewHolder holder = null;
            final SubscribeEffect effect = subscribeFeed.getItem(position);
            if (convertView == null) {
                holder = new EffectViewHolder();
                convertView = layoutInflater.inflate(R.layout.layout_subscribe_item_img, null);
                holder.btn = (ImageButton) convertView.findViewById(R.id.btn_subs);
                convertView.setTag(holder);
            } else {
                holder = (EffectViewHolder) convertView.getTag();
            }
            EffectImageLoader.loadIcon(context, effect, holder.btn);
            // Stores the position for resetFeature, which reads it back from the tag.
            holder.btn.setTag(R.id.subscribe_feature_id, position);
            // Recycled item views keep their old selection, so every path sets it explicitly from
            // featureState.
            if (featureState != null && featureState.length > position) {
                if (featureState[position]) {
                    resetFeature(holder.btn, false);
                } else {
                    holder.btn.setSelected(false);
                }
            } else {
                holder.btn.setSelected(false);
            }
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subscribe != null && subscribe.isSubscribeAdded()) {
                        ToastUtils.showToast(context, "请先取消预约才能重新操作！");
                    } else {
                        resetFeature(v, true);
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Reads the item position from the view tag, so the view must carry an Integer under
     * subscribe_feature_id. With reset set, the feature toggles; otherwise it is forced selected.
     * Positions outside featureState change only the view.
     */
    public void resetFeature(View v, boolean reset) {
        int position = (Integer) v.getTag(R.id.subscribe_feature_id);
        if (reset) {
            if (featureState != null && featureState.length > position) {
                if (featureState[position]) {
                    v.setSelected(false);
                    featureState[position] = false;
                } else {
                    v.setSelected(true);
                    featureState[position] = true;
                }
            }
        } else {
            v.setSelected(true);
            if (featureState != null && featureState.length > position) {
                featureState[position] = true;
            }
        }
    }

    /**
     * Selects each listed slot without toggling, so "1,3" selects morning and night. A token that
     * does not parse stops the loop there, and the slots before it stay selected.
     */
    private void resetTime(String time) {
        if (StringUtils.isNotEmpty(time)) {
            try {
                String[] timeArray = time.split(",");
                for (int i = 0; i < timeArray.length; i++) {
                    resetTime(Integer.parseInt(timeArray[i]), false);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Types 1 to 3 are the three slots. With reset set, the slot toggles; otherwise it is forced
     * on. Any other type clears all three slots and their text colors.
     */
    private void resetTime(int type, boolean reset) {
        switch (type) {
            case 1: {
                if (reset) {
                    if (selectMorning) {
                        timeMorning.setSelected(false);
                        txtMorning.setTextColor(Color.parseColor("#5f5f5f"));
                    } else {
                        timeMorning.setSelected(true);
                        txtMorning.setTextColor(Color.parseColor("#ffffff"));
                    }
                    selectMorning = !selectMorning;
                } else {
                    selectMorning = true;
                    timeMorning.setSelected(true);
                    txtMorning.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            break;

            case 2: {
                if (reset) {
                    if (selectNoon) {
                        timeNoon.setSelected(false);
                        txtNoon.setTextColor(Color.parseColor("#5f5f5f"));
                    } else {
                        timeNoon.setSelected(true);
                        txtNoon.setTextColor(Color.parseColor("#ffffff"));
                    }
                    selectNoon = !selectNoon;
                } else {
                    selectNoon = true;
                    timeNoon.setSelected(true);
                    txtNoon.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            break;

            case 3: {
                if (reset) {
                    if (selectAfternoon) {
                        timeAfternoon.setSelected(false);
                        txtAfternoon.setTextColor(Color.parseColor("#5f5f5f"));
                    } else {
                        timeAfternoon.setSelected(true);
                        txtAfternoon.setTextColor(Color.parseColor("#ffffff"));
                    }
                    selectAfternoon = !selectAfternoon;
                } else {
                    selectAfternoon = true;
                    timeAfternoon.setSelected(true);
                    txtAfternoon.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            break;

            default: {
                selectMorning = false;
                timeMorning.setSelected(false);
                txtMorning.setTextColor(Color.parseColor("#5f5f5f"));
                selectNoon = false;
                timeNoon.setSelected(false);
                txtNoon.setTextColor(Color.parseColor("#5f5f5f"));
                selectAfternoon = false;
                timeAfternoon.setSelected(false);
                txtAfternoon.setTextColor(Color.parseColor("#5f5f5f"));
            }
            break;
        }
    }

    @Override
    public void commonLoad() {
        getSubscribe();
    }

    /**
     * Reports true before the view is inflated or when the scroll view is at the top.
     */
    @Override
    public boolean mayScrollUp() {
        return scrollview == null ? true : scrollview.getScrollY() == 0;
    }

    /**
     * Parses a JSON array of objects with edition and iconUrl; missing keys become empty strings
     * through optString. Any parse error returns 0 and leaves the current effect list unchanged.
     */
    class EffectLoadTask extends AsyncTask<String, Void, Integer> {
        private SubscribeEffectFeed feed;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                String json = params[0];
                JSONArray array = new JSONArray(json);
                feed = new SubscribeEffectFeed();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.getJSONObject(i);
                    SubscribeEffect effect = new SubscribeEffect(object.optString("edition"),
                            object.optString("iconUrl"));
                    feed.addItem(effect);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (result == 1) {
                // setViews runs again so featureState is resized to the new list and re-marked
                // from the subscription's special.
                initEffectsContent(feed);
                setViews(subscribe);
                if (typeText != null) {
                    // The edition label is hidden when the list is empty.
                    if (subscribeFeed == null || subscribeFeed.getSize() < 1) {
                        typeText.setVisibility(View.GONE);
                    } else {
                        typeText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void setSubscribeCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    /**
     * Null is ignored, and equal text is not set again. text_time must already be inflated.
     */
    private void setTextTime(String time) {
        if (time != null && !time.equals(text_time.getText())) {
            text_time.setText(time);
        }
    }

    /**
     * subscribeOn receives the active subscription; subscribeOff runs when the panel is reset or a
     * cancel succeeds.
     */
    public interface SubscribeCallback {

        public void subscribeOff();

        public void subscribeOn(Subscribe subscribe);

    }

}
