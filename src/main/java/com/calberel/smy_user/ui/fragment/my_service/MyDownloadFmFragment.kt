/*
 * Lists the device's FM download records in a plain two-line RecyclerView. The adapter built in
 * onCreateView keeps no data of its own and reads the records field on every bind and count, so
 * that field is the only source of rows. onResume replaces the field from ScenicZipDao's "fm"
 * query, leaving out status 4, and asks the kept list's adapter to redraw.
 */
package com.calberel.smy_user.ui.fragment.my_service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratetra.basecomponet.download.bean.ScenicZipInfo
import com.bratetra.basecomponet.download.database.ScenicZipDao

/**
 * The downloads hub's FM tab: the FM programmes downloaded or being downloaded on this device,
 * each with its state, read again whenever the tab shows.
 */
class MyDownloadFmFragment : Fragment() {
    private var records: List<ScenicZipInfo> = emptyList()
    private var list: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    holder.itemView.findViewById<TextView>(android.R.id.text1).text = records[position].scenicName
                    // Status 5 reads as downloaded, 2 as downloading, and any other value, such as
                    // 3 or 0, as paused.
                    holder.itemView.findViewById<TextView>(android.R.id.text2).text =
                        when (records[position].downloadStatus) { 5 -> "已下载"; 2 -> "下载中"; else -> "已暂停" }
                }

                override fun getItemCount() = records.size
            }
        }
        // onCreateView runs before onResume, so list is already set when onResume reaches its
        // adapter.
        return list!!
    }

    override fun onResume() {
        super.onResume()
        // A query giving statuses 5, 4 and 2 leaves two rows.
        ScenicZipDao.getInstance().queryFile("fm") { records = it.filter { r -> r.downloadStatus != 4 } }
        list?.adapter?.notifyDataSetChanged()
    }

    companion object {
        fun newInstance(index: Int): MyDownloadFmFragment {
            return MyDownloadFmFragment().apply { arguments = Bundle().apply { putInt("index", index) } }
        }
    }
}
