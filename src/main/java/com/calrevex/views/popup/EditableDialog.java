package com.calrevex.views.popup;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.view.popup.BaseButtonDialog;
import com.calrevex.base.view.popup.PopupDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Button dialog whose body is an edit field with an optional text line above it and one below it.
 */
public class EditableDialog extends BaseButtonDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText mEditText;
    private TextView mUp, mDown;

    public EditableDialog(Context context, int positiveTextId, ButtonClickListener<PopupDialog> positiveListener, int negativeTextId, ButtonClickListener<PopupDialog> negativeListener) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(positiveTextId), positiveListener, new Integer(negativeTextId), negativeListener}, this, changeQuickRedirect, false, "47ff5ae8b021be81e020dc7e4b310717", 6917529027641081856L, new Class[]{Context.class, int.class, ButtonClickListener.class, int.class, ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(positiveTextId), positiveListener, new Integer(negativeTextId), negativeListener}, this, changeQuickRedirect, false, "47ff5ae8b021be81e020dc7e4b310717", new Class[]{Context.class, int.class, ButtonClickListener.class, int.class, ButtonClickListener.class}, Void.TYPE);
        } else {
            // Passes the two button labels and their click listeners to the base dialog. This is
            // skipped when a patch takes over the constructor.
            setButton(positiveTextId, positiveListener, negativeTextId, negativeListener);
        }

    }


    public EditableDialog(final Context context, final int positiveTextId, final ButtonClickListener<PopupDialog> positiveListener, final int negativeTextId, final ButtonClickListener<PopupDialog> negativeListener, int style) {
        super(context, style);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(positiveTextId), positiveListener, new Integer(negativeTextId), negativeListener, new Integer(style)}, this, changeQuickRedirect, false, "d97392cfe7eed3129e51389f82f38b10", 6917529027641081856L, new Class[]{Context.class, int.class, ButtonClickListener.class, int.class, ButtonClickListener.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(positiveTextId), positiveListener, new Integer(negativeTextId), negativeListener, new Integer(style)}, this, changeQuickRedirect, false, "d97392cfe7eed3129e51389f82f38b10", new Class[]{Context.class, int.class, ButtonClickListener.class, int.class, ButtonClickListener.class, int.class}, Void.TYPE);
        } else {
            // Same wiring as the constructor without a style; only the theme passed to the base
            // class differs.
            setButton(positiveTextId, positiveListener, negativeTextId, negativeListener);
        }
    }


    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8396feb832e64afed5166871b900bf9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8396feb832e64afed5166871b900bf9c", new Class[0], Void.TYPE);
        } else {
            // The positive button is highlighted on every show, so a caller cannot turn the
            // highlight off before showing.
            setPositiveButtonHighLight(true);
            super.show();
        }
    }

    @Override
    public View onCreateBodyView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7cd2401d3099193ca916d0ada0bc9fd2", 4611686018427387904L, new Class[]{Context.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7cd2401d3099193ca916d0ada0bc9fd2", new Class[]{Context.class}, View.class);
        } else {
            // mEditText, mUp and mDown are assigned only here. Every setter below dereferences
            // them, so calling one before the body view has been created throws
            // NullPointerException.
            View bodyView = View.inflate(context, R.layout.order_password_layout, null);
            mEditText = (EditText) bodyView.findViewById(R.id.account_password);
            mUp = (TextView) bodyView.findViewById(R.id.id_edit_up);
            mDown = (TextView) bodyView.findViewById(R.id.id_edit_down);
            return bodyView;
        }

    }

    @Override
    public EditableDialog onButtonClickEvent() {
        // No extra click handling; the listeners given to setButton do the work.
        return this;
    }

    /**
     * 设置单行密码输入属性
     */
    public void setPassWordAttribute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31f109cd282bdebfe172c4e41135d13d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31f109cd282bdebfe172c4e41135d13d", new Class[0], Void.TYPE);
            return;
        }
        // Keeps the input on one line so it cannot wrap.
        mEditText.setSingleLine();
        // The class and variation flags are combined into one value, replacing any input type set
        // earlier, e.g. from the layout. The typed text is masked.
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Returns null until the body view has been created.
     */
    public EditText getEditText() {
        return mEditText;
    }

    public String getEditString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1ab8f0de006ca7872e7308a95191739", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1ab8f0de006ca7872e7308a95191739", new Class[0], String.class);
        } else {
            // An empty field gives an empty string.
            return mEditText.getText().toString();
        }
    }

    /**
     * 设置体
     */
    public void setEditText(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "e46ad904be8115bcea1384330802be7a", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "e46ad904be8115bcea1384330802be7a", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        mEditText.setText(charSequence);
    }

    public void setEditText(int strId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(strId)}, this, changeQuickRedirect, false, "26d8e3fdb581353ab30e2522fe66778f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(strId)}, this, changeQuickRedirect, false, "26d8e3fdb581353ab30e2522fe66778f", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // An unknown resource id makes getString throw Resources.NotFoundException.
        mEditText.setText(getContext().getString(strId));
    }

    /**
     * 设置说明
     */
    public void setUpText(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "59789e2eee1e21dcba3aa49dc0245ade", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "59789e2eee1e21dcba3aa49dc0245ade", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // Sets the text line shown above the edit field.
        mUp.setText(charSequence);
    }

    public void setUpText(int strId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(strId)}, this, changeQuickRedirect, false, "55ed429a8e354c1f074d84a36457759e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(strId)}, this, changeQuickRedirect, false, "55ed429a8e354c1f074d84a36457759e", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mUp.setText(getContext().getString(strId));
    }

    /**
     * Sets the text line shown below the edit field.
     */
    public void setDownText(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "4c4ecb9ea5ae4c27875ff5cb7263ff3d", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "4c4ecb9ea5ae4c27875ff5cb7263ff3d", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        mDown.setText(charSequence);
    }

    public void setDownText(int strId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(strId)}, this, changeQuickRedirect, false, "91c84e1ddb5e47212ccd7f1309e5aa55", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(strId)}, this, changeQuickRedirect, false, "91c84e1ddb5e47212ccd7f1309e5aa55", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mDown.setText(getContext().getString(strId));
    }

    /**
     * GONE also frees the row's space in the layout, so the rest of the body moves up. showUpText
     * restores it.
     */
    public void hideUpText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "725de56b6a84a2db6443d4928d507205", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "725de56b6a84a2db6443d4928d507205", new Class[0], Void.TYPE);
        } else {
            mUp.setVisibility(View.GONE);
        }

    }

    public void showUpText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2153765c47aa680cc5bd9b705b1ed829", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2153765c47aa680cc5bd9b705b1ed829", new Class[0], Void.TYPE);
        } else {
            mUp.setVisibility(View.VISIBLE);
        }
    }

    public void hideDownText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "daf56efea04becd6cd692d8a6db6e6a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "daf56efea04becd6cd692d8a6db6e6a7", new Class[0], Void.TYPE);
        } else {
            mDown.setVisibility(View.GONE);
        }
    }

    public void showDownText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c87f8c43e12beb1023d2f9aee50c311", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c87f8c43e12beb1023d2f9aee50c311", new Class[0], Void.TYPE);
        } else {
            mDown.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Expects a packed ARGB color value. Passing an R.color resource id gives an unrelated color,
     * not the resource's color.
     */
    public void setUpTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "9daabe4dd2f259fa057e45aff740b6d0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "9daabe4dd2f259fa057e45aff740b6d0", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mUp.setTextColor(color);
    }

    public void setDownTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "6097712ad60a2e1aedde6688037ac022", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "6097712ad60a2e1aedde6688037ac022", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mDown.setTextColor(color);
    }

}
