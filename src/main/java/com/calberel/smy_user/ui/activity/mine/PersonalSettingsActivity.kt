/*
 * Shows the member's profile and lets the user edit the avatar, nickname, signature, birthday,
 * nationality and gender, or rebind the phone. initData asks UserViewModel for the profile, and
 * for the nationality list only once. The LiveData observers store the profile in member_data and
 * refUI copies it into the views. Each edit builds a userUpdateRequest with a type code and calls
 * userUpdate; success posts UPDATE_MINE_NUM and reloads, failure repaints from member_data. The
 * avatar path runs permission check, then camera or gallery, then crop, then uploadImage, then an
 * update of type 0 carrying the uploaded URL. One bottom dialog serves both avatar and gender,
 * switched by dialogType.
 */
package com.calberel.smy_user.ui.activity.mine

import android.Manifest
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.dto.UploadImage
import com.calberel.smy_basemodule.dto.UserCenterDto
import com.calberel.smy_basemodule.utils.ToastUtil
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_comlibrary.event.MessageEvent
import com.calberel.smy_user.R
import com.calberel.smy_user.databinding.ActivityPersonalSettingsBinding
import com.calberel.smy_user.dto.NationalityBean
import com.calberel.smy_user.request.userUpdateRequest
import com.calberel.smy_user.ui.activity.login.PhoneInputStep1Activity
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.bratetra.basecomponet.common.bean.AccountInfoBean
import com.bratetra.basecomponet.common.presenter.EventManager
import com.bratetra.basecomponet.common.tips.LoadingDialog
import com.bratetra.basecomponet.common.utils.PhotoUtils
import com.bratetra.basecomponet.imageload.GlideWrapper

import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.Objects

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered under this path so AppRouter navigation can open the screen by string; callers must
 * build exactly this path.
 */
@Route(path = "/User/path/PersonalSettingsActivity")
class PersonalSettingsActivity : BaseActivityEx<ActivityPersonalSettingsBinding, UserViewModel>() {

    /**
     * Created in initPopupView; until then the birthday row click does nothing.
     */
    var mDatePickerDialog: DatePickerDialog? = null // 日期选择
    /**
     * Latest profile from a user_center SUCCESS; null before the first load, in which case refUI
     * paints nothing and the phone row passes a null telephone.
     */
    var member_data: UserCenterDto.Member_data? = null // 用户信息
    /**
     * Replaced on every nationality SUCCESS, although the picker is built from it only once.
     */
    var mNationalityBeanList: List<NationalityBean>? = null // 国籍列表
    /**
     * Stays null while the nationality list is missing, empty or failed, so the country row click
     * shows nothing.
     */
    var pvOptions: OptionsPickerView<NationalityBean>? = null // 国籍选择布局

    /**
     * Makes initData fetch the nationality list only on its first call; later reloads refetch just
     * the profile.
     */
    var isInit = true
    /**
     * One dialog reused for two purposes; dialogType decides what tvOne and tvTwo mean when
     * clicked.
     */
    var mSelectDialog: Dialog? = null
    var tvOne: TextView? = null
    var tvTwo: TextView? = null
    var tvThree: TextView? = null
    var dialogType: Int = 0 // 0为头像选择 1为性别选择

    /**
     * These three codes tell apart the stages of the avatar chain in onActivityResult: camera or
     * gallery, then crop result.
     */
    private val CODE_GALLERY_REQUEST = 0xa0 // 图片
    private val CODE_CAMERA_REQUEST = 0xa1 // 相机
    private val CODE_RESULT_REQUEST = 0xa2 // 结果集

    /**
     * Matched in onRequestPermissionsResult to decide whether to open the camera or the gallery.
     */
    private val CAMERA_PERMISSIONS_REQUEST_CODE = 0x03
    private val STORAGE_PERMISSIONS_REQUEST_CODE = 0x04

    private var mAccountInfoBean: AccountInfoBean? = null
    /**
     * Fixed paths under the external storage root, so every capture targets the same photo.jpg and
     * every crop the same crop_photo.jpg.
     */
    private  val fileUri: File = File(Environment.getExternalStorageDirectory().path + "/photo.jpg")
    private  val fileCropUri: File = File(Environment.getExternalStorageDirectory().path + "/crop_photo.jpg")
    /**
     * Crop output size in pixels, passed with an aspect ratio of 1.0 to 1.0, so the avatar comes
     * out 480 by 480.
     */
    private  val output_X = 480
    private  val output_Y = 480

