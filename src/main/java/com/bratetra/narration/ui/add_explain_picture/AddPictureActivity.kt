/*
 * Runs a screen where the user collects photos from the camera or the gallery, writes a note, and
 * submits both. The photos are local file paths kept in originPictureList, which starts holding a
 * single null. sortPictureList copies that list into the adapter and appends a null when there are
 * fewer than nine paths; the adapter treats that null as the add slot. Submitting first uploads
 * the files through uploadImages, and the uploadImage observer then commits the returned URLs with
 * scenicId, bpoiId and the note. The commitScenicPicture observer returns those URLs to the caller
 * as the activity result and closes the screen.
 */
package com.bratetra.narration.ui.add_explain_picture

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.uiframework.broccoli.util.LogUtil
import com.bratetra.basecomponet.common.tips.LoadingDialog
import com.bratetra.basecomponet.showBigPhoto.PhotoDetailActivity
import com.bratetra.basecomponet.showBigPhoto.PicBean
import com.bratetra.narration.R
import com.bratetra.narration.databinding.ActivityAddPictureBinding
import com.bratetra.narration.ui.add_explain_picture.widget.AddPictureAdapter
import com.bratetra.narration.viewmodel.NarrationFactory
import com.bratetra.narration.viewmodel.NarrationVIewModel

import java.io.File
import java.io.Serializable

@Route(path = "/narration/path/AddPictureActivity")
class AddPictureActivity : BaseActivityEx<ActivityAddPictureBinding, NarrationVIewModel>() {

    /**
     * Supplies the view binding that the base activity uses as this screen's layout.
     */
    override fun getBinding(): ActivityAddPictureBinding {
        return ActivityAddPictureBinding.inflate(layoutInflater)
    }

    /**
     * 页面标题
     */
    private var title: String? = null
    /**
     * Read once in initParam; both ids are only used when the uploaded URLs are committed.
     */
    private var scenicId: String? = null
    private var bpoiId: String? = null
    /**
     * Chooses which set of example photos and labels initPictureTips shows.
     */
    private var isMuseum: Boolean = false
    private var mAdapter: AddPictureAdapter? = null
    /**
     * Target file URI for the camera, set each time openPictureChooser runs; onActivityResult only
     * reads it when the result carries neither data nor clipData.
     */
    var  uriV: Uri? = null
    /**
     * 接口回调的图片地址集合（上传接口要使用的地址）
     */
    private var resultPictures = arrayListOf<String>()

    /**
     * Reads all screen arguments from the launching intent; a missing is_museum extra gives the
     * non-museum layout.
     */
    override fun initParam() {
        super.initParam()
        title = intent.getStringExtra("add_picture_title")
        scenicId = intent.getStringExtra("scenic_id")
        bpoiId = intent.getStringExtra("bpoi_id")
        isMuseum = intent.getBooleanExtra("is_museum", false)
    }

    /**
     * One view model carries both the upload call and the commit call, and initObserve watches
     * both of its results.
     */
    override fun getViewModel(): NarrationVIewModel {
        return ViewModelProvider(this, NarrationFactory.get(mContext))[NarrationVIewModel::class.java]
    }

    /**
     * 当前的图片集合
     */
    private val originPictureList: MutableList<String?> = arrayListOf()

    /**
     * requestCode is not checked, since openPictureChooser is this screen's only request. A single
     * gallery pick arrives in data, a multi-select arrives in clipData, and a camera shot arrives
     * with neither because the photo was written to uriV. Only the multi-select branch checks the
     * nine-photo limit: with 7 paths stored and 3 selected, 7 + 3 = 10 > 9, so a toast is shown
     * and nothing is added.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            if (intent?.data != null) {
                // 用户选择的图片
                LogUtil.logI("用户选择的图片 选择的图片:${UriUtils.uri2File(intent.data!!)?.absolutePath}")
                // If the URI cannot be turned into a file, nothing is added, but the list is still
                // rebuilt.
                UriUtils.uri2File(intent.data!!)?.absolutePath?.let { originPictureList.add(it) }
                sortPictureList(originPictureList)
            } else {
                if (intent?.clipData != null) {
                    // 多选图片的情况
                    if (originPictureList.count { it != null } + intent.clipData!!.itemCount > 9) {
                        ToastUtils.showShort("最多上传9张图片")
                    } else {
                        val count = intent.clipData!!.itemCount
                        if (count > 0) {
                            for (i in 0 until count) {
                                val uri = intent.clipData!!.getItemAt(i).uri
                                originPictureList.add(UriUtils.uri2File(uri).absolutePath)
                            }
                        }
                        sortPictureList(originPictureList)
                    }
                } else {
                    // If this activity was recreated while the camera was open, uriV is null and
                    // the shot is silently ignored.
                    if (uriV != null){
                        // 用户拍照
                        var photoPath = UriUtils.uri2File(uriV!!).absolutePath
                        // The path only gets the suffix when it lacks "jpg" anywhere, so
                        // "/p/123avatar" becomes "/p/123avatar.jpg".
                        if (!photoPath.contains("jpg")){
                            val renameFile = renameFile(photoPath, "$photoPath.jpg")
                            photoPath = renameFile.absolutePath
                        }

                        LogUtil.logI("用户拍照图片 拍照的图片: ${UriUtils.uri2File(uriV!!).absolutePath}      photoPath:$photoPath")
                        originPictureList.add(photoPath)
                        sortPictureList(originPictureList)
                    }

                }
            }
        }

    }

    /**
     * 重命名文件
     */
    private fun renameFile(oldPath: String, newPath: String): File {
        // Returns a File for newPath whatever renameTo reports, so callers get the new path even
        // if the rename did not happen.
        val oldfile = File(oldPath)
        val newfile = File(newPath)
        oldfile.renameTo(newfile)
        return newfile
    }

