package com.meituan.msi.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.msi.R;
import com.meituan.msi.api.dialog.ModalParam;
import com.meituan.msi.util.ColorUtils;
import com.meituan.msi.util.ScreenUtils;

public class ModalDialog extends Dialog {
    public TextView titleText;
    public TextView messageText;
    public EditText editText;
    public TextView leftButton;
    public TextView rightButton;
    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;
    public int horizontalPadding;
    public View titleView;

    public String content;
    public View buttonView;


    public ModalDialog(Context context, ModalParam modalParam) {
        this(context, R.style.ModalDialog, modalParam);
    }

    public ModalDialog(Context context, int themeResId, ModalParam modalParam) {
        super(context, themeResId);
        initViews(context, modalParam);
    }

    public final void initViews(Context context, ModalParam modalParam) {
        View container = View.inflate(context, R.layout.msi_modal_dialog, null);
        View mainContentView = container.findViewById(R.id.dlg_content);
        horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.modal_lr_padding);
        titleView = container.findViewById(R.id.dlg_title_view);
        buttonView = container.findViewById(R.id.dlg_btn_view);
        titleText = (TextView) container.findViewById(R.id.dlg_title);
        titleText.setTextSize(context.getResources().getInteger(R.integer.action_sheet_item_text_sp));
        // For a message dialog, whether the content area is visible is decided here from the
        // initial content; setContent later does not change it.
        content = modalParam.content;
        // 编辑状态：内容为空时显示 placeholder
        if (modalParam.editable) {
            editText = container.findViewById(R.id.dlg_edit_msg);
            // The placeholder is set only when there is no initial content, so it never competes
            // with prefilled text.
            if (!TextUtils.isEmpty(modalParam.placeholderText) && TextUtils.isEmpty(modalParam.content)) {
                editText.setHint(modalParam.placeholderText);
            }
            // The input is shown even when empty, so the user can type into it.
            mainContentView.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
        } else {
            messageText = container.findViewById(R.id.dlg_msg);
            // Lets long messages scroll inside the text view instead of growing the dialog.
            messageText.setMovementMethod(ScrollingMovementMethod.getInstance());

            if (TextUtils.isEmpty(content)) {
                mainContentView.setVisibility(View.GONE);
            } else {
                mainContentView.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.VISIBLE);
            }
        }
        leftButton = container.findViewById(R.id.dlg_left_btn);
        rightButton = container.findViewById(R.id.dlg_right_btn);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                // Both buttons always close the dialog after their listener runs, even with no
                // listener set.
                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
                dismiss();
            }
        });

        setContentView(container);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width minus the configured side padding, applied after show.
        lp.width = ScreenUtils.getScreenWidth(getContext()) - horizontalPadding;
        window.setAttributes(lp);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        // Showing either button also reveals the shared button bar.
        buttonView.setVisibility(View.VISIBLE);
        rightButton.setText(text);
        rightButton.setVisibility(View.VISIBLE);
        rightClickListener = listener;
    }

    public void setRightButtonColor(String color) {
        try {
            // An unparseable color leaves the previous text color unchanged.
            rightButton.setTextColor(ColorUtils.parseColor(color));
        } catch (Exception e) {

        }
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        buttonView.setVisibility(View.VISIBLE);
        leftButton.setText(text);
        leftButton.setVisibility(View.VISIBLE);
        leftClickListener = listener;
    }

    public void setLeftButtonColor(String color) {
        try {
            leftButton.setTextColor(ColorUtils.parseColor(color));
        } catch (Exception e) {

        }
    }

    /**
     * Writes to whichever text view initViews created; only the stored content changes if neither
     * exists.
     */
    public void setContent(CharSequence contentString) {
        content = (String) contentString;
        if (messageText != null) {
            messageText.setText(contentString);
        } else if (editText != null) {
            editText.setText(contentString);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title hides the whole title bar rather than showing a blank one.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }
}
