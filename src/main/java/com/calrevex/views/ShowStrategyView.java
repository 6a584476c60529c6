package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.drama.helper.StrategyItemBinder;
import com.calrevex.model.drama.Strategy;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * One row of the strategy list. It shows either a single Strategy, picked by its raidersType, or
 * an FAQ block built by setFAQ. Clicks are reported through IStrategyClickListener.
 */
public class ShowStrategyView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private View mVItem ,mVLine,mVDashline;
    private TextView mTvTitle, mTvContent,mTvMore;
    private ImageView mIvIcon, mIvMore;
    private LinearLayout mLLFAQ;
    private Strategy mStrategy;
    private List<Strategy> mFAQs;
    private IStrategyClickListener mListener;

    public ShowStrategyView(Context context) {
        super(context);
        // When a Robust patch is installed, PatchProxy runs it in place of the body. Every method
        // here follows this pattern.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "76cbf1f347ca7e37a6833a3c2dab7f83", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "76cbf1f347ca7e37a6833a3c2dab7f83", new Class[]{Context.class}, Void.TYPE);
        } else {
            init();
        }
    }

    public ShowStrategyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "99ecded4bee8a763c8f30c3382885cdd", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "99ecded4bee8a763c8f30c3382885cdd", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init();
        }
    }

    public ShowStrategyView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "02b989ec373ba4ce2217e11781cf44fb", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "02b989ec373ba4ce2217e11781cf44fb", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init();
        }
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26728f41f780f8f71b92860b0d430ec1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26728f41f780f8f71b92860b0d430ec1", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this as root attaches the layout under this LinearLayout, so findById
        // searches the row's own children.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.strategy_item, this);
        mVItem = findById(R.id.rl_item);
        mVLine=findById(R.id.view_line);
        mVDashline=findById(R.id.view_dashline);
        mTvTitle = findById(R.id.tv_title);
        mTvContent = findById(R.id.tv_content);
        mTvMore = findById(R.id.tv_see_more);
        mIvIcon = findById(R.id.iv_icon);
        mIvMore = findById(R.id.iv_more);
        mLLFAQ = findById(R.id.ll_faq);

        // onClick only reacts to rl_item and tv_see_more, so those two are the views handed over
        // here.
        StrategyItemBinder.bind(this, mVItem, mTvMore);
    }
    public void setTopCorner(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "593f0cba41f8badc97bd10528be1e279", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "593f0cba41f8badc97bd10528be1e279", new Class[0], Void.TYPE);
        } else {
            mVItem.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_strategy_top_white));
        }
    }
    public void setBottomCorner(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09f08ea9dfbe2817803804a779989812", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09f08ea9dfbe2817803804a779989812", new Class[0], Void.TYPE);
        } else {
            mVItem.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_strategy_bottom_white));
        }
    }
    /**
     * Configures the row for one strategy by raidersType. An unknown type changes nothing.
     * Visibility is only ever set to VISIBLE here, so views shown by an earlier call stay shown.
     * "problem" leaves mStrategy untouched and clears mFAQs, so a click on the row goes to
     * onClickFAQS with a null list.
     */
    public void setStrategy(Strategy strategy) {
        if (PatchProxy.isSupport(new Object[]{strategy}, this, changeQuickRedirect, false, "9de3b14cafe986445e2ef22aecfec4e3", 4611686018427387904L, new Class[]{Strategy.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{strategy}, this, changeQuickRedirect, false, "9de3b14cafe986445e2ef22aecfec4e3", new Class[]{Strategy.class}, Void.TYPE);
            return;
        }
        switch (strategy.raidersType) {
            case "special":
                mStrategy = strategy;

                mIvIcon.setImageResource(R.drawable.icon_point);
                mTvTitle.setText(strategy.title);
                mTvContent.setText(StringUtils2.toDisplayText(strategy.description));
                mTvContent.setVisibility(View.VISIBLE);
                break;
            case "ticket":
                mStrategy = strategy;

                mIvIcon.setImageResource(R.drawable.icon_price);
                mTvTitle.setText(strategy.title);
                mIvMore.setVisibility(View.VISIBLE);
                break;
            case "reserve":
                mStrategy = strategy;

                mIvIcon.setImageResource(R.drawable.icon_reservation);
                mTvTitle.setText(strategy.title);
                mIvMore.setVisibility(View.VISIBLE);
                break;
            case "other":
                mStrategy = strategy;
                mIvIcon.setImageResource(R.drawable.icon_information);
                mTvTitle.setText(strategy.title);
                mIvMore.setVisibility(View.VISIBLE);
                break;
            case "problem":
                // The question entry keeps no strategy of its own; it always opens the FAQ list.
                mFAQs = null;
                mIvMore.setVisibility(View.VISIBLE);

                mIvIcon.setImageResource(R.drawable.icon_question);
                mTvTitle.setText("我要提问");
                break;
        }
    }

    /**
     * Turns the row into the FAQ block. The full list is kept for the listener, but only a preview
     * is drawn.
     */
    public void setFAQ(List<Strategy> faqs) {
        if (PatchProxy.isSupport(new Object[]{faqs}, this, changeQuickRedirect, false, "18fc4e180cacd1c87d3ebd38b9cb3872", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{faqs}, this, changeQuickRedirect, false, "18fc4e180cacd1c87d3ebd38b9cb3872", new Class[]{List.class}, Void.TYPE);
            return;
        }
        mFAQs = faqs;

        mIvMore.setVisibility(View.VISIBLE);
        mIvIcon.setImageResource(R.drawable.icon_question);
        mTvTitle.setText("常见问题");

        mLLFAQ.setVisibility(View.VISIBLE);
        mVDashline.setVisibility(View.VISIBLE);
        mTvMore.setVisibility(View.VISIBLE);
        // At most the first two entries become rows. For example, 5 FAQs give 2 FAQItemViews, and
        // the rest are reached through "see more". Rows are appended to mLLFAQ.
        for (int i = 0, count = Math.min(faqs.size(), 2); i < count; i++) {
            Strategy faq = faqs.get(i);
            FAQItemView itemView = new FAQItemView(getContext());
            itemView.setFAQ(StringUtils2.toDisplayText(faq.title), StringUtils2.toDisplayText(faq.description));
            mLLFAQ.addView(itemView);
        }
    }
    /**
     * Expects mStrategy to be set by setStrategy with a non-"problem" type. Only ticket, reserve
     * and other rows react; a special row keeps its line as laid out.
     */
    public void setLineVisiable(int visiable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visiable)}, this, changeQuickRedirect, false, "6145dd69201f0d9de2a311d2e0495895", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visiable)}, this, changeQuickRedirect, false, "6145dd69201f0d9de2a311d2e0495895", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if(mStrategy.raidersType.equalsIgnoreCase("ticket")
            ||mStrategy.raidersType.equalsIgnoreCase("reserve")
            ||mStrategy.raidersType.equalsIgnoreCase("other")){
            mVLine.setVisibility(visiable);
        }
    }
    /**
     * Searches mRootView, so it may only be called after init has inflated the layout.
     */
    private <V extends View> V findById(int id){
        return PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "3dadc88c3fd4e5e8942bf63854c4da0b", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class) ? (V) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "3dadc88c3fd4e5e8942bf63854c4da0b", new Class[]{Integer.TYPE}, View.class) : (V) mRootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c6e3a5d09af434f3ed9537c8ebf0f29c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c6e3a5d09af434f3ed9537c8ebf0f29c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.rl_item:
                if (mListener != null) {
                    // A "problem" row, or a row that never received a strategy, opens the FAQ list
                    // instead.
                    if (mStrategy != null && !"problem".equalsIgnoreCase(mStrategy.raidersType)) {
                        mListener.onClickStrategy(mStrategy);
                    } else {
                        // false marks a tap on the row itself, as opposed to the "see more" text.
                        mListener.onClickFAQS(mFAQs, false);
                    }
                }
                break;
            case R.id.tv_see_more:
                if (mListener != null) {
                    mListener.onClickFAQS(mFAQs, true);
                }
                break;
        }
    }

    public void setListener(IStrategyClickListener listener) {
        mListener = listener;
    }

    /**
     * allbutton is true only when the "see more" text was tapped; faqs may be null.
     */
    public interface IStrategyClickListener {
        void onClickStrategy(Strategy strategy);

        void onClickFAQS(List<Strategy> faqs, boolean allbutton);
    }

}
