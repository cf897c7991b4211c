package com.calberel.smy_guide.bean

/**
 * A web page to open for a user, with its title.
 */
class SimpleH5UrlBean {
    var url: String? = null
    var uid: String? = null
    var title: String? = null
}
