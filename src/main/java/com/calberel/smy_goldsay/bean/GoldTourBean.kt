/*
 * Payload of the gold tour endpoint: a banner, a foot and a product list. Product is Serializable
 * so it can travel in a fragment's argument Bundle.
 */
package com.calberel.smy_goldsay.bean

import java.io.Serializable

class GoldTourBean {

    var banner: String? = null

    var foot: String? = null
    var product_list: MutableList<Product>? = null

    class Product : Serializable {
        var product_name: String? = null//产品名称"
        var product_subtitle: String? = null//副标题"
        var horizontal_pic: String? = null//横向封面图片"
        var vertical_pic: String? = null//纵向封面图片"
        var min_price: String? = null////最低价格"

        //点击跳转小程序的key值
        var url: String? = null
        /**
         * GoldRecommendFragment uses appId to create the WeChat API, userName to pick the mini
         * program and url as its path.
         */
        var appId: String? = null
        var userName: String? = null
        var nick_name: String? = null
        var avatar_url: String? = null

    }
}
