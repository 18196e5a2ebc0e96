/* Back-end stand-in (replaces the app's servers, see PLAN.md and PROTOCOL.md): a JDK HttpServer on 127.0.0.1
 * answering the endpoints the app calls, on in-memory state seeded by Seed. Any other path gets HTTP 404.
 * Tests start it, point the app at url() (system property api.server) and act as the phone (smsCode) or the
 * operator (approveCompany, failCompanyAudit). -Dbackend.log=true prints each request to stderr. */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    /** One endpoint: the request's parameters in, the whole JSON reply out (run with the store's monitor held). */
    interface Endpoint {
        JsonObject call(Map<String, String> params);
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final FileApi files;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final boolean log = Boolean.getBoolean("backend.log");

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort());
        Seed.into(store);
        files = new FileApi(store);
        new UserApi(store).register(routes);
        new EnterpriseApi(store, files).register(routes);
        new KotlinApi(store).register(routes);
        new KotlinAccountApi(store, files).register(routes);
        new EnterpriseManageApi(store).register(routes);
        new JavaCarApi(store, files).register(routes);
        new EntHomeApi(store).register(routes);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts on a free port. */
    public static Backend start() {
        return start(0);
    }

    /** Starts on the given port (0 = a free one). */
    public static Backend start(int port) {
        try {
            Backend b = new Backend(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT", the value for the api.server property. */
    public String url() {
        return store.baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- what tests do

    /** The SMS code last sent to the phone and not used yet (as the phone received it), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The operator approves the audit of the company of this administrator. */
    public void approveCompany(String phoneOfAdmin) {
        synchronized (store) {
            Store.Company c = submittedCompany(phoneOfAdmin);
            c.state = 1;
            c.auditFailure = false;
            c.auditMsg = "";
        }
    }

    /** The operator rejects the audit of the company of this administrator; its next login offers resubmitting. */
    public void failCompanyAudit(String phoneOfAdmin) {
        synchronized (store) {
            Store.Company c = submittedCompany(phoneOfAdmin);
            c.state = 0;
            c.auditFailure = true;
            c.auditMsg = EnterpriseApi.AUDIT_FAILED_MSG;
        }
    }

    /** The operator moves the dates of the latest campaign ("yyyy-MM-dd'T'HH:mm:ss"). */
    public void campaignWindow(String startTime, String endTime) {
        synchronized (store) {
            Store.Campaign c = store.campaigns.get(store.campaigns.size() - 1);
            c.startTime = startTime;
            c.endTime = endTime;
        }
    }

    private Store.Company submittedCompany(String phoneOfAdmin) {
        Store.Admin a = store.admin(phoneOfAdmin);
        if (a == null) {
            throw new IllegalArgumentException("no administrator with phone " + phoneOfAdmin);
        } else if (a.company.licenceImg.isEmpty()) {
            throw new IllegalStateException("company " + a.company.name + " has submitted no licence to audit");
        }
        return a.company;
    }

    /** The state, for tests that check what requests stored. Read it inside synchronized (store()). */
    public Store store() {
        return store;
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        Http.Response response;
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = Http.readAll(ex.getRequestBody());
            synchronized (store) {
                if (path.equals("/") && method.equals("POST")) {
                    response = files.upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else if (path.startsWith("/files/") && method.equals("GET")) {
                    response = files.download(ex.getRequestURI().getRawPath());
                } else if (routes.containsKey(path)) {
                    Map<String, String> params = Http.params(ex, body);
                    JsonObject reply = routes.get(path).call(params);
                    if (log) {
                        System.err.println("backend: " + method + " " + path + " " + params + " -> " + reply);
                    }
                    response = Http.Response.json(200, reply);
                } else if (method.equals("GET")) { // an image URL the app built as its CDN host + "/" + key
                    response = files.serve(path.substring(1));
                } else {
                    response = Http.Response.text(404, "Not Found");
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = Http.Response.text(500, String.valueOf(e));
        }
        if (log && !routes.containsKey(path)) {
            System.err.println("backend: " + method + " " + path + " -> " + response.status);
        }
        Http.send(ex, response);
    }
}
