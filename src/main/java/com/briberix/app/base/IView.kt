package com.briberix.app.base

import me.yokeyword.fragmentation.SupportFragment

/**
 * @desc 基类View接口，约束Activity和Fragment功能
 */
interface IView {
    /**
     * 显示加载
     */
    fun showLoading()

    /**
     * 隐藏加载
     */
    fun hideLoading()

    /**
     * 界面返回
     */
    fun pop()

    /**
     * 打开兄弟Fragment
     */
    fun startBrotherFragment(targetFragment: SupportFragment)

    /**
     * 退出栈，打开新的Fragment
     */
    fun startAndPop(targetFragment: SupportFragment)

    /**
     * 普通消息
     */
    fun showMsg(msg: String)

    /**
     * 错误信息
     */
    fun showError(errorMsg: String)

    /**
     * 默认错误
     */
    fun showDefaultMsg(msg: String)
}
