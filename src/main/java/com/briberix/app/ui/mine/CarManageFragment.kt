/*
 * Lists the user's cars in a pull-to-refresh RecyclerView and sends a tapped car to one of three
 * places, depending on how the screen was opened. initView reads the arguments and wires the
 * adapter, the refresh gesture and the add button. lazyLoad fetches the car list and, when a
 * company id is set, the company settings. getCompanyInfo stores those settings in fields that
 * both click handlers copy into a bundle at click time. A click that comes before that response
 * therefore passes the default false, 0 and empty values. getCarList refills the shared list
 * wrapped by the adapter, and runs on first load, on pull and on each RfreshEvent.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.briberix.app.R
import com.briberix.app.adapter.CarAdapter
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.CarBean
import com.briberix.app.ui.trip.RecordFragment

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_car_manage.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *Description:我的车辆
 */
class CarManageFragment : BaseFragment() {
    companion object {
        fun getInstance(bundle: Bundle?): CarManageFragment {
            val carManageFragment = CarManageFragment()
            carManageFragment.arguments = bundle
            return carManageFragment
        }
    }

    /**
     * When true, getCarList calls getPassCarList instead of getCarList, and an empty result shows
     * the no-approved-cars message.
     */
    var isCarAudit = false
    var isOpenPayService = false
    var thirdAmountTypeId = 0L
    var driverLicenseOpen = false//驾驶证号是否开启
    var driverDateOpen = false//驾驶证有效期是否开启
    var vehicleLicenseOpen = false//行驶证号是否开启
    var yearInspectionOpen = false//查年检是否开启
    var insuranceOpen = false//保险保单号是否开启
    var insuranceDateOpen = false//保险到期是否开启
    var businessRisksOpen = false//商业险保单号是否开启
    var businessRisksDateOpen = false//商业险有效期是否开启
    var title: String? = null
    /**
     * Backs carAdapter directly: getCarList changes this same ArrayList and then calls
     * notifyDataSetChanged, so assigning a new list here would leave the adapter showing the old
     * one.
     */
    var list: ArrayList<CarBean> = ArrayList()
    var thirdAmountTypeName = ""//金额类型
    private var whetherFee = 0f//是否需要审核费

    private val carAdapter by lazy {
        CarAdapter(list)
    }