    /**
     * Set just before takePicture and read again as the crop source when the camera result
     * arrives.
     */
    private var imageUri: Uri? = null
    /**
     * Crop destination; CODE_RESULT_REQUEST resolves it to a path for upload.
     */
    private var cropImageUri: Uri? = null // 供裁剪的图片
    var selectedCountryId: String? = null // 国籍ID

    override fun initVariableId(): Int {
        return 0
    }

    override fun isEventBusOn(): Boolean {
        return true
    }

    override fun getBinding(): ActivityPersonalSettingsBinding {
        return ActivityPersonalSettingsBinding.inflate(layoutInflater)
    }

    /**
     * ViewModelProvider returns the same instance for this activity on every call, so all
     * observers and clicks that call getViewModel() share one UserViewModel and its LiveData.
     */
    override fun getViewModel(): UserViewModel {
        return ViewModelProvider(this, UserFactory.get(mContext))[UserViewModel::class.java]
    }

    /**
     * Builds the date picker first, wires the row clicks, builds the shared dialog, then attaches
     * the four observers that drive loading and saving.
     */
    override fun initView() {
        initPopupView()
        // The gender row may have relabelled the shared dialog, so the avatar labels are set again
        // before each show.
        findViewById<LinearLayout>(R.id.ll_head_view).setOnClickListener {
            dialogType = 0
            tvOne?.text="拍摄照片"
            tvTwo?.text="从手机相册选择"
            mSelectDialog?.show()
        }

        findViewById<LinearLayout>(R.id.ll_login_name).setOnClickListener {
            // Passes the phone number from the loaded profile; this is null if the profile has not
            // arrived yet.
            PhoneInputStep1Activity.openFromReBindPhone(this,member_data?.telephone)
        }

        findViewById<LinearLayout>(R.id.ll_nick_name).setOnClickListener {
            // Nickname and signature both open the same route; the change_type extra (1 or 2)
            // selects which field it edits.
            AppRouter.getInstance().build("/User/path/ChangeNicknameActivity").withInt("change_type", 1).navigation(this)
        }

        findViewById<LinearLayout>(R.id.ll_desc).setOnClickListener {
            AppRouter.getInstance().build("/User/path/ChangeNicknameActivity").withInt("change_type", 2).navigation(this)
        }

        findViewById<LinearLayout>(R.id.ll_birthday).setOnClickListener{
            mDatePickerDialog?.show()
        }

        findViewById<LinearLayout>(R.id.ll_country).setOnClickListener{
            pvOptions?.show()
        }

        findViewById<LinearLayout>(R.id.ll_sex).setOnClickListener {
            dialogType = 1
            tvOne?.text="男"
            tvTwo?.text="女"
            mSelectDialog?.show()
        }

        findViewById<LinearLayout>(R.id.ll_password).setOnClickListener{

        }

        // tvOne, tvTwo and mSelectDialog are read only when a row is clicked, by which time this
        // call has assigned them.
        initDialog()

        mToolBarTitle.text = "个人设置"


        //图片上传数据
        getViewModel().uploadImage.observe(this, Observer {
            // Only SUCCESS is handled: the first uploaded image's URL goes into an update of type
            // 0. An empty list sends no request, and other statuses are ignored.
            when (Objects.requireNonNull(it)!!.status) {
                Resource.Status.SUCCESS -> {
                    var request = userUpdateRequest()
                    request.type = 0
                    val data = it.data as List<UploadImage>?
                    val integer = data!!.size
                    if (integer > 0) {
                        val image = data[0]
                        request.img = image?.url
                        getViewModel().userUpdate(request)
                    }
                }
            }
        })


        // Every edit on this screen goes through this one result. Success notifies other screens
        // and reloads the profile. On error refUI repaints from member_data, which undoes the text
        // that the gender, birthday and country handlers set before the server answered.
        getViewModel().userUpdate.observe(this, Observer {
            if (Objects.requireNonNull(it)!!.status == Resource.Status.SUCCESS) {
                //刷新个人信息
                EventBus.getDefault().post(MessageEvent(EventManager.UPDATE_MINE_NUM))
                // Reloads only the profile here, because isInit is already false after the first
                // initData.
                initData();
            } else if (it.status == Resource.Status.ERROR) {
                ToastUtils.showShort(it.message)
                refUI()
            }
        })

        // SUCCESS stores the profile and repaints it, LOADING shows the loading dialog, and ERROR
        // only closes it, leaving the previous values on screen.
        getViewModel().user_center.observe(this, Observer {
            when (Objects.requireNonNull(it)!!.status) {
                Resource.Status.SUCCESS -> {
                    //赋值
                    var user_centerDto = it.data as UserCenterDto?
                    member_data=user_centerDto?.member_data
                    refUI()

                    //停止弹框
                    LoadingDialog.DDismiss()
                }
                // The loading dialog shown here is dismissed in the SUCCESS and ERROR branches.
                Resource.Status.LOADING -> {
                    LoadingDialog.DShow(this);
                }
                Resource.Status.ERROR -> {
                    LoadingDialog.DDismiss()
                }
            }

        })

        getViewModel().get_nationality.observe(this)
        {
            when (it.status) {
                // 国籍列表请求成功
                Resource.Status.SUCCESS -> {
                    // The list is always stored, but the picker is built only on the first
                    // non-empty result while pvOptions is still null.
                    mNationalityBeanList=it.data as List<NationalityBean>?
                    if(mNationalityBeanList?.isNotEmpty() == true && pvOptions == null) {
                        // The copy is captured by the select callback, so options1 always indexes
                        // the list the picker was built from, even if mNationalityBeanList is
                        // replaced later.
                        val optionsData: ArrayList<NationalityBean> = ArrayList(mNationalityBeanList!!)
                        // 初始化选择弹窗
                        pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1,
                                                                                         option2,
                                                                                         options3,
                                                                                         v -> //返回的分别是三个级别的选中位置
                           selectedCountryId = optionsData[options1].id
                            // The label is set before the server answers; an ERROR in the
                            // userUpdate observer restores it through refUI.
                            findViewById<TextView>(R.id.tv_country).text = optionsData[options1].name

                            var request = userUpdateRequest()
                            // Type 5 is also used for birthday; the two requests differ only in
                            // which field is set.
                            request.type = 5
                            request.nationality = selectedCountryId
                            getViewModel().userUpdate(request)
                        })
                            .setTitleText("国籍选择")
                            .setContentTextSize(20)
                            .setDividerColor(Color.LTGRAY)
                            .setSelectOptions(0)
                            .setBgColor(Color.WHITE)
                            .setTitleBgColor(Color.WHITE)
                            .setTitleColor(Color.BLACK)
                            .setCancelColor(Color.GRAY)
                            .setSubmitColor(Color.BLACK)
                            .setTextColorCenter(Color.BLACK)
                            .isRestoreItem(true) //切换时是否还原，设置默认选中第一项。
                            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                            .setOutSideColor(0x50000000) //设置外部遮罩颜色
                            .setOptionsSelectChangeListener(OnOptionsSelectChangeListener { options1, options2, options3 -> }).build<NationalityBean>()
                        // Only one level of options is supplied, so only options1 is meaningful in
                        // the select callback.
                        pvOptions?.setPicker(optionsData as List<NationalityBean>)
                    }
                }

                // 国籍列表请求失败
                Resource.Status.ERROR -> ToastUtils.showShort(it.message)
                else -> {
                }
            }
        }
    }

    /**
     * The date dialog opens on today, shows spinners without the calendar, and cannot go past the
     * moment it was created.
     */
    private fun initPopupView(){
        val instance = Calendar.getInstance()
        val calendarYear = instance[Calendar.YEAR]
        val calendarMonth = instance[Calendar.MONTH]
        val calendarDay = instance[Calendar.DAY_OF_MONTH]

        // 初始化日期布局的弹窗
        mDatePickerDialog = DatePickerDialog(this,
            3,
            OnDateSetListener { _,
                                year,
                                month,
                                dayOfMonth ->

                LogUtils.i("year:" + year + "  month:" + month + "  day:" + dayOfMonth)
                // DatePicker months are zero-based, hence the +1. For example, picking 5 March
                // 1990 gives month=2 and the text "1990-3-5", with no zero padding. The same
                // string is sent as the birthday.
                findViewById<TextView>(R.id.tv_birthday).text = "$year-${month + 1}-$dayOfMonth"

                var request = userUpdateRequest()
                request.type = 5
                request.birthday = "$year-${month + 1}-$dayOfMonth"
                getViewModel().userUpdate(request)

            },
            calendarYear,
            calendarMonth,
            calendarDay
        )

        mDatePickerDialog!!.datePicker.calendarViewShown = false    // 是否展示日历
        mDatePickerDialog!!.datePicker.spinnersShown = true         // 是否展示滚筒
        mDatePickerDialog!!.datePicker.maxDate = Date().time // 设置日期范围
    }

    /**
     * Copies member_data into the views and does nothing when it is null. It is called after each
     * profile load and after a failed update.
     */
    fun refUI()
    {
        if(member_data!=null) {
            var telephone = resources.getString(R.string.bindphone_tip)
            // The number is shown only when it is exactly 11 characters long; null, empty or any
            // other length shows the bind-phone hint string instead.
            if(member_data?.telephone!=null && member_data?.telephone?.length==11) {
                telephone = member_data?.telephone!!
            }
            findViewById<TextView>(R.id.tv_login_name).text = telephone

            findViewById<TextView>(R.id.tv_nick_name).text = member_data?.nick_name
            // "2" maps to 女, and any other non-null value to 男. A null gender also shows 女, so "1"
            // becomes 男 while both null and "2" become 女.
            findViewById<TextView>(R.id.tv_sex).text =if(member_data?.gender!=null && member_data?.gender!="2") "男" else "女"

            GlideWrapper.loadRoundImage(member_data?.head_img,findViewById<ImageView>(R.id.iv_head))

            findViewById<TextView>(R.id.tv_birthday).text = member_data?.birthday
            findViewById<TextView>(R.id.tv_country).text = member_data?.nationality
            findViewById<TextView>(R.id.tv_desc).text = member_data?.autograph
        }
    }

    /**
     * Always re-requests the profile; the nationality list is requested only on the first call.
     */
    override fun initData() {
        getViewModel().user_center();

        if (isInit) {
            isInit = false
            getViewModel().get_nationality()
        }
    }


    // 初始化弹窗
    private fun initDialog() {
        // The dialog's layout has three rows: tvOne and tvTwo are the choices, tvThree only
        // dismisses.
        mSelectDialog = Dialog(this, R.style.dialog_head_view)
        // 获取dialog的布局
        val inflater = LayoutInflater.from(this)
        val root = inflater.inflate(R.layout.home_select_head, null)
        // 获取句柄
        tvOne = root.findViewById(R.id.tvOne)
        tvTwo = root.findViewById(R.id.tvTwo)
        tvThree = root.findViewById(R.id.tvThree)


        // Default avatar labels; both row clicks in initView overwrite them before each show
        // anyway.
        tvOne?.text="拍摄照片"
        tvTwo?.text="从手机相册选择"

        tvOne?.setOnClickListener {
            // In avatar mode the first row takes a photo; in gender mode it sends "1", which refUI
            // shows as 男.
            if (dialogType == 0) {
                autoObtainCameraPermission()
            } else {
                setSex("1")
            }
            // The dialog closes after either choice, whether or not permission is granted.
            mSelectDialog?.dismiss()
        }
        tvTwo?.setOnClickListener {
            // In avatar mode the second row opens the gallery; in gender mode it sends "2", which
            // refUI shows as 女.
            if (dialogType == 0) {
                autoObtainStoragePermission()
            } else {
                setSex("2")
            }
            mSelectDialog?.dismiss()
        }
        tvThree?.setOnClickListener { mSelectDialog?.dismiss() }
        // 将布局添加到dialog上
        mSelectDialog!!.setContentView(
            root, LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        )
        // 获取window对象
        val window = mSelectDialog!!.window
        // 动画
        window!!.setWindowAnimations(R.style.buttom_dialog)
        // 获取布局参数
        val lp = window.attributes
        // 设置布局参数
        lp.x = 0
        lp.y = this.windowManager.defaultDisplay.height
        lp.width = LayoutParams.MATCH_PARENT
        lp.height = LayoutParams.WRAP_CONTENT
        // 更新参数
        mSelectDialog!!.onWindowAttributesChanged(lp)
    }


    /*
    *  @性别修改
    * */
    fun setSex(gender:String){
        // Type 3 carries the gender. The label below is updated before the server answers and is
        // reverted by refUI if userUpdate reports ERROR.
        var request = userUpdateRequest()
        request.type = 3
        request.gender = gender
        // Uses the same mapping as refUI, so the label matches what a reload would show.
        val string = if (gender != "2") "男" else "女"

        findViewById<TextView>(R.id.tv_sex).text =string

        getViewModel().userUpdate(request)


    }




    /**
     * 相机与存储权限回调接口
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // The camera request asks for CAMERA then READ_EXTERNAL_STORAGE, and only grantResults[0]
        // (CAMERA) is checked here. An empty result array counts as denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 相机权限返回结果
        if (requestCode == CAMERA_PERMISSIONS_REQUEST_CODE) {

            // 用户允许改权限，0：PERMISSION_GRANTED 用户拒绝该权限，-1：PERMISSION_DENIED
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same steps as the granted branch of autoObtainCameraPermission, so the camera
                // opens right after the user grants access.
                if (hasSdcard()) {
                    imageUri = Uri.fromFile(fileUri)
                    //通过FileProvider创建一个content类型的Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(this, PhotoUtils.fileprovider, fileUri)
                    }
                    PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST)
                } else {
                    ToastUtil.showLongToast("设备没有SD卡！")
                }
            } else {
                //提示用户开户权限
                ToastUtil.showLongToast("请允许打开相机！！")
            }
        }
        // 存储权限返回结果
        else if (requestCode == STORAGE_PERMISSIONS_REQUEST_CODE) {
            // 同意写存储卡权限，打开相册操作
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Storage granted: open the gallery, whose pick comes back as
                // CODE_GALLERY_REQUEST.
                PhotoUtils.openPic(this, CODE_GALLERY_REQUEST)
            } else {
                ToastUtil.showLongToast("请允许打操作SDCard！！")
            }
        }
    }

    /**
     * 相机和相册回调接口
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed step is ignored, so the avatar chain simply stops there.
        if (resultCode == RESULT_OK) {
            //相机
            if (requestCode == CODE_CAMERA_REQUEST) {
                // The crop source is the imageUri set before takePicture; the crop output always
                // goes to fileCropUri.
                cropImageUri = Uri.fromFile(fileCropUri)
                PhotoUtils.cropImageUri(
                    this, imageUri, cropImageUri, 1.0, 1.0,
                    output_X, output_Y, CODE_RESULT_REQUEST
                )
            }
            //相册
            else if (requestCode == CODE_GALLERY_REQUEST) {
                if (hasSdcard()) {
                    cropImageUri = Uri.fromFile(fileCropUri)
                    // Resolves the picked Uri to a file path and wraps it back into a Uri. On API
                    // 24 and above the file is re-exposed through FileProvider before it goes to
                    // the crop app.
                    var newUri = Uri.parse(PhotoUtils.getPath(this, data?.data))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        newUri = FileProvider.getUriForFile(
                            this,
                            PhotoUtils.fileprovider,
                            File(newUri.path)
                        )
                    }
                    PhotoUtils.cropImageUri(
                        this, newUri, cropImageUri, 1.0, 1.0,
                        output_X, output_Y, CODE_RESULT_REQUEST
                    )
                } else {
                    ToastUtil.showLongToast("设备没有SD卡！")
                }
            }
            //裁剪后的效果
            else if (requestCode == CODE_RESULT_REQUEST) {
                // The cropped file's path is uploaded first. The profile update of type 0 is sent
                // only when the uploadImage observer sees SUCCESS.
                val url = PhotoUtils.getPath(this, cropImageUri)

                Log.e("lu","url===="+url)

                // 头像上传
                mViewModel.uploadImage(url,1)

                // The new avatar is shown at once from the local file; a failed update makes refUI
                // reload the old head_img.
                GlideWrapper.loadRoundImage(url,findViewById<ImageView>(R.id.iv_head))
            }
        }
    }


    /**
     * 判断sdcard是否被挂载
     */
    fun hasSdcard(): Boolean {
        // True only for MEDIA_MOUNTED, so read-only or removed storage counts as no card.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }




    // 自动获取相机权限
    private  fun autoObtainCameraPermission() {
        //检查是否有相机权限和存储权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            == PackageManager.PERMISSION_GRANTED
        ) {

            //有调起相机拍照。
            if (hasSdcard()) {
                // Both permissions are already held, so the photo is taken directly without going
                // through onRequestPermissionsResult.
                imageUri = Uri.fromFile(fileUri)
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, PhotoUtils.fileprovider, fileUri)
                }
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST)
            } else {
                ToastUtil.showLongToast("设备没有SD卡！")
            }
        } else {
            //没有权限时，申请权限。
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // The rationale flag is true once the user has denied the camera before; the toast
                // is shown and the request is still made.
                ToastUtil.showLongToast("您已经拒绝过一次")
            }
            // The answer arrives in onRequestPermissionsResult under
            // CAMERA_PERMISSIONS_REQUEST_CODE.
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), CAMERA_PERMISSIONS_REQUEST_CODE
            )
        }
    }

    /**
     * 获取相册和存储的权限
     */
    private  fun autoObtainStoragePermission() {
        //检查是否存储权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            //没有权限时申请权限
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                STORAGE_PERMISSIONS_REQUEST_CODE
            )
        } else {
            //有权限的时候打开相册
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST)
        }
    }


    /**
     * Runs on the main thread because it touches views through initData's observers. Only eventId
     * 40001 triggers a profile reload; every other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent){
        if (event.eventId==40001)
        {
            initData()
        }
    }
}
