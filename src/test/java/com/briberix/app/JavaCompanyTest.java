/*
 * The Java app's company jobs from its start (LoginNewActivity → LoginSecondActivity, company side), against the
 * back-end stand-in: JP-04/JE-29 enterprise login and its routes, JE-27 register a company, JE-28 upload the business
 * licence (picked with the app's image picker from a real PNG file put in the device's picture library) and resubmit
 * after a failed audit, JP-38 the "waiting for the audit" screen; the operator's audit is the stand-in's
 * approveCompany / failCompanyAudit.
 */
package com.briberix.app;

import android.Manifest;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.EnterpriseAddLicenseActivity;
import com.briberix.app.activities.EnterpriseResubmitInfoActivity;
import com.briberix.app.activities.GaoDeMapTestActivity2;
import com.briberix.app.activities.ImageGridActivity;
import com.briberix.app.activities.LoginNewActivity;
import com.briberix.app.activities.RegisterEntInfoActivity;
import com.briberix.app.activities.RegisterEntSecondActivity;
import com.briberix.app.activities.SplashActivity;
import com.briberix.app.activities.SubmitSuccessTipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import backend.Seed;
import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs each test in an emulated Android runtime, with AppDriver's PromptedPermissions
 * shadow in place for permission prompts; every test drives real activities and checks the
 * server-side records they produce.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.PromptedPermissions.class)
