package com.calrevex.views.popup;

import android.content.Context;
import androidx.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;

public class CommonDialog extends BaseDialog<CommonDialog> {

    private TextView mContentText;

    /**
     * One-button dialog labelled ok.
     */
    public CommonDialog(Context context, OnButtonClickListener<CommonDialog> positiveButton) {
        this(context, R.string.ok, positiveButton);
    }

    public CommonDialog(Context context, @StringRes int positiveText, OnButtonClickListener<CommonDialog> positiveButton) {
        super(context);
        setButton(positiveText, positiveButton);
    }

    /**
     * Two-button dialog with ok and cancel labels.
     */
    public CommonDialog(Context context, OnButtonClickListener<CommonDialog> positiveButton, OnButtonClickListener<CommonDialog> negativeButton) {
        this(context, R.string.ok, positiveButton, R.string.cancel, negativeButton);
    }

    public CommonDialog(Context context, @StringRes int positiveText, OnButtonClickListener<CommonDialog> positiveButton, @StringRes int negativeText, OnButtonClickListener<CommonDialog> negativeButton) {
        super(context);
        setButton(positiveText, positiveButton, negativeText, negativeButton);
    }

    @Override
    protected View onCreateBodyView(Context context) {
        View root = View.inflate(context, R.layout.layout_common_dialog_body, null);

        mContentText = (TextView) root.findViewById(R.id.tv_common_dialog_body);

        return root;
    }

    /**
     * mContentText is assigned only in onCreateBodyView. Calling either setter before the body
     * view is created dereferences null.
     */
    public void setContentText(@StringRes int textId) {
        mContentText.setText(getContext().getString(textId));
    }

    public void setContentText(CharSequence text) {
        mContentText.setText(text);
    }

    @Override
    public void show() {
        // Both highlights are applied on every show, before the superclass shows the dialog.
        setPositiveButtonHighLight(true);
        setNeutralButtonHighLight(true);
        super.show();
    }

    @Override
    protected CommonDialog onButtonClickEvent() {
        // Returns this dialog itself, matching the CommonDialog type parameter.
        return this;
    }
}
