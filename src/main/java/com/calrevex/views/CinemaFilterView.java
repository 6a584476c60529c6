package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.main.fragment.IGACollector;
import com.calrevex.model.Area;
import com.calrevex.model.AreaFeed;
import com.calrevex.model.CommonResult;
import com.calrevex.model.County;
import com.calrevex.model.CountyFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.SubWay;
import com.calrevex.model.SubWayFeed;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;

import com.calrevex.net.ApiRequest;
import unnamed.AnimationAdapter;
import unnamed.AppInfoHelper;
import unnamed.CacheKeyBuilder;
import unnamed.CacheManager;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.ResponseCallbacks;
import com.calrevex.util.StringUtils2;

@NBSInstrumented
public class CinemaFilterView extends PopupWindow implements android.view.View.OnClickListener
{
    public enum CINEMASOURCE
    {
        FROMCINEMA, FROMMOVIE;
    }

    //影院筛选弹窗
    public static final String ALL_ID_REGION = "all_region";
    public static final String ALL_ID_SUBWAY = "all_subway";
    public static final String ALL_ID_AREA = "all_area";
    public static final String ALL_ID_CHARACTER = "all";
    public static final String ALL_ID_FEATURE = "all_feature";
    public static final String ALL_ID_ORDER = "all_order";
    public static final String ALL_NAME = "全部";
    public static final int REGION_MODE = 2;
    public static final int SUBWAY_MODE = 3;
    public static final int AREA_MODE = 4;
    public static final int CHARACTER_MODE = 5;
    public static final int FEATURE_MODE = 6;

    private String movieId;
    private int filterItemHeight;
    private List<County> countyList;
    private List<SubWay> subWayList;
    private List<Area> areaList;
    private TextView regionBtn, businessBtn, metroBtn, characteristicBtn,featureBtn;
    private View mainLL,filterLL,filterTypeLL,bgLL;
    private ListView listContent;
    private CinemaItemAdapter adapter;
    private TextView mCureentView;
    private LayoutInflater mInflater;
    private String[] specialFilter ,specialFilterIds,orderFilter,orderFilterIds ,currentFeatureFilter,currentFeatureFilterIds;
    private ItemHolder holder;
    private String citycode;
    public String mId;
    public int mode;
    public boolean orderMode;
    public String orderModeId;
    public String modeStr;
    private OnClickScreenItemListener onScreenItemListener;
    private Context context;
    private int count;
    private Animation upInAn,upOutAn,alphaInAn,alphaOutAn;
    private View mView,commonLoadView,clickReLoad,progress;
    private int paddingLR;
    private IGACollector iCollector;
    private CINEMASOURCE fromSource;
    private static final String FEATURE_ALL_TYPE = "全部";
    private static final String FEATURE_ALL_TYPE_ID = "all_feature";

    public CinemaFilterView(final Context context,boolean isFocusable, android.widget.PopupWindow.OnDismissListener listener, String movieId)
    {
        super(context, null);
        // Window animations are off, because showAsDropDown and dismiss play view animations
        // instead.
        this.setAnimationStyle(0);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(isFocusable);
        // On older Android releases, PopupWindow reacts to outside touches and the back key only
        // when it has a background drawable. A transparent one adds nothing visible.
        this.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        init(context);
        // movieId is set only by this constructor. With the AttributeSet constructors it stays
        // null, and the feature request goes out without movieid.
        this.movieId = movieId;
        this.setOnDismissListener(listener);
    }

    public CinemaFilterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public CinemaFilterView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setGA(IGACollector collector, CINEMASOURCE source) {
        iCollector = collector;
        fromSource = source;
    }

    public void setOnClickScreenItemListener(OnClickScreenItemListener listener)
    {
        onScreenItemListener = listener;
    }

    /**
     * mainLL is made visible before the slide-in and dim-in start.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        mainLL.setVisibility(View.VISIBLE);
        filterLL.startAnimation(upInAn);
        bgLL.startAnimation(alphaInAn);
    }

    /**
     * The window closes only when alphaOutAn ends, so both fade-outs can play. The close itself
     * goes through onDismiss(), because this override hides PopupWindow.dismiss().
     */
    @Override
    public void dismiss()
    {
        filterLL.startAnimation(upOutAn);
        bgLL.startAnimation(alphaOutAn);
        alphaOutAn.setAnimationListener(new AnimationAdapter(){
            @Override
            public void onAnimationEnd(Animation anim) {
                onDismiss();
            }
        });
    }

