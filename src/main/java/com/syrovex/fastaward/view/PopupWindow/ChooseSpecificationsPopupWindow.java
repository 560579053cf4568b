/*
 * Shows a full-screen bottom popup where a product's specification options are picked and a
 * purchase quantity is set between 1 and the chosen SKU's stock. The caller passes option groups
 * to setFeatures, which builds the list adapter. Taps on options update the selections and are
 * reported through OnItemKeyClick, and the caller can then pass a Mapping to setSelectDataInfo to
 * refresh price, stock, rebate and the plus/minus buttons through checkStock. Selections live in
 * selectSpeci, a label-to-value map shared with the adapter and handed out to the caller. Showing
 * the popup dims the host activity window, and dismissing it restores full opacity.
 */
package com.syrovex.fastaward.view.PopupWindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.SpecificationAdapter;
import com.syrovex.fastaward.entity.SpecificationEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChooseSpecificationsPopupWindow extends PopupWindow {

    private final View mRootView;
    private final View mDialogPanel;

    private ImageView mProductImage; //商品主图
    private TextView mProductPrice;  //商品价格
    private TextView mProductStock;  //库存
    private TextView mReturnIntegral; //返利
    private TextView mSelectedSpec;  //已选规格
    private RecyclerView mRecyclerView;

    private View mSubtractBt;        //减号
    private TextView mSelectedCount; //已选择数量
    private View mAddbt;             //加号

    private View mSureBt;            //确定按钮

    private Activity mContext;

    private List<SpecificationEntity.Features> features;
    private Map<String,String> selectSpeci;
    private Map<String, SpecificationEntity.Mapping> mappingMap;
    private SpecificationAdapter mChooseSpecificationAdapter;
    private View.OnClickListener mOnClickListener;
    private ArrayList<String> lableNameList;

    private OnItemKeyClick onItemKeyClick;
    /**
     * Stock of the applied SKU, set only by setSelectDataInfo; it caps the count the plus button
     * can reach and stays 0 until a mapping is applied.
     */
    private int mDefaultStock;

    private SpecificationEntity specificationEntity;
    private SpecificationEntity.Mapping mSelectMapping;

    private float mPrice;

    /**
     * Receives each specification tap with its group label, item key and value; the view argument
     * is the popup's root view, not the tapped item.
     */
    public interface OnItemKeyClick{
        void onClick(View v,String lable, String key, String value);
    }

    /**
     * 更改数量监听
     */
    private View.OnClickListener mSelectedCountChangeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //已选数量
            String selectCount = mSelectedCount.getText().toString();
            // An empty count text is treated as 1; other text goes through parseIntSafe.
            int currentCount = 1;

            if(!TextUtils.isEmpty(selectCount)){
                currentCount = NumberUtils.parseIntSafe(selectCount);
            }

            // Only the displayed text is reset to 1 here; the arithmetic below keeps using the
            // parsed value.
            if(currentCount <= 1){
                mSelectedCount.setText("1");
            }

            //数量变化
            switch (v.getId()){
                case R.id.add_copies_bt:
                    //加1
                    if(currentCount < mDefaultStock){
                        currentCount += 1;
                        mSelectedCount.setText(String.valueOf(currentCount));
                    }
                    if(currentCount >= mDefaultStock){
                        mAddbt.setEnabled(false);
                    }
                    mSubtractBt.setEnabled(true);
                    break;
                case R.id.subtract_copies_bt:
                    //减1
                    if(currentCount > 1){
                        currentCount -= 1;
                        mSelectedCount.setText(String.valueOf(currentCount));
                    }
                    // Reaching 1 disables minus, and every minus tap re-enables plus because the
                    // count can no longer be at the stock cap.
                    if(currentCount <= 1){
                        mSubtractBt.setEnabled(false);
                    }
                    mAddbt.setEnabled(true);
                    break;
            }
        }
    };
    /**
     * Stores the option groups and builds a new adapter; setFirst, setUnEnableKey and
     * setSelectSpeci use that adapter, so this must run before them.
     */
    public void setFeatures(List<SpecificationEntity.Features> features){
        this.features=features;
        initRecyclerView();
    }

    public void setSpecificationEntity(SpecificationEntity specificationEntity) {
        this.specificationEntity = specificationEntity;
    }

    /**
     * Resets only the displayed count to 1 and leaves the button enabled states unchanged.
     */
    public void initData() {
        mSelectedCount.setText(String.valueOf("1"));

    }

    /**
     * Replaces the option list with one group labelled 规格 that holds a single item with key "key"
     * and value spec. It marks that label as selected with "key", and shows the given photo, price
     * and spec. A non-empty price is also parsed into mPrice. Before setFeatures has run, the
     * adapter update is skipped.
     */
    public void setSpec(String spec,String price,String mainPhoto){

        if(!TextUtils.isEmpty(price)) {
            mPrice = NumberUtils.parseFloatSafe(price);
        }
        List<SpecificationEntity.Features> result=new ArrayList<>();
        SpecificationEntity.Features features=new SpecificationEntity.Features();
        features.label="规格";
        features.items=new ArrayList<>();
        SpecificationEntity.Items items =new SpecificationEntity.Items();
        items.key="key";
        items.value=spec;
        features.items.add(items);
        result.add(features);
        if (selectSpeci != null)
        selectSpeci.put(features.label,items.key);
        if (mChooseSpecificationAdapter!=null) {
            mChooseSpecificationAdapter.setNewData(result);
            mChooseSpecificationAdapter.setSelectable(true);
            mChooseSpecificationAdapter.setSelectedValues(selectSpeci);
        }
        if (mProductImage!=null)
            ImageLoader.loadImage(mContext,mainPhoto,mProductImage);
        if (mProductPrice!=null)
            mProductPrice.setText(mContext.getString(R.string.price_string,price));
        if (mSelectedSpec!=null)
            mSelectedSpec.setText("已选："+spec);
    }

    public void setMainPhoto(String mainPhoto) {
        if (mProductImage!=null)
            ImageLoader.loadImage(mContext,mainPhoto,mProductImage);
    }

    /**
     * Returns the live map that taps and setSpec mutate, so what the caller holds changes with
     * later selections.
     */
    public Map<String,String> getSelectSpeci(){
        return selectSpeci;

    }

    /**
     * Returns the displayed text, which is "0" after checkStock runs with stock below 1.
     */
    public String getSelectedCount(){
        return mSelectedCount.getText().toString();
    }

    /**
     * Switches whether the adapter shows selection state; initRecyclerView starts it off, and each
     * option tap turns it back on.
     */
    public void setFirst(boolean first) {
        mChooseSpecificationAdapter.setSelectable(first);
    }

    public void setUnEnableKey(List<String> unEnableKey) {
        mChooseSpecificationAdapter.setDisabledValues(unEnableKey);
    }

    /**
     * Replaces the shared map, so later option taps write into the caller's map.
     */
    public void setSelectSpeci(Map<String, String> selectSpeci) {
        this.selectSpeci = selectSpeci;
        mChooseSpecificationAdapter.setSelectedValues(selectSpeci);
    }

    public void setMappingMap(Map<String, SpecificationEntity.Mapping> mappingMap) {
        this.mappingMap = mappingMap;
    }


    //设置monitor
    public void setOnClickListener(View.OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
        // The confirm button is looked up in initView during construction, so the listener is
        // attached right away.
        if(mSureBt != null){
            mSureBt.setOnClickListener(mOnClickListener);
        }
    }


    public void setLableNameList(ArrayList<String> lableNameList) {
        this.lableNameList = lableNameList;
    }

    public List<SpecificationEntity.Features> getFeatures() {
        return features;
    }

    public void setOnItemKeyClick(OnItemKeyClick onItemKeyClick) {
        this.onItemKeyClick = onItemKeyClick;
    }

    /**
     * Inflates the layout at full screen size with a transparent background, so the area outside
     * the dialog panel stays visible and receives touches.
     */
    public ChooseSpecificationsPopupWindow(Activity context) {
        super(context);

        this.mContext = context;

        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_choose_specification, null);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mRootView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setAnimationStyle(R.style.AnimBottom);

        ColorDrawable cd = new ColorDrawable(0x00000000);
        setBackgroundDrawable(cd);
        setFocusable(true);

        mDialogPanel = mRootView.findViewById(R.id.dialog_panel);

        // Every touch on the root is consumed. Only a finger lifted above or below the panel's
        // vertical bounds dismisses the popup; for a panel spanning y 800 to 1900, a release at y
        // 300 dismisses and one at 1000 does not.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mDialogPanel.getTop();
                int bottom = mDialogPanel.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // Creates the shared collections before initView and before any setter, so the tap handler
        // and setSpec find them non-null.
        selectSpeci=new HashMap<>();
        mappingMap=new HashMap<>();
        lableNameList=new ArrayList<>();
        initView();
        // Undoes the dimming applied in showAtLocation by setting the window alpha back to 1.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1f;
                mContext.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Both count buttons share one listener, which branches on the view id.
     */
    private void initView() {
        mProductImage = (ImageView) mRootView.findViewById(R.id.product_image);
        mProductPrice = (TextView) mRootView.findViewById(R.id.product_price);
        mProductStock =(TextView) mRootView.findViewById(R.id.product_stock);
        mSelectedSpec = (TextView) mRootView.findViewById(R.id.selected_spec);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);

        mSubtractBt = mRootView.findViewById(R.id.subtract_copies_bt);  //减号
        mSelectedCount = (TextView) mRootView.findViewById(R.id.edit_copies);   //已选择数量
        mAddbt = mRootView.findViewById(R.id.add_copies_bt);            //加号

        mSureBt = mRootView.findViewById(R.id.sure_bt);     //确定按钮

        mReturnIntegral= (TextView) mRootView.findViewById(R.id.return_integral);

        //增加减少
        mSubtractBt.setOnClickListener(mSelectedCountChangeListener);
        mAddbt.setOnClickListener(mSelectedCountChangeListener);
    }

    /**
     * Each call creates a fresh adapter, so any selectable, selected or disabled state set on an
     * earlier adapter is lost.
     */
    private void initRecyclerView() {

        mChooseSpecificationAdapter = new SpecificationAdapter(new ArrayList<SpecificationEntity.Features>());
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mChooseSpecificationAdapter);
        mChooseSpecificationAdapter.setNewData(features);
        mChooseSpecificationAdapter.setSelectable(false);
        mChooseSpecificationAdapter.setOnItemClickListener(new SpecificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view,String lable,String key,String value) {
                // Tapping the value already stored for a label clears it, and any other value
                // replaces it, so each label holds at most one value. With {Color=Red}, a tap on
                // Red gives {} and a tap on Blue gives {Color=Blue}. Values, not keys, are stored.
                if (selectSpeci.containsKey(lable)&&TextUtils.equals(value,selectSpeci.get(lable))){
                    selectSpeci.remove(lable);
                }else {
                    selectSpeci.put(lable, value);
                }
                mChooseSpecificationAdapter.setSelectable(true);
                mChooseSpecificationAdapter.setSelectedValues(selectSpeci);

                if (onItemKeyClick!=null)
                    onItemKeyClick.onClick(mRootView,lable,key,value);
            }
        });
    }

    /**
     * A non-null mapping shows its discount price, stock, feature text and integer rebate, makes
     * its stock the quantity cap and resets the count through checkStock. Null falls back to the
     * entity's price range and total stock, hides the rebate, and leaves the count and buttons
     * unchanged; that branch needs setSpecificationEntity to have been called first.
     */
    public void setSelectDataInfo(SpecificationEntity.Mapping mapping){
        if (mapping!=null) {
            mSelectMapping = mapping;
            mProductPrice.setText(mContext.getString(R.string.price_string,mapping.discountPrice));
            mProductStock.setText(mContext.getString(R.string.stock_string,String.valueOf(mapping.stock)));
            mSelectedSpec.setText(mContext.getString(R.string.select_sku_string, mapping.featureText));
            mDefaultStock= mapping.stock;
            mReturnIntegral.setVisibility(View.VISIBLE);
            mReturnIntegral.setText(mContext.getString(R.string.return_integral,String.valueOf(NumberUtils.parseIntSafe(mapping.integralReturn))));
            checkStock();
        }else {
            mProductPrice.setText(mContext.getString(R.string.price_string,specificationEntity.priceRange));
            mProductStock.setText(mContext.getString(R.string.stock_string,specificationEntity.totalStock));
            mSelectedSpec.setText(mContext.getString(R.string.select_sku_string, ""));
            mReturnIntegral.setVisibility(View.GONE);
        }
    }

    /**
     * 检查库存
     */
    public void checkStock() {

        // Stock above 1 starts the count at 1 and allows increasing it. Stock of exactly 1 locks
        // the count at 1. Stock of 0 or below shows 0 with both buttons disabled. Minus starts
        // disabled in all three cases.
        if(mDefaultStock > 1){
            mSubtractBt.setEnabled(false);
            mAddbt.setEnabled(true);
            mSelectedCount.setText(String.valueOf(1));
        }
        if(mDefaultStock == 1){
            mSubtractBt.setEnabled(false);
            mAddbt.setEnabled(false);
            mSelectedCount.setText(String.valueOf(1));
        }
        if(mDefaultStock < 1){
            mSubtractBt.setEnabled(false);
            mAddbt.setEnabled(false);
            mSelectedCount.setText("0");
        }
    }

    public SpecificationEntity.Mapping getmSelectMapping() {
        return mSelectMapping;
    }

    /**
     * Returns the label of the first group that has no selection, or an empty string when there
     * are no groups or every labelled group is chosen. With nothing selected, it returns the first
     * group's label directly; in the loop, null or unlabelled groups are skipped. For groups
     * [Color, Size] and {Color=Red}, the result is "Size".
     */
    public String getUnSelectToastString(){
        String toastString="";
        if(features!=null&&features.size()>0)
        {
            if(selectSpeci==null||selectSpeci.size()==0) {

                //请选择品类、尺寸
                SpecificationEntity.Features item=features.get(0);
                toastString= item!=null?item.label:toastString;
            }else{

                for (SpecificationEntity.Features features:features){
                    if(features==null||TextUtils.isEmpty(features.label)){
                        continue;
                    }
                    if(!selectSpeci.containsKey(features.label)){
                        toastString=features.label;
                        break;
                    }
                }
            }
        }
        return TextUtils.isEmpty(toastString)?"":toastString;
    }

    /**
     * Dims the activity window to alpha 0.25 before showing; the dismiss listener restores alpha
     * 1.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        attributes.alpha = 0.25f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(attributes);
        super.showAtLocation(parent, gravity, x, y);
    }

}
