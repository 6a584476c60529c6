package com.calrevex.activity.hotact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.adapter.CommendActAdapter;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.CommendAct;
import com.calrevex.model.CommendActListFeed;
import com.calrevex.model.QueryCommend;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 活动列表页面，可隐藏和展示headerView区域
 */

public class CommonActsActivity extends BaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, ActivityListPresenter.ActivityView, CommonLoadView.CommonLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Extra keys written by setupIntent and read back in onCreate. MAIN_LOGO is never written or
     * read here; the logo travels under MAIN_DES_LOGO.
     */
    public static final String MAIN_HASHEADER = "has_header";
    public static final String MAIN_SIGN_NAME = "signname";
    public static final String MAIN_TITLE = "title";
    public static final String MAIN_SUMMARY = "summary";
    public static final String MAIN_LOGO = "logo";
    public static final String MAIN_DES_LOGO = "deslogo";

    private boolean hasHeader;
    private View headView;
    private ImageView mHeadImage;
    private String mainDesLogo;
    private String mainSignName;
    private String mainTitle;
    private String mainSummary;

    private CommonLoadView commonLoadView;
    private ListView listView;
    private CommendActAdapter adapter;
    private ActivityListPresenter mPresenter;
    private View mFooterView;

    public CommonActsActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8206de7351456710b891324455b1102c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8206de7351456710b891324455b1102c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.user_center_attenion_ativites;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a0c263ac2447539da03c33b72acaba0c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a0c263ac2447539da03c33b72acaba0c", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Missing extras fall back to no header and null strings. Null strings are then
            // handled by the isNotEmpty checks further down.
            hasHeader = getIntent().getBooleanExtra(MAIN_HASHEADER, false);
            mainSignName = getIntent().getStringExtra(MAIN_SIGN_NAME);
            mainTitle = getIntent().getStringExtra(MAIN_TITLE);
            mainSummary = getIntent().getStringExtra(MAIN_SUMMARY);
            mainDesLogo = getIntent().getStringExtra(MAIN_DES_LOGO);

            // A null or empty title gives the fixed default title.
            if (StringUtils2.isNotEmpty(mainTitle)) {
                setCustomTitle(mainTitle);
            } else {
                setCustomTitle("关注的活动");
            }
            // Views must exist before the presenter starts, because its callbacks touch
            // commonLoadView, listView and adapter.
            findViews();
            mPresenter = new ActivityListPresenter(mainSignName, this);
            mPresenter.loadData();
        }
    }

    /**
     * Looks up the views and prepares the header, but does not attach the adapter yet. That
     * happens on the first onSuccess or onEmpty.
     */
    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "421f02a1196a27173e403f64fe77ede9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "421f02a1196a27173e403f64fe77ede9", new Class[0], Void.TYPE);
        } else {
            commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
            commonLoadView.setCommonLoadListener(this);
            commonLoadView.setNoDataIcon(CommonLoadView.NODATAICON.NOICON);

            listView = (ListView) findViewById(R.id.atteniont_acties_list);
            // The header is inflated once and reused. Both the hasHeader path and handleHeaderLogo
            // add this same instance, so it is added at most once.
            headView = getLayoutInflater().inflate(R.layout.act_list_head, null);
            mHeadImage = (ImageView) headView.findViewById(R.id.pic);

            // With hasHeader the header is attached up front, so getHeaderViewsCount() is nonzero
            // and handleHeaderLogo later does nothing. The intent's logo wins over the server
            // introduction.
            if (hasHeader) {
                if (StringUtils2.isNotEmpty(mainDesLogo)) {
                    ImageLoader2.with(getApplicationContext()).load(mHeadImage, UrlUtils.getImageUrl(mainDesLogo), R.drawable.bk_activity, R.drawable.bk_activity);
                }
                // The null data with isSelectable false keeps the header unclickable. The wrapped
                // adapter also returns null for it in onItemClick.
                listView.addHeaderView(headView, null, false);
            }

            adapter = new CommendActAdapter(this);

            listView.setOnScrollListener(this);
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void commonLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fcc328cbdb5f81678bfd0c5d7fd5a8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fcc328cbdb5f81678bfd0c5d7fd5a8e", new Class[0], Void.TYPE);
        } else {
            mPresenter.loadData();
        }
    }

    /**
     * Adds the header only if none is attached yet and the introduction carries a logo, so
     * repeated calls after reloads are no-ops.
     */
    private void handleHeaderLogo(CommendActListFeed.Introduction introduction) {
        if (PatchProxy.isSupport(new Object[]{introduction}, this, changeQuickRedirect, false, "3a4ffd3c53ed8d923e62810ba6fcb6ee", 4611686018427387904L, new Class[]{CommendActListFeed.Introduction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{introduction}, this, changeQuickRedirect, false, "3a4ffd3c53ed8d923e62810ba6fcb6ee", new Class[]{CommendActListFeed.Introduction.class}, Void.TYPE);
        } else if (listView.getHeaderViewsCount() == 0 && introduction != null && !TextUtils.isEmpty(introduction.mIntroductionLogo)) {
            //设置headView大图
            ImageLoader2.with(getApplicationContext()).load(mHeadImage, UrlUtils.getImageUrl(introduction.mIntroductionLogo), R.drawable.bk_activity, R.drawable.bk_activity);
            if (!hasHeader) {
                listView.addHeaderView(headView, null, false);
            }
            // Both sizes must be positive, which also keeps the division below from dividing by
            // zero.
            if (introduction.mIntroductionHeight > 0 && introduction.mIntroductionWidth > 0) {
                int screenWidth = ScreenUtil.getScreenWidth(this);
                int picWidth = introduction.mIntroductionWidth;
                int picHeight = introduction.mIntroductionHeight;

                // The height is scaled to the screen width, keeping the picture's aspect ratio.
                // For example, a 1080 px screen with a 750x300 picture gives 1080 * 0.4 = 432.
                int h = (int) (screenWidth * ((float) picHeight / picWidth));
                mHeadImage.getLayoutParams().height = h;
            }
        }
    }

    /**
     * Keeps exactly one progress footer while the presenter reports another page, and none
     * otherwise.
     */
    private void handleFooterMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "233b4b70ae0516ffc4807067185dc502", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "233b4b70ae0516ffc4807067185dc502", new Class[0], Void.TYPE);
        } else {
            // The footer-count checks stop a second footer from being added on repeated calls, and
            // stop removal when nothing is attached.
            boolean footView = mPresenter.hasNextPage() && listView.getFooterViewsCount() == 0;
            boolean removeFootView = !mPresenter.hasNextPage() && listView.getFooterViewsCount() > 0;
            if (footView) {
                // Removal later goes through this same reference, so mFooterView must stay the
                // footer that was added.
                mFooterView = new ProgressBar(this);
                listView.addFooterView(mFooterView, null, false);
            }
            if (removeFootView) {
                listView.removeFooterView(mFooterView);
            }
        }
    }

    /**
     * hasHeader controls whether the header is shown before any data arrives. logo is stored as
     * the header image path.
     */
    public static Intent setupIntent(Context context, String signname, String title, String summary, String logo, boolean hasHeader) {
        if (PatchProxy.isSupport(new Object[]{context, signname, title, summary, logo, new Byte(hasHeader ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "4f53d522917f0461ec14bed257fd8df4", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, signname, title, summary, logo, new Byte(hasHeader ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "4f53d522917f0461ec14bed257fd8df4", new Class[]{Context.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Intent.class);
        } else {
            Intent intent = new Intent(context, CommonActsActivity.class);
            intent.putExtra(MAIN_HASHEADER, hasHeader);
            intent.putExtra(MAIN_SIGN_NAME, signname);
            intent.putExtra(MAIN_TITLE, title);
            intent.putExtra(MAIN_SUMMARY, summary);
            intent.putExtra(MAIN_DES_LOGO, logo);
            return intent;
        }
    }

    /**
     * Intents built from a QueryCommend always request the header.
     */
    public static Intent setupIntent(Context context, QueryCommend queryCommend) {
        if (PatchProxy.isSupport(new Object[]{context, queryCommend}, null, changeQuickRedirect, true, "32a3ec8b2cc7d0dcbbca237764ce4640", 4611686018427387904L, new Class[]{Context.class, QueryCommend.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, queryCommend}, null, changeQuickRedirect, true, "32a3ec8b2cc7d0dcbbca237764ce4640", new Class[]{Context.class, QueryCommend.class}, Intent.class);
        } else {
            return setupIntent(context, queryCommend.signname, queryCommend.title, queryCommend.summary, queryCommend.logo, true);
        }
    }

    @Override
    public void showLoadingView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1acbaf6887f236fea36e65c2983a1fde", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1acbaf6887f236fea36e65c2983a1fde", new Class[0], Void.TYPE);
        } else {
            commonLoadView.startLoad();
        }
    }

    @Override
    public void showErrorView(String error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "9a16b045e7320433b7a97d15ec004f7d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "9a16b045e7320433b7a97d15ec004f7d", new Class[]{String.class}, Void.TYPE);
        } else {
            commonLoadView.loadFail();
        }
    }

    @Override
    public void onFailure(String error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "94b05db3204da1f86b93ecfdc75b1305", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "94b05db3204da1f86b93ecfdc75b1305", new Class[]{String.class}, Void.TYPE);
        } else {
            //显示失败的toast
            DensityUtil.showToast(getApplicationContext(), error);
        }
    }

    @Override
    public void onSuccess(CommendActListFeed.Introduction introduction, List<CommendAct> oldList, List<CommendAct> newList, String olderActivity, String showOlderActivity) {
        if (PatchProxy.isSupport(new Object[]{introduction, oldList, newList, olderActivity, showOlderActivity}, this, changeQuickRedirect, false, "c678e24c5226de95394cef5deeb7e373", 4611686018427387904L, new Class[]{CommendActListFeed.Introduction.class, List.class, List.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{introduction, oldList, newList, olderActivity, showOlderActivity}, this, changeQuickRedirect, false, "c678e24c5226de95394cef5deeb7e373", new Class[]{CommendActListFeed.Introduction.class, List.class, List.class, String.class, String.class}, Void.TYPE);
        } else {
            // Header and footer are added before setAdapter. On older ListView versions a header
            // added after setAdapter is not allowed.
            commonLoadView.loadSuccess();
            handleHeaderLogo(introduction);
            handleFooterMore();
            // The adapter is set again on every success, which rewraps it together with the
            // current headers and footers.
            listView.setAdapter(adapter);
            adapter.setData(oldList, newList, olderActivity, showOlderActivity);
        }
    }

    @Override
    public void onEmpty(@Nullable CommendActListFeed.Introduction introduction) {
        if (PatchProxy.isSupport(new Object[]{introduction}, this, changeQuickRedirect, false, "0b3d8627aaac1eb25a3e21fc248f2c0d", 4611686018427387904L, new Class[]{CommendActListFeed.Introduction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{introduction}, this, changeQuickRedirect, false, "0b3d8627aaac1eb25a3e21fc248f2c0d", new Class[]{CommendActListFeed.Introduction.class}, Void.TYPE);
        } else {
            // The empty state can still show the introduction header. No footer is added because
            // there is nothing to page.
            commonLoadView.noData(R.drawable.default_noactivity);
            handleHeaderLogo(introduction);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 加载下一页
     */
    @Override
    public void onNextPage(List<CommendAct> newList) {
        if (PatchProxy.isSupport(new Object[]{newList}, this, changeQuickRedirect, false, "5e58486a4f7a54a379a85a02674fbf30", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newList}, this, changeQuickRedirect, false, "5e58486a4f7a54a379a85a02674fbf30", new Class[]{List.class}, Void.TYPE);
        } else {
            // The presenter has already updated the shared data, so only the footer state and a
            // refresh are needed here.
            handleFooterMore();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "b3dc4122384dcc2c1b373f349e29fbbb", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "b3dc4122384dcc2c1b373f349e29fbbb", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // The position counts headers and footers. Going through adapterView's own adapter maps
            // it correctly, and it returns null for the header and the progress footer.
            Object item = adapterView.getAdapter().getItem(position);
            if (item == null || !(item instanceof CommendAct)) {
                return;
            }
            CommendAct commendAct = (CommendAct) item;
            // A mobile URL takes priority over an activity id. An item with neither does nothing.
            if (!StringUtils2.isEmpty(commendAct.mobileUrl)) {
                Intent intent = new Intent(CommonActsActivity.this, AdActivity.class);
                intent.putExtra("title", commendAct.title);
                intent.putExtra("link", commendAct.mobileUrl);
                startActivity(intent);
            } else if (!StringUtils2.isEmpty(commendAct.activityid)) {
                // The row's already-loaded picture is handed to the detail screen so it can show
                // it at once. The bitmap may be null if the image has not loaded.
                ImageView imageView = (ImageView) view.findViewById(R.id.pic);
                Bitmap openBitmap = null;
                if (imageView != null && imageView.getDrawable() != null && imageView.getDrawable() instanceof BitmapDrawable) {
                    openBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                }
                Intent intent = new Intent(CommonActsActivity.this, ActivityDetailActivity.class);
                intent.putExtra("activityid", commendAct.activityid);
                intent.putExtra("activityname", commendAct.title);
                intent.putExtra("activitymodel", commendAct);
                ActivityDetailActivity.setHeadLogo(openBitmap);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (PatchProxy.isSupport(new Object[]{absListView, new Integer(scrollState)}, this, changeQuickRedirect, false, "80cdb90ec74ab1fefb37fd6342d451ec", 4611686018427387904L, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{absListView, new Integer(scrollState)}, this, changeQuickRedirect, false, "80cdb90ec74ab1fefb37fd6342d451ec", new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The count includes the header and footer views, so the next page is requested once
            // scrolling stops with the last row, usually the progress footer, in view.
            if ((scrollState == SCROLL_STATE_IDLE) && (absListView.getLastVisiblePosition() == (absListView.getCount() - 1))) {
                mPresenter.nextPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
