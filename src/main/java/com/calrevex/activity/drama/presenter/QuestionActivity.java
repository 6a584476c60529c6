package com.calrevex.activity.drama.presenter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.drama.adapter.DramaQuestionAdapter;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.model.Comment;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.Strategy;
import com.calrevex.model.helper.CommentHelper;
import com.calrevex.net.drama.api.DramaApi;
import com.calrevex.service.SendQuestionService;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.EmoticonsUtils;
import com.calrevex.util.KeyboardUtils;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.CommonLoadView;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareArgs;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity implements View.OnClickListener, DramaApi.DramaApiCallback {
    public static ChangeQuickRedirect patchRedirect;
    private PinkActionBar actionBar;
    private Drama drama;
    private RecyclerView recyclerView;
    private DramaQuestionAdapter adapter;
    private List<Strategy> strategies;
    private List<Comment> comments;
    private boolean firstLoad;
    private boolean noMoreData; //是否不再有更多数据
    private boolean loading;
    private View statusBackgroundView;
    private boolean showKeyboardOnStart;
    private CommonLoadView loadView;
    private EditText commentEdit;
    private LinearLayout noQuestionView;
    private Button sendButton;
    private ImageView faceButton;
    private View bottomView;
    private EmoticonsUtils emoticonsUtils;
    private String dramaId;
    private SendQuestionService sendService;
    private ServiceConnection serviceConnection;

    public QuestionActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "27469041c8ab655a0ff24ebc44f35c4b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "27469041c8ab655a0ff24ebc44f35c4b", new Class[0], Void.TYPE);
            return;
        }
        this.strategies = new ArrayList();
        this.comments = new ArrayList();
        this.firstLoad = true;
        this.noMoreData = false;
        this.loading = false;
        this.showKeyboardOnStart = false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "12f2181371b598df4a6659e4119e87ee", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "12f2181371b598df4a6659e4119e87ee", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The intent must carry a "drama" extra, because its calrevex_id is read straight away.
        this.drama = (Drama) getIntent().getSerializableExtra("drama");
        this.dramaId = this.drama.calrevex_id;
        // This replaces the empty list from the constructor and is null when the extra is absent.
        // Code below checks strategies for null before using it.
        this.strategies = (ArrayList) getIntent().getSerializableExtra("strategy");
        this.showKeyboardOnStart = getIntent().getBooleanExtra("show_keyboard", false);
        // Registered before views exist, so events are delivered on the main thread. The
        // unregister call in onDestroy must stay paired with this.
        EventBus.getDefault().register(this);
        initViews();
        Intent intent = new Intent(this, SendQuestionService.class);
        this.serviceConnection = new ServiceConnection() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                if (PatchProxy.isSupport(new Object[]{componentName, iBinder}, this, patchRedirect, false, "74e4814e258572991bf78640c200f7db", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{componentName, iBinder}, this, patchRedirect, false, "74e4814e258572991bf78640c200f7db", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                    return;
                }
                QuestionActivity.this.sendService = ((SendQuestionService.LocalBinder) iBinder).getService();
                String memberId = UserManager.getMemberId(QuestionActivity.this.mthis);
                if (QuestionActivity.this.sendService != null && !TextUtils.isEmpty(memberId) && StringUtils2.isNotBlank(QuestionActivity.this.dramaId)) {
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                if (PatchProxy.isSupport(new Object[]{componentName}, this, patchRedirect, false, "d95bddd53d21270dd7293196820abd6a", 4611686018427387904L, new Class[]{ComponentName.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{componentName}, this, patchRedirect, false, "d95bddd53d21270dd7293196820abd6a", new Class[]{ComponentName.class}, Void.TYPE);
                } else {
                    QuestionActivity.this.sendService = null;
                }
            }
        };
        // sendService stays null until onServiceConnected runs and is
        // set back to null on disconnect.
        bindService(intent, this.serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cd0e21b05d883b3e1f67e7c1b6bef097", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cd0e21b05d883b3e1f67e7c1b6bef097", new Class[0], Void.TYPE);
        } else {
            super.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c7d1cbbadb9091b481b2cc71850d57d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c7d1cbbadb9091b481b2cc71850d57d5", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (this.serviceConnection != null) {
            // Pairs with the bind in onCreate.
            unbindService(this.serviceConnection);
        }
    }

    public void onEventMainThread(EventDeliverModel eventDeliverModel) {
        if (PatchProxy.isSupport(new Object[]{eventDeliverModel}, this, patchRedirect, false, "88b23f8c688ad76dfa1a4e09446a1147", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventDeliverModel}, this, patchRedirect, false, "88b23f8c688ad76dfa1a4e09446a1147", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        Object payload = eventDeliverModel.payload;
        switch (eventDeliverModel.eventType) {
            // Each event type is cast to a fixed payload class. A payload of another class would
            // throw here.
            case 6:
                handleWalaState((WalaState) payload);
                return;
            case 8:
                handleCommentState((CommentState) payload);
                return;
            case 11:
                handleEditCommentState((EditCommentState) payload);
                return;
            default:
                return;
        }
    }

    private void handleCommentState(CommentState commentState) {
        if (PatchProxy.isSupport(new Object[]{commentState}, this, patchRedirect, false, "ec15c9438f6bf152519eecf91abf6e03", 4611686018427387904L, new Class[]{CommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentState}, this, patchRedirect, false, "ec15c9438f6bf152519eecf91abf6e03", new Class[]{CommentState.class}, Void.TYPE);
            return;
        }
        // The state's kind is used as an index into comments and must lie within [0, size). An
        // out-of-range index is ignored.
        if (this.adapter != null && commentState != null && this.comments.size() > commentState.kind && commentState.kind >= 0) {
            Comment comment = this.comments.get(commentState.kind);
            // The row at that index must still carry the commentid given in content, so a shifted
            // list does not update the wrong question.
            if (comment != null && commentState.content.equals(comment.commentid)) {
                if (comment.reCommentList == null) {
                    comment.reCommentList = new ArrayList();
                }
                if (commentState.reComment != null) {
                    // New replies go to the front, and replycount is taken from the state's
                    // position field.
                    comment.reCommentList.add(0, commentState.reComment);
                }
                comment.replycount = commentState.position;
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    private void handleWalaState(WalaState walaState) {
        if (PatchProxy.isSupport(new Object[]{walaState}, this, patchRedirect, false, "e550b82c7bd312dc795102baf4b363a8", 4611686018427387904L, new Class[]{WalaState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walaState}, this, patchRedirect, false, "e550b82c7bd312dc795102baf4b363a8", new Class[]{WalaState.class}, Void.TYPE);
        } else if (this.adapter != null && walaState != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    private void handleEditCommentState(EditCommentState editCommentState) {
        if (PatchProxy.isSupport(new Object[]{editCommentState}, this, patchRedirect, false, "fa2fbf0e9e9ba42c42eeb419bf62a606", 4611686018427387904L, new Class[]{EditCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editCommentState}, this, patchRedirect, false, "fa2fbf0e9e9ba42c42eeb419bf62a606", new Class[]{EditCommentState.class}, Void.TYPE);
            return;
        }
        Comment comment = editCommentState.comment;
        // Only edits for this drama's dramaid that are not global are applied. Anything else is
        // dropped before the edit type is read.
        if (comment != null && this.drama != null && comment.relateid.equals(this.drama.dramaid) && !comment.isGlobal) {
            int i = editCommentState.editType;
            // 65281 prepends the posted comment and re-enables send. 65280 disables send and
            // clears the box. 65282 only re-enables send.
            if (i == 65281) {
                if (this.comments.size() == 0 && this.strategies == null) {
                    this.noQuestionView.setVisibility(View.GONE);
                }
                this.comments.add(0, comment);
                this.adapter.notifyDataSetChanged();
                this.sendButton.setEnabled(true);
            } else if (65280 == i) {
                this.sendButton.setEnabled(false);
                this.commentEdit.setText("");
            } else if (65282 == i) {
                this.sendButton.setEnabled(true);
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_drama_detail_question;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "23b2ffe00db7824c683641a5932b56b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "23b2ffe00db7824c683641a5932b56b7", new Class[0], Void.TYPE);
            return;
        }
        this.actionBar = (PinkActionBar) findViewById(R.id.pink_action_bar);
        this.noQuestionView = (LinearLayout) findViewById(R.id.no_question);
        this.bottomView = findViewById(R.id.question_bottom);
        this.sendButton = (Button) findViewById(R.id.question_comment_detail_sendwala);
        this.commentEdit = (EditText) findViewById(R.id.question_comment_detail_edit);
        // The button starts grey and unclickable. The watcher below switches it on for any
        // non-empty text, including whitespace, which is why onClick checks for blank input again.
        this.sendButton.setClickable(false);
        this.sendButton.setBackgroundResource(R.color.gray_color);
        this.commentEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, "0d1305733ad60a7f50d5e684e0cdd460", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, "0d1305733ad60a7f50d5e684e0cdd460", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else if (charSequence.length() == 0) {
                    QuestionActivity.this.sendButton.setClickable(false);
                    QuestionActivity.this.sendButton.setBackgroundResource(R.color.gray_color);
                } else {
                    QuestionActivity.this.sendButton.setClickable(true);
                    QuestionActivity.this.sendButton.setBackgroundResource(R.drawable.btn_red_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.faceButton = (ImageView) findViewById(R.id.question_comment_detail_face);
        this.loadView = (CommonLoadView) findViewById(R.id.question_loading);
        this.loadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void commonLoad() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "255faa0fe7c588d5ed273d5d788f0bb9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "255faa0fe7c588d5ed273d5d788f0bb9", new Class[0], Void.TYPE);
                    return;
                }
                // Retry starts again from offset 0 with the same page size.
                QuestionActivity.this.noMoreData = false;
                QuestionActivity.this.adapter.setNoMoreData(false);
                QuestionActivity.this.requestQuestions(QuestionActivity.this.dramaId, "0", "10");
                QuestionActivity.this.loading = true;
            }
        });
        this.actionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onActionBarClicked() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "16fdd02b2085c0f32db6e24868b21cf6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "16fdd02b2085c0f32db6e24868b21cf6", new Class[0], Void.TYPE);
                    return;
                }
                // Any keyboard or emoticon panel is closed before leaving.
                QuestionActivity.this.resetInputState();
                QuestionActivity.this.finish();
            }
        });
        this.actionBar.setTitlePadding(DensityUtil.dip2px(this, 18.0f), 0, 0, 0);
        this.actionBar.setTitle("我要提问");
        this.actionBar.setRightKeyVisible(8);
        this.statusBackgroundView = findViewById(R.id.xiaomi_status_backgroud_movie);
        // Any failure while sizing the status bar strip is swallowed, and the strip keeps its
        // layout height.
        try {
            ((RelativeLayout.LayoutParams) this.statusBackgroundView.getLayoutParams()).height = ScreenUtil.getStatusBarHeight(CalrevexApp.getAppContext());
        } catch (Exception e) {
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.question);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new DramaQuestionAdapter(this, 1, this.strategies, this.comments, this.drama);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new DramaQuestionAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onItemClick(View view, int position) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, patchRedirect, false, "697134d46feae93a63e891d44e3e5b97", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, patchRedirect, false, "697134d46feae93a63e891d44e3e5b97", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                } else if (position >= 0 && position < QuestionActivity.this.comments.size()) {
                    Comment comment = QuestionActivity.this.comments.get(position);
                    Intent intent = new Intent(QuestionActivity.this, WalaDetailActivity.class);
                    intent.putExtra("wala_model", comment);
                    intent.putExtra("wala_id", comment.commentid);
                    intent.putExtra("wala_parent_name", QuestionActivity.this.drama == null ? null : QuestionActivity.this.drama.dramaname);
                    intent.putExtra("wala_list_position", position);
                    intent.putExtra("wala_from", QuestionActivity.this.drama == null ? "" : "from_qa");
                    try {
                        // Only an AutoHScrollListview row supplies a current comment id. For any
                        // other view the cast fails, and the extra is left out.
                        intent.putExtra("wala_comment_id", ((AutoHScrollListview) view).getCurrentCommentId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ShareArgs shareArgs = QuestionActivity.this.buildShareArgs(comment);
                    if (shareArgs != null) {
                        intent.putExtra("share_args", shareArgs);
                    }
                    QuestionActivity.this.doUmengCustomEvent(comment.commentid + "," + comment.title, comment.attentionMsg);
                    QuestionActivity.this.resetInputState();
                    QuestionActivity.this.startActivity(intent);
                }
            }
        });
        this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect patchRedirect;
            private boolean shouldLoadMore;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "fb3add3cb6b5b641bb196a023f238435", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "fb3add3cb6b5b641bb196a023f238435", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) QuestionActivity.this.recyclerView.getLayoutManager();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                // A load is armed only while scrolling down with the last adapter item visible.
                // With 21 items that means last visible position 20 and dy > 0. The request itself
                // waits for the scroll to settle in onScrollStateChanged.
                this.shouldLoadMore = dy > 0 && lastVisiblePosition == linearLayoutManager.getItemCount() - 1;
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, "11355d1f2c15a0aa60e03c58ca4fb03c", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, "11355d1f2c15a0aa60e03c58ca4fb03c", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Pages are requested only when scrolling has stopped, the end
                // is not yet reached and no request is in flight. Setting loading before the call
                // keeps a second idle event from sending the same page twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && this.shouldLoadMore && !QuestionActivity.this.noMoreData && !QuestionActivity.this.loading) {
                    QuestionActivity.this.loading = true;
                    if (QuestionActivity.this.comments != null) {
                        // The offset is the number of comments already held, and the page size is
                        // "10". After two full pages the next request starts at "20".
                        QuestionActivity.this.requestQuestions(QuestionActivity.this.dramaId, "" + QuestionActivity.this.comments.size(), "10");
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.recyclerView.getLayoutParams();
        // The action bar overlays the content (enableActionBarOverlay), so the list is pushed down
        // by the bar height plus the status bar offset.
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.actionbar_height) + ScreenUtil.getStatusBarOffset(getApplicationContext());
        hideActionBar();
        ((RelativeLayout.LayoutParams) this.actionBar.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(this);
        this.emoticonsUtils = new EmoticonsUtils();
        this.emoticonsUtils.init(this, findViewById(R.id.question_view), this.recyclerView, this.commentEdit, findViewById(R.id.quetion_reply_blank));
        this.emoticonsUtils.setOnEmoticonsStateListener(new EmoticonsUtils.OnEmoticonsStateListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onShowing() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "899bb14a23d31f0c35cfc4a7e008ce1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "899bb14a23d31f0c35cfc4a7e008ce1e", new Class[0], Void.TYPE);
                    return;
                }
                QuestionActivity.this.faceButton.setImageResource(R.drawable.icon_keyboard_wala);
                // The tag records what the face button opens next. onClick reads "face" or "key",
                // and any other tag is ignored.
                QuestionActivity.this.faceButton.setTag("key");
            }

            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "186cb56de62d57f83ec5ae20194a5080", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "186cb56de62d57f83ec5ae20194a5080", new Class[0], Void.TYPE);
                    return;
                }
                QuestionActivity.this.faceButton.setImageResource(R.drawable.icon_smile_wala);
                QuestionActivity.this.faceButton.setTag("face");
            }
        });
        this.bottomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fa6d506f6463e7ee24b29568c0ae307d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fa6d506f6463e7ee24b29568c0ae307d", new Class[0], Void.TYPE);
                    return;
                }
                // Before the first layout the bottom bar's height is 0. Its height is copied once
                // into the list's bottom margin, and then the listener removes itself so this runs
                // a single time.
                layoutParams.bottomMargin = QuestionActivity.this.bottomView.getHeight();
                QuestionActivity.this.bottomView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        this.adapter.setOnLikeClickListener(new QuestionLikeClickListener(this));
        this.faceButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        // This is the first page at offset 0. loading is raised so scroll paging waits for this
        // response.
        requestQuestions(this.dramaId, "0", "10");
        this.loading = true;
        if (this.showKeyboardOnStart) {
            // The keyboard opens 500 ms after setup rather than at once. Handler() binds to the
            // main looper because onCreate runs there.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3f13837fe75ce1bde096222845459e94", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3f13837fe75ce1bde096222845459e94", new Class[0], Void.TYPE);
                    } else {
                        QuestionActivity.this.emoticonsUtils.showKeyboard();
                    }
                }
            }, 500L);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), keyEvent}, this, patchRedirect, false, "70522de9d353c5e45bc308462b70d8da", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), keyEvent}, this, patchRedirect, false, "70522de9d353c5e45bc308462b70d8da", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Back is consumed when hideEmoticonsView() reports that it closed the panel.
        // A second press then leaves the screen.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.emoticonsUtils == null || !this.emoticonsUtils.hideEmoticonsView()) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return true;
    }

    private void requestQuestions(String id, String start, String limit) {
        if (PatchProxy.isSupport(new Object[]{id, start, limit}, this, patchRedirect, false, "f375975f963f5f7828dceed2c78a74bf", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, start, limit}, this, patchRedirect, false, "f375975f963f5f7828dceed2c78a74bf", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else if (StringUtils2.isNotBlank(id)) {
            DramaApi.getQuestions(this, id, start, limit, this);
        }
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onQuestionsLoaded(List<Comment> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "dd716471261ea627015df3932f177f27", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "dd716471261ea627015df3932f177f27", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // This flag is cleared first so the next scroll can page again. loadSuccess is called only
        // for the first response.
        this.loading = false;
        if (this.firstLoad) {
            this.firstLoad = false;
            this.loadView.loadSuccess();
        }
        if (list != null && list.size() > 0) {
            this.comments.addAll(list);
            // A page shorter than the requested size of 10 is taken as the last one. For example,
            // 7 rows ends paging. This 10 must stay equal to the limit string passed to
            // requestQuestions.
            if (list.size() < 10) {
                this.noMoreData = true;
                this.adapter.setNoMoreData(true);
            }
        } else {
            // A null or empty page also ends paging, so later scrolls send no more requests.
            this.noMoreData = true;
            this.adapter.setNoMoreData(true);
        }
        this.adapter.notifyDataSetChanged();
        // The empty view is shown only when there are neither comments nor strategies. A null
        // strategies list counts as none.
        if (this.comments.size() == 0 && (this.strategies == null || this.strategies.size() == 0)) {
            this.noQuestionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailed(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "8f409dbc32d68f60093f7a62073ee127", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "8f409dbc32d68f60093f7a62073ee127", new Class[]{String.class}, Void.TYPE);
            return;
        }
        showToast(message);
        this.loadView.loadFail();
        this.loading = false;
        // A failure also stops paging by scroll. Only the load view's retry listener asks the
        // server again.
        this.noMoreData = true;
        this.adapter.setNoMoreData(true);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * This always returns a non-null ShareArgs. The screen's drama comes first, then a drama
     * resolved from the comment's relateid, and last only the comment's first picture as image,
     * with id and title left unset.
     */
    public ShareArgs buildShareArgs(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, "696cf5aabcb2de2a55babd45b5c23eec", 4611686018427387904L, new Class[]{Comment.class}, ShareArgs.class)) {
            return (ShareArgs) PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, "696cf5aabcb2de2a55babd45b5c23eec", new Class[]{Comment.class}, ShareArgs.class);
        }
        ShareArgs shareArgs = new ShareArgs();
        if (this.drama != null) {
            shareArgs.id = this.drama.dramaid;
            shareArgs.title = this.drama.dramaname;
            shareArgs.imageUrl = this.drama.logo;
            shareArgs.mark = this.drama.generalmark;
        } else if (comment != null && CommentHelper.getRelatedItem(comment.relateid, "drama") != null) {
            Drama drama = (Drama) CommentHelper.getRelatedItem(comment.relateid, "drama");
            shareArgs.id = drama.dramaid;
            shareArgs.title = drama.dramaname;
            shareArgs.imageUrl = drama.logo;
            shareArgs.mark = drama.generalmark;
        } else {
            shareArgs.imageUrl = (comment == null || comment.pictureList == null || comment.pictureList.size() <= 0) ? null : comment.pictureList.get(0).getPictureUrl();
        }
        return shareArgs;
    }

    private void resetInputState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0fb8754fa4a0625dc9d1750a7f888ee7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0fb8754fa4a0625dc9d1750a7f888ee7", new Class[0], Void.TYPE);
            return;
        }
        this.faceButton.setImageResource(R.drawable.icon_smile_wala);
        this.faceButton.setTag("face");
        if (this.emoticonsUtils != null) {
            // Only one input surface is closed. The keyboard takes precedence over the emoticon
            // panel.
            if (this.emoticonsUtils.isKeyBoardshowing()) {
                KeyboardUtils.hideKeyboard(this.commentEdit);
            } else if (this.emoticonsUtils.isEmoticonsShowing()) {
                this.emoticonsUtils.hideEmoticonsView();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "6e3f7d102fcc0caf435aa6158f4ac19d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "6e3f7d102fcc0caf435aa6158f4ac19d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.question_comment_detail_sendwala:
                String content = this.commentEdit.getEditableText().toString();
                // Blank or whitespace-only text is refused with a toast before any login or send.
                if (StringUtils2.isBlank(content)) {
                    showToast("信息不能为空");
                    return;
                }
                resetInputState();
                if (UserManager.isLogin()) {
                    sendComment(content);
                    return;
                } else {
                    // send once the user has logged in
                    LoginHelper.getInstance().login(this, userInfo -> onLoginSucceeded(content, userInfo));
                    return;
                }
            case R.id.question_comment_detail_face:
                String tag = (String) view.getTag();
                if ("face".equals(tag)) {
                    this.emoticonsUtils.showEmoticonsView();
                    return;
                } else if ("key".equals(tag)) {
                    this.emoticonsUtils.showKeyboard();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    private void onLoginSucceeded(String content, MYUserInfo userInfo) {
        if (PatchProxy.isSupport(new Object[]{content, userInfo}, this, patchRedirect, false, "7fef5b7c138e858bf285acbc5ebe2fdf", 4611686018427387904L, new Class[]{String.class, MYUserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, userInfo}, this, patchRedirect, false, "7fef5b7c138e858bf285acbc5ebe2fdf", new Class[]{String.class, MYUserInfo.class}, Void.TYPE);
        } else {
            sendComment(content);
        }
    }

    /**
     * This builds the local copy of a new question, stamped with the current time in milliseconds,
     * no replies, and the current user's head, nickname and member id.
     */
    private Comment buildComment(String body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, patchRedirect, false, "277fff246a655a2a66fca1fa0565b8a4", 4611686018427387904L, new Class[]{String.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{body}, this, patchRedirect, false, "277fff246a655a2a66fca1fa0565b8a4", new Class[]{String.class}, Comment.class);
        }
        Comment comment = new Comment();
        comment.relateid = this.dramaId;
        comment.body = body;
        comment.addtime = System.currentTimeMillis();
        comment.replycount = 0;
        comment.logo = UserManager.getHeadUrl();
        comment.nickname = UserManager.getNickname();
        comment.memberid = UserManager.getMemberId(this);
        return comment;
    }

    private void sendComment(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, patchRedirect, false, "0ba616fa88894842109d2feed73142cc", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, patchRedirect, false, "0ba616fa88894842109d2feed73142cc", new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils2.isBlank(this.dramaId) && this.sendService != null) {
            this.sendService.sendComment(buildComment(content));
        }
    }
}
