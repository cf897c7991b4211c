package com.calberel.smy_goldsay.bean

/**
 * A gold guide: name, what kind of guide, and a line about them.
 */
class GoldGuideBean {
    var name: String? = null
    var labelName: String? = null
    var description: String? = null
}
