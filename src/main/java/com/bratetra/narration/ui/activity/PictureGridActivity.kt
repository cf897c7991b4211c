/*
 * Shows one list of image URLs in a three-column RecyclerView built in code, with no layout file.
 * open puts the id, both serializable lists, the source code and the showPictures flag into the
 * intent; onCreate reads only the flag and one of the lists. The picture list is used as it is,
 * while for videos each element's pic_url becomes the cell image. The inline adapter sizes each
 * cell and loads it through GlideWrapper.
 */
package com.bratetra.narration.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.showBigPhoto.VideoBean
import java.io.Serializable

/** A scenic spot's pictures, or its videos' covers, in a grid of three. */
@Route(path = "/narration/path/PictureGridActivity")
class PictureGridActivity : Activity() {

    companion object {
        @JvmStatic
        fun open(activity: Activity, id: String, pics: Serializable?, vods: Serializable?, from: Int) {
            // Leaves showPictures at true, so this overload always opens the picture list.
            open(activity, id, pics, vods, from, true)
        }

        /** showPictures false: the videos. */
        @JvmStatic
        fun open(activity: Activity, id: String, pics: Serializable?, vods: Serializable?, from: Int, showPictures: Boolean) {
            activity.startActivity(Intent(activity, PictureGridActivity::class.java).putExtra("id", id)
                .putExtra("pics", pics).putExtra("vods", vods).putExtra("from", from).putExtra("showPictures", showPictures))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the flag is missing it counts as true, and when the chosen list is missing the grid
        // is simply empty; a video element that is not a VideoBean throws on the cast.
        val urls: List<String?> = if (intent.getBooleanExtra("showPictures", true)) {
            (intent.getSerializableExtra("pics") as List<*>?)?.map { it as String? } ?: emptyList()
        } else {
            (intent.getSerializableExtra("vods") as List<*>?)?.map { (it as VideoBean).pic_url } ?: emptyList()
        }
        val grid = RecyclerView(this)
        grid.layoutManager = GridLayoutManager(this, 3)
        grid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                // The height is a third of the grid's width, giving roughly square cells: a 1080
                // px wide grid gives 360 px tall rows.
                image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.width / 3)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                GlideWrapper.loadImage(urls[position], holder.itemView as ImageView)

            // The count comes from the same list that onBindViewHolder indexes, so every bound
            // position has a URL entry, which may be null.
            override fun getItemCount() = urls.size
        }
        setContentView(grid)
    }
}
