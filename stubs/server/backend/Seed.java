/* Back-end stand-in (replaces the app's servers, see PLAN.md).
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
