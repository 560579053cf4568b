/*
 * Shows the user's shipping addresses fetched from the server and keeps the list, empty and
 * network-error views in step with the last result. Each resume reloads the list, and a successful
 * delete or any finished set-default call reloads it again. Editing and adding open
 * NewAddressActivity. Picking an address after a confirm dialog returns it as the activity result
 * and also posts it as an EventBus event. The fields listLoadedEmpty, eventArmed and
 * lastLoadedAddresses are shared by loadAddresses, finishWithAddress and onDestroy to post an
 * address-count event when a load held zero or one address.
 */
package com.syrovex.fastaward.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.AddressAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AddressDetailEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.NetworkUtils;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.TitleBarView;
import com.syrovex.fastaward.view.dialog.NormalDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：地址管理
 */
public class AddressManageActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBarView;
    private RecyclerView recyclerView;
    private AddressAdapter addressAdapter;
    private Context context;
    private Activity activity;
    /** 空状态view */
    private View emptyView;
    /** 网络异常 */
    private View networkErrorView;
    /**
     * Refresh button inside the network-error view; clicking it calls loadAddresses again.
     */
    private View networkRefreshView;
    /** 添加新地址 */
    private View newAddressView;
    /**
     * Addresses from the latest non-empty fetch, or an empty list. The state views pick between
     * list and placeholder from its size, and deleteAddressAt indexes it by adapter position.
     */
    private List<AddressDetailEntity> addresses;
    /** 选择地址模式 */
    private boolean chooseAddressMode = false;
    private ArrayList<String> deletedAddressIds = new ArrayList<>();
    /**
     * Read from the "mine_address" intent extra in bindViews.
     */
    private String mineAddressId;
    /** 是否允许发送地址数量事件 */
    private boolean eventArmed = true;
    /** 列表是否只有一个或没有地址 */
    private boolean listLoadedEmpty = false;
    /** 只有一个或没有地址时加载到的地址列表 */
    private java.util.ArrayList<AddressDetailEntity> lastLoadedAddresses = new java.util.ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_address);
        bindViews();
        setupListeners();
        addresses = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from NewAddressActivity,
        // where addresses are edited or added.
        loadAddresses();
    }

    @Override
    protected View getContentView() {
        return titleBarView;
    }

    private void loadAddresses() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNetworkErrorState();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        // One page of up to 100 addresses is requested; only that page is shown.
        params.put("size", "100");
        showLoading();
        ApiRequest.getAddressPage(params, new ApiSubscriber<BasePageEntity<AddressDetailEntity>>(this) {
            @Override
            public void onNext(BasePageEntity<AddressDetailEntity> data) {
                super.onNext(data);
                hideLoading();
                // The network is checked again when the response arrives. If it has dropped, the
                // fetched data is not applied and the error or cached-list state is shown.
                if (!NetworkUtils.isNetworkAvailable()) {
                    showNetworkErrorState();
                    return;
                }
                if (data != null && data.data != null && data.data.size() > 0) {
                    addresses = data.data;
                    // 只有在列表仅剩 1 个地址时才标记
                    if (data.data.size() == 1) {
                        // With two or more addresses neither listLoadedEmpty nor the snapshot is
                        // touched, so they keep whatever an earlier zero- or one-address load set.
                        listLoadedEmpty = true;
                        lastLoadedAddresses.clear();
                        lastLoadedAddresses.addAll(data.data);
                    }
                    addressAdapter.setAddresses(data.data);
                    // addresses is non-empty here, so this ends in showListState.
                    showEmptyState();
                } else {
                    // A null or empty result clears the snapshot to size 0 and hands that same
                    // list to the adapter; the empty view shows.
                    listLoadedEmpty = true;
                    lastLoadedAddresses.clear();
                    ArrayList<AddressDetailEntity> empty = new ArrayList<>();
                    lastLoadedAddresses.addAll(empty);
                    addresses = empty;
                    addressAdapter.setAddresses(lastLoadedAddresses);
                    showEmptyState();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                hideLoading();
                // Either branch keeps the list visible if addresses still holds items from an
                // earlier load; the placeholder views appear only when it is empty.
                if (!NetworkUtils.isNetworkAvailable()) {
                    showNetworkErrorState();
                } else {
                    showEmptyState();
                }
            }
        });
    }

    private void bindViews() {
        context = this;
        activity = this;
        titleBarView = findViewById(R.id.titlebarview);
        emptyView = findViewById(R.id.empty_view);
        networkErrorView = findViewById(R.id.network_error_view);
        networkRefreshView = findViewById(R.id.network_error_refresh);
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.recyclerview);
        newAddressView = findViewById(R.id.new_address);
        chooseAddressMode = getIntent().getBooleanExtra("flag_choose_address", false);
        mineAddressId = getIntent().getStringExtra("mine_address");
    }

    private void setupListeners() {
        emptyView.setOnClickListener(this);
        newAddressView.setOnClickListener(this);
        networkRefreshView.setOnClickListener(this);
        titleBarView.setTitleString(R.string.address_manage);
        titleBarView.setLeftBtActivityFinish(this);
        addressAdapter = new AddressAdapter(this);
        recyclerView.setAdapter(addressAdapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        addressAdapter.setListener(new AddressAdapter.AddressListener() {
            //修改
            @Override
            public void onChangeClick(View v, AddressDetailEntity address, boolean isDefaultAddress) {
                // Opens the editor with the address and its default flag; the list refreshes
                // through onResume when the user comes back.
                startActivity(new Intent(context, NewAddressActivity.class)
                        .putExtra("data_", true)
                        .putExtra("data_1", isDefaultAddress )
                        .putExtra("data_entry", address)
                );
            }

            //删除
            @Override
            public void onRemoveClick(View v, int position, AddressDetailEntity address) {
                // The position indexes addresses, which is the same list handed to the adapter
                // after a non-empty load.
                deleteAddressAt(position);
            }

            //默认
            @Override
            public void onDefaultChanged(AddressDetailEntity address, boolean defaultAddress) {
                // Both values of defaultAddress take the same path: the id goes to
                // deleteAddressById, which sends it to the set-default endpoint and reloads.
                if (defaultAddress) {
                    deleteAddressById(address.id);
                } else {
                    deleteAddressById(address.id);
                }
            }

            @Override
            public void onItemClick(int position, AddressDetailEntity address) {
                // Selection is offered only when no mine_address id was passed in; otherwise the
                // tap does nothing.
                if (TextUtils.isEmpty(mineAddressId)){
                    final NormalDialog dialog = DialogUtils.createNormalDialog(activity, ""
                            , getString(R.string.sure_use_this_address_string), getString(R.string.sure_string_with_space), 8);
                    dialog.setSureBtListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (address!=null){
                                finishWithAddress(address);
                            }
                        }
                    });
                    dialog.show();
                }

            }
        });
    }

    private void deleteAddressAt(int position) {
        // A null list, or a position at or past the end, ends the call before any request is made.
        if (addresses == null || position >= addresses.size()) {
            return;
        }
        AddressDetailEntity address = addresses.get(position);
        if (null == address) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("addressId", address.id);
        showLoading();
        ApiRequest.deleteAddress(params, new ApiSubscriber<Object>(this) {
            @Override
            public void onNext(Object object) {
                super.onNext(object);
                hideLoading();
                // The deleted id is recorded and the list is fetched again. On error only the
                // loading indicator is hidden and the list stays as it was.
                deletedAddressIds.add(address.id);
                loadAddresses();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                hideLoading();
            }
        });
    }

    private void finishWithAddress(AddressDetailEntity address) {
        if (address != null) {
            // The chosen id is first sent to the set-default endpoint. Its callback reloads the
            // list, but this method finishes the activity right away.
            deleteAddressById(address.id);
            try {
                // The count event here needs all three conditions: posting still allowed, a zero-
                // or one-address load flagged, and a snapshot of size 0. Clearing both flags also
                // stops onDestroy from posting a second count.
                if (eventArmed && listLoadedEmpty && lastLoadedAddresses != null && lastLoadedAddresses.size() == 0) {
                    eventArmed = false;
                    listLoadedEmpty = false;
                    EventBus.getDefault().post(new EventBusEntity(lastLoadedAddresses.size()));
                }
            } catch (Exception ignored) {
            }
            // For a caller reading RESULT_OK, the result carries the address under
            // "result_choose_address" plus a fixed delivery type.
            Intent intent = new Intent();
            intent.putExtra("result_choose_address", address);
            intent.putExtra("delivery_type", "SHIPMENT_TYPE_ONLINE");
            setResult(RESULT_OK, intent);
            // 发送携带所选地址的事件
            EventBus.getDefault().post(new EventBusEntity(address, "result_choose_address"));
        }
        // The activity finishes even when address is null, with no result set.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Refresh retries the fetch; if the device is still offline, loadAddresses shows the
            // error state again without sending a request.
            case R.id.network_error_refresh:
                loadAddresses();
                break;
            case R.id.new_address:
                Intent intent = new Intent(this, NewAddressActivity.class);
                // The extra is the snapshot size, which is 0 or 1 after such a load. After loads
                // of two or more it keeps the value from the earlier small load, and it is 0 if no
                // such load has happened.
                intent.putExtra("size", lastLoadedAddresses.size());

                startActivity(intent);
                break;
        }
    }

    private void showNetworkErrorState() {
        // Cached addresses win over the error view, so a dropped connection during a reload leaves
        // the list on screen. With none cached, the add-address button is hidden too.
        if (addresses != null && addresses.size() > 0) {
            showListState();
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            newAddressView.setVisibility(View.GONE);
        }
    }

    public void deleteAddressById(final String id) {
        // A null or empty id returns without a request or reload.
        if (TextUtils.equals("", id) || TextUtils.isEmpty(id)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The id is sent to the set-default endpoint, and loading shows in onStart. Both success
        // and failure reload the list so it mirrors the server.
        ApiRequest.setDefaultShippingAddress(params, new ApiSubscriber<Object>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onNext(Object o) {
                hideLoading();
                loadAddresses();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                hideLoading();
                loadAddresses();
            }
        });
    }

    //修改地址
    private void updateAddress(AddressDetailEntity address) {
        Map<String, String> params = new HashMap<>();
        params.put("id", address.id);
        params.put("street", address.street);
        params.put("county", address.county.value);
        params.put("name", address.name);
        params.put("phone", address.phone);
        showLoading();
        ApiRequest.addShippingAddress(params, new ApiSubscriber<Object>(this) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onNext(Object o) {
                hideLoading();
                loadAddresses();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                hideLoading();
                loadAddresses();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A count event is posted on teardown only while posting is still allowed and a zero-
            // or one-address load was flagged. The payload is the snapshot size, so 0 or 1, and
            // any exception from posting is swallowed so teardown goes on.
            if (eventArmed && listLoadedEmpty) {
                if (lastLoadedAddresses != null && lastLoadedAddresses.size() == 0) {
                    eventArmed = true;
                    listLoadedEmpty = false;
                    EventBus.getDefault().post(new EventBusEntity(lastLoadedAddresses.size())); // 0
                } else if (lastLoadedAddresses != null && lastLoadedAddresses.size() == 1) {
                    eventArmed = true;
                    listLoadedEmpty = false;
                    EventBus.getDefault().post(new EventBusEntity(lastLoadedAddresses.size())); // 1
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void showEmptyState() {
        // Falls through to the list when addresses has items. Otherwise the empty view shows and,
        // unlike in the error state, the add-address button stays visible.
        if (addresses != null && addresses.size() > 0) {
            showListState();
        } else {
            networkErrorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            newAddressView.setVisibility(View.VISIBLE);
        }
    }

    private void showListState() {
        networkErrorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        newAddressView.setVisibility(View.VISIBLE);
    }

}
