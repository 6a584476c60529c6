package com.calrevex.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.usercenter.MoreComplainActivity;
import com.calrevex.activity.usercenter.MyAttentionActivity;
import com.calrevex.activity.usercenter.UserAccountActivity;
import com.calrevex.activity.usercenter.UserInfoActivity;
import com.calrevex.base.AppConstantHelper;
import com.calrevex.base.UserManager;
import com.calrevex.base.knb.KnbActivityLauncher;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calrevex.main.order.YPMyOrderActivity;
import com.calrevex.model.ConstantFeed;
import com.calrevex.model.DynamicNode;
import com.calrevex.model.json.ConfigData;
import com.calrevex.model.json.MYDynamicNode;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.ConfigManager;
import com.calrevex.util.ToastLocationUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Wires the user-center screen: click handlers that log a click event and then open a page, the
 * customer-service call dialog, the server-driven menu rows and a probability gate. It keeps the
 * fragment's activity from construction, so it must be built after the fragment is attached.
 */
public class UserInfoHelper {

    public static final String TAG = UserInfoHelper.class.getSimpleName();
    public LayoutInflater mInflater;
    public Activity activity;
    public UserInfoFragment mUserInfoFragment;
    public View mView;

    /**
     * Binds the service row's click handler at once, so the view passed in must already contain
     * R.id.service_re.
     */
    public UserInfoHelper(UserInfoFragment userInfoFragment, View view) {
        mUserInfoFragment = userInfoFragment;
        mView = view;
        activity = userInfoFragment.getActivity();
        mInflater = LayoutInflater.from(activity);
        initservice();
    }

    public String mDramaCall;
    public String mMovieCall;
    public Dialog dialog;

    /**
     * Hotline numbers start from string resources and are replaced by the server's values only
     * when those are non-empty. A null feed keeps the resource numbers. This runs on every dialog
     * opening, so a later update takes effect.
     */
    private void configCall() {
        mDramaCall = activity.getString(R.string.drama_phone_number);
        mMovieCall = activity.getString(R.string.movie_phone_number);
        ConstantFeed model = AppConstantHelper.getInstance().loadConstantFeed();
        String tempDramaCall = "";
        String tempMovieCall = "";
        if (model != null) {
            tempDramaCall = model.getHotline_drama();
            tempMovieCall = model.getHotline_movie();
        }
        mDramaCall = TextUtils.isEmpty(tempDramaCall) ? mDramaCall : tempDramaCall;
        mMovieCall = TextUtils.isEmpty(tempMovieCall) ? mMovieCall : tempMovieCall;
    }

    /**
     * Maps a menu title to its click-event id by substring match, checked in order. A title
     * containing both 积分 and 优惠券 gets the 积分 id, and a title with none of the words gets an empty
     * id.
     */
    private String getBid(String title) {
        if (title.contains("积分")) {
            return "b_ogjm6wu0";
        } else if (title.contains("优惠券")) {
            return "b_v60mk460";
        } else if (title.contains("观影卡")) {
            return "b_sjimnyyj";
        } else {
            return "";
        }
    }

    /**
     * The tag label is passed on to the profile page as the "tagLabel" extra.
     */
    public void doUserInfo(String tagLabel) {
        Map<String, String> valLab = new HashMap<>();
        valLab.put("city_id", CityLocationManager.resolveGpsCity());
        StatisticsTracker.trackModelClick(new UserInfoFragment(), "b_unem7zs7", "c_5hep1k02", valLab);
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("tagLabel", tagLabel);
        mUserInfoFragment.getActivity().startActivity(intent);
    }

    public void doMyOrder() {
        Map<String, String> valLab = new HashMap<>();
        valLab.put("city_id", CityLocationManager.resolveGpsCity());
        StatisticsTracker.trackModelClick(new UserInfoFragment(), "b_m7te0802", "c_5hep1k02", valLab);
        // Index 0 opens the first tab of the order list.
        YPMyOrderActivity.launch(mUserInfoFragment.getContext(), 0);
    }

