package com.calrevex.activity.wala;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.calrevex.R;
import com.calrevex.base.TranslucentActivity;
import com.calrevex.model.Actor;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.views.BigImagePreview;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 选择照片＋剧照
 */

public class WalaPhotosActivity extends TranslucentActivity implements View.OnClickListener {

    public static final String INTENT_SELECTED_LIST = "selected_list";
    public static final String INTENT_TAB_INDEX = "tab_index";
    public static final String INTENT_IMG_MAX_CONT = "img_max_count";
    public int maxCount;
    public int hasPhotoCount = 0;
    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private PhotoPickerFragment ppFragment;
    private PosterPickerFragment spFragment;
    private ArrayList<Picture> selectedList;
    private View header;
    private Movie mMovieModel;
    private Actor mActorModel;
    public static ChangeQuickRedirect changeQuickRedirect;
    private BigImagePreview mImgBig;

    public Movie getMovie() {
        return mMovieModel;
    }

    public Actor getActor() {
        return mActorModel;
    }

    public WalaPhotosActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98c7e09f97b71b44bb819d0ca14b4fe1", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98c7e09f97b71b44bb819d0ca14b4fe1", new Class[0], Void.TYPE);
        } else {
            this.maxCount = 8;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33c969876da025559b268713bf3a4e22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33c969876da025559b268713bf3a4e22", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        Glide.get((Context) this).clearMemory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "604890ca8d22a88323d5473253a1f8f9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "604890ca8d22a88323d5473253a1f8f9", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_wala_photos);
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0aa8db9c9d26044b7c175ce940f5c54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0aa8db9c9d26044b7c175ce940f5c54", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        mMovieModel = (Movie) intent.getSerializableExtra("MOVIE_MODEL");
        mActorModel = (Actor) intent.getSerializableExtra("ACTOR_MODEL");

        selectedList = (ArrayList<Picture>) intent.getSerializableExtra(INTENT_SELECTED_LIST);
        // The default is 8, the same value the constructor sets.
        maxCount = intent.getIntExtra(INTENT_IMG_MAX_CONT, 8);
        if (selectedList == null) selectedList = new ArrayList<>();
        // This records how many pictures were already selected on entry.
        hasPhotoCount = selectedList.size();
        // With neither a movie nor an actor there is no second tab. The still button and divider
        // are hidden, matching getCount returning 1.
        if (mMovieModel == null && mActorModel == null) {
            findViewById(R.id.radio_btn_still).setVisibility(View.GONE);
            findViewById(R.id.view_split).setVisibility(View.GONE);
        }
        // When an actor is given, the second tab's label is replaced.
        if (mActorModel != null){
            ((Button) findViewById(R.id.radio_btn_still)).setText("写真");
        }

        findViewById(R.id.btn_cancel).setOnClickListener(WalaPhotosActivity.this);
        findViewById(R.id.btn_save).setOnClickListener(WalaPhotosActivity.this);
        // The header is pushed down by the status bar height so it is not drawn under the status
        // bar.
        header = findViewById(R.id.top);
        ((RelativeLayout.LayoutParams) header.getLayoutParams()).topMargin = getStatusBarHeight();

        ppFragment = new PhotoPickerFragment();
        spFragment = new PosterPickerFragment();

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.isSupport(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "fdef19a2ad5ff7a52b1670754e6ac56b", 4611686018427387904L, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "fdef19a2ad5ff7a52b1670754e6ac56b", new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                switch (checkedId) {
                    case R.id.radio_btn_photo:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.radio_btn_still:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        PhotoAdapter adapter = new PhotoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "75f7cb05cf4908f2ec7df956f89e6e2b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "75f7cb05cf4908f2ec7df956f89e6e2b", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The radio is only flipped when it disagrees with the page. setChecked fires
                // onCheckedChanged, which calls setCurrentItem, so skipping the matching case
                // stops the two listeners from re-triggering each other.
                if ((position == 0 && radioGroup.getCheckedRadioButtonId() == R.id.radio_btn_photo) || (position == 1 && radioGroup.getCheckedRadioButtonId() == R.id.radio_btn_still)) {
                } else {
                    if (position == 0) {
                        ((RadioButton) radioGroup.findViewById(R.id.radio_btn_photo)).setChecked(true);
                    } else {
                        ((RadioButton) radioGroup.findViewById(R.id.radio_btn_still)).setChecked(true);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // This must run after viewPager is assigned, because checking the button fires the
        // listener that calls viewPager.setCurrentItem.
        if (intent.getIntExtra(INTENT_TAB_INDEX, 0) == 1) {
            ((RadioButton) radioGroup.findViewById(R.id.radio_btn_still)).setChecked(true);
        }
        // One preview instance is shared by both fragments and by the back-key handling.
        mImgBig = provide();
        mImgBig.initRoot(viewPager, this);
        ppFragment.setBigPreview(mImgBig);
        spFragment.setBigPreview(mImgBig);
    }


    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "224b28a9c469ce5f6f46c50a82f67451", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "224b28a9c469ce5f6f46c50a82f67451", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "54108398e294a1491fb02e972eb8b1ec", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "54108398e294a1491fb02e972eb8b1ec", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            // Cancel sets no result. The caller gets whatever was last set, which is
            // RESULT_CANCELED by default.
            case R.id.btn_cancel:
                finish();
                // This must follow finish() to replace the exit animation. The 0 means the
                // activity underneath gets no enter animation.
                overridePendingTransition(0, R.anim.slide_out_to_bottom_fast);
                break;
            case R.id.btn_save:
                Intent intent = new Intent();
                // The caller reads the selection under "intent_photoinfo". finishActivity and
                // onActivityResult use the same key.
                intent.putExtra("intent_photoinfo", selectedList);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, R.anim.slide_out_to_bottom);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "08f081b6019d3901f69aa61bfeaad37c", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "08f081b6019d3901f69aa61bfeaad37c", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Back first closes an open big-image preview and consumes the key. Otherwise the picker
        // finishes with the fast slide-out and the key still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mImgBig.isShowBigImg()) {
                mImgBig.BigImgOut();
                return true;
            } else {
                finish();
                overridePendingTransition(0, R.anim.slide_out_to_bottom_fast);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "b84d1265ada099f28725f6af1b9780a8", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "b84d1265ada099f28725f6af1b9780a8", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result closes this picker too. Only request 1 replaces the selection with the
        // returned list and passes it on, and data must then be non-null.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                selectedList = (ArrayList<Picture>) data.getSerializableExtra("intent_photoinfo");
                Intent intent = new Intent();
                intent.putExtra("intent_photoinfo", selectedList);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    public class PhotoAdapter extends FragmentStatePagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PhotoAdapter(FragmentManager fm) {
            super(fm);
            if (PatchProxy.isSupport(new Object[]{WalaPhotosActivity.this, fm}, this, changeQuickRedirect, false, "f6d4d3a34de6836c4473d53a42e12ebc", 6917529027641081856L, new Class[]{WalaPhotosActivity.class, FragmentManager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WalaPhotosActivity.this, fm}, this, changeQuickRedirect, false, "f6d4d3a34de6836c4473d53a42e12ebc", new Class[]{WalaPhotosActivity.class, FragmentManager.class}, Void.TYPE);
            }
        }

        @Override
        public Fragment getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2c47a75ec2931540c1004a1109b2e7ba", 4611686018427387904L, new Class[]{Integer.TYPE}, Fragment.class)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2c47a75ec2931540c1004a1109b2e7ba", new Class[]{Integer.TYPE}, Fragment.class);
            }
            // The same two fragment instances are returned on every call.
            return position == 0 ? ppFragment : spFragment;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7761c85731631ea9b9cf0a06464ddae7", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7761c85731631ea9b9cf0a06464ddae7", new Class[0], Integer.TYPE)).intValue();
            }
            // This must stay in step with the tab visibility set in initView.
            return mMovieModel == null && mActorModel == null ? 1 : 2;
        }
    }

    /**
     * This returns the live list, so changes made through it affect what is returned on save.
     */
    public ArrayList<Picture> getImageList() {
        return selectedList;
    }

    public void addToList(Picture info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "9ecd56baa25569600238828365d92b8b", 4611686018427387904L, new Class[]{Picture.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "9ecd56baa25569600238828365d92b8b", new Class[]{Picture.class}, Void.TYPE);
            return;
        }
        // The list never grows past maxCount. When it is full, the last slot is deselected and
        // overwritten. With maxCount 8 and 8 pictures picked, a new picture replaces the one at
        // index 7 and the size stays 8.
        if (selectedList.size() < maxCount) {
            selectedList.add(info);
        } else {
            selectedList.get(maxCount - 1).setSelected(false);
            selectedList.set(maxCount - 1, info);
        }
    }

    public void removeFromList(Picture info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "7d0914462d9d0cfafb006fa7824c1097", 4611686018427387904L, new Class[]{Picture.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "7d0914462d9d0cfafb006fa7824c1097", new Class[]{Picture.class}, Void.TYPE);
            return;
        }
        int size = selectedList.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            Picture localInfo = selectedList.get(i);
            // Pictures match by URL, not by object identity, and only the first match is removed.
            // If nothing matches, the list is unchanged. info must have a non-null URL.
            if (info.getPictureUrl().equals(localInfo.getPictureUrl())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            selectedList.remove(index);
        }
    }

    /**
     * This gives the same result as the save button, but without a custom exit animation.
     */
    public void finishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00bb92d7f7ee3dcab20e4c7799cf4a5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00bb92d7f7ee3dcab20e4c7799cf4a5c", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("intent_photoinfo", selectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

}
