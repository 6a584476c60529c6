package com.calbefen.view.preview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calbefen.R;
import com.calbefen.model.movie.Picture;
import com.calbefen.util.MessageUtils;

import java.util.ArrayList;

public class PhotoSelectPreviewActivity extends ShowImagePreviewActivity {
    public static final String SHOW_DELETE = "show_delete";
    public static final String PHOTO_SELECT_LIST = "photo_select_list";
    public static final String WALA_FROM_TYPE = "wala_from_type";
    public static final String MAX_COUNT = "max_count";
    public View frontLayout, mHeader;
    public ImageButton photoBtn, previewCancel, deleteBtn;
    public TextView photoCount, selectFinish;
    public ArrayList<Picture> selectPictures;
    public BadgeView badgeView;
    public int maxCount = 8;
    public boolean showDeleteIcon = false;
    public int WalaFromType = 0;

    /**
     * The selection extra may be absent, so a null list counts as zero.
     */
    private int getSelectCount() {
        if (selectPictures == null) {
            return 0;
        } else {
            return selectPictures.size();
        }
    }

    public View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.preview_photo_cancel) {
                BigOut();
            } else if (id == R.id.preview_photo_btn) {
                if (photoBtn.isSelected()) {
                    photoBtn.setImageResource(R.drawable.icon_walaselect);
                    photoBtn.setSelected(false);
                    ViewPicture picture = pictureList.get(mImgBig.getCurrentItem());
                    picture.setSelected(false);
                    for (Picture p : selectPictures) {
                        // Entries are matched by URL, not by identity, because the selection list
                        // from the intent holds its own objects.
                        if (p.getPictureUrl().equals(picture.getPictureUrl())) {
                            // Removing inside the for-each is only allowed because the loop breaks
                            // at once. Another iteration would throw
                            // ConcurrentModificationException.
                            selectPictures.remove(p);
                            break;
                        }
                    }
                    badgeView.setBadgeCount(getSelectCount());
                } else {
                    // The cap is checked before any state changes, so a refused tap leaves the
                    // toggle and list as they were.
                    if (getSelectCount() >= maxCount) {
                        MessageUtils.showSnackbar(mthis, "最多" + maxCount+"张");
                        return;
                    }
                    photoBtn.setImageResource(R.drawable.icon_walaselected);
                    photoBtn.setSelected(true);
                    ViewPicture picture = pictureList.get(mImgBig.getCurrentItem());
                    picture.setSelected(true);
                    // The pager's ViewPicture is added directly, so it must be a Picture.
                    if (selectPictures == null) {
                        selectPictures = new ArrayList<>();
                    }
                    selectPictures.add(picture);
                    badgeView.setBadgeCount(getSelectCount());
                }
            } else if (id == R.id.preview_detele_btn) {
                if (pictureList != null) {
                    bigImgAdapter.setIsChanged(true);
                    pictureList.remove(mImgBig.getCurrentItem());
                    // In delete mode the selection list is removed by the same pager position, so
                    // both lists must stay index-aligned.
                    selectPictures.remove(mImgBig.getCurrentItem());
                    // Deleting the last picture closes the screen; finish() then returns the
                    // emptied list.
                    if (pictureList == null || pictureList.size() == 0) {
                        finish();
                        return;
                    }
                    bigImgAdapter.removeCurrentItem();
                    String count = mImgBig.getCurrentItem() + 1 + "/" + getSelectCount();
                    photoCount.setText(count);
                    badgeView.setBadgeCount(getSelectCount());
                }

            } else if (id == R.id.preview_photo_finish) {
                // The finish button returns the current selection under "intent_photoinfo".
                Intent intent = new Intent();
                intent.putExtra("intent_photoinfo", selectPictures);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    };

    private void initView() {
        mHeader = findViewById(R.id.preview_photo_header);
        photoCount = findViewById(R.id.preview_photo_count);
        previewCancel = findViewById(R.id.preview_photo_cancel);
        photoBtn = findViewById(R.id.preview_photo_btn);
        deleteBtn = findViewById(R.id.preview_detele_btn);
        selectFinish = findViewById(R.id.preview_photo_finish);
        ((RelativeLayout.LayoutParams) mHeader.getLayoutParams()).topMargin = getStatusBarHeight();
        previewCancel.setOnClickListener(mClickListener);
        photoBtn.setOnClickListener(mClickListener);
        selectFinish.setOnClickListener(mClickListener);
        deleteBtn.setOnClickListener(mClickListener);
        badgeView = new BadgeView(mthis);
        badgeView.setBadgeCount(getSelectCount());
        badgeView.setBadgeGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        badgeView.setTargetView(selectFinish);
        mImgBig.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pictureList != null) {
                    // Position is zero-based, so page 0 of 5 shows "1/5".
                    String count = position + 1 + "/" + pictureList.size();
                    photoCount.setText(count);
                    if (!showDeleteIcon) {
                        if (pictureList.get(position).isSelected()) {
                            photoBtn.setImageResource(R.drawable.icon_walaselected);
                            photoBtn.setSelected(true);
                        } else {
                            photoBtn.setImageResource(R.drawable.icon_walaselect);
                            photoBtn.setSelected(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Delete mode swaps the select toggle for the delete button; the page listener then leaves
        // the toggle alone.
        if (showDeleteIcon) {
            deleteBtn.setVisibility(View.VISIBLE);
            photoBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Long-press is turned off on this preview.
     */
    public boolean canLongClick() {
        return false;
    }

    public void BigIn() {
        super.BigIn();
        String count;
        if (pictureList != null) {
            count = originIndex + 1 + "/" + pictureList.size();
            photoCount.setText(count);
            if (!showDeleteIcon) {
                if (pictureList.get(originIndex).isSelected()) {
                    photoBtn.setImageResource(R.drawable.icon_walaselected);
                    photoBtn.setSelected(true);
                } else {
                    photoBtn.setImageResource(R.drawable.icon_walaselect);
                    photoBtn.setSelected(false);
                }
            }
        }
        ObjectAnimator.ofFloat(frontLayout, "alpha", 0, 1).setDuration(300).start();

    }

    public void BigOut() {
        super.BigOut();
        ObjectAnimator.ofFloat(frontLayout, "alpha", 1, 0).setDuration(300).start();
    }

    public void alphaHide() {
        super.alphaHide();
        ObjectAnimator.ofFloat(frontLayout, "alpha", 1, 0).setDuration(300).start();
    }

    public void alphaShow() {
        super.alphaShow();
        ObjectAnimator.ofFloat(frontLayout, "alpha", 0, 1).setDuration(300).start();
    }


    /**
     * In delete mode the result is set on every exit, including cancel and back, so the caller
     * always gets the trimmed list.
     */
    @Override
    public void finish() {
        if (showDeleteIcon) {
            Intent intent = new Intent();
            intent.putExtra("intent_photoinfo", selectPictures);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectPictures = (ArrayList<Picture>) getIntent().getSerializableExtra(PHOTO_SELECT_LIST);
        showDeleteIcon = getIntent().getBooleanExtra(SHOW_DELETE, false);
        WalaFromType = getIntent().getIntExtra(WALA_FROM_TYPE, 0);
        // If the caller passes no limit, at most 8 pictures may be selected.
        maxCount = getIntent().getIntExtra(MAX_COUNT, 8);
        // The overlay is inflated without a parent and stacked over the base content, so its alpha
        // can fade separately from the image.
        frontLayout = LayoutInflater.from(this).inflate(R.layout.image_preview_photo_select_layout, null);//初始化前景
        addContentView(frontLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
    }
}
