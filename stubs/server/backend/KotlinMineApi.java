/* Back-end stand-in (replaces the app's servers): the Kotlin app's "mine" endpoints: companies and
 * their settings, cars, the wallet (income, Alipay, withdrawals), points, the point store, coupons, SMS
 * notifications, the delivery address and feedback. Replies {"Code", "Msg", "Data"} as KotlinApi; an unknown
 * LoginToken gets Code 401. Each handler runs with the store's monitor held. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

final class KotlinMineApi {

    static final float MIN_WITHDRAWAL = 10f;

    private final Store store;

    KotlinMineApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Backend.Endpoint> routes) {
        routes.put("/api/Company/GetCompanyInfo", p -> withUser(p, this::companyInfo));
        routes.put("/api/Company/GetUserCompanyList", p -> withUser(p, this::userCompanyList));
        routes.put("/api/Company/GetUserCompanyInfo", p -> withUser(p, this::userCompanyInfo));
        routes.put("/api/Company/SetDefaultCompany", p -> withUser(p, this::setDefaultCompany));
        routes.put("/api/Company/ExitUserCompany", p -> withUser(p, this::exitUserCompany));
        routes.put("/api/Car/GetUserCarList", p -> withUser(p, (u, q) -> cars(u, false)));
        routes.put("/api/Car/GetPassUserCarList", p -> withUser(p, (u, q) -> cars(u, true)));
        routes.put("/api/Car/AddUserCar", p -> withUser(p, (u, q) -> saveCar(u, q, null)));
        routes.put("/api/Car/ModifyUserCar", p -> withUser(p, this::modifyCar));
        routes.put("/api/Car/DeleteUserCar", p -> withUser(p, this::deleteCar));
        routes.put("/api/User/GetWithdrawalListByPage", p -> withUser(p, this::walletRecords));
        routes.put("/api/User/GetWithdrawalInfo", p -> withUser(p, this::walletRecord));
        routes.put("/api/Base/GetSMSCode", this::smsCode);
        routes.put("/api/User/Withdrawal", p -> withUser(p, this::withdraw));
        routes.put("/api/User/BindAlipay", p -> withUser(p, this::bindAlipay));
        routes.put("/api/User/UnBindAlipay", p -> withUser(p, (u, q) -> {
            u.alipayAccount = "";
            u.alipayName = "";
            return KotlinApi.reply(KotlinApi.OK, "解绑成功", null);
        }));
        routes.put("/api/User/SetSMS", p -> withUser(p, (u, q) -> {
            u.isSMS = "1".equals(q.get("IsSMS")) ? 1 : 0;
            return KotlinApi.reply(KotlinApi.OK, u.isSMS == 1 ? "已开启短信通知" : "已关闭短信通知", null);
        }));
        routes.put("/api/User/ModifyReceiveAddress", p -> withUser(p, this::modifyReceiveAddress));
        routes.put("/api/Mall/GetMallInfo", p -> withUser(p, this::mallInfo));
        routes.put("/api/Goods/GetGoodsInfo", p -> withUser(p, this::goodsInfo));
        routes.put("/api/Exchange/SaveExchange", p -> withUser(p, this::saveExchange));
        routes.put("/api/Exchange/GetExchangeList", p -> withUser(p, this::exchangeList));
        routes.put("/api/Exchange/GetExchangeInfo", p -> withUser(p, this::exchangeInfo));
        routes.put("/api/Integral/GetIntegralList", p -> withUser(p, this::integralList));
        routes.put("/api/UserCard/GetUserCardsList", p -> withUser(p, this::userCards));
        routes.put("/api/Base/AddFeedback", p -> withUser(p, this::addFeedback));
    }

    private JsonObject withUser(Map<String, String> p, BiFunction<Store.KotlinUser, Map<String, String>, JsonObject> handler) {
        return KotlinAccountApi.withUser(store, p, handler);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private static long number(Map<String, String> p, String name) {
        try {
            return Long.parseLong(p.getOrDefault(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = (int) Math.max(1, number(p, "PageSize"));
        int index = (int) Math.max(1, number(p, "PageIndex"));
        int from = Math.min(all.size(), (index - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---------------------------------------------------------------- companies

    /** api/Company/GetCompanyInfo: the settings of the user's default company. */
    private JsonObject companyInfo(Store.KotlinUser u, Map<String, String> p) {
        Store.KotlinCompany c = store.kotlinDefaultCompany(u);
        if (c == null) {
            return KotlinApi.fail("您还未加入企业");
        }
        JsonObject info = Http.obj(
                "IsAddCar", c.isAddCar, "IsCarAudit", c.isCarAudit,
                "InsuranceOpen", c.insuranceOpen, "InsuranceDateOpen", c.insuranceDateOpen,
                "BusinessRisksOpen", c.businessRisksOpen, "BusinessRisksDateOpen", c.businessRisksDateOpen,
                "DriverLicenseOpen", c.driverLicenseOpen, "DriverDateOpen", c.driverDateOpen,
                "VehicleLicenseOpen", c.vehicleLicenseOpen, "YearInspectionOpen", c.yearInspectionOpen,
                "IsOpenPayService", c.isOpenPayService, "ThirdAmountTypeId", c.thirdAmountTypeId,
                "ThirdAmountTypeName", c.thirdAmountTypeName, "SettlementDay", c.settlementDay,
                "WhetherFee", c.whetherFee);
        return KotlinApi.ok(Http.obj("CompanyInfo", info, "AddedService", addedServices(c)));
    }

    /** The company's added services in the order the app reads them: [0] live position, [1] projects. */
    static JsonArray addedServices(Store.KotlinCompany c) {
        JsonArray a = new JsonArray();
        a.add(Http.obj("CompanyId", c.id, "State", 1, "Enable", c.uploadPosition, "IsNecessary", 0));
        a.add(Http.obj("CompanyId", c.id, "State", 1, "Enable", c.projectOpen, "IsNecessary", c.projectNecessary));
        return a;
    }

    private JsonObject memberJson(Store.KotlinMember m) {
        return Http.obj("CompanyId", m.company.id, "CompanyName", m.company.name, "InviteCode", m.company.inviteCode,
                "RegTime", m.company.regTime, "RoleNames", m.roleNames,
                "IsDefault", m.user.companyId == m.company.id ? 1 : 0, "UserId", m.user.id);
    }

    /** api/Company/GetUserCompanyList (CompanyId -1 = all, else all but that one). */
    private JsonObject userCompanyList(Store.KotlinUser u, Map<String, String> p) {
        long but = number(p, "CompanyId");
        JsonArray list = new JsonArray();
        for (Store.KotlinMember m : store.kotlinMembers(u)) {
            if (m.company.id != but) {
                list.add(memberJson(m));
            }
        }
        return KotlinApi.ok(Http.obj("UserCompanyList", list));
    }

    private Store.KotlinMember member(Store.KotlinUser u, long companyId) {
        for (Store.KotlinMember m : store.kotlinMembers(u)) {
            if (m.company.id == companyId) {
                return m;
            }
        }
        return null;
    }

    private JsonObject userCompanyInfo(Store.KotlinUser u, Map<String, String> p) {
        Store.KotlinMember m = member(u, number(p, "CompanyId"));
        return m == null ? KotlinApi.fail("您不在该企业") : KotlinApi.ok(Http.obj("usercompanyinfo", memberJson(m)));
    }

    private JsonObject setDefaultCompany(Store.KotlinUser u, Map<String, String> p) {
        Store.KotlinMember m = member(u, number(p, "CompanyId"));
        if (m == null) {
            return KotlinApi.fail("您不在该企业");
        }
        u.companyId = m.company.id;
        return KotlinApi.reply(KotlinApi.OK, "已设为默认企业", null);
    }

    /**
     * api/Company/ExitUserCompany (ExitCompanyId, DefaultCompanyId, ExitType): 1 = leave (a company that is not the
     * default, or the only one); 2 = leave the default one, the earliest set-up company left becomes the default;
     * 3 = leave the default one, DefaultCompanyId becomes the default.
     */
    private JsonObject exitUserCompany(Store.KotlinUser u, Map<String, String> p) {
        Store.KotlinMember m = member(u, number(p, "ExitCompanyId"));
        if (m == null) {
            return KotlinApi.fail("您不在该企业");
        }
        List<Store.KotlinMember> others = store.kotlinMembers(u);
        others.remove(m);
        boolean wasDefault = u.companyId == m.company.id;
        String type = p.getOrDefault("ExitType", "1");
        Store.KotlinCompany next = null;
        if (wasDefault && !others.isEmpty()) {
            if (type.equals("3")) {
                Store.KotlinMember chosen = member(u, number(p, "DefaultCompanyId"));
                if (chosen == null || chosen == m) {
                    return KotlinApi.fail("请选择新的默认企业");
                }
                next = chosen.company;
            } else if (type.equals("2")) {
                next = others.get(0).company;
                for (Store.KotlinMember o : others) {
                    if (o.company.regTime.compareTo(next.regTime) < 0) {
                        next = o.company;
                    }
                }
            } else {
                return KotlinApi.fail("请先选择新的默认企业");
            }
        }
        store.kotlinMembers.remove(m);
        if (wasDefault) {
            u.companyId = next == null ? 0 : next.id;
        }
        return KotlinApi.reply(KotlinApi.OK, "已退出" + m.company.name, null);
    }

    // ---------------------------------------------------------------- cars

    static JsonObject carJson(Store.KotlinCar c) {
        return Http.obj("CarId", c.id, "UserId", c.owner.id, "PlateNumber", c.plateNumber, "Brand", c.brand,
                "CarState", c.state, "DriverLicense", c.driverLicense, "DriverLicenseDeputy", c.driverLicenseDeputy,
                "DriverDate", c.driverDate, "VehicleLicense", c.vehicleLicense,
                "VehicleLicenseDeputy", c.vehicleLicenseDeputy, "YearInspectionDate", c.yearInspectionDate,
                "Insurance", c.insurance, "InsuranceDate", c.insuranceDate, "BusinessRisks", c.businessRisks,
                "BusinessRisksDate", c.businessRisksDate, "AuditReason", c.auditReason);
    }

    /** api/Car/GetUserCarList, api/Car/GetPassUserCarList (approved cars only). */
    private JsonObject cars(Store.KotlinUser u, boolean approvedOnly) {
        JsonArray list = new JsonArray();
        for (Store.KotlinCar c : store.kotlinCars(u)) {
            if (!approvedOnly || c.state == 1) {
                list.add(carJson(c));
            }
        }
        return KotlinApi.ok(Http.obj("usercars", list));
    }

    /** api/Car/AddUserCar and ModifyUserCar (JSON): the car waits for the company's audit again. */
    private JsonObject saveCar(Store.KotlinUser u, Map<String, String> p, Store.KotlinCar car) {
        String plate = p.getOrDefault("PlateNumber", "").trim();
        String brand = p.getOrDefault("Brand", "").trim();
        if (plate.length() < 7 || brand.isEmpty()) {
            return KotlinApi.fail("请先输入车牌和车型");
        }
        Store.KotlinCar same = store.kotlinCarByPlate(plate);
        if (same != null && same != car) {
            return KotlinApi.fail("该车牌已被添加");
        }
        boolean add = car == null;
        if (add) {
            car = new Store.KotlinCar();
            car.id = store.nextId();
            car.owner = u;
            store.kotlinCars.put(car.id, car);
        }
        car.plateNumber = plate;
        car.brand = brand;
        car.state = 0;
        car.auditReason = "";
        car.driverLicense = p.getOrDefault("DriverLicense", "");
        car.driverLicenseDeputy = p.getOrDefault("DriverLicenseDeputy", "");
        car.driverDate = p.getOrDefault("DriverDate", "");
        car.vehicleLicense = p.getOrDefault("VehicleLicense", "");
        car.vehicleLicenseDeputy = p.getOrDefault("VehicleLicenseDeputy", "");
        car.yearInspectionDate = p.getOrDefault("YearInspectionDate", "");
        car.insurance = p.getOrDefault("Insurance", "");
        car.insuranceDate = p.getOrDefault("InsuranceDate", "");
        car.businessRisks = p.getOrDefault("BusinessRisks", "");
        car.businessRisksDate = p.getOrDefault("BusinessRisksDate", "");
        car.isAgree = "1".equals(p.get("IsAgree")) ? 1 : 0;
        return KotlinApi.reply(KotlinApi.OK, add ? "添加成功，等待审核" : "保存成功，等待审核", null);
    }

    private Store.KotlinCar ownCar(Store.KotlinUser u, Map<String, String> p) {
        Store.KotlinCar c = store.kotlinCars.get(number(p, "CarId"));
        return c != null && c.owner == u ? c : null;
    }

    private JsonObject modifyCar(Store.KotlinUser u, Map<String, String> p) {
        Store.KotlinCar c = ownCar(u, p);
        return c == null ? KotlinApi.fail("车辆不存在") : saveCar(u, p, c);
    }

    private JsonObject deleteCar(Store.KotlinUser u, Map<String, String> p) {
        Store.KotlinCar c = ownCar(u, p);
        if (c == null) {
            return KotlinApi.fail("车辆不存在");
        }
        store.kotlinCars.remove(c.id);
        return KotlinApi.reply(KotlinApi.OK, "删除成功", null);
    }

    // ---------------------------------------------------------------- wallet

    private static JsonObject recordJson(Store.KotlinWalletRecord r) {
        String state = r.state == 2 ? "已驳回" : r.state == 1 ? "已到账" : "处理中";
        return Http.obj("WithdrawalId", r.id, "WithdrawalType", r.account, "BeforeAmount", r.before,
                "NowAmount", r.amount, "AfterAmount", r.after, "FeeAmount", r.fee, "WithdrawalDesc", r.desc,
                "AddTime", r.addTime, "ToAccountTime", r.toAccountTime, "State", state, "Reason", r.reason,
                "StartAddress", r.startAddress, "EndAddress", r.endAddress, "StartTime", r.startTime,
                "EndTime", r.endTime, "TravelId", r.travelId);
    }

    /** A date as the app sends it ("y-M-d"), or null. */
    private static Date day(String s) {
        try {
            return s == null ? null : new SimpleDateFormat("y-M-d").parse(s.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** api/User/GetWithdrawalListByPage (SearchDate1..SearchDate2, both days included), newest first. */
    private JsonObject walletRecords(Store.KotlinUser u, Map<String, String> p) {
        Date from = day(p.get("SearchDate1"));
        Date to = day(p.get("SearchDate2"));
        if (from == null || to == null) {
            return KotlinApi.fail("请选择查询日期");
        }
        List<Store.KotlinWalletRecord> all = new ArrayList<>();
        for (Store.KotlinWalletRecord r : store.walletRecords) {
            Date d = day(r.addTime.substring(0, 10));
            if (r.user == u && !d.before(from) && !d.after(to)) {
                all.add(r);
            }
        }
        Collections.reverse(all);
        JsonArray list = new JsonArray();
        for (Store.KotlinWalletRecord r : page(all, p)) {
            list.add(recordJson(r));
        }
        return KotlinApi.ok(Http.obj("PageSize", number(p, "PageSize"), "WithdrawalList", list));
    }

    private JsonObject walletRecord(Store.KotlinUser u, Map<String, String> p) {
        long id = number(p, "WithdrawalId");
        for (Store.KotlinWalletRecord r : store.walletRecords) {
            if (r.id == id && r.user == u) {
                return KotlinApi.ok(Http.obj("WithdrawalInfo", recordJson(r)));
            }
        }
        return KotlinApi.fail("记录不存在");
    }

    /** GET api/Base/GetSMSCode?mobile=: the code that confirms a withdrawal. */
    private JsonObject smsCode(Map<String, String> p) {
        String phone = p.get("mobile");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return KotlinApi.fail("手机号码格式不正确");
        }
        store.newSmsCode(phone);
        return KotlinApi.reply(KotlinApi.OK, "验证码已发送", null);
    }

    /** api/User/Withdrawal (ValidateCode, Amount): to the bound Alipay account; the balance drops at once. */
    private JsonObject withdraw(Store.KotlinUser u, Map<String, String> p) {
        float amount;
        try {
            amount = Float.parseFloat(p.getOrDefault("Amount", ""));
        } catch (NumberFormatException e) {
            return KotlinApi.fail("请输入提现金额");
        }
        if (u.alipayAccount.isEmpty()) {
            return KotlinApi.fail("请先绑定支付宝");
        } else if (amount < MIN_WITHDRAWAL) {
            return KotlinApi.fail("最小提现金额为10元");
        } else if (amount > u.balance) {
            return KotlinApi.fail("余额不足");
        } else if (!store.takeSmsCode(u.phone, p.get("ValidateCode"))) {
            return KotlinApi.fail("验证码错误或已过期");
        }
        Store.KotlinWalletRecord r = walletRecord(u, "支付宝提现", -amount);
        r.account = u.alipayAccount;
        return KotlinApi.reply(KotlinApi.OK, "提现申请已提交", Http.obj("WithdrawalId", r.id));
    }

    /** Adds a record that changes the user's balance by delta. */
    Store.KotlinWalletRecord walletRecord(Store.KotlinUser u, String desc, float delta) {
        Store.KotlinWalletRecord r = new Store.KotlinWalletRecord();
        r.id = store.nextId();
        r.user = u;
        r.desc = desc;
        r.before = u.balance;
        r.amount = Math.abs(delta);
        u.balance += delta;
        r.after = u.balance;
        r.addTime = now();
        store.walletRecords.add(r);
        return r;
    }

    private JsonObject bindAlipay(Store.KotlinUser u, Map<String, String> p) {
        String account = p.getOrDefault("AlipayAccount", "").trim();
        String name = p.getOrDefault("AlipayName", "").trim();
        if (account.length() < 7 || name.length() < 2) {
            return KotlinApi.fail("请输入正确的支付宝账号和姓名");
        }
        u.alipayAccount = account;
        u.alipayName = name;
        return KotlinApi.reply(KotlinApi.OK, "绑定成功", null);
    }

    private JsonObject modifyReceiveAddress(Store.KotlinUser u, Map<String, String> p) {
        String address = p.getOrDefault("ReceiveAddress", "").trim();
        if (address.isEmpty()) {
            return KotlinApi.fail("请输入收货地址");
        }
        u.receiveAddress = address;
        return KotlinApi.reply(KotlinApi.OK, "保存成功", null);
    }

    // ---------------------------------------------------------------- points and the store

    private JsonObject goodsJson(Store.Goods g) {
        return Http.obj("GoodsId", g.id, "GoodsTypeName", g.typeName, "GoodsName", g.name,
                "GoodsImg", store.fileUrl(g.img), "GoodsNum", g.num, "Integral", g.integral,
                "GoodsContent", g.content, "State", 1);
    }

    private JsonObject mallInfo(Store.KotlinUser u, Map<String, String> p) {
        JsonArray banners = new JsonArray();
        for (Store.Campaign c : store.campaigns) {
            banners.add(Http.obj("ActivityId", c.id, "ActivityName", c.name, "ActivityDesc", c.desc,
                    "ActivityStartImg", store.fileUrl(c.startImg), "ActivityUrl", store.fileUrl(c.page),
                    "ActivityImg", store.fileUrl(c.img), "EndTime", c.endTime, "StartTime", c.startTime,
                    "ShareTitle", c.shareTitle, "ShareUrl", store.fileUrl(c.sharePage)));
        }
        JsonArray goods = new JsonArray();
        for (Store.Goods g : store.goods.values()) {
            goods.add(goodsJson(g));
        }
        return KotlinApi.ok(Http.obj("Integral", u.integral, "ActivityList", banners, "GoodsList", goods));
    }

    private JsonObject goodsInfo(Store.KotlinUser u, Map<String, String> p) {
        Store.Goods g = store.goods.get(number(p, "GoodsId"));
        if (g == null) {
            return KotlinApi.fail("商品不存在");
        }
        JsonObject receiver = Http.obj("ReceiverName", u.realName, "ReceiverPhone", u.phone,
                "ReceiverAddress", u.receiveAddress);
        return KotlinApi.ok(Http.obj("GoodsInfo", goodsJson(g), "ReceiverInfo", receiver));
    }

    private JsonObject exchangeJson(Store.Exchange e) {
        return Http.obj("ExchangeId", e.id, "GoodsName", e.goods.name, "GoodsImg", store.fileUrl(e.goods.img),
                "ExchangeNum", e.num, "ExchangeTime", e.time, "TotalIntegral", e.total, "AfterIntegral", e.after,
                "BeforeIntegral", e.before, "State", e.state, "ReceiverName", e.receiverName,
                "ReceiverPhone", e.receiverPhone, "ReceiverAddress", e.receiverAddress);
    }

    /** api/Exchange/SaveExchange: the points are paid at once; the goods' stock drops. */
    private JsonObject saveExchange(Store.KotlinUser u, Map<String, String> p) {
        Store.Goods g = store.goods.get(number(p, "GoodsId"));
        long num = number(p, "ExchangeNum");
        String name = p.getOrDefault("ReceiverName", "").trim();
        String phone = p.getOrDefault("ReceiverPhone", "").trim();
        String address = p.getOrDefault("ReceiverAddress", "").trim();
        if (g == null) {
            return KotlinApi.fail("商品不存在");
        } else if (num < 1) {
            return KotlinApi.fail("请选择兑换数量");
        } else if (address.isEmpty()) {
            return KotlinApi.fail("请先填写收货地址");
        } else if (num > g.num) {
            return KotlinApi.fail("库存不足");
        } else if (num * g.integral > u.integral) {
            return KotlinApi.fail("积分不足");
        }
        Store.Exchange e = new Store.Exchange();
        e.id = store.nextId();
        e.user = u;
        e.goods = g;
        e.num = (int) num;
        e.before = u.integral;
        e.total = num * g.integral;
        e.after = u.integral - e.total;
        e.time = now();
        e.receiverName = name;
        e.receiverPhone = phone;
        e.receiverAddress = address;
        store.exchanges.add(e);
        g.num -= num;
        points(u, "兑换" + g.name, -e.total);
        return KotlinApi.ok(Http.obj("ExchangeInfo", exchangeJson(e)));
    }

    /** Adds a change of the user's points. */
    void points(Store.KotlinUser u, String desc, long delta) {
        Store.KotlinPoints r = new Store.KotlinPoints();
        r.id = store.nextId();
        r.user = u;
        r.desc = desc;
        r.integral = delta;
        r.addTime = now();
        u.integral += delta;
        store.pointRecords.add(r);
    }

    private JsonObject integralInfo(Store.KotlinUser u) {
        long got = 0, used = 0;
        for (Store.KotlinPoints r : store.pointRecords) {
            if (r.user == u) {
                if (r.integral > 0) got += r.integral; else used -= r.integral;
            }
        }
        return Http.obj("NowIntegral", u.integral, "GotIntegral", got, "UsedIntegral", used);
    }

    private JsonObject exchangeList(Store.KotlinUser u, Map<String, String> p) {
        List<Store.Exchange> all = new ArrayList<>();
        for (Store.Exchange e : store.exchanges) {
            if (e.user == u) all.add(0, e);
        }
        JsonArray list = new JsonArray();
        for (Store.Exchange e : page(all, p)) {
            list.add(exchangeJson(e));
        }
        return KotlinApi.ok(Http.obj("ExchangeList", list, "IntegralInfo", integralInfo(u)));
    }

    private JsonObject exchangeInfo(Store.KotlinUser u, Map<String, String> p) {
        long id = number(p, "ExchangeId");
        for (Store.Exchange e : store.exchanges) {
            if (e.id == id && e.user == u) {
                return KotlinApi.ok(Http.obj("ExchangeInfo", exchangeJson(e)));
            }
        }
        return KotlinApi.fail("兑换记录不存在");
    }

    private JsonObject integralList(Store.KotlinUser u, Map<String, String> p) {
        List<Store.KotlinPoints> all = new ArrayList<>();
        for (Store.KotlinPoints r : store.pointRecords) {
            if (r.user == u) all.add(0, r);
        }
        JsonArray list = new JsonArray();
        for (Store.KotlinPoints r : page(all, p)) {
            list.add(Http.obj("IntegralId", r.id, "IntegralDesc", r.desc, "Integral", Math.abs(r.integral),
                    "AddTime", r.addTime));
        }
        return KotlinApi.ok(Http.obj("IntegralList", list, "IntegralInfo", integralInfo(u)));
    }

    // ---------------------------------------------------------------- coupons and feedback

    /** A coupon's state: 0 unused, 1 used, 2 expired (unused past its end date). */
    static int couponState(Store.Coupon c) {
        if (c.state == 1) return 1;
        return c.kind.endDate.compareTo(now().substring(0, 10)) < 0 ? 2 : 0;
    }

    private JsonObject userCards(Store.KotlinUser u, Map<String, String> p) {
        long state = number(p, "CardState");
        JsonArray list = new JsonArray();
        for (Store.Coupon c : store.coupons) {
            if (c.user == u && couponState(c) == state) {
                list.add(Http.obj("UserCardId", c.id, "CardType", c.kind.type, "CardLines", c.kind.lines,
                        "CardDescrition", c.kind.description, "CardCondition", c.kind.condition,
                        "AddTime", c.addTime, "EndDate", c.kind.endDate, "CardState", couponState(c)));
            }
        }
        return KotlinApi.ok(Http.obj("usercards", list));
    }

    /** api/Base/AddFeedback (FeedbackType, Content, Imgs: JSON of the pictures' URLs, or ""). */
    private JsonObject addFeedback(Store.KotlinUser u, Map<String, String> p) {
        String content = p.getOrDefault("Content", "").trim();
        if (content.isEmpty()) {
            return KotlinApi.fail("请填写反馈内容");
        }
        Store.Feedback f = new Store.Feedback();
        f.id = store.nextId();
        f.user = u;
        f.type = p.getOrDefault("FeedbackType", "");
        f.content = content;
        f.imgs = p.getOrDefault("Imgs", "");
        f.time = now();
        store.feedbacks.add(f);
        return KotlinApi.reply(KotlinApi.OK, "感谢您的反馈", null);
    }
}
