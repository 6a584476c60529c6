package com.calrevex.activity.movie.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaDetailActivity;
import com.calrevex.activity.common.ShareImageActivity;
import com.calrevex.activity.common.ShowGifActivity;
import com.calrevex.activity.common.ShowImageActivity;
import com.calrevex.activity.movie.MovieDetailActivity;
import com.calrevex.activity.movie.ShareBaseDialog;
import com.calrevex.activity.usercenter.UserAccount2Activity;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.activity.wala.WalaListActivity;
import com.calrevex.activity.wala.WalaPictureView;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.DetailBaseActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.calrevex.model.Picture;
import com.calrevex.model.ReComment;
import com.calrevex.model.VoteInfo;
import com.calrevex.service.WalaSendService;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.CircleImageView;
import com.calrevex.views.EllipsizingTextView;
import com.calrevex.views.ImageWithTextView;
import com.calrevex.views.ScoreView;
import com.calrevex.views.vote.OnVoteListener;
import com.calrevex.views.vote.VoteBaseView;
import com.calrevex.views.emoticon.DynamicDrawableSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calrevex.net.ApiRequest;
import unnamed.AdapterConfig;
import unnamed.BaseListAdapter;
import unnamed.BitmapCallback;
import unnamed.CommentSyncHelper;
import unnamed.EmojiconHelper;
import unnamed.ErrorInfo;
import unnamed.LoginManager;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHandler;
import unnamed.ScreenUtils;
import com.share.library.ShareContent;
import com.share.library.ShareHelper;
import unnamed.ShareModule;
import unnamed.ShareType;
import unnamed.StringUtils;
import unnamed.UiUtils;
import com.calrevex.util.UrlUtils;

/**
 * 哇啦列表适配器
 */
public class WalaListAdapter extends BaseListAdapter implements View.OnClickListener, OnVoteListener{
	
	/**
	 * Callback for a picture tap. It receives the tapped image view, the picture list (null when
	 * the child carries none) and the tapped index.
	 */
	public static interface ImageViewOnClickListener{
		void onClick(ImageView view, List<Picture> ps, int index);
	}
	
	/**
	 * Caches a row's child views. The item view also carries the bound comment and its position as
	 * tags.
	 */
	public static class ViewHolder {
		
		View rootLayout;
		public View itemView;
		View headLayout;
		CircleImageView headPicIV;
		ImageView headBuyed;
		TextView nickNameTV;
		TextView walaTimeTV;
		ImageView commentTagView;
		TextView stateView;
		RatingBar ratingBar;
		ScoreView scoreView;
		View bodyLayout;
		TextView commentTitle;
		TextView bodyTV;
		WalaPictureView picture;
		public AutoHScrollListview recommentsLayout;
		ImageWithTextView commentBtn;
		ImageWithTextView likeBtn;
		ImageView shareView;
		View scoreLayout;
		View hotDiver;
		VoteBaseView voteView;
		
		public boolean isScrollEd = false;//标识当前是否在滚
	}
	
	private SparseArray<ViewHolder> holders = new SparseArray<WalaListAdapter.ViewHolder>();
	private LayoutInflater inflater;
	private int walaDetailRequestCode;
	private AbstractBaseActivity activity;
	private String parentId;
	private String parentName;
	private String parentTag;
	private CommentSyncHelper mSyncHelper;
	private AutoHScrollListview.IScrollStateGetter mStateGetter;
	private List<Comment> comments;
	private int margin;
	private ShareModule shareModule;
	private Comment shareComment = null;
	private Map<String, SpannableString> bodyHolders = new HashMap<String, SpannableString>();
	private ImageViewOnClickListener onClickListener;
	private Bitmap shareBitmap = null;
	private String relatedLogo;
	private String relatedGeneralMark;
	
	/**
	 * Every cached body is built here, so comments must be non-null when the adapter is created.
	 */
	public WalaListAdapter(AbstractBaseActivity activity, AdapterConfig config, List<Comment> comments, String parentId, String parentName, String parentTag, int requestCode) {
		super(activity, config, comments);
		this.activity = activity;
		this.comments = comments;
		this.parentId = parentId;
		this.parentName = parentName;
		this.parentTag = parentTag;
		this.walaDetailRequestCode = requestCode;
		this.inflater = LayoutInflater.from(context);
		mSyncHelper = CommentSyncHelper.create(activity);
		// The 5dp gap between cards is removed where grouped single comments touch.
		margin = UiUtils.dpToPx(activity, 5.0f);
		initBodyHolders();
	}
	
	public void setupShareArgs(String url, String title, String imgUrl, String body){
		shareModule = new ShareModule();
		shareModule.url = url;
		shareModule.title = title;
		shareModule.imgUrl = imgUrl;
		shareModule.body = body;
	}
	
	/**
	 * Must follow setupShareArgs, which creates shareModule.
	 */
	public void setupShareHLogo(String hLogo){
		shareModule.hLogo = hLogo;
	}
	
