/*
 * Shows the audio items of one album, stored in MMKV storage, as a checklist from which the user
 * picks items to download. Each item's download status is loaded from the download database, and
 * only items whose status is 4 can be checked. Item taps and the select-all row change the check
 * flags in the shared audio list, and each change re-runs setDownloadButton to recompute the total
 * size, the button style and the select-all state. Clicking the download button hands each checked
 * item to DownloadService. Sticky EventBus download events then update each item's status on the
 * main thread.
 */
package com.bratetra.fmmodule.ui.activity

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.mmkv.MyDataMMKV
import com.bratetra.basecomponet.common.bean.FmAlbumItemBean
import com.bratetra.basecomponet.common.bean.FmAudioItemBean
import com.bratetra.basecomponet.common.utils.data.DataUtil
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.common.view.adapter.ProgramDownloadAdapter
import com.bratetra.basecomponet.download.DownloadEvent
import com.bratetra.basecomponet.download.DownloadService
import com.bratetra.basecomponet.download.database.ScenicZipDao
import com.bratetra.fmmodule.R
import com.bratetra.fmmodule.databinding.FmProgramDownloadBinding
import com.bratetra.fmmodule.viewmodel.FmFactory
import com.bratetra.fmmodule.viewmodel.FmVIewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 下载 - 声音
 */
@Route(path = "/fm/path/ProgramDownloadActivity")
class ProgramDownloadActivity : BaseActivityEx<FmProgramDownloadBinding, FmVIewModel>() {
    /**
     * Recomputed by setDownloadButton after every change, so a select-all click always knows
     * whether to clear or fill the selection.
     */
    var checkall: Boolean = false //是否已经是全选状态

    var  mFmAlbumItemBean : FmAlbumItemBean? =null //声音或专辑item 实体类

    val mAlbumDetailsAdapter: ProgramDownloadAdapter =
        ProgramDownloadAdapter()

    /**
     * Holds the same list object as mFmAlbumItemBean.audios, so check flags and statuses written
     * here are what the adapter's item refreshes read.
     */
    var audio_list: ArrayList<FmAudioItemBean> = ArrayList<FmAudioItemBean>()
    override fun isEventBusOn(): Boolean {
        return true;
    }

    override fun getBinding() = FmProgramDownloadBinding.inflate(layoutInflater)

    override fun initVariableId(): Int = 0
    override fun getViewModel(): FmVIewModel {
        return ViewModelProvider(this, FmFactory.get(mContext))
            .get(FmVIewModel::class.java);
    }

