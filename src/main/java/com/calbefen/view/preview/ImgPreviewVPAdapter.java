package com.calbefen.view.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calbefen.util.ImageSourceType;

import java.util.List;

/**
 * Builds one fragment per entry in mResources. The image at originIndex can show originBitmap
 * while its full version loads.
 */
public class ImgPreviewVPAdapter extends FragmentStatePagerAdapter {

    /**
     * 记录点击图片的索引
     */
    public int originIndex = 0;

    public ViewPager mImgBig;
    public List<String> mResources;
    public IPreviewPresenter iPreviewPresenter;
    /**
     * the first item bitmap,used to the first bitmap maybe loading of the pager
     */
    public Bitmap originBitmap;
    public boolean isChanged = false;

    public interface IPreviewPresenter {
        void savePic(String url);

        void showSavePicDialog();

        boolean canLongClick();

        void animOut();
    }

    public interface IPreiewGetter {
        Bitmap getPreview();
    }

    public View.OnLongClickListener bigImageLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (iPreviewPresenter == null) {
                return false;
            }
            if (iPreviewPresenter.canLongClick()) {
                iPreviewPresenter.showSavePicDialog();
            }
            return true;
        }
    };

    public View.OnClickListener imgClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (iPreviewPresenter != null) {
                iPreviewPresenter.animOut();
            }
        }
    };


    public void setOriginItem(int originIndex) {
        this.originIndex = originIndex;
    }

    /**
     * Once the pager has been seen away from originIndex, this stays true until
     * setIsChanged(false), even after swiping back.
     */
    public Boolean isPagerChanged() {
        if (!isChanged) {
            isChanged = originIndex != mImgBig.getCurrentItem();
        }
        return isChanged;
    }

    public void setIsChanged(boolean isChanged) {
        this.isChanged = isChanged;
    }

    public ImgPreviewVPAdapter(FragmentManager fm, Context context, ViewPager mImgBig,
                               List<String> mResources, Bitmap originBitmap) {
        super(fm);
        this.originBitmap = originBitmap;
        this.mResources = mResources;
        this.mImgBig = mImgBig;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means this adapter contributes no saved pager state.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged. Without it,
        // setResources and removeCurrentItem would leave old fragments showing.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {

        ViewPagerFragmentBase viewPagerFragmentBase = null;
        boolean usePreview = false;
        // Only the origin position gets the preview getter, and only while originBitmap is still
        // set.
        if (position == originIndex && originBitmap != null) {
            usePreview = true;
        }

        String item = mResources.get(position);
        // Non-file GIFs use ViewPagerImgFragment and file GIFs use ViewPagerGifFragment;
        // everything else uses ViewPagerFragment.
        if (item != null && item.endsWith(".gif")
                && ImageSourceType.getSourceType(item) != ImageSourceType.FILE) {
            viewPagerFragmentBase = new ViewPagerImgFragment();
        } else if (ImageSourceType.getSourceType(item) == ImageSourceType.FILE && item != null
                && item.endsWith(".gif")) {
            viewPagerFragmentBase = new ViewPagerGifFragment();
        } else {
            viewPagerFragmentBase = new ViewPagerFragment();
        }
        viewPagerFragmentBase.setAsset(item);
        viewPagerFragmentBase.setClickListener(imgClick, bigImageLongClick);
        viewPagerFragmentBase.setPreviewGetter(usePreview ? new IPreiewGetter() {
            @Override
            public Bitmap getPreview() {
                return originBitmap;
            }
        } : null);
        return viewPagerFragmentBase;
    }

    @Override
    public int getCount() {
        return mResources == null ? 0 : mResources.size();
    }

    public void setResources(List<String> list) {
        this.mResources = list;
        notifyDataSetChanged();
    }

    /**
     * @return 获取当前图片
     */
    public String getCurrentUrl() {
        // Assumes a non-empty list; an empty one makes get throw.
        return mResources.get(mImgBig.getCurrentItem());
    }

    public void removeCurrentItem() {
        // After a removal, later images shift down an index, so the preview could land on the
        // wrong image; it is dropped.
        originBitmap = null;
        mResources.remove(mImgBig.getCurrentItem());
        notifyDataSetChanged();
    }

    public void savePicture() {
        if (iPreviewPresenter != null&& mResources != null && !mResources.isEmpty()) {
                iPreviewPresenter.savePic(mResources.get(mImgBig.getCurrentItem()));
        }
    }

    public void setiPreviewPresenter(IPreviewPresenter iPreviewPresenter) {
        this.iPreviewPresenter = iPreviewPresenter;
    }

    public List<String> getResources() {
        return mResources;
    }
}
