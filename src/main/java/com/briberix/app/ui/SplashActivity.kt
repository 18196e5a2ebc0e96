/*
 * Shows the splash and the first-run guide, then hands off to MainActivity. initView finishes at
 * once if the activity is not the task root, and it wires the skip button. initData requests
 * permissions. If they are granted on the first launch, it saves isFirst as false and shows the
 * swipeable guide. If they are granted on a later launch, it fetches the latest activity and
 * either opens MainActivity directly or shows the activity image with a five-second countdown. If
 * they are denied, a dialog closes the app. onDestroy cancels the timer and the request.
 */
package com.briberix.app.ui

import android.Manifest
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.bingoogolapple.bgabanner.BGABanner
import cn.bingoogolapple.bgabanner.BGALocalImageSize
import com.briberix.app.R
import com.briberix.app.base.BaseActivity
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.utils.CommonUtil
import com.briberix.app.utils.ImageLoader
import com.briberix.app.utils.Preference
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 *   启动页面
 *
 */

class SplashActivity : BaseActivity() {

    /**
     * Persisted under is_first with a default of true, so only the first launch with permissions
     * granted shows the guide.
     */
    private var isFirst: Boolean by Preference("is_first", true)

    /**
     * Persisted flag recording whether the last fetched activity fell inside its date window.
     */
    private var isActivity: Boolean by Preference("is_activity", false)
    /**
     * Countdown started by jumpToMain, kept here so onDestroy can cancel it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Subscription from getInfo, disposed in onDestroy.
     */
    private var dis: Disposable? = null


    private fun getInfo() {
        dis = RetrofitHelper.service.getLastestActivity().sss(null, false) {
            var startTime = CommonUtil.getStringToDate(it.data.activityInfo.startTime, "yyyy-MM-dd'T'HH:mm:ss")
            var endTime = CommonUtil.getStringToDate(it.data.activityInfo.endTime, "yyyy-MM-dd'T'HH:mm:ss")
            val time = System.currentTimeMillis()
            // Being outside the window means now is before startTime or after endTime. For
            // example, now=1000 and start=2000 goes straight to MainActivity.
            if (startTime > time || endTime < time) {
                isActivity = false
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            } else {
                isActivity = true
                findViewById<ImageView>(R.id.iv_full).visibility = View.GONE
                // The countdown starts before the image load is requested, so the splash exits
                // after five seconds either way.
                jumpToMain()
                val bannerInfo = it.data.activityInfo
                ImageLoader.load(this@SplashActivity, bannerInfo.activityStartImg, findViewById<ImageView>(R.id.iv_splash))
                findViewById<ImageView>(R.id.iv_splash).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        // A non-empty url extra makes MainActivity open WebviewFragment with these
                        // share extras instead of the tabs.
                        val intent = Intent(this@SplashActivity, MainActivity::class.java)
                        intent.putExtra("url", bannerInfo.activityUrl)
                        intent.putExtra("title", bannerInfo.activityName)
                        intent.putExtra("shareUrl", bannerInfo.shareUrl)
                        intent.putExtra("shareTitle", bannerInfo.shareTitle)
                        startActivity(intent)
                        finish()


                    }

                })

            }
        }
    }

    private fun initBanner() {
        // Size bounds used when decoding the four local guide images.
        val localImageSize = BGALocalImageSize(720, 1280, 320f, 640f)
        findViewById<BGABanner>(R.id.banner_guide_foreground)?.apply {
            // 设置数据源,利用BGALocalImageSize赋值尺寸，利用ScaleType.CENTER_CROP 填充效果
            setData(localImageSize, ImageView.ScaleType.CENTER_CROP, R.mipmap.splash1, R.mipmap.splash2, R.mipmap.splash3, R.mipmap.splash4)
        }
        // The enter button opens MainActivity and finishes; no skip view id is given (0).
        findViewById<BGABanner>(R.id.banner_guide_foreground).setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, 0, object : BGABanner.GuideDelegate {
            override fun onClickEnterOrSkip() {
                this@SplashActivity.startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                this@SplashActivity.finish()
            }
        })
    }

    private fun jumpToMain() {
        // Five-second countdown ticking once per second. On finish it opens MainActivity, as the
        // skip button does.
        timer = object : CountDownTimer(5 * 1000L, 1000) {
            override fun onFinish() {
                this@SplashActivity.startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                this@SplashActivity.finish()
            }

            override fun onTick(p0: Long) {
                // p0 is the remaining time in ms, and p0/1000+1 rounds it up: 4300 ms shows 跳过5s.
                findViewById<QMUIRoundButton>(R.id.bt_skip).text = "跳过" + (p0 / 1000 + 1).toString() + "s"
            }

        }.apply {
            start()
        }
    }

    /**
     * 申请权限
     *
     */
    override fun initData() {
        // RxPermissions emits true only if every listed permission is granted.
        RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(object : Consumer<Boolean> {
            override fun accept(t: Boolean) {
                if (t && isFirst) {
                    isFirst = false
                    findViewById<ImageView>(R.id.iv_full).visibility = View.GONE
                    initBanner()
                } else
                    if (t) {
                        getInfo()
                    } else {
                        // The dialog cannot be dismissed by touching outside it, so its single
                        // action, which closes the splash, is the only way out.
                        QMUIDialog.MessageDialogBuilder(this@SplashActivity).apply {
                            setCanceledOnTouchOutside(false)
                            setTitle("权限申请未通过")
                            setMessage("请重新打开应用，重新验证应用权限")
                            addAction("确定") { dialog, index ->
                                dialog.dismiss()
                                finish()
                            }
                        }.show()

                    }
            }

        })

    }

    override fun attachLayoutRes(): Int = R.layout.activity_splash

    override fun initView() {
        // Launching while the task already has other activities finishes this one instead of
        // showing the splash again.
        if (!isTaskRoot) {
            finish()
            return
        }
        // layout_splash is made visible only after the first launch, when the guide is not shown.
        if (!isFirst) {
            findViewById<RelativeLayout>(R.id.layout_splash).visibility = View.VISIBLE
        }
        findViewById<QMUIRoundButton>(R.id.bt_skip).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Cancelling and disposing here stops onFinish or the response handler from starting
     * MainActivity after the splash is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        dis?.dispose()
    }

}
