package com.drarevel.android.common.view.gallery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarevel.android.common.view.ImageGalleryView;
import com.drarevel.android.common.view.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageFragment extends Fragment {

    public ViewPager viewPager;
    public PhotoPagerAdapter pagerAdapter;
    public Toolbar toolbar;
    public View bottomLayout;
    public View saveButton;

    public ImageGalleryView currentPhotoView;
    public int currentPosition;

    public ImageActionListener listener;

    public int startIndex;
    public List<PhotoItem> items;
    public boolean disableShare;
    public boolean disableSave;

    /**
     * Copies the bundle. Keys read: "index", "data" (ArrayList<PhotoItem>), "disable_save" and
     * "disable_share".
     */
    public static Fragment newInstance(Bundle data) {
        Bundle bundle = new Bundle(data);
        Fragment fragment = new GalleryImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the host does not implement the listener, save and share taps do nothing.
        if (getActivity() instanceof ImageActionListener) {
            listener = (ImageActionListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, as newInstance does. The index defaults to 0.
        startIndex = getArguments().getInt("index");
        items = (ArrayList<PhotoItem>) getArguments().getSerializable("data");
        disableSave = getArguments().getBoolean("disable_save", false);
        // Share is off unless "disable_share" is false. Save is on unless "disable_save" is true.
        disableShare = getArguments().getBoolean("disable_share", true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment_gallery_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        initToolbar();
        bottomLayout = view.findViewById(R.id.bottom_layout);
        // The layout must contain bottom_layout. The save button inside it is optional.
        saveButton = bottomLayout.findViewById(R.id.iv_save);
        if (saveButton != null) {
            saveButton.setVisibility(disableSave? View.GONE : View.VISIBLE);
            if (!disableSave) {
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored until some page has become primary.
                        if (currentPhotoView != null && listener != null) {
                            listener.onSave(currentPhotoView.getBitmap(), currentPosition);
                        }
                    }
                });
            }
        }

        viewPager = (ViewPager) view.findViewById(R.id.vp_still);
        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // A start index at or beyond the count is ignored, and the pager opens on the first page.
        if (startIndex < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(startIndex, false);
        }
    }

    public final void initToolbar() {
        if (toolbar == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Toolbar content is inflated into the Toolbar itself. The back, share and title views are
        // each optional.
        inflater.inflate(R.layout.common_fragment_gallery_toolbar, toolbar, true);
        View back = toolbar.findViewById(R.id.back);
        if (back!=null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
        View share = toolbar.findViewById(R.id.share);
        if (share!=null) {
            share.setVisibility(disableShare ? View.GONE : View.VISIBLE);
            if (!disableShare) {
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentPhotoView != null && listener != null) {
                            listener.onShare(currentPhotoView.getBitmap(), currentPosition, currentPhotoView.getUrl());
                        }
                    }
                });
            }
        }
    }

    public final void toggleBars() {
        // The bottom bar's state decides, and both bars are switched together.
        if (bottomLayout.isShown()) {
            bottomLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    public final void setTitle(CharSequence title) {
        if (toolbar != null && toolbar.findViewById(R.id.title) != null) {
            ((TextView) toolbar.findViewById(R.id.title)).setText(title);
        }
    }

    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Only on a page change: the previous page's zoom resets to 1.0 and the title updates.
            // For example, position 2 of 10 shows "3/10".
            if (object != currentPhotoView) {
                if (currentPhotoView != null) {
                    currentPhotoView.getImageView().getIPhotoViewImplementation().setScale(1.0f);
                }
                currentPhotoView = (ImageGalleryView) object;
                setTitle(String.format("%d/%d", position + 1, getCount()));
            }
            // Updated on every call, even when the page has not changed.
            currentPosition = position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (items != null && position >= 0 && position < items.size() ) {
                ImageGalleryView photoView = new ImageGalleryView(getContext());
                photoView.setOnViewTapListener(new uk.co.senab.photoview.d_2.h_2() {
                    @Override
                    public void a(View view, float x, float y) {
                        toggleBars();
                    }
                });
                // When a thumbnail URL exists, it is shown first while the full image loads.
                if (!TextUtils.isEmpty(items.get(position).thumbnailUrl)) {
                    photoView.showImageWithThumb(items.get(position).url, items.get(position).thumbnailUrl);
                } else {
                    photoView.showImage(items.get(position).url);
                }
                container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return photoView;
            }
            // An out-of-range position gets an empty view that is never added to the container.
            return new ImageGalleryView(getContext());
        }
    }

}
