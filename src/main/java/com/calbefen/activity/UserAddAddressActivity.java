package com.calbefen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.base.BaseActivity;
import com.calbefen.model.MYAllRegion;
import com.calbefen.model.MemberAddress;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.util.StringUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.UserManager;
import com.calbefen.util.MessageUtils;
import com.calbefen.view.PinkActionBar;
import com.calbefen.view.popup.CityDialog;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

/**
 * 编辑地址页
 *
 */
public class UserAddAddressActivity extends BaseActivity implements View.OnClickListener{
    /**
     * An "Address" extra means edit mode with the fields prefilled. Without it, a new address is
     * created.
     */
    public EditText mAccepterName,
            mAccepterPhone,
            mAccepterAdress,
            mPostCode;
    public TextView mProvince;
    public String username,
            userphone,
            provincename,
            address;
    public boolean isUpdate,isDefault = false;
    public MemberAddress mAddress;
    public String rule,countyid,cityid,provinceid,countyname,cityname;
    public CityDialog cityDialog;
    public MYAllRegion mAllRegion;
    public MYAllRegion.SimpleRegion mProvinces;
    public MYAllRegion.SimpleRegion mCities;
    public MYAllRegion.SimpleRegion mYPDistrict;
    public PinkActionBar mActionBar;
    public ImageView mIvOpen;

    public CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    public int getContentView() {
        return R.layout.activity_user_address_add_layout;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findVixew();
        init();
        // Regions are fetched up front so the picker is ready. If the picker opens before they
        // arrive, getAllRegion fills it when they come.
        getAllRegion();
    }

    private void findVixew() {
        mAccepterName = (EditText) findViewById(R.id.add_name);
        mAccepterPhone = ((EditText) findViewById(R.id.add_phoneNum));
        mAccepterAdress = ((EditText) findViewById(R.id.add_address));
        mPostCode = ((EditText) findViewById(R.id.add_postcode));
        mProvince = ((TextView) findViewById(R.id.add_province));
        mActionBar = (PinkActionBar) findViewById(R.id.action_add_address);
        mIvOpen = ((ImageView) findViewById(R.id.iv_up_or_close));
        mIvOpen.setOnClickListener(this);
        hideActionBar();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mActionBar.getLayoutParams();
        mActionBar.setRightKey(PinkActionBar.RightKeyType.TEXT, R.string.save, () -> {
            saveAddress();
        });
        mActionBar.setRightKeyTextColor("#ff770f");
        // Moves the bar below the status bar, as on the address list.
        layoutParams.topMargin = ScreenUtils.getSystemStatusBarHeight(getApplicationContext());
        mActionBar.setLeftKey(() -> finish());
    }

