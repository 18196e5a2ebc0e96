package com.briberix.app.http.Res.enterprise;

/**
 * 获取企业车列表
 */
public class GetCompanyCarListRes {
}
