package com.calrevex.activity.usercenter.cs;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Chat screen for online customer service. It is the CServiceView half of a CServicePresenter
 * pair: it only draws and forwards input, and the presenter decides what happens.
 */
public class CServiceOnlineActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, View.OnTouchListener, CServiceListAdapter.ResendListener, CServiceView {
    /**
     * Each method first asks PatchProxy whether a patch is installed for it. If one is, the patch
     * runs instead and the method's own body is skipped, so an edit to a body has no effect while
     * a patch for that method is active.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView mListView;

    private View mFaceBtn;
    private View mMoreBtn;
    private View mSendBtn;
    private EditText mSendText;
    private ViewGroup mFaceLayout;

    private ProgressDialog mDialog;

    private CServiceListAdapter mAdapter;
    private CServicePresenter mPresenter;

    public CServiceOnlineActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf6949872f723a6beff50f3b154be69b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf6949872f723a6beff50f3b154be69b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_online_service;
    }


    /**
     * This only calls super. The presenter gets its saved state in onCreate instead.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "75bab160415875fce5d3ccefe6a7f1d9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "75bab160415875fce5d3ccefe6a7f1d9", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onRestoreInstanceState(savedInstanceState);
        }

    }

    /**
     * Start-up order: the presenter is attached to this view, then restored from the bundle, then
     * initialized. Only after that are the views looked up. On a fresh launch savedInstanceState
     * is null, and it is handed to the presenter as is.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "105a4d9f4e3cf01c2bd93d72123ef40f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "105a4d9f4e3cf01c2bd93d72123ef40f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setCustomTitle(getString(R.string.service_online_title));
        mPresenter = new CServicePresenter();
        mPresenter.onAttached(this);
        mPresenter.onRestoreInstanceState(savedInstanceState);
        mPresenter.initialize();

        setupUI();
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void setTranslucentStatus(boolean on) {
    }

    /**
     * The keyboard is hidden before super.finish() while the focused view still has a window
     * token. Otherwise it can stay up over the previous screen.
     */
    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cf23b02826fede277ca913929935e38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cf23b02826fede277ca913929935e38", new Class[0], Void.TYPE);
        } else {
            hideKeyboard();
            super.finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Needs setup() to have been called at least once, since mAdapter is only created there.
     */
    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d71fb627cc86ec1b44c78de59f3d029", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d71fb627cc86ec1b44c78de59f3d029", new Class[0], Void.TYPE);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new adapter on every call and replaces the list's adapter. notifyDataSetChanged
     * relies on this having run first, because mAdapter stays null until then.
     */
    @Override
    public void setup(List<EMMessage> messages) {
        if (PatchProxy.isSupport(new Object[]{messages}, this, changeQuickRedirect, false, "5877913ddc40ffca8d1ed6168bd77742", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{messages}, this, changeQuickRedirect, false, "5877913ddc40ffca8d1ed6168bd77742", new Class[]{List.class}, Void.TYPE);
        } else {
            mAdapter = new CServiceListAdapter(CServiceOnlineActivity.this, messages);
            // Rows are drawn by the presenter's provider. Taps on resend in a row come back
            // through onResend with the row position.
            mAdapter.setRowProvider(mPresenter.newChatRowProvider(this));
            mAdapter.setResendListener(this);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Any earlier progress dialog is dismissed first, so at most one is ever showing.
     */
    @Override
    public void showDialog(String message, DialogInterface.OnCancelListener listener) {
        if (PatchProxy.isSupport(new Object[]{message, listener}, this, changeQuickRedirect, false, "5cb10916fb12281d538b648150772ee9", 4611686018427387904L, new Class[]{String.class, DialogInterface.OnCancelListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, listener}, this, changeQuickRedirect, false, "5cb10916fb12281d538b648150772ee9", new Class[]{String.class, DialogInterface.OnCancelListener.class}, Void.TYPE);
        } else {
            dismissDialog();
            mDialog = new ProgressDialog(this);
            // Touching outside does not close it. Only the back key cancels it, and that is when
            // listener fires.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(listener);
            mDialog.setMessage(message);
            mDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever shown or it is already closed. mDialog keeps the old
     * reference after dismissal.
     */
    @Override
    public void dismissDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f3cccc0317cd94439f3d1a552dccbaa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f3cccc0317cd94439f3d1a552dccbaa", new Class[0], Void.TYPE);
        } else if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Ignored unless a dialog is on screen, so a late progress update cannot reopen a closed
     * dialog.
     */
    @Override
    public void setDialogMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "88f04548a75f368b9810625bcb35d889", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "88f04548a75f368b9810625bcb35d889", new Class[]{String.class}, Void.TYPE);
        } else if (mDialog != null && mDialog.isShowing()) {
            mDialog.setMessage(message);
        }
    }

    @Override
    public void toast(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "e1626445856a521ff15416713fa1cb9c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "e1626445856a521ff15416713fa1cb9c", new Class[]{String.class}, Void.TYPE);
        } else {
            DensityUtil.showToast(this, message);
        }
    }

    @Override
    public void seekToMsg(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "77174bed55b93b689beb86d34c240805", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "77174bed55b93b689beb86d34c240805", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mListView.setSelection(position);
        }
    }

    /**
     * The send and more buttons swap places: exactly one of them is visible at a time. Send shows
     * only while the presenter reports text in the box.
     */
    @Override
    public void onWatchTextChanged(boolean hasText) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "49b5fa1b32001374bc4cbda711a545e4", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "49b5fa1b32001374bc4cbda711a545e4", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (hasText) {
            mMoreBtn.setVisibility(View.GONE);
            mSendBtn.setVisibility(View.VISIBLE);
        } else {
            mMoreBtn.setVisibility(View.VISIBLE);
            mSendBtn.setVisibility(View.GONE);
        }
    }

    /**
     * editText触发方法
     */
    public void editClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7a1223bc56b9e577dcd1c7e7441ba09f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7a1223bc56b9e577dcd1c7e7441ba09f", new Class[]{View.class}, Void.TYPE);
        } else {
            // With an empty list there is no last row. Without this guard the selection would be
            // -1.
            if (mListView.getCount() > 0) {
                mListView.setSelection(mListView.getCount() - 1);
            }
            if (isMoreVisibility()) {
                hiddenMoreLayout();
            }
        }

    }

    /**
     * The presenter writes into the same bundle that later comes back to onCreate and is passed to
     * mPresenter.onRestoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "66beb1da3ecd7b427d5a0343ab88f389", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "66beb1da3ecd7b427d5a0343ab88f389", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        mPresenter.onSaveInstanceState(outState);
    }

    /**
     * The layout must use android.R.id.list for the message list, because that is the id looked up
     * here.
     */
    private void setupUI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8254bf165b2a23c93a7ba69be8af16ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8254bf165b2a23c93a7ba69be8af16ee", new Class[0], Void.TYPE);
        } else {
            mListView = (ListView) findViewById(android.R.id.list);

            mSendBtn = findViewById(R.id.btn_send);
            mSendText = (EditText) findViewById(R.id.et_sendmessage);
            // Focus starts in the input box. hideKeyboard and finish rely on a focused view for a
            // window token.
            mSendText.requestFocus();
            mFaceBtn = findViewById(R.id.iv_emoticons_normal);
            mFaceLayout = (ViewGroup) findViewById(R.id.ll_face_container);
            mMoreBtn = findViewById(R.id.more_btn);

            mSendBtn.setOnClickListener(this);
            mFaceBtn.setOnClickListener(this);
            mMoreBtn.setOnClickListener(this);
            mSendText.setOnClickListener(this);
            mListView.setOnTouchListener(this);
            // Every edit reaches onTextChanged, which feeds presenter.watchText and so the button
            // swap.
            mSendText.addTextChangedListener(this);
        }
    }

    /**
     * super runs first and the presenter is detached after it.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0abc53e73eb517bf0e4b150310190f2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0abc53e73eb517bf0e4b150310190f2e", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            mPresenter.onDeattached();
        }
    }

    /**
     * The first back press only closes the panel. Leaving the screen takes a second press.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0fcb88c16e229618a08b31c8e98877b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0fcb88c16e229618a08b31c8e98877b", new Class[0], Void.TYPE);
        } else if (isMoreVisibility()) {
            hiddenMoreLayout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Views are told apart by id. An unknown id does nothing.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ebe364d26b4595ba43ebbcd62a9ee761", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ebe364d26b4595ba43ebbcd62a9ee761", new Class[]{View.class}, Void.TYPE);
            return;
        }

        if (R.id.more_btn == v.getId()) {
            mPresenter.showPickDialog();
        } else if (R.id.et_sendmessage == v.getId()) {
            editClick(v);
        } else if (R.id.btn_send == v.getId()) {
            // The raw text goes to the presenter untrimmed. Emptying the box afterwards is left to
            // the presenter, through clearEditText.
            String content = mSendText.getText().toString();
            mPresenter.sendText(content);
        } else if (R.id.iv_emoticons_normal == v.getId()) {
            if (!isMoreVisibility()) {
                showMoreLayout();
                hideKeyboard();
            } else {
                hiddenMoreLayout();
            }
        }
    }

    /**
     * Bottom sheet with two choices: item_1 takes a photo and item_2 opens the album. The
     * presenter comes from setPresenter, or from the host activity after recreation, and is not
     * kept in the fragment's arguments.
     */
    public static class PickerImageDialog extends DialogFragment {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CServicePresenter mPresenter;

        public PickerImageDialog() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "152b6f9b138d82a1a7c82a8f1e95ffcb", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "152b6f9b138d82a1a7c82a8f1e95ffcb", new Class[0], Void.TYPE);
            }
        }

        public void setPresenter(CServicePresenter presenter) {
            this.mPresenter = presenter;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView;
            if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "da0c513bd6de8618df0c92fdb7dcb0d5", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
                rootView = (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "da0c513bd6de8618df0c92fdb7dcb0d5", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
            } else {
                rootView = inflater.inflate(R.layout.user_center_up_view, container, false);
                if (mPresenter == null && getActivity() instanceof CServiceOnlineActivity) {
                    mPresenter = ((CServiceOnlineActivity) getActivity()).mPresenter;
                }
                TextView item1 = (TextView) rootView.findViewById(R.id.item_1);
                TextView item2 = (TextView) rootView.findViewById(R.id.item_2);

                item1.setText("拍照");
                item1.setTextColor(getResources().getColor(R.color.user_center_photo));
                item2.setText("相册");
                item2.setTextColor(getResources().getColor(R.color.user_center_photo));

                rootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "04d7311f6b6e064f55ea6b976f00cf16", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "04d7311f6b6e064f55ea6b976f00cf16", new Class[]{View.class}, Void.TYPE);
                        } else {
                            // dismissAllowingStateLoss does not throw if the activity's state has
                            // already been saved.
                            PickerImageDialog.this.dismissAllowingStateLoss();
                        }
                    }
                });

                item1.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7c9515dffbc87bf4acf427aa377c4e6b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7c9515dffbc87bf4acf427aa377c4e6b", new Class[]{View.class}, Void.TYPE);
                        } else {
                            // The sheet closes before the camera or gallery screen is started, so
                            // it is not left behind on return.
                            PickerImageDialog.this.dismissAllowingStateLoss();
                            PickerImageDialog.this.mPresenter.openCamera();
                        }
                    }
                });

                item2.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e92f691d9aed4c56d83bf4c7f822ba9c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e92f691d9aed4c56d83bf4c7f822ba9c", new Class[]{View.class}, Void.TYPE);
                        } else {
                            PickerImageDialog.this.dismissAllowingStateLoss();
                            PickerImageDialog.this.mPresenter.openGallery();
                        }
                    }
                });

            }
            return rootView;
        }

        /**
         * The window is sized here rather than in onCreateView because getDialog().getWindow() is
         * only ready once the dialog exists. Full screen width with bottom gravity makes it sit
         * along the bottom edge.
         */
        @Override
        public void onStart() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a0548925338fefd17ae91ff90faeceb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a0548925338fefd17ae91ff90faeceb", new Class[0], Void.TYPE);
                return;
            }
            super.onStart();
            WindowManager.LayoutParams attributes = getDialog().getWindow()
                    .getAttributes();
            attributes.width = getActivity().getResources().getDisplayMetrics().widthPixels;
            attributes.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(attributes);
        }

        @Override
        public int getTheme() {
            return R.style.CustomDialog;
        }
    }

    /**
     * An empty tag is used, so each call adds a new fragment rather than reusing one that is
     * already showing.
     */
    @Override
    public void showPickDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c5d4444a0f0633ba77ae458ddc50599", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c5d4444a0f0633ba77ae458ddc50599", new Class[0], Void.TYPE);
        } else {
            PickerImageDialog dialog = new PickerImageDialog();
            dialog.setPresenter(mPresenter);
            dialog.show(getFragmentManager(), "");
        }
    }

    /**
     * The result comes back through onActivityResult with this same requestCode.
     */
    @Override
    public void pickPicByIntent(Intent intent, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, "06e23a73f9d7a651b35a229b22e51d5f", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, "06e23a73f9d7a651b35a229b22e51d5f", new Class[]{Intent.class, Integer.TYPE}, Void.TYPE);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Setting null empties the box. This fires onTextChanged, so the presenter sees no text and
     * the buttons swap back.
     */
    @Override
    public void clearEditText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c8ff0b6fe6fc4475100ee2fd81cfc29", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c8ff0b6fe6fc4475100ee2fd81cfc29", new Class[0], Void.TYPE);
        } else {
            mSendText.setText(null);
        }
    }

    /**
     * Every result is handed to the presenter, which is left to check requestCode and resultCode
     * itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "2a179eae8462d1c08bc5bb28500ceab1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "2a179eae8462d1c08bc5bb28500ceab1", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            mPresenter.handlePickResult(requestCode, resultCode, data);
        }
    }

    /**
     * 隐藏软件盘
     */
    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "359e7c159133a57797f43a8b2292a029", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "359e7c159133a57797f43a8b2292a029", new Class[0], Void.TYPE);
        } else {
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }

    }

    /**
     * 隐藏控件
     */
    private void hiddenMoreLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "596e10035587dbe226b65ab1960d32c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "596e10035587dbe226b65ab1960d32c1", new Class[0], Void.TYPE);
        } else {
            mFaceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取控件隐藏显示状态
     */
    private boolean isMoreVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80f9f6797e82887bb8f75dbd7c4b80e4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80f9f6797e82887bb8f75dbd7c4b80e4", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return mFaceLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示隐藏布局
     */
    private void showMoreLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd9e44408f415149d189ac747c25a7e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd9e44408f415149d189ac747c25a7e1", new Class[0], Void.TYPE);
        } else {
            mFaceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any touch on the message list closes both the keyboard and the panel. Returning false lets
     * the list still scroll and handle the touch itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "085e8a8ea69a6e49a61310d7a25e322d", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "085e8a8ea69a6e49a61310d7a25e322d", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }

        hideKeyboard();
        hiddenMoreLayout();
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only this TextWatcher callback is used. The before and after callbacks are left empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "6be8bf84d65d42389e1087c1ce21e9de", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "6be8bf84d65d42389e1087c1ce21e9de", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            mPresenter.watchText(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The position comes from the adapter row whose resend was tapped.
     */
    @Override
    public void onResend(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "6bfa4da76f08893757b5a827a83c3dc0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "6bfa4da76f08893757b5a827a83c3dc0", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mPresenter.resendMessage(position);
        }
    }

    @Override
    public void sendRobotMessage(String text, String shopMo) {
        if (PatchProxy.isSupport(new Object[]{text, shopMo}, this, changeQuickRedirect, false, "a980fdb175e058698e13ca04b693478f", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, shopMo}, this, changeQuickRedirect, false, "a980fdb175e058698e13ca04b693478f", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            mPresenter.sendRobotMessage(text, shopMo);
        }
    }

}
