package com.drarevel.android.pay.cashier.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.icbc.paysdk.constants.a_2;
import com.drarevel.android.pay.cashier.R;

/**
 * Debug panel that toggles the static URLs a_2.e and a_2.f between fixed production values and
 * editable test values.
 */
public class DebugView extends FrameLayout {

    public EditText payListIpInput, startB2cIpInput;

    public TextView messageView;

    public DebugView(Context context) {
        this(context, null);
    }

    public DebugView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    public final void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.cashier_debug_view, this, true);
        Switch switchICBCTest = findViewById(R.id.switchICBCTest);
        messageView = findViewById(R.id.tvMessage);

        payListIpInput = findViewById(R.id.etPayListIp);
        startB2cIpInput = findViewById(R.id.etStartB2CIp);
        // Any value other than the two production URLs counts as test mode, so the current values
        // are shown for editing.
        if (
                !"https://b2c.icbc.com.cn".equals(a_2.e)
                        ||
                        !"https://mywap2.icbc.com.cn".equals(a_2.f)
        ) {
            switchICBCTest.setChecked(true);
            payListIpInput.setText(a_2.e);
            startB2cIpInput.setText(a_2.f);
        } else {
            switchICBCTest.setChecked(false);
            // These test hosts only prefill the inputs; they are applied when the switch is turned
            // on.
            payListIpInput.setText("https://myipad.dccnet.com.cn");
            startB2cIpInput.setText("https://mywap2.dccnet.com.cn:447");
        }
        showEnvironment();
        switchICBCTest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Inputs are read only when the switch turns on. Later edits need the switch
                    // toggled off and on again.
                    a_2.e = payListIpInput.getText().toString();
                    a_2.f = startB2cIpInput.getText().toString();
                    Toast.makeText(getContext(), "工行e支付测试环境", Toast.LENGTH_SHORT).show();
                } else {
                    // Turning off restores the production URLs but leaves the inputs unchanged.
                    a_2.e = "https://b2c.icbc.com.cn";
                    a_2.f = "https://mywap2.icbc.com.cn";
                    Toast.makeText(getContext(), "工行e支付生产环境", Toast.LENGTH_SHORT).show();
                }
                showEnvironment();
            }
        });
    }

    /**
     * Needs messageView, so it must run after setupViews assigns it.
     */
    public final void showEnvironment() {
        String text = "当前环境：\n"
                + "PAY_LIST_IP：" + a_2.e + "\n"
                + "Start_B2C_IP：" + a_2.f;
        messageView.setText(text);
    }



}
