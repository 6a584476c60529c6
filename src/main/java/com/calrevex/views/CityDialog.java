package com.calrevex.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

import com.calrevex.R;
import com.calrevex.model.Cities;
import com.calrevex.model.Provinces;
import com.calrevex.model.YPDistrict;
import com.calrevex.util.CityDataLoader;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calbefen.view.wheel.TosAdapterView;
import com.calbefen.view.wheel.TosGallery;
import com.calbefen.view.wheel.WheelTextView;
import com.calbefen.view.wheel.WheelView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.show.model.MYAllRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A dialog with up to three linked wheels: province, city, county. Regions come from an
 * MYAllRegion passed to setData. The chosen regions and their names are passed to
 * OnConfirmClickListener.
 */
public class CityDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    private WheelView proiniceView;
    private WheelView cityView;
    private WheelView countyView;
    private TextView cancel;
    private TextView confirm;
    private OnConfirmClickListener confirmClickListener;
    private static final String fileName = "address_tiny.json";
    private List<Provinces> data;

    private NumberAdapter proiniceAdapter;
    private NumberAdapter cityAdapter;
    private NumberAdapter countyeAdapter;

    private Activity mContext;

    /**
     * One of PROINCE_GRADE, CITY_GRADE or COUNTY_GRADE. It decides which wheels are shown.
     */
    private int grade;

    public static final int PROINCE_GRADE = 1;
    public static final int CITY_GRADE = 2;
    public static final int COUNTY_GRADE = 3;

    /**
     * These are the wheel positions last read. They are not region ids.
     */
    private int distrctPosition;
    private int cityPosition;
    private int provincePosition;

    private static final int PROVINCE_ID = 310000;
    /**
     * This is a region id once updateCity runs, but updateCities and setcountyView treat it as an
     * index into data.
     */
    private int provinceId = PROVINCE_ID;

    private int cityId = 0;
    private int countyId = 0;

    private int INIT_DATA = 1;

    private String proinces[];
    private String citys[];
    private String countys[];
    private TextView mTvTitle;

    private MYAllRegion mData;

    public CityDialog(Activity mContext, int grade) {
        super(mContext);
        // When a redirect accepts the call it runs instead, and initView below is skipped. In that
        // case no views or listeners are set up by this constructor.
        if (PatchProxy.isSupport(new Object[]{mContext, grade}, this, changeQuickRedirect, false, "2eb1a62b92f742e639069b7a1d2192b2", 6917529027641081856L, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContext, grade}, this, changeQuickRedirect, false, "2eb1a62b92f742e639069b7a1d2192b2", new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(mContext, grade);
        }
    }

    /**
     * theme goes to Dialog. ProvinceId is not read here, so provinceId keeps its default of
     * PROVINCE_ID.
     */
    public CityDialog(Activity mContext, int theme, int grade, int ProvinceId) {
        super(mContext, theme);
        if (PatchProxy.isSupport(new Object[]{mContext, new Integer(theme), new Integer(grade), new Integer(ProvinceId)}, this, changeQuickRedirect, false, "985d70709aa5ceb150a7bb3501c8111f", 6917529027641081856L, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContext, new Integer(theme), new Integer(grade), new Integer(ProvinceId)}, this, changeQuickRedirect, false, "985d70709aa5ceb150a7bb3501c8111f", new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            initView(mContext, grade);
        }
    }

    public CityDialog(Activity mContext, boolean cancelable, OnCancelListener cancelListener, int grade) {
        super(mContext, cancelable, cancelListener);
        if (PatchProxy.isSupport(new Object[]{mContext, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener, new Integer(grade)}, this, changeQuickRedirect, false, "501f186b2b75b3d933e6a157c4c95a46", 6917529027641081856L, new Class[]{Activity.class, Boolean.TYPE, OnCancelListener.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContext, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener, new Integer(grade)}, this, changeQuickRedirect, false, "501f186b2b75b3d933e6a157c4c95a46", new Class[]{Activity.class, Boolean.TYPE, OnCancelListener.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(mContext, grade);
        }
    }

    /**
     * A null listener is ignored, and any earlier listener is kept.
     */
    public void setConfirmClickListener(OnConfirmClickListener listener) {
        if (listener != null)
            this.confirmClickListener = listener;
    }

    public void setCityTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "2fb45ecb19dfe8aafb0d2bc1827b301e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "2fb45ecb19dfe8aafb0d2bc1827b301e", new Class[]{String.class}, Void.TYPE);
        } else {
            mTvTitle.setText(title);
        }
    }

    private void initView(Activity mContext, int grade) {
        if (PatchProxy.isSupport(new Object[]{mContext, new Integer(grade)}, this, changeQuickRedirect, false, "e28c34531e376d953484f584bd3f7d61", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContext, new Integer(grade)}, this, changeQuickRedirect, false, "e28c34531e376d953484f584bd3f7d61", new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mContext = mContext;
        this.grade = grade;
        setCanceledOnTouchOutside(true);
        ViewGroup content = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.dialog_city_layout, null);
        proiniceView = (WheelView) content.findViewById(R.id.proince);
        cityView = (WheelView) content.findViewById(R.id.city);
        countyView = (WheelView) content.findViewById(R.id.county);

        proiniceView.setScrollCycle(false);
        cityView.setScrollCycle(false);
        countyView.setScrollCycle(false);

        mTvTitle = (TextView) content.findViewById(R.id.tv_city_title);
        cancel = (TextView) content.findViewById(R.id.cancel);
        confirm = (TextView) content.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0fe8c90d20a20b7eff055101b05c9c0e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0fe8c90d20a20b7eff055101b05c9c0e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // All three positions index arrays and lists built by updateCity and
                // setCountyView. They stay in range only while the wheels still hold the adapters
                // those methods set.
                distrctPosition = countyView.getSelectedItemPosition();
                cityPosition = cityView.getSelectedItemPosition();
                provincePosition = proiniceView.getSelectedItemPosition();

                String currentCity = "";
                String currentCounty = "";
                if (citys != null) {
                    currentCity = citys[cityPosition];
                }
                if (countys != null) {
                    currentCounty = countys[distrctPosition];
                }

                // Region objects are looked up again from mData instead of from the string arrays,
                // so the listener gets the value ids as well as the text.
                MYAllRegion.SimpleRegion provinceRegion = mData.province.get(provincePosition);
                List<MYAllRegion.SimpleRegion> cityRegions = mData.city.get(provinceRegion.value);
                MYAllRegion.SimpleRegion cityRegion = cityRegions.get(cityPosition);

                // This rebuilds the same county list that setCountyView showed, so distrctPosition
                // selects the same entry the user saw.
                List<MYAllRegion.SimpleRegion> countyRegions = new ArrayList<>();
                if (mData.district.get(cityRegion.value) != null) {
                    countyRegions.addAll(mData.district.get(cityRegion.value));
                } else {
                    // a city without districts: its cities stand in as counties, the province as city
                    countyRegions.addAll(cityRegions);
                    cityRegion = provinceRegion;
                }
                MYAllRegion.SimpleRegion countyRegion = countyRegions.get(distrctPosition);

                // The listener is called without a null check, so one must be set before confirm
                // is tapped. Both callbacks fire: first the region objects, then the display
                // names.
                confirmClickListener.onClickCity(provinceRegion, cityRegion, countyRegion);

                // currentCity and currentCounty stay "" only when their arrays were never built.
                confirmClickListener.onClick(proinces[provincePosition], currentCity, currentCounty);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7f5848f05db77029c7b5c514c7f0cabb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7f5848f05db77029c7b5c514c7f0cabb", new Class[]{View.class}, Void.TYPE);
                } else {
                    cancel();
                }
            }
        });


        // The content is set before the window attributes are changed below.
        setContentView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog is half the screen height and four fifths of its width. Example: 1080x1920 px
        // gives 864 wide and 960 high.
        int height = dm.heightPixels / 2;
        int dialogWidth = dm.widthPixels;
        int dialogHeight = height;

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = dialogWidth - dialogWidth / 5;
        lp.height = dialogHeight;
        dialogWindow.setAttributes(lp);
        setCityVib();

        init();
    }

    /**
     * This returns without building wheels when the province list is null or empty. mData is
     * stored either way, and the confirm handler reads it.
     */
    public void setData(MYAllRegion data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2a2bede76967626a506ee5a94d55c4df", 4611686018427387904L, new Class[]{MYAllRegion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2a2bede76967626a506ee5a94d55c4df", new Class[]{MYAllRegion.class}, Void.TYPE);
            return;
        }
        mData = data;
        if (mData.province == null || mData.province.size() == 0) {
            return;
        }

        proinces = new String[mData.province.size()];
        for (int i = 0; i < mData.province.size(); i++) {
            String current = mData.province.get(i).text;
            proinces[i] = current;
        }
        newAdapter(proinces);
    }

    private void newAdapter(String[] proinces) {
        if (PatchProxy.isSupport(new Object[]{proinces}, this, changeQuickRedirect, false, "f27d345f1543abce6f3873f57dee9b04", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{proinces}, this, changeQuickRedirect, false, "f27d345f1543abce6f3873f57dee9b04", new Class[]{String[].class}, Void.TYPE);
            return;
        }
        // Only the first call builds the province adapter. Every later call returns here, so
        // setData or setProvinces after the first cannot replace the province names or rerun the
        // city and county steps.
        if (proiniceAdapter == null) {
            proiniceAdapter = new NumberAdapter(proinces);
            proiniceView.setAdapter(proiniceAdapter);
        } else {
            return;
        }
        for (int i = 0; i < mData.province.size(); i++) {
            MYAllRegion.SimpleRegion p = mData.province.get(i);
            // A province value must parse as an int, because Integer.valueOf throws on non-numeric
            // text. The blank check only skips empty or blank values. With no match,
            // provincePosition keeps its previous value.
            if (StringUtils2.isNotBlank(p.value) && provinceId == Integer.valueOf(p.value)) {
                proiniceView.setSelection(i, true);
                provincePosition = i;
                break;
            }
        }
        // The listener is attached after the initial selection, and the city and county wheels are
        // then filled directly below.
        proiniceView.setOnItemSelectedListener(mProvinceSelectedListener);
        proiniceView.setUnselectedAlpha(0.5f);

        // The order matters. updateCity fills citys and provinceId, and setCountyView reads the
        // city wheel and provinceId that updateCity just set. When updateCity returns early the
        // city wheel has no adapter, and the county wheel is left alone.
        updateCity();
        if (cityAdapter != null) {
            setCountyView();
        }
    }

    public void setProvinces(String proinces[]) {
        if (PatchProxy.isSupport(new Object[]{proinces}, this, changeQuickRedirect, false, "02ecc3ecdcd2e98aef23fd5bec466ab7", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{proinces}, this, changeQuickRedirect, false, "02ecc3ecdcd2e98aef23fd5bec466ab7", new Class[]{String[].class}, Void.TYPE);
        } else {
            this.proinces = proinces;
            newAdapter(this.proinces);
        }
    }

    private void init() {
    }

    private void setCityVib() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3fb04bcb9d1ba68ba3f9c2ef7e746e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3fb04bcb9d1ba68ba3f9c2ef7e746e6", new Class[0], Void.TYPE);
            return;
        }

        // Grade 1 shows only the province wheel, 2 adds the city wheel, and 3 adds the county
        // wheel. Wheels not named keep the visibility from the layout, and any other grade changes
        // nothing.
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
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog. Work
     * posted by DataThread therefore runs on that thread.
     */
    public Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "be1345ed0a2b9a98d515bd32accb269a", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "be1345ed0a2b9a98d515bd32accb269a", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The names come from the parsed file list, but newAdapter reads
                    // mData.province. setData must have run before message 1 is handled.
                    proinces = new String[data.size()];
                    for (int i = 0; i < data.size(); i++) {
                        String current = data.get(i).provincname;
                        proinces[i] = current;
                    }
                    newAdapter(proinces);
                    break;

                default:
                    break;
            }
        }

    };

    private void setcountyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0009235a3050fc3e0d6a16a993a31334", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0009235a3050fc3e0d6a16a993a31334", new Class[0], Void.TYPE);
            return;
        }
        // cityId holds the city wheel position here, not a region id.
        cityId = cityView.getSelectedItemPosition();
        // data is indexed by provinceId, and the province's city list is indexed by the city wheel
        // position. Both must be in range.
        List<YPDistrict> counties = data.get(provinceId).getList().get(cityId).getCountys();
        countys = new String[counties.size()];
        for (int i = 0; i < counties.size(); i++) {
            String current = counties.get(i).getDistrict_name();
            if (current != null) {
                countys[i] = current;
            }
        }
        if (countys == null) {
            countys = new String[]{""};
        }

        countyeAdapter = new NumberAdapter(countys);
        countyView.setAdapter(countyeAdapter);
        countyView.setSelection(countys.length / 2, true);
        countyView.setUnselectedAlpha(0.5f);

    }

    private void updateCities() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fde3553223ff8bd2bae8177840ac530", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fde3553223ff8bd2bae8177840ac530", new Class[0], Void.TYPE);
            return;
        }
        // Here provinceId is used as a position in data, not as a region id. The method returns
        // early for the same grade-1 case, or when that position is out of range.
        if (provinceId == PROVINCE_ID && grade == 1 || provinceId >= data.size()) {
            return;
        }
        // The wheel position is first mapped to a province name. provinceId is then set to the
        // index in data of the entry with that name.
        provinceId = proiniceView.getSelectedItemPosition();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).provincname.equals(proinces[provinceId])) {
                provinceId = i;
                break;
            }
        }
        List<Cities> cities = data.get(provinceId).getList();
        citys = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            String current = cities.get(i).cityname;
            if (current != null) {
                citys[i] = current;
            }
        }

        if (citys == null) {
            citys = new String[]{""};
        }
        cityAdapter = new NumberAdapter(citys);
        cityView.setAdapter(cityAdapter);
        cityView.setSelection(0, true);
        cityView.setOnItemSelectedListener(mCitySelectedListener);
        cityView.setUnselectedAlpha(0.5f);
    }

    private void updateCity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "524c33c175582ea5e2478e3ccff2b6ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "524c33c175582ea5e2478e3ccff2b6ed", new Class[0], Void.TYPE);
            return;
        }
        // && binds tighter than ||. The method returns early when the province id is still PROVINCE_ID
        // and only the province wheel is shown, or when the province wheel position is not below
        // the province count.
        if (provinceId == PROVINCE_ID && grade == 1 || proiniceView.getSelectedItemPosition() >= mData.province.size()) {
            return;
        }
        provincePosition = proiniceView.getSelectedItemPosition();
        for (int i = 0; i < mData.province.size(); i++) {
            if (mData.province.get(i).text.equals(proinces[provincePosition])) {
                provinceId = Integer.valueOf(mData.province.get(i).value);
                break;
            }
        }
        List<MYAllRegion.SimpleRegion> cities = new ArrayList<>();
        if (mData.city != null) {
            HashMap<String, List<MYAllRegion.SimpleRegion>> cityMap = mData.city;
            for (String key : cityMap.keySet()) {
                // Keys in mData.city are province ids as strings, so the numeric provinceId is
                // turned into a string before comparing. If no key matches, cities stays empty and
                // the city wheel gets no entries.
                if (key.equals("" + provinceId)) {
                    cities.clear();
                    cities.addAll(cityMap.get(key));
                    break;
                }
            }
        }

        citys = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            // If any city of this province has no district entry, the whole city wheel collapses
            // to one entry, the province's own name. Example: three cities where the second has no
            // districts gives citys = { province text }. The confirm handler relies on this by
            // treating the province as the city.
            if (mData.district.get(cities.get(i).value) == null) {
                citys = new String[]{mData.province.get(provincePosition).text};
                break;
            }
            String current = cities.get(i).text;
            if (current != null) {
                citys[i] = current;
            }
        }

        if (citys == null) {
            citys = new String[]{""};
        }
        cityAdapter = new NumberAdapter(citys);
        cityView.setAdapter(cityAdapter);
        cityView.setSelection(0, true);
        cityView.setOnItemSelectedListener(mCitySelectedListener);
        cityView.setUnselectedAlpha(0.5f);

        // This is kept equal to setSelection(0) above, so the next step reads the first city
        // rather than a position left over from the previous province.
        cityPosition = 0;
    }

    private void setCountyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "582d969aa542591b6ae40498471c3f81", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "582d969aa542591b6ae40498471c3f81", new Class[0], Void.TYPE);
            return;
        }
        cityPosition = cityView.getSelectedItemPosition();
        List<MYAllRegion.SimpleRegion> cities = new ArrayList<>();
        List<MYAllRegion.SimpleRegion> counties = new ArrayList<>();

        if (mData.city != null && mData.city.get("" + provinceId) != null) {
            // mData.city may lack a list for the current provinceId, or hold an empty one. Then
            // no city is read below.
            cities.addAll(mData.city.get("" + provinceId));
        }
        MYAllRegion.SimpleRegion city = cityPosition >= 0 && cityPosition < cities.size() ? cities.get(cityPosition) : null;
        if (city != null && mData.district != null) {
            if (mData.district.get(city.value) != null) {
                counties.addAll(mData.district.get(city.value));
            }
        }

        // A city without districts lists the province's cities in the county wheel instead. This
        // matches the single-entry city wheel built by updateCity.
        if (counties.size() == 0) {
            counties.addAll(cities);
        }
        countys = new String[counties.size()];
        for (int i = 0; i < counties.size(); i++) {
            String current = counties.get(i).text;
            if (current != null) {
                countys[i] = current;
            }
        }
        if (countys == null) {
            countys = new String[]{""};
        }

        countyeAdapter = new NumberAdapter(countys);
        countyView.setAdapter(countyeAdapter);
        // The county wheel starts in the middle. Example: 5 entries select index 2, and 1 entry
        // selects index 0.
        countyView.setSelection(countys.length / 2, true);
        countyView.setUnselectedAlpha(0.5f);

    }

    /**
     * 切换省份
     */
    private TosAdapterView.OnItemSelectedListener mProvinceSelectedListener = new TosAdapterView.OnItemSelectedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View v, int position, long id) {
            if (PatchProxy.isSupport(new Object[]{parent, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "d35eb27be172e2fdba7bf924264177da", 4611686018427387904L, new Class[]{TosAdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "d35eb27be172e2fdba7bf924264177da", new Class[]{TosAdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            } else {
                updateCity();
            }
        }

        @Override
        public void onNothingSelected(TosAdapterView<?> adapter) {

        }
    };

    /**
     * 切换城市
     */
    private TosAdapterView.OnItemSelectedListener mCitySelectedListener = new TosAdapterView.OnItemSelectedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View v, int position,
                                   long id) {
            if (PatchProxy.isSupport(new Object[]{parent, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "94f2935efc53153a5cf201aaffaa426a", 4611686018427387904L, new Class[]{TosAdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "94f2935efc53153a5cf201aaffaa426a", new Class[]{TosAdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            } else {
                setCountyView();
            }
        }

        @Override
        public void onNothingSelected(TosAdapterView<?> adapter) {

        }
    };

    public interface OnConfirmClickListener {
        void onClick(String proince, String city, String county);

        void onClickCity(MYAllRegion.SimpleRegion proince, MYAllRegion.SimpleRegion city, MYAllRegion.SimpleRegion county);
    }

    /**
     * The adapter for one wheel. Each row is a WheelTextView with 17 sp text, and its height is
     * mHeight after conversion from dp.
     */
    public class NumberAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int mHeight = 50;
        public String[] mData = null;

        public NumberAdapter(String[] data) {
            if (PatchProxy.isSupport(new Object[]{CityDialog.this, data}, this, changeQuickRedirect, false, "1fb2bd1b44aa1832b03bc59494ee7408", 6917529027641081856L, new Class[]{CityDialog.class, String[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CityDialog.this, data}, this, changeQuickRedirect, false, "1fb2bd1b44aa1832b03bc59494ee7408", new Class[]{CityDialog.class, String[].class}, Void.TYPE);
                return;
            }
            // 50 dp is converted to pixels once, when the adapter is built.
            mHeight = DensityUtil.dpToPx(mContext, mHeight);
            mData = data;
        }

        @Override
        public int getCount() {
            // A null array gives an empty wheel.
            return mData != null ? mData.length : 0;
        }

        @Override
        public View getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "9b4ad365e2796634db160fc8390ba7a9", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "9b4ad365e2796634db160fc8390ba7a9", new Class[]{Integer.TYPE}, View.class);
            }
            // This builds a new row view on every call. Nothing is reused.
            return this.getView(position, null, null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "e6db144641cdbc24fd858dc6dcb2b9ec", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "e6db144641cdbc24fd858dc6dcb2b9ec", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            WheelTextView wheelView = null;
            View view = convertView;
            if (null == view) {
                wheelView = new WheelTextView(mContext);
                wheelView.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
                view = wheelView;

                wheelView.setTextSize(17);
                wheelView.setGravity(Gravity.CENTER);
            }
            //调用的时候position有可能会大于mData的长度，所以进行处理
            if (position >= mData.length) {
                position = 0;
            }
            String text = mData[position];
            if (null != wheelView) {
                wheelView.setText(text);
            } else {
                WheelTextView textView = (WheelTextView) view;
                textView.setText(text);
            }
            return view;
        }
    }

    /**
     * Loads fileName through CityDataLoader into data and then signals the handler with message 1.
     */
    public class DataThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        public DataThread(Context context) {
            if (PatchProxy.isSupport(new Object[]{CityDialog.this, context}, this, changeQuickRedirect, false, "278c48ba4b46788e56a96bcba8883e51", 6917529027641081856L, new Class[]{CityDialog.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CityDialog.this, context}, this, changeQuickRedirect, false, "278c48ba4b46788e56a96bcba8883e51", new Class[]{CityDialog.class, Context.class}, Void.TYPE);
            } else {
                this.context = context;
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e967a70386e974bee17269247f3c2b3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e967a70386e974bee17269247f3c2b3d", new Class[0], Void.TYPE);
                return;
            }
            // This runs off the thread that built the dialog and writes data directly. The message
            // is sent only while provinceId still equals PROVINCE_ID.
            String json = CityDataLoader.loadJson(context, fileName);
            data = CityDataLoader.parseProvinces(json);
            if (provinceId == PROVINCE_ID) {
                handler.sendEmptyMessage(1);
            }
        }

    }

}
