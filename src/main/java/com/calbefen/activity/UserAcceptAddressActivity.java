package com.calbefen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.adapter.AddressAdapter;
import com.calbefen.base.BaseActivity;
import com.calbefen.base.SimpleAnimationListener;
import com.calbefen.model.MemberAddress;
import com.calbefen.model.MemberAddressFeed;
import com.calbefen.model.YPAddressInfo;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.UserManager;
import com.calbefen.util.MessageUtils;
import com.calbefen.view.PinkActionBar;
import com.calbefen.view.autoloadview.AutoPagedRecyclerView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists the user's delivery addresses and lets them add, edit and delete them. When opened from
 * order confirmation, tapping an address returns it to the caller instead of only showing it.
 */
public class UserAcceptAddressActivity extends BaseActivity implements AutoPagedRecyclerView.IAutoDataLoader {
    public static final String FROM_CONFIRM_ORDER = "FROM_CONFIRM_ORDER";
    public static final int SAVE_ADDRESS = 1;

    public PinkActionBar mActionBar;
    public AutoPagedRecyclerView mRecyclerView;
    public CompositeSubscription mSubscription = new CompositeSubscription();   //rx订阅池
    public AddressAdapter mAddressAdapter;
    public TextView item1, item2, cancel;
    public Animation changeAoff, changeAon, changesex, changesexout;
    public View up_view, close_view;
    public boolean isFromOrder;

