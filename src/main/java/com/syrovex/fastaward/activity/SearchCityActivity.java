/*
 * City picker: it lists all rows of the bundled geo database grouped under initial-letter headers,
 * and filters them by pinyin as the user types. A letter side bar jumps to those headers, and a
 * locate button runs a one-shot position fix. onCreate must call initData first: it builds
 * cityList and letterIndexMap, which initRecyclerView and the letter listener read. Choosing a
 * city saves it to history and stores it as the current location. It then posts an update event
 * and returns the city as the activity result. Both the full and filtered lists start with two
 * blank entries, which the adapter receives as the first two positions.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.CityListAdapter;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.syrovex.fastaward.entity.SearchCityEntity;
import com.syrovex.fastaward.listener.CityClickListener;
import com.syrovex.fastaward.listener.KeywordListener;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.CityDbHelper;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.StringUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.LetterListView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * //地理位置搜索
 */
public class SearchCityActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.letter_list_view)
    LetterListView mLetterListView;

    private CityListAdapter cityAdapter;
    private SQLiteDatabase database;
    /**
     * Set when a letter jump targets a row below the visible range; the next onScrolled finishes
     * the alignment and clears it.
     */
    private boolean pendingScroll;
    private ArrayList<SearchCityEntity> cityList;
    /**
     * Maps each upper-case initial to the list index of its header row, built once from cityList.
     */
    private Map<String, Integer> letterIndexMap;
    /**
     * Initial of the previous row while loadCities runs; "" at first, so the first row always
     * opens a new group.
     */
    private String lastInitial = "";
    /**
     * Target of the latest letter jump, read by the deferred alignment in onScrolled.
     */
    private int targetPosition = 0;
    private AMapLocationClient locationClient;

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);
        ButterKnife.bind(this);

        initData();
        initListeners();
        initRecyclerView();
    }

    private void initRecyclerView() {
        cityAdapter = new CityListAdapter(this);
        mRecyclerView.setAdapter(cityAdapter);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The full list is shown first; the search watcher swaps it for filtered results and back.
        cityAdapter.setCities(cityList);
        // Clicks on the adapter's positioning control arrive in onClick, which starts locate.
        cityAdapter.setPositioningClickListener(this);
        cityAdapter.setCityClickListener(new CityClickListener() {
            @Override
            public void onCitySelected(SearchCityEntity city) {
                // A null city only produces a toast; the screen stays open.
                if (city == null) {
                    ToastUtils.show("城市信息获取错误，请重试");
                } else {
                    saveHistory(city);

                    // The county id and county name, not the city-level fields, become the stored
                    // location.
                    AppPrefs.setGeoId(String.valueOf(city.countyId));
                    AppPrefs.setLocationCity(city.countyName);

                    EventBus.getDefault().post(new EventBusEntity("UPDATE_LOCATION_SUCCESS"));

                    Intent intent = new Intent();
                    intent.putExtra("data_", city);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Keeps a short list of picked cities. Entries with the same cityName are removed, and if more
     * than 5 remain the last one is dropped. The new city is then appended. Example: 6 stored
     * entries with no match lose the entry at index 5 and gain the new city, ending at 6.
     */
    private void saveHistory(SearchCityEntity city) {
        List<SearchCityEntity> all = AppPrefs.getList("history_city_list", SearchCityEntity.class);
        for (int i = 0; i < all.size(); i++) {
            SearchCityEntity item = all.get(i);
            if (TextUtils.equals(item.cityName, city.cityName)) {
                all.remove(i);
            }
        }
        if (all.size() > 5) {
            all.remove(all.get(all.size() - 1));
        }
        all.add(city);

        AppPrefs.saveList("history_city_list", all);
    }

    private void initListeners() {
        mLetterListView.setOnTouchingLetterChangedListener(new KeywordListener() {
            @Override
            public void onKeyword(String s) {
                // Letters with no header in the list are ignored.
                if (letterIndexMap.containsKey(s)) {
                    Integer integer = letterIndexMap.get(s);
                    targetPosition = integer;
                    scrollToLetter(integer);
                }
            }
        });
        watchCursorVisibility(mEditSearch);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state hides the keyboard, so dragging the list dismisses
                // it.
                KeyboardUtils.hideSoftInput(SearchCityActivity.this);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pendingScroll) {
                    pendingScroll = false;
                    LinearLayoutManager layoutManager = (LinearLayoutManager)
                            recyclerView.getLayoutManager();
                    // Converts the adapter position into a child index among the attached views.
                    // It scrolls by that child's top only when the target is attached, which
                    // aligns the header to the top edge.
                    int n = targetPosition - layoutManager
                            .findFirstVisibleItemPosition();
                    if (0 <= n && n < mRecyclerView.getChildCount()) {
                        int top = mRecyclerView.getChildAt(n).getTop();
                        mRecyclerView.scrollBy(0, top);
                    }
                }
            }
        });
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text runs a database search on every change; clearing the box restores
                // the full grouped list.
                boolean isEmpty = TextUtils.isEmpty(mEditSearch.getText().toString());
                if (!isEmpty) {
                    List<SearchCityEntity> searchCities = searchCities(s.toString());
                    cityAdapter.setCities(searchCities);
                } else {
                    cityAdapter.setCities(cityList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Aligns a header to the top of the list in one of three ways. A target at or above the first
     * visible row is brought to the top by scrollToPosition. A visible target is scrolled by its
     * child's top offset; for example, with rows 10 to 20 visible, target 15 is child 5. A target
     * below the view is only scrolled into view here, so pendingScroll lets onScrolled finish the
     * alignment.
     */
    private void scrollToLetter(int target) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int startPos = layoutManager.findFirstVisibleItemPosition();
        int endPos = layoutManager.findLastVisibleItemPosition();
        if (target <= startPos) {
            mRecyclerView.scrollToPosition(target);
        } else if (target <= endPos) {
            int top = mRecyclerView.getChildAt(target - startPos).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(target);
            pendingScroll = true;
        }
    }

    private void initData() {
        // The helper is opened and closed before the database file under its directory is opened
        // directly, and that file is read from here on.
        CityDbHelper dbHelper = new CityDbHelper(this);
        dbHelper.open();
        dbHelper.close();

        database = SQLiteDatabase.openOrCreateDatabase(CityDbHelper.dbDirPath(this)
                + "/china_city_name.db", null);
        cityList = loadCities();
        letterIndexMap = buildLetterIndex();
        // Both lists are built before the database is closed; searchCities reopens the file on its
        // own.
        database.close();
    }

    /**
     * Only header rows (mType true) are indexed. If an initial had more than one header, the later
     * index would overwrite the earlier.
     */
    private Map<String, Integer> buildLetterIndex() {
        Map<String, Integer> letterIndexMap = new HashMap<>();
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).mType) {
                letterIndexMap.put(cityList.get(i).initial, i);
            }
        }
        return letterIndexMap;
    }

    /**
     * Reads every geo row sorted by first letter and inserts a header row whenever the upper-cased
     * initial changes, marking the entry just before the header as isLastCity. Example: rows A1,
     * A2, B1 give [blank, blank*, hdr A, A1, A2*, hdr B, B1], with * meaning isLastCity. Header A
     * sits at index 2 and header B at index 5.
     */
    private ArrayList<SearchCityEntity> loadCities() {
        ArrayList<SearchCityEntity> citiesList = new ArrayList<>();

        //列表前两项为占位项
        citiesList.add(new SearchCityEntity());
        citiesList.add(new SearchCityEntity());


        String sql = "SELECT * FROM sys_geo ORDER BY first_letter_pinyin";
        Cursor cursor = database.rawQuery(sql, null);

        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            SearchCityEntity city = new SearchCityEntity();
            city.countyName = cursor.getString(cursor.getColumnIndex("county_name"));
            city.countyId = cursor.getInt(cursor.getColumnIndex("county_id"));
            city.cityName = cursor.getString(cursor.getColumnIndex("city_name"));
            city.cityId = cursor.getInt(cursor.getColumnIndex("city_id"));
            city.provinceName = cursor.getString(cursor.getColumnIndex("province_name"));
            city.provinceId = cursor.getInt(cursor.getColumnIndex("province_id"));
            city.initial = cursor.getString(cursor.getColumnIndex("first_letter_pinyin")).toUpperCase();
            if (!TextUtils.equals(lastInitial, city.initial)) {
                // The list always holds the two blanks here, so the first header marks the second
                // blank as isLastCity.
                if (citiesList.size() > 0) {
                    SearchCityEntity cityEntity = citiesList.get(citiesList.size() - 1);
                    cityEntity.isLastCity = true;
                    citiesList.set(citiesList.size() - 1, cityEntity);

                }
                SearchCityEntity cityEntity = new SearchCityEntity();
                cityEntity.initial = city.initial;
                cityEntity.mType = true;
                citiesList.add(cityEntity);
                lastInitial = city.initial;
            }
            citiesList.add(city);
        }

        cursor.close();
        return citiesList;
    }

    @OnClick(R.id.bt_left)
    public void onViewClicked() {
        finish();
    }

    /**
     * Filters by converting the typed text to pinyin and matching it anywhere in short_pinyin. The
     * pattern is bound as a query argument, not spliced into the SQL. Results have no header rows
     * and no isLastCity marks, only the two leading blanks, and the database is opened and closed
     * on each call.
     */
    public List<SearchCityEntity> searchCities(String cityName) {
        List<SearchCityEntity> citiesList = new ArrayList<>();
        citiesList.add(new SearchCityEntity());
        citiesList.add(new SearchCityEntity());

        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(CityDbHelper.dbDirPath(this)
                + "/china_city_name.db", null);
        String pingYin = StringUtils.toPinyin(cityName);
        LogUtils.log("   pingYin   " + pingYin);
        String sql = "SELECT * FROM sys_geo " +
                " WHERE short_pinyin LIKE ? ORDER BY first_letter_pinyin";
        Cursor cursor = database.rawQuery(sql, new String[]{"%" + pingYin + "%"});

        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            SearchCityEntity city = new SearchCityEntity();
            city.countyName = cursor.getString(cursor.getColumnIndex("county_name"));
            city.countyId = cursor.getInt(cursor.getColumnIndex("county_id"));
            city.cityName = cursor.getString(cursor.getColumnIndex("city_name"));
            city.cityId = cursor.getInt(cursor.getColumnIndex("city_id"));
            city.provinceName = cursor.getString(cursor.getColumnIndex("province_name"));
            city.provinceId = cursor.getInt(cursor.getColumnIndex("province_id"));
            city.initial = cursor.getString(cursor.getColumnIndex("first_letter_pinyin")).toUpperCase();
            citiesList.add(city);
        }
        cursor.close();
        database.close();
        return citiesList;
    }

    //重新定位
    @Override
    public void onClick(View view) {
        locate();
    }

    public void locate() {
        // The adapter is put into its locating state until the listener below reports back.
        cityAdapter.setLocating(true);
        // A new client is created on each tap; the listener stops and destroys it after the first
        // callback.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(locationListener);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }


    private AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // Error code 0 means success: the "longitude,latitude" string and a
                // district/city/province entity are saved. Any other code only shows a toast.
                if (location.getErrorCode() == 0) {
                    LogUtils.log(" onLocationChanged  " + new Gson().toJson(location));
                    AppPrefs.setLocationCityLngLat(location.getLongitude() + "," + location.getLatitude());

                    SearchCityEntity cityEntity = new SearchCityEntity();
                    cityEntity.countyName = location.getDistrict();
                    // The district's adcode text is parsed to an int through parseIntSafe.
                    cityEntity.countyId = NumberUtils.parseIntSafe(location.getAdCode());
                    cityEntity.cityName = location.getCity();
                    cityEntity.provinceName = location.getProvince();
                    AppPrefs.saveLocationCityInfo(cityEntity);
                } else
                    ToastUtils.show("请打开定位");
            }

            // This runs for success, failure and a null location alike, so the locating state is
            // always cleared and the client released.
            cityAdapter.setLocating(false);
            if (null != locationClient) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
        }
    };

}
