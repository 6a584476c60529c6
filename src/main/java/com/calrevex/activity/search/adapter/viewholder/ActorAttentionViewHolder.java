package com.calrevex.activity.search.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.activity.search.SearchAllActivity;
import com.calrevex.base.ItemClickListener;
import com.calrevex.base.UserManager;
import com.calrevex.util.StringUtils;
import com.calrevex.model.Actor;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.net.my.PosterSizeSelector;
import com.calrevex.views.flowlayout.FlowLayout;
import com.calrevex.views.flowlayout.TagAdapter;
import com.calrevex.views.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:搜索首页Actor的item
 */
public class ActorAttentionViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "ActorAttentionViewHolder";
    public static final int SMALL_TEXT = 10;
    /**
     * SMELL_TEXT is used below as a 5dp margin for role tags, not as a text size.
     */
    public static final int SMELL_TEXT = 5;
    public ImageView mLogo;
    public TextView mIntro;
    public TextView mBirthday;
    public TagFlowLayout mTagLayout;
    public String mText;
    public ItemClickListener mListener;
    public Context mContext;
    public String mType;
    public View mCollect;
    public TextView mTvCollect;
    public ImageView mIvCollect;

    public static final float SMALL_TEXT_FLOAT = 9f;
    public static final float BIG_TEXT = 16f;
    public static final float NUM_0_5 = 0.5f;

    /**
     * The context must be a SearchAllActivity, because the collect button's logged-out path casts
     * it to one.
     */
    public ActorAttentionViewHolder(View itemView, RecyclerView.Adapter adapter, Context context, String type) {
        // Stores the itemView in a public final member variable that can be used
        // to access the context from any ViewHolder instance.
        super(itemView);
        mContext = context;
        mAdapter = adapter;
        mType = type;
        initView();
        // mListener is read at click time, so setOnItemClickListener may be called after
        // construction; clicks before then do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, getPosition());
                }
            }
        });
    }

    private void initView() {
        mLogo = itemView.findViewById(R.id.search_cinematic_logo);
        mBirthday = itemView.findViewById(R.id.tv_birthday);
        mIntro = itemView.findViewById(R.id.tv_intro);
        mCollect = itemView.findViewById(R.id.ll_layout_collect);
        mTvCollect = itemView.findViewById(R.id.tv_collect);
        mIvCollect = itemView.findViewById(R.id.iv_is_collect);
        mTagLayout = itemView.findViewById(R.id.tv_role_tag_layout);
    }

    public ActorAttentionViewHolder setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * mText is the search keyword; when non-empty it is highlighted in the intro and in the first
     * tag.
     */
    public ActorAttentionViewHolder setText(String text) {
        mText = text;
        return this;
    }
    public RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    public void setView(Actor actor) {
        // Reset to the placeholder first so a recycled holder never keeps the previous actor's
        // picture when headLogo is empty or still loading.
        mLogo.setImageResource(R.drawable.default_img);
        if (StringUtils.isNotEmpty(actor.headLogo)) {
            PosterImageLoader.getInstance().loadWithKey(actor.headLogo, PosterSizeSelector.selectSize(false), mLogo, R.drawable.default_img);
        }

        if (StringUtils.isNotEmpty(actor.birthday)) {
            mBirthday.setText(actor.birthday);
            mBirthday.setVisibility(View.VISIBLE);
        } else {
            mBirthday.setVisibility(View.GONE);
        }
        initCollect(actor);
        if (StringUtils.isNotEmpty(actor.intro)) {
            mIntro.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(mText))
                mIntro.setText(StringUtils.highlightKeyword(actor.intro, mText));
            else
                mIntro.setText(actor.intro.trim());
        } else {
            mIntro.setVisibility(View.GONE);
        }
        // first tag is the actor's name, the rest are the role names
        try {
            String[] value = StringUtils.splitToArray(actor.rolename);
            List<String> list = new ArrayList<>();
            if (StringUtils.isNotEmpty(actor.name)) {
                // Strips the em markers from the name in place, so the model itself is changed;
                // keyword highlighting is added again below from mText.
                actor.name = actor.name.replaceAll("</em>", "").replaceAll("<em>", "");
                list.add(actor.name);
            }

            if (value != null) {
                for (int i = 0; i < value.length; i++) {
                    list.add(value[i]);
                }
            }
            // Tags are the name, when present, followed by every role in order. An empty list uses
            // INVISIBLE, so the row keeps its height.
            if (!list.isEmpty()) {
                mTagLayout.setVisibility(View.VISIBLE);
                mTagLayout.setAdapter(new TagAdapter<String>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = new TextView(mContext);
                        tv.setTextColor(mContext.getResources().getColor(R.color.show_confirm_phone_number));
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        // Position 0 gets the name style even when the actor has no name, in which
                        // case the first role is styled this way.
                        if (position == 0) {
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, BIG_TEXT);
                            lp.setMargins(0,dip2px(mContext,5f),dip2px(mContext,5f),dip2px(mContext,0f));
                            tv.setLayoutParams(lp);
                            tv.setSingleLine(true);
                            tv.setEllipsize(TextUtils.TruncateAt.END);
                            if (StringUtils.isNotEmpty(mText)) {
                                tv.setText(StringUtils.highlightKeyword(s, mText));
                            } else {
                                tv.setText(s);
                            }
                        } else {
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, SMALL_TEXT_FLOAT);
                            tv.setPadding(dip2px(mContext, 1), 0, dip2px(mContext, 1), 0);
                            Drawable mDrawableGroup = mContext.getResources().
                                    getDrawable(R.drawable.shape_tag_border_stroke);
                            tv.setBackgroundDrawable(mDrawableGroup);
                            // Role tags get a 10dp top margin and 5dp right and bottom margins.
                            lp.setMargins(0,dip2px(mContext,10f),dip2px(mContext,SMELL_TEXT),dip2px(mContext,SMELL_TEXT));
                            tv.setLayoutParams(lp);
                            tv.setText(s);
                        }
                        return tv;
                    }
                });

            } else {
                mTagLayout.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            // Any failure while building tags is logged and the tag row hidden, so the bind still
            // completes.
            Log.i(TAG, e.toString(), e);
            mTagLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When logged out, the callback after login only calls initCollect again to re-bind this
     * listener, so the user must tap again.
     */
    private void initCollect(final Actor actor) {
        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLoggedIn()) {
                    isCollect(actor);
                } else {
                    UserManager.getInstance().loginAndNotify((SearchAllActivity) mContext, info -> initCollect(actor));
                }
            }
        });
    }

    /**
     * Converts dp to pixels, rounding to nearest for non-negative input: 5dp at density 1.5 gives
     * 7.5 + 0.5 = 8, and at density 2 gives 10.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + NUM_0_5);
    }

    private void isCollect(Actor actor) {
    }
}
