/*
 * Slides for BannerLayout. The count follows the ad list and is zero when the list is null; each
 * slide is a fresh ImageView.
 */
package com.calberel.smy_guide.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.calberel.smy_basemodule.entity.Ad_info
import com.calberel.uiframework.banner.BannerLayout
import com.bratetra.basecomponet.imageload.GlideWrapper

/**
 * Ad slides of the tour-guide page: each shows its picture.
 */
class BannerAdapter(val activity: Activity?, val list: List<Ad_info>?) : BannerLayout.Adapter() {

    override fun getCount(): Int = list?.size ?: 0

    /**
     * Creates a new view on every call, filling the banner and center-cropped. Glide loads img_url
     * with a corner radius of 12, and a null list passes a null URL.
     */
    override fun getView(parent: ViewGroup, position: Int): View {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        GlideWrapper.loadRounddedCornersImage(list?.get(position)?.img_url, image, 12)
        return image
    }
}
