package com.calberel.smy_homepage.adapter.bean

/**
 * A course of the tour-guide garden, as the recommend tab shows it.
 */
class GuideCourseBean {
    var id: String? = null
    var title: String? = null
    var is_certification: String? = null
    var short_brief: String? = null
    var cover_img: String? = null
    var album_id: String? = null
    var has_groupon: String? = null
    var total_course: String? = null
    var tag: List<String>? = null
    var price_type: String? = null
    var price: String? = null
    var history_buyer_total: String? = null
    var vertical_img: String? = null
}
