package com.calrevex.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.activity.wala.WalaPhotosActivity;
import com.calrevex.base.AnimatorEndAdapter;
import com.calrevex.model.Picture;
import com.calrevex.net.ImagePrefetcher;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.manager.NetManager;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.preview.ImagePreviewActivityHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Lays pictures out in rows that fill the screen width. Each picture has a select toggle and opens
 * a preview, images load lazily by screen position, and items animate in one after another.
 */
public class WalaSendPosterList extends PhotoListBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BigImagePreview mImgBig;
    private WalaPhotosActivity activity;
    private ArrayList<Picture> imageList;
    private long mAnimationStartMillis;
    private int mAnimationDurationMillis;
    private int mAnimationDelayMillis;
    private int mInitialDelayMillis;
    private View.OnClickListener photoSelectListener;
    private View.OnClickListener photoPreviewListener;

    public WalaSendPosterList(Context context) {
        super(context);
        // When a Robust patch is present for this constructor, it runs instead of the else branch,
        // and none of the fields below are set here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "edaa208732a4aef3f1d0e940ccc71e0f", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "edaa208732a4aef3f1d0e940ccc71e0f", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.imageList = new ArrayList<>();
            // Timings in milliseconds: each item animates for 300 ms, later items start 150 ms
            // apart after a first 50 ms wait.
            this.mAnimationDurationMillis = 300;
            this.mAnimationDelayMillis = 150;
            this.mInitialDelayMillis = 50;
            this.photoSelectListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2f002fa7f77f99dccaefc3b9037ff551", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2f002fa7f77f99dccaefc3b9037ff551", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The select icon's tag is an index into imageList, not a child position.
                    int intValue = ((Integer) view.getTag()).intValue();
                    Picture picture = WalaSendPosterList.this.imageList.get(intValue);
                    if (picture.isSelected()) {
                        // Deselecting changes the picture and the activity list only while
                        // hasPhotoCount is above zero. The icon is reset to unselected either way.
                        if (WalaSendPosterList.this.activity.hasPhotoCount > 0) {
                            WalaSendPosterList.this.activity.hasPhotoCount--;
                            picture.setSelected(false);
                            WalaSendPosterList.this.activity.removeFromList(picture);
                        }
                        ((ImageView) view).setImageResource(R.drawable.icon_walaselect);
                    } else if (WalaSendPosterList.this.activity.getImageList().size() >= WalaSendPosterList.this.activity.maxCount) {
                        // The limit counts the activity's selected list, not hasPhotoCount. At the
                        // limit a short toast shows maxCount and nothing changes.
                        Toast.makeText(WalaSendPosterList.this.activity, ("最多" + WalaSendPosterList.this.activity.maxCount) + "张", Toast.LENGTH_SHORT).show();
                    } else {
                        // Adding, counting and marking selected happen together, so hasPhotoCount
                        // follows the activity list.
                        WalaSendPosterList.this.activity.addToList(picture);
                        WalaSendPosterList.this.activity.hasPhotoCount++;
                        picture.setSelected(true);
                        ImageView imageView = (ImageView) view;
                        if (imageView != null) {
                            imageView.setImageResource(R.drawable.icon_walaselected);
                        }
                    }
                }
            };
            this.photoPreviewListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f6a5da72f8926573f62edb44d46437f6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f6a5da72f8926573f62edb44d46437f6", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The preview gets the full imageList, the activity's selected list, the
                    // bitmap now shown in this view and the index stored in transition_pic_id.
                    int intValue = ((Integer) view.getTag(R.id.transition_pic_id)).intValue();
                    Bitmap bitmap = ViewLocationUtil.getBitmap((ImageView) view);
                    ImagePreviewActivityHelper.startActivityForResult(WalaSendPosterList.this.activity, view, WalaSendPosterList.this.imageList, WalaSendPosterList.this.activity.getImageList(), bitmap, intValue, 4, 0);
                }
            };
        }
    }

    /**
     * Same initial values and listeners as the one-argument constructor. All three constructors
     * must be changed together.
     */
    public WalaSendPosterList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "ae1297fcaceab5f02ade2e8d0ec92401", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "ae1297fcaceab5f02ade2e8d0ec92401", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.imageList = new ArrayList<>();
            this.mAnimationDurationMillis = 300;
            this.mAnimationDelayMillis = 150;
            this.mInitialDelayMillis = 50;
            this.photoSelectListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2f002fa7f77f99dccaefc3b9037ff551", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2f002fa7f77f99dccaefc3b9037ff551", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    int intValue = ((Integer) view.getTag()).intValue();
                    Picture picture = WalaSendPosterList.this.imageList.get(intValue);
                    if (picture.isSelected()) {
                        if (WalaSendPosterList.this.activity.hasPhotoCount > 0) {
                            WalaSendPosterList.this.activity.hasPhotoCount--;
                            picture.setSelected(false);
                            WalaSendPosterList.this.activity.removeFromList(picture);
                        }
                        ((ImageView) view).setImageResource(R.drawable.icon_walaselect);
                    } else if (WalaSendPosterList.this.activity.getImageList().size() >= WalaSendPosterList.this.activity.maxCount) {
                        Toast.makeText(WalaSendPosterList.this.activity, ("最多" + WalaSendPosterList.this.activity.maxCount) + "张", Toast.LENGTH_SHORT).show();
                    } else {
                        WalaSendPosterList.this.activity.addToList(picture);
                        WalaSendPosterList.this.activity.hasPhotoCount++;
                        picture.setSelected(true);
                        ImageView imageView = (ImageView) view;
                        if (imageView != null) {
                            imageView.setImageResource(R.drawable.icon_walaselected);
                        }
                    }
                }
            };
            this.photoPreviewListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f6a5da72f8926573f62edb44d46437f6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f6a5da72f8926573f62edb44d46437f6", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    int intValue = ((Integer) view.getTag(R.id.transition_pic_id)).intValue();
                    Bitmap bitmap = ViewLocationUtil.getBitmap((ImageView) view);
                    ImagePreviewActivityHelper.startActivityForResult(WalaSendPosterList.this.activity, view, WalaSendPosterList.this.imageList, WalaSendPosterList.this.activity.getImageList(), bitmap, intValue, 4, 0);
                }
            };
        }
    }

    /**
     * Same initial values and listeners as the one-argument constructor. All three constructors
     * must be changed together.
     */
    public WalaSendPosterList(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f3bd175267b1583b69133da5a1ee6a44", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f3bd175267b1583b69133da5a1ee6a44", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.imageList = new ArrayList<>();
            this.mAnimationDurationMillis = 300;
            this.mAnimationDelayMillis = 150;
            this.mInitialDelayMillis = 50;
            this.photoSelectListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2f002fa7f77f99dccaefc3b9037ff551", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2f002fa7f77f99dccaefc3b9037ff551", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    int intValue = ((Integer) view.getTag()).intValue();
                    Picture picture = WalaSendPosterList.this.imageList.get(intValue);
                    if (picture.isSelected()) {
                        if (WalaSendPosterList.this.activity.hasPhotoCount > 0) {
                            WalaSendPosterList.this.activity.hasPhotoCount--;
                            picture.setSelected(false);
                            WalaSendPosterList.this.activity.removeFromList(picture);
                        }
                        ((ImageView) view).setImageResource(R.drawable.icon_walaselect);
                    } else if (WalaSendPosterList.this.activity.getImageList().size() >= WalaSendPosterList.this.activity.maxCount) {
                        Toast.makeText(WalaSendPosterList.this.activity, ("最多" + WalaSendPosterList.this.activity.maxCount) + "张", Toast.LENGTH_SHORT).show();
                    } else {
                        WalaSendPosterList.this.activity.addToList(picture);
                        WalaSendPosterList.this.activity.hasPhotoCount++;
                        picture.setSelected(true);
                        ImageView imageView = (ImageView) view;
                        if (imageView != null) {
                            imageView.setImageResource(R.drawable.icon_walaselected);
                        }
                    }
                }
            };
            this.photoPreviewListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f6a5da72f8926573f62edb44d46437f6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f6a5da72f8926573f62edb44d46437f6", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    int intValue = ((Integer) view.getTag(R.id.transition_pic_id)).intValue();
                    Bitmap bitmap = ViewLocationUtil.getBitmap((ImageView) view);
                    ImagePreviewActivityHelper.startActivityForResult(WalaSendPosterList.this.activity, view, WalaSendPosterList.this.imageList, WalaSendPosterList.this.activity.getImageList(), bitmap, intValue, 4, 0);
                }
            };
        }
    }

    public void setBaseActivity(WalaPhotosActivity walaPhotosActivity) {
        if (PatchProxy.isSupport(new Object[]{walaPhotosActivity}, this, changeQuickRedirect, false, "f20bc8ab57877df39b6bb83ab2522d77", 4611686018427387904L, new Class[]{WalaPhotosActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walaPhotosActivity}, this, changeQuickRedirect, false, "f20bc8ab57877df39b6bb83ab2522d77", new Class[]{WalaPhotosActivity.class}, Void.TYPE);
            return;
        }
        // Resetting the start time to -1 makes the next entrance animation time its delays from
        // its own first item.
        this.activity = walaPhotosActivity;
        this.mAnimationStartMillis = -1L;
    }

    public void setBigPreview(BigImagePreview bigImagePreview) {
        this.mImgBig = bigImagePreview;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "255fc1bf4583a53354b48102fa11ebb1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "255fc1bf4583a53354b48102fa11ebb1", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (i >= this.imageList.size()) {
                return;
            }
            // Each child is forced to two pixels less than its
            // picture's width and height, not the layout params size. Measuring stops at the first
            // child past the end of imageList.
            int index = ((Integer) childAt.findViewById(R.id.wala_photo_album_view).getTag(R.id.transition_pic_id)).intValue();
            childAt.measure(View.MeasureSpec.makeMeasureSpec(this.imageList.get(index).getWidth() - 2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.imageList.get(index).getHeight() - 2, View.MeasureSpec.EXACTLY));
        }
    }

    private void addChildView(final int i, ImageView.ScaleType scaleType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), scaleType}, this, changeQuickRedirect, false, "ca1d280fcf2b746cd84e07a48b883d54", 4611686018427387904L, new Class[]{Integer.TYPE, ImageView.ScaleType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), scaleType}, this, changeQuickRedirect, false, "ca1d280fcf2b746cd84e07a48b883d54", new Class[]{Integer.TYPE, ImageView.ScaleType.class}, Void.TYPE);
        } else if (this.imageList != null && i <= this.imageList.size() - 1) {
            // An index outside imageList adds nothing.
            Picture picture = this.imageList.get(i);
            View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.wala_photo_album_item, (ViewGroup) null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.wala_photo_album_view);
            ImageView imageView2 = (ImageView) inflate.findViewById(R.id.wala_photo_album_select_image);
            imageView.setImageResource(R.drawable.default_img);
            // Both tags hold the imageList index. The select icon uses the plain tag, the picture
            // uses transition_pic_id.
            imageView2.setTag(Integer.valueOf(i));
            imageView2.setOnClickListener(this.photoSelectListener);
            imageView.setOnClickListener(this.photoPreviewListener);
            imageView.setScaleType(scaleType);
            imageView.setTag(R.id.transition_pic_id, Integer.valueOf(i));
            // Only pictures with a URL get the url and isload tags, so only they are picked up by
            // firstloadPicture and updateView.
            if (StringUtils2.isNotEmpty(picture.getPictureUrl())) {
                inflate.setTag(R.id.posterview_tag_url, picture.getPictureUrl());
                inflate.setTag(R.id.posterview_tag_isload, false);
                if (picture.isSelected()) {
                    imageView2.setImageResource(R.drawable.icon_walaselected);
                } else {
                    imageView2.setImageResource(R.drawable.icon_walaselect);
                }
            } else {
                // Without a URL the placeholder stays, and no select icon state is set.
                imageView.setImageResource(R.drawable.default_othermovie);
            }
            // Layout params carry the sizes worked out in addChildView(ArrayList). onMeasure then
            // shrinks each child by two pixels.
            addView(inflate, new ViewGroup.LayoutParams(picture.getWidth(), picture.getHeight()));
        }
    }

    public void changeShow(int position, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "70b6dbf0123631cd0627bf2eb916864a", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "70b6dbf0123631cd0627bf2eb916864a", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (position < getChildCount()) {
            // The position is a child index, and out-of-range positions are ignored. Only the icon
            // changes, not the Picture's selected flag or the activity's count.
            ImageView imageView = (ImageView) getChildAt(position).findViewById(R.id.wala_photo_album_select_image);
            if (selected) {
                imageView.setImageResource(R.drawable.icon_walaselected);
            } else {
                imageView.setImageResource(R.drawable.icon_walaselect);
            }
        }
    }

    @Override
    public void addChildView(ArrayList<Picture> arrayList) {
        if (PatchProxy.isSupport(new Object[]{arrayList}, this, changeQuickRedirect, false, "096b10dbb3ea910d6f67091d11e4ddfd", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arrayList}, this, changeQuickRedirect, false, "096b10dbb3ea910d6f67091d11e4ddfd", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // The list stays hidden until the first item's animation starts. A null or
        // empty list clears the children, leaves the view hidden and keeps the previous imageList.
        setVisibility(View.INVISIBLE);
        removeAllViews();
        if (arrayList != null && arrayList.size() >= 1) {
            // The Picture objects are resized in place. Running the layout again on the same list
            // starts from the sizes already written here, not the source sizes.
            this.imageList = arrayList;
            for (int i = 0; i < arrayList.size(); i++) {
                int screenWidth = ScreenUtil.getScreenWidth(getContext());
                Picture picture = arrayList.get(i);
                // Pictures with an empty URL get no child view, so child positions can differ from
                // imageList indices.
                if (StringUtils2.isNotEmpty(picture.getPictureUrl())) {
                    // The first picture keeps its own size and is centre-cropped. Only later
                    // pictures are packed into rows.
                    if (i == 0) {
                        addChildView(i, ImageView.ScaleType.CENTER_CROP);
                    } else {
                        // Aspect ratio is width over height as a float. A zero height gives an
                        // infinite ratio, which takes the full-row branch with a height of 0.
                        float ratio = (float) picture.getWidth() / picture.getHeight();
                        if (ratio > 2.0f || i == arrayList.size() - 1) {
                            // wide picture or last one: takes a full row
                            picture.setWidth(screenWidth);
                            picture.setHeight((int) (screenWidth / ratio));
                            addChildView(i, ImageView.ScaleType.FIT_XY);
                        } else {
                            // Scales the next picture to this picture's height, then shrinks both
                            // so the pair fills the screen width. Example on a 1080 px screen:
                            // 800x600 beside 600x800 gives nextWidth 450, scale 1250/1080 ≈ 1.157,
                            // widths 691 and 389, row height 518.
                            Picture nextPicture = arrayList.get(i + 1);
                            int nextWidth = (int) ((float) picture.getHeight() / nextPicture.getHeight() * nextPicture.getWidth());
                            float scale = (float) (picture.getWidth() + nextWidth) / screenWidth;
                            int firstWidth = (int) (picture.getWidth() / scale);
                            // The +1 makes up for truncation, so the two widths add up to at least
                            // the screen width (691 + 389 = 1080 in the example above).
                            int secondWidth = (int) (nextWidth / scale) + 1;
                            int rowHeight = (int) (firstWidth / ratio);
                            // A row whose height is at least half the screen width takes a third
                            // picture, unless this pair ends the list. The i != size - 2 test
                            // keeps i + 2 inside the list.
                            if (!((float) screenWidth / rowHeight > 2.0f) && i != arrayList.size() - 2) {
                                // row still too low: fit three pictures into it
                                Picture thirdPicture = arrayList.get(i + 2);
                                // The third picture is scaled to the pair's row height, and all
                                // three widths are divided by (screenWidth + thirdWidth) /
                                // screenWidth. Example: three 600x600 pictures on 1080 px give a
                                // pair row of 540, so 540 and 541, plus a third of 540. threeScale
                                // is 1.5, so the row becomes 360, 360 and 361 wide and 360 high.
                                int thirdWidth = (int) ((float) rowHeight / thirdPicture.getHeight() * thirdPicture.getWidth());
                                float threeScale = (float) (screenWidth + thirdWidth) / screenWidth;
                                int threeFirstWidth = (int) (firstWidth / threeScale);
                                int threeRowHeight = (int) (threeFirstWidth / ratio);
                                picture.setWidth(threeFirstWidth);
                                picture.setHeight(threeRowHeight);
                                nextPicture.setWidth((int) (secondWidth / threeScale));
                                nextPicture.setHeight(threeRowHeight);
                                thirdPicture.setWidth((int) (thirdWidth / threeScale) + 1);
                                thirdPicture.setHeight(threeRowHeight);
                                addChildView(i, ImageView.ScaleType.FIT_XY);
                                addChildView(i + 1, ImageView.ScaleType.FIT_XY);
                                addChildView(i + 2, ImageView.ScaleType.FIT_XY);
                                i += 2;
                            } else {
                                picture.setWidth(firstWidth);
                                picture.setHeight(rowHeight);
                                nextPicture.setWidth(secondWidth);
                                nextPicture.setHeight(rowHeight);
                                addChildView(i, ImageView.ScaleType.FIT_XY);
                                addChildView(i + 1, ImageView.ScaleType.FIT_XY);
                                i++;
                            }
                        }
                    }
                }
            }
            // Posted so it runs after layout, when getTop() and getHeight() hold real values.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b8e746567f0b88f1ad61b0196c73abf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b8e746567f0b88f1ad61b0196c73abf", new Class[0], Void.TYPE);
                        return;
                    }
                    WalaSendPosterList.this.firstloadPicture();
                    int childCount = WalaSendPosterList.this.getChildCount();
                    int lastIndex = -1;
                    for (int index = 0; index < childCount; index++) {
                        // Animation covers every child up to and including the first one whose top
                        // lies below the list's bottom edge. If no child lies below it, animation
                        // covers all children. With no children, lastIndex stays -1 and nothing
                        // animates.
                        if (WalaSendPosterList.this.getChildAt(index).getTop() > WalaSendPosterList.this.getHeight()) {
                            lastIndex = index;
                            break;
                        } else if (index == childCount - 1) {
                            lastIndex = childCount - 1;
                        }
                    }
                    for (int index = 0; index <= lastIndex; index++) {
                        View childAt = WalaSendPosterList.this.getChildAt(index);
                        // Each item slides up from half the list's height while fading in.
                        WalaSendPosterList.this.animateView(index, childAt, new Animator[]{ObjectAnimator.ofFloat(childAt, "translationY", WalaSendPosterList.this.getHeight() >> 1, 0.0f), ObjectAnimator.ofFloat(childAt, "alpha", 0.0f, 1.0f)}, lastIndex);
                    }
                }
            });
        }
    }

    private void animateView(int position, View view, Animator[] animators, int lastPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), view, animators, new Integer(lastPosition)}, this, changeQuickRedirect, false, "b553c50b20e9ab9ea1774529bfd82dcf", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, Animator[].class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), view, animators, new Integer(lastPosition)}, this, changeQuickRedirect, false, "b553c50b20e9ab9ea1774529bfd82dcf", new Class[]{Integer.TYPE, View.class, Animator[].class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The start time is set only on the first animation after setBaseActivity. A later reload
        // finds all target times already past, so each item gets only the fixed 300 ms.
        if (this.mAnimationStartMillis == -1) {
            this.mAnimationStartMillis = SystemClock.uptimeMillis();
        }
        // Alpha is zeroed before the delayed start, so the item does not show at full opacity
        // while waiting.
        view.setAlpha(0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(calculateAnimationDelay(position, lastPosition));
        animatorSet.setDuration(this.mAnimationDurationMillis);
        // Only item 0 carries the listener. It makes the whole list VISIBLE when its animation
        // starts.
        if (position == 0) {
            animatorSet.addListener(new AnimatorEndAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animator animator) {
                    if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "14daab64d36393115b6010a5b51db7c4", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "14daab64d36393115b6010a5b51db7c4", new Class[]{Animator.class}, Void.TYPE);
                        return;
                    }
                    for (int i = 0; i < WalaSendPosterList.this.getChildCount(); i++) {
                        WalaSendPosterList.this.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        animatorSet.start();
    }

    private int calculateAnimationDelay(int position, int lastPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Integer(lastPosition)}, this, changeQuickRedirect, false, "e6cde03e3ffd8c9163c0ed304968bbbb", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position), new Integer(lastPosition)}, this, changeQuickRedirect, false, "e6cde03e3ffd8c9163c0ed304968bbbb", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int visibleCount = 0 + lastPosition + 1;
        int offset = 0 + position;
        // Every call from addChildView passes position <= lastPosition, so the first branch
        // applies. That branch waits until start + 50 + 150 * position, counted from the first
        // animated item, and never goes below 0. The fixed 300 ms is then added. Right after the
        // start, item 3 waits 50 + 450 + 300 = 800 ms.
        return (visibleCount >= offset - 1 ? Math.max(0, (int) ((-SystemClock.uptimeMillis()) + this.mAnimationStartMillis + this.mInitialDelayMillis + (this.mAnimationDelayMillis * offset))) : this.mAnimationDelayMillis + (this.mAnimationDelayMillis * position)) + 300;
    }

    @Override
    public void firstloadPicture() {
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce16c0a7a91c93026c02f928b67142fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce16c0a7a91c93026c02f928b67142fd", new Class[0], Void.TYPE);
            return;
        }
        // Six extra children are loaded up front on Wi-Fi only.
        int extraCount = NetManager.getInstance().isWifi() ? 6 : 0;
        while (true) {
            int index = i;
            // Loads the first firstLoadToIndex children, plus six more on Wi-Fi, never past the
            // child count.
            if (index >= this.firstLoadToIndex + extraCount || index >= getChildCount()) {
                return;
            }
            View childAt = getChildAt(index);
            Object tag = childAt.getTag(R.id.posterview_tag_isload);
            // Children without an isload tag have no URL and are never loaded. The tag is set to
            // true before the next pass so the image is requested only once.
            if (tag != null && !((Boolean) tag).booleanValue()) {
                String rawUrl = (String) childAt.getTag(R.id.posterview_tag_url);
                String url = UrlUtils.toImageUrl(rawUrl);
                ImageLoader2.getInstance(this.mContext).displayImage((ImageView) childAt.findViewById(R.id.wala_photo_album_view), url);
                childAt.setTag(R.id.posterview_tag_isload, true);
                // The onlycache tag records offlineMode() at load time.
                childAt.setTag(R.id.posterview_tag_onlycache, Boolean.valueOf(offlineMode()));
                ImagePrefetcher.prefetch(url);
            }
            i = index + 1;
        }
    }

    @Override
    public void updateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4d1fe75d159a986c6b05bba7f7bbc1b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4d1fe75d159a986c6b05bba7f7bbc1b", new Class[0], Void.TYPE);
            return;
        }
        // Starts at the child count, so the Wi-Fi loop below does nothing when this pass loads no
        // child.
        int lastLoadedIndex = getChildCount();
        try {
            for (int index = 0; index < getChildCount(); index++) {
                View childAt = getChildAt(index);
                int[] location = {0, 0};
                childAt.getLocationOnScreen(location);
                Object tag = childAt.getTag(R.id.posterview_tag_isload);
                // Any unloaded child whose top is above the screen's bottom edge is loaded. This
                // includes children already scrolled above the top.
                if (location[1] < ScreenUtil.getScreenHeight(this.mContext) && tag != null && !((Boolean) tag).booleanValue()) {
                    String rawUrl = (String) childAt.getTag(R.id.posterview_tag_url);
                    String url = UrlUtils.toImageUrl(rawUrl);
                    ImageLoader2.getInstance(this.mContext).displayImage((ImageView) childAt.findViewById(R.id.wala_photo_album_view), url);
                    childAt.setTag(R.id.posterview_tag_isload, true);
                    childAt.setTag(R.id.posterview_tag_onlycache, Boolean.valueOf(offlineMode()));
                    ImagePrefetcher.prefetch(url);
                    lastLoadedIndex = index;
                }
            }
            if (NetManager.getInstance().isWifi()) {
                // On Wi-Fi, loading continues from the last child loaded in the first loop through
                // the next five children.
                for (int index = lastLoadedIndex; index < lastLoadedIndex + 6 && index < getChildCount(); index++) {
                    View childAt2 = getChildAt(index);
                    Object tag2 = childAt2.getTag(R.id.posterview_tag_isload);
                    if (tag2 != null && !((Boolean) tag2).booleanValue()) {
                        String rawUrl2 = (String) childAt2.getTag(R.id.posterview_tag_url);
                        String url2 = UrlUtils.toImageUrl(rawUrl2);
                        ImageLoader2.getInstance(this.mContext).displayImage((ImageView) childAt2.findViewById(R.id.wala_photo_album_view), url2);
                        childAt2.setTag(R.id.posterview_tag_isload, true);
                        childAt2.setTag(R.id.posterview_tag_onlycache, Boolean.valueOf(offlineMode()));
                        ImagePrefetcher.prefetch(url2);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