    private void onDismiss(){
        super.dismiss();
    }

    private void init(Context context){
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mView = mInflater.inflate(R.layout.cinema_screening , null);
        upInAn = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
        // The backdrop fades in to 0.7, and setFillAfter holds it there. alphaOutAn starts from
        // the same 0.7, so closing starts with no jump.
        alphaInAn = new AlphaAnimation(0, 0.7f);
        alphaInAn.setDuration(300);
        alphaInAn.setFillAfter(true);
        // Despite its name, upOutAn only fades the filter panel out. It does not slide.
        upOutAn = new AlphaAnimation(1f, 0f);
        upOutAn.setDuration(300);
        upOutAn.setFillAfter(true);
        alphaOutAn = new AlphaAnimation(0.7f, 0f);
        alphaOutAn.setDuration(300);
        alphaOutAn.setFillAfter(true);
        paddingLR = (int) context.getResources().getDimension(R.dimen.cinema_filter_item_paddingLR);
        filterItemHeight = context.getResources().getDimensionPixelSize(R.dimen.cinema_filter_item_height);
        this.setContentView(mView);
        findViews();
        initData();
    }

    private void findViews(){
        mainLL = mView.findViewById(R.id.mainLL);
        filterLL = mView.findViewById(R.id.filterLL);
        bgLL = mView.findViewById(R.id.bgLL);
        filterTypeLL = mView.findViewById(R.id.filterTypeLL);
        commonLoadView = mView.findViewById(R.id.loadRL);
        clickReLoad = commonLoadView.findViewById(R.id.clickReLoad);
        progress = commonLoadView.findViewById(R.id.progress);
        commonLoadView.setOnClickListener(this);
        commonLoadView.setVisibility(View.GONE);
        businessBtn = (TextView) mView.findViewById(R.id.businessBtn);
        regionBtn = (TextView) mView.findViewById(R.id.regionBtn);
        metroBtn = (TextView) mView.findViewById(R.id.metroBtn);
        characteristicBtn = (TextView) mView.findViewById(R.id.characteristicBtn);
        featureBtn = (TextView) mView.findViewById(R.id.featureBtn);
        listContent = (ListView) mView.findViewById(R.id.listview);
        adapter = new CinemaItemAdapter();
        listContent.setAdapter(adapter);
        businessBtn.setOnClickListener(this);
        regionBtn.setOnClickListener(this);
        metroBtn.setOnClickListener(this);
        characteristicBtn.setOnClickListener(this);
        featureBtn.setOnClickListener(this);
        bgLL.setOnClickListener(this);
        listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,  int pos, long id) {
                NBSEventTraceEngine.onItemClickEnter(itemView, pos, this);
                // This calls the outer getItemId(int), which returns the row's String id. The
                // adapter's getItemId always returns 0.
                String itemId =  getItemId(pos);
                adapter.notifyDataSetChanged();
                // In order mode every row is reported, the default included. Other modes report
                // only rows with a non-blank id, but the popup closes either way.
                if(onScreenItemListener != null && orderMode){
                    orderModeId = itemId;
                    onScreenItemListener.onOrderItem(getItemText(pos) , orderModeId);
                }else if(onScreenItemListener != null && StringUtils2.isNotBlank(itemId))
                {
                    mId = itemId;
                    onScreenItemListener.onScreenItem(mode, modeStr, mId ,getItemText(pos));
                }
                dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Clears the selection and drops the three city lists so they are fetched again for the
     * current city code. The resource arrays are read only while null, and the feature arrays are
     * kept.
     */
    private void initData(){
        orderMode = false;
        orderModeId = "";
        mode = 0;
        modeStr = "";
        mId = "";
        count = 0;
        subWayList = null;
        countyList = null;
        areaList = null;
        citycode = AppInfoHelper.getCityCode(context);
        if(specialFilter == null)
            specialFilter = context.getResources().getStringArray(R.array.special_filter);
        if(specialFilterIds == null)
            specialFilterIds = context.getResources().getStringArray(R.array.special_filter_id);
        if(orderFilter == null)
            orderFilter = context.getResources().getStringArray(R.array.cinema_order_desc);
        if(orderFilterIds == null)
            orderFilterIds = context.getResources().getStringArray(R.array.cinema_order_id);
    }

    /**
     * This matches the 全部 id of every filter type. The order id all_order is left to
     * isDefaultOrder.
     */
    public static boolean isAll(String id){
        return ALL_ID_REGION.equals(id) || ALL_ID_AREA.equals(id) || ALL_ID_CHARACTER.equals(id) || ALL_ID_SUBWAY.equals(id) || ALL_ID_FEATURE.equals(id);
    }

    /**
     * A blank id also counts as the default order.
     */
    public static boolean isDefaultOrder(String id){
        return ALL_ID_ORDER.equals(id) || StringUtils2.isBlank(id);
    }

    /**
     * These numbers are not the *_MODE constants. 1 selects region with regionId, 2 selects
     * feature with featureId, 3 switches to order mode, and any other value does nothing.
     */
    public void resetData(int mode,String regionId, String featureId){
        switch (mode) {
        case 1:
            onFilter(regionBtn, regionId);
            break;
        case 2:
            onFilter(featureBtn, featureId);
            break;
        case 3:
            onFilter(null, "");
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        case R.id.bgLL:
            dismiss();
            break;
        case R.id.regionBtn:
        case R.id.metroBtn:
        case R.id.businessBtn:
        case R.id.featureBtn:
        case R.id.characteristicBtn:
            doGA(v);
            onFilter(((TextView)v), "");
            break;
        case R.id.loadRL:
            // Retry runs only from the error state, where the text is click_reload. The same view
            // shows no_data for an empty list, and a tap then does nothing. CHARACTER_MODE reads a
            // local array and has no request to repeat.
            if (commonLoadView.getVisibility() == View.VISIBLE && clickReLoad.getVisibility() == View.VISIBLE && context.getString(R.string.click_reload).equals(((TextView)clickReLoad).getText())) {
                if (mode == REGION_MODE) {
                    getRegionList();
                } else if (mode == SUBWAY_MODE) {
                    getSubWayList();
                } else if (mode == AREA_MODE) {
                    getAreaList();
                } else if (mode == FEATURE_MODE) {
                    getCharacteristic();
                }
            }
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Nothing is sent until setGA has supplied both a collector and a source. Each filter button
     * maps to one event name per source, and any other view leaves code empty, so nothing is sent.
     */
    private void doGA(View v) {
        if (iCollector != null && fromSource != null) {
            String code = "";
            if (v == regionBtn) {
                code = (fromSource == CINEMASOURCE.FROMCINEMA) ? "SelectorCinemaRegion" : "SelectorMovieRegion";
            }
            else if (v == metroBtn) {
                code = (fromSource == CINEMASOURCE.FROMCINEMA) ? "SelectorCinemaSubway" : "SelectorMovieSubway";
            }
            else if (v == characteristicBtn) {
                code = (fromSource == CINEMASOURCE.FROMCINEMA) ? "SelectorCinemaFeature" : "SelectorMovieFeature";
            }
            else if (v == businessBtn) {
                code = (fromSource == CINEMASOURCE.FROMCINEMA) ? "SelectorCinemaCBD" : "SelectorMovieCBD";
            }
            else if (v == featureBtn) {
                code = (fromSource == CINEMASOURCE.FROMCINEMA) ? "SelectorCinemaTese" : "SelectorMovieTese";
            }

            if (StringUtils2.isNotEmpty(code)) {
                iCollector.doCollect(code, "");
            }
        }
    }

    /**
     * The text comes from the current mode's list or array. A position past its end, or mode 0
     * before any tab is opened, gives an empty string.
     */
    private String getItemText(int position){
        String temp = "";
        if(orderMode){
            if(orderFilter != null && position < orderFilter.length){
                temp = orderFilter[position];
            }
        }else{
            switch (mode) {
            case REGION_MODE:
                if(countyList != null && countyList.size() > position){
                    temp = countyList.get(position).briefName;
                }
                break;
            case SUBWAY_MODE:
                if(subWayList != null && subWayList.size() > position){
                    temp = subWayList.get(position).subWayName;
                }
                break;
            case AREA_MODE:
                if(areaList != null && areaList.size() > position){
                    temp = areaList.get(position).areaName;
                }
                break;
            case CHARACTER_MODE:
                if(specialFilter != null && specialFilter.length > position){
                    temp = specialFilter[position];
                }
                break;
            case FEATURE_MODE:
                if(currentFeatureFilter != null && currentFeatureFilter.length > position){
                    temp = currentFeatureFilter[position];
                }
                break;
            default:
                break;
            }
        }
        return temp;
    }

    /**
     * This must index the same rows as getItemText. An out-of-range position gives an empty id,
     * which onItemClick does not report outside order mode.
     */
    private String getItemId(int position){
        String temp = "";
        if(orderMode){
            if(orderFilterIds != null && orderFilterIds.length > position){
                temp = orderFilterIds[position];
            }
        }else{
            switch (mode) {
            case REGION_MODE:
                if(countyList != null && countyList.size() > position){
                    temp = countyList.get(position).countyCode;
                }
                break;
            case SUBWAY_MODE:
                if(subWayList != null && subWayList.size() > position){
                    temp = subWayList.get(position).subWayId;
                }
                break;
            case AREA_MODE:
                if(areaList != null && areaList.size() > position){
                    temp = areaList.get(position).areaCode;
                }
                break;
            case CHARACTER_MODE:
                if(specialFilterIds != null && specialFilterIds.length > position){
                    temp = specialFilterIds[position];
                }
                break;
            case FEATURE_MODE:
                if(currentFeatureFilterIds != null && currentFeatureFilterIds.length > position){
                    temp = currentFeatureFilterIds[position];
                }
                break;
            default:
                break;
            }
        }
        return temp;
    }

    /**
     * The flags are checked in order: startLoad, then error, then no-data. All false hides the
     * load view.
     */
    private void setLoadView(boolean startLoad , boolean isErrorMode , boolean isNullMode){
        if(startLoad){
            commonLoadView.setVisibility(View.VISIBLE);
            clickReLoad.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }else if(isErrorMode){
            commonLoadView.setVisibility(View.VISIBLE);
            clickReLoad.setVisibility(View.VISIBLE);
            ((TextView)clickReLoad).setText(R.string.click_reload);
            progress.setVisibility(View.GONE);
        }else if(isNullMode){
            commonLoadView.setVisibility(View.VISIBLE);
            clickReLoad.setVisibility(View.VISIBLE);
            ((TextView)clickReLoad).setText(R.string.no_data);
            progress.setVisibility(View.GONE);
        }else{
            clickReLoad.setVisibility(View.GONE);
            commonLoadView.setVisibility(View.GONE);
        }
    }

    private void onFilter(TextView clickView, String filterId) {
        setLoadView(false , false ,false);
        // A non-null clickView always takes this branch and shows that filter type. onFilter with
        // a null view is the only way into order mode below.
        if(clickView != null && (mCureentView != null || mCureentView != clickView || (StringUtils2.isNotBlank(filterId) && !filterId.equals(mId)))){
            filterTypeLL.setVisibility(View.VISIBLE);
            if(mCureentView != null){
                mCureentView.setBackgroundResource(R.drawable.cinema_filter_item_normal);
                mCureentView.setTextColor(context.getResources().getColor(R.color.common_t2));
            }
            mCureentView = clickView;
            if(mCureentView == regionBtn || mCureentView == featureBtn){
                mCureentView.setBackgroundResource(R.drawable.cinema_filter_item_top_bg);
            }else{
                mCureentView.setBackgroundResource(R.drawable.cinema_filter_item_bg);
            }
            mCureentView.setPadding(paddingLR, 0, paddingLR,0);
            mCureentView.setTextColor(context.getResources().getColor(R.color.common_t1));
            // A blank filterId keeps the previous selection, so a plain tab click leaves the
            // highlighted row as it was.
            if(StringUtils2.isNotBlank(filterId)) mId = filterId;
            // Each branch below sets count again once its list is available. Until then it stays
            // 0.
            count = 0;
            adapter.notifyDataSetChanged();
            orderMode = false;
            orderModeId = "";
            if(mCureentView == regionBtn){
                hideFeatureFilterViews();
                mode = REGION_MODE;
                modeStr= context.getString(R.string.filter_region);
                if(countyList == null)
                {
                    getRegionList();
                }
                else
                {
                    count = countyList.size();
                    adapter.notifyDataSetChanged();
                    // One row or fewer is shown as no data.
                    if(count <= 1)  setLoadView(false, false ,true);
                }
            }else if(mCureentView == metroBtn){
                hideFeatureFilterViews();
                mode = SUBWAY_MODE;
                modeStr= context.getString(R.string.filter_subway);
                if(subWayList == null)
                {
                    getSubWayList();
                }
                else
                {
                    count = subWayList.size();
                    adapter.notifyDataSetChanged();
                    if(count <= 1) setLoadView(false, false ,true);
                }
            }else if(mCureentView == characteristicBtn){
                hideAreaFilterViews();
                mode = CHARACTER_MODE;
                modeStr= context.getString(R.string.filter_character);
                if(specialFilter != null)
                {
                    count = specialFilter.length;
                }
                adapter.notifyDataSetChanged();
            }else if(mCureentView == businessBtn){
                hideFeatureFilterViews();
                mode = AREA_MODE;
                modeStr= context.getString(R.string.filter_business);
                if(areaList == null)
                {
                    getAreaList();
                }
                else
                {
                    count = areaList.size();
                    adapter.notifyDataSetChanged();
                    if(count <= 1)  setLoadView(false, false ,true);//没有数据
                }
            }else if(mCureentView == featureBtn){
                hideAreaFilterViews();
                mode = FEATURE_MODE;
                modeStr= context.getString(R.string.filter_feature);
                if(currentFeatureFilterIds == null)
                {
                    getCharacteristic();
                }
                else
                {
                    count = currentFeatureFilterIds.length;
                    adapter.notifyDataSetChanged();
                    // Unlike the other tabs, a single feature row is still listed. Only an empty
                    // array shows the no-data view.
                    if(count < 1)  setLoadView(false, false ,true);//没有数据
                }
            }
        }else{
            // Order mode hides the type strip and lists orderFilter. getView centers rows while
            // filterTypeLL is hidden.
            if(mCureentView != null){
                mCureentView.setBackgroundResource(R.drawable.cinema_filter_item_normal);
                mCureentView.setTextColor(context.getResources().getColor(R.color.common_t2));
            }
            filterTypeLL.setVisibility(View.GONE);
            mCureentView = null;
            count = orderFilter.length;
            orderMode = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the feature and characteristic buttons and hides region, metro and business.
     * hideFeatureFilterViews does the reverse, so only one group is visible at a time.
     */
    private void hideAreaFilterViews(){
        featureBtn.setVisibility(View.VISIBLE);
        characteristicBtn.setVisibility(View.VISIBLE);
        businessBtn.setVisibility(View.GONE);
        metroBtn.setVisibility(View.GONE);
        regionBtn.setVisibility(View.GONE);
    }

    private void hideFeatureFilterViews(){
        featureBtn.setVisibility(View.GONE);
        characteristicBtn.setVisibility(View.GONE);
        businessBtn.setVisibility(View.VISIBLE);
        metroBtn.setVisibility(View.VISIBLE);
        regionBtn.setVisibility(View.VISIBLE);
    }

    private void onLoadCharacteristic(Object result,boolean nocache){
        // Anything that is not a CommonResult is ignored here, except a null from a network
        // callback, which shows the error view. The nocache flag tells the two
        // callers apart: true marks the value returned by load() in getCharacteristic, and false
        // marks a network callback.
        if(result instanceof CommonResult || (result == null && !nocache))
        {
            CommonResult commonResult = (CommonResult) result;
            if(commonResult != null && !StringUtils2.isNotBlank(commonResult.error)){
                // Only network responses (nocache false) are written back, for one day: 24 * 60 *
                // 60 = 86400 seconds. The list is keyed per movie, while the other lists are keyed
                // by citycode.
                if (!nocache) {
                    CacheManager.getInstance(context).put(CacheKeyBuilder.build("CHARACTERISTIC_LIST", movieId), commonResult, 24 * 60 * 60);
                }
                if(mode == FEATURE_MODE)
                {
                    // The result is a comma-separated list of id@name pairs, and slot 0 of both
                    // arrays holds the 全部 entry. For a@X,b@Y the names become [全部, X, Y], the ids
                    // become [all_feature, a, b], and count is 3.
                    if(!StringUtils2.isEmpty(commonResult.result) && commonResult.result.contains("@")){
                        String[] ff = commonResult.result.split(",");
                        currentFeatureFilter = new String[ff.length+1];
                        currentFeatureFilterIds = new String[ff.length+1];
                        currentFeatureFilter[0] =FEATURE_ALL_TYPE;
                        currentFeatureFilterIds[0] = FEATURE_ALL_TYPE_ID;
                        for (int i = 0; i < ff.length; i++) {
                            String[] temp = ff[i].split("@");
                            currentFeatureFilter[i + 1]  = temp[1];
                            currentFeatureFilterIds[i + 1] = temp[0];
                        }
                        count = ff.length+1;
                        adapter.notifyDataSetChanged();
                        setLoadView(false, false ,false);
                    }else{
                        setLoadView(false, false ,true);
                    }
                }
            }else {
                if(mode == FEATURE_MODE)
                {
                    setLoadView(false, true ,false);
                }
            }
        }
    }

    private void onLoadSubWay(Object result,boolean nocache)
    {
        // A cache read (nocache true) that found nothing is skipped, leaving the list to the
        // network callback. A network callback always goes on, and a null there shows the error
        // view.
        if(result != null || !nocache)
        {
            SubWayFeed subWayFeed = (SubWayFeed) result;
            if(subWayFeed != null && !StringUtils2.isNotBlank(subWayFeed.error) && subWayFeed.getSubWayList() != null)
            {
                subWayList = subWayFeed.getSubWayList();
                // The 全部 entry is prepended only for network responses, before the feed is put in
                // the cache. Cache reads add no entry here.
                if (!nocache) {
                    SubWay subWay = new SubWay();
                    subWay.subWayId = ALL_ID_SUBWAY;
                    subWay.subWayName = ALL_NAME;
                    subWayList.add(0, subWay);
                    CacheManager.getInstance(context).put(CacheKeyBuilder.build("SUBWAY_LIST", citycode), subWayFeed, 24 * 60 * 60);
                }
                if(mode == SUBWAY_MODE)
                {
                    count = subWayList.size();
                    // A single row is treated as no data and shown with the no_data text.
                    if(subWayList.size() == 1)
                    {
                        // 服务器没有数据的情况
                        adapter.notifyDataSetChanged();
                        setLoadView(false, false ,true);
                    }else{
                        adapter.notifyDataSetChanged();
                        setLoadView(false, false ,false);
                    }
                }
            }else{
                if(mode == SUBWAY_MODE){
                    setLoadView(false, true ,false);
                }

            }
        }
    }

    private void onLoadRegion(Object result,boolean nocache)
    {
        if(result != null || !nocache){
            CountyFeed countyFeed = (CountyFeed) result;
            if(countyFeed != null && !StringUtils2.isNotBlank(countyFeed.error) && countyFeed.getCountyList() != null){
                countyList = countyFeed.getCountyList();
                if (!nocache) {
                    County county = new County();
                    county.countyCode = ALL_ID_REGION;
                    county.briefName = ALL_NAME;
                    countyList.add(0, county);
                    CacheManager.getInstance(context).put(CacheKeyBuilder.build("COUNTY_LIST", citycode), countyFeed , 24 * 60 * 60);
                }
                if(mode == REGION_MODE)
                {
                    count = countyList.size();
                    if(countyList.size() == 1)
                    {
                        adapter.notifyDataSetChanged();
                        setLoadView(false, false ,true);
                    }else{
                        adapter.notifyDataSetChanged();
                        setLoadView(false, false ,false);
                    }
                }
            }else{
                if(mode == REGION_MODE){
                    setLoadView(false, true ,false);
                }

            }
        }
    }

    private void onLoadArea(Object result,boolean nocache)
    {
        AreaFeed areaFeed = (AreaFeed) result;
        // For a cache read, the feed must be present with a blank error to go on, so a cached
        // error is dropped without showing anything. A network callback always goes on and reaches
        // the error view when it fails.
        if((result != null || !nocache) && (!nocache || areaFeed != null && !StringUtils2.isNotBlank(areaFeed.error)))
        {
            if(areaFeed != null && !StringUtils2.isNotBlank(areaFeed.error) && areaFeed.getAreaList() != null){
                areaList = areaFeed.getAreaList();
                if (!nocache) {
                    Area area = new Area();
                    area.areaName = ALL_NAME;
                    area.areaCode = ALL_ID_AREA;
                    areaList.add(0, area);
                    CacheManager.getInstance(context).put(CacheKeyBuilder.build("AREA_LIST", citycode), areaFeed, 24 * 60 * 60);
                }
                if(mode == AREA_MODE)
                {
                    count = areaList.size();
                    if(areaList.size() == 1)
                    {
                        adapter.notifyDataSetChanged();
                        setLoadView(false, false, true);
                    }else{
                        adapter.notifyDataSetChanged();
                        setLoadView(false, false, false);
                    }
                }
            }else{
                if(mode == AREA_MODE){
                    setLoadView(false, true ,false);
                }

            }
        }
    }

    private void getCharacteristic()
    {
        HashMap<String, String> libMap = new HashMap<String, String>();
        // Without a movieId, the movieid parameter is left out of the request.
        if (StringUtils2.isNotBlank(movieId))
            libMap.put("movieid", movieId);
        libMap.put("method", "com.calrevex.mobile.movie.characteristicList");
        ApiRequest request = new ApiRequest(4, libMap,new ResponseCallbacks.ResponseListener<Feed>() {
            @Override
            public void onResponse(Feed response) {
                onLoadCharacteristic(response,false);
            }
            @Override
            public void onErrorResponse(ImageLoadError error) {
                onLoadCharacteristic(null,false);
            }
            @Override
            public void onStart() {
                // 开始请求，显示正在加载的界面
                setLoadView(true, false ,false);
            }
        });
        // The request cache time is one day (86400 s) here, against seven days for the city lists.
        request.setCacheTime(24 * 60 * 60);
        // The value load() returns is handled as a cache read (nocache true). The listener above
        // reports the network outcome with nocache false, so both paths can reach
        // onLoadCharacteristic.
        Object result = ImageLoader.getInstance(context).load(CacheKeyBuilder.build("CHARACTERISTIC_LIST", movieId), request, false);
        onLoadCharacteristic(result , true);
    }

    private void getSubWayList()
    {
        HashMap<String, String> addrMap = new HashMap<String, String>();
        addrMap.put("citycode", citycode);
        addrMap.put("method", "com.calrevex.mobile.area.subwayList");
        ApiRequest request = new ApiRequest(31, addrMap,new ResponseCallbacks.ResponseListener<Feed>() {
            @Override
            public void onResponse(Feed response) {
                onLoadSubWay(response,false);
            }
            @Override
            public void onErrorResponse(ImageLoadError error) {
                onLoadSubWay(null,false);
            }
            @Override
            public void onStart() {
                // 开始请求，显示正在加载的界面
                setLoadView(true, false ,false);
            }
        });
        // Seven days is 7 * 24 * 60 * 60 = 604800 seconds, while the copy that onLoadSubWay puts
        // in CacheManager is kept for one day.
        request.setCacheTime(7 * 24 * 60 * 60);
        Object result = ImageLoader.getInstance(context).load(CacheKeyBuilder.build("SUBWAY_LIST", citycode), request, false);
        onLoadSubWay(result , true);
    }

    private void getRegionList()
    {
        HashMap<String, String> addrMap = new HashMap<String, String>();
        addrMap.put("citycode", citycode);
        addrMap.put("method", "com.calrevex.mobile.area.countyList");
        ApiRequest request = new ApiRequest(8, addrMap,new ResponseCallbacks.ResponseListener<Feed>() {
            @Override
            public void onResponse(Feed response) {
                onLoadRegion(response,false);
            }
            @Override
            public void onErrorResponse(ImageLoadError error) {
                onLoadRegion(null,false);
            }
            @Override
            public void onStart() {
                setLoadView(true, false ,false);
            }
        });
        request.setCacheTime(7 * 24 * 60 * 60);
        Object result = ImageLoader.getInstance(context).load(CacheKeyBuilder.build("COUNTY_LIST", citycode), request, false);
        onLoadRegion(result , true);
    }

    private void getAreaList()
    {
        HashMap<String, String> addrMap = new HashMap<String, String>();
        addrMap.put("citycode", citycode);
        addrMap.put("method", "com.calrevex.mobile.area.hotIndexareaList");
        ApiRequest request = new ApiRequest(63, addrMap,new ResponseCallbacks.ResponseListener<Feed>() {
            @Override
            public void onResponse(Feed response) {
                onLoadArea(response, false);
            }
            @Override
            public void onErrorResponse(ImageLoadError error) {
                onLoadArea(null, false);
            }
            @Override
            public void onStart() {
                // 开始请求，显示正在加载的界面
                setLoadView(true, false ,false);
            }
        });
        request.setCacheTime(7 * 24 * 60 * 60);
        Object result = ImageLoader.getInstance(context).load(CacheKeyBuilder.build("AREA_LIST", citycode), request, false);
        onLoadArea(result, true);
    }

    public static interface OnClickScreenItemListener{
        public void onOrderItem(String modeStr, String itemId);
        public void onScreenItem(int mode, String modeStr, String filterId ,String value);
        public void onFeatureItem(int mode, String modeStr, String filterId ,String value);
    }

    class ItemHolder {
        TextView itemTxt;
    }


    class CinemaItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return count;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // holder is a single field shared by all rows and is reassigned on every call before
            // use.
            if(convertView != null){
                holder = (ItemHolder) convertView.getTag();
            }else{
                convertView = mInflater.inflate(R.layout.cinema_screening_item, null);
                holder = new ItemHolder();
                holder.itemTxt = (TextView) convertView.findViewById(R.id.itemTxt);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, filterItemHeight);
                holder.itemTxt.setLayoutParams(layoutParams);
                convertView.setTag(holder);
            }
            holder.itemTxt.setText(getItemText(position));
            // onFilter hides filterTypeLL only when it enters order mode, and those rows are
            // centered.
            if(filterTypeLL.getVisibility() != View.VISIBLE){
                holder.itemTxt.setGravity(Gravity.CENTER);
            }else{
                holder.itemTxt.setGravity(Gravity.CENTER_VERTICAL);
            }
            if(orderMode){// 筛选排序模式
                // A blank orderModeId is rewritten to all_order so the default order row is
                // highlighted before any choice. This changes the field itself, not a copy.
                if(isDefaultOrder(orderModeId)){
                    orderModeId = ALL_ID_ORDER;
                }
                if(CinemaFilterView.this.getItemId(position).equals(orderModeId)){
                    holder.itemTxt.setTextColor(context.getResources().getColor(R.color.theme));
                }else{
                    holder.itemTxt.setTextColor(context.getResources().getColor(R.color.common_t1));
                }
            }else{
                if(CinemaFilterView.this.getItemId(position).equals(mId)){
                    holder.itemTxt.setTextColor(context.getResources().getColor(R.color.theme));
                }else{
                    holder.itemTxt.setTextColor(context.getResources().getColor(R.color.common_t1));
                }
            }
            return convertView;
        }
    }

    /**
     * On change_setting_change, initData rereads the city code, so the next tab opened requests
     * its list again.
     */
    public void onReceive(String action) {
        if ("change_setting_change".equals(action))
        {
            initData();
        }
    }

}
