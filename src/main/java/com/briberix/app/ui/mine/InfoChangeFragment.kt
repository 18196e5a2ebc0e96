/*
 * Edits one profile field, chosen by the "title" argument, and submits it with the login token.
 * initView reads the title and an optional current value, then sets the hint and input type for
 * the two known titles. The toolbar's right action rejects empty text and sends the text through
 * the service call for that title. On success it shows the server message, posts RfreshEvent so
 * subscribers can reload, and pops back to MainFragment. Each request is added to
 * mCompositeDisposable.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.ui.MainFragment
import com.briberix.app.widget.MyToolbar
import io.reactivex.rxkotlin.addTo
import org.greenrobot.eventbus.EventBus

class InfoChangeFragment : BaseFragment() {

    /**
     * Set in initView; it selects both the input setup and the request that the right action
     * sends.
     */
    var title : String ? =null


    override fun attachLayoutRes() = R.layout.fragment_info_change


    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        // Both reads use arguments!!, so the fragment throws if it is created without a bundle.
        title = arguments!!.getString("title")
        val name = arguments!!.getString("name")
        if (name != null) {
            requireView().findViewById<EditText>(R.id.et_info).setText(name)
        }
        requireView().findViewById<TextView>(R.id.tv_des).text = title

        requireView().findViewById<MyToolbar>(R.id.toolbar).setTitle(title)
        // There is no else branch, so any other title keeps the layout's default hint and input
        // type.
        when(title){
            "短号" -> {
                requireView().findViewById<EditText>(R.id.et_info).hint = "请输入您的短号"
                requireView().findViewById<EditText>(R.id.et_info).inputType = InputType.TYPE_CLASS_PHONE
            }
            "姓名" -> {
                requireView().findViewById<EditText>(R.id.et_info).hint = "请输入您的真实姓名"
                requireView().findViewById<EditText>(R.id.et_info).inputType = InputType.TYPE_CLASS_TEXT
            }

        }


        requireView().findViewById<MyToolbar>(R.id.toolbar).setOnRightClickCallback {
            // Only an empty string is rejected; text made only of spaces still passes and is sent.
            if ( requireView().findViewById<EditText>(R.id.et_info).text.toString().isEmpty()){
                showToast("修改内容不可为空")
            }else{
                // Uses the same title strings as the setup above; for any other title nothing is
                // sent and no message is shown.
                when(title){
                    "短号" -> {
                        RetrofitHelper.service.modifyShortPhone(loginToken,
                            requireView().findViewById<EditText>(R.id.et_info).text.toString())
                            .sss(this@InfoChangeFragment) {
                                showToast(it.msg)
                                // The refresh event is posted before popping, and popTo with false
                                // removes only the fragments above MainFragment.
                                EventBus.getDefault().post(RfreshEvent())
                                popTo(MainFragment::class.java, false)
                            }.addTo(mCompositeDisposable)
                    }
                    "姓名" -> {
                        RetrofitHelper.service.modifyName(loginToken,
                            requireView().findViewById<EditText>(R.id.et_info).text.toString())
                            .sss(this@InfoChangeFragment) {
                                showToast(it.msg)
                                EventBus.getDefault().post(RfreshEvent())
                                popTo(MainFragment::class.java, false)
                            }.addTo(mCompositeDisposable)
                    }

                }
            }

        }
    }


    companion object {
        /**
         * Takes a non-null Bundle because initView dereferences arguments with !!; the bundle
         * should carry "title" and may carry "name".
         */
        fun getInstance(bundle: Bundle): InfoChangeFragment {
            val fragment = InfoChangeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
