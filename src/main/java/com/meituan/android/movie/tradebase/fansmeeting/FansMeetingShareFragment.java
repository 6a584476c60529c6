package com.meituan.android.movie.tradebase.fansmeeting;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.model.MovieErrorException;
import com.meituan.android.movie.tradebase.util.PermissionHelper;
import com.meituan.android.movie.tradebase.util.QrCodeBitmap;
import com.meituan.android.movie.tradebase.view.MovieRoundRectFImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Single;

public class FansMeetingShareFragment extends BlurBackgroundFragment {
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    public View shareContainer;
    public View shareTargetView;
    public MovieRoundRectFImageView posterImage;
    public Button replacePictureButton;
    public ImageView userAvatar;
    public TextView dateText;
    public TextView userNameText;
    public TextView descriptionText;
    public TextView movieNameText;
    public TextView starsAttendText;
    public ImageView qrcodeImage;
    public View textContainer;

    public FansMeetingService repository;
    public ILoginSession loginSession;
    public MovieImageLoader imageLoader;
    public String seqNo;
    public BlurImageLoaderCallback bitmapCallback;
    public String imageSizePath;
    public RoundRectDrawable roundRectDrawable;
    public OnShareDataListener listener;

    public int avatarSize;
    public float cornerRadius;
    public PermissionHelper permissionRequester;

