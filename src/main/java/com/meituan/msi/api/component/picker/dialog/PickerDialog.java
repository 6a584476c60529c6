package com.meituan.msi.api.component.picker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Space;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.meituan.msi.R;
import com.meituan.msi.util.ScreenUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Bottom-anchored, full-width dialog that shows a row of NumberPickers. Subclasses build the
 * pickers and bind the OK button.
 */
public class PickerDialog extends Dialog{
    public View cancelButton, okButton;

    public interface PickerListener {

        void onConfirm(Map<String, Object> result);
        void onChange(Map<String, Object> result);
        void onCancel();
    }


    public PickerDialog(Activity activity){
        super(activity);
        initView();
    }

    public final void initView(){
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.msi_picker);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wl);

        cancelButton =  findViewById(R.id.msi_picker_cancel);
        okButton =  findViewById(R.id.msi_picker_ok);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss() so the OnCancelListener below runs and reports
                // onCancel.
                cancel();
            }
        });

        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The listener is read when the cancel happens, so calling setListener after
                // construction still takes effect.
                if(listener != null){
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Clears the row and rebuilds it with n equally weighted pickers and n-1 separators between
     * them. An empty or null separator gives a 5dp gap instead of text.
     */
    public NumberPicker[] createPickers(int n, String separator){
        LinearLayout ll_pickers = (LinearLayout) findViewById(R.id.msi_ll_pickers);
        ll_pickers.removeAllViews();
        NumberPicker pickers[] = new NumberPicker[n];

        for(int i = 0; i < n; ++i){
            NumberPicker picker = new NumberPicker(getContext());
            // Keeps the inner text field from taking focus, so values change only by scrolling.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            ll_pickers.addView(picker, lp);
            if(i != n-1){
                if(TextUtils.isEmpty(separator)){
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ScreenUtils.dp2px(5), ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll_pickers.addView(new Space(getContext()), lp1);
                } else {
                    TextView sep = new TextView(getContext());
                    sep.setTextSize(18);
                    sep.setTextColor(0xff000000);
                    sep.setText(separator);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp2.gravity = Gravity.CENTER_VERTICAL;
                    ll_pickers.addView(sep, lp2);
                }
            }

            // Both tweaks read private NumberPicker fields by reflection. A failure is only
            // printed, and the picker keeps its default behaviour.
            clearInputFilter(picker);
            setDividerColor(picker, getContext().getResources().getColor(R.color.msi_picker_divider));
            pickers[i] = picker;
        }

        return pickers;
    }

    public void clearInputFilter(NumberPicker numberPicker) {
        if (numberPicker == null) return;
        try {
            Field mInputTextField = NumberPicker.class.getDeclaredField("mInputText");
            mInputTextField.setAccessible(true);
            EditText inputText = (EditText) mInputTextField.get(numberPicker);
            inputText.setFilters(new InputFilter[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDividerColor(NumberPicker picker, int color) {
        // If no field has this name, the divider is left unchanged and no error is raised.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(color));
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            }
        }
    }

    /**
     * Every element must have a single string value. getAsString throws for objects, and a null
     * list throws on size().
     */
    public static String[] toStringArray(List<JsonElement> strs) {
        String[] strings = new String[strs.size()];
        for (int i = 0; i < strs.size(); i++) {
            strings[i] = strs.get(i).getAsString();
        }
        return strings;
    }

    public PickerListener listener;

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }
}
