/* Back-end stand-in (replaces the app's servers).
 * SEED DATA: what an administrator set up before any user arrives. Nothing else is pre-made; every
 * other account, binding or record is created by requests. */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public final class Seed {

    public static final String COMPANY_NAME = "示例科技有限公司";
    public static final String ENTERPRISE_CODE = "123456";
    public static final String[] DEPARTMENTS = {"行政部", "技术部", "销售部", Store.DEFAULT_DEPARTMENT};
    public static final String ADMIN_PHONE = "13900000000";
    public static final String ADMIN_PASSWORD = "123456";
    public static final String ADMIN_NAME = "管理员";
    /** The company's default price template row: yuan per km for any car. */
    public static final float DEFAULT_UNIT_PRICE = 2.0f;

    /** The campaign the Kotlin app's start screen shows while it runs. */
    public static final String CAMPAIGN_NAME = "春季安全出行活动";
    public static final String CAMPAIGN_START = "2024-03-01T00:00:00";
    public static final String CAMPAIGN_END = "2099-12-31T23:59:59";

    /**
     * The personal home menu (functiontype, functionname) in the order the home screen reads it: entry 1 is
     * the reimbursement badge and entry 3 the phone-book badge of HomeFragment2.
     */
    static final Object[][] HOME_FUNCTIONS = {
            {1, "用车申请"},
            {2, "报销申请"},
            {3, "用车记录"},
            {5, "通讯录"},
            {4, "个人信息"},
            {6, "统计"},
    };

    private Seed() {
    }

    static void into(Store store) {
        Store.Company company = store.addCompany(ENTERPRISE_CODE, COMPANY_NAME);
        for (String name : DEPARTMENTS) {
            store.addDepartment(company, name);
        }
        company.state = 1;                       // approved
        company.licenceImg = "seed/licence.png"; // the licence uploaded when the company was set up
        store.files.put(company.licenceImg, blankPng());
        store.addAdmin(company, ADMIN_PHONE, ADMIN_PASSWORD, ADMIN_NAME);
        store.addPriceTemplate(company, Store.PriceTemplate.DEFAULT_INDEX, DEFAULT_UNIT_PRICE);

        Store.Campaign campaign = new Store.Campaign();
        campaign.id = store.nextId();
        campaign.name = CAMPAIGN_NAME;
        campaign.desc = "安全驾驶，文明出行";
        campaign.startImg = "seed/campaign_start.png";
        campaign.img = "seed/campaign.png";
        campaign.page = "seed/campaign.html";
        campaign.sharePage = "seed/campaign_share.html";
        campaign.shareTitle = CAMPAIGN_NAME;
        campaign.startTime = CAMPAIGN_START;
        campaign.endTime = CAMPAIGN_END;
        store.files.put(campaign.startImg, campaignPng(720, 1280));
        store.files.put(campaign.img, campaignPng(720, 300));
        store.files.put(campaign.page, page(CAMPAIGN_NAME, campaign.desc));
        store.files.put(campaign.sharePage, page(CAMPAIGN_NAME, campaign.desc));
        store.campaigns.add(campaign);

        kotlinInto(store, company);
        tripInto(store, company);
    }

    /** The Kotlin app's companies: their invite codes (a user is taken in by Backend.joinKotlinCompany). */
    public static final String[] KOTLIN_INVITE_CODES = {ENTERPRISE_CODE, "654321", "777777"};
    public static final String FAQ_PATH = "faq/";

    /** What the Kotlin app reads that an administrator or the operator set up: companies and their settings,
     * goods of the point store, kinds of coupons, the FAQ page. */
    private static void kotlinInto(Store store, Store.Company company) {
        // the seed company: a car's documents, their dates and the rental agreement are required
        Store.KotlinCompany c = kotlinCompany(store, company.id, COMPANY_NAME, KOTLIN_INVITE_CODES[0], "2020-05-01 09:00:00");
        c.isAddCar = 1;
        c.driverLicenseOpen = 1;
        c.driverDateOpen = 1;
        c.vehicleLicenseOpen = 1;
        c.yearInspectionOpen = 1;
        c.isOpenPayService = 1;
        c.settlementDay = 10;
        c.projectOpen = 1;
        // two more companies with nothing required
        kotlinCompany(store, store.nextId(), "示例物流有限公司", KOTLIN_INVITE_CODES[1], "2018-03-15 09:00:00");
        kotlinCompany(store, store.nextId(), "示例建设有限公司", KOTLIN_INVITE_CODES[2], "2021-08-20 09:00:00");

        Object[][] goods = {
                {"生活用品", "保温杯", 300L, 20L, 0x42A5F5},
                {"汽车用品", "车载手机支架", 500L, 10L, 0x66BB6A},
                {"汽车用品", "洗车套装", 2000L, 5L, 0xFFA726},
        };
        for (Object[] g : goods) {
            Store.Goods item = new Store.Goods();
            item.id = store.nextId();
            item.typeName = (String) g[0];
            item.name = (String) g[1];
            item.integral = (Long) g[2];
            item.num = (Long) g[3];
            item.img = "seed/goods" + item.id + ".png";
            item.content = "<p>" + item.name + "，积分兑换，包邮到家。</p>";
            store.files.put(item.img, solidPng(300, 300, (Integer) g[4]));
            store.goods.put(item.id, item);
        }

        Object[][] coupons = {
                {"洗车券", 20f, "任意门店洗车一次", "无门槛", "2099-12-31"},
                {"保养券", 50f, "合作门店保养抵扣", "满300元可用", "2099-12-31"},
                {"加油券", 10f, "合作加油站抵扣", "满200元可用", "2024-01-31"},
        };
        for (Object[] k : coupons) {
            Store.CouponKind kind = new Store.CouponKind();
            kind.type = (String) k[0];
            kind.lines = (Float) k[1];
            kind.description = (String) k[2];
            kind.condition = (String) k[3];
            kind.endDate = (String) k[4];
            store.couponKinds.add(kind);
        }
        store.files.put(FAQ_PATH, page("常见问题", "如何添加车辆？在「我的 - 车辆管理」中添加，并等待公司审核。"));
        // the pages the app opens at the paths it builds
        store.files.put("CarProtocol.html", page("个人车辆租赁服务协议", "车辆租赁给公司使用期间的权利与义务。"));
        store.files.put("CarProtocol_Fee.html", page("个人车辆租赁服务协议", "车辆租赁给公司使用期间的权利与义务（含审核费）。"));
        store.files.put("WithdrawalQuestion.html", page("提现常见问题", "提现到账时间一般为1-3个工作日。"));
        store.files.put("WithdrawalProtocol.html", page("提现协议", "提现至本人实名认证的支付宝账号。"));
    }

    private static Store.KotlinCompany kotlinCompany(Store store, long id, String name, String inviteCode, String regTime) {
        Store.KotlinCompany c = new Store.KotlinCompany();
        c.id = id;
        c.name = name;
        c.inviteCode = inviteCode;
        c.regTime = regTime;
        store.kotlinCompanies.put(c.id, c);
        return c;
    }

    private static byte[] solidPng(int width, int height, int rgb) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        return png(img);
    }

    /** The Kotlin app's scenes and travel types (name, needs approval) of the seed company, the projects its
     * administrator set up, and the scene every user not in a company has (companyId 0). */
    static final Object[][][] SCENARIOS = {
            {{"日常办公"}, {"驾车", 1}, {"步行", 0}, {"公共交通", 0}},
            {{"客户拜访"}, {"出租车", 1}, {"驾车", 1}},
    };
    public static final String[] PROJECTS = {"园区建设项目", "客户服务项目"};

    private static void tripInto(Store store, Store.Company company) {
        for (Object[][] s : SCENARIOS) {
            scenario(store, company.id, s);
        }
        scenario(store, 0, new Object[][]{{"默认场景"}, {"驾车", 0}, {"步行", 0}});
        for (String name : PROJECTS) {
            Store.Project p = new Store.Project();
            p.id = store.nextId();
            p.companyId = company.id;
            p.name = name;
            store.projects.add(p);
        }
    }

    private static void scenario(Store store, long companyId, Object[][] s) {
        Store.Scenario scenario = new Store.Scenario();
        scenario.id = store.nextId();
        scenario.companyId = companyId;
        scenario.name = (String) s[0][0];
        for (int i = 1; i < s.length; i++) {
            Store.TravelType t = new Store.TravelType();
            t.id = store.nextId();
            t.scenario = scenario;
            t.name = (String) s[i][0];
            t.isTravelAudit = (Integer) s[i][1];
            scenario.types.add(t);
        }
        store.scenarios.add(scenario);
    }

    /** The campaign picture: blue with light stripes. */
    private static byte[] campaignPng(int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                img.setRGB(x, y, ((x + y) / 60) % 2 == 0 ? 0x1E88E5 : 0x64B5F6);
            }
        }
        return png(img);
    }

    private static byte[] page(String title, String text) {
        return ("<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A plain white picture standing for the seed company's scanned licence. */
    private static byte[] blankPng() {
        BufferedImage img = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, 0xFFFFFF);
            }
        }
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
