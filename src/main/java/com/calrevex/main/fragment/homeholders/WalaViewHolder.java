package com.calrevex.main.fragment.homeholders;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.ScoreHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaBodyHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaLabelHolder;
import com.calrevex.model.Comment;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.TextViewFixTouchConsume;

import unnamed.StringUtils;

/**
 * Text comment row. It adds a title, body text, score and labels to the base row.
 */
public class WalaViewHolder extends HomeWalaItemHolder {
	private TextView commentTitle;// 评论标题
	private TextView bodyTV;// body文字
	private ScoreHolder scoreHolder;

	private WalaLabelHolder labelHolder;

	public WalaViewHolder(View itemView, BigImagePreview bigImagePreview,
			Activity context, IHomeWalaDataProvider provider,
			WalaBodyHolder walaBodyHolder, AutoHScrollListview.IScrollStateGetter stateGetter) {
		super(itemView, bigImagePreview, context, provider, walaBodyHolder,
				stateGetter);
		commentTitle = (TextView) itemView
				.findViewById(R.id.wala_comment_item_title);
		bodyTV = (TextView) itemView.findViewById(R.id.wala_comment_item_body);
		// This movement method lets spans in the body text take link clicks.
		bodyTV.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());

		scoreHolder = new ScoreHolder(itemView.findViewById(R.id.wala_score),
				context);

		labelHolder = new WalaLabelHolder(itemView.findViewById(R.id.wala_label), context);
	}

	@Override
	public void resetView(Comment viewData) {
		// The base binds first. The parts below are rebound even when blockRefreshContent skipped
		// the base content.
		super.resetView(viewData);
		SpannableString content = walaBodyHolder.getBodyString(viewData);
		// A null or empty body hides the view so the row leaves no blank gap.
		if (content != null && content.length() > 0) {
			bodyTV.setText(content);
			bodyTV.setVisibility(View.VISIBLE);
		} else {
			bodyTV.setVisibility(View.GONE);
		}
		// The title is shown only when StringUtils.isNotBlank accepts it. Otherwise it is removed from the layout.
		if (StringUtils.isNotBlank(viewData.title)) {
			commentTitle.setText(viewData.title);
			commentTitle.setVisibility(View.VISIBLE);
		} else {
			commentTitle.setVisibility(View.GONE);
		}

		if (scoreHolder != null) {
			scoreHolder.setViewData(viewData);
		}

		if (labelHolder != null) {
			labelHolder.setViewData(viewData);
		}
	}
}
