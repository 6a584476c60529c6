package com.meituan.android.privacy.impl.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.privacy.impl.config.ConfigLoader;
import com.meituan.android.privacy.interfaces.PermissionCallback;
import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.android.privacy.interfaces.def.permission.PermissionInfo;
import com.meituan.android.privacy.interfaces.def.permission.PermissionManager;
import com.meituan.android.privacy.interfaces.def.permission.PermissionUtils;
import com.meituan.android.privacy.system.impl.R;
import com.sankuai.android.jarvis.Jarvis;

/**
 * 权限风控申请框
 *
 */
public class PermissionGuardDialogActivity extends Activity implements View.OnClickListener {

    public PermissionGuard permissionGuard;

    public PermissionManager permissionManager;

    public PermissionCallback permissionCallback;

    public PermissionInfo permission;

    public String permissionId;

    public String businessId;

    public TextView buNameTv;

    public TextView permissionDescTv;

    public TextView useDescTv;

    public ImageView logoIv;

    public RelativeLayout selectLayout;

    public LinearLayout bottomLayout;

    public FrameLayout parentLayout;

    public TextView refuseTv;

    public TextView agreeTv;

    public ImageView selectIv;

    public boolean checked = false;

    public boolean resultReported = false;

    // 供匿名内部类访问的静态方法
    public static LinearLayout getBottomLayout(PermissionGuardDialogActivity activity) {
        return activity.bottomLayout;
    }

    public static FrameLayout getParentLayout(PermissionGuardDialogActivity activity) {
        return activity.parentLayout;
    }

    public static PermissionInfo getPermission(PermissionGuardDialogActivity activity) {
        return activity.permission;
    }

    public static String getBusinessId(PermissionGuardDialogActivity activity) {
        return activity.businessId;
    }

