/*
 * Lets the user add a new car or edit or delete an existing one. The user types the plate on a
 * popup plate keyboard, picks a brand and model from a two-level list read from a bundled JSON
 * asset, and fills in up to six document photos and four expiry dates. lazyLoad reads flags from
 * the fragment arguments; these decide which document rows are shown and which values check()
 * requires. In edit mode, lazyLoad also fills the fields from the CarBean passed in. Picked photos
 * come back through onActivityResult or onFragmentResult, an upload token is fetched, and upload()
 * stores the remote URL in the field chosen by request code 1–6. Before either request is built,
 * check() must pass; the presenter then gets the add, edit or delete call, and afterEdit posts a
 * sticky refresh event and pops the screen.
 */
package com.briberix.app.ui.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.allen.library.SuperTextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.PictureFileUtils
import com.parkingwang.keyboard.KeyboardInputController
import com.parkingwang.keyboard.OnInputChangedListener
import com.parkingwang.keyboard.PopupKeyboard
import com.briberix.app.R
import com.briberix.app.app.App
import com.briberix.app.base.BaseMvpFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.http.qiniuToken
import com.briberix.app.mvp.contract.CarEditContract
import com.briberix.app.mvp.model.bean.CarBean
import com.briberix.app.mvp.model.bean.CarBrandBean
import com.briberix.app.mvp.model.req.AddCarReq
import com.briberix.app.mvp.model.req.EditCarReq
import com.briberix.app.mvp.presenter.CarEditPresenter
import com.briberix.app.utils.CommonUtil
import com.briberix.app.utils.GetJsonDataUtil
import com.briberix.app.utils.GlideEngine
import com.briberix.app.utils.ImageLoader
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_car_edit.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

/**
 * 添加/编辑车辆 页面
 */
class CarEditFragment : BaseMvpFragment<CarEditContract.View, CarEditContract.Presenter>(), CarEditContract.View {

    /**
     * The car being edited. It is set only in edit mode, from the "carInfo" argument, and both the
     * save and delete handlers dereference it with !!.
     */
    private var carInfo: CarBean? = null

    /**
     * True only when the title argument is exactly "编辑车辆". It switches the screen between the
     * save/delete layout and the add button.
     */
    private var isEdit: Boolean = false

    private var mPopupKeyboard: PopupKeyboard? = null

    /**
     * Passed once to the keyboard engine in initView; false keeps the keyboard's OK key visible.
     */
    private var mHideOKKey: Boolean = false

    private var title: String = ""  //标题

    /**
     * Each *Open flag is read from the arguments in lazyLoad, defaulting to false. When a flag is
     * true, its row stays visible and check() requires the matching value to be non-blank.
     */
    private var driverLicenseOpen = false

    private var vehicleLicenseOpen = false

    private var insuranceOpen = false

    private var businessRisksOpen = false

    private var driverDateOpen = false

    private var yearInspectionOpen = false

    private var insuranceDateOpen = false

    private var businessRisksDateOpen = false

    /**
     * Controls three things: the visibility of the agreement checkbox and link, whether check()
     * demands the box be ticked, and the isPayService value (1 or 0) sent in both requests.
     */
    private var isOpenPayService = false

    private var thirdAmountTypeId: Long = 0              //保障额度类型

    /**
     * When not blank, appended to the sample text of the business-insurance dialog (slot 6) as the
     * minimum third-party coverage.
     */
    private var thirdAmountTypeName = ""              //保障额度类型名称

    /**
     * Any value above 0 makes the agreement link open the fee version of the agreement page.
     */
    private var whetherFee = 0f      //是否收取押金

    private var isCarAudit = false

    /**
     * Becomes true only at the end of initJsonData. Until then, taps on the brand row are ignored,
     * so the picker never opens with empty lists.
     */
    private var isLoaded: Boolean = false

    private var agreeContact = false //是否同意合约

    /**
     * First picker level, one CarBrandBean per brand. Index i here must match index i in
     * options2Items, because the picker callback reads both lists with the same options1.
     */
    private var options1Items: List<CarBrandBean> = ArrayList()

    /**
     * Second picker level: for the brand at index i, the list of its model names, built in the
     * same order as options1Items.
     */
    private val options2Items = ArrayList<ArrayList<String>>()

    /**
     * This and the photo fields below hold remote image URLs, set by a successful upload or copied
     * from carInfo in edit mode. Empty means nothing is uploaded yet, which check() treats as
     * missing.
     */
    private var driverLicense = ""

