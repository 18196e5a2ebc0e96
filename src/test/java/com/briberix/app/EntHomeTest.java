/*
 * The Java app's enterprise home jobs from the company login, against the back-end stand-in: JE-01 the
 * dashboard's badges and message dot, JE-02 join-request review, JE-03 department administrators, JE-04 unbind,
 * JE-05 move, JE-15 a department's members, JE-22 the operation record, JE-23 messages, JE-24 the Mine tab,
 * JE-25 the own profile, JE-26 the company's info; then the checks and refusals these rest on. Employees join
 * from another phone through the stand-in's endpoints (as JavaRegisterLoginTest.personalAccount does).
 */
package com.briberix.app;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.EnterpriseDepartMailListActivity;
import com.briberix.app.activities.EnterpriseDepartmentListActivity;
import com.briberix.app.activities.EnterpriseMessageActivity;
import com.briberix.app.activities.EnterpriseOptRecordActivity;
import com.briberix.app.activities.EnterpriseUserDetailActivity2;
import com.briberix.app.activities.EnterpriseUserExamineActivity;
import com.briberix.app.activities.InfoEntActivity;
import com.briberix.app.activities.InfoEntCompanyActivity;
import com.briberix.app.activities.LoginNewActivity;
import com.briberix.app.activities.PersonalMainViewActivity2;
import com.briberix.app.activities.PersonalModifyActivity;
import com.briberix.app.activities.PersonalPhoneModifyActivity;
import com.briberix.app.fragmentitem.EnterseDepartHomeFragment;
import com.briberix.app.fragmentitem.EnterseHomeFragment2;
import com.briberix.app.util.Base64;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Seed;
import backend.Store;
import q.rorbin.badgeview.Badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.PromptedPermissions.class)
public class EntHomeTest {
    /**
     * The main employee's phone. Tests that need more people use other numbers (13800000002 and
     * up), because the back end's store looks every account up by phone.
     */
    static final String PHONE = "13800000001";
    /**
     * A new driver for each test, made in start and stopped in stop, so no store contents or login
     * state carry over from one test to the next.
     */
    AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
    }

    @After
    public void stop() {
        // Runs after every test, failing ones included, so each test gets a fresh driver.
        app.stop();
    }

    /** A personal account (password abc123) registered from another phone that asks to join department dept. */
    void employee(String phone, String name, int dept) {
        // A validation code must be requested first: phoneRegister takes the SMS code that
        // backend.smsCode(phone) reads back, and there is none before this call.
        app.post("/User/Personal/getValidationCode.do", "phone", phone);
        JsonObject user = app.post("/User/Personal/phoneRegister.do", "phone", phone, "password", "abc123", "name", name,
                "validationCode", app.backend.smsCode(phone)).getAsJsonObject("returnObject");
        // One timestamp serves the cid and each later request, because the cid encodes it; a fresh
        // timestamp per request would no longer match the cid.
        String id = user.get("userId").getAsString(), ts = String.valueOf(System.currentTimeMillis());
        // The cid encodes "android1" + timestamp + userId under the user's own cid key. For
        // example, timestamp "5" and id "7" encode "android157".
        String cid = Base64.base64Encode("android1" + ts + id, user.get("cid").getAsString(), "UTF-8");
        JsonObject company = app.post("/User/Personal/bindEnterprise.do", "timeStamp", ts, "account", id, "cid", cid,
                "enterpriseCode", Seed.ENTERPRISE_CODE).getAsJsonObject("returnObject");
        // dept indexes the DepartmentList that bindEnterprise returns, and an index past its end
        // throws. The tests assume index n here is Seed.DEPARTMENTS[n].
        String department = company.getAsJsonArray("DepartmentList").get(dept).getAsJsonObject().get("id").getAsString();
        // Binding a department files a join request only; joinState changes when member sets it or
        // the administrator reviews it.
        app.post("/User/Personal/bindDepartment.do", "timeStamp", ts, "account", id, "cid", cid, "departmentId", department);
    }

    /** An employee the company has already approved. */
    void member(String phone, String name, int dept) {
        employee(phone, name, dept);
        // The store is shared with the back end serving the app's requests, so every read and
        // write here holds its lock.
        synchronized (app.backend.store()) {
            // joinState 1 marks an approved member. The tests below expect 2 after a refusal and 3
            // after an unbind.
            user(phone).joinState = 1;
        }
    }

    Store.User user(String phone) {
        synchronized (app.backend.store()) {
            // Returns the live User object, not a copy, so callers that write its fields take the
            // lock again, as member does.
            return app.backend.store().user(phone);
        }
    }

    Store.Admin admin() {
        synchronized (app.backend.store()) {
            return app.backend.store().admin(Seed.ADMIN_PHONE);
        }
    }

    EnteriseMainViewActivity2 companyLogin(String phone, String password) {
        // Always starts again from the login screen, so it also works after a logout or while
        // another account is logged in.
        app.launch(LoginNewActivity.class);
        app.click("bt_company");
        app.type("et_phone", phone).type("et_password", password).click("bt_login");
        // Waits until the company home screen is on top, then returns it for tests that read its
        // state or fragments.
        return (EnteriseMainViewActivity2) app.until(() -> app.top() instanceof EnteriseMainViewActivity2);
    }

    EnteriseMainViewActivity2 adminLogin() {
        return companyLogin(Seed.ADMIN_PHONE, Seed.ADMIN_PASSWORD);
    }

    /** Taps row n of the recycler list with that id. */
    void row(String id, int n) {
        RecyclerView list = (RecyclerView) app.view(id);
        // The list fills asynchronously, so this waits until at least n+1 rows are laid out.
        // getChildAt counts laid-out rows only, so n must be a row on screen.
        app.until(() -> list.getChildCount() > n);
        list.getChildAt(n).performClick();
        app.idle();
    }

    /** Back to the home screen: each screen over it closed. */
    void home() {
        while (!(app.top() instanceof EnteriseMainViewActivity2)) {
            // idle between finishes lets the stack settle, so top() reports the screen now
            // uncovered before the loop checks it again.
            app.top().finish();
            app.idle();
        }
    }

    /** Taps the positive button of the confirm dialog showing. */
    void confirm() {
        app.click("md_buttonDefaultPositive");
    }

    /** Home → 部门设置 → the department → 部门人员 → the member in row n of its A–Z list. */
    void openMember(int dept, int n) {
        // item5 is 部门设置. The A–Z list also has letter header rows: a department with one member
        // shows its header in row 0 and the member in row 1, which is why tests pass n = 1.
        app.click("item5");
        row("view_recycler", dept);
        app.click("rl_person");
        app.until(() -> app.top() instanceof EnterpriseDepartMailListActivity);
        row("recycler_view", n);
        // The detail screen loads its data after opening, so the wait needs a non-empty name too,
        // not just the screen.
        app.until(() -> app.top() instanceof EnterpriseUserDetailActivity2 && !app.text("tv_name").isEmpty());
    }

    @SuppressWarnings("unchecked")
    static List<Badge> badges(Object homeFragment) throws Exception {
        // getDeclaredField looks only at the fragment's own class, so this throws
        // NoSuchFieldException if the field is renamed or declared in a superclass.
        java.lang.reflect.Field f = homeFragment.getClass().getDeclaredField("badges");
        f.setAccessible(true);
        return (List<Badge>) f.get(homeFragment);
    }

    static <T> T fragment(EnteriseMainViewActivity2 main, Class<T> type) {
        // Returns the first added fragment of that type. When none is found it fails with an
        // AssertionError, so a call alone can assert which home fragment was chosen.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void homeBadgesShowWhatWaits() throws Exception { // JE-01
        // Four kinds of work are made to wait: this join request, the car below, and the other
        // employee's claim and use-car request.
        employee(PHONE, "李四", 0);
        synchronized (app.backend.store()) { // and a car of his waits for review
            Store.Car car = new Store.Car();
            // The car is linked both ways, owner on the car and car in the owner's list, inside
            // the same lock.
            car.owner = user(PHONE);
            car.owner.cars.add(car);
        }
        JavaClaimsTest claims = new JavaClaimsTest(); // another employee: a use-car request and a claim wait
        // The other test class serves as a helper here. It must share this driver so its requests
        // reach the same back end.
        claims.app = app;
        claims.employee = JavaTripsTest.employee(app, JavaClaimsTest.PHONE);
        claims.claimByPhone(claims.directTrip("送文件"), 1, 0);
        JavaTripsTest.apply(app, claims.employee, 0, "拜访客户");
        EnteriseMainViewActivity2 main = adminLogin();
        app.until(() -> main.hasNew);
        List<Badge> badges = badges(fragment(main, EnterseHomeFragment2.class));
        // -1 makes the badge a plain dot with no count; 0 hides it. So each item with work waiting
        // expects -1, and the rest expect 0.
        assertEquals(-1, badges.get(0).getBadgeNumber()); // 员工审核: one join request waits
        assertEquals(-1, badges.get(1).getBadgeNumber()); // 用车审核: one use-car request
        assertEquals(-1, badges.get(2).getBadgeNumber()); // 车辆状态: one car waits
        assertEquals(-1, badges.get(3).getBadgeNumber()); // 上账审核: one claim
        for (int i : new int[]{4, 5, 6, 7}) assertEquals(0, badges.get(i).getBadgeNumber());
        // Tab 2's message dot is shown because the join request has also sent a message.
        assertEquals(View.VISIBLE, ((CommonTabLayout) app.view("tl")).getMsgView(2).getVisibility());

        synchronized (app.backend.store()) {
            user(PHONE).joinState = 1;
        }
        // Approval is written straight into the store, so onResume is called by hand to make the
        // fragment fetch again. The dot then clears.
        fragment(main, EnterseHomeFragment2.class).onResume();
        app.until(() -> badges.get(0).getBadgeNumber() == 0);
    }

    @Test
    public void approveJoinRequest() { // JE-02
        employee(PHONE, "李四", 0);
        adminLogin();
        app.click("item1");
        assertTrue(app.top() instanceof EnterpriseUserExamineActivity);
        row("view_recycler", 0);
        // The detail screen loads its data after opening. Once the name shows, the button and
        // department can be read.
        app.until(() -> "李四".equals(app.text("tv_name")));   // the request's detail has arrived
        assertEquals("通过", app.text("agree"));
        assertEquals(Seed.DEPARTMENTS[0], app.text("tv_department"));
        app.click("agree");
        confirm();
        // The detail screen closes after approving, which leaves the review list on top.
        app.until(() -> app.top() instanceof EnterpriseUserExamineActivity);
        assertEquals(1, user(PHONE).joinState);
    }

    @Test
    public void refuseJoinRequest() { // JE-02 refused; the list then is empty
        employee(PHONE, "李四", 0);
        adminLogin();
        app.click("item1");
        row("view_recycler", 0);
        app.until(() -> "通过".equals(app.text("agree")));
        EnterpriseUserDetailActivity2 detail = (EnterpriseUserDetailActivity2) app.top();
        app.click("refuse");
        confirm();
        // Refusing also closes the detail screen; the wait ends once it is finishing.
        app.until(detail::isFinishing);
        assertEquals(2, user(PHONE).joinState);

        home();
        app.click("item1");
        // With the only request handled, the review list shows its empty-list message.
        app.until(() -> app.view("tv_show_msg").getVisibility() == View.VISIBLE); // nothing waits
    }

    @Test
    public void setAndRemoveDepartmentAdmin() { // JE-03
        // The member joins department 1, so openMember(1, 1) reaches him in row 1 after the
        // header.
        member(PHONE, "李四", 1);
        adminLogin();
        openMember(1, 1);
        // The same button toggles: it offers 设为 for an ordinary member and 解除 once he is a
        // department administrator.
        assertEquals("设为部门管理员", app.text("agree"));
        app.click("agree");
        confirm();
        app.until(() -> "解除部门管理员".equals(app.text("agree")));
        assertEquals("设置部门管理员成功", app.toast());

        // The employee logs in on the company side. fragment() throws unless he gets the
        // department home rather than the company home.
        EnteriseMainViewActivity2 main = companyLogin(PHONE, "abc123"); // the employee, on the enterprise side
        fragment(main, EnterseDepartHomeFragment.class);
        assertTrue(CustomApplication.getInstance().isAdmin());
        assertEquals(user(PHONE).department.id, CustomApplication.getInstance().getDepartid());

        // Logging in again as the company administrator replaces the employee's session before the
        // role is removed.
        adminLogin();
        openMember(1, 1);
        app.click("agree");
        confirm();
        app.until(() -> "设为部门管理员".equals(app.text("agree")));
        assertEquals("删除成功", app.toast());
        synchronized (app.backend.store()) {
            // Removing the role deletes his admin record from the store.
            assertNull(app.backend.store().admin(PHONE));
        }
    }

    @Test
    public void unbindEmployee() { // JE-04
        member(PHONE, "李四", 0);
        adminLogin();
        openMember(0, 1);
        assertEquals("解绑", app.text("refuse"));
        EnterpriseUserDetailActivity2 detail = (EnterpriseUserDetailActivity2) app.top();
        app.click("refuse");
        confirm();
        app.until(detail::isFinishing);
        Store.User u = user(PHONE);
        // Unbinding clears both the company and the department and sets joinState 3.
        assertNull(u.company);
        assertNull(u.department);
        assertEquals(3, u.joinState);
    }

    @Test
    public void moveEmployee() { // JE-05
        member(PHONE, "李四", 0);
        adminLogin();
        openMember(0, 1);
        EnterpriseUserDetailActivity2 detail = (EnterpriseUserDetailActivity2) app.top();
        // rl_department opens the department list titled 移动到. Picking row 2 and confirming moves
        // the employee to Seed.DEPARTMENTS[2].
        app.click("rl_department");
        assertTrue(app.top() instanceof EnterpriseDepartmentListActivity);
        assertEquals("移动到", app.text("title"));
        row("view_recycler", 2);
        confirm();
        app.until(detail::isFinishing);
        assertEquals("员工转移部门成功", app.toast());
        assertEquals(Seed.DEPARTMENTS[2], user(PHONE).department.name);
        // The detail screen closes onto department 0's member list. That list is now empty: it
        // shows tv_no_msg and sets no adapter.
        app.until(() -> app.view("tv_no_msg").getVisibility() == View.VISIBLE); // 行政部 has no member left
        assertNull(((RecyclerView) app.view("recycler_view")).getAdapter());
    }

    @Test
    public void departmentMembersAToZ() { // JE-15
        member(PHONE, "张三", 1);
        member("13800000002", "李四", 1);
        member("13800000003", "王五", 1);
        // A pending request: the list below must leave 赵六 out.
        employee("13800000004", "赵六", 1); // still waiting: not a member yet
        adminLogin();
        app.click("item5");
        row("view_recycler", 1);
        app.click("rl_person");
        app.until(() -> app.top() instanceof EnterpriseDepartMailListActivity);
        RecyclerView list = (RecyclerView) app.view("recycler_view");
        app.until(() -> list.getAdapter() != null);
        assertEquals(Seed.DEPARTMENTS[1], app.text("title"));
        // Six rows: three letter headers and three members, ordered L 李四, W 王五, Z 张三. Headers sit
        // in rows 0, 2 and 4, so getLetterPosition gives L 0, Z 4, and -1 for a letter with no
        // member.
        assertEquals(6, list.getAdapter().getItemCount()); // L 李四, W 王五, Z 张三
        com.briberix.app.adapter.EnterpriseMailListAdapter adapter = (com.briberix.app.adapter.EnterpriseMailListAdapter) list.getAdapter();
        assertEquals(0, adapter.getLetterPosition("L"));
        assertEquals(4, adapter.getLetterPosition("Z"));
        assertEquals(-1, adapter.getLetterPosition("A"));
        assertEquals("张三", adapter.getData().get(5).realname);
        // Row 3 is the member under the W header at row 2, so the detail must show 王五.
        row("recycler_view", 3);
        app.until(() -> app.top() instanceof EnterpriseUserDetailActivity2 && "王五".equals(app.text("tv_name")));
    }

    @Test
    public void departmentWithoutMembersLetterBar() { // JE-15: touching the A-Z bar of an empty list scrolls nothing
        adminLogin();
        app.click("item5");
        row("view_recycler", 2);
        app.click("rl_person");
        app.until(() -> app.top() instanceof EnterpriseDepartMailListActivity && app.view("tv_no_msg").getVisibility() == View.VISIBLE);
        View bar = app.view("side_view");
        long t = android.os.SystemClock.uptimeMillis();
        // The touch lands just inside the bar's top right corner, where its first letter is. The
        // list has no rows, and the screen must stay on top afterwards.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getPaddingTop() + 1, 0));
        assertTrue(app.top() instanceof EnterpriseDepartMailListActivity);
    }

    @Test
    public void operationRecordNewestFirst() { // JE-22
        // The record gets two entries in this order: the move from department 0 to 1, then the
        // administrator role in department 1.
        member(PHONE, "李四", 0);
        adminLogin();
        openMember(0, 1);
        app.click("rl_department");
        row("view_recycler", 1);
        confirm();
        app.until(() -> "员工转移部门成功".equals(app.toast()));
        home();
        openMember(1, 1);
        app.click("agree");
        confirm();
        app.until(() -> "解除部门管理员".equals(app.text("agree")));
        home();
        app.click("item8");
        assertTrue(app.top() instanceof EnterpriseOptRecordActivity);
        RecyclerView list = (RecyclerView) app.view("view_recycler");
        // Exactly two entries, listed newest first, so the role change is in row 0 and the move in
        // row 1.
        app.until(() -> list.getChildCount() == 2);
        assertEquals("将李四设为技术部的部门管理员", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_dec_info)).getText().toString());
        assertEquals("将李四从行政部转移到技术部", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.tv_dec_info)).getText().toString());
        // Each entry names who did it, here the seeded administrator.
        assertEquals("操作人:" + Seed.ADMIN_NAME, ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.tv_opt_name)).getText().toString());
    }

    @Test
    public void messageCentre() { // JE-23
        employee(PHONE, "李四", 0);
        EnteriseMainViewActivity2 main = adminLogin();
        // The join request leaves an unread message, which sets hasNew on the home screen.
        app.until(() -> main.hasNew);
        app.click("top_news");
        assertTrue(app.top() instanceof EnterpriseMessageActivity);
        RecyclerView list = (RecyclerView) app.view("view_recycler");
        app.until(() -> list.getChildCount() == 1);
        assertEquals("李四申请加入行政部，请审核", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.message_item_content_tv)).getText().toString());
        app.top().finish();
        // Opening the list marks the message read. After a manual onResume the home screen fetches
        // again and hasNew turns false.
        fragment(main, EnterseHomeFragment2.class).onResume();
        app.until(() -> !main.hasNew); // read
    }

    @Test
    public void mineSwitchToPersonalAndLogOut() { // JE-24
        // A personal account on the administrator's own phone is what lets the switch succeed.
        // switchWithoutPersonalAccountIsRefused covers the case without one.
        member(Seed.ADMIN_PHONE, "管理员", 0); // the administrator also has a personal account
        EnteriseMainViewActivity2 main = adminLogin();
        app.until(() -> Seed.ADMIN_PHONE.equals(app.text("tel")));
        assertEquals(Seed.ADMIN_NAME, app.text("name"));
        app.click("top_switch");
        confirm();
        app.until(() -> app.top() instanceof PersonalMainViewActivity2);
        // After the switch, the app holds the personal account's id and cid key, is no longer in
        // company mode, and has closed the company home screen.
        assertEquals(user(Seed.ADMIN_PHONE).id, CustomApplication.getInstance().getAccountId());
        assertEquals(user(Seed.ADMIN_PHONE).key, CustomApplication.getInstance().getCidKey());
        assertFalse(CustomApplication.getInstance().isCompany());
        assertTrue(main.isFinishing());

        adminLogin();
        app.click("bt_exit");
        confirm();
        app.until(() -> app.top() instanceof LoginNewActivity);
        // Logging out resets the stored account id to 0.
        assertEquals(0, CustomApplication.getInstance().getAccountId());
    }

    @Test
    public void switchWithoutPersonalAccountIsRefused() {
        adminLogin();
        app.click("top_switch");
        confirm();
        // Without a personal account on that phone, the switch is refused with a toast, and the
        // company home stays on top.
        app.until(() -> "您还没有个人账号".equals(app.toast()));
        assertTrue(app.top() instanceof EnteriseMainViewActivity2);
    }

    @Test
    public void editOwnProfile() throws Exception { // JE-25
        adminLogin();
        app.click("rl_person");
        assertTrue(app.top() instanceof InfoEntActivity);
        app.until(() -> Seed.ADMIN_NAME.equals(app.text("tv_name")));
        assertEquals("未添加", app.text("tv_short"));
        // The image provider and the storage permission must be in place before the avatar row is
        // tapped, or the picker would have no pictures to list.
        MediaStoreImages.install();
        app.grant(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreImages.addPicture("avatar", 0x4A90E2);
        app.click("rl_person");
        android.widget.GridView grid = (android.widget.GridView) app.view("gridview");
        app.until(() -> grid.getAdapter().getCount() > 1);
        // The picker's cell 0 opens the camera, so cell 1 is the first picture, the one just
        // added.
        grid.getAdapter().getView(1, null, grid).performClick(); // cell 0 is the camera
        // The avatar is uploaded, the administrator's headImg then names the stored file, and that
        // file must hold bytes.
        app.until(() -> !admin().headImg.isEmpty());
        assertTrue(app.backend.store().file(admin().headImg).length > 0);
        app.click("rl_name");
        assertTrue(app.top() instanceof PersonalModifyActivity);
        app.type("et_modify", "张经理").click("sure");
        app.until(() -> app.top() instanceof InfoEntActivity);
        app.click("rl_short");
        // Sets the short number; the profile showed 未添加 before.
        app.type("et_modify", "6601").click("sure");
        app.until(() -> app.top() instanceof InfoEntActivity);
        ((InfoEntActivity) app.top()).onResume();
        // The profile refetches only on resume, called by hand just above; both edited values must
        // then show together.
        app.until(() -> "6601".equals(app.text("tv_short")) && "张经理".equals(app.text("tv_name")));

        app.click("rl_phone");
        assertTrue(app.top() instanceof PersonalPhoneModifyActivity);
        app.type("phone_et", "13900000009").click("verificate");
        app.until(() -> app.backend.smsCode("13900000009") != null);
        // Saving a new phone with its SMS code logs the account out to the login screen. The next
        // login then works with the new phone and the old password.
        app.type("verificate_et", app.backend.smsCode("13900000009")).click("save");
        app.until(() -> app.top() instanceof LoginNewActivity);
        assertEquals("帐号已修改，请重新登录", app.toast());
        companyLogin("13900000009", Seed.ADMIN_PASSWORD);
    }

    @Test
    public void companyInfo() { // JE-26
        adminLogin();
        app.click("rl_company");
        assertTrue(app.top() instanceof InfoEntCompanyActivity);
        // The company screen loads its data after opening; once the name shows, the enterprise
        // code from the seed can be checked.
        app.until(() -> Seed.COMPANY_NAME.equals(app.text("tv_name")));
        assertEquals(Seed.ENTERPRISE_CODE, app.text("tv_code"));
    }
}