    private void init() {
        mAddress = (MemberAddress) getIntent().getSerializableExtra("Address");
        rule = getIntent().getStringExtra("dpid");
        if (mAddress != null) {
            // The default toggle is hidden for an address that is already default, so it cannot be
            // switched off here.
            if (mAddress.defaultAddress) {
                findViewById(R.id.ll_set_default_address).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_set_default_address).setVisibility(View.VISIBLE);
            }
            mProvince.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_click_add).setVisibility(View.GONE);
            mActionBar.setTitle(getString(R.string.modify_address));
            address = mAddress.address;
            cityname = mAddress.cityname;    //城市名
            countyname = mAddress.countyname;     //地区名
            provinceid = mAddress.provincecode;
            cityid = mAddress.cityid;
            countyid = mAddress.countyId;
            isDefault = mAddress.defaultAddress;
            // Builds "province-city-county" for display. saveAddress splits this text on '-'
            // again, e.g. "A", "B", "C" gives "A-B-C".
            if (StringUtils.isNotEmpty(mAddress.provincename)) {
                provincename = mAddress.provincename;
            }
            if (StringUtils.isNotEmpty(cityname)) {
                provincename = provincename + '-' + cityname;
            }
            if (StringUtils.isNotEmpty(countyname)) {
                provincename = provincename + '-' + countyname;
            }
            mAccepterName.setText(mAddress == null ? "" : mAddress.realname);
            mAccepterPhone.setText(mAddress == null ? "" : mAddress.mobile);
            mAccepterAdress.setText(address != null && !TextUtils.isEmpty(address) ? address : "");
            mProvince.setText(provincename);
            isUpdate = true;
        } else {
            // A blank address has a null addressid, so prepareParams leaves out recipientAddressId
            // and the request creates a new address.
            mAddress = new MemberAddress();
            mActionBar.setTitle(getString(R.string.add_address));
            mProvince.setVisibility(View.GONE);
            findViewById(R.id.tv_click_add).setVisibility(View.VISIBLE);
        }
    }

    public void onProvinceClickListener(View view) {
        // Built once and reused for later taps.
        if (cityDialog == null) {
            cityDialog = new CityDialog(this, R.style.DetailDiaLog, 3);
            cityDialog.setConfirmClickListener(dialogListener);
        }
        // If regions are not loaded yet, they are requested again. The dialog opens empty and is
        // filled by the callback, since cityDialog is now set.
        if (mAllRegion == null) {
            getAllRegion();
        } else {
            cityDialog.setData(mAllRegion);
        }
        cityDialog.show();
    }

    public void onSaveClickListener(View view) {
        saveAddress();
    }

    private void saveAddress() {
        username = mAccepterName.getText().toString();
        userphone = mAccepterPhone.getText().toString();
        address = mAccepterAdress.getText().toString();
        boolean isCanCommit = true;

        // Names come back from the shown text. "A-B-C" gives province A, city B, county C. With
        // fewer parts, later names keep their earlier values; parts past the third are ignored.
        // Empty text gives [""], so provincename is "" and the city check fails.
        provincename = mProvince.getText().toString();
        String[] split = provincename.split("-");
        for(int i = 0 ; i < split.length;i++){
            if(i == 0){
                provincename = split[0];
            }else if(i == 1){
                cityname = split[1];
            }else if(i == 2){
                countyname = split[2];
            }
        }
        // Checked in order and only the first failure is reported.
        if (StringUtils.isEmpty(username)) {
            MessageUtils.showToast(this, R.string.tip_name_null);
            isCanCommit = false;
        } else if (StringUtils.isEmpty(userphone)) {
            MessageUtils.showToast(this, R.string.tip_phone_null);
            isCanCommit = false;
        } else if (!StringUtils.isMobileNumber(userphone)) {
            MessageUtils.showToast(this, R.string.tip_phone_error);
            isCanCommit = false;
        } else if (StringUtils.isEmpty(provincename)) {
            MessageUtils.showToast(this, R.string.tip_city_null);
            isCanCommit = false;
        } else if (StringUtils.isEmpty(address)) {
            MessageUtils.showToast(this, R.string.tip_address_null);
            isCanCommit = false;
        }

        if (isCanCommit) {
            // Skips the loading dialog when the activity is already finishing.
            if (!isFinished()) {
                showLoading("正在保存,请稍后");
            }
            mSubscription.add(
                    DramaApiHolder.getInstance().getDefaultApi().rxCreateAddress(prepareParams())
                            .compose(RxTransformers.applySchedulers())
                            .subscribe(addressInfoWrapper -> {
                                // The toast wording depends only on whether addressid is set.
                                // RESULT_OK makes the address list reload. On failure the screen
                                // stays open so the user can retry.
                                if (addressInfoWrapper != null && addressInfoWrapper.success()) {
                                    if (StringUtils.isEmpty(mAddress.addressid)) {
                                        MessageUtils.showToast(UserAddAddressActivity.this, "保存成功！");
                                    } else {
                                        MessageUtils.showToast(UserAddAddressActivity.this, "更新成功！");
                                    }
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    MessageUtils.showToast(mthis, addressInfoWrapper != null ?
                                            addressInfoWrapper.getMsg() :
                                            "出错了！");
                                    dismissloading();
                                }
                            }, e -> {
                                dismissloading();
                            })
            );
        }
    }

    /**
     * Names chosen in the picker win over names split from the text. Region codes come from the
     * picker or from the edited address. isDefault is sent as "1" or "0". recipientAddressId is
     * sent only when editing, so the same call both creates and updates.
     */
    private Map<String, String> prepareParams() {
        Map<String, String> params = new HashMap<>();
        params.put("isDefault", Integer.toString(isDefault ? 1 : 0));
        params.put("provinceName", mProvinces == null ? provincename : mProvinces.text);
        params.put("provinceRegionCode", provinceid);
        params.put("cityName", mCities == null ? cityname : mCities.text);
        params.put("cityRegionCode", cityid);
        params.put("districtName", mYPDistrict == null ? countyname : mYPDistrict.text);
        params.put("districtRegionCode", countyid);
        params.put("recipientMobileNo", userphone);
        params.put("recipientName", username);
        params.put("detailedAddress", address);
        if (mAddress.addressid != null) {
            params.put("recipientAddressId", mAddress.addressid);
        }
        params.put("token", UserManager.getInstance().getToken());
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the picker before the activity goes away.
        if (cityDialog != null) {
            cityDialog.cancel();
            cityDialog = null;
        }
        mSubscription.clear();
    }

    public void getAllRegion() {
        mSubscription.add(
                DramaApiHolder.getInstance()
                        .getDefaultApi()
                        .rxAllRegion(UserManager.getInstance().getToken())
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(MYRegionResponse -> {
                            // Stored even when no dialog exists yet, and pushed into the dialog if
                            // it was opened early. Errors are ignored, so mAllRegion stays null
                            // and the next picker tap retries.
                            if (MYRegionResponse != null && MYRegionResponse.getRegion() != null) {
                                if (cityDialog != null) {
                                    cityDialog.setData(MYRegionResponse.getRegion());
                                }
                                mAllRegion = MYRegionResponse.getRegion();
                            }
                        }, Actions.empty())


        );
    }

    public CityDialog.OnConfirmClickListener dialogListener = new CityDialog.OnConfirmClickListener() {
        @Override
        public void onClick(String provice, String city, String county) {
            // The joined text is only shown when all three parts are non-empty; otherwise the
            // "click to add" hint comes back.
            mProvince.setText(provice + "-" + city + "-" + county);
            cityDialog.cancel();
            if (StringUtils.isNotEmpty(provice) && StringUtils.isNotEmpty(city) && StringUtils.isNotEmpty(county)) {
                findViewById(R.id.tv_click_add).setVisibility(View.GONE);
                mProvince.setVisibility(View.VISIBLE);
                StringBuffer buffer = new StringBuffer();
                buffer.append(provice).append("-").append(city).append("-").append(county);
                mProvince.setText(buffer.toString());
            } else {
                findViewById(R.id.tv_click_add).setVisibility(View.VISIBLE);
                mProvince.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClickCity(MYAllRegion.SimpleRegion provinfo, MYAllRegion.SimpleRegion cityinfo, MYAllRegion.SimpleRegion distinfo) {
            provinceid = provinfo.value;
            cityid = cityinfo.value;
            countyid = distinfo.value;
            mProvinces = provinfo;
            mCities = cityinfo;
            mYPDistrict = distinfo;
        }
    };

    /**
     * 处理点击图片, 切换是否设为默认地址
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Flips isDefault and its icon; the value is sent as isDefault when saving.
        if (v.getId() == R.id.iv_up_or_close) {
            isDefault = !isDefault;
            if (!isDefault) {
                mIvOpen.setImageResource(R.drawable.close_default_address);
            } else {
                mIvOpen.setImageResource(R.drawable.open_default_address);
            }
        }
    }
}
