/*
 * Lets the user send feedback: a category from five options, text counted against 200, and up to
 * MAX_PICTURES images. pictures drives the grid through showPictures, which adds a null add tile
 * while there is room. A gallery result adds a path and the remove action drops one. Submitting
 * calls viewModel.feedback, whose observer re-enables the button and closes on success. The
 * history button loads feedback_list and shows each record's content in a dialog.
 */
package com.calberel.smy_user.ui.activity.mine

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.UriUtils
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.narration.ui.add_explain_picture.widget.AddPictureAdapter
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_user.R
import com.calberel.smy_user.databinding.ActivityFeedbackBinding
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel

/**
 * 意见反馈 (extra img_path: a screenshot, which becomes the first picture): a category, the text
 * with its length, up to four pictures, sent to the server; 反馈记录 lists the user's earlier ones.
 */
@Route(path = "/User/path/FeedbackActivity")
class FeedbackActivity : BaseActivityEx<ActivityFeedbackBinding, UserViewModel>() {
    /**
     * File paths of the chosen images in display order; the adapter gets a new list built by
     * showPictures each time.
     */
    private val pictures = mutableListOf<String>()
    private val adapter by lazy { AddPictureAdapter(this, R.layout.item_add_picture_rv_img) }
    /**
     * Category sent with the feedback; option i sets i + 1, so values run 1 to 5.
     */
    private var type = 1

    override fun getBinding() = ActivityFeedbackBinding.inflate(layoutInflater)

    override fun getViewModel(): UserViewModel =
        ViewModelProvider(this, UserFactory.get(this))[UserViewModel::class.java]

    override fun initVariableId() = 0

    override fun initView() {
        // An "img_path" extra becomes the first picture before the grid is first drawn.
        intent.getStringExtra("img_path")?.let { pictures.add(it) }
        binding.backIv.setOnClickListener { finish() }
        val options = listOf(binding.option1, binding.option2, binding.option3, binding.option4, binding.option5)
        val checks = listOf(binding.iv1, binding.iv2, binding.iv3, binding.iv4, binding.iv5)
        options.forEachIndexed { i, option ->
            option.setOnClickListener {
                type = i + 1
                // Only the tapped option shows icon_select2; all the others go back to
                // icon_select1.
                checks.forEachIndexed { j, check -> check.setImageResource(if (j == i) R.mipmap.icon_select2 else R.mipmap.icon_select1) }
            }
        }
        // Selects the first option at start so that type and the icons agree.
        binding.option1.performClick()
        binding.textLenTipsTv.text = "0/200"
        binding.et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.textLenTipsTv.text = "${s?.length ?: 0}/200"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // One row of MAX_PICTURES columns fits every tile, the add tile included.
        binding.rv.layoutManager = GridLayoutManager(this, MAX_PICTURES)
        binding.rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.data[position] == null) {
                // Only the null add tile opens the gallery; taps on images do nothing.
                startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1)
            }
        }
        // The position matches pictures because the add tile, when present, is always last.
        adapter.setOnItemChildClickListener { _, _, position ->
            pictures.removeAt(position)
            showPictures()
        }
        showPictures()
        binding.commitTv.setOnClickListener {
            val text = binding.et.text.toString().trim()
            if (text.isEmpty()) {
                // Blank text shows the field's hint as the toast and sends nothing.
                ToastUtil.showLongToast(this, binding.et.hint.toString())
            } else {
                // Stays disabled until the observer sees a result that isn't LOADING, so one press
                // sends one request.
                binding.commitTv.isEnabled = false
                viewModel.feedback(type, text, pictures)
            }
        }
        viewModel.feedback.observe(this) {
            // SUCCESS and error both re-enable the button; only SUCCESS thanks the user and
            // closes.
            if (it.status != Resource.Status.LOADING) {
                binding.commitTv.isEnabled = true
                val sent = it.status == Resource.Status.SUCCESS
                ToastUtil.showLongToast(this, if (sent) "提交成功，感谢您的反馈" else it.message)
                if (sent) finish()
            }
        }
        binding.feedbackHistoryTv.setOnClickListener { viewModel.feedback_list() }
        viewModel.feedback_list.observe(this) {
            // Each record is a map; its "content" value becomes one dialog row.
            if (it.status == Resource.Status.SUCCESS) {
                AlertDialog.Builder(this).setTitle("反馈记录")
                    .setItems(it.data.map { feedback -> feedback["content"] }.toTypedArray(), null).show()
            }
        }
    }

    private fun showPictures() {
        // With fewer than four pictures a null is appended as the add tile: two paths give three
        // tiles. At four there is no add tile, so nothing more can be picked.
        adapter.setNewData(if (pictures.size < MAX_PICTURES) pictures + null else pictures.toList())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result that carries a uri counts as a picked image; UriUtils.uri2File turns it
        // into a file path.
        if (resultCode == Activity.RESULT_OK && data?.data != null) {
            pictures.add(UriUtils.uri2File(data.data!!).absolutePath)
            showPictures()
        }
    }

    companion object {
        private const val MAX_PICTURES = 4
    }
}
