package com.calrevex.activity.drama.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.ShareImageActivity;
import com.calrevex.activity.movie.ShareBaseDialog;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.ReComment;
import com.calrevex.model.ReCommentFeed;
import com.calrevex.model.drama.Drama;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.user.MemberListActivity;
import com.calrevex.util.EmoticonsUtils;
import com.calrevex.util.WalaContentTool;
import com.calrevex.views.ImageWithTextView;
import com.calrevex.views.ScoreView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CommentAdapter;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ShareUrlBuilder;
import unnamed.CommentApi;
import unnamed.ImageUrlBuilder;
import unnamed.KeyboardUtils;
import com.calrevex.util.StringUtils2;
import unnamed.LoginUtils;
import com.share.library.ShareContent;
import com.share.library.SharePlatform;
import com.share.library.ShareHelper;
import unnamed.DramaShareArgs;
import de.greenrobot.event.EventBus;

/**
 * 剧院问答详情
 */
@NBSInstrumented
public class QuestionDetailActivity extends BaseActivity implements View.OnClickListener, CommentApi.CommentCallback, CommentApi.CommentFeedCallback {
    /**
     * The screen shows one comment with its paged replies, lets the user reply, give or take a
     * flower, and share. Reply pages are appended in onReCommentLoaded; sharing may wait for the
     * logo bitmap through imageHandler.
     */
    private RecyclerView recyclerView;
    private CommentAdapter adapter;

    private EditText commentInput;  //输入框
    private ImageView faceButton; //表情按钮
    private Button sendButton;  //发布按钮
    private ImageView shareButton;  //分享
    private ImageWithTextView likeView; //鲜花

    private ImageView backButton;   //返回
    private TextView replyNumText;  //评论数
    private ImageView replyNumIcon; //评论数图标
    private View replyNumLayout;    //评论数点击响应区域
    private EmoticonsUtils emoticonsUtils;
    private String loadMode = "0";

    private String commentId;
    private ReComment replyTarget;
    private Handler handler = new Handler();
    /**
     * The input is created non-focusable in initViews. This task makes it focusable one second
     * after each resume, and onStop removes the task if it has not run yet.
     */
    private Runnable enableFocusTask = new Runnable() {
        @Override
        public void run() {
            commentInput.setFocusable(true);
            commentInput.setFocusableInTouchMode(true);
        }
    };
    private View bottomLayout;

    private int scrollPosition;
    private int scrollTop;
    private boolean scrollRestorePending = false;

    //分享平台
    private int shareTarget = -1;
    private AtomicBoolean shareWaiting = new AtomicBoolean(false);
    private Comment comment;
    private Drama drama;
    private ReCommentFeed commentFeed;
    private Bitmap logoBitmap;
    private Bitmap avatarBitmap;
    private String source = "";
    private DramaShareArgs shareArgs;
    private boolean replyBarVisible = false;
    private boolean offsetsUnset = true;
    private int buttonGap = 0;//两个button之间的间距
    private int minShareWidth = 0;
    private int position;

    @Override
    protected int getContentView() {
        return R.layout.drama_activity_question_detail_layout;
    }

    @Override
    protected boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        // readIntent must run before initViews, because initData reads comment there.
        readIntent();
        initViews();
        refreshCounters();
        setupAdapterListeners();
        // loadDrama sets shareArgs, which the check below depends on.
        loadDrama(drama);
        if(shareArgs != null)
            loadImage(shareArgs.logo, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(enableFocusTask, 1000);
    }

    private void readIntent() {
        Intent intent = getIntent();
        comment = (Comment) intent.getSerializableExtra("comment");
        drama = (Drama) intent.getSerializableExtra("drama");
        position = intent.getIntExtra("position", 0);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_icon);
        backButton.setOnClickListener(this);
        replyNumIcon = (ImageView) findViewById(R.id.question_detail_actionbar_reply_num_icon);
        replyNumText = (TextView) findViewById(R.id.question_detail_actionbar_reply_num);
        replyNumLayout = findViewById(R.id.question_detail_actionbar_reply_num_layout);

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        commentInput = (EditText) findViewById(R.id.wala_comment_detail_edit);
        commentInput.setFocusable(false);
        faceButton = (ImageView) findViewById(R.id.wala_comment_detail_face);
        sendButton = (Button) findViewById(R.id.wala_comment_detail_sendwala);
        likeView = (ImageWithTextView) findViewById(R.id.wala_reply_like);
        shareButton = (ImageView) findViewById(R.id.wala_reply_share);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter(this);
        recyclerView.setAdapter(adapter);

