package com.calrevex.activity.wala;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.base.TranslucentActivity;
import com.calrevex.model.ImageItem;
import com.calrevex.model.Picture;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.PhotoPreviewModel;
import com.calrevex.usercard.moviehelper.UserPartnerActivity;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.BadgeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import ru.truba.touchgallery.TouchView.TouchImageView;

/**
 * Full-screen pager for previewing photos. The mode comes from INTENT_PHOTO_FROM. Wala mode lets
 * the user delete photos from the list and returns it. Gallery mode toggles selection, up to 8,
 * with a badge count, and posts an event for each change. The finish button opens the next screen
 * with the selection.
 */
public class PreviewPhotoActivity extends TranslucentActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String INTENT_PHOTO_LIST = "photo_list";

    public static final String INTENT_PHOTO_INDEX = "photo_index";

    public static final String INTENT_PHOTO_FROM = "photo_from";

    public static final String INTENT_PHOTO_SELECT = "selected_list";

    public static final int PHOTO_FROM_WALA = 1;

    public static final int PHOTO_FROM_GALLERY = 2;

    public static final int PHOTO_FROM_USERCARD = 3;

    private int from;
    private int currentIndex;
    private int category;

    private ArrayList<ImageItem> selectedList; //选中图片列表
    private ArrayList<ImageItem> photoList; //当前图片列表
    private TextView photoCount, selectFinish;
    private ImageButton previewCancel, photoBtn;
    private ViewPager viewPager;
    private PhotoPagerAdapter photoAdapter;
    private RelativeLayout container;
    private LinearLayout header;
    private Activity mthis;
    private BadgeView badgeView;

    public PreviewPhotoActivity() {
        // When a patch is installed for a method, PatchProxy routes the call to it and the
        // method's own body is skipped. The same guard opens every method below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9abf367c51838c32d4d173de0cdb5be4",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9abf367c51838c32d4d173de0cdb5be4",
                    new Class[0], Void.TYPE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2a6f668e9e3c0ed8419c47c4ff3f58d6",
                4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2a6f668e9e3c0ed8419c47c4ff3f58d6",
                    new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            mthis = this;
            setContentView(R.layout.activity_preview_photo);
            findViews();
            // The order matters. initViews needs both the views from findViews and the list and
            // mode read by initDatas.
            initDatas();
            initViews();
        }
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfa30a5c843ba946c1df122943da54a3",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfa30a5c843ba946c1df122943da54a3",
                    new Class[0], Void.TYPE);
        } else {
            container = (RelativeLayout) findViewById(R.id.preview_photo_container);
            photoCount = (TextView) findViewById(R.id.preview_photo_count);
            previewCancel = (ImageButton) findViewById(R.id.preview_photo_cancel);
            photoBtn = (ImageButton) findViewById(R.id.preview_photo_btn);
            viewPager = (ViewPager) findViewById(R.id.preview_photo_viewpager);
            selectFinish = (TextView) findViewById(R.id.preview_photo_finish);
            header = (LinearLayout) findViewById(R.id.preview_photo_header);
        }
    }

    private void initDatas() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff5dc5b371aba7a837a2ebf8fb3c0bb2",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff5dc5b371aba7a837a2ebf8fb3c0bb2",
                    new Class[0], Void.TYPE);
        } else {
            Intent intent = getIntent();
            photoList = (ArrayList<ImageItem>) intent.getSerializableExtra(INTENT_PHOTO_LIST);
            currentIndex = intent.getIntExtra(INTENT_PHOTO_INDEX, 0);
            // from defaults to 0 when missing. That matches neither mode, so the button gets no
            // tag and the finish button stays visible.
            from = intent.getIntExtra(INTENT_PHOTO_FROM, 0);
            selectedList = (ArrayList<ImageItem>) intent.getSerializableExtra(INTENT_PHOTO_SELECT);
            // A missing selection becomes an empty list, so the select and deselect paths can add
            // and iterate without null checks.
            if (selectedList == null) {
                selectedList = new ArrayList<ImageItem>();
            }
            int photoType = intent.getIntExtra("photoType", 0);
            // Any photoType other than 1, including a missing extra, maps to category 0. The
            // category is sent with every selection event.
            category = (photoType == 1) ? 1 : 0;
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e77733c314e9c11f51ab0d26ecd13f9",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e77733c314e9c11f51ab0d26ecd13f9",
                    new Class[0], Void.TYPE);
        } else {
            previewCancel.setOnClickListener(this);
            photoBtn.setOnClickListener(this);
            photoAdapter = new PhotoPagerAdapter();
            viewPager.setAdapter(photoAdapter);
            viewPager.setOnPageChangeListener(new PhotoOnPageChangeListener());
            selectFinish.setOnClickListener(this);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) header.getLayoutParams();
            // The activity is translucent, so the header is pushed below the status bar. The
            // params object is changed in place and takes effect because no layout pass has run
            // yet.
            params.topMargin = getStatusBarHeight();
            // 容器上的触摸事件交给ViewPager处理
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "b307ae99f18758141fedb2149d526da7",
                            4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, "b307ae99f18758141fedb2149d526da7",
                                new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    } else {
                        return viewPager.dispatchTouchEvent(event);
                    }
                }
            });

            // The change listener is already set, so a non-zero start index also runs
            // onPageSelected.
            viewPager.setCurrentItem(currentIndex);
            if (photoList != null) {
                // The count is 1-based. Index 2 of 5 photos shows "3/5".
                photoCount.setText((currentIndex + 1) + "/" + photoList.size());
            }
            if (from == PHOTO_FROM_WALA) {
                photoBtn.setTag("wala");
                selectFinish.setVisibility(View.GONE);
            } else if (from == PHOTO_FROM_GALLERY) {
                photoBtn.setTag("gallery");
                photoBtn.setImageResource(R.drawable.icon_walaselect);
                badgeView = new BadgeView(this);
                badgeView.setBadgeCount(selectedList != null ? selectedList.size() : 0);
                badgeView.setBadgeGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                badgeView.setTargetView(selectFinish);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "97477acd4456483bff727c7333797d00",
                4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "97477acd4456483bff727c7333797d00",
                    new Class[]{View.class}, Void.TYPE);
        } else {
            switch (v.getId()) {
                case R.id.preview_photo_cancel:
                    if (from == PHOTO_FROM_WALA) {
                        Intent intent = new Intent(this, WalaSend2Activity.class);
                        intent.putExtra("intent_preview", photoList);
                        // Only wala mode hands back the list, which may
                        // now be shorter. Other modes finish without a result.
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                    break;
                case R.id.preview_photo_btn:
                    // String.valueOf turns a missing tag into "null". When from is neither mode,
                    // this branch matches nothing and the tap does nothing.
                    String button = String.valueOf(photoBtn.getTag());
                    if (button.equals("gallery")) {
                        if (photoBtn.isSelected()) { //已选择
                            photoBtn.setImageResource(R.drawable.icon_walaselect);
                            photoBtn.setSelected(false); //删除选择
                            ImageItem item = photoList.get(currentIndex);
                            Iterator<ImageItem> it = selectedList.iterator();
                            while (it.hasNext()) {
                                Picture p = it.next();
                                // Photos are matched by picture URL, not by object identity,
                                // because selectedList may hold different ImageItem instances for
                                // the same photo. Only the first match is removed.
                                if (p.getPictureUrl().equals(item.getPictureUrl())) {
                                    // The event carries the current index and false so listeners
                                    // can clear their own mark for this photo. It is posted only
                                    // when a match is found.
                                    EventBus.getDefault().post(new EventDeliverModel(13, new PhotoPreviewModel(category, false, currentIndex)));
                                    it.remove();
                                    break;
                                }
                            }
                            int selectCount = (selectedList != null ? selectedList.size() : 0);
                            badgeView.setBadgeCount(selectCount);
                        } else { //未选择
                            int selectCount = (selectedList == null ? 0 : selectedList.size());
                            // Adding is refused only when exactly 8 are already selected. The
                            // button and badge are left unchanged.
                            if (selectCount == 8) {
                                Toast.makeText(this, "最多8张", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            photoBtn.setImageResource(R.drawable.icon_walaselected);
                            photoBtn.setSelected(true); //选择
                            selectedList.add(photoList.get(currentIndex));
                            selectCount = (selectedList != null ? selectedList.size() : 0);
                            badgeView.setBadgeCount(selectCount);
                            // The add event is posted after the list and badge change, with true
                            // and the same category and index as the remove event.
                            EventBus.getDefault().post(new EventDeliverModel(13, new PhotoPreviewModel(category, true, currentIndex)));
                        }
                    } else if (button.equals("wala")) {
                        if (photoList != null) {
                            // The photo is removed from the list passed in, so the list returned
                            // to the caller reflects deletions.
                            photoList.remove(currentIndex);
                            // Deleting the last photo returns the now empty list and closes the
                            // preview instead of showing an empty pager.
                            if (photoList.size() == 0) {
                                if (from == PHOTO_FROM_WALA) {
                                    Intent intent = new Intent(this, WalaSend2Activity.class);
                                    intent.putExtra("intent_preview", photoList);
                                    setResult(RESULT_OK, intent);
                                }
                                finish();
                            } else {
                                photoAdapter.notifyDataSetChanged();
                                if (photoList != null) {
                                    // The index is kept, so the next photo slides into the same
                                    // slot. Deleting page 2 of 4 shows "2/3".
                                    photoCount.setText((currentIndex + 1) + "/" + photoList.size());
                                }
                            }
                        }
                    }
                    break;
                case R.id.preview_photo_finish:
                    if (CalrevexApp.isUserCard) {
                        Intent intent = new Intent(this, UserPartnerActivity.class);
                        intent.putExtra("intent_photoinfo", selectedList);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, WalaSend2Activity.class);
                        intent.putExtra("intent_photoinfo", selectedList);
                        // CLEAR_TOP reuses a WalaSend2Activity already in the stack and closes the
                        // activities above it, so the selection returns to the existing send
                        // screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    finish();
                    break;
            }
        }
    }

    /**
     * One page per entry in photoList. Each page is a zoomable image loaded by URL.
     */
    public class PhotoPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean firstInstantiateItemFlag;

        public PhotoPagerAdapter() {
            if (PatchProxy.isSupport(new Object[]{PreviewPhotoActivity.this}, this, changeQuickRedirect, false, "5df9befb57522d1972d2adf03667820c",
                    6917529027641081856L, new Class[]{PreviewPhotoActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{PreviewPhotoActivity.this}, this, changeQuickRedirect, false, "5df9befb57522d1972d2adf03667820c",
                        new Class[]{PreviewPhotoActivity.class}, Void.TYPE);
                // When a patch handles construction, the flag stays false and the first-page check
                // in instantiateItem never runs.
                return;
            }

            firstInstantiateItemFlag = true;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3e338a9241675d2b4072c85a8cb77b9",
                    4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3e338a9241675d2b4072c85a8cb77b9",
                        new Class[0], Integer.TYPE);
            } else {
                // A missing photo list gives an empty pager instead of failing.
                return (photoList != null ? photoList.size() : 0);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "18e53df50a9acfec278a904a50d7a93a",
                    4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false,
                        "18e53df50a9acfec278a904a50d7a93a", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            }

            // mthis is the activity captured in onCreate. The adapter uses it to reach the layout
            // inflater.
            LayoutInflater inflater = (LayoutInflater) mthis.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching. The view is added to the container below and returned as
            // the page key. That matches the identity check in isViewFromObject and the cast in
            // destroyItem.
            View view = inflater.inflate(R.layout.preview_photo_vp, container, false);
            TouchImageView preview = (TouchImageView) view.findViewById(R.id.preview_touchimageview);
            ImageLoader2.getInstance(getApplicationContext()).displayImage(preview, UrlUtils.formatImageUrl(photoList.get(position).getPictureUrl()));

            // Only the first page the adapter builds may set the button from the item's own
            // isSelected flag. After that, the button follows onPageSelected, which matches by URL
            // against selectedList. Pages built later for neighbouring positions must not
            // overwrite the state of the page on screen.
            if (firstInstantiateItemFlag) {
                if ("gallery".equals(photoBtn.getTag()) && photoList.get(position).isSelected()) {
                    photoBtn.setImageResource(R.drawable.icon_walaselected);
                    photoBtn.setSelected(true);
                }
            }
            // Cleared after the first call whether or not the button changed, so the flag's check
            // runs at most once per adapter.
            firstInstantiateItemFlag = false;

            container.addView(view);
            return view;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, "e0e44fdd4caf70e2e5e4e962d05bb6da",
                    4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, false, "e0e44fdd4caf70e2e5e4e962d05bb6da",
                        new Class[]{ViewGroup.class}, Void.TYPE);
            } else {
                super.finishUpdate(container);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false,
                    "2c009ec3e17f157ec12c2ba8cf6c09f9", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false,
                        "2c009ec3e17f157ec12c2ba8cf6c09f9", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            } else {
                container.removeView((View) object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
            // The wala delete path depends on this, because after photoList.remove the pages at
            // and after the removed index would otherwise keep showing their old photos.
            return POSITION_NONE;
        }
    }

    /**
     * Keeps the counter, currentIndex and the gallery select button in step with the visible page.
     */
    public class PhotoOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PhotoOnPageChangeListener() {
            if (PatchProxy.isSupport(new Object[]{PreviewPhotoActivity.this}, this, changeQuickRedirect, false, "e235cb80198a7432273fa56f6d453aec",
                    6917529027641081856L, new Class[]{PreviewPhotoActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{PreviewPhotoActivity.this}, this, changeQuickRedirect, false, "e235cb80198a7432273fa56f6d453aec",
                        new Class[]{PreviewPhotoActivity.class}, Void.TYPE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, "78d2710f31eaac158e9ddc5fe1f408df", 4611686018427387904L, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, "78d2710f31eaac158e9ddc5fe1f408df", new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
            } else if (container != null) {
                // The container is redrawn on every scroll step while a page moves.
                container.invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "d1cb5c15e270b11fd56fa0cf11af601c",
                    4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "d1cb5c15e270b11fd56fa0cf11af601c",
                        new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                if (photoList != null) {
                    // Every click handler reads currentIndex to pick the photo, so it must be
                    // updated before anything else here.
                    currentIndex = position;
                    photoCount.setText((currentIndex + 1) + "/" + photoList.size());
                    if ("gallery".equals(photoBtn.getTag()) && selectedList != null) {
                        ImageItem item = photoList.get(position);
                        boolean flag = false;
                        // The current photo counts as chosen if any selected item has the same
                        // picture URL.
                        for (int i = 0; i < selectedList.size(); i++) { //判断是否选中过
                            ImageItem temp = selectedList.get(i);
                            if (temp.getPictureUrl().equals(item.getPictureUrl())) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            photoBtn.setImageResource(R.drawable.icon_walaselected);
                            photoBtn.setSelected(true);
                        } else {
                            photoBtn.setImageResource(R.drawable.icon_walaselect);
                            photoBtn.setSelected(false);
                        }
                    }
                }
            }
        }
    }
}