    @Override
    public int getContentView() {
        return R.layout.activity_user_address_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从订单页面进入该地址管理页面
        isFromOrder = getIntent().getBooleanExtra(FROM_CONFIRM_ORDER, false);
        finview();
        initData();
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    private void finview() {
        // Set first so that every plain exit (back key, left key) reports RESULT_OK. Only picking
        // an address in order mode replaces it with code 1002.
        setResult(RESULT_OK);
        hideActionBar();
        mActionBar = (PinkActionBar) findViewById(R.id.action_user_address_list);
        mActionBar.setTitle(getString(R.string.address_manage));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mActionBar.getLayoutParams();
        // Pushes the bar below the status bar, because this screen hides the default action bar
        // and draws its own.
        layoutParams.topMargin = ScreenUtils.getSystemStatusBarHeight(this);
        mActionBar.setLeftKey(() -> finish());
        mRecyclerView = (AutoPagedRecyclerView) findViewById(R.id.address_recyclerView);
        mAddressAdapter = new AddressAdapter(this, null, onAddressListener, !isFromOrder);
        mAddressAdapter.setNeedLoadView(false);
        close_view = findViewById(R.id.c_v);
        close_view.setVisibility(View.GONE);
        mRecyclerView.setAdapterAndLoader(mAddressAdapter, this, false);
        up_view = findViewById(R.id.up_view);
        item1 = (TextView) findViewById(R.id.item_1);
        item1.setVisibility(View.GONE);
        item2 = (TextView) findViewById(R.id.item_2);
    }

    private void initData() {
        changeAon = AnimationUtils.loadAnimation(mthis, R.anim.fade_in);
        changeAon.setDuration(500);
        changeAoff = AnimationUtils.loadAnimation(mthis, R.anim.fade_out);
        changeAoff.setDuration(500);
        // close_view is hidden only once the 500 ms fade ends, so the overlay stays visible while
        // it fades. The choice-sheet listener below does the same for up_view.
        changeAoff.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                close_view.setVisibility(View.GONE);;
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
        // Tapping the dimmed overlay dismisses the confirm sheet, the same as the cancel path.
        close_view.setOnClickListener(view -> closeDialog());
        cancel = ((TextView) findViewById(R.id.cancel));
        cancel.setTextSize(18);
    }

    public static void launch(Activity activity,boolean isFromOrder,int requestCode){
        Intent intent = new Intent(activity,UserAcceptAddressActivity.class);
        intent.putExtra(FROM_CONFIRM_ORDER, isFromOrder);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Back closes the confirm sheet if its overlay is showing and keeps the activity; otherwise it
     * finishes. super is not called, and false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (close_view.getVisibility() == View.VISIBLE) {
                closeDialog();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * 新增地址
     *
     * @param view
     */
    public void onAddClickListener(View view) {
        toAddAddress();
    }

    private void toAddAddress() {
        Intent intent = new Intent(UserAcceptAddressActivity.this, UserAddAddressActivity.class);
        this.startActivityForResult(intent, SAVE_ADDRESS);
    }

    public AddressAdapter.onAddressListener onAddressListener = new AddressAdapter.onAddressListener() {
        @Override
        public void onEditAddress(MemberAddress memberAddress, int position) {
            Intent intent = new Intent(UserAcceptAddressActivity.this, UserAddAddressActivity.class);
            memberAddress.isUpdate = true;
            intent.putExtra("Address", memberAddress);
            startActivityForResult(intent, SAVE_ADDRESS);
        }

        @Override
        public void onDeleteAddress(String id, int position) {
            deleteAddress(id, position);
        }

        @Override
        public void onSelectedAddress(MemberAddress memberAddress) {
            // Picking only returns a result in order mode. The caller reads the address from
            // "SHOW_BUY_TICKET_ADDRESS" with result code 1002, which overrides the RESULT_OK set
            // in finview.
            if(isFromOrder) {
                Intent i = new Intent();
                i.putExtra("SHOW_BUY_TICKET_ADDRESS", memberAddress);
                setResult(1002, i);
                finish();
            }
        }

        @Override
        public void onDefaultAddress(String addressId) {
            mAddressAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void loadData(int newfrom, final AutoPagedRecyclerView recyclerView) {
        // Added to the pool so onDestroy can drop the callback before it touches destroyed views.
        mSubscription.add(
                DramaApiHolder.getInstance().getDefaultApi().rxAddressList(UserManager.getInstance().getToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(addressListResponse -> {
                            if (addressListResponse != null && addressListResponse.getList() != null) {
                                MemberAddressFeed memberAddressFeed = new MemberAddressFeed();
                                if (addressListResponse.getList().size() > 0) {
                                    for (YPAddressInfo item : addressListResponse.getList()) {
                                        memberAddressFeed.addMemberAddress(new MemberAddress(item));
                                    }
                                    mRecyclerView.fillData(memberAddressFeed.getAddressList(), false);
                                } else {
                                    MessageUtils.showToast(UserAcceptAddressActivity.this, "请添加收货地址");
                                    mRecyclerView.fillData(memberAddressFeed.getAddressList(), false);
                                }
                            } else {
                                mRecyclerView.fillData(null, true);
                            }
                        }, throwable -> {
                            mRecyclerView.fillData(null, true);
                        })
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads after UserAddAddressActivity returns RESULT_OK (or 10) for a SAVE_ADDRESS
        // request. The index and adapter are reset first so the reload replaces the rows instead
        // of appending.
        if ((resultCode == RESULT_OK || resultCode == 10) && requestCode == SAVE_ADDRESS) {
            //添加地址成功
            mRecyclerView.resetFromIndex();
            mAddressAdapter.refreshData();
            loadData(0, mRecyclerView);
        }
    }

    /**
     * 删除地址
     * @param addressId
     * @param index
     */
    private void deleteAddress(final String addressId, final int index) {
        up_view.setVisibility(View.VISIBLE);
        up_view.startAnimation(changesex);
        close_view.setVisibility(View.VISIBLE);
        close_view.startAnimation(changeAon);
        item1.setTextColor(getResources().getColor(R.color.gray));
        item2.setTextColor(getResources().getColor(R.color.gray));
        cancel.setTextColor(getResources().getColor(R.color.gray));
        item1.setText("确定删除该地址？");
        item2.setText("确定");
        item2.setOnClickListener(view -> {
            closeDialog();
            // Hidden at once, not after the fade, so the back key stops treating the sheet as
            // open.
            close_view.setVisibility(View.GONE);

            deleAddress(addressId, index);
        });
    }

    public void closeDialog() {
        // up_view only slides out if it is showing, while the overlay always fades out.
        if (up_view.getVisibility() == View.VISIBLE) {
            up_view.startAnimation(changesexout);
        }
        close_view.startAnimation(changeAoff);
    }

    /**
     * 删除网络请求
     * @param addressId
     * @param index
     */
    private void deleAddress(String addressId, int index) {
        // Removes the row at the index captured when delete was requested.
        showLoading("正在删除,请稍后");
        Map<String, String> params = new HashMap<>();
        params.put("recipientAddressId", addressId);
        params.put("token", UserManager.getInstance().getToken());
        mSubscription.add(
                DramaApiHolder.getInstance().getDefaultApi().rxDeleteAddress(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(addAddressWrapper -> {
                            if (addAddressWrapper != null && addAddressWrapper.success()) {
                                MessageUtils.showToast(UserAcceptAddressActivity.this, "删除成功！");
                                mRecyclerView.removeItemAndNotifyDatasetChanged(index);
                                mAddressAdapter.notifyDataSetChanged();
                            } else {
                                // On failure, shows the server's message, or a network-error text
                                // when there is no response. The loading dialog is dismissed on
                                // every path, and silently on an exception.
                                MessageUtils.showToast(mthis, addAddressWrapper != null ?
                                        addAddressWrapper.getMsg() :
                                        getString(R.string.tip_network_error));
                            }
                            dismissloading();
                        }, throwable -> {
                            dismissloading();
                        })
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes pending requests but leaves the pool usable.
        mSubscription.clear();
    }
}
