// Stand-in for the Dianping nvlinker (dianping.com.nvlinker), which no registry serves: a registry through which the network SDK finds the monitor, config (Luban) and context the app installed; nothing is installed unless the app sets it.
// stub.Luban: the remote config service: a JSON object per key.
package dianping.com.nvlinker.stub;

import com.google.gson.JsonObject;

public interface Luban {
    JsonObject getJsonObject(String key);
}
