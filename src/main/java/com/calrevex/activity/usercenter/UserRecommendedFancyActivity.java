package com.calrevex.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Fancy;
import com.calrevex.model.FancyFeed;
import com.calrevex.model.json.OpenMemberFeed;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.FancyView;
import com.calrevex.views.FlowLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows recommended fancies as chips, preselects the ones passed in the "fancy" extra, caps the
 * selection at three, and saves the chosen ids to the member profile.
 */
public class UserRecommendedFancyActivity extends BaseActivity {
    private CommonLoadView commonLoadView;
    private FlowLayout mFancyLayout;
    private ArrayList<Fancy> hasFancys;
    /**
     * Paging parameters for the recommendation request. They are sent as strings and never change
     * here.
     */
    private int from = 0;
    private int maxnum = 10;
    private TextView savefancy;
    /**
     * Number of currently selected chips, used to enforce the limit in updateLabel.
     */
    private int selectenum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every method starts with this Robust check. When a patch is installed, the call goes to
        // the patch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "04de54462e30094849968a2218ed54c5", 4611686018427387904L,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "04de54462e30094849968a2218ed54c5", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setCustomTitle("喜好");
        findview();
        init();
    }

    private void findview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ba00ef741c0e7f19f5f8e511fb12685",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2ba00ef741c0e7f19f5f8e511fb12685", new Class[0], Void.TYPE);
            return;
        }
        // May be null when no selection was passed. initLabels then starts with nothing selected.
        hasFancys = (ArrayList<Fancy>) getIntent().getSerializableExtra("fancy");
        mFancyLayout = (FlowLayout) findViewById(R.id.fancy_flowlayout);
        commonLoadView = (CommonLoadView) findViewById(R.id.fancy_loading);
        savefancy = (TextView) findViewById(R.id.save_fancy);
        savefancy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                        "c7e84539e21166298c6ab7ac21bbd6e0", 4611686018427387904L,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                            "c7e84539e21166298c6ab7ac21bbd6e0", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                StringBuilder fids = new StringBuilder();
                for (int i = 0; i < mFancyLayout.getChildCount(); i++) {
                    if (mFancyLayout.getChildAt(i).isSelected()) {
                        // The cast holds because initLabels only ever adds FancyView children to
                        // this layout.
                        fids.append(((FancyView) mFancyLayout.getChildAt(i)).getFancy().getFyid()).append(",");
                    }
                }
                // An empty selection is sent as the literal "clear" instead of an empty id list.
                // Otherwise ids are joined with a trailing comma, e.g. "3,7,", which doHeadUpdate
                // trims.
                if (StringUtils2.isNotEmpty(fids.toString())) {
                    doHeadUpdate(fids.toString());
                } else {
                    doHeadUpdate("clear");
                }
            }
        });
    }

    /**
     * Replaces the layout's children with one chip per fancy. It also hides the loading view and
     * reveals the save button.
     */
    public void initLabels(List<Fancy> fancary) {
        if (PatchProxy.isSupport(new Object[]{fancary}, this, changeQuickRedirect, false,
                "b1a14c431bc949706fdfa1b5b6ef6ac7", 4611686018427387904L,
                new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fancary}, this, changeQuickRedirect, false,
                    "b1a14c431bc949706fdfa1b5b6ef6ac7", new Class[]{List.class}, Void.TYPE);
            return;
        }
        commonLoadView.setVisibility(View.GONE);
        savefancy.setVisibility(View.VISIBLE);
        // Clearing first matters because this can run twice per load: once from the cached feed in
        // init() and again when the network response arrives. Selection is rebuilt from hasFancys
        // each time.
        mFancyLayout.removeAllViews();
        selectenum = 0;
        for (final Fancy fancy : fancary) {
            final FancyView fancyView = new FancyView(this);
            if (hasFancys != null && hasFancys.size() > 0) {
                // The starting count is the number of chips that matched the passed-in list.
                for (int i = 0; i < hasFancys.size(); i++) {
                    if (fancy.getFyid() == hasFancys.get(i).getFyid()) {
                        fancyView.setSelected(true);
                        selectenum += 1;
                        break;
                    }
                }
            }
            fancyView.setEllipsize(TextUtils.TruncateAt.END);
            // Each chip has a fixed width from the dimens below, so text is kept to one line of
            // about three ems and ellipsized at the end.
            fancyView.setMaxEms(3);
            fancyView.setMaxLines(1);
            fancyView.setGravity(Gravity.CENTER);
            fancyView.setFancy(fancy);
            fancyView.setDrawingCacheEnabled(true);
            // Stores the fancy id on the view under R.id.fancy_view.
            fancyView.setTag(R.id.fancy_view, fancy.getFyid());
            fancyView.setPadding(0, 0, 0, 0);
            fancyView.setOnClickListener(v -> {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                        "65b6a74c44806ef9b82aae9924ce671c", 4611686018427387904L,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                            "65b6a74c44806ef9b82aae9924ce671c", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                updateLabel((FancyView) v);
            });
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.user_center_bound_width),
                    getResources().getDimensionPixelSize(R.dimen.fancy_follow_height));
            params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.user_center_margin_width);
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.user_center_margin_width);
            mFancyLayout.addView(fancyView, params);
        }
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fb13c4c19079c68c7e07e121ab70f71",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8fb13c4c19079c68c7e07e121ab70f71", new Class[0], Void.TYPE);
            return;
        }
        // The save button stays hidden until labels are shown, so it cannot submit an empty
        // layout.
        savefancy.setVisibility(View.GONE);
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("maxnum", "" + maxnum);
        extras.put("from", "" + from);
        extras.put("method", "com.calrevex.mobile.person.getRecommendedFancy");
        FeedRequest<FancyFeed> request = new FeedRequest<FancyFeed>(FancyFeed.class, extras,
                new n.a<FancyFeed>() {
                    @Override
                    public void onResponse(FancyFeed feed) {
                        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false,
                                "23fc90419f249b86845c73283bf53796", 4611686018427387904L,
                                new Class[]{FancyFeed.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false,
                                    "23fc90419f249b86845c73283bf53796", new Class[]{FancyFeed.class}, Void.TYPE);
                            return;
                        }
                        if (feed != null && feed.success()) {
                            if (feed.getFancyList() != null && feed.getFancyList().size() > 0) {
                                initLabels(feed.getFancyList());
                                com.android.volley.cache.a.a(UserRecommendedFancyActivity.this).a(
                                        "com.calrevex.mobile.person.getRecommendedFancy", feed, 1 * 60 * 60);
                                commonLoadView.setVisibility(View.GONE);
                            } else {
                                // A successful feed with no labels is shown as the no-data state,
                                // using the server's message.
                                requsetFail(feed.msg);
                            }
                        } else if (feed != null && StringUtils2.isNotEmpty(feed.msg)) {
                            requsetFail(feed.msg);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                                "b2233f34e81f780dede6942519f6e671", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                    "b2233f34e81f780dede6942519f6e671", new Class[0], Void.TYPE);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false,
                                "7fbebd4ebe006572e07c89d4c5f9492c", 4611686018427387904L,
                                new Class[]{VolleyError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false,
                                    "7fbebd4ebe006572e07c89d4c5f9492c", new Class[]{VolleyError.class}, Void.TYPE);
                            return;
                        }
                        commonLoadView.setVisibility(View.GONE);
                    }
                });
        // 1 * 60 * 60 = 3600, the same lifetime used when the feed is written to the cache in
        // onResponse.
        request.setCacheTime(1 * 60 * 60);
        // A cached feed, when present, is returned here and rendered at once, before the network
        // callback runs.
        Object cache = ImageLoader2.getInstance(this).request("com.calrevex.mobile.person.getRecommendedFancy", request,
                true);
        if (cache != null) {
            FancyFeed feed = (FancyFeed) cache;
            if (feed != null && feed.success()) {
                if (feed.getFancyList() != null && feed.getFancyList().size() > 0) {
                    initLabels(feed.getFancyList());
                }
            }
        }
    }

    /**
     * Switches the loading view into its no-data state with the given message.
     */
    private void requsetFail(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false,
                "ae3dab732cabbded309af33b3a15e63b", 4611686018427387904L, new Class[]{String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false,
                    "ae3dab732cabbded309af33b3a15e63b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        commonLoadView.noData(R.drawable.default_noactivity);
        commonLoadView.setNoDataStr(msg);
        commonLoadView.noData();
        // Tapping the no-data view reloads the whole list.
        commonLoadView.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                    "609a1282ba6f460937371aaa73475873", 4611686018427387904L, new Class[]{View.class},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                        "609a1282ba6f460937371aaa73475873", new Class[]{View.class}, Void.TYPE);
                return;
            }
            init();
        });
    }

    /**
     * Toggles one chip and keeps selectenum in step with it.
     */
    private void updateLabel(FancyView fancyView) {
        if (PatchProxy.isSupport(new Object[]{fancyView}, this, changeQuickRedirect, false,
                "4d4e06ba1631b58c4d7daa7647c5805c", 4611686018427387904L, new Class[]{FancyView.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fancyView}, this, changeQuickRedirect, false,
                    "4d4e06ba1631b58c4d7daa7647c5805c", new Class[]{FancyView.class}, Void.TYPE);
            return;
        }
        if (fancyView.isSelected()) {
            fancyView.setSelected(false);
            selectenum -= 1;
        } else {
            // At most three fancies can be selected. Tapping an unselected chip at the cap leaves
            // it unselected and shows a message; deselecting always lowers the count, so a slot
            // opens again.
            if (selectenum >= 3) {
                fancyView.setSelected(false);
                DensityUtil.showMessage(getApplicationContext(), "最多选择3个喜好");
            } else {
                fancyView.setSelected(true);
                selectenum += 1;
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_fancy_layout;
    }

    /**
     * Sends the selected ids, plus the stored address, as a member info update.
     */
    private void doHeadUpdate(String fanyids) {
        if (PatchProxy.isSupport(new Object[]{fanyids}, this, changeQuickRedirect, false,
                "0fb80aa374f8e62a4622c3c31b2832aa", 4611686018427387904L, new Class[]{String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fanyids}, this, changeQuickRedirect, false,
                    "0fb80aa374f8e62a4622c3c31b2832aa", new Class[]{String.class}, Void.TYPE);
            return;
        }
        final Map<String, String> extras = new HashMap<String, String>();
        // Drop the trailing separator of the id list; "clear" is sent as is
        extras.put("fancy", fanyids.endsWith(",") ? fanyids.substring(0, fanyids.length() - 1) : fanyids);
        extras.put("address", UserManager.getAddress(this));
        extras.put("method", "com.calrevex.mobile.member.updateMemberInfo");
        // The loading toast is dismissed on both the response and the error path.
        ToastUtil.show(mthis, ToastUtil.LoadingStyle.ACTION_BAR, "正在更新,请稍后");
        FeedRequest<OpenMemberFeed> request = new FeedRequest<OpenMemberFeed>(OpenMemberFeed.class, extras,
                new n.a<OpenMemberFeed>() {
                    @Override
                    public void onResponse(OpenMemberFeed feed) {
                        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false,
                                "c7b4581eede3740b9bbad3f77c4cf300", 4611686018427387904L,
                                new Class[]{OpenMemberFeed.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false,
                                    "c7b4581eede3740b9bbad3f77c4cf300", new Class[]{OpenMemberFeed.class},
                                    Void.TYPE);
                            return;
                        }
                        ToastUtil.dismiss(mthis);
                        // getCurrentFocus() returns null when no view has focus. The exception is
                        // swallowed so the result handling below still runs.
                        try {
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(mthis.getCurrentFocus().getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                        } catch (Exception e) {
                        }
                        // An empty error field means the update succeeded. Other screens are told
                        // to refresh account info, and the caller gets RESULT_OK.
                        if (StringUtils2.isEmpty(feed.error)) {
                            DensityUtil.showMessage(getApplicationContext(), "更新成功！");
                            sendBroadcast(new Intent().setAction("account_info_refresh"));
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(mthis, feed.error);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                                "4084bd41ce643ab735a56b7ca822c585", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                    "4084bd41ce643ab735a56b7ca822c585", new Class[0], Void.TYPE);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false,
                                "ad6aa3efb79b347b8945286379b5fc9a", 4611686018427387904L,
                                new Class[]{VolleyError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false,
                                    "ad6aa3efb79b347b8945286379b5fc9a", new Class[]{VolleyError.class}, Void.TYPE);
                            return;
                        }
                        ToastUtil.dismiss(mthis);
                    }
                });

        ImageLoader2.getInstance(this).request("com.calrevex.mobile.member.updateMemberInfo", request, true);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1586772feada1ad43cf7ef6bde4a724e",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1586772feada1ad43cf7ef6bde4a724e", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Releases the list received from the intent.
        if (hasFancys != null) {
            hasFancys.clear();
            hasFancys = null;
        }
    }

    // Hot-fix redirect installed by the Robust runtime
    public static ChangeQuickRedirect changeQuickRedirect;
}
