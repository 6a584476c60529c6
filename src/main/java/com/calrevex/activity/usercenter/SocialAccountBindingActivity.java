package com.calrevex.activity.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.BindResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Lists the accounts that can be linked. The presenter holds the binding logic, and this activity
 * renders its state and forwards clicks and results. Type codes: 1 QQ, 2 Weibo, 3 phone, 4 WeChat,
 * 5 Calrevex. onClick and refresh() must use the same codes.
 */
public class SocialAccountBindingActivity extends BaseActivity implements View.OnClickListener, SocialAccountBindingView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mBtnWeibo, mBtnPhone, mBtnWechat, mBtnQQ, mBtnCalrevex;
    private TextView mNickNameWeibo, mNickNameQQ, mNickNameWechat,mNickNameCalrevex;
    private SocialAccountBindingPresenter mPresenter;
    private Dialog mProgressDialog;

    public SocialAccountBindingActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "129c635228a0d3992aa4f66b174b4dfe", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "129c635228a0d3992aa4f66b174b4dfe", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_social_account_binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ee9cee47d5707a93105a828ec8f9b53c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ee9cee47d5707a93105a828ec8f9b53c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter is created and initialised before any view is looked up.
        mPresenter = new SocialAccountBindingPresenterImpl(this);
        mPresenter.onInit(this);
        setCustomTitle(getString(R.string.binding_title));
        mBtnWeibo = (TextView)findViewById(R.id.txt_binding_weibo);
        findViewById(R.id.btn_binding_weibo).setOnClickListener(this);
        mBtnPhone = (TextView)findViewById(R.id.txt_binding_phone);
        findViewById(R.id.btn_binding_phone).setOnClickListener(this);
        mBtnWechat = (TextView)findViewById(R.id.txt_binding_wechat);
        findViewById(R.id.btn_binding_wechat).setOnClickListener(this);
        mBtnQQ = (TextView)findViewById(R.id.txt_binding_qq);
        findViewById(R.id.btn_binding_qq).setOnClickListener(this);

        mBtnCalrevex = (TextView)findViewById(R.id.txt_binding_calrevex);
        findViewById(R.id.btn_binding_calrevex).setOnClickListener(this);

        mNickNameWeibo = (TextView)findViewById(R.id.nick_name_weibo);
        mNickNameQQ = (TextView)findViewById(R.id.nick_name_qq);
        mNickNameWechat = (TextView)findViewById(R.id.nick_name_wechat);
        mNickNameCalrevex=(TextView)findViewById(R.id.nick_name_calrevex);
        // refresh() reads every text view above, so it must stay after all findViewById calls.
        refresh();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c225fb7b4631d48e96767cc8c1304d0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c225fb7b4631d48e96767cc8c1304d0e", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1eb723bd333f2a6aab90aff1cd0ae1c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1eb723bd333f2a6aab90aff1cd0ae1c1", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9049a3b9b7e19f9939226c80b704a7d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9049a3b9b7e19f9939226c80b704a7d7", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        mPresenter.onUnInit(this);
    }


    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bc2717a8bb6020786d970c854f873c10", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bc2717a8bb6020786d970c854f873c10", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Clicks from any other view id do nothing.
        int viewId = view.getId();
        if (R.id.btn_binding_weibo == viewId) {
            mPresenter.bind(2);
        } else if (R.id.btn_binding_phone == viewId) {
            mPresenter.bind(3);
        } else if(R.id.btn_binding_qq == viewId) {
            mPresenter.bind(1);
        } else if (R.id.btn_binding_wechat == viewId) {
            mPresenter.bind(4);
        } else if(R.id.btn_binding_calrevex == viewId) {
            mPresenter.bind(5);
        }
    }

    /**
     * Reapplies presenter state to every row. A row is selected when canBind is false for its
     * type, and its label comes from getBindPromptRes.
     */
    private void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ff0a5ec552b23e40e341e92c709832e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ff0a5ec552b23e40e341e92c709832e", new Class[0], Void.TYPE);
            return;
        }
        mBtnWeibo.setSelected(!mPresenter.canBind(2));
        mBtnWeibo.setText(mPresenter.getBindPromptRes(2));
        String nickName = mPresenter.getNickNameByType(2);
        // A null or empty nickname hides the nickname line instead of showing blank text.
        if (!TextUtils.isEmpty(nickName)) {
            mNickNameWeibo.setText(nickName);
            mNickNameWeibo.setVisibility(View.VISIBLE);
        } else {
        	mNickNameWeibo.setVisibility(View.GONE);
        }
        mBtnQQ.setSelected(!mPresenter.canBind(1));
        mBtnQQ.setText(mPresenter.getBindPromptRes(1));
        nickName = mPresenter.getNickNameByType(1);
        if (!TextUtils.isEmpty(nickName)) {
            mNickNameQQ.setText(nickName);
            mNickNameQQ.setVisibility(View.VISIBLE);
        } else {
        	mNickNameQQ.setVisibility(View.GONE);
        }
        mBtnWechat.setSelected(!mPresenter.canBind(4));
        mBtnWechat.setText(mPresenter.getBindPromptRes(4));
        nickName = mPresenter.getNickNameByType(4);
        if (!TextUtils.isEmpty(nickName)) {
            mNickNameWechat.setText(nickName);
            mNickNameWechat.setVisibility(View.VISIBLE);
        } else {
        	mNickNameWechat.setVisibility(View.GONE);
        }

        mBtnCalrevex.setSelected(!mPresenter.canBind(5));
        mBtnCalrevex.setText(mPresenter.getBindPromptRes(5));
        nickName = mPresenter.getNickNameByType(5);
        if (!TextUtils.isEmpty(nickName)) {
            mNickNameCalrevex.setText(nickName);
            mNickNameCalrevex.setVisibility(View.VISIBLE);
        } else {
            mNickNameCalrevex.setVisibility(View.GONE);
        }

        // The phone row has no nickname view, only selected state and label.
        mBtnPhone.setSelected(!mPresenter.canBind(3));
        mBtnPhone.setText(mPresenter.getBindPromptRes(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "b45e31ecdae2c86bfaa89c571ab600c6", 4611686018427387904L, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "b45e31ecdae2c86bfaa89c571ab600c6", new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, whatever its request code.
        mPresenter.onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    public void showProgress(String result, boolean canceled) {
        if (PatchProxy.isSupport(new Object[]{result, new Byte(canceled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a98c7d859b3228a71508e327b149bb6e", 4611686018427387904L, new Class[]{String.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result, new Byte(canceled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a98c7d859b3228a71508e327b149bb6e", new Class[]{String.class, boolean.class}, Void.TYPE);
            return;
        }
        // Indeterminate dialog. The canceled flag decides whether it can be cancelled, and a
        // cancel is reported through onCancelProgress().
        mProgressDialog = ProgressDialog.show(this, null,
                result, true, canceled, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "144d73f31975225ed8628001217877d5", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "144d73f31975225ed8628001217877d5", new Class[]{DialogInterface.class}, Void.TYPE);
                            return;
                        }
                        mPresenter.onCancelProgress();
                    }
                });
        // Touching outside never cancels, so back is the only way out when cancelling is allowed.
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismissProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5fee88d974966c0dfe1a07332892fc8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5fee88d974966c0dfe1a07332892fc8e", new Class[0], Void.TYPE);
            return;
        }
        // With no dialog showing this does nothing. Clearing the field makes repeated calls
        // harmless.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onBindedStateChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "148fd24ae4a8a1caf5457bea7a8ef5d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "148fd24ae4a8a1caf5457bea7a8ef5d2", new Class[0], Void.TYPE);
            return;
        }
        // Redraws every row after a bind state change.
        refresh();
    }

    @Override
    public void showBindCorfimDialog(BindResponse response, DialogInterface.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{response, listener}, this, changeQuickRedirect, false, "849f663a2383cd1b3cb8c1fe1e2ab4d4", 4611686018427387904L, new Class[]{BindResponse.class, DialogInterface.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response, listener}, this, changeQuickRedirect, false, "849f663a2383cd1b3cb8c1fe1e2ab4d4", new Class[]{BindResponse.class, DialogInterface.OnClickListener.class}, Void.TYPE);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_binding_prompt, null);
        TextView prompt = (TextView)content.findViewById(R.id.prompt);
        StringBuffer promptContent = new StringBuffer();
        // Each clause is added only when its count is above 0, and amounts are joined without
        // separators. Example: bankcharge 10 and othercharge 5 give
        // "你的当前登录账户内有10元余额5瓦币(1瓦币=1元),所以不可以直接绑带，请申请绑定。"
        if (response.bankcharge > 0 || response.othercharge > 0){
            promptContent.append("你的当前登录账户内有");
            if (response.bankcharge > 0){
                promptContent.append(response.bankcharge).append("元余额");
            }
            if (response.othercharge > 0) {
                promptContent.append(response.othercharge).append("瓦币(1瓦币=1元)");
            }
            promptContent.append(",所以不可以直接绑带，请申请绑定。");
        }
        // The later clauses each start with a newline, so without the first clause the message
        // begins with an empty line. Example: spCodeCount 2 and cardCount 3 give "（含2活动券3张优惠券）".
        if (response.spCodeCount > 0 || response.cardCount > 0 ) {
            promptContent.append('\n').append("同步我的低值券与兑换券（含");
            if (response.spCodeCount > 0) {
                promptContent.append(response.spCodeCount).append("活动券");
            }
            if (response.cardCount > 0) {
                promptContent.append(response.cardCount).append("张优惠券");
            }
            promptContent.append('）');
        } 
        if (response.commentCount > 0)  {
            promptContent.append('\n').append("同步我的哇啦数据（").append(response.commentCount).append("条哇啦）");
        }
        // Appends to whatever text the layout already gives the prompt view. With all counts zero
        // nothing is added.
        prompt.append(promptContent.toString());
        // Only the positive button runs the caller's listener. The negative button just closes the
        // dialog.
        builder.setTitle(R.string.title_binding_prompt)
                .setView(content)
                .setPositiveButton(R.string.submit_binding_prompt, listener)
                .setNegativeButton(R.string.cancel_binding_prompt, null)
                .create().show();
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the view's context.
        return this;
    }
}
