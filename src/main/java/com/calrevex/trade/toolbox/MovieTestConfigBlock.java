package com.calrevex.trade.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dianping.nvnetwork.MockRegisterManager;
import com.dianping.nvnetwork.NVGlobal;
import com.calrevex.base.network.CallFactoryProvider;
import com.calrevex.base.network.MockInterceptor;
import com.calrevex.base.network.MockRequestInterceptor;
import com.calrevex.base.network.NetworkSwitch;
import com.calrevex.trade.R;
import com.drarevel.account.net.common.MYDebugManager;
import com.meituan.android.common.statistics.Statistics;

/**
 * 各种配置
 */
public class MovieTestConfigBlock extends LinearLayout {


    public Switch sharkSwitch;
    public EditText misIdInput;
    public View enableMockView;
    public View disableMockView;

    public MovieTestConfigBlock(Context context) {
        this(context, null);
    }

    public MovieTestConfigBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        LinearLayout.inflate(context, R.layout.movie_layout_shark, this);
        sharkSwitch = (Switch) findViewById(R.id.shark_switch);
        misIdInput = (EditText) findViewById(R.id.mis_id);
        enableMockView = findViewById(R.id.enable_mock);
        disableMockView = findViewById(R.id.disable_mock);

        // The switch shows on only when both the network switch and the call factory report shark
        // enabled. The non-short-circuit & calls both.
        sharkSwitch.setChecked(NetworkSwitch.isSharkEnabled() & CallFactoryProvider.isSharkEnabled());//读取shark开关的设置
        //改变switch时候更新设置
        sharkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Both settings change together, which keeps them matching the combined read above.
            // Turning shark off also runs the disable-mock handler.
            NetworkSwitch.setSharkEnabled(isChecked);
            CallFactoryProvider.setSharkEnabled(isChecked);
            //关闭shark直接关闭mock
            if (!isChecked)disableMockView.performClick();

        });

        // Prefs are set up here, before either mock button can call setMock.
        MYDebugManager.getInstance().initPrefs(getContext().getApplicationContext());

        // Registration needs a non-empty mis id, which goes into the uid query parameter. The mock
        // flags are only turned on by MockRegisterCallback after registration succeeds.
        enableMockView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(misIdInput.getText().toString())) {
                Toast.makeText(getContext(), "mis账号不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            String url = String.format("https://appmock.example/mw/register?_=0__0&uid=%s", misIdInput.getText().toString());
            MockRegisterManager.getInstance().register(url, new MockRegisterCallback(this, url));

        });

        // Turns off the mock hooks that MockRegisterCallback turns on. It also runs when the shark
        // switch goes off.
        disableMockView.setOnClickListener(v -> {
            NVGlobal.setDebug(false);
            Statistics.disableMock();
            MockInterceptor.setMockEnabled(false);
            MockRequestInterceptor.setMockEnabled(false);
            MYDebugManager.getInstance().setMock(false);



        });
        setVisibility(VISIBLE);//打开可以看到这个开关

    }
}