        bottomLayout = findViewById(R.id.bottom);
        initData();

        faceButton.setOnClickListener(this);
        replyNumLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        likeView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        animateSendButton(false);
        emoticonsUtils = new EmoticonsUtils();
        emoticonsUtils.init(this, findViewById(R.id.question_detail_root), recyclerView, commentInput, findViewById(R.id.wala_reply_blank));
        emoticonsUtils.setOnEmoticonsStateListener(new EmoticonsUtils.OnEmoticonsStateListener() {
            @Override
            public void onShowing() {
                faceButton.setImageResource(R.drawable.icon_keyboard_wala);
                faceButton.setTag("key");
            }

            @Override
            public void onDismiss() {
                faceButton.setImageResource(R.drawable.icon_smile_wala);
                faceButton.setTag("face");
            }
        });
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (commentInput.getText().length() > 0) {
                    animateSendButton(true);
                } else {
                    animateSendButton(false);
                }
            }
        });
        commentInput.clearFocus();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean reachedEnd;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                reachedEnd = dy > 0 && lastVisibleItem == manager.getItemCount() - 1;
                if (emoticonsUtils != null) {
                    if (emoticonsUtils.isShowing()) {
                        hideInputPanels();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && reachedEnd && !adapter.isLoadingMore()) {
                    adapter.setLoadingMore(true);
                    loadMoreComments();
                }
                super.onScrollStateChanged(rv, newState);
            }
        });

        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The bottom bar height is passed to the adapter on every layout pass, so it
                // follows any change in height.
                adapter.setBottomHeight(bottomLayout.getHeight());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(enableFocusTask);
    }

    private void loadMoreComments() {
        requestReComments();
    }

    private void initData() {
        adapter.setLoading(false);
        refreshCounters();
        if (comment != null) {
            commentId = comment.commentid;
            loadComment();
        }
    }

    private void requestReComments() {
        // beginindex is the number of replies already counted in the feed, and the page size is
        // 10. Example: 20 loaded replies request from "20". With no feed yet, the request starts
        // at "0".
        requestComments(loadMode, commentId, commentFeed == null ? "0" : commentFeed.getReCommentCount() + "", "10");
    }

    private void refreshCounters() {
        if (comment != null) {
            // A zero count shows empty text in the divider colour with the plain icon. Otherwise
            // the count is shown in the theme colour.
            replyNumText.setText(comment.replycount == 0 ? "" : "" + comment.replycount);
            replyNumText.setTextColor(comment.replycount == 0 ? getResources().getColor(R.color.common_list_divide) : getResources().getColor(R.color.theme));
            replyNumIcon.setImageResource(comment.replycount == 0 ? R.drawable.wala_comment : R.drawable.icon_commentred);
        } else {
            replyNumIcon.setImageResource(R.drawable.wala_comment);
        }

        if (comment != null) {
            likeView.setText(comment.flowernum == 0 ? "" : ("" + comment.flowernum));
            likeView.setImgResource(comment.isFavored() ? R.drawable.icon_biglike : R.drawable.icon_bigdislike);
        } else {
            likeView.setImgResource(R.drawable.icon_bigdislike);
        }
    }

    /**
     * This puts adapter item 1 at the very top of the list.
     */
    private void scrollToReplies() {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(1, 0);
    }

    private void setupAdapterListeners() {
        adapter.setReplyActionListener(new CommentAdapter.ReplyActionListener() {
            @Override
            public void onReplyClick(ReComment reply) {
                setReplyTarget(reply);
            }

            @Override
            public void onFlowerClick(final ReComment reply) {
                if (LoginUtils.isLogin(getApplicationContext())) {
                    toggleReplyFlower(reply);
                } else {
                    LoginUtils.login(QuestionDetailActivity.this, new LoginUtils.LoginCallback() {
                        @Override
                        public void userLogin() {
                            // After login the loaded replies are dropped and the comment is
                            // reloaded. loadComment then chains the reply request.
                            commentFeed.getReCommentList().clear();
                            commentFeed.getHotReCommentList().clear();
                            adapter.setLoadingMore(false);
                            adapter.setLoading(true);
                            adapter.setData(comment, commentFeed);
                            loadComment();
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
            }
        });
        adapter.setCommentClickListener(new CommentAdapter.CommentClickListener() {
            @Override
            public void onFlowerMembersClick(Comment comment) {
                showMemberList(comment);
            }
        });
        adapter.setFilterChangeListener(new CommentAdapter.FilterChangeListener() {
            @Override
            public void onFilterChanged(String mode) {
                commentFeed.getReCommentList().clear();
                adapter.setLoadingMore(false);
                adapter.setLoading(true);
                // The position must be saved before setData shrinks the list, or the top child
                // would reflect the emptied adapter.
                saveScrollPosition();
                scrollRestorePending = true;
                adapter.setData(comment, commentFeed);
                // loadMode is stored for later pages and replies. This request always starts at
                // "0".
                loadMode = mode;
                requestComments(mode, commentId, "0", "10");
            }
        });
        adapter.setLoading(true);
    }

    private void saveScrollPosition() {
        // This uses the first attached child, which is the topmost visible row. Its position and
        // its top offset in pixels are both kept, so restoring returns to the same pixel offset.
        View topChild = recyclerView.getChildAt(0);
        scrollPosition = recyclerView.getLayoutManager().getPosition(topChild);
        scrollTop = topChild.getTop();
    }

    private void showMemberList(Comment comment) {
        Intent intent = new Intent(this, MemberListActivity.class);
        intent.putExtra("relatedid", comment.commentid);
        intent.putExtra("type_membet_list", 0);
        startActivity(intent);
    }


    /**
     * The keyboard opens even for a null reply. Only a non-null reply changes the target and the
     * hint.
     */
    private void setReplyTarget(ReComment reply) {
        emoticonsUtils.showKeyboard();
        if (reply != null) {
            replyTarget = reply;
            commentInput.setHint("回复@" + replyTarget.nickname);
        }
    }

    /**
     * Resetting the tag to "face" makes the next tap on the face button open the emoticons. The
     * keyboard is hidden in preference to the emoticon panel.
     */
    private void hideInputPanels() {
        faceButton.setImageResource(R.drawable.icon_smile_wala);
        faceButton.setTag("face");
        if (emoticonsUtils != null) {
            if (emoticonsUtils.isKeyBoardshowing()) {
                KeyboardUtils.hideKeyboard(commentInput);
            } else if (emoticonsUtils.isEmoticonsShowing()) {
                emoticonsUtils.hideEmoticonsView();
            }
        }
    }

    private void requestComments(String order, String commentid, String beginindex, String pagesize) {
        CommentApi.loadReComments(this, order, commentid, beginindex, pagesize, this);
    }

    @Override
    public void onReCommentStart() {

    }

    @Override
    public void onReCommentLoaded(ReCommentFeed data) {
        // A null result leaves the loading flags and the list unchanged.
        if (data != null) {
            // A non-empty list is extended with both the normal and the hot replies. Otherwise the
            // whole feed is replaced. A filter change or login clears the list first, so the next
            // response replaces it.
            if (commentFeed != null && commentFeed.getReCommentList().size() != 0) {
                commentFeed.getReCommentList().addAll(data.getReCommentList());
                commentFeed.getHotReCommentList().addAll(data.getHotReCommentList());
            } else {
                commentFeed = data;
            }
            adapter.setData(comment, commentFeed);
            adapter.setLoading(false);
            refreshCounters();
            adapter.setLoadingMore(false);
            // This restores the position saved when the filter changed, once the new data is set.
            // Only the first response after that change restores it.
            if (scrollRestorePending) {
                scrollRestorePending = false;
                restoreScrollPosition();
            }
        }
    }

    private void restoreScrollPosition() {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollTop);
    }

    @Override
    public void onReCommentFailed(String err) {
        adapter.onLoadError();
        showToast(err);
    }

    private void loadComment() {
        CommentApi.loadComment(this, commentId, this);
    }

    @Override
    public void onCommentStart() {
        showLoading();
    }

    @Override
    public void onCommentLoaded(Comment data) {
        dismissloading();
        comment = data;
        adapter.setData(comment, commentFeed);
        refreshCounters();
        adapter.notifyDataSetChanged();
        // Loading the comment always chains a reply request. After the lists are cleared on login,
        // this starts the replies again.
        requestComments(loadMode, commentId, commentFeed == null ? "0" : commentFeed.getReCommentCount() + "", "10");
    }

    @Override
    public void onCommentFailed(String err) {
        dismissloading();
        showToast(err);
    }

    private void toggleFlower() {
        // The current favored state is sent. The local state and count flip only on success.
        // Example: an unflowered comment with 5 flowers becomes flowered with 6.
        CommentApi.toggleCommentFlower(this, commentId, comment.isFavored(), new CommentApi.CommentFlowerCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                if (!comment.isFavored()) {
                    comment.alreadyFlower = "1";
                    comment.flowernum = comment.flowernum + 1;
                } else {
                    comment.alreadyFlower = "0";
                    comment.flowernum = comment.flowernum - 1;
                }
                adapter.notifyDataSetChanged();
                refreshCounters();
            }

            @Override
            public void onFail(String err) {
                showToast(err);
            }
        });
    }


    private void toggleReplyFlower(final ReComment reComment) {
        CommentApi.toggleReCommentFlower(this, reComment.recommentid, reComment.flowered, new CommentApi.ReCommentFlowerCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // This mirrors the server toggle locally on success only: flowered flips, and the
                // count moves by one in the matching direction.
                if (reComment.flowered) {
                    reComment.flowered = false;
                    reComment.flowernum--;
                } else {
                    reComment.flowered = true;
                    reComment.flowernum++;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String err) {
                showToast(err);
            }
        });
    }

    private void animateSendButton(boolean show) {
        // buttonGap and minShareWidth are captured once, on the first call, which comes from
        // initViews, and are never recomputed. Example: share at x=500 and send at x=560 give a
        // gap of 60. A share width of 120 then gives minShareWidth = 60.
        if (offsetsUnset) {
            offsetsUnset = false;
            buttonGap = (int) (sendButton.getX() - shareButton.getX());
            minShareWidth = shareButton.getWidth() - buttonGap;
        }
        // Animations run only when the visibility actually changes. Repeated text edits with the
        // same empty or non-empty state start nothing new.
        if (show && !replyBarVisible) {
            AnimatorSet animatorSet = new AnimatorSet();
            List<Animator> animatorList = new ArrayList<Animator>(4);

            ValueAnimator flowerOut = ObjectAnimator.ofFloat(likeView, "alpha", 1.0f, 0.0f);
            flowerOut.setDuration(200);
            animatorList.add(flowerOut);

            ValueAnimator shareOut = ObjectAnimator.ofFloat(shareButton, "alpha", 1.0f, 0.0f);
            shareOut.setDuration(200);
            animatorList.add(shareOut);

            ValueAnimator sendIn = ObjectAnimator.ofFloat(sendButton, "alpha", 0.0f, 1.0f);
            sendIn.setDuration(200);
            animatorList.add(sendIn);

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
            final int baseWidth = shareButton.getWidth();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = shareButton.getLayoutParams();
                    int width = baseWidth - (int) (value * buttonGap);
                    // With the example numbers, the width shrinks from 120 toward 60. At value 1
                    // the width would be 60, which fails the strict check, so the last frame keeps
                    // the previous width.
                    if (width > minShareWidth) {
                        layoutParams.width = width;
                        shareButton.setLayoutParams(layoutParams);
                    }
                }
            });
            animatorList.add(valueAnimator);
            animatorSet.playTogether(animatorList);
            animatorSet.start();
            sendButton.setClickable(true);
        } else if (!show && replyBarVisible) {
            AnimatorSet animatorSet = new AnimatorSet();
            List<Animator> animatorList = new ArrayList<Animator>(4);

            ValueAnimator flowerIn = ObjectAnimator.ofFloat(likeView, "alpha", 0.0f, 1.0f);
            flowerIn.setDuration(200);
            animatorList.add(flowerIn);

            ValueAnimator shareIn = ObjectAnimator.ofFloat(shareButton, "alpha", 0.0f, 1.0f);
            shareIn.setDuration(200);
            animatorList.add(shareIn);

            ValueAnimator sendOut = ObjectAnimator.ofFloat(sendButton, "alpha", 1.0f, 0.0f);
            sendOut.setDuration(200);
            animatorList.add(sendOut);

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
            final int baseWidth = shareButton.getWidth();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = shareButton.getLayoutParams();
                    // Hiding widens the share button from its current width by up to buttonGap,
                    // with no upper clamp.
                    layoutParams.width = baseWidth + (int) (value * buttonGap);
                    shareButton.setLayoutParams(layoutParams);
                }
            });
            animatorList.add(valueAnimator);
            animatorSet.playTogether(animatorList);
            animatorSet.start();
            sendButton.setClickable(false);
        }
        // Hiding always disables send, including the first call from initViews where no animation
        // runs.
        if (!show) {
            sendButton.setClickable(false);
        }
        replyBarVisible = show;
    }



    private void sendReply(String text) {
        // Both values stay null when no reply target is set, so the reply goes to the comment
        // itself.
        String memberId = null;
        String nickname = null;
        if (replyTarget != null) {
            memberId = replyTarget.memberid + "";
            nickname = replyTarget.nickname;
        }
        CommentApi.sendReply(this, commentId, memberId, nickname, text, new CommentApi.ReplyCallback() {
            @Override
            public void onStart() {
                showToast("回复中...");
                // Send is disabled while the request is in flight. Both success and failure
                // re-enable it.
                sendButton.setClickable(false);
            }

            @Override
            public void onSuccess() {
                showToast("回复成功");
                commentInput.setText("");
                // The reply count is bumped locally instead of reloading the comment.
                comment.replycount = comment.replycount + 1;
                if (loadMode == "1") {
                    commentFeed.getReCommentList().clear();
                }
                requestComments(loadMode, commentId, commentFeed != null && loadMode != "1" ? commentFeed.getReCommentCount() + "" : "0", "10");
                sendButton.setClickable(true);
                // This broadcasts the new reply count with the list position received in the
                // intent, so listeners can update the matching row.
                EventBus.getDefault().post(new EventDeliverModel(8, new CommentState(position, comment.replycount, comment.commentid, null)));
            }

            @Override
            public void onFail(String err) {
                showToast(err);
                sendButton.setClickable(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.question_detail_actionbar_reply_num_layout:
                scrollToReplies();
                break;
            case R.id.wala_reply_like:
                if (LoginUtils.isLogin(getApplicationContext())) {
                    toggleFlower();
                } else {
                    LoginUtils.login(this, new LoginUtils.LoginCallback() {
                        @Override
                        public void userLogin() {
                            //评论，赞 刷新
                            if (commentFeed != null) {
                                commentFeed.getReCommentList().clear();
                                commentFeed.getHotReCommentList().clear();
                            }
                            adapter.setLoadingMore(false);
                            adapter.setLoading(true);
                            adapter.setData(comment, commentFeed);
                            loadComment();
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
                break;
            case R.id.wala_reply_share:
                hideInputPanels();
                showShareDialog();
                break;
            case R.id.wala_comment_detail_face:
                // The tag is set by the emoticon state listener: "face" opens the emoticon panel
                // and "key" brings back the keyboard.
                String tag = (String) v.getTag();
                if ("face".equals(tag)) {
                    emoticonsUtils.showEmoticonsView();
                } else if ("key".equals(tag)) {
                    emoticonsUtils.showKeyboard();
                }
                break;
            case R.id.wala_comment_detail_sendwala:
                final String text = commentInput.getEditableText().toString();
                // Blank text is rejected before the panels close or login starts.
                if (StringUtils2.isBlank(text)) {
                    showToast("回复信息不能为空");
                    break;
                }
                hideInputPanels();
                if (LoginUtils.isLogin(getApplicationContext())) {
                    sendReply(text);
                } else {
                    LoginUtils.login(this, new LoginUtils.LoginCallback() {
                        @Override
                        public void userLogin() {
                            sendReply(text);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * With needSave, the full URL is loaded and the result is kept in avatarBitmap. Otherwise the
     * thumbnail URL is requested and the result is not kept here.
     */
    private void loadImage(String url, final boolean needSave) {
        ImageLoader.getInstance(this).load(needSave ? url : ImageUrlBuilder.getThumbnailUrl(url), new ImageLoadListener() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (bitmap != null && needSave) {
                    avatarBitmap = bitmap;
                }
            }
        });
    }

    private void loadDrama(Drama drama) {
        if (drama != null) {
            try {
                source = "from_drama";
                shareArgs = new DramaShareArgs();
                shareArgs.id = drama.dramaid;
                shareArgs.name = drama.dramaname;
                shareArgs.logo = drama.logo;
                shareArgs.mark = drama.generalmark;
                loadImage(shareArgs.logo, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isFromDrama() {
        return "from_drama".equalsIgnoreCase(source);
    }

    public ShareContent buildShareContent() {
        final ShareContent sharecontent = new ShareContent();
        if (comment != null) {
            if (shareArgs == null) {
                sharecontent.title = "与你分享问答";
                sharecontent.content = WalaContentTool.b(comment.body);
            } else {
                sharecontent.title = "与你分享#" + shareArgs.name + "#的问答";
                sharecontent.content  = WalaContentTool.b(comment.body);
                sharecontent.imageUrl = shareArgs.logo;
            }
            sharecontent.url = ShareUrlBuilder.getCommentShareUrl(comment.commentid);
        }
        return sharecontent;
    }

    public ShareContent buildWeiboShareContent() {
        final ShareContent sharecontent = new ShareContent();
        if (comment != null) {
            if (shareArgs == null) {
                sharecontent.title = "与你分享问答";
                sharecontent.content = WalaContentTool.b(comment.body);
            } else {
                sharecontent.title = "与你分享#" + shareArgs.name + "#的问答";
                sharecontent.content  = WalaContentTool.b(comment.body);
                // The image is set only when the loader calls back, which may be after this method
                // has returned the content.
                ImageLoader.getInstance(this).load(shareArgs.logo, new ImageLoadListener() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        sharecontent.image = bitmap;
                    }
                });
            }
            sharecontent.url = ShareUrlBuilder.getCommentShareUrl(comment.commentid);
        }
        return sharecontent;
    }

    /**
     * With isqzone, the content has a title and body text. Without it, the comment body becomes
     * the title. The drama variant also attaches logoBitmap, which may still be null.
     */
    public ShareContent buildWeixinShareContent(boolean isqzone) {
        final ShareContent sharecontent = new ShareContent();
        if (comment != null) {
            if (shareArgs == null) {
                if (isqzone) {
                    sharecontent.title = "与你分享问答";
                    sharecontent.content = WalaContentTool.b(comment.body);
                } else {
                    sharecontent.title = WalaContentTool.b(comment.body);
                }
            } else {
                sharecontent.image = logoBitmap;
                if (isqzone) {
                    sharecontent.title = "与你分享#" + shareArgs.name + "#的问答";
                    sharecontent.content  = WalaContentTool.b(comment.body);
                } else {
                    sharecontent.title = WalaContentTool.b(comment.body);
                }
            }
            sharecontent.url = ShareUrlBuilder.getCommentShareUrl(comment.commentid);
        }
        return sharecontent;
    }

    public Bundle buildShareBundle() {
        Bundle bundle = null;
        if (shareArgs != null) {
            bundle = new Bundle();
            bundle.putString("TYPE_SHARE", "TYPE_DRAMA");
            bundle.putSerializable("share_args", shareArgs);
            bundle.putSerializable("drama_model", drama);
        }
        return bundle;
    }

    public ShareHelper.ShareBitmapFactory getShareImageProvider() {
        return isFromDrama() ? shareImageProvider : null;
    }

    private ShareHelper.ShareBitmapFactory shareImageProvider = new ShareHelper.ShareBitmapFactory() {
        @Override
        public Bitmap getBitmap() {
            Bitmap bitmap = null;
            View view =  getLayoutInflater().inflate(R.layout.share_wala_new, null);
            View thumbLayout = view.findViewById(R.id.share_logo_layout);
            final TextView userNameView = (TextView) view.findViewById(R.id.share_username);
            final TextView movieNameView = (TextView) view.findViewById(R.id.share_moviename);
            final TextView contentView = (TextView) view.findViewById(R.id.share_content);
            final RatingBar ratingBar = (RatingBar)view.findViewById(R.id.share_rating);
            ScoreView scoreView = (ScoreView) view.findViewById(R.id.share_score);
            final ImageView logoView = (ImageView)view.findViewById(R.id.share_logo);
            final RoundedImageView avatarView = (RoundedImageView) view.findViewById(R.id.share_avatar);

            if (shareArgs != null || isFromDrama()) {
                try {
                    movieNameView.setText("《" + shareArgs.name + "》");
                    userNameView.setText(comment.nickname);
                    // The mark is halved for the star bar. Example: "8.6" gives 4.3. A mark that
                    // does not parse throws, which lands in the catch below: a toast is shown and
                    // null is returned.
                    ratingBar.setRating(Float.parseFloat(shareArgs.mark) / 2);
                    if (logoBitmap != null) {
                        logoView.setImageBitmap(logoBitmap);
                    }
                    scoreView.setText(shareArgs.mark,18,12);
                    if(StringUtils2.isNotBlank(comment.body)){
                        // The "#name#" drama tag is removed from the body before rendering.
                        String content = comment.body.replace("#"+shareArgs.name+"#", "");
                        contentView.setText(WalaContentTool.c(getApplicationContext(), content));
                    }
                    if (avatarBitmap != null){
                        avatarView.setImageDrawable(new BitmapDrawable(avatarBitmap));
                    }

                    int defaultWidth = getResources().getDimensionPixelSize(R.dimen.share_img_size_h);
                    if (logoBitmap != null) {
                        // The logo box keeps the bitmap's aspect ratio at a fixed width. Example:
                        // a width of 600 and a 400x300 logo give a ratio of 1.333 and a height of
                        // 450.
                        float ratio = logoBitmap.getWidth() * 1.0f / logoBitmap.getHeight();
                        int logoHeight = (int)(defaultWidth / ratio);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defaultWidth, logoHeight);
                        thumbLayout.setLayoutParams(params);
                    }
                    // The view is measured with an exact width and free height, then laid out,
                    // before it is drawn into the bitmap.
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(defaultWidth, View.MeasureSpec.EXACTLY);
                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    view.measure(widthMeasureSpec, heightMeasureSpec);
                    int height = view.getMeasuredHeight();
                    int width = view.getMeasuredWidth();
                    view.layout(0, 0, width, height);
                    bitmap = ShareHelper.createBitmap(view, width, height);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("图片生成失败");
                }
            }
            return bitmap;
        }
    };

    private void prepareShare() {
        if (shareArgs == null) {
            doShare();
        } else {
            ImageLoader.getInstance(this).load(ImageUrlBuilder.getShareImageUrl(shareArgs.logo), new ImageLoadListener() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    if (bitmap != null) {
                        // This drops the queued 3-second timeout so the immediate message below is
                        // the one that starts the share. logoBitmap is assigned before the send,
                        // so the handler sees the loaded image rather than the fallback.
                        imageHandler.removeMessages(SHEAR_LOAD_IMAGE);
                        logoBitmap = bitmap;
                        imageHandler.sendEmptyMessage(SHEAR_LOAD_IMAGE);
                    }
                }
            });
            //3秒内未加载到图片则使用默认图片分享
            imageHandler.sendEmptyMessageDelayed(SHEAR_LOAD_IMAGE, 3000);
        }
    }

    private void doShare(){
        // This is set before sharing so any later SHEAR_LOAD_IMAGE for the same dialog is ignored.
        // shareTarget values: 0 is WeChat with isqzone set to true, 1 is WeChat timeline, 2 is
        // Weibo and 3 is QQ. Any other value, including the initial -1, shares nothing.
        shareWaiting.set(true);
        switch (shareTarget){
            case 0:
                ShareHelper.share(getApplicationContext(), buildWeixinShareContent(true), new SharePlatform(SharePlatform.WEIXIN, "微信"), null);
                break;
            case 1:
                ShareHelper.share(getApplicationContext(), buildWeixinShareContent(false), new SharePlatform(SharePlatform.WEIXIN_TIMELINE, "朋友圈"), null);
                break;
            case 2:
                Bundle bundle = buildShareBundle();
                // A null bundle means there are no shareArgs. In that case Weibo is shared
                // directly. With shareArgs, the share goes through ShareImageActivity carrying the
                // drama data.
                if (bundle == null) {
                    ShareHelper.share(getApplicationContext(), buildWeiboShareContent(),
                            new SharePlatform(SharePlatform.WEIBO, getResources().getString(R.string.share_weibo)),
                            getShareImageProvider());
                } else {
                    Intent intent = new Intent(this, ShareImageActivity.class);
                    bundle.putString("TYPE_SHARE", "TYPE_DRAMA");
                    bundle.putSerializable("SHARE_MODULE", buildWeiboShareContent());
                    bundle.putSerializable("SHARE_TYPE", new SharePlatform(SharePlatform.WEIBO, getResources().getString(R.string.share_weibo)));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case 3:
                ShareHelper.share(getApplicationContext(), buildShareContent(), new SharePlatform(SharePlatform.QQ, "QQ"), null);
                break;
        }
    }

    private void showShareDialog() {
        shareWaiting.set(false);
        new ShareBaseDialog(this, R.style.shareDialog, new ShareBaseDialog.onShareListener() {
            @Override
            public void onShareWeixin() {
                shareTarget = 0;
                prepareShare();
            }

            @Override
            public void onShareFriend() {
                shareTarget = 1;
                prepareShare();
            }

            @Override
            public void onShareSina() {
                shareTarget = 2;
                prepareShare();
            }

            @Override
            public void onShareQQ() {
                shareTarget = 3;
                // QQ skips prepareShare, so it never waits for the logo. buildShareContent passes
                // only the logo URL.
                doShare();
            }
        }).show();
    }


    /**
     * The share flow can post SHEAR_LOAD_IMAGE from two sources: the logo load callback and a
     * 3-second timeout. Either one may run first. shareWaiting lets only the first one share.
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHEAR_LOAD_IMAGE:
                    if (logoBitmap == null) {
                        // If the logo has not arrived within 3 seconds, this bundled drawable is
                        // used instead, so the WeChat content and the share image still get a
                        // bitmap.
                        logoBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.icon_rect);
                    }
                    // doShare sets shareWaiting to true, so whichever message arrives second does
                    // nothing. showShareDialog resets the flag for the next dialog. A logo that
                    // arrives after the timeout still replaces logoBitmap, but it does not share
                    // again.
                    if (!shareWaiting.get()) {
                        doShare();
                    }
                    break;
            }
        }
    };
    /**
     * imageHandler acts only on this message id. Both the timeout and the load result use it.
     */
    private final int SHEAR_LOAD_IMAGE = 0x03;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears any pending timeout or load message, so a share cannot start after the
        // activity is destroyed.
        if(imageHandler != null)
            imageHandler.removeCallbacksAndMessages(null);
    }
}
