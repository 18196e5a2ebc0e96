/* Back-end stand-in (replaces the app's servers): the Java app's cars, driving licence and route
 * estimate (User/Car, User/Apply, User/Personal), and the administrator's car review (Enterprise/Manage).
 * Each handler runs with the store's monitor held and returns the whole {"resultCode", "returnObject"} reply. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class JavaCarApi {

    /** The host the app's edit screen strips from a licence picture's URL (the file host's key follows it). */
    static final String FILE_HOST = "http://qiniu.carapp.example/";

    private final Store store;
    private final FileApi files;

    JavaCarApi(Store store, FileApi files) {
        this.store = store;
        this.files = files;
    }

    void register(Map<String, Backend.Endpoint> routes) {
        routes.put("/User/Personal/getUploadToken.do", this::getUploadToken);
        routes.put("/User/Personal/getUserInfo.do", this::getUserInfo);
        routes.put("/User/Personal/BindDriverLicense.do", this::bindDriverLicense);
        routes.put("/User/Car/addCarInfo.do", this::addCarInfo);
        routes.put("/User/Car/getCarDetail.do", this::getCarDetail);
        routes.put("/User/Car/delCarInfo.do", this::delCarInfo);
        routes.put("/User/Apply/getLastUseCarInfo.do", this::getLastUseCarInfo);
        routes.put("/User/Apply/GetCanApplyCarList.do", this::getCanApplyCarList);
        routes.put("/User/Apply/getEstimatedCost.do", this::getEstimatedCost);
        routes.put("/Enterprise/Manage/getCarExamineList.do", this::getCarExamineList);
        routes.put("/Enterprise/Manage/getCarDetail.do", this::getCarDetailForAdmin);
        routes.put("/Enterprise/Manage/optCar.do", this::optCar);
    }

    /** The URL of a stored picture as the app's file host names it ("" for none). */
    static String imageUrl(String key) {
        return key == null || key.isEmpty() ? "" : FILE_HOST + key;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- the employee's account

    /** getUploadToken.do, signed (pa ""): a token for uploads to the file host. */
    private JsonObject getUploadToken(Map<String, String> p) {
        if (store.signedUser(p, "") == null) {
            return Http.expired();
        }
        return Http.ok(Http.obj("msg", "成功", "token", files.newUploadToken()));
    }

    /** getUserInfo.do, signed (pa ""): the user, the company and department, the driving licence. */
    private JsonObject getUserInfo(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        }
        return Http.ok(Http.obj(
                "msg", "成功",
                "headImg", store.fileUrl(u.headImg),
                "userName", u.name,
                "mobilePhone", u.phone,
                "shortPhone", u.shortPhone,
                "registertime", u.createTime,
                "enterprisecode", u.company == null ? "" : u.company.code,
                "companyname", u.company == null ? "" : u.company.name,
                "departmentname", u.department == null ? "" : u.department.name,
                "drivercard", u.driverCard,
                "driverlicenseimg", imageUrl(u.driverLicenseImg),
                "driverstarttime", u.licenceStart,
                "driverendtime", u.licenceEnd));
    }

    /** BindDriverLicense.do, signed over driverLicenseImg, {driverLicenseImg, DriverCard, validityStartTime, validityEndTime}. */
    private JsonObject bindDriverLicense(Map<String, String> p) {
        String img = Http.param(p, "driverLicenseImg");
        Store.User u = store.signedUser(p, img);
        if (u == null) {
            return Http.expired();
        } else if (img.trim().isEmpty() || store.file(img) == null) {
            return Http.fail("请上传驾驶证照片");
        }
        u.driverLicenseImg = img;
        u.driverCard = Http.param(p, "DriverCard");
        u.licenceStart = JavaClaimApi.day(Http.longParam(p, "validityStartTime", 0)); // as the screen shows and reads it
        u.licenceEnd = JavaClaimApi.day(Http.longParam(p, "validityEndTime", 0));
        return Http.ok("上传驾驶证成功");
    }

    // ---------------------------------------------------------------- the employee's cars

    /**
     * addCarInfo.do, signed (pa ""), {carId (0 = new), LicensePlate, UserName, PlateNumber, vehicleCapacityIndex}:
     * a new car waits for the company's review; an edited one waits again (3 when it had been approved).
     */
    private JsonObject addCarInfo(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        }
        long carId = Http.longParam(p, "carId", 0);
        Store.Car car = carId == 0 ? null : ownCar(u, carId);
        String img = p.containsKey("LicensePlate") ? Http.param(p, "LicensePlate") : car == null ? "" : car.licenceImg;
        String name = Http.param(p, "UserName").trim();
        String plate = Http.param(p, "PlateNumber").trim().toUpperCase();
        int capacity = (int) Http.longParam(p, "vehicleCapacityIndex", -1);
        if (carId != 0 && car == null) {
            return Http.fail("车辆不存在");
        } else if (u.company == null) {
            return Http.fail("请绑定企业后再添加车辆");
        } else if (name.isEmpty() || capacity < 0 || capacity >= Store.PriceTemplate.DEFAULT_INDEX || img.isEmpty()) {
            return Http.ok(Http.obj("msg", "请填写完整的车辆信息", "retCode", 0));
        } else if (!plate.matches("\\p{IsHan}[A-Z][A-Z0-9]{5,6}")) {
            return Http.ok(Http.obj("msg", "车牌号格式不正确", "retCode", 0, "licenseNumErro", true));
        }
        for (Store.User other : store.users.values()) {
            for (Store.Car c : other.cars) {
                if (c != car && c.plateNumber.equals(plate)) {
                    return Http.fail("该车牌号已登记");
                }
            }
        }
        if (car == null) {
            car = new Store.Car();
            car.id = store.nextId();
            car.owner = u;
            car.createTime = now();
            u.cars.add(car);
            car.state = 0;
        } else {
            car.state = car.state == 0 || car.state == 2 ? 0 : 3;
        }
        car.userName = name;
        car.plateNumber = plate;
        car.capacityIndex = capacity;
        car.licenceImg = img;
        car.refusal = "";
        return Http.ok(Http.obj("msg", carId == 0 ? "添加成功，请等待企业审核" : "修改成功，请等待企业审核", "retCode", 1));
    }

    private static Store.Car ownCar(Store.User u, long id) {
        for (Store.Car c : u.cars) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** The fields both car detail screens read. */
    private static JsonObject carDetail(Store.Car c) {
        return Http.obj(
                "msg", "成功",
                "id", c.id,
                "licenseplate", imageUrl(c.licenceImg),
                "platenumber", c.plateNumber,
                "carbrand", c.carBrand,
                "username", c.userName,
                "userphone", c.owner.phone,
                "indexcapacity", c.capacityIndex,
                "state", c.state,
                "refusal", c.refusal,
                "createtime", c.createTime);
    }

    /** User/Car/getCarDetail.do, signed over carId. */
    private JsonObject getCarDetail(Map<String, String> p) {
        Store.User u = store.signedUser(p, Http.param(p, "carId"));
        if (u == null) {
            return Http.expired();
        }
        Store.Car c = ownCar(u, Http.longParam(p, "carId", -1));
        return c == null ? Http.fail("车辆不存在") : Http.ok(carDetail(c));
    }

    /** delCarInfo.do, signed over carId. */
    private JsonObject delCarInfo(Map<String, String> p) {
        Store.User u = store.signedUser(p, Http.param(p, "carId"));
        if (u == null) {
            return Http.expired();
        }
        Store.Car c = ownCar(u, Http.longParam(p, "carId", -1));
        if (c == null) {
            return Http.fail("车辆不存在");
        }
        u.cars.remove(c);
        if (u.lastCar == c) {
            u.lastCar = null;
        }
        return Http.ok("删除成功");
    }

    /** getLastUseCarInfo.do, signed (pa ""): the car of the latest application, else the first usable car. */
    private JsonObject getLastUseCarInfo(Map<String, String> p) {
        Store.User u = store.signedUser(p, "");
        if (u == null) {
            return Http.expired();
        }
        Store.Car car = u.lastCar != null && u.lastCar.usable() ? u.lastCar : null;
        for (int i = 0; car == null && i < u.cars.size(); i++) {
            car = u.cars.get(i).usable() ? u.cars.get(i) : null;
        }
        if (car == null) {
            return Http.fail("暂无可用车辆");
        }
        return Http.ok(Http.obj("msg", "成功", "id", car.id, "platenumber", car.plateNumber, "username", car.userName,
                "userid", u.id, "indexcapacity", car.capacityIndex, "createtime", car.createTime));
    }

    /** GetCanApplyCarList.do, signed over page, {page} (from 1, 10 a page): the user's approved cars. */
    private JsonObject getCanApplyCarList(Map<String, String> p) {
        Store.User u = store.signedUser(p, Http.param(p, "page"));
        if (u == null) {
            return Http.expired();
        }
        int page = (int) Math.max(1, Http.longParam(p, "page", 1));
        JsonArray list = new JsonArray();
        int n = 0;
        for (Store.Car c : u.cars) {
            if (c.usable() && n++ >= (page - 1) * UserApi.CAR_PAGE_SIZE && list.size() < UserApi.CAR_PAGE_SIZE) {
                list.add(Http.obj("id", c.id, "carbrand", c.carBrand, "platenumber", c.plateNumber));
            }
        }
        return Http.ok(Http.obj("msg", "成功", "PageNum", page, "list", list));
    }

    /**
     * getEstimatedCost.do, signed over carId + expectKm: the fee by the company's price template for the car's
     * displacement. With default pricing (carId 0) the app multiplies its unit price itself, so cost is the km.
     */
    private JsonObject getEstimatedCost(Map<String, String> p) {
        Store.User u = store.signedUser(p, Http.param(p, "carId") + Http.param(p, "expectKm"));
        if (u == null) {
            return Http.expired();
        }
        float km = (float) Http.doubleParam(p, "expectKm");
        Store.Car car = ownCar(u, Http.longParam(p, "carId", 0));
        if (km < 0) {
            return Http.fail("里程不正确");
        } else if (u.company == null) {
            return Http.fail("请绑定企业后才能申请用车");
        } else if (car == null && u.company.defaultPricing()) {
            return Http.ok(Http.obj("msg", "成功", "cost", km));
        }
        Store.PriceTemplate t = u.company.priceFor(car == null ? Store.PriceTemplate.DEFAULT_INDEX : car.capacityIndex);
        float cost = t == null ? 0 : Math.round(km * t.unitPrice * 100) / 100f;
        return Http.ok(Http.obj("msg", "成功", "cost", cost));
    }

    // ---------------------------------------------------------------- the administrator's review

    /** The cars of the administrator's company (a department's administrator: of that department). */
    private boolean reviews(Store.Admin a, Store.Car c) {
        Store.User u = c.owner;
        return u.company == a.company && (a.isadmin != 2 || u.department == a.department);
    }

    /** Which tab a state shows in: 0 waiting (0, 3), 1 approved (1, 4), 2 refused (2, 5). */
    private static int tab(int state) {
        return state % 3;
    }

    /** getCarExamineList.do, signed (pa ""), {state}: the company's cars in that tab, newest first. */
    private JsonObject getCarExamineList(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, "", Store.Admin.CAR_REVIEW);
        if (a == null) {
            return Http.expired();
        }
        int state = (int) Http.longParam(p, "state", 0);
        JsonArray list = new JsonArray();
        for (Store.User u : store.users.values()) {
            for (Store.Car c : u.cars) {
                if (reviews(a, c) && tab(c.state) == state) {
                    list.add(Http.obj("id", c.id, "platenumber", c.plateNumber, "carbrand", c.carBrand, "UserName", u.name));
                }
            }
        }
        return Http.ok(Http.obj("msg", "成功", "PageNum", 1, "list", list));
    }

    /** Enterprise/Manage/getCarDetail.do, signed over carId. */
    private JsonObject getCarDetailForAdmin(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "carId"), Store.Admin.CAR_REVIEW);
        if (a == null) {
            return Http.expired();
        }
        Store.Car c = store.car(Http.longParam(p, "carId", -1));
        return c == null || !reviews(a, c) ? Http.fail("车辆不存在") : Http.ok(carDetail(c));
    }

    /** optCar.do, signed over carId + opt, {carId, opt (1 approve, 2 refuse), param (the reason), type (1 = a change)}. */
    private JsonObject optCar(Map<String, String> p) {
        Store.Admin a = store.signedAdmin(p, Http.param(p, "carId") + Http.param(p, "opt"), Store.Admin.CAR_REVIEW);
        if (a == null) {
            return Http.expired();
        }
        Store.Car c = store.car(Http.longParam(p, "carId", -1));
        long opt = Http.longParam(p, "opt", 0);
        String reason = Http.param(p, "param").trim();
        if (c == null || !reviews(a, c)) {
            return Http.fail("车辆不存在");
        } else if (tab(c.state) != 0) {
            return Http.fail("该车辆已审核");
        } else if (opt == 2 && (reason.isEmpty() || reason.length() > 60)) {
            return Http.fail("请输入1-60字的驳回原因");
        } else if (opt != 1 && opt != 2) {
            return Http.fail("操作不正确");
        }
        boolean change = c.state == 3;
        c.state = (int) opt + (change ? 3 : 0);
        c.refusal = opt == 2 ? reason : "";
        return Http.ok(opt == 1 ? "审核通过" : "已驳回");
    }
}
