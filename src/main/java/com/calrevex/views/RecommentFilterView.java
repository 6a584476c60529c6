package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrevex.activity.wala.WalaFilterHelper;
import com.calrevex.model.WalaScreen;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class RecommentFilterView extends TextView {
    public static final String TYPE_FROM_OLD_TO_NEW = "0";
    public static final String TYPE_FROM_NEW_TO_OLD = "1";
    private WalaFilterHelper helper;
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecommentFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When a Robust patch is loaded for this constructor, the patched code runs in its place
        // and none of the setup below happens.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b61041c95e2e7b80e8c6fae15d744a30", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b61041c95e2e7b80e8c6fae15d744a30", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // The helper must exist before the listeners and screen types below are attached to it.
        helper = new WalaFilterHelper(context);
        helper.setUpdateListener(new WalaFilterHelper.updateDesListener() {
            @Override
            public void onUpdateDes(String des) {
                if (PatchProxy.isSupport(new Object[]{des}, this, changeQuickRedirect, false, "9388b89cc379a152c19dfcc87566e7b7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{des}, this, changeQuickRedirect, false, "9388b89cc379a152c19dfcc87566e7b7", new Class[]{String.class}, Void.TYPE);
                } else {
                    // Whatever description the helper reports is shown through setFilterDes, so
                    // null or unchanged text is ignored.
                    RecommentFilterView.this.updateFilterDes(des);
                }
            }
        });
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d067a9248c76566072a36a196961b564", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d067a9248c76566072a36a196961b564", new Class[]{View.class}, Void.TYPE);
                } else {
                    RecommentFilterView.this.showSelectDialog(v);
                }
            }
        });
        // The choices are offered in list order: oldest first ("0"), newest first ("1"), then a
        // "-1" entry that sets only screenInfo and no screenDes.
        List<WalaScreen> filterPrivateScreenTypes = new ArrayList<>();
        WalaScreen walaScreen = new WalaScreen();
        walaScreen.screenType = TYPE_FROM_OLD_TO_NEW;
        walaScreen.screenDes = "由旧到新";
        walaScreen.screenInfo = "由旧到新";
        filterPrivateScreenTypes.add(walaScreen);
        WalaScreen walaScreen1 = new WalaScreen();
        walaScreen1.screenType = TYPE_FROM_NEW_TO_OLD;
        walaScreen1.screenDes = "由新到旧";
        walaScreen1.screenInfo = "由新到旧";
        filterPrivateScreenTypes.add(walaScreen1);
        WalaScreen walaScreen2 = new WalaScreen();
        walaScreen2.screenType = "-1";
        walaScreen2.screenInfo = "取消";
        filterPrivateScreenTypes.add(walaScreen2);
        setScreenTypes(filterPrivateScreenTypes);
        // The newest-first type is set only after setScreenTypes has handed the list over, and it
        // is the default until setType is called.
        helper.setCurrentScreenType(TYPE_FROM_NEW_TO_OLD);
    }

    final void updateFilterDes(String des) {
        if (PatchProxy.isSupport(new Object[]{des}, this, changeQuickRedirect, false, "dd1941e93568313bd92c12b78e96855c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{des}, this, changeQuickRedirect, false, "dd1941e93568313bd92c12b78e96855c", new Class[]{String.class}, Void.TYPE);
        } else {
            setFilterDes(des);
        }
    }

    /**
     * Called for every click on this view.
     */
    final void showSelectDialog(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f87667849f46ed1c8c19aaf83deca22c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f87667849f46ed1c8c19aaf83deca22c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        helper.showSelectDialog();
    }

    /**
     * The type should be one of the screenType values registered in the constructor: "0", "1" or
     * "-1".
     */
    public void setType(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "e949a8f3d410f0d7ffab25fed6572e2f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "e949a8f3d410f0d7ffab25fed6572e2f", new Class[]{String.class}, Void.TYPE);
        } else {
            helper.setCurrentScreenType(type);
        }
    }

    public void setFilterDes(String des) {
        if (PatchProxy.isSupport(new Object[]{des}, this, changeQuickRedirect, false, "e81944593e16fb90e362afb0f5b87f1a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{des}, this, changeQuickRedirect, false, "e81944593e16fb90e362afb0f5b87f1a", new Class[]{String.class}, Void.TYPE);
        } else if (des != null && !des.equals(getText())) {
            setText(des);
        }
    }

    public void setFilterListener(WalaFilterHelper.FilterListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "c7c78bc666220b8fd011e7130df0671f", 4611686018427387904L, new Class[]{WalaFilterHelper.FilterListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "c7c78bc666220b8fd011e7130df0671f", new Class[]{WalaFilterHelper.FilterListener.class}, Void.TYPE);
        } else {
            helper.setFilterListener(listener);
        }
    }

    private void setScreenTypes(List<WalaScreen> screens) {
        if (PatchProxy.isSupport(new Object[]{screens}, this, changeQuickRedirect, false, "d8b2d308020eb7b7941a1fb227f9f50b", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{screens}, this, changeQuickRedirect, false, "d8b2d308020eb7b7941a1fb227f9f50b", new Class[]{List.class}, Void.TYPE);
        } else {
            helper.setScreenTypes(screens);
        }
    }
}
