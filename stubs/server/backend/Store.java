/* Back-end stand-in (replaces the app's servers): the in-memory state. Every read and write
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
        public String licenceStart = "";     // validity of the driving licence, yyyy-MM-dd
        public String licenceEnd = "";
        public Car lastCar;                  // the car of the user's latest application, null when none
        public String shortPhone = "";   // the short number colleagues call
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
        public String shortPhone = "";
        public String createTime = now();
        public long maskCode = 127;      // permissions, bit i = R.array.adminAuth item i (the constants below): all,
                                         // but only those ticked for one added on 管理员账号
        public static final long EMPLOYEE_REVIEW = 1, USE_CAR_REVIEW = 2, CAR_REVIEW = 4, CLAIM_REVIEW = 8,
                DEPARTMENT_SETTINGS = 16, BUSINESS_MANAGEMENT = 32, CAR_MONITOR = 64;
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
        public float balance;            // the wallet, in yuan
        public String alipayAccount = "", alipayName = "";
        public long integral;            // points
        public int isSMS;                // 1 = notify by SMS
        public String receiveAddress = "";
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

    // ---------------------------------------------------------------- use-car applications and trips

    /** A use-car application (the record), its approval and the trip driven on it. */
    public static final class Application {
        public long id;                  // the record id (recordid)
        public User user;
        public long carId;
        public String plateNumber = "";
        public boolean fast;             // 速用: needs no approval, driven at once
        public long time;                // planned start (ms)
        public long applyTime;           // when it was sent (ms)
        public String startAddr = "";
        public String endAddr = "";
        public double startLon;
        public double startLat;
        public double endLon;
        public double endLat;
        public float referKm;            // the estimate sent with the application
        public float referAmount;
        public String reason = "";
        public int roundTrip;
        public Flow flow;                // the department's use-car flow it goes through, null: the administrator alone
        public final List<Handle> handles = new ArrayList<>(); // its approval steps so far, in order
        public int handleStatus = 2;     // 2 waiting for approval, 3 rejected, 4 approved
        public boolean cancelled;        // cancelled or deleted by the applicant
        public int status;               // the trip: 1 not started, 2 outbound, 3 arrived, 4 return leg, 5 ended
        public Trip gotoTrip;            // made when the outbound leg starts
        public Trip returnTrip;          // made when the return leg starts
    }

    /** One approval step of an application (the flow record the lists call id / flowId). */
    public static final class Handle {
        public long id;
        public Application application;
        public String stepName = "";
        public Admin approver;           // who decides it
        public Admin proxy;              // or in the approver's place, null when none
        public int state;                // 0 waiting, 1 agreed, 2 refused
        public String note = "";         // the refusal reason
        public long createTime;
        public long finishTime;
    }

    /** One leg driven: the GPS points uploaded while it ran, its distance and fee once it ended. */
    public static final class Trip {
        public long id;
        public long startTime;
        public long endTime;
        public final List<Point> points = new ArrayList<>();
        public float actualKm;
        public float actualAmount;
    }

    /**
     * A GPS point as the app uploads it. The app puts the latitude in the field named longitude and the longitude
     * in latitude (UploadLocationReq's callers), and reads the points back the same way; kept as sent.
     */
    public static final class Point {
        public double longitude;
        public double latitude;
        public float accuracy;
        public long time;
    }

    final Map<Long, Application> applications = new LinkedHashMap<>();

    // ---------------------------------------------------------------- reimbursement claims

    /** The claim for the costs of a finished trip (one per application) and its review. */
    public static final class Claim {
        public long id;                  // the form number (the review lists' id)
        public Application application;
        public int state;                // 0 not claimed yet, 1 waiting for review, 2 approved, 3 rejected
        public boolean deleted;          // taken off the lists by the employee
        public int submit;               // GotoSubmit: 1 the actual fee is claimed, 0 the reference fee
        public float otherAmount;
        public float stopAmount;
        public float roadAmount;
        public String otherHint = "";
        public String summary = "";      // the field report (外勤小结)
        public long applyTime;
        public Admin decidedBy;
        public long decideTime;
        public String refusal = "";
        public Flow flow;                // the department's reimbursement flow when claimed (null: the company's administrator)
        public int step;                 // the step of the flow waiting for its decision
    }

    final Map<Long, Claim> claims = new LinkedHashMap<>();   // by application (record) id

    /** The claim of the trip with this record id, or null. */
    public Claim claim(long record) {
        return claims.get(record);
    }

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

    public Application application(long id) {
        return applications.get(id);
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

    // ---------------------------------------------------------------- messages and pushes (java-profile)

    /** A message to a personal user, listed newest first by PersonalMessageActivity. */
    public static final class Message {
        public long id;
        public User user;
        public String text;
        public String createTime;        // "yyyy-MM-dd HH:mm:ss"
        public boolean read;             // listed once by the user; unread ones show the Mine tab's dot
    }

    /** A GeTui transmission the server sent: the push id (the client id registered at login) and its JSON. */
    public static final class Push {
        public String clientId;
        public String payload;
        public boolean delivered;        // handed to the phone (AppDriver.push)
    }

    final List<Message> messages = new ArrayList<>();      // oldest first
    final List<Push> pushes = new ArrayList<>();

    /**
     * Tells a user what happened to them: a message in their list, and a push of that type (the types
     * GeTuiPushDialogActivity knows: usercar, complete, adopt, ReimbursementAdopt, Reimbursement, ...) to the
     * phone they last logged in on. id and recordId are the flow and the record it is about (0 when none).
     */
    public Message message(User u, String type, String text, long id, long recordId) {
        Message m = new Message();
        m.id = nextId();
        m.user = u;
        m.text = text;
        m.createTime = now();
        messages.add(m);
        push(u.pushToken, type, text, id, recordId);
        return m;
    }

    /** True while the user has a message not listed yet (the Mine tab's dot, getHomePage's haveNew). */
    boolean unread(User u) {
        for (Message m : messages) {
            if (m.user == u && !m.read) {
                return true;
            }
        }
        return false;
    }

    /** Sends {msg, type, data{id, recordid}} to a push id (an administrator's too, e.g. type examine); none to "". */
    public void push(String clientId, String type, String text, long id, long recordId) {
        if (clientId == null || clientId.isEmpty()) {
            return;
        }
        Push p = new Push();
        p.clientId = clientId;
        p.payload = Http.obj("msg", text, "type", type, "data", Http.obj("id", id, "recordid", recordId)).toString();
        pushes.add(p);
    }

    // ---------------------------------------------------------------- enterprise home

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

    // ---------------------------------------------------------------- the Kotlin app's companies, cars, wallet and points

    /** A company as the Kotlin app sees it, with the settings its administrator chose (1 = on, 0 = off). */
    public static final class KotlinCompany {
        public long id;
        public String name;
        public String inviteCode;
        public String regTime;               // when the company was set up, "yyyy-MM-dd HH:mm:ss"
        public int isAddCar;                 // 1 = a car trip must name a car
        public int isCarAudit;               // 1 = only cars the company approved may be chosen
        public int driverLicenseOpen, driverDateOpen, vehicleLicenseOpen, yearInspectionOpen;
        public int insuranceOpen, insuranceDateOpen, businessRisksOpen, businessRisksDateOpen;
        public int isOpenPayService;         // 1 = cars are rented to the company: the rental agreement applies
        public long thirdAmountTypeId;
        public String thirdAmountTypeName = "";
        public float whetherFee;             // > 0: the agreement with the audit fee
        public int settlementDay;            // the day of the month trip income is paid
        public int uploadPosition;           // added service 1: trips upload their live position
        public int projectOpen;              // added service 2: trips name a project
        public int projectNecessary;         // ... and must name one
    }

    /** A Kotlin-app user's place in a company. */
    public static final class KotlinMember {
        public KotlinUser user;
        public KotlinCompany company;
        public String roleNames;
        public String joinTime;
    }

    /** A car a Kotlin-app user registered: state 0 waiting for the company's audit, 1 approved, 2 refused. */
    public static final class KotlinCar {
        public long id;
        public KotlinUser owner;
        public String plateNumber, brand;
        public int state;
        public String auditReason = "";
        public String driverLicense = "", driverLicenseDeputy = "", driverDate = "";
        public String vehicleLicense = "", vehicleLicenseDeputy = "", yearInspectionDate = "";
        public String insurance = "", insuranceDate = "", businessRisks = "", businessRisksDate = "";
        public int isAgree;
    }

    final Map<Long, KotlinCompany> kotlinCompanies = new LinkedHashMap<>();
    final List<KotlinMember> kotlinMembers = new ArrayList<>();
    final Map<Long, KotlinCar> kotlinCars = new LinkedHashMap<>();

    public KotlinCompany kotlinCompany(long id) {
        return kotlinCompanies.get(id);
    }

    public KotlinCompany kotlinCompanyByInviteCode(String code) {
        for (KotlinCompany c : kotlinCompanies.values()) {
            if (c.inviteCode.equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** The user's companies in the order joined. */
    public List<KotlinMember> kotlinMembers(KotlinUser u) {
        List<KotlinMember> list = new ArrayList<>();
        for (KotlinMember m : kotlinMembers) {
            if (m.user == u) {
                list.add(m);
            }
        }
        return list;
    }

    /** The user's default company (KotlinUser.companyId), or null when in none. */
    public KotlinCompany kotlinDefaultCompany(KotlinUser u) {
        return kotlinCompanies.get(u.companyId);
    }

    public List<KotlinCar> kotlinCars(KotlinUser u) {
        List<KotlinCar> list = new ArrayList<>();
        for (KotlinCar c : kotlinCars.values()) {
            if (c.owner == u) {
                list.add(c);
            }
        }
        return list;
    }

    public KotlinCar kotlinCarByPlate(String plate) {
        for (KotlinCar c : kotlinCars.values()) {
            if (c.plateNumber.equals(plate)) {
                return c;
            }
        }
        return null;
    }

    /** A wallet record: trip income paid by the company, or a withdrawal to Alipay (state 0 paying, 1 paid, 2 refused). */
    public static final class KotlinWalletRecord {
        public long id;
        public KotlinUser user;
        public String desc;                  // "支付宝提现" or "行程收入"
        public float before, amount, after, fee;
        public String addTime, toAccountTime = "";
        public int state;
        public String reason = "";
        public String account = "";          // the Alipay account paid to
        public String startAddress = "", endAddress = "", startTime = "", endTime = "";
        public long travelId;
    }

    /** A change of a user's points. */
    public static final class KotlinPoints {
        public long id;
        public KotlinUser user;
        public String desc;
        public long integral;                // > 0 got, < 0 used
        public String addTime;
    }

    /** Goods of the point store (Seed). */
    public static final class Goods {
        public long id;
        public String typeName, name, img, content;
        public long num, integral;
    }

    public static final class Exchange {
        public long id;
        public KotlinUser user;
        public Goods goods;
        public int num;
        public long before, total, after;
        public String time, state = "待发货";
        public String receiverName, receiverPhone, receiverAddress;
    }

    /** A kind of coupon the operator hands out (Seed). */
    public static final class CouponKind {
        public String type, description, condition, endDate;
        public float lines;
    }

    /** A coupon given to a user: state 0 unused, 1 used; past its end date it counts as expired (2). */
    public static final class Coupon {
        public long id;
        public KotlinUser user;
        public CouponKind kind;
        public String addTime;
        public int state;
    }

    public static final class Feedback {
        public long id;
        public KotlinUser user;
        public String type, content, imgs, time;
    }

    final List<KotlinWalletRecord> walletRecords = new ArrayList<>();
    final List<KotlinPoints> pointRecords = new ArrayList<>();
    final Map<Long, Goods> goods = new LinkedHashMap<>();
    final List<Exchange> exchanges = new ArrayList<>();
    final List<CouponKind> couponKinds = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    // ---------------------------------------------------------------- the Kotlin app's scenes, projects, applications and trips (KotlinTripApi)

    /** A scene of a company (companyId 0: the one every user not in a company has) with its travel types. */
    public static final class Scenario {
        public long id;
        public long companyId;
        public String name;
        public final List<TravelType> types = new ArrayList<>();
    }

    /** A travel type of a scene; isTravelAudit 1 = a trip of this type needs the company's approval first. */
    public static final class TravelType {
        public long id;
        public Scenario scenario;
        public String name;
        public int isTravelAudit;
    }

    public static final class Project {
        public long id;
        public long companyId;
        public String name;
    }

    /** A trip application: state 0 waiting, 1 approved, 2 refused, 3 started, 4 returned, 5 done. The fields are
     * those of api/Travel/Apply, as sent. */
    public static final class TravelApply {
        public long id;
        public KotlinUser user;
        public long companyId;
        public Map<String, String> fields;
        public String applyTime;
        public int state;
        public String driver = "", driverPhone = "";
    }

    /** An uploaded trip: the fields of api/Travel/UploadTravelInfo as sent; its track points are what the track
     * service answers for (ServiceId, TerminalId, TripId). */
    public static final class KotlinTrip {
        public long id;
        public KotlinUser user;
        public Map<String, String> fields;
        public final List<double[]> track = new ArrayList<>();   // {lon, lat}
    }

    /** Where a user on a trip is now, as the app uploads it when the company asks for live positions. */
    public static final class LivePosition {
        public KotlinUser user;
        public double lat, lon;
        public String address, plateNumber, travelTypeName, time;
    }

    /** A message the app asks the server to push to the user's company (a trip started). */
    public static final class CompanyMessage {
        public KotlinUser user;
        public long companyId;
        public String text;
    }

    public final List<Scenario> scenarios = new ArrayList<>();
    public final List<Project> projects = new ArrayList<>();
    public final List<TravelApply> travelApplies = new ArrayList<>();
    public final List<KotlinTrip> kotlinTrips = new ArrayList<>();
    public final Map<Long, LivePosition> livePositions = new LinkedHashMap<>();   // by user id
    public final List<CompanyMessage> companyMessages = new ArrayList<>();

    /** The user whose id is the request's account and whose key verifies its signature over pa; null means reply 1003. */
    Store.User signedUser(java.util.Map<String, String> p, String pa) {
        User u = users.get(Http.longParam(p, "account", -1));
        return u != null && Http.signed(p, u.key, pa) ? u : null;
    }

    /** The administrator whose id is the request's account and whose key verifies its signature over pa, or null. */
    Store.Admin signedAdmin(java.util.Map<String, String> p, String pa) {
        Admin a = admins.get(Http.longParam(p, "account", -1));
        return a != null && Http.signed(p, a.key, pa) ? a : null;
    }

    /**
     * As signedAdmin, for a request behind home tiles: an administrator given none of their permissions (a mask of
     * Admin's bits) is refused (Http.Refused); one named in a use-car or reimbursement flow reviews those.
     */
    Store.Admin signedAdmin(java.util.Map<String, String> p, String pa, long permissions) {
        Admin a = signedAdmin(p, pa);
        long given = a == null ? 0 : a.maskCode;
        for (Flow f : flows.values()) {
            for (Step s : f.steps) {
                given |= s.decidedBy(a) ? (f.type == 0 ? Admin.USE_CAR_REVIEW : Admin.CLAIM_REVIEW) : 0;
            }
        }
        if (a != null && (given & permissions) == 0) {
            throw new Http.Refused("您没有该权限");
        }
        return a;
    }
}