    public void doUserAccount() {
        Map<String, String> valLab = new HashMap<>();
        valLab.put("city_id", CityLocationManager.resolveGpsCity());
        StatisticsTracker.trackModelClick(new UserInfoFragment(), "b_xo1sd34l", "c_5hep1k02", valLab);
        Intent intent = new Intent(activity, UserAccountActivity.class);
        mUserInfoFragment.startActivity(intent);
    }

    public void doUserFootmark() {
        // 足迹
        Map<String, String> valLab = new HashMap<>();
        valLab.put("city_id", CityLocationManager.resolveGpsCity());
        StatisticsTracker.trackModelClick(new UserInfoFragment(), "b_p5wfvivz", "c_5hep1k02", valLab);
        Intent intent = createIntentOfShortComments();
        mUserInfoFragment.startActivity(intent);
    }

    public void doComplain() {
        Map<String, String> valLab = new HashMap<>();
        valLab.put("city_id", CityLocationManager.resolveGpsCity());
        StatisticsTracker.trackModelClick(new UserInfoFragment(), "b_cmb3hl29", "c_5hep1k02", valLab);
        Intent intent = new Intent(activity, MoreComplainActivity.class);
        mUserInfoFragment.startActivity(intent);
    }

    private Intent createIntentOfShortComments() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = new Uri.Builder().scheme("calrevex")
                .authority("com.calrevex.movie")
                .path("/mine/shortcomments").build();
        intent.setData(uri);
        return intent;
    }

    /**
     * Starts login only when the user is signed out; a tap while signed in does nothing.
     */
    public View.OnClickListener jumpToLoginViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!UserManager.getInstance().isLoggedIn()) {
                UserManager.getInstance().login(activity);
            }
        }
    };

    public void doMyAttentionActivity() {
        Intent intent = new Intent(activity, MyAttentionActivity.class);
        mUserInfoFragment.startActivity(intent);
    }

    private void initservice() {
        mView.findViewById(R.id.service_re).setOnClickListener(view -> {
            Map<String, String> valLab = new HashMap<>();
            valLab.put("city_id", CityLocationManager.resolveGpsCity());
            StatisticsTracker.trackModelClick(new UserInfoFragment(), "b_o9gqya25", "c_5hep1k02", valLab);
            showPhoneDialog();
        });
    }

    /**
     * Builds a new dialog on each opening and keeps it in the field so the shared listener can
     * dismiss it. The window matches the screen width, wraps its content height, and gravity 80
     * pins it to the bottom.
     */
    private void showPhoneDialog() {
        this.configCall();
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_custom_call, new FrameLayout(this.activity), false);
        Button btn_call_drama = contentView.findViewById(R.id.btn_call_movie);
        btn_call_drama.setText("联系客服: " + this.mMovieCall);
        dialog = new Dialog(this.activity, R.style.shareDialog);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        // Both buttons share one listener, which also dismisses the dialog after handling the tap.
        dialog.show();
        btn_call_drama.setOnClickListener(this.listener);
        View btn_cancel = contentView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this.listener);
    }

    /**
     * Opens the dialer with the number for the tapped button without placing the call, since
     * ACTION_DIAL needs no call permission. Every click, including cancel or an unmatched id, ends
     * by dismissing the dialog.
     */
    public View.OnClickListener listener = view -> {
        switch (view.getId()) {
            case R.id.btn_call:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.phone_number)));
                mUserInfoFragment.startActivity(intent);
                break;
            case R.id.btn_call_drama:
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mDramaCall));
                mUserInfoFragment.startActivity(intent2);
                break;
            case R.id.btn_call_movie:
                Intent intent3 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mMovieCall));
                mUserInfoFragment.startActivity(intent3);
                break;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    };

    /**
     * Only well-formed URLs open in the web container; anything else shows an invalid-link
     * snackbar instead.
     */
    private void toWeb(DynamicNode item) {
        String targetUrl = item.getUrl();
        if (com.calrevex.util.StringUtils.isValidUrl(targetUrl)) {
            KnbActivityLauncher.openKnbPage(mUserInfoFragment.getActivity(), targetUrl);
        } else {
            ToastLocationUtils.showSnackbarRes(activity, R.string.commm_invalid_link);
        }
    }

    /**
     * Rebuilds the menu from scratch. It is cleared and hidden first and shown again only after
     * rows are added, so an empty node leaves it hidden.
     */
    public void fillMenu(final LinearLayout menuLinearLayout, MYDynamicNode mYDynamicNode) {
        menuLinearLayout.removeAllViews();
        menuLinearLayout.setVisibility(View.GONE);
        final int menuItemCount = mYDynamicNode.getSize();
        if (menuItemCount == 0) {
            return;
        }
        for (int i = 0; i < menuItemCount; i++) {
            View view = mInflater.inflate(R.layout.user_menu_item, menuLinearLayout, false);
            RelativeLayout menuItem = (RelativeLayout) view.findViewById(R.id.user_menu);
            ImageView userMenuIcon = (ImageView) view.findViewById(R.id.user_menu_icon);
            TextView userMenuName = (TextView) view.findViewById(R.id.user_menu_name);
            TextView userMenuDes = (TextView) view.findViewById(R.id.user_menu_des);
            // The background picks rounded corners by position. A single row gets the all-round
            // shape; otherwise 3 items get top, middle and bottom.
            if (menuItemCount == 1) {
                menuItem.setBackgroundResource(R.drawable.input_item_xml);
            } else if (i == 0) {
                menuItem.setBackgroundResource(R.drawable.input_top_xml);
            } else if (i == menuItemCount - 1) {
                menuItem.setBackgroundResource(R.drawable.input_bottom_xml);
            } else {
                menuItem.setBackgroundResource(R.drawable.input_middle_xml);
            }
            final DynamicNode item = mYDynamicNode.getItem(i);
            PosterImageLoader.getInstance().load(item.getIcon(), userMenuIcon);
            userMenuName.setText(item.getTitle());
            userMenuDes.setText(item.getDesc());
            // The event is logged before the login check. Signed-out users are sent to login and
            // the page opens once login completes, so the tap is not lost.
            menuItem.setOnClickListener(v -> {
                Map<String, String> valLab = new HashMap<>();
                valLab.put("city_id", CityLocationManager.resolveGpsCity());
                StatisticsTracker.trackModelClick(new UserInfoFragment(), getBid(item.getTitle()), "c_5hep1k02", valLab);
                if (UserManager.getInstance().isLoggedIn()) {
                    toWeb(item);
                } else {
                    UserManager.getInstance().loginAndNotify(activity, userInfo -> toWeb(item));
                }
            });
            Resources resources = menuLinearLayout.getResources();
            int padding = resources.getDimensionPixelSize(R.dimen.usercenter_menu_padding);
            view.setPadding(0, padding, 0, padding);
            menuLinearLayout.addView(view);
        }
        menuLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true with chance/101 odds. nextInt(101) gives 0..100 and the check is chance >=
     * result, so 50 passes on 51 of 101 draws. Zero, negative, empty or non-numeric values always
     * give false, and 100 or more always gives true.
     */
    public boolean isShow() {//根据配置概率决定是否显示
        int chance;
        ConfigManager configManager = ConfigManager.getInstance();
        if (configManager == null) return false;
        ConfigData configData = configManager.getConfig();
        if (configData == null) return false;
        String chanceValue = configData.chance;
        if (TextUtils.isEmpty(chanceValue)) return false;
        try {
            chance = Integer.parseInt(chanceValue);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return false;
        }
        Random r = new Random();
        int result = r.nextInt(101);
        if (chance > 0 && chance >= result) return true;
        else return false;
    }
}
