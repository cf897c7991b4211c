/*
 * Shows one tour product with its picture, name, subtitle and price, and opens its WeChat mini
 * program when the buy button is tapped. The product is stored in the arguments Bundle and read
 * back on each access of product. That means it exists only after the secondary constructor has
 * set the arguments. initView reads views through view!!, so it must run after the view is
 * created. The ViewModel comes from a GoldSayFactory built on mContext.
 */
package com.calberel.smy_goldsay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_goldsay.R
import com.calberel.smy_goldsay.bean.GoldTourBean
import com.calberel.smy_goldsay.databinding.FragmentGoldRecommendBinding
import com.calberel.smy_goldsay.viewmodel.GoldSayFactory
import com.calberel.smy_goldsay.viewmodel.GoldSayViewModel
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class GoldRecommendFragment() :BaseFragmentEx<FragmentGoldRecommendBinding, GoldSayViewModel>(){
    /** The product is kept in the arguments, so that a page the system re-creates shows it too. */
    constructor(product: GoldTourBean.Product) : this() {
        arguments = Bundle().apply { putSerializable("product", product) }
    }

    /**
     * The product is deserialized on every read. requireArguments throws if no arguments were set,
     * and the non-null cast throws if the key is missing.
     */
    val product get() = requireArguments().getSerializable("product") as GoldTourBean.Product

    override fun getBinding(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGoldRecommendBinding {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter, and
        // passes no container.
        return FragmentGoldRecommendBinding.inflate(layoutInflater)
    }

    override fun initView() {
        Glide.with(activity!!)
            .load(product.vertical_pic)
            .centerCrop()
            .into(view!!.findViewById<ImageView>(R.id.iv))
        view!!.findViewById<TextView>(R.id.nameTv).setText(product.product_name)
        view!!.findViewById<TextView>(R.id.descTv).setText(product.product_subtitle)
        // For example, a min_price of "99" is shown as "¥99/人".
        view!!.findViewById<TextView>(R.id.priceTv).setText("¥"+product.min_price+"/人")
        view!!.findViewById<TextView>(R.id.buyTv).setOnClickListener { view ->
            val iwxapi = WXAPIFactory.createWXAPI(activity, product.appId)
            val req = WXLaunchMiniProgram.Req()
            req.userName = product.userName
            req.path = product.url
            // Type 0 is the release build of the mini program in the WeChat SDK constants.
            req.miniprogramType = 0
            iwxapi.sendReq(req)
        }

    }


    override fun getViewModel(): GoldSayViewModel {
        val mContext = mContext
        val factory = GoldSayFactory.get(mContext)
        // The provider is scoped to this fragment, so repeated calls return the same
        // GoldSayViewModel while the fragment's ViewModelStore lives.
        val viewModel = ViewModelProvider(this, factory)[GoldSayViewModel::class.java]
        return viewModel
    }

}
