/*
 * Fetches the three ad places in one GET request and caches the parsed map in a process-wide
 * instance. The map is keyed by slot id, so getAdInfoByIndex turns an index into SLOT_IDS[index]
 * before the lookup; the index order therefore follows the order of SLOT_IDS.
 */
package org.teldetix.playsdk.player;

import java.util.HashMap;

import org.teldetix.playsdk.http.HttpRequestManager;
import org.teldetix.playsdk.http.IHttpRequestCallBack;
import org.teldetix.playsdk.http.ParseJson;
import org.teldetix.playsdk.http.URLContainer;
import org.teldetix.playsdk.model.CornerAdInfo;

/**
 * The player's own ad places, by index: 0 the app promotion (settings entry and install popup),
 * 1 the popup when nothing follows the programme, 2 the corner button. getAdInfos() loads them
 * from the ad server; until it has answered every index is empty.
 */
public class CornerAdInfoController {

    /** The ad server's slot ids of the three places, in index order. */
    static final String[] SLOT_IDS = {"1", "2", "3"};

    private static CornerAdInfoController instance;

    HashMap adInfos;

    private CornerAdInfoController() {
    }

    public static synchronized CornerAdInfoController getInstance() {
        if (instance == null) {
            instance = new CornerAdInfoController();
        }
        return instance;
    }

    /** Loads the ads of the three places (once; a later call does nothing while they are known). */
    public void getAdInfos() {
        // adInfos is set only in onSuccess. Until an answer arrives, or after a failed one, every
        // call sends a new request.
        if (adInfos != null) {
            return;
        }
        // Builds the joined slot list, "1,2,3" with the ids above.
        StringBuilder slots = new StringBuilder();
        for (int i = 0; i < SLOT_IDS.length; i++) {
            if (i > 0) {
                slots.append(',');
            }
            slots.append(SLOT_IDS[i]);
        }
        new HttpRequestManager().request(URLContainer.getAdsInfo(slots.toString()), HttpRequestManager.METHOD_GET, null,
                new IHttpRequestCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result is the response body as a String. getAdInfoByIndex expects
                        // the returned map to be keyed by these same slot ids.
                        adInfos = ParseJson.parseADInfos(SLOT_IDS, (String) result);
                    }

                    @Override
                    public void onFailed(int statusCode) {
                    }
                });
    }

    /** The ad of place index (0-2), or null when it has none. */
    public CornerAdInfo getAdInfoByIndex(int index) {
        if (adInfos == null || index < 0 || index >= SLOT_IDS.length) {
            return null;
        }
        return (CornerAdInfo) adInfos.get(SLOT_IDS[index]);
    }
}
