package com.calrevex.activity.circle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calrevex.R;
import com.calrevex.activity.wala.WalaPollActivity;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.BaseActivity;
import com.calrevex.db.service.WalaDraftDao;
import com.calrevex.model.Comment;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.DividerItemDecoration;
import com.calrevex.views.swipyrefresh.SwipyRefreshLayout;
import com.calrevex.views.swipyrefresh.SwipyRefreshLayoutDirection;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists wala drafts stored by WalaDraftDao, newest first. Edit reopens the matching editor; delete
 * asks for confirmation first.
 */
public class WalaDraftsActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener{
    /**
     * Robust sets this when a patch is loaded. While it is null, isSupport is false and each
     * method runs its own body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 所有草稿
     */
    private List<Comment> drafts;
    private CommonLoadView loadView;
    //adapter
    private DraftAdapter adapter;

    private RecyclerView recyclerView;
    private SwipyRefreshLayout refreshLayout;
    //草稿 dao
    private WalaDraftDao draftDao;

    public WalaDraftsActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "395e9adce29b2f377d1919bfeed9b354", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "395e9adce29b2f377d1919bfeed9b354", new Class[0], Void.TYPE);
        } else {
            listener = new DraftAdapter.DraftListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDeleteClick(int position) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "052a4d612dc6f35fc7ba67e787fbe49e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "052a4d612dc6f35fc7ba67e787fbe49e", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else {
                        showDeleteDialog(WalaDraftsActivity.this, position);
                    }
                }

                @Override
                public void onEditClick(int position) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "71b6e7fd3870caaa9992fcd006822fb6", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "71b6e7fd3870caaa9992fcd006822fb6", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else {
                        Intent intent = new Intent();
                        // position indexes drafts, the same list handed to the adapter in
                        // bindDrafts, so it matches the row only until the next reload replaces
                        // that list.
                        Comment comment = drafts.get(position);
                        // Poll drafts reopen in the poll editor; every other draft reopens in the
                        // regular send editor.
                        if (comment.isPollDraft()) {
                            intent.setClass(WalaDraftsActivity.this, WalaPollActivity.class);
                        } else {
                            intent.setClass(WalaDraftsActivity.this, WalaSend2Activity.class);
                        }
                        intent.putExtra("wala_id", comment.walaid);
                        intent.putExtra("related_id", comment.relateid);
                        intent.putExtra("related_tag", comment.tag);
                        // The whole draft Comment is passed along with its ids and tag, so the
                        // editor receives its content as well.
                        intent.putExtra("drafts_comment", comment);
                        startActivity(intent);
                    }
                }
            };
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e4800cf72d2f9c2724354f04d43e36bb", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e4800cf72d2f9c2724354f04d43e36bb", new Class[]{Bundle.class}, void.class);
        } else {
            super.onCreate(savedInstanceState);
            // Registered for the whole lifetime, not just while resumed, so edit events sent while
            // the editor is on top still reach onEventMainThread. It must stay paired with the
            // unregister in onDestroy.
            EventBus.getDefault().register(this);
            initViews();
        }
    }

    /**
     * 初始化view
     */
    private void initViews(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8666ab239468197d9f181d35fe7fa43d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8666ab239468197d9f181d35fe7fa43d", new Class[0], Void.TYPE);
        } else {
            setCustomTitle(getResources().getString(R.string.draft_title));
            recyclerView = (RecyclerView) findViewById(android.R.id.list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            Drawable drawable = getResources().getDrawable(R.drawable.circle_divider_drawable);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(drawable);
            recyclerView.addItemDecoration(itemDecoration);
            //加载view
            loadView = (CommonLoadView) findViewById(R.id.tipRL);
            // Tapping the load view, for example in its no-data state, runs a fresh load.
            loadView.setOnClickListener(this::onLoadClick);
            //刷新view
            refreshLayout = (SwipyRefreshLayout) findViewById(R.id.drafts_list_refresh);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setDistanceToTriggerSync(DensityUtil.dip2px(this, 50.0f));
            refreshLayout.setRefreshing(false);
            // Pull-to-refresh stays off; reloads come from onResume, edit events and taps on the
            // load view.
            refreshLayout.setEnabled(false);
            //数据初始化
            drafts = new ArrayList<>();
            draftDao = WalaDraftDao.getInstance(this);
        }
    }

    private void onLoadClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bf5ec85da31a840058c306ecb7562290", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bf5ec85da31a840058c306ecb7562290", new Class[]{View.class}, void.class);
        } else {
            loadDrafts();
        }
    }

    private void loadDrafts(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "352af6488765142e61b53c2d9f7dd829", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "352af6488765142e61b53c2d9f7dd829", new Class[0], Void.TYPE);
        } else {
            //不判断本地是否有草稿，都查一下数据库，保证数据是最新的
            drafts.clear();
            // Posting to a Handler on the current looper runs the query and bind in a later
            // main-thread message, after the current callback such as onResume has returned. The
            // query still runs on the main thread.
            new Handler().post(this::bindDrafts);
        }
    }

    private void bindDrafts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3bf94d3ca8d173e06f3dfd6490cc14c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3bf94d3ca8d173e06f3dfd6490cc14c", new Class[0], Void.TYPE);
        } else {
            drafts = draftDao.getAllData();
            sortDrafts();
            if (drafts != null && drafts.size() > 0) {
                // A new adapter is built on every load, so positions passed to the listener always
                // refer to the freshly loaded list.
                adapter = new DraftAdapter(this, drafts, listener);
                recyclerView.setAdapter(adapter);
                loadView.loadSuccess();
                adapter.notifyDataSetChanged();
            } else {
                // An empty or null result shows the no-data state instead of a list.
                loadView.noData(R.drawable.icon_nowala,"没有哇啦草稿");
            }
        }
    }

    @Override
    public void onResume() {
        //页面进入，开始刷新数据
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5098598ecd6d2c98d12075e00c4147a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5098598ecd6d2c98d12075e00c4147a2", new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Drafts are reloaded every time the page becomes visible, so changes made in the
            // editor appear on return. This is also the first load, since onCreate does not load.
            loadDrafts();
        }
    }
    /**
     * 草稿监听
     */
    private DraftAdapter.DraftListener listener;

    @Override
    public int getContentView() {
        return R.layout.activity_drafts;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

    }

    public void showDeleteDialog(Context context, final int position) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(position)}, this, changeQuickRedirect, false, "f044d6056f72e56ce5e02d31b6ed089f", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(position)}, this, changeQuickRedirect, false, "f044d6056f72e56ce5e02d31b6ed089f", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            // A throwaway FrameLayout parent lets the root layout params resolve without attaching
            // the view; the dialog attaches it below.
            View outerView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_comment, new FrameLayout(context), false);
            Dialog deleteDialog = new Dialog(context, R.style.shareDialog);
            deleteDialog.setContentView(outerView);

            Window deleteWindow = deleteDialog.getWindow();
            deleteWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The window attributes are WindowManager.LayoutParams. Gravity only takes effect once
            // they are set back on the window, which pins the full-width dialog to the bottom.
            ViewGroup.LayoutParams layoutParams = deleteWindow.getAttributes();
            ((WindowManager.LayoutParams) layoutParams).gravity = Gravity.BOTTOM;
            deleteWindow.setAttributes((WindowManager.LayoutParams) layoutParams);
            deleteDialog.setCanceledOnTouchOutside(true);

            View deleteOk = outerView.findViewById(R.id.delete_comment_ok);
            // The position is captured when the dialog is built, so confirming deletes that row.
            deleteOk.setOnClickListener(v -> deleteDraft(position, deleteDialog, v));
            View deleteNo = outerView.findViewById(R.id.delete_comment_no);
            deleteNo.setOnClickListener(v -> dismissDialog(deleteDialog, v));
            deleteDialog.show();
        }
    }

    private void deleteDraft(int position, Dialog deleteDialog, View v) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), deleteDialog, v}, this, changeQuickRedirect, false, "d584ad08467dc24e32b701248d83dbc4", 4611686018427387904L, new Class[]{Integer.TYPE, Dialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), deleteDialog, v}, this, changeQuickRedirect, false, "d584ad08467dc24e32b701248d83dbc4", new Class[]{Integer.TYPE, Dialog.class, View.class}, Void.TYPE);
        } else {
            final Comment item = drafts.get(position);
            String walaId = item.walaid;
            final String myId = UserManager.getUserId(this);
            // The row is removed from the database by wala id plus current user id, before the
            // in-memory list is touched; item was read first because the removal below shifts
            // positions.
            draftDao.delete(walaId, myId);
            //界面移除
            drafts.remove(position);
            adapter.notifyItemRemoved(position);
            // notifyItemRemoved alone leaves the rows below bound to their old positions.
            // Rebinding from the removed slot to the end makes them report their shifted index.
            // For 5 drafts with position 1 deleted, 4 remain and the range (1, 4) covers them.
            adapter.notifyItemRangeChanged(position, drafts.size());
            deleteDialog.dismiss();
            // After the last draft is deleted, the same no-data state appears as on an empty load.
            if(drafts!=null&&drafts.size()==0){
                loadView.noData(R.drawable.icon_nowala,"没有哇啦草稿");
            }
        }
    }


    private static void dismissDialog(Dialog deleteDialog, View v) {
        if (PatchProxy.isSupport(new Object[]{deleteDialog, v}, null, changeQuickRedirect, true, "75ad7a7240b655ae1cb9b1e9614b93ae", 4611686018427387904L, new Class[]{Dialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deleteDialog, v}, null, changeQuickRedirect, true, "75ad7a7240b655ae1cb9b1e9614b93ae", new Class[]{Dialog.class, View.class}, Void.TYPE);
        } else {
            deleteDialog.dismiss();
        }
    }


    /**
     * 草稿按添加时间排序
     */
    private void sortDrafts(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "322d8eaeadc7e2ba541a817b6d59fb54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "322d8eaeadc7e2ba541a817b6d59fb54", new Class[0], Void.TYPE);
            // With a patch applied, the patched body replaces the sort entirely.
            return;
        }
        Collections.sort(drafts, new Comparator() {
            public static ChangeQuickRedirect changeQuickRedirect;

			public int compare(Object o1, Object o2) {
                if (PatchProxy.isSupport(new Object[]{o1, o2}, this, changeQuickRedirect, false, "ee195b994aa477715e4eab7f3478aff7", 4611686018427387904L, new Class[]{Object.class, Object.class}, Integer.TYPE)) 
				{
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{o1, o2}, this, changeQuickRedirect, false, "ee195b994aa477715e4eab7f3478aff7", new Class[]{Object.class, Object.class}, Integer.TYPE));
                } else {
                    // Sorts ascending by addtime truncated to int. For addtimes 100 and 200 this
                    // returns -100, so 100 comes first; the reverse below then puts 200 first.
                    return (int) ((Comment)o1).addtime - (int) ((Comment)o2).addtime;
                }
            }
        });

        // Reversing the ascending sort gives newest-first order. Drafts with equal addtime also
        // end up in the opposite of their sorted order.
        Collections.reverse(drafts);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "d831e79403d5248e66f370081b541a07", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "d831e79403d5248e66f370081b541a07", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * EventBus delivers this on the main thread by its method name. Only event type 11 is handled;
     * all other types are ignored.
     */
    public void onEventMainThread(EventDeliverModel dataModel) {
        if (PatchProxy.isSupport(new Object[]{dataModel}, this, changeQuickRedirect, false, "b0900ca04b71c30ee234321b19c531c3", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataModel}, this, changeQuickRedirect, false, "b0900ca04b71c30ee234321b19c531c3", new Class[]{EventDeliverModel.class}, Void.TYPE);
        } else {
            Object payload = dataModel.payload;
            switch (dataModel.eventType) {
                case 11:
                    onCommentEdited((EditCommentState) payload);
                    break;
            }
        }
    }

    public void onCommentEdited(EditCommentState editCommentState) {
        if (PatchProxy.isSupport(new Object[]{editCommentState}, this, changeQuickRedirect, false, "d4545a2eea55aec5a78fdcf652598057", 4611686018427387904L, new Class[]{EditCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editCommentState}, this, changeQuickRedirect, false, "d4545a2eea55aec5a78fdcf652598057", new Class[]{EditCommentState.class}, Void.TYPE);
        } else {
            Comment comment = editCommentState.comment;
            int editType = editCommentState.editType;
            // This sets the type on the comment object carried by the event, so every holder of
            // that same reference sees 6, even when no reload follows.
            comment.curSpecialType = 6;
            // Only edit types 5 and 1 trigger a reload; other edit events leave the list as it is.
            if (editType == 5 || editType == 1){
                loadDrafts();
            }
        }
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "249db211d94ac3b256a4d6f121fe1a85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "249db211d94ac3b256a4d6f121fe1a85", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }
    }
}
