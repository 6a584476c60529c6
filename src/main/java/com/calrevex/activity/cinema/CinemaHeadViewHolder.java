package com.calrevex.activity.cinema;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.common.SimpleTextShowActivity;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.usercenter.MachinePositionActivity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.CinemaDetail;
import com.calrevex.model.CinemaFeatureItem;
import com.calrevex.model.CinemaFeatures;
import com.calrevex.model.Feed;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.FavoriteManager;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.MapAppHelper;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.CharacterRoomView;
import com.calrevex.views.ScoreView;
import com.calrevex.views.WorkspaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Header of the cinema detail list. It binds the name, address, score, description, the paged
 * service items with their three tabs, the map image and the photo preview to one CinemaDetail.
 */
public class CinemaHeadViewHolder extends BaseViewHolder<CinemaDetail> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PageChangedListener {
    private AbstractBaseActivity activity;
    
    private CinemaDetail cinema;
    private boolean isShowMore = true;
    private Set<CinemaFeatures.FeatureType> shwoFeature;
    private int CINEMA_CONTENT_DESC_MAX_LINE = 2;
    private int splitWidth;//中间划线宽度
    private int count;

    private ImageView cinemaLogo;
    private TextView cinemaNameTV;
    private TextView cinemaAddressTV;
    private TextView picStill; //影院图片
    private ScoreView scoreView;
    private CharacterRoomView cinemaFeature;
    private WorkspaceView cinemaServiceScrollView;

    private TextView cinemaServiceHit;

    private View serviceLayout;
    private View walaTitleTV;
    private ImageView phoneIcon;
    private RatingBar cinemaRatingbar;
    private TextView cinemaDetailDesc;
    private View mDetailSplit;
    private ImageView cinemaDetailUp;
    private RadioGroup cinemaDetailRadiogroup;
    private RadioButton cinemaDetailTraffic;
    private RadioButton cinemDetailServe;
    private RadioButton cinemaDetailAmbitus;
    private ImageView cinemaDetailLeft;
    private ImageView cinemaDetailCenter;
    private ImageView cinemaDetailRight;
    private BigImagePreview mImgBig;

    private ImageView cinemaDetailBaiduImg;

    public CinemaHeadViewHolder(AbstractBaseActivity activity, View view, BaseWalaAdapter adapter) {
        super(view);
        this.activity = activity;

        cinemaLogo = view.findViewById(R.id.cinema_detail_header_logo);
        cinemaNameTV = view.findViewById(R.id.cinema_detail_header_cinema_name);
        cinemaAddressTV = view.findViewById(R.id.cinema_detail_header_cinema_address);
        picStill = view.findViewById(R.id.cinema_detail_header_cinema_still_icon);
        scoreView = view.findViewById(R.id.cinema_detail_header_cinema_score);
        cinemaFeature = view.findViewById(R.id.cinema_detail_header_cinema_feature);
        cinemaServiceScrollView = view.findViewById(R.id.cinema_detail_header_cinema_service_scrollview);
        cinemaServiceHit = view.findViewById(R.id.cinema_detail_header_cinema_service_hit);
        serviceLayout = view.findViewById(R.id.cinema_detail_header_service_layout);
        walaTitleTV = view.findViewById(R.id.cinema_detail_header_wala_title);
        phoneIcon =view.findViewById(R.id.cinema_detail_cinema_phone);


        cinemaRatingbar = view.findViewById(R.id.cinema_detail_ratingBar);
        cinemaDetailDesc = view.findViewById(R.id.cinema_detail_desc);
        mDetailSplit = view.findViewById(R.id.cinema_detail_split);
        cinemaDetailUp = view.findViewById(R.id.cinema_detail_up_down);
        cinemaDetailRadiogroup = view.findViewById(R.id.cinema_detail_radiogroup);
        cinemaDetailTraffic = view.findViewById(R.id.cinema_detail_traffic);
        cinemDetailServe = view.findViewById(R.id.cinema_detail_serve);
        cinemaDetailAmbitus = view.findViewById(R.id.cinema_detail_ambitus);
        cinemaDetailLeft = view.findViewById(R.id.cinema_detail_selected_left);
        cinemaDetailCenter = view.findViewById(R.id.cinema_detail_selected_center);
        cinemaDetailRight = view.findViewById(R.id.cinema_detail_selected_right);
        cinemaDetailBaiduImg = view.findViewById(R.id.cinema_detail_baidu_img);


        // Raw pixels, not dp.
        walaTitleTV.setPadding(20, 0, 20, 0);
        cinemaServiceScrollView.setPageChangedListener(this);
        cinemaAddressTV.setOnClickListener(this);
        picStill.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
        cinemaDetailUp.setOnClickListener(this);
        cinemaDetailBaiduImg.setOnClickListener(this);
        cinemaDetailRadiogroup.setOnCheckedChangeListener(this);
        mImgBig = adapter.getImgBig();
    }