    override fun attachLayoutRes() = R.layout.fragment_car_manage
    override fun initView(view: View) {
        // arguments is dereferenced with !!, so this fragment must be created through getInstance
        // with a non-null bundle; isDirect is read only when the title is not the default.
        val isDirect = arguments!!.getBoolean("isDirect", false)
        isCarAudit = arguments!!.getBoolean("isCarAudit", false)
        // With no title argument the default applies, which selects the editor branch in the item
        // click handler below.
        title = arguments!!.getString("title", "车辆管理")
        toolbar.setTitle(title)
        rv_car.layoutManager = LinearLayoutManager(context)
        carAdapter.openLoadAnimation()
        carAdapter.setOnItemClickListener { adapter, view, position ->
            val carInfo = adapter.data[position] as CarBean
            // The company flags are read when the item is clicked, so they reflect whatever
            // getCompanyInfo has stored by then.
            val bundle = Bundle()
            bundle.putSerializable("carInfo", carInfo)
            bundle.putString("title", "编辑车辆")
            bundle.putBoolean("driverLicenseOpen", driverLicenseOpen)
            bundle.putBoolean("vehicleLicenseOpen", vehicleLicenseOpen)
            bundle.putBoolean("insuranceOpen", insuranceOpen)
            bundle.putBoolean("businessRisksOpen", businessRisksOpen)
            bundle.putBoolean("driverDateOpen", driverDateOpen)
            bundle.putBoolean("yearInspectionOpen", yearInspectionOpen)
            bundle.putBoolean("insuranceDateOpen", insuranceDateOpen)
            bundle.putBoolean("businessRisksDateOpen", businessRisksDateOpen)
            bundle.putBoolean("isOpenPayService", isOpenPayService)
            bundle.putLong("thirdAmountTypeId", thirdAmountTypeId)
            bundle.putString("thirdAmountTypeName", thirdAmountTypeName)
            bundle.putFloat("whetherFee", whetherFee)
            // There are three outcomes: the default title opens the editor for the car; otherwise
            // isDirect replaces this screen with RecordFragment; otherwise the chosen car goes
            // back to the caller as a result with code -1 and this screen closes.
            if (title == "车辆管理") {
                start(CarEditFragment.getInstance(bundle))
            } else {
                if (isDirect) {
                    // Writes the car id and plate into this fragment's own arguments bundle and
                    // hands that same bundle to RecordFragment, so any other keys it holds travel
                    // along too.
                    val arguments = arguments!!
                    arguments.putLong("userCarId", carInfo.carId)
                    arguments.putString("userPlateNumber", carInfo.plateNumber)
                    startWithPop(RecordFragment.getInstance(arguments))
                } else {
                    setFragmentResult(-1, bundle)
                    pop()
                }
            }
        }
        rv_car.adapter = carAdapter
        pull_to_refresh.setOnRefreshListener {
            getCarList(isCarAudit)
        }
        // Carries the same settings as the edit path but no carInfo or title, so CarEditFragment
        // opens without an existing car.
        bt_add_car.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("driverLicenseOpen", driverLicenseOpen)
            bundle.putBoolean("vehicleLicenseOpen", vehicleLicenseOpen)
            bundle.putBoolean("insuranceOpen", insuranceOpen)
            bundle.putBoolean("businessRisksOpen", businessRisksOpen)
            bundle.putBoolean("driverDateOpen", driverDateOpen)
            bundle.putBoolean("yearInspectionOpen", yearInspectionOpen)
            bundle.putBoolean("insuranceDateOpen", insuranceDateOpen)
            bundle.putBoolean("businessRisksDateOpen", businessRisksDateOpen)
            bundle.putBoolean("isOpenPayService", isOpenPayService)
            bundle.putLong("thirdAmountTypeId", thirdAmountTypeId)
            bundle.putString("thirdAmountTypeName", thirdAmountTypeName)
            bundle.putFloat("whetherFee", whetherFee)
            start(CarEditFragment.getInstance(bundle))
        }
    }

    override fun lazyLoad() {
        getCarList(isCarAudit)
        // Company settings are fetched only when defaultCompanyId is non-zero; otherwise the
        // fields keep their defaults.
        if (defaultCompanyId != 0L)
            getCompanyInfo()
    }

    override fun useEventBus() = true

    /**
     * Priority 1 runs this handler before default-priority subscribers; cancelEventDelivery is
     * permitted only in POSTING mode, and it keeps those lower-priority subscribers from receiving
     * the same RfreshEvent.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    fun needRfresh(rfreshEvent: RfreshEvent) {
        getCarList(isCarAudit)
        EventBus.getDefault().cancelEventDelivery(rfreshEvent)
    }

    /**
     * 我的车辆
     */
    private fun getCarList(isCarAudit: Boolean) {
        // The loading state shows before the request; each branch's callback then either hides the
        // empty view or replaces it with a message.
        empty_view.setLoadingShowing(true)
        if (isCarAudit) {
            RetrofitHelper.service.getPassCarList(token())
                    .sss(this, false) {
                        pull_to_refresh.isRefreshing = false
                        if (it.data.usercars.isEmpty()) {
                            empty_view.show("无审核通过的车辆", null)
                        } else {
                            empty_view.hide()
                            list.clear()
                            list.addAll(it.data.usercars)
                        }
                        carAdapter.notifyDataSetChanged()
                    }
                    .addTo(disposables())
        } else {
            RetrofitHelper.service.getCarList(token())
                    .sss(this, false) {
                        pull_to_refresh.isRefreshing = false
                        // Clearing before the emptiness check means an empty response also empties
                        // the displayed list.
                        list.clear()
                        if (it.data.usercars.isEmpty()) {
                            empty_view.show("无数据", null)
                        } else {
                            empty_view.hide()
                            list.addAll(it.data.usercars)
                        }
                        carAdapter.notifyDataSetChanged()
                    }
                    .addTo(disposables())
        }
    }

    private fun getCompanyInfo() {
        RetrofitHelper.service.getCompanyInfo(token())
                .sss(this, true) {
                    val companyInfo = it.data.companyInfo
                    // The server sends each switch as an integer, and only the value 1 counts as
                    // enabled, so 0 or any other number turns the field off.
                    driverLicenseOpen = companyInfo.driverLicenseOpen == 1
                    driverDateOpen = companyInfo.driverDateOpen == 1
                    vehicleLicenseOpen = companyInfo.vehicleLicenseOpen == 1
                    yearInspectionOpen = companyInfo.yearInspectionOpen == 1
                    insuranceOpen = companyInfo.insuranceOpen == 1
                    insuranceDateOpen = companyInfo.insuranceDateOpen == 1
                    businessRisksOpen = companyInfo.businessRisksOpen == 1
                    businessRisksDateOpen = companyInfo.businessRisksDateOpen == 1
                    isOpenPayService = companyInfo.isOpenPayService == 1
                    thirdAmountTypeId = companyInfo.thirdAmountTypeId
                    thirdAmountTypeName = companyInfo.thirdAmountTypeName
                    whetherFee = companyInfo.whetherFee
                }
                .addTo(disposables())
    }
}
