package com.calrevex.activity.movie.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.Advert;
import com.calrevex.model.MovieDetailTab;
import com.calrevex.views.RoundAngleImageView;

import java.util.List;

import unnamed.DisplayUtil;
import unnamed.ImageLoadManager;
import unnamed.ImageUrlUtil;
import unnamed.KeyValueFormatter;
import unnamed.PreferenceHelper;
import unnamed.StrUtil;
import unnamed.UiUtil;

/**
 * Shows the tabs of a movie detail page. Position 0 is a spacer header and the last position is a
 * footer, so tab i sits at position i + 1.
 */
public class MovieDetailTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type constants are returned by getItemViewType and matched in onCreateViewHolder.
     */
    private  final int DEFAULT_KEY_VALUE = 1;//type: default_key_value
    private  final int DYNAMIC_VALUE_IMG = 2;//type: dynamic_value, image only
    private  final int DYNAMIC_VALUE_IMG_TEXT = 3;//type: dynamic_value, image with text
    private  final int TYPE_FOOT = 4;
    private  final int TYPE_HEAD = 5;
    private List<MovieDetailTab> itemsTab;
    private AbstractBaseActivity mContext;
    public MovieDetailTabAdapter(AbstractBaseActivity act,List<MovieDetailTab> itemsTab){
       this.itemsTab=itemsTab;
        this.mContext=act;
    }

    @Override
    public int getItemCount() {
        // The header and footer add two positions. A null or empty tab list still yields those
        // two.
        return ((itemsTab!=null)? (itemsTab.size()+2):2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case DEFAULT_KEY_VALUE:
                // Subtract 1 because the header takes position 0.
                List<MovieDetailTab.TabItem> keyValueList = itemsTab.get(position-1).items;
                String keyValue = "";
                for (int i=0;i<keyValueList.size();i++) {
                    keyValue += KeyValueFormatter.format(keyValueList.get(i).key,keyValueList.get(i).value);
                    // Key-value lines are joined with <br>, with none after the last line, and
                    // then rendered through Html.fromHtml.
                    if(i<(keyValueList.size()-1)) keyValue +="<br>";
                }
                ((TextViewHolder)holder).txt.setText(Html.fromHtml(keyValue));
                break;
            case DYNAMIC_VALUE_IMG:
                final List<MovieDetailTab.TabItem> dynamicList = itemsTab.get(position-1).items;
                if(null != dynamicList && dynamicList.size() > 0){
                    final ImageViewHolder imgHolder = (ImageViewHolder)holder;
                    // A zero width would divide by zero. In that case the image height stays as it
                    // was.
                    if (dynamicList.get(0).imgWidth != 0) {
                        ViewGroup.LayoutParams para = imgHolder.img.getLayoutParams();
                        int imgHeight = dynamicList.get(0).imgheight;
                        // This keeps the image's aspect ratio across the screen width minus 20dp.
                        // For example, 1080px minus 60px at 3x density, for a 600x300 image, gives
                        // 1020 * 300 / 600 = 510. Multiplying first keeps the integer division
                        // from truncating early.
                        para.height = (DisplayUtil.getScreenWidth(mContext) - UiUtil.dp2px(mContext,20)) * imgHeight / dynamicList.get(0).imgWidth;
                    }
                    ImageLoadManager.getInstance(mContext).load(imgHolder.img, ImageUrlUtil.getFullUrl(dynamicList.get(0).imgUrl));
                    imgHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Advert.handleUri(mContext, itemsTab.get(position-1).name, dynamicList.get(0).url);
                        }
                    });
                }
                break;
            case DYNAMIC_VALUE_IMG_TEXT:
                final List<MovieDetailTab.TabItem> itemImgTxt = itemsTab.get(position-1).items;
                if(null != itemImgTxt && itemImgTxt.size() > 0){
                    final ImageTextViewHolder imgTxtHolder = (ImageTextViewHolder)holder;
                    if (itemImgTxt.get(0).imgWidth != 0) {
                        imgTxtHolder.img.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams para = imgTxtHolder.img.getLayoutParams();
                        int imgHeight = itemImgTxt.get(0).imgheight;
                        para.height = (DisplayUtil.getScreenWidth(mContext) - UiUtil.dp2px(mContext,20)) * imgHeight / itemImgTxt.get(0).imgWidth;
                    } else {
                        imgTxtHolder.img.setVisibility(View.GONE);
                    }
                    ImageLoadManager.getInstance(mContext).load(imgTxtHolder.img, ImageUrlUtil.getFullUrl(itemImgTxt.get(0).imgUrl));
                    imgTxtHolder.txt.setText(itemImgTxt.get(0).text);
                    // A click action and the icon are only set up when the first item has a url.
                    if(StrUtil.isNotEmpty(itemImgTxt.get(0).url)) {
                        imgTxtHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Advert.handleUri(mContext, itemsTab.get(position-1).name, itemImgTxt.get(0).url);
                                // The red dot shows while the tab has needRed and its preference
                                // key (prefix plus tab id) is not yet true. The first tap stores
                                // true, so later binds hide the dot.
                                if(isNeedRed(itemsTab.get(position-1).needRed) && !PreferenceHelper.getInstance(mContext).getBoolean("MOVIE_DETAIL_TAB_DOT_SHOW" + itemsTab.get(position-1).id)){
                                    imgTxtHolder.dot.clearAnimation();
                                    imgTxtHolder.dot.setVisibility(View.GONE);
                                    PreferenceHelper.getInstance(mContext).putBoolean("MOVIE_DETAIL_TAB_DOT_SHOW" + itemsTab.get(position-1).id, true);
                                }
                            }
                        });
                        imgTxtHolder.icon.setVisibility(View.VISIBLE);
                    }else {
                        imgTxtHolder.icon.setVisibility(View.GONE);
                    }
                    if(isNeedRed(itemsTab.get(position-1).needRed) && !PreferenceHelper.getInstance(mContext).getBoolean("MOVIE_DETAIL_TAB_DOT_SHOW" + itemsTab.get(position-1).id)){
                        imgTxtHolder.dot.setVisibility(View.VISIBLE);
                        // The dot pulses from 0.6 to 1.0 scale around its center every 800ms,
                        // reversing on each repeat, with no practical end. clearAnimation stops
                        // it.
                        Animation anim = new ScaleAnimation(0.6f, 1.0f,0.6f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
                        anim.setDuration(800);
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setRepeatCount(Integer.MAX_VALUE);
                        imgTxtHolder.dot.startAnimation(anim);
                    } else {
                        imgTxtHolder.dot.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == DEFAULT_KEY_VALUE) {
            View layout = View.inflate(parent.getContext(), R.layout.item_movie_detail_list, null);
            holder = new TextViewHolder(layout);
        } else if (viewType == DYNAMIC_VALUE_IMG) {
            View layout = View.inflate(parent.getContext(),R.layout.movie_detail_tab_img,null);
            holder = new ImageViewHolder(layout);
        }else if (viewType == DYNAMIC_VALUE_IMG_TEXT) {
            View layout = View.inflate(parent.getContext(),R.layout.movie_detail_tab_imgwithtext,null);
            holder = new ImageTextViewHolder(layout);
        }
        else if (viewType == TYPE_FOOT ) {
            View footView =LayoutInflater.from(parent.getContext()) .inflate(R.layout. common_recyler_foot_layout, null);
            holder=new RecyclerView.ViewHolder(footView) {
            };
        }else if (viewType == TYPE_HEAD) {
            View headView = new View(mContext);
            // The header is an empty spacer 83dp tall plus the status bar height.
            headView.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dp2px(mContext,83)+ DisplayUtil.getStatusBarHeight(mContext)));
            holder=new RecyclerView.ViewHolder(headView) {
            };
        } else {
            holder=new RecyclerView.ViewHolder(new View(mContext)) {
            };
        }
        return holder;
    }
    @Override
    public int getItemViewType(int position) {
        int defaultViewType ;
        if (position == 0) {
            defaultViewType = TYPE_HEAD;
        } else if (position == ( getItemCount() - 1)) {
            defaultViewType = TYPE_FOOT;
        } else {
            if(null != itemsTab && itemsTab.size() > position -1){
                if("default_key_value".equalsIgnoreCase(itemsTab.get(position-1).type)) return DEFAULT_KEY_VALUE;
                else if("dynamic_value".equalsIgnoreCase(itemsTab.get(position-1).type)) {
                    List<MovieDetailTab.TabItem> items = itemsTab.get(position-1).items;
                    return (((null != items && items.size() > 0 && StrUtil.isNotEmpty(items.get(0).text)))? DYNAMIC_VALUE_IMG_TEXT  :DYNAMIC_VALUE_IMG);
                }
            }
            defaultViewType = super.getItemViewType(position);
        }
        return defaultViewType;
    }

    static class TextViewHolder extends RecyclerView.ViewHolder{
        public TextView txt;
        public TextViewHolder(View v){
            super(v);
            txt = (TextView)v.findViewById(R.id.movie_detail_item_text);
            // Setting even an empty listener makes the row clickable, so taps on it are consumed
            // here.
            v.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder{
        public RoundAngleImageView img;
        public ImageViewHolder(View v){
            super(v);
            img = (RoundAngleImageView)v.findViewById(R.id.movie_detail_tab_img_img);
        }
    }

    static class ImageTextViewHolder extends RecyclerView.ViewHolder{
        public TextView txt;
        public ImageView img;
        public ImageView icon;
        public ImageView dot;
        public ImageTextViewHolder(View v){
            super(v);
            txt = (TextView)v.findViewById(R.id.movie_detail_tab_text);
            img = (ImageView)v.findViewById(R.id.movie_detail_tab_img);
            icon = (ImageView)v.findViewById(R.id.movie_detail_tab_icon);
            dot = (ImageView)v.findViewById(R.id.movie_deail_tab_dot);
        }
    }


    /** needRed comes from the server as text ("Y"/"true"/"1" turn the red dot on). */
    private static boolean isNeedRed(String needRed) {
        return "Y".equalsIgnoreCase(needRed) || "true".equalsIgnoreCase(needRed) || "1".equals(needRed);
    }
}
