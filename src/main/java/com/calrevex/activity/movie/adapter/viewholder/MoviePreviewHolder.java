package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.actor.ActorDetailActivity;
import com.calrevex.activity.drama.DramaDetailActivity;
import com.calrevex.activity.hotact.ActivityDetailActivity;
import com.calrevex.db.service.ActivityExecutor;
import com.calrevex.db.service.ActorExecutor;
import com.calrevex.db.service.DramaExecutor;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.db.service.OnExecutorListener;
import com.calrevex.model.Actor;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.helper.CommentHelper;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.HighlightTextUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.ScoreView;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;

public class MoviePreviewHolder extends BaseSubHolder<Comment> {
	private View mRect;
	private ImageView mLogo;
	private TextView mTitle;
	private TextView mSubTitle;
	private TextView mHightLight;
	private ScoreView mScore;
	private ImageView mIvEnter;
	private View mRoot;
	private String tag;
	private boolean wetherActivity = true;
	private Comment mBoundComment;

	public MoviePreviewHolder(View root, Context context, String tag) {
		super(root, context);
		this.tag = tag;
		mRoot = root;
		mRect = root.findViewById(R.id.wala_comment_detail_ll);
		mLogo = (ImageView) root.findViewById(R.id.wala_comment_detail_movie_logo);
		mTitle = (TextView) root.findViewById(R.id.wala_comment_detail_movie_name);
		mSubTitle = (TextView) root.findViewById(R.id.wala_comment_detail_movie_englishname);
		mHightLight = (TextView) root.findViewById(R.id.wala_comment_detail_movie_hight);
		mScore = (ScoreView) root.findViewById(R.id.wala_comment_detail_movie_score);
		mIvEnter = (ImageView) root.findViewById(R.id.iv_enter);
	}

	public void setPreviewVisiable(boolean wetherActivity) {
		this.wetherActivity = wetherActivity;
	}

	@Override
	public boolean setViewData(Comment comment) {
		mLogo.setImageResource(R.drawable.default_img);
		mBoundComment = comment;
		// Reset first so an image left from an earlier bind does not show while the lookup below
		// is still running.
		if (StringUtils2.isEmpty(comment.relateid)) {
            mRoot.setVisibility(View.GONE);
            return false;
		} else if(StringUtils2.isNotEmpty(comment.tag) && !wetherActivity) {
			mRoot.setVisibility(View.GONE);
			wetherActivity = true;
			return false;
		} else {
			String relateid = comment.relateid;
			// A non-null source overrides relateid with its id; a source id of "0" hides the
			// preview instead.
			if (comment.source != null)  {
				if("0".equals(comment.source.id)) {
					mRoot.setVisibility(View.GONE);
					return false;
				}
				relateid = comment.source.id;
			}
			// Captured once for the async callbacks, which cache results under this id.
			final String finalRelateId = relateid;
			// An onlyMark of "1" is looked up as a movie even when isMovieWala() is false.
			if (comment.isMovieWala() || "1".equals(comment.onlyMark)) {
				new MovieExecutor().executeYPQuery(context, relateid, new OnExecutorListener() {
					@Override
					public void onResult(Object object, int code) {
						if(object == null || !(object instanceof Movie)) {
							if (mBoundComment == comment) {
								mRoot.setVisibility(View.GONE);
							}
							return ;
						}
						Movie movie = (Movie) object;
						if (mBoundComment != comment) {
							// The holder now shows another comment; only cache the result.
						} else if (StringUtils2.isNotEmpty(movie.movieid)) {
							setMovieDetail(movie, comment.tag, movie.movieid);
						} else {
							mRoot.setVisibility(View.GONE);
						}
						CommentHelper.addRelatedItem(finalRelateId, comment.tag, movie);
					}
				});
			}else if(comment.isActorWala() && !"star".equals(tag)) {
				new ActorExecutor().executeYPQuery(context, relateid, new OnExecutorListener() {

					@Override
					public void onResult(Object object, int code) {
						if (object == null || !(object instanceof Actor)) {
							if (mBoundComment == comment) {
								mRoot.setVisibility(View.GONE);
							}
							return;
						}
						Actor actor = (Actor) object;
						if (mBoundComment != comment) {
							// The holder now shows another comment; only cache the result.
						} else if (StringUtils2.isNotEmpty(actor.id)) {
							setActorDetail(finalRelateId, actor, comment.tag);
						} else {
							mRoot.setVisibility(View.GONE);
						}
						CommentHelper.addRelatedItem(finalRelateId, comment.tag, actor);
					}
				});
			}else if(comment.isActivityWala()) {
				final String activityId = relateid;
				// A cached activity is shown at once; otherwise the preview stays hidden until a
				// fetched result arrives.
				if(CommentHelper.getRelatedItem(relateid, "activity", true)!=null) {
					setActivityDetail(relateid, (CommendAct) CommentHelper.getRelatedItem(relateid, "activity"), comment.tag);
				} else {
					mRoot.setVisibility(View.GONE);
					new ActivityExecutor().executeQuery(context, relateid, new OnExecutorListener() {

						@Override
						public void onResult(Object object, int code) {
							if (object == null || !(object instanceof CommendAct)) {
								return;
							}
							CommendAct act = (CommendAct) object;
							// Only a result whose activityid matches the requested id, ignoring
							// case, is shown; a null, wrong-type or mismatched result leaves the
							// preview hidden.
							if(mBoundComment == comment && StringUtils2.isNotEmpty(act.activityid)  && act.activityid.equalsIgnoreCase(activityId)) {
								setActivityDetail(activityId, act, comment.tag);
							}
							// The result is cached under the requested id even when it did not
							// match.
							CommentHelper.addRelatedItem(activityId, comment.tag, act);
						}

					});
				}
			}else if(comment.isDramaWala()) {
				final String dramaId = relateid;
				Drama drama = (Drama) CommentHelper.getRelatedItem(relateid, "drama", true);
				if (drama != null) {
					setDramaDetail(drama, comment.tag, dramaId);
				} else {
					new DramaExecutor().executeQuery(context, relateid, new OnExecutorListener() {

						@Override
						public void onResult(Object object, int code) {
							if (object == null || !(object instanceof Drama)) {
								if (mBoundComment == comment) {
									mRoot.setVisibility(View.GONE);
								}
								return;
							}
							Drama drama = (Drama) object;
							// A drama is shown only when its dramaid matches the requested id,
							// ignoring case; otherwise the preview is hidden.
							if (mBoundComment != comment) {
								// The holder now shows another comment; only cache the result.
							} else if (StringUtils2.isNotEmpty(drama.dramaid) && drama.dramaid.equalsIgnoreCase(dramaId)) {
								setDramaDetail(drama, comment.tag, dramaId);
							} else {
								mRoot.setVisibility(View.GONE);
							}
							CommentHelper.addRelatedItem(dramaId, comment.tag, drama);
						}
					});
				}
			}else {
				mRoot.setVisibility(View.GONE);
				return false;
			}
		}
		// True means a lookup was started or a cached item was used, not that the preview is
		// visible, since the async callbacks may still hide it.
		return true;
	}

