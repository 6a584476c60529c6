package com.calrevex.activity.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.calrevex.base.BaseActivity;
import com.calrevex.CacheCleaner;
import com.calrevex.R;
import com.calrevex.util.user.UserManager;
import com.calrevex.base.horn.HornConfig;
import com.calrevex.base.horn.HornModel;
import com.calrevex.base.util.AlipayConfig;
import com.calrevex.util.StringUtils;
import com.calrevex.main.TestActivity;
import com.calrevex.util.CacheManager;
import com.calrevex.util.PrefsUtils;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.util.UriRouter;
import com.calbefen.util.AlertDialogHelper;
import com.calbefen.util.PrefsStore;

import java.io.File;
import java.util.List;

/**
 * System settings screen: logout, app rating, about page, push switch, cache clearing, the filing
 * link, and extra rows built from the Horn menu list.
 */
@SuppressLint("RestrictedApi")
public class UserSetActivity extends BaseActivity {
    public View login_out;
    public View pingfeng;
    public View check_update;
    public View about_us;
    public View del_pic_rel, do_app_rel;
    public TextView update_no;
    public LinearLayout.LayoutParams params;
    public ImageView tip_after;
    public View filing_info;
    public AlertDialog clearCacheAlertDialog;
    public View change_server;
    public LinearLayout userSetItemLinear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("系统设置");
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        initData();
    }

    /**
     * Runs once from onCreate. Each call appends one row per Horn menu, so calling it again would
     * duplicate the rows.
     */
    private void initData() {

        login_out.setOnClickListener(v -> showLogoutDialog());
        pingfeng.setOnClickListener(v -> doScore());
        about_us.setOnClickListener(v -> doAboutUs());
        tip_after.setOnClickListener(v ->
                changePushstatus()
        );
        del_pic_rel.setOnClickListener(v -> doClearPicture());
        filing_info.setOnClickListener(v -> toFilingUrl());
        update_no.setText(PrefsUtils.getVersionText(getApplicationContext(), AlipayConfig.getVersion()));
        List<HornModel.Menu> menus = HornConfig.getMenus();
        // A null or empty menu list adds no rows.
        if (menus != null && menus.size() > 0) {
            for (HornModel.Menu menu : menus) {
                // Passing false for attach applies the container's layout params without adding
                // the view; the addView below attaches it exactly once.
                View itemView = getLayoutInflater().inflate(R.layout.user_set_item, userSetItemLinear, false);
                TextView titleTv = itemView.findViewById(R.id.user_set_item_tv);
                // An empty title leaves the text the item layout already has.
                if (!TextUtils.isEmpty(menu.getTitle())) {
                    titleTv.setText(menu.getTitle());
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read at tap time, so a row with an empty URL does nothing
                        // when tapped.
                        if (!TextUtils.isEmpty(menu.getUrl())) {
                            Uri uri = Uri.parse(menu.getUrl());
                            UriRouter.open(UserSetActivity.this, uri);
                        }
                    }
                });
                userSetItemLinear.addView(itemView);

            }
        }

        findViewById(R.id.rl_test);
    }

    private void openTestActivity(View view) {
        Intent intent = new Intent(this, TestActivity.class);
        startActivity(intent);
    }

    private void initView() {
        login_out = findViewById(R.id.out);
        pingfeng = findViewById(R.id.pingfeng);
        check_update = findViewById(R.id.check_update);
        about_us = findViewById(R.id.about_us);
        tip_after = (ImageView) findViewById(R.id.tip_after);
        del_pic_rel = findViewById(R.id.del_pic_rel);
        update_no = (TextView) findViewById(R.id.update_no);
        do_app_rel = findViewById(R.id.do_app_rel);
        change_server = findViewById(R.id.change_server);
        filing_info = findViewById(R.id.filing_info);
        userSetItemLinear = findViewById(R.id.user_set_linearlayout);

    }

    @Override
    public int getContentView() {
        return R.layout.user_set;
    }

    /**
     * Login state can change while this screen is in the background, so logout visibility is
     * rechecked on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 初始化状态
        if (UserManager.getInstance().isLoggedIn()) {
            login_out.setVisibility(View.VISIBLE);
        } else {
            login_out.setVisibility(View.GONE);
        }
    }

    //评分
    private void doScore() {
        // startActivity throws when no app handles the market: URI. The catch turns that into a
        // toast instead of a crash.
        try {
            Uri uri = Uri.parse("market://details?id=com.calrevex");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            showToast("手机没有安装应用市场，暂时无法评分");
        }
    }

    //关于我们
    private void doAboutUs() {
        Intent inte = new Intent(this, MoreAboutUsActivity.class);
        startActivity(inte);
    }

    //修改消息推送开关状态
    public void changePushstatus() {
        Boolean data = PrefsUtils.getBoolean(getApplicationContext(), "push_switch", true);
        if (data) {
            PrefsUtils.put(getApplicationContext(), "push_switch", false);
        } else {
            PrefsUtils.put(getApplicationContext(), "push_switch", true);
        }
        // Reads the stored value back, rather than using !data, so the icon shows what was
        // actually saved.
        if (PrefsUtils.getBoolean(getApplicationContext(), "push_switch", true)) {
            tip_after.setBackgroundResource(R.drawable.switch_on);
        } else {
            tip_after.setBackgroundResource(R.drawable.switch_off);
        }
        Intent intent = new Intent();
        sendBroadcast(intent);
    }

    private void doClearPicture() {
        // The dialog is built on the first tap and reused on later taps.
        if (clearCacheAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.drama_alert_dialog_theme));
            builder.setTitle("提示");
            builder.setMessage("确定要清除缓存？");
            // The task only shows the start and finish snackbars. Both clear calls are made right
            // here in the click handler on the main thread.
            builder.setPositiveButton(R.string.confirm, (dialog, which) -> {
                new ClearCacheTask().execute();
                CacheManager.getInstance(UserSetActivity.this).clear();
                CacheCleaner.clearAppCaches();
                dialog.dismiss();
            });
            builder.setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss());
            clearCacheAlertDialog = builder.create();
        }
        clearCacheAlertDialog.show();
    }

    private void toFilingUrl() {
        Uri uri = Uri.parse("https://beian.miit.gov.cn");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    private void showLogoutDialog() {
        AlertDialogHelper.getInstance().showConfirmDialog(this, "提示", "确定要退出登录？", new AlertDialogHelper.ConfirmListener() {
            @Override
            public void reDo() {
                exitAccount();
            }

            @Override
            public void cancelDo() {

            }
        });
    }

    /**
     * RESULT_OK tells the caller that logout happened before this screen closes.
     */
    private void exitAccount() {
        UserManager.getInstance().logout(getApplicationContext(), true);
        setResult(RESULT_OK);
        finish();

    }

    /**
     * Brackets the cache clear with "in progress" and "done" snackbars. The returned value is not
     * inspected.
     */
    public class ClearCacheTask extends AsyncTask<Void, Void, Integer> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ToastLocationUtils.showSnackbar(UserSetActivity.this, "正在清理缓存");
        }

        @Override
        public Integer doInBackground(Void... params) {
            return 1;
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            ToastLocationUtils.showSnackbar(UserSetActivity.this, "清理完成");
            // The dialog is cancelled here as well, in case it is still showing when the task
            // ends.
            if (null != clearCacheAlertDialog) {
                clearCacheAlertDialog.cancel();
            }
        }
    }

    /**
     * choice is the item index from showSingleBtnDialog, 0 to 2. Any other value does nothing.
     */
    private void changeServer(final int choice) {
        switch (choice) {
            case 0:
                String msg0 = "您选择切换到《正式服》" + ",并将清除所有缓存,请退出客户端并重新启动!";
                showSelector(msg0, 0);
                deleteHornCache();
                break;
            case 1:
                String msg1 = "您选择切换到《测试服》" + ",并将清除所有缓存,请退出客户端并重新启动!";
                showSelector(msg1, 1);
                deleteHornCache();
                break;
            case 2:
                String msg2 = "您选择切换到《dev》" + ",并将清除所有缓存,请退出客户端并重新启动!";
                showSelector(msg2, 2);
                deleteHornCache();
                break;
            default:
        }
    }

    /**
     * Preselects the stored ":api" code, which defaults to 0.
     */
    public void showSingleBtnDialog() {
        int apiCode = PrefsStore.getInstance(this).getInt(":api", 0);
        String api = Integer.toString(apiCode);
        String[] items = {"正式服", "测试服", "预上线"};
        final String msg = "选择服务器";

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.drama_alert_dialog_theme));
        builder.setTitle(msg);
        builder.setSingleChoiceItems(items, whichServer(api), (dialog, which) -> {
            changeServer(which);
            dialog.dismiss();
        });

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Only "1" maps to the second item. An empty string or any other code, 2 included, maps to the
     * first.
     */
    private int whichServer(String api) {
        if (StringUtils.isEmpty(api)) {
            return 0;
        }
        if ("1".equals(api)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * On confirm, this stores type under ":api", clears the cache, logs out and closes the screen.
     * Cancel changes nothing.
     */
    private void showSelector(String msg, int type) {
        AlertDialogHelper.getInstance().showConfirmDialog(this, "提示", msg, new AlertDialogHelper.ConfirmListener() {
            @Override
            public void reDo() {
                PrefsStore.getInstance(UserSetActivity.this).putInt(":api", type);
                CacheManager.getInstance(UserSetActivity.this).clear();
                UserManager.getInstance().logout(UserSetActivity.this, true);
                finish();
            }

            @Override
            public void cancelDo() {

            }
        });
    }

    /**
     * Deletes only the direct children of cacheDir/horn. A non-empty subdirectory survives because
     * File.delete fails on it. listFiles returns null on an I/O error, and each delete result is
     * ignored.
     */
    private void deleteHornCache() {
        File hornDir = new File(getApplicationContext().getCacheDir(), "horn");
        if (hornDir.exists()) {
            File[] cacheFiles = hornDir.listFiles();
            if (cacheFiles != null) {
                for (File file : cacheFiles) {
                    file.delete();
                }
            }
        }
    }
}
