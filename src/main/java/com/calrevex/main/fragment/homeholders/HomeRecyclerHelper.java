package com.calrevex.main.fragment.homeholders;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.common.ShowGifActivity;
import com.calrevex.activity.common.ShowImageActivity;
import com.calrevex.activity.movie.adapter.WalaAdpaterHelper;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaBodyHolder;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.ReComment;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.helper.CommentHelper;
import com.calrevex.util.WalaContentTool;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.MarqueeWalaCommentGroup;

import java.util.ArrayList;

import com.share.library.ShareContent;
import unnamed.ShareModule;
import com.share.library.ShareUtil;
import com.calrevex.util.StringUtil;
import unnamed.ClickUtil;

/**
 * Binds a RecyclerView to an adapter made of three fixed header rows followed by the daily comment
 * feed. Clicks inside wala rows are routed back here through iProvider.
 */
public class HomeRecyclerHelper {

    private RecyclerView mRecyclerView;
    private IHomeDataProvider mProvider;
    private HomeRecyclerAdapter mRecyclerAdapter;
    private LayoutInflater mInflater;

    private IHomeWalaDataProvider iProvider = new IHomeWalaDataProvider() {
        @Override
        public Comment getCommentAt(int position) {
            // Turns the adapter position into a feed index. Header rows and positions past the
            // feed return null instead of reaching the adapter.
            position -= 3;
            if (position > -1 && position < mRecyclerAdapter.getFeedSize()) {
                return mRecyclerAdapter.getComment(position);
            }
            return null;
        }

        @Override
        public void doClickEvent(View view, int position) {
            doMyClickEvent(view, position);
        }

        // The menu controller may be absent, so the call is skipped in that case.
        @Override
        public void hideMenu() {
            if (mProvider.getMenuController() != null)
                mProvider.getMenuController().operateMenu(false);
        }
    };


