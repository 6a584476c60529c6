package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.db.service.ActorExecutor;
import com.calrevex.db.service.CinemaExecutor;
import com.calrevex.db.service.DramaExecutor;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.helper.CommentHelper;
import com.calrevex.util.CommonUtils;
import com.calrevex.views.ScoreView;

/**
 * Base for sub-view holders. Subclasses must assign mItemMovieHref and mWalaScore before calling
 * the methods below, because the constructor leaves them null.
 */
public abstract class BaseSubHolder<T> {
    public Context context;
    public View rootview;
    public TextView mItemMovieHref;
    public ScoreView mWalaScore;
    private Comment mBoundComment;

    public BaseSubHolder(View view, Context context) {
        rootview = view;
        this.context = context;
    }

    public abstract boolean setViewData(T s);

    /**
     * Shows the link to the commented item. A non-empty selectType takes precedence over tag.
     * Otherwise tag picks the link type, and an empty relateid hides the link.
     */
    public void setWalaHerfTag(Comment comment) {
        mBoundComment = comment;
        if (!TextUtils.isEmpty(comment.selectType)) {
            // The score starts hidden. It is shown again only for a movie comment that has a mark
            // plus a title, body or picture.
            mWalaScore.setVisibility(View.GONE);
            setHrefVisiable(true);
            // selectType is trimmed before matching, so " movie" still matches.
            switch (comment.selectType.trim()) {
                case "drama":
                    CommentHelper.setSpannableTxt(comment.relateid, "drama", mItemMovieHref);
                    break;
                case "cinema":
                    CommentHelper.setSpannableTxt(comment.relateid, "cinema", mItemMovieHref);
                    break;
                case "movie":
                    if ((!TextUtils.isEmpty(comment.title) || !TextUtils.isEmpty(comment.body) || !CommonUtils.isEmpty(comment.pictureList))
                            && !TextUtils.isEmpty(comment.generalmark)) {
                        mWalaScore.setVisibility(View.VISIBLE);
                        // This cast requires the score view's parent to use margin layout params.
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mWalaScore.getLayoutParams();
                        // A mark of "10" or "10.0" gets a 5dp right margin; any other mark gets
                        // 10dp.
                        if (comment.generalmark.equalsIgnoreCase("10") || comment.generalmark.equalsIgnoreCase("10.0")) {
                            layoutParams.rightMargin = CommonUtils.dip2px(context, 5.0F);
                        } else {
                            layoutParams.rightMargin = CommonUtils.dip2px(context, 10.0F);
                        }
                        mWalaScore.setLayoutParams(layoutParams);
                        mWalaScore.setText(comment.generalmark, 15, 10);
                    }
                    CommentHelper.setSpannableTxt(comment.relateid, "movie", mItemMovieHref);
                    break;
                case "star":
                    CommentHelper.setSpannableTxt(comment.relateid, "star", mItemMovieHref);
                    break;
                case "vote":
                    // A "vote" selectType links as a movie, while a "vote" tag below links as a
                    // vote.
                    CommentHelper.setSpannableTxt(comment.relateid, "movie", mItemMovieHref);
                    break;
                case "activity":
                    setHrefVisiable(false);
                    break;
                default:
                    setHrefVisiable(false);
                    break;
            }
        } else {
            if (!TextUtils.isEmpty(comment.relateid)) {
                // If relateid is set but tag matches none of these, the link keeps whatever
                // visibility it had before.
                if ("drama".equals(comment.tag)) {
                    CommentHelper.setSpannableTxt(comment.relateid, "drama", mItemMovieHref);
                } else if ("cinema".equals(comment.tag)) {
                    CommentHelper.setSpannableTxt(comment.relateid, "cinema", mItemMovieHref);
                } else if ("movie".equals(comment.tag)) {
                    CommentHelper.setSpannableTxt(comment.relateid, "movie", mItemMovieHref);
                } else if ("star".equals(comment.tag)) {
                    CommentHelper.setSpannableTxt(comment.relateid, "star", mItemMovieHref);
                } else if ("vote".equals(comment.tag)) {
                    CommentHelper.setSpannableTxt(comment.relateid, "vote", mItemMovieHref);
                }
            } else {
                setHrefVisiable(false);
            }
        }
    }

    private void setHrefVisiable(boolean flag) {
        if (flag) {
            mItemMovieHref.setVisibility(View.VISIBLE);
        } else {
            mItemMovieHref.setVisibility(View.GONE);
        }
    }

