package com.calrevex.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.calrevex.model.UserInfoCities;
import com.calrevex.model.UserInfoProvinces;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.CityDataLoader;
import com.calbefen.view.wheel.TosAdapterView;
import com.calbefen.view.wheel.TosGallery;
import com.calbefen.view.wheel.WheelTextView;
import com.calbefen.view.wheel.WheelView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Dialog with up to three linked wheels for province, city and county. Grade decides how many
 * wheels are shown, and the data comes from fileName through CityDataLoader.
 */
public class UserInfoCityDialog extends Dialog {
    /**
     * When a patch is loaded for a method, PatchProxy runs the patch instead and that method's own
     * body is skipped. In a patched constructor, initView is never run here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int PROINCE_GRADE = 1;
    public static final int CITY_GRADE = 2;
    public static final int COUNTY_GRADE = 3;
    private static final int PROVINCE_ID = 15;
    private static final String fileName = "getCityJsonData.xhtml";
    private Activity mContext;
    private WheelView proiniceView;
    private WheelView cityView;
    private WheelView countyView;
    private NumberAdapter proiniceAdapter;
    private NumberAdapter cityAdapter;
    private NumberAdapter countyeAdapter;
    private String[] proinces;
    private String[] citys;
    private String[] countys;
    private TextView cancel;
    private TextView confirm;
    private int grade;//1代表省,2代表市,3代表县
    private int provinceId = PROVINCE_ID;
    private int cityId = 0;
    private int countyId = 0;
    private OnConfirmClickListener confirmClickListener;

    private int INIT_DATA = 1;
    private List<UserInfoProvinces> data;

    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        // Null is ignored, so a listener cannot be cleared once set. One must be set before
        // confirm is tapped.
        if (confirmClickListener != null) {
            this.confirmClickListener = confirmClickListener;
        }
    }

    public interface OnConfirmClickListener {
        void onClick(String province, String city, String county);
    }

    public UserInfoCityDialog(Activity context, int grade) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(grade)}, this, changeQuickRedirect, false, "f9180dd48c3513ac06f0e0f6ae613668", 6917529027641081856L, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(grade)}, this, changeQuickRedirect, false, "f9180dd48c3513ac06f0e0f6ae613668", new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context, grade);
        }
    }

    public UserInfoCityDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int grade) {
        super(context, cancelable, cancelListener);
        if (PatchProxy.isSupport(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener, new Integer(grade)}, this, changeQuickRedirect, false, "847bc7db7e0d688d97fdcf636c2a21cf", 6917529027641081856L, new Class[]{Activity.class, Boolean.TYPE, DialogInterface.OnCancelListener.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener, new Integer(grade)}, this, changeQuickRedirect, false, "847bc7db7e0d688d97fdcf636c2a21cf", new Class[]{Activity.class, Boolean.TYPE, DialogInterface.OnCancelListener.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context, grade);
        }
    }

    public UserInfoCityDialog(Activity context, int theme, int grade, int provinceId) {
        super(context, theme);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(theme), new Integer(grade), new Integer(provinceId)}, this, changeQuickRedirect, false, "680f3a117349104b1538edfd9aeb3824", 6917529027641081856L, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(theme), new Integer(grade), new Integer(provinceId)}, this, changeQuickRedirect, false, "680f3a117349104b1538edfd9aeb3824", new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // This must be set before initView, because the data load and the initial wheel
            // selection both read it.
            this.provinceId = provinceId;
            initView(context, grade);
        }
    }

    /**
     * 初始化控件
     */
    private void initView(Activity activity, int grade) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(grade)}, this, changeQuickRedirect, false, "da45721fa635b70e6249f15ec49be629", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(grade)}, this, changeQuickRedirect, false, "da45721fa635b70e6249f15ec49be629", new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mContext = activity;
        this.grade = grade;
        this.setCanceledOnTouchOutside(true);
        ViewGroup container = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.dialog_city_layout, null);
        proiniceView = (WheelView) container.findViewById(R.id.proince);
        cityView = (WheelView) container.findViewById(R.id.city);
        countyView = (WheelView) container.findViewById(R.id.county);
        proiniceView.setScrollCycle(false);
        cityView.setScrollCycle(false);
        countyView.setScrollCycle(false);
        cancel = (TextView) container.findViewById(R.id.cancel);
        confirm = (TextView) container.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5612733acb610712ab1aaaa270c4726d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5612733acb610712ab1aaaa270c4726d", new Class[]{View.class}, Void.TYPE);
                } else {
                    // The county is read from the wheel at tap time, while the city comes from
                    // cityId as last set by setcountyView.
                    countyId = countyView.getSelectedItemPosition();
                    // citys or countys is null when that level was never built, and an empty
                    // string is passed instead.
                    String city = citys == null ? "" : citys[cityId];
                    String county = countys == null ? "" : countys[countyId];
                    // provinceId is the data index set by updateCities. It equals the wheel
                    // position when proinces follows the order of data, as the handler builds it.
                    // The dialog stays open, and dismissing it is left to the listener.
                    confirmClickListener.onClick(proinces[provinceId], city, county);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c7acc2b6f69ebf6ef3204440cfe5d242", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c7acc2b6f69ebf6ef3204440cfe5d242", new Class[]{View.class}, Void.TYPE);
                } else {
                    // cancel() rather than dismiss(), so an OnCancelListener given to the second
                    // constructor is notified. Tapping outside the dialog does the same.
                    UserInfoCityDialog.this.cancel();
                }
            }
        });
        setContentView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window takes four fifths of the screen width and half its height, using integer
        // division. For example, a 1080 x 1920 pixel screen gives 864 x 960.
        int width = dm.widthPixels - dm.widthPixels / 5;
        int height = dm.heightPixels / 2;
        Window win = getWindow();
        win.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        lp.width = width;
        lp.height = height;
        win.setAttributes(lp);
        setCityVib();
        init();
    }

    /**
     * 新建适配器
     */
    private void newAdapter(String[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "62bc969864cda157c980513f3f86e2e6", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "62bc969864cda157c980513f3f86e2e6", new Class[]{String[].class}, Void.TYPE);
        } else if (proiniceAdapter == null) {
            proiniceAdapter = new NumberAdapter(data);
            proiniceView.setAdapter(proiniceAdapter);
            proiniceView.setSelection(provinceId, true);
            // The listener is attached after the initial selection, and the cities and counties
            // for that selection are built explicitly just below.
            proiniceView.setOnItemSelectedListener(mProvinceSelectedListener);
            proiniceView.setUnselectedAlpha(0.5f);
            // This must run before setcountyView, which reads the selected city from the city
            // wheel filled here.
            updateCities();
            if (citys != null) setcountyView();
        }
    }

    public void setProvinces(String[] provices) {
        if (PatchProxy.isSupport(new Object[]{provices}, this, changeQuickRedirect, false, "cbc592d18a826e9bb6e68cfcac7d551c", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{provices}, this, changeQuickRedirect, false, "cbc592d18a826e9bb6e68cfcac7d551c", new Class[]{String[].class}, Void.TYPE);
            return;
        }
        // The array is replaced even when the wheel already exists, and confirm and updateCities
        // index into it by position.
        proinces = provices;
        newAdapter(proinces);
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47b9c69566bce67d90f5a0414343b8e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47b9c69566bce67d90f5a0414343b8e0", new Class[0], Void.TYPE);
        } else {
            DataThread thread = new DataThread(mContext);
            // run() is called directly, not start(), so the content is read and parsed on the
            // calling thread and data is set before initView returns. Only the province wheel
            // setup is deferred, through the handler message.
            thread.run();
        }
    }

    /**
     * 根据等级显示相印的VIB
     */
    private void setCityVib() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a20f89009bbaf9fd81a91de371c5df6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a20f89009bbaf9fd81a91de371c5df6", new Class[0], Void.TYPE);
        } else {
            // Wheels are only ever made visible here. Any wheel not listed keeps the visibility
            // set in the layout, and so do all three for a grade outside 1 to 3.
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
    }

    /**
     * 设置区县
     */
    private void setcountyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae94ea8bcf4df5523870124d8143c6b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae94ea8bcf4df5523870124d8143c6b2", new Class[0], Void.TYPE);
            return;
        }
        cityId = cityView.getSelectedItemPosition();
        // provinceId must already be an index into data, and cityId a valid index into that
        // province's city list.
        List<String> countyList = data.get(provinceId).getList().get(cityId).getCountys();
        int countyListSize = countyList.size();
        countys = new String[countyList.size()];
        for (int i = 0; i < countyListSize; i++) {
            String mcountyName = countyList.get(i);
            if (null != mcountyName) {
                countys[i] = mcountyName;
            }
        }
        if (countys.length == 0) {
            countys = new String[]{""};
        }
        countyeAdapter = new NumberAdapter(countys);
        countyView.setAdapter(countyeAdapter);
        // The county wheel starts in the middle of the list. For example, 7 counties select index
        // 3, and a single entry selects index 0.
        countyView.setSelection(countys.length / 2, true);
        countyView.setUnselectedAlpha(0.5f);
    }

    /**
     * 更新情况
     */
    private void updateCities() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca9109723c0d2225a4a0cbccc9e979cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca9109723c0d2225a4a0cbccc9e979cb", new Class[0], Void.TYPE);
            return;
        }
        // In province-only mode, cities are not built while the default province is selected.
        // citys can then stay null, and confirm passes an empty city.
        if (proiniceView.getSelectedItemPosition() == PROVINCE_ID && grade == 1) {
            provinceId = PROVINCE_ID;
            citys = null;
            countys = null;
            return;
        }
        // This compares the previous index, before the wheel position below replaces it.
        if (provinceId >= data.size()) return;
        provinceId = proiniceView.getSelectedItemPosition();
        // Maps the wheel position to an index in data by province name, so a provinces array in
        // another order still finds the right cities. With no name match, the position itself is
        // kept as the index.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).provincname.equals(proinces[provinceId])) {
                provinceId = i;
                break;
            }
        }
        List<UserInfoCities> cityList = data.get(provinceId).getList();
        int sizeCity = cityList.size();
        citys = new String[cityList.size()];
        for (int i = 0; i < sizeCity; i++) {
            String cityName = cityList.get(i).cityname;
            if (null != cityName) {
                citys[i] = cityName;
            }
        }
        if (null == citys) {
            citys = new String[]{""};
        }
        cityAdapter = new NumberAdapter(citys);
        cityView.setAdapter(cityAdapter);
        cityView.setSelection(0, true);
        cityView.setOnItemSelectedListener(mCitySelectedListener);
        cityView.setUnselectedAlpha(0.5f);
    }

    private TosAdapterView.OnItemSelectedListener mProvinceSelectedListener = new TosAdapterView.OnItemSelectedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "f8474f403b910b48d37a938aeb641da4", 4611686018427387904L, new Class[]{TosAdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "f8474f403b910b48d37a938aeb641da4", new Class[]{TosAdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            } else {
                // Any province change rebuilds the city wheel, which resets to the first city.
                // Counties are rebuilt only when the city wheel reports a selection.
                updateCities();
            }
        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent) {

        }

    };

    private TosAdapterView.OnItemSelectedListener mCitySelectedListener = new TosAdapterView.OnItemSelectedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "e4c6c16a529d013b7b52f1b4f4d9b588", 4611686018427387904L, new Class[]{TosAdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "e4c6c16a529d013b7b52f1b4f4d9b588", new Class[]{TosAdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            } else {
                setcountyView();
            }
        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent) {

        }

    };

    public class NumberAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int mHeight = 50;
        public String[] mData = null;

        public NumberAdapter(String[] data) {
            if (PatchProxy.isSupport(new Object[]{UserInfoCityDialog.this, data}, this, changeQuickRedirect, false, "6a650c922c240c443e6ecba6b03c936f", 6917529027641081856L, new Class[]{UserInfoCityDialog.class, String[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{UserInfoCityDialog.this, data}, this, changeQuickRedirect, false, "6a650c922c240c443e6ecba6b03c936f", new Class[]{UserInfoCityDialog.class, String[].class}, Void.TYPE);
            } else {
                // 50 dp is converted to pixels once per adapter, so every row this adapter creates
                // has the same pixel height.
                mHeight = DensityUtil.dip2px(mContext, mHeight);
                mData = data;
            }
        }

        public int getCount() {
            return mData != null ? mData.length : 0;
        }

        public View getItem(int index) {
            if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "983edf8cf58f76e73be93db1b6b3eb46", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "983edf8cf58f76e73be93db1b6b3eb46", new Class[]{Integer.TYPE}, View.class);
            }
            // A new row view is built on each call; none is reused.
            return getView(index, null, null);
        }

        public long getItemId(int index) {
            return index;
        }

        public View getView(int index, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(index), convertView, parent}, this, changeQuickRedirect, false, "0b2f83b5b1f9eca2b356461b47886c69", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(index), convertView, parent}, this, changeQuickRedirect, false, "0b2f83b5b1f9eca2b356461b47886c69", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            WheelTextView tv = null;
            // A reused row only gets its text replaced. Size, gravity and layout params are set
            // only when a row is first created.
            if (convertView == null) {
                convertView = new WheelTextView(mContext);
                convertView.setLayoutParams(new TosGallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
                tv = (WheelTextView) convertView;
                tv.setTextSize(17);
                tv.setGravity(Gravity.CENTER);
            }
            // An index past the end shows the first entry.
            if (index >= mData.length) {
                index = 0;//防止下标越界陷阱
            }
            String text = mData[index];
            if (tv != null) {
                tv.setText(text);
            } else {
                ((WheelTextView) convertView).setText(text);
            }
            return convertView;

        }
    }

    public class DataThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context = null;

        public DataThread(Context context) {
            if (PatchProxy.isSupport(new Object[]{UserInfoCityDialog.this, context}, this, changeQuickRedirect, false, "44a51bb99c8e38d46b23ad1666b734f9", 6917529027641081856L, new Class[]{UserInfoCityDialog.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{UserInfoCityDialog.this, context}, this, changeQuickRedirect, false, "44a51bb99c8e38d46b23ad1666b734f9", new Class[]{UserInfoCityDialog.class, Context.class}, Void.TYPE);
            } else {
                this.context = context;
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69b293f874af663ebda521ca186bcc53", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69b293f874af663ebda521ca186bcc53", new Class[0], Void.TYPE);
                return;
            }
            String content = CityDataLoader.readFileContent(context, fileName);
            data = CityDataLoader.parseUserInfoProvinces(content);
            // The province wheel is built from the loaded data only when the default province is
            // in use. With the provinceId constructor no message is sent, and the wheel stays
            // empty until setProvinces is called.
            if (provinceId == PROVINCE_ID) {
                handler.sendEmptyMessage(INIT_DATA);
            }
        }
    }

    /**
     * The handler is bound to the looper of the thread that constructs the dialog, so its messages
     * are handled there after the constructor has returned.
     */
    public Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "93f4a62f7507cc43a6871edd68a6d385", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "93f4a62f7507cc43a6871edd68a6d385", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // Case 1 is INIT_DATA. proinces follows the order of data, so a wheel position
                // equals the data index.
                case 1://初始化
                    proinces = new String[data.size()];
                    for (int i = 0; i < data.size(); i++) {
                        String item = data.get(i).provincname;
                        proinces[i] = item;
                    }
                    newAdapter(proinces);
                    break;
            }
        }

    };

}
