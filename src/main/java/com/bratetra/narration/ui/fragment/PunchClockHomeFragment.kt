/*
 * Builds a check-in home screen from one recycler view. The view holds three header views (user
 * info, ranking, scenic-spot list) above a reply-list adapter, and two view-model requests fill
 * them. initView reads the stored location city, builds the list and headers, wires three image
 * taps, then registers observers; initData later fires the home request and the first paged scenic
 * request. The fields city_id, type and page form the paging query shared by the load-more
 * listener, the city event and refData, and each of them resets or advances page before asking
 * again.
 */
package com.bratetra.narration.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_basemodule.entity.ClockHomeEntity
import com.calberel.smy_basemodule.entity.ClockScenicListEntity
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.ui.activity.WebActivity
import com.calberel.smy_basemodule.widght.adapter.AllMyReplyListAdapter
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.bratetra.basecomponet.common.bean.ScenicClockBean
import com.bratetra.basecomponet.common.eventbean.DestinationSelectEvent
import com.bratetra.basecomponet.common.utils.data.SharedPreference
import com.bratetra.narration.databinding.NarrationFragmentPunchClockHomeBinding
import com.bratetra.narration.ui.header.ClockRankListHeader
import com.bratetra.narration.ui.header.ClockScenicListHeader
import com.bratetra.narration.ui.header.PunchClockUserInfoHeader
import com.bratetra.narration.viewmodel.NarrationFactory
import com.bratetra.narration.viewmodel.NarrationVIewModel
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.narration_fragment_punch_clock_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PunchClockHomeFragment :
    BaseFragmentEx<NarrationFragmentPunchClockHomeBinding, NarrationVIewModel>,
    AllMyReplyListAdapter.Request {

    var mAllMyReplyListAdapter: AllMyReplyListAdapter? = null
    private var mPunchClockUserInfoHeader: PunchClockUserInfoHeader? = null
    private var mClockRankListHeader: ClockRankListHeader? = null
    private var mClockScenicListHeader: ClockScenicListHeader? = null
    /**
     * Stays "0" unless a non-empty stored location id or a city event replaces it.
     */
    var city_id:String ="0" //地区ID
    var type:String ="0" //类型ID
    /**
     * Page 1 means the scenic result replaces the header list; any higher page appends to it.
     */
    var page:Int =1 //当前页数

    override fun isEventBusOn(): Boolean = true
    override fun lazy(): Boolean = true
    val mPunchClockFragment : PunchClockFragment
    companion object {
        fun newInstance(destinationFragment: PunchClockFragment) =
            PunchClockHomeFragment(destinationFragment)
    }
    constructor(destinationFragment: PunchClockFragment){
        mPunchClockFragment = destinationFragment
    }
    override fun request(event: String?) {
    }

    protected override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NarrationFragmentPunchClockHomeBinding {
        return NarrationFragmentPunchClockHomeBinding.inflate(layoutInflater)
    }

    protected override fun getViewModel(): NarrationVIewModel {
        // The view model is scoped to this fragment and built through NarrationFactory with
        // mContext.
        return ViewModelProvider(
            this,
            NarrationFactory.get(mContext)
        )
            .get(NarrationVIewModel::class.java)
    }

    override fun initView() {
        // An empty or null stored id leaves the default "0" in place, so the first paged request
        // still has a city value.
        if(SharedPreference.getLocationCityId()!=null && SharedPreference.getLocationCityId() != ""){
            city_id = SharedPreference.getLocationCityId()
        }
        // Headers and the adapter exist before observers are registered, so results arriving after
        // initData have targets to write into.
        initRecyclerView()
        iv_passport_oval.setOnClickListener{
            val url = H5URLMMKV.get().clock_share
            WebActivity.open(activity,"",url,0)
        }
        iv_stamp_oval.setOnClickListener{
            AppRouter.getInstance().build("/narration/path/MoreClockScenicActivity").navigation()
        }
        iv_clock_question.setOnClickListener{
            val url = H5URLMMKV.get().passport_help_url
            WebActivity.open(activity,"",url,0)
        }
        initObserve()
    }

    fun initRecyclerView() {
        //我的打卡
        mAllMyReplyListAdapter = AllMyReplyListAdapter( 0,activity, recyclerView, this,viewModel,"")
        mAllMyReplyListAdapter?.setVisit_count(0)//查看访问量
        recyclerView.adapter=mAllMyReplyListAdapter
        //用户信息头部
        mPunchClockUserInfoHeader = context?.let { PunchClockUserInfoHeader(it, recyclerView,viewModel) }
        // Headers show in the order they are added: user info, then ranking, then the scenic list.
        // Without a context each header stays null and a null view is passed.
        recyclerView.addHeaderView(mPunchClockUserInfoHeader?.view)
        //排行榜头部
        mClockRankListHeader = context?.let { ClockRankListHeader(it, recyclerView,viewModel) }
        recyclerView.addHeaderView(mClockRankListHeader?.view)
        //打卡景点列表头部
        mClockScenicListHeader = context?.let { ClockScenicListHeader(it, recyclerView,viewModel, this) }
        recyclerView.addHeaderView(mClockScenicListHeader?.view)
        //显示定位的城市
        if(SharedPreference.getLocationCityName() != null &&SharedPreference.getLocationCityName() != ""){
            mClockScenicListHeader?.setCityTitle(SharedPreference.getLocationCityName())
        }
        //加载更多
        recyclerView.useDefaultLoadMore() // 使用默认的加载更多的View。
        // The listener advances page, so results after the first are appended rather than
        // replacing the list.
        recyclerView.setLoadMoreListener(mLoadMoreListener)

    }

    override fun initData() {
        viewModel?.getClockHome()
        getHomeClockScenicPaging()
    }

    fun getHomeClockScenicPaging(){
        viewModel?.getHomeClockScenicPaging(city_id,type,page)
    }

    /**
     * Each scroll-triggered load moves page up by one, for example 1 to 2, then requests with the
     * current city_id and type.
     */
    private val mLoadMoreListener: SwipeRecyclerView.LoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        page +=1
        getHomeClockScenicPaging()
    }
    fun initObserve(){
        viewModel?.getClockHome?.observe(this, androidx.lifecycle.Observer { it ->
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    // Only SUCCESS is handled; other statuses leave the headers unchanged, and a
                    // null payload still reaches loadHeaderData.
                    val entity = it.data as ClockHomeEntity?
                    loadHeaderData(entity)
                }
            }
        })
        viewModel?.getHomeClockScenicPaging?.observe(this, androidx.lifecycle.Observer {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    val entity=it.data as ClockScenicListEntity?
                    val list=entity?.items
                    loadScenicListData(list)
                }
            }
        })

    }
    /**
     * A result shorter than page_size marks the last page. With page_size 10, seven items call
     * loadMoreFinish(false, false) and loading stops; ten items keep it open, so a full final page
     * costs one more request. A null list counts as zero items.
     */
    fun loadScenicListData(list: List<ScenicClockBean>?,){
        if(page==1){
            mClockScenicListHeader?.adapter?.setNewData(list)
            if((list?.size ?: 0)<viewModel?.page_size!!)
                //加载完最后一页
                recyclerView.loadMoreFinish(false, false)
            else
                recyclerView.loadMoreFinish(false, true)
        }else{
            if (list != null) {
                // A null result appends nothing on later pages but still ends load-more by the
                // size check below.
                mClockScenicListHeader?.adapter?.addData(list)
            }
            if((list?.size ?: 0)<viewModel?.page_size!!)
                //加载完最后一页
                recyclerView.loadMoreFinish(false, false)
            else
                recyclerView.loadMoreFinish(false, true)
        }
    }


    /**
     * A null entity passes null to every header's setData.
     */
    fun loadHeaderData(entity: ClockHomeEntity? = null){
        mPunchClockUserInfoHeader?.setData(entity?.user_info)//头部用户信息
        mClockRankListHeader?.setData(entity?.clock_info,entity?.hot_list)//生为排行等
        mClockScenicListHeader?.setData(entity?.scenic_type)//打卡景点
    }
    //定位之后城市变化
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = false)
    fun onEventMainThread(event: DestinationSelectEvent){
        // A new city restarts paging at 1 so the next result replaces the scenic list; type keeps
        // its current value.
        city_id = event.city_id
        page =1
        if(event.name != null)
            mClockScenicListHeader?.setCityTitle(event.name)
       // Only the paged scenic request is repeated; the home header data is not reloaded.
       getHomeClockScenicPaging()
    }

    fun refData() {
        // Resetting page first makes the scenic result replace the list, while both requests run
        // again with the current city_id and type.
        page = 1
        initData()
    }

}