    private var driverLicenseDeputy = ""

    /**
     * This and the other date fields hold "yyyy-MM-dd" strings written by the shared time picker,
     * or copied from carInfo when editing.
     */
    private var driverDate = ""

    private var vehicleLicense = ""

    private var vehicleLicenseDeputy = ""

    private var yearInspectionDate = ""

    private var insurance = ""

    private var insuranceDate = ""

    private var businessRisks = ""

    private var businessRisksDate = ""

    /**
     * Records which date row opened the shared picker (1 driver licence, 2 vehicle licence, 3
     * compulsory insurance, 4 business insurance). The picker callback reads it to decide which
     * field to fill.
     */
    private var currentType = 0

    /**
     * Built in initTimePicker, which initView calls before any date row can be tapped.
     */
    lateinit var pvTime: TimePickerView


    /**
     * Validates the form in a fixed order and shows a toast for the first failure only. Plate and
     * brand are always required. When companyId is 0, nothing else is checked. Otherwise each
     * enabled photo, then each enabled date, then the agreement is checked. For example, with
     * companyId 5, driverLicenseOpen true and driverLicense empty, the result is false with the
     * certificate toast, and the date checks never run.
     */
    private fun check(companyId: Long): Boolean {

        // Fails when the plate input is incomplete, or when the brand row still shows its
        // placeholder "必填" because no brand was chosen. `or` evaluates both sides before combining
        // them.
        if (!input_view.isCompleted()or (stv_brand.getRightString() == "必填")) {

            showToast("请先输入车牌和车型")

            return false
        }

        // A zero company id needs only plate and brand; the document, date and agreement rules
        // below are skipped.
        if (companyId == 0L) {
            return true
        }

        // Only the front images (driverLicense, vehicleLicense) and the two insurance images are
        // tested. The back images are not part of this rule.
        if ((driverLicenseOpen && driverLicense.isBlank()) or (vehicleLicenseOpen && vehicleLicense.isBlank()) or (insuranceOpen && insurance.isBlank()) or (businessRisksOpen && businessRisks.isBlank())) {
            showToast("请先上传必要的证件照")
            return false
        }

        if ((driverDateOpen && driverDate.isBlank())) {
            showToast("请先选择驾驶证到期时间")
            return false
        }

        if ((yearInspectionOpen && yearInspectionDate.isBlank())) {
            showToast("请先选择行驶证到期时间")
            return false
        }
        if ((insuranceDateOpen && insuranceDate.isBlank())) {
            showToast("请先选择交强险到期时间")
            return false
        }
        if ((businessRisksDateOpen && businessRisksDate.isBlank())) {
            showToast("请先选择商业险到期时间")
            return false
        }

        // Reads the checkbox itself rather than agreeContact, and only when the pay service is on.
        // Edit mode pre-ticks the box in lazyLoad.
        if (!cb_car.isChecked() && isOpenPayService) {//否则弹出提示
            showToast("请先同意租车协议")
            return false
        }

        return true
    }

    /**
     * The event is posted as sticky, so an EventBus subscriber that registers later still receives
     * it; the screen then pops.
     */
    override fun afterEdit() {
        EventBus.getDefault().postSticky(RfreshEvent())
        pop()
    }

