package com.calrevex.views.preview;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.base.share.ShareDialog;
import com.calrevex.model.drama.Drama;
import com.calrevex.net.ShareUrls;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;

/**
 * Poster preview that lays a save/share overlay over the base image preview. The overlay fades
 * with the base zoom and alpha transitions.
 */
public class DramaPosterPreviewActivity extends ShowImagePreviewActivity {
  public static ChangeQuickRedirect changeQuickRedirect;
  private Drama dramaModel = null;
  private View frontLayout;
  /**
   * Built in the constructor so it already exists when initView binds it during onCreate. If a
   * patch takes over the constructor, it stays null.
   */
  public View.OnClickListener mClickListener;
  /**
   * Hands out the share bitmap only when a platform asks for it, via getShareBitmap().
   */
  private ShareDispatcher.ShareBitmapProvider bitmapFactory;

  @Override public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
        "1ec96756c8cf6f2194a8b8ab59fa7056", 4611686018427387904L, new Class[]{Bundle.class},
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
          "1ec96756c8cf6f2194a8b8ab59fa7056", new Class[]{Bundle.class},
          Void.TYPE);
    } else {
      super.onCreate(savedInstanceState);
      // Null when the intent has no "drama_model" extra. The QQ and Weibo builders then return an
      // empty ShareContent.
      this.dramaModel = (Drama) this.getIntent().getSerializableExtra("drama_model");
      // Inflated with no parent, so the layout root's own params are dropped. The MATCH_PARENT
      // params below make the overlay cover the screen.
      this.frontLayout =
          LayoutInflater.from(this).inflate(R.layout.image_preview_movieposter, (ViewGroup) null);
      this.addContentView(this.frontLayout,
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
      // Must come after addContentView, because the save and share buttons live in the overlay and
      // findViewById would not find them earlier.
      this.initView();
    }
  }

  private void initView() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "115ac0d6c3394baec8a57f9c0d62cd06", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "115ac0d6c3394baec8a57f9c0d62cd06", new Class[0], Void.TYPE);
    } else {
      View save = this.findViewById(R.id.preview_save);
      View share = this.findViewById(R.id.preview_share);
      // One listener serves both buttons and tells them apart by view id.
      save.setOnClickListener(this.mClickListener);
      share.setOnClickListener(this.mClickListener);
    }
  }

  /**
   * Each of these four overrides runs a 300 ms alpha animation from a fixed start value. A call
   * made mid-fade makes the overlay jump to that start value first.
   */
  @Override public void BigOut() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "8621ffca2109d9f05163727c07bbd283", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "8621ffca2109d9f05163727c07bbd283", new Class[0], Void.TYPE);
    } else {
      super.BigOut();
      ObjectAnimator.ofFloat(this.frontLayout, "alpha", new float[] {1.0F, 0.0F })
          .setDuration(300L)
          .start();
    }
  }

  @Override public void BigIn() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "9dbf7d2ff2ff8a7ceb33bb98ea36070c", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "9dbf7d2ff2ff8a7ceb33bb98ea36070c", new Class[0], Void.TYPE);
    } else {
      super.BigIn();
      ObjectAnimator.ofFloat(this.frontLayout, "alpha", new float[] {0.0F, 1.0F })
          .setDuration(300L)
          .start();
    }
  }

  @Override public void alphaHide() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "fe11dd2bf30c8a55ca073fe6ce6b75a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "fe11dd2bf30c8a55ca073fe6ce6b75a6", new Class[0], Void.TYPE);
    } else {
      super.alphaHide();
      ObjectAnimator.ofFloat(this.frontLayout, "alpha", new float[] {1.0F, 0.0F })
          .setDuration(300L)
          .start();
    }
  }

  @Override public void alphaShow() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "3ec4ee73383a3fbbf47d140f398a3930", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "3ec4ee73383a3fbbf47d140f398a3930", new Class[0], Void.TYPE);
    } else {
      super.alphaShow();
      ObjectAnimator.ofFloat(this.frontLayout, "alpha", new float[] {0.0F, 1.0F })
          .setDuration(300L)
          .start();
    }
  }

  /**
   * If a patch handles construction, this returns early. mClickListener and bitmapFactory are then
   * left null.
   */
  public DramaPosterPreviewActivity() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "75c7bc0a4723b752037aad6db51df1de", 6917529027641081856L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "75c7bc0a4723b752037aad6db51df1de", new Class[0], Void.TYPE);
      return;
    }
    this.dramaModel = null;
    this.mClickListener = new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public void onClick(View clickedView) {
        if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false,
            "d9add6b74fe7e09dc66cd8f8abbc5f5b", 4611686018427387904L, new Class[]{View.class},
            Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false,
              "d9add6b74fe7e09dc66cd8f8abbc5f5b", new Class[]{View.class}, Void.TYPE);
          return;
        }
        // Ids other than save and share are ignored.
        switch (clickedView.getId()) {
          case R.id.preview_save:
            DramaPosterPreviewActivity.this.savePic();
            break;
          case R.id.preview_share:
            // A new share dialog is created on every tap.
            ShareDialog m =
                new ShareDialog(DramaPosterPreviewActivity.this.mthis, R.style.shareDialog,
                    new ShareDialog.ShareListener() {
                      public static ChangeQuickRedirect changeQuickRedirect;

                      public void onShareWeixin() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "9f09dfe64646fa61f24a6ddb5ede5e33", 4611686018427387904L,
                            new Class[0], Void.TYPE)) {
                          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                              "9f09dfe64646fa61f24a6ddb5ede5e33", new Class[0], Void.TYPE);
                          return;
                        }
                        // WeChat and Moments pass no bitmap provider because their content already
                        // carries the image. Weibo and QQ pass bitmapFactory instead.
                        ShareDispatcher.share(DramaPosterPreviewActivity.this.mthis,
                            DramaPosterPreviewActivity.this.getShareWXModule(),
                            new SharePlatform("Wechat",
                                DramaPosterPreviewActivity.this.getResources()
                                    .getString(R.string.share_wx)),
                            (ShareDispatcher.ShareBitmapProvider) null);
                      }

                      public void onShareSina() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "65fce586b5bfbbfd4baf2eb240b4cc96", 4611686018427387904L,
                            new Class[0], Void.TYPE)) {
                          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                              "65fce586b5bfbbfd4baf2eb240b4cc96", new Class[0], Void.TYPE);
                          return;
                        }
                        ShareDispatcher.share(DramaPosterPreviewActivity.this.mthis,
                            DramaPosterPreviewActivity.this.getShareWEIBOModule(),
                            new SharePlatform("SinaWeibo",
                                DramaPosterPreviewActivity.this.getResources()
                                    .getString(R.string.share_weibo)),
                            DramaPosterPreviewActivity.this.bitmapFactory);
                      }

                      public void onShareQQ() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "8a306ce94bbbaf004bab9455f8d057e9", 4611686018427387904L,
                            new Class[0], Void.TYPE)) {
                          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                              "8a306ce94bbbaf004bab9455f8d057e9", new Class[0], Void.TYPE);
                          return;
                        }
                        ShareDispatcher.share(DramaPosterPreviewActivity.this.mthis,
                            DramaPosterPreviewActivity.this.getShareQQModule(),
                            new SharePlatform("QQ",
                                DramaPosterPreviewActivity.this.getResources()
                                    .getString(R.string.share_qq)),
                            DramaPosterPreviewActivity.this.bitmapFactory);
                      }

                      public void onShareFriend() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "64ce2275f20a941c955b51b6827961e4", 4611686018427387904L,
                            new Class[0], Void.TYPE)) {
                          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                              "64ce2275f20a941c955b51b6827961e4", new Class[0], Void.TYPE);
                          return;
                        }
                        ShareDispatcher.share(DramaPosterPreviewActivity.this.mthis,
                            DramaPosterPreviewActivity.this.getShareFRIENDSModule(),
                            new SharePlatform("WechatMoments",
                                DramaPosterPreviewActivity.this.getResources()
                                    .getString(R.string.share_wxtimeline)),
                            (ShareDispatcher.ShareBitmapProvider) null);
                      }
                    });
            m.show();
            break;
        }
      }
    };
    // Resolves the bitmap at the moment it is requested rather than when the activity is built.
    this.bitmapFactory = new ShareDispatcher.ShareBitmapProvider() {
      public static ChangeQuickRedirect changeQuickRedirect;

      public Bitmap getBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "218cf2931c31ade96259de5a4b7dd156", 4611686018427387904L, new Class[0], Bitmap.class)) {
          return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
              "218cf2931c31ade96259de5a4b7dd156", new Class[0], Bitmap.class);
        }
        return DramaPosterPreviewActivity.this.getShareBitmap();
      }
    };
  }

  public ShareContent getShareQQModule() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "982fec5a3e34f3c5559179042397c4b8", 4611686018427387904L, new Class[0],
        ShareContent.class)) {
      return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
          false, "982fec5a3e34f3c5559179042397c4b8", new Class[0], ShareContent.class);
    }
    // Title and url are filled only when dramaModel is present. Content is set only when highlight
    // is not blank. For dramaname "A", generalmark 8.5 and highlight "B", content is
    // "《A》\n评分：8.5\nB".
    ShareContent m = new ShareContent();
    if (this.dramaModel != null) {
      m.title =
          "与你分享#" + this.dramaModel.dramaname + "#的新海报。@星河影讯";
      String nameLine = "《" + this.dramaModel.dramaname + "》\n";
      if (StringUtils2.isNotBlank(this.dramaModel.highlight)) {
        m.content =
            nameLine + "评分：" + this.dramaModel.generalmark + "\n" + this.dramaModel.highlight;
      }
      // This passes 2 as the second argument, while the Weibo builder passes 3 for the same drama.
      m.url = ShareUrls.getDramaShareUrl(this.dramaModel.dramaid, 2);
    }
    return m;
  }

  public ShareContent getShareWEIBOModule() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "98d7bb52e76e8b33c203e26e80fcabbc", 4611686018427387904L, new Class[0],
        ShareContent.class)) {
      return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
          false, "98d7bb52e76e8b33c203e26e80fcabbc", new Class[0], ShareContent.class);
    }
    ShareContent m = new ShareContent();
    if (this.dramaModel != null) {
      // For Weibo the link is appended to the content text; the url field is never set.
      m.content =
          "与你分享#" + this.dramaModel.dramaname + "#的新海报。@星河影讯 更多："
              + ShareUrls.getDramaShareUrl(this.dramaModel.dramaid, 3);
    }
    return m;
  }

  public ShareContent getShareWXModule() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "5cb837d45415a76bf6b7c4e0226f6d24", 4611686018427387904L, new Class[0],
        ShareContent.class)) {
      return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
          false, "5cb837d45415a76bf6b7c4e0226f6d24", new Class[0], ShareContent.class);
    }
    ShareContent m = new ShareContent();
    // Image only, with no text or url. The shareType value matches the one used for Moments.
    m.image = this.getShareBitmap();
    m.shareType = 2;
    return m;
  }

  public ShareContent getShareFRIENDSModule() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "7346afcf49614583f875fc637c06efaa", 4611686018427387904L, new Class[0],
        ShareContent.class)) {
      return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
          false, "7346afcf49614583f875fc637c06efaa", new Class[0], ShareContent.class);
    }
    ShareContent m = new ShareContent();
    m.shareType = 2;
    m.image = this.getShareBitmap();
    // Moments adds a fixed title to the same image-only content as WeChat.
    m.title = "星河 – 伴你看电影";
    return m;
  }

  public Bitmap getShareBitmap() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "05897a5341494016f62319a34238a68c", 4611686018427387904L, new Class[0], Bitmap.class)) {
      return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "05897a5341494016f62319a34238a68c", new Class[0], Bitmap.class);
    }
    // Falls back to a bundled drawable when no original bitmap is held, so sharing still has an
    // image to send.
    Bitmap bitmap = OriginBitmapHelper.getInstance().getOriginBitmap();
    if (bitmap == null) {
      bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_rect);
    }

    return bitmap;
  }

  public boolean canLongClick() {
    return false;
  }
}
