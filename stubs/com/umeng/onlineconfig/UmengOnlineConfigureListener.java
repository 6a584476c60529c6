// Stand-in for the Umeng online-config SDK (com.umeng.onlineconfig), which no registry serves: a config server, so a plain stand-in: no parameter is ever received (getConfigParams gives "").
// UmengOnlineConfigureListener: told when new online parameters arrive.
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
