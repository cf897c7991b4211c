/*
 * Row model for GoldSayAdapter: itemType picks the title or the guide layout, and title or
 * goldSayList supply the content.
 */
package com.calberel.smy_goldsay.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class GoldSayBean : MultiItemEntity {
    var itemType: Int?=null

    var title:String? = null//标题
    var labelName:String? = null//哪个类别的名字
    var guideName:String? = null
    var guideDescription:String?=null
    var goldSayList:MutableList<GoldGuideBean>? = null

    override fun getItemType(): Int {
        // Throws if itemType was never set.
        return itemType!!
    }
}
