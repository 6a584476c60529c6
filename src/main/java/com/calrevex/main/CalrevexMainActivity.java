package com.calrevex.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.calrevex.base.AbstractBaseActivity;
import com.zenvovia.base.AppFragmentBase;
import com.zenvovia.common.DramaItemClickListener;
import com.zenvovia.fragment.DramaBaseFragment;
import com.zenvovia.fragment.DramaWebFragment;
import com.zenvovia.fragment.ShowFragment;
import com.calrevex.CacheCleaner;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.base.UserManager;
import com.calrevex.base.horn.HornConfig;
import com.calrevex.base.knb.KnbActivityLauncher;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calrevex.base.util.AlipayConfig;
import com.calrevex.util.StringUtils;
import com.calrevex.main.discovery.DiscoveryFragment;
import com.calrevex.main.discovery.delegate.BannerAdapterDelegate;
import com.calrevex.main.discovery.delegate.DiscountBannerDelegate;
import com.calrevex.main.fragment.MainMenuLayout;
import com.calrevex.main.fragment.MovieAndCinemaFragment;
import com.calrevex.main.fragment.OnMenuSelector;
import com.calrevex.main.fragment.UserCenterFragment;
import com.calrevex.main.usercenter.PrivacyPolicyDialog;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.ScreenUtils;
import com.calrevex.util.SystemUtil;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.util.UriRouter;
import com.calrevex.activity.drama.DramaDetailFragment;
import com.calbefen.util.PrefsStore;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用主Activity
 */
