package com.calrevex.activity.movie;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.share.ShareDialog;
import com.calrevex.model.pay.Order;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ShareUrls;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareContent;
import com.share.library.SharePlatform;
import com.share.library.ShareDispatcher;

/**
 * Presale success screen. It shows how many vouchers the order holds, the movie name and poster, a
 * link to view tickets and a button to share the order to four platforms. Every method first gives
 * a registered patch the chance to replace its whole body.
 */
public class PresellActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView ivMoviePoster;
    private TextView tvMovieName;
    private String movieName;
    private String goodsLogo;
    private Order mOrder;

    @Override
    public int getContentView() {
        return R.layout.activity_presell_success;
    }

    public PresellActivity() {
        // Only a registered patch does anything here; otherwise the constructor is empty.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d56798b762877176d97f8322fb9c436", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d56798b762877176d97f8322fb9c436", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d326d403e59ea8b24850bb6b8b0c04d3", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            // A registered patch replaces the whole method, including the super call.
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d326d403e59ea8b24850bb6b8b0c04d3", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setCustomTitle("预售");
        // initData reads the order and the fallback name and poster from the intent. initView()
        // reads the order's fields.
        initData();
        // Without an order nothing on this screen can be filled in, so the activity leaves for the
        // main screen before any view is set up.
        if (mOrder == null) {
            backToMainActivity();
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "942a0abe9b64e453c15000f7f919c26a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "942a0abe9b64e453c15000f7f919c26a", new Class[0], Void.TYPE);
            return;
        }
        findViewById(R.id.tv_presell_watch_ticket).setOnClickListener(this);
        findViewById(R.id.btn_presell_flaunt).setOnClickListener(this);
        ivMoviePoster = (ImageView) findViewById(R.id.iv_presell_movie_poster);
        TextView tvCount = (TextView) findViewById(R.id.tv_presell_count);
        // The count text is built from the order's amount, e.g. an amount of 2 shows "预售券2张".
        tvCount.setText("预售券" + mOrder.amount + "张");
        tvMovieName = (TextView) findViewById(R.id.tv_presell_movie_name);
        // A non-blank name from the order overrides the "moviename" extra. Otherwise the extra is
        // shown as is, and it may be null.
        if (!StringUtils2.isBlank(mOrder.movieName)) {
            movieName = mOrder.movieName;
        }
        tvMovieName.setText(movieName);
        // Same fallback for the poster: the order's goods logo wins over the "moviePoster" extra
        // when it is not blank.
        if (!StringUtils2.isBlank(mOrder.goodslogo)) {
            goodsLogo = mOrder.goodslogo;
        }
        ImageLoader2.getInstance(this).displayImage(ivMoviePoster, UrlUtils.getImageUrl(goodsLogo));
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e9c98840523009ff355ff009658e943", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e9c98840523009ff355ff009658e943", new Class[0], Void.TYPE);
            return;
        }
        mOrder = (Order) getIntent().getSerializableExtra("order_model");
        movieName = getIntent().getStringExtra("moviename");
        goodsLogo = getIntent().getStringExtra("moviePoster");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "bbda5c8d1e81cae51f796ec385e0dfab", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "bbda5c8d1e81cae51f796ec385e0dfab", new Class[]{Menu.class}, Boolean.TYPE);
        }
        getMenuInflater().inflate(R.menu.menu_presell, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "56b18b5fd5196ab3e658b364c97c74a4", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "56b18b5fd5196ab3e658b364c97c74a4", new Class[]{MenuItem.class}, Boolean.TYPE);
        }
        switch (item.getItemId()) {
            case R.id.action_bar_info_item: {
                // The info item opens the goods info page in AdActivity, titled with the presale
                // name, only when a link is present. In every case the event also goes on to the
                // superclass.
                if (!StringUtils2.isEmpty(mOrder.goodsInfoUrl)) {
                    Intent intent = new Intent(this, AdActivity.class);
                    intent.putExtra("title", mOrder.presellName);
                    intent.putExtra("link", mOrder.goodsInfoUrl);
                    startActivity(intent);
                }
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "525b109e64644533fd85f40b622d4fc8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "525b109e64644533fd85f40b622d4fc8", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_presell_watch_ticket:
                // The ticket screen is reached through the intent that ShareUrls builds, not
                // through a class named here.
                Intent intent = ShareUrls.getTicketIntent(this);
                startActivity(intent);
                break;
            case R.id.btn_presell_flaunt:
                showShareDialog();
                break;
            default:
                break;
        }
    }


    private void showShareDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4ec6301f333e95c4dff879b31289aee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4ec6301f333e95c4dff879b31289aee", new Class[0], Void.TYPE);
            return;
        }
        // Each listener method shares to one platform with the content built for it below. The
        // platform's display name comes from string resources, except QQ, which uses a literal.
        new ShareDialog(this, R.style.shareDialog, new ShareDialog.ShareListener() {
            @Override
            public void onShareWeixin() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4dbcfced46aeb773f13ad4b20e41f09", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4dbcfced46aeb773f13ad4b20e41f09", new Class[0], Void.TYPE);
                } else {
                    ShareDispatcher.share(mthis, getShareWXModule(), new SharePlatform("Wechat", getResources().getString(R.string.share_wx)), null);
                }
            }

            @Override
            public void onShareFriend() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7de6727ece3ea3bbebbdc7e20cdc7db", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7de6727ece3ea3bbebbdc7e20cdc7db", new Class[0], Void.TYPE);
                } else {
                    ShareDispatcher.share(mthis, getShareFRIENDSModule(), new SharePlatform("WechatMoments", getResources().getString(R.string.share_wxtimeline)), null);
                }
            }

            @Override
            public void onShareSina() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d38e9aae0d80e5a1369070db1c84515", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d38e9aae0d80e5a1369070db1c84515", new Class[0], Void.TYPE);
                } else {
                    ShareDispatcher.share(mthis, getShareWEIBOModule(), new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)), null);
                }
            }

            @Override
            public void onShareQQ() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cba8c15ecb75cebdf7fe247e2e4ad44c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cba8c15ecb75cebdf7fe247e2e4ad44c", new Class[0], Void.TYPE);
                } else {
                    ShareDispatcher.share(mthis, getShareQQModule(), new SharePlatform("QQ", "QQ"), null);
                }
            }
        });
    }

    /**
     * WeChat content carries title, image, link and text body.
     */
    private ShareContent getShareWXModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d4709785ff6eb8cfa3a9aa260e7d3fb", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d4709785ff6eb8cfa3a9aa260e7d3fb", new Class[0], ShareContent.class);
        }
        ShareContent shareContent = new ShareContent();
        shareContent.title = mOrder.shareTitle;
        shareContent.imageUrl = mOrder.shareLogo;
        shareContent.url = mOrder.shareUrl;
        shareContent.content = mOrder.shareContent;
        return shareContent;
    }

    /**
     * WeChat Moments content has the same title, image and link as WeChat but no text body.
     */
    private ShareContent getShareFRIENDSModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba7e030d231f4ce8ab9d63fe869be4e3", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba7e030d231f4ce8ab9d63fe869be4e3", new Class[0], ShareContent.class);
        }
        ShareContent shareContent = new ShareContent();
        shareContent.title = mOrder.shareTitle;
        shareContent.imageUrl = mOrder.shareLogo;
        shareContent.url = mOrder.shareUrl;
        return shareContent;
    }

    /**
     * Weibo content carries title, image and link, with no text body.
     */
    private ShareContent getShareWEIBOModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74d0c0a2e4ba6df7b05f3abbacf12db9", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74d0c0a2e4ba6df7b05f3abbacf12db9", new Class[0], ShareContent.class);
        }
        ShareContent shareContent = new ShareContent();
        shareContent.title = mOrder.shareTitle;
        shareContent.imageUrl = mOrder.shareLogo;
        shareContent.url = mOrder.shareUrl;
        return shareContent;
    }

    /**
     * QQ content carries the same four fields as WeChat; only the order of assignment differs.
     */
    private ShareContent getShareQQModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84dca2c272d625e8e8df709fd60e5444", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84dca2c272d625e8e8df709fd60e5444", new Class[0], ShareContent.class);
        }
        ShareContent shareContent = new ShareContent();
        shareContent.title = mOrder.shareTitle;
        shareContent.imageUrl = mOrder.shareLogo;
        shareContent.content = mOrder.shareContent;
        shareContent.url = mOrder.shareUrl;
        return shareContent;
    }


}
