package com.calbefen.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.model.MYAllRegion;
import com.calbefen.util.StringUtils;
import com.calbefen.util.MessageUtils;
import com.calbefen.view.wheel.TosAdapterView;
import com.calbefen.view.wheel.TosGallery;
import com.calbefen.view.wheel.WheelTextView;
import com.calbefen.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CityDialog extends Dialog {

    /**
     * 省级
     */
    public static final int PROINCE_GRADE = 1;

    /**
     * 市级
     */
    public static final int CITY_GRADE = 2;

    /**
     * 区县级
     */
    public static final int COUNTY_GRADE = 3;

    /**
     * This is the default province. updateCity compares provinceId against it to decide whether to
     * skip the rebuild.
     */
    public static final int PROVINCE_ID = 310000;

    public Activity mContext;

    public TosAdapterView.OnItemSelectedListener mListener;

    public TosAdapterView.OnItemSelectedListener mListener2;

    public WheelView proiniceView;

    public WheelView cityView;

    public WheelView countyView;

    public WheelTextAdapter proiniceAdapter;

    public WheelTextAdapter cityAdapter;

    public WheelTextAdapter countyeAdapter;

    public TextView mTvTitle;

    public TextView cancel;

    public TextView confirm;

    public OnConfirmClickListener confirmClickListener;

    public String[] proinces;

    public String[] citys;

    public String[] countys;

    public int grade;

    public int provinceId = 310000;

    public MYAllRegion mData;

    public int cityPosition;

    public int distrctPosition;

    public int provincePosition;

    public CityDialog(Activity context, int theme, int g) {
        super(context, theme);
        mListener = new TosAdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(TosAdapterView<?> arg0, View arg1, int arg2, long arg3) {
                updateCity();
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> arg0) {
            }
        };

        mListener2 = new TosAdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(TosAdapterView<?> arg0, View arg1, int arg2, long arg3) {
                setCountyView();
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> arg0) {
            }
        };
        initView(context, g);
    }

    private void initView(Activity context, int g) {
        mContext = context;
        grade = g;
        setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup viewGroup = (ViewGroup) inflater
                .inflate(R.layout.dialog_city_layout, null);
        proiniceView = (WheelView) viewGroup.findViewById(R.id.proince);
        cityView = (WheelView) viewGroup.findViewById(R.id.city);
        countyView = (WheelView) viewGroup.findViewById(R.id.county);
        proiniceView.setScrollCycle(false);
        cityView.setScrollCycle(false);
        countyView.setScrollCycle(false);

        mTvTitle = (TextView) viewGroup.findViewById(R.id.tv_city_title);
        cancel = (TextView) viewGroup.findViewById(R.id.cancel);
        confirm = (TextView) viewGroup.findViewById(R.id.confirm);

        confirm.setOnClickListener((view) -> {
            String cityName = "";
            String countyName = "";
            distrctPosition = countyView.getSelectedItemPosition();
            cityPosition = cityView.getSelectedItemPosition();
            provincePosition = proiniceView.getSelectedItemPosition();
            if (null != citys)
                cityName = citys[cityPosition];
            if (null != countys)
                countyName = countys[distrctPosition];
            // The positions are read from the wheels at click time. Without data, no callback
            // fires. With data, a listener must already be set, because the setter ignores null.
            if (null != mData) {
                MYAllRegion.SimpleRegion province = mData.getProvince().get(provincePosition);
                List<MYAllRegion.SimpleRegion> cityListT = mData.city.get(province.value);
                MYAllRegion.SimpleRegion city = cityListT.get(cityPosition);
                List<MYAllRegion.SimpleRegion> countyListT = new ArrayList<>();
                if (mData.district.get(city.value) != null) {
                    countyListT.addAll(mData.district.get(city.value));
                } else {
                    // Same layout as the city-wheel collapse. The county wheel holds the
                    // province's cities, so the county comes from the city list and the province
                    // is reported as the city.
                    countyListT.addAll(cityListT);
                    city = province;
                }
                MYAllRegion.SimpleRegion county = countyListT.get(distrctPosition);
                confirmClickListener.onClickCity(province, city, county);
                confirmClickListener.onClick(proinces[provincePosition], cityName, countyName);
            }

        });
        cancel.setOnClickListener((view) -> CityDialog.this.cancel());
        setContentView(viewGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // The dialog takes 80% of the screen width and half its height. A 1080 px wide screen
        // gives 1080 - 216 = 864.
        int dialogWidth = width - width / 5;
        int height = displaymetrics.heightPixels;
        int dialogHeight = height / 2;

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = dialogWidth;
        lp.height = dialogHeight;
        dialogWindow.setAttributes(lp);
        setCityVib();
    }

    private void newAdapter(String[] args) {
        // The province adapter is built once, so a later setData call does not rebuild the
        // province wheel.
        if (proiniceAdapter != null)
            return;
        proiniceAdapter = new WheelTextAdapter(args);
        proiniceView.setAdapter(proiniceAdapter);
        MYAllRegion.SimpleRegion province;
        for (int i = 0; i < mData.getProvince().size(); i++) {
            province = mData.getProvince().get(i);
            // The initial province is the one whose value equals provinceId. Its value must parse
            // as an integer.
            if (StringUtils.isNotEmpty(province.value) && provinceId == Integer.valueOf(province.value)) {
                proiniceView.setSelection(i, true);
                provincePosition = i;
                break;
            }
        }
        // The listener is attached after the initial selection. The city and county wheels are
        // filled by the explicit calls below.
        proiniceView.setOnItemSelectedListener(mListener);
        proiniceView.setUnselectedAlpha(0.5F);
        updateCity();
        if (cityAdapter != null)
            setCountyView();
    }

    /**
     * 根据级别设置显示的控件
     */
    private void setCityVib() {

        // Wheels are shown cumulatively by grade. Any other grade leaves their visibility as set
        // in the layout.
        switch (grade) {
            case PROINCE_GRADE:
                proiniceView.setVisibility(View.VISIBLE);
                break;
            case CITY_GRADE:
                proiniceView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.VISIBLE);
                break;
            case COUNTY_GRADE:
                proiniceView.setVisibility(View.VISIBLE);
                cityView.setVisibility(View.VISIBLE);
                countyView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * 设置县区的滚动条
     */
    private void setCountyView() {
        cityPosition = cityView.getSelectedItemPosition();
        MYAllRegion.SimpleRegion city;
        List<MYAllRegion.SimpleRegion> cityListT = new ArrayList<>();
        List<MYAllRegion.SimpleRegion> countyListT = new ArrayList<>();
        if (mData.city != null && mData.city.get(Integer.toString(provinceId)) != null) {
            // Cities are looked up by provinceId as a string. updateCity keeps provinceId in step
            // with the selected province name.
            cityListT.addAll(mData.city.get(Integer.toString(provinceId)));
        }
        // Without a valid index into this province's city list no city is read.
        city = cityPosition >= 0 && cityPosition < cityListT.size() ? cityListT.get(cityPosition) : null;
        if (city != null && mData.district != null && mData.district.get(city.value) != null) {
            countyListT.addAll(mData.district.get(city.value));
        }
        if (countyListT.isEmpty()) {
            countyListT.addAll(cityListT);
        }
        countys = new String[countyListT.size()];
        for (int i = 0; i < countyListT.size(); i++) {
            String county = countyListT.get(i).text;
            if (null != county)
                countys[i] = county;
        }
        if (null == countys) {
            countys = new String[]{""};
        }
        countyeAdapter = new WheelTextAdapter(countys);
        countyView.setAdapter(countyeAdapter);
        // The county wheel starts on its middle item, for example index 3 of 7. A single-item list
        // starts at index 0.
        countyView.setSelection(countys.length / 2, true);
        countyView.setUnselectedAlpha(0.5F);
    }

    /**
     * 刷新城市列表
     */
    private void updateCity() {
        // Returns without rebuilding while provinceId is still the default and only the province
        // wheel is in use. It also returns when the province wheel position is not below the
        // province count.
        if (provinceId == PROVINCE_ID && grade == PROINCE_GRADE || proiniceView.getSelectedItemPosition() >= mData.getProvince().size())
            return;
        provincePosition = proiniceView.getSelectedItemPosition();
        MYAllRegion.SimpleRegion province;
        for (int i = 0; i < mData.getProvince().size(); i++) {
            province = mData.getProvince().get(i);
            // Maps the selected name back to its region by text, so province names are expected to
            // be distinct.
            if (province.text.equals(proinces[provincePosition])) {
                provinceId = Integer.valueOf(mData.getProvince().get(i).value);
                break;
            }
        }
        List<MYAllRegion.SimpleRegion> cityListT = new ArrayList<>();
        if (mData.city != null) {
            Iterator iter = mData.city.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                if (key.equals(Integer.toString(provinceId))) {
                    cityListT.clear();
                    cityListT.addAll(mData.city.get(key));
                    break;
                }
            }
        }
        citys = new String[cityListT.size()];
        MYAllRegion.SimpleRegion city;
        for (int i = 0; i < cityListT.size(); i++) {
            city = cityListT.get(i);
            // If any city of the chosen province has no district entry, the city wheel collapses
            // to one item, the province name. The county wheel then lists the cities instead,
            // through the fallback in setCountyView.
            if (mData.district.get(city.value) == null) {
                citys = new String[]{mData.getProvince().get(provincePosition).text};
                break;
            }
            city = cityListT.get(i);
            String name = city.text;
            if (null != name)
                citys[i] = name;
        }
        if (null == citys) {
            citys = new String[]{""};
        }
        cityAdapter = new WheelTextAdapter(citys);
        cityView.setAdapter(cityAdapter);
        // Every province change resets the city wheel and cityPosition to the first entry.
        cityView.setSelection(0, true);
        // The county listener is attached only after the city wheel has an adapter.
        cityView.setOnItemSelectedListener(mListener2);
        cityView.setUnselectedAlpha(0.5F);
        cityPosition = 0;
    }

    public interface OnConfirmClickListener {

        void onClick(String province, String city, String county);

        void onClickCity(MYAllRegion.SimpleRegion province,
                         MYAllRegion.SimpleRegion city,
                         MYAllRegion.SimpleRegion county);
    }

    public void setCityTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        // A null listener is ignored and the previous one stays in place.
        if (null != confirmClickListener)
            this.confirmClickListener = confirmClickListener;
    }



    public class WheelTextAdapter extends BaseAdapter {

        public int mHeight = 50;
        public String[] mData = null;

        public WheelTextAdapter(String[] data) {
            // Each row is 50 dp, converted to pixels once per adapter.
            mHeight = MessageUtils.dpToPx(mContext, mHeight);
            mData = data;
        }


        @Override
        public int getCount() {
            return null != mData ? mData.length : 0;
        }

        @Override
        public View getItem(int position) {
            // Returns a freshly built row view rather than a data item.
            return getView(position, null, null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            WheelTextView view = null;

            if (convertView == null) {
                view = new WheelTextView(mContext);
                convertView = view;
                convertView.setLayoutParams(new TosGallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
                view.setTextSize(17);
                view.setGravity(Gravity.CENTER);
            }
            // An out-of-range position shows the first entry instead.
            if (position >= mData.length) {
                position = 0;
            }
            String text = mData[position];

            if (view == null) {
                view = (WheelTextView) convertView;
            }
            view.setText(text);

            return convertView;
        }

    }

    public void setData(MYAllRegion data) {

        this.mData = data;

        // The data is stored even when there are no provinces. In that case no wheel is filled.
        if (null == mData.getProvince() || mData.getProvince().isEmpty())
            return;

        proinces = new String[mData.getProvince().size()];
        for (int i = 0; i < mData.getProvince().size(); i++) {
            String procine = mData.getProvince().get(i).text;
            proinces[i] = procine;
        }

        newAdapter(proinces);

    }

}
