package com.calrevex.model.drama;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 辅助主意事项 和其他提示
 */
public class IconSeatModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean from;
    private List<String> list;
    private View view;
    private static String TAG;

    static {
        // TAG is assigned only when no patch handles this initializer. Otherwise it stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "baedc17449261889168f7ca03b68dd54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "baedc17449261889168f7ca03b68dd54", new Class[0], Void.TYPE);
        } else {
            TAG = IconSeatModel.class.getSimpleName();
        }
    }

    public IconSeatModel(View view, List<String> value, boolean isMedium) {
        if (PatchProxy.isSupport(new Object[]{view, value, new Byte(isMedium ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "5ea01ca426ce374802dbe4fec4d2a3d4", 6917529027641081856L, new Class[]{View.class, List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, value, new Byte(isMedium ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "5ea01ca426ce374802dbe4fec4d2a3d4", new Class[]{View.class, List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // from ends up equal to isMedium, which isFrom() returns.
        from = false;
        this.view = view;
        // The list is stored as given, not copied, so later changes by the caller show through
        // getList().
        list = value;
        from = isMedium;
    }

    public View getView() {
        return view;
    }

    public List<String> getList() {
        return list;
    }

    public boolean isFrom() {
        return from;
    }
}
