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

@RunWith(RobolectricTestRunner.class)
public class KotlinMineTest {
    static final String PHONE = "13811112222";
    AppDriver app;
    MainActivity main;

    @Before
    public void start() {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    // ---------------------------------------------------------------- JK-17

    /** Types a plate on the plate keyboard as a user taps its keys. */
    void typePlate(String plate) {
        app.click("input_view");
        for (char c : plate.toCharArray()) clickText(String.valueOf(c));
    }

    @Test
    public void carIsAddedWithWhatTheCompanyRequiresEachCheckInTurn() throws Exception {
        loggedIn(Seed.ENTERPRISE_CODE);
        app.click("stv_car");
        assertTrue(top() instanceof CarManageFragment);
        waitFor("无数据");
        app.click("bt_add_car");
        assertTrue(top() instanceof CarEditFragment);
        app.run(500);   // the company's settings came with the list
        assertEquals(View.VISIBLE, app.view("rl_driver_card").getVisibility());
        assertEquals(View.GONE, app.view("rl_compulsory_insure").getVisibility());

        app.click("bt_sure");
        assertEquals("请先输入车牌和车型", app.toast());
        typePlate("浙B12345");
        app.click("stv_brand");
        clickText("确定");
        assertEquals("大众朗逸", right("stv_brand"));
        app.click("bt_sure");
        assertEquals("请先上传必要的证件照", app.toast());

        app.click("iv_driver_front");   // the sample sheet, then the album
        assertTrue(dialogShowing());
        app.click("bt_album");
        pick("driver");
        app.click("iv_car_card_front").click("bt_album");
        pick("vehicle");
        app.until(() -> !"".equals(field("vehicleLicense")) && !"".equals(field("driverLicense")));
        app.click("bt_sure");
        assertEquals("请先选择驾驶证到期时间", app.toast());
        app.click("stv_driver_date");
        clickText("确定");
        app.click("bt_sure");
        assertEquals("请先选择行驶证到期时间", app.toast());
        app.click("stv_car_date");
        clickText("确定");
        app.click("bt_sure");
        assertEquals("请先同意租车协议", app.toast());
        app.click("cb_car").click("bt_sure");
        app.until(() -> top() instanceof CarManageFragment);
        waitFor("浙B12345");

        Store.KotlinCar car = app.backend.store().kotlinCarByPlate("浙B12345");
        assertEquals("大众朗逸", car.brand);
        assertEquals(0, car.state);
        assertEquals(1, car.isAgree);
        assertTrue(car.driverLicense.startsWith("http://cdn.example/"));
        assertArrayEquals(java.nio.file.Files.readAllBytes(new File(car.vehicleLicense.substring("http://cdn.example/".length())).toPath()),
                app.backend.store().file(car.vehicleLicense.substring("http://cdn.example/".length())));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), car.driverDate);
        assertTrue(shows("未认证"));
    }

    String field(String name) {
        try {
            java.lang.reflect.Field f = CarEditFragment.class.getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(top());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void carStatesThenEditAndDelete() {
        loggedIn();   // in no company: only the plate and the model are asked for
        app.click("stv_car").click("bt_add_car");
        assertEquals(View.GONE, app.view("cb_car").getVisibility());
        typePlate("沪A67890");
        app.click("stv_brand");
        clickText("确定");
        app.click("bt_sure");
        app.until(() -> top() instanceof CarManageFragment);
        waitFor("未认证");

        app.backend.auditKotlinCar("沪A67890", "行驶证照片不清晰");
        app.click("topbar_left").click("stv_car");
        waitFor("行驶证照片不清晰");
        assertTrue(shows("已驳回"));
        row("rv_car", 0);
        assertTrue(top() instanceof CarEditFragment);
        assertEquals("已驳回", right("stv_status"));
        assertTrue(KotlinAccountTest.findText(app.view("stv_reason"), "行驶证照片不清晰") != null);
        assertEquals("沪A67890", ((com.parkingwang.keyboard.view.InputView) app.view("input_view")).getNumber());

        app.click("stv_brand");   // edit: another model, saved for a new audit
        clickText("确定");
        app.click("topbar_right");
        app.until(() -> top() instanceof CarManageFragment);
        waitFor("未认证");
        app.backend.auditKotlinCar("沪A67890", null);
        app.click("topbar_left").click("stv_car");
        waitFor("已认证");

        row("rv_car", 0);
        app.click("bt_delete");
        clickText("确定");
        app.until(() -> top() instanceof CarManageFragment);
        waitFor("无数据");
        assertNull(app.backend.store().kotlinCarByPlate("沪A67890"));
    }

    // ---------------------------------------------------------------- JK-28

    long companyId(String inviteCode) {
        return app.backend.store().kotlinCompanyByInviteCode(inviteCode).id;
    }

    @Test
    public void companiesDetailDefaultAndEachWayOut() {
        loggedIn(Seed.ENTERPRISE_CODE, "654321", "777777");   // the first is the default
        app.click("stv_setting_system").click("stv_company");
        assertTrue(top() instanceof CompanyFragment);
        app.until(() -> rows("rv_company") == 3);
        assertTrue(shows("邀请码：123456"));

        row("rv_company", 2);
        assertTrue(top() instanceof CompanyDetailFragment);
        assertEquals("示例建设有限公司", right("stv_name"));
        assertEquals("777777", right("stv_code"));
        app.until(() -> "员工".equals(right("stv_role")));
        ((SuperTextView) app.view("stv_default")).getSwitch().performClick();
        app.until(() -> top() instanceof CompanyFragment);
        assertEquals(companyId("777777"), user().companyId);
        app.until(() -> markedDefault(2));

        // the default one, several companies: the earliest set-up company left becomes the default
        row("rv_company", 2);
        app.click("bt_exit");
        clickText("选择最早创建的公司");
        clickText("确定");
        app.until(() -> rows("rv_company") == 2 && markedDefault(1));
        assertEquals(companyId("654321"), user().companyId);

        // the default one again: the new default chosen by hand
        row("rv_company", 1);
        app.click("bt_exit");
        clickText("手动选择默认公司");
        clickText("确定");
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
        app.until(() -> user().companyId == 0);
        assertTrue(app.backend.store().kotlinMembers(user()).isEmpty());
    }

    /** Whether row n of the company list carries the "默认" mark. */
    boolean markedDefault(int n) {
        RecyclerView.ViewHolder h = ((RecyclerView) app.view("rv_company")).findViewHolderForAdapterPosition(n);
        return h != null && h.itemView.findViewById(R.id.tv_default).getVisibility() == View.VISIBLE;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The user as left after logging in by SMS code earlier, a staff member of the companies with these invite
     * codes (taken in before that login), at the Mine tab.
     */
    void loggedIn(String... inviteCodes) {
        for (String code : inviteCodes) app.backend.joinKotlinCompany(PHONE, code);
        app.post("/api/Base/GetValidateCode", "mobile", PHONE);
        com.google.gson.JsonObject user = app.post("/api/User/NameLogin", "UserName", PHONE, "ValidateCode", app.backend.smsCode(PHONE))
                .getAsJsonObject("Data").getAsJsonObject("CurrentUser");
        String token = user.get("LoginToken").getAsString();
        app.post("/api/User/AgreeDeal", "LoginToken", token);
        KotlinAccountTest.prefs().edit().putBoolean("login", true).putString("login_token", token)
                .putString("phone_number", PHONE).putLong("company_id", user.get("CompanyId").getAsLong()).commit();
        main = app.launch(MainActivity.class);
        app.until(() -> !"未登录".equals(KotlinAccountTest.mineText(main, R.id.tv_name)));
        clickText("我的");
    }

    Store.KotlinUser user() {
        synchronized (app.backend.store()) {
            return app.backend.store().kotlinUser(PHONE);
        }
    }

    /** The screen on top: the last shown fragment in the main activity's container. */
    Fragment top() {
        Fragment top = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isAdded() && !f.isHidden()) top = f;
        return top;
    }

    boolean dialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** Taps the text in the dialog showing, else on the screen. */
    void clickText(String text) {
        View root = dialogShowing() ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : main.getWindow().getDecorView();
        View v = KotlinAccountTest.findText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on\n" + app.tree());
        if (!v.performClick()) ((View) v.getParent()).performClick();
        app.idle();
    }

    boolean shows(String text) {
        return app.tree().contains("\"" + text + "\"");
    }

    void waitFor(String text) {
        app.until(() -> shows(text));
    }

    String right(String id) {
        return ((SuperTextView) app.view(id)).getRightString();
    }

    void row(String list, int n) {
        RunApp.item(app, list, n);
    }

    int rows(String list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) app.view(list)).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    /** The user picks a picture in the image picker on top (PictureSelector), which hands it back. */
    void pick(String name) throws Exception {
        Activity picker = app.top();
        assertTrue(picker instanceof com.luck.picture.lib.PictureSelectorActivity);
        picker.setResult(Activity.RESULT_OK, picked(name));
        picker.finish();
        app.idle();
    }

    /** The picture the image picker hands back (PictureSelector's result, compressed as the screens ask). */
    static Intent picked(String... names) throws Exception {
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (String name : names) {
            File picture = MediaStoreImages.addPicture(name, 0x3366CC);
            LocalMedia m = new LocalMedia();
            m.setPath(picture.getAbsolutePath());
            m.setCompressPath(picture.getAbsolutePath());
            m.setCompressed(true);
            m.setMimeType("image/png");
            media.add(m);
        }
        return PictureSelector.putIntentResult(media);
    }

    /** The last thing the app asked another app to do. */
    Intent lastOutside() {
        return app.outside.isEmpty() ? null : app.outside.get(app.outside.size() - 1);
    }
}
