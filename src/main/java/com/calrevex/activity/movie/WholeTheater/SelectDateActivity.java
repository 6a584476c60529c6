package com.calrevex.activity.movie.WholeTheater;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.WholeTheaterFeed;
import com.calrevex.util.StringUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.DateUtil;
import com.calrevex.util.DisplayUtil;
import com.calrevex.views.CommonLoadView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Picks a play date from a horizontal list and an hour from server-provided groups. Takes a
 * WholeTheaterModel under WHOLE_THEATER_MODEL and returns the presenter's model with RESULT_OK on
 * confirm.
 */
public class SelectDateActivity extends BaseActivity implements View.OnClickListener,ISelectDateView,ISelectHourCallBack,
        CommonLoadView.CommonLoadListener{

    private RecyclerView dateRecyclerView;
    public final static String WHOLE_THEATER_MODEL = "Whole_Theater_Model";
    public final static int INTENT_SELECT_DATE = 100;
    private DateSelectAdapter adapter;
    private ImageView dateSelectImg;
    private LinearLayout hourSelectLinear;
    private Button okBtn;
    private CommonLoadView loadView;
    private SelectDatePresenter presenter;

    @Override
    public int getContentView() {
        return R.layout.whole_theater_select_date_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must pass this extra; without it model is null and initView fails.
        WholeTheaterModel model = (WholeTheaterModel) getIntent().getSerializableExtra(WHOLE_THEATER_MODEL);
        setCustomTitle("选择时间");
        findView();
        // Adapter binding reads presenter, but binding runs at layout, after presenter is assigned
        // below.
        initView(model.getDateList());
        presenter = new SelectDatePresenter(this,model);
    }

    private void findView() {
        dateRecyclerView = (RecyclerView) findViewById(R.id.select_date_recycler);
        dateSelectImg = (ImageView) findViewById(R.id.select_date_image);
        hourSelectLinear = (LinearLayout) findViewById(R.id.select_hour_linear);
        okBtn = (Button) findViewById(R.id.btn_confirm);
        loadView = (CommonLoadView) findViewById(R.id.tipRL);
    }



    private void initView(List<Date> dates) {
        dateRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new DateSelectAdapter(dates);
        dateRecyclerView.setAdapter(adapter);

        dateSelectImg.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        loadView.setCommonLoadListener(this);
    }

    /**
     * Layout positions are known once the window has focus, so the load view is placed here and
     * again on every focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)loadView.getLayoutParams();
        layoutParams.topMargin = hourSelectLinear.getTop();
        // fill the space below the hour list down to the bottom of the screen
        layoutParams.height = ScreenUtil.getScreenHeight(mthis) - ScreenUtil.getStatusBarHeight(mthis)- ScreenUtil.getTitleBarHeight(mthis) - layoutParams.topMargin;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void selectDate(Date date) {
        // Only repaints; the highlight comes from presenter.getSelectDate(), so set that first.
        adapter.notifyDataSetChanged();
    }



    @Override
    public void initHoursView(WholeTheaterFeed wholeTheaterInfo,String selectHour) {
        hourSelectLinear.removeAllViews();
        // On any exception, e.g. null infos, the views added so far stay.
        try {
           boolean isFirst = true;
            for (WholeTheaterFeed.WholeTheaterInfo item : wholeTheaterInfo.infos) {
                // The first divider hides its top spacer.
                addDivider(!isFirst, item.timeIntervaType);
                List<String> hours = new ArrayList<>();
                for (int i = 0; i < item.infos.size(); i++) {
                    hours.add(item.infos.get(i).time);
                }
                addHourItem(hours);
                isFirst = false;
            }

            onSelect(selectHour);

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * timeStr "1", "2" and "3" pick the am, day and night icons; other values keep the layout's
     * default image.
     */
    private void addDivider(boolean shouldMargin, String timeStr) {
        View view = LayoutInflater.from(this).inflate(R.layout.whole_theater_selecthour_divider, null);
        View first = view.findViewById(R.id.first);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        if (shouldMargin) {
            first.setVisibility(View.VISIBLE);
        } else {
            first.setVisibility(View.GONE);
        }
        if ("1".equals(timeStr)) {
            icon.setImageResource(R.drawable.icon_am);
        } else if ("2".equals(timeStr)) {
            icon.setImageResource(R.drawable.icon_day);
        } else if ("3".equals(timeStr)) {
            icon.setImageResource(R.drawable.icon_night);
        }
        hourSelectLinear.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }


    private void addHourItem(List<String> hours) {
        SelectHourViewGroup selectHourViewGroup = new SelectHourViewGroup(this);
        // Screen width less 40dp, e.g. 1080px at density 3 gives 960px.
        selectHourViewGroup.setMeasureWidth(ScreenUtil.getScreenWidth(this) - DisplayUtil.dip2px(this, 40.0F));
        selectHourViewGroup.addTags(hours);
        selectHourViewGroup.setCallBack(this);
        hourSelectLinear.addView(selectHourViewGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }



    @Override
    public void startLoading() {
        // Clears old hours so they don't show while the new date loads.
        hourSelectLinear.removeAllViews();
        loadView.startLoad();
    }


    @Override
    public void loadFail() {
        loadView.loadFail();
    }


    @Override
    public void noData() {
        loadView.noData();
    }

    @Override
    public void loadSuccess() {
        loadView.loadSuccess();
    }

    @Override
    public void scrollToCurrentDate(int index) {
        dateRecyclerView.scrollToPosition(index);
    }

    /**
     * Retry reloads hours for the currently selected date.
     */
    @Override
    public void commonLoad() {
        presenter.loadBaoChangInfoByplayDate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                Intent intent = new Intent();
                intent.putExtra(WHOLE_THEATER_MODEL,presenter.getModel());
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.select_date_image:
                presenter.showCalendar();
                break;
        }
    }

    @Override
    public void onSelect(String hour) {
        for (int i = 0; i < hourSelectLinear.getChildCount(); i++) {
            View itemView = hourSelectLinear.getChildAt(i);
            if (itemView instanceof SelectHourViewGroup) {
                SelectHourViewGroup hourViewGroup = (SelectHourViewGroup) itemView;
                hourViewGroup.onSelect(hour);
            }
        }
        if (StringUtil.isNotBlank(hour)) {
            okBtn.setClickable(true);
            // The ripple drawable needs API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                okBtn.setBackgroundResource(R.drawable.btn_red_ripple);
            } else {
                okBtn.setBackgroundResource(R.drawable.bg_account_btn_selector);
            }
        } else {
            okBtn.setBackgroundResource(R.drawable.btn_seat_gray_xml);
            okBtn.setClickable(false);
        }

        // Blank hours are stored as well.
        presenter.setSelectHour(hour);
    }

    public class DateSelectAdapter extends RecyclerView.Adapter<DateViewHolder>{

        private List<Date> dates;
        public DateSelectAdapter(List<Date> dates){
            this.dates = dates;
        }
        @Override
        public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectDateActivity.this).inflate(R.layout.whole_theater_select_date_item,parent,false);
            return  new DateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DateViewHolder holder, int position) {
            holder.resetView(dates.get(position));
        }




        @Override
        public int getItemCount() {
            // A null date list shows an empty row.
            return dates == null ? 0 :dates.size();
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder{

        private TextView weekTV;
        private TextView dateTV;
        public DateViewHolder(View itemView) {
            super(itemView);
            weekTV = (TextView) itemView.findViewById(R.id.week);
            dateTV = (TextView) itemView.findViewById(R.id.date);
        }

        public void resetView(final Date date){
            weekTV.setText(DateUtil.getWeekName(date));
            dateTV.setText(DateUtil.formatDate(date));

            // Compared by day only, so the time of day is ignored.
            if(DateUtil.isSameDay(date,presenter.getSelectDate())){
                weekTV.setTextColor(getResources().getColor(R.color.theme));
                dateTV.setTextColor(getResources().getColor(R.color.theme));
            }else {
                weekTV.setTextColor(getResources().getColor(R.color.font_gray));
                dateTV.setTextColor(getResources().getColor(R.color.font_gray));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Tapping the selected date does nothing. Otherwise store the date, reload its
                   // hours, then repaint the highlight, which reads the stored date.
                   if(!DateUtil.isSameDay(date,presenter.getSelectDate())){
                       presenter.setSelectDate(date);
                       presenter.loadBaoChangInfoByplayDate();
                       selectDate(date);
                   }
                }
            });
        }
    }
}
