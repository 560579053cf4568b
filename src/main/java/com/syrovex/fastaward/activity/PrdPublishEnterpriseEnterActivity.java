/*
 * Collects an enterprise or shop settlement application: names, principal contact, email, a
 * province/city/county choice, address, licence photos and an SMS code. Photos live in photoList,
 * which ends with a placeholder entry (mDefault) while it holds fewer than MAX_PHOTOS entries; the
 * camera, gallery, preview and delete paths each rebuild that list and push it to the grid
 * adapter. Submitting runs local field checks, then a server check of the SMS code, then
 * compresses the photos and uploads them with the form fields. The area picker popup loads each
 * level from the server and stores the chosen ids and names in fields. onCreate creates the SMS
 * timer before anything else can start it, and onDestroy cancels it.
 */
package com.syrovex.fastaward.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.CommentPhotoAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.PhotoInfoEntity;
import com.syrovex.fastaward.entity.ProvinceCityCountyEntity;
import com.syrovex.fastaward.entity.ResultEntity;
import com.syrovex.fastaward.utils.FileUtil;
import com.syrovex.fastaward.utils.FileUtils;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.StorageUtil;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.ValidateUtil;
import com.syrovex.fastaward.view.PhotoAndSexualSelectView;
import com.syrovex.fastaward.view.SelectProvincesCitiesCountiesView;
import com.syrovex.fastaward.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrdPublishEnterpriseEnterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Rebuilt on each placeholder click; kept in a field so the item callback can dismiss it.
	 */
	private PhotoAndSexualSelectView photoPopup;
    /**
     * Built once in onCreate and set to null in onDestroy; started only after the server reports
     * the phone as not yet settled.
     */
    private CountDownTimer smsCountDown;
    private CommentPhotoAdapter photoAdapter;
    /**
     * Set just before the camera is launched and read back in onActivityResult; for API 24 and up
     * it holds a MediaStore content Uri, not a file Uri.
     */
    private Uri cameraImageUri;
    private SelectProvincesCitiesCountiesView areaPicker;
    /**
     * Filled in by the area picker's item callback; countyId is set only at the third level, so a
     * non-empty countyId means a full area was picked.
     */
    private String provinceId, cityId, countyId;
    private String provinceName,cityName,countyName;

    @BindView(R.id.etChargeName)
    EditText etChargeName;
    @BindView(R.id.etArea)
    TextView etArea;
    @BindView(R.id.etLandlines)
    EditText etLandlines;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.btnGetSmsCode)
    TextView btnGetSmsCode;
    @BindView(R.id.etChargePhoneNum)
    EditText etChargePhoneNum;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.add_photo)
    ImageView btnAddPhoto;

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.etShopName)
    EditText etShopName;
    @BindView(R.id.tvShopNameTitle)
    TextView mNameType;


    protected static final int REQUEST_CAMERA = 1002;
    protected static final int REQUEST_GALLERY = 1003;
    public static final int REQUEST_PREVIEW = 1001;
    public static final String EXTRA_PHOTO_LIST = "photo_list";
    private static final int MAX_PHOTOS = 6;
    /**
     * Shared with the adapter by reference. Its last entry is a placeholder (mDefault true) that
     * the grid shows as an add tile whenever fewer than MAX_PHOTOS entries are present.
     */
    private ArrayList<PhotoInfoEntity> photoList = new ArrayList<>();
    public static final String EXTRA_TYPE="type";
    /**
     * Overwritten from EXTRA_TYPE in readIntentExtras; initView reads it to pick the title and
     * name label.
     */
    private int type=1;//1:企业，2：店铺
    public  static final int TYPE_ENTERPRISE=1;//入驻企业
    public  static final int TYPE_SHOP=2;//入驻店铺

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_prd_publish_enterprise_enter);
		// Binding must come first because every later step touches the bound views.
		// readIntentExtras must run before initView, since initView reads type and hands photoList
		// to the adapter.
		ButterKnife.bind(this);
        initSmsCountDown();
        readIntentExtras();
        initView();
	}


    /**
     * Receives clicks from grid items, because the adapter is built with this activity as its
     * listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rootview:

                KeyboardUtils.hideSoftInput(PrdPublishEnterpriseEnterActivity.this);
                // The adapter stores each item's entity under this tag; the placeholder opens the
                // source chooser, a real photo opens the preview.
                PhotoInfoEntity photoInfo = (PhotoInfoEntity) view.getTag(R.id.tag_image_info);
                if (photoInfo.mDefault) {
                    showPhotoPopup();
                } else {
                    Intent intent = new Intent(PrdPublishEnterpriseEnterActivity.this, BrowserInterPicActivity.class);
                    // The whole list, placeholder included, is sent along with the tapped index;
                    // an index below zero means the entity is no longer in the list, so nothing is
                    // started.
                    intent.putExtra(EXTRA_PHOTO_LIST, photoList);
                    int position = photoList.indexOf(photoInfo);
                    if(position >= 0){
                        intent.putExtra("select_pos", position);
                        startActivityForResult(intent, REQUEST_PREVIEW);
                    }
                }
                break;
        }
    }


    private void showPhotoPopup() {
        // Dims the window to half opacity; the dismiss listener restores full opacity whichever
        // way the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        photoPopup = new PhotoAndSexualSelectView(this);
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        photoPopup.showAtLocation(mTitleBarView, Gravity.BOTTOM, 0, 0);
        // This local list shadows the photo field; its order fixes the positions handled below, 0
        // for camera and 1 for gallery.
        ArrayList<String> photoList = new ArrayList<>();
        photoList.add(getString(R.string.take_photo_with_space));
        photoList.add(getString(R.string.choose_pic_from_local));
        photoPopup.setList(photoList);
        photoPopup.setOnItemClick(new PhotoAndSexualSelectView.OnItemClick() {
            @Override
            public void onClick(View v, int postion) {
                switch (postion) {
                    case 0:
                        photoPopup.dismiss();
                        openCamera();
                        break;
                    case 1:
                        photoPopup.dismiss();
                        openGallery();
                        break;

                }
            }
        });
    }


    private void openGallery() {
        Intent intent = new Intent(PrdPublishEnterpriseEnterActivity.this, SelectImageActivity.class);
        // Subtracts one for the placeholder. Example: two photos plus the placeholder give size 3,
        // so 6 - (3 - 1) = 4 more may be picked.
        intent.putExtra("remain_photo_select", MAX_PHOTOS - (photoList.size() - 1));
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    private void openCamera() {
        // Without mounted external storage there is nowhere to write the capture, so the camera is
        // not started.
        if(!StorageUtil.isExternalStorageMounted()){
            ToastUtils.showToastRes(R.string.cannot_find_sdcard);
            return;
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File imageFile = FileUtils.createImageFile();
        if(imageFile != null && imageFile.exists()){
            // onActivityResult resolves the saved photo from this field, not from the returned
            // intent.
            cameraImageUri = Uri.fromFile(imageFile);

            // From API 24 on, file Uris cannot be passed to another app, so the camera gets a new
            // MediaStore entry, whose path onActivityResult then reads.
            if(Build.VERSION.SDK_INT < 24){
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }else {
                ContentValues contentValues = new ContentValues(1);
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                cameraImageUri = uri;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
            // Asks the media scanner to index the capture target, using whichever Uri was chosen
            // above.
            Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScannerIntent.setData(cameraImageUri);
            sendBroadcast(mediaScannerIntent);
        }else {
            ToastUtils.showToastRes(R.string.image_address_creation_failed_string_s);
        }
    }

    private void initView(){
        // The back button finishes this activity. Only TYPE_ENTERPRISE gets the enterprise texts;
        // any other type value gets the shop texts.
        mTitleBarView.setLeftBtActivityFinish(this);
        if(type==TYPE_ENTERPRISE){
            mTitleBarView.setTitleString(R.string.enterprise_enter_string);
            mNameType.setText(R.string.enterprise_name_string);
        }else {
            mTitleBarView.setTitleString(R.string.shop_enter_string);
            mNameType.setText(R.string.shop_name_string);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three columns, so up to six photos fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new CommentPhotoAdapter(this, photoList, this);
        mRecyclerView.setAdapter(photoAdapter);
        // The adapter's delete action on a photo removes it from the list.
        photoAdapter.setPhotoListener(new CommentPhotoAdapter.PhotoClickListener() {
            @Override
            public void onPhotoClick(PhotoInfoEntity photo) {
                removePhoto(photo);
            }
        });
    }

	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(EXTRA_PHOTO_LIST)) {
                // Replaces the field with a fresh list, copying only a non-empty incoming list. In
                // each case the placeholder is appended afterwards, so the list never starts out
                // empty.
                ArrayList<PhotoInfoEntity> photoList = (ArrayList<PhotoInfoEntity>) bundle.getSerializable(EXTRA_PHOTO_LIST);
                this.photoList = new ArrayList<>();
                if(photoList != null && photoList.size() > 0){
                    this.photoList.addAll(photoList);
                }else if(photoList == null){
                    this.photoList = new ArrayList<>();
                }
			}
			if(bundle.containsKey(EXTRA_TYPE)){
                type=bundle.getInt(EXTRA_TYPE,TYPE_ENTERPRISE);
            }
		}
        // Appended after any passed-in photos so the add tile is always last, which the add and
        // rebuild methods rely on.
        PhotoInfoEntity info=new PhotoInfoEntity();
        info.mDefault=true;
		photoList.add(info);
	}

    /**
     * Matches by path and skips entries with an empty path, so the placeholder is never a match.
     */
    private void removePhoto(PhotoInfoEntity item) {
        for (int i=0;i<photoList.size();i++){
            if (!TextUtils.isEmpty(photoList.get(i).mPath)&&photoList.get(i).mPath.equals(item.mPath)){
                // A copy is needed because setPhotoList clears this.photoList before adding the
                // argument; passing the field itself would empty the list.
                List<PhotoInfoEntity>rePhotoList=new ArrayList<>();
                photoList.remove(item);
                rePhotoList.addAll(photoList);
                setPhotoList(rePhotoList);
            }
        }
    }

    private void setPhotoList(List<PhotoInfoEntity> photoList) {
        this.photoList.clear();
        if(photoList != null && photoList.size() > 0){
            this.photoList.addAll(photoList);
        }
        // Adds the placeholder when the list is empty or holds fewer than MAX_PHOTOS entries and
        // does not already end with one. Example: four photos give five entries; six photos give
        // no placeholder.
        if(this.photoList.size() == 0 || (this.photoList.size() < MAX_PHOTOS && !this.photoList.get(this.photoList.size() - 1).mDefault)){
            PhotoInfoEntity entity = new PhotoInfoEntity();
            entity.mDefault = true;
            this.photoList.add(entity);
        }
        // The list is serialized only for the debug log.
        String s = new Gson().toJson(this.photoList);
        LogUtils.debug("  mPhotoList   "+s);
        photoAdapter.setNewData(this.photoList);
    }

    @OnClick(R.id.btnGetSmsCode)
	void onBtnGetSmsCodeClicked(View v) {
		requestSmsCode();
	}

	private void requestSmsCode(){
        // Checks run in order: empty, then format through ValidateUtil, and only then the server
        // request.
        String phone = etChargePhoneNum.getText().toString();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToastRes(R.string.input_phonenum_string);
        }else if(!ValidateUtil.isPhoneNumber(phone)){
            ToastUtils.showToastRes(R.string.illegal_phone_num_reinput);
        }else {
            Map<String, String> params=new HashMap<>();
            params.put("phone", phone);
            //校验手机号是否已经入驻
            ApiRequest.sendSettleInCode(params, new ApiSubscriber(this) {
                @Override
                public void onNext(Object o) {
                    // A null result does nothing, and if the phone is already settled only a toast
                    // is shown, so in both cases the button stays enabled.
                    super.onNext(o);
                    ResultEntity result=(ResultEntity)o;
                    if(result!=null){
                        if(result.phoneExists){
                            ToastUtils.showToastRes(R.string.phone_exists_settle);
                        }else{
                            // The button is disabled for the whole countdown; onFinish of the
                            // timer re-enables it.
                            btnGetSmsCode.setEnabled(false);
                            btnGetSmsCode.setClickable(false);
                            smsCountDown.start();
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.btnSubmit)
	void onBtnSubmitClicked(View v) {
        submitIfValid();
    }

    private void submitIfValid(){
	    // Checks stop at the first empty field and toast it, so only one message shows at a time.
	    // The area counts as set only once a county is chosen, and photoList.size() <= 1 means
	    // only the placeholder is present.
	    if (TextUtils.isEmpty(etShopName.getText().toString())){
	        ToastUtils.showToast("店铺名称不能为空");
        }else if(TextUtils.isEmpty(etChargeName.getText().toString())){
			ToastUtils.showToast("负责人不能为空");
		}else if(TextUtils.isEmpty(etChargePhoneNum.getText().toString())){
			ToastUtils.showToast("负责人手机号不能为空");
		}else if(TextUtils.isEmpty(etEmail.getText().toString())){
			ToastUtils.showToast("邮箱不能为空");
		}else if(TextUtils.isEmpty(countyId)){
			ToastUtils.showToast("省市县不能为空");
		}else if(TextUtils.isEmpty(etAddress.getText().toString())){
			ToastUtils.showToast("详细地址不能为空");
        }else if(photoList.size()<=1){
            ToastUtils.showToast("营业执照不能为空");
        }else if(TextUtils.isEmpty(etSmsCode.getText().toString())){
            ToastUtils.showToast("验证码不能为空");
        } else {
			verifyCodeAndApply();
		}
	}

	/**
	 * The code is checked on the server before any photo is compressed or uploaded; an error shows
	 * a code-error toast and ends the flow.
	 */
	private void verifyCodeAndApply() {
        Map<String, String> params=new HashMap<>();
        params.put("phone", etChargePhoneNum.getText().toString());
        params.put("verifyCode", etSmsCode.getText().toString());
        ApiRequest.validateSettleInCode(params, new ApiSubscriber<Object>(this){
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                ToastUtils.showToastRes(R.string.verification_code_err_string);
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                hideLoading();
                // Reached only when validation emits a value; the loading indicator is hidden
                // first because the upload shows its own.
                uploadApplication();
            }
        });
    }

    private void uploadApplication(){
        ArrayList<File> paths = new ArrayList<>();
        ArrayList<String> pathStrings=new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            // Skips the placeholder and entries with no path, and adds only files that exist after
            // compression.
            if(!photoList.get(i).mDefault ){
                String picPath = photoList.get(i).mPath;
                if(!TextUtils.isEmpty(picPath)){
                    picPath = FileUtil.compressImageBySampleSize(picPath, 50, 1);
                    File file = new File(picPath);
                    if(file.exists()){
                        paths.add(file);
                        // The original path is recorded here, so the size check below measures the
                        // uncompressed files while the compressed ones are uploaded.
                        pathStrings.add(photoList.get(i).mPath);
                    }
                }
            }
        }
        long picSize = FileUtil.totalSizeOfPaths(pathStrings);
        // 4194304 bytes is 4 × 1024 × 1024, so 4 MiB. Going over it stops the upload after the SMS
        // code has already been validated.
        if(picSize > 4194304L){
            ToastUtils.showToastRes(R.string.image_too_large);
            //图片过大
            return;
        }
		Map<String,String> params=new HashMap<>();
		params.put("partyName",etShopName.getText().toString());
		params.put("principalName",etChargeName.getText().toString());
		params.put("principalPhone",etChargePhoneNum.getText().toString());
		params.put("landlinePhone",etLandlines.getText().toString());
		params.put("principalEmail",etEmail.getText().toString());
		// Only the county id is sent; province and city ids stay local to this screen.
		params.put("countyId",countyId);
		params.put("detailAddress",etAddress.getText().toString());
		params.put("verifyCode",etSmsCode.getText().toString());
		// Photos go as files and the form fields as parameters. The activity is closed in
		// onCompleted, so the success toast appears after finish() is called.
		ApiRequest.uploadFiles("settle/in/apply",paths,params, new ApiSubscriber<ResultEntity>(this) {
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
            public void onCompleted() {
                super.onCompleted();
                hideLoading();
                PrdPublishEnterpriseEnterActivity.this.finish();
                ToastUtils.showToast("入驻成功！，请等待审核");
            }
        });
	}

    @OnClick(R.id.etArea)
    void onShowSelectPccview(View v){
        showAreaPicker();
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the running countdown so its callbacks no longer update the button after the
		// activity is gone.
		cancelSmsCountDown();
	}

	@Override
	protected View getContentView() {
		// Hands the title bar to the base class as the view it asks for through this hook.
		return mTitleBarView;
	}

	private void initSmsCountDown(){
		// Sixty seconds with one tick per second. Integer division makes the label, for example
		// 59999 ms becomes "59S".
		smsCountDown = new CountDownTimer(60 * 1000, 1000){
			@Override
			public void onTick(long millisUntilFinished) {
				btnGetSmsCode.setText(millisUntilFinished/1000 + "S");
			}

			@Override
			public void onFinish() {
				resetSmsButton();
			}
		};
	}

	private void resetSmsButton(){
		btnGetSmsCode.setEnabled(true);
		btnGetSmsCode.setClickable(true);
		btnGetSmsCode.setText("获取验证码");
	}

	private void cancelSmsCountDown(){
		if(smsCountDown != null){
			smsCountDown.cancel();
			smsCountDown = null;
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so a cancelled camera or picker leaves the
        // list unchanged.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case REQUEST_PREVIEW:
                    if(data != null){
                        Bundle bundle = data.getExtras();
                        if(bundle != null && bundle.containsKey(EXTRA_PHOTO_LIST)){
                            // The preview returns the edited list, which replaces the current one
                            // through setPhotoList so the placeholder rule is applied again.
                            List<PhotoInfoEntity> photoList = (List<PhotoInfoEntity>) data.getSerializableExtra(EXTRA_PHOTO_LIST);
                            if(photoList != null){
                                setPhotoList(photoList);
                            }
                        }
                    }
                    break;
                case REQUEST_CAMERA:
                    // The photo is found through the stored Uri, not through the returned intent,
                    // then compressed and added only if the compressed file exists.
                    if(cameraImageUri != null){
                        String photoPath = FileUtils.getPathFromUri(cameraImageUri, this);
                        if(photoPath != null){
                            photoPath = FileUtil.compressImageBySampleSize(photoPath, 50, 1);
                            File imageFile = new File(photoPath);
                            if(imageFile != null && imageFile.exists()){
                                PhotoInfoEntity photoInfo = new PhotoInfoEntity();
                                photoInfo.mDefault = false;
                                photoInfo.mPath = imageFile.toString();
                                addPhoto(photoInfo);
                            }
                        }
                    }else {
                        ToastUtils.showToastRes(R.string.gain_pic_path_failed);
                    }
                    break;
                case REQUEST_GALLERY:
                    if(data != null){
                        Bundle bundle = data.getExtras();
                        if(bundle != null && bundle.containsKey(EXTRA_PHOTO_LIST)){
                            List<PhotoInfoEntity> photoList = (List<PhotoInfoEntity>) data.getSerializableExtra(EXTRA_PHOTO_LIST);
                            // An empty gallery result is ignored so the placeholder is not removed
                            // and re-added for nothing.
                            if(photoList != null && photoList.size() > 0){
                                addPhotos(photoList);
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void addPhoto(PhotoInfoEntity photoInfo){
        // Drops the trailing placeholder, appends the photo, then re-adds the placeholder if there
        // is room. Example: [a, b, +] becomes [a, b, c, +]; five photos plus the placeholder
        // become six photos with no placeholder.
        if(photoList.size() > 0 && photoList.size() <= MAX_PHOTOS && photoList.get(photoList.size() - 1).mDefault){
            photoList.remove(photoList.size() - 1);
        }
        photoList.add(photoInfo);
        if(photoList.size() == 0 || (photoList.size() < MAX_PHOTOS && !photoList.get(photoList.size() - 1).mDefault)){
            PhotoInfoEntity entity = new PhotoInfoEntity();
            entity.mDefault = true;
            photoList.add(entity);
        }
        photoAdapter.setNewData(photoList);
    }




    private void addPhotos(List<PhotoInfoEntity> photoList) {
        // Same placeholder handling as addPhoto for a batch. The gallery is limited through
        // remain_photo_select, and no placeholder is added once the list reaches MAX_PHOTOS
        // entries.
        if(this.photoList.size() > 0 && this.photoList.size() <= MAX_PHOTOS && this.photoList.get(this.photoList.size() - 1).mDefault){
            this.photoList.remove(this.photoList.size() - 1);
        }
        this.photoList.addAll(photoList);
        if(this.photoList.size() == 0 || (this.photoList.size() < MAX_PHOTOS && !this.photoList.get(this.photoList.size() - 1).mDefault)){
            PhotoInfoEntity entity = new PhotoInfoEntity();
            entity.mDefault = true;
            this.photoList.add(entity);
        }
        String s = new Gson().toJson(this.photoList);
        LogUtils.debug("  mPhotoList   "+s);

        photoAdapter.setNewData(this.photoList);
    }

    private void showAreaPicker(){
        KeyboardUtils.hideSoftInput(this);
        // A new picker is built on each open, but the chosen ids and names stay in the activity's
        // fields between openings.
        areaPicker = new SelectProvincesCitiesCountiesView(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims more strongly than the photo popup; the dismiss listener below restores full
        // opacity.
        lp.alpha = 0.25f;
        getWindow().setAttributes(lp);
        areaPicker.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
        // Level 0 with an empty area id asks for the top-level list.
        loadAreas(0, "");
        areaPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        areaPicker.setOnSelectPccClick(new SelectProvincesCitiesCountiesView.OnSelectPccClick() {
            @Override
            public void onProvincesClick(View v) {
                // Tapping a tab reloads that level from the id chosen one level up and highlights
                // only that tab.
                loadAreas(0, "");
                clearAreaSelection();
                areaPicker.getmProvinces().setSelected(true);
            }

            @Override
            public void onCitiesClick(View v) {
                loadAreas(1, provinceId);
                clearAreaSelection();
                areaPicker.getmCities().setSelected(true);
            }

            @Override
            public void onCountiesClick(View v) {
                loadAreas(2, cityId);
                clearAreaSelection();
                areaPicker.getmCounties().setSelected(true);
            }

            @Override
            public void onItemClick(View item, String id, int level, String name) {
                // level: 0 province, 1 city, 2 county
                switch (level){
                    case 2:
                        countyId = id;
                        countyName=name;
                        areaPicker.getmCounties().setText(name);
                        // The label is built from the three stored names; a county can only be
                        // picked after a province and a city, so all three are set.
                        etArea.setText(provinceName +" "+cityName+" "+countyName);
                        areaPicker.dismiss();
                        break;

                    case 0:
                        // Picking a province opens the city tab, hides the county tab and loads
                        // that province's cities; a county chosen earlier keeps its id until a new
                        // one is picked.
                        provinceId = id;
                        provinceName = name;
                        clearAreaSelection();
                        areaPicker.getmProvinces().setText(name);
                        areaPicker.getmCities().setVisibility(View.VISIBLE);
                        areaPicker.getmCities().setSelected(true);
                        areaPicker.getmCities().setText(R.string.please_choose);
                        areaPicker.getmCounties().setVisibility(View.GONE);
                        areaPicker.getmCounties().setSelected(false);
                        loadAreas(1, id);
                        break;

                    case 1:
                        // Picking a city shows the county tab and loads that city's counties.
                        cityId = id;
                        cityName=name;
                        clearAreaSelection();
                        areaPicker.getmCities().setText(name);
                        areaPicker.getmCounties().setVisibility(View.VISIBLE);
                        areaPicker.getmCounties().setText(R.string.please_choose);
                        areaPicker.getmCounties().setSelected(true);
                        loadAreas(2, id);
                        break;
                }
            }
        });
    }

    /**
     * Clears all three tabs so the caller can then highlight exactly one.
     */
    private void clearAreaSelection(){
        areaPicker.getmProvinces().setSelected(false);
        areaPicker.getmCities().setSelected(false);
        areaPicker.getmCounties().setSelected(false);
    }

    /**
     * level is final so the callback can pass it to the adapter, which uses it to report the level
     * in onItemClick. A null list leaves the current entries shown.
     */
    private void loadAreas(final int level, String areaId){
        Map<String,String> params = new HashMap<>();
        params.put("areaId", areaId);
        ApiRequest.getProvinceCityList(params, new ApiSubscriber<List<ProvinceCityCountyEntity>>(this) {
            @Override
            public void onNext(List<ProvinceCityCountyEntity> o) {
                showAreas(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            private void showAreas(List<ProvinceCityCountyEntity> entities){
                if(entities != null){
                    areaPicker.setAdapter(entities, level);
                }
            }
        });
    }

}
