package com.calrevex.main.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;

/**
 * Consent dialog. Back and outside touches cannot close it, so the user has to press agree or
 * disagree.
 */
public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyDialogListener listener;
    public TextView privacyText;
    public TextView contentText;

    public TextView agreeButton;
    public TextView disagreeButton;

    public PrivacyPolicyDialog(Context context, PrivacyPolicyDialogListener listener) {
        super(context, R.style.Update_Dialog);
        this.setContentView(R.layout.user_privacy_dialog);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.listener = listener;
        privacyText = (TextView) this.findViewById(R.id.privacy);
        contentText = (TextView) this.findViewById(R.id.content);
        agreeButton = (TextView) this.findViewById(R.id.btn_ok);
        disagreeButton = (TextView) this.findViewById(R.id.btn_cancel);

        // Each policy title is a single span over the whole string. It is both clickable and
        // tinted with the theme color.
        SpannableString privacyString =
                new SpannableString("《隐私政策》");
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openUrl("https://agreements.example/s3plus/app/agreement_v3.html#private");
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps the surrounding text from joining the link when it is appended
        // next to the title.
        privacyString.setSpan(privacyClickSpan, 0, privacyString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyString.setSpan(new ForegroundColorSpan(getContext().getResources().
                        getColor(R.color.theme)), 0,
                privacyString.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString personalPolicy =
                new SpannableString("《青禾用户服务协议》");
        //设置文字的单击事件
        ClickableSpan personalPolicyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openUrl("https://agreements.example/s3plus/app/agreement_v3.html#terms");
            }
        };
        personalPolicy.setSpan(personalPolicyClickSpan, 0, personalPolicy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置文字的前景色
        personalPolicy.setSpan(new ForegroundColorSpan(getContext().getResources().
                        getColor(R.color.theme)), 0,
                personalPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString buyRulePolicy = new SpannableString("《青禾平台交易规则总则》");
        //设置文字的单击事件
        ClickableSpan buyRuleSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openUrl("https://agreements.example/s3plus/app/agreement_v3.html#sellRule");
            }
        };
        buyRulePolicy.setSpan(buyRuleSpan, 0, buyRulePolicy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置文字的前景色
        buyRulePolicy.setSpan(new ForegroundColorSpan(getContext().getResources().
                        getColor(R.color.theme)), 0,
                buyRulePolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString cancelPolicy =
                new SpannableString("《青禾账号注销协议》");
        //设置文字的单击事件
        ClickableSpan cancelPolicyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openUrl("https://agreements.example/s3plus/app/cancelAccount.html");
            }
        };
        cancelPolicy.setSpan(cancelPolicyClickSpan, 0, cancelPolicy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置文字的前景色
        cancelPolicy.setSpan(new ForegroundColorSpan(getContext().getResources().
                        getColor(R.color.theme)), 0,
                cancelPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // personalPolicy and privacyString are appended twice, once here and once in the body.
        // Each append carries their spans, so both occurrences link.
        SpannableStringBuilder spannableStringBuilderContent = new SpannableStringBuilder();

        spannableStringBuilderContent.append("亲爱的用户，感谢您信任并使用青禾！为了保护您的权益，我们依据法律法规及监管政策要求，更新了");
        spannableStringBuilderContent.append(personalPolicy);
        spannableStringBuilderContent.append("、");
        spannableStringBuilderContent.append(privacyString);
        spannableStringBuilderContent.append("等文件，特向您说明如下：");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("1、为向您提供服务基本功能，我们会遵循合法且最小必要的原则收集和使用必要的信息。\n");
        spannableStringBuilder.append("2、为向您提供更好的服务，我们需要获取以下权限和信息,系统将以弹窗提示征求您的授权。\n");
        spannableStringBuilder.append("地理位置\n　　经授权,我们会收集您的地理位置信息,以便为您推荐周边的生活服务等。请注意，在部分业务场景下，地理位置是必要信息，拒绝授权可能影响政策使用。\n\n");
        spannableStringBuilder.append("相机\n　　经授权,我们会在您使用扫码、拍照等对应服务时使用您的相机功能。\n\n");
        spannableStringBuilder.append("相册\n　　经授权,我们会在您使用照片及视频上传、保存等对应服务时收集您的相册信息。\n\n");
        spannableStringBuilder.append("设备信息\n　　经授权,我们会收集您的设备信息以保障系统运行和您的账号、交易安全。\n\n");
        spannableStringBuilder.append("请您务必仔细阅读");
        spannableStringBuilder.append(personalPolicy);
        spannableStringBuilder.append("（含");
        spannableStringBuilder.append(buyRulePolicy);
        spannableStringBuilder.append("等）及");
        spannableStringBuilder.append(privacyString);
        spannableStringBuilder.append("（含");
        spannableStringBuilder.append(cancelPolicy);
        spannableStringBuilder.append("等）的全部内容，并在确认充分理解并同意后使用云帆相关产品或服务，点击同意或勾选即代表您已阅读并同意全部内容。");

        contentText.setText(spannableStringBuilderContent);
        // Without LinkMovementMethod, taps never reach ClickableSpan.onClick and the titles only
        // show the color.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(spannableStringBuilder);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagree does not dismiss. The listener decides whether to close the dialog or
                // leave.
                if (PrivacyPolicyDialog.this.listener != null) {
                    PrivacyPolicyDialog.this.listener.onDisAgreeClick();
                }
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the listener runs with the dialog already
                // closing.
                dismiss();
                if (PrivacyPolicyDialog.this.listener != null) {
                    PrivacyPolicyDialog.this.listener.onAgreeClick();
                }
            }
        });
    }

    //使用intent打开
    public final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets startActivity work when the dialog's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Variant for caller-built text. Only the content view is used and the body view is hidden.
     * Links in it are tappable only if the caller's text carries ClickableSpans.
     */
    public PrivacyPolicyDialog(Context context, SpannableStringBuilder spannableStringBuilder,
                               PrivacyPolicyDialogListener listener) {
        super(context, R.style.Update_Dialog);
        this.setContentView(R.layout.user_privacy_dialog);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.listener = listener;
        privacyText = (TextView) this.findViewById(R.id.privacy);
        contentText = (TextView) this.findViewById(R.id.content);
        agreeButton = (TextView) this.findViewById(R.id.btn_ok);
        disagreeButton = (TextView) this.findViewById(R.id.btn_cancel);

        contentText.setText(spannableStringBuilder);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setVisibility(View.GONE);

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrivacyPolicyDialog.this.listener != null) {
                    PrivacyPolicyDialog.this.listener.onDisAgreeClick();
                }
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (PrivacyPolicyDialog.this.listener != null) {
                    PrivacyPolicyDialog.this.listener.onAgreeClick();
                }
            }
        });
    }

    public interface PrivacyPolicyDialogListener {
        void onAgreeClick();
        void onDisAgreeClick();
    }

    /**
     * Prevents a second show() on a dialog that is already visible.
     */
    public void showIfNotShowing() {
        if (!isShowing()) {
            show();
        }
    }

}
