package com.calrevex.views.popup;

import android.content.Context;
import android.view.View;

import com.calrevex.R;
import com.calrevex.base.view.popup.BaseButtonDialog;
import com.calrevex.views.flowlayout.TagFlowLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Button dialog whose body is a TagFlowLayout that callers fill through getBodyView.
 */
public class SelectSeatDialog extends BaseButtonDialog
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private TagFlowLayout mDisRemark;
    
    public SelectSeatDialog(Context context, int text, BaseButtonDialog.ButtonClickListener<SelectSeatDialog> listener)
    {
        super(context);
        // A patched body returns before setButton, so the button label and listener are then left
        // to the patch.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(text), listener}, this, changeQuickRedirect, false, "7fa2ccb206197e220abbf97054a4f4c2", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(text), listener}, this, changeQuickRedirect, false, "7fa2ccb206197e220abbf97054a4f4c2", new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
            return;
        }
        setButton(text, listener);
    }
    
    public SelectSeatDialog(Context context, int text, BaseButtonDialog.ButtonClickListener<SelectSeatDialog> listener, int theme)
    {
        super(context, theme);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(text), listener, new Integer(theme)}, this, changeQuickRedirect, false, "316451f8b7490365a47f3b7f87c76633", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(text), listener, new Integer(theme)}, this, changeQuickRedirect, false, "316451f8b7490365a47f3b7f87c76633", new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        setButton(text, listener);
    }
    
    @Override
    public View onCreateBodyView(Context context)
    {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7c3c2f8390c110978eb744d3b5030f84", 4611686018427387904L, new Class[]{Context.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7c3c2f8390c110978eb744d3b5030f84", new Class[]{Context.class}, View.class);
        }
        // mDisRemark is assigned only here, so getBodyView returns null until this method has run.
        View view = View.inflate(context, R.layout.select_seat_dialog_body, null);
        mDisRemark = (TagFlowLayout) view.findViewById(R.id.dis_remark);
        return view;
    }
    
    /**
     * Returns the dialog itself, which matches the SelectSeatDialog type parameter of the button
     * listener.
     */
    @Override
    public SelectSeatDialog onButtonClickEvent()
    {
        return this;
    }
    
    @Override
    public void show()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bdcd6d178744c574c8b9053b0d78af46", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bdcd6d178744c574c8b9053b0d78af46", new Class[0], Void.TYPE);
            return;
        }
        // The highlight is set before super.show() so it is already applied when the dialog
        // appears.
        setNeutralButtonHighLight(true);
        super.show();
    }
    
    /**
     * Null before onCreateBodyView has run.
     */
    public TagFlowLayout getBodyView()
    {
        return mDisRemark;
    }
}
