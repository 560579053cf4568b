/*
 * Drives the app's address, search, city and shop screens under Robolectric on a 360x640 dp
 * screen. Each test opens activities, types into fields and clicks views, then waits through
 * AppRule's await helpers before checking shown texts, toasts, saved preferences or started
 * intents. A server from AppRule.server() is taken before every test, and the address tests sign
 * in with their own phone numbers before opening the book. Some rows are created through
 * ApiRequest calls and then checked on screen; others are entered in forms and read back from the
 * reopened list.
 */
package com.syrovex.fastaward;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrovex.fastaward.activity.AddressManageActivity;
import com.syrovex.fastaward.activity.CustomLocationActivity;
import com.syrovex.fastaward.activity.DrawProductDetailActivity;
import com.syrovex.fastaward.activity.MainActivity;
import com.syrovex.fastaward.activity.NewAddressActivity;
import com.syrovex.fastaward.activity.SearchActivity;
import com.syrovex.fastaward.activity.SearchCityActivity;
import com.syrovex.fastaward.activity.SearchResultActivity;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.syrovex.fastaward.AppRule.awaitText;
import static com.syrovex.fastaward.AppRule.awaitToast;
import static com.syrovex.fastaward.AppRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Addresses, search and location: the address book and its form, product search with its history,
 * the city list by letter, name and pinyin, locating, and the prize shop's place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaceTest {

    /**
     * The server of the current test, replaced in setUp before each test and handed to
     * AppRule.signIn so the sign-in goes through it.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppRule.server();
    }

    /**
     * Sets the text directly instead of sending key events; the cast throws ClassCastException if
     * the view is not an EditText.
     */
    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /**
     * Opens the address book from the Mine entry; it is called again after each save, so the list
     * comes from a newly started activity.
     */
    private static AddressManageActivity addressBook() {
        AppRule.mineEntry(R.id.manager_address);
        return AppRule.next(AddressManageActivity.class);
    }

    @Test
    public void addressIsAddedThroughTheFormAfterItsRefusals() {
        AppRule.signIn(server, "13300133001");
        AddressManageActivity empty = addressBook();
        awaitText(empty, "还没有收货地址");
        click(empty.findViewById(R.id.new_address));
        NewAddressActivity form = AppRule.next(NewAddressActivity.class);
        // The form refuses in a fixed order: name, phone, area, street. Each save shows the toast
        // for the first field still wrong, so every step below fills exactly one more field.
        click(form.findViewById(R.id.save_address));
        awaitToast("请填写收货人姓名");
        click(form.findViewById(R.id.name_button));
        type(form.findViewById(R.id.name_input), "王五");
        click(form.findViewById(R.id.phone_button));
        // Seven digits, so the phone check rejects it even though a name is now set.
        type(form.findViewById(R.id.phone_input), "1330013");
        click(form.findViewById(R.id.save_address));
        awaitToast("手机号不正确");
        type(form.findViewById(R.id.phone_input), "13300133001");
        click(form.findViewById(R.id.save_address));
        awaitToast("请选择省市区");

        click(form.findViewById(R.id.p_c_c_button));
        // The area picker opens in a popup headed 所在地区 and walks through province, then city, then
        // district in the same list.
        View picker = AppRule.popup();
        assertTrue(AppRule.texts(picker).contains("所在地区"));
        View areas = picker.findViewById(R.id.recyclerview);
        click(AppRule.row(areas, "广东省"));
        // 北京市 is a row of the province list; waiting for it to vanish makes sure the list has
        // switched to Guangdong's cities before 深圳市 is looked up.
        AppRule.await(() -> AppRule.withText(areas, "北京市") == null);
        click(AppRule.row(areas, "深圳市"));
        click(AppRule.row(areas, "南山区"));
        // The form joins the three levels with spaces, while the book below shows them joined
        // without spaces and puts the street on a second line.
        awaitText(form, "广东省 深圳市 南山区");
        click(form.findViewById(R.id.save_address));
        awaitToast("请填写1到25个字的详细地址");
        click(form.findViewById(R.id.address_button));
        type(form.findViewById(R.id.address_input), "科技园路8号");
        click(form.findViewById(R.id.save_address));
        // A complete form saves and finishes itself; the book is then reopened rather than reused.
        AppRule.await(form::isFinishing);

        AddressManageActivity book = addressBook();
        awaitText(book, "广东省深圳市南山区\n科技园路8号");
        assertTrue(book.findViewById(R.id.image_address_colon).isSelected());
    }

    @Test
    public void addressIsEditedMadeDefaultAndDeletedFromItsRow() {
        AppRule.signIn(server, "13300133002");
        for (String street : new String[]{"兴华大街1号", "兴华大街2号"}) {
            ApiTest.Result<Object> added = new ApiTest.Result<>();
            // Addresses are added through the API with county code 110115, which the book shows as
            // 北京市北京市大兴区. Awaiting each result keeps 1号 ahead of 2号.
            ApiRequest.updateAddress(ApiTest.params("street", street, "county", "110115", "name", "赵六", "phone", "13300133002"), added);
            added.await();
        }
        AddressManageActivity book = addressBook();
        RecyclerView list = (RecyclerView) book.findViewById(R.id.recyclerview);
        View second = AppRule.row(list, "北京市北京市大兴区\n兴华大街2号");
        // Only the first added address carries the default mark, so the second row starts
        // unmarked.
        assertFalse(second.findViewById(R.id.image_address_colon).isSelected());
        // Editing from the row opens the form filled with that row's values, so only the street is
        // replaced and the other fields still pass validation.
        click(second.findViewById(R.id.address_change));
        NewAddressActivity form = AppRule.next(NewAddressActivity.class);
        type(form.findViewById(R.id.address_input), "兴华大街3号");
        click(form.findViewById(R.id.save_address));
        AppRule.await(form::isFinishing);

        book = addressBook();
        RecyclerView edited = (RecyclerView) book.findViewById(R.id.recyclerview);
        click(AppRule.row(edited, "北京市北京市大兴区\n兴华大街3号").findViewById(R.id.image_address_colon));
        // The tapped mark lights at once; the other one goes out only with the reloaded list.
        AppRule.await(() -> AppRule.row(edited, "北京市北京市大兴区\n兴华大街3号").findViewById(R.id.image_address_colon).isSelected()
                && !AppRule.row(edited, "北京市北京市大兴区\n兴华大街1号").findViewById(R.id.image_address_colon).isSelected());
        // Removing the non-default row leaves one adapter item; removing the last one brings back
        // the empty text.
        click(AppRule.row(edited, "北京市北京市大兴区\n兴华大街1号").findViewById(R.id.remove));
        AppRule.await(() -> AppRule.withText(edited, "北京市北京市大兴区\n兴华大街1号") == null);
        assertEquals(1, edited.getAdapter().getItemCount());
        click(AppRule.row(edited, "北京市北京市大兴区\n兴华大街3号").findViewById(R.id.remove));
        awaitText(book, "还没有收货地址");
    }

    @Test
    public void productSearchFromTheHomeBoxShowsResultsByTabAndKeepsHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        click(main.findViewById(R.id.bt_search_bar));
        SearchActivity search = AppRule.next(SearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.edit_search);
        // Masking with IME_MASK_ACTION compares only the action and ignores any IME flags set
        // alongside it.
        assertEquals(EditorInfo.IME_ACTION_SEARCH, box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        box.setText("耳机");
        // onEditorAction runs the same path as the keyboard's search key, which opens the results
        // screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity results = AppRule.next(SearchResultActivity.class);
        awaitText(results, "索尼降噪耳机");
        // Results open on the bt_send_the_prize tab, where 索尼降噪耳机 is listed; the bt_product tab
        // shows another list without it.
        assertTrue(((RadioButton) results.findViewById(R.id.bt_send_the_prize)).isChecked());
        click(results.findViewById(R.id.bt_product));
        awaitText(results, "无线耳机");
        assertFalse(AppRule.texts(results).contains("索尼降噪耳机"));

        // The results screen's search bar leads to a new search screen, whose history panel now
        // holds the word just searched.
        click(results.findViewById(R.id.bt_search_bar));
        SearchActivity again = AppRule.next(SearchActivity.class);
        View history = again.findViewById(R.id.layout_history);
        assertTrue(history.isShown());
        assertTrue(AppRule.texts(history).contains("耳机"));

        EditText words = (EditText) again.findViewById(R.id.edit_search);
        for (String word : new String[]{"手机", "礼盒", "烘焙", "坚果礼盒"}) {
            words.setText(word);
            words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Each search starts a results activity; taking its intent off the application's
            // started queue without building it keeps these four starts out of the way of the 礼盒
            // search below.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        words.setText("礼盒");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity gifts = AppRule.next(SearchResultActivity.class);
        click(gifts.findViewById(R.id.bt_send_the_prize));
        awaitText(gifts, "进口坚果礼盒");
        awaitText(gifts, "香水礼盒");
        RecyclerView recent = (RecyclerView) again.findViewById(R.id.recycler_view);
        AppRule.advance(100);
        // History is newest first, and a repeated word moves to the top instead of being added
        // twice: the searches 耳机, 手机, 礼盒, 烘焙, 坚果礼盒, 礼盒 give five entries with 礼盒 first.
        assertEquals(Arrays.asList("礼盒", "坚果礼盒", "烘焙", "手机", "耳机"), AppRule.texts(recent));
        words.setText("香水");
        // The search screen's bt_search_bar button also searches with the typed word, like the
        // keyboard action.
        click(again.findViewById(R.id.bt_search_bar));
        SearchResultActivity perfume = AppRule.next(SearchResultActivity.class);
        click(perfume.findViewById(R.id.bt_send_the_prize));
        awaitText(perfume, "香水礼盒");
        // Emptying the record hides the history panel held from earlier.
        click(again.findViewById(R.id.bt_empty_record));
        assertFalse(history.isShown());
    }

    /** Touches the letter bar at the letter. */
    private static void touchLetter(View bar, char letter) {
        // The bar is taken as 26 equal slots from A to Z, and the touch lands in the middle of the
        // letter's slot. For example, 'S' is slot 18, so y is 18.5/26 of the bar height.
        float y = (letter - 'A' + 0.5f) * bar.getHeight() / 26f;
        // Down and up share one time and position, making a tap without movement.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Gives the list time to move to the chosen letter before the caller reads it.
        AppRule.advance(100);
    }

    /**
     * The screen is shorter than the class default. The assertions expect 南山区 to be absent until
     * the letter bar moves the list, so fewer rows must fit on screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h400dp-xhdpi")
    public void cityIsFoundByLetterNameAndPinyinAndChosenForTheTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        click(main.findViewById(R.id.bt_search_city));
        SearchCityActivity cities = AppRule.next(SearchCityActivity.class);
        awaitText(cities, "东城区");
        assertFalse(AppRule.texts(cities).contains("南山区"));
        touchLetter(cities.findViewById(R.id.letter_list_view), 'S');
        awaitText(cities, "南山区");

        EditText box = (EditText) cities.findViewById(R.id.edit_search);
        // A Chinese name filters the list to matching places; advancing the clock lets the filter
        // apply.
        box.setText("北京");
        AppRule.advance(100);
        assertTrue(AppRule.texts(cities).contains("大兴区"));
        assertFalse(AppRule.texts(cities).contains("南山区"));
        // Pinyin filters too, leaving 南山区 to be picked from the filtered recycler_view.
        box.setText("shenzhen");
        AppRule.advance(100);
        click(AppRule.row(cities.findViewById(R.id.recycler_view), "南山区"));
        // Picking a city finishes the screen at once, stores its code 440305 as the geo id, and
        // the main screen shows the district name.
        assertTrue(cities.isFinishing());
        assertEquals("440305", AppPrefs.getGeoId());
        awaitText(main, "南山区");
    }

    @Test
    public void currentCityIsLocatedFromTheSettingAndFailsWithoutIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCityActivity.class);
        SearchCityActivity cities = Robolectric.buildActivity(SearchCityActivity.class, intent).setup().visible().get();
        click(cities.findViewById(R.id.bt_positioning));
        // With no fastaward.location property, the location client reports a failure code and the
        // screen asks for location to be turned on.
        awaitToast("请打开定位");
        // The location client reads this property as
        // longitude,latitude,adCode,province,city,district, and the district becomes the current
        // city.
        System.setProperty("fastaward.location", "113.93,22.53,440305,广东省,深圳市,南山区");
        try {
            click(cities.findViewById(R.id.bt_positioning));
            AppRule.await(() -> "南山区".equals(((TextView) cities.findViewById(R.id.tx_current_city)).getText().toString()));
            // Only longitude and latitude are stored, joined by a comma.
            assertEquals("113.93,22.53", AppPrefs.getLocationCityLngLat());
        } finally {
            // Clearing the property in finally keeps a failed assertion from leaving a location
            // set for later tests in the same JVM.
            System.clearProperty("fastaward.location");
        }
    }

    @Test
    public void prizeShopPlaceOffersNavigationAndACall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawProductDetailActivity.class).putExtra("data_id", "101");
        DrawProductDetailActivity detail = Robolectric.buildActivity(DrawProductDetailActivity.class, intent).setup().visible().get();
        // The shop row is awaited until it exists before it is clicked.
        AppRule.await(() -> detail.findViewById(R.id.shop_address_layout) != null);
        click(detail.findViewById(R.id.shop_address_layout));
        CustomLocationActivity place = AppRule.next(CustomLocationActivity.class);
        awaitText(place, "北京市大兴区黄村西大街1号");
        click(place.findViewById(R.id.navigation_bt));
        // Choosing 高德地图 in the popup starts an ACTION_VIEW intent with an AMap navigation URI that
        // carries the shop's longitude before its latitude.
        click(AppRule.withText(AppRule.popup(), "高德地图"));
        Intent navigation = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertTrue(navigation.getDataString(), navigation.getDataString().startsWith("http://uri.amap.com/navigation?"));
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("116.3413,39.7267"));
        click(place.findViewById(R.id.call_bt));
        Intent call = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it places no
        // call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertTrue(call.getDataString().startsWith("tel:"));
    }
}
