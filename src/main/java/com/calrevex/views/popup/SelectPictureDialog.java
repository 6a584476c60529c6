package com.calrevex.views.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Choice dialog for picking a picture source. It reports camera or album through
 * OnImageSelectListener and closes itself only after a listener has handled the tap.
 */
public class SelectPictureDialog extends Dialog
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = SelectPictureDialog.class.getSimpleName();
    
    private View mRootView;
    private TextView mCamera;
    private TextView mAlbum;
    
    private OnImageSelectListener mOnImageSelectListener;
    
    public interface OnImageSelectListener
    {
        void onCameraSelected();
        
        void onAlbumSelected();
    }
    
    public SelectPictureDialog(Context context)
    {
        this(context, R.style.Theme_Dialog_SelectPicture);
        // This runs after the delegated constructor has fully built the dialog, so there is
        // nothing left to skip and no return is needed.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "89961d2cc6a2a2f74321ef2405bffbf8", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "89961d2cc6a2a2f74321ef2405bffbf8", new Class[]{Context.class}, Void.TYPE);
        }
    }
    
    public SelectPictureDialog(Context context, int theme)
    {
        super(context, theme);
        // When a Robust patch is installed it replaces this body. Returning here leaves the views
        // uninflated and the click handlers unbound.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, false, "607606deb53632908743cc8790832062", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, false, "607606deb53632908743cc8790832062", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        
        // Back press and outside touches close the dialog without calling either listener method.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        
        mRootView = View.inflate(context, R.layout.layout_select_picture_dialog, null);
        mCamera = (TextView) mRootView.findViewById(R.id.id_phone_camera);
        mAlbum = (TextView) mRootView.findViewById(R.id.id_phone_album);
        
        onBindClickEvent();
        
        this.setContentView(mRootView);
    }
    
    private void onBindClickEvent()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1917dbe705ee7ff9aeb7bbc194815384", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1917dbe705ee7ff9aeb7bbc194815384", new Class[0], Void.TYPE);
            return;
        }
        
        mCamera.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "04451c9ce3aa9ec61d03674c7244f13b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "04451c9ce3aa9ec61d03674c7244f13b", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // With no listener set, a tap does nothing and the dialog stays open. The field is
                // read at click time, so the listener may be set after construction.
                if (mOnImageSelectListener != null) {
                    mOnImageSelectListener.onCameraSelected();
                    // The dialog is dismissed only after the callback returns, so the listener
                    // runs while it is still showing.
                    SelectPictureDialog.this.dismiss();
                }
            }
        });
        
        mAlbum.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "89d0f27c332a26d6aa6d055808ff38f0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "89d0f27c332a26d6aa6d055808ff38f0", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (mOnImageSelectListener != null) {
                    mOnImageSelectListener.onAlbumSelected();
                    SelectPictureDialog.this.dismiss();
                }
            }
        });
    }
    
    /**
     * This replaces any earlier listener. Passing null makes both options do nothing.
     */
    public void setOnImageSelectListener(OnImageSelectListener mOnImageSelectListener)
    {
        this.mOnImageSelectListener = mOnImageSelectListener;
    }
}
