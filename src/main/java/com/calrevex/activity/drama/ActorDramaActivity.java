package com.calrevex.activity.drama;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calrevex.R;
import com.calrevex.activity.drama.adapter.DramaAdapter;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.adapter.drama.DramaShowAdapter.DramaBuyListener;
import com.calrevex.adapter.drama.DramaShowAdapter.DramaDetailListener;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.drama.Drama;
import com.calrevex.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.chooseseat.YPShowChooseSeatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActorDramaActivity extends BaseActivity implements DramaDetailListener, DramaBuyListener {
    /**
     * Every method checks this redirect before running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ListView listView;
    private DramaAdapter adapter;
    private PinkActionBar actionBar;
    private View emptyView;
    private List<Drama> dramas;

    @Override
    public int getContentView() {
        return R.layout.activity_actor_drama;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    public ActorDramaActivity() {
        // There is no early return here because the constructor has no body to skip.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "73d75cdd92c2dbec6f1a86599bceeef4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "73d75cdd92c2dbec6f1a86599bceeef4", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch handles this method, the dispatch replaces the whole body, including
        // super.onCreate, and returns at once.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "0fe44f5752638c08f687d942654a43e6", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "0fe44f5752638c08f687d942654a43e6", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        hideActionBar();
        // initViews must run before loadDramas, which uses emptyView and listView and would throw
        // on null fields otherwise.
        initViews();
        loadDramas();
    }

    private void loadDramas() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1d427c288281973851fe4a5bd84432ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1d427c288281973851fe4a5bd84432ce", new Class[0], Void.TYPE);
            return;
        }
        // The "dramalist" extra must hold a serializable List of Drama; the cast is unchecked.
        // With no extra, an empty list stands in and the no-data view shows. A present but empty
        // list still hides that view.
        dramas = (List<Drama>) getIntent().getSerializableExtra("dramalist");
        if (dramas == null) {
            dramas = new ArrayList<>();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter = new DramaAdapter(this, dramas, this, this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "df9eef3410add90f46fd7e6e023c92f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "df9eef3410add90f46fd7e6e023c92f3", new Class[0], Void.TYPE);
            return;
        }
        actionBar = (PinkActionBar) findViewById(R.id.actor_drama_title);
        actionBar.setTitle(getString(R.string.calrevex_main_show));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionBar.getLayoutParams();
        // The action bar overlays content, so the title bar is pushed down by the status bar
        // height to stay below it. The cast requires the title's parent to be a LinearLayout.
        params.topMargin = ScreenUtil.getStatusBarHeight(getApplicationContext());
        actionBar.setLeftKey(() -> finishActivity(this));
        emptyView = findViewById(R.id.rl_nodata);
        listView = (ListView) findViewById(R.id.actor_drama_lisview);
        // Zero divider height and a hidden scrollbar leave row spacing entirely to the adapter's
        // item layouts.
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
    }

    private void closeSelf() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8f1e6b7e531efa15cfdfce987b2e405a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8f1e6b7e531efa15cfdfce987b2e405a", new Class[0], Void.TYPE);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "acc46dec9191b87d53af0520e8570083", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "acc46dec9191b87d53af0520e8570083", new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a56774c6a215188d4f2d8a361a500913", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a56774c6a215188d4f2d8a361a500913", new Class[0], Void.TYPE);
        } else {
            super.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d733c442358bfdecd5da72a96bb1cfd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d733c442358bfdecd5da72a96bb1cfd5", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }

    /**
     * Static entry point so other code can close a given instance. It goes through closeSelf, so a
     * patch on closeSelf still applies.
     */
    public static void finishActivity(ActorDramaActivity actorDramaActivity) {
        actorDramaActivity.closeSelf();
    }

    // 实现接口 DramaDetailListener
    @Override
    public void switchToShowDetail(ImageView imageView, String dramaid) {
        if (PatchProxy.isSupport(new Object[]{imageView, dramaid}, this, patchRedirect, false, "597dfcaa6cac58b117f9c567aa2c1885", 4611686018427387904L, new Class[]{ImageView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, dramaid}, this, patchRedirect, false, "597dfcaa6cac58b117f9c567aa2c1885", new Class[]{ImageView.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, DramaDetailActivity.class);
        // The id is forwarded as given. DramaDetailActivity reads it from the "dramaid" extra.
        intent.putExtra("dramaid", dramaid);
        startActivity(intent);
    }

    @Override
    public void switchToShowDetailOrBuy(boolean isBuyBtnClick, Drama drama, ImageView iv) {
        // The boolean is passed to the dispatcher as a Byte of 1 or 0, matching the Boolean.TYPE
        // slot in the signature array.
        if (PatchProxy.isSupport(new Object[]{new Byte(isBuyBtnClick ? (byte) 1 : (byte) 0), drama, iv}, this, patchRedirect, false, "ed52d8563095ddf0deb3a749159b1240", 4611686018427387904L, new Class[]{Boolean.TYPE, Drama.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isBuyBtnClick ? (byte) 1 : (byte) 0), drama, iv}, this, patchRedirect, false, "ed52d8563095ddf0deb3a749159b1240", new Class[]{Boolean.TYPE, Drama.class, ImageView.class}, Void.TYPE);
        } else if (isBuyBtnClick) {
            handleDramaClick(drama, iv);
        } else {
            Intent intent = new Intent(this, DramaDetailActivity.class);
            intent.putExtra("dramaid", drama.dramaid);
            startActivity(intent);
        }
    }

    private void handleDramaClick(Drama drama, ImageView iv) {
        if (PatchProxy.isSupport(new Object[]{drama, iv}, this, patchRedirect, false, "fc5bc63d092d360837dca4ead1e588d3", 4611686018427387904L, new Class[]{Drama.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drama, iv}, this, patchRedirect, false, "fc5bc63d092d360837dca4ead1e588d3", new Class[]{Drama.class, ImageView.class}, Void.TYPE);
        } else {
            openBookingPage(drama, iv);
        }
    }

    private void openBookingPage(Drama drama, ImageView iv) {
        if (PatchProxy.isSupport(new Object[]{drama, iv}, this, patchRedirect, false, "f357c1795e2b54cf82a54b34f1496dfc", 4611686018427387904L, new Class[]{Drama.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drama, iv}, this, patchRedirect, false, "f357c1795e2b54cf82a54b34f1496dfc", new Class[]{Drama.class, ImageView.class}, Void.TYPE);
            return;
        }
        if (drama != null) {
            // Dramas with seat selection go straight to the seat chooser. All others open the
            // detail page with "is_to_buy" set, so that page starts in buy mode.
            if (drama.isSelectedSeat()) {
                YPShowChooseSeatActivity.launch(this, drama.dramaid);
            } else {
                // The intent is built on the application context but started from this activity,
                // so it joins the current task.
                Intent intent = new Intent(getApplicationContext(), DramaDetailActivity.class);
                intent.putExtra("dramaid", drama.dramaid);
                intent.putExtra("is_to_buy", true);
                startActivity(intent);
            }
        }
        Map<String, String> stat = new HashMap<>();
        stat.put("IsSelectSeat", drama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座");
        stat.put("DramaName", drama.dramaname);
        stat.put("Set", drama.dramaname + (drama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座"));
    }
}
