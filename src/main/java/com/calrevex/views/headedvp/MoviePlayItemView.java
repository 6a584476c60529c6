package com.calrevex.views.headedvp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.NPScreenings;
import com.calrevex.views.MovieTitleView;
import com.zalnovan.cinema.model.YPCinemaRoomSpecial;
import com.zalnovan.cinema.model.YPMovieDailySchedule;

import unnamed.ColorUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

/**
 * 电影或者剧院详细页面，播放信息条目， 容器
 *
 */
public class MoviePlayItemView extends ViewGroup {

    private Typeface digitTypeface;

    private TextView mStartTime;
    private ImageView nightFlag;
    private TextView mEndtime;
    private TextView mEdition;
    private MovieTitleView mRoom;
    private TextView mGWPrice;
    private ImageView sellOutFlag;

    private TextView mPrice;
    private TextView mPriceTip;
    private TextView mPriceExtra;

    public MoviePlayItemView(Context context) {
        super(context);
        init(context);
    }

    public MoviePlayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The typeface is loaded from assets again for every instance.
        digitTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/DS-DIGII.TTF");

        mStartTime = new TextView(context);
        mStartTime.setTextAppearance(context, R.style.play_item_starttime);
        addView(mStartTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        nightFlag = new ImageView(context);
        nightFlag.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(nightFlag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        nightFlag.setVisibility(GONE);

        mEndtime = new TextView(context);
        mEndtime.setTextAppearance(context, R.style.play_item_endtime);
        mEndtime.setPadding(ToastUtils.dip2px(context, 2), 0, ToastUtils.dip2px(context, 10), 0);
        mEndtime.setGravity(Gravity.CENTER);
        addView(mEndtime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEdition = new TextView(context);
        mEdition.setTextAppearance(context, R.style.play_item_edition);
        addView(mEdition, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        sellOutFlag = new ImageView(context);
        sellOutFlag.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(sellOutFlag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sellOutFlag.setVisibility(GONE);

        mRoom = new MovieTitleView(context);
        mRoom.setTitleColor(getResources().getColor(R.color.play_textcolor));
        mRoom.setTitleSize(12);
        addView(mRoom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mGWPrice = new TextView(context);
        mGWPrice.setTextAppearance(context, R.style.play_item_gwprice);
        addView(mGWPrice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mPriceTip = new TextView(context);
        mPriceTip.setTextAppearance(context, R.style.play_item_price_t);
        addView(mPriceTip, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mPrice = new TextView(context);
        mPrice.setTextAppearance(context, R.style.play_item_price);
        addView(mPrice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mPriceExtra = new TextView(context);
        mPriceExtra.setTextAppearance(context, R.style.play_item_price);
        addView(mPriceExtra, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    }

    /**
     * 更新数据
     * isVipSort  是否显示 优购卡会员 排序
     * @param playBean
     */
    public void setupContent(YPMovieDailySchedule playBean,boolean isVipSort,int showPosition) {
        boolean canSale = playBean.canSale();

        mStartTime.setTypeface(digitTypeface);
        mStartTime.setText(playBean.time);

        if(TextUtils.isEmpty(playBean.showDesc)){
            nightFlag.setVisibility(GONE);
        }else{
            nightFlag.setImageResource(R.drawable.yp_cinema_night_schedule);
            nightFlag.setVisibility(VISIBLE);
        }

        mEndtime.setText(playBean.playEndTime);

        // The result is "lagu/type", e.g. "英语/3D". With lagu empty it starts with the slash, e.g.
        // "/3D"; with both empty it is "".
        StringBuilder stringBuilder = new StringBuilder();
        if(StringUtils2.isNotEmpty(playBean.lagu)){
            stringBuilder.append(playBean.lagu);
        }

        if(StringUtils2.isNotEmpty(playBean.type)){
            stringBuilder.append("/").append(playBean.type);
        }
        mEdition.setText(stringBuilder.toString());


        if(playBean.isNoSeat()){
            sellOutFlag.setImageResource(R.drawable.yp_icon_sell_out);
            sellOutFlag.setVisibility(VISIBLE);
        }else{
            sellOutFlag.setVisibility(GONE);
        }


        // With an empty roomName the title is left as it was from any earlier call.
        if(StringUtils2.isNotEmpty(playBean.roomName)) {
            mRoom.setTitle(playBean.roomName);
        }

        // Feature "0" sets the left icon and "1" sets the right icon. Nothing here clears an icon,
        // so icons set by an earlier call stay.
        if(playBean.roomSpecial != null && !playBean.roomSpecial.isEmpty()){
            for(YPCinemaRoomSpecial special:playBean.roomSpecial){
                if("0".equals(special.featureId)){
                    mRoom.setLeftIcon(R.drawable.yp_special_atmost);
                }else if("1".equals(special.featureId)){
                    mRoom.setRightIcon(R.drawable.yp_special_imaxt);
                }
            }
        }

        // Both branches set every color, so a view reused after a closed screening does not keep
        // the stop color.
        if(!canSale){
            mStartTime.setTextColor(ColorUtils.getColor(getContext(),R.color.yp_stop_text_color));
            mEndtime.setTextColor(ColorUtils.getColor(getContext(),R.color.yp_stop_text_color));
            mEdition.setTextColor(ColorUtils.getColor(getContext(),R.color.yp_stop_text_color));
            mRoom.setTitleColor(ColorUtils.getColor(getContext(),R.color.yp_stop_text_color));
        }else{
            mStartTime.setTextColor(ColorUtils.getColor(getContext(),R.color.play_textcolor));
            mEndtime.setTextColor(ColorUtils.getColor(getContext(),R.color.play_textcolor));
            mEdition.setTextColor(ColorUtils.getColor(getContext(),R.color.play_textcolor));
            mRoom.setTitleColor(Color.BLACK);
        }

        if(isVipSort){
            showVipPrice(playBean,showPosition,!canSale);
        }else {
            // This passes !canSale as isOver.
            showCommonPrice(playBean, canSale? false:true);
        }

        // Text changes alter the measured sizes that onLayout uses, so layout must be redone.
        requestLayout();
    }


    public void setupContent(NPScreenings.SchsBean playBean) {
        mStartTime.setTypeface(digitTypeface);
        mStartTime.setText(playBean.showTime);

        nightFlag.setVisibility(GONE);

        mEndtime.setText(getResources().getString(R.string.yp_sched_date_end_time,playBean.endTime));

        String em;
        if(StringUtils2.isNotEmpty(playBean.language) && StringUtils2.isNotEmpty(playBean.showType)){
            em = playBean.language +  "/" + playBean.showType;
        }else{
            em = playBean.language +  playBean.showType;
        }
        mEdition.setText(em);


        String roomLab;
        // "hallName (showType)", e.g. "3号厅 (IMAX)". Otherwise the two are joined as is, and a null
        // field becomes the text "null".
        if(StringUtils2.isNotEmpty(playBean.hallName) && StringUtils2.isNotEmpty(playBean.showType)){
            roomLab = playBean.hallName+ " (" + playBean.showType+ ")";
        }else{
            roomLab = playBean.hallName + playBean.showType;
        }

        mRoom.setTitle(roomLab);

        String schPrice = getContext().getString(R.string.yp_sched_price);
        // Both labels use actualSellPrice. String.valueOf(float) always keeps a decimal, e.g. 35
        // shows as "35.0".
        float showPri = playBean.actualSellPrice;
        float crossPri = playBean.actualSellPrice;

        mGWPrice.setText(String.format(schPrice,String.valueOf(showPri)));
        mPrice.setText(String.format(schPrice,String.valueOf(crossPri)));
        // Only mPriceExtra is hidden here; mPriceTip keeps its earlier state.
        mPriceExtra.setVisibility(GONE);

        requestLayout();
    }

    /**
     * Children are measured with this view's own specs so onLayout can place them by measured
     * size. super.onMeasure then sizes this view from the specs alone, so the content never
     * changes its size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for(int i=0;i<getChildCount();i++){
            View child = getChildAt(i);
            measureChild(child,widthMeasureSpec,heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int wid = getWidth();
        int hig = getHeight();
        // The row splits at the vertical centre. Start time, edition, sell-out flag and card price
        // sit above middle; end time, room and the lower price sit below it.
        int middle = hig / 2;                   //整体居中
        // leftMargin and rightMargin are raw pixels, not dp, unlike the dip2px offsets.
        int leftMargin = 5;


        mStartTime.layout(leftMargin,middle-mStartTime.getMeasuredHeight(),
                mStartTime.getMeasuredWidth()+leftMargin,middle);

        mEndtime.layout(0,middle+ToastUtils.dip2px(getContext(),8),mEndtime.getMeasuredWidth(),
                middle+mEndtime.getMeasuredHeight()+ToastUtils.dip2px(getContext(),8));       //toto 设置最大宽度 防止换行

        // With leftMargin 5 and a start time 100 px wide, nightLeft is 110, just past the start
        // time.
        int nightLeft = leftMargin +mStartTime.getMeasuredWidth()+5;
        int nightTop = middle- nightFlag.getMeasuredHeight()-ToastUtils.dip2px(getContext(),5);

        nightFlag.layout(nightLeft + 5,nightTop,
                nightLeft + nightFlag.getMeasuredWidth(),middle - ToastUtils.dip2px(getContext(),5));


        // Centered horizontally. With wid 720 and width 200 it spans 260 to 460, ending 5 px above
        // middle.
        mEdition.layout((wid-mEdition.getMeasuredWidth())/2,middle - mEdition.getMeasuredHeight() - 5,
                (wid + mEdition.getMeasuredWidth())/2,middle - 5);

        // The sell-out flag starts 2 px right of the centered edition text.
        int sellLeft = (wid + mEdition.getMeasuredWidth())/2 + 2;
        sellOutFlag.layout(sellLeft,middle-sellOutFlag.getMeasuredHeight()- ToastUtils.dip2px(getContext(),5),
                sellLeft + sellOutFlag.getMeasuredWidth(),middle - 5);

        mRoom.layout((wid - mRoom.getMeasuredWidth())/2, ToastUtils.dip2px(getContext(),8)+middle ,
                (wid + mRoom.getMeasuredWidth())/2, ToastUtils.dip2px(getContext(),8)+ middle+mRoom.getMeasuredHeight());

        //右侧元素
        int rightMargin = 20;
        mGWPrice.layout(wid -  mGWPrice.getMeasuredWidth() - rightMargin,middle-mGWPrice.getMeasuredHeight(),
                wid-rightMargin,middle);

        // mPriceExtra sits a second 20 px gap to the left of mGWPrice. Its box height is always
        // mGWPrice's measured height: top = middle-(hE+hG)/2 and bottom = middle-(hE-hG)/2. With
        // hE = hG = 40 it spans middle-40 to middle, the same band as mGWPrice.
        mPriceExtra.layout(wid -  mPriceExtra.getMeasuredWidth() - rightMargin*2 - mGWPrice.getMeasuredWidth(),
                middle - (mPriceExtra.getMeasuredHeight()+mGWPrice.getMeasuredHeight())/2 ,
                wid-rightMargin*2 - mGWPrice.getMeasuredWidth(),middle - (mPriceExtra.getMeasuredHeight() - mGWPrice.getMeasuredHeight())/2 );

        mPrice.layout(wid -  mPrice.getMeasuredWidth() - rightMargin,middle+ToastUtils.dip2px(getContext(),5),
                wid-rightMargin,mPrice.getMeasuredHeight()+middle+ToastUtils.dip2px(getContext(),5));

        // The tip is placed directly left of mPrice, on the same top line.
        mPriceTip.layout(wid -  mPriceTip.getMeasuredWidth() - rightMargin - mPrice.getMeasuredWidth(),
                middle+ToastUtils.dip2px(getContext(),5), wid-rightMargin - mPrice.getMeasuredWidth(),
                middle+mPriceTip.getMeasuredHeight()+ToastUtils.dip2px(getContext(),5));
    }


    /**
     * 显示展示优购价格
     * @param playBean
     */
    private void showVipPrice(YPMovieDailySchedule playBean,int position,boolean isOver) {
        String schPrice = getContext().getString(R.string.yp_sched_price);
        String showPri = null;
        float showMemPri = 0 ;
        if (!TextUtils.isEmpty(playBean.memShowPri)) {
            try {
                showMemPri = Float.parseFloat(playBean.memShowPri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        float showPriF = 0;
        try{
            showPriF = Float.parseFloat(playBean.showPri);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The member price is used only when it parsed above 0 and is below showPri. For example,
        // showPri "40" with memShowPri "35" shows 35 on the card. With memShowPri "45", or an
        // unparseable memShowPri, it falls back to showCommonPrice.
        if(showMemPri>0 && showPriF>showMemPri){
            showPri = playBean.memShowPri;
        }

        String gwPrice = String.format(schPrice,playBean.showPri);


        if(TextUtils.isEmpty(showPri)){
            showCommonPrice(playBean,isOver);
        }else{
            // In a closed screening, mPrice shows the raw crossPri string without the price
            // format.
            if(isOver){
                mGWPrice.setText("已关闭购票");
                mGWPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                mGWPrice.setTextColor(ColorUtils.getColor(getContext(),R.color.yp_stop_text_color));
                mPriceExtra.setVisibility(GONE);
                mPrice.setText(playBean.crossPri);
                mPrice.setTextColor(ColorUtils.getColor(getContext(),R.color.yp_stop_text_color));
                // setFlags replaces every paint flag rather than adding one. The card branch below
                // calls setFlags(0) so a reused view loses the strike-through again.
                mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mPriceTip.setVisibility(GONE);

                mPrice.setBackgroundResource(R.color.transparent);
                mPriceTip.setBackgroundResource(R.color.transparent);
                return;
            }

            mGWPrice.setText(gwPrice);

            mGWPrice.setTextColor(ColorUtils.getColor(getContext(), R.color.theme));

            float crossPriF = 0;
            if (!TextUtils.isEmpty(playBean.crossPri)) {
                try {
                    crossPriF = Float.parseFloat(playBean.crossPri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The crossed-out original price appears only when crossPri is above showPri, e.g. 50
            // against 40.
            if(crossPriF > showPriF){
                mPriceExtra.setVisibility(VISIBLE);
                mPriceExtra.setText(String.format(schPrice,playBean.crossPri));
                mPriceExtra.setTextColor(ColorUtils.getColor(getContext(), R.color.yp_stop_text_color));
                mPriceExtra.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                mPriceExtra.setVisibility(GONE);
            }

            mPrice.setText(showPri);
            mPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);

            mPrice.setVisibility(VISIBLE);
            mPrice.setBackgroundResource(R.drawable.yp_bg_card_price);
            mPrice.setTextColor(ColorUtils.getColor(getContext(), R.color.play_textcolor));
            mPrice.setPadding(8,2,8,2);
            mPrice.getPaint().setFlags(0);
            // When cardTag is empty, the tag falls back to "折扣卡".
            mPriceTip.setText(TextUtils.isEmpty(playBean.cardTag)?"折扣卡":playBean.cardTag);
            mPriceTip.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            mPriceTip.setBackgroundResource(R.drawable.yp_bg_sche_card);
            mPriceTip.setPadding(8,2,8,2);
            mPriceTip.setTextColor(ColorUtils.getColor(getContext(),R.color.white));
            mPriceTip.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示普通价格
     * @param playBean
     */
    private void showCommonPrice(YPMovieDailySchedule playBean,boolean isOver) {
        if (isOver) {
            mGWPrice.setText("已关闭购票");
            mGWPrice.setTextColor(ColorUtils.getColor(getContext(),R.color.yp_stop_text_color));
            mGWPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            mPriceExtra.setVisibility(GONE);
            mPrice.setText(playBean.crossPri);
            mPrice.setTextColor(ColorUtils.getColor(getContext(),R.color.yp_stop_text_color));
            mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mPrice.setBackgroundResource(R.color.transparent);
            mPriceTip.setVisibility(GONE);
            return;
        }

        double showPriF = 0;
        double crossPriF = 0;
        String schPrice = getContext().getString(R.string.yp_sched_price);
        try {
            // Both parses share one try. If showPri fails, which includes a null string, crossPri
            // is never parsed, crossPriF stays 0, and no crossed-out price is shown.
            showPriF = Double.valueOf(playBean.showPri);
            crossPriF = Double.valueOf(playBean.crossPri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //当前价格
        if (playBean.isDis > 0) {// 是否参与优惠，大于 0 为优惠

            mGWPrice.setText(String.format(schPrice, playBean.showPri));
            mGWPrice.setTextColor(ColorUtils.getColor(getContext(), R.color.theme));

            if (showPriF < crossPriF) {
                mPriceExtra.setText(playBean.crossPri);
                mPriceExtra.setVisibility(VISIBLE);
                mPriceExtra.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                mPrice.setText(playBean.disFlag);
                mPrice.setTextColor(ColorUtils.getColor(getContext(), R.color.theme));
                mPrice.setVisibility(VISIBLE);
                mPrice.setBackgroundResource(R.drawable.cinema_list_spedis);

                mPriceTip.setVisibility(GONE);

            } else {
                mPriceExtra.setVisibility(GONE);
                mPrice.setVisibility(GONE);

                mPriceTip.setVisibility(GONE);
            }
        } else {                // 不参与优惠
            mGWPrice.setText(String.format(schPrice, playBean.showPri));
            mGWPrice.setTextColor(ColorUtils.getColor(getContext(), R.color.theme));

            // Without a discount, the higher crossPri is shown formatted and struck through in
            // mPrice.
            if (showPriF < crossPriF) {
                mPriceExtra.setVisibility(GONE);
                mPrice.setText(String.format(schPrice, playBean.crossPri));
                mPrice.setTextColor(ColorUtils.getColor(getContext(), R.color.play_textcolor));
                mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mPrice.setBackgroundResource(R.color.transparent);
                mPrice.setVisibility(VISIBLE);

                mPriceTip.setVisibility(GONE);

            } else {
                mPriceExtra.setVisibility(GONE);
                mPrice.setVisibility(GONE);

                mPriceTip.setVisibility(GONE);
            }
        }
    }
}
