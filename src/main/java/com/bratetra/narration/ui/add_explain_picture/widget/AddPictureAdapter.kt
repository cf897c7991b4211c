/*
 * Binds each slot of a picture list in which a String is a local file path and null is the add
 * cell. convert shows either the add label or the delete button, registers the delete button as a
 * child click, and loads or clears the image with Glide.
 */
package com.bratetra.narration.ui.add_explain_picture.widget

import android.app.Activity
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bratetra.narration.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.io.File

/** The chosen pictures (local paths) with a delete child each; a null item is the "add" cell. */
class AddPictureAdapter(private val activity: Activity, @LayoutRes layoutResId: Int) :
    BaseQuickAdapter<String?, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        // The add label is visible only for null and the delete button only for a path, so a cell
        // never shows both.
        helper.setGone(R.id.tv_add, item == null).setGone(R.id.tv_delete, item != null)
            .addOnClickListener(R.id.tv_delete)
        val image = helper.getView<ImageView>(R.id.iv_picture)
        if (item == null) {
            // Cells are recycled, so clearing cancels any load still pending and removes the
            // previous picture from the add cell.
            Glide.with(activity).clear(image)
        } else {
            // The path is opened as a File, so it must point to a file on the device and not to a
            // URL.
            Glide.with(activity).load(File(item)).centerCrop().into(image)
        }
    }
}
