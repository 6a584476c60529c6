package com.calrevex.activity.usercenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.calrevex.base.BaseActivity;
import com.calrevex.R;
import com.calrevex.util.user.UserManager;
import com.calrevex.base.util.DateUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.base.view.roundimage.RoundedImageView;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.util.PrefsUtils;
import com.calrevex.util.ScreenUtils;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.util.UriRouter;
import com.calrevex.views.dialog.SexImagePickerDialog;
import com.calbefen.util.BitmapUtils;
import com.calrevex.views.popup.BaseDialog;
import com.calrevex.views.popup.CommonDialog;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.model.MYUserInfoParams;

import java.io.File;
import java.util.Date;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Profile screen. Every edit goes through UserManager, and the views are refreshed from the
 * MYUserInfo the update returns, not from what was sent.
 */
public class UserInfoActivity extends BaseActivity {
    public static final int IMAGE_FROM_CAMERA = 1;//相机
    public static final int IMAGE_FROM_PHOTOS = 2;//图库
    public static final int IMAGE_FROM_MEIZU = 3;//魅族手机相册
    /**
     * Activity request codes 1–5 must stay distinct from each other. They may share values with
     * the permission codes below, which come back through onRequestPermissionsResult instead.
     */
    public static final int REQUEST_CODE_CUT = 4;
    public static final int PERMISSION_REQUEST_CAMERA = 1; // 请求相机权限
    public static final int PERMISSION_READ_EXTRNAL_STORAGE = 2; // 请求读取存储权限
    public final int REQUEST_CODE_USEERINFO = 5;
    public final int PROVINCES_ID = 15;
    public static final String TAG = UserInfoActivity.class.getSimpleName();
    //一入页面与看到的信息
    public TextView userdes, tv_birthday, sex, user_city, nick_name;
    public View nick_name_rel;
    public View birthday_rel, sex_rel, introduction_rel, address_re;
    //界面信息
    public RoundedImageView user_pic;
    public String birthday;
    /**
     * Released in onDestroy so the user-event subscription does not outlive the screen.
     */
    public CompositeSubscription mSubscriptions = new CompositeSubscription();
    public LayoutInflater mInflater;

    //改性别
    private void change_sex() {
        SexImagePickerDialog pick = new SexImagePickerDialog(this);
        pick.setCallBack(new SexImagePickerDialog.ICallBack() {
            @Override
            public void onFirst() {//男
                MYUserInfoParams params = new MYUserInfoParams();
                params.gender = 1;
                UserManager.getInstance().updateUserInfo(UserInfoActivity.this, params, new UserManager.ResultCallBack<MYUserInfo>() {
                    @Override
                    public void onResult(MYUserInfo info) {
                        // Shows the gender the server returned. Values other than 1 or 2 leave the
                        // text as it was.
                        if (info.gender == 1) {
                            sex.setText("男");
                        } else if (info.gender == 2) {
                            sex.setText("女");
                        }
                    }
                });
            }

            @Override
            public void onSecond() {
                MYUserInfoParams params = new MYUserInfoParams();
                params.gender = 2;
                UserManager.getInstance().updateUserInfo(UserInfoActivity.this, params, new UserManager.ResultCallBack<MYUserInfo>() {
                    @Override
                    public void onResult(MYUserInfo info) {
                        if (info.gender == 1) {
                            sex.setText("男");
                        } else if (info.gender == 2) {
                            sex.setText("女");
                        }
                    }
                });
            }
        });
        pick.show();

    }

    @Override
    public int getContentView() {
        return R.layout.user_info;
    }

