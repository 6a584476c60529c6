package com.calrevex.views.preview;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.Scheme;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Pager adapter for full-screen image preview. Each entry of mResources becomes one page, and the
 * page at originIndex can show an already-decoded bitmap as its preview.
 */
public class ImgPreviewVPAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<String> mResources;
    private Bitmap originBitmap;
    private IPreviewPresenter iPreviewPresenter;
    private ViewPager mImgBig;
    private int originIndex;
    private boolean isChanged;
    private View.OnLongClickListener bigImageLongClick;
    public View.OnClickListener imgClick;

    public ImgPreviewVPAdapter(FragmentManager fm, Context context, ViewPager vp, List<String> resLst, Bitmap bitmap) {
        super(fm);
        if (PatchProxy.isSupport(new Object[]{fm, context, vp, resLst, bitmap}, this, changeQuickRedirect, false, "716bff0ee0a5373d7caa372b6ec1e5a6", 6917529027641081856L, new Class[]{FragmentManager.class, Context.class, ViewPager.class, List.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fm, context, vp, resLst, bitmap}, this, changeQuickRedirect, false, "716bff0ee0a5373d7caa372b6ec1e5a6", new Class[]{FragmentManager.class, Context.class, ViewPager.class, List.class, Bitmap.class}, Void.TYPE);
        } else {
            this.originIndex = 0;
            this.isChanged = false;
            this.bigImageLongClick = new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "07fbd44688724d6a75d0db2e53710e6c", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "07fbd44688724d6a75d0db2e53710e6c", new Class[]{View.class}, Boolean.TYPE);
                    } else {
                        // Without a presenter, the long click is not consumed.
                        if (ImgPreviewVPAdapter.this.iPreviewPresenter != null) {
                            if (ImgPreviewVPAdapter.this.iPreviewPresenter.canLongClick()) {
                                ImgPreviewVPAdapter.this.iPreviewPresenter.showSavePicDialog();
                            }

                            // The event is consumed whenever a presenter exists, even when
                            // canLongClick refuses the save dialog.
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            };
            this.imgClick = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3281dd7d6164aac822a58d6a3defa6d7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3281dd7d6164aac822a58d6a3defa6d7", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // A tap on any page asks the presenter to animate the preview out.
                        if (ImgPreviewVPAdapter.this.iPreviewPresenter != null) {
                            ImgPreviewVPAdapter.this.iPreviewPresenter.animOut();
                        }

                    }
                }
            };
            this.originBitmap = bitmap;
            this.mResources = resLst;
            this.mImgBig = vp;
        }
    }

    public void setiPreviewPresenter(IPreviewPresenter iPreviewPresenter) {
        this.iPreviewPresenter = iPreviewPresenter;
    }

    public void setOriginItem(int index) {
        this.originIndex = index;
    }

    /**
     * Once the current page has differed from originIndex, this stays true until
     * setIsChanged(false), even if the user pages back.
     */
    public Boolean isPagerChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3bd7710b3b5eb127c783323fe44d3755", 4611686018427387904L, new Class[0], Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3bd7710b3b5eb127c783323fe44d3755", new Class[0], Boolean.class);
        } else {
            if (!this.isChanged) {
                this.isChanged = this.originIndex != this.mImgBig.getCurrentItem();
            }

            return this.isChanged;
        }
    }

    public void setIsChanged(boolean isChanged) {
        this.isChanged = isChanged;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8d4dd3bb282381190211d385bc943d4", 4611686018427387904L, new Class[0], Integer.TYPE) ? (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8d4dd3bb282381190211d385bc943d4", new Class[0], Integer.TYPE) : this.mResources != null ? this.mResources.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, "f50e408d2922874915111baa1222c010", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, "f50e408d2922874915111baa1222c010", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * The list must be non-empty and the pager's current item must be a valid index, or get
     * throws.
     */
    public void savePicture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c82c47af5f250e657e4505941802dae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c82c47af5f250e657e4505941802dae", new Class[0], Void.TYPE);
        } else {
            if (this.iPreviewPresenter != null) {
                this.iPreviewPresenter.savePic(this.mResources.get(this.mImgBig.getCurrentItem()));
            }

        }
    }

    public String getCurrentUrl() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77e281baf0fa9ed7342c6ea2e89a8521", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77e281baf0fa9ed7342c6ea2e89a8521", new Class[0], String.class) : this.mResources.get(this.mImgBig.getCurrentItem());
    }

    public List<String> getResources() {
        return this.mResources;
    }

    public void setResources(List<String> res) {
        if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, "525c4aa0c99c147061c2b91bf7092b62", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, false, "525c4aa0c99c147061c2b91bf7092b62", new Class[]{List.class}, Void.TYPE);
        } else {
            // The list is kept by reference, not copied. removeCurrentItem later edits it in
            // place, so the caller's list changes too.
            this.mResources = res;
            this.notifyDataSetChanged();
        }
    }

    public void removeCurrentItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9aeff1072347083618ff012fd0210da2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9aeff1072347083618ff012fd0210da2", new Class[0], Void.TYPE);
        } else {
            // Removing an entry shifts later positions, so the original bitmap is dropped.
            // Otherwise it could be shown as the preview of a different image now sitting at
            // originIndex.
            this.originBitmap = null;
            // remove(int) removes by index and needs a mutable list.
            this.mResources.remove(this.mImgBig.getCurrentItem());
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is ViewPager's POSITION_NONE: every page is treated as changed, so after a removal or
        // a new list all pages are rebuilt instead of keeping fragments at shifted positions.
        return -2;
    }

    /**
     * Chooses the fragment type from the entry. A remote GIF and a local GIF file get different
     * fragments, and every other entry gets the plain image fragment.
     */
    @Override
    public Fragment getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "918cfe90f4c5d2515c0c3faef58c2de0", 4611686018427387904L, new Class[]{Integer.TYPE}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "918cfe90f4c5d2515c0c3faef58c2de0", new Class[]{Integer.TYPE}, Fragment.class);
        } else {
            ViewPagerFragmentBase fragment = null;
            // Only the page at originIndex gets a preview, and only while originBitmap is still
            // set.
            boolean isOrigin = position == this.originIndex && this.originBitmap != null;
            String res = this.mResources.get(position);
            if (res.endsWith(".gif") && Scheme.ofUri(res) != Scheme.FILE) {
                fragment = new ViewPagerImgFragment();
            } else if (Scheme.ofUri(res) == Scheme.FILE && res.endsWith(".gif")) {
                fragment = new ViewPagerGifFragment();
            } else {
                fragment = new ViewPagerFragment();
            }

            fragment.setAsset(res);
            fragment.setClickListener(this.imgClick, this.bigImageLongClick);
            fragment.setPreviewGetter(isOrigin ? new ImgPreviewVPAdapter.IPreiewGetter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Bitmap getPreview() {
                    // The field is read on each call, not captured, so after removeCurrentItem
                    // clears it this returns null.
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67b61fca2cca43aee325d4dd0d00cb6b", 4611686018427387904L, new Class[0], Bitmap.class) ? (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67b61fca2cca43aee325d4dd0d00cb6b", new Class[0], Bitmap.class) : ImgPreviewVPAdapter.this.originBitmap;
                }
            } : null);
            return fragment;
        }
    }

    /**
     * Callbacks the adapter uses for save, long-click permission and closing the preview. Each is
     * skipped while no presenter is set.
     */
    public interface IPreviewPresenter {
        void savePic(String url);

        boolean canLongClick();

        void showSavePicDialog();

        void animOut();
    }

    public interface IPreiewGetter {
        Bitmap getPreview();
    }
}