	/**
	 * Binds a movie preview. Title and score are hidden first and shown again only when a movie
	 * name is present.
	 */
	private void setMovieDetail(final Movie movie ,final String tag, final String movieId) {
		mRoot.setVisibility(View.VISIBLE);
		mLogo.setVisibility(View.VISIBLE);
		mSubTitle.setVisibility(View.VISIBLE);
		loadPreviewLogo(movie.logo);
		mScore.setVisibility(View.GONE);
		mTitle.setVisibility(View.GONE);
		if (StringUtils2.isNotEmpty(movie.moviename) && StringUtils2.isNotEmpty(movie.generalMark)) {
			mTitle.setVisibility(View.VISIBLE);
			setTitleAndScore(movie.moviename, movie.generalMark);
		} else if(StringUtils2.isNotEmpty(movie.moviename)){
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(movie.moviename);
		}

		if (StringUtils2.isNotEmpty(movie.englishname))  {
			mSubTitle.setVisibility(View.VISIBLE);
			mSubTitle.setText(movie.englishname);
		} else {
			mSubTitle.setVisibility(View.GONE);
		}
		if (StringUtils2.isNotEmpty(movie.highlight)) {
			mHightLight.setVisibility(View.VISIBLE);
			mHightLight.setText(HighlightTextUtil.highlight(context, movie.highlight, mHightLight));
		} else {
			mHightLight.setVisibility(View.GONE);
		}
		// The click opens movie detail only when the tag is "movie"; an empty movieid falls back
		// to the id that was looked up.
		mRoot.setOnClickListener(view -> {
            if ("movie".equals(tag)) {
                if (StringUtils2.isEmpty(movie.movieid)) {
                    movie.movieid = movieId;
                }
                MediumRouter.MovieDetailParams routerParams = new MediumRouter.MovieDetailParams();
                // Long.parseLong throws NumberFormatException unless movieid is numeric text.
                routerParams.movieId = Long.parseLong(movie.movieid);
                routerParams.movieName = movie.moviename;
                Intent intent = new CalrevexRouterProvider().movieDetail(routerParams);
                context.startActivity(intent);
            }
        });

		setClipWidth(R.dimen.movie_preview_logo_width);
	}