    /**
     * 重新排序一下图片列表
     */
    private fun sortPictureList(list: MutableList<String?>) {
        // 如果第一个为空，则去掉
        if (list.size > 0) {
            // A leading null is the placeholder added by initRecyclerData; dropping it leaves only
            // real paths in originPictureList. For example, [null] plus a new path "a" becomes
            // ["a"], and the adapter receives ["a", null].
            if (list[0] == null) {
                list.removeAt(0)
            }
        }
        // The adapter gets a separate copy, so the trailing add-slot null never enters
        // originPictureList. Nine paths produce no add slot, so the plus tile disappears.
        val newList = arrayListOf<String?>()
        list.forEach {
            newList.add(it)
        }
        // 如果小于九张，则额外添加一个空元素
        if (list.size < 9) {
            newList.add(null)
        }
        mAdapter?.setNewData(newList)
    }

    /**
     * initRecyclerView must run before initOnClickListener, because the listeners are attached
     * through mAdapter?. and would be skipped if it were still null.
     */
    override fun initView() {
        super.initView()
        findViewById<View>(R.id.titleLayout).findViewById<View>(R.id.titlebar_line).visibility = View.GONE
        mToolBarTitle.text = title
        initPictureTips()
        initRecyclerView()
        initOnClickListener()
        initObserve()

    }

