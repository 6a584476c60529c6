package com.calrevex.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calbefen.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.AddAddressRequest;
import com.calrevex.model.MemberAddress;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ToastUtil;
import com.calrevex.views.CityDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYCommonJsonResponse;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.model.MYAllRegion;
import com.jaldaria.show.network.MYAllRegionResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;

public class UserAddAddressActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int ARRAY_POSITION = 15;
    private MYAllRegion mAllRegion;
    private TextView mProvince;
    private CityDialog cityDialog;
    private String username;
    private EditText mAccepterName;
    private EditText mAccepterPhone;
    private EditText mAccepterAdress;
    private EditText mPostCode;
    private String userphone;
    private String provincename;
    private String cityname;
    private String countyname;
    private String provinceid;
    private String cityid;
    private String countyid;
    private String address;
    private String rule;
    private MYAllRegion.SimpleRegion mProvinces;
    private MYAllRegion.SimpleRegion mCities;
    private MYAllRegion.SimpleRegion mYPDistrict;
    private PinkActionBar mActionBar;
    private ImageView mIvOpen;
    private boolean isDefault;
    private MemberAddress mAddress;
    private boolean isUpdate;
    private CityDialog.OnConfirmClickListener dialogListener;

    public UserAddAddressActivity() {
        // When a Robust patch is registered for this method, the patched version runs instead of
        // the body below. Every method here follows the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4dacc32ec16328b3207ce5daacac255c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4dacc32ec16328b3207ce5daacac255c", new Class[0], Void.TYPE);
        } else {
            isDefault = false;
            // This listener is attached once, when the city dialog is first built. It receives
            // both the display names and the region objects for a selection.
            dialogListener = new CityDialog.OnConfirmClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(String province, String city, String distrinct) {
                    if (PatchProxy.isSupport(new Object[]{province, city, distrinct}, this, changeQuickRedirect, false, "20335d1473f04e106be02a3a98aa3c59", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{province, city, distrinct}, this, changeQuickRedirect, false, "20335d1473f04e106be02a3a98aa3c59", new Class[]{String.class, String.class, String.class}, Void.TYPE);
                    } else {
                        StringBuffer buffer = null;
                        mProvince.setText(province + "-" + city + "-" + distrinct);
                        cityDialog.cancel();
                        // The label shows only when all three levels (province, city, district)
                        // are chosen. Otherwise the "click to add" prompt comes back.
                        if (StringUtils2.isNotEmpty(province) && StringUtils2.isNotEmpty(city) && StringUtils2.isNotEmpty(distrinct)) {
                            findViewById(R.id.tv_click_add).setVisibility(View.GONE);
                            mProvince.setVisibility(View.VISIBLE);
                            buffer = new StringBuffer();
                            buffer.append(province).append("-").append(city).append("-").append(distrinct);
                            mProvince.setText(buffer.toString());
                        } else {
                            findViewById(R.id.tv_click_add).setVisibility(View.VISIBLE);
                            mProvince.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onClickCity(MYAllRegion.SimpleRegion province, MYAllRegion.SimpleRegion city, MYAllRegion.SimpleRegion distrinct) {
                    if (PatchProxy.isSupport(new Object[]{province, city, distrinct}, this, changeQuickRedirect, false, "e87f16d03553ec0837cdf29358caefb8", 4611686018427387904L, new Class[]{MYAllRegion.SimpleRegion.class, MYAllRegion.SimpleRegion.class, MYAllRegion.SimpleRegion.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{province, city, distrinct}, this, changeQuickRedirect, false, "e87f16d03553ec0837cdf29358caefb8", new Class[]{MYAllRegion.SimpleRegion.class, MYAllRegion.SimpleRegion.class, MYAllRegion.SimpleRegion.class}, Void.TYPE);
                    } else {
                        // These codes and region objects take priority over the names parsed from
                        // the label in saveAddress. They stay null until the user picks from the
                        // dialog, so an edited address keeps its original codes.
                        provinceid = province.value;
                        cityid = city.value;
                        countyid = distrinct.value;
                        mProvinces = province;
                        mCities = city;
                        mYPDistrict = distrinct;
                    }

                }


            };
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4a62719c15d270a5fc5207c2e685cc3b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4a62719c15d270a5fc5207c2e685cc3b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Views must be bound before init writes into them. Regions are fetched up front so the
        // dialog usually has data by the time it is opened.
        findVixew();
        init();
        getAllRegion();
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    /*初始化*/
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0cb69b1daedbecfdada1b77966a85283", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0cb69b1daedbecfdada1b77966a85283", new Class[0], Void.TYPE);
        } else {
            mAddress = (MemberAddress) getIntent().getSerializableExtra("Address");
            rule = getIntent().getStringExtra("dpid");
            // An address extra means edit mode. Without it, this screen creates a new address.
            if (mAddress != null) {
                // The set-default toggle is hidden when the address is already the default.
                if (mAddress.defaultAddress) {
                    findViewById(R.id.ll_set_default_address).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_set_default_address).setVisibility(View.VISIBLE);
                }
                mProvince.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_click_add).setVisibility(View.GONE);
                mActionBar.setTitle(getString(R.string.modify_address));
                address = mAddress.address;
                cityname = mAddress.cityname;
                countyname = mAddress.countyname;
                provinceid = mAddress.provincecode;
                cityid = mAddress.cityid;
                countyid = mAddress.countyId;
                isDefault = mAddress.defaultAddress;
                // Builds the label in the same "province-city-county" form that saveAddress splits
                // on. For example, names P, C, D give "P-C-D".
                if (StringUtils2.isNotEmpty(mAddress.provincename)) {
                    provincename = mAddress.provincename;
                }
                if (StringUtils2.isNotEmpty(cityname)) {
                    provincename = provincename + "-" + cityname;
                }
                if (StringUtils2.isNotEmpty(countyname)) {
                    provincename = provincename + "-" + countyname;
                }
                mAccepterName.setText(mAddress == null ? "" : mAddress.realname);
                mAccepterPhone.setText(mAddress == null ? "" : mAddress.mobile);
                mAccepterAdress.setText(TextUtils.isEmpty(address) ? "" : address);
                mProvince.setText(provincename);
                isUpdate = true;
            } else {
                // An empty MemberAddress keeps later reads of mAddress.addressid off null. Because
                // its addressid stays null, saving sends a create, not an update.
                mAddress = new MemberAddress();
                mActionBar.setTitle(getString(R.string.add_address));
                mProvince.setVisibility(View.GONE);
                findViewById(R.id.tv_click_add).setVisibility(View.VISIBLE);
            }
        }
    }

    /*赋值*/
    private void findVixew() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4ff425396ca5af080fada23a806941f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4ff425396ca5af080fada23a806941f", new Class[0], Void.TYPE);
        } else {
            mAccepterName = (EditText) findViewById(R.id.add_name);
            mAccepterPhone = (EditText) findViewById(R.id.add_phoneNum);
            mAccepterAdress = (EditText) findViewById(R.id.add_address);
            mPostCode = (EditText) findViewById(R.id.add_postcode);
            mProvince = (TextView) findViewById(R.id.add_province);
            mActionBar = (PinkActionBar) findViewById(R.id.action_add_address);
            mIvOpen = (ImageView) findViewById(R.id.iv_up_or_close);
            mIvOpen.setOnClickListener(this);
            hideActionBar();
            // The action bar is pushed down by the status bar height, because this activity lays
            // out under the status bar (enableActionBarOverlay returns true).
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mActionBar.getLayoutParams();
            mActionBar.setRightKey(PinkActionBar.RightKeyType.TEXT, R.string.save, () -> {
                saveAddress();
            });
            mActionBar.setRightKeyTextColor("#ff770f");
            lp.topMargin = ScreenUtil.getStatusBarHeight(getApplicationContext());
            mActionBar.setLeftKey(() -> {
                finish();
            });
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_user_address_add_layout;
    }

    //保存地址，更新地址
    private void saveAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a2a5f2a483aabce24fe71513df0c1b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a2a5f2a483aabce24fe71513df0c1b8", new Class[0], Void.TYPE);
        } else {
            username = mAccepterName.getText().toString();
            userphone = mAccepterPhone.getText().toString();
            address = mAccepterAdress.getText().toString();
            provincename = mProvince.getText().toString();
            // The region label is split back into names. "P-C-D" gives P, C and D. An unset label
            // "" splits to [""], so provincename becomes empty and the city check below rejects
            // it. With fewer than three parts, cityname and countyname keep their earlier values.
            String[] pc = provincename.split("-");
            for (int m = 0; m < pc.length; m++) {
                if (m == 0) {
                    provincename = pc[0];
                } else if (m == 1) {
                    cityname = pc[1];
                } else if (m == 2) {
                    countyname = pc[2];
                }
            }
            // 做有效性判断
            if (StringUtils2.isEmpty(username)) {
                ToastUtil.showToast(UserAddAddressActivity.this, R.string.tip_name_null);
            } else if (StringUtils2.isEmpty(userphone)) {
                ToastUtil.showToast(UserAddAddressActivity.this, R.string.tip_phone_null);
            } else if (!StringUtils2.isMobileNo(userphone)) {
                ToastUtil.showToast(UserAddAddressActivity.this, R.string.tip_phone_error);
            } else if (StringUtils2.isEmpty(provincename)) {
                ToastUtil.showToast(UserAddAddressActivity.this, R.string.tip_city_null);
            } else if (StringUtils2.isEmpty(address)) {
                ToastUtil.showToast(UserAddAddressActivity.this, R.string.tip_address_null);
            } else {
                AddAddressRequest mAddAddress = new AddAddressRequest();
                // The server expects the default flag as 1 or 0.
                mAddAddress.isDefault = isDefault ? 1 : 0;
                mAddAddress.provinceRegionCode = provinceid;
                // A name picked in the dialog wins. Otherwise the name parsed from the label is
                // used.
                mAddAddress.provinceName = mProvinces == null ? provincename : mProvinces.text;
                mAddAddress.cityRegionCode = cityid;
                mAddAddress.cityName = mCities == null ? cityname : mCities.text;
                mAddAddress.districtRegionCode = countyid;
                mAddAddress.districtName = mYPDistrict == null ? countyname : mYPDistrict.text;
                mAddAddress.detailedAddress = address;
                mAddAddress.recipientName = username;
                mAddAddress.recipientMobileNo = userphone;
                // A non-null addressid turns this into an update of that address. It must be
                // numeric text, or Integer.valueOf throws.
                if (mAddress.addressid != null) {
                    mAddAddress.recipientAddressId = Integer.valueOf(mAddress.addressid);
                }
                YPRequest request = new YPRequest(MYCommonJsonResponse.class, MYParamFactory.saveAddress(mAddAddress),
                        new n.a<MYCommonJsonResponse>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onStart() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "620f815ad0ee9d8a5766de77f387a598", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "620f815ad0ee9d8a5766de77f387a598", new Class[0], Void.TYPE);
                                } else {
                                    ToastUtil.showLoading(mthis, ToastUtil.LoadingStyle.ACTION_BAR,
                                            "正在保存,请稍后");
                                }
                            }

                            @Override
                            public void onResponse(MYCommonJsonResponse mddInfoList) {
                                if (PatchProxy.isSupport(new Object[]{mddInfoList}, this, changeQuickRedirect, false, "5dce3f24faa9beb32fb08cd1448472fc", 4611686018427387904L, new Class[]{MYCommonJsonResponse.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{mddInfoList}, this, changeQuickRedirect, false, "5dce3f24faa9beb32fb08cd1448472fc", new Class[]{MYCommonJsonResponse.class}, Void.TYPE);
                                } else {
                                    // Success needs both a response and successV2(). Any other
                                    // outcome keeps the screen open so the user can retry.
                                    if (mddInfoList != null && mddInfoList.successV2()) {
                                        // The wording depends on whether this was a new address
                                        // (empty addressid) or an update.
                                        if (StringUtils2.isEmpty(mAddress.addressid)) {
                                            DensityUtil.showToast(UserAddAddressActivity.this, "保存成功！");
                                        } else {
                                            DensityUtil.showToast(UserAddAddressActivity.this, "更新成功！");
                                        }
                                        // RESULT_OK tells the launching activity the address list
                                        // changed.
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    } else {
                                        if (mddInfoList != null) {
                                            ToastUtil.showMessage(mthis, mddInfoList.msg);
                                        }
                                        ToastUtil.dismissLoading(mthis);
                                    }

                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "09ada77641fd61f34cc2b195c05c8bf2", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "09ada77641fd61f34cc2b195c05c8bf2", new Class[]{VolleyError.class}, Void.TYPE);
                                } else {
                                    // Network errors only clear the loading indicator. No message
                                    // is shown.
                                    ToastUtil.dismissLoading(mthis);
                                }
                            }
                        }

                );
                RequestManager.getInstance().addRequest(request);
            }
        }

    }

    /**
     * This is public and takes a View so it can be bound as a click handler. It runs the same save
     * path as the action bar key.
     */
    public void onSaveClickListener(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cae8d1e0fdd83de3b757418b457d1398", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cae8d1e0fdd83de3b757418b457d1398", new Class[]{View.class}, Void.TYPE);
        } else {
            saveAddress();
        }
    }

    public void onProvinceClickListener(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b7948633139a42282b0e78e36d74aad2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b7948633139a42282b0e78e36d74aad2", new Class[]{View.class}, Void.TYPE);
        } else {
            // The dialog is built lazily once and reused, so the listener is attached only once.
            if (cityDialog == null) {
                cityDialog = new CityDialog(this, R.style.DetailDiaLog, 3, 15);
                cityDialog.setConfirmClickListener(dialogListener);
            }
            // If regions have not arrived yet, they are fetched again. Because cityDialog now
            // exists, the response handler pushes the data into the already-shown dialog.
            if (mAllRegion == null) {
                getAllRegion();
            } else {
                cityDialog.setData(mAllRegion);
            }
            cityDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "602723070a6fe2cc1f3bc205c4b00ff6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "602723070a6fe2cc1f3bc205c4b00ff6", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // Cancelling the dialog before the activity goes away keeps its window from outliving
            // the activity.
            if (cityDialog != null) {
                cityDialog.cancel();
                cityDialog = null;
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c14248fec5ebb772c72cc8e1553294f9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c14248fec5ebb772c72cc8e1553294f9", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the default-address toggle is handled here. The icon always reflects the new value
        // of isDefault.
        switch (v.getId()) {
            case R.id.iv_up_or_close:
                isDefault = !isDefault;
                if (!isDefault) {
                    mIvOpen.setImageResource(R.drawable.close_default_address);
                } else {
                    mIvOpen.setImageResource(R.drawable.open_default_address);
                }
        }
    }

    /**
     * 获取地区信息
     */
    public void getAllRegion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7f4f05a9a70e0707fec0efeb121c48d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7f4f05a9a70e0707fec0efeb121c48d", new Class[0], Void.TYPE);
        } else {
            YPRequest request = new YPRequest(MYAllRegionResponse.class, MYParamFactory.getAllRegion(),
                    new n.a<MYAllRegionResponse>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onStart() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "668730ff1d903a12a4f4c6d50112fe8c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "668730ff1d903a12a4f4c6d50112fe8c", new Class[0], Void.TYPE);
                            }
                        }

                        @Override
                        public void onResponse(MYAllRegionResponse response) {
                            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "e98ac60fc75e67431432e12086d1a2e5", 4611686018427387904L, new Class[]{MYAllRegionResponse.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "e98ac60fc75e67431432e12086d1a2e5", new Class[]{MYAllRegionResponse.class}, Void.TYPE);
                                return;
                            }
                            // Empty responses are ignored, and any region data already loaded is
                            // kept.
                            if (response == null || response.data == null) return;
                            // On the first fetch the dialog may not exist yet. The data is also
                            // cached in mAllRegion and handed to the dialog when it is opened.
                            if (cityDialog != null) {
                                cityDialog.setData(response.data);
                            }
                            mAllRegion = response.data;
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );
            RequestManager.getInstance().addRequest(request);
        }
    }

}
