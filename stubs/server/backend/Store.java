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
        public int joinState;            // 0 = waiting for the company's approval, 1 = approved
        public final List<Car> cars = new ArrayList<>();
    }

    /** A private car a user registered. */
    public static final class Car {
        public long id;
        public String plateNumber;
        public String carBrand;
        public int state;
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
}
