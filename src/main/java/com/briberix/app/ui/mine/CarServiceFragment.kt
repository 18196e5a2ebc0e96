/*
 * Shows a single add-car button that opens CarManageFragment with its default title passed
 * explicitly, which makes a tapped car there open CarEditFragment; lazyLoad does nothing.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View

import com.briberix.app.R
import com.briberix.app.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_car_serivice.*

class CarServiceFragment : BaseFragment() {
    companion object {
        fun getInstance(bundle: Bundle?): CarServiceFragment {
            val carServiceFragment = CarServiceFragment()
            carServiceFragment.arguments = bundle
            return carServiceFragment
        }
    }

    override fun attachLayoutRes() = R.layout.fragment_car_serivice
    override fun initView(view: View) {
        bt_add_car.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", "车辆管理")
            start(CarManageFragment.getInstance(bundle))
        }
    }

    override fun lazyLoad() {
    }

}
