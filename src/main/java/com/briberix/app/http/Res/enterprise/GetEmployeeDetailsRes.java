/*
 * Holds one employee's details: identity and contact fields, the department, driving licence data,
 * the cars assigned to them, a disabled state and admin fields.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

/**
 * 获取员工信息响应
 */
public class GetEmployeeDetailsRes  extends BaseResponse<GetEmployeeDetailsRes.GetEmployeeDetailsEty>{



    public static class GetEmployeeDetailsEty{
        public String msg;
        public long id;
        public String realname;
        public String headimg;
        public String mobilephone;

        public long departmentid;
        public String departmentname;
        public String shortPhone;
        public String createtime;
        public String drivercard;
        public String email;
        public String driverlicenseimg;
        public String driverstarttime;
        public String driverendtime;

        /**
         * The cars list holds only each car's id, plate and brand, not the full car record.
         */
        public List<GetEmployeeCar> cars;
        public int state; // 是否禁用状态 0 正常 1 禁用
        /**
         * isadmin starts at 0 on construction, so an instance built directly reads as not admin.
         */
        public int isadmin = 0;
        /**
         * adminId is a long kept beside the int isadmin flag.
         */
        public long adminId;
    }

    public static class GetEmployeeCar{
        public long id;
        public String platenumber; // 车牌号
        public String carbrand; // 车品牌

    }
}
