package com.sankuai.meituan.android.knb.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dianping.titans.service.ServiceWorkerManager;
import com.dianping.titansadapter.TitansWebManager;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.R;
import com.sankuai.meituan.android.knb.http.AppMockManager;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public final class DebugMod {

    public static final int ID_TRANS_UA = 0;
    public static final int ID_RELOAD_URL = 1;
    public static final int ID_COPY_URL = 2;
    public static final int ID_APPMOCK = 3;
    public static final int ID_OFFLINE_DEBUG = 4;
    public static final int ID_OFFLINE_STATUS = 5;

    public static final SparseArray<Item> sDebuggers = new SparseArray<Item>();
    public static final SparseArray<IHandler> sStrongHandlers = new SparseArray<IHandler>();
    public static final SparseArray<WeakReference<IHandler>> sWeakHandlers = new SparseArray<WeakReference<IHandler>>();

    public static final IHandler sHandler = new IHandler() {
        @Override
        public void onClick(int id, Item item) {
            // Toggles first, then copies the new state into the global flags. Only APPMOCK and
            // OFFLINE_DEBUG have a flag to copy to.
            item.toggle();
            if (id == ID_APPMOCK) {
                AppMockManager.enbale = item.isEnable;
            } else if (id == ID_OFFLINE_DEBUG) {
                ServiceWorkerManager.DEBUG = item.isEnable;
            }
        }

        @Override
        public String onGetStatus(int id) {
            switch (id) {
                case ID_TRANS_UA:
                    return "will use: " + TitansWebManager.ua();
            }
            // Returning null makes the dialog fall back to Item.getStatus().
            return null;
        }
    };

    static {
        // In debug builds a failure is rethrown. Otherwise it is swallowed, and only the items
        // registered before the failure exist.
        try {
            // Caches the first converted value, so later calls return it even if a different agent
            // is passed. Example: "a TitansX/1" becomes "a TitansNoX/1". args[0] must be a String.
            addDebugger(ID_TRANS_UA, new Item("TitansX/TitansNoX UA转换") {
                public String usingUA;

                @Override
                public <T> T onHook(Class<T> returnType, Object... args) {
                    // 首次转换后缓存结果
                    if (!TextUtils.isEmpty(usingUA)) {
                        return returnType.cast(usingUA);
                    }
                    String userAgent = (String) args[0];
                    // "TitansNoX" does not contain "TitansX", so only one branch can match. A
                    // string with neither marker is cached unchanged.
                    if (userAgent.contains("TitansX")) {
                        userAgent = userAgent.replaceAll("TitansX", "TitansNoX");
                    } else if (userAgent.contains("TitansNoX")) {
                        userAgent = userAgent.replaceAll("TitansNoX", "TitansX");
                    }
                    usingUA = userAgent;
                    return returnType.cast(usingUA);
                }
            }, sHandler);
            addDebugger(ID_RELOAD_URL, new Item("刷新"), null);
            addDebugger(ID_COPY_URL, new Item("复制URL"), null);
            addDebugger(ID_APPMOCK, new Item("AppMock"), sHandler);
            addDebugger(ID_OFFLINE_DEBUG, new Item("离线化调试"), sHandler);
            addDebugger(ID_OFFLINE_STATUS, new Item("离线化配置"), null);
        } catch (Throwable t) {
            if (KNBWebManager.isDebug()) {
                throw t;
            }
        }
    }

    public static void addDebugger(int id, Item item, IHandler handler) {
        // Reusing an id replaces the item. A null handler keeps any handler already registered for
        // that id.
        sDebuggers.put(id, item);
        if (handler != null) {
            setStrongHandler(id, handler);
        }
    }

    public static void setStrongHandler(int id, DebugMod.IHandler handler) {
        sStrongHandlers.put(id, handler);
    }

    public static void setWeakHandler(int id, DebugMod.IHandler handler) {
        sWeakHandlers.put(id, new WeakReference<IHandler>(handler));
    }

    public static IHandler getDebugHandler(int id) {
        // A strong handler takes precedence over a weak one for the same id. A weak handler yields
        // null once it has been collected.
        IHandler handler = sStrongHandlers.get(id);
        if (handler != null) {
            return handler;
        }
        WeakReference<IHandler> ref = sWeakHandlers.get(id);
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    public static boolean isEnable(int id) {
        Item item = sDebuggers.get(id);
        if (item != null && item.isEnable) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the id is unknown or disabled, and in non-debug builds also when the hook
     * throws.
     */
    public static <T> T onHook(int id, Class<T> returnType, Object... args) {
        try {
            Item item = sDebuggers.get(id);
            if (item != null && item.isEnable) {
                return item.onHook(returnType, args);
            }
            return null;
        } catch (Throwable t) {
            if (KNBWebManager.isDebug()) {
                throw t;
            }
        }
        return null;
    }

    public static void showItemsDialog(Activity activity) {
        // Throws only in debug builds. Otherwise it silently does nothing.
        if (activity == null) {
            if (KNBWebManager.isDebug()) {
                throw new NullPointerException();
            }
            return;
        }

        final int length = sDebuggers.size();
        final String[] items = new String[length];
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                // The builder is shared across rows, so it is cleared before each one.
                builder.delete(0, builder.length());
            }
            builder.append(sDebuggers.valueAt(i).title);
            int id = sDebuggers.keyAt(i);
            IHandler handler = getDebugHandler(id);
            String status = null;
            if (handler != null) {
                status = handler.onGetStatus(id);
            }
            if (status == null) {
                status = sDebuggers.valueAt(i).getStatus();
            }
            if (!TextUtils.isEmpty(status)) {
                builder.append('\n').append(status);
            }
            items[i] = builder.toString();
        }

        new AlertDialog.Builder(activity)//
                .setTitle(activity.getString(R.string.knb_debug_title))//
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rows map to ids by position. SparseArray keeps keys sorted, so the list
                        // must not change while the dialog is open.
                        int id = sDebuggers.keyAt(which);
                        IHandler handler = getDebugHandler(id);
                        if (handler != null) {
                            handler.onClick(id, sDebuggers.valueAt(which));
                        }
                    }
                })//
                .show()//
                .setCanceledOnTouchOutside(true);
    }

    public interface IHandler {
        /**
         * 调试点回调
         *
         * @param id   调试点ID
         * @param item 调试点
         */
        void onClick(int id, Item item);

        /**
         * 主动获取状态
         *
         * @param id 调试点ID
         * @return 状态
         */
        String onGetStatus(int id);
    }

    public static class Item {

        public final String title;
        public boolean isEnable;

        public Item(String title) {
            this.title = title;
        }

        public final boolean toggle() {
            // XOR with true flips the flag and returns the new value.
            return isEnable ^= true;
        }

        /**
         * 用于扩展返回状态
         * 最好重载此函数，尽量把debug的状态显示黏在其克调试窗口里面
         */
        public String getStatus() {
            return isEnable ? "开" : "关";
        }

        public <T> T onHook(Class<T> returnType, Object... args) {
            return null;
        }
    }
}
