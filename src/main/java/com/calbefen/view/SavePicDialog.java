package com.calbefen.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calbefen.R;

public class SavePicDialog extends Dialog implements View.OnClickListener {

    public SaveClick mSaveClick;

    public SavePicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_save_pic_layout_);
        findViewById(R.id.btn_save_pic_).setOnClickListener(this);
        findViewById(R.id.btn_save_pic_cancel_).setOnClickListener(this);
    }

    public void setCallback(SaveClick saveClick){
        this.mSaveClick=saveClick;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set each time the dialog starts so it spans the full width and sits at the bottom.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width= ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity= Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save_pic_cancel_) {
            // cancel() also notifies any cancel listener before dismissing.
            cancel();
        } else if (id == R.id.btn_save_pic_) {
            // Saving does not close the dialog; the callback must dismiss it. With no callback the
            // tap does nothing.
            if(mSaveClick!=null){
                mSaveClick.onSavePicClick();
            }
        }
    }

    public interface SaveClick{
        void onSavePicClick();
    }
}
