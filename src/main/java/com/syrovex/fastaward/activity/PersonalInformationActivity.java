/*
 * Shows and edits the signed-in user's profile: avatar, nickname and sex. On each resume it
 * fetches the profile from the server when a token is stored, caches it and fills the views. A sex
 * change or an avatar upload triggers the same fetch to refresh the screen. A new avatar comes
 * back through onActivityResult from either the camera or an in-app picker; it is compressed to a
 * new file, size-checked, uploaded and then deleted. Popups dim the window while open and restore
 * it on dismiss, and finish reports RESULT_OK to the caller only once a profile load has
 * succeeded.
 */
package com.syrovex.fastaward.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SDCardUtils;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.UserInfoEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.FileUtil;
import com.syrovex.fastaward.utils.FileUtils;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.WeakContextHandler;
import com.syrovex.fastaward.view.CircleImageView;
import com.syrovex.fastaward.view.PhotoAndSexualSelectView;
import com.syrovex.fastaward.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息页面
 */
public class PersonalInformationActivity extends BaseActivity {

    @BindView(R.id.title_bar_view)
    TitleBarView titlebarview;
    @BindView(R.id.user_photo)
    CircleImageView userPhoto;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_nickname_layout)
    RelativeLayout userNicknameLayout;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.user_sex)
    TextView userSex;
    @BindView(R.id.user_sex_layout)
    RelativeLayout userSexLayout;
    /**
     * Popups are rebuilt on every open; these fields only let the item callback dismiss the
     * current one.
     */
    private PhotoAndSexualSelectView sexPopup;
    /**
     * Labels for the two popups, filled once in initOptions.
     */
    private ArrayList<String> sexOptions = new ArrayList<>();
    private ArrayList<String> photoOptions = new ArrayList<>();
    private PhotoAndSexualSelectView headerPhotoPopup;
    /**
     * 拍照后选取的源照片Uri
     */
    private Uri cameraImageUri;
    /**
     * 是否请求过网络加载用户信息
     */
    private boolean mInfoLoaded = false;

    /**
     * The compressed copy that gets uploaded; it is deleted after a successful upload.
     */
    private File headerFile;  //上传头像的文件
    /**
     * Static, so it is replaced by whichever instance ran onCreate last.
     */
    private static WeakContextHandler mHandler; //此处使用的是WeakHandler
    /**
     * Read by the handler; reset to "" at the start of every activity result.
     */
    private String localHeaderPath; //本地路径
    private static final int MSG_UPLOAD_AVATAR = 1;
    public static final String LOCAL_HEADER_FILE_PATH_KEY = "local_header_file_path"; //文件路径
    protected static final int REQUEST_TAKE_PHOTO = 2; //拍照
    protected static final int REQUEST_PICK_IMAGE = 3;  //相册

    private int mPhotoSource;
    private String nickName;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        ButterKnife.bind(this);
        initOptions();
        initTitleBar();
        // The handler uploads only when localHeaderPath is non-empty, and onActivityResult clears
        // that path before doing anything else.
        mHandler = new WeakContextHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPLOAD_AVATAR:
                        if (!TextUtils.isEmpty(localHeaderPath)) {  //头像路径不为空  上传头像
                            uploadAvatarFromPath(localHeaderPath);
                        }
                        break;
                }
            }
        };
    }

    private String mDefaultText = "";

    @Override
    protected View getContentView() {
        return titlebarview;
    }

    /**
     * Does nothing without a stored token, so the layout defaults stay in place. It runs from
     * onResume and after every successful update, so the screen shows the server's data again
     * after the user returns from the nickname editor.
     */
    private void loadUserInfo() {
        if (!TextUtils.isEmpty(AppPrefs.getToken())) {
            Map<String, String> map = new HashMap<>();
            ApiRequest.getUserInfo(map, new ApiSubscriber(PersonalInformationActivity.this) {
                @Override
                public void onNext(Object o) {
                    // The cast assumes the request emits a UserInfoEntity; the helper below does
                    // the view work.
                    onUserInfoLoaded((UserInfoEntity) o);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoading();
                    // On failure the avatar falls back to the placeholder image, and the other
                    // fields keep whatever they already showed.
                    userPhoto.setImageResource(R.drawable.image_dada_vacancy);
                }

                public void onUserInfoLoaded(UserInfoEntity info) {
                    super.onNext(info);
                    hideLoading();
                    // Set before the null check, so even an empty response counts as loaded for
                    // finish.
                    mInfoLoaded = true;

                    if (info != null) {
                        // The profile is cached before the views are filled.
                        AppPrefs.saveUserInfo(info);
                        ImageLoader.loadAvatar(PersonalInformationActivity.this, info.avatar, userPhoto);
                        LogUtils.debug("   info.sex    " + info.sex);
                        if (!TextUtils.isEmpty(info.sex)) {
                            // Server codes map "0" to secret, "1" to male and "2" to female; any
                            // other value, or an empty one, also shows secret. For example, "3"
                            // shows secret.
                            switch (info.sex) {
                                case "0": //保密
                                    userSex.setText(R.string.secret_string);
                                    break;
                                case "1": //男
                                    userSex.setText(R.string.man_string);
                                    break;
                                case "2": //女
                                    userSex.setText(R.string.woman_string);
                                    break;
                                default:
                                    userSex.setText(R.string.secret_string);
                                    break;
                            }
                        } else {
                            userSex.setText(R.string.secret_string);
                        }

                        nickName = info.nickName;
                        // Falls back to the phone number when no nickname is set; for example,
                        // nickName "" shows info.phone.
                        userNickname.setText(TextUtils.isEmpty(nickName) ? info.phone : nickName);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug(" onResume  ");
        // Reloads on every resume, including after returning from the nickname editor or the
        // camera.
        loadUserInfo();
    }

    private void initOptions() {
        // The index in this list is the position the sex popup reports, and that position becomes
        // the sex code sent to the server, so this order must stay secret, male, female.
        sexOptions.add(getString(R.string.secrecy));
        sexOptions.add(getString(R.string.man_string));
        sexOptions.add(getString(R.string.woman_string));
        photoOptions.add(getString(R.string.take_photo_with_space));
        photoOptions.add(getString(R.string.choose_pic_from_local));
    }

    private void initTitleBar() {
        titlebarview.setTitleString(R.string.setting_personal_info);
        titlebarview.setLeftBtActivityFinish(this);
    }

    @OnClick({R.id.user_photo, R.id.user_nickname_layout, R.id.user_sex_layout
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_nickname_layout:
                startActivity(new Intent(this, ChangeUserNicknameActivity.class));
                break;
            case R.id.user_photo:
                showPhotoPopup();
                break;
            case R.id.user_sex_layout:
                showSexPopup();
                break;
        }
    }

    private void showSexPopup() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to half opacity behind the popup; the dismiss listener sets it back to
        // full opacity.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        sexPopup = new PhotoAndSexualSelectView(PersonalInformationActivity.this);
        sexPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        sexPopup.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);

        // The list is attached after the popup is already showing.
        sexPopup.setList(sexOptions);

        sexPopup.setOnItemClick(new PhotoAndSexualSelectView.OnItemClick() {
            @Override
            public void onClick(View view, int position) {
                // The position goes to the server directly as the sex code. For example, tapping
                // the male entry (index 1) sends "1".
                switch (position) {
                    case 0: //保密
                        sexPopup.dismiss();
                        updateSex("0", null);
                        break;
                    case 1: //男
                        sexPopup.dismiss();
                        updateSex("1", null);
                        break;
                    case 2: //女
                        sexPopup.dismiss();
                        updateSex("2", null);
                        break;
                }
            }
        });
    }

    /**
     * Sends only the sex field; on success the whole profile is reloaded instead of the label
     * being changed locally.
     */
    private void updateSex(String sex, final String nickName) {
        Map<String, String> map = new HashMap<>();
        map.put("sex", sex);
        ApiRequest.updateUserInfo(map, new ApiSubscriber<Object>(PersonalInformationActivity.this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onNext(Object o) {
                loadUserInfo();

            }
        });
    }


    /**
     * Uses the same dim-and-rebuild pattern as the sex popup; position 0 opens the camera and
     * position 1 opens the in-app picker.
     */
    private void showPhotoPopup() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        headerPhotoPopup = new PhotoAndSexualSelectView(PersonalInformationActivity.this);
        headerPhotoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        headerPhotoPopup.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);

        headerPhotoPopup.setList(photoOptions);

        headerPhotoPopup.setOnItemClick(new PhotoAndSexualSelectView.OnItemClick() {
            @Override
            public void onClick(View view, int position) {
                switch (position) {
                    case 0: //拍照
                        headerPhotoPopup.dismiss();
                        takePhoto();
                        break;
                    case 1: //从相册中选择
                        headerPhotoPopup.dismiss();
                        selectImageFromLocal();
                        break;
                }
            }
        });
    }

    private void selectImageFromLocal() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        // onActivityResult expects the chosen path back as an extra under
        // LOCAL_HEADER_FILE_PATH_KEY.
        intent.putExtra("from", true);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 调用照相功能
     */
    private void takePhoto() {
        // Without usable external storage the method returns silently and shows no message.
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file must exist before the camera is launched; if creating it fails, the user
            // gets a toast and the camera does not open.
            File photoFile = FileUtils.createImageFile();
            if (photoFile != null && photoFile.exists()) {
                // Stored as a file Uri on every API level; onActivityResult turns it back into a
                // path.
                cameraImageUri = Uri.fromFile(photoFile);
                // Below API 24 the file Uri goes straight to the camera. From 24 on, the code
                // inserts a MediaStore row whose data column points at the same file and passes
                // that row's content Uri instead.
                if (Build.VERSION.SDK_INT < 24) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                }
                // Broadcasts the file so the media scanner picks it up.
                Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent1.setData(cameraImageUri);
                sendBroadcast(intent1);
            } else {
                ToastUtils.show(R.string.image_address_creation_failed_string);
            }
        }
    }

    //上传头像请求
    private void uploadAvatar(final File file) {
        // The limit is 500 * 1024 = 512000 bytes, checked after compression. For example, a
        // 614400-byte result is rejected with a toast and nothing is sent.
        long size = FileUtil.fileSize(file);
        if (size > 500 * 1024) {
            ToastUtils.show(R.string.image_too_large);
            return;
        }
        ApiRequest.uploadAvatar(file, new ApiSubscriber<Object>(PersonalInformationActivity.this) {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onNext(Object userInfo) {
                hideLoading();
                loadUserInfo();
                if (file != null) {
                    // The compressed copy is deleted only after a successful upload.
                    file.delete();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared on every result, before the request code is checked.
        localHeaderPath = "";
        mPhotoSource = 0;
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:  //拍照返回
                // A cancelled camera shows no message.
                if (resultCode == Activity.RESULT_OK) {
                    if (cameraImageUri != null) {
                        LogUtils.debug("   " + cameraImageUri.getPath());
                        // The stored Uri, not the intent data, gives the photo's location, because
                        // the camera wrote to the file chosen in takePhoto.
                        uploadAvatarFromPath(FileUtils.getPathFromUri(cameraImageUri, this));
                    } else {
                        ToastUtils.show(R.string.gain_pic_path_failed);
                    }
                }
                break;
            case REQUEST_PICK_IMAGE: //相册取出图片
                // A picker result needs RESULT_OK plus extras that carry a non-empty path;
                // otherwise nothing happens.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey(LOCAL_HEADER_FILE_PATH_KEY)) {
                        String path = bundle.getString(LOCAL_HEADER_FILE_PATH_KEY);
                        if (!TextUtils.isEmpty(path)) {
                            // Same compress-then-check steps as uploadAvatarFromPath, without its
                            // null guard, because the path was just checked to be non-empty.
                            String newPath = FileUtil.compressImage(path, 50);
                            headerFile = new File(newPath);
                            if (headerFile.exists()) {
                                uploadAvatar(headerFile);
                            } else {
                                ToastUtils.show(R.string.gain_pic_path_failed);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    //上传头像路径（空判断封装）
    private void uploadAvatarFromPath(final String avatarPath) {
        // A null path gets the same toast as a compressed file that does not exist.
        if (avatarPath != null) {
            String newPath = FileUtil.compressImage(avatarPath, 50);
            headerFile = new File(newPath);
            if (headerFile.exists()) {
                uploadAvatar(headerFile);
            } else {
                ToastUtils.show(R.string.gain_pic_path_failed);
            }
        } else {
            ToastUtils.show(R.string.gain_pic_path_failed);
        }
    }

    @Override
    public void finish() {
        // Reports success only after a profile load has completed; otherwise the caller sees the
        // default cancelled result.
        if (mInfoLoaded) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
        }

        super.finish();
    }
}
