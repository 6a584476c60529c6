package com.calrevex.activity.drama;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.bestpay.plugin.Plugin;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.drama.Drama;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DramaDetailActivity extends BaseActivity {
    /**
     * Every non-trivial method first asks PatchProxy whether a patch replaces it; if one does, the
     * patched code runs and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String dramaId;
    private boolean fromMessage;

    private DramaDetailFragment detailFragment;
    private Drama drama;
    private boolean movieFrom;
    private boolean fromCover;
    private int playMovieListIndex;

    public DramaDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd00f84621900211dc9f645756df8e65", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd00f84621900211dc9f645756df8e65", new Class[0], Void.TYPE);
            return;
        }
        this.movieFrom = false;
        this.fromCover = false;
        // -1 matches the default read from the intent, so it means no list index was passed.
        this.playMovieListIndex = -1;
    }

    @Override // com.calrevex.base.BaseActivity
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "4a23569d87a95daa0a5f57ebeadde7ec", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "4a23569d87a95daa0a5f57ebeadde7ec", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        hideActionBar();
        enableHomeAsUp(false);
        readIntentExtras();
        if (this.fromMessage) {
            EventTracker.trackEvent(Plugin.mContext, "MessageList_Drama", "来自演出消息提醒");
        }
        addDetailFragment();
    }

    @Override // com.calrevex.base.BaseActivity
    public void parseUri() {
        String queryParameter;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa1c911c84fa5077806b1ab68c02cb4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa1c911c84fa5077806b1ab68c02cb4d", new Class[0], Void.TYPE);
            return;
        }
        Uri data = getIntent().getData();
        if (data != null && StringUtils2.isNotEmpty(queryParameter = data.getQueryParameter("dramaid"))) {
            this.dramaId = queryParameter;
            // The id is copied back into the extras so the fragment, which reads only its
            // arguments, sees the id from the URI too.
            getIntent().putExtra("dramaid", queryParameter);
        }
    }

    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd74f888bac32e9751e1d8747d484d95", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd74f888bac32e9751e1d8747d484d95", new Class[0], Void.TYPE);
            return;
        }
        // These extras are written before the fragment is created, because the fragment's
        // arguments are copied from the intent extras.
        getIntent().putExtra("report", "yes");
        getIntent().putExtra("from_activity", true);
        this.fromMessage = getIntent().getBooleanExtra("is_from_message", false);
        this.dramaId = getIntent().getStringExtra("dramaid");
        this.drama = (Drama) getIntent().getSerializableExtra("drama");
        this.movieFrom = getIntent().getBooleanExtra("MovieFrom", false);
        this.fromCover = getIntent().getBooleanExtra("fromCover", false);
        this.playMovieListIndex = getIntent().getIntExtra("play_movie_list_index", -1);
        // This runs last so that a non-empty "dramaid" in the launch URI wins over the extra of
        // the same name.
        parseUri();
    }

    private void addDetailFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa3bf992fbf2a974585dfe9faeb3b242", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa3bf992fbf2a974585dfe9faeb3b242", new Class[0], Void.TYPE);
            return;
        }
        this.detailFragment = new DramaDetailFragment();
        // The extras are handed over as they stand at this moment, so readIntentExtras must run
        // first.
        this.detailFragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, this.detailFragment, "drama_detail_fragment_tag");
        transaction.commitAllowingStateLoss();
    }

    @Override // com.calrevex.base.BaseActivity
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override // com.calrevex.base.BaseActivity
    public int getContentView() {
        return R.layout.movie_detail_simple;
    }

    @Override // com.calrevex.base.BaseActivity
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override // com.calrevex.base.BaseActivity, android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "b9cad5e90b7895e07bee256dfe11d0ee", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "b9cad5e90b7895e07bee256dfe11d0ee", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // This assumes onCreate has already created the fragment; unlike onDestroy, there is no
        // null check here.
        this.detailFragment.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, "65cc692d50e086cd699b858f23440196", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, "65cc692d50e086cd699b858f23440196", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The fragment handles the key first; only keys it leaves unhandled reach the checks
        // below.
        if (this.detailFragment.onKeyDown(keyCode, keyEvent)) {
            return true;
        }
        // A screen opened from the cover returns to the main activity instead of just finishing.
        if (this.fromCover) {
            backToMainActivity();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override // com.calrevex.base.BaseActivity, android.app.Activity
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f093ab4415c14c4c99380a45e4bf851", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f093ab4415c14c4c99380a45e4bf851", new Class[0], Void.TYPE);
            return;
        }
        if (this.detailFragment != null) {
            this.detailFragment.release();
        }
        super.onDestroy();
    }

    @Override // com.calrevex.base.BaseActivity, android.app.Activity
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "11fc294a4e868d6e0c1146b2b92051b9", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "11fc294a4e868d6e0c1146b2b92051b9", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        Log.e("Tomas", "onNewIntent:" + intent);
        // Only the "dramaid" extra of the new intent is compared. TextUtils.equals treats two
        // nulls as equal, so an intent with no id keeps the current screen.
        if (TextUtils.equals(intent.getStringExtra("dramaid"), this.dramaId)) {
            if (intent.getBooleanExtra("jumpMusic", false)) {
                this.detailFragment.jumpToMusic();
            }
        } else {
            // For a different drama, the intent is replaced and re-read, and a fresh fragment is
            // built in the same container.
            setIntent(intent);
            readIntentExtras();
            addDetailFragment();
        }
        super.onNewIntent(intent);
    }

    @Override // com.calrevex.base.BaseActivity
    public boolean enableSwipe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b4e65c4d8a1dc9d98d12e0906408d5a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b4e65c4d8a1dc9d98d12e0906408d5a", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Swipe is turned off for screens opened from the cover, in line with onKeyDown sending
        // back to the main activity.
        if (this.fromCover) {
            return false;
        }
        return super.enableSwipe();
    }
}
