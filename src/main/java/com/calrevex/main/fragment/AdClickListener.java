package com.calrevex.main.fragment;

import android.text.TextUtils;
import android.view.View;

import com.zenvovia.RequestHelper;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calrevex.util.UriRouter;
import com.calbefen.model.DrareVelAdModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles a tap on one ad. An ad with no link is ignored entirely, with no event and no monitor
 * request.
 */
public class AdClickListener implements View.OnClickListener {

    public final UserInfoFragment userInfoFragment;
    public final DrareVelAdModel adModel;

    public AdClickListener(UserInfoFragment userInfoFragment, DrareVelAdModel adModel) {
        this.userInfoFragment = userInfoFragment;
        this.adModel = adModel;
    }

    @Override
    public void onClick(View view) {
        String link = adModel.link;
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Map<String, String> valLab = new HashMap<>();
        valLab.put("positionId", Integer.toString(1058));
        valLab.put("ad_id", adModel.adId + "");
        valLab.put("materialId", adModel.materialId + "");
        StatisticsTracker.trackClickEvent("c_hw1gt8n5", "b_xmm5sgjk", valLab);
        // The click monitor is pinged only when a monitor URL is present.
        if (adModel.monitor != null && !TextUtils.isEmpty(adModel.monitor.clickUrl)) {
            RequestHelper.sendRequest(adModel.monitor.clickUrl);
        }
        // A non-empty extLink that some app can open wins. Otherwise it falls back to the ad's own
        // link, opened only if valid.
        if (!TextUtils.isEmpty(adModel.extLink) && UriRouter.canOpenUri(userInfoFragment.getContext(), adModel.extLink)) {
            UriRouter.startViewActivity(userInfoFragment.getContext(), adModel.extLink);
        } else {
            UriRouter.openUriIfValid(userInfoFragment.getContext(), link);
        }
    }
}
