/*
 * Shows a points store: one mall-info request supplies the user's point balance, the goods grid
 * and the activity banners, and taps on these open detail, web, address and record screens.
 * getData is the only place that fills the shared `list` and `banners` collections, which the
 * goods adapter and the banner click delegate then read by position. The same fetch runs from
 * lazyLoad and again whenever an RfreshEvent arrives.
 */
package com.briberix.app.ui.store

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.bingoogolapple.bgabanner.BGABanner
import com.briberix.app.R
import com.briberix.app.adapter.GoodsAdapter
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.BannerBean
import com.briberix.app.mvp.model.bean.GoodsBean
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.MallInfoResult
import com.briberix.app.ui.mine.WebviewFragment
import com.briberix.app.utils.ImageLoader
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_point_store.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PointStoreFragment : BaseFragment() {

    companion object {
        fun getInstance(args: Bundle?): PointStoreFragment {
            val fragment = PointStoreFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Kept in the same order as the image URLs given to the banner, so a clicked banner position
     * indexes straight into this list.
     */
    var banners = arrayListOf<BannerBean>()
    var list = arrayListOf<GoodsBean>()
    /**
     * Wraps the same `list` instance, so clearing and refilling `list` and then notifying the
     * adapter is enough to update the grid.
     */
    private val mAdapter: GoodsAdapter by lazy {
        GoodsAdapter(context, list)
    }

    private  fun getData() {
      // The returned subscription is added to the fragment's disposables so it can be disposed
      // together with the others.
      RetrofitHelper.service.getMallInfo(loginToken()).sss(this, showProgress = false, onSuccess = { t: HttpResult<MallInfoResult> ->

          tv_point.text = """${t.data.integral}"""
          list.clear()
          list.addAll(t.data.goodsList)
          mAdapter.notifyDataSetChanged()

          val images = arrayListOf<String>()
          banners.clear()
          banners.addAll(t.data.activityList)
          for (b in t.data.activityList){
              images.add(b.activityImg)
          }

          if (images.size > 0) {
              banner.setAutoPlayAble(images.size > 1)
              banner.setData(images, null)
          } else {
              banner.visibility = View.GONE
          }
      }).addTo(getDisposables())
    }

    override fun initView(view: View) {
        // 收货地址
        getToolbar()?.setRightText("收货地址")
        getToolbar()?.setOnRightClickCallback {
            start(AddressGoFragment.getInstance(arguments))
        }

        banner.setAdapter(object : BGABanner.Adapter<ImageView, String> {
            override fun fillBannerItem(banner: BGABanner, itemView: ImageView, model: String?, position: Int) {
                ImageLoader.load(_mActivity, model, itemView)
            }
        })

        banner.setDelegate(object : BGABanner.Delegate<ImageView, String> {
            override fun onBannerItemClick(banner: BGABanner, itemView: ImageView, model: String?, position: Int) {
                val b = banners.get(position)
                // Banners with an empty activityUrl ignore the click.
                if (b.activityUrl.length > 0){
                    val bundle = Bundle()
                    bundle.putString("title", b.shareTitle)
                    bundle.putString("shareUrl", b.shareUrl)
                    bundle.putString("url", b.activityUrl)
                    bundle.putBoolean("share", true)
                    start(WebviewFragment.getInstance(bundle))
                }
            }
        })

        // Two columns, scrolling vertically.
        rv_goods.setLayoutManager(GridLayoutManager(_mActivity, 2, LinearLayoutManager.VERTICAL,false))
        mAdapter.openLoadAnimation()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val g = adapter.getItem(position) as GoodsBean
            val bundle = Bundle()
            bundle.putString("content", g.goodsContent)
            bundle.putString("name", g.goodsName)
            bundle.putString("img", g.goodsImg)
            bundle.putLong("id", g.goodsId)
            bundle.putLong("integral", g.integral)
            bundle.putLong("num", g.goodsNum)
            // Reads the balance back from the text getData wrote into tv_point, so it must still
            // hold a plain number at this point.
            bundle.putLong("point", tv_point.text.toString().toLong())
            start(GoodsDetailFragment.getInstance(bundle))
        }
        rv_goods.setAdapter(mAdapter)
        bt_point.setOnClickListener {
            start(PointDetailFragment.getInstance(null))
        }
        bt_record.setOnClickListener {
            start(ExchangeRecordFragment.getInstance(null))
        }
    }

    /**
     * The same fetch that needRfresh repeats on refresh.
     */
    override fun lazyLoad() {
        getData()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_point_store
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * POSTING is required because EventBus only allows cancelEventDelivery from a POSTING
     * subscriber; the handler runs on whichever thread posted the event.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.POSTING)
    fun needRfresh(event: RfreshEvent) {
        getData()
        // Stop the refresh event from reaching further subscribers
        EventBus.getDefault().cancelEventDelivery(event)
    }
}