	private void setActorDetail(final String relateId, Actor actor, final String tag) {
		mRoot.setVisibility(View.VISIBLE);
		mLogo.setVisibility(View.VISIBLE);
		mSubTitle.setVisibility(View.VISIBLE);
		mScore.setVisibility(View.GONE);
		mTitle.setVisibility(View.VISIBLE);
		mHightLight.setVisibility(View.VISIBLE);
		if (StringUtils2.isEmpty(actor.headLogo)) {
			mLogo.setImageResource(R.drawable.default_start);
		} else {
			loadPreviewLogo(actor.headLogo);
		}
		mTitle.setText(actor.name);
		mSubTitle.setText(actor.englishName);

		// The click opens actor detail only when the tag is "star"; an empty actor id is filled
		// from relateId first.
		mRoot.setOnClickListener(view -> {
            if ("star".equals(tag)) {
                Intent intent = new Intent(context, ActorDetailActivity.class);
                if (StringUtils2.isEmpty(actor.id)) {
                    actor.id = relateId;
                }
                intent.putExtra("actor", actor);
                context.startActivity(intent);
            }
		});
		// The actor logo width is taken from the height dimension, not the width one.
		setClipWidth(R.dimen.movie_preview_logo_height);
	}

	private void setActivityDetail(final String relateId, CommendAct act, final String tag) {
		mRoot.setVisibility(View.VISIBLE);
		mLogo.setVisibility(View.VISIBLE);
		mSubTitle.setVisibility(View.GONE);
		mScore.setVisibility(View.GONE);
		mTitle.setVisibility(View.VISIBLE);
		mHightLight.setVisibility(View.VISIBLE);
		loadPreviewLogo(act.logo);
		mTitle.setText(act.title);
		mHightLight.setText(act.commentNum + "评论   " + act.strEndDate);
		mRoot.setOnClickListener(view -> {
            if ("activity".equals(tag)) {
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                // The activity id is overwritten with the looked-up id before it is passed to the
                // detail screen.
                act.activityid = relateId;
                intent.putExtra("activitymodel", act);
                context.startActivity(intent);
            }
        });
		setClipWidth(R.dimen.movie_preview_logo_width);
	}

	private void setDramaDetail(final Drama drama, final String tag, final String relateId) {
		mRoot.setVisibility(View.VISIBLE);
		mLogo.setVisibility(View.VISIBLE);
		mSubTitle.setVisibility(View.VISIBLE);
		loadPreviewLogo(drama.logo);
		mTitle.setVisibility(View.GONE);
		mSubTitle.setVisibility(View.GONE);
		mScore.setVisibility(View.GONE);
		if (StringUtils2.isNotEmpty(drama.dramaname) && StringUtils2.isNotEmpty(drama.generalmark)) {
			mTitle.setVisibility(View.VISIBLE);
			setTitleAndScore(drama.dramaname, drama.generalmark);
		} else if(StringUtils2.isNotEmpty(drama.dramaname)){
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(drama.dramaname);
		}
		if (StringUtils2.isNotEmpty(drama.highlight)) {
			mHightLight.setVisibility(View.VISIBLE);
			mHightLight.setText(HighlightTextUtil.highlight(context, drama.highlight, mHightLight));
		} else {
			mHightLight.setVisibility(View.GONE);
		}
		// The enter arrow and the click handler are set only for dramas with a calrevex_id.
		if (StringUtils2.isNotEmpty(drama.calrevex_id)) {
			mIvEnter.setVisibility(View.VISIBLE);
			mRoot.setOnClickListener(view -> {
                if ("drama".equals(tag)) {
                    Intent intent = new Intent(context, DramaDetailActivity.class);
                    intent.putExtra("dramaid", relateId);
                    context.startActivity(intent);
                }
            });
		} else {
			mIvEnter.setVisibility(View.GONE);
			mRoot.setOnClickListener(null);
		}
		setClipWidth(R.dimen.movie_preview_logo_width);
	}

	/**
	 * Sets the logo width to the given dimension in pixels and clears the container's padding.
	 */
	private void setClipWidth(int resId) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLogo.getLayoutParams();
		params.width = context.getResources().getDimensionPixelSize(resId);
		if (mRect != null)  {
			mRect.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Requests the image at the preview logo size, converted from pixels to dp.
	 */
	private void loadPreviewLogo(String logoUrl) {
		ImageLoader2.with(context)
				.load(mLogo, UrlUtils.getImageUrl(logoUrl),
						DensityUtil.px2dip(context, context.getResources().getDimension(R.dimen.movie_preview_logo_width)),
						DensityUtil.px2dip(context, context.getResources().getDimension(R.dimen.movie_preview_logo_height)));
	}

	// Shows the title followed by the score, with the score part colored.
	private void setTitleAndScore(String title, String score) {
		SpannableString strs=new SpannableString(title + "  " + score);
		String str1 = title+"  "+score;
		// The span skips the title and its two spaces. Example: title "ABC" and score "8.5" give
		// "ABC  8.5", and indices 5 to 8 are colored.
		int start = title.length() + 2;
		strs.setSpan( new ForegroundColorSpan(Color.parseColor("#ff5100")), start, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTitle.setText(strs);
	}

}
