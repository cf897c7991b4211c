/*
 * Holds a nullable list of products, each a group of nullable string fields. Both classes
 * implement Serializable, so a whole instance, nested products included, can go through Java
 * serialization.
 */
package com.bratetra.basecomponet.common.bean

import java.io.Serializable

class GoldSayProductBean : Serializable{
    /**
     * Stays null until assigned, so callers must handle both null and an empty list.
     */
    var list: List<Product>? = null

    class Product : Serializable {
        var url: String? = null
        var time: String? = null
        var product_type: String? = null
        var sale_price: String? = null
        var horizontal_pic :String? = null
        var vertical_pic :String? = null
        var product_name: String? = null
        var product_subtitle: String? = null
        var tag_name: String? = null
        var pay_time: String? = null
        var order_num :String? = null
        var out_trade_no: String? = null
        var cdate :String? = null
        var coupon_price: String? = null
        var pay_price: String? = null
        var buyer_phone :String? = null
        var pay_status: String? = null
    }

}
