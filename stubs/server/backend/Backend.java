/* Back-end stand-in (replaces the app's servers): a JDK HttpServer on 127.0.0.1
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
    private final KotlinMineApi mine;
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
        new JavaProfileApi(store).register(routes);
        new EnterpriseManageApi(store).register(routes);
        new JavaCarApi(store, files).register(routes);
        new JavaTripApi(store).register(routes);
        new EntHomeApi(store).register(routes);
        new JavaClaimApi(store).register(routes);
        mine = new KotlinMineApi(store);
        mine.register(routes);
        new KotlinTripApi(store).register(routes);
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

    /** The pushes sent to this push id (client id) and not handed to the phone yet, oldest first; now handed. */
    public java.util.List<String> takePushes(String clientId) {
        synchronized (store) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (Store.Push p : store.pushes) {
                if (!p.delivered && p.clientId.equals(clientId)) {
                    p.delivered = true;
                    out.add(p.payload);
                }
            }
            return out;
        }
    }

    // ---------------------------------------------------------------- what a Kotlin-app user's company and the operator do

    private Store.KotlinUser kotlinUser(String phone) {
        Store.KotlinUser u = store.kotlinUser(phone);
        if (u == null) {
            throw new IllegalArgumentException("no Kotlin-app user with phone " + phone);
        }
        return u;
    }

    /**
     * The company with this invite code takes the phone's user in as staff (its account is made if the user has
     * not logged in yet); the first company is the user's default.
     */
    public void joinKotlinCompany(String phone, String inviteCode) {
        synchronized (store) {
            Store.KotlinUser u = store.kotlinUser(phone);
            if (u == null) {
                u = new Store.KotlinUser();
                u.id = store.nextId();
                u.phone = phone;
                store.kotlinUsers.put(u.id, u);
            }
            Store.KotlinCompany c = store.kotlinCompanyByInviteCode(inviteCode);
            if (c == null) {
                throw new IllegalArgumentException("no company with invite code " + inviteCode);
            }
            Store.KotlinMember m = new Store.KotlinMember();
            m.user = u;
            m.company = c;
            m.roleNames = "员工";
            m.joinTime = KotlinMineApi.now();
            store.kotlinMembers.add(m);
            if (u.companyId == 0) {
                u.companyId = c.id;
            }
        }
    }

    /** The company decides the audit of the car with this plate: approved when reason is null, else refused. */
    public void auditKotlinCar(String plate, String reason) {
        synchronized (store) {
            Store.KotlinCar c = store.kotlinCarByPlate(plate);
            if (c == null) {
                throw new IllegalArgumentException("no car " + plate);
            }
            c.state = reason == null ? 1 : 2;
            c.auditReason = reason == null ? "" : reason;
        }
    }

    /** The company pays the user's income for a trip (a record in the wallet). */
    public void payTripIncome(String phone, float amount) {
        synchronized (store) {
            Store.KotlinWalletRecord r = mine.walletRecord(kotlinUser(phone), "行程收入", amount);
            r.state = 1;
            r.toAccountTime = r.addTime;
            r.startAddress = "宁波市鄞州区天一广场";
            r.endAddress = "宁波市江北区宁波站";
            r.startTime = r.addTime.replace("T", " ");
            r.endTime = r.startTime;
            r.travelId = store.nextId();
        }
    }

    /** The operator grants the user points. */
    public void grantPoints(String phone, long points) {
        synchronized (store) {
            mine.points(kotlinUser(phone), "行程奖励", points);
        }
    }

    /** The operator gives the user one coupon of each seed kind. */
    public void giveCoupons(String phone) {
        synchronized (store) {
            for (Store.CouponKind k : store.couponKinds) {
                Store.Coupon c = new Store.Coupon();
                c.id = store.nextId();
                c.user = kotlinUser(phone);
                c.kind = k;
                c.addTime = KotlinMineApi.now();
                store.coupons.add(c);
            }
        }
    }

    /** A partner shop takes the user's first unused coupon (it is used from then on). */
    public void redeemCoupon(String phone) {
        synchronized (store) {
            Store.KotlinUser u = kotlinUser(phone);
            for (Store.Coupon c : store.coupons) {
                if (c.user == u && KotlinMineApi.couponState(c) == 0) {
                    c.state = 1;
                    return;
                }
            }
            throw new IllegalStateException("no unused coupon of " + phone);
        }
    }

    /** The user's company approves the user's oldest waiting trip application; driverPhone (or null: the user
     * drives) is the driver it names. */
    public void approveTravel(String phone, String driverPhone) {
        synchronized (store) {
            Store.KotlinUser u = store.kotlinUser(phone);
            for (Store.TravelApply a : store.travelApplies) {
                if (a.user == u && a.state == 0) {
                    Store.KotlinUser d = driverPhone == null ? u : store.kotlinUser(driverPhone);
                    a.state = 1;
                    a.driverPhone = driverPhone == null ? u.phone : driverPhone;
                    a.driver = d == null ? "" : d.realName;
                    return;
                }
            }
            throw new IllegalStateException("no waiting trip application of " + phone);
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
        java.net.URI uri = ex.getRequestURI(); // a path such as "//tmp/a.png" (an absolute file path as key) parses as an authority
        String path = uri.getScheme() == null && uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() + uri.getPath() : uri.getPath();
        try {
            byte[] body = Http.readAll(ex.getRequestBody());
            synchronized (store) {
                if (path.equals("/") && method.equals("POST")) {
                    response = files.upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else if (path.startsWith("/files/") && method.equals("GET")) {
                    response = files.download(ex.getRequestURI().getRawPath());
                } else if (routes.containsKey(path)) {
                    Map<String, String> params = Http.params(ex, body);
                    JsonObject reply;
                    try {
                        reply = routes.get(path).call(params);
                    } catch (Http.Refused e) {
                        reply = Http.fail(e.getMessage());
                    }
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
