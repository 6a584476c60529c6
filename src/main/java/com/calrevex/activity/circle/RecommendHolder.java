package com.calrevex.activity.circle;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.actor.ActorDetailActivity;
import com.calrevex.activity.label.LabelDetailActivity;
import com.calrevex.activity.movie.MovieDetailActivity;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.model.RecommendActor;
import com.calrevex.model.RecommendFeed;
import com.calrevex.model.RecommendMovie;
import com.calrevex.model.helper.MemberHelper;
import com.calrevex.model.json.Label;
import com.calrevex.views.FlowLayout;
import com.calrevex.views.RecommendMovieGridView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import unnamed.ActorAttentionHelper;
import com.calrevex.activity.circle.CircleAdapter;
import unnamed.CircleCard;
import unnamed.ImageLoader;
import unnamed.LabelAttentionHelper;
import com.calrevex.util.StringUtil;
import unnamed.UrlUtil;

public class RecommendHolder extends BaseViewHolder<RecommendFeed> {

	private long DURATION = 300l;
	private final Context context;
	private final View close;
	private final View panel;

	private final TextView play;

	private int playHeight;
	private TextView circleTitleMovie;
	private TextView circleTitleActor;
	private TextView circleTitleLabel;

	private View circlePanelMovie;
	private View circlePanelActor;
	private View circlePanelLabel;

	private final FlowLayout labelLayout;

	private final RecommendMovieGridView movieGrid;

	private final GridView actorGrid;

	private final LayoutInflater layoutInflater;

	private final int itemPaddingLR;
	private final int itemPaddingLR1;

	private ActorAdapter actorAdapter;

	private CircleCard recommendCard;
	private CircleAdapter circleAdapter;

