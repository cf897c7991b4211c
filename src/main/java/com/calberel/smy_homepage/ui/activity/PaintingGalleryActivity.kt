/*
 * Shows the painting gallery in a two-column staggered grid, using a plain RecyclerView adapter
 * over the paintings list. initView sets the title, installs the adapter and then requests the
 * paintings on an IO thread. On success it appends them and refreshes the grid; on failure it
 * shows a long toast with the error message, both on the UI thread. The subscription goes to
 * addDisposable.
 */
package com.calberel.smy_homepage.ui.activity

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.bratetra.basecomponet.common.bean.BaoBean
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseFactory
import com.calberel.smy_basemodule.base.BaseViewModel
import com.calberel.smy_comlibrary.http.RxHelper
import com.calberel.smy_comlibrary.retrofit.RetrofitClient
import com.calberel.smy_homepage.R
import com.calberel.smy_homepage.adapter.item.PaintingStaggerItem
import com.calberel.smy_homepage.webservice.HomeWebService
import io.reactivex.schedulers.Schedulers

/** The painting gallery: the server's paintings as PaintingStaggerItem cells in two staggered columns. */
@Route(path = "/home/path/PaintingGalleryActivity")
class PaintingGalleryActivity : BaseActivityEx<ViewBinding, BaseViewModel>() {

    /**
     * Inflated once, on first use, and shared by getBinding and initView, so both see the same
     * view tree.
     */
    private val root by lazy { layoutInflater.inflate(R.layout.activity_painting_gallery, null) }
    private val paintings = ArrayList<BaoBean>()

    /**
     * Wraps the inflated view in a ViewBinding lambda; there is no view model, so getViewModel
     * returns null and initVariableId returns 0.
     */
    override fun getBinding() = ViewBinding { root }

    override fun getViewModel(): BaseViewModel? = null

    override fun initVariableId() = 0

    override fun initView() {
        mToolBarTitle?.text = "今日书画"
        val list = root.findViewById<RecyclerView>(R.id.rv)
        list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Each cell is a new PaintingStaggerItem built with FROM_PAINTINGLIST_ALL and 0;
            // binding only swaps the data it shows.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    PaintingStaggerItem(this@PaintingGalleryActivity, PaintingStaggerItem.FROM_PAINTINGLIST_ALL, 0)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                    (holder.itemView as PaintingStaggerItem).setData(paintings[position])

            override fun getItemCount() = paintings.size
        }
        val service = RetrofitClient.getsInstance().create(HomeWebService::class.java, BaseFactory.getSmyApiDomain())
        // subscribeOn moves the request to the IO scheduler and nothing switches back, so both
        // handlers use runOnUiThread before touching the list or showing the toast.
        addDisposable(service.paintings().compose(RxHelper::handleResponse).subscribeOn(Schedulers.io()).subscribe({
            runOnUiThread {
                // Appends to the list, so the grid only grows with each successful response.
                paintings.addAll(it)
                list.adapter?.notifyDataSetChanged()
            }
        }, { runOnUiThread { ToastUtil.showLongToast(this, it.message) } }))
    }
}
