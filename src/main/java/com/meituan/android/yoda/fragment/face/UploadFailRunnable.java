package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.view.YodaDialog;

import java.util.List;

public class UploadFailRunnable implements Runnable {

    private final FaceFragment fragment;

    public UploadFailRunnable(FaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FaceFragment.hideProgress(fragment);

        // Without a dialog only the progress indicator is hidden and nothing else changes.
        if (fragment.dialog == null) {
            return;
        }

        // A visible dialog is closed before it is re-initialised as a confirm-style dialog.
        if (fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }

        fragment.dialog.init(fragment.getContext(), YodaDialog.Style.CONFIRM);
        fragment.dialog.setMessage(ResourceUtils.getString(R.string.yoda_face_verify_image_upload_fail_message), 17.0f);
        // 8 is View.GONE, so no title row is shown.
        fragment.dialog.setTitleVisibility(8);
        fragment.dialog.setPositiveButton(ResourceUtils.getString(R.string.yoda_face_verify_retry), 17, view -> onRetryClick(view));
        fragment.dialog.setNegativeButton(fragment.anchorView, 17, view -> dismissDialog());
        // Clears any item list so only the message and two buttons appear.
        fragment.dialog.setItems((List) null);
        fragment.dialog.show();

    }

    // The retry itself is posted so it runs after the click has been handled.
    private void onRetryClick(View view) {
        FaceFragment.sHandler(fragment).post(this::retry);
    }

    private void retry() {
        fragment.dialog.dismiss();
        // Both buttons clear the uploading flag; retry then restarts verification.
        FaceFragment.setUploading(fragment, false);
        FaceFragment.restartVerify(fragment);
    }

    private void dismissDialog() {
        fragment.dialog.dismiss();
        FaceFragment.setUploading(fragment, false);
        FaceFragment.resetState(fragment);
    }
}
