package com.calrevex.activity.usercenter;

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
import com.calrevex.adapter.AddressAdapter;
import com.calrevex.base.AnimationEndListener;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.MemberAddress;
import com.calrevex.model.MemberAddressFeed;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.ToastUtil;
import com.calrevex.views.autoloadview.AutoPagedRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYCommonJsonResponse;
import com.jaldaria.MYParamFactory;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;
import com.zalnovan.show.YPAddressInfo;
import com.zalnovan.show.network.YPShowAddressResponse;

public class UserAcceptAddressActivity extends BaseActivity implements AutoPagedRecyclerView.IAutoDataLoader {
    /**
     * Set by Robust when a patch is loaded. Each method passes it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code shared by adding and editing an address.
     */
    public static final int SAVE_ADDRESS = 0x01;

    private PinkActionBar mActionBar;
    private AutoPagedRecyclerView mRecyclerView;
    private AddressAdapter mAddressAdapter;
    private View up_view;
    private View close_view;
    private TextView item1, item2, cancel;

    /**
     * 遮罩层淡入淡出动画
     */
    private Animation changeAoff, changeAon;
    private Animation changesex, changesexout;
    /**
     * Intent extra key for the fromConfirm flag; it defaults to false when absent.
     */
    private static final String FROM_CONFIRM_ORDER = "FROM_CONFIRM_ORDER";
    private boolean isFromOrder;

