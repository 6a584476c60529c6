package com.calrevex.activity.movie;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.n;
import com.android.volley.s;
import com.android.volley.toolbox.ImageLoader;
import com.calrevex.R;
import com.calrevex.model.CustomIcon;
import com.calrevex.model.CustomIconFeed;
import com.calrevex.model.Feed;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.FeedRequest;
import com.calrevex.util.AppConfig2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类功能描述：
 * - 保存自定义的tab图标，一共4个
 */
public class CustomIconData {

    public static boolean DEBUG = false;
    private Context mContext;
    private StringBuffer sb;
    public CustomIconData.CustomIconStyle customIconStyle;

    private static CustomIconData instance;
    private boolean isStartting;
    private boolean isGetting;
    private volatile int generation;
    private long startTime;
    private long endTime;
    private static final int TAB_COUNT = 4; //目前只有4个tab

    /**
     * Only the application context is stored, so the singleton holds no Activity.
     */
    public static synchronized CustomIconData getInstance(Context context) {
        if (instance == null) {
            instance = new CustomIconData(context.getApplicationContext());
        }
        return instance;
    }

    public CustomIconData(Context context) {
        isStartting = false;
        isGetting = false;
        startTime = 0;
        endTime = 0;
        sb = new StringBuffer();
        mContext = context;
        putMessage("iphone", AppConfig2.deviceName + "-&-" + AppConfig2.deviceVersion);
    }

