package com.calrevex.activity.wala;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.wala.adapter.PollGroupAdapter;
import com.calrevex.main.WalaRelevanceActivity;
import com.calrevex.model.Actor;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.model.json.ActorRelevance;
import com.calrevex.model.json.MovieRelevance;
import com.calrevex.model.json.Relevance;
import com.calrevex.net.ShareUrls;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.RelevanceMessage;
import com.calrevex.util.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.share.library.ShareContent;
import com.share.library.SharePlatform;
import com.share.library.ShareDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Composer for a poll-type wala. PollGroupAdapter reports the number of filled-in options through
 * contentChange, and that count decides whether the poll can be sent.
 */
public class WalaPollActivity extends WalaSendBaseActivity implements PollGroupAdapter.Callback {
    /**
     * Request code for the relevance picker started by selectRelevanceListener. onActivityResult
     * acts on a result only when this code comes back.
     */
    private static int RELEVANT_INTENT = 1001;
    private TextView openTextView;
    private TextView closeTextView;
    private TextView nameTextView;
    private View mWalaEditContainer;
    private String pollTags;
    public WalaPoll walaPoll;
    private boolean flagPollTags = false;
    public View.OnClickListener selectRelevanceListener;
    public View.OnClickListener closeRelevanceListener;

    @Override
    public int getContentView() {
        return R.layout.activity_wala_poll;
    }

