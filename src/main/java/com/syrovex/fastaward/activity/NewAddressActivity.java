/*
 * Shows a form for entering or editing one delivery address: recipient name, phone number, a
 * province/city/county choice and a street line, and sends it to the server through
 * ApiRequest.updateAddress. onCreate reads the intent extras and wires the click listeners.
 * initData then sets the title, the default-address toggle and the keyboard watcher, and initDatas
 * fills the fields when editing. Each field starts as a hint button that a tap swaps for its input
 * layout, and updateHintVisibility swaps the other empty fields back. The area picker popup
 * fetches one level at a time and leaves its choices in provinceId, cityId and countyId, of which
 * only countyId is sent on save. The isName, isPhoneNumber and isAddress flags, shared by the
 * touch, click and layout callbacks, decide which input shows a cursor.
 */
package com.syrovex.fastaward.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AddressDetailEntity;
import com.syrovex.fastaward.entity.ProvinceCityCountyEntity;
import com.syrovex.fastaward.utils.InputMethodUtil;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.ValidateUtil;
import com.syrovex.fastaward.view.SelectProvincesCitiesCountiesView;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAddressActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{
    /**
     * Empty for a new address; in edit mode it takes the entity's id, and saveAddress sends it as
     * the "id" parameter either way.
     */
    private String addressId = "";
    private String provinceId;
    private String cityId;
    /**
     * Only the county id is sent when saving; in edit mode it is preloaded from the entity, so the
     * address can be saved without opening the picker again.
     */
    private String countyId;
    private SelectProvincesCitiesCountiesView areaPicker;
    private String provinceName;
    private String cityName;
    private String countyName;
    /**
     * Counts touch events across all three inputs; onTouch acts on every second one and then
     * resets it to 0.
     */
    private int touchCount = 0;
    /**
     * These three flags mark which input should show its cursor; at most one is ever true, because
     * onTouch and onClick clear all three before setting one.
     */
    private boolean isName =false;
    private boolean isPhoneNumber =false;
    private boolean isAddress =false;
    /**
     * Holds the toggle's selected state from just before a click, so onClick can invert it.
     */
    private boolean isAddressColon =false;
    private boolean IsEdit = false;
    /**
     * Read from the "data_1" extra; in edit mode it preselects the default toggle and hides its
     * row.
     */
    private boolean fromSet = false;
    private AddressDetailEntity add;
    /**
     * The "size" extra read only when creating, so it stays -1 in edit mode; a value of 0 locks
     * the toggle on and forces setDefaultAddress to "true".
     */
    private int size=-1;
    @BindView(R.id.titlebarview)TitleBarView mTitleBarView;
    @BindView(R.id.address_button)TextView mAddressButton;
    @BindView(R.id.phone_button)TextView mPhoneButton;
    @BindView(R.id.p_c_c_button)TextView pCCButton;
    @BindView(R.id.name_button)TextView mNameButton;
    @BindView(R.id.name_input)EditText nameInput;
    @BindView(R.id.phone_input)EditText phoneInput;
    @BindView(R.id.p_c_c_input)TextView pCCInput;
    @BindView(R.id.address_input)EditText addressInput;
    @BindView(R.id.address_layout)LinearLayout addressLayout;
    @BindView(R.id.name_layout)LinearLayout nameLayout;
    @BindView(R.id.phone_layout)LinearLayout phoneLayout;
    @BindView(R.id.p_c_c_layout)LinearLayout pCCLayout;
    @BindView(R.id.image_address_colon)ImageView imageAddressColon;
    @BindView(R.id.address_linear)LinearLayout address_linear;
    @BindView(R.id.save_address)LinearLayout save_address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        ButterKnife.bind(this);
        // Both extras must be read before initData and initDatas, which depend on them; missing
        // extras give create mode.
        IsEdit = getIntent().getBooleanExtra("data_", false);
        fromSet = getIntent().getBooleanExtra("data_1", false);
        setListeners();
        initData(IsEdit);
        initDatas(IsEdit);
    }
    @Override
    protected View getContentView() {
        return mTitleBarView;
    }
    /**
     * In edit mode copies the passed AddressDetailEntity into the inputs and shows every input
     * layout instead of its hint button; a missing entity still switches the layouts but leaves
     * the fields empty.
     */
    private void initDatas(boolean isEdit) {
        if (isEdit) {
            add = (AddressDetailEntity) getIntent().getSerializableExtra("data_entry");
            if (add != null) {
                addressId = add.id;
                countyId = add.county.value;
                nameInput.setText(add.name);
                phoneInput.setText(add.phone);
                pCCInput.setText(add.areaInfo);
                addressInput.setText(add.street);
            }
            // All focus flags start false, so no input shows a cursor until the user picks one.
            nameInput.setCursorVisible(false);
            mNameButton.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
            mPhoneButton.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            pCCButton.setVisibility(View.GONE);
            pCCLayout.setVisibility(View.VISIBLE);
            mAddressButton.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sets the title and the default-address toggle for the mode, then installs the keyboard
     * watcher and the touch listeners on the three inputs.
     */
    private void initData(boolean isEdit) {
        if(isEdit){
            address_linear.setVisibility(View.VISIBLE);
            mTitleBarView.setTitleString(R.string.edit_address);
            // With fromSet the toggle is preselected and its row hidden; since size stays -1 here,
            // saving this edit sends setDefaultAddress "true".
            if(fromSet){
                imageAddressColon.setSelected(true);
                address_linear.setVisibility(View.GONE);
            }
        }else {
            mTitleBarView.setTitleString(R.string.new_address);
            address_linear.setVisibility(View.VISIBLE);
            size = getIntent().getIntExtra("size",-1);
            // With no saved addresses yet the new one has to be the default: the toggle is shown
            // selected and disabled, so taps cannot turn it off.
            if(size==0){
                imageAddressColon.setEnabled(false);
                imageAddressColon.setSelected(true);
            }
        }
        mTitleBarView.setmtxrightOnClickListener(this);
        mTitleBarView.setLeftBtActivityFinish(this);
        final View decorView = getWindow().getDecorView();
        final int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Treats the soft keyboard as open when the visible frame is more than a third of the
        // screen height shorter than the decor view. Example: screen and decor both 1920 px,
        // visible frame 1100 px, difference 820 > 640, so the flagged input gets its cursor; when
        // the keyboard closes every cursor is hidden.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.bottom - r.top;
                if (decorView.getHeight() - visibleHeight > screenHeight / 3) {
                    updateCursorVisibility();
                } else {
                    setInputsCursorVisible(false);
                }
            }
        });
        nameInput.setOnTouchListener(this);
        phoneInput.setOnTouchListener(this);
        addressInput.setOnTouchListener(this);
    }
    /**
     * Makes all three inputs unfocusable, so that only the one re-enabled right after can take
     * focus.
     */
    private void inputlistener() {
        nameInput.setFocusable(false);
        nameInput.setFocusableInTouchMode(false);
        phoneInput.setFocusable(false);
        phoneInput.setFocusableInTouchMode(false);
        addressInput.setFocusable(false);
        addressInput.setFocusableInTouchMode(false);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchCount++;
        if (touchCount == 2) {
            touchCount =0;
            isName =false;
            isPhoneNumber =false;
            isAddress =false;
            inputlistener();
            switch(v.getId()){
                case R.id.name_input:
                    nameInput.setFocusable(true);
                    nameInput.setFocusableInTouchMode(true);
                    nameInput.findFocus();
                    nameInput.requestFocus();
                    isName =true;
                    updateCursorVisibility();
                    break;
                case R.id.phone_input:
                    phoneInput.setFocusable(true);
                    phoneInput.setFocusableInTouchMode(true);
                    phoneInput.findFocus();
                    phoneInput.requestFocus();
                    isPhoneNumber =true;
                    updateCursorVisibility();
                    break;
                case R.id.address_input:
                    addressInput.setFocusable(true);
                    addressInput.setFocusableInTouchMode(true);
                    addressInput.findFocus();
                    addressInput.requestFocus();
                    isAddress =true;
                    updateCursorVisibility();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clears all three flags so only the field chosen below ends up with a cursor; the area
        // case and the others leave every cursor hidden.
        isName =false;
        isPhoneNumber =false;
        isAddress =false;
        switch (v.getId()){
            case R.id.bt_left:
                // The keyboard is hidden before going back so it does not stay open over the
                // previous screen.
                InputMethodUtil.hideKeyboard(nameInput, this);
                onBackPressed();
                break;
            case R.id.name_button:
                // Each text-field case follows the same order: block focus on all inputs, swap the
                // hint button for the layout, re-enable and focus this input, show its cursor and
                // keyboard, then fold the other empty fields back into hint buttons (index 0 name,
                // 1 phone, 2 area, 3 street).
                inputlistener();
                mNameButton.setVisibility(View.GONE);
                nameLayout.setVisibility(View.VISIBLE);
                nameInput.setFocusable(true);
                nameInput.setFocusableInTouchMode(true);
                nameInput.findFocus();
                nameInput.requestFocus();
                isName =true;
                updateCursorVisibility();
                InputMethodUtil.showKeyboard(nameInput, this);
                updateHintVisibility(0);
                break;
            case R.id.phone_button:
                inputlistener();
                mPhoneButton.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.VISIBLE);
                phoneInput.setFocusable(true);
                phoneInput.setFocusableInTouchMode(true);
                phoneInput.findFocus();
                phoneInput.requestFocus();
                isPhoneNumber =true;
                updateCursorVisibility();
                InputMethodUtil.showKeyboard(phoneInput, this);
                updateHintVisibility(1);
                break;
            case R.id.p_c_c_button:
                // The area field takes no typing; it opens the picker popup, and once its layout
                // is showing, tapping the layout reopens the picker.
                pCCButton.setVisibility(View.GONE);
                pCCLayout.setVisibility(View.VISIBLE);
                updateHintVisibility(2);
                pCCLayout.requestFocus();
                updateCursorVisibility();
                showAreaPicker();
                break;
            case R.id.p_c_c_layout:
                updateCursorVisibility();
                showAreaPicker();
                break;
            case R.id.address_button:
                inputlistener();
                mAddressButton.setVisibility(View.GONE);
                addressLayout.setVisibility(View.VISIBLE);
                addressInput.setFocusable(true);
                addressInput.setFocusableInTouchMode(true);
                addressInput.requestFocus();
                addressInput.findFocus();
                isAddress =true;
                updateCursorVisibility();
                InputMethodUtil.showKeyboard(addressInput, this);
                updateHintVisibility(3);
                break;
            case R.id.image_address_colon:
                // Flips the toggle by reading its current state and setting the opposite.
                isAddressColon =imageAddressColon.isSelected();
                imageAddressColon.setSelected(isAddressColon ? false : true);
                break;
            case R.id.save_address:
                saveAddress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化、重置或刷新点击操作
     */
    private void setListeners() {
        // The three EditTexts get touch listeners in initData instead, and the title bar's buttons
        // are wired there as well.
        mNameButton.setOnClickListener(this);
        pCCLayout.setOnClickListener(this);
        mAddressButton.setOnClickListener(this);
        pCCButton.setOnClickListener(this);
        mPhoneButton.setOnClickListener(this);
        imageAddressColon.setOnClickListener(this);
        save_address.setOnClickListener(this);
    }
    /**
     * Used by the keyboard watcher to hide every cursor once the keyboard closes.
     */
    private void setInputsCursorVisible(boolean visible) {
        nameInput.setCursorVisible(visible);
        phoneInput.setCursorVisible(visible);
        addressInput.setCursorVisible(visible);
    }

    // 更新光标的显隐状态
    private void updateCursorVisibility() {
        // Each input shows a cursor only while its own flag is set, so at most one does.
        nameInput.setCursorVisible(isName);
        phoneInput.setCursorVisible(isPhoneNumber);
        addressInput.setCursorVisible(isAddress);
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast: a name of 1 to 15
     * characters passing isValidUsername, a valid phone number, a chosen county, then a street of
     * 1 to 25 characters. Only when all pass is the request sent.
     */
    private void saveAddress() {
        InputMethodUtil.hideKeyboard(nameInput, this);
        String name = nameInput.getText().toString();
        if (TextUtils.isEmpty(name) || name.length() < 1 || name.length() > 15 || !ValidateUtil.isValidUsername(name)){
            ToastUtils.show(R.string.new_address_name_error);
        } else {
            String phoneNumber = phoneInput.getText().toString();
            if (! ValidateUtil.isPhoneNumber(phoneNumber)){
                ToastUtils.show(R.string.illegal_phone_num);
            } else if (TextUtils.isEmpty(countyId)){
                ToastUtils.show(R.string.new_address_province_city_not_gain);
            } else {
                String address = addressInput.getText().toString();
                if (TextUtils.isEmpty(name) || address.length() < 1 || address.length() > 25){
                    ToastUtils.show(R.string.new_address_addr_error);
                } else {
                    // The title bar's right text stays disabled while the request is in flight and
                    // is enabled again on both error and success.
                    mTitleBarView.setmTxRightEnable(false);
                    Map<String,String> parameters = new HashMap<>();
                    // A new address sends an empty id.
                    parameters.put("id", TextUtils.isEmpty(addressId) ? "" : addressId);
                    parameters.put("street", address);
                    parameters.put("county", countyId);
                    parameters.put("name", name);
                    parameters.put("phone", phoneNumber);
                    // Example: creating the first address (size 0) always sends "true"; otherwise
                    // the toggle's selected state decides, so an unselected toggle sends "false".
                    if (size == 0) {
                        parameters.put("setDefaultAddress", "true");
                    } else {
                        parameters.put("setDefaultAddress", !imageAddressColon.isSelected() ? "false" :
                                "true");
                    }
                    showLoading();
                    // On success the activity just finishes; on error the base subscriber's
                    // handling runs first, then the loading view is hidden and a save-failed toast
                    // shown.
                    ApiRequest.updateAddress(parameters, new ApiSubscriber<Object>(NewAddressActivity.this) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                            ToastUtils.show(R.string.toast_save_failed);
                            mTitleBarView.setmTxRightEnable(true);
                        }
                        @Override
                        public void onNext(Object o) {
                            hideLoading();
                            mTitleBarView.setmTxRightEnable(true);
                            NewAddressActivity.this.finish();
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds a fresh picker on each call, dims the window to 0.25 alpha while it is shown and
     * starts it at level 0. The dismiss listener restores full alpha however the popup closes.
     */
    private void showAreaPicker() {
        InputMethodUtil.hideKeyboard(nameInput, this);
        areaPicker = new SelectProvincesCitiesCountiesView(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.25f;
        getWindow().setAttributes(lp);
        areaPicker.showAtLocation((View) findViewById(R.id.activity_new_address), Gravity.BOTTOM, 0, 0);
        loadAreas(0, "");
        areaPicker.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                // popWindow消失时，背景亮度回复
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // Tab clicks reload that level using the last chosen parent id and move the selected
        // highlight to that tab.
        areaPicker.setOnSelectPccClick(new SelectProvincesCitiesCountiesView.OnSelectPccClick() {
            @Override
            public void onProvincesClick(View view) {
                loadAreas(0, "");
                resetAreaSelection();
                areaPicker.getmProvinces().setSelected(true);
            }

            @Override
            public void onCitiesClick(View view) {
                loadAreas(1, provinceId);
                resetAreaSelection();
                areaPicker.getmCities().setSelected(true);
            }

            @Override
            public void onCountiesClick(View view) {
                loadAreas(2, cityId);
                resetAreaSelection();
                areaPicker.getmCounties().setSelected(true);
            }

            @Override
            public void onItemClick(View view,String areaId, int areaLevel, String areaName) {
                switch (areaLevel) {
                    case 0:
                        provinceId = areaId;
                        provinceName = areaName;
                        resetAreaSelection();
                        areaPicker.getmProvinces().setText(areaName);
                        areaPicker.getmCities().setVisibility(View.VISIBLE);
                        areaPicker.getmCities().setSelected(true);
                        areaPicker.getmCities().setText(R.string.please_choose);
                        areaPicker.getmCounties().setVisibility(View.GONE);
                        areaPicker.getmCounties().setSelected(false);
                        loadAreas(1, areaId);
                        break;
                    case 1:
                        cityId = areaId;
                        cityName = areaName;
                        resetAreaSelection();
                        areaPicker.getmCities().setText(areaName);
                        areaPicker.getmCounties().setVisibility(View.VISIBLE);
                        areaPicker.getmCounties().setText(R.string.please_choose);
                        areaPicker.getmCounties().setSelected(true);
                        loadAreas(2, areaId);
                        break;
                    case 2:
                        countyId = areaId;
                        countyName = areaName;
                        areaPicker.getmCounties().setText(areaName);
                        pCCInput.setText(provinceName + " " + cityName + " " + countyName);
                        areaPicker.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Clears the highlight on all three tabs so the caller can then mark exactly one.
     */
    private void resetAreaSelection() {
        areaPicker.getmProvinces().setSelected(false);
        areaPicker.getmCities().setSelected(false);
        areaPicker.getmCounties().setSelected(false);
    }
    /**
     * Fetches the children of areaId and hands them to the picker at the given level; level is
     * captured as final so the list lands in the right column when the reply arrives later. A null
     * list is ignored and errors go to the base subscriber.
     */
    private void loadAreas(final int level, String areaId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("areaId", areaId);
        ApiRequest.getProvinceCityList(parameters, new ApiSubscriber(this) {
            @Override
            public void onNext(Object o) {
                applyAreas((List<ProvinceCityCountyEntity>) o);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
            /**
             * 处理数据解析
             */
            public void applyAreas(List<ProvinceCityCountyEntity> data) {
                if (data != null) {
                    areaPicker.setAdapter(data, level);
                }
            }
        });
    }

    private void updateHintVisibility(int focused) { // 点击输入时，更新所有hint的显隐状态
        if (focused != 0) { // 非填写收件人时
            // Example: with focused 1 (phone) and an empty name, the name hint button is shown and
            // its layout hidden; a filled name keeps its layout.
            if (TextUtils.isEmpty(nameInput.getText())) {
                mNameButton.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.GONE);
            } else {
                mNameButton.setVisibility(View.GONE);
                nameLayout.setVisibility(View.VISIBLE);
            }
        }
        if (focused != 1) { // 非填写手机号时
            if (TextUtils.isEmpty(phoneInput.getText())) {
                mPhoneButton.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);
            } else {
                mPhoneButton.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.VISIBLE);
            }
        }
        if (focused != 2) { // 非选择省市区时
            if (TextUtils.isEmpty(pCCInput.getText())) {
                pCCButton.setVisibility(View.VISIBLE);
                pCCLayout.setVisibility(View.GONE);
            } else {
                pCCButton.setVisibility(View.GONE);
                pCCLayout.setVisibility(View.VISIBLE);
            }
        }
        if (focused != 3) { // 非填写详细地址时
            if (TextUtils.isEmpty(addressInput.getText())) {
                mAddressButton.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.GONE);
            } else {
                mAddressButton.setVisibility(View.GONE);
                addressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike updateHintVisibility, this only folds empty fields back into hint buttons and never
     * brings a layout into view.
     */
    private void updateEmptyHints() {
        if (TextUtils.isEmpty(nameInput.getText())) {
            mNameButton.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(phoneInput.getText())) {
            mPhoneButton.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(pCCInput.getText())) {
            pCCButton.setVisibility(View.VISIBLE);
            pCCLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(addressInput.getText())) {
            mAddressButton.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }
    }
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 此时edittext中有内容输入的时候，监听显色
            if (!TextUtils.isEmpty(nameInput.getText())
                    && !TextUtils.isEmpty(phoneInput.getText())
                    && ValidateUtil.isPhoneNumber(phoneInput.getText().toString())
                    && !TextUtils.isEmpty(pCCInput.getText())
                    && !TextUtils.isEmpty(addressInput.getText())){
                mTitleBarView.setmTxRightEnable(true);
            } else {
                mTitleBarView.setmTxRightEnable(false);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
