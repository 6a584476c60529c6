package com.sankuai.meituan.android.knb.preload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.listener.OnMessageReceiveListener;
import com.sankuai.meituan.android.knb.util.EnvUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Walks one page up through the config levels one at a time. run injects the next level's JS, the
 * page answers with "preload" messages, and doNext steps on until curLevel equals level.
 */
public class PreloadPageTask implements Runnable, OnMessageReceiveListener {
    public Context context;
    public KNBWebCompat webCompat;
    public PreloadItemExt preloadItem;
    public List<PreloadEntity.PreloadConfigItem> relPreloadConfigItemList;
    public PreloadWebViewManager.PreloadConfigCallback callback;
    public int level;
    public int curLevel;
    public List<String> preloadNames;
    public String name;

    public PreloadPageTask(PreloadWebViewManager.PreloadConfigCallback callback, Context context, int curLevel, int level, PreloadItemExt preload) {
        this.callback = callback;
        this.context = context;
        this.level = level;
        this.curLevel = curLevel;
        this.preloadItem = preload;
        if (preloadItem != null) {
            webCompat = preloadItem.page;
        }
        preloadNames = preloadItem.names;
        relPreloadConfigItemList = preloadItem.configItems;
        // The task name is the last entry of names.
        name = PreloadWebViewManager.getInstance().getLastItem(preloadNames);
    }

    private void executePreloadJS(int level, String name, JSONObject content) {
        // name is placed inside single quotes and content as a raw JSON literal. A quote in name
        // would break the script.
        String jscompat = String.format("javascript:window.TitansLoader.invokePreload(%d, '%s', %s);", level, name,
                content.toString());
        webCompat.getWebHandler().loadJs(jscompat);
    }

    public void doNext(int level, String name, int code) {
        // Replies for any other level or name are ignored, so a stale reply cannot advance the
        // chain.
        if (level != curLevel || !TextUtils.equals(name, relPreloadConfigItemList.get(curLevel).name)) {
            return;
        }
        if (EnvUtil.self().debugTitans()) {
            Log.e("Preload", String.format("console level:%d,code:%d,name:%s", level, code, name));
        }
        if (code == 0) {
            // The target level is reached. Hand the page to the callback and stop listening.
            if (curLevel == this.level) {
                preloadItem.page = webCompat;
                preloadItem.level = this.level;
                if (callback != null) {
                    callback.onSuccess(preloadItem);
                }
                webCompat.unregisterMessageReceiverListener(this);
                return;
            } else if (curLevel < this.level) {
                // Each successful reply advances exactly one level. For example, going from 0 to a
                // level of 2 injects item 1 and then item 2.
                int nextLevel = curLevel + 1;
                PreloadEntity.PreloadConfigItem item = relPreloadConfigItemList.get(nextLevel);
                if (EnvUtil.self().debugTitans()) {
                    Log.e("Preload", String.format("will load js console nextLevel:%d,content:%s,name:%s", nextLevel, item.content.toString(), item.name));
                }
                executePreloadJS(nextLevel, item.name, item.content);
                curLevel = nextLevel;
            }
        } else {
            // A non-zero code stops the chain. The page is destroyed unless Titans debugging is
            // on.
            webCompat.unregisterMessageReceiverListener(this);
            if (!EnvUtil.self().debugTitans()) PreloadWebViewManager.getInstance().destroyPreloadWebViewPage(webCompat);
            if (callback != null) {
                callback.onError("js error code=" + code);
                return;
            }
        }
    }

    @Override
    public String messageType() {
        return "preload";
    }

    @Override
    public void onMessageReceive(JSONObject message) {
        // Missing fields default to 0, so a reply without "code" counts as success.
        int level = message.optInt("level");
        String name = message.optString("name");
        int code = message.optInt("code");
        doNext(level, name, code);
    }

    @Override
    public void run() {
        PreloadEntity.PreloadConfigItem item;
        // Does nothing once the list has no item beyond curLevel.
        int nextLevel = curLevel + 1;
        if (nextLevel < relPreloadConfigItemList.size()) {
            item = relPreloadConfigItemList.get(nextLevel);
            curLevel = nextLevel;

            if (webCompat == null) {
                String name = item.name;
                // A fresh page is created. Its JS runs from the load callback, not immediately.
                webCompat = PreloadWebViewManager.getInstance().preloadWebViewPage(context, name,  preloadItem !=null? preloadItem.querys : null, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (EnvUtil.self().debugTitans()) {
                            Log.e("Preload", String.format("executePreloadJS console curLevel:%d,name:%s", curLevel, item.name));
                        }
                        // Only level 0 is injected from the load callback. A fresh page started at
                        // a higher level gets no JS here.
                        if (curLevel == 0) {
                            executePreloadJS(curLevel, item.name, item.content);
                        }
                    }
                });
                if (webCompat == null) {
                    if (callback != null) {
                        callback.onError("page init failed ");
                    }
                    return;
                }
            } else {
                if (EnvUtil.self().debugTitans()) {
                    Log.e("Preload", String.format("upgrade level:%d,nextLevel:%d,name:%s,content:%s", level, nextLevel, item.name, item.content.toString()));
                }
                executePreloadJS(nextLevel, item.name, item.content);
            }
            // Replies are received only after this registration. It happens once per successful
            // run.
            webCompat.registerMessageReceiverListener(this);
        }
    }
}
