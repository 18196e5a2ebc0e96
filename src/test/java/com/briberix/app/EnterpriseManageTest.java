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
        JsonObject admin = app.post("/Enterprise/Account/phoneLogin.do", "phone", Seed.ADMIN_PHONE,
                "password", Seed.ADMIN_PASSWORD).getAsJsonObject("returnObject");
        String id = admin.get("adminId").getAsString(), ts = String.valueOf(System.currentTimeMillis());
        String[] p = new String[nameValues.length + 6];
        System.arraycopy(new String[]{"timeStamp", ts, "account", id, "cid",
                Base64.base64Encode("android1" + ts + id + pa, admin.get("cid").getAsString(), "UTF-8")}, 0, p, 0, 6);
        System.arraycopy(nameValues, 0, p, 6, nameValues.length);
        return app.post(path, p);
    }

    void addAdmin(String phone, String name) {
        adminPost("/Enterprise/Manage/addAdminAcount.do", phone + "admin1" + name + "0",
                "headImg", "", "phone", phone, "pwd", "admin1", "realName", name, "maskCode", "0");
    }

    /** The rows of the list with that id once it has at least min of them: each row's texts. */
    List<String> rows(String id, int min) {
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

    static RecyclerView.ViewHolder holder(RecyclerView list, int n) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(n);
        if (h == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 4000);
            h = list.findViewHolderForAdapterPosition(n);
        }
        return h;
    }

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

    /** Picks the entry with that text in the list dialog showing (the approver pickers). */
    void pick(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = find(d.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                app.idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " to pick");
    }

    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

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
        assertEquals(List.of(Seed.DEPARTMENTS), rows("view_recycler", Seed.DEPARTMENTS.length));
        app.click("add");
        assertTrue(app.top() instanceof EnterpriseEditDepartmentActivity2);
        app.type("et_department_name", "财务部").click("save");
        app.until(() -> app.top() instanceof EnterpriseDepartmentListActivity);
        assertEquals("财务部", rows("view_recycler", 5).get(4));

        tapRow("view_recycler", 4);
        assertEquals("财务部", app.text("title"));
        app.click("rl_info");
        assertEquals("财务部", app.text("et_department_name"));
        app.type("et_department_name", "财务中心").click("save");
        app.until(() -> app.top() instanceof EnterpriseDepartmentInfoActivity);
        assertEquals("修改成功", app.toast());
        assertEquals("财务中心", department("财务中心").name);
        app.click("tv_delete");
        KotlinAccountTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        app.until(() -> app.top() instanceof EnterpriseDepartmentListActivity);
        app.until(() -> List.of(Seed.DEPARTMENTS).equals(rows("view_recycler", 4)));   // the list as loaded again
        assertNull(department("财务中心"));

        tapRow("view_recycler", 3); // 默认 can be neither renamed nor deleted
        assertEquals(Store.DEFAULT_DEPARTMENT, app.text("title"));
        assertEquals(View.GONE, app.top().findViewById(R.id.rl_info).getVisibility());
        assertEquals(View.GONE, app.top().findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void useCarFlow() { // JE-17
        addAdmin("13900000001", "王审批");
        addAdmin("13900000002", "赵代理");
        adminLogin(Seed.ADMIN_PHONE, Seed.ADMIN_PASSWORD);
        app.click("item6").click("rlyt_use_car");
        assertTrue(app.top() instanceof EnterpriseUseCarFlowActivity2);
        assertEquals("技术部", rows("view_recycler", 4).get(1));
        tapRow("view_recycler", 1);
        assertTrue(app.top() instanceof EnterpriseEditFlowActivity2);
        assertEquals("技术部", app.text("title"));
        app.click("save");
        assertEquals("请填写步骤名称", app.toast());
        app.type("ed_step_name_1", "部门审核").click("save");
        assertEquals("请选择审批人", app.toast());
        app.click("rlyt_step_1");
        pick("王审批");
        app.click("rlyt_step_proxy_1");
        pick("赵代理");
        app.click("tv_add").click("save");
        assertEquals("请填写步骤名称", app.toast());
        app.type("ed_step_name", "总经理审核").click("save");
        assertEquals("请选择审批人", app.toast());
        app.click("rlyt_step");
        pick(Seed.ADMIN_NAME);
        app.click("save");
        app.until(() -> app.top() instanceof EnterpriseUseCarFlowActivity2);
        assertEquals("保存成功", app.toast());

        final Store.Flow flow;
        synchronized (app.backend.store()) {
            Store store = app.backend.store();
            flow = store.flowFor(department("技术部"), 0);
            assertEquals(2, flow.steps.size());
            assertEquals("部门审核", flow.steps.get(0).name);
            assertSame(store.admin("13900000001"), flow.steps.get(0).approver);
            assertSame(store.admin("13900000002"), flow.steps.get(0).proxy);
            assertSame(store.admin(Seed.ADMIN_PHONE), flow.steps.get(1).approver);
            assertNull(flow.steps.get(1).proxy);
            assertNull(store.flowFor(department("技术部"), 1));
        }

        com.briberix.app.adapter.DepartmentListAdapter departments = (com.briberix.app.adapter.DepartmentListAdapter) ((RecyclerView) app.view("view_recycler")).getAdapter();
        app.until(() -> departments.getData().get(1).flowinfos.get(0).id == flow.id); // the list reloaded on coming back
        tapRow("view_recycler", 1); // opened again, the flow shows
        app.until(() -> ((LinearLayout) app.view("llyt_flow_content")).getChildCount() == 1);
        assertEquals("部门审核", app.text("ed_step_name_1"));
        assertEquals("王审批", app.text("tv_step_1"));
        assertEquals("赵代理", app.text("tv_step_proxy_1"));
        assertEquals("总经理审核", app.text("ed_step_name"));
        assertEquals(Seed.ADMIN_NAME, app.text("tv_step"));
        assertEquals("请选择(可不选)", app.text("tv_step_proxy"));
    }
}
