package com.calrevex.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.helper.MemberHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to six member avatars, the participant count with a pay or join suffix, and a click
 * path that reports the bound tag.
 */
public class ActivityJoinUserView extends RelativeLayout implements View.OnClickListener {
    public List<ImageView> mAvatar;
    public TextView mCountText;
    public TextView mCountSuffix;
    public View mArrow;
    public OnJoinUserClickListener mListener;
    public interface OnJoinUserClickListener{
        void onJoinUserClick(Object obj);
    }
    public ActivityJoinUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAvatar = new ArrayList<>(6);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.activity_join_user_view, this);

        mArrow = findViewById(R.id.arrow);

        // List order icon_1 to icon_6 decides which url index each avatar shows. All fields stay
        // null until this runs, so bindAvatar must come after inflation.
        ImageView view = (ImageView) findViewById(R.id.icon_1);
        mAvatar.add(view);
        view = (ImageView) findViewById(R.id.icon_2);
        mAvatar.add(view);
        view = (ImageView) findViewById(R.id.icon_3);
        mAvatar.add(view);
        view = (ImageView) findViewById(R.id.icon_4);
        mAvatar.add(view);
        view = (ImageView) findViewById(R.id.icon_5);
        mAvatar.add(view);
        view = (ImageView) findViewById(R.id.icon_6);
        mAvatar.add(view);

        mCountText = (TextView) findViewById(R.id.count);
        mCountSuffix = (TextView)findViewById(R.id.count_suffix);

        setOnClickListener(this);
    }
    
    public void bindAvatar(String[] url, String count, boolean isPay, Object tag){
        mCountText.setText(count);
        if (isPay){
        	mArrow.setVisibility(View.GONE);
        	mCountSuffix.setText(R.string.activity_count_suffix_pay);
        	// This overrides the clickable flag that setOnClickListener turned on, so the listener
        	// is only reached in join mode.
        	ActivityJoinUserView.this.setClickable(false);
        }else{
        	mArrow.setVisibility(View.VISIBLE);
        	mCountSuffix.setText(R.string.activity_count_suffix_join);
        	ActivityJoinUserView.this.setClickable(true);
        }
        // onClick hands this tag to the listener.
        ActivityJoinUserView.this.setTag(tag);
        // Slots past url.length or with empty URLs are hidden, so a shorter array never leaves an
        // image from an earlier bind.
        for (int i = 0 ;i<mAvatar.size();i++){
            if (i < url.length && !TextUtils.isEmpty(url[i])){
                mAvatar.get(i).setVisibility(VISIBLE);
                MemberHelper.setUserHeader(getContext(), mAvatar.get(i),url[i]);
            }else {
                mAvatar.get(i).setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
    	if(mListener != null){
    		mListener.onJoinUserClick(v.getTag());
    	}
    }
    
    public void setOnJoinUserClickListener(OnJoinUserClickListener listener){
    	this.mListener = listener;
    }
}
