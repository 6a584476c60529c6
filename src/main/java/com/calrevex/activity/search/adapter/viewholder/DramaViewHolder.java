package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.drama.Drama;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DateEqualUtil;
import com.calrevex.util.HighlightTextUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.MovieTitleView;
import com.calrevex.views.ScoreView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds a Drama search result: logo, title, run dates, score, highlight text and price.
 */
public class DramaViewHolder extends ClickBaseViewHolder<Drama> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView mLogo;
    private MovieTitleView mTextImg;
    private TextView mEnglishName;
    private TextView mTvPrice;
    private ScoreView mScore;
    private TextView mDes;

    public DramaViewHolder(View view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a89189786af4d03227b8053229766d04", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a89189786af4d03227b8053229766d04", new Class[]{View.class}, Void.TYPE);
            return;
        }
        mLogo = (ImageView) itemView.findViewById(R.id.search_movie_logo);
        mScore = (ScoreView) itemView.findViewById(R.id.search_movie_score);
        mDes = (TextView) itemView.findViewById(R.id.search_movie_des);
        mEnglishName = (TextView) itemView.findViewById(R.id.search_movie_enname);
        mTextImg = (MovieTitleView) itemView.findViewById(R.id.search_movie_name_ll);
        mTvPrice = (TextView) itemView.findViewById(R.id.tv_money_drama);
    }

    @Override
    public void resetView(Drama object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "d2de62ee04c4e7771894f0a210fa6934", 4611686018427387904L, new Class[]{Drama.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "d2de62ee04c4e7771894f0a210fa6934", new Class[]{Drama.class}, Void.TYPE);
            return;
        }
        // The placeholder goes in first so a rebind without a logo does not keep the previous
        // poster.
        mLogo.setImageResource(R.drawable.default_img);
        if (StringUtils2.isNotEmpty(object.logo)) {
            ImageLoader2.getInstance(mContext).displayImage(mLogo, UrlUtils.getDramaLogoUrl(object.logo));
        }
        if (StringUtils2.isNotEmpty(mText)) {
            mTextImg.setTitle(StringUtils2.highlightKeyword(object.dramaname, mText));
        } else {
            mTextImg.setTitle(object.dramaname);
        }
        // The English-name view shows the run dates here, as "start 至 end", and only when both
        // dates are present.
        if (StringUtils2.isNotEmpty(object.releasedate) && StringUtils2.isNotEmpty(object.enddate)) {
            mEnglishName.setVisibility(View.VISIBLE);
            String startTime = DateEqualUtil.formatDate(object.releasedate, true);
            String endTime = DateEqualUtil.formatDate(object.enddate, true);
            mEnglishName.setText(startTime + " 至 " + endTime);
        } else {
            mEnglishName.setVisibility(View.GONE);
        }
        mScore.setText(object.generalmark);

        if (StringUtils2.isNotEmpty(object.highlight)) {
            mDes.setVisibility(View.VISIBLE);
            if (StringUtils2.isNotEmpty(mText)) {
                // The highlight markup is built first and keyword highlighting is applied on top
                // of it, so both stylings show.
                CharSequence text = HighlightTextUtil.buildHighlightText(mContext, object.highlight, mDes);
                mDes.setText(StringUtils2.highlightKeywordSpanned(text, mText));
            } else {
                mDes.setText(HighlightTextUtil.buildHighlightText(mContext, object.highlight, mDes));
            }
        } else {
            mDes.setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(object.priceText)) {
            mTvPrice.setVisibility(View.VISIBLE);
            // The price is shown with a ¥ prefix. An empty priceText hides the view instead.
            mTvPrice.setText("¥" + object.priceText);
        } else {
            mTvPrice.setVisibility(View.GONE);
        }
    }
}