public class CalrevexMainActivity extends AbstractBaseActivity implements OnMenuSelector, DramaItemClickListener {
    public static final String TAG = CalrevexMainActivity.class.getSimpleName();
    /** True from onCreate until onDestroy of the main screen. */
    public static boolean isRunning = false;
    /** The main screen while it exists (set in onCreate, cleared in onDestroy). */
    public static CalrevexMainActivity instance;
    /**
     * The map shared by the older cinema tab (main.CinemaFragment) and the layout holding it; none
     * of the current tabs shows that fragment, so the main layout builds no map and both stay null.
     */
    public com.calrevex.util.BMapUtil mapUtil;
    public View mapLayout;
    /** Set when a friend's comment arrived for the home page: its comment count tip is to show. */
    public boolean showCommentCountTips = false;
    public static final String TYPE = "pageid";
    public static final String SELECTED_MENU = "seleted_menu";
    public static final String IS_FROM_USERSCHEDULE = "is_from_userschedule";
    public static final String HAS_USERSCHEDULE = "has_schedule";
    public static final String SUB_INDEX = "sub_index";
    public static final String APP_CLOSE = "APP_CLOSE";
    public static final int PERMISSION_REQUEST_PHONE_STATE = 1;
    /**
     * 是否需要申请手机状态权限
     */
    public static final String SHOW_READ_PHONE_STATE_PERMISSON = "SHOW_READ_PHONE_STATE_PERMISSON";
    public int mCurrentIndex = 0;
    public HashMap<String, DramaBaseFragment> mFragments = new HashMap<String, DramaBaseFragment>();
    public DramaBaseFragment mCurrentFragment;
    public boolean mLoginWithResult = false;
    public MainMenuLayout mMainMenu;
    public String mShowName = "";
    public BroadcastReceiver brr;
    private ConnectivityManager.NetworkCallback networkCallback;
    public AlertDialog changePlaceDialog;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled, and it rebuilds the options menu.
            if (msg.what == 1) {
                supportInvalidateOptionsMenu();
            }
        }
    };

    public boolean isAppOnForeground = true;

    private void changeCity() {
        Intent intent = new Intent();
        intent.setAction("change_setting_change");
        sendBroadcast(intent);
    }

    /**
     * Runs once, 2 s after onCreate. It asks for the city-change alert only when a stored city and
     * a GPS city both exist and their codes differ. The app must also be in the foreground, and
     * AlipayConfig.isLoggedIn() must be false.
     */
    public Runnable checkCity = () -> {
        String gpsCityName = CityLocationManager.getGpsCityName();
        String newCode = CityLocationManager.getGpsCityCode();
        String cityName = CityLocationManager.getCityName(CalrevexMainActivity.this);
        String cityNewCode = CityLocationManager.getCityNewCode(CalrevexMainActivity.this);
        if (!StringUtils.isBlank(cityName) && !StringUtils.isBlank(gpsCityName) && !newCode.equals(cityNewCode) && StringUtils.isNotEmpty(newCode) && SystemUtil.isPackageInForeground(CalrevexMainActivity.this, getPackageName()) && !AlipayConfig.isLoggedIn()) {
            Intent intent = new Intent("notice_change_place_alert");
            sendBroadcast(intent);
        }
    };

    @Override
    public boolean openActivityDurationTrack() {
        return false;
    }

    /**
     * 运行时权限申请，申请电话状态
     */
    @Deprecated
    private void requestPhonePermission() {
        // 大于6.0，判断是否有权限，没有权限，发起一个请求，弹出
        if (PrefsStore.getInstance(this).getBoolean(SHOW_READ_PHONE_STATE_PERMISSON, true) && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 301);
            PrefsStore.getInstance(this).putBoolean(SHOW_READ_PHONE_STATE_PERMISSON, false);
        }
    }

    /**
     * Shows the agreement-change dialog only when the remote agreement version differs from the
     * one stored locally. A missing config, blank version or blank message skips it.
     */
    private void showAgreementChange() {
        if (HornConfig.getAgreementConfig() == null) {
            return;
        }
        String newVersion = HornConfig.getAgreementConfig().getVersion();
        if (TextUtils.isEmpty(newVersion)) {
            return;
        }
        String localVersion = PrefsStore.getInstance(getApplication()).getString("APP_AGREEMENT_VERSION");
        // On first run there is nothing to compare with, so the remote version is stored without
        // showing the dialog. The prompt only appears on a later version change.
        if (TextUtils.isEmpty(localVersion)) {
            PrefsStore.getInstance(getApplication()).putString("APP_AGREEMENT_VERSION", newVersion);
            return;
        }
        if (localVersion.equals(newVersion)) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        String text = HornConfig.getAgreementConfig().getMessage();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Every 《...》 section is one link entry. Its inner text is removed so the message keeps
        // only empty 《》 markers for splitting. The matcher keeps scanning the original message, so
        // replacing inside text does not disturb it.
        Pattern pattern = Pattern.compile("《(.*?)》");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
            text = text.replace(matcher.group(1), "");
        }
        // Example: "a《[X](u)》b" gives list ["[X](u)"], text "a《》b" and split ["a", "b"]. There
        // must be more pieces than links. A message ending in 《》 loses its trailing empty piece in
        // String.split, so it fails this check and no dialog is shown.
        String[] split = text.split("《》");
        if (list.size() <= 0 || split == null || split.length <= list.size()) {
            return;
        }
        ArrayList<SpannableString> SSBuilderList = new ArrayList<>();
        // A link entry needs both a [title] and a (url), otherwise it is skipped. "[Terms](u)"
        // becomes the clickable text "《Terms》" that opens u.
        for (String link : list) {
            Pattern firstPreferdPattern = Pattern.compile("\\[(.*?)\\]");
            Matcher firstPreferdMatcher = firstPreferdPattern.matcher(link);
            String firstPreferdGroup = null;
            if (firstPreferdMatcher.find()) {
                firstPreferdGroup = firstPreferdMatcher.group(1);
            }
            Pattern secondPreferdPattern = Pattern.compile("\\((.*?)\\)");
            Matcher secondPreferdMatcher = secondPreferdPattern.matcher(link);
            String secondPreferdGroup = null;
            if (secondPreferdMatcher.find()) {
                secondPreferdGroup = secondPreferdMatcher.group(1);
            }
            if (firstPreferdGroup == null || secondPreferdGroup == null) {
                continue;
            }
            final String buttonString = "《" + firstPreferdGroup + "》";
            SpannableString btnString = new SpannableString(buttonString);
            final String url = secondPreferdGroup;
            btnString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    KnbActivityLauncher.openKnbPage(CalrevexMainActivity.this, url);
                }
            }, 0, btnString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnString.setSpan(new ForegroundColorSpan(CalrevexMainActivity.this.getResources().getColor(R.color.theme)), 0, btnString.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SSBuilderList.add(btnString);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Rebuilds the message by alternating text pieces with link spans. The last piece is
        // always appended after the loop.
        for (int i = 0; i < SSBuilderList.size(); i ++) {
            builder.append(split[i]);
            builder.append(SSBuilderList.get(i));
        }
        builder.append(split[split.length - 1]);

        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(CalrevexMainActivity.this, builder, new PrivacyPolicyDialog.PrivacyPolicyDialogListener() {
            @Override
            public void onAgreeClick() {
                // The new version is stored only on agreement, so declining brings the dialog back
                // on the next launch.
                PrefsStore.getInstance(CalrevexMainActivity.this.getApplication()).putString("APP_AGREEMENT_VERSION", newVersion);
            }

            @Override
            public void onDisAgreeClick() {
                // Declining asks again. "暂不" exits the app, and "去同意" only closes this prompt,
                // leaving the agreement dialog up.
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(new ContextThemeWrapper(CalrevexMainActivity.this, R.style.drama_alert_dialog_theme));
                aBuilder.setMessage("您需要同意，才能使用我们的服务哦。");
                aBuilder.setPositiveButton("去同意", (dialog, which) -> dialog.dismiss());
                aBuilder.setNegativeButton("暂不", (dialog, which) -> SystemUtil.exitApp(CalrevexMainActivity.this, true));
                AlertDialog privacyPolicyDialog1 = aBuilder.create();
                privacyPolicyDialog1.show();
            }
        });
        privacyPolicyDialog.showIfNotShowing();
    }

    @SuppressLint("RestrictedApi")
    private void showChangePlaceAlert() {
        String showCityName = CityLocationManager.getGpsCityName();
        String showCityNumCode = CityLocationManager.getGpsCityCode();
        String showString = "GPS定位到您当前的城市是 " + showCityName + " ,是否切换到" + showCityName + "?";
        if (changePlaceDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.drama_alert_dialog_theme));
            builder.setTitle(getString(R.string.change_city_title));
            builder.setMessage(showString);
            builder.setPositiveButton(R.string.confirm, (dialog, which) -> {
                String cityName = showCityName;
                String cityNewcode = showCityNumCode;
                String cityId = CityLocationManager.getCityIdByName(cityName, this);
                // Name, new code and id are stored together before changeCity broadcasts the
                // change, so receivers read a consistent city.
                CityLocationManager.setCityName(this, cityName);
                CityLocationManager.setCityNewCode(this, cityNewcode);
                CityLocationManager.setCityId(this, cityId);
                changeCity();
            });
            builder.setNegativeButton(R.string.cancle, (dialog, which) -> {
                // Cancelling sets the flag that checkCity tests, so the city-change alert is not
                // raised again.
                AlipayConfig.setLoggedIn(true);
                dialog.dismiss();
            });
            changePlaceDialog = builder.create();
        } else {
            changePlaceDialog.setMessage(showString);
        }
        changePlaceDialog.show();
    }

    /**
     * Valid positions are 1 to 6. Choosing the current position again only forwards a
     * duplicate-tab click to the fragment.
     */
    public void toFragment(int position, int subIndex) {
        if (position < 1  || position > 6) return;
        try {
            if (position == mCurrentIndex) {
                if (mCurrentFragment != null) {
                    mCurrentFragment.onTabDuplicateClick();
                }
                return;
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The index is updated before the transaction. Any exception is only logged, and a
            // later call with this position then takes the duplicate-tab path.
            mCurrentIndex = position;
            // Leaving for any tab other than 6 calls layoutBehindStop on a cached
            // UserCenterFragment. Returning to 6 calls layoutBehindStar.
            if (position != 6) {
                DramaBaseFragment dramaBaseFragment = mFragments.get(UserCenterFragment.class.getName());
                if (dramaBaseFragment != null) {
                    if (dramaBaseFragment instanceof UserCenterFragment) {
                        UserCenterFragment task = (UserCenterFragment) dramaBaseFragment;
                        task.layoutBehindStop();
                    }
                }
            }

            if (mCurrentFragment != null) {
                ft.hide(mCurrentFragment);
            }
            mMainMenu.setVisibility(View.VISIBLE);

            DramaBaseFragment f = null;
            switch (position) {
                case 1:
                    // Fragments are cached by class name. Each is created and added to
                    // content_frame once, then reused on later visits.
                    f = mFragments.get(DiscoveryFragment.class.getName());
                    if (f == null) {
                        f = DiscoveryFragment.newInstance(CalrevexMainActivity.this, null);
                        mFragments.put(DiscoveryFragment.class.getName(), f);
                        ft.add(R.id.content_frame, f);
                    }
                    break;
                case 6:
                    f = mFragments.get(UserCenterFragment.class.getName());
                    if (f == null) {
                        f = new UserCenterFragment();
                        mFragments.put(UserCenterFragment.class.getName(), f);
                        ft.add(R.id.content_frame, f, "mine");
                    } else {
                        f.scrollToTop();
                        f.onSelectFragment();
                        if (f instanceof UserCenterFragment) {
                            UserCenterFragment task = (UserCenterFragment) f;
                            task.layoutBehindStar();
                        }

                    }
                    break;
                // Positions 2 and 3 share one MovieAndCinemaFragment instance. Revisiting either
                // re-runs initPager on it.
                case 2:
                    f = mFragments.get(MovieAndCinemaFragment.class.getName());
                    if (f == null) {
                        f = MovieAndCinemaFragment.newInstance();
                        mFragments.put(MovieAndCinemaFragment.class.getName(), f);
                        ft.add(R.id.content_frame, f);
                    } else {
                        ((MovieAndCinemaFragment) f).initPager();
                    }
                    break;
                case 3:
                    f = mFragments.get(MovieAndCinemaFragment.class.getName());
                    if (f == null) {
                        f = MovieAndCinemaFragment.newInstance();
                        mFragments.put(MovieAndCinemaFragment.class.getName(), f);
                        ft.add(R.id.content_frame, f);
                    } else {
                        ((MovieAndCinemaFragment) f).initPager();
                    }
                    break;


                case 4:
                    f = mFragments.get(DramaWebFragment.class.getName());
                    if (f == null) {
                        f = new DramaWebFragment();
                        mFragments.put(DramaWebFragment.class.getName(), f);
                        ft.add(R.id.content_frame, f);
                    }
                    break;
            }

            ft.show(f);
            mCurrentFragment = f;
            ft.commit();

        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView add any
        // content. Otherwise requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        isRunning = true;
        instance = this;

        hideActionBar();
        setTranslucentStatus(true);

        setContentView(R.layout.activity_main);
        mMainMenu = (MainMenuLayout) findViewById(R.id.container_menu);
        mMainMenu.setOnMenuSelector(this);

        mMainMenu.init(this);
        // Restores the tab saved in onSaveInstanceState. A saved index of 0 matches no case in
        // changeF, so no tab is switched to.
        if (savedInstanceState != null) {
            onSelect(savedInstanceState.getInt("index"), -1);
        } else {
            onSelect(getIntent().getIntExtra(SELECTED_MENU, 1), -1);
        }

        brr = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                String action = intent.getAction();
                if ("notice_change_place_alert".equalsIgnoreCase(action)) {
                    showChangePlaceAlert();
                } else if ("ACTION_OUT_INFO".equalsIgnoreCase(action)) {
                    // registered but nothing to handle here
                } else if ("ALIWALLET_LOGIN".equalsIgnoreCase(action)) {
                    // registered but nothing to handle here
                } else if (APP_CLOSE.equalsIgnoreCase(action)) {
                    SystemUtil.exitApp(CalrevexMainActivity.this, true);
                } else if ("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(action)) {
                    // Location updates are restarted only when fine location is granted, the
                    // network is connected and no location is known yet.
                    if (ContextCompat.checkSelfPermission(CalrevexApp.getAppContext(),
                            "android.permission.ACCESS_FINE_LOCATION") ==
                            PackageManager.PERMISSION_GRANTED) {
                        if (SystemUtil.isNetworkConnected(getApplicationContext()) && CityLocationManager.getLocation() == null) {
                            CityLocationManager.getInstance(context).stopLocationUpdates();
                            CityLocationManager.getInstance(getApplicationContext()).startLocationUpdates();
                        }
                    }
                } else if ("account_info_refresh".equalsIgnoreCase(action)) {
                    updateUserInfo();
                } else if ("ACTION_REFRESH_INFO".equalsIgnoreCase(action)) {
                    // registered but nothing to handle here
                } else if ("ACTION_FROMGEWARAMAINACTIVITY_BACK".equals(action)) {
                    // registered but nothing to handle here
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("notice_change_place_alert");
        filter.addAction("change_setting_change");
        filter.addAction("ACTION_OUT_INFO");
        filter.addAction("ALIWALLET_LOGIN");
        filter.addAction("com.android.packageinstaller.CLEAR_CACHE");
        filter.addAction(APP_CLOSE);
        filter.addAction("account_info_refresh");
        filter.addAction("ACTION_REFRESH_INFO");
        filter.addAction("ACTION_FROMGEWARAMAINACTIVITY_BACK");

        // From Android N on, network changes come from a NetworkCallback. The CONNECTIVITY_CHANGE
        // action is added to the filter only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    if (ContextCompat.checkSelfPermission(CalrevexApp.getAppContext(),
                            "android.permission.ACCESS_FINE_LOCATION") ==
                            PackageManager.PERMISSION_GRANTED) {
                        if (SystemUtil.isNetworkConnected(getApplicationContext()) && CityLocationManager.getLocation() == null) {
                            CityLocationManager.getInstance(getApplicationContext()).stopLocationUpdates();
                            CityLocationManager.getInstance(getApplicationContext()).startLocationUpdates();
                        }
                    }
                }
            });
        } else {
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        }
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app. It is
        // unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(brr, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(brr, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        handler.postDelayed(checkCity, 2000);

        enableHomeAsUp(false);

        try {
            // The status bar placeholder is sized to the real status bar height. A missing view or
            // non-RelativeLayout params throws, and the exception is only logged.
            ViewGroup.LayoutParams params = findViewById(R.id.xiaomi_status_backgroud).getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }

        CacheCleaner.handleActionConfig();

        UserManager.getInstance().observeUserChanges(this);

        //获取是否开启推送通知
        boolean openPush = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();

        Map<String, Object> map = new HashMap<>();
        // userid is sent only for a logged-in user, and notificationEnabled is always sent as
        // "true" or "false".
        if (UserManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().userId + "")) {
            map.put("userid", UserManager.getInstance().getUserInfo().userId + "");
        }
        map.put("notificationEnabled", String.valueOf(openPush));
        StatisticsTracker.trackModelView(new CalrevexMainActivity(), "b_odpw0o9v", "c_rpnwdkyc", map);

        // Runs 1 s after onCreate, after the rest of setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAgreementChange();
            }
        }, 1000);
    }

    private void updateUserInfo() {
        UserManager.getInstance().fetchUserInfo(this, info -> {
                    Intent intent = new Intent();
                    intent.setAction("ACTION_UPDATE_INFO");
                    sendBroadcast(intent);
        });
    }

    private void toMenu(Intent intent) {
        // Resets to the tab the caller asked for ("seleted_menu", tab 1 by default) first, then applies the deep link path. /movietab is matched
        // ignoring case, the other paths exactly.
        if (intent == null) return;
        onSelect(intent.getIntExtra(SELECTED_MENU, 1), -1);

        // onNewIntent calls setIntent before toMenu, so getIntent() here returns the new intent.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String path = uri.getPath();
            if (StringUtils.isNotBlank(path)) {
                if (path.equals("/hometab")) {

                } else if (path.equals("/dramatab")) {
                    String sdtattr = uri.getQueryParameter("dramaType");
                    if (StringUtils.isBlank(sdtattr)) {
                        // A missing dramaType is passed as "-1" through onSelect(int, String).
                        sdtattr = "-1";
                    }
                    onSelect(4, sdtattr);

                } else if (path.equals("/usertab")) {
                    onSelect(6, -1);

                } else if (path.equalsIgnoreCase("/movietab")) {
                    onSelect(3, -1);
                }

            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        toMenu(intent);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Set by onActivityResult for request 1001 with RESULT_OK. It switches to tab 6 once and
        // is then cleared.
        if (mLoginWithResult) {
            mMainMenu.toPage(6);
        }
        mLoginWithResult = false;
    }

    public MainMenuLayout getMainMenu() {
        return mMainMenu;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("index", mCurrentIndex);
        super.onSaveInstanceState(outState);
    }

    private void toFragment(int position) {
        toFragment(position, -1);
    }

    @Override
    public void onResume() {
        if (!AlipayConfig.isTestMode()) {
            AlipayConfig.setTestMode(true);
        }
        super.onResume();
        if (mCurrentFragment == null) return;
        // The shown-ad id sets are cleared on each resume while on DiscoveryFragment. The selected
        // ids are cleared while on ShowFragment.
        if (mCurrentFragment instanceof DiscoveryFragment) {
            if (BannerAdapterDelegate.getShownAdIds() != null) {
                BannerAdapterDelegate.getShownAdIds().clear();
            }
            if (DiscountBannerDelegate.getShownAdIdSet() != null) {
                DiscountBannerDelegate.getShownAdIdSet().clear();
            }
        } else if (mCurrentFragment instanceof ShowFragment) {
            if (ShowFragment.getSelectedIds() != null) {
                ShowFragment.getSelectedIds().clear();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1002) {
            if (resultCode == RESULT_OK && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                return;
            }
        } else if (requestCode == 1001) {
            // 需要用户中心的刷新
            if (resultCode == RESULT_OK) {
                mLoginWithResult = true;
            }
        }
    }

    @Override
    public void onSelect(int position, int subIndex) {
        // The menu flag updates at once. The fragment switch runs 180 ms later and is skipped if
        // the activity has finished by then.
        mMainMenu.updateFlag(position);
        handler.postDelayed(() -> {
            if (isFinished()) {
                return;
            }
            changeF(position, subIndex);
        }, 180);
    }

    @Override
    public void onSelect(int position, String showName) {
        // The string form stores the name in mShowName and always uses subIndex -2.
        mShowName = showName;
        onSelect(position, -2);
    }

    public void changeF(int position, int subIndex) {
        switch (position) {
            case 1:
                toFragment(1);
                break;

            case 2:
                toFragment(2, subIndex);
                break;
            case 3:
                toFragment(3);
                break;
            case 4:
                toFragment(4, subIndex);
                break;
            case 6:
                toFragment(6);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        if (instance == this) {
            instance = null;
        }
        if (brr != null) {
            unregisterReceiver(brr);
        }
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    public void doubleTouchToExit() {
        // The pending reset is removed first so it cannot clear canExit between the two presses. A
        // second press within 1000 ms exits, otherwise canExit returns to false.
        handler.removeCallbacks(mExitRunnable);
        if (canExit) {
            ToastLocationUtils.cancelToast();
            SystemUtil.exitApp(this, true);
        } else {
            canExit = true;
            ToastLocationUtils.showSnackbar(this, "再按一次退出客户端");
            handler.postDelayed(mExitRunnable, 1000);
        }
    }

    public boolean canExit = false;
    public Runnable mExitRunnable = () -> canExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // When the current fragment handles back itself, the key is not handled further
                // here. Otherwise back on any other tab returns to tab 1, and on DiscoveryFragment
                // needs a double press to exit.
                if (mCurrentFragment != null && mCurrentFragment.onKeyDown(keyCode, event)) {
                    return false;
                }
                if (mCurrentFragment instanceof DiscoveryFragment) {
                    doubleTouchToExit();
                } else {
                    mMainMenu.toPage(1);
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public AppFragmentBase getCurrFragment() {
        return mCurrentFragment;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    @Override
    public void onDramaClick(ImageView imageView, String s, Bundle bundle) {//点击话剧
        // Without a bundle, both the drama intent and the tracked drama_id use an empty id.
        startActivity(UriRouter.createDramaIntent(bundle != null ? bundle.getString("dramaid") : ""));
        String nm = AppUtil.generatePageInfoKey(new DramaDetailFragment());
        Statistics.addPageInfo(nm, "c_b5okwrne");
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", (bundle != null ? bundle.getString("dramaid") : "") + "");
        StatisticsTracker.trackPageView((Object) nm, "c_b5okwrne", map);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isAppOnForeground) {
            isAppOnForeground = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Recomputed on every stop, and set back to true in onStart.
        isAppOnForeground = SystemUtil.isAppOnForeground(this);
    }

    /**
     * Closes a detail page shown over the main screen as the layer of the poster transition
     * (its fragment in container_swipe_frame) instead of leaving the app.
     */
    public void destoryTransitionLayout() {
        androidx.fragment.app.Fragment detail = getSupportFragmentManager().findFragmentById(R.id.container_swipe_frame);
        if (detail != null) {
            getSupportFragmentManager().beginTransaction().remove(detail).commitAllowingStateLoss();
        }
    }

    public void setShowCommentCountTipsFlag() {
        showCommentCountTips = true;
    }
}