    @Override
    public void afterCreate() {
        mImgBig.setMaxCount(1);
        findViewById(R.id.wala_title_bg).setBackgroundResource(0);
        openTextView = (TextView) findViewById(R.id.edit_related_open);
        closeTextView = (TextView) findViewById(R.id.edit_related_close);
        nameTextView = (TextView) findViewById(R.id.edit_related_name);
        mWalaEditContainer = findViewById(R.id.activity_wala_edit_container);
        walaPoll = new WalaPoll(this);
        initPollContent();
        setGuideView(mWalaEditContainer, whetherShowGuideView);
        comment = (Comment) getIntent().getSerializableExtra("drafts_comment");
        if (comment != null) {
            name = comment.relevanceName;
            tag = comment.tag;
            relatedid = comment.relateid;
            closeTextView.setVisibility(View.GONE);
            if (StringUtils2.isNotBlank(name)) {
                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(name);
                openTextView.setVisibility(View.GONE);
            } else {
                nameTextView.setVisibility(View.GONE);
                openTextView.setVisibility(View.VISIBLE);
            }
            nameTextView.setOnClickListener(selectRelevanceListener);
            fillUrlWithImage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void updateTitle() {
        super.updateTitle();
        titleView.setText("投票");
        // The views are looked up again here, so the listeners below can be attached without
        // relying on afterCreate having run first.
        openTextView = (TextView) findViewById(R.id.edit_related_open);
        closeTextView = (TextView) findViewById(R.id.edit_related_close);
        nameTextView = (TextView) findViewById(R.id.edit_related_name);
        mWalaEditContainer = findViewById(R.id.activity_wala_edit_container);
        openTextView.setOnClickListener(selectRelevanceListener);
        closeTextView.setOnClickListener(closeRelevanceListener);
        // A blank relatedid, "0" or "-1" means nothing is linked, so the linked-item view is built
        // only for any other id.
        if (!StringUtils2.isBlank(relatedid) && !"0".equals(relatedid) && !"-1".equals(relatedid)) {
            initViewWithRelevance();
            if(isDramaWala()){

            }else{

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RELEVANT_INTENT) {
                // On RESULT_OK, data is taken to be non-null. A relevance that is neither an actor
                // nor a movie leaves name, tag and relatedid unchanged.
                initDataWithRelevance((Relevance) data.getSerializableExtra("relevance"));
                initViewWithRelevance();
            }
        }
    }

    private void initDataWithRelevance(Relevance relevance) {
        // Ensures comment exists before the actor branch writes comment.logoUrl.
        createComment();
        if (relevance instanceof ActorRelevance) {
            ActorRelevance mActorRelevance = ((ActorRelevance) relevance);
            name = mActorRelevance.chinesename;
            tag = "star";
            relatedid = mActorRelevance.id;
            comment.logoUrl = mActorRelevance.hLogo;
            Actor actor = new Actor();
            actor.id = mActorRelevance.id;
            actor.headLogo = mActorRelevance.headPicUrl;
            actor.hLogo = mActorRelevance.hLogo;
            actor.name = mActorRelevance.chinesename;
            actor.englishName = mActorRelevance.engname;
            actorModel = actor;
            // Replaces the hLogo set above, so the comment keeps the actor's head picture.
            comment.logoUrl = actorModel.headLogo;
        } else if (relevance instanceof MovieRelevance) {
            MovieRelevance mMovieRelevance = ((MovieRelevance) relevance);
            name = mMovieRelevance.name;
            tag = "movie";
            relatedid = mMovieRelevance.id;
            // The movie logo goes to the activity field, not the comment. initViewWithRelevance
            // copies it over only when the comment has no logo yet.
            logoUrl = mMovieRelevance.logo;
            Movie mMovie = new Movie();
            mMovie.logo = mMovieRelevance.logo;
            mMovie.movieid = mMovieRelevance.id;
            mMovie.hLogo = mMovieRelevance.hLogo;
            mMovie.moviename = mMovieRelevance.name;
            movieModel = mMovie;
            blurBackground(movieModel.logo);
        }
    }

    private void initViewWithRelevance() {
        closeTextView.setVisibility(View.GONE);
        openTextView.setVisibility(View.GONE);
        nameTextView.setVisibility(View.VISIBLE);
        mWalaEditContainer.setVisibility(View.VISIBLE);
        nameTextView.setText(name + " ");
        nameTextView.setCompoundDrawables(null, null, null, null);
        if (comment != null) {
            comment.relevanceId = relatedid;
            comment.relevanceName = name;
            // A logo already on the comment, such as one from a draft or an actor, takes
            // precedence.
            if (StringUtils2.isBlank(comment.logoUrl) && !StringUtils2.isBlank(logoUrl)) {
                comment.logoUrl = logoUrl;
            }
        }
    }

    @Override
    public void initTmpContent() {
        super.initTmpContent();
        // A draft stores its poll as a JSON list of PollItem. Malformed JSON or an empty list
        // leaves the two blank options from initPollContent in place.
        if (!TextUtils.isEmpty(comment.poll)) {
            try {
                List<WalaPoll.PollItem> items = new Gson().fromJson(comment.poll, new TypeToken<List<WalaPoll.PollItem>>() {
                }.getType());
                if (items != null && items.size() > 0) {
                    walaPoll.setData(items);
                }
            } catch (Exception e) {
            }
        }
    }

    private void initPollContent() {
        // Starts with two empty options, the smallest count that verifyPoll accepts as sendable.
        ArrayList<WalaPoll.PollItem> list = new ArrayList<>();
        list.add(new WalaPoll.PollItem());
        list.add(new WalaPoll.PollItem());
        walaPoll.setData(list);
    }

    @Override
    public void setWatcher() {
        TextWatcher titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button turns active only when there is a title and at least two
                // options. Clearing the title greys it out whatever the options are.
                if (s != null && s.length() > 0) {
                    flagTitle = true;
                    toggleTip(true);
                    if (flagPollTags) {
                        mBtnSend.setTextColor(getResources().getColor(R.color.viewfinder_frame));
                    }
                } else if (s == null || s.length() == 0) {
                    flagTitle = false;
                    mBtnSend.setTextColor(getResources().getColor(R.color.common_t2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        walaTitle.addTextChangedListener(titleWatcher);
        TextWatcher contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    flagContent = true;
                    toggleTip(true);
                    // Content longer than 200 characters reveals the title field if it is hidden.
                    if (s.length() > 200 && walaTitle.getVisibility() == View.GONE) {
                        walaTitleShow();
                    }
                    if (isMovieWala()) {
                        // The bounds checks keep subSequence from throwing. The actor list opens
                        // only when the inserted text is exactly "@".
                        if (start >= 0 && start <= s.length() - 1 && start + count <= s.length() && start + count >= 0 && (s.subSequence(start, start + count)).toString().equals("@")) {
                            if (!isDisableMonitorAt) {
                                goActorList();
                                isUserInputAt = true;
                            }
                        }
                    }
                    // One-shot flag: any non-empty change clears it, so it suppresses at most one
                    // "@" insertion.
                    isDisableMonitorAt = false;
                } else if ((s != null && s.length() == 0) || s == null) {
                    flagContent = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        walaContent.addTextChangedListener(contentWatcher);
    }

    @Override
    public void createComment() {
        super.createComment();
        title = walaTitle.getText().toString().trim();
        comment.title = title;
        // A blank pollTags leaves any poll value already on the comment untouched.
        if (StringUtils2.isNotBlank(pollTags)) {
            comment.poll = pollTags;
        }
        comment.selectType = "vote";
    }


    @Override
    public boolean valid() {
        // Sending needs a title and at least two options. The body text is not required.
        return flagTitle && flagPollTags;
    }

    @Override
    public void contentChange(int selectCount) {
        verifyPoll(selectCount);

    }

    public void verifyPoll(int selectCount) {
        // Re-read on every adapter callback, so pollTags always matches the latest option edits.
        pollTags = walaPoll.getPollTags();
        flagPollTags = selectCount >= 2;
        if (flagTitle && flagPollTags) {
            mBtnSend.setTextColor(getResources().getColor(R.color.viewfinder_frame));
        } else {
            mBtnSend.setTextColor(getResources().getColor(R.color.common_t2));
        }
        if (selectCount > 0) {
            toggleTip(true);
        }
    }

    @Override
    public void editCommentState(EditCommentState state) {
        Comment mComment = state.comment;
        // Ignores state events for other comments. In global mode, a relatedid of "-1" matches any
        // source.
        if (StringUtils2.isBlank(relatedid)) return;
        boolean showHandle = false;
        if (isGlobal) {
            showHandle = relatedid.equalsIgnoreCase("-1") || relatedid.equalsIgnoreCase(mComment.source != null ? mComment.source.id : null);
        } else {
            showHandle = mComment.relateid.equalsIgnoreCase(relatedid);
        }
        if (!showHandle)
            return;
        // 0 disables sending while in flight, 1 marks the wala as sent, which goShare requires,
        // and 2 re-enables sending for a retry.
        if (state.editType == 0) {//准备发送
            mBtnSend.setClickable(false);
        } else if (state.editType == 1) {//发表成功
            shareHelper.isWalaSended = true;
            hideWaittingDialog();
        } else if (state.editType == 2) {//发表失败
            hideWaittingDialog();
            mBtnSend.setClickable(true);
        }
    }

    @Override
    public void goShare() {
        // Sharing happens only after a successful send and with at least one platform selected.
        if (!((shareHelper.getWeiboSelected() || shareHelper.getPyqSelected() || shareHelper.getWechatSelected()) && shareHelper.isWalaSended)) {
            return;
        }
        shareHelper.isBitmapCreate = true;
        if (shareHelper.getWeiboSelected()) {
            sendShareSina();
        }
        if (shareHelper.getPyqSelected()) {
            sendShareFriendWithDialog();
        }
        if (shareHelper.getWechatSelected()) {
            sendShareWeixinWithDialog();
        }
    }

    @Override
    public void toSend(){
    }

    @Override
    public boolean isPollActivity() {
        return true;
    }

    @Override
    public boolean applySave() {
        // A draft is worth saving if the base content qualifies or any poll option has text.
        if (super.applySave() || (walaPoll != null && walaPoll.getNotNullCount() > 0)) {
            return true;
        } else {
            return false;
        }
    }


    private Bitmap getShareLogo() {
        // Falls back to the app icon when no share logo exists or it has been recycled. A new
        // bitmap is decoded on each such call.
        if(shareLogo==null || shareLogo.isRecycled()){
            return BitmapFactory.decodeResource(getResources(),R.drawable.icon_rect);
        }
        return shareLogo;
    }

    @Override
    public void sendShare(int type) {
        // Red-package walas use their own share content.
        if(isRedpackageWala()){
            sendRedPackageShare(type);
            return;
        }

        switch (type) {
            case 0: //微信好友
                ShareContent shareWechat = new ShareContent();
                String relevanceNameWechat = getShareName();
                String titleWechat= comment.title;
                if (StringUtils2.isNotBlank(titleWechat)) {
                    shareWechat.title = titleWechat;
                } else {
                    // Fallback title. With a linked name "X" it reads "与你分享#X#的哇啦", and with no
                    // name it reads "与你分享哇啦".
                    shareWechat.title = "与你分享" + (StringUtils2.isNotBlank(relevanceNameWechat)?"#"+relevanceNameWechat+"#的":"")+"哇啦";
                }
                shareWechat.text = comment.body;
                shareWechat.image = getShareLogo();
                shareWechat.url = ShareUrls.getCommentUrl(comment.commentid);
                ShareDispatcher.share(getApplicationContext(), shareWechat, new SharePlatform("Wechat", "微信"), null);
                doUmengCustomEvent(appendLabel("ShareWX", "@SENDWALA"), appendValue(2000L, 5L));
                break;
            case 1: //微信朋友圈
                ShareContent shareFriend = new ShareContent();
                String relevanceNameFriend = getShareName();
                String titleFriend=  comment.title;
                if (StringUtils2.isNotBlank(titleFriend)) {
                    shareFriend.title = titleFriend;
                } else {
                    shareFriend.title = "与你分享" + (StringUtils2.isNotBlank(relevanceNameFriend)?"#"+relevanceNameFriend+"#的":"")+"哇啦";
                }
                shareFriend.image = getShareLogo();
                shareFriend.url = ShareUrls.getCommentUrl(comment.commentid);
                ShareDispatcher.share(getApplicationContext(), shareFriend, new SharePlatform("WechatMoments", "朋友圈"), null);
                doUmengCustomEvent(appendLabel("ShareFriend", "@SENDWALA"), appendValue(2100L, 5L));
                break;
            // Types 2 and 4 both share to Weibo. Weibo gets the link appended straight after the
            // text with no separator, and the image is supplied lazily through the callback.
            case 2:
            case 4: //微博
                ShareContent shareContent = new ShareContent();
                String relevanceName = getShareName();
                String title= comment.title;
                if (StringUtils2.isNotBlank(title)) {
                    shareContent.text = new StringBuilder().append(title)
                            .append(ShareUrls.getCommentUrl(comment.commentid)).toString();
                } else {
                    shareContent.text = "与你分享" + (StringUtils2.isNotBlank(relevanceName)?"#"+relevanceName+"#的":"")+"哇啦" + ShareUrls.getCommentUrl(comment.commentid);
                }
                ShareDispatcher.share(getApplicationContext(), shareContent, new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)),()-> getShareLogo());
                break;
            default:
                break;
        }
    }

    /**
     * Shows the linked name in the title bar in place of "投票".
     */
    private void updateRelevance(Movie movie) {
        this.movieModel = movie;
        titleView.setText(movie.moviename);
    }

    private void updateRelevance(Actor actor) {
        this.actorModel = actor;
        titleView.setText(actor.name);
    }


    /**
     * The listeners are created in the constructor, so they already exist when afterCreate and
     * updateTitle attach them. They touch the views only when clicked, after the lookups have run.
     */
    public WalaPollActivity() {
        selectRelevanceListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(WalaPollActivity.this, WalaRelevanceActivity.class);
                mIntent.putExtra("from", "circle");
                mIntent.putExtra("business_type", "wala");
                // The chosen relevance returns through onActivityResult. Until then, only the
                // close control is shown.
                startActivityForResult(mIntent, RELEVANT_INTENT);
                closeTextView.setVisibility(View.VISIBLE);
                openTextView.setVisibility(View.GONE);
                nameTextView.setVisibility(View.GONE);
            }
        };

        closeRelevanceListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeTextView.setVisibility(View.GONE);
                openTextView.setVisibility(View.VISIBLE);
                nameTextView.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Handles relevance messages tagged "poll" or "close", and msg.text must be non-null. Unlike
     * onActivityResult, this updates the title bar rather than the name view, and the actor branch
     * leaves visibility unchanged.
     */
    public void onEventMainThread(RelevanceMessage msg) {
        if (msg.text.equals("poll")) {
            if (msg.relevance != null) {
                if (msg.relevance instanceof MovieRelevance) {
                    MovieRelevance mMovieRelevance = ((MovieRelevance) msg.relevance);
                    Movie movie = new Movie();
                    movie.logo = mMovieRelevance.logo;
                    movie.movieid = mMovieRelevance.id;
                    movie.hLogo = mMovieRelevance.hLogo;
                    movie.moviename = mMovieRelevance.name;
                    tag = "movie";
                    relatedid = movie.movieid;
                    updateRelevance(movie);
                    closeTextView.setVisibility(View.GONE);
                    openTextView.setVisibility(View.VISIBLE);
                } else if (msg.relevance instanceof ActorRelevance) {
                    ActorRelevance mActorRelevance = ((ActorRelevance) msg.relevance);
                    Actor actor = new Actor();
                    actor.id = mActorRelevance.id;
                    actor.headLogo = mActorRelevance.headPicUrl;
                    actor.hLogo = mActorRelevance.hLogo;
                    actor.name = mActorRelevance.chinesename;
                    actor.englishName = mActorRelevance.engname;
                    tag = "star";
                    relatedid = actor.id;
                    updateRelevance(actor);
                }
            }
        } else if (msg.text.equals("close")) {
            closeTextView.setVisibility(View.GONE);
            openTextView.setVisibility(View.VISIBLE);
        }
    }
}
