/*
 * Details of one employee: contact fields, department, join time and a list of cars as
 * GetEmployeeCar entries with id, brand and plate.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetEmployeeDetailsRes extends BaseResponse<GetEmployeeDetailsRes.GetEmployeeDetailsEty> {
    public static class GetEmployeeDetailsEty {
        public String msg; //提示信息
        public String realname;//员工姓名

        public String headimg; //员工头像
        public String createtime;//员工入职时间
        public String departmentname;//员工部门
        /**
         * Numeric code only; the employee's car records themselves come in cars.
         */
        public int state; //员工车辆
        public long id;
        public String shortPhone;//短号
        public String mobilephone;//手机号码
        public String email;//个人邮箱
        public List<GetEmployeeCar> cars;

    }

    public static class GetEmployeeCar {
        public long id;
        public String carbrand;//品牌型号
        public String platenumber;//车牌号码
    }
}