    @Override
    public void resetView(CinemaDetail cinema) {
        // A null cinema leaves the previous binding untouched.
        if (cinema != null){
            this.cinema = cinema;
            // Every bind with a non-null cinema records it as a recent cinema.
            FavoriteManager.getInstance(activity).addRecentCinema(cinema, false);

            cinemaLogo.setVisibility(View.VISIBLE);
            picStill.setVisibility(View.VISIBLE);
            picStill.setText(cinema.piccount + "张");
            activity.setCustomTitle(cinema.cinemaName);
            cinemaNameTV.setText(cinema.cinemaName);

            if(StringUtils2.isNotEmpty(cinema.address)){
                String text = cinema.address + "|icon";
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_cinema_address);
                ImageSpan imageSpan = new ImageSpan(bitmap, ImageSpan.ALIGN_BASELINE);
                SpannableString spannableString = new SpannableString(text);
                // The span starts at the address length and runs to the end, so the "|icon" suffix
                // is drawn as the address icon. For example, address "abc" gives text "abc|icon"
                // of length 8, and the span covers 3..8.
                spannableString.setSpan(imageSpan, cinema.address.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cinemaAddressTV.setText(spannableString);
            }

            //影院评分
            scoreView.setText(cinema.score, 20, 14);
            // A non-numeric score leaves 0. The bar gets half the score, so "8.6" shows 4.3 stars.
            Float score = 0.0f;
            try {
                 score = Float.valueOf(cinema.score);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            cinemaRatingbar.setRating(score/2);

            //影院描述
            if(StringUtils2.isNotEmpty(cinema.content)){
                cinemaDetailDesc.setText(cinema.content);
            }else{
                // With no description, the text, the toggle arrow and the split line are all
                // hidden.
                cinemaDetailDesc.setVisibility(View.GONE);
                cinemaDetailUp.setVisibility(View.GONE);
                mDetailSplit.setVisibility(View.GONE);
            }

            //影院特点
            if(StringUtils2.isNotEmpty(cinema.characteristic)){
                cinemaFeature.displayCharacterView(cinema.characteristicIcon, false);
                cinemaFeature.setVisibility(View.VISIBLE);
            }else{
                cinemaFeature.setVisibility(View.GONE);
            }

            initServiceViews();
            initServiceViewsTitle();

            initBaiDuViewPic();
        }
    }

    //加载影院地图图片
    private void initBaiDuViewPic(){
        // The static map image is centred and marked on the cinema point, given as X then Y.
        String bdImageUrl ="http://api.map.baidu.com/staticimage" +
                "?width=500" +
                "&height=200" +
                "&center=" + cinema.bpointX  + "," + cinema.bpointY +
                "&zoom=19" +
                "&markers=" + cinema.bpointX  + "," + cinema.bpointY +
                "&markerStyles=l,1";
        ImageLoader2.getInstance(CalrevexApp.getAppContext()).loadBitmap(bdImageUrl, new BitmapResponseListener() {
            @Override
            public void onResponse(Bitmap response) {
                cinemaDetailBaiduImg.setImageBitmap(response);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cinema_detail_header_cinema_still_icon:
        		List<String> images = new ArrayList<String>();
        		// A single placeholder entry lets the preview open at once. The real URLs are
        		// passed later through updatePicList in initCinemaPictures.
        		images.add("deafult_load_url");
        		mImgBig.BigIn(picStill, 1, 1, null, images, 0);
        		mImgBig.setOutListener(new BigImagePreview.OnPrepareOut() {
                    @Override
                    public void onUpdateMainView() {}
                    @Override
                    public BigImagePreview.AnimToViewRect onPrepareSmallView(int currentImagePosition) {
                        int[] location = {0, 0};
                        picStill.getLocationInWindow(location);
                        BigImagePreview.AnimToViewRect animToview = new BigImagePreview.AnimToViewRect();
                        // On close the preview shrinks to a 1x1 point at the centre of picStill.
                        animToview.x = location[0] + picStill.getWidth() / 2;
                        animToview.y = location[1] + picStill.getHeight() / 2;
                        animToview.width = 1;
                        animToview.height = 1;
                        return animToview;
                    }
                    @Override
                    public void onEndOut() {

                    }
                });
        		loadCinemaPictures();
                break;
            case R.id.cinema_detail_header_cinema_address:
            case R.id.cinema_detail_baidu_img:
                // The break sits inside the check, so the toast appears only when a coordinate is
                // missing. Note that Y is passed before X to launchMapApp.
                if (cinema != null && cinema.bpointX != null && cinema.bpointY != null){
                    boolean mapAvailable = MapAppHelper.launchMapApp(activity, String.valueOf(cinema.bpointY), String.valueOf(cinema.bpointX), cinema.cinemaName);
                    // With no map app available, the in-app CinemaMapActivity is opened with the
                    // whole cinema model.
                    if (!mapAvailable) {
                        Intent cinemaLocationIntent = new Intent(activity, CinemaMapActivity.class);
                        cinemaLocationIntent.putExtra("cinema_model", cinema);
                        activity.startActivity(cinemaLocationIntent);
                    }
                    break;
                }
                activity.showToast("影院地理位置不存在");
                break;
            case R.id.cinema_detail_cinema_phone://打电话
                if (cinema != null && cinema.contactphone != null){
                    Intent phoneIntent = new Intent();
                    // DIAL opens the dialer with the number filled in and does not place the call
                    // itself.
                    phoneIntent.setAction("android.intent.action.DIAL");//意图：打电话
                    // A comma split takes precedence over a space split. Only a single number
                    // dials directly. The intent built above is used only in that case.
                    if (cinema.contactphone.contains(",")) {
                        List<String> tel = Arrays.asList(cinema.contactphone.split(","));
                        showCinemaTel(tel);
                    } else if (cinema.contactphone.contains(" ")) {
                        List<String> tel = Arrays.asList(cinema.contactphone.split(" "));
                        showCinemaTel(tel);
                    } else {
                        Uri data = Uri.parse("tel:"+cinema.contactphone);
                        phoneIntent.setData(data);
                        activity.startActivity(phoneIntent);
                    }
                }
                break;
            case R.id.cinema_detail_up_down:
                showCinemaInfo(isShowMore);
                break;
            case R.id.cinema_feature_item:
                String text = (String) view.getTag();
                Intent intent = new Intent(activity, SimpleTextShowActivity.class);
                intent.putExtra("text_content", text);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.image_out, R.anim.anim_empty);
                break;
            default:
                break;
        }
    }

	/**
	 * Builds a list dialog of the split numbers. Tapping one dials it.
	 */
	private void showCinemaTel(List<String> tel) {
        LinearLayout layout = new LinearLayout(CalrevexApp.getAppContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundColor(activity.getResources().getColor(R.color.common_bg)); // 设置背景色

        ListView listView = new ListView(CalrevexApp.getAppContext());
        listView.setFadingEdgeLength(0);
        listView.setFooterDividersEnabled(true);
        TelAdapter adapter = new TelAdapter(tel);
        listView.setAdapter(adapter);
        layout.addView(listView);

        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        dialog.show();
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String phone = tel.get(position);

                Uri data = Uri.parse("tel:"+phone);
                Intent phoneIntent = new Intent();
                phoneIntent.setAction("android.intent.action.DIAL");//意图：打电话
                phoneIntent.setData(data);
                activity.startActivity(phoneIntent);
                // The chooser closes right after the dialer is started.
                dialog.cancel();
            }
        });
    }