    /**
     * 请求自定义图标
     */
    public void requastCustomIcon() {
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "com.calrevex.mobile.recommend.indexTab");
        FeedRequest feedRequest = new FeedRequest(CustomIconFeed.class, map,
                new n.a<Feed>() {
                    @Override
                    public void onResponse(final Feed t) {
                        if (t != null && t instanceof CustomIconFeed) {
                            putCustomIconData(mContext, (CustomIconFeed) t);
                        }
                    }

                    @Override
                    public void onErrorResponse(s error) {
                    }

                    @Override
                    public void onStart() {
                    }
                }) {
            @Override
            public void cancel() {
            }
        };
        feedRequest.setTag("comm_data_custom_icon");
        feedRequest.setCacheTime(600);
        // A cached feed is applied at once. A later network response goes through onResponse and
        // rebuilds the data again.
        Object cached = ImageLoader2.get(mContext).get("comm_data_custom_icon", feedRequest, false);
        if (cached != null) {
            CustomIconFeed customIconFeed = (CustomIconFeed) cached;
            putCustomIconData(mContext, customIconFeed);
        }
    }

    /**
     * 保存数据
     */
    public void putCustomIconData(final Context context, CustomIconFeed customIconFeed) {
        // Reset first, so any rejected feed leaves customIconStyle null rather than holding the
        // previous set.
        customIconStyle = null;
        clear();
        // All four tabs must be present; any other count rejects the whole feed.
        if (customIconFeed.data == null || customIconFeed.data.size() != TAB_COUNT) {
            return;
        }
        for (CustomIcon customIcon : customIconFeed.data) {
            // One missing URL rejects every tab, so a mixed custom and default bar never appears.
            if (TextUtils.isEmpty(customIcon.normalImage) || TextUtils.isEmpty(customIcon.selectedImage)) {
                putMessage("putCustomIconData", "empty");
                return;
            }
        }
        customIconStyle = new CustomIconData.CustomIconStyle();
        Log.e("putCustomIconData", "requst===");
        int size = context.getResources().getDimensionPixelSize(R.dimen.tab_icon_size);
        for (int i = 0; i < customIconFeed.data.size(); i++) {
            CustomIcon customIcon = customIconFeed.data.get(i);
            CustomIconData.CustomTab customTab = new CustomIconData.CustomTab();
            customTab.name = customIcon.tabname;

            CustomIconData.CustomTabItem custCustomTabItem0 = new CustomIconData.CustomTabItem();
            custCustomTabItem0.imageUrl = customIcon.normalImage;
            // Reuse a bitmap already decoded at tab_icon_size. Only items still null are fetched
            // by the background loop.
            Bitmap bitmap = ImageLoader2.get(context).getBitmap(
                    ImageLoader.getCacheKey(custCustomTabItem0.imageUrl, size, size),size,size);
            if(bitmap!=null){
                custCustomTabItem0.bitmap = bitmap;
            }
            // Order matters: index 0 is the normal image and index 1 the selected one, as
            // getBitmap reads them.
            customTab.putData(custCustomTabItem0);

            CustomIconData.CustomTabItem custCustomTabItem1 = new CustomIconData.CustomTabItem();
            custCustomTabItem1.imageUrl = customIcon.selectedImage;
            bitmap = ImageLoader2.get(context).getBitmap(
                    ImageLoader.getCacheKey(custCustomTabItem1.imageUrl, size, size), size,size);
            if(bitmap!=null){
                custCustomTabItem1.bitmap = bitmap;
            }
            customTab.putData(custCustomTabItem1);

            customIconStyle.putData(customTab);
        }
        start(context);
    }

    /**
     * 清楚数据
     */
    private void clear() {
        // Resets the state flags, ends any running download round and restarts the debug log
        // with the device line, as the constructor does.
        generation++;
        isGetting = false;
        isStartting = false;
        sb = new StringBuffer();
        putMessage("iphone", AppConfig2.deviceName + "-&-" + AppConfig2.deviceVersion);
    }

    /**
     * 判断当前状态，并分发请求
     */
    private void start(final Context context) {
        if (isStartting) {
            return;
        }
        final int gen = generation;
        final CustomIconData.CustomIconStyle style = customIconStyle;
        new Thread() {

            @Override
            public void run() {
                try {
                    isStartting = true;
                    startTime = System.currentTimeMillis();
                    endTime = System.currentTimeMillis();
                    // The loop stops after 30 seconds of idle polling or once nothing is left to
                    // request. The continue below skips the endTime update, so a request still in
                    // flight is always waited out, whatever the limit.
                    while (gen == generation && endTime - startTime < 30 * 1000) {
                        if (isGetting) {
                            Thread.sleep(20);
                            // 请求进行中时不更新endTime
                            continue;
                        } else {
                            boolean isHandler = false;
                            //优先获取一套CustomTab的数据
                            for (int i = 0; i < style.tabs.size(); i++) {
                                CustomIconData.CustomTab customTab = style.tabs.get(i);
                                //优先获取第一张没有请求过的图片
                                for (int j = 0; j < customTab.tabItems.size(); j++) {
                                    CustomIconData.CustomTabItem customTabItem = customTab.tabItems.get(j);
                                    // First pass: pick an image that has never been requested.
                                    // Only one image is dispatched per round, so every tab gets a
                                    // first attempt before any retry.
                                    if (customTabItem.bitmap == null && customTabItem.requstCount == 0 && !customTabItem.isHandler) {
                                        isHandler = true;
                                        Message message = new Message();
                                        message.what = 0;
                                        message.obj = customTabItem;
                                        // Both flags are set before sending. Otherwise the next
                                        // round, running before the Handler does, could queue the
                                        // same item again or a second image at once.
                                        customTabItem.isHandler = true;
                                        isGetting = true;
                                        mHandler.sendMessage(message);
                                        break;
                                    }
                                }
                                if (!isHandler) {
                                    //再次尝试请求没有获取到的图片
                                    for (int j = 0; j < customTab.tabItems.size(); j++) {
                                        CustomIconData.CustomTabItem customTabItem = customTab.tabItems.get(j);
                                        // Second pass: retry failed images. Each item is requested
                                        // at most 3 times in total, because requstCount counts
                                        // every attempt.
                                        if (customTabItem.bitmap == null && customTabItem.requstCount < 3 && !customTabItem.isHandler) {
                                            isHandler = true;
                                            Message message = new Message();
                                            message.what = 0;
                                            message.obj = customTabItem;
                                            customTabItem.isHandler = true;
                                            mHandler.sendMessage(message);
                                            isGetting = true;
                                            break;
                                        }
                                    }
                                }
                                if (isHandler) {
                                    break;
                                }
                            }
                            // Reached only when no image is waiting and none is in flight, so the
                            // result is final.
                            if (!isHandler && !isGetting && gen == generation) {
                                //没有需要再请求的图片，结束
                                putMessage("stopGetImage", "-result=" + style.isScuess());
                                if (style.isScuess()) {
                                    //获取成功，发送广播
                                    mHandler.sendEmptyMessage(1);
                                } else {
                                    //获取失败
                                    cleanCustom();
                                    if (DEBUG) {
                                        MobclickAgent.onEvent(mContext, "customicondata_test_new", sb.toString());
                                    }
                                }
                                break;
                            }
                        }
                        endTime = System.currentTimeMillis();
                    }
                    // Time limit reached with images still missing.
                    if (gen == generation && !style.isScuess()) {
                        cleanCustom();
                    }
                } catch (Exception e) {
                }
                if (gen == generation) {
                    isStartting = false;
                }
            }
        }.start();
    }


    /**
     * 请求文件
     */
    private void startGetImage(Context context, final CustomIconData.CustomTabItem customTabItem) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.tab_icon_size);
        // Every callback clears isGetting. Without that the polling loop would wait forever.
        ImageLoader2.get(context).getBitmap(customTabItem.imageUrl, size, size, new BitmapResponseListener() {
            @Override
            public void onErrorResponse() {
                isGetting = false;
                putMessage("startGetImage-error", "i=" + customTabItem.requstCount + "-url=" + customTabItem.imageUrl);
                super.onErrorResponse();
            }

            @Override
            public void onErrorResponse(s error) {
                isGetting = false;
                super.onErrorResponse(error);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(Bitmap response) {
                isGetting = false;
                // A recycled or null bitmap is ignored, so the item stays null and can be retried.
                if (response != null && !response.isRecycled()) {
                    customTabItem.bitmap = response;
                }
                putMessage("startGetImage-onResponse", "i=" + customTabItem.requstCount + "-url=" + customTabItem.imageUrl);
            }
        });
        // Counted when the request is issued, not when it completes, so the limit of 3 covers
        // failures too.
        customTabItem.requstCount++;
        putMessage("startGetImage-start", "i=" + customTabItem.requstCount + "-url=" + customTabItem.imageUrl);
    }

    /**
     * 记录调试信息
     */
    private void putMessage(String key, String value) {
        // The debug text only grows while DEBUG is on.
        if (DEBUG) {
            sb.append(key);
            sb.append(value);
        }
    }

    /**
     * 清除自定义图标数据
     */
    private void cleanCustom() {
        if (customIconStyle != null) {
            customIconStyle.tabs.clear();
            customIconStyle = null;
        }
    }

    /**
     * 数据主体
     */
    public static class CustomIconStyle {
        //保存的tabs
        private List<CustomTab> tabs;

        public CustomIconStyle() {
            tabs = new ArrayList<>();
        }

        /**
         * 数据全部加载完成
         */
        public boolean isScuess() {
            boolean reslut = true;
            if (tabs.size() == TAB_COUNT) {
                for (CustomTab customTab : tabs) {
                    for (CustomTabItem customTabItem : customTab.tabItems) {
                        // Any tab item without a bitmap means the icon set is not complete.
                        if (customTabItem == null || customTabItem.bitmap == null) {
                            return false;
                        }
                    }
                }
            }
            return reslut;
        }

        /**
         * 放入一个CustomTab
         */
        public void putData(CustomIconData.CustomTab customTab) {
            tabs.add(customTab);
        }

        /**
         * position is the tab index from 0 to 3. isSelect picks item 1, otherwise item 0.
         */
        public Bitmap getBitmap(int position, boolean isSelect) {
            CustomIconData.CustomTab customTab = tabs.get(position);
            if (isSelect) {
                return customTab.tabItems.get(1).bitmap;
            } else {
                return customTab.tabItems.get(0).bitmap;
            }
        }

        public String getName(int position) {
            CustomIconData.CustomTab customTab = tabs.get(position);
            return customTab.name;
        }
    }

    /**
     * 保存每个TAB内容
     */
    public static class CustomTab {
        //name
        public String name;
        //index为0时，normal，index为1时，selected
        public List<CustomTabItem> tabItems;

        public CustomTab() {
            tabItems = new ArrayList<>();
        }

        /**
         * 添加一个CustomTabItem
         */
        public void putData(CustomIconData.CustomTabItem customTabItem) {
            tabItems.add(customTabItem);
        }
    }

    /**
     * 每个TAB内容
     */
    public static class CustomTabItem {
        //原始url地址
        public String imageUrl;
        //图片
        public Bitmap bitmap;
        //请求次数
        public int requstCount;
        //消息开关
        public boolean isHandler;

        public CustomTabItem() {
            isHandler = false;
        }
    }

    /**
     * 请求图片的Handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 0) {
                final CustomIconData.CustomTabItem customTabItem = (CustomIconData.CustomTabItem) msg.obj;
                // Clearing the flag lets the polling loop retry this item after a failed request.
                customTabItem.isHandler = false;
                startGetImage(mContext, customTabItem);
            } else if (msg.what == 1) {
                putMessage("sendBroadcast", "yes");
                if (DEBUG) {
                    MobclickAgent.onEvent(mContext, "customicondata_test_new", sb.toString());
                }
                mContext.sendBroadcast(new Intent("ACION_CUSTOM_ICON_GET_SCUESS"));
            }
        }
    };

}