    public static void startDialog(Context context, String dialogType, String businessId, String permissionId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://www.app.example/permission/dialog"));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("business_id", businessId);
            intent.putExtra("permission_id", permissionId);
            intent.putExtra("dialog_type", dialogType);
            // NEW_TASK lets a non-Activity context, such as the application, start this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // startActivity之前要设置package
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refuse_tv) {
            //点击拒绝
            finishWithResult(-9, false);
            hideDialog(true);
            reportResult(InputHelper.ACTION_REFUSE);
        } else if (v.getId() == R.id.agree_tv) {
            //点击同意，弹出系统授权框
            hideDialog(false);
            requestPermission();
            reportResult(InputHelper.ACTION_AGREE);
        } else if (v.getId() == R.id.select_layout) {
            if (!checked) {
                checked = true;
                selectIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked));
            } else {
                checked = false;
                selectIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_unchecked));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Android 8.0 上不固定屏幕方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_permission_guard);
        initViews();
        parseIntent(getIntent());
        initPermission();
    }

    @Override
    public void onDestroy() {
        //回调
        if (!resultReported && permissionCallback != null && permissionManager != null) {
            permissionManager.notifyResult(businessId, permissionId, permissionCallback, -17, -1);
        }
        super.onDestroy();
    }

    public final void initViews() {
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        // Both layouts start invisible. playShowAnimation makes them visible only when their show
        // animations start, so they never appear unanimated.
        bottomLayout.setVisibility(View.INVISIBLE);
        parentLayout = (FrameLayout) findViewById(R.id.parent_layout);
        parentLayout.setVisibility(View.INVISIBLE);
        refuseTv = (TextView) findViewById(R.id.refuse_tv);
        refuseTv.setOnClickListener(this);
        agreeTv = (TextView) findViewById(R.id.agree_tv);
        agreeTv.setOnClickListener(this);
        buNameTv = (TextView) findViewById(R.id.bu_name_tv);
        permissionDescTv = (TextView) findViewById(R.id.permission_desc_tv);
        useDescTv = (TextView) findViewById(R.id.use_desc_tv);
        logoIv = (ImageView) findViewById(R.id.logo_iv);
        selectLayout = (RelativeLayout) findViewById(R.id.select_layout);
        selectLayout.setOnClickListener(this);
        selectIv = (ImageView) findViewById(R.id.select_iv);
    }

    /**
     * 显示对话框的动画
     */
    public final void playShowAnimation() {
        if (bottomLayout != null && parentLayout != null) {
            final Animation bottomAnimation = AnimationUtils.loadAnimation(
                    this, R.anim.permission_dialog_show);
            bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (getBottomLayout(PermissionGuardDialogActivity.this) != null
                            && getBottomLayout(PermissionGuardDialogActivity.this).getVisibility() == View.INVISIBLE) {
                        getBottomLayout(PermissionGuardDialogActivity.this).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            bottomLayout.startAnimation(bottomAnimation);

            Animation parentAnim = AnimationUtils.loadAnimation(
                    this, R.anim.permission_activity_bg_show);
            parentAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (getParentLayout(PermissionGuardDialogActivity.this) != null
                            && getParentLayout(PermissionGuardDialogActivity.this).getVisibility() == View.INVISIBLE) {
                        getParentLayout(PermissionGuardDialogActivity.this).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            parentLayout.startAnimation(parentAnim);
        }
    }

    public final void initPermission() {
        permissionManager = PermissionManagerHolder.getPermissionManager();
        permissionCallback = permissionManager.getPermissionCallback();
        // Without a callback there is nobody to notify. Returning early skips bindData, so the
        // views stay invisible until finish, and onDestroy sends nothing because the callback is
        // null.
        if (permissionCallback == null) {
            finish();
            return;
        }
        permissionGuard = PermissionGuard.Holder.INSTANCE;
        permission = permissionGuard.getPermission(permissionId);
        if (permission == null) {
            finishWithResult(-8, true);
            return;
        }
        bindData();
    }

    public final void parseIntent(Intent intent) {
        try {
            permissionId = intent.getStringExtra("permission_id");
            businessId = intent.getStringExtra("business_id");
            intent.getStringExtra("dialog_type");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public final void bindData() {
        // Business name and usage text are filled only when a config exists for this business.
        // Otherwise the layout's default text stays.
        ConfigLoader.PermissionConfig config = ConfigLoader.getInstance(this).getPermissionConfig(this.businessId);
        if (config != null) {
            this.buNameTv.setText(config.businessName);
            this.useDescTv.setText(config.getUseDescription(permission.getId()));
        }
        this.permissionDescTv.setText(this.permission.getDescription());
        // The logo is replaced only for a positive resource id. Zero or a missing init config
        // keeps the layout's default image.
        if (permissionGuard.getInitConfig() != null && permissionGuard.getInitConfig().getLogoResId() > 0) {
            this.logoIv.setImageDrawable(getResources().getDrawable(permissionGuard.getInitConfig().getLogoResId()));
        }
        playShowAnimation();
    }

    //申请权限
    public final void requestPermission() {
        PermissionInfo permission = this.permission;
        // With no permission info there is nothing to request. The code reports -8 and closes
        // instead of calling the system dialog.
        if (permission == null) {
            finishWithResult(-8, true);
            return;
        }
        permissionManager.requestPermissions(this, permission.getSystemPermissions(), 1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Success (2) or denial (-10) both close the activity. This is the normal end of the agree
        // path.
        if (PermissionUtils.checkResults(this, permissions, grantResults, permissionGuard)) {
            //成功
            finishWithResult(2, true);
        } else {
            //用户拒绝系统权限框同意授权
            finishWithResult(-10, true);
        }
    }

    public final void finishWithResult(int result, boolean forcePass) {
        // Set before notifying so that onDestroy does not send a second result for the same
        // request.
        resultReported = true;
        permissionManager.notifyResult(this.businessId, this.permissionId, permissionCallback, result, -1);
        // With forcePass false, the caller closes the activity itself. On refuse, hideDialog(true)
        // calls finish only when the background animation ends.
        if (forcePass) {
            finish();
        }
    }

    public final void hideDialog(boolean showActivityAnim) {
        if (bottomLayout != null && parentLayout != null) {
            // Copied into a final local so the animation listener below can read it.
            final boolean finishActivity = showActivityAnim;
            // The background fade-out runs only on refuse. When it ends, it finishes the activity.
            if (finishActivity) {
                Animation guardAnim = AnimationUtils.loadAnimation(
                        this, R.anim.permission_activity_bg_hide);
                guardAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (finishActivity) {
                            finish();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                parentLayout.startAnimation(guardAnim);
            }

            Animation bottomAnimation = AnimationUtils.loadAnimation(
                    this, R.anim.permission_dialog_hide);
            bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set at the end, so the sheet stays visible while it slides out.
                    if (getBottomLayout(PermissionGuardDialogActivity.this) != null) {
                        getBottomLayout(PermissionGuardDialogActivity.this).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            bottomLayout.startAnimation(bottomAnimation);
        }
    }

    public final void reportResult(final int actionType) {
        // The report runs off the main thread. It reads businessId and permission when it runs,
        // not when it is scheduled.
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                InputHelper.getInstance(getApplicationContext())
                        .forBusiness(getBusinessId(PermissionGuardDialogActivity.this))
                        .report(getPermission(PermissionGuardDialogActivity.this).getId(), actionType);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the dialog can only close through refuse, agree or a failure path.
        // Each of those reports a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截返回按钮事件。
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish to turn off the window transition, since the layouts already
        // play their own hide animations.
        overridePendingTransition(0, 0);
    }
}
