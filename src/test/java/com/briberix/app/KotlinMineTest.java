/*
 * JK-17 (cars), JK-20..JK-30 (balance, Alipay, point store, points, exchanges, address, coupons, companies,
 * notification and trip settings) and JK-32..JK-35 (help and feedback, WeChat mini program, web pages, customer
 * service) of the Kotlin app, through its real screens against the back-end stand-in.
 */
package com.briberix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.briberix.app.ui.MainActivity;
import com.briberix.app.ui.MainFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.Seed;
import backend.Store;

import com.briberix.app.ui.mine.*;
import com.briberix.app.ui.store.*;
import com.briberix.app.ui.mine.CarEditFragment;
import com.briberix.app.ui.mine.CarManageFragment;
import com.briberix.app.ui.mine.CompanyDefaultFragment;
import com.briberix.app.ui.mine.CompanyDetailFragment;
import com.briberix.app.ui.mine.CompanyFragment;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test drives the Mine screens under Robolectric through the app driver. It first prepares
 * the back end directly, for example by joining companies, paying income, granting points or
 * auditing cars. It then asserts on what the screens show and on the records the back end stores.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinMineTest {
    /**
     * The one account every test logs in with and seeds. loggedIn, user() and the back-end seed
     * calls all key on it, so changing it here changes all of them together.
     */
    static final String PHONE = "13811112222";
    AppDriver app;
    /**
     * Set by loggedIn and again by the relaunch in tripPreferencesAreKeptAcrossStarts. top(),
     * clickText and the company tests read its fragment manager and window, so it must be launched
     * before any of them runs.
     */
    MainActivity main;

    /**
     * Builds a fresh driver before each test. Unlike the history tests, only the WeChat tests
     * install WeChat, and they do it themselves.
     */
    @Before
    public void start() {
        app = new AppDriver();
    }

    /**
     * JUnit runs this after a failed assertion as well, so the driver is stopped whatever the
     * test's outcome.
     */
    @After
    public void stop() {
        app.stop();
    }

    // ---------------------------------------------------------------- JK-17

    /** Types a plate on the plate keyboard as a user taps its keys. */
    void typePlate(String plate) {
        // The plate input must be tapped first so its keyboard is on screen before any key is
        // looked up by text.
        app.click("input_view");
        // Each character, including the leading province character, is tapped as its own key. A
        // character with no key makes clickText fail and print the view tree.
        for (char c : plate.toCharArray()) clickText(String.valueOf(c));
    }

    /**
     * Saving answers the missing parts one at a time, in this order: plate and model, licence
     * photos, driver-licence expiry, vehicle-licence expiry, then the rental agreement. Each
     * bt_sure tap must produce the next toast, so reordering the steps changes which message
     * appears.
     */
    @Test
    public void carIsAddedWithWhatTheCompanyRequiresEachCheckInTurn() throws Exception {
        // Joining the seeded enterprise before login is what makes the car screens ask for the
        // company's required documents.
        loggedIn(Seed.ENTERPRISE_CODE);
        app.click("stv_car");
        assertTrue(top() instanceof CarManageFragment);
        // An account with no cars first shows the empty-list text.
        waitFor("无数据");
        app.run(1500);   // the list's reply, with the company's settings
        app.click("bt_add_car");
        assertTrue(top() instanceof CarEditFragment);
        app.until(() -> app.view("rl_driver_card").getVisibility() == View.VISIBLE);   // the company's settings came with the list
        // The company asks for the driver's card but not for compulsory insurance, so that row
        // stays hidden.
        assertEquals(View.GONE, app.view("rl_compulsory_insure").getVisibility());

        // Saving with nothing filled in stops at the first check.
        app.click("bt_sure");
        assertEquals("请先输入车牌和车型", app.toast());
        typePlate("浙B12345");
        app.click("stv_brand");
        // Confirming the picker without scrolling keeps its first entry, the model the next
        // assertion expects.
        clickText("确定");
        assertEquals("大众朗逸", right("stv_brand"));
        app.click("bt_sure");
        assertEquals("请先上传必要的证件照", app.toast());

        app.click("iv_driver_front");   // the sample sheet, then the album
        assertTrue(dialogShowing());
        app.click("bt_album");
        // pick hands back a generated picture with this name; the screen then uploads it and keeps
        // the result in a private field.
        pick("driver");
        app.click("iv_car_card_front").click("bt_album");
        pick("vehicle");
        // Both private fields stay empty strings until the uploads answer. Saving earlier would
        // meet the photo check again, so both are polled.
        app.until(() -> !"".equals(field("vehicleLicense")) && !"".equals(field("driverLicense")));
        app.click("bt_sure");
        assertEquals("请先选择驾驶证到期时间", app.toast());
        // Confirming the date dialog unchanged keeps today's date, which driverDate is compared
        // with further down.
        app.click("stv_driver_date");
        clickText("确定");
        app.click("bt_sure");
        assertEquals("请先选择行驶证到期时间", app.toast());
        app.click("stv_car_date");
        clickText("确定");
        app.click("bt_sure");
        assertEquals("请先同意租车协议", app.toast());
        // click returns the driver, so taps can be chained. The agreement box is ticked and saved
        // in one step.
        app.click("cb_car").click("bt_sure");
        app.until(() -> top() instanceof CarManageFragment);
        waitFor("浙B12345");

        // The stored car is looked up by plate to see what the save sent. The assertions expect
        // state 0, isAgree 1 and the chosen model.
        Store.KotlinCar car = app.backend.store().kotlinCarByPlate("浙B12345");
        assertEquals("大众朗逸", car.brand);
        assertEquals(0, car.state);
        assertEquals(1, car.isAgree);
        assertTrue(car.driverLicense.startsWith("http://cdn.example/"));
        // The key after the URL prefix is the picked file's own path. Reading that path locally
        // and reading the back end's stored file under the same key must give equal bytes, so the
        // upload carried the picture unchanged.
        assertArrayEquals(java.nio.file.Files.readAllBytes(new File(car.vehicleLicense.substring("http://cdn.example/".length())).toPath()),
                app.backend.store().file(car.vehicleLicense.substring("http://cdn.example/".length())));
        // Both sides use today's date in yyyy-MM-dd form, because the date dialog was confirmed
        // unchanged.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), car.driverDate);
        // A newly saved car waits for audit, so its row reads as not yet certified.
        assertTrue(shows("未认证"));
    }

    /**
     * Reads a private String field of CarEditFragment by reflection from the current top screen.
     * top() must be a CarEditFragment; otherwise Field.get throws IllegalArgumentException, which
     * this catch does not take.
     */
    String field(String name) {
        try {
            java.lang.reflect.Field f = CarEditFragment.class.getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(top());
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an AssertionError carrying its
            // cause.
            throw new AssertionError(e);
        }
    }

    /**
     * Takes one car through its audit states. It is pending after saving, rejected with a reason,
     * back to pending after an edit, approved, and finally deleted from both the list and the back
     * end.
     */
    @Test
    public void carStatesThenEditAndDelete() {
        loggedIn();   // in no company: only the plate and the model are asked for
        app.click("stv_car").click("bt_add_car");
        // With no company the agreement box is hidden, so bt_sure succeeds after plate and model
        // alone.
        assertEquals(View.GONE, app.view("cb_car").getVisibility());
        typePlate("沪A67890");
        app.click("stv_brand");
        clickText("确定");
        app.click("bt_sure");
        app.until(() -> top() instanceof CarManageFragment);
        waitFor("未认证");

        // With a reason the back end rejects the car. The later call with null approves it, as the
        // following assertions show.
        app.backend.auditKotlinCar("沪A67890", "行驶证照片不清晰");
        // Leaving and reopening the car list makes it fetch again after the audit.
        app.click("topbar_left").click("stv_car");
        waitFor("行驶证照片不清晰");
        assertTrue(shows("已驳回"));
        // Opening the rejected car shows its status, its reason and its plate in the edit screen.
        row("rv_car", 0);
        assertTrue(top() instanceof CarEditFragment);
        assertEquals("已驳回", right("stv_status"));
        assertTrue(KotlinAccountTest.findText(app.view("stv_reason"), "行驶证照片不清晰") != null);
        // The plate is read back from the keyboard's input view itself, not from a text view.
        assertEquals("沪A67890", ((com.parkingwang.keyboard.view.InputView) app.view("input_view")).getNumber());

        app.click("stv_brand");   // edit: another model, saved for a new audit
        clickText("确定");
        // topbar_right saves the edit, and the car returns to pending audit.
        app.click("topbar_right");
        app.until(() -> top() instanceof CarManageFragment);
        waitFor("未认证");
        app.backend.auditKotlinCar("沪A67890", null);
        app.click("topbar_left").click("stv_car");
        waitFor("已认证");

        // Once approved, the same row opens the edit screen, where the car is deleted after
        // confirmation.
        row("rv_car", 0);
        app.click("bt_delete");
        clickText("确定");
        app.until(() -> top() instanceof CarManageFragment);
        waitFor("无数据");
        // The list and the back end must both have lost the car.
        assertEquals(0, rows("rv_car"));
        assertNull(app.backend.store().kotlinCarByPlate("沪A67890"));
    }

    // ---------------------------------------------------------------- JK-28

    long companyId(String inviteCode) {
        // Turns an invite code into the back end's company id, which the assertions compare with
        // the user's companyId.
        return app.backend.store().kotlinCompanyByInviteCode(inviteCode).id;
    }

    /**
     * Joins three companies, then leaves them one at a time through each exit path. First the
     * earliest remaining company becomes default, then a default is picked by hand, then the last
     * company goes with a plain confirm. The user's companyId is checked after each step.
     */
    @Test
    public void companiesDetailDefaultAndEachWayOut() {
        loggedIn(Seed.ENTERPRISE_CODE, "654321", "777777");   // the first is the default
        app.click("stv_setting_system").click("stv_company");
        assertTrue(top() instanceof CompanyFragment);
        // All three memberships are listed, each row with its invite code.
        app.until(() -> rows("rv_company") == 3);
        assertTrue(shows("邀请码：123456"));

        // Row 2 is the company joined with the third invite code, which its detail screen shows.
        row("rv_company", 2);
        assertTrue(top() instanceof CompanyDetailFragment);
        assertEquals("示例建设有限公司", right("stv_name"));
        assertEquals("777777", right("stv_code"));
        // The role arrives in a later reply, so it is polled rather than read at once.
        app.until(() -> "员工".equals(right("stv_role")));
        ((SuperTextView) app.view("stv_default")).getSwitch().performClick();
        // Switching default on returns to the list. The user's companyId then points at that
        // company, and its row carries the mark.
        app.until(() -> top() instanceof CompanyFragment);
        assertEquals(companyId("777777"), user().companyId);
        // The mark appears only once the list has rebound its rows, so it is polled.
        app.until(() -> markedDefault(2));

        // the default one, several companies: the earliest set-up company left becomes the default
        row("rv_company", 2);
        // Leaving the default company while others remain asks how to choose the next default.
        app.click("bt_exit");
        clickText("选择最早创建的公司");
        clickText("确定");
        // After choosing the earliest one, two rows are left, and row 1, the company with the
        // second invite code, carries the mark.
        app.until(() -> rows("rv_company") == 2 && markedDefault(1));
        assertEquals(companyId("654321"), user().companyId);

        // the default one again: the new default chosen by hand
        row("rv_company", 1);
        app.click("bt_exit");
        clickText("手动选择默认公司");
        clickText("确定");
        // Choosing by hand opens a list of the companies left, here only one. Tapping it sets the
        // default and returns to the company list.
        assertTrue(top() instanceof CompanyDefaultFragment);
        app.until(() -> rows("rv_company") == 1);
        row("rv_company", 0);
        app.until(() -> top() instanceof CompanyFragment);
        app.until(() -> rows("rv_company") == 1);
        assertEquals(companyId(Seed.ENTERPRISE_CODE), user().companyId);

        // the last one: a plain confirm
        row("rv_company", 0);
        app.click("bt_exit");
        clickText("确定");
        // Leaving the last company clears companyId to 0 and removes every membership the back end
        // holds for the user.
        app.until(() -> user().companyId == 0);
        assertTrue(app.backend.store().kotlinMembers(user()).isEmpty());
        waitFor("无数据");
        assertEquals(0, rows("rv_company"));
    }

    /** Whether row n of the company list carries the "默认" mark. */
    boolean markedDefault(int n) {
        // findViewHolderForAdapterPosition gives null for a row not yet laid out. Such a row reads
        // as unmarked, and app.until keeps polling.
        RecyclerView.ViewHolder h = ((RecyclerView) app.view("rv_company")).findViewHolderForAdapterPosition(n);
        return h != null && h.itemView.findViewById(R.id.tv_default).getVisibility() == View.VISIBLE;
    }

    // ---------------------------------------------------------------- JK-20, JK-21, JK-22

    @Test
    public void balanceWithItsRecordsAndATripIncomeDetail() {
        // The income is paid before login, so the first balance fetch already holds it. 88.5 shows
        // with two decimals behind the currency sign, as ¥88.50.
        app.backend.joinKotlinCompany(PHONE, Seed.ENTERPRISE_CODE);
        app.backend.payTripIncome(PHONE, 88.5f);
        loggedIn();
        app.click("stv_balance");
        app.until(() -> "¥88.50".equals(app.text("tv_balance")));
        app.until(() -> "每月10号发放".equals(app.text("tv_des")));
        app.until(() -> rows("rv_records") == 1);
        assertTrue(shows("行程收入") && shows("+88.50"));
        row("rv_records", 0);
        assertTrue(top() instanceof AccountDetailFragment);
        // The income detail loads after the screen opens, so its address text is polled.
        app.until(() -> shows("宁波市江北区宁波站"));
        // Goes back to the balance screen and on to the withdrawal history, which lists the same
        // single record.
        app.click("topbar_left").click("tv_more");
        assertTrue(top() instanceof WithdrawHistoryFragment);
        app.until(() -> rows("rv_records") == 1);
    }

    @Test
    public void withdrawToAlipayAfterEachAmountCheckAndTheSmsCode() {
        // With 50 paid in, the withdrawal screen runs its checks in order. They are: empty amount,
        // no Alipay account, malformed amount, below the minimum, above the balance, then a
        // missing SMS code.
        app.backend.joinKotlinCompany(PHONE, Seed.ENTERPRISE_CODE);
        app.backend.payTripIncome(PHONE, 50f);
        loggedIn();
        app.click("stv_balance");
        app.until(() -> "¥50.00".equals(app.text("tv_balance")));
        app.click("bt_withdraw");
        assertTrue(top() instanceof WithdrawFragment);
        // cb_check is ticked before each attempt, so the toasts that follow come from the amount
        // and account checks.
        app.click("cb_check");
        app.click("bt_next");
        assertEquals("请输入提现金额", app.toast());
        app.type("et_amount", "20").click("bt_next");
        assertEquals("请先绑定支付宝账号", app.toast());

        // bind Alipay (JK-22), with its checks
        app.click("rl_withdraw_type");
        assertTrue(top() instanceof BindZfbFragment);
        // A six-digit account fails the account check, while the full number passes. A
        // one-character name then fails the name check.
        app.type("et_account", "138111").click("bt_bind");
        assertEquals("请输入正确的支付宝账号", app.toast());
        app.type("et_account", "13811112222").type("et_name", "张").click("bt_bind");
        assertEquals("请输入姓名", app.toast());
        app.type("et_name", "张三").click("bt_bind");
        app.until(() -> top() instanceof BalanceMainFragment);
        assertEquals("13811112222", user().alipayAccount);

        app.until(() -> { // the withdraw screen is handed the user info that the reload after binding brings
            app.click("bt_withdraw");
            // The type row names the account kind only once the reloaded user has arrived.
            // Otherwise the screen is left and opened again on the next poll.
            if ("支付宝账号".equals(app.text("tv_type"))) return true;
            app.click("topbar_left");
            return false;
        });
        app.click("cb_check");
        // An amount with a trailing dot is refused as malformed. 9 falls under the minimum of 10
        // and 60 exceeds the 50 available, while 30 passes to the SMS dialog.
        app.type("et_amount", "20.").click("bt_next");
        assertEquals("请输入正确的金额", app.toast());
        app.type("et_amount", "9").click("bt_next");
        assertEquals("最小提现金额为10元", app.toast());
        app.type("et_amount", "60").click("bt_next");
        assertEquals("超过最大可提现金额", app.toast());
        app.type("et_amount", "30").click("bt_next");
        assertTrue(dialogShowing());
        app.click("tv_sure");
        assertEquals("请输入验证码", app.toast());
        app.click("tv_verification");
        // The code is read only after the back end has issued one for the phone.
        app.until(() -> app.backend.smsCode(PHONE) != null);
        app.type("et_verification", app.backend.smsCode(PHONE)).click("tv_sure");
        app.until(() -> top() instanceof WithdrawStatusFragment);
        // 50 less the 30 withdrawn leaves 20 on the back end's user record.
        assertEquals(20f, user().balance, 0.001f);
        app.click("bt_sure");
        app.until(() -> "¥20.00".equals(app.text("tv_balance")));
        // The income and the withdrawal make two records, with the withdrawal first.
        app.until(() -> rows("rv_records") == 2);
        row("rv_records", 0);
        assertTrue(top() instanceof WithdrawDetailFragment);
        // The withdrawal detail shows the 30 taken next to the 20 left.
        app.until(() -> "¥30.00".equals(app.text("tv_amount")));
        assertEquals("¥20.00", app.text("tv_balance"));
    }

    @Test
    public void alipayIsShownMaskedAndUnbound() {
        // The account is bound through the API directly, so the screens here only display and
        // unbind it.
        loggedIn();
        app.post("/api/User/BindAlipay", "LoginToken", user().loginToken, "AlipayAccount", "13811112222", "AlipayName", "张三");
        app.click("stv_balance");
        app.run(500);
        app.click("topbar_right");
        assertTrue(top() instanceof WithdrawTypeFragment);
        // An 11-character account keeps its first two and last six characters around three stars.
        assertEquals("13***112222", app.text("tv_account"));
        assertEquals("已绑定", app.text("tv_status"));
        app.click("rl_withdraw_type");
        // The name shows a star in front of its last character.
        assertEquals("*三", right("stv_name"));
        app.click("bt_unbind");
        clickText("确定");
        app.until(() -> top() instanceof BalanceMainFragment);
        // Unbinding leaves the stored account as an empty string, not null.
        assertEquals("", user().alipayAccount);
    }

    // ---------------------------------------------------------------- JK-23, JK-24, JK-25, JK-26

    @Test
    public void pointStoreExchangeWithAnAddressThenTheRemainingPoints() {
        app.backend.joinKotlinCompany(PHONE, Seed.ENTERPRISE_CODE);
        // 800 points are enough for the first item at 300 but not for the third at 2000.
        app.backend.grantPoints(PHONE, 800);
        loggedIn();
        app.click("stv_store");
        assertTrue(top() instanceof PointStoreFragment);
        app.until(() -> "800".equals(app.text("tv_point")) && rows("rv_goods") == 3);
        assertTrue(shows("保温杯") && shows("300积分"));

        row("rv_goods", 2);   // 2000 points: too many
        assertTrue(top() instanceof GoodsDetailFragment);
        // For too few points the detail screen disables exchange and labels the button to say so.
        assertEquals("积分不足", app.text("bt_exchange"));
        assertFalse(app.view("bt_exchange").isEnabled());
        app.click("topbar_left");

        row("rv_goods", 0);
        // Gives the detail screen time to load the item before exchange is tapped.
        app.run(500);
        app.click("bt_exchange");
        assertTrue(top() instanceof ExchangeFragment);
        app.click("bt_exchange");
        // The exchange form will not submit without a delivery address, and the address form will
        // not save partial input.
        assertEquals("请先填写收货地址", app.toast());
        app.click("rl_address");
        assertTrue(top() instanceof AddressEditFragment);
        app.type("et_name", "张三").click("bt_save");
        assertEquals("请输入完整信息后再进行保存", app.toast());
        app.type("et_phone", PHONE).type("et_address", "宁波市鄞州区天一广场1号").click("bt_save");
        // Saving returns straight to the exchange form, with the new address shown at its top.
        assertTrue(top() instanceof ExchangeFragment);
        assertEquals("宁波市鄞州区天一广场1号", app.text("tv_top"));
        app.click("bt_exchange");
        app.until(() -> top() instanceof ExchangeResultFragment);
        // 800 less the cup's 300 leaves 500, shown on the result and stored on the user as
        // integral.
        assertEquals("500", right("stv_surplus"));
        assertEquals("保温杯", right("stv_other"));
        assertEquals(500, user().integral);
        app.click("bt_continue");
        app.until(() -> "500".equals(app.text("tv_point")));

        // JK-24: the point history
        app.click("bt_point");
        // One record for the grant and one for the exchange, summed as 800 gained and 300 used.
        app.until(() -> rows("rv_records") == 2);
        assertEquals("获得积分：800", app.text("tv_get"));
        assertEquals("使用积分：300", app.text("tv_used"));
        app.click("topbar_left");

        // JK-25: the exchange records and one's detail (and its customer service, JK-35)
        app.click("bt_record");
        app.until(() -> rows("rv_records") == 1);
        row("rv_records", 0);
        assertTrue(top() instanceof ExchangeDetailFragment);
        app.until(() -> "保温杯".equals(app.text("tv_name")));
        assertEquals("宁波市鄞州区天一广场1号", app.text("tv_bottom"));
        // A fresh exchange waits for shipping.
        assertEquals("待发货", right("stv_status"));
        app.click("bt_contact");
        clickText("确定");
        // After confirmation an ACTION_DIAL intent with the tel: number goes to the phone app.
        // That intent only opens the dialer; it does not place the call.
        assertEquals("tel:400-000-0000", lastOutside().getDataString());
        assertEquals(Intent.ACTION_DIAL, lastOutside().getAction());
    }

    @Test
    public void defaultDeliveryAddressNeedsAnAddress() {
        // No company or points are needed to set the default delivery address.
        loggedIn();
        app.click("stv_store").click("topbar_right");
        assertTrue(top() instanceof AddressGoFragment);
        // The phone field is prefilled with the account's number.
        assertEquals(PHONE, app.text("et_phone"));
        app.click("bt_save");
        assertEquals("请输入地址信息后再进行保存", app.toast());
        app.type("et_address", "宁波市江北区1号").click("bt_save");
        app.until(() -> top() instanceof PointStoreFragment);
        // Saving writes receiveAddress on the user and returns to the store.
        assertEquals("宁波市江北区1号", user().receiveAddress);
    }

    // ---------------------------------------------------------------- JK-27

    @Test
    public void couponsByTab() {
        app.backend.joinKotlinCompany(PHONE, Seed.ENTERPRISE_CODE);
        app.backend.giveCoupons(PHONE);
        // The back end hands out coupons and marks one as used. The tabs then split them into
        // unused, used and expired, each checked by its coupon's title.
        app.backend.redeemCoupon(PHONE);
        loggedIn();
        app.click("stv_coupon");
        app.until(() -> shows("保养券"));   // unused
        assertFalse(shows("洗车券"));
        app.swipe("vp");   // 已使用
        app.until(() -> shows("洗车券"));
        app.swipe("vp");   // 已失效
        // The expired tab shows its coupon together with an expiry label.
        app.until(() -> shows("加油券") && shows("已过期"));
    }

    // ---------------------------------------------------------------- JK-29, JK-30

    @Test
    public void notificationSettingsPushAndSms() {
        loggedIn();
        app.click("stv_setting_system").click("stv_toast");
        assertTrue(top() instanceof MessageSettingFragment);
        ((SuperTextView) app.view("stv_message")).getSwitch().performClick();
        // Push notification is only a local preference: turning it off writes false under message
        // in the app's preferences.
        app.idle();
        assertFalse(KotlinAccountTest.prefs().getBoolean("message", true));
        ((SuperTextView) app.view("stv_phone_message")).getSwitch().performClick();
        // The SMS switch goes to the back end, which sets isSMS to 1 before the toast appears.
        app.until(() -> user().isSMS == 1);
        app.until(() -> "已开启短信通知".equals(app.toast()));
        // Reopening the screen shows both states read back, SMS from the user record and push from
        // the preferences.
        app.click("topbar_left").click("stv_toast");
        app.until(() -> ((SuperTextView) app.view("stv_phone_message")).getSwitch().isChecked());
        assertFalse(((SuperTextView) app.view("stv_message")).getSwitch().isChecked());
    }

    @Test
    public void tripPreferencesAreKeptAcrossStarts() {
        loggedIn();
        app.click("stv_setting_drive");
        app.click("stv_nav");
        // The navigation app is chosen from the listed options, and the choice shows as the row's
        // right text at once.
        clickText("高德导航");
        assertEquals("高德导航", right("stv_nav"));
        ((SuperTextView) app.view("stv_voice")).getSwitch().performClick();
        ((SuperTextView) app.view("stv_pause")).getSwitch().performClick();
        app.click("stv_screen");
        ((SuperTextView) app.view("stv_unlcok")).getSwitch().performClick();
        // Lets the preference writes run before the activity is launched again.
        app.idle();

        main = app.launch(MainActivity.class);   // started again
        // The relaunch starts on the home tab, so the Mine tab is tapped again.
        clickText("我的");
        app.click("stv_setting_drive");
        assertEquals("高德导航", right("stv_nav"));
        // One tap each turned these switches off, and they must still be off after the restart.
        assertFalse(((SuperTextView) app.view("stv_voice")).getSwitch().isChecked());
        assertFalse(((SuperTextView) app.view("stv_pause")).getSwitch().isChecked());
        app.click("stv_screen");
        assertFalse(((SuperTextView) app.view("stv_unlcok")).getSwitch().isChecked());
    }

    // ---------------------------------------------------------------- JK-32

    @Test
    public void helpPageAndFeedbackWithPictures() throws Exception {
        loggedIn();
        app.click("stv_help");
        assertTrue(top() instanceof HelpFragment);
        // Robolectric's shadow of the help page's WebView gives the last URL loaded, the back
        // end's FAQ path.
        String page = shadowOf(webView()).getLastLoadedUrl();
        assertEquals(app.backend.url() + "/faq/", page);
        app.click("topbar_right");
        assertTrue(top() instanceof FeedbackFragment);
        // Submitting without content is refused before the type or the pictures matter.
        app.click("bt_submit");
        assertEquals("请填写反馈内容", app.toast());
        app.click("stv_type");
        clickText("问题");
        app.type("et_content", "行程记录偶尔中断");
        // The picker's result is handed straight to the feedback fragment with two generated
        // pictures, under the request code it is passed.
        top().onActivityResult(188, Activity.RESULT_OK, picked("a", "b"));
        app.click("bt_submit");
        app.until(() -> top() instanceof MainFragment);
        // The back end keeps feedbacks in a list, and this is its first.
        Store.Feedback f = app.backend.store().feedbacks.get(0);
        assertEquals("问题", f.type);
        assertEquals("行程记录偶尔中断", f.content);
        assertTrue(f.imgs.contains("http://qiniu.vendor.example/"));
        // imgs is a JSON array of one-entry objects, each holding an uploaded picture URL. The
        // second URL, stripped of its prefix, must name a file the back end stored.
        String key = new com.google.gson.JsonParser().parse(f.imgs).getAsJsonArray().get(1).getAsJsonObject()
                .entrySet().iterator().next().getValue().getAsString().substring("http://qiniu.vendor.example/".length());
        assertTrue(app.backend.store().file(key) != null);
    }

    /**
     * Finds the first WebView under the top fragment's view. requireView throws
     * IllegalStateException if the fragment has no view.
     */
    android.webkit.WebView webView() {
        return find(top().requireView(), android.webkit.WebView.class);
    }

    /**
     * Depth-first search that checks the given view itself first, then each child in order. It
     * returns null when nothing of the type is found.
     */
    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            V f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    // ---------------------------------------------------------------- JK-33, JK-34, JK-35

    @Test
    public void miniProgramOpensInWeChatWithTheLoginToken() {
        // InstalledWeChat records each mini program launch. The third element of the first record
        // is the page path with the login token appended.
        InstalledWeChat.install();
        loggedIn();
        app.click("stv_manage");
        app.click("btn_submit");
        assertEquals(1, InstalledWeChat.LAUNCHED.size());
        assertEquals("pages/index/index?LoginToken=" + user().loginToken, InstalledWeChat.LAUNCHED.get(0)[2]);
    }

    @Test
    public void bannerPageSharedToAWeChatSessionAndTimeline() {
        InstalledWeChat.install();
        loggedIn();
        app.click("stv_store");
        app.until(() -> rows("rv_goods") == 3);
        BGABannerClick();
        assertTrue(top() instanceof WebviewFragment);
        String page = shadowOf(webView()).getLastLoadedUrl();
        // The store's banner opens a web page under the back end's files path, carrying a token
        // query.
        assertTrue(page, page.startsWith(app.backend.url() + "/files/") && page.contains("campaign.html?token="));
        app.click("topbar_right");
        clickText("分享到微信");
        Intent share = lastOutside();
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        // Sharing to a chat sends scene 0 and a page URL ending in the account's phone. The
        // timeline share below sends scene 1.
        assertEquals(0, share.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertTrue(share.getStringExtra("_wxwebpageobject_webpageUrl").endsWith("?mobile=" + PHONE));
        app.click("topbar_right");
        clickText("分享到朋友圈");
        assertEquals(1, lastOutside().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    /**
     * Taps the first ImageView found in the store's banner.
     */
    void BGABannerClick() {
        cn.bingoogolapple.bgabanner.BGABanner banner = (cn.bingoogolapple.bgabanner.BGABanner) app.view("banner");
        ImageViewClick(banner);
    }

    /**
     * The click is followed by idle, so the fragment change it causes has run before the next
     * assertion.
     */
    void ImageViewClick(View banner) {
        android.widget.ImageView iv = find(banner, android.widget.ImageView.class);
        iv.performClick();
        app.idle();
    }

    @Test
    public void customerServiceFromAWithdrawalDetail() {
        // The withdrawal itself is made through the API. It binds the account, requests a code,
        // then withdraws 10 of the 50, so the balance screen lists two records with the withdrawal
        // first.
        app.backend.joinKotlinCompany(PHONE, Seed.ENTERPRISE_CODE);
        app.backend.payTripIncome(PHONE, 50f);
        loggedIn();
        app.post("/api/User/BindAlipay", "LoginToken", user().loginToken, "AlipayAccount", "13811112222", "AlipayName", "张三");
        app.post("/api/Base/GetSMSCode", "mobile", PHONE);
        app.post("/api/User/Withdrawal", "LoginToken", user().loginToken, "ValidateCode", app.backend.smsCode(PHONE), "Amount", "10");
        app.click("stv_balance");
        app.until(() -> rows("rv_records") == 2);
        row("rv_records", 0);
        // The question link on the withdrawal detail asks for confirmation and then dials customer
        // service.
        app.click("ll_question");
        clickText("确定");
        assertEquals("tel:400-000-0000", lastOutside().getDataString());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The user as left after logging in by SMS code earlier, a staff member of the companies with these invite
     * codes (taken in before that login), at the Mine tab.
     */
    void loggedIn(String... inviteCodes) {
        // Memberships are added before login, so the login reply already carries a company id.
        for (String code : inviteCodes) app.backend.joinKotlinCompany(PHONE, code);
        // Requesting a code makes the back end issue one, which smsCode reads for the login that
        // follows.
        app.post("/api/Base/GetValidateCode", "mobile", PHONE);
        com.google.gson.JsonObject user = app.post("/api/User/NameLogin", "UserName", PHONE, "ValidateCode", app.backend.smsCode(PHONE))
                .getAsJsonObject("Data").getAsJsonObject("CurrentUser");
        String token = user.get("LoginToken").getAsString();
        app.post("/api/User/AgreeDeal", "LoginToken", token);
        // The preferences are written as a finished login would leave them, with the token and
        // company id copied from the login reply.
        KotlinAccountTest.prefs().edit().putBoolean("login", true).putString("login_token", token)
                .putString("phone_number", PHONE).putLong("company_id", user.get("CompanyId").getAsLong()).commit();
        main = app.launch(MainActivity.class);
        // The home screen loads the user name asynchronously. Waiting until it no longer reads as
        // logged out shows the app has taken up the stored login before the Mine tab is opened.
        app.until(() -> !"未登录".equals(KotlinAccountTest.mineText(main, R.id.tv_name)));
        clickText("我的");
    }

    Store.KotlinUser user() {
        // Reads the back end's user record while holding the store's monitor, as the other store
        // reads here do.
        synchronized (app.backend.store()) {
            return app.backend.store().kotlinUser(PHONE);
        }
    }

    /** The screen on top: the last shown fragment in the main activity's container. */
    Fragment top() {
        Fragment top = null;
        // The last fragment that is added and not hidden wins, so with several shown the latest
        // counts as top. The result is null if none qualifies.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isAdded() && !f.isHidden()) top = f;
        return top;
    }

    boolean dialogShowing() {
        // Robolectric's latest dialog may already be dismissed, so isShowing is checked as well.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** Taps the text in the dialog showing, else on the screen. */
    void clickText(String text) {
        // A dialog draws in its own window, so its buttons are not in the activity's view tree;
        // the showing dialog is searched first.
        View root = dialogShowing() ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : main.getWindow().getDecorView();
        View v = KotlinAccountTest.findText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on\n" + app.tree());
        // performClick returns false when the view has no click listener, and the parent is tapped
        // instead.
        if (!v.performClick()) ((View) v.getParent()).performClick();
        app.idle();
    }

    boolean shows(String text) {
        // The text is quoted, so it must be a whole view text in the driver's tree dump.
        return app.tree().contains("\"" + text + "\"");
    }

    void waitFor(String text) {
        app.until(() -> shows(text));
    }

    String right(String id) {
        // The right-hand text of a SuperTextView row, where these screens show their values.
        return ((SuperTextView) app.view(id)).getRightString();
    }

    void row(String list, int n) {
        RunApp.item(app, list, n);
    }

    int rows(String list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) app.view(list)).getAdapter();
        // For the quick adapter only its data list is counted, leaving out any header, footer or
        // empty view that getItemCount includes. A list with no adapter counts as 0.
        if (a instanceof com.chad.library.adapter.base.BaseQuickAdapter) return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) a).getData().size();
        return a == null ? 0 : a.getItemCount();
    }

    /** The user picks a picture in the image picker on top (PictureSelector), which hands it back. */
    void pick(String name) throws Exception {
        // Waits until the picker activity is on top, then finishes it with a result as if a
        // picture had been chosen.
        Activity picker = app.until(() -> app.top() instanceof com.luck.picture.lib.PictureSelectorActivity);
        picker.setResult(Activity.RESULT_OK, picked(name));
        picker.finish();
        app.run(1000);   // the picker takes a second opening within 800 ms as a double tap
    }

    /** The picture the image picker hands back (PictureSelector's result, compressed as the screens ask). */
    static Intent picked(String... names) throws Exception {
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (String name : names) {
            // Each name becomes a picture file added to the media store.
            File picture = MediaStoreImages.addPicture(name, 0x3366CC);
            LocalMedia m = new LocalMedia();
            m.setPath(picture.getAbsolutePath());
            m.setCompressPath(picture.getAbsolutePath());
            // Path and compressed path both point at the same file and it is marked compressed, so
            // screens that ask for compression take it as it is.
            m.setCompressed(true);
            m.setMimeType("image/png");
            media.add(m);
        }
        // PictureSelector packs the list into the result Intent that the screens read back.
        return PictureSelector.putIntentResult(media);
    }

    /** The last thing the app asked another app to do. */
    Intent lastOutside() {
        // Null when the app has sent nothing outside yet.
        return app.outside.isEmpty() ? null : app.outside.get(app.outside.size() - 1);
    }
}
