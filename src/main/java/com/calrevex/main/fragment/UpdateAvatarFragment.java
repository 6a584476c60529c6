package com.calrevex.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.main.GetPhotoActivity;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog at the bottom of the screen offering camera, gallery or cancel for changing the avatar.
 * Every choice dismisses it.
 */
public class UpdateAvatarFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tvCamera, tvGallery, tvCancel;
    private View.OnClickListener cameraClickListener;
    private View.OnClickListener galleryClickListener;
    private View.OnClickListener cancelClickListener;

    /**
     * No arguments are set, so nothing needs restoring when the fragment is recreated.
     */
    public static UpdateAvatarFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3bc4c9a4eb9bab5182afe7e59d91f066", 4611686018427387904L, new Class[0], UpdateAvatarFragment.class)) {
            return (UpdateAvatarFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3bc4c9a4eb9bab5182afe7e59d91f066", new Class[0], UpdateAvatarFragment.class);
        }
        UpdateAvatarFragment fragment = new UpdateAvatarFragment();
        return fragment;
    }

    public UpdateAvatarFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "893286d59b1f2ec8d9f3e0b6e1be268c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "893286d59b1f2ec8d9f3e0b6e1be268c", new Class[0], Void.TYPE);
            return;
        }
        // The listeners are built here so they already exist when `onCreateDialog` attaches them.
        this.cameraClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8aca7a5028f04c646769924599783798", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8aca7a5028f04c646769924599783798", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // "mounted" is the value of `Environment.MEDIA_MOUNTED`. The camera path is
                // refused without external storage, and the user gets a toast instead.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    Intent intent = new Intent(UpdateAvatarFragment.this.getActivity(), GetPhotoActivity.class);
                    // A `photo_type` of 1 goes with the item labelled 拍照, and 2 with the item
                    // labelled 相册.
                    intent.putExtra("photo_type", 1);
                    UpdateAvatarFragment.this.startActivity(intent);
                } else {
                    DensityUtil.showToast(UpdateAvatarFragment.this.getActivity(), "没有发现存储卡,打开相机失败。");
                }
                // Dismissal happens whether or not the activity was started.
                UpdateAvatarFragment.this.dismiss();
            }
        };
        this.galleryClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d0f9fc22d8e47d481a8b7be39f4304da", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d0f9fc22d8e47d481a8b7be39f4304da", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Intent intent = new Intent(UpdateAvatarFragment.this.getActivity(), GetPhotoActivity.class);
                intent.putExtra("photo_type", 2);
                UpdateAvatarFragment.this.startActivity(intent);
                UpdateAvatarFragment.this.dismiss();
            }
        };
        this.cancelClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // This has the same effect as the other listeners: run the patch, or else dismiss.
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0e9acccbb09b6deca7c638bf005c3832", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0e9acccbb09b6deca7c638bf005c3832", new Class[]{View.class}, Void.TYPE);
                } else {
                    UpdateAvatarFragment.this.dismiss();
                }
            }
        };
    }

    @Override // androidx.fragment.app.DialogFragment
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bb26fd321fe8ef15c23f759ac4194a28", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bb26fd321fe8ef15c23f759ac4194a28", new Class[]{Bundle.class}, Dialog.class);
        }
        Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        // It must be requested before `setContentView`, otherwise the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.user_center_up_view);
        // The dialog is full width and as tall as its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.BOTTOM;
        window.setAttributes(p);
        dialog.show();
        // These ids must exist in `user_center_up_view`, or the calls below throw
        // `NullPointerException`.
        this.tvCamera = (TextView) dialog.findViewById(R.id.item_1);
        this.tvGallery = (TextView) dialog.findViewById(R.id.item_2);
        this.tvCancel = (TextView) dialog.findViewById(R.id.cancel);
        this.tvCamera.setText("拍照");
        this.tvGallery.setText("相册");
        this.tvCamera.setOnClickListener(this.cameraClickListener);
        this.tvGallery.setOnClickListener(this.galleryClickListener);
        this.tvCancel.setOnClickListener(this.cancelClickListener);
        return dialog;
    }
}
