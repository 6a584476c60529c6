package com.calrevex.activity.wala;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.toolbox.Scheme;
import com.calrevex.R;
import com.calrevex.adapter.PhotoGridAdapter;
import com.calrevex.base.BaseFragment;
import com.calrevex.model.Picture;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.PhotoPreviewModel;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of album photos for WalaPhotosActivity. Each method first asks the Robust PatchProxy
 * whether a patch replaces it; if one does, the patch runs and the rest of the body is skipped.
 */
public class PhotoPickerFragment extends BaseFragment implements CommonLoadView.CommonLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for a camera capture, checked in onActivityResult.
     */
    public static final int IMAGE_FROM_CAMERA = 1;
    private final static int INITIAL_DELAY_MILLIS = 300;
    private GridView gridPhoto;
    private CommonLoadView commonLoadView;
    private BigImagePreview mImgBig;
    private ArrayList<Picture> imageList;
    private SwingBottomInAnimationAdapter photoAdapter;

    public PhotoPickerFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2798d38777dd9b7c0b11de34baa3f591", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2798d38777dd9b7c0b11de34baa3f591", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "19e7d94938df5cab9e2ba57d8e22958c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "19e7d94938df5cab9e2ba57d8e22958c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole lifetime, including before the grid adapter exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "02d2bff126d5b77cf617769aef6024fd", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "02d2bff126d5b77cf617769aef6024fd", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = inflater.inflate(R.layout.fragment_wala_photos, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0f02e52d13abe365551d73d65fb61f99", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0f02e52d13abe365551d73d65fb61f99", new Class[]{View.class}, Void.TYPE);
            return;
        }
        commonLoadView = (CommonLoadView) view.findViewById(R.id.tipRL);
        commonLoadView.setCommonLoadListener(this);
        // Shows the loading state until onPostExecute calls loadSuccess. commonLoad is empty, so
        // there is no retry.
        commonLoadView.startLoad();
        gridPhoto = (GridView) view.findViewById(R.id.wala_photo_gridview);

    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aaa383c82cbf1a1553be1c24777f731a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aaa383c82cbf1a1553be1c24777f731a", new Class[0], Void.TYPE);
            return;
        }
        // A fresh list for every load; the task appends to it. It is null until onActivityCreated,
        // so getImageList returns null before then.
        imageList = new ArrayList<>();
        new ImageAsyncTask().execute();
    }

    /**
     * Reads the album off the UI thread, marks photos already chosen, then fills the grid on the
     * UI thread.
     */
    public class ImageAsyncTask extends AsyncTask<Void, Void, Object> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageAsyncTask() {
            if (PatchProxy.isSupport(new Object[]{PhotoPickerFragment.this}, this, changeQuickRedirect, false, "9b770c168f6448b8371481a893a02e6d", 6917529027641081856L, new Class[]{PhotoPickerFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{PhotoPickerFragment.this}, this, changeQuickRedirect, false, "9b770c168f6448b8371481a893a02e6d", new Class[]{PhotoPickerFragment.class}, Void.TYPE);
            }
        }

        @Override
        public Object doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "71a342854df25be483caa42abbfa6fbd", 4611686018427387904L, new Class[]{Void[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "71a342854df25be483caa42abbfa6fbd", new Class[]{Void[].class}, Object.class);
            }
            AlbumHelper.getHelper().init(getActivity());
            imageList.addAll(AlbumHelper.getHelper().getImagesList(true));
            List<Picture> ImageList = ((WalaPhotosActivity) getActivity()).getImageList();
            // Mark album images already chosen in the activity, matched by file name
            for (int i = 0; i < imageList.size(); i++) {
                Picture picture = imageList.get(i);
                for (int j = 0; j < ImageList.size(); j++) {
                    String[] selectImgName = ImageList.get(j).getPictureUrl().split("/");
                    String selectImgNameURL = selectImgName[selectImgName.length - 1];

                    String[] imgName = picture.getPictureUrl().split("/");
                    String imgNameURL = imgName[imgName.length - 1];
                    if (selectImgNameURL.equals(imgNameURL)) {
                        picture.setSelected(true);
                        break;
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "a45f73a8749f6332090f4b2333342ff8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "a45f73a8749f6332090f4b2333342ff8", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            super.onPostExecute(o);
            // mImgBig must be set through setBigPreview before this runs, or the adapter receives
            // null.
            photoAdapter = new SwingBottomInAnimationAdapter(new PhotoGridAdapter(PhotoPickerFragment.this, imageList, gridPhoto, mImgBig));
            // The animation adapter needs the list view attached before setAdapter. Items then
            // start animating after a 300 ms delay.
            photoAdapter.setAbsListView(gridPhoto);
            photoAdapter.getViewAnimator().setInitialDelayMillis(INITIAL_DELAY_MILLIS);
            gridPhoto.setAdapter(photoAdapter);
            // Ends the loading state begun in initView by startLoad.
            commonLoadView.loadSuccess();
        }
    }

    public void setBigPreview(BigImagePreview previewImage) {
        mImgBig = previewImage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "26e7296c4e00626e0ab901041130175f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "26e7296c4e00626e0ab901041130175f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Loading starts here rather than in onCreateView because the task casts getActivity() to
        // WalaPhotosActivity.
        initData();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2882b880849de06bd2323cfb36c72608", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2882b880849de06bd2323cfb36c72608", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "5c125fcda11992abfab16f219424bfb9", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "5c125fcda11992abfab16f219424bfb9", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Cancelled captures and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_FROM_CAMERA:
                    Uri uri;
                    // When the camera app returns no Intent or no data, the adapter's capture URI
                    // is used instead, since the photo was written there.
                    if (data == null || data.getData() == null) {
                        uri = ((PhotoGridAdapter) photoAdapter.getDecoratedBaseAdapter()).getCameraUri();
                    } else {
                        uri = data.getData();
                    }
                    if (uri != null) {
                        String url = DensityUtil.getPath(uri, getActivity());
                        File file = new File(url);
                        Picture picture = new Picture();
                        // The raw path stays in url for File and decodeFile. Only the picture
                        // stores the wrapped form.
                        picture.setPictureUrl(Scheme.FILE.wrap(url));
                        if (file.exists()) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Reads only the image size without decoding pixels. If the file is
                            // missing, width and height keep Picture's defaults.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(url, options);
                            picture.setWidth(options.outWidth);
                            picture.setHeight(options.outHeight);
                        }
                        ((WalaPhotosActivity) getActivity()).addToList(picture);
                        Intent temp = new Intent(getActivity(), WalaSend2Activity.class);
                        temp.putExtra("intent_photoinfo", ((WalaPhotosActivity) getActivity()).getImageList());
                        getActivity().setResult(Activity.RESULT_OK, temp);
                        getActivity().finish();
                    }
                    break;
            }

        }
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7324ea2f279dce18cdaa2e84905bb51", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7324ea2f279dce18cdaa2e84905bb51", new Class[0], Void.TYPE);
            return;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void commonLoad() {

    }

    public ArrayList<Picture> getImageList() {
        // Returns the live list, not a copy.
        return imageList;
    }

    private void photoPreviewState(PhotoPreviewModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "ace89b8752c8cfbb6368c20fe2b528a8", 4611686018427387904L, new Class[]{PhotoPreviewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "ace89b8752c8cfbb6368c20fe2b528a8", new Class[]{PhotoPreviewModel.class}, Void.TYPE);
            return;
        }
        // Only type 1 changes the grid, checking or unchecking model.value. This needs
        // photoAdapter, which exists only after onPostExecute has run.
        if (model.type == 1) {
            if (model.checked) {
                ((PhotoGridAdapter) photoAdapter.getDecoratedBaseAdapter()).checkItem(model.value);
            } else {
                ((PhotoGridAdapter) photoAdapter.getDecoratedBaseAdapter()).uncheckItem(model.value);
            }
        }

    }

    /**
     * EventBus finds this method by its name and delivers on the main thread. Only type 13 is
     * handled, and its payload must be a PhotoPreviewModel or the cast throws.
     */
    public void onEventMainThread(EventDeliverModel eventPayload) {
        if (PatchProxy.isSupport(new Object[]{eventPayload}, this, changeQuickRedirect, false, "28aaec97462836f0a712759777f21580", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventPayload}, this, changeQuickRedirect, false, "28aaec97462836f0a712759777f21580", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        Object object = eventPayload.payload;
        switch (eventPayload.eventType) {
            case 13:
                photoPreviewState((PhotoPreviewModel) object);
                break;
            default:
                break;
        }
    }
}
