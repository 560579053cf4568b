/*
 * Covers the remaining screens under Robolectric, against the ApiServer that AppRule supplies:
 * favourites, followed stores, pushed messages and the push switch, the update download, an
 * advert's web page, the gallery and camera, merchant entry and QR scanning. Tests reach screens
 * through the mine tab, by id through AppRule.open, or by building MainActivity or another
 * activity directly. They read results from view texts, selection states and toasts. Where the app
 * hands work to the platform, the test plays that side itself. It broadcasts the push, fetches the
 * download URL over HTTP, writes the camera's picture and sends its result, fills the media store,
 * and feeds a QR frame to the camera's preview callback.
 */
package com.syrovex.fastaward;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovex.fastaward.activity.BrowserInterPicActivity;
import com.syrovex.fastaward.activity.DrawProductDetailActivity;
import com.syrovex.fastaward.activity.GainCashActivity;
import com.syrovex.fastaward.activity.H5WebPageActivity;
import com.syrovex.fastaward.activity.MainActivity;
import com.syrovex.fastaward.activity.MerchantEnterActivity;
import com.syrovex.fastaward.activity.MessageActivity;
import com.syrovex.fastaward.activity.MyAttentionActivity;
import com.syrovex.fastaward.activity.PrdPublishEnterpriseEnterActivity;
import com.syrovex.fastaward.activity.QRCodeScanActivity;
import com.syrovex.fastaward.activity.SelectImageActivity;
import com.syrovex.fastaward.activity.SettingActivity;
import com.syrovex.fastaward.activity.ShopDetailActivity;
import com.syrovex.fastaward.convenientbanner.ConvenientBanner;
import com.syrovex.fastaward.malldetail.MallDetailActivity;
import com.syrovex.fastaward.shoppingunit.ShoppingShowActivity;
import com.syrovex.fastaward.shoppingunit.WelcomBusinessActivity;
import com.syrovex.fastaward.stub.ApiServer;
import com.syrovex.fastaward.view.CustomSwitchView;
import com.syrovex.fastaward.view.dialog.AppUpdateDialog;
import com.syrovex.fastaward.view.dialog.CommonHintDialog;
import com.syrovex.fastaward.view.dialog.NormalDialog;
import com.syrovex.fastaward.wefavorite.ui.FavoriteActivity;
import com.syrovex.fastaward.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipInputStream;

