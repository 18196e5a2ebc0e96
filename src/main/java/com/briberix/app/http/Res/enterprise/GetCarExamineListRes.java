/*
 * Holds one page of cars awaiting review. The page number comes with a list of items that give the
 * brand, id, plate and user name.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

/**
 * 获取审核车列表
 */
public class GetCarExamineListRes extends BaseResponse<GetCarExamineListRes.GetCarExamineListEty> {

    public static class GetCarExamineListEty{
        public String msg;
        public List<CarItem> list;
        /**
         * PageNum arrives alongside the list, so a caller can track paging.
         */
        public int PageNum;

    }
    public static class CarItem {
        //carbrand 车品牌  UserName 人
        public String carbrand;
        public long id;
        //platenumber 车牌号
        public String platenumber;
        /**
         * UserName keeps its capitalised key, unlike the lowercase keys beside it.
         */
        public String UserName;// 用户名
    }
}
