/*
 * Shows a list that mixes title rows and guide rows, and each guide row holds a nested
 * RecyclerView. One GoldGuideAdapter is made in init and shared by every guide row. convert
 * attaches it to the row's list and replaces its data with that row's goldSayList. Clicks on
 * nested items go to onItemClick.
 */
package com.calberel.smy_goldsay.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calberel.smy_goldsay.R
import com.calberel.smy_goldsay.bean.GoldSayBean

class GoldSayAdapter : BaseMultiItemQuickAdapter<GoldSayBean, BaseViewHolder>(null) {

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_GOLD_GUIDE = 2
    }

    /**
     * This is one instance for all guide rows, so each time a guide row is bound, the data shown
     * by this adapter is replaced.
     */
    private var  goldGuideAdapter: GoldGuideAdapter? = null
    init {
        addItemType(TYPE_TITLE, R.layout.item_gold_say_title_rv)
        addItemType(TYPE_GOLD_GUIDE, R.layout.item_gold_say_glod_guide_rv)

        goldGuideAdapter = GoldGuideAdapter(R.layout.item_gold_say_rv_content)
        goldGuideAdapter?.setOnItemClickListener{adapter, view, position ->
            onItemClick(adapter,view,position)
        }
    }

    override fun convert(helper: BaseViewHolder, item: GoldSayBean) {
        // The item type comes from GoldSayBean.getItemType. A row of any other type is bound with
        // nothing set.
        when(item.itemType){
            TYPE_TITLE->{
               helper.setText(R.id.titleTv,item.title)
            }
            TYPE_GOLD_GUIDE->{
                val rv = helper.getView<RecyclerView>(R.id.rv)
                rv.adapter = goldGuideAdapter
                goldGuideAdapter?.setNewData(item.goldSayList)
            }
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {


    }
}
