package com.jaldaria.show.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.AnimationEndListener;
import com.calrevex.base.BaseActivity;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.autoloadview.AutoPagedRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYCommonJsonResponse;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.adapter.MYRealNameUserAdapter;
import com.jaldaria.show.model.MYSaveRealNameUser;
import com.jaldaria.show.network.MYRealNameUserCheckRequest;
import com.jaldaria.show.network.MYRealNameUserResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Screen for picking the ticket buyers for one performance. The caller gets the chosen buyers back
 * as a serializable list under MYREALNAME_SELECTED with result code 1009. The list of saved buyers
 * is reloaded from the server after every add or edit.
 */
public class MYRealNameUserListActivity extends BaseActivity implements AutoPagedRecyclerView.IAutoDataLoader{
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String PERFORMANCE_ID = "performance_Id";
    public static final String TPID = "tpId";
    public static final String NUM = "num";
    public static final String MYREALNAME_SELECTED = "MYREALNAME_SELECTED";

    public static final int SAVE_REAL_NAME = 2;

    private PinkActionBar mActionBar;
    private View mRlConfirm;
    private AutoPagedRecyclerView mRecyclerView;
    private MYRealNameUserAdapter mAdapter;
    private Animation changeAon,changeAoff;
    private Animation changesex,changesexout;
    private TextView item1,item2,cancel;
    private View up_view;

    private List<MYSaveRealNameUser> mRealNameUserList;

    private MYRealNameUserAdapter.onRealNameListener onRealNameListener;

    private int mPerformanceId;
    private int mTpId;
    private int mNum;
    private View close_view;

