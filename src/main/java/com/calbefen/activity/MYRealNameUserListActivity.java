package com.calbefen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.adapter.MYRealNameUserAdapter;
import com.calbefen.base.BaseActivity;
import com.calbefen.base.SimpleAnimationListener;
import com.calbefen.model.show.MYRealNameUserCheckRequest;
import com.calbefen.model.show.MYSaveRealNameUser;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.UserManager;
import com.calbefen.util.MessageUtils;
import com.calbefen.view.PinkActionBar;
import com.calbefen.view.autoloadview.AutoPagedRecyclerView;

import java.io.Serializable;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MYRealNameUserListActivity extends BaseActivity implements AutoPagedRecyclerView.IAutoDataLoader {

    public static final String PERFORMANCE_ID = "performance_Id";
    public static final String TPID = "tpId";
    public static final String NUM = "num";
    public static final String REAL_NAME_NUM = "real_name_num";
    public static final String MYREALNAME_SELECTED = "MYREALNAME_SELECTED";
    public static final int SAVE_REAL_NAME = 2;
    public PinkActionBar mActionBar;
    public AutoPagedRecyclerView mRecyclerView;
    public MYRealNameUserAdapter mAdapter;
    public int mPerformanceId;
    public int mTpId;
    public int mNum;
    public int mRealNameNum;
    public View close_view, up_view, mRlConfirm;
    public TextView item1, item2, cancel;
    public Animation changesex, changesexout;
    public Animation changeAon;
    public Animation changeAoff;
    public List<MYSaveRealNameUser> mRealNameUserList;
    public TextView mConfirmBtn;
    public CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * Starts this screen for a result. The list must be a Serializable implementation or the cast
     * throws. A null list passes through as a null extra.
     */
    public static void launch(Activity activity, int performance_id, int tpId, int num, int requestCode, int realNameNum, List<MYSaveRealNameUser> mRealNameUserList) {
        Intent intent = new Intent(activity, MYRealNameUserListActivity.class);
        intent.putExtra(PERFORMANCE_ID, performance_id);
        intent.putExtra(TPID, tpId);
        intent.putExtra(NUM, num);
        intent.putExtra(REAL_NAME_NUM, realNameNum);
        intent.putExtra(MYREALNAME_SELECTED, (Serializable) mRealNameUserList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_real_name_layout;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finview() must run first, because initData() uses mAdapter, close_view, mConfirmBtn and
        // the animations' target views.
        finview();
        initData();
    }

    private void finview() {
        hideActionBar();
        mActionBar = (PinkActionBar) findViewById(R.id.action_user_address_list);
        mActionBar.setTitle("选择购票人");
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mActionBar.getLayoutParams(); //取控件当前的布局参数
        // The top margin is changed on the existing params object before the first layout, which
        // moves the bar below the status bar. This screen enables the action bar overlay.
        linearParams.topMargin = ScreenUtils.getSystemStatusBarHeight(this);
        // Returns the list passed in at launch, not the adapter's current picks. mRealNameUserList
        // only changes after a successful check.
        mActionBar.setLeftKey(() -> {
            Intent intent = new Intent();
            intent.putExtra(MYREALNAME_SELECTED, (Serializable) mRealNameUserList);
            setResult(1009, intent);
            finish();

        });
        mRecyclerView = (AutoPagedRecyclerView) findViewById(R.id.address_recyclerView);
        mAdapter = new MYRealNameUserAdapter(this, null, onRealNameListener);
        mAdapter.setNeedLoadView(false);
        close_view = findViewById(R.id.c_v);
        close_view.setVisibility(View.GONE);
        // This activity is the loader, so paging calls come back to loadData().
        mRecyclerView.setAdapterAndLoader(mAdapter, this, false);
        up_view = findViewById(R.id.up_view);
        item1 = (TextView) findViewById(R.id.item_1);
        item1.setVisibility(View.GONE);
        item2 = (TextView) findViewById(R.id.item_2);

        mRlConfirm = findViewById(R.id.rl);
        mConfirmBtn = (TextView) findViewById(R.id.confirm_btn_real_name);


    }

    private void initData() {
        // Missing extras default to 0, so a launch without REAL_NAME_NUM requires zero selected
        // people.
        mPerformanceId = getIntent().getIntExtra(PERFORMANCE_ID, 0);
        mTpId = getIntent().getIntExtra(TPID, 0);
        mNum = getIntent().getIntExtra(NUM, 0);
        mRealNameNum = getIntent().getIntExtra(REAL_NAME_NUM, 0);
        mRealNameUserList = (List<MYSaveRealNameUser>) getIntent().getSerializableExtra(MYREALNAME_SELECTED);
        mAdapter.setSelectedRealName(mRealNameUserList);
        mAdapter.setRealNameNum(mRealNameNum);


        changeAon = AnimationUtils.loadAnimation(mthis, R.anim.fade_in);
        changeAon.setDuration(500);
        changeAoff = AnimationUtils.loadAnimation(mthis, R.anim.fade_out);
        changeAoff.setDuration(500);
        // The overlay is hidden only when the fade-out ends, so it keeps catching taps while it
        // fades.
        changeAoff.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                close_view.setVisibility(View.GONE);
            }
        });
        changesex = AnimationUtils.loadAnimation(mthis, R.anim.user_change_sex_animation);
        changesex.setDuration(500);
        changesexout = AnimationUtils.loadAnimation(mthis, R.anim.user_change_sex_animation_out);
        changesexout.setDuration(500);
        changesexout.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                up_view.setVisibility(View.GONE);
            }
        });
        close_view.setOnClickListener(v -> closeDialog());
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setTextSize(18);
        // Shows selected/required, for example "确认选择（1/2）" for one of two people.
        mConfirmBtn.setText("确认选择（" + mAdapter.getSelectedRealName().size() + "/" + mRealNameNum + "）");
    }

    public MYRealNameUserAdapter.onRealNameListener onRealNameListener = new MYRealNameUserAdapter.onRealNameListener() {

        @Override
        public void onAddRealName() {
            toAddRealNameUser();
        }

        @Override
        public void onEditRealName(MYSaveRealNameUser mySaveRealNameUser, int position) {
            Intent intent = new Intent(MYRealNameUserListActivity.this, MYAddRealNameUserActivity.class);
            intent.putExtra("REAL_NAME_USER", mySaveRealNameUser);
            startActivityForResult(intent, SAVE_REAL_NAME);

        }

        @Override
        public void onDeleteRealName(MYSaveRealNameUser mySaveRealNameUser, int position) {
            deleteRealNameuser(mySaveRealNameUser, position);
        }

        @Override
        public void onAddRealNameNum() {
            mConfirmBtn.setText("确认选择（" + mAdapter.getSelectedRealName().size() + "/" + mRealNameNum + "）");
            // The "_pre" background marks a count that does not yet match the required number. The
            // check refuses to proceed in that state.
            if (mAdapter.getSelectedRealName().size() != mRealNameNum) {
                mConfirmBtn.setBackgroundResource(R.drawable.bk_corner_organge_pre);
            } else {
                mConfirmBtn.setBackgroundResource(R.drawable.bk_corner_organge);
            }
        }
    };

    public void closeDialog() {
        // The sheet is animated out only if it is showing. The overlay always fades out.
        if (up_view.getVisibility() == View.VISIBLE) {
            up_view.startAnimation(changesexout);
        }
        close_view.startAnimation(changeAoff);
    }

    private void deleteRealNameuser(MYSaveRealNameUser mySaveRealNameUser, int position) {
        up_view.setVisibility(View.VISIBLE);
        up_view.startAnimation(changesex);
        close_view.setVisibility(View.VISIBLE);
        close_view.startAnimation(changeAon);

        item1.setTextColor(getResources().getColor(R.color.gray));
        item2.setTextColor(getResources().getColor(R.color.gray));
        cancel.setTextColor(getResources().getColor(R.color.gray));
        item1.setText("确定删除该购票人？");
        item2.setText("确定");
        // The listener is replaced on every call, so "确定" always deletes the user whose row opened
        // the dialog.
        item2.setOnClickListener(v -> {
            closeDialog();
            // The overlay is hidden at once rather than waiting for the fade-out listener, so a
            // second tap cannot land on it.
            close_view.setVisibility(View.GONE);
            deleRealNameUser(mySaveRealNameUser, position);
        });


    }

    private void deleRealNameUser(MYSaveRealNameUser mySaveRealNameUser, int position) {
        showLoading("正在删除,请稍后");
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxCreateDeleteRealNameUser(UserManager.getInstance().getToken(), mySaveRealNameUser.id + "")
                .compose(RxTransformers.defaultTransformer())
                .subscribe(result -> {
                    // Only code "200" counts as success. Any other code shows the server message,
                    // if there is one.
                    if (result != null && !TextUtils.isEmpty(result.getCode()) && "200".equals(result.getCode())) {
                        MessageUtils.showSnackbar(MYRealNameUserListActivity.this, "删除成功！");
                        // The row is removed by position and the user is dropped from the
                        // selection. Otherwise the deleted person would still count toward the
                        // required number.
                        mRecyclerView.removeItemAndNotifyDatasetChanged(position);
                        mAdapter.removeRealName(mySaveRealNameUser);
                        mAdapter.notifyDataSetChanged();
                        if (mAdapter.getContentCount() > 1) {
                            mRlConfirm.setVisibility(View.VISIBLE);
                        } else {
                            mRlConfirm.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(result.getMsg())) {
                        MessageUtils.showSnackbar(mthis, result.getMsg());
                    }
                    // The loading indicator is dismissed on every outcome, including errors.
                    dismissloading();
                }, error -> {
                    dismissloading();
                }));
    }

    private void toAddRealNameUser() {
        // Uses the same request code as editing (SAVE_REAL_NAME), so adding and editing both
        // trigger the reload in onActivityResult().
        startActivityForResult(new Intent(this, MYAddRealNameUserActivity.class), 2);
    }

    @Override
    public void loadData(int currentIndex, AutoPagedRecyclerView autoPagedRecyclerView) {
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxCreateMYRealNameList(UserManager.getInstance().getToken())
                .compose(RxTransformers.defaultTransformer())
                .subscribe(listResult -> {
                    if (listResult != null && !TextUtils.isEmpty(listResult.getCode()) && "200".equals(listResult.getCode())) {
                        // A "200" reply with null data leaves the list and the confirm bar
                        // unchanged.
                        if (listResult.getData() != null) {
                            List<MYSaveRealNameUser> data = listResult.getData();
                            if (!data.isEmpty()) {
                                mRecyclerView.fillData(data, false);
                                mRlConfirm.setVisibility(View.VISIBLE);
                            } else {
                                MessageUtils.showSnackbar(MYRealNameUserListActivity.this, "请添加购票人");
                                // An empty list is still filled, which clears old rows, and the
                                // confirm bar is hidden.
                                mRecyclerView.fillData(data, false);
                                mRlConfirm.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A non-200 reply and a request error are handled the same way.
                        mRecyclerView.fillData(null, true);
                        mRlConfirm.setVisibility(View.GONE);
                    }

                }, e -> {
                    mRecyclerView.fillData(null, true);
                    mRlConfirm.setVisibility(View.GONE);
                }));
    }

    public void checkRealNameCanTicket() {
        List<MYSaveRealNameUser> realNameList = mAdapter.getSelectedRealName();
        if (realNameList == null || realNameList.isEmpty()) {
            MessageUtils.showSnackbar(this, "请增加购票人");
            return;
        }
        // Exactly mRealNameNum people are required. With 2 required and 1 selected, the message
        // asks for 2.
        if (realNameList.size() != mRealNameNum) {
            MessageUtils.showSnackbar(this, "请提交" + mRealNameNum + "位购票人");
            return;
        }
        MYRealNameUserCheckRequest request = new MYRealNameUserCheckRequest();
        request.performanceId = mPerformanceId;
        request.tpId = mTpId;
        request.ticketNumber = mNum;
        // The server decides whether each person may buy for this performance, ticket type and
        // quantity.
        request.setRealNameUserVOList(realNameList);
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxCheckRealName(request)
                .compose(RxTransformers.defaultTransformer()).subscribe(wrapperCheckResult -> {
                    // A null reply is treated as a failed check and shows the generic
                    // purchase-limit message.
                    if (wrapperCheckResult != null) {
                        if (!wrapperCheckResult.isSuccess()) {
                            MessageUtils.showSnackbar(MYRealNameUserListActivity.this, wrapperCheckResult.getMsg());
                        } else {
                            Intent intent = new Intent();
                            // Only a passed check replaces the returned selection with the
                            // adapter's picks.
                            mRealNameUserList = mAdapter.getSelectedRealName();
                            intent.putExtra(MYREALNAME_SELECTED, (Serializable) mRealNameUserList);
                            setResult(1009, intent);
                            finish();
                        }
                    } else {
                        MessageUtils.showSnackbar(MYRealNameUserListActivity.this, "存在购票人不符合限购条件，请更换购票人");
                    }

                }, e -> MessageUtils.showSnackbar(this, getString(R.string.network_error_message))));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts RESULT_OK or the custom code 10 as "saved".
        if (resultCode == RESULT_OK || resultCode == 10) {
            if (requestCode == SAVE_REAL_NAME) {
                // Resets paging and clears the adapter before reloading from index 0, so rows are
                // not appended twice.
                mRecyclerView.resetFromIndex();
                mAdapter.refreshData();
                loadData(0, mRecyclerView);
            }
        }
    }

    public void onConfirmClickListener(View view) {
        checkRealNameCanTicket();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the delete dialog if it is open. Otherwise it behaves like the left
        // key and returns the launch-time selection with code 1009.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (close_view.getVisibility() == View.VISIBLE) {
                closeDialog();
            } else {
                Intent intent = new Intent();
                intent.putExtra(MYREALNAME_SELECTED, (Serializable) mRealNameUserList);
                setResult(1009, intent);
                finish();
            }
        }
        // Always returns false, and super.onKeyDown() is never called, for any key.
        return false;

    }
}
