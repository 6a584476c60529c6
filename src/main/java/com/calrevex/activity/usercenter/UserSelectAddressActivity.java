package com.calrevex.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.MemberAddress;
import com.calrevex.model.drama.Province;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.SwipeListView;
import com.calrevex.views.popup.BaseDialog;
import com.calrevex.views.popup.PopupUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AddressApi;
import unnamed.ImageLoader;
import unnamed.MemberAddressAdapter;
import unnamed.ProvinceApi;
import unnamed.ScreenUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

/**
 * 选择收货地址Activity
 */
@NBSInstrumented
public class UserSelectAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the request tag for the address calls and for cancelling image loads in onDestroy,
     * so both must keep the same value.
     */
    private static final String TAG = UserSelectAddressActivity.class.getSimpleName();
    private SwipeListView mLvSwipe;
    private PinkActionBar mAction;
    /**
     * Holds Object rather than MemberAddress because caseResultList can insert a String section
     * header among the addresses.
     */
    private List<Object> mList = new ArrayList<>();
    private List<Province> mDrama = new ArrayList<>();
    private MemberAddressAdapter mAdapter;
    private View mAddress;
    private CommonLoadView mLoadView;
    private String mDp_Id;
    //跳转AddAddress的标识，1：新加收货地址；2：管理收货地址
    private static final int ADD_TO_ADDRESS = 1;
    private static final int TO_MANAGE_ADDRESS = 2;
    private static final String SUCCESS = "success";
    private static final String ADDRESS = "Address";
    public static final String DP_ID = "dp_id";
    //默认点击的为-1
    private static final int DEFAULT_CLICK = -1;

    //加载列表   请求都从0  增加到100
    private static final int DEFAULT_COUNT = 0;
    private static final int LOAD_ALL = 100;
    private static final int LOAD_COUNT = 10;
    private static final int REQUEST_CODE = 200;

    //************************* Activity生命周期 ****************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
        initListener();
    }

    /**
     * 加载列表地址列表
     */
    private void loadData() {
        Intent intent = getIntent();
        mDp_Id = intent.getStringExtra(DP_ID);
        // Asks for the first 100 addresses in one call. There is no paging here, so addresses
        // beyond that are not shown.
        AddressApi.loadAddressList(TAG, String.valueOf(DEFAULT_COUNT), String.valueOf(LOAD_ALL), new AddressApi.ListCallback() {
            @Override
            public void loadStart() {
                /*初始化加载页面*/
                mLoadView.startLoad();
            }

            @Override
            public void loadFailed() {
                mLoadView.loadFail();
            }

            @Override
            public void loadSuccess(List<MemberAddress> addressList) {
                // Null and empty both show the no-data view and leave mList as it was.
                if (null == addressList || addressList.size() < 1) {
                    mLoadView.noData();
                } else {
                    mLoadView.loadSuccess();
                    mList.clear();
                    mList.addAll(addressList);
                    // The supported-first reordering only happens when a dp_id was passed in.
                    // Without it, the adapter is given mList in its loaded order.
                    if (StringUtils2.isNotEmpty(mDp_Id)) {
                        loadProvinceList(mDp_Id);
                    } else {
                        mAdapter.setData(mList);
                    }
                }
            }
        });
    }

    /**
     * 提供场馆地址重新整理列表
     *
     * @param dp_Id dp_Id
     */
    private void loadProvinceList(String dp_Id) {
        ProvinceApi.getProvinces(dp_Id, new ProvinceApi.ProvinceCallback() {
            @Override
            public void onGetProvincesStart() {

            }

            @Override
            public void onGetProvincesSuccess(List<Province> provinces) {
                // An empty or null province list leaves the address list in its loaded order.
                if (null != provinces && provinces.size() > 0) {
                    mDrama.clear();
                    mDrama.addAll(provinces);
                    caseResultList();
                } else {
                    mAdapter.setData(mList);
                }
            }

            @Override
            public void onGetProvincesFail(String status) {
                mAdapter.setData(mList);
            }
        });
    }

    /**
     * 重新整理不支持收货地址列表
     */
    private void caseResultList() {
        List<MemberAddress> mTempList = new ArrayList<>();
        List<Object> mTemp = new ArrayList<>();
        // Reorders mList so addresses whose provincecode matches a supported province come first.
        // A String header then separates them from the rest. Example: 5 addresses with 2 supported
        // gives 2 addresses, the header, then the other 3, for 6 items in all.
        if (null != mList && mList.size() > 0 && null != mDrama && mDrama.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < mDrama.size(); j++) {
                    if (((MemberAddress) mList.get(i)).provincecode.equals(mDrama.get(j).provincecode)) {
                        //在支持地址中收货地址。需要提取出来
                        mTempList.add((MemberAddress) mList.get(i));
                    }
                }
            }
            if (null == mTempList || mTempList.size() <= 0) {
                //不存在支持的收货地址
                mAdapter.setData(mList);
            } else {
                // Each supported address now appears twice: once at the front and once in its
                // original place.
                mList.addAll(0, mTempList);//mTempList是支持的地址列表放在最前面
                // The duplicates are the same object references, so the set keeps the first
                // occurrence and drops the later one. This preserves the supported-first order.
                Set set = new HashSet();
                //去掉重复项，重新整理不支持收货地址
                for (Object s : mList) {
                    if (set.add(s)) {
                        mTemp.add(s);
                    }
                }
                mList.clear();
                // The header is added only when some unsupported addresses remain after the
                // supported ones. It goes at index mTempList.size(), the boundary between the two
                // groups.
                if (mTemp.size() > mTempList.size()) {
                    mTemp.add(mTempList.size(), "此项目不支持以下地址");
                }
                mList.addAll(mTemp);
                mAdapter.setData(mList);
            }
        }
    }

    @Override
    protected boolean enableActionBarOverlay() {
        return true;//覆盖ActionBar
    }

    private void initView() {
        initActionBar();
        mLvSwipe = (SwipeListView) findViewById(R.id.lv_select_address);
        mLoadView = (CommonLoadView) findViewById(R.id.common_loading);
        mAddress = findViewById(R.id.address_ll_add);//下方新增收货地址布局
        mAdapter = new MemberAddressAdapter(this);
        mLvSwipe.setAdapter(mAdapter);
    }

    private void initListener() {
        mAdapter.setOnDeleteListener(mDeleteAddress);
        mAdapter.setOnSetDefaultListener(mSetDefaultAddress);
        mAdapter.setOnModifyListener(modify);
        mAdapter.setOnItemClickListener(itemClickListener);
        mAddress.setOnClickListener(this);
    }

    /* 选中的地址包装成一个bundle返回*/
    public static final String BUNDLE_ADDRESS = "bundle_address";
    public static final String PROVINCE_CODE = "provincecode";
    public static final String ADDRESS_ADDRESS = "address_address";
    public static final String ADDRESS_PHONE = "address_phone";
    public static final String ADDRESS_NAME = "address_name";
    public static final String ADDRESS_ID = "address_id";
    //点击条目返回选中的地址
    private MemberAddressAdapter.OnItemClickListener itemClickListener = new MemberAddressAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Intent it = new Intent();
            // Positions index into mList, which is the same list the adapter was given.
            MemberAddress address = (MemberAddress) mList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString(PROVINCE_CODE, address.provincecode);
            bundle.putString(ADDRESS_ADDRESS, address.address);
            bundle.putString(ADDRESS_NAME, address.realname);
            bundle.putString(ADDRESS_PHONE, address.mobile);
            bundle.putString(ADDRESS_ID, address.addressid);
            it.putExtra(BUNDLE_ADDRESS, bundle);
            setResult(RESULT_OK, it);
            finish();
        }
    };
    //设置默认收货地址
    private MemberAddressAdapter.OnSetDefaultListener mSetDefaultAddress = new MemberAddressAdapter.OnSetDefaultListener() {
        @Override
        public void setDefaultAddress(final int position, final int defaultIndex) {
            // The flag is cleared on defaultIndex before being set on position. If the two are
            // equal, the address still ends up as default.
            AddressApi.setDefaultAddress(((MemberAddress) mList.get(position)).addressid, "1", new AddressApi.SetDefaultCallback() {
                @Override
                public void loadStart() {

                }

                @Override
                public void loadFailed(String error) {
                    showToast(R.string.delete_play_error);
                }

                @Override
                public void loadSuccess(String response) {
                    if (response.equals(SUCCESS)) {
                        ((MemberAddress) mList.get(defaultIndex)).defaultAddress = false;
                        ((MemberAddress) mList.get(position)).defaultAddress = true;
                        mAdapter.notifyDataSetChanged();
                        mLvSwipe.refresh();
                    } else {
                        showToast(R.string.delete_play_error);
                    }
                }
            });
        }
    };
    //修改收货地址
    private MemberAddressAdapter.OnModifyListener modify = new MemberAddressAdapter.OnModifyListener() {
        @Override
        public void modify(int position) {
            jumpToIndex(ADD_TO_ADDRESS, position);
            mLvSwipe.refresh();
        }
    };
    // 移除收货地址
    private MemberAddressAdapter.OnDeleteListener mDeleteAddress = new MemberAddressAdapter.OnDeleteListener() {
        @Override
        public void delete(final int position) {
            // position is captured when the dialog opens and is used again after the delete
            // succeeds.
            PopupUtils.showDialog(UserSelectAddressActivity.this, R.string.delete_confirm_address, new BaseDialog.OnButtonClickListener() {
                @Override
                public void onClick(Object dialog) {
                    AddressApi.deleteAddress(TAG, ((MemberAddress) mList.get(position)).addressid, new AddressApi.DeleteCallback() {
                        @Override
                        public void loadStart() {
                        }

                        @Override
                        public void loadFailed() {
                        }

                        @Override
                        public void loadSuccess(String response) {
                            if (response.equals(SUCCESS)) {
                                // A RESULT_OK with no data tells the caller the address list
                                // changed, even if the user then leaves without picking one.
                                setResult(RESULT_OK);
                                mList.remove(position); //移除删除的地址信息
                                mAdapter.notifyDataSetChanged();
                                mLvSwipe.refresh();
                                showToast(getString(R.string.delete_success));
                                // If the last address was deleted, switch to the no-data view
                                // because the list is now empty.
                                if (mList.size() < 1) {  //如果全部删除,显示无数据布局
                                    mLoadView.noData();
                                }
                            } else {
                                showToast(getString(R.string.delete_play_error));
                            }
                        }
                    });
                }
            }, null);
        }
    };


    private void initActionBar() {
        mAction = (PinkActionBar) findViewById(R.id.action_bar_select_address);
        hideActionBar(); //先隐藏原Action_Bar
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAction.getLayoutParams();
        // The action bar overlays the content, so the custom bar is pushed down by the status bar
        // height to sit below it.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(getApplicationContext());
        mAction.setTitle(getString(R.string.select_address));
        mAction.setRightKeyWithType(PinkActionBar.RightKeyType.TEXT, R.string.manage, new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                jumpToIndex(TO_MANAGE_ADDRESS, DEFAULT_CLICK);
            }
        });
        mAction.setRightKeyTextColor("#ff770f");
        mAction.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_select_address;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.address_ll_add:  //添加收货地址
                jumpToIndex(ADD_TO_ADDRESS, DEFAULT_CLICK);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 跳转到新增/修改地址或管理地址页面
     *
     * @param jumpType
     * @param position
     */
    private void jumpToIndex(final int jumpType, int position) {
        // Rapid repeat taps are dropped so the target screen is not opened twice.
        if (ToastUtils.isFastClick())
            return;

        /*传递的参数：
        （1）mDp_Id
        （2）本次将要做修改的地址*/
        switch (jumpType) {
            case ADD_TO_ADDRESS:
                Intent intentAdd = new Intent(this, UserAddAddressActivity.class);
                // DEFAULT_CLICK (-1) means a new address, so no address extra is sent. Any other
                // value edits that row.
                if (position != DEFAULT_CLICK) { //修改时需要传递选中的收货地址
                    intentAdd.putExtra(ADDRESS, (MemberAddress) mList.get(position));
                }
                intentAdd.putExtra("dpid", mDp_Id);
                // The add/edit and manage screens share REQUEST_CODE, so a RESULT_OK from either
                // one reloads the list.
                startActivityForResult(intentAdd, REQUEST_CODE);
                break;
            case TO_MANAGE_ADDRESS:
                Intent intentManage = new Intent(this, UserAcceptAddressActivity.class);
                startActivityForResult(intentManage, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending image requests tagged with TAG for this screen.
        ImageLoader.getInstance(CalrevexApp.getAppContext()).cancelAll(TAG);
    }

    /**
     * @param requestCode 请求代码
     * @param resultCode  返回代码
     * @param data        新建或者修改的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // loadData reads dp_id from the intent again and requests the full list again.
            loadData();  //只有返回OK再去执行加载
        }
    }
}
