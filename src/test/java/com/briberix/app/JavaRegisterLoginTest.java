/*
 * The Java app's personal account jobs from its start (LoginNewActivity → LoginSecondActivity), against the back-end
 * stand-in: JP-05 register, JP-03 log in, JP-08 join a company, JP-06 reset the password (personal and enterprise),
 * JP-07 read the user agreement; then the checks those screens make and the server's refusals they show.
 */
package com.briberix.app;

import android.widget.ListView;

import com.briberix.app.activities.AboutUsActivity;
import com.briberix.app.activities.BindEnterpriseCodeActivity;
import com.briberix.app.activities.DepartmentSelectActivity;
import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.LoginNewActivity;
import com.briberix.app.activities.PersonalForgetPasswordFirstActivity;
import com.briberix.app.activities.PersonalForgetPasswordSecondActivity;
import com.briberix.app.activities.PersonalMainViewActivity2;
import com.briberix.app.activities.RegisterSecondActivity;
import com.briberix.app.activities.SplashActivity;
import com.briberix.app.activities.UserProtocolActivity;
import com.briberix.app.util.Base64;
import com.briberix.app.util.PreferencesUtility;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Seed;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric tests that drive the real login, register, reset and agreement screens through an
 * AppDriver, and then check the outcome in the back end's Store and in the CustomApplication
 * session. Each test builds a new driver in start and stops it in stop. openLogin and login walk
 * the screens. personalAccount sets up accounts by posting to the endpoints directly, so a test
 * can begin from an existing user without going through the register screens. Most tests submit
 * empty or bad fields one at a time and assert each toast, so the asserts follow the order in
 * which each screen runs its checks. serverUser reads results under the store's lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.PromptedPermissions.class)
public class JavaRegisterLoginTest {
    /**
     * The phone used for the account under test; the bound second account in
     * personalLoginRoutesByCompanyBinding uses 13800000002.
     */
    static final String PHONE = "13800000001";
    AppDriver app;

