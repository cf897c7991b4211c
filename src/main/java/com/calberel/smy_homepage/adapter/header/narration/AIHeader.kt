/*
 * Builds the home AI narration header. It inflates the layout into the host list, and then fills
 * in one museum item: an animated cover, the museum name, and a tag shown only when OCR code is
 * available. Tapping the item calls onARBtnClick, which picks a "where" mode from the museum's
 * availability flags and starts AiActivity. A guard flag prevents starting it again while it is
 * already open. getView must be called before the setters, because they all look up views through
 * headerView.
 */
package com.calberel.smy_homepage.adapter.header.narration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_homepage.R
import com.calberel.smy_homepage.viewmodel.HomeVIewModel
import com.bratetra.basecomponet.common.bean.MuseumBean
import com.bratetra.basecomponet.common.bean.VRBean
import com.bratetra.basecomponet.download.core.Constants
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.narration.ui.activity.AiActivity

class AIHeader(
    var context: Context,
    var recyclerView: RecyclerView,viewModel:HomeVIewModel?
) {
    var layoutInflater: LayoutInflater? = null
    var headerView: View? = null
    var activity:Activity
    var pro_id=0
    init {
        // The cast throws ClassCastException unless the context is an Activity.
        this.activity=context as Activity
    }
    /**
     * The !! makes construction throw NullPointerException when a null view model is passed.
     */
    var viewModel:HomeVIewModel = viewModel!!
    var list: List<VRBean>?=null
    fun getView(): View {
        layoutInflater = LayoutInflater.from(context)
        // Passing recyclerView as the parent with attachToRoot false keeps the root layout
        // parameters without adding the view to the list.
        val view = activity.layoutInflater.inflate(R.layout.home_ai_header, recyclerView, false)
        headerView = view
        return view
    }
    fun setData(bean:MuseumBean){
        var imgView=headerView?.findViewById<View>(R.id.ai_item)?.findViewById<ImageView>(R.id.iv_cover)
        GlideWrapper.loadImageGIF(
            com.calberel.smy_basemodule.R.mipmap.aigif,imgView
        )
        headerView?.findViewById<View>(R.id.ai_item)?.findViewById<TextView>(R.id.tv_name)?.text=bean.getName()
        val tag = headerView?.findViewById<View>(R.id.ai_item)?.findViewById<TextView>(R.id.tv_tag_code)
        // Only the exact string "1" shows the tag. INVISIBLE keeps its space in the layout, unlike
        // GONE.
        if (bean.getIs_ocr_code_available()=="1"){
            tag?.visibility=View.VISIBLE
        }else{
            tag?.visibility= View.INVISIBLE
        }

        // Each call to setData replaces the listener, so a click always uses the latest bean.
        headerView?.findViewById<View>(R.id.ai_item)?.setOnClickListener {
                onARBtnClick(bean)
        }
        headerView?.findViewById<TextView>(R.id.tv_all_zj)?.setOnClickListener {
            val path= "/narration/path/AiActivity"
            AppRouter.getInstance().build(path).navigation(context)
        }

    }
    fun setTitle(title:String){
        headerView?.findViewById<TextView>(R.id.tv_title)?.text=title
    }
    fun setSubTitle(s:String?){
        val view=headerView?.findViewById<TextView>(R.id.subTitleTv)
        // A null or whitespace-only subtitle hides the view, so the title row takes up no subtitle
        // space.
        if (s==null||s.isBlank()){
            view?.visibility=View.GONE
        }
        else{
            view?.visibility=View.VISIBLE
            headerView?.findViewById<TextView>(R.id.subTitleTv)?.text=s
        }
    }

    /**
     * The mode is chosen as follows. If kudan is not "0", the mode is where 0. If kudan is "0" and
     * OCR code is "1", the mode is 4. If kudan is "0", OCR code is "0" and OCR is "1", the mode is
     * 5. If none of these match, only a toast is shown.
     */
    private fun onARBtnClick(bean: MuseumBean) {//跳转到AR
        if (bean.getIs_kudan_available().equals("0")){
            if (bean.getIs_ocr_code_available().equals("1")){
                // When Constants.isInAIActiivty is true the tap is silently ignored, which stops a
                // second AiActivity from being stacked.
                if (!Constants.isInAIActiivty) {
                    val intent = Intent(activity, AiActivity::class.java)
                    intent.putExtra("scenic_id", "0")
                    intent.putExtra("scenic_name", "")
                    intent.putExtra("where", 0x4)
                    intent.putExtra("bean", bean)
                    activity.startActivity(intent)
                }
            }else{
                if (bean.getIs_ocr_available().equals("1")){
                    if (!Constants.isInAIActiivty) {
                        val intent = Intent(activity, AiActivity::class.java)
                        intent.putExtra("scenic_id", "0")
                        intent.putExtra("scenic_name", "")
                        intent.putExtra("where", 5)
                        intent.putExtra("bean", bean)
                        activity.startActivity(intent)
                    }
                }else{
                    Toast.makeText(activity,com.bratetra.narration.R.string.txt_museum_no_ar,Toast.LENGTH_SHORT).show()
                }

            }
        }else{
            if (bean != null && !Constants.isInAIActiivty) {
                val intent = Intent(activity, AiActivity::class.java)
                intent.putExtra("scenic_id", "0")
                intent.putExtra("scenic_name", "")
                intent.putExtra("where", 0)
                intent.putExtra("bean", bean)
                activity.startActivity(intent)
            }
        }


    }

}
