package com.calrevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.calrevex.R;
import com.calrevex.activity.wala.PhotoPickerFragment;
import com.calrevex.activity.wala.WalaPhotosActivity;
import com.calrevex.model.Picture;
import com.calrevex.views.BigImagePreview;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of pictures to pick for a wala. The check mark of a cell picks or drops its picture (kept
 * in the host WalaPhotosActivity's list). With a BigImagePreview (the phone's own photos) the
 * first cell takes a new photo with the camera and a tap on a picture opens the large preview;
 * without one (movie stills) a tap on a picture picks or drops it.
 */
public class PhotoGridAdapter extends BaseAdapter {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PICTURE = 1;

    private final Fragment fragment;
    private final Context context;
    private final List<Picture> pictures;
    private final GridView gridView;
    private final BigImagePreview preview;
    private Uri cameraUri;

    public PhotoGridAdapter(Fragment fragment, List<Picture> pictures, GridView gridView, BigImagePreview preview) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.pictures = pictures == null ? new ArrayList<Picture>() : pictures;
        this.gridView = gridView;
        this.preview = preview;
    }

    private boolean hasCamera() {
        return preview != null;
    }

    private int offset() {
        return hasCamera() ? 1 : 0;
    }

    /** Where the last camera capture was asked to write its photo. */
    public Uri getCameraUri() {
        return cameraUri;
    }

    @Override
    public int getCount() {
        return pictures.size() + offset();
    }

    @Override
    public Picture getItem(int position) {
        int index = position - offset();
        return index >= 0 && index < pictures.size() ? pictures.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return hasCamera() && position == 0 ? TYPE_CAMERA : TYPE_PICTURE;
    }

    /** Marks the picture with this url picked (from the large preview). */
    public void checkItem(String url) {
        setSelectedByUrl(url, true);
    }

    public void uncheckItem(String url) {
        setSelectedByUrl(url, false);
    }

    private void setSelectedByUrl(String url, boolean selected) {
        for (Picture picture : pictures) {
            if (url != null && url.equals(picture.getPictureUrl())) {
                picture.setSelected(selected);
            }
        }
        notifyDataSetChanged();
    }

    /** Marks the picture at this list position (a number in text) picked. */
    public void select(String position) {
        setSelectedAt(position, true);
    }

    public void deselect(String position) {
        setSelectedAt(position, false);
    }

    private void setSelectedAt(String position, boolean selected) {
        try {
            int index = Integer.parseInt(position);
            if (index >= 0 && index < pictures.size()) {
                pictures.get(index).setSelected(selected);
                notifyDataSetChanged();
            }
        } catch (NumberFormatException ignored) {
        }
    }

    private void toggle(Picture picture) {
        boolean selected = !picture.isSelected();
        picture.setSelected(selected);
        Activity host = fragment.getActivity();
        if (host instanceof WalaPhotosActivity) {
            if (selected) {
                ((WalaPhotosActivity) host).addToList(picture);
            } else {
                ((WalaPhotosActivity) host).removeFromList(picture);
            }
        }
        notifyDataSetChanged();
    }

    private void openCamera() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File photo = new File(dir, "wala_" + System.currentTimeMillis() + ".jpg");
        cameraUri = Uri.fromFile(photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        fragment.startActivityForResult(intent, PhotoPickerFragment.IMAGE_FROM_CAMERA);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int size = gridView != null && gridView.getColumnWidth() > 0 ? gridView.getColumnWidth()
                : (int) (100 * context.getResources().getDisplayMetrics().density);
        if (getItemViewType(position) == TYPE_CAMERA) {
            ImageView camera = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
            camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
            camera.setScaleType(ImageView.ScaleType.CENTER);
            camera.setImageResource(android.R.drawable.ic_menu_camera);
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCamera();
                }
            });
            return camera;
        }
        FrameLayout cell;
        if (convertView instanceof FrameLayout) {
            cell = (FrameLayout) convertView;
        } else {
            cell = new FrameLayout(context);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView check = new ImageView(context);
            int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
            check.setPadding(pad, pad, pad, pad);
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        final Picture picture = getItem(position);
        final ImageView image = (ImageView) cell.getChildAt(0);
        ImageView check = (ImageView) cell.getChildAt(1);
        String source = !TextUtils.isEmpty(picture.getThumbnailPath()) ? picture.getThumbnailPath() : picture.getPictureUrl();
        Glide.with(context).load(source).placeholder(R.drawable.default_img).into(image);
        check.setImageResource(picture.isSelected() ? R.drawable.icon_walaselected : R.drawable.icon_walaselect);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(picture);
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preview == null) {
                    toggle(picture);
                    return;
                }
                Drawable drawable = image.getDrawable();
                Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
                preview.InitPhotoList(new ArrayList<Picture>(pictures), 0);
                preview.BigWalaImgIn(image, bitmap, pictures, position - offset());
            }
        });
        return cell;
    }
}