    private void checkReadStoragePermission() {
        // On grant, onRequestPermissionsResult reopens the picker dialog rather than the gallery
        // directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_READ_EXTRNAL_STORAGE);
        } else {
            showSelectDialog();
        }
    }

    private void getFromCamera() {
        //在外部图片目录下创建gewara文件夹
        File cacheTempDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The capture file below lives in calrevex/images under this directory. onActivityResult
        // rebuilds the same path to read it back, so both must change together.
        if (cacheTempDir.exists()) {
            File cacheDir = new File(cacheTempDir + "/calrevex");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            //创建缓存图片文件夹
            File cacheImgDir = new File(cacheTempDir + "/calrevex/images");
            if (!cacheImgDir.exists()) {
                cacheImgDir.mkdirs();
            }

        }
        try {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // 调用相机
            File cameraTempFile = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString()
                    + "/calrevex/images/camera_temp.jpg");
            Uri pictureUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                pictureUri = FileProvider.getUriForFile(this,
                        "com.calrevex.fileprovider", cameraTempFile);
            } else {
                pictureUri = Uri.fromFile(cameraTempFile);
            }
            // With EXTRA_OUTPUT the camera writes the full image to the file and returns no
            // bitmap, so the result handler reads the file.
            camera.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
            startActivityForResult(camera, IMAGE_FROM_CAMERA);
        } catch (Exception e) {
            // Any failure here is only logged and no camera opens.
            Log.i(TAG, e.toString(), e);
        }
    }

    private void getFromPhotos() {
        String action;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            action = Intent.ACTION_OPEN_DOCUMENT;
        } else {
            action = Intent.ACTION_GET_CONTENT;
        }
        Intent intentFromGallery = new Intent(action, null);

        intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);
        intentFromGallery.setType("image/*");
        // These crop extras ask for a 200x200 square returned in the "data" extra. Pickers may
        // ignore them, so the result handler falls back to decoding the Uri.
        intentFromGallery.putExtra("crop", "true");
        intentFromGallery.putExtra("aspectX", 1);
        intentFromGallery.putExtra("aspectY", 1);
        intentFromGallery.putExtra("outputX", 200);
        intentFromGallery.putExtra("outputY", 200);
        intentFromGallery.putExtra("return-data", true);
        intentFromGallery.putExtra("noFaceDetection", true);

        // 判断系统中是否有处理该 Intent 的 Activity
        if (intentFromGallery.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intentFromGallery, IMAGE_FROM_PHOTOS);
        }
    }

    /**
     * 从魅族手机相册中获取图片
     */
    private void getPhotoFromMeizu() {
        // This result carries only a Uri. It is then sent through startPhotoZoom for cropping.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, IMAGE_FROM_MEIZU);

    }

    private void loadData() {
        UserManager.getInstance().fetchUserInfo(this, new UserManager.ResultCallBack<MYUserInfo>() {
            @Override
            public void onResult(MYUserInfo info) {
                updateUI(info);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("RestrictedApi")
    private void showDateDialog() {
        Builder builder = new Builder(new ContextThemeWrapper(this, R.style.drama_alert_dialog_theme));
        View view = mInflater.inflate(R.layout.dialog_datepicker_layout, null);
        builder.setView(view);
        final TextView dete_info = (TextView) view.findViewById(R.id.dete_info);
        final AlertDialog dialog = builder.create();
        final TextView date_confirm = (TextView) view.findViewById(R.id.date_confirm);
        final TextView date_cancel = (TextView) view.findViewById(R.id.date_cancel);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        date_cancel.setOnClickListener(v -> dialog.dismiss());
        date_confirm.setOnClickListener(v -> {
            // DatePicker months are 0-based, hence the +1 here and in the stored string.
            boolean flag = DateUtils.isDateInPast(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
            if (flag) {//小于今天的日期
                // Not zero-padded: 7 March 1990 becomes "1990-3-7".
                birthday = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                MYUserInfoParams userInfoParams = new MYUserInfoParams();
                userInfoParams.birthday = birthday;

                // The loading bar is hidden only in onResult.
                PrefsUtils.showLoading(mthis, PrefsUtils.LoadingType.ACTION_BAR, "正在更新,请稍后");
                UserManager.getInstance().updateUserInfo(UserInfoActivity.this, userInfoParams, new UserManager.ResultCallBack<MYUserInfo>() {
                    @Override
                    public void onResult(MYUserInfo info) {
                        tv_birthday.setText(info.birthday);
                        PrefsUtils.hideLoading(mthis);
                        ToastLocationUtils.showSnackbar(UserInfoActivity.this, "更新成功！");
                    }
                });
            } else {
                ToastLocationUtils.showSnackbar(mthis, "请选择正确的时间");
            }
            // The dialog closes whether or not the date was accepted.
            dialog.dismiss();
        });
        //默认取个userinfo的生日
        final String date = tv_birthday.getText().toString();
        int year, month, dayOfMonth;
        if (StringUtils.isValidBirthday(date)) {
            String[] dates = date.split("-");
            year = Integer.valueOf(dates[0]);
            month = Integer.valueOf(dates[1]);
            dayOfMonth = Integer.valueOf(dates[2]);
            dete_info.setText(year + "年" + month + "月" + dayOfMonth + "日");
        } else {
            year = DateUtils.getYear(new Date());
            month = DateUtils.getMonth(new Date());
            dayOfMonth = DateUtils.getDay(new Date());
        }
        datePicker.init(year, month - 1, dayOfMonth, (pickerView, year1, monthOfYear, dayOfMonth1) -> dete_info.setText(year1 + "年" + (monthOfYear + 1) + "月" + dayOfMonth1 + "日"));
        dialog.show();

    }

    /**
     * Explanation shown before the system prompt. requestCode picks both the text and which
     * permission is requested.
     */
    private void showPermissionDialog(final int requestCode) {
        CommonDialog rewardDialog = new CommonDialog(this, R.string.confirm, new BaseDialog.OnButtonClickListener<CommonDialog>() {
            @Override
            public void onClick(CommonDialog dialog) {
                dialog.dismiss();
                // 进行权限请求
                if (requestCode == PERMISSION_REQUEST_CAMERA) {
                    ActivityCompat.requestPermissions(UserInfoActivity.this,
                            new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
                } else {
                    ActivityCompat.requestPermissions(UserInfoActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_READ_EXTRNAL_STORAGE);
                }
            }
        });
        rewardDialog.setTitle("请允许开启权限");
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            rewardDialog.setContentText("允许后，才可以使用相机拍摄照片进行头像更改、实名认证\n允许后，可用于从本地相册选取图片进行头像修改、上传本地图片以及保存图片到相册");
        } else {
            rewardDialog.setContentText("允许后，可用于从本地相册选取图片进行头像修改、上传本地图片以及保存图片到相册");
        }
        rewardDialog.show();
    }


    private void showSelectDialog() {
        // temp.jpg from setBitmapData is written to calrevex/images under the cache dir, so that
        // directory is created here before any image can come back.
        File cacheTempDir = getCacheDir();
        if (cacheTempDir.exists()) {
            File cacheDir = new File(cacheTempDir + "/calrevex");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            //创建缓存图片文件夹
            File cacheImgDir = new File(cacheTempDir + "/calrevex/images");
            if (!cacheImgDir.exists()) {
                cacheImgDir.mkdirs();
            }

        }
        SexImagePickerDialog pick = new SexImagePickerDialog(this);
        pick.setType(1);
        pick.setCallBack(new SexImagePickerDialog.ICallBack() {
            @Override
            public void onFirst() {//打开相机
                // The camera capture file is in external storage, so the camera is blocked when it
                // is not mounted.
                String sdState = Environment.getExternalStorageState();
                if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
                    showToast("没有发现存储卡,打开相机失败。");
                    ToastLocationUtils.logEventWithValue(TAG, "sdcard not use!");
                    return;
                }

                if (ContextCompat.checkSelfPermission(UserInfoActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog(PERMISSION_REQUEST_CAMERA);
                } else {
                    getFromCamera();
                }
            }

            @Override
            public void onSecond() {//打开相册
                // Gallery access is gated on WRITE_EXTERNAL_STORAGE. On grant,
                // onRequestPermissionsResult shows this dialog again.
                if (ContextCompat.checkSelfPermission(UserInfoActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog(PERMISSION_READ_EXTRNAL_STORAGE);
                } else {
                    // 对不同型号魅族手机进行处理
                    if (ScreenUtils.isMeizuDevice()) {
                        getPhotoFromMeizu();
                    } else {
                        getFromPhotos();
                    }

                }
            }
        });
        pick.show();
    }

    /**
     * Click listeners are attached only here, so taps before the first fetch returns do nothing.
     * Each reload replaces them.
     */
    private void updateUI(@NonNull MYUserInfo info) {

        //保存状态
        birthday = info.birthday;
        PosterImageLoader.getInstance().load(info.avatarUrl, user_pic, R.drawable.default_head, R.drawable.default_head);
        // Runs again whenever user event type 14 arrives, overwriting any local edits with server
        // values.
        nick_name.setText(info.nickName);
        if (info.gender == 1) {
            sex.setText("男");
        } else if (info.gender == 2) {
            sex.setText("女");
        }
        userdes.setText(info.personalSignature);
        tv_birthday.setText(birthday);
        //更换头像View
        user_pic.setOnClickListener(v -> showSelectDialog());
        //更换性别
        sex_rel.setOnClickListener(v -> change_sex());
        //更换个人简介
        introduction_rel.setOnClickListener(v -> startActivityForResult(new Intent(mthis, UserInroductionActivity.class), REQUEST_CODE_USEERINFO));

        birthday_rel.setOnClickListener(v -> showDateDialog());
        nick_name_rel.setOnClickListener(v -> changeNickName());
        address_re.setOnClickListener(v -> UriRouter.openUserAcceptAddress(UserInfoActivity.this));
    }

    @SuppressLint("RestrictedApi")
    public void changeNickName() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.user_center_changenickname, null);
        final EditText editText = (EditText) layout.findViewById(R.id.nick_name_up_view);
        Builder builder = new Builder(new ContextThemeWrapper(this, R.style.drama_alert_dialog_theme));
        builder.setView(layout);
        builder.setTitle("修改昵称");
        builder.setPositiveButton("确定", (dialog, which) -> {
            final String nickName = editText.getText().toString();
            // String.length counts UTF-16 units, so a character outside the BMP, such as an emoji,
            // counts as 2 toward the 2–15 range.
            if (StringUtils.isBlank(editText.getText().toString())) {
                ToastLocationUtils.showSnackbar(mthis, "请输入昵称");
            } else {
                //昵称长度是否在2到15个字符之间
                if (nickName.length() >= 2 && nickName.length() <= 15) {
                    //是否含有非法字符

                    if (StringUtils.isValidNickname(nickName)) {
                        MYUserInfoParams userInfoParams = new MYUserInfoParams();
                        userInfoParams.nickName = nickName;
                        PrefsUtils.showLoading(mthis, PrefsUtils.LoadingType.ACTION_BAR, "正在更新,请稍后");
                        UserManager.getInstance().updateUserInfo(UserInfoActivity.this, userInfoParams, new UserManager.ResultCallBack<MYUserInfo>() {
                            @Override
                            public void onResult(MYUserInfo info) {
                                PrefsUtils.hideLoading(mthis);
                                nick_name.setText(info.nickName);
                                ToastLocationUtils.showSnackbar(UserInfoActivity.this, "更新成功！");
                                // Lets other screens pick up the new nickname.
                                UserManager.getInstance().sendInfoUpdateBroadcast(UserInfoActivity.this);
                            }
                        });

                    } else {
                        ToastLocationUtils.showSnackbarRes(mthis, R.string.check_invalid_nickname);
                    }
                } else {
                    ToastLocationUtils.showSnackbarRes(mthis, R.string.check_nickname_length);
                }
            }

        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            // 什么都不做 会自动关闭掉dialog

        });
        builder.create().show();

    }

    @Override
    @SuppressLint("CutPasteId")
    public void findViewBefor() {
        mInflater = LayoutInflater.from(this);
        user_pic = (RoundedImageView) findViewById(R.id.user_pic);
        nick_name = (TextView) findViewById(R.id.nick_name);
        nick_name_rel = findViewById(R.id.nick_name_rel);
        sex = (TextView) findViewById(R.id.sex);
        tv_birthday = (TextView) findViewById(R.id.birthday_date);
        sex_rel = findViewById(R.id.sex_rel);
        introduction_rel = findViewById(R.id.introduction_rel);
        birthday_rel = findViewById(R.id.birthday_rel);
        userdes = (TextView) findViewById(R.id.user_introduction);
        address_re = findViewById(R.id.address_re);
        super.findViewBefor();
        setCustomTitle("个人资料");
    }

    public void initData() {
        loadData();
        Subscription userAllEvent = UserManager.getInstance().getUserEvents().subscribe(userEvent -> {
            // Only event type 14 reloads the profile.
            if (userEvent.eventType == 14) {
                loadData();
            }
        }, error -> {
            // NO-OP.
        });
        mSubscriptions.add(userAllEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ToastLocationUtils.logEventWithValue(TAG, "requestCode=" + requestCode + ",resultCode=" + resultCode);
        // RESULT_OK and 10 are both taken as success. Any other result, cancel included, goes to
        // queryUserInfo.
        if (resultCode == RESULT_OK || resultCode == 10) {
            switch (requestCode) {
                case IMAGE_FROM_CAMERA:// 相机
                    File camera_temp_file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString()
                            + "/calrevex/images/camera_temp.jpg");
                    // Reads the file the camera wrote and rescales it before upload. Returns null
                    // if decoding fails.
                    File f = setPicBitmap(camera_temp_file.getPath());
                    PrefsUtils.showLoading(mthis, PrefsUtils.LoadingType.ACTION_BAR, "正在更新,请稍后");
                    UserManager.getInstance().updateAvatar(this, f, new UserManager.ResultCallBack<MYUserInfo>() {
                        @Override
                        public void onResult(MYUserInfo info) {
                            PrefsUtils.hideLoading(mthis);
                            ToastLocationUtils.showSnackbar(UserInfoActivity.this, "更新成功！");
                            UserManager.getInstance().sendInfoUpdateBroadcast(UserInfoActivity.this);
                            PosterImageLoader.getInstance().load(info.avatarUrl, user_pic, R.drawable.default_head, R.drawable.default_head);
                        }
                    });
                    break;
                case IMAGE_FROM_PHOTOS:// 图库
                    try {
                        // Pickers that honor the crop extras return a bitmap in "data". Otherwise
                        // the image is decoded from the Uri at about 200x200.
                        Bitmap bmp = data.getParcelableExtra("data");
                        if (bmp == null) {
                            Uri uri = data.getData();
                            bmp = BitmapUtils.decodeSampledUri(mthis, uri, 200, 200);
                        }
                        // Overwrites the single temp.jpg, so only one upload's file exists at a
                        // time.
                        File f1 = setBitmapData(bmp);
                        PrefsUtils.showLoading(mthis, PrefsUtils.LoadingType.ACTION_BAR, "正在更新,请稍后");
                        UserManager.getInstance().updateAvatar(this, f1, new UserManager.ResultCallBack<MYUserInfo>() {
                            @Override
                            public void onResult(MYUserInfo info) {
                                PrefsUtils.hideLoading(mthis);
                                ToastLocationUtils.showSnackbar(UserInfoActivity.this, "更新成功！");
                                UserManager.getInstance().sendInfoUpdateBroadcast(UserInfoActivity.this);
                                PosterImageLoader.getInstance().load(info.avatarUrl, user_pic, R.drawable.default_head, R.drawable.default_head);
                            }
                        });
                    } catch (Exception e) {
                        Log.i(TAG, e.toString(), e);
                    }
                    break;
                case IMAGE_FROM_MEIZU:
                    Uri uri = data.getData();
                    if (uri != null) {
                        // A null Uri is skipped and the avatar stays unchanged.
                        startPhotoZoom(uri);
                    }
                    break;
                case REQUEST_CODE_CUT:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Same fallback as the gallery case: bitmap extra first, then the Uri.
                        Bitmap photo = extras.getParcelable("data");
                        if (photo == null) {
                            Uri uri1 = data.getData();
                            photo = BitmapUtils.decodeSampledUri(mthis, uri1, 200, 200);
                        }
                        File f1 = setBitmapData(photo);
                        PrefsUtils.showLoading(mthis, PrefsUtils.LoadingType.ACTION_BAR, "正在更新,请稍后");
                        UserManager.getInstance().updateAvatar(this, f1, new UserManager.ResultCallBack<MYUserInfo>() {
                            @Override
                            public void onResult(MYUserInfo info) {
                                PrefsUtils.hideLoading(mthis);
                                ToastLocationUtils.showSnackbar(UserInfoActivity.this, "更新成功！");
                                UserManager.getInstance().sendInfoUpdateBroadcast(UserInfoActivity.this);
                                PosterImageLoader.getInstance().load(info.avatarUrl, user_pic, R.drawable.default_head, R.drawable.default_head);
                            }
                        });
                    }
                    break;

                case REQUEST_CODE_USEERINFO:
                    // The key must match the extra set by UserInroductionActivity.
                    String userintroduction = data.getStringExtra("personalSignature");
                    userdes.setText(userintroduction);
                    break;

            }
        } else {
            queryUserInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA:
                // grantResults is empty when the request was interrupted, which is treated as
                // denied.
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getFromCamera();
                } else {
                    showToast("没有相机的权限，请前往权限设置");
                }
                break;
            case PERMISSION_READ_EXTRNAL_STORAGE:
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showSelectDialog();
                } else {
                    showToast("没有读取存储权限，请前往权限设置");
                }
                break;
            default:
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The fetched info is not shown here. The fetch is used only to send ACTION_UPDATE_INFO once
     * it completes.
     */
    public void queryUserInfo() {
        UserManager.getInstance().fetchUserInfo(this, new UserManager.ResultCallBack<MYUserInfo>() {
            @Override
            public void onResult(MYUserInfo info) {
                Intent intent = new Intent();
                intent.setAction("ACTION_UPDATE_INFO");
                UserInfoActivity.this.sendBroadcast(intent);
            }
        });
    }

    public File setBitmapData(Bitmap bitmap) {
        // Always the same path. The calrevex/images directory must already exist (see
        // showSelectDialog).
        return BitmapUtils.saveBitmapToFile(bitmap, this.getCacheDir().getPath() + "/calrevex/images/temp.jpg");
    }

    /**
     * 将图片压缩到不大于 开辟空间的限制
     */
    public File setPicBitmap(String path) {
        // Decodes with an 800x600 bound to limit memory before re-encoding to temp.jpg.
        Bitmap bitmap = BitmapUtils.decodeSampledFile(path, 800, 600);
        if (bitmap == null) {
            showToast("内部错误");
            return null;
        }
        return setBitmapData(bitmap);
    }

    /**
     * 裁剪选中的图片
     */
    public void startPhotoZoom(Uri uri) {
        // Crop step for images picked by ACTION_PICK. The result comes back under REQUEST_CODE_CUT
        // with the bitmap in the "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CUT);
    }


    @Override
    public boolean disableActionBarDivider() {
        return true;
    }
}
