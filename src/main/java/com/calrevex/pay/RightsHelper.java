/*
 * Builds a single-choice list of rights items inside a caller-supplied LinearLayout and reports
 * the current choice. initContent adds one header row with a logo per RightsFeed, followed by one
 * tappable row per Rights it contains. Rows are numbered across all feeds, and that number indexes
 * two parallel lists holding the Rights data and its view holder. Each tap updates mSelectedIndex
 * and notifies the OnUpdateListener, after which the caller can read the choice through getRights,
 * getPrice and getSelectedIndex.
 */
package com.calrevex.pay;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.zalnovan.pay.model.goods.Rights;
import com.calrevex.model.RightsFeed;
import com.calrevex.views.DetailRightsDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.HttpRequestManager;
import com.calrevex.base.ImageUrlUtils;

public class RightsHelper implements View.OnClickListener {
	private Context context;
	private LinearLayout mRoot;
	private List<RightsFeed> mRights;
    private LayoutInflater inflater;
    /**
     * mRightsList and mRightsViewList are filled together, so one index gives a row's data and its
     * views.
     */
    private List<Rights> mRightsList;
    private List<ViewHolder> mRightsViewList;
    private OnUpdateListener mListener;
    /**
     * -1 means no row is selected.
     */
    private int mSelectedIndex = -1;
    private int itemHeight = 0;
    public static class ViewHolder {
    	public TextView oriprice;
    	public ImageView info;
    	public TextView name;
    	public ImageView select;
    }
    public interface OnUpdateListener{
    	public void onUpdate();
    }

    /**
     * context must be an Activity, because the info button casts it to open DetailRightsDialog.
     */
    public RightsHelper(Context context, LinearLayout rights, OnUpdateListener listener) {
    	this.context = context;
    	this.mRoot = rights;
    	inflater = LayoutInflater.from(context);
    	mRightsList = new ArrayList<Rights>();
    	mRightsViewList = new ArrayList<ViewHolder>();
    	mListener = listener;
    	itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.rights_adapter_height);
    	
    }
    public void initContent(List<RightsFeed> feeds){
        // A null list adds nothing and leaves hasRights false.
        if (feeds != null) {
            this.mRights = feeds;
            // The counter runs across all feeds: if the first feed has two rights and the second
            // has one, their rows get 0, 1 and 2.
            int index = 0;
            for (RightsFeed feed : feeds) {
                View header = inflater.inflate(R.layout.select_rights_header, null);
                final ImageView img = (ImageView) header.findViewById(R.id.confirm_goods_image);
                HttpRequestManager.getInstance(context).displayImage(img,
                        ImageUrlUtils.getImageUrl(feed.logo), R.drawable.icon_rights_gift, R.drawable.icon_rights_gift);
                mRoot.addView(header);
                for (final Rights rights : feed.mRights) {
                	View pkg = inflater.inflate(R.layout.select_rights_adapter, null);
                	ViewHolder mViewHolder = new ViewHolder();
                	mViewHolder.info = (ImageView) pkg.findViewById(R.id.rights_info);
                	mViewHolder.select = (ImageView) pkg.findViewById(R.id.rights_select);
                	mViewHolder.name = (TextView) pkg.findViewById(R.id.rights_name);
                	mViewHolder.oriprice = (TextView) pkg.findViewById(R.id.rights_price);
                	mViewHolder.name.setText(rights.goodsName);
                	// Only the exact string "0" is shown as free; every other value is displayed
                	// after a yuan sign.
                	if("0".equals(rights.unitPrice)){
                		mViewHolder.oriprice.setText("免费");
                	}else{
                		mViewHolder.oriprice.setText("￥" + rights.unitPrice);
                	}
                	mViewHolder.select.setImageResource(R.drawable.right_selectoff);
                	// The info button opens a details dialog and does not change the selection.
                	mViewHolder.info.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							DetailRightsDialog dRightsDialog = new DetailRightsDialog((Activity) context, rights);
							dRightsDialog.show();
						}
					});
                	pkg.setOnClickListener(this);
                	// The tag carries the flat index that onClick reads back to find the row.
                	pkg.setTag(R.id.order_rights_id, index);
                	mRightsList.add(rights);
                	mRightsViewList.add(mViewHolder);
                	mRoot.addView(pkg);
                	index ++;
                }
            }
        }
    }
    public boolean hasRights() {
        return mRights != null && mRights.size() > 0;
    }
	
    /**
     * Returns one animationImg per feed rather than per right, or null when there are no feeds.
     */
    public String[] getFlowers() {
        if (hasRights()) {
            String[] result = new String[mRights.size()];
            for (int i = 0; i < mRights.size(); i++) {
                result[i] = mRights.get(i).animationImg;
            }
            return result;
        }
        return null;
    }
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag(R.id.order_rights_id);
		// Tapping the selected row clears the choice; tapping another row unselects the previous
		// one first. For example, with 2 selected, a tap on row 0 turns 2 off and 0 on, leaving
		// index 0.
		if (mSelectedIndex == index) {
			mSelectedIndex = -1;
			dealSelectState(false,mRightsViewList.get(index));
		} else {
			if (mSelectedIndex >= 0)
			    dealSelectState(false,mRightsViewList.get(mSelectedIndex));
			mSelectedIndex = index;
			dealSelectState(true,mRightsViewList.get(index));
		}
		// The listener is told about every tap, including one that clears the choice.
		mListener.onUpdate();
	}

	public void dealSelectState(boolean select, ViewHolder mViewHolder) {
		if (select) {
			mViewHolder.select.setImageResource(R.drawable.right_selecton);
		} else {
			mViewHolder.select.setImageResource(R.drawable.right_selectoff);
		}
	}
	/**
	 * Returns 0 when nothing is selected or when unitPrice is not an integer string such as "9.9",
	 * since the parse exception is caught.
	 */
	public int getPrice(){
		if(mSelectedIndex == -1){
			return 0;
		}else{
			try{
				return Integer.parseInt(mRightsList.get(mSelectedIndex).unitPrice);
			}catch(Exception e){
				e.printStackTrace();
				return 0;
			}
		}
	}

    /**
     * Returns null when nothing is selected.
     */
    public Rights getRights() {
        try{
            if (mSelectedIndex >= 0) {
            	return mRightsList.get(mSelectedIndex);
            }else{
            	return null;
            }
    	}catch(Exception e){
    		e.printStackTrace();
    		return null;
    	}

    }

	public int getSelectedIndex() {
		return mSelectedIndex;
	}
}
