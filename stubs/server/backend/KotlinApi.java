/* Back-end stand-in (replaces the app's servers): the Kotlin app's endpoints (api/...).
 * Replies are what mvp.model.bean.HttpResult and BaseBean read: {"Code", "Msg", "Data"}, Code 200 = success,
 * 401 = the login token is not valid (the app asks to log in again). Each handler runs with the store's
 * monitor held. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class KotlinApi {

    static final int OK = 200;
    static final int FAIL = 400;

    private final Store store;

    KotlinApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Endpoint> routes) {
        routes.put("/api/Activity/GetLastestActivity", this::getLastestActivity);
    }

    // ---------------------------------------------------------------- replies

    static JsonObject ok(JsonElement data) {
        return reply(OK, "成功", data);
    }

    static JsonObject fail(String msg) {
        return reply(FAIL, msg, null);
    }

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Msg", msg);
        o.add("Data", data == null ? new JsonObject() : data);
        return o;
    }

    // ---------------------------------------------------------------- start screen

    /** GET api/Activity/GetLastestActivity: the latest campaign with its dates; the app decides whether it runs. */
    private JsonObject getLastestActivity(Map<String, String> p) {
        if (store.campaigns.isEmpty()) {
            return fail("暂无活动");
        }
        Store.Campaign c = store.campaigns.get(store.campaigns.size() - 1);
        JsonObject info = Http.obj(
                "ActivityId", c.id,
                "ActivityName", c.name,
                "ActivityDesc", c.desc,
                "ActivityStartImg", store.fileUrl(c.startImg),
                "ActivityUrl", store.fileUrl(c.page),
                "ActivityImg", store.fileUrl(c.img),
                "StartTime", c.startTime,
                "EndTime", c.endTime,
                "ShareTitle", c.shareTitle,
                "ShareUrl", store.fileUrl(c.sharePage));
        return ok(Http.obj("ActivityInfo", info));
    }
}
