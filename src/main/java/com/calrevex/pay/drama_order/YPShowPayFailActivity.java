package com.calrevex.pay.drama_order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.drama.DramaDetailActivity;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shown after a failed show payment. Back closes it, and the button opens the show's detail page
 * to buy again.
 */
public class YPShowPayFailActivity extends BaseActivity {
    public static ChangeQuickRedirect patchRedirect;
    private PinkActionBar actionBar;
    private TextView buyButton;
    private String showId;

    public YPShowPayFailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3885e57da82737f25cee1994419de686", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3885e57da82737f25cee1994419de686", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.yp_show_pay_fail;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    /** Opens the pay-failed page for the show (its buy button goes back to that show). */
    public static void start(Activity activity, int requestCode, String showId) {
        Intent intent = new Intent(activity, YPShowPayFailActivity.class);
        intent.putExtra("PAY_FAIL_SHOW_ID", showId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // If a patch is registered for this method, it runs instead and the rest of onCreate is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "103689bd455575a1b860822705f89c07", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "103689bd455575a1b860822705f89c07", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Null if the launcher did not set the extra. It is passed on unchecked as "dramaid".
        this.showId = getIntent().getStringExtra("PAY_FAIL_SHOW_ID");
        hideActionBar();
        this.actionBar = (PinkActionBar) findViewById(R.id.pay_fail_title);
        ((LinearLayout.LayoutParams) this.actionBar.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(getApplicationContext());
        this.actionBar.setTitle(R.string.show_payment_result_title);
        this.buyButton = (TextView) findViewById(R.id.tv_fail_btn);
        this.actionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onActionBarClicked() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fb1aedc9d36c3a32dda39e280817e27d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fb1aedc9d36c3a32dda39e280817e27d", new Class[0], Void.TYPE);
                    return;
                }
                YPShowPayFailActivity.this.doUmengCustomEvent("Paymentdetail_File_Back", "Paymentdetail_File_Back");
                YPShowPayFailActivity.this.finish();
            }
        });
        this.buyButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "19208b7b76677164b626a42d955b4a03", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "19208b7b76677164b626a42d955b4a03", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                YPShowPayFailActivity.this.doUmengCustomEvent("Paymentdetail_File_Buy", "Paymentdetail_File_Buy");
                Intent intent = new Intent(YPShowPayFailActivity.this, DramaDetailActivity.class);
                intent.putExtra("dramaid", YPShowPayFailActivity.this.showId);
                YPShowPayFailActivity.this.startActivity(intent);
                // Finishing here means back from the detail page does not return to this failure
                // screen.
                YPShowPayFailActivity.this.finish();
            }
        });
    }
}
