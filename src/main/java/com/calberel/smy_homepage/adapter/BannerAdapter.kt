/*
 * Builds one full-size, center-cropped ImageView per slide for BannerLayout, with the slide's
 * title as its content description and its picture loaded with corner radius 12.
 */
package com.calberel.smy_homepage.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.calberel.smy_basemodule.entity.Ad_info
import com.calberel.uiframework.banner.BannerLayout
import com.bratetra.basecomponet.imageload.GlideWrapper

/**
 * Slides of the home page's carousels: each shows its picture.
 */
class BannerAdapter(val context: Context, val list: List<Ad_info?>?) : BannerLayout.Adapter() {

    /**
     * A null list counts as zero slides.
     */
    override fun getCount(): Int = list?.size ?: 0

    override fun getView(parent: ViewGroup, position: Int): View {
        val image = ImageView(context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        // A null entry leaves both the description and the image URL null.
        image.contentDescription = list?.get(position)?.title
        GlideWrapper.loadRounddedCornersImage(list?.get(position)?.img_url, image, 12)
        return image
    }
}