import static com.syrovex.fastaward.AppRule.awaitText;
import static com.syrovex.fastaward.AppRule.awaitToast;
import static com.syrovex.fastaward.AppRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mine tab's other entries and the screens beside the tabs: favourites, followed stores,
 * messages, merchant entry, web pages, scanning and the app update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExtrasTest {

    /**
     * Signs users in, publishes the update version, reads texted codes and sets the merchant audit
     * status, as each test needs.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppRule.server();
    }

    @Test
    public void collectedDrawIsListedUnderItsKindAndCancelled() {
        AppRule.signIn(server, "13200132001");
        DrawProductDetailActivity detail = AppRule.open(DrawProductDetailActivity.class, "101");
        awaitText(detail, "华为 Mate 60 手机");
        click(detail.findViewById(R.id.collect_bt));
        // The collect button turns selected once the collection is accepted, so the test waits on
        // that state before moving on.
        AppRule.await(() -> detail.findViewById(R.id.collect_bt).isSelected());

        MallDetailActivity product = AppRule.open(MallDetailActivity.class, "301");
        awaitText(product, "小米 14 手机");
        click(product.findViewById(R.id.collect_bt));
        AppRule.await(() -> product.findViewById(R.id.collect_bt).isSelected());

        // Both items are collected first, so the favourites screen lists each kind under its own
        // tab.
        AppRule.mineEntry(R.id.my_favorite);
        FavoriteActivity favourites = AppRule.next(FavoriteActivity.class);
        // Tab 0 lists the collected draw and tab 2 the collected mall product. Switching back to
        // tab 0 before editing makes the draw the row that gets removed.
        awaitText(favourites, "华为 Mate 60 手机");
        ((TabLayout) favourites.findViewById(R.id.tabLayout)).getTabAt(2).select();
        awaitText(favourites, "小米 14 手机");
        ((TabLayout) favourites.findViewById(R.id.tabLayout)).getTabAt(0).select();
        awaitText(favourites, "华为 Mate 60 手机");
        // The right title button, a tap on row 0 and sure_bt remove the first favourite of the tab
        // shown.
        click(favourites.findViewById(R.id.tx_right));
        // The list is looked up inside the view pager, where the tab pages hold their lists.
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.vp_viewpager).findViewById(R.id.recycler_view);
        click(AppRule.row(list, 0));
        click(favourites.findViewById(R.id.sure_bt));
        AppRule.await(() -> !AppRule.texts(favourites).contains("华为 Mate 60 手机"));
    }

    /** Waits for the shop's own details (the follow button's state comes with them), not the layout's. */
    private static void awaitShop(ShopDetailActivity shop) {
        // Compares the name view's own text, so a matching text elsewhere on the page cannot end
        // the wait early.
        AppRule.await(() -> "快奖旗舰店".equals(((TextView) shop.findViewById(R.id.tvShopName)).getText().toString()));
    }

    @Test
    public void followedStoreIsListedAndUnfollowedFromTheListAndItsPage() {
        AppRule.signIn(server, "13200132002");
        ShopDetailActivity shop = AppRule.open(ShopDetailActivity.class, "501");
        awaitText(shop, "华为 Mate 60 手机");
        // The shop page lists draws first. The record button switches it to the shop's activities.
        click(shop.findViewById(R.id.participate_record_bt));
        awaitText(shop, "亲子手工坊");
        // Waits for the shop's details, which carry the follow button's state, before the button
        // is tapped.
        awaitShop(shop);
        click(shop.findViewById(R.id.pay_attention_bt));
        awaitText(shop, "已关注");

        AppRule.mineEntry(R.id.my_attention);
        MyAttentionActivity followed = AppRule.next(MyAttentionActivity.class);
        awaitText(followed, "快奖旗舰店");
        // The right title button, a tap on row 0 and sure_bt unfollow the store from the list.
        click(followed.findViewById(R.id.tx_right));
        click(AppRule.row((RecyclerView) followed.findViewById(R.id.recycler_view), 0));
        click(followed.findViewById(R.id.sure_bt));
        AppRule.await(() -> !AppRule.texts(followed).contains("快奖旗舰店"));

        // Reopening shop 501 must show it unfollowed. The button then toggles between followed and
        // not followed on each tap.
        ShopDetailActivity again = AppRule.open(ShopDetailActivity.class, "501");
        awaitShop(again);
        awaitText(again, "关注");
        click(again.findViewById(R.id.pay_attention_bt));
        awaitText(again, "已关注");
        click(again.findViewById(R.id.pay_attention_bt));
        awaitText(again, "关注");
    }

    /** The unread dot of the row of the pushed message. */
    private static View unreadDot(MessageActivity messages) {
        // Finds the row by its title text. The dot sits in the view two parents up from the title.
        View title = AppRule.withText(messages.getWindow().getDecorView(), "开奖通知");
        return ((View) title.getParent().getParent()).findViewById(R.id.message_new);
    }

    @Test
    public void pushedMessageIsCountedListedReadAndCleared() {
        AppRule.signIn(server, "13200132003");
        Context app = RuntimeEnvironment.getApplication();
        // The push arrives as JPush's received-message broadcast, with the app's package as its
        // category, so a receiver registered for that action and category handles it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "开奖通知")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您参与的华为 Mate 60 手机已开奖")
                .putExtra(JPushInterface.EXTRA_MSG_ID, "70001"));
        // Lets the broadcast be handled before the mine tab is opened and read.
        AppRule.advance(0);

        MainActivity main = AppRule.mineEntry(R.id.my_message);
        // The unread badge on the main screen must count the single pushed message.
        assertEquals("1", ((TextView) main.findViewById(R.id.message_unread_count)).getText().toString());
        MessageActivity messages = AppRule.next(MessageActivity.class);
        awaitText(messages, "您参与的华为 Mate 60 手机已开奖");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Row 0 of the message list holds nothing but today's date, formatted like this in the
        // default locale, above the message row.
        assertEquals(Arrays.asList(today), AppRule.texts(AppRule.row((RecyclerView) messages.findViewById(R.id.recycler_view), 0)));
        assertTrue(unreadDot(messages).isShown());
        // Tapping the message row, the dot's parent, marks it read and must hide the dot.
        click((View) unreadDot(messages).getParent());
        AppRule.await(() -> !unreadDot(messages).isShown());

        View clear = messages.findViewById(R.id.tx_right);
        assertTrue(clear.isShown());
        assertEquals("清空消息", ((TextView) clear).getText().toString());
        // The clear button must empty the list, message title included.
        click(clear);
        AppRule.await(() -> !AppRule.texts(messages).contains("开奖通知"));
    }

    @Test
    public void pushTurnedOffInTheSettingsStaysOffUntilTurnedOnWithConsent() {
        AppRule.mineEntry(R.id.system_setting);
        CustomSwitchView push = (CustomSwitchView) AppRule.next(SettingActivity.class).findViewById(R.id.custom_switch_view);
        // Push starts enabled. One tap turns it off and stops JPush, and a new settings screen
        // must still show it off.
        assertTrue(push.isEnable());
        click(push);
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        AppRule.mineEntry(R.id.system_setting);
        CustomSwitchView again = (CustomSwitchView) AppRule.next(SettingActivity.class).findViewById(R.id.custom_switch_view);
        assertFalse(again.isEnable());
        // Turning push back on asks for consent in a NormalDialog first. Only after its bottom
        // button are the switch and JPush on again.
        click(again);
        click(AppRule.dialog(NormalDialog.class).findViewById(R.id.bottom_bt));
        assertTrue(again.isEnable());
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void offeredUpdateIsFetchedFromTheServersFile() throws Exception {
        // Publishes version 12100, named 1.2.1, which MainActivity then offers. The finally block
        // puts 12000 and 1.2.0 back even when the test fails.
        server.publishVersion(12100, "1.2.1", false);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            click(AppRule.dialog(AppUpdateDialog.class).findViewById(R.id.bt_immediately_update));
            // The update asks for confirmation in a CommonHintDialog before the download is
            // queued.
            click(AppRule.dialog(CommonHintDialog.class).findViewById(R.id.bt_right));
            ShadowDownloadManager downloads = Shadows.shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
            // Exactly one request must reach the DownloadManager.
            AppRule.await(() -> downloads.getRequestCount() == 1);
            // The shadow keeps queued requests in a static requestMap, read here by reflection.
            // With one request queued, its only value is the update.
            Map<Long, DownloadManager.Request> queued = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "requestMap");
            String url = Shadows.shadowOf(queued.values().iterator().next()).getUri().toString();
            // The queued URL is fetched over HTTP. It must answer 200 with a zip whose first entry
            // is version.txt, holding the published version name.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, connection.getResponseCode());
            try (ZipInputStream zip = new ZipInputStream(connection.getInputStream())) {
                assertEquals("version.txt", zip.getNextEntry().getName());
                assertEquals("1.2.1", new String(zip.readAllBytes(), "UTF-8"));
            }
        } finally {
            server.publishVersion(12000, "1.2.0", false);
        }
    }

    @Test
    public void urlAdvertOpensItsPageWithATitleBesideTheBackButton() {
        GainCashActivity cash = Robolectric.buildActivity(GainCashActivity.class).setup().visible().get();
        ConvenientBanner<?> banner = (ConvenientBanner<?>) cash.findViewById(R.id.banner);
        // The banner's pages appear once its adverts have loaded, so the first child exists only
        // after that.
        AppRule.await(() -> banner.getViewPager().getChildCount() > 0);
        click(banner.getViewPager().getChildAt(0));
        H5WebPageActivity page = AppRule.next(H5WebPageActivity.class);
        // The advert's page is served by the server on its own port, so the expected URL is built
        // from server.port().
        String url = "http://localhost:" + server.port() + "/h5/market?id=10";
        assertEquals(url, Shadows.shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        View title = page.findViewById(R.id.tx_title);
        // The title's left edge must not lie left of the back button's right edge, so the two
        // never overlap.
        assertTrue(title.getLeft() >= page.findViewById(R.id.bt_left).getRight());
    }

    /** Types into the form's field. */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the form's add cell at the position, 拍 照, and hands back the camera's picture. */
    private static void takePhoto(Activity form, RecyclerView photos, int position) throws Exception {
        // The cell at position opens a popup listing the picture sources.
        click(AppRule.row(photos, position).findViewById(R.id.rootview));
        click(AppRule.row(AppRule.popup().findViewById(R.id.recyclerview), "拍 照"));
        // Skips any activities started for result before the image-capture intent. That intent
        // names the picture's target in EXTRA_OUTPUT.
        Intent camera = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            camera = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        }
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String photo;
        // The DATA column of the output URI gives the file path the picture is expected at.
        try (Cursor row = form.getContentResolver().query(output, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            photo = row.getString(0);
        }
        // No camera runs, so the test writes a 40 by 30 JPEG to that path itself, creating the
        // folder first.
        new File(photo).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns RESULT_OK with no data, as a camera does after writing to EXTRA_OUTPUT.
        Shadows.shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // The list holds position + 2 items after the photo: 2 after the first photo at position
        // 0, and 3 after the second at position 1.
        AppRule.await(() -> photos.getAdapter().getItemCount() == position + 2);
    }

    @Test
    public void galleryBordersFollowTheChosenImagesAsTheGridScrolls() throws Exception {
        // External storage is marked mounted before any images are inserted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserts thirty images into the media store and creates an empty file at each path the
        // store reports. That is enough for the grid to need scrolling.
        for (int i = 0; i < 30; i++) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DISPLAY_NAME, i + ".png");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            try (Cursor row = media.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                row.moveToFirst();
                File file = new File(row.getString(0));
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        }
        // Opens the gallery with remain_photo_select set to 6.
        SelectImageActivity gallery = Robolectric.buildActivity(SelectImageActivity.class,
                new Intent().putExtra("remain_photo_select", 6)).setup().visible().get();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recyclerView);
        click(AppRule.row(grid, 0));
        // Scrolls to position 29 and back to 0. After each scroll, every attached row must show
        // its border exactly when its adapter position is 0, so a recycled row may not keep the
        // chosen image's border.
        for (int position : new int[]{29, 0}) {
            AppRule.row(grid, position);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View row = grid.getChildAt(i);
                assertEquals(grid.getChildAdapterPosition(row) == 0, row.findViewById(R.id.image_border).isShown());
            }
        }
    }

    @Test
    public void merchantAppliesWithTheTextedCodeAndTheGridFollowsTheStatus() throws Exception {
        AppRule.signIn(server, "13200132004");
        // The merchant entry on the built MainActivity is found by its text and tapped through its
        // parent view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        awaitText(main, "商家入驻");
        click((View) AppRule.withText(main.getWindow().getDecorView(), "商家入驻").getParent());
        click(AppRule.next(MerchantEnterActivity.class).findViewById(R.id.bt_enterprise_enter));
        PrdPublishEnterpriseEnterActivity form = AppRule.next(PrdPublishEnterpriseEnterActivity.class);
        type(form, R.id.etShopName, "大兴企业服务");
        type(form, R.id.etChargeName, "钱七");
        type(form, R.id.etChargePhoneNum, "13200132004");
        type(form, R.id.etEmail, "qq@example.com");
        type(form, R.id.etAddress, "兴华大街9号");
        // Picking the province replaces the list, which is waited on by another province's
        // absence. The city and the province share a name, so the same text is tapped twice before
        // the district.
        click(form.findViewById(R.id.select_area_layout));
        View areas = AppRule.popup().findViewById(R.id.recyclerview);
        click(AppRule.row(areas, "北京市"));
        AppRule.await(() -> AppRule.withText(areas, "广东省") == null);
        click(AppRule.row(areas, "北京市"));
        click(AppRule.row(areas, "大兴区"));
        awaitText(form, "北京市 北京市 大兴区");

        // Storage is marked mounted before the camera is used for the form's photos.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecyclerView photos = (RecyclerView) form.findViewById(R.id.recycler_view);
        takePhoto(form, photos, 0);
        takePhoto(form, photos, 1);
        // Tapping the second photo opens the browser at 2 of 2. Deleting leaves 1 of 1, and
        // finishing the browser returns to the form.
        click(AppRule.row(photos, 1).findViewById(R.id.rootview));
        BrowserInterPicActivity browser = AppRule.next(BrowserInterPicActivity.class);
        awaitText(browser, "2/2");
        click(browser.findViewById(R.id.delete_bt));
        awaitText(browser, "1/1");
        browser.finish();

        click(form.findViewById(R.id.btnGetSmsCode));
        AppRule.await(() -> server.lastSmsCode("13200132004") != null);
        // Types a code that cannot match the texted one: 000000, or 111111 when 000000 is the
        // texted code. Submitting must then end in the wrong-code toast.
        type(form, R.id.etSmsCode, "000000".equals(server.lastSmsCode("13200132004")) ? "111111" : "000000");
        click(form.findViewById(R.id.btnSubmit));
        awaitToast("验证码错误");
        type(form, R.id.etSmsCode, server.lastSmsCode("13200132004"));
        click(form.findViewById(R.id.btnSubmit));
        // With the correct code the form submits and finishes.
        AppRule.await(form::isFinishing);

        // The merchant entry now leads by the server's audit status. While the application is
        // pending it opens ShoppingShowActivity. Once it passes it opens WelcomBusinessActivity.
        // Once rejected it opens the form again, which can request a new code.
        click((View) AppRule.withText(main.getWindow().getDecorView(), "商家入驻").getParent());
        AppRule.next(ShoppingShowActivity.class);
        server.auditSettle("13200132004", "STATUS_AUD_PASSED");
        click((View) AppRule.withText(main.getWindow().getDecorView(), "商家入驻").getParent());
        AppRule.next(WelcomBusinessActivity.class);
        server.auditSettle("13200132004", "STATUS_AUD_REJECTED");
        click((View) AppRule.withText(main.getWindow().getDecorView(), "商家入驻").getParent());
        PrdPublishEnterpriseEnterActivity again = AppRule.next(PrdPublishEnterpriseEnterActivity.class);
        type(again, R.id.etChargePhoneNum, "13200132004");
        click(again.findViewById(R.id.btnGetSmsCode));
        AppRule.await(() -> server.lastSmsCode("13200132004") != null);
    }

    /** A camera preview frame (its luminance plane, then chroma) showing the QR code of the text. */
    private static byte[] previewFrame(String text, int width, int height) throws Exception {
        // The QR code is height/2 on each side and is centred in the frame below.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height / 2, height / 2);
        // width*height luminance bytes followed by half as many chroma bytes makes 3/2 of the
        // pixel count. A 640 by 480 preview, for example, gives 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Fills every byte with 0xFF, so the luminance starts white.
        Arrays.fill(frame, (byte) 0xFF);
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Each dark module sets the luminance byte at row top+y, column left+x to 0,
                    // which is black.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void qrCodeInACameraFrameIsDecodedAndShown() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        click(main.findViewById(R.id.bt_scan));
        QRCodeScanActivity scan = AppRule.next(QRCodeScanActivity.class);
        SurfaceView preview = (SurfaceView) scan.findViewById(R.id.preview_view);
        // Robolectric's surface holder creates no surface by itself. Once the scan screen has
        // registered its callbacks, surfaceCreated is fired on each by hand.
        AppRule.await(() -> !Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks().isEmpty());
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera is read from CameraManager's private camera field, so the frame can match its
        // preview size.
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Delivers the frame through the shadow camera's preview callback. Decoding it must end in
        // the result toast with the encoded text.
        Shadows.shadowOf(camera).invokePreviewCallback(previewFrame("FASTAWARD-101", size.width, size.height));
        awaitToast("扫描结果：FASTAWARD-101");
    }
}
