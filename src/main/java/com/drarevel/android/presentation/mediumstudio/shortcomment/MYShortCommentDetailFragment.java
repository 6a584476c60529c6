package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.common.view.KeyboardVisibilityHelper;
import com.drarevel.android.common.view.PopupListDialog;
import com.drarevel.android.common.view.recyclerview.HeaderFooterRcview;
import com.drarevel.android.data.mediumstudio.moviedetail.model.DoSpamReportResult;
import com.drarevel.android.data.mediumstudio.shortcomment.EditShortCommentResult;
import com.drarevel.android.data.mediumstudio.shortcomment.GetCommentsReplies;
import com.drarevel.android.data.mediumstudio.shortcomment.PostCommentsReplies;
import com.drarevel.android.data.mediumstudio.shortcomment.Reply;
import com.drarevel.android.data.sync.SyncManager;
import com.drarevel.android.data.sync.data.ShortCommentApproveSyncData;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.PageCursor;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.EditShortCommentUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.SpamReportUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.guide.LayoutViewFactory;
import com.drarevel.android.presentation.base.guide.ViewBindings;
import com.drarevel.android.presentation.base.page.LoadMoreHelper;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.presentation.mediumstudio.MovieCommentItem;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.presentation.mediumstudio.dataimpl.ShortCommentRepositoryFactory;
import com.drarevel.android.presentation.mediumstudio.moviedetail.blocks.MovieCommentApproveBlock;
import com.drarevel.android.presentation.mediumstudio.shortcomment.views.CommentReplyView;
import com.drarevel.android.presentation.mediumstudio.shortcomment.views.InputDialogFragment;
import com.drarevel.android.presentation.mediumstudio.utils.CommentActions;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.utils.DisplayUtils;
import com.drarevel.utils.SnackbarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public final class MYShortCommentDetailFragment
  extends BaseGuideFragment<ShortCommentRepository.GetRepliesRequest, GetCommentsReplies>
{
  public ShortCommentReplyAdapter adapter;
  public BroadcastReceiver commentUpdateReceiver;
  public MovieComment comment;
  public long commentId;
  public Button replySubmit;
  public GetCommentsReplies replies;
  public InputDialogFragment replyDialog;
  public View headerView;
  public EditText replyEdit;
  public CommentReplyView replyInputView;
  public boolean replyInputVisible=true;
  public long replyParentId=0L;
  public long replyUserId=0L;
  public View spacerView;
  public IEnvironment environment;
  public LayoutViewFactory<HeaderFooterRcview> refreshView;
  public HeaderFooterRcview recyclerView;

  public MediumRouter router;
  public boolean showMovieInfo;
  public long userId;
  public long movieId;
  public ILoginSession loginSession;
  public MovieCommentItem headerBlock;
  public ShortCommentViewModel shortCommentViewModel;

  /**
   * Arguments must carry "movie_id", "comment_id" and "user_id"; onCreate reads them without a
   * null check on the bundle.
   */
  public static MYShortCommentDetailFragment newInstance(Bundle args)
  {
    MYShortCommentDetailFragment fragment = new MYShortCommentDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * If the field is empty, only the hint changes. If the target user matches the current one, the
   * draft is kept. Any other target discards the draft before the hint is replaced.
   */
  public void prepareReply(EditText editText, long previousTargetUserId, long targetUserId, String hint)
  {
    KeyboardVisibilityHelper keyboardHelper = KeyboardVisibilityHelper.getInstance(getContext());
    if (TextUtils.isEmpty(editText.getText()))
    {
      editText.setHint(hint);
      keyboardHelper.showKeyboard(editText);
      return;
    }
    // Compares the previous target with the new one, so callers must pass the old replyUserId here
    // before overwriting it.
    if (previousTargetUserId == targetUserId)
    {
      keyboardHelper.showKeyboard(editText);
      return;
    }
    editText.setText("");
    editText.setHint(hint);
    keyboardHelper.showKeyboard(editText);
  }

  public final void setupHeader()
  {
    this.headerBlock = new MovieCommentItem(getContext());
    this.headerBlock.setVisible(this.showMovieInfo);
    this.headerView = this.headerBlock.inflate(LayoutInflater.from(getContext()), this.recyclerView, false);
    // Padding is read before the background is set because setting a drawable background can
    // replace the view's padding with the drawable's own. It is restored right after.
    int paddingLeft = this.headerView.getPaddingLeft();
    int paddingTop = this.headerView.getPaddingTop();
    int paddingRight = this.headerView.getPaddingRight();
    int paddingBottom = this.headerView.getPaddingBottom();
    this.headerView.setBackgroundResource(R.drawable.bg_reply_header);
    this.headerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    this.headerView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
          // Both ids are 0 for a reply to the comment itself rather than to another reply.
          MYShortCommentDetailFragment.this.startReply(0L, 0L, MYShortCommentDetailFragment.this.getString(R.string.movie_comment_reply_hint));
      }
    });
    this.headerView.setOnLongClickListener(new View.OnLongClickListener()
    {
      @Override
      public boolean onLongClick(View v)
      {
        // An empty string is copied when the comment has not loaded yet.
        String str;
        if (MYShortCommentDetailFragment.this.comment == null) {
          str = "";
        }
        else {
            str = MYShortCommentDetailFragment.this.comment.content;
        }
        CommentActions.showCopyMenu(MYShortCommentDetailFragment.this.getActivity(), str, "movieComment");
        return true;
      }
    });
    // Hidden until loadDetail receives its first movie and comment pair.
    this.headerView.setVisibility(View.GONE);
    this.recyclerView.addHeaderView(this.headerView);
  }

  public final void setupReplyInput()
  {
    this.replyInputView = new CommentReplyView(getContext());
    this.replyInputView.submitCallback = new CommentReplyView.OnReplySubmitListener()
    {
      @Override
      public void onSubmit()
      {
        // Does nothing while the input reports it cannot submit.
        if (!MYShortCommentDetailFragment.this.replyInputView.validateReply())
        {
          return;
        }
        if (!MYShortCommentDetailFragment.this.loginSession.isLogin())
        {
          SnackbarUtils.showMessage(MYShortCommentDetailFragment.this.getContext(), R.string.comment_reply_login);
          // After a successful login the pending text is posted without a second tap. A failed
          // login leaves the draft in place.
          MYShortCommentDetailFragment.this.loginSession.login(MYShortCommentDetailFragment.this.getContext(), new ILoginSession.LoginCallback()
          {
            @Override
            public void onFailure() {}

            @Override
            public void onSuccess()
            {
              MYShortCommentDetailFragment.this.postReply();
            }
          });
          return;
        }
        MYShortCommentDetailFragment.this.postReply();
      }
    };
    this.replyInputView.setLoginTip(getString(R.string.login_tip_refcomment));
    this.replyEdit = this.replyInputView.getReplyEdit();
    this.replyInputView.replyEditListener = new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
       // Analytics events send both ids as decimal strings, for example movieId 123 becomes "123".
       String str="" + MYShortCommentDetailFragment.this.movieId;
        HashMap localHashMap = new HashMap();
        localHashMap.put("movieId", str);
        localHashMap.put("commentId", "" + MYShortCommentDetailFragment.this.commentId);
        ProviderLoader.load(MYShortCommentDetailFragment.this.getContext(), IAnalyseClient.class).logMge("b_lr3ws4kg", localHashMap);
      }
    };
    this.replyInputView.submitClickListener = new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        String str="" + MYShortCommentDetailFragment.this.movieId;
        HashMap localHashMap = new HashMap();
        localHashMap.put("movieId", str);
        localHashMap.put("commentId", "" + MYShortCommentDetailFragment.this.commentId);
        ProviderLoader.load(MYShortCommentDetailFragment.this.getContext(), IAnalyseClient.class).logMge("b_jdluwxy6", localHashMap);
      }
    };
    this.replySubmit = this.replyInputView.getReplySubmit();
    this.replyDialog = InputDialogFragment.newInstance(this.replyInputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.replyDialog.setKeyboardListener(new KeyboardVisibilityHelper.OnShowListener()
    {
      @Override
      public void onShow()
      {
        // While the keyboard is showing, startReply ignores new reply targets.
        MYShortCommentDetailFragment.this.replyInputVisible = false;
      }
    });
    this.replyDialog.setKeyboardStateListener(new KeyboardVisibilityHelper.OnHideListener()
    {
      @Override
      public void onHide()
      {
        MYShortCommentDetailFragment.this.replyInputVisible = true;
        // Closing the keyboard with an empty field returns the target to the comment itself. A
        // non-empty draft keeps its target.
        if (TextUtils.isEmpty(MYShortCommentDetailFragment.this.replyEdit.getText())) {
          MYShortCommentDetailFragment.this.replyParentId = (MYShortCommentDetailFragment.this.replyUserId = 0L);
          MYShortCommentDetailFragment.this.replyEdit.setText("");
          MYShortCommentDetailFragment.this.replyEdit.setHint(R.string.movie_comment_reply_hint);
        }
      }
    });
    this.spacerView = new View(getContext());
    // The spacer starts at 100dp and is resized to the input's measured size on each layout pass.
    this.spacerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(100.0F)));
    // keep the spacer as large as the reply input
    this.replyInputView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
    {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
      {
        ViewGroup.MarginLayoutParams layoutparams = (RecyclerView.LayoutParams)MYShortCommentDetailFragment.this.spacerView.getLayoutParams();
        if (layoutparams == null) {
            layoutparams = new RecyclerView.LayoutParams(right - left, bottom - top);
        } else {
            layoutparams.width = (right - left);
            layoutparams.height = (bottom - top);
        }
        MYShortCommentDetailFragment.this.spacerView.setLayoutParams(layoutparams);
      }
    });
    // When the fragment is detached, neither the dialog nor the spacer is attached, and startReply
    // will keep returning early.
    if (!isAdded()) {
        return;
    }
    this.replyDialog.show(getChildFragmentManager(), "replyInput");
    this.recyclerView.addHeaderView(this.spacerView);
  }

  public final void startReply(long parentId, long targetUserId, String hint)
  {
    // Replies are only allowed once the comment has loaded and the input dialog is attached.
    if (this.comment == null) {
        return;
    }
    if (!this.replyDialog.isAdded()) {
        return;
    }
    if (!this.loginSession.isLogin())
    {
      Toast.makeText(getContext(), R.string.login_tip_refcomment, Toast.LENGTH_SHORT).show();
      // Both login callbacks are empty, so after logging in the user has to tap reply again.
      this.loginSession.login(getContext(), new ILoginSession.LoginCallback()
      {
        @Override
        public void onFailure() {}

        @Override
        public void onSuccess() {}
      });
      return;
    }
    if (!this.replyInputVisible) {
        return;
    }
    // This must run before the fields below are overwritten, because prepareReply compares the old
    // replyUserId with the new one.
    prepareReply(this.replyEdit, this.replyUserId, targetUserId, hint);
    this.replyUserId = targetUserId;
    this.replyParentId = parentId;
  }

  /**
   * Sync events for other comments are ignored. The count shown is the comment's current upCount
   * with the new approval flag.
   */
  public final void updateApproval(boolean approved, long id)
  {
    if (this.headerBlock == null) {
        return;
    }
    if ((id != this.commentId) || (this.comment == null)) {
        return;
    }
    this.headerBlock.getCommentHolder().approveBlock.call(new MovieCommentApproveBlock.ApproveState(this.comment.upCount, approved));
  }

  public final void reportSpam()
  {
    MovieDetailRepository.SpamReportRequest request = new MovieDetailRepository.SpamReportRequest();
    request.commentId = this.commentId;
    // Always goes to the network. The confirmation toast appears only on success, and errors show
    // nothing here.
    new SpamReportUseCase(AppSchedulerProvider.INSTANCE, MovieDetailRepositoryFactory.getMovieDetailRepository(getContext())).execute2(new RequestParams<>(CachePolicy2.ForceNetWork, request,new PageCursor())).subscribe(RxObservers.toObserver(new Action1<DoSpamReportResult>()
    {
      @Override
      public void call(DoSpamReportResult result)
      {
        Toast.makeText(MYShortCommentDetailFragment.this.getContext(), "感谢您的支持！我们会尽快处理您的举报！", Toast.LENGTH_SHORT).show();
      }
    }));
  }

  /**
   * Does nothing until the header exists and a non-null comment arrives. The comment is stored for
   * reply, copy, share and approval handling.
   */
  public final void bindComment(final MovieComment movieComment)
  {
    if (this.headerBlock == null) {
        return;
    }
    if (this.headerView == null) {
        return;
    }
    if (movieComment == null) {
        return;
    }
    this.comment = movieComment;
    this.headerBlock.setMovieId(this.movieId);
    this.headerBlock.setTitle(movieComment.avatarUrl);
    MovieCommentItem.CommentHolder commentHolder = this.headerBlock.getCommentHolder();
    commentHolder.avatar.setAuthorData(movieComment.userId, movieComment.userLevel, movieComment.avatarUrl, 1);
    commentHolder.userName.setAuthorName(CommentActions.maskPhoneNumberIfValid(movieComment.nick), movieComment.gender);
    // A score of 0 or less shows the no-score label instead of the rating bar.
    if (movieComment.score > 0.0F)
    {
      // The score is halved for the bar, for example a score of 8.0 shows as 4.0.
      commentHolder.scoreBar.setRating(movieComment.score / 2.0F);
      commentHolder.scoreBar.setVisibility(View.VISIBLE);
      commentHolder.scoreLayout.setVisibility(View.VISIBLE);
      commentHolder.noScore.setVisibility(View.GONE);
    }
    else
    {
      commentHolder.scoreBar.setVisibility(View.GONE);
      commentHolder.scoreLayout.setVisibility(View.GONE);
      commentHolder.noScore.setVisibility(View.VISIBLE);
    }
    commentHolder.scoreDigital.setText("" + movieComment.score);
    this.headerBlock.bindComment(movieComment);
    commentHolder.dateView.setText(CommentActions.formatRelativeTime(movieComment.time));
    commentHolder.ipLocal.setText(movieComment.ipLocName);
    String str;
    // With zero replies the label shows the reply text. Otherwise it shows the count, for example
    // 12 shows as "12".
    if (movieComment.replyCount == 0) {
        str = getString(R.string.reply);
    } else {
        str = String.valueOf(movieComment.replyCount);
    }
    commentHolder.replyView.setText(str);
    commentHolder.replyView.setVisibility(View.VISIBLE);
    commentHolder.replyView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
         String  str="" + MYShortCommentDetailFragment.this.movieId;
        HashMap localHashMap = new HashMap();
        localHashMap.put("movieId", str);
        localHashMap.put("commentId", "" + MYShortCommentDetailFragment.this.commentId);
        ProviderLoader.load(MYShortCommentDetailFragment.this.getContext(), IAnalyseClient.class).logMge("b_zewuqtth", localHashMap);
        MYShortCommentDetailFragment.this.startReply(0L, 0L, MYShortCommentDetailFragment.this.getString(R.string.movie_comment_reply_hint));
      }
    });
    commentHolder.approveBlock.setVisibility(View.VISIBLE);
    commentHolder.approveBlock.setMovieId(this.movieId);
    commentHolder.approveBlock.setMovieCommentId(movieComment.id);
    boolean liked = movieComment.likedByCurrentUser;
    // The sync key is movieId and commentId joined by a dash, for example "123-456".
    ShortCommentApproveSyncData syncData = SyncManager.getInstance(getContext()).get(ShortCommentApproveSyncData.class, this.movieId + "-" + this.commentId);
    // A locally synced approval overrides likedByCurrentUser from the server.
    if (syncData != null) {
        liked = syncData.isApprove;
    }
    commentHolder.approveBlock.call(new MovieCommentApproveBlock.ApproveState(movieComment.upCount, liked));
    commentHolder.approveBlock.approveListener = new MovieCommentApproveBlock.ApproveListener()
    {
      @Override
      public void onApproveChanged(boolean approved)
      {
         String str= "" + MYShortCommentDetailFragment.this.movieId;
        HashMap localHashMap = new HashMap();
        localHashMap.put("movieId", str);
        localHashMap.put("commentId", "" + MYShortCommentDetailFragment.this.commentId);
        ProviderLoader.load(MYShortCommentDetailFragment.this.getContext(), IAnalyseClient.class).logMge("b_j5ptcth2", localHashMap);
        // Keeps the stored comment's flag and count in step with the toggle. Each change adjusts
        // upCount by exactly one, so repeated toggles cancel out.
        MYShortCommentDetailFragment.this.comment.likedByCurrentUser = approved;
        if (approved)
        {
          movieComment.upCount = (1 + movieComment.upCount);
          return;
        }
        movieComment.upCount = (-1 + movieComment.upCount);
      }
    };
    commentHolder.spamIcon.setVisibility(View.VISIBLE);
    // The comment's author gets a delete menu, and everyone else gets share and report.
    if ((this.loginSession.isLogin()) && (this.loginSession.getUserId() == movieComment.userId))
    {
      // On channel 6 the author sees no icon, and the method ends here.
      if (this.environment.getChannelId() == 6L)
      {
        commentHolder.spamIcon.setVisibility(View.GONE);
        return;
      }
      commentHolder.spamIcon.setVisibility(View.VISIBLE);
      commentHolder.spamIcon.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          String[] arrayOfString = MYShortCommentDetailFragment.this.getResources().getStringArray(R.array.delete);
          final PopupListDialog popupDialog = new PopupListDialog(MYShortCommentDetailFragment.this.getContext(), arrayOfString);
          popupDialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
          {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId)
            {
              popupDialog.dismiss();
              // Every item in the delete list leads to the same confirmation dialog.
              MYShortCommentDetailFragment.this.showDeleteDialog();
            }
          });
          popupDialog.show();
        }
      });
      return;
    }
    commentHolder.spamIcon.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        String[] arrayOfString = MYShortCommentDetailFragment.this.getResources().getStringArray(R.array.share_spam);
        final PopupListDialog popupDialog = new PopupListDialog(MYShortCommentDetailFragment.this.getActivity(), arrayOfString);
        popupDialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
          @Override
          public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId)
          {
            popupDialog.dismiss();
            // Item 0 shares and item 1 opens the report dialog. Any later index only dismisses the
            // popup.
            if (position != 0)
            {
              if (position == 1)
              {
                MYShortCommentDetailFragment.this.showReportDialog();
                String  str="" + MYShortCommentDetailFragment.this.movieId;
                HashMap localHashMap1 = new HashMap();
                localHashMap1.put("movieId", str);
                localHashMap1.put("commentId", "" + MYShortCommentDetailFragment.this.commentId);
                ProviderLoader.load(MYShortCommentDetailFragment.this.getContext(), IAnalyseClient.class).logMge("b_gfpo25hq", localHashMap1);
              }
              return;
            }
            String   str= "" + MYShortCommentDetailFragment.this.movieId;
            HashMap localHashMap2 = new HashMap();
            localHashMap2.put("movieId", str);
            localHashMap2.put("commentId", "" + MYShortCommentDetailFragment.this.commentId);
            ProviderLoader.load(MYShortCommentDetailFragment.this.getContext(), IAnalyseClient.class).logMge("b_26q9exo5", localHashMap2);
            MYShortCommentDetailFragment.this.shareComment();
          }
        });
        popupDialog.show();
      }
    });
  }

  public final void showDeleteDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle("是否确认删除？");
    builder.setMessage("你的评分和评论都将被删除");
    builder.setPositiveButton("删除", new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialogInterface, int which)
      {
        // Deletion starts only after the user confirms.
        MYShortCommentDetailFragment.this.deleteComment();
      }
    });
    builder.setNegativeButton("取消", null);
    builder.show();
  }

  public final void showReportDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setMessage(R.string.community_report_sure);
    builder.setPositiveButton(R.string.button_spam, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialogInterface, int which)
      {
        MYShortCommentDetailFragment.this.reportSpam();
      }
    });
    builder.setNegativeButton(R.string.button_cancel, null);
    builder.show();
  }


  public final void deleteComment()
  {
    ShortCommentRepository.EditCommentRequest request = new ShortCommentRepository.EditCommentRequest();
    request.commentId = this.commentId;
    // On success, other screens are told through a local broadcast carrying comment_id, and the
    // activity closes if it is still attached. Errors leave the screen open.
    new EditShortCommentUseCase(AppSchedulerProvider.INSTANCE, ShortCommentRepositoryFactory.getShortCommentRepository(getContext())).execute2(new RequestParams<>(request)).subscribe(RxObservers.toObserver(new Action1<EditShortCommentResult>()
    {
      @Override
      public void call(EditShortCommentResult result)
      {
        Intent intent = new Intent();
        intent.setAction("delete_my_short_comment");
        intent.putExtra("comment_id", MYShortCommentDetailFragment.this.commentId);
        LocalBroadcastManager.getInstance(MYShortCommentDetailFragment.this.getContext()).sendBroadcast(intent);
        if (MYShortCommentDetailFragment.this.getActivity() != null) {
            MYShortCommentDetailFragment.this.getActivity().finish();
        }
      }
    }));
  }

  public final void editComment()
  {
    MediumRouter.EditShortCommentParams editParams = new MediumRouter.EditShortCommentParams();
    editParams.movieId = this.movieId;
    // The editor opens with score 0 and only the movie id.
    editParams.score = 0;
    ActivityLauncher.startActivitySafely(getContext(), this.router.editMovieShortComment(editParams));
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    this.movieId = getArguments().getLong("movie_id");
    this.commentId = getArguments().getLong("comment_id");
    this.userId = getArguments().getLong("user_id");
    this.showMovieInfo = getArguments().getBoolean("show_movie_info", false);
    this.loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
    this.environment = ProviderLoader.load(getContext(), IEnvironment.class);
    this.router = ProviderLoader.load(getContext(), MediumRouter.class);
    // Only updates for the same movie are applied, and they rebind the header block alone. The
    // stored comment field is not updated.
    this.commentUpdateReceiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context context, Intent intent)
      {
        MovieComment movieComment = (MovieComment)intent.getSerializableExtra("short_comment");
        if ((movieComment == null) || (movieComment.movieId != MYShortCommentDetailFragment.this.movieId)) {
            return;
        }
        if (MYShortCommentDetailFragment.this.headerBlock == null) {
            return;
        }
        MYShortCommentDetailFragment.this.headerBlock.bindComment(movieComment);
      }
    };
    IntentFilter filter = new IntentFilter("com.drarevel.android.presentation.mediumstudio.myshortcommentupdated");
    // Registered here and unregistered in onDestroy, so the two must stay paired.
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.commentUpdateReceiver, filter);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.my_short_comment_detail_activity, menu);
    MenuItem editItem = menu.findItem(com.drarevel.android.presentation.mediumstudio.R.id.edit);
    if (this.environment.getChannelId() == 6L) {
      editItem.setIcon(com.drarevel.android.presentation.mediumstudio.R.drawable.icon_share_card_edit_dianping);
    } else {
        editItem.setIcon(com.drarevel.android.presentation.mediumstudio.R.drawable.icon_share_card_edit);
    }
    // The edit item is visible only when the user_id argument matches the logged-in user.
    menu.findItem(com.drarevel.android.presentation.mediumstudio.R.id.edit).setVisible(this.userId == this.loginSession.getUserId());
  }

  @Override
  public void onDestroy()
  {
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.commentUpdateReceiver);
    super.onDestroy();
  }

  @Override
  public void onDestroyView()
  {
    // The adapter only exists once onViewCreated has run, so release happens before the base class
    // tears the view down.
    this.adapter.release();
    super.onDestroyView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int itemId = item.getItemId();
    if (itemId == R.id.edit)
    {
      String  str="" + this.movieId;
      HashMap localHashMap2 = new HashMap();
      localHashMap2.put("movieId", str);
      localHashMap2.put("commentId", "" + this.commentId);
      ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_f20thye8", localHashMap2);

      editComment();
      return true;
    }
    // The share event logs only the comment id, unlike the other events here.
    if (itemId == R.id.action_share)
    {
      String str1 = "" + this.commentId;
      HashMap localHashMap1 = new HashMap();
      localHashMap1.put("commentId", str1);
      ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_1ynhbq6e", localHashMap1);
      shareComment();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.recyclerView = this.refreshView.getRefreshableView();
    this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The adapter shares shortCommentViewModel with the reply list, so createViewModel must have run before
    // this point.
    this.adapter = new ShortCommentReplyAdapter(getContext(), this.shortCommentViewModel, this.userId, this.movieId);
    this.adapter.listener = new ShortCommentReplyAdapter.ReplyActionListener()
    {
      @Override
      public void onReplyDeleted()
      {
        // Deleting a reply reloads the whole list from the network.
        MYShortCommentDetailFragment.this.refresh();
      }

      @Override
      public void onReplyTo(long parentId, long targetUserId, String hint)
      {
        MYShortCommentDetailFragment.this.startReply(parentId, targetUserId, hint);
      }
    };
    this.recyclerView.setAdapter(this.adapter);
    ViewBindings.bindPage(new LoadMoreHelper(this.recyclerView), this.shortCommentViewModel);
    // setupHeader must run before setupReplyInput because both attach views to recyclerView, and
    // the header block must exist before loadDetail binds into it.
    setupHeader();
    setupReplyInput();
    this.viewModel.observeResults().compose(bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<GetCommentsReplies>()
    {
      @Override
      public void call(GetCommentsReplies result)
      {
        // Each new replies page triggers a fresh load of the movie and comment. Replies are stored
        // first because loadDetail reads them.
        MYShortCommentDetailFragment.this.replies = result;
        MYShortCommentDetailFragment.this.loadDetail();
      }
    }));
    // Approval changes made elsewhere are delivered on the main thread, since updateApproval
    // touches views.
    SyncManager.getInstance(getContext()).observe(ShortCommentApproveSyncData.class).compose(bindToLifecycle()).observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler()).subscribe(RxObservers.toObserver(new Action1<ShortCommentApproveSyncData>()
    {
      @Override
      public void call(ShortCommentApproveSyncData syncData)
      {
        MYShortCommentDetailFragment.this.updateApproval(syncData.isApprove, syncData.commentId);
      }
    }));
  }

  public final void refresh()
  {
    // Bypasses any cache so new or deleted replies show up.
    this.request.setPolicy(CachePolicy2.ForceNetWork);
    this.viewModel.load(this.request);
  }

  public final void shareComment()
  {
    if (this.comment == null) {
        return;
    }
    Intent intentShortCommentActivity = new Intent(getContext(), MYShareShortCommentActivity.class);
    Bundle bundle = new Bundle();
    ShareCommentFragment.putShareArguments(bundle, this.movieId, this.commentId, this.comment.userId, 0);
    intentShortCommentActivity.putExtras(bundle);
    startActivity(intentShortCommentActivity);
  }

  @Override
  public ViewFactory createViewFactory()
  {
    // Stored so onViewCreated can reach the recycler view inside the pull-to-refresh layout.
    this.refreshView = new LayoutViewFactory<>(R.layout.drarevel_compat_pull_to_refresh_rc);
    return this.refreshView;
  }

  @Override
  public ViewModel createViewModel()
  {
    // Kept under its concrete type for calls the base type does not expose, such as postComment
    // and loadMovieAndComment.
    this.shortCommentViewModel = new ShortCommentViewModel(ShortCommentRepositoryFactory.getShortCommentRepository(getContext()), MovieDetailRepositoryFactory.getMovieDetailRepository(getContext()));
    return this.shortCommentViewModel;
  }

  @Override
  public RequestParams<ShortCommentRepository.GetRepliesRequest> createRequest()
  {
    ShortCommentRepository.GetRepliesRequest request = new ShortCommentRepository.GetRepliesRequest();
    request.commentId = this.commentId;
    // Each new cursor starts from the first page.
    return new RequestParams<>(CachePolicy2.ForceNetWork, request,new PageCursor());
  }

  public final void postReply()
  {
    // The text is read before the keyboard hides, because hiding can trigger the onHide reset.
    String str = this.replyEdit.getText().toString();
    KeyboardVisibilityHelper.getInstance(getContext()).hideKeyboard(this.replyInputView.getWindowToken());
    // Submit stays disabled until the request finishes, which blocks duplicate posts. Both the
    // success and error paths re-enable it.
    this.replySubmit.setEnabled(false);
    this.shortCommentViewModel.postComment(this.commentId, str, this.replyParentId).compose(bindToLifecycle()).subscribe(RxObservers.toObserverWithError(new Action1<PostCommentsReplies>()
    {
      @Override
      public void call(PostCommentsReplies result)
      {
        // On success the list reloads, and the input returns to a top-level reply with an empty
        // field.
        MYShortCommentDetailFragment.this.refresh();
        MYShortCommentDetailFragment.this.replySubmit.setEnabled(true);
        MYShortCommentDetailFragment.this.replyEdit.setText("");
        MYShortCommentDetailFragment.this.replyParentId = 0L;
        MYShortCommentDetailFragment.this.replyUserId = 0L;
        MYShortCommentDetailFragment.this.replyEdit.setHint(R.string.movie_comment_reply_hint);
      }
    },new Action1()
    {
      @Override
      public void call(Object paramAnonymousObject)
      {
        MYShortCommentDetailFragment.this.replySubmit.setEnabled(true);
      }
    }));
  }

  public final void loadDetail()
  {
    if (this.headerBlock == null) {
        return;
    }
    // Without a header block there is nothing to bind, so no request is made.
    this.shortCommentViewModel.loadMovieAndComment(this.movieId, this.loginSession.getToken(), this.commentId, this.userId).compose(bindToLifecycle()).subscribe(RxObservers.toObserverWithError(new Action1<ShortCommentViewModel.MovieCommentPair>()
    {
      @Override
      public void call(ShortCommentViewModel.MovieCommentPair pair)
      {
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }
        if (pair.movie != null)
        {
          // The title is set only when hosted by the detail activity.
          if ((getActivity() != null) && ((getActivity() instanceof MYShortCommentDetailActivity))) {
              ((MYShortCommentDetailActivity)MYShortCommentDetailFragment.this.getActivity()).setActionBarTitle(MYShortCommentDetailFragment.this.getString(R.string.short_movie_comment_format, new Object[] { pair.movie.getNm() }));
          }
          if (showMovieInfo) {
              headerBlock.bindMovie(pair.movie);
          }
        }

          if (pair.comment != null)
          {
            bindComment(pair.comment);

            // The reply list is rebuilt only after a replies page has arrived.
            if (replies != null)
            {
                // The adapter's own list is reused and cleared, so earlier pages are replaced, not
                // appended.
                List<Reply> replyList = adapter.getData();
                if (replyList == null) {
                    replyList = new ArrayList<>();
                }
                replyList.clear();
                if (replies.getData().isEmpty())
                {
                    // placeholder row shown when there are no replies
                    Reply reply = new Reply();
                    // An id of -1 marks the placeholder row.
                    reply.id = -1L;
                    replyList.add(reply);

                }else
                {
                  replyList.addAll(replies.getData());
                }

                adapter.setData(replyList);
            }
          }
      }
    }, new Action1()
    {
      // Errors are swallowed, so the header simply stays hidden when the load fails.
      @Override
      public void call(Object paramAnonymousObject) {}
    }));
  }
}