    public static FansMeetingShareFragment newInstance(String seqNo) {
        FansMeetingShareFragment fragment = new FansMeetingShareFragment();
        Bundle arguments = new Bundle(1);
        arguments.putString("seqNo", seqNo);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setRoundedCorners(boolean rounding) {
        if (rounding) {
            posterImage.setRadiiAndInvalidate(cornerRadius, cornerRadius, 0, 0);
            roundRectDrawable.setCornerRadius(cornerRadius);
        } else {
            posterImage.setRadiiAndInvalidate(0, 0, 0, 0);
            roundRectDrawable.setCornerRadius(0);
        }
    }

    @Override
    public Bitmap captureView() {
        // The capture is taken with the replace button hidden and square corners, then both are
        // restored, so the saved image shows neither the button nor the rounded outline.
        replacePictureButton.setVisibility(View.GONE);
        setRoundedCorners(false);
        Bitmap bitmap = super.captureView();
        replacePictureButton.setVisibility(View.VISIBLE);
        setRoundedCorners(true);
        return bitmap;
    }

    @NonNull
    @Override
    public View createBackgroundView() {
        return shareContainer;
    }

    @NonNull
    @Override
    public View getCaptureTarget() {
        return shareTargetView;
    }

    public final void loadData() {
        recycleBlurBitmap();
        repository.fetchSharing(seqNo)
                .map(meeting -> new ShareData(
                        meeting, loginSession.getUserName(), loginSession.getAvatarUrl()))
                .flatMap(data -> {
                    // The meeting, its nested sharing entity and a non-empty user name are all
                    // required. If any is missing, the result goes to handleError instead of
                    // bindShareData, so bindShareData can read data.meeting.sharingFansMeeting
                    // without a null check.
                    if (data.meeting == null || data.meeting.sharingFansMeeting == null ||
                            TextUtils.isEmpty(data.userName)) {
                        return Single.error(new FansMeetingException("请求失败，请检查网络是否正常"));
                    }
                    return Single.just(data);
                })
                .compose(RxTransformers.singleTransformer())
                .compose(progressTransformer(getContext()))
                .doOnSuccess(data -> {
                    if (listener != null) {
                        listener.onShareDataLoaded(data);
                    }
                })
                .subscribe(new ErrorHandlingSubscriber<ShareData>(this::bindShareData, this::handleError));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because posterImage exists only after onCreateView. It must be set before
        // loadData, whose result handler passes it to loadBitmap.
        bitmapCallback = new BlurImageLoaderCallback(FansMeetingShareFragment.this, posterImage);
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image is loaded only for this request code, a confirmed result and a non-null
        // intent and URI.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK
                && data != null) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                recycleBlurBitmap();
                imageLoader.loadBitmap(getContext(), imageUri.toString(),
                        imageSizePath, bitmapCallback);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = FansMeetingService.createDefault();
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        imageLoader = MovieImageLoaderHolder.getImageLoader();
        // Arguments are only set by newInstance. A fragment built any other way has no arguments
        // and fails here.
        seqNo = getArguments().getString("seqNo");
        // Fallback size segment used until the poster has been laid out. For example, if
        // dpToPx(316) returns 948, this gives "/948.0/".
        imageSizePath = '/' + String.valueOf(dpToPx(316)) + ".0/";
        avatarSize = dpToPx(50);
        cornerRadius = dpToPx(6);
        Activity activity = getActivity();
        // The listener is set only when the host activity implements the interface; otherwise it
        // stays null and the success hook skips it.
        if (activity instanceof OnShareDataListener) {
            listener = (OnShareDataListener) activity;
        }
        permissionRequester = new PermissionHelper(this, 2,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.movie_fans_meeting_share, container, false);
        shareContainer = rootView.findViewById(R.id.share_container);
        shareTargetView = rootView.findViewById(R.id.share_target_view);
        posterImage = rootView.findViewById(R.id.iv_poster_image);
        replacePictureButton = rootView.findViewById(R.id.btn_replace_picture);
        userAvatar = rootView.findViewById(R.id.user_avatar);
        dateText = rootView.findViewById(R.id.date);
        userNameText = rootView.findViewById(R.id.user_name);
        descriptionText = rootView.findViewById(R.id.description);
        movieNameText = rootView.findViewById(R.id.movie_name);
        starsAttendText = rootView.findViewById(R.id.stars_attend);
        qrcodeImage = rootView.findViewById(R.id.qrcode_image);
        textContainer = rootView.findViewById(R.id.vg_text_content);
        // The poster gets the radius on its first two corners and the text background on its
        // bottom corners, so together they form one rounded card.
        posterImage.setRadii(cornerRadius, cornerRadius, 0, 0);
        roundRectDrawable = new RoundRectDrawable(cornerRadius);
        textContainer.setBackground(roundRectDrawable);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        posterImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed at once, so only the first layout sets the size;
                        // later layout passes leave it alone.
                        posterImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int height = posterImage.getHeight();
                        int width = posterImage.getWidth();
                        // Replaces the fallback with the poster's real size, for example 948 by
                        // 600 gives "/948.600/". A poster load that starts before the first layout
                        // still uses the fallback.
                        imageSizePath = '/' + String.valueOf(width) + '.' + String.valueOf(height) + '/';
                    }
                });

        // throttleFirst keeps only the first tap in each 300 ms window. retry() resubscribes after
        // an error, so the button keeps responding.
        ClickObservable.clicks(replacePictureButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .retry()
                .subscribe(
                        v -> permissionRequester.request(
                                new FansMeetingPermissionCallback(FansMeetingShareFragment.this, getContext())));
    }

    public Intent createPickImageIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    public final void bindShareData(ShareData data) {
        MovieSharingFansMeeting.Entity meeting = data.meeting.sharingFansMeeting;
        String posterUrl = meeting.postUrl;
        if (!TextUtils.isEmpty(posterUrl)) {
            imageLoader.loadBitmap(getContext(), posterUrl, imageSizePath, bitmapCallback);
        }
        String avatarUrl = data.avatarUrl;
        if (!TextUtils.isEmpty(avatarUrl)) {
            imageLoader.loadImage(getContext(), avatarUrl, userAvatar);
        }
        String identifyingCode = meeting.aggregationPageUrl;
        // The QR bitmap is sized by avatarSize, 50 dp, in both dimensions.
        Bitmap bitmap = QrCodeBitmap.createQrBitmap(identifyingCode, avatarSize, avatarSize);
        qrcodeImage.setImageBitmap(bitmap);
        userNameText.setText(data.userName);
        dateText.setText(meeting.showDate);
        descriptionText.setText(meeting.footprintDesc);
        movieNameText.setText(buildMovieNameText(meeting.movieName));
        starsAttendText.setText(buildStarsAttendText(meeting.guests));
    }

    public final CharSequence buildMovieNameText(String movieName) {
        String text = String.format(getString(R.string.movie_fans_meeting_movie_name), movieName);
        // The bold range runs up to and including the full-width colon '：', not ASCII ':'. The
        // label in the string resource must use that character to be styled.
        int colonIndex = text.indexOf('：');
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, colonIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    public final CharSequence buildStarsAttendText(String stars) {
        String text = String.format(getString(R.string.movie_fans_meeting_starts_attend), stars);
        // Bold and colour cover the same range, up to and including the full-width colon '：'.
        int colonIndex = text.indexOf('：');
        SpannableString spanText = new SpannableString(text);
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        spanText.setSpan(boldStyle, 0, colonIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#fe786f"));
        spanText.setSpan(colorSpan, 0, colonIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    public final void handleError(Throwable throwable) {
        String errorText = null;
        if (throwable instanceof MovieErrorException) {
            errorText = ((MovieErrorException) throwable).getErrorDescription();
        } else if (throwable instanceof FansMeetingException) {
            errorText = throwable.getMessage();
        }
        // Any other throwable type, or an empty message, falls back to the shared "try later"
        // text.
        if (TextUtils.isEmpty(errorText)) {
            errorText = CopyWriterStore.getInstance().getStringRes(R.string.movie_loading_fail_try_afterwhile);
        }
        Toast.makeText(getContext(), errorText, Toast.LENGTH_SHORT).show();
        // Every load error ends the screen after the toast. There is no retry in place.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public static <T> Single.Transformer<T, T> progressTransformer(Context context) {
        return new ProgressDialogTransformer<T>(context);
    }

    public interface OnShareDataListener {
        void onShareDataLoaded(ShareData data);
    }

    public static final class ProgressDialogTransformer<T> implements Single.Transformer<T, T> {
        /**
         * Only a weak reference is held, so the transformer does not keep the dialog alive. Each
         * callback skips the dialog if it has been collected.
         */
        public final WeakReference<ProgressDialog> dialogRef;

        public ProgressDialogTransformer(Context context) {
            // ProgressDialog.show displays the dialog right away, so it appears when the
            // transformer is built. The later show on subscribe redisplays the same instance.
            ProgressDialog dialog = ProgressDialog.show(context, null, null);
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public Single<T> call(Single<T> single) {
            return single
                    .doOnSubscribe(() -> {
                        ProgressDialog dialog = dialogRef.get();
                        if (dialog != null) {
                            dialog.show();
                        }
                    })
                    .doOnSuccess(v -> {
                        ProgressDialog dialog = dialogRef.get();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    })
                    .doOnError(t -> {
                        ProgressDialog dialog = dialogRef.get();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    public static final class ShareData {
        public MovieSharingFansMeeting meeting;
        public String userName;
        public String avatarUrl;

        public ShareData(MovieSharingFansMeeting meeting, String userName, String avatarUrl) {
            this.meeting = meeting;
            this.userName = userName;
            this.avatarUrl = avatarUrl;
        }
    }

    public static final class FansMeetingException extends RuntimeException {
        public FansMeetingException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * White background whose bottom corners are clipped to the given radius.
     */
    public static final class RoundRectDrawable extends ShapeDrawable {
        public RectF rect;
        /**
         * Eight values as x/y pairs in Path order: top-left, top-right, bottom-right, bottom-left.
         * Only the last two pairs are ever non-zero.
         */
        public float[] cornerRadii = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
        public Path path;

        public RoundRectDrawable(float radius) {
            super(new Shape() {
                @Override
                public void draw(Canvas canvas, Paint paint) {
                    // The shape fills the whole canvas white; onDraw clips it to the rounded path
                    // first, so only the rounded area shows.
                    paint.setColor(Color.WHITE);
                    canvas.drawPaint(paint);
                }
            });
            cornerRadii = new float[]{
                    0f, 0f, 0f, 0f,
                    radius, radius, radius, radius
            };
            rect = new RectF();
            path = new Path();
        }

        public void setCornerRadius(float radius) {
            cornerRadii = new float[]{
                    0f, 0f, 0f, 0f,
                    radius, radius, radius, radius
            };
            // A new radius only shows after a redraw, which this triggers.
            invalidateSelf();
        }

        @Override
        public void onDraw(Shape shape, Canvas canvas, Paint paint) {
            // The clip rect and path are rebuilt on every draw from the shape's current size, so
            // resizing and radius changes both take effect.
            rect.set(0, 0, shape.getWidth(), shape.getHeight());
            path.reset();
            path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
            canvas.clipPath(path);
            super.onDraw(shape, canvas, paint);
        }
    }
}
