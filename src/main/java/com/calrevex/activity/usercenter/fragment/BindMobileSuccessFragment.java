package com.calrevex.activity.usercenter.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;
import com.calrevex.activity.usercenter.BindMobileActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 绑定手机成功
 */
public class BindMobileSuccessFragment extends Fragment {

    /**
     * Hook for a runtime patch. Each method first asks PatchProxy whether a patch covers it. If
     * one does, the call goes to the patch, and except in constructors the rest of the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.tv_next)
    public TextView next;
    private BindMobileActivity bindMobileActivity;

    public BindMobileSuccessFragment() {
        // No return follows the dispatch, so the constructor body would still run after a patch
        // handles the call.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6cedff1efba7fbeaf09869d3ecde41c2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6cedff1efba7fbeaf09869d3ecde41c2", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "eae0388de6684ddfc756ebf4c011046c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "eae0388de6684ddfc756ebf4c011046c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    /**
     * Not attached to the container here; the fragment manager adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "d1c7f7ab71d910cf7a170e75719f1670", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "d1c7f7ab71d910cf7a170e75719f1670", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.fragment_bind_mobile_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "75e62599a6cf29a3ecc12c9b8ff5d97a", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "75e62599a6cf29a3ecc12c9b8ff5d97a", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Order matters: binding must come first because initViews uses next, which stays null
        // until ButterKnife fills it.
        findViews(view);
        initViews(view);
        // Runs after the listener is set but before any click can be handled, so
        // bindMobileActivity is set by the time onClick reads it.
        initData();
    }

    private void findViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a2a299731ed14da76402ae460dbc3080", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a2a299731ed14da76402ae460dbc3080", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Fills the @BindView fields, including next, from the given view.
        ButterKnife.bind(this, view);
    }

    public void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8f8acdae666946c3f7fbee91521921c3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8f8acdae666946c3f7fbee91521921c3", new Class[]{View.class}, Void.TYPE);
            return;
        }

        next.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4fd43eeb7cff5c4f037a00cd289bf087", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4fd43eeb7cff5c4f037a00cd289bf087", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Closes the host activity, not just this fragment.
                bindMobileActivity.finish();
            }
        });

    }

    private void initData() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e47588d6e1f2d3e6e58aec7ef7a3162d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e47588d6e1f2d3e6e58aec7ef7a3162d", new Class[0], Void.TYPE);
            return;
        }
        // The host must be a BindMobileActivity, or this cast throws ClassCastException.
        bindMobileActivity = (BindMobileActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e8443d94c65f50de0ff2cdd3ba64c1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e8443d94c65f50de0ff2cdd3ba64c1a", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }
}
