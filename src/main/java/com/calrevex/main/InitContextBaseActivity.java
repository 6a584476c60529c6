/*
 * Joins two events that can come in either order: the end of the splash (animation end, skip or ad
 * tap) and the privacy agreement. splashEnded records the first event and the agreement is read
 * from the stored flag. Whichever event comes last calls leaveSplash, which lets onAnimationEnd()
 * run only once.
 */
package com.calrevex.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.calbefen.model.DrareVelAdModel;
import com.calbefen.model.ad.Monitor;
import com.calbefen.util.PrefsStore;
import com.calrevex.CalrevexApp;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.ad.AdManager;
import com.calrevex.base.knb.KnbActivityLauncher;
import com.calrevex.main.usercenter.PrivacyPolicyDialog;
import com.calrevex.util.SystemUtil;
import com.calrevex.views.LauncherView;
import com.zenvovia.RequestHelper;

/**
 * Base of the screens that start the app (the launcher CoverActivity and the deep-link entry
 * CommonInvokerActivity). It shows the splash (LauncherView: logo animation, then the launch ad
 * with its skip countdown) and, on the first launch, the privacy agreement: nothing is set up
 * before the user agrees (CalrevexApp.initAfterPrivacy, then requestData()).
 *
 * Subclasses override requestData() for the startup requests and onAnimationEnd() to leave the
 * splash; onAnimationEnd() is called once, when the splash has finished and the agreement is
 * given.
 */
public class InitContextBaseActivity extends AbstractBaseActivity implements LauncherView.Callback {

    /**
     * Stored as true only when the user agrees, and read on every start to decide between the ad
     * splash and the agreement dialog.
     */
    public static final String PRIVACY_AGREE_KEY = "APP_PRIVACY_AGREE";

    protected LauncherView launcherView;
    private PrivacyPolicyDialog privacyDialog;
    /**
     * Set when the splash has ended, so that a later agreement can leave at once.
     */
    private boolean splashEnded;
    /**
     * Guards leaveSplash, so the skip, the ad tap and the animation end together still reach
     * onAnimationEnd() once.
     */
    private boolean leftSplash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two-argument constructor inflates the splash's children (launcher_view); as the view
        // is built in code, not inflated from a layout, it is told itself that they are in place.
        launcherView = new LauncherView(this, null);
        launcherView.onFinishInflate();
        launcherView.setCallback(this);
        if (isPrivacyAgreed()) {
            DrareVelAdModel ad = AdManager.getInstance(getApplicationContext()).getReadyAd();
            launcherView.setDrareVelAdModel(ad);
        } else {
            // No ad before the agreement: the splash only plays its logo animation.
            launcherView.setHasJumpView(false);
        }
        setContentView(launcherView);
        // The dialog is shown after setContentView, so it opens over the splash that plays behind
        // it.
        if (!isPrivacyAgreed()) {
            showPrivacyDialog();
        }
    }

    public boolean isPrivacyAgreed() {
        return PrefsStore.getInstance(this).getBoolean(PRIVACY_AGREE_KEY, false);
    }

    private void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyPolicyDialog(this, new PrivacyPolicyDialog.PrivacyPolicyDialogListener() {
                @Override
                public void onAgreeClick() {
                    onPrivacyAgreed();
                }

                @Override
                public void onDisAgreeClick() {
                    // Without the agreement the app cannot be used.
                    SystemUtil.exitApp(InitContextBaseActivity.this, true);
                }
            });
            // Not cancelable, so back cannot close the dialog without a choice; the instance is
            // kept and reused by later calls.
            privacyDialog.setCancelable(false);
        }
        privacyDialog.showIfNotShowing();
    }

    /**
     * The flag is saved first, so that an onAnimationEnd(view) arriving later finds
     * isPrivacyAgreed true. The app init runs before the startup requests. If the splash ended
     * while the dialog was open, the screen leaves right away.
     */
    private void onPrivacyAgreed() {
        PrefsStore.getInstance(this).putBoolean(PRIVACY_AGREE_KEY, true);
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        ((CalrevexApp) getApplication()).initAfterPrivacy(true);
        requestData();
        if (splashEnded) {
            leaveSplash();
        }
    }

    /**
     * The startup requests, made once the privacy agreement is given. The base prepares the
     * launch ad of the next start.
     */
    public void requestData() {
        AdManager.getInstance(getApplicationContext()).loadAd();
    }

    /** The splash is over and the agreement given: subclasses go on from here. */
    public void onAnimationEnd() {
    }

    private void leaveSplash() {
        // Also skipped while the activity is finishing, for example after the disagree choice has
        // called SystemUtil.exitApp.
        if (leftSplash || isFinishing()) {
            return;
        }
        leftSplash = true;
        onAnimationEnd();
    }

    // LauncherView.Callback

    @Override
    public void onAnimationStart(LauncherView view) {
    }

    @Override
    public void onAnimationEnd(LauncherView view) {
        splashEnded = true;
        if (isPrivacyAgreed()) {
            leaveSplash();
        }
    }

    @Override
    public void onJumpClick() {
        onAnimationEnd(launcherView);
    }

    @Override
    public void onViewDetailClick(DrareVelAdModel model) {
        if (model == null) {
            return;
        }
        Monitor monitor = model.monitor;
        if (monitor != null && !TextUtils.isEmpty(monitor.clickUrl)) {
            RequestHelper.sendRequest(monitor.clickUrl);
        }
        // The app opens first, then the ad's page on top of it.
        onAnimationEnd(launcherView);
        String link = !TextUtils.isEmpty(model.link) ? model.link : model.extLink;
        if (!TextUtils.isEmpty(link)) {
            KnbActivityLauncher.openKnbPage(this, link);
        }
    }

    @Override
    public void onCheckPermission() {
    }

    @Override
    public void onDestroy() {
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        if (launcherView != null) {
            launcherView.onDestory();
        }
        super.onDestroy();
    }
}