	public RecommendHolder(Context context, View itemView, final CircleCard card, CircleAdapter adapter) {
		super(itemView);
		recommendCard = card;
		circleAdapter = adapter;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		panel = itemView.findViewById(R.id.circle_panel);
		movieGrid = (RecommendMovieGridView) itemView.findViewById(R.id.circle_grid_movie);
		actorGrid = (GridView) itemView.findViewById(R.id.circle_grid_actor);
		labelLayout = (FlowLayout) itemView.findViewById(R.id.movie_circle_list_label);

		playHeight = context.getResources().getDimensionPixelOffset(R.dimen.circle_play_height);

		close = itemView.findViewById(R.id.circle_close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// card is the same object stored in recommendCard. Without a recommendId, the
				// recommendation is neither deleted nor hidden.
				if (card.feedInfo != null && card.feedInfo.data != null) {
					card.deleteRecommend(card.feedInfo.data.recommendId);
					card.hideCard();
					circleAdapter.refreshList(true);
				}
			}
		});

		play = (TextView) itemView.findViewById(R.id.circle_play);
		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				endPlay();
			}
		});

		circleTitleMovie = (TextView) itemView.findViewById(R.id.circle_title_movie);
		circleTitleActor = (TextView) itemView.findViewById(R.id.circle_title_actor);
		circleTitleLabel = (TextView) itemView.findViewById(R.id.circle_title_label);

		circlePanelMovie = itemView.findViewById(R.id.circle_panel_movie);
		circlePanelActor = itemView.findViewById(R.id.circle_panel_actor);
		circlePanelLabel = itemView.findViewById(R.id.circle_panel_label);

		itemPaddingLR = context.getResources().getDimensionPixelSize(R.dimen.wala_tag_item_padding_lr);
		itemPaddingLR1 = context.getResources().getDimensionPixelSize(R.dimen.wala_tag_item_padding_lr1);

		actorAdapter = new ActorAdapter();
		actorGrid.setAdapter(actorAdapter);

		movieGrid.setOnMovieClickListener(new RecommendMovieGridView.OnMovieClickListener() {

			@Override
			public void onClick(ImageView view, RecommendMovie movie) {
				Intent intent = new Intent(RecommendHolder.this.context, MovieDetailActivity.class);
				intent.putExtra("movieid", movie.movieid);
				intent.putExtra("moviename", movie.moviename);
				RecommendHolder.this.context.startActivity(intent);
			}
		});

		movieGrid.setOnFollowClickListener(new RecommendMovieGridView.OnFollowClickListener() {

			@Override
			public void onClick(View view, RecommendMovie movie) {
				showPlayButton();
			}
		});
	}

	/**
	 * Does the same as the close button, then also calls refershAttentionData on the card's
	 * attention data. If feedInfo or its data is null, nothing happens.
	 */
	public void endPlay() {
		if (recommendCard.feedInfo != null && recommendCard.feedInfo.data != null) {
			recommendCard.deleteRecommend(recommendCard.feedInfo.data.recommendId);
			recommendCard.hideCard();
			circleAdapter.refreshList(true);
			recommendCard.attentionData.refershAttentionData();
		}
	}

	@Override
	public void resetView(RecommendFeed recomend) {
		// If there is nothing to recommend, the whole item is hidden. showPlayButton then
		// collapses play if it was showing.
		if (recommendCard.attention == null || recommendCard.attention.getSize() < 1) {
			itemView.setVisibility(View.GONE);
			showPlayButton();
		} else {
			itemView.setVisibility(View.VISIBLE);
			if (recommendCard.attention.movie != null && recommendCard.attention.movie.size() > 0) {
				circleTitleMovie.setVisibility(View.VISIBLE);
				circlePanelMovie.setVisibility(View.VISIBLE);
				// A server title is applied only when it is non-empty. Otherwise the text from the
				// layout stays.
				if (recommendCard.titles != null && StringUtil.isNotEmpty(recommendCard.titles.movie)) {
					circleTitleMovie.setText(recommendCard.titles.movie);
				}
				movieGrid.addMovies(recommendCard.attention.movie);
			} else {
				circleTitleMovie.setVisibility(View.GONE);
				circlePanelMovie.setVisibility(View.GONE);
			}

			if (recommendCard.attention.star != null && recommendCard.attention.star.size() > 0) {
				circleTitleActor.setVisibility(View.VISIBLE);
				circlePanelActor.setVisibility(View.VISIBLE);
				if (recommendCard.titles != null && StringUtil.isNotEmpty(recommendCard.titles.star)) {
					circleTitleActor.setText(recommendCard.titles.star);
				}
				actorAdapter.setActors(recommendCard.attention.star);
			} else {
				circleTitleActor.setVisibility(View.GONE);
				circlePanelActor.setVisibility(View.GONE);
			}

			if (recommendCard.attention.biglabel != null && recommendCard.attention.biglabel.size() > 0) {
				circleTitleLabel.setVisibility(View.VISIBLE);
				circlePanelLabel.setVisibility(View.VISIBLE);
				if (recommendCard.titles != null && StringUtil.isNotEmpty(recommendCard.titles.biglabel)) {
					circleTitleLabel.setText(recommendCard.titles.biglabel);
				}
				initLabels(recommendCard.attention.biglabel);
			} else {
				circleTitleLabel.setVisibility(View.GONE);
				circlePanelLabel.setVisibility(View.GONE);
			}
			// Called after all three sections are filled, so play reflects the current attention
			// data.
			showPlayButton();
		}
	}

	class ActorViewHolder {
		RoundedImageView headPic;
		TextView description;
		TextView name;
		ImageView maskImage;
		TextView maskText;
		View followView;
		View actorPanel;

		private ActorViewHolder() {
		}
	}

	class ActorAdapter extends BaseAdapter {
		public ArrayList<RecommendActor> actors;

		private ActorAdapter() {
		}

		@Override
		public int getCount() {
			return null == actors ? 0 : actors.size();
		}

		public void setActors(ArrayList<RecommendActor> actors) {
			this.actors = actors;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ActorViewHolder holder;

			if (convertView == null) {
				holder = new ActorViewHolder();
				convertView = layoutInflater.inflate(R.layout.movie_detail_header_actor_layout_circle, null);
				holder.headPic = (RoundedImageView) convertView.findViewById(R.id.movie_detail_header_actor_headpic);
				holder.description = (TextView) convertView.findViewById(R.id.movie_detail_header_actor_des);
				holder.name = (TextView) convertView.findViewById(R.id.movie_detail_header_actor_name);
				holder.followView = convertView.findViewById(R.id.follow_to);
				holder.maskImage = (ImageView) convertView.findViewById(R.id.search_user_maskimg);
				holder.maskText = (TextView) convertView.findViewById(R.id.search_user_masktext);
				holder.actorPanel = convertView.findViewById(R.id.movie_detail_header_actor);

				convertView.setTag(holder);
			} else {
				holder = (ActorViewHolder) convertView.getTag();
			}

			final RecommendActor actor = actors.get(position);
			// Views are recycled, so this listener is replaced on every bind. It then acts on the
			// actor at this position, not on one from an earlier bind.
			holder.followView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// syncFocus runs first, and the result is read back afterwards. attentioned,
					// the mask views and play all follow that result rather than the state before
					// the click.
					ActorAttentionHelper helper = ActorAttentionHelper.getInstance(context);
					helper.syncFocus(actor.getActor());
					boolean followed = helper.isFocused(actor.getActor());
					if (followed) {
						actor.attentioned = "yes";
					} else {
						actor.attentioned = "no";
					}
					MemberHelper.initFocusState(context, holder.maskImage, holder.maskText, holder.followView,
							followed ? 1 : 0);

					showPlayButton();
				}
			});

			ActorAttentionHelper helper = ActorAttentionHelper.getInstance(context);
			boolean followed = helper.isFocused(actor.getActor());
			MemberHelper.initFocusState(context, holder.maskImage, holder.maskText, holder.followView,
					followed ? 1 : 0);

			ImageLoader.getInstance(context).display(holder.headPic, UrlUtil.toAbsoluteUrl(actor.headPicUrl));
			// The name falls back from the Chinese name to the English name to an empty string.
			// The detail intent below uses the same order.
			holder.name.setText(StringUtil.isNotEmpty(actor.chinesename) ? actor.chinesename
					: (StringUtil.isNotEmpty(actor.engname) ? actor.engname : ""));
			holder.description.setText(actor.getRoleDec());
			holder.actorPanel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ActorDetailActivity.class);
					intent.putExtra("actor_id", actor.starid);
					intent.putExtra("actor_name",
							StringUtil.isNotEmpty(actor.chinesename) ? actor.chinesename
									: (StringUtil.isNotEmpty(actor.engname) ? actor.engname : ""));
					context.startActivity(intent);
				}
			});
			return convertView;
		}
	}

	public void initLabels(ArrayList<Label> labels) {

		// Clearing first keeps a rebind from appending a second set of tags.
		labelLayout.removeAllViews();

		for (final Label label : labels) {
			TextView tag = new TextView(context);
			tag.setText(label.getRuleName());
			tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			tag.setDrawingCacheEnabled(true);
			tag.setGravity(Gravity.CENTER);
			tag.setBackgroundResource(R.drawable.bk_circle_label_item);
			tag.setTextColor(context.getResources().getColorStateList(R.color.bk_circle_label_text_color));

			updateLabel(tag, label);

			tag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, LabelDetailActivity.class);
					// The label id is passed as a String under intent_label_id.
					intent.putExtra("intent_label_id", String.valueOf(label.id));
					intent.putExtra("intent_label_name", label.name);
					context.startActivity(intent);
				}
			});

			FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					context.getResources().getDimensionPixelSize(R.dimen.circle__follow_height));

			params.topMargin = params.rightMargin = context.getResources()
					.getDimensionPixelOffset(R.dimen.circle_label_space);
			labelLayout.addView(tag, params);
		}
	}

	/**
	 * Both the view and label.attentioned follow LabelAttentionHelper. The selected state drives
	 * the background and the text color state list. A followed tag gets the icon on the left and
	 * itemPaddingLR1 on each side. Otherwise it gets no icon and itemPaddingLR.
	 */
	private void updateLabel(TextView tag, Label label) {
		if (LabelAttentionHelper.getInstance(context).isFollowed(label)) {
			tag.setSelected(true);
			label.attentioned = "yes";
			Drawable icon = context.getResources().getDrawable(R.drawable.icon_followed);
			int icon_size = context.getResources().getDimensionPixelSize(R.dimen.circle__follow_icon);
			// setCompoundDrawables uses these bounds as given, so without them the icon would not
			// be sized.
			icon.setBounds(0, 0, icon_size, icon_size);
			tag.setCompoundDrawables(icon, null, null, null); // 设置左图标
			tag.setPadding(itemPaddingLR1, 0, itemPaddingLR1, 0);
			tag.setCompoundDrawablePadding(
					context.getResources().getDimensionPixelSize(R.dimen.circle__follow_icon_padding));
		} else {
			tag.setSelected(false);
			label.attentioned = "no";
			tag.setCompoundDrawables(null, null, null, null);
			tag.setPadding(itemPaddingLR, 0, itemPaddingLR, 0);
			tag.setCompoundDrawablePadding(0);
		}
	}

	public boolean isShow;

	/**
	 * Shows play while the card's attention data is non-blank and hides it otherwise. isShow makes
	 * repeated calls in the same state do nothing, so the fade only starts when the state actually
	 * flips.
	 */
	private void showPlayButton() {
		if (recommendCard != null) {
			RecommendFeed.RecommendAttention data = recommendCard.getAttention();
			if (data != null && !data.isBlank()) {// 播放
				if (!isShow) {
					getFadeAnimator(true).start();
					isShow = true;
				}
			} else {// 关闭
				if (isShow) {
					AnimatorSet set = getFadeAnimator(false);
					isShow = false;
					set.start();
				}

			}
		}

	}

	/**
	 * When result is true, play fades in (alpha 0 to 1) and grows from 0 to playHeight pixels.
	 * When false, it does the reverse. Both run together over DURATION. For example, with
	 * playHeight 120 and DURATION 300, the height goes from 0 to 120 px in 300 ms.
	 */
	private AnimatorSet getFadeAnimator(boolean result) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(play, "alpha", result ? 0.0f : 1.0f, result ? 1.0f : 0.0f),
				ObjectAnimator.ofInt(RecommendHolder.this, "size", result ? 0 : playHeight, result ? playHeight : 0));
		set.setDuration(DURATION);
		return set;
	}

	/**
	 * ObjectAnimator.ofInt(this, "size", ...) in getFadeAnimator finds this setter by reflection,
	 * so it must stay public, take an int and keep this name. If it is renamed, the height no
	 * longer animates, and the compiler will not flag it. The layout params are cast to
	 * RelativeLayout.LayoutParams, so play must sit in a RelativeLayout. If the params are null,
	 * the call does nothing.
	 */
	public void setSize(int size) {
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) play.getLayoutParams();
		if (mLayoutParams != null) {
			mLayoutParams.height = size;
			play.setLayoutParams(mLayoutParams);
		}
	}

}
