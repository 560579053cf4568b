/*
 * Lets the user pick local JPEG and PNG images from a grid grouped by folder, and returns them to
 * the caller as an activity result. On create, the buttons and the folder popup are wired and the
 * launch extras are read. Then a background thread queries the media store, builds one
 * ImageFolderEntity per parent directory, sorts the entries by image count and posts the first one
 * to loadHandler, which shows it in a three-column grid. Taps either add or remove paths in
 * selectedPhotos up to maxSelectCount, or in single mode finish at once with one path. Preview
 * sends selectedPhotos to a browser activity, while complete, or a list returned from preview,
 * ends the screen with the list under "photo_list".
 */
package com.syrovex.fastaward.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.ImageSelectAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.entity.ImageFolderEntity;
import com.syrovex.fastaward.entity.PhotoInfoEntity;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.decoration.GridSpacingItemDecoration;
import com.syrovex.fastaward.view.PopupWindow.FolderSelectPopupWindow;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class SelectImageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the preview screen; onActivityResult acts only on results that carry this
	 * code.
	 */
	public static final int PREVIEW_REQUEST_CODE = 1001;

	/**
	 * 相册还可选择数量 key
	 */
	public static final String REMAIN_PHOTO_SELECT_KEY = "remain_photo_select";

	/**
	 * 是否只是选择一张图片 false 代表多选  true代表单选
	 */
	public static final String FROM_KEY = "from";

	private File selectedFolderFile;

	/**
	 * Photos picked in multi-select mode, in tap order. It is passed to each ImageSelectAdapter
	 * and sent out as the preview or result list.
	 */
	private ArrayList<PhotoInfoEntity> selectedPhotos = new ArrayList<>();

	/**
	 * Directory of the folder on display; a tapped file's path is this plus "/" plus a name from
	 * currentImageNames.
	 */
	private String currentDir = "";

	/**
	 * One entry per distinct image directory. It is filled on the scan thread and then sorted by
	 * descending image count, and popup item positions index into it.
	 */
	private List<ImageFolderEntity> folderList = new ArrayList<>();

	/**
	 * File names of the folder on display, in the order the grid shows them.
	 */
	private List<String> currentImageNames = new ArrayList<>();

	/**
	 * Directories already turned into entries during the scan, so each directory yields one entry;
	 * set to null once the scan ends.
	 */
	private HashSet<String> scannedFolderDirs = new HashSet<>();

	private ImageSelectAdapter imageAdapter;

	private FolderSelectPopupWindow folderPopupWindow;

	/**
	 * Largest per-folder image count seen during the scan.
	 */
	private int maxImageCount;
	/**
	 * 单选模式
	 */
	private boolean singleSelectMode = false;
	/**
	 * 最大可以选择的图片数量
	 */
	private int maxSelectCount = 6;


	@BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.preview_bt)
    TextView mPreviewBt;

    @BindView(R.id.file_name)
    TextView  mFileNameBt;

    @BindView(R.id.complete_bt)
    TextView mCompleteBt;

	@BindView(R.id.activity_select_image)
	LinearLayout activitySelectImage;

	@BindView(R.id.relative_layout)
	RelativeLayout relativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_image);
		ButterKnife.bind(this);
		// Creates the popup that loadImageFolders relies on, and reads the selection limit and the
		// mode from the launch extras.
		setupFolderPopup();
		// Must follow setupFolderPopup. The scan thread calls folderPopupWindow.setList, and the
		// handler shows a folder, which uses the popup.
		loadImageFolders();
	}

	@Override
	protected View getContentView() {
		return null;
	}

	/**
	 * Sets click handling on the three bottom buttons and creates the folder popup with its item,
	 * dismiss, preview and complete handlers. It then reads the launch extras into maxSelectCount
	 * and singleSelectMode.
	 */
	private void setupFolderPopup(){
		mFileNameBt.setOnClickListener(this);
	    mPreviewBt.setOnClickListener(this);
		mCompleteBt.setOnClickListener(this);
		folderPopupWindow = new FolderSelectPopupWindow(SelectImageActivity.this);
		folderPopupWindow.setOnItemClick(new FolderSelectPopupWindow.OnItemClick() {

					@Override
					public void onClick(View itemLayout, int position) {
						// 刷新图片
						folderPopupWindow.dismiss();
						// position indexes folderList; a folder with an empty directory path is
						// ignored after the popup closes.
						ImageFolderEntity imageFolder = folderList.get(position);
						if (!TextUtils.isEmpty(imageFolder.getDir())) {
							showFolder(imageFolder);
						}
					}
				});

		//设置选择文件夹弹窗关闭事件
		folderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full window opacity, undoing the 0.5 dimming applied when the popup
				// opens.
				setWindowAlpha(1.0f);
			}
		});

		//设置预览和完成按钮事件
		folderPopupWindow.getmPreviewBt().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (folderPopupWindow.isShowing()) {
					folderPopupWindow.dismiss();
				}
				// Same flow as the bottom preview button: the browser gets the current selection,
				// and its answer comes back through onActivityResult.
				Intent intent = new Intent(SelectImageActivity.this, BrowserInterPicActivity.class);
				intent.putExtra("photo_list", selectedPhotos);
				startActivityForResult(intent, PREVIEW_REQUEST_CODE);
			}
		});
		folderPopupWindow.getmCompleteBt().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (folderPopupWindow.isShowing()) {
					folderPopupWindow.dismiss();
				}
				returnSelectedPhotos(selectedPhotos);
			}
		});

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(REMAIN_PHOTO_SELECT_KEY)) {
				// getInt falls back to 6, so a key that is missing or holds a non-int value also
				// leaves the limit at 6.
				maxSelectCount = bundle.getInt(REMAIN_PHOTO_SELECT_KEY, 6);
			}
			if (bundle.containsKey(FROM_KEY)) {
				singleSelectMode = bundle.getBoolean(FROM_KEY, false);
			}
		}

		// 40 dp converted to pixels for this screen's density.
		decorationSpacing = DisplayUtils.dpToPx(this, 40);
	}

	@Override
	public void onClick(View view){
		// Handles the three bottom buttons. The folder name button opens or closes the popup and
		// dims the window to half opacity while the popup shows.
		switch (view.getId()){
			case R.id.complete_bt:
				// 完成
				if (folderPopupWindow.isShowing()) {
					folderPopupWindow.dismiss();
				}
				returnSelectedPhotos(selectedPhotos);
				break;
			case R.id.file_name:
				// 弹窗点击
				if (folderPopupWindow.isShowing()) {
					folderPopupWindow.dismiss();
				} else {
					// Anchored to the bottom of the window; the dismiss listener brings the alpha
					// back to 1.0.
					folderPopupWindow.showAtLocation(mFileNameBt, Gravity.BOTTOM, 0, 0);
					setWindowAlpha(0.5f);
				}
				break;
			case R.id.preview_bt:
				// 预览
				if (folderPopupWindow.isShowing()) {
					folderPopupWindow.dismiss();
				}
				Intent intent = new Intent(this, BrowserInterPicActivity.class);
				intent.putExtra("photo_list", selectedPhotos);
				startActivityForResult(intent, PREVIEW_REQUEST_CODE);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful preview result with a non-empty list finishes this screen. A cancel or
		// an empty list keeps the user here with the current selection.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				//预览返回
				case PREVIEW_REQUEST_CODE:
					if (data != null && data.getExtras().containsKey("photo_list")) {
						// The list returned by the preview screen is sent back to the caller in
						// place of selectedPhotos.
						ArrayList<PhotoInfoEntity> photos = (ArrayList<PhotoInfoEntity>) data.getSerializableExtra("photo_list");
						if (photos != null && photos.size() > 0) {
							returnSelectedPhotos(photos);
						}
					}
					break;
			}
		}
	}

	/**
	 * 返回已经选中的图片给调用模块
	 */
	private void returnSelectedPhotos(ArrayList<PhotoInfoEntity> photos) {
		// The caller reads the photos from the "photo_list" extra of this RESULT_OK intent.
		Intent intent = new Intent();
		intent.putExtra("photo_list", photos);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Pixel size of 40 dp, computed in setupFolderPopup.
	 */
	private int decorationSpacing;

	/**
	 * Replaces the grid with the given folder's images. A null folder or one with no image names
	 * shows a toast and leaves the grid as it was. Otherwise a new adapter gets the names, the
	 * directory and selectedPhotos, the grid is set up, and the last path segment becomes the
	 * folder label.
	 */
	private void showFolder(ImageFolderEntity folderImage) {
		if (folderImage == null || folderImage.getImgeList() == null || folderImage.getImgeList().length <= 0) {
			ToastUtils.showToastRes(R.string.no_photo);
			return;
		} else {
			currentImageNames = Arrays.asList(folderImage.getImgeList());
			currentDir = folderImage.getDir();
			// Each folder change builds a new adapter, but selectedPhotos is kept, so picks from
			// several folders add up.
			imageAdapter = new ImageSelectAdapter(this, currentImageNames, currentDir, selectedPhotos);
			imageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2 () {
				@Override
				public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
					// For example, "/sdcard/DCIM" and "a.jpg" give "/sdcard/DCIM/a.jpg", the same
					// form stored in mPath, so removeSelectedPhoto can match it.
					String filePath = currentDir + "/" + currentImageNames.get(position);
					// Single mode finishes at once with the path under "local_header_file_path",
					// not "photo_list".
					if (singleSelectMode) {
						// 单选模式返回
						Intent intent = new Intent();
						intent.putExtra("local_header_file_path", filePath);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						if (currentImageNames == null || position >= currentImageNames.size()) {
							return;
						}
						//多选模式状态切换
						if (removeSelectedPhoto(filePath)) {
							//取消已选择
							View imageBorder = view.findViewById(R.id.image_border);
							if (imageBorder != null) {
								imageBorder.setVisibility(View.GONE);
							}
						} else {
							// The limit is checked only when adding, so deselecting still works at
							// the limit. With maxSelectCount 6 and six picked, a seventh tap shows
							// the toast and adds nothing.
							if (selectedPhotos.size() >= maxSelectCount) {
								//已达到可选择的最大数量
								ToastUtils.showToast(getString(R.string.max_photo_toast, String.valueOf(maxSelectCount)));
								return;
							}
							//选择图片
							PhotoInfoEntity photo = new PhotoInfoEntity();
							// Only the path is set on the new entry.
							photo.mPath = filePath;
							selectedPhotos.add(photo);
							View imageBorder = view.findViewById(R.id.image_border);
							if (imageBorder != null) {
								imageBorder.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			});

			// Three columns, matching the span count of 3 given to the decoration.
			mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
			GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, 1, false);
			mRecyclerView.addItemDecoration(itemDecoration);
			mRecyclerView.setAdapter(imageAdapter);
			// The label is the text after the last "/": "/sdcard/DCIM" gives "DCIM". A path ending
			// in "/" fails the check and leaves both labels unchanged.
			int lastIndexOf = currentDir.lastIndexOf("/");
			if (lastIndexOf + 1 < currentDir.length()) {
				String fileName =currentDir.substring(lastIndexOf + 1);
				mFileNameBt.setText(fileName);
				folderPopupWindow.getmFileName().setText(fileName);
			}
		}

	}

	/**
	 * 已选列表中包含指定路径时将其移除并返回 true
	 */
	private boolean removeSelectedPhoto(String fileAbsolutePath) {
		// Removes only the first entry whose mPath equals the path. Returning right after the
		// remove stops the for-each loop from going on over the changed list.
		if (selectedPhotos != null && selectedPhotos.size() > 0) {
			for (PhotoInfoEntity photo : selectedPhotos) {
				if (fileAbsolutePath.equals(photo.mPath)) {
					selectedPhotos.remove(photo);
					return true;
				}
			}
		}
		return false;
	}

	private ProgressDialog loadingDialog2;
	/**
	 * If external storage is not mounted, it shows a toast and returns, so no dialog appears and
	 * the grid stays empty. Otherwise a progress dialog is shown while a thread scans the media
	 * store, builds and sorts the folder entries, builds the popup labels, and messages
	 * loadHandler.
	 */
	private void loadImageFolders() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtils.showToastRes(R.string.there_is_no_external_storage_string);
			return;
		}
		// Dismissed in loadHandler when the scan thread posts its message.
		loadingDialog2 = ProgressDialog.show(this, null, getString(R.string.being_loaded_string));

		new Thread(new Runnable() {
			@Override
			public void run() {
				//扫描图片
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = getContentResolver();
				// Selects rows whose MIME type is image/jpeg or image/png, ordered by
				// DATE_MODIFIED with no direction given.
				Cursor cursor =mContentResolver.query(mImageUri,null,
						MediaStore.Images.Media.MIME_TYPE + "=? or "
								+ MediaStore.Images.Media.MIME_TYPE + "=?",
						new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);

				String firstImagePath = null;
				while (cursor.moveToNext()) {
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					if (firstImagePath==null){
						//记录第一张图片的路径
						firstImagePath = path;
					}
					File parentFile = new File(path).getParentFile();
					if (parentFile == null) {
						continue;
					}
					String dirPath = parentFile.getAbsolutePath();
					ImageFolderEntity folderImage = null;
					// Only the first row from each directory creates an entry and supplies its
					// first image path; later rows from that directory are skipped.
					if (scannedFolderDirs.contains(dirPath)) {
						continue;
					} else {
						scannedFolderDirs.add(dirPath);
						folderImage = new ImageFolderEntity();
						folderImage.setDir(dirPath);
						folderImage.setFirstImagePath(path);
					}
					// The count comes from listing the directory itself, not from media store
					// rows, so it takes every name ending in ".jpg", ".png" or ".jpeg" with exact
					// case. File.list returns null when the directory can't be read, which leaves
					// the count at 0.
					int picSize = 0;
					//图片扫描
					String[] imgeList = parentFile.list(new FilenameFilter() {

						@Override
						public boolean accept(File dir, String filename) {
							if (filename.endsWith(".jpg")
									|| filename.endsWith(".png")
									|| filename.endsWith(".jpeg"))
								return true;
							return false;
						}
					});
					if (imgeList != null) {
						picSize = imgeList.length;
					}
					folderImage.setCount(picSize);
					folderImage.setImgeList(imgeList);
					folderList.add(folderImage);

					if (picSize > maxImageCount) {
						maxImageCount = picSize;
					}
				}
				cursor.close();

				folderPopupWindow.setList(folderNames);

				// Orders folders by descending count: counts 12 and 5 give -12 + 5 = -7, so the
				// 12-image folder comes first. Ties compare names in reverse order, and an empty
				// name on the first argument sorts it first.
				Collections.sort(folderList, new Comparator() {
					@Override
					public int compare(Object object1, Object object2) {
						return compareFolders((ImageFolderEntity) object1 ,(ImageFolderEntity) object2);
					}
					public int compareFolders(ImageFolderEntity user1, ImageFolderEntity user2) {
						int comp = -user1.getCount() + user2.getCount();
						if (comp==0){
							if (TextUtils.isEmpty(user1.getName())){
								comp = -1;
							}else{
								comp = user2.getName().compareTo(user1.getName());
							}
						}
						return comp;
					}
				});

				// Labels are built after the sort, so label i matches folderList entry i, for
				// example "Camera(12)".
				for (ImageFolderEntity folderImage : folderList) {
					folderNames.add(folderImage.getName()+"("+folderImage.getCount()+")");
				}

				// The set is needed only while scanning.
				scannedFolderDirs = null;

				// When no folders were found, the message is sent without obj so the handler still
				// closes the dialog.
				Message message = loadHandler.obtainMessage();
				if (folderList.size()>0){
					ImageFolderEntity folderImage = folderList.get(0);
					if (!TextUtils.isEmpty(folderImage.getDir())){
						message.obj = folderImage;
						loadHandler.sendMessage(message);
					}
				}else{
					loadHandler.sendMessage(message);
				}

			}
		}).start();
	}

	private List<String> folderNames = new ArrayList<>();

	@SuppressLint("HandlerLeak")
	private Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingDialog2.dismiss();
			if (msg.obj!=null){
				ImageFolderEntity folderImage = (ImageFolderEntity) msg.obj;
				showFolder(folderImage);
			}

		}
	};



    /**
     * 设置屏幕的背景透明度
     *
     */
    private void setWindowAlpha(float alpha) {
        // Changing the window's alpha fades the whole activity: 0.5 while the popup is open, and
        // 1.0 after it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
}
