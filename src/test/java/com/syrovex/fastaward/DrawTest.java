/*
 * Exercises draws and activities through their screens under Robolectric, against the ApiServer
 * that AppRule supplies, opening detail screens by id and following each flow into the next
 * started activity. The helpers build on one another. takePart taps a take-part button and
 * confirms the delivery panel. pointsConfirm opens a draw and goes through takePart to the points
 * confirmation. buyTheLastPointsCopies adds copies there and confirms. Tests sign in before acting
 * where a user is needed. They check results on the record lists and details, on the main screen's
 * win popup, and, for refusals, through ApiRequest or toasts.
 */
package com.syrovex.fastaward;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrovex.fastaward.activity.ActivityDetailActivity;
import com.syrovex.fastaward.activity.ActivityRecordListActivity;
import com.syrovex.fastaward.activity.DrawProductDetailActivity;
import com.syrovex.fastaward.activity.DrawRecordDetailActivity;
import com.syrovex.fastaward.activity.DrawRecordListActivity;
import com.syrovex.fastaward.activity.LuckyRecordDetailActivity;
import com.syrovex.fastaward.activity.LuckyRecordListActivity;
import com.syrovex.fastaward.activity.MainActivity;
import com.syrovex.fastaward.activity.ParticipateConfirmActivity;
import com.syrovex.fastaward.activity.ParticipateSuccessActivity;
import com.syrovex.fastaward.activity.WinPrizeRecordsListActivity;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.entity.OrderResultEntity;
import com.syrovex.fastaward.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.syrovex.fastaward.AppRule.awaitText;
import static com.syrovex.fastaward.AppRule.awaitToast;
import static com.syrovex.fastaward.AppRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Prize draws and activities: a draw's detail in its states, taking part for free and with
 * points, the records of my draws, wins and activities, the win-prize list and sharing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawTest {

    private ApiServer server;

    @Before
    public void setUp() {
        // Kept so that tests can sign in part-way through, as the decided-draw test does after the
        // detail has loaded.
        server = AppRule.server();
    }

    /** The row of a list at the position, scrolled into view. */
    private static View row(Activity activity, int listId, int position) {
        // Casts the view with listId to RecyclerView, so the id must name one.
        return AppRule.row((RecyclerView) activity.findViewById(listId), position);
    }

    /** 免费抢 or 积分抽奖 on the detail, then the delivery panel's 确定 with its first pickup point. */
    private static void takePart(DrawProductDetailActivity detail, int button) {
        click(detail.findViewById(button));
        // The delivery panel opens as a popup, not as an activity.
        View panel = AppRule.popup();
        // The wait is rethrown with the panel's texts, so a failure shows what the panel held
        // instead of a bare timeout.
        try {
            AppRule.await(() -> AppRule.texts(panel).contains("大兴区黄村西大街1号"));
        } catch (AssertionError e) {
            throw new AssertionError("Panel: " + AppRule.texts(panel));
        }
        // Confirms only once the pickup address has loaded, which is the point the panel offers
        // first.
        click(panel.findViewById(R.id.confirm_bt));
    }

    /** The draw's 积分抽奖 confirmation, for a signed-in user with 500 points. */
    private static ParticipateConfirmActivity pointsConfirm(String id, String name) {
        DrawProductDetailActivity detail = AppRule.open(DrawProductDetailActivity.class, id);
        awaitText(detail, name);
        takePart(detail, R.id.integral_draw);
        ParticipateConfirmActivity confirm = AppRule.next(ParticipateConfirmActivity.class);
        // Waiting for the remaining-points text means the user's 500 points have loaded before any
        // copies are added.
        awaitText(confirm, "剩余积分：500");
        return confirm;
    }

    /** Takes every copy left of the draw with points (three here), so the draw is decided. */
    private static void buyTheLastPointsCopies(String id, String name) {
        ParticipateConfirmActivity confirm = pointsConfirm(id, name);
        // Adds five times although three copies are left. The count is expected to stop at the
        // copies remaining, so the order takes exactly the last three.
        for (int i = 0; i < 5; i++) {
            click(confirm.findViewById(R.id.add_copies_bt));
        }
        click(confirm.findViewById(R.id.sure_bt));
        // Reaching the success screen is the only check made here. The draw is then decided, which
        // the callers rely on.
        AppRule.next(ParticipateSuccessActivity.class);
    }

    @Test
    public void openDrawShowsItsStateParticipantsAndWinners() {
        // Draw 101 is open: the free grab is enabled, the points draw is visible, and three
        // winners are already listed.
        DrawProductDetailActivity detail = AppRule.open(DrawProductDetailActivity.class, "101");
        awaitText(detail, "华为 Mate 60 手机");
        awaitText(detail, "3人已中奖");
        assertTrue(detail.findViewById(R.id.free_buy).isEnabled());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.integral_draw).getVisibility());
        // The participants button in row 1 of the detail list switches the list to participants,
        // whose names show masked.
        click(row(detail, R.id.product_recyclerView, 1).findViewById(R.id.participate_record_bt));
        awaitText(detail, "李**");
        awaitText(detail, "王**");

        // The more link in row 0 leads to the full winner list with lucky numbers.
        click(row(detail, R.id.product_recyclerView, 0).findViewById(R.id.check_more));
        WinPrizeRecordsListActivity winners = AppRule.next(WinPrizeRecordsListActivity.class);
        awaitText(winners, "幸运号码：10001");
        awaitText(winners, "幸运号码：10003");
    }

    @Test
    public void decidedDrawShowsItsWinnerAndIsRefused() {
        // Draw 105 is decided: its winner and lucky number show, the free grab is disabled and the
        // points draw is hidden.
        DrawProductDetailActivity detail = AppRule.open(DrawProductDetailActivity.class, "105");
        awaitText(detail, "幸运号码：10000302");
        assertTrue(AppRule.allTexts(detail).contains("张**"));
        assertFalse(detail.findViewById(R.id.free_buy).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.integral_draw).getVisibility());
        // Signs in as the winner only after the detail has loaded, so tapping the winner opens
        // that user's own record showing their number.
        AppRule.signIn(server, "13500135005");
        click(detail.findViewById(R.id.lucky_user_one));
        DrawRecordDetailActivity winner = AppRule.next(DrawRecordDetailActivity.class);
        awaitText(winner, "我的号码：10000302");
        awaitText(AppRule.open(DrawRecordDetailActivity.class, "90021"), "开奖时间：2026-12-10 20:00:00");
        // Opening the screen is not the only guard. The server itself must refuse a free order for
        // the decided draw, with code 700910.
        ApiTest.Result<OrderResultEntity> refused = new ApiTest.Result<>();
        ApiRequest.createFreeOrder(ApiTest.params("periodId", "f105", "storeShelvesId", "105",
                "shipmentType", "SHIPMENT_TYPE_OFFLINE", "storeAddressId", "701"), refused);
        assertEquals(700910, refused.await().errorCode());
    }

    @Test
    public void freeGrabSucceedsOnceThenNoChanceIsLeft() {
        AppRule.signIn(server, "13500135001");
        DrawProductDetailActivity detail = AppRule.open(DrawProductDetailActivity.class, "102");
        // This user starts with one free chance, which the first take-part uses.
        awaitText(detail, "剩余免费次数：1");
        takePart(detail, R.id.free_buy);
        ParticipateSuccessActivity success = AppRule.next(ParticipateSuccessActivity.class);
        // The success screen is only checked for KJ somewhere in its texts.
        assertTrue(AppRule.texts(success).toString().contains("KJ"));

        // Calls getFreeChance twice, awaiting each answer. Draw 103 then shows zero chances, and
        // taking part must end in the limit toast.
        for (int start = 0; start < 2; start++) {
            ApiTest.Result<Object> chance = new ApiTest.Result<>();
            ApiRequest.getFreeChance(chance);
            chance.await();
        }
        DrawProductDetailActivity again = AppRule.open(DrawProductDetailActivity.class, "103");
        awaitText(again, "剩余免费次数：0");
        takePart(again, R.id.free_buy);
        awaitToast("您的参与次数已达到上限");
    }

    @Test
    public void pointsBuyTheChosenCopies() {
        AppRule.signIn(server, "13500135002");
        ParticipateConfirmActivity confirm = pointsConfirm("107", "索尼降噪耳机");
        // A single add tap. The record detail is later expected to show the entry made for 2
        // points.
        click(confirm.findViewById(R.id.add_copies_bt));
        click(confirm.findViewById(R.id.sure_bt));
        AppRule.next(ParticipateSuccessActivity.class);

        // On the record list, under the points filter, the entry shows under running and not under
        // done while the draw is undecided.
        AppRule.mineEntry(R.id.sent_prize_record);
        DrawRecordListActivity records = AppRule.next(DrawRecordListActivity.class);
        click(records.findViewById(R.id.draw_by_integral_bt));
        awaitText(records, "索尼降噪耳机");
        click(records.findViewById(R.id.done_bt));
        AppRule.await(() -> !AppRule.texts(records).contains("索尼降噪耳机"));
        click(records.findViewById(R.id.running_bt));
        awaitText(records, "索尼降噪耳机");
        click(row(records, R.id.recycler_view, 0));
        DrawRecordDetailActivity record = AppRule.next(DrawRecordDetailActivity.class);
        awaitText(record, "等待开奖");
        awaitText(record, "2积分参与");
    }

    @Test
    public void pointsConfirmOffersMoreCopiesAndSwitchesBetweenParticipantsAndWinners() {
        AppRule.signIn(server, "13500135006");
        ParticipateConfirmActivity confirm = pointsConfirm("101", "华为 Mate 60 手机");
        // Draw 101 still has copies left, so the add button stays enabled.
        assertTrue(confirm.findViewById(R.id.add_copies_bt).isEnabled());
        RecyclerView list = (RecyclerView) confirm.findViewById(R.id.recycler_view);
        awaitText(confirm, "李**");
        // past_publish_bt switches the list to past winners, and row 4 holds a known winner's
        // masked name. participate_user_bt in row 1 switches back, after which that name may not
        // show anywhere on the screen.
        click(confirm.findViewById(R.id.past_publish_bt));
        assertTrue(AppRule.texts(AppRule.row(list, 4)).contains("张**"));
        click(AppRule.row(list, 1).findViewById(R.id.participate_user_bt));
        assertFalse(AppRule.allTexts(confirm).toString(), AppRule.allTexts(confirm).contains("张**"));
    }

    @Test
    public void winningTheLastCopiesShowsInMyWinsWithTheirDetail() throws Exception {
        AppRule.signIn(server, "13500135003");
        // Buying the last copies of draw 106 decides it, and this user is expected to be the
        // winner.
        buyTheLastPointsCopies("106", "小米手环");

        AppRule.mineEntry(R.id.lucky_record);
        LuckyRecordListActivity wins = AppRule.next(LuckyRecordListActivity.class);
        awaitText(wins, "小米手环");
        click(row(wins, R.id.recyclerView, 0));
        LuckyRecordDetailActivity win = AppRule.next(LuckyRecordDetailActivity.class);
        // The win's detail must show the win rate, the delivery street and no literal null from a
        // missing field.
        awaitText(win, "中奖率3.0%");
        List<String> texts = AppRule.texts(win);
        assertTrue(texts.toString(), texts.toString().contains("黄村西大街1号"));
        assertFalse(texts.toString(), texts.toString().contains("null"));
        // logisticsInformation is private, so it is read by reflection. The wait ends once the
        // tracking lookup has filled it, and that lookup must not have ended in the
        // order-not-found toast.
        Field trace = LuckyRecordDetailActivity.class.getDeclaredField("logisticsInformation");
        trace.setAccessible(true);
        AppRule.await(() -> trace.get(win) != null);
        assertFalse("未查找到该订单".equals(ShadowToast.getTextOfLatestToast()));

        AppRule.mineEntry(R.id.sent_prize_record);
        DrawRecordListActivity records = AppRule.next(DrawRecordListActivity.class);
        click(records.findViewById(R.id.draw_by_integral_bt));
        // The decided draw is now listed under done rather than running.
        click(records.findViewById(R.id.done_bt));
        awaitText(records, "小米手环");
        click(row(records, R.id.recycler_view, 0));
        DrawRecordDetailActivity record = AppRule.next(DrawRecordDetailActivity.class);
        awaitText(record, "恭喜您中奖了");
        // Only the start of the lucky number is compared.
        assertTrue(AppRule.allTexts(record).toString().contains("幸运号码：1000"));
    }

    @Test
    public void winIsAnnouncedOnceOnTheMainScreenAndLeadsToTheWonRecords() {
        AppRule.signIn(server, "13500135005");
        buyTheLastPointsCopies("112", "机械键盘");
        // MainActivity, built after the win, must announce it in a popup. Tapping the popup's
        // panel closes it and opens the won records.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View win = AppRule.popup();
        assertTrue(AppRule.texts(win).contains("恭喜您中奖了"));
        click(win.findViewById(R.id.dialog_panel));
        assertFalse(win.isShown());
        LuckyRecordListActivity wins = AppRule.next(LuckyRecordListActivity.class);
        awaitText(wins, "机械键盘");

        // A second MainActivity must not announce the same win again. After ten steps of
        // AppRule.advance(100), the application's latest popup window must still be the closed
        // one.
        Robolectric.buildActivity(MainActivity.class).setup().visible();
        for (int i = 0; i < 10; i++) {
            AppRule.advance(100);
        }
        assertFalse(Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void activitySignUpShowsInMyActivityRecords() {
        AppRule.signIn(server, "13500135004");
        ActivityDetailActivity detail = AppRule.open(ActivityDetailActivity.class, "202");
        // Activity 202 is open for sign-up, and enrolling must change its button text. Activity
        // 204 has ended, and its button is disabled.
        awaitText(detail, "报名");
        awaitText(detail, "营业时间：09:00-21:00");
        click(detail.findViewById(R.id.enroll_bt));
        awaitText(detail, "已报名");
        ActivityDetailActivity ended = AppRule.open(ActivityDetailActivity.class, "204");
        awaitText(ended, "已结束");
        assertFalse(ended.findViewById(R.id.enroll_bt).isEnabled());

        AppRule.mineEntry(R.id.promotion_record);
        ActivityRecordListActivity records = AppRule.next(ActivityRecordListActivity.class);
        awaitText(records, "亲子手工坊");
    }

    @Test
    public void shareCancelSharesNothing() {
        DrawProductDetailActivity detail = AppRule.open(DrawProductDetailActivity.class, "104");
        awaitText(detail, "进口坚果礼盒");
        click(detail.findViewById(R.id.share_bt));
        // Toast count before sharing. Cancel must add no toast even after advancing 500, while
        // sharing to WeChat must add at least one.
        int toasts = ShadowToast.shownToastCount();
        click(AppRule.popup().findViewById(R.id.cancel_bt));
        AppRule.advance(500);
        assertEquals(toasts, ShadowToast.shownToastCount());
        click(detail.findViewById(R.id.share_bt));
        click(AppRule.popup().findViewById(R.id.wechat_bt));
        AppRule.await(() -> ShadowToast.shownToastCount() > toasts);
    }
}
