/*
 * The Java app's business management from its start, logged in on the enterprise side, against the back-end
 * stand-in: JE-14 departments, JE-16 the management menu, JE-17 departments' approval flows, JE-19 administrator
 * accounts, JE-20 price templates; then the checks and refusals those screens rest on.
 */
package com.briberix.app;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.activities.EnterpriseDepartmentInfoActivity;
import com.briberix.app.activities.EnterpriseDepartmentListActivity;
import com.briberix.app.activities.EnterpriseEditDepartmentActivity2;
import com.briberix.app.activities.EnterpriseEditFlowActivity2;
import com.briberix.app.activities.EnterpriseUseCarFlowActivity2;
import com.briberix.app.activities.EnterpriseAdminListActivity;
import com.briberix.app.activities.EnterpriseInsertAddminActivity;
import com.briberix.app.activities.EnterpriseMangeActivity;
import com.briberix.app.activities.EnterprisePriceTemplateActivity;
import com.briberix.app.activities.EnterpiseEditPriceTemplateCarActivity;
import com.briberix.app.activities.ImageGridActivity;
import com.briberix.app.activities.LoginNewActivity;
import com.briberix.app.util.Base64;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Seed;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Each test gets a new AppDriver from start and has it stopped in stop. The tests drive screens by
 * view id, wait with app.until, and check results both on screen and directly in the back-end
 * store. Store reads are done inside synchronized blocks on app.backend.store().
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.PromptedPermissions.class)
public class EnterpriseManageTest {
    AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Also used partway through a test to switch users, because it relaunches the login screen.
     * bt_company is clicked before the fields are filled, so the enterprise side handles the
     * login. The method returns only once EnteriseMainViewActivity2 is on top, so callers can
     * click its item ids right away.
     */
    void adminLogin(String phone, String password) {
        app.launch(LoginNewActivity.class);
        app.click("bt_company");
        app.type("et_phone", phone).type("et_password", password).click("bt_login");
        app.until(() -> app.top() instanceof EnteriseMainViewActivity2);
    }

    /**
     * The seed administrator, from another phone, sends a signed request (before this phone logs in: each login
     * hands out a new key).
     */
    JsonObject adminPost(String path, String pa, String... nameValues) {
        // This login's returnObject supplies the two values the request is signed with: adminId is
        // sent as the account, and cid is the key for the cid field.
        JsonObject admin = app.post("/Enterprise/Account/phoneLogin.do", "phone", Seed.ADMIN_PHONE,
                "password", Seed.ADMIN_PASSWORD).getAsJsonObject("returnObject");
        String id = admin.get("adminId").getAsString(), ts = String.valueOf(System.currentTimeMillis());
        // The first six slots hold the timeStamp, account and cid pairs, and the caller's
        // name/value pairs follow. For example, addAdmin's ten values give an array of 16.
        String[] p = new String[nameValues.length + 6];
        // The signature encodes "android1" + timestamp + admin id + pa with the admin's cid, using
        // the app's own Base64 helper. The same ts string is also sent as timeStamp, so the two
        // must not be computed separately.
        System.arraycopy(new String[]{"timeStamp", ts, "account", id, "cid",
                Base64.base64Encode("android1" + ts + id + pa, admin.get("cid").getAsString(), "UTF-8")}, 0, p, 0, 6);
        System.arraycopy(nameValues, 0, p, 6, nameValues.length);
        return app.post(path, p);
    }

    /**
     * pa joins phone, the fixed password admin1, name and maskCode in field order. For 13900000001
     * and 王审批 it is "13900000001admin1王审批0". Every admin made here therefore has password admin1,
     * an empty headImg and mask 0.
     */
    void addAdmin(String phone, String name) {
        adminPost("/Enterprise/Manage/addAdminAcount.do", phone + "admin1" + name + "0",
                "headImg", "", "phone", phone, "pwd", "admin1", "realName", name, "maskCode", "0");
    }

    /** The rows of the list with that id once it has at least min of them: each row's texts. */
    List<String> rows(String id, int min) {
        // The wait is only for at least min items. After it, every item the adapter reports is
        // read, so the result can be longer than min.
        RecyclerView list = (RecyclerView) app.view(id);
        app.until(() -> list.getAdapter().getItemCount() >= min);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(texts(holder(list, i).itemView));
        return rows;
    }