    override fun initView() {
        openImmersionBarTitleBar(findViewById<Toolbar>(R.id.toolbar), true)
        findViewById<ImageView>(R.id.cb_qx)
            .setBackgroundResource(R.mipmap.icon_select1);
        // The album comes from MMKV storage under a fixed key, not from intent extras, so a bean
        // must be stored under that key before this screen opens.
        mFmAlbumItemBean = MyDataMMKV.get()
            .getObject("fm_album_activity_transfer_activity") as FmAlbumItemBean?
        findViewById<TextView>(R.id.tv_count).setText("全部（" + mFmAlbumItemBean?.audios?.size+ "）")
        // The cast does not copy the list, so mutations through audio_list change the album bean's
        // own list.
        audio_list = mFmAlbumItemBean?.audios as ArrayList<FmAudioItemBean>
        setDownloadButton()
        updateStatus()
        // The select-all row toggles between clearing every item and checking only items with
        // status 4, so items with any other status are never selected in bulk.
        findViewById<ConstraintLayout>(R.id.clt_bott).setOnClickListener{
            if(checkall){//已经是全选，那么就取消全选状态
                for(i in 0 until audio_list!!.size){
                    audio_list!!.get(i).isCheck = false
                }
                findViewById<ImageView>(R.id.cb_qx).setBackgroundResource(R.mipmap.icon_select1);

            }else{
                for(i in 0 until audio_list!!.size){
                    // Status 4 is the value updateStatus assigns when no download record exists,
                    // so only those items can be selected.
                    if(audio_list!!.get(i).downloadStatus == 4){//不是下载完成的
                        audio_list!!.get(i).isCheck = true //全选
                    }
                }
                findViewById<ImageView>(R.id.cb_qx).setBackgroundResource(R.mipmap.icon_select2);
            }
            // The branch above reads the old value, so the flag is flipped only after the list has
            // been updated; setDownloadButton then matches it to the selection.
            checkall = !checkall
            setDownloadButton()
            mAlbumDetailsAdapter!!.notifyDataSetChanged()
        }
        findViewById<Button>(R.id.tv_ljxz).setOnClickListener {
            for(i in 0 until audio_list!!.size){
                if(audio_list!![i].isCheck){
                    // For each checked item, the detail request is made and a download is queued
                    // under type "fm", with the message shown once the item is added.
                    viewModel.getAudioDetail(audio_list!!.get(i).audio_id,audio_list!!.get(i).album_id)
                    DownloadService.downloadFile(
                        this, "download", "fm", audio_list!!.get(i), "已添加到下载列表，请在下载管理中查看",null,
                        null
                    );
                }
            }

        }
        // The loop only toggles the tapped position, and only when that item's status is 4, so
        // taps on other items change nothing.
        mAlbumDetailsAdapter!!.setOnItemClickListener { adapter, view, position ->
            for(i in 0 until audio_list!!.size){
                if(audio_list!!.get(i).downloadStatus == 4){//不是下载完成的
                    if(i == position){
                        audio_list!!.get(i).isCheck = !audio_list!!.get(i).isCheck //点中的反向
                    }
                }
            }
            setDownloadButton()
            mAlbumDetailsAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 设置底部下载按钮样式
     */
    private fun setDownloadButton(){
        if(audio_list!!.size > 0){
            var select_count = 0
            var selectable_count = 0
            var select_size = 0.0f
            // Two counts are kept: items that could be selected and items that are checked. The
            // size is summed only over checked items.
            for(i in 0 until audio_list!!.size){
                if(audio_list!!.get(i).downloadStatus == 4){
                    selectable_count += 1
                }
                if(audio_list!!.get(i).isCheck){
                    select_count += 1
                    // bToMb returns text, which is parsed back to a float to add it up. For
                    // example, checked items of 1.5 and 2.25 MB sum to 3.75 before roundFloat
                    // formats the label.
                    var s :String= DataUtil.bToMb(audio_list!!.get(i).audio_size,"")
                    select_size += s.toFloat()
                }
            }
            if(select_count > 0){
                findViewById<Button>(R.id.tv_ljxz).setBackgroundResource(R.drawable.bg_buttom);
                // The select-all icon is filled only when every downloadable item is checked.
                if(select_count == selectable_count){
                    findViewById<ImageView>(R.id.cb_qx).setBackgroundResource(R.mipmap.icon_select2);
                }else{
                    findViewById<ImageView>(R.id.cb_qx).setBackgroundResource(R.mipmap.icon_select1);
                }
            }else{
                findViewById<Button>(R.id.tv_ljxz).setBackgroundResource(R.drawable.button_background_gray);
            }
            // For example, three selectable items with all three checked gives true. With no
            // selectable and no checked items it stays false, because select_count must be above
            // zero.
            checkall = select_count > 0 && select_count == selectable_count
            findViewById<Button>(R.id.tv_ljxz).text = "立即下载(" + DataUtil.roundFloat(select_size) + " M)"
        }else{
            findViewById<Button>(R.id.tv_ljxz).text = "立即下载"
            findViewById<Button>(R.id.tv_ljxz).setBackgroundResource(R.drawable.button_background_gray);
        }
    }


    override fun initData() {
        findViewById<RecyclerView>(R.id.recyclerView).adapter=mAlbumDetailsAdapter
        mAlbumDetailsAdapter.setNewData(mFmAlbumItemBean?.audios)
    }
    /**
     * 更新下载状态
     */
    private fun updateStatus(){
        for(i in 0 until audio_list!!.size){
            var scenicZipInfo = ScenicZipDao.getInstance().queryByFileIdPrivate(
                "fm",
                audio_list!!.get(i).id
            );
            audio_list!!.get(i).downloadStatus = 4
            audio_list!!.get(i).downloadProcess = 0.0f
            // 从底层获取状态
            if (scenicZipInfo != null) {
                audio_list!!.get(i).downloadStatus = scenicZipInfo.downloadStatus
                audio_list!!.get(i).downloadProcess = scenicZipInfo.progress
            }
        }
    }
    /**
     * 下载状态通知
     * @param downloadEvent Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(downloadEvent: DownloadEvent) {
        downloadEvent.progress
        // 7：下载异常
        if (downloadEvent.status == 7) {
            ToastUtil.showLongToast(downloadEvent.getScenicName() + "-下载异常-" + downloadEvent.getErrorCode())
        }else{
            for(i in 0 until audio_list!!.size){
                // Events are matched by id and file type "fm", as updateStatus looks records up.
                if("fm" == downloadEvent.fileType && downloadEvent.fileId ==  audio_list!!.get(i).id){
                    // Only a real status change unchecks the item and refreshes its row, so the
                    // button total and select-all state drop the item once it has left status 4.
                    if(audio_list!!.get(i).downloadStatus != downloadEvent.status){//状态变化了，则直接通知刷新本条
                        audio_list!!.get(i).downloadStatus =  downloadEvent.status
                        audio_list!!.get(i).isCheck = false //全选按钮失效
                        mAlbumDetailsAdapter!!.notifyItemChanged(i)
                        setDownloadButton()
                    }
                }
            }
        }
    }
}
