package com.calrevex.usercard.moviehelper.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrevex.R;
import com.calrevex.model.SeatInfoBean;
import com.calrevex.model.YPScheduleDetailResponse;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OldPasswordFragment extends MovieHelperBaseFragment {
    public static ChangeQuickRedirect quickRedirect;
    public Unbinder unbinder;
    private Handler handler;

    @BindView(R.id.usercard_password_front)
    public View frontView;
    @BindView(R.id.usercard_password_header)
    public ImageView header;
    @BindView(R.id.usercard_password_mainlayout)
    public View mainBackgroundView;
    @BindView(R.id.usercard_password_mobilenum)
    public TextView mobileNumTV;
    @BindView(R.id.usercard_password_mobile)
    public TextView mobietxt;
    @BindView(R.id.usercard_password_phone)
    public LinearLayout passwordMobile;//客服电话
    @BindView(R.id.usercard_password_textlayout_receipt)
    public TextView textReceipt;
    @BindView(R.id.usercard_password_password_container)
    public LinearLayout passwordContainer;
    @BindView(R.id.usercard_password_notextlayout)
    public LinearLayout notextlayout;
    @BindView(R.id.usercard_password_default_img)
    public ImageView defaultImg;

    public static OldPasswordFragment newInstance(YPScheduleDetailResponse scheduleDetail) {
        // When PatchProxy reports a patch for this method, the patched version runs and its result
        // is returned in place of the body below. The same guard opens every method in these two
        // files.
        if (PatchProxy.isSupport(new Object[] { scheduleDetail }, null, quickRedirect, true, "5a61cbfc83af41073b4433382d7015e9", 4611686018427387904L, new Class[] { YPScheduleDetailResponse.class }, OldPasswordFragment.class)) {
            return (OldPasswordFragment) PatchProxy.accessDispatch(new Object[] { scheduleDetail }, null, quickRedirect, true, "5a61cbfc83af41073b4433382d7015e9", new Class[] { YPScheduleDetailResponse.class }, OldPasswordFragment.class);
        } else {
            OldPasswordFragment fragment = new OldPasswordFragment();
            Bundle bundle = new Bundle();
            // The arguments bundle survives fragment re-creation. The key here must match the one
            // read back in onCreate.
            bundle.putSerializable("userschedule", scheduleDetail);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public OldPasswordFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7c04956a47173d35ec64ea9817db3690", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7c04956a47173d35ec64ea9817db3690", new Class[0], Void.TYPE);
        } else {
            // The no-argument Handler uses the Looper of the thread that constructs the fragment.
            // Posted resetFront calls run there and touch views, so that thread is expected to own
            // the UI.
            handler = new Handler();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, quickRedirect, false, "fa4e264e109091e90f9103689eed7044", 4611686018427387904L, new Class[] { Bundle.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, quickRedirect, false, "fa4e264e109091e90f9103689eed7044", new Class[] { Bundle.class }, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // scheduleDetail is only set when arguments exist. Without it, onCreateView skips
                // initViews and the layout keeps its XML defaults.
                scheduleDetail = (YPScheduleDetailResponse) bundle.getSerializable("userschedule");
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] { inflater, container, savedInstanceState }, this, quickRedirect, false, "c8dc1b8f2e64d5f8181212cc012ba62e", 4611686018427387904L, new Class[] { LayoutInflater.class, ViewGroup.class, Bundle.class }, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[] { inflater, container, savedInstanceState }, this, quickRedirect, false, "c8dc1b8f2e64d5f8181212cc012ba62e", new Class[] { LayoutInflater.class, ViewGroup.class, Bundle.class }, View.class);
        } else {
            View contentView = inflater.inflate(R.layout.view_usercard_password_old, container, false);
            // The unbinder is released in onDestroyView.
            unbinder = ButterKnife.bind(this, contentView);
            if (scheduleDetail != null) {
                initViews();
            }
            return contentView;
        }
    }


    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "16b2172bac54ddd96cfa30280516fe2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "16b2172bac54ddd96cfa30280516fe2b", new Class[0], Void.TYPE);
        } else {
            // frontVisible may already be true if animateFront ran before the views were bound.
            if (frontVisible) {
                frontView.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainBackgroundView.getLayoutParams();
            // The background is 5/7 of the screen width. For example, 1080 px wide gives 1080 * 5
            // / 7 = 771.43, truncated to 771 px.
            layoutParams.height = (int) (ScreenUtil.getScreenWidth(getActivity()) * 5f / 7f);
            mainBackgroundView.setLayoutParams(layoutParams);
            bindListeners();
            showSeatCodes();
        }
    }

    private void showSeatCodes() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "816ce7f05e717764da877fc2136f4a8c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "816ce7f05e717764da877fc2136f4a8c", new Class[0], Void.TYPE);
        } else {
            // This expects scheduleDetail.movieInfo to be non-null. An empty seat list shows the
            // placeholder branch instead.
            if (!DensityUtil.isEmpty(scheduleDetail.movieInfo.seatInfo)) {
                StringBuffer buffer = new StringBuffer();
                // prefer the voting code, then the QR code, then the plain code
                for (SeatInfoBean seatInfoBean : scheduleDetail.movieInfo.seatInfo) {
                    if (!TextUtils.isEmpty(seatInfoBean.votingCode)) {
                        // Each seat adds one line with a trailing newline, so the text always ends
                        // in a line break.
                        buffer.append(StringUtils2.formatCode(seatInfoBean.votingCode, 4, 4)).append("\n");
                    } else if (!TextUtils.isEmpty(seatInfoBean.qrCode)) {
                        buffer.append(StringUtils2.formatCode(seatInfoBean.qrCode, 4, 4)).append("\n");
                    } else {
                        buffer.append(StringUtils2.formatCode(seatInfoBean.code, 4, 4)).append("\n");
                    }
                }
                String code = buffer.toString();
                mobileNumTV.setText(code);
            } else {
                // With no seats, only the placeholder is shown. The code container, receipt text
                // and header are hidden.
                defaultImg.setVisibility(View.VISIBLE);
                notextlayout.setVisibility(View.VISIBLE);
                passwordContainer.setVisibility(View.GONE);
                textReceipt.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
            }
        }
    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e43c06797bb8ffafba1c4ce306585ac7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e43c06797bb8ffafba1c4ce306585ac7", new Class[0], Void.TYPE);
        } else {
            passwordMobile.setOnClickListener(view -> callContactUs(view));
        }
    }

    private void callContactUs(View view) {
        if (PatchProxy.isSupport(new Object[] { view }, this, quickRedirect, false, "ad8f94d10702b4342062bd62353d3385", 4611686018427387904L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, quickRedirect, false, "ad8f94d10702b4342062bd62353d3385", new Class[] { View.class }, Void.TYPE);
        } else {
            Uri uri = Uri.parse(getActivity().getResources().getString(R.string.contact_us));
            // ACTION_DIAL only fills in the dialer and lets the user place the call, so no call
            // permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    private void resetFront() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f94ec4d769f13967ccb967635fde5316", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f94ec4d769f13967ccb967635fde5316", new Class[0], Void.TYPE);
        } else {
            animateFront(false, false);
        }
    }

    @Override
    public void animateFront(boolean isFront, boolean immediately) {
        if (PatchProxy.isSupport(new Object[] { new Byte(isFront ? (byte) 1 : (byte) 0), new Byte(immediately ? (byte) 1 : (byte) 0) }, this, quickRedirect, false, "5fb7532ca7fd4025f1109d72e10e446f", 4611686018427387904L, new Class[] { Boolean.TYPE, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(isFront ? (byte) 1 : (byte) 0), new Byte(immediately ? (byte) 1 : (byte) 0) }, this, quickRedirect, false, "5fb7532ca7fd4025f1109d72e10e446f", new Class[] { Boolean.TYPE, Boolean.TYPE }, Void.TYPE);
        } else {
            // resetFront calls back into this method with both flags false, which is the hide
            // path.
            final Runnable runnable = () -> resetFront();
            if (immediately) {
                if (frontVisible) {
                    frontVisible = false;
                    if (frontView != null) {
                        frontView.setVisibility(View.GONE);
                    }
                }
                // A new lambda is created for each call.
                handler.removeCallbacks(runnable);
                if (frontView != null) {
                    frontView.clearAnimation();
                }
            } else if (isFront) {
                Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(200);
                // fillAfter keeps the view opaque once the 200 ms fade-in ends.
                animation.setFillAfter(true);
                if (frontView != null) {
                    frontView.startAnimation(animation);
                }
            } else {
                if (frontView == null) {
                    // view not bound yet, retry shortly
                    frontVisible = true;
                    // This retries every 5 ms until the view is bound. Setting frontVisible first
                    // lets initViews show the front once binding happens.
                    handler.postDelayed(runnable, 5);
                } else {
                    if (frontVisible) {
                        frontVisible = false;
                        if (frontView != null) {
                            frontView.setVisibility(View.GONE);
                        }
                    }
                    // The fade-out waits 200 ms, then runs for 200 ms, so it finishes 400 ms after
                    // the call.
                    Animation animation = new AlphaAnimation(1, 0);
                    animation.setDuration(200);
                    animation.setStartOffset(200);
                    if (frontView != null) {
                        frontView.startAnimation(animation);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c1d8f195bbbe84d6f9ca8098609d53de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c1d8f195bbbe84d6f9ca8098609d53de", new Class[0], Void.TYPE);
        } else {
            handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b95b1b7b267e39123909d33bbae42e8c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b95b1b7b267e39123909d33bbae42e8c", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // After unbind the bound fields are null, which is why animateFront checks frontView
        // before using it.
        unbinder.unbind();
    }
}