    /**
     * isShowMore true means the description is collapsed. Expanding removes the line limit, and
     * collapsing restores 2 lines. Each call flips the flag.
     */
    private void showCinemaInfo(boolean isShow) {
        if (isShow) {
            cinemaDetailDesc.setMaxLines(Integer.MAX_VALUE);
            cinemaDetailUp.setImageResource(R.drawable.cinema_detail_arrow_up);
            isShowMore = false;
        } else {
            cinemaDetailDesc.setMaxLines(CINEMA_CONTENT_DESC_MAX_LINE);
            cinemaDetailUp.setImageResource(R.drawable.cinema_detail_arrow_down);
            isShowMore = true;
        }
    }

    /**
     * Adapter for the phone number choices, one text row per number, reusing convertView through
     * ViewHolder.
     */
    public class TelAdapter extends BaseAdapter {
        private List<String> datas;

        public TelAdapter(List<String> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list shows no rows.
            return datas != null ? datas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the number. Callers read numbers from the list passed in.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CalrevexApp.getAppContext()).inflate(R.layout.tel_item_text1, parent, false);
                holder.textView = convertView.findViewById(R.id.tel_item_text);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(datas.get(position));
            return convertView;
        }

        public class ViewHolder {
            public TextView textView;

            ViewHolder() {}
        }
    }

    /**
     * 影院特色service滑动时回调
     *
     * @param screen
     */
    @Override
    public void pageChanged(int screen, View v) {
        //改变底部下标
        updateTabScrollSpilt(screen);
        //影院服务文字描述
        if (v != null) {
            // The page tag is the parent name set in initServiceViews.
            String tag = (String) v.getTag();
            if (!TextUtils.isEmpty(tag))
                updateCinemaServiceHit(tag);
        }
    }

    /**
     * 改变底部tab标记
     *
     * @param screen
     */
    private void updateTabScrollSpilt(int screen) {
        // Screens other than 0-2 leave the tab checks unchanged.
        if (screen == 0) {
            cinemaDetailTraffic.setChecked(true);
            cinemDetailServe.setChecked(false);
            cinemaDetailAmbitus.setChecked(false);
        } else if (screen == 1) {
            cinemaDetailTraffic.setChecked(false);
            cinemDetailServe.setChecked(true);
            cinemaDetailAmbitus.setChecked(false);
        } else if (screen == 2) {
            cinemaDetailTraffic.setChecked(false);
            cinemDetailServe.setChecked(false);
            cinemaDetailAmbitus.setChecked(true);
        }
    }

    private void initServiceViews() {
        CinemaFeatures cinemaFeatures = cinema.getCinemaFeatures();//获取cinema成员信息
        // With no features only the pager is hidden. The tabs and count are left as they were.
        if (cinemaFeatures == null || cinemaFeatures.getCount() == 0) {
            cinemaServiceScrollView.setVisibility(View.GONE);
            return;
        }

        // Clearing the pager first keeps a rebind from stacking duplicate pages.
        cinemaServiceScrollView.removeAllViews();
        serviceLayout.setVisibility(View.VISIBLE);
        // Sorting happens before paging, so the page grouping and colours follow the sorted order.
        cinemaFeatures.sortItems();
        //动态添加服务项，每屏3个
        Resources res = activity.getResources();
        int space = 30; //父布局的margin bottom
        int height = res.getDimensionPixelSize(R.dimen.cinema_service_height);
        // Integer division splits the service height, less the 30 px margin, into three rows. For
        // example, a height of 330 gives 100 px per item.
        int itemheight = (height - space) / 3;

        int itemCount = cinemaFeatures.getCount();
        // count changes only when features exist. After an early return above it keeps its
        // previous value, and that value drives initServiceViewsTitle.
        count = itemCount;
        if(itemCount < 3) {//不足一屏
            //cinemaServiceScrollView 动态设置高度
            ViewGroup.LayoutParams lp = cinemaServiceScrollView.getLayoutParams();
            // With fewer than 3 items the pager shrinks to fit. The extra 10 matches the
            // bottomMargin set on each item. For example, 2 items of 100 px give 220.
            lp.height = (itemheight + 10) * itemCount;
            cinemaServiceScrollView.setLayoutParams(lp);
        }
        //每屏的容器
        LinearLayout itemlayer = null;
        for (int i = 0; i < cinemaFeatures.getCount(); i++) {
            CinemaFeatureItem item = cinemaFeatures.getItem(i);
            //每一层是一屏
            if(i % 3 == 0){
                itemlayer = new LinearLayout(activity);
                itemlayer.setOrientation(LinearLayout.VERTICAL);
                itemlayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                cinemaServiceScrollView.addView(itemlayer);
            }
            //设置每屏的分类标签
            if(i/3 == 0 && i%3 == 0){
                itemlayer.setTag(item.getParentName());
            }else if(i/3 != 0){
                itemlayer.setTag(item.getParentName());
            }

            View featureItem = LayoutInflater.from(activity).inflate(R.layout.cinema_feature_item, itemlayer, false);
            View leftLine = featureItem.findViewById(R.id.cinema_feature_item_leftline);
            ImageView iconIV = featureItem.findViewById(R.id.cinema_feature_item_icon);
            TextView nameTV = featureItem.findViewById(R.id.cinema_feature_item_name);
            TextView infoTV = featureItem.findViewById(R.id.cinema_feature_item_feature);
            ImageView iconArrowR = featureItem.findViewById(R.id.cinema_feature_item_feature_icon);
            ImageView iconArrow = featureItem.findViewById(R.id.cinema_feature_item_feature_icon_arrow);

            //line的颜色值
            if(i % 6 == 0){
                leftLine.setBackgroundColor(res.getColor(R.color.cinema_feature_color_1));
            }else if(i % 6 == 1){
                leftLine.setBackgroundColor(res.getColor(R.color.cinema_feature_color_2));
            }else if(i % 6 == 2){
                leftLine.setBackgroundColor(res.getColor(R.color.cinema_feature_color_3));
            }else if(i % 6 == 3){
                leftLine.setBackgroundColor(res.getColor(R.color.cinema_feature_color_4));
            }else if(i % 6 == 4){
                leftLine.setBackgroundColor(res.getColor(R.color.cinema_feature_color_5));
            }else if(i % 6 == 5){
                leftLine.setBackgroundColor(res.getColor(R.color.cinema_feature_color_6));
            }

            iconIV.setImageResource(item.getIconId());

            nameTV.setText(item.getName());
            //文字描述
            infoTV.setText(Html.fromHtml(item.getFeature()));
            //TAG点开是内容
            featureItem.setTag(item.getFeature());
            //找到卖品，要判断是否可用
            if ("sale".equals(item.getCode())) {
                if ("1".equals(cinema.popcorn)) {
                    iconArrowR.setVisibility(View.VISIBLE);
                    iconArrow.setVisibility(View.VISIBLE);
                    featureItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            activity.doUmengCustomEvent("GoodsPage", "卖品");
                        }
                    });
                } else {
                    iconArrowR.setVisibility(View.GONE);
					iconArrow.setVisibility(View.GONE);
                    featureItem.setOnClickListener(this);
                }
            }else if("takeAddress".equalsIgnoreCase(item.getCode())) {
                // Without ticket help the take-address item just shows its text.
                if(cinema.hasTicketHelp()){
                    //取票地址
                    featureItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, MachinePositionActivity.class);
                            intent.putExtra("diary_id", cinema.diaryid);
                            activity.startActivity(intent);
                        }
                    });
                }else {
                    featureItem.setOnClickListener(this);
                }
            } else {
                featureItem.setOnClickListener(this);
            }

            // Each item has a fixed height of itemheight plus a 10 px bottom gap, matching the
            // shrink formula above.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemheight);
            layoutParams.bottomMargin = 10;
            itemlayer.addView(featureItem, layoutParams);
        }
        // This tag must be set before the call below, because updateCinemaServiceHit reads it and
        // casts it to String.
        cinemaServiceHit.setTag(cinemaFeatures.getShowFeatureTypes());
        if (cinemaFeatures.getCount() > 0) {
            updateCinemaServiceHit(cinemaFeatures.getItem(0).getParentName());//设置影院特点的名称
        }
        shwoFeature = cinemaFeatures.getShwoFeature();
    }

    private void initServiceViewsTitle(){
        // The number of tabs follows the page count. Up to 3 items gives one tab at full screen
        // width. 4-6 items give two tabs at half width, and more than 6 give three tabs at a
        // third. For example, a width of 1080 gives 540 or 360.
        if(count > 0 && count <= 3){
            splitWidth = ScreenUtil.getScreenWidth(CalrevexApp.getAppContext());
            initSplitWidth(splitWidth);
            cinemDetailServe.setVisibility(View.GONE);
            cinemaDetailAmbitus.setVisibility(View.GONE);
            cinemaDetailCenter.setVisibility(View.GONE);
            cinemaDetailRight.setVisibility(View.GONE);
        }else if(count > 3 && count <= 6){
            splitWidth = ScreenUtil.getScreenWidth(CalrevexApp.getAppContext())/2;
            initSplitWidth(splitWidth);
            cinemaDetailAmbitus.setVisibility(View.GONE);
            cinemaDetailCenter.setVisibility(View.GONE);
            cinemaDetailRight.setVisibility(View.GONE);
        }else if(count > 6){
            splitWidth = ScreenUtil.getScreenWidth(CalrevexApp.getAppContext())/3;
            initSplitWidth(splitWidth);
            cinemaDetailCenter.setVisibility(View.GONE);
            cinemaDetailRight.setVisibility(View.GONE);
        }else if(count < 0){
            cinemaDetailTraffic.setVisibility(View.GONE);
            cinemDetailServe.setVisibility(View.GONE);
            cinemaDetailAmbitus.setVisibility(View.GONE);

            cinemaDetailLeft.setVisibility(View.GONE);
            cinemaDetailCenter.setVisibility(View.GONE);
            cinemaDetailRight.setVisibility(View.GONE);
        }
    }

    /**
     * 初始划线宽度
     */
    private void initSplitWidth(int width){
        // All three split markers get the same width, even those hidden afterwards.
        ViewGroup.LayoutParams lp1 = cinemaDetailLeft.getLayoutParams();
        lp1.width = width;
        cinemaDetailLeft.setLayoutParams(lp1);
        ViewGroup.LayoutParams lp2 = cinemaDetailCenter.getLayoutParams();
        lp2.width = width;
        cinemaDetailCenter.setLayoutParams(lp2);
        ViewGroup.LayoutParams lp3 = cinemaDetailRight.getLayoutParams();
        lp3.width = width;
        cinemaDetailRight.setLayoutParams(lp3);
    }

    /**
     * 影院服务，描述
     *
     * @param text
     */
    private void updateCinemaServiceHit(String text) {
        if (text != null) {
            String tag = (String) cinemaServiceHit.getTag();
            // The substring split only happens when the text occurs in the tag. A missing text
            // leaves everything unchanged.
            int index = tag.indexOf(text);
            if (index != -1) {
                String temStart = tag.substring(0, index);
                String temCenter = tag.substring(index, text.length() + index);
                String temEnd = tag.substring(index + text.length(), tag.length());
                cinemaServiceHit.setText(Html.fromHtml(new StringBuffer().append(temStart).append("<Font color=#ee6c2d>").append(temCenter)
                        .append("</Font>") .append(temEnd).toString()));
            }
        }
    }
	private void loadCinemaPictures() {
		HashMap<String, String> params = new HashMap<String, String>();
        params.put("tag", "cinema");
        params.put("relatedid", cinema.cinemaId);
        params.put("from", "0");
        // Requests at most 50 pictures, starting from index 0.
        params.put("maxnum", "50");
        params.put("method", "com.calrevex.mobile.picture.pictureList");

        ApiRequest request = new ApiRequest(45, params, new n.a<Feed>() {
            @Override
            public void onStart() { }
            @Override
            public void onResponse(Feed feed) {
                // A failed or null response closes the preview that was opened before the load.
                if (feed == null || !feed.success()){
                    activity.showToast(feed);
                    mImgBig.BigImgOut();
                    return;
                }
                PictureListFeed picFeed = (PictureListFeed)feed;
                initCinemaPictures(picFeed.getPicList());
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.showToast(error.getMessage());
                mImgBig.BigImgOut();
            }
        });

        // 604800 s = 7 × 24 × 3600, one week.
        request.setCacheTime(604800);//一周
        // A cached list, if present, is shown immediately.
        Object cacheObj = ImageLoader2.getInstance(activity).load(CacheKeyUtil.buildKey("picture_list", "cinema" + cinema.cinemaId), request, false);
        if (cacheObj != null) {
            PictureListFeed pictureListFeed = (PictureListFeed) cacheObj;
            initCinemaPictures(pictureListFeed.getPicList());
        }
	}
	private void initCinemaPictures(ArrayList<Picture> pics) {
		if (pics != null && pics.size() != 0) {
			List<String> list = new ArrayList<String>();
			for(Picture pic : pics) {
				list.add(pic.getPictureUrl());
			}
            mImgBig.updatePicList(list);
        } else {
            // An empty or null list tells the user there are no photos and closes the preview.
            DensityUtil.showToast(activity, "没有可查看的影院照片");
            mImgBig.BigImgOut();
        }
	}
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){

            case R.id.cinema_detail_traffic:
                cinemaDetailLeft.setVisibility(View.VISIBLE);
                cinemaDetailCenter.setVisibility(View.INVISIBLE);
                cinemaDetailRight.setVisibility(View.INVISIBLE);
                // pageChanged also checks these buttons, which fires this listener again. That
                // scrolls to the screen that is already showing.
                cinemaServiceScrollView.scrollToScreen(0);
                break;
            case R.id.cinema_detail_serve:
                cinemaDetailLeft.setVisibility(View.INVISIBLE);
                cinemaDetailCenter.setVisibility(View.VISIBLE);
                cinemaDetailRight.setVisibility(View.INVISIBLE);
                cinemaServiceScrollView.scrollToScreen(1);
                break;
            case R.id.cinema_detail_ambitus:
                cinemaDetailLeft.setVisibility(View.INVISIBLE);
                cinemaDetailCenter.setVisibility(View.INVISIBLE);
                cinemaDetailRight.setVisibility(View.VISIBLE);
                cinemaServiceScrollView.scrollToScreen(2);
                break;
        }
    }
}
