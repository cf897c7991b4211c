/*
 * Shows a filter screen with two tabbed pages, each a FmClassFragment, and a side drawer of six
 * selectable filter lists. initView builds the pages with initPage, selects the tab given by the
 * "type" extra and watches viewModel.getFmFl. initData starts the fetch. On success, the fetched
 * FmFlDto is stored, its lists are bound to their adapters through loadData, and the same instance
 * is passed to both fragments. The lists, the tab listener and the two buttons all share state
 * through the isCheck flags on mFmFlDto's items, so a change made in one place shows up in the
 * others.
 */
package com.bratetra.fmmodule.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseFragmentPagerAdapter
import com.calberel.smy_basemodule.ui.activity.SearchCountryActivity
import com.calberel.smy_comlibrary.arch.Resource
import com.bratetra.basecomponet.common.utils.view.DisplayUtil
import com.bratetra.basecomponet.common.view.widget.adapter.Fm_FlAdapter
import com.bratetra.fmmodule.R
import com.bratetra.fmmodule.databinding.FmFlBinding
import com.bratetra.fmmodule.dto.FmFlDto
import com.bratetra.fmmodule.ui.fragment.FmClassFragment
import com.bratetra.fmmodule.viewmodel.FmFactory
import com.bratetra.fmmodule.viewmodel.FmVIewModel

/**
 * 分类界面
 */
@Route(path = "/fm/path/FmClassActivity")
class FmClassActivity : BaseActivityEx<FmFlBinding, FmVIewModel>(),View.OnClickListener {

    /**
     * Pages in tab order: index 0 holds mFmClassZJFragment and index 1 holds mFmClassJMFragment;
     * initPage fills it and hands it to the pager adapter.
     */
    private val fragments = ArrayList<Fragment>()
    private var mFmClassZJFragment: FmClassFragment? = null
    private var mFmClassJMFragment: FmClassFragment? = null
    /**
     * The number of titles sets how many tabs and fragments initPage creates; index 0 goes to
     * mFmClassZJFragment and every other index goes to mFmClassJMFragment.
     */
    private val titles = arrayOf("专辑", "节目")

    var type_list_adapter: Fm_FlAdapter? = null
    var sort_list_adapter: Fm_FlAdapter? = null
    var cate_list_adapter: Fm_FlAdapter? = null
    var tags_list_adapter: Fm_FlAdapter? = null
    var city_list_adapter: Fm_FlAdapter? = null
    var country_list_adapter: Fm_FlAdapter? = null
    var mFmFlDto: FmFlDto? = null
    var drawerLayout: DrawerLayout? = null
    /**
     * Tab index read from the "type" extra, defaulting to 0; on load it also marks the matching
     * entry of type_list as checked.
     */
    var type = 0
    /**
     * Set by loadData to the index in city_list whose id matches city_id.
     */
    var selectPos = 0
    /**
     * 各列表超过9项时只保留前9项
     */
    var mFmFlDtoLimit9: FmFlDto? = FmFlDto()
    /**
     * Arrow icons for the section headers: the off icon is shown while a list is collapsed to nine
     * entries, the on icon while the full list is shown.
     */
    var slideBarOffDrawable: Drawable? = null
    var slideBarOnDrawable: Drawable? = null
    /**
     * Read from the "city_id" extra and may be null; a null or empty value means no city is
     * preselected and the fragments are not reloaded with a city.
     */
    var city_id: String? = ""

    override fun initView() {
        slideBarOffDrawable = ContextCompat.getDrawable(this, R.drawable.ic_slidebar_off)
        slideBarOnDrawable = ContextCompat.getDrawable(this, R.drawable.ic_slidebar_on)
        // setCompoundDrawables draws a drawable at its own bounds, so both arrows get 12x8 dp
        // bounds here before any header uses them.
        slideBarOffDrawable!!.setBounds(0, 0, DisplayUtil.dip2px(this, 12f),
            DisplayUtil.dip2px(this, 8f))
        slideBarOnDrawable!!.setBounds(0, 0, DisplayUtil.dip2px(this, 12f),
            DisplayUtil.dip2px(this, 8f))
        openImmersionBarTitleBar(findViewById<Toolbar>(R.id.toolbar),true)

        type = intent.getIntExtra("type", 0)
        city_id = intent.getStringExtra("city_id")

        findViewById<TextView>(R.id.tv_cz).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_qr).setOnClickListener(this)