    /**
     * fromConfirm decides whether tapping an address returns it to the caller. requestCode is
     * passed through to startActivityForResult.
     */
    public static void launch(Activity activity, boolean fromConfirm, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(fromConfirm ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null,
                changeQuickRedirect, true, "f23bd017b27c45fd68746b200ce639f3", 4611686018427387904L, new Class[]{Activity.class,
                Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Byte(fromConfirm ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, "f23bd017b27c45fd68746b200ce639f3", new Class[]{Activity.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, UserAcceptAddressActivity.class);
        intent.putExtra(FROM_CONFIRM_ORDER, fromConfirm);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a Robust patch covers this method, PatchProxy runs the patched body and the
        // original is skipped. Every method here begins with the same check.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "669a0c39c46905d1acae35ac09cd65ba", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "669a0c39c46905d1acae35ac09cd65ba", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        isFromOrder = getIntent().getBooleanExtra(FROM_CONFIRM_ORDER, false);
        finview();
        initData();
    }


    @Override
    public int getContentView() {
        return R.layout.activity_user_address_layout;
    }


    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    private void finview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f3a60f09bb4e4a1a4c21066a7d5663d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f3a60f09bb4e4a1a4c21066a7d5663d", new Class[0], Void.TYPE);
            return;
        }
        // Report RESULT_OK from the start so that leaving by back or by the action bar still
        // returns OK. onSelectedAddress overwrites this with 1002 when an address is picked.
        setResult(RESULT_OK);
        hideActionBar();
        mActionBar = (PinkActionBar) findViewById(R.id.action_user_address_list);
        mActionBar.setTitle(getString(R.string.address_manage));
        ((LinearLayout.LayoutParams) mActionBar.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(this);
        mActionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d9ce1302b3919656c3d04524a513513", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d9ce1302b3919656c3d04524a513513", new Class[0], Void.TYPE);
                } else {
                    finish();
                }

            }
        });
        mRecyclerView = (AutoPagedRecyclerView) findViewById(R.id.address_recyclerView);
        // The list starts with no data and is filled by loadData. The last flag is the inverse of
        // isFromOrder.
        mAddressAdapter = new AddressAdapter(this, null, onAddressListener, !isFromOrder);
        mAddressAdapter.setNeedLoadView(false);
        close_view = findViewById(R.id.c_v);
        close_view.setVisibility(View.GONE);
        // This activity is the loader, so the recycler calls loadData on it when it needs rows.
        mRecyclerView.setAdapterAndLoader(mAddressAdapter, this, false);
        up_view = findViewById(R.id.up_view);
        item1 = (TextView) findViewById(R.id.item_1);
        item1.setVisibility(View.GONE);
        item2 = (TextView) findViewById(R.id.item_2);


    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a487cad76af381d181befbb7d1cb753c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a487cad76af381d181befbb7d1cb753c", new Class[0], Void.TYPE);
            return;
        }
        // Fade and slide animations are all forced to 500 ms, whatever duration the resource
        // defines.
        changeAon = AnimationUtils.loadAnimation(mthis, R.anim.fade_in);
        changeAon.setDuration(500);
        changeAoff = AnimationUtils.loadAnimation(mthis, R.anim.fade_out);
        changeAoff.setDuration(500);
        // Hide the mask only after the fade-out ends, so it stays on screen while fading.
        changeAoff.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "6fade8360b9972858cc06f9b4b8231fa", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "6fade8360b9972858cc06f9b4b8231fa", new Class[]{Animation.class}, Void.TYPE);
                } else {
                    close_view.setVisibility(View.GONE);
                }
            }
        });

        changesex = AnimationUtils.loadAnimation(mthis,
                R.anim.user_change_sex_animation);
        changesex.setDuration(500);
        changesexout = AnimationUtils.loadAnimation(mthis,
                R.anim.user_change_sex_animation_out);
        changesexout.setDuration(500);
        // up_view is hidden only once its exit animation ends.
        changesexout.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "a7c8eacfa60a67e36ff0826b16dadf38", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "a7c8eacfa60a67e36ff0826b16dadf38", new Class[]{Animation.class}, Void.TYPE);
                } else {
                    up_view.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the mask outside the dialog closes it without deleting.
        close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fe607561e0d1a9491664d246b674ae8b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fe607561e0d1a9491664d246b674ae8b", new Class[]{View.class}, Void.TYPE);
                } else {
                    closeDialog();
                }

            }
        });
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setTextSize(18);
    }


    public void onAddClickListener(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "690eebadec84d936c3553a913629cc63", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "690eebadec84d936c3553a913629cc63", new Class[]{View.class}, Void.TYPE);

        } else {
            toAddAddress();
        }
    }

    @Override
    public void loadData(int startPage, final AutoPagedRecyclerView autoPagedRecyclerView) {
        // startPage is not passed to the request, because getAddressListParams() takes no page.
        // Each call fetches the whole address list.
        if (PatchProxy.isSupport(new Object[]{startPage, autoPagedRecyclerView}, this, changeQuickRedirect, false, "62182776d814dca19d118dab11caff51", 4611686018427387904L, new Class[]{Integer.TYPE, AutoPagedRecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{startPage, autoPagedRecyclerView}, this, changeQuickRedirect, false, "62182776d814dca19d118dab11caff51", new Class[]{Integer.TYPE, AutoPagedRecyclerView.class}, Void.TYPE);
        } else {
            YPRequest<YPShowAddressResponse> getAddressesRequest = new YPRequest<>(YPShowAddressResponse.class, MYParamFactory.getAddressList(), new n.a<YPShowAddressResponse>() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (PatchProxy.isSupport(new Object[]{volleyError}, this, changeQuickRedirect, false, "7657707f7e81d2d7c395291e38b65cbe", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{volleyError}, this, changeQuickRedirect, false, "7657707f7e81d2d7c395291e38b65cbe", new Class[]{VolleyError.class}, Void.TYPE);
                    } else {
                        // The second argument is true only for failures. The success paths pass
                        // false.
                        mRecyclerView.fillData(null, true);
                    }

                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cabf46166ba46d4458159a40893a8a8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cabf46166ba46d4458159a40893a8a8e", new Class[0], Void.TYPE);
                    }

                }

                @Override
                public void onResponse(YPShowAddressResponse response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "def5ec291128ecb38d3061a2b2bff0ef", 4611686018427387904L, new Class[]{YPShowAddressResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "def5ec291128ecb38d3061a2b2bff0ef", new Class[]{YPShowAddressResponse.class}, Void.TYPE);
                        return;
                    }
                    // A null response or a null list is handled like a network error, with
                    // fillData(null, true). A non-null empty list is handled as success.
                    if (response != null && response.list != null) {
                        MemberAddressFeed memberAddressFeed = new MemberAddressFeed();
                        if (response.list.size() > 0) {
                            for (YPAddressInfo ypAddressInfo : response.list) {
                                memberAddressFeed.addMemberAddress(new MemberAddress(ypAddressInfo));
                            }
                            mRecyclerView.fillData(memberAddressFeed.getAddressList(), false);
                        } else {
                            DensityUtil.showToast(UserAcceptAddressActivity.this, "请添加收货地址");
                            mRecyclerView.fillData(memberAddressFeed.getAddressList(), false);
                        }
                    } else {
                        mRecyclerView.fillData(null, true);
                    }
                }
            });
            RequestManager.getInstance().add(getAddressesRequest);
        }
    }


    private AddressAdapter.OnAddressListener onAddressListener;

    /**
     * The listener is built in the constructor so it already exists when finview hands it to the
     * adapter during onCreate.
     */
    public UserAcceptAddressActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e07fe80dfce9f5797df95b36959f057a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e07fe80dfce9f5797df95b36959f057a", new Class[0], Void.TYPE);
        } else {
            onAddressListener = new AddressAdapter.OnAddressListener() {
                @Override
                public void onEditAddress(MemberAddress address, int position) {
                    if (PatchProxy.isSupport(new Object[]{address, new Integer(position)}, this, changeQuickRedirect, false, "7217de912cee5f4bc19098d11254cc5b", 4611686018427387904L, new Class[]{MemberAddress.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{address, new Integer(position)}, this, changeQuickRedirect, false, "7217de912cee5f4bc19098d11254cc5b", new Class[]{MemberAddress.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        Intent intent = new Intent(UserAcceptAddressActivity.this, UserAddAddressActivity.class);
                        // This sets the flag on the adapter's own MemberAddress before it is put
                        // into the intent. UserAddAddressActivity receives it under the key
                        // "Address".
                        address.isUpdate = true;
                        intent.putExtra("Address", address);
                        // Edits use the same SAVE_ADDRESS request code as adds, so both reload the
                        // list in onActivityResult.
                        startActivityForResult(intent, SAVE_ADDRESS);
                    }
                }

                @Override
                public void onDeleteAddress(String addressId, int position) {
                    if (PatchProxy.isSupport(new Object[]{addressId, new Integer(position)}, this, changeQuickRedirect, false, "547c60d4f6d6b6a6d21b177dba2fe38c", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{addressId, new Integer(position)}, this, changeQuickRedirect, false, "547c60d4f6d6b6a6d21b177dba2fe38c", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        //删除地址,并更新adapter数据源
                        deleteAddress(addressId, position);
                    }
                }

                @Override
                public void onDefaultAddress(String addressId) {
                    if (PatchProxy.isSupport(new Object[]{addressId}, this, changeQuickRedirect, false, "951bd25f60f01ee10680425e9e6b6c94", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{addressId}, this, changeQuickRedirect, false, "951bd25f60f01ee10680425e9e6b6c94", new Class[]{String.class}, Void.TYPE);
                    } else {
                        // Only redraws the list; no request is sent from here.
                        mAddressAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onSelectedAddress(MemberAddress memberAddress) {
                    if (PatchProxy.isSupport(new Object[]{memberAddress}, this, changeQuickRedirect, false, "103a5c4cde522494fad2e9057eab53e5", 4611686018427387904L, new Class[]{MemberAddress.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{memberAddress}, this, changeQuickRedirect, false, "103a5c4cde522494fad2e9057eab53e5", new Class[]{MemberAddress.class}, Void.TYPE);
                    } else {
                        // Picking an address only returns a result when the screen was opened from
                        // the order confirmation. Otherwise a tap on an address does nothing here.
                        if (isFromOrder) {
                            Intent intent = new Intent();
                            intent.putExtra("SHOW_BUY_TICKET_ADDRESS", memberAddress);
                            // The caller must read result code 1002 and the extra
                            // "SHOW_BUY_TICKET_ADDRESS", which carries the chosen MemberAddress.
                            setResult(1002, intent);
                            finish();
                        }
                    }

                }
            };
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "2a977ee1d85ac694a1726af24c9085d7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "2a977ee1d85ac694a1726af24c9085d7", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Result code 10 is accepted the same as RESULT_OK. Only SAVE_ADDRESS triggers a reload;
        // other request codes are ignored.
        if (resultCode == RESULT_OK || resultCode == 10) {
            switch (requestCode) {
                case SAVE_ADDRESS:
                    // After an add or edit, rewind paging and reset the adapter before asking
                    // again. The list request ignores startPage, so the full list is always
                    // fetched in one call.
                    mRecyclerView.resetFromIndex();
                    mAddressAdapter.refreshData();
                    loadData(0, mRecyclerView);
                    break;

                default:
                    break;
            }
        }
    }

    public void closeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59f23b6d1e454e31f7daf8f8ca29a49c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59f23b6d1e454e31f7daf8f8ca29a49c", new Class[0], Void.TYPE);
        } else {
            // Only slide up_view out if it is showing. close_view always fades; each view is set
            // to GONE in its animation's end listener.
            if (up_view.getVisibility() == View.VISIBLE) {
                up_view.startAnimation(changesexout);
            }
            close_view.startAnimation(changeAoff);
        }
    }

    /**
     * 弹出删除确认框，确认后删除该地址
     */
    private void deleteAddress(final String addressId, final int deletePosition) {
        if (PatchProxy.isSupport(new Object[]{addressId, new Integer(deletePosition)}, this, changeQuickRedirect, false, "255d75b2359b1a3bbdcd7c4d8fb1d840", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{addressId, new Integer(deletePosition)}, this, changeQuickRedirect, false, "255d75b2359b1a3bbdcd7c4d8fb1d840", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Make each view visible before starting its entrance animation, or the animation
            // would run on a hidden view.
            up_view.setVisibility(View.VISIBLE);
            up_view.startAnimation(changesex);
            close_view.setVisibility(View.VISIBLE);
            close_view.startAnimation(changeAon);
            item1.setTextColor(getResources().getColor(R.color.gray));
            item2.setTextColor(getResources().getColor(R.color.gray));
            cancel.setTextColor(getResources().getColor(R.color.gray));
            item1.setText("确定删除该地址？");
            item2.setText("确定");
            // The confirm listener is replaced on every call. It holds the id and position of the
            // address chosen most recently.
            item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2be7c9942f4103eb0f262f9d6f891fa6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2be7c9942f4103eb0f262f9d6f891fa6", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // closeDialog only starts the fade-out, which hides close_view when it
                        // ends. Hiding it right away means a back press during the fade finishes
                        // the screen instead of closing the dialog again.
                        closeDialog();
                        close_view.setVisibility(View.GONE);
                        deleAddress(addressId, deletePosition);
                    }

                }
            });
        }
    }

    /**
     * Sends the delete request. The row is removed only when successV2() holds; otherwise the
     * server message is shown.
     */
    private void deleAddress(String addressId, final int deletePosition) {
        if (PatchProxy.isSupport(new Object[]{addressId, new Integer(deletePosition)}, this, changeQuickRedirect, false, "eebd568d347cf4712566c052f3d54db7", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{addressId, new Integer(deletePosition)}, this, changeQuickRedirect, false, "eebd568d347cf4712566c052f3d54db7", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else {
            YPRequest<MYCommonJsonResponse> deleteAddressRequest = new YPRequest<>(MYCommonJsonResponse.class, MYParamFactory.deleteAddress(addressId), new n.a<MYCommonJsonResponse>() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (PatchProxy.isSupport(new Object[]{volleyError}, this, changeQuickRedirect, false, "c9ccab136f2ebe46a30fcf6b06e8c57b", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{volleyError}, this, changeQuickRedirect, false, "c9ccab136f2ebe46a30fcf6b06e8c57b", new Class[]{VolleyError.class}, Void.TYPE);
                    } else {
                        ToastUtil.dismissLoading(mthis);
                    }
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5abd630c9c0d0a06a602d24f59172eef", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5abd630c9c0d0a06a602d24f59172eef", new Class[0], Void.TYPE);
                    } else {
                        // This loading indicator is dismissed in both onResponse and
                        // onErrorResponse.
                        ToastUtil.showLoading(mthis, ToastUtil.LoadingStyle.ACTION_BAR, "正在删除,请稍后");
                    }
                }

                @Override
                public void onResponse(MYCommonJsonResponse response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "4fdda5250ed9e76764be83f838bac5d5", 4611686018427387904L, new Class[]{MYCommonJsonResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "4fdda5250ed9e76764be83f838bac5d5", new Class[]{MYCommonJsonResponse.class}, Void.TYPE);
                        return;
                    }
                    // A null response shows no message. The loading indicator is still dismissed
                    // below.
                    if (response != null) {
                        if (response.successV2()) {
                            DensityUtil.showToast(UserAcceptAddressActivity.this, "删除成功！");
                            // The row is removed by the position captured when the dialog opened,
                            // not found again by id.
                            mRecyclerView.removeItemAndNotifyDatasetChanged(deletePosition);
                            mAddressAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(mthis, response.msg);
                        }
                    }
                    // Dismiss the loading indicator for every response, success or not, matching
                    // onErrorResponse.
                    ToastUtil.dismissLoading(mthis);
                }
            });
            RequestManager.getInstance().add(deleteAddressRequest);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "d34ea7ffaf71718c3e0e0eb7c17f1f96", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "d34ea7ffaf71718c3e0e0eb7c17f1f96", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back closes the delete dialog while the mask is visible. Otherwise it
                    // finishes the screen, leaving the result set in finview.
                    if (close_view.getVisibility() == View.VISIBLE) {
                        closeDialog();
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }


    /**
     * Opens the editor with no address, which is the add case. The edit path instead sends an
     * existing address with isUpdate set.
     */
    private void toAddAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cae91822c86f9832aae426e05f0e931a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cae91822c86f9832aae426e05f0e931a", new Class[0], Void.TYPE);
        } else {
            Intent intent = new Intent(this, UserAddAddressActivity.class);
            startActivityForResult(intent, SAVE_ADDRESS);
        }
    }

}