    /**
     * 设置关联的内容
     * @param comment
     * @param view
     */
    public void setWalaNameHref(Comment comment, View view) {
        mBoundComment = comment;
        // The related id is relateid, unless source is present and its id is not "0".
        String id = comment.relateid;
        //如果存在使用的资源resId
        if (null != comment.source && !"0".equals(comment.source.id)) {
            id = comment.source.id;
        }
        //影片
        if (comment.isMovieWala() || "1".equals(comment.onlyMark)) {
            // If the item is not found locally it is fetched. The callback hides view when the
            // result is missing, of another type, or has no name.
            if (CommentHelper.getRelatedItem(id, "movie", true) == null) {
                new MovieExecutor().executeYPQuery(context, id,
                        (result, code) -> {
                            if (mBoundComment != comment) {
                                return;
                            }
                            if (result != null && result instanceof Movie) {
                                Movie predicateHavePlay = (Movie) result;
                                if (!TextUtils.isEmpty(predicateHavePlay.moviename)) {
                                    setHrefTxt(predicateHavePlay.moviename);
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        });
            } else {
                CommentHelper.setSpannableTxt(id, "movie", mItemMovieHref);
            }
        } else if (comment.isActorWala() && !"star".equals(comment.tag)) {
            //明星
            if (CommentHelper.getRelatedItem(id, "star", true) == null) {
                new ActorExecutor().executeYPQuery(context, id,
                        (result, code) -> {
                            if (mBoundComment != comment) {
                                return;
                            }
                            if (result != null && result instanceof Actor) {
                                Actor predicateHavePlay = (Actor) result;
                                if (!TextUtils.isEmpty(predicateHavePlay.name)) {
                                    setHrefTxt(predicateHavePlay.name);
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        });
            } else {
                CommentHelper.setSpannableTxt(id, "star", mItemMovieHref);
            }
        } else if (comment.isCinemaWala()) {
            //影院
            if (CommentHelper.getRelatedItem(id, "cinema", true) == null) {
                // Unlike the other branches, view is hidden before the cinema query starts.
                view.setVisibility(View.GONE);
                new CinemaExecutor().executeQuery(context, id,
                        (result, code) -> {
                            if (mBoundComment != comment) {
                                return;
                            }
                            if (result != null && result instanceof Cinema) {
                                Cinema predicateHavePlay = (Cinema) result;
                                if (!TextUtils.isEmpty(predicateHavePlay.cinemaName)) {
                                    setHrefTxt(predicateHavePlay.cinemaName);
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        });
            } else {
                CommentHelper.setSpannableTxt(id, "cinema", mItemMovieHref);
            }
        } else if (comment.isDramaWala()) {
            //演出
            if (CommentHelper.getRelatedItem(id, "drama", true) == null) {
                new DramaExecutor().executeQuery(context, id,
                        (result, code) -> {
                            if (mBoundComment != comment) {
                                return;
                            }
                            if (result != null && result instanceof Drama) {
                                Drama predicateHavePlay = (Drama) result;
                                if (!TextUtils.isEmpty(predicateHavePlay.dramaname)) {
                                    setHrefTxt(predicateHavePlay.dramaname);
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        });
            } else {
                CommentHelper.setSpannableTxt(id, "drama", mItemMovieHref);
            }
        } else {
            // A comment of any other kind hides view.
            view.setVisibility(View.GONE);
        }
    }

    private void setHrefTxt(String value) {
        mItemMovieHref.setVisibility(View.VISIBLE);
        // The text is "评 " followed by the name, so a name of length 4 gives a length of 6.
        SpannableString sp = new SpannableString("评 "+value);
        ForegroundColorSpan fco = new ForegroundColorSpan(CalrevexApp.getAppContext().getResources().getColor(R.color.wala_head_href));
        ForegroundColorSpan fco2 = new ForegroundColorSpan(CalrevexApp.getAppContext().getResources().getColor(R.color
                .wala_head_href));
        // The spans color index 0 and index 2 to the end, leaving the space at index 1 uncolored.
        // For "评 AB" they cover [0,1) and [2,4). With EXCLUSIVE_INCLUSIVE, text inserted right
        // after index 0 also takes the color.
        sp.setSpan(fco, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(fco2, 2, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mItemMovieHref.setText(sp);
    }
}