    public MYRealNameUserListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b915b212fae0e852318a7de8f34c7e4c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b915b212fae0e852318a7de8f34c7e4c", new Class[0], Void.TYPE);
            return;
        }
        // The listener is built in the constructor so that it already exists when finview() hands
        // it to the adapter during onCreate().
        onRealNameListener = new MYRealNameUserAdapter.onRealNameListener() {
            @Override
            public void onDeleteRealName(MYSaveRealNameUser deleteRealNameUser, int position) {
                if (PatchProxy.isSupport(new Object[]{deleteRealNameUser, new Integer(position)}, this, changeQuickRedirect, false, "e817e415943fbbc5017df165fc1d87c6", 4611686018427387904L, new Class[]{MYSaveRealNameUser.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{deleteRealNameUser, new Integer(position)}, this, changeQuickRedirect, false, "e817e415943fbbc5017df165fc1d87c6", new Class[]{MYSaveRealNameUser.class, Integer.TYPE}, Void.TYPE);
                } else {
                    deleteRealNameuser(deleteRealNameUser,position);
                }
            }

            @Override
            public void onEditRealName(MYSaveRealNameUser editRealNameUser, int position) {
                if (PatchProxy.isSupport(new Object[]{editRealNameUser, new Integer(position)}, this, changeQuickRedirect, false, "9341a2379092fd76c7ac8722b852f18d", 4611686018427387904L, new Class[]{MYSaveRealNameUser.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editRealNameUser, new Integer(position)}, this, changeQuickRedirect, false, "9341a2379092fd76c7ac8722b852f18d", new Class[]{MYSaveRealNameUser.class, Integer.TYPE}, Void.TYPE);
                } else {
                    // Edit and add both use the SAVE_REAL_NAME request code, so onActivityResult
                    // reloads the list the same way after either one.
                    Intent editUserIntent = new Intent(MYRealNameUserListActivity.this, MYAddRealNameUserActivity.class);
                    editUserIntent.putExtra("REAL_NAME_USER", editRealNameUser);
                    startActivityForResult(editUserIntent, SAVE_REAL_NAME);
                }
            }

            @Override
            public void onAddRealName() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "318d62648cdbc47a8e14c39311ffd05d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "318d62648cdbc47a8e14c39311ffd05d", new Class[0], Void.TYPE);
                } else {
                    toAddRealNameUser();
                }
            }
        };
    }

    /**
     * selectedId is used only as the request code for startActivityForResult. The caller's
     * onActivityResult receives it back as requestCode; it is not sent as an extra.
     */
    public static void launch(Activity activity, int performanceId, int tpId, int num, int selectedId, List<MYSaveRealNameUser> list) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(performanceId), new Integer(tpId), new Integer(num), new Integer(selectedId), list}, null, changeQuickRedirect, true, "9abb94c976a7bb46796fc2523ab5415e", 4611686018427387904L, new Class[]{Activity.class, int.class, int.class, int.class, int.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(performanceId), new Integer(tpId), new Integer(num), new Integer(selectedId), list}, null, changeQuickRedirect, true, "9abb94c976a7bb46796fc2523ab5415e", new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, List.class}, Void.TYPE);
        } else {
            Intent intent = new Intent(activity, MYRealNameUserListActivity.class);
            intent.putExtra(PERFORMANCE_ID, performanceId);
            intent.putExtra(TPID, tpId);
            intent.putExtra(NUM, num);
            // The list must be Serializable at runtime. The cast only satisfies putExtra and
            // converts nothing.
            intent.putExtra(MYREALNAME_SELECTED, (Serializable) list);
            activity.startActivityForResult(intent, selectedId);
        }
    }

    /**
     * Each method below first asks PatchProxy whether a replacement is registered. If one is, the
     * call is dispatched to it and the body that follows is skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0d2b6bbd74c43273c6d1caadffcd0b7e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0d2b6bbd74c43273c6d1caadffcd0b7e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // finview() has to run before initData(). initData() uses mAdapter, close_view and
        // up_view, which finview() creates or looks up.
        super.onCreate(savedInstanceState);
        finview();
        initData();
    }


    /**
     * Returning true makes the activity draw under the action bar area. finview() hides the
     * default bar and uses its own PinkActionBar instead.
     */
    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    private void finview(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28a830b6ca7c46c5de3d1dbe5ac2a8f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28a830b6ca7c46c5de3d1dbe5ac2a8f4", new Class[0], Void.TYPE);
            return;
        }
        hideActionBar();
        mActionBar = (PinkActionBar) findViewById(R.id.action_user_address_list);
        mActionBar.setTitle("选择购票人");
        ((LinearLayout.LayoutParams) mActionBar.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(this);
        mActionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4a9c06e949f79756c1cf5efbe95e76e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4a9c06e949f79756c1cf5efbe95e76e", new Class[0], Void.TYPE);
                    return;
                }
                // Leaving through the bar's back key is refused while any buyer is selected; the
                // user has to press confirm. So this branch only ever returns the adapter's empty
                // selection, with result code 1009.
                if (mAdapter.getSelectedRealName().size() > 0) {
                    ToastUtil.showToast(MYRealNameUserListActivity.this, "请点击确认选择按钮");
                } else{
                Intent intent = new Intent();
                mRealNameUserList = mAdapter.getSelectedRealName();
                intent.putExtra(MYREALNAME_SELECTED, (Serializable) mRealNameUserList);
                setResult(1009, intent);
                finish();
            }
        }});

        mRecyclerView = (AutoPagedRecyclerView) findViewById(R.id.address_recyclerView);
        // The adapter starts with no data. Rows arrive through loadData(), which
        // setAdapterAndLoader registers because this activity is the loader.
        mAdapter = new MYRealNameUserAdapter(this, null, onRealNameListener);
        mAdapter.setNeedLoadView(false);
        // close_view is the dimmed backdrop of the delete dialog, and up_view is its panel. Both
        // stay hidden until deleteRealNameuser() shows them.
        close_view = this.findViewById(R.id.c_v);
        close_view.setVisibility(View.GONE);
        mRecyclerView.setAdapterAndLoader(mAdapter, this, false);


        up_view = findViewById(R.id.up_view);
        item1   = (TextView) findViewById(R.id.item_1);
        item1   .setVisibility(View.GONE);
        item2   = (TextView) findViewById(R.id.item_2);
        mRlConfirm = findViewById(R.id.rl);
    }

    private void initData(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "234e851c3674b3e48c3b2bcbb92534e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "234e851c3674b3e48c3b2bcbb92534e9", new Class[0], Void.TYPE);
            return;
        }
        // Extras that are absent default to 0. The list can be null if the caller passed null, and
        // the adapter receives it unchanged.
        mPerformanceId = getIntent().getIntExtra(PERFORMANCE_ID, 0);
        mTpId = getIntent().getIntExtra(TPID, 0);
        mNum = getIntent().getIntExtra(NUM, 0);
        mRealNameUserList = (List<MYSaveRealNameUser>) getIntent().getSerializableExtra(MYREALNAME_SELECTED);
        mAdapter.setSelectedRealName(mRealNameUserList);
        changeAon =  AnimationUtils.loadAnimation(mthis,R.anim.fade_in);
        // These 500 ms durations override whatever the anim resources declare. The end listeners
        // below therefore hide the views 500 ms after closeDialog() starts the fade-out or
        // slide-out.
        changeAon.setDuration(500);
        changeAoff =  AnimationUtils.loadAnimation(mthis,R.anim.fade_out);
        changeAoff.setDuration(500);
        changeAoff.setAnimationListener(new AnimationEndListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "bb616ea2cfe00d423b85fd3c3450709a", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "bb616ea2cfe00d423b85fd3c3450709a", new Class[]{Animation.class}, Void.TYPE);
                } else {
                    close_view.setVisibility(View.GONE);
                }
            }
        });
        changesex = AnimationUtils.loadAnimation(mthis,R.anim.user_change_sex_animation);
        changesex.setDuration(500);
        changesexout = AnimationUtils.loadAnimation(mthis,R.anim.user_change_sex_animation_out);
        changesexout.setDuration(500);
        changesexout.setAnimationListener(new AnimationEndListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "57d82fcbc0e3b0d4cd08a0f387fa4a45", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "57d82fcbc0e3b0d4cd08a0f387fa4a45", new Class[]{Animation.class}, Void.TYPE);
                } else {
                    up_view.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the backdrop dismisses the dialog the same way the back key does.
        close_view.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "71e36218c519467cc931c23f5c36d52e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                 PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "71e36218c519467cc931c23f5c36d52e", new Class[]{View.class}, Void.TYPE);
            } else {
                closeDialog();
            }
        });
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setTextSize(18);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_real_name_layout;
    }

    /**
     * Bound as the confirm button's click handler. A selection is returned only after the server
     * check in checkRealNameCanTicket() passes.
     */
    public void onConfirmClickListener(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9c281612d119d178f5b72a6359d36bf3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9c281612d119d178f5b72a6359d36bf3", new Class[]{View.class}, Void.TYPE);
            return;
        }
        checkRealNameCanTicket();
    }

    @Override
    public void loadData(final int startFrom, final AutoPagedRecyclerView who) {
        if (PatchProxy.isSupport(new Object[]{new Integer(startFrom), who}, this, changeQuickRedirect, false, "ce3d73e39e44a5687dfa27db04dced8c", 4611686018427387904L, new Class[]{Integer.TYPE, AutoPagedRecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(startFrom), who}, this, changeQuickRedirect, false, "ce3d73e39e44a5687dfa27db04dced8c", new Class[]{Integer.TYPE, AutoPagedRecyclerView.class}, Void.TYPE);
        } else {
            YPRequest addressRequest = new YPRequest<>(MYRealNameUserResponse.class, MYParamFactory.getAllRealNameUsers(),
                    new n.a<MYRealNameUserResponse>(){
                        @Override
                        public void onStart() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf913d12701d1329183ba9b6f8f76089", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf913d12701d1329183ba9b6f8f76089", new Class[0], Void.TYPE);
                            }
                        }

                        @Override
                        public void onResponse(MYRealNameUserResponse response) {
                            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "eb4a51f739d1d717d99360c69e045442", 4611686018427387904L, new Class[]{MYRealNameUserResponse.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "eb4a51f739d1d717d99360c69e045442", new Class[]{MYRealNameUserResponse.class}, Void.TYPE);
                            } else if (response != null && response.successV2()){
                                List<MYSaveRealNameUser> addressList = response.realNameUsers;
                                // An empty list still replaces the rows, so a deleted last buyer
                                // disappears. The confirm bar is hidden because there is nothing
                                // to select.
                                if (addressList.size() > 0) {
                                    mRecyclerView.fillData(addressList, false);
                                    mRlConfirm.setVisibility(View.VISIBLE);
                                } else {
                                    DensityUtil.showToast(MYRealNameUserListActivity.this, "请添加购票人");
                                    mRecyclerView.fillData(addressList, false);
                                    mRlConfirm.setVisibility(View.GONE);
                                }
                            } else {
                                // A failed or unsuccessful response clears the rows and passes
                                // true instead of false, and it also hides the confirm bar.
                                mRecyclerView.fillData(null, true);
                                mRlConfirm.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "3150ef12733d7ab4cc5b2914f1d86ace", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "3150ef12733d7ab4cc5b2914f1d86ace", new Class[]{VolleyError.class}, Void.TYPE);
                            } else {
                                mRecyclerView.fillData(null, true);
                                mRlConfirm.setVisibility(View.GONE);
                            }
                        }
                    }
            );
            RequestManager.getInstance().add(addressRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "9e7161cc60c183e462e44c81425da0cf", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "9e7161cc60c183e462e44c81425da0cf", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Only RESULT_OK or result code 10 from the add/edit screen triggers a reload. Any other
        // result, such as a cancel, leaves the list untouched.
        if (resultCode == RESULT_OK || resultCode == 10) {
            switch (requestCode){
                case SAVE_REAL_NAME:
                    // reload the list from the server
                    mRecyclerView.resetFromIndex();
                    mAdapter.refreshData();
                    loadData(0, mRecyclerView);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The panel slides out only if it is showing. The backdrop always fades, and its end listener
     * sets it to GONE.
     */
    public void closeDialog(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "365466113754ec1071039fd4f6f71d28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "365466113754ec1071039fd4f6f71d28", new Class[0], Void.TYPE);
            return;
        }
        if (up_view.getVisibility() ==View.VISIBLE){
            up_view.startAnimation(changesexout);
        }close_view.startAnimation(changeAoff);
    }

    private void deleteRealNameuser(final MYSaveRealNameUser user, final int position) {
        if (PatchProxy.isSupport(new Object[]{user, new Integer(position)}, this, changeQuickRedirect, false, "ac4c1fe9f284b67c2932557c4c64cb80", 4611686018427387904L, new Class[]{MYSaveRealNameUser.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user, new Integer(position)}, this, changeQuickRedirect, false, "ac4c1fe9f284b67c2932557c4c64cb80", new Class[]{MYSaveRealNameUser.class, Integer.TYPE}, Void.TYPE);
        }else{
        // This opens the confirmation dialog only; nothing is deleted until the confirm button is
        // pressed.
        up_view.setVisibility(View.VISIBLE);
        up_view.startAnimation(changesex);
        close_view.setVisibility(View.VISIBLE);
        close_view.startAnimation(changeAon);
        item1.setTextColor(getResources().getColor(R.color.gray));
        item2.setTextColor(getResources().getColor(R.color.gray));
        cancel.setTextColor(getResources().getColor(R.color.gray));
        item1.setText("确定删除该购票人？");
        item2.setText("确定");
        // The confirm handler is replaced on every call, so it always refers to the user and
        // position that opened the dialog most recently.
        item2.setOnClickListener(v->{
            if (PatchProxy.isSupport(new Object[]{user, new Integer(position), v}, this, changeQuickRedirect, false, "3f9dbf885ffbae41cdc21e60e3915c36", 4611686018427387904L, new Class[]{MYSaveRealNameUser.class, Integer.TYPE, View.class}, Void.TYPE)) {
                 PatchProxy.accessDispatch(new Object[]{user, new Integer(position), v}, this, changeQuickRedirect, false, "3f9dbf885ffbae41cdc21e60e3915c36", new Class[]{MYSaveRealNameUser.class, Integer.TYPE, View.class}, Void.TYPE);
            } else {
                closeDialog();
                // The backdrop is hidden at once rather than after the 500 ms fade, so a back
                // press during the request is not taken as a dialog dismissal.
                close_view.setVisibility(View.GONE);
                deleRealNameUser(user,position);
            }
        });
        }
    }

    private void deleRealNameUser(final MYSaveRealNameUser user, final int position) {
        if (PatchProxy.isSupport(new Object[]{user, new Integer(position)}, this, changeQuickRedirect, false, "a21496627c6d8b1cc2a9eafa7070cf4f", 4611686018427387904L, new Class[]{MYSaveRealNameUser.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user, new Integer(position)}, this, changeQuickRedirect, false, "a21496627c6d8b1cc2a9eafa7070cf4f", new Class[]{MYSaveRealNameUser.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The server deletes by user.id. position is used only to remove the row locally once
            // the server reports success.
            YPRequest deleteRealNameUserRequest = new YPRequest<>(MYCommonJsonResponse.class, MYParamFactory.deleteRealNameUser(user.id),
                    new n.a<MYCommonJsonResponse>() {
                        @Override
                        public void onStart() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b035cdaa31a3851462c8c91d88c829e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b035cdaa31a3851462c8c91d88c829e", new Class[0], Void.TYPE);
                            } else {
                                ToastUtil.showLoading(mthis, ToastUtil.LoadingStyle.ACTION_BAR, "正在删除,请稍后");
                            }
                        }

                        @Override
                        public void onResponse(MYCommonJsonResponse response) {
                            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "6726c0a22d793c186b637e8feb127e27", 4611686018427387904L, new Class[]{MYCommonJsonResponse.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "6726c0a22d793c186b637e8feb127e27", new Class[]{MYCommonJsonResponse.class}, Void.TYPE);
                            } else {
                                if (response != null && response.successV2()) {
                                    DensityUtil.showToast(MYRealNameUserListActivity.this, "删除成功！");
                                    // The row is removed from the list, and the user is also
                                    // removed from the adapter's selection. Otherwise a deleted
                                    // buyer could still be returned when the user confirms.
                                    mRecyclerView.removeItemAndNotifyDatasetChanged(position);
                                    mAdapter.removeRealName(user);
                                    mAdapter.notifyDataSetChanged();
                                    // The confirm bar stays visible only while the adapter's
                                    // content count is above 1.
                                    if (mAdapter.getContentCount() > 1) {
                                        mRlConfirm.setVisibility(View.VISIBLE);
                                    } else {
                                        mRlConfirm.setVisibility(View.GONE);
                                    }
                                } else if (response != null) {
                                    ToastUtil.showToast(mthis, response.msg);
                                }
                                // The loading indicator is dismissed on both the success and the
                                // failure path, and also in onErrorResponse.
                                ToastUtil.dismissLoading(mthis);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "7fd782de7c36ed47e6ad73d78bf6af02", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "7fd782de7c36ed47e6ad73d78bf6af02", new Class[]{VolleyError.class}, Void.TYPE);
                            } else {
                                ToastUtil.dismissLoading(mthis);
                            }
                        }
                    }
            );
            RequestManager.getInstance().add(deleteRealNameUserRequest);
        }
    }

    /**
     * Sends the selected buyers together with the performance id, the tpId and the ticket count to
     * the server. It returns them to the caller only if the server's data flag is true. An empty
     * or null selection is rejected before any request is made.
     */
    public void checkRealNameCanTicket(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2b87f849e38148a5f5fa754ab0fe5c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2b87f849e38148a5f5fa754ab0fe5c6", new Class[0], Void.TYPE);
        } else {
        mRealNameUserList = mAdapter.getSelectedRealName();
        if (mRealNameUserList == null || mRealNameUserList.size() == 0){
            ToastUtil.showToast(this, "请增加购票人");
            return;
        }
        MYRealNameUserCheckRequest checkRequest = new MYRealNameUserCheckRequest();
        checkRequest.performanceId = mPerformanceId;
        checkRequest.tpId = mTpId;
        checkRequest.ticketNumber = mNum;
        checkRequest.realNameUserVOList = mRealNameUserList;
        YPRequest checkRequestHelper = new YPRequest<>(MYCommonJsonResponse.class, MYParamFactory.checkRealNameTicket(checkRequest),
                new n.a<MYCommonJsonResponse>() {
                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "514086f83bbc8697cbe90cf48ae638e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "514086f83bbc8697cbe90cf48ae638e7", new Class[0], Void.TYPE);
                        }
                    }

                    @Override
                    public void onResponse(MYCommonJsonResponse response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "a19a7052d6bdc66916d363805e780166", 4611686018427387904L, new Class[]{MYCommonJsonResponse.class}, Void.TYPE)) {
                             PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "a19a7052d6bdc66916d363805e780166", new Class[]{MYCommonJsonResponse.class}, Void.TYPE);
                        } else {
                            if (response != null && response.successV2()) {
                                // A successful response can still refuse the selection. In that
                                // case data is false and the server's msg is shown, and the screen
                                // stays open.
                                boolean data = (boolean) response.getData();
                                if (!data) {
                                    DensityUtil.showToast(MYRealNameUserListActivity.this, response.msg);
                                } else {
                                    // Uses the same result code, 1009, and extra key as the
                                    // back-key exit, so the caller reads both exits the same way.
                                    Intent intent = new Intent();                                    intent.putExtra(MYREALNAME_SELECTED, (Serializable) mRealNameUserList);
                                    setResult(1009, intent);
                                    finish();
                                }

                            } else {
                                // Any unsuccessful response shows this fixed quota message,
                                // whatever the server reported.
                                DensityUtil.showToast(MYRealNameUserListActivity.this, "购票人额度不足,请增加购票人");
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "22337d8402144f36ef4621c8a49ccc7c", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                             PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "22337d8402144f36ef4621c8a49ccc7c", new Class[]{VolleyError.class}, Void.TYPE);
                        } else {
                            DensityUtil.showToast(MYRealNameUserListActivity.this, error.getMessage());
                        }
                    }
                }
        );
        RequestManager.getInstance().add(checkRequestHelper);
        }
    }

    /**
     * Back first closes an open delete dialog. With no dialog open, it behaves like the action
     * bar's back key. The method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "f9a858838d816616fcd9c01292672266", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
           return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "f9a858838d816616fcd9c01292672266", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        } else {
            switch (keyCode){
                case KeyEvent.KEYCODE_BACK:
                    // close_view's visibility is the test for an open dialog. That is why deleting
                    // hides it immediately instead of waiting for the fade.
                    if (close_view.getVisibility() == View.VISIBLE){
                        closeDialog();
                    } else{
                        // Same rule as the action bar: a non-empty selection blocks leaving until
                        // the user confirms.
                        if (mAdapter.getSelectedRealName().size() > 0) {
                            ToastUtil.showToast(this, "请点击确认选择按钮");
                        } else{
                            Intent intent = new Intent();
                            mRealNameUserList = mAdapter.getSelectedRealName();
                            intent.putExtra(MYREALNAME_SELECTED, (Serializable) mRealNameUserList);
                            setResult(1009, intent);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    private void toAddRealNameUser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15bc85c2f8269e8f12b931a065067919", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15bc85c2f8269e8f12b931a065067919", new Class[0], Void.TYPE);
        } else {
        // The add screen is started without an existing user. Its result comes back under
        // SAVE_REAL_NAME and triggers a full reload.
        Intent intent = new Intent(this, MYAddRealNameUserActivity.class);
        startActivityForResult(intent, SAVE_REAL_NAME);
    }
}
}
