package com.calrevex.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.fragment.UserWalaFragment;
import com.calrevex.model.Member;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.MarqueeImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Screen that hosts a UserWalaFragment for one member, passing it the member id and, when present,
 * the Member object from the launching intent.
 */
public class UserFootmarkActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String memberId;
    private Member member;
    private UserWalaFragment fragment;

    private RelativeLayout layoutBehind;
    private MarqueeImageView mMarqueue;

    public UserFootmarkActivity() {
        // When a patch is installed for this method, the call is routed to it and the body below
        // is skipped. The same guard opens every method here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57dc3ecaa4b0f00acdea6c1818728c26", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57dc3ecaa4b0f00acdea6c1818728c26", new Class[0], Void.TYPE);
        } else {
            memberId = "";
            member = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c91f97489d564b87155f6f69f5bfa64a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c91f97489d564b87155f6f69f5bfa64a", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            hideActionBar();
            enableHomeAsUp(false);
            // initData must run before initViews, because replaceFragment reads memberId and
            // member to build the fragment's arguments.
            initData();
            findViews();
            initViews();
        }
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2562ed5fedb1014262cbafe997b1dde", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2562ed5fedb1014262cbafe997b1dde", new Class[0], Void.TYPE);
        } else {
            Intent intent = getIntent();
            memberId = intent.getStringExtra("memberid");
            member = (Member) intent.getSerializableExtra("member");
            // The id extra wins; the Member's id is used only when the extra is missing or empty.
            // If neither is supplied, memberId ends up null, since getStringExtra returns null for
            // an absent key and replaces the constructor's "" default.
            if (StringUtils2.isEmpty(memberId) && null != member) {
                memberId = member.memberId;
            }
        }
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b425ae2014dfc5ebaf6be2e31e1ba37b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b425ae2014dfc5ebaf6be2e31e1ba37b", new Class[0], Void.TYPE);
        } else {
            layoutBehind = (RelativeLayout) findViewById(R.id.layout_user_footmark_behind);
            mMarqueue = (MarqueeImageView) findViewById(R.id.user_footmark_marqueue);
            // Layout params are changed in place without requestLayout; this works because
            // onCreate runs before the first layout pass.
            layoutBehind.getLayoutParams().height = getUserWalaHeaderHeight();
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eff27c64646ec1e8e492669199cea8bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eff27c64646ec1e8e492669199cea8bc", new Class[0], Void.TYPE);
        } else {
            replaceFragment();
        }
    }

    private void replaceFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d77ef4e72da8fd1770af9a8ae1132ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d77ef4e72da8fd1770af9a8ae1132ae", new Class[0], Void.TYPE);
        } else {
            // The fragment is kept so results and key events can be forwarded to it.
            fragment = new UserWalaFragment();
            Bundle bundle = new Bundle();
            bundle.putString("memberid", memberId);
            if (null != member) {
                // "member" is added only when present, so the fragment may receive an id alone.
                bundle.putSerializable("member", member);
            }
            fragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // replace drops whatever the container holds, including a fragment the system restored
            // after recreation, so a fresh one is always shown.
            ft.replace(R.id.layout_user_footmark, fragment);
            ft.commit();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee6290545306ea7e06fe56baac102a00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee6290545306ea7e06fe56baac102a00", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            mMarqueue.onDestroy();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_user_footmark;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "4a89488b94f0d11c0ee4da9bfe0d58ed", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "4a89488b94f0d11c0ee4da9bfe0d58ed", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            // The fragment sees the result before the activity's own handling.
            fragment.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "042c61513d83244198c5bf0decf52e6b", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "042c61513d83244198c5bf0decf52e6b", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        } else if (fragment.onKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