    public HomeRecyclerHelper(RecyclerView recyclerView, IHomeDataProvider provider) {
        this.mRecyclerView = recyclerView;
        this.mProvider = provider;
        mInflater = LayoutInflater.from(mProvider.getContextActivity());
        // The listener is attached before the adapter is created, so it checks for a null adapter.
        // mInflater must be set before setAdapter, because holder creation inflates through it.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView's idle state. The adapter marks itself stable only while
                // idle. The flag is read only when a row is bound, so rows already on screen keep
                // the image-loading setting they were bound with.
                if (newState == 0) {
                    if (mRecyclerAdapter != null)
                        mRecyclerAdapter.setScrollState(true);
                } else {
                    if (mRecyclerAdapter != null)
                        mRecyclerAdapter.setScrollState(false);
                }
            }
        });
        // Holders that auto-scroll ask this getter whether scrolling may run (provider active) and
        // whether to stop for good (provider detached).
        mRecyclerAdapter = new HomeRecyclerAdapter(new AutoHScrollListview.IScrollStateGetter() {
            @Override
            public boolean scrollOpen() {
                return mProvider.isActive();
            }

            @Override
            public boolean finished() {
                return mProvider.isDetached();
            }
        });
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    public void notifyDataSetChanged() {
        if (mRecyclerAdapter != null)
            mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Positions at or beyond the item count are ignored, not passed to the adapter.
     */
    public void notifyItemChanged(int pos) {
        if (mRecyclerAdapter != null && mRecyclerAdapter.getItemCount() > pos)
            mRecyclerAdapter.notifyItemChanged(pos);
    }

    /**
     * The index is a feed index, not an adapter position.
     */
    public Comment getComment(int position) {
        return mRecyclerAdapter != null ? mRecyclerAdapter.getComment(position) : null;
    }

    public Comment getComment(String id) {
        return mRecyclerAdapter != null ? mRecyclerAdapter.getComment(id) : null;
    }

    /**
     * Includes the three header rows, so this is never below 3 once the adapter exists.
     */
    public int getItemCount() {
        return mRecyclerAdapter != null ? mRecyclerAdapter.getItemCount() : 0;
    }

    public void notifyItemRangeInserted(int position, int itemCount) {
        if (mRecyclerAdapter != null)
            mRecyclerAdapter.notifyItemRangeInserted(position, itemCount);
    }

    /**
     * Header shortcuts forward a (menu, sub-index) pair to the menu selector. Only the on-show and
     * upcoming entries also report an analytics event.
     */
    private View.OnClickListener mHeaderViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_movie_onshow_ll:
                    // The menu selector may be absent; then only the analytics event below is
                    // sent.
                    if (mProvider.getMenuSelector() != null)
                        mProvider.getMenuSelector().onSelect(2, 0);
                    mProvider.uploadUmengEvent("ViewAllMovie", "ViewAllMovie");
                    break;
                case R.id.home_movie_upcoming_ll:
                    if (mProvider.getMenuSelector() != null)
                        mProvider.getMenuSelector().onSelect(2, 1);
                    mProvider.uploadUmengEvent("ViewAllCinema", "ViewAllCinema");
                    break;
                case R.id.home_movie_rank:
                    if (mProvider.getMenuSelector() != null)
                        mProvider.getMenuSelector().onSelect(2, 2);
                    break;
                case R.id.home_movie_cinema:
                    if (mProvider.getMenuSelector() != null)
                        mProvider.getMenuSelector().onSelect(3, -1);
                    break;
                case R.id.home_center_ad_view_ll:
                    if (mProvider.getMenuSelector() != null)
                        mProvider.getMenuSelector().onSelect(4, -1);
                    break;
            }
        }
    };


    /**
     * The position is an adapter position; the comment and the "wala_list_position" extra use the
     * feed index (position - 3). doLike below is the exception and receives the raw adapter
     * position.
     */
    private void doMyClickEvent(View v, int position) {
        // Null for header rows, so every branch below checks the comment before acting.
        Comment comment = mRecyclerAdapter.getComment(position - 3);
        switch (v.getId()) {
            case R.id.wala_comment_item_layout:
            case R.id.wala_comment_item_comment:
                // The fast-click guard stops one tap from opening the detail page twice.
                if (comment != null && !ClickUtil.isFastClick()) {
                    mProvider.uploadUmengEvent("Home_WalaDaily", comment.title);
                    Intent intent = new Intent(mProvider.getContextActivity(), WalaDetailActivity.class);
                    intent.putExtra("wala_model", comment);
                    intent.putExtra("wala_from", "from_daily");
                    intent.putExtra("wala_list_position", position - 3);
                    mProvider.getContextActivity().startActivity(intent);
                }
                break;
            case R.id.wala_comment_item_header:
                if (comment != null) {
                    Intent intent = new Intent(mProvider.getContextActivity(), UserFootmarkActivity.class);
                    intent.putExtra("member", comment.createRelatedMember());
                    mProvider.getContextActivity().startActivity(intent);
                }
                break;
            // The view's tag is expected to hold the picture URL as a String.
            case R.id.wala_comment_item_picture:
                if (comment != null) {
                    // The single URL is wrapped in a one-element list because the image viewer
                    // takes a list of pictures.
                    String ob = (String) v.getTag();
                    // Non-gif images open in the image viewer, everything else in the gif viewer
                    if (!StringUtil.isEmpty(ob) && !ob.contains(".gif")) {
                        ArrayList<Picture> pictures = new ArrayList<>();
                        Picture picture = new Picture();
                        picture.setPictureUrl(ob);
                        pictures.add(picture);
                        Intent intent = new Intent(mProvider.getContextActivity(), ShowImageActivity.class);
                        intent.putExtra("pictures", pictures);
                        mProvider.getContextActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(mProvider.getContextActivity(), ShowGifActivity.class);
                        intent.putExtra("picture_url", ob);
                        mProvider.getContextActivity().startActivity(intent);
                    }
                }
                break;
            case R.id.wala_comment_item_share:
                // Guards against a position beyond the current item count, since the list may have
                // changed after the row was bound.
                if (comment != null && mRecyclerAdapter.getItemCount() >= position) {
                    WalaAdpaterHelper.showShareDialog(mProvider.getContextActivity(), comment, CommentHelper.getShareModule(mProvider.getContextActivity(), comment), new WalaAdpaterHelper.IWalaShareModule() {
                        @Override
                        public ShareContent getShareWXModule(Bitmap model, Comment comment) {
                            ShareModule shareModule = getShareModule(comment);
                            ShareContent shareContent = null;
                            if (shareModule != null && comment != null) {
                                shareContent = new ShareContent();
                                if (comment.isMovieWala()) {
                                    shareContent.title = !TextUtils.isEmpty(comment.title) ?
                                            comment.title :
                                            "与你分享" + (!TextUtils.isEmpty(shareModule.name) ? "#" + shareModule.name + "#的" : "") + "哇啦";
                                    shareContent.bitmap = model;
                                } else if (comment.isCinemaWala()) {
                                    shareContent.title = "与你分享#" + shareModule.name + "#的哇啦";
                                    shareContent.bitmap = BitmapFactory.decodeResource(mProvider.getContextActivity().getResources(), R.drawable.bk_cenima);
                                } else if (comment.isActivityWala()) {
                                    shareContent.title = !TextUtils.isEmpty(comment.title) ?
                                            comment.title :
                                            "与你分享" + (!TextUtils.isEmpty(shareModule.name) ? ("#" + shareModule.name + "#的") : "") + "哇啦";
                                    shareContent.bitmap = model;
                                } else if (comment.isActorWala()) {
                                    shareContent.title = "与你分享#" + shareModule.name + "#的哇啦";
                                    shareContent.bitmap = model;
                                } else {
                                    shareContent.title = (comment != null && !TextUtils.isEmpty(comment.title)) ? comment.title : "与你分享哇啦";
                                }
                                shareContent.content = WalaContentTool.getPlainText(comment.body);
                                shareContent.shareUrl = ShareUtil.getShareUrl(comment.commentid);
                            }
                            return shareContent;
                        }

                        @Override
                        public ShareContent getShareFRIENDSModule(Bitmap model, Comment comment) {
                            ShareContent shareContent = null;
                            if (getShareModule(comment) != null && comment != null) {
                                shareContent = new ShareContent();
                                if (comment.isMovieWala()) {
                                    shareContent.title = !TextUtils.isEmpty(comment.title) ?
                                            comment.title :
                                            WalaContentTool.getPlainText(comment.body);
                                    shareContent.bitmap = model;
                                    shareContent.content = !TextUtils.isEmpty(comment.title) ?
                                            comment.title :
                                            WalaContentTool.getPlainText(comment.body);
                                } else if (comment.isCinemaWala()) {
                                    shareContent.title = WalaContentTool.getPlainText(comment.body);
                                    shareContent.bitmap = BitmapFactory.decodeResource(mProvider.getContextActivity().getResources(), R.drawable.bk_cenima);
                                    shareContent.content = WalaContentTool.getPlainText(comment.body);
                                } else if (comment.isActivityWala()) {
                                    shareContent.title = WalaContentTool.getPlainText(comment.body);
                                    shareContent.bitmap = model;
                                    shareContent.content = WalaContentTool.getPlainText(comment.body);
                                } else if (comment.isActorWala()) {
                                    shareContent.title = !TextUtils.isEmpty(comment.title) ?
                                            comment.title :
                                            WalaContentTool.getPlainText(comment.body);
                                    shareContent.bitmap = model;
                                    shareContent.content = !TextUtils.isEmpty(comment.title) ?
                                            comment.title :
                                            WalaContentTool.getPlainText(comment.body);
                                } else {
                                    shareContent.title = (comment != null && !TextUtils.isEmpty(comment.title)) ? comment.title : "与你分享哇啦";
                                    shareContent.content = WalaContentTool.getPlainText(comment.body);
                                }
                                shareContent.shareUrl = ShareUtil.getShareUrl(comment.commentid);
                            }
                            return shareContent;
                        }

                        @Override
                        public ShareContent getShareWEIBOModule(Comment comment) {
                            ShareModule shareModule = getShareModule(comment);
                            ShareContent shareContent = new ShareContent();
                            if (comment.isMovieWala()) {
                                shareContent.content = (!TextUtils.isEmpty(comment.title) ?
                                        comment.title + " -" + (TextUtils.isEmpty(shareModule.name) ? "" : (" #" + shareModule.name + "#")) :
                                        "与你分享" + (TextUtils.isEmpty(shareModule.name) ? "" : ("#" + shareModule.name + "#的")) + "哇啦") +
                                        " 在 @格瓦拉生活网" + (!TextUtils.isEmpty(shareModule.mark) ? ("   上评" + shareModule.mark) : "");
                            } else if (comment.isCinemaWala() || comment.isActivityWala()) {
                                shareContent.content = "与你分享" + (TextUtils.isEmpty(shareModule.name) ? "" : ("#" + shareModule.name + "#的")) + "哇啦。@格瓦拉生活网";
                            } else if (comment.isActorWala()) {
                                Object relatedItem = CommentHelper.getRelatedItem(comment.relateid, comment.tag);
                                if (relatedItem != null && relatedItem instanceof Actor) {
                                    Actor actor = (Actor) relatedItem;
                                    // For example, title "Hi", name "A", collectedtimes "12" and
                                    // commentnum "5" give "Hi - #A# 在 @格瓦拉生活网 上有12人喜爱Ta， 5人留下了评论".
                                    // An empty collectedtimes prints as "0".
                                    shareContent.content = (!TextUtils.isEmpty(comment.title) ?
                                            comment.title + " -" + (TextUtils.isEmpty(shareModule.name) ? "" : (" #" + shareModule.name + "#")) :
                                            "与你分享" + (TextUtils.isEmpty(shareModule.name) ? "" : ("#" + shareModule.name + "#的")) + "哇啦") +
                                            " 在 @格瓦拉生活网 上有" + (TextUtils.isEmpty(actor.collectedtimes) ? "0" : actor.collectedtimes) + "人喜爱Ta， " +
                                            (TextUtils.isEmpty(actor.commentnum) ? "" : actor.commentnum) +
                                            "人留下了评论";
                                } else {
                                    // Used when the related item is missing or is not an Actor, so
                                    // the follower and comment counts are left out.
                                    shareContent.content = (!TextUtils.isEmpty(comment.title) ?
                                            comment.title + " -" + (TextUtils.isEmpty(shareModule.name) ? "" : (" #" + shareModule.name + "#")) :
                                            "与你分享" + (TextUtils.isEmpty(shareModule.name) ? "" : ("#" + shareModule.name + "#的")) + "哇啦") +
                                            " 在 @格瓦拉生活网";
                                }
                            } else {
                                shareContent.content = (comment != null && !TextUtils.isEmpty(comment.title)) ?
                                        (comment.title + " - 在 @格瓦拉生活网") : "与你分享哇啦。@格瓦拉生活网";
                            }
                            shareContent.shareUrl = ShareUtil.getShareUrl(comment.commentid);
                            return shareContent;
                        }

                        @Override
                        public ShareContent getShareQQModule(Comment comment) {
                            ShareModule shareModule = getShareModule(comment);
                            ShareContent shareContent = new ShareContent();
                            if (comment.isMovieWala()) {
                                shareContent.title = !TextUtils.isEmpty(comment.title) ?
                                        comment.title :
                                        "与你分享" + (!TextUtils.isEmpty(shareModule.name) ? "#" + shareModule.name + "#的" : "") + "哇啦";
                            } else if (comment.isActivityWala()) {
                                shareContent.title = "与你分享#" + shareModule.name + "#的哇啦";
                            } else if (comment.isCinemaWala()) {
                                shareContent.title = "与你分享#" + shareModule.name + "#的哇啦";
                            } else if (comment.isActorWala()) {
                                shareContent.title = "与你分享#" + shareModule.name + "#的哇啦";
                            } else {
                                shareContent.title = "与你分享哇啦";
                            }
                            shareContent.content = WalaContentTool.getPlainText(comment.body);
                            shareContent.logo = shareModule.logo;
                            shareContent.shareUrl = ShareUtil.getShareUrl(comment.commentid);
                            return shareContent;
                        }

                        // Never returns null. If no related item is found, every field stays
                        // unset. The cast chosen by the wala kind assumes getRelatedItem returns
                        // the matching model type (Movie, Cinema, CommendAct or Actor); a mismatch
                        // throws ClassCastException.
                        protected ShareModule getShareModule(Comment comment) {
                            ShareModule shareModule = new ShareModule();
                            Object obj = CommentHelper.getRelatedItem(comment.relateid ,comment.tag);
                            if (obj != null) {
                                if (comment.isMovieWala()) {
                                    Movie movie = (Movie) obj;
                                    shareModule.id = movie.movieid;
                                    shareModule.name = movie.movieName;
                                    shareModule.logo = movie.logo;
                                    shareModule.mark = movie.generalMark;
                                    shareModule.hLogo = movie.hLogo;
                                } else if (comment.isCinemaWala()) {
                                    Cinema cinema = (Cinema) obj;
                                    shareModule.id = cinema.cinemaId;
                                    shareModule.name = cinema.cinemaName;
                                    shareModule.logo = cinema.logo;
                                    shareModule.mark = cinema.score;
                                } else if (comment.isActivityWala()) {
                                    CommendAct act = (CommendAct) obj;
                                    shareModule.id = act.activityid;
                                    shareModule.name = act.title;
                                    shareModule.logo = act.getActDetailLogo();
                                } else if (comment.isActorWala()) {
                                    Actor actor = (Actor) obj;
                                    shareModule.id = actor.id;
                                    shareModule.name = actor.name;
                                    shareModule.logo = actor.headLogo;
                                    shareModule.hLogo = actor.hLogo;
                                }
                            }
                            return shareModule;
                        }

                        @Override
                        public Bundle showShareImgView(Comment comment) {
                            ShareModule shareModule = getShareModule(comment);
                            Bundle arg = new Bundle();
                            arg.putString("TYPE_SHARE", "TYPE_WALA");
                            arg.putSerializable("share_args", shareModule);
                            arg.putSerializable("wala_model", comment);
                            return arg;
                        }
                    });
                }
                break;
            // Liking needs the adapter so the row can be refreshed at its adapter position.
            case R.id.wala_comment_item_like:
                if (comment != null)
                    WalaAdpaterHelper.doLike(mProvider.getContextActivity(), mRecyclerAdapter, v, comment, position);
                break;
            case R.id.wala_comment_item_recomment_layout:
                // Same navigation as a tap on the item. It also passes the comment id under
                // "wala_id".
                if (comment != null && !ClickUtil.isFastClick()) {
                    mProvider.uploadUmengEvent("Home_WalaDaily", comment.title);
                    Intent intent = new Intent(mProvider.getContextActivity(), WalaDetailActivity.class);
                    intent.putExtra("wala_model", comment);
                    intent.putExtra("wala_id", comment.commentid);
                    intent.putExtra("wala_from", "from_daily");
                    intent.putExtra("wala_list_position", position - 3);
                    // Only a MarqueeWalaCommentGroup supplies the comment id currently shown. With
                    // any other view the cast fails and the detail page opens without
                    // "wala_comment_id".
                    try {
                        intent.putExtra("wala_comment_id", ((MarqueeWalaCommentGroup) v).getCurrentCommentId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mProvider.getContextActivity().startActivity(intent);
                }

                break;

        }
    }

    /**
     * Adapter over the header rows plus the live feed, falling back to the cached feed. It also
     * provides wala body text to holders as a WalaBodyHolder.
     */
    class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements WalaBodyHolder {

        private boolean isStable = true;

        public void setScrollState(boolean stable) {
            isStable = stable;
        }

        private AutoHScrollListview.IScrollStateGetter mStateGetter;

        public HomeRecyclerAdapter(AutoHScrollListview.IScrollStateGetter getter) {
            mStateGetter = getter;
        }

        /**
         * The first three adapter rows are fixed headers, so feed item i sits at adapter position
         * i + 3. The "- 3" in the wala data provider and in doMyClickEvent depends on this value
         * staying 3.
         */
        private static final int HEADER_DIZE = 3;

        @Override
        public int getItemCount() {
            return getFeedSize() + HEADER_DIZE;
        }

        /**
         * The live feed wins only when it is non-null and non-empty. Otherwise the cached feed's
         * count is used, and 0 when both are null.
         */
        public int getFeedSize() {
            CommentFeed data = mProvider.getComments();
            CommentFeed cacheDailyFeed = mProvider.getCachedComments();
            return data != null && data.getCommentCount() != 0 ? data.getCommentCount() : (cacheDailyFeed == null ? 0 : cacheDailyFeed.getCommentCount());
        }

        /**
         * The feed is picked by the same rule as getFeedSize. When the live feed is null or empty,
         * the cached feed is read without a null check, so it must be present whenever this is
         * called with the live feed empty.
         */
        public Comment getComment(int pos) {
            CommentFeed data = mProvider.getComments();
            CommentFeed cacheDailyFeed = mProvider.getCachedComments();
            Comment comment =  data != null && data.getCommentCount() != 0 ? data.getItem(pos) : cacheDailyFeed.getItem(pos);
            return comment;
        }

        public Comment getComment(String id) {
            CommentFeed data = mProvider.getComments();
            CommentFeed cacheDailyFeed = mProvider.getCachedComments();
            return data != null && data.getCommentCount() != 0 ? data.getItem(id) : cacheDailyFeed.getItem(id);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header rows bind with a null model; their content comes from the provider passed in
            // at creation.
            if (position < HEADER_DIZE) {
                ((BaseViewHolder) holder).resetView(null);
            } else {
                // Wala rows may load images only if they are bound while the list is idle (see the
                // scroll listener).
                if (holder instanceof HomeWalaItemHolder)
                    ((HomeWalaItemHolder) holder).setCanLoadImg(isStable);
                ((BaseViewHolder) holder).resetView(position - HEADER_DIZE > getFeedSize() ? null : getComment(position - HEADER_DIZE));
            }
        }

        /**
         * Each holder type is inflated from its own layout. If construction throws, the exception
         * is logged and null is returned.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = null;
            try {
                switch (viewType) {
                    case 7: // header
                        viewHolder = new HeaderViewHolder(mInflater.inflate(R.layout.activity_home_top, parent, false), mProvider);
                        break;
                    case 12: // ads
                        viewHolder = new HeaderAdViewHolder(mInflater.inflate(R.layout.activity_home_top_ads, parent, false), mProvider, mHeaderViewClickListener);
                        break;
                    case 11: // movies
                        viewHolder = new HeaderMovieViewHolder(mInflater.inflate(R.layout.activity_home_top_movie, parent, false), mProvider, mHeaderViewClickListener);
                        break;
                    case 5: // vote
                        viewHolder = new VoteViewHolder(mInflater.inflate(R.layout.adapter_home_vote, parent, false), mProvider.getBigPreviewView(), mProvider.getContextActivity(), iProvider, this, mStateGetter);
                        break;
                    case 8: // date divider
                        viewHolder = new DateViewHolder(mInflater.inflate(R.layout.adapter_home_date_divider_layout, parent, false));
                        break;
                    default: // wala
                        viewHolder = new WalaViewHolder(mInflater.inflate(R.layout.adapter_home_wala, parent, false), mProvider.getBigPreviewView(), mProvider.getContextActivity(), iProvider, this, mStateGetter);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder = null;
            }
            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            return getViewType(position);
        }


        /**
         * Positions 0, 1 and 2 map to header types 7, 11 and 12 in that order. Feed rows are 8
         * when the comment is a tip, 5 when it carries a non-COMMON vote, and 1 otherwise. Any
         * type without its own case in onCreateViewHolder, including 1, is built as a
         * WalaViewHolder.
         */
        private int getViewType(int position) {
            int viewType = 1;
            if (position == 0)
                viewType = 7;
            else if (position == 1)
                viewType = 11;
            else if (position == 2)
                viewType = 12;
            else {
                Comment comment = getComment(position - HEADER_DIZE);
                if (comment.isTips)
                    viewType = 8;
                else if (comment.voteInfo != null && comment.voteInfo.getType() != VoteInfo.VoteType.COMMON)
                    viewType = 5;
            }
            return viewType;
        }

        @Override
        public SpannableString getBodyString(Comment comment) {
            return WalaAdpaterHelper.getBodyString(mProvider.getContextActivity(), comment, "");
        }

        @Override
        public SpannableString getBodyString(ReComment recomment) {
            return WalaAdpaterHelper.getBodyString(mProvider.getContextActivity(), recomment);
        }
    }

}