    /**
     * Museum mode shows four example photos with labels; otherwise it shows three and hides the
     * fourth tile. Each tile opens the full-size viewer at its own index.
     */
    private fun initPictureTips() {
        // 先初始化图标
        if (isMuseum) {
            Glide.with(this).load(R.mipmap.ic_add_picture_iv4).apply(
                    RequestOptions().transform(
                            MultiTransformation(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(5f)))
                    )
            ).into(findViewById<ImageView>(R.id.iv1))
            Glide.with(this).load(R.mipmap.ic_add_picture_iv5).apply(
                    RequestOptions().transform(
                            MultiTransformation(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(5f)))
                    )
            ).into(findViewById<ImageView>(R.id.iv2))
            Glide.with(this).load(R.mipmap.ic_add_picture_iv6).apply(
                    RequestOptions().transform(
                            MultiTransformation(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(5f)))
                    )
            ).into(findViewById<ImageView>(R.id.iv3))
            Glide.with(this).load(R.mipmap.ic_add_picture_iv7).apply(
                    RequestOptions().transform(
                            MultiTransformation(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(5f)))
                    )
            ).into(findViewById<ImageView>(R.id.iv4))
            findViewById<TextView>(R.id.tv1).text = "展柜全图"
            findViewById<TextView>(R.id.tv2).text = "展品正面"
            findViewById<TextView>(R.id.tv3).text = "展品局部"
            findViewById<TextView>(R.id.tv4).text = "展品铭牌"
            // The same resource ids as the thumbnails are passed to the viewer so it can page
            // through them.
            val arrayList = arrayListOf<PicBean>()
            val picBean1 = PicBean().apply {
                pic_res = R.mipmap.ic_add_picture_iv4
            }
            val picBean2 = PicBean().apply {
                pic_res = R.mipmap.ic_add_picture_iv5
            }
            val picBean3 = PicBean().apply {
                pic_res = R.mipmap.ic_add_picture_iv6
            }
            val picBean4 = PicBean().apply {
                pic_res = R.mipmap.ic_add_picture_iv7
            }
            arrayList.add(picBean1)
            arrayList.add(picBean2)
            arrayList.add(picBean3)
            arrayList.add(picBean4)
            findViewById<ConstraintLayout>(R.id.cl1).setOnClickListener { onPictureTipsClick(arrayList, 0) }
            findViewById<ConstraintLayout>(R.id.cl2).setOnClickListener { onPictureTipsClick(arrayList, 1) }
            findViewById<ConstraintLayout>(R.id.cl3).setOnClickListener { onPictureTipsClick(arrayList, 2) }
            findViewById<ConstraintLayout>(R.id.cl4).setOnClickListener { onPictureTipsClick(arrayList, 3) }

        } else {

            Glide.with(this).load(R.mipmap.ic_add_picture_iv1).apply(
                    RequestOptions().transform(
                            MultiTransformation(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(5f)))
                    )
            ).into(findViewById<ImageView>(R.id.iv1))
            Glide.with(this).load(R.mipmap.ic_add_picture_iv2).apply(
                    RequestOptions().transform(
                            MultiTransformation(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(5f)))
                    )
            ).into(findViewById<ImageView>(R.id.iv2))
            Glide.with(this).load(R.mipmap.ic_add_picture_iv3).apply(
                    RequestOptions().transform(
                            MultiTransformation(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(5f)))
                    )
            ).into(findViewById<ImageView>(R.id.iv3))
            // INVISIBLE hides the fourth tile but keeps its space in the layout, so the other
            // three stay where they are.
            findViewById<ConstraintLayout>(R.id.cl4).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv1).text = "局部"
            findViewById<TextView>(R.id.tv2).text = "近距离"
            findViewById<TextView>(R.id.tv3).text = "远距离"
            val arrayList = arrayListOf<PicBean>()
            val picBean1 = PicBean().apply {
                pic_res = R.mipmap.ic_add_picture_iv1
            }
            val picBean2 = PicBean().apply {
                pic_res = R.mipmap.ic_add_picture_iv2
            }
            val picBean3 = PicBean().apply {
                pic_res = R.mipmap.ic_add_picture_iv3
            }
            arrayList.add(picBean1)
            arrayList.add(picBean2)
            arrayList.add(picBean3)
            findViewById<ConstraintLayout>(R.id.cl1).setOnClickListener { onPictureTipsClick(arrayList, 0) }
            findViewById<ConstraintLayout>(R.id.cl2).setOnClickListener { onPictureTipsClick(arrayList, 1) }
            findViewById<ConstraintLayout>(R.id.cl3).setOnClickListener { onPictureTipsClick(arrayList, 2) }
        }


    }

    /**
     * 图片提示点击
     */
    private fun onPictureTipsClick(list: List<PicBean>, position: Int) {
        // The list travels as a Serializable extra. The callers build it with arrayListOf, whose
        // ArrayList type is serializable.
        val intent = Intent(this, PhotoDetailActivity::class.java)
        intent.putExtra("photos", list as Serializable)
        intent.putExtra("position", position)
        startActivity(intent)
    }

    /**
     * Upload and commit are chained: a successful upload triggers the commit, and only the
     * commit's success closes the screen. Every failure path dismisses the loading dialog shown in
     * commit.
     */
    private fun initObserve() {
        // 图片上传结果
        viewModel.uploadImage.observe(this) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    val data = it.data
                    // An empty or missing upload result only closes the dialog, with no message,
                    // and the user stays on the screen.
                    if (data == null || data.isEmpty()) {
                        // 上传失败
                        LoadingDialog.DDismiss()
                    } else {
                        // 修改图片地址为图片url
                        val arrayList = arrayListOf<String>()
                        // Each returned url is stored in resultPictures for the activity result
                        // and is also sent in the commit, together with the current note text. The
                        // commit call asserts scenicId and bpoiId are non-null, so both extras are
                        // required for a submission.
                        data.forEach {dto->
                            arrayList.add(dto.url)
                        }
                        resultPictures.clear()
                        resultPictures.addAll(arrayList)
                        // 保存所有的url
                        viewModel.commitScenicPicture(scenicId!!,bpoiId!!,arrayList,findViewById<EditText>(R.id.et).text.toString())
                    }
                }
                Resource.Status.ERROR -> {
                    LoadingDialog.DDismiss()
                    ToastUtils.showShort(it.message)
                }
                else -> {}
            }
        }
        // 提交结果
        viewModel.commitScenicPicture.observe(this){
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    LoadingDialog.DDismiss()
                    // A success status with a nonzero code closes the dialog and keeps the screen
                    // open without a message.
                    if (it.code == 0){
                        runOnUiThread {
                            ToastUtils.showShort("提交成功")
                            // The caller receives the uploaded URLs under add_picture_result, not
                            // the local file paths.
                            val intent = Intent()
                            intent.putStringArrayListExtra("add_picture_result",resultPictures)
                            setResult(Activity.RESULT_OK,intent)
                            finish()
                        }
                    }
                }
                Resource.Status.ERROR -> {
                    LoadingDialog.DDismiss()
                    ToastUtils.showShort(it.message)
                }
                else -> {}
            }
        }

    }

    override fun initData() {
        super.initData()
        initRecyclerData()
    }

    /**
     * 初始化输入rv数据
     */
    private fun initRecyclerData() {
        // The null stands for the add tile, so an empty screen shows only the plus button.
        // sortPictureList removes it again on the first change.
        originPictureList.add(0, null)
        mAdapter?.setNewData(originPictureList)
    }

    /**
     * 初始化点击事件
     */
    private fun initOnClickListener() {
        // item点击事件（添加图片）
        mAdapter?.setOnItemClickListener { _adapter, view, position ->
            // 用户手动点击的加号
            val source = mAdapter!!.data[position] as CharSequence?
            if (source.isNullOrEmpty()) {
                // Camera permission is requested before the chooser opens, even when the user will
                // pick from the gallery, because the chooser also offers the camera. If the
                // permission is denied, nothing happens.
                PermissionUtils.permission("android.permission.CAMERA").callback(object : PermissionUtils.SingleCallback {
                    override fun callback(isAllGranted: Boolean, granted: MutableList<String>, deniedForever: MutableList<String>, denied: MutableList<String>) {
                        if (isAllGranted) {
                            // 同意权限
                            openPictureChooser()
                        }
                    }

                }).request()

            }
        }
        // 子item点击事件（删除图标点击事件）
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            originPictureList.remove(mAdapter!!.data[position])
            // Removes the tapped path and rebuilds the list, so removing one of nine photos brings
            // the add slot back.
            sortPictureList(originPictureList)
        }
        // 输入框监听
        findViewById<EditText>(R.id.et).addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter is built from the field's whole text, not from s, and shows its
                // length over 200.
                findViewById<TextView>(R.id.etLengthTv).text = "${findViewById<EditText>(R.id.et).text.toString().length}/200"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // 提交按钮点击事件
        findViewById<TextView>(R.id.commitTv).setOnClickListener {
            // Submits the stored paths; the trailing add slot lives only in the adapter's copy.
            commit(originPictureList)

        }


    }

    /**
     * 提交上传
     */
    private fun commit(list: MutableList<String?>) {
        // 判空
        val arrayList = arrayListOf<String>()
        // Drops nulls, so the initial placeholder never reaches the upload.
        for (httpPath in list) {
            if (httpPath != null) {
                arrayList.add(httpPath)
            }
        }
        if (arrayList.isNotEmpty()) {
            // The dialog cannot be cancelled and stays up until one of the observers in
            // initObserve dismisses it.
            LoadingDialog.DShow(this, "提交中...")
            LoadingDialog.setDialogCancelable(false)
            uploadPictures(arrayList)

        } else {
            ToastUtils.showShort("请上传至少一张图片")
        }

    }

    /**
     * 上传图片（获取上传地址）
     */
    private fun uploadPictures(list: MutableList<String>) {
        // Results arrive through the uploadImage observer, not as a return value.
        viewModel.uploadImages(list,4)
    }

    internal fun openPictureChooser() {
        val cameraFile = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis().toString() + "avatar.jpg")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriV = FileProvider.getUriForFile(this, packageName+".fileprovider", cameraFile)
        } else {
            uriV = Uri.fromFile(cameraFile)
        }

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriV)
        // 以下是图库选择
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true)
        galleryIntent.type = "image/*"
        // The gallery intent is the chooser's main target, and the camera is added as an extra
        // initial choice; multiple selection is enabled only for the gallery.
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent)
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择照片或拍照")
        startActivityForResult(Intent.createChooser(chooserIntent, "Select images"), 1)

    }

    /**
     * 初始化rv
     */
    private fun initRecyclerView() {
        // The adapter must be created before initOnClickListener and initRecyclerData use it
        // through mAdapter.
        mAdapter = AddPictureAdapter(this, R.layout.item_add_picture_rv_img)
        findViewById<RecyclerView>(R.id.rv).adapter = mAdapter

    }

    /**
     * Returns 0 for the base class's variable id.
     */
    override fun initVariableId(): Int = 0
}