    /** Taps row n of the list with that id. */
    void tapRow(String id, int n) {
        RecyclerView list = (RecyclerView) app.view(id);
        app.until(() -> list.getAdapter().getItemCount() > n);
        holder(list, n).itemView.performClick();
        app.idle();
    }

    /**
     * A row that was never bound has no holder. The list is then measured and laid out at a fixed
     * 720×4000 px so that rows get bound, and the lookup is tried again. Callers use itemView of
     * the result directly.
     */
    static RecyclerView.ViewHolder holder(RecyclerView list, int n) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(n);
        if (h == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 4000);
            h = list.findViewHolderForAdapterPosition(n);
        }
        return h;
    }

    /**
     * A TextView gives its text. A ViewGroup gives the non-empty texts of its children,
     * depth-first and joined by single spaces. Any other view gives "". A row with a name TextView
     * and a phone TextView thus reads "钱管理 13900000005".
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) sb.append(sb.length() == 0 ? "" : " ").append(t);
            }
        }
        return sb.toString();
    }

    /** Opens a list dialog (the approver pickers) and picks the entry with that text, reopening it until the reply that fills it came. */
    void pick(String opener, String text) {
        // Each attempt clicks the opener and looks in the newest dialog's ListView. It compares
        // text with equals on each adapter item, so the items must be the display strings
        // themselves.
        app.until(() -> {
            app.click(opener);
            Dialog d = ShadowDialog.getLatestDialog();
            ListView list = find(d.getWindow().getDecorView(), ListView.class);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (text.equals(list.getAdapter().getItem(i))) {
                    // The click passes no item view, position i and id i, which is enough for the
                    // dialog's item listener to record the choice.
                    list.performItemClick(null, i, i);
                    app.idle();
                    return true;
                }
            }
            // Dismissing lets the next retry open a fresh dialog that ShadowDialog reports as the
            // latest. Returning false makes until try again.
            d.dismiss();
            return false;
        });
    }

    /**
     * Checks v itself first, then its descendants depth-first. It returns the first view of that
     * type, or null if there is none.
     */
    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Holds the store's monitor while walking the seed company's departments. Returns the first
     * department whose name equals name exactly, or null. The returned object is read after the
     * lock is released.
     */
    Store.Department department(String name) {
        synchronized (app.backend.store()) {
            for (Store.Department d : app.backend.store().companyByCode(Seed.ENTERPRISE_CODE).departments) {
                if (d.name.equals(name)) return d;
            }
            return null;
        }
    }

    @Test
    public void departments() { // JE-14
        adminLogin(Seed.ADMIN_PHONE, Seed.ADMIN_PASSWORD);
        app.click("item5");
        assertTrue(app.top() instanceof EnterpriseDepartmentListActivity);
        // A department row's texts are its name alone, so the screen shows the seed departments by
        // name in seed order.
        assertEquals(List.of(Seed.DEPARTMENTS), rows("view_recycler", Seed.DEPARTMENTS.length));
        app.click("add");
        assertTrue(app.top() instanceof EnterpriseEditDepartmentActivity2);
        app.type("et_department_name", "财务部").click("save");
        app.until(() -> app.top() instanceof EnterpriseDepartmentListActivity);
        // Waiting for five rows means the new department is listed after the four seed ones, at
        // index 4.
        assertEquals("财务部", rows("view_recycler", 5).get(4));

        tapRow("view_recycler", 4);
        assertEquals("财务部", app.text("title"));
        app.click("rl_info");
        assertEquals("财务部", app.text("et_department_name"));
        app.type("et_department_name", "财务中心").click("save");
        app.until(() -> app.top() instanceof EnterpriseDepartmentInfoActivity);
        assertEquals("修改成功", app.toast());
        // The rename is checked in the store, not on the screen. department() returns null if the
        // new name never arrived, and the test then fails on .name.
        assertEquals("财务中心", department("财务中心").name);
        app.click("tv_delete");
        // findText looks up the dialog button labelled 确定 in the latest dialog's view tree.
        KotlinAccountTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        app.until(() -> app.top() instanceof EnterpriseDepartmentListActivity);
        // until is used rather than an assert because the list reloads after the delete. The rows
        // compared are whatever the adapter holds at each check.
        app.until(() -> List.of(Seed.DEPARTMENTS).equals(rows("view_recycler", 4)));   // the list as loaded again
        assertNull(department("财务中心"));

        tapRow("view_recycler", 3); // 默认 can be neither renamed nor deleted
        assertEquals(Store.DEFAULT_DEPARTMENT, app.text("title"));
        // Both the rename entry and the delete action are hidden for this row.
        assertEquals(View.GONE, app.top().findViewById(R.id.rl_info).getVisibility());
        assertEquals(View.GONE, app.top().findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void useCarFlow() { // JE-17
        // Both approvers are added over HTTP before this phone logs in, so the picker lists
        // already include them.
        addAdmin("13900000001", "王审批");
        addAdmin("13900000002", "赵代理");
        adminLogin(Seed.ADMIN_PHONE, Seed.ADMIN_PASSWORD);
        app.click("item6").click("rlyt_use_car");
        assertTrue(app.top() instanceof EnterpriseUseCarFlowActivity2);
        assertEquals("技术部", rows("view_recycler", 4).get(1));
        tapRow("view_recycler", 1);
        assertTrue(app.top() instanceof EnterpriseEditFlowActivity2);
        assertEquals("技术部", app.text("title"));
        // Saving with nothing filled in first trips the step-name check, and then the approver
        // check once a name is typed. This is the order the two toasts assert.
        app.click("save");
        assertEquals("请填写步骤名称", app.toast());
        app.type("ed_step_name_1", "部门审核").click("save");
        assertEquals("请选择审批人", app.toast());
        pick("rlyt_step_1", "王审批");
        pick("rlyt_step_proxy_1", "赵代理");
        // tv_add adds a second step, whose fields have no _1 suffix. Saving again is refused until
        // that step also has a name and an approver.
        app.click("tv_add").click("save");
        assertEquals("请填写步骤名称", app.toast());
        app.type("ed_step_name", "总经理审核").click("save");
        assertEquals("请选择审批人", app.toast());
        pick("rlyt_step", Seed.ADMIN_NAME);
        app.click("save");
        app.until(() -> app.top() instanceof EnterpriseUseCarFlowActivity2);
        assertEquals("保存成功", app.toast());

        // Kept final so the until lambda further down can compare ids against it.
        final Store.Flow flow;
        synchronized (app.backend.store()) {
            Store store = app.backend.store();
            // Type 0 is the use-car flow. The saved flow must hold the two steps in order, with
            // the picked admins as the same store objects.
            flow = store.flowFor(department("技术部"), 0);
            assertEquals(2, flow.steps.size());
            assertEquals("部门审核", flow.steps.get(0).name);
            assertSame(store.admin("13900000001"), flow.steps.get(0).approver);
            assertSame(store.admin("13900000002"), flow.steps.get(0).proxy);
            assertSame(store.admin(Seed.ADMIN_PHONE), flow.steps.get(1).approver);
            assertNull(flow.steps.get(1).proxy);
            // No type 1 flow exists for 技术部 here. 默认 has none either in this test, so none can be
            // used in its place.
            assertNull(store.flowFor(department("技术部"), 1));
        }

        com.briberix.app.adapter.DepartmentListAdapter departments = (com.briberix.app.adapter.DepartmentListAdapter) ((RecyclerView) app.view("view_recycler")).getAdapter();
        // Waits until the adapter's data for row 1 carries the new flow's id, which shows the list
        // was fetched again.
        app.until(() -> departments.getData().get(1).flowinfos.get(0).id == flow.id); // the list reloaded on coming back
        tapRow("view_recycler", 1); // opened again, the flow shows
        // The edit screen is read only after llyt_flow_content has one child, so both steps'
        // fields are filled from the saved flow.
        app.until(() -> ((LinearLayout) app.view("llyt_flow_content")).getChildCount() == 1);
        assertEquals("部门审核", app.text("ed_step_name_1"));
        assertEquals("王审批", app.text("tv_step_1"));
        assertEquals("赵代理", app.text("tv_step_proxy_1"));
        assertEquals("总经理审核", app.text("ed_step_name"));
        assertEquals(Seed.ADMIN_NAME, app.text("tv_step"));
        // Step 2 was saved without a proxy, so the placeholder text comes back.
        assertEquals("请选择(可不选)", app.text("tv_step_proxy"));
    }

    /**
     * Finds the dialog button by its label. If performClick returns false (the view has no click
     * listener), its parent is clicked instead. Then the main looper is idled.
     */
    void confirm(String button) {
        View b = KotlinAccountTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        if (!b.performClick()) ((View) b.getParent()).performClick();
        app.idle();
    }

    /**
     * Calls onBackPressed on the top activity directly, then idles so the previous screen is
     * resumed before the next click.
     */
    void back() {
        app.top().onBackPressed();
        app.idle();
    }

    /** An employee of 行政部 whom the seed administrator approved and made that department's administrator. */
    void departmentAdmin(String phone) {
        JavaRegisterLoginTest.personalAccount(app, phone, "abc123", true);
        String id;
        synchronized (app.backend.store()) {
            // The store's numeric user id is turned into the string that the two posts both send
            // and sign.
            id = String.valueOf(app.backend.store().user(phone).id);
        }
        // For optEmployee, pa is the user id followed by opt. For user 7 it would be "71". The
        // second post signs the id alone.
        adminPost("/Enterprise/Manage/optEmployee.do", id + "1", "userId", id, "opt", "1");
        adminPost("/Enterprise/Manage/SettingEmployeesAsAdmin.do", id, "userId", id);
    }

    @Test
    public void managementMenu() { // JE-16
        departmentAdmin("13800000003");
        adminLogin(Seed.ADMIN_PHONE, Seed.ADMIN_PASSWORD);
        // For the seed administrator, item6 is the management menu. Each entry is opened and then
        // left with back() before the next one is tried.
        app.click("item6");
        assertTrue(app.top() instanceof EnterpriseMangeActivity);
        app.click("rlyt_addmin_manger");
        assertTrue(app.top() instanceof EnterpriseAdminListActivity);
        back();
        app.click("rlyt_use_car");
        assertEquals("用车流程设置", app.text("title"));
        // The use-car flow list holds one row per seed department.
        assertEquals(Seed.DEPARTMENTS.length, rows("view_recycler", 4).size());
        back();
        app.click("rlyt_submit_flow");
        assertEquals("报销流程设置", app.text("title"));
        back();
        app.click("rlyt_price_template");
        assertTrue(app.top() instanceof EnterprisePriceTemplateActivity);

        adminLogin("13800000003", "abc123"); // a department's administrator: its own department, no price templates
        // The department administrator's main screen opens management under item4 rather than
        // item6.
        app.click("item4");
        assertEquals(View.GONE, app.top().findViewById(R.id.rlyt_price_template).getVisibility());
        app.click("rlyt_use_car");
        // Only the first seed department is listed, the one departmentAdmin placed this user in.
        assertEquals(List.of(Seed.DEPARTMENTS[0]), rows("view_recycler", 1));
    }

    @Test
    public void adminAccounts() throws Exception { // JE-19
        adminLogin(Seed.ADMIN_PHONE, Seed.ADMIN_PASSWORD);
        app.click("item6").click("rlyt_addmin_manger");
        // At first the list holds only the seed administrator, shown as name and phone.
        assertEquals(List.of(Seed.ADMIN_NAME + " " + Seed.ADMIN_PHONE), rows("view_recycler", 1));
        app.click("add");
        assertTrue(app.top() instanceof EnterpriseInsertAddminActivity);
        app.click("btn_ok");
        assertEquals("请上传头像", app.toast());
        MediaStoreImages.install();
        app.grant(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Adds one picture to the stubbed media store so the image grid has a cell after the
        // camera cell.
        MediaStoreImages.addPicture("avatar", 0x55AA55);
        app.click("profile_image");
        assertTrue(app.top() instanceof ImageGridActivity);
        // Cell 1 is the added picture. Cell 0 opens the camera.
        RunApp.item(app, "gridview", 1);
        app.until(() -> app.top() instanceof EnterpriseInsertAddminActivity);
        // Once a picture is picked, the upload hint under the avatar is hidden.
        assertEquals(View.GONE, app.view("profile_image_tip_tv").getVisibility());
        app.click("btn_ok");
        assertEquals("请填写姓名", app.toast());
        app.type("car_username_et", "钱管理").click("btn_ok");
        assertEquals("请填写手机", app.toast());
        // The seed administrator's phone passes every local check. It is refused only by the
        // server, and only after the password is filled in.
        app.type("phone_et", Seed.ADMIN_PHONE).click("btn_ok");
        assertEquals("请填写密码", app.toast());
        app.type("password_et", "qian123");
        // Tapping rows 1 and 3 of the permission list selects those two permissions for the mask.
        tapRow("view_recycler", 1); // 用车审核
        tapRow("view_recycler", 3); // 报销审批
        app.click("btn_ok");
        app.until(() -> "该手机号已注册".equals(app.toast()));
        app.type("phone_et", "13900000005").click("btn_ok");
        app.until(() -> app.top() instanceof EnterpriseAdminListActivity);
        assertEquals("添加成功", app.toast());
        assertEquals("钱管理 13900000005", rows("view_recycler", 2).get(1));
        synchronized (app.backend.store()) {
            Store.Admin added = app.backend.store().admin("13900000005");
            // Rows 1 and 3 set bits 1 and 3: 0b1010 = 2 + 8 = 10.
            assertEquals(0b1010, added.maskCode);
            // The chosen avatar was uploaded, and headImg names a non-empty file in the store.
            assertTrue(app.backend.store().file(added.headImg).length > 0);
        }
        adminLogin("13900000005", "qian123"); // 用车审核 opens his list; 员工审核 and 车辆审核 are refused
        app.click("item2");
        // The visible tv_show_msg shows that item2's screen loaded its list rather than being
        // refused.
        app.until(() -> app.view("tv_show_msg").getVisibility() == View.VISIBLE);
        back();
        app.click("item1");
        app.until(() -> "您没有该权限".equals(app.toast()));
        back();
        app.click("item3");
        // The count must reach 2 because item1's refusal toast is still in app.toasts(). Only a
        // second 您没有该权限 proves item3 was refused too.
        app.until(() -> java.util.Collections.frequency(app.toasts(), "您没有该权限") >= 2);
    }

    @Test
    public void removeAdmins() { // JE-19's delete: not oneself, nor a flow's approver
        addAdmin("13900000001", "王审批");
        addAdmin("13900000002", "赵代理");
        Store.Department d = department("技术部");
        // pa is flowId, type and departmentId joined, so department id 2 would give "002". The
        // flow name is empty and is not signed. stepBudle is JSON with a single step whose
        // approver is 王审批 and whose stepProxyAdmin is 0, URL-encoded as UTF-8.
        adminPost("/Enterprise/Manage/editFlow.do", "00" + d.id, "flowId", "0", "type", "0", "flowName", "",
                "departmentId", String.valueOf(d.id), "stepBudle", java.net.URLEncoder.encode(
                        "{\"list\":[{\"stepName\":\"审核\",\"stepAdmin\":" + adminId("13900000001") + ",\"stepProxyAdmin\":0}]}",
                        java.nio.charset.StandardCharsets.UTF_8));
        adminLogin(Seed.ADMIN_PHONE, Seed.ADMIN_PASSWORD);
        app.click("item6").click("rlyt_addmin_manger");
        // Waits for the three rows in the order the test relies on: the seed administrator, 王审批,
        // 赵代理.
        rows("view_recycler", 3);
        for (int row = 0; row < 3; row++) {
            // The holder is fetched again on each pass, because the list can be rebound after the
            // previous attempt.
            holder((RecyclerView) app.view("view_recycler"), row).itemView.findViewById(R.id.admin_del_iv).performClick();
            app.idle();
            confirm("删除");
            // The messages are indexed by row: row 0 is the logged-in administrator himself, row 1
            // is the flow's approver, and only row 2 is deleted.
            String[] expected = {"不能删除自己", "该管理员在技术部的审批流程中，请先修改流程", "删除成功"};
            String message = expected[row];
            app.until(() -> message.equals(app.toast()));
        }
        // Two rows remain after the single delete that succeeded.
        app.until(() -> ((RecyclerView) app.view("view_recycler")).getAdapter().getItemCount() == 2);
        assertNull(app.backend.store().admin("13900000002"));
    }

    /**
     * Looks up the admin's store id under the store lock. It is put into the flow JSON as a bare
     * number.
     */
    long adminId(String phone) {
        synchronized (app.backend.store()) {
            return app.backend.store().admin(phone).id;
        }
    }

    @Test
    public void departmentRefusals() { // JE-14: a name taken, a deleted department's members go to 默认
        JavaRegisterLoginTest.personalAccount(app, "13800000004", "abc123", true);
        adminLogin(Seed.ADMIN_PHONE, Seed.ADMIN_PASSWORD);
        // The empty name is refused on the screen itself, so its toast can be asserted straight
        // away. The duplicate name needs the server's reply, hence until.
        app.click("item5").click("add").click("save");
        assertEquals("部门名称不能为空", app.toast());
        app.type("et_department_name", "技术部").click("save");
        app.until(() -> "部门名称已存在".equals(app.toast()));
        back();
        // Row 0 is the first seed department, the one the registered employee belongs to.
        tapRow("view_recycler", 0);
        app.click("tv_delete");
        confirm("确定");
        app.until(() -> app.top() instanceof EnterpriseDepartmentListActivity);
        synchronized (app.backend.store()) {
            // After the delete, the employee is found in 默认 in the store.
            assertEquals(Store.DEFAULT_DEPARTMENT, app.backend.store().user("13800000004").department.name);
        }
    }

    @Test
    public void reimbursementFlowOfDefaultServesOthers() { // JE-17, type 1: departments without a flow use 默认's
        adminLogin(Seed.ADMIN_PHONE, Seed.ADMIN_PASSWORD);
        app.click("item6").click("rlyt_submit_flow");
        // In this list, row 3 is 默认.
        tapRow("view_recycler", 3);
        assertEquals(Store.DEFAULT_DEPARTMENT, app.text("title"));
        app.type("ed_step_name_1", "财务审核");
        pick("rlyt_step_1", Seed.ADMIN_NAME);
        app.click("save");
        // The reimbursement list shares EnteriseUseCarFlowActivity2 with the use-car list, so
        // saving returns to that activity.
        app.until(() -> app.top() instanceof EnterpriseUseCarFlowActivity2);
        synchronized (app.backend.store()) {
            // 技术部 has no type 1 flow of its own, so flowFor returns 默认's flow. The use-car type 0
            // still finds nothing, because 默认's flow is type 1 only.
            Store.Flow f = app.backend.store().flowFor(department("技术部"), 1);
            assertSame(department(Store.DEFAULT_DEPARTMENT), f.department);
            assertEquals(1, f.type);
            assertNull(app.backend.store().flowFor(department("技术部"), 0));
        }
    }

    @Test
    public void priceTemplates() { // JE-20
        adminLogin(Seed.ADMIN_PHONE, Seed.ADMIN_PASSWORD);
        app.click("item6").click("rlyt_price_template");
        // Only the default template exists at first. Its row reads name, ¥ with the unit price,
        // and /公里.
        assertEquals(List.of("默认 ¥" + Seed.DEFAULT_UNIT_PRICE + " /公里"), rows("view_recycler", 1));
        app.click("add");
        assertTrue(app.top() instanceof EnterpiseEditPriceTemplateCarActivity);
        app.click("save");
        assertEquals("请选择排量", app.toast());
        pick("rlyt_vehicle_capacity", "1.6L-2.0L");
        app.click("save");
        assertEquals("请填写单价", app.toast());
        // A lone "." is not accepted as a price. It raises the same toast again, which makes two
        // in app.toasts().
        app.type("car_price_uint", ".").click("save");               // no number yet
        assertEquals(2, java.util.Collections.frequency(app.toasts(), "请填写单价"));
        app.type("car_price_uint", "3.5").click("save");
        app.until(() -> app.top() instanceof EnterprisePriceTemplateActivity);
        // The new template is listed above 默认. 3.5 reads back unchanged, while 默认's price is shown
        // as 2.0.
        assertEquals(List.of("1.6L-2.0L ¥3.5 /公里", "默认 ¥2.0 /公里"), rows("view_recycler", 2));

        tapRow("view_recycler", 0);
        app.type("car_price_uint", "4").click("save");
        app.until(() -> app.top() instanceof EnterprisePriceTemplateActivity);
        // The price typed as "4" is shown as 4.0, and until waits for the list to reload after the
        // edit.
        app.until(() -> rows("view_recycler", 2).get(0).equals("1.6L-2.0L ¥4.0 /公里"));
        synchronized (app.backend.store()) { // what the personal side's fee estimate reads
            // Index 2 is the 1.6L-2.0L displacement, the same index a car gets when that row is
            // chosen.
            assertEquals(4.0f, app.backend.store().companyByCode(Seed.ENTERPRISE_CODE).priceFor(2).unitPrice, 0);
        }
        tapRow("view_recycler", 1); // the default row: no displacement to change, no delete
        assertEquals(View.GONE, app.view("rlyt_vehicle_capacity").getVisibility());
        assertEquals(View.GONE, app.view("tv_delete").getVisibility());
        back();
        tapRow("view_recycler", 0);
        app.click("tv_delete");
        confirm("确定");
        app.until(() -> app.top() instanceof EnterprisePriceTemplateActivity);
        // After the delete only the default row is left.
        app.until(() -> rows("view_recycler", 1).size() == 1);
    }
}