	public void setIScrollStateGetter(AutoHScrollListview.IScrollStateGetter stateGetter){
		this.mStateGetter = stateGetter;
	}
	
	public void setShareBitmap(Bitmap shareBitmap) {
		this.shareBitmap = shareBitmap;
	}
	
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	/**
	 * Once the detail of the walas' subject (movie, activity) arrives: the walas' parent becomes
	 * that subject; its logo and score are kept with it.
	 */
	public void setRelatedInfo(String relatedId, String relatedName, String logo, String generalMark) {
		this.parentId = relatedId;
		this.parentName = relatedName;
		this.relatedLogo = logo;
		this.relatedGeneralMark = generalMark;
	}

	/**
	 * The source tag passed to the detail screen; it is empty for any other activity.
	 */
	private String getResource(){
		String resource = "";
		if (activity instanceof MovieDetailActivity) {
			resource = "from_movie";
		} else if (activity instanceof CinemaDetailActivity) {
			resource = "from_cinema"; 
		}
		return resource;
	}
	
	@Override
	protected View getRowView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		if (v == null) {
			// The row is inflated without a parent. The margin code below relies on the root
			// layout's params being MarginLayoutParams.
			v = inflater.inflate(R.layout.wala_comment_item, null);
			holder = new ViewHolder();
			holder.rootLayout = v.findViewById(R.id.wala_comment_item_root_layout);
			holder.headLayout = v.findViewById(R.id.wala_comment_item_header);
			holder.headPicIV = (CircleImageView) v.findViewById(R.id.wala_comment_item_headpic);
			holder.headBuyed = (ImageView) v.findViewById(R.id.wala_comment_item_headimg_buy);
			holder.nickNameTV = (TextView) v.findViewById(R.id.wala_comment_item_nickname);
			holder.commentTagView = (ImageView) v.findViewById(R.id.wala_comment_item_tag);
			holder.walaTimeTV = (TextView) v.findViewById(R.id.wala_comment_item_timedesc);
			holder.stateView = (TextView) v.findViewById(R.id.wala_comment_publish_state);
			holder.ratingBar = (RatingBar) v.findViewById(R.id.wala_comment_item_mark);
			holder.scoreView = (ScoreView) v.findViewById(R.id.wala_comment_item_mark_score);
			holder.bodyLayout = v.findViewById(R.id.wala_comment_layout_body);
			holder.voteView = (VoteBaseView) v.findViewById(R.id.wala_vote);
			holder.picture = (WalaPictureView) v.findViewById(R.id.wala_comment_item_picture);
			holder.commentTitle = (TextView) v.findViewById(R.id.wala_comment_item_title);
			holder.bodyTV = (TextView) v.findViewById(R.id.wala_comment_item_body);
			holder.scoreLayout = v.findViewById(R.id.wala_comment_item_mark_layout);
			holder.shareView = (ImageView) v.findViewById(R.id.wala_comment_item_share);
			holder.commentBtn = (ImageWithTextView) v.findViewById(R.id.wala_comment_item_comment);
			holder.likeBtn = (ImageWithTextView) v.findViewById(R.id.wala_comment_item_like);
			holder.hotDiver = v.findViewById(R.id.wala_comment_item_hot_diver);
			holder.recommentsLayout = (AutoHScrollListview) v.findViewById(R.id.wala_comment_item_recomment_layout);
			holder.itemView = v;
			v.setTag(holder);
			v.setOnClickListener(this);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Holders are keyed by position. A recycled holder can also stay stored under an older
		// position, so updateVoteItem checks the position tag on the item view.
		holders.put(position, holder);
		Comment comment = comments.get(position);
		mSyncHelper.bindComment(comment, position);
		comment.position = position;
		if (comment.showMoreWalaItem) {
			holder.hotDiver.setVisibility(View.VISIBLE);
			holder.hotDiver.setOnClickListener(this);
			holder.hotDiver.setTag(Integer.valueOf(position));
		} else {
			holder.hotDiver.setVisibility(View.GONE);
		}
		
		boolean b1 = false,b2 = false;
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.rootLayout.getLayoutParams();
		// Consecutive comments with isSingle == 1 are drawn as one card. Each shared edge loses
		// its margin, and the background is chosen as top, middle or bottom. Example: singles at
		// 4, 5 and 6 get top, middle and bottom; a lone single gets the plain background and both
		// margins.
		if (position > 0 && comment.isSingle == 1 && comments.get(position - 1).isSingle == 1) {
			lp.topMargin = 0;
			b1 = true;
		} else {
			lp.topMargin = margin;
		}
		if (position < comments.size() - 1 && comments.get(position + 1).isSingle == 1 && comment.isSingle == 1) {
			lp.bottomMargin = 0;
			b2 = true;
		} else {
			lp.bottomMargin = margin;
		}
		if (b1) {
			if (b2) {
				holder.rootLayout.setBackgroundResource(R.drawable.bk_wala_item_middle_xml);
			} else {
				holder.rootLayout.setBackgroundResource(R.drawable.bk_wala_item_bottom_xml);
			}
		} else {
			if (b2) {
				holder.rootLayout.setBackgroundResource(R.drawable.bk_wala_item_top_xml);
			} else {
				holder.rootLayout.setBackgroundResource(R.drawable.bk_wala_item_xml);
			}
		}
		// Vote rows of any type other than COMMON hide the whole header. The title is hidden
		// further down for the same rows.
		if (comment.voteInfo != null && comment.voteInfo.getType() != VoteInfo.VoteType.COMMON) {
			holder.headLayout.setVisibility(View.GONE);
		} else {
			holder.headLayout.setVisibility(View.VISIBLE);
			holder.headBuyed.setVisibility(comment.isbuy ? View.VISIBLE : View.INVISIBLE);
			holder.nickNameTV.setText(comment.nickname);
			holder.walaTimeTV.setText(comment.timedesc);
			holder.commentTagView.setImageResource(comment.recommendRes);
			// publishState 0 shows no label. States 1, 2 and 3 each show their own label, and any
			// other value shows an empty label.
			if (comment.publishState == 0) {
				holder.stateView.setVisibility(View.GONE);
			} else {
				holder.stateView.setVisibility(View.VISIBLE);
				String stateText = "";
				if(comment.publishState == 1) {
					stateText = "正在发送...";
				} else if (comment.publishState == 2) {
					stateText = "发送失败";
				} else if (comment.publishState == 3) {
					stateText = "哇啦尚未发送";
				}
				
				holder.stateView.setText(stateText);
			}
			if (StringUtils.isNotEmpty(comment.generalmark) && comment.publishState != 3) {
				// The mark is halved for the star bar, so generalmarkInt 8 gives 4.0 stars.
				holder.ratingBar.setRating(comment.generalmarkInt / 2.0f);
				holder.scoreView.setText(comment.generalmark, 16, 10);
				holder.scoreLayout.setVisibility(View.VISIBLE);
			} else holder.scoreLayout.setVisibility(View.GONE);
			if(position >= notifyIndex) {
				//clear
				notifyIndex = 0;
				Member.setUserHeader(activity, holder.headPicIV, comment.logo);
			}
		}
		// Tags and listeners are reset on every bind because views are recycled across positions.
		holder.headLayout.setTag(Integer.valueOf(position));
		holder.headLayout.setOnClickListener(this);
		
		holder.likeBtn.setOnClickListener(this);
		holder.shareView.setOnClickListener(this);
		
		holder.likeBtn.setTag(Integer.valueOf(position));
		holder.shareView.setTag(Integer.valueOf(position));
		
		// This reads notifyIndex after the header branch may have reset it. Vote rows of a
		// non-COMMON type skip the header branch, so no reset happens for them there.
		if(position >= notifyIndex) {
			//position >= notifyIndex 需要下面的逻辑，否则都会将notifyIndex之前的数据处理显示
			//recomments layout
			holder.recommentsLayout.clearChildView();
			int recommentCount = comment.getRecommentsCount();
			if (recommentCount > 0) {
				holder.recommentsLayout.setVisibility(View.VISIBLE);
				holder.recommentsLayout.setIScrollStateGetter(mStateGetter);
				for (int i = 0; i < recommentCount; i++) {
					ReComment recomment = comment.getRecommentList().get(i);
					ReComment nextRecomment = i + 1 < recommentCount ? comment.getRecommentList().get(i + 1) : null;
					holder.recommentsLayout.addLinearChildview(recomment.logo, nextRecomment != null ? nextRecomment.logo : "", bodyHolders.get(recomment.recommentid), recomment.recommentid);
				}
				holder.recommentsLayout.startScroll(false);
			} else {
				holder.recommentsLayout.setVisibility(View.GONE);
			}
			//gone pictures
			if (comment.pictureList.size() == 0) {
				holder.picture.setVisibility(View.GONE);
			} else {
				holder.picture.setVisibility(View.VISIBLE);
				holder.picture.setPictureList(comment.pictureList);
				holder.picture.setTag(comment.pictureList);
				final ViewHolder pictureHolder = holder;
				holder.picture.setChildOnClickListener(new WalaPictureView.PictureOnClickListener() {
					@Override
					public void onClick(View v, int index) {
						if(onClickListener != null){
							List<Picture> ps = null;
							// The picture list comes from the tapped child's transition tag. When
							// that tag is missing, the listener receives null.
							Object tag = v.getTag(R.id.transition_pic_id);
							if(tag != null && tag instanceof List){
								ps = (List<Picture>)tag;
							}
							ImageView view = pictureHolder.picture.getImageViewFromIndex(index);
							onClickListener.onClick(view, ps, index);
						}
					}
				});
			}
		}
		SpannableString spannable = bodyHolders.get(comment.commentid);
		// A null or empty cached body hides the body text. After removeBodyHolder this stays so
		// until the next rebuild.
		if (spannable != null && spannable.length() > 0) {
			holder.bodyTV.setText(spannable);
			holder.bodyTV.setVisibility(View.VISIBLE);
		} else holder.bodyTV.setVisibility(View.GONE);
		if (StringUtils.isNotEmpty(comment.title)) {
			holder.commentTitle.setText(comment.title);
			holder.commentTitle.setVisibility(View.VISIBLE);
		} else holder.commentTitle.setVisibility(View.GONE);
		holder.commentBtn.setImgResource(R.drawable.wala_comment);
		if (comment.replycount > 0) {
			holder.commentBtn.setText("" + comment.replycount);
		} else holder.commentBtn.setText("");
		int count = mSyncHelper.getLikeCount(comment);
		// Zero likes shows no number.
		holder.likeBtn.setText("" + (count == 0 ? "" : count));
		holder.likeBtn.setImgResource(mSyncHelper.isLiked(comment) ? R.drawable.wala_like : R.drawable.wala_dislike);
		// Comments with publishState 3 hide the whole body, as they already hide the score row.
		if(comment.publishState == 3)
			holder.bodyLayout.setVisibility(View.GONE);
		else holder.bodyLayout.setVisibility(View.VISIBLE);
		
		if (comment.voteInfo != null && comment.voteInfo.getType() != VoteInfo.VoteType.COMMON) {
			holder.voteView.setVisibility(View.VISIBLE);
			holder.voteView.setVoteInfo(comment.voteInfo);
			holder.voteView.setTag(Integer.valueOf(position));
			holder.commentTitle.setVisibility(View.GONE);
		} else {
			holder.voteView.setVisibility(View.GONE);
		}
		
		// onClick and updateVoteItem read the comment and the position back from these two tags.
		v.setTag(R.id.wala_comment_item_layout, comment);
		v.setTag(R.layout.wala_comment_item, Integer.valueOf(position));
		
		return v;
	}
	
