/*
 * Shows the home titles in a RecyclerView inside an XPopup popup. Once the popup's layout exists,
 * initPopupContent binds the adapter, the tap listener and an ItemTouchHelper. setTitleData fills
 * the list with a copy of the caller's titles, a tap forwards the tapped title's text, and a drag
 * reorders adapter.data in place. When a drag ends, dragEnded stores a copy of the new order under
 * "HomeTitleEntity" in HomeMMKV and hands the same copy to the drag listener, if one is set.
 */
package com.calberel.smy_homepage.ui.widget

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BasePopupView
import com.calberel.smy_homepage.R
import com.calberel.smy_homepage.adapter.TitleMenuAdapter
import com.calberel.smy_homepage.adapter.bean.HomeTitleBean
import com.calberel.smy_homepage.mmkv.HomeMMKV
import com.calberel.smy_homepage.mmkv.entity.HomeTitleEntity
import java.util.Collections

/**
 * The home titles as a list under the title bar: a tap picks a title; a drag by the handle
 * reorders them (the first title stays first), and the new order is kept for the next start.
 */
class TitleMenuDialog(context: Context) : BasePopupView(context) {

    interface OnDragEndListener {
        fun onDragEnd(data: MutableList<HomeTitleBean>)
    }

    interface OnTitleItemClickListener {
        fun onItemClick(title: String)
    }

    /**
     * Starts with no data; setTitleData gives it its titles.
     */
    private val adapter = TitleMenuAdapter(R.layout.item_title_menu, null)
    private var onDragEndListener: OnDragEndListener? = null
    private var onTitleItemClickListener: OnTitleItemClickListener? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_title_menu

    override fun initPopupContent() {
        super.initPopupContent()
        val list = findViewById<RecyclerView>(R.id.rv_title_menu)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // A row whose title is null sends nothing to the listener.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.title?.let { onTitleItemClickListener?.onItemClick(it) }
        }
        // Allows up and down drags and no swipe directions.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            // Row 0 gets no drag directions, so it can never be picked up.
            override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (viewHolder.adapterPosition == 0) 0 else super.getDragDirs(recyclerView, viewHolder)

            override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                // Refusing a target of row 0 stops another title from moving above the first.
                if (to.adapterPosition == 0) {
                    return false
                }
                // onMove fires each time the dragged row passes a neighbour, so it moves one swap
                // per step. Dragging row 3 to row 1 swaps 3 with 2, then 2 with 1, leaving the
                // rest in order.
                Collections.swap(adapter.data, from.adapterPosition, to.adapterPosition)
                adapter.notifyItemMoved(from.adapterPosition, to.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            // Called when a dragged row is released, even if it did not move, so the order is
            // saved after every drag.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                dragEnded()
            }
        }).attachToRecyclerView(list)
    }

    /** Keeps the order and tells the home tab. */
    fun dragEnded() {
        // A copy, so later drags do not change the list already saved or handed out.
        val titles = adapter.data.toMutableList()
        HomeMMKV.get().saveObject("HomeTitleEntity", HomeTitleEntity(titles))
        onDragEndListener?.onDragEnd(titles)
    }

    fun setTitleData(data: MutableList<HomeTitleBean>) {
        // Copied so that drags reorder only the adapter's list, not the caller's.
        adapter.setNewData(data.toMutableList())
    }

    fun setOnDragEndListener(listener: OnDragEndListener) {
        onDragEndListener = listener
    }

    fun setOnTitleItemClickListener(listener: OnTitleItemClickListener) {
        onTitleItemClickListener = listener
    }
}
