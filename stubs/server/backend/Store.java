/* Back-end stand-in (replaces the app's servers, see PLAN.md): the in-memory state. Every read and write
 * happens while holding the Store's monitor (Backend runs each request inside synchronized (store)). */
package backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    /** A personal (employee/driver) account. */
    public static final class User {
        public long id;
        public String phone;
        public String password;
        public String name;
        public String key = "";          // cid key handed out at registration / login
        public String headImg = "";      // file key of the avatar, empty when none
        public String pushToken = "";
        public Company company;          // bound company, null when none
        public Department department;    // chosen department, null when none
        public int joinState;            // 0 = waiting for the company's approval, 1 = approved, 2 = refused,
                                         // 3 = removed from the company by an administrator (company null)
        public String createTime = now(); // registered, "yyyy-MM-dd HH:mm:ss"
        public final List<Car> cars = new ArrayList<>();
        public String driverLicenseImg = ""; // file key of the driving licence picture, empty when none
        public String driverCard = "";
        public String licenceStart = "";     // validity of the driving licence, as the app sent it
        public String licenceEnd = "";
        public Car lastCar;                  // the car of the user's latest application, null when none
    }

    /** A private car a user registered. */
    public static final class Car {
        public long id;
        public String plateNumber;
        public String carBrand = "";
        public int state;                // 0 waiting for review, 1 approved, 2 refused; 3 changed after approval (waiting), 4 change approved, 5 change refused
        public User owner;
        public String userName = "";     // the owner's name as on the vehicle licence
        public int capacityIndex;        // displacement: index into the app's vehicle_capacity
        public String licenceImg = "";   // file key of the vehicle licence picture
        public String refusal = "";      // the administrator's reason when refused
        public String createTime = "";

        /** Approved (or its change approved): the car may be applied for. */
        public boolean usable() {
            return state == 1 || state == 4;
        }
    }

    /** One row of a company's price template: the unit price (per km) for a displacement; index 6 is the default row. */
    public static final class PriceTemplate {
        public static final int DEFAULT_INDEX = 6;
        public long id;
        public Company company;
        public int indexCapacity;
        public float startPrice;
        public float endPrice;
        public float unitPrice;
    }

    /** An enterprise account (company administrator). */
    public static final class Admin {
        public long id;
        public Company company;
        public String phone;
        public String password;
        public String name;
        public String key = "";
        public String headImg = "";
        public String pushToken = "";
        public long isadmin = 1;         // 1 = the company's administrator, 2 = a department's administrator
        public Department department;    // for isadmin 2
        public long maskCode;            // permissions given when added (bit i = R.array.adminAuth item i)
        public String shortPhone = "";
        public String createTime = now();
    }

    public static final class Company {
        public long id;
        public String code;              // 6-digit enterprise code employees bind with
        public String name;
        public String address = "";
        public double lon;
        public double lat;
        public String inviteCode = "";
        public final List<Department> departments = new ArrayList<>();
        public String licenceImg = "";   // file key of the business licence, empty when none uploaded
        public String identiNumber = "";
        public int state;                // companystate: 0 = audit pending, 1 = approved
        public boolean auditFailure;
        public String auditMsg = "";
        public final List<PriceTemplate> priceTemplates = new ArrayList<>();

        /** The template row for a displacement, else the default row, else null. */
        public PriceTemplate priceFor(int indexCapacity) {
            PriceTemplate dflt = null;
            for (PriceTemplate t : priceTemplates) {
                if (t.indexCapacity == indexCapacity) {
                    return t;
                } else if (t.indexCapacity == PriceTemplate.DEFAULT_INDEX) {
                    dflt = t;
                }
            }
            return dflt;
        }

        /** Default pricing: no row but the default one, so one unit price applies to every car. */
        public boolean defaultPricing() {
            for (PriceTemplate t : priceTemplates) {
                if (t.indexCapacity != PriceTemplate.DEFAULT_INDEX) {
                    return false;
                }
            }
            return true;
        }
    }

    public static final class Department {
        public long id;
        public Company company;
        public String name;
    }

    /** A user of the Kotlin app (logs in by SMS code or password; the token is issued at login). */
    public static final class KotlinUser {
        public long id;
        public String phone;
        public String password = "";     // empty until the user sets one
        public String loginToken = "";   // empty when logged out
        public String tuiToken = "";
        public String realName = "";
        public String shortPhone = "";
        public String userHead = "";     // the avatar URL the app sent
        public int isAgree;              // 1 once the user agreed to the user agreement
        public long companyId;           // 0 = no company
    }

    /** A campaign of the Kotlin app's start screen; times as the app reads them, "yyyy-MM-dd'T'HH:mm:ss". */
    public static final class Campaign {
        public long id;
        public String name;
        public String desc = "";
        public String startImg = "";     // file key of the start-screen picture
        public String img = "";          // file key of the banner picture
        public String page = "";         // file key of the campaign's web page
        public String startTime;
        public String endTime;
        public String shareTitle = "";
        public String sharePage = "";    // file key of the page shared to WeChat
    }

    final SecureRandom random = new SecureRandom();
    final String baseUrl;
    private long nextId = 1;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Admin> admins = new LinkedHashMap<>();
    final Map<Long, Company> companies = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Long> uploadTokens = new HashMap<>();   // token -> deadline (ms)
    final List<Campaign> campaigns = new ArrayList<>();       // newest last
    final Map<Long, KotlinUser> kotlinUsers = new LinkedHashMap<>();

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    long nextId() {
        return nextId++;
    }

    // ---------------------------------------------------------------- look-ups

    public User user(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public Admin admin(String phone) {
        for (Admin a : admins.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    public Company companyByCode(String code) {
        for (Company c : companies.values()) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    public KotlinUser kotlinUser(String phone) {
        for (KotlinUser u : kotlinUsers.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The Kotlin-app user logged in with this token, or null (unknown or logged-out token). */
    KotlinUser kotlinUserByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (KotlinUser u : kotlinUsers.values()) {
            if (u.loginToken.equals(token)) {
                return u;
            }
        }
        return null;
    }

    public byte[] file(String key) {
        return files.get(key);
    }

    /** The URL the server hands out for a stored file (served by GET /files/<key>); "" for no key. */
    public String fileUrl(String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        return baseUrl + "/files/" + URLEncoder.encode(key, StandardCharsets.UTF_8).replace("+", "%20");
    }

    // ---------------------------------------------------------------- creation

    User addUser(String phone, String password, String name) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.password = password;
        u.name = name;
        users.put(u.id, u);
        return u;
    }

    Company addCompany(String code, String name) {
        Company c = new Company();
        c.id = nextId();
        c.code = code;
        c.name = name;
        companies.put(c.id, c);
        return c;
    }

    Department addDepartment(Company c, String name) {
        Department d = new Department();
        d.id = nextId();
        d.company = c;
        d.name = name;
        c.departments.add(d);
        return d;
    }

    Admin addAdmin(Company c, String phone, String password, String name) {
        Admin a = new Admin();
        a.id = nextId();
        a.company = c;
        a.phone = phone;
        a.password = password;
        a.name = name;
        admins.put(a.id, a);
        return a;
    }

    PriceTemplate addPriceTemplate(Company c, int indexCapacity, float unitPrice) {
        PriceTemplate t = new PriceTemplate();
        t.id = nextId();
        t.company = c;
        t.indexCapacity = indexCapacity;
        t.unitPrice = unitPrice;
        c.priceTemplates.add(t);
        return t;
    }

    /** The car with that id among all users' cars, or null. */
    public Car car(long id) {
        for (User u : users.values()) {
            for (Car c : u.cars) {
                if (c.id == id) {
                    return c;
                }
            }
        }
        return null;
    }

    Department department(Company c, long id) {
        for (Department d : c.departments) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- keys and codes

    /** A fresh cid key (16 random letters and digits). */
    String newKey() {
        return randomString(16);
    }

    String randomString(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Makes and keeps a new 6-digit SMS code for the phone (what the phone would receive). */
    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** True if the code is the one last sent to the phone; a matching code is used up. */
    boolean takeSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    /** A new unused 6-digit enterprise code. */
    String newEnterpriseCode() {
        while (true) {
            String code = String.format("%06d", random.nextInt(1000000));
            if (companyByCode(code) == null) {
                return code;
            }
        }
    }

    // ---------------------------------------------------------------- departments' approval flows

    /** The department every company has: it can't be renamed or deleted; its flows serve departments without one. */
    public static final String DEFAULT_DEPARTMENT = "默认";

    /** A department's approval flow of one kind: type 0 = use-car applications, 1 = reimbursement claims. */
    public static final class Flow {
        public long id;
        public Department department;
        public int type;
        public String name = "";
        public final List<Step> steps = new ArrayList<>();   // decided in this order
    }

    /** One step of a flow: the administrator who decides it, or in their place the proxy (null when none). */
    public static final class Step {
        public String name;
        public Admin approver;
        public Admin proxy;

        /** True when this administrator may decide the step. */
        public boolean decidedBy(Admin a) {
            return a != null && (a == approver || a == proxy);
        }
    }

    final Map<Long, Flow> flows = new LinkedHashMap<>();

    /** The department's own flow of this type, or null when none was set. */
    public Flow flow(Department d, int type) {
        for (Flow f : flows.values()) {
            if (f.department == d && f.type == type) {
                return f;
            }
        }
        return null;
    }

    /**
     * The flow an employee's application (type 0) or claim (type 1) goes through: the department's own, else the
     * company's 默认 department's; null when neither is set (the company's administrator then decides alone).
     */
    public Flow flowFor(Department d, int type) {
        Flow f = d == null ? null : flow(d, type);
        if (f == null && d != null) {
            for (Department other : d.company.departments) {
                if (other.name.equals(DEFAULT_DEPARTMENT)) {
                    f = flow(other, type);
                }
            }
        }
        return f;
    }

    // ---------------------------------------------------------------- enterprise home (issue 12)

    /** One line of a company's operation-record log: what an administrator did. */
    public static final class OptRecord {
        public long id;
        public Company company;
        public String adminName;
        public String text;
        public String time;              // "yyyy-MM-dd HH:mm:ss"
    }

    /** A message to an enterprise account (its message centre); read once the account has listed it. */
    public static final class EntMessage {
        public long id;
        public Admin admin;
        public String text;
        public String time;              // "yyyy-MM-dd HH:mm:ss"
        public boolean read;
    }

    final List<OptRecord> optRecords = new ArrayList<>();     // oldest first
    final List<EntMessage> entMessages = new ArrayList<>();   // oldest first

    /** Now as the app's lists show times, "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /** Writes what an administrator did (an approval, a move, an edit) into the company's operation record. */
    void logOperation(Admin admin, String text) {
        OptRecord r = new OptRecord();
        r.id = nextId();
        r.company = admin.company;
        r.adminName = admin.name;
        r.text = text;
        r.time = now();
        optRecords.add(r);
    }

    /**
     * A message to the administrators who handle matters of this department (d may be null): the company's
     * administrators and the department's own administrators.
     */
    void messageAdmins(Company c, Department d, String text) {
        for (Admin a : admins.values()) {
            if (a.company == c && (a.isadmin == 1 || d != null && a.department == d)) {
                EntMessage m = new EntMessage();
                m.id = nextId();
                m.admin = a;
                m.text = text;
                m.time = now();
                entMessages.add(m);
            }
        }
    }
}
