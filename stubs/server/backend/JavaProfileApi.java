/* Back-end stand-in (replaces the app's servers, see PLAN.md): the personal side's profile endpoints (User/Personal/...):
 * messages, user info, name, short number, avatar, phone, leaving the company, the phone book, the switch to the
 * enterprise side. Each handler runs with the store's monitor held and returns the whole {"resultCode", "returnObject"}
 * reply. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class JavaProfileApi {

    static final int MESSAGE_PAGE_SIZE = 10;

    private final Store store;

    JavaProfileApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Endpoint> routes) {
        routes.put("/User/Personal/getMessages.do", this::getMessages);
    }

    /** The user whose id is the request's account and whose cid verifies over pa; null means reply 1003. */
    private Store.User signedUser(Map<String, String> p, String pa) {
        Store.User u = store.users.get(Http.longParam(p, "account", -1));
        return u != null && Http.signed(p, u.key, pa) ? u : null;
    }

    /** getMessages.do, signed over page, {page} (from 1, 10 a page): the user's messages, newest first; read now. */
    private JsonObject getMessages(Map<String, String> p) {
        Store.User u = signedUser(p, Http.param(p, "page"));
        if (u == null) {
            return Http.expired();
        }
        int page = (int) Math.max(1, Http.longParam(p, "page", 1));
        JsonArray list = new JsonArray();
        int skip = (page - 1) * MESSAGE_PAGE_SIZE;
        for (int i = store.messages.size() - 1; i >= 0 && list.size() < MESSAGE_PAGE_SIZE; i--) {
            Store.Message m = store.messages.get(i);
            if (m.user != u || skip-- > 0) {
                continue;
            }
            m.read = true;
            list.add(Http.obj("id", m.id, "msginfo", m.text, "userid", String.valueOf(u.id), "createtime", m.createTime));
        }
        return Http.ok(Http.obj("msg", "成功", "PageNum", page, "list", list));
    }
}