    override fun initView(view: View) {
        super.initView(view)

        // Both must run before the listeners below can use pvTime or isLoaded.
        initTimePicker()
        initJsonData()

        // The keyboard is created here and bound to input_view next. lazyLoad's edit path relies
        // on this instance existing.
        mPopupKeyboard = PopupKeyboard(_mActivity)

        // 【盒子】注意：组件中所有的`Input`系列前缀类名，如InputView, InputEditText, InputManager等，均代表车牌号输入相关；

        // 绑定输入组件
        mPopupKeyboard!!.attach(input_view, _mActivity)

        // 隐藏确认（完成）按键
        mPopupKeyboard!!.getKeyboardEngine().setHideOKKey(mHideOKKey)

        // The lock-type proxy ties the plate type to the switch of stv_switch_type.
        // setSwitchVerify(false) is passed, and the listener dismisses the keyboard once a plate
        // is complete.
        mPopupKeyboard!!.getController()
                .setDebugEnabled(true)
                .bindLockTypeProxy(object : KeyboardInputController.ButtonProxyImpl(stv_switch_type.getSwitch()) {//根据车牌号判断是否使用新能源车牌键盘
                    override fun onNumberTypeChanged(isNewEnergyType: Boolean) {
                        super.onNumberTypeChanged(isNewEnergyType)
                        // Clears the switch's text each time the plate type changes.
                        stv_switch_type.getSwitch().text = ""
                    }
                })

                .setSwitchVerify(false)

                .addOnInputChangedListener(object : OnInputChangedListener {
                    // Completion can arrive through either callback, so both dismiss the keyboard.
                    override fun onCompleted(number: String, isAutoCompleted: Boolean) {
                        mPopupKeyboard!!.dismiss(_mActivity)
                    }

                    override fun onChanged(number: String, isCompleted: Boolean) {
                        if (isCompleted) {
                            mPopupKeyboard!!.dismiss(_mActivity)
                        }
                    }
                })

        /**
         * 初始化监听
         */

        stv_brand.setOnClickListener(View.OnClickListener {
            // Hides the plate keyboard so it does not sit over the brand picker. The picker opens
            // only once the brand data has loaded.
            if (mPopupKeyboard != null) {
                mPopupKeyboard!!.dismiss(_mActivity)
            }
            if (isLoaded) {
                showPickerView()

            }
        })
        cb_car.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            agreeContact = isChecked
        })
        // Tapping a photo slot opens a full-size view of the stored URL, if there is one;
        // otherwise it opens the sample dialog with album and camera buttons. The number (1–6) is
        // the slot's request code and is reused through upload.
        iv_driver_front.setOnClickListener(View.OnClickListener {
            showBottomDialog(driverLicense, "驾驶证正面", 1, true)
        })
        iv_driver_back.setOnClickListener(View.OnClickListener {
            showBottomDialog(driverLicenseDeputy, "驾驶证背面", 2, true)
        })
        iv_car_card_front.setOnClickListener(View.OnClickListener {
            showBottomDialog(vehicleLicense, "行驶证正面", 3, true)
        })
        iv_car_card_back.setOnClickListener(View.OnClickListener {
            showBottomDialog(vehicleLicenseDeputy, "行驶证背面", 4, true)
        })
        iv_compulsory_insure.setOnClickListener(View.OnClickListener {
            showBottomDialog(insurance, "交强险", 5, true)
        })
        iv_business_insure.setOnClickListener(View.OnClickListener {
            showBottomDialog(businessRisks, "商业险", 6, true)
        })

        // The reload action skips the dialog and goes straight to the gallery, using the same
        // request code as the tap handler.
        iv_driver_front.setReloadListener {
            selectPic(1)
        }
        iv_driver_back.setReloadListener {
            selectPic(2)
        }
        iv_car_card_front.setReloadListener {
            selectPic(3)
        }
        iv_car_card_back.setReloadListener {
            selectPic(4)
        }
        iv_compulsory_insure.setReloadListener {
            selectPic(5)
        }
        iv_business_insure.setReloadListener {
            selectPic(6)
        }

        //选择日期
        stv_driver_date.setOnClickListener(View.OnClickListener {
            // currentType must be set before show(), because the picker callback reads it to
            // choose the field. The same applies to the three rows below.
            currentType = 1
            pvTime.show()
        })
        stv_car_date.setOnClickListener(View.OnClickListener {
            currentType = 2
            pvTime.show()
        })
        stv_compulsory_insure_date.setOnClickListener(View.OnClickListener {
            currentType = 3
            pvTime.show()
        })
        stv_business_insure_date.setOnClickListener(View.OnClickListener {
            currentType = 4
            pvTime.show()
        })

        //图片点击
        stv_driver_card.setRightImageViewClickListener(SuperTextView.OnRightImageViewClickListener {
            // The row's right icon passes isShow=false, so it always shows the sample dialog
            // without pick buttons, even when a photo is already uploaded.
            showBottomDialog(driverLicense, "驾驶证", 1, false)
        })

        stv_car_card.setRightImageViewClickListener(SuperTextView.OnRightImageViewClickListener {
            showBottomDialog(vehicleLicense, "行驶证", 3, false)
        })

        stv_compulsory_insure.setRightImageViewClickListener(SuperTextView.OnRightImageViewClickListener {
            showBottomDialog(insurance, "交强险", 5, false)
        })

        stv_business_insure.setRightImageViewClickListener(SuperTextView.OnRightImageViewClickListener {
            showBottomDialog(businessRisks, "商业险", 6, false)
        })

        //跳转协议界面
        tv_agreement.setOnClickListener(View.OnClickListener {

            // whetherFee above 0 selects the fee version of the agreement. The login token is
            // appended as a query parameter.
            val url = if (whetherFee > 0) {
                "https://docs.example/CarProtocol_Fee.html?token=" + loginToken
            } else {
                "https://docs.example/CarProtocol.html?token=" + loginToken
            }
            val bundle = Bundle()
            bundle.putString("title", "个人车辆租赁服务协议")
            bundle.putString("url", url)

            start(WebviewFragment.getInstance(bundle))
        })

        //保存
        toolbar.setOnRightClickCallback {
            // Sets agreeContact to true before validating. check() itself reads cb_car, not
            // agreeContact.
            agreeContact = true
            if (check(defaultCompanyId)) {
                // Uses carInfo!!.carId, which is only set in edit mode. The other arguments pass
                // every stored URL and date, whether or not its row is enabled.
                val req = EditCarReq(loginToken, carInfo!!.carId, input_view.getNumber(), stv_brand.getRightString(),
                        driverLicense, driverLicenseDeputy, driverDate, vehicleLicense, vehicleLicenseDeputy, yearInspectionDate,
                        insurance, insuranceDate, businessRisks, businessRisksDate,
                        isPayService = if (isOpenPayService) 1 else 0
                )
                mPresenter?.editCar(req)
            }

        }

        //删除
        bt_delete.setOnClickListener(View.OnClickListener {
            if (mPopupKeyboard != null) {
                mPopupKeyboard!!.dismiss(_mActivity)
            }

            // The dialog cannot be closed by tapping outside it. Only the confirm action ("确定")
            // calls deleteCar; cancel just dismisses.
            QMUIDialog.MessageDialogBuilder(activity)
                    .run {
                        setCanceledOnTouchOutside(false)
                        setTitle("删除车辆")
                        setMessage("您确定要删除该车辆吗？")
                        addAction("取消") { dialog, index -> dialog.dismiss() }
                        addAction("确定") { dialog, index ->
                            mPresenter?.deleteCar(loginToken, carInfo!!.carId)
                            dialog.dismiss()
                        }
                        show()
                    }
            }
        )

        //添加
        bt_sure.setOnClickListener(View.OnClickListener {
            if (check(defaultCompanyId)) {
                // Same as the save path, but AddCarReq carries no car id, so this works without
                // carInfo.
                val req = AddCarReq(loginToken, input_view.getNumber(), stv_brand.getRightString(),
                        driverLicense, driverLicenseDeputy, driverDate, vehicleLicense, vehicleLicenseDeputy, yearInspectionDate,
                        insurance, insuranceDate, businessRisks, businessRisksDate,
                        isPayService = if (isOpenPayService) 1 else 0
                )
                mPresenter?.addUserCar(req)
            }

        })

    }

    /**
     * Every flag defaults to false, so a bundle without these keys hides every document and date
     * row. arguments itself must be non-null, because each line dereferences it with !!.
     */
    override fun lazyLoad() {
        driverLicenseOpen = arguments!!.getBoolean("driverLicenseOpen", false)
        vehicleLicenseOpen = arguments!!.getBoolean("vehicleLicenseOpen", false)
        insuranceOpen = arguments!!.getBoolean("insuranceOpen", false)
        businessRisksOpen = arguments!!.getBoolean("businessRisksOpen", false)
        driverDateOpen = arguments!!.getBoolean("driverDateOpen", false)
        yearInspectionOpen = arguments!!.getBoolean("yearInspectionOpen", false)
        insuranceDateOpen = arguments!!.getBoolean("insuranceDateOpen", false)
        businessRisksDateOpen = arguments!!.getBoolean("businessRisksDateOpen", false)
        isOpenPayService = arguments!!.getBoolean("isOpenPayService", false)

        thirdAmountTypeId = arguments!!.getLong("thirdAmountTypeId", 0)              //保障额度类型
        thirdAmountTypeName = arguments!!.getString("thirdAmountTypeName", "")              //保障名称
        whetherFee = arguments!!.getFloat("whetherFee", 0f)      //是否收取押金

        // Without the pay service, the agreement label, link and checkbox are all hidden. This
        // matches check(), which skips the agreement rule in that case.
        if (!isOpenPayService) {
            tv_agree.visibility = View.GONE
            tv_agreement.visibility = View.GONE
            cb_car.visibility = View.GONE
        }

        // The identification block is shown if any photo flag is on. Below, each row is hidden on
        // its own when its flag is off.
        if (driverLicenseOpen or vehicleLicenseOpen or insuranceOpen or businessRisksOpen) {
            llIdentification.visibility = View.VISIBLE
        }
        if (!driverLicenseOpen) {
            rl_driver_card.visibility = View.GONE
        }
        if (!vehicleLicenseOpen) {
            rl_car_card.visibility = View.GONE
        }
        if (!insuranceOpen) {
            rl_compulsory_insure.visibility = View.GONE
        }
        if (!businessRisksOpen) {
            rl_business_insure.visibility = View.GONE
        }
        if (!driverDateOpen) {
            stv_driver_date.visibility = View.GONE
        }
        if (!yearInspectionOpen) {
            stv_car_date.visibility = View.GONE
        }
        if (!insuranceDateOpen) {
            stv_compulsory_insure_date.visibility = View.GONE
        }
        if (!businessRisksDateOpen) {
            stv_business_insure_date.visibility = View.GONE
        }

        // The title defaults to "添加车辆". Only the exact string "编辑车辆" switches the screen into edit
        // mode.
        title = arguments!!.getString("title", "添加车辆")
        toolbar.setTitle(title)

        isEdit = title.equals("编辑车辆")

        if (isEdit) {
            // Pre-ticks the agreement box, so check() passes that rule on save even when the pay
            // service is on.
            cb_car.isChecked = true
            toolbar.setRightText("保存")
            bt_delete.visibility = View.VISIBLE
            rl_save.visibility = View.GONE
            // In edit mode, a CarBean must be present under "carInfo"; a missing value fails the
            // cast.
            carInfo = arguments?.getSerializable("carInfo") as CarBean
            carInfo?.let { car ->
                stv_status.visibility = View.VISIBLE
                // carState 1 shows "已认证" and 0 shows "未认证". Any other value shows "已驳回" and
                // reveals the audit reason row.
                if (car.carState == 1) {
                    stv_status.setRightString("已认证")
                } else if (car.carState == 0) {
                    stv_status.setRightString("未认证")
                }else{
                    stv_status.setRightString("已驳回")
                    stv_reason.visibility = View.VISIBLE
                    stv_reason.setLeftBottomString(car.auditReason)
                }

                // A plate longer than 7 characters goes through the controller with lock type true
                // and the switch checked, then the keyboard is dismissed. A 7-character plate is
                // simply written into input_view.
                if (car.plateNumber.length > 7) {
                    stv_switch_type.setSwitchIsChecked(true)
                    mPopupKeyboard!!.getController().updateNumberLockType(car.plateNumber, true)
                    mPopupKeyboard?.dismiss(_mActivity)
                } else {
                    input_view.updateNumber(car.plateNumber)
                }

                stv_brand.setRightString(car.brand)
                // Copying the stored URLs and dates into the fields means that saving without
                // changes sends them back unchanged, and check() sees them as filled.
                driverLicense = car.driverLicense
                driverLicenseDeputy = car.driverLicenseDeputy
                driverDate = car.driverDate
                vehicleLicense = car.vehicleLicense
                vehicleLicenseDeputy = car.vehicleLicenseDeputy
                yearInspectionDate = car.yearInspectionDate
                insurance = car.insurance
                insuranceDate = car.insuranceDate
                businessRisks = car.businessRisks
                businessRisksDate = car.businessRisksDate

                // Only slots with a non-empty URL show their bottom bar and load the image. Each
                // load falls back to that slot's sample drawable.
                if (driverLicense.length > 0) {
                    iv_driver_front.showBottom()
                    ImageLoader.load(_mActivity, driverLicense, R.mipmap.bg_example_driver_front, iv_driver_front.imageView)
                }

                if (driverLicenseDeputy.length > 0) {
                    iv_driver_back.showBottom()
                    ImageLoader.load(_mActivity, driverLicenseDeputy, R.mipmap.bg_example_driver_back, iv_driver_back.imageView)
                }

                if (vehicleLicense.length > 0) {
                    iv_car_card_front.showBottom()
                    ImageLoader.load(_mActivity, vehicleLicense, R.mipmap.bg_example_car_front, iv_car_card_front.imageView)
                }

                if (vehicleLicenseDeputy.length > 0) {
                    iv_car_card_back.showBottom()
                    ImageLoader.load(_mActivity, vehicleLicenseDeputy, R.mipmap.bg_example_car_back, iv_car_card_back.imageView)
                }

                if (insurance.length > 0) {
                    iv_compulsory_insure.showBottom()
                    ImageLoader.load(_mActivity, insurance, R.mipmap.bg_example_insure, iv_compulsory_insure.imageView)

                }

                if (businessRisks.length > 0) {
                    iv_business_insure.showBottom()
                    ImageLoader.load(_mActivity, businessRisks, R.mipmap.bg_example_business, iv_business_insure.imageView)
                }
            }

        } else {
            toolbar.setRightText("")
            bt_delete.visibility = View.GONE
            bt_sure.visibility = View.VISIBLE
        }

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_car_edit
    }

    override fun createPresenter(): CarEditContract.Presenter {
        return CarEditPresenter()
    }

    companion object {
        fun getInstance(bundle: Bundle?): CarEditFragment {
            val fragment = CarEditFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Turns a JSON array string into one CarBrandBean per element, in array order, by
     * re-serializing each element and reading it with Gson. A string that is not a JSON array
     * makes the JSONArray constructor throw JSONException.
     */
    fun parseData(result: String): ArrayList<CarBrandBean> {//Gson 解析
        val detail = ArrayList<CarBrandBean>()
        val data = JSONArray(result)
        val gson = Gson()
        var i = 0
        while (i < data.length()) {
            val entity = gson.fromJson(data.optJSONObject(i).toString(), CarBrandBean::class.java)
            detail.add(entity)
            i++
        }

        return detail
    }

    /**
     * Reads carBrand.json from assets, keeps the brands as level one, and builds a parallel list
     * of model names for level two. isLoaded is set only after both lists are complete.
     */
    private fun initJsonData() {//解析数据

        val JsonData = GetJsonDataUtil().getJson(_mActivity, "carBrand.json")//获取assets目录下的json文件数据
        val jsonBean = parseData(JsonData)//解析Json数据
        options1Items = jsonBean

        for (i in jsonBean.indices) {//遍历品牌
            val cityList = ArrayList<String>()//该品牌的车型列表（第二级）
            for (c in jsonBean[i].type.indices) {//遍历该品牌的所有车型
                // Each model entry is turned into its string form for display in the picker.
                val city = jsonBean[i].type[c].toString()
                cityList.add(city)
            }
            options2Items.add(cityList)
        }
        isLoaded = true
    }

    /**
     * Builds the single picker shared by all four date rows, showing only year, month and day. The
     * chosen date is formatted as yyyy-MM-dd and written to both the field and the row selected by
     * currentType. Any other currentType value changes nothing.
     */
    @SuppressLint("SetTextI18n")
    private fun initTimePicker() {
        pvTime = TimePickerBuilder(_mActivity, OnTimeSelectListener { date, v ->//选中事件回调
            when (currentType) {
                1 -> {
                    driverDate = CommonUtil.getDateToString(date.time, "yyyy-MM-dd")
                    stv_driver_date.setRightString(driverDate)
                }
                2 -> {
                    yearInspectionDate = CommonUtil.getDateToString(date.time, "yyyy-MM-dd")
                    stv_car_date.setRightString(yearInspectionDate)
                }
                3 -> {
                    insuranceDate = CommonUtil.getDateToString(date.time, "yyyy-MM-dd")
                    stv_compulsory_insure_date.setRightString(insuranceDate)
                }
                4 -> {
                    businessRisksDate = CommonUtil.getDateToString(date.time, "yyyy-MM-dd")
                    stv_business_insure_date.setRightString(businessRisksDate)
                }
            }
            Log.i("pvTime", "onTimeSelect")
        })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .build()
    }

    /**
     * Handles results from fragments started with startForResult, which here is the photo view
     * from showBottomDialog, using request code 1–6. On RESULT_OK with data, the returned "path"
     * is uploaded into the same slot after a fresh token is fetched.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {//普通的startForResult()方式返回
        super.onFragmentResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && data != null) {
            var path = data.getString("path", "")
            // A token is requested for every upload. The subscription is added to
            // compositeDisposable, so it is tied to that container's lifetime.
            RetrofitHelper.getService().qiniuToken.sss(this, false) { qiniuTokenResp ->
                upload(qiniuTokenResp.data.qiniuToken, path, requestCode)
            }.addTo(compositeDisposable)
        }
    }

    /**
     * Receives PictureSelector results; the request code is the slot number (1–6). Single
     * selection mode is used, so the first item's compressed path is the one uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            var path = PictureSelector.obtainMultipleResult(data)[0].compressPath
            RetrofitHelper.getService().qiniuToken.sss(this, false) { qiniuTokenResp ->
                upload(qiniuTokenResp.data.qiniuToken, path, requestCode)
            }.addTo(compositeDisposable)
        }
    }

    /**
     * Opens the gallery for one compressed image and forwards code as the request code, so the
     * result lands in the same slot.
     */
    private fun selectPic(code: Int) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .minimumCompressSize(200)
                .forResult(code)
    }

    /**
     * Works in two modes. With a stored URL and isShow true, it opens a full-size view for result.
     * Otherwise it shows a bottom sheet with the slot's sample image and text, plus album and
     * camera buttons when isShow is true.
     */
    private fun showBottomDialog(url: String, title: String, requestCode: Int, isShow: Boolean) {
        // `and` evaluates both sides. A blank URL always falls through to the sample dialog.
        if (url.isNotBlank() and isShow) {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("url", url)
            startForResult(PhotoViewFragment.getInstance(bundle), requestCode)
        } else {
            var dialog = BottomSheetDialog(_mActivity)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(true)
            val view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_car_pic, null)
            val ivCard = view.findViewById<ImageView>(R.id.iv_card)
            val ivClose = view.findViewById<ImageView>(R.id.ivClose)
            val tvDes = view.findViewById<TextView>(R.id.tvDes)
            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            val btAlbum = view.findViewById<Button>(R.id.bt_album)
            val btCamera = view.findViewById<Button>(R.id.bt_camera)
            val rlButton = view.findViewById<RelativeLayout>(R.id.rl_button)

            // With isShow false, the dialog is purely a sample: the pick buttons are hidden.
            if (!isShow) {
                rlButton.visibility = View.GONE
            }
            ivClose.setOnClickListener(View.OnClickListener {
                //关闭Dialog
                dialog.dismiss()
            })
            // Both buttons close the dialog first and then open the picker with the same
            // requestCode. The album option here also turns off the camera entry inside the
            // gallery.
            btAlbum.setOnClickListener(View.OnClickListener {
                //关闭Dialog
                dialog.dismiss()
                PictureSelector.create(this@CarEditFragment)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .isCamera(false)
                        .minimumCompressSize(200)
                        .forResult(requestCode)

            })
            btCamera.setOnClickListener(View.OnClickListener {
                //关闭Dialog
                dialog.dismiss()
                PictureSelector.create(this@CarEditFragment)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .minimumCompressSize(200)
                        .forResult(requestCode)

            })

            // Chooses the sample image and text per slot. Slots 1 and 3 build their text from the
            // title passed in, slots 2 and 4 use fixed back-page text, and slot 6 adds the
            // coverage requirement when thirdAmountTypeName is set.
            when (requestCode) {
                1 -> {
                    ivCard.setImageResource(R.mipmap.bg_example_driver_front)
                    tvTitle.text = title + "上传示例"
                    tvDes.text = "请上传本人" + title + "照片，照片需四角齐整，无遮挡，注意避免反光"
                }

                2 -> {
                    ivCard.setImageResource(R.mipmap.bg_example_driver_back)
                    tvTitle.text = "驾驶证副页上传示例"
                    tvDes.text = "请上传本人驾驶证副页照片，照片需四角齐整，无遮挡，注意避免反光"
                }

                3 -> {
                    ivCard.setImageResource(R.mipmap.bg_example_car_front)
                    tvTitle.text = title + "上传示例"
                    tvDes.text = "请上传本人" + title + "照片，照片需四角齐整，无遮挡，注意避免反光"
                }

                4 -> {
                    ivCard.setImageResource(R.mipmap.bg_example_car_back)
                    tvTitle.text = "行驶证副页上传示例"
                    tvDes.text = "请上传本人行驶证副页照片，照片需四角齐整，无遮挡，注意避免反光"
                }

                5 -> {
                    ivCard.setImageResource(R.mipmap.bg_example_insure)
                    tvTitle.text = "交强险上传示例"
                    tvDes.text = "请上传交强险照片，照片需横向拍摄，确保清晰完整，关键信息无遮挡"
                }

                6 -> {
                    ivCard.setImageResource(R.mipmap.bg_example_business)
                    tvTitle.text = "商业险上传示例"
                    if (thirdAmountTypeName.isNotBlank())
                        tvDes.text = "请上传商业险照片，照片需横向拍摄，确保清晰完整，关键信息无遮挡，第三方责任险需" + thirdAmountTypeName + "以上"
                    else
                        tvDes.text = "请上传商业险照片，照片需横向拍摄，确保清晰完整，关键信息无遮挡"
                }
            }
            dialog.setContentView(view)
            dialog.show()
        }

    }

    /**
     * Builds a new two-level picker on each call. The result is the brand's pickerViewText joined
     * directly to the model name, with no separator; brand "A" with model "B1" gives "AB1". The
     * third level is ignored.
     */
    private fun showPickerView() {// 弹出选择器
        //条件选择器
        val pvOptions = OptionsPickerBuilder(_mActivity, OnOptionsSelectListener { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            val s = options1Items[options1].pickerViewText + options2Items[options1][option2]
            stv_brand.setRightString(s)
        })
                .setTitleText("汽车型号选择")//标题
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)
                .build<Any>()
        pvOptions.setPicker(options1Items, options2Items)//二级选择器
        pvOptions.show()
    }

    /**
     * First shows the local image with a loading state in the slot, then uploads the file. The
     * request code selects both the view and the field. On success the field gets the remote URL;
     * on failure it keeps its previous value, so a required empty slot still fails check().
     */
    private fun upload(qiniuToken: String, path: String, requestCode: Int) {//上传证件照片

        when (requestCode) {
            1 -> {
                iv_driver_front.showLoading()
                ImageLoader.load(_mActivity, path, R.mipmap.bg_example_driver_front, iv_driver_front.imageView)
            }

            2 -> {
                iv_driver_back.showLoading()
                ImageLoader.load(_mActivity, path, R.mipmap.bg_example_driver_back, iv_driver_back.imageView)
            }

            3 -> {
                iv_car_card_front.showLoading()
                ImageLoader.load(_mActivity, path, R.mipmap.bg_example_car_front, iv_car_card_front.imageView)
            }

            4 -> {
                iv_car_card_back.showLoading()
                ImageLoader.load(_mActivity, path, R.mipmap.bg_example_car_back, iv_car_card_back.imageView)
            }

            5 -> {
                iv_compulsory_insure.showLoading()
                ImageLoader.load(_mActivity, path, R.mipmap.bg_example_insure, iv_compulsory_insure.imageView)
            }

            6 -> {
                iv_business_insure.showLoading()
                ImageLoader.load(_mActivity, path, R.mipmap.bg_example_business, iv_business_insure.imageView)
            }
        }

        // uploadManager on App must already be set. The local path is used both as the file to
        // send and as the storage key, and the stored URL is the fixed prefix plus that same path.
        App.instance.uploadManager!!.put(path, path, qiniuToken, { key, info, response ->
            if (info.isOK) {
                Log.i("qiniu", "Upload Success")
                Log.i("qiniu", "http://cdn.example/" + path)
                when (requestCode) {
                    1 -> {
                        iv_driver_front.showSuccess()
                        driverLicense = "http://cdn.example/" + path
                    }
                    2 -> {
                        iv_driver_back.showSuccess()
                        driverLicenseDeputy = "http://cdn.example/" + path

                    }

                    3 -> {
                        iv_car_card_front.showSuccess()
                        vehicleLicense = "http://cdn.example/" + path
                    }

                    4 -> {
                        iv_car_card_back.showSuccess()
                        vehicleLicenseDeputy = "http://cdn.example/" + path
                    }

                    5 -> {
                        iv_compulsory_insure.showSuccess()
                        insurance = "http://cdn.example/" + path
                    }

                    6 -> {
                        iv_business_insure.showSuccess()
                        businessRisks = "http://cdn.example/" + path

                    }

                }
            } else {
                // The failure branch only hides the loading state and asks the user to upload
                // again. The slot's field is left as it was.
                Log.i("qiniu", "banner Upload Fail")
                hideLoading()
                showToast("上传图片失败,请重新上传")
            }
            Log.i("qiniu", "$key,\r\n $info,\r\n $response")
        }, null)

    }

    /**
     * Dismisses the plate keyboard whenever the fragment stops, so it does not stay on screen over
     * other screens.
     */
    override fun onStop() {
        super.onStop()
        if (mPopupKeyboard != null) {
            mPopupKeyboard!!.dismiss(_mActivity)
        }
    }

    /**
     * Clears PictureSelector's cached image files once the view is gone, including the compressed
     * copies made for uploads.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        PictureFileUtils.deleteCacheDirFile(_mActivity, PictureMimeType.ofImage())
    }


}