	public void notifyDataSetChanged(boolean updateTop) {
		// The list is locked while the cached bodies are rebuilt and the refresh is posted.
		synchronized (comments) {
			initBodyHolders();
			if(updateTop) {
				//只刷新最新十条
				notifyIndex = comments.size() - 10;
				if(notifyIndex < 0)
					notifyIndex = 0;
			} else notifyIndex = 0;
			super.notifyDataSetChanged();
		}
	}

	public void notifyDataSetChanged(boolean updateTop, int size) {
		synchronized (comments) {
			// A size of 0 does nothing at all, not even rebuilding the cached bodies. Example: 20
			// comments and size 3 gives notifyIndex 17.
			if (size != 0) {
				initBodyHolders();
				if (updateTop) {
					notifyIndex = comments.size() - size;
					if (notifyIndex < 0)
						notifyIndex = 0;
				} else
					notifyIndex = 0;
				super.notifyDataSetChanged();
			}
		}
	}

	public void notifyDataSetChanged(int position){
		synchronized (comments) {
			initBodyHolders(position);
			notifyIndex = 0;
			super.notifyDataSetChanged();
		}
	}

	public void removeBodyHolder(String walaId) {
		bodyHolders.remove(walaId);
	}

	private void initBodyHolders() {
		initBodyHolders(-1);
	}
	private void initBodyHolders(int position){
		// The available text width is the screen width minus 60dp.
		int textWidth = ScreenUtils.getScreenWidth(activity) - UiUtils.dpToPx(activity, 60.0f);
		int i = 0;
		for (Comment wala : comments) {
			// With position 3 and every body already cached, only the comment at index 3 is
			// rebuilt. Comments with no cached body are always built, and position -1 rebuilds all
			// of them. The index advances in both branches so it stays aligned with the list.
			if (bodyHolders.containsKey(wala.commentid) && position >= 0) {
				if (position != i++) {
					continue;
				}
			} else {
				i++;
			}
			wala.reSetIsSingle(parentName, activity);
			SpannableString body = null;
			String sBody = wala.body;
			try {
				// A leading "#parentName#" topic tag is stripped, so with parentName "X" the body
				// "#X#Great" becomes "Great".
				String prefix = "#" + parentName + "#";
				if (StringUtils.isNotEmpty(sBody) && sBody.startsWith(prefix))
					sBody = sBody.substring(prefix.length());
				if (StringUtils.isNotEmpty(sBody)) {
					// Bodies are clipped to 12 lines, or to 5 when the comment has pictures.
					int maxLines = wala.pictureList.size() == 0 ? 12 : 5;
					int iconSize = UiUtils.dpToPx(activity, 32.0f);
					// Spoiler bodies are cut to a single line. The width leaves room for the 32dp
					// icon that the span below draws.
					if (wala.spoiler) {
						body = EllipsizingTextView.getEllipsizeText(activity, sBody.trim(), textWidth - iconSize, 1, false, wala.spoiler);
					} else {
						body = EllipsizingTextView.getEllipsizeText(activity, sBody.trim(), textWidth, maxLines, true, wala.spoiler);
					}
					if(wala.spoiler) {
						final int length = body.length();
						// The icon span covers only the last character of the ellipsized text.
						body.setSpan(new DynamicDrawableSpan() {

							@Override
							public Drawable getDrawable() {
								Drawable drwable = activity.getResources().getDrawable(R.drawable.icon_jt);
								drwable.setBounds(0, 0, iconSize, iconSize);
								return drwable;
							}
						}, length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else body = new SpannableString(sBody == null ? "" : sBody);
			} catch (Exception e) {
				// Any exception while building the formatted text falls back to the unclipped
				// plain body, with the prefix already stripped if that step ran.
				body = new SpannableString(sBody);
			}
			bodyHolders.put(wala.commentid, body);
			//recomment
			int recommentCount = wala.getRecommentsCount();
			if (recommentCount > 0) {
				for (int i1 = 0; i1 < recommentCount; i1++) {
					ReComment recomment = wala.getRecommentList().get(i1);
					String discribe = recomment.nickname + ":" + recomment.body;
					try {
						body = EmojiconHelper.buildSpannable(context, discribe, 45, 0);
					} catch (Exception e) {
						body = new SpannableString(discribe);
					}
					// Recomment texts share this map with comment bodies, keyed by recommentid,
					// and getRowView looks them up by that id.
					bodyHolders.put(recomment.recommentid, body);
				}
			}
		}
	}

	@Override
	public Object getItem(int position) {
		// This returns the view holder, not the comment. It returns null when position is
		// negative, when it is not below holders.size(), or when nothing is stored for it.
		if(position >= 0 && position < holders.size())
			return holders.get(position);
		return null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wala_comment_item_layout:
			Comment comment = (Comment) v.getTag(R.id.wala_comment_item_layout);
			// publishState 0 opens the detail screen, 1 only shows a toast, and any other state
			// opens the retry, edit and delete dialog.
			if (comment.publishState == 0) {
				int position = ((Integer)v.getTag(R.layout.wala_comment_item)).intValue();
				Intent intent = new Intent(context, WalaDetailActivity.class);
				intent.putExtra("wala_model", comment);
				intent.putExtra("wala_id", comment.commentid);
				intent.putExtra("wala_parent_name", parentName);
				intent.putExtra("wala_list_position", position);
				intent.putExtra("wala_from", getResource());
				if (shareModule != null){
					intent.putExtra("share_args", shareModule);
				}
				activity.startActivityForResult(intent ,walaDetailRequestCode);
			} else if (comment.publishState == 1) {
				UiUtils.showToast(activity, "亲，哇啦正在发送哟，请稍等！");
			} else {
				showWalaDialog(comment);
			}
			break;
		case R.id.wala_comment_item_picture:
			// This case expects a String URL tag. An empty URL, or one containing ".gif", goes to
			// the GIF viewer.
			String url = (String) v.getTag();
			if (!StringUtils.isEmpty(url) && !url.contains(".gif")) {
				ArrayList<Picture> ps = new ArrayList<Picture>();
				Picture p = new Picture();
				p.setPictureUrl(url);
				ps.add(p);

				Intent intent = new Intent(context, ShowImageActivity.class);
				intent.putExtra("pictures", ps);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, ShowGifActivity.class);
				intent.putExtra("picture_url", url);
				context.startActivity(intent);
			}
			break;
		case R.id.wala_comment_item_header:
			Intent intent = new Intent(context, UserFootmarkActivity.class);
			int position = (Integer) v.getTag();
			intent.putExtra("member", comments.get(position).createRelatedMember());
			context.startActivity(intent);
			break;
		case R.id.wala_comment_item_share:
			int pos = (Integer) v.getTag();
			// An out-of-range position keeps the previously shared comment.
			if (comments.size() > pos) {
				shareComment = comments.get(pos);
			}
			showShareDialog();
			break;
		case R.id.wala_comment_item_like:
			if (!LoginManager.isLogin(context)) {
				Intent i = new Intent(context, UserAccount2Activity.class);
				context.startActivity(i);
			} else {
				int p = (Integer) v.getTag();
				if (comments.size() > p) {
					Comment wala = comments.get(p);
					mSyncHelper.updateLike(wala, false);
					int count = mSyncHelper.getLikeCount(wala);
					((ImageWithTextView) v).setText("" + (count == 0 ? "" : count));
					((ImageWithTextView) v).setImgResource(mSyncHelper.isLiked(wala) ? R.drawable.wala_like : R.drawable.wala_dislike);

					// The button is updated at once. The refresh then rebuilds only this comment's
					// cached body and rebinds every row.
					notifyDataSetChanged(p);
				}
			}
			break;
		case R.id.wala_comment_item_hot_diver:
			// Opens the hot list with the tapped position preselected.
			int p = (Integer) v.getTag();
				Intent in = new Intent(context, WalaListActivity.class);
				in.putExtra("list_title", "热门哇啦");
				in.putExtra("parent_id", parentId);
				in.putExtra("parent_tag", parentTag);
				in.putExtra("parent_name", parentName);
				in.putExtra("share_module", shareModule);
				in.putExtra("type", "hot");
				in.putExtra("select_position", p);
				activity.startActivityForResult(in, walaDetailRequestCode);
		    break;
		}
	}
	
	/**
	 * 对于在本页未能发送成功的的对话框
	 * 
	 * @param comment
	 */
	private void showWalaDialog(final Comment comment) {

		// Inflating against a throwaway FrameLayout, without attaching to it, keeps the layout's
		// root parameters.
		View root = LayoutInflater.from(activity).inflate(R.layout.dialog_wala_edit, new FrameLayout(activity), false);
		final Dialog dialog = new Dialog(activity, R.style.shareDialog);
		dialog.setContentView(root);

		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_retry:
					// Retry and delete check DetailBaseActivity before MovieDetailActivity, while
					// edit checks in the opposite order. For any other activity the buttons only
					// close the dialog.
					if (activity instanceof DetailBaseActivity) {
						DetailBaseActivity detailBaseActivity = (DetailBaseActivity) activity;
						WalaSendService walaSendService = detailBaseActivity.getWalaSendService();
						if (walaSendService != null) {
							walaSendService.sendComment(comment);
						}
					}else if(activity instanceof MovieDetailActivity){
						MovieDetailActivity movieDetailActivity = (MovieDetailActivity) activity;
						WalaSendService walaSendService = movieDetailActivity.getMovieDetailFragment().getWalaSendService();
						if (walaSendService != null) {
							walaSendService.sendComment(comment);
						}
					}
					break;
				case R.id.btn_edit:
					if(activity instanceof MovieDetailActivity){
						((MovieDetailActivity)activity).getMovieDetailFragment().send2WalaTask();
					}else if (activity instanceof DetailBaseActivity) {
						DetailBaseActivity detailBaseActivity = (DetailBaseActivity) activity;
						detailBaseActivity.send2WalaTask();
					}
					
					break;
				case R.id.btn_delete:
					if (activity instanceof DetailBaseActivity) {
						DetailBaseActivity detailBaseActivity = (DetailBaseActivity) activity;
						WalaSendService walaSendService = detailBaseActivity.getWalaSendService();
						if (walaSendService != null) {
							walaSendService.deleteComment(comment);
						}
					}else if(activity instanceof MovieDetailActivity){
						MovieDetailActivity movieDetailActivity = (MovieDetailActivity) activity;
						WalaSendService walaSendService = movieDetailActivity.getMovieDetailFragment().getWalaSendService();
						if (walaSendService != null) {
							walaSendService.deleteComment(comment);
						}
					}
					break;
				case R.id.btn_cancel:
					break;
				}
				// Every button, including cancel, closes the dialog after its action.
				dialog.dismiss();
			}
		};
		Button rb = ((Button) root.findViewById(R.id.btn_retry));
		// A comment with publishState 3 offers no retry.
		if(comment.publishState == 3){
			rb.setVisibility(View.GONE);
		}else{
			rb.setOnClickListener(onClickListener);
		}
		root.findViewById(R.id.btn_edit).setOnClickListener(onClickListener);
		root.findViewById(R.id.btn_delete).setOnClickListener(onClickListener);
		root.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
	}
	
	private void showShareDialog() {
		View root = LayoutInflater.from(activity).inflate(R.layout.dialog_wala_share, null);
		final Dialog dialog = new Dialog(activity, R.style.shareDialog);
		dialog.setContentView(root);

		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();

		Button weixinBtn = (Button) root.findViewById(R.id.baseshare_weixin);
		Button friendBtn = (Button) root.findViewById(R.id.baseshare_friend);
		Button sinaBtn = (Button) root.findViewById(R.id.baseshare_sina);
		Button qqBtn = (Button) root.findViewById(R.id.baseshare_qqzone);
		TextView cancleText = (TextView) root.findViewById(R.id.baseshare_cancel);

		int iconSize = context.getResources().getDimensionPixelSize(R.dimen.dialog_share_icon_size);
		ShareBaseDialog.setShareDialogIconSize(new Button[] { weixinBtn, friendBtn, sinaBtn, qqBtn }, iconSize);

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.baseshare_weixin:
					// A preset bitmap is shared directly. Otherwise the image at
					// shareModule.imgUrl is loaded, and sharing starts in the callback. With
					// neither available, the tap only closes the dialog.
					if(shareBitmap != null){
						ShareHelper.share(activity, getShareWXModule(shareBitmap), new ShareType(ShareType.WEIXIN, "微信"), null);
					}else if(shareModule != null){
						RequestManager.getInstance(activity).loadBitmap(shareModule.imgUrl, new BitmapCallback() {
							
							@Override
							public void onResponse(Bitmap image) {
								ShareHelper.share(activity, getShareWXModule(image), new ShareType(ShareType.WEIXIN, "微信"), null);
							}
						});
					}
					break;
				case R.id.baseshare_friend:
					if(shareBitmap != null){
						ShareHelper.share(activity, getShareFRIENDSModule(shareBitmap), new ShareType(ShareType.WEIXIN_FRIENDS, "朋友圈"), null);
					}else if(shareModule != null){
						RequestManager.getInstance(activity).loadBitmap(shareModule.imgUrl, new BitmapCallback() {
							
							@Override
							public void onResponse(Bitmap image) {
								ShareHelper.share(activity, getShareFRIENDSModule(image), new ShareType(ShareType.WEIXIN_FRIENDS, "朋友圈"), null);
							}
						});
					}
					break;
				case R.id.baseshare_sina:
					// Without share args the tap only closes the dialog. showShareImgView never
					// returns null, so otherwise this opens ShareImageActivity.
					if (shareModule == null)
						break;
					Bundle bundle = showShareImgView();
					if(bundle == null)
						ShareHelper.share(activity, getShareWEIBOModule(), new ShareType(ShareType.WEIBO, "新浪微博"), null);
					else{
						Intent intent = new Intent(activity, ShareImageActivity.class);
						bundle.putSerializable("SHARE_MODULE", getShareWEIBOModule());
						bundle.putSerializable("SHARE_TYPE", new ShareType(ShareType.WEIBO, "新浪微博"));
						intent.putExtras(bundle);
						activity.startActivity(intent);
					}
					break;
				case R.id.baseshare_qqzone:
					if (shareModule != null)
						ShareHelper.share(activity, getShareQQModule(), new ShareType(ShareType.QQ, "QQ"), null);
					break;
				case R.id.baseshare_cancel:
					break;
				}
				dialog.dismiss();
			}
		};
		weixinBtn.setOnClickListener(onClickListener);
		friendBtn.setOnClickListener(onClickListener);
		sinaBtn.setOnClickListener(onClickListener);
		qqBtn.setOnClickListener(onClickListener);
		cancleText.setOnClickListener(onClickListener);
	}

	public Bundle showShareImgView() {
		Bundle bundle = new Bundle();
		bundle.putString("TYPE_SHARE", "TYPE_WALA");
		bundle.putString("TYPE_SHARE_FROM", parentTag);
		bundle.putSerializable("share_args", shareModule);
		bundle.putSerializable("wala_model", shareComment);
		return bundle;
	}

	/**
	 * Returns null when the share args or the shared comment are missing, or when parentTag is
	 * none of movie, cinema or activity. Cinema shares always use the bundled image instead of the
	 * passed bitmap.
	 */
	private ShareContent getShareWXModule(Bitmap bitmap) {
		ShareContent warp = null;
		if (shareModule != null && shareComment != null) {
			warp = new ShareContent();
			if (isMovie()) {
				warp.title = (StringUtils.isNotEmpty(shareComment.title) ? shareComment.title + "_" : "") + "与你分享#" + shareModule.title + "#的哇啦";
				warp.bitmap = bitmap;
				warp.content = (StringUtils.isNotEmpty(shareComment.title) ? shareComment.title + "_" : "") + shareComment.body;
				warp.url = "http://m.moviesite.example/wala/" + shareComment.commentid;
			} else if (isCinema()) {
				warp.title = "与你分享#" + shareModule.title + "#的哇啦";
				warp.bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bk_cenima);
				warp.content = shareComment.body;
				warp.url = "http://m.moviesite.example/wala/" + shareComment.commentid;
			} else if (isAct()) {
				warp.title = "与你分享#" + shareModule.title + "#的哇啦";
				warp.bitmap = bitmap;
				warp.content = shareComment.body;
				warp.url = "http://m.moviesite.example/wala/" + shareComment.commentid;
			}
		}
		return warp;
	}

	private ShareContent getShareFRIENDSModule(Bitmap bitmap) {
		ShareContent warp = null;
		if (shareModule != null && shareComment != null) {
			warp = new ShareContent();
			if (isMovie()) {
				warp.title = (StringUtils.isNotEmpty(shareComment.title) ? shareComment.title + "_" : "") + "与你分享#" + shareModule.title + "#的哇啦";
				warp.bitmap = bitmap;
				warp.content = (StringUtils.isNotEmpty(shareComment.title) ? shareComment.title + "_" : "") + shareComment.body;
				warp.url = "http://m.moviesite.example/wala/" + shareComment.commentid;
			} else if (isCinema()) {
				warp.title = shareComment.body;
				warp.bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bk_cenima);
				warp.url = "http://m.moviesite.example/wala/" + shareComment.commentid;
			} else if (isAct()) {
				warp.title = shareComment.body;
				warp.bitmap = bitmap;
				warp.content = shareComment.body;
				warp.url = "http://m.moviesite.example/wala/" + shareComment.commentid;
			}
		}
		return warp;
	}

	/**
	 * Expects shareModule and shareComment to be set by setupShareArgs and a share tap.
	 */
	private ShareContent getShareWEIBOModule() {
		ShareContent warp = new ShareContent();
		warp.content = "与你分享#" + shareModule.title + "#的哇啦。@示例票务   上评" + shareModule.body + "http://m.moviesite.example/wala/" + shareComment.commentid;
		return warp;
	}

	/**
	 * Returns null when parentTag is none of the three. For activity, the link is the encoded
	 * shareModule.url rather than the comment page.
	 */
	private ShareContent getShareQQModule() {
		ShareContent warp = null;
		if (isMovie()) {
			warp = new ShareContent();
			warp.title = (StringUtils.isNotEmpty(shareComment.title) ? shareComment.title + "_" : "") + "与你分享#" + shareModule.title + "#的哇啦";
			warp.content = shareComment.body;
			warp.url = "http://m.moviesite.example/wala/" + shareComment.commentid;
			warp.imageUrl = shareModule.imgUrl;
		} else if (isAct()) {
			warp = new ShareContent();
			warp.title = "与你分享#" + shareModule.title + "#的哇啦";
			warp.content = shareComment.body;
			warp.url = UrlUtils.encode(shareModule.url);
			warp.imageUrl = shareModule.imgUrl;
		} else if (isCinema()) {
			warp = new ShareContent();
			warp.title = "与你分享#" + shareModule.title + "#的哇啦";
			warp.content = shareComment.body;
			warp.url = "http://m.moviesite.example/wala/" + shareComment.commentid;
			warp.imageUrl = shareModule.imgUrl;
		}

		return warp;
	}

	private boolean isMovie() {
		return "movie".equalsIgnoreCase(parentTag);
	}

	private boolean isCinema() {
		return "cinema".equalsIgnoreCase(parentTag);
	}

	private boolean isAct() {
		return "activity".equalsIgnoreCase(parentTag);
	}
	/**
	 * Rows at positions below this index skip the avatar load and the rebuild of recomments and
	 * pictures, so their recycled views keep what they already show. The first bound row at or
	 * above it resets it to 0, and every later bind then runs in full.
	 */
	private int notifyIndex = 0;
	
	/**
	 * 设置图片点击监听
	 * @param listener
	 */
	public void setImageViewOnClickListener(ImageViewOnClickListener listener){
		this.onClickListener = listener;
	}

	@Override
	public void onVote(VoteInfo info, int position) {
		// Voting requires login. A logged-out user is sent to login only from MovieDetailActivity.
		if (LoginManager.isLogin(context)) {
			vote(0);
		} else if (activity instanceof MovieDetailActivity) {
			LoginManager.login((Activity) context, ((MovieDetailActivity) activity).getMovieDetailFragment());
		}
	}

	@Override
	public void onCancel(VoteInfo info, int position) {
		
	}
	
	private void vote(int order) {
		HashMap<String, String> params = new HashMap<String, String>();
		ApiRequest req = new ApiRequest(6, params, new ResponseHandler.ResponseCallback<Feed>() {

			@Override
			public void onResponse(Feed response) {
				// A non-empty code in the response is shown as a toast with its error text, and
				// failures are ignored.
				if (response != null && StringUtils.isNotEmpty(response.code)) {
					UiUtils.showToast(context, response.error);
				}
			}

			@Override
			public void onErrorResponse(ErrorInfo error) {
			}

			@Override
			public void onStart() {
			}
		});
		RequestManager.getInstance(context).execute("", req, true);
	}
	
	public void refreshVoteList() {
		List<Comment> list = new ArrayList<Comment>();
		for (int i = 0; i < comments.size(); ++i) {
			Comment com = comments.get(i);
			if (com.voteInfo != null) {
				list.add(com);
			}
		}
		
		// Nothing is requested when no comment carries vote info.
		if (list.size() == 0) {
			return;
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		ApiRequest req = new ApiRequest(6, params, new ResponseHandler.ResponseCallback<Feed>() {

			@Override
			public void onResponse(Feed response) {
				if (response != null && StringUtils.isNotEmpty(response.code)) {
					UiUtils.showToast(context, response.error);
				}
			}

			@Override
			public void onErrorResponse(ErrorInfo error) {
			}

			@Override
			public void onStart() {
			}
		});
		RequestManager.getInstance(context).execute("", req, true);
	}
	
	public void updateVoteItem(int position, Comment com) {
		ViewHolder holder = (ViewHolder) this.getItem(position);
		// This acts only if the holder still shows this position and the same comment. A null
		// voteInfo is copied into the model, but the vote view keeps its old state.
		if (holder != null && position == ((Integer)holder.itemView.getTag(R.layout.wala_comment_item)).intValue()) {
			Comment comment = (Comment) holder.itemView.getTag(R.id.wala_comment_item_layout);
			if (comment.isSameComment(com.commentid)) {
				comment.voteInfo = com.voteInfo;
				VoteInfo voteInfo = com.voteInfo;
				if (voteInfo != null) {
					holder.voteView.setVoteInfo(voteInfo);
				}
			}
		}
	}
}
