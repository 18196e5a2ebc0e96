package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 用户公司绑定信息(同时返回公司名称和角色名称)
 */
data class UserCompanyBean(
    /**公司id*/
    @SerializedName(value = "CompanyId")
    val companyId:Long,
    /**公司名称*/
    @SerializedName(value = "CompanyName")
    val companyName:String,
    /**邀请码*/
    @SerializedName(value = "InviteCode")
    val inviteCode:String,
    /**注册时间*/
    @SerializedName(value = "RegTime")
    val regTime:String,
    /**公司角色说明(角色名称)*/
    @SerializedName(value = "RoleNames")
    val roleNames:String,
    /**0:非默认公司;1:默认*/
    @SerializedName(value = "IsDefault")
    val isDefault:Int,
    /**用户ID*/
    @SerializedName(value = "UserId")
    val userId:Long
):Serializable
