package com.calbefen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.show.Drama;
import com.calbefen.net.ImageLoader2;
import com.calbefen.net.ImageSizeHelper;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.StringUtils;
import com.calbefen.util.MessageUtils;
import com.calbefen.view.ScoreView;
import com.calbefen.view.roundimage.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门剧目列表适配器
 */
public class HotShowAdapter extends BaseAdapter {
    public static final String TAG = HotShowAdapter.class.getSimpleName();

    public static final int SELECTION = 0;//J 类型为分类头部（空项）
    public static final int ITEM = 1;//J 类型为剧目条目

    public Context mContext;
    public List<Drama> mListDrama;
    public ISwitchToShowDetail mSwitchToShowDetail;

    public HotShowAdapter() {
    }

    public HotShowAdapter(Context context, List<Drama> list,
                          ISwitchToShowDetail listener) {
        this.mContext = context;
        this.mListDrama = list;
        this.mSwitchToShowDetail = listener;
    }

    public void addAll(List<Drama> list) {
        mListDrama.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mListDrama.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListDrama == null ? 0 : mListDrama.size();
    }

    @Override
    public Object getItem(int i) {
        return mListDrama.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        //J 空项为分类头部，其余为剧目条目
        if (mListDrama.get(position) == null) {
            return SELECTION;
        }
        return ITEM;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //J 得到分类代码
        int viewType = getItemViewType(position);
        switch (viewType) {
            case SELECTION:
                return LayoutInflater.from(mContext).inflate(
                        R.layout.include_categoryshow, null);
            case ITEM:
                //J 加载条目
                final HotShowViewHolder holder;
                View view;
                if (convertView == null) {
                    holder = new HotShowViewHolder();
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.hot_show_item, null);
                    holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);//J 剧目名字
                    holder.tvDate = (TextView) view.findViewById(R.id.tv_date);//J 日期
                    holder.tvPlace = (TextView) view.findViewById(R.id.tv_place);//J 地点
                    holder.tvLocation = (TextView) view
                            .findViewById(R.id.tv_address);
                    holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);//J 剧目价格
                    holder.tvFocusNum = (TextView) view
                            .findViewById(R.id.tv_focusnum);
                    holder.ivCover = view.findViewById(R.id.iv_cover);//J 剧目照片
                    holder.ivStatus = view.findViewById(R.id.iv_status);//J 销售状态
                    holder.ivPrioritize = (ImageView) view
                            .findViewById(R.id.iv_prioritize);//J 优先配票
                    holder.ivPintuan = (ImageView) view
                            .findViewById(R.id.iv_pintuan);//J 拼团
                    holder.ivSelectSeat = (ImageView) view
                            .findViewById(R.id.iv_select_seat);
                    holder.ivHui = (ImageView) view.findViewById(R.id.iv_sale);//J 优惠
                    holder.tvPromotion = (TextView) view
                            .findViewById(R.id.tv_show_price_promotion);
                    holder.tvWantSee = (TextView) view
                            .findViewById(R.id.tv_wantsee);
                    holder.btBuy = (Button) view
                            .findViewById(R.id.btn_buy_ticket);
                    holder.llHui = (LinearLayout) view
                            .findViewById(R.id.ll_hui);
                    holder.llHuiContent = (LinearLayout) view
                            .findViewById(R.id.ll_hui_content);
                    holder.scoreView = (ScoreView) view
                            .findViewById(R.id.scoreView);
                    holder.headView = view.findViewById(R.id.view_header);
                    holder.tvOneSentence = (TextView) view
                            .findViewById(R.id.tv_one_sentence);
                    holder.oneSentenceLayout = view
                            .findViewById(R.id.one_sentence_layout);
                    holder.viewDivider = view
                            .findViewById(R.id.index_view_divider);
                    holder.tvSelf = view.findViewById(R.id.self);
                    holder.tvSeatType = view.findViewById(R.id.seat_type);//J 选座
                    holder.ivSafeWatch = view.findViewById(R.id.iv_safe_watch);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (HotShowViewHolder) view.getTag();
                }
                if (position == 0) {
                    holder.headView.setVisibility(View.VISIBLE);
                } else {
                    holder.headView.setVisibility(View.GONE);
                }
                //J 下一项是分类头部时隐藏分割线
                if (mListDrama != null
                        && position + 1 < mListDrama.size()
                        && mListDrama.get(position + 1) == null) {
                    holder.viewDivider.setVisibility(View.GONE);
                } else {
                    holder.viewDivider.setVisibility(View.VISIBLE);
                }
                //J 找到指定位置的剧目
                final Drama drama = mListDrama.get(position);
                //J 剧目名字
                holder.tvTitle.setText(drama.dramaname);
                //J 剧目日期
                holder.tvDate.setText(drama.time_layout);
                //J 剧目地点
                if(StringUtils.isNotEmpty(drama.cityname)){
                    holder.tvPlace.setText(drama.cityname + " " + drama.theatrenames);
                }else{
                    holder.tvPlace.setText(drama.theatrenames);
                }
                //J 剧目门票价格
                if (StringUtils.isNotEmpty(drama.prices)) {
                    view.findViewById(R.id.tv_yuan).setVisibility(View.GONE);
                    if (drama.isPriceUnSet()) {
                        holder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        holder.tvPrice.setText(drama.prices);
                    } else if (StringUtils.getMaxValue(drama.prices).equals(
                            StringUtils.getMinValue(drama.prices))) {
                        try {
                            String temp = "" + StringUtils.getMinValue(drama.prices) + "";
                            SpannableString msp = new SpannableString(temp);
                            msp.setSpan(new AbsoluteSizeSpan(
                                            12, true), 0, 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msp.setSpan(new AbsoluteSizeSpan(
                                            18, true), 1,
                                    temp.length() - 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msp.setSpan(new AbsoluteSizeSpan(
                                            12, true),
                                    temp.length() - 1, temp.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.tvPrice.setText(msp);
                        } catch (Exception ex) {
                            holder.tvPrice.setText(""
                                    + StringUtils.getMinValue(drama.prices)
                                    + "");
                        }
                    } else {
                        String temp = "" + StringUtils.getMinValue(drama.prices)
                                + "~"
                                + StringUtils.getMaxValue(drama.prices);
                        SpannableString msp = new SpannableString(temp);
                        msp.setSpan(
                                new AbsoluteSizeSpan(12, true), 0, 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msp.setSpan(
                                new AbsoluteSizeSpan(18, true), 1,
                                temp.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvPrice.setText(msp);
                    }

                } else {
                    holder.tvPrice.setText("");
                    view.findViewById(R.id.tv_yuan).setVisibility(View.GONE);
                }

                holder.tvFocusNum.setVisibility(View.GONE);
                holder.tvWantSee.setVisibility(View.GONE);
                if (StringUtils.isNotEmpty(drama.highlight)) {
                    holder.tvOneSentence.setText(drama.highlight);
                    holder.oneSentenceLayout.setVisibility(View.GONE);
                } else {
                    holder.tvOneSentence.setText("");
                    holder.oneSentenceLayout.setVisibility(View.GONE);
                }

                //j 剧目的图片
                if (drama.logo == null || drama.logo.equals("")) {
                    holder.ivCover.setImageResource(R.drawable.pic_juzhao);
                } else {
                    ImageLoader2.getInstance().loadImageByPath(drama.logo, ImageSizeHelper.getImageSizeSuffix(false), holder.ivCover, R.drawable.pic_juzhao,
                            R.drawable.pic_juzhao);
                }
                //j 设置销售状态的图片
                if (drama.ticketStatus == 1) {
                    holder.ivStatus.setImageResource(R.drawable.ic_show_soon_sale);
                } else if (drama.ticketStatus == 2) {
                    holder.ivStatus.setImageResource(R.drawable.ic_show_pre_sale);
                } else if (drama.ticketStatus == 3) {
                    holder.ivStatus.setImageResource(R.drawable.ic_show_sale);
                } else if (drama.ticketStatus == 4) {
                    holder.ivStatus.setImageResource(R.drawable.ic_show_sale);
                } else if (drama.ticketStatus == 5) {
                    holder.ivStatus.setImageResource(R.drawable.ic_show_finish);
                } else if (drama.ticketStatus == 11) {
                    holder.ivStatus.setImageResource(R.drawable.ic_show_soon_grab);
                } else if (drama.ticketStatus == 12) {
                    //异常售票状态
                    if (drama.unusualSaleStatus == 1) {
                        holder.ivStatus.setImageResource(R.drawable.ic_cancel);
                    } else if (drama.unusualSaleStatus == 1) {
                        holder.ivStatus.setImageResource(R.drawable.ic_cancel);
                    } else if (drama.unusualSaleStatus == 2) {
                        holder.ivStatus.setImageResource(R.drawable.ic_delay);
                    } else if (drama.unusualSaleStatus == 3) {
                        holder.ivStatus.setImageResource(R.drawable.ic_part_delay);
                    } else if (drama.unusualSaleStatus == 4) {
                        holder.ivStatus.setImageResource(R.drawable.ic_part_cancel);
                    } else if (drama.unusualSaleStatus == 5 || drama.unusualSaleStatus == 6) {
                        holder.ivStatus.setImageResource(R.drawable.ic_delay_cancel);
                    } else {
                        holder.ivStatus.setImageBitmap(null);
                    }
                } else {
                    holder.ivStatus.setImageBitmap(null);
                }
                //j 点击监听
                final ImageView ivCover = holder.ivCover;
                view.setOnClickListener(v -> {
                    if (MessageUtils.isRepeatedCall()) {
                        //J 防止重复点击
                        return;
                    }
                    mSwitchToShowDetail.switchToShowDetail(ivCover, drama.dramaid);
                    Map params = new HashMap<>();
                    params.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
                    params.put("index", position + "");
                    params.put("category_id", drama.categoryId + "");
                    params.put("drama_id", drama.dramaid + "");
                    StatisticReporter.logEventWithParams(null, "", "", params);
                });

                if (drama.hasPrioritize()) {
                    holder.ivPrioritize.setVisibility(View.VISIBLE);
                } else {
                    holder.ivPrioritize.setVisibility(View.GONE);
                }
                if (drama.hasTeam()) {
                    holder.ivPintuan.setVisibility(View.VISIBLE);
                } else {
                    holder.ivPintuan.setVisibility(View.GONE);
                }
                //J 是不是有三方的供货商
                if (!drama.self && StringUtils.isEmpty(drama.thirdPartyDesc)) {
                    holder.tvSelf.setVisibility(View.GONE);
                } else {
                    holder.tvSelf.setVisibility(View.VISIBLE);
                    holder.tvSelf.setText(drama.self ? "" : ""
                            + drama.thirdPartyDesc + "");
                    if (drama.self) {
                        holder.tvSelf.setTextColor(Color.parseColor(""));
                        holder.tvSelf
                                .setBackgroundResource(R.drawable.show_bg_selfsupport);
                    } else {
                        holder.tvSelf.setTextColor(Color.parseColor(""));
                        holder.tvSelf
                                .setBackgroundResource(R.drawable.shape_drama_favor_unself_bg);
                    }
                }
                //J 选座类型
                holder.tvSeatType.setText(drama.seatType.intValue() != 0 ? "" : "");
                if (drama.seatType.intValue() != 0) {
                    //有选座
                    holder.tvSeatType.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSeatType.setVisibility(View.GONE);
                }
                // 是否显示安心看标识
                if (drama.relievedTagVO != null && drama.relievedTagVO.isRelieved == 0) {
                    holder.ivSafeWatch.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSafeWatch.setVisibility(View.GONE);
                }
                return view;
        }
        return convertView;
    }

    public class HotShowViewHolder {
        public TextView tvTitle;
        public TextView tvDate;
        public TextView tvPlace;
        public TextView tvPrice;
        public RoundedImageView ivCover;
        public RoundedImageView ivStatus;
        public ImageView ivPrioritize;
        public ImageView ivSelectSeat;
        public ImageView ivHui;
        public TextView tvPromotion;
        public Button btBuy;
        public TextView tvFocusNum;
        public TextView tvWantSee;
        public LinearLayout llHui;
        public LinearLayout llHuiContent;
        public TextView tvLocation;
        public ImageView ivPintuan;
        public ScoreView scoreView;
        public View headView;
        public TextView tvOneSentence;
        public LinearLayout oneSentenceLayout;
        public View viewDivider;
        public TextView tvSelf;
        public TextView tvSeatType;
        public ImageView ivSafeWatch;
    }

    public interface ISwitchToShowDetail {
        void switchToShowDetail(ImageView iv, String dramaId);
    }
}
