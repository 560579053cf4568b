/*
 * Shows the photos passed in the starting intent in a full-screen pager, in one of two modes. When
 * the intent carries a start position, a delete button removes the current photo and rebuilds the
 * pager. Otherwise a check button toggles the current photo's mChecked flag. readExtras fills
 * photoList, selectedPos and photoCount; then initViews picks the mode and setupPager binds the
 * adapter. PageChangeListener keeps selectedPos, the "n/total" indicator and the check state in
 * step while swiping, and the done button returns the non-null checked entries with RESULT_OK.
 */
package com.syrovex.fastaward.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.PhotoPagerAdapter;
import com.syrovex.fastaward.entity.PhotoInfoEntity;
import com.syrovex.fastaward.view.BigInterPicViewPager;

import java.util.ArrayList;
import java.util.Iterator;

public class BrowserInterPicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key for the incoming photo list, and also for the list sent back in the result.
     */
    public static final String EXTRA_PHOTO_LIST = "photo_list";
    public static final String EXTRA_SELECT_POS = "select_pos";
    private BigInterPicViewPager viewPager;
    private ArrayList<PhotoInfoEntity> photoList = new ArrayList<>();
    /**
     * Index into photoList of the page on screen; starts at 0 unless the intent gives a start
     * position.
     */
    private int selectedPos = 0;
    private int photoCount = 0;
    /**
     * Set only when the intent carries EXTRA_SELECT_POS, whatever its value.
     */
    private boolean deleteMode = false;
    private View selectDoneButton;
    private TextView indicatorText;
    private View checkButton;
    private View deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_inter_pic);
        readExtras();
        initViews();
    }

    @Override
    protected View getContentView() {
        // Returns null; this screen sets its layout directly in onCreate.
        return null;
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The mere presence of a start position switches the screen to delete mode.
            if (extras.containsKey(EXTRA_SELECT_POS)) {
                selectedPos = extras.getInt(EXTRA_SELECT_POS);
                deleteMode = true;
            }
            if (extras.containsKey(EXTRA_PHOTO_LIST)) {
                // Replaces the default empty list with the intent's list, which may come back
                // null.
                photoList = (ArrayList<PhotoInfoEntity>) extras.getSerializable(EXTRA_PHOTO_LIST);
                if (photoList != null && photoList.size() > 0) {
                    PhotoInfoEntity lastPhoto = photoList.get(
                            photoList.size() - 1);
                    // Only the last entry is looked at: if it has mDefault set it is dropped, so 4
                    // entries ending in such an entry give 3 pages.
                    if (lastPhoto.mDefault) {
                        photoList.remove(photoList.size() - 1);
                    }
                }
            }
            // Guarantees a non-null list so later size() and get() calls need no null check.
            if (photoList == null) {
                photoList = new ArrayList<PhotoInfoEntity>();
            }
            if (photoList != null) {
                photoCount = photoList.size();
            }

        }
    }

    private void initViews() {
        viewPager = (BigInterPicViewPager) findViewById(R.id.view_pager);
        selectDoneButton = findViewById(R.id.photo_select_done);
        indicatorText = (TextView) findViewById(R.id.photo_indicator);
        checkButton = findViewById(R.id.check_bt);
        deleteButton = findViewById(R.id.delete_bt);
        if (deleteMode) {
            deleteButton.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.GONE);
            deleteButton.setOnClickListener(this);
        } else {
            checkButton.setVisibility(View.VISIBLE);
            // In check mode the button starts in the checked state of the first photo shown.
            checkButton.setSelected(selectedPos < photoList.size()
                    && photoList.get(selectedPos) != null && photoList.get(selectedPos).mChecked);
            checkButton.setOnClickListener(this);
            deleteButton.setVisibility(View.GONE);
        }
        selectDoneButton.setOnClickListener(this);
        setupPager();
    }

    private void setupPager() {
        if (photoCount > 0) {
            // Built only when there is at least one photo; with no extras or an empty list the
            // pager stays without an adapter.
            PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, selectedPos, 0, photoList);
            viewPager.setAdapter(adapter);
            // Going to page 0 before attaching the listener and then jumping to selectedPos lets
            // the listener see the jump when the start page is not 0.
            viewPager.setCurrentItem(0);
            viewPager.setOnPageChangeListener(new PageChangeListener());
            viewPager.setCurrentItem(selectedPos);
            // Recounted here because a delete calls this method again after shrinking the list.
            photoCount = photoList.size();
            // Shows a one-based position, e.g. selectedPos 2 of 5 photos reads "3/5".
            indicatorText.setText((selectedPos + 1) + "/" + photoCount);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_bt: {
                // Flips the button and writes the new state into the current photo, which decides
                // whether done keeps it.
                boolean checked = !checkButton.isSelected();
                checkButton.setSelected(checked);
                // Bounds guard, since selectedPos can point past the list.
                if (selectedPos < photoList.size()) {
                    photoList.get(selectedPos).mChecked = checked;
                }
                break;
            }
            case R.id.delete_bt: {
                if (selectedPos < photoList.size()) {
                    PhotoInfoEntity removePic = photoList.get(selectedPos);
                    // remove(Object) drops the first entry equal to the current photo.
                    photoList.remove(removePic);
                    // Clamps the index to the shrunk list: deleting index 4 of 5 shows index 3,
                    // deleting index 1 shows the photo that moved into slot 1, and an emptied list
                    // gives 0.
                    selectedPos = Math.min(selectedPos, Math.max(0, photoList.size() - 1));
                    //重新初始化pager
                    setupPager();
                }
                break;
            }
            case R.id.photo_select_done: {
                // Filters in place through the iterator so entries can be removed mid-loop; null
                // entries are kept.
                Iterator<PhotoInfoEntity> picIt = photoList.iterator();
                while (picIt.hasNext()) {
                    PhotoInfoEntity item = picIt.next();
                    if (item != null && !item.mChecked) {
                        picIt.remove();
                    }
                }
                returnResult(photoList);
                break;
            }
        }
    }

    private void returnResult(ArrayList<PhotoInfoEntity> result) {
        Intent data = new Intent();
        // Returned under the same key the caller used to pass the list in.
        data.putExtra(EXTRA_PHOTO_LIST, result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Keeps the shared index in step with swipes so the check and delete buttons act on
            // the visible photo.
            selectedPos = position;
            indicatorText.setText((selectedPos + 1) + "/" + photoCount);
            if (selectedPos < photoList.size()) {
                PhotoInfoEntity pic = photoList.get(selectedPos);
                // Shows the stored checked state of the newly visible photo.
                checkButton.setSelected(pic.mChecked);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }
    }
}