        findViewById<ImageView>(R.id.imgSearch).setOnClickListener {
            val intent = Intent(this, SearchCountryActivity::class.java)
            intent.putExtra("from", "fm_audio")
            startActivity(intent)
        }
        // initPage must run before the next line, because the tabs passed to getTabAt only exist
        // after it runs.
        initPage()
        // If type is outside the tab range, getTabAt returns null and no tab is selected.
        findViewById<TabLayout>(R.id.table_layout).getTabAt(type)?.select()
        drawerLayout = findViewById(R.id.fm_drawer)
        // Only SUCCESS is handled; other statuses leave the screen unchanged.
        viewModel.getFmFl.observe(this) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    mFmFlDto = it.data
                    // Guards the index: with two type entries, type 1 marks the second entry,
                    // while type 5 marks nothing. Only that entry is set; the other entries keep
                    // their flags.
                    if (type < mFmFlDto!!.type_list!!.size) {
                        mFmFlDto?.type_list?.get(type)?.isCheck = true
                    }
                    // loadData resets the sort, category, tag and destination selections before
                    // both fragments receive the same dto instance through loadTitle.
                    loadData()
                    mFmFlDto?.run {
                        mFmClassJMFragment?.run {
                            loadTitle(this@FmClassActivity.mFmFlDto!!)
                        }
                        // When a city id was passed, it goes into the fragment's maps under
                        // "city_id" and the fragment reloads through initData; otherwise the
                        // fragment is not reloaded here.
                        if (city_id != null && city_id != "") {
                            mFmClassJMFragment?.run {
                                maps?.put("city_id", city_id!!)
                            }
                            mFmClassJMFragment?.initData()
                        }
                    }
                    mFmFlDto?.run {
                        mFmClassZJFragment?.run {
                            loadTitle(this@FmClassActivity.mFmFlDto!!)
                        }
                        if (city_id != null && city_id != "") {
                            mFmClassZJFragment?.run {
                                maps?.put("city_id", city_id!!)
                            }
                            mFmClassZJFragment?.initData()
                        }
                    }
                }
            }
        }
    }

    /**
     * The result of this fetch arrives in the observer registered in initView.
     */
    override fun initData() {
        viewModel.getFmFl()
    }


    /**
     * Creates a new adapter for each list on every call, so the reset button discards earlier
     * selections. The sort, category, tag, city and country lists get their first entry checked;
     * type_list is left as it is. Any list with more than nine entries starts collapsed, with a
     * header that toggles it.
     */
    fun loadData(){
        /**
         * 类型 adapter
         */
        type_list_adapter = Fm_FlAdapter(this)
        findViewById<RecyclerView>(R.id.rv_yplx).adapter = type_list_adapter
        type_list_adapter?.setNewData(mFmFlDto?.type_list)


        /**
         * 推荐排序 adapter
         */
        sort_list_adapter = Fm_FlAdapter(this)
        findViewById<RecyclerView>(R.id.rv_tjpx).adapter = sort_list_adapter
        // Single selection reset: with four sort entries, the flags become true, false, false,
        // false. An empty list ends with nothing checked.
        for (i in 0 until mFmFlDto!!.sort_list!!.size) {
            mFmFlDto?.sort_list?.get(i)?.run {
                isCheck = (i == 0)
            }
        }
        sort_list_adapter?.setNewData(mFmFlDto?.sort_list)


        /**
         * 分类 adapter
         */
        cate_list_adapter=Fm_FlAdapter(this)
        findViewById<RecyclerView>(R.id.rv_syfl).adapter = cate_list_adapter
        for (i in 0 until mFmFlDto!!.cate_list!!.size) {
            mFmFlDto?.cate_list?.get(i)?.run {
                isCheck = (i == 0)
            }
        }
        cate_list_adapter?.setNewData(mFmFlDto?.cate_list)
        // With twelve categories, the limited list keeps indices 0 to 8 (i <= 8) and the header
        // shows the off arrow.
        if(mFmFlDto!!.cate_list!!.size>9){
            val allClassifyTv = findViewById<TextView>(R.id.allClassifyTv)
            allClassifyTv.setCompoundDrawables(null,null,slideBarOffDrawable,null)
            mFmFlDtoLimit9?.cate_list?.clear()
            for (i in mFmFlDto!!.cate_list!!.indices){
                if(i<=8){
                    mFmFlDtoLimit9?.cate_list?.add(mFmFlDto!!.cate_list!![i])
                }
            }
            cate_list_adapter?.setNewData(mFmFlDtoLimit9?.cate_list)
            // The adapter's current size decides the state. More than nine means the full list is
            // showing, so it collapses; otherwise it expands. With twelve items, the first click
            // shows 12 with the on arrow and the second click goes back to nine.
            allClassifyTv.setOnClickListener {
                val adapterCount = cate_list_adapter?.data?.size!!
                if(adapterCount > 9){
                    allClassifyTv.setCompoundDrawables(null,null,slideBarOffDrawable,null)
                    for (i in mFmFlDto!!.cate_list!!.indices){
                        if(i<=8){
                            // The limited list already holds nine entries, so set overwrites each
                            // slot instead of growing the list. The entries are the same objects
                            // as in mFmFlDto, so their isCheck flags carry over.
                            mFmFlDtoLimit9?.cate_list?.set(i, mFmFlDto!!.cate_list!![i])
                        }
                    }
                    cate_list_adapter?.setNewData(mFmFlDtoLimit9?.cate_list)
                }else{
                    allClassifyTv.setCompoundDrawables(null,null,slideBarOnDrawable,null)
                    cate_list_adapter?.setNewData(mFmFlDto?.cate_list)
                }
            }
        }


        /**
         * 标签 adapter
         */
        tags_list_adapter=Fm_FlAdapter(this)
        findViewById<RecyclerView>(R.id.rv_bq).adapter = tags_list_adapter
        for (i in 0 until mFmFlDto!!.tags_list!!.size) {
            mFmFlDto?.tags_list?.get(i)?.run {
                isCheck = (i == 0)
            }
        }
        tags_list_adapter?.setNewData(mFmFlDto?.tags_list)
        // Tags use the same nine-entry collapse and header toggle as categories, with labelTv as
        // the header.
        if(mFmFlDto!!.tags_list!!.size>9){
            val labelTv = findViewById<TextView>(R.id.labelTv)
            labelTv.setCompoundDrawables(null,null,slideBarOffDrawable,null)
            mFmFlDtoLimit9?.tags_list?.clear()
            for (i in mFmFlDto!!.tags_list!!.indices){
                if(i<=8){
                    mFmFlDtoLimit9?.tags_list?.add(mFmFlDto!!.tags_list!![i])
                }
            }
            tags_list_adapter?.setNewData(mFmFlDtoLimit9?.tags_list)
            labelTv.setOnClickListener {
                val adapterCount = tags_list_adapter?.data?.size!!
                if(adapterCount > 9){
                    labelTv.setCompoundDrawables(null,null,slideBarOffDrawable,null)
                    for (i in mFmFlDto!!.tags_list!!.indices){
                        if(i<=8){
                            mFmFlDtoLimit9?.tags_list?.set(i, mFmFlDto!!.tags_list!![i])
                        }
                    }
                    tags_list_adapter?.setNewData(mFmFlDtoLimit9?.tags_list)
                }else{
                    labelTv.setCompoundDrawables(null,null,slideBarOnDrawable,null)
                    tags_list_adapter?.setNewData(mFmFlDto?.tags_list)
                }
            }
        }

        /**
         * 国内mdd adapter
         */
        city_list_adapter=Fm_FlAdapter(this)
        findViewById<RecyclerView>(R.id.rv_gnmdd).adapter = city_list_adapter
        // Each entry is first reset so that index 0 is checked. When city_id is given, the check
        // is then overwritten: with city_id "12" and ids 3, 12, 7, only index 1 is checked and
        // selectPos becomes 1. If no id matches, no entry is checked.
        for (i in 0 until mFmFlDto!!.city_list!!.size) {
            mFmFlDto?.city_list?.get(i)?.run {
                isCheck = (i == 0)
            }

            if (city_id != null && city_id != "") {
                val check = mFmFlDto?.city_list?.get(i)
                if (check?.id.toString() == city_id) {
                    check?.isCheck = true
                    selectPos = i
                } else {
                    check?.isCheck = false
                }
            }
        }
        city_list_adapter?.setNewData(mFmFlDto?.city_list)

        // 选择国内目的地后，国外目的地恢复为第一项选中
        city_list_adapter?.setOnItemClickNewListener {
            var i = 0
            while (i < mFmFlDto!!.country_list!!.size) {
                mFmFlDto?.country_list?.get(i)?.run {
                    isCheck = (i == 0)
                }
                i++
            }

            // A collapsed country list holds the same item objects, so this refresh shows the
            // reset flags whichever list is bound.
            country_list_adapter?.notifyDataSetChanged()
        }

        // The same collapse and toggle as categories, using insideTv as the header. It runs after
        // the click listener is set, which does not depend on it.
        if(mFmFlDto!!.city_list!!.size>9){

            mFmFlDtoLimit9?.city_list?.clear()

            val insideTv = findViewById<TextView>(R.id.insideTv)
            insideTv.setCompoundDrawables(null,null,slideBarOffDrawable,null)
            for (i in mFmFlDto!!.city_list!!.indices){
                if(i<=8){
                    mFmFlDtoLimit9?.city_list?.add(mFmFlDto!!.city_list!![i])
                }
            }
            city_list_adapter?.setNewData(mFmFlDtoLimit9?.city_list)
            insideTv.setOnClickListener {
                val adapterCount = city_list_adapter?.data?.size!!
                if(adapterCount > 9){
                    insideTv.setCompoundDrawables(null,null,slideBarOffDrawable,null)
                    for (i in mFmFlDto!!.city_list!!.indices){
                        if(i<=8){
                            mFmFlDtoLimit9?.city_list?.set(i, mFmFlDto!!.city_list!![i])
                        }
                    }
                    city_list_adapter?.setNewData(mFmFlDtoLimit9?.city_list)
                }else{
                    insideTv.setCompoundDrawables(null,null,slideBarOnDrawable,null)
                    city_list_adapter?.setNewData(mFmFlDto?.city_list)
                }
            }
        }
        

        /**
         * 国外Mdd adapter
         */
        country_list_adapter=Fm_FlAdapter(this)
        findViewById<RecyclerView>(R.id.rv_gwmdd).adapter = country_list_adapter
        for (i in 0 until mFmFlDto!!.country_list!!.size) {
            mFmFlDto?.country_list?.get(i)?.run {
                isCheck = (i == 0)
            }
        }
        country_list_adapter?.setNewData(mFmFlDto?.country_list)

        // 选择国外目的地后，国内目的地恢复为第一项选中
        country_list_adapter?.setOnItemClickNewListener {
            var i = 0
            while (i < mFmFlDto!!.city_list!!.size) {
                mFmFlDto?.city_list?.get(i)?.run {
                    isCheck = (i == 0)
                }
                i++
            }

            city_list_adapter?.notifyDataSetChanged()

        }
        // The same collapse and toggle as the other lists, using outsideTv as the header.
        if(mFmFlDto!!.country_list!!.size>9){
            mFmFlDtoLimit9?.country_list?.clear()
            val outsideTv = findViewById<TextView>(R.id.outsideTv)
            outsideTv.setCompoundDrawables(null,null,slideBarOffDrawable,null)
            for (i in mFmFlDto!!.country_list!!.indices){
                if(i<=8){
                    mFmFlDtoLimit9?.country_list?.add(mFmFlDto!!.country_list!![i])
                }
            }
            country_list_adapter?.setNewData(mFmFlDtoLimit9?.country_list)
            outsideTv.setOnClickListener {
                val adapterCount = country_list_adapter?.data?.size!!
                if(adapterCount > 9){
                    outsideTv.setCompoundDrawables(null,null,slideBarOffDrawable,null)
                    for (i in mFmFlDto!!.country_list!!.indices){
                        if(i<=8){
                            mFmFlDtoLimit9?.country_list?.set(i, mFmFlDto!!.country_list!![i])
                        }
                    }
                    country_list_adapter?.setNewData(mFmFlDtoLimit9?.country_list)
                }else{
                    outsideTv.setCompoundDrawables(null,null,slideBarOnDrawable,null)
                    country_list_adapter?.setNewData(mFmFlDto?.country_list)
                }
            }
        }
    }

    private var mFragmentPagerAdapter: BaseFragmentPagerAdapter? = null
    /**
     * 初始化viewpager和fragment
     */
    fun initPage() {
        val table_layout = findViewById<TabLayout>(R.id.table_layout)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        for (i in titles.indices) {
            if (i == 0) {
                // type_name and cityId are set before the fragment is added to the pager list; a
                // missing city id becomes an empty string.
                mFmClassZJFragment = FmClassFragment(this)
                mFmClassZJFragment?.run {
                    type_name = titles[i]
                    cityId = this@FmClassActivity.city_id ?: ""
                    fragments.add(mFmClassZJFragment!!)
                }

            } else {

                mFmClassJMFragment = FmClassFragment(this)
                mFmClassJMFragment?.run {
                    type_name = titles[i]
                    cityId = this@FmClassActivity.city_id ?: ""
                    fragments.add(mFmClassJMFragment!!)
                }

            }
            table_layout.addTab(table_layout.newTab())
        }
        table_layout.setupWithViewPager(viewPager, false)
        mFragmentPagerAdapter = BaseFragmentPagerAdapter(fragments, supportFragmentManager)
        viewPager.adapter = mFragmentPagerAdapter
        // The texts are set after the adapter is attached, and updateTabTextView later copies
        // tab.text into each custom view.
        for (i in titles.indices) {
            table_layout.getTabAt(i)?.setText(titles[i])
        }
        // When a tab is selected, it is styled and type_list follows its position: selecting tab 1
        // checks only type_list[1]. Before data has loaded, only the styling is applied.
        table_layout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)

                if (mFmFlDto != null) {
                    for (i in 0 until mFmFlDto!!.type_list!!.size) {
                        mFmFlDto?.type_list?.get(i)?.run {
                            isCheck = (i == tab.position)
                        }
                    }
                    type_list_adapter?.notifyDataSetChanged()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }


            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The custom views are attached after the listener is set, so the next line styles the
        // already-selected tab by hand, since no selection event fires for it.
        for (i in 0 until table_layout.tabCount) {
            table_layout.getTabAt(i)?.customView = getTabView(i)
        }
        table_layout.getTabAt(table_layout.selectedTabPosition)?.let { updateTabTextView(it, true) }
    }

    /**
     * 设置tab自定义的view
     * @param position
     * @return
     */
    private fun getTabView(position: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.tab_item, null)
        val mTextView = view.findViewById<TextView>(R.id.tab_item_textview)
        mTextView.text = titles[position]
        // Only the color is set here; the bold style and size are set by updateTabTextView.
        if (position == 0) {
            mTextView.setTextColor(resources.getColor(R.color.color_333333))
        } else {
            mTextView.setTextColor(resources.getColor(R.color.color_666666))
        }
        return view
    }

    /**
     * 修改当前选中的tab的字体
     * @param tab
     * @param isSelect
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {

        val indicatorView = tab.customView?.findViewById<View>(R.id.tab_item_indicator)
        if (isSelect) {
            val mTextView = tab.customView?.findViewById<TextView>(R.id.tab_item_textview)!!
            mTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            mTextView.setTextColor(resources.getColor(R.color.color_333333))
            mTextView.text = tab.text
            mTextView.textSize = 18f

            indicatorView?.visibility = View.VISIBLE

        } else {
            val mTextView = tab.customView?.findViewById<TextView>(R.id.tab_item_textview)!!
            mTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) //取消粗体
            mTextView.setTextColor(resources.getColor(R.color.color_666666))
            mTextView.text = tab.text
            mTextView.textSize = 15f

            indicatorView?.visibility = View.INVISIBLE

        }
    }

    override fun getBinding() = FmFlBinding.inflate(layoutInflater)

    /**
     * The view model comes from a provider scoped to this activity and built with FmFactory.
     */
    override fun getViewModel() = ViewModelProvider(this,FmFactory.get(mContext)).get(FmVIewModel::class.java)


    /**
     * tv_cz restores the default selections by rebuilding the lists, but only after data has
     * loaded. tv_qr opens the page that matches the type selection, reloads that fragment and
     * closes the drawer.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.tv_cz -> {
                if (mFmFlDto != null) loadData()
            }
            R.id.tv_qr -> {
                val table_layout = findViewById<TabLayout>(R.id.table_layout)
                // When type_list is unavailable, the elvis fallback uses whether tab 0 is
                // currently selected.
                if (mFmFlDto?.type_list?.get(0)?.isCheck ?: (table_layout.selectedTabPosition == 0)) {
                    table_layout.getTabAt(0)?.select()
                    mFmClassZJFragment?.initData()
                } else {
                    table_layout.getTabAt(1)?.select()
                    mFmClassJMFragment?.initData()
                }
                findViewById<DrawerLayout>(R.id.fm_drawer).closeDrawers()
            }
        }
    }

    /**
     * Redraws all six filter lists after their isCheck flags change; adapters not yet created are
     * skipped by the safe calls.
     */
    fun notifyDataSetChange(){
        type_list_adapter?.notifyDataSetChanged()
        sort_list_adapter?.notifyDataSetChanged()
        cate_list_adapter?.notifyDataSetChanged()
        tags_list_adapter?.notifyDataSetChanged()
        city_list_adapter?.notifyDataSetChanged()
        country_list_adapter?.notifyDataSetChanged()
    }

    override fun initVariableId(): Int  = 0

}
