/*
 * Robolectric tests that drive MainActivity against the ApiServer from AppRule.server(). They
 * click the bottom buttons, wait for texts to appear and read which activity the screen started
 * from the shadow application. Every test builds its activity through open(), so any state the
 * activity reads when it is created must be set up before that call, such as a signed-in user from
 * AppRule.signIn. The helpers here wrap a full back press, the check for the update dialog,
 * decoding a bar or QR image and finding a list row by its text.
 */
package com.syrovex.fastaward;

import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import com.syrovex.fastaward.activity.DrawProductDetailActivity;
import com.syrovex.fastaward.wefavorite.ui.FavoriteActivity;
import com.syrovex.fastaward.activity.LoginActivity;
import com.syrovex.fastaward.activity.MainActivity;
import com.syrovex.fastaward.adapter.HomePageAdapter2;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.stub.ApiServer;
import com.syrovex.fastaward.view.NoHorizontalScrollViewPager;
import com.syrovex.fastaward.view.dialog.AppUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.syrovex.fastaward.AppRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main screen as the splash opens it: its five tabs, their data from the server, the version
 * check, leaving with back and the guide overlay of the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTest {

    /**
     * The signed-in mine test expects the text 用户8000, which matches this number's last four
     * digits, so keep the two in step when changing either.
     */
    private static final String PHONE = "13800138000";

    private ApiServer server;
    private Application app;
    /**
     * Kept so a test can pause, stop and destroy the first activity before open() builds a second
     * one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // Started before each test so the activity's requests have answers; the returned server
        // also signs users in and publishes versions.
        server = AppRule.server();
        app = RuntimeEnvironment.getApplication();
    }

    private void open() {
        // setup() runs create, start and resume, so the layout and the first requests exist before
        // any click.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
    }

    private void tab(int id) {
        click(AppRule.outsidePager(main, id));
    }

    /**
     * Sends both a down and an up event to make one full press, since the platform's default back
     * handling acts on the up that follows a tracked down.
     */
    private void pressBack() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static boolean updateOffered() {
        // Robolectric lists every dialog that was ever shown; the isShowing check leaves out one
        // that has since been dismissed.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AppUpdateDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private void awaitText(final String text) {
        AppRule.await(() -> AppRule.texts(main).contains(text));
    }

    private String nextStarted() {
        // Robolectric hands out each started intent once, so two calls in a row report two
        // different starts, and this returns null once none is left.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void bottomButtonsSwitchTabsAndThePagerFollows() {
        open();
        NoHorizontalScrollViewPager pager = (NoHorizontalScrollViewPager) main.findViewById(R.id.view_pager);
        assertTrue(AppRule.outsidePager(main, R.id.bt_home_page).isSelected());
        tab(R.id.bt_mall);
        // bt_mall maps to page 2; setting page 3 directly then checks the other direction, where
        // the pager's change moves the selection to bt_member.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(AppRule.outsidePager(main, R.id.bt_mall).isSelected());
        assertFalse(AppRule.outsidePager(main, R.id.bt_home_page).isSelected());
        pager.setCurrentItem(3);
        assertTrue(AppRule.outsidePager(main, R.id.bt_member).isSelected());
        assertFalse(AppRule.outsidePager(main, R.id.bt_mall).isSelected());
    }

    /** Whether the tag stands left of the text, on its line. */
    private static boolean beside(View tag, View text) {
        int[] a = new int[2];
        int[] b = new int[2];
        tag.getLocationOnScreen(a);
        text.getLocationOnScreen(b);
        // The tag's vertical middle must lie strictly inside the text's span: a tag at y=100 with
        // height 40 has its middle at 120, which lies inside a text spanning 110 to 140, so the
        // check passes if the tag's x is also smaller.
        int middle = a[1] + tag.getHeight() / 2;
        return a[0] < b[0] && middle > b[1] && middle < b[1] + text.getHeight();
    }

    @Test
    public void homeListsDrawsRefreshesLoadsTheNextPageAndOpensAnItem() throws Exception {
        open();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        final HomePageAdapter2 adapter = (HomePageAdapter2) list.getAdapter();
        // Waits for the first page of ten products before checking the header rows.
        AppRule.await(() -> adapter.getProducts2() != null && adapter.getProducts2().size() == 10);
        awaitText("数码");
        awaitText("商家入驻");
        // canScrollVertically(1) is false when the inner list cannot scroll any further down.
        assertFalse(((RecyclerView) AppRule.row(list, 1).findViewById(R.id.recycler_view)).canScrollVertically(1));
        // Only the flipper's current view is checked, with both tag and text pairs of that view.
        View ticker = ((android.widget.ViewFlipper) AppRule.row(list, 3).findViewById(R.id.view_flipper)).getCurrentView();
        assertTrue(beside(ticker.findViewById(R.id.typeName), ticker.findViewById(R.id.tx_broadcast_content)));
        assertTrue(beside(ticker.findViewById(R.id.typeName_two), ticker.findViewById(R.id.tx_broadcast_content_two)));
        list.scrollToPosition(0);

        // Each step scrolls 2000 px and advances the clock so the next page can load, for at most
        // 40 steps. The loop stops once the size leaves 10, and the wait that follows expects two
        // more items.
        for (int i = 0; i < 40 && adapter.getProducts2().size() == 10; i++) {
            list.scrollBy(0, 2000);
            AppRule.advance(100);
            Thread.sleep(20);
        }
        AppRule.await(() -> adapter.getProducts2().size() == 12);

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refresh);
        // The listener is read by reflection from SwipeRefreshLayout's private mListener field and
        // called as a swipe would call it. This depends on that field name; the refresh must bring
        // the list back to one page.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        AppRule.await(() -> adapter.getProducts2().size() == 10);

        // Header rows come before the products, so adapter position getHeaderCount() is the first
        // product. The started detail must carry that product's id and the adapter position, not
        // the product index.
        list.scrollToPosition(adapter.getHeaderCount());
        AppRule.advance(100);
        click(list.findViewHolderForAdapterPosition(adapter.getHeaderCount()).itemView);
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DrawProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(adapter.getProducts2().get(0).id, ((ProductDetailEntity) detail.getSerializableExtra("data_entry")).id);
        assertEquals(adapter.getHeaderCount(), detail.getIntExtra("data_position", -1));
    }

    /** The first row of the list that holds the text, scrolling down to it. */
    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; ; i++) {
            View row = AppRule.row(list, i);
            // Returns the first row whose texts contain the text, taking rows in order through
            // AppRule.row.
            if (AppRule.allTexts(row).contains(text)) {
                return row;
            }
        }
    }

    @Test
    public void activityTabListsStoresAndTheirActivities() {
        open();
        tab(R.id.bt_activity);
        awaitText("大兴生活馆");
        awaitText("周末烘焙体验课");
        View list = AppRule.withText(main.getWindow().getDecorView(), "周末烘焙体验课");
        // Climbs from the view that holds the text up to its RecyclerView, so the list is found
        // without knowing its id.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        List<String> open = AppRule.allTexts(rowOf((RecyclerView) list, "周末烘焙体验课"));
        // The row's texts are the failure message. An open activity shows its follower count and
        // 免费预约, while an ended one shows 已结束 and no booking button.
        assertTrue(open.toString(), open.contains("18人关注") && open.contains("免费预约"));
        List<String> ended = AppRule.allTexts(rowOf((RecyclerView) list, "秋季读书会"));
        assertTrue(ended.toString(), ended.contains("已结束") && !ended.contains("免费预约"));
    }

    @Test
    public void mallTabListsCategoriesAndProducts() {
        open();
        tab(R.id.bt_mall);
        awaitText("手机通讯");
        awaitText("小米 14 手机");
    }

    @Test
    public void memberTabListsShopAndEnterpriseCategories() {
        open();
        tab(R.id.bt_member);
        awaitText("餐饮美食");
        click(main.findViewById(R.id.enterprise_bt));
        awaitText("企业服务");
    }

    @Test
    public void mineTabSignedOutOffersSignInAndItsEntriesAskForIt() {
        open();
        tab(R.id.bt_mine);
        awaitText("登录/注册");
        // Signed out, both the sign-in entry and the favourites entry must start LoginActivity.
        click(main.findViewById(R.id.user_login));
        assertEquals(LoginActivity.class.getName(), nextStarted());
        click(main.findViewById(R.id.my_favorite));
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    /**
     * Native graphics mode gives the bar and QR bitmaps real pixels for ZXing to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mineTabSignedInShowsTheUserAndStartsItsEntries() {
        AppRule.signIn(server, PHONE);
        open();
        tab(R.id.bt_mine);
        awaitText("用户8000");
        click(main.findViewById(R.id.my_favorite));
        assertEquals(FavoriteActivity.class.getName(), nextStarted());

        click(main.findViewById(R.id.user_qrcode));
        View code = AppRule.popup();
        AppRule.await(() -> AppRule.texts(code).toString().contains("会员码：KJ"));
        // substring(4) drops the four-character label 会员码： and keeps the member number. The wait
        // then requires both images to decode to that number, since they may be drawn after the
        // text.
        String memberNo = ((TextView) code.findViewById(R.id.member_code)).getText().toString().substring(4);
        AppRule.await(() -> memberNo.equals(decode(code.findViewById(R.id.img_bar_code)))
                && memberNo.equals(decode(code.findViewById(R.id.img_qr_code))));
    }

    /** The text of the bar or QR code that the image view shows, or null. */
    private static String decode(View view) {
        android.graphics.drawable.Drawable drawable = ((ImageView) view).getDrawable();
        // Returns null while the view holds no bitmap, so the caller's wait keeps polling.
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the bitmap row by row with a stride equal to its width, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // MultiFormatReader tries every supported format, so the same helper reads both the
            // bar code and the QR code.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Test
    public void newerVersionOnTheServerOffersTheUpdateAndTheSameVersionNothing() throws Exception {
        open();
        awaitText("数码");
        // Lets the version check answer by advancing the clock in ten 50 ms steps, with short real
        // sleeps, before asserting that no update was offered.
        for (int i = 0; i < 10; i++) {
            AppRule.advance(50);
            Thread.sleep(30);
        }
        assertFalse(updateOffered());
        // Destroying the first activity lets the next open() run the version check again on a new
        // instance.
        controller.pause().stop().destroy();
        server.publishVersion(12100, "1.2.1", false);
        try {
            open();
            AppRule.await(MainTest::updateOffered);
        } finally {
            // Runs even if the wait fails, so later tests see version 12000, 1.2.0 again.
            server.publishVersion(12000, "1.2.0", false);
        }
    }

    @Test
    public void backTwiceWithinTheIntervalLeaves() {
        open();
        pressBack();
        // The first press only shows the exit toast. The second comes without any clock advance,
        // so it falls within the interval and finishes the activity.
        assertFalse(main.isFinishing());
        assertEquals(app.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        pressBack();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mineGuideShowsOnceToASignedInUserAndGoesOnTap() {
        AppRule.signIn(server, PHONE);
        open();
        tab(R.id.bt_mine);
        View lead = main.findViewById(R.id.lead_layout);
        assertEquals(View.VISIBLE, lead.getVisibility());
        click(lead);
        // The guide takes two taps: it stays visible after the first and is gone after the second.
        assertEquals(View.VISIBLE, lead.getVisibility());
        click(lead);
        assertEquals(View.GONE, lead.getVisibility());
        assertTrue(AppRule.outsidePager(main, R.id.bt_mine).isSelected());
        controller.pause().stop().destroy();
        open();
        tab(R.id.bt_mine);
        // After a new activity instance the guide stays hidden, so its having been shown is
        // remembered beyond the activity.
        assertEquals(View.GONE, main.findViewById(R.id.lead_layout).getVisibility());
    }
}
