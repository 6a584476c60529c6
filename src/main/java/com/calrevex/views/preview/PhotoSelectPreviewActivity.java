package com.calrevex.views.preview;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.model.Picture;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.PhotoPreviewModel;
import com.calrevex.views.BadgeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Preview overlay for picking photos. In select mode it marks pictures and returns them. In delete
 * mode (SHOW_DELETE) it removes pictures and returns what is left.
 */
public class PhotoSelectPreviewActivity extends ShowImagePreviewActivity {
    public static final String MAX_COUNT = "max_count";
    public static final String PHOTO_SELECT_LIST = "photo_select_list";
    public static final String SHOW_DELETE = "show_delete";
    public static final String WALA_FROM_TYPE = "wala_from_type";
    public static ChangeQuickRedirect changeQuickRedirect;
    private BadgeView badgeView;
    private ImageButton deleteBtn;
    private View frontLayout;
    private View mHeader;
    private int maxCount;
    private ImageButton photoBtn;
    private TextView photoCount;
    private ImageButton previewCancel;
    private TextView selectFinish;
    private ArrayList<Picture> selectPictures;
    private boolean showDeleteIcon;
    private int WalaFromType;
    public View.OnClickListener mClickListener;

    public PhotoSelectPreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2315f692e7ce0a5032fdd0f6e200ccf4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2315f692e7ce0a5032fdd0f6e200ccf4", new Class[0], Void.TYPE);
            return;
        }
        // Default limit of 8. onCreate replaces it with MAX_COUNT when the intent carries one.
        this.maxCount = 8;
        this.showDeleteIcon = false;
        this.WalaFromType = 0;
        this.mClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "62616777c29bbf53babb847bef7affa2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "62616777c29bbf53babb847bef7affa2", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                switch (view.getId()) {
                    case R.id.preview_photo_cancel:
                        PhotoSelectPreviewActivity.this.BigOut();
                        return;
                    case R.id.preview_photo_finish:
                        Intent intent = new Intent();
                        intent.putExtra("intent_photoinfo", PhotoSelectPreviewActivity.this.selectPictures);
                        // The caller receives the selection under
                        // "intent_photoinfo".
                        PhotoSelectPreviewActivity.this.setResult(RESULT_OK, intent);
                        PhotoSelectPreviewActivity.this.finish();
                        return;
                    default:
                        return;
                    case R.id.preview_photo_btn:
                        if (!PhotoSelectPreviewActivity.this.photoBtn.isSelected()) {
                            // Selecting is refused once the count reaches maxCount; deselecting is
                            // always allowed.
                            if (PhotoSelectPreviewActivity.this.getSelectCount() >= PhotoSelectPreviewActivity.this.maxCount) {
                                Toast.makeText(PhotoSelectPreviewActivity.this.mthis, "最多" + PhotoSelectPreviewActivity.this.maxCount + "张", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            PhotoSelectPreviewActivity.this.photoBtn.setImageResource(R.drawable.icon_walaselected);
                            PhotoSelectPreviewActivity.this.photoBtn.setSelected(true);
                            ViewPicture viewPicture = PhotoSelectPreviewActivity.this.pictureList.get(PhotoSelectPreviewActivity.this.mImgBig.getCurrentItem());
                            viewPicture.setSelected(true);
                            if (PhotoSelectPreviewActivity.this.selectPictures == null) {
                                PhotoSelectPreviewActivity.this.selectPictures = new ArrayList<>();
                            }
                            PhotoSelectPreviewActivity.this.selectPictures.add(viewPicture);
                            // Tells listeners which page (index) of which source (WalaFromType)
                            // was selected, so they can mirror the change.
                            EventBus.getDefault().post(new EventDeliverModel(13, new PhotoPreviewModel(PhotoSelectPreviewActivity.this.WalaFromType, true, PhotoSelectPreviewActivity.this.mImgBig.getCurrentItem())));
                            PhotoSelectPreviewActivity.this.badgeView.setBadgeCount(PhotoSelectPreviewActivity.this.getSelectCount());
                            return;
                        }
                        PhotoSelectPreviewActivity.this.photoBtn.setImageResource(R.drawable.icon_walaselect);
                        PhotoSelectPreviewActivity.this.photoBtn.setSelected(false);
                        ViewPicture viewPicture2 = PhotoSelectPreviewActivity.this.pictureList.get(PhotoSelectPreviewActivity.this.mImgBig.getCurrentItem());
                        viewPicture2.setSelected(false);
                        // Matched by picture URL rather than by reference, and only the first
                        // match is removed. The break right after remove is required, because
                        // continuing the for-each loop after changing the list would throw
                        // ConcurrentModificationException.
                        for (Picture picture : PhotoSelectPreviewActivity.this.selectPictures) {
                            if (picture.getPictureUrl().equals(viewPicture2.getPictureUrl())) {
                                PhotoSelectPreviewActivity.this.selectPictures.remove(picture);
                                EventBus.getDefault().post(new EventDeliverModel(13, new PhotoPreviewModel(PhotoSelectPreviewActivity.this.WalaFromType, false, PhotoSelectPreviewActivity.this.mImgBig.getCurrentItem())));
                                break;
                            }
                        }
                        PhotoSelectPreviewActivity.this.badgeView.setBadgeCount(PhotoSelectPreviewActivity.this.getSelectCount());
                        return;
                    case R.id.preview_detele_btn:
                        if (PhotoSelectPreviewActivity.this.pictureList != null) {
                            PhotoSelectPreviewActivity.this.bigImgAdapter.setIsChanged(true);
                            // The same current index is removed from both lists, so this path
                            // relies on the two lists being in the same order.
                            PhotoSelectPreviewActivity.this.pictureList.remove(PhotoSelectPreviewActivity.this.mImgBig.getCurrentItem());
                            PhotoSelectPreviewActivity.this.selectPictures.remove(PhotoSelectPreviewActivity.this.mImgBig.getCurrentItem());
                            // Removing the last picture closes the screen. In delete mode finish()
                            // then returns the now-empty list.
                            if (PhotoSelectPreviewActivity.this.pictureList == null || PhotoSelectPreviewActivity.this.pictureList.size() == 0) {
                                PhotoSelectPreviewActivity.this.finish();
                                return;
                            }
                            PhotoSelectPreviewActivity.this.bigImgAdapter.removeCurrentItem();
                            // With this path, the text after the slash is the selection count, not
                            // pictureList.size().
                            PhotoSelectPreviewActivity.this.photoCount.setText((PhotoSelectPreviewActivity.this.mImgBig.getCurrentItem() + 1) + "/" + PhotoSelectPreviewActivity.this.getSelectCount());
                            PhotoSelectPreviewActivity.this.badgeView.setBadgeCount(PhotoSelectPreviewActivity.this.getSelectCount());
                            return;
                        }
                        return;
                }
            }
        };
    }

    @Override
    public boolean canLongClick() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "75fa4dd993e676da66d66823bcc29cb8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "75fa4dd993e676da66d66823bcc29cb8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Can be null when the extra is absent; getSelectCount then reports 0.
        this.selectPictures = (ArrayList) getIntent().getSerializableExtra(PHOTO_SELECT_LIST);
        this.showDeleteIcon = getIntent().getBooleanExtra(SHOW_DELETE, false);
        this.WalaFromType = getIntent().getIntExtra(WALA_FROM_TYPE, 0);
        this.maxCount = getIntent().getIntExtra(MAX_COUNT, 8);
        // The overlay is added on top of the base preview content, filling the screen. initView
        // must run after this so findViewById can find the overlay's views.
        this.frontLayout = LayoutInflater.from(this).inflate(R.layout.image_preview_photo_select_layout, (ViewGroup) null);
        addContentView(this.frontLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
    }

    @Override
    public void BigOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e757d33b90c76aac4177b581a50c3b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e757d33b90c76aac4177b581a50c3b8", new Class[0], Void.TYPE);
            return;
        }
        super.BigOut();
        // The overlay fades with the base animation over 300 ms. BigIn, alphaHide and alphaShow do
        // the same.
        ObjectAnimator.ofFloat(this.frontLayout, "alpha", 1.0f, 0.0f).setDuration(300L).start();
    }

    @Override
    public void BigIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1be3302a17ade9ad5435b22395926b19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1be3302a17ade9ad5435b22395926b19", new Class[0], Void.TYPE);
            return;
        }
        super.BigIn();
        if (this.pictureList != null) {
            // Shows a 1-based position; for example, originIndex 2 of 10 pictures shows "3/10".
            this.photoCount.setText((this.originIndex + 1) + "/" + this.pictureList.size());
            // Only select mode shows photoBtn, so its state is synced with the current picture's
            // selected flag only then.
            if (!this.showDeleteIcon) {
                if (this.pictureList.get(this.originIndex).isSelected()) {
                    this.photoBtn.setImageResource(R.drawable.icon_walaselected);
                    this.photoBtn.setSelected(true);
                } else {
                    this.photoBtn.setImageResource(R.drawable.icon_walaselect);
                    this.photoBtn.setSelected(false);
                }
            }
        }
        ObjectAnimator.ofFloat(this.frontLayout, "alpha", 0.0f, 1.0f).setDuration(300L).start();
    }

    @Override
    public void alphaHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "092ff819ac4534b29b1fceb8ecbc2e47", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "092ff819ac4534b29b1fceb8ecbc2e47", new Class[0], Void.TYPE);
            return;
        }
        super.alphaHide();
        ObjectAnimator.ofFloat(this.frontLayout, "alpha", 1.0f, 0.0f).setDuration(300L).start();
    }

    @Override
    public void alphaShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b232107be78c78414480a198eaaa57d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b232107be78c78414480a198eaaa57d", new Class[0], Void.TYPE);
            return;
        }
        super.alphaShow();
        ObjectAnimator.ofFloat(this.frontLayout, "alpha", 0.0f, 1.0f).setDuration(300L).start();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e867a470618096bee4f55532ce338529", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e867a470618096bee4f55532ce338529", new Class[0], Void.TYPE);
            return;
        }
        this.mHeader = findViewById(R.id.preview_photo_header);
        this.photoCount = (TextView) findViewById(R.id.preview_photo_count);
        this.previewCancel = (ImageButton) findViewById(R.id.preview_photo_cancel);
        this.photoBtn = (ImageButton) findViewById(R.id.preview_photo_btn);
        this.deleteBtn = (ImageButton) findViewById(R.id.preview_detele_btn);
        this.selectFinish = (TextView) findViewById(R.id.preview_photo_finish);
        ((RelativeLayout.LayoutParams) this.mHeader.getLayoutParams()).topMargin = getStatusBarHeight();
        this.previewCancel.setOnClickListener(this.mClickListener);
        this.photoBtn.setOnClickListener(this.mClickListener);
        this.selectFinish.setOnClickListener(this.mClickListener);
        this.deleteBtn.setOnClickListener(this.mClickListener);
        this.badgeView = new BadgeView(this.mthis);
        this.badgeView.setBadgeCount(getSelectCount());
        // START | CENTER_VERTICAL (8388611 | 16).
        this.badgeView.setBadgeGravity(8388627);
        this.badgeView.setTargetView(this.selectFinish);
        this.mImgBig.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "0d6dd93a0a1d60c4c84c83ebaf0607d7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "0d6dd93a0a1d60c4c84c83ebaf0607d7", new Class[]{Integer.TYPE}, Void.TYPE);
                } else if (PhotoSelectPreviewActivity.this.pictureList != null) {
                    PhotoSelectPreviewActivity.this.photoCount.setText((position + 1) + "/" + PhotoSelectPreviewActivity.this.pictureList.size());
                    if (!PhotoSelectPreviewActivity.this.showDeleteIcon) {
                        if (PhotoSelectPreviewActivity.this.pictureList.get(position).isSelected()) {
                            PhotoSelectPreviewActivity.this.photoBtn.setImageResource(R.drawable.icon_walaselected);
                            PhotoSelectPreviewActivity.this.photoBtn.setSelected(true);
                        } else {
                            PhotoSelectPreviewActivity.this.photoBtn.setImageResource(R.drawable.icon_walaselect);
                            PhotoSelectPreviewActivity.this.photoBtn.setSelected(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Delete mode swaps the select button for the delete button.
        if (this.showDeleteIcon) {
            this.deleteBtn.setVisibility(View.VISIBLE);
            this.photoBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6218ada63601bce27a2ab41e9113dd02", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6218ada63601bce27a2ab41e9113dd02", new Class[0], Void.TYPE);
            return;
        }
        // In delete mode every exit through finish() returns the current list with RESULT_OK,
        // including the automatic close after the last delete.
        if (this.showDeleteIcon) {
            Intent intent = new Intent();
            intent.putExtra("intent_photoinfo", this.selectPictures);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    private int getSelectCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b163221fc59e5587eb40ec2c888f2691", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b163221fc59e5587eb40ec2c888f2691", new Class[0], Integer.TYPE)).intValue();
        }
        if (this.selectPictures != null) {
            return this.selectPictures.size();
        }
        return 0;
    }
}