public class JavaCompanyTest {
    /**
     * This number is not seeded as a company administrator, so the registration tests start from
     * no account; the refused-registration test relies on that when it expects no admin record for
     * it.
     */
    static final String PHONE = "13700000001";
    /**
     * Each test gets a new driver from start and gives it up in stop, so nothing here shares
     * driver state across tests.
     */
    AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
    }

    @After
    public void stop() {
        // JUnit runs this after every test, including failing ones, so the driver is always
        // stopped.
        app.stop();
    }

    /**
     * Opens the login screen, switches it to the company side, fills both fields and submits. It
     * does not wait for the reply: callers poll with app.until for the screen or toast the login
     * should lead to.
     */
    void companyLogin(String phone, String password) {
        app.launch(LoginNewActivity.class);
        app.click("bt_company");
        app.type("et_phone", phone).type("et_password", password).click("bt_login");
    }

    /**
     * Reads the admin record while holding the store's monitor, the same lock the other store
     * reads here take. It returns null for a phone with no admin, as the refused-registration test
     * expects.
     */
    Store.Admin serverAdmin(String phone) {
        synchronized (app.backend.store()) {
            return app.backend.store().admin(phone);
        }
    }

    /** A real small PNG in the device's camera folder, listed in its picture library as the picker reads it. */
    File licencePicture(int rgb) throws Exception {
        // The image store is installed before a picture is added, and read permission is granted,
        // so the picker can list the file.
        MediaStoreImages.install();
        app.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The colour makes the PNG's bytes distinct, so the byte comparisons below can tell one
        // test's picture from another's.
        return MediaStoreImages.addPicture("licence", rgb);
    }

    /** Taps the licence area, then the newest picture in the picker's grid (cell 0 is the camera). */
    void pickPicture() {
        app.click("rl_license");
        assertTrue(app.top() instanceof ImageGridActivity);
        GridView grid = (GridView) app.view("gridview");
        // Waits until the grid holds more than the camera cell, meaning the added picture has been
        // listed.
        app.until(() -> grid.getAdapter().getCount() > 1);
        // When the grid has not laid out a child at position 1, the adapter's view for that
        // position is built and clicked instead.
        View cell = grid.getChildAt(1) != null ? grid.getChildAt(1) : grid.getAdapter().getView(1, null, grid);
        cell.performClick();
        app.idle();
        // The picker returns to whichever licence screen opened it: the first upload or the
        // resubmit form.
        assertTrue(app.top() instanceof EnterpriseAddLicenseActivity || app.top() instanceof EnterpriseResubmitInfoActivity);
        // A hidden tip shows the screen has taken the picked picture.
        assertEquals(View.GONE, app.view("tv_license_tip").getVisibility());
    }

    @Test
    public void enterpriseLoginStoresSession() { // JP-04, JE-29
        // A wrong password is tried first, and the login screen's error toast is awaited before
        // the right one is entered on the same screen.
        companyLogin(Seed.ADMIN_PHONE, "wrong1");
        app.until(() -> "密码错误".equals(app.toast()));
        app.type("et_password", Seed.ADMIN_PASSWORD).click("bt_login");
        app.until(() -> app.top() instanceof EnteriseMainViewActivity2);
        // The session must hold the server's id and key for this admin, read after the main
        // company view has appeared.
        Store.Admin a = serverAdmin(Seed.ADMIN_PHONE);
        CustomApplication session = CustomApplication.getInstance();
        assertEquals(a.id, session.getAccountId());
        assertEquals(a.key, session.getCidKey());
        assertTrue(session.isCompany());
        assertFalse(session.isAdmin()); // isadmin 1: the company's own administrator
        // A department id of 0 is expected for the company administrator.
        assertEquals(0, session.getDepartid());

        // Granting the start permissions lets the splash route straight to a screen instead of
        // stopping to ask for them.
        app.grant(JavaStartTest.PERMISSIONS);
        SplashActivity splash = app.launch(SplashActivity.class);
        // Advancing the main looper by 1100 ms lets the splash start its next screen. With the
        // stored company session, that screen must be the company main view.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals(EnteriseMainViewActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerCompany() { // JE-27
        app.launch(LoginNewActivity.class);
        app.click("bt_company").click("rl_register");
        app.type("et_phone", PHONE).click("tv_verification");
        // The code button's label ends in "s" only once its countdown runs, which shows the code
        // request was accepted.
        app.until(() -> app.text("tv_verification").endsWith("s"));
        // The code typed in is the one the backend recorded for this phone.
        app.type("et_verification", app.backend.smsCode(PHONE)).click("rb_check").click("bt_next");
        assertTrue(app.top() instanceof RegisterEntSecondActivity);
        // An empty password, then a five-character one, are refused by toast. Six characters pass
        // to the company-info step.
        app.click("bt_next");
        assertEquals("设置的密码不能为空", app.toast());
        app.type("et_password", "ent12").click("bt_next");
        assertEquals("设置的密码必须大于6位", app.toast());
        app.type("et_password", "ent123").click("bt_next");
        assertTrue(app.top() instanceof RegisterEntInfoActivity);
        app.click("bt_next");
        assertEquals("企业名称不能为空", app.toast());
        app.type("et_entname", "新建科技有限公司").click("bt_next");
        assertEquals("管理员姓名不能为空", app.toast());
        app.type("et_name", "王五").click("bt_next");
        // Once both names are filled, the registration is sent, and the app moves on to the
        // licence upload only after the reply.
        app.until(() -> app.top() instanceof EnterpriseAddLicenseActivity);

        Store.Admin a = serverAdmin(PHONE);
        assertEquals("新建科技有限公司", a.company.name);
        assertEquals("ent123", a.password);
        // The licence screen is started with the new admin's id and key as the userId and cid
        // extras.
        assertEquals(a.id, app.top().getIntent().getLongExtra("userId", 0));
        assertEquals(a.key, app.top().getIntent().getStringExtra("cid"));
        assertTrue(CustomApplication.getInstance().isCompany());
    }

    @Test
    public void registerCompanyWithWrongCodeIsRefused() {
        app.launch(LoginNewActivity.class);
        app.click("bt_company").click("rl_register");
        // Asking for a code with no phone entered is refused on the spot.
        app.click("tv_verification");
        assertEquals("手机号码不能为空", app.toast());
        // A made-up code passes every client step. Only the final registration request is refused
        // by the server.
        app.type("et_phone", PHONE).type("et_verification", "000000").click("rb_check").click("bt_next");
        app.type("et_password", "ent123").click("bt_next");
        app.type("et_entname", "新建科技有限公司").type("et_name", "王五").click("bt_next");
        app.until(() -> "验证码错误".equals(app.toast()));
        assertTrue(app.top() instanceof RegisterEntInfoActivity);
        // The refused registration leaves no admin record for the phone.
        assertNull(serverAdmin(PHONE));
    }

    @Test
    public void uploadLicenceThenAudit() throws Exception { // JE-28, JP-38, JP-04 routes by the company's state
        // The company is registered through direct requests rather than the screens, so this test
        // starts from a company with no licence.
        app.post("/Enterprise/Account/getValidationCode.do", "phone", PHONE);
        app.post("/Enterprise/Account/register.do", "phone", PHONE, "validationCode", app.backend.smsCode(PHONE),
                "password", "ent123", "companyName", "新建科技有限公司", "adminName", "王五");
        // The picture is added before login, so it is the newest in the picker.
        File picture = licencePicture(0x4A90E2);
        companyLogin(PHONE, "ent123");
        app.until(() -> app.top() instanceof EnterpriseAddLicenseActivity); // no licence yet
        // Submitting with no picture picked is refused.
        app.click("bt_submit");
        assertEquals("请上传营业执照", app.toast());
        pickPicture();
        app.type("et_identi_number", "91330200MA2AAAAA0X").click("bt_submit");
        app.until(() -> app.top() instanceof SubmitSuccessTipActivity);

        Store.Company c = serverAdmin(PHONE).company;
        // The server keeps the picture under its device path, and the stored bytes must equal the
        // file's bytes.
        assertEquals(picture.getAbsolutePath(), c.licenceImg);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), app.backend.store().file(c.licenceImg));
        assertEquals("91330200MA2AAAAA0X", c.identiNumber);

        // A second login, with the licence in and the audit not yet done, routes to the waiting
        // screen.
        companyLogin(PHONE, "ent123");
        app.until(() -> app.top() instanceof SubmitSuccessTipActivity); // audit pending
        // After the audit is approved, the same login reaches the company main view.
        app.backend.approveCompany(PHONE);
        companyLogin(PHONE, "ent123");
        app.until(() -> app.top() instanceof EnteriseMainViewActivity2);
        assertEquals(serverAdmin(PHONE).id, CustomApplication.getInstance().getAccountId());
    }

    @Test
    public void resubmitAfterFailedAudit() throws Exception { // JE-28 resubmit
        // The seed company's audit is marked failed before login, so the login shows the failure
        // alert.
        app.backend.failCompanyAudit(Seed.ADMIN_PHONE);
        File picture = licencePicture(0x55AA55);
        companyLogin(Seed.ADMIN_PHONE, Seed.ADMIN_PASSWORD);
        // The alert is a dialog, not an activity, so the test waits on the latest dialog shown.
        app.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.briberix.app.views.UIAlertView);
        assertEquals("您的企业信息审核未通过，请修改后重新提交", app.text("ui_alert_message"));
        app.click("ui_alert_right"); // 去修改
        assertTrue(app.top() instanceof EnterpriseResubmitInfoActivity);
        // The name is cleared first so the empty-name check fires. After it, the missing address
        // is checked.
        app.type("et_company_name", "").click("bt_submit");
        assertEquals("企业名称不能为空", app.toast());
        app.type("et_company_name", "示例科技（宁波）有限公司").click("bt_submit");
        assertEquals("请选择企业地址", app.toast());
        app.click("rl_address");
        assertTrue(app.top() instanceof GaoDeMapTestActivity2);
        // Typing into the map search fills the tip list. Tapping the first tip's row layout
        // returns its address to the form.
        app.type("et_search", "天一广场");
        ListView tips = (ListView) app.view("search_lv");
        app.until(() -> tips.getAdapter() != null && tips.getAdapter().getCount() > 0);
        tips.getAdapter().getView(0, null, tips).findViewById(R.id.search_item_ll).performClick();
        app.until(() -> app.top() instanceof EnterpriseResubmitInfoActivity);
        assertTrue(app.text("tv_address").contains("天一广场"));
        // The resubmit form also needs a newly picked licence picture.
        app.click("bt_submit");
        assertEquals("请上传营业执照", app.toast());
        pickPicture();
        app.click("bt_submit");
        app.until(() -> app.top() instanceof SubmitSuccessTipActivity);

        Store.Company c = serverAdmin(Seed.ADMIN_PHONE).company;
        assertEquals("示例科技（宁波）有限公司", c.name);
        assertTrue(c.address.contains("天一广场"));
        // The longitude comes from the chosen search tip and is checked to within 0.001.
        assertEquals(121.5564, c.lon, 0.001);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), app.backend.store().file(c.licenceImg));
        // A successful resubmission clears the failed-audit flag, so the next login waits for the
        // audit again.
        assertFalse(c.auditFailure);
        companyLogin(Seed.ADMIN_PHONE, Seed.ADMIN_PASSWORD);
        app.until(() -> app.top() instanceof SubmitSuccessTipActivity); // audit pending again
    }
}