    @Before
    public void start() {
        // A new driver for every test; stop releases it after the test, whether it passed or
        // failed.
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** From the account choice to the login (or the register tab) of one side. */
    void openLogin(boolean personal, boolean register) {
        app.launch(LoginNewActivity.class);
        // The choice screen's button fixes the side (personal or company) that LoginSecondActivity
        // opens for; rl_register then switches to the register tab on that same screen.
        app.click(personal ? "bt_personal" : "bt_company");
        if (register) app.click("rl_register");
    }

    void login(String phone, String password) {
        // type returns the driver, so the fields are filled in this order and bt_login is pressed
        // last.
        app.type("et_phone", phone).type("et_password", password).click("bt_login");
    }

    Store.User serverUser(String phone) {
        // Locks the store object, as every helper here does before it reads or changes store data.
        synchronized (app.backend.store()) {
            // Gives null when no user has that phone; registerChecksAndWrongCode relies on this to
            // show that nothing was created.
            return app.backend.store().user(phone);
        }
    }

    /**
     * A personal account made from another phone through the stand-in's endpoints; a bound one has joined the
     * seed company's first department.
     */
    static void personalAccount(AppDriver app, String phone, String password, boolean bound) {
        // Requesting a code first gives smsCode(phone) a value, which the register call then sends
        // back.
        app.post("/User/Personal/getValidationCode.do", "phone", phone);
        // The name 李四 is what the trip tests later expect on the administrator's screens.
        JsonObject user = app.post("/User/Personal/phoneRegister.do", "phone", phone, "password", password, "name", "李四",
                "validationCode", app.backend.smsCode(phone)).getAsJsonObject("returnObject");
        if (!bound) return;
        // One timestamp and one signature serve both bind requests.
        String id = user.get("userId").getAsString(), ts = String.valueOf(System.currentTimeMillis());
        // The signature encodes "android1" + timestamp + user id with the key that registration
        // returned; for example, timestamp 1000 and id 5 give "android110005". No request
        // parameter is appended to it.
        String cid = Base64.base64Encode("android1" + ts + id, user.get("cid").getAsString(), "UTF-8");
        JsonObject company = app.post("/User/Personal/bindEnterprise.do", "timeStamp", ts, "account", id, "cid", cid,
                "enterpriseCode", Seed.ENTERPRISE_CODE).getAsJsonObject("returnObject");
        // The reply's DepartmentList is taken in order, and its first entry is the department
        // joined.
        String department = company.getAsJsonArray("DepartmentList").get(0).getAsJsonObject().get("id").getAsString();
        // The cid made for bindEnterprise is reused here, because the signed text holds no
        // department id.
        app.post("/User/Personal/bindDepartment.do", "timeStamp", ts, "account", id, "cid", cid, "departmentId", department);
    }

    /**
     * JP-05 end to end: request the code, accept the agreement, set a password and name, and land
     * on the enterprise-code screen as a personal user whose session matches the server.
     */
    @Test
    public void registerPersonalAccount() { // JP-05
        openLogin(true, true);
        app.type("et_phone", PHONE).click("tv_verification");
        // A countdown text ending in "s" shows the code request was accepted, so smsCode(PHONE)
        // now has a value to type.
        app.until(() -> app.text("tv_verification").endsWith("s"));
        assertFalse("the countdown runs", app.view("tv_verification").isEnabled());
        // rb_check must be ticked before bt_next, or the first screen stops at the agreement
        // toast.
        app.type("et_verification", app.backend.smsCode(PHONE)).click("rb_check").click("bt_next");
        assertTrue(app.top() instanceof RegisterSecondActivity);
        app.type("et_password", "abc123").type("et_name", "张三").click("bt_next");
        app.until(() -> app.top() instanceof BindEnterpriseCodeActivity);

        Store.User u = serverUser(PHONE);
        assertEquals("张三", u.name);
        assertEquals(u.id, CustomApplication.getInstance().getAccountId());
        assertEquals(u.key, CustomApplication.getInstance().getCidKey());
        assertFalse(CustomApplication.getInstance().isCompany());
    }

    /**
     * Every field check of both register screens, in order, and then a wrong code that the server
     * alone refuses.
     */
    @Test
    public void registerChecksAndWrongCode() {
        openLogin(true, true);
        app.click("tv_verification");
        assertEquals("手机号码不能为空", app.toast());
        // bt_next checks the phone first and the code second; the code button has its own
        // empty-phone message.
        app.click("bt_next");
        assertEquals("手机号不能为空", app.toast());
        app.type("et_phone", PHONE).click("bt_next");
        assertEquals("验证码不能为空", app.toast());
        app.click("tv_verification");
        app.until(() -> app.backend.smsCode(PHONE) != null);
        // The wrong code differs from the real one in its first digit: a real code starting with
        // "1" gets "000000", and any other gets "111111".
        String wrong = app.backend.smsCode(PHONE).startsWith("1") ? "000000" : "111111";
        app.type("et_verification", wrong).click("bt_next");
        // The code has been typed but the agreement is not ticked, so the agreement toast appears;
        // the first screen does not check the code's value.
        assertEquals("请先阅读使用协议", app.toast());
        app.click("rb_check").click("bt_next");

        // The second screen opens even with a wrong code; its own checks run first.
        app.click("bt_next");
        assertEquals("设置的密码不能为空", app.toast());
        // Five characters get the length toast, and the six-character password typed next passes
        // on to the name check.
        app.type("et_password", "abc12").click("bt_next");
        assertEquals("设置的密码必须大于6位", app.toast());
        app.type("et_password", "abc123").click("bt_next");
        assertEquals("姓名不能为空", app.toast());
        app.type("et_name", "张三").click("bt_next");
        app.until(() -> "验证码错误".equals(app.toast()));
        assertTrue(app.top() instanceof RegisterSecondActivity);
        assertEquals(null, serverUser(PHONE));
    }

    @Test
    public void personalLoginRoutesByCompanyBinding() { // JP-03
        // One account with no company and one bound to the seed company, so both login routes can
        // be tested.
        personalAccount(app, PHONE, "abc123", false);
        personalAccount(app, "13800000002", "abc123", true);
        openLogin(true, false);
        app.click("bt_login");
        assertEquals("手机号不能为空", app.toast());
        app.type("et_phone", PHONE).click("bt_login");
        assertEquals("密码不能为空", app.toast());
        // The local checks pass here, so this password toast comes from the server's refusal.
        login(PHONE, "abc124");
        app.until(() -> "密码错误".equals(app.toast()));

        login(PHONE, "abc123");
        // A personal user with no company is sent to the enterprise-code screen, and the login
        // also stores the session and the phone.
        app.until(() -> app.top() instanceof BindEnterpriseCodeActivity);
        assertEquals(serverUser(PHONE).id, CustomApplication.getInstance().getAccountId());
        assertEquals(serverUser(PHONE).key, CustomApplication.getInstance().getCidKey());
        assertEquals(PHONE, PreferencesUtility.getInstance(app.top()).getPersonalPhone());

        openLogin(true, false);
        login("13800000002", "abc123");
        app.until(() -> app.top() instanceof PersonalMainViewActivity2);
        assertEquals(serverUser("13800000002").id, CustomApplication.getInstance().getAccountId());
        assertFalse(CustomApplication.getInstance().isCompany());
        // the next start routes by the stored session
        app.grant(JavaStartTest.PERMISSIONS);
        SplashActivity splash = app.launch(SplashActivity.class);
        // Idles the main looper for 1100 ms so the splash's delayed routing runs;
        // getNextStartedActivity then gives the intent it fired.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals(PersonalMainViewActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinCompanyByEnterpriseCode() { // JP-08
        personalAccount(app, PHONE, "abc123", false);
        openLogin(true, false);
        login(PHONE, "abc123");
        app.until(() -> app.top() instanceof BindEnterpriseCodeActivity);
        app.click("bt_next");
        assertEquals("企业码不能为空", app.toast());
        // 654321 is a code the seed lacks, so the server's not-found toast is expected.
        app.type("et_code", "654321").click("bt_next");
        app.until(() -> "企业码不存在".equals(app.toast()));

        app.type("et_code", Seed.ENTERPRISE_CODE).click("bt_next");
        app.until(() -> app.top() instanceof DepartmentSelectActivity);
        ListView list = (ListView) app.view("list");
        // The picker lists one row for each seed department.
        assertEquals(Seed.DEPARTMENTS.length, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        app.click("add");
        app.until(() -> app.top() instanceof PersonalMainViewActivity2);
        // The join request is sent and the user reaches the personal main screen.
        assertEquals("您的申请已提交，请耐心等候审批", app.toast());
        Store.User u = serverUser(PHONE);
        assertEquals(Seed.COMPANY_NAME, u.company.name);
        assertEquals(Seed.DEPARTMENTS[1], u.department.name);
    }

    @Test
    public void resetPasswordBySms() { // JP-06, personal then enterprise
        personalAccount(app, PHONE, "abc123", false);
        openLogin(true, false);
        app.click("tv_forget");
        // tv_forget opens the first step of the personal reset.
        assertTrue(app.top() instanceof PersonalForgetPasswordFirstActivity);
        app.type("et_phone", PHONE).click("tv_verification");
        app.until(() -> app.text("tv_verification").endsWith("s"));
        app.type("et_verification", app.backend.smsCode(PHONE)).click("bt_next");
        app.type("et_password", "new456").click("bt_next");
        app.until(() -> app.top() instanceof BindEnterpriseCodeActivity); // logged in with the new password
        // The store keeps the new password just as it was typed.
        assertEquals("new456", serverUser(PHONE).password);
        openLogin(true, false);
        // The old password is now refused.
        login(PHONE, "abc123");
        app.until(() -> "密码错误".equals(app.toast()));

        // The enterprise side uses the same forgot-password screens with the seed administrator's
        // phone.
        openLogin(false, false);
        app.click("tv_forget");
        app.type("et_phone", Seed.ADMIN_PHONE).click("tv_verification");
        // Waits for the code itself to exist rather than for the countdown text.
        app.until(() -> app.backend.smsCode(Seed.ADMIN_PHONE) != null);
        app.type("et_verification", app.backend.smsCode(Seed.ADMIN_PHONE)).click("bt_next");
        app.type("et_password", "ent789").click("bt_next");
        app.until(() -> "密码修改成功".equals(app.toast()));
        // Unlike the personal reset, the enterprise reset logs no one in: it shows the success
        // toast and stays on the second step.
        assertTrue(app.top() instanceof PersonalForgetPasswordSecondActivity);
        openLogin(false, false);
        login(Seed.ADMIN_PHONE, Seed.ADMIN_PASSWORD);
        app.until(() -> "密码错误".equals(app.toast()));
        login(Seed.ADMIN_PHONE, "ent789");
        app.until(() -> app.top() instanceof EnteriseMainViewActivity2);
    }

    @Test
    public void resetPasswordChecksAndWrongCode() {
        openLogin(true, false);
        app.click("tv_forget");
        app.click("tv_verification");
        assertEquals("手机号码不能为空", app.toast());
        app.click("bt_next");
        assertEquals("手机号不能为空", app.toast());
        app.type("et_phone", PHONE).click("bt_next");
        assertEquals("验证码不能为空", app.toast());
        // Any code takes the first step on, because the value is only checked by the final
        // request.
        app.type("et_verification", "123123").click("bt_next");

        app.click("bt_next");
        assertEquals("设置的密码不能为空", app.toast());
        app.type("et_password", "ab12").click("bt_next");
        assertEquals("设置的密码必须大于6位", app.toast());
        // The account exists only from this point, so the final request finds the phone and fails
        // on the code alone.
        personalAccount(app, PHONE, "abc123", false);
        app.type("et_password", "new456").click("bt_next");
        app.until(() -> "验证码错误".equals(app.toast()));
        // The refused reset leaves the password unchanged.
        assertEquals("abc123", serverUser(PHONE).password);
    }

    @Test
    public void readUserAgreement() { // JP-07
        openLogin(true, true);
        // The agreement link is on the register tab.
        app.click("tv_agreement");
        assertTrue(app.top() instanceof UserProtocolActivity);
        assertTrue(app.text("tv_protocol").contains("用户使用协议"));
        app.click("back");
        // The About Us screen links to the same agreement screen.
        app.launch(AboutUsActivity.class);
        app.click("youdao_info_tv");
        assertTrue(app.top() instanceof UserProtocolActivity);
        // That screen must not show its load-failure text.
        assertNotEquals("用户协议加载失败", app.text("tv_protocol"));
    }
}
