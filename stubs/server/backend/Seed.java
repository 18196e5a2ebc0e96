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
    public static final String[] DEPARTMENTS = {"行政部", "技术部", "销售部"};
    public static final String ADMIN_PHONE = "13900000000";
    public static final String ADMIN_PASSWORD = "123456";
    public static final String ADMIN_NAME = "管理员";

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
    }

    /** A plain white picture standing for the seed company's scanned licence. */
    private static byte[] blankPng() {
        BufferedImage img = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
